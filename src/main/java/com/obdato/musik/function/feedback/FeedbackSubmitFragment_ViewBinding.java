/*
 * Binds the views of a feedback-submission screen to fields of a FeedbackSubmitFragment, and later
 * clears them. The constructor looks up each view by resource id under the given source view and
 * writes it straight into the fragment's fields, so those fields must stay accessible to this
 * class. unbind then nulls the same fields and drops the fragment reference, and it may run only
 * once per binding.
 */
package com.obdato.musik.function.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class FeedbackSubmitFragment_ViewBinding implements Unbinder {
  public FeedbackSubmitFragment target;

  @UiThread
  public FeedbackSubmitFragment_ViewBinding(FeedbackSubmitFragment target, View source) {
    this.target = target;

    target.noInternetWarningContainer = ViewFinder.findRequiredViewAsType(source, R.id.no_internet_warning_container, "field 'noInternetWarningContainer'", LinearLayout.class);
    target.noInternetWarningTvContent = ViewFinder.findRequiredViewAsType(source, R.id.no_internet_warning_tv_content, "field 'noInternetWarningTvContent'", LMTextView.class);
    target.txtSubject = ViewFinder.findRequiredViewAsType(source, R.id.txtSubject, "field 'txtSubject'", AppCompatSpinner.class);
    target.txtEmail = ViewFinder.findRequiredViewAsType(source, R.id.txtEmail, "field 'txtEmail'", EditText.class);
    target.txtDescription = ViewFinder.findRequiredViewAsType(source, R.id.txtDescription, "field 'txtDescription'", EditText.class);
    // btnSubmit and root are looked up without a type, so they are held as plain View and any
    // widget class in the layout fits.
    target.btnSubmit = ViewFinder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit'");
    target.txtTitle = ViewFinder.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.root = ViewFinder.findRequiredView(source, R.id.root, "field 'root'");
    // These two ids come from other libraries' R classes, so the layout must use exactly those ids
    // for the progress bar and the scroll view.
    target.progressBar = ViewFinder.findRequiredView(source, com.facebook.R.id.progress_bar, "field 'progressBar'");
    target.scrollView = ViewFinder.findRequiredViewAsType(source, io.hansel.R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackSubmitFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noInternetWarningContainer = null;
    target.noInternetWarningTvContent = null;
    target.txtSubject = null;
    target.txtEmail = null;
    target.txtDescription = null;
    target.btnSubmit = null;
    target.txtTitle = null;
    target.root = null;
    target.progressBar = null;
    target.scrollView = null;
  }
}
