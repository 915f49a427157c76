/*
 * Static helpers that the screens, the player and the download code call without creating an
 * instance, grouped by topic: account and premium rules, text and number formats, the downloaded
 * library, song model conversions, the saved play queue, sharing, dialogs, notifications and
 * files. Most public methods forward to a small core (isPremium, canPlayPremium, isPremiumUser,
 * formatCount, formatDuration, formatMsisdn, openUrl, saveSongQueue, hexDigest), so a change to a
 * core method reaches every name that forwards to it. State lives outside the class: the user in
 * UserOffline, flags and counters in PreferenceManager, product ids in AppConfigOffline, downloads
 * in the offline tables, and the queue in a JSON file in the app's files folder. The only shared
 * object held here is the Gson instance. init and initialize hand a context to
 * PreferenceManager.getInstance, while the other helpers call its no-argument form.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.widget.Button;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.DrawableCompat;
import com.lorvidor.langitmusik.R;
import com.obdato.musik.database.AlacarteSongOffline;
import com.obdato.musik.database.AlbumOffline;
import com.obdato.musik.database.PlaylistOffline;
import com.obdato.musik.database.SongOffline;
import com.obdato.musik.model.Album;
import com.obdato.musik.model.AlbumBrief;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Playlist;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.model.RadioModel;
import com.obdato.musik.model.Song;
import com.obdato.musik.model.SongQueue;
import com.obdato.musik.model.SongSocket;
import com.obdato.musik.model.SongSocketPlaylist;
import org.json.JSONException;
import org.json.JSONObject;
import android.text.InputFilter;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.facebook.login.LoginManager;
import com.google.firebase.auth.FirebaseAuth;
import com.obdato.musik.LMApplication;
import com.obdato.musik.adzan.AdzanManager;
import com.obdato.musik.database.AppConfigOffline;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.service.LMMusicService;
import com.obdato.musik.model.Promos;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.util.LMKeys;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import core.base.BaseApplication;

/**
 * The app's shared helpers. The premium, trial and guest rules read the current user's state in
 * UserOffline and grant nothing without it: a song flagged premium ("Y") plays in full only for a
 * premium user whose subscription has not expired, and a guest is never premium.
 */
public class AppUtil {
    /**
     * The tag of every Logger call in this class, so all of its failures show under one name.
     */
    private static final String TAG = "AppUtil";
    /**
     * One Gson shared by the JSON helpers, the socket conversions and the saved queue; a Gson
     * instance may be used from several threads at once.
     */
    private static final Gson GSON = new Gson();
    /**
     * Indexed by how many times formatCount divided by 1000: index 0 adds nothing, 1 "K", 2 "M", 3
     * "B". The last index also caps the loop, so counts never go past "B".
     */
    private static final String[] COUNT_SUFFIXES = {"", "K", "M", "B"};
    /**
     * clearPlaybackNotification cancels whatever notification is posted under this id.
     */
    private static final int PLAYBACK_NOTIFICATION_ID = 1;
    /**
     * The preference key (a plain string, not a PrefKey) under which updateCurrentSong stores the
     * playing song's id.
     */
    private static final String CURRENT_SONG_ID = "CURRENT_SONG_ID";
    /**
     * One day in milliseconds, 86,400,000; the 24L literal makes the product a long, and
     * shouldShowNpsRating multiplies it by 7 to get 604,800,000.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Protected and empty: every member is static, so no caller needs an instance.
     */
    protected AppUtil() {
    }

    // ----- premium, trial and guest rules -----

    public static boolean isYes(String yn) {
        // Compares with "Y".equalsIgnoreCase, so a null flag counts as no, "y" counts as yes and
        // "YES" or "1" count as no.
        return "Y".equalsIgnoreCase(yn);
    }

    /** A song or content item whose premiumYN is "Y" is for premium users only. */
    public static boolean isPremium(String premiumYN) {
        // The single test behind the premium-flag names below; each of them forwards here, so they
        // always agree.
        return isYes(premiumYN);
    }

    public static boolean isPremiumSong(String premiumYN) {
        return isPremium(premiumYN);
    }

    public static boolean isPremiumContent(String premiumYN) {
        return isPremium(premiumYN);
    }

    public static boolean isPremiumOnly(String premiumYN) {
        return isPremium(premiumYN);
    }

    public static boolean isExclusive(String premiumYN) {
        return isPremium(premiumYN);
    }

    public static boolean isExclusivePremium(String premiumYN) {
        return isPremium(premiumYN);
    }

    public static boolean isExclusiveSong(String premiumYN) {
        return isPremium(premiumYN);
    }

    /**
     * The negation of the flag test, so a song with a null or missing premiumYN counts as free.
     */
    public static boolean isFreeSong(String premiumYN) {
        return !isPremium(premiumYN);
    }

    /** A signed-in, non-guest user with a premium subscription that has not expired. */
    public static boolean isPremiumUser() {
        // Every subscription question (subscribed, trial, Bestie, download, ordered play) builds
        // on this one call into UserOffline.
        return UserOffline.isPremiumNotExpired();
    }

    public static boolean hasActiveSubscription() {
        return isPremiumUser();
    }

    public static boolean isSubscriptionValid() {
        return isPremiumUser();
    }

    public static boolean isSubscribed() {
        return isPremiumUser();
    }

    public static boolean isFreeUser() {
        return !isPremiumUser();
    }

    /** A trial is a premium subscription stored with the subscription type "TRIAL". */
    public static boolean isTrialUser() {
        // The premium check comes first, so a user still stored as "TRIAL" after the subscription
        // expired is not a trial user; the type is compared ignoring case.
        return isPremiumUser() && "TRIAL".equalsIgnoreCase(UserOffline.getSubscriptionType());
    }

    public static boolean isGuest() {
        return UserOffline.isGuest();
    }

    /** Free songs play for everyone; premium songs only for a premium user. */
    public static boolean canPlayPremium(String premiumYN) {
        // Worked cases: a free song ("N" or null) gives true for anyone; a "Y" song gives true
        // only when isPremiumUser does, so a free user gets false.
        return !isPremium(premiumYN) || isPremiumUser();
    }

    public static boolean canPlaySong(String premiumYN) {
        return canPlayPremium(premiumYN);
    }

    public static boolean isSongPlayable(String premiumYN) {
        return canPlayPremium(premiumYN);
    }

    public static boolean isPlayable(String premiumYN) {
        return canPlayPremium(premiumYN);
    }

    public static boolean isPremiumAllowed(String premiumYN) {
        return canPlayPremium(premiumYN);
    }

    /** True when at least one of the songs may be played by the current user. */
    public static boolean hasPlayableSongs(List<SongBrief> songs) {
        // A null list and an empty list both give false, so a caller can treat "nothing to play"
        // the same way.
        if (songs == null) {
            return false;
        }
        for (SongBrief song : songs) {
            // Null entries are skipped and the loop stops at the first playable song; for a free
            // user a list of only "Y" songs gives false.
            if (song != null && canPlayPremium(song.getPremiumYN())) {
                return true;
            }
        }
        return false;
    }

    public static boolean canPlaySongs(List<SongBrief> songs) {
        return hasPlayableSongs(songs);
    }

    /** Offline downloads need a premium user whose product allows them. */
    public static boolean canDownload() {
        // Both conditions are needed: premium alone is not enough when the product does not allow
        // downloads.
        return isPremiumUser() && UserOffline.isDownloadAllowed();
    }

    public static boolean hasDownloadAccess() {
        return canDownload();
    }

    public static boolean canSkipSong() {
        // Either condition is enough, unlike canDownload: a free user may skip when the stored
        // product allows it.
        return isPremiumUser() || UserOffline.isSkipSongAllowed();
    }

    public static boolean canSwipe() {
        return canSkipSong();
    }

    public static boolean isBestieActive() {
        UserOffline user = UserOffline.getCurrentUser();
        // No current user gives false; the stored Bestie flag also needs a subscription that is
        // still premium, so an expired Bestie plan is inactive.
        return user != null && user.isPaketBestie && isPremiumUser();
    }

    /** A Bestie plan whose product is one of the app config's Group products (BESTIE_GROUP_PROD_ID); another is Duo. */
    public static boolean isBestieGroup() {
        // The config value is a comma-separated list of product ids matched whole. Example:
        // "10,11" with payment product "11" gives true, with "1" false. A null list means no Group
        // products, so the answer is false.
        String groupProdIds = AppConfigOffline.getBestieGroupProdId();
        return isBestieActive() && groupProdIds != null
                && Arrays.asList(groupProdIds.split(",")).contains(AppConfigOffline.getPaymentProdId());
    }

    // ----- more rules over the user's state and the app's settings -----

    public static boolean isPremiumAccessible(String premiumYN) {
        return canPlayPremium(premiumYN);
    }

    public static boolean isPremiumFlag(String premiumYN) {
        return isPremium(premiumYN);
    }

    public static boolean isPremiumValue(String premiumYN) {
        return isPremium(premiumYN);
    }

    /** A premium song that the current user may not play in full. */
    public static boolean isRestricted(String premiumYN) {
        // The inverse of canPlayPremium for a flag; the no-argument isRestricted further down
        // answers a different question (whether an ad plays).
        return !canPlayPremium(premiumYN);
    }

    public static boolean isRestrictedSong(SongBrief song) {
        // A null song is never restricted, so callers need no null check before asking.
        return song != null && isRestricted(song.getPremiumYN());
    }

    public static boolean isSongRestricted(SongBrief song) {
        return isRestrictedSong(song);
    }

    /** A song the server marks unavailable (availableYN "N"). */
    public static boolean isUnavailable(SongBrief song) {
        // Only "N" (any case) marks a song unavailable; null or any other value counts as
        // available.
        return song != null && "N".equalsIgnoreCase(song.getAvailableYN());
    }

    public static boolean isSubscriber() {
        return isPremiumUser();
    }

    public static boolean isPlaybackAllowed() {
        // Playback permission depends only on the eligibility rule below, so the names here all
        // give the same answer.
        return isIndihomeEligible();
    }

    public static boolean isPlayAllowed() {
        return isPlaybackAllowed();
    }

    public static boolean isSubscriberAllowed() {
        return isPlaybackAllowed();
    }

    /** An IndiHome login may play only while the user has a premium subscription. */
    public static boolean isIndihomeEligible() {
        // Users whom UserOffline does not mark always pass; marked users pass only while
        // isPremiumUser is true.
        return !UserOffline.isIndihomeUser() || isPremiumUser();
    }

    public static boolean isIndihomeLinked() {
        return isIndihomeEligible();
    }

    public static boolean isIndihomeLoginValid() {
        return isIndihomeEligible();
    }

    public static boolean isIndihomeUserAllowed() {
        return isIndihomeEligible();
    }

    /** While an audio ad plays, the player may not switch. */
    public static boolean isBlocked() {
        return isAdPlaying();
    }

    /**
     * This overload takes no flag and reads the audio-ad state, not the premium rule of
     * isRestricted(String).
     */
    public static boolean isRestricted() {
        return isAdPlaying();
    }

    public static boolean isSkipAllowed() {
        return canSkipSong();
    }

    public static boolean isSwipeEnabled() {
        return canSkipSong();
    }

    /** While an audio ad plays, nothing new is queued. */
    public static boolean isQueueLocked() {
        return isAdPlaying();
    }

    /** Album songs play in order only for premium users; free users get them shuffled. */
    public static boolean isOrderedPlayEnabled() {
        return isPremiumUser();
    }

    /** True while an audio ad plays (the player keeps the flag). */
    public static boolean isAdPlaying() {
        // Defaults to false when the key was never written, so a fresh install counts as no ad
        // playing.
        return PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.AUDIO_ADS_ACTIVE, false);
    }

    /** Midium: the product between free and premium, while not a guest and not expired. */
    public static boolean isMidiumUser() {
        UserOffline user = UserOffline.getCurrentUser();
        // All three must hold: the stored flag, not a guest, and an end date not yet past, as
        // DateUtils2.isExpired reads useEndDate with UserOffline.DATE_FORMAT.
        return user != null && user.isMidium && !UserOffline.isGuest()
                && !DateUtils2.isExpired(user.useEndDate, UserOffline.DATE_FORMAT);
    }

    public static boolean isLmMiniActive() {
        return isMidiumUser();
    }

    public static boolean isBestieDuoEnabled() {
        // An offer is switched on when its product id in the app config is non-empty; null and ""
        // both switch it off.
        return !TextUtils.isEmpty(AppConfigOffline.getBestieDuoProdId());
    }

    public static boolean isBestieGroupEnabled() {
        return !TextUtils.isEmpty(AppConfigOffline.getBestieGroupProdId());
    }

    public static boolean isMidiumEnabled() {
        return !TextUtils.isEmpty(AppConfigOffline.getMidiumProdCateId());
    }

    /** Smartech's package tiers: 5 bestie group, 4 bestie duo, 2 midium (3 is premium). */
    public static boolean isTierFive() {
        // Tier five needs an active Bestie plan whose stored product name contains "group" in any
        // case, e.g. "Bestie GROUP"; savePurchasedPackage is what stores that name.
        return isBestieActive() && PreferenceManager.getInstance()
                .getString(PreferenceManager.PrefKey.PAYMENT_PROD_NAME, "").toLowerCase(Locale.ROOT).contains("group");
    }

    public static boolean isTierFour() {
        // Tier four is every active Bestie plan that tier five does not take, so the two never
        // overlap.
        return isBestieActive() && !isTierFive();
    }

    public static boolean isTierTwo() {
        return isMidiumUser();
    }

    public static boolean isDangdutTariff() {
        return isDangdutMode();
    }

    /** The green day/night theme is on unless the dangdut theme is. */
    public static boolean isThemeEnabled() {
        // The theme predicates fall into two groups: the ones here are the negation of the dangdut
        // switch, the ones after isWhiteTheme equal it, so exactly one group is true at a time.
        return !isDangdutMode();
    }

    public static boolean isGreenTheme() {
        return isThemeEnabled();
    }

    public static boolean isThemeActive() {
        return isThemeEnabled();
    }

    public static boolean isThemeSupported() {
        return isThemeEnabled();
    }

    public static boolean isDayNightThemeEnabled() {
        return isThemeEnabled();
    }

    public static boolean isStatusBarTintEnabled() {
        return isThemeEnabled();
    }

    /** The dangdut theme's dark header takes white titles. */
    public static boolean isWhiteTheme() {
        return isDangdutMode();
    }

    public static boolean isDarkHeaderTheme() {
        return isDangdutMode();
    }

    public static boolean useWhiteSectionTitle() {
        return isDangdutMode();
    }

    public static boolean isSpecialThemeActive() {
        return isDangdutMode();
    }

    /** Google Play billing is offered unless the user pays through IndiHome. */
    public static boolean isGooglePaymentEnabled() {
        // Billing through Google Play is hidden only for users that UserOffline marks; it does not
        // depend on premium state.
        return !UserOffline.isIndihomeUser();
    }

    public static boolean isInAppPaymentEnabled() {
        return isGooglePaymentEnabled();
    }

    /** The premium upsell is offered to signed-in users without premium. */
    public static boolean isPremiumDialogEnabled() {
        // Guests and users who are already premium are both excluded.
        return !UserOffline.isGuest() && !isPremiumUser();
    }

    public static boolean isPremiumSupported() {
        return isPremiumUser();
    }

    public static boolean useDefaultShareMessage() {
        return !isBestieActive();
    }

    /** Playback resumes on reconnect only on Wi-Fi. */
    public static boolean isAutoResumeEnabled(Context context) {
        // Mobile data never resumes playback; only a network with the Wi-Fi transport does.
        return isWifiConnected(context);
    }

    /** The NPS survey shows at most once a week, to signed-in users. */
    public static boolean shouldShowNpsRating(Context context) {
        // A guest never gets the survey, whatever the stored time says.
        if (UserOffline.isGuest()) {
            return false;
        }
        // A never-stored time reads as 0, so the difference is the whole epoch time and the first
        // check returns true; afterwards more than 604,800,000 ms must pass.
        long last = PreferenceManager.getInstance().getLong(PreferenceManager.PrefKey.NPS_LAST_SHOW_DIALOG, 0L);
        return System.currentTimeMillis() - last > 7 * DAY_MILLIS;
    }

    // ----- rbt (ring-back tone) flags of a song -----

    public static boolean isRbt(String rbtYN) {
        // The ring-back tone flag uses the same "Y" rule as the premium flag; the names below all
        // forward here.
        return isYes(rbtYN);
    }

    public static boolean isRbtAvailable(String rbtYN) {
        return isRbt(rbtYN);
    }

    public static boolean isRbtEnabled(String rbtYN) {
        return isRbt(rbtYN);
    }

    public static boolean isRbtFlag(String rbtYN) {
        return isRbt(rbtYN);
    }

    public static boolean isRbtSong(String rbtYN) {
        return isRbt(rbtYN);
    }

    public static boolean isNspSong(String rbtYN) {
        return isRbt(rbtYN);
    }

    // ----- the signed-in user -----

    /** Marks the user as having been through personalization on this device. */
    public static void setCurrentUserId(int userId) {
        // The id is stored as its decimal text, e.g. 42 becomes "42", in PreferenceManager's list
        // of personalized users.
        PreferenceManager.getInstance().addPersonalizedUserId(String.valueOf(userId));
    }

    public static void onUserLoggedIn(int userId) {
        setCurrentUserId(userId);
    }

    /**
     * Records the id exactly as setCurrentUserId does.
     */
    public static void clearPreference(int userId) {
        setCurrentUserId(userId);
    }

    public static void saveLastUserId(int userId) {
        // Stored as an int under LAST_LOGIN_USERID, separate from the personalized set above.
        PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.LAST_LOGIN_USERID, userId);
    }

    /** Forgets the signed-in user: id, login id and password. */
    public static void clearUserData(Context context) {
        // User id 0 is what isLoggedIn reads as nobody, and getSessionTag then starts with "0-";
        // the login flag is cleared as well.
        LMApplication.getInstance().saveUser(0, "", "");
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, false);
    }

    /** Hands the stored session to the SDK before a request. */
    public static void checkSession(Context context) {
        // Asks the application object to refresh its stored session; nothing else here depends on
        // its result.
        LMApplication.getInstance().refresh();
    }

    public static void init(Context context) {
        // init and initialize both create or fetch PreferenceManager with a context; the other
        // helpers in this class call the no-argument getInstance.
        PreferenceManager.getInstance(context);
    }

    public static void initialize(Context context) {
        PreferenceManager.getInstance(context);
    }

    /** 1 signs out of Facebook, 2 of Google (through Firebase). */
    public static void logoutSocialAccount(Activity activity, int provider) {
        // Provider 1 signs out of Facebook login, 2 out of Firebase auth; any other value does
        // nothing. A failure from either SDK is logged, never thrown to the caller.
        try {
            if (provider == 1) {
                LoginManager.getInstance().logOut();
            } else if (provider == 2) {
                FirebaseAuth.getInstance().signOut();
            }
        } catch (Exception e) {
            Logger.error(TAG, "logoutSocialAccount: " + e.getMessage());
        }
    }

    /** Keeps the description of the package just bought, as the payment screens show it. */
    public static void savePurchasedPackage(String description, int source) {
        // A null description is stored as "", which isTierFive then reads as not a Group plan; the
        // source argument is not stored.
        PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.PAYMENT_PROD_NAME, description == null ? "" : description);
    }

    public static void scheduleAdzan(Context context) {
        // Scheduling itself is AdzanManager's; this and scheduleAdzanReminder only hand it the
        // context.
        AdzanManager.getInstance().scheduleAlarms(context);
    }

    public static void scheduleAdzanReminder(Context context) {
        scheduleAdzan(context);
    }

    // ----- themes and modes -----

    public static boolean isNightMode() {
        // Before the application context exists this answers false, i.e. light mode.
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            return false;
        }
        // The mask keeps only the night bits of uiMode, so other mode bits such as the device type
        // do not affect the result.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isDarkMode() {
        // An empty stored value follows the system's night mode; "night" forces dark; any other
        // stored value forces light.
        String stored = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.DARK_MODE, "");
        return TextUtils.isEmpty(stored) ? isNightMode() : "night".equals(stored);
    }

    public static boolean isDangdutMode() {
        // Defaults to false when never set, so the green theme is the default.
        return PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.LM_DANGDUT_MODE, false);
    }

    public static boolean isDangdutTheme() {
        return isDangdutMode();
    }

    public static boolean isDangdut() {
        return isDangdutMode();
    }

    public static boolean isDangdutDarkMode() {
        // True only when the dangdut switch is on and the system is in night mode; the stored
        // DARK_MODE setting is not read here.
        return isDangdutMode() && isNightMode();
    }

    public static boolean isEnglish() {
        return "en".equalsIgnoreCase(getLanguageCode());
    }

    /** The app language chosen in the settings ("en" unless Bahasa was chosen, as LocaleHelper applies it). */
    public static String getLanguageCode() {
        // Defaults to "en"; an empty stored value also gives "en", and the value is lower-cased,
        // so "EN" or "En" both give "en".
        String lang = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.APP_LANG, "en");
        return TextUtils.isEmpty(lang) ? "en" : lang.toLowerCase(Locale.ROOT);
    }

    // ----- loading and progress dialogs of the app's screens -----

    /** Shows the screen's loading dialog when the activity is one of the app's screens. */
    public static void showLoading(Activity activity) {
        // Only an activity that is also a ContentFragment has the dialog; a finishing activity is
        // skipped because showing a dialog on it can fail with a window-token error.
        if (activity instanceof ContentFragment && !activity.isFinishing()) {
            ((ContentFragment) activity).showLoadingDialog(activity, 0, null);
        }
    }

    public static void hideLoading(Activity activity) {
        // No finishing check here, so a loading dialog is still dismissed while the activity
        // finishes.
        if (activity instanceof ContentFragment) {
            ((ContentFragment) activity).dismissLoadingDialog();
        }
    }

    /**
     * The show and hide names that follow all end in showLoading or hideLoading, so they share its
     * ContentFragment condition.
     */
    public static void showProgress(Activity activity) {
        showLoading(activity);
    }

    public static void showProgressDialog(Activity activity) {
        showLoading(activity);
    }

    public static void showLoadingDialog(Activity activity) {
        showLoading(activity);
    }

    public static void hideProgress(Activity activity) {
        hideLoading(activity);
    }

    public static void hideProgressDialog(Activity activity) {
        hideLoading(activity);
    }

    public static void hideLoadingDialog(Activity activity) {
        hideLoading(activity);
    }

    public static void dismissProgress(Activity activity) {
        hideLoading(activity);
    }

    public static void dismissProgressDialog(Activity activity) {
        hideLoading(activity);
    }

    public static void dismissLoading(Activity activity) {
        hideLoading(activity);
    }

    public static void dismissLoadingDialog(Activity activity) {
        hideLoading(activity);
    }

    // ----- keyboard -----

    public static void showKeyboard(Context context) {
        // SHOW_FORCED with toggleSoftInput flips the keyboard: calling it while the keyboard is
        // already open hides it.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    public static void hideKeyboard(Activity activity) {
        // With nothing focused the decor view is used, because hiding needs some view's window
        // token.
        View focus = activity.getCurrentFocus();
        hideKeyboard(activity, focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A missing input manager or a null view leaves the keyboard as it is.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // ----- resources -----

    public static Drawable getDrawable(Context context, int resId) {
        // ContextCompat picks the drawable for the current theme; the other drawable names forward
        // here.
        return ContextCompat.getDrawable(context, resId);
    }

    public static Drawable getDrawableCompat(Context context, int resId) {
        return getDrawable(context, resId);
    }

    public static Drawable loadDrawable(Context context, int resId) {
        return getDrawable(context, resId);
    }

    public static float getDensity(Context context) {
        // Pixels per dp, e.g. 3.0 on a 1080-pixel-wide phone of 360dp.
        return context.getResources().getDisplayMetrics().density;
    }

    public static float getFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale;
    }

    // ----- numbers and text -----

    public static boolean floatEquals(float a, float b) {
        // An absolute tolerance of 0.0001: 0.1f + 0.2f against 0.3f gives true, while 1.0f against
        // 1.001f gives false.
        return Math.abs(a - b) < 0.0001f;
    }

    public static boolean isFloatEqual(float a, float b) {
        return floatEquals(a, b);
    }

    public static boolean isApproxEqual(float a, float b) {
        return floatEquals(a, b);
    }

    public static boolean isEqual(float a, float b) {
        return floatEquals(a, b);
    }

    /** 999 stays as is, larger counts are shortened: 1.2K, 3.4M, 5B. */
    public static String formatCount(long count) {
        // Counts below 1000 are returned as plain digits; negative counts also take this branch,
        // so -5000 stays "-5000".
        if (count < 1000) {
            return String.valueOf(count);
        }
        int unit = 0;
        double value = count;
        // The limit 999.95 rather than 1000 stops "%.1f" rounding up to "1000.0K": 999,950 divides
        // to 999.95, divides again to 0.99995 with unit 2, and prints "1M".
        while (value >= 999.95 && unit < COUNT_SUFFIXES.length - 1) {
            value /= 1000;
            unit++;
        }
        // Locale.US keeps a dot as decimal mark; a trailing ".0" is cut, so 2000 gives "2K" and
        // 1234 gives "1.2K".
        String text = String.format(Locale.US, "%.1f", value);
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        // The loop stops at "B", so 2,000,000,000,000 gives "2000B".
        return text + COUNT_SUFFIXES[unit];
    }

    public static String formatCount(Context context, long count) {
        return formatCount(count);
    }

    public static String formatStreamingCount(Context context, long count) {
        return formatCount(count);
    }

    public static String formatPlayCount(Context context, long count) {
        return formatCount(count);
    }

    public static String formatListenerCount(Context context, long count) {
        return formatCount(count);
    }

    public static String formatFollowerCount(long count) {
        return formatCount(count);
    }

    /** Thousands grouped with dots, as written in Indonesian: 1.234.567. */
    public static String formatNumber(long number) {
        // "%,d" groups with commas under Locale.US and the commas become dots, so 1234567 gives
        // "1.234.567" and -1234 gives "-1.234".
        return String.format(Locale.US, "%,d", number).replace(',', '.');
    }

    /** Milliseconds as m:ss (or h:mm:ss from an hour on). */
    public static String formatDuration(long millis) {
        // Negative input counts as zero, and integer division drops the milliseconds, so 59,999
        // gives 59 seconds.
        long totalSeconds = Math.max(0, millis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        // The hours part appears only from one hour on: 3,725,000 ms gives "1:02:05", 125,000 ms
        // gives "2:05".
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    public static String formatTime(long millis) {
        return formatDuration(millis);
    }

    /** Milliseconds as HH:mm:ss. */
    public static String formatCountdown(long millis) {
        // Hours always take two digits or more: 59,000 gives "00:00:59" and 100 hours give
        // "100:00:00".
        long totalSeconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", totalSeconds / 3600, (totalSeconds % 3600) / 60, totalSeconds % 60);
    }

    /** The genre's name, else its id, else "". */
    public static String formatGenre(String genreId, String genreName) {
        // An empty name falls back to the id; a null id then gives "".
        if (!TextUtils.isEmpty(genreName)) {
            return genreName;
        }
        return genreId == null ? "" : genreId;
    }

    public static String formatMap(Map<String, Object> map) {
        return String.valueOf(map);
    }

    public static String argsToString(Object[] args) {
        return Arrays.toString(args);
    }

    /** The number with the Indonesian country code: 0812... and +62812... become 62812... */
    public static String formatMsisdn(String msisdn) {
        // Null gives "", so callers can match or mask the result without a null check.
        if (msisdn == null) {
            return "";
        }
        // Every non-digit goes first: "+62 812-3456" becomes "628123456".
        String digits = msisdn.replaceAll("[^0-9]", "");
        // Only a leading 0 is rewritten: "0812..." becomes "62812...", while a number written
        // "812..." without any prefix stays as it is.
        if (digits.startsWith("0")) {
            digits = "62" + digits.substring(1);
        }
        return digits;
    }

    public static String normalizePhoneNumber(String phone) {
        return formatMsisdn(phone);
    }

    public static String formatPhoneNumber(String phone) {
        return formatMsisdn(phone);
    }

    /** An Indonesian mobile number: 62 followed by 8 and 7 to 11 more digits. */
    public static boolean isValidPhoneNumber(String phone) {
        // After normalizing, the number must be 628 followed by 7 to 11 digits (10 to 14 digits in
        // all): "081234567" becomes "6281234567" and passes.
        return !TextUtils.isEmpty(phone) && formatMsisdn(phone).matches("628[0-9]{7,11}");
    }

    public static boolean isValidMsisdn(String msisdn) {
        return isValidPhoneNumber(msisdn);
    }

    public static boolean isValidEmail(String email) {
        // Uses the platform's e-mail pattern; null and "" are rejected first.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static String toTitleCase(String text) {
        // Null and "" give "".
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        // The whole text is lower-cased, then split on single spaces: "hELLO wORLD" gives "Hello
        // World"; two spaces in a row make an empty word, so the double space survives.
        for (String word : text.toLowerCase(Locale.ROOT).split(" ")) {
            if (out.length() > 0) {
                out.append(' ');
            }
            if (!word.isEmpty()) {
                out.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
        }
        return out.toString();
    }

    public static String formatDisplayName(String name) {
        return toTitleCase(name);
    }

    /** The ids joined by commas; none (a new playlist without songs passes null) gives "". */
    public static String joinIds(int[] ids) {
        // A null array is read as empty and gives ""; {3, 7} gives "3,7" with no spaces.
        StringBuilder out = new StringBuilder();
        for (int id : ids == null ? new int[0] : ids) {
            if (out.length() > 0) {
                out.append(',');
            }
            out.append(id);
        }
        return out.toString();
    }

    public static String joinSongIds(int[] ids) {
        return joinIds(ids);
    }

    public static int toInt(String text, int fallback) {
        // A null text throws inside the try and falls back like any other bad input: " 12 " gives
        // 12, while "1.5" or "abc" give the fallback.
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    public static boolean isNumeric(String text) {
        // An optional leading minus and digits only: "-12" passes, "+12", "1.0" and " 12" do not.
        return !TextUtils.isEmpty(text) && text.matches("-?[0-9]+");
    }

    /** The lower-case hex MD5 of the text, as passwords are sent and stored. */
    public static String encodePassword(String password) {
        // 32 lower-case hex characters; changing the algorithm here changes the value produced for
        // the same password everywhere this is called.
        return hexDigest("MD5", password);
    }

    public static String hashPassword(String password) {
        return encodePassword(password);
    }

    public static String encryptPassword(String password) {
        return encodePassword(password);
    }

    // ----- more text, number and time formats -----

    public static String formatCompactCount(Context context, long count) {
        return formatCount(count);
    }

    /** A length in seconds, as its callers give it (a timer, songs' play times): 2:00. */
    public static String formatDuration(Context context, long seconds) {
        // This overload takes seconds, not milliseconds, and converts them: 120 gives "2:00".
        return formatDuration(seconds * 1000L);
    }

    /** A total play time given in seconds. */
    public static String formatPlaytime(Context context, int totalSeconds) {
        // The 1000L literal widens to long before multiplying, so large totals do not overflow
        // int.
        return formatDuration(totalSeconds * 1000L);
    }

    public static String formatTimeText(Context context, long millis) {
        return formatDuration(millis);
    }

    /** The time left, with a leading minus: -2:05. */
    public static String formatRemainingTime(Context context, long millis) {
        // The minus is always added, so zero time left shows "-0:00".
        return "-" + formatDuration(millis);
    }

    /** A retry countdown in whole seconds: 00:59. */
    public static String formatRetryTime(long millisUntilFinished) {
        // Minutes are not capped at 59: 59,999 ms gives "00:59" and 3,600,000 ms gives "60:00".
        long seconds = Math.max(0, millisUntilFinished) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Seconds played before a skip, as sent to analytics. */
    public static String formatSkipDuration(int progressMillis) {
        // Whole seconds, truncated: 1,500 ms gives "1"; negative progress gives "0".
        return String.valueOf(Math.max(0, progressMillis) / 1000);
    }

    /** Watch time in seconds, as sent to analytics. */
    public static String formatWatchTime(long watchTimeMillis) {
        return String.valueOf(Math.max(0, watchTimeMillis) / 1000);
    }

    public static int toSeconds(int millis) {
        // Integer division truncates toward zero: 1,999 gives 1, -1,500 gives -1.
        return millis / 1000;
    }

    public static String capitalize(String text) {
        // Only the first character is raised; unlike toTitleCase the rest is left as it is, so
        // "hELLO" gives "HELLO".
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    /** The first and the other names: "Budi Santoso Putra" gives {"Budi", "Santoso Putra"}. */
    public static String[] splitName(String name) {
        // Null gives {"", ""}; spaces after the first one are trimmed off the rest, and a single
        // word gives {word, ""}.
        String trimmed = name == null ? "" : name.trim();
        int space = trimmed.indexOf(' ');
        return space < 0 ? new String[]{trimmed, ""} : new String[]{trimmed.substring(0, space), trimmed.substring(space + 1).trim()};
    }

    /** Shows the first two and the last two characters of the user part: "bu***ti@mail.com". */
    public static String formatEmail(String email) {
        // Null gives ""; text without "@" is returned unchanged.
        if (TextUtils.isEmpty(email) || !email.contains("@")) {
            return email == null ? "" : email;
        }
        int at = email.indexOf('@');
        String user = email.substring(0, at);
        // A user part of four characters or fewer is not masked, because the two shown at each end
        // would already be all of it.
        if (user.length() <= 4) {
            return email;
        }
        return user.substring(0, 2) + "***" + user.substring(user.length() - 2) + email.substring(at);
    }

    /** Hides the middle of a phone number: 62812****789. */
    public static String maskMsisdn(String msisdn) {
        // The number is normalized before masking, so the result always uses the 62 form:
        // "081234567890" becomes "6281234567890" and then "62812****890"; eight digits or fewer
        // come back unmasked.
        String number = formatMsisdn(msisdn);
        if (number.length() <= 8) {
            return number;
        }
        return number.substring(0, 5) + "****" + number.substring(number.length() - 3);
    }

    public static String maskPhoneNumber(String phone) {
        return maskMsisdn(phone);
    }

    /** One bullet per character, so that a stored secret is never shown. */
    public static String maskValue(String value) {
        // The regex "." does not match line breaks, so newlines stay while every other character
        // becomes a bullet.
        return value == null ? "" : value.replaceAll(".", "\u2022");
    }

    public static String normalizeMsisdn(String msisdn) {
        return formatMsisdn(msisdn);
    }

    public static String normalizePhone(String phone) {
        return formatMsisdn(phone);
    }

    public static boolean isValidPhone(String phone) {
        return isValidPhoneNumber(phone);
    }

    /** A login id is a valid e-mail address or phone number. */
    public static boolean isValidLoginId(String loginId) {
        // Either form passes, so a phone number written with a leading 0 counts as a valid login
        // id.
        return isValidEmail(loginId) || isValidPhoneNumber(loginId);
    }

    public static boolean isValidString(String text) {
        // The text "null" in any case counts as no value, as does text made only of spaces.
        return text != null && !text.trim().isEmpty() && !"null".equalsIgnoreCase(text.trim());
    }

    /** A one-time code: 4 to 6 digits. */
    public static boolean isValidOtp(String code) {
        // Exactly 4 to 6 ASCII digits; spaces or a dash make the code invalid.
        return code != null && code.matches("[0-9]{4,6}");
    }

    public static boolean isValidVerificationCode(String code) {
        return isValidOtp(code);
    }

    /** At least 6 characters. */
    public static boolean isValidPassword(String password) {
        // Only the length is checked: six characters of any kind pass.
        return password != null && password.length() >= 6;
    }

    public static boolean isMatching(String a, String b) {
        // A null first value is always false, even against null.
        return a != null && a.equals(b);
    }

    public static boolean isMatched(String a, String b) {
        return isMatching(a, b);
    }

    public static boolean isSameText(String a, String b) {
        return isMatching(a, b);
    }

    public static boolean passwordsMatch(String a, String b) {
        return isMatching(a, b);
    }

    /** Telkomsel numbers start 62811-62813, 62821-62823, 62851-62853 or 62852. */
    public static boolean isTelkomselNumber(String msisdn) {
        // The number is normalized first, then must start 62 followed by 811-813, 821-823 or
        // 851-853; any digits may follow, so the length is not checked here.
        return formatMsisdn(msisdn).matches("62(81[1-3]|82[1-3]|85[1-3])[0-9]*");
    }

    public static boolean isTelkomselUser(String loginId) {
        return isTelkomselNumber(loginId);
    }

    public static String buildWebPassword(String code) {
        return encodePassword(code);
    }

    public static String preparePassword(String password) {
        return encodePassword(password);
    }

    public static String generatePassword(String code) {
        return encodePassword(code);
    }

    /** The lower-case hex SHA-256 of the text. */
    public static String hash(String text) {
        // 64 lower-case hex characters.
        return hexDigest("SHA-256", text);
    }

    private static String hexDigest(String algorithm, String text) {
        try {
            // A null text throws here and is caught below, so the result is "" rather than an
            // exception.
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff reads the byte unsigned, so -1 prints "ff" and not a negative
                // number; two characters per byte give 32 for MD5 and 64 for SHA-256.
                hex.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure, including an unknown algorithm name, is logged and turned into "".
            Logger.error(TAG, algorithm + ": " + e.getMessage());
            return "";
        }
    }

    public static String encodeValue(String text) {
        return hash(text);
    }

    /** The salt of the request hashes, from the app's key settings (empty unless set). */
    public static String getSalt() {
        // Read from LMKeys each time, so a changed setting is picked up on the next call.
        return LMKeys.INSTANCE.getHashSalt();
    }

    public static String getHashSalt() {
        return getSalt();
    }

    public static String getTokenSalt() {
        return getSalt();
    }

    /** Trims and turns literal "\n" sequences (as remote settings deliver them) into line breaks. */
    public static String normalizeText(String text) {
        // Only the two-character sequence backslash-n is replaced; real line breaks are kept, and
        // the ends are trimmed afterwards.
        return text == null ? "" : text.replace("\\n", "\n").trim();
    }

    /** Lyric text with line breaks as "\n": CR LF, CR and <br> become "\n". */
    public static String normalizeLyric(String lyric) {
        if (lyric == null) {
            return "";
        }
        // CR LF is replaced before a lone CR, so one Windows line break becomes one "\n" and not
        // two; <br>, <BR/> and <br /> all match the pattern.
        return lyric.replace("\r\n", "\n").replace('\r', '\n').replaceAll("(?i)<br\\s*/?>", "\n").trim();
    }

    public static String formatLyricText(String lyric) {
        return normalizeLyric(lyric);
    }

    public static ArrayList<String> splitLines(String text) {
        // The text must not be null; String.split drops trailing empty strings, so "a\nb\n\n"
        // gives [a, b].
        return new ArrayList<>(Arrays.asList(text.split("\n")));
    }

    public static ArrayList<String> splitLyricLines(String text) {
        return splitLines(text);
    }

    public static void setLyricText(Context context, TextView view, String lyric) {
        view.setText(lyric);
    }

    public static void applyStyledText(Context context, TextView view, String lyric) {
        setLyricText(context, view, lyric);
    }

    /** Shows text that may hold HTML markup, with its links clickable. */
    public static void showRichText(Context context, TextView view, String html) {
        // Null shows as empty text; the link movement method is what makes taps on the HTML
        // anchors open them.
        view.setText(html == null ? "" : Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void bindPromoDescription(Context context, TextView view, Promos promo, int position) {
        // Shows the promo's description as rich text; the promo must not be null.
        showRichText(context, view, promo.getDescription());
    }

    public static void setPromoDescription(Context context, TextView view, Promos promo, int position) {
        bindPromoDescription(context, view, promo, position);
    }

    /** Marks every occurrence of the query in the view's text (case-insensitive). */
    public static void highlightText(TextView view, String query) {
        String text = view.getText().toString();
        SpannableString span = new SpannableString(text);
        String lower = text.toLowerCase(Locale.ROOT);
        String needle = query.toLowerCase(Locale.ROOT);
        // The empty-needle test stops an endless loop at index 0, and the search resumes after
        // each match, so matches never overlap: "aaaa" with "aa" marks 0 and 2.
        for (int i = lower.indexOf(needle); i >= 0 && !needle.isEmpty(); i = lower.indexOf(needle, i + needle.length())) {
            span.setSpan(new BackgroundColorSpan(Color.YELLOW), i, i + needle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(span);
    }

    /** Makes the phrase within the view's text clickable and coloured. */
    public static void applyClickableSpan(TextView view, String phrase, int color, ClickableSpan span) {
        String text = view.getText().toString();
        // Only the first occurrence is styled; when the phrase is absent the view is left
        // untouched.
        int start = text.indexOf(phrase);
        if (start < 0) {
            return;
        }
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(span, start, start + phrase.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(color), start, start + phrase.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannable);
        // Without a link movement method a ClickableSpan receives no taps.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** Colours text views' text and other views' background. */
    public static void applyColor(int color, View... views) {
        // Text views, buttons included since they extend TextView, get a text colour; other views
        // get a background colour; null entries are skipped.
        for (View view : views) {
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(color);
            } else if (view != null) {
                view.setBackgroundColor(color);
            }
        }
    }

    /** Counts the view's number from one value to the other. */
    public static void animateCount(int from, int to, TextView view, int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(durationMillis);
        // Each frame is written with dotted thousands, so counting from 1000 to 2000 shows "1.000"
        // up to "2.000".
        animator.addUpdateListener(a -> view.setText(formatNumber((Integer) a.getAnimatedValue())));
        animator.start();
    }

    /** Of the two values, the one the text contains (the second is checked first), else "". */
    public static String extractDuration(String text, String first, String second) {
        // Null text gives "".
        if (text == null) {
            return "";
        }
        // The second value is checked first, so when one value contains the other, passing the
        // longer as second lets it win: text "30 days" with first "3" and second "30" gives "30".
        if (text.contains(second)) {
            return second;
        }
        return text.contains(first) ? first : "";
    }

    public static String findContained(String text, String first, String second) {
        return extractDuration(text, first, second);
    }

    public static String getMatchedValue(String text, String first, String second) {
        return extractDuration(text, first, second);
    }

    public static int parseIntOrDefault(String text, int fallback) {
        return toInt(text, fallback);
    }

    public static int normalizeRank(String ranking, int fallback) {
        return toInt(ranking, fallback);
    }

    public static int getRankingOrDefault(String ranking, int fallback) {
        return toInt(ranking, fallback);
    }

    public static int parseContentId(String contentId) {
        // A missing or non-numeric content id becomes 0.
        return toInt(contentId, 0);
    }

    public static float toPercentage(String percentage) {
        try {
            // The percent sign is removed before parsing: "12.5%" gives 12.5; null or unparsable
            // text gives 0.
            return Float.parseFloat(percentage.replace("%", "").trim());
        } catch (Exception e) {
            return 0f;
        }
    }

    public static boolean isWholeValue(float number, int whole) {
        return floatEquals(number, whole);
    }

    public static boolean isNumber(String text) {
        return isNumeric(text);
    }

    public static boolean equalsDouble(double a, double b) {
        // The same 0.0001 absolute tolerance as floatEquals, for doubles.
        return Math.abs(a - b) < 0.0001;
    }

    public static String intArrayToString(int[] ids) {
        return joinIds(ids);
    }

    public static String toCommaSeparated(int[] ids) {
        return joinIds(ids);
    }

    /** The songs' total play time in seconds (a podcast's length for analytics). */
    public static int buildSongIdList(List<SongBrief> songs) {
        // Adds getPlaytime of every song; the list and its entries must not be null. Songs of 180
        // and 240 seconds give 420.
        int total = 0;
        for (SongBrief song : songs) {
            total += song.getPlaytime();
        }
        return total;
    }

    public static String getDefaultDisplayName() {
        // The short, non-daylight name of the device's default time zone, in the default locale.
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

    /** True when the time stored under the key is more than a day ago (or was never stored). */
    public static boolean isWarningExpired(PreferenceManager.PrefKey key) {
        // A key never stored reads as 0, so the answer is true until a time is stored; after that
        // more than 86,400,000 ms must pass.
        long last = PreferenceManager.getInstance().getLong(key, 0L);
        return System.currentTimeMillis() - last > DAY_MILLIS;
    }

    // ----- image and web addresses -----

    /** An image file id (or path) as a full address; full addresses stay as they are. */
    public static String getImageUrl(String path) {
        // ImageUtils builds the address; every image-address name below forwards here.
        return ImageUtils.getImageUrl(path);
    }

    public static String getFullImageUrl(String path) {
        return getImageUrl(path);
    }

    public static String getFullUrl(String path) {
        return getImageUrl(path);
    }

    public static String buildImageUrl(String path) {
        return getImageUrl(path);
    }

    public static String buildSongArtUrl(String path) {
        return getImageUrl(path);
    }

    public static String toImageUrl(String path) {
        return getImageUrl(path);
    }

    public static String resolveImagePath(String path) {
        return getImageUrl(path);
    }

    /** The cover image of a song by its id. */
    public static String getSongImageUrl(String songId) {
        return ImageUtils.getSongImageUrl(songId);
    }

    public static String buildSongImageUrl(String songId) {
        return getSongImageUrl(songId);
    }

    public static String toSongUrlParam(String songId) {
        // The id goes in as given; a null id gives "songId=null".
        return "songId=" + songId;
    }

    /** A web address without a scheme gets https. */
    public static String buildWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url.contains("://") ? url : "https://" + url;
    }

    public static String buildCallbackUrl(String url) {
        return buildWebUrl(url);
    }

    // ----- the downloaded (offline) library -----

    /** The offline table column that a sort field (the My Music sort dialog's) sorts by. */
    private static String songColumn(Enum<?> field) {
        // The sort field is matched by its constant name, so any enum using these names works; a
        // null or unknown field sorts by download time.
        String name = field == null ? "" : field.name();
        switch (name) {
            case "SONG_NAME":
                return SongOffline.songNameColumn;
            case "ARTIST_NAME":
                return SongOffline.artistNameColumn;
            case "ALBUM_NAME":
                return SongOffline.albumNameColumn;
            default:
                return SongOffline.createdAtColumn;
        }
    }

    private static String albumColumn(Enum<?> field) {
        String name = field == null ? "" : field.name();
        // Albums sort by artist or album name; anything else falls back to the "createdAt" column
        // named as a literal.
        if ("ARTIST_NAME".equals(name)) {
            return AlbumOffline.mainArtistNameColumn;
        }
        return "ALBUM_NAME".equals(name) ? AlbumOffline.albumNameColumn : "createdAt";
    }

    private static String playlistColumn(Enum<?> field) {
        String name = field == null ? "" : field.name();
        // The creator sort uses the "creatorNickname" literal, the title sort the table's name
        // field, and anything else download time.
        if ("PLAYLIST_CREATOR".equals(name)) {
            return "creatorNickname";
        }
        return "PLAYLIST_TITLE".equals(name) ? PlaylistOffline.playlistNameField : "createdAt";
    }

    /**
     * Total size equals the item count, so the page reads as complete; getOfflinePlaylists
     * overwrites the total when more rows exist.
     */
    private static <T> PagingList<T> page(List<T> items, int offset) {
        PagingList<T> page = new PagingList<>();
        page.setDataList(items);
        page.setOffset(offset);
        page.setSize(items.size());
        page.setTotalSize(items.size());
        return page;
    }

    /** A downloaded song as the lists show it; its cover is the downloaded image. */
    public static SongBrief toSongBrief(SongOffline offline) {
        // The artist id is stored as text and parsed, with 0 when it is not a number; the genre id
        // becomes text; availability is always "Y" because the file is on the device.
        SongBrief song = new SongBrief();
        song.setSongId(offline.songId);
        song.setSongName(offline.songName);
        song.setAlbumId(offline.albumId);
        song.setAlbumName(offline.albumName);
        song.setArtistId(toInt(offline.artistId, 0));
        song.setArtistName(offline.artistName);
        song.setGenreId(String.valueOf(offline.genreId));
        song.setGenreName(offline.genreName);
        song.setPlaytime(offline.playtime);
        song.setPremiumYN(offline.premiumYN);
        song.setSlfLyricYN(offline.slfLyricYN);
        song.setTextLyricYN(offline.textLyricYN);
        song.setAvailableYN("Y");
        return song;
    }

    /**
     * Same mapping as for a downloaded song, read from the table of bought songs.
     */
    private static SongBrief toSongBrief(AlacarteSongOffline offline) {
        SongBrief song = new SongBrief();
        song.setSongId(offline.songId);
        song.setSongName(offline.songName);
        song.setAlbumId(offline.albumId);
        song.setAlbumName(offline.albumName);
        song.setArtistId(toInt(offline.artistId, 0));
        song.setArtistName(offline.artistName);
        song.setGenreId(String.valueOf(offline.genreId));
        song.setGenreName(offline.genreName);
        song.setPlaytime(offline.playtime);
        song.setPremiumYN(offline.premiumYN);
        song.setSlfLyricYN(offline.slfLyricYN);
        song.setTextLyricYN(offline.textLyricYN);
        song.setAvailableYN("Y");
        return song;
    }

    /**
     * A null result from the table gives an empty list, never null.
     */
    private static List<SongBrief> toSongBriefs(List<SongOffline> rows) {
        List<SongBrief> songs = new ArrayList<>();
        if (rows != null) {
            for (SongOffline row : rows) {
                songs.add(toSongBrief(row));
            }
        }
        return songs;
    }

    private static Album toAlbum(AlbumOffline offline) {
        Album album = new Album();
        album.setAlbumId(offline.albumId);
        album.setAlbumName(offline.albumName);
        album.setAlbumNameOrigin(offline.albumNameOrigin);
        album.setMainArtistId(offline.mainArtistId);
        album.setMainArtistName(offline.mainArtistName);
        album.setMainSongId(offline.mainSongId);
        album.setMainSongName(offline.mainSongName);
        album.setTotalPlayCnt(offline.totalPlayCnt);
        album.setRecommendCnt(offline.recommendCnt);
        album.setAlbumTypeCd(offline.albumTypeCd);
        album.setAlbumType(offline.albumType);
        album.setDiskCnt(offline.diskCnt);
        album.setTotalSongCnt(offline.totalSongCnt);
        album.setDomesticYN(offline.domesticYN);
        album.setOrderIssueDate(offline.orderIssueDate);
        album.setIssueCountryCd(offline.issueCountryCd);
        album.setSellCompany(offline.sellCompany);
        album.setOpposeCnt(offline.opposeCnt);
        album.setGenreId(offline.genreId);
        album.setIssueDate(offline.issueDate);
        album.setAdultYN(offline.adultYN);
        // All three image sizes point at the one downloaded file, so whichever size a screen asks
        // for shows the local image.
        album.setAlbumLImgPath(offline.offlineImageFilePath);
        album.setAlbumMImgPath(offline.offlineImageFilePath);
        album.setAlbumSImgPath(offline.offlineImageFilePath);
        return album;
    }

    private static AlbumBrief toAlbumBrief(AlbumOffline offline) {
        AlbumBrief album = new AlbumBrief();
        album.setAlbumId(offline.albumId);
        album.setAlbumName(offline.albumName);
        album.setMainArtistId(offline.mainArtistId);
        album.setMainArtistName(offline.mainArtistName);
        album.setMainSongId(offline.mainSongId);
        album.setMainSongName(offline.mainSongName);
        album.setAlbumTypeCd(offline.albumTypeCd);
        album.setAlbumType(offline.albumType);
        album.setDomesticYN(offline.domesticYN);
        album.setGenreId(offline.genreId);
        album.setIssueDate(offline.issueDate);
        album.setAdultYN(offline.adultYN);
        album.setAlbumLImgPath(offline.offlineImageFilePath);
        album.setAlbumMImgPath(offline.offlineImageFilePath);
        album.setAlbumSImgPath(offline.offlineImageFilePath);
        return album;
    }

    private static Playlist toPlaylist(PlaylistOffline offline) {
        Playlist playlist = new Playlist();
        playlist.setPlaylistId(offline.playlistId);
        playlist.setPlaylistName(offline.playlistName);
        playlist.setCreatorId(offline.creatorId);
        playlist.setCreatorNickname(offline.creatorNickname);
        playlist.setStatus(offline.status);
        playlist.setUserId(offline.userId);
        playlist.setPlaylistLImgPath(offline.offlineImageFilePath);
        playlist.setPlaylistSImgPath(offline.offlineImageFilePath);
        // The count is of this playlist's downloaded songs, one query per playlist, so it can be
        // lower than the playlist's full size.
        playlist.setTotalSongCnt(SongOffline.getByPlaylistId(offline.playlistId).size());
        return playlist;
    }

    private static PlaylistBrief toPlaylistBrief(PlaylistOffline offline) {
        PlaylistBrief playlist = new PlaylistBrief();
        playlist.setPlaylistId(offline.playlistId);
        playlist.setPlaylistName(offline.playlistName);
        playlist.setCreatorId(offline.creatorId);
        playlist.setCreatorNickname(offline.creatorNickname);
        playlist.setUserId(offline.userId);
        playlist.setPlaylistLImgPath(offline.offlineImageFilePath);
        playlist.setPlaylistSImgPath(offline.offlineImageFilePath);
        playlist.setTotalSongCnt(String.valueOf(SongOffline.getByPlaylistId(offline.playlistId).size()));
        return playlist;
    }

    /** A downloaded album of the user, or null. */
    public static Album getOfflineAlbum(int albumId) {
        // Null when the album is not in the downloaded table.
        AlbumOffline offline = AlbumOffline.findByAlbumId(albumId);
        return offline == null ? null : toAlbum(offline);
    }

    public static Album getAlbumById(int albumId) {
        return getOfflineAlbum(albumId);
    }

    /** The user's downloaded songs of an album. */
    public static List<SongBrief> getOfflineSongs(int albumId) {
        return toSongBriefs(SongOffline.getByAlbumId(albumId));
    }

    public static List<SongBrief> getSongsByAlbumId(int albumId) {
        return getOfflineSongs(albumId);
    }

    /** The bought (à la carte) songs of an album that were downloaded. */
    public static List<SongBrief> getOfflineAlbumSongs(int albumId) {
        List<SongBrief> songs = new ArrayList<>();
        // Rows come from the bought-songs table, not from the downloaded-songs table that
        // getOfflineSongs reads.
        for (AlacarteSongOffline row : AlacarteSongOffline.findByAlbumId(albumId)) {
            songs.add(toSongBrief(row));
        }
        return songs;
    }

    /** A page of the user's downloaded songs, sorted and filtered (songs, podcasts or both). */
    public static PagingList<SongBrief> getOfflineSongs(Enum<?> sortField, boolean ascending,
                                                        int offset, int limit, AppConstants2.SearchFilter filter) {
        // Sorting, filtering and the offset and limit are applied by the query; the offset is only
        // carried into the page for the caller.
        return page(toSongBriefs(SongOffline.querySorted(songColumn(sortField), ascending, offset, limit, filter)), offset);
    }

    public static PagingList<SongBrief> loadLocalSongs(Enum<?> sortField, boolean ascending,
                                                       int offset, int limit, AppConstants2.SearchFilter filter) {
        return getOfflineSongs(sortField, ascending, offset, limit, filter);
    }

    /** Keeps the songs of the filter's kind: podcast episodes have a genre id starting "11". */
    public static List<SongBrief> filterSongsByType(AppConstants2.SearchFilter filter, List<SongBrief> songs) {
        List<SongBrief> kept = new ArrayList<>();
        for (SongBrief song : songs) {
            // A genre id starting "11" marks an episode, e.g. "1103"; a null genre id counts as a
            // song.
            boolean podcast = song.getGenreId() != null && song.getGenreId().startsWith("11");
            // A null or ALL filter keeps every song; otherwise the comparison keeps episodes for
            // PODCAST and non-episodes for SONG.
            if (filter == null || filter == AppConstants2.SearchFilter.ALL
                    || (filter == AppConstants2.SearchFilter.PODCAST) == podcast) {
                kept.add(song);
            }
        }
        return kept;
    }

    /** The user's downloaded albums, sorted. */
    public static PagingList<AlbumBrief> getSortedAlbums(Enum<?> sortField, boolean ascending) {
        List<AlbumBrief> albums = new ArrayList<>();
        // Ordered in the query by the column that albumColumn chooses.
        for (AlbumOffline row : AlbumOffline.findAllOrdered(albumColumn(sortField), ascending)) {
            albums.add(toAlbumBrief(row));
        }
        return page(albums, 0);
    }

    public static PagingList<AlbumBrief> getLocalSavedAlbums(Enum<?> sortField, boolean ascending) {
        return getSortedAlbums(sortField, ascending);
    }

    public static Playlist getOfflinePlaylist(int playlistId) {
        // Null when the playlist is not downloaded.
        PlaylistOffline offline = PlaylistOffline.getByPlaylistId(playlistId);
        return offline == null ? null : toPlaylist(offline);
    }

    public static Playlist getLocalPlaylist(int playlistId) {
        return getOfflinePlaylist(playlistId);
    }

    public static List<SongBrief> getOfflinePlaylistSongs(int playlistId) {
        return toSongBriefs(SongOffline.getByPlaylistId(playlistId));
    }

    public static List<SongBrief> getLocalPlaylistSongs(int playlistId) {
        return getOfflinePlaylistSongs(playlistId);
    }

    /** The user's downloaded playlists, sorted. */
    public static PagingList<PlaylistBrief> getLocalPlaylists(Enum<?> sortField, boolean ascending) {
        List<PlaylistBrief> playlists = new ArrayList<>();
        for (PlaylistOffline row : PlaylistOffline.getAllOrdered(playlistColumn(sortField), ascending)) {
            playlists.add(toPlaylistBrief(row));
        }
        return page(playlists, 0);
    }

    public static PagingList<PlaylistBrief> queryPlaylists(Enum<?> sortField, boolean ascending) {
        return getLocalPlaylists(sortField, ascending);
    }

    /** A page of downloaded playlists: ownership 1 the user's own, 2 those of others. */
    public static PagingList<PlaylistBrief> getOfflinePlaylists(Enum<?> sortField, boolean ascending,
                                                                int ownership, int offset, int limit) {
        List<PlaylistBrief> playlists = new ArrayList<>();
        // ownership is passed straight to the table query: 1 for the user's own playlists, 2 for
        // those of others.
        for (PlaylistOffline row : PlaylistOffline.getPageByOwnership(playlistColumn(sortField), ascending, ownership, offset, limit)) {
            playlists.add(toPlaylistBrief(row));
        }
        PagingList<PlaylistBrief> page = page(playlists, offset);
        // The total comes from a separate count, so a list can tell that more pages exist beyond
        // this one.
        page.setTotalSize(PlaylistOffline.countByOwnership(ownership));
        return page;
    }

    /** True when the user downloaded the song. */
    public static boolean isSongDownloaded(int songId) {
        // A song is downloaded exactly when its row exists in the downloaded-songs table.
        return SongOffline.getBySongId(songId) != null;
    }

    public static boolean isDownloadValid(int songId) {
        return isSongDownloaded(songId);
    }

    public static boolean isDownloadCompleted(int songId) {
        return isSongDownloaded(songId);
    }

    public static boolean isDownloadActive(int songId) {
        return isSongDownloaded(songId);
    }

    public static boolean isDownloadAvailable(int songId) {
        return isSongDownloaded(songId);
    }

    public static boolean isOfflineAvailable(int songId) {
        return isSongDownloaded(songId);
    }

    public static boolean isMyMusicDownloaded(int songId) {
        return isSongDownloaded(songId);
    }

    public static boolean isOfflineSong(SongBrief song) {
        // A null song gives false.
        return song != null && isSongDownloaded(song.getSongId());
    }

    /** A song in the queue that the user may not play in full now. */
    public static boolean isRestrictedSong(int songId) {
        // Only downloaded songs can be judged here: a song without a row gives false, whatever its
        // flag.
        SongOffline offline = SongOffline.getBySongId(songId);
        return offline != null && isRestricted(offline.premiumYN);
    }

    public static boolean isSongUnavailable(int songId) {
        // Unavailable only when both hold: no local copy and no network.
        return !isSongDownloaded(songId) && !DeviceUtils.hasNetworkConnection();
    }

    /** A downloaded premium song must be checked online before it plays. */
    public static boolean needsOnlineCheck(SongBrief song) {
        // Free songs never need the check, nor do premium songs for a premium user.
        return song != null && isPremium(song.getPremiumYN()) && !isPremiumUser();
    }

    /** A downloaded premium song of a user who is no longer premium: the upgrade message. */
    public static void checkSongOnline(Context context, SongBrief song) {
        showSongRestrictedDialog(context, song);
    }

    // ----- songs between the app's models -----

    /** Copies the song fields that all song models share. */
    private static <T extends BaseSongModel> T copySong(BaseSongModel from, T to) {
        // Returns the same target object so callers can write new SongQueue() and get it back
        // filled; setRadio takes both a flag and a RadioModel, so the last two lines copy both.
        to.setSongId(from.getSongId());
        to.setSongName(from.getSongName());
        to.setAlbumId(from.getAlbumId());
        to.setAlbumName(from.getAlbumName());
        to.setArtistId(from.getArtistId());
        to.setArtistName(from.getArtistName());
        to.setAvailableYN(from.getAvailableYN());
        to.setGenreId(from.getGenreId());
        to.setGenreName(from.getGenreName());
        to.setGenidCd(from.getGenidCd());
        to.setModYN(from.getModYN());
        to.setPlayCnt(from.getPlayCnt());
        to.setPlaytime(from.getPlaytime());
        to.setPremiumYN(from.getPremiumYN());
        to.setRbtYN(from.getRbtYN());
        to.setRtYN(from.getRtYN());
        to.setSellAlacarteYN(from.getSellAlacarteYN());
        to.setSellDrmYN(from.getSellDrmYN());
        to.setSellNonDrmYN(from.getSellNonDrmYN());
        to.setSellStreamYN(from.getSellStreamYN());
        to.setSlfLyricYN(from.getSlfLyricYN());
        to.setTextLyricYN(from.getTextLyricYN());
        to.setVodYN(from.getVodYN());
        to.setPodcast(from.isPodcast());
        to.setRadio(from.isRadio());
        to.setRadio(from.getRadio());
        return to;
    }

    /** A song, radio or queue entry as a new queue entry, noting where it was played from. */
    public static SongQueue toSongQueue(Object entity, boolean resetPlayer, String source) {
        SongQueue queue;
        // SongQueue is itself a BaseSongModel, so it must be tested first; the SongQueue
        // constructor keeps the queue's own fields that copySong would miss.
        if (entity instanceof SongQueue) {
            queue = new SongQueue((SongQueue) entity);
        } else if (entity instanceof BaseSongModel) {
            queue = copySong((BaseSongModel) entity, new SongQueue());
        } else if (entity instanceof RadioModel) {
            // A radio entry has no song fields; it is marked as radio and carries the station
            // model.
            queue = new SongQueue();
            queue.setRadio(true);
            queue.setRadio((RadioModel) entity);
        } else {
            // Any other type gives null, so callers must handle a null result.
            return null;
        }
        // Every entry built here records where it was played from.
        queue.setSourcePlaySong(source);
        return queue;
    }

    public static SongQueue buildSongQueue(BaseSongModel song, boolean resetPlayer, String source) {
        return toSongQueue(song, resetPlayer, source);
    }

    public static SongQueue toSongQueueWithSeed(BaseModel entity, boolean resetPlayer, String seedId, String source) {
        SongQueue queue = toSongQueue(entity, resetPlayer, source);
        if (queue != null) {
            // The seed id is stored as the entry's source value; a null entry from toSongQueue is
            // passed back as null.
            queue.setSourceValue(seedId);
        }
        return queue;
    }

    /** A tag-station entry: the playlist's songs ride along, the first of them plays. */
    public static SongQueue createSongQueue(PlaylistBrief playlist, List<SongBrief> songs) {
        // With null or no songs the entry is blank apart from the tag-station fields; otherwise it
        // takes the first song's fields. The playlist must not be null.
        SongQueue queue = songs == null || songs.isEmpty() ? new SongQueue() : copySong(songs.get(0), new SongQueue());
        queue.setTagStation(true);
        queue.setSongTagstationArrayList(songs);
        queue.setPlaylistId(playlist.getPlaylistId());
        queue.setPlaylistTitle(playlist.getPlaylistName());
        return queue;
    }

    public static SongBrief toSongBrief(BaseSongModel song) {
        // Null gives null; any song model, queue entries included, becomes a fresh SongBrief.
        return song == null ? null : copySong(song, new SongBrief());
    }

    public static SongBrief queueToSongBrief(SongQueue song) {
        return toSongBrief(song);
    }

    public static SongBrief toSongInfo(SongQueue song) {
        return toSongBrief(song);
    }

    public static SongBrief toDownloadModel(Song song) {
        return toSongBrief(song);
    }

    public static Song convertToSong(SongQueue song) {
        return new Song(song);
    }

    public static List<SongBrief> toSongList(List<SongBrief> songs) {
        // A new list, so later changes to the result do not touch the caller's list; null gives an
        // empty list.
        return songs == null ? new ArrayList<>() : new ArrayList<>(songs);
    }

    /** The song as the remote-play socket sends it. */
    public static SongSocket toSong(SongQueue queue) {
        // The map goes to JSON and back into the socket model; Gson skips keys that have no
        // matching field, which is why the same value sits under several names.
        return GSON.fromJson(GSON.toJson(socketFields(queue)), SongSocket.class);
    }

    public static SongSocketPlaylist toPlaylistSong(SongQueue queue) {
        return GSON.fromJson(GSON.toJson(socketFields(queue)), SongSocketPlaylist.class);
    }

    private static Map<String, Object> socketFields(SongQueue queue) {
        Map<String, Object> fields = new java.util.HashMap<>();
        // songId goes in as text and id as a number, matching the two socket models' fields.
        fields.put("songId", String.valueOf(queue.getSongId()));
        fields.put("id", queue.getSongId());
        fields.put("songName", queue.getSongName());
        fields.put("name", queue.getSongName());
        fields.put("albumId", queue.getAlbumId());
        fields.put("albumName", queue.getAlbumName());
        fields.put("album", queue.getAlbumName());
        fields.put("artistId", queue.getArtistId());
        fields.put("artistName", queue.getArtistName());
        fields.put("artist", queue.getArtistName());
        fields.put("genreId", queue.getGenreId());
        fields.put("genreName", queue.getGenreName());
        fields.put("playtime", queue.getPlaytime());
        fields.put("songDuration", queue.getPlaytime());
        fields.put("premiumYN", queue.getPremiumYN());
        fields.put("rbtYN", queue.getRbtYN());
        fields.put("availableYN", queue.getAvailableYN());
        fields.put("coverUrl", queue.getSongArtUrl());
        fields.put("url", queue.getUrl());
        return fields;
    }

    /** A song received from the remote-play socket as a queue entry. */
    public static SongQueue toSongPlaylist(SongSocket song, boolean resetPlayer, String source) {
        SongQueue queue = new SongQueue();
        // The text song id is parsed first; when it is missing or not numeric the numeric id is
        // used instead.
        queue.setSongId(toInt(song.getSongId(), song.getId()));
        queue.setSongName(song.getName());
        queue.setAlbumName(song.getAlbum());
        queue.setArtistName(song.getArtist());
        queue.setGenreName(song.getGenreName());
        queue.setPlaytime(song.getPlaytime());
        queue.setPremiumYN(song.getPremiumYN());
        queue.setSongArtUrl(song.getCoverUrl());
        queue.setUrl(song.getUrl());
        queue.setSourcePlaySong(source);
        return queue;
    }

    public static SongQueue toSongPlaylist(SongSocketPlaylist song, boolean resetPlayer, String source) {
        SongQueue queue = new SongQueue();
        // A missing or non-numeric song id becomes 0.
        queue.setSongId(toInt(song.getSongId(), 0));
        queue.setSongName(song.getSongName());
        queue.setAlbumId(song.getAlbumId());
        queue.setAlbumName(song.getAlbumName());
        queue.setArtistId(song.getArtistId());
        queue.setArtistName(song.getArtistName());
        queue.setAvailableYN(song.getAvailableYN());
        queue.setGenreId(song.getGenreId());
        queue.setGenreName(song.getGenreName());
        queue.setModYN(song.getModYN());
        queue.setPlayCnt(song.getPlayCnt());
        queue.setPlaytime(song.getPlaytime());
        queue.setPremiumYN(song.getPremiumYN());
        queue.setRbtYN(song.getRbtYN());
        queue.setRtYN(song.getRtYN());
        queue.setSellAlacarteYN(song.getSellAlacarteYN());
        queue.setSellDrmYN(song.getSellDrmYN());
        queue.setSellNonDrmYN(song.getSellNonDrmYN());
        queue.setSellStreamYN(song.getSellStreamYN());
        queue.setSlfLyricYN(song.getSlfLyricYN());
        queue.setTextLyricYN(song.getTextLyricYN());
        queue.setVodYN(song.getVodYN());
        queue.setSongArtUrl(song.getFullAlbumLImgPath());
        queue.setSourcePlaySong(source);
        return queue;
    }

    public static JSONObject toJsonObject(Object object) {
        try {
            // An object that serializes to something other than a JSON object, such as a list or
            // null, makes JSONObject throw, and an empty object is returned instead.
            return new JSONObject(GSON.toJson(object));
        } catch (JSONException e) {
            Logger.error(TAG, "toJsonObject: " + e.getMessage());
            return new JSONObject();
        }
    }

    // ----- the play queue, kept across starts -----

    private static final String QUEUE_FILE = "song_queue.json";

    /** What saveSongQueue writes. */
    private static final class SavedQueue {
        /**
         * These field names are the keys in song_queue.json; renaming one stops files written
         * earlier from filling that field.
         */
        ArrayList<SongQueue> songs;
        int songPos;
        boolean shuffle;
        ArrayList<Integer> shuffleIndices;
    }

    private static SavedQueue readQueue() {
        // The app's internal files folder, so the queue stays private to the app and is removed
        // with it.
        File file = new File(LMApplication.getInstance().getFilesDir(), QUEUE_FILE);
        // No file means nothing was ever saved; the loaders turn null into their defaults.
        if (!file.exists()) {
            return null;
        }
        try (java.io.Reader reader = new java.io.InputStreamReader(new java.io.FileInputStream(file), StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, SavedQueue.class);
        } catch (Exception e) {
            Logger.error(TAG, "readQueue: " + e.getMessage());
            return null;
        }
    }

    /**
     * Stores the queue, the playing position, the shuffle switch and the shuffle order; a null
     * list stores an empty queue (as logging out does).
     */
    public static void saveSongQueue(ArrayList<SongQueue> songs, int songPos, boolean shuffle, ArrayList<Integer> shuffleIndices) {
        SavedQueue saved = new SavedQueue();
        // A null list is written as an empty queue, so loadSongQueue afterwards returns an empty
        // list.
        saved.songs = songs == null ? new ArrayList<>() : songs;
        saved.songPos = songPos;
        saved.shuffle = shuffle;
        saved.shuffleIndices = shuffleIndices;
        File file = new File(LMApplication.getInstance().getFilesDir(), QUEUE_FILE);
        // The whole file is rewritten on every call; a failure is logged and leaves whatever the
        // stream managed to write.
        try (java.io.Writer writer = new java.io.OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            GSON.toJson(saved, writer);
        } catch (Exception e) {
            Logger.error(TAG, "saveSongQueue: " + e.getMessage());
        }
        // The shuffle switch is also kept in preferences under Key.SHUFFLE_PLAY_SONGS, separate
        // from the file, and is written even when writing the file failed.
        PreferenceManager.getInstance().putBoolean(PreferenceManager.Key.SHUFFLE_PLAY_SONGS, shuffle);
    }

    public static void saveQueue(ArrayList<SongQueue> songs, int songPos, boolean shuffle, ArrayList<Integer> shuffleIndices) {
        saveSongQueue(songs, songPos, shuffle, shuffleIndices);
    }

    public static void resetPlayback(ArrayList<SongQueue> songs, int songPos, boolean shuffle, ArrayList<Integer> shuffleIndices) {
        saveSongQueue(songs, songPos, shuffle, shuffleIndices);
    }

    public static void stopUncompress(ArrayList<SongQueue> songs, int songPos, boolean shuffle, ArrayList<Integer> shuffleIndices) {
        saveSongQueue(songs, songPos, shuffle, shuffleIndices);
    }

    public static ArrayList<SongQueue> loadSongQueue() {
        // Each loader reads and parses the file again, so loading the queue, position and shuffle
        // order takes three reads.
        SavedQueue saved = readQueue();
        return saved == null || saved.songs == null ? new ArrayList<>() : saved.songs;
    }

    public static int loadSongPos() {
        SavedQueue saved = readQueue();
        // -1 when nothing was saved, so it cannot be confused with position 0.
        return saved == null ? -1 : saved.songPos;
    }

    public static ArrayList<Integer> loadShuffleIndices() {
        SavedQueue saved = readQueue();
        // Null when nothing was saved or when no shuffle order was stored.
        return saved == null ? null : saved.shuffleIndices;
    }

    /** Remembers the song that is playing now, for a start after the app was closed. */
    public static void updateCurrentSong(SongQueue song) {
        // A null song is ignored and the previously stored id stays.
        if (song != null) {
            PreferenceManager.getInstance().putInt(CURRENT_SONG_ID, song.getSongId());
        }
    }

    /**
     * Counts a finished song toward the NPS survey, which asks after enough streams: with none left to count, the
     * home screen is told to show it (LMHomeActivity's show.nps; the survey itself shows at most once a week).
     */
    public static void savePlayedSong(Context context, int songId) {
        // the seconds it played add to the user's played time, which the own profile (function.profile) moves by
        int seconds = LMMusicService.getInstance() == null ? 0 : LMMusicService.getInstance().getCurrentPosition() / 1000;
        // The seconds come from the music service's current position; without a running service 0
        // seconds are added.
        UserOffline.addPlayedTime(seconds);
        // setPackage keeps the broadcast inside this app.
        context.sendBroadcast(new Intent("com.obdato_musik.played.time.update").putExtra("played_time_updated", seconds)
                .setPackage(context.getPackageName()));
        PreferenceManager preferences = PreferenceManager.getInstance(context);
        // A counter never stored reads as 0, so the call goes straight to the broadcast branch.
        int remaining = preferences.getInt(PreferenceManager.PrefKey.NPS_COUNT_REMAINING_STREAMING, 0);
        // Each finished song lowers the counter by one; once it is 0, every further call sends the
        // broadcast again, because nothing here resets it.
        if (remaining > 0) {
            preferences.putInt(PreferenceManager.PrefKey.NPS_COUNT_REMAINING_STREAMING, remaining - 1);
        } else {
            context.sendBroadcast(new Intent("com.obdato_musik.show.nps").setPackage(context.getPackageName()));
        }
    }

    /** The queue ran empty: nothing plays any more, so the player's notification goes. */
    public static void onQueueEmptied(Context context) {
        // Only the notification is removed; the saved queue is left as it is.
        clearPlaybackNotification(context);
    }

    // ----- share texts -----

    public static String getShareTemplate(AppConstants2.ContentType type) {
        // The text is the ContentType's format with two %s slots (one for some types); the format
        // names below all return it.
        return type.getShareFormat();
    }

    public static String getShareTemplate(AppConstants2.ShareTemplate template) {
        return template.getShareFormat();
    }

    public static String getResString(AppConstants2.ContentType type) {
        return getShareTemplate(type);
    }

    public static String getShareFormat(AppConstants2.ContentType type) {
        return getShareTemplate(type);
    }

    public static String getShareSubjectFormat(AppConstants2.ContentType type) {
        return getShareTemplate(type);
    }

    public static String getShareTextFormat(AppConstants2.ContentType type) {
        return getShareTemplate(type);
    }

    public static String getShareTitleFormat(AppConstants2.ContentType type) {
        return getShareTemplate(type);
    }

    public static String getFormatPattern(AppConstants2.ContentType type) {
        return getShareTemplate(type);
    }

    /** Drops characters outside the basic plane (emoji) from typed text. */
    public static class TextInputFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // By the InputFilter contract, null accepts the typed text unchanged, while a returned
            // string replaces it.
            StringBuilder kept = new StringBuilder();
            boolean changed = false;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                // Both halves of a surrogate pair match, so a character outside the basic plane is
                // dropped whole; the other characters keep their order.
                if (Character.isSurrogate(c)) {
                    changed = true;
                } else {
                    kept.append(c);
                }
            }
            // Returning null when nothing was dropped keeps the source's spans.
            return changed ? kept.toString() : null;
        }
    }

    // ----- names that some callers use for the helpers above -----

    public static boolean isPremium() {
        return isPremiumUser();
    }

    public static boolean isPremiumRestricted(String premiumYN) {
        return isPremium(premiumYN);
    }

    public static boolean isLoggedIn() {
        // User id 0, which clearUserData stores, or a guest session both count as signed out.
        return LMApplication.getInstance().getUserId() != 0 && !UserOffline.isGuest();
    }

    public static boolean isNetworkAvailable() {
        return DeviceUtils.hasNetworkConnection();
    }

    public static String buildIdsParam(int[] ids) {
        return joinIds(ids);
    }

    public static float toFloat(String text) {
        return toPercentage(text);
    }

    public static String encrypt(String text) {
        // Null is hashed as "" rather than giving the "" that a failed hash returns.
        return hash(text == null ? "" : text);
    }

    public static String resolveGenreName(String genreId, String genreName) {
        return formatGenre(genreId, genreName);
    }

    public static void openWebUrl(Context context, String url) {
        openUrl(context, url);
    }

    public static void hideKeyboardStub(Activity activity) {
        hideKeyboard(activity);
    }

    /** Shown while a song is taken off a playlist on the server. */
    public static void showOfflineNotice(Activity activity) {
        showLoading(activity);
    }

    public static void showFeedbackSuccess(Context context) {
        // A short toast with the thanks text; no dialog or screen change.
        Toast.makeText(context, R.string.feedback_thanks, Toast.LENGTH_SHORT).show();
    }

    /**
     * A payment went through (a web dialog's, a success screen's): the session is handed to the SDK again, and the
     * screens that wait for it hear com.obdato.musik.action.PAYMENT_SUCCESS.
     */
    public static void onPaymentCompleted(Context context) {
        // The session is handed to the SDK again, then the broadcast goes out limited to this
        // app's package.
        LMApplication.getInstance().refresh();
        context.sendBroadcast(new Intent("com.obdato.musik.action.PAYMENT_SUCCESS").setPackage(context.getPackageName()));
    }

    public static void restorePlayerState(Context context) {
        onPaymentCompleted(context);
    }

    /** The help-desk inbox loads its tickets whenever it opens, so a push has nothing to refresh. */
    public static void refreshInbox(Context context) {
        // Only logs the push; the inbox reloads on opening.
        Logger.debug(TAG, "feedback push received");
    }

    // ----- JSON -----

    public static Gson getGson() {
        return GSON;
    }

    public static <T> T fromJson(String json, Class<T> type) {
        // Gson returns null for null input; a type mismatch throws Gson's exception to the caller.
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJsonType(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    // ----- device and network -----

    /** The Google Analytics client id: the device's ANDROID_ID. */
    public static String getClientId() {
        // Reads the application context, which may be null before start-up; getDeviceId then gives
        // "".
        return getDeviceId(BaseApplication.getAppContext());
    }

    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        // A missing value gives "" rather than null.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static boolean isWifiConnected(Context context) {
        // No connectivity service gives false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // Only the active network is checked, and only for the Wi-Fi transport; no capabilities
        // gives false.
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    public static void openUrl(Context context, String url) {
        // Null or "" does nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, or the platform refuses it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // When no app can open the address the exception is logged and the call returns
            // quietly.
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.error(TAG, "openUrl: " + e.getMessage());
        }
    }

    public static void openPlayStore(Context context, String packageName) {
        // The store's web address; the system picks which app opens it.
        openUrl(context, "https://play.google.com/store/apps/details?id=" + packageName);
    }

    // ----- device, network and app -----

    public static String getDeviceIdString(Context context) {
        return getDeviceId(context);
    }

    public static String getSessionToken(Context context) {
        return getDeviceId(context);
    }

    /** The tag written before each logged request: the user id and the device id. */
    public static String getSessionTag(Context context) {
        // The user id, a dash and the device id, e.g. "0-" plus the device id when nobody is
        // signed in.
        return LMApplication.getInstance().getUserId() + "-" + getDeviceId(context);
    }

    public static String getDeviceModel() {
        // Manufacturer and model joined by one space.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getDeviceName(Context context) {
        return getDeviceModel();
    }

    public static String getAppName(Context context) {
        // The label from the manifest, as the launcher shows it.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getAppVersionName(Context context) {
        try {
            // Any lookup failure gives "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppVersionName() {
        return getAppVersionName(BaseApplication.getAppContext());
    }

    /** The first non-loopback IPv4 address of the device, or "". */
    public static String getIpAddress(Context context) {
        try {
            // Interfaces and addresses are walked in the order the system lists them and the first
            // non-loopback IPv4 address wins; IPv6 addresses are skipped.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Failures, including a device that lists no interfaces, are logged and give "".
            Logger.error(TAG, "getIpAddress: " + e.getMessage());
        }
        return "";
    }

    public static String getClientIp() {
        return getIpAddress(BaseApplication.getAppContext());
    }

    public static boolean isMobileConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        // The same test as isWifiConnected with the cellular transport.
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }

    public static boolean isMobileData(Context context) {
        return isMobileConnected(context);
    }

    public static boolean isMobileDataConnected(Context context) {
        return isMobileConnected(context);
    }

    public static boolean isWifi(Context context) {
        return isWifiConnected(context);
    }

    public static boolean hasPermission(Context context, String permission) {
        // True only when the permission is granted now.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        // No activity service gives false.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // getRunningServices is deprecated, and on newer Android versions it lists only this app's
        // own services; the match is by class name.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** The city of a location, from the platform geocoder, or "". */
    public static String getCityName(Context context, Location location) {
        try {
            // One result is asked for; a result without a locality, or any geocoder failure, gives
            // "".
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                return addresses.get(0).getLocality();
            }
        } catch (Exception e) {
            Logger.error(TAG, "getCityName: " + e.getMessage());
        }
        return "";
    }

    // ----- screen sizes -----

    public static float getDisplayScale(Context context) {
        return getDensity(context);
    }

    public static float getScaledDensity(Context context) {
        return context.getResources().getDisplayMetrics().scaledDensity;
    }

    /** The screen width against a 360dp-wide design. */
    public static float getHorizontalScale(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: 1080 pixels at density 3 gives 1080 / (360 × 3) = 1.0; wider screens give more
        // than 1.
        return metrics.widthPixels / (360f * metrics.density);
    }

    public static float getScreenWidth(Context context, float fraction) {
        return context.getResources().getDisplayMetrics().widthPixels * fraction;
    }

    public static int getScreenWidthPercent(Context context, float fraction) {
        // The width in pixels times the fraction, with the decimals cut off.
        return (int) getScreenWidth(context, fraction);
    }

    /** A fraction of the screen width. */
    public static float baseSizeFraction(Context context, float fraction) {
        return getScreenWidth(context, fraction);
    }

    /** A fraction of the screen height. */
    public static float screenSizeFraction(Context context, float fraction) {
        // Uses heightPixels, unlike the width helpers above.
        return context.getResources().getDisplayMetrics().heightPixels * fraction;
    }

    @SuppressLint({"DiscouragedApi", "InternalInsetResource"})
    public static int getNavigationBarHeight(Context context) {
        // Looks up the platform's own dimension by name; 0 when the device has none.
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static Drawable getTintedDrawable(Context context, int resId) {
        Drawable drawable = getDrawable(context, resId);
        if (drawable != null) {
            // mutate gives this drawable its own state, so the tint does not spread to other users
            // of the same resource.
            drawable = DrawableCompat.wrap(drawable.mutate());
            // A missing drawable is returned as null without tinting.
            DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.color2aa047));
        }
        return drawable;
    }

    public static void setButtonIcon(Context context, Button button, int resId) {
        // The icon goes on the start side only; the other three sides are cleared.
        button.setCompoundDrawablesWithIntrinsicBounds(getDrawable(context, resId), null, null, null);
    }

    public static void showKeyboardSafe(Activity activity) {
        // A null or finishing activity gets no keyboard.
        if (activity != null && !activity.isFinishing()) {
            showKeyboard(activity);
        }
    }

    /** An input field got focus: the keyboard is shown. */
    public static void setFocusedStyle(Activity activity) {
        showKeyboardSafe(activity);
    }

    public static void trackPasswordFocus(Activity activity) {
        showKeyboardSafe(activity);
    }

    // ----- opening links and other apps -----

    public static void openExternalUrl(Context context, String url) {
        openUrl(context, url);
    }

    public static void openExternalLink(Context context, String url) {
        openUrl(context, url);
    }

    public static void openBrowser(Context context, String url) {
        openUrl(context, url);
    }

    public static void openLink(Context context, String url) {
        openUrl(context, url);
    }

    public static void openWebPage(Context context, String url) {
        openUrl(context, url);
    }

    public static void openWebPage(Context context, String url, String title) {
        openUrl(context, url);
    }

    public static void openWebView(Context context, String url, String title, boolean enableBack, boolean closeButton) {
        // The address gets https when it has no scheme and then opens through openUrl in whatever
        // app handles it.
        openUrl(context, buildWebUrl(url));
    }

    /** An app link handled by the app itself (the manifest's link filters). */
    public static void openInternalUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // setPackage limits the intent to this app, so its own link filters must accept the
        // address.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // When the app cannot open it, any app may, through openUrl.
            openUrl(context, url);
        }
    }

    public static void openInternalLink(Context context, String url) {
        openInternalUrl(context, url);
    }

    public static void openStore(Context context, String url) {
        openUrl(context, url);
    }

    public static void callPhoneNumber(Context context, String number) {
        // ACTION_DIAL only opens the dialer with the number filled in; no call is placed, so no
        // call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.error(TAG, "callPhoneNumber: " + e.getMessage());
        }
    }

    /** Opens the SMS app with the message to the short code ready to send. */
    public static void sendSms(Context context, String address, String body) {
        // The smsto address picks the recipient and sms_body fills the message; no message is sent
        // until the user sends it.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + address)).putExtra("sms_body", body);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.error(TAG, "sendSms: " + e.getMessage());
        }
    }

    public static void sendSmsPayment(Context context, String address, String body) {
        sendSms(context, address, body);
    }

    /** Subscribes to an NSP (ring-back tone) by SMS: "<ring id>" to the service code. */
    public static void activateNsp(Context context, String serviceCode, String ringId) {
        // The ring id is the whole message body, sent to the service code.
        sendSms(context, serviceCode, ringId);
    }

    // ----- sharing -----

    /** The system share sheet with the message and link. */
    public static void shareText(Context context, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, text);
        try {
            // The chooser always asks which app to use, titled with the share string.
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
        } catch (Exception e) {
            Logger.error(TAG, "shareText: " + e.getMessage());
        }
    }

    public static void shareContent(Context context, String title, String link, String imageUrl, String name, String artist) {
        // The share text is the title, a line break and the link; name becomes the subject.
        shareText(context, name, title + "\n" + link);
    }

    public static void showShareSheet(Context context, String message, String link, String imageUrl, String title, String owner) {
        shareText(context, title, message + "\n" + link);
    }

    public static void sharePlaylistVia(Context context, String message, String title, String imageUrl, String name, String owner) {
        // Only the message is shared; no link is added.
        shareText(context, title, message);
    }

    /** Shares the message with a picture of the view. */
    public static void shareContent(Context context, String message, View view) {
        // Width and height are at least 1 because createBitmap rejects a zero size; a view not yet
        // laid out gives a 1×1 picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        Uri uri = saveBitmapAsUri(bitmap, "share_" + System.currentTimeMillis());
        Intent intent = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, message);
        // Without a URI only the text is shared; the read flag lets the receiving app open the
        // content URI.
        if (uri != null) {
            intent.setType("image/png").putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
        }
        try {
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
        } catch (Exception e) {
            Logger.error(TAG, "shareContent: " + e.getMessage());
        }
    }

    // ----- dialogs -----

    private static void showMessage(Context context, String message) {
        // A finishing activity gets no dialog; other contexts go ahead.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // The single button only closes the dialog.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.oke, null).show();
    }

    /** A premium song was picked by a user who may not play it: the upgrade message. */
    public static void showSongRestrictedDialog(Context context, BaseSongModel song) {
        // The same upgrade text for every song.
        showMessage(context, context.getString(R.string.subscription_upgrade_to_play_exclusive_song));
    }

    public static void handleRestrictedSong(Context context, BaseSongModel song) {
        showSongRestrictedDialog(context, song);
    }

    public static void showRestrictedSongInfo(Context context, BaseSongModel song) {
        // The queue variant shows its own upgrade text.
        showMessage(context, context.getString(R.string.subscription_upgrade_to_play_exclusive_song_in_queue));
    }

    public static void showSongUnavailableDialog(Context context, BaseSongModel song) {
        // One unavailable text for every song.
        showMessage(context, context.getString(R.string.google_product_unavailable));
    }

    public static void showUnavailableDialog(Context context, BaseSongModel song) {
        showSongUnavailableDialog(context, song);
    }

    // ----- notifications -----

    private static final String NOTIFICATION_CHANNEL = "langitmusik_general";

    /** Posts a notification that opens the app, carrying the action as the intent's action. */
    public static void showNotification(Context context, String title, String message, int id, String action, boolean autoCancel) {
        // No notification service means nothing is posted.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Android 8 and later need a channel before posting; creating one that already exists does
        // not add a second.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL, getAppName(context), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launch intent an empty intent is used, so the action is still carried.
        if (launch == null) {
            launch = new Intent();
        }
        launch.setAction(action);
        // The id doubles as request code, so notifications with different ids keep separate
        // pending intents; FLAG_UPDATE_CURRENT refreshes the action for a reused id, and
        // FLAG_IMMUTABLE is required from Android 12.
        PendingIntent pending = PendingIntent.getActivity(context, id, launch, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Posting with an id already shown replaces that notification.
        manager.notify(id, new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pending)
                .setAutoCancel(autoCancel)
                .build());
    }

    public static void cancelNotification(Context context, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Cancelling an id that is not shown does nothing.
            manager.cancel(id);
        }
    }

    /** Removes the player's notification (id 1). */
    public static void clearPlaybackNotification(Context context) {
        cancelNotification(context, PLAYBACK_NOTIFICATION_ID);
    }

    // ----- storage -----

    public static File getAppFolder() {
        // The external app folder is null when shared storage is unavailable; the internal files
        // folder is used then. mkdirs on an existing folder does nothing.
        File dir = LMApplication.getInstance().getExternalFilesDir(null);
        if (dir == null) {
            dir = LMApplication.getInstance().getFilesDir();
        }
        dir.mkdirs();
        return dir;
    }

    public static File getExternalStorageDir() {
        return getAppFolder();
    }

    private static String dir(String name) {
        // Each named folder sits under getAppFolder and is created on first use.
        File dir = new File(getAppFolder(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getImageDirectory() {
        return dir("images");
    }

    public static String getSongImageDir() {
        return dir("song_images");
    }

    public static String getAlacarteImageDir() {
        return dir("alacarte_images");
    }

    public static File getProfileImageDir() {
        // The same folder as the text path, wrapped in a File.
        return new File(dir("profile"));
    }

    public static File getSplashImageDir() {
        return new File(dir("splash"));
    }

    /** The file name of an album image path: the part after the last '/' or '='. */
    public static String getAlbumImageName(String path) {
        if (path == null) {
            return "";
        }
        // The name starts after whichever of '/' or '=' comes last: "a/b?id=xyz" gives "xyz"; with
        // neither, -1 + 1 = 0 keeps the whole path.
        return path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('=')) + 1);
    }

    /** Creates the directory when missing and returns its path. */
    public static String ensureDirectory(String path) {
        // The path is returned even when the folder could not be made.
        new File(path).mkdirs();
        return path;
    }

    public static void deleteRecursively(File file) {
        deleteRecursive(file);
    }

    public static boolean isStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** True when the app's storage has the given number of megabytes free. */
    public static boolean hasEnoughSpace(int megabytes) {
        // The cast comes before the multiplication so large values do not overflow int: 3000 MB is
        // 3,145,728,000 bytes, beyond the int range.
        return getAppFolder().getUsableSpace() > (long) megabytes * 1024 * 1024;
    }

    private static long sizeOf(File file) {
        // A null or missing file counts as 0 bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        // listFiles gives null when a folder cannot be read; that folder then adds nothing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }

    /** Cache sizes in bytes. */
    public static double getDiskCacheSize() {
        // Bytes of the named cache subfolder, returned as a double; a missing folder gives 0.
        return sizeOf(new File(LMApplication.getInstance().getCacheDir(), "image_manager_disk_cache"));
    }

    public static double getExoCacheSize() {
        return sizeOf(new File(LMApplication.getInstance().getCacheDir(), "exoplayer"));
    }

    public static double getHttpCacheSize() {
        return sizeOf(new File(LMApplication.getInstance().getCacheDir(), "http_cache"));
    }

    public static double getLyricsCacheSize() {
        return sizeOf(new File(LMApplication.getInstance().getCacheDir(), "lyrics"));
    }

    /** Moves files of the old download folder into the app's folder. */
    public static void moveOfflineFiles() {
        File old = new File(Environment.getExternalStorageDirectory(), ".LangitOffline");
        // A missing old folder gives null and nothing to move.
        File[] files = old.listFiles();
        if (files == null) {
            return;
        }
        File target = new File(dir("offline"));
        for (File file : files) {
            // renameTo fails across storage volumes; such a file stays where it was, a warning is
            // logged and the loop goes on.
            if (!file.renameTo(new File(target, file.getName()))) {
                Logger.warn(TAG, "moveOfflineFiles: could not move " + file.getName());
            }
        }
    }

    public static File saveBitmap(String directory, String fileName, Bitmap bitmap) {
        File file = new File(ensureDirectory(directory), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90; any failure is logged and gives null.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (Exception e) {
            Logger.error(TAG, "saveBitmap: " + e.getMessage());
            return null;
        }
    }

    /** Saves the picture into the directory; the saved file's path, or "" on failure. */
    public static String saveBitmap(File directory, String fileName, Bitmap bitmap) {
        // The folder must not be null; a failed save gives "".
        File file = saveBitmap(directory.getAbsolutePath(), fileName, bitmap);
        return file == null ? "" : file.getAbsolutePath();
    }

    public static File saveBitmapToFile(String directory, String fileName, Bitmap bitmap) {
        return saveBitmap(directory, fileName, bitmap);
    }

    /** Saves the picture into the phone's pictures (MediaStore); the new item's URI, or null. */
    public static Uri saveShareImage(Bitmap bitmap, String name) {
        // Stored through ImageUtils into the gallery; null when that fails.
        return ImageUtils.saveBitmapToGalleryNamed(LMApplication.getInstance(), bitmap, name);
    }

    /** Saves the bitmap and returns a content URI other apps may read (the app's file provider). */
    public static Uri saveBitmapAsUri(Bitmap bitmap, String name) {
        File file = writeCachePng(bitmap, name);
        if (file == null) {
            return null;
        }
        Context context = LMApplication.getInstance();
        try {
            // The authority is the package name plus ".provider" and must match a provider the
            // manifest declares; on failure the plain file URI is returned.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        } catch (Exception e) {
            return Uri.fromFile(file);
        }
    }

    public static Uri saveBitmapToFile(Bitmap bitmap, String name) {
        return saveBitmapAsUri(bitmap, name);
    }

    public static Bitmap prepareShareBitmap(Context context, Bitmap bitmap) {
        return bitmap;
    }

    // ----- files -----

    public static boolean deleteFile(File file) {
        // Null, a missing file and a failed delete all give false.
        return file != null && file.exists() && file.delete();
    }

    public static boolean deleteFile(String path) {
        // Null or "" gives false without touching the disk.
        return !TextUtils.isEmpty(path) && deleteFile(new File(path));
    }

    public static void deleteRecursive(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children go first because a folder that still holds files cannot be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        // The result is not checked, so a file that cannot be deleted stays without notice.
        file.delete();
    }

    public static File getImageCacheDir() {
        // The internal files folder's "images", not the getImageDirectory folder under
        // getAppFolder.
        File dir = new File(LMApplication.getInstance().getFilesDir(), "images");
        dir.mkdirs();
        return dir;
    }

    /** Writes the bitmap as a PNG into the app's cache; the file, or null on failure. */
    private static File writeCachePng(Bitmap bitmap, String name) {
        // The file sits in the cache folder as name plus ".png"; the same name overwrites it, so
        // shareContent adds a timestamp.
        File file = new File(LMApplication.getInstance().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 does not change the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (Exception e) {
            Logger.error(TAG, "saveBitmap: " + e.getMessage());
            return null;
        }
    }

    /** Saves the bitmap for sharing; a content URI other apps may read, or null on failure. */
    public static Uri saveBitmap(Bitmap bitmap, String name) {
        // The same as saveBitmapAsUri: PNG in the cache and a content URI, or null on failure.
        return saveBitmapAsUri(bitmap, name);
    }
}
