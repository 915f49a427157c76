package unnamed;

/**
 * Tests first and second together through PredicateCombiners and rethrows any failure unwrapped.
 */
public final class CombinedPredicate implements ThrowingPredicate {
    public final ThrowingPredicate first;
    public final ThrowingPredicate second;

    public CombinedPredicate(ThrowingPredicate first, ThrowingPredicate second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean test(Object object) {
        try {
            return PredicateCombiners.testCombined(first, second, object);
        } catch (Throwable ex) {
            // The unchecked cast lets checked exceptions from either predicate escape as-is; the
            // return is never reached.
            throw rethrow(ex);
        }
    }

    @Override
    public ThrowingPredicate and(ThrowingPredicate other) {
        return PredicateCombiners.and(this, other);
    }

    @Override
    public ThrowingPredicate or(ThrowingPredicate other) {
        return PredicateCombiners.or(this, other);
    }

    @Override
    public ThrowingPredicate negate() {
        return PredicateCombiners.negate(this);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
