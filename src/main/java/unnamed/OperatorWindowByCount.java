/*
 * RxJava 1 operator that groups source items into inner Observables of count items, starting a new
 * one every skip items. call() chooses a subscriber by comparing skip with count: back-to-back,
 * gapped or overlapping windows. Each subscriber gives downstream a Producer that turns window
 * demand into item demand upstream. It counts itself plus every open window, and unsubscribes from
 * the source only after downstream and all windows have let go. The overlapping variant also
 * queues new windows and emits them through a drain loop that respects downstream demand.
 */
package unnamed;

import rx.internal.operators.BackpressureUtils;
import rx.internal.util.atomic.SpscLinkedArrayQueue;
import rx.subjects.UnicastSubject;

import rx.Observable;
import rx.Observer;
import rx.Producer;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.subjects.Subject;
import rx.subscriptions.Subscriptions;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Splits the source into windows of {@code count} items, opening a new window every {@code skip} items.
 */
public final class OperatorWindowByCount<T> implements Observable.Operator<Observable<T>, T> {

    public final int count;

    public final int skip;

    public OperatorWindowByCount(int count, int skip) {
        this.count = count;
        this.skip = skip;
    }

    @Override
    public Subscriber<? super T> call(Subscriber<? super Observable<T>> downstream) {
        // Equal sizes put every item into exactly one window.
        if (skip == count) {
            ExactWindowSubscriber<T> parent = new ExactWindowSubscriber<T>(downstream, count);

            // Unsubscribing downstream runs the parent's call() through this subscription,
            // releasing the count the parent holds for itself.
            downstream.add(parent.subscription);
            // Downstream asks for windows through this Producer, which converts them into upstream
            // item requests.
            downstream.setProducer(parent.createProducer());

            return parent;
        } else
        if (skip > count) {
            // A skip larger than count drops the items between one window's end and the next
            // window's start.
            SkipWindowSubscriber<T> parent = new SkipWindowSubscriber<T>(downstream, count, skip);

            downstream.add(parent.subscription);
            downstream.setProducer(parent.createProducer());

            return parent;
        }
        // Only skip smaller than count is left, so several windows are open at once and each item
        // goes to all of them.
        OverlapWindowSubscriber<T> parent = new OverlapWindowSubscriber<T>(downstream, count, skip);

        downstream.add(parent.subscription);
        downstream.setProducer(parent.createProducer());

        return parent;
    }

    public static final class ExactWindowSubscriber<T> extends Subscriber<T> implements Action0 {

        /** The actual child subscriber. */
        public final Subscriber<? super Observable<T>> downstream;

        /** The window size. */
        public final int count;

        /** The active window. */
        public Subject<T, T> current;

        /** Items received by the active window. */
        public int index;

        /** Track how many Subjects are out there. */
        public final AtomicInteger wip;

        /**
         * Constructor.
         * @param downstream the child subscriber
         * @param count the window size
         */
        public ExactWindowSubscriber(Subscriber<? super Observable<T>> downstream, int count) {
            this.downstream = downstream;
            this.count = count;
            // Starts at 1 for the subscriber itself; each window adds one, and the last release
            // unsubscribes from the source.
            this.wip = new AtomicInteger(1);
            this.subscription = Subscriptions.create(this);
            this.add(subscription);
            // request(0) holds the source until downstream requests through the Producer, so
            // nothing flows before the first request.
            request(0);
        }

        public Producer createProducer() {
            return new Producer() {

                @Override
                public void request(long n) {
                    if (n < 0) {
                        throw new IllegalArgumentException("n >= 0 required but it was " + n);
                    }
                    if (n != 0) {
                        // n windows need count*n items; multiplyCap saturates at Long.MAX_VALUE
                        // instead of overflowing, e.g. count 3 and n 2 request 6.
                        requestFirst(ExactWindowSubscriber.this, BackpressureUtils.multiplyCap(count, n));
                    }
                }
            };
        }

        public static void requestFirst(ExactWindowSubscriber<?> subscriber, long n) {
            // Routes the Producer's demand into request(n), which Subscriber keeps protected.
            subscriber.request(n);
        }

        public final Subscription subscription;

        @Override
        public void call() {
            // Runs when downstream unsubscribes or a window terminates; the final release
            // unsubscribes from the source.
            if (wip.decrementAndGet() == 0) {
                unsubscribe();
            }
        }

        @Override
        public void onNext(T t) {
            int index = this.index;
            Subject<T, T> w = current;
            // Index 0 marks the first item of a new window. The window is counted, created with
            // this as its termination action, and emitted downstream before it receives the item.
            if (index == 0) {
                wip.getAndIncrement();

                w = UnicastSubject.create(count, this);
                current = w;
                downstream.onNext(w);
            }

            index++;

            w.onNext(t);

            // After count items the window completes and index returns to 0. For example, count 3
            // over items 1..7 gives [1,2,3], [4,5,6] and [7], and onCompleted closes the last one.
            if (index == count) {
                this.index = 0;
                current = null;
                w.onCompleted();
            } else {
                this.index = index;
            }
        }

        @Override
        public void onError(Throwable e) {
            // An open window gets the error before downstream, so its own consumer sees the same
            // termination.
            Observer<T> w = current;
            if (w != null) {
                current = null;
                w.onError(e);
            }
            downstream.onError(e);
        }

        @Override
        public void onCompleted() {
            Observer<T> w = current;
            if (w != null) {
                current = null;
                w.onCompleted();
            }
            downstream.onCompleted();
        }
    }

    public static final class SkipWindowSubscriber<T> extends Subscriber<T> implements Action0 {

        /** The actual child subscriber. */
        public final Subscriber<? super Observable<T>> downstream;

        /** The window size. */
        public final int count;

        /** The skip count. */
        public final int skip;

        /** The active window. */
        public Subject<T, T> current;

        /** Items received since the current window started. */
        public int index;

        /** Track how many Subjects are out there. */
        public final AtomicInteger wip;

        /**
         * Constructor.
         * @param downstream the child subscriber
         * @param count the window size
         * @param skip the skip count
         */
        public SkipWindowSubscriber(Subscriber<? super Observable<T>> downstream, int count, int skip) {
            this.downstream = downstream;
            this.count = count;
            this.skip = skip;
            this.wip = new AtomicInteger(1);
            this.subscription = Subscriptions.create(this);
            this.add(subscription);
            request(0);
        }

        public Producer createProducer() {
            return new SkipProducer();
        }

        public final class SkipProducer extends AtomicBoolean implements Producer {
            private static final long serialVersionUID = 4625807964358024108L;

            @Override
            public void request(long n) {
                if (n < 0) {
                    throw new IllegalArgumentException("n >= 0 required but it was " + n);
                }
                if (n != 0) {
                    // The AtomicBoolean records that the first request was made; compareAndSet
                    // lets only one caller take this branch.
                    if (!get() && compareAndSet(false, true)) {
                        // n windows plus the skipped items between them
                        long u = BackpressureUtils.multiplyCap(n, count);
                        long v = BackpressureUtils.multiplyCap(skip - count, n - 1);
                        long w = BackpressureUtils.addCap(u, v);
                        requestFirst(SkipWindowSubscriber.this, w);
                    } else {
                        // Each later window costs one gap plus count items, i.e. skip items,
                        // because the first request ended right after a window.
                        long bufCount = n;
                        bufCount = BackpressureUtils.multiplyCap(bufCount, skip);
                        requestRest(SkipWindowSubscriber.this, bufCount);
                    }
                }
            }
        }

        public final Subscription subscription;

        @Override
        public void call() {
            if (wip.decrementAndGet() == 0) {
                unsubscribe();
            }
        }

        public static void requestFirst(SkipWindowSubscriber<?> subscriber, long n) {
            subscriber.request(n);
        }

        public static void requestRest(SkipWindowSubscriber<?> subscriber, long n) {
            subscriber.request(n);
        }

        @Override
        public void onNext(T t) {
            int index = this.index;
            Subject<T, T> w = current;
            // A new window opens whenever index has wrapped to 0.
            if (index == 0) {
                wip.getAndIncrement();

                w = UnicastSubject.create(count, this);
                current = w;
                downstream.onNext(w);
            }

            index++;

            // current is null between windows, so items falling in the gap are dropped.
            if (w != null) {
                w.onNext(t);
            }

            // At count the window closes, but index keeps counting toward skip and resets only
            // there. Example: count 2, skip 3 over items 1..7 gives [1,2], [4,5] and [7], with 3
            // and 6 dropped.
            if (index == count) {
                this.index = index;
                current = null;
                w.onCompleted();
            } else
            if (index == skip) {
                this.index = 0;
            } else {
                this.index = index;
            }
        }

        @Override
        public void onError(Throwable e) {
            Observer<T> w = current;
            if (w != null) {
                current = null;
                w.onError(e);
            }
            downstream.onError(e);
        }

        @Override
        public void onCompleted() {
            Observer<T> w = current;
            if (w != null) {
                current = null;
                w.onCompleted();
            }
            downstream.onCompleted();
        }
    }

    /**
     * @param <T> the value type
     */
    public static final class OverlapWindowSubscriber<T> extends Subscriber<T> implements Action0 {

        /** The actual child subscriber. */
        public final Subscriber<? super Observable<T>> downstream;

        /** The window size. */
        public final int count;

        /** The number of items after which a new window is started. */
        public final int skip;

        /** Keeps track of the currently open windows. */
        public final ArrayDeque<Subject<T, T>> windows;

        /** Counts items toward the start of the next window. */
        public int index;

        /** Counts items toward completing the oldest open window. */
        public int skipIndex;

        /** Number of open windows plus one for this subscriber. */
        public final AtomicInteger windowsRemaining;

        /** New windows waiting to be emitted. */
        public final Queue<Subject<T, T>> queue;

        /** The source terminated. */
        public volatile boolean done;

        /** The exception causing the termination. */
        public Throwable error;

        /** Work in progress indicator for the whole serializing. */
        public final AtomicInteger wip;

        /** Number of requested windows for emission. */
        public final AtomicLong requested;

        /**
         * Constructor.
         * @param downstream the child subscriber
         * @param count the window size
         * @param skip the number of items after which a new window is started
         */
        public OverlapWindowSubscriber(Subscriber<? super Observable<T>> downstream, int count, int skip) {
            this.downstream = downstream;
            this.count = count;
            this.skip = skip;
            // Starts at 1 for the subscriber itself, with one more for each window opened in
            // onNext.
            this.windowsRemaining = new AtomicInteger(1);
            this.windows = new ArrayDeque<Subject<T, T>>();
            this.wip = new AtomicInteger();
            this.requested = new AtomicLong();
            this.subscription = Subscriptions.create(this);
            this.add(subscription);

            // request(0) keeps the source idle until the Producer's first request.
            request(0);

            // At most ceil(count/skip) windows are open at once, e.g. count 5 and skip 2 give
            // (5+1)/2 = 3.
            int capacityHint = (count + (skip - 1)) / skip;
            this.queue = new SpscLinkedArrayQueue<Subject<T, T>>(capacityHint);
        }

        public Producer createProducer() {
            return new OverlapProducer();
        }

        public final class OverlapProducer extends AtomicBoolean implements Producer {
            private static final long serialVersionUID = 4625807964358024108L;

            @Override
            public void request(long n) {
                if (n < 0) {
                    throw new IllegalArgumentException("n >= 0 required but it was " + n);
                }
                if (n != 0) {
                    if (!get() && compareAndSet(false, true)) {
                        // The n-th window starts after (n-1)*skip items and needs count more, so
                        // the first request is (n-1)*skip + count; count 3, skip 1, n 2 asks for 4
                        // items.
                        long u = BackpressureUtils.multiplyCap(skip, n - 1);
                        long v = BackpressureUtils.addCap(u, count);
                        long bufCount = v;
                        requestFirst(OverlapWindowSubscriber.this, bufCount);
                    } else {
                        // n windows
                        long bufCount = n;
                        // Each further window starts skip items after the previous one, so it
                        // costs skip items.
                        bufCount = BackpressureUtils.multiplyCap(skip, bufCount);
                        requestRest(OverlapWindowSubscriber.this, bufCount);
                    }

                    // Window demand is tracked separately, and drain() emits queued windows
                    // against it.
                    BackpressureUtils.getAndAddRequest(requested, n);
                    drain();
                }
            }
        }

        public static void requestFirst(OverlapWindowSubscriber<?> subscriber, long n) {
            long requestCount = n;
            subscriber.request(requestCount);
        }

        public static void requestRest(OverlapWindowSubscriber<?> subscriber, long n) {
            long requestCount = n;
            subscriber.request(requestCount);
        }

        public final Subscription subscription;

        @Override
        public void call() {
            if (windowsRemaining.decrementAndGet() == 0) {
                unsubscribe();
            }
        }

        @Override
        public void onNext(T t) {
            int index = this.index;
            int skipIndex = this.skipIndex;

            ArrayDeque<Subject<T, T>> ws = this.windows;

            // A window opens every skip items unless downstream has unsubscribed. It is kept in
            // windows to be fed, and queued so drain() can emit it.
            if (index == 0 && !downstream.isUnsubscribed()) {
                windowsRemaining.getAndIncrement();
                Subject<T, T> w = UnicastSubject.create(16, this);
                ws.offer(w);
                queue.offer(w); drain();
            }

            // Each item goes to every open window, oldest first.
            for (Subject<T, T> w : windows) {
                w.onNext(t);
            }

            // skipIndex counts items in the oldest window. When it reaches count, that window
            // completes and the counter drops by skip, because the next window started skip items
            // later. Example: count 3, skip 1: item 3 closes the window from item 1 and leaves 2,
            // so item 4 closes the one from item 2.
            int p = skipIndex + 1;

            if (p == count) {
                skipIndex = p - skip;
                Subject<T, T> w = ws.poll();
                if (w != null) {
                    w.onCompleted();
                }
            } else {
                skipIndex = p;
            }

            // index counts toward the next window start and wraps at skip.
            index++;
            if (index == skip) {
                index = 0;
            }
            this.index = index;
            this.skipIndex = skipIndex;
        }

        @Override
        public void onError(Throwable e) {
            // Open windows receive the error and are dropped. error is stored before the volatile
            // done, so drain() sees it once it reads done.
            for (Subject<T, T> w : windows) {
                w.onError(e);
            }
            windows.clear();

            error = e;
            done = true;
            drain();
        }

        @Override
        public void onCompleted() {
            // Windows still queued but not yet emitted are delivered later by drain(), which
            // completes downstream only once the queue is empty.
            for (Subject<T, T> w : windows) {
                w.onCompleted();
            }
            windows.clear();
            done = true;
            drain();
        }

        public void drain() {
            final AtomicInteger wip = this.wip;
            // Only the caller that raises wip from 0 runs the loop. Others just increment it, and
            // the loop repeats until those missed signals are used up, so downstream is never
            // called concurrently.
            if (wip.getAndIncrement() != 0) {
                return;
            }

            Subscriber<? super Observable<T>> downstream = this.downstream;
            Queue<Subject<T, T>> q = this.queue;

            int missed = 1;

            for (;;) {

                long requestAmount = requested.get();
                long emitted = 0;

                while (emitted != requestAmount) {
                    // done is read before polling, so a window queued before termination is still
                    // emitted.
                    boolean d = done;
                    Subject<T, T> producer = q.poll();
                    boolean empty = producer == null;

                    if (checkTerminated(d, empty, downstream, q)) {
                        return;
                    }

                    if (empty) {
                        break;
                    }

                    downstream.onNext(producer);

                    emitted++;
                }

                // With demand used up, termination can still be signalled: completion once the
                // queue is empty, or an error at once.
                if (emitted == requestAmount) {
                    if (checkTerminated(done, q.isEmpty(), downstream, q)) {
                        return;
                    }
                }

                // Long.MAX_VALUE means unbounded demand and is never decremented.
                if (emitted != 0L && requestAmount != Long.MAX_VALUE) {
                    requested.addAndGet(-emitted);
                }

                missed = wip.addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }

        /**
         * Stops the loop in three cases. If downstream unsubscribed, the queue is discarded. If an
         * error is set, the queue is discarded and the error sent at once, even with windows left.
         * If done without error, downstream completes once nothing is queued.
         */
        public boolean checkTerminated(boolean done, boolean empty, Subscriber<? super Subject<T, T>> child, Queue<Subject<T, T>> q) {
            if (child.isUnsubscribed()) {
                q.clear();
                return true;
            }

            if (done) {
                Throwable e = error;
                if (e != null) {
                    q.clear();
                    child.onError(e);
                    return true;
                } else
                if (empty) {
                    child.onCompleted();
                    return true;
                }
            }

            return false;
        }
    }
}
