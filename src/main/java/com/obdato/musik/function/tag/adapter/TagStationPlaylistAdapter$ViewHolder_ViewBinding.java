/*
 * Fills the adapter ViewHolder's two text views and two image views from an inflated item layout.
 * findRequiredViewAsType is given the field name, which labels the field when a view is missing.
 * unbind nulls all four fields and keeps no reference to the holder.
 */
package com.obdato.musik.function.tag.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class TagStationPlaylistAdapter$ViewHolder_ViewBinding implements Unbinder {
  public TagStationPlaylistAdapter.ViewHolder target;

  @UiThread
  public TagStationPlaylistAdapter$ViewHolder_ViewBinding(TagStationPlaylistAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvName = ViewFinder.findRequiredViewAsType(source, R.id.tag_station_adapter_playbrief_item_tv_name, "field 'tvName'", LMTextView.class);
    target.tvScrap = ViewFinder.findRequiredViewAsType(source, R.id.tag_station_adapter_playbrief_item_tv_scrap, "field 'tvScrap'", LMTextView.class);
    target.ivImage = ViewFinder.findRequiredViewAsType(source, R.id.tag_station_adapter_playbrief_item_iv, "field 'ivImage'", ImageView.class);
    target.ivPlay = ViewFinder.findRequiredViewAsType(source, R.id.tag_station_adapter_playbrief_item_iv_play, "field 'ivPlay'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagStationPlaylistAdapter.ViewHolder target = this.target;
    // A second call throws, because the target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvScrap = null;
    target.ivImage = null;
    target.ivPlay = null;
  }
}
