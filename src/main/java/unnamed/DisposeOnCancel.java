/*
 * Cancellation handler that disposes the held DisposableHandle. invoke casts its argument to
 * Throwable, passes it to onCancel and returns Unit, and onCancel ignores the cause.
 */
package unnamed;

import kotlinx.coroutines.DisposableHandle;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class DisposeOnCancel extends AbstractBase {

    @NotNull
    public final DisposableHandle disposable;

    public DisposeOnCancel(@NotNull DisposableHandle disposable) {
        this.disposable = disposable;
    }

    @Override
    public Object invoke(Object cause) {
        this.onCancel((Throwable) cause);
        return Unit.INSTANCE;
    }

    @Override
    public void onCancel(@Marker2 Throwable cause) {
        this.disposable.dispose();
    }
}
