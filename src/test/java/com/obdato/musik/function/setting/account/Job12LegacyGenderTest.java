package com.obdato.musik.function.setting.account;

import static com.obdato.musik.start.UserSteps.click;
import static com.obdato.musik.start.UserSteps.shown;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.authentication.Job11LegacySignInTest;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.Waits;
import com.obdato.musik.ui.qrscan.Job62QrScanTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 12, edit the account, in the older screen set: a signed-in user (the seed's Tomi, male) opens the
 * menu's account screen and its gender row, and picks Female: the backend takes it, and the account screen shows it.
 * The status row, not set yet, takes a status whose Done the backend keeps: the account shows it, and again when the
 * user opens the account screen anew.
 */
@RunWith(RobolectricTestRunner.class)
public class Job12LegacyGenderTest {

    @Test
    public void aGenderPickedAndAStatusSetAreSavedAtTheBackend() throws Exception {
        AppLauncher launcher = Job11LegacySignInTest.signInToHome("081200005502", "tomi-secret-5502");
        Activity home = launcher.top();
        Job11LegacySignInTest.openMenuRow(launcher, home, R.id.menu_account);
        Waits.until(launcher, "the account screen", () -> shown(home, R.id.setting_account_rl_gender) != null);
        click(home, R.id.setting_account_rl_gender);
        Waits.until(launcher, "the gender screen", () -> shown(home, R.id.account_gender_ln_female) != null);
        click(home, R.id.account_gender_ln_female);

        String female = home.getString(R.string.account_gender_text_female);
        Waits.until(launcher, "the account shows the gender", () -> shown(home, R.id.account_gender_ln_female) == null
                && shown(home, R.id.account_tv_gender) != null
                && female.equals(((TextView) shown(home, R.id.account_tv_gender)).getText().toString()));
        assertEquals("F", UserOffline.getCurrentUser().gender);
        assertEquals("F", Job62QrScanTest.backend("users/5502").getAsJsonObject().get("gender").getAsString());

        assertEquals(home.getString(R.string.account_text_no_data), status(home));
        click(home, R.id.setting_account_ll_status);
        Waits.until(launcher, "the status screen", () -> shown(home, R.id.account_status_rl_done) != null);
        ((TextView) shown(home, R.id.account_status_edt_user_status)).setText("Lagi dengar Sheila on 7");
        click(home, R.id.account_status_rl_done);
        Waits.until(launcher, "the account shows the status", () -> shown(home, R.id.account_status_rl_done) == null
                && "Lagi dengar Sheila on 7".equals(status(home)));
        assertEquals("Lagi dengar Sheila on 7", Job62QrScanTest.backend("users/5502/status").getAsJsonObject().get("profileStatus").getAsString());

        home.onBackPressed();
        Waits.until(launcher, "the account screen closed", () -> shown(home, R.id.setting_account_ll_status) == null);
        Job11LegacySignInTest.openMenuRow(launcher, home, R.id.menu_account);
        Waits.until(launcher, "the account shows the status again", () -> "Lagi dengar Sheila on 7".equals(status(home)));
    }

    private static String status(Activity home) {
        TextView status = (TextView) shown(home, R.id.account_tv_status);
        return status == null ? null : status.getText().toString();
    }
}
