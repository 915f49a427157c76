/*
 * Binds and releases the six views of the redeem result screen for its fragment. The constructor
 * assigns each annotated field from the source view by id and type. unbind detaches the target and
 * then clears every field, so the fragment stops holding views that are no longer shown.
 */
package com.obdato.musik.ui.redeem;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMButton;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class RedeemResultFragment_ViewBinding implements Unbinder {
  public RedeemResultFragment target;

  @UiThread
  public RedeemResultFragment_ViewBinding(RedeemResultFragment target, View source) {
    this.target = target;

    target.mBtnClose = ViewFinder.findRequiredViewAsType(source, R.id.image_close, "field 'mBtnClose'", ImageView.class);
    target.mImgStatus = ViewFinder.findRequiredViewAsType(source, R.id.image_status, "field 'mImgStatus'", ImageView.class);
    target.mTextTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", LMTextView.class);
    target.mTextNote = ViewFinder.findRequiredViewAsType(source, R.id.text_note, "field 'mTextNote'", LMTextView.class);
    target.mBtnHistory = ViewFinder.findRequiredViewAsType(source, R.id.button_history, "field 'mBtnHistory'", LMButton.class);
    target.mBtnBackHome = ViewFinder.findRequiredViewAsType(source, R.id.button_back_home, "field 'mBtnBackHome'", LMButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedeemResultFragment target = this.target;
    // Calling unbind twice fails here, since the first call already set target to null; the local
    // copy lets the fields be cleared after that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnClose = null;
    target.mImgStatus = null;
    target.mTextTitle = null;
    target.mTextNote = null;
    target.mBtnHistory = null;
    target.mBtnBackHome = null;
  }
}
