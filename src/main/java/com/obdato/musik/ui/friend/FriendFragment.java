/*
 * Shows a user profile screen: picture and name, follower and following counts, a follow button,
 * recently played songs and top playlists (requested with limits of three and five). initData
 * reads the profile id from the arguments and builds a ProfileFollowPresenter, whose listener
 * handles counts and follow results. initViews wires both lists and calls loadScreenData, which
 * shows a loading overlay and fires five requests 500 ms later. Profile, song and playlist replies
 * come back through the ModelResponseListener methods, and the overlay is lifted once the profile
 * request succeeds or fails. When the id is the signed-in user's, profile data and counts are also
 * written to UserOffline.
 */
package com.obdato.musik.ui.friend;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.profile.ProfileFollowPresenter;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.model.User;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.friend.adapter.FriendPlaylistAdapter;
import com.obdato.musik.ui.friend.adapter.FriendSongAdapter;
import com.obdato.musik.ui.playlist.PlaylistAddToFragment;
import com.obdato.musik.ui.playlist.PlaylistDetailFragment;
import com.obdato.musik.view.CircleImageView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppConstants2;
import unnamed.AppUtil;
import unnamed.AnalyticsLogger;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.GtmEvents;
import unnamed.ImageUtils;
import unnamed.MenuItem;
import unnamed.ModelResponseListener;
import unnamed.MyMusicRequestParams;
import unnamed.ProfilePictureDownloadTask;
import unnamed.SessionUtils;
import unnamed.SongMenuDialog;
import unnamed.SongStateActivity;
import unnamed.SpacingItemDecoration;
import unnamed.ToastUtils;

public class FriendFragment extends SongStateActivity implements ModelResponseListener {
  /**
   * Passed as the request tag to requestApi and to the presenter, so this screen's requests are
   * grouped under it.
   */
  public static final String TAG = "FriendFragment";
  public static int sessionSequence;
  /** The same tag and tag counters under the names other screens use. */
  public static int sCounter;
  public static int tagCounter;
  /**
   * Written as an int by newInstance and read back in initData.
   */
  public static final String ARG_USER_PROFILE_ID = "userProfileId";
  @BindView(R.id.app_bar_layout)
  AppBarLayout appBarLayout;
  @BindView(R.id.layout_loading)
  FrameLayout layoutLoading;
  @BindView(R.id.circle_image_view_profile)
  CircleImageView circleImageViewProfile;
  @BindView(R.id.text_view_name)
  TextView textViewName;
  @BindView(R.id.text_view_follower)
  TextView textViewFollower;
  @BindView(R.id.layout_follow)
  FrameLayout layoutFollow;
  @BindView(R.id.image_view_more)
  ImageView imageViewMore;
  @BindView(R.id.image_view_back)
  ImageView imageViewBack;
  @BindView(R.id.text_view_follow)
  TextView textViewFollow;
  @BindView(R.id.layout_header)
  LinearLayout layoutHeader;
  @BindView(R.id.nested_scroll_view_container)
  NestedScrollView nestedScrollViewContainer;
  @BindView(R.id.text_view_friend_song_title)
  TextView textViewFriendSongTitle;
  @BindView(R.id.card_view_friend_song)
  CardView cardViewFriendSong;
  @BindView(R.id.text_view_friend_playlist_title)
  TextView textViewFriendPlaylistTitle;
  @BindView(R.id.recycler_view_friend_song)
  RecyclerView recyclerViewFriendSong;
  @BindView(R.id.recycler_view_friend_playlist)
  RecyclerView recyclerViewFriendPlaylist;
  @BindView(R.id.text_view_following)
  TextView textViewFollowing;
  /**
   * Each adapter is built around the list field below it. Updates change that same list in place
   * and then notify the adapter, so the list objects must never be replaced.
   */
  public FriendSongAdapter songAdapter;
  public FriendPlaylistAdapter playlistAdapter;
  public List<SongBrief> songList;
  public List<PlaylistBrief> playlistList;
  /**
   * Stays -1 when no argument is given, and every request is then sent with -1.
   */
  public int userProfileId;
  // true when the shown profile belongs to the signed-in user
  public boolean isOwnProfile;
  public User user;
  /**
   * Set from the loaded profile's follow flag and flipped only by a successful follow or unfollow.
   * onFollowClick uses it to choose which request to send.
   */
  public boolean isFollowing;
  public ProfileFollowPresenter followPresenter;
  public static final int TOP_PLAYLIST_LIMIT = 5;//Max List for top playlists
  public static final int RECENT_SONG_LIMIT = 3;//Max List for recently played song
  @Override
  public int getLayoutResId() {
    return R.layout.lm5_fragment_friend;
  }

  @Override
  public void initViews() {
    // Registers the five clickable views. Their ids are exactly the cases handled in
    // onSingleClick.
    setOnSingleClickViews(imageViewBack, imageViewMore, layoutFollow, textViewFollower, textViewFollowing);
    // song
    songList = new ArrayList<>();
    // A row tap starts playback from that position, and the more button opens the song menu
    // anchored to the given view.
    songAdapter = new FriendSongAdapter(songList, new FriendSongAdapter.SongActionListener() {
      @Override
      public void onItemClick(int position, SongBrief item) {
        playSongFromList(position, item);
      }

      @Override
      public void onMoreClick(int position, SongBrief item, View bottomSheet) {
        showSongMenu(item, bottomSheet);
      }
    });
    // Turning off nested scrolling lets the song list move with the enclosing scroll container
    // instead of scrolling on its own.
    recyclerViewFriendSong.setNestedScrollingEnabled(false);
    recyclerViewFriendSong.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
    recyclerViewFriendSong.setAdapter(songAdapter);
    //playlist
    playlistList = new ArrayList<>();
    // Tapping a playlist opens its detail screen with the playlist and creator ids and the source
    // label "Search Song".
    playlistAdapter = new FriendPlaylistAdapter(playlistList, new FriendPlaylistAdapter.PlaylistActionListener() {
      @Override
      public void onItemClick(int position, PlaylistBrief item) {
        addChildFragment(R.id.main_container,
                PlaylistDetailFragment.newInstance(item.getPlaylistId(), item.getCreatorId(), "Search Song"),
                PlaylistDetailFragment.TAG);
      }
    });
    // Playlists scroll horizontally, with spacing taken from four dimension resources.
    recyclerViewFriendPlaylist.setLayoutManager(new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.HORIZONTAL, false));
    SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(getBaseActivity(), R.dimen.size_4dp, R.dimen.size_12dp, R.dimen.size_4dp, R.dimen.size_20dp);
    recyclerViewFriendPlaylist.addItemDecoration(spacingItemDecoration);
    recyclerViewFriendPlaylist.setAdapter(playlistAdapter);
    // Theme colours are applied before data loads, so the loading state already uses them.
    applyDarkHeader();
    // load data
    loadScreenData();
  }

  @Override
  public void initData() {
    userProfileId = -1;
    if (getArguments() != null && getArguments().containsKey(ARG_USER_PROFILE_ID)) {
      // get returns an Object, which is cast to int. This matches the putInt in newInstance.
      userProfileId = (int) getArguments().get(ARG_USER_PROFILE_ID);
    }
    // A missing argument leaves -1 here, which only matches if getUserId() also returns -1.
    isOwnProfile = userProfileId == LMApplication.getInstance().getUserId();
    // Each follow or unfollow callback, success or error, dismisses the progress dialog shown in
    // onFollowClick. On error only the dialog goes away, and isFollowing and the button keep their
    // old state.
    followPresenter = new ProfileFollowPresenter(this, FriendFragment.TAG, new ProfileFollowPresenter.FollowListener() {
      @Override
      public void onFollowerLoaded(PagingList pagingList) {
        updateFollowerCount(pagingList);
      }

      @Override
      public void onFollowingLoaded(PagingList pagingList) {
        updateFollowingCount(pagingList);
      }

      @Override
      public void onFollowUserSuccess(BaseModel baseModel, long userId, long ownerId, int position) {
        AppUtil.dismissProgressDialog(getBaseActivity());
        onFollowSuccess(baseModel);
      }

      @Override
      public void onFollowUserError(ApiErrorResponse apiErrorResponse, long userId, long ownerId, int position) {
        AppUtil.dismissProgressDialog(getBaseActivity());
      }

      @Override
      public void onUnfollowUserSuccess(BaseModel baseModel, long userId, long ownerId, int position) {
        AppUtil.dismissProgressDialog(getBaseActivity());
        onUnfollowSuccess(baseModel);
      }

      @Override
      public void onUnfollowUserError(ApiErrorResponse apiErrorResponse, long userId, long ownerId, int position) {
        AppUtil.dismissProgressDialog(getBaseActivity());
      }

      // Count load errors are ignored, so the count text keeps whatever it showed before.
      @Override
      public void onFollowingError(ApiErrorResponse apiErrorResponse) {

      }

      @Override
      public void onFollowerError(ApiErrorResponse apiErrorResponse) {

      }
    });

  }

  @Override
  public void applyTheme() {
    // Only the dangdut theme changes the status bar colour; other themes leave it untouched.
    if (AppUtil.isDangdutTheme()) {
      getBaseActivity().setStatusBarColorRes(R.color.color_day_2a40bf_night_1c2f67);
    }
  }

  @Override
  public void onSingleClick(View v) {
    switch (v.getId()) {
      case R.id.image_view_back:
        getBaseActivity().onBackPressed();
        break;

      case R.id.image_view_more:
        // The more button only shows a short "more" toast.
        ToastUtils.showToastText(getBaseActivity(), "more", Toast.LENGTH_SHORT);
        break;

      case R.id.layout_follow:
        onFollowClick();
        break;

      case R.id.text_view_follower:
        // The post-increment gives every opened follower list its own tag: the first open adds the
        // counter's current value, the next open adds one more. Repeated opens therefore never
        // share a tag.
        addChildFragment(R.id.main_container, FollowerFragment.newInstance(userProfileId), FollowerFragment.TAG + FollowerFragment.sessionSequence++);
        break;


      case R.id.text_view_following:
        addChildFragment(R.id.main_container, FollowingFragment.newInstance(userProfileId), FollowingFragment.TAG + FollowingFragment.sessionSequence++);
        break;


    }
  }

  @Override
  public void onLeftButtonClick() {
  }

  @Override
  public void onRightButtonClick() {

  }

  @Override
  public void onModelLoaded(ApiRequest.RequestType type, BaseModel model) {
    // A reply can arrive after the view is gone. Returning here keeps the bound views from being
    // touched then, and the same guard is used in onPageLoaded and onFailure2.
    if (getView() == null) {
      return;
    }

    switch (type) {
      // The profile reply both fills the header and lifts the loading overlay. Song, playlist and
      // count replies update their sections independently, in whatever order they arrive.
      case USER_PROFILE:
        onUserProfileLoaded(model);
        showScreenContent();
        break;
    }
  }

  @Override
  public void onPageLoaded(ApiRequest.RequestType type, PagingList pagingList) {
    if (getView() == null) {
      return;
    }

    switch (type) {
      case MY_MUSIC_RECENTLY_SONG:
        updateRecentSongs(pagingList);
        break;

      case PROFILE_TOP_PLAYLIST:
        updatePlaylists(pagingList);
        break;

    }
  }

  @Override
  public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] models) {
  }

  @Override
  public void onMapLoaded(ApiRequest.RequestType type, Map data) {

  }

  @Override
  public void onApiStart() {
  }

  @Override
  public void onFailure2(ApiRequest.RequestType type, ApiErrorResponse errorRes) {
    if (getView() == null) {
      return;
    }

    switch (type) {
      // A failed profile request still reveals the content, so the overlay never stays up. The
      // header then keeps its unfilled state.
      case USER_PROFILE:
        showScreenContent();
        break;
    }
  }

  @Override
  public void onLoadFinished() {

  }

  public static FriendFragment newInstance(int userProfileId) {
    Bundle args = new Bundle();
    args.putInt(ARG_USER_PROFILE_ID, userProfileId);
    FriendFragment fragment = new FriendFragment();
    fragment.setArguments(args);
    return fragment;
  }

  public final void playSongFromList(int position, SongBrief item) {
    // Checks run in order, and the first that applies ends the method. A song that is not playable
    // sends guests to login and others to payment. The smart shuffle check opens payment. A host
    // that is not MainActivity plays through the service. Otherwise a smart shuffle dialog may
    // take over, and only if it is not shown does the list play.
    if (!AppUtil.isPlayable(item.getPremiumYN())) {
      if (UserOffline.isGuest()) {
        SessionUtils.showLoginRequiredDialog(getBaseActivity(), null);
      } else {
        SessionUtils.openPaymentScreen(getBaseActivity(), getString(R.string.login_error_indihome_message5));
      }
      return;
    }

    if (MainActivity.isSmartShuffleAvailable()) {
      SessionUtils.openPaymentScreen(getBaseActivity(), getString(R.string.login_error_indihome_message5));
      return;
    }

    if (!(getBaseActivity() instanceof MainActivity)) {
      // The whole songList is passed with the tapped position, so playback starts at that song
      // within the loaded list.
      MainActivity.playInService(songList, position, "User Profile", true);
      return;
    }

    if (((MainActivity) getBaseActivity()).showSmartShuffleDialog(
        false, null, songList, item.getGenreName(), "User Profile"
    )) {
      return;
    }

    ((MainActivity) getBaseActivity()).playSongList(songList, position, "User Profile");
  }

  /**
   * Of the menu callbacks, only onAddToPlaylist acts; the others are empty. Posting show() to the
   * main looper defers it until the current main-thread work finishes.
   */
  public final void showSongMenu(BaseSongModel model, View sender) {
    SongMenuDialog dialog = new SongMenuDialog(getBaseActivity(), model, "User Profile", sender,
        AppConstants2.PROFILE_SESSION_TITLE);
    dialog.setMenuActionListener(new SongMenuDialog.MenuActionListener() {
      @Override
      public void onMenuItemSelected(MenuItem menuItem) {

      }

      public void onPlay(int position) {

      }

      public void onPlayNext(int position) {

      }

      @Override
      public void onQueueChanged(int position, boolean playFromList) {

      }

      @Override
      public void onSongRemoved(int position) {

      }

      public void onShare() {

      }

      @Override
      public void onAddToPlaylist() {
        // add to playlist
        PlaylistAddToFragment fragment = PlaylistAddToFragment.newInstance(model.getSongId(), model, getToolbarTitle());
        fragment.setOnDoneListener(new PlaylistAddToFragment.OnDoneListener() {
          @Override
          public void onDone() {
            // Inside MainActivity the confirmation appears as an icon message; any other host gets
            // a plain toast.
            if (getBaseActivity() instanceof MainActivity) ((MainActivity) getBaseActivity()).showIconMessage(
                R.drawable.ic_check_notification,
                getStringResource(R.string.added_to_playlist));
            else getBaseActivity().showToast(getStringResource(R.string.added_to_playlist));
          }
        });
        addChildFragment(R.id.main_container, fragment, PlaylistAddToFragment.TAG);
      }

      public void onDismiss() {

      }
    });
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        dialog.show();
      }
    });
  }

  public final void updateRecentSongs(PagingList pagingList) {

    // A null or empty page hides both the title and the card. Otherwise the shared list is
    // refilled in place, so the adapter sees the new rows, and both views are shown again.
    if (pagingList == null || pagingList.getDataList().size() == 0) {
      textViewFriendSongTitle.setVisibility(View.GONE);
      cardViewFriendSong.setVisibility(View.GONE);
    } else {
      songList.clear();
      songList.addAll(pagingList.getDataList());
      songAdapter.notifyDataSetChanged();
      textViewFriendSongTitle.setVisibility(View.VISIBLE);
      cardViewFriendSong.setVisibility(View.VISIBLE);
    }

  }

  private void updatePlaylists(PagingList pagingList) {

    // Same rule as the recent songs, except the playlist recycler itself is hidden rather than a
    // card.
    if (pagingList == null || pagingList.getDataList().size() == 0) {
      textViewFriendPlaylistTitle.setVisibility(View.GONE);
      recyclerViewFriendPlaylist.setVisibility(View.GONE);
    } else {
      playlistList.clear();
      playlistList.addAll(pagingList.getDataList());
      playlistAdapter.notifyDataSetChanged();
      textViewFriendPlaylistTitle.setVisibility(View.VISIBLE);
      recyclerViewFriendPlaylist.setVisibility(View.VISIBLE);
    }

  }

  /**
   * A null page changes nothing. The text uses the page's total size, not the number of rows in
   * the page.
   */
  private void updateFollowerCount(PagingList pagingList) {
    if (pagingList == null) {
      return;
    }
    // Only the signed-in user's own count is saved to UserOffline.
    if (isOwnProfile) {
      UserOffline.setFollowerNumber(pagingList.getTotalSize());
    }
    // The singular string is chosen only for exactly 1: a total of 1 reads "1" plus follower,
    // while 0 or 2 use the plural.
    textViewFollower.setText(formatCount(pagingList.getTotalSize()) + " " + getStringResource(pagingList.getTotalSize() == 1 ? R.string.follower : R.string.followers));
  }

  private void updateFollowingCount(PagingList pagingList) {
    if (pagingList == null) {
      return;
    }
    if (isOwnProfile) {
      UserOffline.setFollowingNumber(pagingList.getTotalSize());
    }
    // The following count has no singular form and always uses the same string.
    textViewFollowing.setText(formatCount(pagingList.getTotalSize()) + " " + getStringResource(R.string.following));
  }

  // Large counts drop their last three digits and get a suffix
  private String formatCount(int value) {
    String strVal = String.valueOf(value);
    String result = "";
    // The threshold is 100000. 123456 becomes "123" plus the more_number string, while 99999 and
    // any negative value are returned unchanged.
    if (value >= 100000) {
      result = strVal.substring(0, strVal.length() - 3);
      result += (getString(R.string.more_number));
    } else {
      result += strVal;
    }
    return result;
  }

  /**
   * Loading and content are mutually exclusive: the overlay hides while the app bar and scroll
   * container show, and showScreenLoading reverses all three.
   */
  private void showScreenContent() {
    layoutLoading.setVisibility(View.GONE);
    appBarLayout.setVisibility(View.VISIBLE);
    nestedScrollViewContainer.setVisibility(View.VISIBLE);
  }

  private void showScreenLoading() {
    layoutLoading.setVisibility(View.VISIBLE);
    appBarLayout.setVisibility(View.GONE);
    nestedScrollViewContainer.setVisibility(View.GONE);
  }

  /**
   * A null model leaves the screen unchanged apart from the content being revealed by the caller.
   */
  private void onUserProfileLoaded(BaseModel model) {
    if (model == null) {
      return;
    }

    // For the own profile, the model is saved offline and the header is drawn from UserOffline
    // when saving completes. The user field stays null here, so bindUserProfile does not run, the
    // follow button keeps its default look and onFollowClick skips its analytics calls.
    if (isOwnProfile) {
      UserOffline.saveUserProfile((User) model, new ProfilePictureDownloadTask.CompletionListener() {
        @Override
        public void onComplete() {
          // The save can finish after the view is destroyed, so the header is only drawn while a
          // view exists.
          if (getView() == null) return;
          showOfflineProfile();
        }
      });
    } else {
      user = (User) model;
      bindUserProfile();
    }
  }

  private void bindUserProfile() {
    if (user == null) {
      return;
    }

    ImageUtils.loadArtistImage(user.getProfilePictPath(), circleImageViewProfile);

    String nickname = user.getNickname();
    // An empty nickname leaves the name view as it was. Otherwise the name is shown trimmed.
    if (!TextUtils.isEmpty(nickname)) {
      String stripAddedA = nickname;
      stripAddedA = stripAddedA.trim();
      textViewName.setText(stripAddedA);
    }

    // Only "Y", in any letter case, counts as following; every other value means not following.
    if (user.getFollowYN().equalsIgnoreCase("Y")) {
      isFollowing = true;
    } else {
      isFollowing = false;
    }

    updateFollowButton();
  }

  /**
   * Guests get the login dialog and no request is sent. Everyone else sees a progress dialog that
   * the presenter callbacks in initData dismiss.
   */
  private void onFollowClick() {
    // show login dialog for guest
    if (UserOffline.isGuest()) {
      SessionUtils.showLoginRequiredDialog(getBaseActivity(), null);
      return;
    }

    // shown until the follow request returns
    AppUtil.showProgressDialog(getBaseActivity());

    // The current flag decides the direction: following leads to unfollow, otherwise follow.
    // Analytics run only when a profile model is held.
    if (isFollowing) {
      if (user != null) GtmEvents.trackFollowProfile(getBaseActivity(), false,
          user.getNickname());
      unfollowUser();
    } else {
      if (user != null) {
        AnalyticsLogger.logFollow(true, userProfileId + "", false, "", -1, false,"");
        GtmEvents.trackFollowProfile(getBaseActivity(), true,
            user.getNickname());
      }
      followUser();
    }
  }

  /**
   * Each follow state has its own background, text colour and label, so this must be called after
   * every change to isFollowing.
   */
  private void updateFollowButton() {
    if (isFollowing) {
      layoutFollow.setBackgroundResource(R.drawable.bg_rounded4_line1_day_667b849a_night_464f65);
      textViewFollow.setTextColor(getResources().getColor(R.color.color_day_212a3e_night_ffffff));
      textViewFollow.setText(getString(R.string.following_2));
    } else {
      layoutFollow.setBackgroundResource(R.drawable.bg_rounded4_day_line1_66703094_night_4cffffff);
      textViewFollow.setTextColor(getResources().getColor(R.color.color_day_703094_night_ffffff));
      textViewFollow.setText(getString(R.string.follow_2));
    }
  }

  private void onFollowSuccess(BaseModel model) {
    // With a null reply the state is not changed, though the progress dialog was already dismissed
    // by the caller.
    if (model == null) {
      return;
    }
    isFollowing = true;
    updateFollowButton();
    // Reloading the follower page refreshes the count, so it reflects the new follow state.
    loadFollowerPage();
  }

  private void onUnfollowSuccess(BaseModel model) {
    if (model == null) {
      return;
    }

    isFollowing = false;
    updateFollowButton();
    loadFollowerPage();
  }

  /**
   * Sends the signed-in user's id and the profile id. Position -1 is passed because no list row is
   * involved, and the presenter hands it back in its callbacks.
   */
  private void followUser() {
    followPresenter.followUser(LMApplication.getInstance().getUserId(), userProfileId, -1);
  }

  private void unfollowUser() {
    followPresenter.unfollowUser(LMApplication.getInstance().getUserId(), userProfileId, -1);
  }

  private void loadFollowerPage() {
    // Only the total size of the returned page is used, through updateFollowerCount.
    followPresenter.loadProfileFollowers(userProfileId, 1, 0);
  }

  private void loadFollowingPage() {
    followPresenter.loadProfileFollowings(userProfileId, 1, 0);
  }

  // My Musik

  private void loadRecentSongs() {
    // The request sets limit to RECENT_SONG_LIMIT and takes the profile id as its path argument.
    // Its reply reaches onPageLoaded as MY_MUSIC_RECENTLY_SONG.
    RequestParams params = new MyMusicRequestParams();
    params.put("limit", RECENT_SONG_LIMIT);
    ApiRequest.RequestType type = ApiRequest.RequestType.MY_MUSIC_RECENTLY_SONG;
    requestApi(TAG, false, type, new Object[]{userProfileId}, params, this);
  }

  private void loadTopPlaylists() {
    RequestParams params = new DefaultRequestParams();
    params.put("limit", TOP_PLAYLIST_LIMIT);
    requestApi(TAG, false, ApiRequest.RequestType.PROFILE_TOP_PLAYLIST, new Object[]{userProfileId}, params, this);
  }

  private void loadUserProfile() {
    RequestParams params = new DefaultRequestParams();
    params.put("profileUserId", userProfileId);
    // Unlike the other requests, this one puts the signed-in user's id in the path and sends the
    // profile id as the profileUserId parameter.
    requestApi(TAG, false, ApiRequest.RequestType.USER_PROFILE, new Object[]{LMApplication.getInstance().getUserId()}, params, this);
  }

  // Loads profile, top playlists and recent songs after a short delay
  private void loadScreenData() {
    showScreenLoading();
    // The Handler binds to the calling thread's looper. The requests start 500 ms after the
    // loading state is shown.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        // All five requests start together. Only the profile reply lifts the overlay; the others
        // fill their sections on arrival.
        loadUserProfile();
        loadTopPlaylists();
        loadRecentSongs();
        loadFollowerPage();
        loadFollowingPage();
      }
    }, 500);
  }

  /**
   * The view check comes after reading the offline user, and the method stops if either is
   * missing.
   */
  private void showOfflineProfile() {
    UserOffline userOffline = UserOffline.getCurrentUser();
    String nama = "";

    if (getView() == null || userOffline == null) return;
    ImageUtils.loadArtistProfileWithKey(userOffline.profilePictPath, circleImageViewProfile,userOffline.lastUpdateImage);
    // With no stored nickname, the name is derived from the signed-in email through
    // SessionUtils.toCanonicalValue.
    if (DeviceUtils.isEmptyString(userOffline.nickname)) {
      nama = SessionUtils.toCanonicalValue(LMApplication.getInstance().getUserEmail());
    } else {
      nama = userOffline.nickname;
    }

    if (!TextUtils.isEmpty(nama)) {
      textViewName.setText(nama);
    }
  }

  /**
   * Only the dangdut theme swaps in a white name, its own header background and white back and
   * more icons.
   */
  private void applyDarkHeader() {
    if (AppUtil.isDangdutTheme()) {
      textViewName.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
      layoutHeader.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_playlist_profile_dangdut));
      imageViewBack.setImageResource(R.drawable.ic_back_white);
      imageViewMore.setImageResource(R.drawable.ic_more_white);
    }
  }
}
