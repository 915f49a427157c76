package com.obdato.musik.ui.profile;

import static com.obdato.musik.start.UserSteps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.service.LMSubscriptionService;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.start.Waits;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubBackend;

/**
 * Job 68, premium polling: a signed-in free user opens the profile, which starts
 * LMSubscriptionService. A voucher then redeemed at the backend (the server's own payment path, as from
 * another device) gives the user a service; the service's next poll reads it and the user is premium,
 * and the poll after that stops the service.
 */
@RunWith(RobolectricTestRunner.class)
public class Job68PremiumPollingTest {

    @Test
    public void theProfileStartsThePollingThatFindsAServiceRedeemedAtTheServer() throws Exception {
        StubBackend.start();
        UserSteps.signedInAs("{\"userId\":6001,\"msisdn\":\"6281200006001\",\"email\":\"dewi.p@example.com\","
                + "\"nickname\":\"Dewi\",\"isGuestUserYN\":\"N\",\"status\":\"A\"}", "dewi-secret-4");
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        Waits.until(launcher, "the home screen", Waits.inFront(launcher, "com.obdato.musik.ui.MainActivity"));
        Activity main = launcher.top();
        assertFalse(UserOffline.isPremiumNotExpired());

        click(main, R.id.layout_radio_freemium);
        Waits.until(launcher, "the live tab", () -> UserSteps.shown(main, R.id.image_view_profile) != null);
        click(main, R.id.image_view_profile);
        Waits.until(launcher, "the profile", Waits.inFront(launcher, "com.obdato.musik.ui.profile.ProfileActivity"));

        // Android creates the service that the profile started and hands it the start command.
        ServiceController<?>[] service = {null};
        Waits.until(launcher, "the profile starts LMSubscriptionService",
                () -> (service[0] = AppLauncher.startedService(LMSubscriptionService.class)) != null);

        redeemAtServer(6001, "6281200006001", "LMVOUCHER14");
        waitFor(UserOffline::isPremiumNotExpired, 60);
        assertEquals("PREMIUM", UserOffline.getCurrentUser().subscriptionType);
        waitFor(() -> shadowOf(service[0].get()).isStoppedBySelf(), 40);
        // as the system does with a service that stopped itself: its timer ends
        service[0].destroy();
    }

    /** APPLY_REDEEM_CODE_RENEW at the backend, as the app on another device sends it. */
    private static void redeemAtServer(int userId, String msisdn, String code) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("https://mapi.service.example/mapi/users/" + userId
                + "/redeem/renew").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(("msisdn=" + msisdn + "&redeemCode=" + code).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode());
        http.getInputStream().close();
    }

    /** Runs the main thread until the condition holds (the poll's timer, network and database work on their own threads). */
    private static void waitFor(BooleanSupplier condition, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            assertTrue("condition within " + seconds + " s", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
