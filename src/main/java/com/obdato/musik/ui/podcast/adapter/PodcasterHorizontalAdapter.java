/*
 * Shows podcast albums in a horizontal-item layout, each with a thumbnail, the album name and the
 * main artist name, and reports taps to an OnItemClickListener. onBindViewHolder fills the text
 * and image from the AlbumBrief at that position first, then attaches the click handler; both skip
 * a position past the end of the list. The constructor stores the caller's list itself, so the
 * caller's later changes appear once the adapter is notified.
 */
package com.obdato.musik.ui.podcast.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.AlbumBrief;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.AppUtil;
import unnamed.DrawableResult;
import unnamed.ImageUtils;

public class PodcasterHorizontalAdapter extends RecyclerView.Adapter<PodcasterHorizontalAdapter.PodcastHorizontalViewHolder> {

    /**
     * Albums in item order; getItemCount treats null as empty.
     */
    public List<AlbumBrief> albums;
    /**
     * May be null, in which case items get no click handler.
     */
    public OnItemClickListener listener;

    public PodcasterHorizontalAdapter(List<AlbumBrief> albums, OnItemClickListener listener) {
        this.albums = albums;
        this.listener = listener;
    }

    /**
     * Returns null for a position at or past the end, which both binders treat as nothing to show.
     */
    private AlbumBrief getItem(int position) {
        if (albums.size() <= position) return null;
        return albums.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull PodcastHorizontalViewHolder holder, int position) {
        bindData(holder, position);
        bindClickListener(holder, position);
    }

    @NonNull
    @Override
    public PodcastHorizontalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item itself.
        return new PodcastHorizontalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_podcaster_horizontal_item, parent, false));
    }

    public final void bindData(PodcastHorizontalViewHolder holder, int position) {
        AlbumBrief album = getItem(position);
        if (album == null) return;

        holder.textViewTitle.setText(album.getAlbumName());
        holder.textViewDesc.setText(album.getMainArtistName());

        // An empty or null path skips the loader and sets the night-mode placeholder directly;
        // otherwise the same placeholder travels in the request options.
        if (!TextUtils.isEmpty(album.getAlbumSImgPath())) {
            int drawableId = AppUtil.isNightMode() ? R.drawable.placeholder_album_night : R.drawable.placeholder_album;
            DrawableResult options = ImageUtils.buildRequestOptions(drawableId);
            ImageUtils.loadImageOrFileUid(album.getAlbumSImgPath(), holder.imageViewThumbnail, options);
        } else {
            holder.imageViewThumbnail.setImageResource(AppUtil.isNightMode() ? R.drawable.placeholder_album_night : R.drawable.placeholder_album);
        }
    }

    public final void bindClickListener(PodcastHorizontalViewHolder holder, int position) {
        AlbumBrief album = getItem(position);
        if (album == null || listener == null) return;

        // Captures the position and album as of this bind.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(position, album));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return albums == null ? 0 : albums.size();
    }

    /**
     * ButterKnife.bind assigns the three annotated fields.
     */
    public class PodcastHorizontalViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view_thumbnail)
        ImageView imageViewThumbnail;

        @BindView(R.id.text_view_title)
        TextView textViewTitle;

        @BindView(R.id.text_view_desc)
        TextView textViewDesc;

        public PodcastHorizontalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the bound position and album of the tapped item.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, AlbumBrief album);
    }
}
