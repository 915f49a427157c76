/*
 * Connects a trending-artist holder to its layout. The constructor finds the container, circular
 * thumbnail and artist name views by resource id in the given root and stores them in the holder's
 * fields, and unbind clears them.
 */
package com.obdato.musik.function.explore.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.CircleImageView;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class ExploreTrendingArtistAdapter$TrendVH_ViewBinding implements Unbinder {
  /**
   * Unbind sets this to null, so a second call throws at the check in unbind.
   */
  public ExploreTrendingArtistAdapter.TrendVH target;

  @UiThread
  public ExploreTrendingArtistAdapter$TrendVH_ViewBinding(
      ExploreTrendingArtistAdapter.TrendVH target, View source) {
    this.target = target;

    target.llContainer = ViewFinder.findViewAsType(source, R.id.explore_trending_artist_item_ll_container, "field 'llContainer'", LinearLayout.class);
    target.ivThumbnail = ViewFinder.findViewAsType(source, R.id.explore_trending_artist_item_iv_thumbnail, "field 'ivThumbnail'", CircleImageView.class);
    target.tvArtistName = ViewFinder.findViewAsType(source, R.id.explore_trending_artist_item_tv_artist_name, "field 'tvArtistName'", LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreTrendingArtistAdapter.TrendVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the holder is already marked released.
    this.target = null;

    target.llContainer = null;
    target.ivThumbnail = null;
    target.tvArtistName = null;
  }
}
