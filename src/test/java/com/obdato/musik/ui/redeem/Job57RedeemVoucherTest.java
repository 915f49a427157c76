package com.obdato.musik.ui.redeem;

import static com.obdato.musik.start.UserSteps.click;
import static com.obdato.musik.start.UserSteps.shown;
import static com.obdato.musik.start.UserSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubBackend;

/**
 * Job 57, redeem voucher (JOBS.md §5): a signed-in user opens the profile from the Live tab, taps Redeem,
 * enters a code and submits it; the backend checks the code. An unknown code is refused on the screen and
 * grants nothing; the seed's voucher opens the result screen, and back home the user is premium
 * (ServiceConfigHelper applies the service that the voucher gave).
 */
@RunWith(RobolectricTestRunner.class)
public class Job57RedeemVoucherTest {

    @Test
    public void anUnknownCodeIsRefusedAndTheSeedVoucherMakesTheUserPremium() throws Exception {
        StubBackend.start();
        UserSteps.signedInAsRina();
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        Activity main = launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        assertEquals("com.obdato.musik.ui.MainActivity", main.getClass().getName());
        assertFalse(UserOffline.isPremiumNotExpired());

        click(main, R.id.layout_radio_freemium);
        launcher.settle(3000, 20000);
        click(main, R.id.image_view_profile);
        Activity profile = launcher.settle(3000, 30000);
        assertEquals("com.obdato.musik.ui.profile.ProfileActivity", profile.getClass().getName());
        click(profile, R.id.viewRedeem);
        launcher.settle(2000, 10000);

        type(profile, R.id.redeem_code_ed_code, "NOSUCHCODE");
        click(profile, R.id.button_submit_voucher);
        launcher.settle(3000, 20000);
        TextView invalid = (TextView) shown(profile, R.id.textVoucherInvalid);
        assertTrue(AppLauncher.visibleTexts(profile).toString(), invalid != null);
        assertEquals("Kode voucher tidak valid", invalid.getText().toString());

        type(profile, R.id.redeem_code_ed_code, "LMVOUCHER30");
        click(profile, R.id.button_submit_voucher);
        launcher.settle(3000, 20000);
        click(profile, R.id.button_back_home);
        Activity back = launcher.settle(5000, 60000);
        assertEquals("com.obdato.musik.ui.MainActivity", back.getClass().getName());
        assertTrue("the voucher's service made the user premium", UserOffline.isPremiumNotExpired());
    }
}
