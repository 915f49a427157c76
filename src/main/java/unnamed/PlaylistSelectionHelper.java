/*
 * Selection hook that takes a click listener, mix content and a position. Its body is empty, so
 * calling it has no effect.
 */
package unnamed;

import com.obdato.musik.model.MixContent;
import com.obdato.musik.ui.search.adapter.SearchGenreDetailPlaylistAdapter;

public final class PlaylistSelectionHelper {
    public static void onPlaylistSelected(SearchGenreDetailPlaylistAdapter.PlaylistClickListener listener, MixContent content, int position) {
    }
}
