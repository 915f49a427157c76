/*
 * Shows one feedback ticket and lets the user answer whether it was helpful. loadData first checks
 * the network and offline mode, then reads the FeedbackInbox argument. If that item has a blank
 * title, it pages through the remote ticket list in the background to find the full ticket by id,
 * otherwise it fills the views at once. populateViews writes the texts, shows the rating controls
 * only when isRatable holds, marks the ticket as read locally and broadcasts "feedback.reset"
 * within the app. submitRating posts the answer, then shows the completion fragment for "yes" or a
 * follow-up dialog for "no".
 */
package com.obdato.musik.function.feedback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.obdato.musik.database.FeedbackInboxStateOffline;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.model.FeedbackInbox;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import core.data.OkHttpHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.DeviceUtils;
import unnamed.PreferenceManager;
import unnamed.SessionManager;
import unnamed.SongStateActivity;

//========================================================================================================
public class FeedbackInboxDetailFragment extends SongStateActivity {
    //====================================================================================================
    public static final String TAG17 = "FeedbackInboxDetailFragment";
    //====================================================================================================
    @BindView(R.id.no_internet_warning_container)
    LinearLayout noInternetWarningContainer;

    @BindView(R.id.no_internet_warning_tv_content)
    LMTextView noInternetWarningTvContent;

    //----------------------------------------------------------------------------------------------------
    @BindView(R.id.txtEmail)
    TextView txtEmail;
    @BindView(R.id.txtSubject)
    TextView txtSubject;
    @BindView(R.id.txtDescription)
    TextView txtDescription;
    @BindView(R.id.txtFeedback)
    TextView txtFeedback;
    @BindView(R.id.txtTitle)
    TextView title;

    @BindView(R.id.btnBack)
    View btnBack;

    @BindView(R.id.btnYes)
    View btnYes;

    @BindView(R.id.btnNo)
    View btnNo;

    @BindView(R.id.lblHelpfull)
    TextView lblHelpfull;
    //----------------------------------------------------------------------------------------------------
    @BindView(com.facebook.R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.progress_bar1)
    ProgressBar progressBar1;
    //----------------------------------------------------------------------------------------------------
    @BindView(io.hansel.R.id.scrollView)
    ScrollView scrollView;

    /**
     * Starts as the argument item but may be replaced by the fetched ticket. It becomes null when
     * the fetch fails or finds no match.
     */
    public FeedbackInbox feedback;
//----------------------------------------------------------------------------------------------------

    //====================================================================================================
    //les HOOKS
    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_feedback_detail;
    }

    @Override
    public void initViews() {
        // onSingleClick tells these three buttons apart by view id.
        setClickListeners(btnBack, btnYes, btnNo);
    }

    @Override
    public void onFragmentPause() {
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void loadData() {
        // Both early returns leave feedback unset and skip populateViews, so only the warning is
        // shown.
        if (!DeviceUtils.hasNetworkConnection()) {
            // The upper-cased inbox label becomes the format argument of the warning text.
            showNoInternetWarning(getString(R.string.inbox).toUpperCase());
            return;
        }

        if (SessionManager.isOfflineMode()) {
            showNoInternetWarning(getString(R.string.inbox).toUpperCase());
            return;
        }

        showContent();
        Bundle bundle = getArguments();
        // Same class-name key that newInstance writes.
        feedback = bundle == null ? null : bundle.getParcelable(FeedbackInbox.class.getSimpleName());

        // A title that is null or only whitespace counts as a partial item. Only its id is then
        // used, to locate the full ticket.
        if (feedback != null && (feedback.getTitle() == null || feedback.getTitle().trim().length() == 0)) {
            // The rating buttons stay hidden while loading. populateViews decides their final
            // visibility through isRatable.
            progressBar1.setVisibility(View.VISIBLE);
            btnYes.setVisibility(View.GONE);
            btnNo.setVisibility(View.GONE);
            new AsyncTask<Void, Void, Pair<Exception, FeedbackInbox>>() {
                @Override
                public Pair<Exception, FeedbackInbox> doInBackground(Void... voids) {
                    // Paging runs at offsets 0, 50, 100 and so on, and stops at the first page
                    // with no entries.
                    boolean hasMore = true;
                    int offset = 0;
                    final int limit = 50;

                    // Page through the ticket list until the ticket with the same id is found
                    while (hasMore) {
                        try {
                            // The user id and token are re-read for every page, with defaults of 0
                            // and an empty string.
                            int uid = PreferenceManager.getInstance().getInt(PreferenceManager.PrefKey.CURRENT_USER_ID, 0);
                            String accessToken = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
                            Map<String, String> req = new HashMap<>();
                            req.put("req_user_id", String.valueOf(uid));
                            req.put("offset", String.valueOf(offset));
                            req.put("limit", String.valueOf(limit));
                            req.put("access_token", accessToken);

                            // A blocking GET on the background thread, with the four values sent
                            // as query parameters.
                            String resp = OkHttpHelper.getWithQuery(OkHttpHelper.createAuthenticatedClient(), "https://api.music-app.example/lmapi/du/desk/ticket/list", req);
                            JSONObject json = new JSONObject(resp);
                            // Any reply without success set to true is turned into an exception.
                            // The catch below then ends the paging with that error.
                            if (!json.optBoolean("success")) throw new Exception("Server response: " + resp);

                            JSONArray array = json.optJSONArray("dataList");
                            // A missing dataList counts as an empty page. That ends the loop and
                            // yields a pair with both values null.
                            int size = array == null ? 0 : array.length();
                            hasMore = size != 0;

                            for (int i = 0; i < size; i++) {
                                JSONObject obj = array.optJSONObject(i);
                                // Entries whose id differs from the argument's id are skipped. The
                                // first match wins and returns immediately.
                                if (obj.optLong("id") != feedback.getId()) continue;
                                FeedbackInbox item = new FeedbackInbox(obj);
                                // The read flag comes from the local offline store, not from the
                                // server reply.
                                item.setRead(FeedbackInboxStateOffline.hasInboxState(item.getId()));
                                return new Pair<>(null, item);
                            }

                            offset += limit;

                        } catch (Exception e) {
                            // Any failure, network, parsing or server, stops paging, and the
                            // exception travels as the first value of the pair.
                            return new Pair<>(e, null);
                        }
                    }

                    // Reached only after an empty page without a match, so the ticket was not
                    // found and no error is reported.
                    return new Pair<>(null, null);
                }

                @Override
                public void onPostExecute(Pair<Exception, FeedbackInbox> result) {
                    // A detached fragment has no context, so all view updates are skipped.
                    if (getContext() == null) return;
                    progressBar1.setVisibility(View.GONE);
                    // Called with the first value of the pair even when it is null on success.
                    showErrorToast(result.first);
                    // On failure or no match, feedback becomes null. populateViews then leaves the
                    // texts alone and hides the rating controls, because isRatable returns false.
                    feedback = result.second;
                    populateViews();
                }

            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            populateViews();
        }
    }

    @Override
    public void initObservers() {

    }

    //====================================================================================================
    //partie LOGIC
    public final boolean isRatable() {
        // The ticket is ratable only if it exists, has a non-empty comment, is still unrated and
        // has not expired. For example, after a "yes" stores rating 10, the check at the rating
        // step returns false.
        if (feedback == null) return false;
        if (feedback.getComments() == null || feedback.getComments().length() == 0) return false;
        if (feedback.getRating() != 0) return false;
        return !feedback.isExpired();
    }

    public void showContent() {
        // Both views are null-checked, so this can run while bindings are absent without throwing.
        if (noInternetWarningContainer != null) {
            noInternetWarningContainer.setVisibility(View.GONE);
        }

        if (scrollView != null) {
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    //====================================================================================================
    //partie TOOLS
    public final void populateViews() {
        if (feedback != null) {
            // The ticket title fills both the header and the subject field.
            title.setText(feedback.getTitle());
            txtSubject.setText(feedback.getTitle());
            txtDescription.setText(feedback.getBody());
            txtFeedback.setText(feedback.getComments());
            txtEmail.setText(feedback.getRequesterEmail());
        }
        // isRatable is evaluated once per view. All three calls see the same feedback, so label
        // and buttons appear or disappear together.
        lblHelpfull.setVisibility(isRatable() ? View.VISIBLE : View.GONE);
        btnYes.setVisibility(isRatable() ? View.VISIBLE : View.GONE);
        btnNo.setVisibility(isRatable() ? View.VISIBLE : View.GONE);
        if (feedback != null) {
            // Marks the ticket as read locally on every populate, including the repeat after a
            // rating.
            FeedbackInboxStateOffline.saveInboxState(feedback.getId());
        }
        Context ctx = getContext();
        if(ctx != null) {
            Intent intent = new Intent("feedback.reset");
            // setPackage limits delivery of the broadcast to receivers in this app's own package.
            intent.setPackage(getHostActivity().getPackageName());
            ctx.sendBroadcast(intent);
        }
    }

    public void showNoInternetWarning(String tabName) {
        if (scrollView != null)
            scrollView.setVisibility(View.GONE);

        if (noInternetWarningContainer != null) {
            if (noInternetWarningTvContent != null) {
                // An empty or null tab name falls back to the generic message without a format
                // argument.
                if (TextUtils.isEmpty(tabName)) {
                    noInternetWarningTvContent.setText(R.string.no_internet_warning_this_page);
                } else {
                    noInternetWarningTvContent.setText(getString(R.string.no_internet_warning, tabName));
                }
            }
            noInternetWarningContainer.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public final void submitRating(boolean rate) {
        // INVISIBLE keeps the buttons' space while the progress bar shows, so the layout does not
        // jump.
        btnYes.setVisibility(View.INVISIBLE);
        btnNo.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        new AsyncTask<Void, Void, Exception>() {
            @Override
            public Exception doInBackground(Void... voids) {
                try {
                    JSONObject req = new JSONObject();
                    // Relies on feedback being non-null, since its token identifies the ticket
                    // being rated.
                    req.put("public_token", feedback.getToken());
                    // "Yes" is sent as 10 and "no" as 1, the same values stored locally
                    // afterwards.
                    req.put("rating", rate ? 10 : 1);
                    String accessToken = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
                    Map<String, String> query = new HashMap<>();
                    query.put("access_token", accessToken);

                    // The rating travels as a JSON body, with the access token added as a query
                    // parameter.
                    String resp = OkHttpHelper.postJsonWithQuery(OkHttpHelper.createAuthenticatedClient(), "https://api.music-app.example/lmapi/du/desk/ticket/rate", req, query);
                    JSONObject json = new JSONObject(resp);
                    if (!json.optBoolean("success")) throw new Exception("Server response: " + resp);
                } catch (Exception e) {
                    return e;
                }

                // A null return means the server confirmed success.
                return null;
            }

            @Override
            public void onPostExecute(Exception e) {
                // Skips all view work if the fragment was detached while the request ran.
                if (getContext() == null) return;
                // The local rating is set before the error check. The buttons are shown again on
                // both paths.
                feedback.setRating(rate ? 10 : 1);
                progressBar.setVisibility(View.GONE);
                btnYes.setVisibility(View.VISIBLE);
                btnNo.setVisibility(View.VISIBLE);

                // On error the screen is not repopulated, so the rating controls stay visible for
                // another attempt.
                if (e != null) {
                    showErrorToast(e);
                    return;
                }

                // For "no", the follow-up dialog opens. populateViews then hides the rating
                // controls, because the rating is now 1 and isRatable fails.
                if (!rate) {
                    showResetDialog();
                    populateViews();
                    return;
                }

                populateViews();
                // The completion fragment receives the item rated 10, so its done button leads to
                // the download menu.
                replaceFragment(R.id.main_container, FeedbackCompleteFragment.newInstance(feedback), FeedbackCompleteFragment.TAG);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    //====================================================================================================
    //les CALLBACKS
    //----------------------------------------------------------------------------------------------------
    private void showResetDialog() {
        // The dialog needs a context. When the fragment is detached, nothing is shown.
        final Context context = super.getContext();
        if (context == null)
            return;

        // The layout is inflated with no parent, because the AlertDialog supplies its own
        // container.
        View dialogView = getLayoutInflater().inflate(R.layout.layout_feedback_dialog, null);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(dialogView).create();
        // These locals shadow the fragment's button fields. They are the dialog's own yes and no
        // buttons.
        View btnYes = dialogView.findViewById(R.id.btnYes);
        View btnNo = dialogView.findViewById(R.id.btnNo);
        // "Yes" closes the dialog and switches the host to its comment menu.
        btnYes.setOnClickListener(v -> {
            dialog.dismiss();
            ((LMHomeActivity) getHostActivity()).selectCommentMenu();
        });
        // "No" closes the dialog, goes back and broadcasts the reset through the context captured
        // when the dialog was built.
        btnNo.setOnClickListener(v -> {
            dialog.dismiss();
            getHostActivity().onBackPressed();
            Intent intent = new Intent("feedback.reset");
            intent.setPackage(getHostActivity().getPackageName());
            context.sendBroadcast(intent);
        });

        dialog.show();
    }

    @Override
    public void onSingleClick(View v) {
        // Dispatches by id among the three buttons registered in initViews.
        if (v.getId() == R.id.btnBack) {
            getHostActivity().onBackPressed();
        } else if (v.getId() == R.id.btnNo) {
            submitRating(false);
        } else if (v.getId() == R.id.btnYes) {
            submitRating(true);
        }
    }
//----------------------------------------------------------------------------------------------------

    //====================================================================================================
//partie PUBLIC METHODS
    public static FeedbackInboxDetailFragment newInstance(FeedbackInbox feedback) {
        // The argument is stored under the class-name key that loadData reads back.
        FeedbackInboxDetailFragment fragment = new FeedbackInboxDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(FeedbackInbox.class.getSimpleName(), feedback);
        fragment.setArguments(args);
        return fragment;
    }
//====================================================================================================

    @Override
    public void setupToolbar() {

    }

    @Override
    public void onFragmentResume() {

    }

    @Override
    public void releaseResources() {

    }
}
//========================================================================================================
