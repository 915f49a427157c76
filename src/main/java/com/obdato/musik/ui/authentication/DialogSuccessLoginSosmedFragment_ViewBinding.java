/*
 * Binds the six views of DialogSuccessLoginSosmedFragment by id into its annotated fields, and
 * keeps the fragment so unbind can later clear them. Each lookup passes a field description string
 * and the expected class along with the id.
 */
package com.obdato.musik.ui.authentication;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMButton;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class DialogSuccessLoginSosmedFragment_ViewBinding implements Unbinder {
  public DialogSuccessLoginSosmedFragment target;

  @UiThread
  public DialogSuccessLoginSosmedFragment_ViewBinding(DialogSuccessLoginSosmedFragment target,
      View source) {
    this.target = target;

    target.mButtonCopy = ViewFinder.findViewAsType(source, R.id.button_copy, "field 'mButtonCopy'", LMButton.class);
    target.mButtonLogout = ViewFinder.findViewAsType(source, R.id.button_logout, "field 'mButtonLogout'", LMButton.class);
    target.textFirebaseUserId = ViewFinder.findViewAsType(source, R.id.textFirebaseUserId, "field 'textFirebaseUserId'", LMTextView.class);
    target.textIdToken = ViewFinder.findViewAsType(source, R.id.textIdToken, "field 'textIdToken'", LMTextView.class);
    target.textProviderToken = ViewFinder.findViewAsType(source, R.id.textProviderToken, "field 'textProviderToken'", LMTextView.class);
    target.textEmail = ViewFinder.findViewAsType(source, R.id.textEmail, "field 'textEmail'", LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogSuccessLoginSosmedFragment target = this.target;
    // A second unbind throws because the first call cleared target. target is cleared before the
    // fields, so any later call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, so the fragment no longer holds references to the views.
    target.mButtonCopy = null;
    target.mButtonLogout = null;
    target.textFirebaseUserId = null;
    target.textIdToken = null;
    target.textProviderToken = null;
    target.textEmail = null;
  }
}
