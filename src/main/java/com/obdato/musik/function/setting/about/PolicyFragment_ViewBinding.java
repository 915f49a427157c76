/*
 * Binds PolicyFragment's scroll view from the inflated layout, using the id from the imported
 * resource class. unbind clears the field and the target, and a repeated call throws
 * IllegalStateException.
 */
package com.obdato.musik.function.setting.about;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import io.hansel.R;

import unnamed.ViewFinder;

public class PolicyFragment_ViewBinding implements Unbinder {
    public PolicyFragment target;

    @UiThread
    public PolicyFragment_ViewBinding(PolicyFragment target, View source) {
        this.target = target;

        target.scrollView = ViewFinder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PolicyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollView = null;
    }
}
