/*
 * OkHttp interceptor that, when the device has no network connection, rewrites requests so they
 * are answered only from the cache, accepting entries up to one day stale, unless the URL path
 * contains an entry of NetworkClients.NO_CACHE_PATHS. It then proceeds with the chain and turns
 * every failure into an IOException. An NPE raised from okhttp3.Cache$Entry.readCertificateList
 * anywhere in the cause chain becomes CorruptedCacheException, IOExceptions are logged and
 * rethrown, and any other exception is wrapped in a new IOException. Callers can catch
 * CorruptedCacheException to tell a damaged cache apart from ordinary network errors.
 */
package com.obdato.musik.connection.retrofit.api;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.DeviceUtils;
import unnamed.Logger;
import unnamed.NetworkClients;

public class ForceCacheInterceptor implements Interceptor {

    public static final String TAG = "ForceCacheInterceptor";

    public static final String CORRUPTED_CACHE_TAG = "CORRUPTED_OKHTTP_CACHE";

    /**
     * Extends IOException so it can leave intercept, which may only throw IOException, while
     * callers can still tell it apart.
     */
    public static class CorruptedCacheException extends IOException {
        public CorruptedCacheException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request requestToProcess = originalRequest;

        if (!DeviceUtils.hasNetworkConnection()) {
            boolean shouldForceCache = true;
            List<String> noCachePaths = NetworkClients.NO_CACHE_PATHS;
            if (noCachePaths != null) {
                for (String noCachePath : noCachePaths) {
                    // Substring match on the encoded path: an entry "/user" also matches
                    // "/api/user/profile". Null entries are skipped and the first match ends the
                    // loop.
                    if (noCachePath != null && originalRequest.url().encodedPath().contains(noCachePath)) {
                        shouldForceCache = false;
                        Logger.debug(TAG, "Network unavailable, but caching is disabled for this URL: " + originalRequest.url().encodedPath());
                        break;
                    }
                }
            }

            if (shouldForceCache) {
                Logger.debug(TAG, "Network unavailable, forcing cache for: " + originalRequest.url().encodedPath());
                // With onlyIfCached OkHttp does not touch the network; a cached response up to one
                // day past expiry is returned, otherwise OkHttp answers with a 504.
                requestToProcess = originalRequest.newBuilder()
                        .cacheControl(new CacheControl.Builder().onlyIfCached().maxStale(1, TimeUnit.DAYS).build())
                        .build();
            }
        }

        try {
            return chain.proceed(requestToProcess);
        } catch (Exception e) { // Catch broader exceptions, including NPE and IOExceptions
            // An NPE thrown from Cache$Entry.readCertificateList means the on-disk cache is corrupted
            for (Throwable t = e; t != null; t = t.getCause()) {
                if (t instanceof NullPointerException &&
                        t.getStackTrace() != null && t.getStackTrace().length > 0 &&
                        "okhttp3.Cache$Entry".equals(t.getStackTrace()[0].getClassName()) &&
                        "readCertificateList".equals(t.getStackTrace()[0].getMethodName())) {

                    Logger.errorWithCause(TAG, "Corrupted OkHttp cache detected (NPE in readCertificateList) during chain.proceed() for URL: " + originalRequest.url(), e);
                    throw new CorruptedCacheException("Corrupted OkHttp cache detected for URL: " + originalRequest.url(), e);
                }
            }

            // Plain I/O failures, such as timeouts or a cache miss with the network down, keep
            // their original type.
            if (e instanceof IOException) {
                Logger.warnWithCause(TAG, "IOException during chain.proceed() for URL: " + originalRequest.url(), e);
                throw (IOException) e;
            }

            Logger.errorWithCause(TAG, "Unexpected exception during chain.proceed() for URL: " + originalRequest.url(), e);
            // The original exception stays as the cause, and runtime errors become the IOException
            // type intercept is declared to throw.
            throw new IOException("Unexpected error during network operation. URL: " + originalRequest.url(), e);
        }
    }
}
