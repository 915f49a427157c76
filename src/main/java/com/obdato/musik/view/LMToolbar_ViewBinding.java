/*
 * Fills LMToolbar's four header view fields by id from a source view and clears them on unbind.
 * Each lookup passes the field name as a description, and the fields are written directly since
 * both classes share a package.
 */
package com.obdato.musik.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class LMToolbar_ViewBinding implements Unbinder {
  public LMToolbar target;

  @UiThread
  public LMToolbar_ViewBinding(LMToolbar target) {
    // Searches the ids inside the toolbar itself.
    this(target, target);
  }

  @UiThread
  public LMToolbar_ViewBinding(LMToolbar target, View source) {
    this.target = target;

    target.mHeaderBtnLeft = ViewFinder.findRequiredView(source, R.id.header_btn_left, "field 'mHeaderBtnLeft'", ImageView.class);
    target.mHeaderTitle = ViewFinder.findRequiredView(source, R.id.header_title, "field 'mHeaderTitle'", LMTextView.class);
    target.mHeaderBtnRight = ViewFinder.findRequiredView(source, R.id.header_btn_right, "field 'mHeaderBtnRight'", ImageView.class);
    target.mHeaderBtnRight2 = ViewFinder.findRequiredView(source, R.id.header_btn_right2, "field 'mHeaderBtnRight2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LMToolbar target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderBtnLeft = null;
    target.mHeaderTitle = null;
    target.mHeaderBtnRight = null;
    target.mHeaderBtnRight2 = null;
  }
}
