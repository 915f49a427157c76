/*
 * Shows the play queue as a draggable list where some entries are banner ads rather than songs.
 * Both kinds live in the list passed to the constructor, which is kept rather than copied, so the
 * caller and the adapter see each other's changes. Each entry's isAds flag picks its row type, and
 * the drag callbacks refuse any move that starts or ends on an ad. Moves, clicks and remove taps
 * are reported to the listener. loadAds inserts one ad entry at the configured gap index once the
 * ad loads.
 */
package com.obdato.musik.ui.musicplayer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdSize;
import com.obdato.musik.model.ConfigIndividualAds;
import com.obdato.musik.model.SongQueue;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.AdLoadCallback;
import unnamed.AdsManager;
import unnamed.AdsPlacement;
import unnamed.AppUtil;
import unnamed.DownloadUtil;
import unnamed.DragDecoration;
import unnamed.DragItemCallback;
import unnamed.DraggableViewHolder;
import unnamed.Logger;

public class QueueAdapter extends RecyclerView.Adapter<QueueAdapter.QueueBaseViewHolder> implements
  DragItemCallback<QueueAdapter.QueueBaseViewHolder> {
  public static final String TAG = "QueueAdapter";
  /**
   * View type numbers returned by getItemViewType. onCreateViewHolder inflates any type other than
   * QUEUE_VIEW_TYPE as an ad row.
   */
  public final int ADS_VIEW_TYPE = 2;
  public final int QUEUE_VIEW_TYPE = 0;
  public List<SongQueue> queueList;
  public QueueActionListener listener;
  /**
   * Index where loadAds inserts an ad. It stays -1 until loadAds reads the configured gap count,
   * and isAdsAt treats -1 as no ad.
   */
  public int adsPosition = -1;

  public QueueAdapter(List<SongQueue> queueList, QueueActionListener listener) {
    setHasStableIds(true);

    this.queueList = queueList;
    this.listener = listener;
  }

  @Override
  public int getItemViewType(int position) {
    if (queueList.get(position).isAds()) {
      return ADS_VIEW_TYPE;
    }

    return QUEUE_VIEW_TYPE;
  }

  public final SongQueue getSong(int position) {
    // An index past the end yields null instead of throwing, which lets the bind helpers simply
    // return.
    if (queueList.size() <= position) {
      return null;
    }
    return queueList.get(position);
  }

  @Override
  public long getItemId(int position) {
    return queueList.get(position).getSongId();
  }

  @Override
  public int getItemCount() {
    // A null list shows as empty, but apart from loadAds and isAdsAt, the other methods use
    // queueList directly and need it non-null.
    if (queueList == null) {
      return 0;
    }

    return queueList.size();
  }

  @Override
  public void onItemDismiss(int position) {
    // Dismissing an ad does nothing. For a song the rows are only redrawn, and this method does
    // not remove the entry from queueList.
    if (queueList.get(position).isAds()) {
      return;
    }

    notifyDataSetChanged();
  }

  @Override
  public void onItemSelected(int firstPosition, int targetPosition, boolean onDrop) {
    // A selection that starts or ends on an ad is ignored; otherwise all rows are redrawn.
    if (queueList.get(firstPosition).isAds() || queueList.get(targetPosition).isAds()) {
      return;
    }

    notifyDataSetChanged();
  }

  @Override
  public boolean canMove(int fromPosition, int toPosition) {
    if (queueList.get(fromPosition).isAds()) {
      return false;
    }

    if (queueList.get(toPosition).isAds()) {
      return false;
    }

    return true;
  }

  @Override
  public void onItemMove(int fromPosition, int toPosition) {
    if (queueList.get(fromPosition).isAds() || queueList.get(toPosition).isAds()) {
      return;
    }

    // Remove-then-insert shifts the entries between the two indexes by one. For example, moving
    // index 0 to 2 in [A,B,C,D] gives [B,C,A,D]. The listener receives the same two indexes so it
    // can mirror the move.
    SongQueue temp = queueList.remove(fromPosition);
    queueList.add(toPosition, temp);
    listener.onItemMoved(fromPosition, toPosition);
  }

  @Override
  public boolean canDrop(@NonNull QueueBaseViewHolder droppingVh, int draggingPosition, int x, int y) {
    if (droppingVh instanceof QueueViewHolder) {
      if (queueList.get(draggingPosition).isAds()) {
        return false;
      }

      // Returns true only when (x, y) lies inside the handle's rectangle, measured from its left
      // and top within its parent, with the right and bottom edges excluded. For example, a handle
      // at left 10 with width 40 accepts x from 10 to 49.
      View dragHandleView = ((QueueViewHolder) droppingVh).imageViewHandle;
      int width = dragHandleView.getWidth();
      int height = dragHandleView.getHeight();
      int dragHandleX = dragHandleView.getLeft();
      int dragHandleY = dragHandleView.getTop();

      return (x >= dragHandleX) && (x < dragHandleX + width)
        && (y >= dragHandleY) && (y < dragHandleY + height);
    }

    return false;
  }

  @Nullable
  @Override
  public DragDecoration getDragDecoration(@NonNull QueueBaseViewHolder holder, int position) {
    return null;
  }

  @NonNull
  @Override
  public QueueBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    QueueBaseViewHolder baseViewHolder;
    View baseView;

    // Only QUEUE_VIEW_TYPE gets the song layout; every other view type gets the banner ad layout.
    if (viewType == QUEUE_VIEW_TYPE) {
      baseView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.lm5_layout_queue_item, parent, false);

      baseViewHolder = new QueueViewHolder(baseView);
    } else {
      baseView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.lm_layout_banner_ads, parent, false);

      baseViewHolder = new AdsViewHolder(baseView);
    }

    return baseViewHolder;
  }

  @Override
  public void onBindViewHolder(@NonNull QueueBaseViewHolder baseViewHolder, int position) {
    if (baseViewHolder instanceof QueueViewHolder) {
      QueueViewHolder holder = (QueueViewHolder) baseViewHolder;

      bindQueueItem(holder, position);
      bindItemClicks(holder, position);
    } else if (baseViewHolder instanceof AdsViewHolder) {
      AdsViewHolder holder = (AdsViewHolder) baseViewHolder;

      // The banner is requested again on each bind, using the ad unit id that loadAds stored on
      // the entry.
      if (queueList.get(position) != null) {
        SongQueue result = queueList.get(position);

        AdsManager.getInstance().loadBannerAd(holder.mLinearAds, result.getAdUnitId(), AdSize.BANNER);
      }
    }
  }

  public final void bindQueueItem(QueueViewHolder holder, int position) {
    SongQueue queue = this.getSong(position);

    if (queue == null) {
      return;
    }

    // Every visibility is set in both branches because holders are recycled and would otherwise
    // keep the state left by their previous entry.
    if (queue.isAds()) {
      holder.imageViewRemove.setVisibility(View.GONE);
      holder.imageViewHandle.setVisibility(View.GONE);
      holder.mLinearItem.setVisibility(View.GONE);

      holder.mLinearAds.setVisibility(View.VISIBLE);
    } else {
      holder.mLinearAds.setVisibility(View.GONE);
      holder.mLinearItem.setVisibility(View.VISIBLE);
      holder.imageViewRemove.setVisibility(View.VISIBLE);
      holder.imageViewHandle.setVisibility(View.VISIBLE);
      holder.textViewTitle.setText(queue.getSongName());
      holder.textViewDesc.setText(queue.getArtistName());

      // Handle for Download offline songs
      if (DownloadUtil.isOfflineSong(queue.getSongId())) {
        holder.imageViewDownloadOffline.setVisibility(View.VISIBLE);

        if (AppUtil.isSongDownloaded(queue.getSongId())) {
          holder.imageViewDownloadOffline.setImageResource(R.drawable.ic_downloaded_mymusic_green);
        } else {
          holder.imageViewDownloadOffline.setImageResource(R.drawable.ic_downloaded_mymusic);
        }
      } else {
        holder.imageViewDownloadOffline.setVisibility(View.GONE);
      }

      // Handle for Premium song
      if (AppUtil.isPremium(queue.getPremiumYN())) {
        holder.textViewPremium.setVisibility(View.VISIBLE);
      } else {
        holder.textViewPremium.setVisibility(View.GONE);
      }

      // Handle for NSP song
      if (AppUtil.isRbtSong(queue.getRbtYN())) {
        holder.textViewNsp.setVisibility(View.VISIBLE);
      } else {
        holder.textViewNsp.setVisibility(View.GONE);
      }
    }
  }

  public final void bindItemClicks(QueueViewHolder holder, int position) {
    SongQueue queue = this.getSong(position);

    if (queue == null || listener == null) {
      return;
    }

    // The listener receives the item captured at bind time and the holder's position at click time.
    holder.itemView.setOnClickListener(view -> {
      // The click is dropped when the holder no longer has an adapter position, for example after
      // its item was removed.
      int current = holder.getAdapterPosition();
      if (current != RecyclerView.NO_POSITION) {
        listener.onItemClick(current, queue);
      }
    });
    holder.imageViewRemove.setOnClickListener(view -> {
      int current = holder.getAdapterPosition();
      if (current != RecyclerView.NO_POSITION) {
        listener.onItemRemove(current, queue);
      }
    });
  }

  public void loadAds() {
    if (!AdsManager.getInstance().isAdsEnabled()) {
      return;
    }

    // The insert index comes from the configured banner gap count, read on each call.
    this.adsPosition = AdsManager.getInstance().getAdsConfig().getShowBannerGapCnt();

    // An ad is requested only when the queue has more entries than the gap index. For example, a
    // gap of 5 needs at least 6 entries, and the ad then goes in as the sixth row.
    if (this.queueList == null || this.queueList.size() <= this.adsPosition) {
      return;
    }

    AdsManager.getInstance().requestIndividualAds(AdsPlacement.ANTRIAN_LAGU, new AdLoadCallback() {
      @Override
      public void onAdLoaded(AdsPlacement placement, ConfigIndividualAds config) {
        // The check runs when the ad arrives, because the list may have changed while the ad
        // loaded. An ad already at adsPosition is left alone and none is added.
        if (isAdsAt(adsPosition)) {
          return;
        }

        SongQueue result = new SongQueue();
        result.setAds(true);
        result.setAdUnitId(config.getAdUnit());

        try {
          // If the list has shrunk to fewer than adsPosition entries, add throws; the error is
          // only logged and no row is inserted.
          queueList.add(adsPosition, result);
          notifyItemInserted(adsPosition);
        } catch (Exception e) {
          Logger.error(TAG, e.getLocalizedMessage());
        }
      }

      @Override
      public void onFailure(String result) {
        AdLoadCallback.super.onFailure(result);
      }
    });
  }

  public boolean isAdsAt(int position) {
    // Returns false for a null list, the unset index -1, or an index past the end.
    if (this.queueList == null || position == -1 || this.queueList.size() <= position) {
      return false;
    }

    SongQueue queue = this.queueList.get(position);
    return queue.isAds();
  }

  /**
   * Callbacks to the screen hosting the queue. Positions are adapter positions, which count any
   * inserted ad row.
   */
  public interface QueueActionListener {
    void onItemRemove(int position, SongQueue data);

    void onItemMoved(int firstPosition, int secondPosition);

    void onItemClick(int position, SongQueue data);
  }

  public static class AdsViewHolder extends QueueBaseViewHolder {
    @BindView(R.id.linear_ads)
    LinearLayout mLinearAds;

    public AdsViewHolder(@NonNull View itemView) {
      super(itemView);

      ButterKnife.bind(this, itemView);
    }
  }

  public static class QueueBaseViewHolder extends DraggableViewHolder {
    public QueueBaseViewHolder(@NonNull View itemView) {
      super(itemView);
    }
  }

  /**
   * Song row holder. It also binds the ad container and the item container so bindQueueItem can
   * switch between them.
   */
  public static class QueueViewHolder extends QueueBaseViewHolder {
    @BindView(R.id.text_view_premium)
    TextView textViewPremium;
    @BindView(R.id.text_view_nsp)
    TextView textViewNsp;
    @BindView(R.id.image_view_handle)
    ImageView imageViewHandle;
    @BindView(R.id.text_view_title)
    TextView textViewTitle;
    @BindView(R.id.image_view_download_offline)
    ImageView imageViewDownloadOffline;
    @BindView(R.id.text_view_desc)
    TextView textViewDesc;
    @BindView(R.id.image_view_remove)
    ImageView imageViewRemove;
    @BindView(R.id.linear_ads)
    LinearLayout mLinearAds;
    @BindView(R.id.linear_item)
    LinearLayout mLinearItem;

    public QueueViewHolder(@NonNull View itemView) {
      super(itemView);

      ButterKnife.bind(this, itemView);
    }
  }
}
