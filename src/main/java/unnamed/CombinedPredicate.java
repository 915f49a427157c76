/*
 * Failable predicate built from two stored predicates: test hands both of them and the argument to
 * PredicateCombiners.testCombined, and and, or and negate also delegate to PredicateCombiners with
 * this instance.
 */
package unnamed;

import org.apache.commons.lang3.function.FailablePredicate;

public final class CombinedPredicate implements FailablePredicate {
    public final FailablePredicate first;
    public final FailablePredicate second;

    public CombinedPredicate(FailablePredicate first, FailablePredicate second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean test(Object object) {
        try {
            return PredicateCombiners.testCombined(first, second, object);
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    @Override
    public FailablePredicate and(FailablePredicate other) {
        return PredicateCombiners.and(this, other);
    }

    @Override
    public FailablePredicate or(FailablePredicate other) {
        return PredicateCombiners.or(this, other);
    }

    @Override
    public FailablePredicate negate() {
        return PredicateCombiners.negate(this);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Casting to the type variable lets a checked Throwable leave test without a throws
        // clause; the RuntimeException return type exists only so the caller can write throw.
        throw (T) thrown;
    }
}
