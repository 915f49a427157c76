/*
 * Shows one feedback inbox entry and lets the user rate whether the reply helped. readArguments
 * restores the inbox and the expired flag. initViews either binds that inbox at once or, when its
 * title is blank, pages through the inbox list endpoint in the background until an entry with the
 * same id turns up, and binds that entry instead. The Yes and No buttons post a rating of 10 or 1,
 * update the local inbox and rebind it, which hides the rating card. The follow-up dialogs end
 * with a back press and the optional finishListener callback, which the caller can use to close
 * further screens.
 */
package com.obdato.musik.ui.profile;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.obdato.musik.database.FeedbackInboxStateOffline;
import com.obdato.musik.model.FeedbackInbox;
import com.lorvidor.langitmusik.R;

import core.data.OkHttpHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppDialogs;
import unnamed.AppUtil;
import unnamed.PreferenceManager;
import unnamed.SessionManager;
import unnamed.SongStateActivity;

/**
 * Fragment display the detail of the inbox. When the passed inbox has no title yet, its data is
 * looked up again from the ticket list.
 */
public class InboxDetailFragment extends SongStateActivity {

    /**
     * Used as the tag when this screen is added as a child fragment.
     */
    public static final String TAG = InboxDetailFragment.class.getSimpleName();

    /**
     * Page size for the background lookup: it is both the limit query value and the step added to
     * offset after each page without a match.
     */
    public static final int PAGE_SIZE = 10;

    @BindView(R.id.image_view_back)
    ImageView imageViewBack;
    @BindView(R.id.card_view_inbox)
    CardView cardViewInbox;
    @BindView(R.id.text_view_title)
    TextView textViewTitle;
    @BindView(R.id.text_view_email)
    TextView textViewEmail;
    @BindView(R.id.text_view_subject)
    TextView textViewSubject;
    @BindView(R.id.text_view_comment)
    TextView textViewComment;
    @BindView(R.id.card_view_feedback)
    CardView cardViewFeedback;
    @BindView(R.id.text_view_feedback)
    TextView textViewFeedback;
    @BindView(R.id.card_view_help)
    CardView cardViewHelp;
    @BindView(R.id.button_help_no)
    Button buttonHelpNo;
    @BindView(R.id.button_help_yes)
    Button buttonHelpYes;

    /**
     * The entry being shown. loadInbox replaces it with the freshly parsed record, and
     * submitRating changes its rating in place.
     */
    public FeedbackInbox inbox;
    /**
     * Optional; it is checked for null before each call, and it is called after a final dialog has
     * closed this screen.
     */
    public OnFinishListener finishListener;
    /**
     * True when the caller wants the thanks dialog shown as soon as the screen opens.
     */
    public boolean expired;

    public static final String ARG_IS_INBOX_EXPIRED = "isInboxExpired";
    public static final String ARG_INBOX = "inbox";

    /**
     * The values go into the arguments Bundle rather than straight into fields, so readArguments
     * can restore them if the fragment is recreated.
     */
    public static InboxDetailFragment newInstance(FeedbackInbox inbox, boolean expired) {
        InboxDetailFragment fragment = new InboxDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_INBOX, inbox);
        args.putBoolean(ARG_IS_INBOX_EXPIRED, expired);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void readArguments() {
        if (getArguments() != null) {
            inbox = getArguments().getParcelable(ARG_INBOX);
            expired = getArguments().getBoolean(ARG_IS_INBOX_EXPIRED);
        }
    }

    @Override
    public void initViews() {
        setSingleClickListeners(imageViewBack, buttonHelpYes, buttonHelpNo);

        // A null or whitespace-only title marks an incomplete record, so the full entry is fetched
        // and bound when it arrives; otherwise the views are bound right away.
        if (inbox != null && (inbox.getTitle() == null || inbox.getTitle().trim().length() == 0)) {
            loadInbox();
        } else {
            bindScreenViews();
        }

        // Opened after the inbox expired: show the thanks dialog.
        if (expired) {
            String message = SessionManager.getLocalizedString("feedback_thanks_english",
                    "feedback_thanks_bahasa", getString(R.string.feedback_done));

            // Both callbacks are empty, so this dialog only informs and leaves the screen open.
            AppDialogs.showInformation(getHostActivity(), null, message,
                    getString(R.string.done_2), new AppDialogs.ConfirmCallback() {
                        @Override
                        public void onConfirm() {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initObservers() {

    }

    public void onRefreshContent() {

    }

    public void onReloadData() {

    }

    /**
     * Handles clicks registered through setSingleClickListeners; the Yes and No buttons differ
     * only in the rating they send.
     */
    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_back:
                getHostActivity().onBackPressed();
                break;
            case R.id.button_help_yes:
                submitRating(true);
                break;
            case R.id.button_help_no:
                submitRating(false);
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_inbox_detail;
    }

    /**
     * Copies the inbox into the views, with the title filling both the title and the subject
     * views. The feedback card appears only when the comments are non-empty, and the rating card
     * only while canRate holds, so rebinding after a vote hides it.
     */
    private void bindScreenViews() {
        textViewTitle.setText(inbox.getTitle());
        textViewEmail.setText(inbox.getRequesterEmail());
        textViewSubject.setText(inbox.getTitle());
        textViewComment.setText(inbox.getBody());
        textViewFeedback.setText(inbox.getComments());

        cardViewInbox.setVisibility(View.VISIBLE);
        if (inbox.getComments() == null || TextUtils.isEmpty(inbox.getComments())) {
            cardViewFeedback.setVisibility(View.GONE);
        } else {
            cardViewFeedback.setVisibility(View.VISIBLE);
        }

        if (canRate()) {
            cardViewHelp.setVisibility(View.VISIBLE);
        } else {
            cardViewHelp.setVisibility(View.GONE);
        }
    }

    /**
     * Runs the lookup off the main thread. Each returned Pair has exactly one side set: either the
     * exception or the matched inbox.
     */
    @SuppressLint("StaticFieldLeak")
    public final void loadInbox() {
        new AsyncTask<Void, Void, Pair<Exception, FeedbackInbox>>() {

            @Override
            protected Pair<Exception, FeedbackInbox> doInBackground(Void... voids) {
                Object parseResult;
                FeedbackInbox parsedInbox;
                try {
                    boolean keepGoing = true;
                    int offset = 0;
                    Map<String, String> params;
                    JSONArray dataElements;
                    String result;
                    String accessToken;
                    int currentUserId;
                    JSONObject element;
                    int size;
                    int i;
                    JSONObject root;
                    // Pages are requested until one comes back empty. Example: if the entry is
                    // 13th in the list, offset 0 returns items 1 to 10 with no match, offset 10
                    // returns items 11 to 20, and the entry matches at index 2.
                    while (keepGoing) {
                        // The user id and the access token are read again for every page.
                        currentUserId = PreferenceManager.getInstance().getInt(PreferenceManager.PrefKey.CURRENT_USER_ID, 0);
                        accessToken = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
                        params = new HashMap<>();
                        params.put("req_user_id", String.valueOf(currentUserId));
                        params.put("offset", String.valueOf(offset));
                        params.put("limit", String.valueOf(PAGE_SIZE));
                        params.put("access_token", accessToken);

                        result = OkHttpHelper.getWithQuery(OkHttpHelper.createAuthenticatedClient(),
                                "https://mapi.service.example/lmapi/du/desk/ticket/list", params);

                        root = new JSONObject(result);
                        // A response without success set to true aborts the lookup; the exception
                        // message carries the raw response and is later shown in the error dialog.
                        if (!root.optBoolean("success")) {
                            throw new Exception("Server response: " + result);
                        }
                        dataElements = root.optJSONArray("dataList");
                        if (dataElements == null) {
                            size = 0;
                        } else {
                            size = dataElements.length();
                        }

                        // An empty or missing dataList means the list is used up without a match.
                        if (size == 0) {
                            keepGoing = false;
                        } else {
                            // Get the inbox data according to the id.
                            for (i = 0; i < size; i++) {
                                element = dataElements.optJSONObject(i);
                                // Entries are matched by numeric id; the first match ends the
                                // search, so no further pages are fetched.
                                if (element.optLong("id") == inbox.getId()) {
                                    parsedInbox = new FeedbackInbox(element);
                                    // The read flag comes from the locally stored state, not from
                                    // the server response.
                                    parsedInbox.setRead(FeedbackInboxStateOffline.hasInboxState(parsedInbox.getId()));
                                    parseResult = parsedInbox;
                                    return new Pair<Exception, FeedbackInbox>(null, (FeedbackInbox) parseResult);
                                }
                            }
                            offset += PAGE_SIZE;
                        }
                    }

                    // Reached only when every page was checked without a match.
                    parseResult = new Exception(getString(R.string.error_unknown));
                    parsedInbox = null;
                } catch (Exception e) {
                    parsedInbox = null;
                    parseResult = e;
                }
                return new Pair<Exception, FeedbackInbox>((Exception) parseResult, parsedInbox);
            }

            @Override
            protected void onPostExecute(Pair<Exception, FeedbackInbox> result) {
                // A null context means the fragment is no longer attached, so no dialog or view
                // update is attempted.
                if (getContext() == null) {
                    return;
                }

                Exception e = result.first;
                // On error the original inbox stays in the field and the views are left unbound.
                if (e != null) {
                    AppDialogs.showInformation(getHostActivity(), getString(R.string.dialog_title_error),
                            e.getMessage(), getString(R.string.dialog_bt_ok), null);
                    return;
                }

                inbox = result.second;
                bindScreenViews();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * True only for a non-null inbox with non-empty comments, a rating of 0 and no expiry.
     * Example: after a No vote the rating is 1, so this returns false and bindScreenViews hides
     * the rating card.
     */
    public final boolean canRate() {
        if (inbox == null) {
            return false;
        }
        if (inbox.getComments() == null || inbox.getComments().length() == 0) {
            return false;
        }

        int rate = inbox.getRating(); // 0 -> not yet rated, 1 -> malah bingung, 10 -> terbantu
        if (rate != 0) {
            return false;
        }

        return !inbox.isExpired();
    }

    /**
     * Shows a progress dialog, posts the vote in the background and returns any failure as the
     * task result, where null means success.
     */
    @SuppressLint("StaticFieldLeak")
    private void submitRating(boolean isPositive) {
        AppUtil.showProgressDialog(getHostActivity());
        new AsyncTask<Void, Void, Exception>() {

            @Override
            protected Exception doInBackground(Void... voids) {
                try {
                    JSONObject json = new JSONObject();
                    // The inbox token goes in the JSON body, while the access token goes in the
                    // query string.
                    json.put("public_token", inbox.getToken());
                    // Yes sends 10 and No sends 1; either non-zero value makes canRate return
                    // false once it is stored locally.
                    json.put("rating", isPositive ? 10 : 1);

                    String accessToken = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
                    Map<String, String> params = new HashMap<>();
                    params.put("access_token", accessToken);

                    String result = OkHttpHelper.postJsonWithQuery(OkHttpHelper.createAuthenticatedClient(),
                            "https://mapi.service.example/lmapi/du/desk/ticket/rate", json, params);

                    JSONObject root = new JSONObject(result);
                    boolean ok = root.optBoolean("success");
                    if (!ok) {
                        throw new Exception("Server response: " + result);
                    }
                } catch (Exception e) {
                    return e;
                }

                return null;
            }

            @Override
            protected void onPostExecute(Exception e) {
                if (getContext() == null) {
                    return;
                }

                // The progress dialog is dismissed before either outcome is shown.
                AppUtil.dismissProgressDialog(getHostActivity());
                if (e != null) {
                    AppDialogs.showInformation(getHostActivity(), getString(R.string.dialog_title_error),
                            e.getMessage(), getString(R.string.dialog_bt_ok), null);
                } else {
                    if (!isPositive) { // Malah bingung
                        // Storing the rating locally and rebinding hides the rating card without
                        // reloading the entry.
                        inbox.setRating(1);
                        bindScreenViews();
                        // Asks whether to leave more feedback; answering No closes this screen and
                        // notifies finishListener.
                        AppDialogs.showYesNo(getHostActivity(), null, getString(R.string.continue_feedback),
                                getString(R.string.dialog_bt_yes), getString(R.string.dialog_bt_no),
                                new AppDialogs.ConfirmCallback() {
                                    @Override
                                    public void onCancel() {
                                        getHostActivity().onBackPressed();
                                        if (finishListener != null) {
                                            finishListener.onFinished();
                                        }
                                    }

                                    @Override
                                    public void onConfirm() {
                                        // Answering Yes opens the comment screen as a child; when
                                        // that screen closes, a 500 ms delay comes before this
                                        // screen closes and finishListener is called.
                                        CommentFragment commentFragment = CommentFragment.newInstance();
                                        commentFragment.setCloseListener(new CommentFragment.CloseListener() {
                                            @Override
                                            public void onClose() {
                                                Handler h = new Handler();
                                                h.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        getHostActivity().onBackPressed();
                                                        if (finishListener != null) {
                                                            finishListener.onFinished();
                                                        }
                                                    }
                                                }, 500);
                                            }
                                        });
                                        addChildFragment(R.id.main_container, commentFragment, CommentFragment.TAG);
                                    }
                                });
                    } else {
                        inbox.setRating(10);
                        bindScreenViews();

                        String message = SessionManager.getLocalizedString("feedback_thanks_english",
                                "feedback_thanks_bahasa", getString(R.string.feedback_done));

                        // Confirming the thanks dialog closes this screen and notifies
                        // finishListener; cancelling it leaves the screen open.
                        AppDialogs.showInformation(getHostActivity(), null, message,
                                getString(R.string.done_2), new AppDialogs.ConfirmCallback() {
                                    @Override
                                    public void onConfirm() {
                                        getHostActivity().onBackPressed();
                                        if (finishListener != null) {
                                            finishListener.onFinished();
                                        }
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void setFinishListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * Lets the caller react when this screen closes itself after a vote.
     */
    public interface OnFinishListener {
        void onFinished();
    }
}
