/*
 * Binds the terms screen's back image and content text view from an inflated layout, and releases
 * them again. The constructor looks up each view by id with its expected class. unbind clears the
 * target and nulls both fields, so a second unbind throws IllegalStateException.
 */
package com.obdato.musik.ui.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class TermsConditionsFragment_ViewBinding implements Unbinder {
    public TermsConditionsFragment target;

    @UiThread
    public TermsConditionsFragment_ViewBinding(TermsConditionsFragment target, View source) {
        this.target = target;

        target.imageViewBack = ViewFinder.findRequiredViewAsType(source,
                R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
        target.textViewContent = ViewFinder.findRequiredViewAsType(source,
                R.id.text_view_content, "field 'textViewContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TermsConditionsFragment target = this.target;
        // A null target means unbind has already run once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing the target before the fields marks the binding as spent, so any repeated call
        // fails the check above.
        this.target = null;

        target.imageViewBack = null;
        target.textViewContent = null;
    }
}
