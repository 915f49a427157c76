package com.obdato.musik.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.LMApplication;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.ui.authentication.Job4LoginPhonePasswordTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import unnamed.PreferenceManager;

/**
 * Job 14, settings and log out (JOBS.md §5): a signed-in user opens the profile, its settings, picks a language
 * (the profile closes), opens them again and logs out; the app drops the account's session and goes on as a guest
 * that the backend registers anew.
 */
@RunWith(RobolectricTestRunner.class)
public class Job14SettingsLogOutTest {

    @Test
    public void logOutFromTheSettingsLeavesAGuestSession() throws Exception {
        AppLauncher launcher = Job4LoginPhonePasswordTest.logIn("081200000001", "rina-secret-1");
        Job4LoginPhonePasswordTest.click(launcher.top(), R.id.text_view_skip, launcher);
        Activity main = launcher.top();
        Activity profile = launcher.run(new Intent(main, ProfileActivity.class), 2000, 20000);

        Job4LoginPhonePasswordTest.click(profile, R.id.header_btn_right2, launcher);
        assertTrue(UserSteps.texts(profile.getWindow().getDecorView()).containsAll(
                List.of("Account", "Streaming quality", "Dark mode", "Sleep timer", "Log out")));
        Job4LoginPhonePasswordTest.click(profile, R.id.button_dark_mode, launcher);
        assertEquals("Dark mode", Job4LoginPhonePasswordTest.text(profile, R.id.switch_dark_mode));
        Job4LoginPhonePasswordTest.click(profile, R.id.image_view_back, launcher);
        // the language's card holds its label: picked, it is kept and the profile closes
        Job4LoginPhonePasswordTest.click(profile, R.id.button_language, launcher);
        Job4LoginPhonePasswordTest.click(profile, R.id.language_ln_bahasa, launcher);
        assertEquals("ID", PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.APP_LANG));
        assertTrue(profile.isFinishing());
        profile = launcher.run(new Intent(main, ProfileActivity.class), 2000, 20000);
        Job4LoginPhonePasswordTest.click(profile, R.id.header_btn_right2, launcher);
        Job4LoginPhonePasswordTest.click(profile, R.id.button_logout, launcher);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(UserSteps.texts(dialog).contains("Are you sure you want to log out?"));
        UserSteps.click(dialog, R.id.button_ok);
        launcher.settle(3000, 30000);

        assertFalse(PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, true));
        assertTrue(PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_GUEST_LOGGED_IN, false));
        assertTrue("a guest account from the backend: " + LMApplication.getInstance().getUserId(), LMApplication.getInstance().getUserId() > 0);
        assertNotEquals("the guest account, not the one logged out", 1001, LMApplication.getInstance().getUserId());
    }
}
