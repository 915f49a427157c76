package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.obdato.musik.model.BaseSongModel;

/**
 * A song list's taps as the chart and mini-playlist screens name them: the add button of a row
 * (the adapters' queue click) reaches onItemAddClick.
 */
public interface ItemActionListener<T extends BaseSongModel> extends SongItemListener<T> {

    @Override
    default void onItemQueueClick(RecyclerView.Adapter adapter, T song, int position) {
        onItemAddClick(adapter, song, position);
    }

    default void onItemAddClick(RecyclerView.Adapter adapter, T song, int position) {
        onSongQueueClick(adapter, song, position);
    }
}
