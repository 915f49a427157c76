/*
 * Supplies the user's liked podcasts as MediaBrowserCompat.MediaItem lists, kept in a static cache
 * that counts as fresh for ten minutes after a successful fetch. getContent only reads the cache
 * and never fetches, so it returns an empty list until getContentAsync has filled it.
 * getContentAsync hands fresh data straight to its callback. Otherwise it sends any stale list
 * first and then starts fetchFavoritePodcasts, which requests one page of liked songs, keeps the
 * podcasts, turns them into items through convertToMediaItems, and stores the result with a new
 * timestamp. The two static fields are shared by every caller and are reset together by
 * clearCache.
 */
package unnamed;

import android.content.Context;
import android.support.v4.media.MediaBrowserCompat;
import android.text.TextUtils;

import com.obdato.musik.LMApplication;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.SongBrief;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FavoritePodcastsCache {
    public static final String TAG = "FavoritePodcastsContentProvider";
    public static final int PAGE_LIMIT = 50;
    /**
     * Null means nothing is cached; the error path can also store an empty list here without a
     * timestamp.
     */
    public static List<MediaBrowserCompat.MediaItem> cachedItems = null;
    /**
     * Milliseconds of the last successful fetch; zero means none since start or since clearCache.
     */
    public static long cacheTimestamp = 0;
    /**
     * 600,000 ms: with a fetch at time t, a call at t+599,999 still counts as fresh and one at
     * t+600,000 does not.
     */
    public static final long CACHE_TTL_MS = 10 * 60 * 1000; // 10 minutes

    public static List<MediaBrowserCompat.MediaItem> getContent(Context context) {
        // A non-null list with a zero timestamp fails the age check below too, because the current
        // time minus zero far exceeds the TTL.
        Logger.debug(TAG, "getContent called");

        // Return cached items if they exist and are not expired
        if (cachedItems != null && (System.currentTimeMillis() - cacheTimestamp) < CACHE_TTL_MS) {
            Logger.debug(TAG, "Returning cached favorite podcasts: " + cachedItems.size());
            return cachedItems;
        }

        // Return empty list immediately if no cached data available
        Logger.debug(TAG, "No fresh cached data, returning fallback items");
        return getFallbackItems();
    }

    /**
     * The callback may run before this method returns, either from the cache or when the request
     * fails to start. A failed fetch never reaches the callback as an error; the callback gets
     * either nothing more or an empty list.
     */
    public static void getContentAsync(ResultCallback4 callback) {
        Logger.debug(TAG, "getContentAsync called");

        // Return cached items if they exist and are not expired
        if (cachedItems != null && (System.currentTimeMillis() - cacheTimestamp) < CACHE_TTL_MS) {
            Logger.debug(TAG, "Returning fresh cached items to callback");
            callback.onSuccess(cachedItems);
            return;
        }

        // Track if cached data was already sent to callback
        boolean cachedDataSent = cachedItems != null && cacheTimestamp != 0;

        // If cached data exists (even expired), send it to callback immediately
        if (cachedDataSent) {
            // Example: items fetched at t and asked for at t+15 minutes fail the freshness test
            // but pass this one, so the old list goes out now and the fetch below only refreshes
            // the cache.
            Logger.debug(TAG, "Returning stale cached items to callback, then fetching fresh data");
            callback.onSuccess(cachedItems);
        }

        // Fetch fresh data from API
        fetchFavoritePodcasts(new ResultCallback4() {
            @Override
            public void onSuccess(List<MediaBrowserCompat.MediaItem> mediaItems) {
                // Update cache
                setCachedItems(mediaItems);
                setCacheTimestamp(System.currentTimeMillis());

                // Send fresh data to callback only if cached data wasn't sent
                if (!cachedDataSent) {
                    Logger.debug(TAG, "Sending fresh data to callback (no cached data was sent)");
                    callback.onSuccess(mediaItems);
                } else {
                    Logger.debug(TAG, "Fresh data received but cached data already sent to callback");
                }
            }

            @Override
            public void onError(String error) {
                if (!cachedDataSent) {
                    // With no list sent yet, the failure reaches the caller as an empty success
                    // rather than an error.
                    Logger.warn(TAG, "API failed and no cached data sent, returning fallback: " + error);
                    List<MediaBrowserCompat.MediaItem> fallbackItems = getFallbackItems();
                    // The timestamp is left unchanged here, so the empty list counts as stale and
                    // the next async call does not send it and fetches again.
                    setCachedItems(fallbackItems);
                    callback.onSuccess(fallbackItems);
                } else {
                    Logger.error(TAG, "Failed to refresh data (cached data already sent): " + error);
                    // Don't send error to callback since user already has cached data
                }
            }
        });
    }

    /**
     * A new list on each call, so a caller that adds to one result does not change another.
     */
    public static List<MediaBrowserCompat.MediaItem> getFallbackItems() {
        // Return an empty list
        return new ArrayList<>();
    }

    /**
     * Reports either onSuccess with the converted items or onError with a message. Only the first
     * page is requested, offset 0 and at most PAGE_LIMIT items, and podcasts are filtered out of
     * that page afterwards: 50 liked items of which 10 are podcasts yield 10 items, and podcasts
     * past the first 50 liked items are not returned.
     */
    public static void fetchFavoritePodcasts(ResultCallback4 callback) {
        try {
            LMApplication app = LMApplication.getInstance();
            int userId = app.getUserId();

            Logger.debug(TAG, "Fetching favorite podcasts for userId: " + userId);

            ModelResponseListener responseListener = new ModelResponseListener() {
                @Override
                public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
                    // Not used
                }

                @Override
                public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] base) {
                    // Not used
                }

                @Override
                public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
                    // A null page or null data list is an error, while a page with an empty list
                    // succeeds with zero items.
                    if (pagingList != null && pagingList.getDataList() != null) {
                        Logger.debug(TAG, "Successfully fetched " + pagingList.getDataList().size() + " liked items");

                        // Filter to only include podcasts
                        List<SongBrief> favoritePodcasts = new ArrayList<>();
                        List<SongBrief> allLikedItems = pagingList.getDataList();
                        for (SongBrief item : allLikedItems) {
                            // Null entries and non-podcasts are dropped here; convertToMediaItems
                            // also drops items without a name.
                            if (item != null && item.isPodcast()) {
                                favoritePodcasts.add(item);
                            }
                        }

                        Logger.debug(TAG, "Filtered to " + favoritePodcasts.size() + " favorite podcasts");

                        // Convert to MediaItems
                        List<MediaBrowserCompat.MediaItem> mediaItems = convertToMediaItems(favoritePodcasts);
                        callback.onSuccess(mediaItems);
                    } else {
                        Logger.warn(TAG, "Empty favorite podcasts response");
                        callback.onError("Empty response");
                    }
                }

                @Override
                public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {
                    // Not used
                }

                @Override
                public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse apiErrorResponse) {
                    Logger.error(TAG, "Failed to fetch favorite podcasts: " + apiErrorResponse.getMessage());
                    callback.onError("API error: " + apiErrorResponse.getMessage());
                }
            };

            // Use SONG_FAV MAPI request to get user's liked podcasts
            RequestParams params = new DefaultRequestParams();
            params.put("userId", userId);
            params.put("offset", 0);
            params.put("limit", PAGE_LIMIT);
            params.put("sortby", "song_name");
            params.put("dir", "asc");

            boolean started = MapiClient.startRequest(
                ApiRequest.RequestType.SONG_FAV,
                new Object[]{},
                params,
                responseListener
            );

            if (!started) {
                Logger.error(TAG, "Failed to start MAPI request");
                callback.onError("Failed to start request");
            }

        } catch (Exception e) {
            // Any exception during setup, including from the application or the request call,
            // becomes onError with its message.
            Logger.errorWithCause(TAG, "Exception fetching favorite podcasts data: " + e.getMessage(), e);
            callback.onError("Exception: " + e.getMessage());
        }
    }

    /**
     * Skips null items and items with an empty name, so the result can be shorter than the input.
     * For song id 42, an empty artist and premium flag "Y", the item gets media id "song_42" and
     * subtitle "PREMIUM • Unknown Creator".
     */
    public static List<MediaBrowserCompat.MediaItem> convertToMediaItems(List<SongBrief> favoritePodcasts) {
        List<MediaBrowserCompat.MediaItem> mediaItems = new ArrayList<>();

        for (SongBrief item : favoritePodcasts) {
            if (item == null || TextUtils.isEmpty(item.getSongName())) continue;

            String mediaId = "song_" + item.getSongId();
            String title = item.getSongName();
            String subtitle = TextUtils.isEmpty(item.getArtistName()) ? "Unknown Creator" : item.getArtistName();

            // Add premium indicator if needed
            if ("Y".equals(item.getPremiumYN())) {
                subtitle = "PREMIUM \u2022 " + subtitle;
            }

            MediaBrowserCompat.MediaItem mediaItem = MediaItemFactory.createItem(
                    mediaId,
                    title,
                    subtitle,
                    ImageUtils.songImageUrl(item.getSongId())
            );

            mediaItems.add(mediaItem);
        }

        Logger.debug(TAG, "Converted " + favoritePodcasts.size() + " podcasts to " + mediaItems.size() + " media items");
        return mediaItems;
    }

    // Setters
    public static void setCacheTimestamp(long cacheTimestamp) {
        FavoritePodcastsCache.cacheTimestamp = cacheTimestamp;
    }

    public static void setCachedItems(List<MediaBrowserCompat.MediaItem> cachedItems) {
        FavoritePodcastsCache.cachedItems = cachedItems;
    }

    /**
     * After clearing, the next async call has nothing stale to send and waits for the fetch
     * result.
     */
    public static void clearCache() {
        cachedItems = null;
        cacheTimestamp = 0;
        Logger.debug(TAG, "Favorite podcasts content cache cleared");
    }
}
