/*
 * Shows a paged list of AlbumBrief rows in a RecyclerView placed inside a NestedScrollView, with a
 * null at the end of items acting as the loading row. Reaching the bottom, or a page too short to
 * fill the view, appends that null and sets loading. After 500 ms it asks the OnLoadMoreListener
 * for more, starting at the current count. The caller answers through onDataLoaded, which drops
 * the null, appends the page and may request again. totalCount caps paging, with 0 meaning no cap,
 * and taps go to AlbumItemListener.
 */
package com.obdato.musik.ui.mymusic.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Strings;
import com.obdato.musik.database.AlbumOffline;
import com.obdato.musik.model.AlbumBrief;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.AppUtil;
import unnamed.DeviceUtils;
import unnamed.DateUtils2;
import unnamed.CenterCropTransform;
import unnamed.DrawableResult;
import unnamed.ImageLoader3;
import unnamed.ImageOptionsBuilder;
import unnamed.Logger;
import unnamed.OnLoadMoreListener;
import unnamed.RoundedCornersTransform;
import unnamed.SessionManager;

public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = AlbumAdapter.class.getSimpleName();

    public static final int VIEW_TYPE_ITEM = 0;
    public static final int VIEW_TYPE_PROGRESS = 1;

    /**
     * Total album count last passed to onDataLoaded; paging stops once getItemCount reaches it,
     * and 0 leaves it uncapped.
     */
    public int totalCount = 0;
    public boolean loadMoreEnabled;
    /**
     * True from the moment the loading row is appended until onDataLoaded runs, so a second
     * request cannot start meanwhile.
     */
    public boolean loading;
    public NestedScrollView scrollView;
    /**
     * The list passed to the constructor, changed in place; it holds AlbumBrief objects plus a
     * trailing null while loading.
     */
    public List<Object> items;
    public OnLoadMoreListener loadMoreListener;
    public AlbumItemListener listener;

    public AlbumAdapter(List<Object> items, AlbumItemListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only a null in the last slot becomes the loading row; any other null gets the item type,
        // and bindAlbum returns early for it.
        return (position == getItemCount() - 1 && items.get(position) == null) ? VIEW_TYPE_PROGRESS : VIEW_TYPE_ITEM;
    }

    private void loadMoreIfNeeded() {
        if (scrollView != null) {
            // canScrollVertically(1) is false when the content cannot move further down, which
            // also covers a list too short to fill the scroll view, so a small first page pulls in
            // the next one.
            if (loadMoreEnabled && !scrollView.canScrollVertically(1)) {
                // Counted before the null is added, so it is the number of albums shown and is
                // used as the offset; e.g. 20 shown with totalCount 45 asks for more from 20,
                // while 45 shown stops here.
                int nextPage = getItemCount();
                // total count 0 = no limit
                if (!(totalCount == 0 || nextPage < totalCount)) {
                    // no more to add
                    return;
                }
                // An empty list never starts paging here; the first page has to arrive some other
                // way.
                if (!loading && nextPage != 0) {
                    // add loading view
                    items.add(null);
                    notifyItemInserted(getItemCount() - 1);
                    loading = true;

                    // delay
                    new Handler().postDelayed(() -> {
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore(nextPage);
                        }
                    }, 500);
                }
            }
        }
    }

    private Object getItem(int position) {
        if (items.size() <= position) return null;
        return items.get(position);
    }

    public void clearItems() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    public void onDataLoaded(List<Object> result, int totalCount) {
        try {
            this.totalCount = totalCount;

            // Removing the trailing null first keeps it from ending up in the middle once the new
            // page is appended.
            if (loading && items.size() > 0) {
                // remove loading view
                items.remove(getItemCount() - 1);
                // After the remove, the count equals the old index of the loading row; e.g. 21
                // entries with the null at 20 become 20, so position 20 is reported as removed.
                notifyItemRemoved(getItemCount());
            }
            // add result
            appendItems(result, true);
            loading = false;

            // check again need to load more
            loadMoreIfNeeded();
        } catch (IllegalStateException e) {
            Logger.log(TAG, e.getMessage());
        }
    }

    public void removeItem(int position) {
        // position must lie within items; a null entry, such as the loading row, is left in place.
        if (items != null && items.get(position) != null) {
            items.remove(position);
            notifyItemRemoved(position);
            // Rebinds every row from position on, so their click listeners, which capture position
            // at bind time, get their new indices.
            notifyItemRangeChanged(position, items.size());
            // Lowers the cap along with the list, never below zero.
            totalCount = totalCount > 0 ? totalCount - 1 : totalCount;
        }
    }

    public void setLoadMore(boolean loadMore, NestedScrollView recyclerView, OnLoadMoreListener listener) {
        loadMoreEnabled = loadMore;
        scrollView = recyclerView;
        loadMoreListener = listener;

        // No scroll listener is installed unless a view is given and loadMore is true.
        if (recyclerView != null && loadMore) {
            recyclerView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Matches only when scrollY equals the content height minus the viewport
                    // height, that is, exactly at the bottom; e.g. a 2000 px child in an 800 px
                    // view triggers at 1200.
                    if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                        int nextPage = getItemCount();
                        // total count 0 = no limit
                        if (!(totalCount == 0 || nextPage < totalCount)) {
                            // no more to add
                            return;
                        }
                        if (!loading && nextPage != 0) {
                            // add loading view
                            items.add(null);
                            notifyItemInserted(getItemCount() - 1);
                            loading = true;

                            // delay
                            new Handler().postDelayed(() -> {
                                // Uses the listener parameter captured here, not the
                                // loadMoreListener field.
                                if (listener != null) {
                                    listener.onLoadMore(nextPage);
                                }
                            }, 500);
                        }
                    }
                }
            });
        }
    }

    /**
     * Replaces the contents when toRootList is true, otherwise appends; no notify call is made.
     */
    public void setItems(List<Object> items, boolean toRootList) {
        if (items != null) {
            if (toRootList) {
                this.items.clear();
                this.items.addAll(items);
            } else {
                this.items.addAll(items);
            }
        }
    }

    public void appendItems(List<Object> items, boolean updateNow) {
        if (items != null) {
            int previousSize = getItemCount();
            this.items.addAll(items);
            if (updateNow) {
                // The range starts at the size before adding and spans the new page; e.g. 20 shown
                // plus 10 new reports positions 20 to 29.
                notifyItemRangeInserted(previousSize, items.size());
            }
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public final void bindAlbum(AlbumViewHolder viewHolder, int position) {
        AlbumBrief album = (AlbumBrief) getItem(position);
        if (album == null) return;

        viewHolder.textViewTitle.setText(album.getAlbumName());

        Context context = viewHolder.textViewDesc.getContext();
        // Fills the album_desc_list format with the main artist name, turned into an empty string
        // when null, and the year of the issue date.
        String desc = context.getString(R.string.album_desc_list,
                Strings.nullToEmpty(album.getMainArtistName()),
                DateUtils2.formatYearOfDate(album.getIssueDate()));
        viewHolder.textViewDesc.setText(desc);

        // The placeholder follows night mode; the image is center-cropped, then given corners
        // rounded by size_4dp converted to pixels.
        ImageOptionsBuilder builder = AppUtil.isNightMode() ?
                ImageLoader3.buildRequestOptions(R.drawable.placeholder_album_night) :
                ImageLoader3.buildRequestOptions(R.drawable.placeholder_album);
        int radiusPx = viewHolder.imageViewThumbnail.getContext().getResources().getDimensionPixelSize(R.dimen.size_4dp);
        DrawableResult options = (DrawableResult) builder
                .transform(new CenterCropTransform(),
                        new RoundedCornersTransform(radiusPx));

        boolean useLocal = false;

        // check network
        if (!DeviceUtils.hasNetworkConnection() || SessionManager.isOfflineMode()) {
            AlbumOffline localData = AlbumOffline.findByAlbumId(album.getAlbumId());
            if (localData != null) {
                useLocal = true;
            }
        }

        String imageUrl;
        if (useLocal) {
            // With a matching offline record, the stored path goes to the loader unchanged instead
            // of through AppUtil.buildImageUrl.
            imageUrl = album.getAlbumSImgPath();
        } else {
            imageUrl = AppUtil.buildImageUrl(album.getAlbumSImgPath());
        }

        ImageLoader3.loadImage(imageUrl, viewHolder.imageViewThumbnail, options);

    }

    public final void bindClickListeners(AlbumViewHolder viewHolder, int position) {
        Object item = getItem(position);
        if (item == null) return;
        if (this.listener == null) return;

        // position is fixed when the row is bound, which is why removeItem has the following rows
        // rebound.
        viewHolder.itemView.setOnClickListener(v -> listener.onItemClick(position, item));
        viewHolder.imageViewMore.setOnClickListener(v -> listener.onMoreClick(position, item, viewHolder.imageViewMore));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Loading rows have nothing to bind.
        if (holder instanceof AlbumViewHolder) {
            bindAlbum((AlbumViewHolder) holder, position);
            bindClickListeners((AlbumViewHolder) holder, position);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_PROGRESS) {
            // progress view
            View viewProgress = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_progress_item, parent, false);
            return new ProgressViewHolder(viewProgress);
        } else {
            return new AlbumViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_album_item, parent, false));
        }
    }

    /**
     * Inner holder whose four view fields are filled by ButterKnife.bind in the constructor.
     */
    public class AlbumViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view_thumbnail)
        ImageView imageViewThumbnail;
        @BindView(R.id.text_view_title)
        TextView textViewTitle;
        @BindView(R.id.text_view_desc)
        TextView textViewDesc;
        @BindView(R.id.image_view_more)
        ImageView imageViewMore;

        public AlbumViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the loading row; it declares no bound fields.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives taps with the bound position and item; onMoreClick also gets the more-button view.
     */
    public interface AlbumItemListener {

        void onMoreClick(int position, Object item, View clickedView);
        void onItemClick(int position, Object item);
    }
}
