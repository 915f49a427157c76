/*
 * Base RecyclerView adapter for endless lists: subclasses build and bind the real item views,
 * while this class keeps the item list, notices when the user scrolls to the end, and shows a
 * loading row while the next page is fetched. The constructor loads the first page and attaches a
 * scroll listener. Each scroll updates lastVisiblePosition and calls checkLoadMore, which appends
 * a null as the loading marker, sets isLoading and, half a second later, asks the
 * OnLoadMoreListener for more. The caller then passes the result to appendPage, which drops the
 * marker and inserts the new items, or to refreshPage, which replaces everything.
 */
package com.obdato.musik.pagination;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.OnLoadMoreListener;

public abstract class PagingAdapter<T extends BaseModel>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * LOADING and PROGRESS share the value 1, so the row that getItemViewType reports as loading
     * is the same type that onCreateViewHolder and the grid span lookup test as PROGRESS.
     */
    public static final int VIEW_TYPE_LOADING = 1;
    public static final int VIEW_TYPE_ITEM = 0;
    public static final int VIEW_TYPE_PROGRESS = 1;
    /**
     * While isLoading is true this list ends with one null, which is the loading row, and
     * getItemCount counts it.
     */
    public List<T> items;
    public int offset = 0;
    /**
     * Total item count reported by the last page; the scroll listener stops requesting pages once
     * getItemCount reaches it.
     */
    public int totalSize = 0;
    public boolean paginationEnabled;
    public boolean isLoading;
    public OnLoadMoreListener loadMoreListener;
    /**
     * Highest lastVisiblePosition + 1 seen so far; it only ever grows.
     */
    public int loadThreshold = 0;
    public RecyclerView recyclerView;
    public int lastItemCount;
    public int lastVisiblePosition;

    /**
     * The first page is added with notify false because a new adapter has no observers yet.
     * setupRecyclerView needs the RecyclerView's layout manager to be set already; without one, no
     * scroll listener is added and paging never starts.
     */
    public PagingAdapter(
            RecyclerView recyclerView,
            PagingList<T> pageData,
            boolean paginationEnabled,
            OnLoadMoreListener listener)
    {
        this.recyclerView = recyclerView;
        this.paginationEnabled = paginationEnabled;
        this.loadMoreListener = listener;
        this.items = new ArrayList<>();
        addPageData(pageData, false);
        setupRecyclerView(recyclerView);
    }

    @NonNull
    public abstract RecyclerView.ViewHolder createItemViewHolder(
            @NonNull ViewGroup parent,
            int viewType);

    public abstract void bindItemViewHolder(
            @NonNull RecyclerView.ViewHolder holder,
            int position);

    /**
     * Returns null both past the end and for the loading row, since that slot holds null.
     */
    public T getItemAt(int index) {
        if (items != null && index < getItemCount()) {
            return items.get(index);
        }
        return null;
    }

    public List<T> getItems() {
        return items;
    }

    public boolean isPaginationEnabled() {
        return paginationEnabled;
    }

    /**
     * In a staggered grid each span reports its own last visible position and the largest is kept;
     * spans with nothing visible report -1 and never beat the starting 0. Any other layout manager
     * is cast to LinearLayoutManager, which GridLayoutManager extends, so plain lists and grids
     * take the else branch.
     */
    public final void updateLastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager =
                    (StaggeredGridLayoutManager) layoutManager;
            int totalSpanCount = staggeredGridLayoutManager.getSpanCount();
            int[] lastVisibleItemPositions = new int[totalSpanCount];
            staggeredGridLayoutManager.findLastVisibleItemPositions(lastVisibleItemPositions);

            // get maximum element within the list
            lastVisiblePosition = 0;
            if (totalSpanCount > 0) {
                for (int i = 0; i < totalSpanCount; i++) {
                    if (lastVisibleItemPositions[i] > lastVisiblePosition) {
                        lastVisiblePosition = lastVisibleItemPositions[i];
                    }
                }
            }
        } else {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
        }
    }

    /**
     * Starts a load when the last visible row is the last row the layout manager knows about. For
     * example, with 20 items and position 19 visible, 20 <= 19 + 1 holds, so a null goes in at
     * index 20, and after 500 ms onLoadMore(20) receives the number of real items. isLoading
     * blocks a second trigger while the request is pending.
     */
    public final void checkLoadMore(RecyclerView recyclerView) {
        if (loadThreshold < lastVisiblePosition + 1) {
            loadThreshold = lastVisiblePosition + 1;
        }

        if (!isLoading && lastItemCount != 0 && lastItemCount <= lastVisiblePosition + 1) {
            // end has been reached
            int current_page = getItemCount();
            items.add(null);
            // The insert notification is posted because this runs inside onScrolled, and
            // RecyclerView rejects adapter changes during a scroll or layout pass.
            recyclerView.post(() -> notifyItemInserted(current_page));
            isLoading = true;
            // A Handler made with no arguments uses the calling thread's Looper, here the main
            // thread, so onLoadMore also runs there.
            new Handler().postDelayed(() -> {
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore(current_page);
                }
            }, 500);
        }
    }

    /**
     * Removes the loading row before appending so that new items follow the last real item. After
     * the removal getItemCount equals the removed index: with 21 entries, index 20 is removed and
     * notifyItemRemoved(20) is sent. addPageData then reports the inserted range.
     */
    public void appendPage(PagingList<T> pageData) {
        try {
            if (isLoading && items.size() > 0) {
                items.remove(getItemCount() - 1);
                notifyItemRemoved(getItemCount());
            }
            addPageData(pageData, true);
            isLoading = false;
        } catch (IllegalStateException e) {
            Arrays.toString(e.getStackTrace());
        }
    }

    /**
     * The marker is removed first, then the list is cleared, and one notifyDataSetChanged covers
     * every change.
     */
    public void refreshPage(PagingList<T> pageData) {
        if (isLoading) {
            items.remove(getItemCount() - 1);
            notifyItemRemoved(getItemCount());
        }
        items.clear();
        addPageData(pageData, false);
        notifyDataSetChanged();
        isLoading = false;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Only a null in the final slot counts as the loading row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1 && items.get(position) == null) {
            return VIEW_TYPE_LOADING;
        }

        return VIEW_TYPE_ITEM;
    }

    public void setPaginationEnabled(boolean paginationEnabled) {
        this.paginationEnabled = paginationEnabled;
    }

    public void setupRecyclerView(RecyclerView recyclerView) {
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // In a grid, the loading row takes every span so it sits alone on its own line, while each
        // item takes one span.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookupLM =
                    new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            int viewType = getItemViewType(position);
                            switch (viewType) {
                                case VIEW_TYPE_ITEM:
                                    return 1;
                                case VIEW_TYPE_PROGRESS:
                                    return gridLayoutManager.getSpanCount();
                                default:
                                    return 0;
                            }
                        }
                    };
            gridLayoutManager.setSpanSizeLookup(
                    spanSizeLookupLM);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Returns before any measuring when paging is off or all totalSize items are
                // already present.
                if (!paginationEnabled || getItemCount() >= totalSize) {
                    return;
                }
                lastItemCount = layoutManager.getItemCount();
                updateLastVisiblePosition(layoutManager);
                checkLoadMore(recyclerView);
            }
        });
    }

    /**
     * offset and totalSize are replaced by the new page's values, not added to. With notify true,
     * the range starts at the old count: 20 items plus a page of 10 sends
     * notifyItemRangeInserted(20, 10).
     */
    public void addPageData(@Nullable PagingList<T> pagingList, boolean notify) {
        if (pagingList != null) {
            offset = pagingList.getOffset();
            totalSize = pagingList.getTotalSize();
            int startPosition = getItemCount();
            items.addAll(pagingList.getDataList());

            if (notify) {
                notifyItemRangeInserted(startPosition, getItemCount() - startPosition);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // In a staggered grid the loading row gets full span so it stretches across all columns.
        // The image's drawable must be an AnimationDrawable, because it is cast and started each
        // time the row is bound.
        if (holder instanceof LoadingViewHolder) {
            if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                ((StaggeredGridLayoutManager.LayoutParams) holder.itemView
                        .getLayoutParams())
                        .setFullSpan(true);
            }
            LoadingViewHolder loadHolder = (LoadingViewHolder) holder;
            AnimationDrawable animationDrawable =
                    (AnimationDrawable) loadHolder.ivLoadingMore.getDrawable();
            animationDrawable.start();
        } else {
            bindItemViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type other than 1 goes to the subclass, so a subclass can use further item types
        // as long as it avoids 1.
        if (viewType == VIEW_TYPE_PROGRESS) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.lm_layout_loading_more, parent, false);
            return new LoadingViewHolder(view);
        } else {
            return createItemViewHolder(parent, viewType);
        }
    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_loading_more)
        ImageView ivLoadingMore;

        public LoadingViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
