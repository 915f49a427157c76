package com.obdato.musik.ui.radio;

import androidx.recyclerview.widget.RecyclerView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.lorvidor.langitmusik.R;
import com.obdato.musik.service.LMMusicService;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.search.SearchResultRadioFragment;
import com.obdato.musik.ui.search.adapter.SearchTabResultRadioAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import unnamed.MusicPlayer;

import stubserver.StubBackend;

/**
 * Job 42, live radio: the user searches a word that no station holds, opens the Radio tab (which says so),
 * then searches "uji", which shows the stations alone, and taps the first station; the service plays the
 * station's live stream and the radio player shows the station's name. Stopped, the station plays again at the next tap,
 * streamed anew; another station then plays its own live audio, streamed from the backend.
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

        waitFor("the backend streams it", () -> StubBackend.SERVED.contains("/radio-live/72"));

        // the user stops the station, then taps again: its live stream plays again, in a new player, streamed anew
        UserSteps.tap(player.getView().findViewById(R.id.layout_play_stop));
        waitFor("the station stops", () -> !service.isPlaying());
        MusicPlayer stopped = service.getCurrentPlayer();
        int streamed = Collections.frequency(StubBackend.SERVED, "/radio-live/72");
        AppLauncher.idle(1000); // a moment later: the player takes a tap that follows too closely for a double tap
        UserSteps.tap(player.getView().findViewById(R.id.layout_play_stop));
        waitFor("the station plays again", () -> service.getCurrentPlayer() != stopped && service.getCurrentPlayer().isPrepared()
                && service.isPlaying());
        assertEquals("https://api.music-app.example/radio-live/72", service.getCurrentPlayer().getStreamUrl());
        waitFor("the backend streams it again", () -> Collections.frequency(StubBackend.SERVED, "/radio-live/72") > streamed);

        // another station (Back closes the player): Radio Uji Pagi plays its own live audio (90 s), streamed from the backend
        main.onBackPressed();
        waitFor("the stations again", () -> inTab(main, R.id.recycler_view_playlist) != null
                && inTab(main, R.id.recycler_view_playlist).isShown());
        int served = StubBackend.SERVED.size();
        UserSteps.tap(UserSteps.row((RecyclerView) inTab(main, R.id.recycler_view_playlist), "Radio Uji Pagi"));
        waitFor("Radio Uji Pagi's live stream is prepared", () -> service.getCurrentSong().getRadio().getId() == 71
                && service.getCurrentPlayer().isPrepared());
        assertEquals("https://api.music-app.example/radio-live/71", service.getCurrentPlayer().getStreamUrl());
        assertEquals("its own audio", 90000, service.getDuration());
        waitFor("the backend streams it", () -> StubBackend.SERVED.subList(served, StubBackend.SERVED.size()).contains("/radio-live/71"));
        waitFor("the radio player shows it", () -> "Radio Uji Pagi".equals(((TextView) player.getView().findViewById(R.id.text_radio_name))
                .getText().toString()));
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
