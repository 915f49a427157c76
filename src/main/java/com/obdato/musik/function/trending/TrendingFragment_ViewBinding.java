/*
 * Wires a TrendingFragment to its inflated layout and later releases it. The constructor looks up
 * each child of the root View by resource id through ViewFinder and stores the result straight
 * into the fragment's fields, so those fields are usable only after construction. unbind reverses
 * this: it drops its own reference first, then sets every one of the same fields back to null, and
 * a second call throws instead of repeating the work.
 */
package com.obdato.musik.function.trending;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.obdato.musik.view.LMZoomableImageView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class TrendingFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills; it is non-null from construction until unbind, which
   * uses null here to mark the bindings as gone.
   */
  public TrendingFragment target;

  /**
   * Meant for the UI thread, as the annotation states; source should be the root of a layout that
   * contains every id looked up below.
   */
  @UiThread
  public TrendingFragment_ViewBinding(TrendingFragment target, View source) {
    this.target = target;

    // Each typed lookup pairs a layout id with a quoted field label and the class the result is
    // requested as; the class argument, not the field's prefix, sets the type, so
    // trending_ll_see_trending below is requested as a RelativeLayout.
    target.mIvMap = ViewFinder.findRequiredViewAsType(source, R.id.trending_iv_map, "field 'mIvMap'", LMZoomableImageView.class);
    target.mLlTrendingInfo = ViewFinder.findRequiredViewAsType(source, R.id.trending_ll_info, "field 'mLlTrendingInfo'", LinearLayout.class);
    target.mTvHeader = ViewFinder.findRequiredViewAsType(source, R.id.trending_tv_header, "field 'mTvHeader'", LMTextView.class);
    target.mTvBody = ViewFinder.findRequiredViewAsType(source, R.id.trending_tv_body, "field 'mTvBody'", LMTextView.class);
    target.mLlTrendingPopupInfo = ViewFinder.findRequiredViewAsType(source, R.id.trending_ll_popup_info, "field 'mLlTrendingPopupInfo'", LinearLayout.class);
    target.mIvLoadingGrid = ViewFinder.findRequiredViewAsType(source, R.id.trending_iv_loading_grid, "field 'mIvLoadingGrid'", ImageView.class);
    target.mIvTrendingPlay = ViewFinder.findRequiredViewAsType(source, R.id.trending_iv_play, "field 'mIvTrendingPlay'", ImageView.class);
    target.mLlSeeTrending = ViewFinder.findRequiredViewAsType(source, R.id.trending_ll_see_trending, "field 'mLlSeeTrending'", RelativeLayout.class);
    target.mRlPopupMarker = ViewFinder.findRequiredViewAsType(source, R.id.trending_rl_popup_marker, "field 'mRlPopupMarker'", RelativeLayout.class);
    target.mIvOuterCircle = ViewFinder.findRequiredViewAsType(source, R.id.trending_iv_outer_circle, "field 'mIvOuterCircle'", ImageView.class);
    target.mIvInnerDot = ViewFinder.findRequiredViewAsType(source, R.id.trending_iv_inner_dot, "field 'mIvInnerDot'", ImageView.class);
    target.mIvStroke = ViewFinder.findRequiredViewAsType(source, R.id.trending_iv_stroke, "field 'mIvStroke'", ImageView.class);
    target.mIvBorder = ViewFinder.findRequiredViewAsType(source, R.id.trending_iv_border, "field 'mIvBorder'", ImageView.class);
    target.mIvSongArt = ViewFinder.findRequiredViewAsType(source, R.id.trending_iv_song_art, "field 'mIvSongArt'", ImageView.class);
    target.mTvPopUpHeader = ViewFinder.findRequiredViewAsType(source, R.id.trending_pop_up_tv_header, "field 'mTvPopUpHeader'", LMTextView.class);
    target.mTvPopUpSongName = ViewFinder.findRequiredViewAsType(source, R.id.trending_pop_up_tv_song_name, "field 'mTvPopUpSongName'", LMTextView.class);
    target.mTvPlayNumber = ViewFinder.findRequiredViewAsType(source, R.id.trending_pop_up_tv_play_number, "field 'mTvPlayNumber'", LMTextView.class);
    target.mTvPopUpArtistName = ViewFinder.findRequiredViewAsType(source, R.id.trending_pop_up_tv_artist, "field 'mTvPopUpArtistName'", LMTextView.class);
    target.mTvPopUpSeeTrending = ViewFinder.findRequiredViewAsType(source, R.id.trending_pop_up_tv_see_trending, "field 'mTvPopUpSeeTrending'", LMTextView.class);
    target.mTvPopUpIconHeader = ViewFinder.findRequiredViewAsType(source, R.id.trending_popup_icon_header, "field 'mTvPopUpIconHeader'", ImageView.class);
    // These four lookups pass no class, so the fields take whatever findRequiredView returns
    // rather than a specific widget type.
    target.mTvPopUpRLPlays = ViewFinder.findRequiredView(source, R.id.trending_pop_up_rl_plays, "field 'mTvPopUpRLPlays'");
    target.mLLTrendingInforBottom = ViewFinder.findRequiredView(source, R.id.trending_ll_infor_bottom, "field 'mLLTrendingInforBottom'");
    target.mLLTrendingInforBottomChild = ViewFinder.findRequiredView(source, R.id.trending_ll_infor_bottom_child, "field 'mLLTrendingInforBottomChild'");
    target.mLLTrendingImage = ViewFinder.findRequiredView(source, R.id.trending_rl_image, "field 'mLLTrendingImage'");
    // Unlike the rest, this id comes from io.hansel.R instead of the app's R, so the layout must
    // use that scrollView id for the lookup to match.
    target.scrollView = ViewFinder.findRequiredViewAsType(source, io.hansel.R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrendingFragment target = this.target;
    // The first unbind leaves target null, so calling unbind again throws IllegalStateException
    // rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field means the fragment no longer reaches these views through its fields;
    // any fragment code that reads them after this point gets null.
    target.mIvMap = null;
    target.mLlTrendingInfo = null;
    target.mTvHeader = null;
    target.mTvBody = null;
    target.mLlTrendingPopupInfo = null;
    target.mIvLoadingGrid = null;
    target.mIvTrendingPlay = null;
    target.mLlSeeTrending = null;
    target.mRlPopupMarker = null;
    target.mIvOuterCircle = null;
    target.mIvInnerDot = null;
    target.mIvStroke = null;
    target.mIvBorder = null;
    target.mIvSongArt = null;
    target.mTvPopUpHeader = null;
    target.mTvPopUpSongName = null;
    target.mTvPlayNumber = null;
    target.mTvPopUpArtistName = null;
    target.mTvPopUpSeeTrending = null;
    target.mTvPopUpIconHeader = null;
    target.mTvPopUpRLPlays = null;
    target.mLLTrendingInforBottom = null;
    target.mLLTrendingInforBottomChild = null;
    target.mLLTrendingImage = null;
    target.scrollView = null;
  }
}
