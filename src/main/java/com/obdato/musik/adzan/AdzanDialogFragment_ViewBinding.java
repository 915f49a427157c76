/*
 * Fills the dialog's three view fields from an inflated layout and clears them on unbind;
 * ButterKnife.bind in the dialog returns an instance of this class as its Unbinder.
 */
package com.obdato.musik.adzan;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMButton;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class AdzanDialogFragment_ViewBinding implements Unbinder {
  public AdzanDialogFragment target;

  @UiThread
  public AdzanDialogFragment_ViewBinding(AdzanDialogFragment target, View source) {
    this.target = target;

    // Each lookup passes the id, the field name for messages and the expected view class to
    // ViewFinder.
    target.mButtonOk = ViewFinder.findRequiredView(source, R.id.button_ok, "field 'mButtonOk'", LMButton.class);
    target.mTextTitle = ViewFinder.findRequiredView(source, R.id.textTitle, "field 'mTextTitle'", LMTextView.class);
    target.mTextDesc = ViewFinder.findRequiredView(source, R.id.textDesc, "field 'mTextDesc'", LMTextView.class);
  }

  /**
   * Nulls target first, so a second call throws IllegalStateException instead of clearing the
   * fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    AdzanDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonOk = null;
    target.mTextTitle = null;
    target.mTextDesc = null;
  }
}
