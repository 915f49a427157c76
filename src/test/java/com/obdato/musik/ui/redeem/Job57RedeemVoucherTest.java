package com.obdato.musik.ui.redeem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorvidor.langitmusik.R;
import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.User;
import com.obdato.musik.start.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubBackend;
import unnamed.PreferenceManager;

/**
 * Job 57, redeem voucher (JOBS.md §5): a signed-in user opens the profile from the Live tab, taps Redeem,
 * enters a code and submits it; the backend checks the code. An unknown code is refused on the screen and
 * grants nothing; the seed's voucher opens the result screen, and back home the user is premium
 * (ServiceConfigHelper applies the service that the voucher gave).
 */
@RunWith(RobolectricTestRunner.class)
public class Job57RedeemVoucherTest {

    @Test
    public void anUnknownCodeIsRefusedAndTheSeedVoucherMakesTheUserPremium() throws Exception {
        StubBackend.start();
        signedInAs("{\"userId\":1001,\"msisdn\":\"6281200000001\",\"email\":\"rina@example.com\",\"nickname\":\"Rina\","
                + "\"isGuestUserYN\":\"N\",\"status\":\"A\"}", "rina-secret-1");
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        Activity main = launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        assertEquals("com.obdato.musik.ui.MainActivity", main.getClass().getName());
        assertFalse(UserOffline.isPremiumNotExpired());

        click(main, R.id.layout_radio_freemium);
        launcher.settle(3000, 20000);
        click(main, R.id.image_view_profile);
        Activity profile = launcher.settle(3000, 30000);
        assertEquals("com.obdato.musik.ui.profile.ProfileActivity", profile.getClass().getName());
        click(profile, R.id.viewRedeem);
        launcher.settle(2000, 10000);

        submit(profile, "NOSUCHCODE");
        launcher.settle(3000, 20000);
        TextView invalid = (TextView) shown(profile.getWindow().getDecorView(), R.id.textVoucherInvalid);
        assertTrue(AppLauncher.visibleTexts(profile).toString(), invalid != null);
        assertEquals("Kode voucher tidak valid", invalid.getText().toString());

        submit(profile, "LMVOUCHER30");
        launcher.settle(3000, 20000);
        assertTrue(AppLauncher.visibleTexts(profile).toString(), shown(profile.getWindow().getDecorView(), R.id.button_back_home) != null);
        click(profile, R.id.button_back_home);
        Activity back = launcher.settle(5000, 60000);
        assertEquals("com.obdato.musik.ui.MainActivity", back.getClass().getName());
        assertTrue("the voucher's service made the user premium", UserOffline.isPremiumNotExpired());
    }

    /** What an earlier sign-in left: the user's profile, id and password, and the signed-in flag. */
    private static void signedInAs(String userJson, String password) throws Exception {
        User user = new Gson().fromJson(userJson, User.class);
        UserOffline.saveUserProfile(user, null);
        String webPassword = java.util.HexFormat.of().formatHex(java.security.MessageDigest.getInstance("SHA-256")
                .digest(password.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        LMApplication.getInstance().saveUserWithAuth(user.getUserId(), user.getMsisdn(), webPassword, null);
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, true);
    }

    private static void submit(Activity activity, String code) {
        ((EditText) shown(activity.getWindow().getDecorView(), R.id.redeem_code_ed_code)).setText(code);
        click(activity, R.id.button_submit_voucher);
    }

    private static void click(Activity activity, int id) {
        View view = shown(activity.getWindow().getDecorView(), id);
        assertTrue(activity.getResources().getResourceEntryName(id) + " is shown", view != null);
        view.performClick();
    }

    /** The view with this id that the screen shows (a covered screen may hold one too). */
    private static View shown(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = shown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
