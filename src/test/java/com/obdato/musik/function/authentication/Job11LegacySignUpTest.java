package com.obdato.musik.function.authentication;

import static com.obdato.musik.start.UserSteps.click;
import static com.obdato.musik.start.UserSteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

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

import stubserver.StubBackend;
import unnamed.PreferenceManager;

/**
 * Job 11, legacy sign-up (JOBS.md §5): a link to LMMainActivity's sign-up (langitmusik://register) shows its welcome
 * screen, whose Register opens the form; the user signs up with an unregistered number; the backend sends a six-digit code by SMS. A wrong code is refused and the screen says so; the right one
 * makes the new account at the backend, signs it in and opens the legacy home.
 */
@RunWith(RobolectricTestRunner.class)
public class Job11LegacySignUpTest {

    @Test
    public void anUnregisteredNumberSignsUpWithTheSmsCode() throws Exception {
        StubBackend.start();
        AppLauncher launcher = new AppLauncher();
        launcher.run(new Intent(RuntimeEnvironment.getApplication(), LMMainActivity.class).setAction(Intent.ACTION_VIEW)
                .setData(Uri.parse("langitmusik://register")), 500, 5000);
        Waits.until(launcher, "the welcome screen", () -> shown(launcher.top(), R.id.welcome_rl_signup) != null);
        LMMainActivity main = (LMMainActivity) launcher.top();
        click(main, R.id.welcome_rl_signup);
        Waits.until(launcher, "the sign-up form", () -> shown(main, R.id.signup_edt_user) != null);
        ((LMFloatingLabel) shown(main, R.id.signup_edt_user)).getEditText().setText("081200006040");
        Waits.until(launcher, "the next button", () -> shown(main, R.id.signup_rl_next) != null);
        click(main, R.id.signup_rl_next);

        Waits.until(launcher, "the code's screen and SMS", () -> shown(main, R.id.lm_verify_verify_pin_edt) != null
                && StubBackend.lastSmsTo("6281200006040") != null);
        String code = StubBackend.lastSmsTo("6281200006040");
        assertEquals(6, code.length());
        EditText pin = (EditText) shown(main, R.id.lm_verify_verify_pin_edt);
        pin.setText(String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        click(main, R.id.lm_verify_iv_verify);
        Waits.until(launcher, "the wrong code's message", () -> shown(main, R.id.lm_verify_tv_wrong_pin) != null);

        pin.setText(code);
        click(main, R.id.lm_verify_iv_verify);
        Waits.until(launcher, "the legacy home", Waits.inFront(launcher, Job11LegacySignInTest.HOME));
        assertTrue(PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, false));
        assertNotNull(UserOffline.getCurrentUser());
        assertEquals("6281200006040", UserOffline.getCurrentUser().msisdn);
        assertEquals(UserOffline.getCurrentUser().userId, LMApplication.getInstance().getUserId());
        assertTrue("a new account", LMApplication.getInstance().getUserId() > 6011);
    }
}
