/*
 * Accepts every long, so the combinators simplify: and yields the other predicate, or yields this
 * one unchanged, and negate yields the always-false constant.
 */
package unnamed;

/**
 * FailableLongPredicate.alwaysTrue: true for every value.
 */
public final class AlwaysTruePredicate implements FailableLongPredicate {
    @Override
    public boolean test(long value) {
        return true;
    }

    @Override
    public FailableLongPredicate and(FailableLongPredicate other) {
        return other;
    }

    @Override
    public FailableLongPredicate or(FailableLongPredicate other) {
        return this;
    }

    @Override
    public FailableLongPredicate negate() {
        return FailableLongPredicate.alwaysFalse;
    }
}
