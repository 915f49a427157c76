/*
 * Rx operator that wraps each value in a Timestamped holding the given scheduler's now() at the
 * moment the value passes. Completion and errors go through unchanged.
 */
package unnamed;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.schedulers.Timestamped;

public final class TimestampOperator<T> implements Observable.Operator<Timestamped<T>, T> {

    public final Scheduler clock;

    public TimestampOperator(Scheduler clock) {
        this.clock = clock;
    }

    @Override
    public Subscriber<? super T> call(final Subscriber<? super Timestamped<T>> subscriber) {
        // Passing subscriber to the constructor shares its subscription list, so unsubscribing
        // downstream also unsubscribes this subscriber.
        return new Subscriber<T>(subscriber) {
            @Override
            public void onCompleted() {
                subscriber.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                subscriber.onError(e);
            }

            @Override
            public void onNext(T t) {
                subscriber.onNext(new Timestamped<T>(clock.now(), t));
            }

        };
    }

}
