/* Stand-in for the Smartech SDK's preference store (com.pritanor.android.preference.SMTPreferenceHelper): SharedPreferences. */
package com.pritanor.android.preference;

import android.content.Context;
import android.content.SharedPreferences;

public final class SMTPreferenceHelper {

    private final SharedPreferences preferences;

    private SMTPreferenceHelper(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** The app's Smartech preferences; a name picks another file. */
    public static SMTPreferenceHelper getAppPreferenceInstance(Context context, String name) {
        return new SMTPreferenceHelper(context.getSharedPreferences(name == null ? "smartech" : name, Context.MODE_PRIVATE));
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }
}
