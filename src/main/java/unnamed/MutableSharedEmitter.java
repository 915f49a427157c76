package unnamed;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public interface MutableSharedEmitter<T> extends SharedStream<T>, StreamCollector<T> {

    /**
     * Non-suspending counterpart of the suspending emit below.
     */
    boolean tryEmit(T value);

    @NotNull
    StateStream<Integer> getSubscriptionCount();

    @DelicateDispatcherApi
    void resetReplayCache();

    /**
     * Suspending form, so the result comes back as a nullable Object through the continuation.
     */
    @Override
    @Nullable2
    Object emit(T value, @NotNull SuspendContinuation<? super Unit> continuation);
}
