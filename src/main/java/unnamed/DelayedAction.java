package unnamed;

import rx.Scheduler;
import rx.exceptions.Exceptions;
import rx.functions.Action0;

/**
 * Runs an action on the calling thread once the worker's clock reaches execTime (sleeping until
 * then), unless the worker was unsubscribed meanwhile. ImmediateScheduler's delayed schedule.
 */
public final class DelayedAction implements Action0 {
    public final Action0 underlying;
    public final Scheduler.Worker worker;
    public final long execTime;

    public DelayedAction(Action0 underlying, Scheduler.Worker worker, long execTime) {
        this.underlying = underlying;
        this.worker = worker;
        this.execTime = execTime;
    }

    @Override
    public void call() {
        if (worker.isUnsubscribed()) {
            return;
        }
        long delay = execTime - worker.now();
        if (delay > 0) {
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                Exceptions.propagate(e);
            }
        }
        if (!worker.isUnsubscribed()) {
            underlying.call();
        }
    }
}
