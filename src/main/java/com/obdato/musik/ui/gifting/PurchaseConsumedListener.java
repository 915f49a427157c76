/*
 * Runs after the billing manager consumes a purchase the server has already accepted. It shows the
 * token-purchase success dialog and reloads the balance on the fragment reached through the
 * response callback.
 */
package com.obdato.musik.ui.gifting;

import com.android.billingclient.api.Purchase;

import unnamed.BillingManager;

public class PurchaseConsumedListener implements BillingManager.PurchaseListener {
    public final PurchaseSubmitResponseCallback responseCallback;

    public PurchaseConsumedListener(PurchaseSubmitResponseCallback responseCallback) {
        this.responseCallback = responseCallback;
    }

    @Override
    public void onPurchased(Purchase purchase) {
        ShopFragment.showTokenPurchaseSuccessFor(responseCallback.submitCallback.fragment);
        ShopFragment.loadTokenBalanceFor(responseCallback.submitCallback.fragment);
    }
}
