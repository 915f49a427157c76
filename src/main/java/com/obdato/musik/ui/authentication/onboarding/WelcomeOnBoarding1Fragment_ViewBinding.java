/*
 * Binds WelcomeOnBoarding1Fragment's skip TextView from the given source view and nulls it on
 * unbind. Target is cleared on the first unbind, so a second call throws IllegalStateException.
 */
package com.obdato.musik.ui.authentication.onboarding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class WelcomeOnBoarding1Fragment_ViewBinding implements Unbinder {
  public WelcomeOnBoarding1Fragment target;

  @UiThread
  public WelcomeOnBoarding1Fragment_ViewBinding(WelcomeOnBoarding1Fragment target, View source) {
    this.target = target;

    // The skip view's id must be inside the source hierarchy passed in.
    target.textViewSkip = ViewFinder.findRequiredViewAsType(source, R.id.text_view_skip,
        "field 'textViewSkip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeOnBoarding1Fragment target = this.target;
    // Guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewSkip = null;
  }
}
