/*
 * Copies the ten views of a share-with-me list row into the matching fields of a
 * ShareWithMeAdapter.HolderView, and nulls them all on unbind. The constructor has to run before
 * unbind. Unbind takes the stored target, clears it, and then clears each field, so a second call
 * finds no target and throws IllegalStateException. Both avatar views are looked up, because the
 * adapter shows one and hides the other for each row.
 */
package com.obdato.musik.function.notification.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.CircleImageView;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class ShareWithMeAdapter$HolderView_ViewBinding implements Unbinder {
  public ShareWithMeAdapter.HolderView target;

  @UiThread
  public ShareWithMeAdapter$HolderView_ViewBinding(ShareWithMeAdapter.HolderView target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id in the inflated row and casts it to the given class,
    // passing the quoted field name along with it.
    target.llContainer = ViewFinder.findRequiredViewAsType(source, R.id.lm_layout_share_with_me_item_ll_container, "field 'llContainer'", LinearLayout.class);
    target.tvTime = ViewFinder.findRequiredViewAsType(source, R.id.lm_layout_share_with_me_item_tv_time, "field 'tvTime'", LMTextView.class);
    target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.lm_layout_share_with_me_item_tv_title, "field 'tvTitle'", LMTextView.class);
    target.tvMessage = ViewFinder.findRequiredViewAsType(source, R.id.lm_layout_share_with_me_item_tv_message, "field 'tvMessage'", LMTextView.class);
    target.tvName = ViewFinder.findRequiredViewAsType(source, R.id.lm_layout_share_with_me_item_tv_name, "field 'tvName'", LMTextView.class);
    target.tvDes = ViewFinder.findRequiredViewAsType(source, R.id.lm_layout_share_with_me_item_tv_name_des, "field 'tvDes'", LMTextView.class);
    target.ivSongOptions = ViewFinder.findRequiredViewAsType(source, R.id.lm_layout_share_with_me_item_iv_song_options, "field 'ivSongOptions'", ImageView.class);
    target.ivAvatarSquare = ViewFinder.findRequiredViewAsType(source, R.id.lm_layout_updates_item_iv_avatar_square, "field 'ivAvatarSquare'", ImageView.class);
    target.ivFollow = ViewFinder.findRequiredViewAsType(source, R.id.lm_layout_share_with_me_item_iv_name_des_follow, "field 'ivFollow'", ImageView.class);
    target.ivAvatarRounded = ViewFinder.findRequiredViewAsType(source, R.id.lm_layout_updates_item_iv_avatar_rounded, "field 'ivAvatarRounded'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareWithMeAdapter.HolderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.llContainer = null;
    target.tvTime = null;
    target.tvTitle = null;
    target.tvMessage = null;
    target.tvName = null;
    target.tvDes = null;
    target.ivSongOptions = null;
    target.ivAvatarSquare = null;
    target.ivFollow = null;
    target.ivAvatarRounded = null;
  }
}
