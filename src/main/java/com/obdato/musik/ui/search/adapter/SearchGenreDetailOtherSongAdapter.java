/*
 * Shows a list of brief song records as rows on the genre detail search screen. onCreateViewHolder
 * inflates one row layout per holder, and the holder's constructor has ButterKnife fill its view
 * fields. onBindViewHolder fills text, thumbnail and badges through bindSongInfo, then attaches
 * click handlers through bindClickListeners. Both steps look the song up with getSongAt and do
 * nothing for a position past the end of the list. Taps go to the OtherSongClickListener given to
 * setListener, which must be set before rows bind for them to respond.
 */
package com.obdato.musik.ui.search.adapter;

import android.content.Context;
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
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.AppUtil;
import unnamed.CenterCropTransform;
import unnamed.DownloadUtil;
import unnamed.DrawableResult;
import unnamed.ImageOptionsBuilder;
import unnamed.ImageUtils;
import unnamed.RoundedCornersTransform;

public class SearchGenreDetailOtherSongAdapter extends RecyclerView.Adapter<SearchGenreDetailOtherSongAdapter.SearchGenreDetailOtherSongViewHolder> {

    /**
     * Receives row and more-button taps; while it is null, rows bind without click handlers.
     */
    public OtherSongClickListener listener;
    /**
     * List the adapter reads rows from; getItemCount treats null as an empty list.
     */
    public List<SongBrief> songs;

    public SearchGenreDetailOtherSongAdapter(List<SongBrief> songs) {
        this.songs = songs;
    }

    /**
     * Returns null for a position at or past the end, e.g. position 3 in a list of size 3, so the
     * bind steps can skip that row.
     */
    private SongBrief getSongAt(int position) {
        if (this.songs.size() <= position) {
            return null;
        }
        return this.songs.get(position);
    }

    @NonNull
    @Override
    public SearchGenreDetailOtherSongViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                                   int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lm5_layout_search_genre_detail_other_song_item, parent, false);
        return new SearchGenreDetailOtherSongViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchGenreDetailOtherSongViewHolder holder,
                                 int position) {
        bindSongInfo(holder, position);
        bindClickListeners(holder, position);
    }

    @Override
    public int getItemCount() {
        return songs == null ? 0 : songs.size();
    }

    public final void bindSongInfo(SearchGenreDetailOtherSongViewHolder holder, int position) {
        BaseSongModel song = getSongAt(position);
        Context context = holder.itemView.getContext();
        if (song == null) {
            return;
        }
        holder.textViewTitle.setText(song.getSongName());
        holder.textViewDesc.setText(song.getArtistName());
        // The streaming count shown here comes from the play time field, formatted with the row's
        // context.
        holder.textStreamingCt.setText(AppUtil.formatCount(context, song.getPlaytime()));

        // The placeholder drawable follows the current night mode setting.
        ImageOptionsBuilder imgOptionsBuilder = ImageUtils.placeholderOptions(AppUtil.isNightMode() ?
                R.drawable.placeholder_song_night : R.drawable.placeholder_song);
        // The corner radius is the 4dp dimension converted to whole pixels for the device's
        // density.
        int radius = holder.imageViewThumbnail.getContext().getResources()
                .getDimensionPixelSize(R.dimen.size_4dp);
        // Both transforms are passed together in this order, and the builder's result is cast to
        // the options type the image loader takes.
        DrawableResult options = (DrawableResult) imgOptionsBuilder.transform(
                new CenterCropTransform(),
                new RoundedCornersTransform(radius)
        );
        ImageUtils.loadSongImage(song.getSongId(), holder.imageViewThumbnail, options);

        // Each badge branch sets both visible and gone explicitly, because holders are reused and
        // would otherwise keep the previous song's state.
        if (DownloadUtil.isDownloaded(song.getSongId())) {
            holder.imageViewDownloadOffline.setVisibility(View.VISIBLE);
            // A downloaded song that is also available offline gets the green icon; any other
            // downloaded song gets the plain one.
            if (AppUtil.isOfflineAvailable(song.getSongId())) {
                holder.imageViewDownloadOffline.setImageResource(R.drawable.ic_downloaded_mymusic_green);
            } else {
                holder.imageViewDownloadOffline.setImageResource(R.drawable.ic_downloaded_mymusic);
            }
        } else {
            holder.imageViewDownloadOffline.setVisibility(View.GONE);
        }

        if (AppUtil.isPremium(song.getPremiumYN())) {
            holder.textViewPremium.setVisibility(View.VISIBLE);
        } else {
            holder.textViewPremium.setVisibility(View.GONE);
        }

        if (AppUtil.isRbtEnabled(song.getRbtYN())) {
            holder.textViewNsp.setVisibility(View.VISIBLE);
        } else {
            holder.textViewNsp.setVisibility(View.GONE);
        }
    }

    public final void bindClickListeners(SearchGenreDetailOtherSongViewHolder holder, int position) {
        final SongBrief song = getSongAt(position);
        if (song == null || listener == null) {
            return;
        }
        // The lambdas capture the position and song as they were at bind time, so a tap reports
        // those values until the row is bound again.
        holder.itemView.setOnClickListener(view -> listener.onItemClick(position, song));
        // The more button itself is handed to the listener as the anchor view.
        holder.imageViewMore.setOnClickListener(view -> listener.onMoreClick(position, song,
                holder.imageViewMore));
    }

    public void setListener(OtherSongClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for a tap on the whole row and for a tap on its more button.
     */
    public interface OtherSongClickListener {
        void onItemClick(int position, SongBrief song);

        void onMoreClick(int position, SongBrief song, View anchor);
    }

    /**
     * The view fields are package-private so the generated binding class in this package can
     * assign them.
     */
    public class SearchGenreDetailOtherSongViewHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.tv_streaming_count)
        LMTextView textStreamingCt;

        public SearchGenreDetailOtherSongViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
