/*
 * Reacts to an acknowledged purchase by reaching MainActivity through the save and verify callback
 * chain, showing the payment-success dialog with the current song title, then clearing the pending
 * action.
 */
package com.obdato.musik.ui;

import com.android.billingclient.api.Purchase;

import unnamed.AppDialogs;
import unnamed.BillingManager;

public class PurchaseAckListener implements BillingManager.PurchaseListener {
    public final PurchaseSaveCallback saveCallback;

    public PurchaseAckListener(PurchaseSaveCallback saveCallback) {
        this.saveCallback = saveCallback;
    }

    @Override
    public void onPurchased(Purchase purchase) {
        MainActivity activity = this.saveCallback.verifyCallback.activity;
        AppDialogs.showAlacartePaymentSuccess(MainActivity.getActivityContext(activity), activity.getSupportFragmentManager(), MainActivity.getCurrentSongTitle(activity), null);
        MainActivity.setPendingAction2(activity, null);
    }
}
