/*
 * Binds the fragment's view fields to views found by id inside the given source view, and clears
 * them again on unbind. The constructor assigns all ten fields through
 * ViewFinder.findRequiredViewAsType, passing each field's name as text alongside the id and the
 * expected class. unbind nulls the same fields and the target reference, so it can run only once
 * per binding.
 */
package com.obdato.musik.ui.authentication;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class ForgotPasswordInputPasswordFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a second call.
     */
    public ForgotPasswordInputPasswordFragment target;

    @UiThread
    public ForgotPasswordInputPasswordFragment_ViewBinding(ForgotPasswordInputPasswordFragment target, View source) {
        this.target = target;

        target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
        target.layoutInputPassword = ViewFinder.findRequiredViewAsType(source, R.id.layout_input_password, "field 'layoutInputPassword'", LinearLayout.class);
        target.editTextInputPassword = ViewFinder.findRequiredViewAsType(source, R.id.edit_text_input_password, "field 'editTextInputPassword'", LMEditText.class);
        target.imageViewVisiblePassword = ViewFinder.findRequiredViewAsType(source, R.id.image_view_visible_password, "field 'imageViewVisiblePassword'", ImageView.class);
        target.layoutInputPassword2 = ViewFinder.findRequiredViewAsType(source, R.id.layout_input_password_2, "field 'layoutInputPassword2'", LinearLayout.class);
        target.editTextInputPassword2 = ViewFinder.findRequiredViewAsType(source, R.id.edit_text_input_password_2, "field 'editTextInputPassword2'", LMEditText.class);
        target.imageViewVisiblePassword2 = ViewFinder.findRequiredViewAsType(source, R.id.image_view_visible_password_2, "field 'imageViewVisiblePassword2'", ImageView.class);
        target.buttonLogin = ViewFinder.findRequiredViewAsType(source, R.id.button_login, "field 'buttonLogin'", Button.class);
        target.mTvErrorEnterPassword = ViewFinder.findRequiredViewAsType(source, R.id.text_view_error_enter_password, "field 'mTvErrorEnterPassword'", TextView.class);
        target.mTvErrorReEnterPassword = ViewFinder.findRequiredViewAsType(source, R.id.text_view_error_reenter_password, "field 'mTvErrorReEnterPassword'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgotPasswordInputPasswordFragment target = this.target;
        // A second unbind throws IllegalStateException instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases every bound view so the fragment keeps no reference to them; fragment methods
        // that read these fields need a fresh binding after this.
        target.imageViewBack = null;
        target.layoutInputPassword = null;
        target.editTextInputPassword = null;
        target.imageViewVisiblePassword = null;
        target.layoutInputPassword2 = null;
        target.editTextInputPassword2 = null;
        target.imageViewVisiblePassword2 = null;
        target.buttonLogin = null;
        target.mTvErrorEnterPassword = null;
        target.mTvErrorReEnterPassword = null;
    }
}
