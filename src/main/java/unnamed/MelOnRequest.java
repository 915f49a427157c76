/*
 * Wraps one HTTP call to a templated endpoint, sends it through the SDK client singleton, and
 * routes the parsed response to a ModelResponseListener. The constructor fixes the URL, a
 * URL-encoded disk-cache key, and a raw query string that is used only for logging; execute then
 * picks the verb. For GET, the request type's cacheDuration decides what the cache does: positive
 * values let a cached body be delivered before the network call, negative values keep the cache as
 * a fallback when the call fails, and zero disables it. Results pass through returnSuccess or
 * returnFailure, which drop them once the linked fragment or dialog is no longer attached.
 */
package unnamed;

import android.app.Dialog;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.obdato.musik.LMApplication;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.ui.SplashActivity;
import com.obdato.musik.ui.album.AlbumFragment;
import com.obdato.musik.ui.artist.ArtistFragment;
import com.obdato.musik.ui.home.HomeDynamicSectionFragment;
import com.obdato.musik.ui.mymusic.MyMusicFragment;
import com.obdato.musik.ui.playlist.PlaylistFragment;
import com.obdato.musik.ui.trending.TrendingTopHitFragment;
import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.data.RequestParams;
import com.lorvidor.sdk.handler.JSONResponseHandler;

import core.base.BaseApplication;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MelOnRequest {

    /**
     * Shared log tag for every message from this class, including the handler and the cache
     * helpers.
     */
    public static final String TAG = "y63";
    public static final String SUCCESS_LOG_PREFIX = "Request onSuccess ";
    public static final String FAILURE_LOG_PREFIX = "Request onFailure ";

    /**
     * Produced by formatting the request type's template with the constructor arguments; it
     * appears in every log line and is passed to the SDK calls.
     */
    public String url;
    /**
     * Prepended to each logInfo and logError message; it stays empty unless the caller is one of
     * the screen types checked in the constructor.
     */
    public String logPrefix = "";
    public RequestParams params;
    public ModelResponseListener linkedView;
    public ApiRequest.RequestType requestSpec;
    /**
     * Built once in the constructor from the URL and the encoded params; loadFromCache,
     * returnFailure, returnSuccess and saveToCache all read or write under this key.
     */
    public String cacheKey;
    /**
     * Unencoded "?k=v&..." suffix, read only by fullRequestKey for the timing log; it is empty
     * when there are no params.
     */
    public String queryString;
    /**
     * Becomes true once cached data has been delivered, either by sendGet's cache read or by the
     * failure fallback. It makes returnSuccess skip an identical network body and keeps
     * returnFailure from reporting the error.
     */
    public boolean fromCache;
    /**
     * Set only while returnFailure delivers a cached body, so a failure raised during that
     * delivery (for example the cached body parsing to null) reports the error instead of reading
     * the cache again.
     */
    private boolean readingFallback;


    /**
     * One handler per request. Each success overload turns the body into a string (null becomes
     * empty) and calls returnSuccess with caching allowed; each failure overload forwards the
     * status code and body text to returnFailure.
     */
    public JSONResponseHandler responseHandler = new JSONResponseHandler() {

        // Set in onStart; onFinish subtracts it from the current time to get the duration.
        public long startTime = 0;

        @Override
        public void onStart() {
            super.onStart();
            logInfo("onStart request " + url + " with params: " + params.toString());
            startTime = System.currentTimeMillis();
        }

        @Override
        public void onCancel() {
            super.onCancel();
            logInfo("onCancel request " + url);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            long endTime = System.currentTimeMillis();
            long executionTimeInMillis = endTime - startTime;
            logInfo("onFinish request after (" + executionTimeInMillis + " ms) " + url);

            // Only these three screen types get a timing entry in the file log, and logFinish
            // further limits that entry to GET requests.
            if (linkedView instanceof HomeDynamicSectionFragment)
                logFinish("MAPI - HOME", executionTimeInMillis);
            else if (linkedView instanceof MyMusicFragment)
                logFinish("MAPI - MY MUSIC", executionTimeInMillis);
            else if (linkedView instanceof TrendingTopHitFragment)
                logFinish("MAPI - TRENDING", executionTimeInMillis);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            super.onSuccess(statusCode, headers, responseString);

            logInfo(SUCCESS_LOG_PREFIX + url + " with STRING response" + responseString);
            returnSuccess(responseString, true);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);

            String jsonString;
            if (response != null)
                jsonString = response.toString();
            else
                jsonString = "";

            logInfo(SUCCESS_LOG_PREFIX + url + " with JSONObject response" + jsonString);
            returnSuccess(jsonString, true);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
            super.onSuccess(statusCode, headers, response);

            String arrayString;
            if (response != null)
                arrayString = response.toString();
            else
                arrayString = "";

            logInfo(SUCCESS_LOG_PREFIX + url + " with JSONArray response" + arrayString);
            returnSuccess(arrayString, true);
        }


        @Override
        public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable e) {
            super.onFailure(statusCode, headers, errorResponse, e);

            logError(FAILURE_LOG_PREFIX + " (" + statusCode + ") " + url + " with STRING response" + errorResponse);
            returnFailure(statusCode, errorResponse);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            super.onFailure(statusCode, headers, throwable, errorResponse);

            String jsonString;
            if (errorResponse != null)
                jsonString = errorResponse.toString();
            else
                jsonString = "";

            logError(FAILURE_LOG_PREFIX + " (" + statusCode + ") " + url + " with JSONObject response" + jsonString);
            returnFailure(statusCode, jsonString);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
            super.onFailure(statusCode, headers, throwable, errorResponse);

            String arrayString;
            if (errorResponse != null)
                arrayString = errorResponse.toString();
            else
                arrayString = "";

            logError(FAILURE_LOG_PREFIX + "(" + statusCode + ") " + url + " with JSONArray response" + arrayString);
            returnFailure(statusCode, arrayString);
        }

        @Override
        public void onProgress(long bytesWritten, long totalSize) {
        }
    };


    public MelOnRequest(ApiRequest.RequestType model, Object[] args, RequestParams params, ModelResponseListener caller) {
        requestSpec = model;
        // The args must match the template's placeholders in count and order; for example, a
        // template "/album/%s" with {"42"} gives "/album/42".
        url = String.format(model.urlTemplate(), args);
        this.params = params;
        cacheKey = buildCacheKey(url, params);
        linkedView = caller;

        // Screen types are tested in this order and the first match sets the prefix; any other
        // caller, or null, keeps the empty prefix.
        if (caller instanceof HomeDynamicSectionFragment)
            logPrefix = "HOME: ";
        else if (caller instanceof MyMusicFragment)
            logPrefix = "MY MUSIC: ";
        else if (caller instanceof PlaylistFragment)
            logPrefix = "PLAYLIST: ";
        else if (caller instanceof AlbumFragment)
            logPrefix = "ALBUM: ";
        else if (caller instanceof ArtistFragment)
            logPrefix = "ARTIST: ";
        else if (caller instanceof SplashActivity)
            logPrefix = "SPLASH: ";

        // Builds the query in map iteration order without URL encoding, unlike buildCacheKey; for
        // example, {q: "a b"} gives "?q=a b" here but "?q=a+b" in the cache key.
        StringBuilder builder = new StringBuilder();
        if(params != null && params.getParamsMap() != null) {
            boolean isFirst = true;
            for (Map.Entry<String, String> entry : params.getParamsMap().entrySet()) {
                if (isFirst) {
                    builder.append("?");
                    builder.append(entry.getKey());
                    builder.append("=");
                    builder.append(entry.getValue());
                    isFirst = false;
                }
                else {
                    builder.append("&");
                    builder.append(entry.getKey());
                    builder.append("=");
                    builder.append(entry.getValue());
                }
            }
        }
        queryString = builder.toString();

    }

    /**
     * A Fragment counts as detached when isAdded is false, and a Dialog when it is not showing;
     * any other listener type, including null, counts as attached. The reason is logged before
     * returning true.
     */
    public final boolean isViewDetached() {
        if (linkedView instanceof Fragment) {
            Fragment fragment = (Fragment) linkedView;
            if (!fragment.isAdded()) {
                logError("linked fragment was detached");
                return true;
            }
        } else if (linkedView instanceof Dialog) {
            Dialog d = (Dialog) linkedView;
            if (!d.isShowing()) {
                logError("linked dialog was dismissed");
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same params and handler as the other verbs, so the result follows the same success
     * and failure path.
     */
    public final void deleteRequest() {
        MelOnSDK.getInstance().deleteJSON(url, params, responseHandler);
    }

    /**
     * A null parse result, or a parse that throws, is reported as a failure with status -1 and an
     * empty body. Any other result type is dropped without a callback. Exceptions thrown by
     * listener callbacks are only logged.
     */
    public void parseAndDeliver(String data) {
        try {
            Object output;
            try {
                output = requestSpec.parser().parse(data);
            } catch (Exception parseEx) {
                Logger.error(TAG, "do Parse data");
                returnFailure(-1, "");
                return;
            }
            if (output == null) {
                returnFailure(-1, "");
                return;
            }

            // With no listener, the parsed result is discarded without any callback.
            if (linkedView != null) {

                // Loading is hidden for ContentFragment listeners before any typed callback, even
                // when the result matches none of the types below.
                if (linkedView instanceof ContentFragment) {
                    ((ContentFragment) linkedView).hideLoading();
                }

                // The checks run in this order, so a result matching more than one type reaches
                // only the first matching callback.
                if (output instanceof BaseModel) {
                    linkedView.onModelLoaded(requestSpec, (BaseModel) output);
                } else if (output instanceof BaseModel[]) {
                    linkedView.onModelsLoaded(requestSpec, (BaseModel[]) output);
                } else if (output instanceof PagingList) {
                    linkedView.onPageLoaded(requestSpec, (PagingList) output);
                } else if (output instanceof Map) {
                    linkedView.onMapLoaded(requestSpec, (Map) output);
                }
            }
        } catch (Exception ex) {
            Logger.error(TAG, "do Parse data");
        }
    }

    /**
     * An exception while starting the call is only logged; it is not passed to returnFailure.
     */
    public void execute() {
        try {
            switch (requestSpec.method()) {
                case GET:
                    sendGet();
                    return;
                case POST:
                    sendPost();
                    return;
                case PUT:
                    sendPut();
                    return;
                case DELETE:
                    deleteRequest();
                    return;
                default:
                    logError("Requester: No request method defined");
                    return;
            }
        } catch(Exception ex) {
            Logger.error(TAG, "execute Exception : " + ex.getMessage());
        }
    }

    /**
     * The cache read comes first and may already deliver cached data synchronously. The network
     * request is sent regardless, and returnSuccess later compares its body with the stored one.
     */
    public final void sendGet() {
        fromCache = loadFromCache();
        MelOnSDK.getInstance().getJSON(url, params, responseHandler);
    }

    /**
     * Keys and values are URL-encoded as UTF-8 and joined by '&' in map iteration order; for
     * example, "/s" with {q: "a b"} gives "/s?q=a+b". A non-null but empty map gives "/s?", and an
     * encoding exception falls back to the bare URL.
     */
    public final String buildCacheKey(String url, RequestParams params) {
        String ret = url;
        try {
            if (params != null && params.getParamsMap() != null) {

                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, String> entry : params.getParamsMap().entrySet()) {
                    if (sb.length() > 0) {
                        sb.append('&');
                    }

                    sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                            .append('=')
                            .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }

                return ret + "?" + sb.toString();
            }
        } catch (UnsupportedEncodingException e) {
            Logger.error(TAG, "getCachingKey Exception:" + e.getMessage());
        }

        return ret;
    }

    public final String fullRequestKey() {
        return url + queryString;
    }

    /**
     * Only a parser whose model class name contains the paging list class name can count as
     * paging. With a limit but no offset, a limit above 30 counts as paging (50 yes, 20 no). With
     * an offset and a limit, a limit above 9 counts (10 yes, 9 no). With no limit, the request
     * counts as paging.
     */
    public final boolean isPagingRequest() {
        boolean isPagingClass = requestSpec.parser().modelClass().toString().contains("com.obdato.musik.model.PagingList");

        if (!isPagingClass) {
            return false;
        }

        if (!params.getParams().has("offset") && params.getParams().has("limit")) {
            try {
                return Integer.parseInt(params.getParamsMap().get("limit")) > 30;
            } catch (Exception e) {
                // an unparsable limit falls through to the generic limit check below
                Logger.error(TAG, "isPagingRequest Exception: " + e.getMessage());
            }
        }

        // An unparsable limit here, which also catches a failure in the first branch, is treated
        // as paging.
        if (params.getParams().has("limit")) {
            try {
                return Integer.parseInt(params.getParamsMap().get("limit")) > 9;
            } catch (Exception e) {
                Logger.error(TAG, "isPagingRequest Exception: " + e.getMessage());
                return true;
            }
        }

        return true;
    }

    /**
     * Only positive cache durations read the cache up front. A missing or empty entry, or an
     * IOException on read, returns false and leaves delivery to the network. On a hit, the body is
     * delivered without being saved again.
     */
    public final boolean loadFromCache() {
        if (requestSpec.cacheDuration() > 0) {
            String cacheData = null;

            try {
                cacheData = DiskCacheManager.getInstance(BaseApplication.getAppContext()).getCache().get(cacheKey);
            } catch (IOException e) {
                Logger.error(TAG, "loadCachingdata");
            }

            if (!TextUtils.isEmpty(cacheData)) {
                logInfo("Caching response of request " + url + " exists: " + cacheData);
                returnSuccess(cacheData, false);
                return true;
            }
        }

        return false;
    }

    public final void logInfo(String content) {
        Logger.info(TAG, logPrefix + content);
    }

    public final void logError(String content) {
        Logger.error(TAG, logPrefix + content);
    }

    /**
     * Written only for GET; the entry is tagged with the session tag in brackets and records the
     * duration and the full unencoded request key.
     */
    public final void logFinish(String content, long executionTime) {
        if (requestSpec.method() == ApiRequest.HttpMethod.GET) {
            String userSession = AppUtil.getSessionTag(BaseApplication.getAppContext());

            content = "[" + userSession + "] " + content;
            String executionTimeString = "onFinish request after (" + executionTime + " ms) " + fullRequestKey();

            FileLogger.logWithTag(content, executionTimeString);
        }
    }

    public final void sendPost() {
        MelOnSDK.getInstance().postJSON(url, params, responseHandler);
    }

    public final void sendPut() {
        MelOnSDK.getInstance().putJSON(url, params, responseHandler);
    }

    public final void returnFailure(int statusCode, String response) {

        if (requestSpec.method() == ApiRequest.HttpMethod.GET) {
            // Only negative cache durations use the cache as a failure fallback, and never while a
            // fallback delivery is already running.
            if (requestSpec.cacheDuration() < 0 && !readingFallback) {
                String cacheData = null;
                try {
                    cacheData = DiskCacheManager.getInstance(BaseApplication.getAppContext()).getCache().get(cacheKey);
                } catch (Exception e) {
                    // A failed read is treated like an empty entry, so the error path below runs.
                    cacheData = "";
                    Logger.error(TAG, "returnFail");
                }

                if (!TextUtils.isEmpty(cacheData)) {
                    logInfo("Caching response of request " + url + " exists: " + cacheData);
                    // The flag is cleared in finally even if delivery throws; a failure raised
                    // inside this delivery skips the cache and goes straight to the listener.
                    readingFallback = true;
                    try {
                        returnSuccess(cacheData, false);
                    } finally {
                        readingFallback = false;
                    }
                    // Marks the failure as covered by cached data, so the block below reports
                    // nothing; an earlier successful cache read in sendGet has the same effect.
                    fromCache = true;
                }
            }
        }

        if (!fromCache) {
            if (isViewDetached()) return;
            try {
                // The parser maps the status code and body into the error; parse failures arrive
                // here with status -1 and an empty body.
                ApiErrorResponse error = requestSpec.parser().error(statusCode, response);

                if (linkedView != null) {
                    if (linkedView instanceof ContentFragment) {
                        ((ContentFragment) linkedView).hideLoading();
                    }
                    // For request types flagged to refresh the session, a status code of 0 also
                    // triggers the application refresh before the listener is told.
                    if (requestSpec.refreshesSession() && statusCode == 0) {
                        LMApplication.getInstance().refresh();
                    }
                    linkedView.onFailure(requestSpec, error);
                }
            } catch (Exception ex) {
                Logger.error(TAG, "returnFail2");
                logError(ex.toString());
            }
        }
    }

    /**
     * Network bodies arrive with saveCache true and cached ones with false, so only network bodies
     * are written back.
     */
    public final void returnSuccess(String data, boolean saveCache) {

        String prevData = "";
        if (requestSpec.method() == ApiRequest.HttpMethod.GET && saveCache && !TextUtils.isEmpty(data)) {
            // Negative durations and durations above 1 always save. A duration of exactly 1 saves
            // only non-paging requests; for example, a paging list with limit 50 and no offset is
            // not saved. Zero never saves.
            if (requestSpec.cacheDuration() < 0 || requestSpec.cacheDuration() > 1 || (requestSpec.cacheDuration() == 1 && !isPagingRequest())) {
                try {
                    prevData = DiskCacheManager.getInstance(BaseApplication.getAppContext()).getCache().get(cacheKey);
                } catch (Exception e) {
                    Logger.error(TAG, "returnSuccess");
                }

                saveToCache(data);

                // If the network body equals the stored one and the cached copy was already
                // delivered, the listener is not called again; a changed body is delivered a
                // second time.
                if (data.equals(prevData) && fromCache)
                    return;
            }
        }

        // By this point the body may already be cached, even if the view turns out to be detached
        // and nothing is parsed.
        if (isViewDetached()) {
            return;
        } else {
            parseAndDeliver(data);
        }
    }

    /**
     * Empty bodies are never stored, and a write error is only logged, without affecting delivery.
     */
    public final void saveToCache(String data) {
        if (!TextUtils.isEmpty(data)) {
            logInfo("Save caching response for request " + url + ": " + data);
            try {
                DiskCacheManager.getInstance(BaseApplication.getAppContext()).getCache().put(cacheKey, data);
            } catch (Exception ex) {
                Logger.error(TAG, "saveCachingData");
            }
        }
    }
}
