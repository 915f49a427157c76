/*
 * Runs the code-verification step of a payment. It shows the number from the payment request
 * result, takes a six-digit PIN and confirms the payment, and a countdown controls when a new code
 * can be requested. newInstance stores three values as arguments, and readArguments copies them
 * into stbItem, paymentRequestBody and paymentRequestSuccess, which the message, the confirm path
 * and the resend path all read. Both network paths first call ApiHelper.stbAuthenticate for a
 * token and then call the payment service with it. Each callback drops its result when the screen
 * has no context. ResendTimer and resendEnabled together decide when the resend link works.
 */
package com.obdato.musik.ui.paymentindihome;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;

import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.model.StbAuthenticateSuccess;
import com.obdato.musik.model.StbError;
import com.obdato.musik.model.StbPaymentConfirmBody;
import com.obdato.musik.model.StbPaymentConfirmSuccess;
import com.obdato.musik.model.StbPaymentRequestBody;
import com.obdato.musik.model.StbPaymentRequestSuccess;
import com.obdato.musik.view.PinView;
import com.lorvidor.langitmusik.R;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AppDialogs;
import unnamed.AppUtil;
import unnamed.CustomTypefaceSpan;
import unnamed.NetworkClients;
import unnamed.SongStateActivity;

public class PaymentIndihomeVerificationFragment extends SongStateActivity {

    /**
     * Bundle keys shared by newInstance, which writes the arguments, and readArguments, which
     * reads them back, so both must use these same constants.
     */
    public static final String
            ARG_STB_ITEM = "stb_item",
            ARG_PAYMENT_REQUEST_BODY = "stb_payment_request_body",
            ARG_PAYMENT_REQUEST_SUCCESS = "stb_payment_request_success",
            TAG = "PaymentIndihomeVerificationFragment";

    @BindView(R.id.image_view_back) ImageView imageViewBack;
    @BindView(R.id.text_view_message) TextView textViewMessage;
    @BindView(R.id.pin_view) PinView pinView;
    @BindView(R.id.button_verification) Button buttonVerification;
    @BindView(R.id.text_view_resend) TextView textViewResend;
    @BindView(R.id.text_view_change_phone_number) TextView textViewChangePhoneNumber;

    /**
     * Passed unchanged to the success screen once a payment is confirmed.
     */
    public String stbItem;
    /**
     * Sent again as-is when a new code is requested; its number also opens the change-number
     * screen.
     */
    public StbPaymentRequestBody paymentRequestBody;
    /**
     * Supplies the MSISDN shown in the message and the payment id and id sent on confirmation; a
     * successful resend replaces it, so the next confirmation uses the new ids.
     */
    public StbPaymentRequestSuccess paymentRequestSuccess;
    /**
     * Created and started in initViews, restarted after a successful resend, and cancelled in
     * onDestroy while still counting.
     */
    public ResendTimer resendTimer;
    /**
     * False while the countdown runs; only ResendTimer.onFinish sets it true, and a successful
     * resend sets it false again.
     */
    public boolean resendEnabled;
    /**
     * True exactly while the PIN holds six characters; the verification button confirms only when
     * it is set.
     */
    public boolean pinComplete;

    public PaymentIndihomeVerificationFragment() {}

    /**
     * Packs the three values into the argument bundle, the two payment objects as Parcelables, so
     * that readArguments can restore them when the screen is built.
     */
    public static PaymentIndihomeVerificationFragment newInstance(String stbItem, StbPaymentRequestBody paymentRequestBody, StbPaymentRequestSuccess paymentRequestSuccess) {
        PaymentIndihomeVerificationFragment paymentIndihomeVerificationFragment = new PaymentIndihomeVerificationFragment();

        Bundle args = new Bundle();
        args.putString(ARG_STB_ITEM, stbItem);
        args.putParcelable(ARG_PAYMENT_REQUEST_BODY, paymentRequestBody);
        args.putParcelable(ARG_PAYMENT_REQUEST_SUCCESS, paymentRequestSuccess);
        paymentIndihomeVerificationFragment.setArguments(args);

        return paymentIndihomeVerificationFragment;
    }

    /**
     * Requests a new code by authenticating for a token and then posting the stored
     * paymentRequestBody again. The loading indicator shown here is hidden in the authentication
     * error branches and when the payment request answers. On success the stored result is
     * replaced and the countdown starts over.
     */
    private void requestResendCode() {
        AppUtil.showLoading(getHostActivity());

        ApiHelper.stbAuthenticate(new ApiHelper.ResponseListener<StbAuthenticateSuccess>() {
            @Override
            public void onFailure(Call<StbAuthenticateSuccess> call, Throwable t) {
                // Callbacks may arrive after the screen has been detached; without a context,
                // getString and the dialogs cannot run, so the result is dropped.
                if (getContext() == null) return;

                AppUtil.hideLoading(getHostActivity());

                // An IOException means no response arrived, so a fixed no-connection message is
                // shown instead of the exception text.
                if (t instanceof IOException) {
                    AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.error_internet_unavailable_title), getString(R.string.error_internet_unavailable_message), getString(R.string.dialog_bt_ok), null, "Payment Indihome");
                } else {
                    AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error), t.getMessage(), getString(R.string.dialog_bt_ok), null, "Payment Indihome");
                }
            }

            @Override
            public void onResponse(Call<StbAuthenticateSuccess> call, Response<StbAuthenticateSuccess> response) {
                if (getContext() == null) return;

                if (!response.isSuccessful()) {
                    AppUtil.hideLoading(getHostActivity());

                    // A non-2xx authentication response is parsed into an StbError and its title
                    // is shown.
                    StbError stbError = NetworkClients.parseStbError(response);
                    AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error), stbError.getTitle(), getString(R.string.dialog_bt_ok), null, "Payment Indihome");
                    return;
                }

                StbAuthenticateSuccess authenticateSuccess = response.body();
                if (authenticateSuccess != null) {
                    String token = authenticateSuccess.getIdToken();
                    ApiInterface apiInterface = NetworkClients.createStbService(ApiInterface.class);
                    // The token is prefixed with "Bearer " and passed along with the unchanged
                    // request body.
                    apiInterface.stbPaymentRequest("Bearer " + token, paymentRequestBody).enqueue(new Callback<StbPaymentRequestSuccess>() {
                        @Override
                        public void onFailure(Call<StbPaymentRequestSuccess> call, Throwable t) {
                            if (PaymentIndihomeVerificationFragment.this.getContext() == null) {
                                return;
                            }
                            AppUtil.hideLoading(PaymentIndihomeVerificationFragment.this.getHostActivity());
                            if (t instanceof IOException) {
                                AppDialogs.showInformationAfterSave(PaymentIndihomeVerificationFragment.this.getHostActivity(), PaymentIndihomeVerificationFragment.this.resolveString(R.string.error_internet_unavailable_title), PaymentIndihomeVerificationFragment.this.getString(R.string.error_internet_unavailable_message), PaymentIndihomeVerificationFragment.this.getString(R.string.dialog_bt_ok), null, "Payment Indihome");
                                return;
                            }
                            AppDialogs.showInformationAfterSave(PaymentIndihomeVerificationFragment.this.getHostActivity(), PaymentIndihomeVerificationFragment.this.resolveString(R.string.dialog_title_error), t.getMessage(), PaymentIndihomeVerificationFragment.this.getString(R.string.dialog_bt_ok), null, "Payment Indihome");
                        }

                        @Override
                        public void onResponse(Call<StbPaymentRequestSuccess> call, Response<StbPaymentRequestSuccess> response) {
                            if (PaymentIndihomeVerificationFragment.this.getContext() == null) {
                                return;
                            }
                            AppUtil.hideLoading(PaymentIndihomeVerificationFragment.this.getHostActivity());
                            if (response.isSuccessful()) {
                                StbPaymentRequestSuccess requestSuccess = response.body();
                                if (requestSuccess != null) {
                                    // A null body keeps the earlier result, so later confirmations
                                    // reuse the old payment ids.
                                    PaymentIndihomeVerificationFragment.this.paymentRequestSuccess = requestSuccess;
                                }
                                // Disables resending and restarts the countdown; onFinish enables
                                // it again after about 61 seconds.
                                PaymentIndihomeVerificationFragment.this.resendEnabled = false;
                                PaymentIndihomeVerificationFragment.this.resendTimer.start();
                                return;
                            }
                            // For 500 and 504 the error body is not parsed and a default message
                            // is shown; any other error code is parsed and checked by its error
                            // key.
                            if (response.code() != 500 && response.code() != 504) {
                                StbError stbError = NetworkClients.parseStbError(response);
                                // The "msisdn_not_found" key gets its own message, and confirming
                                // that dialog opens the change-number screen for the number in
                                // paymentRequestBody.
                                if (stbError.getErrorKey().equals("msisdn_not_found")) {
                                    AppDialogs.showInformationAfterSave(PaymentIndihomeVerificationFragment.this.getHostActivity(), PaymentIndihomeVerificationFragment.this.getString(R.string.dialog_title_error), PaymentIndihomeVerificationFragment.this.resolveString(R.string.stb_error_msisdn_not_found), PaymentIndihomeVerificationFragment.this.getString(R.string.dialog_bt_ok), new AppDialogs.ConfirmCallback() {
                                        @Override
                                        public void onConfirm() {
                                            PaymentIndihomeVerificationFragment.this.addChildFragment(R.id.main_container, PaymentIndihomeChangePhoneNumberFragment.newInstance(PaymentIndihomeVerificationFragment.this.paymentRequestBody.getIndihomeNumber()), PaymentIndihomeChangePhoneNumberFragment.TAG);
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    }, "Payment Indihome");
                                    return;
                                }
                                AppDialogs.showInformationAfterSave(PaymentIndihomeVerificationFragment.this.getHostActivity(), PaymentIndihomeVerificationFragment.this.getString(R.string.dialog_title_error), stbError.getTitle(), PaymentIndihomeVerificationFragment.this.getString(R.string.dialog_bt_ok), null, "Payment Indihome");
                                return;
                            }
                            AppDialogs.showInformationAfterSave(PaymentIndihomeVerificationFragment.this.getHostActivity(), PaymentIndihomeVerificationFragment.this.resolveString(R.string.dialog_title_error), PaymentIndihomeVerificationFragment.this.resolveString(R.string.stb_error_default_wording), PaymentIndihomeVerificationFragment.this.getString(R.string.dialog_bt_ok), null, "Payment Indihome");
                        }
                    });
                }
            }
        });
    }

    /**
     * Each text change recomputes pinComplete and the button background. A PIN that reaches six
     * characters is submitted at once without a tap, and dropping back below six clears
     * pinComplete.
     */
    private void observePinInput() {
        pinView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a length of exactly six counts as complete, and each edit that lands on six
                // submits again.
                if (s.length() == 6) {
                    pinComplete = true;
                    buttonVerification.setBackgroundResource(R.drawable.bg_rounded4_703094);

                    // Submit automatically once all six digits are entered
                    confirmPayment();
                } else {
                    pinComplete = false;
                    buttonVerification.setBackgroundResource(R.drawable.bg_rounded4_day_bdc4d2_night_4cffffff);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Builds the message as the plain text plus a trailing space, followed by the formatted MSISDN
     * in a bold font. Appending the second SpannableString keeps its span, and LinkMovementMethod
     * lets any clickable spans in the text react to touches.
     */
    private void showVerificationMessage() {
        SpannableString spannableStringMessage = new SpannableString(getString(R.string.payment_verification_message) + " ");
        SpannableString spannableStringMsisdn = new SpannableString(AppUtil.formatMsisdn(paymentRequestSuccess.getMsisdn()));
        Typeface typeface = ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_bold);
        CustomTypefaceSpan customTypefaceSpan = new CustomTypefaceSpan("", typeface);
        // The span covers the whole number, from 0 to its length; EXCLUSIVE_EXCLUSIVE leaves text
        // inserted at either edge unstyled.
        spannableStringMsisdn.setSpan(customTypefaceSpan, 0, spannableStringMsisdn.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textViewMessage.setText(spannableStringMessage);
        textViewMessage.append(spannableStringMsisdn);
        textViewMessage.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_payment_indihome_verification;
    }

    /**
     * With no bundle all three fields stay null, so the screen must be created through newInstance
     * for showVerificationMessage and confirmPayment to find paymentRequestSuccess.
     */
    @Override
    public void readArguments() {
        if (getArguments() != null) {
            stbItem = getArguments().getString(ARG_STB_ITEM);
            paymentRequestBody = getArguments().getParcelable(ARG_PAYMENT_REQUEST_BODY);
            paymentRequestSuccess = getArguments().getParcelable(ARG_PAYMENT_REQUEST_SUCCESS);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initObservers() {

    }

    @Override
    public void initViews() {
        // One click handler serves all four views and dispatches on the view id in onSingleClick.
        setClickListeners(imageViewBack, buttonVerification, textViewResend, textViewChangePhoneNumber);

        // Reads paymentRequestSuccess, so the arguments must already have been read and must
        // contain it.
        showVerificationMessage();
        pinView.setAnimationEnable(true);
        observePinInput();

        // 61000 ms with 1000 ms ticks: onTick shows the whole seconds left (45500 ms left gives
        // 45), and onFinish enables resending. Because resendEnabled starts false and the timer
        // starts here, resending stays locked from the moment the screen is built.
        resendTimer = new ResendTimer(61000L, 1000L);
        resendTimer.start();
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void restoreState() {

    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void onDestroy() {
        // A running countdown is cancelled so its ticks stop writing to the views; once onFinish
        // has run resendEnabled is true and the timer has already stopped.
        if (!resendEnabled) {
            resendTimer.cancel();
        }
        super.onDestroy();

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_back:
                getHostActivity().onBackPressed();
                break;
            case R.id.button_verification:
                // Guard so that a partial PIN is never sent.
                if (pinComplete) {
                    confirmPayment();
                }
                break;
            case R.id.text_view_resend:
                // Taps during the countdown do nothing.
                if (resendEnabled) {
                    requestResendCode();
                }
                break;
            case R.id.text_view_change_phone_number:
                // Opens the change-number screen for the number held in the request body.
                addChildFragment(R.id.main_container, PaymentIndihomeChangePhoneNumberFragment.newInstance(paymentRequestBody.getIndihomeNumber()), PaymentIndihomeChangePhoneNumberFragment.TAG);
                break;
        }
    }

    /**
     * Uses the same authenticate-then-call sequence as requestResendCode, but posts the entered
     * PIN with the payment id and id from paymentRequestSuccess and the fixed channel
     * "MOBILE_ANDROID". It is reached both from the six-digit auto-submit and from the
     * verification button.
     */
    public final void confirmPayment() {
        AppUtil.showLoading(getHostActivity());
        ApiHelper.stbAuthenticate(new ApiHelper.ResponseListener<StbAuthenticateSuccess>() {
            @Override
            public void onFailure(Call<StbAuthenticateSuccess> call, Throwable t) {
                if (getContext() == null) return;

                AppUtil.hideLoading(getHostActivity());

                if (t instanceof IOException) {
                    AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.error_internet_unavailable_title), getString(R.string.error_internet_unavailable_message), getString(R.string.dialog_bt_ok), null, "Payment Indihome");
                } else {
                    AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error), t.getMessage(), getString(R.string.dialog_bt_ok), null, "Payment Indihome");
                }
            }

            @Override
            public void onResponse(Call<StbAuthenticateSuccess> call, Response<StbAuthenticateSuccess> response) {
                if (getContext() == null) return;
                
                if (!response.isSuccessful()) {
                    AppUtil.hideLoading(getHostActivity());

                    StbError stbError = NetworkClients.parseStbError(response);
                    AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error), stbError.getTitle(), getString(R.string.dialog_bt_ok), null, "Payment Indihome");
                    return;
                }

                StbAuthenticateSuccess authenticateSuccess = response.body();
                if (authenticateSuccess != null) {
                    String token = authenticateSuccess.getIdToken();
                    ApiInterface apiInterface = NetworkClients.createStbService(ApiInterface.class);
                    // The PIN is read when authentication answers, not when confirmation was
                    // started.
                    StbPaymentConfirmBody confirmBody = new StbPaymentConfirmBody(pinView.getText().toString(), paymentRequestSuccess.getPaymentId(), paymentRequestSuccess.getId(), "MOBILE_ANDROID");
                    apiInterface.stbPaymentConfirm("Bearer " + token, confirmBody).enqueue(new Callback<StbPaymentConfirmSuccess>() {
                        @Override
                        public void onFailure(Call<StbPaymentConfirmSuccess> call, Throwable t) {
                            if (PaymentIndihomeVerificationFragment.this.getContext() == null) {
                                return;
                            }
                            AppUtil.hideLoading(PaymentIndihomeVerificationFragment.this.getHostActivity());
                            if (t instanceof IOException) {
                                AppDialogs.showInformationAfterSave(PaymentIndihomeVerificationFragment.this.getHostActivity(), PaymentIndihomeVerificationFragment.this.resolveString(R.string.error_internet_unavailable_title), PaymentIndihomeVerificationFragment.this.getString(R.string.error_internet_unavailable_message), PaymentIndihomeVerificationFragment.this.getString(R.string.dialog_bt_ok), null, "Payment Indihome");
                            } else {
                                AppDialogs.showInformationAfterSave(PaymentIndihomeVerificationFragment.this.getHostActivity(), PaymentIndihomeVerificationFragment.this.resolveString(R.string.dialog_title_error), t.getMessage(), PaymentIndihomeVerificationFragment.this.getString(R.string.dialog_bt_ok), null, "Payment Indihome");
                            }
                        }

                        @Override
                        public void onResponse(Call<StbPaymentConfirmSuccess> call, Response<StbPaymentConfirmSuccess> response) {
                            if (PaymentIndihomeVerificationFragment.this.getContext() == null) {
                                return;
                            }
                            AppUtil.hideLoading(PaymentIndihomeVerificationFragment.this.getHostActivity());
                            if (response.isSuccessful()) {
                                StbPaymentConfirmSuccess confirmSuccess = response.body();
                                // A 2xx status opens the success screen unless the body carries
                                // code "F", which shows the body's title and clears the PIN; a
                                // null body is treated as success.
                                if (confirmSuccess == null || !confirmSuccess.getCode().equals("F")) {
                                    PaymentIndihomeVerificationFragment.this.addChildFragment(R.id.main_container, PaymentIndihomeSuccessFragment.newInstance(PaymentIndihomeVerificationFragment.this.stbItem), PaymentIndihomeSuccessFragment.TAG);
                                } else {
                                    AppDialogs.showInformationAfterSave(PaymentIndihomeVerificationFragment.this.getHostActivity(), PaymentIndihomeVerificationFragment.this.getString(R.string.dialog_title_error), confirmSuccess.getTitle(), PaymentIndihomeVerificationFragment.this.getString(R.string.dialog_bt_ok), null, "Payment Indihome");
                                    // Clearing the PIN fires onTextChanged with length 0, which
                                    // resets pinComplete and the button so that a fresh PIN can be
                                    // entered.
                                    PaymentIndihomeVerificationFragment.this.pinView.setText("");
                                }
                            } else if (response.code() == 500 || response.code() == 504) {
                                AppDialogs.showInformationAfterSave(PaymentIndihomeVerificationFragment.this.getHostActivity(), PaymentIndihomeVerificationFragment.this.resolveString(R.string.dialog_title_error), PaymentIndihomeVerificationFragment.this.resolveString(R.string.stb_error_default_wording), PaymentIndihomeVerificationFragment.this.getString(R.string.dialog_bt_ok), null, "Payment Indihome");
                            } else {
                                // Any other error status shows the parsed error title and clears
                                // the PIN, which resets pinComplete as above.
                                StbError stbError2 = NetworkClients.parseStbError(response);
                                AppDialogs.showInformationAfterSave(PaymentIndihomeVerificationFragment.this.getHostActivity(), PaymentIndihomeVerificationFragment.this.getString(R.string.dialog_title_error), stbError2.getTitle(), PaymentIndihomeVerificationFragment.this.getString(R.string.dialog_bt_ok), null, "Payment Indihome");
                                PaymentIndihomeVerificationFragment.this.pinView.setText("");
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * An inner class, so its callbacks can update the resend text and resendEnabled on the
     * enclosing screen; CountDownTimer delivers them through a Handler on the creating thread's
     * Looper.
     */
    public class ResendTimer extends CountDownTimer {

        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 60999 ms left shows 60.
            long timer = millisUntilFinished / 1000L;
            textViewResend.setText(formatString(R.string.payment_indihome_verification_message_timer, String.valueOf(timer)));
        }

        @Override
        public void onFinish() {
            // Resending is allowed again once the countdown ends
            resendEnabled = true;
            // Swaps the countdown text for the resend label; the click handler now lets taps
            // through because resendEnabled is true.
            textViewResend.setText(resolveString(R.string.resend_verification_code));
        }
    }
}
