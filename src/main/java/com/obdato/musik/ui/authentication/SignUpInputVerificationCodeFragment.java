/*
 * Runs the sign-up step where the user types the code sent to a phone number, checks it with the
 * server, and moves on to the password step when it is accepted. initViews wires the clicks, the
 * PIN listener, the resend timer, a banner ad and a delayed focus on the PIN field; a completed
 * PIN submits at once, and the sign-up button submits again only while the PIN is complete. Both
 * requests answer through the ModelResponseListener callbacks: a verification result saves the
 * user and replaces this fragment, while a resend result starts the countdown that hides the
 * resend link until it ends. The verifying and timerFinished flags are shared between these paths.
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

import com.google.android.gms.ads.AdSize;
import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.ConfigIndividualAds;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.User;
import com.obdato.musik.view.PinViewV2;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;
import com.pritanor.android.Smartech;

import java.lang.ref.WeakReference;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.AdLoadCallback;
import unnamed.AdsManager;
import unnamed.AdsPlacement;
import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AnalyticsLogger;
import unnamed.AppDialogs;
import unnamed.AppUtil;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.GtmEvents;
import unnamed.HanselUserTracker;
import unnamed.Logger;
import unnamed.ModelResponseListener;
import unnamed.PreferenceManager;
import unnamed.SmartechTracker;
import unnamed.SongStateActivity;

public class SignUpInputVerificationCodeFragment extends SongStateActivity implements ModelResponseListener {

    public static final String TAG = "SignUpInputVerificationCodeFragment";

    @BindView(R.id.image_view_back)
    ImageView imageViewBack;
    @BindView(R.id.text_view_message)
    TextView textViewMessage;
    @BindView(R.id.pin_view)
    PinViewV2 pinView;
    @BindView(R.id.text_view_error_message)
    TextView textViewErrorMessage;
    @BindView(R.id.button_sign_up)
    Button buttonSignUp;
    @BindView(R.id.text_view_resend)
    TextView textViewResend;
    @BindView(R.id.layout_resend)
    LinearLayout layoutResend;
    @BindView(R.id.text_view_timer)
    TextView textViewTimer;
    @BindView(R.id.linear_ads)
    LinearLayout mLinearAds;


    /**
     * Read from the arguments in initData; facebookId and googleId go into the verification
     * request only when non-null, and the social values are handed on to the password step.
     */
    public String phoneNumber;
    public String facebookId;
    public String googleId;
    public String socialName;
    public ResendTimer resendTimer;
    // True while the resend countdown is not running
    public boolean timerFinished;
    /**
     * Set by the PIN listener when every field is filled and cleared when the code is rejected;
     * the sign-up button does nothing while it is false.
     */
    public boolean pinComplete;
    /**
     * Blocks a second verification request while one is in flight; set in submitVerificationCode
     * and cleared by either response callback for that request type.
     */
    public boolean verifying;

    /**
     * Stores the four values under string keys that initData reads back; a null value comes back
     * as null.
     */
    public static SignUpInputVerificationCodeFragment newInstance(String phoneNumber, String facebookId, String googleId, String socialName) {
        SignUpInputVerificationCodeFragment fragment = new SignUpInputVerificationCodeFragment();
        Bundle args = new Bundle();
        args.putString("phone_number", phoneNumber);
        args.putString("facebook_id", facebookId);
        args.putString("google_id", googleId);
        args.putString("social_name", socialName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lm5_fragment_sign_up_input_verification_code;
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            phoneNumber = getArguments().getString("phone_number");
            facebookId = getArguments().getString("facebook_id");
            googleId = getArguments().getString("google_id");
            socialName = getArguments().getString("social_name");
        }
    }

    @Override
    public void initViews() {
        setClickListeners(imageViewBack, buttonSignUp, textViewResend);
        // The formatted number is only displayed; both requests send the raw phoneNumber field.
        textViewMessage.setText(getString(R.string.sign_up_input_verification_code_message_s, AppUtil.formatPhoneNumber(phoneNumber)));
        setupPinListener();
        // The countdown has not started yet, so onDestroy must not try to cancel it.
        timerFinished = true;
        // Created once here and started on each successful resend; a CountDownTimer can be started
        // again after it finishes.
        resendTimer = new ResendTimer(31000, 1000);
        GtmEvents.pushScreenEvent(getContext(), "OTP Verification", "Sign Up - Phone Number");
        AdsManager.getInstance().loadBannerAds(AdsPlacement.SIGN_UP, new AdLoadCallback() {
            @Override
            public void onLoaded(AdsPlacement placement, ConfigIndividualAds ads) {
                // The ad may arrive after the fragment has left its host; the banner is shown only
                // while a context is still available.
                if (getContext() == null) return;
                AdsManager.getInstance().showBanner(mLinearAds, ads.getAdUnit(), AdSize.MEDIUM_RECTANGLE);
            }
        });
        // Focus is requested 1200 ms later; unbind sets pinView to null, so the check skips the
        // call if the views were released first, and any exception from focusing is only logged.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pinView != null) {
                    try {
                        pinView.requestInputFocus();
                    } catch (Exception e) {
                        Logger.log(TAG, e.getLocalizedMessage());
                    }
                }
            }
        }, 1200);
    }

    @Override
    public void trackScreenView() {
        AnalyticsLogger.logScreenView(getHostActivity(), "Signup Screen", TAG);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onDestroy() {
        // Cancels only a running countdown, so its callbacks do not touch views after the fragment
        // is gone; timerFinished stays true until a resend response starts the timer.
        if (!timerFinished) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_back: {
                getHostActivity().onBackPressed();
                break;
            }
            case R.id.button_sign_up: {
                // An incomplete PIN is ignored without any message.
                if (pinComplete) {
                    submitVerificationCode();
                }
                break;
            }
            case R.id.text_view_resend: {
                resendCode();
                break;
            }
        }
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel result) {
        switch (requestType) {
            // Resend succeeded: the resend link gives way to the countdown, and the timer is
            // marked running so onDestroy will cancel it.
            case MSISDN_VERIFICATION: {
                AppUtil.hideProgressDialog(getHostActivity());
                textViewTimer.setVisibility(View.VISIBLE);
                layoutResend.setVisibility(View.GONE);
                timerFinished = false;
                resendTimer.start();
                break;
            }
            case MSISDN_USER_VERIFICATION_V2: {
                verifying = false;
                AppUtil.hideProgressDialog(getHostActivity());
                // Any other result type only closes the progress dialog and leaves the user on
                // this screen.
                if (result instanceof User) {
                    User user = ((User) result);
                    UserOffline.saveUserProfile(user, null);
                    String plainPassword;
                    String password = user.getWebPassword();
                    // When the server returns no web password, the entered PIN run through
                    // AppUtil.encodePassword is saved instead.
                    if (TextUtils.isEmpty(password)) {
                        plainPassword = AppUtil.encodePassword(pinView.getStringFromFields());
                        password = plainPassword;
                    }
                    LMApplication.getInstance().saveUser(user.getUserId(), user.getMsisdn(), password);
                    GtmEvents.pushVerificationResult(getContext(), user.getMsisdn(), true);
                    // Both flags are written on every success, so values left by an earlier
                    // account are overwritten.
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

                    SmartechTracker.trackRegister(getContext());
                    String userId = AppUtil.formatMsisdn(user.getMsisdn());
                    // The SDK login and profile update run only when the formatted MSISDN passes
                    // AppUtil.isValidString; the register event above is sent either way.
                    if (AppUtil.isValidString(userId)) {
                        Smartech.getInstance(new WeakReference<>(getContext())).login(userId);
                        HanselUserTracker.setUserIdFromMsisdn();
                        SmartechTracker.updateUserProfile(getContext());
                    }

                    // The social ids and name from the arguments are passed on, so they reach the
                    // password step unchanged.
                    replaceFragment(R.id.main_container, SignUpInputPasswordFragment.newInstance(facebookId, googleId, socialName), SignUpInputPasswordFragment.TAG, false);

                    AnalyticsLogger.logSignUp("Success", "null");
                }
                break;
            }
        }
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList results) {

    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] results) {

    }

    @Override
    public void onError(ApiRequest.RequestType requestType, ApiErrorResponse error) {
        switch (requestType) {
            // A failed resend only closes the progress dialog; the timer is not started, so the
            // resend controls stay as they were.
            case MSISDN_VERIFICATION: {
                AppUtil.hideProgressDialog(getHostActivity());
                break;
            }
            case MSISDN_USER_VERIFICATION_V2: {
                verifying = false;
                AppUtil.hideProgressDialog(getHostActivity());
                GtmEvents.pushVerificationResult(getContext(), phoneNumber, false);
                // Wrong verification code
                if (error != null && "EA001".equalsIgnoreCase(error.getCode())) {
                    showVerificationError();
                } else {
                    // An error with a message shows that message and logs a failed sign-up; one
                    // without a message gets the generic text and no sign-up analytics event.
                    if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                        AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error), error.getMessage(), getString(R.string.dialog_bt_ok), null, "OTP Verification");
                        AnalyticsLogger.logSignUp("Failed", error.getMessage());
                    } else {
                        //Generic error
                        AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error), getStringResource(R.string.error_unknown), getString(R.string.dialog_bt_ok), null, "OTP Verification");
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map params) {

    }

    @Override
    public void onRequestStarted() {

    }

    public void onRequestFinished() {

    }

    public void onRequestCancelled() {

    }

    /**
     * Sends nothing for an empty number, which is why resendCode shows the progress dialog only
     * when the number is non-empty.
     */
    private void requestVerificationCode(String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber)) {

            RequestParams requestParams = new DefaultRequestParams();
            requestParams.put("msisdn", phoneNumber);
            executeRequest(TAG, false, ApiRequest.RequestType.MSISDN_VERIFICATION, new Object[0], requestParams, this);
        }
    }

    /**
     * The code is read from pinView at send time, so the request carries whatever the fields hold
     * at that moment.
     */
    private void sendVerificationRequest() {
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
        executeRequest(TAG, false, ApiRequest.RequestType.MSISDN_USER_VERIFICATION_V2, new Object[0], requestParams, this);
    }

    private void setupPinListener() {
        pinView.setOnCharacterUpdatedListener(new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean isComplete) {
                // A full PIN restyles the button and submits at once; every change, full or not,
                // also clears earlier error styling.
                if (isComplete) {
                    pinComplete = true;
                    buttonSignUp.setBackgroundResource(R.drawable.bg_rounded4_703094);
                    submitVerificationCode();
                } else {
                    pinComplete = false;
                    buttonSignUp.setBackgroundResource(R.drawable.bg_rounded4_day_bdc4d2_night_4cffffff);
                }
                clearPinError();
                return null;
            }
        });
    }

    /**
     * The verifying flag turns repeat calls from the listener and the button into no-ops until a
     * response arrives; without a connection a dialog is shown and nothing is sent.
     */
    public final void submitVerificationCode() {
        if (DeviceUtils.hasNetworkConnection()) {
            if (!verifying) {
                verifying = true;
                AppUtil.showProgressDialog(getHostActivity());
                sendVerificationRequest();
            }
        } else {
            AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.error_internet_unavailable_title),
                    getString(R.string.error_internet_unavailable_message),
                    getString(R.string.dialog_bt_ok), null, "OTP Verification"
            );
        }
    }

    /**
     * Clearing pinComplete stops the button from resubmitting the rejected code; editing a field
     * removes this styling through clearPinError in the PIN listener.
     */
    private void showVerificationError() {
        pinComplete = false;
        buttonSignUp.setBackgroundResource(R.drawable.bg_rounded4_day_bdc4d2_night_4cffffff);
        textViewErrorMessage.setVisibility(View.VISIBLE);
        pinView.setLineColor(ContextCompat.getColor(getHostActivity(), R.color.color66e24646));
        pinView.setTextColor(getResources().getColor(R.color.colore24646));
    }

    private void clearPinError() {
        textViewErrorMessage.setVisibility(View.GONE);
        pinView.setLineColor(ContextCompat.getColor(getHostActivity(), R.color.color66703094));
        pinView.setTextColor(getResources().getColor(R.color.color_day_212a3e_night_ffffff));
    }

    private void resendCode() {
        if (DeviceUtils.hasNetworkConnection()) {
            if (!TextUtils.isEmpty(phoneNumber)) {
                AppUtil.showProgressDialog(getHostActivity());
            }
            requestVerificationCode(phoneNumber);
        } else {
            AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.error_internet_unavailable_title),
                    getString(R.string.error_internet_unavailable_message),
                    getString(R.string.dialog_bt_ok), null, "OTP Verification"
            );
        }
    }

    public class ResendTimer extends CountDownTimer {

        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Marks the countdown done so onDestroy will not cancel it, then brings the resend
            // link back.
            timerFinished = true;
            textViewTimer.setText("0");
            textViewTimer.setVisibility(View.GONE);
            layoutResend.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds the remaining time down, so 30500 ms left shows 30.
            long timeS = millisUntilFinished / 1000;
            textViewTimer.setText(getString(R.string.payment_verification_message_timer, String.valueOf(timeS)));
        }
    }

}
