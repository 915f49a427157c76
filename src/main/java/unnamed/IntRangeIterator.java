/*
 * Iterates an int progression from start toward end by step and stops at the last value the step
 * actually reaches. The constructor computes that value once and stores it in end. nextInt
 * advances next until it equals end, returns end once more, and clears hasRemaining. A range empty
 * for its direction yields nothing.
 */
package unnamed;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

/** An iterator over an integer progression with a fixed step. */
public final class IntRangeIterator extends IntIterator {
  public final int step;
  public final int end;
  public boolean hasRemaining;
  public int next;

  public IntRangeIterator(int start, int end, int step) {
    this.step = step;
    boolean nonEmpty;
    if (this.step > 0) {
      nonEmpty = start <= end;
    } else {
      nonEmpty = start >= end;
    }

    this.end = nonEmpty ? lastElement(start, end, step) : end;
    this.hasRemaining = nonEmpty;
    // An empty range puts next on end, so the first nextInt takes the end branch and throws.
    this.next = this.hasRemaining ? start : this.end;
  }

  private static int lastElement(int start, int end, int step) {
    if (step > 0) {
      // Works from remainders, not end - start, so distant bounds cannot overflow. Example: start
      // 0, end 10, step 3 gives floorMod(10,3)=1 and floorMod(0,3)=0, so the last value is 10 - 1
      // = 9.
      return end - Math.floorMod(Math.floorMod(end, step) - Math.floorMod(start, step), step);
    } else if (step < 0) {
      return end + Math.floorMod(Math.floorMod(start, -step) - Math.floorMod(end, -step), -step);
    }
    return end;
  }

  public final int getStep() {
    return this.step;
  }

  @Override
  public boolean hasNext() {
    return this.hasRemaining;
  }

  @Override
  public int nextInt() {
    int value = this.next;
    // Stopping on the precomputed end means next is never stepped past it, so it cannot overflow
    // near Integer.MAX_VALUE.
    if (value == this.end) {
      if (!this.hasRemaining) {
        throw new NoSuchElementException();
      } else {
        this.hasRemaining = false;
        return value;
      }
    } else {
      this.next += this.step;
      return value;
    }
  }
}
