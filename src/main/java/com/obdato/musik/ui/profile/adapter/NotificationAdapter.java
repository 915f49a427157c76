/*
 * Feeds notification promos to a RecyclerView and grows the list page by page as a surrounding
 * NestedScrollView reaches its bottom. A page request adds a null entry to the end of promos as a
 * progress row and sets loading. After half a second it asks the load-more listener for rows
 * starting at the count before the placeholder. appendPromos takes the next page, removes the
 * placeholder, clears loading and checks again whether more is needed. setupPagination must run
 * first, since it supplies the scroll view and listener that both request paths depend on.
 */
package com.obdato.musik.ui.profile.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.Promos;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtil;
import unnamed.Logger;
import unnamed.OnLoadMoreListener;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_PROGRESS = 1;

    public String TAG = NotificationAdapter.class.getSimpleName();
    public Context context;
    public List<Promos> promos;
    public int totalCount = 0;
    public boolean loading;

    public OnLoadMoreListener loadMoreListener;
    public NestedScrollView scrollView;

    public boolean paginationEnabled;

    public NotificationAdapter(Context context) {
        this.context = context;
        promos = new ArrayList<>();
    }

    /**
     * Runs after a page is appended. If the scroll view still cannot scroll down, the page did not
     * fill the screen, so the next page is requested without waiting for a scroll event.
     */
    private void tryLoadMore() {
        if (scrollView != null && paginationEnabled && !scrollView.canScrollVertically(1)) {
            final int itemCount = getItemCount();
            // totalCount 0 means the total is not known yet. itemCount 0 blocks requests before
            // the first page, and loading blocks a second request while one is pending. For
            // example, with totalCount 50, 20 rows ask for more and 50 rows stop.
            if ((totalCount == 0 || itemCount < totalCount) && !loading && itemCount != 0) {
                // a null entry is shown as the progress row
                promos.add(null);
                notifyItemInserted(getItemCount() - 1);
                loading = true;

                // The listener gets itemCount as captured before the placeholder was added, so 20
                // loaded rows lead to onLoadMore(20).
                new Handler().postDelayed(() -> {
                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMore(itemCount);
                    }
                }, 500);
            }
        }
    }

    /**
     * Reached only for NotificationViewHolder rows, so the null progress entry is never read here.
     */
    public final void bindPromo(NotificationViewHolder holder, int position) {
        final Promos promo = promos.get(position);
        holder.textViewTitle.setText(promo.getPromoTitle());
        AppUtil.setPromoDescription(holder.itemView.getContext(), holder.textDescription, promo, position);
    }

    public void appendPromos(List<Promos> promos, int totalCount) {
        try {
            this.totalCount = totalCount;
            // While loading, the last entry is taken to be the progress placeholder. After the
            // removal the size has dropped, so getItemCount() is the old last index: 21 entries
            // with the placeholder at 20 become 20, and row 20 is reported removed.
            if (loading && this.promos.size() > 0) {
                this.promos.remove(getItemCount() - 1);
                notifyItemRemoved(getItemCount());
            }

            addPromos(promos, true);
            loading = false;

            tryLoadMore();
        } catch (IllegalStateException e) {
            // An IllegalStateException from any step above is logged, and the steps after it do
            // not run.
            Logger.log(TAG, e.getMessage());
        }
    }

    /**
     * Replaces the list with a copy and redraws every row; totalCount and loading keep their
     * values.
     */
    public void setPromos(@NonNull List<Promos> promos) {
        this.promos = new ArrayList<>(promos);
        notifyDataSetChanged();
    }

    public void setupPagination(boolean paginationEnabled, NestedScrollView scrollView, OnLoadMoreListener loadMoreListener) {
        this.paginationEnabled = paginationEnabled;
        this.scrollView = scrollView;
        this.loadMoreListener = loadMoreListener;

        if (this.scrollView != null && paginationEnabled) {

            this.scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Matches only when scrollY equals the child's height minus the view's height,
                    // that is, when the content is scrolled exactly to its end. The steps below
                    // repeat tryLoadMore's request logic.
                    if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                        final int itemCount = getItemCount();
                        if ((totalCount == 0 || itemCount < totalCount) && !loading && itemCount != 0) {
                            promos.add(null);
                            notifyItemInserted(getItemCount() - 1);
                            loading = true;

                            new Handler().postDelayed(() -> {
                                if (loadMoreListener != null) {
                                    loadMoreListener.onLoadMore(itemCount);
                                }
                            }, 500);
                        }
                    }
                }
            });
        }
    }

    public void addPromos(List<Promos> promos, boolean notify) {
        if (promos != null) {
            // The insert position is taken before addAll, so a page of 10 added to 20 rows is
            // reported as rows 20 to 29.
            int itemSize = getItemCount();
            this.promos.addAll(promos);
            if (notify)
                notifyItemRangeInserted(itemSize, promos.size());
        }
    }

    @Override
    public int getItemCount() {
        return promos == null ? 0 : promos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only a null in the last position counts as the progress row; every other position is an
        // item row.
        return (position == getItemCount() - 1 && promos.get(position) == null) ? TYPE_PROGRESS : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Progress holders receive no data.
        if (holder instanceof NotificationViewHolder) {
            bindPromo((NotificationViewHolder) holder, position);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_PROGRESS) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_progress_notification, parent, false);
            return new ProgressViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_item_notification, parent, false);
            return new NotificationViewHolder(v);
        }
    }

    public static class NotificationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textTitle)
        LMTextView textViewTitle;
        @BindView(R.id.textDescription)
        LMTextView textDescription;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
