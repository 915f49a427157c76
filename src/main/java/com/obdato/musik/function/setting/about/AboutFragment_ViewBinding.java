/*
 * Wires AboutFragment's view fields to the inflated layout and clears them again. The constructor
 * looks up each required view by id in the source view and stores it, with its type, into the
 * matching field. unbind nulls those fields and drops the target reference, so a second call
 * throws IllegalStateException.
 */
package com.obdato.musik.function.setting.about;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class AboutFragment_ViewBinding implements Unbinder {
    public AboutFragment target;

    @UiThread
    public AboutFragment_ViewBinding(AboutFragment target, View source) {
        this.target = target;

        // Each lookup passes a label naming the field it fills.
        target.mAboutTvVersionCurrent = ViewFinder.findRequiredViewAsType(source, R.id.about_tv_version_current, "field 'mAboutTvVersionCurrent'", LMTextView.class);
        target.mAboutLlTerm = ViewFinder.findRequiredViewAsType(source, R.id.setting_about_ll_terms, "field 'mAboutLlTerm'", LinearLayout.class);
        target.mAboutLlPolicy = ViewFinder.findRequiredViewAsType(source, R.id.setting_about_ll_policy, "field 'mAboutLlPolicy'", LinearLayout.class);
        target.mAboutRlUpdate = ViewFinder.findRequiredViewAsType(source, R.id.about_rl_update, "field 'mAboutRlUpdate'", RelativeLayout.class);
        target.mAboutLlUpdate = ViewFinder.findRequiredViewAsType(source, R.id.about_ll_update, "field 'mAboutLlUpdate'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutFragment target = this.target;
        // The target is cleared after the first unbind, which makes any second call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAboutTvVersionCurrent = null;
        target.mAboutLlTerm = null;
        target.mAboutLlPolicy = null;
        target.mAboutRlUpdate = null;
        target.mAboutLlUpdate = null;
    }
}
