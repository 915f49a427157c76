/*
 * Binds and releases the three views of a radio program row for its view holder. The constructor
 * fills the holder's fields from the row view by view id and type, and unbind clears them so the
 * holder stops referencing those views.
 */
package com.obdato.musik.ui.radio.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class RadioProgramAdapter$RadioProgramViewHolder_ViewBinding implements Unbinder {
  public RadioProgramAdapter.RadioProgramViewHolder target;

  @UiThread
  public RadioProgramAdapter$RadioProgramViewHolder_ViewBinding(
      RadioProgramAdapter.RadioProgramViewHolder target, View source) {
    this.target = target;

    target.layoutContent = ViewFinder.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.textViewTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.textViewDesc = ViewFinder.findRequiredViewAsType(source, R.id.text_view_desc, "field 'textViewDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioProgramAdapter.RadioProgramViewHolder target = this.target;
    // A second unbind call fails here, because the first call already set target to null; the
    // local copy still lets the fields be cleared after that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutContent = null;
    target.textViewTitle = null;
    target.textViewDesc = null;
  }
}
