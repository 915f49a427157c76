// Plain stand-in for Firebase Crashlytics' entry point: the served firebase-crashlytics (19.3.0)
// lacks recordException(Throwable, CustomKeysAndValues), which MusicPlayer calls, so this class
// takes its place with the members the app calls. Reports go to the device log, nothing is sent.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.i(TAG, message);
    }

    public void recordException(Throwable throwable, CustomKeysAndValues keysAndValues) {
        Log.w(TAG, "non-fatal exception", throwable);
    }
}
