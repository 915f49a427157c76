package unnamed;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.internal.producers.SingleDelayedProducer;

import java.util.concurrent.Callable;

/**
 * Wraps a {@link Callable} as an {@link Observable.OnSubscribe} at which each incoming {@link Subscriber}
 * receives the result or gets the exception if the {@code Callable} throws the exception.
 */
public final class CallableOnSubscribe<T> implements Observable.OnSubscribe<T> {

    public final Callable<? extends T> callable;

    public CallableOnSubscribe(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    public void call(final Subscriber<? super T> subscriber) {
        SingleDelayedProducer<T> wrapped = new SingleDelayedProducer<T>(subscriber);
        // The producer is set before the callable runs. The callable runs once for each
        // subscribing subscriber.
        subscriber.setProducer(wrapped);
        try {
            wrapped.setValue(callable.call());
        } catch (Throwable t) {
            // Any Throwable from the callable, Errors included, goes to tc1.f with this
            // subscriber.
            Exceptions.throwOrReport(t, subscriber);
        }
    }
}
