package unnamed;

/**
 * FailableIntPredicate.a: true for every value (a is and, b is or).
 */
public final class TrueIntPredicate implements FailableIntPredicate {
    @Override
    public boolean test(int value) {
        return true;
    }

    @Override
    public FailableIntPredicate a(FailableIntPredicate other) {
        return other;
    }

    @Override
    public FailableIntPredicate b(FailableIntPredicate other) {
        return this;
    }

    @Override
    public FailableIntPredicate negate() {
        return FailableIntPredicate.b;
    }
}
