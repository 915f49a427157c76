/*
 * Feeds a RecyclerView with selectable image thumbnails and grows it page by page. On scroll,
 * while loading more is enabled and fewer items are held than totalItemCount, it finds the last
 * visible position; once the last row is visible and no load is running, it appends a null entry,
 * shown as a footer, and calls the OnLoadMoreListener 500 ms later. The caller then passes the new
 * page to finishLoadMore, which removes the footer, appends the items and clears isLoading.
 * Selection is kept in selectedPosition and each ImageModel's selected flag, which bindImage draws
 * as a border.
 */
package com.obdato.musik.ui.sharelyric.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.ImageModel;
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageUtils;
import unnamed.OnLoadMoreListener;

public class SelectImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_LOADING = 1;
    /**
     * TYPE_LOADING and TYPE_LOAD_MORE share the value 1, so the type that getItemViewType returns
     * for the null footer picks the load-more layout in onCreateViewHolder.
     */
    public static final int TYPE_LOAD_MORE = 1;

    /**
     * While a load is running, the last entry is null and stands for the footer row, so
     * getItemCount counts it too.
     */
    public List<ImageModel> items;
    public OnItemClickListener itemClickListener;
    public OnLoadMoreListener loadMoreListener;
    /**
     * isLoading is set by triggerLoadMore and cleared by finishLoadMore, so only one page request
     * runs at a time; canLoadMore comes from setCanLoadMore.
     */
    public boolean isLoading, canLoadMore;
    /**
     * The layout manager's item count, captured on each scroll that passes the canLoadMore check.
     */
    public int previousItemCount;
    /**
     * Set in finishLoadMore to the count after the footer is removed and before the new page is
     * added.
     */
    public int itemCountBeforeLoad = 0;
    public int lastVisiblePosition;
    public RecyclerView recyclerView;
    public int totalItemCount = 0;

    /**
     * Only ever raised, to the highest lastVisiblePosition + 1 seen.
     */
    public int lastRequestedPosition = 0;
    /**
     * -1 means no item is selected.
     */
    public int selectedPosition = -1;

    /**
     * A null list is replaced by an empty one so add calls work. Scroll handling is attached only
     * if the RecyclerView already has a layout manager, so set it before constructing the adapter.
     */
    public SelectImageAdapter(List<ImageModel> data, OnItemClickListener listener, RecyclerView recyclerView, OnLoadMoreListener loadMoreListener) {

        this.recyclerView = recyclerView;

        items = data;
        itemClickListener = listener;
        this.loadMoreListener = loadMoreListener;
        if (items == null) {
            items = new ArrayList<>();
        }
        setupRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == TYPE_LOAD_MORE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_select_image_loadmore, parent, false);
            return new LoadMoreViewHolder(view);
        }

        return new SelectImageViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.lm5_layout_select_image_item,
                        parent,
                        false
                )
        );
    }

    /**
     * Resets selectedPosition but leaves the selected flags on the models as they are.
     */
    public void setItems(List<ImageModel> data) {
        items = data;
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The footer holder has no data to bind.
        if (holder instanceof SelectImageViewHolder) {

            SelectImageViewHolder imageViewHolder = (SelectImageViewHolder) holder;

            bindImage(imageViewHolder, position);
            bindClickListener(imageViewHolder, position);
        }
    }

    /**
     * Returns null for positions past the end and for the footer's null entry, so both bind
     * methods skip those rows.
     */
    public final ImageModel getItemOrNull(int position) {
        return items.size() <= position ? null : items.get(position);
    }

    public final void bindImage(SelectImageViewHolder holder, int position) {

        ImageModel data = getItemOrNull(position);
        if (data == null) {
            return;
        }

        ImageUtils.loadRoundedImage(holder.imgExplore, data.getThumbnail());

        // The else branch clears the background so a recycled view does not keep the border of a
        // previously selected item.
        if (data.isSelected()) {
            holder.frameSelectedView.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.outline_border_703094_radius4));
        } else {
            holder.frameSelectedView.setBackground(null);
        }
    }

    public final void bindClickListener(SelectImageViewHolder holder, int position) {

        ImageModel data = getItemOrNull(position);
        if (data == null) {
            return;
        }

        // The lambda keeps the position and item from bind time; a row that moves is rebound
        // before it gets a new position.
        if(itemClickListener != null)
            holder.itemView.setOnClickListener(v -> itemClickListener.onItemClick(position, data));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public ImageModel getSelectedItem() {

        if (selectedPosition != -1 && items != null && items.get(selectedPosition) != null) {
            return items.get(selectedPosition);
        }

        return null;
    }

    /**
     * Clears the old item's flag, sets the new one and notifies both rows with the item as
     * payload. An exception, such as an out-of-range index, is caught and printed; by then the old
     * item may already be deselected while selectedPosition keeps its old value.
     */
    public void selectItem(int postion) {

        try {

            if (selectedPosition != -1 && items != null && items.get(selectedPosition) != null) {
                items.get(selectedPosition).setSelected(false);
                notifyItemChanged(selectedPosition, items.get(selectedPosition));
            }

            if (items != null && items.get(postion) != null) {
                items.get(postion).setSelected(true);
                notifyItemChanged(postion, items.get(postion));
                selectedPosition = postion;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setupRecyclerView(RecyclerView recyclerView) {

        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return;
        }

        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            // the load-more footer spans the whole row
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a span count of 3, an image takes one cell and the footer takes all 3.
                    switch (getItemViewType(position)) {
                        case TYPE_ITEM:
                            return 1;
                        case TYPE_LOAD_MORE:
                            return ((GridLayoutManager) layoutManager).getSpanCount();
                        default:
                            return 0;
                    }
                }
            });
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // getItemCount includes the footer null; e.g. totalItemCount 50 with 20 items held
                // keeps checking, while 50 held stops it.
                if (canLoadMore && getItemCount() < totalItemCount) {
                    previousItemCount = layoutManager.getItemCount();
                    updateLastVisiblePosition(layoutManager);
                    triggerLoadMore(recyclerView);
                }

            }
        });

    }

    /**
     * A staggered grid reports one last position per span, and the largest is used, e.g. {7, 9}
     * gives 9. Any other layout manager is cast to LinearLayoutManager, which GridLayoutManager
     * extends.
     */
    private void updateLastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = ((StaggeredGridLayoutManager) layoutManager);
            int spanCount = manager.getSpanCount();
            int[] positions = new int[spanCount];
            manager.findLastVisibleItemPositions(positions);
            int lastVisibleItemPosition = 0;
            if (spanCount > 0) {
                for (int i = 0; i < spanCount; i++) {
                    if (positions[i] > lastVisibleItemPosition) {
                        lastVisibleItemPosition = positions[i];
                    }
                }
            }
            lastVisiblePosition = lastVisibleItemPosition;
        } else {
            LinearLayoutManager manager = ((LinearLayoutManager) layoutManager);
            lastVisiblePosition = manager.findLastVisibleItemPosition();
        }
    }

    private void triggerLoadMore(final RecyclerView recyclerView) {

        if (lastRequestedPosition < lastVisiblePosition + 1) {
            lastRequestedPosition = lastVisiblePosition + 1;
        }

        // Fires when the last visible row is the last item, e.g. 20 items and last visible
        // position 19 gives 20 <= 20. An empty list, with a count of 0, never fires.
        if ((!isLoading) && (previousItemCount != 0 && previousItemCount <= lastVisiblePosition + 1)) {

            // Taken before the null is added, so it is both the footer's insert position and the
            // offset passed to onLoadMore.
            final int itemCount = getItemCount();
            // a null entry is shown as the loading footer
            items.add(null);
            notifyItemInserted(itemCount);
            isLoading = true;

            // Handler() binds to the current thread's looper, which is the main thread for scroll
            // callbacks.
            new Handler().postDelayed(() -> {
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore(itemCount);
                }
            }, 500);
        }
    }

    public void addItems(List<ImageModel> data) {
        if (data != null) {
            int currentCount = getItemCount();
            items.addAll(data);
            // New rows are reported starting at the old count, e.g. 20 held plus 10 new gives 10
            // inserts from position 20.
            notifyItemRangeInserted(currentCount, data.size());
        }
    }

    public void finishLoadMore(List<ImageModel> data) {

        try {
            // The trailing footer exists only while isLoading. After removal, getItemCount equals
            // the footer's old index: 21 entries, remove index 20, count 20, notify 20.
            if (isLoading && items.size() > 0) {
                items.remove(getItemCount() - 1);
                notifyItemRemoved(getItemCount());
            }
            itemCountBeforeLoad = getItemCount();
            addItems(data);
            // Cleared even when data is null, so a later scroll can request again.
            isLoading = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCanLoadMore(boolean canLoad) {
        canLoadMore = canLoad;
    }

    public void setTotalItemCount(int totalItemCount) {
        this.totalItemCount = totalItemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Only a null in the last position is treated as the footer.
        if (position == getItemCount() - 1 && items.get(position) == null) {
            return TYPE_LOADING;
        }
        return TYPE_ITEM;
    }

    /**
     * imgExplore and frameSelectedView are filled in by ButterKnife.bind through the binding
     * class.
     */
    public static class SelectImageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_explore)
        ImageView imgExplore;

        @BindView(R.id.relative_container)
        RelativeLayout frameSelectedView;

        public SelectImageViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public static class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        public LoadMoreViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int pos, ImageModel item);
    }
}
