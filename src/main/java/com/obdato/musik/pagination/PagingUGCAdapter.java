/*
 * Base RecyclerView adapter for endless lists fed by UgcPageData pages: subclasses build and bind
 * the item views, while this class holds the list, watches scrolling and shows a loading row while
 * more data is fetched. Every scroll calls checkLoadMore, which checks that paging is on and data
 * remains, measures the last visible position, and at the end of the list appends a null marker,
 * sets isLoading and schedules onLoadMore with the current offset half a second later. The caller
 * then passes the response to appendPage, or to refreshPage to replace the contents.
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
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.OnUgcLoadMoreListener;
import unnamed.UgcPageData;

public abstract class PagingUGCAdapter<T extends BaseModel>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * LOADING and PROGRESS share the value 1, so the loading row reported by getItemViewType is
     * matched by the PROGRESS checks in onCreateViewHolder and the grid span lookup.
     */
    public static final int VIEW_TYPE_LOADING = 1;
    public static final int VIEW_TYPE_ITEM = 0;
    public static final int VIEW_TYPE_PROGRESS = 1;
    /**
     * Ends with one null, the loading row, while isLoading is true, and getItemCount counts it.
     */
    public List<T> items;
    public int offset = 0;
    public int totalSize = 0;
    public boolean paginationEnabled;
    public boolean isLoading;
    public OnUgcLoadMoreListener loadMoreListener;
    public int loadThreshold = 0;
    public RecyclerView recyclerView;
    public int lastItemCount;
    public int lastVisiblePosition;

    /**
     * The first page is added without notifications; the scroll listener is attached only if the
     * RecyclerView already has a layout manager.
     */
    public PagingUGCAdapter(
            RecyclerView recyclerView,
            UgcPageData<T> pageData,
            boolean paginationEnabled,
            OnUgcLoadMoreListener listener)
    {
        this.recyclerView = recyclerView;
        this.paginationEnabled = paginationEnabled;
        this.loadMoreListener = listener;
        this.items = new ArrayList<>();
        addPageData(pageData);
        setupRecyclerView(recyclerView);
    }

    @NonNull
    public abstract RecyclerView.ViewHolder createItemViewHolder(
            @NonNull ViewGroup parent,
            int viewType);

    public abstract void bindItemViewHolder(
            @NonNull RecyclerView.ViewHolder holder,
            int position);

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
     * Keeps the largest last visible position across staggered spans, where an empty span reports
     * -1 and never beats 0; any other manager must be a LinearLayoutManager, which includes
     * GridLayoutManager.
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
     * Whether data remains is judged by offset against totalSize, both taken from the last page
     * received: offset 20 with totalSize 45 continues, and once a page reports offset 45 no
     * further request is made.
     */
    public final void checkLoadMore(RecyclerView.LayoutManager layoutManager) {
        if (!paginationEnabled) {
            return;
        }

        if (offset >= totalSize) {
            return;
        }

        lastItemCount = layoutManager.getItemCount();
        updateLastVisiblePosition(layoutManager);

        if (loadThreshold < lastVisiblePosition + 1) {
            loadThreshold = lastVisiblePosition + 1;
        }

        // Fires when the last visible position reaches the last row: 20 rows with position 19
        // visible gives 20 <= 20, so a null is added at index 20, and isLoading blocks repeats
        // until appendPage or refreshPage clears it.
        if (!isLoading && lastItemCount != 0 && lastItemCount <= lastVisiblePosition + 1) {
            // end has been reached
            int current_page = getItemCount();
            items.add(null);
            notifyItemInserted(current_page);
            isLoading = true;
            // The Handler runs on the calling thread's Looper, and offset is read when the task
            // runs 500 ms later, not when it is scheduled.
            new Handler().postDelayed(() -> {
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore(offset);
                }
            }, 500);
        }
    }

    /**
     * After the removal getItemCount equals the removed index, so 21 entries remove index 20 and
     * notify position 20. addPageData sends no notifications, so notifyDataSetChanged covers the
     * new items.
     */
    public void appendPage(UgcPageData<T> pageData) {
        if (isLoading && items.size() > 0) {
            items.remove(getItemCount() - 1);
            notifyItemRemoved(getItemCount());
        }
        addPageData(pageData);
        notifyDataSetChanged();
        isLoading = false;
    }

    /**
     * Removes the marker if one is showing, clears the list, and loads pageData as the only
     * content.
     */
    public void refreshPage(UgcPageData<T> pageData) {
        if (isLoading) {
            items.remove(getItemCount() - 1);
            notifyItemRemoved(getItemCount());
        }
        items.clear();
        addPageData(pageData);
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
     * Only a null in the final slot is the loading row.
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
        // The loading row spans the whole grid width, while each item takes one span.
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
                checkLoadMore(layoutManager);
            }
        });
    }

    /**
     * offset and totalSize take the new page's values, replacing earlier ones; nothing is notified
     * here, and a null page changes nothing.
     */
    public void addPageData(@Nullable UgcPageData<T> pagingList) {
        if (pagingList != null) {
            offset = pagingList.getOffset();
            totalSize = pagingList.getTotalSize();
            items.addAll(pagingList.getDataList());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The loading row gets full span in a staggered grid, and its image drawable must be an
        // AnimationDrawable because it is cast and started on every bind.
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
        // Type 0 goes to the subclass, and type 1 gets the loading row inflated from
        // lm_layout_loading_more.
        if (viewType == VIEW_TYPE_ITEM)
            return createItemViewHolder(parent, viewType);
        else if (viewType == VIEW_TYPE_PROGRESS) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.lm_layout_loading_more, parent, false);
            return new LoadingViewHolder(view);
        }
        return null;
    }

    /**
     * ButterKnife.bind fills ivLoadingMore from the inflated layout.
     */
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_loading_more)
        ImageView ivLoadingMore;

        public LoadingViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
