package com.obdato.musik.ui.album;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.model.Album;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.ui.section.HomeSectionCardHorizontalView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubBackend;

/**
 * Job 27, album (JOBS.md §5): on the started app's home tab the user taps the first of the newest albums;
 * the album screen lists that album's songs from the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class Job27AlbumTest {

    @Test
    public void anAlbumTappedOnHomeListsItsSongs() throws Exception {
        StubBackend.start();
        FragmentActivity main = (FragmentActivity) new AppLauncher().pressBackOn("WelcomeOnBoardingActivity").run(AppLauncher.launcherIntent(), 8000, 60000);

        HomeSectionCardHorizontalView newest = (HomeSectionCardHorizontalView) ((ViewGroup) main.findViewById(R.id.layout_dynamic_section)).getChildAt(0);
        Album first = (Album) newest.adapter.getItems().get(0);
        UserSteps.tap(UserSteps.row(newest.findViewById(R.id.recycler_view_card_horizontal), first.getAlbumName()));
        AppLauncher.idleUntil(() -> {
            AlbumFragment shown = find(main.getSupportFragmentManager());
            return shown != null && shown.songList != null && !shown.songList.isEmpty();
        });

        AlbumFragment album = find(main.getSupportFragmentManager());
        List<String> songs = new ArrayList<>();
        for (SongBrief song : album.songList) {
            songs.add(song.getSongName());
        }
        assertEquals("Selamat Ulang Tahun", first.getAlbumName());
        assertEquals(Arrays.asList("Bertaut", "Sorai", "Beranjak Dewasa"), songs);
        // a guest is not premium: the play-all row shuffles (its label is set once the album's details come)
        TextView playAll = album.getView().findViewById(R.id.text_play_song);
        AppLauncher.idleUntil(() -> playAll.getText().length() > 0);
        assertEquals("Shuffle play", playAll.getText().toString());
    }

    /** The album screen among the fragments shown, at any depth. */
    static AlbumFragment find(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            AlbumFragment found = fragment instanceof AlbumFragment ? (AlbumFragment) fragment : find(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void idle(long millis) throws InterruptedException {
        com.obdato.musik.start.AppLauncher.idle(millis);
    }
}
