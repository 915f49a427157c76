package unnamed;

/**
 * An operation on a {@code long}-valued operand that produces a
 * {@code long}-valued result and may throw {@code E}.
 */
public interface ThrowingLongOperator<E extends Throwable> {

	/**
	 * Applies this operator to the given operand.
	 *
	 * @param operand
	 *            the operand
	 * @return the operator result
	 * @throws E
	 *             the exception.
	 */
	long applyAsLong(long operand) throws E;

	ThrowingLongOperator<E> compose(ThrowingLongOperator<E> before);

	ThrowingLongOperator<E> andThen(ThrowingLongOperator<E> after);

	/**
	 * Implicitly final and shared by all callers; being raw-typed, assigning it to a typed
	 * variable draws an unchecked warning.
	 */
	public static ThrowingLongOperator IDENTITY = new DefaultThrowingLongOperator();
}
