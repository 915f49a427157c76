package unnamed;

import rx.Subscription;

import rx.subscriptions.CompositeSubscription;

/**
 * All subscription state lives in one CompositeSubscription, created per instance and never
 * replaced. Unsubscribing this subscriber also unsubscribes every subscription added through
 * addSubscription.
 */
public abstract class Subscriber<T> implements Subscription {

    /**
     * {@link CompositeSubscription} to add 'this' subscription.
     */
    public final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Adds subscription to 'this' subscription.
     *
     * @param subscription the subscription
     */
    public final void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    /**
     * Indicates whether this {@code Subscriber} has unsubscribed from its list of subscriptions.
     *
     * @return {@code true} if this {@code Subscriber} has unsubscribed from its subscriptions, {@code false} otherwise
     */
    @Override
    public final boolean isUnsubscribed() {
            return subscriptions.isUnsubscribed();
    }

    /**
     * Unsubscribes itself and all inner subscriptions.
     */
    @Override
    public final void unsubscribe() {
        subscriptions.unsubscribe();
    }

    /**
     * Abstract OnNext to receive the next element.
     *
     * @param env generic type element.
     */
    public abstract void onNext(T env);

    /**
     * Abstract OnError to get error packet.
     *
     * @param error received exception
     */
    public abstract void onError(Throwable error);
}
