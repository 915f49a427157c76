package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.obdato.musik.model.BaseSongModel;

/**
 * Taps on a song row's buttons (LMSongView and its kin). Each call hands on through the names the
 * adapters and screens give it, so a listener overrides the one it names.
 */
public interface SongActionListener {

    default void onPlayClick() {
        onSongClick();
    }

    default void onSongClick() {
    }

    default void onAddClick() {
        onAddToQueueClick();
    }

    default void onAddToQueueClick() {
        onPrimaryAction();
    }

    default void onPrimaryAction() {
    }

    default void onMoreClick() {
        onSecondaryAction();
    }

    default void onSecondaryAction() {
    }

    default void onStateClick() {
        onDownloadClick();
    }

    default void onDownloadClick() {
    }

    default void onSongClick(RecyclerView.Adapter adapter, BaseSongModel song, int position) {
    }

    default void onSongAction(RecyclerView.Adapter adapter, BaseSongModel song, int position) {
    }

    default void onSongMenuClick(RecyclerView.Adapter adapter, BaseSongModel song, int position) {
    }
}
