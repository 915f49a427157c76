/*
 * Runs the OTP verification step of a carrier-billed subscription. It reads the billing package,
 * operator and phone number from its arguments and shows a message ending in the formatted number
 * in bold. It sends the entered PIN to the OTP validation endpoint. A text watcher marks the PIN
 * complete at four characters and submits it at once, and the verification button submits again
 * only while it is complete. The resend link re-posts the subscribe request and, on success,
 * starts a 31-second ResendTimer that hides the link until the countdown finishes. A validated OTP
 * logs analytics and replaces the main container with the resubscribe success screen.
 */
package com.obdato.musik.ui.subscribe;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.model.DCB2;
import com.obdato.musik.model.PaymentSuccessDcb;
import com.obdato.musik.model.Success;
import com.obdato.musik.view.PinView;
import com.lorvidor.langitmusik.R;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AnalyticsLogger;
import unnamed.ApiErrorResponse;
import unnamed.AppDialogs;
import unnamed.AppUtil;
import unnamed.CustomTypefaceSpan;
import unnamed.NetworkClients;
import unnamed.PreferenceManager;
import unnamed.SongStateActivity;

public class SubscribeVerificationFragment extends SongStateActivity {

    public static final String TAG = "SubscribeVerificationFragment";

    /**
     * Argument keys shared by newInstance and readArguments; if the two disagree, the matching
     * field comes back null.
     */
    public static final String DCB_KEY = "dcb2";
    public static final String OPERATOR_KEY = "operator";
    public static final String MSISDN_KEY = "msisdn";

    @BindView(R.id.layout_root) CoordinatorLayout layoutRoot;

    @BindView(R.id.image_view_back) ImageView imageViewBack;
    @BindView(R.id.text_view_message) TextView textViewMessage;
    @BindView(R.id.pin_view) PinView pinView;
    @BindView(R.id.button_verification) Button buttonVerification;
    @BindView(R.id.text_view_timer) TextView textViewTimer;
    @BindView(R.id.text_view_resend) TextView textViewResend;

    /**
     * Filled only by readArguments. initViews, resendOtp and verifyOtp dereference dcb and
     * operator directly, so the fragment must be created through newInstance with all three
     * values.
     */
    public DCB2 dcb;
    public String operator;
    public String msisdn;

    /**
     * True while no countdown is running. It is set true in initViews and in onFinish, and set
     * false just before start in the resend success path.
     */
    public boolean timerFinished;
    public SubscribeVerificationFragment.ResendTimer resendTimer;

    /**
     * Written only by the PIN text watcher; true exactly when the PIN text has four characters.
     */
    public boolean pinComplete;

    /**
     * Packs the three values into the argument bundle under the keys above, so readArguments can
     * restore them when the framework recreates the fragment.
     */
    public static SubscribeVerificationFragment newInstance(DCB2 dcb2, String operator,
                                                            String msisdn) {
        SubscribeVerificationFragment fragment = new SubscribeVerificationFragment();
        Bundle args = new Bundle();
        args.putParcelable(DCB_KEY, dcb2);
        args.putString(OPERATOR_KEY, operator);
        args.putString(MSISDN_KEY, msisdn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_payment_verification;
    }

    @Override
    public void initViews() {
        setClickListeners(imageViewBack, buttonVerification, textViewResend);

        // The package duration picks the background: 30 and 7 each have their own drawable, and
        // any other value keeps the layout's default.
        long duration = dcb.getDcb().getDuration();
        if (duration == 30) {
            layoutRoot.setBackgroundResource(R.drawable.bg_payment_verification_30);
        } else if (duration == 7) {
            layoutRoot.setBackgroundResource(R.drawable.bg_payment_verification_7);
        }

        setupMessage();

        pinView.setAnimationEnable(true);
        setupPinListener();

        // No countdown runs yet, so onDestroy must not cancel. The timer is only built here and is
        // started after a successful resend.
        timerFinished = true;
        // Builds a 31-second countdown with one-second ticks, which onTick shows as whole seconds
        // left.
        resendTimer = new ResendTimer(31* DateUtils.SECOND_IN_MILLIS,
                DateUtils.SECOND_IN_MILLIS);
    }

    @Override
    public void readArguments() {
        // Without arguments, all three fields stay null.
        if (getArguments() != null) {
            dcb = getArguments().getParcelable(DCB_KEY);
            operator = getArguments().getString(OPERATOR_KEY);
            msisdn = getArguments().getString(MSISDN_KEY);
        }
    }

    @Override
    public void onLeftButtonClick() {

    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public void onResumeHook() {

    }

    public void onStartHook() {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_back:
                getHostActivity().onBackPressed();
                break;
            case R.id.text_view_resend:
                resendOtp();
                break;
            case R.id.button_verification:
                // An incomplete PIN makes the button tap do nothing.
                if (pinComplete) {
                    verifyOtp();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Only a running countdown is cancelled, so its onTick and onFinish cannot touch views
        // after destroy.
        if (!timerFinished) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

    public void onCleanup() {

    }

    /**
     * Shows the loading dialog, picks the product id and payment type, and re-posts the subscribe
     * request. Each callback hides the dialog unless the fragment has lost its context.
     */
    private void resendOtp() {
        AppUtil.showLoadingDialog(getHostActivity());

        // The product id depends on the operator: the fixed operator name, compared ignoring case,
        // reads getDcbtsel, and every other operator reads getDcb.
        String productId = operator.equalsIgnoreCase("TELKOMSEL") ?
                dcb.getDcbtsel().getProdId() : dcb.getDcb().getProdId();
        String paymentType;
        // Products T126 and T127 are sent with payment type "RC"; every other product is sent with
        // "OP".
        if (productId.equals("T126") || productId.equals("T127")) {
            paymentType = "RC";
        } else {
            paymentType = "OP";
        }

        // Uses the stored FCM token, or an empty string when none is saved.
        String deviceToken = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.FCM, "");

        // A new basic-auth service is built for each request.
        ApiInterface apiInterface = NetworkClients.createServiceWithBasicAuth(ApiInterface.class, "YOUR_API_CLIENT_ID", "YOUR_API_CLIENT_SECRET");

        apiInterface.postPaymentSubscribePackage(LMApplication.getInstance().getUserId(), productId, operator, msisdn, deviceToken, paymentType)
                .enqueue(new Callback<PaymentSuccessDcb>() {
                    @Override
                    public void onResponse(Call<PaymentSuccessDcb> call, Response<PaymentSuccessDcb> response) {
                        // The callback can arrive after the fragment is detached. Returning early
                        // avoids getString and view calls without a context.
                        if (getContext() == null) {
                            return;
                        }

                        AppUtil.hideLoadingDialog(getHostActivity());

                        if (response.isSuccessful()) {
                            PaymentSuccessDcb paymentSuccess = response.body();

                            // On success the resend link is swapped for the countdown text.
                            // timerFinished is cleared before start so that onDestroy will cancel
                            // this countdown.
                            textViewTimer.setVisibility(View.VISIBLE);
                            textViewResend.setVisibility(View.GONE);
                            timerFinished = false;
                            resendTimer.start();

                        } else {
                            ApiErrorResponse error = NetworkClients.parseError(response);
                            // Prefers getMessage and falls back to getErrorMessage when it is
                            // null.
                            String str_message = error.getMessage() != null ?
                                    error.getMessage() : error.getErrorMessage();
                            AppDialogs.showInformationAfterSave(getHostActivity(),
                                    getString(R.string.dialog_title_error),
                                    str_message,
                                    getString(R.string.dialog_bt_ok), null,
                                    "Pilih Paket Premium");
                        }
                    }

                    @Override
                    public void onFailure(Call<PaymentSuccessDcb> call, Throwable t) {
                        if (getContext() == null) {
                            return;
                        }

                        AppUtil.hideLoadingDialog(getHostActivity());

                        // An IOException is treated as a connectivity failure and shows the
                        // internet-unavailable dialog. Any other throwable shows its own message.
                        if (t instanceof IOException) {
                            AppDialogs.showInformationAfterSave(getHostActivity(),
                                    getString(R.string.error_internet_unavailable_title),
                                    getString(R.string.error_internet_unavailable_message),
                                    getString(R.string.dialog_bt_ok), null,
                                    "Pilih Paket Premium");
                        } else {
                            AppDialogs.showInformationAfterSave(getHostActivity(),
                                    getString(R.string.dialog_title_error),
                                    t.getMessage(),
                                    getString(R.string.dialog_bt_ok), null,
                                    "Pilih Paket Premium");
                        }
                    }
                });
    }

    /**
     * Submits the current PIN text as the OTP, with the user id, the product id chosen as in
     * resendOtp, and the phone number. It is reached from both the text watcher and the
     * verification button.
     */
    private void verifyOtp() {
        AppUtil.showLoadingDialog(getHostActivity());

        String productId = operator.equalsIgnoreCase("TELKOMSEL") ?
                dcb.getDcbtsel().getProdId() : dcb.getDcb().getProdId();

        ApiInterface apiInterface = NetworkClients.createServiceWithBasicAuth(ApiInterface.class, "YOUR_API_CLIENT_ID", "YOUR_API_CLIENT_SECRET");

        apiInterface.postPaymentValidateOtp(LMApplication.getInstance().getUserId(), productId, msisdn, pinView.getText().toString())
                .enqueue(new Callback<Success>() {
                    @Override
                    public void onResponse(Call<Success> call, Response<Success> response) {
                        if (getContext() == null) {
                            return;
                        }

                        AppUtil.hideLoadingDialog(getHostActivity());

                        if (response.isSuccessful()) {
                            Success success = response.body();


                            // Analytics reads the package description and amount from getDcbtsel
                            // and logs the payment method as "Pulsa".
                            String package_name = dcb.getDcbtsel().getDescription();
                            long package_price = dcb.getDcbtsel().getAmount();
                            long package_duration;
                            String str_package_duration;
                            long str_package_price;

                                package_duration = dcb.getDcbtsel().getDuration();
                                str_package_duration = String.valueOf(package_duration);
                                str_package_price = dcb.getDcbtsel().getAmount();
                            AnalyticsLogger.logSuccessBuyPackage(package_name,String.valueOf(package_price),"Pulsa");
                            AnalyticsLogger.logScreenView(getHostActivity(), "Success Buy Package Screen", TAG);

                            // Replaces the main container with the success screen, passing the
                            // operator on.
                            SubscribeVerificationFragment.this.replaceFragment(R.id.main_container,
                                    ResubscribeSuccessFragment.newInstanceWithOperator(operator),
                                    ResubscribeSuccessFragment.TAG162);

                        } else {
                            ApiErrorResponse error = NetworkClients.parseError(response);
                            String str_message = error.getMessage() != null ?
                                    error.getMessage() : error.getErrorMessage();
                            AppDialogs.showInformationAfterSave(getHostActivity(),
                                    getString(R.string.dialog_title_error),
                                    str_message,
                                    getString(R.string.dialog_bt_ok), null,
                                    "Pilih Paket Premium");
                        }
                    }

                    @Override
                    public void onFailure(Call<Success> call, Throwable t) {
                        if (getContext() == null) {
                            return;
                        }

                        AppUtil.hideLoadingDialog(getHostActivity());

                        if (t instanceof IOException) {
                            AppDialogs.showInformationAfterSave(getHostActivity(),
                                    getString(R.string.error_internet_unavailable_title),
                                    getString(R.string.error_internet_unavailable_message),
                                    getString(R.string.dialog_bt_ok), null,
                                    "Pilih Paket Premium");
                        } else {
                            AppDialogs.showInformationAfterSave(getHostActivity(),
                                    getString(R.string.dialog_title_error),
                                    t.getMessage(),
                                    getString(R.string.dialog_bt_ok), null,
                                    "Pilih Paket Premium");
                        }
                    }
                });
    }

    private void setupPinListener() {
        pinView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A complete 4-digit PIN is submitted right away
                if (s.length() == 4) {
                    // The length is re-checked after every edit, so deleting one of four digits
                    // takes the else branch and restores the inactive button background.
                    pinComplete = true;
                    buttonVerification.setBackgroundResource(R.drawable.bg_rounded4_703094);
                    verifyOtp();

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

    private void setupMessage() {
        // The trailing space separates the message from the number appended after it.
        SpannableString normalSpannableString = new SpannableString(getString(R.string.payment_verification_message) + " ");
        SpannableString boldSpannableString = new SpannableString(AppUtil.formatMsisdn(msisdn));
        // The bold font span covers the whole formatted number. SPAN_EXCLUSIVE_EXCLUSIVE keeps it
        // from spreading to text inserted at either edge.
        boldSpannableString.setSpan(new CustomTypefaceSpan("",
                ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_bold)),
                0, boldSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textViewMessage.setText(normalSpannableString);
        textViewMessage.append(boldSpannableString);
        // LinkMovementMethod lets any clickable spans in the message respond to taps.
        textViewMessage.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Counts down the resend wait. Each tick shows the whole seconds left, and finishing hides the
     * countdown and shows the resend link again.
     */
    public class ResendTimer extends CountDownTimer {
        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 29400 ms left shows as 29.
            long seconds = millisUntilFinished / DateUtils.SECOND_IN_MILLIS;
            textViewTimer.setText(SubscribeVerificationFragment.this.
                    getString(R.string.payment_verification_message_timer,
                        String.valueOf(seconds)));
        }

        @Override
        public void onFinish() {
            // Marks the countdown finished first, so onDestroy does not cancel a timer that has
            // already ended.
            timerFinished = true;
            textViewTimer.setText("0");
            textViewTimer.setVisibility(View.GONE);
            textViewResend.setVisibility(View.VISIBLE);
        }
    }

}
