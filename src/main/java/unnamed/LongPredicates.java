/*
 * Static bodies for a long predicate that always answers false and for combining predicates with
 * and, or and negate through Joined, which runs its parts only when tested.
 */
package unnamed;

import java.util.Objects;

/**
 * Bodies of LongPredicateWrapper (FailableLongPredicate.alwaysFalse): its test and its and, or and
 * negate, which short-circuit like the boolean operators.
 */
public final class LongPredicates {
    private LongPredicates() {
    }

    /**
     * Returns false for every value, whatever it is.
     */
    public static boolean evaluate(long value) {
        return false;
    }

    public static FailableLongPredicate and(FailableLongPredicate first, FailableLongPredicate other) {
        // Only other is checked here; a null first fails only when the joined predicate is tested.
        Objects.requireNonNull(other);
        return new Joined(first, other, true);
    }

    public static FailableLongPredicate or(FailableLongPredicate first, FailableLongPredicate other) {
        Objects.requireNonNull(other);
        return new Joined(first, other, false);
    }

    public static FailableLongPredicate negate(FailableLongPredicate predicate) {
        // Passing null as second is how Joined knows this is a negation.
        return new Joined(predicate, null, false);
    }

    /** first and second, first or second, or (second null) not first. */
    private static final class Joined implements FailableLongPredicate {
        private final FailableLongPredicate first;
        private final FailableLongPredicate second;
        private final boolean and;

        Joined(FailableLongPredicate first, FailableLongPredicate second, boolean and) {
            this.first = first;
            this.second = second;
            this.and = and;
        }

        @SuppressWarnings("unchecked")
        @Override
        public boolean test(long value) throws Throwable {
            // Example: negate(p).test(5) returns !p.test(5); for and, second runs only when first
            // is true, for or only when first is false; exceptions from either propagate.
            if (second == null) {
                return !first.test(value);
            }
            return and ? first.test(value) && second.test(value) : first.test(value) || second.test(value);
        }

        /**
         * Chaining nests Joined objects, so p.and(q).or(r) tests (p and q) or r.
         */
        @Override
        public FailableLongPredicate and(FailableLongPredicate other) {
            return LongPredicates.and(this, other);
        }

        @Override
        public FailableLongPredicate or(FailableLongPredicate other) {
            return LongPredicates.or(this, other);
        }

        @Override
        public FailableLongPredicate negate() {
            return LongPredicates.negate(this);
        }
    }
}
