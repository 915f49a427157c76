/*
 * Binds the ViewPager and TabLayout of TransactionHistoryFragment by id. unbind nulls both fields
 * so the fragment no longer holds its views, and a second unbind throws IllegalStateException.
 */
package com.obdato.musik.ui.profile.history;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class TransactionHistoryFragment_ViewBinding implements Unbinder {
  public TransactionHistoryFragment target;

  @UiThread
  public TransactionHistoryFragment_ViewBinding(TransactionHistoryFragment target, View source) {
    this.target = target;

    // The description names the field so a missing view can be reported against it.
    target.mViewPager = ViewFinder.findViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = ViewFinder.findViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionHistoryFragment target = this.target;
    // Prevents clearing the same binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
