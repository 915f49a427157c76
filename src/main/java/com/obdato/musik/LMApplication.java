package com.obdato.musik;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.lorvidor.sdk.MelOnSDK;
import com.obdato.musik.util.LMKeys;

import core.base.BaseApplication;
import unnamed.Logger;
import unnamed.PreferenceManager;
import unnamed.PreferenceManager.PrefKey;

/**
 * The application: it starts ActiveAndroid and the image loader (BaseApplication) and keeps the
 * signed-in user's id, login id (e-mail or MSISDN) and password in the preferences, from where the
 * SDK's UserInfo and UserOffline's current row are found.
 */
public class LMApplication extends BaseApplication {
    private static final String TAG = "LMApplication";
    private static final Gson GSON = new Gson();
    private static LMApplication instance;

    public static LMApplication getInstance() {
        return instance;
    }

    public static Gson getGson() {
        return GSON;
    }

    /** No Google Analytics property is configured, so there is no tracker and hits are skipped. */
    public static Tracker getTracker() {
        return null;
    }

    /** Opens an app link (from a push campaign) through the app's own link handling. */
    public static void handleUrlLink(String link) {
        if (TextUtils.isEmpty(link) || instance == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .setPackage(instance.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            instance.startActivity(intent);
        } catch (Exception e) {
            Logger.error(TAG, "handleUrlLink: " + e.getMessage());
        }
    }

    /** Switches the app between the night and the day theme; started activities are recreated. */
    public static void applyWindowTheme(Activity activity, boolean night) {
        AppCompatDelegate.setDefaultNightMode(night ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        initImageLoader(null);
        String darkMode = PreferenceManager.getInstance().getString(PrefKey.DARK_MODE, "");
        if (!TextUtils.isEmpty(darkMode)) {
            applyWindowTheme(null, "night".equals(darkMode));
        }
    }

    public int getUserId() {
        return PreferenceManager.getInstance().getInt(PrefKey.CURRENT_USER_ID, 0);
    }

    /** For Kotlin callers. */
    public int userId() {
        return getUserId();
    }

    /** The login id the user signed in with: an e-mail address or a phone number. */
    public String getUserEmail() {
        return PreferenceManager.getInstance().getString(PrefKey.CURRENT_USER_EMAIL, "");
    }

    public String getUserPassword() {
        return PreferenceManager.getInstance().getString(PrefKey.CURRENT_USER_PASSWORD, "");
    }

    /** The signed-in phone number: the login id when the user signed in by phone, else "". */
    public String getMsisdn() {
        String loginId = getUserEmail();
        return loginId.matches("\\+?[0-9]{8,15}") ? loginId : "";
    }

    public void saveUser(int userId, String loginId, String password) {
        PreferenceManager preferences = PreferenceManager.getInstance();
        preferences.putInt(PrefKey.CURRENT_USER_ID, userId);
        preferences.putString(PrefKey.CURRENT_USER_EMAIL, loginId == null ? "" : loginId);
        preferences.putString(PrefKey.CURRENT_USER_PASSWORD, password == null ? "" : password);
        refresh();
    }

    public void saveUserWithAuth(int userId, String loginId, String password, String authId) {
        PreferenceManager.getInstance().putString(PrefKey.CURRENT_INDIHOME_ID, authId == null ? "" : authId);
        saveUser(userId, loginId, password);
    }

    /** Changes only what is given: a user id other than 0, a login id or password not null. */
    public void updateUser(int userId, String loginId, String password) {
        PreferenceManager preferences = PreferenceManager.getInstance();
        if (userId != 0) {
            preferences.putInt(PrefKey.CURRENT_USER_ID, userId);
        }
        if (loginId != null) {
            preferences.putString(PrefKey.CURRENT_USER_EMAIL, loginId);
        }
        if (password != null) {
            preferences.putString(PrefKey.CURRENT_USER_PASSWORD, password);
        }
        refresh();
    }

    /** The stored user as the SDK takes it. */
    public MelOnSDK.UserInfo getUserInfo() {
        return new MelOnSDK.UserInfo()
                .setUserID(getUserId())
                .setUserEmail(getUserEmail())
                .setUserPassword(getUserPassword())
                .setUserAUTHID(PreferenceManager.getInstance().getString(PrefKey.CURRENT_INDIHOME_ID, ""));
    }

    /** Hands the stored user to the SDK again, so that its next requests carry the session. */
    public void refresh() {
        MelOnSDK.getInstance().setUserInfo(getUserInfo());
    }

    public void onHomeStarted() {
        refresh();
    }

    public String getApiKey() {
        return LMKeys.INSTANCE.getPeldavikApiKey();
    }

    public String getProjectId() {
        return LMKeys.INSTANCE.getPeldavikProjectId();
    }
}
