/*
 * Binds PromosFragment's RecyclerView from the given root view by id, and clears that field again
 * on unbind.
 */
package com.obdato.musik.function.notification;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PromosFragment_ViewBinding implements Unbinder {
  public PromosFragment target;

  @UiThread
  public PromosFragment_ViewBinding(PromosFragment target, View source) {
    this.target = target;

    target.mRcvPromos = ViewFinder.findRequiredViewAsType(source, R.id.lm_fragment_notification_promos_rcv, "field 'mRcvPromos'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromosFragment target = this.target;
    // Clearing target first makes a repeated unbind throw instead of clearing the field a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcvPromos = null;
  }
}
