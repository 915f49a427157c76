package unnamed;

/**
 * A range of comparable values from getStart to getEndInclusive, both included; empty when the
 * start lies beyond the end. isLessOrEqual is the order that contains and isEmpty go by.
 */
@SuppressWarnings("rawtypes")
public interface ClosedRange {
    Comparable getStart();

    Comparable getEndInclusive();

    boolean contains(Comparable value);

    boolean isEmpty();

    boolean isLessOrEqual(Comparable first, Comparable second);
}
