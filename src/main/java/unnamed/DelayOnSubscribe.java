/*
 * Rx OnSubscribe that subscribes to the source at once but drops every item until a delay has
 * passed on the given scheduler. Each subscription gets its own worker, which after delay in unit
 * runs DelayedSubscriber.call and sets enabled. onNext forwards an item only when enabled is set,
 * whereas completion and errors are forwarded whenever they arrive. Either terminal event then
 * unsubscribes, and that also cancels the worker.
 */
package unnamed;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.functions.Action0;

import java.util.concurrent.TimeUnit;

public final class DelayOnSubscribe<T> implements Observable.OnSubscribe<T> {

    public final Scheduler scheduler;

    public final Observable<T> source;

    public final TimeUnit unit;

    public final long delay;

    public DelayOnSubscribe(Observable<T> source, long delay, TimeUnit unit, Scheduler scheduler) {
        this.source = source;
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public void call(Subscriber<? super T> t) {
        Scheduler.Worker worker = scheduler.createWorker();

        DelayedSubscriber<T> ds = new DelayedSubscriber<>(t);
        // Adding the worker to ds and ds to t means that unsubscribing downstream cancels the
        // pending timer as well.
        ds.add(worker);
        t.add(ds);

        // The timer is scheduled before the source is subscribed, so the delay counts from
        // subscribe time rather than from the first item.
        worker.schedule(ds, delay, unit);

        source.unsafeSubscribe(ds);
    }

    public static final class DelayedSubscriber<T> extends Subscriber<T> implements Action0 {

        public final Subscriber<? super T> downstream;

        // Set by the scheduled action; items arriving before that are dropped.
        public volatile boolean enabled;

        public DelayedSubscriber(Subscriber<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void call() {
            enabled = true;
        }

        @Override
        public void onCompleted() {
            try {
                downstream.onCompleted();
            } finally {
                // finally releases the worker and the source subscription even if downstream
                // throws.
                unsubscribe();
            }
        }

        @Override
        public void onError(Throwable e) {
            try {
                downstream.onError(e);
            } finally {
                unsubscribe();
            }
        }

        @Override
        public void onNext(T t) {
            if (enabled) {
                downstream.onNext(t);
            }
        }

    }
}
