package unnamed;

import java.util.Objects;

/**
 * The shared bodies of Function3: chaining two functions.
 */
public final class Function3Support {
    private Function3Support() {
    }

    /** Applies first, then after to its result. */
    public static Function3 andThen(Function3 first, Function3 after) {
        Objects.requireNonNull(after);
        return new FunctionChain(first, after);
    }

    /** Applies before, then function to its result. */
    public static Function3 compose(Function3 function, Function3 before) {
        Objects.requireNonNull(before);
        return new FunctionChain(before, function);
    }

    public static Object applyBoth(Function3 first, Function3 second, Object input) throws Throwable {
        return second.apply(first.apply(input));
    }
}
