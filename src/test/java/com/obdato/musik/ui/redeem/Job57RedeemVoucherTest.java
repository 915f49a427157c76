package com.obdato.musik.ui.redeem;

import static com.obdato.musik.start.UserSteps.click;
import static com.obdato.musik.start.UserSteps.shown;
import static com.obdato.musik.start.UserSteps.type;
import static com.obdato.musik.ui.payment.PaySteps.laidOut;
import static com.obdato.musik.ui.payment.PaySteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
 * Job 57, redeem voucher: a signed-in user opens the profile from the Live tab, taps Redeem,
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
        waitFor(launcher, "the Live tab shows the profile picture", () -> laidOut(main, R.id.image_view_profile));
        click(main, R.id.image_view_profile);
        waitFor(launcher, "the profile opens", () -> launcher.top().getClass().getName()
                .equals("com.obdato.musik.ui.profile.ProfileActivity") && laidOut(launcher.top(), R.id.viewRedeem));
        Activity profile = launcher.top();
        click(profile, R.id.viewRedeem);
        waitFor(launcher, "the redeem screen opens", () -> laidOut(profile, R.id.button_submit_voucher));

        type(profile, R.id.redeem_code_ed_code, "NOSUCHCODE");
        click(profile, R.id.button_submit_voucher);
        waitFor(launcher, "an unknown code is refused", () -> shown(profile, R.id.textVoucherInvalid) != null);
        assertEquals("Kode voucher tidak valid", ((TextView) shown(profile, R.id.textVoucherInvalid)).getText().toString());

        type(profile, R.id.redeem_code_ed_code, "LMVOUCHER30");
        AppLauncher.idle(400); // the screen takes a tap that comes 300 ms after the last one
        click(profile, R.id.button_submit_voucher);
        waitFor(launcher, "the result screen", () -> laidOut(profile, R.id.button_back_home));
        assertEquals("Your voucher has been claimed. Enjoy Premium for 30 days.",
                ((TextView) shown(profile, R.id.text_note)).getLayout().getText().toString());
        click(profile, R.id.button_back_home);
        waitFor(launcher, "back home, the voucher's service made the user premium",
                () -> launcher.top() instanceof com.obdato.musik.ui.MainActivity && UserOffline.isPremiumNotExpired());
    }
}
