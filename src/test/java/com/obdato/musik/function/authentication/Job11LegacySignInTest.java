package com.obdato.musik.function.authentication;

import static com.obdato.musik.start.UserSteps.click;
import static com.obdato.musik.start.UserSteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.LMMainActivity;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.Waits;
import com.obdato.musik.view.LMFloatingLabel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubBackend;
import unnamed.PreferenceManager;

/**
 * Job 11, legacy sign-in (JOBS.md §5): the older screen set starts at LMMainActivity; a link to its login
 * shows the welcome screen, whose Login opens the sign-in form. A wrong password is refused by the backend
 * and the form says so; the right one signs the seed's user in and opens the legacy home (LMHomeActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class Job11LegacySignInTest {

    static final String HOME = "com.obdato.musik.function.LMHomeActivity";

    /** Opens LMMainActivity's login form; returns the launcher with the form in front. */
    public static AppLauncher openSignIn() throws Exception {
        StubBackend.start();
        AppLauncher launcher = new AppLauncher();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LMMainActivity.class)
                .setAction(Intent.ACTION_VIEW).setData(Uri.parse("langitmusik://login"));
        launcher.run(intent, 500, 5000);
        Waits.until(launcher, "the welcome screen", () -> shown(launcher.top(), R.id.welcome_rl_login) != null);
        click(launcher.top(), R.id.welcome_rl_login);
        Waits.until(launcher, "the sign-in form", () -> shown(launcher.top(), R.id.sign_in_rl_next) != null);
        return launcher;
    }

    /** Signs in through the legacy form; returns the launcher with the legacy home in front. */
    public static AppLauncher signInToHome(String number, String password) throws Exception {
        AppLauncher launcher = openSignIn();
        enter(launcher.top(), number, password);
        Waits.until(launcher, "the legacy home", Waits.inFront(launcher, HOME));
        return launcher;
    }

    private static void enter(Activity main, String number, String password) {
        if (number != null) {
            ((LMFloatingLabel) shown(main, R.id.sign_in_float_label_input)).getEditText().setText(number);
        }
        ((LMFloatingLabel) shown(main, R.id.sign_in_float_label_input_password)).getEditText().setText(password);
        click(main, R.id.sign_in_rl_next);
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneOpensTheLegacyHome() throws Exception {
        AppLauncher launcher = openSignIn();
        Activity main = launcher.top();
        enter(main, "081200006002", "not-the-password");
        String wrong = main.getString(R.string.wrong_password);
        Waits.until(launcher, "the refusal", () -> AppLauncher.visibleTexts(main).contains(wrong));
        assertEquals(LMMainActivity.class, launcher.top().getClass());
        assertFalse(PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, false));

        // the number stays in the form; the user closes the message and types the password again
        Dialog message = ShadowDialog.getLatestDialog();
        message.dismiss();
        enter(main, null, "gilang-secret-6002");
        Waits.until(launcher, "the legacy home", Waits.inFront(launcher, HOME));
        assertEquals(6002, LMApplication.getInstance().getUserId());
        assertEquals("Gilang", UserOffline.getCurrentUser().nickname);
        assertTrue(PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, false));
    }
}
