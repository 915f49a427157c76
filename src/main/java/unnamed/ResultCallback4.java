package unnamed;

import android.support.v4.media.MediaBrowserCompat;

import java.util.List;

/**
 * The media items a car's media browser asked for, or why there are none. A provider hands the
 * items to any of onSuccess, onResult and onItemsLoaded; a listener overrides onSuccess or
 * onResult.
 */
public interface ResultCallback4 {

    default void onSuccess(List<MediaBrowserCompat.MediaItem> items) {
        onResult(items);
    }

    default void onResult(List<MediaBrowserCompat.MediaItem> items) {
        onSuccess(items);
    }

    default void onItemsLoaded(List<MediaBrowserCompat.MediaItem> items) {
        onSuccess(items);
    }

    void onError(String error);
}
