package unnamed;

import androidx.core.util.Consumer;

import java.util.ArrayList;

public final class PurchaseHistoryConsumer
implements Consumer {
    public final ProductDetailsListener listener;

    public PurchaseHistoryConsumer(ProductDetailsListener productDetailsListener) {
        this.listener = productDetailsListener;
    }

    @Override
    public final void accept(Object object) {
        com.android.billingclient.api.d purchaseHistoryResult = (com.android.billingclient.api.d)object;
        ProductDetailsResult productDetailsResult = new ProductDetailsResult(new ArrayList<>(), new ArrayList<>());
        this.listener.onProductDetailsResponse(purchaseHistoryResult, productDetailsResult);
    }
}
