/*
 * Lists brief song records as rows on the genre detail search screen. Each row is inflated from
 * the song item layout. bindSongInfo fills it with title, artist, play count, premium and NSP
 * badges and a thumbnail, and bindClickListener gives it a row click handler. Both steps fetch the
 * song with getSongAt and skip positions past the end of the list. Taps go to the
 * SongClickListener given to setListener.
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
import unnamed.DrawableResult;
import unnamed.ImageUtils;

public class SearchGenreDetailSongAdapter extends RecyclerView.Adapter<SearchGenreDetailSongAdapter.SearchGenreDetailSongViewHolder> {

    public List<SongBrief> songs;
    /**
     * While this is null at bind time, rows get no click handler.
     */
    public SongClickListener listener;

    public SearchGenreDetailSongAdapter(List<SongBrief> songs) {
        this.songs = songs;
    }

    /**
     * Returns null for a position at or past the end, e.g. position 5 in a list of 5, so the bind
     * steps leave that row alone.
     */
    private SongBrief getSongAt(int position) {
        if (this.songs.size() <= position) {
            return null;
        }
        return this.songs.get(position);
    }

    @NonNull
    @Override
    public SearchGenreDetailSongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lm5_layout_search_genre_detail_song_item, parent, false);
        return new SearchGenreDetailSongViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchGenreDetailSongViewHolder holder, int position) {
        bindSongInfo(holder, position);
        bindClickListener(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return songs == null ? 0 : songs.size();
    }

    public final void bindSongInfo(SearchGenreDetailSongViewHolder holder, int position) {
        BaseSongModel song = getSongAt(position);
        Context context = holder.itemView.getContext();
        if (song == null) {
            return;
        }
        holder.textViewTitle.setText(song.getSongName());
        holder.textViewDesc.setText(song.getArtistName());
        // Uses the play count field, whereas the other-song adapter shows the play time field.
        holder.textStreamingCt.setText(AppUtil.formatCount(context, song.getPlayCnt()));

        // Badges are set to visible or gone on every bind, because reused holders would otherwise
        // keep the previous song's state.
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

        // Only the night-mode placeholder is set here; no crop or corner transforms are added,
        // unlike the other-song rows.
        DrawableResult options = ImageUtils.placeholderOptions(AppUtil.isNightMode() ?
                R.drawable.placeholder_song_night : R.drawable.placeholder_song);
        ImageUtils.loadSongImage(song.getSongId(), holder.imageViewThumbnail, options);
    }

    public final void bindClickListener(SearchGenreDetailSongViewHolder holder, int position) {
        final SongBrief item = getSongAt(position);
        if (item == null || listener == null) {
            return;
        }
        // The position and song are captured at bind time and reported on each tap until the row
        // is bound again.
        holder.itemView.setOnClickListener(view -> listener.onItemClick(position, item));
    }

    public void setListener(SongClickListener listener) {
        this.listener = listener;
    }

    public interface SongClickListener {
        void onItemClick(int position, SongBrief song);
    }

    /**
     * The view fields stay package-private so the generated binding class in this package can
     * assign them.
     */
    public class SearchGenreDetailSongViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view_thumbnail)
        ImageView imageViewThumbnail;
        @BindView(R.id.text_view_title)
        TextView textViewTitle;
        @BindView(R.id.text_view_desc)
        TextView textViewDesc;
        @BindView(R.id.text_view_premium)
        TextView textViewPremium;
        @BindView(R.id.text_view_nsp)
        TextView textViewNsp;
        @BindView(R.id.tv_streaming_count)
        LMTextView textStreamingCt;

        public SearchGenreDetailSongViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
