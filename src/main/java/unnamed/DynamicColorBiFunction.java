/*
 * Adapts a stored color function and DynamicScheme into a two-argument BiFunction that hands both,
 * plus its two Double arguments, to DynamicColor.k; andThen uses the desugared default helper.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;

import j$.util.function.BiFunction$_CC;

import java.util.function.Function;

public final class DynamicColorBiFunction implements java.util.function.BiFunction {
    public final Function colorFunction;
    public final DynamicScheme scheme;

    public DynamicColorBiFunction(Function f, DynamicScheme scheme) {
        this.colorFunction = f;
        this.scheme = scheme;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        // Both arguments are cast to Double, so any other type throws ClassCastException before
        // the call is made.
        return DynamicColor.k(this.colorFunction, this.scheme, (Double) obj, (Double) obj2);
    }

    public java.util.function.BiFunction andThen(Function function) {
        return BiFunction$_CC.$default$andThen(this, function);
    }
}
