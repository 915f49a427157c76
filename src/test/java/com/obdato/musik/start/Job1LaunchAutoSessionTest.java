package com.obdato.musik.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obdato.musik.LMApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubBackend;
import unnamed.PreferenceManager;

/**
 * Job 1, launch and automatic session (JOBS.md §2): a first launch with no account registers the
 * device as a guest at the backend and ends on MainActivity's home tab, past the onboarding that
 * the user leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class Job1LaunchAutoSessionTest {

    @Test
    public void firstLaunchRegistersAGuestAndOpensMainActivity() throws Exception {
        StubBackend.start();
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        Activity top = launcher.run(AppLauncher.launcherIntent(), 8000, 60000);

        assertEquals("com.obdato.musik.ui.SplashActivity", launcher.shown().get(0));
        assertEquals("com.obdato.musik.ui.MainActivity", top.getClass().getName());
        assertTrue(PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_GUEST_LOGGED_IN, false));
        assertTrue("the backend gave the guest a user id", LMApplication.getInstance().getUserId() > 0);
    }
}
