package com.obdato.musik.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvidor.langitmusik.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubBackend;

/**
 * Job 67, deep links: a VIEW intent with the app's link, resolved by the manifest's filters as the
 * system resolves it, starts the splash, which hands the link on to MainActivity; MainActivity opens
 * the album that the link names, filled from the backend's catalogue; the hosts that LMHomeActivity reads open the
 * screens of this variant that do the same (a redeem link the profile's voucher screen, a genre link the search screen's genre
 * with its playlists and songs).
 */
@RunWith(RobolectricTestRunner.class)
public class Job67DeepLinksTest {

    @Test
    public void anAlbumLinkOpensThatAlbumOverHome() throws Exception {
        StubBackend.start();
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        Activity top = launcher.run(link("langitmusik://album/303"), 8000, 60000);

        assertEquals("com.obdato.musik.ui.SplashActivity", launcher.shown().get(0));
        assertEquals("com.obdato.musik.ui.MainActivity", top.getClass().getName());
        Fragment shown = ((FragmentActivity) top).getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertEquals("AlbumFragment", shown.getClass().getSimpleName());
        assertTrue(AppLauncher.visibleTexts(top).contains("Kisah Klasik"));

        // a link whose id is a word opens nothing, as in LMHomeActivity's handler: the album stays in front
        ((com.obdato.musik.ui.MainActivity) top).handleDeepLink("langitmusik://album/senja-percobaan");
        assertEquals(shown, ((FragmentActivity) top).getSupportFragmentManager().findFragmentById(R.id.main_container));
    }

    /** A redeem link, as MyQRFragment's codes hold it, opens the profile's voucher screen with the code filled in. */
    @Test
    public void aRedeemLinkOpensTheVoucherScreenWithItsCode() throws Exception {
        StubBackend.start();
        UserSteps.signedInAsRina();
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        launcher.run(link("langitmusik://redeem/QRKODE77"), 8000, 60000);
        Waits.until(launcher, "the voucher screen", () -> UserSteps.shown(launcher.top(), R.id.redeem_code_ed_code) != null);
        assertEquals("com.obdato.musik.ui.profile.ProfileActivity", launcher.top().getClass().getName());
        assertTrue(launcher.shown().contains("com.obdato.musik.ui.MainActivity"));
        assertEquals("QRKODE77", ((TextView) UserSteps.shown(launcher.top(), R.id.redeem_code_ed_code)).getText().toString());
    }

    /** A genre link opens the search screen's genre: its name over its playlists and songs, each a row on the screen. */
    @Test
    public void aGenreLinkOpensTheGenre() throws Exception {
        StubBackend.start();
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        launcher.run(link("langitmusik://browse/genre/101"), 8000, 60000);
        Waits.until(launcher, "the genre's playlists", () -> UserSteps.shown(launcher.top(), R.id.recycler_view_playlist) != null
                && UserSteps.texts(UserSteps.shown(launcher.top(), R.id.recycler_view_playlist)).contains("Pop Indonesia Hari Ini"));
        assertTrue("the genre's name", AppLauncher.visibleTexts(launcher.top()).contains("Pop"));
        UserSteps.row((RecyclerView) UserSteps.shown(launcher.top(), R.id.recycler_view_playlist), "Pop Indonesia Hari Ini");
        // its songs: those that listeners played most (the seed's plays), and the others
        UserSteps.row((RecyclerView) UserSteps.shown(launcher.top(), R.id.recycler_view_song), "Kali Kedua");
        UserSteps.row((RecyclerView) UserSteps.shown(launcher.top(), R.id.recycler_view_other_song), "Sorai");
    }

    /** A VIEW intent with the link, to the activity that the manifest's filters resolve it to, as the system resolves it. */
    private static Intent link(String uri) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        return view.setClassName(target.activityInfo.packageName, target.activityInfo.name);
    }
}
