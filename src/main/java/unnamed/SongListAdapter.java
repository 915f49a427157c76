package unnamed;

import android.content.Context;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.obdato.musik.function.common.song.CommonSongAdapter5;
import com.obdato.musik.model.BaseSongModel;

import java.util.List;

/**
 * The song list of the artist, podcast and mini-playlist screens: CommonSongAdapter5's rows,
 * progress row and scroll paging, under the names those screens call. A screen that listens
 * through SongActionListener gets row taps as onSongClick, the play button as onSongAction and the
 * more button as onSongMenuClick.
 */
public class SongListAdapter<T extends BaseSongModel> extends CommonSongAdapter5<T> {

    public SongListAdapter(Context context, List<T> songs, List<Integer> queuedSongIds, SongItemListener<T> listener) {
        super(context, songs, queuedSongIds, listener);
    }

    public SongListAdapter(Context context, List<T> songs, List<Integer> queuedSongIds, final SongActionListener listener) {
        super(context, songs, queuedSongIds, new SongItemListener<T>() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, T song, int position) {
                listener.onSongClick(adapter, song, position);
            }

            @Override
            public void onPlayClick(RecyclerView.Adapter adapter, T song, int position) {
                listener.onSongAction(adapter, song, position);
            }

            @Override
            public void onMoreClick(RecyclerView.Adapter adapter, T song, int position) {
                listener.onSongMenuClick(adapter, song, position);
            }
        });
    }

    public List<T> getSongList() {
        return getSongs();
    }

    /** Replaces the rows. */
    public void setSongs(List<T> songs, boolean cmpChanges) {
        replaceSongs(songs, cmpChanges);
    }

    public void setItems(List<T> songs, boolean cmpChanges) {
        replaceSongs(songs, cmpChanges);
    }

    public void replaceItems(List<T> songs, boolean cmpChanges) {
        replaceSongs(songs, cmpChanges);
    }

    public void setCurrentPlayingSong(int songId) {
        setPlayingSongId(songId);
    }

    public void highlightSong(int songId) {
        setPlayingSongId(songId);
    }

    public void updatePlaybackState(IntTriple state) {
        updateSongState(state);
    }

    public void updateQueue(List<Integer> queuedSongIds) {
        updateQueuedSongs(queuedSongIds);
    }

    public void setupLoadMore(boolean enabled, NestedScrollView scrollView, OnLoadMoreListener listener) {
        setScrollLoadListener(enabled, scrollView, listener);
    }

    /** Turns scroll paging on or off, keeping the scroll view and listener given before. */
    public void setLoadMoreEnabled(boolean enabled) {
        if (scrollView == null) {
            scrollLoadEnabled = enabled;
        } else if (enabled) {
            setScrollLoadListener(true, scrollView, loadMoreListener);
        } else {
            scrollLoadEnabled = false;
            scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null);
        }
    }
}
