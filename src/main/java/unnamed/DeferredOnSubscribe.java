/*
 * Rx OnSubscribe that calls the factory anew for each subscriber, so every subscription gets its
 * own Observable built at subscribe time.
 */
package unnamed;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.functions.Func0;
import rx.observers.Subscribers;

public final class DeferredOnSubscribe<T> implements Observable.OnSubscribe<T> {

    public final Func0<? extends Observable<? extends T>> observableFactory;

    public DeferredOnSubscribe(Func0<? extends Observable<? extends T>> observableFactory) {
        this.observableFactory = observableFactory;
    }

    @Override
    public void call(Subscriber<? super T> subscriber) {
        Observable<? extends T> o;

        try {
            o = observableFactory.call();
        } catch (Throwable ex) {
            // If the factory throws, the error goes to this subscriber's onError, fatal errors are
            // rethrown, and nothing is subscribed.
            Exceptions.throwOrReport(ex, subscriber);
            return;
        }

        // Wrapping shares the caller's subscription list, so unsubscribing the caller also stops
        // the produced Observable.
        o.unsafeSubscribe(Subscribers.wrap(subscriber));
    }
}
