package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obdato.musik.model.SongQueue;
import com.obdato.musik.ui.musicplayer.ViewPagifyFragment;
import com.obdato.musik.view.ViewPagify.SwipeBackLayout;

import java.util.ArrayList;

/**
 * The music player's pager: one ViewPagifyFragment (cover and lyric) per queued song, which relies
 * on being told when it becomes visible; every page gets the player's swipe and lyric listeners
 * and the current display mode.
 */
public class MusicPagerAdapter extends SongQueuePagerAdapter {

    private final SwipeBackLayout.SwipeBackListener swipeBackListener;
    private final ViewPagifyFragment.LyricStateListener lyricStateListener;
    private SwipeBackLayout.DisplayMode displayMode = SwipeBackLayout.DisplayMode.COVER;

    public MusicPagerAdapter(FragmentManager fm, ArrayList<SongQueue> queue,
                             SwipeBackLayout.SwipeBackListener swipeBackListener,
                             ViewPagifyFragment.LyricStateListener lyricStateListener) {
        super(fm, queue);
        this.swipeBackListener = swipeBackListener;
        this.lyricStateListener = lyricStateListener;
    }

    /** Replaces the songs and rebuilds the pages. */
    public void setQueue(ArrayList<SongQueue> queue) {
        setItems(queue);
    }

    /** The mode that pages created from now on open in (cover or lyric). */
    public void setDisplayMode(SwipeBackLayout.DisplayMode displayMode) {
        this.displayMode = displayMode;
    }

    @Override
    protected Fragment newPage() {
        ViewPagifyFragment fragment = new ViewPagifyFragment();
        fragment.setPullToBackListener(swipeBackListener);
        fragment.setLyricStateListener(lyricStateListener);
        fragment.setDisplayMode(displayMode);
        return fragment;
    }
}
