/*
 * Lists LinkAja subscription packages as rows showing a day count and a price, and reports a
 * tapped row to the listener with its position and package. Each bind first fills the texts and
 * then attaches the row click. Both steps skip a position that yields no package.
 */
package com.obdato.musik.ui.payment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.SubscriptionPackage;
import com.lorvidor.langitmusik.R;

import java.text.NumberFormat;
import java.util.List;

import unnamed.AppUtil;

public class PaymentLinkAjaAdapter extends RecyclerView.Adapter<PaymentLinkAjaAdapter.PaymentLinkAjaViewHolder> {

    /**
     * May be null, in which case getItemCount reports no rows.
     */
    public List<SubscriptionPackage> packages;

    public OnPackageClickListener listener;

    public interface OnPackageClickListener {

        public void onPackageClick(final int position, final SubscriptionPackage sp);
    }

    public class PaymentLinkAjaViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_view_name)
        TextView textViewName;

        @BindView(R.id.text_view_price)
        TextView textViewPrice;

        public PaymentLinkAjaViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public PaymentLinkAjaAdapter(List<SubscriptionPackage> packages, OnPackageClickListener listener) {
        this.packages = packages;
        this.listener = listener;
    }

    public final void bindItemViews(final PaymentLinkAjaViewHolder holder, final int position) {
        final SubscriptionPackage sp = getItem(position);
        if (sp == null) {
            return;
        }

        // The day count is whatever AppUtil.getMatchedValue returns for the title and the
        // candidates "7" and "30". The price is getPricePpn grouped by the default locale, so
        // 49000 shows as "49,000" in English.
        String days = AppUtil.getMatchedValue(sp.getTitle(), "7", "30");
        String name = holder.textViewName.getContext().getString(R.string.premium_s_days, days);
        String price = holder.textViewPrice.getContext().getString(R.string.rp_s,
                NumberFormat.getInstance().format(sp.getPricePpn()));

        holder.textViewName.setText(name);
        holder.textViewPrice.setText(price);
    }

    /**
     * Unlike the card adapter, the whole row is the click target. A null package or a missing
     * listener leaves the row without a new handler.
     */
    public final void bindClickListener(final PaymentLinkAjaViewHolder holder, final int position) {
        final SubscriptionPackage sp = getItem(position);

        if (sp == null || listener == null) {
            return;
        }

        holder.itemView.setOnClickListener(v -> listener.onPackageClick(position, sp));
    }

    /**
     * Positions at or past the end yield null, which both bind steps treat as nothing to do.
     */
    public final SubscriptionPackage getItem(int position) {
        if (packages.size() <= position) return null;

        return packages.get(position);
    }

    @Override
    public int getItemCount() {
        if (packages == null) {
            return 0;
        }
        return packages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final PaymentLinkAjaViewHolder holder, final int position) {
        bindItemViews(holder, position);
        bindClickListener(holder,position);
    }

    @NonNull
    @Override
    public PaymentLinkAjaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lm5_layout_payment_linkaja_item, parent, false);

        return new PaymentLinkAjaViewHolder(view);
    }
}
