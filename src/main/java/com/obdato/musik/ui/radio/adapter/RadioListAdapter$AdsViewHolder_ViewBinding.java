/*
 * Fills AdsViewHolder.mLinearAds with the linear_ads container found under the item view. On
 * unbind it clears both that field and the target, so a second unbind throws
 * IllegalStateException.
 */
package com.obdato.musik.ui.radio.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class RadioListAdapter$AdsViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated call is detected.
   */
  public RadioListAdapter.AdsViewHolder target;

  @UiThread
  public RadioListAdapter$AdsViewHolder_ViewBinding(RadioListAdapter.AdsViewHolder target, View source) {
    this.target = target;

    target.mLinearAds = ViewFinder.findRequiredViewAsType(source, R.id.linear_ads, "field 'mLinearAds'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioListAdapter.AdsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearAds = null;
  }
}
