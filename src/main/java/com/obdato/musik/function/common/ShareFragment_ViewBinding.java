/*
 * Binds ShareFragment's view fields and clears them again. The constructor looks up each required
 * view by id in the source view, checks it against the expected class and stores it on the target.
 * unbind nulls the same ten fields.
 */
package com.obdato.musik.function.common;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.CircleImageView;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class ShareFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind. A null value marks the bindings as already cleared.
   */
  public ShareFragment target;

  @UiThread
  public ShareFragment_ViewBinding(ShareFragment target, View source) {
    this.target = target;

    // The string passed with each lookup names the field for the error message.
    target.mArtistImgAvatar = ViewFinder.findRequiredViewAsType(source, R.id.artist_img_avatar, "field 'mArtistImgAvatar'", CircleImageView.class);
    target.mImgAvatar = ViewFinder.findRequiredViewAsType(source, R.id.common_img_avatar, "field 'mImgAvatar'", ImageView.class);
    target.mTvName = ViewFinder.findRequiredViewAsType(source, R.id.common_tv_name, "field 'mTvName'", LMTextView.class);
    target.mTvType = ViewFinder.findRequiredViewAsType(source, R.id.common_tv_type, "field 'mTvType'", LMTextView.class);
    target.mTvShareFriend = ViewFinder.findRequiredViewAsType(source, R.id.artist_share_tv_friend, "field 'mTvShareFriend'", LMTextView.class);
    target.mTvFaceBook = ViewFinder.findRequiredViewAsType(source, R.id.common_share_tv_facebook, "field 'mTvFaceBook'", LMTextView.class);
    target.mTvTwitter = ViewFinder.findRequiredViewAsType(source, R.id.common_share_tv_twitter, "field 'mTvTwitter'", LMTextView.class);
    target.mTvCopyLink = ViewFinder.findRequiredViewAsType(source, R.id.common_share_tv_copy_link, "field 'mTvCopyLink'", LMTextView.class);
    target.mTvPath = ViewFinder.findRequiredViewAsType(source, R.id.common_share_tv_path, "field 'mTvPath'", LMTextView.class);
    target.mTvInstagram = ViewFinder.findRequiredViewAsType(source, R.id.common_share_tv_instagram, "field 'mTvInstagram'", LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareFragment target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the check above catches a repeated call even
    // though the fields are nulled afterwards.
    this.target = null;

    target.mArtistImgAvatar = null;
    target.mImgAvatar = null;
    target.mTvName = null;
    target.mTvType = null;
    target.mTvShareFriend = null;
    target.mTvFaceBook = null;
    target.mTvTwitter = null;
    target.mTvCopyLink = null;
    target.mTvPath = null;
    target.mTvInstagram = null;
  }
}
