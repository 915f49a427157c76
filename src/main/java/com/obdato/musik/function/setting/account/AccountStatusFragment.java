/*
 * Lets the user edit their profile status and post it to the server. newInstance stores the status
 * in the argument bundle and the ProfileChangeListener in a field; initData reads the status back
 * and bindData shows it. Tapping mRlDone submits the trimmed text, including an empty one, since
 * no emptiness check exists here. An unchanged status just goes back; a changed one is held in
 * pendingStatus and sent as a POST_PROFILE_STATUS request. Only a Success model commits it
 * locally, notifies the callback and closes the screen; failures show a toast. No text watcher is
 * attached, so mRlDone keeps its layout visibility.
 */
package com.obdato.musik.function.setting.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Success;
import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;

import unnamed.ApiError;
import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.DefaultRequestParams;
import unnamed.ModelResponseListener;
import unnamed.ProfileChangeListener;
import unnamed.SongStateActivity;

public class AccountStatusFragment extends SongStateActivity implements ModelResponseListener {

    public static final String STATUS_FRAGMENT_TAG = AccountStatusFragment.class.getSimpleName();

    public static final String KEY_STATUS = "status";

    @BindView(R.id.account_status_edt_user_status)
    LMEditText mEdtUserStatus;

    @BindView(R.id.account_status_user_status_line)
    View mUserStatusLine;

    @BindView(R.id.account_status_user_status_line_animation)
    View mUserStatusLineAnimation;

    @BindView(R.id.account_status_rl_done)
    RelativeLayout mRlDone;

    /**
     * The status the screen opened with; it changes only in saveStatusAndFinish, after a
     * successful post.
     */
    public String status;
    public Animation lineAnimation;
    /**
     * The text sent by the latest submitStatus request, waiting for the server reply.
     */
    private String pendingStatus;

    public AccountStatusFragment() {
    }

    /**
     * Set only by newInstance, so it may be null; it is checked before use.
     */
    public ProfileChangeListener callback;

    public static AccountStatusFragment newInstance(String status, ProfileChangeListener callback) {
        AccountStatusFragment fragment = new AccountStatusFragment();
        fragment.callback = callback;
        Bundle args = new Bundle();
        args.putString(KEY_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLeftButtonClick() {
        getHostActivity().onBackPressed();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_setting_account_profile_status;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.account_status_rl_done:
                // Trimming turns "   " into "", which is submitted like any other value.
                submitStatus(mEdtUserStatus.getText().toString().trim());
                break;
        }
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            status = getArguments().getString(KEY_STATUS);
        }
        lineAnimation = AnimationUtils.loadAnimation(getHostActivity(), R.anim.signup_animation_line_edittext);
    }

    @Override
    public void clearData() {

    }

    /**
     * Submit status
     *
     * @param newStatus status
     */
    public final void submitStatus(String newStatus) {
        // No request and no callback are made when the text matches the opening status; a null
        // status never matches.
        if (newStatus.equals(status)) {
            // Not change status
            getHostActivity().onBackPressed();
            return;
        }
        // status takes the new value only once the request succeeds, so a failed request can be
        // submitted again with the same text.
        pendingStatus = newStatus;
        // The only parameter is "profileStatus", and the current user id is the request's single
        // argument.
        RequestParams params = new DefaultRequestParams();
        params.put("profileStatus", newStatus);
        sendRequest(STATUS_FRAGMENT_TAG, true, ApiRequest.RequestType.POST_PROFILE_STATUS, new Object[]{LMApplication.getInstance().getUserId()}, params, this);
    }

    @Override
    public void bindData() {
        // A null status shows as an empty field.
        mEdtUserStatus.setText(status);
    }

    @Override
    public void initView() {
        registerSingleClick(mRlDone);
        // No clear view is passed, so losing focus here never hides mRlDone.
        mEdtUserStatus.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                applyFocusChange(AccountStatusFragment.this, hasFocus, mEdtUserStatus, mUserStatusLine, mUserStatusLineAnimation);
            }
        });
    }

    @Override
    public void updateHostActivity() {
        // Slide down playback screen
        ((LMHomeActivity) getHostActivity()).slidePlaybackBarDown();
    }

    @Override
    public void refreshData() {

    }

    public static void applyFocusChange(AccountStatusFragment instance, boolean hasFocus, EditText edtText, View line, View lineAnimation) {
        instance.applyFocusStyle(hasFocus, edtText, line, lineAnimation);
    }

    /**
     * Gaining focus sets the active text colour and animates the overlay line. Losing focus, when
     * line is non-null, restores the colour, hides the overlay, and colours the base line
     * grey-or-active by whether the field is empty.
     */
    private void applyFocusStyle(boolean hasFocus, EditText edtText, View line, View lineAnimation) {
        if (hasFocus) {
            edtText.setTextColor(ContextCompat.getColor(getContext(), R.color.sign_up_edt_color));
            lineAnimation.setVisibility(View.VISIBLE);
            lineAnimation.startAnimation(this.lineAnimation);
        } else {
            if (line != null) {
                edtText.setTextColor(ContextCompat.getColor(getContext(), R.color.sign_up_view_line_color_animation));
                lineAnimation.setVisibility(View.GONE);
                if (edtText.getText().length() == 0) {
                    line.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.sign_up_view_line_color_dont_text));
                } else {
                    line.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.sign_up_view_line_color_animation));
                }
            }
        }
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType type, BaseModel model) {
        // A reply that is not a Success leaves the screen open with status unchanged, so the user
        // can tap done again.
        switch (type) {
            case POST_PROFILE_STATUS:
                if (model instanceof Success) {
                    saveStatusAndFinish();
                }
                break;
        }
    }

    private void saveStatusAndFinish() {
        // This saves the value that submitStatus sent.
        status = pendingStatus;
        // Written through UserOffline's static setter, after status has taken the new value.
        UserOffline.setProfileStatus(status);

        if (callback != null) {
            callback.onProfileChanged();
        }

        // The screen is closed last, after the local save and the callback.
        getHostActivity().onBackPressed();
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] models) {
        //do nothing
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType type, Map models) {
        //do nothing
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType type, PagingList models) {
        //do nothing
    }

    @Override
    public void onFailure2(ApiRequest.RequestType type, ApiErrorResponse apiError) {
        // A null or empty server message falls back to R.string.error_connection_fail.
        String message = TextUtils.isEmpty(apiError.getMessage()) ? getString(R.string.error_connection_fail) : apiError.getMessage();
        showToast(message);
    }
}
