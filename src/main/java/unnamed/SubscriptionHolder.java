/*
 * Keeps one RxJava subscription at a time in a SerialSubscription. add rejects null and replaces
 * the held one, which SerialSubscription unsubscribes. Unsubscribing the holder ends the current
 * subscription and any added later.
 */
package unnamed;

import rx.Subscription;
import rx.subscriptions.SerialSubscription;

public final class SubscriptionHolder implements Subscription {
    public final SerialSubscription subscriptions = new SerialSubscription();

    public Subscription getSubscription() {
        return subscriptions.get();
    }

    public void add(final Subscription s) {
        if (s == null) throw new IllegalArgumentException("Subscription can not be null");
        subscriptions.set(s);
    }

    @Override
    public boolean isUnsubscribed() {
        return subscriptions.isUnsubscribed();
    }

    @Override
    public void unsubscribe() {
        subscriptions.unsubscribe();
    }
}
