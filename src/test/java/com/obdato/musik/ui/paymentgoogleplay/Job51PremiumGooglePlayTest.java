package com.obdato.musik.ui.paymentgoogleplay;

import static com.obdato.musik.start.UserSteps.click;
import static com.obdato.musik.ui.payment.PaySteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.ui.payment.PaySteps;
import com.obdato.musik.ui.payment.PaymentActivity;
import com.obdato.musik.start.UserSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubBackend;

/**
 * Job 51, premium via Google Play: a signed-in user taps Premium in the bottom menu; the premium
 * onboarding's "Buy premium" leads to the payment screen with the backend's Play packages; buying one opens an
 * unpaid transaction at the backend and asks Play Billing, which has no Play Store here and gives no product
 * details: the screen says the product is not available and nothing is granted.
 */
@RunWith(RobolectricTestRunner.class)
public class Job51PremiumGooglePlayTest {

    @Test
    public void buyingAPackageWithoutPlayBillingSaysSoAndGrantsNothing() throws Exception {
        StubBackend.start();
        // Budi: the backend keeps what other tests did (Rina may have redeemed a voucher)
        UserSteps.signedInAs("{\"userId\":1002,\"msisdn\":\"6281200000002\",\"email\":\"budi@example.com\",\"nickname\":\"Budi\","
                + "\"isGuestUserYN\":\"N\",\"status\":\"A\"}", "budi-secret-2");
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        Activity main = launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        assertEquals("com.obdato.musik.ui.MainActivity", main.getClass().getName());

        click(PaySteps.home(launcher).bottomNavigationMenu, R.id.layout_menu_freemium);
        waitFor(launcher, "the premium onboarding opens", () -> launcher.top().getClass().getName()
                .equals("com.obdato.musik.ui.payment.onboarding.PremiumOnBoardingActivity")
                && UserSteps.shown(launcher.top(), R.id.button_buy_premium) != null);
        click(launcher.top(), R.id.button_buy_premium);
        waitFor(launcher, "the payment screen lists the backend's Play packages", () -> launcher.top() instanceof PaymentActivity
                && AppLauncher.visibleTexts(launcher.top()).contains("Premium 30 Hari"));
        Activity payment = launcher.top();

        click(payment, R.id.layout_item);
        waitFor(launcher, "the purchase is to be confirmed", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.button_ok);
        waitFor(launcher, "Play has no such product here", () -> AppLauncher.visibleTexts(payment).contains("Product not available"));
        assertFalse(UserOffline.isPremiumNotExpired());
    }
}
