/*
 * Lists songs that can be added to a playlist, showing a tick on those whose ids are in a
 * selected-ids list and routing their clicks differently. Each bind fills the title, artist and a
 * rounded thumbnail, then sets the download, premium and second-badge indicators and the
 * add-or-tick icon. Selection lives in selectedSongIds, which this adapter only reads, so a row's
 * icon and click routing change only when that row is bound again.
 */
package com.obdato.musik.ui.playlist.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.SongBrief;
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtil;
import unnamed.DownloadUtil;
import unnamed.DrawableResult;
import unnamed.CenterCropTransform;
import unnamed.ImageOptionsBuilder;
import unnamed.ImageUtils;
import unnamed.RoundedCornersTransform;

public class PlaylistAddAdapter extends RecyclerView.Adapter<PlaylistAddAdapter.PlaylistAddViewHolder> {

  public List<SongBrief> songs;
  /**
   * Ids of songs already added. Every bind checks it with a linear contains.
   */
  public ArrayList<Integer> selectedSongIds;
  public OnSongActionListener listener;

  public class PlaylistAddViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.text_view_premium) TextView textViewPremium;
    @BindView(R.id.text_view_nsp) TextView textViewNsp;
    @BindView(R.id.image_view_thumbnail) ImageView imageViewThumbnail;
    @BindView(R.id.text_view_title) TextView textViewTitle;
    @BindView(R.id.image_view_download_offline) ImageView imageViewDownloadOffline;
    @BindView(R.id.text_view_desc) TextView textViewDesc;
    @BindView(R.id.image_view_add) ImageView imageViewAdd;

    public PlaylistAddViewHolder(@NonNull View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Keeps the passed lists themselves, so changes the caller makes to them appear on the next
   * bind.
   */
  public PlaylistAddAdapter(List<SongBrief> songs, ArrayList<Integer> selectedSongIds, OnSongActionListener listener) {
    this.songs = songs;
    this.selectedSongIds = selectedSongIds;
    this.listener = listener;
  }

  @Nullable
  private SongBrief getSong(int position) {
    // Positions at or past the end give null, and onBindViewHolder then leaves the holder
    // untouched.
    if (songs.size() <= position) {
      return null;
    }

    return songs.get(position);
  }

  @Override
  public void onBindViewHolder(@NonNull PlaylistAddViewHolder holder, int position) {
    SongBrief song = getSong(position);

    if (song != null) {
      boolean isCompleted = selectedSongIds.contains(song.getSongId());

      holder.textViewTitle.setText(song.getSongName());
      holder.textViewDesc.setText(song.getArtistName());

      ImageOptionsBuilder requestOptions = ImageUtils.buildRequestOptions(
        AppUtil.isNightMode() ? R.drawable.placeholder_song_night : R.drawable.placeholder_song
      );

      // Center crop is applied first, then size_4dp corners are rounded on the cropped image.
      int cornerRadius = holder.imageViewThumbnail.getContext().getResources().getDimensionPixelSize(R.dimen.size_4dp);
      DrawableResult roundedRequestOptions = (DrawableResult) requestOptions.transform(
        new CenterCropTransform(),
        new RoundedCornersTransform(cornerRadius)
      );
      ImageUtils.loadSongImageWithOptions(song.getSongId(), holder.imageViewThumbnail, roundedRequestOptions);

      // The offline icon shows only for downloaded songs. It is green when the download also
      // passes AppUtil.isDownloadValid, and plain otherwise.
      if (DownloadUtil.isDownloaded(song.getSongId())) {
        holder.imageViewDownloadOffline.setVisibility(View.VISIBLE);
        if (AppUtil.isDownloadValid(song.getSongId())) {
          holder.imageViewDownloadOffline.setImageResource(R.drawable.ic_downloaded_mymusic_green);
        } else {
          holder.imageViewDownloadOffline.setImageResource(R.drawable.ic_downloaded_mymusic);
        }
      } else {
        holder.imageViewDownloadOffline.setVisibility(View.GONE);
      }

      // Each badge is set in both branches because a recycled holder would otherwise keep the
      // previous song's badge.
      if (AppUtil.isPremium(song.getPremiumYN())) {
        holder.textViewPremium.setVisibility(View.VISIBLE);
      } else {
        holder.textViewPremium.setVisibility(View.GONE);
      }

      if (AppUtil.isRbt(song.getRbtYN())) {
        holder.textViewNsp.setVisibility(View.VISIBLE);
      } else {
        holder.textViewNsp.setVisibility(View.GONE);
      }

      if (isCompleted) {
        holder.imageViewAdd.setImageResource(R.drawable.common_ic_tick);
      } else {
        holder.imageViewAdd.setImageResource(R.drawable.ic_add);
      }

      // For added rows, both row and icon taps go to onAddedItemClick; for other rows, the row
      // goes to onItemClick and the icon to onAddClick. Handlers are replaced on each bind so a
      // recycled holder follows its new song, and the position passed is the one captured at bind
      // time.
      if (listener != null) {
        if (isCompleted) {
          holder.itemView.setOnClickListener(v -> listener.onAddedItemClick(position, song));
          holder.imageViewAdd.setOnClickListener(v -> listener.onAddedItemClick(position, song));
        } else {
          holder.itemView.setOnClickListener(v -> listener.onItemClick(position, song));
          holder.imageViewAdd.setOnClickListener(v -> listener.onAddClick(position, song));
        }
      }
    }
  }

  @NonNull
  @Override
  public PlaylistAddViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new PlaylistAddViewHolder(
      LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_playlist_add_item, parent, false)
    );
  }

  @Override
  public int getItemCount() {
    return songs == null ? 0 : songs.size();
  }

  public interface OnSongActionListener {
    void onAddClick(int position, SongBrief item);
    void onItemClick(int position, SongBrief item);
    void onAddedItemClick(int position, SongBrief item);
  }
}
