/*
 * Connects the fragment's annotated view fields to views found by id in the inflated layout, and
 * clears them again. The constructor fills the six fields, and each lookup requires a view of the
 * stated type. unbind nulls the same fields and may be called only once per binding.
 */
package com.obdato.musik.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obdato.musik.view.LMButton;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class HomeMiniPlaylistFragment_ViewBinding implements Unbinder {
  @UiThread
  public HomeMiniPlaylistFragment_ViewBinding(HomeMiniPlaylistFragment target, View source) {
    this.target = target;

    target.mRcy = ViewFinder.findRequiredViewAsType(source, R.id.mini_playlist_rcy, "field 'mRcy'", RecyclerView.class);
    target.mBtnMore = ViewFinder.findRequiredViewAsType(source, R.id.mini_playlist_ll_more, "field 'mBtnMore'", LinearLayout.class);
    target.mTvTitle = ViewFinder.findRequiredViewAsType(source, R.id.mini_playlist_tv_title, "field 'mTvTitle'", LMTextView.class);
    target.mBtnShowAll = ViewFinder.findRequiredViewAsType(source, R.id.button_show_all, "field 'mBtnShowAll'", LMButton.class);
    target.mTextFollowerCt = ViewFinder.findRequiredViewAsType(source, R.id.text_follower_ct, "field 'mTextFollowerCt'", LMTextView.class);
    target.mImgFollower = ViewFinder.findRequiredViewAsType(source, R.id.img_follower, "field 'mImgFollower'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    HomeMiniPlaylistFragment target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcy = null;
    target.mBtnMore = null;
    target.mTvTitle = null;
    target.mBtnShowAll = null;
    target.mTextFollowerCt = null;
    target.mImgFollower = null;
  }

  /**
   * Holds the bound fragment; null after unbind, which marks the bindings as cleared.
   */
  public HomeMiniPlaylistFragment target;
}
