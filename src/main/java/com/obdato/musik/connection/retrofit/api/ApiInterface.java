/*
 * Declares the app's HTTP endpoints as a Retrofit service interface: each abstract method becomes
 * one request, built from its annotations by the implementation Retrofit generates at runtime.
 * Methods only build a Call, and nothing is sent until the caller runs execute or enqueue on it; a
 * Call runs once and must be cloned to retry. Most methods take the access token as an
 * Authorization header argument, while some pass keys, tokens or secrets as form fields, queries
 * or custom headers. Relative paths resolve against the base URL of the Retrofit instance built
 * from this interface, and absolute URLs or @Url arguments replace it. The methods keep no shared
 * state, and each response is parsed into its declared type by the instance's converters.
 */
package com.obdato.musik.connection.retrofit.api;

import com.obdato.musik.model.AlbumBrief;
import com.obdato.musik.model.AppreciationGiftModel;
import com.obdato.musik.model.AppreciationModel;
import com.obdato.musik.model.ArtistBrief;
import com.obdato.musik.model.AuthToken;
import com.obdato.musik.model.BadWordRadioParam;
import com.obdato.musik.model.BannerPremium;
import com.obdato.musik.model.BannerRadio;
import com.obdato.musik.model.Bestie;
import com.obdato.musik.model.BestieStatus;
import com.obdato.musik.model.CommentReport;
import com.obdato.musik.model.ConfigGlobalAds;
import com.obdato.musik.model.ConfigIndividualAds;
import com.obdato.musik.model.DCB;
import com.obdato.musik.model.Devices;
import com.obdato.musik.model.EventPlaylist;
import com.obdato.musik.model.FavouriteGenre;
import com.obdato.musik.model.FavouriteMusician;
import com.obdato.musik.model.FavouriteSong;
import com.obdato.musik.model.FirebaseLinkStatus;
import com.obdato.musik.model.GenerateQrCode;
import com.obdato.musik.model.Genre;
import com.obdato.musik.model.GiftRadioPagingList;
import com.obdato.musik.model.GiftingAppreciation;
import com.obdato.musik.model.GiftingAppreciationPurchaseBody;
import com.obdato.musik.model.GiftingAppreciationPurchaseSuccess;
import com.obdato.musik.model.GiftingInventoryHistory;
import com.obdato.musik.model.GiftingToken;
import com.obdato.musik.model.GiftingTokenHistory;
import com.obdato.musik.model.GiftingTokenUser;
import com.obdato.musik.model.GoogleProduct;
import com.obdato.musik.model.IndihomeID;
import com.obdato.musik.model.IndihomeResponse;
import com.obdato.musik.model.IndihomeTokenErrorData;
import com.obdato.musik.model.IndihomeUserInfoData;
import com.obdato.musik.model.IndihomeUserServiceData;
import com.obdato.musik.model.LangitApi;
import com.obdato.musik.model.LogMusicPlayerErrorRequest;
import com.obdato.musik.model.LogMusicPlayerErrorResponse;
import com.obdato.musik.model.MerchantDetail;
import com.obdato.musik.model.MixContent;
import com.obdato.musik.model.NotifyStreaming;
import com.obdato.musik.model.OverlayModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.PagingListV2;
import com.obdato.musik.model.PagingListV3;
import com.obdato.musik.model.PaymentDcbStatus;
import com.obdato.musik.model.PaymentSuccessDcb;
import com.obdato.musik.model.PaymentUrl;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.model.PopupUpdateConf;
import com.obdato.musik.model.QrCode;
import com.obdato.musik.model.RadioFavorite;
import com.obdato.musik.model.RadioFavoriteResponse;
import com.obdato.musik.model.RadioListening;
import com.obdato.musik.model.RadioLiveSchedule;
import com.obdato.musik.model.RadioModel;
import com.obdato.musik.model.RadioRecommended;
import com.obdato.musik.model.SendGiftBody;
import com.obdato.musik.model.SessionRadio;
import com.obdato.musik.model.SmartShuffle;
import com.obdato.musik.model.Song;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.model.SosmedPageTranslation;
import com.obdato.musik.model.SplashscreenConfig;
import com.obdato.musik.model.StbAuthenticateBody;
import com.obdato.musik.model.StbAuthenticateSuccess;
import com.obdato.musik.model.StbChangePhoneNumberBody;
import com.obdato.musik.model.StbChangePhoneNumberSuccess;
import com.obdato.musik.model.StbPaymentConfirmBody;
import com.obdato.musik.model.StbPaymentConfirmSuccess;
import com.obdato.musik.model.StbPaymentDeleteBody;
import com.obdato.musik.model.StbPaymentDeleteSuccess;
import com.obdato.musik.model.StbPaymentRequestBody;
import com.obdato.musik.model.StbPaymentRequestSuccess;
import com.obdato.musik.model.StreamingRequestParam;
import com.obdato.musik.model.StreamingSetting;
import com.obdato.musik.model.Success;
import com.obdato.musik.model.SuccessComment;
import com.obdato.musik.model.SuccessLike;
import com.obdato.musik.model.SuccessResponse;
import com.obdato.musik.model.TrafficChecker;
import com.obdato.musik.model.User;
import com.obdato.musik.model.UserAccount;
import com.obdato.musik.model.UserConfig;
import com.obdato.musik.model.UserHoroscope;
import com.obdato.musik.model.UserModel;
import com.obdato.musik.model.UserRecap;
import com.obdato.musik.model.dynamicsection.MenuSelectorData;
import com.obdato.musik.model.dynamicsection.SectionContent;
import com.obdato.musik.model.dynamicsection.SectionContentData;
import com.obdato.musik.model.musixmatch.LyricShare;
import com.obdato.musik.model.musixmatch.MusixMatchResponse;
import com.obdato.musik.model.musixmatch.PostDataAttemptBody;
import com.obdato.musik.model.musixmatch.PostDataBody;
import com.obdato.musik.model.qiscuss.GiftItem;
import com.obdato.musik.model.qiscuss.ParticipantParam;
import com.obdato.musik.model.qiscuss.ParticipantResponse;
import com.obdato.musik.model.qiscuss.PostCommentParam;
import com.obdato.musik.model.qiscuss.RoomParticipants;
import com.obdato.musik.model.qiscuss.UserResponse;
import com.obdato.musik.model.search_keyword.SearchKeywordV2;
import com.obdato.musik.model.search_prediction.SearchPrediction;
import com.obdato.musik.model.ticket.Ticket;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import unnamed.FeedbackRequest;

public interface ApiInterface {

    /**
     * All four values go out as query parameters, so a null lang or prodType drops that key from
     * the URL instead of sending an empty value. The JSON reply is parsed into a single
     * GoogleProduct.
     */
    @GET("v2/services/lmpaymentsvc/api/check/eligible/free")
    Call<GoogleProduct> checkEligibleFreeTrial(@Header("Authorization") String token,
                                               @Query("prodId") String prodId,
                                               @Query("lang") String lang,
                                               @Query("prodType") String prodType);

    @GET("v2/services/mapisvc/api/lm/ads/global/get")
    Call<ConfigGlobalAds> getConfigGlobalAds(@Header("Authorization") String token);

    /**
     * Java parameter names differ from the wire keys: os is sent as osType and type as adType.
     * page is a String here, not an int, so a null page leaves it out. The reply is a JSON array
     * read into a List.
     */
    @GET("v2/services/mapisvc/api/lm/ads/content/get")
    Call<List<ConfigIndividualAds>> getConfigIndividualAds(@Header("Authorization") String token,
                                                           @Query("osType") String os,
                                                           @Query("page") String page,
                                                           @Query("adType") String type);


    /**
     * Because the annotation holds an absolute URL, Retrofit ignores the base URL's scheme and
     * host for this call. genreId is percent-encoded into the path, and a null genreId throws when
     * the Call is created. Only limit is sent, with no offset.
     */
    @GET("https://play.music-app.example/services/mapisvc/api/genre/content/{genreId}")
    Call<PagingList<MixContent>> getGenreContent(
            @Header("Authorization") String token,
            @Path("genreId") String genreId,
            @Query("limit") int limit
    );

    /**
     * limit and offset are primitives and always appear in the query. For example, language "en",
     * limit 20 and offset 40 give lang=en&limit=20&offset=40, in parameter order.
     */
    @GET("v2/services/mapisvc/api/genre/list")
    Call<PagingList<Genre>> getGenreList(
            @Header("Authorization") String token,
            @Query("lang") String language,
            @Query("limit") int limit,
            @Query("offset") int offset
    );

    /**
     * Absolute URL to a static JSON file, sent with no Authorization header or parameters, so it
     * can be called before any login.
     */
    @GET("https://static.music-app.example/popup_update_conf.json")
    Call<PopupUpdateConf> getPopupUpdateConf();

    /**
     * userId fills {id} as a decimal int. The reply is returned as a raw String, so the caller
     * parses it.
     */
    @GET("v2/services/lmradio/api/v1/chat/status/{id}")
    Call<String> checkUserBanStatus(@Header("Authorization") String token,
                                    @Path("id") int userId);

    /**
     * Three ints, always sent. The raw String body is left for the caller to parse.
     */
    @GET("v2/services/lmradio/api/v1/chat/recentActive")
    Call<String> recentActive(@Header("Authorization") String token,
                              @Query("radioId") int radioId,
                              @Query("limit") int limit,
                              @Query("offset") int offset);

    /**
     * Static JSON, fetched like getPopupUpdateConf with no token and parsed into
     * SosmedPageTranslation.
     */
    @GET("https://static.music-app.example/login_page_conf.json")
    Call<SosmedPageTranslation> getLoginSosmedTranslation();

    /**
     * Takes no Authorization parameter and sits under the ext/payment path family rather than
     * v2/services. It returns a JSON array of DCB entries.
     */
    @GET("ext/payment/upoint/v1/payment/dcb/list")
    Call<List<DCB>> getDcbList(@Query("lang") String lang);

    /**
     * songId fills {songId}. The reply is parsed into the full Song model rather than a brief.
     */
    @GET("v2/services/mapisvc/api/v2/songs/{songId}")
    Call<Song> getSongDetail(@Header("Authorization") String token,
                                   @Path("songId") int songId);

    @GET("v2/services/mapisvc/api/smart/shuffle/song")
    Call<SmartShuffle> getSmartShuffle(@Header("Authorization") String token);

    /**
     * Two overloads share this path. This one sends only limit, and the other also sends thema.
     * Java picks the overload by argument count.
     */
    @GET("v2/services/mapisvc/api/v2/users/{id}/listen/latest")
    Call<PagingList<SongBrief>> getLatestListen(@Header("Authorization") String token,
                                                @Path("id") int id,
                                                @Query("limit") int limit);

    /**
     * A null theme drops thema from the query, so the request then matches what the three-argument
     * overload sends.
     */
    @GET("v2/services/mapisvc/api/v2/users/{id}/listen/latest")
    Call<PagingList<SongBrief>> getLatestListen(@Header("Authorization") String token,
                                                @Path("id") int id,
                                                @Query("limit") int limit,
                                                @Query("thema") String theme);

    /**
     * Overload without lang and thema. id fills the path segment ahead of rec/playlists/event.
     */
    @GET("v2/services/mapisvc/api/{id}/rec/playlists/event")
    Call<EventPlaylist> getEventPlaylist(@Header("Authorization") String token,
                                              @Path("id") int id);

    /**
     * lang and thema are optional in effect: passing null for either removes that query key.
     */
    @GET("v2/services/mapisvc/api/{id}/rec/playlists/event")
    Call<EventPlaylist> getEventPlaylist(@Header("Authorization") String token,
                                         @Path("id") int id,
                                         @Query("lang") String lang,
                                         @Query("thema") String thema);

    /**
     * merchantCode goes out as a single query value. The reply is one MerchantDetail object.
     */
    @GET("v2/services/mapisvc/api/lm/merchant/item")
    Call<MerchantDetail> getMerchantDetail(@Header("Authorization") String token,
                                           @Query("merchantCode") String merchantCode);

    @FormUrlEncoded
    @POST("ext/payment/upoint/v1/payment/package/lmcmcoin")
    Call<PaymentUrl> topupGiftingToken(
            @Field("userId") long userId,
            @Field("payType") String payType,
            @Field("msisdn") String msisdn,
            @Field("fcmToken") String fcmToken,
            @Field("prodId") String productId
    );

    /**
     * Same five form fields as topupGiftingToken. Only the last path segment differs, so the two
     * are told apart purely by the URL.
     */
    @FormUrlEncoded
    @POST("ext/payment/upoint/v1/payment/package/lmcmcointsel")
    Call<PaymentUrl> topupTselGiftingToken(
            @Field("userId") long userId,
            @Field("payType") String payType,
            @Field("msisdn") String msisdn,
            @Field("fcmToken") String fcmToken,
            @Field("prodId") String productId
    );

    /**
     * The reply is a JSON array of plain strings. No token or parameters are sent.
     */
    @GET("ext/payment/upoint/v1/payment/dcb/operator")
    Call<List<String>> getPaymentOperator();

    /**
     * Short overload: sends only limit and leaves out thema and genreId.
     */
    @GET("v2/services/mapisvc/api/v2/songs/recommendation")
    Call<PagingList<SongBrief>> getSongsRecommendation(
            @Header("Authorization") String token,
            @Query("limit") int limit
    );

    /**
     * genreId is an int and is always sent, so this overload can't leave out the genre filter. Use
     * the two-argument overload for that.
     */
    @GET("v2/services/mapisvc/api/v2/songs/recommendation")
    Call<PagingList<SongBrief>> getSongsRecommendation(
            @Header("Authorization") String token,
            @Query("limit") int limit,
            @Query("thema") String theme,
            @Query("genreId") int genreId
    );

    /**
     * The reply is read into a Java array, not a PagingList. The endpoint is expected to return a
     * bare JSON array.
     */
    @GET("v2/services/mapisvc/api/v2/songs/recommendation/other")
    Call<SongBrief[]> getSongsRecommendationOther(@Header("Authorization") String token,
                                                @Query("limit") int limit);

    /**
     * songId and userId are ints and always go out. Only theme can be left out by passing null.
     */
    @GET("v2/services/mapisvc/api/v2/songs/recommendation/other")
    Call<SongBrief[]> getSongsRecommendationOther(@Header("Authorization") String token,
                                                  @Query("limit") int limit,
                                                  @Query("songId") int songId,
                                                  @Query("userId") int userId,
                                                  @Query("thema") String theme);

    @GET("ext/payment/upoint/v1/payment/upoint/type")
    Call<List<String>> getPaymentType();

    /**
     * userId is a String path value here, unlike the long userId used in the form posts. A null
     * value throws rather than being skipped.
     */
    @GET("ext/payment/upoint/v1/payment/dcb/status/{userId}")
    Call<PaymentDcbStatus> getPaymentDcbStatus(
            @Path("userId") String userId
    );

    /**
     * Product list for the lmcmcoin package. It pairs with topupGiftingToken through the same
     * product family in the path.
     */
    @GET("ext/payment/upoint/v1/payment/product/lmcmcoin")
    Call<List<GiftingToken>> getGiftingTokenList();

    /**
     * Tsel variant of getGiftingTokenList. It differs only by the path suffix lmcmcointsel.
     */
    @GET("ext/payment/upoint/v1/payment/product/lmcmcointsel")
    Call<List<GiftingToken>> getTselGiftingTokenList();

    /**
     * productId is sent under the key paymentProdId, and the other keys match their parameter
     * names. The result is parsed into PaymentSuccessDcb.
     */
    @FormUrlEncoded
    @POST("ext/payment/upoint/v1/payment/dcb/package")
    Call<PaymentSuccessDcb> postPaymentSubscribePackage(
            @Field("userId") long userId,
            @Field("paymentProdId") String productId,
            @Field("operator") String operator,
            @Field("msisdn") String msisdn,
            @Field("fcmToken") String fcmToken,
            @Field("billType") String billType
    );

    /**
     * period is an int and always written. redeemCode and invoiceNo can be left out by passing
     * null.
     */
    @FormUrlEncoded
    @POST("ext/payment/upoint/v1/payment/dcb/redeem")
    Call<PaymentSuccessDcb> postPaymentRedeemSubscribePackage(
            @Field("userId") long userId,
            @Field("period") int period,
            @Field("msisdn") String msisdn,
            @Field("fcmToken") String fcmToken,
            @Field("redeemCode") String redeemCode,
            @Field("invoiceNo") String invoiceNo
    );

    /**
     * Same path as postPaymentRedeemSubscribePackage plus /validate. It carries userId, period,
     * msisdn and otp as form fields.
     */
    @FormUrlEncoded
    @POST("ext/payment/upoint/v1/payment/dcb/redeem/validate")
    Call<Success> postPaymentRedeemValidateOtp(
            @Field("userId") long userId,
            @Field("period") int period,
            @Field("msisdn") String msisdn,
            @Field("otp") String otp
    );

    /**
     * Same path as postPaymentSubscribePackage plus /validate. productId again travels as
     * paymentProdId.
     */
    @FormUrlEncoded
    @POST("ext/payment/upoint/v1/payment/dcb/package/validate")
    Call<Success> postPaymentValidateOtp(
            @Field("userId") long userId,
            @Field("paymentProdId") String productId,
            @Field("msisdn") String msisdn,
            @Field("otp") String otp
    );

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "ext/payment/upoint/v1/payment/dcb/package", hasBody = true)
    Call<Success> unsubscribe(
            @Field("userId") long userId,
            @Field("paymentProdId") String productId
    );

    /**
     * Lists albums by artist with paging. limit and offset are both required ints.
     */
    @GET("v2/services/mapisvc/api/albums/by/artist")
    Call<PagingList<AlbumBrief>> getAlbumsByArtist(
            @Header("Authorization") String token,
            @Query("artistId") int artistId,
            @Query("limit") int limit,
            @Query("offset") int offset
    );

    /**
     * Same path as getAlbumsByArtist plus albumTypeCd. A null albumTypeCd makes the request
     * identical to the other method's.
     */
    @GET("v2/services/mapisvc/api/albums/by/artist")
    Call<PagingList<AlbumBrief>> getAlbumsByArtistAndAlbumTypeCd(
            @Header("Authorization") String token,
            @Query("artistId") int artistId,
            @Query("albumTypeCd") String albumTypeCd,
            @Query("limit") int limit,
            @Query("offset") int offset
    );

    /**
     * The reply is a JSON object whose keys each map to an array of albums, read as Map<String,
     * List<AlbumBrief>>.
     */
    @GET("v2/services/mapisvc/api/albums/by/artist/all")
    Call<Map<String, List<AlbumBrief>>> getAlbumsByArtistAll(
            @Header("Authorization") String token,
            @Query("artistId") int artistId
    );

    /**
     * The search endpoints from here to getSearchSong share one shape: keyword, then limit, then
     * offset. Only the path segment and the element type of PagingListV2 change. keyword is
     * percent-encoded by Retrofit, so callers pass it raw.
     */
    @GET("v2/services/lmsearch/api/search/album")
    Call<PagingListV2<AlbumBrief>> getSearchAlbum(
            @Header("Authorization") String token,
            @Query("keyword") String keyword,
            @Query("limit") int limit,
            @Query("offset") int offset
    );

    /**
     * Artist search, with the same parameter order as the other search methods.
     */
    @GET("v2/services/lmsearch/api/search/artist")
    Call<PagingListV2<ArtistBrief>> getSearchArtist(
            @Header("Authorization") String token,
            @Query("keyword") String keyword,
            @Query("limit") int limit,
            @Query("offset") int offset
    );

    /**
     * Playlist search, with the same parameter order as the other search methods.
     */
    @GET("v2/services/lmsearch/api/search/playlist")
    Call<PagingListV2<PlaylistBrief>> getSearchPlaylist(
            @Header("Authorization") String token,
            @Query("keyword") String keyword,
            @Query("limit") int limit,
            @Query("offset") int offset
    );

    /**
     * Podcast search results are parsed as SongBrief elements, the same type the song search uses.
     */
    @GET("v2/services/lmsearch/api/search/podcast")
    Call<PagingListV2<SongBrief>> getSearchPodcast(
            @Header("Authorization") String token,
            @Query("keyword") String keyword,
            @Query("limit") int limit,
            @Query("offset") int offset
    );

    /**
     * Song search, with the same keyword, limit and offset shape as the searches above.
     */
    @GET("v2/services/lmsearch/api/search/song")
    Call<PagingListV2<SongBrief>> getSearchSong(
            @Header("Authorization") String token,
            @Query("keyword") String keyword,
            @Query("limit") int limit,
            @Query("offset") int offset
    );

    /**
     * suggestId goes out as suggest_id. When null it is omitted, so a plain keyword search uses
     * this same method.
     */
    @GET("v2/services/lmsearch/api/search/multi")
    Call<SearchKeywordV2> getSearchAll(
            @Header("Authorization") String token,
            @Query("keyword") String keyword,
            @Query("suggest_id") String suggestId,
            @Query("limit") int limit,
            @Query("offset") int offset
    );

    /**
     * keyword is sent under the short key q, unlike the other search methods, which use keyword.
     */
    @GET("v2/services/lmsearch/api/search/suggest")
    Call<SearchPrediction> getSearchPrediction(
            @Header("Authorization") String token,
            @Query("q") String keyword,
            @Query("limit") int limit,
            @Query("offset") int offset
    );

    /**
     * Parameter order here is offset then limit, the reverse of the search methods. Both are ints,
     * so swapped arguments compile and silently request the wrong window. sortBy, direction,
     * radioType and zoneId are dropped when null.
     */
    @GET("v2/services/lmradio/api/v1/radio")
    Call<PagingListV3<RadioModel>> getListRadio(
            @Header("Authorization") String token,
            @Query("offset") int offset,
            @Query("limit") int limit,
            @Query("sortBy") String sortBy,
            @Query("direction") String direction,
            @Query("radioType") String radioType,
            @Query("zoneId") String zoneId
    );

    /**
     * recommendationType and zoneId are both optional by null. The reply is a single
     * RadioRecommended object.
     */
    @GET("v2/services/lmradio/api/v1/radio/recommended")
    Call<RadioRecommended> geRecommendedRadio(
            @Header("Authorization") String token,
            @Query("recommendationType") String recommendationType,
            @Query("zoneId") String zoneId
    );

    /**
     * radioId fills {id}, and zoneId is added as a query parameter, or dropped when null.
     */
    @GET("v2/services/lmradio/api/v1/radio/{id}")
    Call<RadioModel> getRadioDetail(
            @Header("Authorization") String token,
            @Path("id") int radioId,
            @Query("zoneId") String zoneId
    );

    /**
     * The reply is a plain JSON array of radios, not a paged wrapper.
     */
    @GET("v2/services/lmradio/api/v1/radio/byUpcomingSchedule")
    Call<List<RadioModel>> getRadioByUpcomingSchedule(
            @Header("Authorization") String token,
            @Query("radioType") String radioType,
            @Query("zoneId") String zoneId
    );

    /**
     * Order again is offset then limit, as in getListRadio.
     */
    @GET("v2/services/lmradio/api/v1/favorite/top")
    Call<PagingListV3<RadioModel>> getTopFavoriteRadio(
            @Header("Authorization") String token,
            @Query("offset") int offset,
            @Query("limit") int limit
    );

    /**
     * The RadioFavorite body is serialized by the instance's converter. One endpoint handles both
     * set and unset, and the state comes from the body contents.
     */
    @POST("v2/services/lmradio/api/v1/favorite")
    Call<RadioFavoriteResponse> setUnsetFavoriteRadio(
            @Header("Authorization") String token,
            @Body RadioFavorite radioFavorite
    );

    /**
     * Paged like getTopFavoriteRadio, with offset first.
     */
    @GET("v2/services/lmradio/api/v1/radio/recentlyPlayed")
    Call<PagingListV3<RadioModel>> getRecentlyPlayedRadio(
            @Header("Authorization") String token,
            @Query("offset") int offset,
            @Query("limit") int limit
    );

    /**
     * Unlike getListRadio, this one takes limit before offset. keyword is percent-encoded.
     */
    @GET("v2/services/lmradio/api/v1/radio/search")
    Call<PagingListV3<RadioModel>> getSearchRadio(
            @Header("Authorization") String token,
            @Query("limit") int limit,
            @Query("offset") int offset,
            @Query("keyword") String keyword,
            @Query("sortBy") String sortBy,
            @Query("direction") String direction
    );

    /**
     * A RequestBody argument is sent as given, with its own media type, so the converter isn't
     * used for the request. The reply comes back as a raw String.
     */
    @POST("v2/services/lmradio/api/v1/gift")
    Call<String> postGift(
            @Header("Authorization") String token,
            @Body RequestBody giftListPayload
    );

    /**
     * The static Content-Type header is added even though a GET here has no body. The token
     * parameter is called authorization but still fills the Authorization header.
     */
    @GET("v2/services/mapisvc/api/browser-traffic-checker")
    @Headers({"Content-Type: application/json"})
    Call<TrafficChecker> getListTrafficDeviceConnected(
            @Header("Authorization") String authorization,
            @Query("userId") int userId
    );

    /**
     * Ticket list paged with limit first, then offset.
     */
    @GET("v2/services/mapisvc/api/user/ticket/get")
    Call<PagingList<Ticket>> getTicket(
            @Header("Authorization") String token,
            @Query("limit") int limit,
            @Query("offset") int offset
    );

    /**
     * The path has no v2/services prefix, so it resolves straight under the base URL. The Devices
     * body is serialized by the converter, and userId rides in the query. Call<Object> lets the
     * converter return whatever generic structure the JSON maps to.
     */
    @POST("close-connection-socket")
    Call<Object> postCloseConnection(
            @Header("Authorization") String token,
            @Body Devices devices,
            @Query("userId") int userId
    );

    @HTTP(method = "DELETE", path = "v2/services/lmradio/api/v1/listener", hasBody = true)
    Call<RadioListening> postEndRadioListening(
            @Header("Authorization") String token,
            @Body SessionRadio sessionRadio
    );

    @POST("v2/services/lmradio/api/v1/listener/{radioId}")
    Call<RadioListening> postStartRadioListening(
            @Header("Authorization") String token,
            @Path("radioId") int radioId
    );

    /**
     * scheduleDate is passed through as a String query value, so its format is whatever the caller
     * supplies.
     */
    @GET("v2/services/lmradio/api/v1/radio/schedule/date")
    Call<List<RadioLiveSchedule>> getRadioLiveSchedule(
            @Header("Authorization") String token,
            @Query("radioId") int radioId,
            @Query("date") String scheduleDate,
            @Query("zoneId") String zoneId
    );

    /**
     * The token calls from here down to requestTokenUserIndihome post a form to an OAuth-style
     * token path and take no Authorization parameter. They differ only in one extra identity field
     * and in which of two paths they use.
     */
    @FormUrlEncoded
    @POST("uaa/oauth/token")
    Call<AuthToken> getAuthToken(@Field("username") String username,
                                 @Field("password") String password,
                                 @Field("grant_type") String grantType,
                                 @Field("scope") String scope,
                                 @Field("deviceId") String deviceId
    );

    /**
     * Same as getAuthToken plus the indihomeId form field.
     */
    @FormUrlEncoded
    @POST("uaa/oauth/token")
    Call<AuthToken> getAuthTokenUserIndihome(@Field("username") String username,
                                             @Field("password") String password,
                                             @Field("grant_type") String grantType,
                                             @Field("scope") String scope,
                                             @Field("deviceId") String deviceId,
                                             @Field("indihomeId") String indihomeId
    );

    /**
     * Same as getAuthToken plus the googleId form field.
     */
    @FormUrlEncoded
    @POST("uaa/oauth/token")
    Call<AuthToken> getAuthTokenUserGoogle(@Field("username") String username,
                                           @Field("password") String password,
                                           @Field("grant_type") String grantType,
                                           @Field("scope") String scope,
                                           @Field("deviceId") String deviceId,
                                           @Field("googleId") String googleId
    );

    /**
     * The last argument is named googleId but is sent under the key isGuestYN. Its value is what
     * lands in that field.
     */
    @FormUrlEncoded
    @POST("uaa/oauth/token")
    Call<AuthToken> getAuthTokenUserGuest(@Field("username") String username,
                                          @Field("password") String password,
                                          @Field("grant_type") String grantType,
                                          @Field("scope") String scope,
                                          @Field("deviceId") String deviceId,
                                          @Field("isGuestYN") String googleId
    );

    /**
     * Only grant_type and refresh_token are posted, both null-skipped. This path lives under
     * v2/services/lmuaa, not the bare uaa path the get* token calls use.
     */
    @FormUrlEncoded
    @POST("v2/services/lmuaa/oauth/token")
    Call<AuthToken> refreshToken(@Field("grant_type") String grantType,
                                 @Field("refresh_token") String refreshToken
    );

    /**
     * Sends the two Firebase fields ahead of the usual token fields. Any of them left null is
     * omitted from the form.
     */
    @FormUrlEncoded
    @POST("v2/services/lmuaa/oauth/token")
    Call<AuthToken> requestToken(@Field("firebaseIdToken") String firebaseIdToken,
                                 @Field("firebaseProvider") String firebaseProvider,
                                 @Field("username") String username,
                                 @Field("password") String password,
                                 @Field("grant_type") String grantType,
                                 @Field("scope") String scope,
                                 @Field("deviceId") String deviceId
    );

    /**
     * Same fields as getAuthTokenUserGoogle, but posted to the v2/services/lmuaa token path.
     */
    @FormUrlEncoded
    @POST("v2/services/lmuaa/oauth/token")
    Call<AuthToken> requestTokenUserGoogle(@Field("username") String username,
                                           @Field("password") String password,
                                           @Field("grant_type") String grantType,
                                           @Field("scope") String scope,
                                           @Field("deviceId") String deviceId,
                                           @Field("googleId") String googleId
    );

    /**
     * Mirrors getAuthTokenUserGuest on the v2 token path. Here the parameter name isGuest matches
     * its key isGuestYN.
     */
    @FormUrlEncoded
    @POST("v2/services/lmuaa/oauth/token")
    Call<AuthToken> requestTokenUserGuest(@Field("username") String username,
                                          @Field("password") String password,
                                          @Field("grant_type") String grantType,
                                          @Field("scope") String scope,
                                          @Field("deviceId") String deviceId,
                                          @Field("isGuestYN") String isGuest
    );

    /**
     * Mirrors getAuthTokenUserIndihome on the v2 token path.
     */
    @FormUrlEncoded
    @POST("v2/services/lmuaa/oauth/token")
    Call<AuthToken> requestTokenUserIndihome(@Field("username") String username,
                                             @Field("password") String password,
                                             @Field("grant_type") String grantType,
                                             @Field("scope") String scope,
                                             @Field("deviceId") String deviceId,
                                             @Field("indihomeId") String indihomeId
    );

    @GET("/v2/services/mapisvc/api/account")
    Call<UserModel> getUserProfile(@Header("Authorization") String token);

    /**
     * Overload of getUserProfile told apart by its int argument. The absolute URL ignores the base
     * URL, the fixed query string in the template is sent as written, and userId fills {userid}.
     */
    @GET("https://mapi.music-app.example/mapi/users/profile/{userid}?_CNAME=Example%20Client&_CPASS=CLIENT_PASSWORD_PLACEHOLDER&_DIR=c")
    Call<String> getUserProfile(@Path("userid") int userId);

    /**
     * Same token header pattern, on the lmradio service path. The reply is parsed into
     * UserAccount.
     */
    @GET("v2/services/lmradio/api/user/account")
    Call<UserAccount> getUserAccount(@Header("Authorization") String token);

    /**
     * Authorized product list for the lmwebima family, used with initGooglePaymentVote through the
     * same family name.
     */
    @GET("v2/services/lmpaymentsvc/api/v1/payment/product/list/lmwebima")
    Call<List<GoogleProduct>> getGoogleProductListVote(@Header("Authorization") String token);

    /**
     * Unauthorized product list for googleweb under the ext path, matching the initGooglePayment
     * family.
     */
    @GET("v2/services/lmpaymentsvc/ext/v1/payment/product/list/googleweb")
    Call<List<GoogleProduct>> getGoogleProductPayment();

    /**
     * prodType fills the path, so one method covers any product type the server lists. A null
     * prodType throws.
     */
    @GET("v2/services/lmpaymentsvc/api/v1/payment/product/list/{prodType}")
    Call<List<GoogleProduct>> getGoogleProductListToken(@Header("Authorization") String token, @Path("prodType") String prodType);

    /**
     * The list, highlight and detail calls that follow sit under ext/v1/payment/product/google.
     * The list and highlight calls send no token.
     */
    @GET("v2/services/lmpaymentsvc/ext/v1/payment/product/google/list")
    Call<List<GoogleProduct>> getGoogleProductList();

    @GET("v2/services/lmpaymentsvc/ext/v1/payment/product/google/highlight")
    Call<List<GoogleProduct>> getGoogleProductHighlight();

    /**
     * product_id fills the path. Unlike its sibling list calls, this one carries a token.
     */
    @GET("v2/services/lmpaymentsvc/ext/v1/payment/product/google/detail/{product_id}")
    Call<GoogleProduct> getGoogleProductDetail(@Header("Authorization") String token,
                                               @Path("product_id") String productId);

    /**
     * Lists free-trial products for the token's user. The per-product check is
     * checkEligibleFreeTrial.
     */
    @GET("v2/services/lmpaymentsvc/ext/v1/payment/product/check/googlefree")
    Call<List<GoogleProduct>> getProductFreeTrial(@Header("Authorization") String token);

    /**
     * paymentProdId is sent under the key payType, not paymentProdId. Unlike initGooglePayment,
     * there is no fcmToken field.
     */
    @FormUrlEncoded
    @POST("v2/services/lmpaymentsvc/api/v1/payment/lm/package/lmwebima/init")
    Call<Success> initGooglePaymentVote(@Header("Authorization") String token,
                                        @Field("userId") long userId,
                                        @Field("payType") String paymentProdId,
                                        @Field("msisdn") String msisdn,
                                        @Field("prodId") String prodId
    );

    /**
     * Init call for the googleweb package. submitPayment uses the same package segment with
     * /submit.
     */
    @FormUrlEncoded
    @POST("v2/services/lmpaymentsvc/api/v1/payment/lm/package/googleweb/init")
    Call<Success> initGooglePayment(@Header("Authorization") String token,
                                    @Field("userId") long userId,
                                    @Field("payType") String paymentProdId,
                                    @Field("msisdn") String msisdn,
                                    @Field("fcmToken") String fcmToken,
                                    @Field("prodId") String prodId
    );

    /**
     * Adds merchantCode to the initGooglePayment fields for the googlewebdisc package. Its submit
     * counterpart is submitGoogleSubsPayment.
     */
    @FormUrlEncoded
    @POST("v2/services/lmpaymentsvc/api/v1/payment/lm/package/googlewebdisc/init")
    Call<Success> initGoogleSubsPayment(@Header("Authorization") String token,
                                        @Field("userId") long userId,
                                        @Field("payType") String paymentProdId,
                                        @Field("msisdn") String msisdn,
                                        @Field("fcmToken") String fcmToken,
                                        @Field("prodId") String prodId,
                                        @Field("merchantCode") String merchantCode);

    /**
     * Coin package init. Like initGooglePaymentVote, it sends no fcmToken.
     */
    @FormUrlEncoded
    @POST("v2/services/lmpaymentsvc/api/v1/payment/lm/package/googlewebcoin/init")
    Call<Success> initGooglePaymentToken(@Header("Authorization") String token,
                                         @Field("userId") long userId,
                                         @Field("payType") String paymentProdId,
                                         @Field("msisdn") String msisdn,
                                         @Field("prodId") String prodId
    );

    /**
     * Combines a converter-serialized JSONObject body with trxId, result and trxPartner in the
     * query string. result is an int and always sent. The reply is raw text.
     */
    @POST("v2/services/lmpaymentsvc/api/v1/payment/lm/package/googleweb/submit")
    Call<String> submitPayment(@Header("Authorization") String token,
                               @Body JSONObject jsonObject,
                               @Query("trxId") String trxId,
                               @Query("result") int result,
                               @Query("trxPartner") String trxPartner
    );

    /**
     * Same form fields as initGoogleSubsPayment, on the googlegroup package path.
     */
    @FormUrlEncoded
    @POST("v2/services/lmpaymentsvc/api/v1/payment/lm/package/googlegroup/init")
    Call<Success> initGoogleGroupSubsPayment(@Header("Authorization") String token,
                                        @Field("userId") long userId,
                                        @Field("payType") String paymentProdId,
                                        @Field("msisdn") String msisdn,
                                        @Field("fcmToken") String fcmToken,
                                        @Field("prodId") String prodId,
                                        @Field("merchantCode") String merchantCode);

    /**
     * googlegroup submit: the same shape as submitGoogleSubsPayment, with merchantCode also in the
     * query.
     */
    @POST("v2/services/lmpaymentsvc/api/v1/payment/lm/package/googlegroup/submit")
    Call<String> submitGoogleGroupSubsPayment(@Header("Authorization") String token,
                                         @Body JSONObject jsonObject,
                                         @Query("trxId") String trxId,
                                         @Query("result") int result,
                                         @Query("trxPartner") String trxPartner,
                                         @Query("merchantCode") String merchantCode
    );

    /**
     * googlewebdisc submit. merchantCode is dropped when null, like the other String queries.
     */
    @POST("v2/services/lmpaymentsvc/api/v1/payment/lm/package/googlewebdisc/submit")
    Call<String> submitGoogleSubsPayment(@Header("Authorization") String token,
                                   @Body JSONObject jsonObject,
                                   @Query("trxId") String trxId,
                                   @Query("result") int result,
                                   @Query("trxPartner") String trxPartner,
                                   @Query("merchantCode") String merchantCode
    );

    /**
     * Coin submit: the same shape as submitPayment, with no merchantCode.
     */
    @POST("v2/services/lmpaymentsvc/api/v1/payment/lm/package/googlewebcoin/submit")
    Call<String> submitGoogleCoinsPayment(@Header("Authorization") String token,
                                         @Body JSONObject jsonObject,
                                         @Query("trxId") String trxId,
                                         @Query("result") int result,
                                         @Query("trxPartner") String trxPartner
    );

    /**
     * clientId and channelCd are optional in effect through null omission. The reply is an array
     * of overlays.
     */
    @GET("v2/services/lmoverlay/api/overlay/list")
    Call<List<OverlayModel>> getOverlayList(@Header("Authorization") String token,
                                            @Query("clientId") String clientId,
                                            @Query("channelCd") String channelCd);

    /**
     * radioId is sent under the key contentId. The reply is parsed into the radio-specific paged
     * wrapper GiftRadioPagingList.
     */
    @GET("v2/services/lmcoinwallet/api/items")
    Call<GiftRadioPagingList<GiftItem>> getGiftItemList(@Header("Authorization") String token,
                                                        @Query("contentId") int radioId);

    /**
     * Prebuilt RequestBody, sent untouched, with the reply left as a raw String.
     */
    @POST("v2/services/lmcoinwallet/api/item/purchase")
    Call<String> purchaseGiftItem(@Header("Authorization") String token,
                                  @Body RequestBody objectPayload
    );

    /**
     * The RequestBody overload of sendGift, on the lmcoinwallet path. The typed overload below
     * uses a different path and reply type.
     */
    @POST("v2/services/lmcoinwallet/api/item/send")
    Call<String> sendGift(@Header("Authorization") String token,
                          @Body RequestBody objectPayload
    );

    /**
     * Java picks this overload when the argument is a SendGiftBody. It posts to
     * coin-wallet/api/item/send and parses SuccessResponse, not a String.
     */
    @POST("coin-wallet/api/item/send")
    Call<SuccessResponse> sendGift(@Header("Authorization") String token,
                                   @Body SendGiftBody sendGiftBody
    );

    /**
     * Client id, secret and code travel as form fields with no header. The reply wraps
     * IndihomeTokenErrorData inside IndihomeResponse.
     */
    @FormUrlEncoded
    @POST("wso/get_token")
    Call<IndihomeResponse<IndihomeTokenErrorData>> getIndihomeToken(@Field("client_id") String clientId,
                                                                    @Field("client_secret") String clientSecret,
                                                                    @Field("code") String code);

    /**
     * Here the token is a form field, not an Authorization header.
     */
    @FormUrlEncoded
    @POST("wso/get_user_info")
    Call<IndihomeResponse<IndihomeUserInfoData>> getIndihomeUserInfo(@Field("token") String token);

    /**
     * The data part of the reply is a list, unlike getIndihomeUserInfo, which returns one object.
     */
    @FormUrlEncoded
    @POST("wso/get_user_service")
    Call<IndihomeResponse<List<IndihomeUserServiceData>>> getIndihomeUserService(@Field("token") String token);

    /**
     * The parameter called token fills the custom x-GateWay-Apikey header, and indihomeToken is
     * the form field named token.
     */
    @FormUrlEncoded
    @POST("getprofile")
    Call<IndihomeResponse<IndihomeUserInfoData>> getIndihomeUserInfoNew(@Header("x-GateWay-Apikey") String token,
                                                                         @Field("token") String indihomeToken);

    /**
     * Same header and field split as getIndihomeUserInfoNew. The data is a single service entry,
     * not a list.
     */
    @FormUrlEncoded
    @POST("getportfolio")
    Call<IndihomeResponse<IndihomeUserServiceData>> getIndihomeUserPortfolioNew(@Header("x-GateWay-Apikey") String token,
                                                                                 @Field("token") String indihomeToken);

    /**
     * encoded = true makes Retrofit insert identityPayload as given, with no percent-encoding. The
     * caller must supply an already URL-safe value, or characters such as + and & change the
     * query's meaning.
     */
    @GET("v2/services/mapisvc/api/indihomepaymentsvc/v1/decrypt")
    Call<IndihomeID> getIndihomeId(@Header("Authorization") String token,
                                   @Query(value = "data", encoded = true) String identityPayload);

    /**
     * Takes no token, and the reply carries what the following stb calls need in their
     * Authorization header.
     */
    @POST("api/authenticate")
    Call<StbAuthenticateSuccess> stbAuthenticate(@Body StbAuthenticateBody authenticateBody);

    /**
     * The paths from here on are under services/indihomepaymentsvc with no v2 prefix. Each call
     * posts a typed body with the token header.
     */
    @POST("services/indihomepaymentsvc/api/changePhoneNumber")
    Call<StbChangePhoneNumberSuccess> stbChangePhoneNumber(@Header("Authorization") String token,
                                                           @Body StbChangePhoneNumberBody changePhoneNumberBody);

    /**
     * Confirm step of the payment-requests family, typed with its own body and success models.
     */
    @POST("services/indihomepaymentsvc/api/payment-requests/confirm")
    Call<StbPaymentConfirmSuccess> stbPaymentConfirm(@Header("Authorization") String token,
                                                     @Body StbPaymentConfirmBody paymentConfirmBody);

    /**
     * Delete step of the same family. Despite the name, it is a POST, not an HTTP DELETE.
     */
    @POST("services/indihomepaymentsvc/api/payment-requests/delete")
    Call<StbPaymentDeleteSuccess> stbPaymentDelete(@Header("Authorization") String token,
                                                   @Body StbPaymentDeleteBody paymentDeleteBody);

    /**
     * Init step of the payment-requests family.
     */
    @POST("services/indihomepaymentsvc/api/payment-requests/init")
    Call<StbPaymentRequestSuccess> stbPaymentRequest(@Header("Authorization") String token,
                                                     @Body StbPaymentRequestBody paymentRequestBody);

    /**
     * The leading slash drops any base URL path. valueOne is always sent as f_has_lyrics, for
     * example 1. The apikey goes in the query on every call, not in a header.
     */
    @GET("/ws/1.1/matcher.track.get")
    Call<MusixMatchResponse> getTrackMatcher(
            @Query("q_track") String songName,
            @Query("q_artist") String artistName,
            @Query("f_has_lyrics") int valueOne,
            @Query("apikey") String apikey
    );

    /**
     * Looks up a track by its ISRC code, with the key passed per call.
     */
    @GET("/ws/1.1/track.get")
    Call<MusixMatchResponse> getTrack(
            @Query("track_isrc") String isrc,
            @Query("apikey") String apikey
    );

    /**
     * commontrack_id is a long, so ids beyond the int range are kept intact.
     */
    @GET("/ws/1.1/track.lyrics.get")
    Call<MusixMatchResponse> getLyricsTrack(
            @Query("commontrack_id") long commonTrackId,
            @Query("apikey") String apikey
    );

    /**
     * The parameter called subtitleId is sent under the key commontrack_id, the same key the
     * lyrics call uses.
     */
    @GET("/ws/1.1/track.subtitle.get")
    Call<MusixMatchResponse> getSubtitleTrack(
            @Query("commontrack_id") long subtitleId,
            @Query("apikey") String apikey
    );

    @GET
    Call<String> trackingMusixMatch(@Url String url);

    /**
     * Absolute URL template. shortUrl is percent-encoded into the single path parameter.
     */
    @GET("https://unshorten.me/s/{short_url}")
    Call<String> getUnshortUrl(
            @Path("short_url") String shortUrl
    );

    /**
     * The leading slash targets the host root. Both the API token and the long URL go in the query
     * string.
     */
    @GET("/api")
    Call<LangitApi> shortenLink(
            @Query("api") String apiToken,
            @Query("url") String url
    );

    /**
     * Posts a JSON error log with the token header. The reply is typed, unlike the String posts
     * that follow.
     */
    @POST("v2/services/lmsearchlog/api/player-error-logs")
    Call<LogMusicPlayerErrorResponse> postLogMusicPlayerError(
            @Header("Authorization") String token,
            @Body LogMusicPlayerErrorRequest request
    );

    /**
     * The metadata and lyricdata posts reuse PostDataBody and differ only by path. Both return raw
     * text.
     */
    @POST("v2/services/lmmusixmatchlyric/api/metadata")
    Call<String> postMetadataMusixMatch(
            @Header("Authorization") String token,
            @Body PostDataBody postDataBody
    );

    /**
     * Data-attempt post, with its own body type.
     */
    @POST("v2/services/lmmusixmatchlyric/api/data-attempt")
    Call<String> postDataAttemptMusixMatch(
            @Header("Authorization") String token,
            @Body PostDataAttemptBody postDataAttemptBody
    );

    /**
     * Same body type as postMetadataMusixMatch, on the lyricdata path.
     */
    @POST("v2/services/lmmusixmatchlyric/api/lyricdata")
    Call<String> postLyricDataMusixMatch(
            @Header("Authorization") String token,
            @Body PostDataBody postDataBody
    );

    /**
     * Posts a LyricShare body, returning raw text.
     */
    @POST("v2/services/lmmusixmatchlyric/api/lyricshare")
    Call<String> postTrackLyricShare(
            @Header("Authorization") String token,
            @Body LyricShare lyricShare
    );

    /**
     * This one takes its access token as the access_token query parameter, not an Authorization
     * header. FeedbackRequest is serialized by the converter.
     */
    @POST("du/desk/nps/post")
    Call<SuccessResponse> postNps(@Body FeedbackRequest feedbackRequest,
                                  @Query("access_token") String accessToken);

    /**
     * The five kaleidoskop calls share one path prefix and need only the token. Recap and
     * horoscope return single objects.
     */
    @GET("v2/services/lmoverlay/api/kaleidoskop/v1/userRecap")
    Call<UserRecap> getUserRecap(@Header("Authorization") String token);

    @GET("v2/services/lmoverlay/api/kaleidoskop/v1/userHoroscope")
    Call<UserHoroscope> getUserHoroscope(@Header("Authorization") String token);

    /**
     * The favourite calls here and below return JSON arrays.
     */
    @GET("v2/services/lmoverlay/api/kaleidoskop/v1/favouriteSongs")
    Call<List<FavouriteSong>> getFavouriteSongs(@Header("Authorization") String token);

    @GET("v2/services/lmoverlay/api/kaleidoskop/v1/favouriteMusicians")
    Call<List<FavouriteMusician>> getFavouriteMusician(@Header("Authorization") String token);

    @GET("v2/services/lmoverlay/api/kaleidoskop/v1/favouriteGenres")
    Call<List<FavouriteGenre>> getFavouriteGenre(@Header("Authorization") String token);

    @GET
    Call<ResponseBody> getDynamicSection(
            @Url String link,
            @Header("Authorization") String token
    );

    /**
     * Returns the version form of the content for selectorId. It shares SectionContentData with
     * getMenuContent, which fetches the content itself.
     */
    @GET("v2/services/mapisvc/api/lm/thema/content/get/version")
    Call<SectionContentData> getContentVersion(@Header("Authorization") String token,
                                               @Query("selectorId") int selectorId);

    /**
     * Full content for a selector, on the same path minus /version.
     */
    @GET("v2/services/mapisvc/api/lm/thema/content/get")
    Call<SectionContentData> getMenuContent(@Header("Authorization") String token,
                                            @Query("selectorId") int selectorId);

    /**
     * contentId fills the path. A single SectionContent comes back.
     */
    @GET("v2/services/mapisvc/api/lm/thema/content/detail/{contentId}")
    Call<SectionContent> getContentDetail(@Header("Authorization") String token,
                                          @Path("contentId") int contentId);

    /**
     * Menu version and menu data share MenuSelectorData and differ only by the /version suffix.
     */
    @GET("v2/services/mapisvc/api/lm/thema/menu/get/version")
    Call<MenuSelectorData> getMenuVersion(@Header("Authorization") String token);

    @GET("v2/services/mapisvc/api/lm/thema/menu/get")
    Call<MenuSelectorData> getMenuSelector(@Header("Authorization") String token);

    /**
     * Static splash config JSON, fetched with no token.
     */
    @GET("https://static.music-app.example/lm-splash/splash_config.json")
    Call<SplashscreenConfig> getSplashscreenConfig();

    /**
     * Two headers: X-Captcha-Token is dropped when null. requestParam is typically the param value
     * obtained from getStreamingRequestParam. The raw ResponseBody must be closed by the caller.
     */
    @GET("v2/services/stmsdc/api/stm/v3/request")
    Call<ResponseBody> getStreamingRequestData(
            @Header("Authorization") String token,
            @Header("X-Captcha-Token") String xCaptchaToken,
            @Query("param") String requestParam,
            @Query("bitRate") String bitRate,
            @Query("codecTypeCd") String codecTypeCd,
            @Query("channelCd") String channelCd,
            @Query("deviceId") String deviceId,
            @Query("deviceType") String deviceType,
            @Query("accessToken") String originalAccessToken
    );

    /**
     * songId fills the path, and the six String filters are each left out when null. The reply
     * type StreamingRequestParam is what feeds the param query of getStreamingRequestData.
     */
    @GET("v2/services/stmsdc/api/gen/{songId}")
    Call<StreamingRequestParam> getStreamingRequestParam(
            @Header("Authorization") String token,
            @Path("songId") int songId,
            @Query("sourceType") String sourceType,
            @Query("sourceValue") String sourceValue,
            @Query("smartShuffleId") String smartShuffleId,
            @Query("playbackType") String playbackType,
            @Query("themaId") String themaId,
            @Query("channelCd") String channelCd
    );

    @FormUrlEncoded
    @POST
    Call<NotifyStreaming> notifyStreaming(
            @Url String link,
            @Header("Authorization") String unmaskedToken,
            @Field("sessionId") String sessionId,
            @Field("listeningRate") int listeningRate,
            @Field("channelCd") String channelCd,
            @Field("resTime") long resTime,
            @Field("playDuration") int playDuration,
            @Field("conType") String contType,
            @Field("deviceId") String deviceId,
            @Field("deviceIp") String deviceIp,
            @Field("_longlat") String longLat,
            @Field("_province") String province,
            @Field("_city") String city
    );

    /**
     * Form post with the same optional captcha header as getStreamingRequestData. betaAccessToken
     * is sent as accessToken, and the raw body must be closed.
     */
    @FormUrlEncoded
    @POST("v2/services/stmsdc/api/stm/limit/v2/confirm")
    Call<ResponseBody> confirmLimitationStreaming(
            @Header("Authorization") String token,
            @Header("X-Captcha-Token") String xCaptchaToken,
            @Field("channelCd") String channelCd,
            @Field("deviceId") String deviceId,
            @Field("deviceType") String deviceType,
            @Field("accessToken") String betaAccessToken
    );

    /**
     * Here limit comes before offset, unlike getListRadio.
     */
    @GET("v2/services/lmradio/api/v1/banner")
    Call<PagingListV3<BannerRadio>> getBannerRadio(
            @Header("Authorization") String token,
            @Query("limit") int limit,
            @Query("offset") int offset,
            @Query("sortBy") String sortBy,
            @Query("direction") String direction
    );

    /**
     * thema is dropped when null, giving the default banner request.
     */
    @GET("v2/services/mapisvc/api/banner/premium")
    Call<BannerPremium> getBannerUpgradePremium(@Header("Authorization") String token,
                                                @Query("thema") String thema);

    /**
     * Static streaming settings JSON, fetched with no token.
     */
    @GET("https://static.music-app.example/streaming_setting.json")
    Call<StreamingSetting> getStreamingSetting();

    /**
     * Both ids are ints and always sent. The generated result comes back as raw text.
     */
    @GET("v2/services/mapisvc/api/pl/generateImage")
    Call<String> generateImage(
            @Header("Authorization") String token,
            @Query("userId") int userId,
            @Query("playlistId") int playlistId
    );

    /**
     * Sent with no token. playlistId fills the path.
     */
    @GET("v2/services/lmsearch/lmsrc/sync/playlist/{playlistId}")
    Call<String> syncPlaylist(
            @Path("playlistId") int playlistId
    );

    /**
     * The room_ids[] key takes one String here, so several ids would have to be packed into that
     * single value by the caller. No token is declared.
     */
    @GET("get_rooms_info")
    Call<String> getRoomsInfo(
            @Query("page") int page,
            @Query("limit") int limit,
            @Query("room_ids[]") String roomIds);

    /**
     * Loads comments for one room with page and limit paging, no token.
     */
    @GET("load_comments")
    Call<String> loadComments(
            @Query("page") int page,
            @Query("limit") int limit,
            @Query("room_id") String roomId
    );

    /**
     * Unprefixed participant list. lmChatGetRoomParticipants below returns the same type with a
     * token.
     */
    @GET("get_room_participants")
    Call<RoomParticipants> getRoomParticipants(
            @Query("page") int page,
            @Query("limit") int limit,
            @Query("room_id") String roomId
    );

    /**
     * Same path as addUserToRoomPeldavik. This overload adds the PELDAVIK-SDK-SECRET header, which is
     * dropped when null.
     */
    @POST("add_room_participants")
    Call<ParticipantResponse> addUser(@Header("PELDAVIK-SDK-SECRET") String sdkSecret,
                                      @Body ParticipantParam body);

    /**
     * Same path as addUser, but sent without the secret header.
     */
    @POST("add_room_participants")
    Call<ParticipantResponse> addUserToRoomPeldavik(@Body ParticipantParam body);

    /**
     * Removes participants using the same ParticipantParam body as the add calls.
     */
    @POST("remove_room_participants")
    Call<ParticipantResponse> removeUserFromRoomPeldavik(@Body ParticipantParam body);

    /**
     * The three Firebase link calls send the same two form fields. Register posts to
     * users/firebase, connect posts to users/firebase/link, and disconnect sends DELETE to that
     * link path.
     */
    @FormUrlEncoded
    @POST("v2/services/mapisvc/api/users/firebase")
    Call<User> registerSosmedAccount(
            @Header("Authorization") String token,
            @Field("firebaseToken") String firebaseToken,
            @Field("provider") String provider
    );

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "v2/services/mapisvc/api/users/firebase/link", hasBody = true)
    Call<User> disconnectSosmedAccount(
            @Header("Authorization") String token,
            @Field("firebaseToken") String firebaseToken,
            @Field("provider") String provider
    );

    /**
     * Posts to the same link path that disconnectSosmedAccount deletes from.
     */
    @FormUrlEncoded
    @POST("v2/services/mapisvc/api/users/firebase/link")
    Call<User> connectSosmedAccount(
            @Header("Authorization") String token,
            @Field("firebaseToken") String firebaseToken,
            @Field("provider") String provider
    );

    /**
     * The reply is an array with one status entry per linked provider.
     */
    @GET("v2/services/mapisvc/api/users/firebase/accounts")
    Call<List<FirebaseLinkStatus>> getFirebaseLinkStatus(@Header("Authorization") String token);

    /**
     * No token. userId is sent as user_id in the query.
     */
    @GET("user_profile")
    Call<String> getPeldavikProfile(@Query("user_id") int userId);

    /**
     * The BadWordRadioParam body is serialized by the converter, and radioId fills {id}. The
     * filtered result comes back as raw text.
     */
    @POST("v2/services/lmradio/api/v1/chat/filterBadWord/{id}")
    Call<String> filterBadword(
            @Header("Authorization") String token,
            @Body BadWordRadioParam badWordRadioParam,
            @Path("id") int radioId
    );

    /**
     * The coin-wallet paths from here on carry no v2/services prefix, unlike the lmcoinwallet
     * calls above.
     */
    @GET("coin-wallet/api/user-report/get")
    Call<List<CommentReport>> getCommentReportList(@Header("Authorization") String token);

    /**
     * Paged appreciation item list, limit first.
     */
    @GET("coin-wallet/api/items")
    Call<PagingList<GiftingAppreciation>> getGiftingAppreciationList(
            @Header("Authorization") String token,
            @Query("limit") int limit,
            @Query("offset") int offset
    );

    /**
     * Typed purchase, as opposed to the RequestBody-based purchaseGiftItem on the lmcoinwallet
     * path.
     */
    @POST("coin-wallet/api/item/purchase")
    Call<GiftingAppreciationPurchaseSuccess> purchaseGiftingAppreciation(
            @Header("Authorization") String token,
            @Body GiftingAppreciationPurchaseBody purchaseBody
    );

    /**
     * contentId fills the path, with limit and offset paging.
     */
    @GET("coin-wallet/api/ext-inventory-transactions/{contentId}")
    Call<PagingList<AppreciationModel>> getAppreciationByContentId(
            @Header("Authorization") String token,
            @Path("contentId") int contentId,
            @Query("limit") int limit,
            @Query("offset") int offset
    );


    /**
     * userId is a String path value, and the order is offset then limit, the reverse of the
     * neighbouring coin-wallet lists.
     */
    @GET("coin-wallet/api/user-inventories/{userId}")
    Call<PagingList<AppreciationGiftModel>> getUserInventory(
            @Header("Authorization") String token,
            @Path("userId") String userId,
            @Query("offset") int offset,
            @Query("limit") int limit
    );

    /**
     * Same path shape and paging as getAppreciationByContentId, for comments.
     */
    @GET("coin-wallet/api/vw-user-comments/{contentId}")
    Call<PagingList<AppreciationModel>> getCommentByContentId(
            @Header("Authorization") String token,
            @Path("contentId") int contentId,
            @Query("limit") int limit,
            @Query("offset") int offset
    );

    /**
     * Everything rides in the query string, and the POST itself is sent with an empty body. userId
     * is sent under contentId, and comment is percent-encoded. parentId is a boxed Integer, so
     * null omits it and marks a top-level comment, while a value such as 17 adds parentId=17.
     */
    @POST("coin-wallet/api/ext-user-comments/new")
    Call<SuccessComment> sendComment(
            @Header("Authorization") String token,
            @Query("contentId") int userId,
            @Query("comment") String comment,
            @Query("parentId") Integer parentId
    );

    /**
     * userLike is written as true or false in the query. commentId fills the path.
     */
    @POST("coin-wallet/api/ext-user-comment-likes/{commentId}")
    Call<SuccessLike> sendLike(
            @Header("Authorization") String token,
            @Path("commentId") int commentId,
            @Query("userLike") boolean userLike
    );

    /**
     * commentId is a long here, though comments are addressed by int in sendLike.
     */
    @POST("coin-wallet/api/user-comment-reports")
    Call<Success> postCommentReport(
            @Header("Authorization") String token,
            @Query("commentId") long commentId,
            @Query("reportCode") String reportCode
    );

    /**
     * Coins on the lmcoinwallet path come back as a raw String. getGiftingTokenUser reads the
     * coin-wallet path into a typed model.
     */
    @GET("v2/services/lmcoinwallet/api/coins/{userId}")
    Call<String> getUserCoin(
            @Header("Authorization") String token,
            @Path("userId") String userId
    );

    /**
     * Typed coin balance for userId, which is a String path value.
     */
    @GET("coin-wallet/api/coins/{userId}")
    Call<GiftingTokenUser> getGiftingTokenUser(
            @Header("Authorization") String token,
            @Path("userId") String userId
    );

    /**
     * Paged coin transaction history, limit then offset.
     */
    @GET("coin-wallet/api/coins-transactions/{userId}")
    Call<PagingList<GiftingTokenHistory>> getGiftingTokenHistoryList(
            @Header("Authorization") String token,
            @Path("userId") String userId,
            @Query("limit") int limit,
            @Query("offset") int offset
    );

    /**
     * Paged inventory transaction history, in the same order.
     */
    @GET("coin-wallet/api/user-inventory-transactions/{userId}")
    Call<PagingList<GiftingInventoryHistory>> getGiftingInventoryHistoryList(
            @Header("Authorization") String token,
            @Path("userId") String userId,
            @Query("limit") int limit,
            @Query("offset") int offset
    );

    /**
     * Prebuilt RequestBody sent as given.
     */
    @POST("v2/services/lmradio/api/v1/chat/addQiscusChatId")
    Call<String> addPeldavikChatId(
            @Header("Authorization") String token,
            @Body RequestBody peldavikParam
    );

    /**
     * Reads the user's config. createUserConfig writes one key and value at a time to the same
     * path.
     */
    @GET("v2/services/mapisvc/api/users/app/config")
    Call<UserConfig> getUserConfig(
            @Header("Authorization") String token
    );

    /**
     * A single form pair, key=...&value=...; a null key or value is skipped from the form.
     */
    @FormUrlEncoded
    @POST("v2/services/mapisvc/api/users/app/config")
    Call<Success> createUserConfig(
            @Header("Authorization") String token,
            @Field("key") String key,
            @Field("value") String value
    );

    /**
     * Lists members for the token's user, with no parameters.
     */
    @GET("v2/services/mapisvc/api/users/member/list")
    Call<List<Bestie>> getMemberBestie(
            @Header("Authorization") String token
    );

    /**
     * Status list for the same member group.
     */
    @GET("v2/services/mapisvc/api/users/member/status")
    Call<List<BestieStatus>> getMemberStatus(
            @Header("Authorization") String token
    );

    /**
     * The join code is sent under the key specialCode. The reply is raw text.
     */
    @FormUrlEncoded
    @POST("v2/services/mapisvc/api/users/member/join")
    Call<String> memberJoin(
            @Header("Authorization") String token,
            @Field("specialCode") String code
    );

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "v2/services/mapisvc/api/users/member/remove", hasBody = true)
    Call<Success> deleteMemberBestie(
            @Header("Authorization") String token,
            @Field("childUserId") int childUserId
    );

    /**
     * userId fills the path, and the pass field goes in the DELETE form body.
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "v2/services/mapisvc/api/users/remove/{userId}", hasBody = true)
    Call<Success> deleteAccount(
            @Header("Authorization") String token,
            @Path("userId") String userId,
            @Field("pass") String pass
    );

    /**
     * The argument named deviceId is sent under the key refreshToken.
     */
    @FormUrlEncoded
    @POST("v2/services/mapisvc/api/qrcode/validate")
    Call<Success> validateQrCode(
            @Header("Authorization") String token,
            @Field("code") String qrCode,
            @Field("refreshToken") String deviceId
    );

    /**
     * deviceId is sent as clientId, and qrType is dropped when null.
     */
    @GET("v2/services/mapisvc/api/qrcode/generate")
    Call<GenerateQrCode> getGenerateQrCode(
            @Header("Authorization") String token,
            @Query("clientId") String deviceId,
            @Query("qrType") String qrType
    );

    /**
     * The code fills the path. A null code throws.
     */
    @GET("v2/services/mapisvc/api/qrcode/get/{code}")
    Call<QrCode> getQrCode(
            @Header("Authorization") String token,
            @Path("code") String qrCode
    );

    /**
     * Every value is a query parameter with a capitalized key, and the POST body is empty. Null
     * values are omitted, so the server sees only the keys supplied.
     */
    @POST("v2/services/mapisvc/api/lm/chat/request/identity")
    Call<UserResponse> lmChatSetUser(
            @Header("Authorization") String token,
            @Query("DeviceBrand") String brand,
            @Query("DeviceModel") String model,
            @Query("DeviceOSVersion") String deviceOSVersion,
            @Query("Platform") String platform,
            @Query("SDKVersion") String sdkVersion,
            @Query("DisplayName") String displayName,
            @Query("AvatarUrl") String avatarUrl,
            @Query("UserID") String userId,
            @Query("Nonce") String nonce
    );

    /**
     * The lm/chat calls mirror the unprefixed chat calls above, with the same page, limit and
     * room_id parameters plus an Authorization header.
     */
    @GET("v2/services/mapisvc/api/lm/chat/load/comments")
    Call<String> lmChatLoadComments(
            @Header("Authorization") String token,
            @Query("page") int page,
            @Query("limit") int limit,
            @Query("room_id") String roomId
    );

    /**
     * As in getRoomsInfo, room_ids[] carries a single String value.
     */
    @GET("v2/services/mapisvc/api/lm/chat/get/rooms/info")
    Call<String> lmChatGetRoomsInfo(
            @Header("Authorization") String token,
            @Query("page") int page,
            @Query("limit") int limit,
            @Query("room_ids[]") String roomId
    );

    /**
     * The comment is sent as a serialized PostCommentParam body rather than as query values.
     */
    @POST("v2/services/mapisvc/api/lm/chat/add/comments")
    Call<String> lmChatPostComment(
            @Header("Authorization") String token,
            @Body PostCommentParam postCommentRequest
    );

    /**
     * Authorized counterpart of getRoomParticipants, returning the same RoomParticipants type.
     */
    @GET("v2/services/mapisvc/api/lm/chat/load/room/participants")
    Call<RoomParticipants> lmChatGetRoomParticipants(
            @Header("Authorization") String token,
            @Query("page") int page,
            @Query("limit") int limit,
            @Query("room_id") String roomId
    );

    /**
     * Authorized counterpart of addUserToRoomPeldavik, with the same ParticipantParam body.
     */
    @POST("v2/services/mapisvc/api/lm/chat/add/room/participants")
    Call<ParticipantResponse> lmChatAddRoomParticipants(
            @Header("Authorization") String token,
            @Body ParticipantParam participantParam
    );

    /**
     * Authorized counterpart of removeUserFromRoomPeldavik.
     */
    @POST("v2/services/mapisvc/api/lm/chat/remove/room/participants")
    Call<ParticipantResponse> lmChatRemoveRoomParticipants(
            @Header("Authorization") String token,
            @Body ParticipantParam participantParam
    );
}
