/*
 * Shows purchasable coin packs in a RecyclerView. Each row inflates one item layout, and bindCoin
 * fills it with the title, price, an image picked by position and a promo badge. Taps on a row
 * pass that row's coin to the listener. The coins list is kept by reference, so getItemCount reads
 * whatever the caller's list currently holds.
 */
package com.obdato.musik.function.common.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.InteractiveCoin;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import core.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtil;

public class CoinAdapter extends RecyclerView.Adapter<CoinAdapter.ItemHolder> {
    public List<InteractiveCoin> coins;
    public OnCoinClickListener listener;
    /**
     * Image resources chosen by row position in bindCoin; while this list is empty every row's
     * image stays cleared.
     */
    public List<Integer> imageResIds;

    public CoinAdapter(BaseActivity activity, List<InteractiveCoin> coins, OnCoinClickListener listener) {
        this.coins = coins;
        this.listener = listener;
        this.imageResIds = new ArrayList<>();
    }

    @Override
    public CoinAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row is not attached here; RecyclerView attaches it
        // when laying out.
        View view = View.inflate(parent.getContext(), R.layout.layout_interactive_payment_coin_item, null);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        InteractiveCoin coin = coins.get(position);
        bindCoin(coin, holder, position);

        // A new click listener per bind captures this row's coin, so a recycled holder reports the
        // coin it shows now; a null listener makes taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCoinClick(coin);
                }
            }
        });
    }

    public final void bindCoin(InteractiveCoin coin, ItemHolder holder, int position) {
        // Any exception while filling the row is caught and printed, so the row may be left partly
        // filled.
        try {
            holder.tvCoin.setText(AppUtil.toTitleCase(coin.getTitle()));
            // The price is appended as String.valueOf gives it, with no digit grouping.
            holder.tvCoinRp.setText("Rp " + String.valueOf(coin.getPricePpn()));
            // Cleared first so a recycled holder does not keep its old image when neither branch
            // below sets one.
            holder.img.setImageDrawable(null);
            // Positions beyond the image list reuse the last image.
            if (position < imageResIds.size()) {
                holder.img.setImageResource(imageResIds.get(position));
            } else if (!imageResIds.isEmpty()) {
                holder.img.setImageResource(imageResIds.get(imageResIds.size() - 1));
            }

            // The flag is compared ignoring case, so "y" also shows the badge; INVISIBLE keeps the
            // badge's space in the layout.
            if ("Y".equalsIgnoreCase(coin.getPromoYn())) {
                holder.imgHot.setVisibility(View.VISIBLE);
            } else holder.imgHot.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return coins.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.interactive_tv_coin)
        LMTextView tvCoin;
        @BindView(R.id.interactive_tv_coin_rp)
        LMTextView tvCoinRp;
        @BindView(R.id.interactive_img_coin)
        ImageView img;
        @BindView(R.id.interactive_img_hot)
        ImageView imgHot;

        public ItemHolder(View itemView) {
            super(itemView);
            // Binds the annotated fields to the views inside this row.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnCoinClickListener{
        void onCoinClick(InteractiveCoin coin);
    }
}
