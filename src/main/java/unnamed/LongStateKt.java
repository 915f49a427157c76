/*
 * Static helpers that read a Compose LongState as a boxed Long, as a primitive long, or through
 * the generic getValue.
 */
package unnamed;

import androidx.compose.runtime.LongState;
import androidx.compose.runtime.snapshots.AutoboxingStateValueProperty;

import org.jetbrains.annotations.NotNull;

public final class LongStateKt {

    @AutoboxingStateValueProperty(preferredPropertyName = "longValue")
    @NotNull
    public static Long getBoxedLongValue(LongState state) {
        return state.getLongValue();
    }

    public static Object getValueObject(LongState state) {
        return state.getValue();
    }

    public static long getLongValue(LongState state) {
        // Goes through the boxed getter, so the value is boxed and then unboxed again.
        return getBoxedLongValue(state);
    }
}
