/*
 * Connects a tag station row holder to its layout. The constructor looks up the container,
 * thumbnail, play button and name views in the given root by resource id and stores each in the
 * holder's matching field, and unbind clears all four.
 */
package com.obdato.musik.function.explore.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class ExploreTagStationAdapter$TagStationViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. Unbind sets it to null.
   */
  public ExploreTagStationAdapter.TagStationViewHolder target;

  @UiThread
  public ExploreTagStationAdapter$TagStationViewHolder_ViewBinding(
      ExploreTagStationAdapter.TagStationViewHolder target, View source) {
    this.target = target;

    target.mLlContainer = ViewFinder.findViewAsType(source, R.id.layout_explore_tag_station_item_ll_container, "field 'mLlContainer'", LinearLayout.class);
    target.mIvThumb = ViewFinder.findViewAsType(source, R.id.layout_explore_tag_station_item_iv_thumb, "field 'mIvThumb'", ImageView.class);
    target.mIvPlayButton = ViewFinder.findViewAsType(source, R.id.layout_explore_tag_station_item_iv_play_button, "field 'mIvPlayButton'", ImageView.class);
    target.mTvName = ViewFinder.findViewAsType(source, R.id.layout_explore_tag_station_item_tv_name, "field 'mTvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreTagStationAdapter.TagStationViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlContainer = null;
    target.mIvThumb = null;
    target.mIvPlayButton = null;
    target.mTvName = null;
  }
}
