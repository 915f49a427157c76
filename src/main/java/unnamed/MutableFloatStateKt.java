/*
 * Static accessors for a Compose MutableFloatState, in boxed and primitive forms. getFloat and
 * setFloat go through the Float-typed property methods. The Object-typed setter unboxes through
 * Number.
 */
package unnamed;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.snapshots.AutoboxingStateValueProperty;

import org.jetbrains.annotations.NotNull;

public final class MutableFloatStateKt {
    @AutoboxingStateValueProperty(preferredPropertyName = "floatValue")
    @NotNull
    public static Float getFloatProperty(MutableFloatState state) {
        // Boxes the primitive float, and getFloat then unboxes it again.
        return state.getFloatValue();
    }

    public static Object getValueProperty(MutableFloatState state) {
        return state.getValue();
    }

    @AutoboxingStateValueProperty(preferredPropertyName = "floatValue")
    public static void setFloatProperty(MutableFloatState state, float value) {
        state.setFloatValue(value);
    }

    public static void setValueProperty(MutableFloatState state, Object value) {
        // Accepts any Number, for example an Integer 3 is stored as 3.0f. A non-Number value
        // throws ClassCastException, and a null value throws NullPointerException.
        state.setValue(((Number) value).floatValue());
    }

    public static float getFloat(MutableFloatState state) {
        return getFloatProperty(state);
    }

    public static void setFloat(MutableFloatState state, float value) {
        setFloatProperty(state, value);
    }
}
