/*
 * Shows the player view handed over in fullscreenContent inside an immersive full-screen layout,
 * with comment, heart and share buttons for the RadioModel read from the "radioModel" intent
 * extra. Tapping the heart updates the count and icon at once, then calls the favourite API and
 * rolls the change back if the call fails. Opening chat shows ChatBottomSheetDialogFragment and
 * shrinks the player with a 300dp margin, on the right in landscape and at the bottom in portrait,
 * and the dismiss listener clears that margin. System-event comments aimed at the current user's
 * email open dialogs, remove the user from the chat room, or open chat for a phone call. A
 * rotation re-inflates the layout, moves the player view back in, and injects JavaScript that
 * moves the web player's settings menu.
 */
package com.obdato.musik.ui.radio;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.model.RadioFavorite;
import com.obdato.musik.model.RadioFavoriteResponse;
import com.obdato.musik.model.RadioModel;
import com.obdato.musik.model.qiscuss.GiftItem;
import com.obdato.musik.model.qiscuss.ParticipantParam;
import com.obdato.musik.model.qiscuss.ParticipantResponse;
import com.obdato.musik.model.qiscuss.RoomParticipants;
import com.obdato.musik.ui.share.ShareBottomSheetDialog2;
import com.lorvidor.langitmusik.R;
import com.peldavik.sdk.chat.core.data.model.PeldavikAccount;
import com.peldavik.sdk.chat.core.data.model.PeldavikChatRoom;
import com.peldavik.sdk.chat.core.data.model.PeldavikComment;
import com.peldavik.sdk.chat.core.data.remote.c;

import core.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AppDialogs;
import unnamed.AppInstance;
import unnamed.AppUtil;
import unnamed.Logger;
import unnamed.NetworkClients;
import unnamed.PreferenceManager;
import unnamed.MessageReceivedEvent;
import unnamed.PeldavikUtils;

/**
 * Full-screen host for a player view and WebView that must be placed in the static fields before
 * it starts. The inline player's chrome client closes it through EventBusHolder. Chat messages
 * arrive through the EventBus, and only while the activity is resumed.
 */
public class RadioVideoFullscreenActivity extends BaseActivity implements EventBusHolder.Listener {
    /**
     * Read by onBackPressed and by the JavaScript calls in onConfigurationChanged, so it must be
     * non-null while the activity runs; onClose clears it.
     */
    public static WebView sharedWebView;
    /**
     * Added to fullscreenView in onCreate and again on every rotation. Being static, it stays
     * referenced until onClose sets it to null.
     */
    public static View fullscreenContent;
    public RadioModel radio;
    /**
     * Created on the first comment tap or phone-call confirmation and reused after that.
     */
    public ChatBottomSheetDialogFragment chatFragment;
    /**
     * Set when the chat sheet is opened, and cleared when a rotation or a phone-call event
     * dismisses it.
     */
    public boolean chatOpen = false;
    @BindView(R.id.fullscreenVideo)
    FrameLayout fullscreenView;

    @BindView(R.id.layout_comment)
    LinearLayout layoutComment;

    @BindView(R.id.img_favorite_radio)
    ImageView mImgFavorite;

    @BindView(R.id.text_favorite_count)
    TextView mTextFavoriteCount;

    @BindView(R.id.layout_heart)
    LinearLayout layoutHeart;

    @BindView(R.id.layout_share)
    LinearLayout layoutShare;

    /**
     * The view currently placed in fullscreenView, kept so a rotation can remove it before the new
     * layout takes it.
     */
    public View playerView;

    public List<GiftItem> gifts = new ArrayList<>();
    public PeldavikChatRoom chatRoom;
    /**
     * Starts true and becomes false for good once a removeuser event arrives, so a later
     * removeuser skips the server and room leave.
     */
    public boolean chatEnabled = true;
    public boolean joinedChat = false;

    /**
     * Passed unchanged to ChatBottomSheetDialogFragment.newInstance.
     */
    public List<RoomParticipants.Participant> participants;
    public String emptyPicture = "NOPICT";

    /**
     * Copies the base context's whole configuration into the override but restores the override's
     * own uiMode. Only the requested day/night mode therefore differs from the base, and values
     * such as locale or font scale follow the base context.
     */
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    public void onPrepare() {

    }

    public void onIntentReceived(Intent intent) {

    }

    public void onIntentChanged(Intent intent) {

    }

    @Override
    public void onViewsBound() {
        // The comment, heart and share buttons are wired each time the layout is bound, which
        // rotation repeats.
        registerClickViews(layoutComment, layoutHeart, layoutShare);
    }

    public void onHideControls() {

    }

    public void onPlayerReady() {

    }

    /**
     * Both statics are cleared before finishing, so a later launch has to supply fresh views and
     * this class no longer holds the old player or WebView.
     */
    @Override
    public void onClose() {
        fullscreenContent = null;
        sharedWebView = null;
        finish();
    }

    /**
     * Hands chatRoom to c.V().I0 and then clears joinedChat, whatever that call does.
     */
    public final void leaveChatRoom() {
        c.V().I0(chatRoom);
        joinedChat = false;
    }

    /**
     * Sends the room id from RadioPlayerFragment.chatRoomId and the current user id as a
     * one-element string array. The bearer token comes from preferences, and a missing token
     * becomes an empty string, giving just "Bearer ". Both callbacks only log, and only while the
     * activity is finishing.
     */
    public final void removeParticipantFromPeldavik() {
        ApiInterface apiService = NetworkClients.createService(ApiInterface.class);
        String accessToken = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey
                .BEARER_ACCESS_TOKEN, "");
        apiService.lmChatRemoveRoomParticipants("Bearer " + accessToken,
                new ParticipantParam(RadioPlayerFragment.chatRoomId, new String[]{String.valueOf(LMApplication.getInstance().getUserId())}))
                .enqueue(new Callback<ParticipantResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<ParticipantResponse> call, @NonNull Response<ParticipantResponse> response) {
                        if (isFinishing())
                            Logger.debug("removeParticipantPeldavik", response.toString());

                    }

                    @Override
                    public void onFailure(Call<ParticipantResponse> call, Throwable t) {
                        if (isFinishing())
                            Logger.error("removeParticipantPeldavik", t.getMessage());
                    }
                });
    }

    /**
     * Optimistic update: the model and UI change before the request is sent. Example: count 10,
     * not favourite, tapped on; 11 and a filled heart show at once. An error response restores 10
     * through previousCount and flips the flag back. A network failure turns 11 back to 10 by
     * subtracting one. Unfavouriting at count 0 keeps 0 instead of going to -1. A successful
     * response re-applies the same state. Returns at once when radio is null.
     */
    public final void setFavoriteState(final boolean favoriteState) {
        if (radio == null)
            return;

        ApiInterface apiService = NetworkClients.createService(ApiInterface.class);
        String accessToken = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey
                .BEARER_ACCESS_TOKEN, "");
        final int userId = LMApplication.getInstance().getUserId();
        final int radioId = radio.getId();
        final int previousCount = radio.getFavouriteCount();

        radio.setFavourite(favoriteState);

        if (favoriteState)
            radio.setFavouriteCount(radio.getFavouriteCount() + 1);
        else
            radio.setFavouriteCount(radio.getFavouriteCount() == 0 ? 0 :
                    radio.getFavouriteCount() - 1);
        updateFavoriteUi();

        RadioFavorite radioFavorite = new RadioFavorite(userId, radioId, favoriteState);
        Call<RadioFavoriteResponse> call = apiService.setUnsetFavoriteRadio("Bearer " + accessToken,
                radioFavorite);
        call.enqueue(new Callback<RadioFavoriteResponse>() {
            @Override
            public void onResponse(Call<RadioFavoriteResponse> call, Response<RadioFavoriteResponse> response) {
                // The callback can arrive after the user left, so nothing is touched once the
                // activity is finishing.
                if (isFinishing()) {
                    return;
                }
                if (response.isSuccessful()) {
                    radio.setFavourite(favoriteState);
                    updateFavoriteUi();
                } else {
                    radio.setFavourite(!favoriteState);
                    radio.setFavouriteCount(previousCount);
                    updateFavoriteUi();
                }
            }

            @Override
            public void onFailure(Call<RadioFavoriteResponse> call, Throwable t) {
                if (isFinishing()) {
                    return;
                }
                radio.setFavourite(!favoriteState);
                if (favoriteState)
                    radio.setFavouriteCount(radio.getFavouriteCount() - 1);
                else
                    radio.setFavouriteCount(previousCount);
                updateFavoriteUi();
            }
        });
    }

    /**
     * Needs the bound views, so it must run after the layout is set. The count text goes through
     * AppUtil.formatCount and the icon follows isFavourite.
     */
    public final void updateFavoriteUi() {
        if (radio == null)
            return;
        mTextFavoriteCount.setText(AppUtil.formatCount(this, radio.getFavouriteCount()));
        if (radio.isFavourite())
            mImgFavorite.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_radio_heart));
        else
            mImgFavorite.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_radio_heart_off));
    }

    /**
     * super is not called, so back never finishes the activity directly. On API 26 and above the
     * WebView's chrome client is told to hide its custom view; on older versions the press has no
     * effect.
     */
    @Override
    public void onBackPressed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            sharedWebView.getWebChromeClient().onHideCustomView();
    }

    /**
     * Re-inflates the layout instead of letting the system recreate the activity, then repeats the
     * player attachment and immersive flags from onCreate. Here radio must be non-null, because
     * its stream URL is read below.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setContentView(R.layout.activity_radio_video_fullscreen);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, 0);

        // The old container loses the player first, and any other parent is detached next, because
        // Android's addView throws IllegalStateException for a view that already has a parent.
        fullscreenView.removeView(playerView);
        playerView = fullscreenContent;
        if (playerView.getParent() != null)
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        fullscreenView.addView(playerView, params);
        fullscreenView.setVisibility(View.VISIBLE);

        // Registered again on every rotation, as in onCreate.
        EventBusHolder.get().register(this);

        // An open chat sheet is closed on rotation, so reopening it sets the side or bottom margin
        // for the new orientation.
        if (chatOpen && chatFragment != null) {
            chatFragment.dismiss();
            chatOpen = false;
        }

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                // Hide the nav bar and status bar
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
        updateFavoriteUi();

        // Shift the player's settings menu away from the side controls in landscape
        if (!radio.getStreamURL().getMain().contains("https://maxstream.tv/")) {
            // For streams whose main URL does not contain the maxstream.tv prefix, the first
            // ytp-settings-menu element gets an 80px right margin in landscape and 0 in portrait.
            // Other orientations leave it alone.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                String js =
                        "javascript:(function() { " +
                                "document.getElementsByClassName('ytp-settings-menu')[0].style.marginRight ='80px';" +
                                "})()";
                sharedWebView.loadUrl(js);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                String js2 =
                        "javascript:(function() { " +
                                "document.getElementsByClassName('ytp-settings-menu')[0].style.marginRight ='0px';" +
                                "})()";
                sharedWebView.loadUrl(js2);
            }
        }else{
            // Otherwise the same margins go on the first shaka-settings-menu element.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                String js =
                        "javascript:(function() { " +
                                "document.getElementsByClassName('shaka-settings-menu')[0].style.marginRight ='80px';" +
                                "})()";
                sharedWebView.loadUrl(js);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                String js2 =
                        "javascript:(function() { " +
                                "document.getElementsByClassName('shaka-settings-menu')[0].style.marginRight ='0px';" +
                                "})()";
                sharedWebView.loadUrl(js2);
            }
        }
    }

    /**
     * Needs fullscreenContent set beforehand, since it is added to the layout unchecked. radio
     * stays null when the intent lacks the extra; then the favourite UI is skipped, and the click
     * handlers read the intent again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_radio_video_fullscreen);

        // Keeps the display awake while the video is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow();

        if (getIntent() != null) {
            radio = getIntent().getParcelableExtra("radioModel");
        }

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                // Hide the nav bar and status bar
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, 0);
        // Remembered so that onConfigurationChanged can remove this exact view from the old
        // container.
        playerView = fullscreenContent;
        fullscreenView.addView(playerView, params);
        fullscreenView.setVisibility(View.VISIBLE);

        // The EventBusHolder registration is separate from the default EventBus used for chat
        // messages in onResume.
        EventBusHolder.get().register(this);

        updateFavoriteUi();
    }

    /**
     * Plain comments go straight to the chat sheet if it exists. A system_event must have
     * payload.action and action.notification in its extra payload. getJSONObject throws when
     * either is missing, and the catch then only prints the stack trace. type and targetUserId
     * default to empty strings, and an empty target makes the event ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceived(MessageReceivedEvent commentChatEvent) {
        final PeldavikComment comment = commentChatEvent.getComment();
        if (comment.getRawType().equalsIgnoreCase("system_event")) {
            JSONObject commentObj = null;
            try {
                JSONObject extraPayload = new JSONObject(comment.getExtraPayload());
                commentObj = extraPayload.getJSONObject("payload")
                        .getJSONObject("action");

                String actionType = commentObj.optString("type", "");
                String targetUserId = commentObj.optString("targetUserId", "");
                JSONObject notification = commentObj.getJSONObject("notification");
                // Acts only when the target matches the signed-in account's email, ignoring case.
                // Events for other users are dropped, even of type global.
                if (!targetUserId.isEmpty() && targetUserId.equalsIgnoreCase(AppInstance.getCurrentAccount().getEmail())) {
                    // Lowercasing lets "DirectMessage" or "REMOVEUSER" match. Unknown types fall
                    // through with no effect.
                    switch (actionType.toLowerCase()) {
                        case "global": {
                            if (chatFragment != null)
                                chatFragment.addIncomingComment(comment);
                            break;
                        }
                        case "directmessage": {
                            // The notification's personal text is shown when present, otherwise
                            // the built-in fallback text.
                            AppDialogs.showInformation(RadioVideoFullscreenActivity.this,
                                    getString(R.string.information),
                                    notification.optString("personal", "Anda mendapatkan pesan dari " +
                                            "admin"), getString(R.string.dialog_bt_close),
                                    null);
                            break;
                        }
                        case "removeuser": {
                            AppDialogs.showInformation(RadioVideoFullscreenActivity.this,
                                    getString(R.string.information),
                                    notification.optString("personal", "Anda melakukan pelanggaran dan" +
                                            " di keluarkan dari ruang chat sementara waktu"),
                                    getString(R.string.dialog_bt_close),
                                    null);
                            // The server-side and local room leave happen only while chat is
                            // still enabled. chatEnabled ends up false in either case.
                            if (chatEnabled) {
                                removeParticipantFromPeldavik();
                                leaveChatRoom();
                            }
                            chatEnabled = false;

                            // The sync runs with empty callbacks, so its result and any error are
                            // ignored.
                            PeldavikUtils.syncChatUser(getBaseContext(), true,
                                    new AppInstance.SessionResultListener() {
                                        @Override
                                        public void onSuccess(PeldavikAccount peldavikAccount) {

                                        }

                                        @Override
                                        public void onError(Throwable throwable) {

                                        }
                                    });
                            if (chatFragment != null)
                                chatFragment.addIncomingComment(comment);
                            break;
                        }
                        case "phonecall": {

                            // Any open chat sheet is closed before the dialog; confirming reopens
                            // it in call mode.
                            if (chatOpen && chatFragment != null) {
                                chatFragment.dismiss();
                                chatOpen = false;
                            }
                            AppDialogs.showInformation(RadioVideoFullscreenActivity.this,
                                    getString(R.string.information),
                                    notification.optString("personal", "Admin telah " +
                                            "memberikan anda akses phone call"),
                                    getString(R.string.dialog_bt_close),
                                    new AppDialogs.ConfirmCallback() {
                                        @Override
                                        public void onConfirm() {

                                            // Reloads radio from the intent when it is still null,
                                            // and gives up without opening chat when there is no
                                            // intent.
                                            if (radio == null) {
                                                if (getIntent() == null) {
                                                    return;
                                                }
                                                radio = getIntent().getParcelableExtra("radioModel");
                                            }
                                            if (chatFragment == null) {
                                                chatFragment = ChatBottomSheetDialogFragment.newInstance(participants, radio, RadioVideoFullscreenActivity.this);
                                            }
                                            // The isUserCalled argument is set before the sheet is
                                            // shown again below.
                                            Bundle args = new Bundle();
                                            args.putBoolean("isUserCalled", true);
                                            chatFragment.setArguments(args);

                                            // Simulates a tap on the comment button, then sets the
                                            // margin again for the current orientation.
                                            layoutComment.callOnClick();
                                            int orientation = getResources().getConfiguration().orientation;
                                            // 300dp in pixels depends on density. Example: at
                                            // density 2.0 it is 600px; with a 96px navigation bar
                                            // the landscape right margin is 696px.
                                            float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getResources().getDisplayMetrics());

                                            if (orientation == Configuration.ORIENTATION_LANDSCAPE)
                                            {
                                                ViewGroup.MarginLayoutParams mlp =
                                                        (ViewGroup.MarginLayoutParams) fullscreenView.getLayoutParams();
                                                mlp.setMargins(0, 0, (int) width + AppUtil.getNavigationBarHeight(getBaseContext()), 0);
                                                fullscreenView.setLayoutParams(mlp);
                                            }
                                            else {
                                                ViewGroup.MarginLayoutParams mlp =
                                                        (ViewGroup.MarginLayoutParams) fullscreenView.getLayoutParams();
                                                mlp.setMargins(0, 0, 0, (int) width);
                                                fullscreenView.setLayoutParams(mlp);
                                            }
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                            break;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        } else {
            if (chatFragment != null)
                chatFragment.addIncomingComment(comment);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The isRegistered checks avoid EventBus's error on registering twice and its warning on
        // unregistering an unknown subscriber.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * Dispatches the three buttons wired in onViewsBound; other ids do nothing.
     */
    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.layout_comment: {
                if (radio == null) {
                    if (getIntent() == null) {
                        return;
                    }
                    radio = getIntent().getParcelableExtra("radioModel");
                }
                if (chatFragment == null) {
                    chatFragment = ChatBottomSheetDialogFragment.newInstance(participants, radio, this);
                }
                chatOpen = true;
                // Each dismissal, from any cause, returns the player to full size by zeroing its
                // margins.
                chatFragment.setDismissListener(new ChatBottomSheetDialogFragment.ChatDismissListener() {
                    @Override
                    public void onDismiss() {
                        ViewGroup.MarginLayoutParams mlp =
                                (ViewGroup.MarginLayoutParams) fullscreenView.getLayoutParams();
                        mlp.setMargins(0, 0, 0, 0);
                        fullscreenView.setLayoutParams(mlp);
                    }
                });
                // A sheet that is already showing is dismissed first, so showChat always presents
                // it again.
                if (chatFragment.getDialog() != null && chatFragment.isAdded()) {
                    chatFragment.dismiss();
                }
                chatFragment.showChat(getSupportFragmentManager(),
                        ChatBottomSheetDialogFragment.TAG, radio.getChatRoomId());

                // Landscape reserves room on the right for the sheet plus the navigation bar;
                // portrait reserves 300dp at the bottom.
                int orientation = getResources().getConfiguration().orientation;
                float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getResources().getDisplayMetrics());

                if (orientation == Configuration.ORIENTATION_LANDSCAPE)
                {
                    ViewGroup.MarginLayoutParams mlp =
                            (ViewGroup.MarginLayoutParams) fullscreenView.getLayoutParams();
                    mlp.setMargins(0, 0, (int) width + AppUtil.getNavigationBarHeight(this), 0);
                    fullscreenView.setLayoutParams(mlp);
                }
                else {
                    ViewGroup.MarginLayoutParams mlp =
                            (ViewGroup.MarginLayoutParams) fullscreenView.getLayoutParams();
                    mlp.setMargins(0, 0, 0, (int) width);
                    fullscreenView.setLayoutParams(mlp);
                }

                break;
            }
            case R.id.layout_heart: {
                // Each tap sends the opposite of the current flag. The model flips at once, so a
                // quick second tap reverses the first.
                if (radio != null) {
                    if (radio.isFavourite())
                        setFavoriteState(false);
                    else
                        setFavoriteState(true);
                }
                break;
            }
            case R.id.layout_share: {
                if (radio == null)
                    return;

                ShareBottomSheetDialog2 bottomSheetDialog = new ShareBottomSheetDialog2(this, R.style.BottomSheetDialog, this);
                View shareView = getLayoutInflater().inflate(R.layout.fragment_share_bottom_sheet_2, null);

                // The title is the radio name followed by " - ", and the link carries the radio id
                // as its last segment.
                bottomSheetDialog.setShareData(radio.getName() + " - ", "https://www.share-link.example/get.html?link=radioapp://live/" + radio.getId(), null, radio.getImageUrl(), radio.getName(), "");
                bottomSheetDialog.setContentView(shareView);
                // The chosen share target is not acted on here.
                bottomSheetDialog.setListener(new ShareBottomSheetDialog2.ShareListener() {
                    @Override
                    public void onShareTarget(ShareBottomSheetDialog2.ShareTarget target) {

                    }
                });

                bottomSheetDialog.show();
                break;
            }
        }
    }

    public void onRelease() {

    }
}
