/*
 * Fills the view fields of an LMSongView5 from its inflated layout and clears them again,
 * implementing ButterKnife's Unbinder. ButterKnife.bind(this) in LMSongView5.initView binds with
 * the view itself as both target and root, so the nineteen ids are searched among the children it
 * just inflated. Each field receives a ViewFinder lookup typed to its declared widget class,
 * except mContainer, which stays a plain View. unbind nulls all nineteen fields and may be called
 * only once.
 */
package com.obdato.musik.function.common.song;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class LMSongView5_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind reads it and clears it, so it is the only record of whether the
     * fields are still set.
     */
    public LMSongView5 target;

    @UiThread
    public LMSongView5_ViewBinding(LMSongView5 target) {
        // The view being bound is also the root of its inflated layout, so it is searched
        // directly.
        this(target, target);
    }

    @UiThread
    public LMSongView5_ViewBinding(LMSongView5 target, View source) {
        this.target = target;

        // Every field LMSongView5 reads after initView comes from these assignments; once unbind
        // has nulled them, the view's own null checks cover the cleared fields.
        target.mContainer = ViewFinder.findRequiredView(source, R.id.common_song_view_container, "field 'mContainer'");
        target.mIvSongCover = ViewFinder.findRequiredViewAsType(source, R.id.common_song_view_song_iv_song_cover, "field 'mIvSongCover'", ImageView.class);
        target.mIvPlaySong = ViewFinder.findRequiredViewAsType(source, R.id.common_song_view_btn_play, "field 'mIvPlaySong'", ImageView.class);
        target.mIvMoreOption = ViewFinder.findRequiredViewAsType(source, R.id.common_song_view_btn_more, "field 'mIvMoreOption'", ImageView.class);
        target.mTvSongName = ViewFinder.findRequiredViewAsType(source, R.id.common_song_view_tv_song_name, "field 'mTvSongName'", LMTextView.class);
        target.mTvArtistAlbumName = ViewFinder.findRequiredViewAsType(source, R.id.common_song_view_tv_artist_album_name, "field 'mTvArtistAlbumName'", LMTextView.class);
        target.mTvNumber = ViewFinder.findRequiredViewAsType(source, R.id.common_song_view_tv_number, "field 'mTvNumber'", LMTextView.class);
        target.mIvDownloadState = ViewFinder.findRequiredViewAsType(source, R.id.common_song_view_song_iv_song_cover_downloaded, "field 'mIvDownloadState'", ImageView.class);
        target.mRelativeLySongCover = ViewFinder.findRequiredViewAsType(source, R.id.common_relative_layout_song_cover, "field 'mRelativeLySongCover'", RelativeLayout.class);
        target.mTagNsp = ViewFinder.findRequiredViewAsType(source, R.id.common_song_view_tag_nsp, "field 'mTagNsp'", LMTextView.class);
        target.mTagPremium = ViewFinder.findRequiredViewAsType(source, R.id.common_song_view_tag_premium, "field 'mTagPremium'", LMTextView.class);
        target.mTagExclusive = ViewFinder.findRequiredViewAsType(source, R.id.common_song_view_tag_exclusive, "field 'mTagExclusive'", LMTextView.class);
        target.mTextStreamingCount = ViewFinder.findRequiredViewAsType(source, R.id.common_song_view_tv_total_streaming_count, "field 'mTextStreamingCount'", LMTextView.class);
        target.mIvTotalStreaming = ViewFinder.findRequiredViewAsType(source, R.id.common_song_view_iv_song_total_streaming, "field 'mIvTotalStreaming'", ImageView.class);
        target.mLinearStreamingCount = ViewFinder.findRequiredViewAsType(source, R.id.common_song_view_linear_streaming_count, "field 'mLinearStreamingCount'", LinearLayout.class);
        target.mRankingInfo = ViewFinder.findRequiredViewAsType(source, R.id.common_song_view_ranking_info, "field 'mRankingInfo'", RelativeLayout.class);
        target.mTvRanking = ViewFinder.findRequiredViewAsType(source, R.id.common_song_view_song_tv_ranking, "field 'mTvRanking'", LMTextView.class);
        target.mIvRanking = ViewFinder.findRequiredViewAsType(source, R.id.common_song_view_song_iv_ranking, "field 'mIvRanking'", ImageView.class);
        // mTvNewTAG comes from an id without the common_song_view prefix but is found under the
        // same source view.
        target.mTvNewTAG = ViewFinder.findRequiredViewAsType(source, R.id.text_new, "field 'mTvNewTAG'", LMTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LMSongView5 target = this.target;
        // A second unbind throws, because the first one already dropped the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, setters that check for null, such as setNumber and setSongName, do nothing
        // instead of touching widgets from the old layout.
        target.mContainer = null;
        target.mIvSongCover = null;
        target.mIvPlaySong = null;
        target.mIvMoreOption = null;
        target.mTvSongName = null;
        target.mTvArtistAlbumName = null;
        target.mTvNumber = null;
        target.mIvDownloadState = null;
        target.mRelativeLySongCover = null;
        target.mTagNsp = null;
        target.mTagPremium = null;
        target.mTagExclusive = null;
        target.mTextStreamingCount = null;
        target.mIvTotalStreaming = null;
        target.mLinearStreamingCount = null;
        target.mRankingInfo = null;
        target.mTvRanking = null;
        target.mIvRanking = null;
        target.mTvNewTAG = null;
    }
}
