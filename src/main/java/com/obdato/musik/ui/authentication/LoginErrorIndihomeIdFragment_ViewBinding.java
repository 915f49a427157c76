/*
 * Attaches the back image, the two message text views and the call button of the login error
 * screen to that fragment's fields. unbind sets them back to null. Each lookup uses the view's
 * resource id, a description of the field and the expected widget class.
 */
package com.obdato.musik.ui.authentication;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class LoginErrorIndihomeIdFragment_ViewBinding implements Unbinder {
  public LoginErrorIndihomeIdFragment target;

  @UiThread
  public LoginErrorIndihomeIdFragment_ViewBinding(LoginErrorIndihomeIdFragment target,
      View source) {
    this.target = target;

    target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
    target.textViewLoginErrorIndihomeMessage2 = ViewFinder.findRequiredViewAsType(source, R.id.text_view_login_error_indihome_message_2, "field 'textViewLoginErrorIndihomeMessage2'", TextView.class);
    target.textViewLoginErrorIndihomeMessage = ViewFinder.findRequiredViewAsType(source, R.id.text_view_login_error_indihome_message, "field 'textViewLoginErrorIndihomeMessage'", TextView.class);
    target.buttonCallNow = ViewFinder.findRequiredViewAsType(source, R.id.button_call_now, "field 'buttonCallNow'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginErrorIndihomeIdFragment target = this.target;
    // A second unbind finds no target and throws. Clearing this.target before the fields means
    // unbind works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewBack = null;
    target.textViewLoginErrorIndihomeMessage2 = null;
    target.textViewLoginErrorIndihomeMessage = null;
    target.buttonCallNow = null;
  }
}
