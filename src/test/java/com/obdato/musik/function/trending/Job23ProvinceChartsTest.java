/*
 * Drives the older screens of the legacy home from the outside, step by step. The first test signs
 * in, searches, opens the first playlist found, taps Add songs, opens the province chooser, picks
 * DKI Jakarta and checks that province's top hits. The second test reaches the same chooser from
 * the charts' map. Before each tap, Waits.until polls until the next view is found by shown,
 * because each screen appears only after a backend reply or a fragment change has landed.
 */
package com.obdato.musik.function.trending;

import static com.obdato.musik.start.UserSteps.click;
import static com.obdato.musik.start.UserSteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.function.artist.Job28LegacyArtistTest;
import com.obdato.musik.function.authentication.Job11LegacySignInTest;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.start.Waits;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 23, charts by province, in the older screens: the seed's Rina finds her own playlist by search; under its songs
 * and the backend's recommendations, "Add songs" opens the charts (TrendingProvinceFragment), whose province chooser
 * lists the backend's provinces; DKI Jakarta shows its chart's songs (seed "charts.provinces").
 */
@RunWith(RobolectricTestRunner.class)
public class Job23ProvinceChartsTest {

    @Test
    public void anOwnPlaylistsAddSongsLeadsToAProvincesCharts() throws Exception {
        // These credentials must match a seeded user, because sign-in goes through the backend.
        AppLauncher launcher = Job11LegacySignInTest.signInToHome("081200000001", "rina-secret-1");
        Activity home = launcher.top();
        Job28LegacyArtistTest.search(launcher, home, "pop indonesia");
        // The test waits for the playlist's name and not just for the section, because openFirst
        // opens whatever row comes first, and that row is only right once the results have
        // arrived.
        Waits.until(launcher, "the playlist found", () -> shown(home, R.id.search_expan_lv_playlist_section) != null
                && UserSteps.texts(shown(home, R.id.search_expan_lv_playlist_section)).contains("Pop Indonesia Hari Ini"));
        Job28LegacyArtistTest.openFirst((ListView) shown(home, R.id.search_expan_lv_playlist_section));

        Waits.until(launcher, "Add songs under the playlist's songs", () -> shown(home, R.id.playlist_add_song_view) != null);
        // There is a 400 ms pause between the view appearing and the tap on it, and the same pause
        // comes before each later tap.
        AppLauncher.idle(400);
        click(home, R.id.playlist_add_song_view);
        Waits.until(launcher, "the charts' province chooser", () -> shown(home, R.id.trending_province_ll_choose_province) != null);
        // The chooser still shows its prompt at this point, since no province has been chosen yet.
        assertTrue(UserSteps.texts(shown(home, R.id.trending_province_ll_choose_province)).contains("Select province"));
        AppLauncher.idle(400);
        click(home, R.id.trending_province_ll_choose_province);

        // The test waits for one name to show and only then checks the whole list. The exact
        // comparison below also fixes the order of the rows and that there are exactly two.
        Waits.until(launcher, "the provinces", () -> shown(home, R.id.trending_all_province_lv) != null
                && UserSteps.texts(shown(home, R.id.trending_all_province_lv)).contains("DKI Jakarta"));
        assertEquals(List.of("DKI Jakarta", "Jawa Barat"), UserSteps.texts(shown(home, R.id.trending_all_province_lv)));
        AppLauncher.idle(400);
        // The province list is a RecyclerView, so the row is looked up by its text rather than by
        // its position.
        View jakarta = UserSteps.row((RecyclerView) shown(home, R.id.trending_all_province_lv), "DKI Jakarta");
        UserSteps.tap(jakarta);

        // "Senja Pertama" shows that Jakarta's rows have loaded. Without this wait, the check
        // below could read an empty or earlier list.
        Waits.until(launcher, "Jakarta's chart", () -> shown(home, R.id.trending_province_rcv_top_hit) != null
                && UserSteps.texts(shown(home, R.id.trending_province_rcv_top_hit)).contains("Senja Pertama"));
        List<String> chart = UserSteps.texts(shown(home, R.id.trending_province_rcv_top_hit));
        // Every named song must be present, and "Begadang" must be absent, so the rows are
        // Jakarta's own chart. The failure message includes the rows that were actually shown.
        assertTrue("Jakarta's songs: " + chart, chart.containsAll(List.of("Sephia", "Senja Pertama", "Usai Disini"))
                && !chart.contains("Begadang"));
        assertTrue(UserSteps.texts(shown(home, R.id.trending_province_tv_top_hits)).contains("Top hits"));
    }

    /**
     * The older charts' map (TrendingFragment): its toolbar's right button opens the province chooser. Nothing in the app
     * opens the map (its link, trendingMap, does nothing), so the legacy home shows it as it shows its screens.
     */
    @Test
    public void theChartsMapsRightButtonOpensTheProvinceChooser() throws Exception {
        // This test starts the legacy home with startLegacy instead of signInToHome's sign-in
        // steps.
        AppLauncher launcher = Job11LegacySignInTest.startLegacy();
        LMHomeActivity home = (LMHomeActivity) launcher.top();
        TrendingFragment map = new TrendingFragment();
        // The map is placed into the main container under its own TAG, the same way the home shows
        // its other screens.
        home.showFragment(R.id.main_container, map, TrendingFragment.TAG);
        Waits.until(launcher, "the charts' map", () -> map.getView() != null && map.getView().isShown());
        // The click is looked up inside the map's own view, so it hits the map's header button and
        // not one from another screen.
        UserSteps.click(map.getView(), R.id.header_btn_right);
        Waits.until(launcher, "the province chooser", () -> shown(home, R.id.trending_province_ll_choose_province) != null);
        assertTrue(UserSteps.texts(shown(home, R.id.trending_province_ll_choose_province)).contains("Select province"));
    }
}
