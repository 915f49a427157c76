/*
 * Binds the fragment's card, label and switch fields to views found by id in the given root view,
 * and sets those fields back to null on unbind. The target is cleared before the fields, so a
 * second unbind throws instead of running twice.
 */
package com.obdato.musik.ui.profile.sleeptimer;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SleepTimerFragment_ViewBinding implements Unbinder {
  public SleepTimerFragment target;

  @UiThread
  public SleepTimerFragment_ViewBinding(SleepTimerFragment target, View source) {
    this.target = target;

    // Each lookup takes a description naming the field it fills. Only views of the stated class
    // are requested.
    target.mCardSleepTimer = ViewFinder.findRequiredView(source, R.id.card_sleep_timer, "field 'mCardSleepTimer'", CardView.class);
    target.mTextSleepTimer = ViewFinder.findRequiredView(source, R.id.text_sleep, "field 'mTextSleepTimer'", LMTextView.class);
    target.mSwitchSleepTimer = ViewFinder.findRequiredView(source, R.id.switch_sleep_timer, "field 'mSwitchSleepTimer'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SleepTimerFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardSleepTimer = null;
    target.mTextSleepTimer = null;
    target.mSwitchSleepTimer = null;
  }
}
