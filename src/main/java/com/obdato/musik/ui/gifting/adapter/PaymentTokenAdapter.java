/*
 * Shows purchasable token products in a RecyclerView and reports taps to a listener. The
 * constructor fixes the listener and whether the compact row layout is used, and setProducts
 * supplies the list and redraws every row. On each bind, the row's icon, title and price are
 * filled in, and then two tap handlers are attached that forward the position and product. Both
 * handlers share one timestamp, so any tap in the list within one second of an accepted tap is
 * dropped.
 */
package com.obdato.musik.ui.gifting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.GoogleProduct;
import com.lorvidor.langitmusik.R;

import java.text.NumberFormat;
import java.util.List;

public class PaymentTokenAdapter extends RecyclerView.Adapter<PaymentTokenAdapter.PaymentTokenViewHolder> {
    public List<GoogleProduct> products;
    public OnPaymentTokenClickListener listener;
    /**
     * Read by onCreateViewHolder to choose between the compact row layout and the full one.
     */
    public boolean mini;
    /**
     * Time of the last accepted tap in milliseconds, shared by every row and both handlers;
     * because it starts at 0, the first tap always passes.
     */
    public long lastClickTime = 0;

    public interface OnPaymentTokenClickListener {
        void onPurchaseClick(int position, GoogleProduct product);
        void onItemClick(int position, GoogleProduct product);
    }

    public PaymentTokenAdapter(boolean mini, OnPaymentTokenClickListener listener) {
        this.listener = listener;
        this.mini = mini;
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentTokenViewHolder holder, int position) {
        bindItemContent(holder, position);
        bindClickListeners(holder, position);
    }

    @NonNull
    @Override
    public PaymentTokenViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mini) {
            return new PaymentTokenViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_payment_token_item_mini, parent, false));
        } else {
            return new PaymentTokenViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_payment_token_item, parent, false));
        }
    }

    public final void bindItemContent(PaymentTokenViewHolder holder, final int position) {
        GoogleProduct product = getProduct(position);
        if (product == null) {
            return;
        }

        // Converts 4dp to pixels for the screen density (for example 12 pixels at density 3) and
        // pads all four sides of the icon.
        int padding = holder.imageViewThumbnail.getContext().getResources().getDimensionPixelSize(R.dimen.size_4dp);
        holder.imageViewThumbnail.setPadding(padding, padding, padding, padding);
        holder.imageViewThumbnail.setImageResource(R.drawable.ic_token);

        // NumberFormat.getInstance() groups digits by the default locale, so a duration of 10000
        // may read 10,000 or 10.000 inside the s_token template; the price goes into rp_s the same
        // way.
        holder.textViewTitle.setText(holder.textViewTitle.getContext().getString(R.string.s_token, NumberFormat.getInstance().format(product.getDuration())));
        holder.textViewPrice.setText(holder.textViewPrice.getContext().getString(R.string.rp_s, NumberFormat.getInstance().format(product.getAmount())));

    }

    @Override
    public int getItemCount() {
        // Until setProducts is called the list is null, and the adapter reports no rows.
        return products == null ? 0 : products.size();
    }

    public final GoogleProduct getProduct(int position) {
        if (products.size() <= position) {
            return null;
        }

        return products.get(position);
    }

    /**
     * The caller's list reference is stored, not a copy, and notifyDataSetChanged rebinds every
     * visible row.
     */
    public void setProducts(List<GoogleProduct> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    public final void bindClickListeners(PaymentTokenViewHolder holder, final int position) {
        final GoogleProduct product = getProduct(position);
        if (product == null || listener == null) {
            return;
        }

        holder.layoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignore repeated clicks within one second
                long clickTime = System.currentTimeMillis();
                // Example: after a tap is accepted at 5000 ms, a tap at 5800 ms (800 ms later) is
                // ignored, and one at 6000 ms goes through.
                if (clickTime - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = clickTime;

                listener.onPurchaseClick(position, product);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same check against the same timestamp, so a row tap right after a
                // buy-button tap is also ignored.
                long clickTime = System.currentTimeMillis();
                if (clickTime - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = clickTime;

                listener.onItemClick(position, product);
            }
        });
    }

    public class PaymentTokenViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view_thumbnail)
        ImageView imageViewThumbnail;
        @BindView(R.id.text_view_title)
        TextView textViewTitle;
        @BindView(R.id.layout_button)
        FrameLayout layoutButton;
        @BindView(R.id.text_view_price)
        TextView textViewPrice;

        public PaymentTokenViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
