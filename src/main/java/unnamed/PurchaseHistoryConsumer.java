/*
 * Adapts a BillingResult callback to a product details listener. Each accepted result is forwarded
 * with a new ProductDetailsResult built from two new empty lists, so the listener gets the status
 * but no products. An argument that is not a BillingResult fails the cast.
 */
package unnamed;

import androidx.core.util.Consumer;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsResult;

import java.util.ArrayList;

public final class PurchaseHistoryConsumer
implements Consumer {
    public final ProductDetailsListener listener;

    public PurchaseHistoryConsumer(ProductDetailsListener productDetailsListener) {
        this.listener = productDetailsListener;
    }

    @Override
    public final void accept(Object object) {
        BillingResult purchaseHistoryResult = (BillingResult)object;
        ProductDetailsResult productDetailsResult = new ProductDetailsResult(QueryProductDetailsResult.create(new ArrayList<>(), new ArrayList<>()));
        this.listener.onProductDetailsResponse(purchaseHistoryResult, productDetailsResult);
    }
}
