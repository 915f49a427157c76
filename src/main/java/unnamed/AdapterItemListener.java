package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.obdato.musik.model.BaseSongModel;

/**
 * Taps on a song row as SongItemListener reports them; the row's secondary (play) button arrives
 * as onItemSecondaryClick.
 */
public interface AdapterItemListener<T extends BaseSongModel> extends SongItemListener<T> {

    @Override
    default void onPlayClick(RecyclerView.Adapter adapter, T song, int position) {
        onItemSecondaryClick(adapter, song, position);
    }

    default void onItemSecondaryClick(RecyclerView.Adapter adapter, T song, int position) {
    }
}
