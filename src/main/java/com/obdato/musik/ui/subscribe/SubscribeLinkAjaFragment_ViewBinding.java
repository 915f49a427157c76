/*
 * Binds four views of SubscribeLinkAjaFragment by resource id and later releases them. The
 * constructor assigns the back image, the loading layout, the scroll container and the recycler
 * view through ViewFinder.findRequiredViewAsType, each with a field label and the expected class.
 * unbind nulls those four fields and the target.
 */
package com.obdato.musik.ui.subscribe;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SubscribeLinkAjaFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind. A null value makes any later unbind
   * throw.
   */
  public SubscribeLinkAjaFragment target;

  /**
   * Runs on the UI thread. The target's fields must have types that match these classes, for
   * example recyclerViewPaymentLinkAja must be a RecyclerView.
   */
  @UiThread
  public SubscribeLinkAjaFragment_ViewBinding(SubscribeLinkAjaFragment target, View source) {
    this.target = target;

    target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
    target.layoutLoading = ViewFinder.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
    target.nestedScrollViewContainer = ViewFinder.findRequiredViewAsType(source, R.id.nested_scroll_view_container, "field 'nestedScrollViewContainer'", NestedScrollView.class);
    target.recyclerViewPaymentLinkAja = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_payment_linkaja, "field 'recyclerViewPaymentLinkAja'", RecyclerView.class);
  }

  /**
   * Subclasses must call this method (CallSuper). The stored target is cleared before the fields
   * are nulled, so a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    SubscribeLinkAjaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewBack = null;
    target.layoutLoading = null;
    target.nestedScrollViewContainer = null;
    target.recyclerViewPaymentLinkAja = null;
  }
}
