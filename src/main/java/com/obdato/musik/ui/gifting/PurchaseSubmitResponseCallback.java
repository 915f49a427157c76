/*
 * Handles the server's reply to a purchase submission. A successful reply clears the offline copy
 * and the fragment's pending token, resets the retry count and asks BillingManager to consume the
 * purchase. An error reply or a network failure resubmits through ShopFragment.submitPurchaseFor
 * until the fragment's shared retry count reaches its maximum. It then resets the count, hides the
 * loading dialog and may show the in-process notice.
 */
package com.obdato.musik.ui.gifting;

import android.text.TextUtils;

import com.obdato.musik.database.PaymentPurchaseOffline;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiErrorResponse;
import unnamed.NetworkClients;

public class PurchaseSubmitResponseCallback implements Callback<String> {
    public final PurchaseSubmitCallback submitCallback;
    public final String trxId;

    public PurchaseSubmitResponseCallback(PurchaseSubmitCallback submitCallback, String trxId) {
        this.submitCallback = submitCallback;
        this.trxId = trxId;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // A detached fragment has no context, so returning here leaves the dialogs and the
        // fragment state untouched.
        if (submitCallback.fragment.getContext() == null) {
            return;
        }
        if (response.isSuccessful()) {
            PaymentPurchaseOffline.removeByTrxId(submitCallback.pendingToken);
            ShopFragment.setPendingToken(submitCallback.fragment, "");
            submitCallback.fragment.getHostActivity().hideLoadingDialog();
            ShopFragment.setRetryCount(submitCallback.fragment, 0);
            // Consumption happens only after the server has accepted the submission.
            // PurchaseConsumedListener then shows the success dialog and reloads the balance.
            ShopFragment.getBillingManager(submitCallback.fragment).consumePurchase(submitCallback.purchase, new PurchaseConsumedListener(this));
        } else {
            // With maxRetryCount 3 and retryCount starting at 0, failures 1 to 3 each resubmit and
            // raise the count to 1, 2 and 3. The fourth failure sees 3 < 3 as false and gives up,
            // so at most four submissions are made.
            if (ShopFragment.getRetryCount(submitCallback.fragment) < ShopFragment.getMaxRetryCount(submitCallback.fragment)) {
                try {
                    ShopFragment.submitPurchaseFor(submitCallback.fragment, submitCallback.pendingToken, submitCallback.purchase);
                    // The count rises after submitPurchaseFor returns, and that call only starts
                    // an asynchronous token refresh.
                    ShopFragment.setRetryCount(submitCallback.fragment, ShopFragment.getRetryCount(submitCallback.fragment) + 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ShopFragment.setRetryCount(submitCallback.fragment, 0);
                submitCallback.fragment.getHostActivity().hideLoadingDialog();
                ApiErrorResponse apiErrorResponse = NetworkClients.parseError(response);
                // Takes message first, then errorMessage, and otherwise keeps the empty string, so
                // the equalsIgnoreCase below never sees null.
                String errorMessage = "";
                if (apiErrorResponse.getMessage() != null) {
                    errorMessage = apiErrorResponse.getMessage();
                } else if (apiErrorResponse.getErrorMessage() != null) {
                    errorMessage = apiErrorResponse.getErrorMessage();
                }
                // The in-process notice needs a real purchase with an order id and an error other
                // than Transaction ID Not Found, in any case. Otherwise the user sees no message
                // once the loading dialog hides.
                if (submitCallback.purchase != null && !TextUtils.isEmpty(trxId) && !errorMessage.equalsIgnoreCase("Transaction ID Not Found")) {
                    ShopFragment.showTransactionInProcessFor(submitCallback.fragment);
                }
            }
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        if (submitCallback.fragment.getContext() == null) {
            return;
        }
        if (ShopFragment.getRetryCount(submitCallback.fragment) < ShopFragment.getMaxRetryCount(submitCallback.fragment)) {
            try {
                ShopFragment.submitPurchaseFor(submitCallback.fragment, submitCallback.pendingToken, submitCallback.purchase);
                ShopFragment.setRetryCount(submitCallback.fragment, ShopFragment.getRetryCount(submitCallback.fragment) + 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ShopFragment.setRetryCount(submitCallback.fragment, 0);
            submitCallback.fragment.getHostActivity().hideLoadingDialog();
            // A network failure carries no server body, so the error text is built from
            // getErrorTitleOf(t) before the same check as in onResponse.
            ApiErrorResponse errorResponse = new ApiErrorResponse();
            errorResponse.setErrorMessage(ShopFragment.getErrorTitleOf(t));
            errorResponse.setMessage(ShopFragment.getErrorTitleOf(t));
            if (submitCallback.purchase != null && !TextUtils.isEmpty(trxId) && !errorResponse.getMessage().equalsIgnoreCase("Transaction ID Not Found")) {
                ShopFragment.showTransactionInProcessFor(submitCallback.fragment);
            }
        }
    }
}
