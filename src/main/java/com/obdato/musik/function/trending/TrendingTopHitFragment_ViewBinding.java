/*
 * Binds the fragment's twelve view fields to the views with matching ids under source, and clears
 * them again on unbind. The constructor looks up each id as a required view of the declared type
 * and passes a description of the field with each lookup. unbind nulls target first, so a second
 * call throws, then nulls every view field so the fragment's null checks stop work after teardown.
 */
package com.obdato.musik.function.trending;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class TrendingTopHitFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind; null afterwards marks the bindings as cleared.
     */
    public TrendingTopHitFragment target;

    @UiThread
    public TrendingTopHitFragment_ViewBinding(TrendingTopHitFragment target, View source) {
        this.target = target;

        // Each view is looked up under source by its layout id and assigned straight into the
        // fragment's field.
        target.mCoordinator = ViewFinder.findRequiredViewAsType(source, R.id.trending_top_hit_coordinator, "field 'mCoordinator'", CoordinatorLayout.class);
        target.mAppBar = ViewFinder.findRequiredViewAsType(source, R.id.trending_top_hit_app_bar, "field 'mAppBar'", AppBarLayout.class);
        target.mCollapsingToolbar = ViewFinder.findRequiredViewAsType(source, R.id.trending_top_hit_collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
        target.mImgCoverBackground = ViewFinder.findRequiredViewAsType(source, R.id.trending_top_hit_img_cover_background, "field 'mImgCoverBackground'", ImageView.class);
        target.mImgCover = ViewFinder.findRequiredViewAsType(source, R.id.trending_top_hit_img_cover, "field 'mImgCover'", ImageView.class);
        target.mTvTitle = ViewFinder.findRequiredViewAsType(source, R.id.trending_top_hit_tv_title, "field 'mTvTitle'", LMTextView.class);
        target.mTvInfo = ViewFinder.findRequiredViewAsType(source, R.id.trending_top_hit_tv_info, "field 'mTvInfo'", LMTextView.class);
        target.mImgPlay = ViewFinder.findRequiredViewAsType(source, R.id.trending_top_hit_img_play, "field 'mImgPlay'", ImageView.class);
        target.mTvPlay = ViewFinder.findRequiredViewAsType(source, R.id.trending_top_hit_tv_play, "field 'mTvPlay'", LMTextView.class);
        target.mBtnPlay = ViewFinder.findRequiredViewAsType(source, R.id.trending_top_hit_btn_play, "field 'mBtnPlay'", LinearLayout.class);
        target.mTvNewSong = ViewFinder.findRequiredViewAsType(source, R.id.trending_top_hit_tv_new_song, "field 'mTvNewSong'", LMTextView.class);
        target.mRcvSongs = ViewFinder.findRequiredViewAsType(source, R.id.trending_top_hit_rcv_songs, "field 'mRcvSongs'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TrendingTopHitFragment target = this.target;
        // Throws if unbind is called twice, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are null, showCoverBitmap and scheduleCoverRefresh return early
        // instead of touching released views.
        target.mCoordinator = null;
        target.mAppBar = null;
        target.mCollapsingToolbar = null;
        target.mImgCoverBackground = null;
        target.mImgCover = null;
        target.mTvTitle = null;
        target.mTvInfo = null;
        target.mImgPlay = null;
        target.mTvPlay = null;
        target.mBtnPlay = null;
        target.mTvNewSong = null;
        target.mRcvSongs = null;
    }
}
