/*
 * Creates DefaultViewWrapper objects around a view with an enabled flag. The one-argument create
 * routes through create$default with mask 2, so that form always yields an enabled wrapper, while
 * the two-argument form uses the flag given.
 */
package unnamed;

import android.view.View;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.JvmName;
import kotlin.jvm.JvmOverloads;

public final class ViewWrapperFactory {
    @JvmName(name = "create")
    @JvmOverloads
    @NotNull
    public static final <T extends View> ViewWrapper<T> create(@NotNull T view) {
        // Mask 2 selects the default: (2 & 2) != 0, so enabled becomes true even though false is
        // passed here.
        return create$default(view, false, 2, null);
    }

    @JvmName(name = "create")
    @JvmOverloads
    @NotNull
    public static final <T extends View> ViewWrapper<T> create(@NotNull T view, boolean enabled) {
        return new DefaultViewWrapper<>(view, enabled);
    }

    // Uses the default value (true) for the flag when bit 2 of the mask is set.
    public static ViewWrapper create$default(View view, boolean enabled, int mask, Object marker) {
        // The marker argument is ignored; only bit 2 of the mask decides whether the given flag is
        // replaced by true.
        return create(view, (mask & 2) != 0 ? true : enabled);
    }
}
