/*
 * Shows a friend's playlists as rows with a title, a follower count and a thumbnail, and reports
 * row clicks to a PlaylistActionListener. onBindViewHolder calls bindPlaylist to fill the row and
 * bindClickListener to wire it. Both read the playlist at that position from the shared playlists
 * list.
 */
package com.obdato.musik.ui.friend.adapter;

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

import com.bumptech.glide.Glide;

import com.obdato.musik.model.PlaylistBrief;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.AppUtil;
import unnamed.DrawableResult;
import unnamed.ImageUtils;

public class FriendPlaylistAdapter extends RecyclerView.Adapter<FriendPlaylistAdapter.FriendPlaylistViewHolder> {
  public List<PlaylistBrief> playlists;
  public PlaylistActionListener listener;

  public interface PlaylistActionListener {
    void onItemClick(int position, PlaylistBrief playlist);
  }

  public FriendPlaylistAdapter(List<PlaylistBrief> playlists, PlaylistActionListener listener) {
    this.playlists = playlists;
    this.listener = listener;
  }

  /**
   * Returns null past the end, so binding and click wiring skip the row.
   */
  public final PlaylistBrief getPlaylist(int position) {
    if (playlists.size() <= position) {
      return null;
    }

    return playlists.get(position);
  }

  @Override
  public int getItemCount() {
    if (playlists == null) {
      return 0;
    }

    return playlists.size();
  }

  @Override
  public void onBindViewHolder(@NonNull FriendPlaylistViewHolder holder, int position) {
    bindPlaylist(holder, position);
    bindClickListener(holder, position);
  }

  @NonNull
  @Override
  public FriendPlaylistViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new FriendPlaylistViewHolder(LayoutInflater
        .from(parent.getContext())
        .inflate(R.layout.lm5_layout_friend_playlist_item, parent, false));
  }

  public final void bindPlaylist(FriendPlaylistViewHolder holder, int position) {
    final PlaylistBrief playlist = getPlaylist(position);

    if (playlist == null) {
      return;
    }

    // An empty name clears textViewTitle, so a recycled holder does not keep the last title
    // bound to it.
    if (!TextUtils.isEmpty(playlist.getPlaylistName())) {
      holder.textViewTitle.setText(playlist.getPlaylistName());
    } else {
      holder.textViewTitle.setText("");
    }
    // The count from getRecommendCnt() is converted to a string and placed into the
    // number_of_followers format string; for example, a count of 12 is passed as "12".
    holder.textViewDesc.setText(holder.textViewDesc.getContext().getString(R.string.number_of_followers, String.valueOf(playlist.getRecommendCnt())));

    // When a path is present, it is loaded with the day or night placeholder. Without a path, any
    // Glide request left on the view from an earlier binding is cleared first, so a late image
    // cannot replace the placeholder set next.
    if (!TextUtils.isEmpty(playlist.getPlaylistSImgPath())) {
      final DrawableResult options = ImageUtils.buildRequestOptions(AppUtil.isNightMode() ? R.drawable.placeholder_playlist_2_night : R.drawable.placeholder_playlist_2);
      ImageUtils.loadImage(playlist.getPlaylistSImgPath(), holder.imageViewThumbnail, options);
    } else {
      Glide.with(holder.imageViewThumbnail).clear(holder.imageViewThumbnail);
      holder.imageViewThumbnail.setImageResource(AppUtil.isNightMode() ? R.drawable.placeholder_playlist_2_night : R.drawable.placeholder_playlist_2);
    }
  }

  public final void bindClickListener(FriendPlaylistViewHolder holder, int position) {
    final PlaylistBrief playlist = getPlaylist(position);

    if (playlist == null || listener == null) {
      return;
    }

    // Only the whole row is clickable, and it reports the position as it was at bind time.
    holder.itemView.setOnClickListener(v -> listener.onItemClick(position, playlist));
  }

  /**
   * Its fields are filled by ButterKnife.bind through the matching
   * FriendPlaylistAdapter$FriendPlaylistViewHolder_ViewBinding.
   */
  public class FriendPlaylistViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.image_view_thumbnail)
    ImageView imageViewThumbnail;
    @BindView(R.id.text_view_title)
    TextView textViewTitle;
    @BindView(R.id.text_view_desc)
    TextView textViewDesc;

    public FriendPlaylistViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
