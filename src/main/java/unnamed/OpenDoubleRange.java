/*
 * Half-open range of doubles, with start included and endExclusive excluded, usable as a Kotlin
 * OpenEndRange. Containment, emptiness, equality and hashing all follow one rule: a range whose
 * start is not below endExclusive holds nothing.
 */
package unnamed;

import kotlin.ranges.OpenEndRange;

import org.jetbrains.annotations.NotNull;

public final class OpenDoubleRange
  implements OpenEndRange
{
  public final double start;
  public final double endExclusive;
  
  public OpenDoubleRange(double start, double endExclusive)
  {
    this.start = start;
    this.endExclusive = endExclusive;
  }
  
  private final boolean lessThanOrEqual(double first, double second)
  {
    return first <= second;
  }
  
  public boolean containsDouble(double value)
  {
    if ((value >= this.start) && (value < this.endExclusive)) {
      return true;
    }
    return false;
  }
  
  @Override
  @NotNull
  public Double getEndExclusive()
  {
    return Double.valueOf(this.endExclusive);
  }
  
  /**
   * The value must be a Number, otherwise the cast throws ClassCastException. As an example, 1.999
   * is in 1.0..<2.0 but 2.0 is not.
   */
  @Override
  public boolean contains(Comparable value)
  {
    return containsDouble(((Number)value).doubleValue());
  }
  
  @Override
  @NotNull
  public Double getStart()
  {
    return Double.valueOf(this.start);
  }
  
  /**
   * Any two empty ranges are equal whatever their bounds, so 3.0..<1.0 equals 5.0..<5.0; otherwise
   * both bounds must match.
   */
  @Override
  public boolean equals(@Marker2 Object other)
  {
    if ((other instanceof OpenDoubleRange))
    {
      if ((!isEmpty()) || (!((OpenDoubleRange)other).isEmpty()))
      {
        if (this.start != ((OpenDoubleRange)other).start) {
          return false;
        }
        if (this.endExclusive != ((OpenDoubleRange)other).endExclusive) {
          return false;
        }
      }
      return true;
    }
    return false;
  }
  
  @Override
  public int hashCode()
  {
    // The fixed -1 keeps hashCode consistent with equals, which treats all empty ranges as equal.
    if (isEmpty()) {
      return -1;
    }
    return Double.hashCode(this.start) * 31 + Double.hashCode(this.endExclusive);
  }
  
  @Override
  public boolean isEmpty()
  {
    // Writing this as a negated less-than means a NaN bound also makes the range empty.
    return !(this.start < this.endExclusive);
  }
  
  @Override
  @NotNull
  public String toString()
  {
    return this.start + "..<" + this.endExclusive;
  }
}
