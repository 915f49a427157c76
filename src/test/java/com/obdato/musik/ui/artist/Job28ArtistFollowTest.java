package com.obdato.musik.ui.artist;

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
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.ui.album.AlbumFragment;
import com.obdato.musik.ui.mymusic.Job40MyMusicFavouritesTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubBackend;
import unnamed.PreferenceManager;

/**
 * Job 28, artist + follow: a returning signed-in user searches an artist from the started app's
 * home tab, opens the Artist tab, taps the artist, sees its songs under its sections' names and follows it, and its followers' count with it; opened
 * again, the artist screen shows the follow and the count that the backend keeps, and a tap on one of the artist's albums opens it.
 */
// a phone of today's size: the search screen's column (plain views, see README Resources) leaves its result pages room
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner.class)
public class Job28ArtistFollowTest {

    @Test
    public void aSignedInUserFollowsAnArtistFoundBySearch() throws Exception {
        // a returning user: the account that signed in on this device last time
        LMApplication.getInstance().saveUser(1001, "rina@example.com", "rina-secret-1");
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, true);
        FragmentActivity main = startAndSearch("sheila");
        RecyclerView results = main.findViewById(R.id.view_pager_search_result).findViewById(R.id.recycler_view_artist);
        UserSteps.tap(UserSteps.row(results, "Sheila on 7"));
        idle(4000);
        ArtistFragment screen = find(main.getSupportFragmentManager());
        assertFalse(screen.following);
        // the followers read as the backend's count
        int followers = followers(screen);
        // the page's first screen tells whose it is: the name and followers stand at the top (under the toolbar), with Follow
        assertEquals(List.of("Sheila on 7", "Followers: " + followers), UserSteps.texts(screen.getView()).subList(1, 3));
        android.graphics.Rect seen = new android.graphics.Rect();
        assertTrue("the name shows on the first screen", screen.getView().findViewById(R.id.textview_artist_name).getGlobalVisibleRect(seen)
                && seen.height() > 0);
        // the artist's songs, this week's chart first
        AppLauncher.idleUntil(() -> screen.mRvSongartist.getChildCount() == 3);
        assertEquals(List.of("Sephia", "Dan", "Kisah Klasik Untuk Masa Depan"), songNames(screen));
        UserSteps.row(screen.mRvSongartist, "Sephia");
        assertEquals("Show all stands right under the songs", screen.mRvSongartist.getBottom(),
                screen.getView().findViewById(R.id.button_show_all).getTop());
        // a free user's page names its sections; its first "Album" stands above the artist's albums, none over an empty list
        List<String> sections = new ArrayList<>();
        for (TextView title : List.of(screen.mTextMostPopular, screen.mTextArtistRelated)) sections.addAll(UserSteps.texts(title));
        assertEquals(List.of("Most popular song", "Related artists"), sections);
        AppLauncher.idleUntil(() -> UserSteps.texts(screen.layoutSectionAlbumType).contains("Kisah Klasik"));
        List<String> page = UserSteps.texts(screen.getView());
        assertEquals(page.toString(), "Kisah Klasik", page.get(page.indexOf("Album") + 1));

        UserSteps.tap(screen.getView().findViewById(R.id.button_follow));
        idle(3000);
        assertTrue(screen.following);
        assertEquals("the count follows the follow", followers + 1, followers(screen));

        // opened again, the screen asks the backend, which now keeps the follow
        main.onBackPressed();
        idle(1000);
        UserSteps.tap(UserSteps.row(results, "Sheila on 7"));
        AppLauncher.idleUntil(() -> {
            ArtistFragment shown = find(main.getSupportFragmentManager());
            return shown != screen && shown != null && shown.following;
        });
        ArtistFragment again = find(main.getSupportFragmentManager());
        assertNotSame(screen, again);
        assertTrue(again.following);
        assertEquals("the backend counts the follow", followers + 1, followers(again));

        // the artist's albums: a tap on one opens it
        AppLauncher.idleUntil(() -> again.layoutSectionAlbumType.getChildCount() > 0);
        SectionAlbumTypeView section = (SectionAlbumTypeView) again.layoutSectionAlbumType.getChildAt(0);
        UserSteps.tap(UserSteps.row(section.recyclerViewCardHorizontal, "Kisah Klasik"));
        assertEquals("the section takes the column's width", again.layoutSectionAlbumType.getWidth(), section.getWidth());
        AppLauncher.idleUntil(() -> Job40MyMusicFavouritesTest.find(main.getSupportFragmentManager(), AlbumFragment.class) != null);
        assertEquals(303, Job40MyMusicFavouritesTest.find(main.getSupportFragmentManager(), AlbumFragment.class).albumId);
    }

    /** The followers' count that the artist screen shows ("Followers: 1"). */
    static int followers(ArtistFragment screen) {
        String shown = ((TextView) screen.getView().findViewById(R.id.tv_count_follow_artist)).getText().toString();
        assertTrue(shown, shown.matches("Followers: \\d+"));
        return Integer.parseInt(shown.substring("Followers: ".length()));
    }

    /** The names of the songs that the artist screen's rows show. */
    static List<String> songNames(ArtistFragment screen) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < screen.mRvSongartist.getChildCount(); i++) {
            List<String> texts = UserSteps.texts(screen.mRvSongartist.getChildAt(i));
            for (String name : List.of("Sephia", "Dan", "Kisah Klasik Untuk Masa Depan")) {
                if (texts.contains(name)) names.add(name);
            }
        }
        return names;
    }

    /** The app started to its home tab, the search bar tapped, a keyword searched and the Artist tab opened. */
    public static FragmentActivity startAndSearch(String keyword) throws Exception {
        StubBackend.start();
        FragmentActivity main = (FragmentActivity) new AppLauncher().pressBackOn("WelcomeOnBoardingActivity").run(AppLauncher.launcherIntent(), 8000, 60000);
        UserSteps.tap(main.findViewById(R.id.layout_search));
        idle(500);
        EditText field = main.findViewById(R.id.edit_text_search);
        field.setText(keyword);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(4000);
        ((TabLayout) main.findViewById(R.id.tab_layout_search)).getTabAt(2).select();
        idle(500);
        return main;
    }

    /** The artist screen shown last among the fragments, at any depth. */
    static ArtistFragment find(FragmentManager manager) {
        ArtistFragment last = null;
        for (Fragment fragment : manager.getFragments()) {
            ArtistFragment found = fragment instanceof ArtistFragment
                    ? (ArtistFragment) fragment : find(fragment.getChildFragmentManager());
            last = found != null ? found : last;
        }
        return last;
    }

    static void idle(long millis) throws InterruptedException {
        com.obdato.musik.start.AppLauncher.idle(millis);
    }
}
