/*
 * Fills the view fields of a CommentParentViewHolder from an inflated comment row and clears them
 * again. The constructor looks up twelve views in source by resource id. For each one it passes
 * the expected class and the name of the field it goes to, and it keeps the holder. unbind drops
 * that holder and sets every field back to null, so the two calls form a bind-once, clear-once
 * pair.
 */
package com.obdato.musik.ui.commenting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obdato.musik.view.CircleImageView;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class CommentingAdapter$CommentParentViewHolder_ViewBinding implements Unbinder
{
  /**
   * Holder whose fields are filled. It becomes null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  public CommentingAdapter.CommentParentViewHolder target;

  /**
   * Must run on the UI thread. source is the root view the ids are looked up under, so every id
   * must exist in that layout with the class given.
   */
  @UiThread
  public CommentingAdapter$CommentParentViewHolder_ViewBinding(
      CommentingAdapter.CommentParentViewHolder target, View source)
  {
    this.target = target;

    target.tvTime = ViewFinder.findRequiredViewAsType(source, R.id.txtTime, "field 'tvTime'", LMTextView.class);
    target.tvComment = ViewFinder.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", LMTextView.class);
    target.mLlViewComment = ViewFinder.findRequiredViewAsType(source, R.id.viewTextComment, "field 'mLlViewComment'", LinearLayout.class);
    target.mImgUser = ViewFinder.findRequiredViewAsType(source, R.id.img_user, "field 'mImgUser'", CircleImageView.class);
    target.tvHeaderDate = ViewFinder.findRequiredViewAsType(source, R.id.tvHeaderDate, "field 'tvHeaderDate'", LMTextView.class);
    target.mViewLove = ViewFinder.findRequiredViewAsType(source, R.id.viewLove, "field 'mViewLove'", LinearLayout.class);
    target.mViewComment = ViewFinder.findRequiredViewAsType(source, R.id.viewReply, "field 'mViewComment'", LinearLayout.class);
    target.mImgLove = ViewFinder.findRequiredViewAsType(source, R.id.img_love, "field 'mImgLove'", ImageView.class);
    target.mImgReport = ViewFinder.findRequiredViewAsType(source, R.id.img_comment_more, "field 'mImgReport'", ImageView.class);
    target.mTextReply = ViewFinder.findRequiredViewAsType(source, R.id.txtReply, "field 'mTextReply'", LMTextView.class);
    target.mTvTotalLove = ViewFinder.findRequiredViewAsType(source, R.id.txtTotalLove, "field 'mTvTotalLove'", LMTextView.class);
    target.mRvRecyclerComment = ViewFinder.findRequiredViewAsType(source, R.id.recyclerViewCommentChild, "field 'mRvRecyclerComment'", RecyclerView.class);
  }

  /**
   * Subclasses that override this must call through, so the holder's fields are still released.
   */
  @CallSuper
  @Override
  public void unbind()
  {
    CommentingAdapter.CommentParentViewHolder target = this.target;
    // A second unbind finds target already null and fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared; the local copy is what the lines
    // below write through.
    this.target = null;

    target.tvTime = null;
    target.tvComment = null;
    target.mLlViewComment = null;
    target.mImgUser = null;
    target.tvHeaderDate = null;
    target.mViewLove = null;
    target.mViewComment = null;
    target.mImgLove = null;
    target.mImgReport = null;
    target.mTextReply = null;
    target.mTvTotalLove = null;
    target.mRvRecyclerComment = null;
  }
}
