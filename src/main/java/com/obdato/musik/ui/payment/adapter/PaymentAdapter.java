/*
 * Lists DCB payment offers as cards with a price title, a Telkomsel price line and a buy button; a
 * null entry renders a LinkAja card instead. onBindViewHolder first fills texts, visibility and
 * arc colour from the item's duration, then wires the buy button to the listener. The list and
 * listener are kept as given and only read.
 */
package com.obdato.musik.ui.payment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.DCB2;
import com.obdato.musik.view.ArcColorView;
import com.lorvidor.langitmusik.R;

import java.text.NumberFormat;
import java.util.List;

import unnamed.AppUtil;

public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.PaymentViewHolder> {

    /**
     * May be null, which getItemCount reports as zero rows; a null element stands for the LinkAja
     * card.
     */
    public List<DCB2> dcbList;

    /**
     * Optional; when it is null, buy buttons get no click handler.
     */
    public OnPaymentClickListener listener;

    public interface OnPaymentClickListener {

        public void onPaymentClick(final int position, final DCB2 dcb);
    }

    public class PaymentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_view_title)
        TextView textViewTitle;

        @BindView(R.id.text_view_desc)
        TextView textViewDesc;

        @BindView(R.id.button_buy)
        Button buttonBuy;

        @BindView(R.id.arc_color_view)
        ArcColorView arcColorView;

        @BindView(R.id.image_view_linkaja)
        ImageView imageViewLinkAja;

        public PaymentViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public PaymentAdapter(List<DCB2> dcbList, OnPaymentClickListener listener) {
        this.dcbList = dcbList;
        this.listener = listener;
    }

    /**
     * A null item renders the LinkAja card: logo shown, arc hidden and set to a transparent
     * colour. Otherwise 30-day and 7-day offers differ in strings and arc colour, with the
     * dark-mode colour checked on each bind. A 30-day item with a DCB amount of 30000 and a
     * Telkomsel amount of 25000 shows "30,000" per month and "25,000" per 30 days in an English
     * locale.
     */
    public final void bindItemViews(final PaymentViewHolder holder, final int position) {
        final DCB2 dcb = getItem(position);
        if (dcb == null) {
            String title = holder.textViewTitle.getContext().getString(R.string.linkaja_premium);
            String desc = holder.textViewDesc.getContext().getString(R.string.unlimited_premium_with_linkaja);
            String btText = holder.buttonBuy.getContext().getString(R.string.activate_premium_linkaja);

            holder.textViewTitle.setText(title);
            holder.textViewDesc.setText(desc);
            holder.buttonBuy.setText(btText);

            holder.imageViewLinkAja.setVisibility(View.VISIBLE);
            holder.arcColorView.setVisibility(View.GONE);
            holder.arcColorView.setArcColor("#00ffffff");
        } else {
            String title;
            String desc;
            String btText;

            long duration = dcb.getDcb().getDuration();

            if (duration == 30L) {
                title = holder.textViewTitle.getContext().getString(R.string.premium_rp_s_per_month,
                        NumberFormat.getInstance().format(dcb.getDcb().getAmount()));
                desc = holder.textViewDesc.getContext().getString(R.string.with_telkomsel_only_rp_s_per_30_days,
                        NumberFormat.getInstance().format(dcb.getDcbtsel().getAmount()));
                // The button uses one format string for both offers, with the duration itself
                // ("30" or "7") filled in.
                btText = holder.buttonBuy.getContext().getString(R.string.activate_premium_s_day, String.valueOf(duration));

                holder.textViewTitle.setText(title);
                holder.textViewDesc.setText(desc);
                holder.buttonBuy.setText(btText);

                holder.imageViewLinkAja.setVisibility(View.GONE);
                holder.arcColorView.setVisibility(View.VISIBLE);
                holder.arcColorView.setArcColor(AppUtil.isDarkMode() ? "#47ffb589" : "#ffb589");
            } else if (duration == 7L) {
                title = holder.textViewTitle.getContext().getString(R.string.premium_rp_s_for_7_days,
                        NumberFormat.getInstance().format(dcb.getDcb().getAmount()));
                desc = holder.textViewDesc.getContext().getString(R.string.with_telkomsel_only_rp_s_for_7_days,
                        NumberFormat.getInstance().format(dcb.getDcbtsel().getAmount()));
                btText = holder.buttonBuy.getContext().getString(R.string.activate_premium_s_day, String.valueOf(duration));

                holder.textViewTitle.setText(title);
                holder.textViewDesc.setText(desc);
                holder.buttonBuy.setText(btText);

                holder.imageViewLinkAja.setVisibility(View.GONE);
                holder.arcColorView.setVisibility(View.VISIBLE);
                holder.arcColorView.setArcColor(AppUtil.isDarkMode() ? "#B32d3e79" : "#b3c4ff");
            }
        }
    }

    /**
     * The lambda captures the position and item at bind time. The listener receives those values,
     * including a null item for the LinkAja card.
     */
    public final void bindClickListener(final PaymentViewHolder holder, final int position) {
        final DCB2 dcb = getItem(position);

        if (listener == null) {
            return;
        }

        holder.buttonBuy.setOnClickListener(v -> listener.onPaymentClick(position, dcb));
    }

    /**
     * Returns null instead of throwing for positions at or past the end. Binds happen only when
     * getItemCount is positive, so dcbList is non-null here.
     */
    public final DCB2 getItem(int position) {
        if (dcbList.size() <= position) return null;

        return dcbList.get(position);
    }

    @Override
    public int getItemCount() {
        if (dcbList == null) {
            return 0;
        }
        return dcbList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final PaymentViewHolder holder, final int position) {
        bindItemViews(holder, position);
        bindClickListener(holder, position);
    }

    @NonNull
    @Override
    public PaymentViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lm5_layout_payment_item, parent, false);

        return new PaymentViewHolder(view);
    }
}
