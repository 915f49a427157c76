/*
 * Binds the views of LoginInputIndihomeIdFragment. The constructor looks up each of the six ids in
 * the given root view, requires that it exists and has the stated type, and stores it in the
 * matching field; unbind sets those fields back to null.
 */
package com.obdato.musik.ui.authentication;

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

public class LoginInputIndihomeIdFragment_ViewBinding implements Unbinder {
	/**
	 * Held until unbind, which clears it to mark the bindings as released.
	 */
	public LoginInputIndihomeIdFragment target;

	@UiThread
	public LoginInputIndihomeIdFragment_ViewBinding(LoginInputIndihomeIdFragment target, View source) {
		this.target = target;

		target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
		target.layoutInputIndihomeId = ViewFinder.findRequiredViewAsType(source, R.id.layout_input_indihome_id, "field 'layoutInputIndihomeId'", FrameLayout.class);
		target.editTextInputIndihomeId = ViewFinder.findRequiredViewAsType(source, R.id.edit_text_input_indihome_id, "field 'editTextInputIndihomeId'", LMEditText.class);
		target.textViewErrorMessage = ViewFinder.findRequiredViewAsType(source, R.id.text_view_error_message, "field 'textViewErrorMessage'", TextView.class);
		target.buttonSend = ViewFinder.findRequiredViewAsType(source, R.id.button_send, "field 'buttonSend'", Button.class);
		target.textViewPrivacyPolicy = ViewFinder.findRequiredViewAsType(source, R.id.text_view_privacy_policy, "field 'textViewPrivacyPolicy'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		LoginInputIndihomeIdFragment target = this.target;
		// A second unbind throws, because the first one already set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.imageViewBack = null;
		target.layoutInputIndihomeId = null;
		target.editTextInputIndihomeId = null;
		target.textViewErrorMessage = null;
		target.buttonSend = null;
		target.textViewPrivacyPolicy = null;
	}
}
