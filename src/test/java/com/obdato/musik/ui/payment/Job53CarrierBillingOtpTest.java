package com.obdato.musik.ui.payment;

import static com.obdato.musik.start.UserSteps.click;
import static com.obdato.musik.start.UserSteps.shown;
import static com.obdato.musik.ui.payment.PaySteps.shownWithText;
import static com.obdato.musik.ui.payment.PaySteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.view.PinView;

import java.text.NumberFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubBackend;

/**
 * Job 53, carrier billing with OTP: a signed-in user's Play purchase ends without a payment (Play
 * answers that the user cancelled), the backend closes the transaction and the failure screen offers another
 * method: the package list (Payment2), "Pulsa", the operator, the number that pays; the operator's OTP, sent by
 * SMS, pays the package. A wrong OTP is refused; with the right one the operator's billing (a stand-in) refuses the
 * charge and nothing is granted, until the test's own call lets the next charge through: the same OTP then shows the
 * success screen ("Payment successful"), and back home the service that the backend gave makes the user premium.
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
        Activity payment = PaySteps.toOtherMethods(launcher);

        // Carrier billing: 30 days, by credit (Pulsa), Telkomsel, the user's own number
        String thirtyDays = payment.getString(R.string.s_days, "30");
        UserSteps.tap(shownWithText(payment.getWindow().getDecorView(), R.id.layout_item, thirtyDays));
        waitFor(launcher, "the methods are shown", () -> shown(payment, R.id.layout_pulsa) != null);
        click(payment, R.id.layout_pulsa);
        waitFor(launcher, "the operators are listed",
                () -> shownWithText(payment.getWindow().getDecorView(), R.id.layout_item, "TELKOMSEL") != null);
        UserSteps.tap(shownWithText(payment.getWindow().getDecorView(), R.id.layout_item, "TELKOMSEL"));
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
        waitFor(launcher, "the operator's billing refuses the charge", () -> ShadowDialog.getLatestDialog().isShowing()
                && AppLauncher.visibleTexts(payment).contains("Pembayaran gagal: pulsa tidak cukup"));
        assertFalse(UserOffline.isPremiumNotExpired());
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.button_ok);

        StubBackend.payNextCharge();
        click(payment, R.id.button_verification);
        waitFor(launcher, "the success screen", () -> shown(payment, R.id.button_play) != null);
        assertEquals(payment.getString(R.string.payment_success_title), ((TextView) shown(payment, R.id.text_view_title)).getText().toString());
        assertTrue("the payment is announced to the screens that wait for it (the older set's home, menu, premium screen)",
                shadowOf(payment.getApplication()).getBroadcastIntents().stream()
                        .anyMatch(intent -> "com.obdato.musik.action.PAYMENT_SUCCESS".equals(intent.getAction())));
        click(payment, R.id.button_play);
        waitFor(launcher, "back home the user is premium", () -> launcher.top() instanceof MainActivity
                && UserOffline.isPremiumNotExpired());
    }
}
