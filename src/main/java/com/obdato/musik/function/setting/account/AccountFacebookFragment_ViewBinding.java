/*
 * Binds the views of AccountFacebookFragment to its fields from a given root view, and clears them
 * again on unbind. The constructor must run before unbind, and unbind may be called only once.
 */
package com.obdato.musik.function.setting.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMEditText;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class AccountFacebookFragment_ViewBinding implements Unbinder {
  public AccountFacebookFragment target;

  @UiThread
  public AccountFacebookFragment_ViewBinding(AccountFacebookFragment target, View source) {
    this.target = target;

    target.mEdtFBName = ViewFinder.findRequiredViewAsType(source, R.id.account_facebook_edt_first_name, "field 'mEdtFBName'", LMEditText.class);
    target.mFirsNameLine = ViewFinder.findRequiredView(source, R.id.account_facebook_first_name_line, "field 'mFirsNameLine'");
    target.mFirstNameLineAnimation = ViewFinder.findRequiredView(source, R.id.account_facebook_first_name_line_animation, "field 'mFirstNameLineAnimation'");
    target.mRlDone = ViewFinder.findRequiredViewAsType(source, R.id.account_facebook_rl_done, "field 'mRlDone'", RelativeLayout.class);
    target.mIvDone = ViewFinder.findRequiredViewAsType(source, R.id.account_facebook_iv_done, "field 'mIvDone'", ImageView.class);
    target.mTvDone = ViewFinder.findRequiredViewAsType(source, R.id.account_facebook_tv_done, "field 'mTvDone'", LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountFacebookFragment target = this.target;
    // Because target is cleared first, a second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field removes the fragment's references to the view tree.
    target.mEdtFBName = null;
    target.mFirsNameLine = null;
    target.mFirstNameLineAnimation = null;
    target.mRlDone = null;
    target.mIvDone = null;
    target.mTvDone = null;
  }
}
