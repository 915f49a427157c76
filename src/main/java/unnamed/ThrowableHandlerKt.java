/*
 * Lets error handler types be used as Kotlin Function1 values, and invokes such a function.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class ThrowableHandlerKt {
    @NotNull
    public static final Function1<Throwable, Unit> asHandler(@NotNull CoroutineErrorHandler $this$asHandler) {
        // Returns the same object, now typed as a function; no wrapper is made.
        return $this$asHandler;
    }

    @NotNull
    public static final Function1<Throwable, Unit> asGuardHandler(@NotNull ErrorReporter $this$asGuardHandler) {
        return $this$asGuardHandler;
    }

    /**
     * Passes errorValue, which may be null, straight to the function.
     */
    public static final void invokeHandler(@NotNull Function1<? super Throwable, Unit> $this$invokeHandler, @Nullable2 Throwable errorValue) {
        $this$invokeHandler.invoke(errorValue);
    }
}
