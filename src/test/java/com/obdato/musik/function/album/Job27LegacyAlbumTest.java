package com.obdato.musik.function.album;

import static com.obdato.musik.start.UserSteps.shown;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.function.artist.Job28LegacyArtistTest;
import com.obdato.musik.function.authentication.Job11LegacySignInTest;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.start.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 27, album (JOBS.md §5), in the older screen set: on the legacy home's search an album found opens its page
 * (function.album.AlbumFragment), which lists the album's songs from the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class Job27LegacyAlbumTest {

    @Test
    public void theAlbumFoundListsItsSongs() throws Exception {
        AppLauncher launcher = Job11LegacySignInTest.startLegacy();
        Activity home = launcher.top();
        Job28LegacyArtistTest.search(launcher, home, "kisah");

        Waits.until(launcher, "the album found", () -> shown(home, R.id.search_expan_lv_album_section) != null
                && UserSteps.texts(shown(home, R.id.search_expan_lv_album_section)).contains("Kisah Klasik"));
        Job28LegacyArtistTest.openFirst((ListView) shown(home, R.id.search_expan_lv_album_section));

        Waits.until(launcher, "the album's songs", () -> shown(home, R.id.album_rcv_song) != null
                && ((RecyclerView) shown(home, R.id.album_rcv_song)).getChildCount() == 3);
        RecyclerView songs = (RecyclerView) shown(home, R.id.album_rcv_song);
        for (String song : new String[] {"Dan", "Sephia", "Kisah Klasik Untuk Masa Depan"}) {
            UserSteps.row(songs, song);
        }
        assertEquals(3, songs.getAdapter().getItemCount());
    }
}
