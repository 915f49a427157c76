/*
 * Feedback form that takes an email, a subject picked from a spinner and a description, checks
 * them, and posts them as a support ticket. onLayoutReady shows a warning instead of the form when
 * there is no network or the app is in offline mode. initViews fills the spinner with localized
 * options under a hint entry at index 0 and hooks up the submit button. onSingleClick checks the
 * fields in a fixed order and calls submitFeedback, which swaps the button for a progress bar and
 * sends the request on the thread pool. If the fragment is still attached, the result either opens
 * FeedbackCompleteFragment or shows an error, and the button comes back.
 */
package com.obdato.musik.function.feedback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.data.ClientBean;

import core.data.OkHttpHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

import unnamed.DeviceUtils;
import unnamed.PreferenceManager;
import unnamed.SessionManager;
import unnamed.SongStateActivity;

public class FeedbackSubmitFragment extends SongStateActivity {

    public final static String TAG19 = "FeedbackSubmitFragment";
    public static Pattern EMAIL_PATTERN = Pattern.compile("^([_a-zA-Z0-9+-]+(\\.[_a-zA-Z0-9+-]+)*@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*(\\.[a-zA-Z]+))?$");

    @BindView(R.id.no_internet_warning_tv_content)
    LMTextView noInternetWarningTvContent;

    @BindView(R.id.no_internet_warning_container)
    LinearLayout noInternetWarningContainer;

    @BindView(com.facebook.R.id.progress_bar)
    View progressBar;

    @BindView(R.id.root)
    View root;

    @BindView(io.hansel.R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.txtTitle)
    TextView txtTitle;

    @BindView(R.id.txtEmail)
    EditText txtEmail;

    @BindView(R.id.txtSubject)
    AppCompatSpinner txtSubject;

    @BindView(R.id.txtDescription)
    EditText txtDescription;

    @BindView(R.id.btnSubmit)
    View btnSubmit;

    @Override
    public void onLayoutReady() {

        // The cast is guarded, so this form can also be hosted by an activity other than
        // LMHomeActivity.
        if (getHostActivity() instanceof LMHomeActivity) {
            ((LMHomeActivity) getHostActivity()).slidePlaybackBarDown();
        }

        if (!DeviceUtils.hasNetworkConnection()) {
            showNoInternet(getString(R.string.menu_comment).toUpperCase());
            return;
        }

        if (SessionManager.isOfflineMode()) {
            showNoInternet(getString(R.string.menu_comment).toUpperCase());
            return;
        }

        showForm();
    }

    @Override
    public void applyTheme() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_feedback_submit;
    }

    @Override
    public void registerListeners() {
    }

    @Override
    public void onBackClicked() {
        getHostActivity().onBackPressed();
    }

    @Override
    public void onViewShown() {
    }

    @Override
    public void initViews() {
        String languageConfigKey = SessionManager.getLocalizedString("feedback_subject_option_english",
                "feedback_subject_option_bahasa",
                getString(R.string.feedback_options));

        // Options arrive as one string split on "###". "A###B" gives [A, B], and adding the hint
        // gives [hint, A, B]. Doubled separators produce empty entries, which onSingleClick
        // rejects after trimming.
        List<String> subjectList = new ArrayList<>(Arrays.asList(languageConfigKey.split("###")));
        SessionManager.setLocalizedText(txtTitle,
                "feedback_page_title_english",
                "feedback_page_title_bahasa");
        // First entry acts as the hint
        subjectList.add(0, getString(R.string.choose_subject));
        SubjectSpinnerAdapter<String> subjectSpinnerAdapter = new SubjectSpinnerAdapter<>(super.getContext(), subjectList);
        txtDescription.setHintTextColor(ContextCompat.getColor(getContext(), R.color.feedback_hint_color));
        txtEmail.setHintTextColor(ContextCompat.getColor(getContext(), R.color.feedback_hint_color));
        txtSubject.setAdapter(subjectSpinnerAdapter);
        super.attachClickListeners(btnSubmit);
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void onSingleClick(View v) {
        String email = txtEmail.getText().toString().trim();
        // The selected item is always present once the adapter is set, with the hint at index 0 by
        // default.
        String subject = txtSubject.getSelectedItem().toString().trim();
        String description = txtDescription.getText().toString().trim();

        // Checks stop at the first failure, in this order: email present, subject chosen,
        // description present, email format.
        if (email.length() == 0) {
            showToast(getString(R.string.email_must_be_filled));
            return;
        }
        // Picking the hint row counts as no subject. The comparison ignores case.
        if (subject.length() == 0 || subject.equalsIgnoreCase(getString(R.string.choose_subject))) {
            showToast(getString(R.string.subject_must_be_filled));
            return;
        }

        if (description.length() == 0) {
            showToast(getString(R.string.opinion_must_be_filled));
            return;
        }

        if (!EMAIL_PATTERN.matcher(email).matches()) {
            showToast(getString(R.string.invalid_email));
            return;
        }

        submitFeedback(email, subject, description);
    }

    public void showForm() {
        if (noInternetWarningContainer != null)
            noInternetWarningContainer.setVisibility(View.GONE);
        if (scrollView != null)
            scrollView.setVisibility(View.VISIBLE);
    }

    public void showNoInternet(String pageName) {
        if (scrollView != null)
            scrollView.setVisibility(View.GONE);
        if (noInternetWarningContainer != null) {
            if (noInternetWarningTvContent != null) {
                if (TextUtils.isEmpty(pageName))
                    noInternetWarningTvContent.setText(R.string.no_internet_warning_this_page);
                else
                    noInternetWarningTvContent.setText(getString(R.string.no_internet_warning, pageName));
            }
            noInternetWarningContainer.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public final void submitFeedback(String emailFeedback, String subjectFeedback, String descFeedback) {
        // Hiding the button while the request runs keeps the same form from being sent twice.
        progressBar.setVisibility(View.VISIBLE);
        btnSubmit.setVisibility(View.GONE);
        // Read on the main thread before the task starts. The context is captured so the
        // background code can reach the connectivity service.
        final String fcmId = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.FCM, "");
        final Context c = this.getContext();

        new AsyncTask<Void, Void, Exception>() {
            @Override
            public Exception doInBackground(Void... v) {
                final JSONObject requestBody = new JSONObject();
                try {
                    if (c == null) {
                        return null;
                    }
                    final ClientBean clientBean = MelOnSDK.getInstance().getClientMapi();
                    final UserOffline user = UserOffline.getCurrentUser();
                    // Falls back to a fixed channel code when the SDK has no client.
                    String channelId = clientBean == null ? "CH0065" : clientBean.getChannelCd();
                    final ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
                    final NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    // Only an active, connected mobile network is sent as "LTE". Wi-Fi, other
                    // network types and no network at all are sent as "WIFI".
                    final boolean isMobile = activeNetwork != null && activeNetwork.isConnected() && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE;
                    requestBody.put("req_email", emailFeedback);
                    requestBody.put("req_name", user.nickname);
                    requestBody.put("req_user_id", user.userId);
                    requestBody.put("req_msisdn", user.msisdn);
                    requestBody.put("title", subjectFeedback);
                    requestBody.put("body", descFeedback);
                    requestBody.put("tags", "Test");
                    requestBody.put("fcm_id", fcmId);
                    requestBody.put("channel_cd", channelId);
                    requestBody.put("app_version", "5.18.0");
                    requestBody.put("conn_type", isMobile ? "LTE" : "WIFI");
                    final String bearerToken = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
                    final Map<String, String> params = new HashMap<>();
                    params.put("access_token", bearerToken);

                    final String url = "https://mapi.streaming.example/api/du/desk/ticket/post";
                    // The ticket goes as a JSON body, with the access token as a query parameter.
                    final String response = OkHttpHelper.postJsonWithQuery(OkHttpHelper.createAuthenticatedClient(), url, requestBody, params);
                    final JSONObject responseObject = new JSONObject(response);
                    // Any exception from building the body, the request, parsing, or a response
                    // without success true is returned and shown in onPostExecute.
                    if (!responseObject.optBoolean("success"))
                        throw new Exception("Server response: " + response);
                } catch (final Exception ex) {
                    return ex;
                }
                return null;
            }

            @Override
            public void onPostExecute(Exception err) {
                // A detached fragment gets no screen change or toast, and the button stays hidden.
                if (FeedbackSubmitFragment.this.getContext() == null) {
                    return;
                }
                if (err == null) {
                    addChildFragment(R.id.main_container, new FeedbackCompleteFragment(), FeedbackCompleteFragment.TAG);
                } else {
                    showErrorToast(err);
                }
                btnSubmit.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Row 0 holds the hint. It is shown in the hint color in the closed spinner and hidden in the
     * drop-down.
     */
    public static class SubjectSpinnerAdapter<T> extends ArrayAdapter<T> {
        public TextView headerView;

        public SubjectSpinnerAdapter(@NonNull Context context, List<T> objects) {
            super(context, R.layout.lm_spinner_item, objects);
            super.setDropDownViewResource(R.layout.lm_spinner_item_down);
        }

        @Override
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // Passing null instead of convertView always inflates a fresh row. A recycled row
            // could carry row 0's zero height and GONE state into another position.
            if (position == 0) {
                // Hide the hint entry in the drop-down list
                final View view = super.getDropDownView(position, null, parent);
                TextView textView = (TextView) view;
                textView.setHeight(0);
                view.setVisibility(View.GONE);
                return view;
            } else {
                final View view = super.getDropDownView(position, null, parent);
                // Turns off the drop-down list's vertical scroll bar.
                parent.setVerticalScrollBarEnabled(false);
                return view;
            }
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            TextView v = (TextView) super.getView(position, convertView, parent);

            // Only the closed spinner's text is colored here: the hint color while the hint is
            // selected, and the input color for a real subject.
            if (position == 0) {
                // Show the hint entry in the hint color
                v.setTextColor(ContextCompat.getColor(getContext(), R.color.feedback_hint_color));
            } else {
                v.setTextColor(ContextCompat.getColor(getContext(), R.color.feedback_input_color));
            }
            return v;
        }
    }
}
