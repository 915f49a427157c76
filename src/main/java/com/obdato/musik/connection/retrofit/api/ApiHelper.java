/*
 * Wraps the app's Retrofit service so that most calls go out only after a valid bearer token is in
 * the preferences. Each public fetch method hands a TokenedCall lambda to enqueueWithToken or
 * withToken. These first run refreshAccessToken, whose success means either that TokenResponse has
 * stored a token or that the stored one is still fresh, and only then build the call with
 * bearer(), which reads that stored token. ApiCallback users get answers through its chain of
 * default methods, while ResponseListener users get plain Retrofit callbacks. The splash config,
 * link-shortening and set-top-box calls go out without a token.
 */
package com.obdato.musik.connection.retrofit.api;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvidor.langitmusik.R;
import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.AuthToken;
import com.obdato.musik.model.BannerPremium;
import com.obdato.musik.model.Devices;
import com.obdato.musik.model.GoogleProduct;
import com.obdato.musik.model.LangitApi;
import com.obdato.musik.model.OverlayModel;
import com.obdato.musik.model.RadioModel;
import com.obdato.musik.model.SplashscreenConfig;
import com.obdato.musik.model.StbAuthenticateBody;
import com.obdato.musik.model.StbAuthenticateSuccess;
import com.obdato.musik.model.StreamingRequestParam;
import com.obdato.musik.model.TrafficChecker;

import core.base.BaseApplication;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.ApiError;
import unnamed.ApiErrorResponse;
import unnamed.AppUtil;
import unnamed.MelOnHelper;
import unnamed.NetworkClients;
import unnamed.PreferenceManager;
import unnamed.SessionManager;

/**
 * The Retrofit calls that need the user's bearer token, and that token itself: requestAccessToken
 * asks the uaa token endpoint for one with the user's credentials, refreshAccessToken reuses the
 * stored one while it is fresh, else renews it with the refresh token, else requests a new one.
 * The token is stored under PrefKey.BEARER_ACCESS_TOKEN, BEARER_REFRESH_TOKEN and
 * LAST_TIME_GET_AUTH_TOKEN; setting LAST_TIME_GET_AUTH_TOKEN to 0 makes the next call fetch anew.
 */
public class ApiHelper {

    public static final String TAG = "ApiHelper";
    /**
     * These are the grant types sent to the token endpoint: password for a credential or provider
     * request, refresh_token for renewing; SCOPE goes with each password grant.
     */
    public static final String GRANT_PASSWORD = "password";
    public static final String GRANT_REFRESH = "refresh_token";
    public static final String SCOPE = "read write";
    /**
     * A stored token younger than this is reused without a network call.
     */
    public static final long TOKEN_LIFETIME_MS = 30 * 60 * 1000L;

    /**
     * The answer of a call. Each success and failure name hands on to the next, so a listener
     * overrides whichever it names; failures end in onFailure with an ApiError.
     */
    public interface ApiCallback<T> {

        /**
         * On success, onSuccess falls to onResponse, which falls to onApiSuccess; its empty
         * default means a listener that overrides none of them ignores the answer.
         */
        default void onSuccess(Call<T> call, Response<T> response) {
            onResponse(call, response);
        }

        default void onResponse(Call<T> call, Response<T> response) {
            onApiSuccess(call, response);
        }

        default void onApiSuccess(Call<T> call, Response<T> response) {
        }

        /**
         * On failure, onError falls to onFailure(ApiErrorResponse), then to onApiFailure, which
         * wraps the response in an ApiError and ends in the empty onFailure(ApiError); overriding
         * any step cuts off the steps below it.
         */
        default void onError(Call<T> call, Throwable t, ApiErrorResponse errorResponse) {
            onFailure(call, t, errorResponse);
        }

        default void onFailure(Call<T> call, Throwable t, ApiErrorResponse errorResponse) {
            onApiFailure(call, t, errorResponse);
        }

        default void onApiFailure(Call<T> call, Throwable t, ApiErrorResponse errorResponse) {
            // The ApiError argument picks the last overload at compile time, so this call does not
            // loop back to the ApiErrorResponse overload.
            onFailure(call, t, new ApiError(errorResponse));
        }

        default void onFailure(Call<T> call, Throwable t, ApiError error) {
        }
    }

    /**
     * AccessTokenListener and TokenCallback add nothing to ApiCallback<AuthToken>; they only give
     * the token case a name.
     */
    public interface AccessTokenListener extends ApiCallback<AuthToken> {
    }

    public interface TokenCallback extends ApiCallback<AuthToken> {
    }

    /**
     * A plain Retrofit Callback, as used by withToken: onResponse gets any HTTP answer, and
     * onFailure gets transport or token errors.
     */
    public interface ResponseListener<T> extends Callback<T> {
    }

    public interface SplashscreenListener {
        void onConfigLoaded(SplashscreenConfig splashscreenConfig);

        void onConfigFailed();
    }

    /**
     * This is checkSession's answer: onValid when a token was reused, renewed or newly issued, and
     * onExpired when none could be had.
     */
    public interface SessionCallback {
        void onValid();

        void onExpired();
    }

    // the token

    public static String getAccessToken() {
        // The value is empty while no token has been stored, so bearer() then yields just "Bearer
        // ".
        return PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
    }

    public static String bearer() {
        return "Bearer " + getAccessToken();
    }

    /**
     * A token stored at time T is reused while now minus T is below 1,800,000 ms: 29 minutes later
     * it is fresh, 30 minutes later it is not; a missing token or a stored time of 0 fails at
     * once.
     */
    public static boolean isTokenFresh() {
        long obtained = PreferenceManager.getInstance().getLong(PreferenceManager.PrefKey.LAST_TIME_GET_AUTH_TOKEN, 0L);
        return !TextUtils.isEmpty(getAccessToken()) && obtained > 0
                && System.currentTimeMillis() - obtained < TOKEN_LIFETIME_MS;
    }

    /**
     * A service is asked of NetworkClients on each call rather than kept in a field.
     */
    public static ApiInterface service() {
        return NetworkClients.createServiceNoCache(ApiInterface.class);
    }

    /**
     * Asks for a new token with the stored user's credentials; a guest asks as a guest, and a user
     * signed in through a provider asks with the provider's token stored at sign-in.
     */
    public static void requestAccessToken(ApiCallback callback) {
        // A signed-in user (not a guest) with a stored Firebase id token takes the provider grant
        // instead of the password grant.
        if (!UserOffline.isGuest() && !TextUtils.isEmpty(UserOffline.getFirebaseIdToken())) {
            requestWebAccessToken(callback);
            return;
        }
        LMApplication app = LMApplication.getInstance();
        String username = app.getUserEmail();
        String password = app.getUserPassword();
        String deviceId = AppUtil.getDeviceId(BaseApplication.getAppContext());
        Call<AuthToken> call;
        // Guests go to a separate endpoint that also sends the flag "Y"; username and password are
        // whatever the preferences hold for the guest.
        if (UserOffline.isGuest()) {
            call = service().getAuthTokenUserGuest(username, password, GRANT_PASSWORD, SCOPE, deviceId, "Y");
        } else {
            call = service().getAuthToken(username, password, GRANT_PASSWORD, SCOPE, deviceId);
        }
        // TokenResponse stores the answer before the callback hears of it, so a callback that
        // calls bearer() already sees the new token.
        call.enqueue(new TokenResponse(callback));
    }

    /**
     * Asks for a token with the Firebase id token and provider stored at sign-in.
     */
    public static void requestWebAccessToken(ApiCallback callback) {
        // The stored provider and id token default to empty strings when sign-in saved none.
        requestWebAccessToken(callback,
                PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.FIREBASE_PROVIDER, ""),
                PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.FIREBASE_ID_TOKEN, ""));
    }

    /**
     * Asks for a token with a provider's id token, right after a social sign-in (the provider first, as
     * LoginSosmedFragment passes them).
     */
    public static void requestWebAccessToken(ApiCallback callback, String provider, String idToken) {
        LMApplication app = LMApplication.getInstance();
        // Besides the provider's id token, this request also sends the stored login id and
        // password, with the same grant, scope and device id as the password request.
        service().requestToken(idToken, provider, app.getUserEmail(), app.getUserPassword(), GRANT_PASSWORD, SCOPE,
                AppUtil.getDeviceId(BaseApplication.getAppContext())).enqueue(new TokenResponse(callback));
    }

    /**
     * A fresh stored token answers at once; otherwise the refresh token renews it, and without one,
     * or when renewing fails, a new token is requested.
     */
    public static void refreshAccessToken(final ApiCallback callback) {
        // A reused token makes no network call: an AuthToken is built from the stored strings
        // through Gson and passed as a successful response with a null Call, so callbacks must not
        // rely on the call argument.
        if (isTokenFresh()) {
            JsonObject stored = new JsonObject();
            stored.addProperty("access_token", getAccessToken());
            stored.addProperty("refresh_token",
                    PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_REFRESH_TOKEN, ""));
            callback.onSuccess(null, Response.success(new Gson().fromJson(stored, AuthToken.class)));
            return;
        }
        // For a stale or missing token, the stored refresh token decides between renewing and
        // requesting anew.
        String refreshToken = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_REFRESH_TOKEN, "");
        if (TextUtils.isEmpty(refreshToken)) {
            requestAccessToken(callback);
            return;
        }
        // The refresh answer also passes through TokenResponse, so a renewed token is stored with
        // a new timestamp before the callback hears of it.
        service().refreshToken(GRANT_REFRESH, refreshToken).enqueue(new TokenResponse(new ApiCallback<AuthToken>() {
            @Override
            public void onSuccess(Call<AuthToken> call, Response<AuthToken> response) {
                callback.onSuccess(call, response);
            }

            // Any renewal failure, HTTP or transport, falls back to a full credential request;
            // only that request's failure reaches the callback.
            @Override
            public void onError(Call<AuthToken> call, Throwable t, ApiErrorResponse errorResponse) {
                requestAccessToken(callback);
            }
        }));
    }

    /**
     * Stores a token answer that holds an access token and hands it on; anything else is an error.
     */
    public static class TokenResponse implements Callback<AuthToken> {
        public final ApiCallback callback;

        public TokenResponse(ApiCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(Call<AuthToken> call, Response<AuthToken> response) {
            AuthToken token = response.body();
            // A token counts only when the response is 2xx and carries a non-empty access token; a
            // 200 answer with an empty token takes the error branch.
            if (response.isSuccessful() && token != null && !TextUtils.isEmpty(token.getAccessToken())) {
                PreferenceManager preferences = PreferenceManager.getInstance();
                preferences.putString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, token.getAccessToken());
                // An answer without a refresh token keeps the earlier refresh token, so a later
                // renewal can still use it.
                if (!TextUtils.isEmpty(token.getRefreshToken())) {
                    preferences.putString(PreferenceManager.PrefKey.BEARER_REFRESH_TOKEN, token.getRefreshToken());
                }
                // The timestamp is written after the token, and isTokenFresh measures the
                // 30-minute lifetime from this moment.
                preferences.putLong(PreferenceManager.PrefKey.LAST_TIME_GET_AUTH_TOKEN, System.currentTimeMillis());
                callback.onSuccess(call, response);
            } else {
                // parseError reads the failed response, and its message also becomes the
                // IOException handed over beside it, so both carry the same text.
                ApiErrorResponse error = NetworkClients.parseError(response);
                callback.onError(call, new IOException(error.getMessage()), error);
            }
        }

        @Override
        public void onFailure(Call<AuthToken> call, Throwable t) {
            // Transport failures, such as a lost connection or a timeout, get their message from
            // getErrorMessage through errorOf.
            callback.onError(call, t, errorOf(t));
        }
    }

    /**
     * Sends a call once the token is in place; the answer goes to callback as success when the
     * response is successful, else as error.
     */
    public static <T> void enqueueWithToken(final TokenedCall<T> tokenedCall, final ApiCallback<T> callback) {
        // The token step runs first, and bearer() is read inside onSuccess, after any new token is
        // stored, not when enqueueWithToken is called.
        refreshAccessToken(new ApiCallback<AuthToken>() {
            @Override
            public void onSuccess(Call<AuthToken> call, Response<AuthToken> response) {
                tokenedCall.create(bearer()).enqueue(new Callback<T>() {
                    @Override
                    public void onResponse(Call<T> call, Response<T> response) {
                        // A null callback is allowed: the call is still sent and its answer is
                        // dropped.
                        if (callback == null) return;
                        if (response.isSuccessful()) {
                            callback.onSuccess(call, response);
                        } else {
                            ApiErrorResponse error = NetworkClients.parseError(response);
                            callback.onError(call, new IOException(error.getMessage()), error);
                        }
                    }

                    @Override
                    public void onFailure(Call<T> call, Throwable t) {
                        if (callback != null) callback.onError(call, t, errorOf(t));
                    }
                });
            }

            @Override
            public void onError(Call<AuthToken> call, Throwable t, ApiErrorResponse errorResponse) {
                // A token failure ends the request before the call is built, so the Call argument
                // is null.
                if (callback != null) callback.onError(null, t, errorResponse);
            }
        });
    }

    /**
     * The lambda builds the Retrofit call from the full "Bearer ..." header value; it runs only
     * after the token step succeeds.
     */
    public interface TokenedCall<T> {
        Call<T> create(String bearer);
    }

    // errors

    public static ApiErrorResponse errorOf(Throwable t) {
        // Only the message is set; the other fields stay as the no-argument constructor leaves
        // them.
        ApiErrorResponse error = new ApiErrorResponse();
        error.setMessage(getErrorMessage(t));
        return error;
    }

    /**
     * A lost or refused connection reads as "no internet"; any other failure gives its own message,
     * or the general server error when it has none.
     */
    public static String getErrorMessage(Throwable t) {
        Context context = BaseApplication.getAppContext();
        // SocketTimeoutException is not a SocketException subclass, so it is listed on its own,
        // and timeouts also read as no internet.
        if (t instanceof SocketException || t instanceof UnknownHostException || t instanceof SocketTimeoutException) {
            return context.getString(R.string.error_internet_unavailable_title);
        }
        // A null throwable, or one with an empty message, falls through to the general server
        // error text.
        if (t != null && !TextUtils.isEmpty(t.getMessage())) {
            return t.getMessage();
        }
        return context.getString(R.string.server_error);
    }

    public static void showNetworkError(Context context, Throwable t, String title) {
        // Without a context nothing is shown; with a title such as "Login", the toast reads
        // "Login: " followed by the message.
        if (context == null) return;
        String message = getErrorMessage(t);
        Toast.makeText(context, TextUtils.isEmpty(title) ? message : title + ": " + message, Toast.LENGTH_SHORT).show();
    }

    // calls

    public static void checkSession(Context context, final SessionCallback callback) {
        // Validity is judged by whether a token can be had, which may mean a renewal or a full
        // credential request over the network.
        refreshAccessToken(new ApiCallback<AuthToken>() {
            @Override
            public void onSuccess(Call<AuthToken> call, Response<AuthToken> response) {
                callback.onValid();
            }

            @Override
            public void onError(Call<AuthToken> call, Throwable t, ApiErrorResponse errorResponse) {
                callback.onExpired();
            }
        });
    }

    /**
     * The Google Play free-trial product, with its eligibility for this user in isEligibleFree.
     * Without a free-trial product the callback gets a successful response with no body.
     */
    public static void fetchFreeTrialProduct(final ApiCallback<GoogleProduct> callback) {
        // Two tokened calls run in a row: first the product list, then an eligibility check for
        // its first product, whose answer goes straight to the callback.
        enqueueWithToken(bearer -> service().getProductFreeTrial(bearer), new ApiCallback<List<GoogleProduct>>() {
            @Override
            public void onSuccess(Call<List<GoogleProduct>> call, Response<List<GoogleProduct>> response) {
                List<GoogleProduct> products = response.body();
                // A null or empty list is reported as a success with a null body rather than as an
                // error.
                if (products == null || products.isEmpty()) {
                    callback.onSuccess(null, Response.success((GoogleProduct) null));
                    return;
                }
                final GoogleProduct product = products.get(0);
                // The device's language code, such as "en", and the product's type go with the
                // eligibility check.
                enqueueWithToken(bearer -> service().checkEligibleFreeTrial(bearer, product.getProdId(),
                        Locale.getDefault().getLanguage(), product.getProdType()), callback);
            }

            @Override
            public void onError(Call<List<GoogleProduct>> call, Throwable t, ApiErrorResponse errorResponse) {
                // A failure of the list call is passed on with a null Call, since the callback's
                // type differs from the list call's.
                callback.onError(null, t, errorResponse);
            }
        });
    }

    /**
     * Gets the stream's request parameter for the song, then the stream's request data, whose raw
     * body goes to the callback.
     */
    public static void requestStreamingParams(final int songId, final String bitRate, final String codecTypeCd,
                                              final String sourceType, final String sourceValue,
                                              final String smartShuffleId, final String playbackType,
                                              final String themaId, final String channelCd, final String deviceId,
                                              final String deviceType, final ApiCallback<ResponseBody> callback) {
        // Two tokened calls run in a row: the first gets a param for the song and its source
        // fields, and the second sends that param with the stream options.
        enqueueWithToken(bearer -> service().getStreamingRequestParam(bearer, songId, sourceType, sourceValue,
                smartShuffleId, playbackType, themaId, channelCd), new ApiCallback<StreamingRequestParam>() {
            @Override
            public void onSuccess(Call<StreamingRequestParam> call, Response<StreamingRequestParam> response) {
                final String param = response.body() != null ? response.body().getParam() : null;
                // The access token also goes as a plain argument beside the bearer header, and the
                // second call's answer, success or error, goes to the callback unchanged.
                enqueueWithToken(bearer -> service().getStreamingRequestData(bearer, null, param, bitRate,
                        codecTypeCd, channelCd, deviceId, deviceType, getAccessToken()), callback);
            }

            @Override
            public void onError(Call<StreamingRequestParam> call, Throwable t, ApiErrorResponse errorResponse) {
                // A failure of the first call skips the second and reaches the callback with a
                // null Call.
                callback.onError(null, t, errorResponse);
            }
        });
    }

    public static void syncPlaylist(int playlistId, ApiCallback<String> callback) {
        enqueueWithToken(bearer -> service().syncPlaylist(playlistId), callback);
    }

    public static void getOverlays(ApiCallback<List<OverlayModel>> callback) {
        // The client name comes from the session store, defaulting to MelOnHelper.CLIENT_NAME when
        // none was saved; "CH0020" is sent as given.
        String clientId = SessionManager.getInstance().getString("mapi_cname", MelOnHelper.CLIENT_NAME);
        enqueueWithToken(bearer -> service().getOverlayList(bearer, clientId, "CH0020"), callback);
    }

    public static void fetchSplashscreenConfig(final SplashscreenListener listener) {
        // No token is needed; a non-2xx answer, an empty body and a transport failure all end in
        // onConfigFailed, which carries no reason.
        service().getSplashscreenConfig().enqueue(new Callback<SplashscreenConfig>() {
            @Override
            public void onResponse(Call<SplashscreenConfig> call, Response<SplashscreenConfig> response) {
                if (response.isSuccessful() && response.body() != null) {
                    listener.onConfigLoaded(response.body());
                } else {
                    listener.onConfigFailed();
                }
            }

            @Override
            public void onFailure(Call<SplashscreenConfig> call, Throwable t) {
                listener.onConfigFailed();
            }
        });
    }

    public static void fetchBannerPremium(String bannerType, ResponseListener<BannerPremium> listener) {
        // The ResponseListener calls go through withToken, so they get plain Retrofit callbacks
        // and must check response.isSuccessful() themselves.
        withToken(listener, bearer -> service().getBannerUpgradePremium(bearer, bannerType));
    }

    public static void fetchRadioDetail(int radioId, ResponseListener<RadioModel> listener) {
        // The device's time-zone id, such as Asia/Jakarta, goes with the radio request.
        withToken(listener, bearer -> service().getRadioDetail(bearer, radioId, TimeZone.getDefault().getID()));
    }

    public static void fetchTrafficChecker(ResponseListener<TrafficChecker> listener) {
        // The user id is read from the preferences when the call is built, after the token step.
        withToken(listener, bearer -> service().getListTrafficDeviceConnected(bearer,
                LMApplication.getInstance().getUserId()));
    }

    public static void closeSocketConnection(Devices devices, ResponseListener<Object> listener) {
        // The bearer token is the same, but the call goes to the socket service rather than the
        // main one.
        withToken(listener, bearer -> NetworkClients.createSocketService(ApiInterface.class)
                .postCloseConnection(bearer, devices, LMApplication.getInstance().getUserId()));
    }

    public static void shortenLink(String url, ResponseListener<LangitApi> listener) {
        // No token is used: the link service gets a null first argument and the url.
        NetworkClients.createLangService(ApiInterface.class).shortenLink(null, url).enqueue(listener);
    }

    public static void stbAuthenticate(ResponseListener<StbAuthenticateSuccess> listener) {
        // No bearer token is used; the request carries a new StbAuthenticateBody with whatever its
        // constructor fills in.
        NetworkClients.createStbService(ApiInterface.class).stbAuthenticate(new StbAuthenticateBody()).enqueue(listener);
    }

    /**
     * Sends the call once the token is in place; a token failure reaches the listener as the
     * call's failure.
     */
    public static <T> void withToken(final ResponseListener<T> listener, final TokenedCall<T> tokenedCall) {
        refreshAccessToken(new ApiCallback<AuthToken>() {
            @Override
            public void onSuccess(Call<AuthToken> call, Response<AuthToken> response) {
                // The listener gets Retrofit's own onResponse and onFailure for the real call,
                // with no error parsing.
                tokenedCall.create(bearer()).enqueue(listener);
            }

            @Override
            public void onError(Call<AuthToken> call, Throwable t, ApiErrorResponse errorResponse) {
                // A token failure reaches the listener as onFailure with a null Call; when no
                // throwable was given, the error response's message is wrapped in an IOException.
                listener.onFailure(null, t != null ? t : new IOException(errorResponse.getMessage()));
            }
        });
    }
}
