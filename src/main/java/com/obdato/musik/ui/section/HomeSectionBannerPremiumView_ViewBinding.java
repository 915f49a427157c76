/*
 * Binds the banner view's two children, the tappable upgrade frame and the video banner image,
 * into its fields and clears them in unbind. The one-argument constructor uses the view itself as
 * the lookup root, so the view must have inflated its layout first.
 */
package com.obdato.musik.ui.section;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.VideoBannerView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class HomeSectionBannerPremiumView_ViewBinding implements Unbinder {
  public HomeSectionBannerPremiumView target;

  @UiThread
  public HomeSectionBannerPremiumView_ViewBinding(HomeSectionBannerPremiumView target) {
    this(target, target);
  }

  @UiThread
  public HomeSectionBannerPremiumView_ViewBinding(HomeSectionBannerPremiumView target, View source) {
    this.target = target;

    // The frame is typed as FrameLayout and the image as VideoBannerView, and the layout must
    // declare each id with a matching type.
    target.layoutUpgradePremium = ViewFinder.findRequiredViewAsType(source, R.id.layout_upgrade_premium, "field 'layoutUpgradePremium'", FrameLayout.class);
    target.imageUpgradePremium = ViewFinder.findRequiredViewAsType(source, R.id.image_upgrade_premium, "field 'imageUpgradePremium'", VideoBannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSectionBannerPremiumView target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutUpgradePremium = null;
    target.imageUpgradePremium = null;
  }
}
