/*
 * Binds the row views of a history list item to the fields of its view holder, then releases them
 * on unbind. The constructor fills the four view fields from the inflated row by id, and unbind()
 * clears them again.
 */
package com.obdato.musik.ui.profile.lmmini;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class LMMiniHistoryAdapter$LMMiniHistoryViewHolder_ViewBinding implements Unbinder {

  public LMMiniHistoryAdapter.LMMiniHistoryViewHolder target;

  @UiThread
  public LMMiniHistoryAdapter$LMMiniHistoryViewHolder_ViewBinding(
      LMMiniHistoryAdapter.LMMiniHistoryViewHolder target, View source) {
    this.target = target;

    target.textViewDate = ViewFinder.findRequiredViewAsType(source, R.id.text_view_date, "field 'textViewDate'", TextView.class);
    target.imageViewTagNew = ViewFinder.findRequiredViewAsType(source, R.id.image_view_tag_new, "field 'imageViewTagNew'", ImageView.class);
    target.textViewPackage = ViewFinder.findRequiredViewAsType(source, R.id.text_view_package, "field 'textViewPackage'", TextView.class);
    target.textViewStatus = ViewFinder.findRequiredViewAsType(source, R.id.text_view_status, "field 'textViewStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LMMiniHistoryAdapter.LMMiniHistoryViewHolder target = this.target;
    // A null target means unbind() has already run, so a second call fails with an exception.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target reference is dropped before its fields, so this binding cannot reach the holder
    // afterwards.
    this.target = null;

    target.textViewDate = null;
    target.imageViewTagNew = null;
    target.textViewPackage = null;
    target.textViewStatus = null;
  }
}
