/*
 * Handles the server's answer to submitGoogleSubsPayment. Success removes the stored offline
 * record, clears the pending token and retry count, and hands the purchase to
 * BillingManager.processPurchase with a PurchaseVerifyCallback. A failed reply or network failure
 * resubmits the same token and purchase while retries remain. After that the outcome is classed as
 * failed (null purchase, empty order id, or "Transaction ID Not Found") or as still pending, which
 * shows the pending dialog and reports success. A submission without a purchase ends the billing
 * connection once its outcome is known.
 */
package com.obdato.musik.ui.paymentgoogleplay;

import android.text.TextUtils;

import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.database.PaymentPurchaseOffline;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AnalyticsLogger;
import unnamed.ApiErrorResponse;
import unnamed.AppsFlyerTracker;
import unnamed.DateUtils2;
import unnamed.FacebookEventLogger;
import unnamed.NetworkClients;
import unnamed.SmartechTracker;

/**
 * Callback untuk request Submit Pembayaran Google Play.
 */
class PurchaseSubmitCallback implements Callback<String> {

    /**
     * Supplies the owner fragment, the purchase (null for a pending-token-only submission) and the
     * payload token used for resubmits and the offline record.
     */
    final PurchaseSubmitRequest request;

    /**
     * Holds the order id passed in by PurchaseSubmitRequest, empty when there was no purchase. An
     * empty value always leads to the failed branch after the last retry.
     */
    private final String token;

    public PurchaseSubmitCallback(final PurchaseSubmitRequest request, final String token) {
        this.request = request;
        this.token = token;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // A detached fragment stops everything: no retry, no dialog, no report.
        if (request.owner.getContext() == null) {
            return;
        }

        // Done before looking at the result. On success the billing helper is then null, so
        // processPurchase is skipped for a pending-token-only submission.
        if (request.purchase == null) {
            request.owner.resetBillingHelper();
        }

        // The offline record is keyed by the payload token, matching the upsert made when the
        // request was sent.
        if (response.isSuccessful()) {
            // hapus dari database
            PaymentPurchaseOffline.removeByTrxId(request.token);
            request.owner.setPendingToken("");
            request.owner.hideProgressDialog();
            request.owner.setRetryCount(0);
            // proses pembayaran dengan id yang sudah diverikasi
            if(request.owner.getBillingHelper() != null)
                request.owner.getBillingHelper().processPurchase(request.purchase, new PurchaseVerifyCallback(this));
        } else {
            // kalau seandainya gagal maka dilakukan resubmit maksimum 3 kali.
            if (request.owner.getRetryCount() < request.owner.getMaxRetries()) {
                // Worked example with maxRetries 3: failures seen at counts 0, 1 and 2 resubmit
                // and move the count to 1, 2 and 3. The next failure sees 3, which is not below 3,
                // and takes the final branch.
                try {
                    request.owner.submitPurchaseRequest(request.token, request.purchase);
                    // The count rises only when the resubmit call returned without throwing.
                    request.owner.setRetryCount(request.owner.getRetryCount()+1);
                } catch (JSONException e) {
                    // A throw ends retrying for this submission: the failure is reported once and
                    // the selection cleared, while the progress dialog is left as it is.
                    e.printStackTrace();
                    if (request.owner.getSelectedProduct() !=null ){
                        AnalyticsLogger.logFailedBuyFreeTrial(request.owner.getSelectedProduct().getProdId(), request.owner.getSelectedProduct().getDescription(), String.valueOf(request.owner.getSelectedProduct().getAmount()));
                        FacebookEventLogger.logFailedBuyFreeTrial(request.owner.getHostActivity(), request.owner.getSelectedProduct().getProdId());
                        AppsFlyerTracker.logFailedBuyFreeTrial(request.owner.getContext(),request.owner.getSelectedProduct().getProdId(),request.owner.getSelectedProduct().getDescription(), request.owner.getSelectedProduct().getDuration(),request.owner.getSelectedProduct().getAmount() );
                        SmartechTracker.trackFailedBuyFreeTrial(request.owner.getContext(), DateUtils2.formatNow("yyyy-MM-dd HH:mm:ss"),request.owner.getSelectedProduct(), request.owner.isTrialAvailable(),  "yes");

                        request.owner.setSelectedProduct(null);
                    }
                }
            } else {
                // tanpa retry

                request.owner.setRetryCount(0);
                request.owner.hideProgressDialog();
                // hentikan progress bar.

                ApiErrorResponse error = NetworkClients.parseError(response);
                // message wins over errorMessage. Both null leave an empty string, so the
                // "Transaction ID Not Found" comparison never sees null.
                String errorMessage = "";
                if (error.getMessage() != null) {
                    errorMessage = error.getMessage();
                } else if (error.getErrorMessage() != null) {
                    errorMessage = error.getErrorMessage();
                }

                // Any of these three means the payment cannot be confirmed, so it is reported as
                // failed. Otherwise the purchase is treated as still in process on the server.
                if (request.purchase == null || TextUtils.isEmpty(token) || errorMessage.equalsIgnoreCase("Transaction ID Not Found")) {
                    if (request.owner.getSelectedProduct() !=null ){
                        AnalyticsLogger.logFailedBuyFreeTrial(request.owner.getSelectedProduct().getProdId(), request.owner.getSelectedProduct().getDescription(), String.valueOf(request.owner.getSelectedProduct().getAmount()));
                        FacebookEventLogger.logFailedBuyFreeTrial(request.owner.getHostActivity(), request.owner.getSelectedProduct().getProdId());
                        AppsFlyerTracker.logFailedBuyFreeTrial(request.owner.getContext(),request.owner.getSelectedProduct().getProdId(),request.owner.getSelectedProduct().getDescription(), request.owner.getSelectedProduct().getDuration(),request.owner.getSelectedProduct().getAmount() );
                        SmartechTracker.trackFailedBuyFreeTrial(request.owner.getContext(), DateUtils2.formatNow("yyyy-MM-dd HH:mm:ss"),request.owner.getSelectedProduct(), request.owner.isTrialAvailable(),  "yes");

                        request.owner.setSelectedProduct(null);
                    }
                } else {
                    // transaksi masih diproses: tampilkan dialog pending.
                    request.owner.showPendingDialog();
                    // The in-process case is reported to the trackers as a success. The selected
                    // product goes to loadServiceProduct before it is cleared, so the dated report
                    // still gets it.
                    if (request.owner.getSelectedProduct() !=null ){
                        AnalyticsLogger.logSuccessBuyFreeTrial(request.owner.getSelectedProduct().getProdId(), request.owner.getSelectedProduct().getDescription(), String.valueOf(request.owner.getSelectedProduct().getAmount()));
                        FacebookEventLogger.logSuccessBuyFreeTrial(request.owner.getHostActivity(), request.owner.getSelectedProduct().getProdId());
                        SmartechTracker.trackSuccessBuyFreeTrial(request.owner.getContext(), DateUtils2.formatNow("yyyy-MM-dd HH:mm:ss"),request.owner.getSelectedProduct(), request.owner.isTrialAvailable(),  "yes");
                        request.owner.loadServiceProduct(request.owner.getSelectedProduct());
                        request.owner.setSelectedProduct(null);
                    }
                }

            }
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // As in onResponse, a detached fragment gets no retry and no message.
        if (request.owner.getContext() == null) {
            return;
        }
        // kalau seandainya gagal maka dilakukan resubmit maksimum 3 kali.
        if (request.owner.getRetryCount() < request.owner.getMaxRetries()) {
            try {
                request.owner.submitPurchaseRequest(request.token, request.purchase);
                request.owner.setRetryCount(request.owner.getRetryCount()+1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Returning here also skips the billing reset at the end, so a submission without a
            // purchase keeps the connection open until its final outcome.
            return;
        } else {
            request.owner.setRetryCount(0);
            // hentikan progress bar.
            request.owner.hideProgressDialog();

            ApiErrorResponse errorResponse = new ApiErrorResponse();
            errorResponse.setErrorMessage(ApiHelper.getErrorMessage(t));
            errorResponse.setMessage(ApiHelper.getErrorMessage(t));
            // The message comes from the throwable, so "Transaction ID Not Found" can match only
            // if that text is in the network error.
            if (request.purchase == null || TextUtils.isEmpty(token) || errorResponse.getMessage().equalsIgnoreCase("Transaction ID Not Found")) {
                if (request.owner.getSelectedProduct() !=null ){
                    AnalyticsLogger.logFailedBuyFreeTrial(request.owner.getSelectedProduct().getProdId(), request.owner.getSelectedProduct().getDescription(), String.valueOf(request.owner.getSelectedProduct().getAmount()));
                    FacebookEventLogger.logFailedBuyFreeTrial(request.owner.getHostActivity(), request.owner.getSelectedProduct().getProdId());
                    AppsFlyerTracker.logFailedBuyFreeTrial(request.owner.getContext(),request.owner.getSelectedProduct().getProdId(),request.owner.getSelectedProduct().getDescription(), request.owner.getSelectedProduct().getDuration(),request.owner.getSelectedProduct().getAmount() );
                    SmartechTracker.trackFailedBuyFreeTrial(request.owner.getContext(), DateUtils2.formatNow("yyyy-MM-dd HH:mm:ss"),request.owner.getSelectedProduct(), request.owner.isTrialAvailable(),  "yes");
                    request.owner.setSelectedProduct(null);

                }

            } else {
                // transaksi masih diproses: tampilkan dialog pending.
                request.owner.showPendingDialog();
                if (request.owner.getSelectedProduct() !=null ){
                    AnalyticsLogger.logSuccessBuyFreeTrial(request.owner.getSelectedProduct().getProdId(), request.owner.getSelectedProduct().getDescription(), String.valueOf(request.owner.getSelectedProduct().getAmount()));
                    FacebookEventLogger.logSuccessBuyFreeTrial(request.owner.getHostActivity(), request.owner.getSelectedProduct().getProdId());
                    SmartechTracker.trackSuccessBuyFreeTrial(request.owner.getContext(), DateUtils2.formatNow("yyyy-MM-dd HH:mm:ss"),request.owner.getSelectedProduct(), request.owner.isTrialAvailable(),  "yes");
                    request.owner.loadServiceProduct(request.owner.getSelectedProduct());
                    request.owner.setSelectedProduct(null);
                }

            }

        }

        // Reached only after the final outcome, never on a retry.
        if (request.purchase == null) {
            request.owner.resetBillingHelper();
        }
    }
}
