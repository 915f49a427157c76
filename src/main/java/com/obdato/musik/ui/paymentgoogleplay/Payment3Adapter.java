/*
 * Shows a list of purchasable products as rows in a RecyclerView and reports which row the user
 * taps. The list and listener come in through the constructor, and setProducts swaps the list and
 * redraws the rows. For each row, onBindViewHolder first fills the texts, badges and prices from
 * the product at that position, then attaches a click handler that passes the same position and
 * product to the listener. getProduct returns null for positions past the end of the list.
 */
package com.obdato.musik.ui.paymentgoogleplay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.GoogleProduct;
import com.lorvidor.langitmusik.R;

import java.text.NumberFormat;
import java.util.List;

public class Payment3Adapter extends RecyclerView.Adapter<Payment3Adapter.Payment3ViewHolder> {

    public List<GoogleProduct> products;
    public OnItemClickListener listener;

    public Payment3Adapter(List<GoogleProduct> products, OnItemClickListener listener) {
        this.products = products;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull Payment3ViewHolder holder, int position) {
        bindItemViews(holder, position);
        bindClickListener(holder, position);
    }

    @NonNull
    @Override
    public Payment3ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Payment3ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_payment3_item, parent, false));
    }

    /**
     * The discount decides which parts show: with a discount of 20 the badge text comes from the
     * discount_s_percent string with 20, and both badge and price block are visible; with 0 the
     * badge is emptied and made INVISIBLE, keeping its space, while the price block is set GONE
     * and takes none.
     */
    public final void bindItemViews(Payment3ViewHolder holder, int position) {
        GoogleProduct product = getProduct(position);
        // A position past the end of the list leaves the holder's views as they were.
        if (product == null) return;

        int discount = product.getDiscount();

        if (discount != 0) {
            holder.textViewDiscount.setText(holder.textViewDiscount.getContext().getString(R.string.discount_s_percent, discount));
            holder.layoutDiscount.setVisibility(View.VISIBLE);
            holder.layoutAmount.setVisibility(View.VISIBLE);
        } else {
            holder.textViewDiscount.setText("");
            holder.layoutDiscount.setVisibility(View.INVISIBLE);
            holder.layoutAmount.setVisibility(View.GONE);
        }

        holder.textViewType.setText(product.getInfoType());
        // The match is exact and case-sensitive, so every other info type gets the second
        // background.
        if (product.getInfoType().equals("Paket Bestie")) {
            holder.layoutType.setBackgroundResource(R.drawable.bg_rounded8_b710b0);
        } else {
            holder.layoutType.setBackgroundResource(R.drawable.bg_rounded8_1d4df4);
        }
        // Product texts carry escaped "\n" sequences; turn them into real line breaks
        holder.textViewInfoTitle.setText(product.getInfoTitle().replace("\\n", "\n"));
        holder.textViewInfoDesc.setText(product.getInfoDesc().replace("\\n", "\n"));
        // NumberFormat groups digits by the device's default locale, so 50000 becomes 50,000 under
        // a US locale and 50.000 under an Indonesian one before it goes into the rp_s string.
        holder.textViewAmount.setText(holder.textViewAmount.getContext().getString(R.string.rp_s, NumberFormat.getInstance().format(product.getAmount())));
        holder.textViewAmountFinal.setText(holder.textViewAmountFinal.getContext().getString(R.string.rp_s, NumberFormat.getInstance().format(product.getAmountFinal())));
    }

    private GoogleProduct getProduct(int position) {
        if (products.size() <= position) return null;
        return products.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        if (products == null) return 0;
        return products.size();
    }

    /**
     * Non-static, so each holder keeps a reference to its adapter; its fields are package-visible
     * so the binding class in this package can assign them.
     */
    public class Payment3ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_item)
        FrameLayout layoutItem;
        @BindView(R.id.layout_discount)
        FrameLayout layoutDiscount;
        @BindView(R.id.text_view_discount)
        TextView textViewDiscount;

        @BindView(R.id.layout_type)
        FrameLayout layoutType;
        @BindView(R.id.text_view_type)
        TextView textViewType;

        @BindView(R.id.text_view_info_title)
        TextView textViewInfoTitle;
        @BindView(R.id.text_view_info_desc)
        TextView textViewInfoDesc;

        @BindView(R.id.layout_amount)
        RelativeLayout layoutAmount;

        @BindView(R.id.text_view_amount)
        TextView textViewAmount;
        @BindView(R.id.text_view_amount_final)
        TextView textViewAmountFinal;

        public Payment3ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * notifyDataSetChanged rebinds every visible row, since no per-item change is worked out
     * between the old and new lists.
     */
    public void setProducts(List<GoogleProduct> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {

        void onItemClick(int position, GoogleProduct product);
    }

    public final void bindClickListener(Payment3ViewHolder holder, int position) {
        GoogleProduct product = getProduct(position);
        // The product is looked up before this check and may be null for a position past the end;
        // with no listener, no new handler is set.
        if (listener == null) return;

        holder.layoutItem.setOnClickListener(view -> listener.onItemClick(position, product));
    }
}
