/*
 * Shared stream that also accepts values: tryEmit reports success without suspending, emit is the
 * suspending FlowCollector form, and getSubscriptionCount exposes the subscriber count.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.ExperimentalCoroutinesApi;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public interface MutableSharedEmitter<T> extends SharedStream<T>, FlowCollector<T> {

    boolean tryEmit(T value);

    @NotNull
    ReadableValue<Integer> getSubscriptionCount();

    @ExperimentalCoroutinesApi
    void resetReplayCache();

    @Override
    @Nullable2
    Object emit(T value, @NotNull Continuation<? super Unit> continuation);
}
