/*
 * Binds the policy screen's single back-icon field from the source view by id and nulls it again
 * on unbind.
 */
package com.obdato.musik.ui.profile;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PrivacyPolicyFragment_ViewBinding implements Unbinder {

    public PrivacyPolicyFragment target;

    @UiThread
    public PrivacyPolicyFragment_ViewBinding(PrivacyPolicyFragment target, View source) {
        this.target = target;

        // The string argument names the target field for ViewFinder, alongside the id and the
        // expected class.
        target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivacyPolicyFragment target = this.target;
        // A second unbind throws, since the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageViewBack = null;
    }
}
