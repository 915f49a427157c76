package com.obdato.musik.ui.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.OAuthProvider;
import com.lorvidor.langitmusik.R;
import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.start.Waits;
import com.obdato.musik.ui.authentication.personalization.PersonalizationFragment;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubBackend;
import unnamed.PreferenceManager;

/**
 * Job 6, social login (JOBS.md §5): a guest opens the login screen and signs in with Apple. Apple's sign-in is not
 * rebuilt: the test hands the Firebase stand-in what it would give (the user and Apple's ID token). The app
 * registers the token at the backend (users/firebase), which makes the Apple user an account; the app takes a
 * token for it, is signed in as that account and goes on to the personalization of a new user.
 */
@RunWith(RobolectricTestRunner.class)
public class Job6SocialLoginTest {

    static String appleIdToken(String subject, String email) {
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        String claims = "{\"iss\":\"https://appleid.apple.com\",\"aud\":\"app\",\"sub\":\"" + subject + "\",\"email\":\""
                + email + "\",\"exp\":" + (System.currentTimeMillis() / 1000 + 600) + "}";
        return base64.encodeToString("{\"alg\":\"RS256\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".signature";
    }

    /** What Firebase's Apple sign-in gives: the signed-in user and Apple's credential with its ID token. */
    static AuthResult appleSignIn(String subject, String email) {
        FirebaseUser user = new FirebaseUser() {
            public String getUid() {
                return subject;
            }

            public String getEmail() {
                return email;
            }

            public Task<AuthResult> startActivityForReauthenticateWithProvider(Activity activity, OAuthProvider provider) {
                return null;
            }
        };
        AuthCredential credential = OAuthProvider.newCredentialBuilder("apple.com").setIdToken(appleIdToken(subject, email)).build();
        return new AuthResult() {
            public FirebaseUser getUser() {
                return user;
            }

            public AuthCredential getCredential() {
                return credential;
            }
        };
    }

    @Test
    public void anAppleSignInMakesANewAccountAndSignsIn() throws Exception {
        StubBackend.start();
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        Activity main = launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        int guest = LMApplication.getInstance().getUserId();
        String guestToken = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
        FragmentActivity auth = (FragmentActivity) launcher.run(new Intent(main, AuthenticationActivity.class), 2000, 20000);
        Waits.until(launcher, "the login screen", () -> UserSteps.shown(auth, R.id.button_apple) != null);

        FirebaseAuth.getInstance().signInNextWith(appleSignIn("001234.apple6011", "wulan.apple@example.com"));
        UserSteps.click(auth, R.id.button_apple);
        Waits.until(launcher, "the personalization of a new user",
                () -> auth.getSupportFragmentManager().findFragmentByTag(PersonalizationFragment.TAG) != null);

        assertTrue(PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, false));
        assertFalse(PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_GUEST_LOGGED_IN, true));
        assertNotEquals("signed in as the Apple user's own account", guest, LMApplication.getInstance().getUserId());
        assertEquals(LMApplication.getInstance().getUserId(), UserOffline.getCurrentUser().userId);
        assertEquals("wulan.apple@example.com", UserOffline.getCurrentUser().email);
        assertEquals("apple", PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.FIREBASE_PROVIDER, ""));
        assertNotEquals("the backend's token for the account", guestToken,
                PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, ""));
        FirebaseAuth.getInstance().signOut();
        AppLauncher.idle(500);
    }
}
