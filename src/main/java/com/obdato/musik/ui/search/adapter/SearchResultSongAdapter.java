/*
 * Shows a list of song results in a RecyclerView and forwards taps to a listener.
 * onCreateViewHolder inflates the song row. onBindViewHolder calls bindItemView to fill the title,
 * artist, rounded thumbnail and the offline, premium and nsp badges, and then bindClickListeners
 * to attach row and more-button handlers. The items list and the listener are public fields read
 * on each bind.
 */
package com.obdato.musik.ui.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import unnamed.ImageUtils;
import unnamed.RoundedCornersTransform;

public class SearchResultSongAdapter extends RecyclerView.Adapter<SearchResultSongAdapter.SearchResultSongViewHolder> {

    /**
     * Held by reference; null means no rows.
     */
    public List<SongBrief> items;
    public SongItemListener listener;

    public SearchResultSongAdapter(List<SongBrief> items) {
        this.items = items;
    }

    /**
     * Returns null for positions at or past the end; both bind methods then leave the row alone.
     */
    private SongBrief getItem(int position) {
        if (items.size() <= position) {
            return null;
        }

        return items.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchResultSongViewHolder holder, int position) {
        bindItemView(holder, position);
        bindClickListeners(holder, position);
    }

    @NonNull
    @Override
    public SearchResultSongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, as RecyclerView adds the row itself.
        return new SearchResultSongViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_search_result_song_item, parent, false));
    }

    /**
     * Must be set before rows are bound for those rows to get click handlers.
     */
    public void setListener(SongItemListener listener) {
        this.listener = listener;
    }

    public final void bindItemView(SearchResultSongViewHolder holder, int position) {
        BaseSongModel item = getItem(position);

        holder.itemView.getContext();

        // Returns before touching any view, so a recycled holder keeps its previous content.
        if (item == null) {
            return;
        }

        holder.textViewTitle.setText(item.getSongName());
        holder.textViewDesc.setText(item.getArtistName());

        // The thumbnail is centre-cropped and rounded by the pixel size of the 4dp dimension, with
        // a night-mode placeholder.
        DrawableResult requestOptions = (DrawableResult) ImageUtils.buildRequestOptions(AppUtil.isNightMode() ? R.drawable.placeholder_song_night : R.drawable.placeholder_song)
                .transform(new CenterCropTransform(), new RoundedCornersTransform(
                        holder.imageViewThumbnail.getContext().getResources().getDimensionPixelSize(R.dimen.size_4dp)));

        // The image is looked up by song id, not by an image path.
        ImageUtils.loadSongImageWithOptions(item.getSongId(), holder.imageViewThumbnail, requestOptions);

        // show download offline badge if possible
        if (DownloadUtil.isOfflineAvailable(item.getSongId())) {
            // Shown when DownloadUtil reports the song as offline-available, a different check
            // from the mixed-results adapter's isOfflineSaved; the icon tells finished downloads
            // from pending ones.
            holder.imageViewDownloadOffline.setVisibility(View.VISIBLE);

            if (AppUtil.isSongDownloaded(item.getSongId())) {
                // downloaded
                holder.imageViewDownloadOffline.setImageResource(R.drawable.ic_downloaded_mymusic_green);
            } else {
                // not downloaded yet
                holder.imageViewDownloadOffline.setImageResource(R.drawable.ic_downloaded_mymusic);
            }
        } else {
            holder.imageViewDownloadOffline.setVisibility(View.GONE);
        }

        // show / hide premium badge
        if (AppUtil.isPremium(item.getPremiumYN())) {
            // Each badge is set both ways because holders are reused for other songs.
            holder.textViewPremium.setVisibility(View.VISIBLE);
        } else {
            holder.textViewPremium.setVisibility(View.GONE);
        }

        // show / hide nsp badge
        if (AppUtil.isRbt(item.getRbtYN())) {
            holder.textViewNsp.setVisibility(View.VISIBLE);
        } else {
            holder.textViewNsp.setVisibility(View.GONE);
        }
    }

    /**
     * The handlers capture the song and its bind-time position; with no item or no listener
     * nothing is attached, and earlier handlers remain.
     */
    public final void bindClickListeners(SearchResultSongViewHolder holder, int position) {
        SongBrief item = getItem(position);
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
        // A null list counts as empty.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * Its package-private fields are filled by ButterKnife.bind in the constructor and nulled by
     * the matching binding's unbind.
     */
    public class SearchResultSongViewHolder extends RecyclerView.ViewHolder {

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

        public SearchResultSongViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * onMoreClick receives the more button as its anchor view.
     */
    public interface SongItemListener {
        void onItemClick(int position, SongBrief item);
        void onMoreClick(int position, SongBrief song, View anchorView);
    }
}
