/*
 * Assigns ShopAppreciationInventoryFragment's back arrow, tab layout and ViewPager from the
 * inflated root by id, and clears them again on unbind.
 */
package com.obdato.musik.ui.gifting;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class ShopAppreciationInventoryFragment_ViewBinding implements Unbinder {
  public ShopAppreciationInventoryFragment target;

  @UiThread
  public ShopAppreciationInventoryFragment_ViewBinding(ShopAppreciationInventoryFragment target,
      View source) {
    this.target = target;

    // Each lookup takes the view id, a description of the field and the view class it expects.
    target.imageViewBack = ViewFinder.findRequiredViewAsType(source, R.id.image_view_back, "field 'imageViewBack'", ImageView.class);
    target.tabLayoutShopAppreciationInventory = ViewFinder.findRequiredViewAsType(source, R.id.tab_layout_shop_appreciation_inventory, "field 'tabLayoutShopAppreciationInventory'", TabLayout.class);
    target.viewPagerAppreciationInventory = ViewFinder.findRequiredViewAsType(source, R.id.view_pager_shop_appreciation_inventory, "field 'viewPagerAppreciationInventory'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied locally and the stored reference is set to null first, so a repeated
    // unbind throws IllegalStateException instead of clearing twice.
    ShopAppreciationInventoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these to null releases the fragment's hold on the old view hierarchy.
    target.imageViewBack = null;
    target.tabLayoutShopAppreciationInventory = null;
    target.viewPagerAppreciationInventory = null;
  }
}
