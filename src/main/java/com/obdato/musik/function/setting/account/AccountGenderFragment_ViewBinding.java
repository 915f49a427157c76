/*
 * Binds AccountGenderFragment's labels, radio buttons, row containers and radio group from a root
 * view, and nulls them again on unbind, which may run only once per binding.
 */
package com.obdato.musik.function.setting.account;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMRadioGroup;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class AccountGenderFragment_ViewBinding implements Unbinder {
  public AccountGenderFragment target;

  @UiThread
  public AccountGenderFragment_ViewBinding(AccountGenderFragment target, View source) {
    this.target = target;

    target.mTvMale = ViewFinder.findRequiredViewAsType(source, R.id.account_gender_tv_male, "field 'mTvMale'", LMTextView.class);
    target.mRbMale = ViewFinder.findRequiredViewAsType(source, R.id.account_gender_rb_male, "field 'mRbMale'", RadioButton.class);
    target.mLnMale = ViewFinder.findRequiredViewAsType(source, R.id.account_gender_ln_male, "field 'mLnMale'", LinearLayout.class);
    target.mTvFemale = ViewFinder.findRequiredViewAsType(source, R.id.account_gender_tv_female, "field 'mTvFemale'", LMTextView.class);
    target.mRbFemale = ViewFinder.findRequiredViewAsType(source, R.id.account_gender_rb_female, "field 'mRbFemale'", RadioButton.class);
    target.mLnFemale = ViewFinder.findRequiredViewAsType(source, R.id.account_gender_ln_female, "field 'mLnFemale'", LinearLayout.class);
    target.mRgGender = ViewFinder.findRequiredViewAsType(source, R.id.account_gender_rg, "field 'mRgGender'", LMRadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountGenderFragment target = this.target;
    // Because target is cleared before the fields, a repeated unbind throws IllegalStateException
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is reset here, leaving the fragment with no
    // references to these views.
    target.mTvMale = null;
    target.mRbMale = null;
    target.mLnMale = null;
    target.mTvFemale = null;
    target.mRbFemale = null;
    target.mLnFemale = null;
    target.mRgGender = null;
  }
}
