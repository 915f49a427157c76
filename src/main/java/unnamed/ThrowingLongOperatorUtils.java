/*
 * Chains two long operators into an AndLongOperator; andThen and compose differ only in which
 * operator runs first, and applyInSequence passes one result into the other.
 */
package unnamed;

import java.util.Objects;

/**
 * Bodies of the long operators' andThen and compose: AndLongOperator applies its first operator,
 * then its second.
 */
public final class ThrowingLongOperatorUtils {
    private ThrowingLongOperatorUtils() {
    }

    public static <E extends Throwable> ThrowingLongOperator<E> andThen(ThrowingLongOperator<E> first, ThrowingLongOperator<E> after) {
        Objects.requireNonNull(after);
        return new AndLongOperator(first, after);
    }

    public static <E extends Throwable> ThrowingLongOperator<E> compose(ThrowingLongOperator<E> operator, ThrowingLongOperator<E> before) {
        Objects.requireNonNull(before);
        // The order is swapped: before runs first, so compose(f, g) computes f(g(x)).
        return new AndLongOperator(before, operator);
    }

    public static long applyInSequence(ThrowingLongOperator<?> first, ThrowingLongOperator<?> second, long value) throws Throwable {
        // Example: with first x+1 and second x*2, the value 3 gives 8.
        return second.applyAsLong(first.applyAsLong(value));
    }
}
