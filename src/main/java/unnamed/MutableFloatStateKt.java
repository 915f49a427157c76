package unnamed;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.snapshots.AutoboxingStateValueProperty;

import org.jetbrains.annotations.NotNull;

public final class MutableFloatStateKt {
    @AutoboxingStateValueProperty(preferredPropertyName = "floatValue")
    @NotNull
    public static Float getFloatProperty(MutableFloatState $this$floatProperty) {
        return $this$floatProperty.getFloatValue();
    }

    /**
     * Returns the boxed value as an Object. Use getFloat when a primitive is wanted.
     */
    public static Object getValueProperty(MutableFloatState $this$valueProperty) {
        return $this$valueProperty.getValue();
    }

    @AutoboxingStateValueProperty(preferredPropertyName = "floatValue")
    public static void setFloatProperty(MutableFloatState $this$floatProperty, float f) {
        $this$floatProperty.setFloatValue(f);
    }

    public static void setValueProperty(MutableFloatState $this$valueProperty, Object value) {
        // Any Number is accepted and narrowed to float. A non-Number value throws
        // ClassCastException.
        $this$valueProperty.setValue(((Number) value).floatValue());
    }

    /**
     * Unboxes the Float that getFloatProperty returns.
     */
    public static float getFloat(MutableFloatState $this$float) {
        return getFloatProperty($this$float);
    }

    public static void setFloat(MutableFloatState $this$float, float f) {
        setFloatProperty($this$float, f);
    }
}
