package unnamed;

import android.content.Context;
import android.support.v4.media.MediaBrowserCompat.MediaItem;

import java.util.List;

/**
 * The car's Albums folder: the user's saved albums, each opening as album_ID. It keeps no cache
 * of its own.
 */
public class AlbumRepository {
    public static void loadItems(ContentCallback callback) {
        AutoContentLoader.load(ApiRequest.RequestType.MY_MUSIC_GET_ALBUM_NUMBER, null, null, "albums", null, callback);
    }

    public static List<MediaItem> getFallbackItems(Context context) {
        return AutoContentLoader.emptyItems();
    }

    public static void clearCache() {
    }
}
