/*
 * Drives the one-time code step of phone-number sign-up and of the forgot-password flow. It takes
 * a phone number from its arguments and normalizes it to an msisdn. The user types the six-digit
 * code, or it is filled in from an incoming SMS. Submitting sends the msisdn and code as an
 * MSISDN_USER_VERIFICATION request. On success it saves the user, then either opens a
 * change-password dialog (forgot-password path) or marks a first sign-up, logs analytics and hands
 * control to the main activity. A countdown drives the resend link through onTick and onFinish,
 * each expiry counts toward a failure screen, and the SMS receiver is registered while permissions
 * are ready and dropped on pause.
 */
package com.obdato.musik.function.authentication.signup;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.facebook.appevents.AppEventsLogger;
import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.LMMainActivity;
import com.obdato.musik.function.explore.ExploreFragment;
import com.obdato.musik.function.setting.account.AccountChangePasswordFragment;
import com.obdato.musik.function.setting.account.VerifyChangePasswordFragment;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.User;
import com.obdato.musik.view.LMButton;
import com.obdato.musik.view.LMPinEditText;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ApiRequest;
import unnamed.AnalyticsLogger;
import unnamed.ApiErrorResponse;
import unnamed.AppUtil;
import unnamed.CountdownTimer;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.Logger;
import unnamed.ModelResponseListener;
import unnamed.PhoneNumberHelper;
import unnamed.Permissions;
import unnamed.PreferenceManager;
import unnamed.SongStateActivity;
import unnamed.ToastUtils;

/**
 * The fragment is its own TextWatcher for the PIN field, its own ModelResponseListener for both
 * code requests and its own TimerListener for the resend countdown. All input, network and timer
 * events therefore arrive at this one instance.
 */
public class SignUpVerifyFragment extends SongStateActivity implements
        TextWatcher, ModelResponseListener, CountdownTimer.TimerListener {

    public static final String TAG = "SignUpVerifyFragment";

    /**
     * Argument keys written by newInstance and read back in readArguments.
     */
    public static final String KEY_NUMBER = "number";
    public static final String KEY_FROM_FORGOT_PASS = "from_forgot_pass";

    @BindView(R.id.lm_verify_ll_main)
    LinearLayout mLlMain;

    @BindView(R.id.lm_verify_otp_fail)
    View mOtpFail;

    @BindView(R.id.lm_verify_tv_phone)
    LMTextView mTvPhone;

    @BindView(R.id.lm_verify_ll_ask_new_otp)
    LinearLayout mTvResend;

    @BindView(R.id.lm_verify_tv_reenter_number)
    LMTextView mTvReenterNumber;

    @BindView(R.id.lm_verify_iv_verify)
    ImageView mIvVerify;

    @BindView(R.id.lm_verify_verify_pin_edt)
    LMPinEditText mEdtPin;

    @BindView(R.id.lm_verify_ll_retry_time)
    LinearLayout mLlRetryTime;

    @BindView(R.id.lm_verify_tv_retry_time)
    LMTextView mTvRetryTime;

    @BindView(R.id.lm_verify_tv_wrong_pin)
    LMTextView mTvWrongPin;

    @BindView(R.id.lm_otp_fail_btn_trying)
    LMButton mBtnTrying;

    @BindView(R.id.lm_otp_fail_btn_later)
    LMTextView mTvLater;

    /**
     * Optional callback run after the user backs out to re-enter the number; it may stay null.
     */
    public ResetListener reenterListener;

    /**
     * Created in readArguments. onResumeContent uses it without a null check, so readArguments
     * must run first.
     */
    public Permissions smsHelper;
    /**
     * Non-null only while registered. unregisterSmsReceiver nulls it so that onResumeContent knows
     * to build and register a new one.
     */
    public BroadcastReceiver smsReceiver;

    /**
     * Replaced on each startCountdown after the previous timer is cancelled, so at most one timer
     * from this fragment is running.
     */
    public CountdownTimer countdownTimer;
    /**
     * Count of countdowns that ended without verification; it goes back to zero when it reaches
     * three.
     */
    public int failedAttempts;
    public String phoneNumber;
    /**
     * Normalized form of phoneNumber, sent as the msisdn parameter of both the resend and the
     * verify requests.
     */
    public String msisdn;
    /**
     * The last submitted code, kept so that a web password can be built from it when the server
     * returns none.
     */
    public String verificationCode;
    public boolean fromForgotPass;

    /**
     * Stores the raw phone number and the flow flag in the arguments, where readArguments picks
     * them up.
     */
    public static SignUpVerifyFragment newInstance(String phoneNumber, boolean fromForgotPass) {
        SignUpVerifyFragment f = new SignUpVerifyFragment();
        Bundle args = new Bundle();
        args.putString(KEY_NUMBER, phoneNumber);
        args.putBoolean(KEY_FROM_FORGOT_PASS, fromForgotPass);
        f.setArguments(args);
        return f;
    }

    private void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    /**
     * Returns the first run of six consecutive digits anywhere in the text, or an empty string for
     * null or no match. For example, "Code 123456 valid" gives "123456", "12345" gives "", and
     * "1234567" gives its first six digits, "123456".
     */
    private String findSixDigitCode(String string) {
        if (string != null) {
            Pattern pattern = Pattern.compile("\\d\\d\\d\\d\\d\\d");
            Matcher matcher = pattern.matcher(string);
            if (matcher.find()) {
                return matcher.group();
            }
        }

        return "";
    }

    // After three expired countdowns the OTP failure screen is shown
    private void countFailedAttempt() {
        failedAttempts++;
        if (failedAttempts >= 3) {
            showOtpFail(true);
            // After the reset, the next failure screen needs three more expiries.
            failedAttempts = 0;
        }
    }

    /**
     * Builds the receiver but does not register it. On each broadcast it reads the SMS PDUs and
     * puts the first six-digit code it finds into the PIN field; any exception during parsing is
     * logged and swallowed.
     */
    private void initSmsReceiver() {
        smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    // The permission is checked on every broadcast, not only when the receiver is
                    // registered.
                    if (smsHelper.isSmsPermissionGranted()) {
                        Bundle data = intent.getExtras();
                        if (data != null) {
                            Object[] pdu = (Object[]) data.get("pdus");
                            if (pdu != null && pdu.length != 0) {
                                for (int i = 0; i < pdu.length; i++) {
                                    SmsMessage smsMessage;
                                    // From API level 23 each PDU is decoded with the format extra
                                    // sent with it; older releases use the single-argument
                                    // overload.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        String format = data.getString("format");
                                        smsMessage = SmsMessage.createFromPdu((byte[]) pdu[i], format);
                                    } else {
                                        smsMessage = SmsMessage.createFromPdu((byte[]) pdu[i]);
                                    }
                                    // mEdtPin is null after unbinding, so a late broadcast changes
                                    // nothing. Setting the text triggers onTextChanged, which
                                    // shows the verify button for six digits, and the loop stops
                                    // at the first message that holds a code.
                                    if (mEdtPin != null && smsMessage != null && !DeviceUtils.isEmptyString(findSixDigitCode(smsMessage.getDisplayMessageBody()))) {
                                        mEdtPin.setText(findSixDigitCode(smsMessage.getDisplayMessageBody()));
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.error(TAG, e.toString());
                }
            }
        };
    }

    /**
     * Registers on the host activity for SMS_RECEIVED with priority 999. The matching removal is
     * unregisterSmsReceiver.
     */
    private void registerScreenSmsReceiver() {
        IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        intentFilter.setPriority(999);
        getHostActivity().registerReceiver(smsReceiver, intentFilter);
    }

    /**
     * A code that AppUtil.isValidOtp rejects gets a toast and leaves the timer running. Otherwise
     * the countdown stops and the msisdn and code are sent, with the result arriving in
     * onModelLoaded or onFailure.
     */
    private void submitVerification() {
        verificationCode = mEdtPin.getText().toString().trim();
        if (!AppUtil.isValidOtp(verificationCode)) {
            ToastUtils.showToastText(getHostActivity(), getResString(R.string.sign_up_invalid_verification_code),
                    Toast.LENGTH_SHORT);
            return;
        }

        cancelCountdown();
        RequestParams params = new DefaultRequestParams();
        params.put("msisdn", msisdn);
        params.put("verificationCode", verificationCode);
        sendRequest(TAG, true, ApiRequest.RequestType.MSISDN_USER_VERIFICATION, new Object[0], params, this);
    }

    /**
     * Switches between the main verification layout and the failure layout so that exactly one of
     * them is visible.
     */
    private void showOtpFail(boolean show) {
        if (show) {
            mLlMain.setVisibility(View.GONE);
            mOtpFail.setVisibility(View.VISIBLE);
        } else {
            mLlMain.setVisibility(View.VISIBLE);
            mOtpFail.setVisibility(View.GONE);
        }
    }

    /**
     * Cancels any running timer first, so two timers never update the same views.
     */
    private void startCountdown() {
        cancelCountdown();
        countdownTimer = new CountdownTimer(60000L, 1000L, this);
        countdownTimer.start();
    }

    /**
     * Nulling the field lets onResumeContent re-create the receiver and makes a repeated call do
     * nothing.
     */
    private void unregisterSmsReceiver() {
        if (smsReceiver != null) {
            getHostActivity().unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
    }

    /**
     * Does nothing for an empty msisdn. Otherwise it clears the PIN, restarts the countdown and
     * asks the server for a new code. A failed request is only logged by onFailure, and
     * onModelLoaded does nothing on success.
     */
    private void requestNewOtp(String msisdn) {
        if (!TextUtils.isEmpty(msisdn)) {
            mEdtPin.setText("");
            startCountdown();

            RequestParams params = new DefaultRequestParams();
            params.put("msisdn", msisdn);
            sendRequest(TAG, false, ApiRequest.RequestType.MSISDN_VERIFICATION, new Object[0], params, this);
        }
    }

    /**
     * Acts only on a verification response that carries a User; other request types and other
     * models are ignored.
     */
    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
        switch (requestType) {
            case MSISDN_USER_VERIFICATION:
                if (model instanceof User) {
                    User user = (User) model;

                    UserOffline.saveUserProfile(user, null);

                    // Uses the server's web password if present, otherwise one that
                    // AppUtil.buildWebPassword derives from the submitted code.
                    String password = user.getWebPassword();
                    if (TextUtils.isEmpty(password)) {
                        password = AppUtil.buildWebPassword(verificationCode);
                    }
                    LMApplication.getInstance().saveUser(user.getUserId(), user.getMsisdn(), password);

                    // In the forgot-password flow the user chooses whether to change the password.
                    // Otherwise the account is flagged as a first-time sign-up and logged before
                    // login completes.
                    if (fromForgotPass) {
                        showChangePasswordDialog();
                    } else {
                        // indicate new user registration
                        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.USER_FIRST_TIME_SIGN_UP, true);

                        // Both analytics events run before onLoginSuccess. The host must be an
                        // LMMainActivity, or the cast below throws.
                        AnalyticsLogger.logSignUpSimple("MSISDN");
                        logSignUpEvent();

                        // continue to next step
                        ((LMMainActivity) getHostActivity()).onLoginSuccess();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * A failed resend is only reported to analytics. A failed verification whose code equals
     * EA001, ignoring case, marks the PIN red. Any other failure is logged and toasts the server
     * message, or a generic message when the error or its message is null or empty.
     */
    @Override
    public void onFailure(ApiRequest.RequestType requestType, ApiErrorResponse error) {
        switch (requestType) {
            case MSISDN_VERIFICATION:
                AnalyticsLogger.logErrorOnly("sign_up_failed", error.getCode(), String.valueOf(error.getStatusCode()), error.getMessage());
                break;
            case MSISDN_USER_VERIFICATION:
                if (error != null && "EA001".equalsIgnoreCase(error.getCode())) {
                    // If otp is wrong, show pin error
                    showPinError(true);
                } else {
                    if (error == null || TextUtils.isEmpty(error.getMessage())) {
                        AnalyticsLogger.logErrorOnly("sign_up_failed", "null", "null", "Error occurred during registration.");
                        showToast(getResString(R.string.sign_up_registration_failed));
                    } else {
                        AnalyticsLogger.logErrorOnly("sign_up_failed", error.getCode(), String.valueOf(error.getStatusCode()), error.getMessage());
                        showToast(error.getMessage());
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList page) {
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, @SuppressWarnings("rawtypes") Map map) {
    }

    /**
     * Cancelling a pending request also stops the timer and leaves the screen through back
     * navigation.
     */
    @Override
    public void onLoadCancelled() {
        cancelCountdown();
        getHostActivity().onBackPressed();
    }

    public void onEmptyCallback() {
    }

    @Override
    public void onDataCleared() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_sign_up_verify;
    }

    /**
     * Routes clicks on the five interactive views to onSingleClick and fills the phone label with
     * the phoneNumber set in readArguments.
     */
    @Override
    public void onViewReady() {
        setClickListeners(mTvResend, mTvReenterNumber, mIvVerify, mBtnTrying, mTvLater);
        mTvPhone.setText(String.format(getResString(R.string.sign_up_verify_text_phone), phoneNumber));
        mEdtPin.addTextChangedListener(this);
    }

    /**
     * The receiver is set up here only if the permission helper reports ready; otherwise
     * onResumeContent tries again later.
     */
    @Override
    public void readArguments() {
        phoneNumber = getArguments().getString(KEY_NUMBER);
        msisdn = PhoneNumberHelper.normalizeMsisdn(phoneNumber);
        fromForgotPass = getArguments().getBoolean(KEY_FROM_FORGOT_PASS);

        smsHelper = new Permissions(getHostActivity());
        if (smsHelper.isPermissionReady()) {
            initSmsReceiver();
            registerScreenSmsReceiver();
        }
    }

    /**
     * Re-registers after onPauseContent removed the receiver, or once permission has become ready
     * since readArguments.
     */
    @Override
    public void onResumeContent() {
        if (smsReceiver == null && smsHelper.isPermissionReady()) {
            initSmsReceiver();
            registerScreenSmsReceiver();
        }
    }

    /**
     * Restarts the countdown from the beginning.
     */
    @Override
    public void onRetry() {
        startCountdown();
    }

    /**
     * When the countdown ends, the resend link replaces the timer row and the expiry counts as a
     * failed attempt. If the view is already gone, the timer is cancelled and no view is touched.
     */
    @Override
    public void onFinish() {
        if (getView() == null) {
            cancelCountdown();
            return;
        }

        mLlRetryTime.setVisibility(View.GONE);
        mTvResend.setVisibility(View.VISIBLE);

        countFailedAttempt();
    }

    /**
     * Shows the formatted remaining time. The first tick while the resend link is visible swaps it
     * for the timer row.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        if (getView() == null) {
            cancelCountdown();
            return;
        }

        mTvRetryTime.setText(AppUtil.formatRetryTime(millisUntilFinished));
        if (mLlRetryTime.getVisibility() != View.VISIBLE) {
            mLlRetryTime.setVisibility(View.VISIBLE);
            mTvResend.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * The verify button appears only at exactly six characters: five hides it and six shows it.
     * Any edit also clears the wrong-PIN styling.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mEdtPin.length() == 6) {
            mIvVerify.setVisibility(View.VISIBLE);
        } else {
            mIvVerify.setVisibility(View.GONE);
        }
        showPinError(false);
    }

    /**
     * Re-enter stops the timer, goes back, then notifies reenterListener. Verify stops the timer,
     * shows the resend link at once and submits. Try again clears the PIN, returns to the main
     * layout and requests a new code. Later puts ExploreFragment into the main container.
     */
    @Override
    public void onSingleClick(View v) {

        switch (v.getId()) {
            case R.id.lm_verify_tv_reenter_number:
                cancelCountdown();
                getHostActivity().onBackPressed();

                if (reenterListener != null) {
                    reenterListener.onReset();
                }
                break;
            case R.id.lm_verify_iv_verify:
                cancelCountdown();
                mTvResend.setVisibility(View.VISIBLE);
                mLlRetryTime.setVisibility(View.GONE);
                submitVerification();
                break;

            case R.id.lm_verify_ll_ask_new_otp:
                requestNewOtp(msisdn);
                break;

            case R.id.lm_otp_fail_btn_trying:
                mEdtPin.setText("");
                showOtpFail(false);
                requestNewOtp(msisdn);
                break;

            case R.id.lm_otp_fail_btn_later:
                showOtpFail(false);
                replaceFragment(R.id.main_container, new ExploreFragment(), ExploreFragment.TAG, false);
                break;
        }
    }

    /**
     * Stops listening for SMS while paused; onResumeContent registers a fresh receiver.
     */
    @Override
    public void onPauseContent() {
        unregisterSmsReceiver();
    }

    /**
     * Records the Facebook App Events complete-registration event with MSISDN as the registration
     * method.
     */
    public final void logSignUpEvent() {
        Bundle parameters = new Bundle();
        parameters.putString("fb_registration_method", "MSISDN");

        AppEventsLogger facebookLogger = AppEventsLogger.newLogger(getContext());
        facebookLogger.logEvent("fb_mobile_complete_registration", parameters);
    }

    public ResetListener getReenterListener() {
        return reenterListener;
    }

    public void setReenterListener(ResetListener reenterListener) {
        this.reenterListener = reenterListener;
    }

    /**
     * Sets the PIN text and colour state to red for an error and blue otherwise, using the
     * getColorStateList overload that takes a theme from API 23. Hiding uses INVISIBLE, so the
     * message keeps its space and the layout does not shift.
     */
    public void showPinError(boolean error) {
        ColorStateList colorStateList;
        if (error) {
            mTvWrongPin.setText(getString(R.string.authentication_wrong_otp));
            mTvWrongPin.setVisibility(View.VISIBLE);
            mEdtPin.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.lm_text_red));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                colorStateList = getResources().getColorStateList(R.color.lm_text_red, null);
            } else {
                colorStateList = getResources().getColorStateList(R.color.lm_text_red);
            }
        } else {
            mTvWrongPin.setVisibility(View.INVISIBLE);
            mEdtPin.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.lm_text_blue));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                colorStateList = getResources().getColorStateList(R.color.lm_text_blue, null);
            } else {
                colorStateList = getResources().getColorStateList(R.color.lm_text_blue);
            }
        }

        mEdtPin.setColorState(colorStateList);
    }

    /**
     * The dialog cannot be cancelled by back or an outside touch, so only its two buttons close
     * it. Yes opens VerifyChangePasswordFragment under the AccountChangePasswordFragment tag. No
     * moves on to the username step, prefilled with the stored user's nickname, or an empty string
     * when no user is stored.
     */
    public final void showChangePasswordDialog() {
        final Dialog dialog = new Dialog(getLMActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.lm_dialog_request_change_password);
        View btYes = dialog.findViewById(R.id.dialog_update_version_bt_yes);
        View btNo = dialog.findViewById(R.id.dialog_update_version_bt_no);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        SignUpVerifyFragment fragment = this;
        btYes.setOnClickListener(v -> {
            dialog.cancel();
            fragment.replaceFragment(R.id.main_container, (VerifyChangePasswordFragment.newInstance()), AccountChangePasswordFragment.TAG, false);
        });

        btNo.setOnClickListener(v -> {
            dialog.cancel();
            UserOffline user = UserOffline.getCurrentUser();
            fragment.replaceFragment(R.id.main_container, SignUpUsernameFragment.newInstance(user != null ? user.nickname : ""), SignUpUsernameFragment.TAG, false);
        });
        dialog.show();
    }

    /**
     * Set through setReenterListener. Its onReset runs after back navigation when the user chooses
     * to re-enter the number.
     */
    public interface ResetListener {
        void onReset();
    }
}
