package com.obdato.musik.function.setting.account;

import static com.obdato.musik.start.UserSteps.click;
import static com.obdato.musik.start.UserSteps.shown;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.LMApplication;
import com.obdato.musik.function.authentication.Job11LegacySignInTest;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.Waits;
import com.obdato.musik.ui.musicplayer.Job33LyricsTest;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppUtil;

/**
 * Job 12, edit the account, in the older screen set: a signed-in user (the seed's Yuni) opens the menu's
 * account screen (whose email step its back arrow leaves) and its password row, fills in the current password and the new one twice, and taps Next. A wrong
 * current password is refused on the phone; the right one changes the password at the backend, which then refuses
 * the old one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class Job12LegacyChangePasswordTest {

    /** The user's finger on the field, then the user's typing. */
    private static void fill(Activity home, int id, String text) {
        View field = shown(home, id);
        Job33LyricsTest.touchOnScreen(field);
        ((EditText) field).setText(text);
    }

    /** The backend's answer to a sign-in with this password (as the app sends it). */
    public static int signInAtBackend(String msisdn, String password) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("https://mapi.service.example/mapi/users/signin?userEmail="
                + msisdn + "&password=" + AppUtil.encodePassword(password)).openConnection();
        http.setRequestMethod("POST");
        return http.getResponseCode();
    }

    @Test
    public void theNewPasswordIsTakenAndTheOldOneRefused() throws Exception {
        AppLauncher launcher = Job11LegacySignInTest.signInToHome("081200005503", "yuni-secret-5503");
        Activity home = launcher.top();
        Job11LegacySignInTest.openMenuRow(launcher, home, R.id.menu_account);
        Waits.until(launcher, "the account screen", () -> shown(home, R.id.setting_account_rl_change_password) != null);
        // the email step's back arrow (its toolbar's left button) returns to the account screen
        click(home, R.id.setting_account_rl_email);
        Waits.until(launcher, "the email step", () -> shown(home, R.id.account_email_edt_first_name) != null);
        click((View) shown(home, R.id.account_email_edt_first_name).getParent(), R.id.header_btn_left);
        Waits.until(launcher, "the account screen again", () -> shown(home, R.id.account_email_edt_first_name) == null
                && shown(home, R.id.setting_account_rl_change_password) != null);
        click(home, R.id.setting_account_rl_change_password);
        Waits.until(launcher, "the change-password screen", () -> shown(home, R.id.account_change_password_edt_current_pw) != null);

        fill(home, R.id.account_change_password_edt_current_pw, "not-my-password");
        fill(home, R.id.account_change_password_edt_new_pw, "yuni-new-5503");
        fill(home, R.id.account_change_password_edt_renew_pw, "yuni-new-5503");
        Job33LyricsTest.touchOnScreen(shown(home, R.id.account_change_password_rl_next));
        launcher.settle(500, 5000);
        assertEquals(home.getString(R.string.setting_account_error_current_password_invalid), ShadowToast.getTextOfLatestToast());
        assertEquals(200, signInAtBackend("6281200005503", "yuni-secret-5503"));

        fill(home, R.id.account_change_password_edt_current_pw, "yuni-secret-5503");
        Job33LyricsTest.touchOnScreen(shown(home, R.id.account_change_password_rl_next));
        Waits.until(launcher, "the account screen again", () -> shown(home, R.id.account_change_password_edt_current_pw) == null
                && shown(home, R.id.setting_account_rl_change_password) != null);
        assertEquals(AppUtil.encodePassword("yuni-new-5503"), LMApplication.getInstance().getUserPassword());
        assertEquals(200, signInAtBackend("6281200005503", "yuni-new-5503"));
        assertEquals(401, signInAtBackend("6281200005503", "yuni-secret-5503"));
    }
}
