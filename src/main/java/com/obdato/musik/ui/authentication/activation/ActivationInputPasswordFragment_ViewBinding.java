/*
 * Binds the fragment's ten view fields from an inflated layout and clears them again. The
 * constructor looks up each id in source with ViewFinder.findRequiredViewAsType, passing the
 * expected class and a field description; unbind nulls the target and every field, and a second
 * unbind throws.
 */
package com.obdato.musik.ui.authentication.activation;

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

public class ActivationInputPasswordFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterward, which is how a repeated unbind is detected.
     */
    public ActivationInputPasswordFragment target;

    @UiThread
    public ActivationInputPasswordFragment_ViewBinding(ActivationInputPasswordFragment target, View source) {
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
        // target is copied to a local before being cleared so the fields can still be nulled.
        // Afterward the fragment's view fields are null, so its listeners and onSingleClick must
        // not touch them.
        ActivationInputPasswordFragment v = this.target;
        if (v == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        v.imageViewBack = null;
        v.layoutInputPassword = null;
        v.editTextInputPassword = null;
        v.imageViewVisiblePassword = null;
        v.layoutInputPassword2 = null;
        v.editTextInputPassword2 = null;
        v.imageViewVisiblePassword2 = null;

        v.buttonLogin = null;
        v.mTvErrorEnterPassword = null;
        v.mTvErrorReEnterPassword = null;
    }
}
