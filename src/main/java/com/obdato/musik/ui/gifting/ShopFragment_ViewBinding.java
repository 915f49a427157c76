/*
 * Assigns thirteen view fields of ShopFragment from its inflated root by id, and clears all of
 * them on unbind. The constructor must run on the UI thread with a root that holds every listed
 * id. The binding keeps its target until unbind runs, and unbind may run only once.
 */
package com.obdato.musik.ui.gifting;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obdato.musik.view.CircleImageView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class ShopFragment_ViewBinding implements Unbinder {
  public ShopFragment target;

  /**
   * Every field is assigned in this constructor, so each id must exist in the source view.
   */
  @UiThread
  public ShopFragment_ViewBinding(ShopFragment target, View source) {
    this.target = target;

    // Each call passes the view id, a description of the field and the view class that the field's
    // type expects.
    target.layoutLoading = ViewFinder.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
    target.nestedScrollViewContainer = ViewFinder.findRequiredViewAsType(source, R.id.nested_scroll_view_container, "field 'nestedScrollViewContainer'", NestedScrollView.class);
    target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
    target.imageViewHistory = ViewFinder.findRequiredViewAsType(source, R.id.image_view_history, "field 'imageViewHistory'", ImageView.class);
    // The profile image is bound as CircleImageView, so the view with this id must be that class.
    target.circleImageViewProfile = ViewFinder.findRequiredViewAsType(source, R.id.circle_image_view_profile, "field 'circleImageViewProfile'", CircleImageView.class);
    target.textViewName = ViewFinder.findRequiredViewAsType(source, R.id.text_view_name, "field 'textViewName'", TextView.class);
    // Two separate grids are bound here: recycler_view_appreciation and recycler_view_token.
    target.recyclerViewAppreciation = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_appreciation, "field 'recyclerViewAppreciation'", RecyclerView.class);
    target.buttonSeeAll = ViewFinder.findRequiredViewAsType(source, R.id.button_see_all, "field 'buttonSeeAll'", Button.class);
    target.recyclerViewToken = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_token, "field 'recyclerViewToken'", RecyclerView.class);
    // The token card and its text are bound twice, once as the regular pair and once as the sticky
    // pair, and each pair has its own id.
    target.cardViewToken = ViewFinder.findRequiredViewAsType(source, R.id.card_view_token, "field 'cardViewToken'", CardView.class);
    target.cardViewTokenSticky = ViewFinder.findRequiredViewAsType(source, R.id.card_view_token_sticky, "field 'cardViewTokenSticky'", CardView.class);
    target.textViewToken = ViewFinder.findRequiredViewAsType(source, R.id.text_view_token, "field 'textViewToken'", TextView.class);
    target.textViewTokenSticky = ViewFinder.findRequiredViewAsType(source, R.id.text_view_token_sticky, "field 'textViewTokenSticky'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopFragment target = this.target;
    // target is set to null before the fields are cleared, so a second unbind call fails here
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All thirteen fields assigned in the constructor are set back to null, so the fragment holds
    // no views after unbinding.
    target.layoutLoading = null;
    target.nestedScrollViewContainer = null;
    target.imageViewBack = null;
    target.imageViewHistory = null;
    target.circleImageViewProfile = null;
    target.textViewName = null;
    target.recyclerViewAppreciation = null;
    target.buttonSeeAll = null;
    target.recyclerViewToken = null;
    target.cardViewToken = null;
    target.cardViewTokenSticky = null;
    target.textViewToken = null;
    target.textViewTokenSticky = null;
  }
}
