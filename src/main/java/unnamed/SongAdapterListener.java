package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.obdato.musik.model.BaseSongModel;

/**
 * A song list screen with a header (back and sort buttons): the row's add button (the adapters'
 * queue click) reaches onAddToQueueClick.
 */
public interface SongAdapterListener<T extends BaseSongModel> extends SongItemListener<T> {

    @Override
    default void onItemQueueClick(RecyclerView.Adapter adapter, T song, int position) {
        onAddToQueueClick(adapter, song, position);
    }

    default void onAddToQueueClick(RecyclerView.Adapter adapter, T song, int position) {
        onSongQueueClick(adapter, song, position);
    }

    default void onSortClick() {
    }

    default void onBackClick() {
    }
}
