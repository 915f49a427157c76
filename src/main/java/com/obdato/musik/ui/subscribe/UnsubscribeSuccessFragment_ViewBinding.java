/*
 * Binds the unsubscribe success fragment's four view fields from its inflated root and nulls them
 * on unbind. One instance serves one target, and a second unbind throws.
 */
package com.obdato.musik.ui.subscribe;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class UnsubscribeSuccessFragment_ViewBinding implements Unbinder {
  public UnsubscribeSuccessFragment target;

  @UiThread
  public UnsubscribeSuccessFragment_ViewBinding(UnsubscribeSuccessFragment target, View source) {
    // The target is kept so that unbind clears the fields of the same fragment it filled.
    this.target = target;

    // Each lookup gives the view id, a field description for the error text, and the class the
    // view must have.
    target.imageViewClose = ViewFinder.findRequiredViewAsType(source, R.id.image_view_close, "field 'imageViewClose'", ImageView.class);
    target.textViewMessage = ViewFinder.findRequiredViewAsType(source, R.id.text_view_message, "field 'textViewMessage'", TextView.class);
    target.buttonSubscribePremium = ViewFinder.findRequiredViewAsType(source, R.id.button_subscribe_premium, "field 'buttonSubscribePremium'", Button.class);
    target.buttonBackToHomepage = ViewFinder.findRequiredViewAsType(source, R.id.button_back_to_homepage, "field 'buttonBackToHomepage'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnsubscribeSuccessFragment target = this.target;
    // The first unbind nulls target, so any later call fails with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to views of a layout that is being torn
    // down.
    target.imageViewClose = null;
    target.textViewMessage = null;
    target.buttonSubscribePremium = null;
    target.buttonBackToHomepage = null;
  }
}
