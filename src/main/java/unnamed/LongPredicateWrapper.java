/*
 * Failable long predicate whose test result comes from LongPredicates.evaluate; and, or and negate
 * delegate to LongPredicates with this instance.
 */
package unnamed;

public final class LongPredicateWrapper implements FailableLongPredicate {
  @Override
  public final boolean test(long value) {
    try {
      return LongPredicates.evaluate(value);
    } catch (Throwable ex) {
      throw rethrow(ex);
    }
  }

  @Override
  public FailableLongPredicate and(FailableLongPredicate other) {
    return LongPredicates.and(this, other);
  }

  @Override
  public FailableLongPredicate or(FailableLongPredicate other) {
    return LongPredicates.or(this, other);
  }

  @Override
  public FailableLongPredicate negate() {
    return LongPredicates.negate(this);
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The generic cast lets any Throwable, checked ones included, leave test without being
    // wrapped.
    throw (T) thrown;
  }
}
