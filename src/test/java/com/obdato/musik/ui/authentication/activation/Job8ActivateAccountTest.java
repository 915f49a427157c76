package com.obdato.musik.ui.authentication.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.LMApplication;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.authentication.AuthenticationActivity;
import com.obdato.musik.ui.musicplayer.Job33LyricsTest;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubBackend;
import unnamed.AppUtil;
import unnamed.PreferenceManager;

/**
 * Job 8, activate an account: a guest taps the home's profile picture, picks the phone login and
 * "activate"; the number of an account made elsewhere (the seed's Dewi) gets a code by SMS, the code proves the
 * number, a new password is set at the backend, and the user is signed in as that account.
 */
@RunWith(RobolectricTestRunner.class)
public class Job8ActivateAccountTest {

    @Test
    public void anSmsCodeAndANewPasswordActivateTheNumbersAccount() throws Exception {
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        Activity auth = codeScreen(launcher, "081200000004");
        String code = StubBackend.lastSmsTo("6281200000004");
        ViewGroup pin = (ViewGroup) front(auth, R.id.pin_view);
        for (int i = 0; i < code.length(); i++) {
            ((EditText) pin.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        // the last digit sends the code
        type(auth, R.id.edit_text_input_password, "dewi-own-secret");
        type(auth, R.id.edit_text_input_password_2, "dewi-own-secret");
        tap(auth, R.id.button_login);

        waitFor("the activation's success shows", () -> successDialog() != null);
        assertEquals(1004, LMApplication.getInstance().getUserId());
        assertTrue(PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, false));
        assertFalse(UserOffline.isGuest());
        assertEquals(AppUtil.encodePassword("dewi-own-secret"), LMApplication.getInstance().getUserPassword());

        UserSteps.tap(successDialog().findViewById(R.id.button_ok));
        assertTrue(auth.isFinishing());
        assertTrue(launcher.settle(2000, 20000) instanceof MainActivity);
    }

    /**
     * On the code's screen a finger on Resend sends the number a new code: while its countdown runs the timer shows and
     * Resend doesn't; at its end Resend shows again.
     */
    @Test
    public void resendStandsHiddenDuringItsCountdown() throws Exception {
        Activity auth = codeScreen(new AppLauncher().pressBackOn("WelcomeOnBoardingActivity"), "081299990008");
        int sent = StubBackend.SMS.size();
        Job33LyricsTest.touchOnScreen(front(auth, R.id.text_view_resend));
        waitFor("a new code and the countdown", () -> StubBackend.SMS.size() > sent && front(auth, R.id.text_view_timer) != null
                && ((TextView) front(auth, R.id.text_view_timer)).length() > 0);
        assertNull("Resend shows during the countdown", front(auth, R.id.text_view_resend));

        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertNotNull("Resend shows at the countdown's end", front(auth, R.id.text_view_resend));
        assertNull("the timer shows at the countdown's end", front(auth, R.id.text_view_timer));
    }

    /** A guest taps the home's profile picture, the phone login and "activate", and sends the number: its code's screen. */
    private static Activity codeScreen(AppLauncher launcher, String number) throws Exception {
        StubBackend.start();
        Activity main = launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        View picture = main.findViewById(R.id.image_view_profile);
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Activity auth = launcher.settle(2000, 20000);
        assertEquals(AuthenticationActivity.class, auth.getClass());

        tap(auth, R.id.button_phone);
        tap(auth, R.id.button_activation);
        type(auth, R.id.edit_text_input_phone_number, number);
        tap(auth, R.id.button_send);
        String msisdn = "62" + number.substring(1);
        waitFor("the backend sent a code", () -> StubBackend.lastSmsTo(msisdn) != null && front(auth, R.id.pin_view) != null);
        return auth;
    }

    private static Dialog successDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.button_ok) != null ? dialog : null;
    }

    /** The view of the screen in front (the login screens stack up in one container), or null. */
    private static View front(Activity activity, int id) {
        List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        View root = fragments.isEmpty() ? null : fragments.get(fragments.size() - 1).getView();
        View view = root == null ? null : root.findViewById(id);
        return view != null && view.isShown() ? view : null;
    }

    private static void tap(Activity activity, int id) throws InterruptedException {
        String name = activity.getResources().getResourceEntryName(id);
        waitFor(name + " is shown", () -> front(activity, id) != null);
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS); // past the click debounce
        UserSteps.tap(front(activity, id));
    }

    private static void type(Activity activity, int id, String text) throws InterruptedException {
        waitFor(activity.getResources().getResourceEntryName(id) + " is shown", () -> front(activity, id) != null);
        ((EditText) front(activity, id)).setText(text);
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(what, condition.getAsBoolean());
    }
}
