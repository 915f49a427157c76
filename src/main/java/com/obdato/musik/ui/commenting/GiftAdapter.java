/*
 * RecyclerView adapter for a row of appreciation gifts whose first entry is a fixed "add
 * appreciation" tile. setGifts copies the given list and inserts a blank model at index 0.
 * bindGiftItem then shows a shop icon and label for position 0, and an image, count and name for
 * every other row. Clicks go to the listener: position 0 calls onAddAppreciationClicked and other
 * rows call onGiftSelected with the gift and its adapter position.
 */
package com.obdato.musik.ui.commenting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.AppreciationGiftModel;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageUtils;

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.ItemViewHolder> {

    /**
     * Callbacks for the two kinds of tile. onGiftSelected receives the adapter position, which is
     * one higher than the gift's index in the list given to setGifts.
     */
    public interface OnGiftClickListener {
        void onGiftSelected(AppreciationGiftModel gift, int position);

        void onAddAppreciationClicked();
    }

    // === FIELDS === //
    public Context context;
    /**
     * Empty until setGifts runs. Afterwards, index 0 always holds the placeholder model.
     */
    public List<AppreciationGiftModel> gifts;
    public OnGiftClickListener listener;


    // === PUBLIC VIEW HOLDER === //
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivShop)
        ImageView mImgShop;
        @BindView(R.id.ivGift)
        ImageView mImgGift;
        @BindView(R.id.tvCtGift)
        LMTextView mTvCtGift;
        @BindView(R.id.tvGift)
        LMTextView mTvGift;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public GiftAdapter(Context context) {
        this.context = context;
        gifts = new ArrayList<>();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_gift_item, parent, false);

        return new ItemViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        bindGiftItem(holder, position);
    }

    @Override
    public int getItemCount() {
        // With the list empty, as it is after construction, the count is 0. Once setGifts has run
        // it is the number of gifts plus one for the placeholder.
        return gifts == null ? 0 : gifts.size();
    }

    public final void bindGiftItem(ItemViewHolder holder, int position) {
        final AppreciationGiftModel gift = gifts.get(position);
        // Position 0 is the placeholder, so none of its fields are read. The row hides the gift
        // views and shows the add_appreciation label.
        if (position == 0) {
            holder.mImgShop.setVisibility(View.VISIBLE);
            holder.mImgGift.setVisibility(View.GONE);
            holder.mTvCtGift.setVisibility(View.GONE);
            holder.mTvGift.setText(holder.mImgGift.getContext().getString(R.string.add_appreciation));
        } else {
            holder.mImgShop.setVisibility(View.GONE);
            holder.mImgGift.setVisibility(View.VISIBLE);
            // Recycled holders may have shown the placeholder, so every branch sets the visibility
            // of all three views again.
            ImageUtils.loadUrl(gift.getItemImageSPath(), holder.mImgGift);
            holder.mTvCtGift.setVisibility(View.VISIBLE);
            // The item value is converted with intValue() and shown as text.
            holder.mTvCtGift.setText(String.valueOf(gift.getItemValue().intValue()));
            holder.mTvGift.setText(gift.getItemName());
        }
        // listen
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (position == 0) {
                        listener.onAddAppreciationClicked();
                    } else {
                        listener.onGiftSelected(gift, position);
                    }
                }
            }
        });
    }

    public void setGifts(@NonNull List<AppreciationGiftModel> gifts) {
        // Copies the caller's list, so inserting the placeholder never changes it. For example,
        // three gifts give four rows, and the caller's gift 0 appears at position 1.
        this.gifts = new ArrayList<>(gifts);

        // first item is the "add appreciation" entry
        AppreciationGiftModel model = new AppreciationGiftModel();
        // Inserted at index 0 because bindGiftItem and the click handler both treat position 0 as
        // the add-appreciation entry.
        this.gifts.add(0, model);

        notifyDataSetChanged();
    }

    public void setOnGiftClickListener(OnGiftClickListener listener) {
        this.listener = listener;
    }


}
