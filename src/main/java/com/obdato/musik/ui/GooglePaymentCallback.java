package com.obdato.musik.ui;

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

/**
 * Runs after the preceding API call succeeds. It submits the Google purchase to the server and
 * keeps an offline copy until a successful response deletes it.
 */
public class GooglePaymentCallback implements ApiHelper.ApiCallback {
    public final MainActivity mainActivity;
    public final Purchase purchase;
    public final String trxId;

    public GooglePaymentCallback(MainActivity activity, Purchase purchase, String trxId) {
        this.mainActivity = activity;
        this.purchase = purchase;
        this.trxId = trxId;
    }

    @Override
    public void onSuccess(Call call, Response response) {
        String orderId;
        PreferenceManager prefManager = PreferenceManager.getInstance();
        String bearerToken = "Bearer " + prefManager.getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
        // A null purchase counts as not purchased and is sent as flag 0.
        boolean isPurchased = purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED;
        ApiInterface apiService = NetworkClients.createCachedServiceWithLogging(ApiInterface.class, false, true);
        JSONObject receipt;
        // With no purchase, an empty receipt object and an empty orderId are still submitted.
        if (purchase == null) {
            receipt = new JSONObject();
            orderId = "";
        } else {
            try {
                receipt = new JSONObject(purchase.getOriginalJson());
            } catch (JSONException e) {
                String tag = MainActivity.getTAG();
                Logger.debug(tag, e.getMessage());
                // If the purchase's d() text is not valid JSON, the submission still goes ahead,
                // with a null receipt.
                receipt = null;
            }
            orderId = purchase.getOrderId();
        }
        // Shows the progress dialog only if one is not already up, so a retry does not stack
        // dialogs.
        if (!mainActivity.isDialogShowing()) {
            mainActivity.showProgressDialog(MainActivity.getActivityContext(mainActivity), -1, null);
        }
        Call<String> callSubmitGooglePayment = apiService.submitGoogleCoinsPayment(bearerToken, receipt, trxId, isPurchased ? 1 : 0, orderId);
        // Stored only when trxId, orderId and purchase are all present. It is stored before the
        // call is sent, so the record survives until onResponse succeeds.
        if (!TextUtils.isEmpty(trxId) && !TextUtils.isEmpty(orderId) && purchase != null) {
            PaymentPurchaseOffline.upsert(trxId, orderId, purchase.getOriginalJson());
        }
        callSubmitGooglePayment.enqueue(new GooglePaymentResponseCallback(this, orderId));
    }

    /**
     * Errors from the preceding call are ignored, so nothing is submitted or stored.
     */
    @Override
    public void onError(Call call, Throwable t, ApiErrorResponse errorResponse) {
    }
}
