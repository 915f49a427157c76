/*
 * Fills each view field of an ArtistFragment by looking up its id in the given root view, and
 * clears those fields again on unbind. The constructor sets all thirteen fields in order, each
 * looked up with its id, a field description and its expected class. unbind must be called at most
 * once: it throws if the target is already gone, then drops the target and sets every field back
 * to null.
 */
package com.obdato.musik.function.artist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class ArtistFragment_ViewBinding implements Unbinder {
  public ArtistFragment target;

  @UiThread
  public ArtistFragment_ViewBinding(ArtistFragment target, View source) {
    // The target is kept so that unbind can clear the same instance later.
    this.target = target;

    // The quoted text names the field and is passed along with the id and the expected class.
    target.mScroll = ViewFinder.findRequiredViewAsType(source, R.id.artist_scroll, "field 'mScroll'", CoordinatorLayout.class);
    target.mAppBarLayout = ViewFinder.findRequiredViewAsType(source, R.id.artist_app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mCollapToolbar = ViewFinder.findRequiredViewAsType(source, R.id.artist_collap_toolbar, "field 'mCollapToolbar'", CollapsingToolbarLayout.class);
    target.mBgCoverPhoto = ViewFinder.findRequiredViewAsType(source, R.id.artist_bg_cover_photo, "field 'mBgCoverPhoto'", ImageView.class);
    target.mImgCoverPhoto = ViewFinder.findRequiredViewAsType(source, R.id.artist_img_cover_photo, "field 'mImgCoverPhoto'", ImageView.class);
    target.mTvArtistName = ViewFinder.findRequiredViewAsType(source, R.id.tv_artist_name_artist, "field 'mTvArtistName'", TextView.class);
    target.mTvCountFollow = ViewFinder.findRequiredViewAsType(source, R.id.tv_count_follow_artist, "field 'mTvCountFollow'", TextView.class);
    target.mBtnFollow = ViewFinder.findRequiredViewAsType(source, R.id.artist_btn_follow, "field 'mBtnFollow'", ImageView.class);
    target.mBtnOption = ViewFinder.findRequiredViewAsType(source, R.id.artist_btn_option, "field 'mBtnOption'", ImageView.class);
    target.mBtnPlay = ViewFinder.findRequiredViewAsType(source, R.id.artist_btn_play, "field 'mBtnPlay'", LinearLayout.class);
    target.mImgPlay = ViewFinder.findRequiredViewAsType(source, R.id.artist_img_play, "field 'mImgPlay'", ImageView.class);
    target.mTvPlay = ViewFinder.findRequiredViewAsType(source, R.id.artist_tv_play, "field 'mTvPlay'", TextView.class);
    target.mNestedScrollView = ViewFinder.findRequiredViewAsType(source, R.id.artist_nested_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtistFragment target = this.target;
    // A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so any later call hits the check above.
    this.target = null;

    // After this, fragment code that runs late, such as image or blur callbacks, sees null fields,
    // which is why those methods check for null.
    target.mScroll = null;
    target.mAppBarLayout = null;
    target.mCollapToolbar = null;
    target.mBgCoverPhoto = null;
    target.mImgCoverPhoto = null;
    target.mTvArtistName = null;
    target.mTvCountFollow = null;
    target.mBtnFollow = null;
    target.mBtnOption = null;
    target.mBtnPlay = null;
    target.mImgPlay = null;
    target.mTvPlay = null;
    target.mNestedScrollView = null;
  }
}
