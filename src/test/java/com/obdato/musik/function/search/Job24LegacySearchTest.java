package com.obdato.musik.function.search;

import static com.obdato.musik.start.UserSteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.TextView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.function.artist.Job28LegacyArtistTest;
import com.obdato.musik.function.authentication.Job11LegacySignInTest;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.start.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 24, search (JOBS.md §5), in the older screen set: the words that name an album show it as the top result, with its
 * artist; words that nothing holds show the no-result screen with the words, and no toast says that the connection is
 * slow. Words typed get the backend's suggestions.
 */
@RunWith(RobolectricTestRunner.class)
public class Job24LegacySearchTest {

    @Test
    public void theTopResultShowsAndWordsThatFindNothingShowThemselves() throws Exception {
        AppLauncher launcher = Job11LegacySignInTest.startLegacy();
        Activity home = launcher.top();
        Job28LegacyArtistTest.search(launcher, home, "kisah klasik");
        Waits.until(launcher, "the top result", () -> shown(home, R.id.search_top_result_tv_name) != null
                && !text(home, R.id.search_top_result_tv_name).isEmpty());
        assertEquals("Kisah Klasik", text(home, R.id.search_top_result_tv_name));
        assertEquals("Sheila on 7", text(home, R.id.search_top_result_tv_des));
        assertNull(shown(home, R.id.ll_search_no_result_container));

        TextView bar = (TextView) shown(home, R.id.menu_search_bar);
        bar.setText("zzqx");
        bar.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Waits.until(launcher, "the words found nothing", () -> shown(home, R.id.tv_no_result_title) != null);
        assertEquals("\"zzqx\"", text(home, R.id.tv_no_result_title));
        assertFalse(ShadowToast.showedToast(home.getString(R.string.search_notify_connection_limited)));
    }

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
        TextView bar = (TextView) shown(home, R.id.menu_search_bar);
        bar.requestFocus();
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
        assertFalse(ShadowToast.showedToast(home.getString(R.string.search_notify_connection_limited)));
    }

    private static String text(Activity home, int id) {
        return ((TextView) shown(home, id)).getText().toString();
    }
}
