/*
 * Binds the change-phone-number fragment's six view fields to views under a layout root, and
 * clears them again. The constructor fills each field through ViewFinder.findRequiredViewAsType,
 * passing the view id, a label naming the field and the expected class. unbind releases the target
 * and nulls every field, and a second unbind throws because target is then null.
 */
package com.obdato.musik.ui.paymentindihome;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PaymentIndihomeChangePhoneNumberFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are bound; it becomes null after unbind, which is how a repeated
     * unbind is detected.
     */
    public PaymentIndihomeChangePhoneNumberFragment target;

    @UiThread
    public PaymentIndihomeChangePhoneNumberFragment_ViewBinding(PaymentIndihomeChangePhoneNumberFragment target,
                                                                View source) {
        this.target = target;

        target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
        target.textViewMessage = ViewFinder.findRequiredViewAsType(source, R.id.text_view_message, "field 'textViewMessage'", TextView.class);
        target.layoutInputPhoneNumber = ViewFinder.findRequiredViewAsType(source, R.id.layout_input_phone_number, "field 'layoutInputPhoneNumber'", FrameLayout.class);
        target.editTextInputPhoneNumber = ViewFinder.findRequiredViewAsType(source, R.id.edit_text_input_phone_number, "field 'editTextInputPhoneNumber'", LMEditText.class);
        target.textViewErrorMessage = ViewFinder.findRequiredViewAsType(source, R.id.text_view_error_message, "field 'textViewErrorMessage'", TextView.class);
        target.buttonSend = ViewFinder.findRequiredViewAsType(source, R.id.button_send, "field 'buttonSend'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaymentIndihomeChangePhoneNumberFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later unbind fails at the check above.
        this.target = null;

        // After this, code that still runs, such as the fragment's text watcher, sees buttonSend
        // as null.
        target.imageViewBack = null;
        target.textViewMessage = null;
        target.layoutInputPhoneNumber = null;
        target.editTextInputPhoneNumber = null;
        target.textViewErrorMessage = null;
        target.buttonSend = null;
    }
}
