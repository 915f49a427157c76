/*
 * Drives the legacy home the way a user does, in two tests. Each test starts the older screens,
 * searches "kisah" with Job28LegacyArtistTest's helpers and waits for the album section to list
 * "Kisah Klasik". Waits.until keeps the app running until its condition holds. Each condition
 * checks that shown found the view before reading it. The first test opens the album and checks
 * its three songs. The second uses the row's options sheet to queue them.
 */
package com.obdato.musik.function.album;

import static com.obdato.musik.start.UserSteps.shown;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.function.artist.Job28LegacyArtistTest;
import com.obdato.musik.function.authentication.Job11LegacySignInTest;
import com.obdato.musik.ui.musicplayer.Job33LyricsTest;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.start.Waits;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 27, album, in the older screen set: on the legacy home's search an album found opens its page
 * (function.album.AlbumFragment), which lists the album's songs from the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class Job27LegacyAlbumTest {

    @Test
    public void theAlbumFoundListsItsSongs() throws Exception {
        AppLauncher launcher = Job11LegacySignInTest.startLegacy();
        Activity home = launcher.top();
        // The search bar is focused, the words are typed and the keyboard's search is sent.
        Job28LegacyArtistTest.search(launcher, home, "kisah");

        Waits.until(launcher, "the album found", () -> shown(home, R.id.search_expan_lv_album_section) != null
                && UserSteps.texts(shown(home, R.id.search_expan_lv_album_section)).contains("Kisah Klasik"));
        // Taps the first row and delivers the click at position 0, which opens that album.
        Job28LegacyArtistTest.openFirst((ListView) shown(home, R.id.search_expan_lv_album_section));

        // Three laid-out children mean the backend's song list has arrived and been bound.
        Waits.until(launcher, "the album's songs", () -> shown(home, R.id.album_rcv_song) != null
                && ((RecyclerView) shown(home, R.id.album_rcv_song)).getChildCount() == 3);
        RecyclerView songs = (RecyclerView) shown(home, R.id.album_rcv_song);
        for (String song : new String[] {"Dan", "Sephia", "Kisah Klasik Untuk Masa Depan"}) {
            UserSteps.row(songs, song);
        }
        // The adapter's count also being 3 shows that no songs exist beyond the rows on screen.
        assertEquals(3, songs.getAdapter().getItemCount());
    }

    /**
     * On the search's album row the finger on ⋮ opens the album's sheet, whose first row reads Save as it starts; its
     * Add to queue puts the album's songs in the queue.
     */
    @Test
    public void theAlbumSheetsAddToQueueQueuesItsSongs() throws Exception {
        AppLauncher launcher = Job11LegacySignInTest.startLegacy();
        LMHomeActivity home = (LMHomeActivity) launcher.top();
        Job28LegacyArtistTest.search(launcher, home, "kisah");
        Waits.until(launcher, "the album found", () -> shown(home, R.id.search_expan_lv_album_section) != null
                && UserSteps.texts(shown(home, R.id.search_expan_lv_album_section)).contains("Kisah Klasik"));
        // A touch on the first album row's options icon, not on the row, opens the sheet instead
        // of the album page.
        Job33LyricsTest.touchOnScreen(((ListView) shown(home, R.id.search_expan_lv_album_section)).getChildAt(0)
                .findViewById(R.id.search_album_item_img_options));
        // A non-empty Add to queue label means the sheet's texts have been set.
        Waits.until(launcher, "the album's sheet", () -> shown(home, R.id.album_option_tv_add_to_queue) != null
                && ((TextView) shown(home, R.id.album_option_tv_add_to_queue)).length() > 0);
        // The Save label is read before the tap, while the sheet is still shown.
        String save = ((TextView) shown(home, R.id.album_option_tv_save)).getText().toString();
        Job33LyricsTest.touchOnScreen(shown(home, R.id.album_option_tv_add_to_queue));
        launcher.settle(1500, 10000);
        List<String> queued = new ArrayList<>();
        // If the activity has no service, the list stays empty and the assertion below fails with
        // its message.
        if (home.getService() != null) home.getService().getQueue().forEach(song -> queued.add(song.getSongName()));
        // The queue may be shuffled, so it is sorted before being compared with the three titles.
        queued.sort(null);
        assertEquals("the album's songs, shuffled for a guest", List.of("Dan", "Kisah Klasik Untuk Masa Depan", "Sephia"), queued);
        assertEquals("the sheet's first row", home.getString(R.string.album_save), save);
    }
}
