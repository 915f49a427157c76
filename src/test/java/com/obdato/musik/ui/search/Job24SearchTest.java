package com.obdato.musik.ui.search;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.search.adapter.SearchTabResultSongAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubBackend;

/**
 * Job 24, search (JOBS.md §5): from the started app's home tab the user taps the search bar, types a
 * keyword and presses search, then opens the Songs tab; it lists the seed's songs whose names hold it, and no others,
 * and a tap on the row shown plays the song.
 */
// a phone of today's size: the search screen's column (plain views, see README Resources) leaves its result pages room
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner.class)
public class Job24SearchTest {

    @Test
    public void aTypedKeywordListsTheMatchingSongs() throws Exception {
        StubBackend.start();
        Activity main = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity").run(AppLauncher.launcherIntent(), 8000, 60000);

        main.findViewById(R.id.layout_search).performClick();
        idle(500);
        EditText field = main.findViewById(R.id.edit_text_search);
        field.setText("kisah");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(5000);

        ((TabLayout) main.findViewById(R.id.tab_layout_search)).getTabAt(1).select();
        idle(500);

        RecyclerView list = main.findViewById(R.id.view_pager_search_result).findViewById(R.id.recycler_view_song);
        List<String> texts = new ArrayList<>();
        for (SongBrief song : ((SearchTabResultSongAdapter) list.getAdapter()).songs) {
            texts.add(song.getSongName());
        }
        assertEquals(Collections.singletonList("Kisah Klasik Untuk Masa Depan"), texts);

        // the user taps the row shown: the song plays
        UserSteps.row(list, "Kisah Klasik Untuk Masa Depan").performClick();
        AppLauncher.idleUntil(() -> ((MainActivity) main).getMusicService().getCurrentSong() != null);
        assertEquals("Kisah Klasik Untuk Masa Depan", ((MainActivity) main).getMusicService().getCurrentSong().getSongName());
    }

    /** Lets the main thread run for the given time while the backend answers. */
    static void idle(long millis) throws InterruptedException {
        com.obdato.musik.start.AppLauncher.idle(millis);
    }
}
