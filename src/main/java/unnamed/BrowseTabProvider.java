package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.media.MediaBrowserCompat;
import android.text.TextUtils;

import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.model.Genre;
import com.obdato.musik.model.PagingList;
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Provider for Browse tab content (genre/category listing).
 * Keeps a static cache of the converted items.
 */
public class BrowseTabProvider {
    
    public static final String TAG = "BrowseTabProvider";
    private static final int MAX_RETRY_ATTEMPTS = 3;
    /**
     * Freshness window of 600,000 ms. With strict "<", an entry stamped at t is fresh up to t +
     * 599,999 and stale from t + 600,000.
     */
    public static final long CACHE_DURATION_MS = 10 * 60 * 1000; // 10 minutes
    
    /**
     * Shared across callers. Null means nothing has been cached yet or the cache was cleared. A
     * non-null empty list, such as the fallback, still counts as cached.
     */
    public static List<MediaBrowserCompat.MediaItem> cachedItems = null;
    public static long cacheTimestamp = 0;
    
    /**
     * Get Browse tab items, fetching from network if the cache is missing or stale
     * 
     * @param context Application context
     * @return List of genre category items
     */
    public static List<MediaBrowserCompat.MediaItem> getBrowseItems(final Context context) {
        // Use cache if valid (synchronous call)
        if (cachedItems != null && (System.currentTimeMillis() - cacheTimestamp) < CACHE_DURATION_MS) {
            // A timestamp of 0 (never set, or reset by clearCache) always reads as stale, so a
            // non-null list with no stamp goes to the refetch path.
            Logger.i(TAG, "Returning cached browse items: " + cachedItems.size());
            return cachedItems;
        }
        
        // Trigger async fetch but return empty/stale list immediately
        fetchBrowseData(context);
        
        // Return cached data if available, otherwise fallback
        if (cachedItems != null) {
            // The fetch completes through callbacks, so a refreshed list reaches later calls
            // through the cache, not this return.
            Logger.i(TAG, "Returning stale cached items while fetching new data");
            return cachedItems;
        }
        
        // No cached data available, return fallback
        Logger.i(TAG, "No cached data, returning fallback items");
        // The fallback is a new empty list, so a call before any fetch has finished gives the
        // caller nothing to show.
        return getFallbackItems();
    }
    
    /**
     * Get Browse tab items asynchronously with a callback
     * 
     * @param context Application context
     * @param callback Callback to receive the items when ready
     */
    public static void getBrowseItemsAsync(final Context context, final ResultCallback4 callback) {
        // The callback is called at most once per call and only through onSuccess. It gets fresh
        // cache, stale cache, fetched items, or the fallback after all attempts fail.
        Logger.i(TAG, "getContentAsync called");
        
        
        // Use cache if valid
        if (cachedItems != null && 
            (System.currentTimeMillis() - cacheTimestamp) < CACHE_DURATION_MS) {
            Logger.i(TAG, "Returning fresh cached items to callback");
            callback.onSuccess(cachedItems);
            return;
        }
        
        // Remember whether cached data is sent to the callback before fetching
        boolean hasImmediateCache = cachedItems != null;
        
        // If we have a stale cache, return it immediately while fetching fresh data
        if (hasImmediateCache) {
            // Once stale data has been sent, fresh results only update the cache. The caller sees
            // them on a later request.
            Logger.i(TAG, "Returning stale cached items to callback, then fetching fresh data");
            callback.onSuccess(cachedItems);
            // Continue to fetch fresh data in background
        }
        
        // Fetch new data with retry mechanism
        fetchBrowseDataWithRetry(context, 0, new ResultCallback4() {
            // Fresh data replaces the cache and restarts the 10-minute window even when the caller
            // already received the stale list.
            @Override
            public void onSuccess(List<MediaBrowserCompat.MediaItem> items) {
                // Cache the fresh data
                setCachedItems(items);
                setCacheTimestamp(System.currentTimeMillis());
                
                // Only invoke callback if we haven't done so already with cached data
                if (!hasImmediateCache) {
                    Logger.i(TAG, "Sending fresh data to callback (no cached data was sent)");
                    callback.onSuccess(items);
                } else {
                    Logger.i(TAG, "Fresh data received but cached data already sent to callback");
                }
            }
            
            @Override
            public void onError(String error) {
                if (!hasImmediateCache) {
                    // If we have no cached data to return, always return fallback even if empty
                    Logger.w(TAG, "API failed and no cached data sent, returning fallback: " + error);
                    List<MediaBrowserCompat.MediaItem> fallback = getFallbackItems();
                    // The fallback is cached without a timestamp, so it reads as stale. Being
                    // non-null, the next call returns it at once and then refreshes the cache in
                    // the background.
                    setCachedItems(fallback);
                    callback.onSuccess(fallback);
                } else {
                    // We already sent cached data, so log the error but don't send anything
                    Logger.e(TAG, "Failed to refresh data (cached data already sent): " + error);
                }
            }
        });
    }
    
    /**
     * Fetch Browse tab data from API (genres)
     * 
     * @param context Application context for API calls
     */
    public static void fetchBrowseData(final Context context) {
        // There is no callback, so a successful result only lands in the cache via
        // GenreListResultCallback and errors are only logged.
        fetchBrowseDataWithRetry(context, 0, null);
    }
    
    /**
     * Fetch Browse tab data with retry mechanism
     * 
     * @param context Application context for API calls
     * @param retryCount Current retry count
     * @param callback Optional callback to notify when data is fetched
     */
    public static void fetchBrowseDataWithRetry(final Context context, final int retryCount, final ResultCallback4 callback) {
        // retryCount is zero-based. Attempts 0, 1 and 2 run, and a call with 3 ends the chain
        // through onError. Every failure in GenreFetchCallback re-enters here with retryCount + 1.
        Logger.i(TAG, "fetchBrowseDataWithRetry - attempt " + (retryCount + 1) + " of " + MAX_RETRY_ATTEMPTS);
        
        // Check if we've exceeded max retries
        if (retryCount >= MAX_RETRY_ATTEMPTS) {
            Logger.e(TAG, "Max retry attempts (" + MAX_RETRY_ATTEMPTS + ") exceeded for browse content");
            if (callback != null) {
                callback.onError("Max retry attempts exceeded");
            }
            return;
        }
        
        // Refresh token before making API calls
        ApiHelper.refreshAccessToken(new ApiHelper.ApiCallback() {
            @Override
            public void onSuccess(Call call, Response response) {
                Logger.i(TAG, "Token refreshed successfully for browse content (attempt " + (retryCount + 1) + ")");
                fetchGenres(context, retryCount, callback);
            }
            
            @Override
            public void onFailure(Call call, Throwable error, ApiErrorResponse apiError) {
                // A failed token refresh does not use up an attempt. The counter moves only when
                // the genre request itself fails.
                Logger.w(TAG, "Token refresh failed for browse content (attempt " + (retryCount + 1) + "), trying to fetch anyway");
                // Even if token refresh fails, try to fetch with existing token
                fetchGenres(context, retryCount, callback);
            }
        });
    }
    
    /**
     * Fetch genre list from API
     * 
     * @param context Application context
     * @param retryCount Current retry count
     * @param callback Optional callback to notify when data is fetched
     */
    public static void fetchGenres(final Context context, final int retryCount, final ResultCallback4 callback) {
        // A missing token or an exception while building the request ends the chain with no retry,
        // unlike a failed response.
        try {
            // Get access token synchronously
            String bearerAccessToken = PreferenceManager.getInstance().getString(
                PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
            
            if (TextUtils.isEmpty(bearerAccessToken)) {
                Logger.w(TAG, "No access token available, using fallback data");
                // This overwrites any existing cache, including a non-empty one, and leaves
                // cacheTimestamp unchanged.
                cachedItems = getFallbackItems();
                if (callback != null) {
                    callback.onError("No access token available");
                }
                return;
            }
            
            String lang = context.getString(R.string.genre_lang);
            // Only the first page is requested, with limit 100 and offset 0. Genres past the
            // hundredth are never fetched, which matches the cap in convertGenreListToMedia.
            String authHeader = "Bearer " + bearerAccessToken;
            
            // Get API interface
            ApiInterface apiInterface = NetworkClients.createServiceNoCache(ApiInterface.class);
            
            // Call getGenreList API with max limit (100) to get all genres
            apiInterface.getGenreList(authHeader, lang, 100, 0)
                .enqueue(new GenreFetchCallback(retryCount, context, callback));
                
        } catch (Exception e) {
            // Without a callback, an existing cache is kept and only a null one gets the fallback.
            // The missing-token path above always overwrites.
            Logger.e(TAG, "Exception fetching genres: " + e.getMessage());
            if (callback != null) {
                callback.onError("Exception: " + e.getMessage());
            } else {
                // Use fallback data if empty
                if (cachedItems == null) {
                    cachedItems = getFallbackItems();
                }
            }
        }
    }
    
    /**
     * Retry fetching browse data
     */
    public static void retryFetchBrowseData(Context context, int retryCount, ResultCallback4 callback) {
        fetchBrowseDataWithRetry(context, retryCount, callback);
    }
    
    /**
     * Convert API genre response to MediaBrowser items with images
     * 
     * @param genreList API response containing genres
     * @param callback Callback to receive the converted items
     */
    public static void convertGenreList(PagingList<Genre> genreList, Context context, BrowseItemsCallback callback) {
        convertGenreListToMedia(genreList, context, callback);
    }
    
    /**
     * Get fallback items when API fails
     */
    public static List<MediaBrowserCompat.MediaItem> getFallbackItems() {
        // Always a new empty list. Storing it in cachedItems leaves a non-null, empty cache.
        return createEmptyItemList();
    }
    
    /**
     * Convert genre list to MediaItems, loading an image for each genre
     * @param genreList The genre list to convert
     * @param context Context for image processing
     * @param callback Callback to receive the converted items
     */
    public static void convertGenreListToMedia(PagingList<Genre> genreList, Context context, BrowseItemsCallback callback) {
        // Null or empty data is reported synchronously as an empty list. GenreListResultCallback
        // treats that as a failed attempt and retries.
        if (genreList.getDataList() == null || genreList.getDataList().isEmpty()) {
            Logger.i(TAG, "Converted genre list to 0 media items");
            callback.onItemsLoaded(new ArrayList<>());
            return;
        }
        
        List<Genre> genres = genreList.getDataList();
        
        // Limit the number of genres
        final int MAX_ITEMS = 100;
        // Excess genres are dropped. For example, 130 genres give 100 slots.
        int itemLimit = Math.min(genres.size(), MAX_ITEMS);
        
        // Handle empty genre list
        if (itemLimit == 0) {
            Logger.i(TAG, "Converted genre list to 0 media items");
            callback.onItemsLoaded(new ArrayList<>());
            return;
        }
        
        // Create result list on calling thread
        final List<MediaBrowserCompat.MediaItem> items = new ArrayList<>(itemLimit);
        for (int i = 0; i < itemLimit; i++) {
            // Slots are indexed by genre position, so images that finish out of order still land
            // in list order. A skipped genre leaves its slot null, so the delivered list can hold
            // nulls and its size is always itemLimit.
            items.add(null); // Pre-fill to maintain order
        }
        
        // A single-element array lets the anonymous callbacks change the count. Every read and
        // write happens while holding the items lock, and the callback fires once, when the count
        // reaches total.
        final int[] completed = {0};
        final int total = itemLimit;
        
        // Process items
        for (int i = 0; i < itemLimit; i++) {
            final int index = i;
            final Genre genre = genres.get(i);
            
            // Validate genre data
            if (genre == null || TextUtils.isEmpty(genre.getGenreName())) {
                // Mark as completed but don't add to results
                synchronized (items) {
                    // Skipped genres still count toward total, otherwise the callback would never
                    // fire. If every genre is invalid, it fires here on the calling thread.
                    completed[0]++;
                    if (completed[0] >= total) {
                        Logger.i(TAG, "Converted genre list to " + items.size() + " media items");
                        callback.onItemsLoaded(items);
                    }
                }
                continue;
            }
            
            // For example, a genre id of 42 gives "genre_42".
            final String genreId = "genre_" + genre.getGenreId();
            final String genreName = genre.getGenreName();
            
            // Async processing with image download
            String imageUrl = getGenreImageUrl(genre);
            // Loads can complete in any order. Each one writes only its own index and bumps the
            // shared count under the lock.
            ImageUtils.loadBitmap(imageUrl, new ImageUtils.BitmapLoadCallback() {
                @Override
                public void onLoadSucceeded(String requestUrl, Bitmap bitmap) {
                    // Draw the image over a 200x200 background
                    Bitmap processedBitmap = ImageUtils.overlayBitmap(
                        ImageUtils.createColorBitmap(null, 200, 200),
                        bitmap
                    );
                    
                    // Create MediaItem with the processed bitmap
                    synchronized (items) {
                        items.set(index, MediaItemFactory.createMediaItem(genreId, genreName, "", processedBitmap));
                        completed[0]++;
                        
                        Logger.i(TAG, "Image loaded: " + requestUrl + " (" + completed[0] + "/" + total + ")");
                        
                        if (completed[0] >= total) {
                            Logger.i(TAG, "Converted genre list to " + items.size() + " media items");
                            callback.onItemsLoaded(items);
                        }
                    }
                }
                
                @Override
                public void onLoadFailed(String requestUrl) {
                    // Create default background bitmap for failed loads
                    Bitmap defaultBg = ImageUtils.createColorBitmap(null, 200, 200);
                    // Get default placeholder from resources
                    android.graphics.drawable.Drawable placeholderDrawable = context.getDrawable(R.drawable.placeholder_genre_night);
                    // A failed load still yields an item, with the placeholder drawn over a
                    // 200x200 background. A genre is missing only when its data was invalid.
                    Bitmap errorBitmap = ImageUtils.drawableToBitmap(placeholderDrawable);
                    
                    // Draw the placeholder over the background
                    Bitmap processedBitmap = ImageUtils.overlayBitmap(defaultBg, errorBitmap);
                    
                    // Create MediaItem with error bitmap
                    synchronized (items) {
                        items.set(index, MediaItemFactory.createMediaItem(genreId, genreName, "", processedBitmap));
                        completed[0]++;
                        
                        Logger.i(TAG, "Image load failed: " + requestUrl + " (" + completed[0] + "/" + total + ")");
                        
                        if (completed[0] >= total) {
                            Logger.i(TAG, "Converted genre list to " + items.size() + " media items");
                            callback.onItemsLoaded(items);
                        }
                    }
                }
            });
        }
    }
    
    /**
     * Get the best available image URL from genre object
     * @param genre Genre object
     * @return Image URL or null if no image available
     */
    public static String getGenreImageUrl(Genre genre) {
        // The small path is preferred, then medium, then large. The chosen path goes into the
        // fileuid query parameter, and null is returned when all three are empty.
        String imageUrl = null;
        
        // Prefer small image, fallback to medium, then large
        if (!TextUtils.isEmpty(genre.getGenreSImgPath())) {
            imageUrl = genre.getGenreSImgPath();
        } else if (!TextUtils.isEmpty(genre.getGenreMImgPath())) {
            imageUrl = genre.getGenreMImgPath();
        } else if (!TextUtils.isEmpty(genre.getGenreLImgPath())) {
            imageUrl = genre.getGenreLImgPath();
        }
        
        if (!TextUtils.isEmpty(imageUrl)) {
            return String.format("https://www.langitmusik.co.id/image.do?fileuid=%s", imageUrl);
        }
        
        return null;
    }

    
    /**
     * Creates an empty item list
     */
    public static List<MediaBrowserCompat.MediaItem> createEmptyItemList() {
        return new ArrayList<>();
    }

    /**
     * Callback interface for async browse items loading
     */
    public interface BrowseItemsCallback {
        void onItemsLoaded(List<MediaBrowserCompat.MediaItem> items);
    }
    
    
    /**
     * Set cached items
     */
    public static void setCachedItems(List<MediaBrowserCompat.MediaItem> items) {
        // Stores the given reference, not a copy.
        cachedItems = items;
    }
    
    /**
     * Set cache timestamp
     */
    public static void setCacheTimestamp(long timestamp) {
        cacheTimestamp = timestamp;
    }
    
    /**
     * Clear all cached data
     */
    public static void clearCache() {
        // After this, the next getBrowseItems call starts a fetch and returns the fallback.
        cachedItems = null;
        cacheTimestamp = 0;
        Logger.i(TAG, "Browse content cache cleared");
    }
}
