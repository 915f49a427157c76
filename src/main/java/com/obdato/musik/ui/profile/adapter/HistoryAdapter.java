/*
 * Lists purchase premium records in a RecyclerView, one row per record, narrowed to either redeem
 * or purchase entries. setData stores the list, the history type and a listener. Running the
 * Filter from getFilter builds a new list in performFiltering, which Android's Filter runs off the
 * main thread; publishResults then swaps that list in, refreshes every row and tells the listener.
 * The history type decides which records survive the filter and whether a row shows the premium
 * image.
 */
package com.obdato.musik.ui.profile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.PurchasePremium;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * Null until setData runs, which reads as zero rows. After a filter run it is replaced by the
     * filtered list.
     */
    public List<PurchasePremium> purchaseList;
    public HistoryType historyType;

    public enum HistoryType {
        REDEEM,
        PURCHASE;

        /**
         * Returns a new array on each call, in declaration order.
         */
        public static HistoryType[] allTypes() {
            return new HistoryType[]{REDEEM, PURCHASE};
        }
    }

    public interface OnFilteredListener {
        void onFiltered();
    }

    public OnFilteredListener listener;

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.lm_purchase_log_item_tv_column_one)
        LMTextView mTextColumnOne;
        @BindView(R.id.lm_purchase_log_item_tv_column_two)
        LMTextView mTextColumnTwo;
        @BindView(R.id.lm_purchase_log_item_tv_column_three)
        LMTextView mTextColumnThree;
        @BindView(R.id.image_premium)
        ImageView mImgPremium;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The columns show the registration date, the use period and the product type. The premium
     * image appears only on purchase history rows.
     */
    public final void bindItem(ItemViewHolder holder, int position) {

        PurchasePremium item = purchaseList.get(position);

        holder.mTextColumnOne.setText(item.getRegDateShortMonthFormat());
        holder.mTextColumnTwo.setText(item.getCustomUsePeriod());
        holder.mTextColumnThree.setText(item.getCustomProdType(true));

        if (historyType == HistoryType.PURCHASE) {
            if (item.getCustomProdType(true) != null) {
                // A product type containing "FREEMIUM" hides the image and any other non-null type
                // shows it. The match is case-sensitive because contains is used.
                holder.mImgPremium.setVisibility(item.getCustomProdType(true).contains("FREEMIUM") ? View.GONE : View.VISIBLE);
            } else {
                holder.mImgPremium.setVisibility(View.GONE);
            }
        } else {
            holder.mImgPremium.setVisibility(View.GONE);
        }
    }

    /**
     * Does not notify the adapter, so rows change only after a filter run or a separate notify
     * call.
     */
    public void setData(List<PurchasePremium> list, HistoryType type, OnFilteredListener filterListener) {
        this.purchaseList = list;
        this.historyType = type;
        this.listener = filterListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_item_history, parent, false);
        return new ItemViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return (purchaseList == null) ? 0 : purchaseList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();

                ArrayList<PurchasePremium> filtered = new ArrayList<>();

                for (PurchasePremium premium : purchaseList) {
                    if (historyType == HistoryType.PURCHASE) {
                        // Purchase history keeps records whose product type, ignoring case, is
                        // neither REDEEM nor the other excluded type. Redeem history keeps only
                        // REDEEM records.
                        if (!premium.getProdType().equalsIgnoreCase("REDEEM")
                                && !premium.getProdType().equalsIgnoreCase("LangitMusik Midium")) {
                            filtered.add(premium);
                        }
                    } else {
                        if (premium.getProdType().equalsIgnoreCase("REDEEM") 
                                && !premium.getProdType().equalsIgnoreCase("LangitMusik Midium")) {
                            filtered.add(premium);
                        }
                    }
                }
                results.values = filtered;
                results.count = filtered.size();
                return results;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // The unchecked cast matches the ArrayList built in performFiltering. The list
                // given to setData is no longer what the adapter shows.
                purchaseList = (ArrayList<PurchasePremium>) results.values;

                notifyDataSetChanged();

                if (listener != null) {
                    listener.onFiltered();
                }
            }
        };
    }
}
