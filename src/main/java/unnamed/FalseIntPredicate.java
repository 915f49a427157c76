package unnamed;

/**
 * FailableIntPredicate.b: false for every value (a is and, b is or).
 */
public final class FalseIntPredicate implements FailableIntPredicate {
    @Override
    public boolean test(int value) {
        return false;
    }

    @Override
    public FailableIntPredicate a(FailableIntPredicate other) {
        return this;
    }

    @Override
    public FailableIntPredicate b(FailableIntPredicate other) {
        return other;
    }

    @Override
    public FailableIntPredicate negate() {
        return FailableIntPredicate.a;
    }
}
