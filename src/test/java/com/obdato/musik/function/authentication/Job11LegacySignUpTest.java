package com.obdato.musik.function.authentication;

import static com.obdato.musik.start.UserSteps.click;
import static com.obdato.musik.start.UserSteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubBackend;

/**
 * Job 11, legacy sign-up: from the older screen set's splash, the legacy home's menu opens the sign-in
 * (AuthenticationFragment); an unregistered number is signed up: the backend sends a six-digit code by SMS. A wrong
 * code is refused and the screen says so; the right one makes the new account at the backend, signs it in and the
 * legacy home starts again for the new user.
 */
@RunWith(RobolectricTestRunner.class)
public class Job11LegacySignUpTest {

    @Test
    public void anUnregisteredNumberSignsUpWithTheSmsCode() throws Exception {
        AppLauncher launcher = Job11LegacySignInTest.enterNumber("081200006040");
        Activity home = launcher.top();
        String register = home.getString(R.string.register);
        Waits.until(launcher, "the code's step and SMS", () -> shown(home, R.id.lm_authentication_pin_edt) != null
                && register.equals(((TextView) shown(home, R.id.lm_authentication_tv_submit)).getText().toString())
                && StubBackend.lastSmsTo("6281200006040") != null);
        String code = StubBackend.lastSmsTo("6281200006040");
        assertEquals(6, code.length());
        EditText pin = (EditText) shown(home, R.id.lm_authentication_pin_edt);
        pin.setText(String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        click(home, R.id.lm_authentication_ll_submit);
        String wrong = home.getString(R.string.authentication_wrong_otp);
        Waits.until(launcher, "the wrong code's message", () -> shown(home, R.id.lm_authentication_tv_wrong_pin) != null
                && wrong.equals(((TextView) shown(home, R.id.lm_authentication_tv_wrong_pin)).getText().toString()));
        assertTrue("still the device's guest", UserOffline.isGuest());

        pin.setText(code);
        click(home, R.id.lm_authentication_ll_submit);
        Waits.until(launcher, "the new user's legacy home", () -> launcher.top() != home
                && Waits.inFront(launcher, Job11LegacySignInTest.HOME).getAsBoolean());
        assertFalse(UserOffline.isGuest());
        assertNotNull(UserOffline.getCurrentUser());
        assertEquals("6281200006040", UserOffline.getCurrentUser().msisdn);
        assertEquals(UserOffline.getCurrentUser().userId, LMApplication.getInstance().getUserId());
        assertTrue("a new account", LMApplication.getInstance().getUserId() > 6011);
    }
}
