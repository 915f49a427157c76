/*
 * Runs one call that hands the stored listener onward through an object obtained from the holder's
 * client; anything thrown by that call is caught and logged under the BillingClient tag, so it
 * never escapes run().
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzc;

public final class BillingSetupNotifier implements Runnable {
    public final BillingConnection holder;
    public final com.android.billingclient.api.d listener;

    public BillingSetupNotifier(final BillingConnection holder, final com.android.billingclient.api.d listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public final void run() {
        final BillingConnection holder = this.holder;
        final com.android.billingclient.api.d listener = this.listener;
        try {
            com.android.billingclient.api.b.n1(holder.client).a(listener);
        } catch (Throwable e) {
            zzc.zzo("BillingClient", "Exception calling onBillingSetupFinished.", e);
        }
    }
}
