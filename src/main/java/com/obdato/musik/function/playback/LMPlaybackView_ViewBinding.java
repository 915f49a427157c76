/*
 * Fills the view fields of an LMPlaybackView from a source view and empties them again. The
 * constructor assigns each field the result of a ViewFinder lookup keyed by an R.id. Each lookup
 * passes a string naming the field and, for typed fields, a class. unbind() later sets the same
 * fields to null and drops this binder's reference to its target. The binder is one-shot: after
 * unbind() its target is null, so a second unbind() throws, and the fields stay null until a new
 * binding is made.
 */
package com.obdato.musik.function.playback;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.CicularProggress.LMCircleProggressBar;
import com.obdato.musik.view.CircleImageView;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class LMPlaybackView_ViewBinding implements Unbinder {
  /**
   * Set by the two-argument constructor and cleared by unbind(); a null value is how unbind()
   * detects that the bindings were already cleared.
   */
  public LMPlaybackView target;

  @UiThread
  public LMPlaybackView_ViewBinding(LMPlaybackView target) {
    // Uses the target itself as the view to search from, which only compiles because
    // LMPlaybackView is a View.
    this(target, target);
  }

  @UiThread
  public LMPlaybackView_ViewBinding(LMPlaybackView target, View source) {
    // Stored before any lookup so unbind() can reach the target later. The lookups below write
    // straight into the target's fields, so those fields must stay non-private for this class in
    // the same package.
    this.target = target;

    // Containers use the untyped lookup with no class argument; every call passes a string that
    // repeats the name of the field it fills.
    target.mPlaybackMainContainer = ViewFinder.findRequiredView(source, R.id.playback_main_container, "field 'mPlaybackMainContainer'");
    target.mPlaybackHeaderContainer = ViewFinder.findRequiredView(source, R.id.playback_header_container, "field 'mPlaybackHeaderContainer'");
    target.mLlPlaybackDock = ViewFinder.findRequiredView(source, R.id.playback_ll_container, "field 'mLlPlaybackDock'");
    target.mLlPlaybackBackground = ViewFinder.findRequiredView(source, R.id.playback_ll_background, "field 'mLlPlaybackBackground'");
    // Each AsType call names a class for its field, here ProgressBar, LMCircleProggressBar and
    // CircleImageView; keep that argument in step with the field's type when either one changes.
    target.mPbDockTimer = ViewFinder.findRequiredViewAsType(source, R.id.playback_dock_pb_timer, "field 'mPbDockTimer'", ProgressBar.class);
    target.mCircularProggress = ViewFinder.findRequiredViewAsType(source, R.id.playback_circular_proggress, "field 'mCircularProggress'", LMCircleProggressBar.class);
    target.mCircleImageView = ViewFinder.findRequiredViewAsType(source, R.id.playback_image_song, "field 'mCircleImageView'", CircleImageView.class);
    target.mLlPlaybackInfo = ViewFinder.findRequiredView(source, R.id.playback_dock_ll_song_info, "field 'mLlPlaybackInfo'");
    target.mLlPlaybackCaretTop = ViewFinder.findRequiredView(source, R.id.playback_caret_top, "field 'mLlPlaybackCaretTop'");
    target.mLlPlaybackImageSong = ViewFinder.findRequiredView(source, R.id.playback_view_image, "field 'mLlPlaybackImageSong'");
    target.mTvDockSongInfo = ViewFinder.findRequiredViewAsType(source, R.id.playback_dock_tv_song_info, "field 'mTvDockSongInfo'", LMTextView.class);
    target.mPlaybackDockControllerContainer = ViewFinder.findRequiredView(source, R.id.playback_dock_controller_container, "field 'mPlaybackDockControllerContainer'");
    // Play and pause are two separate image views, not one view that toggles; the full controller
    // in the footer repeats this pattern with mIvPlaybackPlay and mIvPlaybackPause.
    target.mIvDockPlay = ViewFinder.findRequiredViewAsType(source, R.id.playback_dock_iv_play, "field 'mIvDockPlay'", ImageView.class);
    target.mIvDockPause = ViewFinder.findRequiredViewAsType(source, R.id.playback_dock_iv_pause, "field 'mIvDockPause'", ImageView.class);
    target.mIvDockPlayNext = ViewFinder.findRequiredViewAsType(source, R.id.playback_dock_iv_play_next, "field 'mIvDockPlayNext'", ImageView.class);
    target.mRlPlaybackTitle = ViewFinder.findRequiredViewAsType(source, R.id.playback_rl_title, "field 'mRlPlaybackTitle'", RelativeLayout.class);
    // The title, artist, lyric and timer labels below are all bound with the custom LMTextView
    // class rather than TextView.
    target.mTvSongTitle = ViewFinder.findRequiredViewAsType(source, R.id.playback_tv_song_title, "field 'mTvSongTitle'", LMTextView.class);
    target.mIvPlaybackCollapse = ViewFinder.findRequiredViewAsType(source, R.id.playback_dock_iv_collapse, "field 'mIvPlaybackCollapse'", ImageView.class);
    target.mPlaybackBodyContainer = ViewFinder.findRequiredView(source, R.id.playback_body_container, "field 'mPlaybackBodyContainer'");
    target.mLlSongInfoContainer = ViewFinder.findRequiredView(source, R.id.playback_ll_song_info_container, "field 'mLlSongInfoContainer'");
    target.mTvArtist = ViewFinder.findRequiredViewAsType(source, R.id.playback_tv_artist, "field 'mTvArtist'", LMTextView.class);
    target.mRlLyricContainer = ViewFinder.findRequiredView(source, R.id.playback_rl_lyric_container, "field 'mRlLyricContainer'");
    // The full lyric list is a ListView, while the small lyric strip further down holds only three
    // text views for the previous, focused and next line.
    target.mLvLyric = ViewFinder.findRequiredViewAsType(source, R.id.playback_lv_lyric, "field 'mLvLyric'", ListView.class);
    target.mLlHighLight = ViewFinder.findRequiredView(source, R.id.playback_ll_highlight, "field 'mLlHighLight'");
    target.mIvShowPlayer = ViewFinder.findRequiredViewAsType(source, R.id.playback_iv_show_player, "field 'mIvShowPlayer'", ImageView.class);
    target.mRlPlayerContainer = ViewFinder.findRequiredView(source, R.id.playback_rl_player_container, "field 'mRlPlayerContainer'");
    // A second CircleImageView for the cover, bound from its own id and separate from
    // mCircleImageView in the dock block.
    target.mIvSongCover = ViewFinder.findRequiredViewAsType(source, R.id.playback_iv_song_cover, "field 'mIvSongCover'", CircleImageView.class);
    target.mIvPlaybackDownload = ViewFinder.findRequiredViewAsType(source, R.id.playback_btn_download, "field 'mIvPlaybackDownload'", ImageView.class);
    target.mIvPlaybackOption = ViewFinder.findRequiredViewAsType(source, R.id.playback_btn_option, "field 'mIvPlaybackOption'", ImageView.class);
    target.mLlSmallLyricContainer = ViewFinder.findRequiredView(source, R.id.playback_ll_small_lyric_container, "field 'mLlSmallLyricContainer'");
    target.mTvLyricPrevious = ViewFinder.findRequiredViewAsType(source, R.id.playback_tv_lyric_previous, "field 'mTvLyricPrevious'", LMTextView.class);
    target.mTvLyricFocus = ViewFinder.findRequiredViewAsType(source, R.id.playback_tv_lyric_current, "field 'mTvLyricFocus'", LMTextView.class);
    target.mTvLyricNext = ViewFinder.findRequiredViewAsType(source, R.id.playback_tv_lyric_next, "field 'mTvLyricNext'", LMTextView.class);
    target.mPlaybackFooterContainer = ViewFinder.findRequiredView(source, R.id.playback_footer_container, "field 'mPlaybackFooterContainer'");
    // Footer timing views: a SeekBar plus two LMTextView labels, one for the current position and
    // one for the duration.
    target.mSbPlaybackTimer = ViewFinder.findRequiredViewAsType(source, R.id.playback_sb_timer, "field 'mSbPlaybackTimer'", SeekBar.class);
    target.mTvPlaybackTimerCurrentPosition = ViewFinder.findRequiredViewAsType(source, R.id.playback_tv_timer_current_position, "field 'mTvPlaybackTimerCurrentPosition'", LMTextView.class);
    target.mTvPlaybackTimerDuration = ViewFinder.findRequiredViewAsType(source, R.id.playback_tv_timer_duration, "field 'mTvPlaybackTimerDuration'", LMTextView.class);
    target.mLLNsp = ViewFinder.findRequiredView(source, R.id.playback_ll_nsp_container, "field 'mLLNsp'");
    target.mLinearQuality = ViewFinder.findRequiredView(source, R.id.playback_ll_quality_container, "field 'mLinearQuality'");
    // Typed as a plain TextView, unlike every other text field in this binding, which all use
    // LMTextView.
    target.mTvQuality = ViewFinder.findRequiredViewAsType(source, R.id.playback_quality_tv_quality, "field 'mTvQuality'", TextView.class);
    target.mPlaybackControllerContainer = ViewFinder.findRequiredView(source, R.id.playback_controller_container, "field 'mPlaybackControllerContainer'");
    target.mIvPlaybackShuffle = ViewFinder.findRequiredViewAsType(source, R.id.playback_iv_shuffle, "field 'mIvPlaybackShuffle'", ImageView.class);
    target.mIvPlaybackPlayPrevious = ViewFinder.findRequiredViewAsType(source, R.id.playback_iv_play_previous, "field 'mIvPlaybackPlayPrevious'", ImageView.class);
    target.mIvPlaybackPlay = ViewFinder.findRequiredViewAsType(source, R.id.playback_iv_play, "field 'mIvPlaybackPlay'", ImageView.class);
    target.mIvPlaybackPause = ViewFinder.findRequiredViewAsType(source, R.id.playback_iv_pause, "field 'mIvPlaybackPause'", ImageView.class);
    target.mIvPlaybackPlayNext = ViewFinder.findRequiredViewAsType(source, R.id.playback_iv_play_next, "field 'mIvPlaybackPlayNext'", ImageView.class);
    target.mIvPlaybackRepeat = ViewFinder.findRequiredViewAsType(source, R.id.playback_iv_repeat, "field 'mIvPlaybackRepeat'", ImageView.class);
    // The show-queue button is bound untyped while its label is bound as an LMTextView, each from
    // its own id.
    target.mBtnPlaybackShowQueue = ViewFinder.findRequiredView(source, R.id.playback_ll_show_queue, "field 'mBtnPlaybackShowQueue'");
    target.mTvPlaybackShowQueue = ViewFinder.findRequiredViewAsType(source, R.id.playback_tv_show_queue, "field 'mTvPlaybackShowQueue'", LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local and nulls the member before clearing anything, so a second
    // call sees null and throws instead of running again.
    LMPlaybackView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, in the same order; a view added to
    // the constructor needs a matching line in this list.
    target.mPlaybackMainContainer = null;
    target.mPlaybackHeaderContainer = null;
    target.mLlPlaybackDock = null;
    target.mLlPlaybackBackground = null;
    target.mPbDockTimer = null;
    target.mCircularProggress = null;
    target.mCircleImageView = null;
    target.mLlPlaybackInfo = null;
    target.mLlPlaybackCaretTop = null;
    target.mLlPlaybackImageSong = null;
    target.mTvDockSongInfo = null;
    target.mPlaybackDockControllerContainer = null;
    target.mIvDockPlay = null;
    target.mIvDockPause = null;
    target.mIvDockPlayNext = null;
    target.mRlPlaybackTitle = null;
    target.mTvSongTitle = null;
    target.mIvPlaybackCollapse = null;
    target.mPlaybackBodyContainer = null;
    target.mLlSongInfoContainer = null;
    target.mTvArtist = null;
    target.mRlLyricContainer = null;
    target.mLvLyric = null;
    target.mLlHighLight = null;
    target.mIvShowPlayer = null;
    target.mRlPlayerContainer = null;
    target.mIvSongCover = null;
    target.mIvPlaybackDownload = null;
    target.mIvPlaybackOption = null;
    target.mLlSmallLyricContainer = null;
    target.mTvLyricPrevious = null;
    target.mTvLyricFocus = null;
    target.mTvLyricNext = null;
    target.mPlaybackFooterContainer = null;
    target.mSbPlaybackTimer = null;
    target.mTvPlaybackTimerCurrentPosition = null;
    target.mTvPlaybackTimerDuration = null;
    target.mLLNsp = null;
    target.mLinearQuality = null;
    target.mTvQuality = null;
    target.mPlaybackControllerContainer = null;
    target.mIvPlaybackShuffle = null;
    target.mIvPlaybackPlayPrevious = null;
    target.mIvPlaybackPlay = null;
    target.mIvPlaybackPause = null;
    target.mIvPlaybackPlayNext = null;
    target.mIvPlaybackRepeat = null;
    target.mBtnPlaybackShowQueue = null;
    target.mTvPlaybackShowQueue = null;
  }
}
