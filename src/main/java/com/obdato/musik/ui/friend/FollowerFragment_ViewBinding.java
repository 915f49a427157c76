/*
 * Wires a FollowerFragment to the views of its layout and later detaches it. The constructor fills
 * fourteen of the fragment's view fields from the given source view, and unbind() sets all of them
 * back to null. Calls must come in order: build once with a layout, then call unbind() at most
 * once, since a second call throws.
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

public class FollowerFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills; unbind() sets it to null, and that null is what
   * marks the bindings as cleared.
   */
  public FollowerFragment target;

  /**
   * Runs on the UI thread; each field is filled by a ViewFinder call given the source view, a
   * layout id, a field label and the expected view class, so the layout must hold all fourteen
   * ids.
   */
  @UiThread
  public FollowerFragment_ViewBinding(FollowerFragment target, View source) {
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
    target.textViewFollower = ViewFinder.findRequiredViewAsType(source, R.id.text_view_follower, "field 'textViewFollower'", TextView.class);
    target.textViewFollowerRecommendationTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_follower_recommendation_title, "field 'textViewFollowerRecommendationTitle'", TextView.class);
    target.recyclerViewFollowerRecommendation = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_follower_recommendation, "field 'recyclerViewFollowerRecommendation'", RecyclerView.class);
    target.recyclerViewFollower = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_follower, "field 'recyclerViewFollower'", RecyclerView.class);
    target.recyclerViewSearchFollower = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_search_follower, "field 'recyclerViewSearchFollower'", RecyclerView.class);
  }

  /**
   * Subclasses that override unbind() must call this version, or the fragment keeps its view
   * references.
   */
  @Override
  @CallSuper
  public void unbind() {
    FollowerFragment target = this.target;
    // A second call finds target already null and throws instead of clearing a fragment it no
    // longer tracks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call fails at the check above.
    this.target = null;

    // Nulling each field stops the fragment from holding views of a layout that is being torn
    // down.
    target.layoutLoading = null;
    target.layoutEmpty = null;
    target.layoutContainer = null;
    target.nestedScrollViewList = null;
    target.nestedScrollViewSearch = null;
    target.layoutSearchEmpty = null;
    target.imageViewBack = null;
    target.editTextSearch = null;
    target.imageViewClear = null;
    target.textViewFollower = null;
    target.textViewFollowerRecommendationTitle = null;
    target.recyclerViewFollowerRecommendation = null;
    target.recyclerViewFollower = null;
    target.recyclerViewSearchFollower = null;
  }
}
