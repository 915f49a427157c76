package com.obdato.musik.ui.payment.payment2;

import android.view.View;

import com.obdato.musik.model.DCB2;
import com.obdato.musik.ui.payment.PaymentDetailFragment;

/**
 * The carrier-billing detail step of the second payment flow: the operator was picked on
 * Payment2OperatorFragment, so only the phone number is asked for.
 */
public class Payment2DetailFragment extends PaymentDetailFragment {

    public static final String TAG = "Payment2DetailFragment";

    public static final String ARG_OPERATOR = "operator";

    public static Payment2DetailFragment newInstance(DCB2 dcb2, boolean voiceAds, String operator) {
        Payment2DetailFragment fragment = new Payment2DetailFragment();
        fragment.setArguments(arguments(dcb2, voiceAds));
        fragment.getArguments().putString(ARG_OPERATOR, operator);
        return fragment;
    }

    @Override
    public void initViews() {
        super.initViews();
        spinnerProvider.setVisibility(View.GONE);
        spinnerProvider.setOnItemSelectedListener(null);
        operator = getArguments().getString(ARG_OPERATOR);
        showTotal();
    }
}
