/*
 * Tests the free-trial offer under Robolectric against the stub backend. After the signed-in user
 * taps Premium, the test waits for PaymentActivity to show the trial texts. It then taps start and
 * finds FreeTrialFragment by walking the support fragment manager. It waits until the billing
 * client stops connecting and checks that no pending token was kept and no premium granted.
 */
package com.obdato.musik.ui.paymentgoogleplay;

import static com.obdato.musik.start.UserSteps.click;
import static com.obdato.musik.ui.payment.PaySteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.lorvidor.langitmusik.R;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.ui.payment.PaySteps;
import com.obdato.musik.ui.payment.PaymentActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubBackend;

/**
 * Job 52, free trial: a signed-in user who never had a service nor the trial taps Premium in the bottom
 * menu; the backend's free-trial product, with this user found eligible, opens the free-trial offer. Starting it asks Play
 * Billing (no Play Store here) for the product: no transaction is opened at the backend and nothing is granted.
 */
@RunWith(RobolectricTestRunner.class)
public class Job52FreeTrialTest {

    @Test
    public void anEligibleUserIsOfferedTheTrialAndPlayAloneCouldStartIt() throws Exception {
        StubBackend.start();
        UserSteps.signedInAs("{\"userId\":1032,\"msisdn\":\"6281200000032\",\"email\":\"eko@example.com\",\"nickname\":\"Eko\","
                + "\"isGuestUserYN\":\"N\",\"status\":\"A\"}", "eko-secret-32");
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        Activity main = launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        assertEquals("com.obdato.musik.ui.MainActivity", main.getClass().getName());

        click(PaySteps.home(launcher).bottomNavigationMenu, R.id.layout_menu_freemium);
        // Here Premium leads straight to PaymentActivity with the offer, with no premium
        // onboarding shown before it.
        waitFor(launcher, "the free-trial offer opens", () -> launcher.top() instanceof PaymentActivity
                && AppLauncher.visibleTexts(launcher.top()).contains("Coba Premium gratis 30 hari"));
        Activity payment = launcher.top();
        List<String> texts = AppLauncher.visibleTexts(payment);
        // On failure the message lists every visible text.
        assertTrue(texts.toString(), texts.contains("Gratis 30 hari, lalu Rp49.000 per bulan") && texts.contains("Mulai gratis"));

        click(payment, R.id.button_buy_premium);
        // Keeps the last FreeTrialFragment among the fragments; it stays null if there is none.
        FreeTrialFragment trial = null;
        for (Fragment fragment : ((FragmentActivity) payment).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FreeTrialFragment) trial = (FreeTrialFragment) fragment;
        }
        // A copy that is effectively final, so the lambda below can read it.
        FreeTrialFragment offer = trial;
        // Waits until the helper exists and its client no longer reports CONNECTING.
        waitFor(launcher, "Play Billing answers that it can't connect", () -> offer.getBillingHelper() != null
                && offer.getBillingHelper().billingClient.getConnectionState() != BillingClient.ConnectionState.CONNECTING);
        // An empty pending token means no transaction was opened at the backend.
        assertEquals("no transaction opened at the backend", "", offer.getPendingToken());
        assertFalse(UserOffline.isPremiumNotExpired());
    }
}
