package unnamed;

import android.view.View;

import org.jetbrains.annotations.NotNull;

/**
 * Measures an image request against a view: its size, less its padding when subtractPadding is set.
 */
public interface ViewWrapper<T extends View> {

    @NotNull
    T getView();

    boolean getSubtractPadding();
}
