package unnamed;

/**
 * A double operator whose applyAsDouble may throw E. ComposedDoubleOperator chains two of them and
 * DoubleOperatorWrapper is the identity.
 */
public interface DoubleOperator<E extends Throwable> {
    double applyAsDouble(double operand) throws E;

    DoubleOperator<E> andThen(DoubleOperator<E> after);

    DoubleOperator<E> compose(DoubleOperator<E> before);
}
