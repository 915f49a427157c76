/*
 * Chains two failable long operators so that applyAsLong feeds a value through first and second
 * via ThrowingLongOperatorUtils.applyInSequence. andThen and compose wrap this chain as one unit.
 */
package unnamed;

public final class AndLongOperator implements ThrowingLongOperator {
    public final ThrowingLongOperator first;
    public final ThrowingLongOperator second;

    public AndLongOperator(final ThrowingLongOperator first, final ThrowingLongOperator second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public ThrowingLongOperator andThen(final ThrowingLongOperator other) {
        return ThrowingLongOperatorUtils.andThen(this, other);
    }

    @Override
    public final long applyAsLong(final long value) {
        try {
            return ThrowingLongOperatorUtils.applyInSequence(this.first, this.second, value);
        } catch (Throwable thrown) {
            // sneakyThrow only ever throws, so this line reads as a throw; the caught throwable
            // escapes as the same object, checked or not.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public ThrowingLongOperator compose(final ThrowingLongOperator before) {
        return ThrowingLongOperatorUtils.compose(this, before);
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
