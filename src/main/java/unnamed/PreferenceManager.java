/*
 * A lazily created singleton over one private SharedPreferences file. Every accessor turns its key
 * into a text name with name(), so enum constants and plain strings share one namespace. Many
 * methods are aliases that delegate to the same few readers and writers. Writes of strings, ints,
 * longs, floats and sets use apply, while boolean writes use commit. Two sets of user ids live
 * under fixed names and are extended by reading a copy, adding to it and writing it back.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import core.base.BaseApplication;

/**
 * The app's settings store over one SharedPreferences file. Keys are the PrefKey or Key
 * constants (stored under their names, so both enums reach the same value) or plain strings.
 */
public class PreferenceManager {
    /**
     * Renaming the file would make every stored setting look absent.
     */
    private static final String FILE_NAME = "langitmusik_preferences";
    /**
     * These names share the file with the enum keys, so a plain-string key of the same text would
     * reach the same entry.
     */
    private static final String PERSONALIZED_USER_IDS = "PERSONALIZED_USER_IDS";
    private static final String LOGGED_IN_USER_IDS = "LOGGED_IN_USER_IDS";

    /**
     * Assigned only inside the synchronized getInstance, so concurrent first calls create a single
     * instance.
     */
    private static PreferenceManager instance;

    /** The settings the app keeps. */
    public enum PrefKey {
        /**
         * Constant names are the stored keys, so renaming a constant leaves its saved value
         * unreachable.
         */
        ACTION_TRACKER_LOG_ENABLE, APP_LANG, AUDIO_ADS_ACTIVE, BEARER_ACCESS_TOKEN,
        BEARER_REFRESH_TOKEN, CHECK_DRM_LICENSE_COUNT, CHECK_DRM_LICENSE_RETRY,
        CHECK_DRM_LICENSE_TIMESTAMP, CURRENT_INDIHOME_ID, CURRENT_USER_EMAIL, CURRENT_USER_ID,
        CURRENT_USER_PASSWORD, DARK_MODE, DEEPLINK_ACTIVE_AFTER_LOGIN_OR_REGISTER,
        DEEPLINK_BUY_PREMIUM_CAMPAIGN_NAME, DEEPLINK_BUY_PREMIUM_MERCHANT_ID,
        DEEPLINK_BUY_PREMIUM_PRODUCT_ID, DEEPLINK_BUY_PREMIUM_SOURCE_NAME, DEVICE_LAST_LATITUDE,
        DEVICE_LAST_LONGITUDE, ENTER_COMMENT, ENTRY_POINT_APPLIED, FCM, FEEDBACK_POPUP_DAILY_COUNT,
        FEEDBACK_POPUP_KEYWORDS_TODAY, FEEDBACK_POPUP_LAST_DATE, FIREBASE_ID_TOKEN, FIREBASE_PROVIDER,
        FIRST_OPEN_HOME_SCREEN, FIRST_TIME_PUSH_LISTEN_VOICE_OVER, FONT_SCALE,
        FREE_TRIAL_PLAY_REMAINING, GUEST_LIMIT_SONG, GUEST_REGISTERED_DEVICE_ID, HAS_ALACARTE_CONTENT,
        INDIHOME_GUEST_LIMIT_SONG, IS_AUDIO_QUALITY_OPTION_DEFAULT_TO_MEDIUM_OPTIMIZED,
        IS_DARK_MODE_CHANGED, IS_FIRST_TIME_LOAD_IMAGE_SOCIAL, IS_FREE_TRIAL_DIALOG_SHOWED,
        IS_GUEST_LOGGED_IN, IS_LOGGED_IN, IS_LOGIN_FACEBOOK, IS_LOGIN_GOOGLE,
        IS_PREMIUM_ON_BOARDING_SHOWED, IS_PUSH_LOGGED_IN, IS_USER_FACEBOOK, IS_USER_GOOGLE,
        IS_USER_INDIHOME, IS_VERIFY_DEVICE_ID_FAIL, IS_WELCOME_ON_BOARDING_SHOWED, LAST_DATE_OPEN_APP,
        LAST_ENTER_DATA, LAST_GET_GENRE_CATEGORIES, LAST_LOGIN_USERID, LAST_TIME_CLICK_VIDEO_ITEM,
        LAST_TIME_GET_AUTH_TOKEN, LAST_TIME_SHOW_PERMISSION_HMS,
        LAST_TIME_SHOW_REMINDER_COMPLETE_USER_PROFILE, LM_DANGDUT_MODE,
        NOTIFICATION_SHARE_WITH_ME_LAST_ID, NOTIFICATION_UPDATE_LAST_ID, NPS_COUNT_REMAINING_STREAMING,
        NPS_LAST_SHOW_DIALOG, PAYMENT_INDIHOME_ITEM, PAYMENT_PROD_NAME, PODCAST_PLAYBACK_SPEED,
        QUALITY_DATA, QUALITY_WIFI, RADIO_SESSION_LISTENING, REPEAT_MODE, SDCARD_PATH, SHOW_ADS_APP,
        SHOW_BANNER_GAP_CNT, SHUFFLE_PLAY_SONGS, SLEEP_TIMER_IN_SECOND, SMART_SHUFFLE_COUNT,
        SPLASHSCREEN_DURATION, SPLASHSCREEN_DYNAMIC_CURRENT_VERSION, SPLASHSCREEN_DYNAMIC_ENABLE,
        SPLASHSCREEN_DYNAMIC_VERSION, SPLASHSCREEN_URL_DARK, SPLASHSCREEN_URL_LIGHT, UPDATED,
        USER_CHANGED, USER_FIRST_TIME_SIGN_UP, USER_FREEPREMIUM_CODE, VERSION, VERSION_UPDATE,
        VOICE_OVER_ADS_FREEMIUM
    }

    /** Older names for some of the same settings. */
    public enum Key {
        /**
         * Thirteen of these fourteen names also appear in PrefKey and so read and write the same
         * entries; LAST_SHOW_NOTIF_FREE_KUOTA_TELKOMSEL is the only one without a match.
         */
        APP_LANG, BEARER_ACCESS_TOKEN, FCM, IS_DARK_MODE_CHANGED, IS_LOGGED_IN, IS_USER_INDIHOME,
        LAST_SHOW_NOTIF_FREE_KUOTA_TELKOMSEL, PODCAST_PLAYBACK_SPEED, QUALITY_DATA, QUALITY_WIFI,
        REPEAT_MODE, SDCARD_PATH, SHUFFLE_PLAY_SONGS, SLEEP_TIMER_IN_SECOND
    }

    private final SharedPreferences preferences;

    protected PreferenceManager(Context context) {
        // The application context keeps the long-lived singleton from holding a shorter-lived
        // context such as an Activity.
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceManager getInstance(Context context) {
        // The context only matters on the first call; later calls return the existing instance and
        // ignore it.
        if (instance == null) {
            instance = new PreferenceManager(context);
        }
        return instance;
    }

    public static PreferenceManager getInstance() {
        return getInstance(BaseApplication.getAppContext());
    }

    public static PreferenceManager from(Context context) {
        return getInstance(context);
    }

    private static String name(Object key) {
        // For example PrefKey.APP_LANG, Key.APP_LANG and the string "APP_LANG" all become
        // "APP_LANG", while a null key becomes the text "null".
        return key instanceof Enum ? ((Enum<?>) key).name() : String.valueOf(key);
    }

    public String getString(Object key, String defaultValue) {
        // SharedPreferences throws ClassCastException when the entry under this name holds a
        // non-string value.
        return preferences.getString(name(key), defaultValue);
    }

    /** The stored text, or "" when there is none. */
    public String getString(Object key) {
        return getString(key, "");
    }

    public String getStringWithDefault(Object key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public String getStringOrDefault(Object key, String defaultValue) {
        return getString(key, defaultValue);
    }

    /** The stored text, or "" when there is none. */
    public String get(Object key) {
        return getString(key, "");
    }

    public String getValue(Object key) {
        return get(key);
    }

    public String getStringValue(Object key) {
        return get(key);
    }

    public void putString(Object key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background,
        // reporting no failure.
        preferences.edit().putString(name(key), value).apply();
    }

    public void put(Object key, String value) {
        putString(key, value);
    }

    public boolean getBoolean(Object key, boolean defaultValue) {
        return preferences.getBoolean(name(key), defaultValue);
    }

    public boolean getFlag(Object key) {
        return getBoolean(key, false);
    }

    /** Stores the value at once; true when it was written. */
    public boolean putBoolean(Object key, boolean value) {
        // commit writes on the calling thread and waits for the disk, unlike the other setters.
        return preferences.edit().putBoolean(name(key), value).commit();
    }

    public void setBoolean(Object key, boolean value) {
        // The write result from putBoolean is dropped.
        putBoolean(key, value);
    }

    public void setFlag(Object key, boolean value) {
        putBoolean(key, value);
    }

    public int getInt(Object key, int defaultValue) {
        // A value saved under the same name with putLong, for example, makes this throw
        // ClassCastException.
        return preferences.getInt(name(key), defaultValue);
    }

    public void putInt(Object key, int value) {
        preferences.edit().putInt(name(key), value).apply();
    }

    public long getLong(Object key, long defaultValue) {
        return preferences.getLong(name(key), defaultValue);
    }

    public void putLong(Object key, long value) {
        preferences.edit().putLong(name(key), value).apply();
    }

    public float getFloat(Object key, float defaultValue) {
        return preferences.getFloat(name(key), defaultValue);
    }

    public void putFloat(Object key, float value) {
        preferences.edit().putFloat(name(key), value).apply();
    }

    /** The users (ids as text) who have been through personalization on this device. */
    public Set<String> getPersonalizedUserIds() {
        // SharedPreferences does not allow changing the set it returns, so a copy is handed out;
        // edits to the copy are not stored.
        return new HashSet<>(preferences.getStringSet(PERSONALIZED_USER_IDS, new HashSet<>()));
    }

    public Set<String> getStringSet() {
        // Despite the general name, this returns only the personalized user ids.
        return getPersonalizedUserIds();
    }

    public void addPersonalizedUserId(String userId) {
        addTo(PERSONALIZED_USER_IDS, userId);
    }

    public void setPersonalizedUserId(String userId) {
        // Adds to the set rather than replacing it.
        addPersonalizedUserId(userId);
    }

    /** The users (ids as text) who have logged in on this device. */
    public Set<String> getLoggedInUserIds() {
        return new HashSet<>(preferences.getStringSet(LOGGED_IN_USER_IDS, new HashSet<>()));
    }

    public void addLoggedInUserId(String userId) {
        addTo(LOGGED_IN_USER_IDS, userId);
    }

    private void addTo(String setName, String value) {
        // Builds a fresh set from a copy, adds the value and writes it back; adding an id that is
        // already present leaves the set's contents unchanged.
        Set<String> values = new HashSet<>(preferences.getStringSet(setName, new HashSet<>()));
        values.add(value);
        preferences.edit().putStringSet(setName, values).apply();
    }
}
