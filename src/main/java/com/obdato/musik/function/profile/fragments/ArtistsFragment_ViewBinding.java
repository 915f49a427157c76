/*
 * Binds the fragment's artist ListView from the inflated layout into mLvArtist and clears that
 * reference again on unbind.
 */
package com.obdato.musik.function.profile.fragments;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class ArtistsFragment_ViewBinding implements Unbinder {
  public ArtistsFragment target;

  @UiThread
  public ArtistsFragment_ViewBinding(ArtistsFragment target, View source) {
    this.target = target;

    target.mLvArtist = ViewFinder.findRequiredViewAsType(source, R.id.people_to_follow_lv_artist, "field 'mLvArtist'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtistsFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the reference lets the view be released while the fragment object lives on.
    target.mLvArtist = null;
  }
}
