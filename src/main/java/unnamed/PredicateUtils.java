package unnamed;

import androidx.core.util.Predicate;

import java.util.Objects;

/**
 * Bodies of the default methods of androidx's Predicate (and, or, negate) for the predicate
 * classes that implement it, short-circuiting like the boolean operators.
 */
public final class PredicateUtils {
  private PredicateUtils() {
  }

  public static Predicate and(Predicate first, Predicate other) {
    Objects.requireNonNull(other);
    return new CombinedPredicate2(first, other);
  }

  public static Predicate or(Predicate first, Predicate other) {
    Objects.requireNonNull(other);
    return value -> first.test(value) || other.test(value);
  }

  public static Predicate negate(Predicate predicate) {
    return value -> !predicate.test(value);
  }

  @SuppressWarnings("unchecked")
  public static boolean testCombined(Predicate first, Predicate second, Object value) {
    return first.test(value) && second.test(value);
  }
}
