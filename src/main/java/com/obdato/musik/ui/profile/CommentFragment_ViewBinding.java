/*
 * Attaches CommentFragment's five form views to the views in an inflated layout by resource id,
 * and unbind detaches them again. Construction stores the target and fills each field. unbind
 * nulls the same five fields and drops the target, and a second unbind throws
 * IllegalStateException.
 */
package com.obdato.musik.ui.profile;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;

import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class CommentFragment_ViewBinding implements Unbinder {
    public CommentFragment target;

    @UiThread
    public CommentFragment_ViewBinding(CommentFragment target, View source) {
        this.target = target;

        // Each lookup gives the id, a quoted field name that must match the field, and the widget
        // class the field is declared with.
        target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
        target.editTextEmailAddress = ViewFinder.findRequiredViewAsType(source, R.id.edit_text_email_address, "field 'editTextEmailAddress'", LMEditText.class);
        target.spinnerSubject = ViewFinder.findRequiredViewAsType(source, R.id.spinner_subject, "field 'spinnerSubject'", AppCompatSpinner.class);
        target.editTextOpinion = ViewFinder.findRequiredViewAsType(source, R.id.edit_text_opinion, "field 'editTextOpinion'", LMEditText.class);
        target.layoutSubmit = ViewFinder.findRequiredViewAsType(source, R.id.layout_submit, "field 'layoutSubmit'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentFragment target = this.target;
        // A null target means the bindings were already released, so repeated calls fail here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every field set in the constructor is cleared here, so a new binding needs a matching
        // line.
        target.imageViewBack = null;
        target.editTextEmailAddress = null;
        target.spinnerSubject = null;
        target.editTextOpinion = null;
        target.layoutSubmit = null;
    }
}
