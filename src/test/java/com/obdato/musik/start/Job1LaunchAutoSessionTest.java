package com.obdato.musik.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obdato.musik.LMApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubBackend;
import unnamed.PreferenceManager;

/**
 * Job 1, launch and automatic session: a first launch with no account registers the
 * device as a guest at the backend and ends on MainActivity's home tab, past the onboarding that
 * the user leaves. Offline, the launch still opens MainActivity as a guest without a user id, and the
 * next launch online registers the device.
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

    @Test
    public void anOfflineFirstLaunchIsAGuestWithoutIdUntilTheNextLaunchRegistersIt() throws Exception {
        StubBackend.start();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity offline = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity")
                .run(AppLauncher.launcherIntent(), 8000, 60000);
        assertEquals("com.obdato.musik.ui.MainActivity", offline.getClass().getName());
        assertEquals(0, LMApplication.getInstance().getUserId());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        Activity online = new AppLauncher().run(AppLauncher.launcherIntent(), 8000, 60000);
        assertEquals("com.obdato.musik.ui.MainActivity", online.getClass().getName());
        assertTrue("the next launch registered the device", LMApplication.getInstance().getUserId() > 0);
    }
}
