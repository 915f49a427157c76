/*
 * Static helpers for the signed-in session and the screens around it, all sharing the
 * PreferenceManager singleton and the UserOffline table as their state. logout tears the session
 * down in a fixed order: the socket notice and analytics event, preference resets, sign-outs,
 * stopping the player and downloads, wiping tables and caches, then clearing tokens and calling
 * back. openPaymentFlow picks an onboarding, payment or information screen from preference flags
 * and the current activity, and most show methods are one-line routes into it or into the login
 * dialog. checkDrmLicense runs a day-limited licence check whose counters live in preferences.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.google.android.gms.tagmanager.DataLayer;
import com.google.firebase.auth.FirebaseAuth;
import com.obdato.musik.LMApplication;
import com.obdato.musik.adzan.AdzanManager;
import com.obdato.musik.database.AppConfigOffline;
import com.obdato.musik.database.AudioQualityOptionOffline;
import com.obdato.musik.database.MenuSelectorOffline;
import com.obdato.musik.database.PaymentPurchaseOffline;
import com.obdato.musik.database.PodcastHistoryOffline;
import com.obdato.musik.database.SearchHistoryOffline;
import com.obdato.musik.database.SectionContentOffline;
import com.obdato.musik.database.SongOffline;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.mymusic.MyMusicSortDialog;
import com.obdato.musik.function.nps.NpsRatingFragment;
import com.obdato.musik.function.subscription.SubscriptionDialog;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.service.LMMusicService;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.authentication.AuthenticationActivity;
import com.obdato.musik.ui.payment.PaymentActivity;
import com.obdato.musik.ui.payment.PaymentInformationActivity;
import com.obdato.musik.ui.payment.onboarding.PremiumOnBoardingActivity;
import com.obdato.musik.ui.paymentgoogleplay.FreeTrialFragment;
import com.obdato.musik.util.LMMidium.DialogPremiumLMMidium;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.MelOnSDK;

import core.base.BaseActivity;
import core.base.BaseApplication;
import core.base.BaseMultipleFragmentActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SessionUtils {

    public static Dialog currentDialog;

    /**
     * Single-letter codes that getGenderText matches exactly; any other value maps to an empty
     * label.
     */
    public static final String GENDER_MALE = "M";
    public static final String GENDER_FEMALE = "F";

    /**
     * Passed to startActivityForResult so MainActivity can recognise the authentication result in
     * onActivityResult.
     */
    public static final int AUTH_REQUEST_CODE = 1001;

    /**
     * Behaves like startAuthenticationActivity, so a null activity is ignored here as well.
     */
    public static void openAuthentication(MainActivity activity) {
        startAuthenticationActivity(activity);
    }

    /**
     * Only premium users are checked, and at most a few times a day. A stored count starts at 3
     * and is reset to 3 when the stored timestamp is not today. Only the logMessage callback
     * lowers the count and stamps the time, so with a count of 0 nothing runs until the next day.
     */
    public static void checkDrmLicense() {
        if (UserOffline.isPremiumNotExpired()) {
            // Defaulting to the current time means a first run counts as today, so no reset is
            // written and the count's own default of 3 applies.
            final long lastCheckTimestamp = PreferenceManager.getInstance().getLong(PreferenceManager.PrefKey.CHECK_DRM_LICENSE_TIMESTAMP, System.currentTimeMillis());
            // Reset the daily check count when the last check was not today
            if (!DateUtils.isToday(lastCheckTimestamp)) {
                PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.CHECK_DRM_LICENSE_COUNT, 3);
            }
            final int count = PreferenceManager.getInstance().getInt(PreferenceManager.PrefKey.CHECK_DRM_LICENSE_COUNT, 3);
            // Zero means the day's checks are used up; the method returns without touching the
            // retry counter.
            if (count == 0) {
                return;
            }
            // Only one downloaded song is probed, the first entry returned for a SONG_NAME sort
            // with the ALL filter. An empty list ends the method with no preference written.
            final List<SongBrief> data = AppUtil.getOfflineSongs(MyMusicSortDialog.SortField.SONG_NAME, true, 0, 1, AppConstants2.SearchFilter.ALL).getDataList();
            if (data.size() > 0) {
                final SongBrief songBrief = data.get(0);
                final SongOffline songOffline = SongOffline.getBySongId(songBrief.getSongId());
                // The checker gets the song's DRM and lyric file paths and reports through one of
                // the two Logger2 callbacks, which decide whether the day's count or the retry
                // counter moves.
                new DrmLicenseChecker(songOffline.songId, songOffline.downloadedDrmFilePath,
                        songOffline.downloadedLyricFilePath, new Logger2() {
                    @Override
                    public void logMessage(int code, String serviceName, String errMsg) {
                        // Ends the attempt: the retry counter is cleared, one check is used up (3
                        // becomes 2 on the day's first call), and the timestamp is set to now so
                        // the daily reset is skipped until tomorrow.
                        PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.CHECK_DRM_LICENSE_RETRY, 0);
                        PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.CHECK_DRM_LICENSE_COUNT, count - 1);
                        PreferenceManager.getInstance().putLong(PreferenceManager.PrefKey.CHECK_DRM_LICENSE_TIMESTAMP, System.currentTimeMillis());
                    }

                    @Override
                    public void logMessageWithDetail(int code, String apiName, String msg, String errMsg) {
                        // A retry runs while the stored counter is 0 through 3, so it goes 0 to 1,
                        // 1 to 2, 2 to 3 and 3 to 4, which gives four re-checks after the first
                        // attempt. On the next report it reads 4, fails the test and is cleared to
                        // 0 without another call.
                        int retryCount = PreferenceManager.getInstance().getInt(PreferenceManager.PrefKey.CHECK_DRM_LICENSE_RETRY, 0);
                        if (retryCount <= 3) {
                            PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.CHECK_DRM_LICENSE_RETRY, ++retryCount);
                            // The re-entry repeats every gate above, so a retry does not run if
                            // the user is no longer premium or the count has reached zero.
                            checkDrmLicense();
                        } else {
                            PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.CHECK_DRM_LICENSE_RETRY, 0);
                        }
                    }
                }).check();
            }
        }
    }

    /**
     * Empties both bearer tokens and zeroes the token fetch time; logout calls this as its last
     * clearing step, just before its callback.
     */
    public static void clearAuthTokens() {
        PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
        PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.BEARER_REFRESH_TOKEN, "");
        PreferenceManager.getInstance().putLong(PreferenceManager.PrefKey.LAST_TIME_GET_AUTH_TOKEN, 0);
    }

    /**
     * Dismisses only when the tagged fragment exists and its dialog is showing. A missing
     * fragment, a fragment without a dialog or a hidden dialog makes this a no-op.
     */
    public static void dismissSubscriptionDialog(BaseActivity activity) {
        final SubscriptionDialog subscriptionDialog = (SubscriptionDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(SubscriptionDialog.TAG);

        if (subscriptionDialog != null
                && subscriptionDialog.getDialog() != null
                && subscriptionDialog.getDialog().isShowing()) {
            subscriptionDialog.dismiss();
        }
    }

    /**
     * Runs every step synchronously on the calling thread and invokes logoutCallback only after
     * all of them; a null callback is allowed. The socket notice and the analytics event, which
     * read the player state, user id and login type, come before anything is cleared.
     */
    public static void logout(Context context, LogoutCallback logoutCallback) {
        LMMusicService lmMusicService = LMMusicService.getInstance();

        if (lmMusicService != null) {
            // Emitted before disconnectSocket below, while the socket is still open.
            SocketManager.getInstance().emitCloseDevices(lmMusicService.isPlayerPlaying());
        }

        // The event's user id and login type are read here, before any preference or table below
        // is reset.
        GtmEvents.sendEvent(context, "logout",
                DataLayer.mapOf("userID", LMApplication.getInstance().getUserId(), 
                        "loginType", GtmEvents.getLoginType(), 
                        "screenName", "Pengaturan", 
                        "previousScreenName", AppConstants2.PROFILE_SESSION_TITLE,
                        "metriclogout", 1));

        AppsFlyerTracker.logLogout(context);

        SocketManager.getInstance().disconnectSocket();
        SocketManager.getInstance().resetSocket();

        // Session flags and per-user counters go back to their signed-out values: the login flags
        // turn off, the guest, shuffle, NPS and trial counters go to 0, and the voice-over ad
        // freemium value goes to 1.
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.USER_CHANGED, true);
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, false);
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_PUSH_LOGGED_IN, false);
        PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.VOICE_OVER_ADS_FREEMIUM, 1);
        PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.GUEST_LIMIT_SONG, 0);
        PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.INDIHOME_GUEST_LIMIT_SONG, 0);
        PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.SMART_SHUFFLE_COUNT, 0);
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.FIRST_TIME_PUSH_LISTEN_VOICE_OVER, true);
        PreferenceManager.getInstance().putLong(PreferenceManager.PrefKey.NPS_LAST_SHOW_DIALOG, 0);
        PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.NPS_COUNT_REMAINING_STREAMING, 0);
        PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.FREE_TRIAL_PLAY_REMAINING, 0);

        PreferenceManager.getInstance().putLong(PreferenceManager.PrefKey.LAST_TIME_GET_AUTH_TOKEN, 0);
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_PREMIUM_ON_BOARDING_SHOWED, false);
        PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.SLEEP_TIMER_IN_SECOND, 0);
        PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.RADIO_SESSION_LISTENING, "");

        // Reset Dangdut mode
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.LM_DANGDUT_MODE, false);
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.ENTRY_POINT_APPLIED, false);

        PreferenceManager.getInstance().putLong(PreferenceManager.PrefKey.LAST_TIME_GET_AUTH_TOKEN, 0);
        PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.BEARER_REFRESH_TOKEN, "");
        PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.PAYMENT_PROD_NAME, null);
        PreferenceManager.getInstance().putLong(PreferenceManager.PrefKey.LAST_TIME_SHOW_REMINDER_COMPLETE_USER_PROFILE, 0);

        // reset session login
        PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.FIREBASE_ID_TOKEN, "");
        PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.FIREBASE_PROVIDER, "");
        PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.SPLASHSCREEN_DYNAMIC_CURRENT_VERSION, "");

        // Signs out of Firebase Auth in addition to emptying its stored ID token and provider
        // above.
        FirebaseAuth.getInstance().signOut();
        ProfilePictureDownloadTask.clearProfilePictureCache();

        // Clean Audio quality option
        AudioQualityOptionOffline.clearQualityPrefs();
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_AUDIO_QUALITY_OPTION_DEFAULT_TO_MEDIUM_OPTIMIZED, false);

        // Does nothing when the music service has no instance, so logout works whether or not
        // playback ever started.
        resetPlayerState();

        // Stops any uncompress work and cancels downloads before the tables and caches below are
        // cleared.
        AppUtil.stopUncompress(null, -1, true, null);
        DownloadUtil.cancelAllDownloads();

        // Clear external storage path
        PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.SDCARD_PATH, "");

        // Clear all database
        UserOffline.deleteAll();
        AppConfigOffline.deleteAll();
        SearchHistoryOffline.removeAll();
        PodcastHistoryOffline.removeAll();
        PaymentPurchaseOffline.removeAll();
        MenuSelectorOffline.deleteMenuSelector();
        SectionContentOffline.removeAll();

        // Clear caches
        ExoCacheManager.clearExoCache(context);
        NetworkClients.clearHttpCache();
        // A failure to recreate the disk cache is swallowed, so the remaining steps, including the
        // callback, still run.
        try {
            DiskCacheManager.getInstance(context).recreate();
        } catch (Exception ignored) {
            // Do nothing
        }

        // The flag ends up true whatever it held before. Because the read defaults to true, the
        // write happens only when false was stored.
        if (!PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_FIRST_TIME_LOAD_IMAGE_SOCIAL, true)) {
            PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_FIRST_TIME_LOAD_IMAGE_SOCIAL, true);
        }
        // Both calls use the activity that BaseApplication reports as current, not the context
        // passed to logout.
        AppUtil.logoutSocialAccount(BaseApplication.getCurrentActivity(), 2);
        AppUtil.logoutSocialAccount(BaseApplication.getCurrentActivity(), 1);
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_USER_FACEBOOK, false);
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_USER_GOOGLE, false);
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_USER_INDIHOME, false);

        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_LOGIN_FACEBOOK, false);
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_LOGIN_GOOGLE, false);

        // reset session adzan
        AdzanManager.clearPrefs();

        // DRM files and tracker users are cleared near the end, just before the tokens.
        MelOnSDK.getInstance().clearAllFilesDRMServer();
        SmartechTracker.smartechLogout(context);

        HanselUserTracker.clearUser();
        // Also empties the bearer access token, which no earlier step in this method touches.
        clearAuthTokens();

        if (logoutCallback != null) {
            logoutCallback.onLogoutFinished();
        }
    }

    /**
     * Turns a yyyyMMdd string into dd-MM-yyyy, so 19900215 becomes 15-02-1990. Empty, null or
     * unparseable input gives an empty string, never null. SimpleDateFormat is lenient by default,
     * so 19901345 is accepted and rolls over to 14-02-1991.
     */
    public static String convertBirthDateFormat(String birthDate) {
        Date tempDate = null;
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

        if (!TextUtils.isEmpty(birthDate)) {
            try {
                tempDate = dateFormat.parse(birthDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (tempDate == null) {
            return "";
        }

        SimpleDateFormat newDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        return newDateFormat.format(tempDate);
    }

    /**
     * Parse birth date string with format yyyyMMdd
     *
     * @return Date object
     */
    public static Date parseBirthDate(String birthDateString) {
        // Uses the same yyyyMMdd parse as convertBirthDateFormat but returns the Date itself, or
        // null for empty, null or unparseable input.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

        if (!TextUtils.isEmpty(birthDateString)) {
            try {
                return dateFormat.parse(birthDateString);
            } catch (Exception e) {
                Date tempDate = null;
                e.printStackTrace();
                return tempDate;
            }
        }
        return null;
    }

    /**
     * Maps the codes to localized labels. Matching is exact, so lower-case m or f, any other
     * value, and empty or null input all give an empty string.
     */
    public static String getGenderText(Context context, String gender) {
        if (TextUtils.isEmpty(gender)) {
            return "";
        }

        switch (gender) {
            case GENDER_MALE:
                return context.getString(R.string.account_gender_text_male);
            case GENDER_FEMALE:
                return context.getString(R.string.account_gender_text_female);
        }
        return "";
    }

    public static String toCanonicalValue(String value) {
        return PhoneNumberHelper.format(value);
    }

    /**
     * Maps single-letter status codes to fixed English labels. Null, empty, lower-case or any
     * unlisted code gives Unknown.
     */
    public static String getSubscriptionStatusText(String status) {
        if (TextUtils.isEmpty(status)) {
            return "Unknown";
        }

        switch (status) {
            case "A":
                return "Activate";
            case "D":
                return "Deactivate";
            case "T":
                return "Terminate (by Telcom)";
            case "W":
                return "Withdrawal";
        }
        return "Unknown";
    }

    /**
     * Applies the same three-part test as dismissSubscriptionDialog, so the two always agree on
     * when the dialog counts as showing.
     */
    public static boolean isSubscriptionDialogShowing(BaseActivity activity) {
        final SubscriptionDialog subscriptionDialog = (SubscriptionDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(SubscriptionDialog.TAG);

        return subscriptionDialog != null
                && subscriptionDialog.getDialog() != null
                && subscriptionDialog.getDialog().isShowing();
    }

    /**
     * Reads fileName.jpg from the profile image directory, the same name saveProfileImage and
     * updateProfilePicture write, so passing a user id finds that user's picture. Returns null
     * when the file is missing, and BitmapFactory also returns null for a file it cannot decode.
     */
    public static Bitmap loadProfileImageFromCache(String fileName) {
        File imgFile = new File(AppUtil.getProfileImageDir(), String.format("%s.jpg", fileName));
        if (imgFile.exists()) {
            return BitmapFactory.decodeFile(imgFile.getAbsolutePath());
        }
        return null;
    }

    /**
     * A null activity is ignored; the result returns to the activity's onActivityResult under
     * AUTH_REQUEST_CODE.
     */
    public static void startAuthenticationActivity(MainActivity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, AuthenticationActivity.class);
            activity.startActivityForResult(intent, AUTH_REQUEST_CODE);
        }
    }

    /**
     * Pauses and releases the player, empties its metadata and playlist, sets shuffle on and the
     * queue index to 1, then resets the player.
     */
    public static void resetPlayerState() {
        LMMusicService lmMusicService = LMMusicService.getInstance();

        if (lmMusicService != null) {
            lmMusicService.setPaused(true);
            lmMusicService.pausePlayer();
            lmMusicService.releaseResources();
            lmMusicService.resetMediaSessionMetadata();
            lmMusicService.clearPlaylist();
            lmMusicService.setShuffle(true);
            lmMusicService.setQueueIndex(1);
            lmMusicService.resetPlayer();
        }
    }

    /**
     * A null bitmap writes nothing and leaves any earlier file in place.
     */
    public static void saveProfileImage(Bitmap bitmap, String userId) {
        if (bitmap != null) {
            AppUtil.saveBitmap(AppUtil.getProfileImageDir(), String.format("%s.jpg", userId), bitmap);
        }
    }

    /**
     * Saves the picture under the current user's id and records the path that saveBitmap returns.
     * With a null bitmap nothing is saved, an empty path is recorded and the update time still
     * changes.
     */
    public static void updateProfilePicture(Bitmap bitmap) {
        String imgUri = "";
        if (bitmap != null) {
            imgUri = AppUtil.saveBitmap(AppUtil.getProfileImageDir(), String.format("%s.jpg", LMApplication.getInstance().getUserId()), bitmap);
        }
        saveProfilePictureUri(imgUri);
    }

    /**
     * Acts only on a showing subscription dialog: it sets the time left to 0 and shows the toolbar
     * close button.
     */
    public static void resetSubscriptionDialog(BaseActivity activity) {
        final SubscriptionDialog subscriptionDialog = (SubscriptionDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(SubscriptionDialog.TAG);

        if (subscriptionDialog != null
                && subscriptionDialog.getDialog() != null
                && subscriptionDialog.getDialog().isShowing()) {
            subscriptionDialog.updateTimeLeft(0);
            subscriptionDialog.showToolbarClose();
        }
    }

    /**
     * Keeps to one NPS dialog at a time. A showing copy found by tag stops the call, then
     * shouldShowNpsRating decides, and the new fragment is shown under the same tag so the next
     * call can find it.
     */
    public static void showNpsRatingIfNeeded(BaseActivity activity) {
        final NpsRatingFragment npsRatingFragment = (NpsRatingFragment) activity
                .getSupportFragmentManager()
                .findFragmentByTag(NpsRatingFragment.TAG);

        if (npsRatingFragment != null && npsRatingFragment.getDialog() != null && npsRatingFragment.getDialog().isShowing()) {
            return;
        }
        if (!AppUtil.shouldShowNpsRating(activity)) {
            return;
        }
        final NpsRatingFragment fragment = NpsRatingFragment.newInstance();
        fragment.show(activity.getSupportFragmentManager(), NpsRatingFragment.TAG);
    }

    /**
     * Asks a guest to log in or register, with no title. Confirm opens authentication only when
     * the activity is a MainActivity and does nothing from any other activity. Cancel empties the
     * deeplink saved to run after login or registration.
     */
    public static void showLoginRequiredDialog(BaseMultipleFragmentActivity baseMultipleFragmentActivity, String previousScreen) {
        AppDialogs.showYesNo(baseMultipleFragmentActivity, null,
                baseMultipleFragmentActivity.getString(R.string.dialog_login_register_default_message),
                baseMultipleFragmentActivity.getString(R.string.dialog_bt_login_register),
                baseMultipleFragmentActivity.getString(R.string.cancel), new AppDialogs.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        if (baseMultipleFragmentActivity instanceof MainActivity) {
                            openAuthentication((MainActivity) baseMultipleFragmentActivity);
                        }
                    }

                    @Override
                    public void onCancel() {
                        // Clean up previous deeplink URL
                        PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.DEEPLINK_ACTIVE_AFTER_LOGIN_OR_REGISTER, "");
                    }
                });
    }

    /**
     * Passes false for both the voice-ad and deeplink flags, so a user who has not yet seen
     * premium onboarding is sent there first.
     */
    public static void openPaymentScreen(Activity activity, String title) {
        openPaymentFlow(activity, title, false, false);
    }

    /**
     * Picks one screen by checking preference flags in order. A user with the special-account flag
     * goes to PaymentActivity with a message extra. Otherwise, if onboarding has not been shown
     * and this is not a voice ad, PremiumOnBoardingActivity opens for result 1004. Otherwise, with
     * in-app payment enabled, PaymentActivity opens for result 1005 carrying both flags; without
     * it, PaymentInformationActivity opens.
     */
    public static void openPaymentFlow(Activity activity, String title, boolean isVoiceAds, boolean isDeeplink) {
        if (PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_USER_INDIHOME, false)) { // Handle only Indihome users
            // Returns rather than stacking a second PaymentActivity when one is already current.
            if (BaseApplication.getCurrentActivity() != null && BaseApplication.getCurrentActivity() instanceof PaymentActivity) {
                return;
            }
            Intent intent = new Intent(activity, PaymentActivity.class);
            intent.putExtra("message", activity.getString(R.string.to_change_your_subscription_package));
            activity.startActivity(intent);
        } else {
            // Voice-ad requests skip onboarding: with isVoiceAds true and onboarding never shown,
            // control falls through to the payment choice below.
            if (!PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_PREMIUM_ON_BOARDING_SHOWED, false) &&
                    !isVoiceAds) {
                // Returns if the onboarding screen is already the current activity, so it is not
                // opened twice.
                if (BaseApplication.getCurrentActivity() != null && BaseApplication.getCurrentActivity() instanceof PremiumOnBoardingActivity) {
                    return;
                }
                Intent i = new Intent(activity, PremiumOnBoardingActivity.class);
                activity.startActivityForResult(i, 1004);
                return;
            }

            if (AppUtil.isInAppPaymentEnabled()) {
                // When PaymentActivity is already current, another one starts only if its
                // free-trial fragment, found by tag, is visible; otherwise nothing opens.
                if (BaseApplication.getCurrentActivity() != null && BaseApplication.getCurrentActivity() instanceof PaymentActivity) {
                    if (((PaymentActivity) BaseApplication.getCurrentActivity()).getSupportFragmentManager().findFragmentByTag(FreeTrialFragment.TAG).isVisible()) {
                        Intent intent = new Intent(activity, PaymentActivity.class);
                        intent.putExtra("isVoiceAds", isVoiceAds);
                        intent.putExtra("isDeeplink", isDeeplink);
                        activity.startActivityForResult(intent, 1005);
                    }
                } else {
                    Intent intent = new Intent(activity, PaymentActivity.class);
                    intent.putExtra("isVoiceAds", isVoiceAds);
                    intent.putExtra("isDeeplink", isDeeplink);
                    activity.startActivityForResult(intent, 1005);
                }
            } else {
                // Returns rather than opening a second information screen when one is already
                // current.
                if (BaseApplication.getCurrentActivity() != null && BaseApplication.getCurrentActivity() instanceof PaymentInformationActivity) {
                    return;
                }
                Intent intent = new Intent(activity, PaymentInformationActivity.class);
                activity.startActivity(intent);
            }
        }
    }

    // The screens' names for the two prompts a song they can't play brings up: a guest is asked
    // to sign in, a signed-in user is taken to the payment screen under the given title.

    public static void showLoginDialog(Context context, String previousScreen) {
        // Only a BaseMultipleFragmentActivity can show the login dialog; any other context does
        // nothing.
        if (context instanceof BaseMultipleFragmentActivity) {
            showLoginRequiredDialog((BaseMultipleFragmentActivity) context, previousScreen);
        }
    }

    public static void showLoginPrompt(Context context, String previousScreen) {
        showLoginDialog(context, previousScreen);
    }

    /**
     * A non-Activity context, such as the application context, does nothing. An Activity goes
     * through openPaymentScreen with both flags false.
     */
    public static void showUpgradeDialog(Context context, String title) {
        if (context instanceof Activity) {
            openPaymentScreen((Activity) context, title);
        }
    }

    /**
     * This and the other title-taking show methods below only route to showUpgradeDialog, so each
     * opens the payment flow rather than a dialog of its own.
     */
    public static void showPremiumDialog(Context context, String title) {
        showUpgradeDialog(context, title);
    }

    public static void showSubscriptionDialog(Context context, String title) {
        showUpgradeDialog(context, title);
    }

    public static void showSubscribeDialog(Context context, String title) {
        showUpgradeDialog(context, title);
    }

    public static void showMessageDialog(Context context, String title) {
        showUpgradeDialog(context, title);
    }

    public static void showMessage(Context context, String title) {
        showUpgradeDialog(context, title);
    }

    public static void showErrorDialog(Context context, String title) {
        showUpgradeDialog(context, title);
    }

    public static void showLoginErrorDialog(Context context, String title) {
        showUpgradeDialog(context, title);
    }

    /**
     * Goes to the payment flow through showUpgradeDialog; it does not call logout or clear any
     * session data.
     */
    public static void forceLogout(Context context, String title) {
        showUpgradeDialog(context, title);
    }

    /**
     * Unlike showUpgradeDialog, this passes isVoiceAds and isDeeplink through, and isVoiceAds true
     * skips premium onboarding.
     */
    public static void showRemoveAdsDialog(Activity activity, String title, boolean isVoiceAds, boolean isDeeplink) {
        openPaymentFlow(activity, title, isVoiceAds, isDeeplink);
    }

    /** Without a network a song that isn't downloaded can't play. */
    public static void showOfflineDialog(Activity activity, String title) {
        AppUtil.showOfflineNotice(activity);
    }

    /**
     * Closes the same tagged subscription dialog, under the same test for whether it is showing.
     */
    public static void dismissRemoveAdsDialog(BaseActivity activity) {
        dismissSubscriptionDialog(activity);
    }

    /** The voice ad ended: the subscription dialog shown beside it gets its close button. */
    public static void onVoiceAdsClosed(BaseActivity activity) {
        resetSubscriptionDialog(activity);
    }

    public static void showNpsDialog(BaseActivity activity) {
        showNpsRatingIfNeeded(activity);
    }

    /** The session's daily checks as the home screen starts: the downloaded songs' DRM licence. */
    public static void refreshSession() {
        checkDrmLicense();
    }

    /** The part of an e-mail address before the "@" (the whole text when it has none). */
    public static String getNameFromEmail(String email) {
        if (email == null) {
            return "";
        }
        int at = email.indexOf('@');
        return at < 0 ? email : email.substring(0, at);
    }

    /**
     * Both the menu and banner entry points lead to openPaymentScreen, so they take the same
     * onboarding-first route.
     */
    public static void openPaymentFromMenu(BaseActivity activity, String title) {
        openPaymentScreen(activity, title);
    }

    public static void openPaymentFromBanner(BaseActivity activity, String title) {
        openPaymentScreen(activity, title);
    }

    /**
     * Shows the premium dialog only when isPremiumDialogEnabled allows it; otherwise nothing
     * happens.
     */
    public static void showPremiumDialogIfSupported(BaseActivity activity) {
        if (AppUtil.isPremiumDialogEnabled()) {
            DialogPremiumLMMidium.showDialog(activity);
        }
    }

    /**
     * Writes to the current user row, or to a new UserOffline when there is none, then saves it.
     * The path is URI-decoded first, so %20 becomes a space, and lastUpdateImage gets the current
     * time in milliseconds as text.
     */
    public static void saveProfilePictureUri(String uri) {
        UserOffline user = UserOffline.getCurrentUser();

        if (user == null) {
            user = new UserOffline();
        }

        user.profilePictPath = Uri.decode(uri);
        user.lastUpdateImage = String.valueOf(System.currentTimeMillis());
        user.save();
    }

    /**
     * Called once, synchronously, at the very end of logout after all clearing. logout also
     * accepts null, in which case no one is notified.
     */
    public interface LogoutCallback {

        void onLogoutFinished();
    }

}
