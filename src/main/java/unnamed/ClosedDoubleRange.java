/*
 * Closed interval of doubles with inclusive bounds. Containment and emptiness are worked out on
 * primitive doubles, and the Comparable-based ClosedRange methods cast their arguments to Number
 * and forward to those primitive versions.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

import org.jetbrains.annotations.NotNull;

public final class ClosedDoubleRange implements ClosedRange {
   public final double start;
   public final double endInclusive;

   public ClosedDoubleRange(double start, double endInclusive) {
      this.start = start;
      this.endInclusive = endInclusive;
   }

   public boolean contains(double value) {
      return value >= this.start && value <= this.endInclusive;
   }

   @Override
   public boolean isEmpty() {
      // Written as a negation so that a NaN bound also makes the range empty; 5..1 is empty as
      // well.
      return !(this.start <= this.endInclusive);
   }

   @Override
   @NotNull
   public Double getStart() {
      return start;
   }

   @Override
   @NotNull
   public Double getEndInclusive() {
      return endInclusive;
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (other instanceof ClosedDoubleRange) {
         // Every empty range equals every other empty range, so 5..1 equals 3..2; non-empty ranges
         // must match on both bounds.
         return this.isEmpty() && ((ClosedDoubleRange)other).isEmpty()
               || this.start == ((ClosedDoubleRange)other).start && this.endInclusive == ((ClosedDoubleRange)other).endInclusive;
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      // Every empty range hashes to -1, matching equals, which treats all empty ranges as equal.
      return this.isEmpty() ? -1 : (Double.hashCode(this.start) * 31 + Double.hashCode(this.endInclusive));
   }

   @Override
   @NotNull
   public String toString() {
      return start + ".." + endInclusive;
   }

   @Override
   public boolean isLessOrEqual(Comparable comparable, Comparable t1) {
      // Both arguments must be Numbers, or the cast throws ClassCastException.
      return lessOrEqual(((Number) comparable).doubleValue(), ((Number) t1).doubleValue());
   }

   public boolean lessOrEqual(double first, double second) {
      return first <= second;
   }

    @Override
    public boolean contains(Comparable t) {
        return contains(((Number) t).doubleValue());
    }
}
