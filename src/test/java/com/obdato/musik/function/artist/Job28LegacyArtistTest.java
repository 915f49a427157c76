package com.obdato.musik.function.artist;

import static com.obdato.musik.start.UserSteps.click;
import static com.obdato.musik.start.UserSteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.function.authentication.Job11LegacySignInTest;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.start.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 28, artist (JOBS.md §5), in the older screen set: on the legacy home's search the user searches a name; a tap on
 * the artist found opens its page (function.artist.ArtistFragment), which loads as it opens: the artist's name and
 * its songs, from the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class Job28LegacyArtistTest {

    @Test
    public void theArtistFoundOpensWithItsNameAndSongs() throws Exception {
        AppLauncher launcher = Job11LegacySignInTest.startLegacy();
        Activity home = launcher.top();
        search(launcher, home, "sheila");

        Waits.until(launcher, "the artist found", () -> shown(home, R.id.search_expan_lv_artist_section) != null
                && UserSteps.texts(shown(home, R.id.search_expan_lv_artist_section)).contains("Sheila on 7"));
        openFirst((ListView) shown(home, R.id.search_expan_lv_artist_section));

        Waits.until(launcher, "the artist's songs", () -> shown(home, R.id.artist_song_rcv_top_hit_songs) != null
                && ((RecyclerView) shown(home, R.id.artist_song_rcv_top_hit_songs)).getChildCount() > 0);
        assertEquals("Sheila on 7", ((TextView) shown(home, R.id.tv_artist_name_artist)).getText().toString());
        assertTrue(UserSteps.texts(shown(home, R.id.artist_song_rcv_top_hit_songs)).contains("Sephia"));
    }

    /** The older home's search: the user taps Search, types the words and presses the keyboard's search. */
    public static void search(AppLauncher launcher, Activity home, String words) throws Exception {
        click(home, R.id.layout_search);
        Waits.until(launcher, "the search bar", () -> shown(home, R.id.menu_search_bar) != null);
        TextView bar = (TextView) shown(home, R.id.menu_search_bar);
        bar.setText(words);
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The user taps a result section's first row: the row takes room on the screen; its list hears the tap. */
    public static void openFirst(ListView section) {
        View row = section.getChildAt(0);
        UserSteps.tap(row);
        section.performItemClick(row, 0, section.getItemIdAtPosition(0));
    }
}
