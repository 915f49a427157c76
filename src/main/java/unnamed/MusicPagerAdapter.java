package unnamed;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obdato.musik.model.SongQueue;
import com.obdato.musik.ui.musicplayer.ViewPagifyFragment;
import com.obdato.musik.view.ViewPagify.SwipeBackLayout;

import java.util.ArrayList;

/**
 * The music player's pager: one ViewPagifyFragment (cover and lyric) per queued song. Pages are
 * told when they become visible through setUserVisibleHint, which ViewPagifyFragment relies on,
 * and every page gets the player's swipe and lyric listeners and the current display mode.
 */
public class MusicPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<SongQueue> queue;
    private final SwipeBackLayout.SwipeBackListener swipeBackListener;
    private final ViewPagifyFragment.LyricStateListener lyricStateListener;
    private SwipeBackLayout.DisplayMode displayMode = SwipeBackLayout.DisplayMode.COVER;
    private Fragment currentFragment;

    @SuppressWarnings("deprecation")
    public MusicPagerAdapter(FragmentManager fm, ArrayList<SongQueue> queue,
                             SwipeBackLayout.SwipeBackListener swipeBackListener,
                             ViewPagifyFragment.LyricStateListener lyricStateListener) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.queue = queue != null ? queue : new ArrayList<SongQueue>();
        this.swipeBackListener = swipeBackListener;
        this.lyricStateListener = lyricStateListener;
    }

    /** Replaces the songs and rebuilds the pages. */
    public void setQueue(ArrayList<SongQueue> queue) {
        this.queue = queue != null ? queue : new ArrayList<SongQueue>();
        notifyDataSetChanged();
    }

    /** The mode that pages created from now on open in (cover or lyric). */
    public void setDisplayMode(SwipeBackLayout.DisplayMode displayMode) {
        this.displayMode = displayMode;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        ViewPagifyFragment fragment = new ViewPagifyFragment();
        Bundle args = new Bundle();
        args.putParcelable(SongQueue.class.getSimpleName(), queue.get(position));
        fragment.setArguments(args);
        fragment.setPullToBackListener(swipeBackListener);
        fragment.setLyricStateListener(lyricStateListener);
        fragment.setDisplayMode(displayMode);
        return fragment;
    }

    @Override
    public int getCount() {
        return queue.size();
    }

    /** Every page is rebuilt when the queue changes, since a position may now hold another song. */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        currentFragment = (Fragment) object;
    }
}
