/*
 * Looks up the start-explore button by id in the source view and stores it in
 * VerifySuccessFragment.mBtnStartExplore. unbind nulls that field and the stored target.
 */
package com.obdato.musik.function.authentication;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMButton;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class VerifySuccessFragment_ViewBinding implements Unbinder {
  public VerifySuccessFragment target;

  @UiThread
  public VerifySuccessFragment_ViewBinding(VerifySuccessFragment target, View source) {
    this.target = target;

    target.mBtnStartExplore = ViewFinder.findRequiredView(source, R.id.fragment_verify_succedss_btn_start_explore, "field 'mBtnStartExplore'", LMButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifySuccessFragment target = this.target;
    // Throws on a repeated unbind, since the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnStartExplore = null;
  }
}
