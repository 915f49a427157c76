/*
 * Shows a list of Nsp offers in a RecyclerView, one row per item, with its day period and price.
 * The selected item is marked with a tick and a highlighted border. Rows are read straight from
 * the list the caller passed in. A caller that changes the list, or the items' selected flags,
 * must notify the adapter before the rows redraw. A row tap hands that row's item to the listener;
 * the adapter never changes selection itself.
 */
package com.obdato.musik.function.trending.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.Nsp;
import com.lorvidor.langitmusik.R;

import java.util.List;

public class NspAdapter extends RecyclerView.Adapter<NspAdapter.NspHolder> {
    /**
     * The same list object the caller passed in, not a copy. getItemCount and onBindViewHolder
     * both read it, so its size and order decide the rows.
     */
    public List<Nsp> items;
    public Context context;
    public OnNspItemClickListener listener;

    public NspAdapter(List<Nsp> items, Context context, OnNspItemClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public NspHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
        // only so the layout params from the XML apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm_layout_nsp_item, parent, false);
        return new NspHolder(view);
    }

    @Override
    public void onBindViewHolder(NspHolder holder, int position) {
        Nsp nsp = items.get(position);
        // Both strings are formatted with the adapter's own context, not the parent view's.
        holder.tvDate.setText(context.getString(R.string.rbt_day, nsp.getDayPeriod()));
        holder.tvPrice.setText(context.getString(R.string.rbt_price, nsp.getPriceGst()));
        // Both branches set the tick and the background because a recycled holder keeps the state
        // of the item it showed before. For example, a row last showing a selected item would
        // otherwise keep its tick.
        if (nsp.isSelected()) {
            holder.imgTick.setVisibility(View.VISIBLE);
            holder.mLinearItem.setBackgroundResource(R.drawable.outline_border_703094_radius4_night_ffffff);
        } else {
            // INVISIBLE rather than GONE keeps the tick's space, so the text does not shift
            // between selected and unselected rows.
            holder.imgTick.setVisibility(View.INVISIBLE);
            holder.mLinearItem.setBackgroundResource(R.drawable.outline_border_e3e2e2_radius4);
        }
        // Each bind replaces the row's click listener with one that captures this item. With a
        // null listener, taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onNspItemClick(nsp);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class NspHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_nsp_item_tv_date)
        TextView tvDate;
        @BindView(R.id.layout_nsp_item_tv_price)
        TextView tvPrice;
        @BindView(R.id.layout_nsp_item_img_tick)
        ImageView imgTick;
        @BindView(R.id.linear_item)
        LinearLayout mLinearItem;
        public NspHolder(View itemView) {
            super(itemView);
            // Binding fills the four @BindView fields and must run before onBindViewHolder uses
            // them.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnNspItemClickListener {
        public void onNspItemClick(Nsp nsp);
    }
}
