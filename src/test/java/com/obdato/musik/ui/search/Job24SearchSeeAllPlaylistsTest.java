package com.obdato.musik.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.LMApplication;
import com.obdato.musik.service.LMMusicService;
import com.obdato.musik.ui.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.StubBackend;
import unnamed.MelOnHelper;

/**
 * Job 24 (search), a MAPI page in a list: the search's "see all playlists" screen in MainActivity
 * asks MAPI for search/playlists; the page ({"totalSize", "offset", "size", "dataList"}) is parsed
 * into a PagingList, handed to the screen's onPageLoaded and shown as the list's rows.
 */
@RunWith(RobolectricTestRunner.class)
public class Job24SearchSeeAllPlaylistsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubBackend.start();
    }

    @Test
    public void thePageOfPlaylistsFillsTheList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LMApplication.getInstance().saveUser(1001, "rina@example.com", "rina-secret-1");
        MelOnHelper.init(app);
        // the system binds MainActivity to the playback service
        LMMusicService music = Robolectric.setupService(LMMusicService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LMMusicService.class),
                music.onBind(new Intent()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // opened as the search results open "see all" of the playlists found for the keyword
        SearchSeeAllPlaylistFragment screen = SearchSeeAllPlaylistFragment.newInstance(0, "Klasik", false, "klasik");
        main.addFragment(R.id.main_container, screen, SearchSeeAllPlaylistFragment.TAG);
        long end = System.currentTimeMillis() + 30000;
        while (screen.playlistAdapter == null || screen.playlistAdapter.getItemCount() == 0) {
            assertTrue("no page in the list", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        // one playlist holds the keyword: the page's total, its row, and no further page asked for
        assertEquals(1, screen.playlistAdapter.totalCount);
        assertEquals(1, screen.playlistAdapter.getItemCount());
        RecyclerView rows = screen.getView().findViewById(R.id.recycler_view_album);
        assertEquals("Dangdut Klasik", ((TextView) rows.getChildAt(0).findViewById(R.id.text_view_title)).getText().toString());
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.text_view_desc)).getText().toString().matches("Followers: \\d+"));
        assertEquals(View.GONE, screen.getView().findViewById(R.id.layout_loading).getVisibility());
        assertEquals(View.VISIBLE, screen.getView().findViewById(R.id.nested_scroll_view_container).getVisibility());
    }
}
