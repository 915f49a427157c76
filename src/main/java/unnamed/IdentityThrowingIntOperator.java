package unnamed;

/**
 * ThrowingIntOperator.identity: gives back its operand, so joining it to another operator gives
 * that operator.
 */
public final class IdentityThrowingIntOperator implements ThrowingIntOperator {
    @Override
    public int applyAsInt(int value) {
        return value;
    }

    @Override
    public ThrowingIntOperator and(ThrowingIntOperator other) {
        return other;
    }

    @Override
    public ThrowingIntOperator or(ThrowingIntOperator other) {
        return other;
    }
}
