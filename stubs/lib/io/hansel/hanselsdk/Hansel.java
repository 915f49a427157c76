// Plain stand-in for the Hansel nudge SDK (io.hansel, no public artifact): pairing a test device
// with the Hansel dashboard is not available here, so the call only logs the link it was given.
package io.hansel.hanselsdk;

import android.util.Log;

public final class Hansel {
    private Hansel() {
    }

    public static void pairTestDevice(String deepLink) {
        Log.d("Hansel", "test device pairing is not available: " + deepLink);
    }

    // The user the nudges are aimed at: without a Hansel dashboard here, it is only logged.
    public static void setUserId(String userId) {
        Log.d("Hansel", "user: " + userId);
    }

    public static void putAttribute(String key, String value) {
        Log.d("Hansel", "attribute " + key + ": " + value);
    }

    public static void clearUser() {
        Log.d("Hansel", "user cleared");
    }
}
