/*
 * DoubleOperator whose applyAsDouble passes its input to DoubleOperators.evaluate and rethrows any
 * Throwable unchanged through the generic cast; andThen and compose delegate to DoubleOperators
 * with this instance.
 */
package unnamed;

public final class DoubleOperatorWrapper implements DoubleOperator {
  @Override
  public DoubleOperator andThen(DoubleOperator other) {
    return DoubleOperators.andThen(this, other);
  }

  @Override
  public final double applyAsDouble(double value) {
    try {
      return DoubleOperators.evaluate(value);
    } catch (Throwable ex) {
      throw rethrow(ex);
    }
  }

  @Override
  public DoubleOperator compose(DoubleOperator other) {
    return DoubleOperators.compose(this, other);
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
