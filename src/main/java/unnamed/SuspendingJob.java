/*
 * Subclass of yw5 that passes its context and false to the superclass. At construction it stores
 * the result of zn2.c, called with the function and this instance twice. P0 passes that stored
 * value and this instance to o10.c.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class SuspendingJob extends yw5 {
    @NotNull
    public final fk0<Unit> coroutine;

    public SuspendingJob(
            @NotNull CoroutineContext context,
            @NotNull Function2<? super ol0, ? super fk0<? super Unit>, ?> function
    ) {
        super(context, false);
        this.coroutine = zn2.c(function, this, this);
    }

    @Override
    public void P0() {
        o10.c(coroutine, this);
    }
}
