/*
 * Shows a paged list of promos in a RecyclerView, tracks which rows have been on screen, and
 * reports them as promotion impressions and content-view events. setupRecyclerView adds a scroll
 * listener. Each scroll updates the last visible position and may append a null loading row and
 * ask the load-more listener for the next page. Each stop to idle marks the visible rows as
 * pending in the impressions map. addPromotionImpressions later reports every pending row once and
 * marks it done. setOnPromoClickListener must be called before scrolling or reporting, since it is
 * what creates the impressions map.
 */
package com.obdato.musik.function.notification.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.ecommerce.Promotion;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Promos;
import com.obdato.musik.pagination.PagingAdapter;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.util.Date;
import java.util.HashMap;

import unnamed.AppUtil;
import unnamed.DateUtils2;
import unnamed.ImageLoader3;
import unnamed.OnLoadMoreListener;

public class PromosAdapter extends PagingAdapter<Promos> {
    public PromoClickListener listener;
    public Context context;
    /**
     * Keys are list positions; false means seen but not yet reported, and true means reported.
     */
    public HashMap<Integer, Boolean> impressions;

    public PromosAdapter(
            RecyclerView recyclerView,
            PagingList<Promos> items,
            boolean paginationEnabled,
            OnLoadMoreListener onLoadMoreListener) {
        super(recyclerView, items, paginationEnabled, onLoadMoreListener);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Promos promos = getItemAt(position);

        PromosViewHolder promosViewHolder = (PromosViewHolder) holder;

        // Rows are recycled, so each empty field is cleared explicitly rather than left showing
        // the previous item's value.
        if (!TextUtils.isEmpty(promos.getStartDate())){
            long dateNow = new Date(System.currentTimeMillis()).getTime();
            long date = DateUtils2.parseDateTimeToMillis(promos.getStartDate());
            // Elapsed time is now minus the parsed start; a promo that started two hours ago
            // passes 7,200,000 ms to timeAgo.
            String time = DateUtils2.timeAgo(context, dateNow - date);
            promosViewHolder.tvTime.setText(time);
        } else {
            promosViewHolder.tvTime.setText("");
        }

        // The click listener is set on every bind so that it captures the promo now at this
        // position. The listener field is read at click time, so it may be set after binding.
        promosViewHolder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onPromoClick(promos);
                }
            }
        });

        promosViewHolder.tvTitle.setText(promos.getPromoTitle());

        if (!TextUtils.isEmpty(promos.getDescription())){
            AppUtil.bindPromoDescription(context, promosViewHolder.tvDes, promos, position);
        } else {
            promosViewHolder.tvDes.setText("");
        }

        if (!TextUtils.isEmpty(promos.getImageUrl())){
            ImageLoader3.loadUrl(promos.getImageUrl(), promosViewHolder.ivPros);
        } else {
            promosViewHolder.ivPros.setImageDrawable(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The context is kept for later binds and for logContentView, so a view must be created
        // before those run.
        context = parent.getContext();
        return new PromosViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lm_layout_promos_item, parent, false));
    }

    @Override
    public void setupRecyclerView(RecyclerView recyclerView) {
        if (recyclerView != null
                && recyclerView.getLayoutManager() != null) {
            final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            // Only a grid needs a span lookup, so that a loading row fills a whole line.
            if (manager instanceof GridLayoutManager) {
                ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // With a span count of 3, a regular item takes one column and the loading
                        // row takes all 3.
                        final int type = getItemViewType(position);
                        // 0: regular item, 1: loading row spanning the full width
                        switch (type) {
                            case 0: {
                                return 1;
                            }

                            case 1: {
                                return ((GridLayoutManager) manager).getSpanCount();
                            }

                            default: {
                                return 0;
                            }
                        }
                    }
                });
            }

            // Stopping to idle updates the impression marks, and every scroll movement checks
            // whether the next page is due.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    updateImpressionAt(newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    loadMoreIfNeeded(manager);
                }
            });
        }
    }

    public class PromosViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.lm_layout_promos_item_ll_contain)
        LinearLayout llContainer;

        @BindView(R.id.lm_layout_promos_item_tv_time)
        LMTextView tvTime;

        @BindView(R.id.lm_layout_promos_item_iv_promos_avatar)
        ImageView ivPros;

        @BindView(R.id.lm_layout_promos_item_tv_title)
        LMTextView tvTitle;

        @BindView(R.id.lm_layout_promos_item_tv_des)
        LMTextView tvDes;

        public PromosViewHolder(View itemView) {
            super(itemView);
            // Binding fills the annotated fields through the binding class, so they can be used
            // right after this line.
            ButterKnife.bind(this, itemView);
            tvDes.setSpacing(1.0F);
        }
    }

    /**
     * Walks every loaded item and reports only those marked false, then sets them to true, so each
     * row is reported once per map. Names are 1-based: index 0 becomes banner1 in slot1.
     */
    public void addPromotionImpressions(HitBuilders.ScreenViewBuilder viewBuilder){
        if (getItems() != null && !getItems().isEmpty()) {
            for (int i = 0; i < getItems().size(); i++) {

                if (impressions.containsKey(i) && !impressions.get(i)){

                    final Promos playlistPromotion = getItems().get(i);
                    viewBuilder.addPromotion(new Promotion()
                            .setId(playlistPromotion.getPromoId())
                            .setName(playlistPromotion.getPromoTitle())
                            .setCreative("banner" + (i + 1))
                            .setPosition("slot" + (i + 1)));

                    impressions.put(i ,true);

                    // Each reported promo also sends a content-view event.
                    logContentView(playlistPromotion);
                }
            }
        }
    }

    /**
     * loadThreshold only grows in loadMoreIfNeeded, so this is one past the furthest position seen
     * while pagination was active.
     */
    public int getNextLoadPosition() {
        return loadThreshold;
    }

    public final void updateImpressionAt(int newState){
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // marks the last visible item and the one before it as seen but not yet reported
            int last = lastVisiblePosition;
            int first;
            // At or before the top, positions 0 and 1 are used instead, or just 0 when the list
            // has one item or none; last is set to -1 so the checks below skip it.
            if (last <= 0) {
                first = 0;
                last = getItemCount() > 1 ? 1 : -1;
            } else {
                // For example, a last visible position of 5 marks positions 4 and 5.
                first = last - 1;
            }
            // Existing keys are left alone, so a row that is already reported stays true.
            if (!impressions.containsKey(first)){
                impressions.put(first, false);
                if (last > 0 && !impressions.containsKey(last)){
                    impressions.put(last, false);
                }
            } else if (last > 0 && !impressions.containsKey(last)){
                impressions.put(last, false);
            }
        }
    }

    /**
     * Any manager that is not staggered is cast to LinearLayoutManager, which also covers
     * GridLayoutManager; only these kinds of manager are handled.
     */
    public final void loadMoreIfNeeded(RecyclerView.LayoutManager manager) {
        if (manager instanceof StaggeredGridLayoutManager) {
            findLastVisiblePosition((StaggeredGridLayoutManager) manager);
        } else {
            lastVisiblePosition = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        // Nothing loads once the loaded count reaches totalSize or when pagination is off.
        if (paginationEnabled
                && getItemCount() < totalSize) {
            lastItemCount = manager.getItemCount();

            if (loadThreshold < lastVisiblePosition + 1) {
                loadThreshold = lastVisiblePosition + 1;
            }
            // A new page is due only when the last loaded row is visible and no load is in flight.
            // With 20 rows and position 19 visible, 20 <= 20 holds, a null row is appended at 20,
            // and onLoadMore(20) follows.
            if (!isLoading
                    && lastItemCount != 0
                    && lastItemCount <= (lastVisiblePosition + 1)) {
                final int position = getItemCount();
                // The null item is the loading row; isLoading stays true here, so later scrolls do
                // not append another one.
                items.add(null);
                notifyItemInserted(position);
                isLoading = true;
                // The listener is called 500 ms later on the thread whose looper the Handler was
                // created with, and it gets the position of the loading row.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore(position);
                        }
                    }
                }, 500L);
            }
        }
    }

    public final void findLastVisiblePosition(StaggeredGridLayoutManager layoutManager) {
        final int spanCount = layoutManager.getSpanCount();
        final int[] positions = new int[spanCount];
        layoutManager.findLastVisibleItemPositions(positions);
        // Starting at 0 and keeping the largest per-span value means spans with no visible item,
        // reported as -1, never lower the result; spans [7, 9] give 9.
        lastVisiblePosition = 0;
        if (spanCount > 0) {
            for (int i = 0; i < spanCount; i++) {
                if (positions[i] > lastVisiblePosition) {
                    lastVisiblePosition = positions[i];
                }
            }
        }
    }

    /**
     * Sends a content-view app event with the promo's id, a fixed type and its title, using the
     * context saved in createItemViewHolder.
     */
    public final void logContentView(Promos promos) {
        Bundle params = new Bundle();
        params.putString("fb_content_id", promos.getPromoId());
        params.putString("fb_content_type", "Promos");
        params.putString("fb_content", promos.getPromoTitle());
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent("fb_mobile_content_view", params);
    }

    public interface PromoClickListener{
        void onPromoClick(Promos promos);
    }

    public void setOnPromoClickListener(PromoClickListener listener){
        this.listener = listener;
        // A new map is created each time, so setting the listener again forgets all marks and
        // reports.
        impressions = new HashMap<>();
    }
}
