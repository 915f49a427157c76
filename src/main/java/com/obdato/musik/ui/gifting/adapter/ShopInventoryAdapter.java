/*
 * Shows a list of AppreciationGiftModel items in a RecyclerView, each row with a thumbnail, a name
 * and a count. onCreateViewHolder inflates a row and binds its views. onBindViewHolder then fills
 * the row and attaches the click handler, and both steps read the item through getItem so that a
 * position past the end of the list is skipped. Clicks go to the ItemClickListener given to the
 * constructor, along with the position and the model.
 */
package com.obdato.musik.ui.gifting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.model.AppreciationGiftModel;
import com.lorvidor.langitmusik.R;

import java.util.List;

import unnamed.ImageUtils;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ShopInventoryAdapter extends RecyclerView.Adapter<ShopInventoryAdapter.ShopInventoryViewHolder> {
	/**
	 * Stored as given rather than copied; getItemCount treats a null list as empty.
	 */
	public List<AppreciationGiftModel> items;

	public ItemClickListener listener;

	public interface ItemClickListener{
		void onItemClick(int position, AppreciationGiftModel model);
	}

	public ShopInventoryAdapter(List<AppreciationGiftModel> items, ItemClickListener listener){
		this.items = items;
		this.listener = listener;
	}

	@Nullable
	public final AppreciationGiftModel getItem(int position){
		// Returns null when position is at or past the end, for example position 3 in a 3-item
		// list. A negative position reaches List.get, which throws IndexOutOfBoundsException.
		if(items.size() <= position){
			return null;
		}

		return items.get(position);
	}

	@Override
	public void onBindViewHolder(@NonNull ShopInventoryViewHolder holder, int position) {
		// bind content
		bindContent(holder, position);

		// bind click listener
		bindClickListener(holder, position);
	}

	@NonNull
	@Override
	public ShopInventoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_shop_inventory_item,
				parent, false);
		return new ShopInventoryViewHolder(view);
	}

	public final void bindContent(ShopInventoryViewHolder holder, int position){
		AppreciationGiftModel model = getItem(position);

		if (model == null) {
            return;
        }

        holder.textViewTitle.setText(model.getItemName());
        // The count is the int part of the item value followed by x, so a value of 4 shows as 4x.
        holder.textViewCount.setText(model.getItemValue().intValue() + "x");

		// No placeholder or error drawable is set, and every disk cache level is used. RGB_565
		// decoding is preferred, which uses half the memory per pixel of ARGB_8888 but has no
		// alpha channel.
		RequestOptions mOptionReg = new RequestOptions()
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.placeholder(null)
				.error(null)
				.format(DecodeFormat.PREFER_RGB_565);
		ImageUtils.loadImageOrFileUid(model.getItemImageSPath(),  holder.imageViewThumbnail, mOptionReg);
	}

	public final void bindClickListener(ShopInventoryViewHolder holder, int position){
		AppreciationGiftModel model = getItem(position);

		// Without both a model and a listener, no click handler is set here. The lambda reports
		// the position and model captured at this bind.
		if (model != null && listener != null) {
			holder.itemView.setOnClickListener(v -> listener.onItemClick(position, model));
		}
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	public class ShopInventoryViewHolder extends RecyclerView.ViewHolder{
		@BindView(R.id.image_view_thumbnail)
		ImageView imageViewThumbnail;

		@BindView(R.id.text_view_title)
		TextView textViewTitle;

		@BindView(R.id.text_view_count)
		TextView textViewCount;

		public ShopInventoryViewHolder(@NonNull View itemView) {
			super(itemView);
			// ButterKnife.bind fills the three @BindView fields through the matching
			// ShopInventoryAdapter$ShopInventoryViewHolder_ViewBinding class; the returned
			// Unbinder is not kept.
			ButterKnife.bind(this, itemView);
		}
	}
}
