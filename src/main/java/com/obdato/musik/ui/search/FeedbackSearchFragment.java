/*
 * Lets a user send free-text feedback about a search as a ticket posted to a fixed endpoint.
 * newInstance packs the keyword, answer, active tab and top result into the argument bundle, and
 * readArguments copies them into fields. A submit tap checks that the text is not empty and that a
 * network is available, then shows a progress dialog and calls sendFeedback. An AsyncTask builds
 * the JSON body from the stored user, preferences and those fields, posts it in the background and
 * returns any failure as an Exception. onPostExecute shows that as a toast or, on success, shows a
 * thank-you dialog that leaves the screen.
 */
package com.obdato.musik.ui.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.obdato.musik.database.UserOffline;
import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.data.ClientBean;

import core.data.OkHttpHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AppDialogs;
import unnamed.AppPreferences;
import unnamed.AppUtil;
import unnamed.DeviceUtils;
import unnamed.SongStateActivity;

public class FeedbackSearchFragment extends SongStateActivity {

    public static final String TAG = "FeedbackSearchFragment";
    /**
     * These keys are written in newInstance and read back in readArguments, so a key must stay the
     * same in both places.
     */
    public static final String KEY_KEYWORD = "keyword";
    public static final String KEY_ANSWER = "answer";
    public static final String KEY_ACTIVE_TAB = "active_tab";
    public static final String KEY_TOP_RESULT = "top_result";

    @BindView(R.id.image_view_back)
    ImageView imageViewBack;
    @BindView(R.id.edit_text_feedback)
    LMEditText editTextFeedback;
    @BindView(R.id.layout_submit)
    FrameLayout layoutSubmit;

    /**
     * These start as null and stay null when no arguments were set. keyword goes into the ticket
     * title, and the other three go into the body.
     */
    public String keyword;
    public String answer;
    public String activeTab;
    public String topResult;

    public FeedbackSearchFragment() {}

    /**
     * Each string is stored under its KEY_ constant. A null argument is stored as null and comes
     * back as null.
     */
    public static FeedbackSearchFragment newInstance(String keyword, String answer, String activeTab, String topResult) {
        FeedbackSearchFragment fragment = new FeedbackSearchFragment();
        Bundle args = new Bundle();
        args.putString(KEY_KEYWORD, keyword);
        args.putString(KEY_ANSWER, answer);
        args.putString(KEY_ACTIVE_TAB, activeTab);
        args.putString(KEY_TOP_RESULT, topResult);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_feedback_search;
    }

    @Override
    public void onFragmentStart() {
    }

    @Override
    public void onFragmentResume() {
    }

    @Override
    public void onFragmentPause() {
    }

    @Override
    public void onFragmentDestroyView() {
    }

    @Override
    public void onFragmentDestroy() {
    }

    @Override
    public void initViews() {
        // Both views send taps to onSingleClick, which tells them apart by view id.
        setClickListeners(imageViewBack, layoutSubmit);
    }

    @Override
    public void readArguments() {
        if (getArguments() != null) {
            keyword = getArguments().getString(KEY_KEYWORD);
            answer = getArguments().getString(KEY_ANSWER);
            activeTab = getArguments().getString(KEY_ACTIVE_TAB);
            topResult = getArguments().getString(KEY_TOP_RESULT);
        }
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_back:
                getHostActivity().onBackPressed();
                break;

            case R.id.layout_submit:
                // TextUtils.isEmpty does not trim, so text made only of spaces passes this check
                // and is sent.
                if (TextUtils.isEmpty(editTextFeedback.getText().toString())) {
                    AppDialogs
                            .showInformation(getHostActivity(), getString(R.string
                                            .dialog_title_error), "Feedback harus diisi!",
                                    getString(R.string.dialog_bt_ok), null);
                } else {
                    submitFeedback();
                }

                break;
        }
    }

    private void submitFeedback() {
        // The network is checked before the progress dialog appears, so a tap while offline leaves
        // no dialog open.
        if (!DeviceUtils.hasNetworkConnection()) {
            showInternetUnavailableDialog();
            return;
        }

        AppUtil.showProgressDialog(getHostActivity());
        sendFeedback(keyword, editTextFeedback.getText().toString());
    }

    @SuppressLint("StaticFieldLeak")
    public final void sendFeedback(final String keyword, final String message) {

        // The context and the FCM id are read on the calling thread before the task starts. The
        // background code reads answer, activeTab and topResult straight from the fields.
        final Context context = getContext();
        final String fcmId = AppPreferences.getInstance().getString(AppPreferences.PrefKey.FCM, "");
        // executeOnExecutor puts the task on the shared thread pool, so it does not wait behind
        // other AsyncTasks in the default serial queue.
        new AsyncTask<Void, Void, Exception>() {

            @Override
            public Exception doInBackground(Void... voids) {
                JSONObject postParams = new JSONObject();
                try {
                    // Without a context the task returns null and sends nothing.
                    if (context == null) {
                        return null;
                    }

                    final String apiUrl = "https://mapi.music-service.example/api/du/desk/ticket/post";
                    final ClientBean cb = MelOnSDK.getInstance().getClientMapi();
                    final UserOffline uo = UserOffline.getCurrentUser();

                    // The fixed channel code is used only when the SDK returns no client object.
                    // Otherwise the client's channel code replaces it.
                    String channelCode = "CH0065";
                    if (cb != null) {
                        channelCode = cb.getChannelCd();
                    }

                    ConnectivityManager cm =
                            (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo netInfo = cm.getActiveNetworkInfo();
                    // isMobile stays false when there is no active network or it is not connected,
                    // so conn_type is WIFI then as well as on any non-mobile network.
                    boolean isMobile = false;
                    if (netInfo != null && netInfo.isConnected()) {
                        isMobile = netInfo.getType() == ConnectivityManager.TYPE_MOBILE;
                    }
                    // With no stored user the task returns this exception. onPostExecute then
                    // shows it as an error toast.
                    if (uo == null) {
                        return new Exception("No current user is stored");
                    }

                    // A null topResult is written as []. For example, answer Ya, tab Song, no top
                    // result and message ok give "Feedback Search Sudah Sesuai : Ya, Tab Aktif :
                    // Song, Top Result : [], Feedback : ok".
                    String bodyFeedback = "Feedback Search Sudah Sesuai : " + answer + ", Tab Aktif : " + activeTab + ", " +
                            "Top Result : " + ((topResult != null) ? topResult : "[]") + ", Feedback : " + message;

                    postParams.put("req_email", uo.email);
                    postParams.put("req_name", uo.nickname);
                    postParams.put("req_user_id", uo.userId);
                    // The stored boolean flag, false by default, chooses the user field sent as
                    // req_msisdn: speedyId when the flag is true, msisdn otherwise.
                    if (AppPreferences.getInstance().getBoolean(AppPreferences.PrefKey.IS_USER_INDIHOME, false)) {
                        postParams.put("req_msisdn", uo.speedyId);
                    } else{
                        postParams.put("req_msisdn", uo.msisdn);
                    }
                    postParams.put("title", "Feedback Search Keyword " + keyword);
                    postParams.put("body", bodyFeedback);
                    postParams.put("tags", "Test");
                    postParams.put("fcm_id", fcmId);
                    postParams.put("channel_cd", channelCode);
                    postParams.put("app_version", "5.18.0");
                    postParams.put("conn_type", isMobile ? "LTE" : "WIFI");

                    // If no token is stored, the access_token header is sent as an empty string
                    // rather than left out.
                    String bearerToken = AppPreferences.getInstance().getString(AppPreferences.PrefKey.BEARER_ACCESS_TOKEN, "");

                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("access_token", bearerToken);

                    // The helper returns the response body as a String, so this call finishes the
                    // whole request on the background thread.
                    String jsonResult = OkHttpHelper.postJsonWithQuery(OkHttpHelper.createAuthenticatedClient(), apiUrl, postParams, headers);

                    JSONObject ticketResp;
                    ticketResp = new JSONObject(jsonResult);
                    // optBoolean gives false when the success field is missing or not true. Either
                    // case becomes an exception that carries the raw response.
                    if (!ticketResp.optBoolean("success")) {
                        throw new Exception("Server response: " + jsonResult);
                    }
                } catch(Exception e) {
                    // Any exception thrown in the block, including a JSONException from a body
                    // that is not JSON, becomes the task's result and is handled on the main
                    // thread.
                    return e;
                }
                return null;
            }

            @Override
            public void onPostExecute(Exception exception) {
                // This runs on the main thread. If the fragment has no context by then, no dialog
                // or toast is shown.
                if (getContext() == null) {
                    return;
                }

                AppUtil.dismissProgressDialog(getHostActivity());
                if (exception != null) {
                    showErrorToast(exception);
                } else {
                    AppDialogs.showInformation(getHostActivity(), getString(R.string.thank_you),
                            getString(R.string.feedback_thanks), getString(R.string.done), new AppDialogs.ConfirmCallback() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onConfirm() {
                                    // Confirming the thank-you dialog leaves the screen the same
                                    // way the back button does.
                                    getHostActivity().onBackPressed();
                                }
                            });
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
