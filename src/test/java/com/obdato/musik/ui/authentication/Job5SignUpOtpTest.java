/*
 * Drives the app from launch to the authentication screen's phone sign-up and reads the code the
 * stub backend recorded for the number. It enters first a wrong code and then the right one in the
 * pin view's boxes. The correct code leads on to the password and name steps, after which the
 * stored session and current user are checked. Clicks go through Job4LoginPhonePasswordTest.click,
 * which settles the launcher after each one.
 */
package com.obdato.musik.ui.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.start.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubBackend;
import unnamed.AppUtil;
import unnamed.PreferenceManager;

/**
 * Job 5, sign up by OTP: an unregistered number gets a code by SMS; with it, a password and
 * a name the user has a new account at the backend and is signed in to it. A wrong code first is refused
 * with its message shown.
 */
@RunWith(RobolectricTestRunner.class)
public class Job5SignUpOtpTest {

    @Test
    public void anUnregisteredNumberSignsUpWithTheSmsCode() throws Exception {
        StubBackend.start();
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        Activity main = launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        Activity auth = launcher.run(new Intent(main, AuthenticationActivity.class), 2000, 20000);
        Job4LoginPhonePasswordTest.click(auth, R.id.button_phone, launcher);
        Job4LoginPhonePasswordTest.click(auth, R.id.button_sign_up_and_login, launcher);
        ((EditText) auth.findViewById(R.id.edit_text_input_phone_number)).setText("081277700005");
        Job4LoginPhonePasswordTest.click(auth, R.id.button_send, launcher);

        // The number is typed as 081277700005, but the backend's SMS is looked up as
        // 6281277700005, the same digits with 62 in place of the leading 0.
        String code = StubBackend.lastSmsTo("6281277700005");
        assertNotNull("the backend sent a code", code);
        assertEquals("Enter the code we sent by SMS to 6281277700005.", Job4LoginPhonePasswordTest.text(auth, R.id.text_view_message));
        assertNull("no error before a mistake", UserSteps.shown(auth, R.id.text_view_error_message));
        ViewGroup pin = auth.findViewById(R.id.pin_view);
        // Each box gets its digit plus one modulo 10, so every digit differs from the real code:
        // for 4829 the boxes read 5930, the 9 wrapping to 0.
        for (int i = 0; i < code.length(); i++) {
            ((EditText) pin.getChildAt(i)).setText(String.valueOf((code.charAt(i) - '0' + 1) % 10));
        }
        Waits.until(launcher, "the wrong code is refused on the screen", () -> UserSteps.shown(auth, R.id.text_view_error_message) != null);
        assertEquals("Wrong code. Please check the SMS and try again.", Job4LoginPhonePasswordTest.text(auth, R.id.text_view_error_message));
        // Every box is emptied before the real code is typed, so no digit of the wrong code
        // remains.
        for (int i = code.length() - 1; i >= 0; i--) {
            ((EditText) pin.getChildAt(i)).setText("");
        }
        for (int i = 0; i < code.length(); i++) {
            ((EditText) pin.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        // No button is pressed after the code; this settle gives its check time before the
        // password fields are filled.
        launcher.settle(1500, 15000);
        ((EditText) auth.findViewById(R.id.edit_text_input_password)).setText("sekar-secret-5");
        ((EditText) auth.findViewById(R.id.edit_text_input_password_2)).setText("sekar-secret-5");
        Job4LoginPhonePasswordTest.click(auth, R.id.button_next, launcher);
        ((EditText) auth.findViewById(R.id.edit_text_input_name)).setText("Sekar");
        Job4LoginPhonePasswordTest.click(auth, R.id.button_login, launcher);

        int userId = LMApplication.getInstance().getUserId();
        // A new account is recognized here only by an id above 1003.
        assertTrue("a new account", userId > 1003);
        assertTrue(PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, false));
        assertEquals("Sekar", UserOffline.getCurrentUser().nickname);
        // The stored password is compared with AppUtil.encodePassword of the chosen one, not with
        // the plain text.
        assertEquals(AppUtil.encodePassword("sekar-secret-5"), LMApplication.getInstance().getUserPassword());
    }
}
