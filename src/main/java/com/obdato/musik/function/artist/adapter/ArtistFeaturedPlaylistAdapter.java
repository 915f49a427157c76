/*
 * Supplies a RecyclerView with featured playlist rows built from a shared list of PlaylistBrief.
 * onCreateViewHolder inflates the row and ButterKnife fills the holder's views; onBindViewHolder
 * hands off to bindItem, which writes the trimmed playlist name, the recommend count formatted by
 * AppUtil.formatCount and the thumbnail. A row tap passes the bound playlist to the optional
 * listener.
 */
package com.obdato.musik.function.artist.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.AppUtil;
import unnamed.ImageUtils;

public class ArtistFeaturedPlaylistAdapter extends RecyclerView.Adapter<ArtistFeaturedPlaylistAdapter.ViewHolder> {
    public List<PlaylistBrief> playlists;
    public OnPlaylistClickListener listener;

    public interface OnPlaylistClickListener {
        void onPlaylistClick(PlaylistBrief brief);
    }

    public ArtistFeaturedPlaylistAdapter(List<PlaylistBrief> playlists, OnPlaylistClickListener listener) {
        this.playlists = playlists;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ArtistFeaturedPlaylistAdapter.ViewHolder holder, int position) {
        // All binding work lives in bindItem, which takes the holder and position directly.
        bindItem(holder, position);
    }

    @Override
    public ArtistFeaturedPlaylistAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lm_layout_artist_featured_playlist_item, parent, false);
        return new ViewHolder(view);
    }

    public final void bindItem(ViewHolder holder, int pos) {
        // Declared final so the click handler below can capture it; the position must be inside
        // the list.
        final PlaylistBrief item = playlists.get(pos);

        holder.mTvNameSong.setText(item.getPlaylistName().trim());
        holder.mTvFollowNumber.setText(AppUtil.formatCount(item.getRecommendCnt()));
        // The playlist's image path is loaded through ImageUtils.loadArtistProfile into the row's
        // thumbnail.
        ImageUtils.loadArtistProfile(item.getPlaylistSImgPath(), holder.mIvThumbnail);

        // Replaced on every bind, so a recycled row reports the playlist it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; the tap is then ignored.
                if(listener != null) {
                    listener.onPlaylistClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return playlists == null ? 0 : playlists.size();
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, not tied to a particular playlist.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.artist_featured_playlist_iv_thumbnail)
        ImageView mIvThumbnail;

        @BindView(R.id.artist_featured_playlist_tv_name_song)
        LMTextView mTvNameSong;

        @BindView(R.id.artist_featured_playlist_tv_follow_number)
        LMTextView mTvFollowNumber;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
