package unnamed;

import androidx.annotation.MainThread;

import kotlin.coroutines.Continuation;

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
	public Object execute(@NotNull Continuation<? super Query2> continuation);
}
