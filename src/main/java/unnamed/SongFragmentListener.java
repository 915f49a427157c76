package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.obdato.musik.model.BaseSongModel;

/**
 * Taps on a song row of a song list: the row, a long press, and its "more" button.
 */
public interface SongFragmentListener {
    void onSongClick(RecyclerView.Adapter adapter, BaseSongModel model, int position);

    void onSongLongClick(RecyclerView.Adapter adapter, BaseSongModel songModel, int position);

    void onMoreClicked(RecyclerView.Adapter adapter, BaseSongModel songModel, int position);
}
