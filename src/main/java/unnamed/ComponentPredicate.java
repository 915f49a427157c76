/*
 * Tests whether a value equals one fixed ComponentName, and combines with other predicates through
 * the and, or and negate helpers in PredicateUtils.
 */
package unnamed;

import android.content.ComponentName;

import androidx.core.util.Predicate;

public final class ComponentPredicate implements Predicate {
   public final ComponentName component;

   public ComponentPredicate(ComponentName component) {
      this.component = component;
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

   /**
    * The cast comes before equals, so a value of another type throws ClassCastException, while a
    * null value passes the cast and compares false.
    */
   public final boolean test(Object value) {
      return component.equals((ComponentName)value);
   }
}
