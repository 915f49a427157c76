package com.obdato.musik.function.codapay;

import static com.obdato.musik.start.UserSteps.click;
import static com.obdato.musik.start.UserSteps.shown;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.authentication.Job11LegacySignInTest;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.start.Waits;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 56, CodaPay (legacy): on the legacy home a free user opens the menu, the account and its
 * subscription row; the backend's packages are listed, one under another, and Upgrade buys the one picked (7 days)
 * by CodaPay: the backend opens an order for it, the gateway a transaction, and the web dialog loads the gateway's payment page for it. The
 * gateway is not rebuilt (its page only names the order): nothing is paid and the user stays free.
 */
@RunWith(RobolectricTestRunner.class)
public class Job56CodaPayLegacyTest {

    private static String lastUrl(Activity home) {
        CodaPayWebDialogFragment dialog = (CodaPayWebDialogFragment) ((FragmentActivity) home).getSupportFragmentManager()
                .findFragmentByTag(CodaPayWebDialogFragment.TAG);
        WebView web = dialog == null || dialog.getView() == null ? null : dialog.getView().findViewById(R.id.web_view);
        return web == null ? null : shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void upgradeLoadsTheGatewaysPageForTheBackendsOrder() throws Exception {
        AppLauncher launcher = Job11LegacySignInTest.signInToHome("081200004070", "eka-secret-4070");
        Activity home = launcher.top();
        click(home, R.id.layout_account);
        Waits.until(launcher, "the menu shows the user", () -> shown(home, R.id.menu_user_name) != null
                && "Eka".equals(((TextView) shown(home, R.id.menu_user_name)).getText().toString()));
        click(home, R.id.menu_account);
        Waits.until(launcher, "the account shows the subscription", () -> shown(home, R.id.setting_account_rl_subsription) != null);
        click(home, R.id.setting_account_rl_subsription);
        String thirtyDays = home.getString(R.string.lm_premium_title_day_item, "30");
        String price = "Rp " + NumberFormat.getInstance().format(49000);
        Waits.until(launcher, "the backend's packages are listed, the first (30 days) chosen",
                () -> shown(home, R.id.subscription_btn_upgrade) != null && AppLauncher.visibleTexts(home).contains(thirtyDays)
                        && AppLauncher.visibleTexts(home).contains(price));

        // the user picks 7 days among the package rows
        String sevenDays = home.getString(R.string.lm_premium_title_day_item, "7");
        ViewGroup rows = (ViewGroup) shown(home, R.id.subscription_ll_parent);
        int row = 0;
        while (row < rows.getChildCount() && !UserSteps.texts(rows.getChildAt(row)).contains(sevenDays)) row++;
        UserSteps.tap(rows.getChildAt(row)); // a row of the screen's width, under the 30 days
        click(home, R.id.subscription_btn_upgrade);
        String begin = "https://airtime.codapayments.com/airtime/begin?type=3&txn_id=";
        Waits.until(launcher, "the web dialog loads the gateway's page", () -> lastUrl(home) != null && lastUrl(home).startsWith(begin));
        String page;
        try (InputStream in = new URL(lastUrl(home)).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(page, page.contains("CodaPay: Premium 7 Hari Rp15000"));
        assertFalse(UserOffline.isPremiumNotExpired());
        AppLauncher.idle(500);
    }
}
