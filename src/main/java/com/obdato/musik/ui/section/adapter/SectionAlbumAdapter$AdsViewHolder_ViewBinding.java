/*
 * Attaches the ad row holder's single view field, the banner container with id linear_ads, to the
 * inflated row, and detaches it in unbind. The holder stays referenced in target until unbind
 * runs.
 */
package com.obdato.musik.ui.section.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SectionAlbumAdapter$AdsViewHolder_ViewBinding implements Unbinder {
  public SectionAlbumAdapter.AdsViewHolder target;

  @UiThread
  public SectionAlbumAdapter$AdsViewHolder_ViewBinding(SectionAlbumAdapter.AdsViewHolder target,
      View source) {
    this.target = target;

    target.mLinearAds = ViewFinder.findRequiredViewAsType(source, R.id.linear_ads, "field 'mLinearAds'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SectionAlbumAdapter.AdsViewHolder target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearAds = null;
  }
}
