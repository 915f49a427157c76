/*
 * Iterates an arithmetic progression of longs from first toward last, counting up or down by step.
 * The constructor precomputes the final element actually reached, and nextLong stops on that
 * element instead of comparing against last.
 */
package unnamed;

import kotlin.collections.LongIterator;

import java.util.NoSuchElementException;

public final class LongRangeIterator extends LongIterator {
    public final long step;
    public final long end;
    public boolean hasRemaining;
    public long next;

    public LongRangeIterator(long first, long last, long step) {
        this.step = step;
        boolean hasElements = false;
        // Empty when the bounds run against the step's direction, e.g. first 5, last 1, step 1.
        if (step > 0L ? first <= last : first >= last) {
            hasElements = true;
        }
        this.end = hasElements ? lastElement(first, last, step) : last;
        this.hasRemaining = hasElements;
        this.next = hasElements ? first : last;
    }

    /**
     * Finds the last value reached from first without passing last: first 1, last 9, step 3 gives
     * floorMod(9,3)=0 minus floorMod(1,3)=1 = -1, and floorMod(-1,3)=2, so 9-2=7 and the sequence
     * is 1, 4, 7.
     */
    private static long lastElement(long first, long last, long step) {
        if (step > 0L) {
            return last - Math.floorMod(Math.floorMod(last, step) - Math.floorMod(first, step), step);
        } else if (step < 0L) {
            return last + Math.floorMod(Math.floorMod(first, -step) - Math.floorMod(last, -step), -step);
        }
        return last;
    }

    public final long getStep() {
        return this.step;
    }

    @Override
    public boolean hasNext() {
        return this.hasRemaining;
    }

    @Override
    public long nextLong() {
        long value = this.next;
        // Reaching end clears hasRemaining instead of adding step, so the value never steps past
        // end and cannot overflow there.
        if (value != this.end) {
            this.next = this.step + value;
        } else if (this.hasRemaining) {
            this.hasRemaining = false;
        } else {
            throw new NoSuchElementException();
        }
        return value;
    }
}
