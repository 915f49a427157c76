/*
 * Adapts a Kotlin no-argument function returning Unit into a Runnable.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class FunctionRunnablesKt {
    @NotNull
    public static final Runnable toRunnable(@NotNull Function0<Unit> function){
        return new Runnable() {
            @Override
            public final void run() {
                // Each run invokes the function once; its Unit result is dropped.
                function.invoke();
            }
        };
    }
}
