/*
 * Looks up fourteen views in a FollowingFragment's inflated layout and stores them in that
 * fragment's fields, then releases them through the butterknife Unbinder contract. The constructor
 * does every lookup at once, so the source view it receives must already contain every listed id.
 * unbind() nulls the same fourteen fields and may run only once per binding.
 */
package com.obdato.musik.ui.friend;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

/**
 * Holds the fragment from construction until unbind(). A null target marks a binding that has
 * already been released.
 */
public class FollowingFragment_ViewBinding implements Unbinder {
  public FollowingFragment target;

  /**
   * Must run on the UI thread. Each lookup gets the source view, the layout id, a description
   * naming the field it fills, and the class that field expects.
   */
  @UiThread
  public FollowingFragment_ViewBinding(FollowingFragment target, View source) {
    this.target = target;

    target.layoutLoading = ViewFinder.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
    target.layoutEmpty = ViewFinder.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", FrameLayout.class);
    target.layoutContainer = ViewFinder.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", LinearLayout.class);
    target.nestedScrollViewList = ViewFinder.findRequiredViewAsType(source, R.id.nested_scroll_view_list, "field 'nestedScrollViewList'", NestedScrollView.class);
    target.nestedScrollViewSearch = ViewFinder.findRequiredViewAsType(source, R.id.nested_scroll_view_search, "field 'nestedScrollViewSearch'", NestedScrollView.class);
    target.layoutSearchEmpty = ViewFinder.findRequiredViewAsType(source, R.id.layout_search_empty, "field 'layoutSearchEmpty'", LinearLayout.class);
    target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
    target.editTextSearch = ViewFinder.findRequiredViewAsType(source, R.id.edit_text_search, "field 'editTextSearch'", LMEditText.class);
    target.imageViewClear = ViewFinder.findRequiredViewAsType(source, R.id.image_view_clear, "field 'imageViewClear'", ImageView.class);
    target.textViewFollowing = ViewFinder.findRequiredViewAsType(source, R.id.text_view_following, "field 'textViewFollowing'", TextView.class);
    target.textViewFollowerRecommendationTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_follower_recommendation_title, "field 'textViewFollowerRecommendationTitle'", TextView.class);
    target.recyclerViewFollowerRecommendation = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_follower_recommendation, "field 'recyclerViewFollowerRecommendation'", RecyclerView.class);
    target.recyclerViewFollower = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_follower, "field 'recyclerViewFollower'", RecyclerView.class);
    target.recyclerViewSearchFollower = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_search_follower, "field 'recyclerViewSearchFollower'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowingFragment target = this.target;
    // A second call throws instead of quietly doing nothing, so a double unbind shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first. The fields are then cleared through the local
    // copy.
    this.target = null;

    // Every bound field is cleared in the order the constructor set it, so the fragment keeps no
    // references to the released view hierarchy.
    target.layoutLoading = null;
    target.layoutEmpty = null;
    target.layoutContainer = null;
    target.nestedScrollViewList = null;
    target.nestedScrollViewSearch = null;
    target.layoutSearchEmpty = null;
    target.imageViewBack = null;
    target.editTextSearch = null;
    target.imageViewClear = null;
    target.textViewFollowing = null;
    target.textViewFollowerRecommendationTitle = null;
    target.recyclerViewFollowerRecommendation = null;
    target.recyclerViewFollower = null;
    target.recyclerViewSearchFollower = null;
  }
}
