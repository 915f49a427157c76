/*
 * Lists an artist's albums inside a NestedScrollView and asks for the next page as the user nears
 * the bottom. The constructor installs a scroll listener for this. Near the end, it appends a null
 * entry, sets loading and calls onLoadMore. The caller then passes the fetched page to
 * appendAlbums, which drops that null entry, appends the albums and clears loading. Null entries
 * get the progress view type and albums get the playlist row, filled by bindAlbumItem and
 * bindClickListeners.
 */
package com.obdato.musik.ui.artist.adapter;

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

import com.obdato.musik.model.AlbumBrief;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.AdsPlacement;
import unnamed.AppUtil;
import unnamed.CenterCropTransform;
import unnamed.DateUtils2;
import unnamed.DrawableResult;
import unnamed.ImageLoader3;
import unnamed.ImageOptionsBuilder;
import unnamed.RoundedCornersTransform;

public class DetailSectionAlbumTypeAdapter extends RecyclerView.Adapter{

    public final int typeItem = 0;
    public final int typeProgress = 1;
    public final int typeAds = 2;
    /**
     * Position of an ad row, or -1 for none. It is read only through isAdPosition.
     */
    public int adPosition = -1;

    /**
     * When the content's bottom is this many pixels or fewer below the visible bottom edge, the
     * next page is requested.
     */
    public final int loadThreshold = 300;

    /**
     * Set when a placeholder is appended and cleared by appendAlbums, so only one page request is
     * outstanding at a time.
     */
    public boolean loading;

    public int page = 0;
    /**
     * The total album count from the last appendAlbums call. While it is 0, as at start, no scroll
     * can trigger a load.
     */
    public int total = 0;
    public List<AlbumBrief> albums;
    public OnItemActionListener listener;
    public AdsPlacement adLoader;

    public DetailSectionAlbumTypeAdapter(List<AlbumBrief> albums, RecyclerView recyclerView,
                                         NestedScrollView nestedScrollView) {
        this.albums = albums;
        // The scroll listener is installed only for a LinearLayoutManager. Otherwise this adapter
        // never requests pages itself.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager =
                    (LinearLayoutManager) recyclerView.getLayoutManager();
            nestedScrollView.setOnScrollChangeListener(
                    new NestedScrollView.OnScrollChangeListener() {
                        @Override
                        public void onScrollChange(NestedScrollView v, int scrollX,
                                                   int scrollY, int oldScrollX, int oldScrollY) {
                            View view = v.getChildAt(v.getChildCount() - 1);
                            // diff is how far the last child's bottom lies below the visible
                            // bottom edge. For example, a bottom of 2400, a height of 1800 and a
                            // scrollY of 400 give 200, which is within the threshold.
                            int diff = (view.getBottom() - (v.getHeight() + v.getScrollY()));
                            int totalItemCount = layoutManager.getItemCount();
                            if (isAdPosition(adPosition)) {
                                totalItemCount--;
                            }

                            // With 20 albums loaded, total 50, loading false and diff 200, a null
                            // entry is added at index 20 and onLoadMore(20) asks for albums from
                            // offset 20.
                            if (totalItemCount < total && !loading && diff <= loadThreshold) {
                                // getItemViewType turns this null entry into the progress row.
                                albums.add(null);
                                notifyItemInserted(totalItemCount);
                                loading = true;
                                if (listener != null) {
                                    listener.onLoadMore(totalItemCount);
                                }
                            }
                        }
                    });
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

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class AdsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.linear_ads)
        LinearLayout mLinearAds;

        public AdsViewHolder(@NonNull View itemView, AdsPlacement adLoader) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public final AlbumBrief getAlbum(int position) {
        // Positions at or past the end give null, as do placeholder entries, so the bind methods
        // skip both.
        if (albums.size() <= position) {
            return null;
        }
        return albums.get(position);
    }

    public final int adjustPosition(int position) {
        // Positions after an ad row shift down by one, so callers see the album's index without
        // the ad.
        if (isAdPosition(adPosition) && position > adPosition) {
            return position - 1;
        }
        return position;
    }

    public boolean isAdPosition(int position) {
        return false;
    }

    public void appendAlbums(List<AlbumBrief> newAlbums, int page, int total) {
        // Removes the null placeholder that the scroll handler appended last; for example, 21
        // entries with the placeholder at 20 drop to 20.
        if (loading && albums.size() > 0) {
            int index = getItemCount() - 1;
            albums.remove(index);
            notifyItemRemoved(index);
        }
        // A null page keeps page, total and albums unchanged, but loading is still reset below so
        // a later scroll can ask again.
        if (newAlbums != null) {
            this.page = page;
            this.total = total;

            // start is taken after the placeholder is removed, so 20 new albums after 20 old ones
            // are announced at positions 20 through 39.
            int start = getItemCount();
            albums.addAll(newAlbums);
            notifyItemRangeInserted(start, newAlbums.size());
        }
        loading = false;
    }

    public final void bindAlbumItem(PlaylistViewHolder viewHolder, int position) {
        AlbumBrief album = getAlbum(position);
        if (album == null) {
            return;
        }

        viewHolder.textViewTitle.setText(album.getAlbumName());

        String date =  album.getIssueDate();
        String year = DateUtils2.formatYear(date);
        viewHolder.textViewDesc.setText(year);

        ImageOptionsBuilder optBuilder = ImageLoader3.buildRequestOptions(
                AppUtil.isNightMode() ? R.drawable.placeholder_album_night : R.drawable.placeholder_album);

        final int radius = viewHolder.imageViewThumbnail.getContext().getResources().getDimensionPixelSize(R.dimen.size_4dp);
        DrawableResult options = (DrawableResult) optBuilder.transform(new CenterCropTransform(), new RoundedCornersTransform(radius));

        ImageLoader3.loadImageOrFileUid(album.getAlbumSImgPath(), viewHolder.imageViewThumbnail, options);
    }

    public final void bindClickListeners(PlaylistViewHolder viewHolder, final int position) {
        final AlbumBrief album = getAlbum(position);
        if (album == null) {
            return;
        }

        // With no listener set, this bind attaches no click handlers.
        if (listener != null) {
            // Item taps report the ad-adjusted position, while the more button reports the raw
            // adapter position along with the button view.
            viewHolder.itemView.setOnClickListener(view -> {
                listener.onItemClick(adjustPosition(position), album);
            });
            viewHolder.imageViewMore.setOnClickListener(view -> {
                listener.onMoreClick(position, album, viewHolder.imageViewMore);
            });
        }
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries, which are load placeholders, map to typeProgress; every other entry maps
        // to typeItem.
        if (albums.get(position) != null && albums.get(position) != null) {
            return typeItem;
        }
        return typeProgress;
    }

    public void setAdLoader(AdsPlacement adLoader) {
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only album rows receive data; progress and ad rows are shown as inflated.
        if (holder instanceof PlaylistViewHolder) {
            PlaylistViewHolder viewHolder = (PlaylistViewHolder) holder;
            bindAlbumItem(viewHolder, position);
            bindClickListeners(viewHolder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == typeItem) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.lm5_layout_section_playlist_item, parent, false);
            return new PlaylistViewHolder(view);
        } else if (viewType == typeAds) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.lm_layout_banner_ads, parent, false);
            return new AdsViewHolder(view, adLoader);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.lm5_layout_progress_item, parent, false);
        return new ProgressViewHolder(view);
    }


    /**
     * Callbacks for a row tap, a tap on the row's more button, and a request for albums starting
     * at the given offset. loading stays true until appendAlbums is called.
     */
    public interface OnItemActionListener {
        void onItemClick(int position, AlbumBrief album);
        void onMoreClick(int position, AlbumBrief album, View view);
        void onLoadMore(int position);
    }
}
