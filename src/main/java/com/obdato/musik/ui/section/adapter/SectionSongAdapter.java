/*
 * Shows a paged list of songs inside a NestedScrollView, with a loading row at the end and at most
 * one banner ad placed among the songs. A single list holds all three kinds of rows: real songs,
 * null entries that stand for the loading row, and a song object flagged as an ad. The view type
 * of each row comes from that list entry. Scrolling near the bottom adds a null entry and asks the
 * listener for the next page; appendSongs then removes that entry and adds the new songs. loadAds
 * inserts the ad entry at the configured gap position once the banner has loaded.
 */
package com.obdato.musik.ui.section.adapter;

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
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.AdLoadCallback;
import unnamed.AdsManager;
import unnamed.AdsPlacement;
import unnamed.AppUtil;
import unnamed.CenterCropTransform;
import unnamed.DownloadUtil;
import unnamed.DrawableResult;
import unnamed.ImageOptionsBuilder;
import unnamed.ImageUtils;
import unnamed.RoundedCornersTransform;

public class SectionSongAdapter extends RecyclerView.Adapter {

    public interface OnSongListener {
        void onMoreClick(int position, SongBrief song, View view);

        void onItemClick(int position, SongBrief song);

        void onLoadMore(int position);
    }

    public static class SongViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_view_premium) TextView textViewPremium;
        @BindView(R.id.text_view_nsp) TextView textViewNsp;
        @BindView(R.id.image_view_thumbnail) ImageView imageViewThumbnail;
        @BindView(R.id.text_view_title) TextView textViewTitle;
        @BindView(R.id.image_view_download_offline) ImageView imageViewDownloadOffline;
        @BindView(R.id.text_view_desc) TextView textViewDesc;
        @BindView(R.id.image_view_more) ImageView imageViewMore;

        public SongViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class AdsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.linear_ads) LinearLayout mLinearAds;

        public AdsViewHolder(@NonNull View mItemView, AdsPlacement mPlacement) {
            super(mItemView);
            ButterKnife.bind(this, mItemView);
        }
    }

    /**
     * View types match the three kinds of list entry: a real song, a null loading placeholder, and
     * an ad entry.
     */
    public final int TYPE_SONG = 0;
    public final int TYPE_PROGRESS = 1;
    public final int TYPE_ADS = 2;
    /**
     * Distance in pixels from the bottom of the scroll content at which the next page is
     * requested.
     */
    public final int PRELOAD_DISTANCE = 300; //Scroll edge to load more data
    public List<SongBrief> songs;
    public boolean isLoading;
    /**
     * totalCount is the total the server reported, and loading stops once the number of songs held
     * reaches it.
     */
    public int page = 0, totalCount = 0;
    public OnSongListener listener;

    //ads
    public int adsPosition = -1;
    public AdsPlacement adsLoader;

    public SectionSongAdapter(List<SongBrief> songs, RecyclerView recyclerView, NestedScrollView mNestedScrollView) {
        this.songs = songs;
        // The load-more listener is attached only for a LinearLayoutManager, so with any other
        // layout manager no further pages are ever requested.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // diff is how far the content still reaches below the visible area: with a
                    // last child bottom of 2000, a height of 1500 and scrollY of 250, diff is 250,
                    // which is within 300, so a load is triggered.
                    int diff = (v.getChildAt(v.getChildCount() - 1).getBottom() -
                            (v.getHeight() + v.getScrollY()));
                    //Exclude the ads item from the loaded item count
                    int totalItemCount = layoutManager.getItemCount();
                    if (isAdsAt(adsPosition)) {
                        totalItemCount -= 1;
                    }

                    // isLoading blocks a second request until appendSongs runs, so only one null
                    // placeholder is added at a time.
                    if (totalItemCount < totalCount && !isLoading && diff <= PRELOAD_DISTANCE) {
                        songs.add(null);
                        notifyItemInserted(songs.size() - 1);
                        isLoading = true;
                        //Request the next page of content
                        if (listener != null) {
                            // The count passed on excludes the ad row, so it can serve as the
                            // offset of the next page.
                            listener.onLoadMore(totalItemCount);
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns null both past the end of the list and for the loading placeholder.
     */
    private SongBrief getSongAt(int position) {
        if (songs.size() <= position)
            return null;
        return songs.get(position);
    }

    /**
     * Positions after the ad row are shifted down by one. For example, with the ad at 5, position
     * 8 gives song index 7. Positions at or before the ad keep their value.
     */
    private int getSongIndex(int position) {
        //Handle ads gap position
        if (isAdsAt(adsPosition)) {
            if (position > adsPosition) {
                return position - 1;
            }
        }
        return position;
    }

    /**
     * Returns false for -1, for an index out of range, and for a null placeholder, so it is safe
     * to call before any ad is placed.
     */
    public boolean isAdsAt(int position) {
        if (songs != null && position != -1 && songs.size() > position) {
            return songs.get(position) != null && songs.get(position).isAds();
        }
        return false;
    }

    public void appendSongs(List<SongBrief> songs, int page, int total) {
        //Try to remove last item from list if is loading item
        if (isLoading && this.songs.size() > 0) {
            int removeIndex = getItemCount() - 1;
            this.songs.remove(removeIndex);
            notifyItemRemoved(removeIndex);
        }

        if (songs != null) {
            this.page = page;
            this.totalCount = total;
            // startPos is taken after the placeholder has been removed, so the inserted range
            // begins exactly where the new songs land.
            int startPos = getItemCount();
            //Do append original songs list without handle ads gap number
            this.songs.addAll(songs);
            notifyItemRangeInserted(startPos, songs.size());
        }
        // isLoading is reset even when songs is null, so a failed page clears the placeholder and
        // lets a later scroll retry.
        isLoading = false;
    }

    @Override
    public int getItemViewType(int position) {
        if (songs.get(position) == null) {
            return TYPE_PROGRESS;
        } else if (songs.get(position).isAds()) {
            return TYPE_ADS;
        } else if (songs.get(position) != null) {
            return TYPE_SONG;
        }
        return TYPE_PROGRESS;
    }

    public final void bindSongData(SongViewHolder viewHolder, int position) {
        BaseSongModel song = getSongAt(position);
        if (song == null)
            return;

        viewHolder.textViewTitle.setText(song.getSongName());
        viewHolder.textViewDesc.setText(song.getArtistName());

        //Load options
        ImageOptionsBuilder builder = ImageUtils.buildRequestOptions(AppUtil.isNightMode() ? R.drawable.placeholder_song_night : R.drawable.placeholder_song);
        // The corner radius is read from dimension resources as pixels, and the image is
        // centre-cropped before the corners are rounded.
        int radiusCorner = viewHolder.imageViewThumbnail.getContext().getResources().getDimensionPixelSize(R.dimen.size_4dp);
        DrawableResult options = (DrawableResult) builder.transform(new CenterCropTransform(), new RoundedCornersTransform(radiusCorner));
        ImageUtils.loadSongImageWithOptions(song.getSongId(), viewHolder.imageViewThumbnail, options);

        // Both branches set visibility on purpose, because a recycled holder would otherwise keep
        // the badge state of the song it showed before.
        if (DownloadUtil.isDownloaded(song.getSongId())) {
            viewHolder.imageViewDownloadOffline.setVisibility(View.VISIBLE);
            // A downloaded song gets the green icon when the download is still valid, and the
            // plain icon otherwise.
            if (AppUtil.isDownloadValid(song.getSongId())) {
                viewHolder.imageViewDownloadOffline.setImageResource(R.drawable.ic_downloaded_mymusic_green);
            } else {
                viewHolder.imageViewDownloadOffline.setImageResource(R.drawable.ic_downloaded_mymusic);
            }
        } else {
            viewHolder.imageViewDownloadOffline.setVisibility(View.GONE);
        }

        if (AppUtil.isPremium(song.getPremiumYN())) {
            viewHolder.textViewPremium.setVisibility(View.VISIBLE);
        } else {
            viewHolder.textViewPremium.setVisibility(View.GONE);
        }

        if (AppUtil.isRbtAvailable(song.getRbtYN())) {
            viewHolder.textViewNsp.setVisibility(View.VISIBLE);
        } else {
            viewHolder.textViewNsp.setVisibility(View.GONE);
        }
    }

    public final void bindSongClick(SongViewHolder viewHolder, final int position) {
        final SongBrief song = getSongAt(position);
        if (song == null || listener == null)
            return;
        //Action click
        viewHolder.itemView.setOnClickListener(v -> {
            // The item click reports the song index with the ad row excluded, while the more-click
            // below passes the raw adapter position.
            listener.onItemClick(getSongIndex(position), song);
        });
        //Action click more
        viewHolder.imageViewMore.setOnClickListener(v -> {
            listener.onMoreClick(position, song, viewHolder.imageViewMore);
        });
    }

    public void setListener(OnSongListener listener) {
        this.listener = listener;
    }

    // Init for ads loader ad service
    public void loadAds(AdsPlacement mPlacement) {
        this.adsLoader = mPlacement;
        // adsPosition comes from the global gap count, and a banner is requested only when the
        // list already has more entries than that gap.
        if (AdsManager.getInstance().canShowAds()) {
            adsPosition = AdsManager.getInstance().getGlobalAds().getShowBannerGapCnt();
            if (songs != null && songs.size() > adsPosition) {
                AdsManager.getInstance().loadBannerAds(mPlacement, new AdLoadCallback() {
                    @Override
                    public void onAdLoaded(AdsPlacement placement, ConfigIndividualAds adsInstance) {
                        // The check prevents a second ad entry if a banner loads again. Inserting
                        // at adsPosition pushes every later song down by one, which is why
                        // getSongIndex corrects positions after the ad.
                        if (!isAdsAt(adsPosition)) {
                            SongBrief adsInfo = new SongBrief();
                            adsInfo.setAds(true);
                            adsInfo.setAdUnitId(adsInstance.getAdUnit());
                            songs.add(adsPosition, adsInfo);
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        AdLoadCallback.super.onFailure(errorMsg);
                    }
                });
            }
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than song or ad gets the loading row layout.
        if (viewType == TYPE_SONG) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_section_song_item, parent, false);
            return new SongViewHolder(itemView);
        } else if (viewType == TYPE_ADS) {
            View mItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm_layout_banner_ads, parent, false);
            return new AdsViewHolder(mItemView, adsLoader);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_progress_item, parent, false);
            return new ProgressViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProgressViewHolder) {
            //The progress holder no needs bind any data
        } else if (holder instanceof SongViewHolder) {
            SongViewHolder itemHolder = (SongViewHolder) holder;
            bindSongData(itemHolder, position);
            bindSongClick(itemHolder, position);
        } else if (holder instanceof AdsViewHolder) {
            AdsViewHolder adsHolder = (AdsViewHolder) holder;
            //Load banner ads
            if (songs.get(position) != null) {
                BaseSongModel item = songs.get(position);
                AdsManager.getInstance().showBanner(adsHolder.mLinearAds, item.getAdUnitId(), AdSize.BANNER);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the loading placeholder and the ad entry, not only real songs.
        return songs.size();
    }
}
