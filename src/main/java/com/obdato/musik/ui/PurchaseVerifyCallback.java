/*
 * Submits a purchase for saving once the preceding API call responds. It turns the purchase into
 * JSON, stores an offline copy and sends both through the ad manager, with a PurchaseSaveCallback
 * that continues the chain. A null purchase still submits, with an empty JSON object and an empty
 * token. A failed call shows the payment-failed dialog and clears the pending action.
 */
package com.obdato.musik.ui;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.database.PaymentPurchaseOffline;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.AppDialogs;
import unnamed.ApiErrorResponse;
import unnamed.Logger;

public class PurchaseVerifyCallback implements ApiHelper.ApiCallback {
    public final MainActivity activity;
    public final Purchase purchase;
    public final String orderId;

    public PurchaseVerifyCallback(MainActivity activity, Purchase purchase, String orderId) {
        this.activity = activity;
        this.purchase = purchase;
        this.orderId = orderId;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Sends 1 only for a purchase in the PURCHASED state; a null or pending purchase sends 0.
        boolean isPurchasedAcknowledged = this.purchase != null && this.purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED;
        JSONObject jsonObject = null;
        String token = "";
        if (this.purchase == null) {
            jsonObject = new JSONObject();
        } else {
            try {
                // If the original JSON cannot be parsed, the error is logged and jsonObject stays
                // null when submitted.
                jsonObject = new JSONObject(this.purchase.getOriginalJson());
            } catch (JSONException ex) {
                Logger.error(MainActivity.getLogTag(), ex.getMessage());
            }
            token = this.purchase.getOrderId();
        }
        if (!activity.isDialogShowing()) {
            activity.showProgressDialog(MainActivity.getActivityContext(activity), -1, null);
        }
        // The offline copy is stored only when the orderId argument and the purchase's own order
        // id are both non-empty; PurchaseSaveCallback removes it by orderId after a successful
        // save.
        if (!TextUtils.isEmpty(this.orderId) && !TextUtils.isEmpty(token)) {
            if (this.purchase != null)
                PaymentPurchaseOffline.upsert(this.orderId, token, this.purchase.getOriginalJson());
        }
        MainActivity.getAdManager(activity).submitGooglePayment(jsonObject, this.orderId, isPurchasedAcknowledged ? 1 : 0, token, new PurchaseSaveCallback(this, token));
    }

    @Override
    public void onFailure(Call call, Throwable throwable, ApiErrorResponse errorResponse) {
        AppDialogs.showAlacartePaymentFailed(
                MainActivity.getActivityContext(activity),
                activity.getSupportFragmentManager(),
                null
        );
        MainActivity.setPendingAction2(activity, null);
    }
}
