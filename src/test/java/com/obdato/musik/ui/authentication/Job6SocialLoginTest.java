package com.obdato.musik.ui.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.CancellationSignal;
import android.view.View;

import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.CreateCredentialRequest;
import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.PrepareGetCredentialResponse;
import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.fragment.app.FragmentActivity;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.facebook.login.LoginManager;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.OAuthProvider;
import com.lorvidor.langitmusik.R;
import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.start.Waits;
import com.obdato.musik.ui.authentication.entrypoint.EntryPointActivity;
import com.obdato.musik.ui.authentication.personalization.PersonalizationFragment;
import com.obdato.musik.ui.profile.Job12EditProfileTest;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubBackend;
import unnamed.PreferenceManager;

/**
 * Job 6, social login: a guest opens the login screen and signs in with Apple, Facebook or Google. The
 * providers' sign-in is not rebuilt: the test hands the Firebase stand-in what it would give (the user and the
 * provider's token), Facebook's login its result as the SDK's FacebookActivity returns it, and Google's the
 * credential that Credential Manager answers with. The app registers the token at the backend (users/firebase),
 * which links the provider's user to an account; the app takes a token for it, is signed in as that account and
 * goes on to the personalization of a new user; skipped, the theme that the user picks is set with a fresh token,
 * which the app asks with the provider's token, and the user stays signed in; the account's settings show the provider
 * linked, and link and unlink a second one (users/firebase/link).
 */
@RunWith(RobolectricTestRunner.class)
public class Job6SocialLoginTest {

    static String idToken(String issuer, String subject, String email) {
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        String claims = "{\"iss\":\"" + issuer + "\",\"aud\":\"app\",\"sub\":\"" + subject + "\",\"email\":\""
                + email + "\",\"exp\":" + (System.currentTimeMillis() / 1000 + 600) + "}";
        return base64.encodeToString("{\"alg\":\"RS256\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".signature";
    }

    /** What Firebase's sign-in gives: the signed-in user and the provider's credential. */
    static AuthResult firebaseSignIn(String subject, String email, AuthCredential credential) {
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
        return new AuthResult() {
            public FirebaseUser getUser() {
                return user;
            }

            public AuthCredential getCredential() {
                return credential;
            }
        };
    }

    /** What Firebase's Apple sign-in gives: the signed-in user and Apple's credential with its ID token. */
    static AuthResult appleSignIn(String subject, String email) {
        return firebaseSignIn(subject, email, OAuthProvider.newCredentialBuilder("apple.com")
                .setIdToken(idToken("https://appleid.apple.com", subject, email)).build());
    }

    /**
     * Facebook's login as the SDK returns it: the app started FacebookActivity with the SDK's request; the activity
     * finishes with the SDK's result for it, the user's access token with the permissions asked for.
     */
    static void facebookLogsIn(FragmentActivity auth, String token, String facebookId) {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("the SDK's login screen", FacebookActivity.class.getName(), started.getComponent().getClassName());
        LoginClient.Request request = started.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        AccessToken accessToken = new AccessToken(token, FacebookSdk.getApplicationId(), facebookId, request.getPermissions(),
                null, null, AccessTokenSource.WEB_VIEW, null, null, null);
        shadowOf(auth).receiveResult(started, Activity.RESULT_OK,
                new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, accessToken)));
    }

    /** Credential Manager with Google's provider: a request for a credential gets the user's Google ID token. */
    static CredentialManager googleAnswers(GoogleIdTokenCredential credential) {
        return new CredentialManager() {
            public void getCredentialAsync(Context context, GetCredentialRequest request, CancellationSignal signal,
                    Executor executor, CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
                executor.execute(() -> callback.onResult(new GetCredentialResponse(credential)));
            }

            public void getCredentialAsync(Context context, PrepareGetCredentialResponse.PendingGetCredentialHandle handle,
                    CancellationSignal signal, Executor executor,
                    CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
                throw new UnsupportedOperationException();
            }

            public void prepareGetCredentialAsync(GetCredentialRequest request, CancellationSignal signal, Executor executor,
                    CredentialManagerCallback<PrepareGetCredentialResponse, GetCredentialException> callback) {
                throw new UnsupportedOperationException();
            }

            public void createCredentialAsync(Context context, CreateCredentialRequest request, CancellationSignal signal,
                    Executor executor, CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> callback) {
                throw new UnsupportedOperationException();
            }

            public void clearCredentialStateAsync(ClearCredentialStateRequest request, CancellationSignal signal,
                    Executor executor, CredentialManagerCallback<Void, ClearCredentialException> callback) {
                throw new UnsupportedOperationException();
            }

            public PendingIntent createSettingsPendingIntent() {
                throw new UnsupportedOperationException();
            }
        };
    }

    private AppLauncher launcher;
    private int guest;
    private String guestToken;

    /** A guest starts the app and opens the login screen. */
    private FragmentActivity loginScreen() throws Exception {
        StubBackend.start();
        launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        Activity main = launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        guest = LMApplication.getInstance().getUserId();
        guestToken = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
        FragmentActivity auth = (FragmentActivity) launcher.run(new Intent(main, AuthenticationActivity.class), 2000, 20000);
        Waits.until(launcher, "the login screen", () -> UserSteps.shown(auth, R.id.button_apple) != null);
        return auth;
    }

    /** Signed in as the backend's account of this email through the provider, with the backend's token for it. */
    private void signedInThrough(FragmentActivity auth, String provider, String email) throws Exception {
        Waits.until(launcher, "the personalization of a new user",
                () -> auth.getSupportFragmentManager().findFragmentByTag(PersonalizationFragment.TAG) != null);
        assertTrue(PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, false));
        assertFalse(PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_GUEST_LOGGED_IN, true));
        assertNotEquals("signed in as the " + provider + " user's own account", guest, LMApplication.getInstance().getUserId());
        assertEquals(LMApplication.getInstance().getUserId(), UserOffline.getCurrentUser().userId);
        assertEquals(email, UserOffline.getCurrentUser().email);
        assertEquals(provider, PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.FIREBASE_PROVIDER, ""));
        assertNotEquals("the backend's token for the account", guestToken,
                PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, ""));

        // the user skips the quiz and picks the app's theme, which the backend stores with a fresh token
        int user = LMApplication.getInstance().getUserId();
        UserSteps.click(auth, R.id.text_view_skip);
        Waits.until(launcher, "the theme's choice", Waits.inFront(launcher, EntryPointActivity.class.getName()));
        UserSteps.click(launcher.top(), R.id.layout_lm_reguler);
        Waits.until(launcher, "the theme is set and the sign-in done", auth::isFinishing);
        assertFalse(PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_GUEST_LOGGED_IN, true));
        assertEquals("still signed in", user, LMApplication.getInstance().getUserId());
        FirebaseAuth.getInstance().signOut();
        AppLauncher.idle(500);
    }

    /** The app at night (its Theme setting, which its start applies): the Apple button stands apart from the black screen. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the screen is drawn into pixels
    public void anAppleSignInMakesANewAccountAndSignsIn() throws Exception {
        LMApplication.applyWindowTheme(null, true);
        FragmentActivity auth = loginScreen();
        standsOut(auth, UserSteps.shown(auth, R.id.button_apple), "the Apple button at night");
        FirebaseAuth.getInstance().signInNextWith(appleSignIn("001234.apple6011", "wulan.apple@example.com"));
        UserSteps.click(auth, R.id.button_apple);
        signedInThrough(auth, "apple", "wulan.apple@example.com");
    }

    /** A Facebook user whose token the backend does not know is refused; the seed's Facebook user is the account of its email. */
    @Test
    public void aFacebookSignInSignsInTheAccountOfItsEmail() throws Exception {
        FragmentActivity auth = loginScreen();
        FirebaseAuth.getInstance().signInNextWith(firebaseSignIn("105550009999", "tamu.fb@example.com",
                FacebookAuthProvider.getCredential("EAAGfbUnknown")));
        UserSteps.click(auth, R.id.button_facebook);
        facebookLogsIn(auth, "EAAGfbUnknown", "105550009999");
        String refused = auth.getString(R.string.error_with_titik_dua) + "Invalid sign-in token";
        Waits.until(launcher, "the backend's refusal", () -> refused.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("still the guest", guest, LMApplication.getInstance().getUserId());
        assertEquals("", PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.FIREBASE_PROVIDER, ""));

        FirebaseAuth.getInstance().signInNextWith(firebaseSignIn("105550001034", "gita@example.com",
                FacebookAuthProvider.getCredential("EAAGfbGita1034")));
        UserSteps.click(auth, R.id.button_facebook);
        facebookLogsIn(auth, "EAAGfbGita1034", "105550001034");
        signedInThrough(auth, "facebook", "gita@example.com");
        assertEquals("the seed's account of the Facebook user's email", 1034, LMApplication.getInstance().getUserId());
        LoginManager.getInstance().logOut();

        // her account's settings show Facebook linked, with the email it signed in with
        Waits.until(launcher, "the home screen", Waits.inFront(launcher, "com.obdato.musik.ui.MainActivity"));
        Activity main = launcher.top();
        UserSteps.click(main, R.id.layout_radio_freemium);
        Waits.until(launcher, "the live tab", () -> UserSteps.shown(main, R.id.image_view_profile) != null);
        UserSteps.click(main, R.id.image_view_profile);
        Waits.until(launcher, "the profile", Waits.inFront(launcher, "com.obdato.musik.ui.profile.ProfileActivity"));
        Activity profile = launcher.top();
        UserSteps.click(profile, R.id.header_btn_right2);
        Waits.until(launcher, "the settings", () -> UserSteps.shown(profile, R.id.view_account) != null);
        UserSteps.click(profile, R.id.view_account);
        Waits.until(launcher, "the account screen", () -> UserSteps.shown(profile, R.id.layout_connected_account) != null);
        UserSteps.click(profile, R.id.layout_connected_account);
        Waits.until(launcher, "Facebook shows linked", () -> UserSteps.shown(profile, R.id.button_facebook_new) != null
                && "gita@example.com".equals(((android.widget.TextView) UserSteps.shown(profile, R.id.button_facebook_new)).getText().toString()));
        assertEquals("no connect offered for a linked provider", null, UserSteps.shown(profile, R.id.button_connect_to_facebook));

        // she links Apple as a second provider (through Apple's sign-in), and unlinks it: the rows follow the backend's accounts
        FirebaseAuth.getInstance().signInNextWith(appleSignIn("001234.apple1034", "gita.apple@example.com"));
        UserSteps.click(profile, R.id.button_apple_new);
        Waits.until(launcher, "Apple shows linked", () -> "gita.apple@example.com".equals(appleRow(profile)));
        UserSteps.click(profile, R.id.button_apple_new);
        Waits.until(launcher, "Apple shows unlinked", () -> "Apple: not linked".equals(appleRow(profile)));
        assertEquals("gita@example.com", ((android.widget.TextView) UserSteps.shown(profile, R.id.button_facebook_new)).getText().toString());
    }

    /**
     * The image of the view (in its middle) stands apart from the screen's ground beside it (at its start) as the screen
     * draws them: at least the 3:1 that a control's parts need.
     */
    public static void standsOut(Activity activity, View view, String what) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Bitmap screen = Job12EditProfileTest.drawn(activity.getWindow().getDecorView());
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int ground = screen.getPixel(at[0] + 1, at[1] + view.getHeight() / 2);
        int image = screen.getPixel(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
        double contrast = Job12EditProfileTest.contrast(image, ground);
        assertTrue(what + ": #" + Integer.toHexString(image) + " on #" + Integer.toHexString(ground) + ", "
                + String.format("%.1f", contrast) + ":1", contrast >= 3);
    }

    private static String appleRow(Activity profile) {
        return ((android.widget.TextView) UserSteps.shown(profile, R.id.button_apple_new)).getText().toString();
    }

    @Test
    public void aGoogleSignInMakesANewAccountAndSignsIn() throws Exception {
        FragmentActivity auth = loginScreen();
        String idToken = idToken("https://accounts.google.com", "110220330440", "bima.google@example.com");
        FirebaseAuth.getInstance().signInNextWith(firebaseSignIn("110220330440", "bima.google@example.com",
                GoogleAuthProvider.getCredential(idToken, null)));
        LoginSosmedFragment login = (LoginSosmedFragment) auth.getSupportFragmentManager().findFragmentByTag(LoginSosmedFragment.TAG);
        login.credentialManager = googleAnswers(new GoogleIdTokenCredential.Builder().setId("bima.google@example.com")
                .setIdToken(idToken).build());
        UserSteps.click(auth, R.id.button_google);
        signedInThrough(auth, "google", "bima.google@example.com");
    }
}
