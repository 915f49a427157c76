package unnamed;

public final class SubscriptionHolder implements Subscription {
    public final SubscriptionList subscriptions = new SubscriptionList();

    public Subscription getSubscription() {
        return subscriptions.current();
    }

    public void add(final Subscription s) {
        if (s == null) throw new IllegalArgumentException("Subscription can not be null");
        // Replaces the current subscription instead of adding alongside it; null throws
        // IllegalArgumentException.
        subscriptions.replace(s);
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
