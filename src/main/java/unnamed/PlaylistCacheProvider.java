/*
 * Provides the current user's playlists as media browser items, backed by a static in-memory cache
 * that is fresh for ten minutes. getContent only reads the cache and returns a new empty list when
 * the cache is missing or stale. getContentAsync answers from a fresh cache; otherwise it sends
 * any stale copy first and then fetches. fetchUserPlaylists requests the first page of up to 50
 * playlists, converts it with toMediaItems and reports through a callback. The cache fields are
 * static and shared by all callers without locking.
 */
package unnamed;

import android.content.Context;
import android.support.v4.media.MediaBrowserCompat;
import android.text.TextUtils;

import com.obdato.musik.LMApplication;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.PlaylistBrief;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PlaylistCacheProvider {
    /**
     * A cache younger than 600000 ms (ten minutes) counts as fresh; at exactly 600000 ms it is
     * stale.
     */
    public static final long CACHE_TTL_MS = 600000;
    public static final String TAG = "MyPlaylistsContentProvider";
    public static final int PAGE_SIZE = 50;
    /**
     * null means nothing is cached. A non-null list, even an empty one, counts as cached data in
     * getContentAsync.
     */
    public static List<MediaBrowserCompat.MediaItem> cachedPlaylists = null;
    /**
     * Set only after a successful fetch; the fallback path in getContentAsync stores a list
     * without changing it.
     */
    public static long cacheTimestamp = 0;

    public static void setCachedPlaylists(List list) {
        cachedPlaylists = list;
    }

    public static void setCacheTimestamp(long timestamp) {
        cacheTimestamp = timestamp;
    }

    public static List convertToMediaItems(List list) {
        return toMediaItems(list);
    }

    public static void clearCache() {
        cachedPlaylists = null;
        cacheTimestamp = 0;
        Logger.debug(TAG, "Playlists content cache cleared");
    }

    /**
     * Skips any element that is not a PlaylistBrief or that has an empty name, so the result can
     * be shorter than the input.
     */
    public static List<MediaBrowserCompat.MediaItem> toMediaItems(List<Object> list) {
        List<MediaBrowserCompat.MediaItem> playlists = new ArrayList<>();
        for (Object obj : list) {
            if (obj instanceof PlaylistBrief) {
                PlaylistBrief playlistBrief = (PlaylistBrief) obj;
                if (!TextUtils.isEmpty(playlistBrief.getPlaylistName())) {
                    // The id is "playlist_" followed by the playlist id. The subtitle falls back
                    // from the creator nickname to the nickname to the word Playlist. An image URL
                    // is built only when an image path exists, and the image is otherwise null.
                    playlists.add(MediaItemFactory.create("playlist_" + playlistBrief.getPlaylistId(), playlistBrief.getPlaylistName(), !TextUtils.isEmpty(playlistBrief.getCreatorNickname()) ? playlistBrief.getCreatorNickname() : !TextUtils.isEmpty(playlistBrief.getNickName()) ? playlistBrief.getNickName() : "Playlist", !TextUtils.isEmpty(playlistBrief.getPlaylistLImgPath()) ? String.format("https://images.example/image.do?fileuid=%s", new Object[]{playlistBrief.getPlaylistLImgPath()}) : null));
                }
            }
        }
        Logger.debug(TAG, "Converted " + list.size() + " playlists to " + playlists.size() + " media items");
        return playlists;
    }

    public static List fallbackItems() {
        return emptyMediaItems();
    }

    public static List<MediaBrowserCompat.MediaItem> emptyMediaItems() {
        return new ArrayList<>();
    }

    /**
     * Every failure path, including an exception thrown during setup, reports a text message to
     * the callback's onError instead of throwing.
     */
    public static void fetchUserPlaylists(ResultCallback4 callback) {
        try {
            int userId = LMApplication.getInstance().getUserId();
            Logger.debug(TAG, "Fetching user playlists for userId: " + userId);
            // Only onPageLoaded and onFailure2 report to the callback; the other listener methods
            // ignore their results.
            ModelResponseListener listener = new ModelResponseListener() {
                @Override
                public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
                }

                @Override
                public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {
                }

                @Override
                public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
                    // A null page or a null data list is reported as an error, while an empty but
                    // non-null list succeeds with no items.
                    if (pagingList != null && pagingList.getDataList() != null) {
                        Logger.debug(PlaylistCacheProvider.TAG, "Successfully fetched " + pagingList.getDataList().size() + " playlists");
                        List mediaItems = PlaylistCacheProvider.convertToMediaItems(pagingList.getDataList());
                        callback.onSuccess(mediaItems);
                        return;
                    }
                    Logger.warn(PlaylistCacheProvider.TAG, "Empty playlists response");
                    callback.onError("Empty response");
                }

                @Override
                public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {
                }

                @Override
                public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse error) {
                    Logger.error(PlaylistCacheProvider.TAG, "Failed to fetch playlists: " + error.getMessage());
                    callback.onError("API error: " + error.getMessage());
                }
            };
            RequestParams params = new DefaultRequestBody();
            // Always asks for the first page, at offset 0 with at most PAGE_SIZE (50) items, so
            // playlists beyond the first 50 are not fetched.
            params.put("limit", Integer.valueOf(PAGE_SIZE));
            params.put("offset", Integer.valueOf(0));
            params.put("userId", Integer.valueOf(userId));
            // A false return means the request did not start, so the error is reported here.
            if (!MapiClient.startRequest(ApiRequest.RequestType.PLAYLIST_GET_FOLLOWING, new Object[0], params, listener)) {
                Logger.error(TAG, "Failed to start MAPI request");
                callback.onError("Failed to start request");
            }
        } catch (Exception e) {
            // Catches exceptions thrown while the request is being built or started; exceptions
            // thrown later inside the listener are outside this try.
            Logger.errorWithCause(TAG, "Exception fetching playlists data: " + e.getMessage(), e);
            callback.onError("Exception: " + e.getMessage());
        }
    }

    /**
     * Never starts a fetch. Stale or missing data returns a new empty list, not null.
     */
    public static List<MediaBrowserCompat.MediaItem> getContent(Context context) {
        Logger.debug(TAG, "getContent called");
        // For example, with cacheTimestamp at 1000000 and the current time at 1500000, the age is
        // 500000 ms, which is under the limit, so the cached list is returned.
        if (cachedPlaylists != null && System.currentTimeMillis() - cacheTimestamp < CACHE_TTL_MS) {
            Logger.debug(TAG, "Returning cached playlists: " + cachedPlaylists.size());
            return cachedPlaylists;
        }
        Logger.debug(TAG, "No fresh cached data, returning fallback items");
        return emptyMediaItems();
    }

    /**
     * The caller's callback never receives onError from this method. It gets onSuccess with the
     * fresh cache, the stale cache, the fetched data or an empty fallback list.
     */
    public static void getContentAsync(final ResultCallback4 callback) {
        Logger.debug(TAG, "getContentAsync called");
        if (cachedPlaylists != null && System.currentTimeMillis() - cacheTimestamp < CACHE_TTL_MS) {
            Logger.debug(TAG, "Returning fresh cached items to callback");
            callback.onSuccess(cachedPlaylists);
            return;
        }
        // Stale data goes to the caller at once; the fetch that follows only refreshes the cache
        // for later calls.
        boolean hadCachedData = false;
        if (cachedPlaylists != null) {
            hadCachedData = true;
        }
        if (hadCachedData) {
            Logger.debug(TAG, "Returning stale cached items to callback, then fetching fresh data");
            callback.onSuccess(cachedPlaylists);
        }
        // hadCachedData is reassigned above, so it is copied into a final local that the anonymous
        // callback can capture.
        final boolean finalHadCachedData = hadCachedData;
        fetchUserPlaylists(new ResultCallback4() {
            @Override
            public void onSuccess(List<MediaBrowserCompat.MediaItem> data) {
                // The cache and timestamp are updated on every successful fetch, even when the
                // result is not forwarded.
                PlaylistCacheProvider.setCachedPlaylists(data);
                PlaylistCacheProvider.setCacheTimestamp(System.currentTimeMillis());
                if (!finalHadCachedData) {
                    Logger.debug(PlaylistCacheProvider.TAG, "Sending fresh data to callback (no cached data was sent)");
                    callback.onSuccess(data);
                    return;
                }
                Logger.debug(PlaylistCacheProvider.TAG, "Fresh data received but cached data already sent to callback");
            }

            @Override
            public void onError(String error) {
                if (!finalHadCachedData) {
                    Logger.warn(PlaylistCacheProvider.TAG, "API failed and no cached data sent, returning fallback: " + error);
                    List fallbackItems = PlaylistCacheProvider.fallbackItems();
                    // Caches the empty fallback without updating cacheTimestamp, so its freshness
                    // is judged by the timestamp of the last successful fetch.
                    PlaylistCacheProvider.setCachedPlaylists(fallbackItems);
                    callback.onSuccess(fallbackItems);
                    return;
                }
                Logger.error(PlaylistCacheProvider.TAG, "Failed to refresh data (cached data already sent): " + error);
            }
        });
    }
}
