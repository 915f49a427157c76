/*
 * Lists playlist search results in a RecyclerView with paging tied to an enclosing
 * NestedScrollView, using the same flow as the album adapter. The caller's list is changed in
 * place. A trailing null entry stands for a pending page and is shown as a progress row. The
 * request reaches the OnLoadMoreListener 500 ms after the bottom is hit. onLoadComplete removes
 * that entry, appends the page and checks whether the screen still needs more. Each row shows the
 * title, follower count, an optional owner nickname and a rounded thumbnail, and clicks go to a
 * PlaylistItemListener.
 */
package com.obdato.musik.ui.search.adapter;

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

import com.obdato.musik.model.PlaylistBrief;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.ImageOptionsBuilder;
import unnamed.DrawableResult;
import unnamed.Logger;
import unnamed.CenterCropTransform;
import unnamed.AppUtil;
import unnamed.OnLoadMoreListener;
import unnamed.RoundedCornersTransform;
import unnamed.ImageUtils;

public class SearchSeeAllPlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "SearchSeeAllPlaylistAdapter";

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_PROGRESS = 1;

    public PlaylistItemListener listener;
    public List<PlaylistBrief> items;
    public boolean loadMoreEnabled;
    /**
     * Set when the placeholder is appended and cleared by onLoadComplete. It blocks duplicate page
     * requests in between.
     */
    public boolean isLoading;
    public OnLoadMoreListener loadMoreListener;
    /**
     * 0 means the total is not known yet, so paging stays allowed. Otherwise paging stops once the
     * item count reaches this value, for example at 30 of 30.
     */
    public int totalCount = 0;
    public NestedScrollView scrollView;

    public SearchSeeAllPlaylistAdapter(List<PlaylistBrief> items, PlaylistItemListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * Catches the case where the list is too short to scroll. There, no scroll event can reach the
     * bottom, so a request is made as soon as the view cannot scroll down. It needs an enabled
     * scroll view from setLoadMore first.
     */
    private void checkLoadMore() {
        if (scrollView == null) {
            return;
        }

        if (!loadMoreEnabled) {
            return;
        }

        if (!scrollView.canScrollVertically(1)) {
            final int itemCount = getItemCount();
            // Requires an unknown or unreached total, no pending request and at least one item.
            // The first page therefore has to be supplied by the caller.
            if ((totalCount == 0 || itemCount < totalCount) && !isLoading && (itemCount != 0)) {
                // The last item should be "null" when item(s) load still not complete
                items.add(null);
                notifyItemInserted(getItemCount() - 1);
                isLoading = true;
                // The posted callback gets itemCount as it was before the placeholder, which is
                // the number of real playlists.
                new Handler().postDelayed(() -> {
                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMore(itemCount);
                    }
                }, 500);
            }
        }
    }

    /**
     * Null signals either an out-of-range position or the placeholder entry.
     */
    private PlaylistBrief getItem(int position) {
        if (items.size() <= position) {
            return null;
        }

        return items.get(position);
    }

    public void clearItems() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Closes a page request and may immediately open the next one through checkLoadMore. An
     * IllegalStateException is only logged.
     */
    public void onLoadComplete(List<PlaylistBrief> list, int totalCount) {
        try {
            this.totalCount = totalCount;
            if (isLoading && items.size() > 0) {
                // The last item is "null" when item(s) load still not complete
                items.remove(getItemCount() - 1);
                // After the removal the count has dropped by one, so getItemCount() equals the
                // index the placeholder had. For example, 15 entries minus one gives 14.
                notifyItemRemoved(getItemCount());
            }

            addItems(list, true);
            isLoading = false;
            checkLoadMore();
        } catch (IllegalStateException ise) {
            Logger.error(TAG, ise.getMessage());
        }
    }

    /**
     * Never removes the placeholder. Each removal lowers totalCount by one, down to 0 at the
     * least, keeping it consistent with the list.
     */
    public void removeItem(int adapterPosition) {
        if (items != null && items.get(adapterPosition) != null) {
            items.remove(adapterPosition);
            notifyItemRemoved(adapterPosition);
            notifyItemRangeChanged(adapterPosition, items.size());

            // remove 1 count
            totalCount = totalCount > 0 ? totalCount - 1 : totalCount;
        }
    }

    /**
     * Fills a row, or does nothing for the placeholder. The follower line formats getRecommendCnt
     * as text into a string resource. The thumbnail uses the night or day placeholder, with a
     * center crop and rounded corners of 4dp converted to pixels.
     */
    public final void bindItem(PlaylistViewHolder holder, int position) {
        PlaylistBrief item = getItem(position);
        if (item == null) {
            return;
        }

        holder.textViewTitle.setText(item.getPlaylistName());

        // playlist follower
        holder.textViewDesc.setText(holder.textViewDesc.getContext()
                .getString(R.string.number_of_followers, String.valueOf(item.getRecommendCnt())));

        // The "by" line appears only for a non-null nickname, and an empty nickname is still
        // shown.
        if (item.getNickName() != null) {
            holder.textViewBy.setText(holder.textViewBy.getContext().getString(R.string.by_s, item.getNickName()));
            holder.textViewBy.setVisibility(View.VISIBLE);
        } else {
            // Clearing the text along with hiding the view means a recycled row does not keep a
            // previous nickname.
            holder.textViewBy.setText("");
            holder.textViewBy.setVisibility(View.GONE);
        }

        // placeholder
        ImageOptionsBuilder builder = ImageUtils.buildRequestOptions(AppUtil.isNightMode() ?
                R.drawable.placeholder_playlist_2_night : R.drawable.placeholder_playlist_2);

        // radius
        int radius = holder.imageViewThumbnail.getContext().getResources().getDimensionPixelSize(R.dimen.size_4dp);

        // transform
        DrawableResult opt = (DrawableResult) builder.transform(new CenterCropTransform(), new RoundedCornersTransform(radius));

        // load image
        ImageUtils.loadImageOrFileUid(item.getPlaylistSImgPath(), holder.imageViewThumbnail, opt);
    }

    /**
     * Click handlers capture the position and playlist at bind time. They are attached only when
     * both the item and the listener exist.
     */
    public final void bindClickListeners(PlaylistViewHolder holder, int position) {
        PlaylistBrief item = getItem(position);
        if (item != null) {
            if (listener != null) {
                holder.itemView.setOnClickListener(v -> listener.onItemClick(position, item));

                holder.imageViewMore.setOnClickListener(v -> listener.onMoreClick(position, item, holder.imageViewMore));
            }
        }
    }

    /**
     * Keeps the scroll view and callback for checkLoadMore. When enabled with a non-null view, it
     * sets that view's scroll listener.
     */
    public void setLoadMore(boolean enable, NestedScrollView scrollView, OnLoadMoreListener listener) {
        this.loadMoreEnabled = enable;
        this.scrollView = scrollView;
        this.loadMoreListener = listener;

        if (scrollView != null && enable) {
            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Fires only when scrollY is exactly the child's height minus the view's
                    // height. For example, a 2500 px child in a 1000 px view fires at 1500.
                    if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                        final int itemCount = getItemCount();
                        if ((totalCount == 0 || itemCount < totalCount) && !isLoading && (itemCount != 0)) {
                            // The last item should be "null" when item(s) load still not complete
                            items.add(null);
                            notifyItemInserted(getItemCount() - 1);
                            isLoading = true;
                            new Handler().postDelayed(() -> {
                                // This listener is the method parameter, not the field holding the
                                // click listener.
                                if (listener != null) {
                                    listener.onLoadMore(itemCount);
                                }
                            }, 500);
                        }
                    }
                }
            });
        }
    }

    /**
     * Does not notify the RecyclerView, and a null list is ignored.
     */
    public void setItems(List<PlaylistBrief> list, boolean clear) {
        if (list != null) {
            if (clear) {
                items.clear();
                items.addAll(list);
            } else {
                items.addAll(list);
            }
        }
    }

    public void addItems(List<PlaylistBrief> list, boolean notifyChanged) {
        if (list != null) {
            // New entries are announced from the old size onward. With 10 existing and 5 new
            // playlists, positions 10 to 14 are reported.
            int oldSize = getItemCount();
            items.addAll(list);
            if (notifyChanged) {
                notifyItemRangeInserted(oldSize, list.size());
            }
        }
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }

        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only a null in the last slot becomes a progress row.
        if (position == getItemCount() -1 && items.get(position) == null) {
            return TYPE_PROGRESS;
        }

        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Progress holders have nothing to bind.
        if (holder instanceof PlaylistViewHolder) {
            PlaylistViewHolder _holder = (PlaylistViewHolder) holder;
            // bind item
            bindItem(_holder, position);
            // bind listeners for this item
            bindClickListeners(_holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == TYPE_PROGRESS) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_progress_item, parent, false);
            return new ProgressViewHolder(v);
        }

        return new PlaylistViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_playlist_item, parent, false));
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Non-static inner holder. Its package-private fields are assigned by the binding class in the
     * same package.
     */
    public class PlaylistViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view_thumbnail)
        ImageView imageViewThumbnail;

        @BindView(R.id.text_view_title)
        TextView textViewTitle;

        @BindView(R.id.text_view_desc)
        TextView textViewDesc;

        @BindView(R.id.text_view_by)
        TextView textViewBy;

        @BindView(R.id.image_view_more)
        ImageView imageViewMore;

        public PlaylistViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface PlaylistItemListener {
        void onItemClick(int position, PlaylistBrief item);

        void onMoreClick(int position, PlaylistBrief item, View view);
    }
}
