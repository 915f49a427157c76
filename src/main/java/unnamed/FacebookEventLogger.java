/*
 * Sends named app events through Facebook's AppEventsLogger and writes each event name to a debug
 * log under TAG. Each method builds a new logger from the given context and picks an event name.
 * The name is either a fixed constant or a constant followed by a place code or a free-trial code.
 * The method logs that name and then writes the same name to the debug log. No state is kept
 * between calls.
 */
package unnamed;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;

/**
 * Logs app events to Facebook.
 */
public class FacebookEventLogger {

    /**
     * Used only as the tag for the debug lines, not as part of any event name.
     */
    public static final String TAG = "FacebookAppEventsUtils";

    public static final String OPEN_APP_LOGIN                      = "OpenAppLogin";
    public static final String OPEN_PREMIUM_PAGE                   = "OpenPremiumPage";
    /**
     * CHOOSE_BUY_PREMIUM, SUCCESS_BUY_PREMIUM and FAILED_BUY_PREMIUM also serve as prefixes: the
     * place-code methods append the decimal code with no separator, so place code 3 gives
     * ChooseBuyPremium3.
     */
    public static final String CHOOSE_BUY_PREMIUM                  = "ChooseBuyPremium";
    public static final String SUCCESS_BUY_PREMIUM                 = "SuccessBuyPremium";
    public static final String FAILED_BUY_PREMIUM                  = "FailedBuyPremium";

    /**
     * Free-trial prefixes end in an underscore, so code x gives SuccessBuyFreeTrial_x, and a null
     * code appends the text null.
     */
    public static final String SUCCESS_BUY_FREE_TRIAL_PREFIX = "SuccessBuyFreeTrial_";
    public static final String FAILED_BUY_FREE_TRIAL_PREFIX  = "FailedBuyFreeTrial_";
    public static final String CHOOSE_BUY_FREE_TRIAL_PREFIX  = "ChooseBuyFreeTrial_";

    public static final String REGISTRATION_COMPLETED              = "RegistrationCompleted";
    public static final String CREATE_PLAYLIST                     = "CreatePlaylist";
    public static final String PLAY_SONG                           = "PlaySong";
    public static final String SHARE_SONG                          = "ShareSong";
    /**
     * The aliases hold the same strings as SUCCESS_BUY_PREMIUM and FAILED_BUY_PREMIUM, so the
     * plain success and failure events share their names with those prefixes.
     */
    public static final String SUCCESS_BUY_PREMIUM_ALIAS = "SuccessBuyPremium";
    public static final String FAILED_BUY_PREMIUM_ALIAS = "FailedBuyPremium";


    public static void logOpenAppLogin(Context context) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent(OPEN_APP_LOGIN);
        Logger.debug(TAG, OPEN_APP_LOGIN);
    }

    public static void logOpenPremiumPage(Context context) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent(OPEN_PREMIUM_PAGE);
        Logger.debug(TAG, OPEN_PREMIUM_PAGE);
    }

    public static void logChooseBuyPremium(Context context, int placeCode) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        // String.valueOf on an int never yields null, and a negative code keeps its sign, so -1
        // gives ChooseBuyPremium-1.
        String event = CHOOSE_BUY_PREMIUM + String.valueOf(placeCode);
        logger.logEvent(event);
        Logger.debug(TAG, event);
    }

    public static void logSuccessBuyPremium(Context context) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        // Logs the bare name without a place code, so this event is counted apart from the
        // suffixed ones from logSuccessBuyPremiumCode.
        logger.logEvent(SUCCESS_BUY_PREMIUM_ALIAS);
        Logger.debug(TAG, SUCCESS_BUY_PREMIUM_ALIAS);
    }

    /**
     * Same event family as logSuccessBuyPremium, but the place code is appended, so code 12 gives
     * SuccessBuyPremium12.
     */
    public static void logSuccessBuyPremiumCode(Context context, int placeCode) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        String event = SUCCESS_BUY_PREMIUM + String.valueOf(placeCode);
        logger.logEvent(event);
        Logger.debug(TAG, event);
    }

    public static void logFailedBuyPremium(Context context) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent(FAILED_BUY_PREMIUM_ALIAS);
        Logger.debug(TAG, FAILED_BUY_PREMIUM_ALIAS);
    }

    /**
     * Mirrors logSuccessBuyPremiumCode for failures, so code 12 gives FailedBuyPremium12.
     */
    public static void logFailedBuyPremiumCode(Context context, int placeCode) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        String event = FAILED_BUY_PREMIUM + String.valueOf(placeCode);
        logger.logEvent(event);
        Logger.debug(TAG, event);
    }

    public static void logChooseBuyFreeTrial(Context context, String code) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        // The code is appended as given, with no trimming or case change.
        String event = CHOOSE_BUY_FREE_TRIAL_PREFIX + code;
        logger.logEvent(event);
        Logger.debug(TAG, event);
    }

    public static void logSuccessBuyFreeTrial(Context context, String code) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        String event = SUCCESS_BUY_FREE_TRIAL_PREFIX + code;
        logger.logEvent(event);
        Logger.debug(TAG, event);
    }

    public static void logFailedBuyFreeTrial(Context context, String code) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        String event = FAILED_BUY_FREE_TRIAL_PREFIX + code;
        logger.logEvent(event);
        Logger.debug(TAG, event);
    }

    public static void logRegistrationCompleted(Context context) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent(REGISTRATION_COMPLETED);
        Logger.debug(TAG, REGISTRATION_COMPLETED);
    }

    public static void logCreatePlaylist(Context context) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent(CREATE_PLAYLIST);
        Logger.debug(TAG, CREATE_PLAYLIST);
    }

    public static void logPlaySong(Context context) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent(PLAY_SONG);
        Logger.debug(TAG, PLAY_SONG);
    }

    public static void logShareSong(Context context) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent(SHARE_SONG);
        Logger.debug(TAG, SHARE_SONG);
    }
}
