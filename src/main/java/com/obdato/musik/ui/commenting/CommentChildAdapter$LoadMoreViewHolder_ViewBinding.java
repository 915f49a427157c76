/*
 * Attaches the single load-more text view from an inflated row to a
 * CommentChildAdapter.LoadMoreViewHolder and detaches it again. The constructor assigns
 * mTvLoadMore. unbind clears that field and the target, and a second unbind throws
 * IllegalStateException because the target is already null.
 */
package com.obdato.musik.ui.commenting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class CommentChildAdapter$LoadMoreViewHolder_ViewBinding implements Unbinder {
  public CommentChildAdapter.LoadMoreViewHolder target;

  @UiThread
  public CommentChildAdapter$LoadMoreViewHolder_ViewBinding(CommentChildAdapter.LoadMoreViewHolder target,
      View source) {
    this.target = target;

    target.mTvLoadMore = ViewFinder.findRequiredViewAsType(source, R.id.tvLoadMore, "field 'mTvLoadMore'", LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentChildAdapter.LoadMoreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLoadMore = null;
  }
}
