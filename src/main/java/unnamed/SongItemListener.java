package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.obdato.musik.model.BaseSongModel;

/**
 * Taps on a song in a song list: the row itself, its more button and its play or queue button.
 * The adapters call onItemClick, onMoreClick and onPlayClick; each hands on through the names the
 * screens give it, so a screen overrides the one it names.
 */
public interface SongItemListener<T extends BaseSongModel> {

    default void onItemClick(RecyclerView.Adapter adapter, T song, int position) {
        onSongClick(adapter, song, position);
    }

    default void onSongClick(RecyclerView.Adapter adapter, T song, int position) {
        onItemSelected(adapter, song, position);
    }

    default void onItemSelected(RecyclerView.Adapter adapter, T song, int position) {
        onSongSelected(adapter, song, position);
    }

    default void onSongSelected(RecyclerView.Adapter adapter, T song, int position) {
        onSongPlay(adapter, song, position);
    }

    default void onSongPlay(RecyclerView.Adapter adapter, T song, int position) {
    }

    default void onMoreClick(RecyclerView.Adapter adapter, T song, int position) {
        onItemMoreClick(adapter, song, position);
    }

    default void onItemMoreClick(RecyclerView.Adapter adapter, T song, int position) {
        onItemOptionClick(adapter, song, position);
    }

    default void onItemOptionClick(RecyclerView.Adapter adapter, T song, int position) {
        onSongOptionClick(adapter, song, position);
    }

    default void onSongOptionClick(RecyclerView.Adapter adapter, T song, int position) {
        onItemMenuClick(adapter, song, position);
    }

    default void onItemMenuClick(RecyclerView.Adapter adapter, T song, int position) {
    }

    default void onPlayClick(RecyclerView.Adapter adapter, T song, int position) {
        onItemQueueClick(adapter, song, position);
    }

    default void onItemQueueClick(RecyclerView.Adapter adapter, T song, int position) {
        onSongQueueClick(adapter, song, position);
    }

    default void onSongQueueClick(RecyclerView.Adapter adapter, T song, int position) {
        onItemAddToQueue(adapter, song, position);
    }

    default void onItemAddToQueue(RecyclerView.Adapter adapter, T song, int position) {
        onItemLongClick(adapter, song, position);
    }

    default void onItemLongClick(RecyclerView.Adapter adapter, T song, int position) {
    }
}
