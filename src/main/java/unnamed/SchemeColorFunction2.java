/*
 * Adapts one fixed DynamicScheme into a java.util.function.Function: apply casts its argument to
 * DynamicColor and returns the result of DynamicColor.m called with the stored scheme and that
 * colour.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;

import j$.util.function.Function$_CC;

import java.util.function.Function;

public final class SchemeColorFunction2 implements Function {
    public final DynamicScheme scheme;

    public SchemeColorFunction2(DynamicScheme dynamicScheme) {
        this.scheme = dynamicScheme;
    }

    public Function compose(Function function) {
        // compose and andThen delegate to the default implementations in Function$_CC.
        return Function$_CC.$default$compose(this, function);
    }

    @Override
    public final Object apply(Object obj) {
        // An argument that is not a DynamicColor throws ClassCastException.
        return DynamicColor.m(this.scheme, (DynamicColor) obj);
    }

    public Function andThen(Function function) {
        return Function$_CC.$default$andThen(this, function);
    }
}
