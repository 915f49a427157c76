/*
 * Makes a Single fail with a CancellationException when another Observable emits or completes
 * first. The other stream is subscribed before the source starts, so one that signals during
 * subscription cancels before the source runs; a shared done flag lets only the first terminal
 * signal through.
 */
package unnamed;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.plugins.RxJavaHooks;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SingleTakeUntil<T, U> implements Single.OnSubscribe<T> {
    public final Single.OnSubscribe<T> source;
    public final Observable<? extends U> other;

    public SingleTakeUntil(Single.OnSubscribe<T> source, Observable<? extends U> other) {
        this.source = source;
        this.other = other;
    }

    @Override
    public void call(SingleSubscriber<? super T> child) {
        SingleTakeUntil.TakeUntilSubscriber<T, U> parent = new SingleTakeUntil.TakeUntilSubscriber(child);
        // Unsubscribing the child reaches the parent and, through its added OtherSubscriber, the
        // other stream.
        child.add(parent);
        // unsafeSubscribe skips the SafeSubscriber wrapping that subscribe adds.
        this.other.unsafeSubscribe(parent.otherSubscriber);
        this.source.call(parent);
    }

    public static final class TakeUntilSubscriber<T, U> extends SingleSubscriber<T> {
        public final SingleSubscriber<? super T> downstream;
        public final Subscriber<U> otherSubscriber;
        public final AtomicBoolean done;

        public TakeUntilSubscriber(SingleSubscriber<? super T> downstream) {
            this.downstream = downstream;
            this.done = new AtomicBoolean();
            this.otherSubscriber = new SingleTakeUntil.TakeUntilSubscriber.OtherSubscriber();
            this.add(this.otherSubscriber);
        }

        @Override
        public void onSuccess(T value) {
            // Unsubscribing before notifying detaches the other stream; a success after
            // cancellation or an error is dropped.
            if (this.done.compareAndSet(false, true)) {
                this.unsubscribe();
                this.downstream.onSuccess(value);
            }

        }

        @Override
        public void onError(Throwable e) {
            if (this.done.compareAndSet(false, true)) {
                this.unsubscribe();
                this.downstream.onError(e);
            } else {
                // A late error cannot reach the child any more, so it goes to the global hook.
                RxJavaHooks.onError(e);
            }

        }

        public final class OtherSubscriber extends Subscriber<U> {
            @Override
            public void onNext(U t) {
                // The first item already counts as the stop signal.
                this.onCompleted();
            }

            @Override
            public void onCompleted() {
                this.onError(new CancellationException("Single::takeUntil(Observable) - " +
                        "Stream was canceled before emitting a terminal event."));
            }

            @Override
            public void onError(Throwable e) {
                TakeUntilSubscriber.this.onError(e);
            }
        }
    }
}
