/*
 * Static helpers that hand work to a background thread. Each call creates its own single-thread
 * executor, runs one task that reads the enable-log flag from AppInstance's config, and then shuts
 * that executor down.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class PeldavikLogger {
    public static final String DEFAULT_TAG = "Peldavik";

    /**
     * Uses DEFAULT_TAG and otherwise behaves exactly like logAsync.
     */
    public static void logDefault(@NonNull String message) {
        logAsync(DEFAULT_TAG, message);
    }

    public static void logAsync(@NonNull final String TAG, @Nullable final String message) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> {
            // Only reads the log setting; nothing is written
            AppInstance.getConfig().isEnableLog();
        });
        // shutdown lets the already queued task finish but accepts nothing new, so the executor's
        // thread ends after that one task.
        executorService.shutdown();
    }

    public static void logAsyncAlt(@NonNull final String TAG, @Nullable final String message) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> {
            // Only reads the log setting; nothing is written
            AppInstance.getConfig().isEnableLog();
        });
        executorService.shutdown();
    }
}
