package com.obdato.musik.function.artist;

import static com.obdato.musik.start.UserSteps.click;
import static com.obdato.musik.start.UserSteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.lorvidor.langitmusik.R;
import com.obdato.musik.LMApplication;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.function.authentication.Job11LegacySignInTest;
import com.obdato.musik.service.LMMusicService;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.start.Waits;
import com.obdato.musik.ui.musicplayer.Job33LyricsTest;
import com.obdato.musik.ui.profile.Job12EditProfileTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubBackend;

/**
 * Job 28, artist, in the older screen set: on the legacy home's search the user searches a name; a tap on
 * the artist found opens its page (function.artist.ArtistFragment), which loads as it opens: the artist's name and
 * its songs, from the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class Job28LegacyArtistTest {

    /**
     * On a 360 x 640 dp phone the page scrolls as one: the user scrolls to the first song, and a finger on it plays that
     * song, the artist's songs after it (shuffled, as a free user's queue plays); a finger on the second then plays that one.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theArtistFoundOpensWithItsNameAndSongs() throws Exception {
        AppLauncher launcher = Job11LegacySignInTest.signInToHome("081200006050", "oki-secret-6050");
        LMHomeActivity home = (LMHomeActivity) launcher.top();
        openArtist(launcher, home, "sheila", "Sheila on 7");
        List<String> songs = UserSteps.texts(shown(home, R.id.artist_song_rcv_top_hit_songs));
        assertTrue("the artist's songs hold Sephia: " + songs, songs.contains("Sephia"));

        // the user scrolls the page to the first song: it stands whole on the screen
        View first = ((RecyclerView) shown(home, R.id.artist_song_rcv_top_hit_songs)).getChildAt(0);
        first.requestRectangleOnScreen(new Rect(0, 0, first.getWidth(), first.getHeight()), true);
        AppLauncher.idleUntil(() -> UserSteps.wholeOnScreen(first));
        Rect seen = new Rect();
        first.getGlobalVisibleRect(seen);
        assertTrue("the first song stands whole on the screen: " + seen + " of its " + first.getHeight() + " px", UserSteps.wholeOnScreen(first));
        for (int i = 0; i < 2; i++) {
            View row = ((RecyclerView) shown(home, R.id.artist_song_rcv_top_hit_songs)).getChildAt(i);
            List<String> touched = UserSteps.texts(row);
            Job33LyricsTest.touchOnScreen(row);
            Waits.until(launcher, "the song touched plays: " + touched, () -> home.getService() != null && home.getService().getCurrentSong() != null
                    && home.getService().getQueue().size() >= 3 && touched.contains(home.getService().getCurrentSong().getSongName())
                    && home.getService().getCurrentPlayer().isPrepared() && home.getService().isPlaying());
        }
    }

    /** At night, the page scrolled up: the collapsed toolbar shows the artist's name, which reads on its ground. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the toolbar is drawn into pixels
    public void theCollapsedTitleReadsAtNight() throws Exception {
        LMApplication.applyWindowTheme(null, true);
        AppLauncher launcher = Job11LegacySignInTest.signInToHome("081200006050", "oki-secret-6050");
        LMHomeActivity home = (LMHomeActivity) launcher.top();
        openArtist(launcher, home, "sheila", "Sheila on 7");
        ((AppBarLayout) shown(home, R.id.artist_app_bar_layout)).setExpanded(false, false);
        View bar = ((View) shown(home, R.id.artist_scroll).getParent()).findViewById(R.id.toolbar), title = bar.findViewById(R.id.header_title);
        Waits.until(launcher, "the collapsed title", () -> "Sheila on 7".equals(((TextView) title).getText().toString()));
        assertReadsIn("the collapsed title at night", bar, title);
    }

    /** By day, as the page opens: the artist's name and Shuffle play read on the header's ground (the app bar's). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the header is drawn into pixels
    public void theHeaderReadsByDay() throws Exception {
        LMApplication.applyWindowTheme(null, false);
        AppLauncher launcher = Job11LegacySignInTest.signInToHome("081200006050", "oki-secret-6050");
        LMHomeActivity home = (LMHomeActivity) launcher.top();
        openArtist(launcher, home, "sheila", "Sheila on 7");
        View header = shown(home, R.id.artist_app_bar_layout);
        assertReadsIn("the artist's name by day", header, header.findViewById(R.id.tv_artist_name_artist));
        assertReadsIn("Shuffle play by day", header, header.findViewById(R.id.artist_tv_play));
    }

    /** The words, drawn with the bar that holds them, read on the bar's ground at their end (the pixel 2 px before it). */
    private static void assertReadsIn(String what, View bar, View words) {
        int[] at = new int[2], barAt = new int[2];
        words.getLocationInWindow(at);
        bar.getLocationInWindow(barAt);
        at[0] -= barAt[0];
        at[1] -= barAt[1];
        Bitmap drawn = Job12EditProfileTest.drawn(bar);
        Job12EditProfileTest.assertReadsOn(what, drawn, words, at, drawn.getPixel(at[0] + words.getWidth() - 2, at[1] + words.getHeight() / 2));
    }

    /**
     * Nada Pendek's list (two songs of a few seconds) plays to its end with repeat off (the player's repeat taps go all
     * songs, this song, off). Shuffled again, it plays both songs, each streamed: the one picked first (the shuffled queue
     * holds it first; the user taps Shuffle play until the list's second song is picked), then the other. Then the Shuffle
     * play of another artist: one of its songs plays, its stream asked.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aShuffledListPlaysBothSongsThenAnotherArtistsShufflePlayStreamsItsSong() throws Exception {
        AppLauncher launcher = Job11LegacySignInTest.signInToHome("081200006050", "oki-secret-6050");
        LMHomeActivity home = (LMHomeActivity) launcher.top();
        LMMusicService service = shufflePlay(launcher, home, "pendek", "Nada Pendek");
        repeatOff(home, service);
        Waits.until(launcher, "the list played to its end", () -> playedToItsEnd(service));

        List<String> rows = UserSteps.texts(shown(home, R.id.artist_song_rcv_top_hit_songs));
        String second = rows.indexOf("Detik") < rows.indexOf("Kedip") ? "Kedip" : "Detik";
        int served = 0;
        for (int taps = 0; taps == 0 || !second.equals(service.getQueue().get(0).getSongName()); taps++) {
            assertTrue("Shuffle play picks " + second + " within 20 taps", taps < 20);
            served = StubBackend.SERVED.size();
            click(home, R.id.artist_btn_play);
        }
        Waits.until(launcher, "the shuffled list played to its end, and the player shows Play again", () -> playedToItsEnd(service)
                && shown(home, R.id.playback_container).findViewById(R.id.playback_dock_iv_play).getVisibility() == View.VISIBLE
                && shown(home, R.id.playback_container).findViewById(R.id.playback_dock_iv_pause).getVisibility() == View.GONE);
        List<String> asked = StubBackend.SERVED.subList(served, StubBackend.SERVED.size());
        assertTrue("both songs streamed: " + asked, asked.contains("/v2/services/stmsdc/api/gen/415")
                && asked.contains("/v2/services/stmsdc/api/gen/416"));

        int before = StubBackend.SERVED.size();
        shufflePlay(launcher, home, "sheila", "Sheila on 7");
        Waits.until(launcher, "a song of Sheila on 7 plays", () -> service.getCurrentPlayer().getSongQueue() == service.getCurrentSong()
                && service.getCurrentPlayer().isPrepared() && service.isPlaying());
        assertTrue("the song playing, " + service.getCurrentSong().getSongName() + ", was streamed", StubBackend.SERVED.subList(before, StubBackend.SERVED.size())
                .contains("/v2/services/stmsdc/api/gen/" + service.getCurrentSong().getSongId()));
    }

    /** The older player's repeat, tapped until it is off (its taps go all songs, this song, off). */
    public static void repeatOff(LMHomeActivity home, LMMusicService service) throws Exception {
        while (service.getRepeatMode() != 2) {
            click(shown(home, R.id.playback_container), R.id.playback_iv_repeat);
            AppLauncher.idle(200);
        }
    }

    /** The queue played to its end: its song was prepared, then ended or stopped, and nothing plays. */
    public static boolean playedToItsEnd(LMMusicService service) {
        return service.getCurrentPlayer().isPrepared() && service.isIdle() && !service.isPlaying();
    }

    /** The user searches the artist and opens it: its page shows its name and songs. */
    static void openArtist(AppLauncher launcher, Activity home, String words, String artist) throws Exception {
        search(launcher, home, words);
        Waits.until(launcher, artist + " found in the artists' section", () -> shown(home, R.id.search_expan_lv_artist_section) != null
                && UserSteps.texts(shown(home, R.id.search_expan_lv_artist_section)).contains(artist));
        openFirst((ListView) shown(home, R.id.search_expan_lv_artist_section));
        Waits.until(launcher, artist + "'s songs", () -> shown(home, R.id.artist_song_rcv_top_hit_songs) != null
                && ((RecyclerView) shown(home, R.id.artist_song_rcv_top_hit_songs)).getChildCount() > 0
                && artist.equals(((TextView) shown(home, R.id.tv_artist_name_artist)).getText().toString()));
    }

    /** The user opens the artist's page and taps its Shuffle play: the service holds one of its songs. */
    static LMMusicService shufflePlay(AppLauncher launcher, LMHomeActivity home, String words, String artist) throws Exception {
        openArtist(launcher, home, words, artist);
        assertEquals("the artist page's play button", "Shuffle play", ((TextView) shown(home, R.id.artist_tv_play)).getText().toString());
        click(home, R.id.artist_btn_play);
        Waits.until(launcher, "the service", () -> home.getService() != null && home.getService().getCurrentSong() != null
                && artist.equals(home.getService().getCurrentSong().getArtistName()));
        return home.getService();
    }

    /** The older home's search: the user taps Search, then searches the words there. */
    public static void search(AppLauncher launcher, Activity home, String words) throws Exception {
        click(home, R.id.layout_search);
        Waits.until(launcher, "the search bar", () -> shown(home, R.id.menu_search_bar) != null);
        searchHere(launcher, home, words);
    }

    /**
     * On the search screen the user's finger on the bar focuses it (the screen hides its genres), the words are typed,
     * their suggestions come while the user reads them, and the keyboard's search searches them.
     */
    public static void searchHere(AppLauncher launcher, Activity home, String words) throws Exception {
        TextView bar = focusBar(home);
        bar.setText(words);
        launcher.settle(1000, 10000);
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The user's finger on the search bar: the bar takes the focus. */
    public static TextView focusBar(Activity home) {
        TextView bar = (TextView) shown(home, R.id.menu_search_bar);
        assertTrue("the search bar is shown: " + AppLauncher.visibleTexts(home), bar != null);
        Job33LyricsTest.touchOnScreen(bar);
        assertTrue("the finger's tap focuses the search bar", bar.hasFocus());
        return bar;
    }

    /** The user taps a result section's first row: the row takes room on the screen; its list hears the tap. */
    public static void openFirst(ListView section) {
        View row = section.getChildAt(0);
        UserSteps.tap(row);
        section.performItemClick(row, 0, section.getItemIdAtPosition(0));
    }
}
