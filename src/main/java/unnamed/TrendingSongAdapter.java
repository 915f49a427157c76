package unnamed;

import android.content.Context;

import com.obdato.musik.model.BaseSongModel;

import java.util.List;

/**
 * The song list of the trending top-hit screen: SongListAdapter's rows, paging and play-state
 * updates. The screen hands it the list's server total, where paging stops.
 */
public class TrendingSongAdapter extends SongListAdapter<BaseSongModel> {

    public TrendingSongAdapter(Context context, List<BaseSongModel> songs, List<Integer> queuedSongIds, SongItemListener<BaseSongModel> listener) {
        super(context, songs, queuedSongIds, listener);
    }

    public void setTotalSize(int totalSize) {
        totalCount = totalSize;
    }
}
