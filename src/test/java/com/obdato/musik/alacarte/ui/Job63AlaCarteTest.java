/*
 * Opens the store tab and drives the WebView's JavaScript bridge through Robolectric's shadow, as
 * the store's page would. getToken must end with the WebView loading a returnToken URL whose hex
 * token the stub backend accepts for the signed-in user. getAppVersion is answered the same way,
 * and the WebViewClient keeps store links inside the page but hands other sites out. openDeeplink
 * shows the linked album. A second test passes the client a failed image request and checks that
 * the page is not reloaded.
 */
package com.obdato.musik.alacarte.ui;

import static com.obdato.musik.start.UserSteps.click;
import static com.obdato.musik.ui.payment.PaySteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.payment.PaySteps;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubBackend;

/**
 * Job 63, à la carte, its store: the bottom menu's store tab opens the store's page in a WebView with
 * the app's JavaScript bridge ("Android"). The test drives the bridge as the page does: getToken has the app renew
 * its access token at the backend and hand it to the page (returnToken), a token that the backend takes for the
 * user; openDeeplink opens the album that the page links to.
 */
@RunWith(RobolectricTestRunner.class)
public class Job63AlaCarteTest {

    /**
     * Group 1 captures the token, which must be lowercase hex, and matches() requires the whole
     * URL; for example, javascript:returnToken('3fa9') yields "3fa9".
     */
    private static final Pattern RETURN_TOKEN = Pattern.compile("javascript:returnToken\\('([0-9a-f]+)'\\)");

    /**
     * Returns null while a different fragment is on top.
     */
    private static AlacarteFragment store(MainActivity main) {
        Fragment fragment = main.getCurrentFragment(R.id.main_container);
        return fragment instanceof AlacarteFragment ? (AlacarteFragment) fragment : null;
    }

    private static WebView web(MainActivity main) {
        // Returns null until both the store fragment and its view exist, so waitFor can poll it
        // without a null pointer.
        return store(main) == null || store(main).getView() == null ? null : store(main).getView().findViewById(R.id.web_view);
    }

    /** Fajar, signed in, starts the app and opens the store from the bottom menu; its page has loaded. */
    private static AppLauncher storeOpenedAsFajar() throws Exception {
        StubBackend.start();
        UserSteps.signedInAs("{\"userId\":4080,\"msisdn\":\"6281200004080\",\"email\":\"fajar@example.com\",\"nickname\":\"Fajar\","
                + "\"isGuestUserYN\":\"N\",\"status\":\"A\"}", "fajar-secret-4080");
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        MainActivity main = PaySteps.home(launcher);
        click(main.bottomNavigationMenu, R.id.layout_alacarte);
        // Waits until the last URL the WebView loaded is the store's page in Indonesian.
        waitFor(launcher, "the store's page loads", () -> web(main) != null
                && "https://alacarte.langitmusik.co.id/store?lang=id".equals(shadowOf(web(main)).getLastLoadedUrl()));
        return launcher;
    }

    @Test
    public void thePageGetsTheUsersTokenAndOpensAnAlbum() throws Exception {
        AppLauncher launcher = storeOpenedAsFajar();
        MainActivity main = (MainActivity) launcher.top();
        // This is the bridge object the app registered on the WebView under the name "Android".
        AlacarteFragment.JsBridge bridge = (AlacarteFragment.JsBridge) shadowOf(web(main)).getJavascriptInterface("Android");

        bridge.getToken();
        // The token arrives asynchronously; String.valueOf turns a missing URL into "null", which
        // does not match, so polling continues.
        waitFor(launcher, "the page gets a token", () -> RETURN_TOKEN.matcher(String.valueOf(shadowOf(web(main)).getLastLoadedUrl())).matches());
        // A new matcher is needed because matches() must succeed on it before group() can be read.
        Matcher token = RETURN_TOKEN.matcher(shadowOf(web(main)).getLastLoadedUrl());
        assertTrue(token.matches());
        HttpURLConnection account = (HttpURLConnection) new URL("https://api.music-app.example/v2/services/lmradio/api/user/account")
                .openConnection();
        account.setRequestProperty("Authorization", "Bearer " + token.group(1));
        // A 200 answer with userId 4080 shows the returned token belongs to the signed-in user.
        assertEquals(200, account.getResponseCode());
        try (InputStream in = account.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"userId\":4080"));
        }

        bridge.getAppVersion();
        waitFor(launcher, "the page gets the app's version",
                () -> "javascript:returnAppVersion('5.18.0-578')".equals(shadowOf(web(main)).getLastLoadedUrl()));
        WebViewClient client = shadowOf(web(main)).getWebViewClient();
        // A false return means the WebView loads the URL itself; true means the app takes the URL
        // away from the page.
        assertFalse("the store's own link opens in the page", client.shouldOverrideUrlLoading(web(main), "https://alacarte.langitmusik.co.id/store/album"));
        assertTrue("another site's link leaves the page", client.shouldOverrideUrlLoading(web(main), "https://www.service.example/"));

        // Album 301 is the album titled "Handmade", which must appear on screen.
        bridge.openDeeplink("langitmusik://album/301");
        waitFor(launcher, "the linked album opens", () -> AppLauncher.visibleTexts(main).contains("Handmade"));
        AppLauncher.idle(500);
    }

    @Test
    public void anImageThatFailsLeavesThePageAsItIs() throws Exception {
        AppLauncher launcher = storeOpenedAsFajar();
        MainActivity main = (MainActivity) launcher.top();
        // Only getUrl returns a value; every other method answers false, so isForMainFrame is
        // false and the error belongs to a subresource, not the page.
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(), new Class<?>[] {WebResourceRequest.class},
                (proxy, method, args) -> "getUrl".equals(method.getName()) ? Uri.parse("https://alacarte.langitmusik.co.id/img/cover.png") : false);
        WebResourceError notFound = new WebResourceError() {
            @Override public int getErrorCode() { return WebViewClient.ERROR_FILE_NOT_FOUND; }
            @Override public CharSequence getDescription() { return "not found"; }
        };

        // Calls the client's error callback directly, as the WebView would for the failed image.
        shadowOf(web(main)).getWebViewClient().onReceivedError(web(main), image, notFound);
        AppLauncher.idle(1000);
        // Counts the reload() calls made on the WebView; the failed image must not cause any.
        assertEquals("the page is not reloaded", 0, shadowOf(web(main)).getReloadInvocations());
    }
}
