/*
 * Static helpers that combine FailablePredicates, each returning a new predicate and changing
 * neither input. Any exception thrown by an inner test propagates unchanged to the caller of test.
 */
package unnamed;

import java.util.Objects;

import org.apache.commons.lang3.function.FailablePredicate;

/**
 * Bodies of CombinedPredicate's and, or, negate and test, short-circuiting like the boolean
 * operators.
 */
public final class PredicateCombiners {
    /**
     * The class only holds static helpers and is never instantiated.
     */
    private PredicateCombiners() {
    }

    public static <T, E extends Throwable> FailablePredicate<T, E> and(FailablePredicate<T, E> first, FailablePredicate<? super T, E> other) {
        // A null other fails at once with NullPointerException, when the predicates are combined
        // rather than when they are tested.
        Objects.requireNonNull(other);
        return new CombinedPredicate(first, other);
    }

    public static <T, E extends Throwable> FailablePredicate<T, E> or(FailablePredicate<T, E> first, FailablePredicate<? super T, E> other) {
        Objects.requireNonNull(other);
        // other is only tested when first returns false.
        return value -> first.test(value) || other.test(value);
    }

    public static <T, E extends Throwable> FailablePredicate<T, E> negate(FailablePredicate<T, E> predicate) {
        return value -> !predicate.test(value);
    }

    @SuppressWarnings("unchecked")
    public static boolean testCombined(FailablePredicate first, FailablePredicate second, Object value) throws Throwable {
        // second only runs when first returns true; the raw types skip generic checks, so value
        // must suit both predicates.
        return first.test(value) && second.test(value);
    }
}
