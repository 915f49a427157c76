package unnamed;

import rx.Subscription;
import rx.exceptions.Exceptions;

/**
 * A source of one value or an error, delivered to a {@link Subscriber} (onNext or onError): what
 * its OnSubscribe does for each subscriber that subscribes.
 */
public class Observable<T> {
    public final OnSubscribe<T> onSubscribe;

    protected Observable(OnSubscribe<T> onSubscribe) {
        this.onSubscribe = onSubscribe;
    }

    public static <T> Observable<T> create(OnSubscribe<T> onSubscribe) {
        return new Observable<>(onSubscribe);
    }

    /**
     * Runs the OnSubscribe for this subscriber; an error that it throws goes to the subscriber's
     * onError. The subscriber is the handle to unsubscribe with.
     */
    public final Subscription subscribe(Subscriber<? super T> subscriber) {
        try {
            onSubscribe.call(subscriber);
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            subscriber.onError(e);
        }
        return subscriber;
    }

    public interface OnSubscribe<T> {
        void call(Subscriber<? super T> subscriber);
    }
}
