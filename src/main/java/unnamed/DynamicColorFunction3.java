/*
 * Wraps a call to DynamicColor.a, with a fixed int and a DynamicScheme, as a
 * java.util.function.Function so it can be passed where a Function is needed. An input that is not
 * a DynamicScheme fails the cast in apply. andThen and compose use the j$ helper's default
 * implementations.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;

import j$.util.function.Function$_CC;

import java.util.function.Function;

public final class DynamicColorFunction3
implements Function {
    public final int colorIndex;

    public DynamicColorFunction3(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public Function andThen(Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(Object object) {
        DynamicScheme scheme = (DynamicScheme)object;
        return DynamicColor.a(this.colorIndex, scheme);
    }

    public Function compose(Function function) {
        return Function$_CC.$default$compose(this, function);
    }
}
