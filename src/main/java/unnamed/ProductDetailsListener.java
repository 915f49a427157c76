package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;

/**
 * The answer of BillingManager's product query. Play Billing calls onProductDetailsResponse with
 * its own result; it hands on as a ProductDetailsResult through the names the listeners give it.
 */
public interface ProductDetailsListener extends ProductDetailsResponseListener {

    @Override
    default void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult result) {
        onProductDetailsResponse(billingResult, new ProductDetailsResult(result));
    }

    default void onProductDetailsResponse(BillingResult billingResult, ProductDetailsResult result) {
        onProductDetailsResult(billingResult, result);
    }

    default void onProductDetailsResult(BillingResult billingResult, ProductDetailsResult result) {
        onProductDetailsLoaded(billingResult, result);
    }

    default void onProductDetailsLoaded(BillingResult billingResult, ProductDetailsResult result) {
    }
}
