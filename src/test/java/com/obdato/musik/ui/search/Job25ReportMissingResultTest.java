package com.obdato.musik.ui.search;

import static com.obdato.musik.start.UserSteps.click;
import static com.obdato.musik.start.UserSteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.lorvidor.langitmusik.R;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.start.Waits;
import com.obdato.musik.ui.mymusic.Job40MyMusicFavouritesTest;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubBackend;
import unnamed.PreferenceManager;

/**
 * Job 25, report a missing search result: a signed-in user searches "senja di kota"; the
 * catalogue holds items with "senja" but none with the whole keyword, so the search screen asks whether the
 * results fit. The user answers no, writes what was missing and sends it: the help desk then holds a ticket of
 * the user's about that keyword, with the answer and the user's words. A search that finds nothing is recommended
 * from its tab instead: the desk holds that ticket, and a dialog says that the recommendation was sent.
 */
@RunWith(RobolectricTestRunner.class)
public class Job25ReportMissingResultTest {

    @Test
    public void aSearchThatMissedIsSentToTheHelpDesk() throws Exception {
        Activity main = searchScreenOfWulan();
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

        JsonObject ticket = newestTicket();
        assertEquals("Feedback Search Keyword senja di kota", ticket.get("title").getAsString());
        String body = ticket.get("body").getAsString();
        assertTrue(body, body.startsWith("Feedback Search Sudah Sesuai : Tidak, Tab Aktif : ")
                && body.endsWith(", Feedback : Puisi yang dinyanyikan belum ada"));
        assertEquals("wulan@example.com", ticket.getAsJsonObject("requester").get("email").getAsString());
    }

    /**
     * A search that finds nothing > Search recommendation (the Songs tab): the help desk holds the user's ticket with the
     * keyword, and the dialog that follows holds the words that confirm it and nothing of the search screen.
     */
    // a phone of today's size, as Job24SearchTest's: the search screen's column leaves its result pages room
    @Config(qualifiers = "w411dp-h891dp")
    @Test
    public void aRecommendationIsSentAndConfirmed() throws Exception {
        Activity main = searchScreenOfWulan();
        UserSteps.type(main, R.id.edit_text_search, "qwzx");
        ((EditText) main.findViewById(R.id.edit_text_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        UserSteps.tap(((TabLayout) main.findViewById(R.id.tab_layout_search)).getTabAt(1).view);
        View songs = Job40MyMusicFavouritesTest.find(((FragmentActivity) main).getSupportFragmentManager(), SearchResultSongFragment.class).getView();
        // the Songs page has slid in, frame by frame, and says whole that nothing was found
        AppLauncher.idleUntil(() -> UserSteps.framed(main, R.id.view_pager_search_result) && Job24SearchTest.shownOnScreen(main, "qwzx not found")
                && UserSteps.wholeOnScreen(songs.findViewById(R.id.text_view_no_result_title)));
        click(songs, R.id.button_search_recommendation);
        // the loading dialog while the ticket goes, then the confirmation
        AppLauncher.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));

        JsonObject ticket = newestTicket();
        assertEquals("Rekomendasi Lagu Tidak Ditemukan", ticket.get("title").getAsString());
        assertEquals("qwzx", ticket.get("body").getAsString());
        Dialog confirmation = ShadowDialog.getLatestDialog();
        assertEquals(List.of(main.getString(R.string.search_recommendation_sent)), UserSteps.texts(confirmation.getWindow().getDecorView()));
        assertNull("no button of the search screen", confirmation.findViewById(R.id.button_search_recommendation));
    }

    /** The search screen, opened from the started app's home by the signed-in Wulan. */
    private static Activity searchScreenOfWulan() throws Exception {
        StubBackend.start();
        UserSteps.signedInAs("{\"userId\":5050,\"msisdn\":\"6281200005050\",\"email\":\"wulan@example.com\",\"nickname\":\"Wulan\","
                + "\"isGuestUserYN\":\"N\",\"status\":\"A\"}", "wulan-secret-5050");
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        Waits.until(launcher, "the home screen", Waits.inFront(launcher, "com.obdato.musik.ui.MainActivity"));

        Activity main = launcher.top();
        click(main, R.id.layout_search);
        AppLauncher.idle(500);
        return main;
    }

    /** The user's newest ticket at the desk, as the inbox lists it. */
    private static JsonObject newestTicket() throws Exception {
        String token = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
        try (InputStreamReader in = new InputStreamReader(new URL("https://mapi.service.example/lmapi/du/desk/ticket/list?limit=1&access_token="
                + URLEncoder.encode(token, StandardCharsets.UTF_8)).openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("dataList").get(0).getAsJsonObject();
        }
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
