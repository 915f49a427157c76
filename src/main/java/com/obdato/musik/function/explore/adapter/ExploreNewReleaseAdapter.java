/*
 * Displays albums as rows with a thumbnail, album and artist names and a play or shuffle button,
 * sending row taps and button taps to a Listener. Every position uses the single VH type, whose
 * constructor records the layout's original container margins. bindAlbum then sets section margins
 * on the last row and restores the recorded ones elsewhere. replaceAlbums refills the list in
 * place and redraws all rows.
 */
package com.obdato.musik.function.explore.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.Album;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtil;
import unnamed.ImageUtils;

public class ExploreNewReleaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public List<Album> albums;
  public final Context context;
  public Listener listener;
  /**
   * Set once in the constructor to the negation of UserOffline.isPremiumNotExpired(); true shows
   * the shuffle icon.
   */
  public boolean shuffleMode;

  public interface Listener {
    void onPlayClick(Album item);
    void onItemClick(Album item);
  }

  public ExploreNewReleaseAdapter(Context context, Listener listener) {
    this.context = context;
    albums = new ArrayList<>();
    this.listener = listener;
    shuffleMode = !UserOffline.isPremiumNotExpired();
  }

  public void replaceAlbums(List<Album> albums) {
    if(this.albums == null) {
      this.albums = new ArrayList<>();
    }
    this.albums.clear();
    // A null argument leaves the adapter empty instead of failing.
    if (albums != null) {
      this.albums.addAll(albums);
    }
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return albums.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_explore_new_releases_item, parent, false);
    return new VH(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // onCreateViewHolder only ever returns VH, so this check always passes here.
    if(holder instanceof VH) {
      bindAlbum((VH) holder, position);
    }
  }

  public final void bindAlbum(VH holder, int position) {
    // A null entry still gets its margins set below, but it keeps the recycled row's old image,
    // texts and listeners.
    Album album = albums.get(position);

    // Only the last position gets the section margins here. Other positions get back the margins
    // the layout gave the holder.
    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.llContainer.getLayoutParams();
    if(position == getItemCount() - 1) {
      layoutParams.setMarginStart((int) context.getResources().getDimension(R.dimen.explore_section_item_margin));
      layoutParams.setMarginEnd((int) context.getResources().getDimension(R.dimen.explore_section_item_margin));
    } else {
      layoutParams.setMarginStart(holder.defaultMarginStart);
      layoutParams.setMarginEnd(holder.defaultMarginEnd);
    }

    if (album == null) {
      return;
    }

    ImageUtils.loadUrlOrFileUid(album.getAlbumMImgPath(), holder.ivThumbnail);

    if (!shuffleMode) {
      Drawable drawablePlay = AppUtil.getDrawable(context, R.drawable.common_btn_play_blue);
      holder.ivPlayButton.setImageDrawable(drawablePlay);
    }else{
      Drawable drawableShuffle = AppUtil.getDrawable(context, R.drawable.common_btn_shuffle);
      holder.ivPlayButton.setImageDrawable(drawableShuffle);
    }

    holder.tvAlbumName.setText(album.getAlbumName());
    holder.tvArtistName.setText(album.getMainArtistName());

    // Both listeners are reset on each bind so a recycled row reports the album it now shows. The
    // listener field is read at click time, so changing it later affects rows that are already
    // bound.
    holder.itemView.setOnClickListener(view -> {
      if (listener != null) {
        listener.onItemClick(album);
      }
    });

    holder.ivPlayButton.setOnClickListener(view -> {
      if (listener != null) {
        listener.onPlayClick(album);
      }
    });

  }

  public class VH extends RecyclerView.ViewHolder {

    @BindView(R.id.explore_new_release_item_iv_thumbnail)
    ImageView ivThumbnail;

    @BindView(R.id.explore_new_release_item_iv_play_button)
    ImageView ivPlayButton;

    @BindView(R.id.explore_new_release_item_tv_album_name)
    LMTextView tvAlbumName;

    @BindView(R.id.explore_new_release_item_tv_artist_name)
    LMTextView tvArtistName;

    @BindView(R.id.explore_new_release_item_ll_container)
    LinearLayout llContainer;

    /**
     * Captured once in the constructor, before any bind changes the shared LayoutParams, so
     * bindAlbum can undo the last-row margins when the holder is recycled for another position.
     */
    private final int defaultMarginStart;
    private final int defaultMarginEnd;

    public VH(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      // The cast requires llContainer to be the item root placed in the RecyclerView.
      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) llContainer.getLayoutParams();
      defaultMarginStart = params.getMarginStart();
      defaultMarginEnd = params.getMarginEnd();
    }
  }
}
