/*
 * Tests of the LinkAja e-wallet payment, run under Robolectric against the stub backend. Each test
 * drives the app through its views with UserSteps and PaySteps and polls with waitFor until an
 * asynchronous step shows its result. The first two tests reach the newer payment screen through
 * PaySteps.toOtherMethods: one follows the path to the gateway page and checks its url and token,
 * the other cuts the network and checks the offline dialog. The third goes through the older
 * subscription dialogs, each looked up by its TAG in the home activity's FragmentManager, and
 * posts the page's token to its url itself. Every test that reaches the page checks that the user
 * is still not premium.
 */
package com.obdato.musik.ui.payment;

import static com.obdato.musik.start.UserSteps.click;
import static com.obdato.musik.start.UserSteps.shown;
import static com.obdato.musik.start.UserSteps.type;
import static com.obdato.musik.ui.payment.PaySteps.shownWithText;
import static com.obdato.musik.ui.payment.PaySteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.authentication.Job11LegacySignInTest;
import com.obdato.musik.function.subscription.LinkAjaDialog;
import com.obdato.musik.function.subscription.LinkAjaInputMobileNumberDialog;
import com.obdato.musik.function.subscription.LinkAjaWebDialog;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.view.LMFloatingLabel;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubBackend;

/**
 * Job 54, LinkAja: from the other payment methods the user picks the e-wallet, a LinkAja package of the
 * backend and the number that pays; the backend opens the LinkAja payment and the app shows the gateway's page for
 * its token, under its title; its close leaves it. The gateway is not rebuilt: nothing is paid.
 */
@RunWith(RobolectricTestRunner.class)
public class Job54LinkAjaTest {

    /**
     * The expected token prefix LA1034- uses the same digits as the user id signed in here, so the
     * two change together.
     */
    @Test
    public void aLinkAjaPackageOpensTheGatewayPageForTheBackendsPayment() throws Exception {
        // The stub backend is started before sign-in and launch, so that every request the app
        // makes below reaches it.
        StubBackend.start();
        UserSteps.signedInAs("{\"userId\":1034,\"msisdn\":\"6281200000034\",\"email\":\"gita@example.com\",\"nickname\":\"Gita\","
                + "\"isGuestUserYN\":\"N\",\"status\":\"A\"}", "gita-secret-34");
        // Backs out of the welcome onboarding when it comes up, so that the run can end on the
        // main activity asserted next.
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        Activity main = launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        assertEquals(MainActivity.class.getName(), main.getClass().getName());
        // The returned activity is the one payment screen that every later click, text lookup and
        // fragment lookup in this test uses.
        Activity payment = PaySteps.toOtherMethods(launcher);

        click(payment, R.id.layout_ewallet);
        // The package row is matched by the formatted premium_s_days resource for "30", not by a
        // literal, so a change in that wording still matches.
        String thirtyDays = payment.getString(R.string.premium_s_days, "30");
        waitFor(launcher, "the LinkAja packages are listed",
                () -> shownWithText(payment.getWindow().getDecorView(), R.id.text_view_name, thirtyDays) != null);
        // The tap goes to the name's parent, the whole package row, rather than to the text view
        // alone.
        UserSteps.tap(((View) shownWithText(payment.getWindow().getDecorView(), R.id.text_view_name, thirtyDays).getParent()));
        waitFor(launcher, "the number that pays is asked for", () -> shown(payment, R.id.button_continue_payment) != null);
        type(payment, R.id.edit_text_phone_number, "081200000034");
        click(payment, R.id.button_continue_payment);
        // The page is a dialog fragment, found by its TAG in the support fragment manager; it is
        // added only once the backend has answered.
        waitFor(launcher, "the LinkAja page opens", () -> ((FragmentActivity) payment).getSupportFragmentManager()
                .findFragmentByTag(PaymentLinkAjaWebDialogFragment.TAG) != null);
        PaymentLinkAjaWebDialogFragment page = (PaymentLinkAjaWebDialogFragment) ((FragmentActivity) payment)
                .getSupportFragmentManager().findFragmentByTag(PaymentLinkAjaWebDialogFragment.TAG);
        // url and token are read straight from the fragment, as the backend's payment gave them.
        assertEquals("https://api.music-app.example/linkaja/checkout", page.url);
        assertTrue(page.token, page.token.startsWith("LA1034-"));
        // Opening the page pays nothing, so the user must still not be premium.
        assertFalse(UserOffline.isPremiumNotExpired());
        // the page names LinkAja, and its close leaves it
        assertTrue(UserSteps.texts(page.getView()).contains("LinkAja"));
        // The close is the page's own header_btn_right; the wait below holds until the fragment
        // has left the manager.
        UserSteps.tap(page.getView().findViewById(R.id.header_btn_right));
        waitFor(launcher, "the close leaves the page", () -> ((FragmentActivity) payment).getSupportFragmentManager()
                .findFragmentByTag(PaymentLinkAjaWebDialogFragment.TAG) == null);
    }

    /** Offline, the e-wallet can't list its packages: the app says so and its loading panel goes (it stayed for good). */
    @Test
    public void offlineTheLinkAjaScreenSaysSoAndStopsLoading() throws Exception {
        StubBackend.start();
        UserSteps.signedInAs("{\"userId\":1034,\"msisdn\":\"6281200000034\",\"email\":\"gita@example.com\",\"nickname\":\"Gita\","
                + "\"isGuestUserYN\":\"N\",\"status\":\"A\"}", "gita-secret-34");
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        Activity payment = PaySteps.toOtherMethods(launcher);

        // With no active network on the shadowed ConnectivityManager, the e-wallet tap below finds
        // the app offline before it can list packages.
        shadowOf((ConnectivityManager) payment.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(payment, R.id.layout_ewallet);
        // Both must hold: a dialog is showing, and the offline title is among the screen's visible
        // texts.
        waitFor(launcher, "the app says it is offline", () -> ShadowDialog.getLatestDialog().isShowing()
                && AppLauncher.visibleTexts(payment).contains(payment.getString(R.string.error_internet_unavailable_title)));
        // By the time the dialog shows, the loading panel must no longer be shown.
        assertNull("the loading panel is gone", shown(payment, R.id.layout_loading));
    }

    /**
     * The older Subscription (the legacy menu's account): its LinkAja row and Upgrade list the backend's LinkAja
     * packages; OK asks for the number that pays, and the number opens the gateway's page for the backend's payment
     * of the package from that number, also when the user leaves the app after OK and as the page opens.
     */
    @Test
    public void theOlderSubscriptionsLinkAjaOpensTheGatewayPageForANumber() throws Exception {
        // The last four digits of this number, 6162, are the digits of the token prefix asserted
        // below.
        AppLauncher launcher = Job11LegacySignInTest.signInToHome("081200006162", "wulan-secret-6162");
        Activity home = launcher.top();
        // Every dialog below lives on the home activity, so all lookups go through this one
        // manager.
        FragmentManager screens = ((FragmentActivity) home).getSupportFragmentManager();
        Job11LegacySignInTest.openMenuRow(launcher, home, R.id.menu_account);
        waitFor(launcher, "the account's subscription row", () -> shown(home, R.id.setting_account_rl_subsription) != null);
        click(home, R.id.setting_account_rl_subsription);
        String linkAja = home.getString(R.string.lm_premium_linkaja_title);
        waitFor(launcher, "the packages end with LinkAja", () -> shownWithText(home.getWindow().getDecorView(),
                R.id.subscription_tv_title, linkAja) != null);
        UserSteps.tap((View) shownWithText(home.getWindow().getDecorView(), R.id.subscription_tv_title, linkAja).getParent());
        click(home, R.id.subscription_btn_upgrade);

        // The price is built with the default locale's NumberFormat, e.g. 27500 becomes 27,500
        // under comma grouping, so it has to match the app's own formatting.
        List<String> first = List.of(home.getString(R.string.lm_premium_title_day_item, "30"), "Full songs, no ads and offline listening.",
                "Rp " + NumberFormat.getInstance().format(27500));
        // The null checks come first so the chain can't throw while the dialog or its view is not
        // there yet.
        waitFor(launcher, "the LinkAja packages", () -> screens.findFragmentByTag(LinkAjaDialog.TAG) != null
                && screens.findFragmentByTag(LinkAjaDialog.TAG).getView() != null
                && UserSteps.texts(screens.findFragmentByTag(LinkAjaDialog.TAG).getView()).containsAll(first));
        View packages = screens.findFragmentByTag(LinkAjaDialog.TAG).getView();
        UserSteps.click(packages, R.id.subscription_btn_ok);
        launcher.leaveAndComeBack(1000); // the user leaves the app at once, and comes back
        // After the trip away, the number dialog must be up and the package dialog gone, so the
        // step has to survive the app going to the background.
        waitFor(launcher, "the number that pays is asked for", () -> screens.findFragmentByTag(LinkAjaInputMobileNumberDialog.TAG) != null
                && screens.findFragmentByTag(LinkAjaInputMobileNumberDialog.TAG).getView() != null
                && screens.findFragmentByTag(LinkAjaDialog.TAG) == null);
        View number = screens.findFragmentByTag(LinkAjaInputMobileNumberDialog.TAG).getView();
        ((LMFloatingLabel) number.findViewById(R.id.lm_authentication_float_label_input)).getEditText().setText("081200006162");
        UserSteps.click(number, R.id.lm_authentication_ll_submit);

        // the user leaves the app as the page opens, and comes back to it
        AppLauncher.idleUntil(() -> screens.findFragmentByTag(LinkAjaWebDialog.TAG) != null);
        launcher.leaveAndComeBack(1000);
        waitFor(launcher, "the LinkAja page opens", () -> screens.findFragmentByTag(LinkAjaWebDialog.TAG) != null
                && screens.findFragmentByTag(LinkAjaInputMobileNumberDialog.TAG) == null);
        LinkAjaWebDialog page = (LinkAjaWebDialog) screens.findFragmentByTag(LinkAjaWebDialog.TAG);
        assertEquals("https://api.music-app.example/linkaja/checkout", page.url);
        assertTrue(page.token, page.token.startsWith("LA6162-"));
        // Posts the token as the form field message to the page's url and reads the whole reply as
        // UTF-8.
        HttpURLConnection checkout = (HttpURLConnection) new URL(page.url).openConnection();
        checkout.setDoOutput(true);
        checkout.getOutputStream().write(("message=" + page.token).getBytes(StandardCharsets.UTF_8));
        String paid = new String(checkout.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The reply names the package and the number in its 62 form: 081200006162 typed shows as
        // 6281200006162.
        assertTrue(paid, paid.contains("LinkAja: Premium 30 Days 6281200006162"));
        assertFalse(UserOffline.isPremiumNotExpired());
    }
}
