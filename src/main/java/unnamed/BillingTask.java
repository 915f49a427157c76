/*
 * Holds the two constructor arguments and, when call() runs, passes them to the static method x of
 * class b, then returns null; as a Callable it can be handed to an executor.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class BillingTask implements Callable {
    public final com.android.billingclient.api.b currentX;
    public final BillingResultListener currentY;

    public BillingTask(com.android.billingclient.api.b billingClient, BillingResultListener resultListener) {
        this.currentX = billingClient;
        this.currentY = resultListener;
    }

    @Override
    public final Object call() {
        com.android.billingclient.api.b.x(this.currentX, this.currentY);
        return null;
    }
}
