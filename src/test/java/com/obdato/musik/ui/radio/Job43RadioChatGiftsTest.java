package com.obdato.musik.ui.radio;

import static com.obdato.musik.ui.radio.Job42LiveRadioTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvidor.langitmusik.R;
import com.obdato.musik.LMApplication;
import com.obdato.musik.model.qiscuss.RoomParticipants;
import com.obdato.musik.model.qiscuss.UserResponse;
import com.obdato.musik.start.AppLauncher;
import com.obdato.musik.start.UserSteps;
import com.obdato.musik.start.Waits;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.musicplayer.Job33LyricsTest;
import com.obdato.musik.ui.profile.Job12EditProfileTest;
import com.obdato.musik.ui.search.adapter.SearchTabResultRadioAdapter;
import com.peldavik.sdk.chat.core.data.model.PeldavikAccount;
import com.peldavik.sdk.chat.core.data.model.PeldavikComment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Callback;
import retrofit2.Response;
import stubserver.StubBackend;
import unnamed.AppInstance;
import unnamed.GuestUserCallback;
import unnamed.NewUserCallback;
import unnamed.PeldavikUtils;
import unnamed.PreferenceManager;
import unnamed.RadioChatAdapter;
import unnamed.SharedUserCallback;

/**
 * Job 43, radio chat and gifts: a signed-in user (the seed's Nadia, 30 coins) plays the radio that has a chat and
 * opens it; the chat signs her in and lists the room's comments. An empty message sends nothing, a message reaches
 * the room and comes back through the chat's realtime channel, its row a chat row beside her small avatar; in a chat as
 * wide as the screen, a gift bought with coins (the gift pack shows its
 * gifts side by side) is sent to the radio and announced in the room, where its row shows the gift's sticker at a
 * tile's size, and the coins go down; a gift that the coins left
 * don't cover shows the buy-coins dialog. The radio player opened again shows her last words beside her small avatar.
 */
@RunWith(RobolectricTestRunner.class)
public class Job43RadioChatGiftsTest {

    @Test
    public void aMessageAndAGiftReachTheRoomAndTheCoinsGoDown() throws Exception {
        MainActivity main = startedAsNadia();
        SearchTabResultRadioAdapter results = Job42LiveRadioTest.searchRadios(main, "sapa", 1);
        results.listener.onItemClick(0, results.radios.get(0));
        waitFor("the radio player joins the chat and loads the room's comments", () -> MainActivity.getRadioPlayerFragment(main) != null
                && AppInstance.isUserSet() && MainActivity.getRadioPlayerFragment(main).comments.size() == 2);
        RadioPlayerFragment player = MainActivity.getRadioPlayerFragment(main);

        UserSteps.click(player.getView(), R.id.layout_comment);
        ChatBottomSheetDialogFragment chat = player.chatDialog;
        waitFor("the chat lists the room and the user's coins", () -> chat.getView() != null && chat.inputListener != null
                && messages(chat).contains("Salam dari Bandung") && "30".equals(coins(chat)));

        EditText text = chat.getView().findViewById(R.id.edit_text_message);
        text.setText("");
        UserSteps.click(chat.getView(), R.id.image_view_send);
        text.setText("Halo dari Nadia");
        UserSteps.click(chat.getView(), R.id.image_view_send);
        waitFor("the message comes back from the room", () -> messages(chat).contains("Halo dari Nadia"));
        assertEquals("nothing was sent for the empty message", 3, messages(chat).size());
        assertEquals("the chat's identity is the user's", "4301", chat.getCommentList().get(2).getSenderEmail());
        // her row (she has no picture: the placeholder avatar) is a chat row, under a fifth of the screen high
        RecyclerView list = chat.getView().findViewById(R.id.recycler_chat_list);
        waitFor("her row shows its avatar", () -> list.findViewHolderForAdapterPosition(2) != null && !list.isLayoutRequested()
                && ((ImageView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.image_sender)).getDrawable() != null);
        View hers = list.findViewHolderForAdapterPosition(2).itemView;
        assertUnderAFifthHigh(hers);

        // the gift pack shows its gifts side by side, each picture a tile's size, in a chat as wide as the screen
        View first = gift(chat, 0);
        assertEquals("the chat keeps the screen's width", hers.getResources().getDisplayMetrics().widthPixels, chat.getView().getWidth());
        RecyclerView pack = (RecyclerView) first.getParent();
        RecyclerView.ViewHolder second = pack.findViewHolderForAdapterPosition(1);
        assertTrue("the gifts stand side by side", second != null && second.itemView.getLeft() > first.getLeft()
                && second.itemView.getTop() == first.getTop());
        assertTileSized(first.findViewById(R.id.gift_image));
        UserSteps.tap(first);
        waitFor("the gift is announced in the room and the coins go down", () -> messages(chat).contains("Secangkir kopi untuk penyiar")
                && "20".equals(coins(chat)));
        // the chat draws the gift as its sticker, the backend's picture of it
        int at = messages(chat).indexOf("Secangkir kopi untuk penyiar");
        list.scrollToPosition(at);
        waitFor("the gift's row shows its sticker", () -> {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(at);
            ImageView sticker = row == null ? null : row.itemView.findViewById(R.id.image_sticker);
            return sticker != null && sticker.isShown() && sticker.getHeight() > 0 && sticker.getDrawable() != null
                    && sticker.getDrawable().getIntrinsicWidth() > 0 && sticker.getDrawable().getIntrinsicHeight() > 0;
        });
        assertTileSized(list.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.image_sticker));

        UserSteps.tap(gift(chat, 1));
        waitFor("a gift of 500 coins asks for more coins", () -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown != null && shown.isShowing() && shown.findViewById(R.id.button_yes) != null;
        });
        assertTrue(UserSteps.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("You don't have enough coins to send this gift. Buy coins in the shop first."));
        assertEquals("20", coins(chat));

        // she writes again and leaves; the radio player opened again shows her words as the room's last message, her
        // avatar beside them: under a fifth of the screen high
        UserSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_yes));
        UserSteps.click(chat.getView(), R.id.image_view_close_gift_pack);
        text.setText("Sampai nanti");
        UserSteps.click(chat.getView(), R.id.image_view_send);
        waitFor("her words come back from the room", () -> messages(chat).contains("Sampai nanti"));
        UserSteps.click(chat.getView(), R.id.image_view_dismiss);
        main.onBackPressed();
        waitFor("the player closes", () -> player.getView() == null);
        results.listener.onItemClick(0, results.radios.get(0));
        waitFor("the player shows her words and avatar", () -> player.getView() != null
                && UserSteps.texts(player.getView().findViewById(R.id.popup_chat)).equals(List.of("Sampai nanti"))
                && ((ImageView) player.getView().findViewById(R.id.image_lastChat)).getDrawable() != null
                && !player.getView().isLayoutRequested());
        assertUnderAFifthHigh(player.getView().findViewById(R.id.popup_chat));
    }

    /**
     * At night (the app's Theme switch) the chat sheet over the dimmed radio player stands on its panel: its close and its
     * words show on a ground that differs from the dimmed player (drawn); its messages and "Mention someone" read on the
     * panel (at least 4.5:1), and the call buttons that the code disables show their icons on their grey ground; a finger
     * on the close closes it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the sheet is drawn into pixels
    public void theChatStandsOnItsPanelAtNightAndClosesOnItsClose() throws Exception {
        StubBackend.start();
        AppLauncher launcher = new AppLauncher().pressBackOn("WelcomeOnBoardingActivity");
        Activity day = launcher.run(AppLauncher.launcherIntent(), 8000, 60000);
        Job33LyricsTest.tapCoachmarksAway(day);
        // the app's Theme switch: Android recreates MainActivity at night
        LMApplication.applyWindowTheme(day, true);
        MainActivity main = Waits.recreatedAtNight(launcher, day, MainActivity.class);
        Job33LyricsTest.tapCoachmarksAway(main);
        RadioPlayerFragment player = Job42LiveRadioTest.openStation(main, "sapa", 1, "Radio Sapa Pendengar");
        Job33LyricsTest.touchOnScreen(player.getView().findViewById(R.id.layout_comment));
        waitFor("the chat sheet shows the room's messages", () -> player.chatDialog != null && player.chatDialog.getView() != null
                && player.chatDialog.getView().isShown() && message(player.chatDialog) != null);
        ChatBottomSheetDialogFragment chat = player.chatDialog;
        AppLauncher.idle(1500);
        Job12EditProfileTest.assertOnPanel(main, chat.getDialog(), R.id.image_view_dismiss, R.id.text_mention);
        Bitmap sheet = Job12EditProfileTest.drawn(chat.getDialog().getWindow().getDecorView());
        assertReadsOn(sheet, message(chat), "a message");
        assertReadsOn(sheet, chat.getView().findViewById(R.id.text_mention), "Mention someone");
        for (int call : new int[]{R.id.phone_native, R.id.phone_wa}) {
            View button = chat.getView().findViewById(call);
            assertTrue("the code disables " + main.getResources().getResourceEntryName(call), button.isShown() && !button.isEnabled());
            int[] at = new int[2];
            button.getLocationInWindow(at);
            Job12EditProfileTest.assertShowsOn(main.getResources().getResourceEntryName(call) + "'s icon", sheet, button, at,
                    sheet.getPixel(at[0] + 2, at[1] + button.getHeight() / 2));
        }
        Job33LyricsTest.touchOnScreen(chat.getView().findViewById(R.id.image_view_dismiss));
        waitFor("the chat sheet closes", () -> chat.getDialog() == null || !chat.getDialog().isShowing());
    }

    /**
     * The chat's sign-in that the server refuses (her session's token has lapsed there), in an app started anew with no
     * chat session: the radio player is told, says the connection timed out and still lists the room's comments.
     */
    @Test
    public void aRefusedChatSignInIsToldToThePlayer() throws Exception {
        MainActivity main = startedAsNadia();
        SearchTabResultRadioAdapter results = Job42LiveRadioTest.searchRadios(main, "sapa", 1);
        java.lang.reflect.Field session = AppInstance.class.getDeclaredField("account");
        session.setAccessible(true);
        session.set(null, null);
        PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "lapsed");
        results.listener.onItemClick(0, results.radios.get(0));
        waitFor("the player says the connection timed out and lists the room's comments", () -> MainActivity.getRadioPlayerFragment(main) != null
                && !MainActivity.getRadioPlayerFragment(main).comments.isEmpty()
                && ShadowToast.showedToast("The connection timed out. Please try again."));
        RadioPlayerFragment player = MainActivity.getRadioPlayerFragment(main);
        main.onBackPressed();
        waitFor("the player closes", () -> player.getView() == null);
    }

    /**
     * Each sign-in callback of the chat tells its listener of a request the network failed, a refusal and an answer without
     * a token; so does the chat's sign-in whose own step fails (no user is signed in, nor a guest).
     */
    @Test
    public void aFailedChatSignInIsToldToItsListener() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Throwable> told = new ArrayList<>();
        AppInstance.SessionResultListener listener = new AppInstance.SessionResultListener() {
            @Override
            public void onSuccess(PeldavikAccount account) {
            }

            @Override
            public void onError(Throwable throwable) {
                told.add(throwable);
            }
        };
        for (Callback<UserResponse> callback : List.<Callback<UserResponse>>of(new SharedUserCallback(listener, activity),
                new NewUserCallback(listener, activity), new GuestUserCallback(listener, activity))) {
            callback.onFailure(null, new IOException("no network"));
            callback.onResponse(null, Response.error(401, ResponseBody.create("{}", MediaType.get("application/json"))));
            callback.onResponse(null, Response.success(new UserResponse()));
        }
        assertEquals(9, told.size());
        StubBackend.start();
        PeldavikUtils.syncChatUser(activity, false, listener);
        waitFor("the chat's sign-in tells its error", () -> told.size() == 10);
    }

    /** The first message's words, once its row is laid out in the chat. */
    /** The app started to MainActivity's home for the seed's Nadia, signed in. */
    static MainActivity startedAsNadia() throws Exception {
        UserSteps.signedInAs("{\"userId\":4301,\"msisdn\":\"6281200004301\",\"email\":\"nadia@example.com\",\"nickname\":\"Nadia\","
                + "\"isGuestUserYN\":\"N\",\"status\":\"A\"}", "nadia-secret-4301");
        StubBackend.start();
        return (MainActivity) new AppLauncher().pressBackOn("WelcomeOnBoardingActivity")
                .run(AppLauncher.launcherIntent(), 8000, 60000);
    }

    static TextView message(ChatBottomSheetDialogFragment chat) {
        RecyclerView list = chat.getView().findViewById(R.id.recycler_chat_list);
        RecyclerView.ViewHolder row = list.isLayoutRequested() ? null : list.findViewHolderForAdapterPosition(0);
        TextView words = row == null ? null : row.itemView.findViewById(R.id.text_chat);
        return words != null && words.isShown() && words.getText().length() > 0 ? words : null;
    }

    /** The words read on the sheet's panel (the ground at their view's end) at night. */
    static void assertReadsOn(Bitmap sheet, View words, String what) {
        int[] at = new int[2];
        words.getLocationInWindow(at);
        Job12EditProfileTest.assertReadsOn(what + " at night", sheet, words, at,
                sheet.getPixel(at[0] + words.getWidth() - 2, at[1] + words.getHeight() / 2));
    }

    /** A row's "@<id>" mentions show the participants' names, where one id starts another: "@12" leaves "@123" whole. */
    @Test
    public void mentionsOfIdsThatStartAlikeShowEachName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<RoomParticipants.Participant> room = RadioPlayerFragment.participantList;
        RadioPlayerFragment.participantList = new ArrayList<>(List.of(new RoomParticipants.Participant(true, "", null, "12", "Ana"),
                new RoomParticipants.Participant(true, "", null, "123", "Budi")));
        try {
            PeldavikComment comment = new PeldavikComment();
            comment.setMessage("hi @123 @12");
            comment.setSender("Raka");
            comment.setSenderEmail("4055");
            comment.setSenderAvatar("NOPICT");
            comment.setTime(new Date());
            comment.setUserExtras(new JSONObject());
            RadioChatAdapter adapter = new RadioChatAdapter(new ArrayList<>(List.of(comment)), activity, "4301");
            RadioChatAdapter.ChatViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
            adapter.onBindViewHolder(row, 0);
            assertEquals("hi @Budi @Ana", row.chatText.getText().toString());
        } finally {
            RadioPlayerFragment.participantList = room;
        }
    }

    /** A tap on the gift button opens the gift pack, where the user scrolls the radio's gifts to the one at position. */
    static View gift(ChatBottomSheetDialogFragment chat, int position) throws Exception {
        UserSteps.click(chat.getView(), R.id.layout_gift);
        RecyclerView gifts = chat.getView().findViewById(R.id.recycler_view_appreciation);
        waitFor("the gift pack shows", () -> chat.getView().findViewById(R.id.layout_gift_pack).isShown()
                && gifts.getAdapter() != null && gifts.getAdapter().getItemCount() == 2);
        gifts.scrollToPosition(position);
        waitFor("the gift shows", () -> gifts.findViewHolderForAdapterPosition(position) != null);
        return gifts.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A picture drawn at a tile's size: it takes room, well within the screen's width. */
    public static void assertTileSized(View picture) {
        int screen = picture.getResources().getDisplayMetrics().widthPixels;
        assertTrue(picture.getWidth() + "x" + picture.getHeight() + " on " + screen, picture.getWidth() > 0
                && picture.getHeight() > 0 && picture.getWidth() < screen / 3);
    }

    /** A row that stands under a fifth of the screen high. */
    public static void assertUnderAFifthHigh(View row) {
        int screen = row.getResources().getDisplayMetrics().heightPixels;
        assertTrue(row.getHeight() + " of " + screen, row.getHeight() > 0 && row.getHeight() < screen / 5);
    }

    static List<String> messages(ChatBottomSheetDialogFragment chat) {
        List<String> messages = new ArrayList<>();
        for (PeldavikComment comment : chat.getCommentList()) messages.add(comment.getMessage());
        return messages;
    }

    static String coins(ChatBottomSheetDialogFragment chat) {
        View coins = chat.getView() == null ? null : chat.getView().findViewById(R.id.user_coin);
        return coins == null ? null : ((TextView) coins).getText().toString();
    }
}
