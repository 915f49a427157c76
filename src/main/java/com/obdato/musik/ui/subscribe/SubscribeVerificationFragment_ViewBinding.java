/*
 * Binds the verification fragment's seven view fields from its inflated root and clears them again
 * on unbind. Each instance serves one target and may be unbound only once.
 */
package com.obdato.musik.ui.subscribe;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;

import com.obdato.musik.view.PinView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SubscribeVerificationFragment_ViewBinding implements Unbinder {
  public SubscribeVerificationFragment target;

  @UiThread
  public SubscribeVerificationFragment_ViewBinding(SubscribeVerificationFragment target,
      View source) {
    // The target is kept so that unbind clears the fields of the same fragment it filled.
    this.target = target;

    // Each lookup passes the view id, a field description for the error text, and the class the
    // view must have.
    target.layoutRoot = ViewFinder.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", CoordinatorLayout.class);
    target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
    target.textViewMessage = ViewFinder.findRequiredViewAsType(source, R.id.text_view_message, "field 'textViewMessage'", TextView.class);
    target.pinView = ViewFinder.findRequiredViewAsType(source, R.id.pin_view, "field 'pinView'", PinView.class);
    target.buttonVerification = ViewFinder.findRequiredViewAsType(source, R.id.button_verification, "field 'buttonVerification'", Button.class);
    target.textViewTimer = ViewFinder.findRequiredViewAsType(source, R.id.text_view_timer, "field 'textViewTimer'", TextView.class);
    target.textViewResend = ViewFinder.findRequiredViewAsType(source, R.id.text_view_resend, "field 'textViewResend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeVerificationFragment target = this.target;
    // The first unbind nulls target, so a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views of a layout that is being torn
    // down.
    target.layoutRoot = null;
    target.imageViewBack = null;
    target.textViewMessage = null;
    target.pinView = null;
    target.buttonVerification = null;
    target.textViewTimer = null;
    target.textViewResend = null;
  }
}
