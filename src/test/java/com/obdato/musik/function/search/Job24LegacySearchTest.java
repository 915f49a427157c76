package com.obdato.musik.function.search;

import static com.obdato.musik.start.UserSteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.TextView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.function.artist.Job28LegacyArtistTest;
import com.obdato.musik.function.authentication.Job11LegacySignInTest;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 24, search (JOBS.md §5), in the older screen set: the words that name an album show it as the top result, with its
 * artist; words that nothing holds show the no-result screen with the words.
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
    }

    private static String text(Activity home, int id) {
        return ((TextView) shown(home, id)).getText().toString();
    }
}
