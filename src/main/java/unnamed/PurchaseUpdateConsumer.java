/*
 * Bridges a Consumer callback to a PurchasesUpdatedListener: each accepted value is taken as the
 * BillingResult and passed on together with whatever the result holder returns at that moment.
 */
package unnamed;

import androidx.core.util.Consumer;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;

public final class PurchaseUpdateConsumer implements Consumer {
    public final PurchasesUpdatedListener handler;
    public final PurchaseResultHolder resultHolder;

    public PurchaseUpdateConsumer(PurchasesUpdatedListener purchaseUpdateHandler, PurchaseResultHolder resultHolder) {
        this.handler = purchaseUpdateHandler;
        this.resultHolder = resultHolder;
    }

    @Override
    public final void accept(Object object) {
        // The holder is read on every call, not at construction; an argument that is not a
        // BillingResult throws ClassCastException.
        this.handler.onPurchasesUpdated((BillingResult) object, this.resultHolder.getResult());
    }
}
