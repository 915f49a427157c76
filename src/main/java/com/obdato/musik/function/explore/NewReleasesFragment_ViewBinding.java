/*
 * Looks up the three tab buttons and the ViewPager by id in the given root, assigns them to
 * NewReleasesFragment's fields, and sets all four back to null on unbind. Each lookup is given a
 * description naming the field it fills.
 */
package com.obdato.musik.function.explore;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.obdato.musik.view.LMButton;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class NewReleasesFragment_ViewBinding implements Unbinder {
  public NewReleasesFragment target;

  /**
   * Marked to run on the UI thread, because it reads views from the inflated layout.
   */
  @UiThread
  public NewReleasesFragment_ViewBinding(NewReleasesFragment target, View source) {
    this.target = target;

    target.mBtnTabAll = ViewFinder.findRequiredViewAsType(source, R.id.fragment_new_releases_btn_tab_all, "field 'mBtnTabAll'", LMButton.class);
    target.mBtnTabIndonesia = ViewFinder.findRequiredViewAsType(source, R.id.fragment_new_releases_btn_tab_indonesia, "field 'mBtnTabIndonesia'", LMButton.class);
    target.mBtnTabInternational = ViewFinder.findRequiredViewAsType(source, R.id.fragment_new_releases_btn_tab_international, "field 'mBtnTabInternational'", LMButton.class);
    target.mVpContent = ViewFinder.findRequiredViewAsType(source, R.id.lm_fragment_new_releases_vp_content, "field 'mVpContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewReleasesFragment target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any call that touches the buttons or pager, such as updateTabStyles, would meet
    // null fields.
    target.mBtnTabAll = null;
    target.mBtnTabIndonesia = null;
    target.mBtnTabInternational = null;
    target.mVpContent = null;
  }
}
