package com.obdato.musik.ui.playlist;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lorvidor.langitmusik.R;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.ui.search.adapter.SearchTabResultPlaylistAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubBackend;

/**
 * Job 29, playlist (JOBS.md §5): the user searches a playlist's name from the started app's home tab,
 * opens the Playlists tab and taps the playlist; its screen lists the playlist's songs in their order.
 */
@RunWith(RobolectricTestRunner.class)
public class Job29PlaylistTest {

    @Test
    public void aPlaylistFoundBySearchListsItsSongs() throws Exception {
        StubBackend.start();
        FragmentActivity main = (FragmentActivity) new AppLauncher().pressBackOn("WelcomeOnBoardingActivity").run(AppLauncher.launcherIntent(), 8000, 60000);

        main.findViewById(R.id.layout_search).performClick();
        idle(500);
        EditText field = main.findViewById(R.id.edit_text_search);
        field.setText("pop indonesia");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(4000);
        ((TabLayout) main.findViewById(R.id.tab_layout_search)).getTabAt(4).select();
        idle(500);

        RecyclerView found = main.findViewById(R.id.view_pager_search_result).findViewById(R.id.recycler_view_playlist);
        SearchTabResultPlaylistAdapter results = (SearchTabResultPlaylistAdapter) found.getAdapter();
        PlaylistBrief playlist = results.playlists.get(0);
        results.listener.onItemClick(0, playlist);
        idle(4000);

        List<String> songs = new ArrayList<>();
        for (SongBrief song : find(main.getSupportFragmentManager()).songs) {
            songs.add(song.getSongName());
        }
        assertEquals("Pop Indonesia Hari Ini", playlist.getPlaylistName());
        assertEquals(Arrays.asList("Kali Kedua", "Bertaut", "Dan"), songs);
    }

    /** The playlist screen among the fragments shown, at any depth. */
    static PlaylistDetailFragment find(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            PlaylistDetailFragment found = fragment instanceof PlaylistDetailFragment
                    ? (PlaylistDetailFragment) fragment : find(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}
