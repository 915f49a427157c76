/*
 * Adapts pages of PlaylistBrief items to a RecyclerView, on top of PagingAdapter, which holds the
 * list and the load-more wiring. Each bind shows the lower-cased tag name and the playlist image,
 * and shows the intro text only when the item carries a scrap flag and displayMode is 1. It sends
 * row taps, image taps and play-icon taps to a PlaylistClickListener.
 */
package com.obdato.musik.function.tag.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.pagination.PagingAdapter;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ImageUtils;
import unnamed.OnLoadMoreListener;

public class TagStationPlaylistAdapter extends PagingAdapter<PlaylistBrief> {
    /**
     * Equals 1, the only displayMode value for which bindItemViewHolder shows the scrap text.
     */
    public static final int VIEW_TYPE_ITEM2 = 1;
    public static final int VIEW_TYPE_HEADER = 2;

    public int displayMode;

    public interface PlaylistClickListener {
        void onItemClick(int position, PlaylistBrief item);
        void onImageClick(int position, PlaylistBrief item);
    }

    /**
     * May be null, and every click handler checks for null before calling it.
     */
    public TagStationPlaylistAdapter.PlaylistClickListener listener;

    public TagStationPlaylistAdapter(RecyclerView recyclerView, PagingList<PlaylistBrief> list,
                                     boolean pagingEnabled, OnLoadMoreListener lml,
                                     TagStationPlaylistAdapter.PlaylistClickListener listener, int displayMode) {
        super(recyclerView, list, pagingEnabled, lml);
        this.listener = listener;
        this.displayMode = displayMode;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lm_layout_tag_station_playlist_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The position and item are captured as final values by the click listeners set below, so
        // a tap reports the row as it was bound.
        final PlaylistBrief item = getItemAt(position);

        final ViewHolder vh = (ViewHolder) holder;
        vh.tvName.setText(item.getTagName().toLowerCase());
        ImageUtils.loadUrlOrFileUid(item.getPlaylistLImgPath(), vh.ivImage);

        // Any non-empty flag string counts. The else branch must hide the view, because a recycled
        // holder may still show the text from an earlier item.
        if (!TextUtils.isEmpty(item.getScrapPlaylistYN()) && displayMode == 1) {
            vh.tvScrap.setVisibility(View.VISIBLE);
            vh.tvScrap.setText(item.getIntroduce());
        } else {
            vh.tvScrap.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind, replacing those from the holder's previous item.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onItemClick(position, item);
                }
            }
        });

        vh.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onImageClick(position, item);
                }
            }
        });

        // The play icon reports onImageClick, the same callback as the image, so both start
        // playback in TagStationFragment.
        vh.ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onImageClick(position, item);
                }
            }
        });
        ImageUtils.loadUrlOrFileUid(item.getPlaylistLImgPath(), vh.ivImage);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tag_station_adapter_playbrief_item_tv_name)
        LMTextView tvName;

        @BindView(R.id.tag_station_adapter_playbrief_item_tv_scrap)
        LMTextView tvScrap;

        @BindView(R.id.tag_station_adapter_playbrief_item_iv)
        ImageView ivImage;

        @BindView(R.id.tag_station_adapter_playbrief_item_iv_play)
        ImageView ivPlay;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through TagStationPlaylistAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
