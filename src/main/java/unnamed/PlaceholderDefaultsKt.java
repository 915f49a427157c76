package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * What image targets do by default with the drawables of a request: a target bound to an ImageView
 * shows the placeholder when the request starts, then the result or the error drawable; other
 * targets are left as they are.
 */
public final class PlaceholderDefaultsKt {

    private PlaceholderDefaultsKt() {
    }

    public static void onStart(@NotNull ImageTarget target, @Nullable Drawable placeholder) {
        show(target, placeholder);
    }

    public static void onError(@NotNull ImageTarget target, @Nullable Drawable error) {
        show(target, error);
    }

    public static void onSuccess(@NotNull ImageTarget target, @NotNull Drawable result) {
        show(target, result);
    }

    public static <T extends View> void setPlaceholder(@NotNull DrawableBoundView<T> target, @Nullable Drawable drawable) {
        show(target, drawable);
    }

    public static <T extends View> void setLoadingDrawable(@NotNull DrawableBoundView<T> target, @Nullable Drawable drawable) {
        show(target, drawable);
    }

    public static <T extends View> void setErrorDrawable(@NotNull DrawableBoundView<T> target, @NotNull Drawable drawable) {
        show(target, drawable);
    }

    private static void show(ImageTarget target, @Nullable Drawable drawable) {
        if (target instanceof DrawableBoundView) {
            View view = ((DrawableBoundView<?>) target).getView();
            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(drawable);
            }
        }
    }
}
