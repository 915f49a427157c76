package com.obdato.musik.ui;

import android.text.TextUtils;

import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.database.PaymentPurchaseOffline;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiErrorResponse;
import unnamed.NetworkClients;

/**
 * Handles the server reply to the coin-payment submission. While the last error code is below the
 * dialog button code, a failure runs processPurchaseConsume again and sets the view mode to the
 * last code + 1. For example, with last code 2 and button code 3, the mode becomes 3.
 */
public class GooglePaymentResponseCallback implements Callback<String> {
    public final GooglePaymentCallback googlePaymentCallback;
    public final String orderId;

    public GooglePaymentResponseCallback(GooglePaymentCallback googlePaymentCallback, String orderId) {
        this.googlePaymentCallback = googlePaymentCallback;
        this.orderId = orderId;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // If the activity context is gone, the result is dropped without touching the UI.
        if (MainActivity.getActivityContext(googlePaymentCallback.mainActivity) == null) {
            return;
        }
        // With no purchase, the playlist view is refreshed, and handling still continues below.
        if (googlePaymentCallback.purchase == null) {
            MainActivity.refreshPlaylistView(googlePaymentCallback.mainActivity);
        }

        // Both exits return, so the reset and error steps below run only once the bound is
        // reached.
        if (MainActivity.getLastErrorCode(googlePaymentCallback.mainActivity) < MainActivity.getDialogButtonCode(googlePaymentCallback.mainActivity)) {
            try {
                MainActivity.processPurchaseConsume(googlePaymentCallback.mainActivity, googlePaymentCallback.trxId, googlePaymentCallback.purchase);
                MainActivity.setViewMode(googlePaymentCallback.mainActivity, MainActivity.getLastErrorCode(googlePaymentCallback.mainActivity) + 1);
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }
        // The bound has been reached, so view mode goes back to 0 and the dialog closes.
        MainActivity.setViewMode(googlePaymentCallback.mainActivity, 0);
        googlePaymentCallback.mainActivity.dismissProgressDialog();
        ApiErrorResponse error = new ApiErrorResponse();
        error.setErrorMessage(ApiHelper.getErrorMessage(t));
        error.setMessage(ApiHelper.getErrorMessage(t));
        // The song list is refreshed only for a real purchase with an order id, and never when the
        // server text is "Transaction ID Not Found" in any letter case.
        if (googlePaymentCallback.purchase != null && !TextUtils.isEmpty(orderId)
                && !error.getMessage().equalsIgnoreCase("Transaction ID Not Found")) {
            MainActivity.refreshSongList(googlePaymentCallback.mainActivity);
        }
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (MainActivity.getActivityContext(googlePaymentCallback.mainActivity) == null) {
            return;
        }
        if (googlePaymentCallback.purchase == null) {
            MainActivity.refreshPlaylistView(googlePaymentCallback.mainActivity);
        }
        String str = "";
        // The offline record is deleted only here, on an HTTP success. The pending title is
        // cleared to an empty string.
        if (response.isSuccessful()) {
            PaymentPurchaseOffline.removeByTrxId(googlePaymentCallback.trxId);
            MainActivity.setPendingSongTitle(googlePaymentCallback.mainActivity, str);
            googlePaymentCallback.mainActivity.dismissProgressDialog();
            MainActivity.setViewMode(googlePaymentCallback.mainActivity, 0);
            // Without a playback controller, the purchase is not handed on.
            if (MainActivity.getPlaybackController(googlePaymentCallback.mainActivity) != null) {
                MainActivity.getPlaybackController(googlePaymentCallback.mainActivity).consumePurchase(googlePaymentCallback.purchase, new PurchaseFinishListener(this));
            }
        } else if (MainActivity.getLastErrorCode(googlePaymentCallback.mainActivity) >= MainActivity.getDialogButtonCode(googlePaymentCallback.mainActivity)) {
            MainActivity.setViewMode(googlePaymentCallback.mainActivity, 0);
            googlePaymentCallback.mainActivity.dismissProgressDialog();
            // Message takes priority over error message. If both are null, str stays "", so the
            // comparison below never runs on null.
            ApiErrorResponse apiError = NetworkClients.parseError(response);
            if (apiError.getMessage() != null) {
                str = apiError.getMessage();
            } else if (apiError.getErrorMessage() != null) {
                str = apiError.getErrorMessage();
            }
            if (googlePaymentCallback.purchase != null && !TextUtils.isEmpty(orderId)
                    && !str.equalsIgnoreCase("Transaction ID Not Found")) {
                MainActivity.refreshSongList(googlePaymentCallback.mainActivity);
            }
        } else {
            try {
                MainActivity.processPurchaseConsume(googlePaymentCallback.mainActivity, googlePaymentCallback.trxId, googlePaymentCallback.purchase);
                MainActivity.setViewMode(googlePaymentCallback.mainActivity, MainActivity.getLastErrorCode(googlePaymentCallback.mainActivity) + 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
