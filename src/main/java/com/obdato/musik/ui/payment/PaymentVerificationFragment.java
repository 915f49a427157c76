/*
 * Drives the screen where a user types a four-digit one-time code to confirm a carrier-billed
 * package purchase for the phone number passed in. readArguments fills dcb, operator and msisdn,
 * and setupViews then wires clicks, picks the background, shows the masked number, attaches the
 * pin watcher and creates the countdown. Reaching four characters, or tapping the button once the
 * pin is complete, posts the code through validateOtp, which logs analytics and swaps in the
 * success screen on a successful response. Tapping resend repeats the subscribe request, and on
 * success the countdown restarts. Its finish brings the resend link back, and the shared
 * timerFinished flag tells onDestroy whether a countdown is still running.
 */
package com.obdato.musik.ui.payment;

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
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.DCB2;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.PaymentSuccessDcb;
import com.obdato.musik.model.Success;
import com.obdato.musik.view.PinView;
import com.lorvidor.langitmusik.R;

import java.io.IOException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppDialogs;
import unnamed.AppUtil;
import unnamed.Analytics;
import unnamed.CustomTypefaceSpan;
import unnamed.ModelResponseListener;
import unnamed.NetworkClients;
import unnamed.PreferenceManager;
import unnamed.SongStateActivity;

public class PaymentVerificationFragment extends SongStateActivity implements ModelResponseListener {
    /**
     * Passed as the screen class name when the success screen view is logged.
     */
    public static final String TAG95 = PaymentVerificationFragment.class.getSimpleName();

    /**
     * Bundle keys written by newInstanceWithArgs and read back by readArguments.
     */
    public static final String ARG_DCB2 = "dcb2";
    public static final String ARG_OPERATOR = "operator";
    public static final String ARG_MSISDN = "msisdn";

    @BindView(R.id.layout_root) CoordinatorLayout layoutRoot;
    @BindView(R.id.image_view_back) ImageView imageViewBack;
    @BindView(R.id.text_view_message) TextView textViewMessage;
    @BindView(R.id.pin_view) PinView pinView;
    @BindView(R.id.button_verification) Button buttonVerification;
    @BindView(R.id.text_view_timer) TextView textViewTimer;
    @BindView(R.id.text_view_resend) TextView textViewResend;

    /**
     * Filled only by readArguments; resendOtp, setupViews and validateOtp dereference dcb and
     * operator, so a fragment built by newInstanceWithArgs is expected here.
     */
    public DCB2 dcb;
    public String operator, msisdn;
    /**
     * pinComplete is true only while the pin holds exactly four characters; timerFinished is true
     * while no countdown runs, being set in setupViews and onFinish and cleared just before a
     * restart.
     */
    public boolean pinComplete, timerFinished;
    public ResendTimer resendTimer;

    /**
     * Sets no arguments bundle, so readArguments leaves dcb, operator and msisdn unset.
     */
    public static PaymentVerificationFragment newInstance() {
        return new PaymentVerificationFragment();
    }

    /**
     * Stores the values as fragment arguments under the ARG_ keys so readArguments can restore
     * them when the fragment is recreated.
     */
    public static PaymentVerificationFragment newInstanceWithArgs(DCB2 dcb, String operator, String msisdn) {
        PaymentVerificationFragment fragment = new PaymentVerificationFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_DCB2, dcb);
        bundle.putString(ARG_OPERATOR, operator);
        bundle.putString(ARG_MSISDN, msisdn);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Repeats the subscribe request for the chosen package. The product id comes from getDcbtsel
     * when operator matches the fixed name case-insensitively, otherwise from getDcb. The type is
     * "RC" for the two listed ids and "OP" for any other, so "T127" gives "RC" and "T200" gives
     * "OP".
     */
    private void resendOtp() {
        AppUtil.showProgress(getHostActivity());
        // Falls back to an empty registration id when none is stored.
        String registrationId = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.FCM, "");
        String productId = "";
        String productType = "";
        if (operator.equalsIgnoreCase("TELKOMSEL")) {
            productId = dcb.getDcbtsel().getProdId();
        } else {
            productId = dcb.getDcb().getProdId();
        }
        if (productId.equals("T126") || productId.equals("T127")) {
            productType = "RC";
        } else {
            productType = "OP";
        }

        // Builds a basic-auth client for this one call and enqueues it, so the callbacks below run
        // later, after the progress indicator is shown.
        Call<PaymentSuccessDcb> call = NetworkClients.createServiceWithBasicAuth(ApiInterface.class, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET")
                .postPaymentSubscribePackage(LMApplication.getInstance().getUserId(), productId, operator, msisdn, registrationId, productType);
        call.enqueue(new Callback<PaymentSuccessDcb>() {
            @Override
            public void onResponse(Call<PaymentSuccessDcb> call, Response<PaymentSuccessDcb> response) {
                // The fragment may be detached by the time the reply arrives; with no context it
                // returns before touching views or resources.
                if (getContext() == null) {
                    return;
                }
                AppUtil.hideProgress(getHostActivity());
                if (response.isSuccessful()) {
                    PaymentSuccessDcb paymentSuccessDcb = response.body();
                    textViewTimer.setVisibility(View.VISIBLE);
                    textViewResend.setVisibility(View.GONE);
                    // Cleared before start so onDestroy knows to cancel the running countdown.
                    timerFinished = false;
                    // Reuses the timer created in setupViews, counting again from its full length.
                    resendTimer.start();
                } else {
                    ApiErrorResponse error = NetworkClients.parseError(response);
                    // Prefers getMessage and uses getErrorMessage only when that is null.
                    String errorMessage = error.getMessage() != null ? error.getMessage() : error.getErrorMessage();
                    AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error), errorMessage, getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
                }
            }

            @Override
            public void onFailure(Call<PaymentSuccessDcb> call, Throwable t) {
                if (getContext() == null) {
                    return;
                }
                AppUtil.hideProgress(getHostActivity());
                // Retrofit reports network problems as IOException, which gets the
                // internet-unavailable dialog; any other throwable shows its own message.
                if (t instanceof IOException) {
                    AppDialogs.showInformationAfterSave(getHostActivity(),
                            getString(R.string.error_internet_unavailable_title),
                            getString(R.string.error_internet_unavailable_message),
                            getString(R.string.dialog_bt_ok),
                            null, "Pilih Paket Premium");
                } else {
                    AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error), t.getMessage(), getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
                }
            }
        });
    }

    private void addPinTextWatcher() {
        pinView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Exactly four characters marks the pin complete, highlights the button and
                // validates at once. Any other length, such as three after a deletion, clears the
                // flag and restores the inactive background.
                if (s.length() == 4) {
                    pinComplete = true;
                    buttonVerification.setBackgroundResource(R.drawable.bg_rounded4_703094);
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

    private void showVerificationMessage() {
        // The trailing space separates the message from the number appended after it, and setText
        // followed by append keeps the bold span on the number alone.
        SpannableString text = new SpannableString(getString(R.string.payment_verification_message) + " ");
        SpannableString msisdnNumber = new SpannableString(AppUtil.maskMsisdn(msisdn));
        msisdnNumber.setSpan(new CustomTypefaceSpan("", ResourcesCompat.getFont(getHostActivity(), R.font.ff_telkomselbatiksans_bold)), 0, msisdnNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textViewMessage.setText(text);
        textViewMessage.append(msisdnNumber);
        // Lets any clickable spans in the message react to taps.
        textViewMessage.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setupViews() {
        setClickListeners(imageViewBack, buttonVerification, textViewResend);
        long duration = dcb.getDcb().getDuration();
        if (duration == 30) {
            layoutRoot.setBackgroundResource(R.drawable.bg_payment_verification_30);
        } else if (duration == 7) {
            layoutRoot.setBackgroundResource(R.drawable.bg_payment_verification_7);
        }
        showVerificationMessage();
        pinView.setAnimationEnable(true);
        addPinTextWatcher();
        timerFinished = true;
        resendTimer = new ResendTimer(31_000, 1000);
    }

    /**
     * Declared as an inner class so it can update the fragment's views and timerFinished.
     */
    public class ResendTimer extends CountDownTimer {
        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds by integer division, so 12_400 ms left displays 12.
            long second = millisUntilFinished/1000;
            textViewTimer.setText(getString(R.string.payment_verification_message_timer, String.valueOf(second)));
        }

        @Override
        public void onFinish() {
            // Marks the countdown as done and replaces the timer text with the resend link.
            timerFinished = true;
            textViewTimer.setText("0");
            textViewTimer.setVisibility(View.GONE);
            textViewResend.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks the product id with the same operator test as resendOtp and sends it with msisdn and
     * the typed pin. It is called from the pin watcher on reaching four characters and from the
     * button when pinComplete is set.
     */
    public final void validateOtp() {
        AppUtil.showProgress(getHostActivity());
        String productId = "";
        if (operator.equalsIgnoreCase("TELKOMSEL")) {
            productId = dcb.getDcbtsel().getProdId();
        } else {
            productId = dcb.getDcb().getProdId();
        }

        Call<Success> call = NetworkClients.createServiceWithBasicAuth(ApiInterface.class, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET")
                .postPaymentValidateOtp(LMApplication.getInstance().getUserId(), productId, msisdn, pinView.getText().toString());
        call.enqueue(new Callback<Success>() {
            @Override
            public void onResponse(Call<Success> call, Response<Success> response) {
                if (getContext() == null) {
                    return;
                }
                AppUtil.hideProgress(getHostActivity());
                if (response.isSuccessful()) {
                    Success success = response.body();

                    // Analytics Success Buy Package
                    boolean telkomsel = operator.equalsIgnoreCase("TELKOMSEL");
                    // Name, amount and duration come from the same package branch as the product
                    // id.
                    String packageName = telkomsel ? dcb.getDcbtsel().getDescription() : dcb.getDcb().getDescription();
                    long packagePrice = telkomsel ? dcb.getDcbtsel().getAmount() : dcb.getDcb().getAmount();
                    long duration = telkomsel ? dcb.getDcbtsel().getDuration() : dcb.getDcb().getDuration();
                    String viewDuration = String.valueOf(duration);
                    long price = packagePrice;
                    // The price is logged as its decimal string, so an amount of 5000 is sent as
                    // "5000".
                    Analytics.logSuccessBuyPackage(packageName, String.valueOf(packagePrice), "Pulsa");
                    Analytics.logScreenView(getHostActivity(), "Success Buy Package Screen", TAG95);

                    // Replaces whatever main_container shows with the success screen under its
                    // tag.
                    replaceFragment(R.id.main_container, PaymentSuccessFragment.newInstance(), PaymentSuccessFragment.TAG);
                } else {
                    ApiErrorResponse error = NetworkClients.parseError(response);
                    String errorMessage = error.getMessage() != null ? error.getMessage() : error.getErrorMessage();
                    AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error), errorMessage, getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
                }
            }

            @Override
            public void onFailure(Call<Success> call, Throwable t) {
                if (getContext() == null) {
                    return;
                }
                AppUtil.hideProgress(getHostActivity());
                if (t instanceof IOException) {
                    AppDialogs.showInformationAfterSave(getHostActivity(),
                            getString(R.string.error_internet_unavailable_title),
                            getString(R.string.error_internet_unavailable_message),
                            getString(R.string.dialog_bt_ok),
                            null, "Pilih Paket Premium");
                } else {
                    AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error), t.getMessage(), getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
                }
            }
        });
    }

    @Override
    public void readArguments() {
        // Without an arguments bundle the three fields keep their current values.
        if (getArguments() != null) {
            dcb = getArguments().getParcelable(ARG_DCB2);
            operator = getArguments().getString(ARG_OPERATOR);
            msisdn = getArguments().getString(ARG_MSISDN);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_payment_verification;
    }

    @Override
    public void onSingleClick(View view) {
        // Back defers to the host activity, the button validates only when the pin is complete,
        // and the resend link requests a new code.
        switch (view.getId()) {
            case R.id.image_view_back:
                getHostActivity().onBackPressed();
                break;
            case R.id.button_verification:
                if (pinComplete) {
                    validateOtp();
                }
                break;
            case R.id.text_view_resend:
                resendOtp();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Cancels only while a countdown is running, before the superclass tears the fragment
        // down.
        if (!timerFinished) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * The listener callbacks below are left empty; this screen handles its replies through the
     * Retrofit callbacks above.
     */
    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList list) {
    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse error) {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
    }

    public void onPostSetup() {
    }
}
