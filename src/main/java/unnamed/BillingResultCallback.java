package unnamed;

import androidx.annotation.NonNull;

@FunctionalMarker
public interface BillingResultCallback {
    /**
     * Called with a non-null billing result. Nothing is returned.
     */
    void onBillingResult(@NonNull com.android.billingclient.api.d billingResult);
}
