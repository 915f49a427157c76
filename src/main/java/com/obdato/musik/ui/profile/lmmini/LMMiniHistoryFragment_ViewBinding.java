/*
 * Binds the fragment's views to its annotated fields and releases them on unbind. The constructor
 * assigns all eight fields from the source view by id, covering the loading overlay, the scroll
 * container, the back and close icons, the message card, both texts and the history list. The
 * fragment uses these in initViews, the click handler and the response callbacks, so they must be
 * bound before any of those run. unbind() reverses this exactly once.
 */
package com.obdato.musik.ui.profile.lmmini;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class LMMiniHistoryFragment_ViewBinding implements Unbinder {

  public LMMiniHistoryFragment target;

  @UiThread
  public LMMiniHistoryFragment_ViewBinding(LMMiniHistoryFragment target, View source) {
    // The target is kept so that unbind() can later clear the same fragment's fields.
    this.target = target;

    target.layoutLoading = ViewFinder.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
    target.nestedScrollViewContainer = ViewFinder.findRequiredViewAsType(source, R.id.nested_scroll_view_container, "field 'nestedScrollViewContainer'", NestedScrollView.class);
    target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
    target.cardViewMessage = ViewFinder.findRequiredViewAsType(source, R.id.card_view_message, "field 'cardViewMessage'", CardView.class);
    target.imageViewCloseMessage = ViewFinder.findRequiredViewAsType(source, R.id.image_view_close_message, "field 'imageViewCloseMessage'", ImageView.class);
    target.textViewRemainingPackage = ViewFinder.findRequiredViewAsType(source, R.id.text_view_remaining_package, "field 'textViewRemainingPackage'", TextView.class);
    target.textViewMessage = ViewFinder.findRequiredViewAsType(source, R.id.text_view_message, "field 'textViewMessage'", TextView.class);
    target.recyclerViewLmMiniHistory = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_lm_mini_history, "field 'recyclerViewLmMiniHistory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LMMiniHistoryFragment target = this.target;
    // A null target means unbind() has already run, so a second call fails with an exception
    // instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clearing each field drops the fragment's references to the views, and it must not touch them
    // after this point.
    target.layoutLoading = null;
    target.nestedScrollViewContainer = null;
    target.imageViewBack = null;
    target.cardViewMessage = null;
    target.imageViewCloseMessage = null;
    target.textViewRemainingPackage = null;
    target.textViewMessage = null;
    target.recyclerViewLmMiniHistory = null;
  }
}
