/*
 * Binds the history list and the empty-state text of PurchaseHistoryFragment by id. unbind clears
 * both fields so the fragment drops its view references, and calling it a second time throws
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

public class PurchaseHistoryFragment_ViewBinding implements Unbinder {
  public PurchaseHistoryFragment target;

  @UiThread
  public PurchaseHistoryFragment_ViewBinding(PurchaseHistoryFragment target, View source) {
    this.target = target;

    // The description names the field so a lookup failure can be reported against it.
    target.mRvHistory = ViewFinder.findViewAsType(source, R.id.recyclerView, "field 'mRvHistory'", RecyclerView.class);
    target.mTextNoAvailable = ViewFinder.findViewAsType(source, R.id.text_no_available, "field 'mTextNoAvailable'", LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseHistoryFragment target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvHistory = null;
    target.mTextNoAvailable = null;
  }
}
