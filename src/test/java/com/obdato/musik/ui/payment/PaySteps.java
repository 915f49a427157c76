package com.obdato.musik.ui.payment;

import static org.junit.Assert.assertTrue;

import static com.obdato.musik.start.UserSteps.click;
import static com.obdato.musik.start.UserSteps.shown;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.lorvidor.langitmusik.R;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.paymentgoogleplay.Payment3Fragment;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

/**
 * Steps of the payment jobs' tests: waiting for what the app shows after an asynchronous step, the way to the other
 * payment methods, and rows by their text.
 */
public final class PaySteps {

    private PaySteps() {
    }

    /** Runs the app on (its activity starts and results too) until the condition holds, up to 30 s. */
    public static void waitFor(AppLauncher launcher, String what, BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            launcher.settle(100, 300);
        }
        assertTrue(what + "; shown " + launcher.shown() + (launcher.top() == null ? ""
                : ", in front " + AppLauncher.visibleTexts(launcher.top())), condition.getAsBoolean());
    }

    /** The view with this id once the screen shows it laid out, taking room (a screen just opened is laid out on its next frame). */
    public static boolean laidOut(Activity activity, int id) {
        View view = shown(activity, id);
        return view != null && view.getHeight() > 0;
    }

    /** The home screen once it shows the bottom menu's Premium. */
    public static MainActivity home(AppLauncher launcher) throws Exception {
        waitFor(launcher, "the home screen shows Premium in the bottom menu", () -> launcher.top() instanceof MainActivity
                && shown(launcher.top(), R.id.layout_menu_freemium) != null);
        return (MainActivity) launcher.top();
    }

    /**
     * From the home screen to the other payment methods (Payment2): the user taps Premium in the bottom menu, "Buy
     * premium" on the onboarding, then a Play package; the backend opens the transaction, and Play (no Play Store
     * here: this call answers for it) ends it unpaid, as when the user cancels; the backend closes it and the
     * failure screen's "change method" lists the carrier packages. Returns the payment screen.
     */
    public static Activity toOtherMethods(AppLauncher launcher) throws Exception {
        MainActivity main = home(launcher);
        click(main.bottomNavigationMenu, R.id.layout_menu_freemium);
        waitFor(launcher, "the premium onboarding opens", () -> launcher.top() != main
                && shown(launcher.top(), R.id.button_buy_premium) != null);
        click(launcher.top(), R.id.button_buy_premium);
        waitFor(launcher, "the payment screen lists the Play packages", () -> launcher.top() instanceof PaymentActivity
                && AppLauncher.visibleTexts(launcher.top()).contains("Premium 30 Hari"));
        Activity payment = launcher.top();
        click(payment, R.id.layout_item);
        waitFor(launcher, "the purchase is confirmed", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.button_ok);
        waitFor(launcher, "the backend opened the transaction; Play lists no product here",
                () -> AppLauncher.visibleTexts(payment).contains("Product not available"));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.button_ok);
        Payment3Fragment play = null;
        for (Fragment fragment : ((FragmentActivity) payment).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Payment3Fragment) play = (Payment3Fragment) fragment;
        }
        play.billingHelper.purchasesListener.onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.USER_CANCELED).build(), null);
        waitFor(launcher, "the failure screen offers another method", () -> shown(payment, R.id.text_view_change_method) != null);
        click(payment, R.id.text_view_change_method);
        String thirtyDays = payment.getString(R.string.s_days, "30");
        waitFor(launcher, "the carrier packages are listed",
                () -> shownWithText(payment.getWindow().getDecorView(), R.id.layout_item, thirtyDays) != null);
        return payment;
    }

    /** The shown view with this id that holds (itself or within) a text view showing the text, or null. */
    public static View shownWithText(View view, int id, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id && holdsText(view, text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shownWithText(group.getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean holdsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (holdsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
