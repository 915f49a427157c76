/*
 * Looks up the four views of the warning sheet's layout by id, stores them in the fragment's
 * fields, and sets those fields back to null on unbind. The fragment gets an instance through
 * ButterKnife.bind in onViewCreated and calls unbind from onDestroyView.
 */
package com.obdato.musik.alacarte.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class WarningAlacarteBottomsheetFragment_ViewBinding implements Unbinder {
  public WarningAlacarteBottomsheetFragment target;

  @UiThread
  public WarningAlacarteBottomsheetFragment_ViewBinding(WarningAlacarteBottomsheetFragment target,
      View source) {
    this.target = target;

    // Each lookup passes the view id, a text naming the target field and the class the view is
    // expected to have.
    target.imageViewIcon = ViewFinder.findViewAsType(source, R.id.image_view_icon, "field 'imageViewIcon'", ImageView.class);
    target.textTitle = ViewFinder.findViewAsType(source, R.id.text_title, "field 'textTitle'", LMTextView.class);
    target.textNote = ViewFinder.findViewAsType(source, R.id.text_note, "field 'textNote'", LMTextView.class);
    target.btnOk = ViewFinder.findViewAsType(source, R.id.button_ok, "field 'btnOk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarningAlacarteBottomsheetFragment target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewIcon = null;
    target.textTitle = null;
    target.textNote = null;
    target.btnOk = null;
  }
}
