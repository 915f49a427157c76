/*
 * Copies the back icon, feedback text field and submit layout from the inflated view into
 * FeedbackSearchFragment when the binding is built, and sets them back to null in unbind. Those
 * same three views carry the fragment's click handling and its text check.
 */
package com.obdato.musik.ui.search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class FeedbackSearchFragment_ViewBinding implements Unbinder {
  public FeedbackSearchFragment target;

  @UiThread
  public FeedbackSearchFragment_ViewBinding(FeedbackSearchFragment target, View source) {
    this.target = target;

    target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
    target.editTextFeedback = ViewFinder.findRequiredViewAsType(source, R.id.edit_text_feedback, "field 'editTextFeedback'", LMEditText.class);
    target.layoutSubmit = ViewFinder.findRequiredViewAsType(source, R.id.layout_submit, "field 'layoutSubmit'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so a second unbind throws at the null check instead of clearing
    // the fragment again.
    this.target = null;

    target.imageViewBack = null;
    target.editTextFeedback = null;
    target.layoutSubmit = null;
  }
}
