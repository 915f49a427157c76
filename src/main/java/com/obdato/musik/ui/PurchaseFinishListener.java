/*
 * Reacts to a completed purchase by calling MainActivity.refreshLyrics on the activity reached
 * through the payment callback chain.
 */
package com.obdato.musik.ui;

import com.android.billingclient.api.Purchase;

import unnamed.BillingManager;

public class PurchaseFinishListener implements BillingManager.PurchaseListener {
    public final GooglePaymentResponseCallback paymentCallback;

    public PurchaseFinishListener(GooglePaymentResponseCallback paymentCallback) {
        this.paymentCallback = paymentCallback;
    }

    @Override
    public void onPurchased(Purchase purchase) {
        MainActivity.refreshLyrics(this.paymentCallback.googlePaymentCallback.mainActivity);
    }
}
