package com.obdato.musik.ui.profile;

import static com.obdato.musik.start.UserSteps.click;
import static com.obdato.musik.start.UserSteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.start.Waits;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubBackend;

/**
 * Job 61, referral: a signed-in user's profile shows the invitation code that the backend keeps
 * for the user (made on the first ask); its share card opens the referral screen with the same code and the
 * free days of the backend's referral terms (14 for the invited friend, 7 for the user).
 */
@RunWith(RobolectricTestRunner.class)
public class Job61ReferralTest {

    @Test
    public void theProfileAndTheReferralScreenShowTheUsersCodeAndTerms() throws Exception {
        StubBackend.start();
        UserSteps.signedInAs("{\"userId\":6004,\"msisdn\":\"6281200006004\",\"email\":\"intan@example.com\",\"nickname\":\"Intan\","
                + "\"isGuestUserYN\":\"N\",\"status\":\"A\"}", "intan-secret-6004");
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        Waits.until(launcher, "the home screen", Waits.inFront(launcher, "com.obdato.musik.ui.MainActivity"));
        Activity main = launcher.top();
        click(main, R.id.layout_radio_freemium);
        Waits.until(launcher, "the live tab", () -> UserSteps.shown(main, R.id.image_view_profile) != null);
        click(main, R.id.image_view_profile);
        Waits.until(launcher, "the profile", Waits.inFront(launcher, "com.obdato.musik.ui.profile.ProfileActivity"));
        Activity profile = launcher.top();

        String code = waitForText(profile, R.id.text_view_referral);
        assertTrue(code, code.matches("LM[A-Z0-9]{6}"));

        click(profile, R.id.button_share_free_premium);
        launcher.settle(3000, 20000);
        assertEquals(code, waitForText(profile, R.id.text_view_referral_code));
        assertEquals(profile.getString(R.string.free_premium_description, 14L, 7L),
                ((TextView) shown(profile, R.id.text_view_referral_message)).getText().toString());
    }

    /** The text of the view once it is shown with one (the backend's answer arrives on the main thread). */
    private static String waitForText(Activity activity, int id) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            TextView view = (TextView) shown(activity, id);
            if (view != null && view.getText().length() > 0) {
                return view.getText().toString();
            }
            assertTrue(activity.getResources().getResourceEntryName(id) + " shows a text: " + AppLauncher.visibleTexts(activity),
                    System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
