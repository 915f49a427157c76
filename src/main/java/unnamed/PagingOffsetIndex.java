/*
 * Maps between absolute item positions and page-relative positions for a PagingSource, fetching
 * each page's item count only when asked and caching it. getCachedItemCount stores counts and
 * extends the prefix offsets one page at a time. getOffset and findPosition walk forward from the
 * last computed offset. invalidate and invalidateAt move that frontier back so later calls
 * recompute. release nulls the source and both arrays, so no other method may be called after it.
 */
package unnamed;

import java.util.Arrays;

/**
 * Caches each page's item count (-1 means unknown) and prefix offsets. offsets[i] is valid only
 * for i <= lastComputedIndex. Example: counts 10, 5, 7 give
 * offsets 0, 10, 15, 22.
 * Both arrays start with 128 slots and grow as needed.
 */
public class PagingOffsetIndex {

    public static final int START_INDEX = 0;
    public static final int NO_INDEX = -1;
    public int[] itemCounts;
    public int[] offsets;
    public int lastComputedIndex;
    public int cachedTotal;
    public PagingSource source;

    public PagingOffsetIndex(PagingSource source) {
        this.source = source;
        this.lastComputedIndex = 0;
        this.itemCounts = new int[128];
        this.offsets = new int[128];
        Arrays.fill(this.itemCounts, NO_INDEX);
        this.cachedTotal = NO_INDEX;
    }

    /**
     * The total is the last page's offset plus its count: with counts 10, 5 and 7 that is 15 + 7 =
     * 22. Zero pages give 0 without touching the arrays.
     */
    public final int computeTotalCount() {
        final int lastPageIndex = this.source.getPageCount();
        return lastPageIndex == 0
                ? 0
                : this.getOffset(lastPageIndex - 1) + this.getCachedItemCount(lastPageIndex - 1);
    }

    public int getPosition(int pageIndex, int offset) {
        return this.getOffset(pageIndex) + offset;
    }

    public int getCachedItemCount(int pageIndex) {
        // Reserves pageIndex + 2 slots because the first computation of a page also writes
        // offsets[pageIndex + 1].
        ensureCapacity(pageIndex + 2);
        int cachedItemCount = itemCounts[pageIndex];
        if (cachedItemCount != NO_INDEX) {
            return cachedItemCount;
        }

        cachedItemCount = source.getPage(pageIndex).getItemCount();
        itemCounts[pageIndex] = cachedItemCount;
        // Offsets advance only when the fetched page sits exactly at the frontier, which keeps
        // offsets a contiguous prefix. A count fetched further ahead is cached but leaves offsets
        // as they are.
        if (pageIndex == lastComputedIndex) {
            offsets[pageIndex + 1] = offsets[pageIndex] + cachedItemCount;
            lastComputedIndex++;
        }
        return cachedItemCount;
    }

    private void ensureCapacity(int size) {
        int oldLength = itemCounts.length;
        if (size <= oldLength) {
            return;
        }
        // Grows to at least double the old length, so 128 slots asked to hold 130 become 256. New
        // count slots are marked unknown, and new offset slots start at 0.
        int newLength = Math.max(size, oldLength * 2);
        itemCounts = Arrays.copyOf(itemCounts, newLength);
        Arrays.fill(itemCounts, oldLength, newLength, NO_INDEX);
        offsets = Arrays.copyOf(offsets, newLength);
    }

    /**
     * A computed offset is returned directly. Otherwise counts are summed forward from the
     * frontier: with the frontier at 1 (offset 10), page 3 with counts 5 and 7 gives 10 + 5 + 7 =
     * 22.
     */
    public int getOffset(int pageIndex) {
        if (pageIndex <= lastComputedIndex) {
            return offsets[pageIndex];
        }
        source.getPageCount();
        int offset = offsets[lastComputedIndex];
        for (int i = lastComputedIndex; i < pageIndex; i++) {
            offset += getCachedItemCount(i);
        }
        return offset;
    }

    /**
     * Returns a packed page and in-page offset, or -1 for NO_INDEX input. It returns
     * INVALID_POSITION when the position lies beyond the last page.
     */
    public long findPosition(int position) {
        int pageIndex = NO_INDEX;
        if (position == NO_INDEX) {
            return -1L;
        }
        int offsetIndex = 0;

        int arrayIndex = Arrays.binarySearch(offsets, 0, lastComputedIndex, position);
        if (arrayIndex >= START_INDEX) {
            pageIndex = arrayIndex;
        } else {
            // On a miss, the insertion point minus one is the last computed page starting before
            // the position. With offsets 0, 10 and 15 searched for 12, the insertion point is 2,
            // so the scan starts at page 1.
            arrayIndex = Math.max(START_INDEX, ~arrayIndex - 1);
            offsetIndex = NO_INDEX;
        }

        final int pageCount = source.getPageCount();
        int currentOffset = offsets[arrayIndex];
        // Pages with zero items are stepped over because their end does not pass the position.
        // Position 12 in page 1 (offset 10, count 5) gives in-page offset 2.
        for (; arrayIndex < pageCount; arrayIndex++) {
            int newOffset = currentOffset + getCachedItemCount(arrayIndex);
            if (newOffset > position) {
                offsetIndex = position - currentOffset;
                pageIndex = arrayIndex;
                break;
            }
            currentOffset = newOffset;
        }

        return pageIndex >= START_INDEX ? PagingSource.toPackedPosition(pageIndex, offsetIndex) : PagingSource.INVALID_POSITION;
    }

    public int getTotalCount() {
        if (cachedTotal == NO_INDEX) {
            cachedTotal = computeTotalCount();
        }
        return cachedTotal;
    }

    /**
     * Clears every cached count and the total. offsets[0] is never written, so it stays 0 and
     * rebuilding restarts from the first page.
     */
    public void invalidate() {
        cachedTotal = NO_INDEX;
        lastComputedIndex = START_INDEX;
        Arrays.fill(itemCounts, NO_INDEX);
    }

    /**
     * Moves the frontier back to the changed page so its offset and those after it are rebuilt.
     * Only this page's count is cleared.
     */
    public void invalidateAt(int pageIndex) {
        cachedTotal = NO_INDEX;
        lastComputedIndex = Math.min(lastComputedIndex, pageIndex);
        itemCounts[pageIndex] = NO_INDEX;
    }

    public void release() {
        source = null;
        itemCounts = null;
        offsets = null;
    }
}
