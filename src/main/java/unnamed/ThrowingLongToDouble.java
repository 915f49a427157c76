package unnamed;

/**
 * Represents an operation that accepts a long-valued argument and produces a double-valued result.
 */
@FunctionalInterface
public interface ThrowingLongToDouble<E extends Throwable> {
  /**
   * A shared instance from a method reference. The raw type lets it serve for any E.
   */
  ThrowingLongToDouble CONVERTER = LongDoubleConverters::convert;

  /**
   * Applies this function to the given argument.
   *
   * @param value the function argument
   * @return the function result
   * @throws E if the operation fails
   */
  double applyAsDouble(long value) throws E;
}
