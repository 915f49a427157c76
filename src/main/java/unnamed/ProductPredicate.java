/*
 * Filters products by passing a fixed sku and type, along with each product, to
 * Payment3Fragment.isNotInEitherList, and returns its answer.
 */
package unnamed;

import com.obdato.musik.model.GoogleProduct;
import com.obdato.musik.ui.paymentgoogleplay.Payment3Fragment;

import java.util.function.Predicate;

/**
 * Predicate over products that delegates to {@link Payment3Fragment}.
 */
public final class ProductPredicate implements Predicate<GoogleProduct> {
    public final String sku;
    public final String type;

    public ProductPredicate(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    @Override
    public final boolean test(GoogleProduct product) {
        return Payment3Fragment.isNotInEitherList(sku, type, product);
    }
}
