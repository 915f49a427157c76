package unnamed;

/**
 * ThrowingLongOperator.IDENTITY: gives back its operand, so chaining it to another operator gives
 * that operator.
 */
public final class DefaultThrowingLongOperator implements ThrowingLongOperator {
    @Override
    public long applyAsLong(long operand) {
        return operand;
    }

    @Override
    public ThrowingLongOperator compose(ThrowingLongOperator before) {
        return before;
    }

    @Override
    public ThrowingLongOperator andThen(ThrowingLongOperator after) {
        return after;
    }
}
