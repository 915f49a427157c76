/*
 * An rx Scheduler whose constructor always throws, so no instance can ever exist.
 */
package unnamed;

import rx.Scheduler;

@Deprecated
public final class NonInstantiable extends Scheduler {
    public NonInstantiable() {
        throw new IllegalStateException("No instances!");
    }

    @Override
    public Scheduler.Worker createWorker() {
        return null;
    }
}
