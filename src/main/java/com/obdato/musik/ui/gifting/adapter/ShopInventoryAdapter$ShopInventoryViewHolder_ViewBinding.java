package com.obdato.musik.ui.gifting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

/**
 * Looks up the three holder views by id and assigns them when constructed. The fields are set only
 * between construction and unbind().
 */
public class ShopInventoryAdapter$ShopInventoryViewHolder_ViewBinding implements Unbinder{
	public ShopInventoryAdapter.ShopInventoryViewHolder target;

	@UiThread
	public ShopInventoryAdapter$ShopInventoryViewHolder_ViewBinding(ShopInventoryAdapter.ShopInventoryViewHolder target, View source) {
		this.target = target;

		target.imageViewThumbnail = ViewFinder.findRequiredViewAsType(source, R.id.image_view_thumbnail, "field 'imageViewThumbnail'", ImageView.class);
		target.textViewTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
		target.textViewCount = ViewFinder.findRequiredViewAsType(source, R.id.text_view_count, "field 'textViewCount'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ShopInventoryAdapter.ShopInventoryViewHolder target = this.target;
		// unbind() may run only once. A second call throws because the target is already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.imageViewThumbnail = null;
		target.textViewTitle = null;
		target.textViewCount = null;
	}
}
