package com.obdato.musik.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.bumptech.glide.Glide;
import com.android.billingclient.api.Purchase;
import com.obdato.musik.LMApplication;
import com.obdato.musik.adzan.AdzanNotification;
import com.obdato.musik.alacarte.ui.AlacarteDetailFragment;
import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.connection.socket.dialog.DeviceListDialogFragment;
import com.obdato.musik.database.AppConfigOffline;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.authentication.GuestSongLimitFragment;
import com.obdato.musik.model.AlacarteAlbum;
import com.obdato.musik.model.AlbumContentDetailResponse;
import com.obdato.musik.model.DeviceUnit;
import com.obdato.musik.model.FeedbackInbox;
import com.obdato.musik.model.GoogleProduct;
import com.obdato.musik.model.InitPaymentAlacarteResponse;
import com.obdato.musik.model.ItemOptionDevice;
import com.obdato.musik.model.MerchantDetail;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Playlist;
import com.obdato.musik.model.RadioModel;
import com.obdato.musik.model.Song;
import com.obdato.musik.model.SongQueue;
import com.obdato.musik.model.SyncMusic;
import com.obdato.musik.model.TrafficChecker;
import com.obdato.musik.service.LMMusicService;
import com.obdato.musik.ui.album.AlbumFragment;
import com.obdato.musik.ui.artist.ArtistFragment;
import com.obdato.musik.ui.playlist.PlaylistDetailFragment;
import com.obdato.musik.ui.home.HomeDynamicSectionFragment;
import com.obdato.musik.ui.menu.BottomNavigationMenu;
import com.obdato.musik.ui.musicplayer.FullScreenLyricFragment;
import com.obdato.musik.ui.musicplayer.MusicPlayerFragment;
import com.obdato.musik.ui.profile.NotificationFragment;
import com.obdato.musik.ui.profile.ProfileActivity;
import com.obdato.musik.ui.profile.sleeptimer.DialogSTReachedFragment;
import com.obdato.musik.ui.profile.sleeptimer.DialogSleepTimerFragment;
import com.obdato.musik.ui.radio.RadioPlayerFragment;
import com.obdato.musik.ui.search.SearchFragment;
import com.lorvidor.langitmusik.R;

import core.base.BaseMultipleFragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppDialogs;
import unnamed.AppUtil;
import unnamed.BaseMultiFragment;
import unnamed.BillingManager;
import unnamed.DefaultRequestParams;
import unnamed.DialogHolder;
import unnamed.DownloadUtil;
import unnamed.LocaleHelper;
import unnamed.Logger;
import unnamed.MapiClient;
import unnamed.MelOnHelper;
import unnamed.ModelResponseListener;
import unnamed.ProductDetailsListener;
import unnamed.ProductDetailsResult;
import unnamed.PurchaseApiClient;
import unnamed.SessionUtils;
import unnamed.SocketManager;

/**
 * The main screen. main_container holds the bottom navigation's tabs (Home first), the bottom bar
 * carries the mini player, and the full music and radio players open over the tab they were
 * called from. Playback runs in LMMusicService, which this activity binds; the Google Play
 * purchase of a premium package runs through BillingManager and the ui/ payment callbacks, which
 * reach this activity's state through the static accessors below.
 */
public class MainActivity extends BaseMultipleFragmentActivity {
    public static final String TAG = "MainActivity";

    // a retried purchase submission gives up after this many attempts
    public static final int MAX_PURCHASE_ATTEMPTS = 3;

    public BottomNavigationMenu bottomNavigationMenu;
    public ConstraintLayout layoutNotification;
    public ImageView imageViewNotificationIcon;
    public TextView textViewNotificationMessage;
    public ImageView imageViewNotifTelkomsel;

    // playback
    public LMMusicService musicService;
    public boolean serviceBound;
    public ArrayList<SongQueue> songQueue = new ArrayList<>();
    public int songQueueIndex;
    public MusicPlayerFragment musicPlayerFragment;
    public RadioPlayerFragment radioPlayerFragment;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Handler delayHandler = new Handler(Looper.getMainLooper());
    public Dialog cutOutDialog;
    public AudioNoisyReceiver noisyReceiver;
    /** The service's word that a guest's daily songs are used up (LMMusicService.guestLimitReached). */
    public final BroadcastReceiver guestLimitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showFragment(R.id.main_container, new GuestSongLimitFragment(), GuestSongLimitFragment.TAG);
        }
    };
    /**
     * The service's queue broadcast (a song starts, ends, pauses or goes on): the players show the song that plays; its
     * started, paused and resumed broadcasts: the full player's play/pause button follows.
     */
    public final BroadcastReceiver queueReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshPlayerViews();
            if (!"com.obdato.musik.queued.song.list".equals(intent.getAction()) && musicPlayerFragment != null
                    && musicPlayerFragment.getView() != null && getMusicService() != null) {
                musicPlayerFragment.updatePlayPauseButtons(getMusicService().isPlaying());
            }
            // the full-screen lyric in front shows play or pause as the song is
            if (!"com.obdato.musik.queued.song.list".equals(intent.getAction())
                    && getCurrentFragment(R.id.music_player_container) instanceof FullScreenLyricFragment) {
                ((FullScreenLyricFragment) getCurrentFragment(R.id.music_player_container)).syncPlayPauseState();
            }
        }
    };
    /**
     * The service's tick while a song plays: the mini player's ring and the full player's time and bar move on, as
     * LMHomeActivity.updatePlaybackProgress moves its player's.
     */
    public final BroadcastReceiver playingTimeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LMMusicService service = getMusicService();
            if (service == null) {
                return;
            }
            updatePlaybackProgress(service.getDuration(), service.getCurrentPosition());
            if (musicPlayerFragment != null && musicPlayerFragment.getView() != null) {
                musicPlayerFragment.updateSeekBar(service.getDuration(), service.getCurrentPosition(), service.getBufferedPosition());
            }
        }
    };
    /** The sleep timer ran out (LMMusicService): the dialog reads the stored timer before the service clears it. */
    public final BroadcastReceiver sleepTimerReachedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DialogSTReachedFragment reached = DialogSTReachedFragment.newInstance();
            reached.setListener(MainActivity.this::showSleepTimer);
            reached.show(getSupportFragmentManager(), DialogSTReachedFragment.TAG);
            getSupportFragmentManager().executePendingTransactions();
        }
    };
    public boolean inForeground;
    public String pendingDeepLink;

    // the play state that another device of the account last sent: the song's length and the
    // position reached, both in ms
    public int syncDuration;
    public int syncPosition;

    // billing
    public BillingManager billingManager;
    public PurchaseApiClient purchaseApiClient;
    public ProductDetails productDetails;
    public GoogleProduct pendingProduct;
    public MerchantDetail merchantDetail;
    // the transaction id that the payment init answered with; Play Billing gets it as profile id
    public String transactionId = "";
    public String paymentSource = "";
    public String pendingPlaylistName = "";
    public String pendingTitle = "";
    public String pendingSongId = "";
    public Object pendingAction;
    public int purchaseAttempts;

    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            musicService = ((LMMusicService.LocalBinder) service).getService();
            serviceBound = true;
            // a queue handed over before the service was up starts now
            if (!songQueue.isEmpty() && musicService.isQueueEmpty()) {
                startQueue(songQueue, songQueueIndex);
            }
            refreshPlayerViews();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            musicService = null;
            serviceBound = false;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // a recreated activity (the night switch) gets its player back from the fragments' state
        musicPlayerFragment = (MusicPlayerFragment) getSupportFragmentManager().findFragmentByTag(MusicPlayerFragment.TAG);
        setContentView(R.layout.activity_main);
    }

    /** As the other activities, MelOnSDK is set up here: a stored login's start passes no set-up in the splash. */
    @Override
    public void applyLocaleOnLegacyOs() {
        MelOnHelper.init(this);
    }

    /** The language picked in the settings, as the other activities apply it (the home's section titles read it). */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applyLocale(base));
    }

    @Override
    public void onViewsBound() {
        noisyReceiver = new AudioNoisyReceiver(this);
        ContextCompat.registerReceiver(this, noisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, guestLimitReceiver, new IntentFilter("com.obdato_musik.show.guest.song.limit"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        IntentFilter playback = new IntentFilter("com.obdato.musik.queued.song.list");
        playback.addAction("media_player_started");
        playback.addAction("media_player_paused");
        playback.addAction("media_player_resumed");
        ContextCompat.registerReceiver(this, queueReceiver, playback, ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, playingTimeReceiver, new IntentFilter("com.obdato_musik.playing.time"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, sleepTimerReachedReceiver, new IntentFilter("com.obdato_musik.sleep.timer.reached"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        if (layoutNotification != null) {
            layoutNotification.setVisibility(View.GONE);
        }
        bindMusicService();
        if (SocketManager.getInstance() != null) {
            SocketManager.getInstance().setListener(new PlayerSocketListener(this));
        }
    }

    @Override
    public void initFragments() {
        // Home is the first tab; the bar shows it and puts it in main_container
        if (bottomNavigationMenu != null && bottomNavigationMenu.mainActivity != null) {
            bottomNavigationMenu.setSelectedId(R.id.layout_home_freemium);
        } else {
            replaceFragment(R.id.main_container, HomeDynamicSectionFragment.getInstance(), HomeDynamicSectionFragment.TAG, true);
        }
        // a deep link that came with the start opens over Home
        if (pendingDeepLink != null) {
            handleDeepLink(pendingDeepLink);
            pendingDeepLink = null;
        }
        handleStartExtras(getIntent());
    }

    /**
     * What SplashActivity, the push services and the adzan reminder hand on: a promo's popup
     * banner, a promo of the notifications' list, a feedback ticket or the prayer reminder. Each
     * is handled once.
     */
    public void handleStartExtras(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.getBooleanExtra(AdzanNotification.EXTRA_OPEN_REMINDER, false)) {
            intent.removeExtra(AdzanNotification.EXTRA_OPEN_REMINDER);
            startActivityForResult(new Intent(this, ProfileActivity.class).putExtra(ProfileActivity.EXTRA_ADZAN, "adzan"), 1002);
            return;
        }
        String eventType = intent.getStringExtra("event_type");
        if (TextUtils.isEmpty(eventType)) {
            return;
        }
        intent.removeExtra("event_type");
        switch (eventType) {
            case "POPUP":
            case "BANNER":
                showPopupBanner(intent.getStringExtra("image_url"), intent.getStringExtra("link_url"));
                break;
            case "FEEDBACK":
                FeedbackInbox feedbackInbox = intent.getParcelableExtra(FeedbackInbox.class.getSimpleName());
                if (feedbackInbox != null) {
                    startActivityForResult(new Intent(this, ProfileActivity.class).putExtra(ProfileActivity.EXTRA_INBOX, feedbackInbox), 1002);
                }
                break;
            default:
                // the promos' list of this (ui) variant; function/ NotificationsFragment needs LMHomeActivity as its host
                showFragment(R.id.main_container, new NotificationFragment(), NotificationFragment.TAG);
        }
    }

    /** The promo's image; a tap opens its link in the app or in the browser. */
    public void showPopupBanner(String imageUrl, String linkUrl) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.lm_dialog_notification_popup);
        ImageView image = dialog.findViewById(R.id.notification_popup_image);
        Glide.with(this).load(imageUrl).into(image);
        image.setOnClickListener(v -> {
            dialog.dismiss();
            if (TextUtils.isEmpty(linkUrl)) {
                return;
            }
            if (linkUrl.startsWith("langitmusik://")) {
                handleDeepLink(linkUrl);
            } else {
                AppUtil.openUrl(this, linkUrl);
            }
        });
        dialog.findViewById(R.id.notification_popup_close).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleStartExtras(intent);
    }

    /**
     * Back closes the screen in front: the players and the screens over them stand before the tabs' screens. The
     * full-screen lyric took the full player's place (ViewPagifyFragment), so Back from it shows the full player again.
     */
    @Override
    public void onBackPressed() {
        if (getCurrentFragment(R.id.music_player_container) != null && DialogHolder.getInstance().isBackAllowed()) {
            boolean lyric = getCurrentFragment(R.id.music_player_container) instanceof FullScreenLyricFragment;
            popFragment(R.id.music_player_container, null);
            if (lyric) {
                showFullPlayer();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onContainerEmpty(int containerId) {
        // back on a player closes it; back on a tab's last screen returns to Home; back on Home leaves the app
        if (containerId == R.id.music_player_container) {
            removeAllFragments(containerId);
        } else if (containerId == R.id.main_container && !(getCurrentFragment(containerId) instanceof HomeDynamicSectionFragment)
                && bottomNavigationMenu != null) {
            bottomNavigationMenu.setSelectedId(R.id.layout_home_freemium);
        } else {
            moveTaskToBack(true);
        }
    }

    @Override
    public void onSingleClick(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
        inForeground = true;
        if (musicService != null) {
            musicService.setActivityVisible(true);
        }
        refreshPlayerViews();
        // the account's other devices: a dropped socket joins again (a guest's never joins)
        SocketManager.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        inForeground = false;
        if (musicService != null) {
            musicService.setActivityVisible(false);
        }
    }

    @Override
    public void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        delayHandler.removeCallbacksAndMessages(null);
        if (noisyReceiver != null) {
            unregisterReceiver(noisyReceiver);
            noisyReceiver = null;
            unregisterReceiver(guestLimitReceiver);
            unregisterReceiver(queueReceiver);
            unregisterReceiver(playingTimeReceiver);
            unregisterReceiver(sleepTimerReachedReceiver);
        }
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        if (billingManager != null) {
            billingManager.endConnection();
        }
        super.onDestroy();
    }

    /**
     * Sign-in (1001), the profile (1002) and the free trial (1005) change who listens and what
     * they may play, so the screen starts again for the new state.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1002 && data != null && data.getData() != null) {
            // a link that the profile's scanner read (ProfileActivity.handleDeepLinkIntent)
            handleDeepLink(data.getDataString());
        } else if (resultCode == Activity.RESULT_OK && (requestCode == SessionUtils.AUTH_REQUEST_CODE || requestCode == 1002 || requestCode == 1005)) {
            onLoginResult();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1004) {
            // "Buy premium" on the premium onboarding goes on to the payment screen (as in FreeTrialFragment)
            SessionUtils.openPaymentScreen(this, getString(R.string.subscription_upgrade_to_premium_message));
        }
    }

    /** A share that came back done: the player shows the current state again. */
    public void handleActivityResult(MainActivity activity, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            activity.refreshPlayerViews();
        }
    }

    // <editor-fold desc="static accessors of the callbacks">

    public static Context getActivityContext(MainActivity activity) {
        return activity.isFinishing() || activity.isDestroyed() ? null : activity;
    }

    public static String getTAG() {
        return TAG;
    }

    public static LMMusicService getMusicService(MainActivity activity) {
        return activity.getMusicService();
    }

    public static MusicPlayerFragment getMusicPlayerFragment(MainActivity activity) {
        return activity.musicPlayerFragment;
    }

    public static RadioPlayerFragment getRadioPlayerFragment(MainActivity activity) {
        return activity.radioPlayerFragment;
    }

    public static Handler getMainHandler(MainActivity activity) {
        return activity.mainHandler;
    }

    public static Handler getDelayHandler(MainActivity activity) {
        return activity.delayHandler;
    }

    public static Dialog getCutOutDialog(MainActivity activity) {
        return activity.cutOutDialog;
    }

    public static SocketManager getPlayerController(MainActivity activity) {
        return SocketManager.getInstance();
    }

    public static ArrayList<SongQueue> getSongQueue(MainActivity activity) {
        return activity.songQueue;
    }

    public static void setPlayQueue(MainActivity activity, ArrayList<SongQueue> queue) {
        activity.songQueue = queue != null ? queue : new ArrayList<>();
    }

    public static void startPlaybackQueue(MainActivity activity, ArrayList<SongQueue> queue) {
        activity.startQueue(queue, activity.songQueueIndex);
    }

    public static void stopPlaybackAndReset(MainActivity activity) {
        if (activity.getMusicService() != null && activity.getMusicService().isPlaying()) {
            activity.getMusicService().pause();
        }
        activity.refreshPlayerViews();
    }

    public static void setTotalDuration(MainActivity activity, int position) {
        activity.syncPosition = position;
    }

    public static int getErrorRetryCount(MainActivity activity) {
        return activity.syncPosition;
    }

    public static void setRetryCount(MainActivity activity, int duration) {
        activity.syncDuration = duration;
    }

    public static int getRetryCount(MainActivity activity) {
        return activity.syncDuration;
    }

    /**
     * Another device of the account sent its play state: the socket takes the device that plays
     * now, and the mini player follows it.
     */
    public static void updateMusicSync(MainActivity activity, SyncMusic data, boolean isPlayOnThisDevice) {
        SocketManager.getInstance().setPlayingSocketIdValue(data.getPlayOnSocketId());
        if (activity.bottomNavigationMenu != null) {
            activity.bottomNavigationMenu.setPlaybackButton(!TextUtils.isEmpty(data.isPlay()) && data.isPlay().equalsIgnoreCase("Play"));
        }
        activity.updatePlaybackProgress(activity.syncDuration, activity.syncPosition);
    }

    /** The song that the service prepared after a sync is shown. */
    public static void handleLoginResult(MainActivity activity) {
        activity.refreshPlayerViews();
    }

    public static void refreshGuestState(MainActivity activity) {
        activity.updateNavigationMenu();
    }

    /** Another device took over the account's playback: this one stops. */
    public static void refreshSubscription(MainActivity activity) {
        stopPlaybackAndReset(activity);
        activity.showIconMessage(R.drawable.ic_minus_notification, activity.getString(R.string.to_change_your_subscription_package));
    }

    /** The account's room is full: more devices need premium. */
    public static void refreshUpgradeState(MainActivity activity) {
        SessionUtils.openPaymentScreen(activity, activity.getString(R.string.subscription_upgrade_to_premium_message));
    }

    /** The account was signed out on another device. */
    public static void refreshUiLayout(MainActivity activity) {
        stopPlaybackAndReset(activity);
        activity.restartActivity();
    }

    public static void refreshLyrics(MainActivity activity) {
        activity.refreshPlayerViews();
    }

    public static void refreshQueue(MainActivity activity) {
        activity.refreshPlayerViews();
    }

    public static void refreshPlaylistView(MainActivity activity) {
        activity.hideLoadingDialog();
    }

    public static void refreshSongList(MainActivity activity) {
        activity.refreshPlayerViews();
    }

    public static void refreshTrial(MainActivity activity) {
        activity.updatePremiumState(true);
    }

    public static void refreshPurchases(MainActivity activity) {
        activity.purchaseAttempts = 0;
        activity.hideLoadingDialog();
    }

    // billing state

    public static BillingManager getPlaybackController(MainActivity activity) {
        return activity.billingManager;
    }

    public static PurchaseApiClient getAdManager(MainActivity activity) {
        if (activity.purchaseApiClient == null) {
            activity.purchaseApiClient = new PurchaseApiClient();
        }
        return activity.purchaseApiClient;
    }

    public static ProductDetails getBillingClient(MainActivity activity) {
        return activity.productDetails;
    }

    public static void setBillingClient(MainActivity activity, ProductDetails details) {
        activity.productDetails = details;
    }

    /** The Play product whose id is the package's product id. */
    public static ProductDetails findBillingProduct(MainActivity activity, GoogleProduct product, List<ProductDetails> detailsList) {
        for (ProductDetails details : detailsList) {
            if (details.getProductId().equals(product.getProdId())) {
                return details;
            }
        }
        return null;
    }

    public static GoogleProduct getPendingProduct(MainActivity activity) {
        return activity.pendingProduct;
    }

    public static void setSelectedProduct(MainActivity activity, GoogleProduct product) {
        activity.pendingProduct = product;
    }

    public static MerchantDetail getMerchantDetail(MainActivity activity) {
        return activity.merchantDetail;
    }

    public static void setMerchantDetail(MainActivity activity, MerchantDetail merchantDetail) {
        activity.merchantDetail = merchantDetail;
    }

    public static void setPendingSongTitle(MainActivity activity, String transactionId) {
        activity.transactionId = transactionId != null ? transactionId : "";
    }

    public static String getSourcePage(MainActivity activity) {
        return activity.transactionId;
    }

    public static void setPaymentSource(MainActivity activity, String prodType) {
        activity.paymentSource = prodType != null ? prodType : "";
    }

    public static String getSourceTag(MainActivity activity) {
        return activity.paymentSource;
    }

    public static String getPendingPlaylistName(MainActivity activity) {
        return activity.pendingPlaylistName;
    }

    public static String getPendingTitle(MainActivity activity) {
        return activity.pendingTitle;
    }

    public static String getCurrentSongTitle(MainActivity activity) {
        return activity.pendingTitle;
    }

    public static String getPendingSongId(MainActivity activity) {
        return activity.pendingSongId;
    }

    public static void setPendingAction2(MainActivity activity, Object action) {
        activity.pendingAction = action;
    }

    public static int getLastErrorCode(MainActivity activity) {
        return activity.purchaseAttempts;
    }

    public static void setViewMode(MainActivity activity, int attempts) {
        activity.purchaseAttempts = attempts;
    }

    public static int getDialogButtonCode(MainActivity activity) {
        return MAX_PURCHASE_ATTEMPTS;
    }

    /** Sends a subscription purchase to the server (again). */
    public static void processPurchaseUpdate(MainActivity activity, String trxId, Purchase purchase) throws JSONException {
        ApiHelper.refreshAccessToken(new PaymentSubmitCallback(activity, purchase, trxId));
    }

    /** Sends a coin purchase to the server (again). */
    public static void processPurchaseConsume(MainActivity activity, String trxId, Purchase purchase) throws JSONException {
        ApiHelper.refreshAccessToken(new GooglePaymentCallback(activity, purchase, trxId));
    }

    /** Sends an à la carte purchase to the server (again). */
    public static void processPurchaseAcknowledge(MainActivity activity, String orderId, Purchase purchase) throws JSONException {
        ApiHelper.refreshAccessToken(new PurchaseVerifyCallback(activity, purchase, orderId));
    }

    // </editor-fold>

    // <editor-fold desc="billing">

    /** Starts the subscription payment of a package: the server opens a transaction first. */
    public void initGooglePayment(GoogleProduct product, ApiHelper.ApiCallback callback) {
        pendingProduct = product;
        showLoadingDialog(this, -1, null);
        LMApplication app = LMApplication.getInstance();
        ApiHelper.enqueueWithToken(bearer -> ApiHelper.service().initGooglePayment(bearer, app.getUserId(),
                product.getProdId(), app.getMsisdn(), "", product.getProdId()), callback);
    }

    /** Starts the payment of a package sold through a merchant. */
    public void startGoogleSubscriptionPayment(GoogleProduct product, ApiHelper.ApiCallback callback) {
        pendingProduct = product;
        showLoadingDialog(this, -1, null);
        LMApplication app = LMApplication.getInstance();
        String merchantCode = merchantDetail != null ? merchantDetail.getMerchantCode() : null;
        ApiHelper.enqueueWithToken(bearer -> ApiHelper.service().initGoogleSubsPayment(bearer, app.getUserId(),
                product.getProdId(), app.getMsisdn(), "", product.getProdId(), merchantCode), callback);
    }

    /**
     * Buys an à la carte album (the store page's purchase link): its content names the album's Play product, the
     * backend opens the transaction, Play (in-app) takes the payment, and the purchase goes to the backend to be
     * saved and acknowledged (PurchaseVerifyCallback). Play ending without a purchase ends the transaction unpaid.
     */
    public void purchaseAlacarte(int contentId) {
        showLoadingDialog(this, -1, null);
        getAdManager(this).fetchAlbumContentDetail(String.valueOf(contentId), new PurchaseApiClient.ApiCallback<AlbumContentDetailResponse>() {
            @Override
            public void onSuccess(AlbumContentDetailResponse response) {
                if (response == null || response.getAlbum() == null) {
                    hideLoadingDialog();
                    return;
                }
                initAlacartePayment(response.getAlbum(), contentId);
            }

            @Override
            public void onError(ApiErrorResponse error) {
                hideLoadingDialog();
                AppDialogs.showAlacartePaymentFailed(MainActivity.this, getSupportFragmentManager(), null);
            }
        });
    }

    public void initAlacartePayment(AlacarteAlbum album, int contentId) {
        pendingTitle = album.getAlbumName();
        productDetails = null;
        GoogleProduct product = new GoogleProduct();
        product.setProdId(album.getProductPriceId());
        if (billingManager == null) {
            billingManager = new BillingManager();
        }
        billingManager.init(this, false, Collections.singletonList(product), new ProductDetailsListener() {
            @Override
            public void onProductDetailsLoaded(BillingResult billingResult, ProductDetailsResult result) {
                productDetails = findBillingProduct(MainActivity.this, product, result.getProductDetailsList());
            }
        }, (billingResult, purchases) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (Purchase purchase : purchases) {
                    if (!purchase.isAcknowledged()) {
                        submitAlacartePurchase(purchase);
                    }
                }
            } else {
                submitAlacartePurchase(null);
            }
        });
        getAdManager(this).initGooglePayment(product.getProdId(), product.getProdId(), String.valueOf(contentId),
                new PurchaseApiClient.ApiCallback<InitPaymentAlacarteResponse>() {
                    @Override
                    public void onSuccess(InitPaymentAlacarteResponse response) {
                        hideLoadingDialog();
                        transactionId = response != null && response.getMessage() != null ? response.getMessage() : "";
                        if (productDetails != null) {
                            billingManager.launchPurchaseFlow(productDetails, transactionId);
                        } else {
                            // Play has no such product (no Play Store): nothing can be paid
                            submitAlacartePurchase(null);
                        }
                    }

                    @Override
                    public void onError(ApiErrorResponse error) {
                        hideLoadingDialog();
                        AppDialogs.showAlacartePaymentFailed(MainActivity.this, getSupportFragmentManager(), null);
                    }
                });
    }

    /** Hands Play's purchase to the backend; without one (null) the backend ends the transaction unpaid. */
    public void submitAlacartePurchase(Purchase purchase) {
        if (TextUtils.isEmpty(transactionId)) {
            return;
        }
        try {
            processPurchaseAcknowledge(this, transactionId, purchase);
        } catch (JSONException e) {
            Logger.error(TAG, e.getMessage());
        }
        if (purchase == null) {
            AppDialogs.showAlacartePaymentFailed(this, getSupportFragmentManager(), null);
        }
    }

    /** Purchases kept offline because the server never confirmed them are sent again. */
    public void refreshBilling() {
        if (billingManager == null) {
            billingManager = new BillingManager();
        }
        billingManager.restoreOfflinePurchases(this, null);
    }

    // </editor-fold>

    // <editor-fold desc="notifications">

    public void showIconMessage(int iconRes, String message) {
        showNotificationBar(iconRes, message, false, true, 2000, null);
    }

    public void showNotification(int iconRes, String message) {
        showIconMessage(iconRes, message);
    }

    public void showNotificationBar(int iconRes, String message) {
        showIconMessage(iconRes, message);
    }

    public void showNotificationToast(int iconRes, String message) {
        showIconMessage(iconRes, message);
    }

    public void showSimpleNotification(int iconRes, String message) {
        showIconMessage(iconRes, message);
    }

    /**
     * Shows the notification bar with its icon and message, slides it in and, after delayMillis,
     * out again together with the bottom bar and the given view.
     */
    public void showNotificationBar(int iconRes, String message, boolean telkomsel, boolean animate, long delayMillis, View targetView) {
        if (layoutNotification == null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            return;
        }
        if (imageViewNotificationIcon != null) {
            imageViewNotificationIcon.setImageResource(iconRes);
        }
        if (textViewNotificationMessage != null) {
            textViewNotificationMessage.setText(message);
        }
        if (imageViewNotifTelkomsel != null) {
            imageViewNotifTelkomsel.setVisibility(telkomsel ? View.VISIBLE : View.GONE);
        }
        layoutNotification.setVisibility(View.VISIBLE);
        if (animate) {
            TranslateAnimation slideIn = new TranslateAnimation(0, 0, layoutNotification.getHeight(), 0);
            slideIn.setDuration(300);
            TranslateAnimation slideOut = new TranslateAnimation(0, 0, 0, layoutNotification.getHeight());
            slideOut.setDuration(300);
            slideOut.setFillAfter(false);
            slideIn.setAnimationListener(new SlideAnimationListener(this, true, slideOut, targetView, delayMillis));
            layoutNotification.startAnimation(slideIn);
        }
        mainHandler.postDelayed(this::hideNotification, delayMillis + (animate ? 600 : 0));
    }

    public void hideNotification() {
        if (layoutNotification != null) {
            layoutNotification.setVisibility(View.GONE);
        }
    }

    public void showProgressDialog(Context context, int id, String message) {
        showLoadingDialog(context, id, message);
    }

    public void hideProgressDialog() {
        dismissLoadingDialog();
    }

    public void dismissProgressDialog() {
        dismissLoadingDialog();
    }

    public void hideLoading() {
        dismissLoadingDialog();
    }

    // </editor-fold>

    // <editor-fold desc="navigation">

    public void addFragment(int containerId, BaseMultiFragment fragment, String tag) {
        showFragment(containerId, fragment, tag);
    }

    public void handleDeepLink(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        // the song menu's sheets link the store as songshare://; the scanner's app links are musicapp://
        if (!"langitmusik".equals(uri.getScheme()) && !"musicapp".equals(uri.getScheme()) && !"songshare".equals(uri.getScheme())) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception e) {
                Logger.debug(TAG, "no viewer for " + url);
            }
            return;
        }
        String host = uri.getHost() != null ? uri.getHost() : "";
        switch (host) {
            case "home":
                selectTab(R.id.layout_home_freemium);
                break;
            case "my_music":
                selectTab(R.id.layout_my_music_freemium);
                break;
            case "radio":
            case "live":
                selectTab(R.id.layout_radio_freemium);
                break;
            case "alacarte":
                // detail/<contentId> and detail_play/<contentId> (the detail's share link, which plays) open the
                // album; purchase/<contentId> (the store page's) buys it; the rest opens the store tab
                if (uri.getPathSegments().size() > 1 && uri.getPathSegments().get(1).matches("\\d{1,9}")
                        && ("detail".equals(uri.getPathSegments().get(0)) || "detail_play".equals(uri.getPathSegments().get(0)))) {
                    showFragment(R.id.main_container, AlacarteDetailFragment.newInstance(Integer.parseInt(uri.getPathSegments().get(1)),
                            "detail_play".equals(uri.getPathSegments().get(0)), "Deep Link"), AlacarteDetailFragment.TAG + uri.getPathSegments().get(1));
                } else if (uri.getPathSegments().size() > 1 && uri.getPathSegments().get(1).matches("\\d{1,9}")
                        && "purchase".equals(uri.getPathSegments().get(0))) {
                    purchaseAlacarte(Integer.parseInt(uri.getPathSegments().get(1)));
                } else {
                    selectTab(R.id.layout_alacarte);
                }
                break;
            case "promo":
                showFragment(R.id.main_container, new NotificationFragment(), NotificationFragment.TAG);
                break;
            case "premium":
                SessionUtils.openPaymentScreen(this, getString(R.string.subscription_upgrade_to_premium_message));
                break;
            case "album":
                // langitmusik://album/<id>[/play], as LMHomeActivity reads it
                if (!uri.getPathSegments().isEmpty() && uri.getPathSegments().get(0).matches("\\d{1,9}")) {
                    showFragment(R.id.main_container, AlbumFragment.newInstanceAllowPlay(Integer.parseInt(uri.getPathSegments().get(0)),
                            uri.getPathSegments().size() > 1 && "play".equals(uri.getPathSegments().get(1)), "Deep Link"), AlbumFragment.TAG);
                }
                break;
            case "mood":
            case "genre":
            case "playlist":
            case "lm_playlist":
                if (!uri.getPathSegments().isEmpty() && uri.getPathSegments().get(0).matches("\\d{1,9}")) {
                    showFragment(R.id.main_container, PlaylistDetailFragment.newInstanceAutoPlay(Integer.parseInt(uri.getPathSegments().get(0)),
                            uri.getPathSegments().size() > 1 && "play".equals(uri.getPathSegments().get(1))), PlaylistDetailFragment.TAG);
                }
                break;
            case "login":
            case "register":
                if (UserOffline.isGuest()) {
                    SessionUtils.openAuthentication(this);
                }
                break;
            // the other hosts that LMHomeActivity reads, each to the screen of this variant that does the same
            case "artist":
            case "artist_album":
                if (linkedId(uri) > 0) {
                    showFragment(R.id.main_container, ArtistFragment.newInstanceById(linkedId(uri), "Deep Link"), ArtistFragment.TAG);
                }
                break;
            case "find":
                // langitmusik://find/<keyword>[/song|album|artist]: the search screen searches the keyword
                if (!uri.getPathSegments().isEmpty()) {
                    showFragment(R.id.main_container, SearchFragment.newInstanceWithKeyword(uri.getPathSegments().get(0)), SearchFragment.TAG);
                }
                break;
            case "browse":
                // browse/genre/<id>: the search screen opens the genre (by its id in either language)
                if (uri.getPathSegments().size() == 2 && "genre".equals(uri.getPathSegments().get(0))) {
                    String genreId = uri.getPathSegments().get(1);
                    showFragment(R.id.main_container, SearchFragment.newInstanceWithGenre(genreId, genreId), SearchFragment.TAG);
                }
                break;
            case "play_song":
            case "download_song":
                if (linkedId(uri) > 0) {
                    openLinkedSong(linkedId(uri), "play_song".equals(host));
                }
                break;
            case "redeem":
                // the profile's voucher screen with the code filled in (MyQRFragment's codes)
                if (!uri.getPathSegments().isEmpty()) {
                    startActivityForResult(new Intent(this, ProfileActivity.class)
                            .putExtra(ProfileActivity.EXTRA_REDEEM_CODE, uri.getPathSegments().get(0)), 1002);
                }
                break;
            case "join":
                // join/bestie/<code>: a Bestie owner's invitation (BestieBottomSheetDialog; its code encoded once more in
                // the shared link than in the QR code) makes the signed-in user a member of the owner's plan
                if (uri.getPathSegments().size() > 1 && "bestie".equals(uri.getPathSegments().get(0))) {
                    if (UserOffline.isGuest()) {
                        SessionUtils.showLoginRequiredDialog(this, "Deep Link");
                    } else {
                        joinBestie(Uri.decode(uri.getPathSegments().get(1)));
                    }
                }
                break;
            case "my_profile":
                if (!UserOffline.isGuest()) {
                    startActivityForResult(new Intent(this, ProfileActivity.class), 1002);
                }
                break;
            default:
                Logger.debug(TAG, "deep link not handled: " + url);
        }
    }

    /** The backend makes the user a member of the invitation's plan, or tells why not; a member's screen starts again, premium. */
    private void joinBestie(String code) {
        showLoadingDialog(this, -1, null);
        ApiHelper.enqueueWithToken(bearer -> ApiHelper.service().memberJoin(bearer, code), new ApiHelper.ApiCallback<String>() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response) {
                hideLoadingDialog();
                AppDialogs.showInformation(MainActivity.this, null, getString(R.string.bestie_join_success),
                        getString(R.string.dialog_bt_ok), new AppDialogs.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                restartActivity();
                            }

                            @Override
                            public void onCancel() {
                                restartActivity();
                            }
                        });
            }

            @Override
            public void onError(Call<String> call, Throwable t, ApiErrorResponse errorResponse) {
                hideLoadingDialog();
                AppDialogs.showInformation(MainActivity.this, getString(R.string.dialog_title_error), errorResponse.getMessage(),
                        getString(R.string.dialog_bt_ok), null);
            }
        });
    }

    /** The number that a link names first (langitmusik://artist/<id>), or -1. */
    private static int linkedId(Uri uri) {
        String first = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
        return first.matches("\\d{1,9}") ? Integer.parseInt(first) : -1;
    }

    /** A linked song's details, then it plays, or is saved offline as the song menu saves it. */
    private void openLinkedSong(int songId, boolean play) {
        MapiClient.request(ApiRequest.RequestType.SONG_DETAIL, new Object[]{songId}, new DefaultRequestParams(), new ModelResponseListener() {
            @Override
            public void onModelLoaded(ApiRequest.RequestType type, BaseModel model) {
                if (!(model instanceof Song)) {
                    return;
                }
                if (play) {
                    playSongFromObject(model, true, "Deep Link");
                } else if (!AppUtil.isPremiumUser()) {
                    SessionUtils.openPaymentScreen(MainActivity.this, getString(R.string.subscription_upgrade_to_premium_message));
                } else {
                    DownloadUtil.downloadSong(MainActivity.this, AppUtil.toSongBrief((Song) model));
                }
            }

            @Override
            public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] models) {
            }

            @Override
            public void onMapLoaded(ApiRequest.RequestType type, Map map) {
            }

            @Override
            public void onPageLoaded(ApiRequest.RequestType type, PagingList list) {
            }
        });
    }

    public void openDeeplink(String url) {
        handleDeepLink(url);
    }

    public void openDeepLink(String url) {
        handleDeepLink(url);
    }

    @Override
    public void openDeepLink(Intent intent) {
        handleDeepLink(intent.getDataString());
    }

    /** The deep link of the intent (handleIntent, on resume); before the tabs exist it waits for them. */
    @Override
    public void handleDeepLinkIntent(Intent intent) {
        if (!fragmentsRestored) {
            pendingDeepLink = intent.getDataString();
            return;
        }
        handleDeepLink(intent.getDataString());
    }

    /** A banner's action: an app link or a web page. */
    public void openActionUrl(String url) {
        handleDeepLink(url);
    }

    public void selectTab(int tabId) {
        if (bottomNavigationMenu != null) {
            bottomNavigationMenu.setSelectedId(tabId);
        }
    }

    public void updateBottomNavigation(boolean isFreeUser) {
        if (bottomNavigationMenu != null) {
            bottomNavigationMenu.setupView(isFreeUser);
        }
    }

    public void updateNavigationMenu() {
        if (bottomNavigationMenu == null) {
            return;
        }
        LMMusicService service = getMusicService();
        bottomNavigationMenu.setPlaybackButton(service != null && service.isPlaying());
        if (service != null && service.getCurrentSong() != null) {
            bottomNavigationMenu.loadSongCover(service.getCurrentSong());
        }
    }

    public void setInForeground(boolean inForeground) {
        this.inForeground = inForeground;
    }

    public void updateLoginState(boolean loggedIn) {
        updateNavigationMenu();
    }

    public void updatePremiumState(boolean premium) {
        if (bottomNavigationMenu != null) {
            bottomNavigationMenu.setupView(!UserOffline.isPremiumNotExpired());
        }
    }

    public void onGuestLoggedIn() {
        updateNavigationMenu();
    }

    public void onLoginResult() {
        restartActivity();
    }

    public void onCoachmarksFinished() {
        updateBottomNavigation(!UserOffline.isPremiumNotExpired());
    }

    public void restartActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("isDeepLink", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    // </editor-fold>

    // <editor-fold desc="players">

    public void ensureMusicPlayerFragment() {
        if (musicPlayerFragment == null) {
            musicPlayerFragment = MusicPlayerFragment.newInstance();
        }
    }

    public void showFullPlayer() {
        ensureMusicPlayerFragment();
        showFragment(R.id.music_player_container, musicPlayerFragment, MusicPlayerFragment.TAG);
    }

    public void openFullPlayer() {
        showFullPlayer();
    }

    public void showPlayerFragment() {
        showFullPlayer();
    }

    public void showRadioPlayer() {
        if (radioPlayerFragment == null) {
            radioPlayerFragment = RadioPlayerFragment.newInstance();
        }
        showFragment(R.id.music_player_container, radioPlayerFragment, RadioPlayerFragment.TAG);
    }

    public void openRadioPlayer() {
        showRadioPlayer();
    }

    public void refreshPlayerViews() {
        updateNavigationMenu();
        LMMusicService service = getMusicService();
        if (service != null) {
            updatePlaybackProgress(service.getDuration(), service.getCurrentPosition());
        }
        // the full player shows the song that plays now, as the mini player does: its pages follow the queue (Next
        // drops the song left, so the index may stay the same)
        SongQueue song = service != null ? service.getCurrentSong() : null;
        if (song != null && musicPlayerFragment != null && musicPlayerFragment.getView() != null
                && (musicPlayerFragment.currentQueue == null || musicPlayerFragment.currentQueue.getSongId() != song.getSongId())) {
            musicPlayerFragment.refreshViewPager();
            musicPlayerFragment.refreshSongDetail(song);
        }
    }

    public void updatePlaybackProgress(int duration, int position) {
        if (bottomNavigationMenu != null) {
            int percent = duration > 0 ? (int) (position * 100L / duration) : 0;
            bottomNavigationMenu.updateProgress(duration, position, percent);
        }
    }

    public void updatePlayState(boolean playing) {
        if (bottomNavigationMenu != null) {
            bottomNavigationMenu.setPlaybackButton(playing);
        }
    }

    public void updatePlayingState(boolean playing) {
        updatePlayState(playing);
    }

    public void logPlaybackState(boolean playing) {
        Logger.debug(TAG, "playing on this device: " + playing);
    }

    /** Ticks the progress of a song that another device plays, once a second. */
    public void startPlayTimer(boolean playing) {
        delayHandler.removeCallbacksAndMessages(null);
        if (!playing) {
            return;
        }
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (syncPosition < syncDuration) {
                    syncPosition = Math.min(syncDuration, syncPosition + 1000);
                    updatePlaybackProgress(syncDuration, syncPosition);
                    delayHandler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    public void trackPlaybackProgress(boolean playing) {
        startPlayTimer(playing);
    }

    public void clearPendingTasks() {
        delayHandler.removeCallbacksAndMessages(null);
    }

    public void removeBottomSheetHandler() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    /** The room's devices ask whether this device is over its traffic quota. */
    public void checkTrafficStatus() {
        ApiHelper.fetchTrafficChecker(new ApiHelper.ResponseListener<TrafficChecker>() {
            @Override
            public void onResponse(Call<TrafficChecker> call, Response<TrafficChecker> response) {
                if (response.isSuccessful() && response.body() != null && response.body().isMaxTraffic()) {
                    stopPlaybackAndReset(MainActivity.this);
                }
            }

            @Override
            public void onFailure(Call<TrafficChecker> call, Throwable t) {
            }
        });
    }

    // </editor-fold>

    // <editor-fold desc="playback">

    public LMMusicService getMusicService() {
        if (musicService == null) {
            musicService = LMMusicService.getInstance();
        }
        return musicService;
    }

    public LMMusicService getPlayer() {
        return getMusicService();
    }

    public void bindMusicService() {
        if (!serviceBound) {
            Intent intent = new Intent(this, LMMusicService.class);
            startService(intent);
            serviceBound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public void ensureMusicService() {
        if (getMusicService() == null) {
            bindMusicService();
        }
    }

    /** A list that starts at a random song plays shuffled. */
    public void restoreMusicService() {
        ensureMusicService();
        if (getMusicService() != null && !getMusicService().isShuffle()) {
            getMusicService().setShuffle(true);
        }
    }

    public boolean isServicePlaying() {
        return getMusicService() != null && getMusicService().isPlaying();
    }

    public boolean isPlaybackActive() {
        return isServicePlaying();
    }

    /** Whether music plays (the radio player asks before it starts). */
    public boolean isPlaybackInterrupted() {
        return isServicePlaying();
    }

    public static SongQueue getCurrentSong() {
        return LMMusicService.getInstance() != null ? LMMusicService.getInstance().getCurrentSong() : null;
    }

    public ArrayList<SongQueue> getSongQueueList() {
        return getMusicService() != null ? getMusicService().getSongList() : songQueue;
    }

    /** Replaces the queue with the given songs and plays the one at index. */
    public void startQueue(ArrayList<SongQueue> queue, int index) {
        songQueue = queue != null ? queue : new ArrayList<>();
        songQueueIndex = index;
        LMMusicService service = getMusicService();
        if (service == null) {
            bindMusicService();
            return;
        }
        if (songQueue.isEmpty()) {
            return;
        }
        service.replaceQueue(songQueue, Math.max(0, Math.min(index, songQueue.size() - 1)));
        service.playCurrentSong();
        refreshPlayerViews();
    }

    public static ArrayList<SongQueue> toQueue(List<?> songs, String source) {
        ArrayList<SongQueue> queue = new ArrayList<>();
        if (songs != null) {
            for (Object song : songs) {
                SongQueue item = song instanceof SongQueue ? (SongQueue) song : AppUtil.toSongQueue(song, true, source);
                if (item != null) {
                    queue.add(item);
                }
            }
        }
        return queue;
    }

    public void playSongList(List<?> songs, int index, String source) {
        startQueue(toQueue(songs, source), index);
    }

    public void playSongListWithInfo(List<?> songs, int index, String source, String sourceType, String sourceId) {
        playSongList(songs, index, source);
    }

    public void playModelList(List<?> songs, int index, String genre, String source) {
        playSongList(songs, index, source);
    }

    public void displayModels(List<?> songs, int index, String source) {
        playSongList(songs, index, source);
    }

    public void playRadioList(List<?> radios, int index, String source) {
        playSongList(radios, index, source);
    }

    public void playSongFromObject(Object song, boolean resetPlayer, String source) {
        playSongList(Collections.singletonList(song), 0, source);
    }

    public void playSong(RadioModel radio, boolean resetPlayer, String source) {
        playSongFromObject(radio, resetPlayer, source);
    }

    public void playRadio(RadioModel radio, boolean resetPlayer, String source) {
        playSongFromObject(radio, resetPlayer, source);
    }

    public void playSongWithSource(RadioModel radio, boolean resetPlayer, String source, String sourceType) {
        playSongFromObject(radio, resetPlayer, source);
    }

    public void startPlaying(Object song, boolean resetPlayer, String source) {
        playSongFromObject(song, resetPlayer, source);
    }

    public void playSongWithDetails(Object song, boolean resetPlayer, String source, String sourceType, String sourceId, String genre) {
        playSongFromObject(song, resetPlayer, source);
    }

    /**
     * Adds the songs after the queue's end, each marked as queued, under any screen (the player views follow the service's
     * queue broadcast). An album's songs carry its id already; a playlist's take its id, as QueueManager.hasQueuedItem and
     * removeSongsByType find them.
     */
    public static void appendModelList(List<?> songs, String genre, String source) {
        addSongsToQueue(songs, null, source);
    }

    public static void addSongsToQueue(List<?> songs, Object playlist, String source) {
        LMMusicService service = LMMusicService.getInstance();
        for (SongQueue item : toQueue(songs, source)) {
            item.setQueue(true);
            if (playlist instanceof Playlist) item.setPlaylistId(((Playlist) playlist).getPlaylistId());
            if (service != null) service.addSong(item);
        }
    }

    public static void addSongToQueue(Object song, String source) {
        appendModelList(Collections.singletonList(song), null, source);
    }

    public static boolean isInQueue(int id, int mode) {
        return LMMusicService.getInstance() != null && LMMusicService.getInstance().getQueueManager().hasQueuedItem(id, mode);
    }

    public static void removeFromQueue(int id, int mode) {
        if (LMMusicService.getInstance() != null) {
            LMMusicService.getInstance().getQueueManager().removeSongsByType(LMMusicService.getInstance(), id, mode, true);
        }
    }

    /** An album (mode 1) or playlist (mode 2) in the queue. */
    public boolean playQueueIndexAndPosition(int id, int mode) {
        return isInQueue(id, mode);
    }

    /** Takes an album (mode 1) or playlist (mode 2) out of the queue. */
    public void updatePlaybackRange(int id, int mode) {
        removeFromQueue(id, mode);
    }

    public boolean moveQueueSong(int from, int to) {
        return getMusicService() != null && getMusicService().moveSong(from, to);
    }

    /** Whether the song is in the queue. */
    public static boolean playQueueIndex(int songId) {
        return LMMusicService.getInstance() != null && LMMusicService.getInstance().getQueueManager().containsQueuedSong(songId);
    }

    /** Takes the song out of the queue; false when it was not there. */
    public static boolean playQueueItem(int songId) {
        return LMMusicService.getInstance() != null && LMMusicService.getInstance().getQueueManager().removeSongFromQueue(LMMusicService.getInstance(), songId);
    }

    /** A downloaded song that is deleted leaves the queue. */
    public static void setPlaybackIndex(int songId) {
        if (LMMusicService.getInstance() != null) {
            LMMusicService.getInstance().getQueueManager().clearOfflineBySongId(songId);
        }
    }

    /** Plays the queue's song at position. */
    public void playQueuePosition(int position) {
        if (getMusicService() != null) {
            getMusicService().setQueuePosition(position);
            getMusicService().playCurrentSong();
            refreshPlayerViews();
        }
    }

    public void playSongAt(int position) {
        playQueuePosition(position);
    }

    public void play() {
        if (getMusicService() != null) {
            getMusicService().play();
            updatePlayState(true);
        }
    }

    public void pause() {
        if (getMusicService() != null) {
            getMusicService().setPausedByUser(true);
            getMusicService().pause();
            updatePlayState(false);
        }
    }

    public void pausePlayback() {
        pause();
    }

    /** The play/pause button: a playing song pauses, a paused one goes on. */
    public void resumePlayback() {
        if (isServicePlaying()) {
            pause();
        } else {
            resumeIfPaused();
        }
    }

    public void resumeIfPaused() {
        if (getMusicService() != null && !getMusicService().isPlaying()) {
            getMusicService().resume();
            updatePlayState(true);
        }
    }

    public void playNext() {
        if (getMusicService() != null) {
            getMusicService().playNext(true);
            refreshPlayerViews();
        }
    }

    public void playPrevious() {
        if (getMusicService() != null) {
            getMusicService().playPrevious();
            refreshPlayerViews();
        }
    }

    public void skipForward() {
        playNext();
    }

    public void skipBack() {
        playPrevious();
    }

    /**
     * The full player's repeat, as LMHomeActivity.cycleRepeatMode: 1 (all) > 0 (this song) > 2 (off) > 1; a toast
     * names the mode set and the full player's marks show it.
     */
    public void toggleRepeat() {
        LMMusicService service = getMusicService();
        if (service != null) {
            int mode = service.getRepeatMode() == 1 ? 0 : service.getRepeatMode() == 0 ? 2 : 1;
            service.setRepeatMode(mode);
            Toast.makeText(this, getString(mode == 0 ? R.string.playback_repeat_one_song
                    : mode == 2 ? R.string.playback_repeat_disable : R.string.playback_repeat_all_song), Toast.LENGTH_SHORT).show();
            if (musicPlayerFragment != null && musicPlayerFragment.getView() != null) {
                musicPlayerFragment.updateRepeatButton(mode);
            }
        }
    }

    /** The full player's shuffle: the service's shuffle turns over and the full player's mark shows it. */
    public void toggleShuffle() {
        LMMusicService service = getMusicService();
        if (service != null) {
            service.toggleShuffle();
            if (musicPlayerFragment != null && musicPlayerFragment.getView() != null) {
                musicPlayerFragment.updateShuffleButton(service.isShuffleOn());
            }
        }
    }

    /** The radio player's play tap: the station that was stopped plays again, and its button shows stop. */
    public void stopRadioIfActive() {
        SongQueue current = getCurrentSong();
        if (current != null && current.isRadio() && !isServicePlaying()) {
            getMusicService().play();
            updatePlayState(true);
            if (radioPlayerFragment != null && radioPlayerFragment.getView() != null) {
                radioPlayerFragment.setPlayStopIcon(true);
            }
        }
    }

    // the account's other devices (socket sync)

    /** Another device plays: its progress ticks here while it plays. */
    public void playRemote(boolean playing) {
        startPlayTimer(playing);
    }

    public void pauseRemote() {
        clearPendingTasks();
    }

    /** A seek sent to the device that plays: the progress shown here follows it. */
    public void seekRemote(int duration, int position) {
        syncDuration = duration;
        syncPosition = position;
        updatePlaybackProgress(duration, position);
    }

    public int getRemoteDuration() {
        return syncDuration;
    }

    public boolean isCastSessionActive() {
        return false;
    }

    /**
     * The devices of the account ask for the room's play state; the traffic checker's devices are listed (this one
     * picked, as the full player reads them), and Remove closes the connections of those picked.
     */
    public void showDeviceSelector() {
        SocketManager.getInstance().emitCheckSyncMusic();
        ApiHelper.fetchTrafficChecker(new ApiHelper.ResponseListener<TrafficChecker>() {
            @Override
            public void onResponse(Call<TrafficChecker> call, Response<TrafficChecker> response) {
                if (!response.isSuccessful() || response.body() == null || isFinishing()) {
                    return;
                }
                ArrayList<ItemOptionDevice> devices = new ArrayList<>();
                Map<String, String> data = response.body().getData();
                if (data != null) {
                    for (Map.Entry<String, String> entry : data.entrySet()) {
                        DeviceUnit deviceUnit = AppUtil.fromJson(entry.getValue(), DeviceUnit.class);
                        devices.add(new ItemOptionDevice(deviceUnit, entry.getKey(), entry.getKey().equals(SocketManager.getInstance().getDeviceId())));
                    }
                }
                // the dialog reports its end (its close icon, or Remove done) and is dismissed here
                DeviceListDialogFragment[] dialog = new DeviceListDialogFragment[1];
                dialog[0] = DeviceListDialogFragment.newInstance(devices, closeSocket -> dialog[0].dismissAllowingStateLoss());
                dialog[0].show(getSupportFragmentManager(), DeviceListDialogFragment.TAG);
            }

            @Override
            public void onFailure(Call<TrafficChecker> call, Throwable t) {
            }
        });
    }

    /** The sleep timer's picker; it stores the time and sets the service's timer. */
    public void showSleepTimer() {
        new DialogSleepTimerFragment().show(getSupportFragmentManager(), "");
    }

    // </editor-fold>

    // <editor-fold desc="who may play what">

    public boolean isOfflineMode() {
        return unnamed.SessionManager.isOfflineMode();
    }

    public boolean isIndihomeSession() {
        return UserOffline.isIndihomeUser();
    }

    /** An IndiHome listener without premium may not play on demand. */
    public static boolean isRestrictedPlayback() {
        return !AppUtil.isIndihomeEligible();
    }

    public boolean isAuthRequired() {
        return isRestrictedPlayback();
    }

    public boolean isLoginRequired() {
        return isRestrictedPlayback();
    }

    public boolean isPlaybackBlocked() {
        return isRestrictedPlayback();
    }

    public static boolean isSmartShuffleAvailable() {
        return isRestrictedPlayback();
    }

    /** A listener without premium gets lists as a smart shuffle when the app config offers one. */
    public static boolean isSmartShuffleOffered() {
        return !AppUtil.isPremiumUser() && "Y".equalsIgnoreCase(AppConfigOffline.getSmartShufflePlayOther());
    }

    /**
     * Under another host (ProfileActivity: a friend's page opened from one's own Following list) a list goes to the
     * playback service that MainActivity started, as showSmartShuffleDialog and playSongList hand it on: from index, or,
     * where smartShuffle is asked and offered, shuffled from its first song.
     */
    public static void playInService(List<?> songs, int index, String source, boolean smartShuffle) {
        ArrayList<SongQueue> queue = toQueue(songs, source);
        boolean shuffled = smartShuffle && isSmartShuffleOffered();
        if (shuffled) Collections.shuffle(queue);
        LMMusicService.getInstance().replaceQueue(queue, shuffled ? 0 : index);
        LMMusicService.getInstance().playCurrentSong();
    }

    /**
     * A listener without premium gets the songs as a smart shuffle when the app config offers one:
     * the dialog tells so and the list plays shuffled. Returns true when the click is handled here.
     */
    public boolean showSmartShuffleDialog(boolean isRadio, Object song, List<?> songs, String genre, String source) {
        if (isRadio || !isSmartShuffleOffered()) {
            return false;
        }
        ArrayList<SongQueue> queue = songs != null ? toQueue(songs, source) : toQueue(Collections.singletonList(song), source);
        if (queue.isEmpty()) {
            return false;
        }
        Collections.shuffle(queue);
        startQueue(queue, 0);
        showIconMessage(R.drawable.ic_check_notification, getString(R.string.playback_shuffle_on));
        return true;
    }

    /** Stops a click that may not play here; returns true when it was stopped. */
    public boolean interceptPlayback(boolean isRadio, Object song, List<?> songs, String genre, String source) {
        if (isRestrictedPlayback()) {
            SessionUtils.openPaymentScreen(this, getString(R.string.login_error_indihome_message5));
            return true;
        }
        return showSmartShuffleDialog(isRadio, song, songs, genre, source);
    }

    public boolean isPlaybackRestricted(boolean isRadio, Object song, List<?> songs, String genre, String source) {
        return interceptPlayback(isRadio, song, songs, genre, source);
    }

    public boolean isPlaybackBlocked(boolean isRadio, Object song, List<?> songs, String genre, String source) {
        return interceptPlayback(isRadio, song, songs, genre, source);
    }

    // </editor-fold>
}
