package unnamed;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Holds the purchases that came with the latest purchase update, handed on with its billing result.
 */
public interface PurchaseResultHolder {

    List<Purchase> getResult();
}
