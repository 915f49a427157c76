package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.TextView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;

import core.base.BaseApplication;

import java.util.Locale;

/**
 * The session's settings and state, kept in the shared preferences file "session_config": the
 * service endpoints and client credentials that MelOnHelper reads (mapi_url, mapi_cname,
 * mapi_cpass, stm_url, root_url, streaming_url, download_url), the texts and limits the screens
 * read by key, and whether the app runs in offline mode. A key that is not stored gives the
 * caller's default.
 */
public class SessionManager {

    public static final String PREFS_NAME = "session_config";
    public static final String KEY_OFFLINE_MODE = "offline_mode";
    public static final String KEY_OFFLINE_MODE_ENTERED = "offline_mode_entered";
    public static final String KEY_SESSION_STARTED = "session_started";
    public static final String KEY_SONG_LIMIT = "song_limit";
    public static final String KEY_USERNAME = "basic_auth_username";
    public static final String KEY_PASSWORD = "basic_auth_password";
    public static final String KEY_IMAGE_LIST = "share_lyric_images";
    public static final long DEFAULT_SONG_LIMIT = 50;

    public static SessionManager instance;

    public final SharedPreferences preferences;

    /**
     * Answer of a session or config check: true when the session's settings are in place and the
     * caller may reload with them.
     */
    public interface ConfigListener {
        void onResult(boolean result);
    }

    public SessionManager(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager(BaseApplication.getAppContext());
        }
        return instance;
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    // offline mode

    public static boolean isOfflineMode() {
        return getInstance().getBoolean(KEY_OFFLINE_MODE, false);
    }

    public static boolean isForceOffline() {
        return isOfflineMode();
    }

    public static boolean isOfflineModeForced() {
        return isOfflineMode();
    }

    public static boolean isLoggedIn() {
        return isOfflineMode();
    }

    public static boolean isTempUser() {
        return isOfflineMode();
    }

    public static boolean isSessionValid() {
        return isOfflineMode();
    }

    public static boolean skipFileUidLoading() {
        return isOfflineMode();
    }

    public static boolean isOnline() {
        return !isOfflineMode();
    }

    /**
     * Whether the app switched to offline mode (enterOfflineMode) and has not left it since.
     */
    public static boolean wasOfflineMode() {
        return getInstance().getBoolean(KEY_OFFLINE_MODE_ENTERED, false);
    }

    public void enterOfflineMode() {
        preferences.edit().putBoolean(KEY_OFFLINE_MODE_ENTERED, true).apply();
        MelOnHelper.cancelRequests();
    }

    public void exitOfflineMode() {
        preferences.edit().putBoolean(KEY_OFFLINE_MODE_ENTERED, false).apply();
    }

    // user session

    public static void start() {
        getInstance().preferences.edit().putLong(KEY_SESSION_STARTED, System.currentTimeMillis()).apply();
    }

    public static boolean hasUserSession() {
        return LMApplication.getInstance().getUserId() > 0 && !UserOffline.isGuest();
    }

    public static boolean hasGuestSession() {
        return UserOffline.isGuest();
    }

    public void resumeUserSession() {
        MelOnHelper.syncUserInfo();
    }

    public void resumeGuestSession() {
        MelOnHelper.syncUserInfo();
    }

    /**
     * Answers true when the SDK runs with a user; the callers then set it up again with the stored
     * settings. A null listener only runs the check.
     */
    public void fetchConfig(Activity activity, ConfigListener listener) {
        boolean ready = MapiClient.isReady() && LMApplication.getInstance().getUserId() > 0;
        if (listener != null) {
            listener.onResult(ready);
        }
    }

    public void checkSession(Activity activity, ConfigListener listener) {
        fetchConfig(activity, listener);
    }

    public void addListener(Activity activity, ConfigListener listener) {
        fetchConfig(activity, listener);
    }

    public void observeSession(Activity activity, ConfigListener listener) {
        fetchConfig(activity, listener);
    }

    public void checkStatus(Activity activity, ConfigListener listener) {
        fetchConfig(activity, listener);
    }

    public void checkPremium(Activity activity, ConfigListener listener) {
        fetchConfig(activity, listener);
    }

    // settings read by key

    public static long getSongLimit() {
        return getInstance().getLong(KEY_SONG_LIMIT, DEFAULT_SONG_LIMIT);
    }

    public static String getUsername() {
        return getInstance().getString(KEY_USERNAME, "");
    }

    public static String getPassword() {
        return getInstance().getString(KEY_PASSWORD, "");
    }

    public static String getImageListJson() {
        return getInstance().getString(KEY_IMAGE_LIST, "");
    }

    /**
     * The stored text under the Indonesian key when the device speaks Indonesian, else under the
     * English key; the fallback when that key holds nothing.
     */
    public static String getLocalizedString(String englishKey, String bahasaKey, String fallback) {
        String language = Locale.getDefault().getLanguage();
        boolean bahasa = "in".equals(language) || "id".equals(language);
        String text = getInstance().getString(bahasa ? bahasaKey : englishKey, null);
        return TextUtils.isEmpty(text) ? fallback : text;
    }

    public static void setLocalizedText(TextView textView, String englishKey, String bahasaKey) {
        textView.setText(getLocalizedString(englishKey, bahasaKey, textView.getText().toString()));
    }
}
