package unnamed;

import android.content.Context;

import com.obdato.musik.model.BaseSongModel;

import java.util.List;

/**
 * The song rows of a home mini playlist's preview: SongListAdapter's rows, placeholder progress
 * rows and play-state updates.
 */
public class MiniPlaylistSongAdapter extends SongListAdapter<BaseSongModel> {

    public MiniPlaylistSongAdapter(Context context, List<BaseSongModel> songs, List<Integer> queuedSongIds, SongItemListener<BaseSongModel> listener) {
        super(context, songs, queuedSongIds, listener);
    }
}
