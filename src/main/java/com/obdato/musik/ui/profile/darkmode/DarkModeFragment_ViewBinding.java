/*
 * Binds the four views of DarkModeFragment by id into its fields and clears them again. The
 * constructor looks up each view in the inflated source view, typed to the field's class. unbind
 * nulls the same fields so the fragment stops referencing the view tree, and it works only once
 * per binding.
 */
package com.obdato.musik.ui.profile.darkmode;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.obdato.musik.view.IndicatorViewPager.ViewPagerIndicator;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class DarkModeFragment_ViewBinding implements Unbinder {
  public DarkModeFragment target;

  @UiThread
  public DarkModeFragment_ViewBinding(DarkModeFragment target, View source) {
    this.target = target;

    // The description string names the field, so a missing or wrongly typed view can be reported
    // against it.
    target.imageViewBack = ViewFinder.findViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
    target.switchDarkMode = ViewFinder.findViewAsType(source, R.id.switch_dark_mode, "field 'switchDarkMode'", SwitchCompat.class);
    target.viewPagerDarkModePreview = ViewFinder.findViewAsType(source, R.id.view_pager_dark_mode_preview, "field 'viewPagerDarkModePreview'", ViewPager.class);
    target.viewPagerIndicatorDarkModePreview = ViewFinder.findViewAsType(source, R.id.view_pager_indicator_dark_mode_preview, "field 'viewPagerIndicatorDarkModePreview'", ViewPagerIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DarkModeFragment target = this.target;
    // A second unbind fails fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewBack = null;
    target.switchDarkMode = null;
    target.viewPagerDarkModePreview = null;
    target.viewPagerIndicatorDarkModePreview = null;
  }
}
