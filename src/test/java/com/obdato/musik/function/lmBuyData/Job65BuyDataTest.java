package com.obdato.musik.function.lmBuyData;

import static com.obdato.musik.start.UserSteps.click;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.function.authentication.Job11LegacySignInTest;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.start.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 65, buy data: on the legacy home a signed-in user of the carrier (the seed's Hadi) opens the
 * menu's Store > Data; the screen lists the backend's data plans for the number. Buying the first one asks for
 * confirmation with its name and price; the carrier's billing (a stand-in that answers every purchase unpaid)
 * refuses it, and the screen shows the reason.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class Job65BuyDataTest {

    static TextView dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? (TextView) dialog.findViewById(id) : null;
    }

    @Test
    public void theDataPlansAreListedAndAnUnpaidPurchaseShowsItsReason() throws Exception {
        AppLauncher launcher = Job11LegacySignInTest.signInToHome("081200006003", "hadi-secret-6003");
        Activity home = launcher.top();
        click(home, R.id.layout_account);
        Waits.until(launcher, "the menu", () -> UserSteps.shown(home, R.id.menu_option_store) != null);
        AppLauncher.idle(400);
        click(home, R.id.menu_option_store);
        Waits.until(launcher, "the store's rows", () -> UserSteps.shown(home, R.id.menu_option_data) != null);
        launcher.settle(1000, 2000); // the user's pause: the menu takes no second tap within 300 ms
        click(home, R.id.menu_option_data);
        Waits.until(launcher, "the data plans", () -> AppLauncher.visibleTexts(home).contains("Paket Musik 2GB")
                && AppLauncher.visibleTexts(home).contains("Paket Musik 5GB"));

        click(home, R.id.lm_buy_date_btn_buy);
        Waits.until(launcher, "the confirmation", () -> dialogText(R.id.dialog_message_tv) != null);
        assertEquals(home.getString(R.string.lm_premium_buy_premium_message_confirmation, "Paket Musik 2GB\nRp 15000"),
                dialogText(R.id.dialog_message_tv).getText().toString());
        AppLauncher.idle(400);
        UserSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_bt_yes));
        Waits.until(launcher, "the refusal", () -> dialogText(R.id.interactive_purchase_coin_tv_fail) != null);
        assertEquals("Pulsa tidak cukup untuk Paket Musik 2GB",
                dialogText(R.id.interactive_purchase_coin_tv_fail).getText().toString());
    }
}
