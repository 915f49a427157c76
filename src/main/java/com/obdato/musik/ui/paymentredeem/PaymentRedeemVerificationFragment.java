/*
 * Runs the one-time-code step of a voucher redemption. It reads the package, phone number, voucher
 * code and redeem code from its arguments and shows a prompt ending with the formatted number. It
 * then checks the four-digit PIN with the server, and success opens the redeem success screen. The
 * resend link repeats the subscribe request and, on success, starts a countdown that hides the
 * link until it ends. The pinComplete and resendAvailable flags are shared by the PIN watcher, the
 * click handler, the timer and onDestroy.
 */
package com.obdato.musik.ui.paymentredeem;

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

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.model.DCB;
import com.obdato.musik.model.PaymentSuccessDcb;
import com.obdato.musik.model.RedeemCode;
import com.obdato.musik.model.Success;
import com.obdato.musik.view.PinView;
import com.lorvidor.langitmusik.R;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AppDialogs;
import unnamed.CustomTypefaceSpan;
import unnamed.NetworkClients;
import unnamed.SongStateActivity;
import unnamed.AppUtil;
import unnamed.ApiErrorResponse;
import unnamed.PreferenceManager;

/**
 * The base screen's hooks are overridden here; readArguments must fill the fields before initViews
 * reads dcb and setupMessage reads msisdn.
 */
public class PaymentRedeemVerificationFragment extends SongStateActivity {
    public static final String TAG = PaymentRedeemVerificationFragment.class.getSimpleName();

    /**
     * Bundle keys shared by newInstance, which writes the arguments, and readArguments, which
     * reads them back; both sides must use the same constants.
     */
    public static final String ARG_DCB = "dcb";
    public static final String ARG_MSISDN = "msisdn";
    public static final String ARG_VOUCHER_CODE = "voucher_code";
    public static final String ARG_REDEEM_CODE = "redeem_code";

    /**
     * View fields are filled by the generated binding class and set back to null when it unbinds.
     */
    @BindView(R.id.layout_root)
    CoordinatorLayout layoutRoot;
    @BindView(R.id.image_view_back)
    ImageView imageViewBack;
    @BindView(R.id.text_view_message)
    TextView textViewMessage;
    @BindView(R.id.pin_view)
    PinView pinView;
    @BindView(R.id.button_verification)
    Button buttonVerification;
    @BindView(R.id.text_view_timer)
    TextView textViewTimer;
    @BindView(R.id.text_view_resend)
    TextView textViewResend;

    /**
     * Values read from the arguments; redeemCode supplies the user period and invoice number sent
     * with the requests.
     */
    public DCB dcb;
    public String msisdn;
    public String voucherCode;
    public RedeemCode redeemCode;

    /**
     * pinComplete is true only while the PIN holds exactly four characters; resendAvailable is
     * false from a successful resend until the countdown finishes.
     */
    public boolean pinComplete;
    public boolean resendAvailable;
    public ResendCountdownTimer resendTimer;

    /**
     * Packs the arguments into a Bundle set on the fragment, so a recreated instance gets the same
     * values through readArguments.
     */
    public static PaymentRedeemVerificationFragment newInstance(DCB dcb,
                                                                String msisdn,
                                                                String voucherCode,
                                                                RedeemCode redeemCode) {
        PaymentRedeemVerificationFragment fragment = new PaymentRedeemVerificationFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DCB, dcb);
        args.putString(ARG_MSISDN, msisdn);
        args.putString(ARG_VOUCHER_CODE, voucherCode);
        args.putParcelable(ARG_REDEEM_CODE, redeemCode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Repeats the subscribe request with the voucher code, invoice number and stored token; the
     * user period must parse as an int, or Integer.parseInt throws before any request is sent.
     */
    private void resendOtp() {
        AppUtil.showProgressDialog(getHostActivity());

        // An empty string is sent when no token has been stored.
        String fcmToken = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.FCM, "");
        NetworkClients.createServiceWithBasicAuth(ApiInterface.class,
                "YOUR_CLIENT_ID",
                "YOUR_CLIENT_SECRET")
                .postPaymentRedeemSubscribePackage(LMApplication.getInstance().getUserId(),
                Integer.parseInt(redeemCode.getUserPeriod()),
                msisdn,
                fcmToken,
                voucherCode,
                redeemCode.getInvoiceNo())
                .enqueue(new Callback<PaymentSuccessDcb>() {
            @Override
            public void onResponse(Call<PaymentSuccessDcb> call, Response<PaymentSuccessDcb> response) {
                // The reply can arrive after the fragment is detached; returning early keeps the
                // callback away from views and resources that are no longer usable.
                if (getContext() == null)
                    return;
                AppUtil.dismissProgressDialog(getHostActivity());

                // A successful resend swaps the resend link for the timer and blocks further
                // resends until onFinish restores it; the body itself is not read.
                if (response.isSuccessful()) {
                    PaymentSuccessDcb paymentSuccessDcb = response.body();
                    textViewTimer.setVisibility(View.VISIBLE);
                    textViewResend.setVisibility(View.GONE);
                    resendAvailable = false;
                    resendTimer.start();
                } else {
                    // The error text may sit in either field; getMessage wins when both are
                    // present.
                    ApiErrorResponse errorResponse = NetworkClients.parseError(response);
                    String message = errorResponse.getMessage() != null ? errorResponse.getMessage() : errorResponse.getErrorMessage();
                    AppDialogs.showInformationAfterSave(
                            getHostActivity(),
                            getString(R.string.dialog_title_error),
                            message,
                            getString(R.string.dialog_bt_ok),
                            null,
                            "Pilih Paket Premium"
                    );
                }
            }

            @Override
            public void onFailure(Call<PaymentSuccessDcb> call, Throwable t) {
                // Same detach guard as in onResponse.
                if (getContext() == null)
                    return;
                AppUtil.dismissProgressDialog(getHostActivity());
                // An IOException means the connection failed and gets the no-internet dialog; any
                // other throwable shows its own message.
                if (t instanceof IOException)
                    AppDialogs.showInformationAfterSave(
                            getHostActivity(),
                            getString(R.string.error_internet_unavailable_title),
                            getString(R.string.error_internet_unavailable_message),
                            getString(R.string.dialog_bt_ok),
                            null,
                            "Pilih Paket Premium"
                    );
                else
                    AppDialogs.showInformationAfterSave(
                            getHostActivity(),
                            getString(R.string.dialog_title_error),
                            t.getMessage(),
                            getString(R.string.dialog_bt_ok),
                            null,
                            "Pilih Paket Premium"
                    );
            }
        });
    }

    /**
     * Sends the current PIN text with the user id, period and phone number; it is called both by
     * the PIN watcher and by the button.
     */
    private void validateOtp() {
        AppUtil.showProgressDialog(getHostActivity());

        NetworkClients.createServiceWithBasicAuth(ApiInterface.class,
                "YOUR_CLIENT_ID",
                "YOUR_CLIENT_SECRET")
                .postPaymentRedeemValidateOtp(LMApplication.getInstance().getUserId(),
                Integer.parseInt(redeemCode.getUserPeriod()),
                msisdn,
                pinView.getText().toString())
                .enqueue(new Callback<Success>() {
            @Override
            public void onResponse(Call<Success> call, Response<Success> response) {
                // Same detach guard as in resendOtp.
                if (getContext() == null)
                    return;
                AppUtil.dismissProgressDialog(getHostActivity());

                // On success the success fragment is opened in main_container under its own tag.
                if (response.isSuccessful()) {
                    Success success = response.body();
                    openFragment(R.id.main_container,
                            PaymentRedeemSuccessFragment.newInstance(),
                            PaymentRedeemSuccessFragment.TAG);
                } else {
                    // Error text is chosen the same way as in resendOtp.
                    ApiErrorResponse errorResponse = NetworkClients.parseError(response);
                    String message = errorResponse.getMessage() != null ? errorResponse.getMessage() : errorResponse.getErrorMessage();
                    AppDialogs.showInformationAfterSave(
                            getHostActivity(),
                            getString(R.string.dialog_title_error),
                            message,
                            getString(R.string.dialog_bt_ok),
                            null,
                            "Pilih Paket Premium"
                    );
                }
            }

            @Override
            public void onFailure(Call<Success> call, Throwable t) {
                if (getContext() == null)
                    return;
                AppUtil.dismissProgressDialog(getHostActivity());
                // Network failures and other throwables are shown in separate dialogs, as in
                // resendOtp.
                if (t instanceof IOException)
                    AppDialogs.showInformationAfterSave(
                            getHostActivity(),
                            getString(R.string.error_internet_unavailable_title),
                            getString(R.string.error_internet_unavailable_message),
                            getString(R.string.dialog_bt_ok),
                            null,
                            "Pilih Paket Premium"
                    );
                else
                    AppDialogs.showInformationAfterSave(
                            getHostActivity(),
                            getString(R.string.dialog_title_error),
                            t.getMessage(),
                            getString(R.string.dialog_bt_ok),
                            null,
                            "Pilih Paket Premium"
                    );
            }
        });
    }

    private void addPinWatcher() {
        pinView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit. Reaching exactly four characters marks the PIN complete,
                // highlights the button and submits at once. Any other length, for example after
                // deleting a digit, greys the button again, so retyping the fourth digit submits
                // again.
                if (s.length() == 4) {
                    pinComplete = true;
                    buttonVerification.setBackgroundResource(R.drawable.bg_rounded4_703094);

                    // auto-submit OTP
                    validateOtp();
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
     * Builds the prompt from the localized text and a space, followed by the formatted phone
     * number in a bold font span.
     */
    private void setupMessage() {
        SpannableString message1 = new SpannableString(getString(R.string.payment_verification_message) + " ");
        SpannableString message2 = new SpannableString(AppUtil.formatMsisdn(msisdn));
        message2.setSpan(new CustomTypefaceSpan("", ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_bold)),
                0, message2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // setText followed by append keeps the plain prompt and the styled number as one text with
        // separate styling.
        textViewMessage.setText(message1);
        textViewMessage.append(message2);
        // LinkMovementMethod lets any clickable spans in the text react to taps.
        textViewMessage.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void refreshData() {
    }

    @Override
    public void restoreState() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_payment_redeem_verification;
    }

    @Override
    public void initData() {
    }

    @Override
    public void readArguments() {
        // All four fields stay null when no arguments were set.
        if (getArguments() != null) {
            dcb = getArguments().getParcelable(ARG_DCB);
            msisdn = getArguments().getString(ARG_MSISDN);
            voucherCode = getArguments().getString(ARG_VOUCHER_CODE);
            redeemCode = getArguments().getParcelable(ARG_REDEEM_CODE);
        }
    }

    @Override
    public void loadData() {
    }

    public void updateViews() {
    }

    @Override
    public void initViews() {
        // set OnClickListener
        setOnClickListeners(imageViewBack, buttonVerification, textViewResend);

        // customize page based on selected package plan
        long duration = dcb.getDuration();
        // Only durations of 30 and 7 get their own background; any other value keeps the layout's
        // default.
        if (duration == 30) {
            layoutRoot.setBackgroundResource(R.drawable.bg_payment_verification_30);
        } else if (duration == 7) {
            layoutRoot.setBackgroundResource(R.drawable.bg_payment_verification_7);
        }
        // Needs msisdn from readArguments, since it is formatted into the prompt.
        setupMessage();

        // set pin view & styling
        pinView.setAnimationEnable(true);
        // The watcher is added once here, so each later edit of the PIN goes through it.
        addPinWatcher();

        // setup timer
        resendAvailable = true;
        // Covers 31000 ms with a tick every 1000 ms; it is created here but started only after a
        // successful resend, and resend starts out available.
        resendTimer = new ResendCountdownTimer(31000,1000);
    }

    @Override
    public void onSingleClick(View v) {
        // The back icon defers to the host's back handling, and the button submits only when the
        // PIN is complete.
        switch (v.getId()) {
            case R.id.image_view_back:
                getHostActivity().onBackPressed();
                break;
            case R.id.button_verification:
                if (pinComplete)
                    validateOtp();
                break;
            case R.id.text_view_resend:
                resendOtp();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The timer runs only while resendAvailable is false, so it is cancelled only then, which
        // stops onTick and onFinish from touching views after destruction.
        if (!resendAvailable)
            resendTimer.cancel();
        super.onDestroy();
    }

    /**
     * An inner class, so its callbacks can reach the fragment's timer and resend views and its
     * resendAvailable flag.
     */
    public class ResendCountdownTimer extends CountDownTimer {

        public ResendCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 30500 ms left shows 30 in the formatted timer text.
            long seconds = millisUntilFinished / 1000;
            textViewTimer.setText(getString(R.string.payment_verification_message_timer, String.valueOf(seconds)));
        }

        @Override
        public void onFinish() {
            // Re-enables resend, clears the timer text and swaps the timer for the resend link.
            resendAvailable = true;
            textViewTimer.setText("0");
            textViewTimer.setVisibility(View.GONE);
            textViewResend.setVisibility(View.VISIBLE);
        }
    }
}
