/*
 * Runs the main screen: a fragment container, a side drawer menu, a bottom navigation bar and a
 * sliding playback panel that mirrors a bound LMMusicService. Play requests turn models into
 * SongQueue items. If the service is bound they go straight to it; if not, they are stored in
 * pendingQueue and the service is bound, and onServiceConnected then pushes them. The service
 * reports back through broadcasts, which playbackReceiver sends to handle methods that redraw the
 * LMPlaybackView. Receivers follow the lifecycle: created and registered in onContentReady,
 * playback ones added in onBeforeResume and removed in onPause, the rest removed in onDestroy,
 * which also stops the services unless a font-scale restart asked to keep them. Scroll callbacks
 * share lastScrollY and playbackAnimating to slide the mini player away and back, while deep links
 * and notification intents choose which fragment to show.
 */
package com.obdato.musik.function;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.activeandroid.query.Select;
import com.obdato.musik.LMApplication;
import com.obdato.musik.broadcast.LMSongStateBroadcast;
import com.obdato.musik.database.CoinsOffline;
import com.obdato.musik.database.SongOfflineTracking;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.album.AlbumFragment;
import com.obdato.musik.function.album.AlbumOptionFragment;
import com.obdato.musik.function.album.TagFragment;
import com.obdato.musik.function.artist.ArtistFragment;
import com.obdato.musik.function.authentication.GuestSongLimitFragment;
import com.obdato.musik.function.authentication.signin.AuthenticationFragment;
import com.obdato.musik.function.authentication.signin.SignInForgotPasswordFragment;
import com.obdato.musik.function.explore.ExploreFragment;
import com.obdato.musik.function.explore.GenreFragment;
import com.obdato.musik.function.explore.MoodFragment;
import com.obdato.musik.function.explore.NewReleasesFragment;
import com.obdato.musik.function.feedback.FeedbackCompleteFragment;
import com.obdato.musik.function.feedback.FeedbackInboxDetailFragment;
import com.obdato.musik.function.feedback.FeedbackInboxFragment;
import com.obdato.musik.function.feedback.FeedbackSubmitFragment;
import com.obdato.musik.function.followus.FollowUsFragment;
import com.obdato.musik.function.lmBuyData.BuyDataFragment;
import com.obdato.musik.function.lmpremium.BuyPremiumFragment;
import com.obdato.musik.function.lmpremium.FreePremiumFragment;
import com.obdato.musik.function.lmpremium.LMPremiumFragment;
import com.obdato.musik.function.lmpremium.RedeemCodeFragment;
import com.obdato.musik.function.menu.BottomNavigationMenu;
import com.obdato.musik.function.menu.MenuFragment;
import com.obdato.musik.function.menu.MenuLayout;
import com.obdato.musik.function.mymusic.MyMusicFragment;
import com.obdato.musik.function.notification.NotificationsFragment;
import com.obdato.musik.function.notification.PromosFragment;
import com.obdato.musik.function.notification.ShareWithMeFragment;
import com.obdato.musik.function.notification.UpdateFragment;
import com.obdato.musik.function.option.LMSongOptionDialog;
import com.obdato.musik.function.playback.LMPlaybackView;
import com.obdato.musik.function.playback.PlayBackQueueFragment;
import com.obdato.musik.function.playlist.PlayListOptionsFragment;
import com.obdato.musik.function.playlist.PlaylistFragment;
import com.obdato.musik.function.profile.FollowerFragment;
import com.obdato.musik.function.profile.FollowingFragment;
import com.obdato.musik.function.profile.PeopleToFollowFragment;
import com.obdato.musik.function.profile.ProfileFragment;
import com.obdato.musik.function.redeem.RedeemWithPoinFragment;
import com.obdato.musik.function.search.AlbumResultFragment;
import com.obdato.musik.function.search.ArtistResultFragment;
import com.obdato.musik.function.search.SearchFragment;
import com.obdato.musik.function.search.SongResultFragment;
import com.obdato.musik.function.setting.LanguageFragment;
import com.obdato.musik.function.setting.ManagerStorageFragment;
import com.obdato.musik.function.setting.NotificationFragment;
import com.obdato.musik.function.setting.PrivacyFragment;
import com.obdato.musik.function.setting.SettingFragment;
import com.obdato.musik.function.setting.StreamingQualityFragment;
import com.obdato.musik.function.setting.about.AboutFragment;
import com.obdato.musik.function.setting.about.PolicyFragment;
import com.obdato.musik.function.setting.about.TermsFragment;
import com.obdato.musik.function.setting.account.AccountChangePasswordFragment;
import com.obdato.musik.function.setting.account.AccountEmailFragment;
import com.obdato.musik.function.setting.account.AccountFacebookFragment;
import com.obdato.musik.function.setting.account.AccountFragment;
import com.obdato.musik.function.setting.account.AccountGenderFragment;
import com.obdato.musik.function.setting.account.AccountNameFragment;
import com.obdato.musik.function.setting.account.AccountStatusFragment;
import com.obdato.musik.function.setting.account.AccountSubscriptionFragment;
import com.obdato.musik.function.setting.account.AccountTwitterFragment;
import com.obdato.musik.function.setting.account.HandleScaleImageResultFragment;
import com.obdato.musik.function.trending.TrendingFragment;
import com.obdato.musik.function.trending.TrendingProvinceFragment;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.ChannelVideo;
import com.obdato.musik.model.Coins;
import com.obdato.musik.model.FeedbackInbox;
import com.obdato.musik.model.Genre;
import com.obdato.musik.model.Mood;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Service;
import com.obdato.musik.model.Song;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.model.SongQueue;
import com.obdato.musik.model.Version;
import com.obdato.musik.model.VideoEnd;
import com.obdato.musik.model.VideoLive;
import com.obdato.musik.service.LMDownloadManagerService;
import com.obdato.musik.service.LMMusicService;
import com.obdato.musik.service.LMSubscriptionService;
import com.obdato.musik.view.LMTextView;
import com.obdato.musik.view.LMToolbar;
import com.obdato.musik.view.SlideUpPanel.SlidingUpPanelLayout;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import core.base.BaseActivity;
import core.base.BaseApplication;
import core.base.BaseMultipleFragmentActivity;
import core.util.ConnectivityReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.Analytics;
import unnamed.AppConstants;
import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppUtil;
import unnamed.BaseFragment;
import unnamed.BaseMultiFragment;
import unnamed.ConnectivityListener;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.DownloadUtil;
import unnamed.EventTracker;
import unnamed.FileLogger;
import unnamed.GtmEvents;
import unnamed.ImageUtils;
import unnamed.IntTriple;
import unnamed.LocaleHelper;
import unnamed.Logger;
import unnamed.MelOnHelper;
import unnamed.ModelResponseListener;
import unnamed.MusicPlayer;
import unnamed.PaymentInfo;
import unnamed.PlayerEventListener;
import unnamed.PreferenceManager;
import unnamed.ServiceConfigHelper;
import unnamed.SessionManager;
import unnamed.SessionUtils;
import unnamed.ToastUtils;

/**
 * Acts as listener for the drawer, the sliding panel, API responses, connectivity changes and
 * player or song-state events, so most of these callbacks come in on the main thread from other
 * parts of the app rather than from this class.
 */
public class LMHomeActivity extends BaseMultipleFragmentActivity implements DrawerLayout.DrawerListener,
        SlidingUpPanelLayout.PanelSlideListener, ModelResponseListener, ConnectivityListener, PlayerEventListener {

    /**
     * Used both as the log tag and as the request tag passed to every requestApi call made here.
     */
    public static final String TAG = "LMHomeActivity";
    /**
     * Boolean extra checked first in initFragments; when true the settings screen is opened
     * instead of Explore.
     */
    public static final String LANGUAGE_CHANGED_KEY = "is_language_changed";
    /**
     * Extra read from the prepare-error and stream-error broadcasts; only used to label the
     * analytics event.
     */
    public static final String SONG_NAME_KEY = "song_name";
    /**
     * playbackReceiver and popupBannerReceiver follow onBeforeResume and onPause. The others are
     * registered in initData and removed in onDestroy.
     */
    public BroadcastReceiver playbackReceiver;
    public BroadcastReceiver popupBannerReceiver;
    /**
     * Pauses playback on android.media.AUDIO_BECOMING_NOISY, which the platform sends when audio
     * is about to be rerouted to the speaker.
     */
    public BroadcastReceiver audioNoisyReceiver;
    /**
     * Registered for CONNECTIVITY_CHANGE with this activity added as its listener, so onConnected,
     * onConnectivityLost and onConnectivityRestored run here.
     */
    public ConnectivityReceiver connectivityReceiver;
    /**
     * Built with this activity as its callback target and registered for the song-state,
     * playing-song and download-list actions.
     */
    public LMSongStateBroadcast songStateBroadcast;
    /**
     * Any intent it receives, which can only be the PAYMENT_SUCCESS action it is registered for,
     * triggers refreshSubscription.
     */
    public BroadcastReceiver paymentReceiver;
    /**
     * Null until onServiceConnected and reset to null in onDestroy when services are stopped.
     * Methods that dereference it without a null check rely on their catch blocks to turn the
     * resulting exception into a default value.
     */
    public LMMusicService musicService;
    /**
     * Songs waiting for the service to connect. Each bindMusicService call overwrites it,
     * including the null passed from onStart.
     */
    public ArrayList<SongQueue> pendingQueue;
    /**
     * Created in bindMusicService and later used by onDestroy to stop the music service.
     */
    public Intent serviceIntent;
    /**
     * Bottom bar; index 2 is selected by selectDownloadMenu and index 3 by selectMoreMenu,
     * handlePaymentIntent and the language-change path.
     */
    @BindView(R.id.bottom_navigation_menu) BottomNavigationMenu bottomNavigationMenu;
    /**
     * Built on first use in showPlaybackBar and reused, so its listener is attached only once.
     */
    public Animation slideUpAnimation;
    /**
     * Built on first use in hidePlaybackBar and reused; resetPanelAnimation cancels and resets
     * both animations.
     */
    public Animation slideDownAnimation;
    /**
     * True from an animation's start callback to its end callback. Both bar animations and
     * openPlaybackPanel do nothing while it is set, so two slides never overlap.
     */
    public boolean playbackAnimating;
    /**
     * Last scroll reference shared by the three scroll handlers. It holds a first-visible item
     * position for lists and a pixel offset for view groups, and resetPanelAnimation sets it back
     * to 0.
     */
    public float lastScrollY;
    /**
     * Set by resetPanelAnimation so the next onViewGroupScrolled only records a new baseline and
     * does not hide or show the bar.
     */
    public boolean skipScrollUpdate;
    /**
     * True while a remove-ads dialog opened here is up. onServiceConnected skips a second dialog,
     * and refreshOnResume dismisses it once no ad is playing.
     */
    public boolean showRemoveAdsNotice;
    /**
     * Built once by showNoInternetDialog and reused, so repeated connection losses never stack
     * several dialogs.
     */
    public AlertDialog noInternetDialog;
    /**
     * Root drawer; its background colour is switched by setMainContentVisible and it is kept
     * locked closed by setupDrawer.
     */
    @BindView(R.id.drawer_layout) DrawerLayout mDrawerLayout;
    @BindView(R.id.main_container) FrameLayout mMainContainer;
    @BindView(R.id.main_overlay) LinearLayout mMainOverlay;
    @BindView(R.id.main_overlay_toolbar)
    LMToolbar mMainOverlayToolbar;
    /**
     * The view that onDrawerSlide moves sideways while the drawer opens.
     */
    @BindView(R.id.main_view) RelativeLayout mMainView;
    @BindView(R.id.menu_layout) MenuLayout mMenuLayout;
    /**
     * Mini and full player view. Almost every playback update ends in a call on it, and most
     * callers check it for null first.
     */
    @BindView(R.id.playback_container) LMPlaybackView mPlayBackContainer;
    /**
     * Sliding panel holding the player; its state decides whether scroll handlers may move the bar
     * and whether the bottom navigation is shown.
     */
    @BindView(R.id.playback_sl_music_player) SlidingUpPanelLayout mSlMusicPlayer;
    /**
     * Only read in onDrawerStateChanged, where 0 is required before the content is restored early.
     */
    public int drawerSlideState = 0;
    /**
     * Whether the drawer was open the last time it came to rest; onDrawerStateChanged uses it to
     * spot a close starting.
     */
    public boolean drawerWasOpened = false;
    /**
     * False while the drawer overlay replaces the content. showPanelIfHidden will not show the
     * panel then, and the header shows a close button.
     */
    public boolean mainContentVisible = true;
    /**
     * Set true when the slide-up animation ends and by showPanelIfHidden, and set false when the
     * slide-down animation ends. hidePlaybackIfNotQueue only hides the bar while it is false.
     */
    public boolean playbackHidden = false;
    /**
     * Tracks whether unbindService is needed in onDestroy; onServiceDisconnected clears it but
     * leaves musicService as it was.
     */
    public boolean serviceBound = false;
    /**
     * Set by openNotification and openDeepLink so initFragments does not push Explore over the
     * screen they chose. initFragments clears it again.
     */
    public boolean notificationHandled = false;
    /**
     * Chooses what a SONG_DETAIL response does: true plays the song (play_song links), false
     * downloads it (download_song links).
     */
    public boolean deepLinkPlay = false;
    /**
     * Song id saved in onPause. refreshOnResume compares it with the current song to find out
     * whether the song changed while the screen was hidden.
     */
    public int lastSongId = 0;
    /**
     * Set by onConnectivityLost when a stream stopped for lack of data. It sends the next
     * startPlayback through resumeAfterReconnect, and handlePlayerStarted clears it.
     */
    public boolean resumeOnReconnect = false;
    /**
     * Id of the song that was interrupted; 0 means none. startPlayback and resumeAfterReconnect
     * compare it with the current song.
     */
    public int reconnectSongId = 0;
    /**
     * Failed version requests retried since the last resume; onFailure2 stops retrying after the
     * counter passes 3.
     */
    public int versionCheckRetries = 0;
    /**
     * Content id from a video/live deep link waiting for the live list; -1 means nothing is
     * pending.
     */
    public int pendingVideoLiveId = -1;
    /**
     * Read by onDestroy to decide whether to stop the music, download and subscription services.
     * onConfigurationChanged sets it false for a font restart, and onDestroy resets it to true.
     */
    public boolean stopServicesOnDestroy = true;
    /**
     * When true, the next onConfigurationChanged skips the font-scale check; that call always
     * clears the flag again.
     */
    public boolean configChanging = false;
    /**
     * Connects the activity to the in-process service and brings the player UI in line with
     * whatever the service already holds.
     */
    public ServiceConnection musicConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.d(TAG, "musicConnection");
            // The cast works only because the service runs in this process and returns its
            // LocalBinder; a remote binder would fail here.
            LMMusicService.LocalBinder binder = (LMMusicService.LocalBinder) service;

            musicService = binder.getService();

            serviceBound = true;

            // Tells the service the screen is in front; onPause sets this false and
            // updateServiceState sets it true again.
            musicService.setActivityVisible(true);

            // The notice flag stops a second dialog when the service reconnects while one is
            // already shown.
            if (musicService.shouldShowRemoveAds() && !showRemoveAdsNotice) {
                showRemoveAdsDialog();
            }

            // Queued songs from before the service connected are handed over, then
            // resetPlaybackState leaves them paused instead of starting them.
            if (pendingQueue != null && !pendingQueue.isEmpty()) {
                musicService.setPendingQueue(pendingQueue);
                refreshPlaybackControls();
                refreshPlaybackView();
                resetPlaybackState();
            }

            // A non-empty queue means playback survived the activity, for example after a restart,
            // so lyrics are loaded with force and the panel is updated.
            if (!musicService.isQueueEmpty()) {
                refreshPlaybackControls();
                loadLyrics(true);
                // While playing, only the cover rotation is restarted and the progress views are
                // kept; otherwise they are cleared and the paused state is shown.
                if (musicService.isPlaying()) {
                    if (mPlayBackContainer != null) {
                        mPlayBackContainer.startRotationIfPlaying();
                    }
                    return;
                }
                refreshPlaybackView();
                resetPlaybackState();
                return;
            }
            // With nothing queued the panel is hidden without animation and the bottom navigation
            // comes back.
            hideSlidingPanel(false);
            showBottomNavigation();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
        }
    };
    /**
     * First back press on an empty stack sets this; a second press within 3000 ms finishes the
     * activity.
     */
    public boolean backPressedOnce = false;

    /**
     * Marks the pause as made by the user, so onConnected will not auto-resume it and
     * onConnectivityLost will not treat it as a drop. resetPlaybackState performs the actual
     * pause.
     */
    private void pausePlayback() {
        if (isPlaying()) {
            if (musicService != null) {
                musicService.setPausedByUser(true);
            }
            resetPlaybackState();
        }
    }

    /**
     * Logs the play action before startPlayback, which decides between resuming, reconnect
     * handling and a fresh start.
     */
    private void resumePlayback() {
        if (!isPlaying()) {
            if (musicService != null) {
                EventTracker.logPlayerAction("play", musicService.getCurrentSong());
            }
            startPlayback();
        }
    }

    /**
     * Keep-position is cleared before the permission check, so it is cleared even when the skip is
     * refused and the upgrade dialog appears.
     */
    private void skipToNext() {
        if (musicService != null) {
            musicService.setKeepPosition(false);
            if (AppUtil.isSkipAllowed()) {
                // The skip is reported with the song and position it leaves, so these calls must
                // come before playNext changes them.
                GtmEvents.trackSkip(this, musicService.getCurrentSong(), musicService.getCurrentPosition());
                EventTracker.logPlayerAction("forward", musicService.getCurrentSong());
                musicService.setPausedByUser(false);
                musicService.playNext(true);
                refreshPlaybackControls();
                return;
            }
            SessionUtils.showUpgradeDialog(this, getString(R.string.login_error_indihome_message5));
        }
    }

    /**
     * Same gate and reporting as skipToNext, but moves to the previous queue item.
     */
    private void skipToPrevious() {
        if (musicService != null) {
            musicService.setKeepPosition(false);
            if (AppUtil.isSkipAllowed()) {
                GtmEvents.trackSkip(this, musicService.getCurrentSong(), musicService.getCurrentPosition());
                EventTracker.logPlayerAction("back", musicService.getCurrentSong());
                musicService.setPausedByUser(false);
                musicService.playPrevious();
                refreshPlaybackControls();
                return;
            }
            SessionUtils.showUpgradeDialog(this, getString(R.string.login_error_indihome_message5));
        }
    }

    /**
     * Cycles the service mode 1 to 0 to 2 to 1, showing the one-song, disable and all-songs toast
     * strings for the new modes 0, 2 and 1. Only the move to 2 is logged as repeat off.
     */
    private void cycleRepeatMode() {
        if (musicService != null) {
            boolean isRepeat = true;
            if (musicService.getRepeatMode() == 1) {
                musicService.setRepeatMode(0);
                ToastUtils.showToastText(this, getStringResource(R.string.playback_repeat_one_song), Toast.LENGTH_SHORT);
            } else if (musicService.getRepeatMode() == 0) {
                musicService.setRepeatMode(2);
                ToastUtils.showToastText(this, getStringResource(R.string.playback_repeat_disable), Toast.LENGTH_SHORT);
                isRepeat = false;
            } else {
                musicService.setRepeatMode(1);
                ToastUtils.showToastText(this, getStringResource(R.string.playback_repeat_all_song), Toast.LENGTH_SHORT);
            }
            if (mPlayBackContainer != null) {
                mPlayBackContainer.setReplayMode(musicService.getRepeatMode());
            }
            EventTracker.logRepeat(isRepeat);
        }
    }

    /**
     * The state is logged before it flips, so the logged value is the old one.
     */
    private void toggleShuffle() {
        if (musicService != null) {
            EventTracker.logShuffle(musicService.isShuffle());
            if (musicService.isShuffle()) {
                // Only turning shuffle off needs premium. A non-premium user gets the upgrade
                // dialog and shuffle stays on; turning it on is open to everyone.
                if (!UserOffline.isPremium()) {
                    SessionUtils.showPremiumDialog(this, getString(R.string.subscription_upgrade_to_premium_message));
                    return;
                }
                ToastUtils.showToastText(this, getStringResource(R.string.playback_shuffle_off), Toast.LENGTH_SHORT);
            } else {
                ToastUtils.showToastText(this, getStringResource(R.string.playback_shuffle_on), Toast.LENGTH_SHORT);
            }
            musicService.toggleShuffle();
            if (mPlayBackContainer != null) {
                mPlayBackContainer.setShuffleMode(musicService.isShuffle());
            }

            // An open queue screen is told to redraw because the service reorders its list when
            // shuffle changes.
            BaseMultiFragment fragment = getCurrentFragment(R.id.main_container);
            if (fragment instanceof PlayBackQueueFragment) {
                ((PlayBackQueueFragment) fragment).onShuffleChanged();
            }
        }
    }

    /**
     * Takes the player's cached lyrics. With force set and no cache it asks the player to fetch
     * them, and the view gets null for now. The media_player_lyric_prepared broadcast later calls
     * loadLyrics(false) to pick them up.
     */
    private void loadLyrics(boolean isForce) {
        Logger.d(TAG, "initLyric(" + isForce + ")");
        Map<Integer, String> lyrics;
        if (musicService != null && musicService.getPlayer() != null) {
            MusicPlayer player = musicService.getPlayer();
            lyrics = player.getLyrics();
            if (lyrics == null && isForce) {
                player.loadLyrics();
            }
        } else {
            lyrics = null;
        }
        if (mPlayBackContainer != null) {
            mPlayBackContainer.setLyrics(lyrics);
        }
    }

    /**
     * Callers pass musicService.isPlaying(), so true means the button is drawn for the playing
     * state; resetPlaybackState passes false.
     */
    private void updatePlaybackButton(boolean isPause) {
        if (mPlayBackContainer != null) {
            mPlayBackContainer.setPlaybackButton(isPause);
        }
    }

    /**
     * Posted to a Handler so it runs after the current message, such as onCreate, has finished and
     * the menu and fragments exist.
     */
    public final void handleFeedbackIntent(Intent intent) {
        FeedbackInbox feedbackInbox = (FeedbackInbox) intent.getParcelableExtra(FeedbackInbox.class.getSimpleName());
        Handler handler = new Handler();
        if (feedbackInbox != null) {
            handler.post(() -> {
                Fragment fragment = getCurrentFragment(R.id.main_container);
                // If the inbox is neither selected nor on screen, the item is copied onto the
                // activity's own intent, where it can still be read through getIntent() after the
                // menu switch; otherwise the detail screen opens at once.
                if (mMenuLayout.getSelectedId() != R.id.menu_option_inbox
                        && (fragment == null || !FeedbackInboxFragment.TAG18.equalsIgnoreCase(fragment.getTag()))) {
                    getIntent().putExtra(feedbackInbox.getClass().getSimpleName(), feedbackInbox);
                    mMenuLayout.setSelectedId(R.id.menu_option_inbox);
                    return;
                }
                super.showFragment(R.id.main_container, FeedbackInboxDetailFragment.newInstance(feedbackInbox),
                        FeedbackInboxDetailFragment.TAG);
            });
        }
    }

    /**
     * Ignored while the panel is dragged or expanded. A larger scrollY, meaning scrolling down,
     * hides the bar; any other change, including no change, shows it.
     */
    public void onNestedScrollChanged(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX,
            int oldScrollY) {
        if (nestedScrollView != null && getPanelState() != SlidingUpPanelLayout.PanelState.DRAGGING
                && getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
            if (scrollY > oldScrollY) {
                hidePlaybackBar();
                return;
            }
            showPlaybackBar();
        }
    }

    /**
     * The drawer overlay and the main content exclude each other. The playback view is hidden with
     * the content so it cannot show through the overlay.
     */
    public final void setMainContentVisible(boolean visible) {
        mainContentVisible = visible;
        if (visible) {
            mDrawerLayout.setBackgroundResource(R.color.common_bg_dark);
            mMainOverlay.setVisibility(View.GONE);
            mMainContainer.setVisibility(View.VISIBLE);
            mPlayBackContainer.setVisibility(View.VISIBLE);
        } else {
            mDrawerLayout.setBackgroundResource(R.color.menu_foreground_color);
            mMainContainer.setVisibility(View.GONE);
            mMainOverlay.setVisibility(View.VISIBLE);
            mPlayBackContainer.setVisibility(View.GONE);
        }
        updateHeaderLeftButton();
    }

    /**
     * Screens listed here leave the mini player's slide state alone: showFragment, replaceFragment
     * and popFragment skip resetPanelAnimation for them, and showPanelIfHidden does not force the
     * bar back. A new screen that should keep the bar where it is must be added here.
     */
    public final boolean isFullScreenFragment(BaseMultiFragment fragment) {
        return fragment instanceof AuthenticationFragment || fragment instanceof NotificationsFragment
                || fragment instanceof NotificationFragment || fragment instanceof FollowingFragment
                || fragment instanceof SignInForgotPasswordFragment || fragment instanceof PromosFragment
                || fragment instanceof ShareWithMeFragment || fragment instanceof FollowerFragment
                || fragment instanceof AccountFragment || fragment instanceof AccountNameFragment || fragment instanceof UpdateFragment
                || fragment instanceof ProfileFragment || fragment instanceof AccountEmailFragment
                || fragment instanceof AccountGenderFragment || fragment instanceof PlayListOptionsFragment
                || fragment instanceof AlbumOptionFragment || fragment instanceof AccountSubscriptionFragment
                || fragment instanceof AccountStatusFragment || fragment instanceof PlayBackQueueFragment
                || fragment instanceof PolicyFragment || fragment instanceof SettingFragment || fragment instanceof LanguageFragment
                || fragment instanceof TermsFragment || fragment instanceof TagFragment || fragment instanceof PrivacyFragment
                || fragment instanceof AboutFragment || fragment instanceof ManagerStorageFragment
                || fragment instanceof StreamingQualityFragment || fragment instanceof FeedbackInboxFragment
                || fragment instanceof FeedbackInboxDetailFragment || fragment instanceof FeedbackCompleteFragment
                || fragment instanceof FeedbackSubmitFragment || fragment instanceof GuestSongLimitFragment
                || fragment instanceof LMPremiumFragment || fragment instanceof BuyPremiumFragment
                || fragment instanceof RedeemCodeFragment || fragment instanceof FreePremiumFragment
                || fragment instanceof BuyDataFragment || fragment instanceof FollowUsFragment
                || fragment instanceof HandleScaleImageResultFragment || fragment instanceof AccountFacebookFragment
                || fragment instanceof AccountTwitterFragment || fragment instanceof AccountChangePasswordFragment
                || fragment instanceof RedeemWithPoinFragment;
    }

    /**
     * Registered with SessionManager in onBeforeResume. A restored connection first reconnects
     * through MelOnHelper; then the offline flag either refreshes the current screen and enters
     * offline mode, or leaves offline mode if it was active.
     */
    public final void onNetworkStateChanged(boolean isConnected) {
        if (isConnected) {
            MelOnHelper.connect(this, false, false);
        }
        if (SessionManager.isOfflineMode()) {
            BaseMultiFragment fragment = getCurrentFragment(R.id.main_container);
            if (fragment instanceof BaseFragment) {
                BaseFragment baseFragment = (BaseFragment) fragment;
                baseFragment.updateOfflineState(baseFragment.getOfflineState());
            }
            SessionManager.getInstance().enterOfflineMode();
            return;
        }
        if (SessionManager.wasOfflineMode()) {
            SessionManager.getInstance().exitOfflineMode();
        }
    }

    /**
     * Uses the first visible item index as the scroll measure, and the cast assumes a
     * LinearLayoutManager. For example, with lastScrollY 3 and first item 5 the bar hides and 5 is
     * stored. A later idle 4 shows the bar and stores 4, while a non-idle 4 changes nothing.
     */
    public void onRecyclerScrolled(RecyclerView recyclerView, int scrollState) {
        if (recyclerView != null && getPanelState() != SlidingUpPanelLayout.PanelState.DRAGGING
                && getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
            float scroll = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            // Reaching the bottom (canScrollVertically(1) false) also hides the bar, even without
            // forward movement.
            if (!(scroll - lastScrollY > 0.0F) && recyclerView.canScrollVertically(1)) {
                if ((!recyclerView.canScrollVertically(-1) || scroll - lastScrollY < 0.0F)
                        && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    showPlaybackBar();
                    lastScrollY = scroll;
                }
            } else {
                hidePlaybackBar();
                lastScrollY = scroll;
            }
        }
    }

    /**
     * Each receiver is removed in its own try because unregisterReceiver throws for a receiver
     * that is not registered, and one failure must not keep the others registered.
     */
    public final void unregisterReceivers() {
        try {
            ConnectivityReceiver.removeListener(this);
            unregisterReceiver(connectivityReceiver);
        } catch (Exception e) {
            Logger.d(TAG, "unregister ConnectivityReceiver failed");
        }
        try {
            if (audioNoisyReceiver != null) {
                unregisterReceiver(audioNoisyReceiver);
            }
        } catch (Exception e) {
            Logger.d(TAG, "unregister earphoneBroadcast failed");
        }
        try {
            if (songStateBroadcast != null) {
                unregisterReceiver(songStateBroadcast);
            }
        } catch (Exception e) {
            Logger.d(TAG, "unregister songStateBroadcast failed");
        }
        try {
            if (paymentReceiver != null) {
                unregisterReceiver(paymentReceiver);
            }
        } catch (Exception e) {
            Logger.d(TAG, e.toString());
        }
    }

    public final void resetLyricView() {
        if (mPlayBackContainer != null) {
            mPlayBackContainer.resetLyricText();
        }
    }

    /**
     * title falls back to an empty string when there is no current song. The analytics label gets
     * the availability suffix only when lyrics exist; otherwise it ends after the quoted title.
     */
    public final void onLyricsClicked() {
        SongQueue song = getCurrentSong();
        String emptyText = "";
        String title = song != null ? getCurrentSong().getSongName() : "";
        boolean hasLyrics = mPlayBackContainer != null && mPlayBackContainer.hasLyrics();
        if (getCurrentSong() != null) {
            EventTracker.logPlayerAction("show_lyrics", getCurrentSong());
        }
        Analytics.sendEvent("Lyric", "Click",
                "Song '" + title + "' " + (hasLyrics ? "with lyrics available" : emptyText));
        if (mPlayBackContainer != null) {
            // true opens the lyric side of the player; showPlayer passes false to go back.
            mPlayBackContainer.toggleLyricPanel(true);
        }
    }

    /**
     * setupDrawer locks the drawer closed, so this method and the header button that calls it are
     * how the menu opens; the menu is refreshed first so its badges are current.
     */
    public void openDrawer() {
        DrawerLayout dl = mDrawerLayout;
        if (dl != null && !dl.isDrawerOpen(GravityCompat.START)) {
            mMenuLayout.refreshMenu();
            dl.openDrawer(GravityCompat.START);
            setMainContentVisible(false);
        }
    }

    /**
     * Counterpart of registerPlaybackReceivers. These two are registered in onBeforeResume and
     * removed in onPause.
     */
    public final void unregisterPlaybackReceivers() {
        // The banner receiver is removed first. Both share one try, so an exception there leaves
        // the playback receiver as it was.
        try {
            if (popupBannerReceiver != null) {
                unregisterReceiver(popupBannerReceiver);
            }
            if (playbackReceiver != null) {
                unregisterReceiver(playbackReceiver);
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
    }

    /**
     * Returns true only when a service existed and clearing did not throw. The buttons are redrawn
     * with the new size, and the panel is hidden once the queue is empty.
     */
    public boolean clearPlaybackQueue() {
        boolean cleared = false;
        try {
            if (musicService != null) {
                musicService.clearQueue();
                updatePlaybackButtons(musicService.getQueueSize(), musicService.getCurrentSong());
                if (musicService.isQueueEmpty()) {
                    hideSlidingPanel(false);
                }
                cleared = true;
            }
        } catch (Exception e) {
            Logger.d(TAG, e.toString());
        } finally {
            try {
                // Keep the notification while something is still playing
                if (musicService == null || !musicService.isPlaying()) {
                    AppUtil.clearPlaybackNotification(getApplicationContext());
                }
            } catch (Exception e) {
                Logger.e("clearPlaybackQueue Exception: ", e.getMessage());
            }
        }
        return cleared;
    }

    /**
     * Runs on media_player_bit_rate_load so the quality label matches the stream that just loaded.
     */
    public final void handleBitRateLoaded() {
        Logger.d(TAG, "MEDIA_PLAYER_BIT_RATE_LOADED");
        updateAudioQualityView();
    }

    public void selectExploreMenu() {
        MenuLayout ml = mMenuLayout;
        if (ml != null) {
            ml.setSelectedId(R.id.menu_option_explore);
        }
    }

    /**
     * Synchronized on the activity together with refreshPlayerView. The catch covers calls made
     * before the playback view is bound.
     */
    public synchronized void updateAudioQualityView() {
        try {
            mPlayBackContainer.refreshQualityVisibility();
        } catch (Exception e) {
            Logger.e(TAG, "updateAudioQualityView exception: " + e.getMessage());
        }
    }

    /**
     * Restores the main content together with the close, so the overlay does not stay behind.
     */
    public void closeDrawer() {
        DrawerLayout dl = mDrawerLayout;
        if (dl != null && dl.isDrawerOpen(GravityCompat.START)) {
            dl.closeDrawer(GravityCompat.START);
            setMainContentVisible(true);
        }
    }

    /**
     * Passes the duration as duration, position and buffer, so a 200 duration draws 200 of 200 and
     * the bar shows full. Without a service all three are 0.
     */
    public final void handlePlaybackCompletion() {
        Logger.d(TAG, "MEDIA_PLAYER_COMPLETION");
        int duration;
        if (musicService != null) {
            duration = musicService.getDuration();
        } else {
            duration = 0;
        }
        if (mPlayBackContainer != null) {
            mPlayBackContainer.updateProgressForState(duration, duration, duration);
        }
    }

    /**
     * Shared pause path used by buttons, errors and connection loss. It stops the service only if
     * it is playing, but always resets the button and the cover rotation, so it is safe to call
     * when already paused.
     */
    public void resetPlaybackState() {
        if (mPlayBackContainer != null) {
            mPlayBackContainer.clearAnimation();
        }
        if (musicService != null && musicService.isPlaying()) {
            musicService.pause();
        }
        updatePlaybackButton(false);
        if (mPlayBackContainer != null) {
            mPlayBackContainer.pauseRotation();
        }
    }

    public void refreshLayout() {
        updateHeaderLeftButton();
        BaseMultiFragment fragment = getCurrentFragment(R.id.main_container);
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).refreshHeader();
        }
    }

    public final void dismissRemoveAdsDialog() {
        try {
            SessionUtils.dismissRemoveAdsDialog(this);
            showRemoveAdsNotice = false;
            refreshPlaybackControls();
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
    }

    public final void handleMediaPlayerFocus() {
        if (musicService != null) {
            updatePlaybackButton(musicService.isPlaying());
        }
    }

    /**
     * Offline, a song that is not downloaded may go on only if it is fully buffered. At 60 percent
     * buffered the dialog shows and playback is paused; at 100 it continues.
     */
    public void playCurrentSong() {
        refreshPlaybackControls();
        if (!DeviceUtils.hasNetworkConnection()) {
            if (musicService != null && musicService.getCurrentSong() != null
                    && !DownloadUtil.isDownloaded(musicService.getCurrentSong().getSongId())) {
                Logger.d(TAG, "CurrentBuffer " + musicService.getBufferPercent());
                if (musicService.getBufferPercent() < 100) {
                    showNoInternetDialog();
                    resetPlaybackState();
                    return;
                }
            }
        }

        if (mPlayBackContainer != null) {
            mPlayBackContainer.resumeRotation();
        }

        if (musicService != null) {
            musicService.setPausedByUser(false);
            // A started, unfinished song resumes where it was; a song at position 0 or one that
            // finished starts again through play.
            if (!musicService.isFinished() && musicService.getCurrentPosition() > 0) {
                musicService.resume();
                return;
            }
            musicService.play();
        }
    }

    /**
     * Catches up on anything that happened while the screen was hidden: an ad that ended, a song
     * change since onPause (which reloads lyrics) and the current play state.
     */
    public final void refreshOnResume() {
        if (!AppUtil.isAdPlaying() && showRemoveAdsNotice) {
            dismissRemoveAdsDialog();
        }
        if (mPlayBackContainer != null) {
            mPlayBackContainer.resumeRotation();
        }
        if (musicService != null) {
            updatePlaybackProgress();
            if (musicService.getCurrentSong() != null && lastSongId != musicService.getCurrentSong().getSongId()) {
                refreshPlaybackControls();
                resetLyricView();
                loadLyrics(true);
            }
        }
        if (musicService != null) {
            updatePlaybackButton(musicService.isPlaying());
        }
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
        // SONG_DETAIL, GET_COINS, NOTIFY_SONG_OFFLINE_TRACKING, POST_FCM_INFO and
        // ABOUT_GET_VERSION arrive here; every other type is ignored.
        switch (requestType) {
            case SONG_DETAIL:
                // deepLinkPlay stays set after this response, so the next SONG_DETAIL result
                // follows the same branch until a new link sets it again.
                if (deepLinkPlay) {
                    // A premium-only song ("Y") is blocked for non-premium users: guests get the
                    // login dialog, signed-in users get the upgrade dialog.
                    if (!UserOffline.isPremium() && "Y".equals(((Song) model).getPremiumYN())) {
                        if (UserOffline.isGuest()) {
                            SessionUtils.showLoginDialog(this, null);
                            return;
                        }
                        SessionUtils.showUpgradeDialog(this, getString(R.string.subscription_upgrade_to_play_exclusive_song));
                        return;
                    }
                    playSong(model, false, "Deeplink");
                    return;
                }
                // The download_song path: the full song is reduced to a SongBrief and handed to
                // the downloader.
                DownloadUtil.download(this, AppUtil.toSongBrief((Song) model));
                return;
            case POST_FCM_INFO:
                try {
                    // Records that the FCM info post succeeded; onFailure2 writes false for the
                    // same key.
                    PreferenceManager.getInstance().setBoolean(PreferenceManager.PrefKey.UPDATED, true);
                } catch (Exception e) {
                    Logger.e(TAG, e.getMessage());
                }
                return;
            case GET_COINS:
                if (model instanceof Coins) {
                    CoinsOffline.saveCoins((Coins) model);
                }
                break;
            case NOTIFY_SONG_OFFLINE_TRACKING:
                // Success of one offline play report. The first stored row is the one
                // sendOfflineTracking read, because both use the same unordered single select and
                // nothing writes the table in between here.
                FileLogger.logWithTag("[" + AppUtil.getIpAddress(this) + "] OfflineStreamingTrackingSuccess(LMHomeActivity): ",
                        "hitting MAPI users/stat/%d/offline success");
                SongOfflineTracking sent = (SongOfflineTracking) new Select().from(SongOfflineTracking.class).executeSingle();
                if (sent != null) {
                    sent.delete();
                }
                // Sends the next stored row, so the backlog drains one request at a time until the
                // table is empty or the network is gone.
                sendOfflineTracking();
                return;
            case ABOUT_GET_VERSION:
                checkVersion(model);
                return;
            default:
                break;
        }
    }

    /**
     * Lyrics are read without force here because the player has just loaded them.
     */
    public final void handleLyricPrepared() {
        Logger.d(TAG, "MEDIA_PLAYER_LYRIC_PREPARED");
        refreshPlaybackControls();
        loadLyrics(false);
    }

    /**
     * Without a service the index is ignored and the service is bound with the current
     * pendingQueue. Keep-position is cleared so the chosen song starts from its beginning.
     */
    public void playQueueIndex(int index) {
        try {
            if (musicService == null) {
                bindMusicService(pendingQueue);
                return;
            }
            musicService.setKeepPosition(false);
            musicService.setQueueIndex(index);

            refreshPlaybackControls();

            // Offline, a song that is not available offline is not started: the dialog shows,
            // playback pauses and the start position goes back to 0.
            if (!DeviceUtils.hasNetworkConnection() && musicService.getCurrentSong() != null
                    && !DownloadUtil.isOfflineAvailable(musicService.getCurrentSong().getSongId())) {
                showNoInternetDialog();
                resetPlaybackState();
                musicService.setStartPosition(0);
                refreshPlaybackView();
                return;
            }

            musicService.setPausedByUser(false);
            musicService.play();
        } catch (Exception e) {
            Logger.d(TAG, e.toString());
        }
    }

    /**
     * A duration of 0 means nothing is loaded, so the bars and lyrics are zeroed instead of drawn
     * from stale positions.
     */
    public final void updatePlaybackProgress() {
        if (musicService != null) {
            int duration = musicService.getDuration();
            int position = musicService.getCurrentPosition();
            int buffered = musicService.getBufferedPosition();
            if (mPlayBackContainer != null) {
                if (duration == 0) {
                    mPlayBackContainer.updateProgressForState(0, 0, 0);
                    mPlayBackContainer.updateLyric(0);
                    return;
                }
                mPlayBackContainer.updateProgressForState(duration, position, buffered);
                // The lyric line follows the same position as the seek bar, so both advance
                // together on each playing.time tick.
                mPlayBackContainer.updateLyric(position);
            }
        }
    }

    public void collapsePlaybackPanel(boolean animate) {
        SlidingUpPanelLayout spl = mSlMusicPlayer;
        if (spl != null) {
            spl.collapsePanel(animate);
        }
    }

    /**
     * Runs on media_player_paused so the UI catches up with pauses the service makes on its own,
     * such as from its notification.
     */
    public final void handlePlayerPaused() {
        resetPlaybackState();
    }

    /**
     * With a service and an unlocked queue, the song is enqueued and its returned index is played.
     * Otherwise index 0 is played. With no service the song becomes the only pending song.
     */
    public void playSong(Object entity, boolean resetPlayer, String source) {
        try {
            // resetPlayer and source go into the queue item unchanged; deep links pass false and
            // "Deeplink".
            SongQueue playQueue = AppUtil.toSongQueue(entity, resetPlayer, source);
            if (musicService == null) {
                playSingleSong(playQueue);
                return;
            }
            playQueueIndex(musicService != null && !AppUtil.isQueueLocked() ? musicService.enqueue(playQueue) : 0);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
    }

    public void setServiceMode(boolean isMainMode) {
        if (musicService != null) {
            musicService.setMainMode(isMainMode);
        }
    }

    /**
     * Pauses first so the player is not left spinning behind the generic content-error dialog.
     */
    public final void showPrepareError(Intent intent) {
        resetPlaybackState();
        showSimpleDialog(this, -1, getGeneralDialogLayout(), -1, null, getStringResource(R.string.content_error),
                getStringResource(android.R.string.ok), null, null);
        if (intent.getStringExtra(SONG_NAME_KEY) != null) {
            Analytics.sendEvent("Song Playback", "Song failed to play", intent.getStringExtra(SONG_NAME_KEY));
        }
    }

    /**
     * An empty or null list does nothing. When no service exists, or the queue is empty and idle,
     * the old progress views are cleared first.
     */
    public void playSongList(List<? extends BaseModel> queueList, int index, String source) {
        try {
            if (queueList != null && !queueList.isEmpty()) {
                if (musicService == null || musicService.isQueueEmpty() && !isPlaying()) {
                    refreshPlaybackView();
                }

                // Play from the clicked index, then wrap around to the start
                int startIndex = Math.min(Math.max(0, index), queueList.size() - 1);
                ArrayList<SongQueue> queue = new ArrayList<>();
                for (int i = startIndex; i < queueList.size(); i++) {
                    Object entity = queueList.get(i);
                    if (entity != null) {
                        SongQueue temp = AppUtil.toSongQueue(entity, true, source);
                        // Items are marked temporary so the next list play removes them with
                        // removeTempQueue instead of growing the queue.
                        temp.setTempQueue(true);
                        queue.add(temp);
                    }
                }
                // Null entries are skipped in both loops, so the clicked song is at index 0 only
                // when the item at startIndex is not null.
                for (int i = 0; i < startIndex; i++) {
                    Object entity = queueList.get(i);
                    if (entity != null) {
                        SongQueue temp = AppUtil.toSongQueue(entity, true, source);
                        temp.setTempQueue(true);
                        queue.add(temp);
                    }
                }
                if (musicService != null) {
                    // A locked queue keeps its contents, but index 0 of it is still played.
                    if (!AppUtil.isQueueLocked()) {
                        musicService.removeTempQueue();
                        musicService.insertQueue(queue, 0);
                    }
                    playQueueIndex(0);
                    return;
                }
                bindMusicService(queue);
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
    }

    /**
     * Close icon while the overlay is up; otherwise the menu icon, with its highlighted variant
     * when the menu has news.
     */
    public final void updateHeaderLeftButton() {
        if (!mainContentVisible) {
            mMainOverlayToolbar.setHeaderLeftButton(AppUtil.getDrawable(this, R.drawable.header_btn_close));
            return;
        }
        if (hasNewMenuItem()) {
            mMainOverlayToolbar.setHeaderLeftButton(AppUtil.getDrawable(this, R.drawable.header_btn_menu_new));
            return;
        }
        mMainOverlayToolbar.setHeaderLeftButton(AppUtil.getDrawable(this, R.drawable.header_btn_menu));
    }

    /**
     * Only builds the receiver objects. registerReceivers and registerPlaybackReceivers attach
     * them to their filters, so this must run first.
     */
    public final void initReceivers() {
        popupBannerReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Image and link extras go straight to showPopupBanner, which does nothing unless
                // the user is logged in.
                if (intent.getAction() != null && intent.getAction().equals("notification_popup_banner")) {
                    String imageUrl = intent.getStringExtra("image_url");
                    String clickUrl = intent.getStringExtra("link_url");
                    showPopupBanner(imageUrl, clickUrl);
                }
            }
        };
        // Each action here must also be added to the filter in registerPlaybackReceivers; an
        // action missing from either side never reaches its handler.
        playbackReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction() != null) {
                    switch (intent.getAction()) {
                        case "media_player_lyric_prepared":
                            handleLyricPrepared();
                            break;
                        case "media_player_song_changed":
                            onSongChanged();
                            break;
                        case "media_player_focus":
                            handleMediaPlayerFocus();
                            break;
                        case "media_player_bit_rate_load":
                            handleBitRateLoaded();
                            break;
                        case "media_player_paused":
                            handlePlayerPaused();
                            break;
                        case "media_player_started":
                            handlePlayerStarted();
                            break;
                        case "com.obdato_musik.playing.time":
                            updatePlaybackTime();
                            break;
                        case "com.obdato_musik.show.nps":
                            showNpsDialog();
                            break;
                        case "com.obdato_musik.prepare.error":
                            showPrepareError(intent);
                            break;
                        case "com.obdato_musik.stream.error":
                            handleStreamError(intent);
                            break;
                        case "media_player_completion":
                            handlePlaybackCompletion();
                            break;
                        case "com.obdato_musik.show.voice.ads":
                            handleShowVoiceAds();
                            break;
                        case "media_player_resumed":
                            handlePlayerResumed();
                            break;
                        case "com.obdato_musik.close.voice.ads":
                            handleCloseVoiceAds();
                            break;
                        case "com.obdato_musik.show.guest.song.limit":
                            showGuestSongLimit();
                            break;
                        default:
                            break;
                    }
                }
            }
        };
        audioNoisyReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Marked as a user pause so the reconnect and auto-resume paths leave it paused
                // after headphones are unplugged.
                if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
                    Logger.d(TAG, "ACTION_AUDIO_BECOMING_NOISY");
                    if (musicService != null) {
                        musicService.setPausedByUser(true);
                    }
                    resetPlaybackState();
                }
            }
        };
        connectivityReceiver = new ConnectivityReceiver();
        // Gets the activity as its callback so download and song-state changes can redraw the
        // player's download button.
        songStateBroadcast = new LMSongStateBroadcast(this);
        paymentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshSubscription();
            }
        };
    }

    /**
     * Order matters: controls first, then the old lyric text is cleared before cached lyrics for
     * the new song are applied, then the progress and quality views are reset.
     */
    public final void onSongChanged() {
        Logger.d(TAG, "MEDIA_PLAYER_SONG_CHANGED");
        refreshPlaybackControls();
        resetLyricView();
        loadLyrics(false);
        refreshPlaybackView();
        updateAudioQualityView();
    }

    /**
     * A null item is ignored. Otherwise the song goes to the top of the queue and index 0 plays,
     * or with a locked queue index 0 of the existing queue plays.
     */
    public void playSingleSong(SongQueue queue) {
        if (queue == null) {
            return;
        }

        try {
            if (musicService != null) {
                if (!AppUtil.isQueueLocked()) {
                    musicService.removeTempQueue();
                    musicService.insertSongAtTop(queue);
                }
                playQueueIndex(0);
                return;
            }
            // Without a service the song becomes a one-item pendingQueue, which the connection
            // callback pushes once it binds.
            ArrayList<SongQueue> list = new ArrayList<>();
            list.add(queue);
            bindMusicService(list);
        } catch (Exception e) {
            Logger.d(TAG, e.toString());
        }
    }

    /**
     * Two independent requests: GET_SERVICE_PRODUCT is handled in onModelsLoaded and GET_COINS in
     * onModelLoaded.
     */
    public void refreshSubscription() {
        requestApi(TAG, false, ApiRequest.RequestType.GET_SERVICE_PRODUCT,
                new Object[]{LMApplication.getInstance().getUserId()}, new DefaultRequestParams(), this);
        requestApi(TAG, false, ApiRequest.RequestType.GET_COINS,
                new Object[]{LMApplication.getInstance().getUserId()}, new DefaultRequestParams(), this);
    }

    /**
     * Used while an ad plays: the ExoPlayer is stopped and all three transport buttons are
     * disabled until updatePlaybackButtons or enablePlayButton runs again.
     */
    public final void disablePlaybackControls() {
        resetPlaybackState();
        if (musicService != null && musicService.getExoPlayer() != null) {
            musicService.getExoPlayer().stop();
        }
        if (mPlayBackContainer != null) {
            mPlayBackContainer.setNextButtonEnabled(false);
            mPlayBackContainer.setPlayButtonEnabled(false);
            mPlayBackContainer.setPreviousButtonEnabled(false);
        }
    }

    public final void handlePlayerStarted() {
        Logger.d(TAG, "MEDIA_PLAYER_STARTED");
        // Any real start ends the reconnect wait, so a later manual play does not take the
        // reconnect path.
        resumeOnReconnect = false;
        if (mPlayBackContainer != null) {
            mPlayBackContainer.startRotationIfPlaying();
        }
        if (mPlayBackContainer != null) {
            AppUtil.hideLoading(this);
        }
    }

    public final void initHome() {
    }

    public final void dismissNoInternetDialog() {
        try {
            Dialog dialog = noInternetDialog;
            if (dialog != null && dialog.isShowing()) {
                noInternetDialog.dismiss();
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
    }

    /**
     * Without a message id extra the error is taken as a connection timeout, logged with code 408,
     * and shown with the timeout string.
     */
    public final void handleStreamError(Intent intent) {
        int resourceId = intent.getIntExtra("player_error_message_id", -1);
        if (resourceId == -1) {
            EventTracker.logError("connection_timeout", "Connection Timeout", "408", "Connection timeout on stream");
            resourceId = R.string.player_error_connection_timeout;
        }
        ToastUtils.showToastRes(getApplicationContext(), resourceId, Toast.LENGTH_LONG);
        resetPlaybackState();
        if (mPlayBackContainer != null) {
            AppUtil.hideLoading(this);
        }
        if (intent.getStringExtra(SONG_NAME_KEY) != null) {
            Analytics.sendEvent("Song Playback", "Song failed to play", intent.getStringExtra(SONG_NAME_KEY));
        }
    }

    /**
     * Each registration has its own try, so a failure leaves the others in place. The listener is
     * added before the receiver so the first broadcast already finds it.
     */
    public final void registerReceivers() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            ConnectivityReceiver.addListener(this);
            registerReceiver(connectivityReceiver, intentFilter);
        } catch (Exception e) {
            Logger.d(TAG, "register ConnectivityReceiver failed");
        }
        try {
            IntentFilter intentFilter = new IntentFilter("android.media.AUDIO_BECOMING_NOISY");
            registerReceiver(audioNoisyReceiver, intentFilter);
        } catch (Exception e) {
            Logger.d(TAG, "register earphoneBroadcast failed");
        }
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.obdato.musik.action.song.state");
            intentFilter.addAction("com.obdato.musik.playing.song");
            intentFilter.addAction("com.obdato.musik.action.download.list");
            // App-internal actions are registered as not exported, so only broadcasts from this
            // app reach them.
            ContextCompat.registerReceiver(this, songStateBroadcast, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            Logger.d(TAG, "register songStateBroadcast failed");
        }
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.obdato.musik.action.PAYMENT_SUCCESS");
            ContextCompat.registerReceiver(this, paymentReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            Logger.d(TAG, e.toString());
        }
    }

    public final void hidePanel() {
        collapsePlaybackPanel(false);
    }

    /**
     * Paired with unregisterPlaybackReceivers in onPause. The playback and banner receivers only
     * listen while the screen is resumed, and onBeforeResume catches up on the missed state.
     */
    public final void registerPlaybackReceivers() {
        try {
            if (playbackReceiver != null) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.obdato_musik.playing.time");
                intentFilter.addAction("media_player_song_changed");
                intentFilter.addAction("media_player_lyric_prepared");
                intentFilter.addAction("media_player_bit_rate_load");
                intentFilter.addAction("media_player_started");
                intentFilter.addAction("media_player_focus");
                intentFilter.addAction("media_player_paused");
                intentFilter.addAction("media_player_resumed");
                intentFilter.addAction("media_player_completion");
                intentFilter.addAction("com.obdato_musik.show.voice.ads");
                intentFilter.addAction("com.obdato_musik.close.voice.ads");
                intentFilter.addAction("com.obdato_musik.stream.error");
                intentFilter.addAction("com.obdato_musik.prepare.error");
                intentFilter.addAction("com.obdato_musik.show.guest.song.limit");
                intentFilter.addAction("com.obdato_musik.show.nps");
                ContextCompat.registerReceiver(this, playbackReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            }
            if (popupBannerReceiver != null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("notification_popup_banner");
                ContextCompat.registerReceiver(this, popupBannerReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
            }
        } catch (Exception e) {
            Logger.d(TAG, e.toString());
        }
    }

    /**
     * Three cases. Offline with an undownloaded song goes to playCurrentSong, which checks the
     * buffer. A pending reconnect goes to resumeAfterReconnect. Otherwise the current song resumes
     * unless a different song was the interrupted one.
     */
    public final void startPlayback() {
        if (musicService == null) {
            return;
        }
        if (!DeviceUtils.hasNetworkConnection() && musicService.getCurrentSong() != null
                && !DownloadUtil.isDownloaded(musicService.getCurrentSong().getSongId())) {
            musicService.setPausedByUser(false);
            playCurrentSong();
            return;
        }
        if (resumeOnReconnect) {
            resumeAfterReconnect();
            return;
        }
        musicService.setPausedByUser(false);
        if (musicService.getCurrentSong() != null) {
            int songId = reconnectSongId;
            // With reconnectSongId 0 or equal to the current song, the song resumes where it was.
            // For example, id 42 remembered while 57 is current falls through to a fresh play.
            if (songId == 0 || songId == musicService.getCurrentSong().getSongId()) {
                playCurrentSong();
                return;
            }
        }
        musicService.play();
    }

    public void seekToPosition(int position) {
        if (musicService != null) {
            musicService.seekTo(position);
        }
    }

    /**
     * The Handler is tied to the main thread, which clears the flag after 3000 ms; two presses
     * within that window finish the activity.
     */
    public void onBackPressedToQuit() {
        if (!backPressedOnce) {
            ToastUtils.showToastText(this, getStringResource(R.string.press_back_to_quit_app_msg), Toast.LENGTH_LONG);
            backPressedOnce = true;
            new Handler().postDelayed(() -> backPressedOnce = false, 3000L);
            return;
        }
        finish();
    }

    /**
     * Acts only on event type PAYMENT, in any case; getType must not be null. Selects
     * bottom-menu index 3, the one selectMoreMenu uses, unless MenuFragment is already current.
     */
    public final void handlePaymentIntent(Intent intent) {
        PaymentInfo paymentInfo = (PaymentInfo) intent.getParcelableExtra(PaymentInfo.class.getSimpleName());
        Handler handler = new Handler();
        if (paymentInfo != null && paymentInfo.getType().equalsIgnoreCase("PAYMENT")) {
            handler.post(() -> {
                if (!(getCurrentFragment(R.id.main_container) instanceof MenuFragment)) {
                    bottomNavigationMenu.setSelectedMenu(3);
                }
            });
        }
    }

    public void setQueuePosition(int queueIndex) {
        if (musicService != null) {
            musicService.setQueuePosition(queueIndex);
        }
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {
    }

    /**
     * Without a service the exception is caught and false is returned.
     */
    public boolean tryPlayQueueItem(int queueIndex) {
        try {
            return musicService.playQueueItem(queueIndex);
        } catch (Exception e) {
            Logger.d(TAG, e.toString());
            return false;
        }
    }

    /**
     * refreshQueueState runs even without a service, where it does nothing.
     */
    public void seekPlaybackTo(int progress, int duration) {
        try {
            if (musicService != null) {
                musicService.seekToProgress(progress, duration);
            }
            refreshQueueState();
        } catch (Exception e) {
            Logger.d(TAG, e.toString());
        }
    }

    /**
     * The panel is drawn over the content and ignores touch, so it moves only through the expand
     * and collapse calls in this class.
     */
    @Override
    public void onViewsBound() {
        mSlMusicPlayer.setOverlayed(true);
        mSlMusicPlayer.addPanelSlideListener(this);
        mSlMusicPlayer.setTouchEnabled(false);
        mSlMusicPlayer.setClipPanel(false);
        updateHeaderLeftButton();
    }

    public void expandPlaybackPanel(boolean animate) {
        SlidingUpPanelLayout spl = mSlMusicPlayer;
        if (spl != null) {
            spl.expandPanel(animate);
        }
    }

    /**
     * Callers set deepLinkPlay before this call, since the response branch depends on it.
     */
    public final void loadSongDetail(String songId) {
        requestApi(TAG, true, ApiRequest.RequestType.SONG_DETAIL, new Object[]{songId}, new DefaultRequestParams(), this);
    }

    @Override
    public void showFragment(int containerId, BaseMultiFragment fragment, String activeFragmentName) {
        // A normal screen resets the bar animation so the mini player is visible again after
        // navigating.
        super.showFragment(containerId, fragment, activeFragmentName);
        if (!isFullScreenFragment(fragment)) {
            resetPanelAnimation();
        }
    }

    public void expandPanelIfHasQueue(boolean animate) {
        if (musicService != null && !musicService.isQueueEmpty()) {
            SlidingUpPanelLayout spl = mSlMusicPlayer;
            if (spl != null) {
                spl.expandPanel(animate);
            }
        }
    }

    /**
     * With an empty queue the stale notification is cleared and the panel hidden. While playing
     * the full player opens. A paused queue only closes the drawer.
     */
    public final void onPlaybackNotificationTouched() {
        if (mSlMusicPlayer != null) {
            if (getQueueSize() == 0) {
                AppUtil.clearPlaybackNotification(this);
                mSlMusicPlayer.hidePanel(false);
            } else if (musicService != null && musicService.isPlaying()) {
                resetPanelAnimation();
                mSlMusicPlayer.expandPanel(true);
            }
        }
        closeDrawer();
    }

    public final void enablePlayButton() {
        if (mPlayBackContainer != null) {
            mPlayBackContainer.setPlayButtonEnabled(true);
        }
    }

    @Override
    public void onPlayingSong(int songId) {
        BaseSongModel song = getCurrentSong();
        // Only the song the event names restarts the cover rotation; events for other ids are
        // ignored.
        if (mPlayBackContainer != null && song != null && song.getSongId() == songId) {
            mPlayBackContainer.startRotationIfPlaying();
        }
    }

    /**
     * The catch also swallows the null current song case, so with nothing queued the options
     * simply do not appear.
     */
    public final void showSongOptions() {
        try {
            SongQueue currentSong = getCurrentSong();
            // Tag-station items carry no song details of their own, so the service's current
            // SongBrief is shown instead.
            if (currentSong.isTagStation()) {
                SongBrief song = musicService.getCurrentSongBrief();
                new LMSongOptionDialog(this, song, currentSong.getSourcePlaySong()).show();
                return;
            }
            new LMSongOptionDialog(this, currentSong, currentSong.getSourcePlaySong(), true).show();
        } catch (Exception ignored) {
        }
    }

    public void refreshPlaybackView() {
        if (mPlayBackContainer != null) {
            mPlayBackContainer.resetProgressViews();
        }
    }

    /**
     * Marks the start as handled so initFragments does not push Explore over the promo screen.
     */
    @Override
    public void openNotification(Intent intent) {
        Logger.d(TAG, "onNotification");
        notificationHandled = true;
        if (intent.getBooleanExtra("Notification_Defined", false)) {
            showPromo(intent.getStringExtra("promo_id"), intent.getStringExtra("title"),
                    intent.getStringExtra("short_desc"));
        }
    }

    /**
     * Returns the first entry whose content id equals pendingVideoLiveId, or null for an empty or
     * missing list.
     */
    public final VideoLive findVideoLive(PagingList<VideoLive> pagingList) {
        if (pagingList != null && pagingList.getDataList() != null && !pagingList.getDataList().isEmpty()) {
            for (VideoLive videoLive : pagingList.getDataList()) {
                if (videoLive.getContentId() == pendingVideoLiveId) {
                    return videoLive;
                }
            }
        }
        return null;
    }

    public final void showQualityOptions() {
        mPlayBackContainer.showQualityDialog();
    }

    /**
     * Both animations are cancelled and reset because fillAfter would otherwise keep the bar's
     * last transform. The baseline returns to 0 and the next view-group scroll only sets a new
     * one.
     */
    public final void resetPanelAnimation() {
        if (slideDownAnimation != null) {
            slideDownAnimation.cancel();
            slideDownAnimation.reset();
        }
        if (slideUpAnimation != null) {
            slideUpAnimation.cancel();
            slideUpAnimation.reset();
        }
        showPlaybackBar();
        lastScrollY = 0.0F;
        skipScrollUpdate = true;
    }

    /**
     * Forcing visibility and clearing the animating flag lets hidePlaybackBar pass its guards even
     * in the middle of another slide.
     */
    public void slidePlaybackBarDown() {
        mPlayBackContainer.setVisibility(View.VISIBLE);
        playbackAnimating = false;
        hidePlaybackBar();
    }

    public final void showPlaybackQueue() {
        showFragment(getActiveContainer(), PlayBackQueueFragment.newInstance(), PlayBackQueueFragment.TAG);
    }

    /**
     * The same interrupted song resumes from the position saved in onConnectivityLost because
     * keep-position is set. A different current song plays normally. The remembered id is cleared
     * either way.
     */
    public void resumeAfterReconnect() {
        resumeOnReconnect = false;
        if (musicService != null && musicService.getCurrentSong() != null) {
            musicService.setPausedByUser(false);
            if (reconnectSongId == musicService.getCurrentSong().getSongId()) {
                musicService.setKeepPosition(true);
                musicService.play();
            } else {
                musicService.play();
            }
        }
        reconnectSongId = 0;
    }

    /**
     * Hides the bottom navigation along with the panel, unlike hideSlidingPanel, which leaves the
     * navigation alone.
     */
    public void hidePlaybackPanel() {
        hideBottomNavigation();
        if (mSlMusicPlayer != null) {
            mSlMusicPlayer.hidePanel(false);
        }
    }

    /**
     * Two-step chain: the user's service product is fetched for its payment product id, then the
     * stored play row is reported. The row's fields are copied into locals first because both
     * requests finish later.
     */
    public final void sendOfflineTracking() {
        SongOfflineTracking tracking = (SongOfflineTracking) new Select().from(SongOfflineTracking.class).executeSingle();
        if (tracking != null && DeviceUtils.hasNetworkConnection()) {
            int songId = tracking.getSongId();
            int playRate = tracking.getPlayRate();
            long playDuration = tracking.getPlayDuration();
            // The row stays stored until the tracking request succeeds; onModelLoaded deletes it
            // there. After a failure it is sent again at the next start.
            requestApi(TAG, false, ApiRequest.RequestType.GET_SERVICE_PRODUCT,
                    new Object[]{LMApplication.getInstance().getUserId()}, new DefaultRequestParams(),
                    new ModelResponseListener() {
                        @Override
                        public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
                        }

                        @Override
                        public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {
                        }

                        @Override
                        public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
                            FileLogger.logWithTag("[" + AppUtil.getIpAddress(LMHomeActivity.this)
                                    + "] OfflineStreamingTrackingFailed(LMHomeActivity): ",
                                    "getting userPaymentProdId failed with error" + errorResponse.getMessage()
                                    + " , kept for the next start");
                        }

                        @Override
                        public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {
                            // Only the first Service is used. A response that is empty or of
                            // another type sends nothing, and the chain stops until the next
                            // start.
                            if (models instanceof Service[] && models.length > 0) {
                                int userPaymentProdId = ((Service) models[0]).getUserPaymentProdId();
                                RequestParams params = new DefaultRequestParams();
                                params.put("songId", Integer.valueOf(songId));
                                params.put("playRate", Integer.valueOf(playRate));
                                params.put("userPaymentProdId", Integer.valueOf(userPaymentProdId));
                                params.put("playDuration", Long.valueOf(playDuration));
                                params.put("deviceId", AppUtil.getDeviceId(getApplicationContext()));
                                params.put("deviceIp", AppUtil.getIpAddress(getApplicationContext()));
                                // The tracking response goes to the activity, whose
                                // NOTIFY_SONG_OFFLINE_TRACKING case deletes the sent row and sends
                                // the next one.
                                requestApi(TAG, false, ApiRequest.RequestType.NOTIFY_SONG_OFFLINE_TRACKING,
                                        new Object[]{tracking.getUserId()}, params, LMHomeActivity.this);
                                FileLogger.logWithTag("[" + AppUtil.getIpAddress(LMHomeActivity.this)
                                        + "] OfflineStreamingTracking(LMHomeActivity): ",
                                        "hitting MAPI users/stat/%d/offline with (songId,playRate,userPaymentProdId) value of ("
                                        + songId + " , " + playRate + " , " + userPaymentProdId + ")");
                            }
                        }

                        @Override
                        public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
                        }
                    });
        }
    }

    /**
     * Hides the bar without animation unless the queue screen is open or playbackHidden is set.
     */
    public void hidePlaybackIfNotQueue() {
        if (!(getCurrentFragment(R.id.main_container) instanceof PlayBackQueueFragment)
                && !playbackHidden) {
            mPlayBackContainer.setVisibility(View.GONE);
            resetPanelAnimation();
        }
    }

    /**
     * The version name must parse as an integer to be compared with the version code; a parse
     * failure is caught and no dialog appears.
     */
    public final void checkVersion(BaseModel model) {
        try {
            if (model != null && model instanceof Version) {
                int currentVersion = DeviceUtils.getVersionCode();
                int latestVersion = Integer.parseInt(((Version) model).getVersionName());
                // For example, with code 120 and latest "121", a forced update always prompts.
                // Otherwise the dialog shows unless "121" is the name the user already declined.
                if (currentVersion != -1 && latestVersion > currentVersion
                        && (((Version) model).getForceUpdate().equalsIgnoreCase("Y")
                        || !PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.VERSION_UPDATE, "")
                        .equalsIgnoreCase(((Version) model).getVersionName()))) {
                    showUpdateDialog((Version) model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized with updateAudioQualityView. The service syncs its state with false only when a
     * player exists.
     */
    public synchronized void refreshPlayerView() {
        if (getService() != null && getService().getPlayer() != null) {
            getService().syncPlaybackState(false);
        }
    }

    public ExoPlayer getExoPlayer() {
        if (musicService != null) {
            return musicService.getExoPlayer();
        }
        return null;
    }

    public final void showPlayer() {
        if (mPlayBackContainer != null) {
            mPlayBackContainer.toggleLyricPanel(false);
        }
    }

    /**
     * Fetches the live list for a pending video deep link; the page arrives in onPageLoaded and
     * goes on to onVideoLiveList.
     */
    public final void fetchLiveVideos() {
        RequestParams params = new DefaultRequestParams();
        params.put("offset", Integer.valueOf(0));
        params.put("limit", Integer.valueOf(-1));
        requestApi(TAG, true, ApiRequest.RequestType.VIDEO_LIVE_NOW, null, params, this);
    }

    @Override
    public void onDownloadListChanged(ArrayList<IntTriple> songIds) {
    }

    public LMMusicService getService() {
        return musicService;
    }

    public final void requestVersion() {
        DefaultRequestParams params = new DefaultRequestParams();
        requestApi(TAG, false, ApiRequest.RequestType.ABOUT_GET_VERSION, new Object[0], params, this);
    }

    public ArrayList<SongQueue> getQueueList() {
        try {
            return musicService.getQueue();
        } catch (Exception e) {
            Logger.d(TAG, e.toString());
            return new ArrayList<>();
        }
    }

    /**
     * The pending id is cleared before the lookup result is checked, so a link whose video is not
     * live is dropped, not retried.
     */
    public final void onVideoLiveList(PagingList<VideoLive> pagingList) {
        VideoLive videoLive = findVideoLive(pagingList);
        pendingVideoLiveId = -1;
        if (videoLive == null) {
            return;
        }
        playVideo(videoLive);
    }

    /**
     * Marks both the music service and a running download service as in front; onPause reverses
     * both.
     */
    public final void updateServiceState() {
        if (musicService != null) {
            musicService.setActivityVisible(true);
        }
        if (LMDownloadManagerService.isRunning()) {
            LMDownloadManagerService.getInstance().setActivityVisible(true);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // Every context the activity uses is wrapped by LocaleHelper, so resources follow the app
        // language, not the device one.
        super.attachBaseContext(LocaleHelper.wrap(base));
    }

    @Override
    public void popFragment(int containerId, String activeFragmentName) {
        // The fragment is read before the pop because the check concerns the screen being removed.
        BaseMultiFragment fragment = getCurrentFragment(containerId);
        super.popFragment(containerId, activeFragmentName);
        if (!isFullScreenFragment(fragment)) {
            resetPanelAnimation();
        }
    }

    /**
     * Returns null when no service is bound, because the exception is caught.
     */
    public SongQueue getCurrentSong() {
        try {
            return musicService.getCurrentSong();
        } catch (Exception e) {
            Logger.d(TAG, e.toString());
            return null;
        }
    }

    /** The queue index of the current song; -1 without a service. */
    public int getCurrentIndex() {
        try {
            return musicService.getCurrentIndex();
        } catch (Exception e) {
            Logger.d(TAG, e.toString());
            return -1;
        }
    }

    public void hideKeyboard() {
        AppUtil.hideKeyboard(this);
    }

    public void hideBottomNavigation() {
        bottomNavigationMenu.setVisibility(View.GONE);
    }

    public void setStopServicesOnDestroy(boolean stopServices) {
        this.stopServicesOnDestroy = stopServices;
    }

    /**
     * Failures of POST_FCM_INFO, NOTIFY_SONG_OFFLINE_TRACKING and ABOUT_GET_VERSION are handled;
     * other types are ignored.
     */
    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
        switch (requestType) {
            case POST_FCM_INFO:
                try {
                    // Records the FCM post as not done, the counterpart of the true written on
                    // success.
                    PreferenceManager.getInstance().setBoolean(PreferenceManager.PrefKey.UPDATED, false);
                } catch (Exception e) {
                    Logger.e(TAG, e.getMessage());
                }
                return;
            case NOTIFY_SONG_OFFLINE_TRACKING:
                // The row is not deleted, so sendOfflineTracking sends it again on the next start.
                FileLogger.logWithTag("[" + AppUtil.getIpAddress(this) + "] OfflineStreamingTrackingFailed(LMHomeActivity): ",
                        "hitting MAPI users/stat/%d/offline failed with message " + errorResponse.getMessage() + " , kept for the next start");
                return;
            case ABOUT_GET_VERSION:
                // Retries while the counter is 0 through 3, so up to four repeat requests.
                // onBeforeResume resets it to 0 on each resume.
                if (versionCheckRetries <= 3) {
                    requestVersion();
                    versionCheckRetries++;
                }
                break;
            default:
                break;
        }
    }

    public int getQueueSize() {
        if (musicService != null) {
            return musicService.getQueueSize();
        }
        return 0;
    }

    /**
     * Runs only when the bar is visible, no slide is in progress and the queue has songs, so an
     * empty player never animates.
     */
    public void hidePlaybackBar() {
        if (mPlayBackContainer != null && mPlayBackContainer.getVisibility() == View.VISIBLE && !playbackAnimating
                && getQueueSize() != 0) {
            if (slideDownAnimation == null) {
                slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_to_down);
                slideDownAnimation.setFillAfter(true);
                slideDownAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // After the slide, a large top padding pushes the contents out and GONE
                        // hides it; showPlaybackBar puts the padding back to 0 when it starts.
                        mPlayBackContainer.setPadding(0, 10000, 0, 0);
                        mPlayBackContainer.setVisibility(View.GONE);
                        playbackAnimating = false;
                        playbackHidden = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                        mPlayBackContainer.setVisibility(View.VISIBLE);
                        playbackAnimating = true;
                    }
                });
            }
            mPlayBackContainer.startAnimation(slideDownAnimation);
        }
    }

    /**
     * Enabled when the queue holds more than one song, or exactly one song marked isQueue. Sizes
     * 0, or 1 without the mark, disable it; 3 enables it.
     */
    public final void setNextButtonEnabled(int size, SongQueue queue) {
        boolean isEnabled = true;
        if (size <= 1 && (size != 1 || queue == null || !queue.isQueue())) {
            isEnabled = false;
        }
        if (mPlayBackContainer != null) {
            mPlayBackContainer.setNextButtonEnabled(isEnabled);
        }
    }

    public ArrayList<Integer> getQueueIds() {
        try {
            return musicService.getSongIds();
        } catch (Exception e) {
            Logger.d(TAG, e.toString());
            return new ArrayList<>();
        }
    }

    /**
     * Autoboxes the id and uses equals, so an unbound service, which gives an empty list, gives
     * false.
     */
    public boolean isInQueue(int songId) {
        return getQueueIds().contains(songId);
    }

    /** Takes the song out of the play queue; false when it was not queued. */
    public boolean removeFromQueue(int songId) {
        try {
            // The id is first turned into a queue position; the player is redrawn only when the
            // service reports an actual removal.
            boolean removed = musicService.removeSong(musicService.getSongPosition(songId));
            if (removed) {
                refreshQueueState();
            }
            return removed;
        } catch (Exception e) {
            Logger.d(TAG, e.toString());
            return false;
        }
    }

    /** A saved song's offline copy is removed: the player refreshes if that song is the current one. */
    public void notifySongRemoved(int songId) {
        SongQueue current = getCurrentSong();
        if (current != null && current.getSongId() == songId) {
            refreshQueueState();
        }
    }

    public void hideSlidingPanel(boolean animate) {
        if (mSlMusicPlayer != null) {
            mSlMusicPlayer.hidePanel(animate);
        }
    }

    /**
     * No songs or no current song hides the panel with animation. Otherwise the song is bound to
     * the view, the buttons follow the ad state, and the panel is shown unless the service is in
     * background mode.
     */
    public final void refreshQueueState() {
        if (musicService != null) {
            int size = musicService.getQueueSize();
            if (size <= 0 || getCurrentSong() == null) {
                hideSlidingPanel(true);
                return;
            }
            SongQueue currentSong = getCurrentSong();
            updatePlaybackInfo(currentSong);
            if (musicService.isPlayingAd()) {
                disablePlaybackControls();
            } else {
                updatePlaybackButtons(size, currentSong);
            }
            if (!musicService.isBackgroundMode()) {
                showPanelIfHidden(true);
            }
        }
    }

    /**
     * Same result as getPanelState; HIDDEN is returned before the panel view is bound.
     */
    public SlidingUpPanelLayout.PanelState getPanelStateValue() {
        SlidingUpPanelLayout spl = mSlMusicPlayer;
        if (spl != null) {
            return spl.getPanelState();
        }
        return SlidingUpPanelLayout.PanelState.HIDDEN;
    }

    /**
     * Gives a deep link a base screen to return to when it arrives with an empty container.
     */
    public final void showExploreIfEmpty() {
        if (getCurrentFragment(R.id.main_container) == null) {
            showFragment(R.id.main_container, new ExploreFragment(), ExploreFragment.TAG);
        }
    }

    /**
     * Same rule as setNextButtonEnabled: a single song needs the isQueue mark to allow previous.
     */
    public final void setPreviousButtonEnabled(int size, SongQueue queue) {
        boolean isEnabled = true;
        if (size <= 1 && (size != 1 || queue == null || !queue.isQueue())) {
            isEnabled = false;
        }
        if (mPlayBackContainer != null) {
            mPlayBackContainer.setPreviousButtonEnabled(isEnabled);
        }
    }

    /**
     * After a reconnect the service is asked to resync its player, and the quality label is
     * refreshed once a player exists.
     */
    @Override
    public void onConnectivityRestored() {
        Logger.d(TAG, "ConnectivityReceiver onChanged");
        refreshPlayerView();
        if (getService() != null && getService().getPlayer() != null) {
            updateAudioQualityView();
        }
    }

    public SlidingUpPanelLayout.PanelState getPanelState() {
        SlidingUpPanelLayout spl = mSlMusicPlayer;
        if (spl != null) {
            return spl.getPanelState();
        }
        return SlidingUpPanelLayout.PanelState.HIDDEN;
    }

    /**
     * Locked closed so no edge swipe opens it, with a transparent scrim because the content slides
     * aside instead of being dimmed. Its width is the screen minus one header height, for example
     * 1080 − 168 = 912 px.
     */
    public final void setupDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.START);
            mDrawerLayout.setScrimColor(Color.TRANSPARENT);
            mDrawerLayout.addDrawerListener(this);
        }
        if (mMenuLayout != null) {
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int toolbarHeight = getResources().getDimensionPixelSize(R.dimen.header_height);
            ViewGroup.MarginLayoutParams params = (DrawerLayout.LayoutParams) mMenuLayout.getLayoutParams();
            params.width = screenWidth - toolbarHeight;
            mMenuLayout.setLayoutParams(params);
        }
    }

    public void selectMenuItem(int menuId, boolean withAnim) {
        MenuLayout ml = mMenuLayout;
        if (ml != null) {
            ml.setSelectedId(menuId, withAnim);
        }
    }

    /**
     * A drag that rests at ANCHORED is pushed on to EXPANDED, so the player never stays half open.
     * COLLAPSED brings the bottom navigation back.
     */
    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
            SlidingUpPanelLayout.PanelState newState) {
        if (mPlayBackContainer != null) {
            mPlayBackContainer.onPanelStateChanged(previousState, newState);
            if (previousState == SlidingUpPanelLayout.PanelState.DRAGGING
                    && newState == SlidingUpPanelLayout.PanelState.ANCHORED) {
                expandPlaybackPanel(true);
            }
            if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                showBottomNavigation();
                return;
            }
            // Every other change hides the navigation except COLLAPSED to DRAGGING and DRAGGING to
            // HIDDEN, which leave it as it was.
            if ((newState != SlidingUpPanelLayout.PanelState.DRAGGING || previousState != SlidingUpPanelLayout.PanelState.COLLAPSED)
                    && (previousState != SlidingUpPanelLayout.PanelState.DRAGGING || newState != SlidingUpPanelLayout.PanelState.HIDDEN)) {
                hideBottomNavigation();
            }
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {
        // Only GET_SERVICE_PRODUCT lists are used. An empty or non-Service result applies null, so
        // the config is still applied with no product.
        switch (requestType) {
            case GET_SERVICE_PRODUCT:
                // The config goes to whichever activity is current, not necessarily this one.
                if (models instanceof Service[] && models.length > 0) {
                    ServiceConfigHelper.apply((BaseActivity) BaseApplication.getCurrentActivity(), (Service) models[0], null);
                    return;
                }
                ServiceConfigHelper.apply((BaseActivity) BaseApplication.getCurrentActivity(), null, null);
                return;
            default:
                return;
        }
    }

    public SlidingUpPanelLayout getSlidingPanel() {
        return mSlMusicPlayer;
    }

    /**
     * The play button is always enabled here; next and previous follow the queue size rule.
     */
    public final void updatePlaybackButtons(int size, SongQueue queue) {
        enablePlayButton();
        setNextButtonEnabled(size, queue);
        setPreviousButtonEnabled(size, queue);
    }

    /**
     * Returns 0 when no service is bound.
     */
    public int getQueuePosition() {
        try {
            return musicService.getQueuePosition();
        } catch (Exception e) {
            Logger.d(TAG, e.toString());
            return 0;
        }
    }

    public boolean shouldStopServicesOnDestroy() {
        return stopServicesOnDestroy;
    }

    public void selectMoreMenu() {
        bottomNavigationMenu.setSelectedMenu(3);
    }

    public boolean isPlaybackHidden() {
        return playbackHidden;
    }

    public void selectDownloadMenu() {
        bottomNavigationMenu.setSelectedMenu(2);
    }

    /**
     * Tag-station items use the service's SongBrief album and give up if none exists. The album id
     * is part of the tag so different albums get different fragments, and the panel collapses to
     * show the screen.
     */
    public final void openCurrentAlbum() {
        try {
            SongQueue currentSong = getCurrentSong();
            if (currentSong != null) {
                int albumId = currentSong.getAlbumId();
                if (currentSong.isTagStation()) {
                    BaseSongModel song = musicService.getCurrentSongBrief();
                    if (song == null) {
                        return;
                    }
                    albumId = song.getAlbumId();
                }
                showFragment(getActiveContainer(), AlbumFragment.newInstance(albumId), AlbumFragment.TAG + albumId);
                collapsePlaybackPanel(false);
            }
        } catch (Exception exception) {
            Logger.e(TAG, exception.getMessage());
        }
    }

    /**
     * True while playing, or while paused part way through a song. For example, duration 100 at
     * position 40 is true and at position 100 is false.
     */
    public boolean isPlaybackActive() {
        return musicService != null && (musicService.isPlaying()
                || musicService.getDuration() > 0 && musicService.getCurrentPosition() < musicService.getDuration());
    }

    public void setSlidingOverlayed(boolean isOverlayed) {
        if (mSlMusicPlayer != null) {
            mSlMusicPlayer.setOverlayed(isOverlayed);
        }
    }

    /**
     * Picks the first screen from the launch intent: a language change opens settings and returns
     * early, FCM extras open a banner or promo, and an in-app notification tap opens the
     * notifications menu.
     */
    @Override
    public void initFragments() {
        if (getIntent() != null) {
            if (getIntent().getBooleanExtra(LANGUAGE_CHANGED_KEY, false) && mMenuLayout != null) {
                bottomNavigationMenu.setSelectedMenu(3);
                mMenuLayout.setSelectedId(R.id.menu_option_settings);
                return;
            }
            if (getIntent().getBooleanExtra("isFromFCMService", false)) {
                String eventType = getIntent().getStringExtra("event_type");
                // A missing event type counts as empty and takes the promo branch along with every
                // type other than POPUP and BANNER.
                switch (eventType != null ? eventType : "") {
                    case "POPUP":
                    case "BANNER": {
                        String imageUrl = getIntent().getStringExtra("image_url");
                        String clickUrl = getIntent().getStringExtra("link_url");
                        selectExploreMenu();
                        showPopupBanner(imageUrl, clickUrl);
                        break;
                    }
                    default:
                        showPromo(getIntent().getStringExtra("promo_id"), getIntent().getStringExtra("title"),
                                getIntent().getStringExtra("short_desc"));
                        break;
                }
            }
            if (getIntent().getBooleanExtra("in_app_notification_touched", false)) {
                MenuLayout ml = mMenuLayout;
                if (ml != null) {
                    ml.setSelectedId(R.id.menu_option_notifications);
                    return;
                }
            }
        }
        // openNotification and openDeepLink set notificationHandled. When one of them already chose a
        // screen, Explore is not pushed underneath. The flag is cleared for the next run.
        if (!notificationHandled) {
            showFragment(R.id.main_container, new ExploreFragment(), ExploreFragment.TAG);
        }
        notificationHandled = false;
    }

    /**
     * Same tag-station fallback as openCurrentAlbum, using the artist id from the SongBrief.
     */
    public final void openCurrentArtist() {
        try {
            SongQueue currentSong = getCurrentSong();
            if (currentSong != null) {
                int artistId = currentSong.getArtistId();
                if (currentSong.isTagStation()) {
                    BaseSongModel song = musicService.getCurrentSongBrief();
                    if (song == null) {
                        return;
                    }
                    artistId = song.getArtistId();
                }
                showFragment(getActiveContainer(), ArtistFragment.newInstanceById(artistId), ArtistFragment.TAG + artistId);
                collapsePlaybackPanel(false);
            }
        } catch (Exception exception) {
            Logger.e(TAG, exception.getMessage());
        }
    }

    public boolean isPlaying() {
        return musicService != null && musicService.isPlaying();
    }

    public void setConfigChanging(boolean changing) {
        this.configChanging = changing;
    }

    /**
     * The last screen is gone, so back follows the press-again-to-quit rule.
     */
    @Override
    public void onContainerEmpty(int containerId) {
        onBackPressedToQuit();
    }

    public void selectCommentMenu() {
        mMenuLayout.setSelectedId(R.id.menu_option_comment);
    }

    public boolean hasNewMenuItem() {
        MenuLayout ml = mMenuLayout;
        return ml != null && ml.hasNotification();
    }

    /**
     * Redraws the play button and transport controls, disabling them during ads, then
     * refreshQueueState redraws the song info and the panel.
     */
    public final void refreshPlaybackControls() {
        if (musicService == null) {
            return;
        }
        int size = musicService.getQueueSize();
        updatePlaybackButton(musicService.isPlaying());
        if (musicService.isPlayingAd()) {
            disablePlaybackControls();
        } else {
            updatePlaybackButtons(size, getCurrentSong());
        }
        refreshQueueState();
    }

    /**
     * Finishes this instance and starts a new one in a cleared task, so nothing of the old back
     * stack survives.
     */
    public void restartActivity() {
        Intent intent = new Intent(this, LMHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        finish();
        startActivity(intent);
    }

    /**
     * Matches exactly "play", so the optional third segment of an album or playlist link asks for
     * autoplay only with that word.
     */
    public final boolean isPlayAction(String type) {
        return !DeviceUtils.isEmptyString(type) && type.equals("play");
    }

    public void showBottomNavigation() {
        if (bottomNavigationMenu != null) {
            bottomNavigationMenu.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initViews() {
        setupDrawer();
    }

    public void selectPreviousMenu() {
        selectMenuItem(mMenuLayout.getPreviousId(), false);
    }

    /**
     * Checks the running services by class name; bindMusicService uses it to call startService
     * only once.
     */
    public boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            for (ActivityManager.RunningServiceInfo runningService : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(runningService.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void closeVoiceAds() {
        SessionUtils.onVoiceAdsClosed(this);
    }

    /**
     * Receivers must be built before registration. The pending offline play reports are sent on
     * each content setup, and before Android N the base context is also passed to LocaleHelper.
     */
    @Override
    public void onContentReady() {
        MelOnHelper.init(this);
        initReceivers();
        registerReceivers();
        sendOfflineTracking();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            LocaleHelper.wrap(getBaseContext());
        }
    }

    /**
     * Playback receivers are registered here and removed in onPause, so refreshOnResume must catch
     * up on events missed while paused. The retry counter is reset before each version request.
     */
    @Override
    public void onBeforeResume() {
        Logger.d(TAG, "onBaseResume");
        MelOnHelper.onResume();
        SessionManager.getInstance().addListener(this, isConnected -> onNetworkStateChanged(isConnected));
        if (DeviceUtils.hasNetworkConnection()) {
            refreshPlayerView();
            if (getService() != null && getService().getPlayer() != null) {
                updateAudioQualityView();
            }
        }
        updateServiceState();
        registerPlaybackReceivers();
        refreshOnResume();
        versionCheckRetries = 0;
        requestVersion();
    }

    /**
     * Replaces the main container with the notifications screen at tab 0 for the promo id, then
     * marks its menu item. The title and description are only logged.
     */
    public final void showPromo(String promoId, String title, String shortDesc) {
        Logger.d("FCM", "promoId = " + promoId);
        Logger.d("FCM", "title = " + title);
        Logger.d("FCM", "shortDecs = " + shortDesc);
        replaceFragment(R.id.main_container, NotificationsFragment.newInstance(0, promoId), NotificationsFragment.TAG, true);
        selectMenuItem(R.id.menu_option_notifications, false);
    }

    /**
     * Removes by queue index, unlike removeFromQueue, which looks up a song id; false when no
     * service is bound.
     */
    public boolean removeQueueItem(int queueIndex) {
        try {
            return musicService.removeSong(queueIndex);
        } catch (Exception e) {
            Logger.d(TAG, e.toString());
            return false;
        }
    }

    /**
     * Runs only with queued songs, a bar that is not yet visible and no slide in progress. The
     * padding set at the end of a hide is undone when this animation starts.
     */
    public void showPlaybackBar() {
        if (getQueueSize() != 0) {
            if (mPlayBackContainer != null && mPlayBackContainer.getVisibility() != View.VISIBLE && !playbackAnimating) {
                if (slideUpAnimation == null) {
                    slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_to_up);
                    slideUpAnimation.setFillAfter(true);
                    slideUpAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mPlayBackContainer.setVisibility(View.VISIBLE);
                            playbackHidden = true;
                            playbackAnimating = false;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationStart(Animation animation) {
                            mPlayBackContainer.setPadding(0, 0, 0, 0);
                            mPlayBackContainer.setVisibility(View.VISIBLE);
                            playbackAnimating = true;
                        }
                    });
                }
                mPlayBackContainer.startAnimation(slideUpAnimation);
            }
        }
    }

    /**
     * Back closes the drawer first, then collapses an expanded player, and only then goes to the
     * screen stack.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout dl = mDrawerLayout;
        if (dl != null && dl.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
            return;
        }
        SlidingUpPanelLayout spl = mSlMusicPlayer;
        if (spl != null && spl.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            spl.collapsePanel(false);
            return;
        }
        handleBackPress();
    }

    /**
     * Stores a new font scale, default 1.0, and restarts the activity while keeping the services,
     * so onDestroy leaves music playing. Changes marked with setConfigChanging skip this check
     * once.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        boolean fontScaleChanged = false;
        if (!isConfigChanging()) {
            PreferenceManager prefManager = PreferenceManager.getInstance();
            if (prefManager.getFloat(PreferenceManager.PrefKey.FONT_SCALE, 1.0F) != newConfig.fontScale) {
                PreferenceManager.getInstance().putFloat(PreferenceManager.PrefKey.FONT_SCALE, newConfig.fontScale);
                fontScaleChanged = true;
            }
        }
        // Cleared on every change so only the change right after setConfigChanging(true) is
        // skipped.
        setConfigChanging(false);
        super.onConfigurationChanged(newConfig);
        Logger.d(TAG, "onConfigurationChanged");
        if (fontScaleChanged) {
            setStopServicesOnDestroy(false);
            finish();
            Intent intent = new Intent(this, LMHomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            return;
        }
        setStopServicesOnDestroy(true);
    }

    @Override
    public void onConnected() {
        Logger.d(TAG, "ConnectivityReceiver onConnected");
        dismissNoInternetDialog();
        // Auto-resume runs only for a stop the user did not ask for, and only when the auto-resume
        // setting is on.
        if (musicService != null && !musicService.isPlaying() && !musicService.isPausedByUser()
                && AppUtil.isAutoResumeEnabled(this)) {
            startPlayback();
        }
        // Screens that show a connection error are reloaded or rebuilt so they fetch again.
        BaseMultiFragment fragment = getCurrentFragment(R.id.main_container);
        if (fragment instanceof ExploreFragment && ((ExploreFragment) fragment).hasConnectionError()) {
            fragment.reload();
            return;
        }
        if (fragment instanceof SearchFragment && ((SearchFragment) fragment).isNoInternetShown()) {
            replaceFragment(R.id.main_container, new SearchFragment(), SearchFragment.TAG, true);
            return;
        }
        if (fragment instanceof MyMusicFragment && ((MyMusicFragment) fragment).isNoConnection()) {
            replaceFragment(R.id.main_container, new MyMusicFragment(), MyMusicFragment.TAG, true);
        }
    }

    /**
     * Intents are handled after the layout is set; both handlers post to the main thread, so they
     * run after onCreate returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        setContentView(R.layout.lm_activity_home);
        GtmEvents.init(this);
        initHome();
        LMApplication.getInstance().onHomeStarted();
        // SessionManager starts only for signed-in users, not guests.
        if (!UserOffline.isGuest()) {
            SessionManager.start();
        }
        handleFeedbackIntent(getIntent());
        handlePaymentIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        Logger.d(TAG, "onDestroy");
        MelOnHelper.release();
        EventTracker.release();
        // On a normal exit music stops, the notification is cleared, downloads stop, and the
        // subscription service stops for non-premium users. On a font restart the services are
        // only told the screen is visible.
        if (shouldStopServicesOnDestroy()) {
            Logger.d(TAG, "stop music service");
            stopService(serviceIntent);
            if (musicService != null) {
                musicService = null;
            }
            AppUtil.clearPlaybackNotification(this);
            Logger.d(TAG, "stop download service");
            DownloadUtil.stopDownloadService();
            if (!UserOffline.isPremium()) {
                Logger.d(TAG, "stop subscription service");
                stopService(new Intent(this, LMSubscriptionService.class));
            }
        } else {
            updateServiceState();
        }
        // Unbinding runs on both paths, since the connection belongs to this instance and a new
        // instance binds again in onStart.
        if (serviceBound) {
            if (musicConnection != null) {
                unbindService(musicConnection);
            }
            serviceBound = false;
        }
        // Put back to true so a later destroy stops services unless asked again.
        setStopServicesOnDestroy(true);
        unregisterReceivers();
        super.onDestroy();
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        // The panel comes back after the drawer closes when songs are queued, except over the
        // trending screen, which keeps its own state.
        if (mSlMusicPlayer != null && musicService != null && !musicService.isQueueEmpty()
                && !(getCurrentFragment(getActiveContainer()) instanceof TrendingFragment)) {
            mSlMusicPlayer.showPanel(false);
        }
    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        SlidingUpPanelLayout spl = mSlMusicPlayer;
        if (spl != null && spl.getPanelState() != SlidingUpPanelLayout.PanelState.HIDDEN
                && !(getCurrentFragment(getActiveContainer()) instanceof TrendingFragment)) {
            spl.hidePanel(false);
        }
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
        // The content moves with the drawer edge, for example 912 px × 0.5 = 456 px halfway open.
        float moveFactor = drawerView.getWidth() * slideOffset;
        mMainView.setTranslationX(moveFactor);
    }

    @Override
    public void onDrawerStateChanged(int drawerState) {
        if (drawerState == DrawerLayout.STATE_IDLE) {
            drawerWasOpened = mDrawerLayout.isDrawerOpen(GravityCompat.START);
            return;
        }
        // When a close starts from an open drawer, the content is restored before the close
        // finishes.
        if (drawerState == DrawerLayout.STATE_SETTLING && drawerWasOpened && drawerSlideState == 0) {
            setMainContentVisible(true);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.d(TAG, "onNewIntent");
        // While an ad plays, every redirect is ignored. Otherwise notification extras come first,
        // then deep links, then taps on the playback or in-app notification.
        if (intent != null && !AppUtil.isAdPlaying()) {
            if (intent.getBooleanExtra("isFromFCMService", false)
                    || intent.getBooleanExtra("Notification_Defined", false)) {
                handleNotificationIntent(intent);
                return;
            }
            if (intent.getBooleanExtra("isDeepLink", false)) {
                openDeepLink(intent);
                return;
            }
            if (intent.getBooleanExtra("playback_notification_touched", false)) {
                onPlaybackNotificationTouched();
            } else if (intent.getBooleanExtra("in_app_notification_touched", false)) {
                MenuLayout ml = mMenuLayout;
                if (ml != null) {
                    ml.setSelectedId(R.id.menu_option_notifications);
                }
            }
        }
        onIntentHandled();
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
    }

    /**
     * Events are flushed and both services learn the screen is hidden. The current song id is
     * saved so refreshOnResume can spot a change.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventTracker.flush();
        if (musicService != null) {
            musicService.setActivityVisible(false);
        }
        if (LMDownloadManagerService.isRunning()) {
            LMDownloadManagerService.getInstance().setActivityVisible(false);
        }
        unregisterPlaybackReceivers();
        if (mPlayBackContainer != null) {
            mPlayBackContainer.pauseRotation();
        }
        if (musicService != null && musicService.getCurrentSong() != null) {
            lastSongId = musicService.getCurrentSong().getSongId();
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    /**
     * Dock and full-player buttons with the same role share one handler, so both views behave
     * alike.
     */
    @Override
    public void onSingleClick(View view) {
        Logger.d(TAG, view.toString());
        switch (view.getId()) {
            case R.id.playback_btn_download:
                downloadSong();
                return;
            case R.id.playback_btn_option:
                showSongOptions();
                return;
            case R.id.playback_caret_top:
                openPlaybackPanel();
                return;
            case R.id.playback_dock_iv_collapse:
                collapseSlidingPanel();
                return;
            case R.id.playback_dock_iv_pause:
            case R.id.playback_iv_pause:
                pausePlayback();
                return;
            case R.id.playback_dock_iv_play:
            case R.id.playback_iv_play:
                resumePlayback();
                return;
            case R.id.playback_dock_iv_play_next:
            case R.id.playback_iv_play_next:
                skipToNext();
                return;
            case R.id.playback_dock_iv_play_previous:
            case R.id.playback_iv_play_previous:
                skipToPrevious();
                return;
            case R.id.playback_dock_ll_song_info:
                openPlaybackPanel();
                return;
            case R.id.playback_iv_repeat:
                cycleRepeatMode();
                return;
            case R.id.playback_iv_show_player:
                showPlayer();
                return;
            case R.id.playback_iv_shuffle:
                toggleShuffle();
                return;
            case R.id.playback_iv_song_cover:
                openCurrentAlbum();
                return;
            case R.id.playback_ll_nsp_container:
                hidePanel();
                return;
            case R.id.playback_ll_quality_container:
                showQualityOptions();
                return;
            case R.id.playback_ll_show_queue:
                showPlaybackQueue();
                return;
            case R.id.playback_ll_small_lyric_container:
                onLyricsClicked();
                return;
            case R.id.playback_tv_artist:
                openCurrentArtist();
                return;
            case R.id.playback_view_image:
                openPlaybackPanel();
                return;
            default:
                return;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Binds on each start with no pending songs; the connection callback then draws
            // whatever the service already holds.
            bindMusicService(null);
            onIntentHandled();
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
    }

    /**
     * Connectivity is checked again because the broadcast can arrive while a network is still
     * present.
     */
    @Override
    public void onConnectivityLost() {
        try {
            Logger.d(TAG, "ConnectivityReceiver onDisconnected");
            if (!DeviceUtils.hasNetworkConnection()) {
                // A stream is treated as interrupted only when it was not paused by the user, is
                // not downloaded and is less than fully buffered.
                if (musicService != null && musicService.getPlayer() != null && musicService.getCurrentSong() != null
                        && !musicService.isPausedByUser()
                        && !DownloadUtil.isDownloaded(musicService.getCurrentSong().getSongId())) {
                    Logger.d(TAG, "CurrentBuffer " + musicService.getBufferPercent());
                    if (musicService.getBufferPercent() < 100) {
                        showNoInternetDialog();
                        resetPlaybackState();
                        resumeOnReconnect = true;
                        reconnectSongId = musicService.getCurrentSong().getSongId();
                        // Pausing above does not set the user-paused flag; it is set false
                        // explicitly so onConnected may auto-resume, and the position is stored
                        // for resumeAfterReconnect.
                        musicService.setPausedByUser(false);
                        musicService.setResumePosition(musicService.getCurrentPosition());
                        musicService.getPlayer().setWaitingForConnection(true);
                    }
                }
                // Screens that depend on the network switch to their offline form: Explore shows
                // an offline header, Search and My Music are rebuilt.
                BaseMultiFragment currentFragment = getCurrentFragment(R.id.main_container);
                if (currentFragment instanceof ExploreFragment) {
                    ((ExploreFragment) currentFragment).showOfflineHeader(getStringResource(R.string.explore_header_title));
                    return;
                }
                if (currentFragment instanceof SearchFragment) {
                    replaceFragment(R.id.main_container, new SearchFragment(), SearchFragment.TAG, true);
                    return;
                }
                if (currentFragment instanceof MyMusicFragment) {
                    replaceFragment(R.id.main_container, new MyMusicFragment(), MyMusicFragment.TAG, true);
                }
            }
        } catch (Exception e) {
            Logger.d(TAG, "onDisconnected failed to show error dialog " + e.toString());
        }
    }

    /**
     * Unlike popFragment, this always resets the bar animation, whatever the screen.
     */
    @Override
    public void popFragmentAnimated(int containerId, String activeFragmentName) {
        super.popFragmentAnimated(containerId, activeFragmentName);
        resetPanelAnimation();
    }

    /**
     * Forces shuffle on without the premium check that toggleShuffle applies when turning it off.
     */
    public void enableShuffle() {
        if (musicService != null) {
            musicService.setShuffle(true);
            mPlayBackContainer.setShuffleMode(musicService.isShuffle());
        }
    }

    public final void handlePlayerResumed() {
        if (mPlayBackContainer != null) {
            mPlayBackContainer.resumeRotation();
        }
    }

    /**
     * Returns false when no service is bound or the swap throws.
     */
    public boolean swapQueueItems(int from, int to) {
        try {
            return musicService.swapSongs(from, to);
        } catch (Exception e) {
            Logger.d(TAG, e.toString());
            return false;
        }
    }

    /**
     * Posted to the UI thread because receivers and connectivity callbacks call it. The dialog is
     * built once and shown only if not already visible.
     */
    public final void showNoInternetDialog() {
        try {
            runOnUiThread(() -> {
                if (noInternetDialog == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(getStringResource(R.string.playback_no_internet_warning));
                    builder.setPositiveButton(R.string.dialog_bt_ok, null);
                    noInternetDialog = builder.create();
                }
                if (!noInternetDialog.isShowing()) {
                    noInternetDialog.show();
                }
            });
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
    }

    public void onSongStatesCleared() {
    }

    /**
     * Same as playSongsWithSource with no seed id.
     */
    public void playSongsFromQueue(List<? extends BaseModel> queueList, int index, String source) {
        playSongsWithSource(queueList, index, null, source);
    }

    public final void handleCloseVoiceAds() {
        closeVoiceAds();
    }

    public boolean isWaitingForReconnect() {
        return resumeOnReconnect;
    }

    /**
     * Shown only while the main content is visible, the panel is hidden and the queue screen is
     * not open; on normal screens the bar animation is reset first.
     */
    public void showPanelIfHidden(boolean animate) {
        BaseMultiFragment fragment = getCurrentFragment(R.id.main_container);
        SlidingUpPanelLayout spl = mSlMusicPlayer;
        if (spl != null && mainContentVisible && spl.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN
                && !(fragment instanceof PlayBackQueueFragment)) {
            if (!isFullScreenFragment(fragment)) {
                playbackHidden = true;
                resetPanelAnimation();
            }
            spl.showPanel(animate);
        }
    }

    /**
     * The download button is redrawn only when the service reports that the state changed the
     * queue.
     */
    @Override
    public void onStateReceived(IntTriple state) {
        Logger.d(TAG, "onStateReceived " + state.getThird() + ", " + state.getFirst());
        if (musicService != null && musicService.updateSongState(state)) {
            SongQueue song = getCurrentSong();
            if (song != null && mPlayBackContainer != null) {
                if (song.isTagStation()) {
                    mPlayBackContainer.updateDownloadButton(musicService.getCurrentSongBrief());
                    return;
                }
                mPlayBackContainer.updateDownloadButton(song);
            }
        }
    }

    /**
     * Runs on each playing.time broadcast; the catch keeps one failed tick from reaching the
     * receiver.
     */
    public final void updatePlaybackTime() {
        try {
            updatePlaybackButton(isPlaying());
            updatePlaybackProgress();
        } catch (Exception e) {
            Logger.d(TAG, e.toString());
        }
    }

    public boolean isMenuVisible() {
        MenuLayout ml = mMenuLayout;
        return ml != null && ml.isShown();
    }

    public final void showRemoveAdsDialog() {
        showRemoveAdsNotice = true;
        SessionUtils.showRemoveAdsDialog(this, getString(R.string.subscription_upgrade_to_remove_ads_message), true, false);
    }

    @Override
    public void replaceFragment(int containerId, BaseMultiFragment fragment, String activeFragmentName, boolean isBackStack) {
        super.replaceFragment(containerId, fragment, activeFragmentName, isBackStack);
        if (!isFullScreenFragment(fragment)) {
            resetPanelAnimation();
        }
    }

    public final void showGuestSongLimit() {
        slidePlaybackBarDown();
        showFragment(R.id.main_container, new GuestSongLimitFragment(), GuestSongLimitFragment.TAG);
    }

    public boolean isConfigChanging() {
        return configChanging;
    }

    /**
     * Only logged-in users see the banner. The dialog is full width and cannot be cancelled with
     * back or outside taps, so the close icon or the image closes it.
     */
    public final void showPopupBanner(String imageUrl, String clickUrl) {
        if (!PreferenceManager.getInstance(this).getBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, false)) {
            return;
        }
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.lm_dialog_notification_popup);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(window.getAttributes());
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        ImageView imageView = (ImageView) dialog.findViewById(R.id.notification_popup_image);
        View closeView = (ImageView) dialog.findViewById(R.id.notification_popup_close);
        imageView.setOnClickListener(v -> {
            dialog.dismiss();
            // An empty link only closes the dialog. A link with the app's scheme prefix is routed
            // in-app, and any other link opens externally.
            if (TextUtils.isEmpty(clickUrl)) {
                return;
            }
            if (clickUrl.startsWith("langitmusik://")) {
                handleDeepLink(clickUrl);
                return;
            }
            AppUtil.openUrl(this, clickUrl);
        });
        closeView.setOnClickListener(v -> dialog.dismiss());
        // The dialog is passed to ImageUtils.loadImageAndShow along with the image view and URL;
        // this method never calls show itself.
        ImageUtils.loadImageAndShow(this, imageUrl, imageView, dialog);
    }

    /**
     * Unlike playSongList, the list is not rotated. The whole list replaces the queue, and the song
     * at index plays from its slot there (a shuffled queue holds it first). A locked queue is left
     * as it is, but index is still played against it.
     */
    public void playSongsWithSource(List<? extends BaseModel> queueList, int index, String seedId, String source) {
        if (queueList != null && !queueList.isEmpty()) {
            if (musicService == null || musicService.isQueueEmpty() && !isPlaying()) {
                refreshPlaybackView();
            }
            ArrayList<SongQueue> queue = new ArrayList<>();
            for (BaseModel entity : queueList) {
                if (entity != null) {
                    queue.add(AppUtil.toSongQueueWithSeed(entity, true, seedId, source));
                }
            }
            // With no service and an unlocked queue the list is bound as pendingQueue. With no
            // service and a locked queue, playQueueIndex binds with the previous pendingQueue.
            if (musicService == null && !AppUtil.isQueueLocked()) {
                bindMusicService(queue);
                return;
            }
            if (!AppUtil.isQueueLocked()) {
                musicService.removeTempQueue();
                musicService.replaceQueue(queue, index);
                // After replaceQueue the service reports where the chosen song ended up, which
                // differs from index when shuffle moved it.
                index = musicService.getCurrentIndex();
            }
            playQueueIndex(index);
        }
    }

    public final void showNpsDialog() {
        SessionUtils.showNpsDialog(this);
    }

    /**
     * Empties the queue and its temporary items, then sets shuffle on and repeat mode 1.
     */
    public void resetPlaybackQueue() {
        if (musicService != null) {
            musicService.resetQueue();
            musicService.removeTempQueue();
            musicService.setShuffle(true);
            musicService.setRepeatMode(1);
        }
    }

    /**
     * A tag-station item is shown through the service's SongBrief; if none exists the view keeps
     * its previous song.
     */
    public final void updatePlaybackInfo(SongQueue song) {
        if (song.isTagStation()) {
            SongBrief brief = musicService.getCurrentSongBrief();
            if (mPlayBackContainer != null && brief != null) {
                mPlayBackContainer.bindSongBrief(brief);
            }
        } else {
            if (mPlayBackContainer != null) {
                mPlayBackContainer.bindSongQueue(song);
            }
        }
    }

    public void queueSongs(List<? extends BaseModel> queueList, String seedId, String source) {
        if (queueList != null && !queueList.isEmpty()) {
            // Unlike the play methods, the progress views are reset only when nothing is playing,
            // whether or not a service exists.
            if ((musicService == null || musicService.isQueueEmpty()) && !isPlaying()) {
                refreshPlaybackView();
            }
            ArrayList<SongQueue> queue = new ArrayList<>();
            for (BaseModel entity : queueList) {
                if (entity != null) {
                    queue.add(AppUtil.toSongQueueWithSeed(entity, true, seedId, source));
                }
            }
            if (musicService != null && !AppUtil.isQueueLocked()) {
                // Position -1 is passed for appended songs. A locked queue or missing service
                // sends the list to bindMusicService instead.
                musicService.insertQueue(queue, -1);
            } else {
                bindMusicService(queue);
            }
            refreshQueueState();
        }
    }

    public final void handleShowVoiceAds() {
        showRemoveAdsDialog();
    }

    /**
     * Moving in an empty queue or without a service returns false at once.
     */
    public boolean moveSong(int sourceItemPosition, int destinationItemPosition) {
        try {
            if (musicService != null && !musicService.isQueueEmpty()) {
                return musicService.moveSong(sourceItemPosition, destinationItemPosition);
            }
            return false;
        } catch (Exception e) {
            Logger.e(TAG, "moveSong exception: " + e.getMessage());
            return false;
        }
    }

    public final void showUpdateDialog(Version version) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.lm_dialog_update_version);
        View yesButton = dialog.findViewById(R.id.dialog_update_version_bt_yes);
        View noButton = dialog.findViewById(R.id.dialog_update_version_bt_no);
        TextView messageView = (LMTextView) dialog.findViewById(R.id.dialog_update_version_tv_message);
        View separator = dialog.findViewById(R.id.dialog_update_version_view_separate);
        // A forced update hides the decline button and its separator, so the user can only update,
        // and updating then finishes the activity.
        if (version.getForceUpdate().equalsIgnoreCase("Y")) {
            messageView.setText(getResources().getString(R.string.update_message_force));
            separator.setVisibility(View.GONE);
            ((View) noButton.getParent()).setVisibility(View.GONE);
        } else {
            separator.setVisibility(View.VISIBLE);
            ((View) noButton.getParent()).setVisibility(View.VISIBLE);
            messageView.setText(getResources().getString(R.string.update_message));
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                AppUtil.openStore(LMHomeActivity.this, version.getUrl());
                if (version.getForceUpdate().equalsIgnoreCase("Y")) {
                    finish();
                }
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining stores this version name, which makes checkVersion skip a non-forced
                // prompt for the same version.
                PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.VERSION_UPDATE, version.getVersionName());
                dialog.cancel();
            }
        });
        runOnUiThread(dialog::show);
    }

    @Override
    public void onStatesReceived(ArrayList<IntTriple> states) {
        if (musicService != null && musicService.updateSongStates(states)) {
            SongQueue song = getCurrentSong();
            if (song != null && mPlayBackContainer != null) {
                if (song.isTagStation()) {
                    mPlayBackContainer.updateDownloadButton(musicService.getCurrentSongBrief());
                    return;
                }
                mPlayBackContainer.updateDownloadButton(song);
            }
        }
    }

    public final void collapseSlidingPanel() {
        if (mSlMusicPlayer != null) {
            mSlMusicPlayer.collapsePanel(false);
        }
    }

    /**
     * Each index becomes an offset from the clicked song, wrapping around. For example, size 10,
     * clicked 7 and queue index 2 give (2 − 7 + 10) % 10 = 5. The empty-queue guard keeps size
     * from being 0 in the modulo.
     */
    public void moveSongsToTop(int[] indices) {
        try {
            if (musicService != null && !musicService.isQueueEmpty() && indices != null) {
                int clickedIndex = musicService.getClickedIndex();
                int size = musicService.getQueueSize();
                int[] processedIndices = new int[indices.length];
                for (int i = 0; i < indices.length; i++) {
                    processedIndices[i] = (musicService.getQueueIndexOf(indices[i]) - clickedIndex + size) % size;
                }
                musicService.moveSongs(processedIndices, 1);
            }
        } catch (Exception e) {
            Logger.e(TAG, "moveSongsToTop exception: " + e.getMessage());
        }
    }

    /**
     * Built on the UI thread. Continuing records the time so AppUtil.isWarningExpired can hold
     * back the warning for a while, then opens the video.
     */
    public void showMobileDataWarning(Context context, String message, String buttonText, BaseModel model) {
        runOnUiThread(() -> {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.lm_dialog_mobile_warning);
            dialog.setCancelable(false);
            LMTextView okButton = (LMTextView) dialog.findViewById(R.id.dialog_warning_btn_ok);
            View closeView = (ImageView) dialog.findViewById(R.id.dialog_warning_iv_close);
            ((LMTextView) dialog.findViewById(R.id.dialog_warning_tv_message)).setText(message);
            okButton.setText(buttonText);
            okButton.setOnClickListener(v -> {
                PreferenceManager.getInstance().putLong(PreferenceManager.PrefKey.LAST_TIME_CLICK_VIDEO_ITEM,
                        System.currentTimeMillis());
                if (model != null) {
                    openVideo(model);
                }
                dialog.dismiss();
            });
            closeView.setOnClickListener(v -> dialog.dismiss());
            dialog.show();
        });
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
        switch (requestType) {
            case VIDEO_LIVE_NOW:
                onVideoLiveList(pagingList);
                return;
            default:
                return;
        }
    }

    public final void onIntentHandled() {
    }

    /**
     * Deep links may come from intents or banners. A failed number parse in any branch is caught
     * at the end, so a bad link does nothing.
     */
    public void handleDeepLink(String deepLink) {
        try {
            showExploreIfEmpty();
            if (!TextUtils.isEmpty(deepLink)) {
                // Remove query params in deeplink before getting the host value
                String[] paths = (deepLink.contains("?") ? deepLink.substring(0, deepLink.indexOf('?')) : deepLink)
                        .replace("langitmusik://", "").split("/");
                String host = paths[0];
                switch (host) {
                    case "play_song":
                        if (paths.length == 2) {
                            // The flag is set before the request so the SONG_DETAIL response plays
                            // the song rather than downloading it.
                            deepLinkPlay = true;
                            loadSongDetail(paths[1]);
                        }
                        break;
                    case "my_profile":
                        showFragment(R.id.main_container, ProfileFragment.newInstance(LMApplication.getInstance().getUserId()),
                                ProfileFragment.TAG);
                        break;
                    case "peopletofollow":
                        if (paths.length == 2) {
                            if ("all".equals(paths[1])) {
                                showFragment(R.id.main_container, PeopleToFollowFragment.newInstance(),
                                        PeopleToFollowFragment.TAG);
                            } else if ("artist".equals(paths[1])) {
                                showFragment(R.id.main_container, PeopleToFollowFragment.newInstanceForTab(1),
                                        PeopleToFollowFragment.TAG);
                            } else if ("similar".equals(paths[1])) {
                                showFragment(R.id.main_container, PeopleToFollowFragment.newInstanceForTab(2),
                                        PeopleToFollowFragment.TAG);
                            }
                        }
                        break;
                    case "artist":
                        if (paths.length == 2) {
                            // Static counters added to the tag keep tags unique, so opening the
                            // same kind of screen twice stacks two fragments.
                            showFragment(R.id.main_container, ArtistFragment.newInstanceById(Integer.parseInt(paths[1])),
                                    ArtistFragment.TAG + ArtistFragment.instanceCount++);
                        }
                        break;
                    case "browse":
                        if (paths.length == 2) {
                            if ("all".equals(paths[1])) {
                                showFragment(R.id.main_container, new NewReleasesFragment(), NewReleasesFragment.TAG);
                            } else if ("trendingall".equals(paths[1])) {
                                showFragment(R.id.main_container, TrendingProvinceFragment.newInstanceWithFlags(false, true),
                                        TrendingProvinceFragment.requestTag);
                            }
                        } else if (paths.length == 3) {
                            if ("moods".equals(paths[1])) {
                                Mood mood = new Mood();
                                mood.setMoodId(Integer.parseInt(paths[2]));
                                showFragment(R.id.main_container, MoodFragment.newInstance(mood),
                                        MoodFragment.TAG + MoodFragment.counter++);
                            } else if ("genre".equals(paths[1])) {
                                Genre genre = new Genre();
                                genre.setGenreId(paths[2]);
                                showFragment(R.id.main_container, GenreFragment.newInstance(genre),
                                        GenreFragment.TAG + GenreFragment.counter++);
                            } else if ("trending".equals(paths[1])) {
                                showFragment(R.id.main_container,
                                        TrendingProvinceFragment.newInstance(Integer.parseInt(paths[2]), ""),
                                        TrendingProvinceFragment.requestTag + TrendingProvinceFragment.fragmentCount++);
                            }
                        }
                        break;
                    case "trendingMap":
                    case "register":
                    case "login":
                    case "tagstation":
                        // These hosts are known and deliberately ignored.
                        break;
                    case "redeem":
                        if (paths.length == 2) {
                            // An open redeem screen is replaced without a back-stack entry, so
                            // repeated links do not stack redeem screens.
                            if (getCurrentFragment(R.id.main_container) instanceof RedeemCodeFragment) {
                                replaceFragment(R.id.main_container, RedeemCodeFragment.newInstance(null, paths[1]),
                                        RedeemCodeFragment.TAG + RedeemCodeFragment.sAttemptCount++, false);
                            } else {
                                showFragment(R.id.main_container, RedeemCodeFragment.newInstance(null, paths[1]),
                                        RedeemCodeFragment.TAG + RedeemCodeFragment.sAttemptCount++);
                            }
                        }
                        break;
                    case "my_music": {
                        MenuLayout ml = mMenuLayout;
                        if (ml != null) {
                            ml.setSelectedId(R.id.menu_option_my_music);
                        }
                        break;
                    }
                    case "find":
                        if (paths.length == 2) {
                            showFragment(R.id.main_container, SearchFragment.newInstance(true, paths[1]), SearchFragment.TAG);
                        } else if (paths.length == 3) {
                            String searchWord = paths[1];
                            if ("song".equals(paths[2])) {
                                showFragment(R.id.main_container, SongResultFragment.newInstance(searchWord),
                                        SongResultFragment.TAG);
                            } else if ("album".equals(paths[2])) {
                                showFragment(R.id.main_container, AlbumResultFragment.newInstance(searchWord),
                                        AlbumResultFragment.TAG);
                            } else if ("artist".equals(paths[2])) {
                                showFragment(R.id.main_container, ArtistResultFragment.newInstance(searchWord),
                                        ArtistResultFragment.TAG);
                            }
                        }
                        break;
                    case "mood":
                    case "genre":
                    // Mood, genre and playlist links all open PlaylistFragment with the numeric
                    // id.
                    case "lm_playlist":
                    case "playlist":
                        if (paths.length == 2) {
                            showFragment(R.id.main_container, PlaylistFragment.newInstance(Integer.parseInt(paths[1]), false),
                                    PlaylistFragment.TAG + PlaylistFragment.instanceCounter++);
                        } else if (paths.length == 3) {
                            showFragment(R.id.main_container,
                                    PlaylistFragment.newInstance(Integer.parseInt(paths[1]), isPlayAction(paths[2])),
                                    PlaylistFragment.TAG + PlaylistFragment.instanceCounter++);
                        }
                        break;
                    case "download_song":
                        if (paths.length == 2) {
                            deepLinkPlay = false;
                            loadSongDetail(paths[1]);
                        }
                        break;
                    case "artist_album":
                        if (paths.length == 2) {
                            showFragment(R.id.main_container, ArtistFragment.newInstanceById(Integer.parseInt(paths[1])),
                                    ArtistFragment.TAG + ArtistFragment.instanceCount++);
                        }
                        break;
                    case "album":
                        if (paths.length == 2) {
                            showFragment(R.id.main_container, AlbumFragment.newInstanceWithPlay(Integer.parseInt(paths[1]), false),
                                    AlbumFragment.TAG + AlbumFragment.fragmentCount++);
                        } else if (paths.length == 3) {
                            showFragment(R.id.main_container,
                                    AlbumFragment.newInstanceWithPlay(Integer.parseInt(paths[1]), isPlayAction(paths[2])),
                                    AlbumFragment.TAG + AlbumFragment.fragmentCount++);
                        }
                        break;
                    case "promo":
                        replaceFragment(R.id.main_container, NotificationsFragment.newInstance(0, ""),
                                NotificationsFragment.TAG, true);
                        selectMenuItem(R.id.menu_option_notifications, false);
                        break;
                    case "video":
                        pendingVideoLiveId = -1;
                        // Only video/live/id links are handled; the id waits in pendingVideoLiveId
                        // until fetchLiveVideos returns.
                        if (paths.length > 2 && "live".equals(paths[1])) {
                            pendingVideoLiveId = Integer.parseInt(paths[2]);
                            fetchLiveVideos();
                        }
                        break;
                    case "discover":
                        if (paths.length == 2 && "new_release".equals(paths[1])) {
                            showFragment(R.id.main_container, new NewReleasesFragment(), NewReleasesFragment.TAG);
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "onDeepLinking Exception: " + e.getMessage());
        }
    }

    /**
     * startService keeps the service alive after unbinding, and BIND_AUTO_CREATE then attaches
     * this activity. The pending songs are stored before binding because onServiceConnected reads
     * them.
     */
    public final void bindMusicService(ArrayList<SongQueue> queue) {
        pendingQueue = queue;
        serviceIntent = new Intent(this, LMMusicService.class);
        if (!isServiceRunning(LMMusicService.class)) {
            startService(serviceIntent);
        }
        bindService(serviceIntent, musicConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Appends one song. With a locked queue or no service, the song becomes a one-item
     * pendingQueue and the service is bound again.
     */
    public void addSongToQueue(Object entity, String source) {
        try {
            if ((musicService == null || musicService.isQueueEmpty()) && !isPlaying()) {
                refreshPlaybackView();
            }
            SongQueue temp = AppUtil.toSongQueue(entity, true, source);
            if (musicService != null && !AppUtil.isQueueLocked()) {
                musicService.addSong(temp);
            } else {
                ArrayList<SongQueue> list = new ArrayList<>();
                list.add(temp);
                bindMusicService(list);
            }
            refreshQueueState();
        } catch (Exception e) {
            Logger.d(TAG, e.toString());
        }
    }

    /**
     * Guests get the login dialog. Otherwise the checks run in order: already downloading,
     * download entitlement, then a live connection outside offline mode before the download
     * starts.
     */
    public final void downloadSong() {
        SongQueue currentSong = getCurrentSong();
        if (currentSong != null) {
            SongBrief song = null;
            if (UserOffline.isGuest()) {
                SessionUtils.showLoginDialog(this, null);
                return;
            }
            if (!currentSong.isTagStation()) {
                song = AppUtil.queueToSongBrief(currentSong);
            } else {
                if (musicService != null) {
                    song = musicService.getCurrentSongBrief();
                }
            }
            if (song != null) {
                if (DownloadUtil.isDownloading(song.getSongId())) {
                    ToastUtils.showToastText(this, getStringResource(R.string.explore_song_option_dowloading_offline), Toast.LENGTH_LONG);
                    return;
                }
                if (!AppUtil.canDownload()) {
                    SessionUtils.showUpgradeDialog(this, getStringResource(R.string.subscription_upgrade_to_premium_message));
                    return;
                }
                if (DeviceUtils.hasNetworkConnection() && !SessionManager.isOfflineMode()) {
                    DownloadUtil.download(this, song);
                    return;
                }
                showMessageDialog(getStringResource(R.string.error_internet_unavailable_title),
                        getStringResource(R.string.error_internet_unavailable_message));
            }
        }
    }

    /**
     * Flags are written before the restart so the new instance starts with the new session state.
     */
    public void onLoggedIn(boolean isGuest) {
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, true);
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.USER_CHANGED, true);
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_GUEST_LOGGED_IN, isGuest);
        restartActivity();
    }

    /**
     * Music is paused before the video screen opens. The type string tells that screen which model
     * it gets, and the model must be Parcelable or the cast fails.
     */
    public final void openVideo(BaseModel model) {
        pauseForVideo();
        Intent intent = new Intent(this, LMVideoActivity.class);
        Bundle bundle = new Bundle();
        if (model instanceof VideoLive) {
            bundle.putString("type", "videoLive");
        } else if (model instanceof VideoEnd) {
            bundle.putString("type", "videoEnd");
        } else {
            bundle.putString("type", "videoChannel");
        }
        bundle.putParcelable("video", (Parcelable) model);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * On the queue screen, or an enabled redeem screen, the player is expanded again before the
     * pop. A search in progress leaves with immediate fades; otherwise Explore enters with the
     * slide-back animation.
     */
    public final void handleBackPress() {
        BaseMultiFragment fragment = getCurrentFragment(R.id.main_container);
        boolean isSearchFragment;
        if (fragment instanceof PlayBackQueueFragment) {
            expandPanelIfHasQueue(false);
            isSearchFragment = false;
        } else if (fragment instanceof RedeemCodeFragment && ((RedeemCodeFragment) fragment).isEnabled()) {
            expandPanelIfHasQueue(false);
            isSearchFragment = false;
        } else {
            isSearchFragment = fragment instanceof SearchFragment;
        }
        BaseMultiFragment exploreFragment = (BaseMultiFragment) getSupportFragmentManager().findFragmentByTag(ExploreFragment.TAG);
        if (isSearchFragment && ((SearchFragment) fragment).isSearching()) {
            fragment.setExitAnimation(R.anim.fade_out_immediately);
            if (exploreFragment != null) {
                exploreFragment.setEnterAnimation(R.anim.fade_in_immediately);
            }
        } else if (exploreFragment != null) {
            exploreFragment.setEnterAnimation(AppConstants.SLIDE_BACK_ANIMS[0]);
        }
        // Calls the parent's back handling, not this class's override, so the drawer and panel
        // checks are not repeated.
        super.onBackPressed();
    }

    /**
     * Ignored while the bar is sliding. The bar is reset before expanding so the panel never opens
     * from a half-hidden state.
     */
    public final void openPlaybackPanel() {
        if (mSlMusicPlayer != null && !playbackAnimating) {
            String title = getCurrentSong() != null ? getCurrentSong().getSongName() : "";
            boolean hasLyrics = mPlayBackContainer != null && mPlayBackContainer.hasLyrics();
            Analytics.sendEvent("Playback", "Open",
                    "Song '" + title + "' " + (hasLyrics ? "with lyrics available" : "with lyrics not available"));
            resetPanelAnimation();
            mSlMusicPlayer.expandPanel(true);
        }
    }

    /**
     * Pixel-based with a 10 px dead zone. From lastScrollY 100, 115 hides the bar, 95 does nothing
     * unless at the top, and 85 shows it; the first event after a reset only records the baseline.
     */
    public void onViewGroupScrolled(ViewGroup group) {
        if (group != null && getPanelState() != SlidingUpPanelLayout.PanelState.DRAGGING
                && getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
            float scrollY = group.getScrollY();
            float previousScrollY = lastScrollY;
            if (scrollY != previousScrollY) {
                if (skipScrollUpdate) {
                    lastScrollY = group.getScrollY();
                    skipScrollUpdate = false;
                    return;
                }
                if (!(scrollY - previousScrollY > 10.0F) && group.canScrollVertically(1)) {
                    if (!group.canScrollVertically(-1) || scrollY - lastScrollY < -10.0F) {
                        showPlaybackBar();
                        lastScrollY = scrollY;
                    }
                } else {
                    hidePlaybackBar();
                    lastScrollY = scrollY;
                }
            }
        }
    }

    /**
     * Only the three video model types pass. No network shows a dialog, and on mobile data an
     * expired warning interval shows the data warning first.
     */
    public void playVideo(BaseModel model) {
        if (!(model instanceof VideoLive) && !(model instanceof VideoEnd) && !(model instanceof ChannelVideo)) {
            return;
        }
        if (!DeviceUtils.hasNetworkConnection()) {
            showMessageDialog(getStringResource(R.string.error_internet_unavailable_title),
                    getStringResource(R.string.error_internet_unavailable_message));
            return;
        }
        if (AppUtil.isWarningExpired(PreferenceManager.PrefKey.LAST_TIME_CLICK_VIDEO_ITEM) && AppUtil.isMobileData(this)) {
            showMobileDataWarning(this, getStringResource(R.string.warning_used_data_video),
                    getStringResource(R.string.warning_used_data_video_bt_continue), model);
            return;
        }
        openVideo(model);
    }

    /**
     * Marks the start as handled before routing, so initFragments does not push Explore over the
     * link's screen.
     */
    @Override
    public void openDeepLink(Intent intent) {
        notificationHandled = true;
        if (intent != null && intent.getData() != null) {
            handleDeepLink(intent.getData().toString());
        }
    }

    public final void refreshSearchIfShown() {
        if (getCurrentFragment(R.id.main_container) instanceof SearchFragment) {
            replaceFragment(R.id.main_container, new SearchFragment(), SearchFragment.TAG, true);
        }
    }

    /**
     * PAYMENT, POPUP/BANNER and FEEDBACK go to their own handlers; any other non-empty type opens
     * the promo screen, and an empty type does nothing.
     */
    public final void handleNotificationIntent(Intent intent) {
        String eventType = intent.getStringExtra("event_type");
        if (!TextUtils.isEmpty(eventType)) {
            switch (eventType) {
                case "PAYMENT":
                    handlePaymentIntent(intent);
                    break;
                case "POPUP":
                case "BANNER":
                    showPopupBanner(intent.getStringExtra("image_url"), intent.getStringExtra("link_url"));
                    return;
                case "FEEDBACK":
                    handleFeedbackIntent(intent);
                    return;
                default:
                    showPromo(intent.getStringExtra("promo_id"), intent.getStringExtra("title"),
                            intent.getStringExtra("short_desc"));
                    return;
            }
        }
    }

    /**
     * Same idea as onRecyclerScrolled, but a backward move or reaching the top stores the new
     * position even while scrolling, and the bar is shown only when idle.
     */
    public void onListScrolled(AbsListView view, int scrollState) {
        if (view != null && getPanelState() != SlidingUpPanelLayout.PanelState.DRAGGING
                && getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
            float scroll = view.getFirstVisiblePosition();
            if (!(scroll - lastScrollY > 0.0F) && view.canScrollVertically(1)) {
                if (!view.canScrollVertically(-1) || scroll - lastScrollY < 0.0F) {
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        showPlaybackBar();
                    }
                    lastScrollY = scroll;
                }
            } else {
                hidePlaybackBar();
                lastScrollY = scroll;
            }
        }
    }

    /**
     * Errors from the service are logged so opening a video does not fail because of the music
     * player.
     */
    public final void pauseForVideo() {
        try {
            if (musicService != null) {
                musicService.pauseForVideo();
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
    }
}
