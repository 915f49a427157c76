/*
 * Shows a paged history of purchases and gifts that mixes two record types in one list of plain
 * objects, with a null entry standing for a loading footer. The constructor hooks the surrounding
 * NestedScrollView: when the user nears the bottom and fewer rows are loaded than the reported
 * total, it appends the footer, sets loading and asks the listener for the next offset. The caller
 * then passes the results to appendItems, which removes the footer, adds the records and clears
 * loading. Binding picks labels, colors and images by record type and transaction direction.
 */
package com.obdato.musik.ui.gifting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.GiftingInventoryHistory;
import com.obdato.musik.model.GiftingTokenHistory;
import com.lorvidor.langitmusik.R;

import java.text.NumberFormat;
import java.util.List;

import unnamed.DateUtils2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import unnamed.ImageUtils;

public class ShopHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These are the view types returned by getItemViewType: records get TYPE_ITEM, and null footer
     * entries get TYPE_PROGRESS.
     */
    public final int TYPE_ITEM = 0;
    public final int TYPE_PROGRESS = 1;
    /**
     * Distance in pixels from the bottom of the scroll content within which the next page is
     * requested.
     */
    public final int LOAD_MORE_THRESHOLD = 300;

    public List<Object> items;
    public OnHistoryClickListener listener;
    /**
     * True from the moment a footer is added until appendItems runs; while it is set, no further
     * load requests are made.
     */
    public boolean loading;
    public int page = 0;
    /**
     * Total record count reported with the last page; while fewer rows are loaded, scrolling near
     * the bottom asks for more.
     */
    public int totalCount = 0;

    public interface OnHistoryClickListener {
        void onLoadMore(int offset);
        void onItemClick(int position, Object item);
    }

    public class ShopHistoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view_thumbnail)
        ImageView imageViewThumbnail;
        @BindView(R.id.text_view_title)
        TextView textViewTitle;
        @BindView(R.id.text_view_date)
        TextView textViewDate;
        @BindView(R.id.text_view_price)
        TextView textViewPrice;
        @BindView(R.id.text_view_type)
        TextView textViewType;
        @BindView(R.id.text_view_song)
        TextView textViewSong;
        @BindView(R.id.text_view_subtitle)
        TextView textViewSubtitle;
        @BindView(R.id.text_view_total)
        TextView textViewTotal;

        public ShopHistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row for the loading footer; it has no bound fields, and onBindViewHolder leaves it
     * untouched.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public ShopHistoryAdapter(List<Object> items, RecyclerView recyclerView, NestedScrollView nestedScrollView, OnHistoryClickListener listener) {
        this.items = items;
        this.listener = listener;

        // The scroll listener is installed only for a LinearLayoutManager or one of its
        // subclasses; with any other manager, paging never starts.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Pixels between the bottom of the scroll view's last child and the bottom of
                    // the visible area. Example: a child bottom of 2000, a height of 800 and a
                    // scrollY of 1000 give 200, which is within the 300 threshold.
                    int lastItem = v.getChildAt(v.getChildCount() - 1).getBottom() - (v.getHeight() + v.getScrollY());
                    // This count includes the footer when one is present, and the loading flag
                    // stops a second footer from being added.
                    int totalItemCount = layoutManager.getItemCount();

                    if (totalItemCount < totalCount && !loading && lastItem <= LOAD_MORE_THRESHOLD) {
                        // Near the bottom with more items to fetch: add a null entry as the loading footer
                        items.add(null);
                        // The footer goes in at index totalItemCount, and that same count is the
                        // offset of the next page; for example, 20 loaded rows request offset 20.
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

    @Override
    public int getItemViewType(int position) {
        return items.get(position) != null ? TYPE_ITEM : TYPE_PROGRESS;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ShopHistoryViewHolder) {
            ShopHistoryViewHolder vh = (ShopHistoryViewHolder) holder;

            bindHistoryItem(vh, position);
            bindClickListener(vh, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_shop_history_item, parent, false);
            return new ShopHistoryViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_progress_item, parent, false);
            return new ProgressViewHolder(view);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    private Object getItem(int position) {
        if (items.size() <= position) {
            return null;
        }

        return items.get(position);
    }

    public void appendItems(List<Object> items, int page, int totalCount) {
        // Removes the footer added by the scroll listener. Example: 10 records plus the footer
        // make 11 rows; index 10 is removed, and getItemCount() is then 10, the index just
        // vacated, so notifyItemRemoved reports the right position.
        if (loading && this.items.size() > 0) {
            this.items.remove(getItemCount() - 1);
            notifyItemRemoved(getItemCount());
        }

        // A null list leaves page and totalCount unchanged but still clears loading, so a later
        // scroll can try again.
        if (items != null) {
            this.page = page;
            this.totalCount = totalCount;
            int preLast = getItemCount();
            this.items.addAll(items);
            // preLast is read after the footer is gone, so new rows are announced right after the
            // last record; for example, 10 old and 20 new records notify 20 insertions starting at
            // 10.
            notifyItemRangeInserted(preLast, items.size());
        }
        loading = false;
    }

    public final void bindHistoryItem(ShopHistoryViewHolder holder, final int position) {
        Object object = getItem(position);
        if (object == null) {
            return;
        }

        // Views are recycled across both record types and both directions, so each branch sets
        // every label, color and visibility that another branch may have changed.
        if (object instanceof GiftingInventoryHistory) {
            GiftingInventoryHistory history = (GiftingInventoryHistory) object;

            // An OUT transaction is a sent appreciation, so its destination fills the song line
            // and the subtitle is shown; every other value is treated as a purchase.
            if (history.getTransType().equals("OUT")) {
                holder.textViewType.setText(holder.textViewType.getContext().getString(R.string.give_appreciation_2));
                holder.textViewType.setTextColor(ContextCompat.getColor(holder.textViewType.getContext(), R.color.colorff1490));

                holder.textViewSong.setText(history.getInventoryDestination());
                holder.textViewSong.setVisibility(View.VISIBLE);
                holder.textViewSubtitle.setVisibility(View.VISIBLE);

                holder.textViewTotal.setText(holder.textViewTotal.getContext().getString(R.string.remain));
                // The balance after the send (newValue) is shown under the "remain" label with an
                // "x" suffix.
                int remain = (int) history.getNewValue();
                holder.textViewPrice.setText(remain + "x");
            } else {
                holder.textViewType.setText(holder.textViewType.getContext().getString(R.string.buy_appreciation_2));
                holder.textViewType.setTextColor(ContextCompat.getColor(holder.textViewType.getContext(), R.color.color00c160));

                holder.textViewSong.setText("");
                holder.textViewSong.setVisibility(View.GONE);
                holder.textViewSubtitle.setVisibility(View.GONE);

                holder.textViewTotal.setText(holder.textViewTotal.getContext().getString(R.string.total));
                // For purchases, the amount appears in the s_token template, grouped by the
                // default locale.
                holder.textViewPrice.setText(holder.textViewPrice.getContext().getString(R.string.s_token, NumberFormat.getInstance().format(history.getAmount())));
            }

            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(null)
                    .error(null)
                    .format(DecodeFormat.PREFER_RGB_565);
            ImageUtils.loadImageOrFileUid(history.getItemImageSPath(), holder.imageViewThumbnail, options);

            holder.textViewTitle.setText(history.getItemName());

            // Only the first ten characters of regDate are used, parsed as yyyy-MM-dd and
            // rewritten as day, short month and year; a string shorter than ten characters makes
            // substring throw.
            String regDate = DateUtils2.convertDateFormat(history.getRegDate().substring(0, 10), "yyyy-MM-dd", "dd MMM yyyy");
            holder.textViewDate.setText(regDate);
        } else if (object instanceof GiftingTokenHistory) {
            holder.textViewType.setText(holder.textViewType.getContext().getString(R.string.buy_token_2));
            holder.textViewType.setTextColor(ContextCompat.getColor(holder.textViewType.getContext(), R.color.color00c160));

            holder.textViewSong.setText("");
            holder.textViewSong.setVisibility(View.GONE);
            holder.textViewSubtitle.setVisibility(View.GONE);

            holder.textViewTotal.setText(holder.textViewTotal.getContext().getString(R.string.total));
            GiftingTokenHistory history = (GiftingTokenHistory) object;
            holder.textViewPrice.setText(holder.textViewPrice.getContext().getString(R.string.rp_s, NumberFormat.getInstance().format(history.getAmount())));

            // Cancels any Glide request still tied to this recycled ImageView, so a late load
            // cannot replace the static token icon.
            Glide.with(holder.imageViewThumbnail).clear(holder.imageViewThumbnail);
            holder.imageViewThumbnail.setImageResource(R.drawable.ic_token);
            // For token purchases, the title carries the token count from transValue, while the
            // price line carries the amount paid in the rp_s template.
            holder.textViewTitle.setText(holder.textViewPrice.getContext().getString(R.string.s_token, NumberFormat.getInstance().format(history.getTransValue())));

            String regDate = DateUtils2.convertDateFormat(history.getRegDate().substring(0, 10), "yyyy-MM-dd", "dd MMM yyyy");
            holder.textViewDate.setText(regDate);
        }
    }

    public final void bindClickListener(ShopHistoryViewHolder holder, final int position) {
        final Object item = getItem(position);
        if (item == null || listener == null) {
            return;
        }

        // Only record rows get a tap handler, and it replaces the one from this row's previous
        // binding.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(position, item));
    }
}
