/*
 * Connects the four annotated views of SignUpUsernameFragment to their ids in the inflated layout,
 * and clears them again on unbind.
 */
package com.obdato.musik.function.authentication.signup;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SignUpUsernameFragment_ViewBinding implements Unbinder {
  public SignUpUsernameFragment target;

  @UiThread
  public SignUpUsernameFragment_ViewBinding(SignUpUsernameFragment target, View source) {
    this.target = target;

    target.mEdtUserName = ViewFinder.findViewAsType(source, R.id.signup_username_edt_user_name, "field 'mEdtUserName'", LMEditText.class);
    // The two line views are found as plain View, with no typed lookup, because their fields are
    // declared as View.
    target.mUserNameLine = ViewFinder.findView(source, R.id.signup_username_user_name_line, "field 'mUserNameLine'");
    target.mUserNameLineAnimation = ViewFinder.findView(source, R.id.signup_username_user_name_line_animation, "field 'mUserNameLineAnimation'");
    target.mRlDone = ViewFinder.findViewAsType(source, R.id.signup_username_rl_done, "field 'mRlDone'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpUsernameFragment target = this.target;
    // A second call to unbind throws, because the first call has already cleared target. The
    // fields are then set to null so the fragment holds no reference to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtUserName = null;
    target.mUserNameLine = null;
    target.mUserNameLineAnimation = null;
    target.mRlDone = null;
  }
}
