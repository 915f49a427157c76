/*
 * Copies views from an inflated layout into FullScreenLyricFragment's fields and later clears
 * them, through butterknife's Unbinder interface. The constructor looks up each of twenty-two
 * fields under source by layout id and writes the result straight onto the fragment. The fragment
 * reference is the binding's only state. unbind checks that reference, drops it, then nulls every
 * field it set. The calls must come in that order, and unbind only once, because a second call
 * finds the reference null and throws IllegalStateException.
 */
package com.obdato.musik.ui.musicplayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class FullScreenLyricFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which checks it for null to reject a repeated
   * call; it is public, so clearing it anywhere else makes the next unbind throw.
   */
  public FullScreenLyricFragment fragment;

  /**
   * Runs on the UI thread, as the annotation declares; every id below is resolved against source,
   * so it should be the root that contains all of them.
   */
  @UiThread
  public FullScreenLyricFragment_ViewBinding(FullScreenLyricFragment fragment, View source) {
    this.fragment = fragment;

    // Each call passes the root, an id, a label naming the destination field and, for typed
    // fields, the class expected for the view. Each result is assigned at once, so if a later
    // lookup fails the fields already filled stay set.
    fragment.mIvArrowBot = ViewFinder.findRequiredViewAsType(source, R.id.view_arrow_bottom, "field 'mIvArrowBot'", ImageView.class);
    fragment.mIvShareLyric = ViewFinder.findRequiredViewAsType(source, R.id.view_share_lyric, "field 'mIvShareLyric'", ImageView.class);
    fragment.mIvCollapseLyric = ViewFinder.findRequiredViewAsType(source, R.id.view_collapse_lyric, "field 'mIvCollapseLyric'", ImageView.class);
    fragment.mLvLyric = ViewFinder.findRequiredViewAsType(source, R.id.playback_lv_lyric, "field 'mLvLyric'", RecyclerView.class);
    // This lookup and the one for mPlaybackControllerContainer pass no expected class, unlike the
    // others.
    fragment.mLlHighLight = ViewFinder.findRequiredView(source, R.id.playback_ll_highlight, "field 'mLlHighLight'");
    fragment.mViewEmptyLyric = ViewFinder.findRequiredViewAsType(source, R.id.view_empty_lyric, "field 'mViewEmptyLyric'", RelativeLayout.class);
    fragment.mTvEmptyLyric = ViewFinder.findRequiredViewAsType(source, R.id.tv_empty_lyric, "field 'mTvEmptyLyric'", LMTextView.class);
    fragment.mImgEmptyLyric = ViewFinder.findRequiredViewAsType(source, R.id.img_empty_lyric, "field 'mImgEmptyLyric'", ImageView.class);
    fragment.mProgressLyric = ViewFinder.findRequiredViewAsType(source, R.id.progress_lyric, "field 'mProgressLyric'", ProgressBar.class);
    fragment.mTvLyricStatic = ViewFinder.findRequiredViewAsType(source, R.id.tv_lyric_static, "field 'mTvLyricStatic'", LMTextView.class);
    fragment.layoutMusixMatch = ViewFinder.findRequiredViewAsType(source, R.id.layout_musixmatch, "field 'layoutMusixMatch'", LinearLayout.class);
    fragment.mPlaybackControllerContainer = ViewFinder.findRequiredView(source, R.id.playback_controller_container, "field 'mPlaybackControllerContainer'");
    fragment.mIvPlaybackPlayPrevious = ViewFinder.findRequiredViewAsType(source, R.id.playback_iv_play_previous, "field 'mIvPlaybackPlayPrevious'", ImageView.class);
    fragment.mIvPlaybackPlay = ViewFinder.findRequiredViewAsType(source, R.id.playback_iv_play, "field 'mIvPlaybackPlay'", ImageView.class);
    fragment.mIvPlaybackPause = ViewFinder.findRequiredViewAsType(source, R.id.playback_iv_pause, "field 'mIvPlaybackPause'", ImageView.class);
    fragment.mIvPlaybackPlayNext = ViewFinder.findRequiredViewAsType(source, R.id.playback_iv_play_next, "field 'mIvPlaybackPlayNext'", ImageView.class);
    // Despite the Iv prefix, these two fields are bound as LinearLayouts, from ids separate from
    // the play-next and play-previous image views above.
    fragment.mIvLinearPlayNext = ViewFinder.findRequiredViewAsType(source, R.id.linear_play_next, "field 'mIvLinearPlayNext'", LinearLayout.class);
    fragment.mIvLinearPlayPrev = ViewFinder.findRequiredViewAsType(source, R.id.linear_play_previous, "field 'mIvLinearPlayPrev'", LinearLayout.class);
    // These use the same title and artist ids as MusicPlayerFragment_ViewBinding, but here they
    // are resolved against this fragment's own source view.
    fragment.mTvSongTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_song_title, "field 'mTvSongTitle'", LMTextView.class);
    fragment.mTvSongArtist = ViewFinder.findRequiredViewAsType(source, R.id.tv_song_artist, "field 'mTvSongArtist'", LMTextView.class);
    fragment.mLlRoot = ViewFinder.findRequiredViewAsType(source, R.id.linear_root, "field 'mLlRoot'", LinearLayout.class);
    fragment.mLinearAds = ViewFinder.findRequiredViewAsType(source, R.id.linear_ads, "field 'mLinearAds'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullScreenLyricFragment _fragment = this.fragment;
    // A null reference means unbind has already run, so a second release fails loudly instead of
    // silently doing nothing.
    if (_fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropped before the fields are cleared, so once this method starts the binding no longer
    // reaches the fragment.
    this.fragment = null;

    // Clears fields in the order they were bound, and every field set in the constructor has a
    // matching null here; a field added above needs its own line here.
    _fragment.mIvArrowBot = null;
    _fragment.mIvShareLyric = null;
    _fragment.mIvCollapseLyric = null;
    _fragment.mLvLyric = null;
    _fragment.mLlHighLight = null;
    _fragment.mViewEmptyLyric = null;
    _fragment.mTvEmptyLyric = null;
    _fragment.mImgEmptyLyric = null;
    _fragment.mProgressLyric = null;
    _fragment.mTvLyricStatic = null;
    _fragment.layoutMusixMatch = null;
    _fragment.mPlaybackControllerContainer = null;
    _fragment.mIvPlaybackPlayPrevious = null;
    _fragment.mIvPlaybackPlay = null;
    _fragment.mIvPlaybackPause = null;
    _fragment.mIvPlaybackPlayNext = null;
    _fragment.mIvLinearPlayNext = null;
    _fragment.mIvLinearPlayPrev = null;
    _fragment.mTvSongTitle = null;
    _fragment.mTvSongArtist = null;
    _fragment.mLlRoot = null;
    _fragment.mLinearAds = null;
  }
}
