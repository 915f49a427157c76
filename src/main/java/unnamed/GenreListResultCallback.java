/*
 * Receives the converted media items from BrowseTabProvider.convertGenreList. An empty or null
 * result retries through the owning fetch callback. Otherwise the items go to the caller's
 * callback if there is one, or straight into the shared static cache.
 */
package unnamed;

import android.support.v4.media.MediaBrowserCompat;

import java.util.List;

public class GenreListResultCallback implements BrowseTabProvider.BrowseItemsCallback {
    public final GenreFetchCallback owner;

    public GenreListResultCallback(final GenreFetchCallback owner) {
        this.owner = owner;
    }

@Override
            public void onItemsLoaded(List<MediaBrowserCompat.MediaItem> items) {
                // Check if converted items are empty
                if (items == null || items.isEmpty()) {

                    Logger.w(BrowseTabProvider.TAG, "Empty browse items after conversion (attempt " + (owner.attempt + 1) + "), retrying...");
                    // Retry the fetch
                    BrowseTabProvider.retryFetchBrowseData(owner.context, owner.attempt + 1, owner.callback);
                    return;
                }

                // Cache if no callback provided (background refresh)
                if (owner.callback != null) {
                    // When a callback is present, caching is left to it; the wrapper in
                    // getBrowseItemsAsync stores the items and timestamp in its onSuccess.
                    owner.callback.onSuccess(items);
                } else {
                    // Setting the items and the timestamp together makes getBrowseItems treat this
                    // data as fresh for CACHE_DURATION_MS (10 minutes).
                    BrowseTabProvider.setCachedItems(items);
                    BrowseTabProvider.setCacheTimestamp(System.currentTimeMillis());
                }
            }
}
