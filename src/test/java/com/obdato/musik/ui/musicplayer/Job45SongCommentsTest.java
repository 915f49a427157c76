package com.obdato.musik.ui.musicplayer;

import static com.obdato.musik.ui.radio.Job43RadioChatGiftsTest.assertTileSized;
import static com.obdato.musik.ui.radio.Job43RadioChatGiftsTest.assertUnderAFifthHigh;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvidor.langitmusik.R;
import com.google.gson.JsonParser;
import com.obdato.musik.LMApplication;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.model.AppreciationModel;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.commenting.CommentReportDialogFragment;
import com.obdato.musik.ui.commenting.CommentingFragment;
import com.obdato.musik.ui.gifting.Job64GiftingShopTest;
import com.obdato.musik.ui.gifting.ShopActivity;
import com.obdato.musik.ui.payment.PaySteps;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubBackend;
import unnamed.PreferenceManager;

/**
 * Job 45, song comments: a signed-in user opens the playing song's comments from the full player's
 * bottom sheet, looks at the gifts and back, writes one (Send shows as he types) and sends it; it reads as just
 * written, and the backend keeps it under the user's name; he loves it, and the backend counts that; his reply to it
 * shows under it and the screen stays; Back closes the comments onto the full player, and the comments opened again
 * list it; its ⋮ opens the report sheet, whose reasons give way, once Report has sent one, to a line that says so and
 * Done; the reply's ⋮ reports the reply; with his two more comments listed, a finger on the gift icon puts the gift tiles on the screen. A gift sent
 * from the comments takes its coins: the shop that the gifts' "Add appreciation" opens sells her one for her coins, it
 * shows among her gifts back in the comments, and sent to the song it leaves them and shows in the song's thread; the
 * shop's history then shows the coins left, where the gift went and that none of it remains, each label before its value.
 * The gifts' pictures, and the shop tile's, are a tile's size; a one-line comment's row stands under a fifth of the
 * screen high.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class Job45SongCommentsTest {

    @Test
    public void aSentCommentIsKeptUnderTheSong() throws Exception {
        // a returning user (one that no other test renames): the account that signed in on this device last time
        LMApplication.getInstance().saveUser(3001, "rini@example.com", "rini-secret-3001");
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, true);
        MainActivity main = Job31StreamSongTest.playFirstPopSong();
        MusicPlayerFragment player = Job31StreamSongTest.openFullPlayer(main);
        int songId = main.getMusicService().getCurrentSong().getSongId();

        CommentingFragment comments = openComments(main, player);
        // above the comments, the screen's own line invites one
        String invite = "Write a comment, or send a gift to show your appreciation.";
        RecyclerView list = comments.getView().findViewById(R.id.recyclerViewComment);
        Job31StreamSongTest.waitFor("the list shows its rows", () -> UserSteps.texts(list).contains(invite));
        UserSteps.row(list, invite);
        // on arrival the field is open and the gift grid closed, as the screen's input mode shows it
        assertTrue(comments.getView().findViewById(R.id.text_comment).isShown());
        assertFalse(comments.getView().findViewById(R.id.rvGift).isShown());
        // the user looks at the gifts (their icon shows on arrival) and back at the field: typing brings Send back
        for (int icon : new int[]{R.id.image_gift, R.id.image_comment_text}) {
            UserSteps.tap(comments.getView().findViewById(icon));
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
        String text = "Komentar uji " + System.nanoTime();
        ((EditText) comments.getView().findViewById(R.id.text_comment)).setText(text);
        UserSteps.tap(comments.getView().findViewById(R.id.image_send));
        Job31StreamSongTest.waitFor("the backend takes the comment", () -> find(comments, text) != null
                && find(comments, text).getCommentId() != null && find(comments, text).getCommentId() > 0);
        // just sent, it reads as such
        Job31StreamSongTest.waitFor("the list shows the sent comment", () -> UserSteps.texts(list).contains("Rini " + text));
        assertJustWritten(UserSteps.texts(UserSteps.row(list, "Rini " + text)));
        // a one-line comment's row: the avatar beside the words, the icons at their own size, under a fifth of the screen high
        assertUnderAFifthHigh(UserSteps.row(list, "Rini " + text));
        // the user loves it: a finger's tap on its Love, once the first start's coach marks are tapped away
        Job33LyricsTest.tapCoachmarksAway(main);
        // the permission reminder that follows them says what it asks
        assertTrue(UserSteps.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.text_terms)).get(0)
                .startsWith("Grant \"permission\" to get reward promos on your screen"));
        Job33LyricsTest.touchOnScreen(UserSteps.row(list, "Rini " + text).findViewById(R.id.viewLove));
        Job31StreamSongTest.waitFor("the backend takes the love", () -> "Y".equals(find(comments, text).getLikeYN()));
        // no reply is written yet; his comment's Reply names him above the field, and Send puts the reply under it
        View replyingTo = comments.getView().findViewById(R.id.viewReplyFor);
        assertFalse(replyingTo.isShown());
        UserSteps.tap(UserSteps.row(list, "Rini " + text).findViewById(R.id.viewReply));
        assertEquals(List.of("Replying @Rini "), UserSteps.texts(replyingTo));
        String reply = "Setuju, semoga cepat rilis";
        ((EditText) comments.getView().findViewById(R.id.text_comment)).setText(reply);
        UserSteps.tap(comments.getView().findViewById(R.id.image_send));
        Job31StreamSongTest.waitFor("the backend keeps the reply", () -> find(comments, text).getReply().stream()
                .anyMatch(kept -> reply.equals(kept.getComment()) && kept.getCommentId() != null && kept.getCommentId() > 0));
        // the comment's replies stay folded under a row that counts them; its tap unfolds them
        Job31StreamSongTest.waitFor("the comment counts its reply", () -> UserSteps.texts(
                UserSteps.row(list, "Rini " + text).findViewById(R.id.recyclerViewCommentChild)).contains("See 1 more replies"));
        UserSteps.tap(UserSteps.row(list, "Rini " + text).findViewById(R.id.tvLoadMore));
        Job31StreamSongTest.waitFor("the reply shows under its comment", () -> UserSteps.texts(
                UserSteps.row(list, "Rini " + text).findViewById(R.id.recyclerViewCommentChild)).contains("Rini " + reply));
        assertTrue("the comments stay", comments.isResumed() && comments.getView().isShown());
        assertFalse(replyingTo.isShown());

        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        Job31StreamSongTest.waitFor("Back closes the comments onto the full player", () -> comments.getView() == null
                && main.getCurrentFragment(R.id.music_player_container) == player && player.getView().isShown());
        CommentingFragment again = openComments(main, player);
        AppreciationModel kept = find(again, text);
        assertTrue("the reopened comments list it", kept != null);
        assertEquals("Rini", kept.getUserName());
        assertEquals(songId, (int) kept.getContentId());
        assertEquals("the backend counts the love", 1, kept.getUserLikeCount());
        assertEquals("Y", kept.getLikeYN());
        // its row: the writer's name before the words, and when it was written
        RecyclerView rows = again.getView().findViewById(R.id.recyclerViewComment);
        Job31StreamSongTest.waitFor("the list shows the comment", () -> UserSteps.texts(rows).contains("Rini " + text));
        assertJustWritten(UserSteps.texts(UserSteps.row(rows, "Rini " + text)));

        // its ⋮ opens the report sheet: the reasons, without Done; a reason and Report send it, and the sheet says so
        UserSteps.tap(UserSteps.row(rows, "Rini " + text).findViewById(R.id.img_comment_more));
        ShadowLooper.idleMainLooper();
        View sheet = again.getChildFragmentManager().findFragmentByTag(CommentReportDialogFragment.TAG).getView();
        RecyclerView reasons = sheet.findViewById(R.id.recycler_view_comment_report);
        View done = sheet.findViewById(R.id.button_done);
        Job31StreamSongTest.waitFor("the sheet lists the reasons", () -> UserSteps.texts(reasons).contains("Spam"));
        assertTrue("the reasons show, without Done", reasons.isShown() && reasons.getHeight() > 0 && !done.isShown());
        UserSteps.tap(UserSteps.row(reasons, "Spam"));
        UserSteps.click(sheet, R.id.button_report);
        Job31StreamSongTest.waitFor("the backend takes the report; the sheet says so, with Done and without the reasons", () ->
                StubBackend.SERVED.contains("/coin-wallet/api/user-comment-reports") && !reasons.isShown() && done.isShown()
                        && done.getHeight() > 0 && UserSteps.texts(sheet).contains("Your report has been sent. Thank you."));
        UserSteps.tap(done);
        // the reply's ⋮, the replies unfolded: its report names the reply, not the comment above it
        UserSteps.tap(UserSteps.row(rows, "Rini " + text).findViewById(R.id.tvLoadMore));
        Job31StreamSongTest.waitFor("the reply shows under its comment", () -> UserSteps.texts(
                UserSteps.row(rows, "Rini " + text).findViewById(R.id.recyclerViewCommentChild)).contains("Rini " + reply));
        RecyclerView replies = UserSteps.row(rows, "Rini " + text).findViewById(R.id.recyclerViewCommentChild);
        int reports = StubBackend.REPORTS.size();
        UserSteps.tap(UserSteps.row(replies, "Rini " + reply).findViewById(R.id.img_comment_more));
        ShadowLooper.idleMainLooper();
        View replySheet = again.getChildFragmentManager().findFragmentByTag(CommentReportDialogFragment.TAG).getView();
        RecyclerView replyReasons = replySheet.findViewById(R.id.recycler_view_comment_report);
        Job31StreamSongTest.waitFor("the sheet lists the reasons", () -> UserSteps.texts(replyReasons).contains("Spam"));
        UserSteps.tap(UserSteps.row(replyReasons, "Spam"));
        UserSteps.click(replySheet, R.id.button_report);
        Job31StreamSongTest.waitFor("the backend takes the reply's report", () -> StubBackend.REPORTS.size() > reports
                && replySheet.findViewById(R.id.button_done).isShown());
        assertEquals("the report names the reply", (long) kept.getReply().stream().filter(one -> reply.equals(one.getComment())).findFirst().get().getCommentId(),
                JsonParser.parseString(StubBackend.REPORTS.get(reports)).getAsJsonObject().get("commentId").getAsLong());
        UserSteps.tap(replySheet.findViewById(R.id.button_done));

        // the user writes two more: several comments are listed
        for (String more : List.of("Lagu favorit " + text, "Putar lagi " + text)) {
            ((EditText) again.getView().findViewById(R.id.text_comment)).setText(more);
            UserSteps.tap(again.getView().findViewById(R.id.image_send));
            Job31StreamSongTest.waitFor("the backend takes " + more, () -> find(again, more) != null
                    && find(again, more).getCommentId() != null && find(again, more).getCommentId() > 0);
        }
        // with the song's comments listed, a finger on the gift icon puts the tiles where the field stood, on the screen
        View tiles = again.getView().findViewById(R.id.rvGift);
        UserSteps.tap(again.getView().findViewById(R.id.image_gift));
        Job31StreamSongTest.waitFor("the tiles offer the shop", () -> UserSteps.texts(tiles).contains("Add appreciation"));
        for (View shown : new View[]{tiles, again.getView().findViewById(R.id.image_comment_text)}) {
            assertTrue(shown + " stands whole on the screen", UserSteps.wholeOnScreen(shown));
        }
    }

    @Test
    public void aGiftSentFromTheCommentsTakesItsCoins() throws Exception {
        // the seed's Laksmi, with 30 coins and no appreciation yet
        UserSteps.signedInAs("{\"userId\":4302,\"msisdn\":\"6281200004302\",\"email\":\"laksmi@example.com\",\"nickname\":\"Laksmi\","
                + "\"isGuestUserYN\":\"N\",\"status\":\"A\"}", "laksmi-secret-4302");
        StubBackend.start();
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        MainActivity main = Job31StreamSongTest.playFirstPopSong((MainActivity) launcher.run(AppLauncher.launcherIntent(), 8000, 60000));
        String song = main.getMusicService().getCurrentSong().getSongName();
        CommentingFragment comments = openComments(main, Job31StreamSongTest.openFullPlayer(main));
        UserSteps.tap(comments.getView().findViewById(R.id.image_gift));
        RecyclerView gifts = comments.getView().findViewById(R.id.rvGift);
        PaySteps.waitFor(launcher, "her gifts offer only the shop", () -> gifts.isShown() && UserSteps.texts(gifts).equals(List.of("Add appreciation")));
        // the shop's tile shows its picture
        ImageView shopArt = UserSteps.row(gifts, "Add appreciation").findViewById(R.id.ivShop);
        assertTrue(shopArt.isShown() && shopArt.getDrawable() != null);
        assertTileSized(shopArt);
        UserSteps.tap(UserSteps.row(gifts, "Add appreciation"));
        PaySteps.waitFor(launcher, "the shop shows her 30 coins and the appreciations", () -> launcher.top() instanceof ShopActivity
                && PaySteps.shownWithText(launcher.top().getWindow().getDecorView(), R.id.text_view_token, "30") != null
                && PaySteps.shownWithText(launcher.top().getWindow().getDecorView(), R.id.text_view_title, "Mawar") != null);
        Activity shop = launcher.top();
        Job64GiftingShopTest.buyMawar(launcher, shop);
        PaySteps.waitFor(launcher, "the purchase is told", () -> ShadowDialog.getLatestDialog().isShowing()
                && UserSteps.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Appreciation bought! You will find it in your inventory."));
        Job33LyricsTest.touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), -40, -40); // beside the words
        PaySteps.waitFor(launcher, "the rose's 20 coins are spent", () -> !ShadowDialog.getLatestDialog().isShowing()
                && "10".equals(((TextView) UserSteps.shown(shop, R.id.text_view_token)).getText().toString()));
        shop.onBackPressed();
        PaySteps.waitFor(launcher, "back in the comments, her gifts hold the rose", () -> launcher.top() == main
                && UserSteps.texts(gifts).equals(List.of("Add appreciation", "1", "Mawar")));

        UserSteps.tap(UserSteps.row(gifts, "Mawar"));
        RecyclerView list = comments.getView().findViewById(R.id.recyclerViewComment);
        PaySteps.waitFor(launcher, "the rose leaves her gifts and the song's thread shows it", () -> UserSteps.texts(gifts).equals(List.of("Add appreciation"))
                && UserSteps.texts(list).contains("Laksmi sent an appreciation"));
        assertTileSized(UserSteps.row(list, "Laksmi sent an appreciation").findViewById(R.id.ivGift));

        // the shop's history: the coins left at the backend, and where the rose went
        UserSteps.tap(UserSteps.row(gifts, "Add appreciation"));
        PaySteps.waitFor(launcher, "the shop opens again", () -> launcher.top() instanceof ShopActivity && launcher.top() != shop
                && PaySteps.shownWithText(launcher.top().getWindow().getDecorView(), R.id.text_view_token, "10") != null);
        Activity again = launcher.top();
        UserSteps.click(again, R.id.image_view_history);
        // the history, the coins and the gifts' value are three requests that finish in any order
        PaySteps.waitFor(launcher, "the history lists the rose given to the song (none remains), then bought; 10 coins and no gifts remain", () -> {
            View history = UserSteps.shown(again, R.id.recycler_view_history);
            return history != null && UserSteps.texts(history).containsAll(List.of("Give appreciation", song, "Remain", "0x", "Buy appreciation", "20 tokens"))
                    && "10".equals(((TextView) UserSteps.shown(again, R.id.text_view_remaining_token)).getText().toString())
                    && "0".equals(((TextView) UserSteps.shown(again, R.id.text_view_remaining_appreciation)).getText().toString());
        });
        RecyclerView history = (RecyclerView) UserSteps.shown(again, R.id.recycler_view_history);
        List<String> given = UserSteps.texts(UserSteps.row(history, "Give appreciation"));
        assertFalse("the gift's row has no empty line: " + given, given.contains(""));
        assertEquals("the label stands just before its value: " + given, given.indexOf("Remain") + 1, given.indexOf("0x"));
        assertTileSized(UserSteps.row(history, "Give appreciation").findViewById(R.id.image_view_thumbnail));
        assertEquals("the gifts held are counted", List.of("Number of gifts held", "0"),
                UserSteps.texts((View) UserSteps.shown(again, R.id.text_view_remaining_appreciation).getParent()));
    }

    /** A comment's row tells that it was written moments ago. */
    static void assertJustWritten(List<String> row) {
        assertTrue(row.toString(), row.stream().anyMatch(words -> words.matches("Just now|A minute ago|\\d+ minutes ago")));
    }

    /** A tap on the bottom sheet's comments entry; waits until the screen lists the backend's comments. */
    static CommentingFragment openComments(MainActivity main, MusicPlayerFragment player) throws Exception {
        Job31StreamSongTest.openSheet(main);
        UserSteps.click(main, R.id.layout_bottom_sheet_comment_gift);
        ShadowLooper.idleMainLooper();
        Job31StreamSongTest.waitFor("the comments load", () -> {
            CommentingFragment shown = (CommentingFragment) main.getSupportFragmentManager().findFragmentByTag(CommentingFragment.logTag);
            return shown != null && shown.getView() != null && shown.comments != null && shown.authHeader != null;
        });
        return (CommentingFragment) main.getSupportFragmentManager().findFragmentByTag(CommentingFragment.logTag);
    }

    static AppreciationModel find(CommentingFragment screen, String text) {
        for (AppreciationModel item : screen.commentAdapter.items) {
            if (text.equals(item.getComment())) return item;
        }
        return null;
    }
}
