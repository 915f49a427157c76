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
 * screens of this variant that do the same (a redeem link the profile's voucher screen).
 */
@RunWith(RobolectricTestRunner.class)
public class Job67DeepLinksTest {

    @Test
    public void anAlbumLinkOpensThatAlbumOverHome() throws Exception {
        StubBackend.start();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("langitmusik://album/303"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        view.setClassName(target.activityInfo.packageName, target.activityInfo.name);

        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        Activity top = launcher.run(view, 8000, 60000);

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
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("langitmusik://redeem/QRKODE77"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        view.setClassName(target.activityInfo.packageName, target.activityInfo.name);

        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        launcher.run(view, 8000, 60000);
        Waits.until(launcher, "the voucher screen", () -> UserSteps.shown(launcher.top(), R.id.redeem_code_ed_code) != null);
        assertEquals("com.obdato.musik.ui.profile.ProfileActivity", launcher.top().getClass().getName());
        assertTrue(launcher.shown().contains("com.obdato.musik.ui.MainActivity"));
        assertEquals("QRKODE77", ((TextView) UserSteps.shown(launcher.top(), R.id.redeem_code_ed_code)).getText().toString());
    }
}
