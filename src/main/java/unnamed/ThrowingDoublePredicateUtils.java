package unnamed;

import java.util.Objects;

import org.apache.commons.lang3.function.FailableDoublePredicate;

/**
 * Bodies of the combinators that AndDoublePredicate offers: and, or and negate of failable double
 * predicates, each test short-circuiting like the boolean operator it stands for.
 */
public final class ThrowingDoublePredicateUtils {
    private ThrowingDoublePredicateUtils() {
    }

    public static <E extends Throwable> FailableDoublePredicate<E> and(FailableDoublePredicate<E> first, FailableDoublePredicate<E> other) {
        Objects.requireNonNull(other);
        return new AndDoublePredicate(first, other);
    }

    public static <E extends Throwable> FailableDoublePredicate<E> or(FailableDoublePredicate<E> first, FailableDoublePredicate<E> other) {
        Objects.requireNonNull(other);
        return value -> first.test(value) || other.test(value);
    }

    public static <E extends Throwable> FailableDoublePredicate<E> negate(FailableDoublePredicate<E> predicate) {
        return value -> !predicate.test(value);
    }

    public static boolean testBoth(FailableDoublePredicate<?> left, FailableDoublePredicate<?> right, double value) throws Throwable {
        return left.test(value) && right.test(value);
    }
}
