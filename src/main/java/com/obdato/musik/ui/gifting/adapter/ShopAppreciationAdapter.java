/*
 * Lists gift appreciation items for sale in a RecyclerView, with the list given at construction.
 * Binding a row fills in its name, price and image, and then attaches two tap handlers that pass
 * the position and item to the listener: one on the buy button and one on the whole row. Unlike
 * the token list, taps are forwarded at once with no time filter.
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

import com.obdato.musik.model.GiftingAppreciation;
import com.lorvidor.langitmusik.R;

import java.util.List;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import unnamed.ImageUtils;

public class ShopAppreciationAdapter extends RecyclerView.Adapter<ShopAppreciationAdapter.ShopAppreciationViewHolder> {
    public List<GiftingAppreciation> appreciations;
    public OnAppreciationClickListener listener;

    public interface OnAppreciationClickListener {
        void onPurchaseClick(int position, GiftingAppreciation appreciation);
        void onItemClick(int position, GiftingAppreciation appreciation);
    }

    public ShopAppreciationAdapter(List<GiftingAppreciation> appreciations, OnAppreciationClickListener listener) {
        this.appreciations = appreciations;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ShopAppreciationViewHolder holder, int position) {
        bindItemContent(holder, position);
        bindClickListeners(holder, position);
    }

    @NonNull
    @Override
    public ShopAppreciationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShopAppreciationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_shop_appreciation_item, parent, false));
    }

    /**
     * For positions at or past the end, the method returns before touching any view, so the
     * recycled row keeps its old content.
     */
    public final void bindItemContent(ShopAppreciationViewHolder holder, final int position) {
        GiftingAppreciation appreciation = getAppreciation(position);
        if (appreciation == null) {
            return;
        }

        holder.textViewTitle.setText(appreciation.getName());
        // String.valueOf on the int gives plain digits with no grouping separator; for example,
        // 15000 shows as 15000.
        holder.textViewPrice.setText(String.valueOf((int) appreciation.getAmount()));

        // Glide caches both the original and the resized images on disk, shows nothing while
        // loading or after a failure, and prefers 16-bit RGB_565, which takes half the memory of
        // ARGB_8888 but has no alpha.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(null)
                .error(null)
                .format(DecodeFormat.PREFER_RGB_565);
        ImageUtils.loadImageOrFileUid(appreciation.getImageSPath(), holder.imageViewThumbnail, options);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return appreciations == null ? 0 : appreciations.size();
    }

    public final GiftingAppreciation getAppreciation(int position) {
        // Only the upper bound is checked, and positions at or past the end give null, which both
        // bind steps treat as "skip".
        if (appreciations.size() <= position) {
            return null;
        }

        return appreciations.get(position);
    }

    public final void bindClickListeners(ShopAppreciationViewHolder holder, final int position) {
        final GiftingAppreciation appreciation = getAppreciation(position);
        if (appreciation == null || listener == null) {
            return;
        }

        // Each bind replaces the handlers from this recycled row's previous binding, so a tap
        // reports the item that was bound most recently.
        holder.layoutButton.setOnClickListener(v -> listener.onPurchaseClick(position, appreciation));

        holder.itemView.setOnClickListener(v -> listener.onItemClick(position, appreciation));
    }

    public class ShopAppreciationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view_thumbnail)
        ImageView imageViewThumbnail;
        @BindView(R.id.text_view_title)
        TextView textViewTitle;
        @BindView(R.id.layout_button)
        FrameLayout layoutButton;
        @BindView(R.id.text_view_price)
        TextView textViewPrice;

        public ShopAppreciationViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
