package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The network half of the HTTP cache: a successful answer to a GET is marked cacheable for
 * MAX_AGE_SECONDS, so the HTTP cache keeps it for ForceCacheInterceptor to serve offline. Paths in
 * NetworkClients.NO_CACHE_PATHS (matched as substrings), and answers whose server says not to cache
 * them (no-cache, no-store), stay as the server sent them.
 */
public class CacheNetworkInterceptor implements Interceptor {
    public static final int MAX_AGE_SECONDS = 60;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (!"GET".equals(chain.request().method()) || !response.isSuccessful()
                || response.cacheControl().noCache() || response.cacheControl().noStore()) {
            return response;
        }
        String path = chain.request().url().encodedPath();
        for (String noCachePath : NetworkClients.NO_CACHE_PATHS) {
            if (path.contains(noCachePath)) {
                return response;
            }
        }
        return response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", "public, max-age=" + MAX_AGE_SECONDS)
                .build();
    }
}
