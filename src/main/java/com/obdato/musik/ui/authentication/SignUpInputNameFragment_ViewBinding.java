/*
 * Binds the four view fields of SignUpInputNameFragment to views in the inflated layout and clears
 * them again. The constructor looks up each id in source and casts it to the field's type, passing
 * a field description for error messages. unbind nulls those fields, and it may run only once per
 * binding.
 */
package com.obdato.musik.ui.authentication;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SignUpInputNameFragment_ViewBinding implements Unbinder
{
    /**
     * The binding holds the fragment until unbind clears it; null marks a binding already
     * released.
     */
    public SignUpInputNameFragment target;

    @UiThread
    public SignUpInputNameFragment_ViewBinding(SignUpInputNameFragment target, View source)
    {
        this.target = target;

        target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
        target.layoutInputName = ViewFinder.findRequiredViewAsType(source, R.id.layout_input_name, "field 'layoutInputName'", FrameLayout.class);
        target.editTextInputName = ViewFinder.findRequiredViewAsType(source, R.id.edit_text_input_name, "field 'editTextInputName'", LMEditText.class);
        target.buttonLogin = ViewFinder.findRequiredViewAsType(source, R.id.button_login, "field 'buttonLogin'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        SignUpInputNameFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageViewBack = null;
        target.layoutInputName = null;
        target.editTextInputName = null;
        target.buttonLogin = null;
    }
}
