package unnamed;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obdato.musik.model.SongQueue;
import com.obdato.musik.ui.radio.RadioPagifyFragment;

import java.util.ArrayList;

/**
 * The radio player's pager: one RadioPagifyFragment (cover or live video) per queued radio, each
 * given the player's chrome client for full-screen video.
 */
public class RadioPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<SongQueue> items;
    private final WebChromeClient chromeClient;
    private Fragment currentFragment;

    @SuppressWarnings("deprecation")
    public RadioPagerAdapter(FragmentManager fm, ArrayList<SongQueue> items, WebChromeClient chromeClient) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.items = items != null ? items : new ArrayList<SongQueue>();
        this.chromeClient = chromeClient;
    }

    /** Replaces the radios and rebuilds the pages. */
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
        RadioPagifyFragment fragment = RadioPagifyFragment.newInstance();
        Bundle args = new Bundle();
        args.putParcelable(SongQueue.class.getSimpleName(), items.get(position));
        fragment.setArguments(args);
        fragment.setChromeClient(chromeClient);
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
