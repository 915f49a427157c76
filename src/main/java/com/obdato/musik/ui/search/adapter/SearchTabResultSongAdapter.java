/*
 * Feeds a paged list of song search results into a RecyclerView that is nested in a
 * NestedScrollView, drawing each non-null entry as a song row and each null entry as a loading
 * row. The constructor installs a scroll listener on the NestedScrollView. When the content bottom
 * comes within 300 px of the visible bottom, fewer items are held than totalCount and no load is
 * running, the listener appends a null, sets loading and asks the SongActionListener for the next
 * page. The caller then passes that page to addSongs, which removes the trailing null, appends the
 * songs and clears loading. The adapter keeps the caller's list object itself, so both share it.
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

import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.SongBrief;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.CenterCropTransform;
import unnamed.DownloadUtil;
import unnamed.DrawableResult;
import unnamed.AppUtil;
import unnamed.ImageOptionsBuilder;
import unnamed.ImageUtils;
import unnamed.RoundedCornersTransform;

public class SearchTabResultSongAdapter extends RecyclerView.Adapter {
    /**
     * View type ids returned by getItemViewType; the only thing that chooses between them is
     * whether the list entry is null.
     */
    public final int viewTypeItem = 0;
    public final int viewTypeProgress = 1;
    /**
     * Distance in pixels between the bottom of the scroll content and the bottom of the visible
     * area at or below which the next page is requested.
     */
    public final int loadMoreThreshold = 300;
    /**
     * True from the moment the placeholder is appended until addSongs runs, which stops the scroll
     * listener from requesting a second page in between.
     */
    public boolean loading;
    public List<SongBrief> songs;
    public int page = 0;
    /**
     * Starts at 0, so no page is requested by scrolling until addSongs has stored a total from the
     * first result.
     */
    public int totalCount = 0;
    public SongActionListener listener;

    public interface SongActionListener {
        void onLoadMore(int position);
        void onMoreClick(int position, SongBrief song, View anchorView);
        void onItemClick(int position, SongBrief song);
    }

    public SearchTabResultSongAdapter(
            List<SongBrief> songs,
            RecyclerView recyclerView,
            NestedScrollView nestedScrollView,
            SongActionListener listener
    ) {
        this.songs = songs;
        this.listener = listener;

        // The listener is installed only for a LinearLayoutManager; with any other layout manager,
        // scrolling never requests more pages.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView nestedScrollView, int i, int i1, int i2, int i3) {
                    // Example: last child bottom 2000, view height 800, scrollY 950 gives 2000 -
                    // 1750 = 250, which is within the 300 threshold.
                    int distance = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1).getBottom() -
                            (nestedScrollView.getHeight() + nestedScrollView.getScrollY());
                    // This is the item count reported by the layout manager, not a visible
                    // position, so it counts every row held, including any placeholder.
                    int lastVisiblePosition = linearLayoutManager.getItemCount();
                    // Example: 20 rows held with totalCount 45 triggers a load; once 45 rows are
                    // held, scrolling requests nothing more.
                    if(lastVisiblePosition < totalCount && !loading && distance <= loadMoreThreshold) {
                        // The new null goes at the current end, so this index is the placeholder's
                        // position, and that index is reported to onLoadMore.
                        int position = lastVisiblePosition;
                        // A null entry is shown as the progress row until the next page arrives
                        songs.add(null);
                        notifyItemInserted(position);
                        loading = true;
                        if(listener != null) {
                            listener.onLoadMore(position);
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns null both for an index past the end and for the placeholder entry; a negative index
     * still reaches List.get.
     */
    private SongBrief getSongAt(int position) {
        if(songs.size() <= position) {
            return null;
        }
        return songs.get(position);
    }

    public void clear() {
        page = 0;
        totalCount = 0;
        songs.clear();
        notifyDataSetChanged();
    }

    /**
     * While loading, the last entry is taken to be the placeholder added by the scroll listener.
     * Example: 21 entries with a placeholder at index 20, so index 20 is removed before the new
     * page is appended.
     */
    public void addSongs(List<SongBrief> songs, int page, int totalCount) {
        if(loading && this.songs.size() > 0) {
            int pos = getItemCount() - 1;
            this.songs.remove(pos);
            notifyItemRemoved(pos);
        }
        // A null list only removes the placeholder and ends loading; page and totalCount keep
        // their previous values.
        if(songs != null) {
            this.page = page;
            this.totalCount = totalCount;
            // Read after the placeholder is removed, so the new rows take the placeholder's former
            // index onward.
            int lastPosition = getItemCount();
            this.songs.addAll(songs);
            notifyItemRangeInserted(lastPosition, songs.size());
        }
        // Reset even when songs is null, so the next scroll can request the page again.
        this.loading = false;
    }

    @Override
    public int getItemViewType(int position) {
        // Assumes the position is in range; a null entry is the loading row.
        return songs.get(position) != null ? viewTypeItem : viewTypeProgress;
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Progress holders match no branch, so a loading row gets no data and no listeners.
        if (viewHolder instanceof SearchTabResultSongViewHolder) {
            SearchTabResultSongViewHolder holder = (SearchTabResultSongViewHolder)viewHolder;
            bindContent(holder, i);
            bindClickListeners(holder, i);
        }
    }

    public final void bindContent(SearchTabResultSongViewHolder holder, int position) {
        BaseSongModel song = getSongAt(position);
        holder.itemView.getContext();
        // Returns early for the placeholder and for an out-of-range position.
        if(song == null) {
            return;
        }
        holder.textViewTitle.setText(song.getSongName());
        holder.textViewDesc.setText(song.getArtistName());
        // The placeholder drawable follows the night-mode setting.
        ImageOptionsBuilder options = ImageUtils.buildRequestOptions(
                AppUtil.isNightMode() ? R.drawable.placeholder_song_night : R.drawable.placeholder_song
        );
        // The pixel size of the size_4dp dimension is what is passed to RoundedCornersTransform
        // below, after a center crop.
        int imageWidth = holder.imageViewThumbnail.getContext().getResources().getDimensionPixelSize(R.dimen.size_4dp);
        DrawableResult transformedOptions = (DrawableResult) options.transform(
                new CenterCropTransform(),
                new RoundedCornersTransform(
                        imageWidth
                )
        );
        // The thumbnail is loaded by song id with the placeholder and transforms built above.
        ImageUtils.loadSongImageWithOptions(
                song.getSongId(),
                holder.imageViewThumbnail,
                transformedOptions
        );

        // The offline icon is hidden for songs that are not downloaded; a downloaded song shows
        // the green icon when AppUtil.isDownloadValid accepts it and the plain icon otherwise.
        if(DownloadUtil.isDownloaded(song.getSongId())) {
            holder.imageViewDownloadOffline.setVisibility(View.VISIBLE);
            if(AppUtil.isDownloadValid(song.getSongId())) {
                holder.imageViewDownloadOffline.setImageResource(R.drawable.ic_downloaded_mymusic_green);
            } else {
                holder.imageViewDownloadOffline.setImageResource(R.drawable.ic_downloaded_mymusic);
            }
        } else {
            holder.imageViewDownloadOffline.setVisibility(View.GONE);
        }

        // Each badge is set both ways, so a recycled row never keeps a badge from the song it
        // showed before.
        if(AppUtil.isPremium(song.getPremiumYN())) {
            holder.textViewPremium.setVisibility(View.VISIBLE);
        } else {
            holder.textViewPremium.setVisibility(View.GONE);
        }

        // The nsp badge is driven by the song's getRbtYN value.
        if(AppUtil.isRbt(song.getRbtYN())) {
            holder.textViewNsp.setVisibility(View.VISIBLE);
        } else {
            holder.textViewNsp.setVisibility(View.GONE);
        }

        // The exclusive badge is also derived from getPremiumYN, here tested through
        // AppUtil.isExclusive.
        if(AppUtil.isExclusive(song.getPremiumYN())) {
            holder.textViewExclusive.setVisibility(View.VISIBLE);
        } else {
            holder.textViewExclusive.setVisibility(View.GONE);
        }


    }

    /**
     * The lambdas capture the position and song at bind time, and those captured values are what
     * the callbacks report.
     */
    public final void bindClickListeners(SearchTabResultSongViewHolder holder, int position) {
        SongBrief song = getSongAt(position);
        if(song == null || listener == null) {
            return;
        }
        holder.itemView.setOnClickListener((view) -> {
            listener.onItemClick(position, song);
        });
        holder.imageViewMore.setOnClickListener((view) -> {
            listener.onMoreClick(position, song, holder.imageViewMore);
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Any view type other than viewTypeItem inflates the progress layout.
        if(viewType == viewTypeItem) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.lm5_layout_search_tab_result_song_item, viewGroup, false);
            return new SearchTabResultSongViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.lm5_layout_progress_item, viewGroup, false);
            return new ProgressViewHolder(view);
        }
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, which goes through the
     * matching _ViewBinding class.
     */
    public static class SearchTabResultSongViewHolder extends RecyclerView.ViewHolder {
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

        public SearchTabResultSongViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Declares no bound fields, so the bind call here attaches no views.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
