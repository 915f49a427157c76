package unnamed;

import androidx.annotation.MainThread;

import org.jetbrains.annotations.NotNull;

/**
 * Suspending task that runs on the main thread.
 */
public interface MainThreadSuspendTask {

	/**
	 * Must be called on the main thread; the result is delivered through the continuation.
	 */
	@MainThread
	@Nullable2
	public Object execute(@NotNull SuspendContinuation<? super Query2> continuation);
}
