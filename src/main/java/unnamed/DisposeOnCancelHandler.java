/*
 * Cancellation callback holding a DisposableHandle: invoke casts its argument to Throwable and
 * forwards to onCancel, which disposes the handle for any cause, null included; toString wraps the
 * handle's text as DisposeOnCancel[...].
 */
package unnamed;

import kotlinx.coroutines.DisposableHandle;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class DisposeOnCancelHandler extends AbstractBase {
    @NotNull
    public final DisposableHandle disposable;

    public DisposeOnCancelHandler(@NotNull DisposableHandle disposable) {
        this.disposable = disposable;
    }

    @Override
    public Object invoke(Object cause) {
        onCancel((Throwable) cause);
        return Unit.INSTANCE;
    }

    @Override
    public void onCancel(@Marker2 Throwable cause) {
        this.disposable.dispose();
    }

    @Override
    @NotNull
    public String toString() {
        return "DisposeOnCancel[" + this.disposable + "]";
    }
}
