package com.obdato.musik.ui.paymentredeem;

import android.view.View;

import com.lorvidor.langitmusik.R;

import unnamed.AnalyticsLogger;
import unnamed.AppUtil;
import unnamed.SongStateActivity;

/**
 * Shown once the redeem OTP is accepted: the voucher's premium package is active. Closing it or
 * its button goes back, and the host activity (payment or profile) then finishes with RESULT_OK.
 */
public class PaymentRedeemSuccessFragment extends SongStateActivity {
    public static final String TAG = PaymentRedeemSuccessFragment.class.getSimpleName();

    public static PaymentRedeemSuccessFragment newInstance() {
        return new PaymentRedeemSuccessFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_payment_success;
    }

    @Override
    public void initViews() {
        setClickListeners(findView(R.id.image_view_close), findView(R.id.button_play));
        AppUtil.onPaymentCompleted(getContext());
        findView(R.id.button_history).setVisibility(View.GONE);
        findView(R.id.linear_merchant_code).setVisibility(View.GONE);
        AnalyticsLogger.logScreenView(getHostActivity(), "Redeem Success Screen", TAG);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_close:
            case R.id.button_play:
                getHostActivity().onBackPressed();
                break;
        }
    }
}
