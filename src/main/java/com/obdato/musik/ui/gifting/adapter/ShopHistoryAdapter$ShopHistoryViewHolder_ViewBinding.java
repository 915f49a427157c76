/*
 * Connects a purchase history row's view holder to its eight child views: thumbnail, title, date,
 * price, type label, song, subtitle and total label. The constructor looks each one up by id
 * inside the row and stores it in the holder, and unbind nulls all of them and drops the holder
 * reference. Only this binding object's own holder field is cleared, so the row's views themselves
 * remain in place.
 */
package com.obdato.musik.ui.gifting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class ShopHistoryAdapter$ShopHistoryViewHolder_ViewBinding implements Unbinder {
  public ShopHistoryAdapter.ShopHistoryViewHolder holder;

  @UiThread
  public ShopHistoryAdapter$ShopHistoryViewHolder_ViewBinding(
      ShopHistoryAdapter.ShopHistoryViewHolder holder, View source) {
    this.holder = holder;

    holder.imageViewThumbnail = ViewFinder.findRequiredViewAsType(source, R.id.image_view_thumbnail, "field 'imageViewThumbnail'", ImageView.class);
    holder.textViewTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    holder.textViewDate = ViewFinder.findRequiredViewAsType(source, R.id.text_view_date, "field 'textViewDate'", TextView.class);
    holder.textViewPrice = ViewFinder.findRequiredViewAsType(source, R.id.text_view_price, "field 'textViewPrice'", TextView.class);
    holder.textViewType = ViewFinder.findRequiredViewAsType(source, R.id.text_view_type, "field 'textViewType'", TextView.class);
    holder.textViewSong = ViewFinder.findRequiredViewAsType(source, R.id.text_view_song, "field 'textViewSong'", TextView.class);
    holder.textViewSubtitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_subtitle, "field 'textViewSubtitle'", TextView.class);
    holder.textViewTotal = ViewFinder.findRequiredViewAsType(source, R.id.text_view_total, "field 'textViewTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopHistoryAdapter.ShopHistoryViewHolder holder = this.holder;
    // Unbinding twice throws, because the first call has already cleared the holder reference.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The holder is detached before its fields are cleared, so any later call fails at the check
    // above.
    this.holder = null;

    holder.imageViewThumbnail = null;
    holder.textViewTitle = null;
    holder.textViewDate = null;
    holder.textViewPrice = null;
    holder.textViewType = null;
    holder.textViewSong = null;
    holder.textViewSubtitle = null;
    holder.textViewTotal = null;
  }
}
