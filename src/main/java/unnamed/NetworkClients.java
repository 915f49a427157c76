/*
 * Builds and hands out the OkHttp clients and Retrofit instances for each backend, plus helpers
 * that turn error bodies into messages. Most backends get a lazily built Retrofit that is kept in
 * a static field and reused. The main API and the mapi API instead build a fresh client and
 * Retrofit on every call and overwrite baseClient/baseRetrofit or mapiClient/mapiRetrofit. Clients
 * that cache share one disk cache from getSharedHttpCache, which clearHttpCache empties. The many
 * createService variants differ only in how they pick a token and the retry, logging and cache
 * switches before they reach createMapiRetrofit or createRetrofit.
 */
package unnamed;

import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ForceCacheInterceptor;
import com.obdato.musik.model.StbError;
import com.lorvidor.langitmusik.R;

import core.base.BaseApplication;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class NetworkClients {

    public static final String TAG = "qd";

    public static final String BASE_URL = "https://api.music-app.example/";
    public static final String PELDAVIK_URL = "https://api.peldavik.com/api/v2.1/rest/";
    public static final String OAUTH_URL = "https://apigw.partner-gateway.example:7777/gateway/partner-auth/1.0/oauth/";
    public static final String STB_URL = "https://stb.music-app.example/";
    public static final String MUSIXMATCH_URL = "https://api.musixmatch.com";
    public static final String LANG_URL = "https://shortlink.example";
    public static final String PLAY_URL = "https://play.music-app.example";
    public static final String SOCKET_URL = "https://socket-svc.music-app.example";
    /**
     * Read once from Firebase Remote Config when the class initializes; values fetched later never
     * reach this field, and the mapi services are built against whatever it held then.
     */
    public static final String MAPI_URL = FirebaseRemoteConfig.getInstance().getString("mapi_url");

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the most the shared disk cache may hold before OkHttp
     * evicts entries.
     */
    public static final int CACHE_SIZE_BYTES = 10 * 1024 * 1024; // 10 MB cache

    /**
     * mapiRetrofit and mapiClient, like baseRetrofit and baseClient, hold only the most recent
     * build, because createMapiRetrofit and createRetrofit replace them on every call.
     */
    public static Retrofit mapiRetrofit = null;
    public static OkHttpClient mapiClient = null;
    public static Retrofit baseRetrofit = null;
    public static OkHttpClient baseClient = null;
    /**
     * The remaining Retrofit and client fields stay null until their getter first runs, and then
     * keep that single instance.
     */
    public static Retrofit peldavikRetrofit = null;
    public static OkHttpClient peldavikClient = null;
    public static Retrofit oauthRetrofit = null;
    public static Retrofit stbRetrofit = null;
    public static Retrofit musixRetrofit = null;
    public static Retrofit langRetrofit = null;
    public static Retrofit playRetrofit = null;
    public static Retrofit socketRetrofit = null;
    public static OkHttpClient defaultClient = null;
    public static OkHttpClient playClient = null;

    public static final List<String> NO_CACHE_PATHS = Arrays.asList(
            "/user",
            "/login",
            "/coin",
            "/comment",
            "/token",
            "/stmsdc"
    );

    /**
     * Built on the first call and reused; it uses the default client and parses bodies with Gson
     * only.
     */
    public static Retrofit getOauthRetrofit() {
        if (oauthRetrofit == null) {

            oauthRetrofit = new Retrofit.Builder()
                    .baseUrl(OAUTH_URL)
                    .client(getDefaultClient())
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .build();
        }

        return oauthRetrofit;
    }

    /**
     * Builds a new client on every call and stores it in mapiClient. Application interceptors run
     * in the order added: logging, then ForceCacheInterceptor, then the auth header.
     * CacheNetworkInterceptor runs only on requests that reach the network.
     */
    public static OkHttpClient buildMapiClient(String token) {

        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();

        okBuilder.connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS);

        // Add HTTP logging interceptor
        okBuilder.addInterceptor(createLoggingInterceptor());

        // Add HTTP caching
        okBuilder.cache(getSharedHttpCache());
        okBuilder.addNetworkInterceptor(new CacheNetworkInterceptor());
        okBuilder.addInterceptor(new ForceCacheInterceptor());

        // A null or empty token adds no auth interceptor, so requests go out without an
        // Authorization header.
        if (!TextUtils.isEmpty(token)) {
            okBuilder.addInterceptor(new AuthInterceptor(token));
        }

        mapiClient = okBuilder.build();
        return mapiClient;
    }

    /**
     * Every call builds a new Retrofit against MAPI_URL with a new client for this token, and
     * overwrites mapiRetrofit.
     */
    public static Retrofit createMapiRetrofit(String token) {

        return mapiRetrofit = new Retrofit.Builder()
                .baseUrl(MAPI_URL)
                .client(buildMapiClient(token))
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();
    }

    /**
     * Scalars is registered before Gson, and Retrofit uses the first factory that accepts a type,
     * so String and primitive bodies stay raw while other types go through Gson.
     */
    public static Retrofit getMusixmatchRetrofit() {

        if (musixRetrofit == null) {

            musixRetrofit = new Retrofit.Builder()
                    .baseUrl(MUSIXMATCH_URL)
                    .client(getDefaultClient())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .build();
        }

        return musixRetrofit;
    }

    /**
     * Uses the play client, which has timeouts and logging but none of the cache interceptors.
     */
    public static Retrofit getPlayRetrofit() {

        if (playRetrofit == null) {

            playRetrofit = new Retrofit.Builder()
                    .baseUrl(PLAY_URL)
                    .client(getPlayClient())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .build();
        }

        return playRetrofit;
    }

    /**
     * Built once. Every request on this client gets two SDK headers, and their values are read
     * from the application instance on each request, not when the client is built.
     */
    public static OkHttpClient getPeldavikClient() {

        if (peldavikClient == null) {

            OkHttpClient.Builder okBuilder = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS);

            // Add HTTP logging interceptor
            okBuilder.addInterceptor(createLoggingInterceptor());

            // Add SDK credentials
            okBuilder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();

                    // Request customization: add request headers
                    Request.Builder requestBuilder = original.newBuilder()
                            .addHeader("PELDAVIK-SDK-SECRET", LMApplication.getInstance().getApiKey())
                            .addHeader("PELDAVIK-SDK-APP-ID", LMApplication.getInstance().getProjectId());

                    // addHeader appends rather than replaces, so a request that already carries
                    // these headers would send both values.
                    return chain.proceed(requestBuilder.build());
                }
            });

            peldavikClient = okBuilder.build();
        }

        return peldavikClient;
    }

    /**
     * Built once on the SDK-header client above, so the header interceptor applies to every
     * service created from it.
     */
    public static Retrofit getPeldavikRetrofit() {

        if (peldavikRetrofit == null) {

            peldavikRetrofit = new Retrofit.Builder()
                    .baseUrl(PELDAVIK_URL)
                    .client(getPeldavikClient())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .build();
        }

        return peldavikRetrofit;
    }

    /**
     * Shared by four of the lazily built Retrofits; it is built once with 10-second timeouts,
     * logging and both cache interceptors.
     */
    public static OkHttpClient getDefaultClient() {

        if (defaultClient == null) {

            OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
            okBuilder.connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS);

            // Add HTTP logging interceptor
            okBuilder.addInterceptor(createLoggingInterceptor());

            // Add caching interceptors
            okBuilder.addNetworkInterceptor(new CacheNetworkInterceptor());
            okBuilder.addInterceptor(new ForceCacheInterceptor());

            defaultClient = okBuilder.build();
        }

        return defaultClient;
    }

    /**
     * Client for the play and socket Retrofits: timeouts and logging only, with no cache or auth
     * interceptors.
     */
    public static OkHttpClient getPlayClient() {

        if (playClient == null) {

            OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
            okBuilder.connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS);

            // Add HTTP logging interceptor
            okBuilder.addInterceptor(createLoggingInterceptor());

            playClient = okBuilder.build();
        }

        return playClient;
    }

    /**
     * Shares playClient with getPlayRetrofit, so both use one connection pool and the same
     * timeouts.
     */
    public static Retrofit getSocketRetrofit() {

        if (socketRetrofit == null) {

            socketRetrofit = new Retrofit.Builder()
                    .baseUrl(SOCKET_URL)
                    .client(getPlayClient())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .build();
        }

        return socketRetrofit;
    }

    /**
     * Built once; parseStbError reuses its Gson converter to read error bodies.
     */
    public static Retrofit getStbRetrofit() {

        if (stbRetrofit == null) {

            stbRetrofit = new Retrofit.Builder()
                    .baseUrl(STB_URL)
                    .client(getDefaultClient())
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .build();
        }

        return stbRetrofit;
    }

    public static Retrofit getLangRetrofit() {

        if (langRetrofit == null) {

            langRetrofit = new Retrofit.Builder()
                    .baseUrl(LANG_URL)
                    .client(getDefaultClient())
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .build();
        }

        return langRetrofit;
    }

    /**
     * Each call runs createRetrofit, which builds a new base client and Retrofit and overwrites
     * baseClient and baseRetrofit, just to obtain the Gson converter for ApiErrorResponse.
     */
    public static ApiErrorResponse parseError(retrofit2.Response<?> response) {

        Converter<ResponseBody, ApiErrorResponse> converter =
                createRetrofit("", false, false, false).responseBodyConverter(ApiErrorResponse.class, new Annotation[0]);

        ApiErrorResponse error;

        try {
            // Any exception in this block, whether from the converter or from reading the message,
            // falls to the fallback below instead of reaching the caller.
            error = converter.convert(response.errorBody());

            // A parsed body with an empty message still gets the generic server-error text.
            if (TextUtils.isEmpty(error.getMessage())) {
                error.setMessage(BaseApplication.getAppContext().getString(R.string.server_error));
            }

            return error;
        } catch (Exception e) {
            error = new ApiErrorResponse();

            // The fallback tells a missing network apart from other failures: offline gives the
            // internet-unavailable text, and online gives the server-error text.
            if (!DeviceUtils.hasNetworkConnection()) {
                error.setMessage(BaseApplication.getAppContext().getString(R.string.error_internet_unavailable_title));
            } else {
                error.setMessage(BaseApplication.getAppContext().getString(R.string.server_error));
            }

            return error;
        }
    }

    /**
     * Picks the text to show for a failed response: a status of "500" wins over any message, then
     * a non-empty message, then getErrorMessage. A conversion failure replaces the body with an
     * ApiErrorResponse whose message is the server-error text.
     */
    public static String getErrorMessage(retrofit2.Response<?> response) {

        Converter<ResponseBody, ApiErrorResponse> converter =
                createRetrofit("", false, false, false).responseBodyConverter(ApiErrorResponse.class, new Annotation[0]);

        ApiErrorResponse error;

        try {
            error = converter.convert(response.errorBody());
        } catch (Exception e) {
            error = new ApiErrorResponse();
            error.setMessage(BaseApplication.getAppContext().getString(R.string.server_error));
        }

        // The status is compared as a string, so a status of "500" returns the server-error text
        // even when the body has its own message.
        if (!TextUtils.isEmpty(error.getStatus()) && error.getStatus().equalsIgnoreCase("500")) {
            return BaseApplication.getAppContext().getString(R.string.server_error);
        }

        if (!TextUtils.isEmpty(error.getMessage())) {
            return error.getMessage();
        }

        return error.getErrorMessage();
    }

    /**
     * Only IOException is caught. An unreadable body gives an empty StbError, while other runtime
     * exceptions from the converter reach the caller.
     */
    public static StbError parseStbError(retrofit2.Response<?> response) {
        Converter<ResponseBody, StbError> converter = getStbRetrofit().responseBodyConverter(StbError.class, new Annotation[0]);
        StbError error;

        try {
            error = converter.convert(response.errorBody());
        } catch (IOException e) {
            return new StbError();
        }

        return error;
    }

    /**
     * Each call builds a new mapi client and Retrofit, so services made earlier keep their own
     * token while the fields point to the newest.
     */
    public static <T> T createMapiService(Class<T> clazz, String token) {
        return createMapiRetrofit(token).create(clazz);
    }

    public static <T> T createPeldavikService(Class<T> clazz) {
        return getPeldavikRetrofit().create(clazz);
    }

    /**
     * The call runs createService, then createServiceWithBasicAuth(null, null), then
     * createServiceWithToken(null), then createMapiService, so the result talks to MAPI_URL with
     * caching and no Authorization header.
     */
    public static <S> S createService(Class<S> serviceClass) {
        return createServiceWithBasicAuth(serviceClass, null, null);
    }

    public static <S> S createServiceWithToken(Class<S> serviceClass, String token) {
        return createMapiService(serviceClass, token);
    }

    /**
     * Basic auth needs both username and password to be non-null; Credentials.basic turns them
     * into a "Basic ..." header value that becomes the token. If either is null, the service gets
     * no auth header.
     */
    public static <S> S createServiceWithBasicAuth(Class<S> serviceClass, String username, String password) {
        if (username != null && password != null) {
            String authToken = Credentials.basic(username, password);
            return createServiceWithToken(serviceClass, authToken);
        } else {
            return createServiceWithToken(serviceClass, null);
        }
    }

    /**
     * Unlike createService, this goes through createRetrofit, so it targets BASE_URL rather than
     * MAPI_URL.
     */
    public static <S> S createServiceNoCache(Class<S> serviceClass) {
        return createServiceWithBasicNoCache(serviceClass, null, null);
    }

    /**
     * Routes to createServiceWithRetrofit with retry, logging and caching off.
     */
    public static <S> S createServiceWithBasicNoCache(Class<S> serviceClass, String username, String password) {
        if (username != null && password != null) {
            String authToken = Credentials.basic(username, password);
            return createServiceWithRetrofit(serviceClass, authToken, false, false, false);
        } else {
            return createServiceWithRetrofit(serviceClass, null, false, false, false);
        }
    }

    /**
     * Retry and the extra LogInterceptor are always off here; only caching is chosen by the
     * caller.
     */
    public static <S> S createServiceWithBasicOptions(Class<S> serviceClass,
                                                      String username,
                                                      String password,
                                                      boolean enableCache) {
        if (username != null && password != null) {
            String authToken = Credentials.basic(username, password);
            return createServiceWithRetrofit(serviceClass, authToken, false, false, enableCache);
        } else {
            return createServiceWithRetrofit(serviceClass, null,  false, false, enableCache);
        }
    }

    /**
     * Caching is always on along this path, because createServiceWithCache passes true to
     * createRetrofit.
     */
    public static <S> S createServiceWithTokenOptions(Class<S> serviceClass,
                                                      String username,
                                                      String password,
                                                      boolean enableRetry,
                                                      boolean enableLogging) {
        if (username != null && password != null) {
            String authToken = Credentials.basic(username, password);
            return createServiceWithCache(serviceClass, authToken, enableRetry, enableLogging);
        } else {
            return createServiceWithCache(serviceClass, null,  enableRetry, enableLogging);
        }
    }

    /**
     * The fully configurable form; the other BASE_URL variants fix some of these switches and
     * reach the same createRetrofit.
     */
    public static <S> S createServiceWithAllOptions(Class<S> serviceClass,
                                                       String username,
                                                       String password,
                                                       boolean enableRetry,
                                                       boolean enableLogging,
                                                       boolean enableCache) {
        if (username != null && password != null) {
            String authToken = Credentials.basic(username, password);
            return createServiceWithRetrofit(serviceClass, authToken, enableRetry, enableLogging, enableCache);
        } else {
            return createServiceWithRetrofit(serviceClass, null,  enableRetry, enableLogging, enableCache);
        }
    }

    public static <T> T createServiceWithCache(Class<T> serviceClass,
                                               String token,
                                               boolean enableRetry,
                                               boolean enableLogging) {

        return createRetrofit(token, enableRetry, enableLogging, true).create(serviceClass);
    }

    public static <T> T createServiceWithRetrofit(Class<T> serviceClass,
                                                String token,
                                                boolean enableRetry,
                                                boolean enableLogging,
                                                boolean enableCache) {

        return createRetrofit(token, enableRetry, enableLogging, enableCache).create(serviceClass);
    }

    /**
     * No credentials and no LogInterceptor; caching is on and retry is as given.
     */
    public static <S> S createCachedService(Class<S> serviceClass, boolean enableRetry) {
        return createServiceWithTokenOptions(serviceClass, null, null, enableRetry, false);
    }

    public static <S> S createCachedServiceWithLogging(Class<S> serviceClass,
                                               boolean enableRetry,
                                               boolean enableLogging) {
        return createServiceWithTokenOptions(serviceClass, null, null, enableRetry, enableLogging);
    }

    /**
     * No credentials; all three switches come from the caller.
     */
    public static <S> S createCachedServiceWithAll(Class<S> serviceClass,
                                                       boolean enableRetry,
                                                       boolean enableLogging,
                                                       boolean enableCache) {
        return createServiceWithAllOptions(serviceClass, null, null, enableRetry, enableLogging, enableCache);
    }

    public static <T> T createOauthService(Class<T> clazz) {
        return getOauthRetrofit().create(clazz);
    }

    public static <T> T createLangService(Class<T> clazz) {
        return getLangRetrofit().create(clazz);
    }

    public static <T> T createMusixmatchService(Class<T> clazz) {
        return getMusixmatchRetrofit().create(clazz);
    }

    public static <T> T createPlayService(Class<T> clazz) {
        return getPlayRetrofit().create(clazz);
    }

    public static <T> T createSocketService(Class<T> clazz) {
        return getSocketRetrofit().create(clazz);
    }

    public static <T> T createStbService(Class<T> clazz) {
        return getStbRetrofit().create(clazz);
    }

    public static <S> S create(Class<S> serviceClass) {
        return createService(serviceClass);
    }

    public static void clearCache() {
        clearHttpCache();
    }

    /**
     * Only acts when the http_cache directory exists. It evicts through the shared Cache, creating
     * that Cache if needed, and then passes the directory to AppUtil.deleteRecursively. Any
     * failure is logged at debug level and swallowed.
     */
    public static void clearHttpCache() {
        try {
            File cacheDirectory = new File(BaseApplication.getAppContext().getCacheDir(), "http_cache");
            if (cacheDirectory.exists()) {
                final Cache cache = getSharedHttpCache();
                cache.evictAll();

                // Also delete cache files
                AppUtil.deleteRecursively(cacheDirectory);
            }
        } catch (Exception exception) {
            Logger.debug(TAG , exception.getLocalizedMessage());
        }
    }

    /**
     * Each call makes a new Cache on the same http_cache directory; getSharedHttpCache calls it
     * only while no shared instance exists, so all caching clients share one instance.
     */
    public static Cache createHttpCache() {
        final File cacheDirectory = new File(BaseApplication.getAppContext().getCacheDir(), "http_cache");
        return new Cache(cacheDirectory, CACHE_SIZE_BYTES);
    }

    private static Cache sharedHttpCache = null;

    /**
     * Synchronized so that concurrent first calls cannot create two Cache objects for one
     * directory.
     */
    private static synchronized Cache getSharedHttpCache() {
        if (sharedHttpCache == null) {
            sharedHttpCache = createHttpCache();
        }
        return sharedHttpCache;
    }

    /**
     * Builds a new client per call and stores it in baseClient. Application interceptors run in
     * this order: auth, force-cache, retry, the logging interceptor, then LogInterceptor. As a
     * result, retries already carry the Authorization header and every attempt passes through the
     * loggers.
     */
    public static OkHttpClient buildClient(String token, boolean enableRetry, boolean enableLogging, boolean enableCache) {

        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        okBuilder.connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS);

        if (!TextUtils.isEmpty(token)) {
            okBuilder.addInterceptor(new AuthInterceptor(token));
        }

        if (enableCache) {
            // Add HTTP caching
            okBuilder.cache(getSharedHttpCache());
            // ForceCacheInterceptor is an application interceptor and runs on every call;
            // CacheNetworkInterceptor runs only when a request actually goes to the network.
            okBuilder.addInterceptor(new ForceCacheInterceptor());
            okBuilder.addNetworkInterceptor(new CacheNetworkInterceptor());
        }

        if (enableRetry) {
            // Add retry interceptor
            okBuilder.addInterceptor(new RetryInterceptor());
        }

        // Add HTTP logging interceptor
        okBuilder.addInterceptor(createLoggingInterceptor());

        if (enableLogging) {
            okBuilder.addInterceptor(new LogInterceptor());
        }

        baseClient = okBuilder.build();
        return baseClient;
    }

    /**
     * Builds a new Retrofit against BASE_URL on each call and replaces baseRetrofit; Scalars comes
     * before Gson, as in the lazily built ones.
     */
    public static Retrofit createRetrofit(String token, boolean enableRetry, boolean enableLogging, boolean enableCache) {

        baseRetrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(buildClient(token, enableRetry, enableLogging, enableCache))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();

        return baseRetrofit;
    }

    public static HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // The level is NONE, so this interceptor passes requests through without writing any log
        // lines. Every client here gets its logger from this method, so raising the level affects
        // all of them.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        return loggingInterceptor;
    }

    // Helper for adding auth token to the request header
    public static class AuthInterceptor implements Interceptor {

        public String token;

        public AuthInterceptor(String token) {
            this.token = token;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request original = chain.request();

            // Request customization: add request headers
            Request request = original;
            // An empty or null token leaves the request untouched. Otherwise header() replaces any
            // Authorization value already on the request rather than adding a second one.
            if (!TextUtils.isEmpty(token)) {
                request = original.newBuilder().header("Authorization", token).build();
            }

            return chain.proceed(request);
        }
    }

    // Retries an unsuccessful request up to three more times
    public static class RetryInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // The first attempt does not count toward the cap of 3, so a request can be sent up to
            // four times; for example, the replies 500, 500, 500, 200 return the 200 on the fourth
            // send.
            Response response = chain.proceed(request);
            int tryCount = 0;
            while (!response.isSuccessful() && tryCount < 3) {
                tryCount++;
                try {
                    // The failed response is closed before the retry so its body and connection
                    // are released.
                    response.close();
                    response = chain.proceed(request);
                } catch (Exception e) {
                    // A network error during a retry is logged with the attempt number and
                    // rethrown, which ends the retries.
                    Logger.debug("intercept", "Request is not successful - " + tryCount);
                    throw e;
                }
            }
            // After the last retry, the final response is returned even if it is still
            // unsuccessful.
            return response;
        }
    }
}
