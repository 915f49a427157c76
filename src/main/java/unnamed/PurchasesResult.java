package unnamed;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Pairs a billing result with an optional list.
 */
public final class PurchasesResult {
    public final com.android.billingclient.api.d billingResult;
    @Nullable
    public final List purchases;
    
    public PurchasesResult(com.android.billingclient.api.d billingResult, @Nullable List purchases) {
        
        this.purchases = purchases;
        this.billingResult = billingResult;
    }

    public final com.android.billingclient.api.d getBillingResult() {
        return this.billingResult;
    }

    @Nullable
    public final List getPurchases() {
        return this.purchases;
    }
}
