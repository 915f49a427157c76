/*
 * Shows subscription offers in a RecyclerView, one row per DCB2 item, each with a title, a
 * description, a buy button, a coloured arc and an image that only the fallback row shows.
 * onBindViewHolder fills the row's texts from the item's two products and their duration. It then
 * wires the buy button to the OnBuyClickListener with the row's position and item. selectedProdId
 * is set from outside and relabels the button of any row holding that product id with the
 * unsubscribe text. Rows are inflated from one layout, and ButterKnife binds their widgets in the
 * holder's constructor.
 */
package com.obdato.musik.ui.subscribe.adapter;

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

public class SubscribeListAdapter extends RecyclerView.Adapter<SubscribeListAdapter.SubscribeListViewHolder> {

    public List<DCB2> items;
    public String selectedProdId;
    public OnBuyClickListener listener;

    public SubscribeListAdapter(List<DCB2> items, OnBuyClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull SubscribeListViewHolder holder, int position) {
        // bindItem and bindClick each look the item up by position themselves, so bindClick does
        // not depend on bindItem having run.
        bindItem(holder, position);
        bindClick(holder, position);
    }

    @NonNull
    @Override
    public SubscribeListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new SubscribeListViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lm5_layout_payment_item, viewGroup, false));
    }

    /**
     * Returns null for any position at or past the end of items instead of throwing; bindItem then
     * shows the fallback offer, and bindClick hands null to the listener.
     */
    private DCB2 getItem(int position) {
        if (items.size() <= position) {
            return null;
        }
        return items.get(position);
    }

    public final void bindItem(SubscribeListViewHolder holder, int position) {
        DCB2 item = getItem(position);
        if (item == null) {
            String strTitle = holder.textViewTitle.getContext().getString(R.string.linkaja_premium);
            String strDesc = holder.textViewDesc.getContext().getString(R.string.unlimited_premium_with_linkaja);
            String strBuy = holder.buttonBuy.getContext().getString(R.string.activate_premium_linkaja);
            holder.textViewTitle.setText(strTitle);
            holder.textViewDesc.setText(strDesc);
            holder.buttonBuy.setText(strBuy);
            holder.imageViewLinkAja.setVisibility(View.VISIBLE);

            // hide arc color
            holder.arcColorView.setVisibility(View.GONE);
            holder.arcColorView.setArcColor("#00ffffff");
        } else {
            // Only durations of exactly 30 and 7 are formatted. The title uses the getDcb() amount
            // and the description uses the getDcbtsel() amount, each formatted with the default
            // locale's NumberFormat, so 50000 becomes 50,000 in a US locale. The button shows the
            // duration, for example 30.
            long duration = item.getDcb().getDuration();
            if (duration == 30) {
                // price
                String strTitle = holder.textViewTitle.getContext().getString(R.string.premium_rp_s_per_month, NumberFormat.getInstance().format(item.getDcb().getAmount()));
                String strDesc = holder.textViewDesc.getContext().getString(R.string.with_telkomsel_only_rp_s_per_30_days, NumberFormat.getInstance().format(item.getDcbtsel().getAmount()));
                String strBuy = holder.buttonBuy.getContext().getString(R.string.activate_premium_s_day, String.valueOf(duration));
                holder.textViewTitle.setText(strTitle);
                holder.textViewDesc.setText(strDesc);
                holder.buttonBuy.setText(strBuy);
                holder.imageViewLinkAja.setVisibility(View.GONE);

                // set arc color
                holder.arcColorView.setVisibility(View.VISIBLE);
                // The arc colour follows night mode at bind time, so rows bound before a mode
                // switch keep their old colour until they are bound again.
                holder.arcColorView.setArcColor(AppUtil.isNightMode()?"#47ffb589":"#ffb589");
            } else if (duration == 7) {
                String strTitle = holder.textViewTitle.getContext().getString(R.string.premium_rp_s_for_7_days, NumberFormat.getInstance().format(item.getDcb().getAmount()));
                String strDesc = holder.textViewDesc.getContext().getString(R.string.with_telkomsel_only_rp_s_for_7_days, NumberFormat.getInstance().format(item.getDcbtsel().getAmount()));
                String strBuy = holder.buttonBuy.getContext().getString(R.string.activate_premium_s_day, String.valueOf(duration));
                holder.textViewTitle.setText(strTitle);
                holder.textViewDesc.setText(strDesc);
                holder.buttonBuy.setText(strBuy);
                holder.imageViewLinkAja.setVisibility(View.GONE);

                // set arc color
                holder.arcColorView.setVisibility(View.VISIBLE);
                holder.arcColorView.setArcColor(AppUtil.isNightMode()?"#B32d3e79":"#b3c4ff");
            }

            // This runs after the duration branch, so the unsubscribe label overrides the activate
            // text whenever either product's id equals selectedProdId; while selectedProdId is
            // null, equals returns false and the label stays.
            if (item.getDcb().getProdId().equals(selectedProdId) || item.getDcbtsel().getProdId().equals(selectedProdId)) {
                holder.buttonBuy.setText(holder.textViewDesc.getContext().getString(R.string.unsubscribe));
            }
        }
    }

    public final void bindClick(SubscribeListViewHolder holder, int position) {
        DCB2 item = getItem(position);
        if (listener == null) {
            return;
        }
        // The lambda captures position and item as they were at bind time, and the listener
        // receives those values even if items changes before the click.
        holder.buttonBuy.setOnClickListener(v -> listener.onBuyClick(position, item));
    }

    /**
     * Only stores the id; rows show the unsubscribe label the next time bindItem runs for them, so
     * the caller has to trigger a rebind.
     */
    public void setSelectedProdId(String selectedProdId) {
        this.selectedProdId = selectedProdId;
    }

    @Override
    public int getItemCount() {
        // A null items list counts as empty, so the adapter shows no rows rather than failing.
        int resultCount = 0;
        if (items == null) {
            return 0;
        } else {
            resultCount = items.size();
        }
        return resultCount;
    }

    /**
     * Holds the widgets of one row; its fields are package-private because ButterKnife's generated
     * binding writes them directly.
     */
    public class SubscribeListViewHolder extends RecyclerView.ViewHolder {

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

        public SubscribeListViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnBuyClickListener {
        void onBuyClick(int position, DCB2 item);
    }
}
