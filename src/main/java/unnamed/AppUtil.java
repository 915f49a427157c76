package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.SongBrief;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import core.base.BaseApplication;

/**
 * The app's shared helpers. The premium, trial and guest rules read the current user's state in
 * UserOffline and grant nothing without it: a song flagged premium ("Y") plays in full only for a
 * premium user whose subscription has not expired, and a guest is never premium.
 */
public final class AppUtil {
    private static final String TAG = "AppUtil";
    private static final Gson GSON = new Gson();
    private static final String[] COUNT_SUFFIXES = {"", "K", "M", "B"};

    private AppUtil() {
    }

    // ----- premium, trial and guest rules -----

    public static boolean isYes(String yn) {
        return "Y".equalsIgnoreCase(yn);
    }

    /** A song or content item whose premiumYN is "Y" is for premium users only. */
    public static boolean isPremium(String premiumYN) {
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

    public static boolean isFreeSong(String premiumYN) {
        return !isPremium(premiumYN);
    }

    /** A signed-in, non-guest user with a premium subscription that has not expired. */
    public static boolean isPremiumUser() {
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
        return isPremiumUser() && "TRIAL".equalsIgnoreCase(UserOffline.getSubscriptionType());
    }

    public static boolean isGuest() {
        return UserOffline.isGuest();
    }

    /** Free songs play for everyone; premium songs only for a premium user. */
    public static boolean canPlayPremium(String premiumYN) {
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
        if (songs == null) {
            return false;
        }
        for (SongBrief song : songs) {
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
        return isPremiumUser() && UserOffline.isDownloadAllowed();
    }

    public static boolean hasDownloadAccess() {
        return canDownload();
    }

    public static boolean canSkipSong() {
        return isPremiumUser() || UserOffline.isSkipSongAllowed();
    }

    public static boolean canSwipe() {
        return canSkipSong();
    }

    public static boolean isMidiumUser() {
        UserOffline user = UserOffline.getCurrentUser();
        return user != null && user.isMidium && isPremiumUser();
    }

    public static boolean isBestieActive() {
        UserOffline user = UserOffline.getCurrentUser();
        return user != null && user.isPaketBestie && isPremiumUser();
    }

    public static boolean isBestieGroup() {
        return isBestieActive();
    }

    // ----- themes and modes -----

    public static boolean isNightMode() {
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            return false;
        }
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isDarkMode() {
        String stored = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.DARK_MODE, "");
        return TextUtils.isEmpty(stored) ? isNightMode() : "night".equals(stored);
    }

    public static boolean isDangdutMode() {
        return PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.LM_DANGDUT_MODE, false);
    }

    public static boolean isDangdutTheme() {
        return isDangdutMode();
    }

    public static boolean isDangdut() {
        return isDangdutMode();
    }

    public static boolean isDangdutDarkMode() {
        return isDangdutMode() && isNightMode();
    }

    public static boolean isEnglish() {
        return "en".equalsIgnoreCase(getLanguageCode());
    }

    /** The app language chosen in the settings ("id" unless English was chosen). */
    public static String getLanguageCode() {
        String lang = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.APP_LANG, "id");
        return TextUtils.isEmpty(lang) ? "id" : lang.toLowerCase(Locale.ROOT);
    }

    // ----- loading and progress dialogs of the app's screens -----

    /** Shows the screen's loading dialog when the activity is one of the app's screens. */
    public static void showLoading(Activity activity) {
        if (activity instanceof ContentFragment && !activity.isFinishing()) {
            ((ContentFragment) activity).showLoadingDialog(activity, 0, null);
        }
    }

    public static void hideLoading(Activity activity) {
        if (activity instanceof ContentFragment) {
            ((ContentFragment) activity).dismissLoadingDialog();
        }
    }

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
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        hideKeyboard(activity, focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // ----- resources -----

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public static Drawable getDrawableCompat(Context context, int resId) {
        return getDrawable(context, resId);
    }

    public static Drawable loadDrawable(Context context, int resId) {
        return getDrawable(context, resId);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static float getFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale;
    }

    // ----- numbers and text -----

    public static boolean floatEquals(float a, float b) {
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
        if (count < 1000) {
            return String.valueOf(count);
        }
        int unit = 0;
        double value = count;
        while (value >= 1000 && unit < COUNT_SUFFIXES.length - 1) {
            value /= 1000;
            unit++;
        }
        String text = String.format(Locale.US, "%.1f", value);
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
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
        return String.format(Locale.US, "%,d", number).replace(',', '.');
    }

    /** Milliseconds as m:ss (or h:mm:ss from an hour on). */
    public static String formatDuration(long millis) {
        long totalSeconds = Math.max(0, millis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    public static String formatTime(long millis) {
        return formatDuration(millis);
    }

    /** Milliseconds as HH:mm:ss. */
    public static String formatCountdown(long millis) {
        long totalSeconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", totalSeconds / 3600, (totalSeconds % 3600) / 60, totalSeconds % 60);
    }

    /** The genre's name, else its id, else "". */
    public static String formatGenre(String genreId, String genreName) {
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
        if (msisdn == null) {
            return "";
        }
        String digits = msisdn.replaceAll("[^0-9]", "");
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
        return !TextUtils.isEmpty(phone) && formatMsisdn(phone).matches("628[0-9]{7,11}");
    }

    public static boolean isValidMsisdn(String msisdn) {
        return isValidPhoneNumber(msisdn);
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static String toTitleCase(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        StringBuilder out = new StringBuilder();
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

    public static String joinIds(int[] ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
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
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    public static boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) && text.matches("-?[0-9]+");
    }

    /** The lower-case hex MD5 of the text, as passwords are sent and stored. */
    public static String encodePassword(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            Logger.error(TAG, "encodePassword: " + e.getMessage());
            return "";
        }
    }

    public static String hashPassword(String password) {
        return encodePassword(password);
    }

    public static String encryptPassword(String password) {
        return encodePassword(password);
    }

    // ----- JSON -----

    public static Gson getGson() {
        return GSON;
    }

    public static <T> T fromJson(String json, Class<T> type) {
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
        return getDeviceId(BaseApplication.getAppContext());
    }

    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    public static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.error(TAG, "openUrl: " + e.getMessage());
        }
    }

    public static void openPlayStore(Context context, String packageName) {
        openUrl(context, "https://play.google.com/store/apps/details?id=" + packageName);
    }

    // ----- files -----

    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }

    public static boolean deleteFile(String path) {
        return !TextUtils.isEmpty(path) && deleteFile(new File(path));
    }

    public static void deleteRecursive(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }

    public static File getImageCacheDir() {
        File dir = new File(LMApplication.getInstance().getFilesDir(), "images");
        dir.mkdirs();
        return dir;
    }

    /** Writes the bitmap as a PNG into the app's cache and returns the file, or null on failure. */
    public static File saveBitmap(Bitmap bitmap, String name) {
        File file = new File(LMApplication.getInstance().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (Exception e) {
            Logger.error(TAG, "saveBitmap: " + e.getMessage());
            return null;
        }
    }
}
