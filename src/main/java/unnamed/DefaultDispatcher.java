/*
 * Provides the one shared default coroutine dispatcher, built on the base scheduler with the pool
 * sizes, keep-alive and name from SchedulerConstants; public close is refused, and closeInternal
 * reaches the base close instead.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Dispatcher behind "Dispatchers.Default".
 */
public final class DefaultDispatcher extends CoroutineDispatcherBase {

	@NotNull
	public static final DefaultDispatcher INSTANCE = new DefaultDispatcher();

	public DefaultDispatcher() {
		super(SchedulerConstants.CORE_POOL_SIZE, SchedulerConstants.MAX_POOL_SIZE, SchedulerConstants.IDLE_WORKER_KEEP_ALIVE_NS, SchedulerConstants.DEFAULT_SCHEDULER_NAME);
	}

	/**
	 * The shared default dispatcher cannot be closed from outside.
	 */
	@Override
	public void close() {
		throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
	}

	public final void closeInternal() {
		super.close();
	}

	@NotNull
	@DelicateDispatcherApi
	@Override
	public AbstractDispatcher limitedParallelism(int parallelism) {
		Preconditions2.checkParallelism(parallelism);
		// A limit at or above the core pool size cannot restrict anything, so the dispatcher
		// itself is returned instead of a limited view.
		if (parallelism >= SchedulerConstants.CORE_POOL_SIZE) return this;
		return super.limitedParallelism(parallelism);
	}

	@Override
	@NotNull
	public String toString() {
		return "Dispatchers.Default";
	}
}
