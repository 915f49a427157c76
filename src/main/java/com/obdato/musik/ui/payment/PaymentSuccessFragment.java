/*
 * Shows the screen after a payment has gone through: it reports the completion and a screen view,
 * then adjusts the title, message and play-button text for the carrier named in the arguments. The
 * static factories put the operator, SMS content and short code into the argument bundle, and
 * readArguments copies them into fields that both initViews and onSingleClick depend on. The play
 * button may send an SMS for INDOSAT and then ends the payment flow through PaymentActivity. The
 * history button opens the transaction history as a child fragment.
 */
package com.obdato.musik.ui.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obdato.musik.model.GoogleProduct;
import com.obdato.musik.ui.profile.history.TransactionHistoryFragment;
import com.lorvidor.langitmusik.R;

import unnamed.AnalyticsLogger;
import unnamed.AppUtil;
import unnamed.GtmEvents;
import unnamed.SongStateActivity;

public class PaymentSuccessFragment extends SongStateActivity {

    public static final String TAG = "PaymentSuccessFragment";
    /**
     * Bundle keys written by the static factories below and read back in readArguments.
     */
    public static final String KEY_OPERATOR = "operator";
    public static final String KEY_SMS_CONTENT = "smsContent";
    public static final String KEY_SHORT_CODE = "shortCode";
    public static final String KEY_PAYMENT_PRODUCT = "payment_product";

    @BindView(R.id.image_view_close)
    ImageView imageViewClose;
    @BindView(R.id.text_view_title)
    TextView textViewTitle;
    @BindView(R.id.text_view_message)
    TextView textViewMessage;
    @BindView(R.id.button_play)
    Button buttonPlay;
    @BindView(R.id.button_history)
    Button buttonHistory;
    @BindView(R.id.linear_merchant_code)
    LinearLayout linearMerchantCode;
    @BindView(R.id.text_merchant_code)
    TextView textMerchantCode;

    /**
     * Set from the arguments in readArguments; each stays null when its key was not supplied, e.g.
     * smsContent and shortCode after newInstanceWithOperator.
     */
    public String operator;
    public String smsContent;
    public String shortCode;
    public GoogleProduct product = null;

    public static PaymentSuccessFragment newInstance() {
        return new PaymentSuccessFragment();
    }

    public static PaymentSuccessFragment newInstanceWithProduct(GoogleProduct product) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_PAYMENT_PRODUCT, product);

        final PaymentSuccessFragment fragment = new PaymentSuccessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static PaymentSuccessFragment newInstanceWithOperator(String operator) {
        final Bundle bundle = new Bundle();
        bundle.putString(KEY_OPERATOR, operator);

        final PaymentSuccessFragment fragment = new PaymentSuccessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Used for carriers that finish payment by SMS: the play button later sends smsContent to
     * shortCode when the operator is INDOSAT.
     */
    public static PaymentSuccessFragment newInstanceWithDetails(String operator, String smsContent, String shortCode) {
        final Bundle bundle = new Bundle();
        bundle.putString(KEY_OPERATOR, operator);
        bundle.putString(KEY_SMS_CONTENT, smsContent);
        bundle.putString(KEY_SHORT_CODE, shortCode);

        final PaymentSuccessFragment fragment = new PaymentSuccessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * This screen starts nothing that must be paused or released, so the pause, stop, destroy,
     * resume and start hooks stay empty.
     */
    @Override
    public void onFragmentPause() {

    }

    @Override
    public void onFragmentStop() {

    }

    /**
     * The layout must hold every id that PaymentSuccessFragment_ViewBinding looks up.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_payment_success;
    }

    @Override
    public void onFragmentDestroy() {

    }

    @Override
    public void initViews() {
        // Registers the three views whose ids onSingleClick switches on; the payment-completed
        // call and both analytics events run each time the views are set up.
        setClickListeners(imageViewClose, buttonPlay, buttonHistory);
        AppUtil.onPaymentCompleted(getContext());
        GtmEvents.trackOpenScreen(getContext(), "Pembayaran Berhasil", "Pilih Paket Premium");
        AnalyticsLogger.logScreenView(getHostActivity(), "Pembayaran Berhasil", TAG);

        // Relies on readArguments having already run. Matching ignores case, so "xl" and
        // "Smartfren" both take the first branch; a null or any other operator leaves the layout's
        // default texts.
        if (operator != null) {
            if (operator.equalsIgnoreCase("XL") || operator.equalsIgnoreCase("SMARTFREN")) {
                textViewTitle.setText(getString(R.string.payment_is_being_processed));
                textViewMessage.setText(getString(R.string.payment_success_message_3));
                buttonPlay.setText(getString(R.string.back_to_home));
            } else if (operator.equalsIgnoreCase("INDOSAT")) {
                textViewTitle.setText(getString(R.string.payment_is_being_processed));
                textViewMessage.setText(getString(R.string.payment_success_message_4));
                buttonPlay.setText(getString(R.string.continue_purchasing));
            }
        }
    }

    @Override
    public void readArguments() {
        if (getArguments() != null) {
            operator = getArguments().getString(KEY_OPERATOR);
            smsContent = getArguments().getString(KEY_SMS_CONTENT);
            shortCode = getArguments().getString(KEY_SHORT_CODE);
        }
    }

    @Override
    public void onFragmentResume() {

    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.image_view_close:
                getHostActivity().onBackPressed();
                break;
            case R.id.button_play:
                // Only INDOSAT sends the payment SMS here; the other carriers just finish.
                if (operator != null) {
                    if (operator.equalsIgnoreCase("INDOSAT")) {
                        AppUtil.sendSmsPayment(getHostActivity(), shortCode, smsContent);
                    }
                }
                AnalyticsLogger.logButtonClickWithPayment("Play in Langit Musik", "Pembayaran Berhasil", "Success");
                // The flow is finished only when hosted by PaymentActivity; in any other host the
                // click is logged and nothing else happens.
                if (getHostActivity() instanceof PaymentActivity) {
                    ((PaymentActivity) getHostActivity()).finishWithOk();
                }
                break;
            case R.id.button_history:
                // Adds the history screen into main_container as a child of this fragment, tagged
                // with its own TAG and given this screen's title string.
                addChildFragment(R.id.main_container,
                        TransactionHistoryFragment.newInstance("Pembayaran Berhasil"),
                        TransactionHistoryFragment.TAG);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFragmentStart() {

    }
}
