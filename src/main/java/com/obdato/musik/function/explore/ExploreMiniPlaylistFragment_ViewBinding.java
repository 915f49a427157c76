/*
 * Binds an ExploreMiniPlaylistFragment to its card layout. The constructor looks up each view
 * under source by the same id that the fragment's @BindView field declares and assigns it, typed,
 * to that field. unbind sets those fields back to null and can run only once per binding.
 */
package com.obdato.musik.function.explore;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class ExploreMiniPlaylistFragment_ViewBinding implements Unbinder {
  public ExploreMiniPlaylistFragment target;

  @UiThread
  public ExploreMiniPlaylistFragment_ViewBinding(ExploreMiniPlaylistFragment target, View source) {
    this.target = target;

    // These lines write the fragment's package-private fields directly, so this class has to stay
    // in the fragment's package.
    target.mTvPlay = ViewFinder.findRequiredViewAsType(source, R.id.mini_playlist_tv_play, "field 'mTvPlay'", LMTextView.class);
    target.mRcy = ViewFinder.findRequiredViewAsType(source, R.id.mini_playlist_rcy, "field 'mRcy'", RecyclerView.class);
    target.mImgCover = ViewFinder.findRequiredViewAsType(source, R.id.mini_playlist_img_cover, "field 'mImgCover'", ImageView.class);
    target.mImgPlay = ViewFinder.findRequiredViewAsType(source, R.id.mini_playlist_img_play, "field 'mImgPlay'", ImageView.class);
    target.mImgCoverBg = ViewFinder.findRequiredViewAsType(source, R.id.mini_playlist_img_cover_background, "field 'mImgCoverBg'", ImageView.class);
    target.mBtnPlay = ViewFinder.findRequiredViewAsType(source, R.id.mini_playlist_btn_play, "field 'mBtnPlay'", LinearLayout.class);
    target.mBtnMore = ViewFinder.findRequiredViewAsType(source, R.id.mini_playlist_ll_more, "field 'mBtnMore'", LinearLayout.class);
    target.mTvTitle = ViewFinder.findRequiredViewAsType(source, R.id.mini_playlist_tv_title, "field 'mTvTitle'", LMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreMiniPlaylistFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat unbind fail the guard above.
    this.target = null;

    // Once these fields are null, the fragment's checks on mImgCover and mImgCoverBg keep
    // scheduled cover changes and late blur results away from the views.
    target.mTvPlay = null;
    target.mRcy = null;
    target.mImgCover = null;
    target.mImgPlay = null;
    target.mImgCoverBg = null;
    target.mBtnPlay = null;
    target.mBtnMore = null;
    target.mTvTitle = null;
  }
}
