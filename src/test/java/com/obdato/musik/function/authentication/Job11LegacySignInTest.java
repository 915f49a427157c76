package com.obdato.musik.function.authentication;

import static com.obdato.musik.start.UserSteps.click;
import static com.obdato.musik.start.UserSteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.LMMainActivity;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.view.LMFloatingLabel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubBackend;
import unnamed.PreferenceManager;

/**
 * Job 11, legacy sign-in (JOBS.md §5): the older screen set starts at LMMainActivity; a link to its login
 * shows the welcome screen, whose Login opens the sign-in form. A wrong password is refused by the backend
 * and the form says so; the right one signs the seed's user in and opens the legacy home (LMHomeActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class Job11LegacySignInTest {

    /** Opens LMMainActivity's login and enters the number and password; returns the launcher after the answer. */
    public static AppLauncher signIn(String number, String password) throws Exception {
        StubBackend.start();
        AppLauncher launcher = new AppLauncher();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LMMainActivity.class)
                .setAction(Intent.ACTION_VIEW).setData(Uri.parse("langitmusik://login"));
        Activity main = launcher.run(intent, 3000, 60000);
        click(main, R.id.welcome_rl_login);
        launcher.settle(2000, 20000);
        enter(main, number, password);
        launcher.settle(4000, 60000);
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
        AppLauncher launcher = signIn("081200000001", "not-the-password");
        Activity main = launcher.top();
        assertEquals(LMMainActivity.class, main.getClass());
        assertTrue(AppLauncher.visibleTexts(main).toString(),
                AppLauncher.visibleTexts(main).contains(main.getString(R.string.wrong_password)));
        assertTrue(!PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, false));

        // the number stays in the form; the user types the password again
        enter(main, null, "rina-secret-1");
        Activity home = launcher.settle(4000, 60000);
        assertEquals("com.obdato.musik.function.LMHomeActivity", home.getClass().getName());
        assertEquals(1001, LMApplication.getInstance().getUserId());
        assertEquals("Rina", UserOffline.getCurrentUser().nickname);
        assertTrue(PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, false));
    }
}
