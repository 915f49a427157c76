/*
 * OkHttp interceptor that passes each request on unchanged, then logs the response, its
 * cacheResponse and its networkResponse before returning it. Either of the last two is null when
 * that source was not used.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheMonitorInterceptor implements Interceptor {
    public static final String TAG = "CacheMonitorInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        Logger.debug(TAG, "response: " + response);
        Logger.debug(TAG, "response cache: " + response.cacheResponse());
        Logger.debug(TAG, "response network: " + response.networkResponse());
        return response;
    }
}
