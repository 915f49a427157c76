package unnamed;

import androidx.core.util.Consumer;

public final class PurchaseUpdateConsumer implements Consumer {
    public final PurchaseUpdateHandler handler;
    public final PurchaseResultHolder resultHolder;

    public PurchaseUpdateConsumer(PurchaseUpdateHandler purchaseUpdateHandler, PurchaseResultHolder resultHolder) {
        this.handler = purchaseUpdateHandler;
        this.resultHolder = resultHolder;
    }

    @Override
    public final void accept(Object object) {
        this.handler.handlePurchaseUpdate((com.android.billingclient.api.d) object, this.resultHolder.getResult());
    }
}
