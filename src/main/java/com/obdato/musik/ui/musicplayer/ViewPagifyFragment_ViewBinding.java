/*
 * Connects ViewPagifyFragment's view fields to the views of an inflated layout and clears them
 * again. The bound views include the cover image, the lyric list, the empty-lyric and loading
 * views, the lyric background and the swipe-back container. The constructor fills nineteen fields
 * from source by id, and each lookup is given a description naming its field. unbind nulls those
 * same nineteen fields and its own target reference, so calling it a second time throws
 * IllegalStateException.
 */
package com.obdato.musik.ui.musicplayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.obdato.musik.view.ViewPagify.SwipeBackLayout;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class ViewPagifyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  public ViewPagifyFragment target;

  @UiThread
  public ViewPagifyFragment_ViewBinding(ViewPagifyFragment target, View source) {
    this.target = target;

    // Most lookups also name the expected view class, such as SwipeBackLayout here, so the field
    // receives that type.
    target.swipeBackLayout = ViewFinder.findRequiredViewAsType(source, R.id.swipeBackLayout, "field 'swipeBackLayout'", SwipeBackLayout.class);
    target.mImgSongCover = ViewFinder.findRequiredViewAsType(source, R.id.imgSongCover, "field 'mImgSongCover'", ImageView.class);
    target.mRlCoverContainer = ViewFinder.findRequiredViewAsType(source, R.id.playback_rl_cover_container, "field 'mRlCoverContainer'", CardView.class);
    target.mRlLyricContainer = ViewFinder.findRequiredViewAsType(source, R.id.playback_rl_lyric_container, "field 'mRlLyricContainer'", CardView.class);
    target.mLvLyric = ViewFinder.findRequiredViewAsType(source, R.id.playback_lv_lyric, "field 'mLvLyric'", RecyclerView.class);
    // This lookup passes no class, so mLlHighLight receives the view as found, without a
    // type-specific lookup.
    target.mLlHighLight = ViewFinder.findRequiredView(source, R.id.playback_ll_highlight, "field 'mLlHighLight'");
    target.mViewEmptyLyric = ViewFinder.findRequiredViewAsType(source, R.id.view_empty_lyric, "field 'mViewEmptyLyric'", RelativeLayout.class);
    target.mProgressLyric = ViewFinder.findRequiredViewAsType(source, R.id.progress_lyric, "field 'mProgressLyric'", ProgressBar.class);
    target.mLinearShowLyric = ViewFinder.findRequiredViewAsType(source, R.id.view_show_lyric, "field 'mLinearShowLyric'", LinearLayout.class);
    // Three fields use the app's own LMTextView rather than a framework TextView.
    target.mTvEmptyLyric = ViewFinder.findRequiredViewAsType(source, R.id.tv_empty_lyric, "field 'mTvEmptyLyric'", LMTextView.class);
    target.mImgEmptyLyric = ViewFinder.findRequiredViewAsType(source, R.id.img_empty_lyric, "field 'mImgEmptyLyric'", ImageView.class);
    target.mTvLyricStatic = ViewFinder.findRequiredViewAsType(source, R.id.tv_lyric_static, "field 'mTvLyricStatic'", LMTextView.class);
    target.layoutMusixMatch = ViewFinder.findRequiredViewAsType(source, R.id.layout_musixmatch, "field 'layoutMusixMatch'", LinearLayout.class);
    target.mViewShareLyric = ViewFinder.findRequiredViewAsType(source, R.id.view_share_lyric, "field 'mViewShareLyric'", ImageView.class);
    target.mRlLyricBackground = ViewFinder.findRequiredViewAsType(source, R.id.relative_lyric_background, "field 'mRlLyricBackground'", RelativeLayout.class);
    target.mImgLyricBackground = ViewFinder.findRequiredViewAsType(source, R.id.img_lyric_background, "field 'mImgLyricBackground'", ImageView.class);
    target.mLlShowCover = ViewFinder.findRequiredViewAsType(source, R.id.linear_show_cover, "field 'mLlShowCover'", LinearLayout.class);
    // Field mTextTookLyric is filled from the id text_look_lyric; the two spellings differ, so
    // search for both when renaming.
    target.mTextTookLyric = ViewFinder.findRequiredViewAsType(source, R.id.text_look_lyric, "field 'mTextTookLyric'", LMTextView.class);
    target.mImgMicLyric = ViewFinder.findRequiredViewAsType(source, R.id.img_mic_lyric, "field 'mImgMicLyric'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewPagifyFragment target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Reference dropped before the fields are cleared so this object no longer reaches the
    // fragment.
    this.target = null;

    // Nulls the same fields the constructor set, in the same order, so the fragment holds no views
    // after unbinding.
    target.swipeBackLayout = null;
    target.mImgSongCover = null;
    target.mRlCoverContainer = null;
    target.mRlLyricContainer = null;
    target.mLvLyric = null;
    target.mLlHighLight = null;
    target.mViewEmptyLyric = null;
    target.mProgressLyric = null;
    target.mLinearShowLyric = null;
    target.mTvEmptyLyric = null;
    target.mImgEmptyLyric = null;
    target.mTvLyricStatic = null;
    target.layoutMusixMatch = null;
    target.mViewShareLyric = null;
    target.mRlLyricBackground = null;
    target.mImgLyricBackground = null;
    target.mLlShowCover = null;
    target.mTextTookLyric = null;
    target.mImgMicLyric = null;
  }
}
