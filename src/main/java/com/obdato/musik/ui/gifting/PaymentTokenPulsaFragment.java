/*
 * Collects the paying phone number for a token top-up and sends the top-up request. initArguments
 * reads the GiftingToken2. initViews takes its Tsel item to show the token count and prefills the
 * user's own number. The continue button goes through checkPhoneAndPay, so pay receives a checked,
 * formatted number. pay's PaymentCallback hides the loading dialog and shows errors; on success,
 * the returned redirect URL and token open PaymentTokenLinkAjaWebDialogFragment.
 */
package com.obdato.musik.ui.gifting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.model.GiftingToken;
import com.obdato.musik.model.GiftingToken2;
import com.obdato.musik.model.PaymentUrl;
import com.obdato.musik.ui.payment.PhonePaymentFragment;
import com.lorvidor.langitmusik.R;

import java.text.NumberFormat;

import unnamed.AppPreferences;
import unnamed.AppUtil;
import unnamed.GtmEvents;
import unnamed.NetworkClients;

/**
 * Asks for the Telkomsel number that pays, then starts a token top-up billed to its credit
 * (pulsa) with the Telkomsel token product and its payment type; the operator's page then opens in
 * PaymentTokenLinkAjaWebDialogFragment.
 */
public class PaymentTokenPulsaFragment extends PhonePaymentFragment {
    public static final String TAG = PaymentTokenPulsaFragment.class.getSimpleName();
    public static final String ARG_GIFTING_TOKEN_2 = "gifting_token_2";

    public GiftingToken2 giftingToken2;
    /**
     * Set in initViews, and read by pay and its callback, so initViews must run before a payment
     * starts.
     */
    public GiftingToken giftingTokenTsel;
    public TextView editTextPhoneNumber;

    public static PaymentTokenPulsaFragment newInstance(GiftingToken2 giftingToken2) {
        PaymentTokenPulsaFragment fragment = new PaymentTokenPulsaFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_GIFTING_TOKEN_2, giftingToken2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_payment_token_link_aja_phone_number;
    }

    @Override
    public void initArguments() {
        if (getArguments() != null) {
            giftingToken2 = getArguments().getParcelable(ARG_GIFTING_TOKEN_2);
        }
    }

    @Override
    public void initViews() {
        setClickListeners(findView(R.id.image_view_back), findView(R.id.button_continue_payment));
        // Needs the argument that initArguments read, so the fragment must be created through
        // newInstance.
        giftingTokenTsel = giftingToken2.getGiftingTokenTsel();
        ImageView imageViewToken = (ImageView) findView(R.id.image_view_token);
        // The padding comes from a dp dimension converted to pixels, so it is the same visual size
        // on every screen density.
        int padding = getHostActivity().getResources().getDimensionPixelSize(R.dimen.size_6dp);
        imageViewToken.setPadding(padding, padding, padding, padding);
        imageViewToken.setImageResource(R.drawable.ic_token);
        ((TextView) findView(R.id.text_view_token)).setText(getFormattedString(R.string.s_token,
                NumberFormat.getInstance().format(giftingTokenTsel.getDuration())));
        editTextPhoneNumber = (TextView) findView(R.id.edit_text_phone_number);
        // Prefilled with the signed-in user's number, which the user may change before continuing.
        editTextPhoneNumber.setText(LMApplication.getInstance().getMsisdn());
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
        return "Toko";
    }

    @Override
    public void pay(String msisdn) {
        // Shown here and hidden by PaymentCallback when the request answers or fails.
        AppUtil.showLoadingDialog(getHostActivity());
        // Falls back to "" when no FCM token has been stored.
        String fcmTokenId = AppPreferences.getInstance().getString(AppPreferences.PrefKey.FCM, "");
        NetworkClients.createServiceWithBasicAuth(ApiInterface.class, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET")
                .topupTselGiftingToken(LMApplication.getInstance().getUserId(), giftingTokenTsel.getPaymentType(),
                        msisdn, fcmTokenId, giftingTokenTsel.getProdIdMapi())
                .enqueue(new PaymentCallback<PaymentUrl>() {
                    @Override
                    public void onSuccess(PaymentUrl paymentUrl) {
                        // Shown on the host activity's fragment manager, so the web dialog's
                        // onDismiss can finish that activity after a success.
                        PaymentTokenLinkAjaWebDialogFragment.newInstance(giftingToken2, paymentUrl.getResponse().getRedirect_url(),
                                paymentUrl.getResponse().getToken()).show(getHostActivity().getSupportFragmentManager(), PaymentTokenLinkAjaWebDialogFragment.TAG);
                        // Logs the purchase; for example, a duration of 50 and an amount of 10000
                        // give "50 token", "Pulsa" and "10000".
                        GtmEvents.logBuyToken(getHostActivity(), giftingTokenTsel.getDuration() + " token", "Pulsa",
                                String.valueOf(giftingTokenTsel.getAmount()), "Toko", "Toko");
                    }
                });
    }
}
