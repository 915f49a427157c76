/*
 * Binds the title and description text views of Payment2Banner1Fragment from a source view and
 * nulls them on unbind.
 */
package com.obdato.musik.ui.payment.payment2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class Payment2Banner1Fragment_ViewBinding implements Unbinder {
  public Payment2Banner1Fragment target;

  @UiThread
  public Payment2Banner1Fragment_ViewBinding(Payment2Banner1Fragment target, View source) {
    this.target = target;

    // Both ids are looked up under source, so the banner layout has to contain textTitle and
    // textDesc.
    target.mTextTitle = ViewFinder.findRequiredView(source, R.id.textTitle, "field 'mTextTitle'", TextView.class);
    target.mTextDesc = ViewFinder.findRequiredView(source, R.id.textDesc, "field 'mTextDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Payment2Banner1Fragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mTextDesc = null;
  }
}
