/*
 * Connects an AlbumFragment to the views inside a given root view. The constructor finds each view
 * by id, casts it to the type named in the call and stores it in a field of the fragment. unbind
 * sets all of those fields back to null. Only the two-argument constructor exists, so the caller
 * must supply the root, such as the fragment's inflated view. unbind throws if it is called a
 * second time.
 */
package com.obdato.musik.function.album;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class AlbumFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  public AlbumFragment target;

  @UiThread
  public AlbumFragment_ViewBinding(AlbumFragment target, View source) {
    this.target = target;

    // The header, cover images, texts, lists and buttons are all looked up under source, the root
    // passed in.
    target.mScroll = ViewFinder.findRequiredViewAsType(source, R.id.album_scroll, "field 'mScroll'", CoordinatorLayout.class);
    target.mCollapSingToolbar = ViewFinder.findRequiredViewAsType(source, R.id.album_collap_sing_Toolbar, "field 'mCollapSingToolbar'", CollapsingToolbarLayout.class);
    target.mAppBar = ViewFinder.findRequiredViewAsType(source, R.id.album_app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.mImgCoverPhoto = ViewFinder.findRequiredViewAsType(source, R.id.album_img_cover_photo, "field 'mImgCoverPhoto'", ImageView.class);
    target.mImgPhoto = ViewFinder.findRequiredViewAsType(source, R.id.album_img_photo, "field 'mImgPhoto'", ImageView.class);
    // mTvName and mTvArtistName use tag_ ids rather than album_ ids, so the layout must hold views
    // with those ids.
    target.mTvName = ViewFinder.findRequiredViewAsType(source, R.id.tag_tv_name, "field 'mTvName'", LMTextView.class);
    target.mTvInFo = ViewFinder.findRequiredViewAsType(source, R.id.album_tv_inFor, "field 'mTvInFo'", LMTextView.class);
    target.mRcvSong = ViewFinder.findRequiredViewAsType(source, R.id.album_rcv_song, "field 'mRcvSong'", RecyclerView.class);
    target.mRcvAlbum = ViewFinder.findRequiredViewAsType(source, R.id.album_rcv_album, "field 'mRcvAlbum'", RecyclerView.class);
    target.mTvArtistName = ViewFinder.findRequiredViewAsType(source, R.id.tag_tv_author_name, "field 'mTvArtistName'", LMTextView.class);
    target.mTvMoreAlbum = ViewFinder.findRequiredViewAsType(source, R.id.album_tv_more_album, "field 'mTvMoreAlbum'", LMTextView.class);
    target.mSectionMoreAlbum = ViewFinder.findRequiredViewAsType(source, R.id.album_section_more_album, "field 'mSectionMoreAlbum'", LinearLayout.class);
    // mBtnPlay is typed as a LinearLayout, and its icon and label are looked up separately as
    // mIvAlbumPlay and mTvAlbumPlay.
    target.mBtnPlay = ViewFinder.findRequiredViewAsType(source, R.id.album_btn_play, "field 'mBtnPlay'", LinearLayout.class);
    target.mIvAlbumPlay = ViewFinder.findRequiredViewAsType(source, R.id.album_img_play, "field 'mIvAlbumPlay'", ImageView.class);
    target.mTvAlbumPlay = ViewFinder.findRequiredViewAsType(source, R.id.album_tv_play, "field 'mTvAlbumPlay'", TextView.class);
    target.mBtnDownload = ViewFinder.findRequiredViewAsType(source, R.id.album_btn_download, "field 'mBtnDownload'", ImageView.class);
    target.mBtnOption = ViewFinder.findRequiredViewAsType(source, R.id.album_btn_option, "field 'mBtnOption'", ImageView.class);
    // The scroll view's id comes from io.hansel's R class rather than the app's R, and the view is
    // cast to NestedScrollView.
    target.scrollView = ViewFinder.findRequiredViewAsType(source, io.hansel.R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and clearing target first turns a repeat call into an IllegalStateException before
    // any field is touched.
    AlbumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field, scrollView included, keeps the fragment from holding on to views of a
    // layout that has been torn down.
    target.mScroll = null;
    target.mCollapSingToolbar = null;
    target.mAppBar = null;
    target.mImgCoverPhoto = null;
    target.mImgPhoto = null;
    target.mTvName = null;
    target.mTvInFo = null;
    target.mRcvSong = null;
    target.mRcvAlbum = null;
    target.mTvArtistName = null;
    target.mTvMoreAlbum = null;
    target.mSectionMoreAlbum = null;
    target.mBtnPlay = null;
    target.mIvAlbumPlay = null;
    target.mTvAlbumPlay = null;
    target.mBtnDownload = null;
    target.mBtnOption = null;
    target.scrollView = null;
  }
}
