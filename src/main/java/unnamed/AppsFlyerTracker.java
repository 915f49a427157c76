/*
 * Wraps the AppsFlyer SDK for the app. initAppsFlyer registers a deep-link listener, initializes
 * the shared AppsFlyerLib instance, applies the stored user id and then starts the SDK. Each log
 * method builds a fresh HashMap from the property-key constants and sends it under one event-name
 * constant through logEvent. It then writes the same map to the local Logger. Many events add a
 * "yes"/"no" premium flag read from UserOffline at call time, and purchase events send duration as
 * a day-count string. handlePushIntent forwards push extras to the SDK, and applyCustomerUserId
 * can be run again to attach the current user id.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;
import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.SongQueue;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerTracker {
    /**
     * Log tag shared by every Logger call in this class.
     */
    public static final String TAG = "mg";

    /**
     * Key handed to AppsFlyerLib.init in initAppsFlyer.
     */
    public static final String APPSFLYER_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";
    /**
     * Passed to setDebugLog during init; false keeps the SDK's own debug logging off.
     */
    public static final boolean DEBUG_LOG = false;
    public static final String ONE_LINK_TEMPLATE_ID_KEY = "ONE_LINK_TEMPLATE_ID";
    public static final String REFERRER_UID_KEY = "af_referrer_uid";
    public static final String CHANNEL_KEY = "channel";

    // AF Event name
    public static final String LOGIN_EVENT = "login";
    /**
     * These strings are the event names given to logEvent, so changing a value changes the name
     * the SDK records for that event.
     */
    public static final String REGISTER_EVENT = "register";
    public static final String LOGOUT_EVENT = "logout";
    public static final String PLAY_SONG_EVENT = "play_song";
    public static final String ADD_TO_PLAYLIST_EVENT = "add_to_playlist";
    public static final String ADD_FAVOURITE_EVENT = "add_favourite";
    public static final String REMOVE_FAVORITE_EVENT = "remove_favorite";
    public static final String SEARCH_SONG_EVENT = "search_song";
    public static final String SHARE_SONG_EVENT = "share_song";

    /**
     * Purchase events cover choosing, success and failure, once for paid packages and once for
     * free trials. All of them send pid, product name, duration and amount, and the success events
     * also send start and end dates.
     */
    public static final String CHOOSE_BUY_PACKAGE_EVENT = "choose_buy_package";
    public static final String SUCCESS_BUY_PACKAGE_EVENT = "success_buy_package";
    public static final String FAILED_BUY_PACKAGE_EVENT = "failed_buy_package";
    public static final String SUCCESS_BUY_FREE_TRIAL_EVENT = "success_buy_free_trial";
    public static final String FAILED_BUY_FREE_TRIAL_EVENT = "failed_buy_free_trial";
    public static final String CHOOSE_BUY_FREE_TRIAL_EVENT = "choose_buy_free_trial";

    // AF Event property
    public static final String LOGIN_TYPE_KEY = "login_type";
    /**
     * Map keys for event properties. Changing a value renames that attribute in every payload that
     * uses it.
     */
    public static final String LOGIN_NUMBER_KEY = "login_number";
    public static final String PREMIUM_USER_KEY = "premium_user";
    public static final String REGISTER_NUMBER_KEY = "register_number";
    public static final String PLAYLIST_NAME_KEY = "playlist_name";
    public static final String SONG_NAME_KEY = "song_name";
    public static final String ALBUM_NAME_KEY = "album_name";
    public static final String ARTIST_NAME_KEY = "artist_name";
    public static final String GENRE_NAME_KEY = "genre_name";
    public static final String SHARE_VIA_KEY = "share_via";
    public static final String PID_KEY = "pid";
    public static final String KEYWORD_KEY = "keyword";
    public static final String PRODUCT_NAME_KEY = "product_name";
    public static final String DURATION_KEY = "duration";
    public static final String AMOUNT_KEY = "amount";
    public static final String START_DATE_KEY = "start_date";
    public static final String END_DATE_KEY = "end_date";


    /**
     * Receives a non-empty deep-link value together with the full SDK result. It is called from
     * inside the SDK listener registered in initAppsFlyer.
     */
    public interface DeepLinkHandler {
        void onDeepLink(String deepLink, DeepLinkResult result);
    }

    /**
     * Both the push deep-link path and the deep-link listener are registered before init and
     * start, so a link the SDK resolves at start reaches the listener. The customer user id is set
     * before start, so the start call already carries it. A null handler is allowed; links are
     * then only logged.
     */
    public static void initAppsFlyer(Context context, DeepLinkHandler deepLinkHandler) {
        // Names the push payload key that holds a deep link, so pushes carrying it are resolved
        // through the same listener.
        AppsFlyerLib.getInstance().addPushNotificationDeepLinkPath("af_push_link");

        AppsFlyerLib.getInstance().subscribeForDeepLink(new DeepLinkListener() {
            @Override
            public void onDeepLinking(@NonNull DeepLinkResult deepLinkResult) {
                DeepLinkResult.Status dlStatus = deepLinkResult.getStatus();
                // FOUND logs the link and routes it, NOT_FOUND only logs, and any other status is
                // treated as an error whose details are logged.
                if (dlStatus == DeepLinkResult.Status.FOUND) {
                    Logger.log(TAG, "Deep link found");

                    DeepLink deepLinkObj = deepLinkResult.getDeepLink();
                    if (null != deepLinkObj) {
                        // toString is guarded; if it throws, the callback returns without routing
                        // anything.
                        try {
                            Logger.log(TAG, "The DeepLink data is: " + deepLinkObj.toString());
                        } catch (Exception e) {
                            Logger.log(TAG, "DeepLink data came back null");
                            return;
                        }

                        // The deferred and direct cases are only logged differently; both go on to
                        // the same routing below.
                        if (deepLinkObj.isDeferred()) {
                            Logger.log(TAG, "This is a deferred deep link");
                        } else {
                            Logger.log(TAG, "This is a direct deep link");
                        }

                        // read key custom parameter

                        String deepLinkValue;
                        // This try also wraps the handler call. An exception thrown inside
                        // onDeepLink is therefore caught here and logged as missing data rather
                        // than reaching the SDK.
                        try {
                            deepLinkValue = deepLinkObj.getDeepLinkValue();
                            Logger.log(TAG, "The DeepLink will route to: " + deepLinkValue);

                            // Null or empty values are dropped, so the handler only ever receives
                            // a usable route string.
                            if (!TextUtils.isEmpty(deepLinkValue)) {

                                if (null != deepLinkHandler) {
                                    deepLinkHandler.onDeepLink(deepLinkValue, deepLinkResult);
                                }
                            }
                        } catch (Exception e) {
                            Logger.log(TAG, "not found in DeepLink data");
                            return;
                        }
                    }
                } else if (dlStatus == DeepLinkResult.Status.NOT_FOUND) {
                    Logger.log(TAG, "Deep link not found");
                } else {
                    DeepLinkResult.Error dlError = deepLinkResult.getError();
                    Logger.log(TAG, "There was an error getting Deep Link data: " + dlError.toString());
                }
            }
        });

        // The second argument is the conversion-data listener; passing null means no install
        // attribution callback is received here.
        AppsFlyerLib.getInstance().init(APPSFLYER_DEV_KEY, null, context);
        AppsFlyerLib.getInstance().setDebugLog(DEBUG_LOG);

        // Runs before start so a stored non-zero user id is attached to the session that start
        // begins.
        applyCustomerUserId();

        AppsFlyerLib.getInstance().start(context);
    }

    /**
     * A null queue sends nothing. Song fields are copied as they are, so a missing name goes into
     * the map as a null value.
     */
    public static void logAddFavourite(Context context, SongQueue songQueue) {
        if (songQueue == null) return;

        Map<String, Object> properties = new HashMap<>();
        properties.put(SONG_NAME_KEY, songQueue.getSongName());
        properties.put(ALBUM_NAME_KEY, songQueue.getAlbumName());
        properties.put(ARTIST_NAME_KEY, songQueue.getArtistName());
        properties.put(GENRE_NAME_KEY, songQueue.getGenreName());
        // The premium flag is read when the event is logged, not when the song was queued.
        properties.put(PREMIUM_USER_KEY, UserOffline.isPremiumNotExpired() ? "yes" : "no");

        AppsFlyerLib.getInstance().logEvent(context, ADD_FAVOURITE_EVENT, properties);

        // Mirrors the exact payload sent to the SDK into the local log under TAG.
        Logger.log(TAG, ADD_FAVOURITE_EVENT + " : " + AppUtil.formatMap(properties));
    }


    /**
     * Only playlistName is guarded; a null songName is still sent as a null value.
     */
    public static void logAddToPlaylist(Context context, String playlistName, String songName) {
        if (playlistName == null) return;

        Map<String, Object> properties = new HashMap<>();
        properties.put(PLAYLIST_NAME_KEY, playlistName);
        properties.put(SONG_NAME_KEY, songName);
        properties.put(PREMIUM_USER_KEY, UserOffline.isPremiumNotExpired() ? "yes" : "no");

        AppsFlyerLib.getInstance().logEvent(context, ADD_TO_PLAYLIST_EVENT, properties);

        Logger.log(TAG, ADD_TO_PLAYLIST_EVENT + " : " + AppUtil.formatMap(properties));
    }

    /**
     * Skips the event when pid is null. Duration is sent as text with " hari" appended, so 30
     * becomes "30 hari", while amount stays an Integer.
     */
    public static void logChooseBuyPackage(Context context, String pid, String productName,
                                           int duration, int amount) {
        if (pid == null) return;

        Map<String, Object> properties = new HashMap<>();
        properties.put(PID_KEY, pid);
        properties.put(PRODUCT_NAME_KEY, productName);
        properties.put(DURATION_KEY, duration + " hari");
        properties.put(AMOUNT_KEY, amount);

        AppsFlyerLib.getInstance().logEvent(context, CHOOSE_BUY_PACKAGE_EVENT, properties);

        Logger.log(TAG, CHOOSE_BUY_PACKAGE_EVENT + " : " + AppUtil.formatMap(properties));
    }

    /**
     * Same payload and null rule as logChooseBuyPackage, recorded under the free-trial event name.
     */
    public static void logChooseBuyFreeTrial(Context context, String pid, String productName,
                                             int duration, int amount) {
        if (pid == null) return;

        Map<String, Object> properties = new HashMap<>();
        properties.put(PID_KEY, pid);
        properties.put(PRODUCT_NAME_KEY, productName);
        properties.put(DURATION_KEY, duration + " hari");
        properties.put(AMOUNT_KEY, amount);

        AppsFlyerLib.getInstance().logEvent(context, CHOOSE_BUY_FREE_TRIAL_EVENT, properties);

        Logger.log(TAG, CHOOSE_BUY_FREE_TRIAL_EVENT + " : " + AppUtil.formatMap(properties));
    }

    /**
     * Same payload and null rule as logChooseBuyPackage, recorded as a failed package purchase.
     */
    public static void logFailedBuyPackage(Context context, String pid, String productName,
                                           int duration, int amount) {
        if (pid == null) return;

        Map<String, Object> properties = new HashMap<>();
        properties.put(PID_KEY, pid);
        properties.put(PRODUCT_NAME_KEY, productName);
        properties.put(DURATION_KEY, duration + " hari");
        properties.put(AMOUNT_KEY, amount);

        AppsFlyerLib.getInstance().logEvent(context, FAILED_BUY_PACKAGE_EVENT, properties);

        Logger.log(TAG, FAILED_BUY_PACKAGE_EVENT + " : " + AppUtil.formatMap(properties));
    }

    /**
     * Same payload and null rule as logChooseBuyPackage, recorded as a failed free-trial purchase.
     */
    public static void logFailedBuyFreeTrial(Context context, String pid, String productName,
                                             int duration, int amount) {
        if (pid == null) return;

        Map<String, Object> properties = new HashMap<>();
        properties.put(PID_KEY, pid);
        properties.put(PRODUCT_NAME_KEY, productName);
        properties.put(DURATION_KEY, duration + " hari");
        properties.put(AMOUNT_KEY, amount);

        AppsFlyerLib.getInstance().logEvent(context, FAILED_BUY_FREE_TRIAL_EVENT, properties);

        Logger.log(TAG, FAILED_BUY_FREE_TRIAL_EVENT + " : " + AppUtil.formatMap(properties));
    }

    /**
     * Has no null guard. The premium flag comes from the caller rather than UserOffline, so it
     * reflects whatever state the caller passes at login.
     */
    public static void logLogin(Context context, String loginType, String loginNumber,
                                boolean isPremiumUser) {
        Map<String, Object> properties = new HashMap<>();
        properties.put(LOGIN_TYPE_KEY, loginType);
        properties.put(LOGIN_NUMBER_KEY, loginNumber);
        properties.put(PREMIUM_USER_KEY, isPremiumUser ? "yes" : "no");

        AppsFlyerLib.getInstance().logEvent(context, LOGIN_EVENT, properties);

        Logger.log(TAG, LOGIN_EVENT + " : " + AppUtil.formatMap(properties));
    }

    /**
     * The only property is the premium flag, read from UserOffline at the moment of the call.
     */
    public static void logLogout(Context context) {
        Map<String, Object> properties = new HashMap<>();
        properties.put(PREMIUM_USER_KEY, UserOffline.isPremiumNotExpired() ? "yes" : "no");

        AppsFlyerLib.getInstance().logEvent(context, LOGOUT_EVENT, properties);

        Logger.log(TAG, LOGOUT_EVENT + " : " + AppUtil.formatMap(properties));
    }

    public static void logPlaySong(Context context, SongQueue songQueue) {
        if (songQueue == null) return;

        Map<String, Object> properties = new HashMap<>();
        properties.put(SONG_NAME_KEY, songQueue.getSongName());
        properties.put(ALBUM_NAME_KEY, songQueue.getAlbumName());
        properties.put(ARTIST_NAME_KEY, songQueue.getArtistName());
        properties.put(GENRE_NAME_KEY, songQueue.getGenreName());
        properties.put(PREMIUM_USER_KEY, UserOffline.isPremiumNotExpired() ? "yes" : "no");

        AppsFlyerLib.getInstance().logEvent(context, PLAY_SONG_EVENT, properties);

        Logger.log(TAG, PLAY_SONG_EVENT + " : " + AppUtil.formatMap(properties));
    }

    /**
     * Sends only the registration number, with no premium flag and no null guard.
     */
    public static void logRegister(Context context, String registerNumber) {
        Map<String, Object> properties = new HashMap<>();
        properties.put(REGISTER_NUMBER_KEY, registerNumber);

        AppsFlyerLib.getInstance().logEvent(context, REGISTER_EVENT, properties);

        Logger.log(TAG, REGISTER_EVENT + " : " + AppUtil.formatMap(properties));
    }

    /**
     * Payload matches logAddFavourite, so both events can be compared per song.
     */
    public static void logRemoveFavorite(Context context, SongQueue songQueue) {
        if (songQueue == null) return;

        Map<String, Object> properties = new HashMap<>();
        properties.put(SONG_NAME_KEY, songQueue.getSongName());
        properties.put(ALBUM_NAME_KEY, songQueue.getAlbumName());
        properties.put(ARTIST_NAME_KEY, songQueue.getArtistName());
        properties.put(GENRE_NAME_KEY, songQueue.getGenreName());
        properties.put(PREMIUM_USER_KEY, UserOffline.isPremiumNotExpired() ? "yes" : "no");

        AppsFlyerLib.getInstance().logEvent(context, REMOVE_FAVORITE_EVENT, properties);

        Logger.log(TAG, REMOVE_FAVORITE_EVENT + " : " + AppUtil.formatMap(properties));
    }

    /**
     * A null keyword sends nothing; an empty keyword is still logged.
     */
    public static void logSearchSong(Context context, String keyword) {
        if (keyword == null) return;

        Map<String, Object> properties = new HashMap<>();
        properties.put(KEYWORD_KEY, keyword);
        properties.put(PREMIUM_USER_KEY, UserOffline.isPremiumNotExpired() ? "yes" : "no");

        AppsFlyerLib.getInstance().logEvent(context, SEARCH_SONG_EVENT, properties);

        Logger.log(TAG, SEARCH_SONG_EVENT + " : " + AppUtil.formatMap(properties));
    }

    /**
     * Song fields match the favourite events, and shareVia is added last; a null shareVia is still
     * put into the map.
     */
    public static void logShareSong(Context context, SongQueue songQueue, String shareVia) {
        if (songQueue == null) return;

        Map<String, Object> properties = new HashMap<>();
        properties.put(SONG_NAME_KEY, songQueue.getSongName());
        properties.put(ALBUM_NAME_KEY, songQueue.getAlbumName());
        properties.put(ARTIST_NAME_KEY, songQueue.getArtistName());
        properties.put(GENRE_NAME_KEY, songQueue.getGenreName());
        properties.put(PREMIUM_USER_KEY, UserOffline.isPremiumNotExpired() ? "yes" : "no");
        properties.put(SHARE_VIA_KEY, shareVia);

        AppsFlyerLib.getInstance().logEvent(context, SHARE_SONG_EVENT, properties);

        Logger.log(TAG, SHARE_SONG_EVENT + " : " + AppUtil.formatMap(properties));
    }

    /**
     * Extends the choose-package payload with start and end dates, passed through unchanged as
     * strings.
     */
    public static void logSuccessBuyPackage(Context context, String pid, String productName,
                                            int duration, int amount, String startDate, String endDate) {
        if (pid == null) return;

        Map<String, Object> properties = new HashMap<>();
        properties.put(PID_KEY, pid);
        properties.put(PRODUCT_NAME_KEY, productName);
        properties.put(DURATION_KEY, duration + " hari");
        properties.put(AMOUNT_KEY, amount);
        properties.put(START_DATE_KEY, startDate);
        properties.put(END_DATE_KEY, endDate);

        AppsFlyerLib.getInstance().logEvent(context, SUCCESS_BUY_PACKAGE_EVENT, properties);

        Logger.log(TAG, SUCCESS_BUY_PACKAGE_EVENT + " : " + AppUtil.formatMap(properties));
    }

    /**
     * Same payload as logSuccessBuyPackage, recorded under the free-trial success event.
     */
    public static void logSuccessBuyFreeTrial(Context context, String pid, String productName,
                                              int duration, int amount, String startDate, String endDate) {
        if (pid == null) return;

        Map<String, Object> properties = new HashMap<>();
        properties.put(PID_KEY, pid);
        properties.put(PRODUCT_NAME_KEY, productName);
        properties.put(DURATION_KEY, duration + " hari");
        properties.put(AMOUNT_KEY, amount);
        properties.put(START_DATE_KEY, startDate);
        properties.put(END_DATE_KEY, endDate);

        AppsFlyerLib.getInstance().logEvent(context, SUCCESS_BUY_FREE_TRIAL_EVENT, properties);

        Logger.log(TAG, SUCCESS_BUY_FREE_TRIAL_EVENT + " : " + AppUtil.formatMap(properties));
    }

    /**
     * Forwards to the SDK only when the launching intent has an extras bundle; intents without
     * extras are ignored.
     */
    public static void handlePushIntent(Activity activity) {
        Bundle extras = activity.getIntent().getExtras();
        if (extras != null) {
            AppsFlyerLib.getInstance().sendPushNotificationData(activity);
        }
    }

    /**
     * A user id of 0 counts as no user and leaves any earlier id untouched. Otherwise the id is
     * sent as a decimal string, so 42 becomes "42".
     */
    public static void applyCustomerUserId() {
        int userId = LMApplication.getInstance().getUserId();

        if (userId != 0) {
            AppsFlyerLib.getInstance().setCustomerUserId(String.valueOf(userId));
        }
    }
}
