/*
 * Pages songs into a RecyclerView nested in a NestedScrollView, and shows a progress row at the
 * end while more songs are fetched. Scrolling close to the bottom appends a null placeholder,
 * marks loading and calls onLoadMore on the listener. appendItems later swaps that placeholder for
 * the returned songs and resets loading, and no further request is made until it runs. bindSong
 * gives each song row its title, artist, artwork by song id and three status indicators, and
 * bindClickListeners adds the tap handlers.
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

import unnamed.AppUtil;
import unnamed.CenterCropTransform;
import unnamed.DownloadUtil;
import unnamed.DrawableResult;
import unnamed.ImageLoader3;
import unnamed.RoundedCornersTransform;

public class SearchGenreDetailAllSongPaginationAdapter
        extends RecyclerView.Adapter {

    public final int viewTypeItem = 0;
    public final int viewTypeProgress = 1;

    /**
     * A load starts when 300 pixels or fewer remain below the visible area.
     */
    public final int scrollThreshold = 300;

    /**
     * Shared list that is changed in place; a null element marks the progress row.
     */
    public List<SongBrief> items;
    public int currentPage = 0;
    public boolean loading;
    /**
     * Stays 0 until the first appendItems call, so scrolling triggers nothing before then.
     */
    public int totalCount = 0;

    public OnSongActionListener listener;

    public SearchGenreDetailAllSongPaginationAdapter(List<SongBrief> items,
            RecyclerView rcv,
            NestedScrollView nsv) {

        this.items = items;
        // Without a LinearLayoutManager already set on rcv, no scroll hook is added and paging
        // never happens.
        if (rcv.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) rcv.getLayoutManager();

            // Appends a progress row and requests the next page when scrolled near the bottom.
            nsv.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // Remaining scroll distance. For example, a bottom of 1800, a height of 1000 and a
                // scrollY of 600 give 200, which is within the threshold.
                int diff = (v.getChildAt(v.getChildCount() - 1).getBottom() - (v.getHeight() + v.getScrollY()));
                int totalItemCount = layoutManager.getItemCount();
                if (totalItemCount < totalCount) {
                    if (!loading && diff <= scrollThreshold) {
                        // The placeholder goes at index totalItemCount, the current end of the
                        // list. Setting loading right after it stops later scroll events from
                        // adding a second placeholder.
                        items.add(null);
                        notifyItemInserted(totalItemCount);
                        loading = true;
                        if (listener != null) {
                            // The argument equals the number of songs already present, since the
                            // placeholder was not counted.
                            listener.onLoadMore(totalItemCount);
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns null past the end and for the placeholder row.
     */
    private SongBrief getItem(int position) {
        if (items.size() <= position) {
            return null;
        }
        return items.get(position);
    }

    /**
     * If loading, the last row is taken to be the placeholder and removed before the new songs are
     * appended at the old end. For example, 40 songs plus the placeholder become 40, then 60 after
     * 20 are added. A null list only removes the placeholder and resets loading.
     */
    public void appendItems(List<SongBrief> items, int currentPage, int totalCount) {
        if (loading) {
            if (this.items.size() > 0) {
                int progressIndex = getItemCount() - 1;
                this.items.remove(progressIndex);
                notifyItemRemoved(progressIndex);
            }
        }

        if (items != null) {
            this.currentPage = currentPage;
            this.totalCount = totalCount;

            int startIndex = getItemCount();
            this.items.addAll(items);
            notifyItemRangeInserted(startIndex, items.size());
        }

        loading = false;
    }

    public final void bindSong(SongViewHolder viewHolder, int position) {
        // SongBrief is used through its BaseSongModel type here.
        BaseSongModel item = getItem(position);
        if (item == null) {
            return;
        }
        viewHolder.textViewTitle.setText(item.getSongName());
        viewHolder.textViewDesc.setText(item.getArtistName());
        // The placeholder follows night mode; the artwork is center-cropped and then rounded to
        // the size_4dp dimension in pixels.
        int placeholderId = AppUtil.isNightMode() ? R.drawable.placeholder_song_night : R.drawable.placeholder_song;
        DrawableResult options = (DrawableResult) ImageLoader3.buildRequestOptions(placeholderId)
                .transform(new CenterCropTransform()
                        , new RoundedCornersTransform(viewHolder.imageViewThumbnail.getContext().getResources().getDimensionPixelSize(R.dimen.size_4dp))
                );

        ImageLoader3.loadSongImageWithOptions(item.getSongId(), viewHolder.imageViewThumbnail, options);

        // Every branch sets visibility both ways, because a reused holder may still show an
        // indicator from an earlier song.
        if (DownloadUtil.isDownloaded(item.getSongId())) {
            viewHolder.imageViewDownloadOffline.setVisibility(View.VISIBLE);
            // A downloaded song shows the green icon when its download is still valid, and the
            // plain icon otherwise.
            if (AppUtil.isDownloadValid(item.getSongId()))
                viewHolder.imageViewDownloadOffline.setImageResource(R.drawable.ic_downloaded_mymusic_green);
            else
                viewHolder.imageViewDownloadOffline.setImageResource(R.drawable.ic_downloaded_mymusic);
        } else {
            viewHolder.imageViewDownloadOffline.setVisibility(View.GONE);
        }

        // The premium label follows the premium flag, and the nsp label follows the rbt flag.
        if (AppUtil.isPremium(item.getPremiumYN())) {
            viewHolder.textViewPremium.setVisibility(View.VISIBLE);
        } else {
            viewHolder.textViewPremium.setVisibility(View.GONE);
        }

        if (AppUtil.isRbtAvailable(item.getRbtYN())) {
            viewHolder.textViewNsp.setVisibility(View.VISIBLE);
        } else {
            viewHolder.textViewNsp.setVisibility(View.GONE);
        }
    }

    /**
     * Skips everything when there is no listener, so the listener must be set before binding. Each
     * handler reports the position captured at bind time.
     */
    public final void bindClickListeners(SongViewHolder viewHolder, int position) {
        SongBrief item = getItem(position);
        if (item == null || listener == null) {
            return;
        }

        viewHolder.itemView.setOnClickListener((v) -> listener.onItemClick(position, item));

        viewHolder.imageViewMore.setOnClickListener((v) -> listener.onMoreClick(position, item, viewHolder.imageViewMore));
    }

    public void setListener(OnSongActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the null placeholder to the progress layout; positions outside the list throw from
        // get.
        if (items.get(position) != null) {
            return viewTypeItem;
        }
        return viewTypeProgress;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Placeholder rows carry no song, so only SongViewHolder instances are bound.
        if (holder instanceof SongViewHolder) {
            SongViewHolder viewHolder = (SongViewHolder) holder;
            bindSong(viewHolder, position);
            bindClickListeners(viewHolder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == viewTypeItem) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lm5_layout_search_genre_detail_all_song_item, parent, false);
            return new SongViewHolder(view);
        }
        else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lm5_layout_progress_item, parent, false);
            return new ProgressViewHolder(view);
        }
    }

    /**
     * Its fields are assigned by ButterKnife.bind through SongViewHolder_ViewBinding.
     */
    public static class SongViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_view_premium)
        TextView textViewPremium;

        @BindView(R.id.text_view_nsp)
        TextView textViewNsp;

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

        public SongViewHolder(@NonNull View itemView) {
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
     * Host callbacks. After onLoadMore the host must call appendItems, even with a null list, or
     * loading stays true and paging stops.
     */
    public interface OnSongActionListener {
        void onItemClick(int index, SongBrief item);

        void onMoreClick(int index, SongBrief item, View clickedView);

        void onLoadMore(int currentIndex);
    }
}
