/*
 * Connects the views declared with BindView in the detail fragment to its fields by looking each
 * one up by layout id in the given root view, and clears them again on unbind. Each lookup pairs
 * one id with one field and the view type that field expects.
 */
package com.obdato.musik.ui.profile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class InboxDetailFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, so a second unbind throws.
   */
  public InboxDetailFragment target;

  @UiThread
  public InboxDetailFragment_ViewBinding(InboxDetailFragment target, View source) {
    this.target = target;

    // The quoted string names the field being filled, and the class argument sets the type the
    // found view is returned as.
    target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
    target.cardViewInbox = ViewFinder.findRequiredViewAsType(source, R.id.card_view_inbox, "field 'cardViewInbox'", CardView.class);
    target.textViewTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_view_title, "field 'textViewTitle'", TextView.class);
    target.textViewEmail = ViewFinder.findRequiredViewAsType(source, R.id.text_view_email, "field 'textViewEmail'", TextView.class);
    target.textViewSubject = ViewFinder.findRequiredViewAsType(source, R.id.text_view_subject, "field 'textViewSubject'", TextView.class);
    target.textViewComment = ViewFinder.findRequiredViewAsType(source, R.id.text_view_comment, "field 'textViewComment'", TextView.class);
    target.cardViewFeedback = ViewFinder.findRequiredViewAsType(source, R.id.card_view_feedback, "field 'cardViewFeedback'", CardView.class);
    target.textViewFeedback = ViewFinder.findRequiredViewAsType(source, R.id.text_view_feedback, "field 'textViewFeedback'", TextView.class);
    target.cardViewHelp = ViewFinder.findRequiredViewAsType(source, R.id.card_view_help, "field 'cardViewHelp'", CardView.class);
    target.buttonHelpNo = ViewFinder.findRequiredViewAsType(source, R.id.button_help_no, "field 'buttonHelpNo'", Button.class);
    target.buttonHelpYes = ViewFinder.findRequiredViewAsType(source, R.id.button_help_yes, "field 'buttonHelpYes'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InboxDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so any later unbind call hits the check above.
    this.target = null;

    // Setting the fields to null drops the fragment's references to the views of the layout it was
    // bound to.
    target.imageViewBack = null;
    target.cardViewInbox = null;
    target.textViewTitle = null;
    target.textViewEmail = null;
    target.textViewSubject = null;
    target.textViewComment = null;
    target.cardViewFeedback = null;
    target.textViewFeedback = null;
    target.cardViewHelp = null;
    target.buttonHelpNo = null;
    target.buttonHelpYes = null;
  }
}
