package com.obdato.musik.ui.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.LMApplication;
import com.obdato.musik.start.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubBackend;
import unnamed.PreferenceManager;

/**
 * Job 4, log in with phone number and password (JOBS.md §5): from the started app the user opens the
 * login screen, picks the phone login, enters a registered number and its password, and is signed in
 * as the user the backend holds for that number.
 */
@RunWith(RobolectricTestRunner.class)
public class Job4LoginPhonePasswordTest {

    @Test
    public void phoneAndPasswordSignInAsTheBackendsUser() throws Exception {
        logIn("081200000001", "rina-secret-1");

        assertTrue(PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, false));
        assertFalse(PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_GUEST_LOGGED_IN, true));
        assertEquals(1001, LMApplication.getInstance().getUserId());
        assertFalse("the session holds the backend's access token",
                PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "").isEmpty());
    }

    /** The started app, its login screen, then the phone login with the given number and password; returns the launcher. */
    public static AppLauncher logIn(String phone, String password) throws Exception {
        StubBackend.start();
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        Activity main = launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        Activity auth = launcher.run(new Intent(main, AuthenticationActivity.class), 2000, 20000);
        click(auth, R.id.button_phone, launcher);
        click(auth, R.id.button_sign_up_and_login, launcher);
        ((EditText) auth.findViewById(R.id.edit_text_input_phone_number)).setText(phone);
        click(auth, R.id.button_send, launcher);
        ((EditText) auth.findViewById(R.id.edit_text_input_password)).setText(password);
        click(auth, R.id.button_login, launcher);
        return launcher;
    }

    public static void click(Activity activity, int id, AppLauncher launcher) throws Exception {
        activity.findViewById(id).performClick();
        launcher.settle(1500, 15000);
    }
}
