package com.obdato.musik.function.setting.account;

import static com.obdato.musik.start.UserSteps.click;
import static com.obdato.musik.start.UserSteps.shown;
import static com.obdato.musik.start.UserSteps.texts;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.authentication.Job11LegacySignInTest;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.Waits;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubBackend;

/**
 * Job 13, link Facebook/Twitter: on the legacy home a signed-in user (the seed's Laras) opens the
 * menu's account screen and links Twitter. Twitter's sign-in is not rebuilt: the test hands the stand-in the account
 * it would give. The link screen shows the Twitter name; Link stores it at the backend (users/{id}/social/twitter)
 * and the account screen shows the account linked; the linked row opens the step again, whose button unlinks. After a
 * fresh start, the account screen shows the link that the backend holds (users/{id}/social), and Link once the backend
 * has dropped it; a Facebook link's step leaves by its back arrow to Account.
 */
@RunWith(RobolectricTestRunner.class)
public class Job13LinkFacebookTwitterTest {

    static String text(Activity activity, int id) {
        TextView view = (TextView) shown(activity, id);
        return view == null ? null : view.getText().toString();
    }

    /** What the Twitter step's tappable button shows, or null while the step is not shown. */
    static List<String> button(Activity activity) {
        View done = shown(activity, R.id.account_twitter_rl_done);
        return done == null ? null : texts(done);
    }

    static HttpURLConnection socialLink(int userId, String network, String query, String method) throws Exception {
        HttpURLConnection link = (HttpURLConnection) new URL("https://mapi.service.example/mapi/users/" + userId + "/social/" + network
                + query).openConnection();
        link.setRequestMethod(method);
        return link;
    }

    @Test
    public void aTwitterAccountIsLinkedAtTheBackend() throws Exception {
        AppLauncher launcher = Job11LegacySignInTest.signInToHome("081200006011", "laras-secret-6011");
        Activity home = launcher.top();
        Job11LegacySignInTest.openMenuRow(launcher, home, R.id.menu_account);
        Waits.until(launcher, "the account screen", () -> shown(home, R.id.setting_btn_link_tw) != null);

        TwitterAuthClient.signInNextWith(new TwitterSession(7011L, "laras_tw"), "laras.tw@example.com");
        click(home, R.id.setting_btn_link_tw);
        Waits.until(launcher, "the link screen", () -> List.of("Link").equals(button(home)));
        assertEquals("laras_tw", text(home, R.id.account_twitter_edt_first_name));
        click(home, R.id.account_twitter_rl_done);

        Waits.until(launcher, "the account linked", () -> "laras_tw".equals(text(home, R.id.account_tv_twitter)));
        assertEquals(7011L, UserOffline.getCurrentUser().twitterId);
        assertEquals(null, shown(home, R.id.setting_btn_link_tw));

        click(home, R.id.setting_account_rl_login_option_tw);
        Waits.until(launcher, "the unlink step", () -> List.of("Unlink").equals(button(home)));
        click(home, R.id.account_twitter_rl_done);
        Waits.until(launcher, "the account unlinked", () -> shown(home, R.id.setting_btn_link_tw) != null);
        assertEquals(null, shown(home, R.id.account_tv_twitter));
        TwitterAuthClient.signInNextWith(new TwitterSession(7011L, "laras_tw"), "laras.tw@example.com");
        click(home, R.id.setting_btn_link_tw);
        Waits.until(launcher, "the link step again", () -> List.of("Link").equals(button(home)));
    }

    @Test
    public void aFreshStartShowsTheTwitterLinkThatTheBackendHolds() throws Exception {
        // Fikri linked Twitter in the older Account before: the link that it sent, at the backend
        StubBackend.start();
        assertEquals(200, socialLink(6012, "twitter", "?validationId=7012&userName=fikri_tw", "POST").getResponseCode());
        assertEquals(200, socialLink(6012, "facebook", "?validationId=8012&userName=fikri_fb", "POST").getResponseCode());
        // this test's app starts as a new process, its own data empty
        AppLauncher launcher = Job11LegacySignInTest.signInToHome("081200006012", "fikri-secret-6012");
        Activity home = launcher.top();
        Job11LegacySignInTest.openMenuRow(launcher, home, R.id.menu_account);
        Waits.until(launcher, "the account shows the link", () -> "fikri_tw".equals(text(home, R.id.account_tv_twitter)));
        assertEquals(null, shown(home, R.id.setting_btn_link_tw));
        // the Facebook link's step, left by its back arrow, returns to Account
        Waits.until(launcher, "the Facebook link", () -> "fikri_fb".equals(text(home, R.id.account_tv_facebook)));
        click(home, R.id.setting_account_rl_login_option_fb);
        Waits.until(launcher, "the Facebook step", () -> shown(home, R.id.account_facebook_rl_done) != null);
        click((View) shown(home, R.id.account_facebook_rl_done).getParent(), R.id.header_btn_left);
        Waits.until(launcher, "Account again", () -> shown(home, R.id.account_facebook_rl_done) == null
                && shown(home, R.id.setting_account_rl_login_option_fb) != null);

        // another phone unlinks it at the backend; the app starts again with its data, and its Account offers Link
        assertEquals(200, socialLink(6012, "twitter", "", "DELETE").getResponseCode());
        AppLauncher again = Job11LegacySignInTest.startLegacy();
        Activity next = again.top();
        Job11LegacySignInTest.openMenuRow(again, next, R.id.menu_account);
        Waits.until(again, "the account offers Link", () -> shown(next, R.id.setting_btn_link_tw) != null);
        assertEquals(null, shown(next, R.id.setting_account_rl_login_option_tw));
    }
}
