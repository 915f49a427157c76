/*
 * Connects NspFragment's four bound view fields to views found by ID under the given root, and
 * clears them again on unbind. Each lookup is required and typed, so a missing ID or wrong view
 * class fails during binding. The fragment keeps this object as its Unbinder and calls unbind from
 * onDestroyView.
 */
package com.obdato.musik.function.trending;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obdato.musik.view.LMButton;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class NspFragment_ViewBinding implements Unbinder {
  public NspFragment target;

  @UiThread
  public NspFragment_ViewBinding(NspFragment target, View source) {
    this.target = target;

    target.mNspRcy = ViewFinder.findRequiredViewAsType(source, R.id.fragment_nsp_rcy, "field 'mNspRcy'", RecyclerView.class);
    target.mNspProceed = ViewFinder.findRequiredViewAsType(source, R.id.fragment_nsp_proceed, "field 'mNspProceed'", LMButton.class);
    target.viewProgress = ViewFinder.findRequiredView(source, R.id.progress_container, "field 'viewProgress'");
    target.imgClose = ViewFinder.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NspFragment target = this.target;
    // A second unbind throws, because target was cleared to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNspRcy = null;
    target.mNspProceed = null;
    target.viewProgress = null;
    target.imgClose = null;
  }
}
