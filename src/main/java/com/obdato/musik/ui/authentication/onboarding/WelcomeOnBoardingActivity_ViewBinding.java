/*
 * Wires the onboarding activity's view pager, its page indicator and its two text views to the
 * matching views in its layout, and later clears those references. The one-argument constructor
 * passes the activity window's decor view to the two-argument constructor as the root to search.
 * That constructor looks up each view by id under that root and stores it in the activity's field.
 * A binding can be unbound only once, because a second call throws.
 */
package com.obdato.musik.ui.authentication.onboarding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.obdato.musik.view.IndicatorViewPager.ViewPagerIndicator;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

/**
 * The type Welcome on boarding activity view binding.
 */
public class WelcomeOnBoardingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields unbind must clear, and becomes null once unbind has run.
   */
  public WelcomeOnBoardingActivity target;

  /**
   * Instantiates a new Welcome on boarding activity view binding.
   *
   * @param target the target
   */
  @UiThread
  public WelcomeOnBoardingActivity_ViewBinding(WelcomeOnBoardingActivity target) {
    // The search starts from the decor view, so the activity's content layout has to be set before
    // this runs, or the ids cannot be found.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Instantiates a new Welcome on boarding activity view binding.
   *
   * @param target the target
   * @param source the source
   */
  @UiThread
  public WelcomeOnBoardingActivity_ViewBinding(WelcomeOnBoardingActivity target, View source) {
    this.target = target;

    target.viewPagerWelcomeOnBoarding = ViewFinder
            .findRequiredViewAsType(source, R.id.view_pager_welcome_on_boarding, "field 'viewPagerWelcomeOnBoarding'",
                    ViewPager.class);
    target.viewPagerIndicatorWelcomeOnBoarding = ViewFinder
            .findRequiredViewAsType(source, R.id.view_pager_indicator_welcome_on_boarding, "field 'viewPagerIndicatorWelcomeOnBoarding'",
                    ViewPagerIndicator.class);
    target.textViewStart = ViewFinder
            .findRequiredViewAsType(source, R.id.text_view_start, "field 'textViewStart'", TextView.class);
    target.textViewEnd = ViewFinder
            .findRequiredViewAsType(source, R.id.text_view_end, "field 'textViewEnd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeOnBoardingActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPagerWelcomeOnBoarding = null;
    target.viewPagerIndicatorWelcomeOnBoarding = null;
    target.textViewStart = null;
    target.textViewEnd = null;
  }
}
