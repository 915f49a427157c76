/*
 * Builds the fixed list of five library folders shown to the car's media browser, each a MediaItem
 * made from an AndroidAutoContent id and an English title.
 */
package unnamed;

import android.content.Context;
import android.support.v4.media.MediaBrowserCompat.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The folders under the car's My Library entry.
 */
public class LibraryContentProvider {
    /**
     * Returns a new list on each call, in the order Playlists, Liked Songs, Albums, Artists,
     * Podcasts; the two trailing arguments are null for every folder.
     */
    public static List<MediaItem> getItems(Context context) {
        List<MediaItem> items = new ArrayList<>();
        items.add(MediaItemFactory.create(AndroidAutoContent.MY_PLAYLISTS_ID, "Playlists", null, null));
        items.add(MediaItemFactory.create(AndroidAutoContent.LIKED_SONGS_ID, "Liked Songs", null, null));
        items.add(MediaItemFactory.create(AndroidAutoContent.ALBUMS_ID, "Albums", null, null));
        items.add(MediaItemFactory.create(AndroidAutoContent.ARTISTS_ID, "Artists", null, null));
        items.add(MediaItemFactory.create(AndroidAutoContent.FAVORITE_PODCASTS_ID, "Podcasts", null, null));
        return items;
    }
}
