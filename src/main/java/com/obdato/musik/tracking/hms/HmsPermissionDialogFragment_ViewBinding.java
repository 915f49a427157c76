/*
 * Fills and clears the view fields of HmsPermissionDialogFragment. The constructor looks up each
 * view by id under the dialog's decor view, or under a given root, and assigns it to the target's
 * package-private fields. unbind nulls those fields and the stored target, and the dialog reaches
 * it through the Unbinder it keeps from ButterKnife.bind.
 */
package com.obdato.musik.tracking.hms;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class HmsPermissionDialogFragment_ViewBinding implements Unbinder {

    public HmsPermissionDialogFragment target;

    @UiThread
    public HmsPermissionDialogFragment_ViewBinding(HmsPermissionDialogFragment target) {
        // The decor view of the dialog window is the lookup root, so the content view must already
        // be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HmsPermissionDialogFragment_ViewBinding(HmsPermissionDialogFragment target, View source) {
        this.target = target;

        target.btnOk = ViewFinder.findRequiredViewAsType(source, R.id.button_ok, "field 'btnOk'", Button.class);
        // These two skip controls are looked up as LMTextView to match the dialog's field types,
        // and that is why the dialog can set paint flags on them.
        target.btnSkip = ViewFinder.findRequiredViewAsType(source, R.id.text_skip, "field 'btnSkip'", LMTextView.class);
        target.btnDontShowAgain = ViewFinder.findRequiredViewAsType(source, R.id.text_dont_show_again, "field 'btnDontShowAgain'", LMTextView.class);
        target.btnClose = ViewFinder.findRequiredViewAsType(source, R.id.button_close, "field 'btnClose'", LinearLayout.class);
        // The dialog later attaches its checked-change listener to this checkbox to enable the OK
        // button, so setup depends on this lookup having run first.
        target.checkboxPermission = ViewFinder.findRequiredViewAsType(source, R.id.checkbox_display_fullscreen, "field 'checkboxPermission'", CheckBox.class);
        target.textTerms = ViewFinder.findRequiredViewAsType(source, R.id.text_terms, "field 'textTerms'", LMTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HmsPermissionDialogFragment target = this.target;
        // A second unbind throws, so callers must unbind at most once, as the dialog ensures by
        // nulling its unbinder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnOk = null;
        target.btnSkip = null;
        target.btnDontShowAgain = null;
        target.btnClose = null;
        target.checkboxPermission = null;
        // With all fields null, the dialog's null checks skip any later view work, such as
        // changing the OK button's state.
        target.textTerms = null;
    }
}
