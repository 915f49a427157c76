/*
 * Butter Knife view binding for PeopleAdapter.HolderViewPlaylist. The constructor finds the
 * circular profile image and the name text view in a people row by id and assigns them. unbind
 * clears both fields, and a second unbind throws because target is already null.
 */
package com.obdato.musik.function.search.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.CircleImageView;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class PeopleAdapter$HolderViewPlaylist_ViewBinding implements Unbinder {
  private PeopleAdapter.HolderViewPlaylist target;

  @UiThread
  public PeopleAdapter$HolderViewPlaylist_ViewBinding(
      PeopleAdapter.HolderViewPlaylist target, View source) {
    this.target = target;

    // Both lookups are required, so the people row layout must contain these two ids.
    target.ivPeopleImg = ViewFinder.findRequiredView(source, R.id.search_people_item_img, "field 'ivPeopleImg'", CircleImageView.class);
    target.tvName = ViewFinder.findRequiredView(source, R.id.search_people_item_tv_name, "field 'tvName'", LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeopleAdapter.HolderViewPlaylist target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a later unbind call fails at the check above instead of running
    // again.
    this.target = null;

    target.ivPeopleImg = null;
    target.tvName = null;
  }
}
