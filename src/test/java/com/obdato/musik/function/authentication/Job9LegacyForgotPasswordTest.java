package com.obdato.musik.function.authentication;

import static com.obdato.musik.start.UserSteps.click;
import static com.obdato.musik.start.UserSteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.Waits;
import com.obdato.musik.ui.musicplayer.Job33LyricsTest;
import com.obdato.musik.view.LMFloatingLabel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubBackend;
import unnamed.PreferenceManager;

/**
 * Job 9, forgot password, in the older screen set: at the sign-in's password step of a number typed with
 * its leading 0 (the seed's Sekar), forgot password takes the number on, the backend sends a code by SMS, and the
 * code verified asks whether to change the password: No goes on to the name step, whose Done (the name saved) starts the
 * home again for the user; Yes goes on to the change-password screen, whose current password is masked and fixed.
 */
@RunWith(RobolectricTestRunner.class)
public class Job9LegacyForgotPasswordTest {

    /** Forgot password with the code from the SMS; returns the question that the verified code asks. */
    static Dialog codeVerified(AppLauncher launcher) throws Exception {
        Activity home = launcher.top();
        Waits.until(launcher, "the password step", () -> shown(home, R.id.lm_authentication_ll_ask_new_otp_pass) != null);
        click(home, R.id.lm_authentication_ll_ask_new_otp_pass);
        Waits.until(launcher, "the forgot-password form", () -> shown(home, R.id.sign_in_forgot_password_ll_submit) != null);
        assertEquals("6281200005501", ((LMFloatingLabel) shown(home, R.id.sign_in_forgot_password_edt_username)).getText());
        click(home, R.id.sign_in_forgot_password_ll_submit);
        Waits.until(launcher, "the code's SMS", () -> shown(home, R.id.lm_verify_verify_pin_edt) != null
                && StubBackend.lastSmsTo("6281200005501") != null);
        ((EditText) shown(home, R.id.lm_verify_verify_pin_edt)).setText(StubBackend.lastSmsTo("6281200005501"));
        click(home, R.id.lm_verify_iv_verify);
        String question = home.getString(R.string.change_password_question);
        Waits.until(launcher, "the question", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && com.obdato.musik.start.UserSteps.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(question));
        assertEquals(5501, LMApplication.getInstance().getUserId());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void noGoesOnToTheNameStep() throws Exception {
        AppLauncher launcher = Job11LegacySignInTest.enterNumber("081200005501");
        Activity home = launcher.top();
        click(codeVerified(launcher).getWindow().getDecorView(), R.id.dialog_update_version_bt_no);
        Waits.until(launcher, "the name step", () -> shown(home, R.id.signup_username_edt_user_name) != null);
        assertEquals("Sekar", ((TextView) shown(home, R.id.signup_username_edt_user_name)).getText().toString());
        assertSame(home, launcher.top());

        // the user names the account anew and taps Done: the backend takes the name and the home starts again for the user
        View field = shown(home, R.id.signup_username_edt_user_name);
        Job33LyricsTest.touchOnScreen(field);
        ((EditText) field).setText("Sekar Ayu");
        Job33LyricsTest.touchOnScreen(shown(home, R.id.signup_username_rl_done));
        Waits.until(launcher, "the user's legacy home", () -> launcher.top() != home && Waits.inFront(launcher, Job11LegacySignInTest.HOME).getAsBoolean());
        Job11LegacySignInTest.updateLater(launcher);
        assertEquals("Sekar Ayu", UserOffline.getCurrentUser().nickname);
        assertTrue(PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, false));
    }

    @Test
    public void yesOpensTheChangePasswordScreen() throws Exception {
        AppLauncher launcher = Job11LegacySignInTest.enterNumber("081200005501");
        Activity home = launcher.top();
        click(codeVerified(launcher).getWindow().getDecorView(), R.id.dialog_update_version_bt_yes);
        Waits.until(launcher, "the change-password screen", () -> shown(home, R.id.account_change_password_edt_new_pw) != null);
        assertFalse(shown(home, R.id.account_change_password_edt_current_pw).isEnabled());
        assertSame(home, launcher.top());
    }
}
