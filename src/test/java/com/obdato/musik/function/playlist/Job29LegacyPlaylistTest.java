package com.obdato.musik.function.playlist;

import static com.obdato.musik.start.UserSteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.function.artist.Job28LegacyArtistTest;
import com.obdato.musik.function.authentication.Job11LegacySignInTest;
import com.obdato.musik.ui.profile.Job12EditProfileTest;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.ui.musicplayer.Job33LyricsTest;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.start.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubBackend;

/**
 * Job 29, playlist, in the older screen set, on Robolectric's 320 x 470 dp screen: a playlist found by
 * the legacy home's search opens its page (function.playlist.PlaylistFragment), whose options sheet offers what the
 * user may do with it.
 */
@RunWith(RobolectricTestRunner.class)
public class Job29LegacyPlaylistTest {

    /**
     * Rina opens Budi's playlist's options: Follow and Creator, no Edit or Delete; then her own's: Edit and Delete, no
     * Follow or Creator; a finger on Edit (the sheet scrolls to it) opens the playlist's edit with its name.
     */
    @Test
    public void theOptionsSheetOffersEditToTheOwnerAndFollowToOthers() throws Exception {
        AppLauncher launcher = Job11LegacySignInTest.signInToHome("081200000001", "rina-secret-1");
        Activity home = launcher.top();
        Job28LegacyArtistTest.search(launcher, home, "dangdut");
        openOptions(launcher, home, "Dangdut Klasik");
        assertTrue("Follow on another's playlist", offered(home, R.id.playlist_options_btn_follow));
        assertTrue("Creator on another's playlist", offered(home, R.id.playlist_options_btn_creator));
        assertNull("no Edit on another's playlist", shown(home, R.id.playlist_options_btn_edit));
        assertNull("no Delete on another's playlist", shown(home, R.id.playlist_options_btn_delete));

        home.onBackPressed();
        AppLauncher.idle(400);
        home.onBackPressed();
        Waits.until(launcher, "the search again", () -> shown(home, R.id.menu_search_bar) != null);
        Job28LegacyArtistTest.searchHere(launcher, home, "hari ini");
        openOptions(launcher, home, "Pop Indonesia Hari Ini");
        assertNull("no Follow on her own playlist", shown(home, R.id.playlist_options_btn_follow));
        assertNull("no Creator on her own playlist", shown(home, R.id.playlist_options_btn_creator));
        assertTrue("Delete on her own playlist", offered(home, R.id.playlist_options_btn_delete));
        UserSteps.click(home, R.id.playlist_options_btn_edit);
        Waits.until(launcher, "the playlist's edit", () -> shown(home, R.id.option_playlist_edit_ed_playlist_name) != null);
        assertEquals("Pop Indonesia Hari Ini", ((TextView) shown(home, R.id.option_playlist_edit_ed_playlist_name)).getText().toString());
    }

    /**
     * Rina's own playlist's edit takes no name of spaces alone: a finger on Done says so and keeps the edit open with
     * what she typed.
     */
    @Test
    public void aNameOfSpacesAloneIsRefused() throws Exception {
        AppLauncher launcher = Job11LegacySignInTest.signInToHome("081200000001", "rina-secret-1");
        Activity home = launcher.top();
        Job28LegacyArtistTest.search(launcher, home, "hari ini");
        openOptions(launcher, home, "Pop Indonesia Hari Ini");
        UserSteps.click(home, R.id.playlist_options_btn_edit);
        Waits.until(launcher, "the playlist's edit", () -> shown(home, R.id.option_playlist_edit_ed_playlist_name) != null);
        UserSteps.type(home, R.id.option_playlist_edit_ed_playlist_name, "   ");
        UserSteps.click(home, R.id.option_playlist_edit_tv_done);
        launcher.settle(1000, 10000);
        assertEquals(home.getString(R.string.new_playlist_list_empty), ShadowToast.getTextOfLatestToast());
        assertEquals("the edit stays open", "   ", ((TextView) shown(home, R.id.option_playlist_edit_ed_playlist_name)).getText().toString());
    }

    /**
     * Rina follows Budi's playlist with a finger on the sheet's Follow; opened again, the sheet offers Unfollow, and a
     * finger on it unfollows at the backend.
     */
    @Test
    public void aPlaylistFollowedIsOfferedUnfollow() throws Exception {
        AppLauncher launcher = Job11LegacySignInTest.signInToHome("081200000001", "rina-secret-1");
        Activity home = launcher.top();
        Job28LegacyArtistTest.search(launcher, home, "jalan sore");
        openOptions(launcher, home, "Jalan Sore");
        assertEquals("Follow", ((TextView) shown(home, R.id.playlist_options_btn_follow)).getText().toString());
        Job33LyricsTest.touchOnScreen(shown(home, R.id.playlist_options_btn_follow));
        Waits.until(launcher, "the backend's follow", () -> StubBackend.favourite("GET", "playlists", 503, 1001) == 200);

        home.onBackPressed();
        launcher.settle(1000, 10000);
        UserSteps.click(home, R.id.playlist_btn_option);
        Waits.until(launcher, "the options sheet again", () -> shown(home, R.id.playlist_options_btn_follow) != null);
        launcher.settle(1000, 10000);
        assertEquals("Unfollow", ((TextView) shown(home, R.id.playlist_options_btn_follow)).getText().toString());
        Job33LyricsTest.touchOnScreen(shown(home, R.id.playlist_options_btn_follow));
        Waits.until(launcher, "the backend's unfollow", () -> StubBackend.favourite("GET", "playlists", 503, 1001) == 404);
    }

    /**
     * By day each song's name on the playlist's page (LMSongView2's rows, Dangdut Klasik's Begadang and Judi) is drawn
     * in a colour apart from the page's ground beside it, one that words read in (at least 4.5:1).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the screen is drawn into pixels
    public void theSongsNamesShowOnThePageByDay() throws Exception {
        AppLauncher launcher = Job11LegacySignInTest.signInToHome("081200000001", "rina-secret-1");
        Activity home = launcher.top();
        Job28LegacyArtistTest.search(launcher, home, "dangdut");
        openPage(launcher, home, "Dangdut Klasik");
        // Robolectric's animation runner ends the covered screens' exit animations without ViewGroup.finishAnimatingView,
        // which on Android then drops them from the container that they are drawn in as they leave
        ((ViewGroup) home.findViewById(R.id.main_container)).clearDisappearingChildren();
        ViewGroup rows = (ViewGroup) shown(home, R.id.lvContent);
        for (String song : new String[]{"Begadang", "Judi"}) {
            Waits.until(launcher, song + "'s row", () -> UserSteps.texts(rows).contains(song));
            TextView name = null;
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i).findViewById(R.id.common_song_view_tv_song_name);
                if (row != null && song.equals(((TextView) row).getText().toString())) name = (TextView) row;
            }
            name.requestRectangleOnScreen(new Rect(0, 0, name.getWidth(), name.getHeight()), true);
            ShadowLooper.idleMainLooper();
            Bitmap screen = Job12EditProfileTest.drawn(name.getRootView());
            int[] at = new int[2];
            name.getLocationInWindow(at);
            Job12EditProfileTest.assertReadsOn(song + " by day", screen, name, at,
                    screen.getPixel(at[0] + name.getWidth() - 2, at[1] + name.getHeight() / 2));
        }
    }


    /** The sheet shows the option, and scrolled to, it takes room on the screen. */
    private static boolean offered(Activity home, int id) {
        View option = shown(home, id);
        if (option == null) return false;
        option.requestRectangleOnScreen(new Rect(0, 0, option.getWidth(), option.getHeight()), true);
        Rect seen = new Rect();
        return option.getGlobalVisibleRect(seen) && seen.height() > 0;
    }

    /** The playlist found opens its page, and a finger on its ⋮ opens its options sheet once the page has loaded. */
    private static void openOptions(AppLauncher launcher, Activity home, String playlist) throws Exception {
        openPage(launcher, home, playlist);
        UserSteps.click(home, R.id.playlist_btn_option);
        Waits.until(launcher, "the options sheet", () -> shown(home, R.id.playlist_options_tv_playlist_name) != null);
        AppLauncher.idle(400);
        assertEquals(playlist, ((TextView) shown(home, R.id.playlist_options_tv_playlist_name)).getText().toString());
    }

    /** A finger on the playlist found opens its page, which has loaded. */
    private static void openPage(AppLauncher launcher, Activity home, String playlist) throws Exception {
        Waits.until(launcher, playlist + " found", () -> shown(home, R.id.search_expan_lv_playlist_section) != null
                && UserSteps.texts(shown(home, R.id.search_expan_lv_playlist_section)).contains(playlist));
        Job28LegacyArtistTest.openFirst((ListView) shown(home, R.id.search_expan_lv_playlist_section));
        Waits.until(launcher, playlist + "'s page", () -> shown(home, R.id.playlist_btn_option) != null
                && UserSteps.texts(home.getWindow().getDecorView()).contains(playlist));
        launcher.settle(500, 10000);
    }
}
