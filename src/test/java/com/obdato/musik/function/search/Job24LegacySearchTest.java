package com.obdato.musik.function.search;

import static com.obdato.musik.start.UserSteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.LMApplication;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.function.artist.Job28LegacyArtistTest;
import com.obdato.musik.function.authentication.Job11LegacySignInTest;
import com.obdato.musik.function.option.LMSongOptionDialog;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.start.Waits;
import com.obdato.musik.ui.musicplayer.Job33LyricsTest;
import com.obdato.musik.ui.profile.Job12EditProfileTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 24, search, in the older screen set: the words that name an album show it as the top result, with its
 * artist; words that nothing holds show the no-result screen with the words, and no toast says that the connection is
 * slow. Words typed get the backend's suggestions.
 */
@RunWith(RobolectricTestRunner.class)
public class Job24LegacySearchTest {

    /**
     * Before a search the screen shows no result block, section or see-all arrow. Words show their top result and
     * sections, not the genres or the history; a finger on the middle of a song that is the top result plays it; the bar
     * emptied hides the results and shows the history, which holds that song; words that find nothing show themselves
     * and "No results found." on the screen.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void theTopResultShowsAndWordsThatFindNothingShowThemselves() throws Exception {
        AppLauncher launcher = Job11LegacySignInTest.startLegacy();
        LMHomeActivity home = (LMHomeActivity) launcher.top();
        UserSteps.click(home, R.id.layout_search);
        Waits.until(launcher, "the search bar", () -> shown(home, R.id.menu_search_bar) != null);
        launcher.settle(1000, 10000);
        for (int part : RESULT_PARTS) {
            assertNull(name(home, part) + " shows before a search", shown(home, part));
        }

        Job28LegacyArtistTest.searchHere(launcher, home, "kisah klasik");
        Waits.until(launcher, "the top result", () -> shown(home, R.id.search_top_result_tv_name) != null
                && !text(home, R.id.search_top_result_tv_name).isEmpty());
        assertEquals("the top result", "Kisah Klasik", text(home, R.id.search_top_result_tv_name));
        assertEquals("the top result's artist", "Sheila on 7", text(home, R.id.search_top_result_tv_des));
        assertTrue("the top result stands whole on the screen", UserSteps.wholeOnScreen(shown(home, R.id.search_ll_top_result)));
        Waits.until(launcher, "the album section", () -> shown(home, R.id.lm_search_rl_header_album) != null
                && UserSteps.texts(shown(home, R.id.search_expan_lv_album_section)).contains("Kisah Klasik"));
        for (int part : new int[]{R.id.search_genre_tv, R.id.search_genre_rv, R.id.tv_clear_search_history, R.id.rv_search_history,
                R.id.ll_search_no_result_container}) {
            assertNull(name(home, part) + " shows beside the results", shown(home, part));
        }

        Job28LegacyArtistTest.searchHere(launcher, home, "sephia");
        Waits.until(launcher, "the song as the top result", () -> shown(home, R.id.search_top_result_tv_name) != null
                && "Sephia".equals(text(home, R.id.search_top_result_tv_name)));
        Job33LyricsTest.touchOnScreen(shown(home, R.id.search_ll_top_result));
        Waits.until(launcher, "Sephia plays", () -> home.getService() != null && home.getService().getCurrentSong() != null
                && "Sephia".equals(home.getService().getCurrentSong().getSongName()));

        Job28LegacyArtistTest.focusBar(home).setText("");
        Waits.until(launcher, "the history", () -> shown(home, R.id.rv_search_history) != null
                && UserSteps.texts(shown(home, R.id.rv_search_history)).contains("Sephia"));
        for (int part : RESULT_PARTS) {
            assertNull(name(home, part) + " shows with the bar emptied", shown(home, part));
        }

        Job28LegacyArtistTest.searchHere(launcher, home, "zzqx");
        Waits.until(launcher, "the words found nothing", () -> shown(home, R.id.tv_no_result_title) != null);
        assertEquals("the words that found nothing", "\"zzqx\"", text(home, R.id.tv_no_result_title));
        View nothing = shown(home, R.id.ll_search_no_result_container);
        assertTrue("\"No results found.\" stands whole on the screen: " + UserSteps.texts(nothing),
                UserSteps.texts(nothing).contains("No results found.") && UserSteps.wholeOnScreen(nothing));
        assertFalse("a toast says that the connection is slow",
                ShadowToast.showedToast(home.getString(R.string.search_notify_connection_limited)));
    }

    /**
     * After words that find more than a section shows, each section's see-all arrow and a song row's options icon stand
     * out from the ground beside them, by day and, after the app's switch to its night theme, at night; a finger on the
     * songs' arrow opens their full list. By day a finger on a song row's options opens its sheet, whose rows stand on its panel.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the screen is drawn into pixels
    public void theSectionsArrowsShowByDayAndAtNight() throws Exception {
        AppLauncher launcher = Job11LegacySignInTest.startLegacy();
        Activity day = launcher.top();
        arrowsStandOut(launcher, day, "by day");
        // a finger on the row's options opens the song's sheet, whose rows stand on its panel
        UserSteps.tap(((ListView) shown(day, R.id.search_expan_lv_song_section)).getChildAt(0).findViewById(R.id.search_song_item_img_options));
        Waits.until(launcher, "the song's sheet", () -> ShadowDialog.getLatestDialog() instanceof LMSongOptionDialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.playback_option_ll_container).isShown()
                && ShadowDialog.getLatestDialog().findViewById(R.id.playback_option_ll_container).getWidth() > 0);
        Job12EditProfileTest.assertOnPanel(day, ShadowDialog.getLatestDialog(), R.id.playback_option_btn_add_to_playlist, R.id.playback_option_btn_share);
        ShadowDialog.getLatestDialog().onBackPressed();
        // the app's Theme switch (the older screens have none of their own): Android recreates the home at night
        LMApplication.applyWindowTheme(day, true);
        Waits.recreatedAtNight(launcher, day, LMHomeActivity.class);
        Job11LegacySignInTest.updateLater(launcher);
        Activity night = launcher.top();
        arrowsStandOut(launcher, night, "at night");
        Job33LyricsTest.touchOnScreen(shown(night, R.id.search_header_songs_iv_navigation));
        Waits.until(launcher, "the songs' full list", () -> shown(night, R.id.lm_fragment_song_total_result_lv_songs) != null
                && ((ListView) shown(night, R.id.lm_fragment_song_total_result_lv_songs)).getCount() > SearchFragment.MIN_SECTION_COUNT);
    }

    /** The user searches "a" (more artists, songs, albums and playlists than a section shows): the arrows and ⋮ stand out. */
    private static void arrowsStandOut(AppLauncher launcher, Activity home, String when) throws Exception {
        Job28LegacyArtistTest.search(launcher, home, "a");
        Waits.until(launcher, "the songs' arrow", () -> shown(home, R.id.search_header_songs_iv_navigation) != null
                && ((ListView) shown(home, R.id.search_expan_lv_song_section)).getChildCount() > 0);
        launcher.settle(1000, 10000);
        for (int arrow : new int[]{R.id.search_header_artists_iv_navigation, R.id.search_header_songs_iv_navigation,
                R.id.search_header_albums_iv_navigation, R.id.search_header_playlists_iv_navigation}) {
            assertStandsOut(name(home, arrow) + " " + when, (ImageView) shown(home, arrow));
        }
        View row = ((ListView) shown(home, R.id.search_expan_lv_song_section)).getChildAt(0);
        assertStandsOut("a song row's options " + when, row.findViewById(R.id.search_song_item_img_options));
    }

    /**
     * The icon, brought into the screen, is drawn there in another colour than the ground just left of its image (just right
     * of it where the image starts at the screen's left edge, as a row's 40 dp ⋮ does).
     */
    private static void assertStandsOut(String what, ImageView icon) {
        assertTrue(what + " shows", icon != null && icon.isShown());
        icon.requestRectangleOnScreen(new Rect(0, 0, icon.getWidth(), icon.getHeight()), true);
        ShadowLooper.idleMainLooper();
        View root = icon.getRootView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        RectF image = new RectF(icon.getDrawable().getBounds());
        icon.getImageMatrix().mapRect(image);
        int[] at = new int[2];
        icon.getLocationInWindow(at);
        int x = at[0] + icon.getPaddingLeft() + (int) image.centerX();
        int y = at[1] + icon.getPaddingTop() + (int) image.centerY();
        int left = at[0] + icon.getPaddingLeft() + (int) image.left - 2;
        int ground = screen.getPixel(left >= 0 ? left : at[0] + icon.getPaddingLeft() + (int) image.right + 2, y);
        assertNotEquals(what + ": its pixels differ from the ground beside it, #" + Integer.toHexString(ground),
                ground, screen.getPixel(x, y));
    }

    /** The parts of a search's results: the top result, the sections' headers and their see-all arrows. */
    private static final int[] RESULT_PARTS = {R.id.search_ll_top_result, R.id.lm_search_rl_header_artist, R.id.lm_search_rl_header_song,
            R.id.lm_search_rl_header_album, R.id.lm_search_rl_header_playlist, R.id.lm_search_rl_header_people,
            R.id.search_header_artists_iv_navigation, R.id.search_header_songs_iv_navigation, R.id.search_header_albums_iv_navigation,
            R.id.search_header_playlists_iv_navigation, R.id.search_header_people_iv_navigation};

    /**
     * Words typed into the search bar (which the user's tap focuses) get the backend's suggestions, also after a word whose
     * suggestions don't hold the next, and their search finds the songs; no toast says that the connection is slow.
     */
    @Test
    public void wordsThatFindSongsShowSuggestionsAndNoSlowConnection() throws Exception {
        AppLauncher launcher = Job11LegacySignInTest.startLegacy();
        Activity home = launcher.top();
        UserSteps.click(home, R.id.layout_search);
        Waits.until(launcher, "the search bar", () -> shown(home, R.id.menu_search_bar) != null);
        TextView bar = Job28LegacyArtistTest.focusBar(home);
        // a first word's suggestions, then a word that none of them holds: the shown ones are redrawn for it, then its own come
        bar.setText("sheila");
        Waits.until(launcher, "the first suggestions", () -> shown(home, R.id.rv_search_prediction) != null
                && UserSteps.texts(shown(home, R.id.rv_search_prediction)).contains("Sheila on 7"));
        bar.setText("");
        bar.setText("kali");
        Waits.until(launcher, "the suggestions", () -> shown(home, R.id.rv_search_prediction) != null
                && UserSteps.texts(shown(home, R.id.rv_search_prediction)).contains("Kali Kedua"));
        bar.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Waits.until(launcher, "the songs found", () -> shown(home, R.id.search_expan_lv_song_section) != null
                && UserSteps.texts(shown(home, R.id.search_expan_lv_song_section)).contains("Kali Kedua"));
        launcher.settle(1000, 10000);
        assertFalse("a toast says that the connection is slow",
                ShadowToast.showedToast(home.getString(R.string.search_notify_connection_limited)));
    }

    /**
     * Words searched after the phone has lost its connection send no request: the search line's loading strip, shown
     * as the search starts, goes again instead of running on.
     */
    @Test
    public void wordsSearchedWithoutAConnectionLeaveNoLoadingStrip() throws Exception {
        AppLauncher launcher = Job11LegacySignInTest.startLegacy();
        Activity home = launcher.top();
        UserSteps.click(home, R.id.layout_search);
        Waits.until(launcher, "the search bar", () -> shown(home, R.id.menu_search_bar) != null);
        launcher.settle(1000, 10000);
        org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) home.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        Job28LegacyArtistTest.searchHere(launcher, home, "sephia");
        AppLauncher.idle(2000);
        assertNull("the loading strip runs on", shown(home, R.id.search_separate_line_loading));
        assertTrue("the search line shows", shown(home, R.id.search_separate_line) != null);
    }

    private static String name(Activity home, int id) {
        return home.getResources().getResourceEntryName(id);
    }

    private static String text(Activity home, int id) {
        return ((TextView) shown(home, id)).getText().toString();
    }
}
