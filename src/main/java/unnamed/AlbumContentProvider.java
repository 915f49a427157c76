/*
 * Fetches an album's songs and turns them into browsable media items. getContentAsync parses the
 * album id and calls fetchAlbumSongs, which sends an ALBUM_SONGS request through MapiClient with
 * an anonymous listener. When a page arrives, the listener caches its songs, builds the media
 * items through toMediaItems and buildMediaItems, and hands them to the callback. Each failure,
 * whether a bad id, an empty page, an API error, a request that did not start or an exception,
 * goes to callback.onError with a short message.
 */
package unnamed;

import android.content.Context;
import android.support.v4.media.MediaBrowserCompat;
import android.text.TextUtils;

import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.SongBrief;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Provides album content as MediaBrowser items.
 * Uses MapiClient to fetch album songs.
 */
public class AlbumContentProvider {

    /**
     * Log tag for every message written by this class.
     */
    public static final String TAG = "AlbumContentProvider";

    /**
     * Fetches songs for an album and returns them as MediaItems asynchronously
     *
     * @param albumId The album ID
     * @param callback Callback for the result
     * @param context Context
     */
    public static void getContentAsync(String albumId, ResultCallback4 callback, Context context) {
        Logger.info(TAG, "getContentAsync called for albumId: " + albumId);

        try {
            // A non-numeric id such as "12a" throws here, so onError("Invalid album ID") is called
            // and no request is sent.
            int albumIdInt = Integer.parseInt(albumId);
            fetchAlbumSongs(albumIdInt, callback, context);
        } catch (NumberFormatException e) {
            Logger.warning(TAG, "Invalid album ID format: " + albumId);
            callback.onError("Invalid album ID");
        }
    }

    /**
     * Fetches songs from MapiClient for a specific album
     */
    public static void fetchAlbumSongs(int albumId, ResultCallback4 callback, Context context) {
        try {
            Logger.info(TAG, "Fetching album songs for albumId: " + albumId);

            // Only onPageLoaded and onFailure2 answer the callback; the other three listener
            // methods do nothing.
            ModelResponseListener listener = new ModelResponseListener() {
                @Override
                public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel baseModel) {
                    // Not used
                }

                @Override
                public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] baseModels) {
                    // Not used
                }

                @Override
                public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
                    // A null page or a null data list counts as an error. An empty but non-null
                    // list still reaches onResult, as an empty item list with no action item.
                    if (pagingList == null || pagingList.getDataList() == null) {
                        Logger.warn(TAG, "Empty album songs response for album " + albumId);
                        callback.onError("Empty response");
                        return;
                    }

                    Logger.info(TAG, "Successfully fetched " + pagingList.getDataList().size() + " songs for album " + albumId);

                    List<Object> objects = pagingList.getDataList();

                    // Cache songs, also under the provider id
                    List<SongBrief> songs = new ArrayList<>();
                    // Only SongBrief elements are cached; any other object in the page is left out
                    // of both caches.
                    for (Object obj : objects) {
                        if (obj instanceof SongBrief) {
                            songs.add((SongBrief) obj);
                        }
                    }
                    SongCache.cacheSongs(songs);
                    // Same "album_<id>" key that buildMediaItems puts into each song's media id,
                    // so album 7 is cached under "album_7".
                    String providerId = "album_" + albumId;
                    SongCache.cacheProviderSongs(providerId, songs);

                    // Convert to MediaItems
                    List mediaItems = toMediaItems(pagingList.getDataList(), albumId, context);

                    callback.onResult(mediaItems);
                }

                @Override
                public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {
                    // Not used
                }

                @Override
                public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse error) {
                    Logger.warning(TAG, "Failed to fetch album songs for album " + albumId + ": " + error.getMessage());
                    callback.onError("API error: " + error.getMessage());
                }
            };

            // Build request params
            RequestParams params = new AlbumSongsParams();
            params.put("albumId", Integer.valueOf(albumId));
            params.put("offset", Integer.valueOf(0));
            params.put("limit", Integer.valueOf(-1));

            // A false return means the request never started, so the listener will not be called
            // and the error is reported here instead.
            boolean requestStarted = MapiClient.request(ApiRequest.RequestType.ALBUM_SONGS, null, params, listener);

            if (!requestStarted) {
                Logger.warning(TAG, "Failed to start MAPI request for album " + albumId);
                callback.onError("Failed to start request");
            }

        } catch (Exception e) {
            // Any exception thrown while building or starting the request is turned into an
            // onError call carrying its message.
            Logger.error(TAG, "Exception fetching album songs for album " + albumId + ": " + e.getMessage(), e);
            callback.onError("Exception: " + e.getMessage());
        }
    }

    /**
     * Converts a list of songs to MediaItems
     */
    public static List toMediaItems(List mSongList, int albumId, Context context) {
        // Passes the untyped list straight to buildMediaItems without checking its element type.
        return buildMediaItems(mSongList, albumId, context);
    }

    /**
     * Builds a list of MediaItems from song objects
     */
    public static List<MediaBrowserCompat.MediaItem> buildMediaItems(List<Object> songs, int albumId, Context context) {
        // The action item is added whenever the input list is non-empty, even if every song is
        // later skipped. For example, two songs, one with an empty name, give the action item plus
        // one song item.
        List<MediaBrowserCompat.MediaItem> items = new ArrayList<>();

        // Add action button at first position if there are songs
        if (!songs.isEmpty()) {
            MediaBrowserCompat.MediaItem actionItem = createActionItem(albumId, context);
            items.add(actionItem);
        }

        // Convert songs to MediaItems
        for (Object obj : songs) {
            if (obj instanceof SongBrief) {
                BaseSongModel song = (SongBrief) obj;

                String songName = song.getSongName();
                // Nameless songs get no item, so the item count can be lower than the song count
                // plus one.
                if (TextUtils.isEmpty(songName)) {
                    continue; // Skip songs without a name
                }

                // Build media ID with provider context
                String providerId = "album_" + albumId;
                // For song 42 in album 7 this gives "song_42_provider_album_7".
                String mediaId = "song_" + song.getSongId() + "_provider_" + providerId;

                // Get artist name
                String subtitle = TextUtils.isEmpty(song.getArtistName()) ? "Unknown Artist" : song.getArtistName();

                // Add premium badge to subtitle
                String premium = song.getPremiumYN();
                // "Y" turns subtitle "X" into "PREMIUM • X" and "E" prefixes the upper-cased
                // localized exclusive label. Any other value, null included, leaves the subtitle
                // unchanged.
                if ("Y".equals(premium)) {
                    subtitle = "PREMIUM • " + subtitle;
                } else if ("E".equals(premium)) {
                    subtitle = context.getString(R.string.exclusive).toUpperCase() + " • " + subtitle;
                }

                // Get image URL
                String imagePath = ImageUtils.getSongImageUrl(song.getSongId());

                // Create MediaItem
                MediaBrowserCompat.MediaItem item = MediaItemFactory.createMediaItem(mediaId, songName, subtitle, imagePath);

                items.add(item);
            }
        }

        // The first count includes every input object, and the second includes the action item.
        Logger.info(TAG, "Converted " + songs.size() + " songs to " + items.size() + " media items (with action button)");
        return items;
    }

    /**
     * Creates the action button item (Play All or Shuffle Play)
     */
    public static MediaBrowserCompat.MediaItem createActionItem(int albumId, Context context) {
        // While premium has not expired, album 7 gets "album_7_action_play_all"; otherwise it gets
        // "album_7_action_shuffle" with the shuffle label and icon.
        if (UserOffline.isPremiumNotExpired()) {
            String actionMediaId = "album_" + albumId + "_action_play_all";
            return MediaItemFactory.createActionMediaItem(actionMediaId, context.getString(R.string.auto_play_all), context, R.drawable.ic_auto_play_all);
        } else {
            String actionMediaId = "album_" + albumId + "_action_shuffle";
            return MediaItemFactory.createActionMediaItem(actionMediaId, context.getString(R.string.auto_shuffle_play), context, R.drawable.ic_auto_shuffle_play);
        }
    }
}
