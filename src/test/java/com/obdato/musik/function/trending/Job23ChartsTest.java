package com.obdato.musik.function.trending;

import static com.obdato.musik.function.explore.Job22ExploreTest.find;
import static com.obdato.musik.function.explore.Job22ExploreTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.function.explore.ExploreFragment;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.function.explore.ExploreMiniPlaylistFragment;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.function.authentication.Job11LegacySignInTest;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.Waits;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 23, charts: on Explore (LMHomeActivity, after the older screen set's sign-in) the user opens the hot
 * list's "more"; the top-hit chart opens at its top, lists the backend's chart in its ranking, counts the songs new this
 * week, and a tap on a row plays that song, the chart after it.
 */
@RunWith(RobolectricTestRunner.class)
public class Job23ChartsTest {

    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    public void theHotListOpensTheChartInRankingOrder() throws Exception {
        // the phone's screen is in touch mode, as a finger leaves it
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        AppLauncher launcher = Job11LegacySignInTest.signInToHome("081200006010", "joko-secret-6010");
        FragmentActivity home = (FragmentActivity) launcher.top();
        ExploreFragment explore = find(home.getSupportFragmentManager(), ExploreFragment.class);
        waitFor(() -> hotList(explore) != null);
        ExploreMiniPlaylistFragment hotList = hotList(explore);
        assertTrue("Explore shows the hot list", hotList != null);

        UserSteps.tap(hotList.getView().findViewById(com.lorvidor.langitmusik.R.id.mini_playlist_ll_more));
        waitFor(() -> find(home.getSupportFragmentManager(), TrendingTopHitFragment.class) != null
                && find(home.getSupportFragmentManager(), TrendingTopHitFragment.class).songs != null);
        TrendingTopHitFragment chart = find(home.getSupportFragmentManager(), TrendingTopHitFragment.class);
        assertTrue("the chart is shown", chart != null && chart.songs != null);
        List<String> songs = new ArrayList<>();
        for (BaseSongModel song : chart.songs) {
            songs.add(song.getSongName());
        }
        assertEquals(Arrays.asList("Bertaut", "Sephia", "Kali Kedua", "Begadang", "Sorai", "Dan", "Usai Disini", "Judi",
                "Beranjak Dewasa", "Jatuh Hati", "Kisah Klasik Untuk Masa Depan", "Percayalah"), songs);
        assertEquals(chart.getString(com.lorvidor.langitmusik.R.string.trending_top_hit_new_song_text, 1),
                chart.mTvNewSong.getText().toString());

        // the chart opens at its top; a tap on a row plays that song, the chart after it (shuffled, as a free user's queue
        // plays), and a tap on the second row then plays that one
        Waits.until(launcher, "the chart's rows, Explore gone behind it", () -> chart.mRcvSongs.getChildCount() > 0
                && !explore.getView().isShown());
        assertTrue("the chart opens with its title and Play on the screen", UserSteps.wholeOnScreen(chart.mTvTitle)
                && UserSteps.wholeOnScreen(chart.mBtnPlay));
        LMHomeActivity player = (LMHomeActivity) home;
        for (String tapped : Arrays.asList("Bertaut", "Sephia")) {
            UserSteps.tap(UserSteps.row(chart.mRcvSongs, tapped));
            Waits.until(launcher, tapped + " plays", () -> player.getService() != null && player.getService().getCurrentSong() != null
                    && player.getService().getQueue().size() >= songs.size() && tapped.equals(player.getService().getCurrentSong().getSongName())
                    && player.getService().getCurrentPlayer().isPrepared() && player.getService().isPlaying());
        }
    }

    private static ExploreMiniPlaylistFragment hotList(ExploreFragment explore) {
        for (Fragment page : explore.getChildFragmentManager().getFragments()) {
            if (page instanceof ExploreMiniPlaylistFragment && page.getView() != null
                    && ((ExploreMiniPlaylistFragment) page).playlistType == ExploreMiniPlaylistFragment.TYPE_HOT_LIST) {
                return (ExploreMiniPlaylistFragment) page;
            }
        }
        return null;
    }
}
