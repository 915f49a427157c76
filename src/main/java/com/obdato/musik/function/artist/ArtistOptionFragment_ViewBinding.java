/*
 * Fills the five view fields of ArtistOptionFragment from an inflated view and clears them again.
 * The constructor looks up each id in source and passes along the field's name as a description.
 * unbind can run only once: the guard throws if target was already cleared, and the fields are
 * then nulled.
 */
package com.obdato.musik.function.artist;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.CircleImageView;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class ArtistOptionFragment_ViewBinding implements Unbinder {
  public ArtistOptionFragment target;

  @UiThread
  public ArtistOptionFragment_ViewBinding(ArtistOptionFragment target, View source) {
    this.target = target;

    target.mTvFollow = ViewFinder.findRequiredViewAsType(source, R.id.artist_option_tv_follow, "field 'mTvFollow'", TextView.class);
    target.mTvShare = ViewFinder.findRequiredViewAsType(source, R.id.artist_option_tv_share, "field 'mTvShare'", TextView.class);
    target.mTvName = ViewFinder.findRequiredViewAsType(source, R.id.artist_tv_name, "field 'mTvName'", TextView.class);
    target.mImgAvatar = ViewFinder.findRequiredViewAsType(source, R.id.artist_img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mTvNumberFollower = ViewFinder.findRequiredViewAsType(source, R.id.artist_tv_number_follow, "field 'mTvNumberFollower'", LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtistOptionFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvFollow = null;
    target.mTvShare = null;
    target.mTvName = null;
    target.mImgAvatar = null;
    target.mTvNumberFollower = null;
  }
}
