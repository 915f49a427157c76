/*
 * The constant false int predicate; its combinators follow boolean algebra, so and returns itself
 * without using other, or returns other, and negate gives TRUE.
 */
package unnamed;

/**
 * FailableIntPredicate.FALSE: false for every value.
 */
public final class FalseIntPredicate implements FailableIntPredicate {
    @Override
    public boolean test(int value) {
        return false;
    }

    @Override
    public FailableIntPredicate and(FailableIntPredicate other) {
        return this;
    }

    @Override
    public FailableIntPredicate or(FailableIntPredicate other) {
        return other;
    }

    @Override
    public FailableIntPredicate negate() {
        return FailableIntPredicate.TRUE;
    }
}
