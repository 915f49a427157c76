/*
 * Builds a user's profile screen from a chain of API calls, and keeps a blurred artist carousel
 * and live follow and play-time counters in step with it. startProfileAnimations starts the chain
 * after a short delay. Each response handler in onModelLoaded, onModelsLoaded and onPageLoaded
 * triggers the next request, in this order: profile, genre weekly recap, recommended albums,
 * recommended artists, top playlists. onFailure2 moves to the same next step when a call fails.
 * For the user's own profile, counts and status are also written to UserOffline, and that cache
 * fills the screen when there is no network. The carousel swipe callbacks share the index fields,
 * profileBitmap and bitmapCache to cross-fade two background ImageViews.
 */
package com.obdato.musik.function.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.function.album.AlbumFragment;
import com.obdato.musik.function.artist.ArtistFragment;
import com.obdato.musik.function.playlist.PlayListOptionsFragment;
import com.obdato.musik.function.playlist.PlaylistFragment;
import com.obdato.musik.function.profile.carousel.CarouselViewPager;
import com.obdato.musik.function.setting.account.AccountFragment;
import com.obdato.musik.model.Album;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.GenreWeeklyRecap;
import com.obdato.musik.model.MixContent;
import com.obdato.musik.model.MostPlayedArtist;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.model.ProfileStatus;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.model.User;
import com.obdato.musik.view.CircleImageView;
import com.obdato.musik.view.LMCircleDisplay;
import com.obdato.musik.view.LMScrollView;
import com.obdato.musik.view.LMTextView;
import com.obdato.musik.view.LMWeeklyRecap;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.ApiRequest;
import unnamed.ApiErrorResponse;
import unnamed.AnalyticsLogger;
import unnamed.AppUtil;
import unnamed.BaseFragment;
import unnamed.BlurImageTask;
import unnamed.CarouselAdapter;
import unnamed.CarouselSelectionListener;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.GtmEvents;
import unnamed.ImageUtils;
import unnamed.Logger;
import unnamed.MostPlayedArtistFragment;
import unnamed.ModelResponseListener;
import unnamed.ParcelableBinder;
import unnamed.PlayerListener2;
import unnamed.PlaylistListAdapter;
import unnamed.ProfilePictureDownloadTask;
import unnamed.SessionUtils;

/**
 * @description 프로필 - Main Container
 */
public class ProfileFragment extends BaseFragment
        implements ViewPager.OnPageChangeListener, ParcelableBinder,
        CarouselSelectionListener, ModelResponseListener, PlayerListener2 {

    public static final String TAG = ProfileFragment.class.getSimpleName();
    /**
     * Sent as the "limit" parameter of every top-playlist request, including the refreshes that a
     * playlist screen triggers when it reports a change.
     */
    public static final int TOP_PLAYLIST_LIMIT = 5;

    public static final String ARG_USER_PROFILE_ID = "userProfileId";
    public static final String ARG_PLAYLIST_CREATOR = "playlist_creator";
    public static final String ARG_IS_FROM_MENU = "isFromMenu";

    /**
     * At the first scroll callback of a drag, an offset below this value means the swipe moves to
     * the next artist, and an offset at or above it means a swipe back.
     */
    public final static float PAGE_SCROLL_THRESHOLD = 0.5f;

    /**
     * Sent as the "limit" parameter of the recommended-artist request. onRecommendedArtists
     * separately caps the carousel at five entries.
     */
    public final static int RECOMMEND_LIMIT = 5;

    public static int instanceCounter;

    //region java field
    public int userId;
    /**
     * Set in readArguments by comparing userId with the signed-in user id. It decides whether the
     * offline cache, the played-time receiver, UserOffline persistence and the account shortcut on
     * the avatar are used.
     */
    public boolean isOwnProfile;
    public ProfileFollowPresenter profileRequester;
    /**
     * Comes from the profile's follow flag in bindUserProfile, or from a follow or unfollow
     * success. It picks both the button look and which request onFollowClick sends.
     */
    public boolean isFollowing;

    /**
     * Assigned only when another user's profile loads. For the own profile the data goes to
     * UserOffline instead, so this stays null there.
     */
    public User user;
    public OnFollowChangeListener followChangeListener;
    public MixContent recommendedContent;
    /**
     * Latches after the pie chart animates once, so later scroll events do not restart the
     * two-second animation.
     */
    public boolean hasAnimatedChart = false;
    /**
     * Holds -1 until a recommended album is chosen. requestAlbumSongs and openAlbum treat -1 as
     * "nothing to load or open".
     */
    public int albumId;
    public int artistId;
    public PagingList<SongBrief> albumSongs;
    public List<MostPlayedArtist> mostPlayedArtists;
    public List<GenreWeeklyRecap> weeklyRecaps;
    public CarouselViewPager carouselPager;
    /**
     * Running total shown in mTvTotalPlayTime. Both the broadcast receiver and
     * refreshOfflineProfile animate the counter from this value, so it must always hold what the
     * view currently displays.
     */
    public int lastPlayedTime = 0;
    public boolean isFromMenu;
    /**
     * Index into mostPlayedArtists whose background is being faded in. It wraps at both ends, so
     * it stays in the range 0 to size-1.
     */
    public int nextArtistIndex;
    public int currentArtistIndex;
    /**
     * Set when a drag begins and cleared after the first scroll callback has chosen a direction,
     * so the next background is loaded only once per swipe.
     */
    public boolean isPageChangePending;
    public boolean isDragging;
    public boolean isSwipingNext;
    /**
     * Only the first carousel selection loads the current background directly. Later backgrounds
     * come from the page-change callbacks.
     */
    public boolean isFirstArtistLoad = true;
    public CarouselAdapter carouselAdapter;
    public PlaylistListAdapter playlistAdapter;

    public String playlistCreator;
    /**
     * Blurred backgrounds keyed by the image key that ImageUtils reports. A cached entry skips a
     * new blur pass when the user swipes back to an artist.
     */
    public HashMap<String, Bitmap> bitmapCache;
    /**
     * Non-null only while a blurred "next" background is ready. updateArtistBackgroundAlpha
     * cross-fades the two images only in that state.
     */
    public Bitmap profileBitmap;
    public List<PlaylistBrief> topPlaylists;

    /**
     * Built in readArguments. It is registered in onResumeView only for the own profile and
     * unregistered in onPauseView.
     */
    public BroadcastReceiver playedTimeReceiver;
    //endregion

    @BindView(R.id.profile_ll_root_view)
    LinearLayout mLlRootView;

    @BindView(R.id.profile_iv_avatar)
    CircleImageView mIvProfileAvatar;

    @BindView(R.id.profile_iv_outer_avatar)
    ImageView mIvOuterAvatar;

    @BindView(R.id.profile_tv_user_name)
    LMTextView mTvUserName;

    @BindView(R.id.profile_sv_container)
    LMScrollView mSvContainer;

    @BindView(R.id.profile_pc_weekly_recap)
    LMWeeklyRecap mPieChartWeeklyRecap;

    @BindView(R.id.most_played_artist_rl_container)
    RelativeLayout mRlMostPlayedArtistContainer;

    @BindView(R.id.most_played_artist_iv_outer_artist_picture)
    View mOuterArtist;

    @BindView(R.id.most_played_artist_tv_artist_name)
    LMTextView mTvArtistName;

    @BindView(R.id.most_played_artist_tv_played_time)
    LMTextView mTvArtistPlayedTime;

    @BindView(R.id.top_5_playlist_tv_title)
    LMTextView mTvTop5PlaylistTitle;

    @BindView(R.id.top_5_playlist_lv_playlist)
    ListView mLvPlaylist;

    @BindView(R.id.profile_ll_following)
    LinearLayout mLlFollowing;

    @BindView(R.id.profile_ll_follower)
    LinearLayout mLlFollower;

    @BindView(R.id.profile_tv_follower)
    LMTextView mTvFollower;

    @BindView(R.id.profile_tv_following)
    LMTextView mTvFollowing;

    @BindView(R.id.profile_tv_total_play)
    LMTextView mTvTotalPlayTime;

    @BindView(R.id.profile_ll_top_5_playlist_background)
    View mLlTop5PlaylistBackground;

    @BindView(R.id.profile_top_5_playlist_section)
    View mTop5PlaylistSection;

    @BindView(R.id.profile_follow_section)
    View mFollowSection;

    @BindView(R.id.profile_rl_total_playled_time)

    View mRlTotalPlayedTime;

    @BindView(R.id.profile_img_current)
    ImageView mProfileImgCurrent;

    @BindView(R.id.profile_img_next)
    ImageView mProfileImgNext;

    @BindView(R.id.profile_may_you_like_section)
    View mMayYouLikeSection;

    @BindView(R.id.profile_btn_follow)
    ImageView mBtnFollow;

    @BindView(R.id.profile_tv_follow)
    LMTextView mTvFollow;

    @BindView(R.id.profile_tv_user_status)
    LMTextView mTvUserStatus;

    @BindView(R.id.weekly_recap_tv_date)
    LMTextView mTvWeeklyRecapDate;

    @BindView(R.id.weekly_recap_tv_percentage)
    LMTextView mTvWeeklyRecapPercentage;

    @BindView(R.id.weekly_recap_tv_music_type)
    LMTextView mTvWeeklyRecapMusicType;

    @BindView(R.id.profile_may_you_like_tv_artist)
    LMTextView mMayYouLikeArtist;

    @BindView(R.id.profile_may_you_like_iv_album_cover)
    ImageView mIvAlbumCover;

    @BindView(R.id.profile_may_you_like_iv_hint_cover)
    ImageView mIvHintCover;

    @BindView(R.id.profile_may_you_like_tv_album_title)
    LMTextView mMayYouLikeAlbumTitle;

    @BindView(R.id.profile_may_you_like_iv_play_album)
    ImageView mIvPlayAlbum;

    @BindView(R.id.weekly_recap_cd_percentage)
    LMCircleDisplay mCdPercentage;

    @BindView(R.id.weekly_recap_iv_share)
    ImageView mIvWeeklyRecapShare;

    @BindView(R.id.profile_weekly_recap_section)
    View mWeeklyRecapSection;

    /**
     * Time of the last ACTION_DOWN on the single-artist view. onArtistTouch uses it to tell a tap
     * (under 500 ms) from a long press.
     */
    public long lastTouchTime;

    public ProfileFragment() {
    }

    /**
     * Arguments carry only the profile id, so readArguments leaves playlistCreator null and
     * isFromMenu false.
     */
    public static ProfileFragment newInstance(int userId) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_USER_PROFILE_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as newInstance, but also stores the playlist creator's name, which readArguments reads
     * into playlistCreator with "" as the fallback.
     */
    public static ProfileFragment newInstanceWithCreator(int userId, String creatorName) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_USER_PROFILE_ID, userId);
        args.putString(ARG_PLAYLIST_CREATOR , creatorName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Marks the screen as opened from the menu, which makes onPrepareView show a back button even
     * on the own profile, and makes the left button press back.
     */
    public static ProfileFragment newInstanceFromMenu(int userId, boolean isFromMenu) {

        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_USER_PROFILE_ID, userId);
        args.putBoolean(ARG_IS_FROM_MENU, isFromMenu);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts the avatar ring rotation, schedules the first profile request, and arms the one-time
     * chart animation. It is called from onFragmentReady and from the offline path of
     * onPrepareView.
     */
    private void startProfileAnimations() {
        Animation rotate = AnimationUtils.loadAnimation(getHostActivity(), R.anim.profile_avatar_outer_rotate_animation);
        mIvOuterAvatar.startAnimation(rotate);
        // The profile request, and therefore the whole request chain, starts 1200 ms later, after
        // the avatar animation has begun.
        new Handler().postDelayed(this::requestUserProfile, 1200);

        // Each scroll checks whether the weekly-recap pie chart has entered the visible area.
        // Exceptions are only logged, so a scroll after the views are gone is harmless.
        mSvContainer.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                try {
                    if (mSvContainer != null && !hasAnimatedChart) {
                        Rect scrollBounds = new Rect();
                        mSvContainer.getHitRect(scrollBounds);
                        // getLocalVisibleRect returns true once any part of the chart is on
                        // screen, so the chart animates the first time it scrolls into view.
                        if (mPieChartWeeklyRecap != null && mPieChartWeeklyRecap.getLocalVisibleRect(scrollBounds)) {
                            mPieChartWeeklyRecap.animateXY(2000, 2000);
                            hasAnimatedChart = true;
                        }
                    }
                } catch (Exception e) {
                    Logger.log(TAG, e.toString());
                }
            }
        });
    }

    @Override
    public void onFragmentReady() {
        // The follow controls appear only on other users' profiles, and the total played time only
        // on the user's own profile.
        if (userId != LMApplication.getInstance().getUserId()) {
            mFollowSection.setVisibility(View.VISIBLE);
            mRlTotalPlayedTime.setVisibility(View.GONE);
        } else {
            mFollowSection.setVisibility(View.GONE);
            mRlTotalPlayedTime.setVisibility(View.VISIBLE);
        }
        refreshProfileHeader();
        startProfileAnimations();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_profile;
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.profile_header_title);
    }

    @Override
    public void initViews() {
        // Taps on all of these views are routed to onSingleClick, which switches on the view id.
        setOnClickListeners(mLlFollower, mLlFollowing, mIvWeeklyRecapShare, mIvPlayAlbum, mIvAlbumCover, mFollowSection,
                mMayYouLikeArtist, mMayYouLikeAlbumTitle, mIvProfileAvatar);
    }

    @Override
    public void onPrepareView() {
        // The menu entry point always gets a back button, whether the profile is one's own or
        // another user's.
        if (isFromMenu) {
            toolbar.setHeaderLeftButton(R.drawable.header_btn_back);
        }

        if (isOwnProfile) {
            // For the own profile with no network, the online-only sections are hidden and a
            // no-internet dialog is shown. The screen is then filled from UserOffline after the
            // medium animation time, provided the view still exists.
            if (!DeviceUtils.hasNetworkConnection()) {
                mFollowSection.setVisibility(View.GONE);
                mWeeklyRecapSection.setVisibility(View.GONE);
                mMayYouLikeSection.setVisibility(View.GONE);
                mRlMostPlayedArtistContainer.setVisibility(View.GONE);
                mTop5PlaylistSection.setVisibility(View.GONE);
                showNoInternetDialog();

                new Handler().postDelayed(() -> {
                    if (getView() != null) {
                        refreshOfflineProfile(false);
                        startProfileAnimations();
                        refreshProfileHeader();
                    }
                }, getResources().getInteger(android.R.integer.config_mediumAnimTime));

                // Returning here skips super.onPrepareView for the offline case, so only the
                // delayed offline refresh runs.
                return;
            }
        } else {
            // change header profile_menu to back button
            toolbar.setHeaderLeftButton(R.drawable.header_btn_back);
        }
        super.onPrepareView();
    }

    @Override
    public void readArguments() {
        // The cache and both ids are reset on every read. -1 means "no profile id given" and "no
        // album chosen yet".
        bitmapCache = new HashMap<>();
        albumId = -1;
        userId = -1;
        if (getArguments() != null && getArguments().containsKey(ARG_USER_PROFILE_ID)) {
            // get() returns an Object that is cast to int, so the stored value must be an Integer,
            // as all three factory methods write it.
            userId = (int) getArguments().get(ARG_USER_PROFILE_ID);
        }
        if (getArguments() != null && getArguments().containsKey(ARG_PLAYLIST_CREATOR)) {
            playlistCreator = getArguments().getString(ARG_PLAYLIST_CREATOR,"");
        }
        if (getArguments() != null && getArguments().containsKey(ARG_IS_FROM_MENU)) {
            isFromMenu = getArguments().getBoolean(ARG_IS_FROM_MENU);
        }

        // With no id argument, userId stays -1 and the screen is treated as another user's profile
        // unless the signed-in id is also -1.
        isOwnProfile = userId == LMApplication.getInstance().getUserId();
        // Follower and following counts update their text views, and follow or unfollow successes
        // flip the button. All error callbacks are ignored, so the last shown state remains.
        profileRequester = new ProfileFollowPresenter(this, TAG, new ProfileFollowPresenter.FollowListener() {
            @Override
            public void onFollowerLoaded(PagingList data) {
                updateFollowerCount(data);
            }

            @Override
            public void onFollowerError(ApiErrorResponse response) {
                //no action
            }

            @Override
            public void onFollowingLoaded(PagingList data) {
                updateFollowingCount(data);
            }

            @Override
            public void onFollowingError(ApiErrorResponse response) {
                //no action
            }

            @Override
            public void onFollowUserSuccess(BaseModel data, long l0SeqNum, long requestSeqNum, int idHash) {
                onFollowed(data);
            }

            @Override
            public void onFollowUserError(ApiErrorResponse response, long l0SeqNum, long requestSeqNum, int idHash) {
                //no action
            }

            @Override
            public void onUnfollowUserSuccess(BaseModel data, long l0SeqNum, long requestSeqNum, int idHash) {
                onUnfollowed(data);
            }

            @Override
            public void onUnfollowUserError(ApiErrorResponse response, long l0SeqNum, long requestSeqNum, int idHash) {
                //no action
            }
        });

        playedTimeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.obdato_musik.played.time.update")) {
                    int updatedPlayedTime = intent.getIntExtra("played_time_updated", 0);
                    if (mTvTotalPlayTime != null) {
                        // The broadcast carries only the newly added seconds, so the total grows
                        // by that amount. For example, 100 plus 5 animates the counter from 100 to
                        // 105 over 1200 ms.
                        lastPlayedTime = lastPlayedTime + updatedPlayedTime;
                        AppUtil.animateCount(lastPlayedTime - updatedPlayedTime, lastPlayedTime, mTvTotalPlayTime, 1200);
                    }
                }
            }
        };
    }

    @Override
    public void onResumeView() {
        ((LMHomeActivity) getHostActivity()).slidePlaybackBarDown();
        // The playback bar is moved out of the way on every resume before any data is refreshed.
        Logger.log(TAG, "onResume");

        if (isOwnProfile) {
            // Refreshes from the cache with play-time animation enabled, so changes made while the
            // screen was hidden show as a counting animation.
            refreshOfflineProfile(true);
            try {
                if (playedTimeReceiver != null) {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("com.obdato_musik.played.time.update");
                    // The receiver is registered as not exported, so only broadcasts from inside
                    // the app reach it. Registration errors are logged rather than thrown.
                    ContextCompat.registerReceiver(getHostActivity(), playedTimeReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
                }
            } catch (Exception e) {
                Logger.log(TAG, e.toString());
            }
        }

        // set the list view item as default when back to this fragment
        if (mLvPlaylist != null) {
            // Keeps the playlist ListView from taking focus when the user returns to this screen.
            mLvPlaylist.setFocusable(false);
        }

        // request follower and following counts
        requestProfileStats();
        // Together with the follower request just above, this refreshes both counts on every
        // resume. The results arrive through the FollowListener built in readArguments.
        requestProfileCounts();
    }

    /** The chart's gesture has ended (PlayerListener2.onPlay, as LMWeeklyRecap calls it). */
    @Override
    public void onPlay() {
        // Restores the page scrolling that onChartTouchStart turned off.
        if (mSvContainer != null) {
            mSvContainer.setEnableScrolling(true);
        }
    }

    @Override
    public void onPauseView() {
        super.onPauseView();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that was never
            // registered, as on another user's profile. That case is caught here.
            if (playedTimeReceiver != null) {
                getHostActivity().unregisterReceiver(playedTimeReceiver);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onSingleClick(View v) {
        // Each id matches one of the views registered in initViews.
        switch (v.getId()) {
            case R.id.profile_ll_following:
                // The incremented pageSequence gives each pushed following list a distinct
                // fragment tag.
                addChildFragment(getHostState(), FollowingFragment.newInstanceForUser(userId),
                        FollowingFragment.TAG + FollowingFragment.pageSequence++);
                break;
            case R.id.profile_ll_follower:
                showFollowerList();
                break;
            case R.id.profile_follow_section:
                onFollowClick();
                break;
            case R.id.weekly_recap_iv_share:
                AppUtil.shareContent(getHostActivity(), getSafeString(R.string.profile_weekly_recap_share_msg), mWeeklyRecapSection);
                break;
            case R.id.profile_may_you_like_iv_play_album:
                playAlbum();
                break;
            case R.id.profile_may_you_like_iv_album_cover:
                openAlbum();
                break;
            case R.id.profile_may_you_like_tv_album_title:
                addChildFragment(R.id.main_container, AlbumFragment.newInstance(albumId),
                        AlbumFragment.TAG);
                break;
            case R.id.profile_may_you_like_tv_artist:
                addChildFragment(R.id.main_container, ArtistFragment.newInstanceById(artistId),
                        ArtistFragment.TAG);
                break;
            case R.id.profile_iv_avatar:
                openAccountFragment();
                break;
        }
    }

    @Override
    public void onBuffering() {
        // Shows the weekly recap section, which onGenreWeeklyRecapLoaded hides when there is no
        // recap data.
        if (mWeeklyRecapSection != null) {
            mWeeklyRecapSection.setVisibility(View.VISIBLE);
        }
    }

    public OnFollowChangeListener getFollowChangeListener() {
        return followChangeListener;
    }

    public void setFollowChangeListener(OnFollowChangeListener followChangeListener) {
        this.followChangeListener = followChangeListener;
    }

    /**
     * Vertical scrolling is turned off while the chart is touched, so drags rotate the chart
     * instead of moving the page. onPlay turns scrolling back on.
     */
    public void onChartTouchStart() {
        if (mSvContainer != null) {
            mSvContainer.setEnableScrolling(false);
        }
    }

    @Override
    public void onError(int i) {
        // Shows the genre name, percentage text and ring for entry i of weeklyRecaps. A null list
        // or an out-of-range index is caught and only logged.
        try {
            mTvWeeklyRecapMusicType.setText(weeklyRecaps.get(i).getGenreName().toUpperCase());
            mTvWeeklyRecapPercentage.setText(formatFloatText(AppUtil.toPercentage(weeklyRecaps
                    .get(i).getPercentage())) + " %");
            setPercentageRing((int) AppUtil.toPercentage(weeklyRecaps.get(i).getPercentage()));
        } catch (Exception e) {
            Logger.log(TAG, e.toString());
        }

    }

    @Override
    public void onLeftButtonClick() {
        // Back button on the left side
        if (isFromMenu) {
            // Opened from the menu: the left button acts as back.
            getHostActivity().onBackPressed();
        }

        // Another user's profile also goes back here. This check runs separately from the menu
        // check above.
        if (userId != LMApplication.getInstance().getUserId()) {
            getHostActivity().onBackPressed();
        }
    }

    @Override
    public void onCarouselItemSelected(int position) {
        // Updates the name and played-count text for the selected artist and records the index
        // that onPageSelected uses later.
        currentArtistIndex = position;
        mTvArtistName.setText(mostPlayedArtists.get(position).getArtistName());
        String totalPlayedTime = mostPlayedArtists.get(position).getTotalPlayed();
        // A missing or empty played total is shown as "0" in the formatted label.
        if (DeviceUtils.isEmptyString(totalPlayedTime)) {
            totalPlayedTime = "0";
        }
        mTvArtistPlayedTime.setText(String.format(getSafeString(R.string.top_played_artist_total_play), totalPlayedTime));
        // Only the first selection loads the background directly into the current image. A failed
        // load shows the profile placeholder.
        if (isFirstArtistLoad) {
            isFirstArtistLoad = false;
            ImageUtils.loadBitmap(AppUtil.getFullUrl(mostPlayedArtists.get(position).getArtistLImgPath()),
                    new ImageUtils.BitmapCallback() {
                        @Override
                        public void onLoadSucceeded(String key, Bitmap bitmap) {
                            loadArtistBackground(key, bitmap);
                        }

                        @Override
                        public void onLoadFailed(String key) {
                            setPlaceholderCurrentBackground();
                        }
                    });
        }
    }

    @Override
    public void bindItem(View view, Parcelable item) {
        // Opening a carousel item pushes that artist's page, keyed by the artist id of the bound
        // MostPlayedArtist.
        addChildFragment(getHostState(), ArtistFragment.newInstanceById(((MostPlayedArtist) item).getArtistId()),
                ArtistFragment.TAG);
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestId, Map data) {
        //no implementation for now
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestId, BaseModel data) {
        // Update UI each time the call API successful
        if (getView() != null) {
            // Results are ignored once the view is gone. A loaded profile also starts the
            // weekly-recap step of the chain.
            switch (requestId) {
                case USER_PROFILE:
                    onUserProfileLoaded(data);
                    requestGenreWeeklyRecap();
                    break;
                case ALBUM_DETAIL:
                    bindRecommendedAlbum(data);
                    break;
                case GET_PROFILE_STATUS:
                    onProfileStatusLoaded(data);
                    break;
            }
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestId, BaseModel[] data) {
        // Update UI each time the call API successful
        if (getView() != null) {
            // Each bulk result triggers the next step of the chain: recap leads to recommended
            // albums, albums to artists, and artists to top playlists.
            switch (requestId) {
                case PROFILE_GENRE_WEEKLY_RECAP:
                    onGenreWeeklyRecapLoaded(data);
                    requestRecommendedAlbums();
                    break;
                case PROFILE_RECOMMEND_ALBUM:
                    onRecommendedAlbums(data);
                    requestRecommendedArtists();
                    break;
                case PROFILE_RECOMMEND_ARTIST:
                    onRecommendedArtists(data);
                    requestTopPlaylists();
                    break;
            }
        }
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestId, PagingList data) {
        if (getView() != null) {
            switch (requestId) {
                case PROFILE_TOP_PLAYLIST:
                    onTopPlaylists(data);
                    break;
                case ALBUM_SONGS:
                    setAlbumSongs(data);
                    break;
            }
        }
    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestId, ApiErrorResponse response) {
        if (getView() != null) {
            // Failures continue the same chain so that later sections still load. A failed profile
            // falls back to the offline cache for the own profile and still asks for the status.
            switch (requestId) {
                case USER_PROFILE:
                    if (isOwnProfile) {
                        refreshOfflineProfile(false);
                    }
                    requestGenreWeeklyRecap();
                    requestProfileStatus();
                    break;
                case PROFILE_GENRE_WEEKLY_RECAP:
                    requestRecommendedAlbums();
                    break;
                case PROFILE_RECOMMEND_ALBUM:
                    requestRecommendedArtists();
                    break;
                case PROFILE_RECOMMEND_ARTIST:
                    requestTopPlaylists();
                    break;
                case PROFILE_TOP_PLAYLIST:
                    //no action
                    break;
            }
        }
    }

    @Override
    public void onBackRequested() {
        //no implementation for now
    }

    @Override
    public void unbindItem(View view, Parcelable item) {
        // Does the same as bindItem and opens the artist page.
        addChildFragment(getHostState(), ArtistFragment.newInstanceById(((MostPlayedArtist) item).getArtistId()),
                ArtistFragment.TAG);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // Fills the artist-name view from a format string with the page number. This is the
        // fragment's own page listener, separate from the listener that setupCarousel attaches to
        // the pager.
        mTvArtistName.setText(String.format(Locale.getDefault(),
                getString(R.string.profile_tv_selected_artist), String.valueOf(position)));
    }

    @Override
    public int getEnterAnimation() {
        return R.anim.fade_in;
    }

    public final String formatCount(int count) {
        String countStr = String.valueOf(count);
        // Counts of 100000 or more lose their last three digits and gain the "more" suffix. For
        // example, 123456 becomes "123" plus that string, while 99999 is shown as is.
        return count >= 100000 ? countStr.substring(0, countStr.length() - 3)
                + getString(R.string.more_number) : countStr;
    }

    public final void setAlbumSongs(PagingList<SongBrief> data) {
        this.albumSongs = data;
    }

    public final void requestUserProfile() {
        RequestParams requestParams = new DefaultRequestParams();
        // The signed-in user's id goes in the request path and the viewed profile id in the
        // parameters, so the response can carry this viewer's follow flag.
        requestParams.put("profileUserId", userId);
        sendRequest(TAG, false, ApiRequest.RequestType.USER_PROFILE,
                new Object[]{LMApplication.getInstance().getUserId()}, requestParams, this);
    }


    public final void requestGenreWeeklyRecap() {

        RequestParams requestParams = new DefaultRequestParams();
        sendRequest(TAG, false, ApiRequest.RequestType.PROFILE_GENRE_WEEKLY_RECAP,
                new Object[]{userId}, requestParams, this);
    }

    public final void requestRecommendedAlbums() {
        RequestParams requestParams = new DefaultRequestParams();
        sendRequest(TAG, false, ApiRequest.RequestType.PROFILE_RECOMMEND_ALBUM, new Object[]{userId},
                requestParams, this);
    }

    public final void requestRecommendedArtists() {

        RequestParams requestParams = new DefaultRequestParams();
        requestParams.put("limit", RECOMMEND_LIMIT);
        sendRequest(TAG, false, ApiRequest.RequestType.PROFILE_RECOMMEND_ARTIST, new Object[]{userId},
                requestParams, this);
    }

    public final void requestTopPlaylists() {

        RequestParams requestParams = new DefaultRequestParams();
        requestParams.put("limit", TOP_PLAYLIST_LIMIT);
        sendRequest(TAG, false, ApiRequest.RequestType.PROFILE_TOP_PLAYLIST, new Object[]{userId},
                requestParams, this);
    }

    public final void requestAlbumDetail() {
        RequestParams requestParams = new DefaultRequestParams();
        sendRequest(TAG, false, ApiRequest.RequestType.ALBUM_DETAIL, new Object[]{albumId},
                requestParams, this);
    }

    public final void requestAlbumSongs() {
        // Does nothing until onRecommendedAlbums has chosen an album id.
        if (albumId == -1) {
            return;
        }

        RequestParams requestParams = new DefaultRequestParams();
        requestParams.put("albumId", albumId);
        sendRequest(TAG, false, ApiRequest.RequestType.ALBUM_SONGS, new Object[]{albumId},
                requestParams, this);
    }

    /*
    *   Follow servive
    *   - request following
    *   - request follower
     */
    public final void requestProfileStats() {
        // Asks for the first page with size 0 of the followers list. Only the total size is used,
        // in updateFollowerCount.
        profileRequester.loadProfileFollowers(userId, 1, 0);
    }


    private void requestProfileCounts() {
        // Same as the follower request, for the followings list. The total size ends up in
        // updateFollowingCount.
        profileRequester.loadProfileFollowings(userId, 1,0);
    }

    public final void handlePageScrollState(int state) {
        // State 1 is ViewPager's dragging state. Entering it while not dragging marks a pending
        // page change. Any other call, including a repeated dragging state, clears isDragging.
        if (!isDragging && state == 1) {
            isDragging = true;
            isPageChangePending = true;
        } else {
            isDragging = false;
        }
    }

    public final void updateArtistBackgroundAlpha(int position, float positionOffset) {
        // Direction and the next background are decided once, on the first scroll callback after a
        // drag starts.
        if (isPageChangePending) {
            handleCarouselPageChange(position, positionOffset);
        }
        if (profileBitmap != null) {
            if (isSwipingNext) {
                // Swiping next fades the current image out as the offset grows. For example,
                // offset 0.3 gives alpha 0.7 and 0.3. Updates stop from 0.95 on, and
                // onPageSelected then sets the final alphas.
                if (positionOffset < 0.95f) {
                    mProfileImgCurrent.setAlpha(1 - positionOffset);
                    mProfileImgNext.setAlpha(positionOffset);
                }
            } else {
                // Swiping back, the offset moves from 1 toward 0, so the current image's alpha
                // follows the offset. Offsets at or below 0.05 are left to onPageSelected.
                if (positionOffset > 0.05) {
                    mProfileImgCurrent.setAlpha(positionOffset);
                    mProfileImgNext.setAlpha(1 - positionOffset);
                }
            }
        }
    }

    public final void handleCarouselPageChange(int position, float positionOffset) {
        // Clearing the bitmap stops the cross-fade until the newly requested background is ready.
        profileBitmap = null;
        // Once the position reaches the last full lap of artists, the adapter's data count grows
        // by one, so the pager can keep moving forward.
        if (position >= (carouselAdapter.getCount() - mostPlayedArtists.size())) {
            carouselAdapter.setDataCount(carouselAdapter.getDataCount() + 1);
            carouselAdapter.notifyDataSetChanged();
        }

        // For example, with 5 artists and current index 4, swiping next wraps nextArtistIndex to
        // 0. Swiping back from index 0 wraps it to 4.
        if (PAGE_SCROLL_THRESHOLD > positionOffset) {
            // on page going next
            isSwipingNext = true;
            nextArtistIndex = currentArtistIndex + 1;
            if (nextArtistIndex > mostPlayedArtists.size() - 1) {
                nextArtistIndex = 0;
            }
            loadNextArtistBackground(nextArtistIndex);
        } else {
            // on page going back
            isSwipingNext = false;
            nextArtistIndex = currentArtistIndex - 1;
            if (nextArtistIndex < 0) {
                nextArtistIndex = mostPlayedArtists.size() - 1;
            }
            loadNextArtistBackground(nextArtistIndex);
        }
        isPageChangePending = false;
    }

    public final void loadNextArtistBackground(int position) {
        Logger.log(TAG, "position next " + position);
        // The loaded bitmap goes through applyArtistBackground into the next image. On failure the
        // profile placeholder is used.
        ImageUtils.loadBitmap(AppUtil.getFullUrl(mostPlayedArtists.get(position).getArtistLImgPath()),
                new ImageUtils.BitmapCallback() {
                    @Override
                    public void onLoadSucceeded(String key, Bitmap bitmap) {
                        applyArtistBackground(key, bitmap);
                    }

                    @Override
                    public void onLoadFailed(String key) {
                        setPlaceholderBackground();
                    }
                });
    }

    public final void loadCurrentArtistBackground(int position) {
        Logger.log(TAG, "position next " + position);
        // Loads into the current image and resets the alphas. On failure the night or day artist
        // placeholder is shown.
        ImageUtils.loadBitmap(AppUtil.getFullUrl(mostPlayedArtists.get(position).getArtistLImgPath()),
                new ImageUtils.BitmapCallback() {
                    @Override
                    public void onLoadSucceeded(String key, Bitmap bitmap) {
                        applyCurrentArtistBackground(key, bitmap);
                    }

                    @Override
                    public void onLoadFailed(String key) {
                        setDefaultBackgroundPlaceholder();
                    }
                });
    }

    public final void setupCarousel() {
        try {
            // Runs only after onRecommendedArtists has filled the list. Any exception during setup
            // is printed and the section stays as it is.
            if (mostPlayedArtists == null) {
                return;
            }
            mRlMostPlayedArtistContainer.setVisibility(View.VISIBLE);
            // The next image starts fully transparent, so only the current background shows until
            // a swipe fades it in.
            mProfileImgNext.setAlpha(0);
            carouselPager = (CarouselViewPager) findViewSafely(R.id.carousel_pager);
            carouselAdapter = new CarouselAdapter<>(getChildFragmentManager(),
                    MostPlayedArtistFragment.class, R.layout.lm_layout_profile_most_played_artist_carousel_page,
                    mostPlayedArtists, this);
            carouselAdapter.setBinder(this);
            carouselPager.setAdapter(carouselAdapter);
            // Swipe handling is attached only when there is more than one artist to move between.
            if (mostPlayedArtists.size() > 1) {
                carouselPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        updateArtistBackgroundAlpha(position, positionOffset);
                    }

                    @Override
                    public void onPageSelected(int position) {
                        loadCurrentArtistBackground(currentArtistIndex);
                        profileBitmap = null;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        handlePageScrollState(state);
                    }
                });
                // Selects the first page, which is assumed to lead to onCarouselItemSelected
                // through the adapter's selection listener.
                carouselPager.setCurrentItem(0);
            } else {
                currentArtistIndex = 0;
                nextArtistIndex = 0;
                loadCurrentArtistBackground(currentArtistIndex);
                onCarouselItemSelected(nextArtistIndex);
                // With a single artist the pager swallows all touches, so it cannot be swiped. The
                // background is loaded and the first item selected by hand instead.
                carouselPager.setOnTouchListener((v, event) -> true);
                // Taps on the artist area go to onArtistTouch, which opens the only artist.
                mOuterArtist.setOnTouchListener(((v, event) -> onArtistTouch(event)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final boolean onArtistTouch(MotionEvent event) {
        // Always returns true, so the view consumes the whole gesture.
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                // Only a release within 500 ms of the press counts as a tap. It opens the first
                // artist with a fresh tag from the incremented instanceCount.
                if (System.currentTimeMillis() - lastTouchTime < 500 && mostPlayedArtists.size() > 0) {
                    addChildFragment(R.id.main_container, ArtistFragment.newInstanceById(mostPlayedArtists.get(0).getArtistId()),
                            ArtistFragment.TAG + ArtistFragment.instanceCount++);
                }
                break;
        }
        return true;
    }

    public final void applyArtistBackground(String key, Bitmap val) {
        // On a cache hit, the cached blur becomes the next background and profileBitmap, which
        // enables the cross-fade right away.
        if (bitmapCache != null && bitmapCache.get(key) != null) {
            if (mProfileImgCurrent != null && mProfileImgNext != null) {
                profileBitmap = bitmapCache.get(key);
                mProfileImgNext.setBackground(new BitmapDrawable(bitmapCache.get(key)));
            }
        } else {
            // On a cache miss, the bitmap is blurred in the background and cacheProfileBitmap then
            // stores and applies it.
            BlurImageTask blurImageTask = new BlurImageTask(key, val, 1.0f, 20, new BlurImageTask.BlurListener() {
                @Override
                public void onBlurComplete(String key, Bitmap bitmap) {
                    cacheProfileBitmap(key, bitmap);
                }
            });
            blurImageTask.execute();
        }
    }

    public final void cacheProfileBitmap(String key, Bitmap val) {
        try {
            // A failed blur falls back to the profile placeholder, so the cache and the image
            // never hold null.
            if (val == null) {
                val = BitmapFactory.decodeResource(getResources(), R.drawable.profile_placeholder_m);
            }
            // Cached under the same key, so a later swipe to this artist skips the blur.
            bitmapCache.put(key, val);
            if (mProfileImgCurrent != null && mProfileImgNext != null) {
                profileBitmap = val;
                mProfileImgNext.setBackground(new BitmapDrawable(val));
            }
        } catch (Exception e) {
            Logger.log(TAG, e.toString());
        }

    }

    public final void updateCurrentBackground(String key, Bitmap val) {
        if (getView() != null) {
            try {
                // Stores the result under the key just like cacheProfileBitmap, but applies it to
                // the current image and leaves profileBitmap unchanged.
                if (val == null) {
                    val = BitmapFactory.decodeResource(getResources(), R.drawable.profile_placeholder_m);
                }
                bitmapCache.put(key, val);
                if (mProfileImgCurrent != null) {
                    mProfileImgCurrent.setBackground(new BitmapDrawable(val));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void loadArtistBackground(String key, Bitmap val) {
        try {
            // On the first-load path, profileBitmap holds the raw artist image, not a blurred one.
            profileBitmap = val;
            // On a cache miss, the raw image is blurred and then passed to
            // updateCurrentBackground.
            if (bitmapCache.get(key) != null) {
                if (mProfileImgCurrent != null) {
                    mProfileImgCurrent.setBackground(new BitmapDrawable(bitmapCache.get(key)));
                }
            } else {
                BlurImageTask blurImageTask = new BlurImageTask(key,
                        profileBitmap, 1.0f, 20, new BlurImageTask.BlurListener() {
                    @Override
                    public void onBlurComplete(String key, Bitmap bitmap) {
                        updateCurrentBackground(key, bitmap);
                    }
                });
                blurImageTask.execute();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void applyCurrentArtistBackground(String key, Bitmap val) {
        // Used after a page settles. The current image takes the artist's blur at full opacity and
        // the next image is hidden, which ends the cross-fade.
        if (bitmapCache != null && bitmapCache.get(key) != null) {
            if (mProfileImgCurrent != null && mProfileImgNext != null) {
                mProfileImgCurrent.setBackground(new BitmapDrawable(bitmapCache.get(key)));
                mProfileImgCurrent.setAlpha(1f);
                mProfileImgNext.setAlpha(0f);
            }
        } else {
            // On a cache miss, the result goes through setDefaultCurrentBackground, which also
            // caches it and resets the alphas.
            BlurImageTask blurImageTask = new BlurImageTask(key, val, 1.0f, 20, new BlurImageTask.BlurListener() {
                @Override
                public void onBlurComplete(String key, Bitmap bitmap) {
                    setDefaultCurrentBackground(key, bitmap);
                }
            });
            blurImageTask.execute();
        }
    }

    public final void setPlaceholderBackground() {
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.profile_placeholder_m);
            // The placeholder also counts as a ready next background, so the cross-fade can still
            // run when the artist image fails to load.
            profileBitmap = bitmap;
            mProfileImgNext.setBackground(new BitmapDrawable(bitmap));
        } catch (Exception e) {
            Logger.log(TAG, e.toString());
        }

    }

    public final void setDefaultCurrentBackground(String key, Bitmap value) {
        try {
            // A null blur falls back to the night or day artist placeholder, depending on the
            // current theme.
            if (value == null) {
                value = BitmapFactory.decodeResource(getResources(), AppUtil.isNightMode() ? R.drawable.placeholder_artist_profile_night
                        : R.drawable.placeholder_artist_profile);
            }
            bitmapCache.put(key, value);
            if (mProfileImgCurrent != null && mProfileImgNext != null) {
                mProfileImgCurrent.setBackground(new BitmapDrawable(value));
                mProfileImgCurrent.setAlpha(1f);
                mProfileImgNext.setAlpha(0f);
            }
        } catch (Exception e) {
            Logger.log(TAG, e.toString());
        }
    }

    public final void setDefaultBackgroundPlaceholder() {
        try {
            // Chooses the same theme-dependent placeholder as setDefaultCurrentBackground, but
            // does not cache it.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), AppUtil.isNightMode() ? R.drawable.placeholder_artist_profile_night
                    : R.drawable.placeholder_artist_profile);
            mProfileImgCurrent.setBackground(new BitmapDrawable(bitmap));
            mProfileImgCurrent.setAlpha(1f);
            mProfileImgNext.setAlpha(0f);
        } catch (Exception e) {
            Logger.log(TAG, e.toString());
        }
    }

    public final void setPlaceholderCurrentBackground() {
        if (mProfileImgCurrent != null) {
            // Used when the first artist image fails to load. Only the current image changes.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.profile_placeholder_m);
            if (mProfileImgCurrent != null) {
                mProfileImgCurrent.setBackground(new BitmapDrawable(bitmap));
            }
        }
    }

    public final void bindUserProfile() {
        // Does nothing until another user's profile has been stored in user.
        if (user == null) {
            return;
        }

        String avatarUrl = user.getProfilePictPath();
        ImageUtils.loadImageUrl(avatarUrl, mIvProfileAvatar);

        String name = user.getNickname();
        if (!TextUtils.isEmpty(name)) {
            name = name.trim();
            toolbar.setHeaderTitle(name);
            mTvUserName.setText(name);
        }
        // flag following user
        if (user.getFollowYN().equalsIgnoreCase("Y")) {
            // Only a follow flag equal to "Y", ignoring case, marks the profile as followed. Any
            // other value clears it.
            isFollowing = true;
        } else {
            isFollowing = false;
        }
        updateFollowButton();
    }

    public final void refreshOfflineProfile(boolean shouldUpdatePlayedTime) {
        UserOffline offline = UserOffline.getCurrentUser();

        // Returns early when the view is gone or there is no cached user, so this is safe to call
        // from delayed callbacks.
        if (getView() == null || offline == null) {
            return;
        }

        // The last update key is passed along with the cached picture path, so a changed picture
        // is not shown from a stale image cache.
        ImageUtils.loadArtistProfileWithKey(offline.profilePictPath, mIvProfileAvatar, offline.lastUpdateImage);

        String name = offline.nickname;
        // Without a cached nickname, the display name is derived from the signed-in email through
        // SessionUtils.
        if (DeviceUtils.isEmptyString(name)) {
            name = SessionUtils.toCanonicalValue(LMApplication.getInstance().getUserEmail());
        }

        if (!TextUtils.isEmpty(name)) {
            toolbar.setHeaderTitle(name);
            mTvUserName.setText(name);
        }

        if (!TextUtils.isEmpty(offline.profileStatus)) {
            mTvUserStatus.setText(offline.profileStatus);
            mTvUserStatus.setVisibility(View.VISIBLE);
        } else {
            mTvUserStatus.setVisibility(View.GONE);
        }

        mTvFollower.setText(formatCount(offline.followerNumber));
        mTvFollowing.setText(formatCount(offline.followingNumber));

        // The played-time counter animates only when asked, and only when the cached value differs
        // from what is shown or nothing has been shown yet.
        if (shouldUpdatePlayedTime && (offline.playedTime != lastPlayedTime || lastPlayedTime == 0)) {
            AppUtil.animateCount(lastPlayedTime, offline.playedTime, mTvTotalPlayTime, 1200);
            lastPlayedTime = offline.playedTime;
        }
    }

    public final void bindRecommendedAlbum(BaseModel data) {
        // Anything other than an Album is ignored. The stored artist id is what the artist label
        // opens in onSingleClick.
        if (data == null || !(data instanceof Album)) {
            return;
        }

        mMayYouLikeArtist.setText(((Album) data).getMainArtistName());
        mMayYouLikeAlbumTitle.setText(((Album) data).getAlbumName());
        artistId = ((Album) data).getMainArtistId();
    }

    public final void loadAlbumCover() {
        // Uses the small image path of the chosen recommendation, which onRecommendedAlbums sets
        // before calling this method.
        if (recommendedContent == null) {
            return;
        }

        ImageUtils.loadUrl(AppUtil.getFullUrl(recommendedContent.getObjectSImgPath()), mIvAlbumCover);
    }

    public final void showFollowerList() {
        FollowerFragment followerFragment = FollowerFragment.newInstanceForUser(userId);
        // The incremented pageSequence keeps each follower-list tag distinct.
        addChildFragment(getHostState(), followerFragment, FollowerFragment.TAG
                + FollowerFragment.pageSequence++);
    }

    /*
        intent open account setting
     */

    public final void openAccountFragment() {
        // Only the own profile opens account settings from the avatar.
        if (isOwnProfile) {
            addChildFragment(R.id.main_container, AccountFragment.newInstanceFromSetting(false),
                    AccountFragment.TAG);
        }
    }

    public final void openAlbum() {
        // Does nothing until a recommended album has been chosen.
        if (albumId != -1) {
            addChildFragment(getHostState(), AlbumFragment.newInstance(albumId), AlbumFragment.TAG);
        }
    }

    public final void playAlbum() {
        // The album must have loaded with at least one song. Playback starts at index 0 with "User
        // Profile" as the queue's source label.
        if (albumSongs == null || albumSongs.getDataList().size() == 0) {
            return;
        }

        ((LMHomeActivity) getHostActivity()).playSongsFromQueue(albumSongs.getDataList(), 0, "User Profile");
    }

    public final String formatFloatText(float number) {
        // Whole values print without decimals and others print as the float's string. For example,
        // 12.0 gives "12" and 12.5 gives "12.5".
        int val = (int) number;
        return AppUtil.isWholeValue(number, val) ? String.format(Locale.getDefault(),
                "%d", val) : String.format(Locale.getDefault(), "%s", number);
    }

    public final void setPercentageRing(int percent) {
        try {
            // The start angle is minus half the arc's angle, in integer arithmetic. For example,
            // 25 percent gives 25/2=12, then 12*360/100=43, so the angle is -43.
            int angle = 0 - (percent / 2) * 360 / 100;
            mCdPercentage.setStartAngle(angle);
            mCdPercentage.setValueAnimated(percent, 100f, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setupWeeklyRecapChart() {
        // Runs each time recap data arrives, before the empty check, so the ring is styled even
        // when the section ends up hidden.
        mCdPercentage.setColor(getResources().getColor(R.color.profile_weekly_recap_percent_circle));
        mCdPercentage.setAnimDuration(1000);
        mCdPercentage.setValueWidthPercent(10f);
        mCdPercentage.setFormatDigits(1);
        mCdPercentage.setTouchEnabled(false);
        mCdPercentage.setUnit("%");
        mCdPercentage.setStepSize(15f);
        mCdPercentage.setDrawInnerCircle(false);
        mCdPercentage.setDrawText(false);
    }

    public final void adjustTopPlaylistHeight() {
        // Waits for a layout pass so the list rows have measured heights. The listener removes
        // itself on each run.
        mLvPlaylist.requestLayout();
        mLvPlaylist.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (getView() == null) {
                            return;
                        }
                        // recheck height
                        mLvPlaylist.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // If the rows are not laid out yet, the method re-arms itself for the next
                        // layout pass instead of setting a zero height.
                        if (mLvPlaylist.getMeasuredHeight() == 0 || mLvPlaylist.getChildCount() == 0) {
                            adjustTopPlaylistHeight();
                            return;
                        } else {
                            // The backdrop height is the first row's height times the playlist
                            // count. For example, 3 playlists with 60 px rows give 180 px, which
                            // assumes all rows share one height.
                            mLlTop5PlaylistBackground.getLayoutParams().height = mLvPlaylist.getChildAt(0).getMeasuredHeight()
                                    * topPlaylists.size();
                        }
                        mLlTop5PlaylistBackground.requestLayout();
                        mLlTop5PlaylistBackground.setVisibility(View.VISIBLE);
                    }
                }
        );
    }

    public final void updateFollowerCount(PagingList data) {
        if (data == null) {
            return;
        }

        // The own profile's count is also written to UserOffline, so the offline view in
        // refreshOfflineProfile shows it later.
        if (isOwnProfile) {
            UserOffline.setFollowerNumber(data.getTotalSize());
        }

        mTvFollower.setText(formatCount(data.getTotalSize()));
    }

    public final void updateFollowingCount(PagingList data) {
        if (data == null) {
            return;
        }

        if (isOwnProfile) {
            UserOffline.setFollowingNumber(data.getTotalSize());
        }

        mTvFollowing.setText(formatCount(data.getTotalSize()));
    }

    /*
        call api loadFollowUser
     */

    public final void requestFollow() {
        // Follows the viewed profile on behalf of the signed-in user. The result arrives through
        // onFollowed.
        profileRequester.followUser(LMApplication.getInstance().getUserId(), userId, -1);
    }

    /*
        call api unLoadFollowUser
     */

    public final void requestUnfollow() {
        profileRequester.unfollowUser(LMApplication.getInstance().getUserId(), userId, -1);
    }

    /**
     * A null response leaves the state unchanged. Otherwise the button updates and any registered
     * listener hears the new state.
     */
    public final void onFollowed(BaseModel data) {
        if (data != null) {
            isFollowing = true;
            updateFollowButton();
            if (followChangeListener != null) {
                followChangeListener.onFollowChanged(isFollowing);
            }
        }
    }

    public final void onUnfollowed(BaseModel data) {
        if (data != null) {
            isFollowing = false;
            updateFollowButton();
            if (followChangeListener != null) {
                followChangeListener.onFollowChanged(isFollowing);
            }
        }
    }

    /**
     * The button shows the tick and "Unfollow" while following, and the follow icon
     * otherwise.
     */
    public final void updateFollowButton() {
        if (isFollowing) {
            mBtnFollow.setImageResource(R.drawable.common_ic_tick);
            mTvFollow.setText(getString(R.string.un_follow));
        } else {
            mBtnFollow.setImageResource(R.drawable.common_btn_follow);
            mTvFollow.setText(getString(R.string.follow));
        }
    }

    public final void onFollowClick() {
        // Guests get a login prompt instead of a follow request. Tracking events are sent only
        // when the profile has loaded.
        if (UserOffline.isGuest()) {
            SessionUtils.showLoginRequiredDialog((LMHomeActivity) getHostActivity(), null);
        } else {
            if (isFollowing) {
                if (user != null) {
                    // GTM tag event
                    GtmEvents.trackFollowProfile(getHostActivity(), false, user.getNickname());
                }

                requestUnfollow();
            } else {
                if (user != null) {
                    // GTM and Tracker tag event
                    AnalyticsLogger.logFollow(true, userId + "", false, "", -1,false,"");
                    GtmEvents.trackFollowProfile(getHostActivity(), true, user.getNickname());
                }

                requestFollow();
            }
        }
    }

    public final void onTopPlaylists(PagingList data) {
        // An empty or null page leaves the playlist section as it was, hidden unless an earlier
        // load showed it.
        if (data != null && data.getDataList().size() != 0) {
            topPlaylists = data.getDataList();
            mTvTop5PlaylistTitle.setText(getString(R.string.top_5_created_playlist,
                    String.valueOf(topPlaylists.size())));

            // A new adapter is built on every load, so the refreshes that playlist changes trigger
            // replace the whole list.
            playlistAdapter = new PlaylistListAdapter(topPlaylists);
            mLvPlaylist.setAdapter(playlistAdapter);

            // The backdrop behind the list is sized after the new rows are laid out.
            adjustTopPlaylistHeight();
            mTop5PlaylistSection.setVisibility(View.VISIBLE);

            mLvPlaylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // topPlaylists is read at click time, so the position always matches the list
                    // currently shown.
                    PlaylistFragment playlistFragment = PlaylistFragment
                            .newInstance(topPlaylists.get(position).getPlaylistId(),
                            topPlaylists.get(position).getCreatorId());

                    // refresh the top playlists when the playlist changes
                    playlistFragment.setOptionsListener(new PlayListOptionsFragment.DeleteListener() {
                        @Override
                        public void onPlaylistSelected(int playlistId, String playlistName, boolean isCreator) {
                            // Any selection or deletion reported by the opened playlist reloads
                            // the top playlists.
                            requestTopPlaylists();
                        }

                        @Override
                        public void onPlaylistDeleted(int deletedPlaylistId) {
                            requestTopPlaylists();
                        }
                    });

                    addChildFragment(getHostState(), playlistFragment, PlaylistFragment.TAG);
                }
            });
        }
    }

    public final void onRecommendedAlbums(BaseModel[] data) {
        if (data == null || data.length == 0) {
            return;
        }

        // Only entries of type "al" count as album recommendations. If none are present, the
        // section stays hidden.
        MixContent[] mixContents = (MixContent[]) data;
        List<MixContent> contents = new ArrayList<>();
        for (MixContent content : mixContents) {
            if (content.getType().equals("al")) {
                contents.add(content);
            }
        }

        if (contents.size() == 0) {
            return;
        }

        mMayYouLikeSection.setVisibility(View.VISIBLE);
        // Picks one candidate at random. With a single candidate it takes index 0 directly.
        int random = contents.size() != 1 ? new SecureRandom().nextInt(contents.size()) : 0;
        recommendedContent = contents.get(random);
        // The chosen album id drives the follow-up detail, song and cover requests. Its details
        // arrive later in bindRecommendedAlbum.
        albumId = recommendedContent.getId();
        requestAlbumDetail();
        requestAlbumSongs();
        loadAlbumCover();
    }

    public final void onRecommendedArtists(BaseModel[] data) {
        if (data == null || data.length == 0) {
            return;
        }

        // Only the first non-empty response builds the carousel. Later responses are ignored while
        // the list exists.
        if (mostPlayedArtists == null) {
            MostPlayedArtist artists[] = (MostPlayedArtist[]) data;
            mostPlayedArtists = new ArrayList<>(Arrays.asList(artists));
            // Keeps the first five artists. subList returns a view of the copied list, not a
            // separate copy.
            if (mostPlayedArtists.size() > 5) {
                mostPlayedArtists = mostPlayedArtists.subList(0, 5);
            }
            setupCarousel();
        }
    }

    public final void onGenreWeeklyRecapLoaded(BaseModel[] data) {
        setupWeeklyRecapChart();

        if (data == null || data.length == 0) {
            mWeeklyRecapSection.setVisibility(View.GONE);
            return;
        }

        GenreWeeklyRecap[] models = (GenreWeeklyRecap[]) data;
        // Arrays.asList gives a fixed-size list over the response array. The chart and onError
        // both read from it.
        weeklyRecaps = Arrays.asList(models);
        mPieChartWeeklyRecap.setOnChartDataListener(this);
        mPieChartWeeklyRecap.setGenres(weeklyRecaps);
        try {
            Calendar c = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());

            Calendar weekAgo = Calendar.getInstance();
            weekAgo.add(Calendar.DATE, -7);

            String fromDate;
            String toDate;
            // When seven days back falls in an earlier month, the range starts at "01". For
            // example, on day 3 of a month, c moves 7-3=4 days forward to day 7, and only the end
            // is formatted in full.
            if (weekAgo.get(Calendar.MONTH) < c.get(Calendar.MONTH)) {
                fromDate = "01";
                // Otherwise the start is the day number from seven days ago, and the end is today
                // in "dd MMMM yyyy" format.
                c.add(Calendar.DATE, 7 - c.get(Calendar.DAY_OF_MONTH));
                toDate = sdf.format(c.getTime());
            } else {
                fromDate = String.valueOf(weekAgo.get(Calendar.DAY_OF_MONTH));
                toDate = sdf.format(c.getTime());
            }


            String dateShown = fromDate + " - " + toDate;
            mTvWeeklyRecapDate.setText(dateShown);

            c.clear();
            weekAgo.clear();
        } catch (Exception e) {
            Logger.log(TAG, e.toString());
        }
    }

    public final void onUserProfileLoaded(BaseModel data) {
        if (data == null) {
            return;
        }

        // The own profile is saved to UserOffline and re-read once its picture download completes.
        // Other profiles are bound directly from the response.
        if (isOwnProfile) {
            UserOffline.saveUserProfile((User) data, new ProfilePictureDownloadTask
                    .CompletionListener() {
                @Override
                public void onComplete() {
                    if (getView() == null) {
                        return;
                    }
                    refreshOfflineProfile(false);
                }
            });
        } else {
            user = (User) data;
            bindUserProfile();
        }
        // The status request follows every successful profile load. The failure path in onFailure2
        // also sends it.
        requestProfileStatus();
    }

    public final void onProfileStatusLoaded(BaseModel data) {
        if (mTvUserStatus == null) {
            return;
        }

        // A response of another type hides the status line.
        if (data instanceof ProfileStatus) {
            ProfileStatus profileStatus = (ProfileStatus) data;
            // The own status is cached, even when empty, and the line is hidden when the status is
            // empty. Another user's empty status just hides the line.
            if (isOwnProfile) {
                UserOffline.setProfileStatus(profileStatus.getStatus());
                mTvUserStatus.setText(profileStatus.getStatus());
                mTvUserStatus.setVisibility(TextUtils.isEmpty(profileStatus.getStatus()) ? View.GONE : View.VISIBLE);
            } else {
                if (!TextUtils.isEmpty(profileStatus.getStatus())) {
                    mTvUserStatus.setText(profileStatus.getStatus());
                    mTvUserStatus.setVisibility(View.VISIBLE);
                } else {
                    mTvUserStatus.setVisibility(View.GONE);
                }
            }
        } else {
            mTvUserStatus.setVisibility(View.GONE);
        }
    }

    public final void requestProfileStatus() {
        DefaultRequestParams requestParams = new DefaultRequestParams();
        // Asks for the viewed profile's status. The reply lands in onProfileStatusLoaded through
        // onModelLoaded.
        sendRequest(TAG, false, ApiRequest.RequestType.GET_PROFILE_STATUS,
                new Object[]{userId}, requestParams, this);
    }

    /**
     * Notified with the new follow state after each follow or unfollow success. Only one listener
     * is kept, set through setFollowChangeListener.
     */
    public interface OnFollowChangeListener {

        void onFollowChanged(boolean follow);
    }

}
