/*
 * Shows songs as rows with a title, an artist line and a thumbnail, plus an offline icon, a
 * premium label and a textViewNsp label. Taps on the row and on its more button go to a single
 * listener. onBindViewHolder fills the row through bindSong and then attaches the handlers through
 * bindClickListeners. Both fetch the song with getSong, which yields null past the list end, so
 * such rows are skipped. The list is kept by reference from the constructor, and a null list gives
 * zero rows.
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
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.AppUtil;
import unnamed.CenterCropTransform;
import unnamed.DownloadUtil;
import unnamed.DrawableResult;
import unnamed.ImageUtils;
import unnamed.RoundedCornersTransform;

public class SearchNoResultSongAdapter extends RecyclerView.Adapter<SearchNoResultSongAdapter.SearchNoResultSongViewHolder> {

    public List<BaseSongModel> songs;
    public OnSongActionListener listener;

    public SearchNoResultSongAdapter(List<BaseSongModel> songs) {
        this.songs = songs;
    }

    @NonNull
    @Override
    public SearchNoResultSongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_search_no_result_song_item, parent, false);
        return new SearchNoResultSongViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchNoResultSongViewHolder holder, int position) {
        bindSong(holder, position);
        bindClickListeners(holder, position);
    }

    public void setOnSongActionListener(OnSongActionListener listener) {
        this.listener = listener;
    }

    public final void bindSong(final SearchNoResultSongViewHolder holder, final int position) {
        BaseSongModel song = getSong(position);

        holder.itemView.getContext();
        if (song == null) return;

        holder.textViewTitle.setText(song.getSongName());
        holder.textViewDesc.setText(song.getArtistName());

        // The placeholder follows night mode, and the options then gain center crop and corners
        // rounded to size_4dp in pixels.
        DrawableResult drawableResult = ImageUtils.buildRequestOptions(AppUtil.isNightMode() ? R.drawable.placeholder_song_night : R.drawable.placeholder_song);

        int roundCorner = holder.imageViewThumbnail.getContext().getResources().getDimensionPixelSize(R.dimen.size_4dp);

        drawableResult = (DrawableResult) drawableResult.applyTransforms(new CenterCropTransform(),
                new RoundedCornersTransform(roundCorner));

        // The thumbnail is requested by song id rather than by an image path, using the options
        // built above.
        ImageUtils.loadSongImageWithOptions(song.getSongId(), holder.imageViewThumbnail, drawableResult);

        // The offline icon appears only for downloaded songs. It is green when
        // AppUtil.isDownloadAvailable also holds for the id and plain otherwise. For songs that
        // are not downloaded it is hidden, so a recycled row does not keep an old icon.
        if (DownloadUtil.isDownloaded(song.getSongId())) {
            holder.imageViewDownloadOffline.setVisibility(View.VISIBLE);
            if (AppUtil.isDownloadAvailable(song.getSongId())) {
                holder.imageViewDownloadOffline.setImageResource(R.drawable.ic_downloaded_mymusic_green);
            } else {
                holder.imageViewDownloadOffline.setImageResource(R.drawable.ic_downloaded_mymusic);
            }
        } else {
            holder.imageViewDownloadOffline.setVisibility(View.GONE);
        }

        // Each label is set to visible or gone on every bind, so a recycled row never carries the
        // previous song's label state.
        if (AppUtil.isPremium(song.getPremiumYN())) {
            holder.textViewPremium.setVisibility(View.VISIBLE);
        } else holder.textViewPremium.setVisibility(View.GONE);

        if (AppUtil.isRbt(song.getRbtYN())) {
            holder.textViewNsp.setVisibility(View.VISIBLE);
        } else holder.textViewNsp.setVisibility(View.GONE);
    }

    public final void bindClickListeners(final SearchNoResultSongViewHolder holder, final int position) {
        final BaseSongModel song = getSong(position);

        // Without a listener at bind time, no handlers are attached and the row keeps any handlers
        // it already had.
        if (song == null || listener == null) return;

        holder.itemView.setOnClickListener(v -> listener.onItemClick(position, song));
        // The more icon itself is passed as the third argument, and the listener field is read at
        // tap time.
        holder.imageViewMore.setOnClickListener(v -> listener.onMoreClick(position, song, holder.imageViewMore));
    }

    private BaseSongModel getSong(int position) {
        // Returns null for any position at or past the size; for example, index 2 of a two-song
        // list gives null.
        if (songs.size() <= position) {
            return null;
        } else {
            return songs.get(position);
        }
    }

    @Override
    public int getItemCount() {
        if (songs == null) return 0;
        return songs.size();
    }

    public class SearchNoResultSongViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_view_premium)
        TextView textViewPremium;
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
        @BindView(R.id.text_view_nsp)
        TextView textViewNsp;

        public SearchNoResultSongViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnSongActionListener {
        void onItemClick(int position, BaseSongModel song);

        void onMoreClick(int position, BaseSongModel song, View root);
    }
}
