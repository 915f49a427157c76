/*
 * Assigns ShopAppreciationFragment's loading frame, scroll container and grid views from the
 * inflated root by id, and clears them on unbind.
 */
package com.obdato.musik.ui.gifting;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class ShopAppreciationFragment_ViewBinding implements Unbinder {
  public ShopAppreciationFragment target;

  @UiThread
  public ShopAppreciationFragment_ViewBinding(ShopAppreciationFragment target, View source) {
    this.target = target;

    // Each lookup takes the view id, a description of the target field and the view class it
    // expects.
    target.layoutLoading = ViewFinder.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
    target.nestedScrollViewContainer = ViewFinder.findRequiredViewAsType(source, R.id.nested_scroll_view_container, "field 'nestedScrollViewContainer'", NestedScrollView.class);
    target.recyclerViewAppreciation = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_appreciation, "field 'recyclerViewAppreciation'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopAppreciationFragment target = this.target;
    // target is set to null before the fields are cleared, so a second unbind call reaches this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields keeps the fragment from holding the old views after unbinding.
    target.layoutLoading = null;
    target.nestedScrollViewContainer = null;
    target.recyclerViewAppreciation = null;
  }
}
