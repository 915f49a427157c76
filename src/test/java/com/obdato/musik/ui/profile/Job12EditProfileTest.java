package com.obdato.musik.ui.profile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.ui.authentication.Job4LoginPhonePasswordTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 12, edit profile (JOBS.md §5): a signed-in user opens the profile, settings, account, changes the
 * name and saves; the backend takes the new name and the app keeps it for the user.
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
}
