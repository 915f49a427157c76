/*
 * Declares the Retrofit HTTP calls for the alacarte feature: reading purchasable album details,
 * listing a user's purchased library and its songs, checking a song's purchase state, and starting
 * and then submitting a payment. Every method takes the Authorization header value from the caller
 * and returns an unexecuted Call, which the caller runs synchronously or asynchronously. Paging
 * calls take a limit and an offset as query parameters.
 */
package com.obdato.musik.alacarte.repo;

import com.obdato.musik.model.AlbumContentDetailResponse;
import com.obdato.musik.model.InitPaymentAlacarteResponse;
import com.obdato.musik.model.PurchaseLibraryResponse;
import com.obdato.musik.model.Song;
import com.obdato.musik.model.Success;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AlacarteApiInterface {

    @GET("v2/services/lmalacartesvc/api/v1/alacarte/content/{id}")
    Call<AlbumContentDetailResponse> getAlbumContentDetail(@Header("Authorization") String header, @Path("id") String id);

    /**
     * The albumId argument fills the purchaseId path segment; limitCounted is sent as limit and
     * limitStart as offset, so a page of 20 songs starting at the 41st song uses limitCounted 20
     * and limitStart 40.
     */
    @GET("v2/services/lmalacartesvc/api/v1/alacarte/library/albums/{purchaseId}/songs")
    Call<List<Song>> getPurchaseAlbumSong(@Header("Authorization") String header,
                                          @Path("purchaseId") int albumId,
                                          @Query("userID") int userId,
                                          @Query("limit") int limitCounted,
                                          @Query("offset") int limitStart);

    /**
     * Form-encoded, so each Field value is sent as a name=value pair in the request body rather
     * than in the URL.
     */
    @FormUrlEncoded
    @POST("v2/services/lmpaymentsvc/api/v1/payment/lm/package/lmalacarte/init")
    Call<InitPaymentAlacarteResponse> initGooglePaymentAlacarte(@Header("Authorization") String header,
                                                                @Field("userId") long userId,
                                                           @Field("payType") String payType,
                                                           @Field("msisdn") String msisdn,
                                                           @Field("prodId") String prodId,
                                                           @Field("contentId") String contentId);

    /**
     * The order details go as the request body, while the transaction id, the numeric result and
     * the partner transaction text travel as query parameters.
     */
    @POST("v2/services/lmpaymentsvc/api/v1/payment/lm/package/lmalacarte/submit")
    Call<String> submitGooglePaymentAlacarte(@Header("Authorization") String header,
                                      @Body JSONObject orderDetails,
                                      @Query("trxId") String trxId,
                                      @Query("result") int result,
                                      @Query("trxPartner") String trxPartner);

    @GET("v2/services/lmalacartesvc/api/v1/alacarte/content/albumorg/{albumIdOrg}")
    Call<AlbumContentDetailResponse> getAlbumContentByAlbumIdOrg(@Header("Authorization") String header, @Path("albumIdOrg") int albumIdOrg);

    /**
     * The start argument is sent as offset, and limit caps how many library entries come back.
     */
    @GET("v2/services/lmalacartesvc/api/v1/alacarte/library")
    Call<PurchaseLibraryResponse> getPurchaseLibrary(@Header("Authorization") String authHeader,
                                                     @Query("userID") int userId,
                                                     @Query("offset") int start,
                                                     @Query("limit") int limit);

    @GET("v2/services/lmalacartesvc/api/v1/alacarte/song-purchases")
    Call<Success> getSongPurchaseStatus(@Header("Authorization") String auth, @Query("songId") int songId);

}
