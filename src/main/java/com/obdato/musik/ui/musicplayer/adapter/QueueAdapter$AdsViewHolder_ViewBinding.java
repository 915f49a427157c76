/*
 * Fills an ad row holder's mLinearAds container with the view found by id in the row's root view,
 * and clears it in unbind, which may run only once.
 */
package com.obdato.musik.ui.musicplayer.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class QueueAdapter$AdsViewHolder_ViewBinding implements Unbinder {
  public QueueAdapter.AdsViewHolder target;

  @UiThread
  public QueueAdapter$AdsViewHolder_ViewBinding(QueueAdapter.AdsViewHolder target, View source) {
    this.target = target;

    target.mLinearAds = ViewFinder.findRequiredViewAsType(source, R.id.linear_ads, "field 'mLinearAds'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueueAdapter.AdsViewHolder target = this.target;
    // unbind sets target to null before clearing the field, so a second call finds null here and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearAds = null;
  }
}
