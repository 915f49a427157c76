/*
 * Feeds a playlist's songs into a RecyclerView that has three row kinds: songs, one banner-ad row
 * and a trailing progress row. A single list, songs, holds all three kinds: a null entry stands
 * for the progress row and a SongBrief flagged isAds stands for the ad, so getItemViewType, the
 * bind methods and the position helpers all read the same list. Paging is driven by the enclosing
 * NestedScrollView, which near the bottom appends a null, sets loading and calls onLoadMore. The
 * caller's later appendSongs call removes that null and adds the next page. loadAds inserts the ad
 * at a configured index once a banner has loaded.
 */
package com.obdato.musik.ui.playlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdSize;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.ConfigIndividualAds;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.AdLoadCallback;
import unnamed.AdsManager;
import unnamed.AdsPlacement;
import unnamed.AppUtil;
import unnamed.CenterCropTransform;
import unnamed.DownloadUtil;
import unnamed.ImageOptionsBuilder;
import com.bumptech.glide.request.RequestOptions;
import unnamed.ImageUtils;
import unnamed.IntTriple;
import unnamed.RoundedCornersTransform;

public class PlaylistDetailAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; any value
     * other than TYPE_SONG or TYPE_ADS builds a progress row.
     */
    public final int TYPE_SONG = 0;
    public final int TYPE_PROGRESS = 1;
    public final int TYPE_ADS = 2;
    /**
     * Number of pixels left below the viewport at or under which the next page is requested.
     */
    public final int scrollThreshold = 300;
    /**
     * page is the last loaded page number and totalCount is the full song count; only appendSongs
     * and setSongs set them, and totalCount caps paging.
     */
    public int page = 0, totalCount = 0;
    /**
     * Index in songs where the ad row goes, taken from the ad config in loadAds; -1 means no index
     * has been set.
     */
    public int adsPosition = -1;
    public OnPlaylistDetailListener listener;
    /**
     * True from the moment a progress row is added until appendSongs runs, which blocks a second
     * load request.
     */
    public boolean loading;
    /**
     * This is the same list object passed to the constructor, so the scroll listener's data.add
     * changes this field's list.
     */
    public List<SongBrief> songs;

    public PlaylistDetailAdapter(List<SongBrief> data, RecyclerView recyclerView, NestedScrollView nestedScrollView, OnPlaylistDetailListener listener) {
        this.songs = data;
        this.listener = listener;

        // The scroll listener is installed only when the RecyclerView uses a LinearLayoutManager;
        // with any other manager, no paging triggers.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                    // Distance in pixels between the bottom of the scroll view's last child and
                    // the bottom of the visible area; a child bottom of 2000, a height of 1500 and
                    // a scrollY of 300 give 200, which is within the 300 threshold.
                    int diff = (v.getChildAt(v.getChildCount() - 1).getBottom() - (v.getHeight() + v.getScrollY()));
                    int totalItemCount = layoutManager.getItemCount();
                    // The ad row is not a song, so it is left out before the count is compared
                    // with the total.
                    if (isAdsPosition(adsPosition)) {
                        totalItemCount--;
                    }

                    // More songs load only while fewer items are held than the total, no load is
                    // running and the end is near; for example, 20 items against a total of 45
                    // qualifies, but 45 against 45 does not.
                    if (totalItemCount < totalCount && !loading && (diff <= scrollThreshold)) {
                        // End has been reached
                        data.add(null);
                        notifyItemInserted(data.size() - 1);

                        // loading is set before the listener is called so that further scroll
                        // events ignore the end until appendSongs clears it.
                        loading = true;
                        if (listener != null) {
                            listener.onLoadMore(totalItemCount);
                        }
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_SONG) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_playlist_detail_item, parent, false);
            return new PlaylistDetailViewHolder(view);
        } else if (viewType == TYPE_ADS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm_layout_banner_ads, parent, false);
            return new AdsViewHolder(view);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_progress_item, parent, false);
        return new ProgressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PlaylistDetailViewHolder) {
            PlaylistDetailViewHolder playlistDetailViewHolder = (PlaylistDetailViewHolder) holder;

            bindSongViewHolder(playlistDetailViewHolder, position);
            bindSongClickListeners(playlistDetailViewHolder, position);
        } else if (holder instanceof AdsViewHolder) {
            AdsViewHolder adsViewHolder = (AdsViewHolder) holder;

            // The item bound here is the ad SongBrief at this position, and its ad unit id chooses
            // the banner shown in the holder's container.
            if (songs.get(position) != null) {
                SongBrief songBrief = songs.get(position);
                AdsManager.getInstance().showBanner(adsViewHolder.mLinearAds, songBrief.getAdUnitId(), AdSize.BANNER);
            }
        }
    }

    /**
     * Fills one song row from the list entry at position; an out-of-range or null entry leaves the
     * row untouched.
     */
    public final void bindSongViewHolder(PlaylistDetailViewHolder holder, int position) {
        BaseSongModel songModel = getSong(position);

        Context context = holder.itemView.getContext();
        if (songModel == null) {
            return;
        }

        holder.textViewTitle.setText(songModel.getSongName());
        holder.textViewDesc.setText(songModel.getArtistName());

        int placeHolderImage;
        // The placeholder drawable follows night mode, so the image slot matches the theme while
        // the artwork loads.
        if (AppUtil.isNightMode()) {
            placeHolderImage = R.drawable.placeholder_song_night;
        } else {
            placeHolderImage = R.drawable.placeholder_song;
        }

        ImageOptionsBuilder options = ImageUtils.buildRequestOptions(placeHolderImage);
        // The corner radius is the 4dp dimension converted to pixels; the thumbnail is
        // center-cropped first and then rounded.
        int radius = holder.imageViewThumbnail.getContext().getResources().getDimensionPixelSize(R.dimen.size_4dp);
        RequestOptions requestOptions = options.transform(new CenterCropTransform(), new RoundedCornersTransform(radius));
        ImageUtils.loadSongImageWithOptions(songModel.getSongId(), holder.imageViewThumbnail, requestOptions);

        // The download icon is hidden when the song is not downloaded, green when the download has
        // finished, and plain while it is not complete.
        if (DownloadUtil.isDownloaded(songModel.getSongId())) {
            holder.imageViewDownloadOffline.setVisibility(View.VISIBLE);

            if (AppUtil.isDownloadCompleted(songModel.getSongId())) {
                holder.imageViewDownloadOffline.setImageResource(R.drawable.ic_downloaded_mymusic_green);
            } else {
                holder.imageViewDownloadOffline.setImageResource(R.drawable.ic_downloaded_mymusic);
            }
        } else {
            holder.imageViewDownloadOffline.setVisibility(View.GONE);
        }

        if (AppUtil.isPremium(songModel.getPremiumYN())) {
            holder.textViewPremium.setVisibility(View.VISIBLE);
        } else {
            holder.textViewPremium.setVisibility(View.GONE);
        }

        if (AppUtil.isRbt(songModel.getRbtYN())) {
            holder.textViewNsp.setVisibility(View.VISIBLE);
        } else {
            holder.textViewNsp.setVisibility(View.GONE);
        }

        // The exclusive badge is also decided from the premium flag, through a separate AppUtil
        // check.
        if (AppUtil.isExclusive(songModel.getPremiumYN())) {
            holder.textViewExclusive.setVisibility(View.VISIBLE);
        } else {
            holder.textViewExclusive.setVisibility(View.GONE);
        }

        // set streaming count
        holder.textStreamingCt.setText(AppUtil.formatPlayCount(context, songModel.getPlayCnt()));
    }

    /**
     * Attaches the click callbacks for a song row; nothing is attached when the entry is missing
     * or there is no listener.
     */
    public final void bindSongClickListeners(PlaylistDetailViewHolder holder, int position) {
        SongBrief song = getSong(position);
        if (song == null || listener == null) {
            return;
        }

        // Item clicks report the position with the ad row subtracted, while the more button
        // reports the raw adapter position; both positions are captured at bind time.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(getDataPosition(position), song));
        holder.imageViewMore.setOnClickListener(v -> listener.onMoreClick(holder.imageViewMore, position, song));
    }

    /**
     * Guards only against indexes past the end; a null placeholder entry comes back as null.
     */
    private SongBrief getSong(int position) {
        if (songs.size() <= position) {
            return null;
        }
        return songs.get(position);
    }

    /**
     * Converts an adapter position to a song index by skipping the ad row: with the ad at 5,
     * position 7 maps to 6 and position 3 stays 3.
     */
    private int getDataPosition(int position) {
        if (isAdsPosition(adsPosition) && position > adsPosition) {
            return position - 1;
        }

        return position;
    }

    /**
     * Returns the number of list entries minus the ad row when one sits at adsPosition; a progress
     * placeholder, if present, is still counted.
     */
    public int getSongCount() {
        if (songs == null) {
            return 0;
        }

        if (isAdsPosition(adsPosition)) {
            return songs.size() - 1;
        }

        return songs.size();
    }

    @Override
    public int getItemCount() {
        if (songs == null) {
            return 0;
        }
        return songs.size();
    }

    @Override
    public int getItemViewType(int position) {
        // instanceof is false for null, so a null entry becomes the progress row.
        if (songs.get(position) instanceof SongBrief) {
            if (songs.get(position).isAds()) {
                return TYPE_ADS;
            }
            return TYPE_SONG;
        }

        return TYPE_PROGRESS;
    }

    /**
     * True only when position lies within the list and holds an entry flagged as an ad; -1 and
     * out-of-range indexes give false.
     */
    public boolean isAdsPosition(int position) {
        if (songs == null ||
                position == -1 ||
                songs.size() <= position) {
            return false;
        }

        return songs.get(position) != null && songs.get(position).isAds();
    }

    /**
     * Applies an update to the first song whose id equals intState's first value: the second value
     * replaces the song state and the third replaces the download state, each only when it is
     * positive and different. That row is then redrawn and the loop stops. For example, (42, 3, 0)
     * on song 42 in state 1 sets state 3 and keeps its download state.
     */
    public void updateSongState(IntTriple intState) {
        if (songs == null || songs.isEmpty() || intState == null) {
            return;
        }

        for (int i = 0; i < songs.size(); i++) {
            BaseSongModel song = getSong(i);
            if (song == null) {
                continue;
            }

            if (intState.getFirst() == song.getSongId()) {
                if (intState.getSecond() > 0 && intState.getSecond() != song.getState()) {
                    song.setState(intState.getSecond());
                }

                if (intState.getThird() > 0 && intState.getThird() != song.getDownloadState()) {
                    song.setDownloadState(intState.getThird());
                }

                notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Completes a page load: if a load was in flight, the last entry, which the scroll listener
     * added as the progress row, is removed first. The new songs are then appended and the paging
     * state is updated. loading is cleared even when data is null, so scrolling can request the
     * page again.
     */
    public void appendSongs(List<SongBrief> data, int loadedPage, int totalCount) {
        if (loading) {
            if (songs.size() > 0) {
                // remove the progress placeholder
                int progressPosition = getItemCount() - 1;
                songs.remove(progressPosition);
                notifyItemRemoved(progressPosition);
            }
        }

        if (data != null) {
            this.page = loadedPage;
            this.totalCount = totalCount;
            // The size is read after the placeholder is removed, so the insert range starts right
            // after the last real entry; for example, 20 items plus 20 new songs inserts positions
            // 20 to 39.
            int lastSize = getItemCount();
            this.songs.addAll(data);
            notifyItemRangeInserted(lastSize, data.size());
        }

        loading = false;
    }

    /**
     * Replaces the list contents while keeping the same list object; a null data argument changes
     * nothing.
     */
    public void setSongs(List<SongBrief> data, int page, int totalCount) {
        if (data != null) {
            this.page = page;
            this.totalCount = totalCount;
            songs.clear();
            songs.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Load Ads
     */
    public void loadAds() {
        if (!AdsManager.getInstance().canShowAds()) {
            return;
        }

        // The configured banner gap count is used directly as the list index of the ad row, and it
        // is kept even when the list is too short for the insert.
        adsPosition = AdsManager.getInstance().getGlobalAds().getShowBannerGapCnt();
        if (songs == null ||
                songs.size() <= adsPosition) {
            return;
        }

        // The ad is inserted only after the banner loads; the callback skips insertion when that
        // index already holds an ad, so repeated loads add just one ad row.
        AdsManager.getInstance().loadBannerAds(AdsPlacement.PLAYLIST_DETAIL, new AdLoadCallback() {
            @Override
            public void onAdLoaded(AdsPlacement placement, ConfigIndividualAds ads) {
                if (isAdsPosition(adsPosition)) {
                    return;
                }

                SongBrief songBrief = new SongBrief();
                songBrief.setAds(true);
                songBrief.setAdUnitId(ads.getAdUnit());
                // Inserting the ad shifts every later song down by one, which getDataPosition and
                // getSongCount undo.
                songs.add(adsPosition, songBrief);

                notifyDataSetChanged();
            }
        });

    }

    /**
     * Holds the views of one song row; ButterKnife.bind fills these fields from the inflated
     * layout.
     */
    public class PlaylistDetailViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_view_premium)
        TextView textViewPremium;

        @BindView(R.id.text_view_nsp)
        TextView textViewNsp;

        @BindView(R.id.text_view_exclusive)
        TextView textViewExclusive;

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

        @BindView(R.id.tv_streaming_count)
        LMTextView textStreamingCt;

        public PlaylistDetailViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Progress row with no bound views; its layout alone shows that more songs are loading.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public static class AdsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.linear_ads)
        LinearLayout mLinearAds;

        public AdsViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks to the screen: item and more clicks pass the song, and onLoadMore passes the
     * number of items already held, not counting the ad row.
     */
    public interface OnPlaylistDetailListener {
        void onItemClick(int position, SongBrief model);

        void onMoreClick(View view, int position, SongBrief model);

        void onLoadMore(int totalItemCount);
    }
}
