/*
 * Fills and clears the view fields of HmsDisablePermissionDialogFragment. The constructor looks up
 * each view by id under the dialog's decor view, or under a given root, and writes it straight
 * into the target's package-private fields. unbind nulls those fields again, and the dialog calls
 * it through the Unbinder it received from ButterKnife.bind.
 */
package com.obdato.musik.tracking.hms;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class HmsDisablePermissionDialogFragment_ViewBinding implements Unbinder {

    public HmsDisablePermissionDialogFragment target;

    @UiThread
    public HmsDisablePermissionDialogFragment_ViewBinding(HmsDisablePermissionDialogFragment target) {
        // The dialog window's decor view is used as the root, so the content must already be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HmsDisablePermissionDialogFragment_ViewBinding(HmsDisablePermissionDialogFragment target, View source) {
        this.target = target;

        // Each lookup is typed to the class of its field, so the id must refer to a view of that
        // class.
        target.btnDisable = ViewFinder.findRequiredViewAsType(source, R.id.button_disable, "field 'btnDisable'", Button.class);
        target.btnClose = ViewFinder.findRequiredViewAsType(source, R.id.button_close, "field 'btnClose'", LinearLayout.class);
        target.textInstructionHeader = ViewFinder.findRequiredViewAsType(source, R.id.text_instruction_header, "field 'textInstructionHeader'", LMTextView.class);
        target.textInstruction1 = ViewFinder.findRequiredViewAsType(source, R.id.text_instruction_1, "field 'textInstruction1'", LMTextView.class);
        target.textInstruction2 = ViewFinder.findRequiredViewAsType(source, R.id.text_instruction_2, "field 'textInstruction2'", LMTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HmsDisablePermissionDialogFragment target = this.target;
        // Unbinding is allowed only once, and a second call throws; this is why the dialog nulls
        // its unbinder after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, the dialog's null checks turn any later view updates into no-ops.
        target.btnDisable = null;
        target.btnClose = null;
        target.textInstructionHeader = null;
        target.textInstruction1 = null;
        target.textInstruction2 = null;
    }
}
