package unnamed;

import android.view.View;

import org.jetbrains.annotations.NotNull;

/**
 * The plain ViewWrapper: a view and whether its padding is taken off its size.
 */
public final class DefaultViewWrapper<T extends View> implements ViewWrapper<T> {
    @NotNull
    private final T view;
    private final boolean subtractPadding;

    public DefaultViewWrapper(@NotNull T view, boolean subtractPadding) {
        this.view = view;
        this.subtractPadding = subtractPadding;
    }

    @NotNull
    @Override
    public T getView() {
        return view;
    }

    @Override
    public boolean getSubtractPadding() {
        return subtractPadding;
    }
}
