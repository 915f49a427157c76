/*
 * Shows a paged list of premium purchases in a RecyclerView, one row per purchase with three text
 * columns. Paging and load-more handling come from PagingAdapter, which gets the list, the paging
 * flag and the listener through the constructor. The adapter itself only inflates the row layout
 * and fills the holder's views from the purchase at the requested position.
 */
package com.obdato.musik.function.lmpremium.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.PurchasePremium;
import com.obdato.musik.pagination.PagingAdapter;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.OnLoadMoreListener;

/**
 * Purchase Log Adapter.
 */
public class LMPremiumPurchaseLogAdapter extends
        PagingAdapter<PurchasePremium> {

    public LMPremiumPurchaseLogAdapter(
            RecyclerView recyclerView,
            PagingList<PurchasePremium> list,
            boolean isPagingEnabled, OnLoadMoreListener onLoadMoreListener) {
        super(recyclerView, list, isPagingEnabled, onLoadMoreListener);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Passing the parent with attachToRoot false lets the row use the parent's layout params
        // while leaving the RecyclerView to attach the row itself.
        return new ViewHolder(layoutInflater
                .inflate(R.layout.lm_layout_lm_purchase_log_item,
                        parent, false));
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder itemViewHolder, int position) {
        // entity
        PurchasePremium purchase = getItemAt(position);

        // Viewholder
        ViewHolder holder = (ViewHolder) itemViewHolder;
        // A TextView runs its marquee only while selected, so this has to be set on every bind.
        holder.tvRegDate.setSelected(true); // marquee on
        holder.tvRegDate.setText(purchase.getRegDateShortMonthFormat()); // date
        holder.tvUsePeriod.setText(purchase.getCustomUsePeriod()); // period
        holder.tvProductType.setText(purchase.getCustomProdType(true)); // products
    }

    /**
     * View Holder class.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        // Widget initialization
        @BindView(R.id.lm_purchase_log_item_tv_column_one) LMTextView tvRegDate;
        @BindView(R.id.lm_purchase_log_item_tv_column_two) LMTextView tvUsePeriod;
        @BindView(R.id.lm_purchase_log_item_tv_column_three) LMTextView tvProductType;

        /**
         * Constructor.
         * @param view item view
         */
        public ViewHolder(View view) {
            super(view);
            // Fills the three @BindView fields, so they are null until this line has run.
            ButterKnife.bind(this, view);
        }
    }
}
