/*
 * Stand-in for the Smartech engagement SDK's core (com.pritanor.android.Smartech), which no registry serves.
 * The user identity is kept on the device; events, profile and location would go to Smartech's own servers,
 * which are not rebuilt: they are only logged. A notification that SmartPush posted carries its deep link,
 * which isDeepLinkFromSmartech hands to the app's receiver as the SDK's click broadcast.
 */
package com.pritanor.android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class Smartech {

    /** The click broadcast that the app's DeeplinkReceiver takes. */
    public static final String ACTION_CLICK = "com.pritanor.android.smartech.CLICK";
    /** Extras of an intent that SmartPush's notification opens. */
    public static final String EXTRA_DEEP_LINK = "smtDeepLinkPath";
    public static final String EXTRA_CUSTOM_PAYLOAD = "smtCustomPayload";

    private static final String TAG = "Smartech";
    private static final String KEY_IDENTITY = "user_identity";
    private static volatile Smartech instance;

    private final Context context;

    private Smartech(Context context) {
        this.context = context.getApplicationContext();
    }

    public static Smartech getInstance(WeakReference<Context> context) {
        if (instance == null) {
            synchronized (Smartech.class) {
                if (instance == null) instance = new Smartech(context.get());
            }
        }
        return instance;
    }

    static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("smartech", Context.MODE_PRIVATE);
    }

    public String getUserIdentity() {
        return preferences(context).getString(KEY_IDENTITY, "");
    }

    public void setUserIdentity(String identity) {
        preferences(context).edit().putString(KEY_IDENTITY, identity == null ? "" : identity).apply();
    }

    public void login(String identity) {
        setUserIdentity(identity);
        Log.d(TAG, "login " + identity);
    }

    public void logoutAndClearUserIdentity(boolean clearIdentity) {
        if (clearIdentity) setUserIdentity("");
        Log.d(TAG, "logout");
    }

    public void trackEvent(String eventName, HashMap<String, Object> payload) {
        Log.d(TAG, "event " + eventName + " " + payload);
    }

    public void updateUserProfile(HashMap<String, Object> profile) {
        Log.d(TAG, "profile " + profile);
    }

    public void setUserLocation(Location location) {
        Log.d(TAG, "location " + location);
    }

    /** True for an intent that a Smartech notification opened; its link then goes to the app's click receiver. */
    public boolean isDeepLinkFromSmartech(Intent intent) {
        if (intent == null || !(intent.hasExtra(EXTRA_DEEP_LINK) || intent.hasExtra(EXTRA_CUSTOM_PAYLOAD))) {
            return false;
        }
        Intent click = new Intent(ACTION_CLICK).setPackage(context.getPackageName());
        click.putExtra("clickDeepLinkPath", intent.getStringExtra(EXTRA_DEEP_LINK));
        click.putExtra("clickCustomPayload", intent.getStringExtra(EXTRA_CUSTOM_PAYLOAD));
        context.sendBroadcast(click);
        return true;
    }
}
