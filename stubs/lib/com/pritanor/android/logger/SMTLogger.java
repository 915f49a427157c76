/*
 * Stand-in for the Smartech SDK's logger (com.pritanor.android.logger.SMTLogger), which no registry serves:
 * writes to the device log. Its members are static, so Kotlin callers use SMTLogger.e(...) and Java callers
 * the Kotlin object's form SMTLogger.INSTANCE.
 */
package com.pritanor.android.logger;

import android.util.Log;

public final class SMTLogger {

    public static final SMTLogger INSTANCE = new SMTLogger();

    private static final String TAG = "Smartech";

    private SMTLogger() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void printStackTrace(Throwable throwable) {
        Log.e(TAG, Log.getStackTraceString(throwable));
    }
}
