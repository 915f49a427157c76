package com.obdato.musik.ui.profile;

import static com.obdato.musik.start.UserSteps.click;
import static com.obdato.musik.start.UserSteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvidor.langitmusik.R;
import com.obdato.musik.function.authentication.Job11LegacySignInTest;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.start.Waits;
import com.obdato.musik.ui.musicplayer.Job33LyricsTest;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubBackend;
import unnamed.PreferenceManager;

/**
 * Job 15, help desk: a signed-in user (the seed's Bayu) opens the settings' inbox, which lists his
 * ticket at the desk; its detail shows the desk's reply. He answers that it did not help, goes on to the comment
 * form (subject, e-mail, message, then Send, each field saying what it takes; a finger on the blank space between them
 * sends nothing) and sends a new ticket with a finger on Send. The desk then holds the rating of the reply and the new ticket, newest first. The older
 * screen set's inbox lists a user's ticket too.
 */
@RunWith(RobolectricTestRunner.class)
public class Job15HelpDeskTest {

    @Test
    public void theInboxShowsTheDesksReplyAndANewTicketIsFiled() throws Exception {
        StubBackend.start();
        UserSteps.signedInAs("{\"userId\":5051,\"msisdn\":\"6281200005051\",\"email\":\"bayu@example.com\",\"nickname\":\"Bayu\","
                + "\"isGuestUserYN\":\"N\",\"status\":\"A\"}", "bayu-secret-5051");
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        Waits.until(launcher, "the home screen", Waits.inFront(launcher, "com.obdato.musik.ui.MainActivity"));
        Activity main = launcher.top();
        click(main, R.id.layout_radio_freemium);
        Waits.until(launcher, "the live tab", () -> shown(main, R.id.image_view_profile) != null);
        click(main, R.id.image_view_profile);
        Waits.until(launcher, "the profile", Waits.inFront(launcher, "com.obdato.musik.ui.profile.ProfileActivity"));
        Activity profile = launcher.top();
        click(profile, R.id.header_btn_right2);
        AppLauncher.idleUntil(() -> shown(profile, R.id.card_view_inbox) != null);
        click(profile, R.id.card_view_inbox);

        AppLauncher.idleUntil(() -> inbox(profile) != null && inbox(profile).getChildCount() > 0);
        RecyclerView inbox = inbox(profile);
        assertTrue("the inbox lists the ticket: " + AppLauncher.visibleTexts(profile), inbox != null && inbox.getChildCount() == 1);
        assertEquals("Lagu tidak bisa diputar", ((TextView) inbox.getChildAt(0).findViewById(R.id.text_view_title)).getText().toString());
        UserSteps.tap(inbox.getChildAt(0));
        AppLauncher.idleUntil(() -> shown(profile, R.id.button_help_no) != null);
        assertEquals(List.of("Was this helpful?", "No", "Yes"), UserSteps.texts(shown(profile, R.id.card_view_help)));
        assertEquals("Halo Bayu, coba hapus cache aplikasi lalu putar lagi.",
                ((TextView) shown(profile, R.id.text_view_feedback)).getText().toString());

        click(profile, R.id.button_help_no);
        AppLauncher.idleUntil(() -> dialogShows("Sorry that it didn't help. Would you like to tell us more?"));
        UserSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_ok));
        AppLauncher.idleUntil(() -> shown(profile, R.id.edit_text_opinion) != null);
        UserSteps.type(profile, R.id.edit_text_email_address, "bayu@example.com");
        Spinner subjects = (Spinner) shown(profile, R.id.spinner_subject);
        List<String> offered = new ArrayList<>();
        for (int i = 0; i < subjects.getCount(); i++) offered.add(subjects.getItemAtPosition(i).toString());
        assertEquals(List.of("Choose subject", "Songs won't play", "Account and login", "Premium and payment", "Downloads",
                "Something else"), offered);
        subjects.setSelection(1);
        UserSteps.type(profile, R.id.edit_text_opinion, "Cache sudah dihapus, lagu masih berhenti");
        // the form reads from the top: back, subject, e-mail, message, then Send; each field says what it takes
        View back = shown(profile, R.id.image_view_back), email = shown(profile, R.id.edit_text_email_address),
                opinion = shown(profile, R.id.edit_text_opinion), send = shown(profile, R.id.layout_submit);
        AppLauncher.idleUntil(() -> !send.getRootView().isLayoutRequested()); // the frame that lays out the typed words
        int[] tops = {top(back), top(subjects), top(email), top(opinion), top(send)};
        assertTrue("back, subject, e-mail, message, Send from the top: " + Arrays.toString(tops), tops[0] < tops[1]
                && tops[1] < tops[2] && tops[2] < tops[3] && tops[3] + opinion.getHeight() <= tops[4]);
        assertEquals(List.of("Your email address", "Write your opinion here"),
                List.of(String.valueOf(((TextView) email).getHint()), String.valueOf(((TextView) opinion).getHint())));
        // a finger on the blank space between the message and Send sends nothing; a finger on Send files the ticket
        Job33LyricsTest.touch(opinion.getRootView(), opinion.getWidth() / 2,
                (top(opinion) + opinion.getHeight() + top(send)) / 2);
        AppLauncher.idle(400); // the screen takes one tap in 300 ms (the idle lasts until the backend has answered)
        assertEquals("a finger on the blank space sends nothing", 1, tickets().size());
        Job33LyricsTest.touchOnScreen(send);
        AppLauncher.idleUntil(() -> dialogShows("Thanks for your feedback. Our team will look into it."));
        UserSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_ok));
        AppLauncher.idle(1000);

        JsonArray tickets = tickets();
        assertEquals(2, tickets.size());
        JsonObject filed = tickets.get(0).getAsJsonObject();
        assertEquals("Songs won't play", filed.get("title").getAsString());
        assertEquals("Cache sudah dihapus, lagu masih berhenti", filed.get("body").getAsString());
        assertEquals(1, tickets.get(1).getAsJsonObject().get("rating").getAsInt());
    }

    /**
     * Hadi's settings' Comment row opens the comment form, which takes his plus-tagged address (hadi+desk@example.com)
     * and sends the ticket to the desk.
     */
    @Test
    public void theCommentFormTakesAPlusTaggedAddress() throws Exception {
        StubBackend.start();
        UserSteps.signedInAs("{\"userId\":1035,\"msisdn\":\"6281200000035\",\"email\":\"hadi@example.com\",\"nickname\":\"Hadi\","
                + "\"isGuestUserYN\":\"N\",\"status\":\"A\"}", "hadi-secret-35");
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        Waits.until(launcher, "the home screen", Waits.inFront(launcher, "com.obdato.musik.ui.MainActivity"));
        Activity main = launcher.top();
        click(main, R.id.layout_radio_freemium);
        Waits.until(launcher, "the live tab", () -> shown(main, R.id.image_view_profile) != null);
        click(main, R.id.image_view_profile);
        Waits.until(launcher, "the profile", Waits.inFront(launcher, "com.obdato.musik.ui.profile.ProfileActivity"));
        Activity profile = launcher.top();
        click(profile, R.id.header_btn_right2);
        AppLauncher.idleUntil(() -> shown(profile, R.id.button_komen) != null);
        click(profile, R.id.button_komen);
        AppLauncher.idleUntil(() -> shown(profile, R.id.edit_text_opinion) != null);
        ((Spinner) shown(profile, R.id.spinner_subject)).setSelection(1);
        UserSteps.type(profile, R.id.edit_text_email_address, "hadi+desk@example.com");
        UserSteps.type(profile, R.id.edit_text_opinion, "Lagu berhenti di tengah");
        click(profile, R.id.layout_submit);
        AppLauncher.idleUntil(() -> dialogShows("Thanks for your feedback. Our team will look into it.") || dialogShows("Invalid email"));
        assertTrue("the form takes the address: " + AppLauncher.visibleTexts(profile),
                dialogShows("Thanks for your feedback. Our team will look into it."));
        assertEquals("Lagu berhenti di tengah", tickets().get(0).getAsJsonObject().get("body").getAsString());
    }

    /**
     * The older inbox: a user who has used the app (Tegar; its start holds his access token) opens the older screen
     * set, whose menu's Feedback, then Inbox, lists the ticket that he filed. Its reply did not help: No, then Yes to
     * telling more opens the comment form over the inbox, which shows its title, hints and Send and files a new ticket
     * at the desk.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone of today's size: the ticket's page is a plain column (see README Resources)
    public void theOlderInboxListsTheUsersTicketAndItsFormFilesAnother() throws Exception {
        StubBackend.start();
        UserSteps.signedInAs("{\"userId\":6161,\"msisdn\":\"6281200006161\",\"email\":\"tegar@example.com\",\"nickname\":\"Tegar\","
                + "\"isGuestUserYN\":\"N\",\"status\":\"A\"}", "tegar-secret-6161");
        AppLauncher app = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        app.run(AppLauncher.launcherIntent(), 8000, 60000);
        Waits.until(app, "the home screen", Waits.inFront(app, "com.obdato.musik.ui.MainActivity"));
        AppLauncher launcher = Job11LegacySignInTest.startLegacy();
        Activity home = launcher.top();
        Job11LegacySignInTest.openMenuRow(launcher, home, R.id.menu_option_feedback);
        Waits.until(launcher, "the feedback rows", () -> shown(home, R.id.menu_option_inbox) != null);
        AppLauncher.idle(400);
        click(home, R.id.menu_option_inbox);
        Waits.until(launcher, "the inbox lists the ticket", () -> shown(home, R.id.recyclerView) != null
                && UserSteps.texts(shown(home, R.id.recyclerView)).contains("Lirik tidak muncul"));
        assertEquals(List.of("Lirik tidak muncul", "Lirik lagu tidak tampil di pemutar"),
                UserSteps.texts(UserSteps.row((RecyclerView) shown(home, R.id.recyclerView), "Lirik tidak muncul")));

        UserSteps.tap(UserSteps.row((RecyclerView) shown(home, R.id.recyclerView), "Lirik tidak muncul"));
        Waits.until(launcher, "the ticket's reply", () -> shown(home, R.id.btnNo) != null);
        click(home, R.id.btnNo);
        Waits.until(launcher, "would he tell more", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnYes) != null);
        UserSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnYes));
        Waits.until(launcher, "the comment form", () -> shown(home, R.id.txtEmail) instanceof android.widget.EditText);
        assertEquals(List.of("Comment", "Your email address", "Write your opinion here", "Send"), List.of(
                ((TextView) shown(home, R.id.txtTitle)).getText().toString(), ((TextView) shown(home, R.id.txtEmail)).getHint().toString(),
                ((TextView) shown(home, R.id.txtDescription)).getHint().toString(), ((TextView) shown(home, R.id.btnSubmit)).getText().toString()));
        UserSteps.type(home, R.id.txtEmail, "tegar@example.com");
        ((Spinner) shown(home, R.id.txtSubject)).setSelection(1);
        UserSteps.type(home, R.id.txtDescription, "Sudah diperbarui, lirik masih kosong");
        click(home, R.id.btnSubmit);
        Waits.until(launcher, "the desk files the ticket", () -> tickets().size() == 2);
        assertEquals("Sudah diperbarui, lirik masih kosong", tickets().get(0).getAsJsonObject().get("body").getAsString());
        assertEquals(1, tickets().get(1).getAsJsonObject().get("rating").getAsInt());
    }

    /** The user's tickets at the desk, newest first. */
    private static JsonArray tickets() {
        String token = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
        try (InputStreamReader in = new InputStreamReader(new URL("https://mapi.service.example/lmapi/du/desk/ticket/list?access_token="
                + URLEncoder.encode(token, StandardCharsets.UTF_8)).openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("dataList");
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Where the view's top stands in its window. */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    private static RecyclerView inbox(Activity activity) {
        return (RecyclerView) shown(activity, R.id.recycler_view_inbox);
    }

    private static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return false;
        }
        TextView description = dialog.findViewById(R.id.text_description);
        return description != null && text.contentEquals(description.getText());
    }
}
