/*
 * Binds the fragment's list and title fields to views found by id in the given root view, and
 * clears them again on unbind.
 */
package com.obdato.musik.function.search;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PeopleResultFragment_ViewBinding implements Unbinder {
  public PeopleResultFragment target;

  @UiThread
  public PeopleResultFragment_ViewBinding(PeopleResultFragment target, View source) {
    this.target = target;

    target.mLvPeoples = ViewFinder.findViewAsType(source, R.id.lm_fragment_people_total_result_lv, "field 'mLvPeoples'", ListView.class);
    target.mTvResult = ViewFinder.findViewAsType(source, R.id.lm_fragment_people_total_result_tv_title, "field 'mTvResult'", LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeopleResultFragment target = this.target;
    // Unbinding works once: target is cleared before the fields are nulled, so a second call
    // throws instead of touching the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvPeoples = null;
    target.mTvResult = null;
  }
}
