/*
 * Binds the five view fields of SearchGenreDetailFragment to views in its inflated layout, and
 * clears them again. The constructor looks up each id in the source view and assigns the view to
 * the target. unbind nulls every field and works only once per binding.
 */
package com.obdato.musik.function.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class SearchGenreDetailFragment_ViewBinding implements Unbinder {
  public SearchGenreDetailFragment target;

  @UiThread
  public SearchGenreDetailFragment_ViewBinding(SearchGenreDetailFragment target, View source) {
    // Kept so that unbind can reach the same fragment later.
    this.target = target;

    target.mAppBar = ViewFinder.findRequiredViewAsType(source, R.id.genre_app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.mIvCoverPhoto = ViewFinder.findRequiredViewAsType(source, R.id.genre_img_cover_photo, "field 'mIvCoverPhoto'", ImageView.class);
    target.mIvPhoto = ViewFinder.findRequiredViewAsType(source, R.id.genre_img_photo, "field 'mIvPhoto'", ImageView.class);
    target.mTvTitle = ViewFinder.findRequiredViewAsType(source, R.id.genre_tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvMixContent = ViewFinder.findRequiredViewAsType(source, R.id.genre_rv_mix_content, "field 'mRvMixContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGenreDetailFragment target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding keeps no reference to the fragment afterwards.
    this.target = null;

    target.mAppBar = null;
    target.mIvCoverPhoto = null;
    target.mIvPhoto = null;
    target.mTvTitle = null;
    target.mRvMixContent = null;
  }
}
