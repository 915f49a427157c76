package com.obdato.musik.ui.payment;

import static com.obdato.musik.start.UserSteps.click;
import static com.obdato.musik.start.UserSteps.shown;
import static com.obdato.musik.ui.payment.PaySteps.shownWithText;
import static com.obdato.musik.ui.payment.PaySteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.lorvidor.langitmusik.R;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.paymentgoogleplay.Payment3Fragment;
import com.obdato.musik.view.PinView;

import java.text.NumberFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubBackend;

/**
 * Job 53, carrier billing with OTP (JOBS.md §5): a signed-in user's Play purchase ends without a payment (Play
 * answers that the user cancelled), the backend closes the transaction and the failure screen offers another
 * method: the package list (Payment2), "Pulsa", the operator, the number that pays; the operator's OTP, sent by
 * SMS, pays the package. A wrong OTP is refused; the right one shows the success screen, and back home the
 * service that the backend gave makes the user premium.
 */
@RunWith(RobolectricTestRunner.class)
public class Job53CarrierBillingOtpTest {

    @Test
    public void aPackageBilledToTheNumberIsPaidByTheOperatorsOtp() throws Exception {
        StubBackend.start();
        UserSteps.signedInAs("{\"userId\":1031,\"msisdn\":\"6281200000031\",\"email\":\"dewi@example.com\",\"nickname\":\"Dewi\","
                + "\"isGuestUserYN\":\"N\",\"status\":\"A\"}", "dewi-secret-31");
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        Activity main = launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        assertEquals(MainActivity.class.getName(), main.getClass().getName());
        click(((MainActivity) main).bottomNavigationMenu, R.id.layout_menu_freemium);
        waitFor(launcher, "the premium onboarding opens", () -> launcher.top() != main
                && shown(launcher.top(), R.id.button_buy_premium) != null);
        click(launcher.top(), R.id.button_buy_premium);
        waitFor(launcher, "the payment screen lists the Play packages", () -> launcher.top() instanceof PaymentActivity
                && AppLauncher.visibleTexts(launcher.top()).contains("Premium 30 Hari"));
        Activity payment = launcher.top();

        // Play: the purchase starts at the backend, and Play ends it without a payment (the user cancelled)
        click(payment, R.id.layout_item);
        waitFor(launcher, "the purchase is confirmed", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.button_ok);
        waitFor(launcher, "the backend opened the transaction; Play lists no product here",
                () -> AppLauncher.visibleTexts(payment).contains("Product not available"));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.button_ok);
        Payment3Fragment play = null;
        for (androidx.fragment.app.Fragment fragment : ((FragmentActivity) payment).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Payment3Fragment) play = (Payment3Fragment) fragment;
        }
        play.billingHelper.purchasesListener.onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.USER_CANCELED).build(), null);
        waitFor(launcher, "the failure screen offers another method", () -> shown(payment, R.id.text_view_change_method) != null);

        // Carrier billing: 30 days, by credit (Pulsa), Telkomsel, the user's own number
        click(payment, R.id.text_view_change_method);
        String thirtyDays = payment.getString(R.string.s_days, "30");
        waitFor(launcher, "the carrier packages are listed",
                () -> shownWithText(payment.getWindow().getDecorView(), R.id.layout_item, thirtyDays) != null);
        shownWithText(payment.getWindow().getDecorView(), R.id.layout_item, thirtyDays).performClick();
        waitFor(launcher, "the methods are shown", () -> shown(payment, R.id.layout_pulsa) != null);
        click(payment, R.id.layout_pulsa);
        waitFor(launcher, "the operators are listed",
                () -> shownWithText(payment.getWindow().getDecorView(), R.id.layout_item, "TELKOMSEL") != null);
        shownWithText(payment.getWindow().getDecorView(), R.id.layout_item, "TELKOMSEL").performClick();
        waitFor(launcher, "the number that pays is asked for", () -> shown(payment, R.id.button_buy) != null);
        assertEquals("6281200000031", ((TextView) shown(payment, R.id.edit_text_phone_number)).getText().toString());
        assertEquals("Telkomsel's price", payment.getString(R.string.rp_s, NumberFormat.getInstance().format(27500)),
                ((TextView) shown(payment, R.id.text_view_total_value)).getText().toString());
        click(payment, R.id.button_buy);
        waitFor(launcher, "the OTP screen opens and the operator's SMS arrives", () -> shown(payment, R.id.pin_view) != null
                && StubBackend.lastSmsTo("6281200000031") != null);
        String otp = StubBackend.lastSmsTo("6281200000031");

        ((PinView) shown(payment, R.id.pin_view)).setText(String.format("%04d", (Integer.parseInt(otp) + 1) % 10000));
        waitFor(launcher, "a wrong OTP is refused", () -> AppLauncher.visibleTexts(payment).contains("Kode OTP salah"));
        assertFalse(UserOffline.isPremiumNotExpired());
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.button_ok);

        ((PinView) shown(payment, R.id.pin_view)).setText(otp);
        waitFor(launcher, "the success screen", () -> shown(payment, R.id.button_play) != null);
        click(payment, R.id.button_play);
        waitFor(launcher, "back home the user is premium", () -> launcher.top() instanceof MainActivity
                && UserOffline.isPremiumNotExpired());
    }
}
