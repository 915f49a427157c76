/*
 * Single-method callback that receives a non-null BillingResult, so a lambda can implement it.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;

@FunctionalInterface
public interface BillingResultCallback {
    void onBillingResult(@NonNull BillingResult billingResult);
}
