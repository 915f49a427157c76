package com.obdato.musik.ui.profile;

import static com.obdato.musik.start.UserSteps.click;
import static com.obdato.musik.start.UserSteps.shown;
import static com.obdato.musik.ui.payment.PaySteps.shownWithText;
import static com.obdato.musik.ui.payment.PaySteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.lorvidor.langitmusik.R;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.profile.bestie.BestieBottomSheetDialog;
import com.obdato.musik.ui.profile.bestie.BestieShareLinkBottomSheetDialog;
import com.obdato.musik.ui.qrscan.Job62QrScanTest;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubBackend;

/**
 * Job 60, bestie shared plan: the owner of a paid Bestie Group plan (the seed's Bunga, whose plan
 * Citra shares) opens the profile; the plan shows as active with the add-bestie entry. Its sheet lists the two
 * members and free places; a free place asks the backend for an invitation code, whose link the shortener
 * shortens; sharing it opens the share sheet, and Copy puts the short link on the clipboard; another invitation's QR code
 * is downloaded into the phone's pictures. A member (Citra) holds the
 * plan's service as the owner does: premium (the home tells her of no ended plan), her profile shows the group plan active
 * and its members' count. A friend (Rudi) scans the QR code of Dian's invitation to her Duo plan: an unknown code is refused
 * with the backend's words; Dian's code makes him a member, premium, his profile showing the duo plan active. An owner
 * (Sinta) taps her member Raka in the sheet and confirms: the backend takes him off the plan, and the sheet lists her alone.
 */
@RunWith(RobolectricTestRunner.class)
public class Job60BestieSharedPlanTest {

    private static View inDialog(int id, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? shownWithText(dialog.getWindow().getDecorView(), id, text) : null;
    }

    /** The list's row that holds this view. */
    private static View row(View view) {
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi") // the start's screen: the QR code (600 px) leaves room for its Download
    public void theOwnerInvitesABestieByAShortLink() throws Exception {
        StubBackend.start();
        UserSteps.signedInAs("{\"userId\":4050,\"msisdn\":\"6281200004050\",\"email\":\"bunga@example.com\",\"nickname\":\"Bunga\","
                + "\"isGuestUserYN\":\"N\",\"status\":\"A\"}", "bunga-secret-4050");
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        Activity main = launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        assertEquals("com.obdato.musik.ui.MainActivity", main.getClass().getName());
        click(main, R.id.layout_radio_freemium);
        waitFor(launcher, "the Live tab shows the profile picture", () -> shown(main, R.id.image_view_profile) != null);
        click(main, R.id.image_view_profile);
        String groupActive = main.getString(R.string.paket_bestie_group_aktif);
        waitFor(launcher, "the profile shows the active group plan and its owner's add-bestie entry",
                () -> launcher.top() instanceof ProfileActivity && shown(launcher.top(), R.id.linear_add_bestie) != null
                        && groupActive.equals(((TextView) shown(launcher.top(), R.id.text_account_subscription)).getText().toString()));
        Activity profile = launcher.top();

        click(profile, R.id.linear_add_bestie);
        String addPlace = profile.getString(R.string.tambah_bestie_kamu);
        waitFor(launcher, "the sheet lists Bunga, Citra and free places", () -> ShadowDialog.getLatestDialog() instanceof BestieBottomSheetDialog
                && inDialog(R.id.text_member, "Bunga") != null && inDialog(R.id.text_member, "Citra") != null
                && inDialog(R.id.text_member, addPlace) != null);
        BestieBottomSheetDialog sheet = (BestieBottomSheetDialog) ShadowDialog.getLatestDialog();
        UserSteps.tap(row(inDialog(R.id.text_member, addPlace)));
        waitFor(launcher, "the backend's invitation code for Bunga's plan, shortened", () -> sheet.shareLink != null);
        assertTrue(sheet.deepLink, sheet.deepLink.startsWith("musicapp://join/bestie/BESTIE%25234050%2523"));
        assertEquals(sheet.shareLink.replaceFirst("^https://", ""),
                ((TextView) sheet.findViewById(R.id.text_view_link)).getText().toString());

        UserSteps.tap(sheet.findViewById(R.id.layout_share_link));
        waitFor(launcher, "the share sheet opens", () -> ShadowDialog.getLatestDialog() instanceof BestieShareLinkBottomSheetDialog
                && ShadowDialog.getLatestDialog().isShowing());
        UserSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.layout_copy));
        ClipboardManager clipboard = (ClipboardManager) profile.getSystemService(Context.CLIPBOARD_SERVICE);
        waitFor(launcher, "the short link is copied", () -> clipboard.hasPrimaryClip()
                && clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains(sheet.shareLink));

        // the sheet again: a free place's invitation as a QR code, whose Download puts it into the phone's pictures
        click(profile, R.id.linear_add_bestie);
        waitFor(launcher, "the sheet opens again", () -> ShadowDialog.getLatestDialog() != sheet
                && ShadowDialog.getLatestDialog() instanceof BestieBottomSheetDialog && inDialog(R.id.text_member, addPlace) != null);
        BestieBottomSheetDialog again = (BestieBottomSheetDialog) ShadowDialog.getLatestDialog();
        UserSteps.tap(row(inDialog(R.id.text_member, addPlace)));
        waitFor(launcher, "the backend's invitation code", () -> again.deepLink != null);
        UserSteps.tap(again.findViewById(R.id.layout_generate_qr_code));
        waitFor(launcher, "the QR code shows with Download", () -> inDialog(R.id.button_download, "Download") != null);
        UserSteps.tap(inDialog(R.id.button_download, "Download"));
        assertNotNull("the QR code is in the phone's pictures and reads back", Job62QrScanTest.lastPicture(profile));
        AppLauncher.idle(500);
    }

    @Test
    public void aMemberHoldsThePlan() throws Exception {
        StubBackend.start();
        UserSteps.signedInAs("{\"userId\":4051,\"msisdn\":\"6281200004051\",\"email\":\"citra@example.com\",\"nickname\":\"Citra\","
                + "\"isGuestUserYN\":\"N\",\"status\":\"A\"}", "citra-secret-4051");
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        Activity main = launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        assertEquals("com.obdato.musik.ui.MainActivity", main.getClass().getName());
        // the home has checked her plan (its service, then the config, then the check a second later): it holds, so no
        // "... has ended" dialog, whose OK would log her out
        assertNull("no deactivation dialog", inDialog(R.id.text_description, main.getString(R.string.bestie_deactivation_description)));
        click(main, R.id.layout_radio_freemium);
        waitFor(launcher, "the Live tab shows the profile picture", () -> shown(main, R.id.image_view_profile) != null);
        click(main, R.id.image_view_profile);
        String groupActive = main.getString(R.string.paket_bestie_group_aktif);
        waitFor(launcher, "the member's profile shows the group plan active and its two members", () -> launcher.top() instanceof ProfileActivity
                && shown(launcher.top(), R.id.view_total_member) != null
                && "2".equals(((TextView) shown(launcher.top(), R.id.text_total_member)).getText().toString())
                && groupActive.equals(((TextView) shown(launcher.top(), R.id.text_account_subscription)).getText().toString()));
        assertTrue(UserOffline.isPremiumNotExpired());
        assertNull(shown(launcher.top(), R.id.linear_add_bestie));
    }

    @Test
    public void aFriendJoinsByTheOwnersInvitation() throws Exception {
        StubBackend.start();
        // Dian's invitation to her Duo plan, as her sheet asks the backend for it, in the QR code that the sheet shows
        String invitation = "musicapp://join/bestie/" + invitationCode("6281200004052", "dian-secret-4052").replace("#", "%23");
        UserSteps.signedInAs("{\"userId\":4053,\"msisdn\":\"6281200004053\",\"email\":\"rudi@example.com\",\"nickname\":\"Rudi\","
                + "\"isGuestUserYN\":\"N\",\"status\":\"A\"}", "rudi-secret-4053");
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        Activity main = launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        openProfile(launcher, main);
        Job62QrScanTest.scanner(Job62QrScanTest.scanner(launcher)).handleResult(
                new Result("musicapp://join/bestie/BESTIE%234052%23NOSUCH23", null, null, BarcodeFormat.QR_CODE));
        waitFor(launcher, "an unknown code is refused with the backend's words",
                () -> inDialog(R.id.text_description, "This Bestie invitation is not valid") != null);
        assertFalse(UserOffline.isPremiumNotExpired());
        UserSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_ok));

        openProfile(launcher, launcher.top());
        Job62QrScanTest.scanner(Job62QrScanTest.scanner(launcher)).handleResult(new Result(invitation, null, null, BarcodeFormat.QR_CODE));
        waitFor(launcher, "the friend joins the plan", () -> inDialog(R.id.text_description, main.getString(R.string.bestie_join_success)) != null);
        UserSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_ok));
        String duoActive = main.getString(R.string.paket_bestie_duo_aktif);
        waitFor(launcher, "the home starts again", () -> launcher.top() instanceof MainActivity && launcher.top() != main);
        openProfile(launcher, launcher.top());
        waitFor(launcher, "the member's profile shows the duo plan active", () -> launcher.top() instanceof ProfileActivity
                && shown(launcher.top(), R.id.text_account_subscription) != null
                && duoActive.equals(((TextView) shown(launcher.top(), R.id.text_account_subscription)).getText().toString()));
        assertTrue(UserOffline.isPremiumNotExpired());
    }

    @Test
    public void theOwnerRemovesAMember() throws Exception {
        StubBackend.start();
        UserSteps.signedInAs("{\"userId\":4054,\"msisdn\":\"6281200004054\",\"email\":\"sinta@example.com\",\"nickname\":\"Sinta\","
                + "\"isGuestUserYN\":\"N\",\"status\":\"A\"}", "sinta-secret-4054");
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        Activity main = launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        openProfile(launcher, main);
        waitFor(launcher, "the owner's profile shows the add-bestie entry", () -> launcher.top() instanceof ProfileActivity
                && shown(launcher.top(), R.id.linear_add_bestie) != null);
        click(launcher.top(), R.id.linear_add_bestie);
        waitFor(launcher, "the sheet lists Sinta and Raka", () -> ShadowDialog.getLatestDialog() instanceof BestieBottomSheetDialog
                && inDialog(R.id.text_member, "Sinta") != null && inDialog(R.id.text_member, "Raka") != null);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        UserSteps.tap(row(inDialog(R.id.text_member, "Raka")));
        String confirm = main.getString(R.string.confirmation);
        waitFor(launcher, "the owner is asked to confirm", () -> inDialog(R.id.button_ok, confirm) != null);
        UserSteps.tap(inDialog(R.id.button_ok, confirm));
        waitFor(launcher, "the sheet lists Sinta without Raka", () -> shownWithText(sheet, R.id.text_member, "Sinta") != null
                && shownWithText(sheet, R.id.text_member, "Raka") == null);
        assertEquals("Raka shares no plan at the backend", "[]", asked("users/member/list", "6281200004055", "raka-secret-4055"));
    }

    /** From the Live tab, the profile picture opens the profile. */
    private static void openProfile(AppLauncher launcher, Activity main) throws Exception {
        click(main, R.id.layout_radio_freemium);
        waitFor(launcher, "the Live tab shows the profile picture", () -> shown(main, R.id.image_view_profile) != null);
        click(main, R.id.image_view_profile);
    }

    /** The backend's invitation code to the owner's plan, as the owner's app asks for it with the owner's token. */
    private static String invitationCode(String login, String password) throws Exception {
        return JsonParser.parseString(asked("qrcode/generate?qrType=BESTIE", login, password)).getAsJsonObject().get("code").getAsString();
    }

    /** The backend's answer to the user's request (under mapisvc's api/), with the token that the user's sign-in gets. */
    private static String asked(String path, String login, String password) throws Exception {
        HttpURLConnection token = (HttpURLConnection) new URL("https://api.music-app.example/uaa/oauth/token").openConnection();
        token.setDoOutput(true);
        token.getOutputStream().write(("grant_type=password&username=" + login + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        String access = JsonParser.parseReader(new InputStreamReader(token.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject().get("access_token").getAsString();
        HttpURLConnection request = (HttpURLConnection) new URL("https://api.music-app.example/v2/services/mapisvc/api/" + path).openConnection();
        request.setRequestProperty("Authorization", "Bearer " + access);
        return new String(request.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
