/*
 * Shows a list of GiftItem entries as RecyclerView rows with an image, a name and a whole-number
 * price, and reports row taps to an OnItemClickListener. onCreateViewHolder inflates item_gift for
 * every row, and the holder's constructor binds its view fields through ButterKnife.
 * onBindViewHolder then fills the row with bindItem and sets its tap handler with
 * bindClickListener. Both fetch the entry through getItem and do nothing when it is null.
 */
package com.obdato.musik.ui.radio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.qiscuss.GiftItem;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.ImageUtils;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class RadioAppreciationAdapter extends RecyclerView.Adapter<RadioAppreciationAdapter.ConcertAppreciationViewHolder> {
    public List<GiftItem> gifts;
    public OnItemClickListener listener;

    public RadioAppreciationAdapter(List<GiftItem> gifts, OnItemClickListener listener) {
        this.gifts = gifts;
        this.listener = listener;
    }

    public final GiftItem getItem(int position) {
        // Positions at or past the end give null rather than an exception, which both bind methods
        // treat as nothing to bind.
        if (gifts.size() <= position) return null;
        return gifts.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RadioAppreciationAdapter.ConcertAppreciationViewHolder holder, int position) {
        bindItem(holder, position);
        bindClickListener(holder, position);
    }

    @NonNull
    @Override
    public RadioAppreciationAdapter.ConcertAppreciationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RadioAppreciationAdapter.ConcertAppreciationViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift, parent, false)
        );
    }

    public final void bindItem(RadioAppreciationAdapter.ConcertAppreciationViewHolder holder, int position) {
        GiftItem item = getItem(position);
        if (item == null) return;

        holder.textViewTitle.setText(item.getName());
        // The cast to int drops any fractional part before display, so the price text never shows
        // decimals.
        holder.textViewPrice.setText(String.valueOf((int) item.getAmount()));
        // Glide caches both source and transformed images on disk and sets no placeholder or error
        // drawable. It prefers RGB_565 decoding, which uses half the memory of ARGB_8888 but has
        // no alpha channel.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(null).error(null)
                .format(DecodeFormat.PREFER_RGB_565);
        ImageUtils.loadImage(item.getImageSPath(), holder.imageViewThumbnail, options);
    }

    public final void bindClickListener(RadioAppreciationAdapter.ConcertAppreciationViewHolder holder, final int position) {
        final GiftItem item = getItem(position);
        if (item == null || listener == null) return;

        // The lambda keeps the position and item from this bind, so a tap reports them as they
        // were when the row was last bound.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(position, item));
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list.
        return gifts == null ? 0 : gifts.size();
    }

    public class ConcertAppreciationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.gift_image)
        ImageView imageViewThumbnail;

        @BindView(R.id.gift_name)
        TextView textViewTitle;

        @BindView(R.id.gift_price)
        TextView textViewPrice;

        public ConcertAppreciationViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, GiftItem gift);
    }
}
