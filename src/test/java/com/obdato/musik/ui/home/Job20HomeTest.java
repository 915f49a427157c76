package com.obdato.musik.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.LMApplication;
import com.obdato.musik.model.Album;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.service.LMMusicService;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.authentication.Job6SocialLoginTest;
import com.obdato.musik.ui.musicplayer.Job31StreamSongTest;
import com.obdato.musik.ui.musicplayer.Job33LyricsTest;
import com.obdato.musik.ui.mymusic.Job40MyMusicFavouritesTest;
import com.obdato.musik.ui.section.DetailSectionSongFragment;
import com.obdato.musik.ui.section.HomeSectionCardHorizontalView;
import com.obdato.musik.ui.section.HomeSectionListVerticalView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubBackend;

/**
 * Job 20, home: the started app's home tab (at night) shows the backend's sections for its menu, in
 * their order, under their titles, each filled from its own source (the newest albums first, the pop songs), a song
 * row's play count apart from the black screen; a tap on the header of the section that has a whole list opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class Job20HomeTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a row is drawn into pixels
    public void theHomeTabListsTheSectionsWithTheirContent() throws Exception {
        StubBackend.start();
        LMApplication.applyWindowTheme(null, true); // the app at night (its Theme setting, which its start applies)
        Activity main = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity").run(AppLauncher.launcherIntent(), 8000, 60000);

        List<String> shown = new ArrayList<>();
        ViewGroup sections = main.findViewById(R.id.layout_dynamic_section);
        for (int i = 0; i < sections.getChildCount(); i++) {
            if (sections.getChildAt(i) instanceof HomeSectionCardHorizontalView) {
                HomeSectionCardHorizontalView section = (HomeSectionCardHorizontalView) sections.getChildAt(i);
                StringBuilder line = new StringBuilder(((TextView) section.findViewById(R.id.text_view_title)).getText()).append(":");
                String first = null;
                for (Object item : section.adapter.getItems()) {
                    String name = item instanceof Album ? ((Album) item).getAlbumName() : ((SongBrief) item).getSongName();
                    first = first == null ? name : first;
                    line.append(' ').append(name);
                }
                shown.add(line.toString());
                // the user scrolls down to each section, one under the other: its first card shows on the screen
                UserSteps.row(section.findViewById(R.id.recycler_view_card_horizontal), first);
            }
        }
        assertEquals(Arrays.asList("New Albums: Selamat Ulang Tahun Handmade Kisah Klasik Begadang Sekejap",
                "Pop Songs: Kali Kedua Usai Disini Jatuh Hati Percayalah Bertaut Sorai Beranjak Dewasa"), shown);

        // a tap on the list section's header opens its whole list
        HomeSectionListVerticalView picked = null;
        for (int i = 0; i < sections.getChildCount(); i++) {
            if (sections.getChildAt(i) instanceof HomeSectionListVerticalView) picked = (HomeSectionListVerticalView) sections.getChildAt(i);
        }
        assertEquals("Picked Songs", ((TextView) picked.findViewById(R.id.text_view_title)).getText().toString());
        // a finger's tap, once the first start's coach marks over the home are tapped away
        Job33LyricsTest.tapCoachmarksAway(main);
        // a song row's play count: its headphone stands apart from the night's black screen
        RecyclerView songs = picked.findViewById(R.id.recycler_view_list_vertical);
        Job40MyMusicFavouritesTest.waitFor("the Picked Songs' rows", () -> songs.getChildCount() > 0);
        Job6SocialLoginTest.standsOut(main, songs.getChildAt(0).findViewById(R.id.common_song_view_iv_song_total_streaming),
                "a Picked Song's play count at night");
        Job33LyricsTest.touchOnScreen(picked.findViewById(R.id.layout_header));
        Job40MyMusicFavouritesTest.waitFor("the section's list opens", () -> {
            DetailSectionSongFragment list = detailList((MainActivity) main);
            return list != null && list.getView() != null && list.adapter != null && list.adapter.getItemCount() > 0;
        });
    }

    /**
     * A signed-in user's home lists the songs that the user just played under "Listen Again" (the backend's section names
     * the user's latest listens, HistoryArea keeps the plays), the last one first; My Music's recently played lists them too.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theHomeListsTheSongsJustPlayed() throws Exception {
        // Laras: a seed user that no other test plays with
        UserSteps.signedInAs("{\"userId\":6810,\"msisdn\":\"6281200006810\",\"email\":\"laras@example.com\",\"nickname\":\"Laras\","
                + "\"isGuestUserYN\":\"N\",\"status\":\"A\"}", "laras-secret-6810");
        StubBackend.start();
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        Job40MyMusicFavouritesTest.waitFor("the home", () -> launcher.top() instanceof MainActivity);
        MainActivity main = (MainActivity) launcher.top();
        Job40MyMusicFavouritesTest.waitFor("the home's Listen Again loads", () -> section(main, "Listen Again") != null
                && ((HomeSectionCardHorizontalView) section(main, "Listen Again")).isDataLoaded());
        assertNull("nothing played yet", listenAgain(main));
        // an empty section takes its heading away with its list (layout_section_container holds both)
        List<String> home = UserSteps.texts(main.findViewById(R.id.layout_dynamic_section));
        assertFalse("an empty Listen Again shows neither its heading nor its list: " + home, home.contains("Listen Again")
                || section(main, "Listen Again").findViewById(R.id.recycler_view_card_horizontal).isShown());

        // a Pop Song, then in the full player the next one; Back leaves the player
        LMMusicService service = Job31StreamSongTest.playFirstPopSong(main).getMusicService();
        String first = service.getCurrentSong().getSongName();
        Job31StreamSongTest.openFullPlayer(main);
        UserSteps.click(main, R.id.playback_iv_play_next);
        Job40MyMusicFavouritesTest.waitFor("the next song plays", () -> !first.equals(service.getCurrentSong().getSongName())
                && service.getCurrentPlayer() != null && service.getCurrentPlayer().isPrepared());
        String second = service.getCurrentSong().getSongName();
        main.onBackPressed();

        UserSteps.click(main, R.id.layout_my_music_freemium);
        Job40MyMusicFavouritesTest.waitFor("My Music's recently played", () -> UserSteps.shown(main, R.id.rv_recently_played) != null
                && UserSteps.texts(main.findViewById(R.id.rv_recently_played)).contains(second));
        UserSteps.row(main.findViewById(R.id.rv_recently_played), first);
        UserSteps.click(main, R.id.layout_home_freemium);
        Job40MyMusicFavouritesTest.waitFor("the home's Listen Again", () -> listenAgain(main) != null && listenAgain(main).size() == 2);
        assertEquals(Arrays.asList(second, first), listenAgain(main));
        UserSteps.row(section(main, "Listen Again").findViewById(R.id.recycler_view_card_horizontal), second);
    }

    /** The home's section under this title, or null. */
    private static ViewGroup section(Activity main, String title) {
        ViewGroup sections = main.findViewById(R.id.layout_dynamic_section);
        for (int i = 0; sections != null && i < sections.getChildCount(); i++) {
            View section = sections.getChildAt(i);
            TextView shown = section.findViewById(R.id.text_view_title);
            if (shown != null && title.contentEquals(shown.getText())) return (ViewGroup) section;
        }
        return null;
    }

    /** The names of the songs that the home's "Listen Again" shows, or null while it shows none. */
    private static List<String> listenAgain(Activity main) {
        ViewGroup section = section(main, "Listen Again");
        if (section == null || !section.findViewById(R.id.recycler_view_card_horizontal).isShown()) return null;
        List<String> names = new ArrayList<>();
        for (Object item : ((HomeSectionCardHorizontalView) section).adapter.getItems()) names.add(((SongBrief) item).getSongName());
        return names.isEmpty() ? null : names;
    }

    private static DetailSectionSongFragment detailList(MainActivity main) {
        for (androidx.fragment.app.Fragment shown : main.getSupportFragmentManager().getFragments()) {
            if (shown instanceof DetailSectionSongFragment) return (DetailSectionSongFragment) shown;
        }
        return null;
    }

    /** The home's profile picture (PressHoldTouchListener): held five seconds it asks for the log passcode; a tap opens a guest's login. */
    @Test
    public void theProfilePictureOpensTheLoginOnATapAndThePasscodeOnAHold() throws Exception {
        StubBackend.start();
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        Activity main = launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        android.view.View picture = main.findViewById(R.id.image_view_profile);

        touch(picture, android.view.MotionEvent.ACTION_DOWN);
        ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
        assertNull("no passcode before five seconds", shownDialog());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertNotNull("the passcode dialog after five seconds", shownDialog());
        touch(picture, android.view.MotionEvent.ACTION_UP);
        assertNull("a hold opens no login", Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        shownDialog().dismiss();

        touch(picture, android.view.MotionEvent.ACTION_DOWN);
        touch(picture, android.view.MotionEvent.ACTION_UP);
        assertEquals("com.obdato.musik.ui.authentication.AuthenticationActivity", launcher.settle(2000, 20000).getClass().getName());
    }

    private static void touch(android.view.View view, int action) {
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    private static android.app.Dialog shownDialog() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.text_password) != null ? dialog : null;
    }
}
