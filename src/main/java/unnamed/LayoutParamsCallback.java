/*
 * Receives non-null window layout params to apply.
 */
package unnamed;

import android.view.WindowManager;

import org.jetbrains.annotations.NotNull;

public interface LayoutParamsCallback {
    void applyLayoutParams(@NotNull WindowManager.LayoutParams params);
}
