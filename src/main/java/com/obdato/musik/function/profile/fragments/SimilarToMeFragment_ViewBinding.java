/*
 * Connects a SimilarToMeFragment to its layout. The constructor finds the ListView by id in the
 * source view and stores it on the fragment, and unbind sets it back to null. unbind works only
 * once: it clears target first, so a second call throws IllegalStateException.
 */
package com.obdato.musik.function.profile.fragments;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SimilarToMeFragment_ViewBinding implements Unbinder {
  public SimilarToMeFragment target;

  @UiThread
  public SimilarToMeFragment_ViewBinding(SimilarToMeFragment target, View source) {
    this.target = target;

    target.mLvSimilarToMe = ViewFinder.find(source, R.id.people_to_follow_lv_similar, "field 'mLvSimilarToMe'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimilarToMeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvSimilarToMe = null;
  }
}
