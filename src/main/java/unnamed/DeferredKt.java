package unnamed;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Job;
import org.jetbrains.annotations.Nullable;

import org.jetbrains.annotations.NotNull;

public final class DeferredKt {

    /**
     * Creates a new deferred instance bound to the given job.
     */
    @NotNull
    public static final <T> CompletableDeferred<T> createDeferred(@Nullable Job job) {
        return CompletableDeferredKt.CompletableDeferred(job);
    }

    /**
     * Creates a new deferred instance already completed with the given value.
     */
    @NotNull
    public static final <T> CompletableDeferred<T> completedWith(T value) {
        // A null job means the deferred is bound to no job. It is completed before it is returned,
        // so callers see the value at once.
        CompletableDeferred<T> result = CompletableDeferredKt.CompletableDeferred((Job) null);
        result.complete(value);
        return result;
    }

    // Bit 0 of the mask means the job argument was omitted
    public static CompletableDeferred createDeferredWithDefaults(Job job, int mask, Object marker) {
        // Mask 1 passes null and ignores the given job, while mask 0 passes the job through.
        return createDeferred((mask & 1) != 0 ? null : job);
    }

    public static final <T> boolean deliverResult(@NotNull CompletableDeferred<T> deferred, @NotNull Object result) {
        // A failure result completes exceptionally; anything else is cast to T and completes
        // normally.
        Throwable error = KResult.exceptionOrNull(result);
        return error == null ? deferred.complete((T) result) : deferred.completeExceptionally(error);
    }
}
