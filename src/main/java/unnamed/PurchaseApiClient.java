/*
 * Client for purchase and album endpoints. Each request method reads the bearer access token from
 * PreferenceManager, prefixes it with Bearer, builds a Retrofit call on the shared api service and
 * enqueues it, so the method returns before any response arrives. The Retrofit callback is then
 * mapped onto the caller's ApiCallback: a 2xx response passes its body to onSuccess, any other
 * status reaches onError through NetworkClients.parseError, and a transport failure becomes an
 * ApiErrorResponse built from the throwable. fetchAuthToken and fetchGoogleProductDetail depart
 * from this path.
 */
package unnamed;

import com.obdato.musik.LMApplication;
import com.obdato.musik.alacarte.repo.AlacarteApiInterface;
import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.AlbumContentDetailResponse;
import com.obdato.musik.model.AuthToken;
import com.obdato.musik.model.GoogleProduct;
import com.obdato.musik.model.InitPaymentAlacarteResponse;
import com.obdato.musik.model.PurchaseLibraryResponse;
import com.obdato.musik.model.Song;
import com.obdato.musik.model.Success;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PurchaseApiClient {
    /**
     * Built once per client instance; every request method except fetchAuthToken and
     * fetchGoogleProductDetail goes through it.
     */
    public AlacarteApiInterface api;

    public PurchaseApiClient() {
        api = NetworkClients.createCachedServiceWithAll(AlacarteApiInterface.class, false, false, false);
    }

    /**
     * Caller-side result hook; onError receives either a parsed server error or one built from a
     * transport exception.
     */
    public interface ApiCallback<T> {
        void onSuccess(T result);

        void onError(ApiErrorResponse apiError);
    }

    /**
     * Adds no methods, so any ResultCallback can be passed wherever an ApiCallback of the same
     * type is expected.
     */
    public interface ResultCallback<T> extends ApiCallback<T> {
    }

    /**
     * A missing token reads as an empty string, so the request is still sent with the header value
     * Bearer followed by a space.
     */
    public void fetchAlbumContentByAlbumId(int albumId, final ApiCallback<AlbumContentDetailResponse> callback) {
        String accessToken = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
        Call<AlbumContentDetailResponse> call = api.getAlbumContentByAlbumIdOrg(accessToken, albumId);
        call.enqueue(new Callback<AlbumContentDetailResponse>() {
            @Override
            public void onFailure(Call<AlbumContentDetailResponse> call, Throwable t) {
                // Reached when no HTTP response was obtained; errorMessage and message both get
                // the same text from ApiHelper.getErrorMessage.
                ApiErrorResponse apiError = new ApiErrorResponse();
                apiError.setErrorMessage(ApiHelper.getErrorMessage(t));
                apiError.setMessage(ApiHelper.getErrorMessage(t));
                callback.onError(apiError);
            }

            @Override
            public void onResponse(Call<AlbumContentDetailResponse> call, Response<AlbumContentDetailResponse> response) {
                // isSuccessful means a 2xx status; the body is passed on as is, even when it is
                // null.
                if (response.isSuccessful()) {
                    callback.onSuccess((AlbumContentDetailResponse) response.body());
                } else {
                    // Non-2xx statuses are turned into an ApiErrorResponse by
                    // NetworkClients.parseError, working from the error response.
                    callback.onError(NetworkClients.parseError(response));
                }
            }
        });
    }

    /**
     * Same flow as fetchAlbumContentByAlbumId, but the album is identified by a string key through
     * getAlbumContentDetail.
     */
    public void fetchAlbumContentDetail(String albumKey, final ApiCallback<AlbumContentDetailResponse> callback) {
        String accessToken = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
        Call<AlbumContentDetailResponse> call = api.getAlbumContentDetail(accessToken, albumKey);
        call.enqueue(new Callback<AlbumContentDetailResponse>() {
            @Override
            public void onFailure(Call<AlbumContentDetailResponse> call, Throwable t) {
                ApiErrorResponse apiError = new ApiErrorResponse();
                apiError.setErrorMessage(ApiHelper.getErrorMessage(t));
                apiError.setMessage(ApiHelper.getErrorMessage(t));
                callback.onError(apiError);
            }

            @Override
            public void onResponse(Call<AlbumContentDetailResponse> call, Response<AlbumContentDetailResponse> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess((AlbumContentDetailResponse) response.body());
                } else {
                    callback.onError(NetworkClients.parseError(response));
                }
            }
        });
    }

    /**
     * page, size and sort are sent unchanged to getPurchaseAlbumSong; the success value is the
     * deserialized song list.
     */
    public void fetchPurchaseAlbumSongs(int albumId, int page, int size, int sort, final ApiCallback<List<Song>> callback) {
        String accessToken = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
        Call<List<Song>> call = api.getPurchaseAlbumSong(accessToken, albumId, page, size, sort);
        call.enqueue(new Callback<List<Song>>() {
            @Override
            public void onFailure(Call<List<Song>> call, Throwable t) {
                ApiErrorResponse apiError = new ApiErrorResponse();
                apiError.setErrorMessage(ApiHelper.getErrorMessage(t));
                apiError.setMessage(ApiHelper.getErrorMessage(t));
                callback.onError(apiError);
            }

            @Override
            public void onResponse(Call<List<Song>> call, Response<List<Song>> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess((List<Song>) response.body());
                } else {
                    callback.onError(NetworkClients.parseError(response));
                }
            }
        });
    }

    /**
     * Delegates to fetchPurchaseLibrary, passing userId, offset and limit in order into its page,
     * size and platforms parameters.
     */
    public void getPurchaseLibrary(int userId, int offset, int limit, final ApiCallback<PurchaseLibraryResponse> callback) {
        fetchPurchaseLibrary(userId, offset, limit, callback);
    }

    /**
     * page, size and platforms are sent unchanged to getPurchaseLibrary, and the
     * PurchaseLibraryResponse body is handed over on success.
     */
    public void fetchPurchaseLibrary(int page, int size, int platforms, final ApiCallback<PurchaseLibraryResponse> callback) {
        String accessToken = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
        Call<PurchaseLibraryResponse> call = api.getPurchaseLibrary(accessToken, page, size, platforms);
        call.enqueue(new Callback<PurchaseLibraryResponse>() {
            @Override
            public void onFailure(Call<PurchaseLibraryResponse> call, Throwable t) {
                ApiErrorResponse apiError = new ApiErrorResponse();
                apiError.setErrorMessage(ApiHelper.getErrorMessage(t));
                apiError.setMessage(ApiHelper.getErrorMessage(t));
                callback.onError(apiError);
            }

            @Override
            public void onResponse(Call<PurchaseLibraryResponse> call, Response<PurchaseLibraryResponse> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess((PurchaseLibraryResponse) response.body());
                } else {
                    callback.onError(NetworkClients.parseError(response));
                }
            }
        });
    }

    /**
     * Asks the server for one song's purchase status; the Success body is handed over unchanged.
     */
    public void fetchSongPurchaseStatus(int songId, final ApiCallback<Success> callback) {
        String accessToken = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
        Call<Success> call = api.getSongPurchaseStatus(accessToken, songId);
        call.enqueue(new Callback<Success>() {
            @Override
            public void onFailure(Call<Success> call, Throwable t) {
                ApiErrorResponse apiError = new ApiErrorResponse();
                apiError.setErrorMessage(ApiHelper.getErrorMessage(t));
                apiError.setMessage(ApiHelper.getErrorMessage(t));
                callback.onError(apiError);
            }

            @Override
            public void onResponse(Call<Success> call, Response<Success> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess((Success) response.body());
                } else {
                    callback.onError(NetworkClients.parseError(response));
                }
            }
        });
    }

    /**
     * Besides the token, the request carries LMApplication's user id and the msisdn of
     * UserOffline's current user, both read synchronously before the call is enqueued.
     */
    public void initGooglePayment(String productId, String countryCode, String packageName, final ApiCallback<InitPaymentAlacarteResponse> callback) {
        String accessToken = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
        String msisdn = UserOffline.getCurrentUser().msisdn;
        int userId = LMApplication.getInstance().getUserId();
        Call<InitPaymentAlacarteResponse> call = api.initGooglePaymentAlacarte(accessToken, userId, productId, msisdn, countryCode, packageName);
        call.enqueue(new Callback<InitPaymentAlacarteResponse>() {
            @Override
            public void onFailure(Call<InitPaymentAlacarteResponse> call, Throwable t) {
                ApiErrorResponse apiError = new ApiErrorResponse();
                apiError.setErrorMessage(ApiHelper.getErrorMessage(t));
                apiError.setMessage(ApiHelper.getErrorMessage(t));
                callback.onError(apiError);
            }

            @Override
            public void onResponse(Call<InitPaymentAlacarteResponse> call, Response<InitPaymentAlacarteResponse> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess((InitPaymentAlacarteResponse) response.body());
                } else {
                    callback.onError(NetworkClients.parseError(response));
                }
            }
        });
    }

    /**
     * Goes through ApiHelper.refreshAccessToken rather than the api service, adapting its
     * TokenCallback to the caller's ApiCallback.
     */
    public void fetchAuthToken(final ApiCallback<AuthToken> callback) {
        ApiHelper.refreshAccessToken(new ApiHelper.TokenCallback() {
            @Override
            public void onSuccess(Call call, Response response) {
                AuthToken token = (AuthToken) response.body();
                // Counts as success only when the token body carries a non-null access token;
                // otherwise the response is handed to parseError.
                if (token.getAccessToken() != null) {
                    callback.onSuccess(token);
                } else {
                    callback.onError(NetworkClients.parseError(response));
                }
            }

            @Override
            public void onFailure(Call call, Throwable t, ApiErrorResponse apiError) {
                // The ApiErrorResponse built by ApiHelper is forwarded unchanged.
                callback.onError(apiError);
            }
        });
    }

    public void fetchGoogleProductDetail(String productId, final ApiCallback<GoogleProduct> callback) {
        // A new ApiInterface service, with both flags set to true, is created on each call instead
        // of reusing the api field.
        ApiInterface apiService = NetworkClients.createCachedServiceWithLogging(ApiInterface.class, true, true);
        String accessToken = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
        Call<GoogleProduct> call = apiService.getGoogleProductDetail(accessToken, productId);
        call.enqueue(new Callback<GoogleProduct>() {
            @Override
            public void onFailure(Call<GoogleProduct> call, Throwable t) {
                ApiErrorResponse apiError = new ApiErrorResponse();
                apiError.setErrorMessage(ApiHelper.getErrorMessage(t));
                apiError.setMessage(ApiHelper.getErrorMessage(t));
                callback.onError(apiError);
            }

            @Override
            public void onResponse(Call<GoogleProduct> call, Response<GoogleProduct> response) {
                if (response.isSuccessful()) {
                    GoogleProduct googleProduct = (GoogleProduct) response.body();
                    // With a 2xx status and a null body, the method returns without invoking
                    // either callback method.
                    if (googleProduct != null) {
                        callback.onSuccess(googleProduct);
                        return;
                    }
                    return;
                }
                // Only non-2xx responses reach this line, since both branches of the success case
                // return.
                callback.onError(NetworkClients.parseError(response));
            }
        });
    }

    /**
     * The JSON body, creation date, expiry and order id are forwarded unchanged; the server's
     * reply arrives as a String body.
     */
    public void submitGooglePayment(JSONObject body, String createdDate, int expiredAt, String orderId, final ApiCallback<String> callback) {
        String accessToken = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
        Call<String> call = api.submitGooglePaymentAlacarte(accessToken, body, createdDate, expiredAt, orderId);
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ApiErrorResponse apiError = new ApiErrorResponse();
                apiError.setErrorMessage(ApiHelper.getErrorMessage(t));
                apiError.setMessage(ApiHelper.getErrorMessage(t));
                callback.onError(apiError);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess((String) response.body());
                } else {
                    callback.onError(NetworkClients.parseError(response));
                }
            }
        });
    }
}
