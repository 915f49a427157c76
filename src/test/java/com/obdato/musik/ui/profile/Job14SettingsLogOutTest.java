package com.obdato.musik.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.LMApplication;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.start.Waits;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.authentication.Job4LoginPhonePasswordTest;
import com.obdato.musik.ui.musicplayer.Job33LyricsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import unnamed.PreferenceManager;

/**
 * Job 14, settings and log out: a signed-in user opens the profile, its settings, picks a language
 * (the profile closes and the home's titles read in it: English, then Bahasa), switches the theme (the profile, recreated
 * at night, shows the Theme screen alone), opens them again and logs out; the app
 * drops the account's session and goes on as a guest that the backend registers anew.
 */
@RunWith(RobolectricTestRunner.class)
public class Job14SettingsLogOutTest {

    @Test
    public void logOutFromTheSettingsLeavesAGuestSession() throws Exception {
        AppLauncher launcher = Job4LoginPhonePasswordTest.logIn("081200000001", "rina-secret-1");
        Job4LoginPhonePasswordTest.click(launcher.top(), R.id.text_view_skip, launcher);
        Waits.until(launcher, "the theme's choice", () -> UserSteps.shown(launcher.top(), R.id.layout_lm_reguler) != null);
        UserSteps.click(launcher.top(), R.id.layout_lm_reguler);
        Activity profile = settings(launcher);
        assertTrue(UserSteps.texts(profile.getWindow().getDecorView()).containsAll(
                List.of("Account", "Streaming quality", "Dark mode", "Sleep timer", "Log out")));
        Job4LoginPhonePasswordTest.click(profile, R.id.button_dark_mode, launcher);
        assertEquals("Dark mode", Job4LoginPhonePasswordTest.text(profile, R.id.switch_dark_mode));
        Job4LoginPhonePasswordTest.click(profile, R.id.image_view_back, launcher);
        // the language's card holds its label: picked, it is kept, the profile closes and the home reads in it
        pickLanguage(launcher, profile, R.id.language_ln_english, "EN", "New Albums");
        // a finger's tap on the theme's switch: Android recreates the profile at night, the Theme screen alone on it
        profile = settings(launcher);
        Job4LoginPhonePasswordTest.click(profile, R.id.button_dark_mode, launcher);
        Activity day = profile;
        Job33LyricsTest.touchOnScreen(UserSteps.shown(profile, R.id.switch_dark_mode));
        Waits.recreatedAtNight(launcher, day, ProfileActivity.class);
        List<String> words = UserSteps.texts(launcher.top().getWindow().getDecorView());
        assertTrue("the Theme screen alone: " + words, words.contains("Theme") && !words.contains("Log out") && !words.contains("Rina"));
        // back leads to Settings alone, then to the profile alone, and from there (after a switch) to the home
        Job4LoginPhonePasswordTest.click(launcher.top(), R.id.image_view_back, launcher);
        words = UserSteps.texts(launcher.top().getWindow().getDecorView());
        assertTrue("back shows Settings alone: " + words, words.contains("Log out") && !words.contains("Theme") && !words.contains("Rina"));
        launcher.top().onBackPressed();
        launcher.settle(1500, 15000);
        words = UserSteps.texts(launcher.top().getWindow().getDecorView());
        assertTrue("back again shows the profile alone: " + words, words.contains("Rina") && !words.contains("Log out"));
        launcher.top().onBackPressed();
        pickLanguage(launcher, settings(launcher), R.id.language_ln_bahasa, "ID", "Album Terbaru");
        profile = settings(launcher);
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

    /** From the home, the live tab's profile picture opens the profile, and its toolbar's second right button the settings. */
    static Activity settings(AppLauncher launcher) throws Exception {
        Waits.until(launcher, "the home screen", Waits.inFront(launcher, MainActivity.class.getName()));
        Activity main = launcher.top();
        UserSteps.click(main, R.id.layout_radio_freemium);
        Waits.until(launcher, "the live tab", () -> UserSteps.shown(main, R.id.image_view_profile) != null);
        UserSteps.click(main, R.id.image_view_profile);
        Waits.until(launcher, "the profile", Waits.inFront(launcher, ProfileActivity.class.getName()));
        Activity profile = launcher.top();
        Job4LoginPhonePasswordTest.click(profile, R.id.header_btn_right2, launcher);
        return profile;
    }

    /** The language picked in the settings is kept, the profile closes and the home starts again with its titles in it. */
    private static void pickLanguage(AppLauncher launcher, Activity profile, int card, String stored, String title) throws Exception {
        Job4LoginPhonePasswordTest.click(profile, R.id.button_language, launcher);
        UserSteps.click(profile, card);
        assertEquals(stored, PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.APP_LANG));
        assertTrue(profile.isFinishing());
        Waits.until(launcher, "the home again, its section titled " + title, () -> launcher.top() instanceof MainActivity
                && launcher.top().findViewById(R.id.layout_dynamic_section) != null
                && UserSteps.texts(launcher.top().findViewById(R.id.layout_dynamic_section)).contains(title));
    }
}
