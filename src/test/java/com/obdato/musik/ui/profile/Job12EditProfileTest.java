package com.obdato.musik.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.setting.account.Job12LegacyChangePasswordTest;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.start.Waits;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.authentication.Job4LoginPhonePasswordTest;
import com.obdato.musik.ui.musicplayer.Job33LyricsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.PreferenceManager;

/**
 * Job 12, edit profile: a signed-in user opens the profile, settings, account, changes the
 * name and saves; the backend takes the new name and the app keeps it for the user. Delete account there asks for
 * the password: a wrong one is refused, the right one removes the account at the backend and signs the user out.
 * The home reminds a user whose profile has no picture to complete it, and its Account setting opens the account.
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

    /** The profile's picture offers Remove photo, and a tap on it is taken: the choice closes. */
    @Test
    public void removePhotoClosesTheChoice() throws Exception {
        AppLauncher launcher = Job4LoginPhonePasswordTest.logIn("081200000001", "rina-secret-1");
        Job4LoginPhonePasswordTest.click(launcher.top(), R.id.text_view_skip, launcher);
        Activity profile = launcher.run(new Intent(launcher.top(), ProfileActivity.class), 2000, 20000);
        Job4LoginPhonePasswordTest.click(profile, R.id.account_profile_iv_avatar, launcher);
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue("the picture's choice shows", choice != null && choice.isShowing());
        UserSteps.click(choice.getWindow().getDecorView(), R.id.dialog_btn_remove_photo);
        launcher.settle(1500, 15000);
        assertFalse("Remove photo closes the choice", choice.isShowing());
    }

    /**
     * Budi has no profile picture: once he has tapped the home's tour away and switched the app to its night theme, the
     * home reminds him to complete his profile, its words on its panel (drawn: the panel's pixels differ from the dimmed
     * home), the words of its Account setting button read on the button's ground as by day (white on #703094, 8:1; at
     * least the 4.5:1 that text needs); a finger on it opens his account.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the screen is drawn into pixels
    public void theProfileReminderShowsOnItsPanelAndOpensTheAccount() throws Exception {
        AppLauncher launcher = homeAfterLogIn("081200000002", "budi-secret-2");
        Activity day = launcher.top();
        Job33LyricsTest.tapCoachmarksAway(day);
        // the app's Theme switch: Android recreates MainActivity at night
        LMApplication.applyWindowTheme(day, true);
        Activity main = Waits.recreatedAtNight(launcher, day, MainActivity.class);
        Waits.until(launcher, "the profile reminder", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.text_view_remind_me_later) != null);
        Dialog reminder = ShadowDialog.getLatestDialog();
        assertOnPanel(main, reminder, R.id.image_view_close, R.id.text_view_remind_me_later);
        View button = reminder.findViewById(R.id.button_account_setting);
        Bitmap drawn = drawn(button);
        assertReadsOn("Account setting at night", drawn, button, new int[2], drawn.getPixel(2, drawn.getHeight() / 2));

        Job33LyricsTest.touchOnScreen(button);
        Waits.until(launcher, "his account", () -> launcher.top() instanceof ProfileActivity && UserSteps.shown(launcher.top(), R.id.text_first_name) != null);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the question is drawn into pixels
    public void deleteAccountTakesThePasswordAndSignsOut() throws Exception {
        AppLauncher launcher = homeAfterLogIn("081200001036", "mira-secret-1036");
        Activity profile = Job14SettingsLogOutTest.settings(launcher);
        Job4LoginPhonePasswordTest.click(profile, R.id.view_account, launcher);

        // the question asks for the password in words, on its panel, and its field hides what is typed
        View question = askToDelete(launcher, profile, "mira-wrong-1036");
        EditText field = question.findViewById(R.id.text_password);
        assertTrue("the question's words: " + UserSteps.texts(question), UserSteps.texts(question).contains("Enter your password"));
        assertOnPanel(profile, ShadowDialog.getLatestDialog(), R.id.text_description);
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

    /** The user logs in with his phone and password, skips the artists' quiz and picks the regular theme: the home. */
    private static AppLauncher homeAfterLogIn(String phone, String password) throws Exception {
        AppLauncher launcher = Job4LoginPhonePasswordTest.logIn(phone, password);
        Job4LoginPhonePasswordTest.click(launcher.top(), R.id.text_view_skip, launcher);
        Waits.until(launcher, "the theme's choice", () -> UserSteps.shown(launcher.top(), R.id.layout_lm_reguler) != null);
        UserSteps.click(launcher.top(), R.id.layout_lm_reguler);
        Waits.until(launcher, "the home screen", Waits.inFront(launcher, MainActivity.class.getName()));
        return launcher;
    }

    /**
     * The dialog's words stand on its panel. The screen is drawn as the user sees it: the screen under the dialog dimmed by
     * the window's dim, the dialog's window in its middle (its gravity; the host lays it out at 0, 0). The ground at the
     * end of each word's view (the words stand at its start, an icon in its middle) differs from the dimmed screen there,
     * and the word shows on it.
     */
    public static void assertOnPanel(Activity activity, Dialog dialog, int... words) {
        View screen = activity.getWindow().getDecorView(), window = dialog.getWindow().getDecorView();
        Bitmap dimmed = drawn(screen);
        new Canvas(dimmed).drawColor(Color.argb(Math.round(dialog.getWindow().getAttributes().dimAmount * 255), 0, 0, 0));
        Bitmap shown = dimmed.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(shown);
        int left = (screen.getWidth() - window.getWidth()) / 2, top = (screen.getHeight() - window.getHeight()) / 2;
        canvas.translate(left, top);
        window.draw(canvas);
        for (int id : words) {
            View word = window.findViewById(id);
            int[] at = new int[2];
            word.getLocationInWindow(at);
            at[0] += left;
            at[1] += top;
            int x = at[0] + word.getWidth() - 2, y = at[1] + word.getHeight() / 2;
            String name = activity.getResources().getResourceEntryName(id);
            assertNotEquals(name + ": the ground beside it is the dimmed screen's, #" + Integer.toHexString(shown.getPixel(x, y)),
                    dimmed.getPixel(x, y), shown.getPixel(x, y));
            assertShowsOn(name, shown, word, at, shown.getPixel(x, y));
        }
    }

    /** The view, drawn by itself into a bitmap of its size. */
    public static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Some pixel of the view, where it stands on the drawn screen (at), differs from the ground. */
    public static void assertShowsOn(String what, Bitmap screen, View view, int[] at, int ground) {
        for (int x = Math.max(at[0], 0); x < Math.min(at[0] + view.getWidth(), screen.getWidth()); x++) {
            for (int y = Math.max(at[1], 0); y < Math.min(at[1] + view.getHeight(), screen.getHeight()); y++) {
                if (screen.getPixel(x, y) != ground) return;
            }
        }
        throw new AssertionError(what + " is drawn in its ground's colour, #" + Integer.toHexString(ground));
    }

    /**
     * The view's words, where it stands on the drawn screen (at), read on the ground: their colour, the opaque pixel there
     * farthest from the ground, stands at least 4.5:1 from it.
     */
    public static void assertReadsOn(String what, Bitmap screen, View view, int[] at, int ground) {
        int words = ground;
        for (int x = Math.max(at[0], 0); x < Math.min(at[0] + view.getWidth(), screen.getWidth()); x++) {
            for (int y = Math.max(at[1], 0); y < Math.min(at[1] + view.getHeight(), screen.getHeight()); y++) {
                int pixel = screen.getPixel(x, y);
                if (Color.alpha(pixel) == 255 && contrast(pixel, ground) > contrast(words, ground)) words = pixel;
            }
        }
        assertTrue(what + ": #" + Integer.toHexString(words) + " on #" + Integer.toHexString(ground) + ", "
                + String.format("%.1f", contrast(words, ground)) + ":1", contrast(words, ground) >= 4.5);
    }

    /** The contrast ratio of two colours (WCAG's: 1 for the same colour to 21 for black and white). */
    public static double contrast(int one, int other) {
        double a = luminance(one), b = luminance(other);
        return (Math.max(a, b) + 0.05) / (Math.min(a, b) + 0.05);
    }

    private static double luminance(int colour) {
        double[] parts = {Color.red(colour) / 255.0, Color.green(colour) / 255.0, Color.blue(colour) / 255.0};
        for (int i = 0; i < 3; i++) {
            parts[i] = parts[i] <= 0.03928 ? parts[i] / 12.92 : Math.pow((parts[i] + 0.055) / 1.055, 2.4);
        }
        return 0.2126 * parts[0] + 0.7152 * parts[1] + 0.0722 * parts[2];
    }

    /** Delete account's tap: the password question that it shows, with the password typed into its field. */
    private static View askToDelete(AppLauncher launcher, Activity profile, String password) throws Exception {
        Job4LoginPhonePasswordTest.click(profile, R.id.button_delete_account, launcher);
        View question = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) question.findViewById(R.id.text_password)).setText(password);
        return question;
    }
}
