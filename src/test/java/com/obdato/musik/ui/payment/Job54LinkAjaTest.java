package com.obdato.musik.ui.payment;

import static com.obdato.musik.start.UserSteps.click;
import static com.obdato.musik.start.UserSteps.shown;
import static com.obdato.musik.start.UserSteps.type;
import static com.obdato.musik.ui.payment.PaySteps.shownWithText;
import static com.obdato.musik.ui.payment.PaySteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubBackend;

/**
 * Job 54, LinkAja (JOBS.md §5): from the other payment methods the user picks the e-wallet, a LinkAja package of the
 * backend and the number that pays; the backend opens the LinkAja payment and the app shows the gateway's page for
 * its token, under its title; its close leaves it. The gateway is not rebuilt: nothing is paid.
 */
@RunWith(RobolectricTestRunner.class)
public class Job54LinkAjaTest {

    @Test
    public void aLinkAjaPackageOpensTheGatewayPageForTheBackendsPayment() throws Exception {
        StubBackend.start();
        UserSteps.signedInAs("{\"userId\":1034,\"msisdn\":\"6281200000034\",\"email\":\"gita@example.com\",\"nickname\":\"Gita\","
                + "\"isGuestUserYN\":\"N\",\"status\":\"A\"}", "gita-secret-34");
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        Activity main = launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        assertEquals(MainActivity.class.getName(), main.getClass().getName());
        Activity payment = PaySteps.toOtherMethods(launcher);

        click(payment, R.id.layout_ewallet);
        String thirtyDays = payment.getString(R.string.premium_s_days, "30");
        waitFor(launcher, "the LinkAja packages are listed",
                () -> shownWithText(payment.getWindow().getDecorView(), R.id.text_view_name, thirtyDays) != null);
        UserSteps.tap(((View) shownWithText(payment.getWindow().getDecorView(), R.id.text_view_name, thirtyDays).getParent()));
        waitFor(launcher, "the number that pays is asked for", () -> shown(payment, R.id.button_continue_payment) != null);
        type(payment, R.id.edit_text_phone_number, "081200000034");
        click(payment, R.id.button_continue_payment);
        waitFor(launcher, "the LinkAja page opens", () -> ((FragmentActivity) payment).getSupportFragmentManager()
                .findFragmentByTag(PaymentLinkAjaWebDialogFragment.TAG) != null);
        PaymentLinkAjaWebDialogFragment page = (PaymentLinkAjaWebDialogFragment) ((FragmentActivity) payment)
                .getSupportFragmentManager().findFragmentByTag(PaymentLinkAjaWebDialogFragment.TAG);
        assertEquals("https://api.music-app.example/linkaja/checkout", page.url);
        assertTrue(page.token, page.token.startsWith("LA1034-"));
        assertFalse(UserOffline.isPremiumNotExpired());
        // the page names LinkAja, and its close leaves it
        assertTrue(UserSteps.texts(page.getView()).contains("LinkAja"));
        UserSteps.tap(page.getView().findViewById(R.id.header_btn_right));
        waitFor(launcher, "the close leaves the page", () -> ((FragmentActivity) payment).getSupportFragmentManager()
                .findFragmentByTag(PaymentLinkAjaWebDialogFragment.TAG) == null);
    }
}
