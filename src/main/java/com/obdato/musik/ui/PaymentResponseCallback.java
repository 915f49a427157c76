/*
 * Handles the backend's answer to a submitted purchase receipt, reaching the activity, purchase
 * and transaction id through the PaymentSubmitCallback that enqueued it. A 2xx answer deletes the
 * stored offline purchase record, passes 0 to setViewMode, and asks the playback controller to
 * acknowledge the purchase, which continues in PurchaseConsumeListener. An error answer or a
 * network failure resubmits through processPurchaseUpdate while getLastErrorCode is below
 * getDialogButtonCode. Once that bound is reached, the outcome is reported as success or failure
 * depending on whether a purchase and token exist and on the error text.
 */
package com.obdato.musik.ui;

import android.text.TextUtils;

import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.database.PaymentPurchaseOffline;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AnalyticsLogger;
import unnamed.ApiErrorResponse;
import unnamed.NetworkClients;

public class PaymentResponseCallback implements Callback<String>  {
    public final PaymentSubmitCallback paymentSubmit;
    /**
     * Holds the order id copied from the purchase by PaymentSubmitCallback, or an empty string
     * when there was no purchase. An empty value rules out the success-despite-error branch below.
     */
    public final String purchaseToken;

    public PaymentResponseCallback(PaymentSubmitCallback paymentSubmit, String purchaseToken) {
        this.paymentSubmit = paymentSubmit;
        this.purchaseToken = purchaseToken;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // When getActivityContext returns null, the response is dropped entirely, including the
        // deletion of the offline record.
        if (MainActivity.getActivityContext(paymentSubmit.mainActivity) != null) {

            // With no purchase, the playlist view is refreshed here before the status is checked.
            // onFailure does the same only after the attempts run out.
            if (paymentSubmit.purchase == null) {
                MainActivity.refreshPlaylistView(paymentSubmit.mainActivity);
            }
            // A 2xx status means the receipt was accepted. The offline copy that
            // PaymentSubmitCallback saved before the request is deleted by the same transaction
            // id.
            if (response.isSuccessful()) {
                //Remove the stored purchase record
                PaymentPurchaseOffline.removeByTrxId(paymentSubmit.transactionId);

                //reset pending song title
                MainActivity.setPendingSongTitle(paymentSubmit.mainActivity, "");

                paymentSubmit.mainActivity.hideLoadingDialog();

                // Writes 0 through setViewMode, the same setter that receives the incremented
                // attempt value in the retry branches.
                MainActivity.setViewMode(paymentSubmit.mainActivity, 0);

                if (MainActivity.getPlaybackController(paymentSubmit.mainActivity) != null) {
                    // Acknowledgement happens only when a playback controller exists, and
                    // PurchaseConsumeListener then runs the analytics and the entitlement refresh.
                    // The purchase handed over may be null when the submission carried none.
                    MainActivity.getPlaybackController(paymentSubmit.mainActivity).acknowledgePurchase(paymentSubmit.purchase, new PurchaseConsumeListener(this));
                }
            } else {
                //retry the submission while attempts remain
                if (MainActivity.getLastErrorCode(paymentSubmit.mainActivity) < MainActivity.getDialogButtonCode(paymentSubmit.mainActivity)) {
                    // Example: with getLastErrorCode at 1 and getDialogButtonCode at 3, the
                    // purchase is resubmitted and setViewMode receives 2. setViewMode runs only if
                    // processPurchaseUpdate does not throw.
                    try {
                        //submit the purchase again
                        MainActivity.processPurchaseUpdate(paymentSubmit.mainActivity, paymentSubmit.transactionId, paymentSubmit.purchase);

                        //count the attempt
                        MainActivity.setViewMode(paymentSubmit.mainActivity, MainActivity.getLastErrorCode(paymentSubmit.mainActivity) + 1);
                    } catch (JSONException e) {
                        // A JSONException ends this attempt without changing the counter. The
                        // failure is logged to analytics only when a pending product is set.
                        e.printStackTrace();

                        if (MainActivity.getPendingProduct(paymentSubmit.mainActivity) != null) {
                            AnalyticsLogger.logFailedBuyPremium(MainActivity.getPendingProduct(paymentSubmit.mainActivity).getDuration(), MainActivity.getPendingProduct(paymentSubmit.mainActivity).getProdId(), MainActivity.getPendingProduct(paymentSubmit.mainActivity).getDescription(), String.valueOf(MainActivity.getPendingProduct(paymentSubmit.mainActivity).getAmount()), MainActivity.getPendingPlaylistName(paymentSubmit.mainActivity), MainActivity.getPendingTitle(paymentSubmit.mainActivity), MainActivity.getPendingSongId(paymentSubmit.mainActivity));

                            MainActivity.refreshPurchases(paymentSubmit.mainActivity);

                            //reset pending product
                            MainActivity.setSelectedProduct(paymentSubmit.mainActivity, null);
                        }
                    }
                } else {
                    //reset the attempt counter
                    MainActivity.setViewMode(paymentSubmit.mainActivity, 0);

                    paymentSubmit.mainActivity.hideLoadingDialog();

                    // The error text comes from the parsed body's message first, then its
                    // errorMessage. It stays empty when both are null.
                    ApiErrorResponse error = NetworkClients.parseError(response);

                    String message = "";

                    if (error.getMessage() != null) {
                        message = error.getMessage();
                    } else if (error.getErrorMessage() != null) {
                        message = error.getErrorMessage();
                    }

                    // Example: a purchase is present, the token holds an order id and the message
                    // is "Invalid receipt", so the success branch runs. A message of "transaction
                    // id not found" in any case, or an empty token, leads to the failure branch.
                    if (paymentSubmit.purchase != null && !TextUtils.isEmpty(purchaseToken) && !message.equalsIgnoreCase("Transaction ID Not Found")) {
                        //verification failed but the purchase exists, so it is handled as a successful purchase
                        MainActivity.refreshTrial(paymentSubmit.mainActivity);

                        // Without a pending product, no analytics, purchase refresh or product
                        // request happen. Only refreshTrial above has run.
                        if (MainActivity.getPendingProduct(paymentSubmit.mainActivity) != null) {
                            AnalyticsLogger.logSuccessBuyPremium(MainActivity.getPendingProduct(paymentSubmit.mainActivity).getDuration(), MainActivity.getPendingProduct(paymentSubmit.mainActivity).getProdId(), MainActivity.getPendingProduct(paymentSubmit.mainActivity).getDescription(), String.valueOf(MainActivity.getPendingProduct(paymentSubmit.mainActivity).getAmount()), MainActivity.getPendingPlaylistName(paymentSubmit.mainActivity), MainActivity.getPendingTitle(paymentSubmit.mainActivity), MainActivity.getPendingSongId(paymentSubmit.mainActivity));

                            MainActivity.refreshPurchases(paymentSubmit.mainActivity);

                            // Requests the service product for the pending product before the
                            // selection is cleared on the next step.
                            paymentSubmit.mainActivity.requestServiceProduct(MainActivity.getPendingProduct(paymentSubmit.mainActivity));

                            //reset pending product
                            MainActivity.setSelectedProduct(paymentSubmit.mainActivity, null);
                        }
                    } else {
                        // Logs the failed purchase, refreshes purchases and clears the selection.
                        // All of this is skipped when no pending product is set.
                        if (MainActivity.getPendingProduct(paymentSubmit.mainActivity) != null) {
                            AnalyticsLogger.logFailedBuyPremium(MainActivity.getPendingProduct(paymentSubmit.mainActivity).getDuration(), MainActivity.getPendingProduct(paymentSubmit.mainActivity).getProdId(), MainActivity.getPendingProduct(paymentSubmit.mainActivity).getDescription(), String.valueOf(MainActivity.getPendingProduct(paymentSubmit.mainActivity).getAmount()), MainActivity.getPendingPlaylistName(paymentSubmit.mainActivity), MainActivity.getPendingTitle(paymentSubmit.mainActivity), MainActivity.getPendingSongId(paymentSubmit.mainActivity));

                            MainActivity.refreshPurchases(paymentSubmit.mainActivity);

                            //reset pending product
                            MainActivity.setSelectedProduct(paymentSubmit.mainActivity, null);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable throwable) {
        // Covers transport errors that produced no HTTP response. Like onResponse, it is skipped
        // when the activity context is null.
        if (MainActivity.getActivityContext(paymentSubmit.mainActivity) != null) {

            //retry the submission while attempts remain
            if (MainActivity.getLastErrorCode(paymentSubmit.mainActivity) < MainActivity.getDialogButtonCode(paymentSubmit.mainActivity)) {
                // Same retry as in onResponse, but a JSONException here is only printed, with no
                // analytics.
                try {
                    //submit the purchase again
                    MainActivity.processPurchaseUpdate(paymentSubmit.mainActivity, paymentSubmit.transactionId, paymentSubmit.purchase);

                    //count the attempt
                    MainActivity.setViewMode(paymentSubmit.mainActivity, MainActivity.getLastErrorCode(paymentSubmit.mainActivity) + 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                //reset the attempt counter
                MainActivity.setViewMode(paymentSubmit.mainActivity, 0);

                paymentSubmit.mainActivity.hideLoadingDialog();

                // Builds the error object locally because there is no response body. Both message
                // fields get the same text from ApiHelper.getErrorMessage, and the check below
                // reads it through getMessage.
                ApiErrorResponse error = new ApiErrorResponse();
                error.setErrorMessage(ApiHelper.getErrorMessage(throwable));
                error.setMessage(ApiHelper.getErrorMessage(throwable));

                // Same decision as for an HTTP error: an existing purchase with a non-empty token
                // counts as bought unless the text equals "Transaction ID Not Found", ignoring
                // case.
                if (paymentSubmit.purchase != null && !TextUtils.isEmpty(purchaseToken) && !error.getMessage().equalsIgnoreCase("Transaction ID Not Found")) {
                    //verification failed but the purchase exists, so it is handled as a successful purchase
                    MainActivity.refreshTrial(paymentSubmit.mainActivity);

                    if (MainActivity.getPendingProduct(paymentSubmit.mainActivity) != null) {
                        AnalyticsLogger.logSuccessBuyPremium(MainActivity.getPendingProduct(paymentSubmit.mainActivity).getDuration(), MainActivity.getPendingProduct(paymentSubmit.mainActivity).getProdId(), MainActivity.getPendingProduct(paymentSubmit.mainActivity).getDescription(), String.valueOf(MainActivity.getPendingProduct(paymentSubmit.mainActivity).getAmount()), MainActivity.getPendingPlaylistName(paymentSubmit.mainActivity), MainActivity.getPendingTitle(paymentSubmit.mainActivity), MainActivity.getPendingSongId(paymentSubmit.mainActivity));

                        MainActivity.refreshPurchases(paymentSubmit.mainActivity);

                        paymentSubmit.mainActivity.requestServiceProduct(MainActivity.getPendingProduct(paymentSubmit.mainActivity));

                        //reset pending product
                        MainActivity.setSelectedProduct(paymentSubmit.mainActivity, null);
                    }
                } else {
                    if (MainActivity.getPendingProduct(paymentSubmit.mainActivity) != null) {
                        AnalyticsLogger.logFailedBuyPremium(MainActivity.getPendingProduct(paymentSubmit.mainActivity).getDuration(), MainActivity.getPendingProduct(paymentSubmit.mainActivity).getProdId(), MainActivity.getPendingProduct(paymentSubmit.mainActivity).getDescription(), String.valueOf(MainActivity.getPendingProduct(paymentSubmit.mainActivity).getAmount()), MainActivity.getPendingPlaylistName(paymentSubmit.mainActivity), MainActivity.getPendingTitle(paymentSubmit.mainActivity), MainActivity.getPendingSongId(paymentSubmit.mainActivity));

                        MainActivity.refreshPurchases(paymentSubmit.mainActivity);

                        //reset pending product
                        MainActivity.setSelectedProduct(paymentSubmit.mainActivity, null);
                    }
                }

                // Unlike onResponse, the playlist refresh for a submission without a purchase
                // happens only after the attempts are exhausted, not on each retry.
                if (paymentSubmit.purchase == null) {
                    MainActivity.refreshPlaylistView(paymentSubmit.mainActivity);
                }
            }
        }
    }
}
