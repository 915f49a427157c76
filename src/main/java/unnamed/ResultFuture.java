/*
 * Completes a future at most once, under its own monitor. A result, an error or a cancel sets
 * done, wakes the waiting get calls and drops the stored callback; any later completion returns
 * false. A callback set before completion is told after the lock is released. One set after a
 * result or error is told immediately, and after a cancel it is never told.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A future that is completed by hand, once: with a result, an error, or by cancelling it. Waiting
 * threads are woken, and the callback (set before or after) is told the outcome.
 */
public class ResultFuture<T> implements TargetView<T> {
    private boolean done;
    private boolean cancelled;
    /**
     * The result and error are only meaningful once done is true and cancelled is false.
     */
    private T result;
    private Exception error;
    /**
     * Holds at most one callback; each setCallback before completion replaces the previous one.
     */
    private ResultCallback2<T> callback;

    public boolean setResult(T value) {
        return complete(null, value);
    }

    public boolean setComplete(Exception e) {
        return complete(e, null);
    }

    /**
     * Claims completion under the lock, then calls the callback outside it, so a callback that
     * reenters this future cannot deadlock on the monitor.
     */
    private boolean complete(Exception e, T value) {
        ResultCallback2<T> toTell;
        synchronized (this) {
            if (done) {
                return false;
            }
            done = true;
            error = e;
            result = value;
            toTell = callback;
            callback = null;
            notifyAll();
        }
        if (toTell != null) {
            toTell.onResult(e, value);
        }
        return true;
    }

    @Override
    public ResultFuture<T> setCallback(ResultCallback2<T> newCallback) {
        boolean tellNow;
        synchronized (this) {
            // Already completed with a value or error: tell the new callback right away. If
            // completed by a cancel, it is neither stored nor told.
            tellNow = done && !cancelled;
            if (!tellNow && !done) {
                callback = newCallback;
            }
        }
        if (tellNow && newCallback != null) {
            newCallback.onResult(error, result);
        }
        return this;
    }

    @Override
    public <C extends ResultCallback2<T>> C subscribe(C next) {
        setCallback(next);
        return next;
    }

    /**
     * Cancelling tells no callback. Waiters wake up, and get then throws CancellationException.
     */
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        synchronized (this) {
            if (done) {
                return false;
            }
            done = true;
            cancelled = true;
            callback = null;
            notifyAll();
        }
        return true;
    }

    @Override
    public synchronized boolean isCancelled() {
        return cancelled;
    }

    @Override
    public synchronized boolean isDone() {
        return done;
    }

    @Override
    public synchronized T get() throws InterruptedException, ExecutionException {
        while (!done) {
            wait();
        }
        return outcome();
    }

    @Override
    public synchronized T get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        // A fixed deadline keeps early or spurious wakeups from extending the wait. For example,
        // with timeout 100 ms, waking after 30 ms leaves 70 ms for the next wait.
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        while (!done) {
            long left = deadline - System.nanoTime();
            if (left <= 0) {
                throw new TimeoutException();
            }
            TimeUnit.NANOSECONDS.timedWait(this, left);
        }
        return outcome();
    }

    /**
     * Cancellation is checked before the error, and a stored error is wrapped in
     * ExecutionException.
     */
    private T outcome() throws ExecutionException {
        if (cancelled) {
            throw new CancellationException();
        }
        if (error != null) {
            throw new ExecutionException(error);
        }
        return result;
    }
}
