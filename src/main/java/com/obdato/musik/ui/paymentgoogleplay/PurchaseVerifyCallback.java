/*
 * Runs when BillingManager has finished processing a purchase the server accepted. While a product
 * is still selected it reports the success to the trackers, loads the service product for the
 * dated report, and clears the selection. It always ends by showing the success page, which also
 * ends the billing connection.
 */
package com.obdato.musik.ui.paymentgoogleplay;

import com.android.billingclient.api.Purchase;

import unnamed.AnalyticsLogger;
import unnamed.BillingManager;
import unnamed.DateUtils2;
import unnamed.FacebookEventLogger;
import unnamed.SmartechTracker;

/**
 * Callback untuk proses verifikasi pembayaran.
 */
class PurchaseVerifyCallback implements BillingManager.PurchaseListener {

    /**
     * Path to the owner fragment through the submit callback and its request.
     */
    private final PurchaseSubmitCallback submitCallback;

    public PurchaseVerifyCallback(final PurchaseSubmitCallback submitCallback) {
        this.submitCallback = submitCallback;
    }
    @Override
    public void onPurchaseProcessed(Purchase purchase) {

        // notif dilayar dan perbaharui model service
        if (submitCallback.request.owner.getSelectedProduct() !=null ){
            AnalyticsLogger.logSuccessBuyFreeTrial(submitCallback.request.owner.getSelectedProduct().getProdId(), submitCallback.request.owner.getSelectedProduct().getDescription(), String.valueOf(submitCallback.request.owner.getSelectedProduct().getAmount()));
            FacebookEventLogger.logSuccessBuyFreeTrial(submitCallback.request.owner.getHostActivity(), submitCallback.request.owner.getSelectedProduct().getProdId());
            SmartechTracker.trackSuccessBuyFreeTrial(submitCallback.request.owner.getContext(), DateUtils2.formatNow("yyyy-MM-dd HH:mm:ss"),submitCallback.request.owner.getSelectedProduct(), submitCallback.request.owner.isTrialAvailable(),  "yes");
            submitCallback.request.owner.loadServiceProduct(submitCallback.request.owner.getSelectedProduct());
            submitCallback.request.owner.setSelectedProduct(null);
        }
        // Runs even when the selection was already cleared, so the success page appears whether or
        // not a report was made.
        submitCallback.request.owner.showSuccessPage();
    }
}
