/*
 * Wires an ExploreFragment to the views of its explore screen. The constructor finds each section
 * container, list and pager under source by id and assigns it to the matching fragment field.
 * unbind nulls the same fields, so the fragment stops holding the view tree. target is the only
 * state here, and clearing it is what makes a repeated unbind fail.
 */
package com.obdato.musik.function.explore;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.obdato.musik.util.LMWrapContentViewpager;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class ExploreFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind and is null afterwards, which is how a second unbind is
   * detected.
   */
  public ExploreFragment target;

  @UiThread
  public ExploreFragment_ViewBinding(ExploreFragment target, View source) {
    this.target = target;

    // Only this lookup passes no class, unlike all the others. mTabProgressContainer therefore
    // receives the view without a requested type.
    target.mTabProgressContainer = ViewFinder.findRequiredView(source, R.id.tab_progress_container, "field 'mTabProgressContainer'");
    target.mTabContentContainer = ViewFinder.findRequiredViewAsType(source, R.id.tab_content_container, "field 'mTabContentContainer'", ScrollView.class);
    target.mViewpagerMiniPlaylist = ViewFinder.findRequiredViewAsType(source, R.id.explore_mini_playlist_viewpager, "field 'mViewpagerMiniPlaylist'", ViewPager.class);
    target.mLlNewReleaseContainer = ViewFinder.findRequiredViewAsType(source, R.id.fragment_explore_browse_ll_new_release_container, "field 'mLlNewReleaseContainer'", LinearLayout.class);
    target.mRvNewRelease = ViewFinder.findRequiredViewAsType(source, R.id.fragment_explore_browse_rv_new_release, "field 'mRvNewRelease'", RecyclerView.class);
    target.mLlMoreNewRelease = ViewFinder.findRequiredViewAsType(source, R.id.explore_new_release_ll_more, "field 'mLlMoreNewRelease'", LinearLayout.class);
    target.mLlTrendingArtist = ViewFinder.findRequiredViewAsType(source, R.id.fragment_explore_browse_ll_trending_artist_container, "field 'mLlTrendingArtist'", LinearLayout.class);
    target.mRvTrending = ViewFinder.findRequiredViewAsType(source, R.id.fragment_explore_browse_rv_trending_artist, "field 'mRvTrending'", RecyclerView.class);
    target.mLlEventContent = ViewFinder.findRequiredViewAsType(source, R.id.fragment_explore_for_you_ll_event, "field 'mLlEventContent'", LinearLayout.class);
    target.mRvExploreForYouEventPlaylist = ViewFinder.findRequiredViewAsType(source, R.id.fragment_explore_for_you_rcv_event_playlist, "field 'mRvExploreForYouEventPlaylist'", RecyclerView.class);
    target.mLlVideoBanner = ViewFinder.findRequiredViewAsType(source, R.id.fragment_explore_for_you_ll_video_banner, "field 'mLlVideoBanner'", LinearLayout.class);
    // The video-banner pager is requested as the app's LMWrapContentViewpager rather than a plain
    // ViewPager, so the layout has to declare that class at this id.
    target.mViewPagerVideoBanner = ViewFinder.findRequiredViewAsType(source, R.id.fragment_explore_for_you_rcy_video_banner, "field 'mViewPagerVideoBanner'", LMWrapContentViewpager.class);
    target.mLlBannerIndicatorContainer = ViewFinder.findRequiredViewAsType(source, R.id.fragment_explore_for_you_baner_indicator_container, "field 'mLlBannerIndicatorContainer'", LinearLayout.class);
    target.mLlTagStationContainer = ViewFinder.findRequiredViewAsType(source, R.id.fragment_explore_music_ll_tag_station_container, "field 'mLlTagStationContainer'", LinearLayout.class);
    target.mRcyTagStation = ViewFinder.findRequiredViewAsType(source, R.id.fragment_explore_music_rcy_tag_station, "field 'mRcyTagStation'", RecyclerView.class);
    target.mLlMoreTagStation = ViewFinder.findRequiredViewAsType(source, R.id.explore_tag_station_ll_more, "field 'mLlMoreTagStation'", LinearLayout.class);
    target.mTvMyPlaylist = ViewFinder.findRequiredViewAsType(source, R.id.fragment_explore_music_tv_my_playlist, "field 'mTvMyPlaylist'", LMTextView.class);
    target.mRcyMyPlaylist = ViewFinder.findRequiredViewAsType(source, R.id.fragment_explore_music_rcy_my_playlist, "field 'mRcyMyPlaylist'", RecyclerView.class);
    target.mLlMyPlaylistContainer = ViewFinder.findRequiredViewAsType(source, R.id.fragment_explore_music_ll_my_playlist_container, "field 'mLlMyPlaylistContainer'", LinearLayout.class);
    target.mLlMoreMyPlaylist = ViewFinder.findRequiredViewAsType(source, R.id.explore_my_playlist_ll_more, "field 'mLlMoreMyPlaylist'", LinearLayout.class);
    target.mLlItemsMyPlaylist = ViewFinder.findRequiredViewAsType(source, R.id.ll_items_my_playlist_explore, "field 'mLlItemsMyPlaylist'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared before any fragment field is
    // touched. Any later call then hits the guard and throws.
    ExploreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, in the same order. After this the fragment must not
    // use these views until it is bound again.
    target.mTabProgressContainer = null;
    target.mTabContentContainer = null;
    target.mViewpagerMiniPlaylist = null;
    target.mLlNewReleaseContainer = null;
    target.mRvNewRelease = null;
    target.mLlMoreNewRelease = null;
    target.mLlTrendingArtist = null;
    target.mRvTrending = null;
    target.mLlEventContent = null;
    target.mRvExploreForYouEventPlaylist = null;
    target.mLlVideoBanner = null;
    target.mViewPagerVideoBanner = null;
    target.mLlBannerIndicatorContainer = null;
    target.mLlTagStationContainer = null;
    target.mRcyTagStation = null;
    target.mLlMoreTagStation = null;
    target.mTvMyPlaylist = null;
    target.mRcyMyPlaylist = null;
    target.mLlMyPlaylistContainer = null;
    target.mLlMoreMyPlaylist = null;
    target.mLlItemsMyPlaylist = null;
  }
}
