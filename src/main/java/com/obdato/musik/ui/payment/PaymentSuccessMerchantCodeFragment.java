/*
 * Shows the success screen for a payment made with a merchant code, then loads that merchant's
 * details and may leave the payment flow on its own. initViews calls fetchMerchantDetail when
 * readArguments supplied a code; a successful response is stored and bindMerchantDetail fills the
 * merchant row and button text, after which startAutoCallbackCountdown may start a timer. The
 * timer refreshes the time-left text each second and, when it ends, clicks the play button. That
 * click opens the merchant's deep link or callback URL, or finishes PaymentActivity with success.
 */
package com.obdato.musik.ui.payment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.model.MerchantDetail;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.MelOnSDK;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AnalyticsLogger;
import unnamed.AppDialogs;
import unnamed.AppUtil;
import unnamed.CountDownTimerCompat;
import unnamed.GtmEvents;
import unnamed.NetworkClients;
import unnamed.PreferenceManager;
import unnamed.PreferenceManager.PrefKey;
import unnamed.SongStateActivity;

public class PaymentSuccessMerchantCodeFragment extends SongStateActivity {

    public static final String TAG = "PaymentSuccessMerchantCodeFragment";
    public static final String KEY_MERCHANT_CODE = "merchant_code";
    /**
     * MILLIS_PER_MINUTE is a double, so the minute arithmetic in displayTimeLeft runs in floating
     * point before being cut back to int.
     */
    public static final int MILLIS_PER_SECOND = 1000;
    public static final double MILLIS_PER_MINUTE = 60000;

    @BindView(R.id.text_view_timer)
    TextView textViewTimer;
    @BindView(R.id.text_view_title)
    TextView textViewTitle;
    @BindView(R.id.text_view_message)
    TextView textViewMessage;
    @BindView(R.id.button_play)
    Button buttonPlay;
    @BindView(R.id.image_view_close)
    ImageView imageViewClose;
    @BindView(R.id.linear_merchant_code)
    LinearLayout linearMerchantCode;
    @BindView(R.id.text_merchant_code)
    TextView textMerchantCode;

    /**
     * Null until a successful response arrives; while null the play button does nothing.
     */
    public MerchantDetail merchantDetail;
    /**
     * Starts empty and may become null if the arguments lack the key; TextUtils.isEmpty in
     * initViews covers both cases and skips the fetch.
     */
    public String merchantCode = "";
    /**
     * At most one timer is kept: startCountdown, the close button and onDestroyView cancel and
     * drop the current one.
     */
    public CountDownTimerCompat countDownTimer;

    public static PaymentSuccessMerchantCodeFragment newInstance(String merchantCode) {
        PaymentSuccessMerchantCodeFragment fragment = new PaymentSuccessMerchantCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MERCHANT_CODE, merchantCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onFragmentPause() {

    }

    @Override
    public void onFragmentStop() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_payment_merchant_success;
    }

    @Override
    public void onFragmentDestroy() {

    }

    @Override
    public void initViews() {
        setClickListeners(buttonPlay, imageViewClose);
        AppUtil.onPaymentCompleted(getContext());
        GtmEvents.trackOpenScreen(getContext(), "Pembayaran Berhasil", "Pilih Paket Premium");
        AnalyticsLogger.logScreenView(getHostActivity(), "Pembayaran Berhasil", TAG);
        if (!TextUtils.isEmpty(merchantCode)) {
            fetchMerchantDetail(merchantCode);
        }
    }

    @Override
    public void readArguments() {
        if (getArguments() != null) {
            merchantCode = getArguments().getString(KEY_MERCHANT_CODE);
        }
    }

    @Override
    public void onFragmentResume() {

    }

    @Override
    public void onDestroyView() {
        // Cancelling here keeps ticks and the final automatic click from reaching views that are
        // being torn down.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.button_play:
                if (getContext() != null) {
                    // Targets are tried in order: a non-empty deep link, then a non-empty callback
                    // URL, then finishing with success; e.g. with both a deep link and a URL set,
                    // only the deep link is opened.
                    if (merchantDetail != null) {
                        String deepLink = merchantDetail.getCallbackDeeplink();
                        String url = merchantDetail.getCallbackURL();
                        String urlType = merchantDetail.getCallbackURLType();
                        String realUrl = AppUtil.buildCallbackUrl(url);
                        if (!TextUtils.isEmpty(deepLink)) {
                            // Open Deep Link
                            ((PaymentActivity) getHostActivity()).finishWithDeeplink(deepLink);
                        } else if (!TextUtils.isEmpty(url)) {
                            // Only a type of "external", in any letter case, opens outside the
                            // app; a null or any other type opens the URL in-app.
                            if (urlType != null && urlType.equalsIgnoreCase("external")) {
                                // Open External
                                AppUtil.openExternalUrl(getContext(), realUrl);
                            } else {
                                AppUtil.openInternalUrl(getContext(), realUrl);
                            }
                        } else {
                            AnalyticsLogger.logButtonClickWithPayment("Play in Langit Musik", "Pembayaran Berhasil", "Success");
                            ((PaymentActivity) getHostActivity()).finishWithOk();
                        }
                    }
                }
                break;
            case R.id.image_view_close:
                // Cancelled before going back so the countdown cannot click the play button after
                // the user has left.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                getHostActivity().onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFragmentStart() {

    }

    public final void fetchMerchantDetail(String merchantCode) {
        // The progress dialog shown here is hidden on every outcome: success, error response and
        // failure.
        showProgressDialog(getContext(), -1, null);
        ApiInterface apiInterface = NetworkClients.createCachedService(ApiInterface.class, true);
        // The stored access token is sent as a Bearer authorization value together with the
        // merchant code.
        String bearerToken = PreferenceManager.getInstance().getString(PrefKey.BEARER_ACCESS_TOKEN, "");
        Call<MerchantDetail> call = apiInterface.getMerchantDetail("Bearer " + bearerToken, merchantCode);
        call.enqueue(new Callback<MerchantDetail>() {
            @Override
            public void onResponse(Call<MerchantDetail> call, Response<MerchantDetail> response) {
                // A successful status may still carry a null body; bindMerchantDetail checks for
                // that.
                if (response.isSuccessful()) {
                    merchantDetail = response.body();
                    // The views, if still bound, are bound before the dialog is hidden. Binding may
                    // also start the auto-callback countdown.
                    if (linearMerchantCode != null) {
                        bindMerchantDetail();
                    }
                    hideProgressDialog();
                } else {
                    hideProgressDialog();
                    AppDialogs.showInformationAfterSave(getContext(),
                            getString(R.string.dialog_title_error),
                            NetworkClients.parseError(response).getMessage(),
                            getString(R.string.dialog_bt_ok), null,
                            "Pilih Paket Premium");
                }
            }

            @Override
            public void onFailure(Call<MerchantDetail> call, Throwable t) {
                hideProgressDialog();
                // An IOException is treated as lost connectivity and gets the internet-unavailable
                // texts; any other throwable shows its own message.
                if (t instanceof IOException)
                    AppDialogs.showInformationAfterSave(getContext(),
                            getString(R.string.error_internet_unavailable_title),
                            getString(R.string.error_internet_unavailable_message),
                            getString(R.string.dialog_bt_ok), null,
                            "Pilih Paket Premium");
                else
                    AppDialogs.showInformationAfterSave(getContext(),
                            getString(R.string.dialog_title_error),
                            t.getMessage(),
                            getString(R.string.dialog_bt_ok), null,
                            "Pilih Paket Premium");
            }
        });
    }

    /**
     * Does nothing when merchantDetail is null. The row shows name and location joined by a space,
     * e.g. "Toko" and "Bandung" give "Toko Bandung"; with an empty location the name alone is
     * shown.
     */
    public final void bindMerchantDetail() {
        if (merchantDetail != null) {
            String merchantName = merchantDetail.getMerchantName();
            String location = merchantDetail.getMerchantLocation();
            String mName = merchantName;
            if (!TextUtils.isEmpty(location)) {
                mName = mName + " " + location;
            }
            linearMerchantCode.setVisibility(View.VISIBLE);
            textMerchantCode.setText(mName);

            String buttonText = getString(R.string.play_in_langit_musik);
            // When the merchant supplies button wording, the English text is used if the saved app
            // language equals ENGLISH, which is also the default when none is saved; any other
            // language takes getId().
            if (merchantDetail.getCallbackWordingButton() != null) {
                buttonText = PreferenceManager.getInstance().getString(PrefKey.APP_LANG, MelOnSDK.Language.ENGLISH.toString()).equalsIgnoreCase(MelOnSDK.Language.ENGLISH.toString()) ?
                        merchantDetail.getCallbackWordingButton().getEn() :
                        merchantDetail.getCallbackWordingButton().getId();
            }
            buttonPlay.setText(buttonText);

            startAutoCallbackCountdown();
        }
    }

    public final void startAutoCallbackCountdown() {

        // A countdown starts only when auto callback is on and the timer is positive, e.g. 90
        // seconds becomes 90000 ms. The first value is shown at once, before the timer's first
        // tick.
        boolean autoCallback = merchantDetail.isActionAutoCallback();
        int timeLeft = merchantDetail.getActionAutoTimer();

        if (autoCallback && timeLeft > 0) {
            int millis = timeLeft * MILLIS_PER_SECOND;
            displayTimeLeft(millis);
            startCountdown(millis);
        }
    }

    public final void displayTimeLeft(int millisLeft) {

        // Returns early once the timer view has been unbound.
        if (textViewTimer == null)
            return;

        int seconds;
        String minute, second;

        // Example: 90000 ms gives minute "1" (the floor of 1.5) and seconds 90000 % 60000 / 1000 =
        // 30; 45000 ms stays under a minute and gives "0" and 45; 5000 ms gives seconds "5",
        // padded to "05" below.
        if (millisLeft >= MILLIS_PER_MINUTE) {
            minute = String.valueOf((int) Math.floor(millisLeft / MILLIS_PER_MINUTE));
            seconds = (int) (millisLeft % MILLIS_PER_MINUTE / MILLIS_PER_SECOND);
            second = String.valueOf(seconds);
        } else {
            minute = String.valueOf("0");
            seconds = millisLeft / MILLIS_PER_SECOND;
            second = String.valueOf(seconds);
        }

        // Pad seconds to two digits
        if (Integer.parseInt(second) < 10) {
            second = "0" + second;
        }

        // String.format fills the resource with the minutes and then the seconds, in that argument
        // order.
        String message = String.format(getResources().getString(R.string.subscription_upgrade_time_left), minute, second);
        this.textViewTimer.setText(message);
    }

    public final void startCountdown(int millis) {

        // Any running timer is cancelled first so two countdowns never tick or fire at once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // Ticks every 1000 ms; the remaining time is narrowed to int for displayTimeLeft.
        countDownTimer = new CountDownTimerCompat(millis, 1000L, new CountDownTimerCompat.CountDownCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onTick(long millisUntilFinished) {
                PaymentSuccessMerchantCodeFragment.this.displayTimeLeft((int) millisUntilFinished);
            }

            // performClick goes through the play button's click listener, so the automatic action
            // takes the same path as a user tap.
            @Override
            public void onFinish() {
                // Run the callback action automatically when the countdown ends
                buttonPlay.performClick();
            }
        });

        countDownTimer.start();
    }
}
