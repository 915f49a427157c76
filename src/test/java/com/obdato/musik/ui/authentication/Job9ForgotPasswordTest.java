/*
 * Walks the forgot-password flow against the stub backend. It starts the authentication screen,
 * taps through the phone login, enters a number, opens forgot password and reads the SMS code that
 * the stub recorded. The code goes digit by digit into the pin view's children, then the new
 * password is typed twice, and the test checks the user id, the logged-in preference and the
 * stored encoded password. Unlike the waiting helpers of the other login tests, front here neither
 * waits nor checks visibility, and click settles the launcher after each tap, so every step relies
 * on the screen being ready once settle returns.
 */
package com.obdato.musik.ui.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.LMApplication;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubBackend;
import unnamed.AppUtil;
import unnamed.PreferenceManager;

/**
 * Job 9, forgot password: at the password step the user asks for a code by SMS, enters it and a
 * new password; the backend takes the new password and the user is signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class Job9ForgotPasswordTest {

    @Test
    public void anSmsCodeSetsANewPasswordAndSignsIn() throws Exception {
        StubBackend.start();
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        Activity main = launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        // The authentication screen is started directly with an intent instead of through the
        // home's profile picture.
        Activity auth = launcher.run(new Intent(main, AuthenticationActivity.class), 2000, 20000);
        click(auth, R.id.button_phone, launcher);
        click(auth, R.id.button_sign_up_and_login, launcher);
        ((EditText) front(auth, R.id.edit_text_input_phone_number)).setText("081200000003");
        // Sending the number leads to the password step, where the forgot-password link is.
        click(auth, R.id.button_send, launcher);
        click(auth, R.id.text_view_forgot_password, launcher);
        ((EditText) front(auth, R.id.edit_text_input_phone_number)).setText("081200000003");
        click(auth, R.id.button_send, launcher);

        // The stub is queried with the number in international form: the leading 0 of 081200000003
        // is replaced by 62.
        String code = StubBackend.lastSmsTo("6281200000003");
        assertNotNull("the backend sent a code", code);
        assertEquals("Enter the code we sent by SMS to 62812****003.", ((TextView) front(auth, R.id.text_view_message)).getText().toString());
        assertFalse("no error before a mistake", front(auth, R.id.text_view_error_message).isShown());
        // Each child of the pin view holds one digit, so the code is split into single characters,
        // with child i taking character i.
        ViewGroup pin = (ViewGroup) front(auth, R.id.pin_view);
        for (int i = 0; i < code.length(); i++) {
            ((EditText) pin.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        // the last digit sends the code
        launcher.settle(1500, 15000);
        ((EditText) front(auth, R.id.edit_text_input_password)).setText("sari-new-secret");
        ((EditText) front(auth, R.id.edit_text_input_password_2)).setText("sari-new-secret");
        click(auth, R.id.button_login, launcher);

        assertEquals(1003, LMApplication.getInstance().getUserId());
        assertTrue(PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, false));
        // The app stores the password encoded, so the expected value goes through the same
        // AppUtil.encodePassword.
        assertEquals(AppUtil.encodePassword("sari-new-secret"), LMApplication.getInstance().getUserPassword());
    }

    /** The view of the screen in front (the login screens stack up in one container). */
    static View front(Activity activity, int id) {
        List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        // Takes the last fragment as the front screen; it needs at least one fragment with a view,
        // since requireView throws otherwise, and the view found may be null or hidden.
        return fragments.get(fragments.size() - 1).requireView().findViewById(id);
    }

    static void click(Activity activity, int id, AppLauncher launcher) throws Exception {
        UserSteps.tap(front(activity, id));
        // Settling after each tap lets the next screen's fragment become the last one before front
        // is called again.
        launcher.settle(1500, 15000);
    }
}
