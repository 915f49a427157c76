/*
 * Binds the nine settings rows: the constructor looks up each one by id in the given root view and
 * assigns it to the matching SettingFragment field, and unbind sets those fields and the stored
 * target back to null so the fragment no longer holds the views. A second call to unbind finds the
 * target already null and throws IllegalStateException. The binding must be constructed before the
 * fragment's initViews reads the fields.
 */
package com.obdato.musik.function.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind runs; null means the bindings have been cleared.
   */
  public SettingFragment target;

  @UiThread
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    // Each lookup names the class the field expects; the logout row alone is requested as a
    // RelativeLayout.
    target.mLlSettingAccount = ViewFinder.findRequiredViewAsType(source, R.id.setting_ll_account, "field 'mLlSettingAccount'", LinearLayout.class);
    target.mLlSettingNotification = ViewFinder.findRequiredViewAsType(source, R.id.setting_ll_notification, "field 'mLlSettingNotification'", LinearLayout.class);
    target.mLlSettingLanguage = ViewFinder.findRequiredViewAsType(source, R.id.setting_ll_language, "field 'mLlSettingLanguage'", LinearLayout.class);
    target.mLlSettingPrivacy = ViewFinder.findRequiredViewAsType(source, R.id.setting_ll_privacy, "field 'mLlSettingPrivacy'", LinearLayout.class);
    target.mLlSettingQuality = ViewFinder.findRequiredViewAsType(source, R.id.setting_ll_quality, "field 'mLlSettingQuality'", LinearLayout.class);
    target.mLlSettingEqualizer = ViewFinder.findRequiredViewAsType(source, R.id.setting_ll_equalizer, "field 'mLlSettingEqualizer'", LinearLayout.class);
    target.mLlSettingManageStorage = ViewFinder.findRequiredViewAsType(source, R.id.setting_ll_manage_storage, "field 'mLlSettingManageStorage'", LinearLayout.class);
    target.mLlSettingAbout = ViewFinder.findRequiredViewAsType(source, R.id.setting_ll_about, "field 'mLlSettingAbout'", LinearLayout.class);
    target.mLlSettingLogout = ViewFinder.findRequiredViewAsType(source, R.id.setting_rl_logout, "field 'mLlSettingLogout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // This guard makes unbind usable only once per binding.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mLlSettingAccount = null;
    target.mLlSettingNotification = null;
    target.mLlSettingLanguage = null;
    target.mLlSettingPrivacy = null;
    target.mLlSettingQuality = null;
    target.mLlSettingEqualizer = null;
    target.mLlSettingManageStorage = null;
    target.mLlSettingAbout = null;
    target.mLlSettingLogout = null;
  }
}
