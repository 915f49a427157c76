/*
 * Shows a paged list of songs in a RecyclerView placed inside a NestedScrollView, with a progress
 * row while the next page loads. The scroll listener set up in the constructor appends a null
 * entry to items, sets loading and asks the listener for more. The caller then passes that page to
 * appendItems, which drops the null entry, adds the songs and clears loading. getItemViewType maps
 * null entries to the progress row and all others to a song row, which bindSongInfo and
 * bindClickListeners fill. items is the caller's own list and is changed in place, so both sides
 * share it.
 */
package com.obdato.musik.ui.search.adapter;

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

import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.SongBrief;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.ImageOptionsBuilder;
import unnamed.DrawableResult;
import unnamed.CenterCropTransform;
import unnamed.AppUtil;
import unnamed.DownloadUtil;
import unnamed.RoundedCornersTransform;
import unnamed.ImageUtils;

/**
 * A raw RecyclerView.Adapter, so holders arrive as RecyclerView.ViewHolder and onBindViewHolder
 * checks their type before casting.
 */
public class SearchSeeAllSongsAdapter extends RecyclerView.Adapter {
    /**
     * View type for a non-null entry. onCreateViewHolder treats any other value as the progress
     * row.
     */
    public final int TYPE_SONG         = 0;
    public final int TYPE_PROGRESS     = 1;

    // distance in pixels from the bottom at which the next page is requested
    public final int   loadThreshold    = 300;
    /**
     * Last page index passed to appendItems with non-null data. It starts at 0.
     */
    public int pageIndex       = 0;
    /**
     * Total song count reported by the caller. While it is 0, as it starts, the scroll check never
     * requests a page, so load-more begins only after the first appendItems with data.
     */
    public int totalItems      = 0;

    /**
     * Holds songs plus, as this class adds them, at most one trailing null that stands for the
     * progress row.
     */
    public List<SongBrief> items;
    /**
     * True from the moment a placeholder is added until appendItems runs. It blocks further page
     * requests in between.
     */
    public boolean loading;
    public SongActionListener listener;

    public interface SongActionListener {
        void onItemClick(int position, SongBrief song);

        void onMoreClick(int position, SongBrief song, View sharedItemView);

        /**
         * Receives the index where the placeholder was inserted, which equals the number of
         * entries that came before it.
         */
        void onLoadMore(int position);
    }

    /**
     * Load-more works only if the RecyclerView already has a LinearLayoutManager when this runs.
     * Otherwise no scroll listener is set, and only the rows passed in data are ever shown.
     */
    public SearchSeeAllSongsAdapter(List<SongBrief> data, @NonNull RecyclerView recyclerView, @NonNull NestedScrollView nestedScrollView) {
        items = data;

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // diff is how far the bottom of the scroll view's last child lies below the
                // visible bottom edge. Example: a child bottom of 2000, a height of 1500 and a
                // scrollY of 300 give 200, which is within 300, so a page is requested if more
                // items exist and none is loading.
                View view = v.getChildAt(v.getChildCount() - 1);
                int diff = (view.getBottom() - (v.getHeight() + v.getScrollY()));
                int totalItemCount = layoutManager.getItemCount();
                if(totalItemCount < totalItems && !loading && diff <= loadThreshold) {
                    // The null entry makes getItemViewType return TYPE_PROGRESS for the new last
                    // row. Setting loading right away stops later scroll events from adding a
                    // second placeholder.
                    items.add(null);
                    notifyItemInserted(totalItemCount);
                    loading = true;
                    if(listener != null) {
                        // totalItemCount is the placeholder's index. For example, with 20 songs
                        // loaded the call is onLoadMore(20).
                        listener.onLoadMore(totalItemCount);
                    }
                }
            });
        }

    }

    /**
     * Returns null both for positions at or past the end and for the placeholder entry. A negative
     * position still reaches List.get and throws.
     */
    private SongBrief getItem(int position) {
        if(items.size() <= position) {
            return null;
        } else {
            return items.get(position);
        }
    }

    /**
     * Expected after each onLoadMore call. When loading is set and the list is not empty, the last
     * entry is taken as the placeholder and removed first. Example: 20 songs plus the placeholder
     * make 21 entries; index 20 is removed, then 20 new songs are added starting at 20, which
     * notifies the range (20, 20).
     */
    public void appendItems(@Nullable List<SongBrief> newData, int pageIndex, int totalItems) {
        if(loading && items.size() > 0) {
            int nonNullPos = getItemCount() - 1;
            items.remove(nonNullPos);
            notifyItemRemoved(nonNullPos);
        }

        // With null data the placeholder is still removed and loading is cleared, but the paging
        // totals stay as they were, so further scrolling can trigger another request.
        if (newData != null) {
            this.pageIndex = pageIndex;
            this.totalItems = totalItems;
            // Read after any placeholder removal, so the inserted range starts where the songs now
            // end.
            int lastIndex = getItemCount();
            items.addAll(newData);
            notifyItemRangeInserted(lastIndex, newData.size());
        }
        loading = false;
    }

    /**
     * Fills the title, artist, thumbnail and badges for one song. It does nothing for a null
     * entry.
     */
    public final void bindSongInfo(SongViewHolder viewHolder, int position) {
        BaseSongModel song = getItem(position);
        if(song == null) {
            return;
        }

        // Set Song Name
        viewHolder.textViewTitle.setText(song.getSongName());

        // Set Artist Name
        viewHolder.textViewDesc.setText(song.getArtistName());

        // Load Song Thumbnail
        ImageOptionsBuilder options = ImageUtils.buildRequestOptions(
                AppUtil.isNightMode()
                        ? R.drawable.placeholder_song_night
                        : R.drawable.placeholder_song);
        // The thumbnail is center-cropped and given rounded corners the size of the size_4dp
        // dimension. It is loaded over a night or day placeholder, picked by AppUtil.isNightMode.
        DrawableResult dr = (DrawableResult) options.applyTransformations(
                new CenterCropTransform(),
                new RoundedCornersTransform(
                        viewHolder.imageViewThumbnail.getContext().getResources().getDimensionPixelSize(R.dimen.size_4dp)));

        // The image is looked up by song id, not by an image path.
        ImageUtils.loadSongImageWithOptions(song.getSongId(), viewHolder.imageViewThumbnail, dr);

        // Set Downloaded / MyMusic
        if(DownloadUtil.isDownloaded(song.getSongId())) {
            // Each badge's visibility is set in both branches because recycled holders keep the
            // state of the song they last showed. GONE also frees the space the badge would take.
            viewHolder.imageViewDownloadOffline.setVisibility(View.VISIBLE);
            if(AppUtil.isDownloadValid(song.getSongId())) {
                viewHolder.imageViewDownloadOffline.setImageResource(R.drawable.ic_downloaded_mymusic_green);
            } else {
                viewHolder.imageViewDownloadOffline.setImageResource(R.drawable.ic_downloaded_mymusic);
            }
        } else {
            viewHolder.imageViewDownloadOffline.setVisibility(View.GONE);
        }

        // Set Premium
        if(AppUtil.isPremium(song.getPremiumYN())) {
            viewHolder.textViewPremium.setVisibility(View.VISIBLE);
        } else {
            viewHolder.textViewPremium.setVisibility(View.GONE);
        }

        // Set NSP
        if(AppUtil.isRbtAvailable(song.getRbtYN())){
            viewHolder.textViewNsp.setVisibility(View.VISIBLE);
        } else {
            viewHolder.textViewNsp.setVisibility(View.GONE);
        }

        // Set Exclusive
        if(AppUtil.isExclusive(song.getPremiumYN())) {
            // The exclusive badge reads the same premium flag as the premium badge, but through
            // AppUtil.isExclusive.
            viewHolder.textViewExclusive.setVisibility(View.VISIBLE);
        } else {
            viewHolder.textViewExclusive.setVisibility(View.GONE);
        }
    }

    /**
     * The listeners capture the position and song at bind time. When no listener is set, nothing
     * is attached, so setListener has to run before rows are bound.
     */
    public final void bindClickListeners(SongViewHolder viewHolder, int position) {
        SongBrief song = getItem(position);
        if(song == null || listener == null) {
            return;
        }

        viewHolder.itemView.setOnClickListener(v -> listener.onItemClick(position, song));

        // The more button itself is passed as the shared view.
        viewHolder.imageViewMore.setOnClickListener(v -> listener.onMoreClick(position, song, viewHolder.imageViewMore));
    }

    /**
     * Clicks and page requests read this field when they fire. Rows bound while it was null have
     * no click listeners until they are bound again.
     */
    public void setListener(SongActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry, the placeholder, is what selects the progress row.
        return items.get(position) != null ? TYPE_SONG : TYPE_PROGRESS;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Progress rows need no binding.
        if(holder instanceof SongViewHolder) {
            final SongViewHolder viewHolder = (SongViewHolder)holder;
            bindSongInfo(viewHolder, position);
            bindClickListeners(viewHolder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == TYPE_SONG) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lm5_layout_search_all_songs_item, parent, false);
            return new SongViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lm5_layout_progress_item, parent, false);
            return new ProgressViewHolder(view);
        }
    }

    /**
     * Its fields are package-private and are filled by
     * SearchSeeAllSongsAdapter$SongViewHolder_ViewBinding, which ButterKnife.bind finds by name.
     */
    public static class SongViewHolder extends RecyclerView.ViewHolder {
        public SongViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.text_view_premium)
        TextView textViewPremium;
        @BindView(R.id.text_view_nsp)
        TextView textViewNsp;
        @BindView(R.id.text_view_exclusive)
        TextView textViewExclusive;
        @BindView(R.id.image_view_thumbnail)
        ImageView imageViewThumbnail;
        @BindView(R.id.text_view_title)
        TextView textViewTitle;
        @BindView(R.id.image_view_download_offline)
        ImageView imageViewDownloadOffline;
        @BindView(R.id.text_view_desc)
        TextView textViewDesc;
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
