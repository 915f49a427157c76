package com.obdato.musik.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.setting.account.Job12LegacyChangePasswordTest;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.start.Waits;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.authentication.Job4LoginPhonePasswordTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.PreferenceManager;

/**
 * Job 12, edit profile (JOBS.md §5): a signed-in user opens the profile, settings, account, changes the
 * name and saves; the backend takes the new name and the app keeps it for the user. Delete account there asks for
 * the password: a wrong one is refused, the right one removes the account at the backend and signs the user out.
 */
@RunWith(RobolectricTestRunner.class)
public class Job12EditProfileTest {

    @Test
    public void aNewNameIsSavedAtTheBackend() throws Exception {
        AppLauncher launcher = Job4LoginPhonePasswordTest.logIn("081200000001", "rina-secret-1");
        Job4LoginPhonePasswordTest.click(launcher.top(), R.id.text_view_skip, launcher);
        Activity profile = launcher.run(new Intent(launcher.top(), ProfileActivity.class), 2000, 20000);
        Job4LoginPhonePasswordTest.click(profile, R.id.header_btn_right2, launcher);
        Job4LoginPhonePasswordTest.click(profile, R.id.view_account, launcher);
        // the backend links no sign-in provider to the user
        assertEquals("Google: not linked", Job4LoginPhonePasswordTest.text(profile, R.id.button_google_new));
        assertEquals("Facebook: not linked", Job4LoginPhonePasswordTest.text(profile, R.id.button_facebook_new));
        assertEquals("Apple: not linked", Job4LoginPhonePasswordTest.text(profile, R.id.button_apple_new));

        ((EditText) profile.findViewById(R.id.text_first_name)).setText("Rina");
        ((EditText) profile.findViewById(R.id.text_last_name)).setText("Wulandari");
        Job4LoginPhonePasswordTest.click(profile, R.id.button_save, launcher);

        assertEquals("Rina Wulandari", UserOffline.getCurrentUser().nickname);
    }

    @Test
    public void deleteAccountTakesThePasswordAndSignsOut() throws Exception {
        AppLauncher launcher = Job4LoginPhonePasswordTest.logIn("081200001036", "mira-secret-1036");
        Job4LoginPhonePasswordTest.click(launcher.top(), R.id.text_view_skip, launcher);
        Waits.until(launcher, "the theme's choice", () -> UserSteps.shown(launcher.top(), R.id.layout_lm_reguler) != null);
        UserSteps.click(launcher.top(), R.id.layout_lm_reguler);
        Activity profile = Job14SettingsLogOutTest.settings(launcher);
        Job4LoginPhonePasswordTest.click(profile, R.id.view_account, launcher);

        // the question asks for the password in words, and its field hides what is typed
        View question = askToDelete(launcher, profile, "mira-wrong-1036");
        EditText field = question.findViewById(R.id.text_password);
        assertTrue("the question's words: " + UserSteps.texts(question), UserSteps.texts(question).contains("Enter your password"));
        assertEquals("Enter password here", String.valueOf(field.getHint()));
        assertTrue("the field hides what is typed", field.getTransformationMethod() instanceof PasswordTransformationMethod);
        UserSteps.click(question, R.id.button_ok);
        Waits.until(launcher, "the backend's answer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog refusal = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(UserSteps.texts(refusal.getWindow().getDecorView()).contains("Wrong password"));
        UserSteps.tap(refusal.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, false));
        assertEquals("the account stays", 200, Job12LegacyChangePasswordTest.signInAtBackend("6281200001036", "mira-secret-1036"));

        UserSteps.click(askToDelete(launcher, profile, "mira-secret-1036"), R.id.button_ok);
        Waits.until(launcher, "the home, the profile closed", Waits.inFront(launcher, MainActivity.class.getName()));
        assertFalse("signed out", PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, true));
        assertEquals("the account is gone", 404, Job12LegacyChangePasswordTest.signInAtBackend("6281200001036", "mira-secret-1036"));
    }

    /** Delete account's tap: the password question that it shows, with the password typed into its field. */
    private static View askToDelete(AppLauncher launcher, Activity profile, String password) throws Exception {
        Job4LoginPhonePasswordTest.click(profile, R.id.button_delete_account, launcher);
        View question = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) question.findViewById(R.id.text_password)).setText(password);
        return question;
    }
}
