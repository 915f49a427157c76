/*
 * Connects the view fields of an LMSongView2 to widgets in its layout and later disconnects them,
 * implementing ButterKnife's Unbinder. The two-argument constructor gives each of the fourteen
 * fields the result of a ViewFinder lookup by resource id in source, and unbind sets the same
 * fields back to null. The single-argument constructor uses the target itself as the view to
 * search. unbind works once per binding: the first call clears the target reference, so a second
 * call throws.
 */
package com.obdato.musik.function.common.song;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class LMSongView2_ViewBinding implements Unbinder {
    /**
     * Held only while bound; null after unbind, which marks the binding as cleared.
     */
    public LMSongView2 target;

    @UiThread
    public LMSongView2_ViewBinding(LMSongView2 target) {
        // The view being bound is also the root that is searched for the ids.
        this(target, target);
    }

    @UiThread
    public LMSongView2_ViewBinding(LMSongView2 target, View source) {
        this.target = target;

        // Each lookup passes a label naming the field it fills; mContainer, mRankingInfo and
        // mLineBottom are looked up as plain Views, and the others by the widget class they are
        // declared as.
        target.mContainer = ViewFinder.findRequiredView(source, R.id.common_song_view_container, "field 'mContainer'");
        target.mRankingInfo = ViewFinder.findRequiredView(source, R.id.common_song_view_ranking_info, "field 'mRankingInfo'");
        target.mTvRanking = ViewFinder.findRequiredViewAsType(source, R.id.common_song_view_song_tv_ranking, "field 'mTvRanking'", LMTextView.class);
        target.mIvRanking = ViewFinder.findRequiredViewAsType(source, R.id.common_song_view_song_iv_ranking, "field 'mIvRanking'", ImageView.class);
        target.mIvSongCover = ViewFinder.findRequiredViewAsType(source, R.id.common_song_view_song_iv_song_cover, "field 'mIvSongCover'", ImageView.class);
        target.mIvPlayingState = ViewFinder.findRequiredViewAsType(source, R.id.common_song_view_song_iv_song_cover_playing, "field 'mIvPlayingState'", ImageView.class);
        target.mIvDownloadState = ViewFinder.findRequiredViewAsType(source, R.id.common_song_view_song_iv_song_cover_downloaded, "field 'mIvDownloadState'", ImageView.class);
        target.mTvSongName = ViewFinder.findRequiredViewAsType(source, R.id.common_song_view_tv_song_name, "field 'mTvSongName'", LMTextView.class);
        target.mTvArtistAlbumName = ViewFinder.findRequiredViewAsType(source, R.id.common_song_view_tv_artist_album_name, "field 'mTvArtistAlbumName'", LMTextView.class);
        target.mTagNsp = ViewFinder.findRequiredViewAsType(source, R.id.common_song_view_tag_nsp, "field 'mTagNsp'", LMTextView.class);
        target.mTagPremium = ViewFinder.findRequiredViewAsType(source, R.id.common_song_view_tag_premium, "field 'mTagPremium'", LMTextView.class);
        target.mBtnAddToQueue = ViewFinder.findRequiredViewAsType(source, R.id.common_song_view_btn_add_to_queue, "field 'mBtnAddToQueue'", ImageView.class);
        target.mBtnMore = ViewFinder.findRequiredViewAsType(source, R.id.common_song_view_btn_more, "field 'mBtnMore'", ImageView.class);
        target.mLineBottom = ViewFinder.findRequiredView(source, R.id.common_song_view_line_bottom, "field 'mLineBottom'");
    }

    @Override
    @CallSuper
    public void unbind() {
        LMSongView2 target = this.target;
        // A null target means unbind already ran. The reference is dropped before the fields are
        // cleared, so the binding keeps nothing afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the target's fields no longer point at layout widgets, so any code on
        // LMSongView2 that uses them must cope with null.
        target.mContainer = null;
        target.mRankingInfo = null;
        target.mTvRanking = null;
        target.mIvRanking = null;
        target.mIvSongCover = null;
        target.mIvPlayingState = null;
        target.mIvDownloadState = null;
        target.mTvSongName = null;
        target.mTvArtistAlbumName = null;
        target.mTagNsp = null;
        target.mTagPremium = null;
        target.mBtnAddToQueue = null;
        target.mBtnMore = null;
        target.mLineBottom = null;
    }
}
