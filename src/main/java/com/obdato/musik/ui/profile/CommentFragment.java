/*
 * A feedback form screen. The user enters an email address, picks a subject from a localized list
 * and writes an opinion. On submit, the fields are checked in a fixed order, then the network is
 * checked and a progress indicator is shown. A JSON ticket is then posted on a background thread,
 * carrying the user's identity, the connection type and the stored bearer token. On success, a
 * thank-you dialog appears, and confirming it goes back and notifies the close listener the same
 * way the back button does. On failure, the progress indicator is hidden and an error toast is
 * shown.
 */
package com.obdato.musik.ui.profile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;

import com.obdato.musik.database.UserOffline;
import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.data.ClientBean;

import core.data.OkHttpHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

import unnamed.AnalyticsTracker;
import unnamed.AppDialogs;
import unnamed.AppUtils2;
import unnamed.NetworkUtils;
import unnamed.PreferenceManager;
import unnamed.SongStateActivity;
import unnamed.SessionManager;
import unnamed.TextSpinnerAdapter;

public class CommentFragment extends SongStateActivity {

    public static final String TAG = "CommentFragment";

    /**
     * May be null. The back button and the success dialog's confirm both check for null before
     * calling onClose.
     */
    public CloseListener listener;

    @BindView(R.id.image_view_back)
    ImageView imageViewBack;

    @BindView(R.id.layout_submit)
    FrameLayout layoutSubmit;

    @BindView(R.id.edit_text_email_address)
    LMEditText editTextEmailAddress;

    @BindView(R.id.edit_text_opinion)
    LMEditText editTextOpinion;

    @BindView(R.id.spinner_subject)
    AppCompatSpinner spinnerSubject;

    public TextSpinnerAdapter<String> subjectAdapter;

    public static final Pattern EMAIL_PATTERN = Pattern.compile("^([_a-zA-Z0-9+-]+(\\.[_a-zA-Z0-9+-]+)*@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*(\\.[a-zA-Z]+))?$");

    public static CommentFragment newInstance() {
        return new CommentFragment();
    }

    /**
     * Called after the host activity's back navigation, so the owner can react to the form
     * closing.
     */
    public interface CloseListener {
        void onClose();
    }

    public void setCloseListener(CloseListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_comment;
    }

    public void R() {

    }

    public void o() {

    }

    public void i() {

    }

    public void q() {

    }

    public void G1() {

    }

    public void o0() {

    }

    @Override
    public void initView() {
        // Records the screen opening, using a screen name and a section name.
        AnalyticsTracker.trackOpenScreen(getContext(), "Comment", "Pengaturan");

        // Passes the two views whose ids onSingleClick handles.
        setClickListeners(
                imageViewBack,
                layoutSubmit);

        // Subject options come as one string separated by "###"
        ArrayList<String> subjectSpinner = new ArrayList<>(Arrays.asList(
                SessionManager.getLocalizedString("feedback_subject_option_english", "feedback_subject_option_bahasa",
                        getString(R.string.feedback_options)
                ).split("###")));
        // The prompt goes in at index 0, so the spinner starts on it. For example, options "A###B"
        // become [prompt, A, B], and submitting while the prompt is selected is rejected.
        subjectSpinner.add(0, getString(R.string.choose_subject));

        // Uses separate row layouts for the collapsed, selected view and for the dropdown list.
        subjectAdapter = new TextSpinnerAdapter<>(
                R.layout.item_text_spinner_selected,
                R.layout.item_text_spinner_dropdown,
                subjectSpinner);
        spinnerSubject.setAdapter(subjectAdapter);
    }

    @Override
    public void onSingleClick(View view) {

        switch (view.getId()) {
            case R.id.image_view_back:
                // Navigates back before notifying the listener, which is the same order the
                // success dialog uses.
                getHostActivity().onBackPressed();
                if (listener != null) {
                    listener.onClose();
                }
                break;

            case R.id.layout_submit:
                // The checks run in this order: email empty, subject still on the prompt, opinion
                // empty, email fails the pattern. Only the first failure shows a dialog, and
                // submit runs only when all four pass.
                if (TextUtils.isEmpty(editTextEmailAddress.getText().toString())) {
                    AppDialogs.showInformation(getHostActivity(), getString(R.string.dialog_title_error), getString(R.string.email_must_be_filled),
                            getString(R.string.dialog_bt_ok), null);
                } else if (spinnerSubject.getSelectedItem().toString().equals(getString(R.string.choose_subject))) {
                    AppDialogs.showInformation(getHostActivity(), getString(R.string.dialog_title_error), getString(R.string.subject_must_be_filled),
                            getString(R.string.dialog_bt_ok), null);
                } else if (TextUtils.isEmpty(editTextOpinion.getText().toString())) {
                    AppDialogs.showInformation(getHostActivity(), getString(R.string.dialog_title_error), getString(R.string.opinion_must_be_filled),
                            getString(R.string.dialog_bt_ok), null);
                } else if (!EMAIL_PATTERN.matcher(editTextEmailAddress.getText().toString()).matches()) {
                    AppDialogs.showInformation(getHostActivity(), getString(R.string.dialog_title_error), getString(R.string.invalid_email),
                            getString(R.string.dialog_bt_ok), null);
                } else {
                    submit();
                }
                break;
        }
    }

    /**
     * When offline, a dialog is shown and no progress indicator or request is started. Otherwise
     * the progress shown here is hidden again in onPostExecute.
     */
    private void submit() {
        if (!NetworkUtils.isNetworkAvailable()) {
            showInternetUnavailableDialog();
        } else {
            AppUtils2.showProgress(getHostActivity());

            // The subject's display text is sent as the ticket title.
            sendFeedback(editTextEmailAddress.getText().toString(), spinnerSubject.getSelectedItem().toString(),
                    editTextOpinion.getText().toString());
        }
    }

    /**
     * The anonymous AsyncTask below holds a reference to this fragment, and the lint warning about
     * that is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    public final void sendFeedback(String reqEmail, String title, String body) {
        // The context and FCM id are read here on the calling thread, before the task starts, and
        // the background work uses these captured values.
        Context context = getContext();
        String fcmId = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.FCM, "");
        // The task returns null for success or the Exception that stopped it. executeOnExecutor
        // with THREAD_POOL_EXECUTOR runs it in parallel rather than on AsyncTask's default serial
        // queue.
        new AsyncTask<Void, Void, Exception>() {
            @Override
            public Exception doInBackground(Void... params) {
                JSONObject payload;
                Map<String, String> headers;
                try {
                    // With no context captured, nothing is sent and null is returned.
                    if (context == null) return null;

                    ClientBean clientBean = MelOnSDK.getInstance().getClientMapi();
                    UserOffline userOffline = UserOffline.getCurrentUser();
                    // When the SDK has no client bean, a fixed fallback channel code is used
                    // instead.
                    String channelCd = (clientBean == null ? "CH0065" : clientBean.getChannelCd());
                    ConnectivityManager cn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    // The active network info may be null when nothing is connected, and that case
                    // falls through to the WIFI label.
                    NetworkInfo nf = cn.getActiveNetworkInfo();
                    // Mobile data is reported as LTE, anything else as WIFI
                    boolean mobile = (nf != null && nf.isConnected() && nf.getType() == ConnectivityManager.TYPE_MOBILE);
                    payload = new JSONObject();
                    payload.put("req_email", reqEmail);
                    payload.put("req_name", userOffline.nickname);
                    payload.put("req_user_id", userOffline.userId);
                    // req_msisdn carries speedyId when the stored flag is true. When the flag is
                    // false or absent, it carries msisdn instead.
                    if (PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_USER_INDIHOME, false)) {
                        payload.put("req_msisdn", userOffline.speedyId);
                    } else {
                        payload.put("req_msisdn", userOffline.msisdn);
                    }
                    payload.put("title", title);
                    payload.put("body", body);
                    payload.put("tags", "Test");
                    payload.put("fcm_id", fcmId);
                    payload.put("channel_cd", channelCd);
                    payload.put("app_version", "5.18.0");
                    payload.put("conn_type", mobile ? "LTE" : "WIFI");

                    String token = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
                    headers = new HashMap<>();
                    headers.put("access_token", token);

                    // Sends the JSON payload and the access_token header through the authenticated
                    // client, and returns the body as a string.
                    String response = OkHttpHelper.postJsonWithQuery(
                            OkHttpHelper.createAuthenticatedClient(), "https://mapi.example/lmapi/du/desk/ticket/post", payload, headers);

                    JSONObject jsonObject = new JSONObject(response);
                    // optBoolean gives false when "success" is missing or not a boolean. In that
                    // case the whole body is carried in the exception message.
                    if (jsonObject.optBoolean("success")) {
                        return null;
                    } else {
                        throw new Exception("Server response: " + response);
                    }
                } catch (Exception e) {
                    return e;
                }
            }

            @Override
            public void onPostExecute(Exception e) {

                // If the fragment is detached by the time the task finishes, all UI work is
                // skipped, including hiding the progress indicator.
                if (getContext() == null) return;

                AppUtils2.hideProgress(getHostActivity());
                if (e != null) {
                    showErrorToast(e);
                } else {
                    // Only confirming the dialog closes the screen. Cancelling it leaves the form
                    // open.
                    AppDialogs.showInformation(getHostActivity(), getString(R.string.thank_you),
                            getString(R.string.feedback_thanks), getString(R.string.done),
                            new AppDialogs.ConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    getHostActivity().onBackPressed();
                                    if (listener != null) {
                                        listener.onClose();
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Writes the same field as setCloseListener, so whichever of the two is called last wins.
     */
    public void setListener(CloseListener listener) {
        this.listener = listener;
    }
}
