package com.obdato.musik.function.authentication;

import static com.obdato.musik.start.UserSteps.click;
import static com.obdato.musik.start.UserSteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.LMSplashActivity;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.start.Waits;
import com.obdato.musik.view.LMFloatingLabel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubBackend;
import unnamed.PreferenceManager;

/**
 * Job 11, legacy sign-in: the older screen set starts at its splash (LMSplashActivity), which goes on
 * to the legacy home (LMHomeActivity); the menu's login row opens the sign-in (AuthenticationFragment). A
 * registered number asks for the password: a wrong one is refused by the backend (EA002) and the form says so;
 * the right one signs the seed's user in and the legacy home starts again for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class Job11LegacySignInTest {

    static final String HOME = "com.obdato.musik.function.LMHomeActivity";

    /** Starts the older screen set at its splash; returns the launcher with the legacy home in front. */
    public static AppLauncher startLegacy() throws Exception {
        StubBackend.start();
        AppLauncher launcher = new AppLauncher();
        launcher.run(new Intent(RuntimeEnvironment.getApplication(), LMSplashActivity.class).setAction(Intent.ACTION_MAIN), 1000, 10000);
        Waits.until(launcher, "the legacy home", Waits.inFront(launcher, HOME));
        updateLater(launcher);
        return launcher;
    }

    /**
     * The legacy home asks to update to the backend's newer version each time it resumes, until the user has declined
     * that version: once the home has settled, the user answers "no" to each prompt.
     */
    public static void updateLater(AppLauncher launcher) throws Exception {
        if (PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.VERSION_UPDATE, "").isEmpty()) {
            Waits.until(launcher, "the update prompt", () -> !updatePrompts().isEmpty());
        }
        launcher.settle(1500, 15000);
        for (Dialog prompt : updatePrompts()) {
            assertEquals(List.of("A new version of the app is available. Update now?", "Yes", "No"),
                    UserSteps.texts(prompt.getWindow().getDecorView()));
            click(prompt.getWindow().getDecorView(), R.id.dialog_update_version_bt_no);
        }
    }

    private static List<Dialog> updatePrompts() {
        List<Dialog> prompts = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.dialog_update_version_bt_no) != null) prompts.add(dialog);
        }
        return prompts;
    }

    /** From the legacy home's menu, the sign-in with the number typed and sent; returns the launcher. */
    public static AppLauncher enterNumber(String number) throws Exception {
        AppLauncher launcher = startLegacy();
        Activity first = launcher.top();
        // no one is signed in on a new device, and the menu offers to log out: the app becomes the device's guest
        click(first, R.id.layout_account);
        Waits.until(launcher, "the menu's logout row", () -> shown(first, R.id.menu_logout) != null);
        AppLauncher.idle(400); // the menu takes a tap that comes 300 ms after the last one
        click(first, R.id.menu_logout);
        Waits.until(launcher, "the logout's confirmation", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.button_ok) != null);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.button_ok);
        Waits.until(launcher, "the guest's legacy home", () -> launcher.top() != first && Waits.inFront(launcher, HOME).getAsBoolean());
        updateLater(launcher);
        Activity home = launcher.top();
        click(home, R.id.layout_account);
        Waits.until(launcher, "the menu's login row", () -> shown(home, R.id.menu_login_register) != null);
        AppLauncher.idle(400);
        click(home, R.id.menu_login_register);
        Waits.until(launcher, "the sign-in form", () -> shown(home, R.id.lm_authentication_float_label_input) != null);
        assertNull("no error before a mistake", shown(home, R.id.lm_authentication_tv_wrong_phone));
        ((LMFloatingLabel) shown(home, R.id.lm_authentication_float_label_input)).getEditText().setText(number);
        click(home, R.id.lm_authentication_ll_submit);
        return launcher;
    }

    /** On the legacy home, the account tab opens the menu; after the user's pause (it takes no second tap within 300 ms) the row is tapped. */
    public static void openMenuRow(AppLauncher launcher, Activity home, int row) throws Exception {
        click(home, R.id.layout_account);
        Waits.until(launcher, "the menu's row", () -> shown(home, row) != null);
        AppLauncher.idle(400);
        click(home, row);
    }

    /** Signs in through the legacy sign-in; returns the launcher with the user's legacy home in front. */
    public static AppLauncher signInToHome(String number, String password) throws Exception {
        AppLauncher launcher = enterNumber(number);
        Activity home = launcher.top();
        enterPassword(launcher, home, password);
        Waits.until(launcher, "the user's legacy home", () -> launcher.top() != home && Waits.inFront(launcher, HOME).getAsBoolean());
        updateLater(launcher);
        return launcher;
    }

    private static void enterPassword(AppLauncher launcher, Activity home, String password) throws Exception {
        passwordStep(launcher, home);
        ((EditText) shown(home, R.id.lm_authentication_edt_pass)).setText(password);
        click(home, R.id.lm_authentication_ll_submit);
    }

    private static void passwordStep(AppLauncher launcher, Activity home) throws Exception {
        String login = home.getString(R.string.sign_in_tv_login);
        Waits.until(launcher, "the password step", () -> shown(home, R.id.lm_authentication_ll_submit) != null
                && login.equals(((TextView) shown(home, R.id.lm_authentication_tv_submit)).getText().toString()));
        assertEquals("Welcome back!", ((TextView) shown(home, R.id.lm_authentication_tv_step_1)).getText().toString());
    }

    /** The PDU of an SMS as the phone receives it (3GPP SMS-DELIVER, GSM 7-bit text; digits, letters and spaces). */
    private static byte[] smsPdu(String from, String text) {
        java.io.ByteArrayOutputStream pdu = new java.io.ByteArrayOutputStream();
        pdu.write(0x00); // no service centre
        pdu.write(0x04); // SMS-DELIVER
        pdu.write(from.length());
        pdu.write(0x91); // international number
        for (int i = 0; i < from.length(); i += 2) {
            int high = i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0xF;
            pdu.write(high << 4 | (from.charAt(i) - '0'));
        }
        pdu.write(0x00); // protocol
        pdu.write(0x00); // GSM 7-bit
        pdu.writeBytes(new byte[]{0x62, 0x21, 0x12, 0x70, 0x00, 0x00, 0x00}); // 2026-12-21 07:00:00
        pdu.write(text.length());
        byte[] packed = new byte[(text.length() * 7 + 7) / 8];
        for (int i = 0; i < text.length(); i++) {
            int bit = i * 7;
            packed[bit / 8] |= (byte) (text.charAt(i) << (bit % 8));
            if (bit % 8 > 1) packed[bit / 8 + 1] |= (byte) (text.charAt(i) >> (8 - bit % 8));
        }
        pdu.writeBytes(packed);
        return pdu.toByteArray();
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneSignsIn() throws Exception {
        AppLauncher launcher = enterNumber("081200006002");
        Activity home = launcher.top();
        enterPassword(launcher, home, "not-the-password");
        String wrong = home.getString(R.string.wrong_password);
        Waits.until(launcher, "the refusal", () -> shown(home, R.id.lm_authentication_tv_wrong_pin) != null
                && wrong.equals(((TextView) shown(home, R.id.lm_authentication_tv_wrong_pin)).getText().toString()));
        assertTrue("still the device's guest", UserOffline.isGuest());

        enterPassword(launcher, home, "gilang-secret-6002");
        Waits.until(launcher, "the user's legacy home", () -> launcher.top() != home && Waits.inFront(launcher, HOME).getAsBoolean());
        assertNotSame(home, launcher.top());
        assertEquals(6002, LMApplication.getInstance().getUserId());
        assertEquals("Gilang", UserOffline.getCurrentUser().nickname);
        assertTrue(PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, false));
        assertFalse(UserOffline.isGuest());
    }

    /** On a screen of density 2, the password step's 11 sp title is drawn 22 px high, its density applied once. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void thePasswordStepsTitleKeepsItsSizeOnADenseScreen() throws Exception {
        AppLauncher launcher = enterNumber("081200006002");
        Activity home = launcher.top();
        passwordStep(launcher, home);
        assertEquals(22f, ((TextView) shown(home, R.id.lm_authentication_tv_step_1)).getTextSize(), 0.01f);
    }

    /** An SMS with six digits (another service's code) that comes at the password step sends no sign-in: the password is the user's to type. */
    @Test
    public void anSmsWithSixDigitsAtThePasswordStepSendsNoSignIn() throws Exception {
        AppLauncher launcher = enterNumber("081200006002");
        Activity home = launcher.top();
        passwordStep(launcher, home);
        int asked = StubBackend.ASKED.size();
        home.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("format", "3gpp")
                .putExtra("pdus", new Object[]{smsPdu("6281299990001", "Kode transaksi Anda 482913")}));
        AppLauncher.idle(1500);
        List<String> sent = new ArrayList<>(StubBackend.ASKED.subList(asked, StubBackend.ASKED.size()));
        assertFalse("no sign-in sent: " + sent, sent.stream().anyMatch(path -> path.contains("signin")));
        assertNull("no refusal shown", shown(home, R.id.lm_authentication_tv_wrong_pin));
        assertEquals("", ((EditText) shown(home, R.id.lm_authentication_edt_pass)).getText().toString());
    }
}
