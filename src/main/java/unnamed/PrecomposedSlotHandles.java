/*
 * Static helpers on a SubcomposeLayoutState.PrecomposedSlotHandle: setContent and setSize have
 * empty bodies, and getSlotId ignores the handle and returns 0.
 */
package unnamed;

import androidx.compose.ui.layout.SubcomposeLayoutState;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class PrecomposedSlotHandles {
    public static void setContent(SubcomposeLayoutState.PrecomposedSlotHandle precomposedSlotHandle, @Marker2 Object obj, @NotNull Function1 function) {
    }

    public static int getSlotId(SubcomposeLayoutState.PrecomposedSlotHandle precomposedSlotHandle) {
        return 0;
    }

    public static void setSize(SubcomposeLayoutState.PrecomposedSlotHandle precomposedSlotHandle, int i, long j) {
    }
}
