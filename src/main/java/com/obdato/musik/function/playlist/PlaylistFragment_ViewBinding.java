/*
 * Finds the playlist screen's views inside a source view by resource id and stores each one in a
 * field of the fragment, then clears those fields again on unbind. The constructor does every
 * lookup at once, so the source view must already hold all fifteen ids. Every field except
 * mBtnPlay is requested with an expected class, so the declared field types must match the layout.
 * The target field doubles as the bound flag: unbind nulls it first, so only the first unbind call
 * succeeds.
 */
package com.obdato.musik.function.playlist;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

public class PlaylistFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment while bound; unbind sets it to null, and a null value means the bindings
     * are already cleared.
     */
    public PlaylistFragment target;

    @UiThread
    public PlaylistFragment_ViewBinding(PlaylistFragment target, View source) {
        this.target = target;

        target.mScroll = unnamed.ViewFinder.findViewAs(source, R.id.playlist_scroll, "field 'mScroll'", CoordinatorLayout.class);
        target.mAppBar = unnamed.ViewFinder.findViewAs(source, R.id.playlist_app_bar, "field 'mAppBar'", AppBarLayout.class);
        target.mCollapSingToolbar = unnamed.ViewFinder.findViewAs(source, R.id.playlist_collap_sing_Toolbar, "field 'mCollapSingToolbar'", CollapsingToolbarLayout.class);
        target.mRcy = unnamed.ViewFinder.findViewAs(source, R.id.lvContent, "field 'mRcy'", RecyclerView.class);
        target.mIvPlaylistAvatar = unnamed.ViewFinder.findViewAs(source, R.id.playlist_img_playlist_avatar, "field 'mIvPlaylistAvatar'", ImageView.class);
        // Fetched without a class argument, unlike the other views, so mBtnPlay stays a plain
        // View.
        target.mBtnPlay = unnamed.ViewFinder.findView(source, R.id.playlist_btn_play, "field 'mBtnPlay'");
        target.mIvPlay = unnamed.ViewFinder.findViewAs(source, R.id.playlist_img_play, "field 'mIvPlay'", ImageView.class);
        target.mTvPlay = unnamed.ViewFinder.findViewAs(source, R.id.playlist_tv_play, "field 'mTvPlay'", LMTextView.class);
        target.mIvPlaylistAvatarCover = unnamed.ViewFinder.findViewAs(source, R.id.playlist_img_cover, "field 'mIvPlaylistAvatarCover'", ImageView.class);
        target.mTvPlaylistName = unnamed.ViewFinder.findViewAs(source, R.id.playlist_tv_playlist_name, "field 'mTvPlaylistName'", LMTextView.class);
        target.mTvTimeDescription = unnamed.ViewFinder.findViewAs(source, R.id.playlist_tv_time_description, "field 'mTvTimeDescription'", LMTextView.class);
        target.mTvNumberFollower = unnamed.ViewFinder.findViewAs(source, R.id.playlist_tv_follow_info, "field 'mTvNumberFollower'", LMTextView.class);
        target.mIvFollow = unnamed.ViewFinder.findViewAs(source, R.id.playlist_img_follow, "field 'mIvFollow'", ImageView.class);
        target.mBtnDownload = unnamed.ViewFinder.findViewAs(source, R.id.playlist_btn_download, "field 'mBtnDownload'", ImageView.class);
        target.mBtnOption = unnamed.ViewFinder.findViewAs(source, R.id.playlist_btn_option, "field 'mBtnOption'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Reading the target into a local and nulling the field before clearing views makes a
        // second unbind call throw instead of silently running again.
        PlaylistFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference lets the fragment outlive its view hierarchy without
        // holding on to these views.
        target.mScroll = null;
        target.mAppBar = null;
        target.mCollapSingToolbar = null;
        target.mRcy = null;
        target.mIvPlaylistAvatar = null;
        target.mBtnPlay = null;
        target.mIvPlay = null;
        target.mTvPlay = null;
        target.mIvPlaylistAvatarCover = null;
        target.mTvPlaylistName = null;
        target.mTvTimeDescription = null;
        target.mTvNumberFollower = null;
        target.mIvFollow = null;
        target.mBtnDownload = null;
        target.mBtnOption = null;
    }
}
