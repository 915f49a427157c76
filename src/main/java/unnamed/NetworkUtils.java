/*
 * Answers network questions for the app: whether a connection exists and whether offline mode is
 * on, both passed through to DeviceUtils and SessionManager. It also reads the saved genre list
 * response from the shared OkHttp disk cache and labels the current cellular data generation. The
 * genre lookup opens a cache, scans its stored URLs, and serves the first matching entry through a
 * cache-only request before closing the cache. The generation lookup checks permission and the
 * system services, confirms that the active network is cellular, then maps the telephony data
 * network type to "2G", "3G", "4G" or "5G", returning an empty string in every other case.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.Iterator;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkUtils {
    public static final String LOG_TAG = "NetworkUtils";

    public static boolean isNetworkAvailable() {
        return DeviceUtils.hasNetworkConnection();
    }

    public static boolean isOfflineMode() {
        return SessionManager.isOfflineMode();
    }

    /**
     * The body of the last genre list response (api/genre/list) kept in the shared HTTP cache, or
     * null when none is stored. Read from the cache only, never from the network.
     */
    public static String getCachedGenreJson() {
        // A Cache instance is created for each call and always closed in the finally block, even
        // when a match is returned early.
        Cache cache = NetworkClients.createHttpCache();
        try {
            // Walks the URLs of the entries currently stored in the cache.
            Iterator<String> urls = cache.urls();
            while (urls.hasNext()) {
                String url = urls.next();
                // A plain substring test, so any cached URL containing "genre/list", query strings
                // included, counts as a match.
                if (!url.contains("genre/list")) {
                    continue;
                }
                // Each client shares the same cache, so the request below is answered from this
                // cache.
                OkHttpClient client = new OkHttpClient.Builder().cache(cache).build();
                // FORCE_CACHE never touches the network; when the entry cannot be served from the
                // cache, OkHttp answers with an unsuccessful 504 response, and the loop moves on
                // to the next URL.
                Request request = new Request.Builder().url(url).cacheControl(CacheControl.FORCE_CACHE).build();
                // Try-with-resources closes the response, which releases the cached entry
                // snapshot.
                try (Response response = client.newCall(request).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        return response.body().string();
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            Logger.debug(LOG_TAG, "genre cache: " + e.getMessage());
        } finally {
            try {
                cache.close();
            } catch (IOException ignored) {
            }
        }
        return null;
    }

    /** The genre list saved on the device from the last fetch: the cached response. */
    public static String getSavedGenreJson() {
        return getCachedGenreJson();
    }

    public static String getNetworkGeneration(Context context) {
        // Below API 31 a missing READ_PHONE_STATE permission stops the lookup at once. On API 31
        // and above, this check is skipped, but the later check still returns an empty string
        // without that permission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            Logger.warn(LOG_TAG, "READ_PHONE_STATE permission not granted.");
            return "";
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            Logger.error(LOG_TAG, "ConnectivityManager is null.");
            return "";
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            Logger.error(LOG_TAG, "TelephonyManager is null.");
            return "";
        }
        boolean isCellularConnected = false;
        // From API 23, cellular is judged from the active network's transports; an active network
        // without the cellular transport, such as Wi-Fi, yields an empty string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Modern API: check active network capabilities
            Network activeNetwork;
            activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork == null) {
                Logger.debug(LOG_TAG, "No active cellular network connection.");
                return "";
            }
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                isCellularConnected = true;
            }
        } else {
            // Fallback for older versions (pre-Marshmallow)
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // Before API 23 the active network must be connected and of mobile type.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                isCellularConnected = true;
            }
        }

        if (!isCellularConnected) {
            Logger.debug(LOG_TAG, "No active cellular network connection.");
            return "";
        }

        // Permission check for telephonyManager.getDataNetworkType()
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            Logger.warn(LOG_TAG, "READ_PHONE_STATE permission check failed before getDataNetworkType.");
            return "";
        }

        // getDataNetworkType() requires API 24; on older versions the type stays UNKNOWN.
        int networkType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                networkType = telephonyManager.getDataNetworkType();
            } catch (SecurityException se) {
                Logger.exception(LOG_TAG, "SecurityException getting data network type. Ensure READ_PHONE_STATE or appropriate permission is granted.", se);
                return ""; // Return early if we can't get network type due to security.
            }
        }
        
        Logger.debug(LOG_TAG, "Raw Network Type: " + networkType);

        // For example, LTE (13) returns "4G" and HSPAP (15) returns "3G". IWLAN is grouped with 4G
        // here, and any code not listed falls through to the default branch and returns an empty
        // string.
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:         // 1 (2G)
            case TelephonyManager.NETWORK_TYPE_EDGE:         // 2 (2G)
            case TelephonyManager.NETWORK_TYPE_CDMA:         // 4 (2G)
            case TelephonyManager.NETWORK_TYPE_1xRTT:        // 7 (2G)
            case TelephonyManager.NETWORK_TYPE_IDEN:         // 11 (2G)
            case TelephonyManager.NETWORK_TYPE_GSM:          // 16 (2G)
                return "2G";

            case TelephonyManager.NETWORK_TYPE_UMTS:         // 3 (3G)
            case TelephonyManager.NETWORK_TYPE_EVDO_0:       // 5 (3G)
            case TelephonyManager.NETWORK_TYPE_EVDO_A:       // 6 (3G)
            case TelephonyManager.NETWORK_TYPE_HSDPA:        // 8 (3G)
            case TelephonyManager.NETWORK_TYPE_HSUPA:        // 9 (3G)
            case TelephonyManager.NETWORK_TYPE_HSPA:        // 10 (3G)
            case TelephonyManager.NETWORK_TYPE_EHRPD:       // 14 (3G)
            case TelephonyManager.NETWORK_TYPE_EVDO_B:      // 12 (3G)
            case TelephonyManager.NETWORK_TYPE_HSPAP:       // 15 (3G)
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:    // 17 (3G)
                return "3G";
            
            case TelephonyManager.NETWORK_TYPE_LTE:         // 13 (4G)
            case TelephonyManager.NETWORK_TYPE_IWLAN:        // 18 (4G)
                return "4G";
            
            case TelephonyManager.NETWORK_TYPE_NR:           // 20 (5G)
                return "5G";

            case TelephonyManager.NETWORK_TYPE_UNKNOWN:     // 0
                Logger.debug(LOG_TAG, "Network type is UNKNOWN.");
                return "";
            default:
                Logger.debug(LOG_TAG, "Unhandled network type: " + networkType);
                return "";
        }
    }
}
