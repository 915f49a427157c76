/*
 * Sends the app's analytics: custom events and user properties to Firebase Analytics, plus screens
 * and events to a Google Analytics tracker when one exists. Most log methods fill a Bundle and
 * call logEvent2, which drops the event when offline or unnamed, adds the user id and an encrypted
 * email, then calls pushEvent. pushEvent passes the parameters through HanselTracker, copies the
 * map it returns back into the bundle and logs the result to Firebase. The set methods funnel into
 * setUserProperty, which skips empty keys or values. The shared state is one lazily created
 * FirebaseAnalytics instance, and the methods near the end forward to the others under alternate
 * names.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.obdato.musik.LMApplication;
import com.obdato.musik.database.AlbumOffline;
import com.obdato.musik.database.AppConfigOffline;
import com.obdato.musik.database.PlaylistOffline;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.Album;
import com.obdato.musik.model.Artist;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.ChannelVideo;
import com.obdato.musik.model.ChartSong;
import com.obdato.musik.model.GoogleProduct;
import com.obdato.musik.model.Playlist;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.model.Song;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.model.SongQueue;
import com.obdato.musik.model.VideoBanner;
import com.obdato.musik.model.VideoEnd;
import com.obdato.musik.model.VideoLive;
import com.obdato.musik.service.LMMusicService;
import com.lorvidor.sdk.MelOnSDK;

import core.base.BaseApplication;

import io.hansel.ujmtracker.HanselTracker;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Analytics {

    /**
     * Keys of the premium purchase events, used by logChooseBuyPremium and its success and failure
     * twins. Changing a value renames that parameter in all three. The free-trial methods spell
     * the same keys as literals, so they are not affected.
     */
    public static final String PRODUCT_NAME = "product_name";
    public static final String PRODUCT_PRICE = "product_price";
    public static final String USER_ID = "user_id";
    public static final String SOURCE_NAME = "source_name";
    public static final String CAMPAIGN_NAME = "campaign_name";
    public static final String MERCHANT_ID = "merchant_id";
    /**
     * Tag passed to every Logger call in this class; the Google Analytics methods log under their
     * own tag through AppLog.
     */
    public static final String TAG = "FirebaseAnalytics";
    /**
     * The two carrier labels. Only logQueueErrorEvent uses these constants; setUserConnection and
     * setUserMembershipType write the same text as literals, so changing the constants alone
     * leaves those two properties as they are.
     */
    public static final String TELKOMSEL = "Telkomsel";
    public static final String NON_TELKOMSEL = "Non Telkomsel";
    /**
     * Keys of the snake_case song schema. logAddToQueue, logShareClicked and logShareEvent use
     * these constants; the other song methods spell the same keys as literals, and the camel-case
     * builders use different keys altogether.
     */
    public static final String SONG_ID = "song_id";
    public static final String SONG_TITLE = "song_title";
    /**
     * Sent as song_category for every song in the snake_case events, whatever the song actually
     * is.
     */
    public static final String POPULAR_SONG = "Popular Song";
    public static final String SONG_CATEGORY = "song_category";
    public static final String ALBUM_TITLE = "album_title";
    public static final String ARTIST_NAME = "artist_name";
    public static final String PLAYLIST_TITLE = "playlist_title";
    public static final String GENRE = "genre";
    public static final String SONG_DURATION = "song_duration";
    /**
     * Error keys; logQueueErrorEvent uses the constants, while logSongError and logErrorEvent
     * write the same text as literals.
     */
    public static final String ERROR_NAME = "error_name";
    public static final String ERROR_CODE = "error_code";
    public static final String ERROR_DESCRIPTION = "error_description";
    public static final String SUBSCRIPTION_DURATION = "subscription_duration";
    /**
     * Keys of the video events, in camel case unlike the song schema; each video event sets all of
     * them plus a literal videoFullscreen key.
     */
    public static final String VIDEO_TITLE = "videoTitle";
    public static final String VIDEO_CATEGORY = "videoCategory";
    public static final String VIDEO_VIEWS = "videoViews";
    public static final String UNIQUE_VIDEO_VIEWS = "uniqueVideoViews";
    public static final String VIDEO_WATCH_TIME = "videoWatchTime";
    /**
     * Watch-time text for videos whose progress is not reported: live and channel videos in every
     * video event, and every video in logVideoPlay.
     */
    public static final String ZERO_TIME = "00:00:00";
    public static final String VIDEO_COMPLETION = "videoCompletion";
    public static final String VIDEO_PAUSE = "videoPause";

    public static final String CONNECTION_TIMEOUT = "connection_timeout";
    public static final String PRODUCT_ID = "product_id";
    /**
     * Cached FirebaseAnalytics instance; it stays null until getFirebaseAnalytics first runs, so
     * code goes through that getter rather than reading the field.
     */
    public static FirebaseAnalytics analytics;

    /**
     * Records the option chosen in an account setting section; timeStamp is the current epoch time
     * in milliseconds, written as decimal text.
     */
    public static void logAccountSetting(String time, String setting) {
        final Bundle bundle = new Bundle();
        bundle.putString("timeStamp", String.valueOf(System.currentTimeMillis()));
        bundle.putString("selectedOption", time);
        bundle.putString("sectionName", setting);
        logEvent2("accountSetting", bundle);
    }


    /**
     * An empty or null playlist name drops the event; position and category pass through
     * unchecked, so either may arrive empty or null.
     */
    public static void logPlaylistLoad(String playlistName, String position, String category) {
        if (!TextUtils.isEmpty(playlistName)) {
            final Bundle bundle = new Bundle();
            bundle.putString("playlist_name", playlistName);
            bundle.putString("playlist_position", position);
            bundle.putString("content_category", category);
            logEvent2("playlist_load", bundle);
        }
    }

    /**
     * Same keys as logPlaylistLoad plus the name of the list the playlist was shown in, sent as
     * playlist_click.
     */
    public static void logPlaylistClick(String playlistName, String position, String category, String listName) {
        if (TextUtils.isEmpty(playlistName))
            return;

        final Bundle bundle = new Bundle();
        bundle.putString("playlist_name", playlistName);
        bundle.putString("playlist_position", position);
        bundle.putString("content_category", category);
        bundle.putString("playlist_list_name", listName);
        logEvent2("playlist_click", bundle);
    }


    /**
     * Both names are required. playerload_success is also the podcast success event; the two are
     * told apart only by carrying radio_name or podcast_name.
     */
    public static void logRadioPlayerLoadSuccess(String screenName, String radioName) {
        if (!TextUtils.isEmpty(radioName) && !TextUtils.isEmpty(screenName)) {
            final Bundle bundle = new Bundle();
            bundle.putString("radio_name", radioName);
            bundle.putString("screen_name", screenName);
            logEvent2("playerload_success", bundle);
        }
    }

    /**
     * Failure twin of logRadioPlayerLoadSuccess, with the same rule that both names must be
     * nonempty.
     */
    public static void logRadioPlayerLoadFailed(String screenName, String radioName) {
        if (!TextUtils.isEmpty(radioName) && !TextUtils.isEmpty(screenName)) {
            final Bundle bundle = new Bundle();
            bundle.putString("radio_name", radioName);
            bundle.putString("screen_name", screenName);
            logEvent2("playerload_failed", bundle);
        }
    }

    /**
     * Podcast variant of the player-load events, keyed by podcast_name under the same event names
     * the radio methods use.
     */
    public static void logPodcastPlayerLoadSuccess(String screenName, String podcastName) {
        if (!TextUtils.isEmpty(podcastName) && !TextUtils.isEmpty(screenName)) {
            final Bundle bundle = new Bundle();
            bundle.putString("podcast_name", podcastName);
            bundle.putString("screen_name", screenName);
            logEvent2("playerload_success", bundle);
        }
    }

    /**
     * Failure twin of logPodcastPlayerLoadSuccess, sent as playerload_failed.
     */
    public static void logPodcastPlayerLoadFailed(String screenName, String podcastName) {
        if (!TextUtils.isEmpty(podcastName) && !TextUtils.isEmpty(screenName)) {
            final Bundle bundle = new Bundle();
            bundle.putString("podcast_name", podcastName);
            bundle.putString("screen_name", screenName);
            logEvent2("playerload_failed", bundle);
        }
    }


    public static void setUserAge(UserOffline user) {
        if (user == null)
            return;

        // The year difference from the stored birthday. If it comes back empty, setUserProperty
        // skips it.
        setUserProperty("user_age",
                DateUtils2.getYearDifferenceFromNow(user.birthday));
    }

    public static void setUserGender(UserOffline user) {
        if (user == null)
            return;

        // A single space is used because setUserProperty skips empty values. An empty gender
        // would otherwise leave the previous property in place instead of overwriting it.
        setUserProperty("user_gender",
                !TextUtils.isEmpty(user.gender) ? user.gender : " ");
    }

    /**
     * Reads the current user itself and sends both counts as decimal text; a count of zero becomes
     * "0", which is nonempty and therefore still set.
     */
    public static void setFollowCounts() {
        final UserOffline user = UserOffline.getCurrentUser();
        if (user == null)
            return;

        setUserProperty("following_count", String.valueOf(user.followingNumber));
        setUserProperty("followers_count", String.valueOf(user.followerNumber));
    }

    /**
     * Always reports MSISDN, regardless of any user state.
     */
    public static void setSignUpMethod() {
        setUserProperty("sign_up_method", "MSISDN");
    }

    /**
     * Overwrites the property with the date of the current call, as formatted by
     * DateUtils2.formatMillisAsDate.
     */
    public static void setLastUseDate() {
        setUserProperty("last_use_date",
                DateUtils2.formatMillisAsDate(System.currentTimeMillis()));
    }

    /**
     * Reports the app's total traffic as one megabyte figure, adding the bytes sent and received
     * for this process's uid since boot.
     */
    public static void setDataConsumption() {
        // UID = User ID Linux yang biasanya digunakan oleh Application
        int uid = android.os.Process.myUid();

        long uploadBytes = TrafficStats.getUidTxBytes(uid);
        // TrafficStats returns a negative UNSUPPORTED value when counting is unavailable; clamping
        // each side to 0 keeps the sum from going below zero.
        uploadBytes = uploadBytes >= 0 ? uploadBytes : 0;

        long downloadBytes = TrafficStats.getUidRxBytes(uid);
        downloadBytes = downloadBytes >= 0 ? downloadBytes : 0;

        // Example: 1,048,576 bytes sent plus 524,288 received is 1,572,864 bytes, which
        // formatMegabytes turns into "1.5MB".
        setUserProperty("data_consumption", formatMegabytes(uploadBytes + downloadBytes));
    }

    /**
     * Divides by 1,048,576 and formats with grouping and up to three decimals, the symbols
     * following the default locale: 5,242,880,000 bytes gives "5,000MB". Zero or negative input
     * returns "0" with no unit, while a tiny positive count such as 100 bytes (about 0.0001 MB)
     * rounds to "0MB".
     */
    public static String formatMegabytes(long bytes) {
        double megaBytes = bytes / (1024.0 * 1024.0);

        DecimalFormat df = new DecimalFormat("###,##0.###");

        String result = "0";
        if (megaBytes > 0) {
            result = df.format(megaBytes) + "MB";
        }

        return result;
    }

    /**
     * Premium or Freemium, taken from UserOffline.isPremium(); getUserType below uses
     * isPremiumNotExpired instead and adds a Guest case.
     */
    public static void setMembershipType() {
        setUserProperty("membership_type",
                UserOffline.isPremium()
                        ? "Premium"
                        : "Freemium");
    }

    /**
     * Reports 0, 7 or 30. Only a premium subscriber whose yyyyMMdd start and end dates both parse,
     * and whose end lies in the future, gets a nonzero value: 30 when at least 30 whole days
     * remain, otherwise 7. Example: an end date 45 days ahead gives 45 and so 30; 10 days ahead
     * gives 7; an end date already past gives 0.
     */
    public static void setSubscriptionDuration() {
        final UserOffline user = UserOffline.getCurrentUser();
        if (user == null)
            return;

        int duration = 0;

        if (user.isPremiumSubscriber()) {
            final Date startDate = DateUtils2.parseDateStartOfDay(user.useStartDate, "yyyyMMdd");
            final Date endDate = DateUtils2.parseDateEndOfDay(user.useEndDate, "yyyyMMdd");

            final boolean valid = (startDate != null && endDate != null);
            if (valid) {
                // Measured from now to the end of the end day; the start date only has to parse
                // and takes no part in the arithmetic.
                final long diffInMillis = endDate.getTime() - new Date().getTime();
                if (diffInMillis > 0) {
                    final long freeTrialDuration = 30;
                    // Integer division counts whole days, so 29 days and 23 hours gives 29 and
                    // therefore 7.
                    duration = (diffInMillis / (1000 * 60 * 60 * 24)) >= freeTrialDuration
                            ? (int) freeTrialDuration
                            : 7;
                }
            }
        }

        setUserProperty("subscription_duration", String.valueOf(duration));
    }

    /**
     * Wi-Fi takes precedence; only on other connections is one of the two carrier labels chosen,
     * from AppUtils2's check of user.msisdn.
     */
    public static void setUserConnection(UserOffline user) {
        if (user == null)
            return;

        String cnx = "";
        if (AppUtils2.isWifiConnected(BaseApplication.getAppContext()))
            cnx = "wifi";
        else
            cnx = AppUtils2.isTelkomselNumber(user.msisdn) ? "Telkomsel" : "Non Telkomsel";

        setUserProperty("user_connection", cnx);
    }

    /**
     * Same carrier labels as setUserConnection but without the Wi-Fi case, so it depends on the
     * number and not on the current network.
     */
    public static void setUserMembershipType(UserOffline user) {
        if (user == null)
            return;

        setUserProperty("user_membership_type",
                AppUtils2.isTelkomselNumber(user.msisdn) ? "Telkomsel" : "Non Telkomsel");
    }

    /**
     * An empty city returns early, leaving any earlier user_city value in place.
     */
    public static void setUserCity(String city) {
        if (TextUtils.isEmpty(city))
            return;

        setUserProperty("user_city", city);
    }

    /**
     * Any stored language other than the SDK's English value counts as Indonesia; a missing or
     * empty preference reports English. An exception, for example from the preference lookup, is
     * printed and the property keeps its old value.
     */
    public static void setUserLanguage() {
        try {
            String languageApp = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.APP_LANG);
            boolean isBahasa = languageApp != null && !languageApp.equals("") && !languageApp.equals(MelOnSDK.Language.ENGLISH.toString());

            setUserProperty("user_language",
                    isBahasa
                            ? "Indonesia"
                            : "English");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Central path for events, in this order: network check, then the name and bundle check, then
     * addUserInfo, then pushEvent. Offline events are dropped here, not queued. Any exception from
     * the tracker or Firebase is caught and only logged, so callers never see a failure.
     */
    public static void logEvent2(String eventName, Bundle bundle) {
        if (!isAnalyticsEnabled())
            return;

        try {
            if (TextUtils.isEmpty(eventName) || bundle == null) {
                return;
            }

            // Mutates the caller's bundle: keys named user_id or encrypted_msisdn are overwritten,
            // so the text user_id that the purchase methods set is replaced by the int from
            // LMApplication.
            addUserInfo(bundle);

            pushEvent(eventName, bundle);

            Logger.log(TAG, "pushEvent: " + eventName + " - " + bundle.toString());
        } catch (Exception e) {
            Logger.log(TAG, "log event failed");
        }
    }

    /**
     * Gated and guarded like logEvent2. An empty value returns silently, so a property can only be
     * overwritten with nonempty text through this method, never cleared.
     */
    public static void setUserProperty(String key, String value) {
        if (!isAnalyticsEnabled()) {
            return;
        }

        try {
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                return;
            }

            getFirebaseAnalytics().setUserProperty(key, value);
            Logger.log(TAG, "pushUserProperty: " + key + " - " + value);
        } catch (Exception e) {
            Logger.log(TAG, "set user property failed");
        }
    }

    /**
     * Map variant of logEvent2 with the same checks; mapToBundle turns the values into text, and
     * no user info is added before pushEvent.
     */
    public static void logEventMap(String eventName, Map<String, Object> params) {
        if (!isAnalyticsEnabled())
            return;

        try {
            if (TextUtils.isEmpty(eventName) || params == null) {
                return;
            }

            final Bundle bundle = mapToBundle(params);
            pushEvent(eventName, bundle);

            Logger.log(TAG, "pushEvent: " + eventName);
        } catch (Exception e) {
            Logger.log(TAG, "log event failed");
        }
    }

    /**
     * Every value becomes its String.valueOf text, so Integer 3 becomes "3" and null becomes
     * "null"; a null or empty map yields an empty bundle.
     */
    public static Bundle mapToBundle(Map<String, Object> params) {
        final Bundle bundle = new Bundle();

        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                bundle.putString(e.getKey(), String.valueOf(e.getValue()));
            }
        }

        return bundle;
    }

    /**
     * Stores user_id as an int and, under encrypted_msisdn, the encrypted user email from
     * LMApplication as text; a null bundle is ignored.
     */
    public static void addUserInfo(Bundle bundle) {
        if (bundle != null) {
            bundle.putInt(USER_ID, LMApplication.getInstance().getUserId());
            bundle.putString("encrypted_msisdn",
                    AppUtils2.encrypt(LMApplication.getInstance().getUserEmail()));
        }
    }

    /**
     * The single gate for logEvent2, setUserProperty, logEventMap and logScreenView: true exactly
     * when NetworkUtils reports a network.
     */
    public static boolean isAnalyticsEnabled() {
        if (!NetworkUtils.isNetworkAvailable()) {
            return false;
        }

        return true;
    }



    /*
     * NetCore Event Tracking
     */

    public static void pushEvent(String eventName, Bundle bundle) {
        // A null bundle becomes an empty one, so the tracker always receives a map and Firebase a
        // parameter bundle.
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Copies every entry, whatever its type, into a HashMap because the tracker takes a map
        // rather than a Bundle.
        HashMap<String, Object> properties = new HashMap<>();
        for (String key : bundle.keySet()) {
            properties.put(key, bundle.get(key));
        }
        // the tracker may return extra properties that are merged back before logging to Firebase
        HashMap<String, Object> finalProperties = HanselTracker.logEvent(eventName, "fbs", properties);
        // Each returned entry is written back as text into the same bundle, replacing keys of the
        // same name before the Firebase call.
        for (String key : finalProperties.keySet()) {
            bundle.putString(key, (String) finalProperties.get(key));
        }
        Logger.log(TAG, "properties event netcore " + bundle);
        getFirebaseAnalytics().logEvent(eventName, bundle);
    }

    /**
     * Camel-case song parameters for a queue entry. playType is "Offline Play" only when AppUtil
     * reports the song downloaded, otherwise "Stream Play". An empty playlist title and an empty
     * resolved genre both become "null", and isRepeat comes from repeatModeLabel.
     */
    public static Bundle buildQueueBundle(SongQueue queue, LMMusicService player) {
        boolean isStream = !AppUtil.isSongDownloaded(queue.getSongId());
        String playListTitle = !TextUtils.isEmpty(queue.getPlaylistTitle()) ? queue.getPlaylistTitle() : "null";
        String playType = isStream ? "Stream Play" : "Offline Play";
        Bundle bundle = new Bundle();
        bundle.putString("songID", String.valueOf(queue.getSongId()));
        bundle.putString("songTitle", queue.getSongName());
        bundle.putString("sourceSong", queue.getSourcePlaySong());
        bundle.putString("albumTitle", queue.getAlbumName());
        bundle.putString("artistName", queue.getArtistName());
        // The genre text comes from AppUtils2.resolveGenreName with the id and the stored name,
        // then goes through nullIfEmpty. songDuration is the raw playtime, unformatted, unlike in
        // the snake_case events.
        bundle.putString("genre", nullIfEmpty(AppUtils2.resolveGenreName(queue.getGenreId(), queue.getGenreName())));
        bundle.putString("songDuration", String.valueOf(queue.getPlaytime()));
        bundle.putString("playType", playType);
        bundle.putString("playlistTitle", playListTitle);
        bundle.putString("isShuffle", player.isRepeatMode() ? "ON" : "OFF");
        bundle.putString("isRepeat", repeatModeLabel(player));
        return bundle;
    }

    /**
     * The part of buildQueueBundle that needs no player, source or playlist, so it serves any
     * BaseSongModel, including a SongQueue.
     */
    public static Bundle buildSongBundle(BaseSongModel song) {

        boolean isStream = !AppUtil.isSongDownloaded(song.getSongId());
        String playType = isStream ? "Stream Play" : "Offline Play";

        Bundle bundle = new Bundle();
        bundle.putString("songID", String.valueOf(song.getSongId()));
        bundle.putString("songTitle", song.getSongName());
        bundle.putString("albumTitle", song.getAlbumName());
        bundle.putString("artistName", song.getArtistName());
        bundle.putString("genre", nullIfEmpty(AppUtils2.resolveGenreName(song.getGenreId(), song.getGenreName())));
        bundle.putString("songDuration", String.valueOf(song.getPlaytime()));
        bundle.putString("playType", playType);
        return bundle;
    }

    /**
     * Podcast names for the same fields, plus two preferences: playback speed, default 1.0, and
     * the sleep timer, stored in seconds and reported in whole minutes. Example: 150 s gives 150 /
     * 60 = 2, sent as "2 minute"; with no timer set it sends "0 minute".
     */
    public static Bundle buildPodcastBundle(BaseSongModel song) {
        boolean isStream = !AppUtil.isSongDownloaded(song.getSongId());
        float current_podcast_speed = PreferenceManager.getInstance().getFloat(PreferenceManager.PrefKey.PODCAST_PLAYBACK_SPEED, 1.0f);
        int current_timer = PreferenceManager.getInstance().getInt(PreferenceManager.PrefKey.SLEEP_TIMER_IN_SECOND, 0) / 60;
        String playType = isStream ? "Stream Play" : "Offline Play";

        Bundle bundle = new Bundle();
        bundle.putString("episodeID", String.valueOf(song.getSongId()));
        bundle.putString("episodeTitle", song.getSongName());
        bundle.putString("podcasterName", song.getArtistName());
        bundle.putString("genre", nullIfEmpty(AppUtils2.resolveGenreName(song.getGenreId(), song.getGenreName())));
        bundle.putString("episodeDuration", String.valueOf(song.getPlaytime()));
        bundle.putString("playType", playType);
        bundle.putString("podcastSpeed", String.valueOf(current_podcast_speed));
        bundle.putString("sleeptimerDuration", String.valueOf(current_timer) + " minute");
        return bundle;
    }

    /**
     * Same keys as buildQueueBundle, but the fields come from a Song and the source from the
     * caller.
     */
    public static Bundle buildSongBundleWithQueue(Song song, String sourcePlaySong, LMMusicService player) {

        boolean isStream = !AppUtil.isSongDownloaded(song.getSongId());
        String playListTitle = !TextUtils.isEmpty(song.getPlaylistTitle()) ? song.getPlaylistTitle() : "null";
        String playType = isStream ? "Stream Play" : "Offline Play";

        Bundle bundle = new Bundle();
        bundle.putString("songID", String.valueOf(song.getSongId()));
        bundle.putString("songTitle", song.getSongName());
        bundle.putString("sourceSong", sourcePlaySong);
        bundle.putString("albumTitle", song.getAlbumName());
        bundle.putString("artistName", song.getArtistName());
        bundle.putString("genre", nullIfEmpty(AppUtils2.resolveGenreName(song.getGenreId(), song.getGenreName())));
        bundle.putString("songDuration", String.valueOf(song.getPlaytime()));
        bundle.putString("playType", playType);
        bundle.putString("playlistTitle", playListTitle);
        bundle.putString("isShuffle", player.isRepeatMode() ? "ON" : "OFF");
        bundle.putString("isRepeat", repeatModeLabel(player));
        return bundle;
    }

    /**
     * Sends straight to Firebase, skipping the network check, user info and tracker pass that
     * logEvent2 applies. Both keys and values go through String.valueOf, so a null value arrives
     * as "null".
     */
    public static void logNetcoreEvent(String eventName, HashMap bundle) {
        final Bundle bundleAnalytic = new Bundle();
        for (Object key : bundle.keySet()) {
            bundleAnalytic.putString(String.valueOf(key), String.valueOf(bundle.get(key)));
        }
        Logger.log(TAG, "name event netcore " + eventName);
        Logger.log(TAG, "properties event netcore " + bundleAnalytic);
        getFirebaseAnalytics().logEvent(eventName, bundleAnalytic);
    }

    /**
     * Error fields plus the song's id and title under the caller's event name, which must be
     * nonempty or logEvent2 drops the event.
     */
    public static void logSongError(String eventName, String errorName, String errorCode, String errorDescription, int songId, String songTitle) {
        final Bundle bundle = new Bundle();
        bundle.putString("error_name", errorName);
        bundle.putString("error_code", errorCode);
        bundle.putString("error_description", errorDescription);
        bundle.putString("song_id", String.valueOf(songId));
        bundle.putString("song_title", songTitle);
        logEvent2(eventName, bundle);
    }

    /**
     * Error fields only; logErrorOnly and logFailure below forward here.
     */
    public static void logErrorEvent(String eventName, String errorName, String errorCode, String errorDescription) {
        final Bundle bundle = new Bundle();
        bundle.putString("error_name", errorName);
        bundle.putString("error_code", errorCode);
        bundle.putString("error_description", errorDescription);
        logEvent2(eventName, bundle);
    }

    /**
     * Maps null and empty text to the literal "null", the placeholder the song events use for
     * missing values.
     */
    public static String nullIfEmpty(String string) {
        return !TextUtils.isEmpty(string)
                ? string
                : "null";
    }

    /**
     * Creates the instance on the first call from BaseApplication's context and returns the cached
     * one after that.
     */
    public static FirebaseAnalytics getFirebaseAnalytics() {
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(BaseApplication.getAppContext());
        }

        return analytics;
    }


    /*
     * Screen View Events
     */
    public static void logScreenView(Context activity, String screenName, String screenClass) {
        // Context, screen name and class are all required. The standard screen_view event goes
        // through pushEvent directly, so unlike logEvent2 it gets no user info; ScreenTracker then
        // records the screen load. trackScreen, sendScreenView and logScreen with a context all
        // end here.
        if (!isAnalyticsEnabled())
            return;

        try {
            if (activity == null || TextUtils.isEmpty(screenName) || TextUtils.isEmpty(screenClass)) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass);
            pushEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
            ScreenTracker.trackScreenLoad(BaseApplication.getAppContext(), screenName);

            Logger.log(TAG, "pushScreenName: " + screenName + " - " + screenClass);
        } catch (Exception e) {
            Logger.log(TAG, "set screen name failed");
        }
    }



    /*
     * Track Deep Link Network
     */

    public static void handleDynamicLink(Activity activity, Intent getIntent) {


        // Resolves a dynamic link from the launch intent asynchronously. The success listener is
        // tied to the activity, so the Tasks API drops it if the activity stops first; the failure
        // listener only logs.
        if (getIntent != null && activity != null) {
            FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(getIntent)
                    .addOnSuccessListener(activity, new OnSuccessListener<PendingDynamicLinkData>() {
                        @Override
                        public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                            Uri deepLink = null;
                            // A null result means the intent carried no dynamic link, and nothing
                            // is logged.
                            if (pendingDynamicLinkData != null) {
                                deepLink = pendingDynamicLinkData.getLink();
                                // getQueryParameters returns a list, so each value is sent as the
                                // list's text: ?utm_source=mail gives "[mail]", and a missing
                                // parameter gives "[]".
                                String utmSource = String.valueOf(deepLink.getQueryParameters("utm_source"));
                                String utmMedium = String.valueOf(deepLink.getQueryParameters("utm_medium"));
                                String utmCampaign = String.valueOf(deepLink.getQueryParameters("utm_campaign"));
                                try {
                                    final Bundle bundle = new Bundle();
                                    bundle.putString("source", utmSource);
                                    bundle.putString("medium", utmMedium);
                                    bundle.putString("campaign", utmCampaign);
                                    // The same bundle is logged twice. logEvent2 adds the user
                                    // info to it during the first call, so the bundle already
                                    // carries that info when it goes out as app_open.
                                    logEvent2("campaign_details", bundle);
                                    logEvent2("app_open", bundle);
                                } catch (Exception e) {
                                    Logger.log(TAG, e.getMessage());
                                }
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Logger.logError(TAG, "getDynamicLink:onFailure", e);
                        }
                    });
        }
    }

    /*
     * Search Event
     */
    public static void logSearchBarClick(String locationBtn) {
        final Bundle bundle = new Bundle();
        bundle.putString("screen_name", locationBtn);
        logEvent2("search_bar_click", bundle);
    }

    /**
     * Both values are required; shares search_bar_click with logSearchBarClick but adds
     * menu_section.
     */
    public static void logSearchBarMenuClick(String location, String menu_section) {
        final Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(location) || TextUtils.isEmpty(menu_section))
            return;

        bundle.putString("screen_name", location);
        bundle.putString("menu_section", menu_section);
        logEvent2("search_bar_click", bundle);
    }

    /**
     * Shares the search_query event with logCategorySearch, which sends category in place of
     * query.
     */
    public static void logSearchQuery(String query, String section) {
        try {
            final Bundle bundle = new Bundle();
            bundle.putString("query", query);
            bundle.putString("screen_name", section);
            logEvent2("search_query", bundle);
        } catch (Exception e) {
            Logger.log(TAG, e.getMessage());
        }
    }

    public static void logCategorySearch(String category, String screenName) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("category", category);
            bundle.putString("screen_name", screenName);
            logEvent2("search_query", bundle);
        } catch (Exception e) {
            Logger.log(TAG, e.getMessage());
        }
    }

    /*
     * Login Event
     */
    public static void logLoginSuccess(String location, String loginStatus, String method) {
        // Only loginStatus is checked: an empty one drops the event, while the other values may be
        // empty.
        if (TextUtils.isEmpty(loginStatus))
            return;

        final Bundle bundle = new Bundle();
        bundle.putString("button_name", location);
        bundle.putString("screen_name", loginStatus);
        bundle.putString("login_method", method);
        logEvent2("login_success", bundle);
    }


    public static void logPresentOffer(String itemName, String itemId, String screenName) {
        final Bundle bundle = new Bundle();
        bundle.putString("item_id", itemName);
        bundle.putString("item_name", itemId);
        bundle.putString("item_category", screenName);
        logEvent2("present_offer", bundle);
    }

    /*
     * Others
     */
    public static void logGatewayEntryClick(String location, String section) {
        final Bundle bundle = new Bundle();
        bundle.putString("button_name", location);
        bundle.putString("screen_name", section);
        logEvent2("lmGatewayEntry_click", bundle);
    }


    /**
     * Builds inline the keys that buildSongBundle produces, plus sourceSong, and sends them as
     * listenHitsSong.
     */
    public static void logListenHitsSong(BaseSongModel newSong, String sourcePlaySong) {
        boolean isStream = !AppUtil.isSongDownloaded(newSong.getSongId());
        String playType = isStream ? "Stream Play" : "Offline Play";
        try {
            Bundle bundle = new Bundle();
            bundle.putString("songID", String.valueOf(newSong.getSongId()));
            bundle.putString("songTitle", newSong.getSongName());
            bundle.putString("sourceSong", sourcePlaySong);
            bundle.putString("albumTitle", newSong.getAlbumName());
            bundle.putString("artistName", newSong.getArtistName());
            bundle.putString("genre", nullIfEmpty(AppUtils2.resolveGenreName(newSong.getGenreId(), newSong.getGenreName())));
            bundle.putString("songDuration", String.valueOf(newSong.getPlaytime()));
            bundle.putString("playType", playType);
            logEvent2("listenHitsSong", bundle);
        } catch (Exception e) {
            Logger.log(TAG, e.getMessage());
        }
    }

    /**
     * Snake_case song schema: song_category is always Popular Song and an empty playlist title
     * becomes "null". Genre is the stored name without nullIfEmpty, and song_duration is the
     * playtime multiplied by 1000, then formatted by AppUtils2.formatDuration.
     */
    public static void logListenOfflineSong(Song item, String playlistTitle) {
        if (item != null) {
            final Bundle bundle = new Bundle();
            bundle.putString("song_id", String.valueOf(item.getSongId()));
            bundle.putString("song_title", item.getSongName());
            bundle.putString("song_category", "Popular Song");
            bundle.putString("album_title", item.getAlbumName());
            bundle.putString("artist_name", item.getArtistName());
            bundle.putString("playlist_title", TextUtils.isEmpty(playlistTitle) ? "null" : playlistTitle);
            bundle.putString("genre", item.getGenreName());
            bundle.putString("song_duration", AppUtils2.formatDuration(item.getPlaytime() * 1000));
            logEvent2("listen_offline_song", bundle);
        }
    }

    /**
     * Here playType follows whether AlbumOffline has the album saved, not whether any single song
     * is downloaded.
     */
    public static void logNewRelease(Album newestAlbum) {
        if (newestAlbum != null) {
            final Bundle bundle = new Bundle();
            boolean isStream = !AlbumOffline.isAlbumSaved(newestAlbum.getAlbumId());
            String playType = isStream ? "Stream Play" : "Offline Play";
            bundle.putString("albumTitle", newestAlbum.getAlbumName());
            bundle.putString("artistName", newestAlbum.getMainArtistName());
            bundle.putString("genre", newestAlbum.getGenre());
            bundle.putString("playType", playType);

            logEvent2("newRelease", bundle);
        }
    }

    /**
     * notificationId is AdzanAlarms.baseRequestCode, stored as an int and the same on every call;
     * the action text is fixed.
     */
    public static void logNotificationEngagement() {

        final Bundle bundle = new Bundle();
        bundle.putInt("notificationId", AdzanAlarms.baseRequestCode);
        bundle.putString("notificationAction", "Open notification");
        bundle.putString("timeStamp", String.valueOf(System.currentTimeMillis()));
        logEvent2("notificationEngagement", bundle);
    }

    /**
     * Values pass through exactly as given; logEvent2 checks only the event name and the bundle,
     * never the parameters.
     */
    public static void logProfileView(String premiumDuration, String listeningTime, String popularGenre) {
        final Bundle bundle = new Bundle();
        bundle.putString("premiumDuration", premiumDuration);
        bundle.putString("listeningTime", listeningTime);
        bundle.putString("popularGenre", popularGenre);
        logEvent2("profileView", bundle);
    }

    public static void logBuyTokenClick(String tokenDescription, String tokenPrice) {
        final Bundle bundle = new Bundle();
        bundle.putString("token", tokenDescription);
        bundle.putString("tokenPrice", tokenPrice);
        logEvent2("buyTokenClick", bundle);
    }

    /**
     * The caller picks the event name through tokenSuccess, and the token goes under appreciation
     * rather than under token as in the buy events.
     */
    public static void logAppreciationToken(String tokenSuccess, String tokenDescription, String tokenPrice, String sourceAppreciation) {
        final Bundle bundle = new Bundle();
        bundle.putString("appreciation", tokenDescription);
        bundle.putString("tokenPrice", tokenPrice);
        bundle.putString("sourceAppreciation", sourceAppreciation);
        logEvent2(tokenSuccess, bundle);
    }

    /**
     * First confirmation step; the second step adds provider under the same token, price and
     * payment keys.
     */
    public static void logBuyTokenConfirmation1(String tokenDescription, String tokenPrice, String paymentMethod) {
        final Bundle bundle = new Bundle();
        bundle.putString("token", tokenDescription);
        bundle.putString("tokenPrice", tokenPrice);
        bundle.putString("paymentMethod", paymentMethod);
        logEvent2("buyTokenConfirmation1", bundle);
    }

    public static void logBuyTokenConfirmation2(String tokenDescription, String tokenPrice, String paymentMethod, String provider) {
        final Bundle bundle = new Bundle();
        bundle.putString("token", tokenDescription);
        bundle.putString("tokenPrice", tokenPrice);
        bundle.putString("paymentMethod", paymentMethod);
        bundle.putString("provider", provider);
        logEvent2("buyTokenConfirmation2", bundle);
    }

    public static void logSuccessBuyPackage(String packageDescription, String packagePrice, String paymentMethod) {
        final Bundle bundle = new Bundle();
        bundle.putString("packageName", packageDescription);
        bundle.putString("packagePrice", packagePrice);
        bundle.putString("paymentMethod", paymentMethod);
        logEvent2("successBuyPackage", bundle);
    }


    public static void logSuccessBuyToken(String tokenDescription, String tokenPrice, String paymentMethod, String provider) {
        final Bundle bundle = new Bundle();
        bundle.putString("token", tokenDescription);
        bundle.putString("tokenPrice", tokenPrice);
        bundle.putString("paymentMethod", paymentMethod);
        bundle.putString("provider", provider);
        logEvent2("successBuyToken", bundle);
    }

    /**
     * Each product becomes its own event, so product id P1 gives ChooseBuyFreeTrial_P1. The text
     * user_id set here is replaced by addUserInfo's int during logEvent2.
     */
    public static void logChooseBuyFreeTrial(String productId, String productName, String productPrice) {
        String packageEvent = "ChooseBuyFreeTrial_" + productId;

        final Bundle bundle = new Bundle();
        bundle.putString("product_id", productId);
        bundle.putString("product_name", productName);
        bundle.putString("product_price", productPrice);
        bundle.putString("user_id", String.valueOf(LMApplication.getInstance().getUserId()));

        logEvent2(packageEvent, bundle);
    }

    /**
     * Failure twin of logChooseBuyFreeTrial, named FailedBuyFreeTrial_ followed by the product id.
     */
    public static void logFailedBuyFreeTrial(String productId, String productName, String productPrice) {
        String packageEvent = "FailedBuyFreeTrial_" + productId;

        final Bundle bundle = new Bundle();
        bundle.putString("product_id", productId);
        bundle.putString("product_name", productName);
        bundle.putString("product_price", productPrice);
        bundle.putString("user_id", String.valueOf(LMApplication.getInstance().getUserId()));

        logEvent2(packageEvent, bundle);
    }

    /**
     * Success twin, named SuccessBuyFreeTrial_ followed by the product id.
     */
    public static void logSuccessBuyFreeTrial(String productId, String productName, String productPrice) {
        String packageEvent = "SuccessBuyFreeTrial_" + productId;

        final Bundle bundle = new Bundle();
        bundle.putString("product_id", productId);
        bundle.putString("product_name", productName);
        bundle.putString("product_price", productPrice);
        bundle.putString("user_id", String.valueOf(LMApplication.getInstance().getUserId()));

        logEvent2(packageEvent, bundle);
    }

    /**
     * The event name is choose_buy_premium followed by the subscription number, so 3 gives
     * choose_buy_premium3. Source and campaign are URL-decoded first: "spring%20sale" and
     * "spring+sale" both become "spring sale". Both must be non-null, well-formed encoded text,
     * since only UnsupportedEncodingException is caught here.
     */
    public static void logChooseBuyPremium(int subscription, String productId, String productName, String productPrice, String sourceName, String campaignName, String merchantId) {
        String packageEvent = "choose_buy_premium" + String.valueOf(subscription);

        try {
            sourceName = URLDecoder.decode(sourceName, StandardCharsets.UTF_8.name());
            campaignName = URLDecoder.decode(campaignName, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            // not going to happen - value came from JDK's own StandardCharsets
        }

        final Bundle bundle = new Bundle();
        bundle.putString(PRODUCT_ID, productId);
        bundle.putString(PRODUCT_NAME, productName);
        bundle.putString(PRODUCT_PRICE, productPrice);
        bundle.putString(USER_ID, String.valueOf(LMApplication.getInstance().getUserId()));
        bundle.putString(SOURCE_NAME, sourceName);
        bundle.putString(CAMPAIGN_NAME, campaignName);
        bundle.putString(MERCHANT_ID, merchantId);
        // The debug log shows every parameter after decoding, before the event is sent.
        Logger.log(TAG, "log deeplink buy premium"
                + "\neventName : " + packageEvent
                + "\nproduct_id : " + productId
                + "\nproduct_name : " + productName
                + "\nproduct_price : " + productPrice
                + "\nuser_id : " + String.valueOf(LMApplication.getInstance().getUserId())
                + "\nsource_name : " + sourceName
                + "\ncampaign_name : " + campaignName
                + "\nmerchant_id : " + merchantId);

        logEvent2(packageEvent, bundle);
    }

    /**
     * Same steps as logChooseBuyPremium, under success_buy_premium followed by the subscription
     * number.
     */
    public static void logSuccessBuyPremium(int subscription, String productId, String productName, String productPrice, String sourceName, String campaignName, String merchantId) {
        String packageEvent = "success_buy_premium" + String.valueOf(subscription);

        try {
            sourceName = URLDecoder.decode(sourceName, StandardCharsets.UTF_8.name());
            campaignName = URLDecoder.decode(campaignName, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            // not going to happen - value came from JDK's own StandardCharsets
        }

        final Bundle bundle = new Bundle();
        bundle.putString(PRODUCT_ID, productId);
        bundle.putString(PRODUCT_NAME, productName);
        bundle.putString(PRODUCT_PRICE, productPrice);
        bundle.putString(USER_ID, String.valueOf(LMApplication.getInstance().getUserId()));
        bundle.putString(SOURCE_NAME, sourceName);
        bundle.putString(CAMPAIGN_NAME, campaignName);
        bundle.putString(MERCHANT_ID, merchantId);
        Logger.log(TAG, "log deeplink buy premium"
                + "\neventName : " + packageEvent
                + "\nproduct_id : " + productId
                + "\nproduct_name : " + productName
                + "\nproduct_price : " + productPrice
                + "\nuser_id : " + String.valueOf(LMApplication.getInstance().getUserId())
                + "\nsource_name : " + sourceName
                + "\ncampaign_name : " + campaignName
                + "\nmerchant_id : " + merchantId);

        logEvent2(packageEvent, bundle);
    }

    /**
     * Same steps again, under failed_buy_premium followed by the subscription number.
     */
    public static void logFailedBuyPremium(int subscription, String productId, String productName, String productPrice, String sourceName, String campaignName, String merchantId) {
        String packageEvent = "failed_buy_premium" + String.valueOf(subscription);

        try {
            sourceName = URLDecoder.decode(sourceName, StandardCharsets.UTF_8.name());
            campaignName = URLDecoder.decode(campaignName, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            // not going to happen - value came from JDK's own StandardCharsets
        }

        final Bundle bundle = new Bundle();
        bundle.putString(PRODUCT_ID, productId);
        bundle.putString(PRODUCT_NAME, productName);
        bundle.putString(PRODUCT_PRICE, productPrice);
        bundle.putString(USER_ID, String.valueOf(LMApplication.getInstance().getUserId()));
        bundle.putString(SOURCE_NAME, sourceName);
        bundle.putString(CAMPAIGN_NAME, campaignName);
        bundle.putString(MERCHANT_ID, merchantId);
        Logger.log(TAG, "log deeplink buy premium"
                + "\neventName : " + packageEvent
                + "\nproduct_id : " + productId
                + "\nproduct_name : " + productName
                + "\nproduct_price : " + productPrice
                + "\nuser_id : " + String.valueOf(LMApplication.getInstance().getUserId())
                + "\nsource_name : " + sourceName
                + "\ncampaign_name : " + campaignName
                + "\nmerchant_id : " + merchantId);

        logEvent2(packageEvent, bundle);
    }

    /**
     * Nested item-list shape: one item bundle sits in a Parcelable array under items, with the
     * list id and name repeated at the top level. price is the int widened to a double, and index
     * is a long.
     */
    public static void logSelectItem(String item_id, String item_name, String item_list_id,
                                     String item_list_name, String item_variant, String item_brand,
                                     String currency, int price, long index) {
        /* item */
        final Bundle itemBundle = new Bundle();
        itemBundle.putString("item_id", item_id);
        itemBundle.putString("item_name", item_name);
        itemBundle.putString("item_list_id", item_list_id);
        itemBundle.putString("item_list_name", item_list_name);
        itemBundle.putString("item_variant", item_variant);
        itemBundle.putString("item_brand", item_brand);
        itemBundle.putString("currency", currency);
        itemBundle.putDouble("price", price);
        itemBundle.putLong("index", index);

        /* item list */
        final Bundle itemListBundle = new Bundle();
        itemListBundle.putString("item_list_id", item_list_id);
        itemListBundle.putString("item_list_name", item_list_name);
        itemListBundle.putParcelableArray("items", new Parcelable[]{itemBundle});

        logEvent2("select_item", itemListBundle);
    }

    /**
     * One item per product, with index counting from 1, so the third product gets 3. item_variant
     * is "Rp " followed by the amount's text, and price is the same amount as a double. The list
     * id is empty and the list name fixed; a null or empty list sends nothing.
     */
    public static void logViewItemList(List<GoogleProduct> products) {
        if (products != null && products.size() > 0) {
            final Parcelable[] items = new Parcelable[products.size()];
            for (int position = 0; position < products.size(); position++) {
                GoogleProduct product = products.get(position);
                String variant = "Rp " + String.valueOf(product.getAmount());
                long index = position + 1;

                /* item */
                final Bundle itemBundle = new Bundle();
                itemBundle.putString("item_id", product.getProdId());
                itemBundle.putString("item_name", product.getDescription());
                itemBundle.putString("item_list_id", product.getProdId());
                itemBundle.putString("item_list_name", product.getDescription());
                itemBundle.putString("item_variant", variant);
                itemBundle.putString("item_brand", "Langit Musik");
                itemBundle.putString("currency", "IDR");
                itemBundle.putDouble("price", product.getAmount());
                itemBundle.putLong("index", index);

                final Bundle itemWithIndex = new Bundle(itemBundle);
                itemWithIndex.putLong("index", index);
                items[position] = itemWithIndex;
            }

            /* item list */
            final Bundle itemListBundle = new Bundle();
            itemListBundle.putString("item_list_id", "");
            itemListBundle.putString("item_list_name", "Select premium package");
            itemListBundle.putParcelableArray("items", items);
            logEvent2("view_item_list", itemListBundle);
        }
    }

    /**
     * All four values are sent as text, including value.
     */
    public static void logBeginCheckout(String subscriptionDuration, String coupon, String currency, String value) {
        final Bundle bundle = new Bundle();
        bundle.putString(SUBSCRIPTION_DURATION, subscriptionDuration);
        bundle.putString("coupon", coupon);
        bundle.putString("currency", currency);
        bundle.putString("value", value);
        logEvent2("begin_checkout", bundle);
    }

    /**
     * Fields are chosen by runtime type, Song first. A Song gets the full snake_case song schema,
     * and an Album, Artist or Playlist gets one title. Any other BaseModel still sends
     * add_to_queue with only the user info, while a null model sends nothing.
     */
    public static void logAddToQueue(BaseModel model, String playlistTitle) {
        if (model == null)
            return;

        Bundle bundle = new Bundle();

        if (model instanceof Song) {
            Song item = (Song) model;
            bundle.putString(SONG_ID, String.valueOf(item.getSongId()));
            bundle.putString(SONG_TITLE, item.getSongName());
            bundle.putString(SONG_CATEGORY, POPULAR_SONG);
            bundle.putString(ALBUM_TITLE, item.getAlbumName());
            bundle.putString(ARTIST_NAME, item.getArtistName());
            bundle.putString(PLAYLIST_TITLE, TextUtils.isEmpty(playlistTitle) ? "null" : playlistTitle);
            bundle.putString(GENRE, item.getGenreName());
            bundle.putString(SONG_DURATION, AppUtils2.formatDuration(item.getPlaytime() * 1000));
        } else if (model instanceof Album) {
            Album item = (Album) model;
            bundle.putString(ALBUM_TITLE, item.getAlbumName());
        } else if (model instanceof Artist) {
            Artist item = (Artist) model;
            bundle.putString(ARTIST_NAME, item.getArtistName());
        } else if (model instanceof Playlist) {
            Playlist item = (Playlist) model;
            bundle.putString(PLAYLIST_TITLE, item.getPlaylistName());
        }

        logEvent2("add_to_queue", bundle);
    }

    /**
     * Album version of the offline-listen event; playlist_title is always "null" and genre is the
     * album's own.
     */
    public static void logListenOfflineAlbum(Album item) {
        if (item != null) {
            final Bundle bundle = new Bundle();
            bundle.putString("album_title", item.getAlbumName());
            bundle.putString("artist_name", item.getMainArtistName());
            bundle.putString("playlist_title", "null");
            bundle.putString("genre", item.getGenre());
            logEvent2("listen_offline_album", bundle);
        }
    }

    public static void logListenOfflinePlaylist(Playlist item) {
        if (item != null) {
            final Bundle bundle = new Bundle();
            bundle.putString("playlist_title", item.getPlaylistName());
            logEvent2("listen_offline_playlist", bundle);
        }
    }

    /**
     * Booleans are sent as "true" or "false" text; an artistId of -1 is sent as a single space,
     * and other ids as decimal text.
     */
    public static void logFollow(boolean isArtist, String uniqueId, boolean isCallbackIsArtist, String artistName, int artistId, boolean isCallbackIsPlaylist, String playlistName) {
        final Bundle bundle = new Bundle();
        bundle.putString("is_user", isArtist + "");
        bundle.putString("unique_id", uniqueId);
        bundle.putString("is_artist", isCallbackIsArtist + "");
        bundle.putString("artist_name", artistName);
        bundle.putString("artist_id", artistId == -1 ? " " : artistId + "");
        bundle.putString("is_playlist", isCallbackIsPlaylist + "");
        bundle.putString("playlist_title", playlistName);
        logEvent2("follow", bundle);
    }

    public static void logCreatePlaylistClick(String playlistTitle) {
        final Bundle bundle = new Bundle();
        bundle.putString("playlistTitle", playlistTitle);
        logEvent2("createPlaylistClick", bundle);
    }

    /**
     * is_private is sent as "true" or "false"; the one-argument overload further down passes
     * false.
     */
    public static void logCreatePlaylist(String playlistTitle, boolean is_private) {
        final Bundle bundle = new Bundle();
        bundle.putString("playlist_title", playlistTitle);
        bundle.putString("is_private", is_private + "");

        logEvent2("create_playlist", bundle);
    }

    /**
     * SongBrief version of add_to_playlist, with the same snake_case fields as
     * logAddSongToPlaylist.
     */
    public static void logAddBriefToPlaylist(SongBrief item, String playlistTitle) {
        if (item != null) {
            final Bundle bundle = new Bundle();
            bundle.putString("song_id", String.valueOf(item.getSongId()));
            bundle.putString("song_title", item.getSongName());
            bundle.putString("song_category", "Popular Song");
            bundle.putString("album_title", item.getAlbumName());
            bundle.putString("artist_name", item.getArtistName());
            bundle.putString("playlist_title", TextUtils.isEmpty(playlistTitle) ? "null" : playlistTitle);
            bundle.putString("genre", item.getGenreName());
            bundle.putString("song_duration", AppUtils2.formatDuration(item.getPlaytime() * 1000));
            logEvent2("add_to_playlist", bundle);
        }
    }

    public static void logAddSongToPlaylist(Song item, String playlistTitle) {
        if (item != null) {
            final Bundle bundle = new Bundle();
            bundle.putString("song_id", String.valueOf(item.getSongId()));
            bundle.putString("song_title", item.getSongName());
            bundle.putString("song_category", "Popular Song");
            bundle.putString("album_title", item.getAlbumName());
            bundle.putString("artist_name", item.getArtistName());
            bundle.putString("playlist_title", TextUtils.isEmpty(playlistTitle) ? "null" : playlistTitle);
            bundle.putString("genre", item.getGenreName());
            bundle.putString("song_duration", AppUtils2.formatDuration(item.getPlaytime() * 1000));
            logEvent2("add_to_playlist", bundle);
        }
    }

    /**
     * ChartSong version; genre is always "null" here instead of a stored name.
     */
    public static void logAddChartSongToPlaylist(ChartSong item, String playlistTitle) {
        if (item != null) {
            final Bundle bundle = new Bundle();
            bundle.putString("song_id", String.valueOf(item.getSongId()));
            bundle.putString("song_title", item.getSongName());
            bundle.putString("song_category", "Popular Song");
            bundle.putString("album_title", item.getAlbumName());
            bundle.putString("artist_name", item.getArtistName());
            bundle.putString("playlist_title", TextUtils.isEmpty(playlistTitle) ? "null" : playlistTitle);
            bundle.putString("genre", "null");
            bundle.putString("song_duration", AppUtils2.formatDuration(item.getPlaytime() * 1000));
            logEvent2("add_to_playlist", bundle);
        }
    }

    /**
     * voucherCode carries the invite code and selectedOption the premium duration;
     * logReferralShare forwards here.
     */
    public static void logInviteFriends(String inviteFriends, String premiumDuration) {
        final Bundle bundle = new Bundle();
        bundle.putString("voucherCode", inviteFriends);
        bundle.putString("selectedOption", premiumDuration);
        logEvent2("inviteFriends", bundle);
    }

    /**
     * The playlist counts as downloaded when PlaylistOffline has a record for its id, and
     * isDownload is "True" or "False". The event name is the caller's. Any exception, such as one
     * from a null item, is caught and only its message logged.
     */
    public static void logPlaylistDetail(String playlistDetailManage, Playlist item, String followerCount, int songCount) {
        try {
            PlaylistOffline model = PlaylistOffline.getByPlaylistId(item.getPlaylistId());
            boolean isDownload = model != null;
            final Bundle bundle = new Bundle();
            bundle.putString("playlistTitle", item.getPlaylistName());

            // The creator text comes from AnalyticsTracker.getPlaylistCreator, using the nickname
            // and the creator id.
            String creatorName = AnalyticsTracker.getPlaylistCreator(item.getCreatorNickname(), item.getCreatorId());
            bundle.putString("playlistCreator", creatorName);
            bundle.putString("followers", followerCount);
            bundle.putString("totalSong", String.valueOf(songCount));
            bundle.putString("isDownload", isDownload ? "True" : "False");

            logEvent2(playlistDetailManage, bundle);
        } catch (Exception e) {
            Logger.log(TAG, e.getMessage());
        }
    }

    /**
     * followers carries the like count, clamped at 0 and formatted by AppUtils2.formatCount, so -1
     * is sent as the formatting of 0.
     */
    public static void logPlaylistChoice(PlaylistBrief item) {
        try {
            int likeCnt = item.getRecommendCnt();
            String formattedLikeCount = AppUtils2.formatCount(likeCnt >= 0 ? likeCnt : 0);
            final Bundle bundle = new Bundle();
            bundle.putString("playlistTitle", item.getPlaylistName());

            String creatorName = AnalyticsTracker.getPlaylistCreator(item.getCreatorNickname(), item.getCreatorId());
            bundle.putString("playlistCreator", creatorName);
            bundle.putString("followers", String.valueOf(formattedLikeCount));

            logEvent2("playlistChoice", bundle);
        } catch (Exception e) {
            Logger.log(TAG, e.getMessage());
        }
    }

    /**
     * Podcast schema under the caller's event name; a failure while building, such as one from a
     * null song, is caught and only logged.
     */
    public static void logPodcastEvent(String eventName, BaseSongModel song) {
        try {
            Bundle bundle = new Bundle();
            bundle.putAll(buildPodcastBundle(song));
            logEvent2(eventName, bundle);
        } catch (Exception e) {
            Logger.log(TAG, e.getMessage());
        }
    }

    /**
     * Song schema under the caller's event name, guarded the same way.
     */
    public static void logSongEvent(String eventName, BaseSongModel song) {
        try {
            Bundle bundle = new Bundle();
            bundle.putAll(buildSongBundle(song));
            logEvent2(eventName, bundle);
        } catch (Exception e) {
            Logger.log(TAG, e.getMessage());
        }
    }

    /**
     * Radio entries are skipped. The entry goes through buildSongBundle, so it lacks the source,
     * playlist and player fields that logQueueMusicEvent adds.
     */
    public static void logQueueEvent(String eventName, SongQueue queue) {
        try {
            if (queue.isRadio()) return;

            Bundle bundle = new Bundle();
            bundle.putAll(buildSongBundle(queue));
            logEvent2(eventName, bundle);
        } catch (Exception e) {
            Logger.log(TAG, e.getMessage());
        }
    }

    /**
     * Player-aware song schema with the caller's source; any failure is caught and logged.
     */
    public static void logSongMusicEvent(LMMusicService player, String eventName, Song song, String sourcePlaySong) {
        try {
            Bundle bundle = new Bundle();
            bundle.putAll(buildSongBundleWithQueue(song, sourcePlaySong, player));
            logEvent2(eventName, bundle);
        } catch (Exception e) {
            Logger.log(TAG, e.getMessage());
        }
    }

    /**
     * Snake_case schema for a queue entry; a null or radio queue returns before any work.
     */
    public static void logQueueSongEvent(String eventName, SongQueue queue) {
        if (queue == null || queue.isRadio())
            return;

        String playListTitle = !TextUtils.isEmpty(queue.getPlaylistTitle()) ? queue.getPlaylistTitle() : "null";
        final Bundle bundle = new Bundle();
        bundle.putString("song_id", String.valueOf(queue.getSongId()));
        bundle.putString("song_title", queue.getSongName());
        bundle.putString("song_category", POPULAR_SONG);
        bundle.putString("album_title", queue.getAlbumName());
        bundle.putString("artist_name", queue.getArtistName());
        bundle.putString("playlist_title", playListTitle);
        bundle.putString("genre", queue.getGenreName());
        bundle.putString("song_duration", AppUtils2.formatDuration(queue.getPlaytime() * 1000));
        logEvent2(eventName, bundle);
    }

    /**
     * errorDuration goes to formatDuration unscaled, while song_duration is the playtime times
     * 1000. The carrier label follows UserOffline.isTelcoOne().
     */
    public static void logQueueErrorEvent(String eventName, SongQueue queue, String errorCode, String errorName, String errorDescription, int errorDuration) {
        if (queue == null || queue.isRadio()) return;

        String playListTitle = !TextUtils.isEmpty(queue.getPlaylistTitle()) ? queue.getPlaylistTitle() : "null";
        final Bundle bundle = new Bundle();
        bundle.putString(ERROR_CODE, errorCode);
        bundle.putString(ERROR_NAME, errorName);
        bundle.putString(ERROR_DESCRIPTION, errorDescription);
        bundle.putString("error_duration", AppUtils2.formatDuration(errorDuration));
        bundle.putString("user_membership_type", UserOffline.isTelcoOne() ? TELKOMSEL : NON_TELKOMSEL);
        bundle.putString("song_id", String.valueOf(queue.getSongId()));
        bundle.putString("song_title", queue.getSongName());
        bundle.putString("song_category", POPULAR_SONG);
        bundle.putString("album_title", queue.getAlbumName());
        bundle.putString("artist_name", queue.getArtistName());
        bundle.putString("playlist_title", playListTitle);
        bundle.putString("song_duration", AppUtils2.formatDuration(queue.getPlaytime() * 1000));
        logEvent2(eventName, bundle);
    }

    /**
     * Full player-aware queue schema from buildQueueBundle; radio entries are skipped and failures
     * only logged.
     */
    public static void logQueueMusicEvent(LMMusicService player, String eventName, SongQueue queue) {
        try {
            if (queue.isRadio()) return;

            Bundle bundle = new Bundle();
            bundle.putAll(buildQueueBundle(queue, player));
            logEvent2(eventName, bundle);
        } catch (Exception e) {
            Logger.log(TAG, e.getMessage());
        }
    }

    /**
     * shareType is added after the copied song fields from buildSongBundleWithQueue.
     */
    public static void logShareSongClick(LMMusicService player, Song song, String sourcePlaySong, String sharingType) {
        try {
            Bundle bundle = new Bundle();
            bundle.putAll(buildSongBundleWithQueue(song, sourcePlaySong, player));
            bundle.putString("shareType", sharingType);
            logEvent2("shareSongClick", bundle);
        } catch (Exception e) {
            Logger.log(TAG, e.getMessage());
        }
    }

    public static void logSharePodcastClick(String sharingType, BaseSongModel song) {
        Bundle bundle = new Bundle();
        bundle.putString("shareType", sharingType);
        bundle.putAll(buildPodcastBundle(song));
        logEvent2("sharePodcastClick", bundle);
    }

    /**
     * Song fields including sourceSong but without playType; radio entries are skipped.
     */
    public static void logRemoveFromQueueClick(SongQueue queue) {
        try {
            if (queue.isRadio()) return;

            final Bundle bundle = new Bundle();
            bundle.putString("songID", String.valueOf(queue.getSongId()));
            bundle.putString("songTitle", queue.getSongName());
            bundle.putString("sourceSong", queue.getSourcePlaySong());
            bundle.putString("albumTitle", queue.getAlbumName());
            bundle.putString("artistName", queue.getArtistName());
            bundle.putString("genre", nullIfEmpty(AppUtils2.resolveGenreName(queue.getGenreId(), queue.getGenreName())));
            bundle.putString("songDuration", String.valueOf(queue.getPlaytime()));
            logEvent2("removeFromQueueClick", bundle);
        } catch (Exception e) {
            Logger.log(TAG, e.getMessage());
        }
    }

    /**
     * The flag is sent as "true" or "false" text.
     */
    public static void logRepeat(boolean repeat) {
        final Bundle bundle = new Bundle();
        bundle.putString("is_repeat_on", repeat + "");
        logEvent2("repeat", bundle);
    }

    /**
     * Same text form as logRepeat, under is_shuffle_on.
     */
    public static void logShuffle(boolean shuffle) {
        final Bundle bundle = new Bundle();
        bundle.putString("is_shuffle_on", shuffle + "");
        logEvent2("shuffle", bundle);
    }

    public static void logSleepTimerClick(String sleepTimerDuration) {
        final Bundle bundle = new Bundle();
        bundle.putString("sleeptimerDuration", sleepTimerDuration);
        logEvent2("sleepTimerClick", bundle);
    }

    public static void logDarkMode(String mode) {
        final Bundle bundle = new Bundle();
        bundle.putString("status", mode);
        logEvent2("darkMode", bundle);
    }

    public static void logMusicQuality(String selectedOption) {
        final Bundle bundle = new Bundle();
        bundle.putString("selectedOption", selectedOption);
        logEvent2("musicQuality", bundle);
    }

    public static void logMusicRecommendations(String selectedOption) {
        final Bundle bundle = new Bundle();
        bundle.putString("selectedOption", selectedOption);
        logEvent2("musicRecommendations", bundle);
    }

    /**
     * Values pass through unchanged; song_category here is the caller's, not the fixed Popular
     * Song.
     */
    public static void logSaveSong(String song_id, String song_title, String song_category) {
        final Bundle bundle = new Bundle();
        bundle.putString("song_id", song_id);
        bundle.putString("song_title", song_title);
        bundle.putString("song_category", song_category);
        logEvent2("save_song", bundle);
    }

    public static void logSaveAlbum(String album_title) {
        final Bundle bundle = new Bundle();
        bundle.putString("album_title", album_title);
        logEvent2("save_albumn", bundle);
    }

    public static void logSavePlaylist(String playlist_title) {
        final Bundle bundle = new Bundle();
        bundle.putString("playlist_title", playlist_title);
        logEvent2("save_playlist", bundle);
    }

    /**
     * isAlbum decides whether tag_name goes under album_title or playlist_title; tag_value is sent
     * as tag_name, and the event name is the caller's.
     */
    public static void logTagClick(boolean isAlbum, String eventName, String tag_name, String tag_value) {
        final Bundle bundle = new Bundle();
        bundle.putString(isAlbum ? "album_title" : "playlist_title", tag_name);
        bundle.putString("tag_name", tag_value);

        logEvent2(eventName, bundle);
    }

    public static void logCommentClick(String screenName, String songName, String artistType) {
        final Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        bundle.putString("song_name", songName);
        bundle.putString("song_artist", artistType);
        logEvent2("comment_click", bundle);
    }

    public static void logShareToClick(String buttonName, String screenName, String songName, String songArtist) {
        final Bundle bundle = new Bundle();
        bundle.putString("button_name", buttonName);
        bundle.putString("screen_name", screenName);
        bundle.putString("song_name", songName);
        bundle.putString("song_artist", songArtist);
        logEvent2("share_to_click", bundle);
    }

    public static void logShareLyricClick(String buttonName, String screenName, String songName, String songArtist) {
        final Bundle bundle = new Bundle();
        bundle.putString("button_name", buttonName);
        bundle.putString("screen_name", screenName);
        bundle.putString("song_name", songName);
        bundle.putString("song_artist", songArtist);
        logEvent2("share_lyric_click", bundle);
    }

    public static void logRedeemVoucher(String voucherCode, String voucherType, String voucherStatus) {
        final Bundle bundle = new Bundle();
        bundle.putString("voucherCode", voucherCode);
        bundle.putString("voucherType", voucherType);
        bundle.putString("status", voucherStatus);
        logEvent2("redeemVoucher", bundle);
    }

    public static void logLoginSuccessEvent(String email, String password) {
        final Bundle bundle = new Bundle();
        bundle.putString("loginStatus", email);
        bundle.putString("errorMessage", password);
        logEvent2("loginSuccess", bundle);
    }

    /**
     * Timestamp-only event; each call sends the current epoch milliseconds as text, like the other
     * prayer-schedule views and clicks below.
     */
    public static void logIslamicCalendarView() {
        final Bundle bundle = new Bundle();
        bundle.putString("timeStamp", String.valueOf(System.currentTimeMillis()));
        logEvent2("islamicCalendarView", bundle);
    }

    public static void logShalatScheduleView() {
        final Bundle bundle = new Bundle();
        bundle.putString("timeStamp", String.valueOf(System.currentTimeMillis()));
        logEvent2("shalatScheduleView", bundle);
    }

    public static void logShalatReminderPanelClick() {
        final Bundle bundle = new Bundle();
        bundle.putString("timeStamp", String.valueOf(System.currentTimeMillis()));
        logEvent2("shalatReminderPanelClick", bundle);
    }

    public static void logShalatScheduleClick(String selectedItem) {
        final Bundle bundle = new Bundle();
        bundle.putString("timeStamp", String.valueOf(System.currentTimeMillis()));
        bundle.putString("selectedOption", selectedItem);
        logEvent2("shalatScheduleClick", bundle);
    }

    public static void logShalatReminderPanelView() {
        final Bundle bundle = new Bundle();
        bundle.putString("timeStamp", String.valueOf(System.currentTimeMillis()));
        logEvent2("shalatReminderPanelView", bundle);
    }

    public static void logSignUp(String signUp, String password) {
        final Bundle bundle = new Bundle();
        bundle.putString("status", signUp);
        bundle.putString("errorMessage", password);
        logEvent2("signUp", bundle);
    }

    public static void logSearch(String keyword) {
        final Bundle bundle = new Bundle();
        bundle.putString("search_term", keyword);
        logEvent2("search", bundle);
    }

    public static void logSearchClick(String contentQuery, String contentType, String contentName, String artistName) {
        try {
            final Bundle bundle = new Bundle();
            bundle.putString("searchQuery", contentQuery);
            bundle.putString("selectedName", contentType);
            bundle.putString("selectedType", contentName);
            bundle.putString("artistName", artistName);
            logEvent2("searchClick", bundle);
        } catch (Exception e) {
            Logger.log(TAG, e.getMessage());
        }
    }

    public static void logSearchSuggestionClick(String query, String suggestion) {
        final Bundle bundle = new Bundle();
        bundle.putString("searchQuery", query);
        bundle.putString("searchSuggestion", suggestion);
        logEvent2("searchSuggestionClick", bundle);
    }

    public static void logShalatReminder(String selectedItem) {
        final Bundle bundle = new Bundle();
        bundle.putString("timeStamp", String.valueOf(System.currentTimeMillis()));
        bundle.putString("selectedOption", selectedItem);
        logEvent2("shalatReminder", bundle);
    }

    /**
     * Location choice with province and city, plus the timestamp; logAdzanLocation forwards here.
     */
    public static void logShalatReminderLocation(String locationEnabled, String province, String city) {
        final Bundle bundle = new Bundle();
        bundle.putString("timeStamp", String.valueOf(System.currentTimeMillis()));
        bundle.putString("selectedOption", locationEnabled);
        bundle.putString("selectedProvince", province);
        bundle.putString("selectedCity", city);
        logEvent2("shalatReminderLocation", bundle);
    }

    public static void logShalatReminderPopUpView() {
        final Bundle bundle = new Bundle();
        bundle.putString("timeStamp", String.valueOf(System.currentTimeMillis()));
        logEvent2("shalatReminderPopUpView", bundle);
    }

    public static void logShalatReminderPopUpClick() {
        final Bundle bundle = new Bundle();
        bundle.putString("timeStamp", String.valueOf(System.currentTimeMillis()));
        logEvent2("shalatReminderPopUpClick", bundle);
    }

    /**
     * Both names are required. button_click is shared with the artist, payment, song and radio
     * variants, which differ only in the extra key they add. Of those variants, only the radio one
     * checks for empty values.
     */
    public static void logButtonClickSimple(String button_name, String screen_name) {
        if (TextUtils.isEmpty(button_name) || TextUtils.isEmpty(screen_name))
            return;

        final Bundle bundle = new Bundle();
        bundle.putString("button_name", button_name);
        bundle.putString("screen_name", screen_name);
        logEvent2("button_click", bundle);
    }

    public static void logSignInClick(String loginStatus, String email, String errorMessage) {
        final Bundle bundle = new Bundle();
        bundle.putString("button_name", loginStatus);
        bundle.putString("screen_name", email);
        bundle.putString("login_method", errorMessage);
        logEvent2("sign_in_click", bundle);
    }

    public static void logLogin(String password, String email) {
        final Bundle bundle = new Bundle();
        bundle.putString("status", password);
        bundle.putString("errorMessage", email);
        logEvent2("login", bundle);
    }

    public static void logClearCache(String clearCacheStatus, String email, String secureId) {
        final Bundle bundle = new Bundle();
        bundle.putString("storageMemory", clearCacheStatus);
        bundle.putString("langitMusikStorage", email);
        bundle.putString("cache", secureId);
        logEvent2("clearCache", bundle);
    }

    public static void logButtonClickWithArtist(String button_name, String screen_name, String song_artist) {
        final Bundle bundle = new Bundle();
        bundle.putString("button_name", button_name);
        bundle.putString("screen_name", screen_name);
        bundle.putString("song_artist", song_artist);
        logEvent2("button_click", bundle);
    }

    public static void logButtonClickWithPayment(String button_name, String screen_name, String payment_status) {
        final Bundle bundle = new Bundle();
        bundle.putString("button_name", button_name);
        bundle.putString("screen_name", screen_name);
        bundle.putString("payment_status", payment_status);

        logEvent2("button_click", bundle);
    }

    /**
     * Here button_name becomes the event name, screen_name is sent as button_name, and
     * section_name is sent as screen_name. All three must be nonempty.
     */
    public static void logButtonClickScreen(String button_name, String screen_name, String section_name) {
        if (TextUtils.isEmpty(screen_name) || TextUtils.isEmpty(section_name) || TextUtils.isEmpty(button_name))
            return;
        final Bundle bundle = new Bundle();
        bundle.putString("button_name", screen_name);
        bundle.putString("screen_name", section_name);
        logEvent2(button_name, bundle);
    }

    public static void logButtonClickWithSong(String button_name, String screen_name, String song_name, String song_artist) {
        final Bundle bundle = new Bundle();
        bundle.putString("button_name", button_name);
        bundle.putString("screen_name", screen_name);
        bundle.putString("song_name", song_name);
        bundle.putString("song_artist", song_artist);
        logEvent2("button_click", bundle);
    }

    public static void logMenuClick(String menu_item) {
        final Bundle bundle = new Bundle();
        bundle.putString("menu_item", menu_item);
        logEvent2("menu_click", bundle);
    }

    public static void logPopupClick(String button_name, String screen_name, String popup_title) {
        final Bundle bundle = new Bundle();
        bundle.putString("button_name", button_name);
        bundle.putString("screen_name", screen_name);
        bundle.putString("popup_title", popup_title);

        logEvent2("popup_click", bundle);
    }

    public static void logToggleClick(String screen_name, String toggle_name, String end_state) {
        final Bundle bundle = new Bundle();
        bundle.putString("toggle_name", toggle_name);
        bundle.putString("screen_name", screen_name);
        bundle.putString("end_state", end_state);

        logEvent2("toggle_click", bundle);
    }

    /**
     * Radio items send nothing. A podcast gets the podcast schema as giveAppreciationPodcast, and
     * anything else gets the song schema as giveAppreciationMusic; both carry the token under
     * appreciation.
     */
    public static void logGiveAppreciation(String tokenDescription, SongQueue item) {

        final Bundle bundle = new Bundle();
        if (item.isRadio()) {
            return;
        }

        if (item.isPodcast()) {
            bundle.putAll(buildPodcastBundle(item));
            bundle.putString("appreciation", tokenDescription);
            logEvent2("giveAppreciationPodcast", bundle);
        } else {
            bundle.putAll(buildSongBundle(item));
            bundle.putString("appreciation", tokenDescription);
            logEvent2("giveAppreciationMusic", bundle);
        }
    }

    /**
     * Player-aware music version; failures are caught and only logged.
     */
    public static void logGiveAppreciationMusic(LMMusicService player, SongQueue item, String tokenDescription) {
        try {
            final Bundle bundle = new Bundle();
            bundle.putAll(buildQueueBundle(item, player));
            bundle.putString("appreciation", tokenDescription);
            logEvent2("giveAppreciationMusic", bundle);
        } catch (Exception e) {
            Logger.log(TAG, e.getMessage());
        }
    }

    public static void logSignUpSimple(String sign_up_method) {
        final Bundle bundle = new Bundle();
        bundle.putString("sign_up", sign_up_method);
        logEvent2("sign_up", bundle);
    }

    /**
     * The podcast name and location are required, while the button name may be empty. The
     * send-comment and send-gift-success methods follow the same rule.
     */
    public static void logRechargeButtonClick(String location, String button, String podcastName) {
        if (TextUtils.isEmpty(podcastName) || TextUtils.isEmpty(location))
            return;
        final Bundle bundle = new Bundle();
        bundle.putString("podcast_name", podcastName);
        bundle.putString("button_name", button);
        bundle.putString("screen_name", location);
        logEvent2("rechargebutton_click", bundle);
    }

    public static void logSendCommentClick(String location, String button, String podcastName) {
        if (TextUtils.isEmpty(podcastName) || TextUtils.isEmpty(location))
            return;
        final Bundle bundle = new Bundle();
        bundle.putString("podcast_name", podcastName);
        bundle.putString("button_name", button);
        bundle.putString("screen_name", location);
        logEvent2("sendcomment_click", bundle);
    }

    public static void logSendGiftClick(String location, String giftName, String podcastName) {
        if (TextUtils.isEmpty(podcastName) || TextUtils.isEmpty(location))
            return;
        final Bundle bundle = new Bundle();
        bundle.putString("podcast_name", podcastName);
        bundle.putString("gift_name", giftName);
        bundle.putString("screen_name", location);
        logEvent2("sendgift_click", bundle);
    }

    /**
     * A gift without a podcast; both values are required.
     */
    public static void logSendGiftClickSimple(String button, String location) {
        if (TextUtils.isEmpty(button) || TextUtils.isEmpty(location))
            return;
        final Bundle bundle = new Bundle();
        bundle.putString("gift_name", button);
        bundle.putString("screen_name", location);
        logEvent2("sendgift_click", bundle);
    }

    public static void logSendGiftSuccessClick(String location, String button, String podcastName) {
        if (TextUtils.isEmpty(podcastName) || TextUtils.isEmpty(location))
            return;
        final Bundle bundle = new Bundle();
        bundle.putString("podcast_name", podcastName);
        bundle.putString("button_name", button);
        bundle.putString("screen_name", location);
        logEvent2("sendgiftsuccess_click", bundle);
    }

    /**
     * Only the name is required. Details longer than 100 characters are cut to the first 100, so a
     * 130-character text keeps characters 0 to 99. Null, empty or short details pass through
     * unchanged.
     */
    public static void logCardClick(String name, String details, String position, String section, String category) {
        if (TextUtils.isEmpty(name))
            return;
        final Bundle bundle = new Bundle();
        String truncatedDetails = (TextUtils.isEmpty(details) || details.length() <= 100) ? details : details.substring(0, 100);

        bundle.putString("card_name", name);
        bundle.putString("card_detail", truncatedDetails);
        bundle.putString("card_position", position);
        bundle.putString("card_list_name", section);
        bundle.putString("content_category", category);
        logEvent2("card_click", bundle);
    }

    /**
     * Unlike logCardClick, all three values are required, and the key is card_details, not
     * card_detail.
     */
    public static void logCardClickWithScreen(String card_name, String card_details, String screenName) {
        if (TextUtils.isEmpty(card_name) || TextUtils.isEmpty(card_details) || TextUtils.isEmpty(screenName))
            return;
        final Bundle bundle = new Bundle();
        String truncatedDetails = (TextUtils.isEmpty(card_details) || card_details.length() <= 100) ? card_details : card_details.substring(0, 100);
        bundle.putString("card_name", card_name);
        bundle.putString("card_details", truncatedDetails);
        bundle.putString("screen_name", screenName);
        logEvent2("card_click", bundle);
    }

    /**
     * Same truncation and keys as logCardClick, sent as card_load; trackSectionItemImpression
     * forwards here.
     */
    public static void logCardLoad(String name, String details, String position, String section, String category) {
        if (TextUtils.isEmpty(name))
            return;
        final Bundle bundle = new Bundle();
        String truncatedDetails = (TextUtils.isEmpty(details) || details.length() <= 100) ? details : details.substring(0, 100);

        bundle.putString("card_name", name);
        bundle.putString("card_detail", truncatedDetails);
        bundle.putString("card_position", position);
        bundle.putString("card_list_name", section);
        bundle.putString("content_category", category);
        logEvent2("card_load", bundle);
    }

    /**
     * Podcast card version: all three values are required, and details are truncated to 100
     * characters.
     */
    public static void logPodcastCardClick(String card_name, String card_details, String screenName) {
        if (TextUtils.isEmpty(card_name) || TextUtils.isEmpty(card_details) || TextUtils.isEmpty(screenName))
            return;
        final Bundle bundle = new Bundle();
        String truncatedDetails = (TextUtils.isEmpty(card_details) || card_details.length() <= 100) ? card_details : card_details.substring(0, 100);

        bundle.putString("card_name", card_name);
        bundle.putString("card_details", truncatedDetails);
        bundle.putString("screen_name", screenName);
        logEvent2("podcastcard_click", bundle);
    }

    /**
     * Adds card_section, which is required as well.
     */
    public static void logVideoPodcastCardClick(String card_name, String card_details, String card_section, String screenName) {
        if (TextUtils.isEmpty(card_name) || TextUtils.isEmpty(card_details) || TextUtils.isEmpty(card_section) || TextUtils.isEmpty(screenName))
            return;
        final Bundle bundle = new Bundle();
        String truncatedDetails = (TextUtils.isEmpty(card_details) || card_details.length() <= 100) ? card_details : card_details.substring(0, 100);

        bundle.putString("card_name", card_name);
        bundle.putString("card_details", truncatedDetails);
        bundle.putString("card_section", card_section);
        bundle.putString("screen_name", screenName);
        logEvent2("videopodcastcard_click", bundle);
    }

    public static void logRadioCardClick(String card_name, String card_details, String screenName) {
        if (TextUtils.isEmpty(card_name) || TextUtils.isEmpty(card_details) || TextUtils.isEmpty(screenName))
            return;
        final Bundle bundle = new Bundle();
        String truncatedDetails = (TextUtils.isEmpty(card_details) || card_details.length() <= 100) ? card_details : card_details.substring(0, 100);

        bundle.putString("card_name", card_name);
        bundle.putString("card_details", truncatedDetails);
        bundle.putString("screen_name", screenName);
        logEvent2("radiocard_click", bundle);
    }

    public static void logViewSearchResults(String search) {
        final Bundle bundle = new Bundle();
        bundle.putString("search_term", search);
        logEvent2("view_search_results", bundle);
    }

    public static void logTabClick(String menu_item, String screen) {
        final Bundle bundle = new Bundle();
        bundle.putString("tab_name", menu_item);
        bundle.putString("screen_name", screen);
        logEvent2("tab_click", bundle);
    }

    public static void logBrowse() {
        Bundle bundle = new Bundle();
        bundle.putString("browse_clicked", "true");
        logEvent2("browse", bundle);
    }

    public static void logScanQr(String navigateTo) {
        final Bundle bundle = new Bundle();
        bundle.putString("navigateTo", navigateTo);
        logEvent2("scanQR", bundle);
    }

    /**
     * A plain custom event through logEvent2, not the screen_view path of logScreenView, so
     * ScreenTracker is not called.
     */
    public static void logSplashScreen(String screenName, String screenClass) {
        final Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        bundle.putString("screen_class", screenClass);
        logEvent2("splash_screen", bundle);
    }

    public static void logPreSelection(String selectedItem) {
        final Bundle bundle = new Bundle();
        bundle.putString("selectedOption", selectedItem);
        logEvent2("preSelection", bundle);
    }

    public static void logInteractButtonClick(String button_name) {
        if (TextUtils.isEmpty(button_name))
            return;
        final Bundle bundle = new Bundle();
        bundle.putString("button_name", button_name);
        logEvent2("interact_button_click", bundle);
    }

    /**
     * Player-aware song schema plus the menu name; failures are caught and only logged.
     */
    public static void logMoreMenuMusicClick(LMMusicService player, Song song, String sourcePlaySong, String menuName) {
        try {
            Bundle bundle = new Bundle();
            bundle.putAll(buildSongBundleWithQueue(song, sourcePlaySong, player));
            bundle.putString("menuName", menuName);
            logEvent2("moreMenuMusicClick", bundle);
        } catch (Exception e) {
            Logger.log(TAG, e.getMessage());
        }
    }

    public static void logMoreMenuPodcastClick(String menuName, BaseSongModel song) {
        try {
            Bundle bundle = new Bundle();
            bundle.putAll(buildPodcastBundle(song));
            bundle.putString("menuName", menuName);
            logEvent2("moreMenuPodcastClick", bundle);
        } catch (Exception e) {
            Logger.log(TAG, e.getMessage());
        }
    }

    public static void logUpgradeSubscription(String durationParam) {
        final Bundle bundle = new Bundle();
        bundle.putString(SUBSCRIPTION_DURATION, durationParam);
        logEvent2("upgrade_subscription", bundle);
    }

    /**
     * Parameterless event; logEvent2 still adds the user info to the empty bundle, as it does for
     * the two other ad events.
     */
    public static void logAdsSong() {
        logEvent2("ads_song", new Bundle());
    }

    public static void logAdsSong60s() {
        logEvent2("ads_song_60s", new Bundle());
    }

    public static void logAdsSongFullComplete() {
        logEvent2("ads_song_full_complete", new Bundle());
    }

    public static void logBannerClick(String banner_name, String screen_name, String banner_section) {
        final Bundle bundle = new Bundle();
        bundle.putString("banner_name", banner_name);
        bundle.putString("screen_name", screen_name);
        bundle.putString("banner_section", banner_section);
        logEvent2("banner_click", bundle);
    }

    /**
     * The event name is the caller's, and position is sent as text; logBannerImpression forwards
     * here.
     */
    public static void logVideoBanner(String eventName, VideoBanner banner, int position) {
        final Bundle bundle = new Bundle();
        bundle.putString("bannerID", String.valueOf(banner.getBannerId()));
        bundle.putString("bannerName", banner.getBannerName());
        bundle.putString("bannerPosition", String.valueOf(position));
        logEvent2(eventName, bundle);
    }

    /**
     * Maps the queue repeat count: 1 gives "Repeat All", 0 gives "Repeat Once", and any other
     * value gives "Repeat None".
     */
    public static String repeatModeLabel(LMMusicService player) {
        return player.getQueueRepeatCount() == 1
                ? "Repeat All"
                : player.getQueueRepeatCount() == 0 ? "Repeat Once" : "Repeat None";
    }

    /**
     * Each value goes through setUserProperty on its own, so an empty one is skipped while the
     * rest are still set.
     */
    public static void setUserProfile(String userId, String clientId, String activeUser,
                                      String appVersion, String loginType, String darkMode, String qualityMusic) {
        setUserProperty("userID", userId);
        setUserProperty("clientId", clientId);
        setUserProperty("activeUser", activeUser);
        setUserProperty("appVersion", appVersion);
        setUserProperty("loginType", loginType);
        setUserProperty("darkMode", darkMode);
        setUserProperty("musicQuality", qualityMusic);
    }

    /**
     * Category text by runtime type. A VideoEnd whose type code is not one of the three listed
     * falls through to "null", as do a null item and any other model.
     */
    public static String videoCategory(BaseModel item) {
        if (item != null) {
            if (item instanceof VideoLive) {
                return "VIDEO/LIVE";
            } else if (item instanceof VideoEnd) {
                final VideoEnd videoEnd = (VideoEnd) item;
                switch (videoEnd.getVodTypeCd()) {
                    case "VT0001":
                        return "VIDEO/CLIP";
                    case "VT0002":
                        return "VIDEO/RECORDED";
                    case "VT0003":
                        return "VIDEO/LMCORNER";
                }
            } else if (item instanceof ChannelVideo) {
                return "VIDEO/CHANNEL";
            }
        }

        return "null";
    }

    /**
     * Each known type counts one view, and a unique view only when alreadyViewed is false; watch
     * time, completion, pause and fullscreen are all zero. Any other BaseModel still sends
     * videoplay with only the user info.
     */
    public static void logVideoPlay(BaseModel item, boolean alreadyViewed) {
        if (item != null) {
            final Bundle bundle = new Bundle();
            if (item instanceof VideoLive) {
                VideoLive videoLive = (VideoLive) item;
                bundle.putString(VIDEO_TITLE, videoLive.getEventName());
                bundle.putString(VIDEO_CATEGORY, videoCategory(item));
                bundle.putInt(VIDEO_VIEWS, 1);
                bundle.putInt(UNIQUE_VIDEO_VIEWS, !alreadyViewed ? 1 : 0);
                bundle.putString(VIDEO_WATCH_TIME, ZERO_TIME);
                bundle.putString(VIDEO_COMPLETION, "0%");
                bundle.putInt(VIDEO_PAUSE, 0);
                bundle.putInt("videoFullscreen", 0);
            } else if (item instanceof VideoEnd) {
                VideoEnd videoEnd = (VideoEnd) item;
                bundle.putString(VIDEO_TITLE, videoEnd.getVodTitle());
                bundle.putString(VIDEO_CATEGORY, videoCategory(item));
                bundle.putInt(VIDEO_VIEWS, 1);
                bundle.putInt(UNIQUE_VIDEO_VIEWS, !alreadyViewed ? 1 : 0);
                bundle.putString(VIDEO_WATCH_TIME, ZERO_TIME);
                bundle.putString(VIDEO_COMPLETION, "0%");
                bundle.putInt(VIDEO_PAUSE, 0);
                bundle.putInt("videoFullscreen", 0);
            } else if (item instanceof ChannelVideo) {
                ChannelVideo channelVideo = (ChannelVideo) item;
                bundle.putString(VIDEO_TITLE, channelVideo.getPlName());
                bundle.putString(VIDEO_CATEGORY, videoCategory(item));
                bundle.putInt(VIDEO_VIEWS, 1);
                bundle.putInt(UNIQUE_VIDEO_VIEWS, !alreadyViewed ? 1 : 0);
                bundle.putString(VIDEO_WATCH_TIME, ZERO_TIME);
                bundle.putString(VIDEO_COMPLETION, "0%");
                bundle.putInt(VIDEO_PAUSE, 0);
                bundle.putInt("videoFullscreen", 0);
            }
            logEvent2("videoplay", bundle);
        }

    }

    /**
     * Only VideoEnd reports real progress. Completion is the integer percentage progress * 100 /
     * duration, so 45,000 of 180,000 gives 25%, and the watch time goes through
     * AppUtils2.formatWatchTime. Live and channel videos send zero time and 0%.
     */
    public static void logVideoPause(BaseModel item, long progress, long duration) {
        if (item != null) {
            final Bundle bundle = new Bundle();
            if (item instanceof VideoLive) {
                VideoLive videoLive = (VideoLive) item;
                bundle.putString(VIDEO_TITLE, videoLive.getEventName());
                bundle.putString(VIDEO_CATEGORY, videoCategory(item));
                bundle.putInt(VIDEO_VIEWS, 0);
                bundle.putInt(UNIQUE_VIDEO_VIEWS, 0);
                bundle.putString(VIDEO_WATCH_TIME, ZERO_TIME);
                bundle.putString(VIDEO_COMPLETION, "0%");
                bundle.putInt(VIDEO_PAUSE, 1);
                bundle.putInt("videoFullscreen", 0);
            } else if (item instanceof VideoEnd) {
                VideoEnd videoEnd = (VideoEnd) item;
                bundle.putString(VIDEO_TITLE, videoEnd.getVodTitle());
                bundle.putString(VIDEO_CATEGORY, videoCategory(item));
                bundle.putInt(VIDEO_VIEWS, 0);
                bundle.putInt(UNIQUE_VIDEO_VIEWS, 0);
                bundle.putString(VIDEO_WATCH_TIME, AppUtils2.formatWatchTime(progress));
                bundle.putString(VIDEO_COMPLETION, progress * 100 / duration + "%");
                bundle.putInt(VIDEO_PAUSE, 1);
                bundle.putInt("videoFullscreen", 0);
            } else if (item instanceof ChannelVideo) {
                ChannelVideo channelVideo = (ChannelVideo) item;
                bundle.putString(VIDEO_TITLE, channelVideo.getPlName());
                bundle.putString(VIDEO_CATEGORY, videoCategory(item));
                bundle.putInt(VIDEO_VIEWS, 0);
                bundle.putInt(UNIQUE_VIDEO_VIEWS, 0);
                bundle.putString(VIDEO_WATCH_TIME, ZERO_TIME);
                bundle.putString(VIDEO_COMPLETION, "0%");
                bundle.putInt(VIDEO_PAUSE, 1);
                bundle.putInt("videoFullscreen", 0);
            }
            logEvent2("videopause", bundle);
        }
    }

    /**
     * VideoEnd reports 100% with a formatted watch time; live and channel videos report 0% and
     * zero time.
     */
    public static void logVideoCompletion(BaseModel item, long progress) {
        if (item != null) {
            final Bundle bundle = new Bundle();
            if (item instanceof VideoLive) {
                VideoLive videoLive = (VideoLive) item;
                bundle.putString(VIDEO_TITLE, videoLive.getEventName());
                bundle.putString(VIDEO_CATEGORY, videoCategory(item));
                bundle.putInt(VIDEO_VIEWS, 0);
                bundle.putInt(UNIQUE_VIDEO_VIEWS, 0);
                bundle.putString(VIDEO_WATCH_TIME, ZERO_TIME);
                bundle.putString(VIDEO_COMPLETION, "0%");
                bundle.putInt(VIDEO_PAUSE, 0);
                bundle.putInt("videoFullscreen", 0);
            } else if (item instanceof VideoEnd) {
                VideoEnd videoEnd = (VideoEnd) item;
                bundle.putString(VIDEO_TITLE, videoEnd.getVodTitle());
                bundle.putString(VIDEO_CATEGORY, videoCategory(item));

                bundle.putInt(VIDEO_VIEWS, 0);
                bundle.putInt(UNIQUE_VIDEO_VIEWS, 0);
                bundle.putString(VIDEO_WATCH_TIME, AppUtils2.formatWatchTime(progress));
                bundle.putString(VIDEO_COMPLETION, "100%");
                bundle.putInt(VIDEO_PAUSE, 0);
                bundle.putInt("videoFullscreen", 0);
            } else if (item instanceof ChannelVideo) {
                ChannelVideo channelVideo = (ChannelVideo) item;

                bundle.putString(VIDEO_TITLE, channelVideo.getPlName());
                bundle.putString(VIDEO_CATEGORY, videoCategory(item));

                bundle.putInt(VIDEO_VIEWS, 0);
                bundle.putInt(UNIQUE_VIDEO_VIEWS, 0);
                bundle.putString(VIDEO_WATCH_TIME, ZERO_TIME);
                bundle.putString(VIDEO_COMPLETION, "0%");
                bundle.putInt(VIDEO_PAUSE, 0);
                bundle.putInt("videoFullscreen", 0);
            }
            logEvent2("videocompletion", bundle);
        }
    }

    /**
     * Same figures as logVideoPause, but with videoFullscreen set to 1 and videoPause to 0.
     */
    public static void logVideoFullscreen(BaseModel item, long progress, long duration) {
        if (item != null) {
            final Bundle bundle = new Bundle();
            if (item instanceof VideoLive) {
                VideoLive videoLive = (VideoLive) item;
                bundle.putString(VIDEO_TITLE, videoLive.getEventName());
                bundle.putString(VIDEO_CATEGORY, videoCategory(item));
                bundle.putInt(VIDEO_VIEWS, 0);
                bundle.putInt(UNIQUE_VIDEO_VIEWS, 0);
                bundle.putString(VIDEO_WATCH_TIME, ZERO_TIME);
                bundle.putString(VIDEO_COMPLETION, "0%");
                bundle.putInt(VIDEO_PAUSE, 0);
                bundle.putInt("videoFullscreen", 1);
            } else if (item instanceof VideoEnd) {
                VideoEnd videoEnd = (VideoEnd) item;
                bundle.putString(VIDEO_TITLE, videoEnd.getVodTitle());
                bundle.putString(VIDEO_CATEGORY, videoCategory(item));
                bundle.putInt(VIDEO_VIEWS, 0);
                bundle.putInt(UNIQUE_VIDEO_VIEWS, 0);
                bundle.putString(VIDEO_WATCH_TIME, AppUtils2.formatWatchTime(progress));
                bundle.putString(VIDEO_COMPLETION, progress * 100 / duration + "%");
                bundle.putInt(VIDEO_PAUSE, 0);
                bundle.putInt("videoFullscreen", 1);
            } else if (item instanceof ChannelVideo) {
                ChannelVideo channelVideo = (ChannelVideo) item;
                bundle.putString(VIDEO_TITLE, channelVideo.getPlName());
                bundle.putString(VIDEO_CATEGORY, videoCategory(item));
                bundle.putInt(VIDEO_VIEWS, 0);
                bundle.putInt(UNIQUE_VIDEO_VIEWS, 0);
                bundle.putString(VIDEO_WATCH_TIME, ZERO_TIME);
                bundle.putString(VIDEO_COMPLETION, "0%");
                bundle.putInt(VIDEO_PAUSE, 0);
                bundle.putInt("videoFullscreen", 1);
            }
            logEvent2("videofullscreen", bundle);
        }
    }

    /**
     * All three values are required; this is the radio member of the button_click events.
     */
    public static void logRadioButtonClick(String button_name, String screen_name, String radio_name) {
        if (TextUtils.isEmpty(button_name) || TextUtils.isEmpty(screen_name) || TextUtils.isEmpty(radio_name))
            return;
        final Bundle bundle = new Bundle();
        bundle.putString("button_name", button_name);
        bundle.putString("screen_name", screen_name);
        bundle.putString("radio_name", radio_name);
        logEvent2("button_click", bundle);
    }

    /**
     * Same per-type fields as logAddToQueue, sent as share_clicked; logShare forwards here.
     */
    public static void logShareClicked(BaseModel item, String playlistTitle) {
        if (item == null)
            return;

        final Bundle bundle = new Bundle();
        if (item instanceof Song) {
            Song song = (Song) item;
            bundle.putString(SONG_ID, String.valueOf(song.getSongId()));
            bundle.putString(SONG_TITLE, song.getSongName());
            bundle.putString(SONG_CATEGORY, POPULAR_SONG);
            bundle.putString(ALBUM_TITLE, song.getAlbumName());
            bundle.putString(ARTIST_NAME, song.getArtistName());
            bundle.putString(PLAYLIST_TITLE, TextUtils.isEmpty(playlistTitle) ? "null" : playlistTitle);
            bundle.putString(GENRE, song.getGenreName());
            bundle.putString(SONG_DURATION, AppUtils2.formatDuration(song.getPlaytime() * 1000));
        } else if (item instanceof Album) {
            Album album = (Album) item;
            bundle.putString(ALBUM_TITLE, album.getAlbumName());
        } else if (item instanceof Artist) {
            Artist artist = (Artist) item;
            bundle.putString(ARTIST_NAME, artist.getArtistName());
        } else if (item instanceof Playlist) {
            Playlist playlist = (Playlist) item;
            bundle.putString(PLAYLIST_TITLE, playlist.getPlaylistName());
        }

        logEvent2("share_clicked", bundle);
    }

    /**
     * The sharing type goes under share_complete when isComplete is true, otherwise under
     * share_method. The item fields follow the same rules as logShareClicked, and the event name
     * is the caller's.
     */
    public static void logShareEvent(String eventName, BaseModel item, String playlistTitle, boolean isComplete, String sharingType) {
        if (item == null)
            return;

        final Bundle bundle = new Bundle();
        bundle.putString(isComplete ? "share_complete" : "share_method", sharingType);

        if (item instanceof Song) {
            Song song = (Song) item;
            bundle.putString(SONG_ID, String.valueOf(song.getSongId()));
            bundle.putString(SONG_TITLE, song.getSongName());
            bundle.putString(SONG_CATEGORY, POPULAR_SONG);
            bundle.putString(ALBUM_TITLE, song.getAlbumName());
            bundle.putString(ARTIST_NAME, song.getArtistName());
            bundle.putString(PLAYLIST_TITLE, TextUtils.isEmpty(playlistTitle) ? "null" : playlistTitle);
            bundle.putString(GENRE, song.getGenreName());
            bundle.putString(SONG_DURATION, AppUtils2.formatDuration(song.getPlaytime() * 1000));
        } else if (item instanceof Album) {
            Album album = (Album) item;
            bundle.putString(ALBUM_TITLE, album.getAlbumName());
        } else if (item instanceof Artist) {
            Artist artist = (Artist) item;
            bundle.putString(ARTIST_NAME, artist.getArtistName());
        } else if (item instanceof Playlist) {
            Playlist playlist = (Playlist) item;
            bundle.putString(PLAYLIST_TITLE, playlist.getPlaylistName());
        }

        logEvent2(eventName, bundle);
    }


    /*
     * Google Analytics (the tracker of LMApplication; without one nothing is sent)
     */

    public static void trackScreen(String status) {
        // Google Analytics path, independent of the Firebase one, with no network check. The
        // screen name is set on the tracker before the hit, so later hits from that tracker carry
        // it too.
        Tracker tracker = LMApplication.getTracker();
        if (tracker != null) {
            tracker.setScreenName(status);
            tracker.send((new HitBuilders.ScreenViewBuilder()).build());
            AppLog.d("GoogleAnalytics", "screen: " + status);
        }

    }

    public static void trackEvent(String type, String value1, String value2) {
        // Category, action and label come from type, value1 and value2, in that order.
        Tracker tracker = LMApplication.getTracker();
        if (tracker != null) {
            tracker.send((new HitBuilders.EventBuilder()).setCategory(type).setAction(value1).setLabel(value2).build());
            AppLog.d("GoogleAnalytics", type + " :: " + value1 + " :: " + value2);
        }

    }

    /*
     * The same events under the names that other callers use
     */

    public static void trackScreen(Context activity, String screenName, String screenClass) {
        // Despite the name, this overload goes to Firebase through logScreenView, not to the
        // Google Analytics tracker.
        logScreenView(activity, screenName, screenClass);
    }

    public static void sendScreenView(Context activity, String screenName, String screenClass) {
        logScreenView(activity, screenName, screenClass);
    }

    public static void logScreen(Context activity, String screenName, String screenClass) {
        logScreenView(activity, screenName, screenClass);
    }

    /**
     * Goes to the Google Analytics tracker through trackEvent, not to Firebase.
     */
    public static void sendEvent(String category, String action, String label) {
        trackEvent(category, action, label);
    }

    /**
     * Not a generic event: it sends button_click, and both names are required.
     */
    public static void logEvent(String buttonName, String screenName) {
        logButtonClickSimple(buttonName, screenName);
    }

    public static void logButtonClick(String buttonName, String screenName) {
        logButtonClickSimple(buttonName, screenName);
    }

    /**
     * The three-argument form adds song_artist and, unlike the two-argument form, does not require
     * nonempty names.
     */
    public static void logButtonClick(String buttonName, String screenName, String songArtist) {
        logButtonClickWithArtist(buttonName, screenName, songArtist);
    }

    public static void logErrorOnly(String eventName, String errorName, String errorCode, String errorDescription) {
        logErrorEvent(eventName, errorName, errorCode, errorDescription);
    }

    public static void logFailure(String eventName, String errorName, String errorCode, String errorDescription) {
        logErrorEvent(eventName, errorName, errorCode, errorDescription);
    }

    public static void sendShareEvent(String buttonName, String screenName, String songName, String songArtist) {
        logShareToClick(buttonName, screenName, songName, songArtist);
    }

    public static void sendShareTargetEvent(String buttonName, String screenName, String songName, String songArtist) {
        logShareLyricClick(buttonName, screenName, songName, songArtist);
    }

    public static void trackShare(String eventName, BaseModel item, String playlistTitle, boolean isComplete, String sharingType) {
        logShareEvent(eventName, item, playlistTitle, isComplete, sharingType);
    }

    public static void logShare(BaseModel item, String playlistTitle) {
        logShareClicked(item, playlistTitle);
    }

    /**
     * Logs the newRelease event for the album, with playType based on whether the album is saved
     * offline.
     */
    public static void trackAlbumClick(Album album) {
        logNewRelease(album);
    }

    /**
     * Sends card_click through logCardClick, including its 100-character cut of the details.
     */
    public static void trackSectionItemClick(String name, String details, String position, String section, String category) {
        logCardClick(name, details, position, section, category);
    }

    public static void trackSectionItemImpression(String name, String details, String position, String section, String category) {
        logCardLoad(name, details, position, section, category);
    }

    public static void trackVideoPodcastLiveClick(String cardName, String cardDetails, String cardSection, String screenName) {
        logVideoPodcastCardClick(cardName, cardDetails, cardSection, screenName);
    }

    public static void trackSongSource(String eventName, BaseSongModel song) {
        logSongEvent(eventName, song);
    }

    /**
     * This overload needs a player and uses the full queue schema, unlike logSongEvent(String,
     * BaseSongModel).
     */
    public static void logSongEvent(LMMusicService player, String eventName, SongQueue queue) {
        logQueueMusicEvent(player, eventName, queue);
    }

    public static void logSongModelEvent(String eventName, BaseSongModel song) {
        logSongEvent(eventName, song);
    }

    /**
     * Forwards to logQueueEvent, which already skips radio entries.
     */
    public static void logPlaybackEvent(String eventName, SongQueue queue) {
        logQueueEvent(eventName, queue);
    }

    /** Radio streams have no song to report. */
    public static void logQueueEventIfNotRadio(String eventName, SongQueue queue) {
        if (queue != null && !queue.isRadio()) {
            logQueueEvent(eventName, queue);
        }
    }

    public static void listenOfflinePlaylist(Playlist item) {
        logListenOfflinePlaylist(item);
    }

    public static void logAdzanLocation(String locationEnabled, String province, String city) {
        logShalatReminderLocation(locationEnabled, province, city);
    }

    public static void logBannerImpression(String eventName, VideoBanner banner, int position) {
        logVideoBanner(eventName, banner, position);
    }

    public static void logClearOfflineSongs(String clearCacheStatus, String email, String secureId) {
        logClearCache(clearCacheStatus, email, secureId);
    }

    public static void logCommentGift(String screenName, String songName, String artistType) {
        logCommentClick(screenName, songName, artistType);
    }

    public static void logPremiumUpgrade(String durationParam) {
        logUpgradeSubscription(durationParam);
    }

    /**
     * referralCode goes under voucherCode and shareMethod under selectedOption.
     */
    public static void logReferralShare(String referralCode, String shareMethod) {
        logInviteFriends(referralCode, shareMethod);
    }

    public static void logSearchResult(String contentQuery, String contentType, String contentName, String artistName) {
        logSearchClick(contentQuery, contentType, contentName, artistName);
    }

    /**
     * Sends present_offer through logPresentOffer.
     */
    public static void logSubscriptionPackage(String itemName, String itemId, String screenName) {
        logPresentOffer(itemName, itemId, screenName);
    }

    /**
     * Sets membership_type from UserOffline.isPremium().
     */
    public static void setUserSubscriptionType() {
        setMembershipType();
    }

    /**
     * Sets subscription_duration by setSubscriptionDuration's rule of 0, 7 or 30.
     */
    public static void setUserServiceStatus() {
        setSubscriptionDuration();
    }

    /** The product the user pays for, as the app config names it ("" without one). */
    public static void setUserServiceProduct() {
        // An empty product id is skipped by setUserProperty, which leaves the previous value in
        // place.
        setUserProperty("service_product", AppConfigOffline.getPaymentProdId());
    }

    /** "Guest", "Premium" or "Freemium", as the user properties name them. */
    public static String getUserType() {
        // Guest is checked first, so a guest is never reported as Premium.
        if (UserOffline.isGuest()) {
            return "Guest";
        }
        return UserOffline.isPremiumNotExpired() ? "Premium" : "Freemium";
    }

    public static String getSubscriptionType() {
        return UserOffline.getSubscriptionType();
    }

    /** A playlist the user just created; new playlists are public until made private. */
    public static void logCreatePlaylist(String playlistTitle) {
        logCreatePlaylist(playlistTitle, false);
    }

    /**
     * Sends only the title and main artist; a null album sends nothing.
     */
    public static void logAlbumDownload(Album album) {
        if (album == null) {
            return;
        }
        final Bundle bundle = new Bundle();
        bundle.putString(ALBUM_TITLE, album.getAlbumName());
        bundle.putString(ARTIST_NAME, album.getMainArtistName());
        logEvent2("download_album", bundle);
    }

    /**
     * Reuses buildSongBundle's camel-case fields but adds the snake_case playlist_title key, which
     * is "null" when the title is empty.
     */
    public static void logDownload(BaseSongModel song, String playlistTitle) {
        if (song == null) {
            return;
        }
        final Bundle bundle = buildSongBundle(song);
        bundle.putString(PLAYLIST_TITLE, TextUtils.isEmpty(playlistTitle) ? "null" : playlistTitle);
        logEvent2("download_song", bundle);
    }

}
