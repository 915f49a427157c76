/*
 * Combines two failable double predicates into one that tests a value against both. Further and,
 * or and negate calls wrap this pair again through ThrowingDoublePredicateUtils rather than
 * flattening it. Anything either predicate throws leaves test as the same object, checked or not.
 */
package unnamed;

import org.apache.commons.lang3.function.FailableDoublePredicate;

public final class AndDoublePredicate implements FailableDoublePredicate {
  public final FailableDoublePredicate left;
  public final FailableDoublePredicate right;

  public AndDoublePredicate(final FailableDoublePredicate left, final FailableDoublePredicate right) {
    this.left = left;
    this.right = right;
  }

  @Override
  public FailableDoublePredicate and(final FailableDoublePredicate other) {
    return ThrowingDoublePredicateUtils.and(this, other);
  }

  @Override
  public FailableDoublePredicate or(final FailableDoublePredicate other) {
    return ThrowingDoublePredicateUtils.or(this, other);
  }

  @Override
  public FailableDoublePredicate negate() {
    return ThrowingDoublePredicateUtils.negate(this);
  }

  @Override
  public final boolean test(final double value) {
    try {
      // Both predicates receive the same value; testBoth decides how their results combine and
      // whether the right one runs at all.
      return ThrowingDoublePredicateUtils.testBoth(this.left, this.right, value);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased and never checked at runtime, so the original throwable propagates
    // even though no checked exception is declared.
    throw (T) thrown;
  }
}
