/*
 * Shows a pageable list of playlist summaries in a RecyclerView, with a progress row at the end
 * while the next page loads. A listener on the enclosing NestedScrollView watches how close the
 * content bottom is to the viewport. When it is close and totalCount says more items exist, it
 * appends a null entry, sets loading and asks the listener for more. appendItems then drops that
 * entry and adds the page, while setItems replaces everything.
 */
package com.obdato.musik.ui.playlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.obdato.musik.model.PlaylistBrief;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.CenterCropTransform;
import unnamed.DeviceUtils;
import unnamed.DrawableResult;
import unnamed.ImageOptionsBuilder;
import unnamed.ImageUtils;
import unnamed.RoundedCornersTransform;
import unnamed.SessionManager;
import unnamed.AppUtil;

public class PlaylistAdapter extends RecyclerView.Adapter {

  /**
   * The constructor keeps the passed list itself, so it is shared with the caller. A null entry
   * stands for the progress row.
   */
  public List<PlaylistBrief> items;
  public final int viewTypeItem = 0;
  public final int viewTypeProgress = 1;

  public int page = 0;
  public int totalCount = 0;
  /**
   * Set when the placeholder row is added, and reset by appendItems or by setItems given a
   * non-null list. While true, scrolling adds no further placeholder.
   */
  public boolean loading;
  /**
   * Distance in pixels between the content bottom and the viewport bottom at or below which the
   * next page is requested.
   */
  public final int loadMoreThreshold = 300;
  public OnPlaylistActionListener listener;

  public PlaylistAdapter(List<PlaylistBrief> items, RecyclerView recyclerView, NestedScrollView nestedScrollView, OnPlaylistActionListener listener) {
    this.items = items;
    this.listener = listener;

    // The scroll listener is installed only for a LinearLayoutManager. With any other layout
    // manager, no paging happens.
    if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
      final LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());

      nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
          View view = v.getChildAt(v.getChildCount() - 1);
          // Pixels of content still below the viewport. For example, with a last-child bottom of
          // 2000, height 1200 and scrollY 600, diff is 200, which is within the 300 threshold.
          int diff = (view.getBottom() - (v.getHeight() + v.getScrollY()));
          int totalItemCount = layoutManager.getItemCount();
          // With 20 entries and totalCount 50, a null is inserted at index 20 and onLoadMore
          // receives 20, the count before the placeholder.
          if (totalItemCount < totalCount && !loading && diff <= loadMoreThreshold) {
            items.add(null);
            notifyItemInserted(totalItemCount);
            loading = true;

            if (listener != null)
              listener.onLoadMore(totalItemCount);
          }
        }
      });
    }
  }

  @Nullable
  private PlaylistBrief getItem(int position) {
    // Positions at or past the end yield null, which the bind methods treat the same as the
    // progress placeholder.
    if (items.size() <= position) {
      return null;
    }

    return items.get(position);
  }

  public void appendItems(List<PlaylistBrief> items, int page, int totalCount) {
    // Assumes the last entry is the placeholder added on scroll. It is removed even when the new
    // page is null, and loading is cleared, so scrolling can request the page again.
    if (loading && this.items.size() > 0) {
      int progressItemIndex = getItemCount() - 1;
      this.items.remove(progressItemIndex);
      notifyItemRemoved(progressItemIndex);
    }

    if (items != null) {
      this.page = page;
      this.totalCount = totalCount;

      // Counted after the placeholder is removed. For example, 21 entries become 20, and a page of
      // 20 is announced as inserted at positions 20 to 39.
      int prevSize = getItemCount();
      this.items.addAll(items);
      notifyItemRangeInserted(prevSize, items.size());
    }
    loading = false;
  }

  public void setItems(List<PlaylistBrief> items, int page, int totalCount) {
    // A null list leaves page, totalCount, the loading flag and any placeholder exactly as they
    // are.
    if (items != null) {
      this.page = page;
      this.totalCount = totalCount;

      this.items.clear();
      this.items.addAll(items);
      loading = false;
      notifyDataSetChanged();
    }
  }

  public final void bindPlaylistItem(PlaylistViewHolder holder, int position) {
    PlaylistBrief item = getItem(position);
    Context context = holder.itemView.getContext();
    if (item == null) {
      return;
    }

    holder.textViewTitle.setText(item.getPlaylistName());

    String description = holder.textViewDesc.getContext().getString(R.string.s_songs_bullet_s_followers, item.getTotalSongCnt(), AppUtil.formatCount(context, item.getRecommendCnt()));
    holder.textViewDesc.setText(description);

    // Both branches set text and visibility because holders are recycled and would otherwise show
    // the previous row's author.
    if (item.getNickName() != null) {
      holder.textViewBy.setText(holder.textViewBy.getContext().getString(R.string.by_s, item.getNickName()));
      holder.textViewBy.setVisibility(View.VISIBLE);
    } else {
      holder.textViewBy.setText("");
      holder.textViewBy.setVisibility(View.GONE);
    }

    // RGB_565 decoding uses two bytes per pixel instead of four. The placeholder follows night
    // mode, while load errors use one fixed drawable.
    ImageOptionsBuilder builder = (ImageOptionsBuilder) new DrawableResult()
      .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
      .placeholder(AppUtil.isNightMode() ? R.drawable.placeholder_playlist_2_night : R.drawable.placeholder_playlist_2)
      .error(R.drawable.placeholder_playlist)
      .format(DecodeFormat.PREFER_RGB_565);

    int cornerRadius = holder.imageViewThumbnail.getContext().getResources().getDimensionPixelSize(R.dimen.size_4dp);
    // Center crop runs before rounding, so size_4dp corners are cut from the already cropped
    // image.
    DrawableResult requestOptions = (DrawableResult) builder
      .transform(new CenterCropTransform(),
        new RoundedCornersTransform(cornerRadius)
      );

    // A missing path is passed on as the literal "error". Otherwise the uid-aware loader is used
    // only when there is a network connection and offline mode is off, and the plain loader is
    // used in every other case.
    if (item.getPlaylistSImgPath() == null) {
      ImageUtils.loadImageOrFileUid("error", holder.imageViewThumbnail, requestOptions);
    } else {
      if (DeviceUtils.hasNetworkConnection() && !SessionManager.isOfflineMode()) {
        ImageUtils.loadImageOrFileUid(item.getPlaylistSImgPath(), holder.imageViewThumbnail, requestOptions);
      } else {
        ImageUtils.loadImage(item.getPlaylistSImgPath(), holder.imageViewThumbnail, requestOptions);
      }
    }
  }

  public final void bindClickListeners(PlaylistViewHolder holder, int position) {
    PlaylistBrief item = getItem(position);
    if (item == null) {
      return;
    }

    if (listener != null) {
      // The callbacks receive the position captured at this bind. Without a listener, no click
      // handlers are set.
      holder.itemView.setOnClickListener(v -> listener.onItemClick(position, item));
      holder.imageViewMore.setOnClickListener(v -> listener.onMoreClick(holder.imageViewMore, position, item));
    }
  }

  @Override
  public int getItemCount() {
    return items == null ? 0 : items.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Must agree with onCreateViewHolder: a null entry maps to the progress type, and any type
    // other than viewTypeItem inflates the progress layout.
    return items.get(position) != null ? viewTypeItem : viewTypeProgress;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof PlaylistViewHolder) {
      PlaylistViewHolder viewHolder = (PlaylistViewHolder) holder;
      bindPlaylistItem(viewHolder, position);
      bindClickListeners(viewHolder, position);
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    if (viewType == viewTypeItem) {
      View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_playlist_item, parent, false);
      return new PlaylistViewHolder(v1);
    } else {
      View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_progress_item, parent, false);
      return new ProgressViewHolder(v2);
    }
  }

  public static class ProgressViewHolder extends RecyclerView.ViewHolder {
    public ProgressViewHolder(@NonNull View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public class PlaylistViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.image_view_thumbnail) ImageView imageViewThumbnail;
    @BindView(R.id.text_view_title) TextView textViewTitle;
    @BindView(R.id.text_view_desc) TextView textViewDesc;
    @BindView(R.id.text_view_by) TextView textViewBy;
    @BindView(R.id.image_view_more) ImageView imageViewMore;

    public PlaylistViewHolder(@NonNull View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public interface OnPlaylistActionListener {
    /**
     * position is the number of entries before the placeholder row was added.
     */
    void onLoadMore(int position);
    void onItemClick(int position, PlaylistBrief item);
    void onMoreClick(View view, int position, PlaylistBrief item);
  }
}
