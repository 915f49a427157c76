/*
 * Feeds a RecyclerView with artist search results one page at a time, showing a loading row while
 * the next page arrives. The constructor puts a scroll listener on the enclosing NestedScrollView;
 * near the bottom, if fewer rows are shown than totalCount, it appends a null to the list, sets
 * loadingMore and calls onLoadMore. The caller then answers with appendItems, which drops that
 * null row, adds the page and clears loadingMore. A null element always stands for the loading
 * row: getItemViewType maps it to progressViewType and onCreateViewHolder inflates the progress
 * layout for it. The list passed in is stored and modified in place.
 */
package com.obdato.musik.ui.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.ArtistBrief;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.DrawableResult;
import unnamed.AppUtil;
import unnamed.ImageUtils;

public class SearchTabResultArtistAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder;
     * loadMoreThreshold is in pixels of content still below the visible area.
     */
    public final int itemViewType = 0;
    public final int progressViewType = 1;
    public final int loadMoreThreshold = 300;

    /**
     * Rows in display order; a null element is the loading row at the end.
     */
    public List<ArtistBrief> artists;

    /**
     * Set by appendItems and reset by clearItems; totalCount is the full result size the scroll
     * listener compares the row count against.
     */
    public int currentPage = 0;
    public int totalCount = 0;
    /**
     * True from the moment a page is requested until appendItems runs, so repeated scroll events
     * cannot request the same page twice.
     */
    public boolean loadingMore;

    public OnArtistActionListener listener;

    /**
     * onLoadMore receives the index of the new loading row, which equals the row count before that
     * row was added.
     */
    public interface OnArtistActionListener {
        void onItemClick(int pos, ArtistBrief item);
        void onMoreClick(int pos, ArtistBrief item, View anchor);
        void onLoadMore(int pos);
    }

    public SearchTabResultArtistAdapter(List<ArtistBrief> artists, RecyclerView recyclerView, NestedScrollView nestedScrollView, OnArtistActionListener listener) {
        this.artists = artists;
        this.listener = listener;

        // Paging is wired only for a LinearLayoutManager; with any other layout manager no scroll
        // listener is set and onLoadMore is never called.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            // Requests the next page once the scroll view nears its bottom
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                    // The last child is the scroll content; diff is how many pixels of it lie
                    // below the viewport. Example: child bottom 2000, height 1500, scrollY 250
                    // gives diff 250, which is within the 300 threshold.
                    View view = v.getChildAt(v.getChildCount() - 1);
                    int diff = view.getBottom() - (v.getHeight() + v.getScrollY());

                    int totalItemCount = layoutManager.getItemCount();

                    // All three must hold, so a totalCount of 0 (before any appendItems or after
                    // clearItems) blocks paging. Example: 20 rows, totalCount 45, no pending load
                    // and diff 250 add a null at index 20 and call onLoadMore(20).
                    if (totalItemCount < totalCount && !loadingMore && diff <= loadMoreThreshold) {
                        // adding null to the list, so we can provide loading item
                        artists.add(null);
                        // The loading row's index is the old count, so it becomes the last row.
                        notifyItemInserted(totalItemCount);

                        // Set before the listener runs, so scroll events fired during or after the
                        // request are ignored until appendItems.
                        loadingMore = true;

                        if (listener != null) {
                            listener.onLoadMore(totalItemCount);
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns null for an index at or past the end instead of throwing; a negative index still
     * reaches List.get and throws.
     */
    public final ArtistBrief getItem(int pos) {
        if (artists.size() <= pos) {
            return null;
        }
        return artists.get(pos);
    }

    /**
     * Empties the shared list and resets paging counters, then redraws every row.
     */
    public void clearItems() {
        currentPage = 0;
        totalCount = 0;
        artists.clear();

        notifyDataSetChanged();
    }

    /**
     * Ends a load: if one is pending, the last row is taken to be the loading row and removed
     * first; then a non-null page is appended. Example: 20 rows plus loading row, page of 15
     * removes index 20 and inserts rows 20 to 34. A null page still clears loadingMore but keeps
     * currentPage and totalCount.
     */
    public void appendItems(List<ArtistBrief> items, int page, int total) {

        if (loadingMore && artists.size() > 0) {
            int last = getItemCount() - 1;
            artists.remove(last);
            notifyItemRemoved(last);
        }

        if (items != null) {
            currentPage = page;
            totalCount = total;

            // Read after the loading row is gone, so the new rows start where it was.
            int lastCount = getItemCount();
            artists.addAll(items);
            notifyItemRangeInserted(lastCount, items.size());
        }

        loadingMore = false;
    }

    /**
     * Returns without touching the views for the loading row or an out-of-range position.
     */
    public final void bindArtist(@NonNull SearchTabResultArtistViewHolder holder, int position) {
        ArtistBrief item = getItem(position);
        if (item == null) return;

        holder.textViewTitle.setText(item.getArtistName());

        // The second line shows the podcaster or artist label depending on the flag.
        if (item.isPodcaster()) {
            holder.textViewDesc.setText(holder.textViewDesc.getContext().getString(R.string.podcaster));
        } else {
            holder.textViewDesc.setText(holder.textViewDesc.getContext().getString(R.string.artist));
        }

        // The same night-mode-aware placeholder is shown while the image loads and if it fails.
        ImageUtils.loadImageOrFileUid(item.getArtistSImgPath(),
                holder.imageViewThumbnail,
                DrawableResult.newInstance().placeholder(AppUtil.isNightMode() ? R.drawable.placeholder_artist_profile_night : R.drawable.placeholder_artist_profile)
                        .error(AppUtil.isNightMode() ? R.drawable.placeholder_artist_profile_night : R.drawable.placeholder_artist_profile));
    }

    /**
     * The lambdas capture this bind's position and item, so clicks report the values current when
     * the row was bound.
     */
    public final void bindClickListeners(@NonNull SearchTabResultArtistViewHolder holder, int position) {
        final ArtistBrief item = getItem(position);

        if (item != null && listener != null) {
            holder.itemView.setOnClickListener(v -> {
                listener.onItemClick(position, item);
            });

            holder.imageViewMore.setOnClickListener(v -> {
                listener.onMoreClick(position, item, holder.imageViewMore);
            });
        }
    }

    @Override
    public int getItemCount() {
        return artists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null maps to the loading row; a position past the end throws from List.get.
        if (artists.get(position) != null) {
            return itemViewType;
        } else {
            return progressViewType;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Progress rows need no binding.
        if (holder instanceof SearchTabResultArtistViewHolder) {
            SearchTabResultArtistViewHolder artistHolder = (SearchTabResultArtistViewHolder) holder;
            bindArtist(artistHolder, position);
            bindClickListeners(artistHolder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == itemViewType) {
            // attachToRoot is false because RecyclerView adds the row view to the parent itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_search_tab_result_artist_item, parent, false);
            return new SearchTabResultArtistViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_progress_item, parent, false);
            return new ProgressViewHolder(itemView);
        }
    }

    /**
     * Holder for the loading row; it declares no bound fields.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * ButterKnife.bind fills these four fields from itemView by id.
     */
    public static class SearchTabResultArtistViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view_thumbnail)
        ImageView imageViewThumbnail;

        @BindView(R.id.text_view_title)
        TextView textViewTitle;

        @BindView(R.id.text_view_desc)
        TextView textViewDesc;

        @BindView(R.id.image_view_more)
        ImageView imageViewMore;

        public SearchTabResultArtistViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
