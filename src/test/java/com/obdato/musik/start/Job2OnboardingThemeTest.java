/*
 * Launches the app twice in one test against the stub backend: the first run leaves the welcome
 * pages with a back press and must list them among the activities shown, and the second must reach
 * MainActivity without showing them.
 */
package com.obdato.musik.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubBackend;

/**
 * Job 2, onboarding: the welcome pages show on the first launch only; the next launch
 * goes from the splash straight to MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class Job2OnboardingThemeTest {

    @Test
    public void onboardingShowsOnce() throws Exception {
        StubBackend.start();
        // Pressing back on the welcome pages lets the first launch end past onboarding.
        AppLauncher first = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        first.run(AppLauncher.launcherIntent(), 8000, 60000);
        assertTrue(first.shown().contains("com.obdato.musik.ui.authentication.onboarding.WelcomeOnBoardingActivity"));

        // A fresh launcher with no back press, so only what the first launch left behind can keep
        // the welcome pages away.
        AppLauncher second = new AppLauncher();
        Activity top = second.run(AppLauncher.launcherIntent(), 8000, 60000);
        assertFalse(second.shown().contains("com.obdato.musik.ui.authentication.onboarding.WelcomeOnBoardingActivity"));
        assertEquals("com.obdato.musik.ui.MainActivity", top.getClass().getName());
    }
}
