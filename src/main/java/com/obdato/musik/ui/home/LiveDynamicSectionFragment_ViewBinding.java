/*
 * Connects seven view fields of LiveDynamicSectionFragment to views found by id in the inflated
 * layout, and releases them. The constructor assigns every field through a typed required lookup.
 * unbind sets each field back to null and refuses a repeat call, so each binding instance is used
 * once.
 */
package com.obdato.musik.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.obdato.musik.view.LockableNestedScrollView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class LiveDynamicSectionFragment_ViewBinding implements Unbinder {
  @UiThread
  public LiveDynamicSectionFragment_ViewBinding(LiveDynamicSectionFragment target, View source) {
    // The reference is stored first so that unbind can later find the fragment whose fields it
    // clears.
    this.target = target;

    target.layoutSearch = ViewFinder.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", FrameLayout.class);
    target.imageViewProfile = ViewFinder.findRequiredViewAsType(source, R.id.image_view_profile, "field 'imageViewProfile'", ImageView.class);
    target.nestedScrollView = ViewFinder.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", LockableNestedScrollView.class);
    target.mViewSearch = ViewFinder.findRequiredViewAsType(source, R.id.view_search, "field 'mViewSearch'", LinearLayout.class);
    target.mLinearAds = ViewFinder.findRequiredViewAsType(source, R.id.linear_ads, "field 'mLinearAds'", LinearLayout.class);
    target.swipeRefreshLayout = ViewFinder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.layoutDynamicSection = ViewFinder.findRequiredViewAsType(source, R.id.layout_dynamic_section, "field 'layoutDynamicSection'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    LiveDynamicSectionFragment target = this.target;
    // Throws on a second call, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutSearch = null;
    target.imageViewProfile = null;
    target.nestedScrollView = null;
    target.mViewSearch = null;
    target.mLinearAds = null;
    target.swipeRefreshLayout = null;
    target.layoutDynamicSection = null;
  }

  /**
   * The fragment whose fields were bound; a null value means unbind has already run.
   */
  public LiveDynamicSectionFragment target;
}
