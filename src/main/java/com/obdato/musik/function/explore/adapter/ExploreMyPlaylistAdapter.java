/*
 * Shows a list whose first row is a create-new-playlist tile and whose other rows are playlists
 * with a thumbnail, name, follower count and a play or shuffle button. At construction, playlists
 * holds one null entry for position 0, so the playlist at index i appears at position i.
 * replaceItems copies the given list as is; its first entry is never shown as a playlist because
 * position 0 is always the create-new row. onBindViewHolder routes each holder by its class either
 * to the create-new click wiring or to bindPlaylist.
 */
package com.obdato.musik.function.explore.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.PlaylistBrief;
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtil;
import unnamed.ImageUtils;

public class ExploreMyPlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public static final int TYPE_CREATE_NEW = 1;
  public static final int TYPE_PLAYLIST = 2;

  /**
   * Fixed at construction from UserOffline.isPremiumNotExpired(): it is true when that call
   * returns false, and true selects the shuffle icon over the play icon.
   */
  public boolean shuffleMode;
  public List<PlaylistBrief> playlists;
  public final Context context;
  public final Listener listener;

  public interface Listener {
    void onItemClick(PlaylistBrief item);
    void onPlayClick(PlaylistBrief item);
    void onCreateNewClick();
  }

  public ExploreMyPlaylistAdapter(Context context, Listener listener) {
    this.context = context;
    playlists = new ArrayList<>();
    // placeholder entry for the "create new" item at position 0
    playlists.add(null);
    this.listener = listener;
    shuffleMode = !UserOffline.isPremiumNotExpired();
  }

  public void replaceItems(List<PlaylistBrief> playlists) {
    if(this.playlists == null) {
      this.playlists = new ArrayList<>();
    }
    this.playlists.clear();
    this.playlists.addAll(playlists);
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    // A null list still reports 1, which is the create-new row.
    return playlists == null ? 1 : playlists.size();
  }

  @Override
  public int getItemViewType(int position) {
    if (position == 0) {
      return TYPE_CREATE_NEW;
    }
    return TYPE_PLAYLIST;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Any view type other than TYPE_PLAYLIST inflates the create-new layout.
    if (viewType != TYPE_PLAYLIST) {
      View viewCreateNew = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm_layout_explore_my_playlist_create_new_item, parent, false);
      return new CreateNewViewHolder(viewCreateNew);
    }
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm_layout_explore_my_playlist_item, parent, false);
    return new PlaylistViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if(holder instanceof PlaylistViewHolder) {
      bindPlaylist((PlaylistViewHolder) holder, position);

    } else if(holder instanceof CreateNewViewHolder) {
      holder.itemView.setOnClickListener(view -> {
        if (listener != null) {
          listener.onCreateNewClick();
        }
      });
    }

  }

  public final void bindPlaylist(PlaylistViewHolder holder, int position) {
    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.mLlContainer.getLayoutParams();

    // With 4 entries, position 3 gets the section margin on both sides. Other positions only have
    // their end margin set to 0, and their start margin stays as the layout or an earlier bind
    // left it.
    if (position == getItemCount() - 1) {
      layoutParams.setMarginStart((int) context.getResources().getDimension(R.dimen.explore_section_item_margin));
      layoutParams.setMarginEnd((int) context.getResources().getDimension(R.dimen.explore_section_item_margin));
    } else {
      layoutParams.setMarginEnd(0);
    }

    PlaylistBrief playlist = playlists.get(position);

    // Returning after the margin step keeps a recycled holder's margins correct even for a null
    // entry, though its old image, texts and listeners stay.
    if (playlist == null) {
      return;
    }

    ImageUtils.loadUrlOrFileUid(playlist.getPlaylistSImgPath(), holder.mIvThumbPlaylist);

    // A null name leaves whatever text the recycled view already had.
    if (playlist.getPlaylistName() != null) {
      holder.mTvNamePlaylist.setText(playlist.getPlaylistName().trim());
    }

    if (!shuffleMode) {
      Drawable drawablePlay = AppUtil.getDrawable(context, R.drawable.common_btn_play_blue);
      holder.mIvPlayButton.setImageDrawable(drawablePlay);
    } else {
      Drawable drawableShuffle = AppUtil.getDrawable(context, R.drawable.common_btn_shuffle);
      holder.mIvPlayButton.setImageDrawable(drawableShuffle);
    }

    // Negative counts become 0. Counts of 0 or 1 use the singular string and counts above 1 use
    // the plural: for example, -3 gives 0 with number_of_follower, and 5 gives
    // number_of_followers.
    int follower = playlist.getRecommendCnt() >= 0 ? playlist.getRecommendCnt() : 0;
    String strTotalFollower = AppUtil.formatNumber(follower);
    String followingStr = follower > 1 ?
            context.getString(R.string.number_of_followers, strTotalFollower) :
            context.getString(R.string.number_of_follower, strTotalFollower);

    holder.mTvNumberFollowing.setText(followingStr);

    holder.itemView.setOnClickListener(view -> {
      if (listener != null) {
        listener.onItemClick(playlist);
      }
    });

    // The play button has its own listener, so its taps call onPlayClick instead of the row's
    // onItemClick.
    holder.mIvPlayButton.setOnClickListener(view -> {
      if (listener != null) {
        listener.onPlayClick(playlist);
      }
    });
  }

  public class PlaylistViewHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.layout_explore_my_playlist_item_ll_container)
    LinearLayout mLlContainer;
    @BindView(R.id.layout_explore_my_playlist_item_iv_thumb)
    ImageView mIvThumbPlaylist;
    @BindView(R.id.layout_explore_my_playlist_item_tv_name)
    TextView mTvNamePlaylist;
    @BindView(R.id.layout_explore_my_playlist_item_iv_play_button)
    ImageView mIvPlayButton;
    @BindView(R.id.layout_explore_my_playlist_item_tv_number)
    TextView mTvNumberFollowing;

    public PlaylistViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Has no bound fields; its click listener is set in onBindViewHolder.
   */
  public class CreateNewViewHolder extends RecyclerView.ViewHolder{

    public CreateNewViewHolder(View itemView) {
      super(itemView);
    }
  }
}
