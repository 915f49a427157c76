/*
 * Static wrappers over android.util.Log, one core method per level (debug, info, warn, error) and
 * many alias names that forward to them, so every name at a level logs the same way.
 */
package unnamed;

import android.util.Log;

/**
 * The app's log facade: every level goes to android.util.Log under the caller's tag. The
 * one-argument forms carry the tag already joined to the message and log under "LangitMusik".
 */
public class Logger {
    /**
     * Tag used by the one-argument log, warn, error and logError forms.
     */
    private static final String DEFAULT_TAG = "LangitMusik";

    /**
     * Protected so the class can be subclassed; every member is static, so no instance is needed
     * to log.
     */
    protected Logger() {
    }

    public static void debug(String tag, String message) {
        // String.valueOf turns a null message into the text "null", so Log is never given a null
        // message; every method here does the same.
        Log.d(tag, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        debug(tag, message);
    }

    public static void d(String tag, String message, Throwable cause) {
        Log.d(tag, String.valueOf(message), cause);
    }

    public static void logDebug(String tag, String message) {
        debug(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        info(tag, message);
    }

    /**
     * Despite its name, log(tag, message) writes at info level, exactly as info does.
     */
    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    /**
     * Example: log("x") ends in Log.i("LangitMusik", "x").
     */
    public static void log(String message) {
        log(DEFAULT_TAG, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void warn(String message) {
        warn(DEFAULT_TAG, message);
    }

    public static void w(String tag, String message) {
        warn(tag, message);
    }

    public static void warning(String tag, String message) {
        warn(tag, message);
    }

    public static void logWarning(String tag, String message) {
        warn(tag, message);
    }

    /**
     * Forms with a Throwable hand it to Log, which appends its stack trace to the message.
     */
    public static void warnWithCause(String tag, String message, Throwable cause) {
        Log.w(tag, String.valueOf(message), cause);
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(String message) {
        error(DEFAULT_TAG, message);
    }

    public static void error(String tag, String message, Throwable cause) {
        Log.e(tag, String.valueOf(message), cause);
    }

    public static void e(String tag, String message) {
        error(tag, message);
    }

    public static void e(String tag, String message, Throwable cause) {
        error(tag, message, cause);
    }

    /**
     * logError, errorWithCause and exception are aliases that all end in error, logging at error
     * level.
     */
    public static void logError(String message) {
        error(message);
    }

    public static void logError(String tag, String message) {
        error(tag, message);
    }

    public static void logError(String tag, String message, Throwable cause) {
        error(tag, message, cause);
    }

    public static void errorWithCause(String tag, String message, Throwable cause) {
        error(tag, message, cause);
    }

    public static void exception(String tag, String message, Throwable cause) {
        error(tag, message, cause);
    }
}
