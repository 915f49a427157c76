/*
 * Lists recommended artists, each with a follow button whose look follows the artist's follow
 * flag. onCreateViewHolder inflates one item layout. onBindViewHolder fills it through bindArtist
 * and then wires clicks through bindClickListeners, and both read the artist for the position from
 * the shared artists list. Clicks on the row and on the button go to the ArtistActionListener with
 * the position and the artist. There is no paging and no progress row.
 */
package com.obdato.musik.ui.friend.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.Artist;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.AppUtil;
import unnamed.DrawableResult;
import unnamed.ImageUtils;

public class FollowerRecommendationAdapter extends RecyclerView.Adapter<FollowerRecommendationAdapter.FollowerRecommendationViewHolder> {
  public List<Artist> artists;
  public ArtistActionListener listener;

  public interface ArtistActionListener {
    void onItemClick(int position, Artist artist);
    void onFollowClick(int position, Artist artist);
  }

  public FollowerRecommendationAdapter(List<Artist> artists, ArtistActionListener listener) {
    this.artists = artists;
    this.listener = listener;
  }

  /**
   * Returns null past the end of the list, so binding skips that row. Negative positions are not
   * checked.
   */
  public final Artist getArtist(int position) {
    if (artists.size() <= position) {
      return null;
    }

    return artists.get(position);
  }

  @Override
  public int getItemCount() {
    // A null list shows as empty.
    if (artists == null) {
      return 0;
    }

    return artists.size();
  }

  @Override
  public void onBindViewHolder(@NonNull FollowerRecommendationViewHolder holder, int position) {
    bindArtist(holder, position);
    bindClickListeners(holder, position);
  }

  @NonNull
  @Override
  public FollowerRecommendationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new FollowerRecommendationViewHolder(LayoutInflater
        .from(parent.getContext())
        .inflate(R.layout.lm5_layout_follower_recommendation_item, parent, false));
  }

  /**
   * The description is always the fixed artist string. The image request uses the night or day
   * profile placeholder both while loading and on error.
   */
  public final void bindArtist(FollowerRecommendationViewHolder holder, int position) {
    final Artist artist = getArtist(position);

    if (artist == null) {
      return;
    }

    holder.textViewTitle.setText(artist.getArtistName());
    holder.textViewDesc.setText(holder.textViewDesc.getContext().getString(R.string.artist));

    ImageUtils.loadImage(artist.getArtistSImgPath(), holder.imageViewThumbnail,
        DrawableResult.create()
            .placeholder(AppUtil.isNightMode() ? R.drawable.placeholder_artist_profile_night : R.drawable.placeholder_artist_profile)
        .error(AppUtil.isNightMode() ? R.drawable.placeholder_artist_profile_night : R.drawable.placeholder_artist_profile));

    // Only "N", in any letter case, shows the follow style; any other flag value shows following.
    // The button stays visible for every artist, because no visibility is set here.
    if (artist.getFollowYn().equalsIgnoreCase("N")) {
      holder.layoutFollow.setBackgroundResource(R.drawable.bg_rounded4_day_line1_66703094_night_4cffffff);
      holder.textViewFollow.setTextColor(holder.textViewFollow.getContext().getResources().getColor(R.color.color_day_703094_night_ffffff));
      holder.textViewFollow.setText(holder.textViewFollow.getContext().getString(R.string.follow_2));
    } else {
      holder.layoutFollow.setBackgroundResource(R.drawable.bg_rounded4_line1_day_667b849a_night_464f65);
      holder.textViewFollow.setTextColor(holder.textViewFollow.getContext().getResources().getColor(R.color.color_day_212a3e_night_ffffff));
      holder.textViewFollow.setText(holder.textViewFollow.getContext().getString(R.string.following_2));
    }
  }

  /**
   * Positions are captured at bind time. Nothing is set when the artist or the listener is null.
   */
  public final void bindClickListeners(FollowerRecommendationViewHolder holder, int position) {
    final Artist artist = getArtist(position);

    if (artist == null || listener == null) {
      return;
    }

    holder.itemView.setOnClickListener(v -> listener.onItemClick(position, artist));
    holder.layoutFollow.setOnClickListener(v -> listener.onFollowClick(position, artist));
  }

  /**
   * Non-static inner holder whose fields are filled by ButterKnife.bind through the matching
   * FollowerRecommendationAdapter$FollowerRecommendationViewHolder_ViewBinding.
   */
  public class FollowerRecommendationViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.image_view_thumbnail)
    ImageView imageViewThumbnail;
    @BindView(R.id.text_view_title)
    TextView textViewTitle;
    @BindView(R.id.text_view_desc)
    TextView textViewDesc;
    @BindView(R.id.layout_follow)
    FrameLayout layoutFollow;
    @BindView(R.id.text_view_follow)
    TextView textViewFollow;

    public FollowerRecommendationViewHolder(@NonNull View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
