package unnamed;

/**
 * Told by a paginated list when the user nears its end; the argument is where the next page
 * starts (an offset or page number, as the list counts).
 */
public interface OnLoadMoreListener {
    void onLoadMore(int offset);
}
