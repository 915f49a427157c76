/*
 * Drives the full-screen player screen, reading playback state from the music service that
 * initData takes from MainActivity. Button taps go through onSingleClick to MainActivity and
 * SocketManager, with one path when this device is the playing device and another for a remote
 * one. Seek bar drags go through seekTo, and pager swipes go through a 350 ms debounced
 * onPageSelected. currentQueue, isPodcast, isFavorite and isSeeking are shared across these paths.
 * initData has to run before initViews and the handlers, because they use musicService,
 * mainActivity and uiHandler, which only initData assigns.
 */
package com.obdato.musik.ui.musicplayer;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.database.AppConfigOffline;
import com.obdato.musik.database.PodcastHistoryOffline;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.trending.NspFragment;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.ConfigIndividualAds;
import com.obdato.musik.model.DeviceUnit;
import com.obdato.musik.model.ItemOptionDevice;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Song;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.model.SongQueue;
import com.obdato.musik.model.TrafficChecker;
import com.obdato.musik.service.LMMusicService;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.commenting.CommentingFragment;
import com.obdato.musik.ui.playlist.PlaylistAddToFragment;
import com.obdato.musik.ui.profile.sleeptimer.DialogSleepTimerFragment;
import com.obdato.musik.util.CoachmarkView;
import com.obdato.musik.util.LMMidium.DialogSongOfflineLMMidium;
import com.obdato.musik.util.menudialog.MenuDialogHelper;
import com.obdato.musik.view.CircleImageView;
import com.obdato.musik.view.LMTextView;
import com.obdato.musik.view.ViewPagify.SwipeBackLayout;
import com.obdato.musik.view.ViewPagify.ViewPagify;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.AdLoadCallback;
import unnamed.AdsManager;
import unnamed.AdsPlacement;
import unnamed.AnalyticsLogger;
import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppDialogs;
import unnamed.AppUtil;
import unnamed.AppsFlyerTracker;
import unnamed.DateUtils2;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.DownloadUtil;
import unnamed.GtmEvents;
import unnamed.Logger;
import unnamed.MapiClient;
import unnamed.MenuItem;
import unnamed.ModelResponseListener;
import unnamed.MusicPagerAdapter;
import unnamed.MusicPlayer;
import unnamed.OfflineAlacarteManager;
import unnamed.PreferenceManager;
import unnamed.ScreenNames;
import unnamed.SessionManager;
import unnamed.SessionUtils;
import unnamed.SmartechTracker;
import unnamed.SocketManager;
import unnamed.SongMenuDialog;
import unnamed.SongStateActivity;
import unnamed.ToastUtils;

public class MusicPlayerFragment extends SongStateActivity implements ViewPagify.OnItemClickListener,
		ViewPager.OnPageChangeListener, SeekBar.OnSeekBarChangeListener, ModelResponseListener,
		SwipeBackLayout.SwipeBackListener, ViewPagifyFragment.LyricStateListener {

	/**
	 * Serves as the request tag passed to requestApi and as the log tag.
	 */
	public static final String TAG = "MusicPlayerFragment";

	@BindView(R.id.bg)
	View mViewBg;

	@BindView(R.id.layout_bottom_sheet_switch)
	FrameLayout layoutBottomSheetSwitch;

	@BindView(R.id.layout_see_queque)
	FrameLayout layoutSeeQueue;

	@BindView(R.id.layout_see_queque_smart_shuffle)
	FrameLayout layoutSeeQueueSmartShuffle;

	@BindView(R.id.image_view_collapse)
	ImageView imageViewCollapse;

	@BindView(R.id.frame_favorite)
	FrameLayout frameLayoutFavorite;

	@BindView(R.id.frame_favorite_smart_shuffle)
	FrameLayout frameLayoutFavoriteSmartShuffle;

	@BindView(R.id.frame_download)
	FrameLayout frameLayoutDownload;

	@BindView(R.id.frame_download_smart_shuffle)
	FrameLayout frameLayoutDownloadSmartShuffle;

	@BindView(R.id.image_view_more)
	ImageView imageViewMore;

	@BindView(R.id.image_view_more_smart_shuffle)
	ImageView imageViewMoreSmartShuffle;

	@BindView(R.id.layout_bottom_sheet)
	LinearLayout layoutBottomSheet;

	@BindView(R.id.layout_bottom_sheet_nsp)
	LinearLayout layoutBottomSheetNsp;

	@BindView(R.id.layout_bottom_sheet_comment_gift)
	LinearLayout layoutBottomSheetCommentGift;

	@BindView(R.id.image_view_socket_device)
	ImageView mImgDeviceSocket;

	@BindView(R.id.layout_sponsored)
	LinearLayout layoutSponsored;

	@BindView(R.id.text_view_sponsored_timer)
	LMTextView textViewSponsoredTimer;

	@BindView(R.id.layout_sponsored_timer)
	FrameLayout layoutSponsoredTimer;

	@BindView(R.id.playback_controller_container)
	View mPlaybackControllerContainer;

	@BindView(R.id.playback_controller_container_smart_shuffle)
	View mPlaybackControllerContainerSmartShuffle;

	// play/pause button
	@BindView(R.id.playback_iv_pause)
	ImageView mIvPlaybackPause;

	@BindView(R.id.playback_iv_play)
	ImageView mIvPlaybackPlay;

	@BindView(R.id.playback_iv_play_previous)
	ImageView mIvPlaybackPlayPrevious;

	@BindView(R.id.playback_iv_play_next)
	ImageView mIvPlaybackPlayNext;

	@BindView(R.id.playback_forward_15s_podcast)
	ImageView mIvForward15sPodcast;

	@BindView(R.id.playback_backward_15s_podcast)
	ImageView mIvBackward15sPodcast;

	@BindView(R.id.playback_speed_podcast)
	LMTextView mTvSpeedPodcast;

	@BindView(R.id.playback_iv_podcast_sleep_timer)
	ImageView mIvSleepTimerPodcast;

	@BindView(R.id.playback_iv_repeat)
	ImageView mIvPlaybackRepeat;

	@BindView(R.id.playback_iv_shuffle)
	ImageView mIvPlaybackShuffle;

	// button download and favorite
	@BindView(R.id.image_download)
	ImageView mImgDownload;

	@BindView(R.id.image_favorite)
	ImageView mImgFavorite;

	@BindView(R.id.img_more)
	ImageView mImgMore;

	@BindView(R.id.tv_song_title)
	LMTextView mTvSongTitle;

	@BindView(R.id.tv_song_artist)
	LMTextView mTvSongArtist;

	@BindView(R.id.playback_tv_timer_current_position)
	LMTextView mTvPlaybackTimerCurrentPosition;

	@BindView(R.id.playback_sb_timer)
	SeekBar mSbPlaybackTimer;

	@BindView(R.id.playback_sb_timer_smart_shuffle)
	SeekBar mSbPlaybackTimerSmartShuffle;

	@BindView(R.id.playback_tv_timer_duration)
	LMTextView mTvPlaybackTimerDuration;

	@BindView(R.id.viewPagify)
	ViewPagify mViewPagify;

	@BindView(R.id.circleRepeatOnceText)
	LMTextView mCircleSuffleOnce;

	@BindView(R.id.circleDisplayRepeat)
	CircleImageView mCircleSuffleRepeat;

	@BindView(R.id.circleDisplaySuffle)
	CircleImageView mCircleSuffleActive;

	@BindView(R.id.rootView)
	CoordinatorLayout mRootLayout;

	@BindView(R.id.viewPlayOn)
	LinearLayoutCompat mViewPlayOn;

	@BindView(R.id.textPlayOn)
	LMTextView mTextPlayOn;

	@BindView(R.id.viewRoundedBS)
	FrameLayout mImgRoundedBackground;

	@BindView(R.id.viewRoundedInside)
	FrameLayout mImgRoundedInside;

	@BindView(R.id.relative_view_rounded)
	RelativeLayout mViewRounded;

	@BindView(R.id.text_see_queue)
	LMTextView mTvSeeQueue;

	// variable declaration
	private Handler uiHandler;

	/**
	 * Built in initViews from layoutBottomSheet; several click paths call it without a null check,
	 * so they depend on initViews having run.
	 */
	private BottomSheetBehavior bottomSheetBehavior;

	/**
	 * Last page index reported by onPageSelected; it can differ from the service index when a
	 * swipe is rejected and the pager snaps back.
	 */
	private int currentPage;

	/**
	 * Taken from MainActivity in initData and never reassigned here, so it stays null if the
	 * service was not bound at that moment; nearly every method checks it before use.
	 */
	private LMMusicService musicService;

	/**
	 * Song the screen currently shows. initPlayerViews and refreshSongDetail set it from the
	 * service, and the fetchSongGenre callback replaces it with a fuller copy built from the song
	 * detail response.
	 */
	public SongQueue currentQueue;

	/**
	 * Loaded once in initData and started on the download icon while a download is in progress.
	 */
	private Animation blinkAnimation;

	private MainActivity mainActivity;

	/**
	 * True only between onStartTrackingTouch and onStopTrackingTouch, and only when a media player
	 * exists and no cast session is active. While true, updateSeekBar leaves the progress and the
	 * position label alone so playback ticks do not fight the drag.
	 */
	private boolean isSeeking = false;

	/**
	 * Local favorite flag. It changes on server responses in onModelLoaded, on menu callbacks and
	 * on socket updates, not at the moment the heart is tapped.
	 */
	private boolean isFavorite = false;

	private MusicPagerAdapter pagerAdapter;

	/**
	 * Set at the end of initViews; refreshViewPager and setupPager only reload the adapter once it
	 * is true.
	 */
	private boolean isPagerReady = false;

	/**
	 * Refreshed from currentQueue in initPlayerViews, refreshSongDetail and updatePodcastControls;
	 * it decides which control set, icon and analytics event is used.
	 */
	private boolean isPodcast;

	/**
	 * Cleared in closePlayer so nothing queued on it runs after the player is dismissed.
	 */
	private Handler pendingHandler = new Handler();

	/**
	 * Gate for checkFreeQuota. closePlayer sets it to false so a closing player raises no
	 * notification, and refreshPlaybackState sets it back to true.
	 */
	private boolean shouldRefresh = true;

	/**
	 * Zero means no color was saved, so onScreenStop restores the status bar only after
	 * applyThemeBackground stored one.
	 */
	private int savedStatusBarColor = 0;

	/**
	 * Menu coachmark built in SongDetailCallback and shown by CoachmarkDismissListener once the
	 * lyric coachmark is tapped.
	 */
	private CoachmarkView.Builder coachmark;

	/**
	 * Display mode last reported by the current page's swipe layout; onPageSelected resets it to
	 * COVER when a podcast page leaves LYRIC mode.
	 */
	private SwipeBackLayout.DisplayMode swipeMode = SwipeBackLayout.DisplayMode.COVER;

	/**
	 * Remembers which notification case checkFreeQuota last hit, so the once-a-day branch is
	 * skipped after FREE_KUOTA has been reached.
	 */
	private NotificationState notificationState;

	public enum NotificationState {

		NO_INTERNET_CONNETION,
		FREE_KUOTA

	}

	/**
	 * Delays showing lyrics after a swipe; earlier posts are cleared so only the latest swipe
	 * shows them.
	 */
	private Handler lyricHandler = new Handler();

	@Override
	public int getLayoutId() {
		return R.layout.lm5_fragment_music_player;
	}

	@Override
	public int getExitAnimation() {
		return R.anim.slide_to_down;
	}

	@Override
	public int getEnterAnimation() {
		return R.anim.slide_to_up;
	}

	@Override
	public int getPopEnterAnimation() {
		return R.anim.slide_to_up;
	}

	@Override
	public int getPopExitAnimation() {
		return R.anim.slide_to_down;
	}

	@Override
	public String getScreenName() {
		return "Play Song";
	}

	/**
	 * Instance creation method. Use this instead of its constructor.
	 */

	public static MusicPlayerFragment newInstance() {
		// Plain construction with no arguments; everything the screen needs comes from the host
		// activity in initData.
		MusicPlayerFragment fragment;
		fragment = new MusicPlayerFragment();
		return fragment;
	}

	/**
	 * True while the service plays a sponsored track. The bottom sheet toggle and the sponsored
	 * skip button are blocked in that case, and pager swiping is disabled.
	 */
	private boolean isServiceLocked()
	{
		if(musicService != null)
			return musicService.isSponsoredPlaying();
		else return false;
	}

	/**
	 * A running cast session counts as busy: seeks are then queued as a pending seek instead of
	 * being applied to the local player, and drags are not tracked.
	 */
	private boolean isMainActivityBusy()
	{
		return mainActivity != null && mainActivity.isCastSessionActive();
	}

	/**
	 * The dangdut theme uses its own status bar color, which onScreenStop undoes by restoring the
	 * saved color; the input mode keeps the keyboard hidden and pans instead of resizing the
	 * layout.
	 */
	@Override
	public void onScreenStart() {
		if (AppUtil.isDangdutTheme()) {
			getHostActivity().setStatusBarColorRes(R.color.color2aa047);
		}
		getHostActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	@Override
	public void onScreenStop() {
		// Guarded by the zero check because savedStatusBarColor is only filled when the dangdut
		// theme is active.
		if (savedStatusBarColor != 0) {
			getHostActivity().setStatusBarColor(savedStatusBarColor);
		}
	}

	@Override
	public void initViews() {

		// Registers more views than onResume and onPause do, so the podcast, bottom sheet,
		// sponsored timer and device buttons stay clickable after a pause/resume cycle.
		setClickListeners(imageViewCollapse, layoutSeeQueue, imageViewMore, mIvPlaybackShuffle, mIvPlaybackPlayPrevious, mIvPlaybackPause,
				mIvPlaybackPlay, mIvPlaybackPlayNext, mIvPlaybackRepeat, mImgDownload, mImgFavorite, mIvForward15sPodcast, mIvBackward15sPodcast, mIvSleepTimerPodcast, mTvSpeedPodcast, layoutBottomSheetSwitch, layoutBottomSheetNsp, layoutBottomSheetCommentGift,  layoutSponsoredTimer, mImgDeviceSocket);

		// Runs before the player views are filled so the theme icons are in place before
		// refreshSongDetail and the state updates apply.
		applyThemeBackground();

		// initialize views with music player
		if (musicService != null && musicService.getCurrentSong() != null) {
			// The pager and seek bars are only set up here when a song is already loaded;
			// otherwise setupPager in onResume creates the adapter later.
			initPlayerViews();
			refreshSongDetail(musicService.getCurrentSong());
		}

		// Called even without a current song; it returns early when the service is null.
		refreshPlaybackState();

		// The same button opens comments and gifts for podcasts and the more-options sheet for
		// songs, so its icon follows isPodcast.
		if (isPodcast) {
			mImgMore.setImageResource(R.drawable.ic_comment_and_gift);
		}
		else
		{
			mImgMore.setImageResource(R.drawable.ic_more_white);
		}

		/*
		 * BottomSheet View
		 */
		bottomSheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);
		// Keeps the dim background and the more icon in step with the sheet: dragging shows the
		// dim layer, expanded swaps the icon to a close icon and hides the rounded backdrop,
		// collapsed restores both. The getView checks skip these updates when a callback arrives
		// after the view has been destroyed.
		bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
			@Override
			public void onStateChanged(@NonNull View bottomSheet, int newState) {
				switch (newState) {
				case BottomSheetBehavior.STATE_DRAGGING:
					mViewBg.setVisibility(View.VISIBLE);
					break;
				case BottomSheetBehavior.STATE_EXPANDED:
					if (getView() != null) {
						mImgMore.setImageResource(R.drawable.ic_close_white);
						mImgRoundedBackground.setVisibility(View.GONE);
						mViewBg.setVisibility(View.VISIBLE);
					}
					break;
				case BottomSheetBehavior.STATE_COLLAPSED:
					if (getView() != null) {

						if (isPodcast)
						{
							mImgMore.setImageResource(R.drawable.ic_comment_and_gift);
						}
						else
						{
							mImgMore.setImageResource(R.drawable.ic_more_white);
						}
						mImgRoundedBackground.setVisibility(View.VISIBLE);
						mViewBg.setVisibility(View.GONE);
					}
					break;
				}
			}

			@Override
			public void onSlide(@NonNull View bottomSheet, float slideOffset) {

				if (getView() == null) {
					return;
				}

				 // slideOffset is 0 when collapsed and 1 when expanded, so the dim layer fades in
				 // as the sheet rises.
				 mViewBg.setAlpha(slideOffset);
			}
		});
		if (bottomSheetBehavior != null) {
			// Starts collapsed; the collapsed callback then sets the matching icon and hides the
			// dim layer.
			bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
		}

		// From here on refreshViewPager and setupPager may reset the adapter and its position.
		isPagerReady = true;

		// load player ad
		AdsManager.getInstance().requestIndividualAds(AdsPlacement.MUSIC_PLAYER_ONDEMAND, new AdLoadCallback() {
			// The ad for the on-demand player placement is shown as soon as its placement config
			// arrives; nothing here tracks whether the screen is still visible at that point.
			@Override
			public void onConfigLoaded(AdsPlacement placement, ConfigIndividualAds configIndividualAds) {
				AdsManager.getInstance().showAd(getHostActivity(), placement, configIndividualAds.getAdUnit(), null);
			}
		});

		// Fills or hides the "Playing on" banner depending on whether playback runs on another
		// device.
		loadPlayingOnDevice();
	}

	/**
	 * A brief counts as valid when it carries a nonzero song id or a non-empty name. For example,
	 * id 0 with an empty name gives false, and id 0 with a name gives true. setTitleFromObject
	 * uses the result as the saved state.
	 */
	public final boolean isValidBrief(SongBrief brief) {
		return brief != null && (brief.getSongId() != 0 || !DeviceUtils.isEmptyString(brief.getSongName()));
	}

	/**
	 * Rebuilds the pager from a fresh copy of the service queue and jumps to the service's current
	 * index, so pages match the queue after reorders, removals or shuffles.
	 */
	public void refreshViewPager() {
		if (pagerAdapter == null || mViewPagify == null) {
			return;
		}
		if (musicService != null && isPagerReady) {
			pagerAdapter.setQueue(getQueueList());
			mViewPagify.setAdapter(pagerAdapter);
			mViewPagify.setCurrentItemPosition(musicService.getCurrentIndex());
		}
	}

	/**
	 * For podcasts the repeat badge stands for the sleep timer. A nonzero SLEEP_TIMER_IN_SECOND
	 * preference shows the repeat circle, and zero hides both badges. For example, a stored 900
	 * shows the circle. Songs return early so their repeat badges are left alone.
	 */
	public void updatePodcastRepeatState() {
		if (musicService == null || musicService.getCurrentSong() == null || !musicService.getCurrentSong().isPodcast()) {
			return;
		}

		int sleepTimer = PreferenceManager.getInstance().getInt(PreferenceManager.Key.SLEEP_TIMER_IN_SECOND, 0);
		if (sleepTimer != 0) {
			mCircleSuffleRepeat.setVisibility(View.VISIBLE);
			mCircleSuffleOnce.setVisibility(View.GONE);
		} else {
			mCircleSuffleRepeat.setVisibility(View.GONE);
			mCircleSuffleOnce.setVisibility(View.GONE);
		}
	}

	/**
	 * View.OnClickListener methods.
	 */

	@Override
	public void onSingleClick(View v) {
		// Single dispatch for every registered view; each case finds any state it needs itself and
		// checks it.
		switch (v.getId()) {
		case R.id.image_view_collapse:
			closePlayer();
			break;
		case R.id.layout_see_queque: {
			// When the queue screen changes the queue, the pager is rebuilt and the new queue is
			// pushed through the socket so the other devices see the same order.
			QueueFragment fragment = QueueFragment.newInstance();
			fragment.setListener(new QueueFragment.QueueChangeListener() {
				@Override
				public void onQueueChanged() {
					refreshViewPager();
					if(musicService != null)
					{
						ArrayList<SongQueue> queue = musicService.getQueue();
						SocketManager.getInstance().syncQueue(queue);
					}
				}
			});
			// Opens as a child of the player container, so it is stacked over the player instead
			// of replacing it.
			addChildFragment(R.id.music_player_container, fragment, QueueFragment.TAG);

			GtmEvents.trackSeeQueue(getHostActivity(), currentQueue);

			// update navigation menu
			((MainActivity) getHostActivity()).updateNavigationMenu();
			AnalyticsLogger.logButtonClick("See Queue", "Music Player Screen");
			break;
		}
		case R.id.image_view_more: {
			  // open more option dialog
			  if (currentQueue == null) {
			   break;
			  }

			  // Opening the menu needs a current song, so nothing happens until currentQueue is
			  // set.
			  SongMenuDialog songMenuDialog = new SongMenuDialog(getHostActivity(), currentQueue, "Play Song", false, "Play Song", isPodcast);
			  songMenuDialog.setMenuActionListener(new SongMenuDialog.MenuActionListener() {
				   @Override
				   public void onMenuItemSelected(MenuItem item) {
					    switch (item.getId()) {
					    // Menu ids 5 and 6 both close the player; other ids need nothing more from
					    // this screen.
					    case 5:
						     closePlayer();
						     break;
					    case 6:
						     closePlayer();
						     break;
					    }
				   }

				   @Override
				   public void onOfflineRemoved(int songId) {
					    // Recomputes the download icon for the same song after its offline copy is
					    // removed.
					    updateDownloadIcon(currentQueue);
				   }

				   @Override
				   public void onSongRemoved(int songId) {
					    isFavorite = false;
					    updateFavoriteIcon();
				   }

				   @Override
				   public void onQueueChanged(int songId, boolean added) {
					    // The pager is only rebuilt when the song that was removed from the queue
					    // is the one on screen.
					    if(currentQueue != null && currentQueue.getSongId() == songId && !added && musicService != null)
					    {
						    refreshViewPager();
					    }
				   }

				   @Override
				   public void onSongSaved(int songId) {
					   isFavorite = true;
					   updateFavoriteIcon();

					   if(currentQueue != null && currentQueue.isPodcast())
					   {
						   GtmEvents.trackPodcastFavorite(getContext(), currentQueue, "null", getScreenName(), ScreenNames.MUSIC_PLAYER);
					   }
				   }

				   @Override
				   public void onShowLyrics() {
					   // Reveals lyrics by sliding the current page's swipe layout to its edge; a
					   // missing adapter or a page of another type ends up in the catch and is
					   // only logged.
					   try
					   {
						   ((ViewPagifyFragment) pagerAdapter.getCurrentFragment()).getSwipeBackLayout().smoothSlideToEdge();
					   }
					   catch (Exception e)
					   {
						   Logger.e(TAG,"swipe to show lyric");
					   }
				   }

				   @Override
				   public void onAddToPlaylist() {
					    if (currentQueue == null) {
						     return;
					    }

					    PlaylistAddToFragment playlistAddToFragment = PlaylistAddToFragment.newInstanceFromPlayer(currentQueue.getSongId(), true, currentQueue, getScreenName());

					    // set on done listener. IMPORTANT
					    playlistAddToFragment.setCallback(new PlaylistAddToFragment.OnDoneListener() {
						     // Confirms the addition through MainActivity's notification once the
						     // playlist screen reports it is done.
						     @Override
						     public void onDone() {
							      ((MainActivity) getHostActivity()).showSimpleNotification(R.drawable.ic_check_notification, getStringSafe(R.string.added_to_playlist));
						     }
					    });

					    // Opened inside the player container like the queue screen, with the song
					    // id passed alongside the queue entry.
					    addChildFragment(R.id.music_player_container, playlistAddToFragment, PlaylistAddToFragment.TAG);

					    ((MainActivity) getHostActivity()).updateNavigationMenu();
				   }

				   @Override
				   public void onPlaylistUpdated() {
				   }

				   @Override
				   public void onMarkListened(Song song) {
					   // Marking the episode listened does not change what the player shows.
				   }
			 });
			 songMenuDialog.showMenu();
			break;
		}
		case R.id.playback_iv_play:
			// When this device is the playing device, local playback starts and the socket tells
			// the others. Otherwise the remote player is started, the socket is marked playing and
			// the buttons are switched directly, because no local playback state change will do
			// it.
			if (SocketManager.getInstance().isPlayingOnThisDevice()) {
				mainActivity.play();
				SocketManager.getInstance().sendPlay();
				mainActivity.updatePlayState(true);
			} else {
				mainActivity.playRemote(true);
				SocketManager.getInstance().setPlaying(true);
				updatePlayPauseButtons(true);
				SocketManager.getInstance().sendPlay();
			}
			break;
		case R.id.playback_iv_pause:

			// Follows the same local/remote split as play; afterwards the device banner is
			// reloaded so it shows who is playing after the pause.
			if (SocketManager.getInstance().isPlayingOnThisDevice()) {
				mainActivity.pause();
				SocketManager.getInstance().sendPause(true);
				mainActivity.updatePlayState(false);
			} else {
				mainActivity.pauseRemote();
				updatePlayPauseButtons(false);
				SocketManager.getInstance().sendPause(true);
			}

			loadPlayingOnDevice();
			break;
		case R.id.playback_iv_play_previous:
			// A remote skip back only sends the current song id over the socket; local playback
			// changes tracks in MainActivity and logs the analytics event for songs, not podcasts.
			if (SocketManager.getInstance().isPlayingOnThisDevice()) {
				mainActivity.playPrevious();

				if(musicService != null) {
					SongQueue songQueue = currentQueue;

					if (songQueue != null && !isPodcast) {
						AnalyticsLogger.logSongEvent(musicService, "backwardSongClick", songQueue);
					}
				}
			} else if (musicService != null) {
				SocketManager.getInstance().sendPrevious(musicService.getCurrentSong().getSongId());
			}
			break;
		case R.id.playback_iv_play_next:
			// The condition is the reverse of previous: a null service falls through to the local
			// branch, which still calls playNext.
			if (!SocketManager.getInstance().isPlayingOnThisDevice() && musicService != null) {
				SocketManager.getInstance().sendNext(musicService.getCurrentSong().getSongId());
			} else {
				mainActivity.playNext();

				if(musicService != null) {
					SongQueue songQueue = currentQueue;

					if (songQueue != null && !isPodcast) {
						AnalyticsLogger.logSongEvent(musicService, "forwardSongClick", songQueue);
					}
				}
			}

			break;
		case R.id.playback_iv_podcast_sleep_timer:
			mainActivity.showSleepTimer();
			break;
		case R.id.playback_iv_repeat:
			// The service holds the repeat mode; the badges change when the new mode comes back
			// through updateRepeatButton.
			mainActivity.toggleRepeat();

			if(musicService != null) {
				SongQueue songQueue = currentQueue;

				if (songQueue != null && !isPodcast) {
					AnalyticsLogger.logSongEvent(musicService, "repeatSongClick", songQueue);
				}
			}
			break;
		case R.id.playback_iv_shuffle:
			// if shuffle have been clicked, refresh queue
			// because shuffle action change the order of queue
			if (musicService != null && musicService.getQueue() != null) {
				// Shuffle reorders the service queue, so the pager gets a new copy and returns to
				// the current index; otherwise the pages would keep the old order.
				mainActivity.toggleShuffle();
				pagerAdapter.setQueue(getQueueList());
				if (mViewPagify != null) {
					if (pagerAdapter != null && isPagerReady) {
						mViewPagify.setAdapter(pagerAdapter);
						mViewPagify.setCurrentItemPosition(musicService.getCurrentIndex());
					}
				}
			}

			if(musicService != null) {
				SongQueue songQueue = currentQueue;

				if (songQueue != null && !isPodcast) {
					AnalyticsLogger.logSongEvent(musicService, "shuffleSongClick", songQueue);
				}
			}
			break;
		case R.id.image_download:
			// The download flow shows its own dialogs; the analytics event is logged for songs
			// whether or not the download actually starts.
			onDownloadClick();

			if(musicService != null) {
				SongQueue songQueue = currentQueue;

				if (songQueue != null && !isPodcast) {
					AnalyticsLogger.logSongEvent(musicService, "saveOfflineSongClick", songQueue);
				}
			}
			break;
		case R.id.image_favorite:
			onFavoriteToggle();
			break;
		case R.id.playback_forward_15s_podcast:
			// The skip is reported with both analytics trackers only when a current item exists to
			// describe.
			seekForward();

			if (currentQueue != null) {
				GtmEvents.trackPodcastSkip(getContext(), currentQueue, "null", true, true, getScreenName(), ScreenNames.MUSIC_PLAYER);
				AnalyticsLogger.logPodcastEvent("skipForwardClick", currentQueue);
			}
			break;
		case R.id.playback_backward_15s_podcast:
			seekBackward();

			if (currentQueue != null) {
				GtmEvents.trackPodcastSkip(getContext(), currentQueue, "null", true, false, getScreenName(), ScreenNames.MUSIC_PLAYER);
				AnalyticsLogger.logPodcastEvent("skipBackwardClick", currentQueue);
			}

			break;
		case R.id.playback_speed_podcast:
			showSpeedPicker();
			break;
		case R.id.layout_bottom_sheet_switch:
			// Locked while a sponsored track plays. Only the two settled states toggle; a tap
			// during dragging or settling does nothing.
			if(isServiceLocked())
				break;
			if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
				bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
			} else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
				bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
			}
			break;
		case R.id.layout_bottom_sheet_nsp:
			// Opens the NspFragment dialog for the current song and logs it.
			onDownloadOrShareUnused();
			break;
		case R.id.image_view_socket_device:
			// The device picker is owned by MainActivity, so the tap is ignored under any other
			// host.
			if(getHostActivity() instanceof MainActivity)
			{
				((MainActivity)getHostActivity()).showDeviceSelector();
			}
			break;
		case R.id.layout_bottom_sheet_comment_gift:
			// Collapses the sheet after stacking the commenting screen so it is closed when the
			// user comes back.
			addChildFragment(R.id.music_player_container, CommentingFragment.newInstance(currentQueue), CommentingFragment.logTag);

			((MainActivity) getHostActivity()).updateNavigationMenu();
			bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

			GtmEvents.trackBottomSheetMenu(getContext(), "Apresiasi", getScreenName(), ScreenNames.MUSIC_PLAYER);

			if (currentQueue != null)
				AnalyticsLogger.logCommentGift("Music Player Screen", currentQueue.getSongName(), currentQueue.getArtistName());

			break;
		case R.id.layout_sponsored_timer:

			if(isServiceLocked())
				break;

			mainActivity.playNext();

			if(musicService != null) {
				SongQueue songQueue = currentQueue;

				if (songQueue != null && !isPodcast) {
					AnalyticsLogger.logSongEvent(musicService, "forwardSongClick", songQueue);
				}
			}

			break;
		}
	}

	/**
	 * Moves 15 000 ms ahead and clamps at the end. For example, at 170 000 ms of a 180 000 ms
	 * track the target 185 000 exceeds the duration, so the seek goes to 180 000.
	 */
	public final void seekForward() {
		if (musicService == null) {
			return;
		}

		int current = musicService.getCurrentPosition();
		int duration = musicService.getDuration();
		int newPosition = current + 15 * 1000;
		if (newPosition <= duration) {
			seekTo(newPosition);
		} else {
			seekTo(duration);
		}
	}

	/**
	 * Moves 15 000 ms back and clamps at the start. For example, at 9 000 ms the target is −6 000,
	 * so the seek goes to 0.
	 */
	public final void seekBackward() {
		if (musicService == null) {
			return;
		}

		int current = musicService.getCurrentPosition();
		int newPosition = current - 15 * 1000;
		if (newPosition > 0) {
			seekTo(newPosition);
		} else {
			seekTo(0);
		}
	}

	/**
	 * Pending runnables are cleared and quota checks are switched off before the host's back
	 * handling dismisses the player. The navigation menu is updated last so it reflects the screen
	 * left behind.
	 */
	public final void closePlayer() {
		// Remove runnable from handler
		pendingHandler.removeCallbacksAndMessages(null);
		shouldRefresh = false;
		getHostActivity().onBackPressed();
		((MainActivity) getHostActivity()).updateNavigationMenu();
	}

	/**
	 * Shows the no-connection dialog when offline or in offline mode, and asks guests to log in.
	 * Otherwise it toggles by the current isFavorite: unsave when set, save when not. The flag and
	 * icon change only when the server answers through onModelLoaded.
	 */
	public final void onFavoriteToggle() {
		if (!DeviceUtils.hasNetworkConnection() || SessionManager.isOfflineMode()) {
			AppDialogs.showInformationAfterSave(getContext(), getStringSafe(R.string.error_internet_unavailable_title), getStringSafe(R.string.error_internet_unavailable_message),
					getStringSafe(R.string.dialog_bt_ok), null, getScreenName());
			return;
		}

		// if user is offline (anonymous), show dialog
		if (UserOffline.isGuest()) {
			SessionUtils.showLoginDialog(getHostActivity(), null);
			return;
		}

		// toggle song choice
		if (isFavorite) {

			unsaveSong();
		} else {
			saveSong();

			// Podcast favorites use the podcast event, and the song event is logged only when
			// isPodcast is false, so each save produces one of the two.
			if(isPodcast)
			{
				SongQueue songQueue =  currentQueue;

				if(songQueue != null)
				{
					AnalyticsLogger.logPodcastEvent("addToFavoritePodcast", songQueue);
				}
			}

			LMMusicService service = musicService;
			if (service != null) {
				SongQueue songQueue = currentQueue;
				if (songQueue != null && !isPodcast) {
					AnalyticsLogger.logSongEvent(service, "addFavoriteSong", songQueue);
				}
			}
		}
	}

	/**
	 * Sends SONG_REMOVE with the song id as the path argument and the user id as a parameter; the
	 * result lands in onModelLoaded. The trackers and the socket sync fire right away without
	 * waiting for that answer.
	 */
	public final void unsaveSong() {
		if (currentQueue == null)
			return;

		RequestParams requestParams = new DefaultRequestParams();
		requestParams.put("userId", Integer.valueOf(LMApplication.getInstance().getUserId()));
		getHostActivity().requestApi(TAG, false, ApiRequest.RequestType.SONG_REMOVE, new Object[]{currentQueue.getSongId()}, requestParams, MusicPlayerFragment.this);

		SmartechTracker.trackRemoveFavourite(getContext(), currentQueue.getSongName(), currentQueue.getAlbumName(), currentQueue.getGenreName(), currentQueue.getArtistName());

		SocketManager.getInstance().syncFavorite(false);

		AppsFlyerTracker.logRemoveFavorite(getContext(), currentQueue);
	}

	/**
	 * Asks the server whether the current song is saved; the SONG_CHECK_SAVE result goes through
	 * onModelLoaded to setTitleFromObject.
	 */
	public final void checkSaved() {
		if (currentQueue == null) {
			return;
		}

		RequestParams requestParams = new DefaultRequestParams();
		requestParams.put("userId", Integer.valueOf(LMApplication.getInstance().getUserId()));
		getHostActivity().requestApi(TAG, false, ApiRequest.RequestType.SONG_CHECK_SAVE, new Object[]{currentQueue.getSongId()}, requestParams, MusicPlayerFragment.this);
	}

	/**
	 * Mirrors unsaveSong with SONG_SAVE: the answer sets isFavorite in onModelLoaded, while the
	 * trackers and the socket sync report the save immediately.
	 */
	public final void saveSong() {
		if (currentQueue == null) {
			return;
		}

		RequestParams requestParams = new DefaultRequestParams();
		requestParams.put("userId", Integer.valueOf(LMApplication.getInstance().getUserId()));
		getHostActivity().requestApi(TAG, false, ApiRequest.RequestType.SONG_SAVE, new Object[]{currentQueue.getSongId()}, requestParams, MusicPlayerFragment.this);

		SmartechTracker.trackAddFavourite(getContext(), currentQueue.getSongName(), currentQueue.getAlbumName(), currentQueue.getGenreName(), currentQueue.getArtistName());

		SocketManager.getInstance().syncFavorite(true);

		AppsFlyerTracker.logAddFavourite(getContext(), currentQueue);
	}

	/**
	 * Picks a download path. Songs flagged premium use OfflineAlacarteManager and need a
	 * connection. Other songs use DownloadUtil and need a subscriber or premium user plus a
	 * connection. Users without those rights get the Midium dialog or an upgrade prompt. A
	 * download already in progress only shows a toast.
	 */
	private void onDownloadClick() {
		if (currentQueue == null)
			return;

		if (UserOffline.isGuest()) {
			SessionUtils.showLoginDialog(getHostActivity(), null);
			return;
		}

		// get song brief from queue
		SongBrief songBrief = null;
		// Tag-station entries take the brief from the service's current song brief rather than
		// converting the queue entry; with no service the brief stays null and nothing happens.
		if (!currentQueue.isTagStation()) {
			songBrief = AppUtil.toSongBrief(currentQueue);
		} else {
			if (musicService != null) {
				songBrief = musicService.getCurrentSongBrief();
			}
		}

		if (songBrief != null) {
			if (AppUtil.isYes(songBrief.getPremiumYN())) {
				if (OfflineAlacarteManager.isDownloading(songBrief.getSongId())) {
					ToastUtils.showToastText(getContext(), getStringSafe(R.string.explore_song_option_dowloading_offline), Toast.LENGTH_LONG);
				} else {

					if (DeviceUtils.hasNetworkConnection() && !SessionManager.isOfflineMode()) {
						OfflineAlacarteManager.download(getHostActivity(), songBrief);
					} else {
						AppDialogs.showInformationAfterSave(getContext(), getStringSafe(R.string.error_internet_unavailable_title), getStringSafe(R.string.error_internet_unavailable_message),
								getStringSafe(R.string.dialog_bt_ok), null, getScreenName());
					}
				}
			} else {
				if (DownloadUtil.isDownloading(songBrief.getSongId())) {
					ToastUtils.showToastText(getContext(), getStringSafe(R.string.explore_song_option_dowloading_offline), Toast.LENGTH_LONG);
				} else {
					// Both a subscription and a premium account allow a regular download; the
					// connection check comes after the rights check so users without rights see
					// the upgrade prompt even when offline.
					if (AppUtil.isSubscriber() || UserOffline.isPremium()) {
						if (!DeviceUtils.hasNetworkConnection() || SessionManager.isOfflineMode()) {
							AppDialogs.showInformationAfterSave(getContext(), getStringSafe(R.string.error_internet_unavailable_title), getStringSafe(R.string.error_internet_unavailable_message),
									getStringSafe(R.string.dialog_bt_ok), null, getScreenName());
						} else {
							DownloadUtil.download(getHostActivity(), songBrief);
							GtmEvents.trackSaveSong(getContext(), "savethesong", new Song(songBrief), "", "metricsavethesong", getScreenName(), "", "", "Play Song", ScreenNames.MUSIC_PLAYER);

							if (isPodcast) {
								SongQueue songQueue = currentQueue;
								if (songQueue != null) {
									AnalyticsLogger.logPodcastEvent("saveOfflinePodcastClick", songQueue);
								}
							}
						}
					} else {
						if (AppUtil.isMidiumUser()) {
							DialogSongOfflineLMMidium.showDialog(getHostActivity());
						} else {
							SessionUtils.showUpgradeDialog(getHostActivity(), getStringSafe(R.string.subscription_upgrade_to_premium_message));
						}

					}
				}
			}
		}


	}

	/**
	 * Opens the NspFragment dialog for the current song and logs it; nothing happens without a
	 * current song.
	 */
	private void onDownloadOrShareUnused() {

		if (currentQueue == null)
			return;

		showNspDialog(currentQueue);
		GtmEvents.trackNsp(getContext(), currentQueue, getScreenName());
	}

	/**
	 * Shown on the activity's fragment manager, not the player's child manager.
	 */
	public final void showNspDialog(SongQueue songQueue) {
		NspFragment.newInstance(songQueue).show(getHostActivity().getSupportFragmentManager(), NspFragment.TAG);
	}

	/**
	 * OnPageChange listener methods.
	 */

	public synchronized void updatePagerPosition(int currentItemPosition) {

		// Synchronized so overlapping callers cannot interleave setQueue and the position change.
		// Empty pagers are skipped, and the queue is reloaded before moving so the target index
		// exists. Moving only when the position differs avoids an extra page change event.
		if (pagerAdapter == null || mViewPagify == null || pagerAdapter.getCount() <= 0)
			return;

		if (mViewPagify.getCurrentItemPosition() != currentItemPosition) {
			try {
				pagerAdapter.setQueue(getQueueList());
				mViewPagify.setCurrentItemPosition(currentItemPosition);
			} catch (Exception e) {
				Logger.e(TAG, e.getMessage());
			}
		}
	}

	@Override
	public void onPageScrolled(int i, float v, int i1) {

	}

	@Override
	public void onPageSelected(final int position) {
		// Every selection collapses the bottom sheet, then the real work is delayed 350 ms.
		// Earlier posts are removed first, so fast swipes act only on the last page: selecting
		// page 3 and then page 4 within 350 ms runs the check only for 4.
		currentPage = position;

		// set bottom sheet state to collapsed
		if(bottomSheetBehavior != null)
		bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

		// remove runnable from handler
		// in order to not call multiple runnable
		uiHandler.removeCallbacksAndMessages(null);
		uiHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Acts only when the selected page differs from what the service plays, so
				// programmatic moves to the current index do nothing here.
				if (musicService != null && position != musicService.getCurrentIndex() && mViewPagify != null) {
					// Free and trial users cannot change tracks by swiping; the pager snaps back
					// to the service index.
					if (AppUtil.isFreeUser() || AppUtil.isTrialUser()) {
						mViewPagify.setCurrentItemPosition(musicService.getCurrentIndex());

						fetchSongGenre();
					} else {
						// Mark as listened
						if (musicService.getCurrentSong() != null && musicService.getCurrentSong().isPodcast()) {
							// Before leaving a podcast its progress is recorded, unless it is
							// already marked listened, in which case its stored progress is reset.
							PodcastHistoryOffline podcastHistoryOffline = PodcastHistoryOffline
									.getBySongId(musicService.getCurrentSong().getSongId());
							if (podcastHistoryOffline == null || podcastHistoryOffline.markListened == 0) {
								PodcastHistoryOffline.recordProgress(musicService.getCurrentSong().getSongId(), musicService.getCurrentPosition(),
										musicService.getDuration());
							} else
								PodcastHistoryOffline.resetProgress(podcastHistoryOffline.songId);
						}

						// Only when skipping is allowed does the service switch to the swiped
						// position; otherwise the pager snaps back and the upgrade dialog opens.
						if(AppUtil.canSkipSong()) {
							// set the music service
							mainActivity.playQueuePosition(position);

							fetchSongGenre();
						}
						else
						{
							mViewPagify.setCurrentItemPosition(musicService.getCurrentIndex());

							// Lock free user
							SessionUtils.showUpgradeDialog(getHostActivity(), getString(R.string.login_error_indihome_message5));
						}
					}

					// Reset swipe mode to cover
					if (musicService != null && musicService.getCurrentSong() != null && musicService.getCurrentSong().isPodcast()
							&& swipeMode == SwipeBackLayout.DisplayMode.LYRIC) {
						// A podcast page left in lyric mode is put back to cover mode, and the
						// pager is rebuilt so the pages pick up the mode.
						swipeMode = SwipeBackLayout.DisplayMode.COVER;
						pagerAdapter.setDisplayMode(swipeMode);
						refreshViewPager();
					}
				}
			}
		}, 350L);
	}

	@Override
	public void onPageScrollStateChanged(int i) {
		// State 0 is idle, so the page's swipe-back gesture is only enabled while the pager is not
		// scrolling and the two gestures cannot run at once. A missing or foreign page fragment is
		// only logged.
		try {
			if (pagerAdapter != null) {
				ViewPagifyFragment pagifyFragment = (ViewPagifyFragment) pagerAdapter.getCurrentFragment();
				pagifyFragment.getSwipeBackLayout()
						.setEnableTouchEvent(i == 0);
			}
		} catch (Exception e) {
			Logger.e(TAG, "on page scroll state changed");
		}
	}

	@Override
	public void onPageItemClick(ViewPager viewPager, View view, int position) {
	}

	/**
	 * View Pager toggle methods.
	 */

	public final void setupPager() {

		// The bottom sheet handler in MainActivity is dropped first so it no longer runs while the
		// full player is open.
		if (mainActivity != null) {
			// Remove bottom sheet handler
			mainActivity.removeBottomSheetHandler();
		}

		// Creates the adapter once if initViews did not, because no song was loaded then.
		if (pagerAdapter == null) {
			try {
				pagerAdapter = new MusicPagerAdapter(getChildFragmentManager(), getQueueList(),
						this, this);
				mViewPagify.setAdapter(pagerAdapter);
			}
			catch (Exception e)
			{
				Logger.e(TAG, e.getMessage());
			}
		}

		if (mViewPagify != null) {
			// The normal path: reload the queue copy, reattach and jump to the current index. Both
			// outcomes return, so the service bind below runs only when the service is missing or
			// the pager is not ready.
			if (pagerAdapter != null && musicService != null && isPagerReady) {
				try {
					pagerAdapter.setQueue(getQueueList());
					mViewPagify.setAdapter(pagerAdapter);
					mViewPagify.setCurrentItemPosition(musicService.getCurrentIndex());
					return;
				} catch (Exception e) {
					Logger.e(TAG, "handle viewpagify blank");
					return;
				}
			}
		}

		// With no service the screen cannot show anything, so MainActivity is asked to bind it.
		if (musicService == null) {
			// prompt user again to initialize music service, if it is null
			((MainActivity) getHostActivity()).bindMusicService();
		}
	}

	/**
	 * Takes currentQueue and isPodcast from the service's current song, then builds the pager. The
	 * seek bars are disabled after updateSeekBar, so both stay disabled until the next
	 * updateSeekBar call with a nonzero duration. Only the main bar gets this fragment as its
	 * listener.
	 */
	public final void initPlayerViews() {
		if (musicService == null) {
			return;
		}

		if (musicService.getCurrentSong() != null) {
			currentQueue = musicService.getCurrentSong();
			isPodcast = currentQueue.isPodcast();
		}

		updateSeekBar(musicService.getDuration(), musicService.getCurrentPosition(), musicService.getBufferedPosition());
		mSbPlaybackTimer.setEnabled(false);
		mSbPlaybackTimer.setOnSeekBarChangeListener(this);
		mSbPlaybackTimerSmartShuffle.setEnabled(false);

		pagerAdapter = new MusicPagerAdapter(getChildFragmentManager(), getQueueList(), this, this);
		if (mViewPagify != null) {
			mViewPagify.setAdapter(pagerAdapter);
			mViewPagify.setOnItemClickListener(this);
			mViewPagify.addOnPageChangeListener(this);
			mViewPagify.setCurrentItemPosition(musicService.getCurrentIndex());
			// Swiping is allowed only when the app allows it, the user is neither free nor trial,
			// and no sponsored track is playing; updatePodcastControls and checkSponsoredTimer
			// recompute the same condition.
			mViewPagify.setEnableSwipeViewPager(AppUtil.canSwipe() && !AppUtil.isFreeUser() && !AppUtil.isTrialUser() && !isServiceLocked());
		}
	}

	@Override
	public void onSwipeProgress(float progress, float scrollPixels) {

	}

	@Override
	public void onSwipeBackStart(View view) {
	}

	/**
	 * Takes the display mode from the current page after a swipe. In lyric mode the lyrics are
	 * shown 500 ms later, and earlier posts are cancelled so repeated swipes show them once. Cast
	 * failures are caught and logged.
	 */
	@Override
	public void onSwipeBackFinished(View scrollChild) {

		try {
			final ViewPagifyFragment pagify = (ViewPagifyFragment) pagerAdapter.getCurrentFragment();
			if(pagify != null) {
				swipeMode = pagify.getSwipeBackLayout().getMode();

				if (musicService != null && swipeMode  == SwipeBackLayout.DisplayMode.LYRIC) {
					lyricHandler.removeCallbacksAndMessages(null);
					lyricHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							pagify.setLyricVisible(true);
						}
					}, 500L);
				}

			}

		} catch (Exception e) {
			Logger.e(TAG, "onViewSwipeFinished");
		}
	}

	/**
	 * SeekBar listener.
	 */

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only user drags update the position label here; playback ticks go through updateSeekBar,
		// which skips the label while isSeeking is true.
		if (fromUser && isSeeking) {
			if (mTvPlaybackTimerCurrentPosition != null) {
				mTvPlaybackTimerCurrentPosition.setText(AppUtil.formatTime(progress));
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

		// The media player is read through MainActivity's service, which can be null when the bind
		// has not completed.
		if(getMediaPlayer() ==null)
		{
			Logger.d(SocketManager.TAG, "getCurrentMediaPlayer() is null");
		}

		// Without a player, or during a cast session, isSeeking stays false, so
		// onStopTrackingTouch drops the drag and the next updateSeekBar moves the thumb back.
		if (getMediaPlayer() != null && !isMainActivityBusy()) {
			isSeeking = true;
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

		if (!isSeeking) {
			return;
		}

		isSeeking = false;

		seekTo(seekBar.getProgress());
	}

	/**
	 * Applies a seek in milliseconds. On this device it either queues a pending seek, when there
	 * is no local player or a cast session is active, or seeks directly and resumes. The position
	 * is then sent as a percentage over the socket. For another device it converts against the
	 * remote duration and moves the remote player when the socket send succeeds.
	 */
	public final void seekTo(int progress) {
		if (musicService != null) {

			if (SocketManager.getInstance().isPlayingOnThisDevice()) {
				if (isMainActivityBusy() || musicService.getMediaPlayer() == null) {

					// The service keeps the target and prepares playback, so the seek is applied
					// once the player is ready.
					musicService.setPendingSeek(true);
					musicService.setSeekPosition(progress);
					musicService.preparePlayback();
				} else {

					// The target is 20 ms before the requested position. A buffering player
					// returns here, which skips resuming, the button update and the socket sync.
					musicService.seekTo(progress - 20);
					if (musicService.isBuffering()) {
						return;
					}
					musicService.startPlayback();

					int second = AppUtil.toSeconds(musicService.getCurrentPosition());

					// Listen duration is tracked only after at least 60 seconds of playback, using
					// the position after the seek.
					if (second >= 60) {
						GtmEvents.trackListenDuration(getContext(), musicService.getCurrentSong(), musicService.isPlaying(), second);
					}
				}

				updatePlayPauseButtons(musicService.isPlaying());
				// For example, progress 90 000 of a 180 000 ms track gives 50. Sync is turned off
				// in the service when the socket accepts the seek.
				int progressPercent = (int) (((double) progress / musicService.getDuration()) * 100);
				if (SocketManager.getInstance().sendSeek(progressPercent)) {
					musicService.setSyncEnabled(false);
				}
			} else if (musicService != null && mainActivity != null) {
				int duration = mainActivity.getRemoteDuration();
				if (duration == 0) {
					return;
				}
				// The zero check above keeps this from dividing by zero; for example, 30 000 of a
				// 120 000 ms remote track gives 25.
				int progressPercent = (int) (((double) progress / duration) * 100);
				if (SocketManager.getInstance().sendSeek(progressPercent)) {
					mainActivity.seekRemote(duration, progress);
				}
			}
		}
	}

	/**
	 * Goes through MainActivity's current service rather than the musicService field, so a service
	 * bound after initData is still seen.
	 */
	private MusicPlayer getMediaPlayer() {
		if (mainActivity == null || mainActivity.getMusicService() == null) {
			return null;
		}
		return mainActivity.getMusicService().getMediaPlayer();
	}

	/**
	 * Clears both bars and labels only when there is no player or no loaded source; with a source
	 * the values are left as they are.
	 */
	public void resetSeekBar() {
		if (getMediaPlayer() == null || getMediaPlayer().getCurrentSource() == null) {
			if (mSbPlaybackTimer != null) {
				mSbPlaybackTimer.setMax(0);
				mSbPlaybackTimer.setProgress(0);
				mSbPlaybackTimer.setSecondaryProgress(0);
				mSbPlaybackTimer.setEnabled(false);
			}

			if (mSbPlaybackTimerSmartShuffle != null) {
				mSbPlaybackTimerSmartShuffle.setMax(0);
				mSbPlaybackTimerSmartShuffle.setProgress(0);
				mSbPlaybackTimerSmartShuffle.setSecondaryProgress(0);
				mSbPlaybackTimerSmartShuffle.setEnabled(false);
			}

			if (mTvPlaybackTimerCurrentPosition != null) {
				mTvPlaybackTimerCurrentPosition.setText("0:00");
			}

			if (mTvPlaybackTimerDuration != null) {
				mTvPlaybackTimerDuration.setText("0:00");
			}
		}
	}

	/**
	 * Podcast controls are updated first because they refresh isPodcast, which the shuffle and
	 * repeat updates read to skip podcasts. The device button is hidden for guests.
	 */
	public void refreshPlaybackState() {
		// if service is null, prevent refresh playback state
		if (musicService == null)
			return;

		updatePodcastControls();

		// set all state of playback button by service value
		updateShuffleButton(musicService.isShuffleOn());
		updateRepeatButton(musicService.getRepeatMode());
		updatePlayPauseButtons(musicService.isPlaying());

		shouldRefresh = true;

		if(mImgDeviceSocket != null){
			if (UserOffline.isGuest()) mImgDeviceSocket.setVisibility(View.GONE);
			else mImgDeviceSocket.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Keeps exactly one of play and pause visible; the visibility checks avoid redundant calls,
	 * and either view may be null before binding.
	 */
	public void updatePlayPauseButtons(boolean playing) {
		if (playing) {
			if (mIvPlaybackPlay != null && mIvPlaybackPlay.getVisibility() != View.GONE)
				mIvPlaybackPlay.setVisibility(View.GONE);

			if (mIvPlaybackPause != null && mIvPlaybackPause.getVisibility() != View.VISIBLE)
				mIvPlaybackPause.setVisibility(View.VISIBLE);
		} else {
			if (mIvPlaybackPlay != null && mIvPlaybackPlay.getVisibility() != View.VISIBLE)
				mIvPlaybackPlay.setVisibility(View.VISIBLE);

			if (mIvPlaybackPause != null && mIvPlaybackPause.getVisibility() != View.GONE)
				mIvPlaybackPause.setVisibility(View.GONE);
		}
	}

	/**
	 * Mode 0 shows both repeat badges, mode 1 only the repeat circle, and mode 2 neither; the icon
	 * is the same in all three, and other values change nothing. Podcasts are skipped because the
	 * badge stands for the sleep timer there.
	 */
	public void updateRepeatButton(int mode) {
		if (mIvPlaybackRepeat != null && !isPodcast) {
			switch (mode) {
			case 0:
				mIvPlaybackRepeat.setImageDrawable(AppUtil.getDrawable(getContext(), R.drawable.ic_playback_repeat));
				mCircleSuffleRepeat.setVisibility(View.VISIBLE);
				mCircleSuffleOnce.setVisibility(View.VISIBLE);
				break;
			case 1:
				mIvPlaybackRepeat.setImageDrawable(AppUtil.getDrawable(getContext(), R.drawable.ic_playback_repeat));
				mCircleSuffleRepeat.setVisibility(View.VISIBLE);
				mCircleSuffleOnce.setVisibility(View.GONE);
				break;
			case 2:
				mIvPlaybackRepeat.setImageDrawable(AppUtil.getDrawable(getContext(), R.drawable.ic_playback_repeat));
				mCircleSuffleRepeat.setVisibility(View.GONE);
				mCircleSuffleOnce.setVisibility(View.GONE);
				break;
			}
		}
	}

	/**
	 * The icon stays the same; only the active circle shows whether shuffle is on. Podcasts are
	 * skipped since their shuffle button is hidden.
	 */
	public void updateShuffleButton(boolean shuffle) {
		if (mIvPlaybackShuffle != null && !isPodcast) {
			if(shuffle){
				mIvPlaybackShuffle.setImageDrawable(AppUtil.getDrawable(getContext(), R.drawable.ic_playback_suffle));
				mCircleSuffleActive.setVisibility((View.VISIBLE));
			} else {
				mIvPlaybackShuffle.setImageDrawable(AppUtil.getDrawable(getContext(), R.drawable.ic_playback_suffle));
				mCircleSuffleActive.setVisibility((View.GONE));
			}
		}
	}

	/**
	 * Disabled state swaps in a dimmed icon as well as blocking taps.
	 */
	public void setPreviousEnabled(boolean enabled) {
		if (enabled) {
			if (mIvPlaybackPlayPrevious != null) {
				mIvPlaybackPlayPrevious.setImageResource(R.drawable.ic_playback_prev);
				mIvPlaybackPlayPrevious.setEnabled(true);
			}
		} else {
			if (mIvPlaybackPlayPrevious != null) {
				mIvPlaybackPlayPrevious.setImageResource(R.drawable.ic_prev_disable);
				mIvPlaybackPlayPrevious.setEnabled(false);
			}
		}
	}

	/**
	 * Same pattern as the previous button, with its own pair of icons.
	 */
	public void setNextEnabled(boolean enabled) {
		if (enabled) {
			if (mIvPlaybackPlayNext != null) {
				mIvPlaybackPlayNext.setImageResource(R.drawable.ic_playback_next);
				mIvPlaybackPlayNext.setEnabled(true);
			}
		} else {
			if (mIvPlaybackPlayNext != null) {
				mIvPlaybackPlayNext.setImageResource(R.drawable.ic_next_disable);
				mIvPlaybackPlayNext.setEnabled(false);
			}
		}
	}

	/**
	 * Only blocks taps; the icon is left as is.
	 */
	public void setPlayEnabled(boolean enabled) {
		if (enabled) {
			if (mIvPlaybackPlay != null) {
				mIvPlaybackPlay.setEnabled(true);
			}
		} else {
			if (mIvPlaybackPlay != null) {
				mIvPlaybackPlay.setEnabled(false);
			}
		}
	}

	public int getCurrentPage() {
		return currentPage;
	}

	/**
	 * Called with millisecond values. A zero duration empties and disables both bars. Otherwise
	 * the max is only set when it changes, the progress is skipped while the user drags, and only
	 * the main bar is enabled; the smart shuffle bar always stays disabled. Every call ends in the
	 * sponsored timer check.
	 */
	public void updateSeekBar(int duration, int position, int bufferProgress) {

		if (mSbPlaybackTimer == null || mSbPlaybackTimerSmartShuffle == null)
			return;

		if (duration == 0) {
			mSbPlaybackTimer.setMax(0);
			mSbPlaybackTimer.setProgress(0);
			mSbPlaybackTimer.setSecondaryProgress(0);
			mSbPlaybackTimer.setEnabled(false);

			mSbPlaybackTimerSmartShuffle.setMax(0);
			mSbPlaybackTimerSmartShuffle.setProgress(0);
			mSbPlaybackTimerSmartShuffle.setSecondaryProgress(0);
			mSbPlaybackTimerSmartShuffle.setEnabled(false);
		} else {
			if (mSbPlaybackTimer.getMax() != duration) {
				mSbPlaybackTimer.setMax(duration);
			}

			if (!isSeeking) {
				mSbPlaybackTimer.setProgress(position);
			}
			mSbPlaybackTimer.setSecondaryProgress(bufferProgress);
			mSbPlaybackTimer.setEnabled(true);

			if (mSbPlaybackTimerSmartShuffle.getMax() != duration) {
				mSbPlaybackTimerSmartShuffle.setMax(duration);
			}

			if (!isSeeking) {
				mSbPlaybackTimerSmartShuffle.setProgress(position);
			}
			mSbPlaybackTimerSmartShuffle.setSecondaryProgress(bufferProgress);
			mSbPlaybackTimerSmartShuffle.setEnabled(false);
		}

		if (mTvPlaybackTimerDuration != null) {
			mTvPlaybackTimerDuration.setText(AppUtil.formatTime(duration));
		}

		if (!isSeeking && mTvPlaybackTimerCurrentPosition != null) {
			mTvPlaybackTimerCurrentPosition.setText(AppUtil.formatTime(position));
		}

		checkSponsoredTimer(position);
	}

	/**
	 * Returns a new list holding the service queue's entries, or an empty list without a service
	 * or queue, so the adapter never holds the service's own list and only changes on the next
	 * setQueue.
	 */
	public final ArrayList<SongQueue> getQueueList() {
		ArrayList<SongQueue> queueList = new ArrayList<>();
		if (musicService != null && musicService.getQueue() != null) {
			queueList.addAll(musicService.getQueue());
		}

		return queueList;
	}

	public void setShouldRefresh(boolean shouldRefresh) {
		this.shouldRefresh = shouldRefresh;
	}

	/**
	 * Receives the SONG_CHECK_SAVE model: a valid SongBrief means saved, and null or any other
	 * model type means not saved.
	 */
	public final void setTitleFromObject(Object obj) {

		if (obj instanceof SongBrief) {
			isFavorite = isValidBrief((SongBrief) obj);
		} else {
			isFavorite = false;
		}

		// set favorite button image dynamically to user choice
		updateFavoriteIcon();
	}

	/**
	 * Besides the icon, the flag is sent over the socket when this device is the playing one and
	 * written onto the service's current song, so other screens reading that song see the same
	 * state.
	 */
	public final void updateFavoriteIcon() {
		if (isFavorite) {
			mImgFavorite.setImageResource(R.drawable.ic_playback_favorited);
		} else {
			mImgFavorite.setImageResource(R.drawable.ic_love);
		}

		if(SocketManager.getInstance().isPlayingOnThisDevice())
		{
			SocketManager.getInstance().syncFavorite(isFavorite);
		}

		if(musicService!= null && musicService.getCurrentSong()!=null)
		{
			musicService.getCurrentSong().setFavourite(isFavorite);
		}
	}

	/** The like state that another device of the user sent over the socket. */
	public void updateLikeButton(boolean like) {
		// Unlike updateFavoriteIcon, this changes only the flag and the icon, so a state that came
		// from the socket is not sent back out or written to the song.
		isFavorite = like;
		setFavoriteIcon(like);
	}

	/**
	 * Icon only; isFavorite is left unchanged.
	 */
	public void setFavoriteIcon(boolean favorite) {
		if (favorite) {
			mImgFavorite.setImageResource(R.drawable.ic_playback_favorited);
			return;
		}
		mImgFavorite.setImageResource(R.drawable.ic_love);
	}

	/**
	 * refresh song detail value
	 */

	public void refreshSongDetail(SongQueue songQueue) {

		// songQueue must not be null because it is read right away. currentQueue and isPodcast are
		// set before the helpers below because checkSaved, updatePodcastControls, fetchSongPrice
		// and fetchSongGenre all read them.
		mTvSongTitle.setText(songQueue.getSongName());
		mTvSongArtist.setText(songQueue.getArtistName());

		// refill current queue
		currentQueue = songQueue;

		isPodcast = songQueue.isPodcast();

		// update download icon
		updateDownloadIcon(songQueue);

		updateSponsoredLayout();

		// check whether song is saved or not
		checkSaved();

		// recheck free song quota
		checkFreeQuota();

		// update controls depends on song type (music, podcast)
		updatePodcastControls();

		// fetch nsp price
		fetchSongPrice();

		fetchSongGenre();
	}

	/**
	 * Requests SONG_PRICE for the current song; SongDetailCallback uses the answer to decide the
	 * comment, gift and lyric entries and the coachmarks.
	 */
	public final void fetchSongPrice() {
		if (currentQueue != null) {
			RequestParams requestParams = new DefaultRequestParams();
			requestParams.put("songId", Integer.valueOf(currentQueue.getSongId()));

			MapiClient.request(ApiRequest.RequestType.SONG_PRICE, new Object[0], requestParams, new SongDetailCallback(this));
		}
	}

	/**
	 * The sponsored banner shows for sponsored songs. While the sponsored part plays, the smart
	 * shuffle control set is shown; once it is not playing, the regular set returns and the timer
	 * shows "X". Nothing changes without a service.
	 */
	public final void updateSponsoredLayout()
	{
			if(musicService != null) {
				if (musicService.isSponsoredSong()) {
					layoutSponsored.setVisibility(View.VISIBLE);

					if(musicService.isSponsoredPlaying())
					{
						setSmartShuffleLayout(false);

					}
					else
					{
						setSmartShuffleLayout(true);
						textViewSponsoredTimer.setText("X");
					}

				} else {
					layoutSponsored.setVisibility(View.GONE);

					setSmartShuffleLayout(true);
					textViewSponsoredTimer.setText("X");
				}
			}
	}

	/**
	 * Only songs without a genre id are fetched. The answer replaces currentQueue with a full
	 * entry converted from the song detail, and playback state is refreshed; a destroyed view
	 * drops the answer.
	 */
	public final void fetchSongGenre() {

		if (currentQueue != null && TextUtils.isEmpty(currentQueue.getGenreId())) {
			RequestParams requestParams = new DefaultRequestParams();
			MapiClient.request(ApiRequest.RequestType.SONG_DETAIL, new Object[]{currentQueue.getSongId()}, requestParams, new ModelResponseListener() {
				@Override
				public void onModelLoaded(ApiRequest.RequestType type, BaseModel model) {
					if (getView() == null || getContext() == null) {
						return;
					}

					currentQueue = AppUtil.toSongQueue((Song) model, true, "Play Song");

					refreshPlaybackState();
				}

				@Override
				public void onMapLoaded(ApiRequest.RequestType type, Map objectMap) {

				}

				@Override
				public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {

				}

				@Override
				public void onPageLoaded(ApiRequest.RequestType type, PagingList pagingList) {

				}

				@Override
				public void onFailure2(ApiRequest.RequestType type, ApiErrorResponse message) {

				}
			});
		}
	}

	/**
	 * Swaps control sets by type: podcasts get the 15-second skips, speed and sleep timer, and
	 * songs get next, previous, repeat and shuffle. It also recomputes whether swiping is allowed.
	 * It needs a service, a current song and a live view.
	 */
	public final void updatePodcastControls() {

		if (musicService == null || currentQueue == null) {
			return;
		}

		if (getView() == null) {
			return;
		}

		isPodcast = currentQueue.isPodcast();

		if (isPodcast) {
			mIvForward15sPodcast.setVisibility(View.VISIBLE);
			mIvBackward15sPodcast.setVisibility(View.VISIBLE);
			mTvSpeedPodcast.setVisibility(View.VISIBLE);
			mIvSleepTimerPodcast.setVisibility(View.VISIBLE);

			// gone
			mIvPlaybackPlayNext.setVisibility(View.GONE);
			mIvPlaybackPlayPrevious.setVisibility(View.GONE);
			mIvPlaybackRepeat.setVisibility(View.GONE);
			mIvPlaybackShuffle.setVisibility(View.GONE);
			updatePodcastRepeatState();
			updateSpeedText();
		} else {
			mIvForward15sPodcast.setVisibility(View.GONE);
			mIvBackward15sPodcast.setVisibility(View.GONE);
			mTvSpeedPodcast.setVisibility(View.GONE);
			mIvSleepTimerPodcast.setVisibility(View.GONE);

			// visible
			mIvPlaybackPlayNext.setVisibility(View.VISIBLE);
			mIvPlaybackPlayPrevious.setVisibility(View.VISIBLE);
			mIvPlaybackRepeat.setVisibility(View.VISIBLE);
			mIvPlaybackShuffle.setVisibility(View.VISIBLE);
		}

		mViewPagify.setEnableSwipeViewPager(AppUtil.canSwipe() && !AppUtil.isFreeUser() && !AppUtil.isTrialUser() && !isServiceLocked());

	}

	/**
	 * Removes ".0" from the stored speed: 1.0 gives "1x", 2.0 gives "2x", 1.5 stays "1.5x" and 0.5
	 * stays "0.5x".
	 */
	public final void updateSpeedText() {
		String speed = String.valueOf(PreferenceManager.getInstance().getFloat(PreferenceManager.Key.PODCAST_PLAYBACK_SPEED, 1.0f));
		mTvSpeedPodcast.setText(speed.replace(".0", "") + "x");
	}

	/**
	 * Runs on every seek bar update, but only within the first lock-timer seconds plus one of the
	 * track.
	 */
	public final void checkSponsoredTimer(int position)
	{
		if(musicService == null)
			return;

		int second = AppUtil.toSeconds(position);

		int maxtime = AppConfigOffline.getSmartshuffleLockTimer();

			// With a lock timer of 30 and a position of 12 000 ms, second is 12, so the timer
			// shows 18 while the sponsored track plays.
			if(second <= maxtime +1 ) {
				if (musicService.isSponsoredPlaying()) {
					setSmartShuffleLayout(false);
					textViewSponsoredTimer.setText(String.valueOf(maxtime - second ));
				} else {
					if (musicService.isSponsoredSong()) {
						setSmartShuffleLayout(true);
						textViewSponsoredTimer.setText("X");

						// Once the sponsored part stops inside the window, the regular controls
						// come back and swiping is re-evaluated; this branch runs again on each
						// update that still falls inside the window.
						mViewPagify.setEnableSwipeViewPager(AppUtil.canSwipe() && !AppUtil.isFreeUser() && !AppUtil.isTrialUser() && !isServiceLocked());

						//Lock free user
						if (!UserOffline.isGuest() && !UserOffline.isPremiumNotExpired()) {

							// Logged-in users without an active premium get the upgrade dialog
							// here; guests do not.
							SessionUtils.showUpgradeDialog(getHostActivity(), getString(R.string.login_error_indihome_message5));
						}
					}
				}
			}

	}

	/**
	 * true shows the regular controls, seek bar, queue, download, favorite and more buttons; false
	 * shows their smart shuffle counterparts. The two sets are always toggled as opposite pairs.
	 */
	public final void setSmartShuffleLayout(boolean sponsored)
	{
		if(sponsored) {
			mPlaybackControllerContainer.setVisibility(View.VISIBLE);
			mPlaybackControllerContainerSmartShuffle.setVisibility(View.GONE);

			frameLayoutDownload.setVisibility(View.VISIBLE);
			frameLayoutFavorite.setVisibility(View.VISIBLE);
			frameLayoutDownloadSmartShuffle.setVisibility(View.GONE);
			frameLayoutFavoriteSmartShuffle.setVisibility(View.GONE);
			imageViewMore.setVisibility(View.VISIBLE);
			imageViewMoreSmartShuffle.setVisibility(View.GONE);

			layoutSeeQueue.setVisibility(View.VISIBLE);
			layoutSeeQueueSmartShuffle.setVisibility(View.GONE);

			mSbPlaybackTimer.setVisibility(View.VISIBLE);
			mSbPlaybackTimerSmartShuffle.setVisibility(View.GONE);
		}
		else
		{
			mPlaybackControllerContainer.setVisibility(View.GONE);
			mPlaybackControllerContainerSmartShuffle.setVisibility(View.VISIBLE);

			frameLayoutDownload.setVisibility(View.GONE);
			frameLayoutFavorite.setVisibility(View.GONE);
			frameLayoutDownloadSmartShuffle.setVisibility(View.VISIBLE);
			frameLayoutFavoriteSmartShuffle.setVisibility(View.VISIBLE);
			imageViewMore.setVisibility(View.GONE);
			imageViewMoreSmartShuffle.setVisibility(View.VISIBLE);

			layoutSeeQueue.setVisibility(View.GONE);
			layoutSeeQueueSmartShuffle.setVisibility(View.VISIBLE);

			mSbPlaybackTimer.setVisibility(View.GONE);
			mSbPlaybackTimerSmartShuffle.setVisibility(View.VISIBLE);
		}


	}

	/**
	 * False when no service is bound, the same as when nothing is playing.
	 */
	public final boolean isServicePlaying()
	{
		if(musicService != null)
			return musicService.isPlaying();

		return false;
	}

	/**
	 * Sets up the handler, the host activity reference and the service reference that the rest of
	 * the fragment relies on; the host is assumed to be MainActivity.
	 */
	@Override
	public void initData() {
		uiHandler = new Handler();

		mainActivity = (MainActivity) getHostActivity();
		musicService = mainActivity.getMusicService();

		// initialize animation
		blinkAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.blink);
	}

	public void onLyricOpened() {
	}

	public void onLyricClosed() {
	}

	public void onLyricLoaded() {
	}

	public void onEmptyViewClick(View view) {
	}

	/**
	 * States 0 and 1 both show the same 3-second sync notice; any other state shows nothing.
	 */
	@Override
	public void onLyricStateChanged(int state) {
		if (state == 0) {
			((MainActivity) getHostActivity()).showNotificationBar(R.drawable.ic_informationbdc4d2,
					getString(R.string.lyric_process_sync), true, true, 3000L, null);
			return;
		}
		if (state == 1) {
			((MainActivity) getHostActivity()).showNotificationBar(R.drawable.ic_informationbdc4d2,
					getString(R.string.lyric_process_sync), true, true, 3000L, null);
		}
	}

	/**
	 * Re-registers the listeners removed in onPause. It then refreshes the sponsored layout, runs
	 * the quota check and rebuilds the pager, so returning to the screen picks up changes made
	 * while it was hidden. The screen is logged under the podcast or music name.
	 */
	@Override
	public void onResume() {
		super.onResume();

		setClickListeners(imageViewCollapse, layoutSeeQueue, imageViewMore, mIvPlaybackShuffle, mIvPlaybackPlayPrevious, mIvPlaybackPause,
				mIvPlaybackPlay, mIvPlaybackPlayNext, mIvPlaybackRepeat, mImgDownload, mImgFavorite);

		updateSponsoredLayout();

		checkFreeQuota();
		setupPager();

		if (isPodcast) {
			AnalyticsLogger.logScreen(getHostActivity(), "Podcast Player Screen", TAG);
		} else {
			AnalyticsLogger.logScreen(getHostActivity(), "Music Player Screen", TAG);
		}

		GtmEvents.trackScreenView(getContext(), "Play Song", ScreenNames.MUSIC_PLAYER);

	}

	public void checkFreeQuota() {

		// Skipped without a context, after closePlayer, for offline songs, and when another
		// fragment sits on top of the player container.
		if (getContext() == null || !shouldRefresh)
			return;

		// Show the snackbar
		if (currentQueue != null
				&& !DownloadUtil.isOfflineSong(currentQueue.getSongId())
				&& getHostActivity().findFragment(R.id.music_player_container) instanceof MusicPlayerFragment) {

		// if no internet connection
		if (!DeviceUtils.hasNetworkConnection()) {
			((MainActivity) getHostActivity()).showNotificationBar(R.drawable.ic_notif_offline, getString(R.string.notif_no_internet), false, false, 5 * 1000L, null);
			// No connection shows the offline notification for 5 seconds and records the lost
			// connection with the analytics trackers.
			notificationState = NotificationState.NO_INTERNET_CONNETION;

			// gtm
			GtmEvents.trackConnectionLost(getContext(), currentQueue);
			AnalyticsLogger.logPlaybackEvent("lostConnection", currentQueue);
		} else if (notificationState != NotificationState.FREE_KUOTA) {
			// show the free quota notification at most once a day
			PreferenceManager pm = PreferenceManager.getInstance();
			// The stored value is compared as a yyyyMMdd string, so the FREE_KUOTA state is
			// reached at most once per calendar day; an empty stored value never matches and
			// counts as not shown yet.
			PreferenceManager.Key key = PreferenceManager.Key.LAST_SHOW_NOTIF_FREE_KUOTA_TELKOMSEL;
			String lastShowNotif = pm.getString(key, "");
			String currentDate = DateUtils2.formatNow("yyyyMMdd");

			if (!lastShowNotif.equalsIgnoreCase(currentDate)) {
				PreferenceManager.getInstance().putString(key, currentDate);

				notificationState = NotificationState.FREE_KUOTA;
			}
		}
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// Only the listeners added in onResume are removed; the rest stay registered from
		// initViews.
		clearClickListeners(imageViewCollapse, layoutSeeQueue, imageViewMore, mIvPlaybackShuffle, mIvPlaybackPlayPrevious, mIvPlaybackPause,
				mIvPlaybackPlay, mIvPlaybackPlayNext, mIvPlaybackRepeat, mImgDownload, mImgFavorite);
	}

	@Override
	public void onModelLoaded(ApiRequest.RequestType type, BaseModel model) {
		// Results of the requestApi calls: SONG_SAVE sets the favorite, SONG_CHECK_SAVE passes the
		// model to setTitleFromObject, and SONG_REMOVE clears the flag at once while the icon is
		// updated only for a non-null model.
		switch (type) {
		case SONG_SAVE:
			isFavorite = true;
			updateFavoriteIcon();
			break;
		case SONG_CHECK_SAVE:
			setTitleFromObject(model);
			break;
		case SONG_REMOVE:
			isFavorite = false;
			setUnlikeState(model);
			break;

		}
	}

	/**
	 * A null model leaves the icon and the socket untouched even though the caller has already
	 * cleared isFavorite.
	 */
	public final void setUnlikeState(BaseModel model) {
		if (model != null) {
			isFavorite = false;
			updateFavoriteIcon();
		}
	}

	/**
	 * Failures of the save, check and remove requests leave the icon and flag unchanged.
	 */
	@Override
	public void onFailure2(ApiRequest.RequestType type, ApiErrorResponse message) {
	}

	/**
	 * The dangdut theme saves the current status bar color for onScreenStop, then swaps the
	 * background, icons and rounded shapes and hides the rounded view. Other themes use the
	 * day/night color and show the rounded view.
	 */
	private void applyThemeBackground() {
		if(AppUtil.isDangdutTheme()) {

			savedStatusBarColor = getHostActivity().getStatusBarColor();

			mRootLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_mp_dangdut));
			mViewRounded.setVisibility(View.GONE);
			mTvSeeQueue.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
			imageViewMore.setImageResource(R.drawable.ic_more_horizontal_white);
			imageViewCollapse.setImageResource(R.drawable.ic_collapse_white);

			layoutSeeQueue.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_rounded15_line_white));

			mImgRoundedInside.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_half_circle_mp_dangdut));
			mImgRoundedBackground.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_half_circle_mp2_dangdut));
			mImgRoundedBackground.setAlpha(0.1f);

			mIvPlaybackPlay.setImageResource(R.drawable.ic_playback_play_dangdut);
			mIvPlaybackPause.setImageResource(R.drawable.ic_playback_pause_dangdut);
		} else {
			mRootLayout.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_day_f5f7fa_night_181c2f));
			mViewRounded.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Guests skip this. When playback runs elsewhere, the server's map of device ids to JSON
	 * device entries is read, and the first entry marked as playing fills the "Playing on" banner.
	 * A failed or empty response leaves the banner as it was, and playing on this device hides it.
	 */
	public void loadPlayingOnDevice(){
		if (UserOffline.isGuest()) {
			return;
		}
		if (!SocketManager.getInstance().isPlayingOnThisDevice()) {
			ApiHelper.fetchTrafficChecker(new ApiHelper.ResponseListener<TrafficChecker>() {
				@Override public void onFailure(Call<TrafficChecker> call, Throwable t) {
				}

				@Override public void onResponse(Call<TrafficChecker> call, Response<TrafficChecker> response) {
					ArrayList<ItemOptionDevice> arrayList = new ArrayList<>();
					if (response.isSuccessful()) {
						Map<String, String> data = response.body().getData();
						if (data != null && data.size() > 0) {
							for (Map.Entry<String, String> entry : data.entrySet()) {
								String key = entry.getKey();
								DeviceUnit deviceUnit = AppUtil.fromJson(entry.getValue(), DeviceUnit.class);
								// Each entry is flagged as this device when its key matches the
								// socket's device id.
								arrayList.add(new ItemOptionDevice(deviceUnit, key, key.equals(SocketManager.getInstance().getDeviceId())));

							}
						}
						if (arrayList.size() > 0) {
							for (ItemOptionDevice device : arrayList) {
								if (device.getDeviceUnit().isPlay()) {
									String playOn = "Playing on "+ AppUtil.capitalize(device.getDeviceUnit().getDevicePlayer())+
											" Player (" + AppUtil.capitalize(device.getDeviceUnit().getPlayingOn() + ")");
									if (mViewPlayOn != null) mViewPlayOn.setVisibility(View.VISIBLE);
									if (mTextPlayOn != null) mTextPlayOn.setText(playOn);
									break;
								}
							}
						}
					}

				}
			});
		}else {
			if (mViewPlayOn != null) mViewPlayOn.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides the banner without asking the server again.
	 */
	public void hidePlayOn() {
		if (mViewPlayOn != null) {
			mViewPlayOn.setVisibility(View.GONE);
		}
	}

	/**
	 * Chooses the icon from the download state. States 7 and 4/6 come from the song entry itself.
	 * A downloaded regular song also triggers saveSong when not yet a favorite, and premium songs
	 * count as downloaded only through OfflineAlacarteManager. States 4 and 6 disable the button
	 * and blink it, starting the blink only once; every other state re-enables it.
	 */
	public void updateDownloadIcon(BaseSongModel songQueue) {
		if (songQueue == null || mImgDownload == null) {
			return;
		}

		int songId = songQueue.getSongId();
		int downloadState = songQueue.getDownloadState();

		if (DownloadUtil.isDownloaded(songId) || downloadState == 7) {
			// downloaded song: show downloaded icon with disabled button
			mImgDownload.setImageDrawable(AppUtil.getDrawable(getContext(), R.drawable.ic_playback_downloaded));
			// The button is disabled and any blink stopped, since there is nothing left to
			// download.
			mImgDownload.setEnabled(false);
			mImgDownload.clearAnimation();

			// a downloaded song is always saved to favorites
			if (!isFavorite) {
				// The save goes to the server and the flag follows when its answer arrives.
				saveSong();
			}

		} else if (AppUtil.isYes(songQueue.getPremiumYN()) && OfflineAlacarteManager.isDownloaded(songId)) {
			mImgDownload.setImageDrawable(AppUtil.getDrawable(getContext(), R.drawable.ic_playback_downloaded));
			mImgDownload.setEnabled(false);
			mImgDownload.clearAnimation();
		} else {
			mImgDownload.setImageDrawable(AppUtil.getDrawable(getContext(), R.drawable.ic_downloaded_mymusic));
			if ((downloadState == 4) || (downloadState == 6)) {
				mImgDownload.setEnabled(false);

				// blink animation
				if (mImgDownload.getAnimation() == null) {
					mImgDownload.startAnimation(blinkAnimation);
				}
			} else {
				mImgDownload.setEnabled(true);
				mImgDownload.clearAnimation();
			}
		}
	}

	@Override
	public void onMapLoaded(ApiRequest.RequestType requestType, Map responseMap) {
	}

	@Override
	public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {
	}

	@Override
	public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
	}

	public final void showSpeedPicker() {
		// Offers four fixed speeds and preselects the one equal to the stored speed. A stored
		// value that matches none leaves nothing selected. Choosing one stores it, has the service
		// apply it and updates the label.
		final float currentSpeed = PreferenceManager.getInstance().getFloat(PreferenceManager.Key.PODCAST_PLAYBACK_SPEED, 1.0f);
		ArrayList<MenuItem> menuItems = new ArrayList<>();
		menuItems.add(new MenuItem(1, 0, "0.5x", 0.5f, false));
		menuItems.add(new MenuItem(2, 0, "1x", 1.0f, false));
		menuItems.add(new MenuItem(3, 0, "1.5x", 1.5f, false));
		menuItems.add(new MenuItem(4, 0, "2x", 2.0f, false));

		// default selected
		for (MenuItem mi : menuItems) {
			// Exact float comparison works here because the stored values come from these same
			// literals.
			if (mi.getValue() == currentSpeed) {
				mi.setSelected(true);
				break;
			}
		}

		new MenuDialogHelper().showBottomDialogWithTitle(getChildFragmentManager(), menuItems, new MenuDialogHelper.MenuSelectListener() {
			@Override
			public void onSelect(MenuItem menuItem) {
				float selectedSpeed = menuItem.getValue();
				PreferenceManager.getInstance().putFloat(PreferenceManager.Key.PODCAST_PLAYBACK_SPEED, selectedSpeed);
				if (musicService != null) {
					musicService.applyPlaybackSpeed();
				}

				// update speed text
				updateSpeedText();

				// gtm to change speed podcast
				if (currentQueue != null) {
					// Formatted the same way as updateSpeedText, for example 1.5 gives "1.5x".
					String cd = String.valueOf(selectedSpeed).replace(".0", "") + "x";

					GtmEvents.trackPodcastSpeed(getContext(), currentQueue, "null", true, getScreenName(), ScreenNames.MUSIC_PLAYER, cd);
					if (isPodcast) {
						AnalyticsLogger.logPodcastEvent("changePodcastSpeed", currentQueue);
					}
				}
			}
		}, getString(R.string.change_podcast_speed));
	}

	/**
	 * Saving and cancelling both refresh the podcast badge, since either can change the stored
	 * timer.
	 */
	public final void showSleepTimerDialog() {
		DialogSleepTimerFragment fragment = new DialogSleepTimerFragment();
		fragment.setListener(new DialogSleepTimerFragment.OnSleepTimerSetListener() {
			@Override
			public void onSleepTimerSaved(int seconds) {
				updatePodcastRepeatState();
			}

			@Override
			public void onSleepTimerCancelled(int seconds) {
				updatePodcastRepeatState();
			}
		});
		fragment.show(getHostActivity().getSupportFragmentManager(), "");
	}

	/**
	 * Only pages that have lyrics are moved; itemPos is handed to the page unchanged.
	 */
	public void showLyricPage(int itemPos) {
		ViewPagifyFragment pagifyFragment = (ViewPagifyFragment) pagerAdapter.getCurrentFragment();
		if (pagifyFragment != null&&pagifyFragment.isLyricAvailable())
			pagifyFragment.showLyricPage(itemPos);
	}

	/**
	 * Handles the SONG_PRICE answer for its fragment and drops it once the view is gone. A Song
	 * answer decides the comment/gift entry and whether the bottom sheet is shown at all, then
	 * schedules the coachmarks 500 ms later. Failures are only logged.
	 */
	private static class SongDetailCallback implements ModelResponseListener {
		private final MusicPlayerFragment fragment;

		private SongDetailCallback(MusicPlayerFragment fragment) {
			this.fragment = fragment;
		}

		@Override public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel baseModel) {

			if (fragment.getView() == null || fragment.getContext() == null) {
				return;
			}

			if(baseModel instanceof Song) {
				Song song = (Song) baseModel;
				// The comment/gift entry follows the domestic flag alone, before the lyric and
				// comment checks below.
				fragment.setCommentGiftVisible("Y".equalsIgnoreCase(song.getDomesticYn()));

				boolean IsDcsUserSap = PreferenceManager.getInstance().getBoolean(PreferenceManager.Key.IS_USER_INDIHOME, false);
				// lyricFlag needs the current entry's rbt flag plus a telco-one user; CommentFlag
				// needs a domestic song for a user whose IS_USER_INDIHOME preference is false.
				// When neither holds, the whole sheet is hidden and no coachmark is shown.
				boolean lyricFlag = "Y".equalsIgnoreCase(fragment.currentQueue.getRbtYN()) && UserOffline.isTelcoOne();
				boolean CommentFlag = "Y".equalsIgnoreCase(song.getDomesticYn()) && !IsDcsUserSap;

				if(!lyricFlag && !CommentFlag ) {
					fragment.layoutBottomSheet.setVisibility(View.GONE);
					return;
				}

				fragment.layoutBottomSheet.setVisibility(View.VISIBLE);

				//Add Coachmark
				new Handler().postDelayed(() -> {
					try {
						// The lyric coachmark is shown first, and the menu coachmark is picked by
						// podcast or song; errors such as a missing activity are logged.
						CoachmarkView.Builder lyric = new CoachmarkView.Builder(fragment.getHostActivity(), CoachmarkView.Scene.LYRIC);

						if(fragment.isPodcast)
							fragment.coachmark = new CoachmarkView.Builder(fragment.getHostActivity(), CoachmarkView.Scene.MENU_NSP_GIFT_PODCAST);
						else
							fragment.coachmark = new CoachmarkView.Builder(fragment.getHostActivity(), CoachmarkView.Scene.MENU_NSP_GIFT);

						// the menu coachmark is shown after the lyric coachmark is dismissed
						lyric.show(new CoachmarkDismissListener(SongDetailCallback.this));

					} catch (Exception e) {
						Logger.e("Coachmark", e.getMessage());
					}
				}, 500L);


			}
		}

		@Override public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {

		}

		@Override public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] baseModels) {

		}

		@Override public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {

		}

		/**
		 * Failures only write the server message to the debug log.
		 */
		@Override public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse apiErrorResponse) {
			Logger.d(TAG, apiErrorResponse.getMessage());
		}
	}

	/**
	 * Shows the menu coachmark stored on the fragment when the lyric coachmark is tapped, which
	 * chains the two in order.
	 */
	private static class CoachmarkDismissListener implements CoachmarkView.ClickCallback {

		private final SongDetailCallback songDetailCallback;

		public CoachmarkDismissListener(SongDetailCallback songDetailCallback) {
			this.songDetailCallback = songDetailCallback;
		}

		@Override public void onCoachmarkClick() {
			songDetailCallback.fragment.coachmark.show(null);
		}
	}

	/**
	 * Showing the entry also shows the sheet container, but hiding it leaves the container alone;
	 * SongDetailCallback decides right after whether the whole sheet stays.
	 */
	public final void setCommentGiftVisible(boolean visible) {
		if(layoutBottomSheetCommentGift != null)
		{
			layoutBottomSheetCommentGift.setEnabled(visible);
			layoutBottomSheetCommentGift.setVisibility(visible ? View.VISIBLE : View.GONE);

			if(visible) {
				layoutBottomSheet.setVisibility(View.VISIBLE);
			}
		}
	}

}
