/*
 * Connects each view field of FeedbackInboxDetailFragment to its view under a root view, and nulls
 * them all again on unbind. Lookups are required, so a layout missing any id fails while binding
 * instead of later. The constructor has to run before the fragment's lifecycle methods use the
 * fields. unbind may run once, after which methods such as populateViews or submitRating would
 * find null fields.
 */
package com.obdato.musik.function.feedback;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

//========================================================================================================
public class FeedbackInboxDetailFragment_ViewBinding implements Unbinder {
    //========================================================================================================
    public FeedbackInboxDetailFragment target;

    @UiThread
    public FeedbackInboxDetailFragment_ViewBinding(FeedbackInboxDetailFragment target, View source) {
      this.target = target;

      // Typed lookups check both that the id exists and that the view has the given class. The
      // warning text must be an LMTextView, not just any TextView.
      target.noInternetWarningContainer = ViewFinder.findRequiredViewAsType(source, R.id.no_internet_warning_container, "field 'noInternetWarningContainer'", LinearLayout.class);
      target.noInternetWarningTvContent = ViewFinder.findRequiredViewAsType(source, R.id.no_internet_warning_tv_content, "field 'noInternetWarningTvContent'", LMTextView.class);
      target.txtEmail = ViewFinder.findRequiredViewAsType(source, R.id.txtEmail, "field 'txtEmail'", TextView.class);
      target.txtSubject = ViewFinder.findRequiredViewAsType(source, R.id.txtSubject, "field 'txtSubject'", TextView.class);
      target.txtDescription = ViewFinder.findRequiredViewAsType(source, R.id.txtDescription, "field 'txtDescription'", TextView.class);
      target.txtFeedback = ViewFinder.findRequiredViewAsType(source, R.id.txtFeedback, "field 'txtFeedback'", TextView.class);
      // The txtTitle view fills the field named title, so the field and id names do not match
      // here.
      target.title = ViewFinder.findRequiredViewAsType(source, R.id.txtTitle, "field 'title'", TextView.class);
      // The three buttons are bound as plain Views with no type check, because the fragment only
      // toggles their visibility and reads their ids.
      target.btnBack = ViewFinder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
      target.btnYes = ViewFinder.findRequiredView(source, R.id.btnYes, "field 'btnYes'");
      target.btnNo = ViewFinder.findRequiredView(source, R.id.btnNo, "field 'btnNo'");
      target.lblHelpfull = ViewFinder.findRequiredViewAsType(source, R.id.lblHelpfull, "field 'lblHelpfull'", TextView.class);
      // This progress bar and the scroll view use ids from other resource classes but are still
      // searched under the same source view.
      target.progressBar = ViewFinder.findRequiredViewAsType(source, com.facebook.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
      target.progressBar1 = ViewFinder.findRequiredViewAsType(source, R.id.progress_bar1, "field 'progressBar1'", ProgressBar.class);
      target.scrollView = ViewFinder.findRequiredViewAsType(source, io.hansel.R.id.scrollView, "field 'scrollView'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
      FeedbackInboxDetailFragment target = this.target;
      // A second unbind finds target already cleared and throws, so each binding can be released
      // only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      // Every field set in the constructor is cleared here, so the fragment keeps no references to
      // the released views.
      target.noInternetWarningContainer = null;
      target.noInternetWarningTvContent = null;
      target.txtEmail = null;
      target.txtSubject = null;
      target.txtDescription = null;
      target.txtFeedback = null;
      target.title = null;
      target.btnBack = null;
      target.btnYes = null;
      target.btnNo = null;
      target.lblHelpfull = null;
      target.progressBar = null;
      target.progressBar1 = null;
      target.scrollView = null;
    }
  }
//========================================================================================================
