package com.obdato.musik.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lorvidor.langitmusik.R;
import com.obdato.musik.function.authentication.Job11LegacySignInTest;
import com.obdato.musik.function.notification.ShareWithMeFragment;
import com.obdato.musik.function.notification.UpdateFragment;
import com.obdato.musik.model.FeedbackInbox;
import com.obdato.musik.ui.musicplayer.Job33LyricsTest;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubBackend;
import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;

/**
 * Job 49, notifications and promos: the tap on a promo push starts the app with the push's extras;
 * the splash hands them to MainActivity, which opens the notifications' promo list, filled from the
 * backend with the app's promos that are shown and running now; a feedback push opens its ticket at the help desk. In the older screens, the menu's notifications list
 * under Shared with me what other users shared with the user, and under Updates the user's updates that the backend
 * holds (a new album, a playlist's new song, a new follower); opening one opens its content and marks it seen at the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class Job49NotificationsPromosTest {

    @Test
    public void aPromoPushOpensTheRunningPromosFromTheBackend() throws Exception {
        StubBackend.start();
        Intent push = AppLauncher.launcherIntent().putExtra("event_type", "PROMO").putExtra("promo_id", "PR01")
                .putExtra("title", "Gratis 30 Hari Premium");

        Activity top = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity").run(push, 8000, 60000);

        assertEquals("com.obdato.musik.ui.MainActivity", top.getClass().getName());
        Fragment shown = ((FragmentActivity) top).getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertEquals("NotificationFragment", shown.getClass().getSimpleName());
        List<String> texts = AppLauncher.visibleTexts(top);
        assertTrue(texts.contains("Notifications"));
        assertTrue(texts.indexOf("Konser Akhir Tahun") >= 0);
        assertTrue("a top promo comes first", texts.indexOf("Konser Akhir Tahun") < texts.indexOf("Gratis 30 Hari Premium"));
        assertFalse("an ended promo is not listed", texts.contains("Diskon Ramadan"));
        assertFalse("a promo not to show is not listed", texts.contains("Draf Promo"));
    }

    @Test
    public void aFeedbackPushOpensItsTicketAtTheDesk() throws Exception {
        StubBackend.start();
        UserSteps.signedInAs("{\"userId\":5051,\"msisdn\":\"6281200005051\",\"email\":\"bayu@example.com\",\"nickname\":\"Bayu\","
                + "\"isGuestUserYN\":\"N\",\"status\":\"A\"}", "bayu-secret-5051");
        FeedbackInbox ticket = new FeedbackInbox();
        ticket.setId(5051); // Bayu's ticket at the desk, as a feedback push carries it
        Intent push = AppLauncher.launcherIntent().putExtra("event_type", "FEEDBACK").putExtra("FeedbackInbox", ticket);

        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        launcher.run(push, 8000, 60000);
        Waits.until(launcher, "the ticket's detail with the desk's reply", () -> Waits.inFront(launcher, "com.obdato.musik.ui.profile.ProfileActivity")
                .getAsBoolean() && AppLauncher.visibleTexts(launcher.top()).containsAll(List.of("Lagu tidak bisa diputar",
                "Halo Bayu, coba hapus cache aplikasi lalu putar lagi.")));
    }

    @Test
    public void theOlderSharedWithMeListsWhatOthersSharedAndOpeningOneMarksItSeen() throws Exception {
        StubBackend.start();
        share("NT0001", 401); // Rina shares her song and her playlist with Rudi
        share("NT0007", 501);
        AppLauncher launcher = Job11LegacySignInTest.signInToHome("081200006401", "rudi-secret-6401");
        Activity home = launcher.top();
        Job11LegacySignInTest.openMenuRow(launcher, home, R.id.menu_option_notifications);
        Waits.until(launcher, "the notifications' tabs", () -> UserSteps.shown(home, R.id.notification_btn_share_with_me) != null);
        UserSteps.click(home, R.id.notification_btn_share_with_me);
        // "Rina ...", or her name as Job12EditProfileTest leaves it at the shared backend
        String song = home.getString(R.string.notification_share_with_me_song, "");
        String playlist = home.getString(R.string.notification_share_with_me_playlist, "");
        Waits.until(launcher, "the shared song and playlist", () -> {
            View list = UserSteps.shown(home, R.id.notification_share_with_me_rv);
            List<String> texts = list == null ? List.of() : UserSteps.texts(list);
            return texts.containsAll(List.of("Kali Kedua", "Pop Indonesia Hari Ini")) && texts.stream()
                    .filter(text -> text.startsWith("Rina") && (text.endsWith(song) || text.endsWith(playlist))).count() == 2;
        });

        View list = UserSteps.shown(home, R.id.notification_share_with_me_rv);
        assertFalse("no Find friends above the rows", ((View) list.getParent()).findViewById(R.id.notification_update_btn_find_friends).isShown());
        ShareWithMeFragment shared = FragmentManager.findFragment(list);
        shared.onLoadMore(2); // the next page, empty
        launcher.settle(1200, 3000);
        assertTrue("an empty next page keeps the rows", list.isShown());
        shared.presenter.onFailure(ApiRequest.RequestType.GET_NOTIFICATION, new ApiErrorResponse()); // a next page that fails
        assertTrue("a failed next page keeps the rows", list.isShown());
        View row = UserSteps.row((RecyclerView) list, "Pop Indonesia Hari Ini");
        UserSteps.tap(row.findViewById(R.id.lm_layout_share_with_me_item_ll_container));
        Waits.until(launcher, "the playlist's share seen at the backend", () -> seen(6401, "AC0002").equals(List.of("Y", "N")));
    }

    /** On a screen of density 2, the older promos' descriptions keep their letter spacing of 1/11 em, as on any screen. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void theOlderPromosSpaceTheirWordsAsOnAnyScreen() throws Exception {
        AppLauncher launcher = Job11LegacySignInTest.signInToHome("081200006002", "gilang-secret-6002");
        Activity home = launcher.top();
        Job11LegacySignInTest.openMenuRow(launcher, home, R.id.menu_option_notifications);
        Waits.until(launcher, "the promos", () -> UserSteps.shown(home, R.id.lm_layout_promos_item_tv_des) != null);
        assertEquals(1f / 11, ((TextView) UserSteps.shown(home, R.id.lm_layout_promos_item_tv_des)).getLetterSpacing(), 0.001f);
    }

    @Test
    public void theOlderUpdatesListTheUsersUpdatesAndEachOpensItsContentSeen() throws Exception {
        StubBackend.start();
        AppLauncher launcher = Job11LegacySignInTest.signInToHome("081200007901", "ayu-secret-7901");
        Activity home = launcher.top();
        Job11LegacySignInTest.openMenuRow(launcher, home, R.id.menu_option_notifications);
        Waits.until(launcher, "the notifications' tabs", () -> UserSteps.shown(home, R.id.notification_btn_update) != null);
        UserSteps.click(home, R.id.notification_btn_update);
        // Ayu's updates at the backend's seed (newest first): Yanti follows her, a song joins Budi's playlist, Yanti's new album
        String[] updates = {"Yanti started following you.", "Begadang was added to the playlist Dangdut Klasik.",
                "Yanti released a new album: Selamat Ulang Tahun."};
        Waits.until(launcher, "the updates", () -> UserSteps.framed(home, R.id.notification_update_rv));
        UpdateFragment fragment = FragmentManager.findFragment(UserSteps.shown(home, R.id.notification_update_rv));
        fragment.onLoadMore(updates.length);
        launcher.settle(1200, 3000); // the next page, empty, keeps the rows (waited for below)
        fragment.requester.onFailure(ApiRequest.RequestType.GET_NOTIFICATION, new ApiErrorResponse()); // a next page that fails
        assertTrue("a failed next page keeps the rows", UserSteps.shown(home, R.id.notification_update_rv) != null);
        int[] screens = {R.id.profile_tv_user_name, R.id.playlist_tv_playlist_name, R.id.tag_tv_name};
        String[] names = {"Yanti", "Dangdut Klasik", "Selamat Ulang Tahun"};
        for (int i = 0; i < updates.length; i++) {
            String update = updates[i];
            Waits.until(launcher, "the update " + update, () -> UserSteps.framed(home, R.id.notification_update_rv)
                    && UserSteps.texts(UserSteps.shown(home, R.id.notification_update_rv)).contains(update));
            View list = UserSteps.shown(home, R.id.notification_update_rv);
            assertFalse("no Find friends above the rows", ((View) list.getParent()).findViewById(R.id.notification_update_btn_find_friends).isShown());
            View row = UserSteps.row((RecyclerView) list, update);
            // a finger on the top of the row, above the middle of its message (a follow row's icon stands beside it)
            View message = row.findViewById(R.id.lm_layout_updates_item_iv_message);
            int[] at = new int[2];
            row.getLocationInWindow(at);
            Job33LyricsTest.touch(row.getRootView(), at[0] + message.getLeft() + message.getWidth() / 2, at[1] + 1);
            int screen = screens[i];
            String name = names[i];
            Waits.until(launcher, "what the update names: " + name, () -> UserSteps.shown(home, screen) != null
                    && UserSteps.texts(UserSteps.shown(home, screen)).contains(name));
            if (i == 0) {
                assertEquals("Yanti's profile shows no blank taps", List.of(), blankTaps((View) UserSteps.shown(home, screen).getParent()));
            }
            int opened = i + 1;
            Waits.until(launcher, "the update seen at the backend", () -> String.join("", seen(7901, "AC0001"))
                    .equals("Y".repeat(opened) + "N".repeat(updates.length - opened)));
            home.onBackPressed();
        }
    }

    /** The views within that take a tap, show and take room, but hold no words or picture. */
    private static List<String> blankTaps(View view) {
        List<String> blank = new java.util.ArrayList<>();
        if (view.isShown() && view.hasOnClickListeners() && view.getWidth() > 0 && view.getHeight() > 0 && !holds(view)) {
            blank.add(view.getResources().getResourceEntryName(view.getId()));
        }
        for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            blank.addAll(blankTaps(((ViewGroup) view).getChildAt(i)));
        }
        return blank;
    }

    private static boolean holds(View view) {
        if (!view.isShown()) return false;
        // a picture: the image loaded, or the placeholder that stands behind it when there is none
        if (view instanceof ImageView && (((ImageView) view).getDrawable() != null || view.getBackground() != null)
                || view instanceof TextView && ((TextView) view).length() > 0) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (holds(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    /** Rina (1001) shares the content with Rudi (6401) at the backend, as her app does. */
    private static void share(String type, int id) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("https://mapi.service.example/mapi/users/1001/share?targetUserId=6401"
                + "&actype=AC0002&contentType=" + type + "&contentId=" + id).openConnection();
        http.setRequestMethod("POST");
        assertEquals(200, http.getResponseCode());
    }

    /** Whether the user has seen each notification of the category, newest first, as the backend has it. */
    private static List<String> seen(int user, String category) {
        try (InputStreamReader in = new InputStreamReader(new URL("https://mapi.service.example/mapi/users/" + user + "/notifications"
                + "?actype=" + category).openStream(), StandardCharsets.UTF_8)) {
            List<String> flags = new java.util.ArrayList<>();
            for (JsonElement notification : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("dataList")) {
                flags.add(notification.getAsJsonObject().get("seenYn").getAsString());
            }
            return flags;
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
