/*
 * Binds FreePremiumFragment's description, code, invite, FAQ and scroll view fields to views in
 * the inflated layout, and clears them again later. Each lookup in the constructor requires the
 * view to exist with the given type. unbind nulls every field the constructor set and then drops
 * the target.
 */
package com.obdato.musik.function.lmpremium;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMButton;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class FreePremiumFragment_ViewBinding implements Unbinder {
  public FreePremiumFragment target;

  @UiThread
  public FreePremiumFragment_ViewBinding(FreePremiumFragment target, View source) {
    this.target = target;

    target.mTvDescription = ViewFinder.findRequiredViewAsType(source, R.id.free_premium_tv_description, "field 'mTvDescription'", LMTextView.class);
    target.mTvCode = ViewFinder.findRequiredViewAsType(source, R.id.free_premium_tv_code, "field 'mTvCode'", LMTextView.class);
    target.mBtInviteNow = ViewFinder.findRequiredViewAsType(source, R.id.free_premium_bt_invite_now, "field 'mBtInviteNow'", LMButton.class);
    target.mBtFaq = ViewFinder.findRequiredViewAsType(source, R.id.free_premium_bt_faq, "field 'mBtFaq'", LMTextView.class);
    target.scrollView = ViewFinder.findRequiredViewAsType(source, io.hansel.R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreePremiumFragment target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDescription = null;
    target.mTvCode = null;
    target.mBtInviteNow = null;
    target.mBtFaq = null;
    target.scrollView = null;
  }
}
