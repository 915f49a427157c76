/*
 * Builds a coroutine dispatcher backed by a scheduled thread pool of daemon threads named after
 * the given name.
 */
package unnamed;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.ExperimentalCoroutinesApi;

import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

public final class ThreadPoolsKt {
    @ExperimentalCoroutinesApi
    @NotNull
    public static final ExecutorCoroutineDispatcher createScheduledDispatcher(int corePoolSize, @NotNull String name) {
        // Fewer than one thread is rejected with IllegalArgumentException before any pool is
        // created.
        if (!(corePoolSize >= 1)) {
            throw new IllegalArgumentException(("Expected at least one thread, but " + corePoolSize + " specified").toString());
        }
        // Counter shared by the thread factory, atomic because threads may be created from
        // different threads.
        final AtomicInteger threadNo = new AtomicInteger();
        // Daemon threads, numbered when there is more than one
        return ExecutorsKt.from(Executors.newScheduledThreadPool(corePoolSize, r -> {
            // With size 2 and name "io" the threads are "io-1" and "io-2"; with size 1 the single
            // thread is named "io".
            String postfix = corePoolSize > 1 ? "-" + threadNo.incrementAndGet() : "";
            Thread thread = new Thread(r, name + postfix);
            // Daemon threads do not keep the JVM alive once the other threads finish.
            thread.setDaemon(true);
            return thread;
        }));
    }
}
