/*
 * Takes the verification code sent to a phone number, verifies it with the server and, on success,
 * stores the returned user and moves on to ActivationInputPasswordFragment. Filling every PIN
 * field submits automatically, and the send button submits again only while codeValid holds. The
 * submitting flag keeps these two paths from sending two verify requests at once. Resend sends
 * MSISDN_VERIFICATION again, and its success starts ResendTimer, which hides the resend link for
 * 31 seconds while it counts down. Both requests report to onModelLoaded or onFailure2, which hide
 * the loading shown before each call; the verify path also clears submitting there.
 */
package com.obdato.musik.ui.authentication.activation;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.User;
import com.obdato.musik.view.PinViewV2;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppDialogs;
import unnamed.AppUtil;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.Logger;
import unnamed.ModelResponseListener;
import unnamed.PreferenceManager;
import unnamed.SongStateActivity;

public class ActivationInputVerificationCodeFragment extends SongStateActivity implements ModelResponseListener {

    public static final String TAG = "ActivationInputVerificationCodeFragment";

    @BindView(R.id.image_view_back)
    ImageView imageViewBack;

    @BindView(R.id.text_view_message)
    TextView textViewMessage;

    @BindView(R.id.pin_view)
    PinViewV2 pinView;

    @BindView(R.id.text_view_error_message)
    TextView textViewErrorMessage;

    @BindView(R.id.text_view_timer)
    TextView textViewTimer;

    @BindView(R.id.layout_resend)
    LinearLayout layoutResend;

    @BindView(R.id.text_view_resend)
    TextView textViewResend;

    @BindView(R.id.button_send)
    Button buttonSend;

    public String phoneNumber;
    public String facebookId;
    public String googleId;
    public String socialName;
    /**
     * True while no countdown is running. It starts true because the timer is created but not
     * started, and onDestroy cancels only when it is false.
     */
    public boolean timerFinished;
    /**
     * Set by the PIN listener when every field is filled; send-button taps are ignored otherwise.
     */
    public boolean codeValid;
    /**
     * Held true from submitCode until the verify response or failure arrives, which blocks a
     * second submission in between.
     */
    public boolean submitting;

    public ResendTimer resendTimer;


    public static ActivationInputVerificationCodeFragment newInstance(String phoneNumber, String facebookId, String googleId, String socialName) {
        ActivationInputVerificationCodeFragment fragment = new ActivationInputVerificationCodeFragment();
        Bundle args = new Bundle();
        args.putString("phone_number", phoneNumber);
        args.putString("facebook_id", facebookId);
        args.putString("google_id", googleId);
        args.putString("social_name", socialName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_activation_input_verification_code;
    }

    @Override
    public void initArguments() {
        if (getArguments() != null) {
            phoneNumber = getArguments().getString("phone_number");
            facebookId = getArguments().getString("facebook_id");
            googleId = getArguments().getString("google_id");
            socialName = getArguments().getString("social_name");
        }
    }

    @Override
    public void initViews() {
        setSingleClickListeners(imageViewBack, buttonSend, textViewResend);

        // Shows the passed number in display format, while the raw phoneNumber is what goes into
        // the requests.
        textViewMessage.setText(getString(R.string.sign_up_input_verification_code_message_s, AppUtil.formatPhoneNumber(phoneNumber)));

        setupPinListener();

        timerFinished = true;

        // Runs for 31000 ms in 1000 ms steps. It is started only after a successful resend, not
        // here.
        resendTimer = new ResendTimer(31000, 1000);

        // Moves focus to the PIN after 1200 ms. The null check and the catch cover pinView having
        // been cleared by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pinView != null) {
                    try {
                        pinView.requestInputFocus();
                    } catch (Exception e) {
                        Logger.logDebug(TAG, e.getLocalizedMessage());
                    }
                }
            }
        }, 1200);
    }

    @Override
    public void loadData() { }

    private void resendCode() {
        if (!DeviceUtils.hasNetworkConnection()) {
            AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.error_internet_unavailable_title),
                    getString(R.string.error_internet_unavailable_message), getString(R.string.dialog_bt_ok), null, "Login - Forgot Password OTP");
        } else {
            AppUtil.showLoading(getHostActivity());
            sendVerificationCode(phoneNumber);
        }
    }

    /**
     * When offline it shows a dialog. Otherwise it sends only when no verify request is pending,
     * so an auto-submit followed by a button tap sends once.
     */
    private void submitCode() {
        if (!DeviceUtils.hasNetworkConnection()) {
            AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.error_internet_unavailable_title),
                    getString(R.string.error_internet_unavailable_message), getString(R.string.dialog_bt_ok), null, "Login - Forgot Password OTP");
        } else if (!submitting) {
            submitting = true;
            AppUtil.showLoading(getHostActivity());
            verifyCode();
        }
    }

    private void resetCodeStyle() {
        textViewErrorMessage.setVisibility(View.GONE);
        pinView.setLineColor(ContextCompat.getColor(getHostActivity(), R.color.color66703094));
        pinView.setTextColor(getResources().getColor(R.color.color_day_212a3e_night_ffffff));
    }

    /**
     * Social ids are added only when present, so a plain phone activation sends just msisdn, the
     * code and deviceId.
     */
    private void verifyCode() {
        RequestParams param = new DefaultRequestParams();
        param.put("msisdn", phoneNumber);
        param.put("verificationCode", pinView.getStringFromFields());
        param.put("deviceId", DeviceUtils.getAndroidId(getHostActivity()));
        if (facebookId != null)
            param.put("facebookId", facebookId);
        if (googleId != null)
            param.put("googleId", googleId);

        executeRequest(TAG, false, ApiRequest.RequestType.MSISDN_USER_VERIFICATION_V2, new Object[0], param, this);
    }

    @Override
    public void setupObservers() { }

    @Override
    public void releaseResources() { }

    private void setupPinListener() {
        pinView.setOnCharacterUpdatedListener(new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean isDone) {
                // A complete PIN is submitted at once, without waiting for the button.
                if (isDone) {
                    codeValid = true;
                    if (buttonSend != null) buttonSend.setBackgroundResource(R.drawable.bg_rounded4_703094);
                    submitCode();
                } else {
                    codeValid = false;
                    if (buttonSend != null) buttonSend.setBackgroundResource(R.drawable.bg_rounded4_day_bdc4d2_night_4cffffff);
                }
                // Runs on every character change, so the red error state from showCodeError clears
                // as soon as the user edits.
                resetCodeStyle();
                return null;
            }
        });
    }

    /**
     * Clearing codeValid stops the button from resubmitting the rejected code until the PIN is
     * completed again.
     */
    private void showCodeError() {
        codeValid = false;
        buttonSend.setBackgroundResource(R.drawable.bg_rounded4_day_bdc4d2_night_4cffffff);

        textViewErrorMessage.setVisibility(View.VISIBLE);
        pinView.setLineColor(ContextCompat.getColor(getHostActivity(), R.color.color66e24646));
        pinView.setTextColor(getResources().getColor(R.color.colore24646));
    }

    /**
     * Resends to the same number, and sends nothing if it is empty.
     */
    private void sendVerificationCode(String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            RequestParams param = new DefaultRequestParams();
            param.put("msisdn", phoneNumber);

            executeRequest(TAG, false, ApiRequest.RequestType.MSISDN_VERIFICATION, new Object[0], param, this);
        }
    }

    @Override
    public void onSingleClick(View v) {
        int id = v.getId();
        if (id == R.id.image_view_back) {
            getHostActivity().onBackPressed();
        } else if (id == R.id.button_send) {
            if (codeValid)
                submitCode();
        } else if (id == R.id.text_view_resend) {
            resendCode();
        }
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType apiRequestType, BaseModel model) {
        switch (apiRequestType) {
            // A resend succeeded: the countdown replaces the resend link, and the timer is marked
            // as running so onDestroy will cancel it.
            case MSISDN_VERIFICATION: {
                AppUtil.hideLoading(getHostActivity());

                textViewTimer.setVisibility(View.VISIBLE);
                layoutResend.setVisibility(View.GONE);

                timerFinished = false;
                resendTimer.start();
            }
            break;

            case MSISDN_USER_VERIFICATION_V2: {
                submitting = false;

                AppUtil.hideLoading(getHostActivity());

                // Any other model type ends the flow here, with only the loading hidden.
                if (model instanceof User) {
                    User user = (User) model;
                    UserOffline.saveUserProfile(user, null);

                    // When the server gives no web password, the encoded PIN is stored as the
                    // password instead.
                    String password = user.getWebPassword();
                    if (TextUtils.isEmpty(password)) {
                        password = AppUtil.encodePassword(pinView.getStringFromFields());
                    }

                    LMApplication.getInstance().saveUser(user.getUserId(), user.getMsisdn(), password);

                    // Both flags are written in either case, so values left by a previous user are
                    // overwritten.
                    if (user.getUserFacebook() != null) {
                        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_USER_FACEBOOK, true);
                    } else {
                        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_USER_FACEBOOK, false);
                    }

                    if (user.getUserGoogle() != null) {
                        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_USER_GOOGLE, true);
                    } else {
                        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_USER_GOOGLE, false);
                    }

                    replaceFragment(R.id.main_container,
                            ActivationInputPasswordFragment.newInstance(facebookId, googleId, socialName),
                            ActivationInputPasswordFragment.TAG, false);
                }
            }
            break;
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType apiRequestType, BaseModel[] models) { }

    @Override
    public void onPageLoaded(ApiRequest.RequestType apiRequestType, PagingList pagingList) { }

    @Override
    public void onRequestStarted() { }

    public void onRequestFinished() { }

    @Override
    public void onFailure2(ApiRequest.RequestType apiRequestType, ApiErrorResponse response) {
        switch (apiRequestType) {
            // A failed resend only hides loading; the timer is not started and the resend link
            // stays as it was.
            case MSISDN_VERIFICATION: {
                AppUtil.hideLoading(getHostActivity());
            }
            break;

            case MSISDN_USER_VERIFICATION_V2: {
                submitting = false;

                AppUtil.hideLoading(getHostActivity());

                // Server code EA001 is shown inline on the PIN. Other failures show the server
                // message in a dialog, or the unknown-error text when there is no message.
                if (response != null && "EA001".equalsIgnoreCase(response.getCode()))
                    showCodeError();
                else if (response != null && !TextUtils.isEmpty(response.getMessage()))
                    AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error),
                            response.getMessage(), getString(R.string.dialog_bt_ok), null, "Login - Forgot Password OTP");
                else
                    AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error),
                            getStringResource(R.string.error_unknown), getString(R.string.dialog_bt_ok), null, "Login - Forgot Password OTP");

            }
            break;
        }
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType apiRequestType, Map map) { }

    @Override
    public void onDestroy() {
        // Cancels only a running countdown, so its callbacks stop updating views once the fragment
        // is destroyed.
        if (!timerFinished) {
            resendTimer.cancel();
        }

        super.onDestroy();
    }

    /**
     * An inner class, so its callbacks can reach the fragment's views and timerFinished.
     */
    public class ResendTimer extends CountDownTimer {

        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Shows the resend link again and marks the timer as stopped, so onDestroy skips the
            // cancel.
            timerFinished = true;

            textViewTimer.setText("0");
            textViewTimer.setVisibility(View.GONE);
            layoutResend.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down, so 30500 ms left shows 30, and a tick with 999 ms left
            // would show 0.
            long timer = millisUntilFinished / 1000;

            textViewTimer.setText(getString(R.string.payment_verification_message_timer, String.valueOf(timer)));
        }
    }
}
