package unnamed;

import android.content.Context;

import com.obdato.musik.model.BaseSongModel;

import java.util.List;

/**
 * The song list of the saved songs on My Music: SongListAdapter's rows, paging and play-state updates.
 */
public class MyMusicSongAdapter<T extends BaseSongModel> extends SongListAdapter<T> {

    public MyMusicSongAdapter(Context context, List<T> songs, List<Integer> queuedSongIds, SongItemListener<T> listener) {
        super(context, songs, queuedSongIds, listener);
    }
}
