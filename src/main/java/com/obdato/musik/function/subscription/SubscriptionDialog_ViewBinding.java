/*
 * Connects SubscriptionDialog's seven annotated view fields to views in its inflated layout, and
 * nulls them again on unbind. The constructor fills each field by id, using a typed lookup
 * wherever the field needs a specific view class.
 */
package com.obdato.musik.function.subscription;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMButton;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SubscriptionDialog_ViewBinding implements Unbinder {
  public SubscriptionDialog target;

  /**
   * Runs on the UI thread with the dialog's inflated root as source; each typed lookup yields the
   * field's declared view class.
   */
  @UiThread
  public SubscriptionDialog_ViewBinding(SubscriptionDialog target, View source) {
    this.target = target;

    target.noInternetWarningContainer = ViewFinder.findViewAsType(source, R.id.no_internet_warning_container, "field 'noInternetWarningContainer'", LinearLayout.class);
    target.noInternetWarningTvContent = ViewFinder.findViewAsType(source, R.id.no_internet_warning_tv_content, "field 'noInternetWarningTvContent'", LMTextView.class);
    target.mLlParent = ViewFinder.findViewAsType(source, R.id.subscription_ll_parent, "field 'mLlParent'", LinearLayout.class);
    target.mBtnUpgrade = ViewFinder.findViewAsType(source, R.id.subscription_btn_upgrade, "field 'mBtnUpgrade'", LMButton.class);
    target.mTvTimeLeft = ViewFinder.findViewAsType(source, R.id.subscription_tv_time_left, "field 'mTvTimeLeft'", LMTextView.class);
    target.mContentContainer = ViewFinder.findViewAsType(source, R.id.subscription_content_container, "field 'mContentContainer'", ScrollView.class);
    // mLoadingDialog is a plain View, so the untyped lookup suffices.
    target.mLoadingDialog = ViewFinder.findView(source, R.id.subscription_loading_dialog, "field 'mLoadingDialog'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionDialog target = this.target;
    // The target reference is cleared on the first unbind, so a second call throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what makes the dialog's late callbacks, such as updatePackageView,
    // return early after onDestroyView.
    target.noInternetWarningContainer = null;
    target.noInternetWarningTvContent = null;
    target.mLlParent = null;
    target.mBtnUpgrade = null;
    target.mTvTimeLeft = null;
    target.mContentContainer = null;
    target.mLoadingDialog = null;
  }
}
