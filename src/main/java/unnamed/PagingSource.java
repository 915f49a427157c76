package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The pages (adapters) whose item counts PagingOffsetIndex adds up. A position is packed as page
 * index (high 32 bits) and offset in the page (low 32 bits).
 */
public interface PagingSource {
    long INVALID_POSITION = -1L;

    int getPageCount();

    RecyclerView.Adapter<?> getPage(int pageIndex);

    static long toPackedPosition(int pageIndex, int offset) {
        return LongPacking.pack(offset, pageIndex);
    }
}
