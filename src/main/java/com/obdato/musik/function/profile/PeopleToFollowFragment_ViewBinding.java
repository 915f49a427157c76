/*
 * Connects PeopleToFollowFragment to its layout: the constructor looks up the three tab buttons,
 * the ViewPager and the similar section in the given root view and writes them into the fragment's
 * fields, the last one as a plain View without a type check. unbind first drops the fragment
 * reference, so a second call throws IllegalStateException, and then clears all five fields so the
 * fragment no longer holds the views.
 */
package com.obdato.musik.function.profile;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.obdato.musik.view.LMButton;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PeopleToFollowFragment_ViewBinding implements Unbinder {
  public PeopleToFollowFragment target;

  @UiThread
  public PeopleToFollowFragment_ViewBinding(PeopleToFollowFragment target, View source) {
    this.target = target;

    target.mBtnFriend = ViewFinder.findRequiredViewAsType(source, R.id.people_to_follow_btn_friend, "field 'mBtnFriend'", LMButton.class);
    target.mBtnArtist = ViewFinder.findRequiredViewAsType(source, R.id.people_to_follow_btn_artist, "field 'mBtnArtist'", LMButton.class);
    target.mBtnSimilar = ViewFinder.findRequiredViewAsType(source, R.id.people_to_follow_btn_similar, "field 'mBtnSimilar'", LMButton.class);
    target.mVpPeople = ViewFinder.findRequiredViewAsType(source, R.id.people_to_follow_vp_people, "field 'mVpPeople'", ViewPager.class);
    target.mLlSimilar = ViewFinder.findRequiredView(source, R.id.people_to_follow_ll_similar, "field 'mLlSimilar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PeopleToFollowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnFriend = null;
    target.mBtnArtist = null;
    target.mBtnSimilar = null;
    target.mVpPeople = null;
    target.mLlSimilar = null;
  }
}
