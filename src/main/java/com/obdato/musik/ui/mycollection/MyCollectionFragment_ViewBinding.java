/*
 * Copies the tab layout and view pager found under the source view into MyCollectionFragment's
 * fields. unbind nulls those fields and the stored target, so a second unbind call throws
 * IllegalStateException.
 */
package com.obdato.musik.ui.mycollection;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class MyCollectionFragment_ViewBinding implements Unbinder {

    public MyCollectionFragment target;

    @UiThread
    public MyCollectionFragment_ViewBinding(MyCollectionFragment target, View source) {
        this.target = target;

        target.mTabLayout = ViewFinder.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = ViewFinder.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCollectionFragment target = this.target;
        // Clearing target first makes unbind a one-time operation; the local copy is still used to
        // null the view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
