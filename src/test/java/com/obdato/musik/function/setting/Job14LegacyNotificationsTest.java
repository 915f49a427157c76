package com.obdato.musik.function.setting;

import static com.obdato.musik.start.UserSteps.click;
import static com.obdato.musik.start.UserSteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.function.authentication.Job11LegacySignInTest;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.Waits;
import com.obdato.musik.ui.musicplayer.Job33LyricsTest;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.NetworkClients;

/**
 * Job 14, settings, in the older screen set: a signed-in user (the seed's Rudi) opens the menu's settings and
 * their notifications, where the backend's settings check each box; the user unchecks new followers, and on reopening
 * the box stays unchecked beside the others checked. Their Manage storage shows the chart and its rows and buttons, each
 * reachable: Clear cache reads the size of the cache that the app's requests left, and a finger on it, confirmed (two
 * sentences), clears the cache, and one on the toolbar's back returns to the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class Job14LegacyNotificationsTest {

    @Test
    public void aNotificationUncheckedStaysSoOnReopening() throws Exception {
        AppLauncher launcher = Job11LegacySignInTest.signInToHome("081200006401", "rudi-secret-6401");
        Activity home = launcher.top();
        Job11LegacySignInTest.openMenuRow(launcher, home, R.id.menu_option_settings);
        Waits.until(launcher, "the settings", () -> shown(home, R.id.setting_ll_notification) != null);
        click(home, R.id.setting_ll_notification);
        Waits.until(launcher, "the boxes as the backend has them", () -> checked(home, R.id.notification_ckb_follow)
                && checked(home, R.id.notification_ckb_new_album));
        click(home, R.id.notification_ckb_follow);
        launcher.settle(1500, 15000);
        home.onBackPressed();

        Waits.until(launcher, "the settings again", () -> shown(home, R.id.notification_ckb_follow) == null
                && shown(home, R.id.setting_ll_notification) != null);
        click(home, R.id.setting_ll_notification);
        Waits.until(launcher, "the boxes as the backend has them", () -> checked(home, R.id.notification_ckb_new_album));
        assertFalse(checked(home, R.id.notification_ckb_follow));
    }

    @Test
    public void aFingerOnClearCacheClearsTheCache() throws Exception {
        AppLauncher launcher = Job11LegacySignInTest.startLegacy();
        Activity home = launcher.top();
        // the newer screens' requests, through the app's cached client, left a cache on the device
        NetworkClients.createCachedService(ApiInterface.class, false).geRecommendedRadio("Bearer ", "MOST_LISTENED_RADIO", "Asia/Jakarta").execute();
        File httpCache = new File(home.getCacheDir(), "http_cache");
        assertTrue("the app's requests left a cache: " + sizeOf(httpCache), sizeOf(httpCache) > 100);
        Files.write(new File(httpCache, "earlier").toPath(), new byte[3 << 19]); // and 1.5 MB that earlier ones left
        Job11LegacySignInTest.openMenuRow(launcher, home, R.id.menu_option_settings);
        Waits.until(launcher, "the settings", () -> shown(home, R.id.setting_ll_manage_storage) != null);
        click(home, R.id.setting_ll_manage_storage);
        Waits.until(launcher, "the cache's size on its button", () -> shown(home, R.id.manager_storage_rl_clear) != null
                && ((TextView) shown(home, R.id.manager_storage_rl_clear)).getText().toString().startsWith("Clear cache - "));
        // in MB, as the device holds it (the app's requests in flight may still add a few kB)
        String clear = ((TextView) shown(home, R.id.manager_storage_rl_clear)).getText().toString();
        assertEquals(clear, sizeOf(httpCache) / (1024d * 1024d), Double.parseDouble(clear.substring(14, clear.length() - 3)), 0.05);
        Job11LegacySignInTest.updateLater(launcher); // the menu asked too
        Job33LyricsTest.touchOnScreen(shown(home, R.id.manager_storage_rl_clear));
        Waits.until(launcher, "Clear cache's question", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.button_ok) != null);
        assertEquals("Clear the cache now? Don't worry, your offline songs stay safe.", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.text_description)).getText().toString());
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.button_ok);
        // the earlier 1.5 MB gone (the app's requests in flight may write a few kB again at once)
        Waits.until(launcher, "the cache cleared", () -> !new File(httpCache, "earlier").exists()
                && "Clear cache - 0 MB".equals(((TextView) shown(home, R.id.manager_storage_rl_clear)).getText().toString()));

        Job33LyricsTest.touchOnScreen(shown(home, R.id.header_btn_left));
        Waits.until(launcher, "the settings again", () -> shown(home, R.id.manager_storage_rl_clear) == null
                && shown(home, R.id.setting_ll_manage_storage) != null);
    }

    private static long sizeOf(File dir) {
        long bytes = 0;
        for (File file : dir.listFiles()) bytes += file.length();
        return bytes;
    }

    private static boolean checked(Activity home, int box) {
        return shown(home, box) != null && ((CheckBox) shown(home, box)).isChecked();
    }
}
