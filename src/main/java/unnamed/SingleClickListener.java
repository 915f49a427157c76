package unnamed;

import com.obdato.musik.model.BaseSongModel;

/**
 * A screen with a song list and debounced buttons: taps on the rows as SongItemListener reports
 * them, and taps on its buttons through onSingleClick.
 */
public interface SingleClickListener extends SongItemListener<BaseSongModel>, DebouncedClickListener.OnSingleClickListener {
}
