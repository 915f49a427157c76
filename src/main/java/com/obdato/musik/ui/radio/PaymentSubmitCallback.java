/*
 * Handles the backend's answer to a coin purchase submission. On success it consumes the purchase
 * and continues in PurchaseConsumeListener. A failed response or network error resubmits while the
 * fragment's page index is below its retry limit, with the index used as the attempt counter. At
 * the limit it resets the counter, hides loading and may show a pending transaction dialog.
 */
package com.obdato.musik.ui.radio;

import android.text.TextUtils;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiErrorResponse;
import unnamed.NetworkClients;

public class PaymentSubmitCallback implements Callback<String> {

    public final GoogleCoinsPaymentCallback googleCoinsPaymentCallback;
    public final String orderId;

    public PaymentSubmitCallback(GoogleCoinsPaymentCallback googleCoinsPaymentCallback, String orderId) {
        this.googleCoinsPaymentCallback = googleCoinsPaymentCallback;
        this.orderId = orderId;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // A null context means the fragment is no longer attached, so the reply is dropped without
        // touching the UI.
        if (googleCoinsPaymentCallback.fragment.getContext() == null) {
            return;
        }

        if (response.isSuccessful()) {
            googleCoinsPaymentCallback.fragment.getBillingHelper().consumePurchase(googleCoinsPaymentCallback.purchase,
                    new PurchaseConsumeListener(this));
        } else {
            // Retry the submission until the retry limit is reached
            if (googleCoinsPaymentCallback.fragment.getPageIndex() <
                    googleCoinsPaymentCallback.fragment.getRetryLimit()) {
                // Example with a limit of 3: indices 0, 1 and 2 each resubmit and raise the index
                // by one, and the failure seen at index 3 falls through to the error handling
                // below.
                try {
                    googleCoinsPaymentCallback.fragment.consumePurchaseOnServer(googleCoinsPaymentCallback.trxId,
                            googleCoinsPaymentCallback.purchase);
                    googleCoinsPaymentCallback.fragment.setPageIndex(googleCoinsPaymentCallback.fragment.getPageIndex() + 1);
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A JSON error during the resubmit also returns, leaving the index and the
                    // loading dialog unchanged.
                    return;
                }
            }
            googleCoinsPaymentCallback.fragment.setPageIndex(0);
            googleCoinsPaymentCallback.fragment.getBaseActivity().hideLoading();
            ApiErrorResponse error = NetworkClients.parseError(response);
            // The message prefers getMessage, then getErrorMessage, then empty, so the comparison
            // below never gets null.
            String errorMessage = error.getMessage() != null ? error.getMessage() : error.getErrorMessage() != null ? error.getErrorMessage() : "";
            // The pending dialog appears only when an order ID exists and the server did not
            // answer with that not-found text, compared ignoring case.
            if (orderId != null && !TextUtils.isEmpty(orderId) && !errorMessage.equalsIgnoreCase("Transaction ID Not Found")) {
                googleCoinsPaymentCallback.fragment.showPendingTransactionDialog();
            }
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        if (googleCoinsPaymentCallback.fragment.getContext() == null) {
            return;
        }

        // Retry the submission until the retry limit is reached
        if (googleCoinsPaymentCallback.fragment.getPageIndex() <
                googleCoinsPaymentCallback.fragment.getRetryLimit()) {
            try {
                googleCoinsPaymentCallback.fragment.consumePurchaseOnServer(googleCoinsPaymentCallback.trxId,
                        googleCoinsPaymentCallback.purchase);
                googleCoinsPaymentCallback.fragment.setPageIndex(googleCoinsPaymentCallback.fragment.getPageIndex() + 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            googleCoinsPaymentCallback.fragment.setPageIndex(0);
            googleCoinsPaymentCallback.fragment.getBaseActivity().hideLoading();
            // Both messages come from the throwable's title, so the not-found check below matches
            // only if getErrorTitle yields that exact text.
            ApiErrorResponse error = new ApiErrorResponse();
            error.setErrorMessage(ChatBottomSheetDialogFragment.getErrorTitle(t));
            error.setMessage(ChatBottomSheetDialogFragment.getErrorTitle(t));
            if (orderId != null && !TextUtils.isEmpty(orderId) && !error.getMessage().equalsIgnoreCase("Transaction ID Not Found")) {
                googleCoinsPaymentCallback.fragment.showPendingTransactionDialog();
            }
        }
    }

}
