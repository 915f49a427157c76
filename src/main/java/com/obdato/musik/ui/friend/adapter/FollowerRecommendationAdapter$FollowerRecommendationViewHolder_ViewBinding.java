/*
 * Fills the five view fields of a FollowerRecommendationAdapter.FollowerRecommendationViewHolder
 * from its item view, and clears them on unbind(). It uses the same ids and classes as the
 * follower holder binding, so the recommendation item layout must contain the same views. unbind()
 * nulls every field, forgets the holder, and throws if called twice.
 */
package com.obdato.musik.ui.friend.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class FollowerRecommendationAdapter$FollowerRecommendationViewHolder_ViewBinding implements Unbinder {
  public FollowerRecommendationAdapter.FollowerRecommendationViewHolder target;

  /**
   * Runs on the main thread, with the inflated recommendation item view as source. Each quoted
   * string identifies the holder field being filled.
   */
  @UiThread
  public FollowerRecommendationAdapter$FollowerRecommendationViewHolder_ViewBinding(
      FollowerRecommendationAdapter.FollowerRecommendationViewHolder target, View source) {
    this.target = target;

    target.imageViewThumbnail = ViewFinder.findViewAsType(source, R.id.image_view_thumbnail, "field 'imageViewThumbnail'", ImageView.class);
    target.textViewTitle = ViewFinder.findViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.textViewDesc = ViewFinder.findViewAsType(source, R.id.text_view_desc, "field 'textViewDesc'", TextView.class);
    target.layoutFollow = ViewFinder.findViewAsType(source, R.id.layout_follow, "field 'layoutFollow'", FrameLayout.class);
    target.textViewFollow = ViewFinder.findViewAsType(source, R.id.text_view_follow, "field 'textViewFollow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowerRecommendationAdapter.FollowerRecommendationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeat call throws on the check above instead of nulling the fields
    // again.
    this.target = null;

    target.imageViewThumbnail = null;
    target.textViewTitle = null;
    target.textViewDesc = null;
    target.layoutFollow = null;
    target.textViewFollow = null;
  }
}
