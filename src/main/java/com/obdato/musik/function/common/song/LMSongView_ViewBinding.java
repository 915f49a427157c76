/*
 * Fills the view fields of an LMSongView by looking up each child view by resource id under a
 * source view, and clears them again in unbind. The constructors and unbind share the target
 * reference: binding sets it, and unbind nulls it before resetting the fields, so a second unbind
 * fails.
 */
package com.obdato.musik.function.common.song;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.LMSongStateView;
import com.obdato.musik.view.LMSongTextView;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

public class LMSongView_ViewBinding implements Unbinder
{
    /**
     * Holds the bound view until unbind; null here means the bindings have already been cleared.
     */
    public LMSongView target;

    @UiThread
    public LMSongView_ViewBinding(LMSongView target) {
        // Uses the song view itself as the root to search, so its children must already be
        // inflated into it.
        this(target, target);
    }

    /**
     * Source is the view searched for children and may differ from target; each found view is
     * stored straight into a field of target.
     */
    @UiThread
    public LMSongView_ViewBinding(LMSongView target, View source)
    {
        this.target = target;

        // Containers and divider lines are bound as plain View, while the typed lookups also pass
        // the class each field expects.
        target.mContainer = ViewFinder.findRequiredView(source, R.id.common_song_view_container, "field 'mContainer'");
        target.mSongState = ViewFinder.findRequiredViewAsType(source, R.id.common_song_view_state, "field 'mSongState'", LMSongStateView.class);
        target.mRankingInfo = ViewFinder.findRequiredView(source, R.id.common_song_view_ranking_info, "field 'mRankingInfo'");
        target.mTvRanking = ViewFinder.findRequiredViewAsType(source, R.id.common_song_view_song_tv_ranking, "field 'mTvRanking'", LMTextView.class);
        target.mIvRanking = ViewFinder.findRequiredViewAsType(source, R.id.common_song_view_song_iv_ranking, "field 'mIvRanking'", ImageView.class);
        target.mIvSongCover = ViewFinder.findRequiredViewAsType(source, R.id.common_song_view_song_iv_song_cover, "field 'mIvSongCover'", ImageView.class);
        target.mTvSongName = ViewFinder.findRequiredViewAsType(source, R.id.common_song_view_tv_song_name, "field 'mTvSongName'", LMSongTextView.class);
        target.mSongInfo = ViewFinder.findRequiredView(source, R.id.common_song_view_song_info, "field 'mSongInfo'");
        target.mTvArtistName = ViewFinder.findRequiredViewAsType(source, R.id.common_song_view_tv_artist_name, "field 'mTvArtistName'", LMTextView.class);
        target.mLineSongInfo = ViewFinder.findRequiredView(source, R.id.common_song_view_line_song_info, "field 'mLineSongInfo'");
        target.mTvAlbumName = ViewFinder.findRequiredViewAsType(source, R.id.common_song_view_tv_album_name, "field 'mTvAlbumName'", LMTextView.class);
        target.mTagNsp = ViewFinder.findRequiredViewAsType(source, R.id.common_song_view_tag_nsp, "field 'mTagNsp'", LMTextView.class);
        target.mBtnAddToPlaylist = ViewFinder.findRequiredViewAsType(source, R.id.common_song_view_btn_add_to_playlist, "field 'mBtnAddToPlaylist'", ImageView.class);
        target.mBtnMore = ViewFinder.findRequiredViewAsType(source, R.id.common_song_view_btn_more, "field 'mBtnMore'", ImageView.class);
        target.mLineBottom = ViewFinder.findRequiredView(source, R.id.common_song_view_line_bottom, "field 'mLineBottom'");
    }

    /**
     * CallSuper requires any subclass that overrides unbind to call this version too.
     */
    @Override
    @CallSuper
    public void unbind()
    {
        // Copied into a local so the field can be cleared first while the target is still
        // reachable for resetting its views.
        LMSongView target = this.target;
        // A repeated unbind finds null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This list must match the fields set in the constructor, or a view reference outlives the
        // binding.
        target.mContainer = null;
        target.mSongState = null;
        target.mRankingInfo = null;
        target.mTvRanking = null;
        target.mIvRanking = null;
        target.mIvSongCover = null;
        target.mTvSongName = null;
        target.mSongInfo = null;
        target.mTvArtistName = null;
        target.mLineSongInfo = null;
        target.mTvAlbumName = null;
        target.mTagNsp = null;
        target.mBtnAddToPlaylist = null;
        target.mBtnMore = null;
        target.mLineBottom = null;
    }
}
