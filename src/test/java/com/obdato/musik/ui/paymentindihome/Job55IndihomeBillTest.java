package com.obdato.musik.ui.paymentindihome;

import static com.obdato.musik.start.UserSteps.click;
import static com.obdato.musik.start.UserSteps.shown;
import static com.obdato.musik.ui.payment.PaySteps.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.view.PinView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubBackend;

/**
 * Job 55, IndiHome bill: a signed-in IndiHome user, once the app has started, opens the IndiHome payment
 * screen (its own activity, which nothing in the app starts), picks Premium
 * Silver and pays it with the IndiHome bill: the STB host sends a six-digit OTP to the account's phone; a wrong OTP
 * is refused; with the right one IndiHome's billing (a stand-in) refuses the charge, until the test's own call lets the
 * next charge through: the OTP typed again shows the success screen for the plan.
 */
@RunWith(RobolectricTestRunner.class)
public class Job55IndihomeBillTest {

    @Test
    public void aPlanBilledToTheIndihomeNumberIsPaidByTheOtp() throws Exception {
        StubBackend.start();
        UserSteps.signedInAs("{\"userId\":1033,\"msisdn\":\"6281200000033\",\"email\":\"fitri@example.com\",\"nickname\":\"Fitri\","
                + "\"speedyId\":\"122301000033\",\"isGuestUserYN\":\"N\",\"status\":\"A\"}", "fitri-secret-33");
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        Activity main = launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        assertEquals("com.obdato.musik.ui.MainActivity", main.getClass().getName());
        // nothing in the app starts the IndiHome payment screen: it is started as its own screen
        main.startActivity(new Intent(main, PaymentIndihomeActivity.class));
        waitFor(launcher, "the IndiHome plans", () -> launcher.top() instanceof PaymentIndihomeActivity
                && shown(launcher.top(), R.id.layout_premium_silver) != null);
        Activity screen = launcher.top();

        click(screen, R.id.layout_premium_silver);
        waitFor(launcher, "the silver plan's detail", () -> shown(screen, R.id.button_buy_or_unsubscribe) != null);
        assertEquals(screen.getString(R.string.pay), ((TextView) shown(screen, R.id.button_buy_or_unsubscribe)).getText().toString());
        click(screen, R.id.button_buy_or_unsubscribe);
        waitFor(launcher, "the OTP screen opens and the SMS arrives", () -> shown(screen, R.id.pin_view) != null
                && StubBackend.lastSmsTo("6281200000033") != null);
        String otp = StubBackend.lastSmsTo("6281200000033");

        ((PinView) shown(screen, R.id.pin_view)).setText(String.format("%06d", (Integer.parseInt(otp) + 1) % 1000000));
        waitFor(launcher, "a wrong OTP is refused", () -> AppLauncher.visibleTexts(screen).contains("Kode OTP salah"));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.button_ok);

        ((PinView) shown(screen, R.id.pin_view)).setText(otp);
        waitFor(launcher, "IndiHome's billing refuses the charge", () -> ShadowDialog.getLatestDialog().isShowing()
                && AppLauncher.visibleTexts(screen).contains("Pembayaran gagal: tagihan IndiHome tidak dapat diproses"));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.button_ok);

        StubBackend.payNextCharge();
        ((PinView) shown(screen, R.id.pin_view)).setText(otp);
        String welcome = screen.getString(R.string.welcome_to_s, screen.getString(R.string.premium_silver));
        waitFor(launcher, "the success screen welcomes the user to the plan",
                () -> AppLauncher.visibleTexts(screen).contains(welcome));
    }
}
