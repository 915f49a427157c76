/*
 * Connects the banner-ads holder's linear_ads container to its mLinearAds field and clears it on
 * unbind. unbind can run only once: a second call finds target already null and throws
 * IllegalStateException.
 */
package com.obdato.musik.ui.artist.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class DetailSectionAlbumTypeAdapter$AdsViewHolder_ViewBinding implements Unbinder {
  public DetailSectionAlbumTypeAdapter.AdsViewHolder target;

  @UiThread
  public DetailSectionAlbumTypeAdapter$AdsViewHolder_ViewBinding(DetailSectionAlbumTypeAdapter.AdsViewHolder target,
      View source) {
    this.target = target;

    target.mLinearAds = ViewFinder.findRequiredViewAsType(source, R.id.linear_ads, "field 'mLinearAds'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailSectionAlbumTypeAdapter.AdsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearAds = null;
  }
}
