package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.obdato.musik.model.PagingList;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over the pages of a MAPI list. setData adds a page after the rows already held
 * (callers clear items first for a fresh list). With pagination on, once the list shows its last
 * row the OnLoadMoreListener is asked for the next page, with the count of rows held as its
 * offset, until the server's totalSize is reached. The list's scroll is watched through its
 * ViewTreeObserver while it is attached, so the screen keeps the list's one OnScrollListener.
 */
public abstract class PagingListAdapter<T> extends BaseAdapter {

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
            watchScroll(listView);
        }
    }

    private void watchScroll(ListView list) {
        final ViewTreeObserver.OnScrollChangedListener scrollListener = this::checkLoadMore;
        list.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
            }
        });
        if (list.isAttachedToWindow()) {
            list.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        }
    }

    /** Asks for the next page when the list shows its last row and more rows are on the server. */
    public void checkLoadMore() {
        int count = items.size();
        if (paginationEnabled && !isLoading && loadMoreListener != null && count > 0 && count < totalSize
                && listView.getLastVisiblePosition() >= listView.getCount() - 1) {
            isLoading = true;
            loadMoreListener.onLoadMore(count);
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
}
