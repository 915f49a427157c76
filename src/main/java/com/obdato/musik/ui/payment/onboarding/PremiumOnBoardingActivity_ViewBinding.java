/*
 * Binds the five views of PremiumOnBoardingActivity to its fields by id and clears them on unbind.
 * The target reference doubles as a guard, so unbind runs only once.
 */
package com.obdato.musik.ui.payment.onboarding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.obdato.musik.view.IndicatorViewPager.ViewPagerIndicator;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PremiumOnBoardingActivity_ViewBinding implements Unbinder {
  public PremiumOnBoardingActivity target;

  @UiThread
  public PremiumOnBoardingActivity_ViewBinding(PremiumOnBoardingActivity target) {
    // With no explicit source, views are looked up in the activity window's decor view, so any id
    // in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PremiumOnBoardingActivity_ViewBinding(PremiumOnBoardingActivity target, View source) {
    this.target = target;

    // Each lookup passes a description of the field and the expected view class, and the field
    // receives the view typed as that class.
    target.imageViewClose = ViewFinder.findRequiredView(source, R.id.image_view_close, "field 'imageViewClose'", ImageView.class);
    target.viewPagerPremiumOnBoarding = ViewFinder.findRequiredView(source, R.id.view_pager_premium_on_boarding, "field 'viewPagerPremiumOnBoarding'", ViewPager.class);
    target.viewPagerIndicatorPremiumOnBoarding = ViewFinder.findRequiredView(source, R.id.view_pager_indicator_premium_on_boarding, "field 'viewPagerIndicatorPremiumOnBoarding'", ViewPagerIndicator.class);
    target.textViewPrice = ViewFinder.findRequiredView(source, R.id.text_view_price, "field 'textViewPrice'", TextView.class);
    target.buttonBuyPremium = ViewFinder.findRequiredView(source, R.id.button_buy_premium, "field 'buttonBuyPremium'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumOnBoardingActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbind.
    target.imageViewClose = null;
    target.viewPagerPremiumOnBoarding = null;
    target.viewPagerIndicatorPremiumOnBoarding = null;
    target.textViewPrice = null;
    target.buttonBuyPremium = null;
  }
}
