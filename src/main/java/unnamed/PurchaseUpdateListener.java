package unnamed;

import com.android.billingclient.api.PurchasesUpdatedListener;

/**
 * What a payment screen hands BillingManager.init: Play Billing's own purchases listener, which
 * BillingManager sets on its BillingClient.
 */
public interface PurchaseUpdateListener extends PurchasesUpdatedListener {
}
