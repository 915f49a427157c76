/*
 * Binds the group header holder's single title text view from the row view by its id, and clears
 * it again in unbind. As with the child binding, unbind nulls the target first and throws if it is
 * already null, so each binding can be unbound only once.
 */
package com.obdato.musik.ui.authentication.personalization;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PersonalizationAdapter$PersonalizationGroupViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the binding as spent.
   */
  public PersonalizationAdapter.PersonalizationGroupViewHolder target;

  @UiThread
  public PersonalizationAdapter$PersonalizationGroupViewHolder_ViewBinding(
      PersonalizationAdapter.PersonalizationGroupViewHolder target, View source) {
    this.target = target;

    target.textViewTitle = ViewFinder
        .findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalizationAdapter.PersonalizationGroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
  }
}
