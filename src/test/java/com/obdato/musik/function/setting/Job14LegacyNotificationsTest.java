package com.obdato.musik.function.setting;

import static com.obdato.musik.start.UserSteps.click;
import static com.obdato.musik.start.UserSteps.shown;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.CheckBox;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.function.authentication.Job11LegacySignInTest;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 14, settings (JOBS.md §5), in the older screen set: a signed-in user (the seed's Rudi) opens the menu's settings and
 * their notifications, where the backend's settings check each box; the user unchecks new followers, and on reopening
 * the box stays unchecked beside the others checked.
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

    private static boolean checked(Activity home, int box) {
        return shown(home, box) != null && ((CheckBox) shown(home, box)).isChecked();
    }
}
