package com.obdato.musik.ui.qrscan;

import static com.obdato.musik.start.UserSteps.click;
import static com.obdato.musik.start.UserSteps.shown;
import static com.obdato.musik.ui.payment.PaySteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.lorvidor.langitmusik.R;
import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.start.Waits;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.album.AlbumFragment;
import com.obdato.musik.ui.musicplayer.Job33LyricsTest;
import com.obdato.musik.ui.musicplayer.Job48ShareLyricImageTest;
import com.obdato.musik.ui.profile.Job12EditProfileTest;
import com.obdato.musik.ui.profile.ProfileActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubBackend;

/**
 * Job 62, QR scan: a signed-in user opens Scan QR from the profile; My QR's share saves the user's code
 * into the phone's pictures (MediaStore). Back on the profile, the user opens the QR screen again and turns to the scanner. The
 * camera is a device: the test hands the scanner's handler the decoded text, as the scanner library delivers it.
 * A partner code that the backend doesn't know is refused and the scanner goes on, as after a code that is no link and that
 * the backend doesn't know; the seed's partner code is validated by the backend, and the success message's OK closes the
 * scanner, back on the profile. A scanned redeem link (musicapp://redeem/<code>, as a friend's My QR writes it) opens the
 * profile's redeem screen with the code; submitted, the friend's free-premium code makes the user premium (and gives the
 * friend free days). A code that the backend knows does its action: its app link opens the album.
 */
@RunWith(RobolectricTestRunner.class)
public class Job62QrScanTest {

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.text_description) != null
                ? String.valueOf(((TextView) dialog.findViewById(R.id.text_description)).getText()) : null;
    }

    public static QRScanFragment scanner(Activity activity) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof QRScanFragment) return (QRScanFragment) fragment;
        }
        return null;
    }

    /** Joko, signed in, opens the app and his profile from the Live tab's picture. */
    private static AppLauncher profile() throws Exception {
        StubBackend.start();
        UserSteps.signedInAs("{\"userId\":4060,\"msisdn\":\"6281200004060\",\"email\":\"joko@example.com\",\"nickname\":\"Joko\","
                + "\"isGuestUserYN\":\"N\",\"status\":\"A\"}", "joko-secret-4060");
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        Activity main = launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        assertEquals("com.obdato.musik.ui.MainActivity", main.getClass().getName());
        click(main, R.id.layout_radio_freemium);
        waitFor(launcher, "the Live tab shows the profile picture", () -> shown(main, R.id.image_view_profile) != null);
        click(main, R.id.image_view_profile);
        return launcher;
    }

    /**
     * The header and the tabs stand over the pages, coloured for the page behind them: with the scanner in front, by day,
     * the "My QR code" tab's white words and the white back icon show on its dark ground; at night "Scan QR code" reads
     * on the highlight behind it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the screen is drawn into pixels
    public void theHeaderAndTheTabsShowOverTheScanner() throws Exception {
        AppLauncher launcher = profile();
        Activity qr = scanner(launcher);
        Bitmap screen = Job12EditProfileTest.drawn(qr.getWindow().getDecorView());
        View tab = shown(qr, R.id.button_my_qr), back = shown(qr, R.id.header_back);
        int[] at = new int[2];
        tab.getLocationInWindow(at);
        Job12EditProfileTest.assertReadsOn("My QR code over the scanner", screen, tab, at, screen.getPixel(at[0] + 2, at[1] + tab.getHeight() / 2));
        back.getLocationInWindow(at);
        Job12EditProfileTest.assertShowsOn("the back icon over the scanner", screen, back, at, screen.getPixel(at[0] + 1, at[1] + 1));

        click(qr, R.id.header_back);
        waitFor(launcher, "back on the profile", () -> launcher.top() instanceof ProfileActivity);
        Activity day = launcher.top();
        LMApplication.applyWindowTheme(day, true);
        Waits.recreatedAtNight(launcher, day, ProfileActivity.class);
        Activity night = scanner(launcher);
        screen = Job12EditProfileTest.drawn(night.getWindow().getDecorView());
        tab = shown(night, R.id.button_scan_qr);
        tab.getLocationInWindow(at);
        Job12EditProfileTest.assertReadsOn("Scan QR code at night", screen, tab, at, screen.getPixel(at[0] + 2, at[1] + tab.getHeight() / 2));
    }

    @Test
    public void theBackendValidatesAScannedPartnerCodeAndAScannedRedeemLinkRedeemsItsVoucher() throws Exception {
        AppLauncher launcher = profile();

        // My QR's share: Save to gallery puts the QR code into the phone's pictures
        waitFor(launcher, "the profile shows Scan QR", () -> launcher.top() instanceof ProfileActivity
                && shown(launcher.top(), R.id.viewScan) != null);
        click(launcher.top(), R.id.viewScan);
        waitFor(launcher, "My QR shows the user's code, its spinner gone", () -> launcher.top() instanceof QRScanActivity
                && shown(launcher.top(), R.id.imgBarcode) != null && shown(launcher.top(), R.id.progressBar) == null);
        click(launcher.top(), R.id.header_share);
        UserSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.linear_save_gallery));
        assertNotNull("the QR code is in the phone's pictures and reads back", lastPicture(launcher.top()));
        click(launcher.top(), R.id.header_back);

        Activity qr = scanner(launcher);
        QRScanFragment scanner = scanner(qr);

        String refused = qr.getString(R.string.error_validate_qr_code);
        scanner.handleResult(new Result("PARTNER#KOPI-0000", null, null, BarcodeFormat.QR_CODE));
        waitFor(launcher, "an unknown partner code is refused", () -> refused.equals(dialogMessage()));
        UserSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_ok));
        waitFor(launcher, "the scanner stays", () -> dialogMessage() == null && launcher.top() == qr);

        // a code that is no link goes to the backend, which knows no such code
        String unread = qr.getString(R.string.error_get_qr_code);
        scanner.handleResult(new Result("LMQR-TIDAKADA", null, null, BarcodeFormat.QR_CODE));
        waitFor(launcher, "an unknown code is not read", () -> unread.equals(dialogMessage()));
        UserSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_ok));
        waitFor(launcher, "the scanner stays", () -> dialogMessage() == null && launcher.top() == qr);

        String validated = qr.getString(R.string.success_validate_qr_code);
        scanner.handleResult(new Result("PARTNER#KOPI-4060", null, null, BarcodeFormat.QR_CODE));
        waitFor(launcher, "the seed's partner code is validated", () -> validated.equals(dialogMessage()));
        UserSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_ok));
        waitFor(launcher, "the scanner closes, back on the profile", () -> launcher.top() instanceof ProfileActivity);

        // a friend's My QR (the seed's Putri): her free-premium code, as the backend hands it to her screen, in its redeem
        // link; the app opens the redeem screen with the code
        String code = backend("users/6020/premium/free/code").getAsJsonObject().get("redeemCode").getAsString();
        scanner(scanner(launcher)).handleResult(new Result("musicapp://redeem/" + code, null, null, BarcodeFormat.QR_CODE));
        waitFor(launcher, "the redeem screen with the scanned code", () -> launcher.top() instanceof ProfileActivity
                && shown(launcher.top(), R.id.redeem_code_ed_code) != null);
        Activity profile = launcher.top();
        assertEquals(code, ((TextView) shown(profile, R.id.redeem_code_ed_code)).getText().toString());
        click(profile, R.id.button_submit_voucher);
        waitFor(launcher, "the result screen", () -> shown(profile, R.id.button_back_home) != null);
        click(profile, R.id.button_back_home);
        waitFor(launcher, "back home, the code made the user premium",
                () -> launcher.top() instanceof MainActivity && UserOffline.isPremiumNotExpired());
        assertEquals("the friend's free days too", 1, backend("users/6020/services").getAsJsonArray().size());

        // a code that the backend knows: its action, an app link, opens its album
        Activity home = launcher.top();
        click(home, R.id.layout_radio_freemium);
        waitFor(launcher, "the Live tab shows the profile picture", () -> shown(home, R.id.image_view_profile) != null);
        click(home, R.id.image_view_profile);
        scanner(scanner(launcher)).handleResult(new Result("LMQR-KISAH", null, null, BarcodeFormat.QR_CODE));
        waitFor(launcher, "the code's album opens", () -> launcher.top() instanceof MainActivity
                && ((FragmentActivity) launcher.top()).getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof AlbumFragment
                && AppLauncher.visibleTexts(launcher.top()).contains("Kisah Klasik"));
        AppLauncher.idle(500);
    }

    /** A scanned SMS code ("SMSTO:number:text") starts the SMS with the whole text, its colons included. */
    @Test
    public void aScannedSmsCodeKeepsItsWholeText() throws Exception {
        Activity qr = scanner(profile());
        scanner(qr).handleResult(new Result("SMSTO:081234567890:Ketemu jam 10:30 ya", null, null, BarcodeFormat.QR_CODE));
        Intent sms = org.robolectric.Shadows.shadowOf(qr).getNextStartedActivity();
        assertNotNull("an SMS starts", sms);
        assertEquals("smsto:081234567890", sms.getDataString());
        assertEquals("Ketemu jam 10:30 ya", sms.getStringExtra("sms_body"));
    }

    /** The backend's answer to a MAPI request, as the app's requests read it. */
    public static JsonElement backend(String path) throws Exception {
        try (java.io.InputStreamReader in = new java.io.InputStreamReader(
                new java.net.URL("https://mapi.service.example/mapi/" + path).openStream(), java.nio.charset.StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        }
    }

    /** The newest item of the phone's pictures (MediaStore.Images), decoded; null when there is none. */
    public static Bitmap lastPicture(Activity screen) throws Exception {
        try (Cursor saved = screen.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media._ID}, null, null, null)) {
            if (!saved.moveToLast()) return null;
            return Job48ShareLyricImageTest.picture(screen, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.getLong(0)));
        }
    }

    /** From the profile, Scan QR and a finger on the scanner's tab: the QR screen with the scanner in front. */
    public static Activity scanner(AppLauncher launcher) throws Exception {
        waitFor(launcher, "the profile shows Scan QR", () -> launcher.top() instanceof ProfileActivity
                && shown(launcher.top(), R.id.viewScan) != null);
        click(launcher.top(), R.id.viewScan);
        waitFor(launcher, "the QR screen opens", () -> launcher.top() instanceof QRScanActivity
                && shown(launcher.top(), R.id.button_scan_qr) != null);
        Activity qr = launcher.top();
        assertEquals("My QR code", ((TextView) shown(qr, R.id.button_my_qr)).getText().toString());
        assertEquals("Scan QR code", ((TextView) shown(qr, R.id.button_scan_qr)).getText().toString());
        Job33LyricsTest.touchOnScreen(shown(qr, R.id.button_scan_qr));
        waitFor(launcher, "the scanner is shown, the screen laid out", () -> shown(qr, R.id.zxing_scanner) != null && scanner(qr) != null
                && UserSteps.framed(qr, R.id.zxing_scanner) && !qr.getWindow().getDecorView().isLayoutRequested());
        return qr;
    }
}
