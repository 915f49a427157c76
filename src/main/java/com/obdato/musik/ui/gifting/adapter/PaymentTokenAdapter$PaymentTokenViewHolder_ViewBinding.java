/*
 * Connects a payment token row's view holder to its child views. The constructor looks up the
 * thumbnail, title, button and price views by id inside the row and stores them in the holder's
 * fields, and unbind sets them back to null. The holder reference is kept only so that unbind can
 * reach it.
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

public class PaymentTokenAdapter$PaymentTokenViewHolder_ViewBinding implements Unbinder {
  public PaymentTokenAdapter.PaymentTokenViewHolder holder;

  @UiThread
  public PaymentTokenAdapter$PaymentTokenViewHolder_ViewBinding(
      PaymentTokenAdapter.PaymentTokenViewHolder holder, View source) {
    this.holder = holder;

    holder.imageViewThumbnail = ViewFinder.findRequiredViewAsType(source, R.id.image_view_thumbnail, "field 'imageViewThumbnail'", ImageView.class);
    holder.textViewTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    holder.layoutButton = ViewFinder.findRequiredViewAsType(source, R.id.layout_button, "field 'layoutButton'", FrameLayout.class);
    holder.textViewPrice = ViewFinder.findRequiredViewAsType(source, R.id.text_view_price, "field 'textViewPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentTokenAdapter.PaymentTokenViewHolder holder = this.holder;
    // A second unbind finds the holder already null and throws instead of silently doing nothing.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The holder is detached before its fields are cleared, so any later unbind hits the check
    // above.
    this.holder = null;

    holder.imageViewThumbnail = null;
    holder.textViewTitle = null;
    holder.layoutButton = null;
    holder.textViewPrice = null;
  }
}
