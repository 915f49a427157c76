/*
 * Puts a notification row's title and description text views onto its holder by looking them up by
 * id under the row view, and sets both back to null on unbind, which may run only once per
 * instance.
 */
package com.obdato.musik.ui.profile.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class NotificationAdapter$NotificationViewHolder_ViewBinding implements Unbinder {
  public NotificationAdapter.NotificationViewHolder target;

  @UiThread
  public NotificationAdapter$NotificationViewHolder_ViewBinding(
      NotificationAdapter.NotificationViewHolder target, View source) {
    this.target = target;

    target.textViewTitle = ViewFinder.findRequiredViewAsType(source, R.id.textTitle, "field 'textViewTitle'", LMTextView.class);
    target.textDescription = ViewFinder.findRequiredViewAsType(source, R.id.textDescription, "field 'textDescription'", LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationAdapter.NotificationViewHolder target = this.target;
    // A second unbind call fails here because the first call already set the target reference to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.textDescription = null;
  }
}
