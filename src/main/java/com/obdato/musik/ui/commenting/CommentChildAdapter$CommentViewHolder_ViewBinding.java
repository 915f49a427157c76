/*
 * Binds the nine views of a reply row onto a CommentChildAdapter.CommentViewHolder and later
 * clears them. The constructor looks up each view in the inflated row by resource id through
 * ViewFinder.findRequiredViewAsType and assigns it to the matching holder field. The string
 * argument names the field being filled. unbind nulls the same fields and drops the target, and it
 * works only once per binding instance.
 */
package com.obdato.musik.ui.commenting;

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

public class CommentChildAdapter$CommentViewHolder_ViewBinding implements Unbinder {
  public CommentChildAdapter.CommentViewHolder target;

  @UiThread
  public CommentChildAdapter$CommentViewHolder_ViewBinding(CommentChildAdapter.CommentViewHolder target,
      View source) {
    // The target is kept so that unbind can reach the same holder and clear the fields assigned
    // below.
    this.target = target;

    target.tvTime = ViewFinder.findRequiredViewAsType(source, R.id.txtTime, "field 'tvTime'", LMTextView.class);
    target.tvComment = ViewFinder.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", LMTextView.class);
    target.mLlViewComment = ViewFinder.findRequiredViewAsType(source, R.id.viewTextComment, "field 'mLlViewComment'", LinearLayout.class);
    target.mImgUser = ViewFinder.findRequiredViewAsType(source, R.id.img_user, "field 'mImgUser'", CircleImageView.class);
    target.mViewLove = ViewFinder.findRequiredViewAsType(source, R.id.viewLove, "field 'mViewLove'", LinearLayout.class);
    target.mImgLove = ViewFinder.findRequiredViewAsType(source, R.id.img_love, "field 'mImgLove'", ImageView.class);
    target.mImgReport = ViewFinder.findRequiredViewAsType(source, R.id.img_comment_more, "field 'mImgReport'", ImageView.class);
    target.mViewReply = ViewFinder.findRequiredViewAsType(source, R.id.viewReply, "field 'mViewReply'", LinearLayout.class);
    target.mTvTotalLove = ViewFinder.findRequiredViewAsType(source, R.id.txtTotalLove, "field 'mTvTotalLove'", LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentChildAdapter.CommentViewHolder target = this.target;
    // A second unbind call finds target already null and throws here instead of clearing an
    // unrelated holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the field resets means any later unbind fails at the check
    // above.
    this.target = null;

    target.tvTime = null;
    target.tvComment = null;
    target.mLlViewComment = null;
    target.mImgUser = null;
    target.mViewLove = null;
    target.mImgLove = null;
    target.mImgReport = null;
    target.mViewReply = null;
    target.mTvTotalLove = null;
  }
}
