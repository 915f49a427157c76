/*
 * Lists DCB2 entries in a RecyclerView. Each row is inflated from lm5_layout_payment2_item and
 * gets its package and price text from bindPackageAndPrice. When a listener was given, each row
 * also gets a click handler that reports its position and DCB2. The adapter holds the list
 * reference passed to the constructor rather than a copy.
 */
package com.obdato.musik.ui.payment.payment2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.DCB2;
import com.lorvidor.langitmusik.R;

import java.text.NumberFormat;
import java.util.List;

public class Payment2Adapter extends RecyclerView.Adapter<Payment2Adapter.Payment2ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, DCB2 dcb2);
    }

    public OnItemClickListener listener;

    public List<DCB2> items;


    public Payment2Adapter(List<DCB2> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    private DCB2 getItem(int position){
        // Positions at or past the end yield null instead of throwing; a negative position still
        // reaches List.get.
        if(items.size() <= position) return null;
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull Payment2ViewHolder holder, int position) {
        // Text is bound before the click handler, and both look up the item for the same position.
        bindPackageAndPrice(holder, position);
        bindClickListener(holder, position);
    }

    @Override
    @NonNull
    public Payment2ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Payment2ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_payment2_item, parent, false));
    }

    /**
     * Only durations of 30 and 7 set text. Any other value clears both views.
     */
    public final void bindPackageAndPrice(Payment2ViewHolder holder, final int itemPosition){
        DCB2 dcb = getItem(itemPosition);
        // For example, a duration of 30 shows the s_days string with "30" and the getDcbtsel()
        // amount formatted by the default locale. In an English locale, 25000 becomes "25,000".
        long durationValue = dcb.getDcb().getDuration();

        if(durationValue == 30){
            final String day = holder.textViewPackage.getContext().getString(R.string.s_days, "30");
            final String priceDetail = holder.textViewPrice.getContext().getString(R.string.starting_from_rp_s, NumberFormat.getInstance().format(dcb.getDcbtsel().getAmount()));
            holder.textViewPackage.setText(day);
            holder.textViewPrice.setText(priceDetail);

        } else if(durationValue == 7){
            final String day = holder.textViewPackage.getContext().getString(R.string.s_days, "7");
            final String priceDetail = holder.textViewPrice.getContext().getString(R.string.starting_from_rp_s, NumberFormat.getInstance().format(dcb.getDcbtsel().getAmount()));
            holder.textViewPackage.setText(day);
            holder.textViewPrice.setText(priceDetail);
        } else {
            holder.textViewPackage.setText("");
            holder.textViewPrice.setText("");
        }
    }

    public final void bindClickListener(Payment2ViewHolder holder, final int itemPosition){
        final DCB2 dcb = getItem(itemPosition);

        // With no listener, this method sets no click handler on the row.
        if(listener == null) return;

        // The lambda captures the position and item as they were when the row was bound.
        holder.layoutItem.setOnClickListener(view -> {
            listener.onItemClick(itemPosition, dcb);
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return items == null ? 0 : items.size();
    }

    public class Payment2ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_view_package)
        TextView textViewPackage;

        @BindView(R.id.text_view_price)
        TextView textViewPrice;

        @BindView(R.id.layout_item)
        FrameLayout layoutItem;

        public Payment2ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the three fields from the item view through the matching _ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
