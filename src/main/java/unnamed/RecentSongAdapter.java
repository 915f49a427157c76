package unnamed;

import android.content.Context;

import com.obdato.musik.model.BaseSongModel;

import java.util.List;

/**
 * The song list of the recently played songs on My Music: SongListAdapter's rows, paging and play-state updates.
 */
public class RecentSongAdapter<T extends BaseSongModel> extends SongListAdapter<T> {

    public RecentSongAdapter(Context context, List<T> songs, List<Integer> queuedSongIds, SongItemListener<T> listener) {
        super(context, songs, queuedSongIds, listener);
    }
}
