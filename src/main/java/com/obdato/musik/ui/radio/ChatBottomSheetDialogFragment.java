/*
 * Runs a radio station's live chat inside a dialog fragment. It pages chat comments from the
 * backend into a RecyclerView, handles @mentions, and drives the gift pack, coin balance, coin
 * purchases through Google Play Billing and the call buttons. The comments list is shared by
 * reference with RadioChatAdapter, so every insert, removal or reorder must be followed by the
 * matching adapter notification. Callers create it with newInstance, set listeners, then call
 * showChat. showChat stores the room id and, one second later, refreshes participants, comments,
 * room info and adapters. Most network callbacks return early once the fragment has lost its
 * context or its dialog.
 */
package com.obdato.musik.ui.radio;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.BadWordRadioParam;
import com.obdato.musik.model.GoogleProduct;
import com.obdato.musik.model.RadioModel;
import com.obdato.musik.model.Success;
import com.obdato.musik.model.qiscuss.GiftItem;
import com.obdato.musik.model.qiscuss.ParticipantParam;
import com.obdato.musik.model.qiscuss.ParticipantResponse;
import com.obdato.musik.model.qiscuss.PostCommentParam;
import com.obdato.musik.model.qiscuss.RoomParticipants;
import com.obdato.musik.ui.authentication.AuthenticationActivity;
import com.obdato.musik.ui.gifting.adapter.PaymentTokenAdapter;
import com.obdato.musik.ui.radio.adapter.RadioAppreciationAdapter;
import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;
import com.peldavik.sdk.chat.core.data.model.PeldavikChatRoom;
import com.peldavik.sdk.chat.core.data.model.PeldavikComment;
import com.peldavik.sdk.chat.core.data.remote.c;

import core.base.BaseActivity;
import core.base.BaseApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AnalyticsLogger;
import unnamed.ApiErrorResponse;
import unnamed.AppDialogs;
import unnamed.AppInstance;
import unnamed.AppUtil;
import unnamed.BillingManager;
import unnamed.Logger;
import unnamed.MentionAdapter;
import unnamed.NetworkClients;
import unnamed.PreferenceManager;
import unnamed.ProductDetailsListener;
import unnamed.ProductDetailsResult;
import unnamed.PurchaseUpdateListener;
import unnamed.PeldavikUtils;
import unnamed.RadioChatAdapter;
import unnamed.SpacingItemDecoration;
import unnamed.ToastUtils;

public class ChatBottomSheetDialogFragment extends DialogFragment {
    public static final String TAG = "ChatBottomSheetDialogFragment";
    /**
     * Static, so one value is shared by every instance; setGuestChatAllowed writes it and showChat
     * passes it to checkChatAccess.
     */
    public static boolean guestChatAllowed = true;

    /**
     * ButterKnife fills these view fields in onViewCreated and releases them in onDestroyView
     * through unbinder, so they can only be used between those two calls.
     */
    @BindView(R.id.image_view_dismiss)
    ImageView imageViewDismiss;
    @BindView(R.id.recycler_chat_list)
    RecyclerView recyclerView;
    @BindView(R.id.edit_text_message)
    LMEditText etChat;
    @BindView(R.id.recycler_view_appreciation)
    RecyclerView recyclerViewGift;
    @BindView(R.id.image_view_send)
    ImageView imageViewSend;
    @BindView(R.id.layout_gift)
    FrameLayout layoutGift;
    @BindView(R.id.recycler_user_mention_list)
    RecyclerView mentionUserRecyclerView;
    @BindView(R.id.text_mention)
    TextView textMention;
    @BindView(R.id.text_view_counter)
    TextView tvCounter;
    @BindView(R.id.image_view_refresh)
    ImageView imageViewRefresh;
    @BindView(R.id.loading_mention_progress)
    ProgressBar progressBarMention;
    /**
     * layoutLiveChat, layoutGiftPack and layoutWelcomeInGiftPack are swapped by visibility. The
     * gift button shows the gift pack, its close button and showLiveChatLayout go back to the
     * chat, and the buy-coin button shows the welcome panel.
     */
    @BindView(R.id.layout_live_chat)
    RelativeLayout layoutLiveChat;
    @BindView(R.id.layout_open_buy_coin)
    FrameLayout layoutOpenBuyCoin;
    @BindView(R.id.user_coin)
    TextView tvUserCoin;

    /**
     * Filled by setupBuyTokenRecycler; the progress bar is hidden and the list shown only after
     * initBilling has matched products with billing details.
     */
    @BindView(R.id.recycle_view_buy_coin)
    RecyclerView mRecyclerBuyToken;
    @BindView(R.id.proggress_koin)
    ProgressBar mProggresBuyToken;

    /**
     * The two call buttons and their icons are restyled together by setPhoneCallEnabled and
     * setWhatsAppCallEnabled.
     */
    @BindView(R.id.layout_phone_available)
    LinearLayout mCallAvailable;
    @BindView(R.id.phone_native)
    FrameLayout mCallByPhone;
    @BindView(R.id.im_phone)
    ImageView imCallPhone;
    @BindView(R.id.phone_wa)
    FrameLayout mCallByWa;
    @BindView(R.id.im_wa)
    ImageView imCallWa;

    /**
     * layoutLoading takes the chat list's place while loadMentionUsers waits for its response.
     */
    @BindView(R.id.layout_loading)
    LinearLayout layoutLoading;
    @BindView(R.id.layout_gift_pack)
    LinearLayout layoutGiftPack;
    @BindView(R.id.image_view_close_gift_pack)
    ImageView imageViewCloseGiftPack;
    @BindView(R.id.layout_welcome_in_gift_pack)
    LinearLayout layoutWelcomeInGiftPack;
    @BindView(R.id.image_view_close_welcome_in_gift_pack)
    ImageView imageViewCloseWelcomeInGiftPack;

    /**
     * True while the mention list is shown. Only a successful loadMentionUsers sets it;
     * hideMentionList and the load failure path clear it. The key and text listeners read it to
     * decide whether to open, filter or close the list.
     */
    public boolean mentionListVisible = false;
    /**
     * Read from the arguments in onCreate; when true, updateCallButtons enables the call buttons
     * for 60 seconds and the delayed task resets it.
     */
    public Boolean isUserCalled = false;
    /**
     * Receives the text from the send button or keyboard action and a notice on dismissal; when
     * null, neither submit path sends anything.
     */
    public ChatInputListener inputListener;
    public ChatDismissListener dismissListener;
    public LinearLayoutManager chatLayoutManager;
    /**
     * Created again by every setupChat call over the current comments list; prependComments and
     * replaceComments create one only if none exists yet.
     */
    public RadioChatAdapter chatAdapter;
    public PaymentTokenAdapter paymentTokenAdapter;
    public MentionAdapter mentionAdapter;
    /**
     * Created by initBilling and closed in onDestroyView when present.
     */
    public BillingManager billingHelper;
    /**
     * retryLimit and pageIndex are read and written only through their accessors in this class.
     */
    public int retryLimit = 3;
    public int pageIndex = 0;
    public long lastActionTime = 0;

    /**
     * Kept with the newest comment at the end: incoming comments are appended, and older pages are
     * inserted at the front. Saved under "listChat" and restored in onCreateView.
     */
    public List<PeldavikComment> comments = new ArrayList<>();
    /**
     * Sent with every chat request. newInstance takes it from the radio model, and showChat
     * overwrites it.
     */
    public String chatRoomId;
    public RadioModel radioModel;
    /**
     * Replaced as a whole by refreshParticipants (room members) and loadMentionUsers (recent
     * active users); filterMentionList searches whichever list arrived last.
     */
    public List<RoomParticipants.Participant> participants;
    public BaseActivity activity;

    /**
     * When false, setupChat makes a tap on the input show the chat-disabled notice instead of
     * reaching the field.
     */
    public boolean chatEnabled = true;
    /**
     * Copied from the radio model in setupChat; the gift button checks it on every click.
     */
    public boolean giftEnabled = true;
    /**
     * Placeholder until setupChat copies the radio model's name; used in the disabled notices and
     * in analytics.
     */
    public String radioName = "[Radio Name]";
    /**
     * Replaced in onViewCreated by RadioPlayerFragment.giftItems; findGiftItemById searches this
     * list.
     */
    public List<GiftItem> giftItems = new ArrayList<>();
    /**
     * Set by loadGoogleProducts, sorted by duration, then trimmed in place by initBilling to the
     * products that have billing details.
     */
    public List<GoogleProduct> products;
    /**
     * Union of room members and recent active users built by mergeParticipants;
     * replaceMentionsWithIds turns the usernames in it into ids.
     */
    public List<RoomParticipants.Participant> mentionParticipants = new ArrayList<>();
    /**
     * selectedPurchase is the details entry matching the product last tapped; purchases holds
     * every details entry billing returned.
     */
    public ProductDetails selectedPurchase;
    public List<ProductDetails> purchases;
    /**
     * Message returned by the payment-init call; passed to launchPurchaseFlow and to each
     * server-side purchase report.
     */
    public String successMessage;

    /**
     * Refreshed on every upward scroll; of these three, only firstVisibleItem decides whether
     * another page is requested.
     */
    public int visibleItemCount;
    public int totalItemCount;
    public int firstVisibleItem;
    /**
     * Number of the last page shown. It becomes 1 on a first-page load and advances only when an
     * older page returns comments, so an empty page is requested again on the next upward scroll.
     */
    public int currentPage;
    public PeldavikChatRoom chatRoom;
    public boolean isSendingGift = false;
    /**
     * Stops overlapping page requests: set before loadComments(currentPage + 1) and cleared by
     * that request's callbacks.
     */
    public boolean isLoadingMore = false;

    public static ChatBottomSheetDialogFragment newInstance(List<RoomParticipants.Participant> participants,
                                                            RadioModel radioModel,
                                                            BaseActivity activity) {
        // Fields are assigned directly rather than through the arguments bundle; only the comments
        // are written to the saved state.
        ChatBottomSheetDialogFragment bottomSheetDialogFragment = new ChatBottomSheetDialogFragment();
        bottomSheetDialogFragment.participants = participants;
        bottomSheetDialogFragment.radioModel = radioModel;
        // chatRoomId stays null when the model is null or carries an empty room id, until showChat
        // sets it.
        if (radioModel != null && !TextUtils.isEmpty(radioModel.getChatRoomId())) {
            bottomSheetDialogFragment.chatRoomId = radioModel.getChatRoomId();
        }
        bottomSheetDialogFragment.setCancelable(true);
        bottomSheetDialogFragment.activity = activity;
        return bottomSheetDialogFragment;
    }

    /**
     * IOException, the type Retrofit reports for network failures, gives the no-internet title;
     * any other throwable gives the generic error title. initGooglePayment uses the result as both
     * texts of its failure error.
     */
    public static String getErrorTitle(Throwable t) {
        if (t instanceof IOException) {
            return BaseApplication.getAppContext().getString(R.string.error_internet_unavailable_title);
        }
        return BaseApplication.getAppContext().getString(R.string.dialog_title_error);
    }

    @Override
    public int getTheme() {
        // DialogFragment applies this style when it builds the dialog.
        return R.style.AppBottomSheetWhiteDialogTheme;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Clearing the arguments makes the flag one-shot: a later onCreate with the same
            // bundle reads the default false.
            isUserCalled = getArguments().getBoolean("isUserCalled");
            getArguments().clear();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.lm5_bottom_sheet_dialog_fragment_chat, container);

        // Restores the list written in onSaveInstanceState; setupChat later builds the adapter
        // around it.
        if (savedInstanceState != null) {
            comments = savedInstanceState.getParcelableArrayList("listChat");
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the views bound in onViewCreated; the billing connection, when one exists, is
        // closed with them.
        unbinder.unbind();
        if (billingHelper != null) {
            billingHelper.endConnection();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The input listener hears about the dismissal before the dismiss listener.
        if (inputListener != null) inputListener.onDismiss();
        if (dismissListener != null) dismissListener.onDismiss();

        PeldavikUtils.isSharedAccount();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // The cast requires comments to be an ArrayList of Parcelable entries, or it throws
        // ClassCastException here.
        outState.putParcelableArrayList("listChat", (ArrayList<? extends Parcelable>) comments);
    }

    /**
     * Set in onViewCreated and released in onDestroyView.
     */
    public Unbinder unbinder;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because every call below touches bound views.
        unbinder = ButterKnife.bind(this, view);

        // Copied before bindListeners and refreshChat read giftItems.
        giftItems = RadioPlayerFragment.giftItems;
        bindListeners();
        setupBuyTokenRecycler();
        refreshUserCoin();
        // Passing the flag read in onCreate decides whether the call buttons start enabled.
        updateCallButtons(isUserCalled);
        AnalyticsLogger.logScreenView(getActivity(), "Radio Detail Live Chat", TAG);
    }

    /**
     * Attaches the click, key, editor and text listeners; it runs once per view creation from
     * onViewCreated.
     */
    public void bindListeners() {
        imageViewDismiss.setOnClickListener(v -> {
            AppUtil.hideKeyboard(getContext(), etChat);
            this.dismiss();
        });

        imageViewRefresh.setOnClickListener(v -> {
            refreshChat();
        });

        // Three outcomes: gifts disabled shows a notice; a guest is sent to the login screen with
        // request code 1001 and the dialog closes; otherwise the gift pack replaces the chat
        // panel.
        layoutGift.setOnClickListener(v -> {
            if (!giftEnabled) {
                AppDialogs.showInformation(getContext(), getString(R.string.information),
                        getString(R.string.gift_disable, radioName),
                        getString(R.string.dialog_bt_close),
                        null);
                return;
            }

            if (UserOffline.isGuest()) {
                Intent loginIntent = new Intent(activity, AuthenticationActivity.class);
                startActivityForResult(loginIntent, 1001);
                ChatBottomSheetDialogFragment.this.dismiss();
                return;
            }
            layoutLiveChat.setVisibility(View.GONE);
            layoutGiftPack.setVisibility(View.VISIBLE);

            AnalyticsLogger.logScreenView(getActivity(), "Radio Detail Gift Pack", TAG);
        });

        mCallByPhone.setOnClickListener(v -> {
            // Dialling and the messaging-app call are delegated to RadioPlayerFragment's helpers,
            // and each tap is logged.
            RadioPlayerFragment.newInstance().callPhoneNumber(getContext());
            AnalyticsLogger.logInteractButtonClick("Call Interact");
        });
        mCallByWa.setOnClickListener(v -> {
            RadioPlayerFragment.newInstance().openWhatsApp(getContext());
            AnalyticsLogger.logInteractButtonClick("Whatsapp Interact");
        });

        imageViewCloseGiftPack.setOnClickListener(v -> {
            layoutGiftPack.setVisibility(View.GONE);
            layoutLiveChat.setVisibility(View.VISIBLE);
        });

        // Logs the click, adding the recharge event only when radioName is non-empty. It then
        // swaps the gift pack for the welcome panel and refreshes the access token; inside the
        // lambda, this is the fragment handed to ResponseCallback.
        layoutOpenBuyCoin.setOnClickListener(v -> {
            AnalyticsLogger.logButtonClickSimple("Isi ulang sekarang", "Radio Detail Gift Pack");
            if (!TextUtils.isEmpty(radioName)) {
                AnalyticsLogger.logRechargeButtonClick("Radio Detail Gift Pack", "Isi ulang sekarang", radioName);
            }

            layoutGiftPack.setVisibility(View.GONE);
            layoutWelcomeInGiftPack.setVisibility(View.VISIBLE);
            ApiHelper.refreshAccessToken(new ResponseCallback(this));
        });
        imageViewCloseWelcomeInGiftPack.setOnClickListener(v -> {
            // Closing the welcome panel dismisses the whole dialog instead of returning to the
            // gift pack.
            this.dismiss();
        });

        // Backspace: reopen the mention list when the cursor is back inside an @word, hide it when the @ is deleted
        etChat.setOnKeyListener((v, keyCode, event) -> {
            final String data = etChat.getText().toString();
            if (keyCode != KeyEvent.KEYCODE_DEL) return false;

            int selectionStart = etChat.getSelectionStart();
            // With the cursor at the start there is nothing to inspect. Returning false on every
            // path lets the EditText perform the deletion itself.
            if (selectionStart <= 0) return false;

            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Key listeners run before the view handles the key, so this is the character the
                // backspace is about to delete.
                char charChar = data.charAt(selectionStart - 1);
                // Walks left from the cursor. Reaching "@" before any space loads the mention
                // list, unless it is already open, and ends the walk; a space also ends it.
                // Setting selectionStart to 0 and then decrementing to -1 stops the loop. For
                // example, "hi @jon" with the cursor at 7 walks n, o, j, then reaches "@" and
                // loads mentions.
                while (selectionStart > 0) {
                    final String currentChar = String.valueOf(data.charAt(selectionStart - 1));
                    final boolean mentionChar = currentChar.equalsIgnoreCase("@");
                    boolean spaceChar = currentChar.equalsIgnoreCase(" ");
                    if (mentionChar && !mentionListVisible) {
                        loadMentionUsers();
                        selectionStart = 0;
                    }
                    if (spaceChar) {
                        selectionStart = 0;
                    }
                    selectionStart--;
                }
                // When the character being deleted is the "@" itself, the list is closed.
                if (String.valueOf(charChar).equalsIgnoreCase("@")) {
                    hideMentionList();
                }
            }
            return false;
        });

        etChat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done and Send both submit the text and clear the field; other actions return
                // false so the keyboard handles them.
                if (v.getText() == null) return false;

                if (inputListener == null) return false;

                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                    case EditorInfo.IME_ACTION_SEND:
                        inputListener.onMessageSubmitted(v.getText().toString());
                        clearInput();
                        return true;
                    default:
                        return false;
                }
            }
        });

        etChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For an insertion, before is 0, so start + before is the index of the first
                // inserted character. When that index is past the end, as after a deletion at the
                // end, the catch leaves currentChar empty. For example, typing "@" after "hi "
                // gives start 3 and currentChar "@".
                String currentChar = "";
                try {
                    currentChar = String.valueOf(s.charAt(start + before));
                } catch (Exception e) {
                    // no character at this position
                }
                if (currentChar.equalsIgnoreCase("@")) {
                    loadMentionUsers();
                }
                // A typed space closes an open list, so the space check in the next block finds
                // mentionListVisible already false.
                if (currentChar.equalsIgnoreCase(" ")) {
                    if (mentionListVisible) {
                        hideMentionList();
                    }
                }
                if (mentionListVisible) {
                    if (currentChar.equalsIgnoreCase(" ")) {
                        hideMentionList();
                    } else {
                        // The filter text runs from just after the last "@" before start up to and
                        // including the typed character. For example, typing "o" after "hi @j"
                        // gives start 5, lastIndexOf 3 and substring(4, 6) "jo". With no "@",
                        // lastIndexOf gives -1 and the filter starts at index 0.
                        try {
                            String var = s.toString().substring(0, start);
                            int i = var.lastIndexOf("@");
                            final String value = s.toString().substring(i + 1, start + 1);
                            filterMentionList(value);
                        } catch (IndexOutOfBoundsException e) {
                            // Reached when start + 1 exceeds the length, as when "o" is deleted
                            // from the end of "hi @jo": s is "hi @j", start 5, and substring(4, 5)
                            // gives "j".
                            String var = s.toString().substring(0, start);
                            int i = var.lastIndexOf("@");
                            final String value = s.toString().substring(i + 1, start);
                            filterMentionList(value);
                        }
                    }
                }

                // The counter shows the length in four colour bands: under 100, 100 to 139, 140 to
                // 159, and 160 or more. For example, 145 characters selects colorfd8d31.
                tvCounter.setText(String.valueOf(s.length()));
                if (s.length() < 100) {
                    tvCounter.setTextColor(getResources().getColor(R.color.color7b849a));
                } else if (s.length() < 140) {
                    tvCounter.setTextColor(getResources().getColor(R.color.colorfaca5c));
                } else if (s.length() < 160) {
                    tvCounter.setTextColor(getResources().getColor(R.color.colorfd8d31));
                } else {
                    tvCounter.setTextColor(getResources().getColor(R.color.colorec4855));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        imageViewSend.setOnClickListener(v -> {
            if (etChat == null) return;
            if (inputListener == null) return;
            // A null text is sent as an empty string; the listener decides what to do with an
            // empty message.
            final String message = etChat.getText() != null ? etChat.getText().toString() : "";
            inputListener.onMessageSubmitted(message);
            clearInput();
        });
    }

    /**
     * Also hides the loading panel, so calling it while a load is pending brings the chat list
     * back.
     */
    public void hideMentionList() {
        layoutLoading.setVisibility(View.GONE);
        mentionUserRecyclerView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        textMention.setVisibility(View.GONE);
        mentionListVisible = false;
    }

    /**
     * Hides the chat list behind the loading panel and requests recent active users for the radio
     * with the arguments 30 and 0. On success it replaces participants with them and shows the
     * mention list. radioModel must be non-null. The bearer token is read from preferences on
     * every call.
     */
    public void loadMentionUsers() {
        recyclerView.setVisibility(View.GONE);
        layoutLoading.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = NetworkClients.createServiceNoCache(ApiInterface.class);
        String token = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.Key.BEARER_ACCESS_TOKEN, "");
        apiInterface.recentActive(token, radioModel.getId(), 30, 0).enqueue(new Callback<String>() {
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (getContext() == null || !isAdded()) return;

                if (response.isSuccessful()) {
                    // stackFromEnd anchors the rows to the bottom, and setReverseLayout(false)
                    // turns off the reverse flag passed to the constructor.
                    LinearLayoutManager mentionUserLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, true);
                    mentionUserLayoutManager.setStackFromEnd(true);
                    mentionUserLayoutManager.setReverseLayout(false);
                    mentionUserLayoutManager.setSmoothScrollbarEnabled(true);
                    mentionUserRecyclerView.setLayoutManager(mentionUserLayoutManager);
                    AnalyticsLogger.logButtonClickSimple("Recent Active", "Radio Detail Live Chat");

                    String responseString = response.body();
                    Logger.debug(RadioPlayerFragment.TAG, responseString);

                    try {
                        JSONObject reader = new JSONObject(responseString);
                        // getJSONArray throws when "data" is missing; the catch below then shows a
                        // toast.
                        JSONArray participantList = reader.getJSONArray("data");

                        List<RoomParticipants.Participant> temp = new ArrayList<>();
                        for (int i = 0; i < participantList.length(); i++) {
                            JSONObject participantItem = participantList.getJSONObject(i);
                            // optString returns an empty string for a missing field, so getUserId
                            // below is never null for these entries.
                            RoomParticipants.Participant participant = new RoomParticipants.Participant(
                                    participantItem.optBoolean("active", false),
                                    participantItem.optString("avatar_url"),
                                    null,
                                    participantItem.optString("user_id"),
                                    participantItem.optString("username")
                            );
                            temp.add(participant);
                        }
                        // Drops the two shared accounts and the current user, so neither a shared
                        // account nor oneself can be mentioned.
                        List<RoomParticipants.Participant> participantList1 = new ArrayList<>();
                        for (int i = 0; i < temp.size(); i++) {
                            if (!temp.get(i).getUserId().equalsIgnoreCase("SHARED_ANDROID") &&
                                    !temp.get(i).getUserId().equalsIgnoreCase("SHARED_iOS") &&
                                    !temp.get(i).getUserId().equalsIgnoreCase(String.valueOf(LMApplication.getInstance().getUserId()))) {
                                participantList1.add(temp.get(i));
                            }
                        }

                        // The filtered list is also handed to
                        // RadioPlayerFragment.setActiveParticipants, and participants switches to
                        // it for filterMentionList.
                        RadioPlayerFragment.setActiveParticipants(participantList1);
                        participants = participantList1;
                        mentionAdapter = new MentionAdapter(participants, getActivity(), radioModel, new MentionAdapter.OnMentionClickListener() {
                            @Override
                            public void onMentionClick(int position, RoomParticipants.Participant data, String keyChar) {
                                // Inserts the chosen username right after the last "@" before the
                                // cursor. It then moves the cursor past the name and a space, and
                                // deletes keyChar.length() characters after that. For example, "hi
                                // @jo" with cursor 6 and keyChar "jo": inserting at 4 gives "hi
                                // @john jo", the cursor moves to 9, and deleting 9 to 11 leaves
                                // "hi @john ". The name comes from
                                // mentionAdapter.getItem(position), not from the data argument.
                                int selection = etChat.getSelectionStart();
                                //noinspection ConstantConditions
                                String mentionNickname = mentionAdapter.getItem(position).getUsername();
                                String var = etChat.getText().toString().substring(0, selection);

                                int i = var.lastIndexOf("@");
                                etChat.getText().insert(i + 1, mentionNickname + " ");
                                etChat.setSelection(i + 1 + mentionNickname.length() + 1);
                                etChat.getText().delete(i + 1 + mentionNickname.length() + 1, i + 1 + mentionNickname.length() + 1 + keyChar.length());
                                hideMentionList();
                            }
                        });
                        mentionUserRecyclerView.setAdapter(mentionAdapter);
                        mentionUserRecyclerView.setNestedScrollingEnabled(false);
                        // Asks the grandparent view to stop intercepting touches so the list can
                        // scroll inside the sheet; every event is passed to the list and then
                        // consumed.
                        mentionUserRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                v.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                                v.onTouchEvent(event);
                                return true;
                            }
                        });
                        mentionUserRecyclerView.setVisibility(View.VISIBLE);
                        textMention.setVisibility(View.VISIBLE);
                        mentionListVisible = true;

                    } catch (JSONException jsonException) {
                        ToastUtils.showToastText(
                                ChatBottomSheetDialogFragment.this.getContext(),
                                ChatBottomSheetDialogFragment.this.getResources().getString(R.string.error_content_live),
                                Toast.LENGTH_SHORT);
                        Logger.debug(RadioPlayerFragment.TAG, "showMentionList  error : " + jsonException.getMessage());
                    }
                } else {
                    // The error detail wins over the error message; the error is only logged
                    // before the list is closed.
                    ApiErrorResponse errorResponse = NetworkClients.parseError(response);
                    final String errorMessage;
                    if (errorResponse.getDetail() != null) {
                        errorMessage = errorResponse.getDetail();
                    } else {
                        errorMessage = errorResponse.getErrorMessage();
                    }

                    Logger.debug(RadioPlayerFragment.TAG, "RecentActive error : " + errorMessage);
                    hideMentionList();
                }
            }

            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                // Like hideMentionList, except that the mention recycler's own visibility is left
                // unchanged.
                if (getContext() == null || !isAdded()) return;
                layoutLoading.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                textMention.setVisibility(View.GONE);
                mentionListVisible = false;
            }
        });
    }

    public void showChat(FragmentManager fragmentManager, String tag, String chatRoomId) {
        // show ignores the call while the fragment is already added. The room id is set after
        // show, and the refresh and access check run 1000 ms later on the calling thread's Looper,
        // which new Handler() uses; refreshChat returns early if the fragment has no context by
        // then.
        show(fragmentManager, tag);
        this.chatRoomId = chatRoomId;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshChat();
                checkChatAccess(guestChatAllowed);
            }
        }, 1000);
    }

    public void checkChatAccess(boolean returnToHost) {
        // The flag and an AccountSwitchListener bound to this fragment are handed to
        // PeldavikUtils.syncChatUser.
        PeldavikUtils.syncChatUser(getContext(), returnToHost, new AccountSwitchListener(this));
    }

    public void refreshChat() {
        // Starts three independent requests (participants, first comment page, room info), then
        // rebuilds the chat and gift adapters at once with the data already held. The first-page
        // response calls setupChat again once comments arrive. setupChat must run before
        // setupGiftList, which hands the gifts to the chat adapter that setupChat creates.
        if (getContext() == null) return;
        refreshParticipants();
        loadComments(1);
        loadRoomInfo();
        setupChat(radioModel, participants);
        setupGiftList(giftItems, new GiftClickListener(this));
    }

    public void updateAppreciationList(List<RoomParticipants.Participant> participants) {
        // Does nothing until setupChat has created the adapter.
        if (chatAdapter != null) {
            chatAdapter.setParticipants(participants);
        }
    }

    public void updateCallButtons(boolean isUserCalled) {
        // A missing number, with null treated as empty, disables its button first. The numbers are
        // read once per call, so a number that changes later needs another call.
        String mPhoneNumber = RadioPlayerFragment.newInstance().getVoicePhoneNumber() != null ? RadioPlayerFragment.newInstance().getVoicePhoneNumber() : "";
        String mWaNumber = RadioPlayerFragment.newInstance().getWaPhoneNumber() != null ? RadioPlayerFragment.newInstance().getWaPhoneNumber() : "";

        if (mPhoneNumber.equalsIgnoreCase("")) {
            setPhoneCallEnabled(false);
        }
        if (mWaNumber.equalsIgnoreCase("")) {
            setWhatsAppCallEnabled(false);
        }

        // After a call request each button that has a number is enabled for 60 s (60000 ms), then
        // disabled again and isUserCalled is reset. The null checks cover views unbound in the meantime.
        if (isUserCalled) {
            setWhatsAppCallEnabled(!mWaNumber.equalsIgnoreCase(""));
            setPhoneCallEnabled(!mPhoneNumber.equalsIgnoreCase(""));

            new Handler().postDelayed(() -> {
                if (mCallByWa != null) setWhatsAppCallEnabled(false);
                if (mCallByPhone != null) setPhoneCallEnabled(false);
                ChatBottomSheetDialogFragment.this.isUserCalled = false;
            }, 60000L);

        } else {
            // Without a call request, both buttons stay disabled even when numbers exist.
            setWhatsAppCallEnabled(false);
            setPhoneCallEnabled(false);
        }

        // Forces both buttons to redraw with the state set above.
        mCallByWa.invalidate();
        mCallByPhone.invalidate();
    }

    public final void setPhoneCallEnabled(Boolean active) {
        // Enabled state, icon and background change together, so the button never looks active
        // while disabled; the views must be bound.
        if (active) {
            mCallByPhone.setEnabled(true);
            imCallPhone.setImageDrawable(getResources().getDrawable(R.drawable.ic_phone));
            mCallByPhone.setBackground(getResources().getDrawable(R.drawable.bg_rounded16_fafafa_line1_d1d1d1));
        } else {
            mCallByPhone.setEnabled(false);
            imCallPhone.setImageDrawable(getResources().getDrawable(R.drawable.ic_phone_disable));
            mCallByPhone.setBackground(getResources().getDrawable(R.drawable.tw__login_btn_disabled));
        }
    }

    public final void setWhatsAppCallEnabled(Boolean active) {
        // Same pattern as setPhoneCallEnabled, applied to the messaging-app button and its icon.
        if (active) {
            mCallByWa.setEnabled(true);
            imCallWa.setImageDrawable(getResources().getDrawable(R.drawable.ic_wa));
            mCallByWa.setBackground(getResources().getDrawable(R.drawable.bg_rounded16_fafafa_line1_d1d1d1));
        } else {
            mCallByWa.setEnabled(false);
            imCallWa.setImageDrawable(getResources().getDrawable(R.drawable.ic_wa_disable));
            mCallByWa.setBackground(getResources().getDrawable(R.drawable.tw__login_btn_disabled));
        }
    }

    public void setGuestChatAllowed(boolean allowed) {
        // An instance method writing the static field, so the value applies to every instance.
        guestChatAllowed = allowed;
    }

    public static boolean isGuestChatAllowed() {
        return guestChatAllowed;
    }

    public PeldavikChatRoom getChatRoom() {
        return chatRoom;
    }

    public RadioModel getRadioModel() {
        return radioModel;
    }

    public BaseActivity getBaseActivity() {
        return activity;
    }

    public BillingManager getBillingHelper() {
        return billingHelper;
    }

    /** How many times the current purchase report has been retried. */
    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getRetryLimit() {
        return retryLimit;
    }

    public void setSuccessMessage(String successMessage) {
        this.successMessage = successMessage;
    }

    public void setupGiftList(List<GiftItem> giftItems, RadioAppreciationAdapter.OnItemClickListener listener) {
        // Returns early when the fragment is not added. A new horizontal adapter is built on every
        // call, but the spacing decoration is added only when the list has none, so repeated
        // refreshes do not stack spacing. chatAdapter must already exist for setGifts.
        if (!isAdded()) return;
        RadioAppreciationAdapter appreciationAdapter = new RadioAppreciationAdapter(giftItems, listener);
        recyclerViewGift.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false);
        recyclerViewGift.setLayoutManager(layoutManager);
        SpacingItemDecoration decorator = new SpacingItemDecoration(getContext(), R.dimen.size_6dp, R.dimen.size_6dp, R.dimen.size_6dp, R.dimen.size_6dp);
        if (recyclerViewGift.getItemDecorationCount() == 0) recyclerViewGift.addItemDecoration(decorator);
        recyclerViewGift.setAdapter(appreciationAdapter);
        chatAdapter.setGifts(giftItems);
    }

    public final void setupBuyTokenRecycler() {
        // Item clicks are ignored; only the buy action starts a purchase. It shows loading and
        // asks the backend to prepare a payment. The Play purchase flow is launched only when the
        // reply has a non-empty message and billing holds details for the product. Each other
        // outcome hides loading and shows an error dialog.
        paymentTokenAdapter = new PaymentTokenAdapter(true, new PaymentTokenAdapter.OnPaymentTokenClickListener() {
            @Override
            public void onItemClick(int position, GoogleProduct data) {
            }

            @Override
            public void onPurchaseClick(int position, GoogleProduct product) {
                activity.showLoading(getContext(), -1, null);
                initGooglePayment(product, new ApiHelper.ApiCallback<Success>() {
                    @Override
                    public void onSuccess(Call<Success> call, Response<Success> response) {
                        if (getContext() == null) return;
                        if (!response.isSuccessful()) {
                            activity.hideLoading();
                            return;
                        }
                        Success body = response.body();
                        successMessage = body.getMessage();
                        // An empty message from the backend counts as a failed preparation and
                        // shows the generic error.
                        if (!successMessage.isEmpty()) {
                            // findPurchaseFor returns null until initBilling has stored product
                            // details, which leads to the "Product not available" dialog.
                            selectedPurchase = findPurchaseFor(product);
                            if (selectedPurchase != null) {
                                activity.hideLoading();
                                billingHelper.launchPurchaseFlow(selectedPurchase, successMessage);
                                return;
                            }
                            activity.hideLoading();
                            AppDialogs.showInformationAfterSave(getContext(), getString(R.string.dialog_title_error),
                                    "Product not available",
                                    getString(R.string.dialog_bt_ok), null, "");
                        } else {
                            activity.hideLoading();
                            AppDialogs.showInformationAfterSave(getContext(), getString(R.string.dialog_title_error),
                                    getString(R.string.error_content_message),
                                    getString(R.string.dialog_bt_ok), null, "");
                        }
                    }

                    @Override
                    public void onError(Call<Success> call, Throwable t, ApiErrorResponse error) {
                        if (getContext() == null) return;
                        activity.hideLoading();
                        AppDialogs.showInformationAfterSave(getContext(), getString(R.string.dialog_title_error),
                                error.getErrorMessage(),
                                getString(R.string.dialog_bt_ok), null, "");
                    }
                });
            }
        });

        mRecyclerBuyToken.setNestedScrollingEnabled(false);
        mRecyclerBuyToken.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        SpacingItemDecoration decorator = new SpacingItemDecoration(getContext(), R.dimen.size_4dp, R.dimen.size_6dp, R.dimen.size_4dp, R.dimen.size_6dp);
        mRecyclerBuyToken.addItemDecoration(decorator);
        mRecyclerBuyToken.setAdapter(paymentTokenAdapter);
    }

    /**
     * Sends the user id, the provider "google", the current user's msisdn (null when there is no
     * user) and the product id. A non-2xx reply reaches onError with the parsed error body. A
     * transport failure reaches onError with an error whose two texts come from getErrorTitle.
     * These callbacks do not check the fragment state; the caller's callback does.
     */
    public final void initGooglePayment(GoogleProduct product, ApiHelper.ApiCallback<Success> callback) {
        ApiInterface apiInterface = NetworkClients.createServiceNoCache(ApiInterface.class);
        String token = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.Key.BEARER_ACCESS_TOKEN, "");
        UserOffline currentUser = UserOffline.getCurrentUser();
        String msisdn = currentUser != null ? currentUser.msisdn : null;
        apiInterface.initGooglePaymentToken(token, LMApplication.getInstance().getUserId(), "google", msisdn, product.getProdId()).enqueue(new Callback<Success>() {
            @Override
            public void onResponse(@NonNull Call<Success> call, @NonNull Response<Success> response) {
                if (response.isSuccessful()) {
                    if (callback != null) {
                        callback.onSuccess(call, response);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(call, new Throwable(response.message()), NetworkClients.parseError(response));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Success> call, @NonNull Throwable t) {
                if (callback != null) {
                    ApiErrorResponse error = new ApiErrorResponse();
                    error.setErrorMessage(getErrorTitle(t));
                    error.setMessage(getErrorTitle(t));
                    callback.onError(call, t, error);
                }
            }
        });
    }

    /**
     * Replaces any earlier BillingManager. When product details come back non-empty they are
     * stored in purchases. products is then cut down to the entries whose id has a details entry,
     * and the view update is posted with runOnUiThread. An empty details list leaves the progress
     * bar showing.
     */
    public final void initBilling(List<GoogleProduct> googleProducts) {
        billingHelper = new BillingManager();
        billingHelper.init(getActivity(), false, googleProducts, new ProductDetailsListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull ProductDetailsResult productDetailsResult) {
                List<ProductDetails> purchases = productDetailsResult.getProductDetailsList();
                if (purchases.size() > 0) {
                    ChatBottomSheetDialogFragment.this.purchases = purchases;

                    // Collected first and removed afterwards, because removing inside the for-each
                    // loop would throw ConcurrentModificationException. For example, products A, B
                    // and C with details for A and C lose B.
                    List<GoogleProduct> dummyList = new ArrayList<>();
                    for (GoogleProduct product : products) {
                        if (!isProductOwned(product.getProdId(), ChatBottomSheetDialogFragment.this.purchases)) {
                            dummyList.add(product);
                        }
                    }

                    for (GoogleProduct product : dummyList) {
                        products.remove(product);
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProggresBuyToken.setVisibility(View.GONE);
                            mRecyclerBuyToken.setVisibility(View.VISIBLE);
                            paymentTokenAdapter.setProducts(products);
                        }
                    });
                }
            }
        }, new PurchaseUpdateListener() {
            @Override
            public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
                // When the response code is 0 and a list is given, each unacknowledged purchase is reported
                // to the server with successMessage. Otherwise, if a payment was prepared, the
                // server is told with a null purchase. Exceptions from reporting are not passed
                // on.
                if (billingResult.getResponseCode() == 0 && purchases != null) {
                    for (Purchase purchase : purchases) {
                        if (!purchase.isAcknowledged()) {
                            try {
                                consumePurchaseOnServer(successMessage, purchase);
                            } catch (Exception e) {

                            }
                        }
                    }
                } else {
                    try {
                        if (!successMessage.isEmpty()) {
                            consumePurchaseOnServer(successMessage, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * True when some entry's product id equals productId, ignoring case. initBilling passes the product
     * details list here.
     */
    public boolean isProductOwned(String productId, List<ProductDetails> purchases) {
        for (ProductDetails purchase : purchases) {
            if (purchase.getProductId().equalsIgnoreCase(productId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches product ids without regard to case; returns null when details have not loaded or no
     * entry matches.
     */
    public final ProductDetails findPurchaseFor(GoogleProduct product) {
        if (purchases != null) {
            for (ProductDetails purchase : purchases) {
                if (product.getProdId().equalsIgnoreCase(purchase.getProductId())) {
                    return purchase;
                }
            }
        }
        return null;
    }

    void consumePurchaseOnServer(String response, Purchase purchase) throws JSONException {
        // Refreshes the access token first; GoogleCoinsPaymentCallback receives the purchase,
        // which may be null, and the success message.
        ApiHelper.refreshAccessToken(new GoogleCoinsPaymentCallback(this, purchase, response));
    }

    void showPendingTransactionDialog() {
        // Both confirm and cancel dismiss the whole chat dialog.
        AppDialogs.showInformation(getContext(), "", getString(R.string.your_transaction_is_still_in_process),
                getString(R.string.dialog_bt_ok), new AppDialogs.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        ChatBottomSheetDialogFragment.this.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        ChatBottomSheetDialogFragment.this.dismiss();
                    }
                });
    }

    public final void showPurchaseSuccessDialog() {
        AppDialogs.showInformation(getContext(), "", getString(R.string.pembelian_token_berhasil),
                getString(R.string.dialog_bt_ok), null);
    }

    public void setInputListener(ChatInputListener inputListener) {
        this.inputListener = inputListener;
    }

    public void setDismissListener(ChatDismissListener listener) {
        this.dismissListener = listener;
    }

    public void clearInput() {
        // The caught NullPointerException is thrown when etChat is no longer bound, which lets
        // callbacks that finish after the views are released still call this.
        try {
            etChat.setText("");
        } catch (NullPointerException e) {

        }
    }

    /**
     * onMessageSubmitted receives the raw text from the send button or keyboard action; onDismiss
     * fires from this fragment's onDismiss.
     */
    public interface ChatInputListener {
        void onMessageSubmitted(String input);

        void onDismiss();
    }

    public interface ChatDismissListener {
        void onDismiss();
    }

    /**
     * Returns early without a context. The model's gift flag and name are copied, and the disabled
     * notices are installed when a flag is off. The chat adapter and layout manager are then
     * rebuilt over the current comments list, which is why loadComments calls this again after
     * page 1 arrives. radioModel must be non-null when the adapter is built.
     */
    public void setupChat(RadioModel radioModel, List<RoomParticipants.Participant> participants) {
        if (getContext() == null) return;
        this.radioModel = radioModel;
        if (radioModel != null) {
            giftEnabled = radioModel.isEnableGift();
            radioName = radioModel.getName();
        }
        this.participants = participants;

        if (!chatEnabled) {
            showChatDisabledMessage(radioName);
        }
        if (!giftEnabled) {
            showGiftDisabledMessage(radioName);
        }

        chatAdapter = new RadioChatAdapter(comments, getActivity(), radioModel.getChatUserId());
        chatLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, true);
        chatLayoutManager.setStackFromEnd(true);
        chatLayoutManager.setReverseLayout(false);
        chatLayoutManager.setSmoothScrollbarEnabled(true);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(chatLayoutManager);
            recyclerView.setAdapter(chatAdapter);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // Only upward scrolls, with negative dy, can request a page. A request is made
                    // when the first visible position is 0 or 5 and no request is pending.
                    // isLoadingMore is set before the call, so the scroll events that follow skip
                    // it. For example, with currentPage 2 this calls loadComments(3).
                    if (dy < 0) {
                        PeldavikComment comment = comments.get(comments.size() - 1);

                        visibleItemCount = chatLayoutManager.getChildCount();
                        totalItemCount = chatLayoutManager.getItemCount();
                        firstVisibleItem = chatLayoutManager.findFirstVisibleItemPosition();

                        if ((firstVisibleItem == 0 || firstVisibleItem == 5)) {
                            if (!isLoadingMore) {
                                isLoadingMore = true;
                                loadComments(currentPage + 1);
                            }
                        }
                    }
                }
            });
            // Keeps the parent from taking over the drag so the chat list scrolls inside the
            // sheet; the event is passed to the list and then consumed.
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    v.onTouchEvent(event);
                    return true;
                }
            });
        }
    }

    /**
     * Fetches 20 comments per page for chatRoomId. Page 1 replaces the list: currentPage becomes
     * 1, the parsed page becomes comments, replaceComments reorders it, and setupChat rebuilds the
     * adapter around it. Later pages are prepended only when non-empty, and only then does
     * currentPage advance.
     */
    public final void loadComments(int page) {
        ApiInterface apiInterface = NetworkClients.createServiceNoCache(ApiInterface.class);
        String token = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.Key.BEARER_ACCESS_TOKEN, "");

        apiInterface.lmChatLoadComments(token, page, 20, chatRoomId).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (getContext() == null) return;
                if (response.isSuccessful()) {
                    if (page == 1) {
                        currentPage = page;
                        // comments is reassigned to the parsed list, so replaceComments receives
                        // the same list object as both result and comments.
                        comments = PeldavikUtils.parseComments(response.body());
                        if (!comments.isEmpty()) {
                            replaceComments(comments);
                        }
                        // Runs even for an empty first page, so the adapter is rebuilt around the
                        // empty list.
                        setupChat(radioModel, participants);
                    } else {
                        List<PeldavikComment> olderComments = PeldavikUtils.parseComments(response.body());
                        if (!olderComments.isEmpty()) {
                            ChatBottomSheetDialogFragment.this.currentPage = page;
                            prependComments(olderComments);
                        }
                        isLoadingMore = false;
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                if (getContext() == null) return;
                isLoadingMore = false;
            }
        });
    }

    /**
     * Posts the message under username to chatId with an empty extras object. Success and HTTP
     * errors go to apiCallback. A transport failure goes to onError with both texts from
     * ApiHelper.getErrorMessage. Nothing is reported once the fragment has no context.
     */
    public final void postComment(String username, String message, String chatId, final ApiHelper.ApiCallback<String> apiCallback) {
        ApiInterface apiInterface = NetworkClients.createServiceNoCache(ApiInterface.class);
        String token = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.Key.BEARER_ACCESS_TOKEN, "");
        apiInterface.lmChatPostComment(token, new PostCommentParam(username, message, chatId, new Object())).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (getContext() == null) return;

                if (response.isSuccessful()) {
                    if (apiCallback != null) {
                        apiCallback.onSuccess(call, response);
                    }
                } else {
                    if (apiCallback != null) {
                        apiCallback.onError(call, new Throwable(response.message()), NetworkClients.parseError(response));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                if (getContext() == null) return;
                if (apiCallback != null) {
                    ApiErrorResponse response = new ApiErrorResponse();
                    response.setErrorMessage(ApiHelper.getErrorMessage(t));
                    response.setMessage(ApiHelper.getErrorMessage(t));
                    apiCallback.onError(call, t, response);
                }
            }
        });
    }

    /**
     * The first call adopts the given list itself without copying, so later additions also appear
     * in that caller's list. Later calls append the entries not equal to any already present. For
     * example, [A, B] merged with [B, C] gives [A, B, C].
     */
    public void mergeParticipants(List<RoomParticipants.Participant> participants) {
        if (mentionParticipants.isEmpty()) {
            mentionParticipants = participants;
        } else {
            List<RoomParticipants.Participant> dummyParticipants = new ArrayList<>(participants);
            for (int i = 0; i < mentionParticipants.size(); i++) {
                dummyParticipants.remove(mentionParticipants.get(i));
            }
            mentionParticipants.addAll(dummyParticipants);
        }
    }

    public final void loadRoomInfo() {
        ApiInterface apiInterface = NetworkClients.createServiceNoCache(ApiInterface.class);
        String token = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.Key.BEARER_ACCESS_TOKEN, "");

        // Requests room info with the arguments 1 and 1. The current comments go to the parser
        // with the body, and the first room parsed is kept in chatRoom for getChatRoom.
        apiInterface.lmChatGetRoomsInfo(token, 1, 1, chatRoomId).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (getContext() == null) return;
                if (response.isSuccessful()) {
                    List<PeldavikChatRoom> chatRooms = PeldavikUtils.parseChatRooms(response.body(), comments);
                    if (!chatRooms.isEmpty()) {
                        chatRoom = chatRooms.get(0);
                        c.V().A0(chatRoom);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                if (getContext() == null) return;
            }
        });
    }

    /**
     * Sends the radio id, user id, gift code and account username to the gift endpoint, then posts
     * the code returned in the response as a chat comment under the account email. A JSON build
     * error is only printed, so the request still goes out with the fields already set.
     */
    public final void sendGiftCode(String code) {
        ApiInterface apiInterface = NetworkClients.createServiceNoCache(ApiInterface.class);
        JSONObject giftCode = new JSONObject();
        try {
            giftCode.put("radioId", radioModel.getId());
            giftCode.put("userId", LMApplication.getInstance().getUserId());
            giftCode.put("giftCode", code);
            giftCode.put("userName", AppInstance.getAccount().getUsername());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json");
        RequestBody jsonBody = RequestBody.create(JSON, giftCode.toString());
        apiInterface.postGift("Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.Key.BEARER_ACCESS_TOKEN, ""), jsonBody).enqueue(new Callback<String>() {

            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                // Responses are ignored once the fragment has no context or is being removed, or
                // its dialog is gone or hidden.
                if (getContext() == null || isRemoving() || getDialog() == null || !getDialog().isShowing())
                    return;

                if (response.isSuccessful()) {
                    String jsonResponse = response.body();
                    Logger.debug(RadioPlayerFragment.TAG, jsonResponse);
                    try {
                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        String giftCode = jsonObject.getString("giftCode");
                        postComment(AppInstance.getAccount().getEmail(), giftCode, chatRoomId, new ApiHelper.ApiCallback<String>() {
                            @Override
                            public void onSuccess(Call<String> call, Response<String> response) {
                                Logger.info("Peldavik Send Gift", "Success : " + giftCode);
                                clearInput();
                            }

                            @Override
                            public void onError(Call<String> call, Throwable t, ApiErrorResponse error) {
                                t.printStackTrace();
                                Logger.error("Peldavik Send Gift Error", t.getMessage());
                            }
                        });
                    } catch (JSONException jsonException) {
                        ToastUtils.showToastText(
                                ChatBottomSheetDialogFragment.this.getContext(),
                                ChatBottomSheetDialogFragment.this.getResources().getString(R.string.error_content_live),
                                Toast.LENGTH_SHORT);
                        Logger.debug(RadioPlayerFragment.TAG, "postGift error : " + jsonException.getMessage());
                    }
                } else {
                    ApiErrorResponse errorResponse = NetworkClients.parseError(response);
                    String errorMessage;
                    // Here the error message wins over the error text, the reverse of the order
                    // used in sendMessage; either way the user sees only the generic toast.
                    if (errorResponse.getMessage() != null) {
                        errorMessage = errorResponse.getMessage();
                    } else {
                        errorMessage = errorResponse.getErrorMessage();
                    }
                    ToastUtils.showToastText(
                            ChatBottomSheetDialogFragment.this.getContext(),
                            ChatBottomSheetDialogFragment.this.getResources().getString(R.string.error_content_live),
                            Toast.LENGTH_SHORT);
                    Logger.debug(RadioPlayerFragment.TAG, "PostGift  error : " + errorMessage);
                }
            }

            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                if (getContext() == null || !isAdded()) return;
                ToastUtils.showToastText(
                        ChatBottomSheetDialogFragment.this.getContext(),
                        ChatBottomSheetDialogFragment.this.getResources().getString(R.string.error_content_live),
                        Toast.LENGTH_SHORT);
                Logger.debug(RadioPlayerFragment.TAG, "PostGift error : " + t.getMessage());
            }
        });
    }

    public void sendMessage(String message) {
        final String checkMessage = replaceMentionsWithIds(message);
        ApiInterface apiInterface = NetworkClients.createServiceNoCache(ApiInterface.class);
        BadWordRadioParam badformatRadioParam = new BadWordRadioParam(
                String.valueOf(LMApplication.getInstance().getUserId()),
                UserOffline.isGuest() ? String.valueOf(LMApplication.getInstance().getUserId()) : UserOffline.getCurrentUser().nickname,
                String.valueOf(checkMessage),
                true);
        apiInterface.filterBadword("Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.Key.BEARER_ACCESS_TOKEN, ""), badformatRadioParam, radioModel.getId()).enqueue(new Callback<String>() {

            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (getContext() == null || !isAdded()) return;
                if (response.isSuccessful()) {
                    AnalyticsLogger.logButtonClickSimple("Send Comment", "Radio Detail Live Chat");
                    if (radioModel != null) {
                        AnalyticsLogger.logSendCommentClick("Radio Detail Live Chat", "Send Comment Button", radioModel.getName());
                    }
                    String jsonResponse = response.body();
                    Logger.debug(RadioPlayerFragment.TAG, jsonResponse);
                    try {
                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        // This is the filter's record id; addPeldavikChatId later pairs it with
                        // the chat comment's unique id.
                        final int chatId = jsonObject.getInt("id");
                        final String message = jsonObject.getString("message");
                        if (message != null && !message.isEmpty()) {
                            postComment(AppInstance.getAccount().getEmail(), message, chatRoomId, new ApiHelper.ApiCallback<String>() {
                                @Override
                                public void onSuccess(Call<String> call, Response<String> response) {
                                    Logger.info("Peldavik Send Message", "Room ID request : " + chatRoomId + " PeldavikUserID : " + AppInstance.getAccount().getEmail() + " Success : " + message);
                                    final PeldavikComment comment = PeldavikUtils.parseComment(response.body());
                                    if (comment != null)
                                        addPeldavikChatId(chatId, comment.getUniqueId());
                                    clearInput();
                                }

                                @Override
                                public void onError(Call<String> call, Throwable t, ApiErrorResponse error) {
                                    ToastUtils.showToastText(
                                            ChatBottomSheetDialogFragment.this.getContext(),
                                            ChatBottomSheetDialogFragment.this.getResources().getString(R.string.error_content_live),
                                            Toast.LENGTH_SHORT);
                                    Logger.error("xPeldavik Send Message Error", t.getMessage());
                                }
                            });
                        } else {
                            clearInput();
                        }
                    } catch (JSONException jsonException) {
                        ToastUtils.showToastText(
                                ChatBottomSheetDialogFragment.this.getContext(),
                                ChatBottomSheetDialogFragment.this.getResources().getString(R.string.error_content_live),
                                Toast.LENGTH_SHORT);
                        Logger.debug(RadioPlayerFragment.TAG, "showMentionList  error : " + jsonException.getMessage());
                    }
                } else {
                    ApiErrorResponse errorResponse = NetworkClients.parseError(response);
                    final String errorMessage;
                    if (errorResponse.getDetail() != null) {
                        errorMessage = errorResponse.getDetail();
                    } else {
                        errorMessage = errorResponse.getErrorMessage();
                    }
                    // Only this exact error text, ignoring case, blocks the input with the
                    // chat-disabled notice; other errors are just logged.
                    if (!TextUtils.isEmpty(errorMessage) &&
                            errorMessage.equalsIgnoreCase("Radio chat is disabled")) {
                        showChatDisabledMessage(radioModel.getName());
                    }

                    Logger.debug(RadioPlayerFragment.TAG, "Filter badword error : " + errorMessage);
                }
            }

            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                if (getContext() == null || !isAdded()) return;
                ToastUtils.showToastText(
                        ChatBottomSheetDialogFragment.this.getContext(),
                        ChatBottomSheetDialogFragment.this.getResources().getString(R.string.error_content_live),
                        Toast.LENGTH_SHORT);
                Logger.debug(RadioPlayerFragment.TAG, "Filter badword error : " + t.getMessage());
            }
        });
    }

    public PeldavikComment prepareComment(PeldavikComment comment) {
        if (mentionPattern(String.valueOf(LMApplication.getInstance().getUserId())).matcher(comment.getMessage()).find()) {
            comment.setSelected(true);
        }

        if (RadioPlayerFragment.activeParticipants.size() > 0) {
            JSONObject userExtras = new JSONObject();
            JSONArray mentionArray = new JSONArray();
            for (int i = 0; i < RadioPlayerFragment.activeParticipants.size(); i++) {
                Pattern idPattern = mentionPattern(RadioPlayerFragment.activeParticipants.get(i).getUserId());
                if (idPattern.matcher(comment.getMessage()).find()) {
                    comment.setMessage(
                            idPattern.matcher(comment.getMessage()).replaceAll(
                                    Matcher.quoteReplacement("@" + RadioPlayerFragment.activeParticipants.get(i).getUsername())
                            ));
                    mentionArray.put("@" + RadioPlayerFragment.activeParticipants.get(i).getUsername());
                }
                // Mentions of the radio's own chat user
                if (mentionPattern(radioModel.getChatUserId()).matcher(comment.getMessage()).find() &&
                        RadioPlayerFragment.activeParticipants.get(i).getUserId().contains(radioModel.getChatUserId())) {
                    comment.setMessage(
                            mentionPattern(radioModel.getChatUserId()).matcher(comment.getMessage()).replaceAll(
                                    Matcher.quoteReplacement("@" + RadioPlayerFragment.activeParticipants.get(i).getUsername())
                            ));
                    mentionArray.put("@" + RadioPlayerFragment.activeParticipants.get(i).getUsername());
                }
            }
            try {
                userExtras.put("listMentioned", mentionArray);
                comment.setUserExtras(userExtras);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        return comment;
    }

    /**
     * Matches "@" followed by the whole id, not by an id it only starts.
     */
    private static Pattern mentionPattern(String id) {
        // Pattern.quote keeps regex characters in the id literal, and the lookahead rejects a
        // following letter, digit or underscore. For example, the pattern for 42 finds "@42" in
        // "@42 hi" but not in "@420"; a null id becomes the text "null".
        return Pattern.compile("@" + Pattern.quote(String.valueOf(id)) + "(?!\\w)");
    }

    /**
     * Buys one unit of the gift item and, on success, sends the gift using the item id echoed by
     * the server. The same state guard as sendGiftCode applies. Other error codes and failures
     * show a dialog, with the no-internet text for IOException.
     */
    public final void purchaseGiftItem(GiftItem giftItem) {
        JSONObject giftCode = new JSONObject();
        try {
            giftCode.put("itemId", giftItem.getId());
            giftCode.put("total", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiInterface apiInterface = NetworkClients.createServiceNoCache(ApiInterface.class);

        MediaType JSON = MediaType.parse("application/json");
        RequestBody jsonBody = RequestBody.create(JSON, giftCode.toString());

        apiInterface.purchaseGiftItem("Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.Key.BEARER_ACCESS_TOKEN, ""), jsonBody).enqueue(new Callback<String>() {
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (getContext() == null || isRemoving() || getDialog() == null || !getDialog().isShowing())
                    return;
                if (response.isSuccessful()) {
                    if (radioModel != null) {
                        AnalyticsLogger.logSendGiftSuccessClick("Radio Detail Gift Pack", giftItem.getName(), radioModel.getName());
                    }
                    String jsonResponse = response.body();
                    Logger.debug(RadioPlayerFragment.TAG, jsonResponse);
                    try {
                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        int itemId = jsonObject.getInt("itemId");
                        sendGift(itemId);
                    } catch (JSONException jsonException) {
                        Logger.debug(RadioPlayerFragment.TAG, "callPurchaseGiftItem  error : " + jsonException.getMessage());
                    }
                } else if (response.code() == 400) {
                    try {
                        // errorBody().string() consumes the body; its text decides whether the
                        // buy-coin dialog opens.
                        if (response.errorBody().string().contains("User balance not enough")) {
                            showBuyTokenDialog();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    AppDialogs.showInformationAfterSave(getContext(), getString(R.string.dialog_title_error),
                            NetworkClients.parseError(response).getMessage() != null ? NetworkClients.parseError(response).getMessage() : getString(R.string.error_content_message),
                            getString(R.string.dialog_bt_ok), null, "Radio Player");
                }
            }

            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                if (getContext() == null) return;
                if (t instanceof IOException) {
                    AppDialogs.showInformationAfterSave(getContext(), getString(R.string.error_internet_unavailable_title),
                            getString(R.string.error_internet_unavailable_message),
                            getString(R.string.dialog_bt_ok), null, "Radio Player");
                } else {
                    AppDialogs.showInformationAfterSave(getContext(), getString(R.string.dialog_title_error),
                            t.getMessage() != null ? t.getMessage() : getString(R.string.error_content_message),
                            getString(R.string.dialog_bt_ok), null, "Radio Player");
                }
            }
        });
    }

    /**
     * Does nothing without a radio model. It sends one unit of itemId to this radio as content
     * type "radio", with the user id as groupId. On success it refreshes the coin balance, returns
     * to the chat panel and posts the gift's description through sendGiftCode. findGiftItemById
     * searches giftItems, so the returned item id must be present there.
     */
    public final void sendGift(int itemId) {
        if (radioModel == null) return;
        JSONObject giftCode = new JSONObject();
        try {
            giftCode.put("contentId", radioModel.getId());
            giftCode.put("contentTypeName", "radio");
            giftCode.put("itemId", itemId);
            giftCode.put("total", 1);
            giftCode.put("detailName", radioModel.getName());
            giftCode.put("detailDesc", radioModel.getName() + "Buying Gift");
            giftCode.put("groupId", LMApplication.getInstance().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiInterface apiInterface = NetworkClients.createServiceNoCache(ApiInterface.class);

        MediaType JSON = MediaType.parse("application/json");
        RequestBody jsonBody = RequestBody.create(JSON, giftCode.toString());

        apiInterface.sendGift("Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.Key.BEARER_ACCESS_TOKEN, ""), jsonBody).enqueue(new Callback<String>() {
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (getContext() == null || isRemoving() || getDialog() == null || !getDialog().isShowing())
                    return;
                if (response.isSuccessful()) {
                    String jsonResponse = response.body();
                    Logger.debug(RadioPlayerFragment.TAG, jsonResponse);
                    try {
                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        int responseItemId = jsonObject.getInt("itemId");
                        refreshUserCoin();
                        GiftItem findGift = findGiftItemById(responseItemId);
                        showLiveChatLayout();
                        sendGiftCode(findGift.getDescription());
                    } catch (JSONException jsonException) {
                        ToastUtils.showToastText(
                                ChatBottomSheetDialogFragment.this.getContext(),
                                ChatBottomSheetDialogFragment.this.getResources().getString(R.string.error_content_live),
                                Toast.LENGTH_SHORT);
                        Logger.debug(RadioPlayerFragment.TAG, "sendGift error : " + jsonException.getMessage());
                    }
                } else {
                    AppDialogs.showInformationAfterSave(getContext(), getString(R.string.dialog_title_error),
                            NetworkClients.parseError(response).getMessage() != null ? NetworkClients.parseError(response).getMessage() : getString(R.string.error_content_message),
                            getString(R.string.dialog_bt_ok), null, "Radio Player");
                }
            }

            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                if (getContext() == null) return;
                if (t instanceof IOException) {
                    AppDialogs.showInformationAfterSave(getContext(), getString(R.string.error_internet_unavailable_title),
                            getString(R.string.error_internet_unavailable_message),
                            getString(R.string.dialog_bt_ok), null, "Radio Player");
                } else {
                    AppDialogs.showInformationAfterSave(getContext(), getString(R.string.dialog_title_error),
                            t.getMessage() != null ? t.getMessage() : getString(R.string.error_content_message),
                            getString(R.string.dialog_bt_ok), null, "Radio Player");
                }
            }
        });
    }

    /**
     * Shows loading, refreshes the access token, then reads the coin balance.
     * listener.onResult(true) is called only when the balance is at least the gift amount; for
     * example, balance 50 and amount 60 give false. A missing balance counts as 0. Non-2xx
     * replies, parse errors and failures hide the loading without a result.
     */
    public final void checkGiftBalance(GiftItem giftItem, RadioPlayerFragment.OnPlayerStateListener listener) {
        activity.showLoading(getContext(), -1, null);
        ApiHelper.refreshAccessToken(new ApiHelper.ApiCallback<String>() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response) {
                if (isRemoving() || getDialog() == null || !getDialog().isShowing())
                    return;
                NetworkClients.createServiceNoCache(ApiInterface.class).getUserCoin("Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.Key.BEARER_ACCESS_TOKEN, ""), String.valueOf(LMApplication.getInstance().getUserId())).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                        if (getContext() == null || isRemoving() || getDialog() == null || !getDialog().isShowing())
                            return;
                        activity.hideLoading();
                        if (response.isSuccessful()) {
                            String jsonResponse = response.body();
                            try {
                                JSONObject jsonObject = new JSONObject(jsonResponse);
                                int balance = jsonObject.optInt("balance", 0);
                                if (balance < giftItem.getAmount()) {
                                    if (listener != null) listener.onResult(false);
                                } else {
                                    if (listener != null) listener.onResult(true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                        if (getContext() == null) return;
                        activity.hideLoading();
                    }
                });
            }

            @Override
            public void onError(Call<String> call, Throwable t, ApiErrorResponse error) {
                if (getContext() == null) return;
                activity.hideLoading();
            }
        });
    }

    /**
     * Runs two independent requests. Up to 100 room members from page 1 replace participants and
     * update the chat adapter. Recent active users, fetched only when radioModel is set, are
     * filtered as in loadMentionUsers. Both results reach mentionParticipants through
     * mergeParticipants, in whichever order the responses arrive.
     */
    public final void refreshParticipants() {
        ApiInterface apiInterface = NetworkClients.createServiceNoCache(ApiInterface.class);
        String token = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.Key.BEARER_ACCESS_TOKEN, "");
        apiInterface.lmChatGetRoomParticipants(token, 1, 100, chatRoomId).enqueue(new Callback<RoomParticipants>() {
            @Override
            public void onResponse(@NonNull Call<RoomParticipants> call, @NonNull Response<RoomParticipants> response) {
                if (getContext() == null || isRemoving() || getDialog() == null || !getDialog().isShowing())
                    return;
                if (response.isSuccessful()) {
                    @Nullable RoomParticipants roomParticipants = response.body();
                    if (roomParticipants != null) {
                        participants = roomParticipants.getResults().getParticipants();
                        updateAppreciationList(participants);
                        mergeParticipants(participants);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<RoomParticipants> call, @NonNull Throwable t) {
                if (getContext() == null) return;
            }
        });

        // Merge recently active users into the mention list
        if (radioModel != null) {
            apiInterface.recentActive(token, radioModel.getId(), 30, 0).enqueue(new Callback<String>() {
                public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                    if (getContext() == null || isRemoving() || getDialog() == null || !getDialog().isShowing())
                        return;
                    if (response.isSuccessful()) {
                        String jsonResponse = response.body();
                        Logger.debug(RadioPlayerFragment.TAG, jsonResponse);
                        try {
                            JSONObject jsonObject = new JSONObject(jsonResponse);
                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                            List<RoomParticipants.Participant> activeParticipants = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jo_inside = jsonArray.getJSONObject(i);
                                RoomParticipants.Participant participant = new RoomParticipants.Participant(
                                        jo_inside.optBoolean("active", false),
                                        jo_inside.optString("avatar_url"), null,
                                        String.valueOf(jo_inside.optInt("user_id")),
                                        jo_inside.optString("username")
                                );
                                activeParticipants.add(participant);
                            }
                            List<RoomParticipants.Participant> participants = new ArrayList<>();
                            for (int i = 0; i < activeParticipants.size(); i++) {
                                if (!activeParticipants.get(i).getUserId().equalsIgnoreCase("SHARED_ANDROID") &&
                                        !activeParticipants.get(i).getUserId().equalsIgnoreCase("SHARED_iOS") &&
                                        !activeParticipants.get(i).getUserId().equalsIgnoreCase(String.valueOf(LMApplication.getInstance().getUserId()))) {
                                    participants.add(activeParticipants.get(i));
                                }
                            }
                            mergeParticipants(participants);
                        } catch (JSONException jsonException) {
                            Logger.debug(RadioPlayerFragment.TAG, "getRoomParticipants  error : " + jsonException.getMessage());
                        }
                    }
                }

                public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                    if (getContext() == null) return;
                }
            });
        }
    }

    public List<PeldavikComment> getCommentList() {
        return comments;
    }

    public int getCommentCount() {
        return comments.size();
    }

    /**
     * Shows the balance formatted by AppUtil.formatNumber, and a missing balance shows as 0.
     * Callbacks act only while the fragment is added: error replies are logged and failures are
     * toasted.
     */
    public void refreshUserCoin() {
        NetworkClients.createServiceNoCache(ApiInterface.class).getUserCoin("Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.Key.BEARER_ACCESS_TOKEN, ""), String.valueOf(LMApplication.getInstance().getUserId())).enqueue(new Callback<String>() {
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (isAdded()) {
                    if (response.isSuccessful()) {
                        String jsonResponse = response.body();
                        Logger.debug(RadioPlayerFragment.TAG, jsonResponse);
                        try {
                            JSONObject jsonObject = new JSONObject(jsonResponse);
                            int balance = jsonObject.optInt("balance");
                            tvUserCoin.setText(AppUtil.formatNumber(balance));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ApiErrorResponse errorResponse = NetworkClients.parseError(response);
                        String errorMessage;
                        if (errorResponse.getMessage() != null) {
                            errorMessage = errorResponse.getMessage();
                        } else {
                            errorMessage = errorResponse.getErrorMessage();
                        }
                        Logger.debug(RadioPlayerFragment.TAG, "GetUserCoin  error : " + errorMessage);
                    }
                }
            }

            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                if (isAdded()) {
                    ToastUtils.showToastText(ChatBottomSheetDialogFragment.this.getContext(), "GetUserCoin error: " + ChatBottomSheetDialogFragment.this.getContext().getString(R.string.error_connection_fail), Toast.LENGTH_SHORT);
                    Logger.debug(RadioPlayerFragment.TAG, "GetUserCoin error : " + t.getMessage());
                }
            }
        });
    }

    /**
     * Linear search by id; returns null when no gift matches.
     */
    public final GiftItem findGiftItemById(int giftItemId) {
        for (GiftItem item : giftItems) {
            if (item.getId() == giftItemId) {
                return item;
            }
        }
        return null;
    }

    /**
     * Builds a plain dialog with a transparent window background so the layout's own shape shows;
     * the yes button only closes it. Showing is posted to the main looper, so it happens on the UI
     * thread after the current message has finished.
     */
    public final void showBuyTokenDialog() {
        Dialog dialogAddAduio;
        dialogAddAduio = new Dialog(getActivity());
        dialogAddAduio.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialogAddAduio.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialogAddAduio.setContentView(R.layout.lm5_dialog_buy_token_radio);
        Button yesButton = (Button) dialogAddAduio.findViewById(R.id.button_yes);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogAddAduio.dismiss();
            }
        });

        new Handler(Looper.getMainLooper()).post(dialogAddAduio::show);
    }

    /**
     * Fetches the product list for the key "lmwebcoin" and sorts it by ascending duration, so
     * durations 30, 7 and 90 become 7, 30 and 90. The list then goes to initBilling, which trims
     * it.
     */
    public final void loadGoogleProducts() {
        String token = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.Key.BEARER_ACCESS_TOKEN, "");
        NetworkClients.createServiceNoCache(ApiInterface.class).getGoogleProductListToken(token, "lmwebcoin").enqueue(new Callback<List<GoogleProduct>>() {
            @Override
            public void onResponse(@NonNull Call<List<GoogleProduct>> call, @NonNull Response<List<GoogleProduct>> response) {
                if (getContext() == null) return;
                if (response.isSuccessful()) {
                    products = response.body();
                    Collections.sort(products, new Comparator<GoogleProduct>() {
                        @Override
                        public int compare(GoogleProduct lhs, GoogleProduct rhs) {
                            return lhs.getDuration() - rhs.getDuration();
                        }
                    });
                    initBilling(products);
                } else {
                    AppDialogs.showInformationAfterSave(getActivity(),
                            getString(R.string.dialog_title_error),
                            NetworkClients.parseError(response).getMessage(),
                            getString(R.string.dialog_bt_ok),
                            null, "");
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<GoogleProduct>> call, @NonNull Throwable t) {
                if (getContext() == null) return;
                if (t instanceof IOException) {
                    AppDialogs.showInformationAfterSave(getActivity(),
                            getString(R.string.error_internet_unavailable_title),
                            getString(R.string.error_internet_unavailable_message),
                            getString(R.string.dialog_bt_ok),
                            null, "");
                } else {
                    AppDialogs.showInformationAfterSave(getActivity(),
                            getString(R.string.dialog_title_error),
                            t.getMessage(),
                            getString(R.string.dialog_bt_ok),
                            null, "");
                }
            }
        });
    }

    /**
     * Hides both gift panels; sendGift calls this to return to the chat after a gift is sent.
     */
    public void showLiveChatLayout() {
        layoutGiftPack.setVisibility(View.GONE);
        layoutWelcomeInGiftPack.setVisibility(View.GONE);
        layoutLiveChat.setVisibility(View.VISIBLE);
    }

    public void addIncomingComment(PeldavikComment comment) {
        // Skip a repeat of the latest comment and like events
        if (!comments.isEmpty()
                && comments.get(comments.size() - 1).getUniqueId().equalsIgnoreCase(comment.getUniqueId())) {
            return;
        }

        if (comment.getMessage().equalsIgnoreCase("&:likes:&")) {
            return;
        }
        // Mentions are rewritten before the comment is stored. The list changes on the calling
        // thread, and only the adapter notification and the scroll are posted to the UI thread.
        // position is taken before the add, so it is the new item's index.
        comment = prepareComment(comment);
        int position = comments.size();
        comments.add(comment);
        requireActivity().runOnUiThread(() -> {
            if (chatAdapter != null) {
                chatAdapter.notifyItemInserted(position);
            }
            if (chatAdapter != null) {
                recyclerView.smoothScrollToPosition(comments.size() - 1);
            }
        });
    }

    /**
     * Finds the comment with equals. After the removal, the range change rebinds the rows that
     * moved up. chatAdapter must exist.
     */
    public void removeComment(PeldavikComment comment) {
        if (comments.contains(comment)) {
            int position = comments.indexOf(comment);
            comments.remove(position);
            chatAdapter.notifyItemRemoved(position);
            chatAdapter.notifyItemRangeChanged(position, chatAdapter.getItemCount());
        }
    }

    /**
     * Links the filter's chat id with the chat comment's unique id for this radio and account
     * email; the outcome is only logged.
     */
    public final void addPeldavikChatId(final int chatId, String peldavikId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("radioId", radioModel.getId());
            jsonObject.put("chatId", chatId);
            jsonObject.put("chatUserId", AppInstance.getAccount().getEmail());
            jsonObject.put("peldavikChatId", peldavikId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiInterface apiInterface = NetworkClients.createServiceNoCache(ApiInterface.class);
        MediaType JSON = MediaType.parse("application/json");
        RequestBody jsonBody = RequestBody.create(JSON, jsonObject.toString());
        apiInterface.addPeldavikChatId("Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.Key.BEARER_ACCESS_TOKEN, ""), jsonBody).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (getContext() == null) return;
                if (response.isSuccessful()) {
                    Logger.info("addPeldavikChatID Success", jsonObject.toString());
                } else {
                    Logger.debug("addPeldavikChatID error", jsonObject.toString());
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                if (getContext() == null || !isAdded()) return;
                Logger.debug(RadioPlayerFragment.TAG, "addPeldavikChatID error : " + t.getMessage());
            }
        });
    }

    private void removePeldavikParticipant() {
        ApiInterface apiInterface = NetworkClients.createServiceNoCache(ApiInterface.class);
        String token = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.Key.BEARER_ACCESS_TOKEN, "");
        apiInterface.lmChatRemoveRoomParticipants(token, new ParticipantParam(chatRoomId, new String[]{String.valueOf(LMApplication.getInstance().getUserId())})).enqueue(new Callback<ParticipantResponse>() {
            @Override
            public void onResponse(@NonNull Call<ParticipantResponse> call, @NonNull Response<ParticipantResponse> response) {
                if (getContext() == null) return;

                Logger.info("removeParticipantPeldavik", response.toString());
            }

            @Override
            public void onFailure(@NonNull Call<ParticipantResponse> call, @NonNull Throwable t) {
                if (getContext() == null) return;

                Logger.error("removeParticipantPeldavik", t.getMessage());
            }
        });
    }

    /**
     * Keeps participants whose username contains keyChar, ignoring case, and drops shared accounts
     * and the current user. For example, "jo" matches "John" and "majo", and an empty keyChar
     * matches everyone. mentionAdapter must already have been created by loadMentionUsers.
     */
    public void filterMentionList(String keyChar) {
        List<RoomParticipants.Participant> results = new ArrayList<>();
        for (int i = 0; i < participants.size(); i++) {
            if (participants.get(i).getUsername().toLowerCase().contains(keyChar.toLowerCase())
                    && !participants.get(i).getUserId().equalsIgnoreCase("SHARED_ANDROID")
                    && !participants.get(i).getUserId().equalsIgnoreCase("SHARED_iOS")
                    && !participants.get(i).getUserId().equalsIgnoreCase(String.valueOf(LMApplication.getInstance().getUserId()))) {
                results.add(participants.get(i));
            }
        }
        mentionAdapter.setFilteredData(results, keyChar);
        mentionUserRecyclerView.invalidate();
    }

    public void showGiftDisabledMessage(final String radioName) {
        // Consuming every touch stops the click listener from firing; the notice opens on finger
        // down and the listener stays until it is replaced.
        layoutGift.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                AppDialogs.showInformation(getContext(), getString(R.string.information),
                        getString(R.string.gift_disable, radioName),
                        getString(R.string.dialog_bt_close), null);
            }
            return true;
        });
    }

    public void showChatDisabledMessage(final String radioName) {
        // Same approach as showGiftDisabledMessage: every touch on the input is consumed, so the
        // field cannot be reached while the listener stays.
        etChat.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                AppDialogs.showInformation(getContext(), getString(R.string.information),
                        getString(R.string.chat_disable, radioName),
                        getString(R.string.dialog_bt_close), null);
            }
            return true;
        });
    }

    public final String replaceMentionsWithIds(String message) {
        for (int i = 0; i < mentionParticipants.size(); i++) {
            RoomParticipants.Participant participant = mentionParticipants.get(i);
            if (!participant.getUsername().isEmpty() && message.contains(participant.getUsername())) {
                if (participant.getUserId().contains(radioModel.getChatUserId())) {
                    // Mentions of the radio's own chat user
                    message = message.replace("@" + participant.getUsername(), "@" + radioModel.getChatUserId());
                } else {
                    message = message.replace("@" + participant.getUsername(), "@" + participant.getUserId());
                }
            }
        }
        return message;
    }

    /**
     * A banned user sees the notice and the listener is not called; only a not-banned answer calls
     * listener.onConfirm. Non-2xx replies, a missing "banned" field and failures are only logged
     * or printed.
     */
    public void checkUserBanStatus(final RadioPlayerFragment.OnConfirmListener listener) {
        ApiInterface apiInterface = NetworkClients.createServiceNoCache(ApiInterface.class);
        String token = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.Key.BEARER_ACCESS_TOKEN, "");
        apiInterface.checkUserBanStatus(token, radioModel.getId()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (getContext() == null) return;
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonResponse = new JSONObject(response.body());
                        boolean isBanned = jsonResponse.getBoolean("banned");
                        if (isBanned) {
                            AppDialogs.showInformation(getContext(), getString(R.string.information),
                                    "Anda melakukan pelanggaran dan di keluarkan dari ruang chat sementara waktu",
                                    getString(R.string.dialog_bt_close), null);
                            Logger.info("checkUserBanStatus Success", "User is banned");
                        } else {
                            listener.onConfirm();
                            Logger.info("checkUserBanStatus Success", "User not banned");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger.debug("checkUserBanStatus error", "response not successful");
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                if (getContext() == null || !isAdded()) return;
                Logger.debug(RadioPlayerFragment.TAG, "checkUserBanStatus error : " + t.getMessage());
            }
        });
    }

    /**
     * Joins the room as "SHARED_ANDROID" for a shared account, otherwise as the user id. Any HTTP
     * reply then refreshes participants when an account is set. With a room id it also loads page
     * 1 and the room info and confirms to the listener. Failures are only logged.
     */
    public void addParticipantToRoom(final RadioPlayerFragment.OnConfirmListener listener) {
        ApiInterface apiInterface = NetworkClients.createServiceNoCache(ApiInterface.class);
        String token = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.Key.BEARER_ACCESS_TOKEN, "");
        apiInterface
                .lmChatAddRoomParticipants(
                        token,
                        new ParticipantParam(chatRoomId, PeldavikUtils.isSharedAccount() ?
                                new String[]{"SHARED_ANDROID"} : new String[]{String.valueOf(LMApplication.getInstance().getUserId())})
                )
                .enqueue(new Callback<ParticipantResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<ParticipantResponse> call, @NonNull Response<ParticipantResponse> response) {
                        if (getContext() == null) return;

                        if (AppInstance.isAccountSet()) {
                            Logger.info("xPeldavik addParticipant", "Success Room ID request : " + chatRoomId + " PeldavikUserID : " + AppInstance.getAccount().getEmail());
                            refreshParticipants();
                            if (chatRoomId != null) {
                                loadComments(1);
                                loadRoomInfo();
                                if (listener != null) listener.onConfirm();
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ParticipantResponse> call, @NonNull Throwable t) {
                        if (getContext() == null) return;

                        if (AppInstance.isAccountSet()) {
                            Logger.error("xPeldavik addParticipant", "Failed Room ID request : " + chatRoomId + " PeldavikUserID : " + AppInstance.getAccount().getEmail() + " Error: " + t.getMessage());
                        }
                    }
                });
    }

    /**
     * Each entry is inserted at index 0 in turn, so the entries appear in reverse order at the
     * front: [x, y] prepended to [a] gives [y, x, a]. Like events are skipped and not counted. The
     * item animator is removed, so the addedItems rows appear at the top without animation.
     */
    public void prependComments(List<PeldavikComment> result) {
        if (chatAdapter == null) {
            chatAdapter = new RadioChatAdapter(comments, getActivity(), radioModel.getChatUserId());
        }

        List<PeldavikComment> comments2 = new ArrayList<>();
        int originalSize = comments.size();
        int addedItems = 0;
        for (int i = 0; i < result.size(); i++) {
            PeldavikComment comment = prepareComment(result.get(i));
            if (!comment.getMessage().equalsIgnoreCase("&:likes:&")) {
                comments.add(0, comment);
                addedItems++;
            }
        }

        recyclerView.setItemAnimator(null);
        chatAdapter.notifyItemRangeInserted(0, addedItems);
    }

    public void replaceComments(List<PeldavikComment> result) {
        if (chatAdapter == null) {
            chatAdapter = new RadioChatAdapter(comments, getActivity(), radioModel.getChatUserId());
        }

        List<PeldavikComment> comments2 = new ArrayList<>();
        // result is reversed in place. When loadComments passes comments itself, the content
        // survives because comments2 is filled before comments is cleared.
        Collections.reverse(result);
        for (int i = 0; i < result.size(); i++) {
            PeldavikComment comment = prepareComment(result.get(i));
            if (!comment.getMessage().equalsIgnoreCase("&:likes:&")) {
                comments2.add(comment);
            }
        }
        int originalSize = comments.size();
        comments.clear();
        comments.addAll(comments2);
        chatAdapter.notifyDataSetChanged();
        // The scroll to the last row waits 1000 ms on the main looper; the catch logs anything
        // thrown if the views are gone by then.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            try {
                recyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
            } catch (Exception e) {
                Logger.debug(TAG, e.getLocalizedMessage());
            }
        }, 1000);

    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // A second call while already added does nothing, and exceptions from showing are printed
        // instead of being thrown.
        if (!isAdded()) {
            try {
                super.show(manager, tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
