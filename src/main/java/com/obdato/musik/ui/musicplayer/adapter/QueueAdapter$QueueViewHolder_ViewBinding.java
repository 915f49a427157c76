/*
 * Connects the nine views of a queue row to the matching fields of its holder. The constructor
 * looks each one up by id inside the row's root view, and unbind nulls every field after dropping
 * the holder reference. Because target is cleared first, calling unbind twice throws rather than
 * running again. The ids used are those of the song row layout, including linear_ads and
 * linear_item, which the adapter shows or hides when switching a row between ad and song content.
 */
package com.obdato.musik.ui.musicplayer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class QueueAdapter$QueueViewHolder_ViewBinding implements Unbinder {
  public QueueAdapter.QueueViewHolder target;

  @UiThread
  public QueueAdapter$QueueViewHolder_ViewBinding(QueueAdapter.QueueViewHolder target,
      View source) {
    this.target = target;

    // All lookups run in the constructor, so every field is set before the adapter binds any entry
    // to the holder.
    target.textViewPremium = ViewFinder.findRequiredViewAsType(source, R.id.text_view_premium, "field 'textViewPremium'", TextView.class);
    target.textViewNsp = ViewFinder.findRequiredViewAsType(source, R.id.text_view_nsp, "field 'textViewNsp'", TextView.class);
    target.imageViewHandle = ViewFinder.findRequiredViewAsType(source, R.id.image_view_handle, "field 'imageViewHandle'", ImageView.class);
    target.textViewTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.imageViewDownloadOffline = ViewFinder.findRequiredViewAsType(source, R.id.image_view_download_offline, "field 'imageViewDownloadOffline'", ImageView.class);
    target.textViewDesc = ViewFinder.findRequiredViewAsType(source, R.id.text_view_desc, "field 'textViewDesc'", TextView.class);
    target.imageViewRemove = ViewFinder.findRequiredViewAsType(source, R.id.image_view_remove, "field 'imageViewRemove'", ImageView.class);
    target.mLinearAds = ViewFinder.findRequiredViewAsType(source, R.id.linear_ads, "field 'mLinearAds'", LinearLayout.class);
    target.mLinearItem = ViewFinder.findRequiredViewAsType(source, R.id.linear_item, "field 'mLinearItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueueAdapter.QueueViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // A field added to the holder needs a matching lookup in the constructor and a matching clear
    // here.
    target.textViewPremium = null;
    target.textViewNsp = null;
    target.imageViewHandle = null;
    target.textViewTitle = null;
    target.imageViewDownloadOffline = null;
    target.textViewDesc = null;
    target.imageViewRemove = null;
    target.mLinearAds = null;
    target.mLinearItem = null;
  }
}
