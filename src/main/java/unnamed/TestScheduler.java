package unnamed;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.internal.schedulers.SchedulePeriodicHelper;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

import java.util.Comparator;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

/**
 * A {@link Scheduler} for testing purposes which allows triggering execution of
 * scheduled actions on demand. Actions scheduled for the current virtual time
 * can be executed by using {@link #triggerActions()}. Triggering
 * execution of actions scheduled for a later time can be done using
 * {@link #advanceBy(long, TimeUnit)} and {@link #advanceTo(long, TimeUnit)}.
 * Tasks scheduled without a delay run at the current virtual time; delayed
 * tasks run with their scheduled time as the virtual time.
 */
public class TestScheduler extends Scheduler {
    /** The queue holding the timed actions in order. */
    public final Queue<TimedAction> taskQueue = new PriorityQueue<TimedAction>(11, new TimeComparator());

    /** The virtual time in nanoseconds. */
    public long now;
    
    /**
     * Shared by all instances; its only use is breaking ties between actions with equal times, in
     * creation order.
     */
    public static long sequenceCounter = 0L;

    /** {@inheritDoc} */
    @Override
    public Scheduler.Worker createWorker() {
        return new InnerWorker();
    }

    /**
     * Returns the virtual time in milliseconds.
     */
    @Override
    public long now() {
        // Truncates: 1_999_999 ns of virtual time reads as 1 ms.
        return TimeUnit.NANOSECONDS.toMillis(now);
    }

    /**
     * Moves the Scheduler's time forward by the specified amount of time.
     * @param delayTime the amount of time to move the Scheduler's 'clock'
     * @param unit the units of time for {@code delayTime}
     */
    public void advanceBy(long delayTime, TimeUnit unit) {
        // Relative to the current virtual time: with now at 2 s, advancing by 500 ms targets 2.5
        // s.
        advanceTo(now + unit.toNanos(delayTime), TimeUnit.NANOSECONDS);
    }

    /**
     * Moves the Scheduler's time to a particular moment in time.
     * @param time the point in time to move the Scheduler's 'clock' to
     * @param unit the units of time for {@code time}
     */
    public void advanceTo(long time, TimeUnit unit) {
        // Absolute target. A target earlier than now sets the clock back, since
        // triggerActionsUntil always ends with now equal to the target.
        long targetTime = unit.toNanos(time);
        triggerActionsUntil(targetTime);
    }

    /** Triggers execution of jobs already queued. */
    public void triggerActions() {
        // Runs undelayed tasks and delayed ones due at or before now; the clock does not move.
        triggerActionsUntil(now);
    }

    /** Executes the jobs of an inclusive time range. */
    public final void triggerActionsUntil(long targetTimeInNanos) {
        // Re-peeked each pass, so tasks added by a running action also run in this call if they
        // are due by the target.
        while (!taskQueue.isEmpty()) {
            TimedAction current = taskQueue.peek();
            if (current.time > targetTimeInNanos) {
                break;
            }
            // Undelayed tasks are stored with time 0; they leave the clock as it is and sort ahead
            // of later delayed tasks.
            now = current.time == 0 ? now : current.time;
            // Removed before the call, so an action that cancels itself or schedules more work
            // leaves this loop intact.
            taskQueue.remove();
            // Tasks of an unsubscribed worker are dropped without running.
            if (!current.worker.isUnsubscribed()) {
                current.action.call();
            }
        }
        // The clock ends at the target even when no task was due.
        now = targetTimeInNanos;
    }

    /** A single timed actionable. */
    public static final class TimedAction {
        public final long time;
        public final long sequence;
        public final Action0 action; 
        public final Worker worker;

        public TimedAction(Worker worker, long time, Action0 action) {
            this.sequence = sequenceCounter++;
            this.time = time;
            this.action = action;
            this.worker = worker;
        }

        public static long getSequence(TimedAction timedAction) {
            return timedAction.sequence;
        }

        @Override
        public String toString() {
            return String.format("TimedAction(time = %d, action = %s)", time, action.toString());
        }
    }

    /** Orders timed actions by time, then by creation order. */
    public static final class TimeComparator implements Comparator<TimedAction> {
        @Override
        public int compare(TimedAction c1, TimedAction c2) {
            if (c1.time == c2.time) {
                if (TimedAction.getSequence(c1) < TimedAction.getSequence(c2)) {
                    return -1;
                } else if (TimedAction.getSequence(c1) > TimedAction.getSequence(c2)) {
                    return 1;
                }
                return 0;
            }
            if (c1.time < c2.time) {
                return -1;
            } else if (c1.time > c2.time) {
                return 1;
            }
            return 0;
        }
    }

    /** The worker of this scheduler. */
    public final class InnerWorker extends Worker implements SchedulePeriodicHelper.NowNanoSupplier {
        public final CompositeSubscription s = new CompositeSubscription();

        @Override
        public void unsubscribe() {
            // Queued tasks stay in the queue but are skipped when they come due.
            s.unsubscribe();
        }

        @Override
        public long now() {
            return TestScheduler.this.now();
        }

        @Override
        public Subscription schedule(Action0 action) {
            final TimedAction timedAction = new TimedAction(this, 0, action);
            taskQueue.add(timedAction);
            return Subscriptions.create(new Action0() {
                @Override
                public void call() {
                    // TimedAction does not override equals, so only this exact entry is removed.
                    taskQueue.remove(timedAction);
                }
            });
        }

        @Override
        public Subscription schedule(Action0 action, long delayTime, TimeUnit unit) {
            // Due time is fixed at scheduling: with now at 1_000 ns and a 5 ms delay, the task is
            // due at 5_001_000 ns.
            final TimedAction timedAction = new TimedAction(this, now + unit.toNanos(delayTime), action);
            taskQueue.add(timedAction);
            return Subscriptions.create(new Action0() {
                @Override
                public void call() {
                    taskQueue.remove(timedAction);
                }
            });
        }

        @Override
        public Subscription schedulePeriodically(Action0 action, long initialDelay, long period,
                TimeUnit unit) {
            return SchedulePeriodicHelper.schedulePeriodically(this, action, initialDelay, period, unit, this);
        }

        @Override
        public boolean isUnsubscribed() {
            return s.isUnsubscribed();
        }

        @Override
        public long nowNanos() {
            // Raw nanoseconds, unlike now(), which reports milliseconds.
            return now;
        }
    }

}
