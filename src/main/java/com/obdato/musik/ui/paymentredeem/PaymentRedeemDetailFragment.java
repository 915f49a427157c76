/*
 * Collects the paying phone number for a voucher renewal. readArguments restores the voucher code,
 * RedeemCode and DCB from the Bundle that newInstance built, and initViews shows the period and
 * price from them and prefills the user's number. The continue button runs the inherited
 * checkPhoneAndPay, which calls pay with a checked, formatted number. PaymentCallback hides the
 * loading dialog, shows any error under this screen's name and, on success, opens the OTP step.
 */
package com.obdato.musik.ui.paymentredeem;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.model.DCB;
import com.obdato.musik.model.PaymentSuccessDcb;
import com.obdato.musik.model.RedeemCode;
import com.obdato.musik.ui.payment.PhonePaymentFragment;
import com.lorvidor.langitmusik.R;

import java.text.NumberFormat;

import unnamed.AppUtil;
import unnamed.NetworkClients;
import unnamed.PreferenceManager;

/**
 * The package a redeemed voucher renews by carrier billing: its days and price, and the phone
 * number that pays. Continuing sends the redeem subscribe request; the OTP that the operator then
 * sends is entered on PaymentRedeemVerificationFragment.
 */
public class PaymentRedeemDetailFragment extends PhonePaymentFragment {
    public static final String TAG = PaymentRedeemDetailFragment.class.getSimpleName();

    public static final String ARG_VOUCHER_CODE = "voucher_code";
    public static final String ARG_REDEEM_CODE = "redeem_code";
    public static final String ARG_DCB = "dcb";

    /**
     * Set from the arguments. initViews and pay dereference redeemCode and dcb, so the fragment
     * must be created through newInstance with both.
     */
    public String voucherCode;
    public RedeemCode redeemCode;
    public DCB dcb;

    public TextView editTextPhoneNumber;

    public static PaymentRedeemDetailFragment newInstance(String voucherCode, RedeemCode redeemCode, DCB dcb) {
        PaymentRedeemDetailFragment fragment = new PaymentRedeemDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_VOUCHER_CODE, voucherCode);
        args.putParcelable(ARG_REDEEM_CODE, redeemCode);
        args.putParcelable(ARG_DCB, dcb);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_payment_linkaja_phone_number;
    }

    @Override
    public void readArguments() {
        if (getArguments() != null) {
            voucherCode = getArguments().getString(ARG_VOUCHER_CODE);
            redeemCode = getArguments().getParcelable(ARG_REDEEM_CODE);
            dcb = getArguments().getParcelable(ARG_DCB);
        }
    }

    @Override
    public void initViews() {
        View back = findView(R.id.image_view_back);
        View buttonContinue = findView(R.id.button_continue_payment);
        setClickListeners(back, buttonContinue);
        editTextPhoneNumber = (TextView) findView(R.id.edit_text_phone_number);
        // Prefilled with the signed-in user's number, which the user may edit.
        editTextPhoneNumber.setText(LMApplication.getInstance().getMsisdn());
        ((TextView) findView(R.id.text_view_name)).setText(getString(R.string.premium_s_days, redeemCode.getUserPeriod()));
        ((TextView) findView(R.id.text_view_price)).setText(getString(R.string.rp_s,
                NumberFormat.getInstance().format(dcb.getAmount())));
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_back:
                getHostActivity().onBackPressed();
                break;
            case R.id.button_continue_payment:
                checkPhoneAndPay(editTextPhoneNumber.getText().toString());
                break;
        }
    }

    @Override
    public String getDialogScreenName() {
        return "Pilih Paket Premium";
    }

    /**
     * Asks the operator to bill the renewal to msisdn; on success the OTP screen opens with the same
     * voucher, package and number.
     */
    @Override
    public void pay(final String msisdn) {
        // Hidden again by PaymentCallback on either an answer or a failure.
        AppUtil.showLoadingDialog(getHostActivity());

        // Falls back to "" when no FCM token has been stored.
        String fcmToken = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.FCM, "");
        // The period is sent as a number parsed from its string; for example, "30" becomes 30, and
        // a period that is not a whole number makes Integer.parseInt throw before the request is
        // built. The invoice number is also taken from the same RedeemCode.
        NetworkClients.createServiceWithBasicAuth(ApiInterface.class,
                "YOUR_CLIENT_ID",
                "YOUR_CLIENT_SECRET")
                .postPaymentRedeemSubscribePackage(LMApplication.getInstance().getUserId(),
                        Integer.parseInt(redeemCode.getUserPeriod()),
                        msisdn,
                        fcmToken,
                        voucherCode,
                        redeemCode.getInvoiceNo())
                .enqueue(new PaymentCallback<PaymentSuccessDcb>() {
                    @Override
                    public void onSuccess(PaymentSuccessDcb body) {
                        // msisdn is final so the callback can pass it on. The OTP screen gets the
                        // same number the request billed, along with the same package, voucher and
                        // RedeemCode.
                        openFragment(R.id.main_container,
                                PaymentRedeemVerificationFragment.newInstance(dcb, msisdn, voucherCode, redeemCode),
                                PaymentRedeemVerificationFragment.TAG);
                    }
                });
    }
}
