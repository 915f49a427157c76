/*
 * Fills WelcomeFragment's view fields from an inflated layout and later clears them through the
 * Unbinder interface, so the fragment does not keep views after unbinding.
 */
package com.obdato.musik.function.authentication;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.IndicatorViewPager.LinePageIndicator;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class WelcomeFragment_ViewBinding implements Unbinder {
    public WelcomeFragment target;

    /**
     * Looks up each view by id in source and stores it in the matching target field. The
     * description string names the field for the error raised when a required view is missing or
     * has the wrong type.
     */
    @UiThread
    public WelcomeFragment_ViewBinding(WelcomeFragment target, View source) {
        this.target = target;

        target.mIndicator = ViewFinder.findRequiredViewAsType(source, R.id.welcome_indicator, "field 'mIndicator'", LinePageIndicator.class);
        target.mViewPager = ViewFinder.findRequiredViewAsType(source, R.id.welcome_vp, "field 'mViewPager'", LMViewPager.class);
        target.mSignup = ViewFinder.findRequiredViewAsType(source, R.id.welcome_rl_signup, "field 'mSignup'", RelativeLayout.class);
        target.mLogin = ViewFinder.findRequiredViewAsType(source, R.id.welcome_rl_login, "field 'mLogin'", RelativeLayout.class);
        target.mLlLanguage = ViewFinder.findRequiredViewAsType(source, R.id.welcome_ll_language, "field 'mLlLanguage'", LinearLayout.class);
        target.mTvEnglishLanguage = ViewFinder.findRequiredViewAsType(source, R.id.welcome_tv_english_language, "field 'mTvEnglishLanguage'", LMTextView.class);
        target.mTvIndoLanguage = ViewFinder.findRequiredViewAsType(source, R.id.welcome_tv_indo_language, "field 'mTvIndoLanguage'", LMTextView.class);
        target.mTvTermLink = ViewFinder.findRequiredViewAsType(source, R.id.welcome_tv_term_linking, "field 'mTvTermLink'", LMTextView.class);
        target.mTvPolicyLink = ViewFinder.findRequiredViewAsType(source, R.id.welcome_tv_policy_linking, "field 'mTvPolicyLink'", LMTextView.class);
        target.mTv3rdLine = ViewFinder.findRequiredViewAsType(source, R.id.welcome_tv_3rd_line, "field 'mTv3rdLine'", LMTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WelcomeFragment target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping both the binder's target and the fragment's view fields releases the view
        // references.
        this.target = null;

        target.mIndicator = null;
        target.mViewPager = null;
        target.mSignup = null;
        target.mLogin = null;

        target.mLlLanguage = null;
        target.mTvEnglishLanguage = null;
        target.mTvIndoLanguage = null;

        target.mTvTermLink = null;
        target.mTvPolicyLink = null;
        target.mTv3rdLine = null;
    }
}
