package unnamed;

/**
 * Told by a paginated list when the user nears its end; the argument is where the next page
 * starts (an offset or page number, as the list counts). Listeners implement onLoadMore or
 * loadMore; each hands on to the other, so the list's call reaches the one implemented.
 */
public interface OnLoadMoreListener {
    default void onLoadMore(int offset) {
        loadMore(offset);
    }

    default void loadMore(int offset) {
        onLoadMore(offset);
    }
}
