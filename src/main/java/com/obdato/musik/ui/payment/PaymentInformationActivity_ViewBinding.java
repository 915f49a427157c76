/*
 * Binds the activity's back image from its layout and clears it on unbind. The one-argument
 * constructor searches the window's decor view, so the content view must already be set.
 */
package com.obdato.musik.ui.payment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PaymentInformationActivity_ViewBinding implements Unbinder {
  public PaymentInformationActivity target;

  @UiThread
  public PaymentInformationActivity_ViewBinding(PaymentInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentInformationActivity_ViewBinding(PaymentInformationActivity target, View source) {
    this.target = target;

    target.mImgBack = ViewFinder.findRequiredView(source, R.id.image_view_back, "field 'mImgBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentInformationActivity target = this.target;
    // Unbinding twice fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
  }
}
