/*
 * Collects a phone number for a LinkAja payment of a chosen premium package, asks the server for a
 * payment URL, and opens the payment web dialog with the result. newInstance packs the product
 * details into arguments, readArguments unpacks them into fields, and initViews shows the name and
 * price. A tap on continue validates the number, checks the network, shows a loading indicator and
 * sends the PAYMENT_URL request. The request's outcome arrives in onModelLoaded or onFailure2, and
 * each of them hides the loading indicator again.
 */
package com.obdato.musik.ui.subscribe;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.PaymentUrl;
import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;

import unnamed.AppDialogs;
import unnamed.AppUtil;
import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.ModelResponseListener;
import unnamed.PreferenceManager;
import unnamed.SongStateActivity;

public class SubscribeLinkAjaPhoneNumberFragment extends SongStateActivity implements ModelResponseListener {

    /**
     * Passed as the request tag to requestApi.
     */
    public static final String logTag = SubscribeLinkAjaPhoneNumberFragment.class.getSimpleName();

    /**
     * Argument keys written by newInstance and read back by readArguments; both sides must use the
     * same constants or the values are lost.
     */
    public static final String paymentProdIdKey = "paymentProdId";
    public static final String nameKey = "name";
    public static final String priceKey = "price";
    public static final String premiumValidityKey = "premiumValidity";
    public static final String premiumPriceKey = "premiumPrice";

    @BindView(R.id.image_view_back)ImageView imageViewBack;
    @BindView(R.id.text_view_name)TextView textViewName;
    @BindView(R.id.text_view_price)TextView textViewPrice;
    @BindView(R.id.edit_text_phone_number) LMEditText editTextPhoneNumber;
    @BindView(R.id.button_continue_payment)Button buttonContinuePayment;

    /**
     * Filled only by readArguments; without arguments the strings stay null and premiumPrice stays
     * 0.
     */
    public String paymentProdId;
    public String productName;
    public String price;
    public String premiumValidity;
    public long premiumPrice;

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_payment_linkaja_phone_number;
    }

    @Override
    public void readArguments() {
        if (getArguments() != null){
            paymentProdId = getArguments().getString(paymentProdIdKey);
            productName = getArguments().getString(nameKey);
            price = getArguments().getString(priceKey);
            premiumValidity = getArguments().getString(premiumValidityKey);
            // getLong yields 0 when the key is absent.
            premiumPrice = getArguments().getLong(premiumPriceKey);
        }
    }

    @Override
    public void initViews() {
        // Registers the two views whose ids onSingleClick switches on.
        setClickListeners(imageViewBack, buttonContinuePayment);
        textViewName.setText(productName);
        textViewPrice.setText(price);
    }

    /**
     * Reached only after onSingleClick has validated the number; when offline no request is sent
     * and only the information dialog appears.
     */
    private void checkConnectionAndPay(){
        if (DeviceUtils.hasNetworkConnection()){
            // Loading must be shown before the request, because both onModelLoaded and onFailure2
            // hide it.
            AppUtil.showLoading(getHostActivity());
            submitPayment();
        }else {
            AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.error_internet_unavailable_title),
                    getString(R.string.error_internet_unavailable_message), getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
        }
    }

    private void submitPayment(){
        // Falls back to the default given here when no FCM token has been stored.
        String fcmToken = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.FCM, "");
        RequestParams rp = new DefaultRequestParams();
        rp.put("userId", LMApplication.getInstance().getUserId());
        rp.put("paymentProdId", paymentProdId);
        // The raw text was validated in onSingleClick; the value sent is the normalized form from
        // AppUtil.formatPhoneNumber.
        rp.put("msisdn", AppUtil.formatPhoneNumber(editTextPhoneNumber.getText().toString()));
        rp.put("paymentType", "tcash");
        rp.put("fcmToken", fcmToken);
        // This fragment is the listener, so the answer comes back through onModelLoaded or
        // onFailure2 with type PAYMENT_URL.
        requestApi(logTag, false, ApiRequest.RequestType.PAYMENT_URL, null, rp, this);
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
        // Only PAYMENT_URL is handled; models for any other request type are ignored.
        switch (requestType){
            case PAYMENT_URL:
                AppUtil.hideLoading(getHostActivity());
                // The cast relies on a PAYMENT_URL response always being parsed into a PaymentUrl.
                PaymentUrl pu = (PaymentUrl) model;
                // The web dialog POSTs the token to the redirect URL; the name and price are
                // forwarded for its analytics on success.
                SubscribeLinkAjaWebDialogFragment.newInstance(pu.getResponse().getRedirect_url(), pu.getResponse().getToken(),
                        productName, price, premiumValidity, premiumPrice)
                        .show(getHostActivity().getSupportFragmentManager(), SubscribeLinkAjaWebDialogFragment.logTag);
                break;
        }
    }

    /**
     * Empty, like the other callbacks below, which this screen does not need.
     */
    public void onStopLoading() { }

    @Override
    public void onRequestStart() { }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
        switch (requestType) {
            case PAYMENT_URL:
                AppUtil.hideLoading(getHostActivity());
                String emessage;
                // Prefers getMessage and falls back to getErrorMessage only when it is null; an
                // empty result is then replaced by the generic unknown-error text.
                if (errorResponse.getMessage() != null) {
                    emessage = errorResponse.getMessage();
                } else {
                    emessage = errorResponse.getErrorMessage();
                }
                emessage = !DeviceUtils.isEmptyString(emessage) ? emessage : getStringSafe(R.string.error_unknown);
                AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error), emessage, getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
                break;
        }
    }

    @Override
    public void onRefresh() { }

    @Override
    public void onRightButtonClick() { }

    @Override
    public void onLeftButtonClick() { }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map responseDataObject) { }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) { }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList list) { }

    @Override
    public void onSingleClick(View v) {
        // Only the back image and the continue button are handled; clicks from other views do
        // nothing.
        switch (v.getId()){
            case R.id.image_view_back:
                getHostActivity().onBackPressed();
                break;

            case R.id.button_continue_payment:
                // The empty check runs first, so empty input gets the enter-your-number message
                // rather than the invalid-number one.
                if (TextUtils.isEmpty(editTextPhoneNumber.getText().toString()))
                    AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error),
                            getString(R.string.enter_your_phone_number), getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
                else if (!AppUtil.isValidPhoneNumber(editTextPhoneNumber.getText().toString()))
                    AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error),
                            getString(R.string.phone_number_is_invalid), getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
                else
                    checkConnectionAndPay();

                break;

        }
    }

    /**
     * Builds the screen with its product details; the arguments are read again in readArguments.
     */
    public static SubscribeLinkAjaPhoneNumberFragment newInstance(String paymentProdId, String name, String price, String premiumValidity, long premiumPrice) {
        SubscribeLinkAjaPhoneNumberFragment f = new SubscribeLinkAjaPhoneNumberFragment();
        Bundle args = new Bundle();
        args.putString(paymentProdIdKey, paymentProdId);
        args.putString(nameKey, name);
        args.putString(priceKey, price);
        args.putString(premiumValidityKey, premiumValidity);
        args.putLong(premiumPriceKey, premiumPrice);
        f.setArguments(args);

        return f;
    }

}
