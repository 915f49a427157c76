/*
 * Second step of password recovery: it takes the code sent to the phone, verifies it with the
 * server, stores the returned user locally and moves to the new-password screen. Filling every pin
 * field sets codeValid and submits automatically. The send button submits as well, and the
 * submitting flag keeps a second MSISDN_USER_VERIFICATION_V2 request from starting while one is
 * pending. The resend link issues MSISDN_VERIFICATION again. Its success starts ResendTimer, which
 * hides the link during the count-down and shows it again at the end. Responses to both requests
 * arrive through onModelLoaded and onFailure2 and are dispatched on the request type.
 */
package com.obdato.musik.ui.authentication;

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

import unnamed.ApiRequest;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.AppDialogs;
import unnamed.Logger;
import unnamed.SongStateActivity;
import unnamed.AppUtil;
import unnamed.ApiErrorResponse;
import unnamed.PreferenceManager;
import unnamed.GtmEvents;
import unnamed.ModelResponseListener;

public class ForgotPasswordInputVerificationCodeFragment extends SongStateActivity implements ModelResponseListener {
    public static final String TAG = "ForgotPasswordInputVerificationCodeFragment";

    @BindView(R.id.image_view_back)
    ImageView imageViewBack;

    @BindView(R.id.text_view_message)
    TextView textViewMessage;

    @BindView(R.id.text_view_error_message)
    TextView textViewErrorMessage;

    @BindView(R.id.pin_view)
    PinViewV2 pinView;

    @BindView(R.id.button_send)
    Button buttonSend;

    @BindView(R.id.text_view_timer)
    TextView textViewTimer;

    @BindView(R.id.layout_resend)
    LinearLayout layoutResend;

    @BindView(R.id.text_view_resend)
    TextView textViewResend;

    /**
     * Read from the arguments; phoneNumber is shown masked in the message and sent as msisdn in
     * both requests.
     */
    public String phoneNumber, facebookId, googleId, socialName;

    /**
     * codeValid is true while every pin field is filled; timerFinished is true when no count-down
     * is running; submitting is true from a code submit until its response arrives.
     */
    public boolean codeValid, timerFinished, submitting;

    /**
     * Created in initViews but started only after a resend succeeds.
     */
    public ResendTimer resendTimer;

    public static ForgotPasswordInputVerificationCodeFragment newInstance(String phoneNumber, String facebookId, String googleId, String socialName) {
        ForgotPasswordInputVerificationCodeFragment fragment = new ForgotPasswordInputVerificationCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phone_number", phoneNumber);
        bundle.putString("facebook_id", facebookId);
        bundle.putString("google_id", googleId);
        bundle.putString("social_name", socialName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_forgot_password_input_verification_code;
    }

    @Override
    public void initViews() {
        setClickListeners(imageViewBack, buttonSend, textViewResend);

        textViewMessage.setText(getString(R.string.sign_up_input_verification_code_message_s, AppUtil.maskPhoneNumber(phoneNumber)));
        setupPinListener();

        // Set Resend Timer
        timerFinished = true;
        // 31 * 1000L gives 31,000 ms counted down in 1,000 ms steps; the L makes the product a
        // long.
        int countDownTimer = 31;
        resendTimer = new ResendTimer(countDownTimer * 1000L, 1000);

        GtmEvents.trackOpenScreen(getContext(), "Login - Forgot Password OTP", "Login - Forgot Password");

        // Focuses the pin after 1,200 ms. The null check covers views cleared before the delay
        // ends, and any failure is only logged.
        new Handler().postDelayed(() -> {
            if (pinView != null) {
                try {
                    pinView.requestPinFocus();
                } catch (Exception e) {
                    Logger.log(TAG, e.getLocalizedMessage());
                }
            }
        }, 1200);
    }

    @Override
    public void readArguments() {
        if (getArguments() != null) {
            phoneNumber = getArguments().getString("phone_number");
            facebookId = getArguments().getString("facebook_id");
            googleId = getArguments().getString("google_id");
            socialName = getArguments().getString("social_name");
        }
    }

    /**
     * The connection check comes before the submitting guard, so each offline attempt shows a
     * dialog. submitting is set before the request and cleared in both MSISDN_USER_VERIFICATION_V2
     * callbacks, so a button tap right after an auto-submit is dropped.
     */
    private void submitCode() {
        if (!DeviceUtils.hasNetworkConnection()) {
            AppDialogs.showInformationAfterSave(getHostActivity(),
                    getString(R.string.error_internet_unavailable_title),
                    getString(R.string.error_internet_unavailable_message),
                    getString(R.string.dialog_bt_ok),
                    null,
                    "Login - Forgot Password OTP");
        } else {
            if (submitting) return;
            submitting = true;
            AppUtil.showLoading(getHostActivity());
            requestVerification();
        }
    }

    /**
     * Hides the error text and returns the pin lines and digits to their normal colours.
     */
    private void clearErrorStyle() {
        textViewErrorMessage.setVisibility(View.GONE);
        pinView.setLineColor(ContextCompat.getColor(getHostActivity(), R.color.color66703094));
        pinView.setTextColor(getResources().getColor(R.color.color_day_212a3e_night_ffffff));
    }

    /**
     * Sends the msisdn, the entered code and the device id; facebookId and googleId are added only
     * when non-null, so only keys that came in the arguments are sent.
     */
    private void requestVerification() {
        RequestParams requestParams = new DefaultRequestParams();
        requestParams.put("msisdn", phoneNumber);
        requestParams.put("verificationCode", pinView.getStringFromFields());
        requestParams.put("deviceId", DeviceUtils.getAndroidId(getHostActivity()));
        if (facebookId != null) {
            requestParams.put("facebookId", facebookId);
        }
        if (googleId != null) {
            requestParams.put("googleId", googleId);
        }
        sendRequest(TAG, false, ApiRequest.RequestType.MSISDN_USER_VERIFICATION_V2, new Object[0], requestParams, this);
    }

    /**
     * Clears codeValid and greys the button, so taps do nothing until the pin is edited; the pin
     * listener then calls clearErrorStyle.
     */
    private void showErrorStyle() {
        codeValid = false;
        buttonSend.setBackgroundResource(R.drawable.bg_rounded4_day_bdc4d2_night_4cffffff);
        textViewErrorMessage.setVisibility(View.VISIBLE);
        pinView.setLineColor(ContextCompat.getColor(getHostActivity(), R.color.color66e24646));
        pinView.setTextColor(getResources().getColor(R.color.colore24646));
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
        switch (requestType) {
            // The resend succeeded: the link is replaced by the count-down text, and timerFinished
            // is set false so onDestroy will cancel the running timer.
            case MSISDN_VERIFICATION:
                AppUtil.hideLoading(getHostActivity());
                textViewTimer.setVisibility(View.VISIBLE);
                layoutResend.setVisibility(View.GONE);
                timerFinished = false;
                resendTimer.start();
                break;

            case MSISDN_USER_VERIFICATION_V2:
                // Cleared first, so a later submit works even when the model turns out not to be a
                // User.
                submitting = false;
                AppUtil.hideLoading(getHostActivity());

                // Any other model type ends the flow here, with only the loading indicator hidden.
                if (model instanceof User) {
                    User savedUser = (User) model;
                    UserOffline.saveUserProfile(savedUser, null);

                    String password = savedUser.getWebPassword();

                    // When the server returns no web password, one is derived from the entered
                    // code through AppUtil.generatePassword.
                    if (TextUtils.isEmpty(password)) {
                        password = AppUtil.generatePassword(pinView.getStringFromFields());
                    }
                    LMApplication.getInstance().saveUser(savedUser.getUserId(), savedUser.getMsisdn(), password);

                    // Both social flags are written on every success, so values left from an
                    // earlier user are overwritten.
                    if (savedUser.getUserFacebook() != null) {
                        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_USER_FACEBOOK, true);
                    } else {
                        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_USER_FACEBOOK, false);
                    }

                    if (savedUser.getUserGoogle() != null) {
                        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_USER_GOOGLE, true);
                    } else {
                        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_USER_GOOGLE, false);
                    }

                    // Forwards only the social values; the phone number is not passed on.
                    replaceFragment(R.id.main_container,
                            ForgotPasswordInputPasswordFragment.newInstance(
                                    facebookId,
                                    googleId,
                                    socialName),
                            ForgotPasswordInputPasswordFragment.TAG, false);
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] modelList) { }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) { }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
        switch (requestType) {
            // A failed resend only hides the loader; the link and timer stay as they were and no
            // message appears.
            case MSISDN_VERIFICATION:
                AppUtil.hideLoading(getHostActivity());
                break;

            case MSISDN_USER_VERIFICATION_V2:
                submitting = false;
                AppUtil.hideLoading(getHostActivity());

                // This error code, compared case-insensitively, is shown inline as the red pin
                // style; any other failure shows the server message, or a generic one when it is
                // missing, in a dialog.
                if (errorResponse != null && "EA001".equalsIgnoreCase(errorResponse.getCode())) {
                    showErrorStyle();
                } else if (errorResponse != null &&
                        !TextUtils.isEmpty(errorResponse.getErrorMessage())) {
                    AppDialogs.showInformationAfterSave(getHostActivity(),
                            getString(R.string.dialog_title_error),
                            errorResponse.getErrorMessage(),
                            getString(R.string.dialog_bt_ok),
                            null,
                            "Login - Forgot Password OTP");
                } else {
                    AppDialogs.showInformationAfterSave(getHostActivity(),
                            getString(R.string.dialog_title_error),
                            getResString(R.string.error_unknown),
                            getString(R.string.dialog_bt_ok),
                            null,
                            "Login - Forgot Password OTP");
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map modelMap) { }

    @Override
    public void onLeftButtonClick() { }

    @Override
    public void onRightButtonClick() { }

    @Override
    public void onViewReady() { }

    @Override
    public void onPauseCallback() { }

    @Override
    public void onResumeCallback() { }

    @Override
    public void onDestroy() {
        // Cancels only while counting; timerFinished is false from a successful resend until
        // onFinish.
        if (!timerFinished) resendTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_back:
                getHostActivity().onBackPressed();
                break;
            case R.id.button_send:
                // Taps do nothing until every pin field is filled.
                if (codeValid) submitCode();
                break;
            case R.id.text_view_resend:
                resendCode();
                break;
            default:
                break;
        }
    }

    /**
     * Offline, it shows a dialog. Otherwise it starts the loader and asks for a new code; with an
     * empty phoneNumber, requestOtp sends nothing.
     */
    public final void resendCode() {
        if (!DeviceUtils.hasNetworkConnection()) {
            AppDialogs.showInformationAfterSave(getHostActivity(),
                    getString(R.string.error_internet_unavailable_title),
                    getString(R.string.error_internet_unavailable_message),
                    getString(R.string.dialog_bt_ok),
                    null,
                    "Login - Forgot Password OTP");
        } else {
            AppUtil.showLoading(getHostActivity());
            requestOtp(phoneNumber);
        }
    }

    private void requestOtp(String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            RequestParams requestParams = new DefaultRequestParams();
            requestParams.put("msisdn", phoneNumber);
            sendRequest(TAG, false, ApiRequest.RequestType.MSISDN_VERIFICATION, new Object[0], requestParams, this);
        }
    }

    /**
     * Inner class, so its callbacks can update the fragment's views and timerFinished directly.
     */
    public class ResendTimer extends CountDownTimer {

        public ResendTimer(long countDownTimer, long interval) {
            super(countDownTimer, interval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: 30,999 ms left shows 30, and 999 ms shows 0.
            long seconds = millisUntilFinished / 1000;
            textViewTimer.setText(getString(R.string.payment_verification_message_timer, String.valueOf(seconds)));
        }

        @Override
        public void onFinish() {
            // Marks the timer finished first so onDestroy no longer cancels it, then swaps the
            // count-down text for the resend link.
            timerFinished = true;
            textViewTimer.setText("0");
            textViewTimer.setVisibility(View.GONE);
            layoutResend.setVisibility(View.VISIBLE);
        }
    }

    public final void setupPinListener() {
        // Called on each character change, with whether all pin fields are now filled.
        pinView.setOnCharacterUpdatedListener(new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean isFieldsFilled) {
                if (isFieldsFilled) {
                    codeValid = true;

                    if (buttonSend != null) {
                        buttonSend.setBackgroundResource(R.drawable.bg_rounded4_703094);
                    }

                    // Auto-submits as soon as the last field is filled; submitCode drops repeat
                    // calls while a request is pending.
                    submitCode();
                } else {
                    codeValid = false;

                    if (buttonSend != null) {
                        buttonSend.setBackgroundResource(R.drawable.bg_rounded4_day_bdc4d2_night_4cffffff);
                    }
                }

                // Runs on every update, including right after submitCode, so any edit to the pin
                // removes a shown error.
                clearErrorStyle();

                return null;
            }
        });
    }
}
