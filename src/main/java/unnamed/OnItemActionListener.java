package unnamed;

import com.obdato.musik.model.BaseSongModel;

/**
 * Taps on a song row as SongItemListener reports them (row, long press, more button), under the
 * name the podcast screens implement.
 */
public interface OnItemActionListener<T extends BaseSongModel> extends SongItemListener<T> {
}
