package com.obdato.musik.function.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.obdato.musik.model.Album;
import com.obdato.musik.model.Artist;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.function.authentication.Job11LegacySignInTest;
import com.obdato.musik.start.AppLauncher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 22, explore: the home screen of the function/ variant (LMHomeActivity, after the older
 * screen set's start, LMSplashActivity) opens Explore, whose sections fill from the backend: the active banners,
 * the newest albums, the tag stations, the charts and the trending artists; "more" on the new releases opens the new-release pages with all the albums.
 */
@RunWith(RobolectricTestRunner.class)
public class Job22ExploreTest {

    @Test
    public void exploreShowsTheCatalogueSectionsAndAllNewReleases() throws Exception {
        AppLauncher launcher = Job11LegacySignInTest.startLegacy();
        FragmentActivity home = (FragmentActivity) launcher.top();

        ExploreFragment explore = find(home.getSupportFragmentManager(), ExploreFragment.class);
        assertTrue("Explore is shown", explore != null);
        waitFor(() -> explore.mTabContentContainer.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("Selamat Ulang Tahun", "Handmade", "Kisah Klasik", "Begadang", "Sekejap"), albumNames(explore.newReleaseAdapter.albums));
        List<String> stations = new ArrayList<>();
        for (PlaylistBrief station : explore.tagStationAdapter.playlists) {
            stations.add(station.getTagName() + "/" + station.getPlaylistName());
        }
        assertEquals(Arrays.asList("Dangdut/Dangdut Klasik", "Pop/Pop Indonesia Hari Ini"), stations);
        assertEquals("the two banners open today", 2, explore.mLlBannerIndicatorContainer.getChildCount());
        assertEquals("Bertaut", explore.chartSongs.get(0).getSongName());
        // the trending artists, by their best song in the chart; the first row shows the first
        List<String> artists = new ArrayList<>();
        for (Artist artist : explore.trendingArtistAdapter.artists) {
            artists.add(artist.getArtistName());
        }
        assertEquals(Arrays.asList("Nadin Amizah", "Sheila on 7", "Raisa Andriana", "Rhoma Irama"), artists);
        assertTrue("the first trending artist shows", UserSteps.texts(explore.mRvTrending).contains("Nadin Amizah"));

        UserSteps.tap(explore.mLlMoreNewRelease);
        waitFor(() -> find(home.getSupportFragmentManager(), NewReleasesAllFragment.class) != null
                && find(home.getSupportFragmentManager(), NewReleasesAllFragment.class).adapter.getItems().size() == 5);
        NewReleasesAllFragment all = find(home.getSupportFragmentManager(), NewReleasesAllFragment.class);
        assertTrue("the new releases are shown", all != null);
        assertEquals(Arrays.asList("Selamat Ulang Tahun", "Handmade", "Kisah Klasik", "Begadang", "Sekejap"), albumNames(all.adapter.getItems()));

        // the web banner's page: its own site's links open in it, another site's leave it
        explore.openBannerLink(explore.bannerAdapter.getBanner(1));
        waitFor(() -> home.getFragmentManager().findFragmentByTag(BannerWebDialog.TAG) != null);
        BannerWebDialog banner = (BannerWebDialog) home.getFragmentManager().findFragmentByTag(BannerWebDialog.TAG);
        WebViewClient client = shadowOf(banner.mWebView).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(banner.mWebView, "https://www.service.example/event/konser/tiket"));
        assertTrue(client.shouldOverrideUrlLoading(banner.mWebView, "https://other.example/"));
    }

    private static List<String> albumNames(List<Album> albums) {
        List<String> names = new ArrayList<>();
        for (Album album : albums) {
            names.add(album.getAlbumName());
        }
        return names;
    }

    /** The fragment of this type among the fragments shown, at any depth. */
    public static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            T found = type.isInstance(fragment) ? type.cast(fragment) : find(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (at most 30 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}
