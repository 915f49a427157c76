/*
 * Scheduler whose workers run each action synchronously on the calling thread, at the moment it is
 * scheduled. INSTANCE provides one shared scheduler.
 */
package unnamed;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

import java.util.concurrent.TimeUnit;

public final class ImmediateScheduler extends Scheduler {

    public static final ImmediateScheduler INSTANCE = new ImmediateScheduler();

    @Override
    public Scheduler.Worker createWorker() {
        return new ImmediateWorker();
    }

    public final class ImmediateWorker extends Scheduler.Worker implements Subscription {

        public final CompositeSubscription subscriptions = new CompositeSubscription();

        @Override
        public Subscription schedule(final Action0 action) {
            // The action runs before this method returns, so the returned subscription has nothing
            // left to cancel.
            action.call();
            return Subscriptions.empty();
        }

        @Override
        public Subscription schedule(final Action0 action, long delayTime, TimeUnit unit) {
            // The delay becomes an absolute time in milliseconds on the scheduler's clock. The
            // DelayedAction that wraps it, given this worker and that time, is itself executed at
            // once through the immediate overload.
            long execTime = ImmediateScheduler.this.now() + unit.toMillis(delayTime);
            return schedule(new DelayedAction(action, this, execTime));
        }

        @Override
        public boolean isUnsubscribed() {
            // Subscription state is tracked only through the composite.
            return subscriptions.isUnsubscribed();
        }

        @Override
        public void unsubscribe() {
            subscriptions.unsubscribe();
        }
    }
}
