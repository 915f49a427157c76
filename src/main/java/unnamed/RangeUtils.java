package unnamed;

/**
 * Range test for RangePredicate.
 */
public final class RangeUtils {
    private RangeUtils() {
    }

    /** True when lower &lt;= value &lt;= upper; both bounds are inclusive. */
    public static boolean isInRange(Comparable lower, Comparable upper, Comparable value) {
        return lower.compareTo(value) <= 0 && value.compareTo(upper) <= 0;
    }
}
