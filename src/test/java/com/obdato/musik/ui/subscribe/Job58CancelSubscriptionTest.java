package com.obdato.musik.ui.subscribe;

import static com.obdato.musik.start.UserSteps.click;
import static com.obdato.musik.start.UserSteps.shown;
import static com.obdato.musik.ui.payment.PaySteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.profile.ProfileActivity;
import com.obdato.musik.ui.qrscan.Job62QrScanTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubBackend;

/**
 * Job 58, manage or cancel a subscription: a user who pays a 30-day package by carrier billing (the
 * seed's Hana, 4090) opens the profile's subscription card, the package list ("change package") and unsubscribes
 * the active package there; the backend keeps the service to its end date, unrenewed, the success screen shows, and back
 * in the app the profile shows the user still premium.
 */
@RunWith(RobolectricTestRunner.class)
public class Job58CancelSubscriptionTest {

    @Test
    public void theActiveCarrierPackageIsCancelledFromTheProfile() throws Exception {
        StubBackend.start();
        UserSteps.signedInAs("{\"userId\":4090,\"msisdn\":\"6281200004090\",\"email\":\"hana@example.com\",\"nickname\":\"Hana\","
                + "\"isGuestUserYN\":\"N\",\"status\":\"A\"}", "hana-secret-4090");
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        Activity main = launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        assertEquals(MainActivity.class.getName(), main.getClass().getName());
        String active = main.getString(R.string.premium_package_is_active);
        Activity profile = openProfile(launcher, main, active);

        click(profile, R.id.view_account_subscription);
        waitFor(launcher, "the subscription screen", () -> shown(profile, R.id.button_change_package) != null);
        click(profile, R.id.button_change_package);
        String unsubscribe = profile.getString(R.string.unsubscribe);
        waitFor(launcher, "the packages, the active one to unsubscribe", () -> activeRow(profile, unsubscribe) != null);
        List<String> offers = UserSteps.texts(shown(profile, R.id.recycler_view_payment));
        assertTrue(offers.toString(), offers.containsAll(List.of("Activate 7-day Premium", "Premium with LinkAja",
                "Unlimited music, paid from your LinkAja balance", "Activate Premium with LinkAja")));
        UserSteps.tap(activeRow(profile, unsubscribe));
        waitFor(launcher, "asked to confirm", () -> confirmation() != null);
        UserSteps.tap(confirmation().findViewById(R.id.button_ok));

        waitFor(launcher, "the unsubscribe success screen", () -> shown(profile, R.id.button_back_to_homepage) != null);
        assertEquals("the backend keeps the service until its end date", 1, services(4090));
        click(profile, R.id.button_back_to_homepage);
        waitFor(launcher, "back home", () -> profile.isFinishing() && launcher.top() instanceof MainActivity);
        // the profile's RESULT_OK starts the home anew
        openProfile(launcher, launcher.top(), active);
        assertTrue(UserOffline.isPremiumNotExpired());
    }

    /** The Live tab's profile picture opens the profile; returns it once its subscription card reads as given. */
    private static Activity openProfile(AppLauncher launcher, Activity main, String subscription) throws Exception {
        click(main, R.id.layout_radio_freemium);
        waitFor(launcher, "the Live tab shows the profile picture", () -> shown(main, R.id.image_view_profile) != null);
        click(main, R.id.image_view_profile);
        waitFor(launcher, "the profile's card reads " + subscription, () -> launcher.top() instanceof ProfileActivity
                && !launcher.top().isFinishing() && shown(launcher.top(), R.id.text_account_subscription) != null
                && subscription.equals(((TextView) shown(launcher.top(), R.id.text_account_subscription)).getText().toString()));
        return launcher.top();
    }

    /** The package row whose button offers to unsubscribe. */
    private static android.view.View activeRow(Activity profile, String unsubscribe) {
        RecyclerView list = (RecyclerView) shown(profile, R.id.recycler_view_payment);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView buy = list.getChildAt(i).findViewById(R.id.button_buy);
            if (unsubscribe.equals(buy.getText().toString())) {
                return buy;
            }
        }
        return null;
    }

    private static Dialog confirmation() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.button_ok) != null ? dialog : null;
    }

    /** How many services the backend keeps for the user (GET_SERVICE_PRODUCT). */
    private static int services(int userId) throws Exception {
        return Job62QrScanTest.backend("users/" + userId + "/services").getAsJsonArray().size();
    }
}
