/*
 * Shows a list of operator names as payment rows, each with a logo, a name and a price taken from
 * the shared DCB2 object. onCreateViewHolder inflates a row, and its holder binds the row's views.
 * onBindViewHolder then fills the row's name, price and logo, and attaches a click handler that
 * passes the row position and operator name to the listener. The items list is held by reference,
 * so the owner can append to it and call notifyDataSetChanged to refresh the rows.
 */
package com.obdato.musik.ui.payment.payment2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.DCB2;
import com.lorvidor.langitmusik.R;

import java.text.NumberFormat;
import java.util.List;

public class Payment2OperatorAdapter extends RecyclerView.Adapter<Payment2OperatorAdapter.Payment2OperatorViewHolder> {
    /**
     * Same list object the caller passed in; it may be null, which getItemCount treats as empty.
     */
    public List<String> items;
    public OnItemClickListener listener;
    public DCB2 dcb;

    public Payment2OperatorAdapter(List<String> items, DCB2 dcb, OnItemClickListener listener) {
        this.items = items;
        this.dcb = dcb;
        this.listener = listener;
    }

    public final String getItem(int position) {
        // Positions at or beyond the end return null instead of throwing.
        if (items.size() <= position) return null;
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull Payment2OperatorViewHolder holder, int position) {
        bindContent(holder, position);
        bindClick(holder, position);
    }

    @NonNull
    @Override
    public Payment2OperatorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new Payment2OperatorViewHolder(inflater.inflate(R.layout.lm5_layout_payment2_operator_item, parent, false));
    }

    public final void bindContent(final Payment2OperatorViewHolder holder, int position) {
        final String item = getItem(position);
        holder.textViewName.setText(item);
        // Only the TELKOMSEL row uses the getDcbtsel amount; every other name, such as XL, shows
        // the getDcb amount. Both are formatted with the default locale's grouping and put into
        // the rp_s string; for example, 25000 becomes 25,000 in an English locale.
        if (item.equalsIgnoreCase("TELKOMSEL")) {
            String price = holder.textViewPrice.getContext().getString(R.string.rp_s, NumberFormat.getInstance().format(dcb.getDcbtsel().getAmount()));
            holder.textViewPrice.setText(price);
        } else {
            String price = holder.textViewPrice.getContext().getString(R.string.rp_s, NumberFormat.getInstance().format(dcb.getDcb().getAmount()));
            holder.textViewPrice.setText(price);
        }

        // Names match case-insensitively, so "xl" also gets the XL logo. Unknown names get a
        // transparent image, so a recycled row does not keep an earlier row's logo.
        if (item.equalsIgnoreCase("TELKOMSEL")) {
            holder.imageViewLogo.setImageResource(R.drawable.payment2_logo_telkomsel);
        } else if (item.equalsIgnoreCase("XL")) {
            holder.imageViewLogo.setImageResource(R.drawable.payment2_logo_xl);
        } else if (item.equalsIgnoreCase("INDOSAT")) {
            holder.imageViewLogo.setImageResource(R.drawable.payment2_logo_indosat);
        } else if (item.equalsIgnoreCase("THREE")) {
            holder.imageViewLogo.setImageResource(R.drawable.payment2_logo_three);
        } else if (item.equalsIgnoreCase("SMARTFREN")) {
            holder.imageViewLogo.setImageResource(R.drawable.payment2_logo_smartfren);
        } else {
            holder.imageViewLogo.setImageResource(android.R.color.transparent);
        }
    }

    public final void bindClick(final Payment2OperatorViewHolder holder, final int position) {
        final String item = getItem(position);
        // Without a listener, no click handler is set on the row.
        if (listener == null) return;
        // The position and name are captured at bind time and passed unchanged on click.
        holder.layoutItem.setOnClickListener(view -> listener.onItemClick(position, item));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class Payment2OperatorViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_item) LinearLayout layoutItem;

        @BindView(R.id.image_view_logo) ImageView imageViewLogo;
        @BindView(R.id.text_view_name) TextView textViewName;
        @BindView(R.id.text_view_price) TextView textViewPrice;

        public Payment2OperatorViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String message);
    }
}
