package unnamed;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obdato.musik.model.SongQueue;

import java.util.ArrayList;

/**
 * The players' pager (MusicPagerAdapter, RadioPagerAdapter): one page per queued item, which gets
 * it as its argument under SongQueue's simple name. Pages are told when they become visible
 * through setUserVisibleHint, and every page is rebuilt when the items change, since a position
 * may now hold another one.
 */
public abstract class SongQueuePagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<SongQueue> items;
    private Fragment currentFragment;

    @SuppressWarnings("deprecation")
    public SongQueuePagerAdapter(FragmentManager fm, ArrayList<SongQueue> items) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.items = items != null ? items : new ArrayList<SongQueue>();
    }

    /** A new page with the player's listeners set; its argument is set here. */
    protected abstract Fragment newPage();

    /** Replaces the items and rebuilds the pages. */
    public void setItems(ArrayList<SongQueue> items) {
        this.items = items != null ? items : new ArrayList<SongQueue>();
        notifyDataSetChanged();
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = newPage();
        Bundle args = new Bundle();
        args.putParcelable(SongQueue.class.getSimpleName(), items.get(position));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return items.size();
    }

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
