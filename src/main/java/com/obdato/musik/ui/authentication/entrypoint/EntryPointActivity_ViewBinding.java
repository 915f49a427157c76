/*
 * Binds EntryPointActivity's two mode layouts by id and nulls them on unbind. The first unbind
 * clears target, so a second one throws IllegalStateException.
 */
package com.obdato.musik.ui.authentication.entrypoint;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class EntryPointActivity_ViewBinding implements Unbinder {
  public EntryPointActivity target;

  @UiThread
  public EntryPointActivity_ViewBinding(EntryPointActivity target) {
    // The activity form searches the window's decor view, so the layout from setContentView must
    // already be in place when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EntryPointActivity_ViewBinding(EntryPointActivity target, View source) {
    this.target = target;

    target.mLayoutLMReguler = ViewFinder.findRequiredViewAsType(source, R.id.layout_lm_reguler,
        "field 'mLayoutLMReguler'", RelativeLayout.class);
    target.mLayoutLMDangdut = ViewFinder.findRequiredViewAsType(source, R.id.layout_lm_dangdut,
        "field 'mLayoutLMDangdut'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EntryPointActivity target = this.target;
    // Target is nulled right after this check, which makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to both layouts.
    target.mLayoutLMReguler = null;
    target.mLayoutLMDangdut = null;
  }
}
