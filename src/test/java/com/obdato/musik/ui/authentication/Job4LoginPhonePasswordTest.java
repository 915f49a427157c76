package com.obdato.musik.ui.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.LMApplication;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.start.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubBackend;
import unnamed.PreferenceManager;

/**
 * Job 4, log in with phone number and password: from the started app the user opens the
 * login screen, picks the phone login, enters a registered number and its password, and is signed in
 * as the user the backend holds for that number. A wrong password first is refused with its message shown.
 */
@RunWith(RobolectricTestRunner.class)
public class Job4LoginPhonePasswordTest {

    @Test
    public void phoneAndPasswordSignInAsTheBackendsUser() throws Exception {
        AppLauncher launcher = atPasswordStep("081200000001");
        Activity auth = launcher.top();
        ((EditText) auth.findViewById(R.id.edit_text_input_password)).setText("rina-wrong-1");
        click(auth, R.id.button_login, launcher);
        Waits.until(launcher, "the wrong password is refused on the screen", () -> UserSteps.shown(auth, R.id.text_view_error_message) != null);
        assertEquals("Wrong password. Please try again.", text(auth, R.id.text_view_error_message));
        assertTrue("still the guest", PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_GUEST_LOGGED_IN, false));

        ((EditText) auth.findViewById(R.id.edit_text_input_password)).setText("rina-secret-1");
        assertNull("a new password clears the message", UserSteps.shown(auth, R.id.text_view_error_message));
        click(auth, R.id.button_login, launcher);

        assertTrue(PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, false));
        assertFalse(PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_GUEST_LOGGED_IN, true));
        assertEquals(1001, LMApplication.getInstance().getUserId());
        assertFalse("the session holds the backend's access token",
                PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "").isEmpty());
    }

    /** The started app, its login screen, then the phone login with the given number and password; returns the launcher. */
    public static AppLauncher logIn(String phone, String password) throws Exception {
        AppLauncher launcher = atPasswordStep(phone);
        Activity auth = launcher.top();
        ((EditText) auth.findViewById(R.id.edit_text_input_password)).setText(password);
        click(auth, R.id.button_login, launcher);
        return launcher;
    }

    /** The started app, its login screen, then the phone login with the given number, up to its password step. */
    public static AppLauncher atPasswordStep(String phone) throws Exception {
        StubBackend.start();
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        Activity main = launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        Activity auth = launcher.run(new Intent(main, AuthenticationActivity.class), 2000, 20000);
        assertEquals("Continue as guest", text(auth, R.id.text_button_guest));
        click(auth, R.id.button_phone, launcher);
        assertEquals("Log in with social media", text(auth, R.id.button_sosmed));
        click(auth, R.id.button_sign_up_and_login, launcher);
        assertEquals("By continuing, you agree to the Terms and Conditions and Privacy Policy", text(auth, R.id.text_view_privacy_policy));
        assertNull("no error before a mistake", UserSteps.shown(auth, R.id.text_view_error_message));
        ((EditText) auth.findViewById(R.id.edit_text_input_phone_number)).setText(phone);
        click(auth, R.id.button_send, launcher);
        assertNull("no error before a mistake", UserSteps.shown(auth, R.id.text_view_error_message));
        return launcher;
    }

    public static void click(Activity activity, int id, AppLauncher launcher) throws Exception {
        UserSteps.click(activity, id);
        launcher.settle(1500, 15000);
    }

    /** The text that the screen shows in the view with this id. */
    public static String text(Activity activity, int id) {
        return ((TextView) UserSteps.shown(activity, id)).getText().toString();
    }
}
