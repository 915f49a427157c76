/*
 * Adapts a Subscribers.Reducer to BiFunction: apply passes the stored reducer and both arguments
 * to Subscribers.combine and returns its result unchanged, while andThen keeps the interface's
 * default composition.
 */
package unnamed;


import java.util.function.BiFunction;
import java.util.function.Function;

public final class BinaryCombiner implements BiFunction {
    public final Subscribers.Reducer reducer;

    public BinaryCombiner(Subscribers.Reducer reducer) {
        this.reducer = reducer;
    }

    public BiFunction andThen(Function function) {
        // The default andThen comes from BiFunction.
        return BiFunction.super.andThen(function);
    }

    @Override
    public final Object apply(Object first, Object second) {
        return Subscribers.combine(this.reducer, first, second);
    }
}
