package com.obdato.musik.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.album.AlbumFragment;
import com.obdato.musik.ui.artist.ArtistFragment;
import com.obdato.musik.ui.musicplayer.Job33LyricsTest;
import com.obdato.musik.ui.mymusic.Job40MyMusicFavouritesTest;
import com.obdato.musik.ui.playlist.PlaylistDetailFragment;
import com.obdato.musik.ui.search.adapter.SearchTabResultSongAdapter;
import com.obdato.musik.util.menudialog.MenuBottomDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubBackend;

/**
 * Job 24, search: from the started app's home tab the user taps the search bar, types a
 * keyword and presses search, then opens the Songs tab; a keyword that finds nothing shows its "not found" above the
 * songs recommended instead (and the Artists tab above its artists), and one that finds lists the seed's songs whose names hold it, and no others,
 * and a tap on the row shown plays the song. The All tab shows the artist that matches best on its card; the Podcast and
 * User tabs list the episodes and users found, and a search that finds asks no question about its results.
 */
// a phone of today's size: the search screen's column (plain views, see README Resources) leaves its result pages room
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner.class)
public class Job24SearchTest {

    @Test
    public void aTypedKeywordListsTheMatchingSongs() throws Exception {
        StubBackend.start();
        Activity main = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity").run(AppLauncher.launcherIntent(), 8000, 60000);
        UserSteps.click(main, R.id.layout_search);
        idle(500);
        // a keyword that finds nothing first: its "not found" goes once the next search finds songs
        search(main, "zzzz");
        UserSteps.tap(((TabLayout) main.findViewById(R.id.tab_layout_search)).getTabAt(1).view);
        idle(500);
        assertTrue("the Songs page shows its \"not found\" on the screen, above the songs it recommends",
                shownOnScreen(main, "zzzz not found"));
        UserSteps.tap(((TabLayout) main.findViewById(R.id.tab_layout_search)).getTabAt(2).view);
        idle(500);
        assertTrue("the Artists page shows its \"not found\" on the screen too", shownOnScreen(main, "zzzz not found"));
        search(main, "kisah");
        UserSteps.tap(((TabLayout) main.findViewById(R.id.tab_layout_search)).getTabAt(1).view);
        RecyclerView list = main.findViewById(R.id.view_pager_search_result).findViewById(R.id.recycler_view_song);
        // the songs' page fills once the search's answers are in, which a busy machine gives late
        AppLauncher.idleUntil(() -> ((SearchTabResultSongAdapter) list.getAdapter()).songs.stream()
                .anyMatch(song -> "Kisah Klasik Untuk Masa Depan".equals(song.getSongName())));
        idle(500);
        List<String> texts = new ArrayList<>();
        for (SongBrief song : ((SearchTabResultSongAdapter) list.getAdapter()).songs) {
            texts.add(song.getSongName());
        }
        assertEquals(Collections.singletonList("Kisah Klasik Untuk Masa Depan"), texts);
        View page = list;
        while (page.getParent() != main.findViewById(R.id.view_pager_search_result)) {
            page = (View) page.getParent();
        }
        assertFalse("the Songs page shows no \"not found\": " + UserSteps.texts(page), UserSteps.texts(page).toString().contains("zzzz"));

        // the user taps the row shown: the song plays
        UserSteps.tap(UserSteps.row(list, "Kisah Klasik Untuk Masa Depan"));
        AppLauncher.idleUntil(() -> ((MainActivity) main).getMusicService().getCurrentSong() != null);
        assertEquals("Kisah Klasik Untuk Masa Depan", ((MainActivity) main).getMusicService().getCurrentSong().getSongName());

        // a word that 26 songs hold, more than the tab's first page of 25: the user swipes the Songs tab to its end, which
        // shows the rest, down to the last one found
        search(main, "e");
        UserSteps.tap(((TabLayout) main.findViewById(R.id.tab_layout_search)).getTabAt(1).view);
        List<SongBrief> found = ((SearchTabResultSongAdapter) list.getAdapter()).songs;
        AppLauncher.idleUntil(() -> found.size() >= 25);
        for (int swipe = 0; swipe < 30 && !rowOnScreen(list, "Titik Temu"); swipe++) {
            UserSteps.swipeUp(main.findViewById(R.id.view_pager_search_result));
        }
        assertEquals("the songs listed once swiped to the end", 26, found.size());
        assertTrue("the last song found shows at the end", rowOnScreen(list, "Titik Temu"));
    }

    /** Whether the list's row that shows this name stands whole on the screen. */
    private static boolean rowOnScreen(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (UserSteps.texts(list.getChildAt(i)).contains(name)) return UserSteps.wholeOnScreen(list.getChildAt(i));
        }
        return false;
    }

    /**
     * A word that one playlist alone holds: the All tab lists it. Its card holds the artist that matches best; a tap on it
     * opens the artist.
     */
    @Test
    public void theTopTabsCardOpensTheArtistThatMatchesBest() throws Exception {
        StubBackend.start();
        FragmentActivity main = (FragmentActivity) new AppLauncher().pressBackOn("WelcomeOnBoardingActivity")
                .run(AppLauncher.launcherIntent(), 8000, 60000);
        UserSteps.click(main, R.id.layout_search);
        idle(500);
        search(main, "dangdut");
        UserSteps.row(main.findViewById(R.id.view_pager_search_result).findViewById(R.id.recycler_view_search_result_related_to), "Dangdut Klasik");
        search(main, "senja");

        View card = UserSteps.shown(main, R.id.layout_top_result);
        assertTrue("the card shows the artist: " + UserSteps.texts(card), UserSteps.texts(card).contains("Suara Senja"));
        UserSteps.tap(card);
        Job40MyMusicFavouritesTest.waitFor("the artist screen", () -> {
            ArtistFragment artist = Job40MyMusicFavouritesTest.find(main.getSupportFragmentManager(), ArtistFragment.class);
            return artist != null && artist.getView() != null && artist.getView().isShown();
        });
    }

    /**
     * A second search after the user left the first by the back arrow: its results show, and no result tab of the first
     * search screen, whose views are gone, takes its broadcast.
     */
    @Test
    public void aSecondSearchAfterLeavingTheFirstShowsItsResults() throws Exception {
        StubBackend.start();
        Activity main = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity").run(AppLauncher.launcherIntent(), 8000, 60000);
        UserSteps.click(main, R.id.layout_search);
        idle(500);
        search(main, "kisah");
        UserSteps.click(main, R.id.image_view_back);
        AppLauncher.idleUntil(() -> UserSteps.shown(main, R.id.layout_search) != null);
        UserSteps.click(main, R.id.layout_search);
        idle(500);
        search(main, "senja");
        View card = UserSteps.shown(main, R.id.layout_top_result);
        assertTrue("the second search's card shows its artist: " + AppLauncher.visibleTexts(main),
                card != null && UserSteps.texts(card).contains("Suara Senja"));
    }

    /** A search's results show no Clear; a song played from them is in the history, whose Clear clears it. */
    @Test
    public void theHistorysClearClearsIt() throws Exception {
        StubBackend.start();
        Activity main = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity").run(AppLauncher.launcherIntent(), 8000, 60000);
        UserSteps.click(main, R.id.layout_search);
        idle(500);
        search(main, "kisah");
        assertNull("the results show no Clear", UserSteps.shown(main, R.id.text_view_clear));
        UserSteps.tap(((TabLayout) main.findViewById(R.id.tab_layout_search)).getTabAt(1).view);
        RecyclerView list = main.findViewById(R.id.view_pager_search_result).findViewById(R.id.recycler_view_song);
        AppLauncher.idleUntil(() -> !((SearchTabResultSongAdapter) list.getAdapter()).songs.isEmpty());
        idle(500);
        UserSteps.tap(UserSteps.row(list, "Kisah Klasik Untuk Masa Depan"));
        UserSteps.click(main, R.id.image_view_clear);
        idle(500);
        UserSteps.row(main.findViewById(R.id.recycler_view_search_history), "Kisah Klasik Untuk Masa Depan");
        UserSteps.click(main, R.id.text_view_clear);
        assertNull("the history is cleared", UserSteps.shown(main, R.id.recycler_view_search_history));
        assertNull(UserSteps.shown(main, R.id.text_view_clear));
    }

    /**
     * A finger on the middle of the All tab's playlist row opens the playlist. The search screen opened again, before its
     * first search, shows its history right under the tabs; a finger on the lower part of the playlist's row opens it, and
     * it stays in the history.
     */
    @Test
    public void aFingerOnAPlaylistsRowOpensItAndTheHistoryStandsUnderTheTabs() throws Exception {
        StubBackend.start();
        FragmentActivity main = (FragmentActivity) new AppLauncher().pressBackOn("WelcomeOnBoardingActivity")
                .run(AppLauncher.launcherIntent(), 8000, 60000);
        Job33LyricsTest.tapCoachmarksAway(main);
        UserSteps.click(main, R.id.layout_search);
        idle(500);
        search(main, "dangdut");
        Job33LyricsTest.touchOnScreen(UserSteps.row(main.findViewById(R.id.view_pager_search_result)
                .findViewById(R.id.recycler_view_search_result_related_to), "Dangdut Klasik"));
        waitForPage(main, PlaylistDetailFragment.class, "the playlist's screen, from the middle of its row");
        main.onBackPressed();
        idle(1000);
        UserSteps.click(main, R.id.image_view_back);
        AppLauncher.idleUntil(() -> UserSteps.shown(main, R.id.layout_search) != null);
        UserSteps.click(main, R.id.layout_search);
        idle(500);
        Job33LyricsTest.touchOnScreen(main.findViewById(R.id.edit_text_search));
        idle(500);
        int[] tabs = new int[2];
        int[] history = new int[2];
        UserSteps.shown(main, R.id.tab_layout_search).getLocationOnScreen(tabs);
        UserSteps.shown(main, R.id.nested_scroll_view_history_container).getLocationOnScreen(history);
        assertEquals("the history's top stands right under the tabs", tabs[1] + main.findViewById(R.id.tab_layout_search).getHeight(), history[1]);

        RecyclerView list = main.findViewById(R.id.recycler_view_search_history);
        touchLowerPart(UserSteps.row(list, "Dangdut Klasik"));
        waitForPage(main, PlaylistDetailFragment.class, "the playlist's screen, from the lower part of its history row");
        main.onBackPressed();
        idle(1000);
        // back on the genres: the user taps the bar again, which shows the history
        Job33LyricsTest.touchOnScreen(main.findViewById(R.id.edit_text_search));
        idle(500);
        assertTrue("the entry stays in the history: " + UserSteps.texts(list), UserSteps.texts(list).contains("Dangdut Klasik"));
    }

    /** A finger's tap on the row's lower part (nine tenths of its height down, midway across), where the screen shows it. */
    private static void touchLowerPart(View row) {
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        ShadowLooper.idleMainLooper();
        int[] at = new int[2];
        row.getLocationInWindow(at);
        Job33LyricsTest.touch(row.getRootView(), at[0] + row.getWidth() / 2, at[1] + row.getHeight() * 9 / 10);
    }

    private static void waitForPage(FragmentActivity main, Class<? extends Fragment> type, String what) throws InterruptedException {
        Job40MyMusicFavouritesTest.waitFor(what, () -> {
            Fragment page = Job40MyMusicFavouritesTest.find(main.getSupportFragmentManager(), type);
            return page != null && page.getView() != null && page.getView().isShown();
        });
    }

    /**
     * On the Album, Artist and Playlist tabs a finger on the lower part of a row opens its page; a finger on the row's ⋮
     * opens its options sheet.
     */
    @Test
    public void aFingerOnTheLowerPartOfARowOpensItsPageAndOnItsMoreItsSheet() throws Exception {
        StubBackend.start();
        FragmentActivity main = (FragmentActivity) new AppLauncher().pressBackOn("WelcomeOnBoardingActivity")
                .run(AppLauncher.launcherIntent(), 8000, 60000);
        Job33LyricsTest.tapCoachmarksAway(main);
        UserSteps.click(main, R.id.layout_search);
        idle(500);
        search(main, "klasik");
        openRowAndItsSheet(main, 3, R.id.recycler_view_album, "Kisah Klasik", AlbumFragment.class);
        openRowAndItsSheet(main, 4, R.id.recycler_view_playlist, "Dangdut Klasik", PlaylistDetailFragment.class);
        search(main, "senja");
        openRowAndItsSheet(main, 2, R.id.recycler_view_artist, "Suara Senja", ArtistFragment.class);
        UserSteps.tap(((TabLayout) main.findViewById(R.id.tab_layout_search)).getTabAt(4).view);
        UserSteps.type(main, R.id.edit_text_search, "klasik"); // searched again, and "senja" before its answer
        ((EditText) main.findViewById(R.id.edit_text_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        search(main, "senja");
        assertFalse("no playlist of the search before", UserSteps.texts(main.findViewById(R.id.view_pager_search_result)
                .findViewById(R.id.recycler_view_playlist)).contains("Dangdut Klasik"));
    }

    private static void openRowAndItsSheet(FragmentActivity main, int tab, int list, String name, Class<? extends Fragment> page)
            throws InterruptedException {
        UserSteps.tap(((TabLayout) main.findViewById(R.id.tab_layout_search)).getTabAt(tab).view);
        idle(500);
        touchLowerPart(UserSteps.row(main.findViewById(R.id.view_pager_search_result).findViewById(list), name));
        waitForPage(main, page, name + "'s page, from the lower part of its row");
        main.onBackPressed();
        idle(1000);
        Job33LyricsTest.touchOnScreen(UserSteps.row(main.findViewById(R.id.view_pager_search_result).findViewById(list), name)
                .findViewById(R.id.image_view_more));
        Job40MyMusicFavouritesTest.waitFor(name + "'s options sheet, from its ⋮", () -> {
            MenuBottomDialog sheet = Job40MyMusicFavouritesTest.find(main.getSupportFragmentManager(), MenuBottomDialog.class);
            return sheet != null && sheet.getDialog() != null && sheet.getDialog().isShowing();
        });
        Job40MyMusicFavouritesTest.find(main.getSupportFragmentManager(), MenuBottomDialog.class).getDialog().onBackPressed();
        idle(500);
    }

    /**
     * Whether a text view of the open result page (the pager's current one) shows this text within the page's height, where
     * the user sees it, and above the recommendations that the page shows with it.
     */
    static boolean shownOnScreen(Activity main, String text) {
        ViewPager pages = main.findViewById(R.id.view_pager_search_result);
        ViewGroup page = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getCurrentItem() * (pages.getWidth() + pages.getPageMargin())) page = (ViewGroup) pages.getChildAt(i);
        }
        List<View> found = new ArrayList<>();
        page.findViewsWithText((ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty() || !found.get(0).isShown()) return false;
        Rect words = new Rect(0, 0, found.get(0).getWidth(), found.get(0).getHeight());
        page.offsetDescendantRectToMyCoords(found.get(0), words);
        View recommended = page.findViewById(R.id.recycler_view_search_no_result);
        Rect below = new Rect(0, 0, 0, 0);
        if (recommended != null && recommended.isShown()) page.offsetDescendantRectToMyCoords(recommended, below);
        return words.top >= page.getScrollY() && words.bottom <= page.getScrollY() + page.getHeight()
                && (recommended == null || !recommended.isShown() || words.bottom <= below.top);
    }

    /**
     * The Podcast tab lists the episodes whose names hold the keyword, the User tab the users whose nicknames do; a search
     * whose open tab's top results hold the keyword asks no "did you find what you were looking for?".
     */
    @Test
    public void thePodcastAndUserTabsListWhatTheyFindAndAHitAsksNothing() throws Exception {
        StubBackend.start();
        Activity main = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity").run(AppLauncher.launcherIntent(), 8000, 60000);
        UserSteps.click(main, R.id.layout_search);
        idle(500);
        search(main, "senja");
        assertFalse("a hit on the All tab asks nothing", feedbackAsked(main));

        TabLayout tabs = main.findViewById(R.id.tab_layout_search);
        UserSteps.tap(tabs.getTabAt(5).view);
        idle(500);
        RecyclerView episodes = main.findViewById(R.id.view_pager_search_result).findViewById(R.id.recycler_view_podcast);
        UserSteps.row(episodes, "Senja Pertama");
        UserSteps.row(episodes, "Senja Kedua");

        UserSteps.tap(tabs.getTabAt(7).view);
        idle(500);
        UserSteps.type(main, R.id.edit_text_search, "wulan");
        ((EditText) main.findViewById(R.id.edit_text_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the User tab's answer comes apart from the All tab's, which starts the question's 3.8 s: a phone has it long
        // before; the test's clock runs faster than the backend answers, so it waits for the answer
        SearchFragment screen = Job70AdsTest.search(((FragmentActivity) main).getSupportFragmentManager());
        for (long end = System.currentTimeMillis() + 30000; !String.valueOf(screen.userTopResult).contains("Wulan")
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
        idle(5000);
        UserSteps.row(main.findViewById(R.id.view_pager_search_result).findViewById(R.id.recycler_view_user), "Wulan");
        assertFalse("a hit on the User tab asks nothing", feedbackAsked(main));
    }

    /**
     * A search that the search service fails (an error status) shows its "not found" on the Playlist and Podcast tabs; once
     * a search lists rows there, a next page that fails keeps them shown, with no "not found".
     */
    @Test
    public void aFailedPageShowsNotFoundOnlyWhileTheTabListsNothing() throws Exception {
        StubBackend.start();
        Activity main = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity").run(AppLauncher.launcherIntent(), 8000, 60000);
        UserSteps.click(main, R.id.layout_search);
        idle(500);
        String[] kinds = {"playlist", "podcast"}, keywords = {"klasik", "senja"}, rows = {"Dangdut Klasik", "Senja Pertama"};
        int[] lists = {R.id.recycler_view_playlist, R.id.recycler_view_podcast};
        for (int i = 0; i < 2; i++) {
            search(main, keywords[i]); // the tabs show once a search is made
            UserSteps.tap(((TabLayout) main.findViewById(R.id.tab_layout_search)).getTabAt(4 + i).view);
            idle(500);
            StubBackend.failNext("/v2/services/lmsearch/api/search/" + kinds[i]);
            search(main, keywords[i]);
            assertTrue("a failed search shows its \"not found\" on the " + kinds[i] + " tab", shownOnScreen(main, keywords[i] + " not found"));
            search(main, keywords[i]);
            RecyclerView list = main.findViewById(R.id.view_pager_search_result).findViewById(lists[i]);
            UserSteps.row(list, rows[i]);
            StubBackend.failNext("/v2/services/lmsearch/api/search/" + kinds[i]);
            Fragment tab = FragmentManager.findFragment(list);
            if (tab instanceof SearchResultPlaylistFragment) ((SearchResultPlaylistFragment) tab).adapter.listener.onLoadMore(2);
            else ((SearchResultPodcastFragment) tab).loadSearchPodcasts(SearchResultPodcastFragment.LOAD_MORE_SIZE, 2, keywords[i]);
            idle(3000);
            List<String> shown = UserSteps.texts(tab.getView());
            assertTrue("a failed next page keeps the rows: " + shown, shown.contains(rows[i]) && !shown.contains(keywords[i] + " not found"));
        }
    }

    /** The search screen asks whether the results fit (its question is the dialog shown). */
    private static boolean feedbackAsked(Activity main) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.TextView text = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.text_description);
        return text != null && main.getString(R.string.feedback_search_message).contentEquals(text.getText());
    }

    /** The user types the keyword in the search field and presses the keyboard's search key. */
    static void search(Activity main, String keyword) throws InterruptedException {
        UserSteps.type(main, R.id.edit_text_search, keyword);
        ((EditText) main.findViewById(R.id.edit_text_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(5000);
    }

    /** Lets the main thread run for the given time while the backend answers. */
    static void idle(long millis) throws InterruptedException {
        com.obdato.musik.start.AppLauncher.idle(millis);
    }
}
