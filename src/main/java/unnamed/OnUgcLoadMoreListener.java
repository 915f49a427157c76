package unnamed;

/**
 * Asked by PagingUGCAdapter for the page that starts at offset.
 */
public interface OnUgcLoadMoreListener {
    void onLoadMore(int offset);
}
