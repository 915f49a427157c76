/*
 * Attaches seven views of the confirmation dialog to its fields and clears them on unbind. The
 * one-argument constructor searches the dialog's window decor view, which holds whatever the
 * dialog's setContentView installed. The two-argument form searches any view it is given. Each
 * field is filled by looking up its resource id, together with its description and expected widget
 * class.
 */
package com.obdato.musik.ui.authentication;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class GuestConfirmBottomsheetFragment_ViewBinding implements Unbinder {
  public GuestConfirmBottomsheetFragment target;

  @UiThread
  public GuestConfirmBottomsheetFragment_ViewBinding(GuestConfirmBottomsheetFragment target) {
    // getWindow().getDecorView() needs the dialog's window. The lookups can only find these ids
    // once the content view holding them has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuestConfirmBottomsheetFragment_ViewBinding(GuestConfirmBottomsheetFragment target,
      View source) {
    this.target = target;

    target.textTnc = ViewFinder.findRequiredViewAsType(source, R.id.text_tnc, "field 'textTnc'", LMTextView.class);
    target.imgCheck = ViewFinder.findRequiredViewAsType(source, R.id.img_check, "field 'imgCheck'", ImageView.class);
    target.btnNext = ViewFinder.findRequiredViewAsType(source, R.id.button_ok, "field 'btnNext'", Button.class);
    target.mViewClose = ViewFinder.findRequiredViewAsType(source, R.id.button_close, "field 'mViewClose'", LinearLayout.class);
    target.mTextTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", LMTextView.class);
    target.textGreeting = ViewFinder.findRequiredViewAsType(source, R.id.text_greeting, "field 'textGreeting'", LMTextView.class);
    target.textNote = ViewFinder.findRequiredViewAsType(source, R.id.text_note, "field 'textNote'", LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuestConfirmBottomsheetFragment target = this.target;
    // The target is cleared before the fields, so only the first unbind succeeds and any repeat
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTnc = null;
    target.imgCheck = null;
    target.btnNext = null;
    target.mViewClose = null;
    target.mTextTitle = null;
    target.textGreeting = null;
    target.textNote = null;
  }
}
