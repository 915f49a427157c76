/*
 * Rx operator that passes on only the newest upstream value. Values that arrive while the child
 * has no outstanding request overwrite each other, and the last one is delivered once demand
 * exists. call wires a LatestProducer, which the child requests from, to a ParentSubscriber that
 * feeds it upstream events. On the child's first request, the producer asks upstream for unbounded
 * data through its child field. The producer's long value is the outstanding demand: NOT_REQUESTED
 * before any request, Long.MIN_VALUE once unsubscribed. All delivery goes through drain.
 */
package unnamed;

import rx.Observable;
import rx.Observer;
import rx.Producer;
import rx.Subscriber;
import rx.Subscription;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class OperatorLatest<T> implements Observable.Operator<T, T> {
    @SuppressWarnings("unchecked")
    public static <T> OperatorLatest<T> instance() {
        // One shared instance serves every T: the operator has no fields, and per-subscription
        // state lives in what call creates.
        return (OperatorLatest<T>) Holder.INSTANCE;
    }

    public static final class Holder {
        public static final OperatorLatest<Object> INSTANCE = new OperatorLatest<Object>();
    }

    @Override
    public Subscriber<? super T> call(Subscriber<? super T> child) {
        LatestProducer<T> producer = new LatestProducer<T>(child);
        ParentSubscriber<T> parent = new ParentSubscriber<T>(producer);
        // Set after construction because each of the pair needs the other.
        producer.child = parent;
        // Adding both to the child means unsubscribing the child also unsubscribes the parent and
        // calls producer.unsubscribe.
        child.add(parent);
        child.add(producer);
        child.setProducer(producer);

        return parent;
    }

    public static final class ParentSubscriber<T> extends Subscriber<T> {

        public final LatestProducer<T> producer;

        public ParentSubscriber(LatestProducer<T> producer) {
            this.producer = producer;
        }

        public void requestUpstream(long n) {
            request(n);
        }

        @Override
        public void onCompleted() {
            producer.onCompleted();
        }

        @Override
        public void onError(Throwable e) {
            producer.onError(e);
        }

        @Override
        public void onNext(T t) {
            producer.onNext(t);
        }

        @Override
        public void onStart() {
            // nothing is requested upstream until the child requests
            request(0);
        }

    }

    public static final class LatestProducer<T> extends AtomicLong implements Producer, Subscription, Observer<T> {

        /**
         * Negative and distinct from Long.MIN_VALUE, so drain's r > 0 test fails and produced
         * leaves it alone until the first request replaces it.
         */
        public static final long NOT_REQUESTED = -4611686018427387904L;
        public final Subscriber<? super T> actual;

        public ParentSubscriber<? super T> child;
        public Throwable error;
        public volatile boolean done; // 주의!: volatile keyword 필수 (memory visibility 보장)
        public final AtomicReference<Object> current;

        public static final Object EMPTY = new Object();

        /**
         * Read and written only inside synchronized (this); together with missed they let one
         * thread at a time run the drain loop.
         */
        public boolean emitting;
        public boolean missed;

        private static final long serialVersionUID = -1364393685005146274L;


        public LatestProducer(Subscriber<? super T> actual) {
            this.actual = actual;
            this.current = new AtomicReference<Object>(EMPTY);
            lazySet(NOT_REQUESTED);
        }

        @Override
        public boolean isUnsubscribed() {
            return get() == Long.MIN_VALUE;
        }

        @Override
        public void onCompleted() {
            done = true;
            drain();
        }

        @Override
        public void onError(Throwable e) {
            // error is written before the volatile done, so a drain that sees done also sees
            // error.
            error = e;
            done = true;
            drain();
        }

        @Override
        public void onNext(T value) {
            // Overwrites any value not yet delivered: 1, 2 and 3 arriving with zero demand leave
            // only 3 to emit at the next request.
            current.lazySet(value);
            drain();
        }

        @Override
        public void request(long n) {
            if (n < 0)
                return;

            while (true) { // 주의!: this while loop는 무한아님. 무조건 break하게 되어있음.
                long r = get();
                if (r == Long.MIN_VALUE) { // unsubscribed
                    break;
                }

                long u;
                if (r == NOT_REQUESTED) {
                    u = n;
                } else {
                    // Demand adds up. If the sum wraps past Long.MAX_VALUE, as with MAX_VALUE - 1
                    // plus 5, it is clamped there.
                    u = r + n;
                    if (u < 0) {
                        u = Long.MAX_VALUE;
                    }
                }

                if (compareAndSet(r, u)) { // CAS | 성공시 out
                    if (r == NOT_REQUESTED) { // 만약 처음으로 요청된 값이라면 다시 요청을 한다!
                        child.requestUpstream(Long.MAX_VALUE);
                    }
                    drain();
                    break;
                }
            }
        }

        @Override
        public void unsubscribe() {
            long r = get();
            if (r >= 0) {
                // Long.MIN_VALUE is the value request and drain check in order to stop.
                getAndSet(Long.MIN_VALUE);
            }
        }

        public void drain() {
            synchronized (this) {
                // Another thread is draining, so flag the work and let that thread loop once more
                // instead of running concurrently.
                if (this.emitting) {
                    missed = true;
                    return;
                }
                emitting = true;
                missed = false;
            }

            // stays true only when an exception leaves the loop, so emitting is released in finally
            boolean mightNeedParentWork = true;
            try {
                while (true) {
                    long r = get();
                    if (r == Long.MIN_VALUE) { // unsubscribed
                        mightNeedParentWork = false;
                        break;
                    }

                    Object v = current.get();
                    if (r > 0 && v != EMPTY) {
                        actual.onNext((T) v);
                        // compareAndSet keeps a newer value that onNext stored after the get, so
                        // it is sent on the next pass instead of being cleared.
                        current.compareAndSet(v, EMPTY);
                        produced(1);
                        v = EMPTY;
                    }

                    // Terminal events go out only once no value is pending, so the latest value
                    // comes before completion or error.
                    if (v == EMPTY && done) {
                        final Throwable err = error;
                        if (err != null) {
                            actual.onError(err);
                        } else {
                            actual.onCompleted();
                        }
                    }

                    synchronized (this) {
                        if (missed) {
                            missed = false;
                        } else {
                            emitting = false;
                            mightNeedParentWork = false;
                            break;
                        }
                    }
                }
            } finally {
                if (mightNeedParentWork) {
                    synchronized (this) {
                        emitting = false;
                    }
                }
            }
        }

        public long produced(long n) {
            for (; ; ) {
                long r = get();
                // Negative counts are sentinels and are returned as they are; otherwise the
                // decrement retries until the CAS succeeds.
                if (r < 0) {
                    return r;
                }
                long u = r - n;
                if (compareAndSet(r, u)) {
                    return u;
                }
            }
        }
    }
}
