/*
 * Wraps a Play Billing query result as a list of found products that is never null when the query
 * result itself is null.
 */
package unnamed;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The products that a Play Billing product query found.
 */
public class ProductDetailsResult {
    public final List<ProductDetails> productDetailsList;

    public ProductDetailsResult(QueryProductDetailsResult result) {
        // A null query result gives an empty list, so callers can iterate without a null check.
        productDetailsList = result != null ? result.getProductDetailsList() : new ArrayList<>();
    }

    public List<ProductDetails> getProductDetailsList() {
        return productDetailsList;
    }
}
