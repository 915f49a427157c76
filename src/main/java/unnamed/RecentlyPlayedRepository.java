package unnamed;

import android.content.Context;
import android.support.v4.media.MediaBrowserCompat.MediaItem;

import com.obdato.musik.LMApplication;

import java.util.List;

/**
 * The car's Recently Played folder: the user's recently played songs. It keeps no cache of its
 * own.
 */
public class RecentlyPlayedRepository {
    public static void loadItems(Context context, ContentCallback callback) {
        AutoContentLoader.load(ApiRequest.RequestType.HOME_RECENTLY_SONG,
                new Object[]{LMApplication.getInstance().getUserId()}, null, "recently_played", context, callback);
    }

    public static List<MediaItem> getFallbackItems() {
        return AutoContentLoader.emptyItems();
    }

    public static void clearCache() {
    }
}
