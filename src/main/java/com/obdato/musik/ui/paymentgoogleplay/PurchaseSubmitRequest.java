package com.obdato.musik.ui.paymentgoogleplay;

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

/**
 * Alur callback dari pembayaran sukses hingga verifikasi selesai.
 */
class PurchaseSubmitRequest implements ApiHelper.ApiCallback {

    /**
     * Runs after the access token refresh that submitPurchaseRequest starts.
     */
    final FreeTrialFragment owner;

    final Purchase purchase;

    final String token;

    public PurchaseSubmitRequest(
            final FreeTrialFragment owner,
            final Purchase purchase, final String token
    ) {

        this.owner = owner;
        this.purchase = purchase;
        this.token = token;
    }

    @Override
    public void onSuccess(Call caller, Response response) {

        String accessToken = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
        boolean acknowledged = false;
        if (purchase != null) {
            // acknowledged is true only when getPurchaseState() returns 1, and it is sent as 1 or 0.
            acknowledged = purchase.getPurchaseState() == 1;
        }

        ApiInterface apiInterface = NetworkClients.createCachedServiceWithLogging(ApiInterface.class, false, true);

        JSONObject object;

        // A null purchase sends an empty JSON object and an empty order id. If getOriginalJson() cannot be
        // parsed, a null object is sent.
        if (purchase == null) {
            object = new JSONObject();
        } else {
            try {
                object = new JSONObject(purchase.getOriginalJson());
            } catch (JSONException e) {
                Logger.error(FreeTrialFragment.TAG, e.getMessage());
                object = null;
            }
        }

        String orderId = purchase != null ? purchase.getOrderId() : "";

        // kalau payment dialog sedang tampil maka tidak perlu ditampilkan lagi.
        if (!owner.isPaymentDialogShowing()) {
            owner.showProgressDialog(owner.getContext(), -1, null);
        }

        Call<String> call = apiInterface.submitGoogleSubsPayment(
                accessToken,
                object,
                token,
                acknowledged ? 1 : 0,
                orderId,
                null
        );

        // simpan ke database.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(orderId) && purchase != null) {
            PaymentPurchaseOffline.upsert(token, orderId, purchase.getOriginalJson());
        }

        // The second argument is the order id. PurchaseSubmitCallback stores it in its field named
        // token and checks it for emptiness.
        call.enqueue(new PurchaseSubmitCallback(this, orderId));
    }

    /**
     * A refresh error drops this submission: no dialog, no retry, and the progress dialog is left
     * as it is.
     */
    @Override
    public void onError(Call caller, Throwable t, ApiErrorResponse errorResponse) {
    }
}
