/*
 * Connects seven views of the login screen to the login fragment's fields: five buttons, a frame
 * layout and the root scroll view. unbind releases them. The constructor must get the inflated
 * view that contains all seven ids, and each lookup names its field and expected class. Between
 * construction and unbind the target fields point at these views; afterwards they are null and the
 * binding can't be reused.
 */
package com.obdato.musik.ui.authentication;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class LoginFragment_ViewBinding implements Unbinder {
  public LoginFragment target;

  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    target.buttonSignUpAndLogin = ViewFinder.findRequiredViewAsType(source, R.id.button_sign_up_and_login, "field 'buttonSignUpAndLogin'", Button.class);
    target.buttonActivation = ViewFinder.findRequiredViewAsType(source, R.id.button_activation, "field 'buttonActivation'", Button.class);
    target.layoutLoginIndihome = ViewFinder.findRequiredViewAsType(source, R.id.layout_login_indihome, "field 'layoutLoginIndihome'", FrameLayout.class);
    target.buttonConnectToFacebook = ViewFinder.findRequiredViewAsType(source, R.id.button_connect_to_facebook, "field 'buttonConnectToFacebook'", Button.class);
    target.buttonConnectToGoogle = ViewFinder.findRequiredViewAsType(source, R.id.button_connect_to_google, "field 'buttonConnectToGoogle'", Button.class);
    // The root is looked up as a NestedScrollView, so the target field must be of that type or a
    // supertype for the assignment to compile.
    target.layoutRoot = ViewFinder.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", NestedScrollView.class);
    target.buttonSosmed = ViewFinder.findRequiredViewAsType(source, R.id.button_sosmed, "field 'buttonSosmed'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // Guards against unbinding twice: the first call clears target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonSignUpAndLogin = null;
    target.buttonActivation = null;
    target.layoutLoginIndihome = null;
    target.buttonConnectToFacebook = null;
    target.buttonConnectToGoogle = null;
    target.layoutRoot = null;
    target.buttonSosmed = null;
  }
}
