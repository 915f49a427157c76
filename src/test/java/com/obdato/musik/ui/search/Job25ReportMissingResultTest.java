package com.obdato.musik.ui.search;

import static com.obdato.musik.start.UserSteps.click;
import static com.obdato.musik.start.UserSteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.start.Waits;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubBackend;
import unnamed.PreferenceManager;

/**
 * Job 25, report a missing search result (JOBS.md §5): a signed-in user searches "senja di kota"; the
 * catalogue holds items with "senja" but none with the whole keyword, so the search screen asks whether the
 * results fit. The user answers no, writes what was missing and sends it: the help desk then holds a ticket of
 * the user's about that keyword, with the answer and the user's words.
 */
@RunWith(RobolectricTestRunner.class)
public class Job25ReportMissingResultTest {

    @Test
    public void aSearchThatMissedIsSentToTheHelpDesk() throws Exception {
        StubBackend.start();
        UserSteps.signedInAs("{\"userId\":5050,\"msisdn\":\"6281200005050\",\"email\":\"wulan@example.com\",\"nickname\":\"Wulan\","
                + "\"isGuestUserYN\":\"N\",\"status\":\"A\"}", "wulan-secret-5050");
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        Waits.until(launcher, "the home screen", Waits.inFront(launcher, "com.obdato.musik.ui.MainActivity"));
        Activity main = launcher.top();

        click(main, R.id.layout_search);
        AppLauncher.idle(500);
        EditText field = main.findViewById(R.id.edit_text_search);
        field.setText("senja di kota");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppLauncher.idleUntil(() -> dialogShows(main.getString(R.string.feedback_search_message)));
        assertTrue("the results are questioned: " + AppLauncher.visibleTexts(main),
                dialogShows(main.getString(R.string.feedback_search_message)));
        UserSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_cancel));

        AppLauncher.idleUntil(() -> shown(main, R.id.edit_text_feedback) != null);
        UserSteps.type(main, R.id.edit_text_feedback, "Puisi yang dinyanyikan belum ada");
        click(main, R.id.layout_submit);
        AppLauncher.idleUntil(() -> dialogShows(main.getString(R.string.feedback_thanks)));
        assertTrue("the desk took it: " + AppLauncher.visibleTexts(main), dialogShows(main.getString(R.string.feedback_thanks)));
        UserSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_ok));
        AppLauncher.idle(500);

        // the user's newest ticket at the desk, as the inbox lists it
        String token = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
        JsonObject ticket;
        try (InputStreamReader in = new InputStreamReader(new URL("https://mapi.service.example/lmapi/du/desk/ticket/list?limit=1&access_token="
                + URLEncoder.encode(token, StandardCharsets.UTF_8)).openStream(), StandardCharsets.UTF_8)) {
            ticket = JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("dataList").get(0).getAsJsonObject();
        }
        assertEquals("Feedback Search Keyword senja di kota", ticket.get("title").getAsString());
        String body = ticket.get("body").getAsString();
        assertTrue(body, body.startsWith("Feedback Search Sudah Sesuai : Tidak, Tab Aktif : ")
                && body.endsWith(", Feedback : Puisi yang dinyanyikan belum ada"));
        assertEquals("wulan@example.com", ticket.getAsJsonObject("requester").get("email").getAsString());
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
