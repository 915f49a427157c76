/*
 * Fills the dialog's five view fields by looking up each id in a source view, and sets them back
 * to null on unbind. The one-argument constructor uses the dialog window's decor view as the
 * source, so the dialog's content must already be set. unbind may run only once.
 */
package com.obdato.musik.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class LMDialogEditAccountPhoto_ViewBinding implements Unbinder {
  public LMDialogEditAccountPhoto target;

  @UiThread
  public LMDialogEditAccountPhoto_ViewBinding(LMDialogEditAccountPhoto target) {
    // getWindow() must return a window here or this call throws NullPointerException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LMDialogEditAccountPhoto_ViewBinding(LMDialogEditAccountPhoto target, View source) {
    this.target = target;

    target.mLlContainer = ViewFinder
        .findRequiredViewAsType(source, R.id.dialog_ll_container, "field 'mLlContainer'", LinearLayout.class);
    target.mBtnRemovePhoto = ViewFinder
        .findRequiredViewAsType(source, R.id.dialog_btn_remove_photo, "field 'mBtnRemovePhoto'", LMButton.class);
    target.mBtnTakePhoto = ViewFinder
        .findRequiredViewAsType(source, R.id.dialog_btn_take_photo, "field 'mBtnTakePhoto'", LMButton.class);
    target.mBtnChoosePhoto = ViewFinder
        .findRequiredViewAsType(source, R.id.dialog_btn_choose_photo, "field 'mBtnChoosePhoto'", LMButton.class);
    target.mBtnCancel = ViewFinder
        .findRequiredViewAsType(source, R.id.dialog_btn_cancel, "field 'mBtnCancel'", LMButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LMDialogEditAccountPhoto target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the fields, so a second unbind finds it null and throws
    // IllegalStateException.
    this.target = null;

    target.mLlContainer = null;
    target.mBtnRemovePhoto = null;
    target.mBtnTakePhoto = null;
    target.mBtnChoosePhoto = null;
    target.mBtnCancel = null;
  }
}
