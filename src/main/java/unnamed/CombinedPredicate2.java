/*
 * Holds two predicates and delegates its test, as well as its and, or and negate compositions, to
 * PredicateUtils, which decides how the pair is combined.
 */
package unnamed;

import androidx.core.util.Predicate;

/**
 * Predicate built from two other predicates.
 */
public final class CombinedPredicate2 implements Predicate {
  public final Predicate first;
  public final Predicate second;

  public CombinedPredicate2(Predicate first, Predicate second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public Predicate and(Predicate predicate) {
    // The composition wraps this whole object, so the result still consults both held predicates.
    return PredicateUtils.and(this, predicate);
  }

  @Override
  public Predicate negate() {
    return PredicateUtils.negate(this);
  }

  @Override
  public Predicate or(Predicate predicate) {
    return PredicateUtils.or(this, predicate);
  }

  @Override
  public final boolean test(Object value) {
    return PredicateUtils.testCombined(first, second, value);
  }
}
