/*
 * Binds the home screen's views to a HomeFragment and later releases them. The constructor looks
 * up each view under a source view by resource id and expected class through ViewFinder.findView,
 * and stores the result straight into a field of the fragment. unbind sets every one of those
 * fields back to null, in the same order. The only state kept here is the target reference, which
 * is set on construction and cleared by the first unbind. An instance should be built once after
 * the fragment's layout exists, and unbind should be called at most once, since a second call
 * throws.
 */
package com.obdato.musik.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.obdato.musik.util.LMWrapContentViewpager;
import com.obdato.musik.view.IndicatorViewPager.ViewPagerIndicator;
import com.obdato.musik.view.LMTextView;
import com.obdato.musik.view.LockableNestedScrollView;
import com.obdato.musik.view.VideoBannerView;
import com.lorvidor.langitmusik.R;

import net.cachapa.expandablelayout.ExpandableLayout;

import unnamed.ViewFinder;

/**
 * Implements Butterknife's Unbinder, so a caller can hold this only as an Unbinder and release all
 * bindings through unbind without knowing the fragment's fields.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment being bound from construction until unbind. A null value marks the bindings
   * as cleared, and unbind relies on that to reject repeat calls.
   */
  public HomeFragment target;

  /**
   * Must run on the UI thread, because it reads the view hierarchy under source. It assigns 82
   * fragment fields, one per lookup, so source must already contain every listed id before this is
   * called.
   */
  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    // The fragment is stored before any lookup runs, so target is already set even if a lookup
    // fails partway.
    this.target = target;

    // Each lookup passes the id, a description naming the destination field, and the class to
    // return. The id, not the field name, decides which view is stored, so renaming a field leaves
    // the layout untouched.
    target.mRootView = ViewFinder.findView(source, R.id.root, "field 'mRootView'", RelativeLayout.class);
    target.layoutSearch = ViewFinder.findView(source, R.id.layout_search, "field 'layoutSearch'", FrameLayout.class);
    target.imageViewProfile = ViewFinder.findView(source, R.id.image_view_profile, "field 'imageViewProfile'", ImageView.class);
    // Stored as a LockableNestedScrollView, so the view under R.id.tab_content_container must be
    // that class or a subclass of it.
    target.mTabContentContainer = ViewFinder.findView(source, R.id.tab_content_container, "field 'mTabContentContainer'", LockableNestedScrollView.class);
    target.mImgBGHome = ViewFinder.findView(source, R.id.img_bg_home, "field 'mImgBGHome'", ImageView.class);
    target.mImgObjDangdut = ViewFinder.findView(source, R.id.img_obj_dangdut, "field 'mImgObjDangdut'", ImageView.class);
    target.textViewGreeting = ViewFinder.findView(source, R.id.text_view_greeting, "field 'textViewGreeting'", LMTextView.class);
    // The field name and the id use different words here. When tracing this view in the layout,
    // search for text_listen_hit_song.
    target.mTextHistSongTitle = ViewFinder.findView(source, R.id.text_listen_hit_song, "field 'mTextHistSongTitle'", LMTextView.class);
    target.mViewSearch = ViewFinder.findView(source, R.id.view_search, "field 'mViewSearch'", LinearLayout.class);
    // A pager and its indicator are bound as a pair. Code that wires one to the other needs both
    // fields set, and this constructor always sets both.
    target.mViewpagerMiniPlaylist = ViewFinder.findView(source, R.id.home_mini_playlist_viewpager, "field 'mViewpagerMiniPlaylist'", LMWrapContentViewpager.class);
    target.mIndicatorMiniPlaylist = ViewFinder.findView(source, R.id.mini_playlist_indicator, "field 'mIndicatorMiniPlaylist'", ViewPagerIndicator.class);
    // New-release views come as an outer LinearLayout, a RecyclerView, a title text and a
    // RelativeLayout wrapper. Several later sections follow the same list, title and wrapper
    // pattern.
    target.mLlNewRelease = ViewFinder.findView(source, R.id.linear_new_release, "field 'mLlNewRelease'", LinearLayout.class);
    target.mRvNewRelease = ViewFinder.findView(source, R.id.rv_new_release, "field 'mRvNewRelease'", RecyclerView.class);
    target.mTvNewRelease = ViewFinder.findView(source, R.id.text_new_release, "field 'mTvNewRelease'", LMTextView.class);
    target.layoutNewRelease = ViewFinder.findView(source, R.id.layout_new_release, "field 'layoutNewRelease'", RelativeLayout.class);
    // Recently played, recommended song, recommended radio, both podcast lists and the live video
    // podcast list each bind a RecyclerView, a title LMTextView and a RelativeLayout container.
    // The order of the three varies between sections.
    target.mRvRecentlyPlayed = ViewFinder.findView(source, R.id.rv_recently_played, "field 'mRvRecentlyPlayed'", RecyclerView.class);
    target.mTextRecentlyPlayed = ViewFinder.findView(source, R.id.text_recently_played, "field 'mTextRecentlyPlayed'", LMTextView.class);
    target.layoutRecentlyPlayed = ViewFinder.findView(source, R.id.layout_recently_played, "field 'layoutRecentlyPlayed'", RelativeLayout.class);
    target.mRvRecommendedSong = ViewFinder.findView(source, R.id.rv_recommended_song, "field 'mRvRecommendedSong'", RecyclerView.class);
    target.mTextRecommendation = ViewFinder.findView(source, R.id.text_recommendation, "field 'mTextRecommendation'", LMTextView.class);
    target.layoutRecommendedSong = ViewFinder.findView(source, R.id.layout_recommended_song, "field 'layoutRecommendedSong'", RelativeLayout.class);
    target.mRvRecommendedRadio = ViewFinder.findView(source, R.id.rv_recommended_radio, "field 'mRvRecommendedRadio'", RecyclerView.class);
    target.mTextRecommendationRadio = ViewFinder.findView(source, R.id.text_recommendation_radio, "field 'mTextRecommendationRadio'", LMTextView.class);
    target.viewRadioRecommendation = ViewFinder.findView(source, R.id.view_radio_recommendation, "field 'viewRadioRecommendation'", RelativeLayout.class);
    target.recyclerViewPodcastLive = ViewFinder.findView(source, R.id.recycler_view_podcast_live, "field 'recyclerViewPodcastLive'", RecyclerView.class);
    target.textViewPodcastLive = ViewFinder.findView(source, R.id.text_view_podcast_live, "field 'textViewPodcastLive'", LMTextView.class);
    target.layoutPodcastLive = ViewFinder.findView(source, R.id.layout_podcast_live, "field 'layoutPodcastLive'", RelativeLayout.class);
    target.recyclerViewPodcast = ViewFinder.findView(source, R.id.recycler_view_podcast, "field 'recyclerViewPodcast'", RecyclerView.class);
    target.textViewPodcast = ViewFinder.findView(source, R.id.text_view_podcast, "field 'textViewPodcast'", LMTextView.class);
    target.layoutPodcast = ViewFinder.findView(source, R.id.layout_podcast, "field 'layoutPodcast'", RelativeLayout.class);
    target.layoutVideoLivePodcastList = ViewFinder.findView(source, R.id.layout_video_live_podcast_list, "field 'layoutVideoLivePodcastList'", RelativeLayout.class);
    target.textViewVideoLivePodcastList = ViewFinder.findView(source, R.id.text_view_video_live_podcast_list, "field 'textViewVideoLivePodcastList'", LMTextView.class);
    target.recyclerViewVideoLivePodcastList = ViewFinder.findView(source, R.id.recycler_view_video_live_podcast_list, "field 'recyclerViewVideoLivePodcastList'", RecyclerView.class);
    // The playlist section binds a RecyclerView and two LinearLayouts before its RelativeLayout
    // wrapper. mLlItemsMyPlaylist and mLlPlaylistContainer are separate views with separate ids.
    target.mRvPlaylistChoice = ViewFinder.findView(source, R.id.rv_playlist_choice, "field 'mRvPlaylistChoice'", RecyclerView.class);
    target.mLlItemsMyPlaylist = ViewFinder.findView(source, R.id.ll_items_my_playlist_home, "field 'mLlItemsMyPlaylist'", LinearLayout.class);
    target.mLlPlaylistContainer = ViewFinder.findView(source, R.id.home_playlist_container, "field 'mLlPlaylistContainer'", LinearLayout.class);
    target.layoutPlaylistChoice = ViewFinder.findView(source, R.id.layout_playlist_choice, "field 'layoutPlaylistChoice'", RelativeLayout.class);
    target.mLayoutUpgradePremium = ViewFinder.findView(source, R.id.layout_upgrade_premium, "field 'mLayoutUpgradePremium'", RelativeLayout.class);
    // Despite the Img prefix, this field is typed as VideoBannerView. Code that uses it gets the
    // banner view's API, not ImageView's.
    target.mImgUpgradePremium = ViewFinder.findView(source, R.id.image_upgrade_premium, "field 'mImgUpgradePremium'", VideoBannerView.class);
    // These ids carry a fragment_explore_for_you prefix but live in this fragment's layout. The
    // rcy id is read as a ViewPager, not a RecyclerView.
    target.mLlVideoBanner = ViewFinder.findView(source, R.id.fragment_explore_for_you_ll_video_banner, "field 'mLlVideoBanner'", LinearLayout.class);
    target.mViewPagerVideoBanner = ViewFinder.findView(source, R.id.fragment_explore_for_you_rcy_video_banner, "field 'mViewPagerVideoBanner'", ViewPager.class);
    target.mIndicatorBanner = ViewFinder.findView(source, R.id.banner_indicator, "field 'mIndicatorBanner'", ViewPagerIndicator.class);
    // The other-song section adds a CardView between the title and the wrapper. cardViewOtherSong
    // uses camelCase, unlike most ids in this file.
    target.mRvOtherSong = ViewFinder.findView(source, R.id.rv_other_song, "field 'mRvOtherSong'", RecyclerView.class);
    target.mTvListenOtherSong = ViewFinder.findView(source, R.id.text_listen_other_song, "field 'mTvListenOtherSong'", LMTextView.class);
    target.mCardOtherSong = ViewFinder.findView(source, R.id.cardViewOtherSong, "field 'mCardOtherSong'", CardView.class);
    target.layoutListenToOtherSong = ViewFinder.findView(source, R.id.layout_listen_to_other_song, "field 'layoutListenToOtherSong'", RelativeLayout.class);
    // The see-more row, the arrow image and the ExpandableLayout make up the schedule toggle, and
    // all three are set here together.
    target.mLlSeeMoreSchedule = ViewFinder.findView(source, R.id.see_more_schedule, "field 'mLlSeeMoreSchedule'", LinearLayout.class);
    target.mImgArrowDown = ViewFinder.findView(source, R.id.img_arrow_down, "field 'mImgArrowDown'", ImageView.class);
    target.mExpandLayout = ViewFinder.findView(source, R.id.expandable_layout_scheduler, "field 'mExpandLayout'", ExpandableLayout.class);
    // Seven time texts run from Imsak to Isya. The next two groups of seven follow the same order,
    // so the n-th entry in each group belongs to the same schedule row. For example, the fourth of
    // each group is Dzuhur.
    target.mTextTimeImsak = ViewFinder.findView(source, R.id.text_time_imsak, "field 'mTextTimeImsak'", LMTextView.class);
    target.mTextTimeSubuh = ViewFinder.findView(source, R.id.text_time_subuh, "field 'mTextTimeSubuh'", LMTextView.class);
    target.mTextTimeTerbit = ViewFinder.findView(source, R.id.text_time_terbit, "field 'mTextTimeTerbit'", LMTextView.class);
    target.mTextTimeDzuhur = ViewFinder.findView(source, R.id.text_time_dzuhur, "field 'mTextTimeDzuhur'", LMTextView.class);
    target.mTextTimeAshar = ViewFinder.findView(source, R.id.text_time_ashar, "field 'mTextTimeAshar'", LMTextView.class);
    target.mTextTimeMaghrib = ViewFinder.findView(source, R.id.text_time_maghrib, "field 'mTextTimeMaghrib'", LMTextView.class);
    target.mTextTimeIsya = ViewFinder.findView(source, R.id.text_time_isya, "field 'mTextTimeIsya'", LMTextView.class);
    // Label texts for the same seven rows, with ids that drop the time_ segment used above.
    target.mTextImsak = ViewFinder.findView(source, R.id.text_imsak, "field 'mTextImsak'", LMTextView.class);
    target.mTextSubuh = ViewFinder.findView(source, R.id.text_subuh, "field 'mTextSubuh'", LMTextView.class);
    target.mTextTerbit = ViewFinder.findView(source, R.id.text_terbit, "field 'mTextTerbit'", LMTextView.class);
    target.mTextDzuhur = ViewFinder.findView(source, R.id.text_dzuhur, "field 'mTextDzuhur'", LMTextView.class);
    target.mTextAshar = ViewFinder.findView(source, R.id.text_ashar, "field 'mTextAshar'", LMTextView.class);
    target.mTextMaghrib = ViewFinder.findView(source, R.id.text_maghrib, "field 'mTextMaghrib'", LMTextView.class);
    target.mTextIsya = ViewFinder.findView(source, R.id.text_isya, "field 'mTextIsya'", LMTextView.class);
    // Row containers for the same seven entries. These ids use camelCase without underscores, so
    // layout searches need the exact spelling.
    target.mViewImsak = ViewFinder.findView(source, R.id.viewImsak, "field 'mViewImsak'", LinearLayout.class);
    target.mViewSubuh = ViewFinder.findView(source, R.id.viewSubuh, "field 'mViewSubuh'", LinearLayout.class);
    target.mViewTerbit = ViewFinder.findView(source, R.id.viewTerbit, "field 'mViewTerbit'", LinearLayout.class);
    target.mViewDzuhur = ViewFinder.findView(source, R.id.viewDzuhur, "field 'mViewDzuhur'", LinearLayout.class);
    target.mViewAshar = ViewFinder.findView(source, R.id.viewAshar, "field 'mViewAshar'", LinearLayout.class);
    target.mViewMaghrib = ViewFinder.findView(source, R.id.viewMaghrib, "field 'mViewMaghrib'", LinearLayout.class);
    target.mViewIsya = ViewFinder.findView(source, R.id.viewIsya, "field 'mViewIsya'", LinearLayout.class);
    // The note, display and location texts come from camelCase ids whose names differ from the
    // fields. For example, mTvTextTimerPrayerDisplay reads textTimePrayerDisplay.
    target.mTvTextTimeNote = ViewFinder.findView(source, R.id.textTimeNote, "field 'mTvTextTimeNote'", LMTextView.class);
    target.mTvTextTimerPrayerDisplay = ViewFinder.findView(source, R.id.textTimePrayerDisplay, "field 'mTvTextTimerPrayerDisplay'", LMTextView.class);
    target.mTvTextTimerPrayerLocation = ViewFinder.findView(source, R.id.textTimePrayerLocation, "field 'mTvTextTimerPrayerLocation'", LMTextView.class);
    target.mImgPrayerDisplay = ViewFinder.findView(source, R.id.img_prayer_time, "field 'mImgPrayerDisplay'", ImageView.class);
    target.mImgViewAllAzan = ViewFinder.findView(source, R.id.img_viewall_adzan_schedule, "field 'mImgViewAllAzan'", ImageView.class);
    target.mTextSeeAllSchedule = ViewFinder.findView(source, R.id.text_see_all_schedule, "field 'mTextSeeAllSchedule'", LMTextView.class);
    // The kaleidoskop image and banner layout are separate ids from the banner image that follows.
    target.mImgKaleidoskop = ViewFinder.findView(source, R.id.img_kaleidoskop, "field 'mImgKaleidoskop'", ImageView.class);
    target.mLayoutKaleidoskopBanner = ViewFinder.findView(source, R.id.layout_kaleidoskop_banner, "field 'mLayoutKaleidoskopBanner'", RelativeLayout.class);
    target.mImgKaleidoskopBanner = ViewFinder.findView(source, R.id.image_kaleidoskop_banner, "field 'mImgKaleidoskopBanner'", ImageView.class);
    // The card and its FrameLayout parent get their own fields, so code can show or hide the whole
    // schedule block through mContainerAdzan.
    target.mCardAdzan = ViewFinder.findView(source, R.id.viewCardSchedule, "field 'mCardAdzan'", CardView.class);
    target.mContainerAdzan = ViewFinder.findView(source, R.id.viewParentAdzanSchedule, "field 'mContainerAdzan'", FrameLayout.class);
    // Last lookup. Any new binding added to this constructor needs a matching null assignment in
    // unbind.
    target.mLinearAds = ViewFinder.findView(source, R.id.linear_ads, "field 'mLinearAds'", LinearLayout.class);
  }

  /**
   * Calls super when overridden, as CallSuper requires, so a subclass's own clearing cannot skip
   * these fields. This may be called once only.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local first, so the check and all the clearing below use one
    // reference, even though the field itself is nulled next.
    HomeFragment target = this.target;
    // A second call finds target null and fails fast with IllegalStateException, instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field assignments, so this binding marks itself spent before touching any
    // fragment field. If a later line threw, a retry would still be rejected.
    this.target = null;

    // Every field the constructor assigned is nulled here in the same order, 82 in all. Once
    // unbind returns, the fragment keeps no references into the released view hierarchy.
    target.mRootView = null;
    target.layoutSearch = null;
    target.imageViewProfile = null;
    target.mTabContentContainer = null;
    target.mImgBGHome = null;
    target.mImgObjDangdut = null;
    target.textViewGreeting = null;
    target.mTextHistSongTitle = null;
    target.mViewSearch = null;
    target.mViewpagerMiniPlaylist = null;
    target.mIndicatorMiniPlaylist = null;
    target.mLlNewRelease = null;
    target.mRvNewRelease = null;
    target.mTvNewRelease = null;
    target.layoutNewRelease = null;
    target.mRvRecentlyPlayed = null;
    target.mTextRecentlyPlayed = null;
    target.layoutRecentlyPlayed = null;
    target.mRvRecommendedSong = null;
    target.mTextRecommendation = null;
    target.layoutRecommendedSong = null;
    target.mRvRecommendedRadio = null;
    target.mTextRecommendationRadio = null;
    target.viewRadioRecommendation = null;
    target.recyclerViewPodcastLive = null;
    target.textViewPodcastLive = null;
    target.layoutPodcastLive = null;
    target.recyclerViewPodcast = null;
    target.textViewPodcast = null;
    target.layoutPodcast = null;
    target.layoutVideoLivePodcastList = null;
    target.textViewVideoLivePodcastList = null;
    target.recyclerViewVideoLivePodcastList = null;
    target.mRvPlaylistChoice = null;
    target.mLlItemsMyPlaylist = null;
    target.mLlPlaylistContainer = null;
    target.layoutPlaylistChoice = null;
    target.mLayoutUpgradePremium = null;
    target.mImgUpgradePremium = null;
    target.mLlVideoBanner = null;
    target.mViewPagerVideoBanner = null;
    target.mIndicatorBanner = null;
    target.mRvOtherSong = null;
    target.mTvListenOtherSong = null;
    target.mCardOtherSong = null;
    target.layoutListenToOtherSong = null;
    target.mLlSeeMoreSchedule = null;
    target.mImgArrowDown = null;
    target.mExpandLayout = null;
    target.mTextTimeImsak = null;
    target.mTextTimeSubuh = null;
    target.mTextTimeTerbit = null;
    target.mTextTimeDzuhur = null;
    target.mTextTimeAshar = null;
    target.mTextTimeMaghrib = null;
    target.mTextTimeIsya = null;
    target.mTextImsak = null;
    target.mTextSubuh = null;
    target.mTextTerbit = null;
    target.mTextDzuhur = null;
    target.mTextAshar = null;
    target.mTextMaghrib = null;
    target.mTextIsya = null;
    target.mViewImsak = null;
    target.mViewSubuh = null;
    target.mViewTerbit = null;
    target.mViewDzuhur = null;
    target.mViewAshar = null;
    target.mViewMaghrib = null;
    target.mViewIsya = null;
    target.mTvTextTimeNote = null;
    target.mTvTextTimerPrayerDisplay = null;
    target.mTvTextTimerPrayerLocation = null;
    target.mImgPrayerDisplay = null;
    target.mImgViewAllAzan = null;
    target.mTextSeeAllSchedule = null;
    target.mImgKaleidoskop = null;
    target.mLayoutKaleidoskopBanner = null;
    target.mImgKaleidoskopBanner = null;
    target.mCardAdzan = null;
    target.mContainerAdzan = null;
    // The list ends with the same field as the constructor. A view left out here would stay
    // referenced by the fragment after unbind.
    target.mLinearAds = null;
  }
}
