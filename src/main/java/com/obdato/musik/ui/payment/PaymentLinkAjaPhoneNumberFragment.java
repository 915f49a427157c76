/*
 * Second payment step: shows the chosen package's name and price, takes a phone number, and asks
 * the API for a payment URL. newInstance packs the product id, display strings, validity and
 * numeric price into arguments, and readArguments copies them into fields that initViews shows and
 * requestPaymentUrl sends. Continue checks for an empty number, then for a valid one, then for
 * network, and then shows progress and posts the request with this fragment as listener. A
 * PAYMENT_URL result opens PaymentLinkAjaWebDialogFragment with the returned redirect URL and
 * token; a failure hides progress and shows an error dialog.
 */
package com.obdato.musik.ui.payment;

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

import unnamed.ApiError;
import unnamed.ApiErrorResponse;
import unnamed.ModelResponseListener;
import unnamed.ApiRequest;
import unnamed.DefaultRequestParams;
import unnamed.AppPreferences;
import unnamed.AppUtil;
import unnamed.BaseFragment;
import unnamed.DeviceUtils;
import unnamed.AppDialogs;

public class PaymentLinkAjaPhoneNumberFragment extends BaseFragment implements ModelResponseListener {

    /**
     * Tag used both for the API request and for the fragment transaction that shows this screen.
     */
    public static final String TAG92 = "PaymentLinkAjaPhoneNumberFragment";

    /**
     * Argument keys shared by newInstance and readArguments; renaming one side drops that value.
     */
    public static final String ARG_PAYMENT_PROD_ID = "paymentProdId";
    public static final String ARG_NAME = "name";
    public static final String ARG_PRICE = "price";
    public static final String ARG_PREMIUM_VALIDITY = "premiumValidity";
    public static final String ARG_PREMIUM_PRICE = "premiumPrice";

    @BindView(R.id.image_view_back)
    ImageView imageViewBack;

    @BindView(R.id.text_view_name)
    TextView textViewName;

    @BindView(R.id.text_view_price)
    TextView textViewPrice;

    @BindView(R.id.edit_text_phone_number)
    LMEditText editTextPhoneNumber;

    @BindView(R.id.button_continue_payment)
    Button buttonContinuePayment;

    /**
     * Display text built by the previous screen; it is shown as is, never reformatted here.
     */
    public String packageName;

    /**
     * Already formatted price string for display; the numeric value is in premiumPrice.
     */
    public String packagePrice;

    public String premiumValidity;

    /**
     * Raw numeric price, passed unchanged to the web dialog.
     */
    public long premiumPrice;

    /**
     * Sent as the paymentProdId request parameter.
     */
    public String paymentProdId;

    public static PaymentLinkAjaPhoneNumberFragment newInstance(String paymentProdId,
                                                                String name, String price, String premiumValidity,
                                                                long premiumPrice){
        PaymentLinkAjaPhoneNumberFragment fragment = new PaymentLinkAjaPhoneNumberFragment();

        Bundle args = new Bundle();
        args.putString(ARG_PAYMENT_PROD_ID, paymentProdId);
        args.putString(ARG_NAME, name);
        args.putString(ARG_PRICE, price);
        args.putString(ARG_PREMIUM_VALIDITY, premiumValidity);
        args.putLong(ARG_PREMIUM_PRICE, premiumPrice);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType category, BaseModel model) {
        // Only the payment URL response is handled here.
        switch (category){
            case PAYMENT_URL:
                // Closes the progress indicator opened in startPayment before the web dialog
                // appears.
                AppUtil.hideProgress(getHostActivity());
                PaymentUrl paymentUrl = (PaymentUrl) model;
                // Shown through the host activity's fragment manager, so the dialog is attached to
                // the activity rather than to this fragment.
                PaymentLinkAjaWebDialogFragment.newInstance(paymentUrl.getResponse().getRedirect_url(),
                        paymentUrl.getResponse().getToken(),
                        packageName, packagePrice,
                        premiumValidity, premiumPrice)
                        .show(getHostActivity().getSupportFragmentManager(),
                                PaymentLinkAjaWebDialogFragment.TAG);
            break;
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType category, BaseModel[] models) {

    }

    public void onActionClick() {

    }

    public void onRetry() {

    }

    public void onCancel() {

    }

    @Override
    public void onFailure2(ApiRequest.RequestType category, ApiErrorResponse errorResponse) {
        // Wraps the raw response so both a message and a description can be read.
        ApiError error = new ApiError(errorResponse);
        switch (category){
            case PAYMENT_URL:
                AppUtil.hideProgress(getHostActivity());

                String errorMsg = null;
                // The description is used only when the message is null; an empty message such as
                // "" skips the description and falls through to the generic text below.
                if (error.getMessage() != null){
                    errorMsg = error.getMessage();
                }else {
                    errorMsg = error.getDescription();
                }

                // Last fallback, so the dialog never shows an empty message.
                if (DeviceUtils.isEmptyString(errorMsg)){
                    errorMsg = getStringSafe(R.string.error_unknown);
                }

                AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error), errorMsg,
                        getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
                break;
        }
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType category, Map maps) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_payment_linkaja_phone_number;
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType category, PagingList pagingList) {

    }

    @Override
    public void initViews() {
        // Both the back arrow and the continue button go through onSingleClick.
        setClickListeners(imageViewBack, buttonContinuePayment);
        textViewName.setText(packageName);
        textViewPrice.setText(packagePrice);
    }

    @Override
    public void readArguments() {
        // With no arguments, the strings stay null and premiumPrice stays 0.
        if (getArguments() != null){
            paymentProdId = getArguments().getString(ARG_PAYMENT_PROD_ID);
            packageName = getArguments().getString(ARG_NAME);
            packagePrice = getArguments().getString(ARG_PRICE);

            premiumValidity = getArguments().getString(ARG_PREMIUM_VALIDITY);
            premiumPrice = getArguments().getLong(ARG_PREMIUM_PRICE);
        }
    }

    public void onClearData() {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()){
            case R.id.image_view_back:
                getHostActivity().onBackPressed();
            break;

            case R.id.button_continue_payment:
                // The empty check comes first, so blank input gets the "enter your number" message
                // rather than "invalid".
                if (TextUtils.isEmpty(editTextPhoneNumber.getText().toString())){
                    AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error),
                            getString(R.string.enter_your_phone_number),
                            getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
                }else if (!AppUtil.isValidPhone(editTextPhoneNumber.getText().toString())){
                    AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.dialog_title_error),
                            getString(R.string.phone_number_is_invalid),
                            getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
                } else {
                    // Reached only when the text is non-empty and passes isValidPhone.
                    startPayment();
                }
            break;
        }
    }

    /**
     * Checks the network before showing progress, so no spinner is left open when offline.
     */
    public final void startPayment(){
        if (!DeviceUtils.hasNetworkConnection()) {
            AppDialogs.showInformationAfterSave(getHostActivity(), getString(R.string.error_internet_unavailable_title),
                    getString(R.string.error_internet_unavailable_message),
                    getString(R.string.dialog_bt_ok), null, "Pilih Paket Premium");
            return;
        }

        // The progress indicator stays open until onModelLoaded or onFailure2 hides it.
        AppUtil.showProgress(getHostActivity());

        requestPaymentUrl();
    }

    private void requestPaymentUrl(){
        // Falls back to "" when no FCM token has been stored.
        String fcmToken = AppPreferences.getInstance().getString(AppPreferences.Key.FCM, "");

        RequestParams params = new DefaultRequestParams();
        params.put("userId", LMApplication.getInstance().getUserId());
        params.put("paymentProdId", paymentProdId);
        // Validation used the raw text, but the normalized number is what gets sent as msisdn.
        params.put("msisdn", AppUtil.normalizePhone(editTextPhoneNumber.getText().toString()));
        // paymentType is a fixed value; the other parameters come from the session, the arguments
        // and the input.
        params.put("paymentType", "tcash");
        params.put("fcmToken", fcmToken);

        requestApi(TAG92, false, ApiRequest.RequestType.PAYMENT_URL, null, params, this);
    }

    @Override
    public void releaseResource() {

    }
}
