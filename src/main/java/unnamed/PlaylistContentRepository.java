package unnamed;

import android.content.Context;

/**
 * The songs of a playlist folder (playlist_ID). It keeps no cache of its own.
 */
public class PlaylistContentRepository {
    public static void loadItems(String parentId, ContentCallback callback, Context context) {
        String playlistId = parentId.substring("playlist_".length());
        AutoContentLoader.load(ApiRequest.RequestType.PLAYLIST_SONGS_SHARED, new Object[]{playlistId}, null,
                parentId, context, callback);
    }

    public static void clearCache() {
    }
}
