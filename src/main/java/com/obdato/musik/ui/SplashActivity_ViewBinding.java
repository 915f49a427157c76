package com.obdato.musik.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

/**
 * Binds four SplashActivity fields to views by id. unbind() clears them.
 */
public class SplashActivity_ViewBinding implements Unbinder {
    public SplashActivity target;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target) {
        // The decor view is the lookup root, so these ids must be in the activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        target.layoutRoot = ViewFinder.findRequiredViewAsType(source,
                R.id.layout_root, "field 'layoutRoot'", RelativeLayout.class);
        target.mTvProcess = ViewFinder.findRequiredViewAsType(source,
                R.id.text_process, "field 'mTvProcess'", LMTextView.class);
        target.mLinearSplashContentDefault = ViewFinder.findRequiredViewAsType(source,
                R.id.linear_splash_default, "field 'mLinearSplashContentDefault'", LinearLayout.class);
        target.mImageSplashhDynamic = ViewFinder.findRequiredViewAsType(source,
                R.id.img_splash_dynamic, "field 'mImageSplashhDynamic'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target = this.target;
        // Unbinding twice throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity keeps no view references once unbound.
        target.layoutRoot = null;
        target.mTvProcess = null;
        target.mLinearSplashContentDefault = null;
        target.mImageSplashhDynamic = null;
    }
}
