package com.obdato.musik.ui.radio;

import androidx.recyclerview.widget.RecyclerView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;
import com.lorvidor.langitmusik.R;
import com.obdato.musik.service.LMMusicService;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.musicplayer.Job33LyricsTest;
import com.obdato.musik.ui.search.SearchResultRadioFragment;
import com.obdato.musik.ui.search.adapter.SearchTabResultRadioAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import unnamed.MusicPlayer;

import stubserver.StubBackend;

/**
 * Job 42, live radio: the user searches a word that no station holds, opens the Radio tab (which says so),
 * then searches "uji", which shows the stations alone, and taps the first station; the service plays the
 * station's live stream and the radio player shows the station's name, and nothing of its schedule row. Stopped, the
 * station plays again at the next tap, streamed anew; another station then plays its own live audio, streamed from the
 * backend, and the first again plays from its start, streamed once, and goes on. Each station played is a listening
 * session at the backend, one listener more, which ends, one fewer, when it stops or another plays.
 */
@RunWith(RobolectricTestRunner.class)
public class Job42LiveRadioTest {

    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    @Test
    // a tall phone: the radio player's column leaves room that its pager would take from the Play/Stop row
    @Config(qualifiers = "w411dp-h960dp")
    public void aTappedStationPlaysLiveInTheRadioPlayer() throws Exception {
        StubBackend.start();
        MainActivity main = (MainActivity) new AppLauncher().pressBackOn("WelcomeOnBoardingActivity")
                .run(AppLauncher.launcherIntent(), 8000, 60000);
        UserSteps.tap(main.findViewById(R.id.layout_search));
        TabLayout tabs = main.findViewById(R.id.tab_layout_search);
        waitFor("the search screen sets up its result tabs", () -> tabs.getTabCount() > 6);
        EditText field = main.findViewById(R.id.edit_text_search);
        field.setText("zzqx");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        tabs.getTabAt(6).select();
        waitFor("the Radio tab finds no station", () -> notFound(main) != null && notFound(main).isShown()
                && notFound(main).getText().toString().contains("zzqx"));

        field.setText("uji");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        waitFor("the Radio tab lists the stations", () -> radios(main) != null && radios(main).radios.size() == 2
                && radios(main).radios.get(0) != null && inTab(main, R.id.recycler_view_playlist).isShown());
        assertTrue("no \"not found\" under the stations", !notFound(main).isShown());
        SearchTabResultRadioAdapter results = radios(main);
        assertEquals("Radio Uji Malam", results.radios.get(0).getName());

        int listening = listeners(72);
        UserSteps.tap(UserSteps.row((RecyclerView) inTab(main, R.id.recycler_view_playlist), "Radio Uji Malam"));
        LMMusicService service = main.getMusicService();
        waitFor("the station's live stream is prepared", () -> service.getCurrentSong() != null
                && service.getCurrentSong().isRadio() && service.getCurrentPlayer() != null
                && service.getCurrentPlayer().isPrepared());
        assertEquals("https://api.music-app.example/radio-live/72", service.getCurrentPlayer().getStreamUrl());
        assertTrue(service.isPlaying());
        RadioPlayerFragment player = MainActivity.getRadioPlayerFragment(main);
        waitFor("the radio player shows the station", () -> player != null && player.getView() != null
                && "Radio Uji Malam".equals(((TextView) player.getView().findViewById(R.id.text_radio_name)).getText().toString()));
        // live, the player shows nothing of its schedule row: its border, icon and time are hidden with it
        assertTrue(player.getView().findViewById(R.id.text_radio_name).isShown());
        waitFor("the schedule row is hidden", () -> !player.mLinearSchedule.isShown());
        for (View part : new View[]{player.mLinearBorder, player.mImgCountdown, player.mTextTime}) {
            assertFalse(part + " is hidden with the schedule row", part.isShown());
        }

        waitFor("the backend streams it", () -> StubBackend.ASKED.contains("/radio-live/72"));
        waitFor("its listening session starts at the backend: one listener more", () -> listeners(72) == listening + 1);

        // the user stops the station, then taps again: its live stream plays again, in a new player, streamed anew
        UserSteps.tap(player.getView().findViewById(R.id.layout_play_stop));
        waitFor("the station stops", () -> !service.isPlaying());
        waitFor("its session ends at the backend: one listener fewer", () -> listeners(72) == listening);
        MusicPlayer stopped = service.getCurrentPlayer();
        int streamed = Collections.frequency(StubBackend.ASKED, "/radio-live/72");
        AppLauncher.idle(1000); // a moment later: the player takes a tap that follows too closely for a double tap
        UserSteps.tap(player.getView().findViewById(R.id.layout_play_stop));
        waitFor("the station plays again", () -> service.getCurrentPlayer() != stopped && service.getCurrentPlayer().isPrepared()
                && service.isPlaying());
        assertEquals("https://api.music-app.example/radio-live/72", service.getCurrentPlayer().getStreamUrl());
        waitFor("the backend streams it again", () -> Collections.frequency(StubBackend.ASKED, "/radio-live/72") > streamed);

        // another station (Back closes the player): Radio Uji Pagi plays its own live audio (90 s), streamed from the backend
        main.onBackPressed();
        waitFor("the stations again", () -> inTab(main, R.id.recycler_view_playlist) != null
                && inTab(main, R.id.recycler_view_playlist).isShown());
        waitFor("played again, a new session", () -> listeners(72) == listening + 1);
        int before = StubBackend.ASKED.size(), listeningPagi = listeners(71);
        UserSteps.tap(UserSteps.row((RecyclerView) inTab(main, R.id.recycler_view_playlist), "Radio Uji Pagi"));
        waitFor("Radio Uji Pagi's live stream is prepared", () -> service.getCurrentSong().getRadio().getId() == 71
                && service.getCurrentPlayer().isPrepared());
        assertEquals("https://api.music-app.example/radio-live/71", service.getCurrentPlayer().getStreamUrl());
        assertEquals("its own audio", 90000, service.getDuration());
        waitFor("the backend streams it", () -> StubBackend.ASKED.subList(before, StubBackend.ASKED.size()).contains("/radio-live/71"));
        waitFor("the radio player shows it", () -> "Radio Uji Pagi".equals(((TextView) player.getView().findViewById(R.id.text_radio_name))
                .getText().toString()));
        waitFor("the first station's session ends, then the second's starts", () -> listeners(72) == listening
                && listeners(71) == listeningPagi + 1);

        // the first station again: it plays from its start, streamed once, and goes on (its live audio comes as it plays)
        main.onBackPressed();
        waitFor("the stations again", () -> inTab(main, R.id.recycler_view_playlist) != null
                && inTab(main, R.id.recycler_view_playlist).isShown());
        int asked = Collections.frequency(StubBackend.ASKED, "/radio-live/72");
        UserSteps.tap(UserSteps.row((RecyclerView) inTab(main, R.id.recycler_view_playlist), "Radio Uji Malam"));
        waitFor("Radio Uji Malam's live stream is prepared", () -> service.getCurrentSong().getRadio().getId() == 72
                && service.getCurrentPlayer().isPrepared());
        MusicPlayer again = service.getCurrentPlayer();
        assertTrue("from its start", service.getCurrentPosition() < 10000);
        AppLauncher.idle(3000);
        assertTrue("it goes on in its player", service.getCurrentPlayer() == again && service.isPlaying()
                && service.getCurrentPosition() < service.getDuration());
        assertEquals("streamed once", asked + 1, Collections.frequency(StubBackend.ASKED, "/radio-live/72"));
    }

    /**
     * A station made a favourite and back in the radio player: its heart and count follow each tap, and the station's
     * answer, asked again when the user stops or plays it, keeps them (RadioArea keeps each user's favourites).
     */
    @Test
    public void aStationMadeAFavouriteAndBack() throws Exception {
        StubBackend.start();
        MainActivity main = (MainActivity) new AppLauncher().pressBackOn("WelcomeOnBoardingActivity")
                .run(AppLauncher.launcherIntent(), 8000, 60000);
        searchRadios(main, "uji", 2);
        UserSteps.tap(UserSteps.row((RecyclerView) inTab(main, R.id.recycler_view_playlist), "Radio Uji Pagi"));
        waitFor("the radio player shows the station", () -> MainActivity.getRadioPlayerFragment(main) != null
                && MainActivity.getRadioPlayerFragment(main).getView() != null && "Radio Uji Pagi".equals(((TextView) MainActivity
                .getRadioPlayerFragment(main).getView().findViewById(R.id.text_radio_name)).getText().toString()));
        View player = MainActivity.getRadioPlayerFragment(main).getView();
        waitFor("not a favourite yet", () -> favourite(player, false, "0"));

        for (boolean made : new boolean[]{true, false}) {
            UserSteps.tap(player.findViewById(R.id.layout_heart));
            waitFor("the heart and count follow the tap", () -> favourite(player, made, made ? "1" : "0"));
            // stopped (or played again), the player asks for the station again: the backend's answer keeps it
            int asked = asked();
            AppLauncher.idle(400);
            UserSteps.tap(player.findViewById(R.id.layout_play_stop));
            waitFor("the station asked again", () -> asked() > asked);
            AppLauncher.idle(200);
            assertTrue("the backend keeps it", favourite(player, made, made ? "1" : "0"));
        }
    }

    /**
     * The radio player opened from the search's Radio tab stands on its own ground: where it stands, the screen draws what
     * the player alone draws, and none of the search screen's words under it shows.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the screen is drawn into pixels
    public void theRadioPlayerHidesTheSearchUnderIt() throws Exception {
        StubBackend.start();
        MainActivity main = (MainActivity) new AppLauncher().pressBackOn("WelcomeOnBoardingActivity")
                .run(AppLauncher.launcherIntent(), 8000, 60000);
        Job33LyricsTest.tapCoachmarksAway(main);
        View player = openStation(main, "uji", 2, "Radio Uji Pagi").getView();
        waitFor("its stream prepared", () -> main.getMusicService().getCurrentPlayer() != null && main.getMusicService().getCurrentPlayer().isPrepared());
        AppLauncher.idle(1000);
        View root = main.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        Bitmap alone = Bitmap.createBitmap(player.getWidth(), player.getHeight(), Bitmap.Config.ARGB_8888);
        player.draw(new Canvas(alone));
        Rect stands = new Rect();
        player.getGlobalVisibleRect(stands);
        List<String> seen = new ArrayList<>();
        for (TextView word : words(main.findViewById(R.id.main_container), new ArrayList<>())) {
            Rect at = new Rect();
            if (word.getGlobalVisibleRect(at) && at.intersect(stands) && differs(screen, alone, at, stands)) seen.add(word.getText().toString());
        }
        assertEquals("the search screen's words where the radio player stands", List.of(), seen);
    }

    /** The shown text views with words under the view. */
    private static List<TextView> words(View view, List<TextView> words) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) words.add((TextView) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) words(((ViewGroup) view).getChildAt(i), words);
        return words;
    }

    /** Whether the screen, within the area, draws other pixels than the player alone, drawn with its top left corner at the player's. */
    private static boolean differs(Bitmap screen, Bitmap alone, Rect area, Rect player) {
        for (int x = area.left; x < area.right; x++) {
            for (int y = area.top; y < area.bottom; y++) {
                if (screen.getPixel(x, y) != alone.getPixel(x - player.left, y - player.top)) return true;
            }
        }
        return false;
    }

    /**
     * A finger on Swara Jakarta, a station whose answer holds no programme slot, opens its player, which shows none; the app lives on,
     * and the station's stream, one that the backend serves, plays.
     */
    @Test
    public void aStationWithoutSlotsOpensItsPlayer() throws Exception {
        StubBackend.start();
        MainActivity main = (MainActivity) new AppLauncher().pressBackOn("WelcomeOnBoardingActivity")
                .run(AppLauncher.launcherIntent(), 8000, 60000);
        Job33LyricsTest.tapCoachmarksAway(main);
        RadioPlayerFragment player = openStation(main, "swara", 1, "Swara Jakarta");
        // the station's own answer (radio/501) takes the place of the search's, which holds no schedule
        waitFor("the station's answer", () -> player.radioModel != null && player.radioModel.getSchedule() != null);
        AppLauncher.idle(1000);
        assertTrue("the app lives on, its player shown", !main.isFinishing() && player.getView().isShown());
        assertNull("no programme shown", UserSteps.shown(main, R.id.recycler_view_program_radio));
        LMMusicService service = main.getMusicService();
        waitFor("its stream plays from the backend", () -> StubBackend.ASKED.contains("/radio-live/501") && service.getCurrentPlayer() != null
                && service.getCurrentPlayer().isPrepared() && service.isPlaying());
    }

    /**
     * A finger on Obrolan Pagi, a live podcast whose player shows its next slot in its schedule row, opens its player; a second
     * later the player asks for the station again (its refresh) and sizes the row anew; a finger on its collapse then collapses
     * it, and the app lives on (the row's sizing ran while the page's cover was there, not once the page was gone).
     */
    @Test
    public void aLivePodcastsPlayerCollapses() throws Exception {
        StubBackend.start();
        MainActivity main = (MainActivity) new AppLauncher().pressBackOn("WelcomeOnBoardingActivity")
                .run(AppLauncher.launcherIntent(), 8000, 60000);
        Job33LyricsTest.tapCoachmarksAway(main);
        RadioPlayerFragment player = openStation(main, "obrolan pagi", 1, "Obrolan Pagi");
        // the player asks for the station as it opens and as it resumes, then a second later (its refresh): it takes that answer
        Set<Object> before = Collections.newSetFromMap(new IdentityHashMap<>());
        waitFor("its schedule row shows the next slot, and the refresh's answer is taken", () -> {
            if (asked(601) < 3) before.add(player.radioModel);
            return player.mLinearSchedule.isShown() && asked(601) >= 3 && !before.contains(player.radioModel);
        });
        Job33LyricsTest.touchOnScreen(player.getView().findViewById(R.id.image_view_collapse));
        waitFor("the player collapses", () -> player.getView() == null && main.getCurrentFragment(R.id.music_player_container) == null);
        stationRow(main, "Obrolan Pagi"); // the screen under it is laid out and drawn again
        assertFalse("the app lives on", main.isFinishing());
    }

    /** The radio player's heart is on (or off) and its count reads so. */
    static boolean favourite(View player, boolean on, String count) {
        android.graphics.drawable.Drawable heart = ((android.widget.ImageView) player.findViewById(R.id.img_favorite_radio)).getDrawable();
        return heart != null && org.robolectric.Shadows.shadowOf(heart).getCreatedFromResId() == (on ? R.drawable.ic_radio_heart : R.drawable.ic_radio_heart_off)
                && count.equals(((TextView) player.findViewById(R.id.text_favorite_count)).getText().toString());
    }

    /** The station's listeners, as the backend counts them (radio/{id}). */
    static int listeners(int radioId) {
        try (InputStream radio = new URL("https://api.music-app.example/v2/services/lmradio/api/v1/radio/" + radioId).openStream()) {
            return JsonParser.parseReader(new InputStreamReader(radio, StandardCharsets.UTF_8)).getAsJsonObject().get("listenerCount").getAsInt();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** How often the backend answered the station's own request (radio/71). */
    static int asked() {
        return asked(71);
    }

    static int asked(int radioId) {
        return Collections.frequency(StubBackend.SERVED, "/v2/services/lmradio/api/v1/radio/" + radioId);
    }

    /** The Radio tab's "… not found". */
    static TextView notFound(MainActivity main) {
        return (TextView) inTab(main, R.id.text_view_no_result_title);
    }

    static View inTab(MainActivity main, int id) {
        SearchResultRadioFragment tab = find(main.getSupportFragmentManager());
        return tab == null || tab.getView() == null ? null : tab.getView().findViewById(id);
    }

    /** The user searches the keyword and opens the search's Radio tab, which lists that many stations. */
    static SearchTabResultRadioAdapter searchRadios(MainActivity main, String keyword, int count) throws Exception {
        UserSteps.tap(main.findViewById(R.id.layout_search));
        TabLayout tabs = main.findViewById(R.id.tab_layout_search);
        waitFor("the search screen sets up its result tabs", () -> tabs.getTabCount() > 6);
        // the Radio tab first, so that its page is there to take the search
        tabs.getTabAt(6).select();
        waitFor("the Radio tab", () -> radios(main) != null);
        EditText field = main.findViewById(R.id.edit_text_search);
        field.setText(keyword);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        waitFor("the Radio tab lists the stations", () -> radios(main) != null && radios(main).radios.size() == count
                && radios(main).radios.get(0) != null);
        return radios(main);
    }

    /** The station's row on the Radio tab, once the tab's page has come in whole, as frames draw it. */
    static View stationRow(MainActivity main, String name) throws Exception {
        RecyclerView list = (RecyclerView) inTab(main, R.id.recycler_view_playlist);
        Rect seen = new Rect();
        waitFor("the Radio tab's page comes in", () -> UserSteps.row(list, name).getGlobalVisibleRect(seen) && seen.width() == list.getWidth());
        return UserSteps.row(list, name);
    }

    /** The radio player, once it shows the station's name. */
    /** The search's Radio tab lists the keyword's stations (so many); a finger on the named one opens its player. */
    static RadioPlayerFragment openStation(MainActivity main, String keyword, int count, String name) throws Exception {
        searchRadios(main, keyword, count);
        Job33LyricsTest.touchOnScreen(stationRow(main, name));
        return radioPlayer(main, name);
    }

    static RadioPlayerFragment radioPlayer(MainActivity main, String name) throws Exception {
        waitFor("the radio player shows " + name, () -> MainActivity.getRadioPlayerFragment(main) != null
                && MainActivity.getRadioPlayerFragment(main).getView() != null && name.equals(((TextView) MainActivity
                .getRadioPlayerFragment(main).getView().findViewById(R.id.text_radio_name)).getText().toString()));
        return MainActivity.getRadioPlayerFragment(main);
    }

    /** The search's Radio tab's results, at any depth of the fragments. */
    static SearchTabResultRadioAdapter radios(MainActivity main) {
        SearchResultRadioFragment tab = find(main.getSupportFragmentManager());
        return tab == null || tab.getView() == null ? null : tab.adapterRadio;
    }

    static SearchResultRadioFragment find(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof SearchResultRadioFragment) return (SearchResultRadioFragment) fragment;
            SearchResultRadioFragment inner = fragment.isAdded() ? find(fragment.getChildFragmentManager()) : null;
            if (inner != null) return inner;
        }
        return null;
    }
}
