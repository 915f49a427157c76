package unnamed;

import android.content.Context;
import android.support.v4.media.MediaBrowserCompat;
import android.text.TextUtils;

import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.SongBrief;
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Content provider that fetches recommended songs from the API
 */
public class RecommendationsProvider {

    public static final String TAG = "RecommendationsProvider";

    // Cache for storing fetched recommended songs
    public static List<MediaBrowserCompat.MediaItem> cachedItems = null;
    public static long cacheTimestamp = 0;
    /**
     * 10 * 60 * 1000 = 600000 ms; items younger than this are served without fetching.
     */
    public static final long CACHE_TTL_MS = 10 * 60 * 1000; // 10 minutes cache
    public static final int SONG_LIMIT = 50;

    /**
     * Get recommended songs as media items
     * @param context Application context for API access
     * @return List of media items from recommended songs
     */
    public static List<MediaBrowserCompat.MediaItem> getContent(Context context) {
        // Check if cache is valid
        if (cachedItems != null && (System.currentTimeMillis() - cacheTimestamp) < CACHE_TTL_MS) {
            // A cacheTimestamp of 0, initially or after clearCache, makes any non-null cache count
            // as stale.
            Logger.debug(TAG, "Returning cached recommendations: " + cachedItems.size());
            return cachedItems;
        }

        // Start an async fetch; the cache is filled when it completes
        requestRecommendations(context);

        // Return cached items if available, even if stale
        if (cachedItems != null) {
            // Stale items are returned as they are; every call made while stale starts another
            // fetch.
            Logger.debug(TAG, "Returning stale cached items while fetching new data");
            return cachedItems;
        }

        // Return empty list instead of placeholder items
        Logger.debug(TAG, "No cached data, returning fallback items");
        // With nothing cached the caller gets an empty list; a later call sees whatever the fetch
        // stores.
        return createFallbackItems();
    }

    /**
     * Get recommended songs asynchronously with callback
     * @param context Application context for API access
     * @param callback Callback to receive the result
     */
    public static void getContentAsync(Context context, ResultCallback4 callback) {
        Logger.debug(TAG, "getContentAsync called");

        // Return cached data if still valid
        if (cachedItems != null && (System.currentTimeMillis() - cacheTimestamp) < CACHE_TTL_MS) {
            Logger.debug(TAG, "Returning fresh cached items to callback");
            callback.onResult(cachedItems);
            return;
        }

        // Track what's already been sent to avoid duplicates
        final boolean cachedSent = cachedItems != null;

        // cachedSent is fixed before fetching and decides whether the fetch result or error
        // reaches the callback, so a caller that got stale items is not called again.
        if (cachedSent) {
            Logger.debug(TAG, "Returning stale cached items to callback, then fetching fresh data");
            callback.onResult(cachedItems);
        }

        // Always fetch fresh data (but only send callback if no cached data was sent)
        refreshTokenAndFetch(context, 0, new ResultCallback4() {
            @Override
            public void onResult(List<MediaBrowserCompat.MediaItem> items) {
                // Always update cache with fresh data
                setCachedItems(items);
                // The cache refreshes even when the callback is skipped; the list may be empty if
                // convertSongs dropped every song.
                setCacheTimestamp(System.currentTimeMillis());

                // Only send callback if we haven't already sent cached data
                if (!cachedSent) {
                    Logger.debug(TAG, "Sending fresh data to callback (no cached data was sent)");
                    callback.onResult(items);
                } else {
                    Logger.debug(TAG, "Fresh data received but cached data already sent to callback");
                }
            }

            @Override
            public void onError(String error) {
                // Only send fallback data if we haven't sent any data yet
                if (!cachedSent) {
                    Logger.warn(TAG, "API failed and no cached data sent, returning fallback: " + error);
                    List<MediaBrowserCompat.MediaItem> fallback = createFallbackItems();
                    // The empty fallback is cached without a timestamp update, so the next call
                    // usually treats it as stale, returns it, and fetches again.
                    setCachedItems(fallback);
                    callback.onResult(fallback);
                } else {
                    Logger.error(TAG, "Failed to refresh data (cached data already sent): " + error);
                    // Don't send error callback since user already has cached data
                }
            }
        });
    }

    /**
     * Request recommended songs data from the API
     */
    public static void requestRecommendations(Context context) {
        // Refresh the token, then fetch
        refreshTokenAndFetch(context, 0, null);
    }

    /**
     * Fetch recommended songs from the API
     * @param context Application context
     * @param retryAttempt Current retry attempt (0-based)
     * @param callback Optional callback for async results
     */
    public static void fetchFromApi(Context context, int retryAttempt, ResultCallback4 callback) {
        try {
            PreferenceManager prefManager = PreferenceManager.getInstance();
            String authToken = prefManager.getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");

            if (TextUtils.isEmpty(authToken)) {
                Logger.warn(TAG, "No access token available, using fallback data");
                // With no token the empty fallback replaces any cache, without a timestamp, and no
                // retry happens.
                cachedItems = createFallbackItems();

                if (callback != null) {
                    callback.onError("No access token available");
                }
                return;
            }

            ApiInterface apiService = NetworkClients.createServiceNoCache(ApiInterface.class);
            // The token is sent as a Bearer value, with SONG_LIMIT (50) as the limit.
            Call<PagingList<SongBrief>> call = apiService.getSongsRecommendation("Bearer " + authToken, SONG_LIMIT);

            call.enqueue(new Callback<PagingList<SongBrief>>() {
                @Override
                public void onResponse(Call<PagingList<SongBrief>> call, Response<PagingList<SongBrief>> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        PagingList<SongBrief> pagingList = response.body();

                        if (pagingList.getDataList() != null && !pagingList.getDataList().isEmpty()) {
                            Logger.debug(TAG, "Successfully fetched " + pagingList.getDataList().size() + " recommended songs");

                            // Save songs to the song cache
                            SongCache.cacheSongs(pagingList.getDataList());

                            // Also save to recommendations-specific cache
                            SongCache.cacheProviderSongs("recommendations", pagingList.getDataList());

                            // Convert to media items and cache
                            List<MediaBrowserCompat.MediaItem> mediaItems = convertSongs(pagingList.getDataList(), context);

                            // With a callback, caching is left to it; only the callback-free path
                            // stores items and timestamp here.
                            if (callback != null) {
                                callback.onResult(mediaItems);
                            } else {
                                setCachedItems(mediaItems);
                                setCacheTimestamp(System.currentTimeMillis());
                            }
                        } else {
                            // An empty or missing song list counts as a failure and is retried
                            // like an error.
                            Logger.warn(TAG, "Empty recommendations response (attempt " + (retryAttempt + 1) + "), retrying...");
                            retryRefreshAndFetch(context, retryAttempt + 1, callback);
                        }
                    } else if (response.code() == 401) {
                        Logger.warn(TAG, "Got 401 Unauthorized for recommendations (attempt " + (retryAttempt + 1) + "), retrying...");
                        // Each retry refreshes the token first, which is what a 401 needs.
                        retryRefreshAndFetch(context, retryAttempt + 1, callback);
                    } else {
                        Logger.error(TAG, "Failed to fetch recommendations: " + response.code() + " (attempt " + (retryAttempt + 1) + "), retrying...");
                        retryRefreshAndFetch(context, retryAttempt + 1, callback);
                    }
                }

                @Override
                public void onFailure(Call<PagingList<SongBrief>> call, Throwable t) {
                    Logger.error(TAG, "Network error fetching recommendations (attempt " + (retryAttempt + 1) + "): " + t.getMessage() + ", retrying...");
                    // Network failures share the same three-attempt budget.
                    retryRefreshAndFetch(context, retryAttempt + 1, callback);
                }
            });

        } catch (Exception e) {
            // Only synchronous setup errors land here; enqueue callbacks run later, outside this
            // try.
            Logger.error(TAG, "Exception fetching recommendations: " + e.getMessage());

            if (callback != null) {
                callback.onError("Exception: " + e.getMessage());
            } else if (cachedItems == null) {
                cachedItems = createFallbackItems();
            }
        }
    }

    /**
     * Convert SongBrief list to MediaBrowserCompat.MediaItem list
     */
    public static List<MediaBrowserCompat.MediaItem> convertSongs(List<SongBrief> songs, Context context) {
        List<MediaBrowserCompat.MediaItem> mediaItems = new ArrayList<>();

        for (SongBrief song : songs) {
            // Null songs and songs without a name are skipped, so the result may be shorter than
            // the input.
            if (song != null && !TextUtils.isEmpty(song.getSongName())) {
                // For example, songId 42 yields "song_42_provider_recommendations".
                String mediaId = "song_" + song.getSongId() + "_provider_recommendations";
                String title = song.getSongName();
                String description = TextUtils.isEmpty(song.getArtistName()) ? "Unknown Artist" : song.getArtistName();

                // Add premium/exclusive label
                if ("Y".equals(song.getPremiumYN())) {
                    // "Y" prefixes PREMIUM, "E" the localized exclusive label in upper case; other
                    // values leave the artist text alone.
                    description = "PREMIUM • " + description;
                } else if ("E".equals(song.getPremiumYN())) {
                    description = context.getString(R.string.exclusive).toUpperCase() + " • " + description;
                }

                android.net.Uri iconUri = MediaItemFactory.parseUri(ImageLoader3.getSongImageUrl(song.getSongId()));

                MediaBrowserCompat.MediaItem mediaItem = MediaItemFactory.createMediaItem(mediaId, title, description, iconUri);

                mediaItems.add(mediaItem);
            }
        }

        Logger.debug(TAG, "Converted " + songs.size() + " songs to " + mediaItems.size() + " media items");
        return mediaItems;
    }

    /**
     * Create empty list instead of fallback items
     */
    public static List<MediaBrowserCompat.MediaItem> createFallbackItems() {
        // Return empty list - no need to show static content
        return createEmptyItems();
    }

    /**
     * Create empty list of media items
     */
    public static List<MediaBrowserCompat.MediaItem> createEmptyItems() {
        // A new list each call, so no fallback instance is shared between callers.
        return new ArrayList<>();
    }

    /**
     * Set cached items (for async updates)
     */
    public static void setCachedItems(List<MediaBrowserCompat.MediaItem> items) {
        // Stores the reference as given; callers that already received this list hold the same
        // instance.
        cachedItems = items;
    }

    /**
     * Set cache timestamp (for async updates)
     */
    public static void setCacheTimestamp(long timestamp) {
        cacheTimestamp = timestamp;
    }

    /**
     * Trigger async data fetch (for external calls)
     */
    public static void triggerAsyncFetch(Context context) {
        requestRecommendations(context);
    }

    /**
     * Clear the cache
     */
    public static void clearCache() {
        cachedItems = null;
        // Null items with timestamp 0 make the next getContent fetch and return an empty list.
        cacheTimestamp = 0;
        Logger.debug(TAG, "Recommendations cache cleared");
    }

    /**
     * Refresh token and fetch recommendations
     * Uses centralized token refresh logic with retry limit
     */
    public static void refreshTokenAndFetch(Context context, int retryAttempt, ResultCallback4 callback) {
        Logger.debug(TAG, "fetchRecommendationsDataWithRetry - attempt " + (retryAttempt + 1) + " of 3");

        // Prevent infinite loops
        if (retryAttempt >= 3) {
            // Attempts 0, 1 and 2 run; reaching 3 reports onError, so each request makes at most
            // three fetches, and without a callback the cache is left unchanged.
            Logger.error(TAG, "Max retry attempts (3) exceeded for recommendations");
            if (callback != null) {
                callback.onError("Max retry attempts exceeded");
            }
            return;
        }

        // First, refresh the access token using centralized logic
        ApiHelper.refreshAccessToken(new ApiHelper.ApiCallback() {
            @Override
            public void onSuccess(Call call, Response response) {
                // Token refresh successful, now fetch recommendations
                Logger.debug(TAG, "Token refreshed successfully for recommendations (attempt " + (retryAttempt + 1) + ")");
                fetchFromApi(context, retryAttempt, callback);
            }

            @Override
            public void onFailure(Call call, Throwable t, ApiErrorResponse apiError) {
                // Token refresh failed, but still try to fetch recommendations with old token
                Logger.warn(TAG, "Token refresh failed for recommendations (attempt " + (retryAttempt + 1) + "), trying to fetch anyway");
                // A failed refresh still fetches with the stored token, at the same attempt
                // number.
                fetchFromApi(context, retryAttempt, callback);
            }
        });
    }

    /**
     * Retry refresh and fetch with incremented retry count
     */
    private static void retryRefreshAndFetch(Context context, int retryAttempt, ResultCallback4 callback) {
        refreshTokenAndFetch(context, retryAttempt, callback);
    }
}
