/*
 * Fills PersonalizationFragment's six view fields by id from the given root view through
 * ViewFinder.findRequiredViewAsType, and unbind sets them all back to null. The constructor must
 * run before the fragment reads any of these fields.
 */
package com.obdato.musik.ui.authentication.personalization;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PersonalizationFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  public PersonalizationFragment target;

  @UiThread
  public PersonalizationFragment_ViewBinding(PersonalizationFragment target, View source) {
    this.target = target;

    target.layoutLoading = ViewFinder.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", FrameLayout.class);
    target.layoutContainer = ViewFinder.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", LinearLayout.class);
    target.textViewSkip = ViewFinder.findRequiredViewAsType(source, R.id.text_view_skip, "field 'textViewSkip'", TextView.class);
    target.textViewCount = ViewFinder.findRequiredViewAsType(source, R.id.text_view_count, "field 'textViewCount'", TextView.class);
    target.recyclerViewPersonalization = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view_personalization, "field 'recyclerViewPersonalization'", RecyclerView.class);
    target.buttonNext = ViewFinder.findRequiredViewAsType(source, R.id.button_next, "field 'buttonNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalizationFragment target = this.target;
    // Because the target is cleared first, a second unbind call finds it null and throws instead
    // of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutLoading = null;
    target.layoutContainer = null;
    target.textViewSkip = null;
    target.textViewCount = null;
    target.recyclerViewPersonalization = null;
    target.buttonNext = null;
  }
}
