/*
 * Adapts DynamicColor.s to a two-argument function whose first argument is fixed to level, taking
 * the other two values from apply's arguments.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicColor;

import j$.util.function.BiFunction$_CC;

import java.util.function.BiFunction;
import java.util.function.Function;

public final class DynamicColorFunction2 implements BiFunction {
    public final double level;

    public DynamicColorFunction2(double level) {
        this.level = level;
    }

    /**
     * Delegates to the library's default andThen composition.
     */
    public BiFunction andThen(Function after) {
        return BiFunction$_CC.$default$andThen(this, after);
    }

    @Override
    public final Object apply(Object first, Object second) {
        // Arguments that are not Double fail with ClassCastException.
        return DynamicColor.s(this.level, (Double) first, (Double) second);
    }
}
