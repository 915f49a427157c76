/*
 * Connects an appreciation shop row's view holder to its thumbnail, title, button and price views.
 * The constructor looks each one up by id inside the row and assigns it to the holder, and unbind
 * sets all four back to null. The holder is kept only until unbind, which detaches it before
 * clearing the fields.
 */
package com.obdato.musik.ui.gifting.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class ShopAppreciationAdapter$ShopAppreciationViewHolder_ViewBinding implements Unbinder {
  public ShopAppreciationAdapter.ShopAppreciationViewHolder holder;

  @UiThread
  public ShopAppreciationAdapter$ShopAppreciationViewHolder_ViewBinding(
      ShopAppreciationAdapter.ShopAppreciationViewHolder holder, View source) {
    this.holder = holder;

    holder.imageViewThumbnail = ViewFinder.findRequiredViewAsType(source, R.id.image_view_thumbnail, "field 'imageViewThumbnail'", ImageView.class);
    holder.textViewTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    holder.layoutButton = ViewFinder.findRequiredViewAsType(source, R.id.layout_button, "field 'layoutButton'", FrameLayout.class);
    holder.textViewPrice = ViewFinder.findRequiredViewAsType(source, R.id.text_view_price, "field 'textViewPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopAppreciationAdapter.ShopAppreciationViewHolder holder = this.holder;
    // Calling unbind a second time throws, because the first call has already cleared the holder
    // reference.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.imageViewThumbnail = null;
    holder.textViewTitle = null;
    holder.layoutButton = null;
    holder.textViewPrice = null;
  }
}
