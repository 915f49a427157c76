package unnamed;

import android.support.v4.media.MediaBrowserCompat.MediaItem;

import java.util.List;

/**
 * The car's Home folder: the song chart. It keeps no cache of its own.
 */
public class HomeContentRepository {
    public static void loadItems(ContentCallback callback) {
        AutoContentLoader.load(ApiRequest.RequestType.CHART_SONG, null, null, "home", null, callback);
    }

    public static List<MediaItem> getFallbackItems() {
        return AutoContentLoader.emptyItems();
    }

    public static void clearCache() {
    }
}
