/*
 * Binds TermsFragment's text view and scroll view from the inflated layout. The text view id comes
 * from the app's resource class and the scroll view id from the imported one. unbind nulls both
 * fields and the target, and a second call throws IllegalStateException.
 */
package com.obdato.musik.function.setting.about;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class TermsFragment_ViewBinding implements Unbinder {
    public TermsFragment target;

    @UiThread
    public TermsFragment_ViewBinding(TermsFragment target, View source) {
        this.target = target;

        target.mTvContent = ViewFinder.findRequiredViewAsType(source, R.id.fragment_setting_about_terms_tv_content, "field 'mTvContent'", LMTextView.class);
        // The scroll view id is resolved through the imported resource class rather than the app's
        // own.
        target.scrollView = ViewFinder.findRequiredViewAsType(source, io.hansel.R.id.scrollView, "field 'scrollView'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TermsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvContent = null;
        target.scrollView = null;
    }
}
