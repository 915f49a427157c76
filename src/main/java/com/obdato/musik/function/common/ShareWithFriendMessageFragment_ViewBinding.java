/*
 * Connects ShareWithFriendMessageFragment's seven view fields to their views by id in a given root
 * view, and clears those fields again on unbind. The constructor must run before the fragment
 * reads any bound field, and unbind can run only once per binding.
 */
package com.obdato.musik.function.common;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.CircleImageView;
import com.obdato.musik.view.LMEditText;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class ShareWithFriendMessageFragment_ViewBinding implements Unbinder {
  public ShareWithFriendMessageFragment target;

  @UiThread
  public ShareWithFriendMessageFragment_ViewBinding(ShareWithFriendMessageFragment target,
      View source) {
    this.target = target;

    // The string names the field being bound, and ViewFinder gets it together with the expected
    // view class for each lookup.
    target.mEdShareMessage = ViewFinder.findRequiredViewAsType(source, R.id.share_artist_ed_message, "field 'mEdShareMessage'", LMEditText.class);
    target.mIvDone = ViewFinder.findRequiredViewAsType(source, R.id.share_artist_iv_done, "field 'mIvDone'", ImageView.class);
    target.mTvDone = ViewFinder.findRequiredViewAsType(source, R.id.share_artist_tv_done, "field 'mTvDone'", LMTextView.class);
    target.mImgAvatar = ViewFinder.findRequiredViewAsType(source, R.id.share_artist_img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mOtherImgAvatar = ViewFinder.findRequiredViewAsType(source, R.id.share_other_img_avatar, "field 'mOtherImgAvatar'", ImageView.class);
    target.mTvRaw = ViewFinder.findRequiredViewAsType(source, R.id.share_artist_tv_raw, "field 'mTvRaw'", LMTextView.class);
    target.mTvArtistName = ViewFinder.findRequiredViewAsType(source, R.id.share_artist_tv_name, "field 'mTvArtistName'", LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareWithFriendMessageFragment target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field stops the fragment from holding on to views after they are destroyed.
    target.mEdShareMessage = null;
    target.mIvDone = null;
    target.mTvDone = null;
    target.mImgAvatar = null;
    target.mOtherImgAvatar = null;
    target.mTvRaw = null;
    target.mTvArtistName = null;
  }
}
