/*
 * Shows paged album search results in a RecyclerView inside a NestedScrollView, with a progress
 * row while the next page loads. A scroll listener set up in the constructor adds a null
 * placeholder, sets loading and calls onLoadMore. appendItems later removes that placeholder,
 * appends the albums and clears loading, while clearItems empties the list and resets the paging
 * totals for a new search. Non-null entries become album rows showing the name, issue year, an
 * optional type label and a thumbnail taken from the album's image path. items is the caller's
 * list and is changed in place.
 */
package com.obdato.musik.ui.search.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.AlbumBrief;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.ImageOptionsBuilder;
import unnamed.DrawableResult;
import unnamed.CenterCropTransform;
import unnamed.AppUtil;
import unnamed.DateUtils2;
import unnamed.RoundedCornersTransform;
import unnamed.ImageUtils;

public class SearchTabResultAlbumAdapter extends RecyclerView.Adapter {
    public final int TYPE_ALBUM        = 0;
    public final int TYPE_PROGRESS     = 1;
    // distance in pixels from the bottom at which the next page is requested
    public final int   loadThreshold    = 300;

    public int pageIndex               = 0;
    /**
     * Total album count from the caller. It is 0 at the start and after clearItems, and while it
     * is 0 the scroll check cannot request a page.
     */
    public int totalItems              = 0;
    /**
     * Holds albums plus, as this class adds them, at most one trailing null placeholder.
     */
    public List<AlbumBrief> items;
    /**
     * True between adding a placeholder and the next appendItems call. It blocks repeated page
     * requests.
     */
    public boolean loading;
    public AlbumActionListener listener;

    public interface AlbumActionListener {
        void onItemClick(int position, AlbumBrief album);

        void onMoreClick(int position, AlbumBrief album, View sharedItemView);

        void onLoadMore(int position);
    }

    /**
     * The listener is passed in here rather than set later. Load-more is wired only if a
     * LinearLayoutManager is already set on the RecyclerView.
     */
    public SearchTabResultAlbumAdapter(List<AlbumBrief> data, @NonNull RecyclerView recyclerView, @NonNull NestedScrollView nestedScrollView, AlbumActionListener listener) {
        this.items = data;
        this.listener = listener;

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                View view = v.getChildAt(v.getChildCount() - 1);
                // Example: a last child bottom of 3000, a view height of 1800 and a scrollY of
                // 1000 give 200, which is within the 300 threshold.
                int diff = (view.getBottom() - (v.getHeight() + v.getScrollY()));
                int totalItemCount = layoutManager.getItemCount();
                if(totalItemCount < totalItems && !loading && diff <= loadThreshold) {
                    // The placeholder index equals the count before it, so with 40 albums the call
                    // is onLoadMore(40).
                    items.add(null);
                    notifyItemInserted(totalItemCount);
                    loading = true;
                    if(this.listener != null) {
                        this.listener.onLoadMore(totalItemCount);
                    }
                }
            });
        }
    }

    /**
     * Returns null past the end of the list and for the placeholder. A negative position still
     * throws from List.get.
     */
    private AlbumBrief getItem(int position) {
        if(items.size() <= position) {
            return null;
        } else {
            return items.get(position);
        }
    }

    /**
     * Prepares for a new query by emptying the shared list and the totals. No page can be
     * requested until appendItems supplies a new total.
     */
    public void clearItems() {
        pageIndex = 0;
        totalItems = 0;
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * When loading is set, the last entry is taken as the placeholder and removed first. Example:
     * 40 albums plus the placeholder; index 40 is removed, then a 20-album page is inserted as the
     * range (40, 20).
     */
    public void appendItems(@Nullable List<AlbumBrief> newData, int pageIndex, int totalItems) {
        if(loading && items.size() > 0) {
            int nonNullPos = getItemCount() - 1;
            items.remove(nonNullPos);
            notifyItemRemoved(nonNullPos);
        }

        // With null data only the placeholder is removed and loading cleared. The totals stay
        // unchanged.
        if (newData != null) {
            this.pageIndex = pageIndex;
            this.totalItems = totalItems;
            // Read after the removal, so the range starts right after the last album.
            int lastIndex = getItemCount();
            items.addAll(newData);
            notifyItemRangeInserted(lastIndex, newData.size());
        }
        loading = false;
    }

    public final void bindAlbumInfo(SearchTabResultAlbumViewHolder viewHolder, int position) {
        AlbumBrief album = getItem(position);
        if(album == null) {
            return;
        }

        // Set Album Title
        viewHolder.textViewTitle.setText(album.getAlbumName());

        // Set Issue Date
        viewHolder.textViewDesc.setText(DateUtils2.formatYear(album.getIssueDate()));

        // Set Album Type
        if(TextUtils.isEmpty(album.getAlbumType())) {
            // TextUtils.isEmpty treats null and the empty string alike, so a missing type hides
            // the label and frees its space.
            viewHolder.textViewAlbumType.setVisibility(View.GONE);
        } else {
            viewHolder.textViewAlbumType.setVisibility(View.VISIBLE);
            viewHolder.textViewAlbumType.setText(album.getAlbumType());
        }

        // Load Album Thumbnail
        ImageOptionsBuilder options = ImageUtils.buildRequestOptions(
                AppUtil.isNightMode()
                        ? R.drawable.placeholder_album_night
                        : R.drawable.placeholder_album);
        // Center-crops the thumbnail and rounds its corners by the size_4dp dimension, over a
        // night or day album placeholder.
        DrawableResult dr = (DrawableResult) options.applyTransformations(
                new CenterCropTransform(),
                new RoundedCornersTransform(
                        viewHolder.imageViewThumbnail.getContext().getResources().getDimensionPixelSize(R.dimen.size_4dp)));

        // The image comes from the album's image path rather than from an id.
        ImageUtils.loadImageOrFileUid(album.getAlbumSImgPath(), viewHolder.imageViewThumbnail, dr);
    }

    /**
     * The position and album are captured at bind time. If the listener is null, no click
     * listeners are attached.
     */
    public final void bindClickListeners(SearchTabResultAlbumViewHolder viewHolder, int position) {
        AlbumBrief album = getItem(position);
        if(album == null || listener == null) {
            return;
        }

        viewHolder.itemView.setOnClickListener(v -> listener.onItemClick(position, album));

        viewHolder.imageViewMore.setOnClickListener(v -> listener.onMoreClick(position, album, viewHolder.imageViewMore));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry selects the progress row.
        return items.get(position) != null ? TYPE_ALBUM : TYPE_PROGRESS;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Progress rows are left unbound.
        if(holder instanceof SearchTabResultAlbumViewHolder) {
            final SearchTabResultAlbumViewHolder viewHolder = (SearchTabResultAlbumViewHolder) holder;
            bindAlbumInfo(viewHolder, position);
            bindClickListeners(viewHolder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == TYPE_ALBUM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lm5_layout_search_tab_result_album_item, parent, false);
            return new SearchTabResultAlbumViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lm5_layout_progress_item, parent, false);
            return new ProgressViewHolder(view);
        }
    }

    /**
     * Its fields are package-private, so the binding class in this package can fill them when
     * ButterKnife.bind runs.
     */
    public static class SearchTabResultAlbumViewHolder extends RecyclerView.ViewHolder {
        public SearchTabResultAlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.image_view_thumbnail)
        ImageView imageViewThumbnail;
        @BindView(R.id.text_view_title)
        TextView textViewTitle;
        @BindView(R.id.text_view_desc)
        TextView textViewDesc;
        @BindView(R.id.text_view_album_type)
        TextView textViewAlbumType;
        @BindView(R.id.image_view_more)
        ImageView imageViewMore;
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
