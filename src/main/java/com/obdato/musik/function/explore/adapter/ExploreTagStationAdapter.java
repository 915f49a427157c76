/*
 * Shows tag stations, each held as a PlaylistBrief, as cards in a RecyclerView. setPlaylists
 * replaces the adapter's list and redraws. onCreateViewHolder builds a TagStationViewHolder, which
 * records its container's starting margins. onBindViewHolder passes such holders to
 * bindTagStationItem, which sets margins, thumbnail, the lower-cased tag name and two click
 * handlers. Card taps and play-button taps go to separate listener methods.
 */
package com.obdato.musik.function.explore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.PlaylistBrief;
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageUtils;

/**
 * The adapter is declared over the generic ViewHolder type, which is why onBindViewHolder checks
 * the type and casts.
 */
public class ExploreTagStationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final OnTagStationClickListener listener;
    public List<PlaylistBrief> playlists;

    public ExploreTagStationAdapter(Context context, OnTagStationClickListener listener) {
        this.context = context;
        this.playlists = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * Null input leaves the list empty. Otherwise the items are copied into the adapter's own list
     * before every row is redrawn.
     */
    public void setPlaylists(List<PlaylistBrief> playlistBriefs) {
        if (playlists == null) {
            playlists = new ArrayList<>();
        }
        playlists.clear();

        if (playlistBriefs != null) {
            playlists.addAll(playlistBriefs);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return playlists != null ? playlists.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only TagStationViewHolder instances are bound, and that is the only type
        // onCreateViewHolder creates.
        if (holder instanceof TagStationViewHolder) {
            bindTagStationItem((TagStationViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm_layout_explore_tag_station_item, parent, false);
        return new TagStationViewHolder(rootView);
    }

    public final void bindTagStationItem(TagStationViewHolder viewHolder, int position) {
        PlaylistBrief playlistModel = playlists.get(position);

        // The last position gets the section margin on both sides, and the others get back the
        // holder's recorded defaults so a recycled holder does not keep the wide margins. For
        // example, with 3 stations only position 2 is widened.
        if (position == playlists.size() - 1) {
            RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) viewHolder.mLlContainer.getLayoutParams();
            int sideMargin = (int) context.getResources().getDimension(R.dimen.explore_section_item_margin);
            params.setMarginStart(sideMargin);
            params.setMarginEnd(sideMargin);
        } else {
            RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) viewHolder.mLlContainer.getLayoutParams();
            params.setMarginStart(viewHolder.mDefaultMarginStart);
            params.setMarginEnd(viewHolder.mDefaultMarginEnd);
        }

        ImageUtils.loadUrlOrFileUid(playlistModel.getPlaylistSImgPath(), viewHolder.mIvThumb);
        // toLowerCase() without a locale argument uses the device's default locale.
        viewHolder.mTvName.setText(playlistModel.getTagName().toLowerCase());

        // Card taps call onItemClick and play-button taps call onPlayClick, both with the station
        // bound at this position. Nothing happens when no listener was given.
        viewHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(playlistModel);
            }
        });

        viewHolder.mIvPlayButton.setOnClickListener(view -> {
            if (listener != null) {
                listener.onPlayClick(playlistModel);
            }
        });
    }

    public class TagStationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_explore_tag_station_item_ll_container)
        LinearLayout mLlContainer;
        @BindView(R.id.layout_explore_tag_station_item_iv_thumb)
        ImageView mIvThumb;
        @BindView(R.id.layout_explore_tag_station_item_iv_play_button)
        ImageView mIvPlayButton;
        @BindView(R.id.layout_explore_tag_station_item_tv_name)
        TextView mTvName;
        /**
         * Read once in the constructor after ButterKnife.bind, while the margins are still those
         * from the layout.
         */
        int mDefaultMarginStart;
        int mDefaultMarginEnd;

        public TagStationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ViewGroup.MarginLayoutParams defaultParams =
                    (ViewGroup.MarginLayoutParams) mLlContainer.getLayoutParams();
            mDefaultMarginStart = defaultParams.getMarginStart();
            mDefaultMarginEnd = defaultParams.getMarginEnd();
        }
    }

    public interface OnTagStationClickListener {
        void onItemClick(PlaylistBrief playlist);
        void onPlayClick(PlaylistBrief playlist);
    }
}
