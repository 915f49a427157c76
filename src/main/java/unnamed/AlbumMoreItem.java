package unnamed;

import com.obdato.musik.model.AlbumBrief;
import com.obdato.musik.model.SongBrief;

import java.util.List;

/**
 * One row of the album page's "more albums" list: the album, whether its songs are in the play
 * queue, and the songs once they were loaded to queue them.
 */
public class AlbumMoreItem {
    private AlbumBrief album;
    private boolean queued;
    private List<SongBrief> songs;

    public AlbumBrief getAlbum() {
        return album;
    }

    public void setAlbum(AlbumBrief album) {
        this.album = album;
    }

    public boolean isQueued() {
        return queued;
    }

    public void setQueued(boolean queued) {
        this.queued = queued;
    }

    public List<SongBrief> getSongs() {
        return songs;
    }

    public void setSongs(List<SongBrief> songs) {
        this.songs = songs;
    }
}
