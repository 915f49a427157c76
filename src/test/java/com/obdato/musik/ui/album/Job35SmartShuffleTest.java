package com.obdato.musik.ui.album;

import static com.obdato.musik.function.explore.Job22ExploreTest.find;
import static com.obdato.musik.function.explore.Job22ExploreTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.database.AppConfigOffline;
import com.obdato.musik.model.Album;
import com.obdato.musik.model.SongQueue;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.section.HomeSectionCardHorizontalView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubBackend;

/**
 * Job 35, smart shuffle (JOBS.md §5): a free user (the first launch's guest) taps "play all" on an album opened
 * from the home tab; MainActivity's smart shuffle plays the album's songs in a shuffled queue and says so in its
 * notification bar, as the app config's Y/N flag offers it.
 */
@RunWith(RobolectricTestRunner.class)
public class Job35SmartShuffleTest {

    @Test
    public void playAllOnAnAlbumSmartShufflesItsSongsForAFreeUser() throws Exception {
        StubBackend.start();
        MainActivity main = (MainActivity) new AppLauncher().pressBackOn("WelcomeOnBoardingActivity").run(AppLauncher.launcherIntent(), 8000, 60000);
        HomeSectionCardHorizontalView newest = (HomeSectionCardHorizontalView) ((ViewGroup) main.findViewById(R.id.layout_dynamic_section)).getChildAt(0);
        Album first = (Album) newest.adapter.getItems().get(0);
        newest.adapter.clickListener.onItemClick(newest.adapter, first, 0);
        waitFor(() -> loaded(main));
        AlbumFragment album = find(main.getSupportFragmentManager(), AlbumFragment.class);
        assertEquals(3, album.songList.size());
        assertEquals("the app config offers the smart shuffle", "Y", AppConfigOffline.getSmartShufflePlayOther());

        album.getView().findViewById(R.id.linear_play_all).performClick();
        waitFor(() -> songIds(main).size() == 3 && main.getCurrentSong() != null);
        assertEquals("[405, 406, 407]", new TreeSet<>(songIds(main)).toString());
        assertEquals(main.getSongQueueList().get(0).getSongId(), main.getCurrentSong().getSongId());
        assertEquals(main.getString(R.string.playback_shuffle_on), main.textViewNotificationMessage.getText().toString());
    }

    /** The album screen shows its songs and its details, which come in their own answer (play all waits for both). */
    private static boolean loaded(MainActivity main) {
        AlbumFragment album = find(main.getSupportFragmentManager(), AlbumFragment.class);
        return album != null && album.songList.size() == 3 && album.album != null;
    }

    private static List<Integer> songIds(MainActivity main) {
        List<Integer> ids = new ArrayList<>();
        for (SongQueue song : main.getSongQueueList()) {
            ids.add(song.getSongId());
        }
        return ids;
    }
}
