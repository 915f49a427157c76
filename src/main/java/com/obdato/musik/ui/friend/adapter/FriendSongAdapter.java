/*
 * Shows a friend's songs in a RecyclerView, one inflated row per SongBrief in the list given to
 * the constructor. For each row, onBindViewHolder fills the title, artist, rounded thumbnail,
 * download icon and the two badges, then attaches the click handlers. Taps on the row or on its
 * more icon go to the SongActionListener together with the position and song. Positions past the
 * end of the list make getSong return null, and then both bind steps do nothing.
 */
package com.obdato.musik.ui.friend.adapter;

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
import unnamed.DownloadUtil;
import unnamed.DrawableResult;
import unnamed.ImageOptionsBuilder;
import unnamed.CenterCropTransform;
import unnamed.RoundedCornersTransform;
import unnamed.ImageUtils;

/**
 * The list is held by reference and read again on every bind, so its size and order decide what
 * each position shows.
 */
public class FriendSongAdapter extends RecyclerView.Adapter<FriendSongAdapter.FriendSongViewHolder> {

    public List<SongBrief> songs;
    /**
     * May be null; the row and more-icon click handlers are then not set.
     */
    public SongActionListener listener;

    public FriendSongAdapter(List<SongBrief> songs, SongActionListener listener) {
        this.songs = songs;
        this.listener = listener;
    }

    /**
     * Positions at or beyond the list size give null instead of an exception; for example, with 3
     * songs, position 3 returns null.
     */
    public final SongBrief getSong(int position) {
        if (songs.size() <= position) {
            return null;
        }
        return songs.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull FriendSongViewHolder holder, int position) {
        bindSongInfo(holder, position);
        bindClickListeners(holder, position);
    }

    @NonNull
    @Override
    public FriendSongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; parent is
        // still passed so the root's layout params are applied.
        return new FriendSongViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_friend_song_item, parent, false));
    }

    public final void bindSongInfo(FriendSongViewHolder holder, int position) {
        BaseSongModel song = getSong(position);
        if (song == null) {
            return;
        }
        holder.textViewTitle.setText(song.getSongName());
        holder.textViewDesc.setText(song.getArtistName());

        // The placeholder follows the current day or night mode and is chosen again on every bind.
        ImageOptionsBuilder options = AppUtil.isNightMode() ? ImageUtils.buildRequestOptions(R.drawable.placeholder_song_night) : ImageUtils.buildRequestOptions(R.drawable.placeholder_song);
        // Converts the 4dp dimension to pixels for this device, so corners scale with screen
        // density.
        int size4dp = holder.imageViewThumbnail.getContext().getResources().getDimensionPixelSize(R.dimen.size_4dp);
        // Center-crop runs before the rounded corners, so the corners are cut from the already
        // cropped image.
        DrawableResult requestOptions = (DrawableResult) options.transform(new CenterCropTransform(), new RoundedCornersTransform(size4dp));

        ImageUtils.loadSongImageWithOptions(song.getSongId(), holder.imageViewThumbnail, requestOptions);

        // Every branch sets visibility, so a recycled row never keeps the icon from the song it
        // showed before.
        if (DownloadUtil.isDownloaded(song.getSongId())) {
            holder.imageViewDownloadOffline.setVisibility(View.VISIBLE);
            // A downloaded song gets the green icon only when AppUtil also reports its download as
            // active; otherwise it gets the plain icon.
            if (AppUtil.isDownloadActive(song.getSongId())) {
                holder.imageViewDownloadOffline.setImageResource(R.drawable.ic_downloaded_mymusic_green);
            } else {
                holder.imageViewDownloadOffline.setImageResource(R.drawable.ic_downloaded_mymusic);
            }
        } else {
            holder.imageViewDownloadOffline.setVisibility(View.GONE);
        }

        // Both badges are set to VISIBLE or GONE on every bind, again so recycled rows do not
        // carry old state.
        if (AppUtil.isPremiumFlag(song.getPremiumYN())) {
            holder.textViewPremium.setVisibility(View.VISIBLE);
        } else {
            holder.textViewPremium.setVisibility(View.GONE);
        }

        if (AppUtil.isRbtFlag(song.getRbtYN())) {
            holder.textViewNsp.setVisibility(View.VISIBLE);
        } else {
            holder.textViewNsp.setVisibility(View.GONE);
        }
    }

    public final void bindClickListeners(FriendSongViewHolder holder, int position) {
        final SongBrief song = getSong(position);
        if (song == null || listener == null) {
            return;
        }
        // The position is the one captured at bind time, not the holder's current adapter
        // position.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(position, song));
        holder.imageViewMore.setOnClickListener(v -> listener.onMoreClick(position, song, holder.imageViewMore));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        if (songs == null) {
            return 0;
        }
        return songs.size();
    }

    /**
     * Field names match the ViewBinding class, which assigns them by name.
     */
    public class FriendSongViewHolder extends RecyclerView.ViewHolder {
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

        public FriendSongViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView; they must be set before the first bind
            // reads them.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * onMoreClick also receives the more icon itself.
     */
    public interface SongActionListener {
        void onItemClick(int position, SongBrief song);
        void onMoreClick(int position, SongBrief song, View v);
    }
}
