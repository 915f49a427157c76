/*
 * Sends a completed Play Billing purchase to the server once the access token has been refreshed.
 * ShopFragment.submitPurchase passes an instance to ApiHelper.refreshAccessToken. onSuccess builds
 * the request from the purchase, saves an offline copy and hands the reply to
 * PurchaseSubmitResponseCallback. That callback may retry by creating a fresh instance, so the
 * fragment, purchase and pending token stay fixed for each attempt.
 */
package com.obdato.musik.ui.gifting;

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

public class PurchaseSubmitCallback implements ApiHelper.ApiCallback {
    public final ShopFragment fragment;
    public final String pendingToken;
    public final Purchase purchase;

    public PurchaseSubmitCallback(ShopFragment fragment, Purchase purchase, String pendingToken) {
        this.fragment = fragment;
        this.purchase = purchase;
        this.pendingToken = pendingToken;
    }

    @Override
    public void onSuccess(Call call, Response response) {
        // The token is read after the refresh has finished, so it is the new one.
        String bearerToken = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
        // Sent as 1 only when a purchase exists and its state equals 1, otherwise 0. A null
        // purchase, as when onPurchasesUpdated gets a non-success result, always sends 0.
        int isAcknowledged = purchase != null && purchase.getPurchaseState() == 1 ? 1 : 0;
        ApiInterface api = NetworkClients.createServiceNoCache(ApiInterface.class);
        String trxId = "";
        JSONObject params = null;
        if (purchase == null) {
            params = new JSONObject();
        } else {
            try {
                params = new JSONObject(purchase.getOriginalJson());
            } catch (JSONException e) {
                // If the purchase JSON cannot be parsed, the error is logged and params stays
                // null, and that null is what goes into the request.
                Logger.error(ShopFragment.TAG, e.getMessage());
            }
            trxId = purchase.getOrderId();
        }
        // Skips a second loading dialog when a retry arrives while the first one is still up.
        if (!fragment.getHostActivity().isDialogShowing()) {
            fragment.getHostActivity().showLoadingDialog(fragment.getContext(), -1, null);
        }
        Call<String> responseCall = api.submitGoogleCoinsPayment(bearerToken,
                params,
                pendingToken,
                isAcknowledged,
                trxId);
        // The offline copy is written before the call is enqueued, and only when the pending
        // token, the order id and the purchase are all present. PurchaseSubmitResponseCallback
        // removes it after a successful reply.
        if (!TextUtils.isEmpty(pendingToken) && !TextUtils.isEmpty(trxId) && purchase != null) {
            PaymentPurchaseOffline.upsert(pendingToken, trxId, purchase.getOriginalJson());
        }
        responseCall.enqueue(new PurchaseSubmitResponseCallback(this, trxId));
    }

    @Override
    public void onError(Call call, Throwable t, ApiErrorResponse errorResponse) {

    }
}
