/*
 * Converts between KResult values and FailureState objects for continuations. unwrap turns a
 * FailureState back into a KResult built from its handled exception, and the other two wrap a
 * failed result as a new FailureState.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class ResultKt {
    @NotNull
   public static final <T> Object unwrap(@Nullable2 Object state, @NotNull fk0<? super T> continuation) {
      return state instanceof FailureState ? KResult.of(FailureHandlingKt.handleFailure(((FailureState)state).exception)) : KResult.of(state);
   }

    @Nullable2
   public static final <T> Object toFailureState(@NotNull Object state, @NotNull Continuation2<?> continuation) {
      Throwable error = KResult.exceptionOrNull(state);
      state = error != null ? new FailureState(error, false, 2, null) : state;
      return state;
   }

    /**
     * On success, a handler makes the state a CompletedResultWithHandler, and without a handler
     * the state is returned as is; on failure the handler is dropped.
     */
    @Nullable2
   public static final <T> Object toCompletedResult(@NotNull Object state, @Nullable2 Function1<? super Throwable, Unit> onCancellation) {
      Throwable error = KResult.exceptionOrNull(state);
      if (error == null) {
         state = onCancellation != null ? new CompletedResultWithHandler(state, onCancellation) : state;
         return state;
      } else {
         return new FailureState(error, false, 2, null);
      }
   }

    // Default-argument bridge: bit 0 of the mask drops the handler.
    public static Object toCompletedResultDefault(Object state, Function1 onCancellation, int mask, Object marker) {
      if ((mask & 1) != 0) {
         onCancellation = (Function1)null;
      }

      return toCompletedResult(state, onCancellation);
   }
}
