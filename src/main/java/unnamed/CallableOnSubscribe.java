package unnamed;

import java.util.concurrent.Callable;

/**
 * Wraps a {@link Callable} as an {@link ox3.a} at which each incoming {@link j26}
 * receives the result or gets the exception if the {@code Callable} throws the exception.
 */
public final class CallableOnSubscribe<T> implements ox3.a<T> {

    public final Callable<? extends T> callable;

    public CallableOnSubscribe(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    public void call(final j26<? super T> subscriber) {
        lr5<T> wrapped = new lr5<T>(subscriber);
        // The producer is set before the callable runs. The callable runs once for each
        // subscribing subscriber.
        subscriber.setProducer(wrapped);
        try {
            wrapped.b(callable.call());
        } catch (Throwable t) {
            // Any Throwable from the callable, Errors included, goes to tc1.f with this
            // subscriber.
            tc1.f(t, subscriber);
        }
    }
}
