package unnamed;

import java.util.Objects;

/**
 * The shared bodies of DoubleOperator: chaining and the identity.
 */
public final class DoubleOperators {
    private DoubleOperators() {
    }

    /** Runs first, then after on its result. */
    public static DoubleOperator andThen(DoubleOperator first, DoubleOperator after) {
        Objects.requireNonNull(after);
        return new ComposedDoubleOperator(first, after);
    }

    /** Runs before, then operator on its result. */
    public static DoubleOperator compose(DoubleOperator operator, DoubleOperator before) {
        Objects.requireNonNull(before);
        return new ComposedDoubleOperator(before, operator);
    }

    public static double applyBoth(DoubleOperator first, DoubleOperator second, double operand) throws Throwable {
        return second.applyAsDouble(first.applyAsDouble(operand));
    }

    /** The identity: the operand itself. */
    public static double evaluate(double operand) {
        return operand;
    }
}
