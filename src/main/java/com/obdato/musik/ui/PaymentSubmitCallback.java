/*
 * Builds the purchase receipt and sends it to the backend once the preceding API call answers,
 * whatever that answer contains. It reads the bearer token from preferences and turns the billing
 * purchase into a receipt JSON, an order id and an auto-renew flag. It then stores an offline copy
 * and enqueues the submission with PaymentResponseCallback, which reads this object's activity,
 * purchase and transaction id.
 */
package com.obdato.musik.ui;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.database.PaymentPurchaseOffline;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ApiErrorResponse;
import unnamed.Logger;
import unnamed.NetworkClients;
import unnamed.PreferenceManager;

public class PaymentSubmitCallback implements ApiHelper.ApiCallback {
    public final MainActivity mainActivity;
    public final Purchase purchase;
    public final String transactionId;

    public PaymentSubmitCallback(MainActivity mainActivity, Purchase purchase, String transactionId) {
        this.mainActivity = mainActivity;
        this.purchase = purchase;
        this.transactionId = transactionId;
    }

    @Override
    public void onResponse(Call call, Response response) {
        PreferenceManager prefMgr = PreferenceManager.getInstance();

        String bearerToken = "Bearer " + prefMgr.getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");

        JSONObject receipt = null;

        // autoRenewing is 1 only when the purchase state equals 1, which is PURCHASED in Play
        // Billing. Other states and a missing purchase send 0.
        int autoRenewing = 0;

        if (purchase != null) {
            if (purchase.getPurchaseState() == 1) {
                autoRenewing = 1;
            } else {
                autoRenewing = 0;
            }
        }

        String purchaseToken = "";

        ApiInterface apiInterface = NetworkClients.createCachedServiceWithLogging(
                ApiInterface.class, false, true);


        if (purchase == null) {
            receipt = new JSONObject();
        } else {
            try {
                // If the original JSON fails to parse, the error is logged and receipt stays null,
                // while the order id is still sent.
                receipt = new JSONObject(purchase.getOriginalJson());
            } catch (JSONException e) {
                Logger.error(MainActivity.getLogTag(), e.getMessage());
            }

            purchaseToken = purchase.getOrderId();
        }

        if (!mainActivity.isDialogShowing()) {
            mainActivity.showLoadingDialog(MainActivity.getActivityContext(mainActivity), -1, null);
        }

        /*
         * Submit the purchase receipt to the backend
         */
        Call<String> call2;

        // The group endpoint is chosen only when the source tag equals "googlegroup", ignoring
        // case. An empty or different tag uses the regular subscription endpoint.
        if (TextUtils.isEmpty(MainActivity.getSourceTag(mainActivity)) || !MainActivity.getSourceTag(mainActivity).equalsIgnoreCase("googlegroup")) {
            call2 = apiInterface.submitGoogleSubsPayment(bearerToken,
                    receipt, transactionId, autoRenewing, purchaseToken, null);
        } else {
            call2 = apiInterface.submitGoogleGroupSubsPayment(bearerToken,
                    receipt, transactionId, autoRenewing, purchaseToken, null);
        }

        //save purchase result to db
        if (!TextUtils.isEmpty(transactionId) && !TextUtils.isEmpty(purchaseToken)) {
            // The offline record is written before the request is enqueued, so it remains if the
            // submission fails, and PaymentResponseCallback deletes it by transaction id on
            // success. Writing it needs a purchase plus a non-empty transaction id and order id.
            if (purchase != null) {
                PaymentPurchaseOffline.upsertWithProdType(transactionId, purchaseToken, purchase.getOriginalJson(), MainActivity.getSourceTag(mainActivity));
            }
        }

        call2.enqueue(new PaymentResponseCallback(this, purchaseToken));
    }

    @Override
    public void onFailure(Call call, Throwable throwable, ApiErrorResponse errorResponse) {
    }
}
