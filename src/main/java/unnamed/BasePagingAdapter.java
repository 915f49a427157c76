package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;

import com.obdato.musik.model.PagingList;

/**
 * The paged ListView adapter of the song and playlist search results (see BaseListAdapter).
 */
public abstract class BasePagingAdapter extends BaseListAdapter {

    public BasePagingAdapter(Context context, ListView listView, PagingList pagingList,
                             boolean paginationEnabled, OnLoadMoreListener loadMoreListener) {
        super(context, listView, pagingList, paginationEnabled, loadMoreListener);
    }

    public BasePagingAdapter(Context context, ListView listView, PagingList pagingList,
                             boolean paginationEnabled, OnLoadMoreListener loadMoreListener, Activity activity) {
        super(context, listView, pagingList, paginationEnabled, loadMoreListener, activity);
    }
}
