/*
 * Immutable pairing of a BillingResult with a purchase list that may be null.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingResult;

import java.util.List;

/**
 * Pairs a billing result with an optional list.
 */
public final class PurchasesResult {
    public final BillingResult billingResult;
    @Nullable
    public final List purchases;
    
    /**
     * The list is kept as passed, not copied, so later changes by the caller show through
     * getPurchases.
     */
    public PurchasesResult(BillingResult billingResult, @Nullable List purchases) {
        
        this.purchases = purchases;
        this.billingResult = billingResult;
    }

    public final BillingResult getBillingResult() {
        return this.billingResult;
    }

    @Nullable
    public final List getPurchases() {
        return this.purchases;
    }
}
