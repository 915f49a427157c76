package unnamed;

/**
 * A handle on work that a subscriber receives and can cancel (unsubscribe, isUnsubscribed): RxJava's
 * own Subscription, so the copies' subscriptions also fit the library's subscribers.
 */
public interface Subscription extends rx.Subscription {
}
