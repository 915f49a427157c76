/*
 * Cancellation callback holding a Future: invoke casts its argument to Throwable and forwards it
 * to onCancel, which cancels the Future without interrupting its running thread, and only when the
 * cause is non-null.
 */
package unnamed;

import java.util.concurrent.Future;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class CancelOnFutureCancel extends AbstractBase {
    @NotNull
    public final Future<?> future;

    public CancelOnFutureCancel(@NotNull Future<?> future) {
        this.future = future;
    }

    @Override
    public Object invoke(Object obj) {
        onCancel((Throwable) obj);
        return Unit.INSTANCE;
    }

    @Override
    public void onCancel(@Marker2 Throwable cause) {
        if (cause != null) {
            this.future.cancel(false);
        }
    }
}
