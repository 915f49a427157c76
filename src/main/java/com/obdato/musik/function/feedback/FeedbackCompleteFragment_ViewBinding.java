/*
 * Connects the fields of FeedbackCompleteFragment to views found under a root view, and clears
 * them again on unbind. The constructor has to run before the fragment touches those fields.
 * unbind works once per binding, after which the fields are null and must not be used.
 */
package com.obdato.musik.function.feedback;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

//========================================================================================================
public class FeedbackCompleteFragment_ViewBinding implements Unbinder {
    //========================================================================================================
    public FeedbackCompleteFragment target;

    @UiThread
    public FeedbackCompleteFragment_ViewBinding(FeedbackCompleteFragment target, View source) {
      this.target = target;

      // A required lookup. The quoted field name only labels the failure if the id is absent from
      // the layout. btnDone needs no type check because it is a plain View.
      target.btnDone = ViewFinder.findRequiredView(source, R.id.btnDone, "field 'btnDone'");
      target.txtTitle = ViewFinder.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
      target.txtDescription = ViewFinder.findRequiredViewAsType(source, R.id.txtDescription, "field 'txtDescription'", TextView.class);
      // The image id comes from a different resource class than the other ids but is searched
      // under the same source view.
      target.imageView = ViewFinder.findRequiredViewAsType(source, io.hansel.R.id.image, "field 'imageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
      FeedbackCompleteFragment target = this.target;
      // A second unbind finds target already null and throws, so each binding can be cleared only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The reference is dropped before the fields are nulled, so a repeat call is caught even if
      // clearing were interrupted.
      this.target = null;

      target.btnDone = null;
      target.txtTitle = null;
      target.txtDescription = null;
      target.imageView = null;
    }
  }
//========================================================================================================
