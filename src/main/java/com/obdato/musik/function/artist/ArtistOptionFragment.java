/*
 * Shows an artist's name, avatar and follower count with a follow/unfollow toggle and a share
 * action. The artist and its starting follow state travel in the arguments bundle; initData reads
 * them, and loadData wires the two clicks and fills the views. A follow click disables the button
 * and sends a follow or unfollow request with the user id, with this object as listener. On
 * success, onModelLoaded flips isFollowing, and onFollowResult adjusts the artist's counter,
 * redraws, notifies followListener and closes the screen after 500 ms. On failure, onFailure2
 * restores the prior flag and re-enables the button.
 */
package com.obdato.musik.function.artist;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.function.common.ShareFragment;
import com.obdato.musik.model.Artist;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.view.CircleImageView;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AnalyticsLogger;
import unnamed.AppUtil;
import unnamed.ExtendedRequestParams;
import unnamed.ImageUtils;
import unnamed.ModelResponseListener;
import unnamed.SessionUtils;
import unnamed.SongStateActivity;

public class ArtistOptionFragment extends SongStateActivity implements ModelResponseListener {

	public static final String TAG = "ArtistOptionFragment";

	@BindView(R.id.artist_option_tv_follow)
	TextView mTvFollow;

	@BindView(R.id.artist_option_tv_share)
	TextView mTvShare;

	@BindView(R.id.artist_tv_name)
	TextView mTvName;

	@BindView(R.id.artist_img_avatar)
	CircleImageView mImgAvatar;

	@BindView(R.id.artist_tv_number_follow)
	LMTextView mTvNumberFollower;

	public FollowListener followListener;
	public boolean isFollowing;
	public Artist artist;

	public ArtistOptionFragment() {
	}

	/**
	 * The listener is stored on the instance, while the artist and the follow flag go into the
	 * arguments bundle.
	 */
	public static ArtistOptionFragment newInstance(Artist artist, boolean artistFollow, FollowListener followListener) {
		ArtistOptionFragment fragment = new ArtistOptionFragment();
		Bundle args = new Bundle();
		args.putParcelable("artist", artist);
		args.putBoolean("artistFollow", artistFollow);
		fragment.setArguments(args);
		fragment.setFollowListener(followListener);
		return fragment;
	}

	@Override
	public void initData() {
		if (getArguments() != null) {
			artist = getArguments().getParcelable("artist");
			isFollowing = getArguments().getBoolean("artistFollow");
		}
	}

	private void requestFollow() {
		// Without an artist there is no id to send, so no request is made.
		if (artist == null) return;
		RequestParams params = new ExtendedRequestParams();
		params.put("userId", LMApplication.getInstance().getUserId());
		sendRequest(TAG, true, ApiRequest.RequestType.ARTIST_FOLLOW, new Object[]{artist.getArtistId()}, params, ArtistOptionFragment.this);
	}

	private void requestUnfollow() {
		if (artist == null) return;
		RequestParams params = new ExtendedRequestParams();
		params.put("userId", LMApplication.getInstance().getUserId());
		sendRequest(TAG, true, ApiRequest.RequestType.ARTIST_UN_FOLLOW, new Object[]{artist.getArtistId()}, params, ArtistOptionFragment.this);
	}

	@Override
	public void loadData() {
		setSingleClickListeners(mTvFollow, mTvShare);
		updateFollowButton();
		bindArtistInfo();
	}

	@Override
	public void initViews() {
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onSingleClick(View v) {
		switch (v.getId()) {
			case R.id.artist_option_tv_follow:
				// Guests see the login dialog and nothing is sent; the button stays enabled
				// because the disabling step below is never reached.
				if (UserOffline.isGuest()) {
					SessionUtils.showLoginRequiredDialog((LMHomeActivity) getBaseActivity(), null);
					return;
				}
				// The button stays disabled until onFollowResult or onFailure2 re-enables it, so
				// repeated taps can't send a second request while one is pending.
				mTvFollow.setEnabled(false);
				if (isFollowing) {
					requestUnfollow();
				} else {
					if (artist != null) {
						// The follow event is logged only on the follow branch; unfollow is not
						// logged.
						AnalyticsLogger.logFollow(false, " "
								, true, artist.getArtistName()
								, artist.getArtistId(), false, " ");
					}
					requestFollow();
				}
				break;

			case R.id.artist_option_tv_share:
				AnalyticsLogger.logShareClicked(artist, null);
				addChildFragment(R.id.main_container, ShareFragment.newArtistInstance(artist, 1), ShareFragment.TAG);
				break;

			default:
				break;
		}
	}

	private void bindArtistInfo() {
		if (artist == null) return;
		mTvName.setText(artist.getArtistName().trim());
		mTvNumberFollower.setText(AppUtil.formatCount(artist.getFollowerCnt()));
		ImageUtils.loadArtistProfile(artist.getArtistSImgPath(), mImgAvatar);
	}

	public void setFollowListener(FollowListener followListener) {
		this.followListener = followListener;
	}

	@Override
	public int getLayoutId() {
		return R.layout.lm_fragment_artist_option;
	}

	@Override
	public int getEnterAnim() {
		return R.anim.fade_in_immediately;
	}

	@Override
	public int getExitAnim() {
		return R.anim.fade_out_immediately;
	}

	@Override
	public int getPopExitAnim() {
		return R.anim.fade_out_immediately;
	}

	@Override
	public int getPopEnterAnim() {
		return R.anim.fade_in_immediately;
	}

	@Override
	public void onModelLoaded(ApiRequest.RequestType type, BaseModel model) {
		// Request types other than the two follow calls are ignored here.
		switch (type) {
			case ARTIST_FOLLOW:
				isFollowing = true;
				onFollowResult();
				break;
			case ARTIST_UN_FOLLOW:
				isFollowing = false;
				onFollowResult();
				break;
		}
	}

	@Override
	public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] models) {

	}

	@Override
	public void onPageLoaded(ApiRequest.RequestType type, PagingList pagingList) {

	}

	@Override
	public void onMapLoaded(ApiRequest.RequestType type, Map map) {

	}

	@Override
	public void onFailure2(ApiRequest.RequestType type, ApiErrorResponse errorResponse) {
		// Each branch resets isFollowing to the value it had before the click, because follow is
		// only sent when the flag is false and unfollow only when it is true.
		switch (type) {
			case ARTIST_FOLLOW:
				isFollowing = false;
				mTvFollow.setEnabled(true);
				break;
			case ARTIST_UN_FOLLOW:
				mTvFollow.setEnabled(true);
				isFollowing = true;
				break;
		}
	}

	/**
	 * The label is chosen from isFollowing, and the count is taken from the artist, or from 0 when
	 * there is none.
	 */
	public final void updateFollowButton() {
		if (isFollowing) {
			mTvFollow.setText(getString(R.string.following));
		} else {
			mTvFollow.setText(getString(R.string.artist_follow));
		}
		if (artist != null) {
			mTvNumberFollower.setText(AppUtil.formatCount(artist.getFollowerCnt()));
		} else {
			mTvNumberFollower.setText(AppUtil.formatCount(0));
		}
		mTvFollow.setVisibility(View.VISIBLE);
	}

	public final void onFollowResult() {
		// Any exception is printed and swallowed, and the steps after the throwing line are
		// skipped.
		try {
			mTvFollow.setEnabled(true);
			if (isFollowing) {
				if (artist != null) {
					artist.setFollowYn("Y");
					// The local count moves by one to match the server call: 41 followers become
					// 42 after a follow, and go back to 41 after an unfollow.
					artist.setFollowerCnt(artist.getFollowerCnt() + 1);
				}
			} else {
				if (artist != null) {
					artist.setFollowYn("N");
					artist.setFollowerCnt(artist.getFollowerCnt() - 1);
				}
			}
			updateFollowButton();
			if (followListener != null) {
				followListener.onFollowChanged(isFollowing);
			}
			closeAfterDelay();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Closes this screen shortly after the follow state has changed
	private void closeAfterDelay() {
		final ArtistOptionFragment fragment = ArtistOptionFragment.this;
		// new Handler() uses the looper of the thread that calls this method.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if (fragment.getView() == null) {
					// view already destroyed
					return;
				}
				// The 500 ms delay leaves the updated label and count on screen before the back
				// action runs.
				fragment.getBaseActivity().onBackPressed();
			}
		}, 500);
	}

	@Override
	public void onShown() {

	}

	@Override
	public void onHidden() {

	}

	@Override
	public void handleBackPressed() {
		getBaseActivity().onBackPressed();
	}


	/**
	 * The listener is called only after a successful follow or unfollow response, and it receives
	 * the new state.
	 */
	public interface FollowListener {
		void onFollowChanged(boolean isFollow);
	}

}
