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
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.section.HomeSectionCardHorizontalView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubBackend;

/**
 * Job 35, smart shuffle: a free user (the first launch's guest) taps "play all" on an album opened
 * from the home tab; MainActivity's smart shuffle plays the album's songs in a shuffled queue and says so in its
 * notification bar, as the app config's Y/N flag offers it; without it, a tap on a song plays that song.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class Job35SmartShuffleTest {

    @Test
    public void playAllOnAnAlbumSmartShufflesItsSongsForAFreeUser() throws Exception {
        StubBackend.start();
        MainActivity main = (MainActivity) new AppLauncher().pressBackOn("WelcomeOnBoardingActivity").run(AppLauncher.launcherIntent(), 8000, 60000);
        HomeSectionCardHorizontalView newest = (HomeSectionCardHorizontalView) ((ViewGroup) main.findViewById(R.id.layout_dynamic_section)).getChildAt(0);
        Album first = (Album) newest.adapter.getItems().get(0);
        UserSteps.tap(UserSteps.row(newest.findViewById(R.id.recycler_view_card_horizontal), first.getAlbumName()));
        waitFor(() -> loaded(main));
        AlbumFragment album = find(main.getSupportFragmentManager(), AlbumFragment.class);
        assertEquals(3, album.songList.size());
        assertEquals("the app config offers the smart shuffle", "Y", AppConfigOffline.getSmartShufflePlayOther());

        UserSteps.click(main, R.id.linear_play_all);
        waitFor(() -> songIds(main).size() == 3 && main.getCurrentSong() != null);
        assertEquals("[405, 406, 407]", new TreeSet<>(songIds(main)).toString());
        assertEquals(main.getSongQueueList().get(0).getSongId(), main.getCurrentSong().getSongId());
        assertEquals(main.getString(R.string.playback_shuffle_on), main.textViewNotificationMessage.getText().toString());

        // where the app config doesn't offer it, the song that the user taps plays, in a queue still shuffled
        AppConfigOffline config = AppConfigOffline.getCurrent();
        config.smartShufflePlayOther = "N";
        config.save();
        for (String title : List.of("Beranjak Dewasa", "Sorai", "Bertaut")) {
            AppLauncher.idle(400);
            UserSteps.tap(UserSteps.row(album.mRvSongAlbum, title).findViewById(R.id.common_layout_song_item_v_song_view));
            waitFor(() -> main.getCurrentSong() != null && title.equals(main.getCurrentSong().getSongName()));
            assertEquals(title, main.getCurrentSong().getSongName());
        }
        assertEquals(true, main.getMusicService().isShuffle());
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
