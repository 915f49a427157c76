/*
 * Links a view to its pending Deferred request. Disposal state lives in the request manager that
 * ViewRequestUtils finds for the view, so this object only asks that manager. The field is
 * volatile, so a swap made by setRequest is seen by getEvents on another thread.
 */
package unnamed;

import android.view.View;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.Deferred;

public final class ViewRequestDisposable implements Disposable2 {
    @NotNull
    public final View view;
    @NotNull
    public volatile Deferred<? extends Unit2> request;

    public ViewRequestDisposable(@NotNull View view, @NotNull Deferred<? extends Unit2> deferred) {
        this.view = view;
        this.request = deferred;
    }

    @Override
    @NotNull
    public Deferred<Unit2> getEvents() {
        return (Deferred<Unit2>) this.request;
    }

    public void setRequest(@NotNull Deferred<? extends Unit2> deferred) {
        this.request = deferred;
    }

    @Override
    public void dispose() {
        // Checking first means a second dispose call never reaches the manager.
        if (isDisposed()) {
            return;
        }
        ViewRequestUtils.getRequestManager(this.view).dispose();
    }

    @Override
    public boolean isDisposed() {
        return ViewRequestUtils.getRequestManager(this.view).isDisposed(this);
    }
}
