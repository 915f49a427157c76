/*
 * A constant-true int predicate whose combinators are simplified by boolean identities.
 */
package unnamed;

/**
 * FailableIntPredicate.TRUE: true for every value.
 */
public final class TrueIntPredicate implements FailableIntPredicate {
    @Override
    public boolean test(int value) {
        return true;
    }

    @Override
    public FailableIntPredicate and(FailableIntPredicate other) {
        // true AND x equals x, so other is handed back as it is.
        return other;
    }

    @Override
    public FailableIntPredicate or(FailableIntPredicate other) {
        // true OR x is always true.
        return this;
    }

    @Override
    public FailableIntPredicate negate() {
        return FailableIntPredicate.FALSE;
    }
}
