/*
 * Binds the views of a profile fragment's layout to the fragment's fields, and clears them again.
 * The constructor looks up each view in the source view by resource id and assigns it to its field
 * on the target, either cast to a given class or as a plain View. unbind then nulls every field it
 * assigned and detaches the target, so the binding can be released only once.
 */
package com.obdato.musik.function.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.obdato.musik.view.CircleImageView;
import com.obdato.musik.view.LMCircleDisplay;
import com.obdato.musik.view.LMScrollView;
import com.obdato.musik.view.LMTextView;
import com.obdato.musik.view.LMWeeklyRecap;
import com.lorvidor.langitmusik.R;

import unnamed.ViewFinder;

/**
 * Created with a fragment and its inflated root view; unbind must be called when those views are
 * discarded.
 */
public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value to detect a second call.
   */
  public ProfileFragment target;

  /**
   * Must run on the UI thread. Each lookup passes a quoted field description along with the id,
   * and the fields it fills must exist on ProfileFragment with compatible types.
   */
  @UiThread
  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    // Typed lookups take the class to return, so the field receives that view type, for example
    // LMScrollView for mSvContainer.
    target.mLlRootView = ViewFinder.findRequiredViewAsType(source, R.id.profile_ll_root_view, "field 'mLlRootView'", LinearLayout.class);
    target.mSvContainer = ViewFinder.findRequiredViewAsType(source, R.id.profile_sv_container, "field 'mSvContainer'", LMScrollView.class);
    target.mIvAlbumCover = ViewFinder.findRequiredViewAsType(source, R.id.profile_may_you_like_iv_album_cover, "field 'mIvAlbumCover'", ImageView.class);
    target.mIvHintCover = ViewFinder.findRequiredViewAsType(source, R.id.profile_may_you_like_iv_hint_cover, "field 'mIvHintCover'", ImageView.class);
    target.mTvWeeklyRecapMusicType = ViewFinder.findRequiredViewAsType(source, R.id.weekly_recap_tv_music_type, "field 'mTvWeeklyRecapMusicType'", LMTextView.class);
    target.mTvWeeklyRecapPercentage = ViewFinder.findRequiredViewAsType(source, R.id.weekly_recap_tv_percentage, "field 'mTvWeeklyRecapPercentage'", LMTextView.class);
    target.mIvOuterAvatar = ViewFinder.findRequiredViewAsType(source, R.id.profile_iv_outer_avatar, "field 'mIvOuterAvatar'", ImageView.class);
    target.mTvTotalPlayTime = ViewFinder.findRequiredViewAsType(source, R.id.profile_tv_total_play, "field 'mTvTotalPlayTime'", LMTextView.class);
    target.mLlFollower = ViewFinder.findRequiredViewAsType(source, R.id.profile_ll_follower, "field 'mLlFollower'", LinearLayout.class);
    target.mLlFollowing = ViewFinder.findRequiredViewAsType(source, R.id.profile_ll_following, "field 'mLlFollowing'", LinearLayout.class);
    target.mTvArtistName = ViewFinder.findRequiredViewAsType(source, R.id.most_played_artist_tv_artist_name, "field 'mTvArtistName'", LMTextView.class);
    target.mIvProfileAvatar = ViewFinder.findRequiredViewAsType(source, R.id.profile_iv_avatar, "field 'mIvProfileAvatar'", CircleImageView.class);
    target.mTvUserName = ViewFinder.findRequiredViewAsType(source, R.id.profile_tv_user_name, "field 'mTvUserName'", LMTextView.class);
    target.mTvUserStatus = ViewFinder.findRequiredViewAsType(source, R.id.profile_tv_user_status, "field 'mTvUserStatus'", LMTextView.class);
    target.mTvFollower = ViewFinder.findRequiredViewAsType(source, R.id.profile_tv_follower, "field 'mTvFollower'", LMTextView.class);
    target.mTvFollowing = ViewFinder.findRequiredViewAsType(source, R.id.profile_tv_following, "field 'mTvFollowing'", LMTextView.class);
    target.mIvWeeklyRecapShare = ViewFinder.findRequiredViewAsType(source, R.id.weekly_recap_iv_share, "field 'mIvWeeklyRecapShare'", ImageView.class);
    target.mPieChartWeeklyRecap = ViewFinder.findRequiredViewAsType(source, R.id.profile_pc_weekly_recap, "field 'mPieChartWeeklyRecap'", LMWeeklyRecap.class);
    target.mIvPlayAlbum = ViewFinder.findRequiredViewAsType(source, R.id.profile_may_you_like_iv_play_album, "field 'mIvPlayAlbum'", ImageView.class);
    target.mLvPlaylist = ViewFinder.findRequiredViewAsType(source, R.id.top_5_playlist_lv_playlist, "field 'mLvPlaylist'", ListView.class);
    target.mTvArtistPlayedTime = ViewFinder.findRequiredViewAsType(source, R.id.most_played_artist_tv_played_time, "field 'mTvArtistPlayedTime'", LMTextView.class);
    target.mRlMostPlayedArtistContainer = ViewFinder.findRequiredViewAsType(source, R.id.most_played_artist_rl_container, "field 'mRlMostPlayedArtistContainer'", RelativeLayout.class);
    target.mProfileImgCurrent = ViewFinder.findRequiredViewAsType(source, R.id.profile_img_current, "field 'mProfileImgCurrent'", ImageView.class);
    target.mProfileImgNext = ViewFinder.findRequiredViewAsType(source, R.id.profile_img_next, "field 'mProfileImgNext'", ImageView.class);
    target.mCdPercentage = ViewFinder.findRequiredViewAsType(source, R.id.weekly_recap_cd_percentage, "field 'mCdPercentage'", LMCircleDisplay.class);
    target.mMayYouLikeArtist = ViewFinder.findRequiredViewAsType(source, R.id.profile_may_you_like_tv_artist, "field 'mMayYouLikeArtist'", LMTextView.class);
    target.mMayYouLikeAlbumTitle = ViewFinder.findRequiredViewAsType(source, R.id.profile_may_you_like_tv_album_title, "field 'mMayYouLikeAlbumTitle'", LMTextView.class);
    // These section lookups give no class, so the fields get the view as found and can only be
    // used as plain Views.
    target.mMayYouLikeSection = ViewFinder.findRequiredView(source, R.id.profile_may_you_like_section, "field 'mMayYouLikeSection'");
    target.mTop5PlaylistSection = ViewFinder.findRequiredView(source, R.id.profile_top_5_playlist_section, "field 'mTop5PlaylistSection'");
    target.mWeeklyRecapSection = ViewFinder.findRequiredView(source, R.id.profile_weekly_recap_section, "field 'mWeeklyRecapSection'");
    target.mFollowSection = ViewFinder.findRequiredView(source, R.id.profile_follow_section, "field 'mFollowSection'");
    target.mBtnFollow = ViewFinder.findRequiredViewAsType(source, R.id.profile_btn_follow, "field 'mBtnFollow'", ImageView.class);
    target.mTvFollow = ViewFinder.findRequiredViewAsType(source, R.id.profile_tv_follow, "field 'mTvFollow'", LMTextView.class);
    target.mRlTotalPlayedTime = ViewFinder.findRequiredView(source, R.id.profile_rl_total_playled_time, "field 'mRlTotalPlayedTime'");
    target.mOuterArtist = ViewFinder.findRequiredView(source, R.id.most_played_artist_iv_outer_artist_picture, "field 'mOuterArtist'");
    target.mTvWeeklyRecapDate = ViewFinder.findRequiredViewAsType(source, R.id.weekly_recap_tv_date, "field 'mTvWeeklyRecapDate'", LMTextView.class);
    target.mTvTop5PlaylistTitle = ViewFinder.findRequiredViewAsType(source, R.id.top_5_playlist_tv_title, "field 'mTvTop5PlaylistTitle'", LMTextView.class);
    target.mLlTop5PlaylistBackground = ViewFinder.findRequiredView(source, R.id.profile_ll_top_5_playlist_background, "field 'mLlTop5PlaylistBackground'");
  }

  /**
   * Subclasses that override this must call the super method, which clears every field listed
   * below.
   */
  @Override
  @CallSuper public void unbind() {
    ProfileFragment target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first, so that after this call it no longer holds the
    // fragment.
    this.target = null;

    // Each field set in the constructor is nulled here so the fragment stops referencing views
    // from the discarded layout. A field added to the constructor needs a matching line in this
    // list.
    target.mLlRootView = null;
    target.mSvContainer = null;
    target.mIvAlbumCover = null;
    target.mIvHintCover = null;
    target.mTvWeeklyRecapMusicType = null;
    target.mTvWeeklyRecapPercentage = null;
    target.mIvOuterAvatar = null;
    target.mTvTotalPlayTime = null;
    target.mLlFollower = null;
    target.mLlFollowing = null;
    target.mTvArtistName = null;
    target.mIvProfileAvatar = null;
    target.mTvUserName = null;
    target.mTvUserStatus = null;
    target.mTvFollower = null;
    target.mTvFollowing = null;
    target.mIvWeeklyRecapShare = null;
    target.mPieChartWeeklyRecap = null;
    target.mIvPlayAlbum = null;
    target.mLvPlaylist = null;
    target.mTvArtistPlayedTime = null;
    target.mRlMostPlayedArtistContainer = null;
    target.mProfileImgCurrent = null;
    target.mProfileImgNext = null;
    target.mCdPercentage = null;
    target.mMayYouLikeArtist = null;
    target.mMayYouLikeAlbumTitle = null;
    target.mMayYouLikeSection = null;
    target.mTop5PlaylistSection = null;
    target.mWeeklyRecapSection = null;
    target.mFollowSection = null;
    target.mBtnFollow = null;
    target.mTvFollow = null;
    target.mRlTotalPlayedTime = null;
    target.mOuterArtist = null;
    target.mTvWeeklyRecapDate = null;
    target.mTvTop5PlaylistTitle = null;
    target.mLlTop5PlaylistBackground = null;
  }
}
