/*
 * RxJava 1 operator that, once the source completes, emits the trailing values that arrived within
 * a time window, optionally capped in number. Each value is stored as a NotificationLite in queue
 * and its scheduler time in timestamps; while values arrive both deques are pushed and polled in
 * step, so their heads match. On completion stale values are evicted and BackpressureUtils replays
 * the queue as the child requests, unwrapping each item through call. An error discards the buffer
 * and goes straight to the child.
 */
package unnamed;

import rx.Observable;
import rx.Producer;
import rx.Scheduler;
import rx.Subscriber;
import rx.functions.Func1;
import rx.internal.operators.BackpressureUtils;
import rx.internal.operators.NotificationLite;

import java.util.ArrayDeque;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class OperatorTakeLastTimed<T> implements Observable.Operator<T, T> {

    /**
     * -1 from the time-only constructor means no size cap, since queue.size() never equals -1.
     */
    public final int count;
    public final long ageMillis;
    public final Scheduler scheduler;

    public static final class TakeLastTimedSubscriber<T> extends Subscriber<T> implements Func1<Object, T> {

        public final Subscriber<? super T> child;
        public final int count;
        public final long ageMillis;
        public final Scheduler scheduler;
        public final AtomicLong requested;
        public final ArrayDeque<Object> queue;
        public final ArrayDeque<Long> timestamps;

        public TakeLastTimedSubscriber(Subscriber<? super T> child, int count, long ageInMillis, Scheduler scheduler) {
            this.child = child;
            this.count = count;
            this.ageMillis = ageInMillis;
            this.scheduler = scheduler;
            this.requested = new AtomicLong();
            this.queue = new ArrayDeque<>();
            this.timestamps = new ArrayDeque<>();
        }

        @Override
        public T call(Object o) {
            return NotificationLite.getValue(o);
        }

        // Drops every buffered value older than the age limit.
        public void evictOld(long now) {
            // Example: now 10,000 and age 3,000 give cutoff 7,000; an entry stamped 6,999 is
            // dropped and one at 7,000 is kept. Scanning stops at the first entry young enough, as
            // entries are in arrival order.
            long cutoff = now - this.ageMillis;
            while (true) {
                Long oldest = this.timestamps.peek();
                if (oldest != null && oldest.longValue() < cutoff) {
                    this.queue.poll();
                    this.timestamps.poll();
                } else {
                    return;
                }
            }
        }

        public void requestMore(long n) {
            // Before completion this only adds to the demand; after completion it also replays
            // queued values up to the new demand.
            BackpressureUtils.postCompleteRequest(this.requested, n, this.queue, this.child, this);
        }

        @Override
        public void onNext(T value) {
            // A count of 0 buffers nothing, so completion emits no values.
            if (this.count != 0) {
                long currentTimestamp = this.scheduler.now();
                // When full, the oldest entry goes first, e.g. count 2 with a and b buffered drops
                // a when c arrives.
                if (this.queue.size() == this.count) {
                    this.queue.poll();
                    this.timestamps.poll();
                }
                evictOld(currentTimestamp);
                this.queue.offer(NotificationLite.next(value));
                this.timestamps.offer(Long.valueOf(currentTimestamp));
            }
        }

        @Override
        public void onError(Throwable e) {
            this.queue.clear();
            this.timestamps.clear();
            this.child.onError(e);
        }

        @Override
        public void onCompleted() {
            evictOld(this.scheduler.now());
            // Only queue is replayed from here on, so the timestamps are no longer needed.
            this.timestamps.clear();
            BackpressureUtils.postCompleteDone(this.requested, this.queue, this.child, this);
        }
    }

    public OperatorTakeLastTimed(long time, TimeUnit unit, Scheduler scheduler) {
        this.ageMillis = unit.toMillis(time);
        this.scheduler = scheduler;
        this.count = -1;
    }

    public OperatorTakeLastTimed(int count, long time, TimeUnit unit, Scheduler scheduler) {
        // Zero is accepted; only a negative count throws.
        if (count >= 0) {
            this.ageMillis = unit.toMillis(time);
            this.scheduler = scheduler;
            this.count = count;
            return;
        }
        throw new IndexOutOfBoundsException("count could not be negative");
    }

    @Override
    public Subscriber<? super T> call(Subscriber<? super T> child) {
        final TakeLastTimedSubscriber takeLastTimedSubscriber = new TakeLastTimedSubscriber(child, this.count, this.ageMillis, this.scheduler);
        child.add(takeLastTimedSubscriber);
        child.setProducer(new Producer() {
            @Override
            public void request(long n) {
                takeLastTimedSubscriber.requestMore(n);
            }
        });
        return takeLastTimedSubscriber;
    }
}
