/*
 * Binds the music player layout's views into MusicPlayerFragment's fields and releases them again
 * through butterknife's Unbinder interface. The constructor resolves each of fifty fields from
 * source by layout id and assigns the result directly onto the fragment. The fragment reference is
 * the binding's only state. unbind checks that the binding is still live, drops that reference,
 * then nulls every field in binding order. The two calls must come in that order, and unbind only
 * once, because a second call throws IllegalStateException.
 */
package com.obdato.musik.ui.musicplayer;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;

import com.obdato.musik.view.CircleImageView;
import com.obdato.musik.view.LMTextView;
import com.obdato.musik.view.ViewPagify.ViewPagify;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class MusicPlayerFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which checks it for null to reject a repeated
   * call; it is public, so clearing it anywhere else makes the next unbind throw.
   */
  public MusicPlayerFragment fragment;

  /**
   * Runs on the UI thread, as the annotation declares; every lookup is made against source, so
   * source should be the inflated root that holds all fifty ids.
   */
  @UiThread
  public MusicPlayerFragment_ViewBinding(MusicPlayerFragment fragment, View source) {
    this.fragment = fragment;

    // Each call passes the root, an id, a label naming the destination field and, where given, the
    // class expected for the view. Each result is assigned immediately, so if a later lookup fails
    // the fields already filled stay set.
    fragment.mRootLayout = ViewFinder.findRequiredViewAsType(source, R.id.rootView, "field 'mRootLayout'", CoordinatorLayout.class);
    fragment.mViewRounded = ViewFinder.findRequiredViewAsType(source, R.id.relative_view_rounded, "field 'mViewRounded'", RelativeLayout.class);
    fragment.imageViewCollapse = ViewFinder.findRequiredViewAsType(source, R.id.image_view_collapse, "field 'imageViewCollapse'", ImageView.class);
    fragment.layoutSeeQueue = ViewFinder.findRequiredViewAsType(source, R.id.layout_see_queque, "field 'layoutSeeQueue'", FrameLayout.class);
    fragment.mTvSeeQueue = ViewFinder.findRequiredViewAsType(source, R.id.text_see_queue, "field 'mTvSeeQueue'", LMTextView.class);
    fragment.imageViewMore = ViewFinder.findRequiredViewAsType(source, R.id.image_view_more, "field 'imageViewMore'", ImageView.class);
    fragment.mViewPagify = ViewFinder.findRequiredViewAsType(source, R.id.viewPagify, "field 'mViewPagify'", ViewPagify.class);
    fragment.mTvSongTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_song_title, "field 'mTvSongTitle'", LMTextView.class);
    fragment.mTvSongArtist = ViewFinder.findRequiredViewAsType(source, R.id.tv_song_artist, "field 'mTvSongArtist'", LMTextView.class);
    // The sponsored container, its timer frame and the timer text are three separate fields with
    // three ids, bound one after another.
    fragment.layoutSponsored = ViewFinder.findRequiredViewAsType(source, R.id.layout_sponsored, "field 'layoutSponsored'", LinearLayout.class);
    fragment.layoutSponsoredTimer = ViewFinder.findRequiredViewAsType(source, R.id.layout_sponsored_timer, "field 'layoutSponsoredTimer'", FrameLayout.class);
    fragment.textViewSponsoredTimer = ViewFinder.findRequiredViewAsType(source, R.id.text_view_sponsored_timer, "field 'textViewSponsoredTimer'", LMTextView.class);
    fragment.mImgFavorite = ViewFinder.findRequiredViewAsType(source, R.id.image_favorite, "field 'mImgFavorite'", ImageView.class);
    fragment.mImgDownload = ViewFinder.findRequiredViewAsType(source, R.id.image_download, "field 'mImgDownload'", ImageView.class);
    // Two of these three are CircleImageView, while mCircleSuffleOnce is bound as an LMTextView
    // from a text id, so code handling all three must allow for that type.
    fragment.mCircleSuffleActive = ViewFinder.findRequiredViewAsType(source, R.id.circleDisplaySuffle, "field 'mCircleSuffleActive'", CircleImageView.class);
    fragment.mCircleSuffleRepeat = ViewFinder.findRequiredViewAsType(source, R.id.circleDisplayRepeat, "field 'mCircleSuffleRepeat'", CircleImageView.class);
    fragment.mCircleSuffleOnce = ViewFinder.findRequiredViewAsType(source, R.id.circleRepeatOnceText, "field 'mCircleSuffleOnce'", LMTextView.class);
    // This lookup and the two controller-container lookups pass no expected class, unlike every
    // other field here.
    fragment.mViewBg = ViewFinder.findRequiredView(source, R.id.bg, "field 'mViewBg'");
    // This seek bar and its two time labels are separate from the smart-shuffle seek bar bound
    // further down; each seek bar has its own id.
    fragment.mSbPlaybackTimer = ViewFinder.findRequiredViewAsType(source, R.id.playback_sb_timer, "field 'mSbPlaybackTimer'", SeekBar.class);
    fragment.mTvPlaybackTimerCurrentPosition = ViewFinder.findRequiredViewAsType(source, R.id.playback_tv_timer_current_position, "field 'mTvPlaybackTimerCurrentPosition'", LMTextView.class);
    fragment.mTvPlaybackTimerDuration = ViewFinder.findRequiredViewAsType(source, R.id.playback_tv_timer_duration, "field 'mTvPlaybackTimerDuration'", LMTextView.class);
    fragment.mPlaybackControllerContainer = ViewFinder.findRequiredView(source, R.id.playback_controller_container, "field 'mPlaybackControllerContainer'");
    fragment.mIvPlaybackShuffle = ViewFinder.findRequiredViewAsType(source, R.id.playback_iv_shuffle, "field 'mIvPlaybackShuffle'", ImageView.class);
    fragment.mIvPlaybackPlayPrevious = ViewFinder.findRequiredViewAsType(source, R.id.playback_iv_play_previous, "field 'mIvPlaybackPlayPrevious'", ImageView.class);
    fragment.mIvPlaybackPlay = ViewFinder.findRequiredViewAsType(source, R.id.playback_iv_play, "field 'mIvPlaybackPlay'", ImageView.class);
    fragment.mIvPlaybackPause = ViewFinder.findRequiredViewAsType(source, R.id.playback_iv_pause, "field 'mIvPlaybackPause'", ImageView.class);
    fragment.mIvPlaybackPlayNext = ViewFinder.findRequiredViewAsType(source, R.id.playback_iv_play_next, "field 'mIvPlaybackPlayNext'", ImageView.class);
    fragment.mIvPlaybackRepeat = ViewFinder.findRequiredViewAsType(source, R.id.playback_iv_repeat, "field 'mIvPlaybackRepeat'", ImageView.class);
    // The four podcast controls are bound in the same pass and from the same source as the music
    // controls.
    fragment.mTvSpeedPodcast = ViewFinder.findRequiredViewAsType(source, R.id.playback_speed_podcast, "field 'mTvSpeedPodcast'", LMTextView.class);
    fragment.mIvBackward15sPodcast = ViewFinder.findRequiredViewAsType(source, R.id.playback_backward_15s_podcast, "field 'mIvBackward15sPodcast'", ImageView.class);
    fragment.mIvForward15sPodcast = ViewFinder.findRequiredViewAsType(source, R.id.playback_forward_15s_podcast, "field 'mIvForward15sPodcast'", ImageView.class);
    fragment.mIvSleepTimerPodcast = ViewFinder.findRequiredViewAsType(source, R.id.playback_iv_podcast_sleep_timer, "field 'mIvSleepTimerPodcast'", ImageView.class);
    // From here, each smart-shuffle field pairs with a regular one bound earlier: container,
    // download frame, favorite frame, more button, queue layout and seek bar. Each has its own id,
    // so renaming or removing one of a pair touches two lookups and two clears.
    fragment.mPlaybackControllerContainerSmartShuffle = ViewFinder.findRequiredView(source, R.id.playback_controller_container_smart_shuffle, "field 'mPlaybackControllerContainerSmartShuffle'");
    // These frames are bound in addition to mImgDownload and mImgFavorite, giving separate fields
    // for the frame and the image under distinct ids.
    fragment.frameLayoutDownload = ViewFinder.findRequiredViewAsType(source, R.id.frame_download, "field 'frameLayoutDownload'", FrameLayout.class);
    fragment.frameLayoutDownloadSmartShuffle = ViewFinder.findRequiredViewAsType(source, R.id.frame_download_smart_shuffle, "field 'frameLayoutDownloadSmartShuffle'", FrameLayout.class);
    fragment.frameLayoutFavorite = ViewFinder.findRequiredViewAsType(source, R.id.frame_favorite, "field 'frameLayoutFavorite'", FrameLayout.class);
    fragment.frameLayoutFavoriteSmartShuffle = ViewFinder.findRequiredViewAsType(source, R.id.frame_favorite_smart_shuffle, "field 'frameLayoutFavoriteSmartShuffle'", FrameLayout.class);
    fragment.imageViewMoreSmartShuffle = ViewFinder.findRequiredViewAsType(source, R.id.image_view_more_smart_shuffle, "field 'imageViewMoreSmartShuffle'", ImageView.class);
    fragment.layoutSeeQueueSmartShuffle = ViewFinder.findRequiredViewAsType(source, R.id.layout_see_queque_smart_shuffle, "field 'layoutSeeQueueSmartShuffle'", FrameLayout.class);
    fragment.mSbPlaybackTimerSmartShuffle = ViewFinder.findRequiredViewAsType(source, R.id.playback_sb_timer_smart_shuffle, "field 'mSbPlaybackTimerSmartShuffle'", SeekBar.class);
    // The four bottom-sheet containers mix LinearLayout and FrameLayout, so each field's declared
    // type and the class passed here must be changed together.
    fragment.layoutBottomSheet = ViewFinder.findRequiredViewAsType(source, R.id.layout_bottom_sheet, "field 'layoutBottomSheet'", LinearLayout.class);
    fragment.layoutBottomSheetSwitch = ViewFinder.findRequiredViewAsType(source, R.id.layout_bottom_sheet_switch, "field 'layoutBottomSheetSwitch'", FrameLayout.class);
    fragment.layoutBottomSheetNsp = ViewFinder.findRequiredViewAsType(source, R.id.layout_bottom_sheet_nsp, "field 'layoutBottomSheetNsp'", LinearLayout.class);
    fragment.layoutBottomSheetCommentGift = ViewFinder.findRequiredViewAsType(source, R.id.layout_bottom_sheet_comment_gift, "field 'layoutBottomSheetCommentGift'", LinearLayout.class);
    fragment.mImgDeviceSocket = ViewFinder.findRequiredViewAsType(source, R.id.image_view_socket_device, "field 'mImgDeviceSocket'", ImageView.class);
    fragment.mImgMore = ViewFinder.findRequiredViewAsType(source, R.id.img_more, "field 'mImgMore'", ImageView.class);
    // Despite the Img prefix, these two fields are bound as FrameLayouts, not ImageViews.
    fragment.mImgRoundedBackground = ViewFinder.findRequiredViewAsType(source, R.id.viewRoundedBS, "field 'mImgRoundedBackground'", FrameLayout.class);
    fragment.mImgRoundedInside = ViewFinder.findRequiredViewAsType(source, R.id.viewRoundedInside, "field 'mImgRoundedInside'", FrameLayout.class);
    // Uses AndroidX LinearLayoutCompat rather than the platform LinearLayout used elsewhere in
    // this file.
    fragment.mViewPlayOn = ViewFinder.findRequiredViewAsType(source, R.id.viewPlayOn, "field 'mViewPlayOn'", LinearLayoutCompat.class);
    fragment.mTextPlayOn = ViewFinder.findRequiredViewAsType(source, R.id.textPlayOn, "field 'mTextPlayOn'", LMTextView.class);
  }

  /**
   * The CallSuper annotation obliges any overriding method to call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    MusicPlayerFragment _fragment = this.fragment;
    // A null reference means unbind has already run, so a second release fails loudly instead of
    // silently doing nothing.
    if (_fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropped before the fields are cleared, so the binding holds nothing once this method
    // proceeds.
    this.fragment = null;

    // Nulls all fifty fields in the order they were bound, so the fragment keeps no references to
    // this layout's views; any field added to the constructor needs its own line here.
    _fragment.mRootLayout = null;
    _fragment.mViewRounded = null;
    _fragment.imageViewCollapse = null;
    _fragment.layoutSeeQueue = null;
    _fragment.mTvSeeQueue = null;
    _fragment.imageViewMore = null;
    _fragment.mViewPagify = null;
    _fragment.mTvSongTitle = null;
    _fragment.mTvSongArtist = null;
    _fragment.layoutSponsored = null;
    _fragment.layoutSponsoredTimer = null;
    _fragment.textViewSponsoredTimer = null;
    _fragment.mImgFavorite = null;
    _fragment.mImgDownload = null;
    _fragment.mCircleSuffleActive = null;
    _fragment.mCircleSuffleRepeat = null;
    _fragment.mCircleSuffleOnce = null;
    _fragment.mViewBg = null;
    _fragment.mSbPlaybackTimer = null;
    _fragment.mTvPlaybackTimerCurrentPosition = null;
    _fragment.mTvPlaybackTimerDuration = null;
    _fragment.mPlaybackControllerContainer = null;
    _fragment.mIvPlaybackShuffle = null;
    _fragment.mIvPlaybackPlayPrevious = null;
    _fragment.mIvPlaybackPlay = null;
    _fragment.mIvPlaybackPause = null;
    _fragment.mIvPlaybackPlayNext = null;
    _fragment.mIvPlaybackRepeat = null;
    _fragment.mTvSpeedPodcast = null;
    _fragment.mIvBackward15sPodcast = null;
    _fragment.mIvForward15sPodcast = null;
    _fragment.mIvSleepTimerPodcast = null;
    // The smart-shuffle fields are cleared in the same relative order as they were bound, keeping
    // each pair's clears as easy to match as their lookups.
    _fragment.mPlaybackControllerContainerSmartShuffle = null;
    _fragment.frameLayoutDownload = null;
    _fragment.frameLayoutDownloadSmartShuffle = null;
    _fragment.frameLayoutFavorite = null;
    _fragment.frameLayoutFavoriteSmartShuffle = null;
    _fragment.imageViewMoreSmartShuffle = null;
    _fragment.layoutSeeQueueSmartShuffle = null;
    _fragment.mSbPlaybackTimerSmartShuffle = null;
    _fragment.layoutBottomSheet = null;
    _fragment.layoutBottomSheetSwitch = null;
    _fragment.layoutBottomSheetNsp = null;
    _fragment.layoutBottomSheetCommentGift = null;
    _fragment.mImgDeviceSocket = null;
    _fragment.mImgMore = null;
    _fragment.mImgRoundedBackground = null;
    _fragment.mImgRoundedInside = null;
    _fragment.mViewPlayOn = null;
    // The last field bound is also the last cleared; after this, every bound field reads null
    // until a new binding is constructed.
    _fragment.mTextPlayOn = null;
  }
}
