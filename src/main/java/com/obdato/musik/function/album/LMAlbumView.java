/*
 * Shows an album as a row in the song row view it extends, with song-only parts hidden and the
 * add-to-queue control shown. Each of the four constructors calls its matching parent constructor
 * and then applies the same visibility changes. The row therefore looks the same whether it is
 * built in code or inflated from XML with or without a style.
 */
package com.obdato.musik.function.album;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.obdato.musik.function.common.song.LMSongView2;

import unnamed.ImageLoader3;

public class LMAlbumView extends LMSongView2 {
    public LMAlbumView(Context context) {
        // Ranking info, playing and download states, tags and the premium marker are hidden after
        // the parent setup. Any change to this list must be copied to the other three
        // constructors.
        super(context);
        setVisibleRankingInfo(false);
        setVisibleStates(false, false);
        mIvPlayingState.setVisibility(GONE);
        mIvDownloadState.setVisibility(GONE);
        setVisibleTags(false, false);
        mTagNsp.setVisibility(View.GONE);
        mTagPremium.setVisibility(View.GONE);
        setVisibleAddToQueue(true);
    }



    public void setCover(String url) {
        // Loads the image into the cover view inherited from the parent, with the url passed on as
        // given.
        ImageLoader3.loadUrlOrFileUid(url, mIvSongCover);
    }

    public void setTvArtistAlbumName(String artisAlbumName) {
        // Fills the inherited artist and album text view with the text as given.
        mTvArtistAlbumName.setText(artisAlbumName);}


    public LMAlbumView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibleRankingInfo(false);
        setVisibleStates(false, false);
        mIvPlayingState.setVisibility(GONE);
        mIvDownloadState.setVisibility(GONE);
        setVisibleTags(false, false);
        mTagNsp.setVisibility(View.GONE);
        mTagPremium.setVisibility(View.GONE);
        setVisibleAddToQueue(true);
    }

    public LMAlbumView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibleRankingInfo(false);
        setVisibleStates(false, false);
        mIvPlayingState.setVisibility(GONE);
        mIvDownloadState.setVisibility(GONE);
        setVisibleTags(false, false);
        mTagNsp.setVisibility(View.GONE);
        mTagPremium.setVisibility(View.GONE);
        setVisibleAddToQueue(true);
    }

    public LMAlbumView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setVisibleRankingInfo(false);
        setVisibleStates(false, false);
        mIvPlayingState.setVisibility(GONE);
        mIvDownloadState.setVisibility(GONE);
        setVisibleTags(false, false);
        mTagNsp.setVisibility(View.GONE);
        mTagPremium.setVisibility(View.GONE);
        setVisibleAddToQueue(true);
    }
}
