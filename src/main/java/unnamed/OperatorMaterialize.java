/*
 * RxJava 1 operator that turns each source signal into a Notification2: items become next
 * notifications and the terminal event becomes one completed or error notification, after which
 * the child is completed. Child requests pass upstream one for one, while a local counter makes
 * the terminal notification wait until the child can accept it, and a busy/missed loop lets only
 * one thread emit it. One shared instance serves every element type.
 */
package unnamed;

import rx.Observable;
import rx.Producer;
import rx.Subscriber;
import rx.internal.operators.BackpressureUtils;
import rx.plugins.RxJavaHooks;

import java.util.concurrent.atomic.AtomicLong;

public final class OperatorMaterialize<T> implements Observable.Operator<Notification2<T>, T> {

    public static final class Holder {

        public static final OperatorMaterialize<Object> INSTANCE = new OperatorMaterialize<>();
    }

    /**
     * Unchecked cast of the single instance, which holds no per-type state; Holder creates it on
     * first use.
     */
    public static <T> OperatorMaterialize<T> empty() {
        return (OperatorMaterialize<T>) Holder.INSTANCE;
    }

    public static class MaterializeSubscriber<T> extends Subscriber<T> {

        public final Subscriber<? super Notification2<T>> child;
        /**
         * Outstanding child demand; Long.MAX_VALUE means unbounded and is never decremented.
         */
        public final AtomicLong requested = new AtomicLong();
        public boolean busy;
        public boolean missed;
        public volatile Notification2<T> terminalNotification;

        public MaterializeSubscriber(Subscriber<? super Notification2<T>> child) {
            this.child = child;
        }

        @Override
        public void onStart() {
            // Marks demand as zero so upstream gets no request until requestMore forwards the
            // child's.
            request(0);
        }

        // Emits the terminal notification once there is demand for it.
        private void drain() {
            synchronized (this) {
                if (this.busy) {
                    this.missed = true;
                    return;
                }
                this.busy = true;
            }
            AtomicLong localRequested = this.requested;
            // Example: onCompleted arrives with zero demand, so the loop exits and keeps the
            // notification; a later request of 1 re-enters drain, which emits it and completes the
            // child. Returning after completion leaves busy true, so later drain calls return at
            // once.
            while (!this.child.isUnsubscribed()) {
                Notification2<T> notification = this.terminalNotification;
                if (notification == null || localRequested.get() <= 0) {
                    synchronized (this) {
                        // missed means another drain call came in while this one ran; loop again
                        // to re-read the state.
                        if (!this.missed) {
                            this.busy = false;
                            return;
                        }
                        this.missed = false;
                    }
                    continue;
                }
                this.terminalNotification = null;
                this.child.onNext(notification);
                if (!this.child.isUnsubscribed()) {
                    this.child.onCompleted();
                    return;
                }
                break;
            }
        }

        /**
         * Subtracts one with a compare-and-set retry, e.g. 3 becomes 2, while Long.MAX_VALUE stays
         * unchanged.
         */
        public final void decrementRequested() {
            AtomicLong localRequested = this.requested;
            long current;
            do {
                current = localRequested.get();
            } while (current != Long.MAX_VALUE && !localRequested.compareAndSet(current, current - 1));
        }

        /**
         * The counter is raised before requesting upstream and draining, so a waiting terminal
         * notification can go out at once.
         */
        public void requestMore(long n) {
            BackpressureUtils.getAndAddRequest(this.requested, n);
            request(n);
            drain();
        }

        @Override
        public void onCompleted() {
            this.terminalNotification = Notification2.completed();
            drain();
        }

        @Override
        public void onError(Throwable e) {
            this.terminalNotification = Notification2.error(e);
            RxJavaHooks.onError(e);
            drain();
        }

        @Override
        public void onNext(T t) {
            this.child.onNext(Notification2.next(t));
            decrementRequested();
        }
    }

    @Override
    public Subscriber<? super T> call(Subscriber<? super Notification2<T>> child) {
        final MaterializeSubscriber materializeSubscriber = new MaterializeSubscriber(child);
        child.add(materializeSubscriber);
        child.setProducer(new Producer() {
            @Override
            public void request(long n) {
                if (n > 0) {
                    materializeSubscriber.requestMore(n);
                }
            }
        });
        return materializeSubscriber;
    }
}
