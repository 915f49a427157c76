/*
 * Binds the history list and the empty-state text of RedeemHistoryFragment by id. unbind nulls
 * both fields so the fragment drops its view references, and a second unbind throws
 * IllegalStateException.
 */
package com.obdato.musik.ui.profile.history;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class RedeemHistoryFragment_ViewBinding implements Unbinder {
  public RedeemHistoryFragment target;

  @UiThread
  public RedeemHistoryFragment_ViewBinding(RedeemHistoryFragment target, View source) {
    this.target = target;

    target.mRvHistory = ViewFinder.findViewAsType(source, R.id.recyclerView, "field 'mRvHistory'", RecyclerView.class);
    // The description names the field so a lookup failure can be reported against it.
    target.mTextNoAvailable = ViewFinder.findViewAsType(source, R.id.text_no_available, "field 'mTextNoAvailable'", LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedeemHistoryFragment target = this.target;
    // Fails fast if the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvHistory = null;
    target.mTextNoAvailable = null;
  }
}
