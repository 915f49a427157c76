/*
 * Connects a CommentingAdapter.GiftViewHolder to the seven views of the gift row layout. The
 * constructor finds each view in source by id and expected class, along with the field name it
 * fills, and assigns it. unbind forgets the holder and nulls those same fields, and it can be
 * called only once.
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

public class CommentingAdapter$GiftViewHolder_ViewBinding implements Unbinder
{
  /**
   * Non-null only between construction and the first unbind.
   */
  public CommentingAdapter.GiftViewHolder target;

  /**
   * Must run on the UI thread, and source must contain every gift-row id with the class named
   * beside it.
   */
  @UiThread
  public CommentingAdapter$GiftViewHolder_ViewBinding(
      CommentingAdapter.GiftViewHolder target, View source)
  {
    this.target = target;

    target.tvTime = ViewFinder.findRequiredViewAsType(source, R.id.txtTimeGift, "field 'tvTime'", LMTextView.class);
    target.ivGift = ViewFinder.findRequiredViewAsType(source, R.id.ivGift, "field 'ivGift'", ImageView.class);
    target.tvComment = ViewFinder.findRequiredViewAsType(source, R.id.tvCommentGift, "field 'tvComment'", LMTextView.class);
    target.mLlViewComment = ViewFinder.findRequiredViewAsType(source, R.id.viewTextCommentGift, "field 'mLlViewComment'", LinearLayout.class);
    target.tvUserName = ViewFinder.findRequiredViewAsType(source, R.id.tvUserNameGift, "field 'tvUserName'", LMTextView.class);
    target.mImgUser = ViewFinder.findRequiredViewAsType(source, R.id.img_user_gift, "field 'mImgUser'", CircleImageView.class);
    target.tvHeaderDate = ViewFinder.findRequiredViewAsType(source, R.id.tvHeaderDateGift, "field 'tvHeaderDate'", LMTextView.class);
  }

  /**
   * Subclasses overriding this must call through so the holder's fields are still released.
   */
  @CallSuper
  @Override
  public void unbind()
  {
    CommentingAdapter.GiftViewHolder target = this.target;
    // Guards against unbinding twice: the holder reference is dropped first, so any later call
    // lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.ivGift = null;
    target.tvComment = null;
    target.mLlViewComment = null;
    target.tvUserName = null;
    target.mImgUser = null;
    target.tvHeaderDate = null;
  }
}
