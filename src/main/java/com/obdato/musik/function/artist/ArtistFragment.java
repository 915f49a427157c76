/*
 * Shows one artist's page: it takes an Artist or an artist id from the arguments, requests the
 * artist's detail and then checks whether the current user follows that artist. When the detail
 * arrives it fills in the name, follower count and cover, loading the cover, showing it sharp and
 * blurring a copy into the background, and it places the song list child fragment in
 * artist_container. The follow check sets the shared `following` flag and the follow button, and
 * then calls reloadContent, so every load ends there. Follow and unfollow taps change the flag and
 * button before the request is sent, and a failed request sets them back.
 */
package com.obdato.musik.function.artist;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.Artist;
import com.obdato.musik.model.ArtistBrief;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.ui.MainActivity;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AppConfigCallback;
import unnamed.AppUtil;
import unnamed.ApiError;
import unnamed.ApiRequest;
import unnamed.BaseFragment;
import unnamed.BaseMultiFragment;
import unnamed.BlurImageTask;
import unnamed.DefaultRequestParams;
import unnamed.ArtistDetailParams;
import unnamed.ExtendedRequestParams;
import unnamed.ImageLoader3;
import unnamed.Logger;
import unnamed.SessionUtils;
import unnamed.Analytics;

/**
 * Passes itself as the callback to every request, so results come back through onModelLoaded and
 * onFailure2; as a FollowListener it also hears follow changes made in ArtistOptionFragment
 * through onFollowChanged.
 */
public class ArtistFragment extends BaseFragment implements AppConfigCallback, ArtistOptionFragment.FollowListener{
    public static final String TAG = "ArtistFragment";
    //---------------------------------------------------------------------------------------------

    public static final String ARTIST_KEY = "artist";
    /**
     * Key for an int artist id, read only when the bundle has no ARTIST_KEY entry.
     */
    public static final String ARTIST_ID_KEY = "artistId";
    public static final String ARTIST_FOLLOW_KEY = "artistFollow";
    /**
     * Key for a boolean read into playOption, defaulting to false when the stored value is absent.
     */
    public static final String PLAY_OPTION_KEY = "playOption";

    //---------------------------------------------------------------------------------------------
    @BindView(R.id.artist_scroll)
    CoordinatorLayout mScroll;
    @BindView(R.id.artist_app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.artist_collap_toolbar)
    CollapsingToolbarLayout mCollapToolbar;
    @BindView(R.id.artist_bg_cover_photo)
    ImageView mBgCoverPhoto;
    @BindView(R.id.artist_img_cover_photo)
    ImageView mImgCoverPhoto;
    @BindView(R.id.tv_artist_name_artist)
    TextView mTvArtistName;
    @BindView(R.id.tv_count_follow_artist)
    TextView mTvCountFollow;
    @BindView(R.id.artist_btn_follow)
    ImageView mBtnFollow;
    @BindView(R.id.artist_btn_option)
    ImageView mBtnOption;
    @BindView(R.id.artist_btn_play)
    LinearLayout mBtnPlay;
    @BindView(R.id.artist_img_play)
    ImageView mImgPlay;
    @BindView(R.id.artist_tv_play)
    TextView mTvPlay;
    @BindView(R.id.artist_nested_scroll_view)
    NestedScrollView mNestedScrollView;

    //---------------------------------------------------------------------------------------------
    public Artist artist;
    /**
     * Stays null until the detail loads, so a play tap before then does nothing.
     */
    public ArtistSongFragment songFragment;
    /**
     * A value of -1 means no id was given.
     */
    public int artistId;
    public List<String> childFragmentTags;
    /**
     * Mirrors the follow button; it is set by taps, by the follow check, by failure reverts and by
     * the option fragment.
     */
    public boolean following;
    public boolean playOption;

    //---------------------------------------------------------------------------------------------
    // Cover Photo Handling
    //---------------------------------------------------------------------------------------------

    private void resetCoverPhoto() {
        // Both views are checked for null because the image callback can arrive after unbind has
        // cleared them.
        if (mImgCoverPhoto != null) {
            mImgCoverPhoto.setImageResource(R.drawable.profile_placeholder_m);
        }
        if (mBgCoverPhoto != null) {
            mBgCoverPhoto.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the sharp bitmap in the foreground at once; the background becomes visible only when
     * the blur completes, so it stays hidden if the blur never finishes. Any exception is logged
     * and swallowed.
     */
    private void blurCoverPhoto(String coverUrl, Bitmap bitmap) {
        try {
            // With no view the fragment is no longer showing, so the bitmap is dropped.
            if (getView() == null)
                return;

            if (mImgCoverPhoto != null) {
                mImgCoverPhoto.setImageBitmap(bitmap);
            }
            // The listener runs later, so it checks mBgCoverPhoto for null again before using it.
            new BlurImageTask(coverUrl, bitmap, 1.0f, 80, new BlurImageTask.BlurListener() {
                @Override
                public void onBlurComplete(String key, Bitmap bitmap) {
                    if (mBgCoverPhoto != null) {
                        mBgCoverPhoto.setVisibility(View.VISIBLE);
                        mBgCoverPhoto.setImageBitmap(bitmap);
                    }
                }
            }).execute();
        } catch (Exception ex) {
            Logger.error(TAG, ex.getMessage());
        }
    }

    //---------------------------------------------------------------------------------------------
    // Lifecycle
    //---------------------------------------------------------------------------------------------

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_artist;
    }

    @Override
    public void initViews() {
        // The listener is registered here, but it reads toolbar only while scrolling and returns
        // early if toolbar is null.
        setupAppBarListener();
        setClickListeners(mBtnFollow, mBtnOption, mBtnPlay);
        super.setNestedScrollView(mNestedScrollView);
    }

    @Override
    public void readArguments() {
        // -1 marks "no id given". ARTIST_KEY takes precedence, so when an Artist is passed,
        // artistId is taken from it even if an id key is also present.
        artistId = -1;
        // The list is created here, and showChildFragment calls contains on it with no null check,
        // so this must run before any child fragment is shown.
        childFragmentTags = new ArrayList<>();

        if (getArguments() != null) {
            if (getArguments().containsKey(ARTIST_KEY)) {
                artist = getArguments().getParcelable(ARTIST_KEY);
                if (artist != null) {
                    artistId = artist.getArtistId();
                }
            } else if (getArguments().containsKey(ARTIST_ID_KEY)) {
                artistId = getArguments().getInt(ARTIST_ID_KEY);
            }
            // Without the key, playOption keeps whatever value it already had.
            if (getArguments().containsKey(PLAY_OPTION_KEY)) {
                playOption = getArguments().getBoolean(PLAY_OPTION_KEY, false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //---------------------------------------------------------------------------------------------

    @Override
    public int getEnterAnimation() {
        return R.anim.fade_in;
    }

    @Override
    public int getExitAnimation() {
        return R.anim.fade_out;
    }

    @Override
    public int getPopEnterAnimation() {
        return R.anim.fade_in;
    }

    @Override
    public int getPopExitAnimation() {
        return R.anim.fade_out;
    }

    @Override
    public void onBackRequested() {
        getHostActivity().onBackPressed();
    }

    @Override
    public String getToolbarTitle() {
        // Returning null leaves the title to bindArtistInfo and the app bar listener, which set
        // the header title directly.
        return null;
    }

    @Override
    public void onRetry() {
        // A retry reruns the whole chain: detail, then follow check, then reloadContent.
        loadArtist();
    }

    @Override
    public void onDataCleared() {
    }

    //---------------------------------------------------------------------------------------------
    // Request
    //---------------------------------------------------------------------------------------------

    // Without an artist id there is nothing to request
    private void loadArtist() {
        // With no id, no request is made and the content reloads straight away.
        if (artistId == -1) {
            reloadContent();
            return;
        }
        requestDetail();
    }

    /**
     * artistId goes in as the only element of the argument array; the result comes back as
     * ARTIST_DETAIL in onModelLoaded or onFailure2.
     */
    public final void requestDetail() {
        ArtistDetailParams params = new ArtistDetailParams();
        request(TAG, false, ApiRequest.RequestType.ARTIST_DETAIL, new Object[] { artistId}, params, this);
    }

    /**
     * Sends the current user id, and the answer is handled as ARTIST_CHECK_FOLLOW; both outcomes
     * end in reloadContent, so this is the last step of a load.
     */
    public final void requestFollowCheck() {
        RequestParams params = new DefaultRequestParams();
        params.put("userId", Integer.valueOf(LMApplication.getInstance().getUserId()));
        request(TAG, false, ApiRequest.RequestType.ARTIST_CHECK_FOLLOW, new Object[] { artistId}, params, this);
    }

    /**
     * Unlike the follow check, this uses ExtendedRequestParams and passes true as the second
     * argument; requestUnfollow does the same.
     */
    public final void requestFollow() {
        RequestParams params = new ExtendedRequestParams();
        params.put("userId", Integer.valueOf(LMApplication.getInstance().getUserId()));
        request(TAG, true, ApiRequest.RequestType.ARTIST_FOLLOW, new Object[] { artistId}, params, this);
    }

    public final void requestUnfollow() {
        RequestParams params = new ExtendedRequestParams();
        params.put("userId", Integer.valueOf(LMApplication.getInstance().getUserId()));
        request(TAG, true, ApiRequest.RequestType.ARTIST_UN_FOLLOW, new Object[] { artistId}, params, this);
    }

    /**
     * The follow branches undo the change that followArtist or unfollowArtist made in advance.
     */
    @Override
    public void onFailure2(ApiRequest.RequestType type, ApiError error) {
        switch (type) {
            // Even when the detail fails, the follow check still runs, so the chain still reaches
            // reloadContent.
            case ARTIST_DETAIL:
                requestFollowCheck();
                break;
            case ARTIST_FOLLOW:
                following = false;
                updateFollowButton(following);
                break;
            case ARTIST_UN_FOLLOW:
                following = true;
                updateFollowButton(following);
                break;
            // An unknown follow state is shown as not following, and loading is still ended.
            case ARTIST_CHECK_FOLLOW:
                following = false;
                updateFollowButton(following);
                reloadContent();
                break;
        }
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType type, BaseModel model) {
        switch (type) {
            case ARTIST_DETAIL:
                // A model that is not an Artist skips binding and the song list but still runs the
                // follow check.
                if (model instanceof Artist) {
                    artist = (Artist) model;

                    bindArtistInfo(true);

                    // An existing child with this tag is reused, for example after a retry, so a
                    // second copy is not added.
                    Fragment fmTemp = getChildFragmentManager().findFragmentByTag(ArtistSongFragment.TAG);
                    if (fmTemp != null && fmTemp instanceof ArtistSongFragment) {
                        songFragment = (ArtistSongFragment) fmTemp;
                    } else {
                        songFragment = ArtistSongFragment.newInstance(artist);
                    }
                    // Passing -1 as animType means no custom animation.
                    showChildFragment(R.id.artist_container, songFragment, ArtistSongFragment.TAG, -1);
                }
                requestFollowCheck();
                break;
            case ARTIST_FOLLOW:
                // On success the flag already set by followArtist stays; only the count and
                // followYn change.
                applyFollowChange(true);
                break;
            case ARTIST_UN_FOLLOW:
                applyFollowChange(false);
                break;
            case ARTIST_CHECK_FOLLOW:
                updateFollowFromBrief(model);
                reloadContent();
                break;
        }
    }

    //---------------------------------------------------------------------------------------------
    // Control
    //---------------------------------------------------------------------------------------------

    private void setupAppBarListener() {
        // When fully collapsed, the absolute offset equals the total scroll range (range 400,
        // offset -400), so the toolbar turns opaque and shows the artist name; any other offset
        // makes it transparent with an empty title.
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            if (toolbar == null)
                return;
            if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                toolbar.setBackgroundResource(R.color.common_bg_song_page);
                toolbar.setHeaderTitle(artist != null ? artist.getArtistName() : "");
            } else {
                toolbar.setBackgroundResource(android.R.color.transparent);
                toolbar.setHeaderTitle("");
            }
        });
    }

    /**
     * Only the detail load passes true; follow updates pass false so the cover is not fetched
     * again. The method does nothing while artist is null.
     */
    public final void bindArtistInfo(boolean imageChange) {
        if (artist == null)
            return;

        if (imageChange) {
            final String coverUrl = AppUtil.getImageUrl(artist.getArtistLImgPath());
            // The cover is requested as a square whose width and height both come from one
            // dimension.
            int w = getResources().getDimensionPixelSize(R.dimen._140sdp);
            int h = w;
            ImageLoader3.loadBitmapWithCallback(coverUrl, w, h, new ImageLoader3.BitmapCallback() {
                @Override
                public void onLoadSucceeded(String url, @NonNull Bitmap bitmap) {
                    blurCoverPhoto(coverUrl, bitmap);
                }

                @Override
                public void onLoadFailed(String url) {
                    resetCoverPhoto();
                }
            });
        }

        // This uppercased title stays until the app bar moves, when the listener replaces it with
        // the plain name or with an empty string.
        toolbar.setHeaderTitle(artist.getArtistName().toUpperCase().trim());

        mTvArtistName.setText(artist.getArtistName());

        String followText = getFormattedString(
                R.string.artist_followers,
                AppUtil.formatCount(artist.getFollowerCnt())
        );
        mTvCountFollow.setText(followText);

        // Premium users see play all, and others see shuffle play; both taps go to the same
        // handler.
        if (UserOffline.isPremiumNotExpired()) {
            mTvPlay.setText(R.string.play_all);
            mImgPlay.setImageDrawable(AppUtil.getDrawable(getContext(), R.drawable.common_btn_play_blue));
        } else {
            mTvPlay.setText(R.string.explore_shuffle_play);
            mImgPlay.setImageDrawable(AppUtil.getDrawable(getContext(), R.drawable.common_btn_shuffle));
        }

        // The button is drawn from `following`, not from the artist's followYn.
        updateFollowButton(following);
    }

    /**
     * Static access to the private cover handling, passing straight through to blurCoverPhoto.
     */
    public static void applyCoverBitmap(ArtistFragment fragment, String coverUrl, Bitmap bitmap) {
        fragment.blurCoverPhoto(coverUrl, bitmap);
    }

    public static void showPlaceholderCover(ArtistFragment fragment) {
        fragment.resetCoverPhoto();
    }

    /**
     * Only the drawable changes; the flag is left to the callers.
     */
    public final void updateFollowButton(boolean isFollow) {
        if (isFollow) {
            mBtnFollow.setImageDrawable(AppUtil.getDrawable(getHostActivity(), R.drawable.artist_btn_followed));
        } else {
            mBtnFollow.setImageDrawable(AppUtil.getDrawable(getHostActivity(), R.drawable.artist_btn_follow));
        }
    }

    /**
     * With a count of 10, a follow gives 11 and followYn Y, and an unfollow gives 9 and followYn
     * N; the count has no lower bound. The rebind keeps the current cover.
     */
    public final void applyFollowChange(boolean followed) {
        if (followed) {
            if (artist != null) {
                artist.setFollowerCnt(artist.getFollowerCnt() + 1);
                artist.setFollowYn("Y");
            }
        } else {
            if (artist != null) {
                artist.setFollowerCnt(artist.getFollowerCnt() - 1);
                artist.setFollowYn("N");
            }
        }
        bindArtistInfo(false);
    }

    /**
     * An ArtistBrief with id 0 and an empty name means not following, and any other ArtistBrief
     * means following. A model that is not an ArtistBrief, null included, also counts as not
     * following.
     */
    public final void updateFollowFromBrief(Object model) {
        if (model instanceof ArtistBrief) {
            ArtistBrief brief = (ArtistBrief) model;
            if (brief.getArtistId() == 0 && TextUtils.isEmpty(brief.getArtistName())) {
                following = false;
            } else {
                following = true;
            }
        } else {
            following = false;
        }
        updateFollowButton(following);
    }

    /**
     * The flag and the icon change before the request is sent; onFailure2 sets them back if it
     * fails.
     */
    public final void followArtist() {
        following = true;
        mBtnFollow.setImageDrawable(AppUtil.getDrawable(getHostActivity(), R.drawable.artist_btn_followed));

        requestFollow();
    }

    public final void unfollowArtist() {
        following = false;
        mBtnFollow.setImageDrawable(AppUtil.getDrawable(getHostActivity(), R.drawable.artist_btn_follow));

        requestUnfollow();
    }

    //---------------------------------------------------------------------------------------------
    // Event Handling
    //---------------------------------------------------------------------------------------------

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.artist_btn_follow:

                // A guest gets a login dialog and the follow state stays as it was.
                if (UserOffline.isGuest()) {
                    SessionUtils.showLoginRequiredDialog((MainActivity) getHostActivity(),null);
                    return;
                }

                if (!following) {
                    // Analytics is logged only when following, and only if the artist has loaded.
                    if (null != artist)
                        Analytics.logFollow(false, " ", true, artist.getArtistName(), artist.getArtistId(), false, " ");
                    followArtist();
                } else {
                    unfollowArtist();
                }
                break;
            case R.id.artist_btn_option:
                // The option sheet gets the current artist and flag, and this fragment as its
                // listener, and is added to main_container.
                addChildFragment(R.id.main_container, ArtistOptionFragment.newInstance(artist, following, this),
                        ArtistOptionFragment.TAG);
                break;
            case R.id.artist_btn_play:
                if (songFragment != null) {
                    songFragment.playRandomSong();
                }
                break;
        }
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType type, Map model) {
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType type, PagingList model) {
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] model) {
    }

    /**
     * Rebinds without changing the follower count, unlike applyFollowChange.
     */
    @Override
    public void onFollowChanged(boolean isFollow) {
        following = isFollow;
        bindArtistInfo(false);
    }

    //---------------------------------------------------------------------------------------------
    // Helper Methods
    //---------------------------------------------------------------------------------------------

    public void showChildFragment(int layoutId, BaseMultiFragment fragment, String tag, int animType) {
        // The fragment is added only if the manager has no fragment with this tag yet. Every other
        // tracked fragment is hidden and this one is shown.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (animType != -1)
            transaction.setCustomAnimations(animType, 0);
        if (getChildFragmentManager().findFragmentByTag(tag) == null)
            transaction.add(layoutId, fragment, tag);
        hideOtherFragments(tag, transaction);
        transaction.show(fragment);
        transaction.commit();
        // Runs the commit at once, so later findFragmentByTag calls, such as the reuse check in
        // onModelLoaded, see it.
        getChildFragmentManager().executePendingTransactions();

        // Each tag is recorded once, so hideOtherFragments can reach it later.
        if (!childFragmentTags.contains(tag))
            childFragmentTags.add(tag);
    }

    public final void hideOtherFragments(String tag, FragmentTransaction transaction) {
        if (childFragmentTags != null) {
            for (String supergroupTag : childFragmentTags) {
                // Tags are compared ignoring case, and tags whose fragment is no longer in the
                // manager are skipped.
                if (!tag.equalsIgnoreCase(supergroupTag) && getChildFragmentManager().findFragmentByTag(supergroupTag) != null)
                    transaction.hide(getChildFragmentManager().findFragmentByTag(supergroupTag));
            }
        }
    }

    /**
     * Only an id is stored, so the artist arrives with the detail response.
     */
    public static ArtistFragment newInstanceById(int artistId) {
        ArtistFragment fragment = new ArtistFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARTIST_ID_KEY, artistId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores the id together with the play option flag that readArguments reads.
     */
    public static ArtistFragment newInstanceWithPlayOption(int artistId, boolean isPlayOption) {
        ArtistFragment fragment = new ArtistFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARTIST_ID_KEY, artistId);
        bundle.putBoolean(PLAY_OPTION_KEY, isPlayOption);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * With this factory artistId is taken from the given artist.
     */
    public static ArtistFragment newInstanceByArtist(Artist artist) {
        ArtistFragment fragment = new ArtistFragment();
        Bundle bundle = new Bundle();
        // If artist is null, readArguments leaves artistId at -1 and loadArtist sends no request.
        bundle.putParcelable(ARTIST_KEY, artist);
        fragment.setArguments(bundle);
        return fragment;
    }

    //---------------------------------------------------------------------------------------------
    public static int instanceCount;
}
