package unnamed;

import android.content.Context;
import android.support.v4.media.MediaBrowserCompat.MediaItem;

import java.util.List;

/**
 * The car's Artists folder: the artists the user follows, each opening as artist_ID. It keeps no
 * cache of its own.
 */
public class ArtistRepository {
    public static void loadItems(ContentCallback callback) {
        AutoContentLoader.load(ApiRequest.RequestType.MY_MUSIC_GET_ARTIST_NUMBER, null, null, "artists", null, callback);
    }

    public static List<MediaItem> getFallbackItems(Context context) {
        return AutoContentLoader.emptyItems();
    }

    public static void clearCache() {
    }
}
