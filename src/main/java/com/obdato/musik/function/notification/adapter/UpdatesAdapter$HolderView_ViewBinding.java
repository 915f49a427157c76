/*
 * Fills the six view fields of an UpdatesAdapter.HolderView from its row view, and clears them
 * again on unbind. The constructor runs when HolderView calls ButterKnife.bind.
 */
package com.obdato.musik.function.notification.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class UpdatesAdapter$HolderView_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which is how a repeated unbind is detected and
   * rejected.
   */
  public UpdatesAdapter.HolderView target;

  @UiThread
  public UpdatesAdapter$HolderView_ViewBinding(UpdatesAdapter.HolderView target, View source) {
    this.target = target;

    // Each lookup passes the row id, a label naming the field it fills and the expected class, and
    // the result is assigned without a cast; the ids match the @BindView annotations on
    // HolderView.
    target.llContainer = ViewFinder.findRequiredView(source, R.id.lm_updates_item_ll_container, "field 'llContainer'", LinearLayout.class);
    target.ivAvatar = ViewFinder.findRequiredView(source, R.id.lm_layout_updates_item_iv_avatar_square, "field 'ivAvatar'", ImageView.class);
    target.ivAction = ViewFinder.findRequiredView(source, R.id.lm_layout_updates_item_iv_action, "field 'ivAction'", ImageView.class);
    target.tvMessage = ViewFinder.findRequiredView(source, R.id.lm_layout_updates_item_iv_message, "field 'tvMessage'", LMTextView.class);
    target.tvTime = ViewFinder.findRequiredView(source, R.id.lm_layout_updates_item_tv_time, "field 'tvTime'", LMTextView.class);
    target.ivAvatarRounded = ViewFinder.findRequiredView(source, R.id.lm_layout_updates_item_iv_avatar_rounded, "field 'ivAvatarRounded'", ImageView.class);
  }

  /**
   * Subclasses overriding this must call super so the fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field nulled first, so any later unbind fails the
    // check while this call still clears the holder.
    UpdatesAdapter.HolderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
    target.ivAvatar = null;
    target.ivAction = null;
    target.tvMessage = null;
    target.tvTime = null;
    target.ivAvatarRounded = null;
  }
}
