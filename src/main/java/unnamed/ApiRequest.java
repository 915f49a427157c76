/*
 * Catalogues the server requests as enum constants. Each one bundles an HTTP method, a relative
 * path template, a TypeReference for the response body, a cache setting and a session flag. The
 * static helpers at the bottom build those TypeReferences once, when the enum initialises. Nothing
 * here sends anything: callers pick a constant and read its fields or accessors. Several constants
 * share a path and differ only in method or cache setting, so the constant, not the path,
 * identifies a request.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.obdato.musik.model.Album;
import com.obdato.musik.model.AlbumBrief;
import com.obdato.musik.model.AppConfig;
import com.obdato.musik.model.Artist;
import com.obdato.musik.model.ChartSong;
import com.obdato.musik.model.ArtistBrief;
import com.obdato.musik.model.CodaPayInfor;
import com.obdato.musik.model.Coins;
import com.obdato.musik.model.EventPlaylist;
import com.obdato.musik.model.FreeCoinItem;
import com.obdato.musik.model.FreePremiumCode;
import com.obdato.musik.model.Genre;
import com.obdato.musik.model.InteractiveCoin;
import com.obdato.musik.model.LMMiniHistory;
import com.obdato.musik.model.MixContent;
import com.obdato.musik.model.MostPlayedArtist;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.PaymentUrl;
import com.obdato.musik.model.Playlist;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.model.Promos;
import com.obdato.musik.model.PurchasePremium;
import com.obdato.musik.model.RedeemCode;
import com.obdato.musik.model.Song;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.model.SongLyric;
import com.obdato.musik.model.SubscriptionPackage;
import com.obdato.musik.model.Success;
import com.obdato.musik.model.TagContent;
import com.obdato.musik.model.TrendingMap;
import com.obdato.musik.model.User;
import com.obdato.musik.model.UserNotification;
import com.obdato.musik.model.UserNotificationCnt;
import com.obdato.musik.model.UserSocial;
import com.obdato.musik.model.Version;
import com.obdato.musik.model.VideoBanner;
import com.obdato.musik.model.VideoLive;
import com.obdato.musik.model.model_buy_data.BuyDataPlan;
import com.obdato.musik.model.model_buy_data.OfferList;
import com.obdato.musik.model.search_keyword.SearchKeywordResultTop;
import com.obdato.musik.model.search_keyword.SearchKeywordV2;
import com.obdato.musik.model.search_prediction.SearchPrediction;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * The MAPI requests. Each RequestType holds its path below MelOnSDK's mapi_url (a String.format
 * template filled from the caller's arguments), its HTTP method, the type its body is read into,
 * its caching and whether a lost connection refreshes the session. MelOnRequest builds and sends
 * it; MapiClient starts it.
 *
 * cacheDuration: 0 never caches; -1 stores every GET body and answers from it when the network
 * fails; 1 stores only non-paging bodies; 2 answers from the stored body first, then the network.
 */
public class ApiRequest {

    /**
     * Only these four verbs exist, so no request type can use any other method.
     */
    public enum HttpMethod {
        GET, POST, PUT, DELETE
    }

    /**
     * Arguments follow the constructor's order: method, path template, body type, cacheDuration,
     * refreshesSession. Paths carry no leading slash.
     */
    public enum RequestType {
        // account, sign-in and session
        SIGN_IN(HttpMethod.POST, "users/signin", model(User.class), 0, true),
        /**
         * Differs from SIGN_IN only in its v2 path prefix; both read a User and set
         * refreshesSession.
         */
        SIGN_IN_V2(HttpMethod.POST, "v2/users/signin", model(User.class), 0, true),
        SIGN_IN_FB(HttpMethod.POST, "users/signin/facebook", model(User.class), 0, true),
        SIGN_IN_INDIHOME(HttpMethod.POST, "users/signin/indihome", model(User.class), 0, true),
        /**
         * Unlike the sign-in constants around it, this one reads a User but leaves
         * refreshesSession false.
         */
        SIGN_UP_CHECK_REGISTERED_USER(HttpMethod.GET, "users/registered", model(User.class), 0, false),
        GUEST_REGISTER_DEVICE(HttpMethod.POST, "guests/device", model(User.class), 0, true),
        GUEST_VERIFY_APP_USER(HttpMethod.POST, "guests/verify", model(User.class), 0, true),
        /**
         * Reads only a Success and leaves refreshesSession false, while the two user verification
         * constants after it read a User and set it.
         */
        MSISDN_VERIFICATION(HttpMethod.POST, "users/msisdn/verification", model(Success.class), 0, false),
        MSISDN_USER_VERIFICATION(HttpMethod.POST, "users/msisdn/user/verification", model(User.class), 0, true),
        MSISDN_USER_VERIFICATION_V2(HttpMethod.POST, "v2/users/msisdn/user/verification", model(User.class), 0, true),
        /**
         * One placeholder, so the template needs one argument. Of the two user reads, only
         * USER_PROFILE has a nonzero cacheDuration (-1).
         */
        USER_DETAILS(HttpMethod.GET, "users/%s/details", model(User.class), 0, true),
        USER_PROFILE(HttpMethod.GET, "users/%s", model(User.class), -1, true),
        /**
         * Shares USER_PROFILE's path but uses PUT and cacheDuration 0; every POST, PUT and DELETE
         * constant in this enum has cacheDuration 0.
         */
        UPDATE_USER_INFO(HttpMethod.PUT, "users/%s", model(User.class), 0, false),
        CHANGE_PASSWORD(HttpMethod.PUT, "users/%s/password", model(Success.class), 0, false),
        /**
         * array(UserSocial.class) describes the body as UserSocial[], an array rather than a page.
         */
        ACCOUNT_SOCIAL(HttpMethod.GET, "users/%s/social", array(UserSocial.class), 0, false),
        ACCOUNT_POST_FACEBOOK(HttpMethod.POST, "users/%s/social/facebook", model(Success.class), 0, false),
        ACCOUNT_POST_TWITTER(HttpMethod.POST, "users/%s/social/twitter", model(Success.class), 0, false),
        /**
         * The same social path takes POST to add and DELETE to remove, so only the method tells
         * these constants apart.
         */
        ACCOUNT_DELETE_FACEBOOK(HttpMethod.DELETE, "users/%s/social/facebook", model(Success.class), 0, false),
        ACCOUNT_DELETE_TWITTER(HttpMethod.DELETE, "users/%s/social/twitter", model(Success.class), 0, false),
        /**
         * Passes its own TypeReference subclass rather than one from the helpers below;
         * POST_PROFILE_STATUS on the same path reads only a Success.
         */
        GET_PROFILE_STATUS(HttpMethod.GET, "users/%s/status", new ProfileStatusTypeToken(), 0, false),
        POST_PROFILE_STATUS(HttpMethod.POST, "users/%s/status", model(Success.class), 0, false),
        POST_FCM_INFO(HttpMethod.POST, "users/%s/fcm", model(Success.class), 0, false),
        ABOUT_GET_VERSION(HttpMethod.GET, "app/version", model(Version.class), 0, false),
        GET_APP_CONFIG(HttpMethod.GET, "app/config", model(AppConfig.class), 0, true),

        // products, payment and coins
        GET_SERVICE_PRODUCT(HttpMethod.GET, "users/%s/services", new ServiceListType(), 0, true),
        /**
         * The last constant with refreshesSession true; every constant after it has it false.
         */
        GET_SERVICE_PRODUCT_MINI(HttpMethod.GET, "users/%s/services/mini", new ServiceMiniArrayType(), 0, true),
        /**
         * No placeholder, so the template needs no argument; both package lists carry
         * cacheDuration -1.
         */
        SUBSCRIPTION_PACKAGES(HttpMethod.GET, "subscription/packages", array(SubscriptionPackage.class), -1, false),
        NSP_PACKAGE(HttpMethod.GET, "nsp/packages", new NspArrayTypeToken(), -1, false),
        POST_CODA_PAY(HttpMethod.POST, "payment/codapay", model(CodaPayInfor.class), 0, false),
        PAYMENT_URL(HttpMethod.POST, "payment/url", model(PaymentUrl.class), 0, false),
        /**
         * page(PurchasePremium.class) builds PagingList<PurchasePremium>, so the item type of the
         * paging wrapper is kept.
         */
        PURCHASE_PREMIUM_HISTORY(HttpMethod.GET, "users/%s/purchases/premium", page(PurchasePremium.class), 0, false),
        APPLY_REDEEM_CODE(HttpMethod.POST, "users/%s/redeem", model(RedeemCode.class), 0, false),
        /**
         * Shares the redeem body type and method; only the path suffix differs.
         */
        APPLY_REDEEM_CODE_RENEW(HttpMethod.POST, "users/%s/redeem/renew", model(RedeemCode.class), 0, false),
        FREE_PREMIUM_GET_CODE(HttpMethod.GET, "users/%s/premium/free/code", model(FreePremiumCode.class), 0, false),
        OFFER_LIST(HttpMethod.GET, "buydata/offers", model(OfferList.class), 0, false),
        BUY_DATA_PLAN(HttpMethod.POST, "buydata/purchase", model(BuyDataPlan.class), 0, false),
        GET_COINS(HttpMethod.GET, "users/%s/coins", model(Coins.class), 0, false),
        /**
         * FREE_COIN and PURCHASE_COIN_FREE share one path: the GET reads FreeCoinItem[], the POST
         * only a Success.
         */
        FREE_COIN(HttpMethod.GET, "users/%s/coins/free", array(FreeCoinItem.class), 0, false),
        PURCHASE_COIN_FREE(HttpMethod.POST, "users/%s/coins/free", model(Success.class), 0, false),
        INTERACTIVE_GET_COIN_LIST(HttpMethod.GET, "coins/interactive", array(InteractiveCoin.class), 0, false),

        // songs
        SONG_DETAIL(HttpMethod.GET, "songs/%s", new SongTypeToken(), -1, false),
        /**
         * The song detail and lyric reads carry -1, while the per-user favourite constants after
         * them carry 0.
         */
        SONG_LYRIC_STATIS(HttpMethod.GET, "songs/%s/lyric", model(SongLyric.class), -1, false),
        /**
         * map() gives the raw Map type, so the body's keys and values have no declared types.
         */
        SONG_PRICE(HttpMethod.GET, "songs/price", map(), 0, false),
        SONG_GENRE_LIST(HttpMethod.GET, "songs/genres", array(SongBrief.class), -1, false),
        SONG_FAV(HttpMethod.GET, "users/favorite/songs", page(SongBrief.class), 0, false),
        /**
         * SONG_CHECK_SAVE, SONG_SAVE and SONG_REMOVE share one path and are told apart only by
         * GET, POST and DELETE.
         */
        SONG_CHECK_SAVE(HttpMethod.GET, "users/favorite/songs/%s", model(SongBrief.class), 0, false),
        SONG_SAVE(HttpMethod.POST, "users/favorite/songs/%s", model(Success.class), 0, false),
        SONG_REMOVE(HttpMethod.DELETE, "users/favorite/songs/%s", model(Success.class), 0, false),
        /**
         * With one placeholder, the value 42 would give users/42/songs/offline/tracking.
         */
        NOTIFY_SONG_OFFLINE_TRACKING(HttpMethod.POST, "users/%s/songs/offline/tracking", model(Success.class), 0, false),
        OTHER_SONG_RECOMMENDATION(HttpMethod.GET, "songs/recommendation/other", page(SongBrief.class), 0, false),

        // albums
        ALBUM_DETAIL(HttpMethod.GET, "albums/%s", model(Album.class), -1, false),
        /**
         * No placeholder, so the album is not part of this path.
         */
        ALBUM_SONGS(HttpMethod.GET, "albums/songs", page(SongBrief.class), -1, false),
        ALBUM_NEW_RELEASE(HttpMethod.GET, "albums/new", page(Album.class), -1, false),
        /**
         * Same path and body type as ALBUM_NEW_RELEASE; only cacheDuration differs, 2 instead of
         * -1, so callers choose the caching by choosing the constant.
         */
        ALBUM_NEW_RELEASE_FORCE_CACHE(HttpMethod.GET, "albums/new", page(Album.class), 2, false),
        ALBUM_ACTION(HttpMethod.POST, "albums/%s/action", model(Success.class), 0, false),
        ALBUM_CHECK_SAVE(HttpMethod.GET, "users/favorite/albums/%s", model(AlbumBrief.class), 0, false),
        /**
         * The check-save path without its id: it reads a page of AlbumBrief rather than one.
         */
        ALBUM_CHECK_SAVE_ALL(HttpMethod.GET, "users/favorite/albums", page(AlbumBrief.class), 0, false),
        ALBUM_SAVE(HttpMethod.POST, "users/favorite/albums/%s", model(Success.class), 0, false),

        // artists
        ARTIST_DETAIL(HttpMethod.GET, "artists/%s", model(Artist.class), -1, false),
        ARTIST_ALBUMS(HttpMethod.GET, "artists/albums", page(AlbumBrief.class), -1, false),
        ARTIST_TOP_HIT_SONG(HttpMethod.GET, "artists/songs/top", page(SongBrief.class), -1, false),
        ARTIST_SIMILAR(HttpMethod.GET, "artists/similar", new ArtistPagingListType(), -1, false),
        /**
         * Shares ARTIST_SIMILAR's body type but not its path: this user-scoped one takes a
         * placeholder and has cacheDuration 0 rather than -1.
         */
        SIMILAR_ARTIST(HttpMethod.GET, "users/%s/artists/similar", new ArtistPagingListType(), 0, false),
        ARTIST_CHECK_FOLLOW(HttpMethod.GET, "users/favorite/artists/%s", model(ArtistBrief.class), 0, false),
        ARTIST_FOLLOW(HttpMethod.POST, "users/favorite/artists/%s", model(Success.class), 0, false),
        /**
         * Check-follow, follow and unfollow share one path and differ only by method, as with
         * songs and albums.
         */
        ARTIST_UN_FOLLOW(HttpMethod.DELETE, "users/favorite/artists/%s", model(Success.class), 0, false),
        QUIZ_SOLO(HttpMethod.GET, "personalization/artists/solo", array(ArtistBrief.class), -1, false),
        /**
         * The quiz lists read ArtistBrief[] with cacheDuration -1; their paths differ only in the
         * last segment.
         */
        QUIZ_BAND(HttpMethod.GET, "personalization/artists/band", array(ArtistBrief.class), -1, false),

        // playlists
        PLAYLIST_GET_PLAYLISTS(HttpMethod.GET, "users/%s/playlists", page(PlaylistBrief.class), -1, false),
        /**
         * Five GET constants use users/%s/playlists: this one and the two MY_MUSIC created ones at
         * 0, PLAYLIST_GET_PLAYLISTS at -1 and MY_OWN_PLAYLIST_FORCE_CACHE at 2.
         */
        PLAYLIST_GET_PLAYLISTS_NO_CACHE(HttpMethod.GET, "users/%s/playlists", page(PlaylistBrief.class), 0, false),
        MY_OWN_PLAYLIST_FORCE_CACHE(HttpMethod.GET, "users/%s/playlists", page(PlaylistBrief.class), 2, false),
        /**
         * Creating POSTs to the list path and reads back the playlist type; PLAYLIST_DELETE also
         * targets the list path, not a single playlist's path.
         */
        PLAYLIST_CREATE_OWNER_PLAYLIST(HttpMethod.POST, "users/%s/playlists", new PlaylistTypeToken(), 0, false),
        /**
         * Two placeholders, filled in order: as a String.format template, 7 and 12 give
         * users/7/playlists/12, and a missing second argument makes String.format throw.
         */
        OWNER_PLAYLIST_BASIC_INFO(HttpMethod.GET, "users/%s/playlists/%s", new PlaylistTypeToken(), 0, false),
        PLAYLIST_SONGS_OWNER(HttpMethod.GET, "users/%s/playlists/%s/songs", page(SongBrief.class), 0, false),
        PLAYLIST_EDIT(HttpMethod.PUT, "users/%s/playlists/%s", model(Success.class), 0, false),
        PLAYLIST_ADD_SONGS(HttpMethod.POST, "users/%s/playlists/%s/songs", model(Success.class), 0, false),
        PLAYLIST_PUBLISH(HttpMethod.PUT, "users/%s/playlists/%s/publish", model(Success.class), 0, false),
        PLAYLIST_DELETE(HttpMethod.DELETE, "users/%s/playlists", model(Success.class), 0, false),
        /**
         * The shared variants drop the users/%s/ prefix and carry -1, while the owner variants
         * above carry 0.
         */
        SHARED_PLAYLIST_BASIC_INFO(HttpMethod.GET, "playlists/%s", new PlaylistTypeToken(), -1, false),
        PLAYLIST_SONGS_SHARED(HttpMethod.GET, "playlists/%s/songs", page(SongBrief.class), -1, false),
        PLAYLIST_SONGS_RECOMMENDED(HttpMethod.GET, "playlists/songs/recommended", page(SongBrief.class), 0, false),
        /**
         * Reads a page of SongBrief, not of playlists, though its path ends in
         * playlists/recommend.
         */
        PLAYLIST_RECOMMEND(HttpMethod.GET, "users/%s/playlists/recommend", page(SongBrief.class), -1, false),
        PLAYLIST_GET_FOLLOWING(HttpMethod.GET, "users/favorite/playlists", page(PlaylistBrief.class), 0, false),
        PLAYLIST_CHECK_FOLLOW(HttpMethod.GET, "users/favorite/playlists/%s", model(PlaylistBrief.class), 0, false),
        PLAYLIST_FOLLOW(HttpMethod.POST, "users/favorite/playlists/%s", model(Success.class), 0, false),
        PLAYLIST_UNFOLLOW(HttpMethod.DELETE, "users/favorite/playlists/%s", model(Success.class), 0, false),
        /**
         * The lm paths mirror the shared playlist paths under another prefix, with the same -1.
         */
        LM_PLAYLIST_DETAIL(HttpMethod.GET, "lm/playlists/%s", model(Playlist.class), -1, false),
        LM_PLAYLIST_SONGS(HttpMethod.GET, "lm/playlists/%s/songs", page(SongBrief.class), -1, false),
        TOP_ARTIST_PLAYLIST(HttpMethod.GET, "playlists/artists/top", page(PlaylistBrief.class), -1, false),
        CHART_PLAYLIST(HttpMethod.GET, "charts/playlists", page(PlaylistBrief.class), -1, false),
        /**
         * User-scoped yet at -1; most users/%s reads in this enum are at 0.
         */
        EVENT_CONTENT(HttpMethod.GET, "users/%s/events", model(EventPlaylist.class), -1, false),

        // charts, genres, moods, tags, podcasts, videos
        CHART_SONG(HttpMethod.GET, "charts/songs", page(ChartSong.class), -1, false),
        LM_TOP_40_INDONESIA(HttpMethod.GET, "charts/top40/indonesia", new LMTop40PagingListType(), -1, false),
        /**
         * The two Top 40 charts share one body type and differ only in the last path segment.
         */
        LM_TOP_40_INTERNATIONAL(HttpMethod.GET, "charts/top40/international", new LMTop40PagingListType(), -1, false),
        /**
         * Reads a single TrendingMap model, not a page.
         */
        TRENDING(HttpMethod.GET, "trending", model(TrendingMap.class), -1, false),
        TRENDING_ARTIST(HttpMethod.GET, "trending/artists", new ChartArtistPagingType(), -1, false),
        /**
         * Same as TRENDING_ARTIST except cacheDuration 2.
         */
        TRENDING_ARTIST_FORCE_CACHE(HttpMethod.GET, "trending/artists", new ChartArtistPagingType(), 2, false),
        GENRE_ALL(HttpMethod.GET, "genres/all", array(Genre.class), -1, false),
        /**
         * GENRE_ALL reads every genre as Genre[]; this one reads the same items a page at a time.
         */
        GENRE_LIST(HttpMethod.GET, "genres", page(Genre.class), -1, false),
        /**
         * The page holds MixContent, not Genre.
         */
        GENRE_DETAIL(HttpMethod.GET, "genres/%s", page(MixContent.class), -1, false),
        POPULAR_GENRE_RECOMMENDATION(HttpMethod.GET, "genres/popular", page(SongBrief.class), -1, false),
        MOOD_LIST(HttpMethod.GET, "moods", new MoodPagingListType(), -1, false),
        MOOD_DETAIL(HttpMethod.GET, "moods/%s/songs", page(SongBrief.class), -1, false),
        TAG_STATION(HttpMethod.GET, "tags/station", page(PlaylistBrief.class), -1, false),
        /**
         * The fourth twin of this kind: same path and body as TAG_STATION, cacheDuration 2.
         */
        TAG_STATION_FORCE_CACHE(HttpMethod.GET, "tags/station", page(PlaylistBrief.class), 2, false),
        /**
         * The tag paths take two arguments; GET, POST and DELETE on tags/%s/%s read, add and
         * remove, and the suggested list appends one segment.
         */
        GET_TAG(HttpMethod.GET, "tags/%s/%s", array(TagContent.class), 0, false),
        GET_TAG_SUGGESTED(HttpMethod.GET, "tags/%s/%s/suggested", array(TagContent.class), 0, false),
        POST_TAG(HttpMethod.POST, "tags/%s/%s", model(Success.class), 0, false),
        DELETE_TAG(HttpMethod.DELETE, "tags/%s/%s", model(Success.class), 0, false),
        PODCAST_ALL(HttpMethod.GET, "podcasts", page(AlbumBrief.class), -1, false),
        PODCAST_POPULAR(HttpMethod.GET, "podcasts/popular", page(AlbumBrief.class), -1, false),
        PODCAST_SIMILAR(HttpMethod.GET, "podcasts/similar", page(AlbumBrief.class), -1, false),
        /**
         * The podcast lists above are shared pages at -1; this user-scoped one is at 0.
         */
        PODCAST_FOLLOW(HttpMethod.GET, "users/%s/podcasts/follow", page(AlbumBrief.class), 0, false),
        VIDEO_BANNER(HttpMethod.GET, "videos/banner", page(VideoBanner.class), -1, false),
        VIDEO_LIVE_NOW(HttpMethod.GET, "videos/live", page(VideoLive.class), 0, false),

        // search
        SEARCH_KEYWORD(HttpMethod.GET, "search", model(SearchKeywordV2.class), 0, false),
        /**
         * Every search constant has cacheDuration 0 and no placeholder, so keywords are not part
         * of the path.
         */
        SEARCH_KEYWORD_TOP(HttpMethod.GET, "search/top", model(SearchKeywordResultTop.class), 0, false),
        SEARCH_KEYWORD_SONG(HttpMethod.GET, "search/songs", page(SongBrief.class), 0, false),
        SEARCH_KEYWORD_ALBUM(HttpMethod.GET, "search/albums", page(AlbumBrief.class), 0, false),
        SEARCH_KEYWORD_ARTIST(HttpMethod.GET, "search/artists", page(ArtistBrief.class), 0, false),
        SEARCH_KEYWORD_PLAYLIST(HttpMethod.GET, "search/playlists", page(PlaylistBrief.class), 0, false),
        SEARCH_KEYWORD_PEOPLE(HttpMethod.GET, "search/people", new PagingUserListType(), 0, false),
        /**
         * Reads a page of SongBrief, whereas the podcast lists above read AlbumBrief.
         */
        SEARCH_KEYWORD_PODCAST(HttpMethod.GET, "search/podcasts", page(SongBrief.class), 0, false),
        SEARCH_PREDICTION(HttpMethod.GET, "search/prediction", model(SearchPrediction.class), 0, false),
        /**
         * Reads a Song[] array, not a page.
         */
        SEARCH_VOICE(HttpMethod.GET, "search/voice", array(Song.class), 0, false),

        // my music, history and recommendations
        HOME_RECENTLY_SONG(HttpMethod.GET, "users/%s/songs/recent", page(SongBrief.class), -1, false),
        /**
         * Same path and body type as HOME_RECENTLY_SONG, which is at -1; this one is at 0.
         */
        MY_MUSIC_RECENTLY_SONG(HttpMethod.GET, "users/%s/songs/recent", page(SongBrief.class), 0, false),
        MY_MUSIC_MOST_SONG(HttpMethod.GET, "users/%s/songs/most", page(SongBrief.class), 0, false),
        MY_MUSIC_PLAYLISIT_CREATED(HttpMethod.GET, "users/%s/playlists", page(PlaylistBrief.class), 0, false),
        /**
         * The _NUMBER constants reuse the favourite list paths; this one matches SONG_FAV in every
         * field.
         */
        MY_MUSIC_GET_SONG_NUMBER(HttpMethod.GET, "users/favorite/songs", page(SongBrief.class), 0, false),
        MY_MUSIC_GET_ALBUM_NUMBER(HttpMethod.GET, "users/favorite/albums", page(AlbumBrief.class), 0, false),
        MY_MUSIC_GET_ARTIST_NUMBER(HttpMethod.GET, "users/favorite/artists", page(ArtistBrief.class), 0, false),
        MY_MUSIC_GET_PLAYLISIT_CREATED_NUMBER(HttpMethod.GET, "users/%s/playlists", page(PlaylistBrief.class), 0, false),
        MY_MUSIC_GET_PLAYLIST_GET_FOLLOWING_NUMBER(HttpMethod.GET, "users/favorite/playlists", page(PlaylistBrief.class), 0, false),
        /**
         * Reads an LMMiniHistory[] array, not a page.
         */
        LM_MINI_HISTORY(HttpMethod.GET, "users/%s/history/mini", array(LMMiniHistory.class), 0, false),
        PROFILE_TOP_PLAYLIST(HttpMethod.GET, "users/%s/playlists/top", page(PlaylistBrief.class), 0, false),
        PROFILE_RECOMMEND_ALBUM(HttpMethod.GET, "users/%s/recommend/albums", array(MixContent.class), 0, false),
        /**
         * The profile recommendations read plain arrays, of MixContent here and of
         * MostPlayedArtist in this constant.
         */
        PROFILE_RECOMMEND_ARTIST(HttpMethod.GET, "users/%s/recommend/artists", array(MostPlayedArtist.class), 0, false),
        PROFILE_GENRE_WEEKLY_RECAP(HttpMethod.GET, "users/%s/genres/recap", new GenreWeeklyRecapArrayType(), 0, false),

        // friends
        PROFILE_FOLLOWING(HttpMethod.GET, "users/following", new PagingUserListType(), 0, false),
        /**
         * Following, followers and similar users take no placeholder; the social friend lists
         * below take one.
         */
        PROFILE_FOLLOWER(HttpMethod.GET, "users/followers", new PagingUserListType(), 0, false),
        PROFILE_FOLLOW_USER(HttpMethod.POST, "users/following/%s", model(Success.class), 0, false),
        /**
         * Follow and unfollow share users/following/%s; only POST versus DELETE separates them.
         */
        PROFILE_UN_FOLLOW_USER(HttpMethod.DELETE, "users/following/%s", model(Success.class), 0, false),
        USER_SIMILAR_TO_ME(HttpMethod.GET, "users/similar", new PagingUserListType(), 0, false),
        FACEBOOK_FRIEND(HttpMethod.GET, "users/%s/friends/facebook", new PagingUserListType(), 0, false),
        TWITTER_FRIEND(HttpMethod.GET, "users/%s/friends/twitter", new PagingUserListType(), 0, false),
        /**
         * Artist and playlist follower lists use the same PagingUserListType body as the other
         * people lists.
         */
        GET_FAV_ARTIST_FOLLOWER(HttpMethod.GET, "artists/followers", new PagingUserListType(), 0, false),
        GET_FAV_PLAYLIST_FOLLOWER(HttpMethod.GET, "playlists/followers", new PagingUserListType(), 0, false),
        SHARE_TO_FRIEND(HttpMethod.POST, "users/%s/share", model(Success.class), 0, false),

        // notifications
        GET_NOTIFICATION(HttpMethod.GET, "users/%s/notifications", page(UserNotification.class), 0, false),
        GET_NOTIFICATION_COUNT(HttpMethod.GET, "users/%s/notifications/count", model(UserNotificationCnt.class), 0, false),
        /**
         * Needs two arguments, filled in order into users/%s/notifications/%s/flag.
         */
        PUT_NOTIFICATION_FLAG(HttpMethod.PUT, "users/%s/notifications/%s/flag", model(Success.class), 0, false),
        PUT_NOTIFICATION_LAST_ID(HttpMethod.PUT, "users/%s/notifications/last", model(Success.class), 0, false),
        NOTIFICATION_PROMOS(HttpMethod.GET, "notifications/promos", page(Promos.class), 0, false),
        /**
         * Reads a raw Map; NOTIFI_SETTING_UPDATE PUTs to the same path and reads only a Success.
         */
        GET_NOTIFI_SETTTINGS(HttpMethod.GET, "users/notifications/settings", map(), 0, false),
        NOTIFI_SETTING_UPDATE(HttpMethod.PUT, "users/notifications/settings", model(Success.class), 0, false);

        public final HttpMethod method;
        /**
         * The path as written, placeholders included; nothing in this enum fills them.
         */
        public final String urlTemplate;
        /**
         * Built once per constant when the enum initialises; constants that call the same helper
         * with the same class still get distinct objects.
         */
        public final TypeReference<?> parser;
        /**
         * Only -1, 0 and 2 occur among the constants.
         */
        public final int cacheDuration;
        /**
         * True only for the sign-in, guest, user verification, user detail and profile, app config
         * and service product constants.
         */
        public final boolean refreshesSession;

        /**
         * Stores its arguments without checks, so a null passed here would be kept as is.
         */
        RequestType(HttpMethod method, String urlTemplate, TypeReference<?> parser, int cacheDuration,
                    boolean refreshesSession) {
            this.method = method;
            this.urlTemplate = urlTemplate;
            this.parser = parser;
            this.cacheDuration = cacheDuration;
            this.refreshesSession = refreshesSession;
        }

        public HttpMethod method() {
            return method;
        }

        public String urlTemplate() {
            return urlTemplate;
        }

        /**
         * Returns the same field as urlTemplate(): the unformatted template.
         */
        public String getPath() {
            return urlTemplate;
        }

        public TypeReference<?> parser() {
            return parser;
        }

        /**
         * Returns the same field as parser().
         */
        public TypeReference<?> getParser() {
            return parser;
        }

        public int cacheDuration() {
            return cacheDuration;
        }

        public boolean refreshesSession() {
            return refreshesSession;
        }
    }

    /**
     * Wraps any Type in an anonymous TypeReference whose getType returns it; the four helpers
     * below all go through here, and each call makes a new object that keeps the type through the
     * captured parameter.
     */
    public static TypeReference<?> of(final Type type) {
        return new TypeReference<Object>() {
            @Override
            public Type getType() {
                return type;
            }
        };
    }

    /**
     * A plain class as the body type: model(User.class) yields User.class itself.
     */
    public static TypeReference<?> model(Class<?> modelClass) {
        return of(modelClass);
    }

    public static TypeReference<?> array(Class<?> modelClass) {
        // Array.newInstance with length 0 makes an empty array only to obtain its class:
        // array(Genre.class) yields Genre[].class.
        return of(java.lang.reflect.Array.newInstance(modelClass, 0).getClass());
    }

    public static TypeReference<?> page(Class<?> itemClass) {
        // Gson's TypeToken.getParameterized builds PagingList<itemClass> as a parameterized type,
        // keeping the item type that PagingList.class alone would lose to erasure:
        // page(SongBrief.class) gives PagingList<SongBrief>.
        return of(TypeToken.getParameterized(PagingList.class, itemClass).getType());
    }

    public static TypeReference<?> map() {
        // The raw Map class, with no key or value types.
        return of(Map.class);
    }
}
