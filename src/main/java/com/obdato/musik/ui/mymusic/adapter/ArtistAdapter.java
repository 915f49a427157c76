/*
 * Pages ArtistBrief rows into a RecyclerView inside a NestedScrollView, with a trailing null in
 * items as the loading row. The row is added by a bottom-of-scroll check or by loadMoreIfNeeded
 * after each page. The OnLoadMoreListener is called 500 ms later with the current count as offset.
 * onDataLoaded takes the page and totalCount, where 0 means no cap. Each row shows a name and a
 * thumbnail built from the artist's image path, and taps go to ArtistItemListener.
 */
package com.obdato.musik.ui.mymusic.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.ArtistBrief;
import com.obdato.musik.view.CircleImageView;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.AppUtil;
import unnamed.CenterCropTransform;
import unnamed.DrawableResult;
import unnamed.ImageLoader3;
import unnamed.ImageOptionsBuilder;
import unnamed.Logger;
import unnamed.OnLoadMoreListener;
import unnamed.RoundedCornersTransform;

public class ArtistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = ArtistAdapter.class.getSimpleName();

    public static final int VIEW_TYPE_ITEM = 0;
    public static final int VIEW_TYPE_PROGRESS = 1;

    /**
     * Cap on how many artists paging may reach; 0 leaves it uncapped.
     */
    public int totalCount = 0;
    public boolean loadMoreEnabled;
    /**
     * Set while a loading row is in items, so overlapping requests are refused.
     */
    public boolean loading;
    public NestedScrollView scrollView;
    public List<Object> items;
    public OnLoadMoreListener loadMoreListener;
    public ArtistItemListener listener;

    public ArtistAdapter(List<Object> items, ArtistItemListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * Static accessor for the list; the scroll listener uses it to append the loading row.
     */
    public static List getItems(ArtistAdapter adapter) {
        return adapter.items;
    }

    @Override
    public int getItemViewType(int position) {
        // position must be valid for items.get; a null becomes the loading row type only when it
        // is the last entry.
        return (position == getItemCount() - 1 && items.get(position) == null) ? VIEW_TYPE_PROGRESS : VIEW_TYPE_ITEM;
    }

    private void loadMoreIfNeeded() {
        if (scrollView != null) {
            // A false canScrollVertically(1) means the view is at its bottom or too short to
            // scroll, so more is fetched until the screen fills or the cap is hit.
            if (loadMoreEnabled && !scrollView.canScrollVertically(1)) {
                // Taken before the null is appended, so it counts only artists; with totalCount 30
                // and 30 shown it returns, and with 10 shown it asks from 10.
                int nextPage = getItemCount();
                // total count 0 = no limit
                if (!(totalCount == 0 || nextPage < totalCount)) {
                    // no more to add
                    return;
                }
                // With no artists yet, nothing is requested; the first page has to come through
                // onDataLoaded or setItems.
                if (!loading && nextPage != 0) {
                    // add loading view
                    items.add(null);
                    notifyItemInserted(getItemCount() - 1);
                    loading = true;

                    // delay
                    new Handler().postDelayed(() -> {
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore(nextPage);
                        }
                    }, 500);
                }
            }
        }
    }

    private Object getItem(int position) {
        if (items.size() <= position) return null;
        return items.get(position);
    }

    public void onDataLoaded(List<Object> result, int totalCount) {
        try {
            this.totalCount = totalCount;

            // Drops the last entry only when a request was in flight, so a page delivered without
            // one is simply appended.
            if (loading && items.size() > 0) {
                // remove loading view
                items.remove(getItemCount() - 1);
                // Reports the old index of the loading row, which after the removal equals the new
                // count.
                notifyItemRemoved(getItemCount());
            }
            // add result
            appendItems(result, true);
            loading = false;

            // check again need to load more
            loadMoreIfNeeded();
        } catch (IllegalStateException e) {
            Logger.log(TAG, e.getMessage());
        }
    }

    public void removeItem(int position) {
        // Throws for a position outside items; a null entry is left in place.
        if (items != null && items.get(position) != null) {
            items.remove(position);
            // A full refresh rebinds every row, so the positions captured by the click listeners
            // match the new order.
            notifyDataSetChanged();
            // Lowers the cap with the list, never below zero.
            totalCount = totalCount > 0 ? totalCount - 1 : totalCount;
        }
    }

    public void setLoadMore(boolean loadMore, NestedScrollView recyclerView, OnLoadMoreListener listener) {
        loadMoreEnabled = loadMore;
        scrollView = recyclerView;
        loadMoreListener = listener;

        if (recyclerView != null && loadMore) {
            recyclerView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Equality with child height minus view height means the view is scrolled
                    // exactly to the end; e.g. 1500 px content in a 600 px view matches at scrollY
                    // 900.
                    if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                        int nextPage = getItemCount();
                        // total count 0 = no limit
                        if (!(totalCount == 0 || nextPage < totalCount)) {
                            // no more to add
                            return;
                        }
                        if (!loading && nextPage != 0) {
                            // add loading view
                            ArtistAdapter.getItems(ArtistAdapter.this)
                                    .add(null);
                            notifyItemInserted(getItemCount() - 1);
                            loading = true;

                            // delay
                            new Handler().postDelayed(() -> {
                                // This is the listener passed to setLoadMore, captured by the
                                // lambda.
                                if (listener != null) {
                                    listener.onLoadMore(nextPage);
                                }
                            }, 500);
                        }
                    }
                }
            });
        }
    }

    /**
     * Changes the shared list without notifying the RecyclerView.
     */
    public void setItems(List<Object> items, boolean toRootList) {
        if (items != null) {
            if (toRootList) {
                this.items.clear();
                this.items.addAll(items);
            } else {
                this.items.addAll(items);
            }
        }
    }

    public void appendItems(List<Object> items, boolean updateNow) {
        if (items != null) {
            int previousSize = getItemCount();
            this.items.addAll(items);
            if (updateNow) {
                // Notifies the inserted range from the old size; e.g. 10 artists plus 5 gives
                // positions 10 to 14.
                notifyItemRangeInserted(previousSize, items.size());
            }
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public final void bindArtist(ArtistViewHolder viewHolder, int position) {
        ArtistBrief artist = (ArtistBrief) getItem(position);
        if (artist == null) return;

        viewHolder.textViewTitle.setText(artist.getArtistName());

        // Night mode picks the dark placeholder; the crop and the size_4dp rounded corners apply
        // to every thumbnail.
        ImageOptionsBuilder builder = AppUtil.isNightMode() ?
                ImageLoader3.buildRequestOptions(R.drawable.placeholder_list_artist_night) :
                ImageLoader3.buildRequestOptions(R.drawable.placeholder_list_artist);
        int radiusPx = viewHolder.imageViewThumbnail.getContext().getResources().getDimensionPixelSize(R.dimen.size_4dp);
        DrawableResult options = (DrawableResult) builder
                .transform(new CenterCropTransform(),
                        new RoundedCornersTransform(radiusPx));

        // The URL is always built from the artist image path; unlike the album rows, there is no
        // offline check here.
        ImageLoader3.loadImageOrFileUid(AppUtil.buildImageUrl(artist.getArtistSImgPath()), viewHolder.imageViewThumbnail, options);
    }

    public final void bindClickListeners(ArtistViewHolder viewHolder, int position) {
        Object item = getItem(position);
        if (item == null) return;
        if (this.listener == null) return;

        viewHolder.itemView.setOnClickListener(v -> listener.onItemClick(position, item));
        // Both lambdas capture position and item at bind time.
        viewHolder.imageViewMore.setOnClickListener(v -> listener.onMoreClick(position, item, viewHolder.imageViewMore));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Loading rows are not bound.
        if (holder instanceof ArtistViewHolder) {
            bindArtist((ArtistViewHolder) holder, position);
            bindClickListeners((ArtistViewHolder) holder, position);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_PROGRESS) {
            // progress view
            View viewProgress = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_progress_item, parent, false);
            return new ProgressViewHolder(viewProgress);
        } else {
            return new ArtistViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_artist_item, parent, false));
        }
    }

    /**
     * The thumbnail is a CircleImageView; the three fields are filled by ButterKnife.bind.
     */
    public class ArtistViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view_thumbnail)
        CircleImageView imageViewThumbnail;
        @BindView(R.id.text_view_title)
        TextView textViewTitle;
        @BindView(R.id.image_view_more)
        ImageView imageViewMore;

        public ArtistViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks for row taps and more-button taps, given the bound position and item.
     */
    public interface ArtistItemListener {

        void onMoreClick(int position, Object item, View clickedView);
        void onItemClick(int position, Object item);
    }
}
