/*
 * Binds the banner container, the wrap-content pager and the page indicator of a
 * HomeSectionCarouselAutoView into its fields, looking each up by id in a source view and casting
 * it to the field's type. The one-argument constructor uses the target as its own source. unbind
 * nulls the fields and works only once, because a second call finds target null and throws.
 */
package com.obdato.musik.ui.section;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.util.LMWrapContentViewpager;
import com.obdato.musik.view.IndicatorViewPager.ViewPagerIndicator;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class HomeSectionCarouselAutoView_ViewBinding implements Unbinder {
  public HomeSectionCarouselAutoView target;

  @UiThread
  public HomeSectionCarouselAutoView_ViewBinding(HomeSectionCarouselAutoView target) {
    this(target, target);
  }

  @UiThread
  public HomeSectionCarouselAutoView_ViewBinding(HomeSectionCarouselAutoView target, View source) {
    this.target = target;

    // Each lookup is required; the quoted field name is what a missing id or a wrong view type
    // reports.
    target.mLlVideoBanner = ViewFinder.findRequiredViewAsType(source, R.id.fragment_explore_for_you_ll_video_banner, "field 'mLlVideoBanner'", LinearLayout.class);
    target.mViewPagerVideoBanner = ViewFinder.findRequiredViewAsType(source, R.id.fragment_explore_for_you_rcy_video_banner, "field 'mViewPagerVideoBanner'", LMWrapContentViewpager.class);
    target.mIndicatorBanner = ViewFinder.findRequiredViewAsType(source, R.id.banner_indicator, "field 'mIndicatorBanner'", ViewPagerIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSectionCarouselAutoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlVideoBanner = null;
    target.mViewPagerVideoBanner = null;
    target.mIndicatorBanner = null;
  }
}
