/*
 * Runs a three-step feedback dialog: the user picks a star rating, writes a comment and, after a
 * successful upload, sees a done screen. onViewCreated binds the views and calls setupRatingView,
 * which builds the stars and shows the RATING step. onRatingSelected records the score and enables
 * Next, and onClick moves step through COMMENT to FINISH, submitting at COMMENT. submitNps sends
 * the rating, comment and user and device details with basic auth and a bearer token; on success
 * it stores the current time and moves to FINISH. Titles and rating labels come from Firebase
 * Remote Config keys chosen by app language, and progress and error dialogs go through the host
 * activity cast in onAttach.
 */
package com.obdato.musik.function.nps;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.database.AppConfigOffline;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.SuccessResponse;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.data.ClientBean;

import core.base.BaseMultipleFragmentActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AppUtil;
import unnamed.CustomDialog;
import unnamed.DeviceUtils;
import unnamed.FeedbackRequest;
import unnamed.NetworkClients;
import unnamed.PreferenceManager;
import unnamed.SessionManager;
import unnamed.ToastUtils;

public class NpsRatingFragment extends DialogFragment implements RatingBarView.OnRatingSelectedListener, View.OnClickListener {
    public static final String TAG = NpsRatingFragment.class.getSimpleName();

    /**
     * Remote Config keys in Bahasa and English pairs; applyLocalizedTexts picks the member of each
     * pair that matches AppUtil.isEnglish().
     */
    public static final String PAGE_TITLE_BAHASA = "nps_page_title_bahasa";
    public static final String PAGE_TITLE_ENGLISH = "nps_page_title_english";
    public static final String INTRO_TITLE_BAHASA = "nps_intro_title_bahasa";
    public static final String INTRO_TITLE_ENGLISH = "nps_intro_title_english";
    public static final String REASON_COMMENT_BAHASA = "nps_reason_comment_bahasa";
    public static final String REASON_COMMENT_ENGLISH = "nps_reason_comment_english";
    public static final String SUCCESS_BAHASA = "nps_success_bahasa";
    public static final String SUCCESS_ENGLISH = "nps_success_english";
    /**
     * The formats take the star count; e.g. rating 4 gives the key nps_rating_label_4_english.
     */
    public static final String RATING_LABEL_BAHASA_FORMAT = "nps_rating_label_%s_bahasa";
    public static final String RATING_LABEL_ENGLISH_FORMAT = "nps_rating_label_%s_english";

    /**
     * Created in setupRatingView with this fragment as its selection listener.
     */
    public RatingBarView ratingView;

    @BindView(R.id.linear_rating)
    LinearLayout mLinearRating;
    @BindView(R.id.linear_rating_parent)
    LinearLayout mLinearRatingParent;
    @BindView(R.id.linear_comment)
    LinearLayout mLinearComment;
    @BindView(R.id.linear_rating_done)
    LinearLayout mLinearRatingDone;

    @BindView(R.id.note_rating)
    TextView mtextNoteRating;
    @BindView(R.id.nps_btn_next)
    Button mBtnNext;
    @BindView(R.id.text_comment)
    EditText mTextComment;
    @BindView(R.id.text_rate_experience)
    TextView mTextRateExperience;
    @BindView(R.id.text_give_reason)
    TextView mTextGiveReason;
    @BindView(R.id.text_intro)
    TextView mTextIntro;
    @BindView(R.id.text_rating_done)
    TextView mTextSuccess;
    @BindView(R.id.image_close)
    ImageView mImageClose;

    /**
     * Current stage; setupRatingView sets it to RATING, and onClick reads it to decide what Next
     * does.
     */
    public Step step;
    public String comment;
    /**
     * Last selected star count; 0 until onRatingSelected runs.
     */
    public int rating = 0;
    /**
     * Guards enableNextButton so the button is set up once, however many ratings are picked.
     */
    public boolean nextEnabled = false;

    /**
     * Host activity cast in onAttach; stays null if the cast fails.
     */
    public BaseMultipleFragmentActivity activity;

    /**
     * User loaded in onViewCreated and loaded again inside submitNps.
     */
    public UserOffline userOffline;

    public NpsRatingFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of fragment NpsRatingFragment.
     */
    public static NpsRatingFragment newInstance() {
        return new NpsRatingFragment();
    }

    /**
     * Returned by ButterKnife.bind in onViewCreated and released in onDestroyView.
     */
    public Unbinder unbinder;

    @Override
    public void onRatingSelected(int rating) {
        this.rating = rating;
        enableNextButton();
        mtextNoteRating.setText("\"" + getRatingLabel(rating) + "\"");
    }

    public final String getRatingLabel(int rating){
        // Starts as the number itself, e.g. "4", which is returned if the Remote Config lookup
        // throws.
        String label = String.valueOf(rating);
        try{
            if(AppUtil.isEnglish()){
                label = AppUtil.normalizeText(FirebaseRemoteConfig.getInstance().getString(String.format(RATING_LABEL_ENGLISH_FORMAT, rating)));
            } else {
                label = AppUtil.normalizeText(FirebaseRemoteConfig.getInstance().getString(String.format(RATING_LABEL_BAHASA_FORMAT, rating)));
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return label;
    }

    /**
     * The context parameter is the intro text passed from onClick, not an Android Context, and
     * goes into the request as given.
     */
    public final void submitNps(String context, int rating, String comment) {
        ClientBean clientBean = MelOnSDK.getInstance().getClientMapi();

        String fcmToken = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.FCM, "");
        String username;
        // When this preference flag is set, the username is speedyId from the userOffline loaded
        // in onViewCreated; otherwise it is the application's user email.
        if (PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_USER_INDIHOME, false)) {
            username = userOffline.speedyId;
        } else {
            username = LMApplication.getInstance().getUserEmail();
        }

        // Falls back to channel code CH0065 when the SDK returns no client bean.
        String channel = clientBean == null ? "CH0065" : clientBean.getChannelCd();
        String purchaseProduct = AppConfigOffline.getPaymentProdId();
        String appVersion = DeviceUtils.getVersionName();
        // Loaded again here, so nickname and userId come from the current user at submit time; a
        // null nickname is sent as an empty string.
        userOffline = UserOffline.getCurrentUser();
        String userNickname = userOffline.nickname == null ? "" : userOffline.nickname;
        int rate = rating;
        String userId = String.valueOf(userOffline.userId);
        // wideUserId is sent with the same value as username.
        String wideUserId = username;
        FeedbackRequest feedbackRequest = new FeedbackRequest(userNickname, username, context, comment, rate, purchaseProduct, userId, wideUserId, fcmToken, channel, appVersion);
        // The service authenticates with the session's basic-auth credentials and is also given
        // the stored bearer token, which defaults to empty.
        ApiInterface service = NetworkClients.createServiceWithBasicAuth(ApiInterface.class, SessionManager.getUsername(), SessionManager.getPassword());
        final String bearer = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
        Call<SuccessResponse> call = service.postNps(feedbackRequest, bearer);
        // Both callbacks hide this progress dialog before anything else.
        activity.showProgressDialog(getContext(), -1, null);
        call.enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onResponse(@NonNull Call<SuccessResponse> call, @NonNull Response<SuccessResponse> response) {
                activity.hideProgressDialog();
                // Non-2xx responses are routed to onFailure with a null throwable, which is why t
                // is @Nullable there.
                if (response.isSuccessful()) {
                    final SuccessResponse body = response.body();
                    // A 2xx body can still report failure; its message is then shown through the
                    // activity and step stays COMMENT.
                    if (body.isSuccess()) {
                        saveNpsShowTime();
                        step = Step.FINISH;
                        // The reply can arrive after the dialog has closed, so views are only
                        // touched while it is still showing and not being removed; step advances
                        // either way.
                        if (!isRemoving() && getDialog() != null && getDialog().isShowing()) {
                            applyStep(step);
                        }
                    } else {
                    	activity.showErrorMessage(body.getMessage());
                    }
                } else {
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<SuccessResponse> call, @Nullable Throwable t) {
                activity.hideProgressDialog();
                // getString needs the fragment attached, so nothing is shown otherwise. Confirming
                // the error dialog dismisses this one without saving the show time.
                if (isAdded()) {
                    activity.showErrorDialog(getString(R.string.error_conn_error), new CustomDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClicked(int which, Object param) {
                            dismiss();
                        }
                    });
                }
            }
        });
    }

    public final void setupRatingView() {
        // Views are not bound, so there is nothing to build the stars into.
        if (mLinearRating == null) {
            return;
        }

        // Clearing first keeps a repeated call from stacking a second row of stars.
        mLinearRating.removeAllViews();
        ratingView = new RatingBarView(activity, mLinearRating, false, this);
        ratingView.buildStars();
        step = Step.RATING;
        applyStep(step);
    }

    public final void enableNextButton() {
        if (!nextEnabled) {
            mBtnNext.setTextColor(ContextCompat.getColor(getContext(), R.color.White));
            mBtnNext.setEnabled(true);
            mBtnNext.setVisibility(View.VISIBLE);
            mBtnNext.setClickable(true);
            nextEnabled = true;
        }
    }

    public final void showCloseButton() {
        if (mImageClose != null) {
            mImageClose.setVisibility(View.VISIBLE);
        }
    }

    public final void applyLocalizedTexts(){
        try{
            if(AppUtil.isEnglish()){
                mTextRateExperience.setText(AppUtil.normalizeText(FirebaseRemoteConfig.getInstance().getString(PAGE_TITLE_ENGLISH)));
                mTextGiveReason.setText(AppUtil.normalizeText(FirebaseRemoteConfig.getInstance().getString(REASON_COMMENT_ENGLISH)));
                mTextIntro.setText(AppUtil.normalizeText(FirebaseRemoteConfig.getInstance().getString(INTRO_TITLE_ENGLISH)));
                mTextSuccess.setText(AppUtil.normalizeText(FirebaseRemoteConfig.getInstance().getString(SUCCESS_ENGLISH)));
            } else {
                mTextRateExperience.setText(AppUtil.normalizeText(FirebaseRemoteConfig.getInstance().getString(PAGE_TITLE_BAHASA)));
                mTextGiveReason.setText(AppUtil.normalizeText(FirebaseRemoteConfig.getInstance().getString(REASON_COMMENT_BAHASA)));
                mTextIntro.setText(AppUtil.normalizeText(FirebaseRemoteConfig.getInstance().getString(INTRO_TITLE_BAHASA)));
                mTextSuccess.setText(AppUtil.normalizeText(FirebaseRemoteConfig.getInstance().getString(SUCCESS_BAHASA)));
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    public final void applyStep(Step targetStep) {
        // Texts are reapplied and the close button shown on every step change, not only the first.
        applyLocalizedTexts();
        showCloseButton();

        if (targetStep == Step.RATING) {
            fadeInView(mLinearRatingParent);
            mLinearComment.setVisibility(View.GONE);
            mLinearRatingDone.setVisibility(View.GONE);
            mtextNoteRating.setVisibility(View.VISIBLE);
        } else if (targetStep == Step.COMMENT) {
            fadeInView(mLinearComment);
            mLinearRatingParent.setVisibility(View.GONE);
            mLinearRatingDone.setVisibility(View.GONE);
            mtextNoteRating.setVisibility(View.GONE);
            // The comment step opens the keyboard on the comment field; the FINISH branch hides it
            // again using the root view.
            DeviceUtils.showKeyboard(getContext(), mTextComment);
        } else {
            DeviceUtils.hideKeyboard(getContext(), getView());
            fadeInView(mLinearRatingDone);
            mLinearRatingParent.setVisibility(View.GONE);
            mLinearComment.setVisibility(View.GONE);
            mLinearRatingDone.setVisibility(View.VISIBLE);
            mtextNoteRating.setVisibility(View.GONE);
            // With Next relabelled, the following click reaches onClick's last branch and
            // dismisses the dialog.
            mBtnNext.setText(getString(R.string.finish));
        }
    }

    public final void fadeInView(View view) {
        // Only views currently GONE are animated, so applying the same step again does not replay
        // the fade; a null view is ignored.
        if (view != null && view.getVisibility() == View.GONE) {
            final Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
            view.setVisibility(View.VISIBLE);
            view.startAnimation(animation);
        }
    }

    public final void saveNpsShowTime() {
        // Stores the current epoch milliseconds under NPS_LAST_SHOW_DIALOG; this is written after
        // a successful submit and when the close icon is tapped.
        PreferenceManager.getInstance().putLong(
                PreferenceManager.PrefKey.NPS_LAST_SHOW_DIALOG,
                System.currentTimeMillis());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host of another type throws ClassCastException, which is caught and leaves
            // activity null.
            activity = (BaseMultipleFragmentActivity) getActivity();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nps_btn_next) {
            if (step == Step.RATING) {
                step = Step.COMMENT;
                applyStep(step);
            } else if (step == Step.COMMENT) {
                comment = mTextComment.getText().toString();
                // A comment needs at least 10 characters: 9 shows the comment_min_character toast
                // and keeps the step, 10 submits it with the intro text and stored rating.
                if (!TextUtils.isEmpty(comment) && comment.length() >= 10) {
                    submitNps(mTextIntro.getText().toString(), this.rating, comment);
                } else {
                    ToastUtils.showToastRes(getContext(), R.string.comment_min_character, Toast.LENGTH_SHORT);
                }
            } else {
                // Only the FINISH step reaches this branch.
                dismiss();
            }
        } else if (v.getId() == R.id.image_close) {
            // Closing records the show time just as a successful submit does.
            saveNpsShowTime();
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature has to run before the dialog gets its content, which DialogFragment sets
        // after this method returns; the window background is replaced by a transparent one.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_nps_rating, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if onViewCreated never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Back presses and outside touches cannot close the dialog, so the user leaves through
            // the close icon, the Finish button or the error dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come first because the listener and filter calls below use the bound
        // fields.
        unbinder = ButterKnife.bind(this, view);
        mBtnNext.setOnClickListener(this);
        mImageClose.setOnClickListener(this);
        mTextComment.setFilters(new InputFilter[]{new AppUtil.TextInputFilter()});

        // Loaded before setupRatingView so submitNps has a user for the username lookup.
        userOffline = UserOffline.getCurrentUser();
        setupRatingView();
    }

    public enum Step {
        RATING,
        COMMENT,
        FINISH;

        /**
         * Returns a new array on each call holding the three steps in declaration order.
         */
        public static Step[] getAll() {
            return new Step[]{RATING, COMMENT, FINISH};
        }
    }
}
