/*
 * Wraps a java.util.function.Predicate as an androidx Predicate. and, negate and or are delegated
 * to PredicateUtils, with this adapter as the operand.
 */
package unnamed;

import android.content.ClipData;

import androidx.core.util.Predicate;

public final class PredicateAdapter implements Predicate {
   public final java.util.function.Predicate javaPredicate;

   public PredicateAdapter(java.util.function.Predicate javaPredicate) {
      this.javaPredicate = javaPredicate;
   }

   public final boolean test(Object t) {
      // The argument is cast to ClipData.Item first, so any other type throws ClassCastException
      // before the wrapped predicate runs.
      return this.javaPredicate.test((ClipData.Item)t);
   }

    public Predicate and(Predicate other) {
        return PredicateUtils.and(this, other);
    }

    public Predicate negate() {
      return PredicateUtils.negate(this);
    }

    public Predicate or(Predicate other) {
      return PredicateUtils.or(this, other);
    }
}
