/*
 * Drives the app's playback panel, which has two forms: a collapsed dock with compact progress
 * bars, and an expanded player with a spinning cover, a seek bar, timed lyrics and a
 * streaming-quality picker. Construction inflates the layout, builds the animations and adapters,
 * binds the views, and hooks the panel's controls to one DebouncedClickListener whose listener is
 * the host activity. The host pushes state in through the bind, progress, lyric and button
 * setters. Player state is read back through the activity's music service, so most methods do
 * little when the view is not hosted by LMHomeActivity. The panel state decides which progress and
 * lyric widgets get updated, while user seeks, lyric taps and quality choices are sent back to the
 * service.
 */
package com.obdato.musik.function.playback;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obdato.musik.database.AudioQualityOptionOffline;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.function.playback.adapter.QualityOptionAdapter;
import com.obdato.musik.function.setting.StreamingQualityFragment;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.model.SongQueue;
import com.obdato.musik.service.LMMusicService;
import com.obdato.musik.view.CicularProggress.LMCircleProggressBar;
import com.obdato.musik.view.CircleImageView;
import com.obdato.musik.view.LMTextView;
import com.obdato.musik.view.SlideUpPanel.SlidingUpPanelLayout;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.data.AudioQualityOption;
import com.lorvidor.sdk.handler.AudioQualityOptionHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AppUtil;
import unnamed.BaseMultiFragment;
import unnamed.DebouncedClickListener;
import unnamed.DownloadUtil;
import unnamed.ImageLoader3;
import unnamed.Logger;
import unnamed.LyricAdapter;
import unnamed.Lyric;
import unnamed.MusicPlayer;
import unnamed.PreferenceManager;
import unnamed.SessionUtils;

/**
 * Listens to its own seek bar, the quality adapter, the full lyric list (taps and scrolls) and the
 * two slide animations, so all of those callbacks arrive here and share the fields below.
 */
public class LMPlaybackView extends RelativeLayout implements SeekBar.OnSeekBarChangeListener,
                                                              QualityOptionAdapter.OptionSelectListener,
                                                              AdapterView.OnItemClickListener,
                                                              AbsListView.OnScrollListener,
                                                              Animation.AnimationListener
{
    public static final String TAG = "LMPlaybackView";

    /**
     * Host activity, set in init only when the context is LMHomeActivity; when null, every service
     * lookup below yields null or a default and initViews attaches no click listeners.
     */
    public LMHomeActivity              activity;
    /**
     * Spins the song cover once every 10 s without end; it is paused rather than cancelled when
     * the panel leaves the expanded state, so resuming continues from the current angle.
     */
    public ObjectAnimator              rotationAnimator;
    public Animation                   blinkAnimation;
    public Animation                   lyricSlideUpAnimation;
    public Animation                   slideInAnimation;
    public Animation                   slideOutAnimation;
    /**
     * Single listener shared by all clickable views, created in initAnimations before initViews
     * attaches it.
     */
    public DebouncedClickListener      clickListener;
    /**
     * Id of the song that was playing when a quality option was last applied. While it equals the
     * player's queued song, resetProgressViews leaves progress untouched and showQualityDialog
     * will not open; resetSongId puts it back to 0.
     */
    public int              currentSongId    = 0;
    /**
     * True from a permitted touch on the seek bar until its release; while set, periodic progress
     * updates leave the thumb and the position label alone so the drag is not overwritten.
     */
    public boolean                     seeking          = false;
    /**
     * Set when the user starts dragging the full lyric list and cleared once the list settles and
     * the seek is sent; while set, scrollLyricToPosition does not move the list.
     */
    public boolean                     lyricScrolling   = false;
    /**
     * Whether the focused lyric fits on one line; the post routine in updateLyricLines keeps it
     * current, and a neighbouring line hidden as GONE is only shown again on a text change while
     * this is true.
     */
    public boolean                     singleLineLyric  = true;
    /**
     * Number of blank rows placed before and after the real lyrics; tap, scroll and index lookups
     * use it to stay inside the real rows. With 10 lyrics the list holds 16 rows, and the real
     * rows sit at positions 3 to 12.
     */
    public int lyricPaddingCount = 3;
    public LyricAdapter                lyricAdapter;
    public QualityOptionAdapter        qualityAdapter;
    /**
     * Every stored quality option, filled from the local store; its contents are replaced in
     * place, so the same list object stays with the adapters built over it.
     */
    public List<AudioQualityOptionOffline>      qualityOptions;
    /**
     * Options the current player reports as available; compared by reference in
     * refreshQualityVisibility and handed to the adapter as its available set.
     */
    public List<AudioQualityOptionOffline>      currentQualityOptions;
    /**
     * Quality the current player reports as selected; when null, the first entry of qualityOptions
     * is shown and selected instead.
     */
    public AudioQualityOptionOffline            currentQuality;
    /**
     * Built on the first showQualityDialog call and reused afterwards.
     */
    public BottomSheetDialog              qualityDialog;

    @BindView(R.id.playback_tv_artist)                  LMTextView mTvArtist;
    @BindView(R.id.playback_sb_timer)                   SeekBar mSbPlaybackTimer;
    @BindView(R.id.playback_ll_small_lyric_container)   View mLlSmallLyricContainer;
    @BindView(R.id.playback_rl_lyric_container)         View mRlLyricContainer;
    @BindView(R.id.playback_rl_player_container)        View mRlPlayerContainer;
    @BindView(R.id.playback_ll_container)               View mLlPlaybackDock;
    @BindView(R.id.playback_view_image)                 View mLlPlaybackImageSong;
    @BindView(R.id.playback_dock_ll_song_info)          View mLlPlaybackInfo;
    @BindView(R.id.playback_controller_container)       View mPlaybackControllerContainer;
    @BindView(R.id.playback_header_container)           View mPlaybackHeaderContainer;
    @BindView(R.id.playback_main_container)             View mPlaybackMainContainer;
    @BindView(R.id.playback_body_container)             View mPlaybackBodyContainer;
    @BindView(R.id.playback_footer_container)           View mPlaybackFooterContainer;
    @BindView(R.id.playback_circular_proggress)         LMCircleProggressBar mCircularProggress;
    @BindView(R.id.playback_tv_timer_duration)          LMTextView mTvPlaybackTimerDuration;
    @BindView(R.id.playback_tv_timer_current_position)  LMTextView mTvPlaybackTimerCurrentPosition;
    @BindView(R.id.playback_ll_show_queue)              View mBtnPlaybackShowQueue;
    @BindView(R.id.playback_tv_show_queue)              LMTextView mTvPlaybackShowQueue;
    @BindView(R.id.playback_dock_controller_container)  View mPlaybackDockControllerContainer;
    @BindView(R.id.playback_ll_quality_container)       View mLinearQuality;
    @BindView(R.id.playback_quality_tv_quality)         TextView mTvQuality;
    @BindView(R.id.playback_dock_pb_timer)              ProgressBar mPbDockTimer;
    @BindView(R.id.playback_caret_top)                  View mLlPlaybackCaretTop;
    @BindView(R.id.playback_ll_song_info_container)     View mLlSongInfoContainer;

    @BindView(R.id.playback_ll_background)          View mLlPlaybackBackground;
    @BindView(R.id.playback_rl_title)               RelativeLayout mRlPlaybackTitle;

    @BindView(R.id.playback_tv_song_title)          LMTextView mTvSongTitle;
    @BindView(R.id.playback_image_song)             CircleImageView mCircleImageView;

    @BindView(R.id.playback_iv_song_cover)          CircleImageView mIvSongCover;
    @BindView(R.id.playback_ll_nsp_container)       View mLLNsp;
    @BindView(R.id.playback_lv_lyric)               ListView mLvLyric;
    @BindView(R.id.playback_ll_highlight)           View mLlHighLight;

    @BindView(R.id.playback_iv_play)                    ImageView mIvPlaybackPlay;
    @BindView(R.id.playback_iv_pause)                   ImageView mIvPlaybackPause;
    @BindView(R.id.playback_iv_shuffle)                 ImageView mIvPlaybackShuffle;
    @BindView(R.id.playback_iv_play_previous)           ImageView mIvPlaybackPlayPrevious;
    @BindView(R.id.playback_iv_play_next)               ImageView mIvPlaybackPlayNext;
    @BindView(R.id.playback_iv_repeat)                  ImageView mIvPlaybackRepeat;
    @BindView(R.id.playback_dock_iv_play)               ImageView mIvDockPlay;
    @BindView(R.id.playback_dock_iv_pause)              ImageView mIvDockPause;
    @BindView(R.id.playback_dock_iv_play_next)          ImageView mIvDockPlayNext;
    @BindView(R.id.playback_dock_iv_collapse)           ImageView mIvPlaybackCollapse;
    @BindView(R.id.playback_dock_tv_song_info)          LMTextView mTvDockSongInfo;
    @BindView(R.id.playback_iv_show_player)             ImageView mIvShowPlayer;
    @BindView(R.id.playback_btn_download)               ImageView mIvPlaybackDownload;
    @BindView(R.id.playback_btn_option)                 ImageView mIvPlaybackOption;
    @BindView(R.id.playback_tv_lyric_previous)          LMTextView mTvLyricPrevious;
    @BindView(R.id.playback_tv_lyric_current)           LMTextView mTvLyricFocus;
    @BindView(R.id.playback_tv_lyric_next)              LMTextView mTvLyricNext;

    /**
     * All three constructors pass their arguments to the matching RelativeLayout constructor and
     * then run init, so every instance is inflated and wired the same way.
     */
    public LMPlaybackView(Context context)
    {
        super(context);
        init(context);
    }

    public LMPlaybackView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public LMPlaybackView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Returns null unless both the host activity and its service exist, so callers null-check the
     * result before reading the song queue.
     */
    private MusicPlayer getCurrentMediaPlayer() {
        return (activity != null && activity.getService() != null) ? activity.getService().getCurrentPlayer() : null;
    }

    /**
     * Reports the activity's waiting-for-reconnect flag. In this mode a seek replays the song from
     * the chosen position instead of seeking in place, and drags on the seek bar do not start.
     */
    public final boolean isStreamingMode() {
        return activity != null && activity.isWaitingForReconnect();
    }

    public final boolean isMusicPlaying() {
        LMMusicService musicService = getMusicService();
        return musicService != null && musicService.isPlayerPlaying();
    }

    /**
     * Delegates to activity.isPlaying(), which startRotationIfPlaying accepts as an alternative to
     * the service's own playing flag.
     */
    public final boolean isPlayerVisible() {
        return activity != null && activity.isPlaying();
    }

    private SlidingUpPanelLayout getSlidePanelView() {
        return activity != null ? activity.getSlidingPanel() : null;
    }

    /**
     * Falls back to HIDDEN without a host, so every check against EXPANDED or COLLAPSED fails and
     * the panel-dependent updates are skipped.
     */
    private SlidingUpPanelLayout.PanelState getSlMusicPlayerState() {
        return (activity != null) ? activity.getPanelStateValue() : SlidingUpPanelLayout.PanelState.HIDDEN;
    }

    private LMMusicService getMusicService() {
        return (activity != null) ? activity.getService() : null;
    }

    /**
     * Overrides the View method to stop only the cover's view animation and pause the rotation
     * animator, which keeps its angle so resumeRotation or startRotationIfPlaying can continue it.
     */
    @Override
    public void clearAnimation() {
        // View
        if (mIvSongCover != null) {
            mIvSongCover.clearAnimation();
        }

        // Animation
        if (rotationAnimator != null && rotationAnimator.isRunning()) {
            rotationAnimator.pause();
        }
    }

    /**
     * Zeroes the dock bar, the circular bar, the seek bar and both time labels, unless the
     * player's queued song id equals currentSongId, in which case nothing is reset. For example,
     * with currentSongId 0 and queued song 42 everything is cleared.
     */
    public void resetProgressViews() {
        // Collapsed state
        boolean isDockProgress = getCurrentMediaPlayer() == null ||
                                 getCurrentMediaPlayer().getSongQueue() == null ||
                                 currentSongId != getCurrentMediaPlayer().getSongQueue().getSongId();
        if (isDockProgress)
        {
            // Dock progress
            if (mPbDockTimer != null)
            {
                mPbDockTimer.setMax(0);
                mPbDockTimer.setProgress(0);
                mPbDockTimer.setSecondaryProgress(0);
            }
            if (mCircularProggress != null) {
                mCircularProggress.setMaxProcess(0);
                mCircularProggress.setCurProcess(0);
            }

            // Expanded state progress reset
            if (mSbPlaybackTimer != null)
            {
                mSbPlaybackTimer.setMax(0);
                mSbPlaybackTimer.setProgress(0);
                mSbPlaybackTimer.setSecondaryProgress(0);
                // Disabled with a zero max so that no drag can seek before a duration arrives
                // through updateFullPlayerProgress.
                mSbPlaybackTimer.setEnabled(false);
            }

            // Time labels
            if (mTvPlaybackTimerCurrentPosition != null) {
                mTvPlaybackTimerCurrentPosition.setText("0:00");
            }
            if (mTvPlaybackTimerDuration != null) {
                mTvPlaybackTimerDuration.setText("0:00");
            }
        }
    }

    /**
     * Acts only in the expanded panel and only when something is playing: it starts the rotation
     * the first time, resumes it from its paused angle later, and leaves a running animator alone.
     */
    public void startRotationIfPlaying(){
        if (getSlMusicPlayerState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            if (rotationAnimator != null && (isPlayerVisible() || isMusicPlaying()))
            {
                if (!rotationAnimator.isStarted()) {
                    rotationAnimator.start();
                }
                else if (rotationAnimator.isPaused()) {
                    rotationAnimator.resume();
                }
            }
        }
    }


    public void resetSongId() {
        currentSongId = 0;
    }

    /**
     * Mirrors the dragged position in the label only during a user drag that onStartTrackingTouch
     * allowed; programmatic progress changes are ignored here.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        if (fromUser && seeking && mTvPlaybackTimerCurrentPosition != null) {
            mTvPlaybackTimerCurrentPosition.setText(AppUtil.formatTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
        // No drag is recorded without a player or in streaming mode, so the matching
        // onStopTrackingTouch returns without seeking.
        if (getCurrentMediaPlayer() == null || isStreamingMode()) {
            return;
        }
        seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        if (!seeking) {
            return;
        }

        // Cleared before the seek so that the progress updates that follow refresh the bar and
        // labels again.
        seeking = false;
        seekToProgress(seekBar.getProgress());
    }

    /**
     * Either seeks in the running player and resumes it, or, in streaming mode or without a
     * current player, asks the service to replay the current song from the chosen position. In
     * both cases it then restarts the cover rotation and matches the play and pause buttons to the
     * service's playing flag.
     */
    public final void seekToProgress(int progress)
    {
        LMMusicService musicService = getMusicService();
        if (musicService == null) {
            return;
        }
        if (!isStreamingMode() && musicService.getCurrentPlayer() != null) {
            // The player is sent 20 ms before the dragged position (progress 60000 seeks to
            // 59980), and playback is started even if it was paused.
            musicService.seekTo(progress - 20);
            musicService.startPlayback();
        }
        else {
            // Restart the current song from the chosen position
            musicService.setMetadataPending(true);
            // The seek position and the metadata flag are both set before playCurrentSong is
            // called, the same order onOptionSelected follows.
            musicService.setSeekPosition(progress);
            musicService.playCurrentSong();
        }
        startRotationIfPlaying();
        setPlaybackButton(musicService.isPlayerPlaying());
    }

    /**
     * Closes the dialog first, then stops for guests (login prompt) and for premium-only options
     * when the user is not premium (payment screen). A new option, meaning one whose msq id
     * differs from the adapter's selection, is stored as the Wi-Fi or mobile-data preference
     * depending on the active network. The current song is then replayed at its present position.
     */
    @Override
    public void onOptionSelected(AudioQualityOptionOffline option)
    {
        dismissQualityDialog();
        if (UserOffline.isGuest()) {
            SessionUtils.showLoginRequiredDialog(activity, null);
            return;
        }
        if ("Y".equalsIgnoreCase(option.getPremiumYn()) && !AppUtil.isPremium()) {
            SessionUtils.openPaymentFromBanner(activity, 
                    activity.getString(R.string.subscription_upgrade_to_premium_message));
            return;
        }
        LMMusicService musicService = getMusicService();
        if (musicService == null) {
            return;
        }
        if (qualityAdapter != null)
        {
            if (qualityAdapter.getSelectedOption() == null || qualityAdapter.getSelectedOption().getMsqId() != option.getMsqId()) {
                if (AppUtil.isWifi(activity)) {
                    // Stored as the option's toString; on a network that is neither Wi-Fi nor
                    // mobile data nothing is saved, but the song is still replayed.
                    PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.QUALITY_WIFI, option.toString());
                }
                else if (AppUtil.isMobileData(activity)) {
                    PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.QUALITY_DATA, option.toString());
                }
                if (musicService.getCurrentSong() != null) {
                    // Marks the playing song, so resetProgressViews keeps its progress and
                    // showQualityDialog stays closed until the queued song changes or resetSongId
                    // runs.
                    currentSongId = musicService.getCurrentSong().getSongId();
                }

                int playerPosition = musicService.getPlayerPosition();
                musicService.setRestartPending(true);
                // When a playback is already pending, its own seek target is left alone; otherwise
                // the current position, say 73000, is stored so the replay resumes at 73000
                // instead of at 0.
                if (!musicService.isPlaybackPendingFlag()) {
                    musicService.setMetadataPending(true);
                    musicService.setSeekPosition(playerPosition);
                }
                // Unpauses the service before the replay is requested.
                musicService.setPaused(false);
                musicService.playCurrentSong();

                // Keeps a visible StreamingQualityFragment in step with the newly saved
                // preference.
                BaseMultiFragment fragment = activity.getCurrentFragment(R.id.main_container);
                if (fragment != null && fragment instanceof StreamingQualityFragment)
                    ((StreamingQualityFragment) fragment).refreshAdapter();
            }
        }
    }

    /**
     * Highlights the tapped lyric row and, only while music plays, seeks to that row's start time.
     * With 3 pad rows and 16 rows in total, taps on positions 0 to 2 and 13 to 15 return early.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Taps on leading or trailing pad rows are ignored.
        if (position < lyricPaddingCount || position > lyricAdapter.lyrics.size() - lyricPaddingCount - 1) {
            return;
        }
        Lyric lyricItem = lyricAdapter.lyrics.get(position);
        lyricItem.setHighlighted(true);
        lyricAdapter.notifyDataSetChanged();

        LMMusicService musicService = getMusicService();
        if (musicService != null && musicService.isPlayerPlaying()) {
            getMusicService().seekTo(lyricItem.getTime());
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {}

    /**
     * Turns a finger-driven scroll of the full lyric list into a seek. The flag set on touch
     * scroll is consumed when the list comes to rest; the middle visible row is clamped into the
     * real rows, and its time is sent to the service if music is playing. A fling does not clear
     * the flag, so the seek waits until the list is idle.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        try
        {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                lyricScrolling = true;
            }
            if (lyricScrolling && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
            {
                // With rows 5 to 11 visible, the middle is 8; with 3 pad rows and 16 rows it is
                // then clamped into 3 to 12.
                int middlePosition = (mLvLyric.getFirstVisiblePosition() + mLvLyric.getLastVisiblePosition()) / 2;

                if (middlePosition < lyricPaddingCount) {
                    middlePosition = lyricPaddingCount;
                }
                else if (middlePosition > lyricAdapter.lyrics.size() - lyricPaddingCount - 1) {
                    middlePosition = lyricAdapter.lyrics.size() - lyricPaddingCount - 1;
                }

                LMMusicService musicService = getMusicService();
                if (musicService != null && musicService.isPlayerPlaying()) {
                    getMusicService().seekTo(lyricAdapter.lyrics.get(middlePosition).getTime());
                }
                lyricScrolling = false;
            }
        }
        catch (Exception e) {
            // Any exception raised while reading rows is logged at debug level and swallowed, so a
            // scroll never crashes the panel.
            Logger.debug(TAG, e.toString());
        }
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        // The player container is hidden as soon as the lyric panel starts sliding in, so the two
        // never show at once.
        if (animation == slideInAnimation && mRlPlayerContainer != null) {
            mRlPlayerContainer.setVisibility(GONE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // Only the two slide animations register this listener. When the lyric panel has slid out
        // the player returns, and either slide ends with a lyric refresh that picks the list or
        // the three-line view by the lyric container's visibility.
        if (animation == slideOutAnimation)
        {
            if (mRlPlayerContainer != null) {
                mRlPlayerContainer.setVisibility(VISIBLE);
            }
            if (mRlLyricContainer != null) {
                mRlLyricContainer.setVisibility(GONE);
            }
        }

        updateLyricFromPosition();
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {}

    /**
     * Rendering
     */

    public final void initViews()
    {
        if (activity != null)
        {
            mRlPlayerContainer.setOnClickListener(clickListener);
            mLlPlaybackInfo.setOnClickListener(clickListener);
            mLlPlaybackCaretTop.setOnClickListener(clickListener);
            mLlPlaybackImageSong.setOnClickListener(clickListener);
            mIvDockPlay.setOnClickListener(clickListener);
            mIvDockPause.setOnClickListener(clickListener);
            mIvDockPlayNext.setOnClickListener(clickListener);
            mIvPlaybackCollapse.setOnClickListener(clickListener);

            // Main
            mIvSongCover.setOnClickListener(clickListener);
            mTvArtist.setOnClickListener(clickListener);
            mLlSmallLyricContainer.setOnClickListener(clickListener);

            // Footer
            mIvShowPlayer.setOnClickListener(clickListener);
            mBtnPlaybackShowQueue.setOnClickListener(clickListener);
            mIvPlaybackDownload.setOnClickListener(clickListener);
            mIvPlaybackOption.setOnClickListener(clickListener);
            mLLNsp.setOnClickListener(clickListener);
            mLinearQuality.setOnClickListener(clickListener);
            mIvPlaybackPlay.setOnClickListener(clickListener);
            mIvPlaybackPause.setOnClickListener(clickListener);
            mIvPlaybackPlayPrevious.setOnClickListener(clickListener);
            mIvPlaybackPlayNext.setOnClickListener(clickListener);
            mIvPlaybackRepeat.setOnClickListener(clickListener);
            mIvPlaybackShuffle.setOnClickListener(clickListener);
        }

        // Going from 0 to 360 degrees in 10000 ms, with a linear interpolator and infinite
        // restart, gives a steady 36 degrees per second.
        rotationAnimator = ObjectAnimator.ofFloat(mIvSongCover, "rotation", 0.0f, 360.0f);
        rotationAnimator.setDuration(10000L);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setRepeatMode(ValueAnimator.RESTART);

        blinkAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.blink);

        int thumbSize = this.getResources().getDimensionPixelSize(R.dimen.playback_progress_thumb_size);
        // Half the thumb size on each side keeps the thumb inside the bar at 0 and at max; a 24 px
        // thumb gives 12 px of padding per side.
        mSbPlaybackTimer.setPadding(thumbSize/2, 0, thumbSize/2, 0);

        mSbPlaybackTimer.setMax(0);
        mSbPlaybackTimer.setProgress(0);
        mSbPlaybackTimer.setSecondaryProgress(0);
        mSbPlaybackTimer.setEnabled(false);
        mSbPlaybackTimer.setOnSeekBarChangeListener(this);

        this.onSetupHook();
        this.startMarquee();
        this.setupLyricView();
        this.loadQualityOptions();
    }

    /**
     * Shows the locally stored options at once, then asks the SDK for the list in the saved app
     * language (English when none is saved). A successful reply is written to the store and the
     * list is read back, so the view ends up with the stored form of the fresh data.
     */
    public void loadQualityOptions() {
        setQualityOptions(AudioQualityOptionOffline.getAll());
        String locale = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.APP_LANG, MelOnSDK.Language.ENGLISH.toString());
        MelOnSDK.getInstance().getAudioQualityOption(
                locale, new AudioQualityOptionHandler() {

                    @Override
                    public void onAudioQualityOptionSuccessfull(ArrayList<AudioQualityOption> audioQualityOptions) {
                        super.onAudioQualityOptionSuccessfull(audioQualityOptions);
                        // When mLinearQuality is null the reply is dropped completely, neither
                        // stored nor shown.
                        if (mLinearQuality == null) {
                            return;
                        }
                        AudioQualityOptionOffline.saveAudioQualityOptions(audioQualityOptions);
                        setQualityOptions(AudioQualityOptionOffline.getAll());
                    }

                });
    }

    /**
     * Empty and final, so it does nothing; initViews calls it after the seek bar setup and before
     * startMarquee.
     */
    public final void onSetupHook() {}

    public final void startMarquee()
    {
        // A TextView marquee only scrolls while the view is selected, and a repeat limit of -1
        // makes it loop without end; setPlaybackButton later switches between this and a
        // three-pass mode with an end ellipsis.
        mTvDockSongInfo.setSelected(true);
        mTvDockSongInfo.setMarqueeRepeatLimit(-1);
    }

    /**
     * Posts two sizing passes that run after layout, once the neighbouring lyric lines have a
     * measured height. It then attaches the lyric adapter and makes this view the list's scroll
     * listener.
     */
    public final void setupLyricView()
    {
        // Shrink the neighbouring lyric lines until the sample text fits their height
        mTvLyricPrevious.post( () -> {
            try
            {
                int height = mTvLyricPrevious.getMeasuredHeight();
                // A zero height means layout has not yet produced a size, so the font is left
                // unchanged.
                if (height <= 0) return;

                Paint paint = mTvLyricPrevious.getPaint();

                float textSize = paint.getTextSize();
                Rect rect = new Rect();
                paint.getTextBounds("They", 0, 4, rect);
                // Each pass measures the sample at the current size and then drops 1 px, so the
                // loop ends one step below the first size that fits. If the bounds fit at 36 px
                // the final size is 35 px; the textSize > 0 test stops at 0 for a view too small
                // for any size.
                do
                {
                    paint.getTextBounds("They", 0, 4, rect);
                    textSize -= 1.0f;
                    paint.setTextSize(textSize);
                } while (rect.height() >= height && textSize > 0.0f);
                paint.setTextSize(textSize);
                mTvLyricPrevious.setText("They", TextView.BufferType.SPANNABLE);
            }
            catch (Exception e) {
                e.printStackTrace();
            }

        });

        // Same shrinking for the following line, measured against its own height.
        mTvLyricNext.post( () -> {
            try {
                int nextheight = mTvLyricNext.getMeasuredHeight();
                if (nextheight <= 0) return;

                Paint paint = mTvLyricNext.getPaint();
                float nextTextSize = paint.getTextSize();
                Rect nextRect = new Rect();
                do
                {
                    paint.getTextBounds("They", 0, 4, nextRect);
                    nextTextSize -= 1.0f;
                    paint.setTextSize(nextTextSize);
                } while (nextRect.height() >= nextheight && nextTextSize > 0.0f);
                paint.setTextSize(nextTextSize);
                mTvLyricNext.setText("They", TextView.BufferType.SPANNABLE);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Needs the lyricAdapter created in initAnimations, which init runs before this.
        mLvLyric.setAdapter(lyricAdapter);
        mLvLyric.setOnScrollListener(this);
    }

    /**
     * Expanding shows the full lyric list with the slide-in, whose start hides the player, and
     * enables tap-to-seek on rows. Collapsing starts the slide-out, whose end restores the player
     * and hides the list, and removes tap handling so rows cannot seek while hidden.
     */
    public void toggleLyricPanel(boolean isExpand)
    {
        if (isExpand)
        {
            if (mRlLyricContainer != null)
            {
                mRlLyricContainer.startAnimation(slideInAnimation);
                mRlLyricContainer.setVisibility(VISIBLE);
            }
            if (mLvLyric != null) {
                mLvLyric.setOnItemClickListener(this);
            }
        }
        else
        {
            if (mRlLyricContainer != null) {
                mRlLyricContainer.startAnimation(slideOutAnimation);
            }
            if (mLvLyric != null) {
                mLvLyric.setOnItemClickListener(null);
            }
        }
    }

    /**
     * Binding
     */
    public void bindSongBrief(SongBrief songBrief)
    {
        // Fills the titles, the dock line (song name and artist joined with an em dash) and both
        // images by song id, then the download and NSP buttons; a null brief leaves everything as
        // it was.
        if (songBrief == null) return;

        String tempString;

        if (mTvSongTitle != null) {
            mTvSongTitle.setText(songBrief.getSongName());
        }

        if (mTvArtist != null) {
            mTvArtist.setText(songBrief.getArtistName());
        }

        if (mTvDockSongInfo != null)
        {
            tempString = songBrief.getSongName() + " \u2014 " + songBrief.getArtistName();
            // The dock text is only changed when it differs, so repeated binds of the same song do
            // not re-set the scrolling line.
            if (!tempString.equals( mTvDockSongInfo.getText().toString() )) {
                mTvDockSongInfo.setText(tempString);
            }
        }

        if (mIvSongCover != null)
        {
            ImageLoader3.loadSongImageWithOptions(songBrief.getSongId(), mIvSongCover,
                    ImageLoader3.buildRequestOptions(R.drawable.placeholder_song));
        }

        if (mCircleImageView != null)
        {
            ImageLoader3.loadSongPlaceholder(songBrief.getSongId(), mCircleImageView);
        }

        // Download button
        updateDownloadButton(songBrief);

        // NSP button
        boolean availableNsp = "Y".equalsIgnoreCase(songBrief.getRbtYN());
        // Shown only when getRbtYN returns "Y" in any case and the user is not a guest.
        setNspVisible(availableNsp && !UserOffline.isGuest());
    }

    /**
     * Works like bindSongBrief, but the dock line uses a plain hyphen and offline entries load
     * their art from the stored URL instead of by song id.
     */
    public void bindSongQueue(SongQueue songQueue)
    {
        if (songQueue == null)
        {
            return;
        }

        String tempString;

        if (mTvSongTitle != null) {
            mTvSongTitle.setText(songQueue.getSongName());
        }

        if (mTvArtist != null) {
            mTvArtist.setText(songQueue.getArtistName());
        }

        if (mTvDockSongInfo != null)
        {
            tempString = songQueue.getSongName() + " - " + songQueue.getArtistName();
            if (!tempString.equals( mTvDockSongInfo.getText().toString() )) {
                mTvDockSongInfo.setText(tempString);
            }
        }

        if (mIvSongCover != null)
        {
            if (songQueue.isOffline()) {
                ImageLoader3.loadImage(songQueue.getSongArtUrl(), mIvSongCover,
                        ImageLoader3.buildRequestOptions(R.drawable.placeholder_song));
            }
            else {
                ImageLoader3.loadSongImageWithOptions(songQueue.getSongId(), mIvSongCover,
                        ImageLoader3.buildRequestOptions(R.drawable.placeholder_song));
            }
        }

        if (mCircleImageView != null)
        {
            if (songQueue.isOffline()) {
                ImageLoader3.loadUrl(songQueue.getSongArtUrl(), mCircleImageView);
            }
            else {
                ImageLoader3.loadSongPlaceholder(songQueue.getSongId(), mCircleImageView);
            }
        }

        // Download button
        updateDownloadButton(songQueue);

        // NSP button
        boolean availableNsp = "Y".equalsIgnoreCase(songQueue.getRbtYN());
        setNspVisible(availableNsp && !UserOffline.isGuest());
    }

    /**
     * Hides the quality control when there is no player, no queued song, or the song is offline.
     * Otherwise it shows the control, and when the player's option list or selected quality is a
     * different object from the cached one, it copies both and refreshes the label and the
     * adapter. A new list with equal contents still counts as changed, because the test compares
     * references.
     */
    public void refreshQualityVisibility() {
        if (getCurrentMediaPlayer() == null ||
            getCurrentMediaPlayer().getSongQueue() == null ||
            getCurrentMediaPlayer().getSongQueue().isOffline())
        {
            mLinearQuality.setVisibility(GONE);
        }
        else
        {
            mLinearQuality.setVisibility(VISIBLE);
            if ( currentQualityOptions != getCurrentMediaPlayer().getQualityOptions()
                 ||
                 currentQuality != getCurrentMediaPlayer().getSelectedQuality() )
            {
                currentQualityOptions = getCurrentMediaPlayer().getQualityOptions();
                currentQuality = getCurrentMediaPlayer().getSelectedQuality();
                refreshQualityLabel();
                refreshQualityAdapter();
            }
        }
    }

    /**
     * Reads duration and position from the service (zeros without one) and sets up the new state.
     * Collapsed shows the dock, pauses the rotation and updates the dock bars. Expanded shows the
     * title, syncs the shuffle and repeat icons, resumes the rotation, updates the seek bar and
     * moves the lyrics to the current position. Dragging from any state except collapsed hides the
     * dock, and other states change nothing.
     */
    public void onPanelStateChanged(SlidingUpPanelLayout.PanelState priorPs,
                                    SlidingUpPanelLayout.PanelState newPs) {
        LMMusicService musicService = getMusicService();
        int totalPlaytime = 0;
        int position = 0;
        int secondaryProgress = 0;
        if (musicService != null) {
            totalPlaytime = musicService.getPlayerDurationMs();
            position = musicService.getPlayerPosition();
            secondaryProgress = musicService.getPlayerPosition();
        }
        if (newPs == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            showDock();
            clearAnimation();
            updateProgressForState(totalPlaytime, position, secondaryProgress);
        }
        else if (newPs == SlidingUpPanelLayout.PanelState.EXPANDED) {
            hideDockShowTitle();
            syncShuffleAndRepeat();
            startRotationIfPlaying();
            updateProgressForState(totalPlaytime, position, secondaryProgress);
            updateLyric(position);
        }
        else if (newPs == SlidingUpPanelLayout.PanelState.DRAGGING) {
            if (priorPs != SlidingUpPanelLayout.PanelState.COLLAPSED) 
                hideDockShowTitle();
        }
    }

    /**
     * Picks the widgets by the activity's current panel state rather than by any state passed in,
     * so a call while the panel is dragging or hidden updates nothing; the full player is also
     * skipped during a seek-bar drag.
     */
    public void updateProgressForState(int totalPlaytime, int position, int secondaryProgress) {
        SlidingUpPanelLayout.PanelState slMusicPlayerState = getSlMusicPlayerState();
        if (slMusicPlayerState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            updateDockProgress(totalPlaytime, position, secondaryProgress);
        }
        else if (slMusicPlayerState == SlidingUpPanelLayout.PanelState.EXPANDED && !seeking) {
            updateFullPlayerProgress(totalPlaytime, position, secondaryProgress);
        }
    }

    /**
     * A zero duration clears both dock indicators. Otherwise the max is reset only when the
     * duration changes, and both indicators take the position; for example, 30000 of 180000 ms
     * fills a sixth of each.
     */
    public final void updateDockProgress(int totalDuration, int updateProgress, int updateSecondaryProgress) {
        if (mPbDockTimer == null) {
            return;
        }
        if (totalDuration == 0) {
            mPbDockTimer.setMax(0);
            mPbDockTimer.setProgress(0);
            mPbDockTimer.setSecondaryProgress(0);
        }
        else {
            if (mPbDockTimer.getMax() != totalDuration) {
                mPbDockTimer.setMax(totalDuration);
            }
            mPbDockTimer.setProgress(updateProgress);
            mPbDockTimer.setSecondaryProgress(updateSecondaryProgress);
        }
        if (mCircularProggress != null) {
            if (totalDuration == 0) {
                mCircularProggress.setMaxProcess(0);
                mCircularProggress.setCurProcess(0);
            }
            else {
                if (mCircularProggress.getMaxProcess() != totalDuration) {
                    mCircularProggress.setMaxProcess(totalDuration);
                }
                mCircularProggress.setCurProcess(updateProgress);
            }
        }
    }

    /**
     * Same pattern for the expanded seek bar, which is enabled only with a known duration. The
     * duration label is always refreshed, while the thumb and the position label are left to the
     * user during a drag.
     */
    public final void updateFullPlayerProgress(int totalDuration, int updateProgress, int updateSecondaryProgress) {
        if (mSbPlaybackTimer == null) {
            return;
        }
        if (totalDuration == 0) {
            mSbPlaybackTimer.setMax(0);
            mSbPlaybackTimer.setProgress(0);
            mSbPlaybackTimer.setSecondaryProgress(0);
            mSbPlaybackTimer.setEnabled(false);
        }
        else {
            if (mSbPlaybackTimer.getMax() != totalDuration) {
                mSbPlaybackTimer.setMax(totalDuration);
            }
            if (!seeking) {
                mSbPlaybackTimer.setProgress(updateProgress);
            }
            mSbPlaybackTimer.setSecondaryProgress(updateSecondaryProgress);
            mSbPlaybackTimer.setEnabled(true);
        }
        if (mTvPlaybackTimerDuration != null) {
            mTvPlaybackTimerDuration.setText(AppUtil.formatTime(totalDuration));
        }
        if (!seeking) {
            if (mTvPlaybackTimerCurrentPosition != null) {
                mTvPlaybackTimerCurrentPosition.setText(AppUtil.formatTime(updateProgress));
            }
        }
    }

    /**
     * Does nothing unless the panel is expanded. The position becomes a lyric row index, which
     * goes to the full list when its container is visible and to the three-line view otherwise. An
     * index of -1 leaves the list where it is and fills the three-line view with placeholders.
     */
    public void updateLyric(int position)
    {
        if (getSlMusicPlayerState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
            return;
        }
        int index = findLyricIndex(position);
        if (mRlLyricContainer.getVisibility() == VISIBLE) {
            scrollLyricToPosition(index);
        }
        else {
            updateLyricLines(index);
        }
    }

    /**
     * Synchronized on this view; reads the service position (0 without a service) and passes it
     * through updateLyric. Called after lyrics load and at the end of each slide animation.
     */
    public final synchronized void updateLyricFromPosition() {
        LMMusicService musicService = getMusicService();
        updateLyric((musicService != null) ? musicService.getPlayerPosition() : 0);
    }

    /**
     * Puts the rows before, at and after focusIndex into the three text lines, using getLyricText
     * so that pad rows and out-of-range indexes show the placeholder. Each line is re-set and
     * given the slide-up animation only when its text changes, so a steady position does not
     * replay the animation on every tick.
     */
    public final void updateLyricLines(int focusIndex)
    {
        try {
            // Lyric lines around the focused index
            String previousString = getLyricText(focusIndex - 1);
            String currentString  = getLyricText(focusIndex);
            String nextString     = getLyricText(focusIndex + 1);

            if (!previousString.equals( mTvLyricPrevious.getText().toString() )) {
                mTvLyricPrevious.setText(previousString);
                mTvLyricPrevious.startAnimation(lyricSlideUpAnimation);
                if (mTvLyricPrevious.getVisibility() == GONE && singleLineLyric) {
                    mTvLyricPrevious.setVisibility(VISIBLE);
                }
            }
            if (!currentString.equals( mTvLyricFocus.getText().toString() ))
            {
                mTvLyricFocus.setText(currentString);
                mTvLyricFocus.startAnimation(lyricSlideUpAnimation);
            }
            if (!nextString.equals( mTvLyricNext.getText().toString() ))
            {
                mTvLyricNext.setText(nextString);
                mTvLyricNext.startAnimation(lyricSlideUpAnimation);
                if (mTvLyricNext.getVisibility() == GONE && singleLineLyric) {
                    mTvLyricNext.setVisibility(VISIBLE);
                }
            }

            // Post routine
            mTvLyricFocus.post(() -> {
                // Hide the neighbouring lines while the focused lyric wraps
                if (mTvLyricFocus.getLineCount() > 1)
                {
                    // The line count is read inside the post so it reflects the new text after
                    // layout; a count of 0 matches neither branch and changes nothing.
                    mTvLyricPrevious.setVisibility(GONE);
                    mTvLyricNext.setVisibility(GONE);
                    singleLineLyric = false;
                }
                if (mTvLyricFocus.getLineCount() == 1)
                {
                    mTvLyricPrevious.setVisibility(VISIBLE);
                    mTvLyricNext.setVisibility(VISIBLE);
                    singleLineLyric = true;
                }
            });
        }
        catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * Skips negative indexes and runs during a user drag, then marks the focus row in the adapter
     * and scrolls so that row lands centred on the highlight bar.
     */
    public final void scrollLyricToPosition(int index)
    {
        try
        {
            if (index < 0 || lyricScrolling) return;

            // Scroll focus lyric
            lyricAdapter.setFocusPosition(index);
            mLvLyric.smoothScrollToPosition(index);

            int height = mLvLyric.getMeasuredHeight();

            int position = index;
            // An index past the last row falls back to row 0 for the centring scroll.
            if (lyricAdapter.lyrics.size() <= position) position = 0;

            // The row's top is placed half the list height minus half the bar height from the top:
            // a 600 px list and an 80 px bar give 260 px.
            mLvLyric.smoothScrollToPositionFromTop(position, height / 2 - mLlHighLight.getHeight() / 2);
        }
        catch (Exception e) {
            Logger.debug(TAG, e.toString());
        }
    }

    /**
     * Takes a map from second offsets to lyric text and does nothing without an adapter. A null or
     * empty map resets the texts and hides the list and the highlight. Otherwise numeric keys
     * become rows timed in milliseconds, wrapped in pad rows, and the view jumps to the current
     * position.
     */
    public void setLyrics(Map<Integer, String> map)
    {
        try
        {
            if (lyricAdapter == null) return;

            if (map == null || map.isEmpty())
            {
                // resetLyricText makes the list visible, so the hide below has to come after it.
                resetLyricText();
                if (mLvLyric != null && mLvLyric.getVisibility() != GONE) {
                    mLvLyric.setVisibility(GONE);
                }
                if (mLlHighLight != null) {
                    mLlHighLight.setVisibility(GONE);
                }
            }
            else
            {
                if (mLlHighLight != null) {
                    mLlHighLight.setVisibility(VISIBLE);
                }
                ArrayList<Lyric> lyrics = new ArrayList<>();
                // Rows follow the map's own iteration order and nothing here sorts them, while
                // findLyricIndex's scan relies on ascending times.
                List<Map.Entry<Integer, String>> entries = new ArrayList<>(map.entrySet());

                for (int i=0; i<entries.size(); ++i)
                {
                    if (AppUtil.isNumber(entries.get(i).getKey().toString()))
                    {
                        // A key of "12" becomes a row at 12000 ms; keys that AppUtil.isNumber
                        // rejects are skipped.
                        int time = Integer.parseInt(entries.get(i).getKey().toString()) * 1000;
                        lyrics.add(new Lyric(time, entries.get(i).getValue().toString(), false));
                    }
                }

                lyricAdapter.lyrics.clear();
                // Leading pads get time 0 when the first lyric starts after 0, and -1 otherwise,
                // which keeps them strictly before a lyric starting at 0. Trailing pads carry the
                // last lyric's time, or 0 when no key was numeric.
                addLyricPadding(!lyrics.isEmpty() && lyrics.get(0).getTime() > 0 ? 0 : -1);
                lyricAdapter.lyrics.addAll(lyrics);
                addLyricPadding(!lyrics.isEmpty() ? lyrics.get(lyrics.size() - 1).getTime() : 0);
                // Clears only the temporary list; the adapter already holds its own rows.
                lyrics.clear();
                lyricAdapter.notifyDataSetChanged();

                if (mLvLyric != null && mLvLyric.getVisibility() != VISIBLE) {
                    mLvLyric.setVisibility(VISIBLE);
                }
                updateLyricFromPosition();
            }
        }
        catch(Exception e) {
            Logger.debug(TAG, e.toString());
        }
    }

    // Appends blank rows carrying the given time
    public final void addLyricPadding(int scrollIndex)
    {
        // The parameter becomes each row's time, not a list index, and lyricPaddingCount rows are
        // added per call, so setLyrics adds two blocks of 3.
        for (int i=0; i<lyricPaddingCount; ++i) {
            lyricAdapter.lyrics.add(new Lyric(scrollIndex, "", false));
        }
    }

    /**
     * Puts the default text into all three lines, empties the adapter's rows, and shows the list
     * scrolled to the top, after which hasLyrics is false.
     */
    public void resetLyricText()
    {
        if (mTvLyricFocus != null) {
            mTvLyricFocus.setText(R.string.playback_lyric_default_text);
        }
        if (mTvLyricPrevious != null) {
            mTvLyricPrevious.setText(R.string.playback_lyric_default_text);
        }
        if (mTvLyricNext != null) {
            mTvLyricNext.setText(R.string.playback_lyric_default_text);
        }
        if (lyricAdapter != null)
        {
            ArrayList<Lyric> lyrics = lyricAdapter.lyrics;
            if (lyrics != null)
            {
                lyrics.clear();
                lyricAdapter.notifyDataSetChanged();
                if (mLvLyric != null)
                {
                    if (mLvLyric.getVisibility() != VISIBLE) {
                        mLvLyric.setVisibility(VISIBLE);
                    }
                    mLvLyric.scrollTo(0, 0);
                }
            }
        }
    }

    /**
     * Returns the first row, pads included, whose time is at or below the position while the next
     * row starts at or after it; the last row before the trailing pads catches anything later. For
     * rows 0, 0, 0, 5000, 10000 followed by three 10000 pads: 7000 gives 3, 12000 gives 4, and
     * exactly 5000 gives 2 because the next-row test uses >=. An empty list gives -1.
     */
    public final int findLyricIndex(int time)
    {
        int limit = lyricAdapter.lyrics.size() - lyricPaddingCount;
        for(int i=0; i<limit; ++i)
        {
            if (time >= lyricAdapter.lyrics.get(i).getTime() && (i == limit-1 || lyricAdapter.lyrics.get(i+1).getTime() >= time)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Out-of-range indexes and rows with empty text, such as pads, yield the fixed placeholder
     * string, so the three-line view never shows a blank line.
     */
    public final String getLyricText(int index)
    {
        Lyric lyric = null;
        if (lyricAdapter != null && lyricAdapter.lyrics != null && index >= 0 && index < lyricAdapter.lyrics.size()) {
            lyric = lyricAdapter.lyrics.get(index);
        }
        return (lyric == null || TextUtils.isEmpty(lyric.getText())) ? "\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022" : lyric.getText();
    }

    /**
     * A song known to DownloadUtil, or in download state 7, shows the finished icon, disabled and
     * still. States 4 and 6 show the normal icon, disabled and blinking, and every other state
     * enables the button. The blink only starts when no animation is attached, so repeated binds
     * do not restart it.
     */
    public void updateDownloadButton(BaseSongModel songModel)
    {
        if (songModel != null && mIvPlaybackDownload != null)
        {
            int songId = songModel.getSongId();
            int downloadState = songModel.getDownloadState();
            if (DownloadUtil.isSongDownloaded(songId) || downloadState == 7)
            {
                mIvPlaybackDownload.setImageDrawable(AppUtil.getDrawable(
                        getContext(), R.drawable.playback_btn_downloaded));
                mIvPlaybackDownload.setEnabled(false);
                mIvPlaybackDownload.clearAnimation();
            }
            else
            {
                mIvPlaybackDownload.setImageDrawable(AppUtil.getDrawable(
                        getContext(), R.drawable.playback_btn_download));
                if (downloadState == 4 || downloadState == 6)
                {
                    mIvPlaybackDownload.setEnabled(false);
                    if (mIvPlaybackDownload.getAnimation() == null) {
                        mIvPlaybackDownload.startAnimation(blinkAnimation);
                    }
                }
                else
                {
                    mIvPlaybackDownload.setEnabled(true);
                    mIvPlaybackDownload.clearAnimation();
                }
            }
        }
    }

    /**
     * Switches both next buttons, in the dock and in the full player, between the selector and
     * disabled icons along with their enabled flag.
     */
    public void setNextButtonEnabled(boolean enabled)
    {
        if (enabled)
        {
            if (mIvDockPlayNext != null) {
                mIvDockPlayNext.setImageResource(R.drawable.ic_next_selector);
                mIvDockPlayNext.setEnabled(true);
            }
            if (mIvPlaybackPlayNext != null) {
                mIvPlaybackPlayNext.setImageResource(R.drawable.ic_next_selector);
                mIvPlaybackPlayNext.setEnabled(true);
            }
        }
        else
        {
            if (mIvDockPlayNext != null) {
                mIvDockPlayNext.setImageResource(R.drawable.ic_next_disable);
                mIvDockPlayNext.setEnabled(false);
            }
            if (mIvPlaybackPlayNext != null) {
                mIvPlaybackPlayNext.setImageResource(R.drawable.ic_next_disable);
                mIvPlaybackPlayNext.setEnabled(false);
            }
        }
    }

    /**
     * Only the full player's previous button is changed, between its selector and disabled icons.
     */
    public void setPreviousButtonEnabled(boolean enabled)
    {
        if (enabled)
        {
            if (mIvPlaybackPlayPrevious != null) {
                mIvPlaybackPlayPrevious.setImageResource(R.drawable.ic_prev_selector);
                mIvPlaybackPlayPrevious.setEnabled(true);
            }
        }
        else
        {
            if (mIvPlaybackPlayPrevious != null) {
                mIvPlaybackPlayPrevious.setImageResource(R.drawable.ic_prev_disable);
                mIvPlaybackPlayPrevious.setEnabled(false);
            }
        }
    }

    /**
     * While playing, shows pause and hides play in both the dock and the full player, and the
     * reverse otherwise, changing visibility only where it differs. The dock line scrolls without
     * end while playing and, when paused, gets an end ellipsis with a marquee repeat limit of 3.
     */
    public void setPlaybackButton(boolean nowPlaying)
    {
        if (nowPlaying)
        {
            if (mIvPlaybackPlay != null && mIvPlaybackPlay.getVisibility() != GONE) {
                mIvPlaybackPlay.setVisibility(GONE);
            }
            if (mIvPlaybackPause != null && mIvPlaybackPause.getVisibility() != VISIBLE) {
                mIvPlaybackPause.setVisibility(VISIBLE);
            }
            if (mIvDockPlay != null && mIvDockPlay.getVisibility() != GONE) {
                mIvDockPlay.setVisibility(GONE);
            }
            if (mIvDockPause != null && mIvDockPause.getVisibility() != VISIBLE) {
                mIvDockPause.setVisibility(VISIBLE);
            }
            if (mTvDockSongInfo != null)
            {
                mTvDockSongInfo.setMarqueeRepeatLimit(-1);
                mTvDockSongInfo.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            }
        }
        else
        {
            if (mIvPlaybackPlay != null && mIvPlaybackPlay.getVisibility() != VISIBLE) {
                mIvPlaybackPlay.setVisibility(VISIBLE);
            }
            if (mIvPlaybackPause != null && mIvPlaybackPause.getVisibility() != GONE) {
                mIvPlaybackPause.setVisibility(GONE);
            }
            if (mIvDockPlay != null && mIvDockPlay.getVisibility() != VISIBLE) {
                mIvDockPlay.setVisibility(VISIBLE);
            }
            if (mIvDockPause != null && mIvDockPause.getVisibility() != GONE) {
                mIvDockPause.setVisibility(GONE);
            }
            if (mTvDockSongInfo != null)
            {
                mTvDockSongInfo.setMarqueeRepeatLimit(3);
                mTvDockSongInfo.setEllipsize(TextUtils.TruncateAt.END);
            }
        }
    }

    /**
     * Applies the same enabled state and icon to the dock play button and the full player's play
     * button.
     */
    public void setPlayButtonEnabled(boolean enabled)
    {
        if (enabled)
        {
            if (mIvPlaybackPlay != null) {
                mIvPlaybackPlay.setImageResource(R.drawable.ic_play_selector);
                mIvPlaybackPlay.setEnabled(true);
            }
            if (mIvDockPlay != null) {
                mIvDockPlay.setImageResource(R.drawable.ic_play_selector);
                mIvDockPlay.setEnabled(true);
            }
        }
        else
        {
            if (mIvPlaybackPlay != null) {
                mIvPlaybackPlay.setImageResource(R.drawable.ic_play_disable);
                mIvPlaybackPlay.setEnabled(false);
            }
            if (mIvDockPlay != null) {
                mIvDockPlay.setImageResource(R.drawable.ic_play_disable);
                mIvDockPlay.setEnabled(false);
            }
        }
    }

    /**
     * Maps 0, 1 and 2 to the repeat-one, repeat-all and repeat-off icons; any other value leaves
     * the current icon in place.
     */
    public void setReplayMode(int int_value)
    {
        if (mIvPlaybackRepeat != null)
        {
            if (int_value == 0)
            {
                mIvPlaybackRepeat.setImageDrawable(AppUtil.getDrawable(
                        getContext(), R.drawable.playback_btn_repeat_one));
            }
            else if (int_value == 1)
            {
                mIvPlaybackRepeat.setImageDrawable(AppUtil.getDrawable(
                        getContext(), R.drawable.playback_btn_repeat_all));
            }
            else if (int_value == 2)
            {
                mIvPlaybackRepeat.setImageDrawable(AppUtil.getDrawable(
                        getContext(), R.drawable.playback_btn_repeat_off));
            }
        }
    }

    /**
     * Picks the on or off shuffle icon, and does nothing when the view is not bound.
     */
    public void setShuffleMode(boolean enabled) {
        if (mIvPlaybackShuffle == null) {
            return;
        }
        if (enabled) {
            mIvPlaybackShuffle.setImageDrawable(AppUtil.getDrawable(
                    getContext(), R.drawable.playback_btn_shuffle_on));
        } else {
            mIvPlaybackShuffle.setImageDrawable(AppUtil.getDrawable(
                    getContext(), R.drawable.playback_btn_shuffle_off));
        }
    }

    /**
     * Counts pad rows too, so it is true for any non-empty lyric map even when no key was numeric,
     * because setLyrics still adds six pad rows in that case.
     */
    public boolean hasLyrics()
    {
        return lyricAdapter != null && lyricAdapter.lyrics != null && !lyricAdapter.lyrics.isEmpty();
    }

    /**
     * Works like startRotationIfPlaying without checking that anything plays; it still acts only
     * in the expanded panel.
     */
    public void resumeRotation() {
        if (getSlMusicPlayerState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            if (rotationAnimator != null) {
                if (!rotationAnimator.isStarted()) {
                    rotationAnimator.start();
                }
                else if (rotationAnimator.isPaused()) {
                    rotationAnimator.resume();
                }
            }
        }
    }

    public void pauseRotation() {
        // Pauses only a started, running animator, which keeps its angle for a later resume.
        if (rotationAnimator != null && rotationAnimator.isStarted() && rotationAnimator.isRunning()) {
            rotationAnimator.pause();
        }
    }

    public final void setNspVisible(boolean visible) {
        if (mLLNsp != null) {
            mLLNsp.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * The order matters: the layout must be inflated before ButterKnife binds it, initAnimations
     * must create the click listener and the lyric adapter before initViews uses them, and
     * initViews needs the bound views. The system inflater is used when available, and
     * LayoutInflater.from otherwise.
     */
    public final void init(Context context)
    {
        this.activity = (context instanceof LMHomeActivity) ? (LMHomeActivity) context : null;
        LayoutInflater layoutInflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        if (layoutInflater == null) layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.lm_layout_playback, this, true);
        this.initAnimations();
        ButterKnife.bind(this);
        this.initViews();
    }

    public final void initAnimations()
    {
        // Besides loading animations, this creates the click listener, the lyric adapter, and the
        // quality list with its first adapter. Both slide animations keep their end state and
        // report to this view's animation callbacks.
        clickListener = new DebouncedClickListener();
        clickListener.setListener(activity);

        lyricAdapter = new LyricAdapter(getContext());
        lyricSlideUpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.playback_lyric_slide_up);

        slideInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom);
        slideInAnimation.setFillAfter(true);
        slideInAnimation.setAnimationListener(this);

        slideOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_bottom);
        slideOutAnimation.setFillAfter(true);
        slideOutAnimation.setAnimationListener(this);

        qualityOptions = new ArrayList<>();
        qualityAdapter = new QualityOptionAdapter(getContext(), qualityOptions, this);
    }

    /**
     * Collapsed layout: the dock and its background are shown and the expanded title is hidden.
     */
    public final void showDock()
    {
        if (mLlPlaybackDock != null) {
            mLlPlaybackDock.setVisibility(VISIBLE); //Dock player visible
        }
        if (mLlPlaybackBackground != null) {
            mLlPlaybackBackground.setVisibility(VISIBLE);
        }
        if (mRlPlaybackTitle != null) {
            mRlPlaybackTitle.setVisibility(GONE);
        }
    }

    /**
     * Expanded layout: the reverse of showDock.
     */
    public final void hideDockShowTitle()
    {
        if (mLlPlaybackDock != null) {
            mLlPlaybackDock.setVisibility(GONE); //Dock player GONE
        }
        if (mLlPlaybackBackground != null) {
            mLlPlaybackBackground.setVisibility(GONE);
        }
        if (mRlPlaybackTitle != null) {
            mRlPlaybackTitle.setVisibility(VISIBLE);
        }
    }

    /**
     * Sets the shuffle icon from the service's isRepeatMode and the repeat icon from
     * getQueueRepeatCount, whose values 0, 1 and 2 map as described in setReplayMode.
     */
    public final void syncShuffleAndRepeat() {
        LMMusicService musicService = getMusicService();
        if (musicService == null) {
            return;
        }
        setShuffleMode(musicService.isRepeatMode());
        setReplayMode(musicService.getQueueRepeatCount());
    }

    /**
     * Replaces the list's contents rather than the list object, so the object given to the
     * adapters in initAnimations and showQualityDialog stays the one being updated; then it
     * refreshes the label and the adapter.
     */
    public final void setQualityOptions(List<AudioQualityOptionOffline> options)
    {
        qualityOptions.clear();
        qualityOptions.addAll(options);

        refreshQualityLabel();
        refreshQualityAdapter();
    }

    /**
     * Runs only when the adapter reports items. It passes the player's available options and
     * selects the player's quality, or the first stored option when the player reports none.
     */
    public final void refreshQualityAdapter()
    {
        if (qualityAdapter != null && qualityAdapter.getItemCount() != 0)
        {
            qualityAdapter.setAvailableOptions(currentQualityOptions);
            if (currentQuality != null) {
                qualityAdapter.setSelectedOption(currentQuality);
            }
            else {
                qualityAdapter.setSelectedOption(qualityOptions.get(0));
            }
            qualityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the quality control when the adapter has no items; otherwise it shows the player's
     * quality name, or the first stored option's name.
     */
    public final void refreshQualityLabel()
    {
        if (qualityAdapter == null || qualityAdapter.getItemCount() == 0)
        {
            mLinearQuality.setVisibility(GONE);
        }
        else
        {
            mLinearQuality.setVisibility(VISIBLE);
            if (currentQuality != null) mTvQuality.setText(currentQuality.getMsqName());
            else mTvQuality.setText(qualityOptions.get(0).getMsqName());
        }
    }

    /**
     * Stays closed without a host, or while the queued song is the one a quality change was last
     * applied to. The bottom sheet is built only once: its RecyclerView gets a vertical layout and
     * a new adapter over the same qualityOptions list, and that adapter replaces the field so
     * later refreshes reach the dialog's list.
     */
    public void showQualityDialog()
    {
        if (activity == null || 
                (getCurrentMediaPlayer() != null &&
                        getCurrentMediaPlayer().getSongQueue() != null &&
                        currentSongId == getCurrentMediaPlayer().getSongQueue().getSongId()))
        {
            return;
        }
        if (qualityDialog == null)
        {
            qualityDialog = new BottomSheetDialog(activity);
            View view = activity.getLayoutInflater().inflate(R.layout.layout_quality_option, null);

            RecyclerView recyclerView = view.findViewById(R.id.layout_quality_option_rcy);
            RecyclerView.LayoutManager manager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(manager);

            qualityAdapter = new QualityOptionAdapter(getContext(), qualityOptions, this);
            refreshQualityAdapter();
            recyclerView.setAdapter(qualityAdapter);

            qualityDialog.setContentView(view);
        }
        qualityDialog.show();
    }

    /**
     * Does nothing before the dialog has been built.
     */
    public final void dismissQualityDialog()
    {
        if (qualityDialog != null) {
            qualityDialog.dismiss();
        }
    }
}
