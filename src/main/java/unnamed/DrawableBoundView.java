/*
 * Ties an image target to the Android View it draws into, exposed through getView, and adds static
 * helpers that set a placeholder, loading or error drawable for such a target.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.MainThread;

import org.jetbrains.annotations.NotNull;

public interface DrawableBoundView<T extends View> extends ImageTarget {
    @NotNull
    T getView();

    /**
     * Each helper takes the target as $this and only forwards it, with the drawable, to the
     * matching PlaceholderDefaultsKt function on the main thread.
     */
    final class DrawableDefaults {
        @Deprecated
        @MainThread
        public static <T extends View> void setPlaceholder(@NotNull DrawableBoundView<T> $this, @Marker2 Drawable drawable) {
            PlaceholderDefaultsKt.setPlaceholder($this, drawable);
        }

        @Deprecated
        @MainThread
        public static <T extends View> void setLoadingDrawable(@NotNull DrawableBoundView<T> $this, @Marker2 Drawable drawable) {
            PlaceholderDefaultsKt.setLoadingDrawable($this, drawable);
        }

        @Deprecated
        @MainThread
        public static <T extends View> void setErrorDrawable(@NotNull DrawableBoundView<T> $this, @NotNull Drawable drawable) {
            PlaceholderDefaultsKt.setErrorDrawable($this, drawable);
        }
    }
}
