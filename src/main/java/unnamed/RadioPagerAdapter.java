package unnamed;

import android.webkit.WebChromeClient;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obdato.musik.model.SongQueue;
import com.obdato.musik.ui.radio.RadioPagifyFragment;

import java.util.ArrayList;

/**
 * The radio player's pager: one RadioPagifyFragment (cover or live video) per queued radio, each
 * given the player's chrome client for full-screen video.
 */
public class RadioPagerAdapter extends SongQueuePagerAdapter {

    private final WebChromeClient chromeClient;

    public RadioPagerAdapter(FragmentManager fm, ArrayList<SongQueue> items, WebChromeClient chromeClient) {
        super(fm, items);
        this.chromeClient = chromeClient;
    }

    @Override
    protected Fragment newPage() {
        RadioPagifyFragment fragment = RadioPagifyFragment.newInstance();
        fragment.setChromeClient(chromeClient);
        return fragment;
    }
}
