/*
 * Connects an ads holder to its banner container: the constructor looks up the view with id
 * linear_ads inside the item view and stores it in the holder's mLinearAds field, and unbind
 * clears that field and drops the holder.
 */
package com.obdato.musik.ui.playlist.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PlaylistDetailAdapter$AdsViewHolder_ViewBinding implements Unbinder {
  public PlaylistDetailAdapter.AdsViewHolder target;

  @UiThread
  public PlaylistDetailAdapter$AdsViewHolder_ViewBinding(PlaylistDetailAdapter.AdsViewHolder target,
      View source) {
    this.target = target;

    target.mLinearAds = ViewFinder.findRequiredViewAsType(source, R.id.linear_ads, "field 'mLinearAds'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaylistDetailAdapter.AdsViewHolder target = this.target;
    // A second unbind call fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearAds = null;
  }
}
