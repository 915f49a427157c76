/*
 * Tests whether a value lies between lower and upper through RangeUtils.isInRange; a value that is
 * not Comparable fails the cast with ClassCastException.
 */
package unnamed;

import java.util.function.Predicate;

public final class RangePredicate implements Predicate {
    public final Comparable lower;
    public final Comparable upper;

    public RangePredicate(final Comparable lower, final Comparable upper) {
        this.lower = lower;
        this.upper = upper;
    }

    @Override
    public final boolean test(final Object value) {
        return RangeUtils.isInRange(this.lower, this.upper, (Comparable) value);
    }
}
