/*
 * Feeds an album list inside a NestedScrollView, paging in more albums as the user nears the
 * bottom and optionally splicing in one banner-ad row. One list holds real albums, a null
 * placeholder shown as a progress row while a page loads, and an Album flagged as an ad. The
 * scroll listener adds the placeholder, sets loading and calls onLoadMore; appendAlbums then drops
 * the placeholder and appends the results. initAds inserts the ad entry once a banner loads.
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
import com.obdato.musik.model.Album;
import com.obdato.musik.model.ConfigIndividualAds;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.AdLoadCallback;
import unnamed.AdsManager;
import unnamed.AdsPlacement;
import unnamed.AppUtil;
import unnamed.CenterCropTransform;
import unnamed.DateUtils2;
import unnamed.DrawableResult;
import unnamed.ImageOptionsBuilder;
import unnamed.ImageUtils;
import unnamed.RoundedCornersTransform;

public class SectionAlbumAdapter extends RecyclerView.Adapter {
    public final int VIEW_TYPE_ITEM = 0;
    public final int VIEW_TYPE_PROGRESS = 1;
    public final int VIEW_TYPE_ADS = 2;

    /**
     * Remaining scroll distance, in pixels, at or below which the next page is requested.
     */
    public final int LOAD_MORE_THRESHOLD_PX = 300;

    /**
     * The caller's list, shared rather than copied; besides albums it may hold the null
     * placeholder and an ad entry.
     */
    public List<Album> albums;
    public AlbumClickListener listener;

    /**
     * Set while a page is pending, so the scroll listener never requests two pages at once.
     */
    public boolean loading;
    public int page = 0;
    /**
     * Total last given to appendAlbums; while it is 0 the scroll check never passes, so nothing
     * loads before the first append.
     */
    public int totalCount = 0;

    /**
     * Index for the ad row, -1 until initAds sets it; isAdsPosition confirms whether an ad
     * actually sits there.
     */
    public int adsPosition = -1;
    public AdsPlacement adsCallback;

    public SectionAlbumAdapter(List<Album> albums,
                               RecyclerView recyclerView,
                               NestedScrollView scrollView) {
        this.albums = albums;

        // Only a LinearLayoutManager gets the scroll listener; with any other manager the list
        // never requests more pages.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Load the next page once the bottom of the scroll content is near
                    View view = v.getChildAt(v.getChildCount() - 1);
                    // Distance left below the visible area: a last child ending at 2000 px, a
                    // height of 1200 and scrollY 600 give 200, within the 300 px threshold.
                    int diff = (view.getBottom() - (v.getHeight() + v.getScrollY()));

                    int totalItemCount = layoutManager.getItemCount();

                    // The ad row is not counted as a loaded album
                    if (isAdsPosition(adsPosition))
                        totalItemCount--;

                    // For example, 20 albums plus an ad row count as 20, which is below a
                    // totalCount of 50.
                    if (totalItemCount < totalCount && !loading
                            && diff <= LOAD_MORE_THRESHOLD_PX) {

                        albums.add(null);
                        notifyItemInserted(albums.size() - 1);

                        loading = true;

                        // With no listener set, loading stays true and no further page is
                        // requested until appendAlbums runs.
                        if (listener != null)
                            listener.onLoadMore(totalItemCount);
                    }
                }
            });
        }

    }

    // Maps an adapter position to its album index by skipping the ad row
    private int adjustPosition(int position) {
        // With the ad at index 5, position 7 maps to 6 and position 3 stays 3.
        if (isAdsPosition(adsPosition)) {
            if (position > adsPosition)
                return position - 1;
        }

        return position;
    }

    /**
     * Returns null past the end of the list and for the placeholder entry.
     */
    public final Album getAlbum(int position) {
        if (albums.size() <= position)
            return null;

        return albums.get(position);
    }

    /**
     * False for a null list, for -1, for an index past the end and for the placeholder; true only
     * when the entry there is flagged as an ad.
     */
    public boolean isAdsPosition(int position) {
        if (albums != null && position != -1) {
            if (albums.size() > position)
                return albums.get(position) != null && albums.get(position).isAds();
        } else {
            return false;
        }

        return false;
    }

    /**
     * Drops the placeholder appended by the scroll listener, then appends the page: with 20 albums
     * plus the placeholder, index 20 is removed and 20 new albums fill indexes 20 to 39.
     */
    public void appendAlbums(List<Album> items, int page, int totalCount) {
        if (loading && albums.size() > 0) {
            int lastRow = getItemCount() - 1;
            albums.remove(lastRow);
            notifyItemRemoved(lastRow);
        }

        // Null items leave page and totalCount as they were but still clear loading, so scrolling
        // can request the page again.
        if (items != null) {
            this.page = page;
            this.totalCount = totalCount;

            int lastPos = getItemCount();
            albums.addAll(items);
            notifyItemRangeInserted(lastPos, items.size());
        }

        loading = false;
    }

    /**
     * Shows the title, the year of the issue date and a thumbnail with a night-mode placeholder, a
     * center crop and 4dp rounded corners; null entries are skipped.
     */
    public final void bindAlbumItem(PlaylistViewHolder playlistViewHolder, int position) {
        Album album = getAlbum(position);
        if (album == null)
            return;

        playlistViewHolder.textViewTitle.setText(album.getAlbumName());
        playlistViewHolder.textViewDesc.setText(DateUtils2.formatYear(album.getIssueDate()));

        DrawableResult requestOptions = ImageUtils.buildRequestOptions(AppUtil.isNightMode()
                ? R.drawable.placeholder_album_night
                : R.drawable.placeholder_album);
        int radius = playlistViewHolder.imageViewThumbnail
                .getContext()
                .getResources()
                .getDimensionPixelSize(R.dimen.size_4dp);

        ImageOptionsBuilder options = (ImageOptionsBuilder) requestOptions.transform(new CenterCropTransform(),
                new RoundedCornersTransform(radius));

        ImageUtils.loadImageOrFileUid(album.getAlbumSImgPath(), playlistViewHolder.imageViewThumbnail, options);
    }

    /**
     * Item clicks report the album index from adjustPosition, one lower for albums after the ad
     * row, while the more button reports the adapter position; nothing is attached while the
     * listener is null.
     */
    public final void bindClickListeners(PlaylistViewHolder playlistViewHolder, int position) {
        Album album = getAlbum(position);
        if (album != null && listener != null) {
            playlistViewHolder.itemView.setOnClickListener(view -> listener.onItemClick(adjustPosition(position), album));
            playlistViewHolder.imageViewMore.setOnClickListener(view -> listener.onMoreClick(position, album, playlistViewHolder.imageViewMore));
        }
    }

    public void setListener(AlbumClickListener listener) {
        this.listener = listener;
    }

    /**
     * Null entries are progress rows, ad-flagged entries are ad rows, and every other entry is an
     * album row.
     */
    @Override
    public int getItemViewType(int position) {
        if (this.albums.get(position) != null) {
            if (this.albums.get(position).isAds())
                return VIEW_TYPE_ADS;

            return this.albums.get(position) != null ? VIEW_TYPE_ITEM : VIEW_TYPE_PROGRESS;
        }

        return VIEW_TYPE_PROGRESS;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_section_playlist_item, parent, false);
            return new PlaylistViewHolder(view);
        } else if (viewType == VIEW_TYPE_ADS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm_layout_banner_ads, parent, false);
            return new AdsViewHolder(view, adsCallback);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_progress_item, parent, false);
            return new AlbumProgressViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PlaylistViewHolder) {
            PlaylistViewHolder playlistViewHolder = (PlaylistViewHolder) holder;

            bindAlbumItem(playlistViewHolder, position);
            bindClickListeners(playlistViewHolder, position);
        } else if (holder instanceof AdsViewHolder) {
            AdsViewHolder adsViewHolder = (AdsViewHolder) holder;

            // Ad rows show a banner in the holder's container, using the unit id stored on the
            // marker entry.
            if (albums.get(position) != null) {
                Album album = getAlbum(position);
                AdsManager.getInstance().showBanner(adsViewHolder.mLinearAds, album.getAdUnitId(), AdSize.BANNER);
            }
        }
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    /**
     * Runs only when ads are allowed. The index comes from the global banner gap count, and no
     * banner loads unless an entry exists there that is not already an ad, so a gap of 5 with 5
     * albums loads nothing.
     */
    public void initAds(AdsPlacement adsCallback) {
        this.adsCallback = adsCallback;

        if (AdsManager.getInstance().canShowAds()) {
            this.adsPosition = AdsManager.getInstance().getGlobalAds().getShowBannerGapCnt();

            if (albums != null && albums.size() > adsPosition && !isAdsPosition(adsPosition)) {
                AdsManager.getInstance().loadBannerAds(adsCallback, new AdLoadCallback() {
                    @Override
                    public void onAdLoaded(AdsPlacement adsType, ConfigIndividualAds configIndividualAds) {
                        // Inserting the marker at adsPosition shifts that album and every later
                        // one down by one: a gap of 5 with 20 albums yields 21 entries, with the
                        // ad at index 5.
                        Album album = new Album();
                        album.setAds(true);
                        album.setAdUnitId(configIndividualAds.getAdUnit());
                        albums.add(adsPosition, album);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(String error) {
                        AdLoadCallback.super.onFailure(error);
                    }
                });
            }
        }
    }

    public static class PlaylistViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view_thumbnail)
        ImageView imageViewThumbnail;
        @BindView(R.id.text_view_title)
        TextView textViewTitle;
        @BindView(R.id.text_view_desc)
        TextView textViewDesc;
        @BindView(R.id.image_view_more)
        ImageView imageViewMore;

        public PlaylistViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public static class AlbumProgressViewHolder extends RecyclerView.ViewHolder {
        public AlbumProgressViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public static class AdsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.linear_ads)
        LinearLayout mLinearAds;

        public AdsViewHolder(@NonNull View itemView, AdsPlacement adsCallback) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * onLoadMore receives the loaded album count without the ad row; only appendAlbums clears the
     * loading flag that it leaves set.
     */
    public interface AlbumClickListener {
        void onLoadMore(int position);

        void onItemClick(int position, Album album);

        void onMoreClick(int position, Album album, View view);
    }
}
