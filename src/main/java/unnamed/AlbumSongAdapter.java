package unnamed;

import android.content.Context;

import com.obdato.musik.model.BaseSongModel;

import java.util.List;

/**
 * The song list of an album's songs (the album screens): SongListAdapter's rows, paging and play-state updates.
 */
public class AlbumSongAdapter<T extends BaseSongModel> extends SongListAdapter<T> {

    public AlbumSongAdapter(Context context, List<T> songs, List<Integer> queuedSongIds, SongItemListener<T> listener) {
        super(context, songs, queuedSongIds, listener);
    }
}
