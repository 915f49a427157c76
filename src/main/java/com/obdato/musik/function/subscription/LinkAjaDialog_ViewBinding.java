/*
 * Fills the six bound view fields of a LinkAjaDialog from its inflated layout and clears them
 * again on unbind. LinkAjaDialog creates it through ButterKnife.bind in onViewCreated and releases
 * it in onDestroyView.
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

public class LinkAjaDialog_ViewBinding implements Unbinder {
  public LinkAjaDialog target;

  @UiThread
  public LinkAjaDialog_ViewBinding(LinkAjaDialog target, View source) {
    // Held so unbind knows which dialog to clear; once it is null, the binding counts as released,
    // and a second unbind throws.
    this.target = target;

    target.noInternetWarningContainer = ViewFinder.findRequiredViewAsType(source, R.id.no_internet_warning_container, "field 'noInternetWarningContainer'", LinearLayout.class);
    target.noInternetWarningTvContent = ViewFinder.findRequiredViewAsType(source, R.id.no_internet_warning_tv_content, "field 'noInternetWarningTvContent'", LMTextView.class);
    target.mLlParent = ViewFinder.findRequiredViewAsType(source, R.id.subscription_ll_parent, "field 'mLlParent'", LinearLayout.class);
    target.mBtnOk = ViewFinder.findRequiredViewAsType(source, R.id.subscription_btn_ok, "field 'mBtnOk'", LMButton.class);
    target.mContentContainer = ViewFinder.findRequiredViewAsType(source, R.id.subscription_content_container, "field 'mContentContainer'", ScrollView.class);
    // The loading view is taken as a plain View, so no class is passed.
    target.mLoadingDialog = ViewFinder.findRequiredView(source, R.id.subscription_loading_dialog, "field 'mLoadingDialog'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LinkAjaDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These nulls are what the null checks in showPackages and showNoInternetWarning see once the
    // dialog's view is gone.
    target.noInternetWarningContainer = null;
    target.noInternetWarningTvContent = null;
    target.mLlParent = null;
    target.mBtnOk = null;
    target.mContentContainer = null;
    target.mLoadingDialog = null;
  }
}
