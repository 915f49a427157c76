package com.obdato.musik.ui.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lorvidor.langitmusik.R;
import com.obdato.musik.LMApplication;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.ui.search.adapter.SearchTabResultPlaylistAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubBackend;
import unnamed.PreferenceManager;

/**
 * Job 29, playlist: the user searches a playlist's name from the started app's home tab,
 * opens the Playlists tab and taps the playlist; its screen lists the playlist's songs in their order. A signed-in
 * user follows another user's playlist there, and the backend keeps the follow; opened again, its followers' count holds
 * the user. The screen names its followers.
 */
// a phone of today's size: the search screen's column (plain views, see README Resources) leaves its result pages room
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner.class)
public class Job29PlaylistTest {

    @Test
    public void aPlaylistFoundBySearchListsItsSongs() throws Exception {
        FragmentActivity main = startAndSearch("pop indonesia");
        SearchTabResultPlaylistAdapter results = playlistsFound(main);
        PlaylistBrief playlist = results.playlists.get(0);
        RecyclerView found = main.findViewById(R.id.view_pager_search_result).findViewById(R.id.recycler_view_playlist);
        assertTrue(UserSteps.texts(UserSteps.row(found, playlist.getPlaylistName())).contains("Followers: " + playlist.getRecommendCnt()));
        tapRow(main, playlist.getPlaylistName());
        AppLauncher.idleUntil(() -> {
            PlaylistDetailFragment shown = find(main.getSupportFragmentManager());
            return shown != null && shown.songs != null && !shown.songs.isEmpty();
        });

        List<String> songs = new ArrayList<>();
        for (SongBrief song : find(main.getSupportFragmentManager()).songs) {
            songs.add(song.getSongName());
        }
        assertEquals("Pop Indonesia Hari Ini", playlist.getPlaylistName());
        assertEquals(Arrays.asList("Kali Kedua", "Bertaut", "Dan"), songs);
        // a guest is not premium: the play-all button shuffles
        assertEquals("Shuffle play", ((TextView) find(main.getSupportFragmentManager()).getView().findViewById(R.id.button_play)).getText().toString());
    }

    @Test
    public void aSignedInUserFollowsAnotherUsersPlaylist() throws Exception {
        // a returning user: the account that signed in on this device last time
        LMApplication.getInstance().saveUser(1001, "rina@example.com", "rina-secret-1");
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, true);
        // another user, Dewi, follows the playlist already
        StubBackend.start();
        assertEquals(200, StubBackend.favourite("POST", "playlists", 502, 2001));
        FragmentActivity main = startAndSearch("dangdut");
        tapRow(main, "Dangdut Klasik");
        idle(4000);
        PlaylistDetailFragment screen = find(main.getSupportFragmentManager());
        assertFalse(screen.following);
        int followers = followers(screen);
        TextView followedBy = screen.getView().findViewById(R.id.text_view_followed_by);
        AppLauncher.idleUntil(() -> "Followed by Dewi".equals(followedBy.getText().toString()));
        assertEquals("Followed by Dewi", followedBy.getText().toString());

        UserSteps.tap(screen.getView().findViewById(R.id.layout_follow));
        idle(3000);
        assertTrue(screen.following);
        assertEquals("the count follows the follow", followers + 1, followers(screen));
        AppLauncher.idleUntil(() -> followedBy.getText().toString().contains("Rina"));
        assertTrue(followedBy.isShown());
        assertEquals("Followed by Rina And Dewi", followedBy.getText().toString());

        // opened again, the screen asks the backend, which now keeps the follow
        main.onBackPressed();
        idle(1000);
        tapRow(main, "Dangdut Klasik");
        AppLauncher.idleUntil(() -> {
            PlaylistDetailFragment shown = find(main.getSupportFragmentManager());
            return shown != screen && shown != null && shown.following;
        });
        PlaylistDetailFragment again = find(main.getSupportFragmentManager());
        assertNotSame(screen, again);
        assertTrue(again.following);
        // its followers' count, as the backend counts them, holds the user now
        assertEquals(followers + 1, followers(again));
    }

    /** The followers' count that the playlist's screen shows ("1 Follower", "2 Followers"). */
    static int followers(PlaylistDetailFragment screen) {
        String shown = ((android.widget.TextView) screen.getView().findViewById(R.id.text_view_follower)).getText().toString();
        assertTrue(shown, screen.getView().findViewById(R.id.text_view_follower).isShown() && shown.matches("\\d+ Followers?"));
        return Integer.parseInt(shown.split(" ")[0]);
    }

    /** The app started to its home tab, the search bar tapped, a keyword searched and the Playlists tab opened. */
    static FragmentActivity startAndSearch(String keyword) throws Exception {
        StubBackend.start();
        FragmentActivity main = (FragmentActivity) new AppLauncher().pressBackOn("WelcomeOnBoardingActivity").run(AppLauncher.launcherIntent(), 8000, 60000);
        UserSteps.click(main, R.id.layout_search);
        idle(500);
        UserSteps.type(main, R.id.edit_text_search, keyword);
        ((EditText) main.findViewById(R.id.edit_text_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(4000);
        UserSteps.tap(((TabLayout) main.findViewById(R.id.tab_layout_search)).getTabAt(4).view);
        idle(500);
        return main;
    }

    /** The user taps the row of the Playlists tab that shows the playlist. */
    static void tapRow(FragmentActivity main, String name) {
        UserSteps.tap(UserSteps.row(main.findViewById(R.id.view_pager_search_result).findViewById(R.id.recycler_view_playlist), name));
    }

    static SearchTabResultPlaylistAdapter playlistsFound(FragmentActivity main) {
        RecyclerView found = main.findViewById(R.id.view_pager_search_result).findViewById(R.id.recycler_view_playlist);
        return (SearchTabResultPlaylistAdapter) found.getAdapter();
    }

    /** The playlist screen shown last among the fragments, at any depth. */
    static PlaylistDetailFragment find(FragmentManager manager) {
        PlaylistDetailFragment last = null;
        for (Fragment fragment : manager.getFragments()) {
            PlaylistDetailFragment found = fragment instanceof PlaylistDetailFragment
                    ? (PlaylistDetailFragment) fragment : find(fragment.getChildFragmentManager());
            last = found != null ? found : last;
        }
        return last;
    }

    static void idle(long millis) throws InterruptedException {
        com.obdato.musik.start.AppLauncher.idle(millis);
    }
}
