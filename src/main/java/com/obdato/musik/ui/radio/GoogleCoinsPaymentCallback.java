/*
 * Submits a Google Play coin purchase to the backend after an earlier API call succeeds. It builds
 * the request from the purchase JSON, the order ID and a state flag, shows loading and stores the
 * purchase offline. It then hands the reply to PaymentSubmitCallback, which reads this object's
 * purchase and trxId.
 */
package com.obdato.musik.ui.radio;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.database.PaymentPurchaseOffline;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ApiErrorResponse;
import unnamed.Logger;
import unnamed.NetworkClients;
import unnamed.PreferenceManager;

public class GoogleCoinsPaymentCallback implements ApiHelper.ApiCallback {

    public final ChatBottomSheetDialogFragment fragment;
    public final Purchase purchase;
    public final String trxId;

    public GoogleCoinsPaymentCallback(ChatBottomSheetDialogFragment fragment, Purchase purchase, String trxId) {
        this.fragment = fragment;
        this.purchase = purchase;
        this.trxId = trxId;
    }

    @Override
    public void onSuccess(Call call, Response response) {
        String access = "Bearer " + PreferenceManager.getInstance()
                .getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
        boolean stateFlag = false;
        // A getPurchaseState() of 1 sends the flag as 1; any other state, or no purchase, sends 0.
        if (purchase != null && purchase.getPurchaseState() == 1) {
            stateFlag = true;
        }
        ApiInterface apiService = NetworkClients.createServiceNoCache(ApiInterface.class);
        JSONObject bodyMessage = null;
        String orderId = "";
        // With no purchase, an empty JSON body and an empty order ID are sent. If the purchase
        // JSON fails to parse, the body stays null and only the error is logged.
        if (purchase == null) {
            bodyMessage = new JSONObject();
        } else {
            try {
                bodyMessage = new JSONObject(purchase.getOriginalJson());
            } catch (JSONException e) {
                Logger.error(ChatBottomSheetDialogFragment.TAG, e.getMessage());
            }
            orderId = purchase.getOrderId();
        }
        // Loading is shown only when no dialog is already up, so one that is already showing is
        // not stacked over.
        if (!fragment.getBaseActivity().isDialogShowing()) {
            fragment.getBaseActivity().showLoading(fragment.getContext(), -1, null);
        }
        Call<String> submitCall = apiService.submitGoogleCoinsPayment(access, bodyMessage, trxId, stateFlag ? 1 : 0, orderId);
        // Keep the purchase locally so it can be resubmitted later
        if (!TextUtils.isEmpty(trxId) && !TextUtils.isEmpty(orderId) && purchase != null) {
            // The purchase is stored only when a trxId, an order ID and a purchase are all
            // present. PurchaseConsumeListener removes the entry by trxId once consumption
            // succeeds.
            PaymentPurchaseOffline.upsert(trxId, orderId, purchase.getOriginalJson());
        }
        submitCall.enqueue(new PaymentSubmitCallback(this, orderId));
    }

    @Override
    public void onFailure(Call call, Throwable throwable, ApiErrorResponse error) {

    }
}
