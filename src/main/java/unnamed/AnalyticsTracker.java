/*
 * Turns user actions on songs, podcasts, videos, playlists, purchases and account screens into
 * named events, each with a map of flat parameters, and pushes them into the Tag Manager data
 * layer. Nearly every push goes through pushDataLayerEvent; only the promo-view methods use
 * pushDataLayer. Most track methods repeat the same base fields (user id, client id, account tier
 * from getActiveUserStatus, app version, sign-in method from getLoginType), then add screen names
 * and fields of the item involved. Many song methods drop their event when the item has no genre
 * name. Nothing reaches the data layer until loadContainer has stored a ContainerHolder in
 * TagManagerHolder, so initTagManager or init must run first. While the session is offline, events
 * are only logged, and the shared static debugMode flag turns skipped-genre cases into short
 * toasts.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.Container;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.Album;
import com.obdato.musik.model.AlbumBrief;
import com.obdato.musik.model.Artist;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.ChannelVideo;
import com.obdato.musik.model.Playlist;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.model.Promos;
import com.obdato.musik.model.Song;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.model.SongQueue;
import com.obdato.musik.model.VideoBanner;
import com.obdato.musik.model.VideoEnd;
import com.obdato.musik.model.VideoLive;
import com.obdato.musik.model.VoContent;
import com.lorvidor.langitmusik.R;

import core.base.BaseApplication;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * This class wraps our usage of the TagManager API to make it easier to call in the app.
 */
public class AnalyticsTracker {

    /**
     * Tag for this class's Logger.debug and Logger.error calls, including the one that echoes
     * every pushed event. Logs from this tracker can be filtered by it as a group.
     */
    public static final String LOG_TAG = "GoogleAnalytics-GTM";
    /**
     * Container id handed to loadContainerPreferNonDefault together with the raw default container
     * resource; pointing it at another id makes the app load that container's tags and rules
     * instead.
     */
    public static final String CONTAINER_ID = "GTM-XXXXXXX";
    /**
     * Milliseconds the PendingResult from loadContainerPreferNonDefault may take before its result
     * is delivered to the callback; it is paired with TimeUnit.MILLISECONDS in loadContainer.
     */
    public static final int LOAD_TIMEOUT_MS = 2000;
    /**
     * Public and mutable, and never set in this class. When true, methods that skip an event
     * because the genre name is empty show a short toast naming the case; it never changes what
     * gets pushed.
     */
    public static boolean debugMode = false;

    /**
     * Pushes "personalizationartist" with fixed screen "Personalization Artist" and previous
     * "Login - Password". There is no context check here, so a null context gets as far as
     * pushDataLayerEvent, which then drops the event.
     */
    public static void trackPersonalizationArtist(Context context, String artistName){
        pushDataLayerEvent(context, "personalizationartist", DataLayer.mapOf(
                "userID", LMApplication.getInstance().getUserId(),
                "activeuser", getActiveUserStatus(),
                "clientId", AppUtil.getClientId(),
                "appVersion", DeviceUtils.getVersionName(),
                "artist_name", artistName,
                "loginType", getLoginType(),
                "screenName", "Personalization Artist",
                "previousScreenName", "Login - Password"));
    }

    /**
     * Records a song picked from a recommendation list, with a fixed song_category of
     * "Recommendation Song" and caller-supplied screen and origin names.
     */
    public static void trackRecommendationSong(Context context, SongBrief item, String originalMenu,
                                               String screenName, String previousScreen){
        // A null item yields no event and no log entry.
        if (item != null) {
            // Any exception from the item getters or helper calls is caught below and logged as an
            // error, so a bad item costs only this one event.
            try {
                // Genre guard: an item with a null or empty genre name produces no event. The skip
                // is visible only as a toast, and only when debugMode is set.
                if (!TextUtils.isEmpty(item.getGenreName())) {
                    int userId = LMApplication.getInstance().getUserId();
                    // Guest status decides loginstatus below: a guest gets "Failed" and any
                    // signed-in user gets "Success".
                    boolean isGuestMode = UserOffline.isGuest();
                    // An empty or null playlist title becomes the literal "null" here. The
                    // nullIfEmpty call on it later therefore never changes the value.
                    String playlistName = !TextUtils.isEmpty(item.getPlaylistTitle()) ? item.getPlaylistTitle() : "null";
                    // A song found in the download store is reported as "Offline Play"; any other
                    // song is "Stream Play".
                    String playType = !DownloadUtil.isSongDownloaded(item.getSongId()) ? "Stream Play" : "Offline Play";

                    // totalplay and metricplaysong are sent as the number 1. The genre goes
                    // through AppUtil.formatGenre with both id and name, and an empty result
                    // becomes "null".
                    pushDataLayerEvent(context, "recommendationsong", DataLayer.mapOf(
                            "userID", userId,
                            "activeuser", getActiveUserStatus(),
                            "clientId", AppUtil.getClientId(),
                            "loginstatus", !isGuestMode ? "Success" : "Failed",
                            "original_menu_come_from", originalMenu,
                            "appVersion", DeviceUtils.getVersionName(),
                            "song_id", item.getSongId(),
                            "song_title", item.getSongName(),
                            "song_category", "Recommendation Song",
                            "album_title", item.getAlbumName(),
                            "artist_name", item.getArtistName(),
                            "playlist_title", nullIfEmpty(playlistName),
                            "genre", nullIfEmpty(AppUtil.formatGenre(item.getGenreId(), item.getGenreName())),
                            "totalplay", 1,
                            "totalsongduration", item.getPlaytime(),
                            "playtype", playType,
                            "loginType", getLoginType(),
                            "screenName", screenName,
                            "previousScreenName", previousScreen,
                            "metricplaysong", 1,
                            "artist_gender", "null"));
                } else if (debugMode) {
                    // The toast uses the application context rather than the context argument, so
                    // it can appear even if the caller passed null.
                    ToastUtils.showToastText(BaseApplication.getAppContext(), "genreNull recomendation song", Toast.LENGTH_SHORT);
                }
            }catch (Exception e){
                // toString keeps the exception class name in the log line, and the event is not
                // retried.
                Logger.error(LOG_TAG, e.toString());
            }
        }
    }

    /**
     * Single gate for event pushes. Three checks run in order: a container has been loaded, the
     * session is online, and a context is present. Only when all three pass is the map sent to the
     * data layer.
     */
    public static void pushDataLayerEvent(Context ctx, String eventName, Map<String, Object> paramMap){
        // TagManagerHolder stays null until the loadContainer callback stores a holder. Until then
        // every event is dropped without a log line.
        if(TagManagerHolder.get() != null) {
            // Offline events are written to the debug log and then discarded; nothing is queued
            // for a later push.
            if(!SessionManager.isOnline()){
                // paramMap must not be null: toString is called on it here and again after the
                // push.
                Logger.debug(LOG_TAG, eventName + " - " + paramMap.toString());
                return;
            }

            // A null context drops the event silently, even though the container is loaded and the
            // session is online.
            if(ctx != null) {
                // pushEvent sends the map to the singleton data layer with eventName as the event,
                // so tags in the container can fire on that name.
                TagManager.getInstance(ctx).getDataLayer().pushEvent(eventName, paramMap);
                // Logged only after a successful push call, in the same "name - map" format as the
                // offline branch.
                Logger.debug(LOG_TAG, eventName + " - " + paramMap.toString());
            }
        }
    }

    /**
     * Opened from the profile area: origin "User Profile", screen "Redeem Voucher", and previous
     * screen the profile session title constant.
     */
    public static void trackRedeemVoucher(Context ctx){
        pushDataLayerEvent(ctx, "redeemvoucher", DataLayer.mapOf(
                "userID", LMApplication.getInstance().getUserId(),
                "activeuser", getActiveUserStatus(),
                "clientId", AppUtil.getClientId(),
                "appVersion", DeviceUtils.getVersionName(),
                "original_menu_come_from", "User Profile",
                "loginType", getLoginType(),
                "screenName", "Redeem Voucher",
                "previousScreenName", AppConstants2.PROFILE_SESSION_TITLE));
    }

    public static void trackStopSubscription(Context ctx, String subscriptionName, String screenName,
                                             String previousScreenName){
        // Event for ending a subscription. subscriptionName goes to packagename, and the screen
        // names come from the caller.
        pushDataLayerEvent(ctx, "berhentiBerlangganan", DataLayer.mapOf(
                "userID", LMApplication.getInstance().getUserId(),
                "activeuser", getActiveUserStatus(),
                "clientId", AppUtil.getClientId(),
                "packagename", subscriptionName,
                "appVersion", DeviceUtils.getVersionName(),
                "loginType", getLoginType(),
                "screenName", screenName,
                "previousScreenName", previousScreenName));
    }

    public static void trackRedeemVoucherSuccess(Context context, String category, String code,
                                                 String screenName, String previousScreenName){
        // The try covers only the map build and the push. A failure is logged at debug level,
        // unlike the song methods that log errors.
        try {
            // category goes to menuclick and code to voucherType. trackRedeemSuccess pushes a
            // differently cased "redeemvouchersuccess" with other keys, so both names can show up
            // in reports.
            pushDataLayerEvent(context, "redeemVoucherSuccess", DataLayer.mapOf(
                    "userID", LMApplication.getInstance().getUserId(),
                    "activeuser", getActiveUserStatus(),
                    "clientId", AppUtil.getClientId(),
                    "appVersion", DeviceUtils.getVersionName(),
                    "menuclick", category,
                    "loginType", getLoginType(),
                    "voucherType", code,
                    "screenName", screenName,
                    "previousScreenName", previousScreenName));
        }catch (Exception e){
            Logger.debug(LOG_TAG, e.getMessage());
        }
    }

    public static void trackBuyPackage(Context ctx, String subscriptionName, String sourceBuyPackage,
                                       String paymentMethod, long price, String screenName,
                                       String previousScreenName){
        // metricspackageqty is always the number 1, and metricspackageprice is the long price
        // unchanged, e.g. 25000 stays 25000. trackBuyPackagePrice uses the same event name with
        // fewer keys.
        pushDataLayerEvent(ctx, "buypackage", DataLayer.mapOf(
                "userID", LMApplication.getInstance().getUserId(),
                "clientId", AppUtil.getClientId(),
                "activeuser", getActiveUserStatus(),
                "packagename", subscriptionName,
                "sourcebuypackage", sourceBuyPackage,
                "appVersion", DeviceUtils.getVersionName(),
                "paymentMethod", paymentMethod,
                "loginType", getLoginType(),
                "screenName", screenName,
                "previousScreenName", previousScreenName,
                "metricspackageqty", 1,
                "metricspackageprice", price
        ));
    }

    /**
     * Logs a change of repeat mode for the current queue item. Screen and previous screen are both
     * fixed to "Play Song".
     */
    public static void trackRepeatSong(Context ctx, SongQueue queue, String repeatType){
        if (queue != null) {
            try {
                if (!TextUtils.isEmpty(queue.getGenreName())) {
                    // original_menu_come_from is read from the queue item's own source field, not
                    // passed in by the caller.
                    pushDataLayerEvent(ctx, "repeatsong", DataLayer.mapOf(
                            "userID", LMApplication.getInstance().getUserId(),
                            "clientId", AppUtil.getClientId(),
                            "activeuser", getActiveUserStatus(),
                            "song_id", queue.getSongId(),
                            "song_title", queue.getSongName(),
                            "song_category", "Popular Song",
                            "album_title", queue.getAlbumName(),
                            "artist_name", queue.getArtistName(),
                            "genre", nullIfEmpty(AppUtil.formatGenre(queue.getGenreId(), queue.getGenreName())),
                            "original_menu_come_from", queue.getSourcePlaySong(),
                            "artist_gender", "null",
                            "repeat_type", repeatType,
                            "appVersion", DeviceUtils.getVersionName(),
                            "loginType", getLoginType(), "screenName", "Play Song",
                            "previousScreenName", "Play Song"));
                }else if(debugMode){
                    // The toast appears only when the genre is empty and debugMode is on; no event
                    // is pushed either way.
                    ToastUtils.showToastText(BaseApplication.getAppContext(), "genreNull repeat song", Toast.LENGTH_SHORT);
                }
            }catch (Exception e){
                // Errors from the queue getters are caught and logged; the caller never sees them.
                Logger.error(LOG_TAG, e.toString());
            }
        }
    }

    public static void trackDarkMode(Context context, boolean isDarkMode){
        // The boolean is sent as "ON" or "OFF", with fixed screen "Darkmode" and a fixed settings
        // screen as previous.
        pushDataLayerEvent(context, "setDarkMode", DataLayer.mapOf(
                "userID", LMApplication.getInstance().getUserId(),
                "activeuser", getActiveUserStatus(),
                "clientId", AppUtil.getClientId(),
                "appVersion", DeviceUtils.getVersionName(),
                "darkmode_status", isDarkMode ? "ON":"OFF",
                "original_menu_come_from", "Playlist",
                "loginType", getLoginType(),
                "screenName", "Darkmode",
                "previousScreenName", "Pengaturan"));
    }

    /**
     * Same guards and fields as trackRecommendationSong, but with song_category "Replay Song" and
     * a metricreplaysong counter.
     */
    public static void trackReplaySong(Context ctx, SongBrief item, String originalMenu, String screenName, String previousScreen){
        if (item != null) {
            try {
                if (!TextUtils.isEmpty(item.getGenreName())) {
                    // Read inside the try, so a failure in the application singleton is logged
                    // rather than thrown.
                    int userId = LMApplication.getInstance().getUserId();
                    boolean isGuestMode = UserOffline.isGuest();
                    String playlistName = !TextUtils.isEmpty(item.getPlaylistTitle()) ? item.getPlaylistTitle() : "null";
                    // The download check runs once per call, before the map is built.
                    String playType = !DownloadUtil.isSongDownloaded(item.getSongId()) ? "Stream Play" : "Offline Play";
                    // Here totalplay is the string "1", while trackRecommendationSong sends the
                    // number 1. Containers that read this key will see a different type per event.
                    pushDataLayerEvent(ctx, "replaysong", DataLayer.mapOf(
                            "userID", userId,
                            "activeuser", getActiveUserStatus(),
                            "clientId", AppUtil.getClientId(),
                            "loginstatus", !isGuestMode ? "Success" : "Failed",
                            "original_menu_come_from", originalMenu,
                            "appVersion", DeviceUtils.getVersionName(),
                            "song_id", item.getSongId(),
                            "song_title", item.getSongName(),
                            "song_category", "Replay Song",
                            "album_title", item.getAlbumName(),
                            "artist_name", item.getArtistName(),
                            "playlist_title", nullIfEmpty(playlistName),
                            "genre", nullIfEmpty(AppUtil.formatGenre(item.getGenreId(), item.getGenreName())),
                            "totalplay", "1",
                            "totalsongduration", item.getPlaytime(),
                            "playtype", playType,
                            "loginType", getLoginType(),
                            "screenName", screenName, "previousScreenName", previousScreen,
                            "metricreplaysong", 1,
                            "artist_gender", "null"));
                } else if (debugMode) {
                    // Skipped events leave only this toast behind, and only in debugMode.
                    ToastUtils.showToastText(BaseApplication.getAppContext(), "genreNull reply song", Toast.LENGTH_SHORT);
                }
            }catch (Exception e){
                // Any exception ends the call after logging, with no partial push.
                Logger.error(LOG_TAG, e.toString());
            }
        }
    }

    public static void trackChangePackageSuccess(Context ctx, String newPackage, String oldPackage, String screenName,
                                                 String previousScreenName){
        // Package change event carrying both the new and the old package name, plus caller screen
        // names.
        pushDataLayerEvent(ctx, "gantiPaketSuccess", DataLayer.mapOf(
                "userID", LMApplication.getInstance().getUserId(),
                "activeuser", getActiveUserStatus(),
                "clientId", AppUtil.getClientId(),
                "packagename", newPackage,
                "previouspackagename", oldPackage,
                "appVersion", DeviceUtils.getVersionName(),
                "loginType", getLoginType(),
                "screenName", screenName,
                "previousScreenName", previousScreenName));
    }

    /**
     * Sends scroll depth. The caller's lastPosition goes unchanged into scrolldistance, so its
     * unit is whatever the caller measured.
     */
    public static void trackScreenScroll(Context ctx, int lastPosition, String screenName, String previousScreenName){
        // No event and no log when the context is null; the user id is read only after this check.
        if(ctx != null) {
            int userId = LMApplication.getInstance().getUserId();
            pushDataLayerEvent(ctx, "screenscroll", DataLayer.mapOf(
                    "activeuser", getActiveUserStatus(),
                    "userID", userId,
                    "clientId", AppUtil.getClientId(),
                    "appVersion", DeviceUtils.getVersionName(),
                    "scrolldistance", lastPosition,
                    "loginType", getLoginType(),
                    "screenName", screenName,
                    "previousScreenName", previousScreenName));
        }
    }

    public static void trackPlaylistMenu(Context context, String originalMenu, Playlist playlistDetail){
        // The event name is the caller's originalMenu, so one method serves several menu actions.
        // playlistDetail must not be null, since its getters run while the map is being built.
        pushDataLayerEvent(context, originalMenu, DataLayer.mapOf(
                "userID", LMApplication.getInstance().getUserId(),
                "activeuser", getActiveUserStatus(),
                "clientId", AppUtil.getClientId(),
                "playlist_title", playlistDetail.getPlaylistName(),
                "appVersion", DeviceUtils.getVersionName(),
                "original_menu_come_from", "Playlist",
                "playlist_title", playlistDetail.getPlaylistName(),
                "playlist_created_by", getPlaylistCreator(playlistDetail.getCreatorNickname(), playlistDetail.getCreatorId()),
                "totalsong", playlistDetail.getTotalSongCnt(),
                "loginType", getLoginType(),
                "screenName", "Pop Up - Menu Daftar Putar",
                "previousScreenName", "Daftar Putar Detail"));
    }

    public static void trackSeamlessLogin(Context context, boolean isSuccess, int retryCount){
        // success_login and failed_login are numbers that are always opposite. For example,
        // isSuccess false with retryCount 3 gives 0, 1 and login_attempts 3.
        pushDataLayerEvent(context, "seamlesslogin", DataLayer.mapOf(
                "userID", LMApplication.getInstance().getUserId(),
                "activeuser", getActiveUserStatus(),
                "clientId", AppUtil.getClientId(),
                "loginstatus", isSuccess ? "Success" : "Failed",
                "success_login", isSuccess ? 1 : 0,
                "failed_login", !isSuccess ? 1 : 0,
                "login_attempts", retryCount,
                "appVersion", DeviceUtils.getVersionName(),
                "loginType", getLoginType(),
                "screenName", "Login - Password",
                "previousScreenName", "Login",
                "metriclogin", 1));
    }

    public static void trackPlaylistBriefMenu(Context context, String originalMenu, PlaylistBrief playlistDetail){
        // Counterpart of trackPlaylistMenu for a PlaylistBrief. The creator label comes from
        // getPlaylistCreator and the song count from getTotalSongCnt.
        pushDataLayerEvent(context, originalMenu, DataLayer.mapOf(
                "userID", LMApplication.getInstance().getUserId(),
                "activeuser", getActiveUserStatus(),
                "clientId", AppUtil.getClientId(),
                "playlist_title", playlistDetail.getPlaylistName(),
                "appVersion", DeviceUtils.getVersionName(),
                "original_menu_come_from", "Playlist",
                "playlist_title", playlistDetail.getPlaylistName(),
                "playlist_created_by", getPlaylistCreator(playlistDetail.getCreatorNickname(), playlistDetail.getCreatorId()),
                "totalsong", playlistDetail.getTotalSongCnt(),
                "loginType", getLoginType(),
                "screenName", "Pop Up - Menu Daftar Putar",
                "previousScreenName", "Daftar Putar Detail"));
    }

    public static void trackSearchSortBy(Context context, String query, String sortBy, String screenName,
                                        String previousScreenName){
        // Unlike most events, the user id lookup is inside the try, so its failure is logged at
        // debug level.
        try {
            int userId = LMApplication.getInstance().getUserId();

            // With a null context the method does nothing after reading the user id.
            if (context != null) {
                pushDataLayerEvent(context, "searchsortby", DataLayer.mapOf(
                        "userID", userId,
                        "clientId", AppUtil.getClientId(),
                        "activeuser", getActiveUserStatus(),
                        "searchquery", query,
                        "sortBy", sortBy,
                        "appVersion", DeviceUtils.getVersionName(),
                        "loginType", getLoginType(),
                        "screenName", screenName,
                        "previousScreenName", previousScreenName));
            }
        } catch (Exception e) {
            Logger.debug(LOG_TAG, e.toString());
        }
    }

    public static void trackMenuClick(Context ctx, String category, String menuClick, String screenName,
                                      String previousScreenName){
        // The category argument becomes the event name, and menuClick is sent as the menuclick
        // value.
        pushDataLayerEvent(ctx, category, DataLayer.mapOf(
                "userID", LMApplication.getInstance().getUserId(),
                "activeuser", getActiveUserStatus(),
                "clientId", AppUtil.getClientId(),
                "appVersion", DeviceUtils.getVersionName(),
                "menuclick", menuClick,
                "loginType", getLoginType(),
                "screenName", screenName,
                "previousScreenName", previousScreenName));
    }

    /**
     * The caller chooses both the event name and the metric key. For example, metricName
     * "metricsearchsong" adds metricsearchsong=1 to the map.
     */
    public static void trackSearchSongResult(Context ctx, String eventName, String metricName,
                                             String keyword, SongBrief item,
                                             String lastScreenName, String lastNameScreenName){
        // Read before the context check, so it runs even when no event will follow.
        int userId = LMApplication.getInstance().getUserId();

        // item is used without a null check and outside any try, so a null item throws to the
        // caller.
        if (ctx != null) {
            pushDataLayerEvent(ctx, eventName, DataLayer.mapOf(
                    "searchquery", keyword,
                    "song_id", item.getSongId(),
                    "song_title", item.getSongName(),
                    "song_category", "Popular Song",
                    "original_menu_come_from", "Search Song",
                    "song_origin", "null",
                    "activeuser", getActiveUserStatus(),
                    "userID", userId,
                    "appVersion", DeviceUtils.getVersionName(),
                    "clientId", AppUtil.getClientId(),
                    "album_title", item.getAlbumName(),
                    "artist_name", item.getArtistName(),
                    "loginType", getLoginType(),
                    "screenName", lastScreenName,
                    "previousScreenName", lastNameScreenName,
                    metricName, 1));
        }
    }

    public static void trackQrCodeScan(Context ctx, String category, String menuClick, String screenName,
                                       String previousScreenName){
        // Same shape as trackMenuClick, plus a metricscanqrcode count of 1.
        pushDataLayerEvent(ctx, category, DataLayer.mapOf(
                "userID", LMApplication.getInstance().getUserId(),
                "activeuser", getActiveUserStatus(),
                "clientId", AppUtil.getClientId(),
                "appVersion", DeviceUtils.getVersionName(),
                "menuclick", menuClick,
                "loginType", getLoginType(),
                "screenName", screenName,
                "previousScreenName", previousScreenName,
                "metricscanqrcode", 1));
    }

    public static void trackSearchUser(Context ctx, String username, String keyword, String screenName,
                                       String previousScreenName){
        // Fixed origin "Search Song". The found username and the search keyword are sent side by
        // side.
        pushDataLayerEvent(ctx, "searchuser", DataLayer.mapOf(
                "userID", LMApplication.getInstance().getUserId(),
                "activeuser", getActiveUserStatus(),
                "clientId", AppUtil.getClientId(),
                "appVersion", DeviceUtils.getVersionName(),
                "original_menu_come_from", "Search Song",
                "username", username,
                "searchquery", keyword,
                "loginType", getLoginType(),
                "screenName", screenName,
                "previousScreenName", previousScreenName));
    }

    public static void trackShareQrCode(Context ctx, String category, String menuClick, String screenName,
                                        String previousScreenName){
        // Same shape as trackQrCodeScan, but the counter key is metricsharemyqr.
        pushDataLayerEvent(ctx, category, DataLayer.mapOf(
                "userID", LMApplication.getInstance().getUserId(),
                "activeuser", getActiveUserStatus(),
                "clientId", AppUtil.getClientId(),
                "appVersion", DeviceUtils.getVersionName(),
                "menuclick", menuClick,
                "loginType", getLoginType(),
                "screenName", screenName,
                "previousScreenName", previousScreenName,
                "metricsharemyqr", 1));
    }

    public static void trackSharePodcast(Context ctx, BaseSongModel item, String shareType, String keyword, String screenName,
                                         String previousScreen) {
        // The try catches failures in either builder, including a null item, and logs them at
        // debug level.
        try {
            if(ctx != null) {
                // Base fields shared by the podcast and coin events: user id, client id, tier, app
                // version and login type.
                Map<String, Object> commonProperty = buildCommonParams();
                // Podcast fields are read from the item's song and genre getters, and the download
                // state sets playtype.
                Map<String, Object> podcastProperty = buildPodcastParams(item);

                // Caller-specific fields. They are merged last, so on a key clash with the other
                // two maps these values win.
                Map<String, Object> otherProperty = DataLayer.mapOf(
                        "searchquery", keyword,
                        "screenName", screenName,
                        "shareType", shareType,
                        "previousScreenName", previousScreen);
                // putAll writes into the map that buildPodcastParams returned, so that map becomes
                // the event body.
                podcastProperty.putAll(commonProperty);
                podcastProperty.putAll(otherProperty);

                // Event name "sharePodcast", carrying the merged maps.
                pushDataLayerEvent(ctx, "sharePodcast", podcastProperty);
            }
        } catch (Exception e) {
            Logger.debug(LOG_TAG, e.toString());
        }
    }

    public static void trackSleepTimer(Context context, String fieldName, int minutes, String screenName,
                                       String previousScreenName){
        // The caller's fieldName is the event name. Minutes are sent as text, so 15 becomes "15".
        pushDataLayerEvent(context, fieldName, DataLayer.mapOf(
                "userID", LMApplication.getInstance().getUserId(),
                "activeuser", getActiveUserStatus(),
                "clientId", AppUtil.getClientId(),
                "appVersion", DeviceUtils.getVersionName(),
                "sleeptimer_duration", String.valueOf(minutes),
                "loginType", getLoginType(),
                "screenName", screenName,
                "previousScreenName", previousScreenName));
    }

    public static void trackSignup(Context ctx, String contactNumber, boolean isSuccess){
        // Skips the event when the context is missing or the number is null or empty, because the
        // provider cannot be derived without a number.
        if(ctx != null && !TextUtils.isEmpty(contactNumber)) {
            // AppUtil classifies the number; the result is one of two fixed provider labels.
            String provider = AppUtil.isTelkomselNumber(contactNumber) ? "Telkomsel" : "Non Telkomsel";

            int userId = LMApplication.getInstance().getUserId();
            // The success and failure flags are strings "1" and "0", while metricsignup is the
            // number 1. This event carries no loginType or screen keys.
            pushDataLayerEvent(ctx, "signup", DataLayer.mapOf(
                    "metricsignup", 1,
                    "signup_attempts", "1",
                    "success_signup", isSuccess ? "1" : "0",
                    "failed_signup", !isSuccess ? "1" : "0",
                    "signup_status", isSuccess ? "Success" : "Failed",
                    "provider", provider,
                    "activeuser", getActiveUserStatus(),
                    "userID", userId,
                    "clientId", AppUtil.getClientId(),
                    "appVersion", DeviceUtils.getVersionName()));
        }
    }

    public static void trackFeedback(Context context, String feedback){
        // Fixed origin "User Profile" and screen "Feedback". The free-text feedback is sent as
        // given.
        pushDataLayerEvent(context, "feedback", DataLayer.mapOf(
                "userID", LMApplication.getInstance().getUserId(),
                "activeuser", getActiveUserStatus(),
                "clientId", AppUtil.getClientId(),
                "appVersion", DeviceUtils.getVersionName(),
                "original_menu_come_from", "User Profile",
                "loginType", getLoginType(),
                "feedback", feedback,
                "screenName", "Feedback",
                "previousScreenName", AppConstants2.PROFILE_SESSION_TITLE));
    }

    /**
     * Logs a skip within the current song. Both context and item must be present.
     */
    public static void trackSkipSong(Context ctx, SongQueue item, int progress){

        if(ctx != null && item != null){
            // Checked before the user id is read, so skipped songs cost no further lookups.
            if(TextUtils.isEmpty(item.getGenreName())){
                if(debugMode) {
                    ToastUtils.showToastText(BaseApplication.getAppContext(), "genreNull skip song", Toast.LENGTH_SHORT);
                }
                return;
            }

            int userId = LMApplication.getInstance().getUserId();
            // An empty title becomes "null" here, and nullIfEmpty below keeps it that way.
            String playlist = !TextUtils.isEmpty(item.getPlaylistTitle()) ? item.getPlaylistTitle() : "null";
            // skip_duration is AppUtil.formatSkipDuration(progress), so its format is set by that
            // helper. playlist_created_by, artist_gender and song_origin are fixed "null" strings.
            pushDataLayerEvent(ctx, "skip", DataLayer.mapOf(
                    "song_id", item.getSongId(),
                    "song_title", item.getSongName(),
                    "song_category", "Popular Song",
                    "album_title", item.getAlbumName(),
                    "artist_name", item.getArtistName(),
                    "playlist_title", nullIfEmpty(playlist),
                    "genre", nullIfEmpty(AppUtil.formatGenre(item.getGenreId(), item.getGenreName())),
                    "playlist_created_by", "null",
                    "artist_gender", "null",
                    "original_menu_come_from", item.getSourcePlaySong(),
                    "song_origin", "null",
                    "skip_duration", AppUtil.formatSkipDuration(progress),
                    "metricskipsong", 1,
                    "activeuser", getActiveUserStatus(),
                    "userID", userId,
                    "clientId", AppUtil.getClientId(),
                    "appVersion", DeviceUtils.getVersionName(),
                    "loginType", getLoginType(), "screenName", "Play Song",
                    "previousScreenName", AppConstants2.HOMEPAGE_SESSION_TITLE));
        }
    }

    public static void trackFirstOpen(Context context){
        try {
            // FIRST_OPEN_HOME_SCREEN defaults to true, so an install that has never stored it
            // counts as a first open.
            int userId = LMApplication.getInstance().getUserId();
            boolean isFirstOpen = PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.FIRST_OPEN_HOME_SCREEN, true);
            // On the first open the "firstopen" event is pushed, the flag is cleared, and a screen
            // view follows with the personalization screen as previous. On every later call only
            // the screen view is sent, with the splash screen as previous.
            if (isFirstOpen) {
                pushDataLayerEvent(context, "firstopen", DataLayer.mapOf(
                        "activeuser", getActiveUserStatus(),
                        "userID", userId,
                        "clientId", AppUtil.getClientId(),
                        "appVersion", DeviceUtils.getVersionName(),
                        "loginType", getLoginType(),
                        "screenName", AppConstants2.HOMEPAGE_SESSION_TITLE,
                        "previousScreenName", "Splash Screen",
                        "metricfirstopen", 1));
                // The flag is cleared right after the push call whether or not pushDataLayerEvent
                // sent anything. An offline first open is therefore never reported again.
                PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.FIRST_OPEN_HOME_SCREEN, false);
                trackOpenScreen(context, AppConstants2.HOMEPAGE_SESSION_TITLE, "Personalization Artist");
            }else {
                trackOpenScreen(context, AppConstants2.HOMEPAGE_SESSION_TITLE, "Splash Screen");
            }
        }catch (Exception e){
            // A failure in preferences or tracking is logged as an error.
            Logger.error(LOG_TAG, e.toString());
        }
    }

    public static void trackPodcastSpeed(Context context, BaseSongModel item, String searchQuery, boolean isIdleMode, String screenName,
                                          String previousScreenName, String newCurrentSpeed){
        try {
            if(context != null) {
                // Base, podcast and caller maps are merged into one body, as in the other podcast
                // events.
                Map<String, Object> commonProperty = buildCommonParams();
                Map<String, Object> podcastProperty = buildPodcastParams(item);
                // Episode fields come from the item's album id and name. idlemode is "Off" when
                // isIdleMode is true and "On" otherwise.
                Map<String, Object> otherProperty = DataLayer.mapOf(
                        "episode_id", item.getAlbumId(),
                        "episode_title", item.getAlbumName(),
                        "idlemode", isIdleMode ? "Off" : "On",
                        "searchquery", searchQuery,
                        "podcastSpeed", newCurrentSpeed,
                        "screenName", screenName,
                        "previousScreenName", previousScreenName);

                podcastProperty.putAll(commonProperty);
                podcastProperty.putAll(otherProperty);

                // Pushed as "podcastSpeed" with the caller's speed label.
                pushDataLayerEvent(context, "podcastSpeed", podcastProperty);
            }
        } catch (Exception e) {
            // Only the stack trace is printed here; Logger is not called.
            e.printStackTrace();
        }
    }

    public static void trackFollowAlbum(Context ctx, BaseModel inputItem, boolean isFollow){
        // Stays empty for any model other than AlbumBrief or Album, which makes the check below
        // skip the event.
        String albumName = "";
        // AlbumBrief is tested first. Either type supplies the name through its own getAlbumName.
        if(inputItem instanceof AlbumBrief){
            AlbumBrief album = (AlbumBrief) inputItem;
            albumName = album.getAlbumName();
        }else if(inputItem instanceof Album){
            Album album = (Album) inputItem;
            albumName = album.getAlbumName();
        }

        // Read even when no event follows.
        int userId = LMApplication.getInstance().getUserId();
        // A null context or a missing album name means no event.
        if(ctx != null && !TextUtils.isEmpty(albumName)) {
            // Follow and unfollow differ in event name, counter key and previous screen: "Search
            // Song" for follow, the laguku session title constant for unfollow.
            if(isFollow) {
                pushDataLayerEvent(ctx, "followalbum", DataLayer.mapOf(
                        "album_name", albumName,
                        "activeuser", getActiveUserStatus(),
                        "userID", userId,
                        "clientId", AppUtil.getClientId(),
                        "appVersion", DeviceUtils.getVersionName(),
                        "original_menu_come_from", "Album Detail",
                        "loginType", getLoginType(),
                        "screenName", AppConstants2.ALBUM_DETAIL_TITLE,
                        "previousScreenName", "Search Song",
                        "metricfollowalbum", 1));
            }else {
                pushDataLayerEvent(ctx, "unfollowalbum", DataLayer.mapOf(
                        "album_name", albumName,
                        "activeuser", getActiveUserStatus(),
                        "userID", userId,
                        "clientId", AppUtil.getClientId(),
                        "appVersion", DeviceUtils.getVersionName(),
                        "original_menu_come_from", "Album Detail",
                        "loginType", getLoginType(),
                        "screenName", AppConstants2.ALBUM_DETAIL_TITLE,
                        "previousScreenName", AppConstants2.LAGUKU_SESSION_TITLE,
                        "metricunfollowalbum", 1));
            }
        }
    }

    public static void trackSplashScreen(Context ctx){
        int userId = LMApplication.getInstance().getUserId();

        // Splash screen is both screenName and previousScreenName, with a metricsplashscreen count
        // of 1.
        pushDataLayerEvent(ctx, "splashscreen", DataLayer.mapOf(
                "activeuser", getActiveUserStatus(),
                "userID", userId,
                "clientId", AppUtil.getClientId(),
                "appVersion", DeviceUtils.getVersionName(),
                "loginType", getLoginType(),
                "screenName", "Splash Screen",
                "previousScreenName", "Splash Screen",
                "metricsplashscreen", 1));
    }

    public static void trackFollowArtist(Context ctx, Artist outputModel, boolean isFollow){
        // Read before the null checks, so it runs on every call.
        int userId = LMApplication.getInstance().getUserId();

        // Both context and artist are required.
        if(ctx != null && outputModel != null) {
            // Follow and unfollow differ in event name, counter key and previous screen: "Search -
            // Artist" versus "Search Song".
            if(isFollow) {
                pushDataLayerEvent(ctx, "followartist", DataLayer.mapOf(
                        "artist_name", outputModel.getArtistName(),
                        "activeuser", getActiveUserStatus(),
                        "userID", userId,
                        "clientId", AppUtil.getClientId(),
                        "appVersion", DeviceUtils.getVersionName(),
                        "loginType", getLoginType(),
                        "screenName", "Detail Artist",
                        "previousScreenName", "Search - Artist",
                        "metricfollowartist", 1));
            }else {
                pushDataLayerEvent(ctx, "unfollowartist", DataLayer.mapOf(
                        "artist_name", outputModel.getArtistName(),
                        "activeuser", getActiveUserStatus(),
                        "userID", userId,
                        "clientId", AppUtil.getClientId(),
                        "appVersion", DeviceUtils.getVersionName(),
                        "loginType", getLoginType(),
                        "screenName", "Detail Artist",
                        "previousScreenName", "Search Song",
                        "metricunfollowartist", 1));
            }
        }
    }

    public static void trackSuccessBuyCoin(Context context, String packageName, String paymentMethod, String coinPrice,
                                           String screenName,
                                           String previousScreenName){
        try {
            // The coin price arrives as a string and is sent as metricspackageprice unchanged,
            // while trackBuyPackage sends a long under the same key.
            Map<String, Object> commonProperty = buildCommonParams();
            Map<String, Object> otherProperty = DataLayer.mapOf(
                    "packagename", packageName,
                    "paymentMethod", paymentMethod,
                    "screenName", screenName,
                    "previousScreenName", previousScreenName,
                    "metricspackageprice", coinPrice);
            // Here the common fields are merged into the caller map, so on a key clash the common
            // values win, which is the reverse of the podcast methods.
            otherProperty.putAll(commonProperty);
            pushDataLayerEvent(context, "successBuyCoin", otherProperty);
        }catch (Exception e){
            // Exceptions only print a stack trace.
            e.printStackTrace();
        }
    }

    public static void trackFollowProfile(Context ctx, boolean isFollow, String user){
        // An empty or null user name is replaced by the literal "null" before use.
        if(TextUtils.isEmpty(user)){
            user = "null";
        }
        if(ctx != null) {
            // These two events carry only the profile name and a counter, with no user, client or
            // screen fields.
            if(isFollow) {
                pushDataLayerEvent(ctx, "followprofile", DataLayer.mapOf(
                        "profile_name", user,
                        "metricfollowprofile", 1));
            }else {
                pushDataLayerEvent(ctx, "unfollowprofile", DataLayer.mapOf(
                        "profile_name", user,
                        "metricunfollowprofile", 1));
            }
        }
    }

    public static void trackShuffleSong(Context ctx, SongQueue item, boolean isActive){
        if (item != null) {
            try {
                if (!TextUtils.isEmpty(item.getGenreName())) {
                    // Shuffle state is sent as "ON" or "OFF" in shuffle_type. Origin comes from
                    // the queue item's own source field.
                    pushDataLayerEvent(ctx, "shufflesong", DataLayer.mapOf(
                            "userID", LMApplication.getInstance().getUserId(),
                            "clientId", AppUtil.getClientId(),
                            "activeuser", getActiveUserStatus(),
                            "song_id", item.getSongId(),
                            "song_title", item.getSongName(),
                            "song_category", "Popular Song",
                            "album_title", item.getAlbumName(),
                            "artist_name", item.getArtistName(),
                            "genre", nullIfEmpty(AppUtil.formatGenre(item.getGenreId(), item.getGenreName())),
                            "original_menu_come_from", item.getSourcePlaySong(),
                            "shuffle_type", isActive ? "ON" : "OFF",
                            "artist_gender", "null",
                            "appVersion", DeviceUtils.getVersionName(),
                            "loginType", getLoginType(), "screenName", "Play Song",
                            "previousScreenName", "Play Song"));
                } else if (debugMode) {
                    // Debug-only signal that the item lacked a genre and nothing was pushed.
                    ToastUtils.showToastText(BaseApplication.getAppContext(), "genreNull suffle song", Toast.LENGTH_SHORT);
                }
            }catch (Exception e){
                Logger.error(LOG_TAG, e.toString());
            }
        }
    }

    public static void trackFollowPlaylist(Context ctx, Playlist outputModel, boolean isFollow,
                                           String screenName, String previousScreenName){
        // Read before the null checks.
        int userId = LMApplication.getInstance().getUserId();

        if(ctx != null && outputModel != null) {
            // Follow and unfollow differ only in event name and counter key; screen names come
            // from the caller in both cases.
            if(isFollow) {
                // The creator label comes from getPlaylistCreator: the fixed admin label for the
                // brand nickname, otherwise the creator id as text.
                pushDataLayerEvent(ctx, "followplaylist", DataLayer.mapOf(
                        "playlist_title", outputModel.getPlaylistName(),
                        "playlist_created_by", getPlaylistCreator(outputModel.getCreatorNickname(), outputModel.getCreatorId()),
                        "activeuser", getActiveUserStatus(),
                        "userID", userId,
                        "clientId", AppUtil.getClientId(),
                        "appVersion", DeviceUtils.getVersionName(),
                        "loginType", getLoginType(),
                        "screenName", screenName,
                        "previousScreenName", previousScreenName,
                        "metricfollowplaylist", 1));
            }else {
                pushDataLayerEvent(ctx, "unfollowplaylist", DataLayer.mapOf(
                        "playlist_title", outputModel.getPlaylistName(),
                        "playlist_created_by", getPlaylistCreator(outputModel.getCreatorNickname(), outputModel.getCreatorId()),
                        "activeuser", getActiveUserStatus(),
                        "userID", userId,
                        "clientId", AppUtil.getClientId(),
                        "appVersion", DeviceUtils.getVersionName(),
                        "loginType", getLoginType(),
                        "screenName", screenName,
                        "previousScreenName", previousScreenName,
                        "metricunfollowplaylist", 1));
            }
        }
    }

    /**
     * Logs a play from a top-hits list. topListName goes into section_category, and origin is
     * fixed to "Dashboard".
     */
    public static void trackTopHitsSong(Context ctx, BaseSongModel item, String topListName){
        if(item != null) {
            try {
                if (!TextUtils.isEmpty(item.getGenreName())) {
                    int userId = LMApplication.getInstance().getUserId();
                    boolean isGuestMode = UserOffline.isGuest();

                    // Decides playtype: a downloaded song is "Offline Play", any other is "Stream
                    // Play".
                    String playType = !DownloadUtil.isSongDownloaded(item.getSongId()) ? "Stream Play" : "Offline Play";
                    // playlist_title is the fixed "null", and the previous screen is fixed to
                    // "Login".
                    pushDataLayerEvent(ctx, "tophitssong", DataLayer.mapOf(
                            "userID", userId,
                            "activeuser", getActiveUserStatus(),
                            "clientId", AppUtil.getClientId(),
                            "loginstatus", !isGuestMode ? "Success" : "Failed",
                            "original_menu_come_from", "Dashboard",
                            "appVersion", DeviceUtils.getVersionName(),
                            "song_id", item.getSongId(),
                            "song_title", item.getSongName(),
                            "song_category", "Top Category",
                            "section_category", topListName,
                            "album_title", item.getAlbumName(),
                            "artist_name", item.getArtistName(),
                            "playlist_title", "null",
                            "genre", nullIfEmpty(AppUtil.formatGenre(item.getGenreId(), item.getGenreName())),
                            "totalplay", 1,
                            "totalsongduration", item.getPlaytime(),
                            "playtype", playType,
                            "loginType", getLoginType(),
                            "screenName", AppConstants2.HOMEPAGE_SESSION_TITLE,
                            "previousScreenName", "Login",
                            "artist_gender", "null"));
                } else if (debugMode) {
                    ToastUtils.showToastText(BaseApplication.getAppContext(), "genreNull top list song", Toast.LENGTH_SHORT);
                }
            }catch (Exception e){
                // Failures are logged, never thrown.
                Logger.error(LOG_TAG, e.toString());
            }
        }
    }

    public static void trackForwardAfter60(Context ctx, SongQueue item, boolean isIdleMode, int position){
        try {
            // Read before the checks, inside the try.
            int userId = LMApplication.getInstance().getUserId();
            // Radio items are excluded, and a null item also produces nothing.
            if (item != null && !item.isRadio()) {
                // For songs without a genre the method returns early, after an optional debug
                // toast.
                if(TextUtils.isEmpty(item.getGenreName())){
                    if(debugMode) {
                        ToastUtils.showToastText(BaseApplication.getAppContext(), "genreNull forward 60s", Toast.LENGTH_SHORT);
                    }
                    return;
                }
                String playlist = !TextUtils.isEmpty(item.getPlaylistTitle()) ? item.getPlaylistTitle() : "null";
                String type = !DownloadUtil.isSongDownloaded(item.getSongId()) ? "Stream Play" : "Offline Play";

                // position goes into songduration, while totalsongduration is the item's playtime.
                // repeatplay is the string "1", and friend and searchquery are fixed "null".
                pushDataLayerEvent(ctx, "forwardafter60seconds", DataLayer.mapOf(
                        "userID", userId,
                        "activeuser", getActiveUserStatus(),
                        "clientId", AppUtil.getClientId(),
                        "song_id", item.getSongId(),
                        "song_title", item.getSongName(),
                        "song_category", "Popular Song",
                        "album_title", item.getAlbumName(),
                        "artist_name", item.getArtistName(),
                        "playlist_title", nullIfEmpty(playlist),
                        "genre", nullIfEmpty(AppUtil.formatGenre(item.getGenreId(), item.getGenreName())),
                        "totalplay", 1,
                        "songduration", position,
                        "totalsongduration", item.getPlaytime(),
                        "stoppedplay", "null",
                        "playtype", type,
                        "idlemode", isIdleMode ? "Off" : "On",
                        "repeatplay", "1",
                        "playlist_created_by", "null",
                        "artist_gender", "null",
                        "friend", "null",
                        "searchquery", "null",
                        "original_menu_come_from", item.getSourcePlaySong(),
                        "appVersion", DeviceUtils.getVersionName(),
                        "loginType", getLoginType(),
                        "screenName", "Play Song",
                        "previousScreenName", AppConstants2.HOMEPAGE_SESSION_TITLE,
                        "metricforwardafter60", 1));
            }
        }catch (Exception e){
            // Logged as an error; the caller continues.
            Logger.error(LOG_TAG, e.toString());
        }
    }

    public static void trackSelectFontLyrics(Context ctx, SongQueue item, String menuClick, String screenName,
                                             String previousScreenName){
        if(ctx != null && item != null) {
            // Genre guard as in the other lyrics events: return early, with a toast only in
            // debugMode.
            if(TextUtils.isEmpty(item.getGenreName())){
                if(debugMode) {
                    ToastUtils.showToastText(BaseApplication.getAppContext(), "genreNull track font", Toast.LENGTH_SHORT);
                }
                return;
            }

            int userId = LMApplication.getInstance().getUserId();
            // menuClick is sent as fontType, and imagesource is fixed to "Explore". The playlist
            // title passes straight through nullIfEmpty.
            pushDataLayerEvent(ctx, "selectFont_lyrics", DataLayer.mapOf(
                    "song_id", item.getSongId(),
                    "song_title", item.getSongName(),
                    "song_category", "Popular Song",
                    "album_title", item.getAlbumName(),
                    "artist_name", item.getArtistName(),
                    "playlist_title", nullIfEmpty(item.getPlaylistTitle()),
                    "genre", nullIfEmpty(AppUtil.formatGenre(item.getGenreId(), item.getGenreName())),
                    "playlist_created_by", "null",
                    "artist_gender", "null",
                    "original_menu_come_from", item.getSourcePlaySong(),
                    "song_origin", "null",
                    "searchquery", "null",
                    "activeuser", getActiveUserStatus(),
                    "userID", userId,
                    "clientId", AppUtil.getClientId(),
                    "appVersion", DeviceUtils.getVersionName(),
                    "loginType", getLoginType(),
                    "screenName", screenName,
                    "previousScreenName", previousScreenName,
                    "imagesource", "Explore",
                    "fontType", menuClick));
        }
    }

    public static void trackSkipPodcast(Context ctx, BaseSongModel item, String searchQuery, boolean isIdleMode, boolean isForward,
                                        String screenName, String previousScreenName){

        try {
            // A null context skips everything, including both builders.
            if(ctx != null) {
                Map<String, Object> commonProperty = buildCommonParams();
                Map<String, Object> podcastProperty = buildPodcastParams(item);
                // idlemode is "Off" when isIdleMode is true and "On" otherwise.
                Map<String, Object> otherProperty = DataLayer.mapOf(
                        "episode_id", item.getAlbumId(),
                        "episode_title", item.getAlbumName(),
                        "idlemode", isIdleMode ? "Off" : "On",
                        "searchquery", searchQuery,
                        "screenName", screenName,
                        "previousScreenName", previousScreenName);

                podcastProperty.putAll(commonProperty);
                podcastProperty.putAll(otherProperty);

                // isForward picks between two event names on the same map: "skipforwardpodcast" or
                // "skipbackpodcast".
                pushDataLayerEvent(ctx, isForward ? "skipforwardpodcast" : "skipbackpodcast", podcastProperty);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackLyricsEvent(Context ctx, String fieldName, String metricName, SongQueue item,
                                        String screenName, String previousScreenName){
        // The caller supplies the event name and the counter key. For example, fieldName
        // "openlyrics" with metricName "metricopenlyrics" pushes "openlyrics" carrying
        // metricopenlyrics=1.
        if(ctx != null && item != null) {
            if(TextUtils.isEmpty(item.getGenreName())){
                if(debugMode) {
                    // The toast includes the event name so the skipped case can be told apart.
                    ToastUtils.showToastText(BaseApplication.getAppContext(), "genreNull " + fieldName, Toast.LENGTH_SHORT);
                }
                return;
            }

            int userId = LMApplication.getInstance().getUserId();
            pushDataLayerEvent(ctx, fieldName, DataLayer.mapOf(
                    "song_id", item.getSongId(),
                    "song_title", item.getSongName(),
                    "song_category", "Popular Song",
                    "album_title", item.getAlbumName(),
                    "artist_name", item.getArtistName(),
                    "playlist_title", nullIfEmpty(item.getPlaylistTitle()),
                    "genre", nullIfEmpty(AppUtil.formatGenre(item.getGenreId(), item.getGenreName())),
                    "playlist_created_by", "null",
                    "artist_gender", "null",
                    "original_menu_come_from", item.getSourcePlaySong(),
                    "song_origin", "null",
                    "searchquery", "null",
                    "activeuser", getActiveUserStatus(),
                    "userID", userId,
                    "clientId", AppUtil.getClientId(),
                    "appVersion", DeviceUtils.getVersionName(),
                    "loginType", getLoginType(),
                    "screenName", screenName,
                    "previousScreenName", previousScreenName,
                    "imagesource", "Explore",
                    metricName, 1));
        }
    }

    /**
     * Mirrors trackForwardAfter60 under the event "forwardbefore60seconds" with counter
     * metricforwardbefore60. Radio items and empty genres are skipped the same way.
     */
    public static void trackForwardBefore60(Context ctx, SongQueue item, boolean isIdleMode, int position){
        try {
            int userId = LMApplication.getInstance().getUserId();
            if (item != null && !item.isRadio()) {
                if(TextUtils.isEmpty(item.getGenreName())){
                    if(debugMode) {
                        ToastUtils.showToastText(BaseApplication.getAppContext(), "genreNull forward before playlist", Toast.LENGTH_SHORT);
                    }
                    return;
                }
                String playlist = !TextUtils.isEmpty(item.getPlaylistTitle()) ? item.getPlaylistTitle() : "null";
                // Streamed or offline, decided by the download store.
                String type = !DownloadUtil.isSongDownloaded(item.getSongId()) ? "Stream Play" : "Offline Play";
                // position is sent as songduration, as in the other seek events.
                pushDataLayerEvent(ctx, "forwardbefore60seconds", DataLayer.mapOf(
                        "userID", userId,
                        "activeuser", getActiveUserStatus(),
                        "clientId", AppUtil.getClientId(),
                        "song_id", item.getSongId(),
                        "song_title", item.getSongName(),
                        "song_category", "Popular Song",
                        "album_title", item.getAlbumName(),
                        "artist_name", item.getArtistName(),
                        "playlist_title", nullIfEmpty(playlist),
                        "genre", nullIfEmpty(AppUtil.formatGenre(item.getGenreId(), item.getGenreName())),
                        "totalplay", 1,
                        "songduration", position,
                        "totalsongduration", item.getPlaytime(),
                        "stoppedplay", "null",
                        "playtype", type,
                        "idlemode", isIdleMode ? "Off" : "On",
                        "repeatplay", "1",
                        "playlist_created_by", "null",
                        "artist_gender", "null",
                        "friend", "null",
                        "searchquery", "null",
                        "appVersion", DeviceUtils.getVersionName(),
                        "original_menu_come_from", item.getSourcePlaySong(),
                        "loginType", getLoginType(),
                        "screenName", "Play Song",
                        "previousScreenName", AppConstants2.HOMEPAGE_SESSION_TITLE,
                        "metricforwardbefore60", 1));
            }
        }catch (Exception e){
            Logger.error(LOG_TAG, e.toString());
        }
    }

    public static void trackShareQuotesLyrics(Context ctx, SongQueue item, String menuClick, String screenName,
                                             String previousScreenName){
        // Both context and item are needed, then the genre guard applies.
        if(ctx != null && item != null) {
            if(TextUtils.isEmpty(item.getGenreName())){
                if(debugMode) {
                    ToastUtils.showToastText(BaseApplication.getAppContext(), "genreNull share quote", Toast.LENGTH_SHORT);
                }
                return;
            }

            int userId = LMApplication.getInstance().getUserId();
            // menuClick is sent as shareType, and the fixed song fields match
            // trackSelectFontLyrics.
            pushDataLayerEvent(ctx, "shareQuotes_lyrics", DataLayer.mapOf(
                    "song_id", item.getSongId(),
                    "song_title", item.getSongName(),
                    "song_category", "Popular Song",
                    "album_title", item.getAlbumName(),
                    "artist_name", item.getArtistName(),
                    "playlist_title", nullIfEmpty(item.getPlaylistTitle()),
                    "genre", nullIfEmpty(AppUtil.formatGenre(item.getGenreId(), item.getGenreName())),
                    "playlist_created_by", "null",
                    "artist_gender", "null",
                    "original_menu_come_from", item.getSourcePlaySong(),
                    "song_origin", "null",
                    "searchquery", "null",
                    "activeuser", getActiveUserStatus(),
                    "userID", userId,
                    "clientId", AppUtil.getClientId(),
                    "appVersion", DeviceUtils.getVersionName(),
                    "loginType", getLoginType(),
                    "screenName", screenName,
                    "previousScreenName", previousScreenName,
                    "imagesource", "Explore",
                    "shareType", menuClick));
        }
    }

    public static void trackGiftPodcast(Context ctx, SongQueue item, String menuClick, String screenName,
                                        String previousScreenName){
        try {
            if(ctx != null) {
                Map<String, Object> commonProperty = buildCommonParams();
                // A SongQueue is passed to buildPodcastParams, which by the language means
                // SongQueue is a BaseSongModel.
                Map<String, Object> podcastProperty = buildPodcastParams(item);
                // giftName is the chosen gift. Episode fields come from the queue item's album
                // getters.
                Map<String, Object> otherProperty = DataLayer.mapOf(
                        "episode_id", item.getAlbumId(),
                        "episode_title", item.getAlbumName(),
                        "giftName", menuClick,
                        "screenName", screenName,
                        "previousScreenName", previousScreenName);
                podcastProperty.putAll(commonProperty);
                podcastProperty.putAll(otherProperty);

                // Event "giftClickPodcast"; a null item fails inside the try and only prints a
                // stack trace.
                pushDataLayerEvent(ctx, "giftClickPodcast", podcastProperty);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackPlaylistPlay(Context ctx, SongBrief song, Playlist playlist, boolean isIdleMode, String keyword, boolean isSuccess){
        // Context, song and playlist must all be present.
        if(ctx != null && song != null && playlist != null) {

            if(TextUtils.isEmpty(song.getGenreName())){
                if(debugMode) {
                    ToastUtils.showToastText(BaseApplication.getAppContext(), "genreNull suffle playlist", Toast.LENGTH_SHORT);
                }
                return;
            }

            int userId = LMApplication.getInstance().getUserId();
            // Only the song's download state matters here, not the playlist's.
            String type = !DownloadUtil.isSongDownloaded(song.getSongId()) ? "Stream Play" : "Offline Play";
            // songduration is the song's playtime and totalsongduration is the playlist's
            // getTotalPlayCnt. The success_play and failed_play strings are always opposite, "1"
            // and "0".
            pushDataLayerEvent(ctx, "playlist", DataLayer.mapOf(
                    "song_id", song.getSongId(),
                    "song_title", song.getSongName(),
                    "song_category", "Playlist Song",
                    "album_title", song.getAlbumName(),
                    "artist_name", song.getArtistName(),
                    "playlist_title", playlist.getPlaylistName(),
                    "genre", nullIfEmpty(AppUtil.formatGenre(song.getGenreId(), song.getGenreName())),
                    "totalplay", 1,
                    "songduration", song.getPlaytime(),
                    "totalsongduration", playlist.getTotalPlayCnt(),
                    "stoppedplay", "null",
                    "playtype", type,
                    "idlemode", isIdleMode ? "Off" : "On",
                    "repeatplay", "1",
                    "artist_gender", "null",
                    "playlist_created_by", getPlaylistCreator(playlist.getCreatorNickname(), playlist.getCreatorId()),
                    "friend", "null",
                    "song_origin", "null",
                    "success_play", isSuccess ? "1" : "0",
                    "failed_play", !isSuccess ? "1" : "0",
                    "searchquery", "null",
                    "original_menu_come_from", "Playlist",
                    "activeuser", getActiveUserStatus(),
                    "clientId", AppUtil.getClientId(),
                    "userID", userId,
                    "appVersion", DeviceUtils.getVersionName(),
                    "loginType", getLoginType(),
                    "screenName", "Daftar Putar Detail",
                    "previousScreenName", AppConstants2.PLAYLIST_SECTION_TITLE,
                    "metricplaylist", 1));
        }
    }

    public static void trackGiftSong(Context ctx, SongQueue item, String menuClick, String screenName,
                                     String previousScreenName){
        try {
            // No context check and no null check on item; a null item throws inside the try and
            // only prints a stack trace.
            Map<String, Object> commonProperty = buildCommonParams();
            // playlist_title is the raw queue title here, without the "null" fallback used
            // elsewhere.
            Map<String, Object> otherProperty = DataLayer.mapOf(
                    "song_id", item.getSongId(),
                    "song_title", item.getSongName(),
                    "song_category", "Popular Song",
                    "album_title", item.getAlbumName(),
                    "artist_name", item.getArtistName(),
                    "playlist_title", item.getPlaylistTitle(),
                    "genre", nullIfEmpty(AppUtil.formatGenre(item.getGenreId(), item.getGenreName())),
                    "songduration", item.getPlaytime(),
                    "giftName", menuClick,
                    "original_menu_come_from", "Play Song",
                    "screenName", screenName,
                    "previousScreenName", previousScreenName);
            // Common fields are merged in last and overwrite any clash.
            otherProperty.putAll(commonProperty);

            pushDataLayerEvent(ctx, "giftClickSong", otherProperty);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackSongDetailEvent(Context context, String fieldName, Song songDetail,
                                            String playlistTitle, String key, String originalMenu, String playlistCreator,
                                            String genderAuthor, String screenName, String previousScreenName){

        // songDetail must not be null: its genre is read before any check. An empty genre ends the
        // call after an optional toast naming the event.
        if(TextUtils.isEmpty(songDetail.getGenreName())){
            if(debugMode) {
                ToastUtils.showToastText(BaseApplication.getAppContext(), "genreNull " + fieldName, Toast.LENGTH_SHORT);
            }
            return;
        }

        // Read before the context check.
        int userId = LMApplication.getInstance().getUserId();
        if(context != null) {
            // Every free-text argument passes through nullIfEmpty, so empty values arrive as
            // "null". The caller's key is the counter name and is set to 1.
            pushDataLayerEvent(context, fieldName, DataLayer.mapOf(
                    "userID", userId,
                    "activeuser", getActiveUserStatus(),
                    "clientId", AppUtil.getClientId(),
                    "song_id", songDetail.getSongId(),
                    "song_title", songDetail.getSongName(),
                    "song_category", "Popular Song",
                    "album_title", songDetail.getAlbumName(),
                    "artist_name", songDetail.getArtistName(),
                    "playlist_title", nullIfEmpty(playlistTitle),
                    "playlist_created_by", nullIfEmpty(playlistCreator),
                    "genre", nullIfEmpty(AppUtil.formatGenre(songDetail.getGenreId(), songDetail.getGenreName())),
                    "artist_gender", nullIfEmpty(genderAuthor),
                    "original_menu_come_from", nullIfEmpty(originalMenu),
                    "appVersion", DeviceUtils.getVersionName(),
                    "loginType", getLoginType(),
                    "screenName", screenName,
                    "previousScreenName", previousScreenName,
                    key, 1));
        }
    }

    public static void trackGoToAlbum(Context context, Song songDetail, String originalMenu,
                                      String screenName, String previousScreenName) {
        try {
            // The genre guard runs inside the try, so a null songDetail is caught and logged
            // instead of thrown.
            if (TextUtils.isEmpty(songDetail.getGenreName())) {
                if (debugMode) {
                    ToastUtils.showToastText(BaseApplication.getAppContext(), "genreNull go to album", Toast.LENGTH_SHORT);
                }
                return;
            }

            // Playlist fields and artist gender are fixed "null"; the counter is metricgotoalbum.
            pushDataLayerEvent(context, "gotoalbum", DataLayer.mapOf(
                    "userID", LMApplication.getInstance().getUserId(),
                    "activeuser", getActiveUserStatus(),
                    "clientId", AppUtil.getClientId(),
                    "song_id", songDetail.getSongId(),
                    "song_title", songDetail.getSongName(),
                    "song_category", "Popular Song",
                    "album_title", songDetail.getAlbumName(),
                    "artist_name", songDetail.getArtistName(),
                    "playlist_title", "null",
                    "genre", nullIfEmpty(AppUtil.formatGenre(songDetail.getGenreId(), songDetail.getGenreName())),
                    "playlist_created_by", "null",
                    "original_menu_come_from", originalMenu,
                    "artist_gender", "null",
                    "appVersion", DeviceUtils.getVersionName(),
                    "loginType", getLoginType(),
                    "screenName", screenName,
                    "previousScreenName", previousScreenName,
                    "metricgotoalbum", 1));
        } catch (Exception e) {
            // Logged as an error after any failure in the getters.
            Logger.error(LOG_TAG, e.toString());
        }
    }

    /**
     * Same gate as pushDataLayerEvent, but DataLayer.push sets a single key to paramMap without
     * naming an event. The promo views use it for "ecommerce".
     */
    public static void pushDataLayer(Context ctx, String key, Map<String, Object> paramMap){
        // Until the container holder exists, nothing is pushed or logged.
        if(TagManagerHolder.get() != null) {
            // Offline pushes are logged and dropped.
            if(!SessionManager.isOnline()){
                Logger.debug(LOG_TAG, key + " - " + paramMap.toString());
                return;
            }

            if(ctx != null) {
                // The value lands under key in the data layer model, and later pushes of the same
                // key replace it.
                TagManager.getInstance(ctx).getDataLayer().push(key, paramMap);
                Logger.debug(LOG_TAG, key + " - " + paramMap.toString());
            }
        }
    }

    public static void trackGoToArtist(Context context, Song songDetail, String originalMenu,
                                       String screenName, String previousScreenName) {
        try {
            // Same guard and shape as trackGoToAlbum, differing only in event name and counter
            // key.
            if (TextUtils.isEmpty(songDetail.getGenreName())) {
                if (debugMode) {
                    ToastUtils.showToastText(BaseApplication.getAppContext(), "genreNull go to artist", Toast.LENGTH_SHORT);
                }
                return;
            }

            // Origin comes from the caller; playlist fields are fixed "null".
            pushDataLayerEvent(context, "gotoartist", DataLayer.mapOf(
                    "userID", LMApplication.getInstance().getUserId(),
                    "activeuser", getActiveUserStatus(),
                    "clientId", AppUtil.getClientId(),
                    "song_id", songDetail.getSongId(),
                    "song_title", songDetail.getSongName(),
                    "song_category", "Popular Song",
                    "album_title", songDetail.getAlbumName(),
                    "artist_name", songDetail.getArtistName(),
                    "playlist_title", "null",
                    "genre", nullIfEmpty(AppUtil.formatGenre(songDetail.getGenreId(), songDetail.getGenreName())),
                    "playlist_created_by", "null",
                    "original_menu_come_from", originalMenu,
                    "artist_gender", "null",
                    "appVersion", DeviceUtils.getVersionName(),
                    "loginType", getLoginType(),
                    "screenName", screenName,
                    "previousScreenName", previousScreenName,
                    "metricgotoartist", 1));
        } catch (Exception e) {
            Logger.error(LOG_TAG, e.toString());
        }
    }

    /**
     * Reports the end of a video. The event body depends on the model's runtime type, and any
     * other BaseModel subtype pushes nothing.
     */
    public static void trackVideoCompletion(Context ctx, BaseModel outputModel, long watchTime){
        // Both context and model must be present.
        if(ctx != null && outputModel != null) {
            if (outputModel instanceof VideoLive) {
                VideoLive videoLive = (VideoLive) outputModel;
                // A live video always reports zero watch time and "0%".
                pushDataLayerEvent(ctx, "videocompletion", DataLayer.mapOf(
                        "videoTitle", videoLive.getEventName(),
                        "videoCategory", getVideoCategory(outputModel),
                        "videoViews", 0,
                        "uniqueVideoViews", 0,
                        "videoWatchTime", "00:00:00",
                        "videoCompletion", "0%",
                        "videoPause", 0,
                        "videoFullscreen", 0));
            } else if (outputModel instanceof VideoEnd) {
                VideoEnd videoEnd = (VideoEnd) outputModel;
                // Only the recorded-video branch sends a real watch time, formatted by AppUtil,
                // and a fixed "100%".
                pushDataLayerEvent(ctx, "videocompletion", DataLayer.mapOf(
                        "videoTitle", videoEnd.getVodTitle(),
                        "videoCategory", getVideoCategory(outputModel),
                        "videoViews", 0,
                        "uniqueVideoViews", 0,
                        "videoWatchTime", AppUtil.formatWatchTime(watchTime),
                        "videoCompletion", "100%",
                        "videoPause", 0,
                        "videoFullscreen", 0));
            } else if (outputModel instanceof ChannelVideo) {
                ChannelVideo channelVideo = (ChannelVideo) outputModel;
                // A channel video uses its getPlName as title, with zero counts like the live
                // branch.
                pushDataLayerEvent(ctx, "videocompletion", DataLayer.mapOf(
                        "videoTitle", channelVideo.getPlName(),
                        "videoCategory", getVideoCategory(outputModel),
                        "videoViews", 0,
                        "uniqueVideoViews", 0,
                        "videoWatchTime", "00:00:00",
                        "videoCompletion", "0%",
                        "videoPause", 0,
                        "videoFullscreen", 0));
            }
        }
    }

    public static void trackInviteFriend(Context context, String shareType) {
        // Fixed screen "Invite Friend" with the profile session title as previous. shareType names
        // the share channel chosen by the caller.
        pushDataLayerEvent(context, "invitefriend", DataLayer.mapOf(
                "userID", LMApplication.getInstance().getUserId(),
                "activeuser", getActiveUserStatus(),
                "clientId", AppUtil.getClientId(),
                "appVersion", DeviceUtils.getVersionName(),
                "original_menu_come_from", "User Profile",
                "loginType", getLoginType(),
                "shareType", shareType,
                "screenName", "Invite Friend",
                "previousScreenName", AppConstants2.PROFILE_SESSION_TITLE));
    }

    /**
     * Same three model branches as trackVideoCompletion, with videoFullscreen set to 1.
     */
    public static void trackVideoFullscreen(Context ctx, BaseModel outputModel, long watchTime, long duration){
        if(ctx != null && outputModel != null) {
            if (outputModel instanceof VideoLive) {
                VideoLive videoLive = (VideoLive) outputModel;
                // Live videos report fixed zero progress.
                pushDataLayerEvent(ctx, "videofullscreen", DataLayer.mapOf(
                        "videoTitle", videoLive.getEventName(),
                        "videoCategory", getVideoCategory(outputModel),
                        "videoViews", 0,
                        "uniqueVideoViews", 0,
                        "videoWatchTime", "00:00:00",
                        "videoCompletion", "0%",
                        "videoPause", 0,
                        "videoFullscreen", 1));
            } else if (outputModel instanceof VideoEnd) {
                VideoEnd videoEnd = (VideoEnd) outputModel;
                // Completion is integer percent: watchTime 45000 with duration 180000 gives
                // 100*45000/180000 = 25, sent as "25%". The division truncates, so 1000 of 3000
                // gives "33%". Both values must use the same unit.
                pushDataLayerEvent(ctx, "videofullscreen", DataLayer.mapOf(
                        "videoTitle", videoEnd.getVodTitle(),
                        "videoCategory", getVideoCategory(outputModel),
                        "videoViews", 0,
                        "uniqueVideoViews", 0,
                        "videoWatchTime", AppUtil.formatWatchTime(watchTime),
                        "videoCompletion", ((100 * watchTime) / duration) + "%",
                        "videoPause", 0,
                        "videoFullscreen", 1));
            } else if (outputModel instanceof ChannelVideo) {
                ChannelVideo channelVideo = (ChannelVideo) outputModel;
                // Channel videos also report zero progress.
                pushDataLayerEvent(ctx, "videofullscreen", DataLayer.mapOf(
                        "videoTitle", channelVideo.getPlName(),
                        "videoCategory", getVideoCategory(outputModel),
                        "videoViews", 0,
                        "uniqueVideoViews", 0,
                        "videoWatchTime", "00:00:00",
                        "videoCompletion", "0%",
                        "videoPause", 0,
                        "videoFullscreen", 1));
            }
        }
    }

    /**
     * Maps null and "" to the literal "null" and returns any other string untouched, e.g. "" gives
     * "null" and "Pop" gives "Pop". Reports therefore get a text placeholder instead of a missing
     * value.
     */
    public static String nullIfEmpty(String str){
        if(!TextUtils.isEmpty(str)){
            return str;
        }else {
            return "null";
        }
    }

    /**
     * Event "listenanothersong" for a song picked after the current one. song_category is fixed
     * and the previous screen is the homepage.
     */
    public static void trackListenAnotherSong(Context ctx, BaseSongModel item, String originalMenu){
        if (item != null) {
            try {
                if (!TextUtils.isEmpty(item.getGenreName())) {
                    int userId = LMApplication.getInstance().getUserId();
                    // Guest users are reported with loginstatus "Failed", everyone else with
                    // "Success".
                    boolean isGuestMode = UserOffline.isGuest();
                    String type = !DownloadUtil.isSongDownloaded(item.getSongId()) ? "Stream Play" : "Offline Play";
                    // metricplaysong is counted here too, so these plays add to the same play
                    // counter as recommendation plays.
                    pushDataLayerEvent(ctx, "listenanothersong", DataLayer.mapOf(
                            "userID", userId,
                            "activeuser", getActiveUserStatus(),
                            "clientId", AppUtil.getClientId(),
                            "loginstatus", !isGuestMode ? "Success" : "Failed",
                            "original_menu_come_from", originalMenu,
                            "appVersion", DeviceUtils.getVersionName(),
                            "song_id", item.getSongId(),
                            "song_title", item.getSongName(),
                            "song_category", "Listen Another Song",
                            "album_title", item.getAlbumName(),
                            "artist_name", item.getArtistName(),
                            "playlist_title", "null",
                            "genre", nullIfEmpty(AppUtil.formatGenre(item.getGenreId(), item.getGenreName())),
                            "totalplay", 1,
                            "totalsongduration", item.getPlaytime(),
                            "playtype", type,
                            "metricplaysong", 1,
                            "artist_gender", "null",
                            "loginType", getLoginType(),
                            "screenName", "Play Song",
                            "previousScreenName", AppConstants2.HOMEPAGE_SESSION_TITLE));
                } else if (debugMode) {
                    ToastUtils.showToastText(BaseApplication.getAppContext(), "genreNull listen another song", Toast.LENGTH_SHORT);
                }
            }catch (Exception e){
                Logger.error(LOG_TAG, e.toString());
            }
        }
    }

    /**
     * Same three model branches as the other video events, with videoPause set to 1.
     */
    public static void trackVideoPause(Context ctx, BaseModel outputModel, long watchTime, long duration){
        if(ctx != null && outputModel != null) {
            if (outputModel instanceof VideoLive) {
                VideoLive videoLive = (VideoLive) outputModel;
                // Live videos report fixed zero progress on pause.
                pushDataLayerEvent(ctx, "videopause", DataLayer.mapOf(
                        "videoTitle", videoLive.getEventName(),
                        "videoCategory", getVideoCategory(outputModel),
                        "videoViews", 0,
                        "uniqueVideoViews", 0,
                        "videoWatchTime", "00:00:00",
                        "videoCompletion", "0%",
                        "videoPause", 1,
                        "videoFullscreen", 0));
            } else if (outputModel instanceof VideoEnd) {
                VideoEnd videoEnd = (VideoEnd) outputModel;
                // Uses the same truncating percent as trackVideoFullscreen, e.g. 30 of 120 gives
                // "25%".
                pushDataLayerEvent(ctx, "videopause", DataLayer.mapOf(
                        "videoTitle", videoEnd.getVodTitle(),
                        "videoCategory", getVideoCategory(outputModel),
                        "videoViews", 0,
                        "uniqueVideoViews", 0,
                        "videoWatchTime", AppUtil.formatWatchTime(watchTime),
                        "videoCompletion", ((100 * watchTime) / duration) + "%",
                        "videoPause", 1,
                        "videoFullscreen", 0));
            } else if (outputModel instanceof ChannelVideo) {
                ChannelVideo channelVideo = (ChannelVideo) outputModel;
                // Channel videos report fixed zero progress on pause.
                pushDataLayerEvent(ctx, "videopause", DataLayer.mapOf(
                        "videoTitle", channelVideo.getPlName(),
                        "videoCategory", getVideoCategory(outputModel),
                        "videoViews", 0,
                        "uniqueVideoViews", 0,
                        "videoWatchTime", "00:00:00",
                        "videoCompletion", "0%",
                        "videoPause", 1,
                        "videoFullscreen", 0));
            }
        }
    }

    /**
     * Gives "Guest Mode" for guests. Signed-in users get "premium" or "freemium" from
     * UserOffline.isPremium, which is consulted only when the user is not a guest.
     */
    public static String getActiveUserStatus(){
        boolean isGuestMode = UserOffline.isGuest();
        if(isGuestMode){
            return "Guest Mode";
        }else {
            boolean isPremium = UserOffline.isPremium();
            return isPremium ? "premium" : "freemium";
        }
    }

    /**
     * Podcast event for listening without a connection; the merge order matches the other podcast
     * events.
     */
    public static void trackListenOfflinePodcast(Context ctx, BaseSongModel item, String searchText, String screenName,
                                                 String previousScreenName){
        try {
            if(ctx != null) {
                Map<String, Object> commonProperty = buildCommonParams();
                Map<String, Object> podcastProperty = buildPodcastParams(item);
                // Episode fields come from the item's album getters, plus the search text and
                // screen names.
                Map<String, Object> otherProperty = DataLayer.mapOf(
                        "episode_id", item.getAlbumId(),
                        "episode_title", item.getAlbumName(),
                        "searchquery", searchText,
                        "screenName", screenName,
                        "previousScreenName", previousScreenName);

                podcastProperty.putAll(commonProperty);
                podcastProperty.putAll(otherProperty);

                pushDataLayerEvent(ctx, "listenOfflinePodcast", podcastProperty);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the video counters. videoViews is always 1, and uniqueVideoViews is 1 only when the
     * caller marks the first play.
     */
    public static void trackVideoPlay(Context ctx, BaseModel outputModel, boolean isFirstTimePlay){
        if(ctx != null && outputModel != null) {
            if (outputModel instanceof VideoLive) {
                VideoLive videoLive = (VideoLive) outputModel;
                // Live branch: the title comes from the event name.
                pushDataLayerEvent(ctx, "videoplay", DataLayer.mapOf(
                        "videoTitle", videoLive.getEventName(),
                        "videoCategory", getVideoCategory(outputModel),
                        "videoViews", 1,
                        "uniqueVideoViews", isFirstTimePlay ? 1 : 0,
                        "videoWatchTime", "00:00:00",
                        "videoCompletion", "0%",
                        "videoPause", 0,
                        "videoFullscreen", 0));
            } else if (outputModel instanceof VideoEnd) {
                VideoEnd videoEnd = (VideoEnd) outputModel;
                // Recorded branch: the title comes from the video title, and watch time is not yet
                // measured, so it is fixed to zero.
                pushDataLayerEvent(ctx, "videoplay", DataLayer.mapOf(
                        "videoTitle", videoEnd.getVodTitle(),
                        "videoCategory", getVideoCategory(outputModel),
                        "videoViews", 1,
                        "uniqueVideoViews", isFirstTimePlay ? 1 : 0,
                        "videoWatchTime", "00:00:00",
                        "videoCompletion", "0%",
                        "videoPause", 0,
                        "videoFullscreen", 0));
            } else if (outputModel instanceof ChannelVideo) {
                ChannelVideo channelVideo = (ChannelVideo) outputModel;
                // Channel branch: the title comes from getPlName.
                pushDataLayerEvent(ctx, "videoplay", DataLayer.mapOf(
                        "videoTitle", channelVideo.getPlName(),
                        "videoCategory", getVideoCategory(outputModel),
                        "videoViews", 1,
                        "uniqueVideoViews", isFirstTimePlay ? 1 : 0,
                        "videoWatchTime", "00:00:00",
                        "videoCompletion", "0%",
                        "videoPause", 0,
                        "videoFullscreen", 0));
            }
        }
    }

    /**
     * The first matching flag wins: Facebook, then Google, then the third sign-in flag, then
     * guest, which gives the literal "null". Any other case is phone-number login. With both the
     * Facebook and Google flags stored true, the result is "Facebook".
     */
    public static String getLoginType(){
        boolean isLoginViaFacebook = PreferenceManager.getInstance().getBoolean(
                PreferenceManager.PrefKey.IS_LOGIN_FACEBOOK, false);
        boolean isLoginViaGoogle = PreferenceManager.getInstance().getBoolean(
                PreferenceManager.PrefKey.IS_LOGIN_GOOGLE, false);
        boolean isIndiHome = PreferenceManager.getInstance().getBoolean(
                PreferenceManager.PrefKey.IS_USER_INDIHOME, false);
        // Guest mode is checked only after all three stored login flags, so a stale flag outranks
        // guest status.
        boolean isGuestMode = UserOffline.isGuest();
        String type;
        if(isLoginViaFacebook){
            type = "Facebook";
        }else if(isLoginViaGoogle){
            type = "Google";
        }else if(isIndiHome){
            type = "Nomor Indihome";
        }else if(isGuestMode){
            type = "null";
        }else{
            type = "No.Handphone";
        }
        return type;
    }

    /**
     * Logs a voice-over heard during a song. currentPlay supplies the song fields, and item, which
     * may be null, supplies the voice-over id and name.
     */
    public static void trackListenVoiceOver(Context ctx, VoContent item, SongQueue currentPlay, boolean isFullyPlay){
        // Needs a context and a current song; the voice-over item itself is optional.
        if (ctx != null && currentPlay != null) {
            if(TextUtils.isEmpty(currentPlay.getGenreName())){
                if(debugMode) {
                    ToastUtils.showToastText(BaseApplication.getAppContext(), "genreNull listenVoice", Toast.LENGTH_SHORT);
                }
                return;
            }

            // Declared as Object so it can hold either the "null" placeholder or whatever getVoId
            // returns.
            Object voiceOverId = "null";
            if (item != null)
                voiceOverId = item.getVoId();

            String voiceOverName = "null";
            if (item != null)
                voiceOverName = item.getVoName();

            // metricvoiceover is always 1. full_played is 1 only when the caller reports a full
            // play.
            int metricListenVoiceOver = 1;
            int isFullyPlayedMetric = isFullyPlay ? 1 : 0;

            // unique_user is 1 until the first push of this event has cleared the flag, then 0 on
            // every later call. The flag's default of true makes a fresh install count once.
            int uniqueUserMetric = PreferenceManager.getInstance(ctx).getBoolean(
                    PreferenceManager.PrefKey.FIRST_TIME_PUSH_LISTEN_VOICE_OVER, true) ? 1 : 0;

            // success_play and failed_play mirror isFullyPlay as opposite "1"/"0" strings, and
            // song_origin comes from the queue source.
            pushDataLayerEvent(ctx, "listenvoiceover", DataLayer.mapOf(
                    "voice_over_id", voiceOverId,
                    "voice_over_name", voiceOverName,
                    "full_played", isFullyPlayedMetric,
                    "unique_user", uniqueUserMetric,
                    "song_id", currentPlay.getSongId(),
                    "song_title", currentPlay.getSongName(),
                    "clientId", AppUtil.getClientId(),
                    "userID", LMApplication.getInstance().getUserId(),
                    "song_category", "Popular Song",
                    "album_title", currentPlay.getAlbumName(),
                    "artist_name", currentPlay.getArtistName(),
                    "playlist_title", nullIfEmpty(currentPlay.getPlaylistTitle()),
                    "genre", nullIfEmpty(AppUtil.formatGenre(currentPlay.getGenreId(), currentPlay.getGenreName())),
                    "song_origin", currentPlay.getSourcePlaySong(),
                    "success_play", isFullyPlay ? "1" : "0",
                    "failed_play", !isFullyPlay ? "1" : "0",
                    "loginType", getLoginType(),
                    "screenName", "Play Song",
                    "previousScreenName", AppConstants2.HOMEPAGE_SESSION_TITLE,
                    "metricvoiceover", metricListenVoiceOver));

            // Cleared after the push call whether or not the event was sent, so the unique count
            // is spent even when offline.
            PreferenceManager.getInstance(ctx).putBoolean(PreferenceManager.PrefKey.FIRST_TIME_PUSH_LISTEN_VOICE_OVER, false);
        }
    }

    public static void trackViewQueue(Context ctx, SongQueue item){
        if (item != null) {
            try {
                if (!TextUtils.isEmpty(item.getGenreName())) {
                    // Event name is "view_queuelist". Screen and previous screen are both fixed to
                    // "Play Song".
                    pushDataLayerEvent(ctx, "view_queuelist", DataLayer.mapOf(
                            "userID", LMApplication.getInstance().getUserId(),
                            "clientId", AppUtil.getClientId(),
                            "activeuser", getActiveUserStatus(),
                            "song_id", item.getSongId(),
                            "song_title", item.getSongName(),
                            "song_category", "Popular Song",
                            "album_title", item.getAlbumName(),
                            "artist_name", item.getArtistName(),
                            "genre", nullIfEmpty(AppUtil.formatGenre(item.getGenreId(), item.getGenreName())),
                            "original_menu_come_from", item.getSourcePlaySong(),
                            "artist_gender", "null",
                            "appVersion", DeviceUtils.getVersionName(),
                            "loginType", getLoginType(), "screenName", "Play Song",
                            "previousScreenName", "Play Song"));
                } else if (debugMode) {
                    // Debug toast for a queue item without a genre.
                    ToastUtils.showToastText(BaseApplication.getAppContext(), "genreNull view queue", Toast.LENGTH_SHORT);
                }
            }catch (Exception e){
                Logger.error(LOG_TAG, e.toString());
            }
        }
    }

    /**
     * A nickname equal to the brand nickname, ignoring case, gives a fixed admin label. Anything
     * else, including a null or empty nickname, gives the creator id as text, e.g. 4821 becomes
     * "4821".
     */
    public static String getPlaylistCreator(String nickName, int creatorId){
        if(!TextUtils.isEmpty(nickName) && nickName.equalsIgnoreCase("LangitMusik")){
            return "Example Brand admin";
        }else {
            return String.valueOf(creatorId);
        }
    }

    /**
     * Failed login: userID is the literal "null", with login_attempts, failed_login and
     * metriclogin set to 1 and success_login to 0.
     */
    public static void trackLoginFailed(Context ctx, String screenName, String previousScreenName){
        if(ctx != null) {
            pushDataLayerEvent(ctx, "login", DataLayer.mapOf(
                    "userID", "null",
                    "activeuser", getActiveUserStatus(),
                    "clientId", AppUtil.getClientId(),
                    "login_attempts", 1,
                    "success_login", 0,
                    "failed_login", 1,
                    "metriclogin", 1,
                    "appVersion", DeviceUtils.getVersionName(),
                    "loginType", getLoginType(),
                    "screenName", screenName,
                    "previousScreenName", previousScreenName,
                    "loginstatus", "Failed"));
        }
    }

    /**
     * Returns the podcast fields shared by the podcast events. item must not be null; each caller
     * wraps this in a try. The download state chooses "Offline Play" or "Stream Play".
     */
    public static Map<String, Object> buildPodcastParams(BaseSongModel item){
        String type = !DownloadUtil.isSongDownloaded(item.getSongId()) ? "Stream Play" : "Offline Play";
        return DataLayer.mapOf(
                "podcast_category", nullIfEmpty(AppUtil.formatGenre(item.getGenreId(), item.getGenreName())),
                "podcaster_name", item.getArtistName(),
                "podcast_title", item.getSongName(),
                "episodeduration", item.getPlaytime(),
                "playtype", type);
    }

    /**
     * Takes the user id as an argument instead of reading it from the application, with the
     * success counters set the opposite way to trackLoginFailed.
     */
    public static void trackLoginSuccess(Context ctx, int userId, String screenName, String previousScreenName){
        if(ctx != null) {
            pushDataLayerEvent(ctx, "login", DataLayer.mapOf(
                    "userID", userId,
                    "activeuser", getActiveUserStatus(),
                    "clientId", AppUtil.getClientId(),
                    "login_attempts", 1,
                    "success_login", 1,
                    "failed_login", 0,
                    "metriclogin", 1,
                    "appVersion", DeviceUtils.getVersionName(),
                    "loginstatus", "Success",
                    "loginType", getLoginType(),
                    "screenName", screenName,
                    "previousScreenName", previousScreenName));
        }
    }

    /**
     * The five base fields are read fresh on every call, so a login or tier change shows up in the
     * next event.
     */
    public static Map<String, Object> buildCommonParams(){
        return DataLayer.mapOf(
                "userID", LMApplication.getInstance().getUserId(),
                "clientId", AppUtil.getClientId(),
                "activeuser", getActiveUserStatus(),
                "appVersion", DeviceUtils.getVersionName(),
                "loginType", getLoginType());
    }

    /**
     * All base values are gathered into locals before the push. The event carries the menu name,
     * with submenu fixed to "null" and both screen names set to the homepage title.
     */
    public static void trackMenuItemClick(Context ctx, String menuClick){
        if(ctx != null) {
            int userId = LMApplication.getInstance().getUserId();
            String activeUser = getActiveUserStatus();
            String loginType = getLoginType();
            String clientId = AppUtil.getClientId();
            String appVersion = DeviceUtils.getVersionName();

            pushDataLayerEvent(ctx, "menuclick", DataLayer.mapOf(
                    "menu", menuClick,
                    "submenu", "null",
                    "userID", userId,
                    "activeuser", activeUser,
                    "loginType", loginType,
                    "clientId", clientId,
                    "screenName", AppConstants2.HOMEPAGE_SESSION_TITLE,
                    "previousScreenName", AppConstants2.HOMEPAGE_SESSION_TITLE,
                    "appVersion", appVersion));
        }
    }

    /**
     * Returns "VIDEO/LIVE" for VideoLive and "VIDEO/CHANNEL" for ChannelVideo. A VideoEnd maps by
     * type code: VT0001 gives "VIDEO/CLIP", VT0002 "VIDEO/RECORDED", VT0003 "VIDEO/LMCORNER".
     */
    public static String getVideoCategory(BaseModel item){
        // A null model gives the same "null" text as an unknown one.
        if(item == null){
            return "null";
        }

        if(item instanceof VideoLive){
            return "VIDEO/LIVE";
        }else if(item instanceof VideoEnd){
            VideoEnd video = (VideoEnd) item;
            String type = video.getVodTypeCd();
            // An unmatched code falls out of the switch to the final "null".
            switch (type){
                case "VT0001":
                    return "VIDEO/CLIP";
                case "VT0002":
                    return "VIDEO/RECORDED";
                case "VT0003":
                    return "VIDEO/LMCORNER";
            }
        }else if(item instanceof ChannelVideo){
            return "VIDEO/CHANNEL";
        }

        // Reached by any other BaseModel subtype and by unmatched VideoEnd codes.
        return "null";
    }

    public static void trackMyMusic(Context ctx, int totalSongs, int totalFavouriteSongs, int totalPlaylistCount,
                                    int totalAlbumsCount, int totalArtistCount){
        // Sends the user's library counts as numbers: saved songs, favourites, playlists, albums
        // and artists.
        pushDataLayerEvent(ctx, "mymusic", DataLayer.mapOf(
                "userID", LMApplication.getInstance().getUserId(),
                "activeuser", getActiveUserStatus(),
                "clientId", AppUtil.getClientId(),
                "appVersion", DeviceUtils.getVersionName(),
                "original_menu_come_from", "My Music",
                "saved_song", totalSongs,
                "favorite_song", totalFavouriteSongs,
                "playlist", totalPlaylistCount,
                "album", totalAlbumsCount,
                "artist", totalArtistCount,
                "loginType", getLoginType(),
                "screenName", AppConstants2.LAGUKU_SESSION_TITLE,
                "previousScreenName", AppConstants2.HOMEPAGE_SESSION_TITLE));
    }

    public static void initTagManager(Context context){
        // Starts the container load with no callback, so the result is seen only through
        // TagManagerHolder and the log.
        loadContainer(context, null);
    }

    /**
     * Callback for loadContainer. The flag is the container status; it is also false when the load
     * request itself threw.
     */
    public interface ContainerLoadCallback{
        void onLoadFinished(boolean isSuccess);
    }

    public static void trackNewReleaseSong(Context context, Album albumDetail){
        // Only a null album is guarded; a failing getter is caught and logged.
        try {
            if (albumDetail != null) {
                // The album's genre fills both album_category and genre. totalsongduration is the
                // album's getTotalPlayCnt, and playlist_title is fixed to "New Release".
                pushDataLayerEvent(context, "newreleasesong", DataLayer.mapOf(
                        "userID", LMApplication.getInstance().getUserId(),
                        "activeuser", getActiveUserStatus(),
                        "clientId", AppUtil.getClientId(),
                        "original_menu_come_from", "Homepage",
                        "appVersion", DeviceUtils.getVersionName(),
                        "album_category", albumDetail.getGenre(),
                        "album_title", albumDetail.getAlbumName(),
                        "artist_gender", "null",
                        "playlist_title", "New Release",
                        "genre", albumDetail.getGenre(),
                        "totalsongduration", albumDetail.getTotalPlayCnt(),
                        "loginType", getLoginType(),
                        "screenName", AppConstants2.ALBUM_DETAIL_TITLE,
                        "previousScreenName", AppConstants2.HOMEPAGE_SESSION_TITLE));
            }
        }catch (Exception e){
            Logger.error(LOG_TAG, e.toString());
        }
    }

    /**
     * Loads the container once and stores its holder in TagManagerHolder. Later calls never
     * reload; they only report the stored status to the callback.
     */
    public static void loadContainer(final Context context, final ContainerLoadCallback callback){
        // Only the first call, or calls made before any result arrived, issue a load request.
        if(TagManagerHolder.get() == null) {
            try {
                // Prefers a non-default container when one is available, otherwise the bundled
                // default. The result callback is bounded by LOAD_TIMEOUT_MS.
                TagManager.getInstance(context).loadContainerPreferNonDefault(CONTAINER_ID, R.raw.defaultcontainer_binary).setResultCallback(new ResultCallback<ContainerHolder>() {
                    @Override
                    public void onResult(@NonNull ContainerHolder containerHolder) {
                        // The holder is stored even when its status is a failure.
                        // pushDataLayerEvent then starts pushing, and later loadContainer calls
                        // report that failure rather than retrying.
                        TagManagerHolder.set(containerHolder);
                        Container container = containerHolder.getContainer();
                        if (callback != null) {
                            // The callback is told the outcome before the failure branch, so it
                            // also hears about failures.
                            callback.onLoadFinished(containerHolder.getStatus().isSuccess());
                        }
                        // On failure the helper setup below is skipped, and only the error is
                        // logged.
                        if (!containerHolder.getStatus().isSuccess()) {
                            Logger.error(LOG_TAG, "failure loading container");
                            return;
                        }
                        // ContainerHelper receives the loaded container and is registered as the
                        // listener for later container updates.
                        ContainerHelper.setContainer(container);
                        containerHolder.setContainerAvailableListener(new ContainerHelper());
                    }
                }, LOAD_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                // If starting the load throws, the holder stays null, so a later call can try
                // again.
                Logger.debug(LOG_TAG, e.getLocalizedMessage());
                if (callback != null) {
                    callback.onLoadFinished(false);
                }
            }
        }else {
            if (callback != null) {
                // Reports the stored holder's status without contacting the library again.
                callback.onLoadFinished(TagManagerHolder.get().getStatus().isSuccess());
            }
        }
    }

    public static void trackNotification(Context ctx, String notificationType){
        if(ctx != null) {
            // Sends the notification type the user opened, with a fixed notifications screen and
            // the profile title as previous.
            pushDataLayerEvent(ctx, "notifications", DataLayer.mapOf(
                    "userID", LMApplication.getInstance().getUserId(),
                    "clientId", AppUtil.getClientId(),
                    "activeuser", getActiveUserStatus(),
                    "appVersion", DeviceUtils.getVersionName(),
                    "notificationtype", notificationType,
                    "loginType", getLoginType(),
                    "screenName", "Pemberitahuan",
                    "previousScreenName", AppConstants2.PROFILE_SESSION_TITLE));
        }
    }

    public static void trackAddToNsp(Context ctx, BaseSongModel item, String originalMenu){
        if (item != null) {
            try {
                // Genre guard as in the other song events; an empty genre skips the push.
                if (!TextUtils.isEmpty(item.getGenreName())) {
                    int userId = LMApplication.getInstance().getUserId();
                    String type = !DownloadUtil.isSongDownloaded(item.getSongId()) ? "Stream Play" : "Offline Play";
                    // Event name "addInto_NSP". The origin passes through nullIfEmpty and
                    // playlist_title is fixed to "null".
                    pushDataLayerEvent(ctx, "addInto_NSP", DataLayer.mapOf(
                            "userID", userId,
                            "activeuser", getActiveUserStatus(),
                            "clientId", AppUtil.getClientId(),
                            "original_menu_come_from", nullIfEmpty(originalMenu),
                            "appVersion", DeviceUtils.getVersionName(),
                            "song_id", item.getSongId(),
                            "song_title", item.getSongName(),
                            "song_category", "Popular Song",
                            "album_title", item.getAlbumName(),
                            "artist_name", item.getArtistName(),
                            "playlist_title", "null",
                            "genre", nullIfEmpty(AppUtil.formatGenre(item.getGenreId(), item.getGenreName())),
                            "totalplay", 1,
                            "totalsongduration", item.getPlaytime(),
                            "playtype", type,
                            "loginType", getLoginType(),
                            "screenName", "Play Song",
                            "previousScreenName", AppConstants2.HOMEPAGE_SESSION_TITLE,
                            "artist_gender", "null"));
                } else if (debugMode){
                    ToastUtils.showToastText(BaseApplication.getAppContext(), "genreNull add nsp", Toast.LENGTH_SHORT);
                }
            }catch (Exception e){
                // Failures are logged as errors.
                Logger.error(LOG_TAG, e.toString());
            }
        }
    }

    public static void trackOpenScreen(Context ctx, String screenName, String previousScreenName){
        try {
            // Analytics.trackScreen runs first and does not go through the data layer gate. If it
            // throws, the data-layer push below is skipped and the error is logged.
            Analytics.trackScreen(screenName);
            // The screen view carries only the base fields and the two screen names.
            pushDataLayerEvent(ctx, "openScreen", DataLayer.mapOf(
                    "userID", LMApplication.getInstance().getUserId(),
                    "clientId", AppUtil.getClientId(),
                    "activeuser", getActiveUserStatus(),
                    "screenName", screenName,
                    "appVersion", DeviceUtils.getVersionName(),
                    "loginType", getLoginType(),
                    "previousScreenName", previousScreenName));
        }catch (Exception e){
            Logger.error(LOG_TAG, e.toString());
        }
    }

    public static void trackAddToExistingPlaylist(Context ctx, BaseSongModel item, PlaylistBrief outputItem,
                                                  String originalMenu, String screenName, String previousScreenName){
        try {
            // item must not be null, but inside the try a null item is caught and logged.
            if (TextUtils.isEmpty(item.getGenreName())) {
                if (debugMode){
                    ToastUtils.showToastText(BaseApplication.getAppContext(), "genreNull add existing playlist", Toast.LENGTH_SHORT);
                }
                return;
            }
            // The creator label comes from the chosen playlist's nickname and id through
            // getPlaylistCreator.
            pushDataLayerEvent(ctx, "addtoexistingplaylist", DataLayer.mapOf(
                    "userID", LMApplication.getInstance().getUserId(),
                    "activeuser", getActiveUserStatus(),
                    "clientId", AppUtil.getClientId(),
                    "song_id", item.getSongId(),
                    "song_title", item.getSongName(),
                    "song_category", "Popular Song",
                    "album_title", item.getAlbumName(),
                    "artist_name", item.getArtistName(),
                    "playlist_title", nullIfEmpty(outputItem.getPlaylistName()),
                    "genre", nullIfEmpty(AppUtil.formatGenre(item.getGenreId(), item.getGenreName())),
                    "playlist_created_by", getPlaylistCreator(outputItem.getNickName(), outputItem.getCreatorId()),
                    "original_menu_come_from", originalMenu,
                    "artist_gender", "null",
                    "appVersion", DeviceUtils.getVersionName(),
                    "loginType", getLoginType(),
                    "screenName", screenName,
                    "previousScreenName", previousScreenName,
                    "metricaddtoexistingplaylist", 1));
        }catch (Exception e){
            Logger.error(LOG_TAG, e.toString());
        }
    }

    public static void trackPausePodcast(Context ctx, BaseSongModel item, String searchQuery, boolean isIdleMode,
                                         String screenName, String previousScreenName){
        try {
            if(ctx != null) {
                // Merge order: podcast fields, then common fields, then caller fields, so caller
                // values win a clash.
                Map<String, Object> commonProperty = buildCommonParams();
                Map<String, Object> podcastProperty = buildPodcastParams(item);
                // idlemode is "Off" when isIdleMode is true and "On" otherwise.
                Map<String, Object> otherProperty = DataLayer.mapOf(
                        "episode_id", item.getAlbumId(),
                        "episode_title", item.getAlbumName(),
                        "idlemode", isIdleMode ? "Off" : "On",
                        "searchquery", searchQuery,
                        "screenName", screenName,
                        "previousScreenName", previousScreenName);

                podcastProperty.putAll(commonProperty);
                podcastProperty.putAll(otherProperty);

                pushDataLayerEvent(ctx, "pausepodcast", podcastProperty);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackAddFavoritePodcast(Context ctx, BaseSongModel item, String searchQuery,
                                         String screenName, String previousScreenName){
        try {
            if (ctx != null) {
                // Builds the same three maps as the other podcast events.
                Map<String, Object> commonProperty = buildCommonParams();
                Map<String, Object> podcastProperty = buildPodcastParams(item);
                Map<String, Object> otherProperty = DataLayer.mapOf(
                        "episode_id", item.getAlbumId(),
                        "episode_title", item.getAlbumName(),
                        "searchquery", searchQuery,
                        "screenName", screenName,
                        "previousScreenName", previousScreenName);

                podcastProperty.putAll(commonProperty);
                podcastProperty.putAll(otherProperty);

                // Event name "addToFavoritePodcast".
                pushDataLayerEvent(ctx, "addToFavoritePodcast", podcastProperty);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackPauseSong(Context ctx, SongQueue item){
        try {
            // Podcast and radio items are excluded, so only songs are reported.
            if (item != null && !item.isPodcast() && !item.isRadio()) {
                if (!TextUtils.isEmpty(item.getGenreName())) {
                    int userId = LMApplication.getInstance().getUserId();
                    String playlist = !TextUtils.isEmpty(item.getPlaylistTitle()) ? item.getPlaylistTitle() : "null";
                    DownloadUtil.isSongDownloaded(item.getSongId());
                    // Unlike the play events, no playtype is sent; the event carries song fields,
                    // base fields and fixed screen names.
                    pushDataLayerEvent(ctx, "pausingsong", DataLayer.mapOf(
                            "song_id", item.getSongId(),
                            "song_title", item.getSongName(),
                            "song_category", "Popular Song",
                            "album_title", item.getAlbumName(),
                            "artist_name", item.getArtistName(),
                            "playlist_title", nullIfEmpty(playlist),
                            "genre", nullIfEmpty(AppUtil.formatGenre(item.getGenreId(), item.getGenreName())),
                            "playlist_created_by", "null",
                            "artist_gender", "null",
                            "activeuser", getActiveUserStatus(),
                            "clientId", AppUtil.getClientId(),
                            "userID", userId,
                            "loginType", getLoginType(),
                            "screenName", "Play Song",
                            "previousScreenName", AppConstants2.HOMEPAGE_SESSION_TITLE,
                            "appVersion", DeviceUtils.getVersionName()));
                } else if (debugMode) {
                    // Debug toast when the song lacks a genre.
                    ToastUtils.showToastText(BaseApplication.getAppContext(), "genreNull pausing song", Toast.LENGTH_SHORT);
                }
            }
        }catch (Exception e){
            Logger.error(LOG_TAG, e.toString());
        }
    }

    public static void trackAddToNewPlaylist(Context ctx, BaseSongModel item,
                                             PlaylistBrief outputItem, String originalMenu, String screenName, String previousScreenName){
        try {
            // Same guard as trackAddToExistingPlaylist.
            if (TextUtils.isEmpty(item.getGenreName())) {
                if (debugMode){
                    ToastUtils.showToastText(BaseApplication.getAppContext(), "genreNull add new playlist", Toast.LENGTH_SHORT);
                }
                return;
            }
            // No playlist_title key is sent; the new playlist is identified only through its
            // creator label.
            pushDataLayerEvent(ctx, "addtonewplaylist", DataLayer.mapOf(
                    "userID", LMApplication.getInstance().getUserId(),
                    "activeuser", getActiveUserStatus(),
                    "clientId", AppUtil.getClientId(),
                    "song_id", item.getSongId(),
                    "song_title", item.getSongName(),
                    "song_category", "Popular Song",
                    "album_title", item.getAlbumName(),
                    "artist_name", item.getArtistName(),
                    "genre", nullIfEmpty(AppUtil.formatGenre(item.getGenreId(), item.getGenreName())),
                    "playlist_created_by", getPlaylistCreator(outputItem.getNickName(), outputItem.getCreatorId()),
                    "original_menu_come_from", originalMenu,
                    "artist_gender", "null",
                    "appVersion", DeviceUtils.getVersionName(),
                    "loginType", getLoginType(),
                    "screenName", screenName,
                    "previousScreenName", previousScreenName,
                    "metricaddtonewplaylist", 1));
        }catch (Exception e){
            Logger.error(LOG_TAG, e.toString());
        }
    }

    public static void trackLostConnection(Context ctx, SongQueue item){
        if (item != null) {
            try {
                if (!TextUtils.isEmpty(item.getGenreName())) {
                    int userId = LMApplication.getInstance().getUserId();
                    String playlist = !TextUtils.isEmpty(item.getPlaylistTitle()) ? item.getPlaylistTitle() : "null";
                    DownloadUtil.isSongDownloaded(item.getSongId());
                    // Event "lost_connection" carries the song in play when the connection
                    // dropped, with the same fields as trackPauseSong.
                    pushDataLayerEvent(ctx, "lost_connection", DataLayer.mapOf(
                            "song_id", item.getSongId(),
                            "song_title", item.getSongName(),
                            "song_category", "Popular Song",
                            "album_title", item.getAlbumName(),
                            "artist_name", item.getArtistName(),
                            "playlist_title", nullIfEmpty(playlist),
                            "genre", nullIfEmpty(AppUtil.formatGenre(item.getGenreId(), item.getGenreName())),
                            "playlist_created_by", "null",
                            "artist_gender", "null",
                            "activeuser", getActiveUserStatus(),
                            "clientId", AppUtil.getClientId(),
                            "userID", userId,
                            "loginType", getLoginType(),
                            "screenName", "Play Song",
                            "previousScreenName", AppConstants2.HOMEPAGE_SESSION_TITLE,
                            "appVersion", DeviceUtils.getVersionName()));
                } else if (debugMode){
                    // Debug toast when the genre is missing.
                    ToastUtils.showToastText(BaseApplication.getAppContext(), "genreNull lost connection", Toast.LENGTH_SHORT);
                }
            }catch (Exception e){
                Logger.error(LOG_TAG, e.toString());
            }
        }
    }

    public static void trackAddToPlaylist(Context ctx, Song item, String originalMenu, String screenName, String previousScreenName){
        if (item != null) {
            try {
                if (!TextUtils.isEmpty(item.getGenreName())) {
                    // Caller supplies origin and screen names; the song fields come from the Song
                    // model.
                    pushDataLayerEvent(ctx, "addtoplaylist", DataLayer.mapOf(
                            "userID", LMApplication.getInstance().getUserId(),
                            "clientId", AppUtil.getClientId(),
                            "activeuser", getActiveUserStatus(),
                            "song_id", item.getSongId(),
                            "song_title", item.getSongName(),
                            "song_category", "Popular Song",
                            "album_title", item.getAlbumName(),
                            "artist_name", item.getArtistName(),
                            "genre", nullIfEmpty(AppUtil.formatGenre(item.getGenreId(), item.getGenreName())),
                            "original_menu_come_from", originalMenu,
                            "artist_gender", "null",
                            "appVersion", DeviceUtils.getVersionName(),
                            "loginType", getLoginType(),
                            "screenName", screenName,
                            "previousScreenName", previousScreenName));
                } else if (debugMode){
                    ToastUtils.showToastText(BaseApplication.getAppContext(), "genreNull add to playlist", Toast.LENGTH_SHORT);
                }
            }catch (Exception e){
                Logger.error(LOG_TAG, e.toString());
            }
        }
    }

    public static void trackPlaySongDuration(Context ctx, SongQueue item,
                                             boolean isSuccess, boolean isIdleMode, String keyword){
        try {
            // Podcasts and radio are excluded.
            if (item != null && !item.isPodcast() && !item.isRadio()) {
                if (!TextUtils.isEmpty(item.getGenreName())) {
                    int userId = LMApplication.getInstance().getUserId();
                    String playlist = !TextUtils.isEmpty(item.getPlaylistTitle()) ? item.getPlaylistTitle() : "null";
                    String type = !DownloadUtil.isSongDownloaded(item.getSongId()) ? "Stream Play" : "Offline Play";
                    // Both songduration and totalsongduration are the song's playtime. searchquery
                    // carries the caller's keyword, and metricplaysong is 1.
                    pushDataLayerEvent(ctx, "playsongduration", DataLayer.mapOf(
                            "song_id", item.getSongId(),
                            "song_title", item.getSongName(),
                            "song_category", "Popular Song",
                            "album_title", item.getAlbumName(),
                            "artist_name", item.getArtistName(),
                            "playlist_title", nullIfEmpty(playlist),
                            "genre", nullIfEmpty(AppUtil.formatGenre(item.getGenreId(), item.getGenreName())),
                            "songduration", item.getPlaytime(),
                            "totalsongduration", item.getPlaytime(),
                            "stoppedplay", "null",
                            "playtype", type,
                            "idlemode", isIdleMode ? "Off" : "On",
                            "repeatplay", "1",
                            "metricplaysong", 1,
                            "playlist_created_by", "null",
                            "artist_gender", "null",
                            "friend", "null",
                            "song_origin", "null",
                            "success_play", isSuccess ? "1" : "0",
                            "failed_play", !isSuccess ? "1" : "0",
                            "searchquery", keyword,
                            "original_menu_come_from", item.getSourcePlaySong(),
                            "activeuser", getActiveUserStatus(),
                            "clientId", AppUtil.getClientId(),
                            "userID", userId,
                            "appVersion", DeviceUtils.getVersionName(),
                            "loginType", getLoginType(),
                            "screenName", "Play Song",
                            "previousScreenName", AppConstants2.HOMEPAGE_SESSION_TITLE));
                } else if (debugMode){
                    // Debug toast for the genre guard.
                    ToastUtils.showToastText(BaseApplication.getAppContext(), "genreNull play pause", Toast.LENGTH_SHORT);
                }
            }
        }catch (Exception e){
            Logger.error(LOG_TAG, e.toString());
        }
    }

    public static void trackAdsClick(Context ctx, String adsType, String adsId, String adsTitle){
        if(ctx != null) {
            // adsClickCount is the string "1". Screens are fixed to "Search Song" after the
            // homepage, whatever screen the ad was on.
            pushDataLayerEvent(ctx, "adsClick", DataLayer.mapOf(
                    "activeuser", getActiveUserStatus(),
                    "userID", LMApplication.getInstance().getUserId(),
                    "clientId", AppUtil.getClientId(),
                    "appVersion", DeviceUtils.getVersionName(),
                    "adsId", adsId,
                    "adsTitle", adsTitle,
                    "adsCategory", adsType,
                    "adsClickCount", "1",
                    "loginType", getLoginType(),
                    "screenName", "Search Song",
                    "previousScreenName", AppConstants2.HOMEPAGE_SESSION_TITLE));
        }
    }

    public static void trackPlayPodcast(Context ctx, BaseSongModel item, String searchQuery, boolean isIdleMode,
                                        String screenName, String previousScreenName){
        try {
            if(ctx != null) {
                Map<String, Object> commonProperty = buildCommonParams();
                Map<String, Object> podcastProperty = buildPodcastParams(item);
                // metricplaypodcast is 1 for every call, including the calls made through
                // trackEpisodeResume and logPlay.
                Map<String, Object> otherProperty = DataLayer.mapOf(
                        "episode_id", item.getAlbumId(),
                        "episode_title", item.getAlbumName(),
                        "idlemode", isIdleMode ? "Off" : "On",
                        "metricplaypodcast", 1,
                        "searchquery", searchQuery,
                        "screenName", screenName,
                        "previousScreenName", previousScreenName);

                podcastProperty.putAll(commonProperty);
                podcastProperty.putAll(otherProperty);

                // Event name "playpodcast".
                pushDataLayerEvent(ctx, "playpodcast", podcastProperty);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackAdsView(Context ctx, String adsType, String adsId, String adsTitle, String adsUrl){
        if(ctx != null) {
            // adsViewCount is the string "1", and the ad URL is sent as adsURL.
            pushDataLayerEvent(ctx, "adsView", DataLayer.mapOf(
                    "activeuser", getActiveUserStatus(),
                    "userID", LMApplication.getInstance().getUserId(),
                    "clientId", AppUtil.getClientId(),
                    "appVersion", DeviceUtils.getVersionName(),
                    "adsId", adsId,
                    "adsTitle", adsTitle,
                    "adsCategory", adsType,
                    "adsURL", adsUrl,
                    "adsViewCount", "1",
                    "loginType", getLoginType(),
                    "screenName", "Search Song",
                    "previousScreenName", AppConstants2.HOMEPAGE_SESSION_TITLE));
        }
    }

    /**
     * Event "playsong60seconds" with counter metricplayafter60. Radio items and empty genres are
     * skipped.
     */
    public static void trackPlaySong60(Context ctx, SongQueue item, boolean isIdleMode, int position){
        try {
            int userId = LMApplication.getInstance().getUserId();
            if (item != null && !item.isRadio()) {
                if(TextUtils.isEmpty(item.getGenreName())){
                    if(debugMode) {
                        ToastUtils.showToastText(BaseApplication.getAppContext(), "genreNull play song after 60s", Toast.LENGTH_SHORT);
                    }
                    return;
                }
                String playlist = !TextUtils.isEmpty(item.getPlaylistTitle()) ? item.getPlaylistTitle() : "null";
                // Decides playtype from the download store.
                String type = !DownloadUtil.isSongDownloaded(item.getSongId()) ? "Stream Play" : "Offline Play";
                // position goes into songduration; unlike the seek events, this map has no friend
                // key.
                pushDataLayerEvent(ctx, "playsong60seconds", DataLayer.mapOf(
                        "userID", userId,
                        "activeuser", getActiveUserStatus(),
                        "clientId", AppUtil.getClientId(),
                        "song_id", item.getSongId(),
                        "song_title", item.getSongName(),
                        "song_category", "Popular Song",
                        "album_title", item.getAlbumName(),
                        "artist_name", item.getArtistName(),
                        "playlist_title", nullIfEmpty(playlist),
                        "genre", nullIfEmpty(AppUtil.formatGenre(item.getGenreId(), item.getGenreName())),
                        "totalplay", 1,
                        "songduration", position,
                        "totalsongduration", item.getPlaytime(),
                        "stoppedplay", "null",
                        "playtype", type,
                        "idlemode", isIdleMode ? "Off" : "On",
                        "repeatplay", "1",
                        "playlist_created_by", "null",
                        "artist_gender", "null",
                        "searchquery", "null",
                        "original_menu_come_from", item.getSourcePlaySong(),
                        "appVersion", DeviceUtils.getVersionName(),
                        "loginType", getLoginType(),
                        "screenName", "Play Song",
                        "previousScreenName", AppConstants2.HOMEPAGE_SESSION_TITLE,
                        "metricplayafter60", 1));
            }
        }catch (Exception e){
            Logger.error(LOG_TAG, e.toString());
        }
    }

    public static void trackAppreciation(Context ctx, String category, String screenName, String previousScreenName){
        try {
            Map<String, Object> commonProperty = buildCommonParams();
            // notificationtype is an empty string here, not the "null" placeholder used elsewhere.
            Map<String, Object> otherProperty = DataLayer.mapOf(
                    "menu", category,
                    "notificationtype", "",
                    "screenName", screenName,
                    "previousScreenName", previousScreenName);

            // The common fields overwrite clashes because they are merged last.
            otherProperty.putAll(commonProperty);

            // Event name "apresiasiClick".
            pushDataLayerEvent(ctx, "apresiasiClick", otherProperty);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void trackTrendingSong(Context ctx, Song item, String menuClick, int playCount,
                                         boolean isIdleMode, boolean isSuccess){
        if (item != null) {
            try {
                // Genre guard. This event has no user, client or login fields at all.
                if (!TextUtils.isEmpty(item.getGenreName())) {
                    String type = !DownloadUtil.isSongDownloaded(item.getSongId()) ? "Stream Play" : "Offline Play";
                    // playCount goes into totalplay; songduration and totalsongduration are both
                    // the song's playtime.
                    pushDataLayerEvent(ctx, "trendingsong", DataLayer.mapOf(
                            "trending_area", menuClick,
                            "song_id", item.getSongId(),
                            "song_title", item.getSongName(),
                            "song_category", "Popular Song",
                            "album_title", item.getAlbumName(),
                            "artist_name", item.getArtistName(),
                            "playlist_title", "null",
                            "genre", nullIfEmpty(AppUtil.formatGenre(item.getGenreId(), item.getGenreName())),
                            "totalplay", playCount,
                            "songduration", item.getPlaytime(),
                            "totalsongduration", item.getPlaytime(),
                            "stoppedplay", "null",
                            "playtype", type,
                            "idlemode", isIdleMode ? "Off" : "On",
                            "repeatplay", "1",
                            "metrictrendingsong", 1,
                            "artist_gender", "null",
                            "friend", "null",
                            "searchquery", "null",
                            "playlist_created_by", "null",
                            "song_origin", "null",
                            "success_play", isSuccess ? "1" : "0",
                            "failed_play", !isSuccess ? "1" : "0",
                            "original_menu_come_from", "Trending Menu"));
                } else if (debugMode){
                    ToastUtils.showToastText(BaseApplication.getAppContext(), "genreNull trending song", Toast.LENGTH_SHORT);
                }
            }catch (Exception e){
                Logger.error(LOG_TAG, e.toString());
            }
        }
    }

    /**
     * Event "backwardafter60seconds" with counter metricbackwardafter60seconds; otherwise the same
     * fields as the forward events.
     */
    public static void trackBackwardAfter60(Context ctx, SongQueue item, boolean isIdleMode,
                                            int position){
        try {
            int userId = LMApplication.getInstance().getUserId();
            if (item != null && !item.isRadio()) {
                // Returns early with an optional toast.
                if(TextUtils.isEmpty(item.getGenreName())){
                    if(debugMode) {
                        ToastUtils.showToastText(BaseApplication.getAppContext(), "genreNull backwar after 60s", Toast.LENGTH_SHORT);
                    }
                    return;
                }

                String playlist = !TextUtils.isEmpty(item.getPlaylistTitle()) ? item.getPlaylistTitle() : "null";
                String type = !DownloadUtil.isSongDownloaded(item.getSongId()) ? "Stream Play" : "Offline Play";
                pushDataLayerEvent(ctx, "backwardafter60seconds", DataLayer.mapOf(
                        "userID", userId,
                        "activeuser", getActiveUserStatus(),
                        "clientId", AppUtil.getClientId(),
                        "song_id", item.getSongId(),
                        "song_title", item.getSongName(),
                        "song_category", "Popular Song",
                        "album_title", item.getAlbumName(),
                        "artist_name", item.getArtistName(),
                        "playlist_title", nullIfEmpty(playlist),
                        "genre", nullIfEmpty(AppUtil.formatGenre(item.getGenreId(), item.getGenreName())),
                        "totalplay", 1,
                        "songduration", position,
                        "totalsongduration", item.getPlaytime(),
                        "stoppedplay", "null",
                        "playtype", type,
                        "idlemode", isIdleMode ? "Off" : "On",
                        "repeatplay", "1",
                        "playlist_created_by", "null",
                        "artist_gender", "null",
                        "friend", "null",
                        "searchquery", "null",
                        "appVersion", DeviceUtils.getVersionName(),
                        "original_menu_come_from", item.getSourcePlaySong(),
                        "loginType", getLoginType(),
                        "screenName", "Play Song",
                        "previousScreenName", AppConstants2.HOMEPAGE_SESSION_TITLE,
                        "metricbackwardafter60seconds", 1));
            }
        }catch (Exception e){
            Logger.error(LOG_TAG, e.toString());
        }
    }

    public static void trackPlaylistChoice(Context context, PlaylistBrief playlistBrief, String screenName, String previousScreenName){
        // Pushes "playlistchoice" for a picked PlaylistBrief; playlistBrief must not be null.
        pushDataLayerEvent(context, "playlistchoice", DataLayer.mapOf(
                "userID", LMApplication.getInstance().getUserId(),
                "activeuser", getActiveUserStatus(),
                "clientId", AppUtil.getClientId(),
                "playlist_title", playlistBrief.getPlaylistName(),
                "appVersion", DeviceUtils.getVersionName(),
                "original_menu_come_from", "Playlist",
                "playlist_title", playlistBrief.getPlaylistName(),
                "playlist_created_by", getPlaylistCreator(playlistBrief.getCreatorNickname(), playlistBrief.getCreatorId()),
                "totalsong", playlistBrief.getTotalSongCnt(),
                "loginType", getLoginType(),
                "screenName", screenName,
                "previousScreenName", previousScreenName));
    }

    /**
     * Event "backwardbefore60seconds" with counter metricbackwardbefore60.
     */
    public static void trackBackwardBefore60(Context ctx, SongQueue item, boolean isIdleMode,
                                            int position){
        try {
            int userId = LMApplication.getInstance().getUserId();
            if (item != null && !item.isRadio()) {
                // Genre guard with an optional toast.
                if(TextUtils.isEmpty(item.getGenreName())){
                    if(debugMode) {
                        ToastUtils.showToastText(BaseApplication.getAppContext(), "genreNull backward before 60s", Toast.LENGTH_SHORT);
                    }
                    return;
                }

                String playlist = !TextUtils.isEmpty(item.getPlaylistTitle()) ? item.getPlaylistTitle() : "null";
                String type = !DownloadUtil.isSongDownloaded(item.getSongId()) ? "Stream Play" : "Offline Play";
                pushDataLayerEvent(ctx, "backwardbefore60seconds", DataLayer.mapOf(
                        "userID", userId,
                        "activeuser", getActiveUserStatus(),
                        "clientId", AppUtil.getClientId(),
                        "song_id", item.getSongId(),
                        "song_title", item.getSongName(),
                        "song_category", "Popular Song",
                        "album_title", item.getAlbumName(),
                        "artist_name", item.getArtistName(),
                        "playlist_title", nullIfEmpty(playlist),
                        "genre", nullIfEmpty(AppUtil.formatGenre(item.getGenreId(), item.getGenreName())),
                        "totalplay", 1,
                        "songduration", position,
                        "totalsongduration", item.getPlaytime(),
                        "stoppedplay", "null",
                        "playtype", type,
                        "idlemode", isIdleMode ? "Off" : "On",
                        "repeatplay", "1",
                        "playlist_created_by", "null",
                        "artist_gender", "null",
                        "friend", "null",
                        "searchquery", "null",
                        "appVersion", DeviceUtils.getVersionName(),
                        "original_menu_come_from", item.getSourcePlaySong(),
                        "loginType", getLoginType(),
                        "screenName", "Play Song",
                        "previousScreenName", AppConstants2.HOMEPAGE_SESSION_TITLE,
                        "metricbackwardbefore60", 1));
            }
        }catch (Exception e){
            Logger.error(LOG_TAG, e.toString());
        }
    }

    public static void trackPodcastComplete(Context ctx, String fieldName, BaseSongModel item, String searchQuery,
                                            String screenName, String previousScreenName, boolean isComplete){
        try {
            if (ctx != null) {
                Map<String, Object> commonProperty = buildCommonParams();
                Map<String, Object> podcastProperty = buildPodcastParams(item);
                // episodecomplete is sent as a boolean rather than a "1"/"0" string. The caller
                // picks the event name.
                Map<String, Object> otherProperty = DataLayer.mapOf(
                        "episodecomplete", isComplete,
                        "searchquery", searchQuery,
                        "screenName", screenName,
                        "previousScreenName", previousScreenName);

                podcastProperty.putAll(commonProperty);
                podcastProperty.putAll(otherProperty);

                pushDataLayerEvent(ctx, fieldName, podcastProperty);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackBuyGift(Context context, String giftName, String originalMenu, String screenName, String previousScreenName){
        try {
            // No context check here; pushDataLayerEvent drops the event if the context is null.
            Map<String, Object> commonProperty = buildCommonParams();
            // Origin is fixed to "Gift Shop", and the caller's originalMenu goes to sourceBuyGift
            // instead. The previous screen goes through nullIfEmpty.
            Map<String, Object> otherProperty = DataLayer.mapOf(
                    "giftName", giftName,
                    "original_menu_come_from", "Gift Shop",
                    "sourceBuyGift", originalMenu,
                    "screenName", screenName,
                    "previousScreenName", nullIfEmpty(previousScreenName));
            otherProperty.putAll(commonProperty);
            pushDataLayerEvent(context, "buyGift", otherProperty);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void trackPodcastAlbum(Context ctx, String fieldName, Album songQueue, String searchQuery,
                                        String screenName, String previousScreenName,
                                        int totalEpisode, boolean isFollowing, int totalDuration){
        try {
            if (ctx != null) {
                Map<String, Object> commonProperty = buildCommonParams();
                // Podcast fields are read from the Album argument: genre, main artist and album
                // name. The episode total, follow state and total duration come from the caller.
                Map<String, Object> otherProperty = DataLayer.mapOf(
                        "podcast_category", songQueue.getGenre(),
                        "podcaster_name", songQueue.getMainArtistName(),
                        "podcast_title", songQueue.getAlbumName(),
                        "totalepisode", totalEpisode,
                        "followingstatus", isFollowing,
                        "totalpodcastduration", totalDuration,
                        "searchquery", searchQuery,
                        "screenName", screenName,
                        "previousScreenName", previousScreenName);
                // Common fields are merged last and win clashes.
                otherProperty.putAll(commonProperty);
                pushDataLayerEvent(ctx, fieldName, otherProperty);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackBuyPackagePrice(Context ctx, String subscriptionName, String sourceBuyPackage, long price){
        // Quantity is always 1. The same "buypackage" event as trackBuyPackage, but without
        // payment method, login type or screen names.
        int qty = 1;
        pushDataLayerEvent(ctx, "buypackage", DataLayer.mapOf(
                "userID", LMApplication.getInstance().getUserId(),
                "activeuser", getActiveUserStatus(),
                "clientId", AppUtil.getClientId(),
                "packagename", subscriptionName,
                "sourcebuypackage", sourceBuyPackage,
                "metricspackageprice", price,
                "appVersion", DeviceUtils.getVersionName(),
                "metricspackageqty", qty));
    }

    public static void trackPopupError(Context context, String errorMessage, String activity){
        // errorCount is the number 1. The activity name is sent as given, with previous screen
        // "null".
        pushDataLayerEvent(context, "popupError", DataLayer.mapOf(
                "userID", LMApplication.getInstance().getUserId(),
                "activeuser", getActiveUserStatus(),
                "clientId", AppUtil.getClientId(),
                "errorMessage", errorMessage,
                "activity", activity,
                "errorCount", 1,
                "appVersion", DeviceUtils.getVersionName(),
                "loginType", getLoginType(),
                "screenName", "Pop Up Error",
                "previousScreenName", "null"
        ));
    }

    public static void trackChangeLanguage(Context context, String language){
        // This event has no activeuser key.
        int userId = LMApplication.getInstance().getUserId();
        if(context != null) {
            pushDataLayerEvent(context, "changelanguage", DataLayer.mapOf(
                    "userID", userId,
                    "clientId", AppUtil.getClientId(),
                    "appVersion", DeviceUtils.getVersionName(),
                    "loginType", getLoginType(),
                    "screenName", "Language",
                    "previousScreenName", "Pengaturan",
                    "language", language));
        }
    }

    public static void trackProfilePage(Context context, String userName, String membershipDuration, int listeningTime,
                                        String popularGenre){
        // Profile page summary: user name, premium duration text, listening time number and most
        // played genre.
        pushDataLayerEvent(context, "profilepage", DataLayer.mapOf(
                "userID", LMApplication.getInstance().getUserId(),
                "activeuser", getActiveUserStatus(),
                "clientId", AppUtil.getClientId(),
                "appVersion", DeviceUtils.getVersionName(),
                "original_menu_come_from", "User Profile",
                "username", userName,
                "premium_duration", membershipDuration,
                "listening_time", listeningTime,
                "popular_genre", popularGenre,
                "loginType", getLoginType(),
                "screenName", AppConstants2.PROFILE_SESSION_TITLE,
                "previousScreenName", AppConstants2.HOMEPAGE_SESSION_TITLE));
    }

    public static void trackCategoryChoice(Context ctx, String category, String originalMenu,
                                           String screenName, String previousScreenName, String listCategory){
        int userId = LMApplication.getInstance().getUserId();
        // Guest status picks loginstatus "Failed" for guests, "Success" otherwise.
        boolean isGuestMode = UserOffline.isGuest();
        pushDataLayerEvent(ctx, "choosecategory", DataLayer.mapOf(
                "userID", userId,
                "activeuser", getActiveUserStatus(),
                "clientId", AppUtil.getClientId(),
                "loginstatus", !isGuestMode ? "Success" : "Failed",
                "original_menu_come_from", originalMenu,
                "appVersion", DeviceUtils.getVersionName(),
                "loginType", getLoginType(), "screenName",
                screenName, "previousScreenName", previousScreenName,
                "category", category,
                "listcategory", listCategory));
    }

    public static void trackPromotionClick(Context ctx, VideoBanner item, int index){
        // Read before the null checks.
        int userId = LMApplication.getInstance().getUserId();

        if(ctx != null && item != null) {
            String activeUser = getActiveUserStatus();
            String clientId = AppUtil.getClientId();
            String appVersion = DeviceUtils.getVersionName();
            String loginType = getLoginType();

            // One promotion entry: for index 2 the creative is "banner2" and the position "slot2".
            Map<String, Object> promotionParams = DataLayer.mapOf(
                    "id", item.getBannerId(),
                    "name", item.getBannerName(),
                    "creative", "banner" + index,
                    "position", "slot" + index);

            // Nested as ecommerce.promoClick.promotions, holding a list with the single entry.
            Map<String, Object> ecommerceParams = DataLayer.mapOf(
                    "promoClick", DataLayer.mapOf(
                            "promotions", DataLayer.listOf(promotionParams)));

            // Pushed as a named event with the nested map under "ecommerce".
            pushDataLayerEvent(ctx, "promotionClick", DataLayer.mapOf(
                    "activeuser", activeUser,
                    "userID", userId,
                    "clientId", clientId,
                    "appVersion", appVersion,
                    "loginType", loginType,
                    "screenName", AppConstants2.HOMEPAGE_SESSION_TITLE,
                    "previousScreenName", "Splash Screen",
                    "ecommerce", ecommerceParams));
        }
    }

    public static void trackCategorySongPlaylist(Context ctx, BaseSongModel item, String playlist, String category, String originalMenu,
                                                 String screenName, String previousScreenName, String listCategory){
        int userId = LMApplication.getInstance().getUserId();
        boolean isGuestMode = UserOffline.isGuest();
        // A null item gives song_title "null"; other fields come straight from the caller.
        pushDataLayerEvent(ctx, "choosecategory-songplaylist", DataLayer.mapOf(
                "userID", userId,
                "activeuser", getActiveUserStatus(),
                "clientId", AppUtil.getClientId(),
                "loginstatus", !isGuestMode ? "Success" : "Failed",
                "original_menu_come_from", originalMenu,
                "appVersion", DeviceUtils.getVersionName(),
                "song_title", item == null ? "null" : item.getSongName(),
                "playlist_title", playlist,
                "loginType", getLoginType(), "screenName",
                screenName, "previousScreenName", previousScreenName,
                "category", category,
                "listcategory", listCategory));
    }

    public static void trackPromotionView(Context ctx, VideoBanner item, int index){
        int userId = LMApplication.getInstance().getUserId();

        // Mirrors trackPromotionClick, but the nested key is promoView and the event name is
        // "promotionView".
        if(ctx != null && item != null) {
            String activeUser = getActiveUserStatus();
            String clientId = AppUtil.getClientId();
            String appVersion = DeviceUtils.getVersionName();
            String loginType = getLoginType();

            // Index 0 gives "banner0" and "slot0"; the string is built directly from the index.
            Map<String, Object> promotionParams = DataLayer.mapOf(
                    "id", item.getBannerId(),
                    "name", item.getBannerName(),
                    "creative", "banner" + index,
                    "position", "slot" + index);

            // Nested as ecommerce.promoView.promotions.
            Map<String, Object> ecommerceParams = DataLayer.mapOf(
                    "promoView", DataLayer.mapOf(
                            "promotions", DataLayer.listOf(promotionParams)));

            pushDataLayerEvent(ctx, "promotionView", DataLayer.mapOf(
                    "activeuser", activeUser,
                    "userID", userId,
                    "clientId", clientId,
                    "appVersion", appVersion,
                    "loginType", loginType,
                    "screenName", AppConstants2.HOMEPAGE_SESSION_TITLE,
                    "previousScreenName", "Splash Screen",
                    "ecommerce", ecommerceParams));
        }
    }

    public static void trackCreatePlaylist(Context context, String playlistTitle, BaseSongModel songItem){
        if(songItem != null){
            // A null songItem skips everything, and an empty genre returns after an optional
            // toast.
            if(TextUtils.isEmpty(songItem.getGenreName())){
                if(debugMode) {
                    ToastUtils.showToastText(BaseApplication.getAppContext(), "genreNull create new playlist", Toast.LENGTH_SHORT);
                }
                return;
            }

            // The new playlist's title is sent with the first song added. The screen is the
            // add-song screen, and the previous screen is the playlist section title.
            pushDataLayerEvent(context, "createnewplaylist", DataLayer.mapOf(
                    "userID", LMApplication.getInstance().getUserId(),
                    "clientId", AppUtil.getClientId(),
                    "activeuser", getActiveUserStatus(),
                    "playlist_title", playlistTitle,
                    "song_id", songItem.getSongId(),
                    "song_title", songItem.getSongName(),
                    "song_category", "Popular Song",
                    "album_title", songItem.getAlbumName(),
                    "artist_name", songItem.getArtistName(),
                    "genre", nullIfEmpty(AppUtil.formatGenre(songItem.getGenreId(), songItem.getGenreName())),
                    "original_menu_come_from", "Playlist",
                    "playlist_title", playlistTitle,
                    "appVersion", DeviceUtils.getVersionName(),
                    "loginType", getLoginType(),
                    "screenName", "Tambah Lagu di Daftar Putar",
                    "previousScreenName", AppConstants2.PLAYLIST_SECTION_TITLE));
        }
    }

    public static void trackPromoView(Context context, Promos item, int index){
        if(context != null && item != null) {
            // A single promo under promoView, e.g. index 1 gives "banner1" and "slot1".
            Map<String, Object> ecommerceParams = DataLayer.mapOf(
                    "promoView", DataLayer.mapOf(
                            "promotions", DataLayer.listOf(DataLayer.mapOf(
                                    "id", item.getPromoId(),
                                    "name", item.getPromoTitle(),
                                    "creative", "banner" + index,
                                    "position", "slot" + index))));

            // Sent with pushDataLayer, so it sets "ecommerce" in the data layer without firing a
            // named event.
            pushDataLayer(context, "ecommerce", ecommerceParams);
        }
    }

    public static void trackDownloadSuccess(Context context, SongBrief songBrief){
        if (context != null && songBrief != null) {
            // Genre guard; a missing genre skips the push.
            if (TextUtils.isEmpty(songBrief.getGenreName())) {
                if (debugMode) {
                    ToastUtils.showToastText(BaseApplication.getAppContext(), "genreNull download success", Toast.LENGTH_SHORT);
                }
                return;
            }
            // The fallback to "null" makes the nullIfEmpty call below a no-op for this value.
            String playlistTitle = !TextUtils.isEmpty(songBrief.getPlaylistTitle()) ? songBrief.getPlaylistTitle() : "null";
            // Event "listenoffline". playlist_created_by and artist_gender are empty strings here
            // rather than "null", and all three screen fields are fixed to the song menu pop-up.
            pushDataLayerEvent(context, "listenoffline", DataLayer.mapOf(
                    "song_id", songBrief.getSongId(),
                    "song_title", songBrief.getSongName(),
                    "song_category", "Popular Song",
                    "album_title", songBrief.getAlbumName(),
                    "artist_name", songBrief.getArtistName(),
                    "playlist_title", nullIfEmpty(playlistTitle),
                    "genre", nullIfEmpty(AppUtil.formatGenre(songBrief.getGenreId(), songBrief.getGenreName())),
                    "userID", LMApplication.getInstance().getUserId(),
                    "clientId", AppUtil.getClientId(),
                    "appVersion", DeviceUtils.getVersionName(),
                    "activeuser", getActiveUserStatus(),
                    "playlist_created_by", "",
                    "artist_gender", "",
                    "original_menu_come_from", "Pop Up - Song Menu",
                    "loginType", getLoginType(),
                    "screenName", "Pop Up - Song Menu",
                    "previousScreenName", "Pop Up - Song Menu",
                    "metriclistenoffline", 1));
        }
    }

    public static void trackPromoViewPair(Context ctx, Promos item1, Promos item2, int index){
        // Needs a context and at least the first promo.
        if(ctx != null && item1 != null){
            // With a second promo both go into one list: for index 4 they are banner4/slot4 and
            // banner5/slot5.
            if(item2 != null){
                Map<String, Object> promo1 = DataLayer.mapOf(
                        "id", item1.getPromoId(),
                        "name", item1.getPromoTitle(),
                        "creative", "banner" + index,
                        "position", "slot" + index);

                Map<String, Object> promo2 = DataLayer.mapOf(
                        "id", item2.getPromoId(),
                        "name", item2.getPromoTitle(),
                        "creative", "banner" + (index + 1),
                        "position", "slot" + (index + 1));

                Map<String, Object> ecommerceParams = DataLayer.mapOf(
                        "promoView", DataLayer.mapOf(
                                "promotions", DataLayer.listOf(promo1, promo2)));

                // One "ecommerce" push covers both promos.
                pushDataLayer(ctx, "ecommerce", ecommerceParams);
            }else {
                // Without a second promo only the first is sent at position index.
                Map<String, Object> ecommerceParams = DataLayer.mapOf(
                        "promoView", DataLayer.mapOf(
                                "promotions", DataLayer.listOf(DataLayer.mapOf(
                                        "id", item1.getPromoId(),
                                        "name", item1.getPromoTitle(),
                                        "creative", "banner" + index,
                                        "position", "slot" + index))));

                pushDataLayer(ctx, "ecommerce", ecommerceParams);
            }
        }
    }

    /*
     * The same events under the names that other callers use
     */

    public static String getActiveUser() {
        // Returns the same tier label as getActiveUserStatus.
        return getActiveUserStatus();
    }

    public static void init(Context context) {
        // Loads the container with no callback, through initTagManager.
        initTagManager(context);
    }

    public static void pushEvent(Context ctx, String eventName, Map<String, Object> paramMap) {
        // Pushes eventName with paramMap through the usual gate.
        pushDataLayerEvent(ctx, eventName, paramMap);
    }

    public static void sendEvent(Context ctx, String eventName, Map<String, Object> paramMap) {
        // Same as pushEvent: a named event through pushDataLayerEvent.
        pushDataLayerEvent(ctx, eventName, paramMap);
    }

    public static void sendEvent(Context ctx, String screenName, String previousScreenName) {
        // The two-string overload sends a screen view through trackOpenScreen.
        trackOpenScreen(ctx, screenName, previousScreenName);
    }

    public static void sendEvent(Context ctx, String category, String period, String screenName, String previousScreenName) {
        // The four-string overload goes to trackRedeemSuccess and pushes "redeemvouchersuccess",
        // with category and period.
        trackRedeemSuccess(ctx, category, period, screenName, previousScreenName);
    }

    public static void pushScreenEvent(Context ctx, String screenName, String previousScreenName) {
        // Screen view through trackOpenScreen.
        trackOpenScreen(ctx, screenName, previousScreenName);
    }

    public static void pushScreenView(Context ctx, String screenName, String previousScreenName) {
        // Screen view through trackOpenScreen.
        trackOpenScreen(ctx, screenName, previousScreenName);
    }

    public static void sendScreenEvent(Context ctx, String screenName, String previousScreenName) {
        // Screen view through trackOpenScreen.
        trackOpenScreen(ctx, screenName, previousScreenName);
    }

    public static void trackScreen(Context ctx, String screenName, String previousScreenName) {
        // Screen view through trackOpenScreen.
        trackOpenScreen(ctx, screenName, previousScreenName);
    }

    public static void trackScreenView(Context ctx, String screenName, String previousScreenName) {
        // Screen view through trackOpenScreen.
        trackOpenScreen(ctx, screenName, previousScreenName);
    }

    public static void logScreenEvent(Context ctx, String screenName, String previousScreenName) {
        // Screen view through trackOpenScreen.
        trackOpenScreen(ctx, screenName, previousScreenName);
    }

    public static void trackPopupShown(Context ctx, String screenName, String previousScreenName) {
        // A shown pop-up is recorded as an ordinary screen view with the pop-up's screen name.
        trackOpenScreen(ctx, screenName, previousScreenName);
    }

    public static void trackAppOpen(Context ctx) {
        // Pushes "splashscreen" through trackSplashScreen.
        trackSplashScreen(ctx);
    }

    public static void trackScrollDepth(Context ctx, int scrollPercent, String screenName, String previousScreenName) {
        // scrollPercent is passed unchanged into scrolldistance, the same key trackScreenScroll
        // fills with a position.
        trackScreenScroll(ctx, scrollPercent, screenName, previousScreenName);
    }

    public static void pushPlaylistEvent(Context ctx, String originalMenu, PlaylistBrief playlist) {
        // originalMenu becomes the event name in trackPlaylistBriefMenu.
        trackPlaylistBriefMenu(ctx, originalMenu, playlist);
    }

    public static void pushVerificationResult(Context ctx, String contactNumber, boolean isSuccess) {
        // A verification result is reported as a "signup" event, with the same skip for an empty
        // number.
        trackSignup(ctx, contactNumber, isSuccess);
    }

    public static void sendShareEvent(Context ctx, String shareType) {
        // Pushes "invitefriend" with the given share type.
        trackInviteFriend(ctx, shareType);
    }

    public static void logBuyToken(Context ctx, String packageName, String paymentMethod, String coinPrice,
                                   String screenName, String previousScreenName) {
        // Pushes "successBuyCoin" with the coin price as text.
        trackSuccessBuyCoin(ctx, packageName, paymentMethod, coinPrice, screenName, previousScreenName);
    }

    public static void logSearchSong(Context ctx, String eventName, String metricName, String keyword, SongBrief item,
                                     String screenName, String previousScreenName) {
        // Caller-named search event with a caller-named counter, through trackSearchSongResult.
        trackSearchSongResult(ctx, eventName, metricName, keyword, item, screenName, previousScreenName);
    }

    public static void pushSongEvent(Context ctx, String eventName, String metricName, String keyword, SongBrief item,
                                     String screenName, String previousScreenName) {
        // Same as logSearchSong.
        trackSearchSongResult(ctx, eventName, metricName, keyword, item, screenName, previousScreenName);
    }

    public static void trackSearchSong(Context ctx, String eventName, String metricName, String keyword, SongBrief item,
                                       String screenName, String previousScreenName) {
        // Same as logSearchSong.
        trackSearchSongResult(ctx, eventName, metricName, keyword, item, screenName, previousScreenName);
    }

    public static void trackSearchSongEvent(Context ctx, String eventName, String metricName, String keyword, SongBrief item,
                                            String screenName, String previousScreenName) {
        // Same as logSearchSong.
        trackSearchSongResult(ctx, eventName, metricName, keyword, item, screenName, previousScreenName);
    }

    public static void trackSearchResultClick(Context ctx, String username, String keyword, String screenName,
                                              String previousScreenName) {
        // Pushes "searchuser" with the chosen username and the search keyword.
        trackSearchUser(ctx, username, keyword, screenName, previousScreenName);
    }

    public static void logTagClick(Context ctx, String keyword, String type, String screenName, String previousScreenName) {
        // The argument order changes here: type becomes the event name and keyword becomes the
        // menuclick value.
        trackMenuClick(ctx, type, keyword, screenName, previousScreenName);
    }

    public static void trackItemClick(Context ctx, BaseSongModel item, String playlist, String category, String originalMenu,
                                      String screenName, String previousScreenName, String listCategory) {
        // Pushes "choosecategory-songplaylist"; a null item gives song_title "null".
        trackCategorySongPlaylist(ctx, item, playlist, category, originalMenu, screenName, previousScreenName, listCategory);
    }

    public static void trackEvent(Context ctx, String category, String menuClick, String screenName, String previousScreenName) {
        // Sends through trackQrCodeScan, so every such event also carries metricscanqrcode 1.
        trackQrCodeScan(ctx, category, menuClick, screenName, previousScreenName);
    }

    public static void trackConnectionLost(Context ctx, SongQueue item) {
        // Pushes "lost_connection" for the queue item.
        trackLostConnection(ctx, item);
    }

    public static void trackSeeQueue(Context ctx, SongQueue item) {
        // Pushes "view_queuelist" for the queue item.
        trackViewQueue(ctx, item);
    }

    public static void trackSkip(Context ctx, SongQueue item, int progress) {
        // Pushes "skip" with the formatted skip duration.
        trackSkipSong(ctx, item, progress);
    }

    public static void trackListenDuration(Context ctx, SongQueue item, boolean isIdleMode, int position) {
        // Reports a listen through the 60-second play event, with position as songduration.
        trackPlaySong60(ctx, item, isIdleMode, position);
    }

    public static void trackNsp(Context ctx, BaseSongModel item, String originalMenu) {
        // Pushes "addInto_NSP".
        trackAddToNsp(ctx, item, originalMenu);
    }

    public static void trackSongClick(Context ctx, SongBrief item, String originalMenu, String screenName,
                                      String previousScreenName) {
        // The five-argument overload records a recommendation play; arity tells it apart from the
        // three-argument top-hits overload.
        trackRecommendationSong(ctx, item, originalMenu, screenName, previousScreenName);
    }

    public static void trackAlbumSaveState(Context ctx, Album album, boolean saved) {
        // An Album takes the Album branch of trackFollowAlbum, so saved pushes "followalbum" and
        // unsaved pushes "unfollowalbum".
        trackFollowAlbum(ctx, album, saved);
    }

    public static void trackAlbumScreen(Context ctx, String screenName, String previousScreenName) {
        // Screen view through trackOpenScreen.
        trackOpenScreen(ctx, screenName, previousScreenName);
    }

    public static void trackSongClick(Context ctx, BaseSongModel item, String topListName) {
        // The three-argument overload records a top-hits play with topListName as the section.
        trackTopHitsSong(ctx, item, topListName);
    }

    public static void trackBottomSheetMenu(Context ctx, String category, String screenName, String previousScreenName) {
        // Pushes "apresiasiClick" with category as the menu.
        trackAppreciation(ctx, category, screenName, previousScreenName);
    }

    public static void trackRedeemClick(Context ctx) {
        // Pushes "redeemvoucher" with its fixed profile screens.
        trackRedeemVoucher(ctx);
    }

    /** A voucher was redeemed: what it gave (the period) and where. */
    public static void trackRedeemSuccess(Context ctx, String category, String period, String screenName, String previousScreenName) {
        // Only the base ids, tier, the voucher fields and the screen names are sent; unlike most
        // events, it carries no appVersion or loginType.
        pushDataLayerEvent(ctx, "redeemvouchersuccess", DataLayer.mapOf(
                "userID", LMApplication.getInstance().getUserId(),
                "clientId", AppUtil.getClientId(),
                "activeuser", getActiveUserStatus(),
                "category", category,
                "period", period,
                "screenName", screenName,
                "previousScreenName", previousScreenName));
    }

    public static void trackSaveSong(Context ctx, String fieldName, Song song, String playlistTitle, String key, String originalMenu,
                                     String playlistCreator, String genderAuthor, String screenName, String previousScreenName) {
        // Song detail event with a caller-named counter; song must not be null.
        trackSongDetailEvent(ctx, fieldName, song, playlistTitle, key, originalMenu, playlistCreator, genderAuthor, screenName, previousScreenName);
    }

    public static void trackShareSong(Context ctx, BaseSongModel item, String shareType, String keyword, String screenName,
                                      String previousScreenName) {
        // A song share is sent as "sharePodcast" with podcast field names.
        trackSharePodcast(ctx, item, shareType, keyword, screenName, previousScreenName);
    }

    public static void trackEpisodePlay(Context ctx, BaseSongModel item, String searchQuery, boolean isIdleMode,
                                        String screenName, String previousScreenName) {
        // Pushes "playpodcast" with its play counter.
        trackPlayPodcast(ctx, item, searchQuery, isIdleMode, screenName, previousScreenName);
    }

    public static void trackEpisodeResume(Context ctx, BaseSongModel item, String searchQuery, boolean isIdleMode,
                                          String screenName, String previousScreenName) {
        // A resume pushes the same "playpodcast" event and counter as a first play.
        trackPlayPodcast(ctx, item, searchQuery, isIdleMode, screenName, previousScreenName);
    }

    public static void logPlay(Context ctx, BaseSongModel item, String searchQuery, boolean isIdleMode,
                               String screenName, String previousScreenName) {
        // Also pushes "playpodcast".
        trackPlayPodcast(ctx, item, searchQuery, isIdleMode, screenName, previousScreenName);
    }

    public static void logPause(Context ctx, BaseSongModel item, String searchQuery, boolean isIdleMode,
                                String screenName, String previousScreenName) {
        // Pushes "pausepodcast".
        trackPausePodcast(ctx, item, searchQuery, isIdleMode, screenName, previousScreenName);
    }

    public static void trackEpisodeSave(Context ctx, BaseSongModel item, String searchQuery, String screenName,
                                        String previousScreenName) {
        // Pushes "addToFavoritePodcast".
        trackAddFavoritePodcast(ctx, item, searchQuery, screenName, previousScreenName);
    }

    public static void trackPodcastFavorite(Context ctx, BaseSongModel item, String searchQuery, String screenName,
                                            String previousScreenName) {
        // Same as trackEpisodeSave.
        trackAddFavoritePodcast(ctx, item, searchQuery, screenName, previousScreenName);
    }

    public static void logFavorite(Context ctx, BaseSongModel item, String searchQuery, String screenName,
                                   String previousScreenName) {
        // Same as trackEpisodeSave.
        trackAddFavoritePodcast(ctx, item, searchQuery, screenName, previousScreenName);
    }

    public static void trackPodcastSkip(Context ctx, BaseSongModel item, String searchQuery, boolean isIdleMode, boolean isForward,
                                        String screenName, String previousScreenName) {
        // isForward picks the skip-forward or skip-back event.
        trackSkipPodcast(ctx, item, searchQuery, isIdleMode, isForward, screenName, previousScreenName);
    }

    public static void logSongView(Context ctx, String fieldName, BaseSongModel item, String searchQuery, String screenName,
                                   String previousScreenName, boolean isComplete) {
        // Caller-named podcast completion event carrying the episodecomplete boolean.
        trackPodcastComplete(ctx, fieldName, item, searchQuery, screenName, previousScreenName, isComplete);
    }

    public static void trackPodcastEvent(Context ctx, String fieldName, Album album, String searchQuery, String screenName,
                                         String previousScreenName, int totalEpisode, boolean isFollowing, int totalDuration) {
        // Caller-named podcast album event, with fields read from the Album.
        trackPodcastAlbum(ctx, fieldName, album, searchQuery, screenName, previousScreenName, totalEpisode, isFollowing, totalDuration);
    }

    public static void trackLyricClick(Context ctx, String fieldName, String metricName, SongQueue item, String screenName,
                                       String previousScreenName) {
        // Caller-named lyrics event with a caller-named counter.
        trackLyricsEvent(ctx, fieldName, metricName, item, screenName, previousScreenName);
    }

    public static void trackLyricEvent(Context ctx, String fieldName, String metricName, SongQueue item, String screenName,
                                       String previousScreenName) {
        // Same as trackLyricClick.
        trackLyricsEvent(ctx, fieldName, metricName, item, screenName, previousScreenName);
    }

    public static void logLyricEvent(Context ctx, String fieldName, String metricName, SongQueue item, String screenName,
                                     String previousScreenName) {
        // Same as trackLyricClick.
        trackLyricsEvent(ctx, fieldName, metricName, item, screenName, previousScreenName);
    }

    public static void logLyricShare(Context ctx, SongQueue item, String menuClick, String screenName, String previousScreenName) {
        // Pushes "shareQuotes_lyrics" with menuClick as shareType.
        trackShareQuotesLyrics(ctx, item, menuClick, screenName, previousScreenName);
    }

    public static void logFontSelected(Context ctx, SongQueue item, String menuClick, String screenName, String previousScreenName) {
        // Pushes "selectFont_lyrics" with menuClick as fontType.
        trackSelectFontLyrics(ctx, item, menuClick, screenName, previousScreenName);
    }

    public static void logAlbumOpened(Context ctx, Album album) {
        // An opened album is recorded as "newreleasesong"; a null album sends nothing.
        trackNewReleaseSong(ctx, album);
    }

    public static void logListenAgainSongPlayed(Context ctx, SongBrief item, String originalMenu, String screenName,
                                                String previousScreenName) {
        // Pushes "replaysong" for the song played again.
        trackReplaySong(ctx, item, originalMenu, screenName, previousScreenName);
    }

    public static void logRecommendationSongPlayed(Context ctx, SongBrief item, String originalMenu, String screenName,
                                                   String previousScreenName) {
        // Pushes "recommendationsong", the same event as trackSongClick with a SongBrief.
        trackRecommendationSong(ctx, item, originalMenu, screenName, previousScreenName);
    }
}
