package com.obdato.musik.ui.gifting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.model.GiftingToken;
import com.obdato.musik.model.GiftingToken2;
import com.obdato.musik.model.PaymentUrl;
import com.lorvidor.langitmusik.R;

import java.io.IOException;
import java.text.NumberFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiErrorResponse;
import unnamed.AppDialogs;
import unnamed.AppPreferences;
import unnamed.AppUtil;
import unnamed.GtmEvents;
import unnamed.NetworkClients;
import unnamed.SongStateActivity;

/**
 * Asks for the Telkomsel number that pays, then starts a token top-up billed to its credit
 * (pulsa) with the Telkomsel token product and its payment type; the operator's page then opens in
 * PaymentTokenLinkAjaWebDialogFragment.
 */
public class PaymentTokenPulsaFragment extends SongStateActivity {
    public static final String TAG = PaymentTokenPulsaFragment.class.getSimpleName();
    public static final String ARG_GIFTING_TOKEN_2 = "gifting_token_2";

    public GiftingToken2 giftingToken2;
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
        giftingTokenTsel = giftingToken2.getGiftingTokenTsel();
        ImageView imageViewToken = (ImageView) findView(R.id.image_view_token);
        int padding = getHostActivity().getResources().getDimensionPixelSize(R.dimen.size_6dp);
        imageViewToken.setPadding(padding, padding, padding, padding);
        imageViewToken.setImageResource(R.drawable.ic_token);
        ((TextView) findView(R.id.text_view_token)).setText(getFormattedString(R.string.s_token,
                NumberFormat.getInstance().format(giftingTokenTsel.getDuration())));
        editTextPhoneNumber = (TextView) findView(R.id.edit_text_phone_number);
        editTextPhoneNumber.setText(LMApplication.getInstance().getMsisdn());
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_back:
                getHostActivity().onBackPressed();
                break;
            case R.id.button_continue_payment:
                String phone = editTextPhoneNumber.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showError(getString(R.string.enter_your_phone_number));
                } else if (!AppUtil.isValidPhoneNumber(phone)) {
                    showError(getString(R.string.phone_number_is_invalid));
                } else {
                    requestTopup(AppUtil.formatPhoneNumber(phone));
                }
                break;
        }
    }

    private void requestTopup(String msisdn) {
        AppUtil.showLoadingDialog(getHostActivity());
        String fcmTokenId = AppPreferences.getInstance().getString(AppPreferences.PrefKey.FCM, "");
        NetworkClients.createServiceWithBasicAuth(ApiInterface.class, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET")
                .topupTselGiftingToken(LMApplication.getInstance().getUserId(), giftingTokenTsel.getPaymentType(),
                        msisdn, fcmTokenId, giftingTokenTsel.getProdIdMapi())
                .enqueue(new Callback<PaymentUrl>() {
                    @Override
                    public void onResponse(Call<PaymentUrl> call, Response<PaymentUrl> response) {
                        if (getContext() == null) {
                            return;
                        }
                        AppUtil.hideLoadingDialog(getHostActivity());
                        if (response.isSuccessful()) {
                            PaymentUrl paymentUrl = response.body();
                            PaymentTokenLinkAjaWebDialogFragment.newInstance(giftingToken2, paymentUrl.getResponse().getRedirect_url(),
                                    paymentUrl.getResponse().getToken()).show(getHostActivity().getSupportFragmentManager(), PaymentTokenLinkAjaWebDialogFragment.TAG);
                            GtmEvents.logBuyToken(getHostActivity(), giftingTokenTsel.getDuration() + " token", "Pulsa",
                                    String.valueOf(giftingTokenTsel.getAmount()), "Toko", "Toko");
                        } else {
                            ApiErrorResponse error = NetworkClients.parseError(response);
                            showError(error.getMessage() != null ? error.getMessage() : error.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<PaymentUrl> call, Throwable t) {
                        if (getContext() == null) {
                            return;
                        }
                        AppUtil.hideLoadingDialog(getHostActivity());
                        if (t instanceof IOException) {
                            AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.error_internet_unavailable_title),
                                    getString(R.string.error_internet_unavailable_message), getString(R.string.dialog_bt_ok), null, "Toko");
                        } else {
                            showError(t.getMessage());
                        }
                    }
                });
    }

    private void showError(String message) {
        AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error), message,
                getString(R.string.dialog_bt_ok), null, "Toko");
    }
}
