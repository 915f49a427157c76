package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.obdato.musik.model.PagingList;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over the pages of a MAPI list. setData adds a page after the rows already held
 * (callers clear items first for a fresh list). With pagination on, scrolling to the last row asks
 * the OnLoadMoreListener for the next page, with the count of rows held as its offset, until the
 * server's totalSize is reached.
 */
public abstract class PagingListAdapter<T> extends BaseAdapter implements AbsListView.OnScrollListener {

    public List<T> items = new ArrayList<>();
    public Context context;
    public Activity activity;
    public ListView listView;
    public boolean paginationEnabled;
    public OnLoadMoreListener loadMoreListener;
    public int totalSize;
    public boolean isLoading;

    public PagingListAdapter(Context context, ListView listView, PagingList<T> pagingList,
                             boolean paginationEnabled, OnLoadMoreListener loadMoreListener) {
        this(context, listView, pagingList, paginationEnabled, loadMoreListener, null);
    }

    public PagingListAdapter(Context context, ListView listView, PagingList<T> pagingList,
                             boolean paginationEnabled, OnLoadMoreListener loadMoreListener, Activity activity) {
        this.context = context;
        this.listView = listView;
        this.paginationEnabled = paginationEnabled;
        this.loadMoreListener = loadMoreListener;
        this.activity = activity;
        if (pagingList != null) {
            items.addAll(pagingList.getDataList());
            totalSize = pagingList.getTotalSize();
        }
        if (listView != null && paginationEnabled) {
            listView.setOnScrollListener(this);
        }
    }

    public void setData(PagingList<T> pagingList) {
        if (pagingList != null) {
            items.addAll(pagingList.getDataList());
            totalSize = pagingList.getTotalSize();
        }
        isLoading = false;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int count = items.size();
        if (paginationEnabled && !isLoading && loadMoreListener != null && count > 0 && count < totalSize
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            isLoading = true;
            loadMoreListener.onLoadMore(count);
        }
    }
}
