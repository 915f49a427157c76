/*
 * Wraps a DynamicScheme as a java.util.function.Function whose apply passes the scheme and the
 * given DynamicColor to DynamicColor.d. andThen and compose forward to the Function$_CC default
 * helpers.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;

import j$.util.function.Function$_CC;

import java.util.function.Function;

public final class DynamicColorFunction implements Function {
    public final DynamicScheme scheme;

    public DynamicColorFunction(DynamicScheme dynamicScheme) {
        this.scheme = dynamicScheme;
    }

    public Function andThen(Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(Object obj) {
        // Any input that is not a DynamicColor throws ClassCastException.
        return DynamicColor.d(this.scheme, (DynamicColor) obj);
    }

    public Function compose(Function function) {
        return Function$_CC.$default$compose(this, function);
    }
}
