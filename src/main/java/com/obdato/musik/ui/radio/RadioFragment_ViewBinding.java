/*
 * Connects RadioFragment to its inflated layout by filling 27 view fields from the root view, each
 * looked up by its resource id with the view class the field expects. The constructor must run
 * once the layout exists and before the fragment touches any of these fields. unbind later nulls
 * the same 27 fields. The `radioFragment` reference is shared state: it is non-null only between
 * binding and unbinding, and it is what lets unbind detect a second call.
 */
package com.obdato.musik.ui.radio;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.obdato.musik.util.LMWrapContentViewpager;
import com.obdato.musik.view.IndicatorViewPager.ViewPagerIndicator;
import com.obdato.musik.view.LMTextView;
import com.obdato.musik.view.LockableNestedScrollView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class RadioFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; while non-null it marks the bindings as live.
   */
  public RadioFragment radioFragment;

  /**
   * Runs on the UI thread because it reads views. Every assignment below passes `source`, the view
   * id, a field description and the expected class, so a lookup that goes wrong can be reported
   * against the named field.
   */
  @UiThread
  public RadioFragment_ViewBinding(RadioFragment radioFragment, View source) {
    this.radioFragment = radioFragment;
    // Assignment order does not matter, since each lookup depends only on `source` and its own id.
    radioFragment.layoutSearch = ViewFinder.findViewAs(source, R.id.layout_search, "field 'layoutSearch'", FrameLayout.class);
    radioFragment.imageViewProfile = ViewFinder.findViewAs(source, R.id.image_view_profile, "field 'imageViewProfile'", ImageView.class);
    // Some targets are project view types rather than framework widgets, so the layout must
    // declare those exact classes under these ids.
    radioFragment.mViewPagerRadioBanner = ViewFinder.findViewAs(source, R.id.banner_radio_viewpager, "field 'mViewPagerRadioBanner'", LMWrapContentViewpager.class);
    radioFragment.mIndicatorBanner = ViewFinder.findViewAs(source, R.id.banner_radio_indicator, "field 'mIndicatorBanner'", ViewPagerIndicator.class);
    radioFragment.mLlRadioBanner = ViewFinder.findViewAs(source, R.id.linear_banner, "field 'mLlRadioBanner'", LinearLayout.class);
    radioFragment.nestedScrollView = ViewFinder.findViewAs(source, R.id.nestedScrollView, "field 'nestedScrollView'", LockableNestedScrollView.class);
    radioFragment.mViewSearch = ViewFinder.findViewAs(source, R.id.view_search, "field 'mViewSearch'", LinearLayout.class);
    radioFragment.mViewRadioList = ViewFinder.findViewAs(source, R.id.view_radio_list, "field 'mViewRadioList'", RelativeLayout.class);
    radioFragment.mViewRadioRecommendation = ViewFinder.findViewAs(source, R.id.view_radio_recommendation, "field 'mViewRadioRecommendation'", RelativeLayout.class);
    radioFragment.mRvRadioList = ViewFinder.findViewAs(source, R.id.rv_radio_list, "field 'mRvRadioList'", RecyclerView.class);
    radioFragment.mTextRadioList = ViewFinder.findViewAs(source, R.id.tv_radio_list, "field 'mTextRadioList'", LMTextView.class);
    radioFragment.mRvRecommendedRadio = ViewFinder.findViewAs(source, R.id.rv_recommended_radio, "field 'mRvRecommendedRadio'", RecyclerView.class);
    radioFragment.mTextRecommendationRadio = ViewFinder.findViewAs(source, R.id.text_recommendation_radio, "field 'mTextRecommendationRadio'", LMTextView.class);
    radioFragment.layoutLivePodcastList = ViewFinder.findViewAs(source, R.id.layout_live_podcast_list, "field 'layoutLivePodcastList'", RelativeLayout.class);
    radioFragment.layoutLivePodcastRecommendations = ViewFinder.findViewAs(source, R.id.layout_live_podcast_recommendations, "field 'layoutLivePodcastRecommendations'", RelativeLayout.class);
    radioFragment.recyclerViewLivePodcastList = ViewFinder.findViewAs(source, R.id.recycler_view_live_podcast_list, "field 'recyclerViewLivePodcastList'", RecyclerView.class);
    radioFragment.textViewLivePodcastList = ViewFinder.findViewAs(source, R.id.text_view_live_podcast_list, "field 'textViewLivePodcastList'", LMTextView.class);
    radioFragment.recyclerViewLivePodcastRecommendations = ViewFinder.findViewAs(source, R.id.recycler_view_live_podcast_recommendations, "field 'recyclerViewLivePodcastRecommendations'", RecyclerView.class);
    radioFragment.textViewLivePodcastRecommendations = ViewFinder.findViewAs(source, R.id.text_view_live_podcast_recommendations, "field 'textViewLivePodcastRecommendations'", LMTextView.class);
    radioFragment.mLinearAds = ViewFinder.findViewAs(source, R.id.linear_ads, "field 'mLinearAds'", LinearLayout.class);
    radioFragment.layoutVideoLivePodcastList = ViewFinder.findViewAs(source, R.id.layout_video_live_podcast_list, "field 'layoutVideoLivePodcastList'", RelativeLayout.class);
    radioFragment.textViewVideoLivePodcastList = ViewFinder.findViewAs(source, R.id.text_view_video_live_podcast_list, "field 'textViewVideoLivePodcastList'", LMTextView.class);
    radioFragment.recyclerViewVideoLivePodcastList = ViewFinder.findViewAs(source, R.id.recycler_view_video_live_podcast_list, "field 'recyclerViewVideoLivePodcastList'", RecyclerView.class);
    radioFragment.layoutVideoLivePodcastRecommendation = ViewFinder.findViewAs(source, R.id.layout_video_live_podcast_recommendation, "field 'layoutVideoLivePodcastRecommendation'", RelativeLayout.class);
    radioFragment.textViewVideoLivePodcastRecommendation = ViewFinder.findViewAs(source, R.id.text_view_video_live_podcast_recommendation, "field 'textViewVideoLivePodcastRecommendation'", LMTextView.class);
    radioFragment.recyclerViewVideoLivePodcastRecommendation = ViewFinder.findViewAs(source, R.id.recycler_view_video_live_podcast_recommendation, "field 'recyclerViewVideoLivePodcastRecommendation'", RecyclerView.class);
    // The pull-to-refresh container is the last binding. Any field added to the fragment needs a
    // lookup here and a matching null in unbind.
    radioFragment.swipeRefreshLayout = ViewFinder.findViewAs(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioFragment target = radioFragment;
    // A second call finds the reference already null and throws instead of silently doing nothing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are touched, so the binding object no longer
    // points at the fragment.
    radioFragment = null;

    // Nulls every bound view, which leaves the fragment holding no view references once its view
    // is torn down.
    target.layoutSearch = null;
    target.imageViewProfile = null;
    target.mViewPagerRadioBanner = null;
    target.mIndicatorBanner = null;
    target.mLlRadioBanner = null;
    target.nestedScrollView = null;
    target.mViewSearch = null;
    target.mViewRadioList = null;
    target.mViewRadioRecommendation = null;
    target.mRvRadioList = null;
    target.mTextRadioList = null;
    target.mRvRecommendedRadio = null;
    target.mTextRecommendationRadio = null;
    target.layoutLivePodcastList = null;
    target.layoutLivePodcastRecommendations = null;
    target.recyclerViewLivePodcastList = null;
    target.textViewLivePodcastList = null;
    target.recyclerViewLivePodcastRecommendations = null;
    target.textViewLivePodcastRecommendations = null;
    target.mLinearAds = null;
    target.layoutVideoLivePodcastList = null;
    target.textViewVideoLivePodcastList = null;
    target.recyclerViewVideoLivePodcastList = null;
    target.layoutVideoLivePodcastRecommendation = null;
    target.textViewVideoLivePodcastRecommendation = null;
    target.recyclerViewVideoLivePodcastRecommendation = null;
    target.swipeRefreshLayout = null;
  }
}
