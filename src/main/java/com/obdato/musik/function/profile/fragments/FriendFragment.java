/*
 * Shows the current user's Facebook and Twitter friends in one paged list under a header with the
 * combined friend count and a follow-all button. Facebook rows come first and Twitter rows after
 * them. onLoadMore picks the source by comparing the rows held with facebookCount, and each
 * source's first page fixes its count, which is summed into the list's total size. pendingRequests
 * counts each source as it finishes, is skipped or fails, and checkLoadDone then reveals the list
 * or the empty view. Follow and unfollow go through ProfileFollowPresenter, whose success
 * callbacks flip the row's Y/N flag.
 */
package com.obdato.musik.function.profile.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.function.profile.ProfileFollowPresenter;
import com.obdato.musik.function.profile.ProfileFragment;
import com.obdato.musik.function.setting.account.AccountFragment;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.User;
import com.obdato.musik.view.LMButton;
import com.obdato.musik.view.LMHeaderListview;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.BaseFragment;
import unnamed.DefaultRequestParams;
import unnamed.ModelResponseListener;
import unnamed.OnLoadMoreListener;
import unnamed.SocialAccountCache;
import unnamed.UserListAdapter;

public class FriendFragment extends BaseFragment
    implements ModelResponseListener, AdapterView.OnItemClickListener, OnLoadMoreListener,
    ProfileFollowPresenter.FollowListener {

  @BindView(R.id.people_to_follow_lv_friend)
  LMHeaderListview mLvFriend;
  @BindView(R.id.people_to_follow_friend_ll_empty_connect_social)
  View mLlEmptySocial;
  @BindView(R.id.people_to_follow_friend_btn_empty_connect_social)
  LMButton mBtnConnectSocial;
  @BindView(R.id.people_to_follow_friend_ll_empty)
  View mLlEmpty;
  @BindView(R.id.people_to_follow_friend_btn_empty)
  LMButton mBtnConnect;

  public UserListAdapter adapter;
  public ImageView followAllView;
  public ProfileFollowPresenter presenter;
  /**
   * Read from SocialAccountCache in onCreateState; a source that is not connected is never
   * requested.
   */
  public boolean hasFacebook = false;
  public boolean hasTwitter = false;
  /**
   * Incremented once for every source that is skipped, loaded or failed, including later load-more
   * pages.
   */
  public int pendingRequests;
  public PagingList<User> users;
  public final static int PAGE_SIZE = 10;
  public LMTextView countText;
  /**
   * Total friend counts reported by each source's first page; zero means that source's first page
   * has not been counted yet.
   */
  public int facebookCount, twitterCount;
  public final static String TAG = FriendFragment.class.getSimpleName();

  public FriendFragment() {
  }

  public static FriendFragment newInstance() {
    return new FriendFragment();
  }

  @Override
  public int getLayoutId() {
    return R.layout.lm_fragment_people_to_follow_friend;
  }

  public final void requestFacebookFriends(int offset, int limit) {
    if (!hasFacebook) {
      // An unconnected source counts as finished at once, so checkLoadDone can still reach 2 with
      // only one source connected.
      pendingRequests++;
      return;
    }
    RequestParams params = new DefaultRequestParams();
    params.put("offset", Integer.valueOf(offset));
    params.put("limit", Integer.valueOf(limit));
    requestApi(TAG, false, ApiRequest.RequestType.FACEBOOK_FRIEND, new Object[] {
            LMApplication.getInstance().getUserId()}, params,
        this);
  }

  public final void requestTwitterFriends(int offset, int limit) {
    if (!hasTwitter) {
      pendingRequests++;
      return;
    }
    RequestParams params = new DefaultRequestParams();
    params.put("offset", Integer.valueOf(offset));
    params.put("limit", Integer.valueOf(limit));
    requestApi(TAG, false, ApiRequest.RequestType.TWITTER_FRIEND,
        new Object[] {LMApplication.getInstance().getUserId()},
        params, this);
  }

  @Override
  public void onCreateState() {
    hasFacebook = SocialAccountCache.isFacebookConnected();
    hasTwitter = SocialAccountCache.isTwitterConnected();
    // Counters and the shared user list are reset here, and the two flags above decide what
    // loadData requests.
    pendingRequests = 0;
    twitterCount = 0;
    facebookCount = 0;
    users = new PagingList<>();
    presenter = new ProfileFollowPresenter(this, TAG, this);
  }

  @Override
  public void setupList() {
    LayoutInflater inflater = LayoutInflater.from(getActivityContext());
    View view = inflater.inflate(R.layout.lm_layout_people_to_follow_friend_header,
        mLvFriend, false);
    countText = (LMTextView)view.findViewById(R.id.friend_header_tv_friends);
    followAllView = (ImageView)view.findViewById(R.id.friend_header_iv_follow_all);
    setOnSingleClickViews(followAllView, mBtnConnectSocial, mBtnConnect);
    // The header is added as a non-selectable item, which shifts every row position by one in
    // onItemClick.
    mLvFriend.addHeaderView(view, null, false);
    adapter = new UserListAdapter(getActivityContext(), mLvFriend, users, true, this, true);
    adapter.setOnFollowClickListener(new UserListAdapter.OnFollowClickListener() {
      @Override
      public void onFollowClick(int position, User user) {
        if (user.getFollowYN().equalsIgnoreCase("N")) {
          followUser(user.getUserId(), position);
        } else {
          unfollowUser(user.getUserId(), position);
        }
      }
    });
    mLvFriend.setAdapter(adapter);
    mLvFriend.setOnItemClickListener(this);
  }

  @Override
  public void loadData() {
    // With neither account connected, no request is sent and the connect-social panel is shown
    // instead.
    if (!hasFacebook && !hasTwitter) {
      mLlEmptySocial.setVisibility(View.VISIBLE);
      hideLoading();
    } else {
      showLoading();
      // Both are called; the one whose account is missing only increments pendingRequests.
      requestFacebookFriends(0, PAGE_SIZE);
      requestTwitterFriends(0, PAGE_SIZE);
    }
  }

  @Override
  public void onModelLoaded(ApiRequest.RequestType type, BaseModel response) {

  }

  @Override
  public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] response) {

  }

  @Override
  public void onPageLoaded(ApiRequest.RequestType type, PagingList response) {
    // A reply that arrives after the fragment's view is gone is dropped without counting, since
    // the header and list no longer exist.
    if (this.getView() == null) {
      return;
    }
    switch (type) {
      case TWITTER_FRIEND:
        pendingRequests++;
        applyTwitterList(response);
        break;
      case FACEBOOK_FRIEND:
        pendingRequests++;
        applyFacebookList(response);
        break;
    }
    checkLoadDone();
  }

  // Both the Facebook and the Twitter request have finished once the counter reaches 2.
  public final void checkLoadDone() {
    // The check is for exactly 2, so the empty-or-list switch happens once; pages from load more
    // push the counter past 2.
    if (pendingRequests == 2) {
      if (adapter.getCount() == 0) {
        mLlEmpty.setVisibility(View.VISIBLE);
      } else {
        mLvFriend.setVisibility(View.VISIBLE);
      }
      hideLoading();
    }
  }

  @Override
  public void onMapLoaded(ApiRequest.RequestType type, Map response) {

  }

  @Override
  public void onRequestFailed(ApiRequest.RequestType type, ApiErrorResponse errorResponse) {
    switch (type) {
      case TWITTER_FRIEND:
      case FACEBOOK_FRIEND:
        pendingRequests++;
        break;
    }
    checkLoadDone();
  }

  public final void applyFacebookList(PagingList list) {
    if (list == null) {
      return;
    }
    // Example: Facebook reports 15 first while twitterCount is still 0, so the header reads 15
    // FRIENDS; when Twitter's first page later reports 8, the total becomes 23. A source reporting
    // 0 stays at 0 and is treated as first again on every page.
    if (facebookCount == 0) {
      facebookCount = list.getTotalSize();
      list.setTotalSize(facebookCount + twitterCount);
      countText.setText(list.getTotalSize() + " " + getString(R.string.friends).toUpperCase());
    }
    // The total is set again on every page so later pages also carry the combined size.
    list.setTotalSize(facebookCount + twitterCount);
    adapter.setData(list);
  }

  public final void applyTwitterList(PagingList list) {
    if (list == null) {
      return;
    }
    if (twitterCount == 0) {
      twitterCount = list.getTotalSize();
      list.setTotalSize(facebookCount + twitterCount);
      countText.setText(list.getTotalSize() + " " + getString(R.string.friends).toUpperCase());
      // With Facebook connected, the first Twitter page only supplies the Twitter count. Its rows
      // are dropped and its offset is set to the adapter's, so Twitter rows come later through
      // loadMore.
      if (hasFacebook) {
        list.getDataList().clear();
        // Example: after a first Facebook page of 10 rows, the emptied Twitter page gets offset
        // 10.
        list.setOffset(adapter.getCount());
      }
    }
    list.setTotalSize(facebookCount + twitterCount);
    adapter.setData(list);
  }

  @Override
  public void onSingleClick(View v) {
    switch (v.getId()) {
      case R.id.friend_header_iv_follow_all:
        // Sends one follow request per row whose flag is N, using the row's index as position so
        // each success flips the right row.
        for (int i = 0; i < adapter.items.size(); i++) {
          if (adapter.items.get(i).getFollowYN().equalsIgnoreCase("N")) {
            followUser(adapter.items.get(i).getUserId(), i);
          }
        }
        break;
      case R.id.people_to_follow_friend_btn_empty:
        inviteFriends();
        break;
      case R.id.people_to_follow_friend_btn_empty_connect_social:
        // The connect-social button opens AccountFragment in the main container rather than this
        // fragment's container.
        addFragment(R.id.main_container, new AccountFragment(), AccountFragment.TAG);
        break;
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The list has a header view, so item positions are shifted by one.
    position = position - 1;
    if (adapter != null && adapter.items != null && adapter.items.size() > position && position >= 0) {
      ProfileFragment mFragment = ProfileFragment.newInstance(adapter.items.get(position).getUserId());
      // The incremented instanceCounter gives each opened profile a distinct fragment tag.
      addFragment(getContainerId(), mFragment,
          ProfileFragment.TAG + ProfileFragment.TAG + ProfileFragment.instanceCounter++);
    }
  }

  public void inviteFriends() {
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_SEND);
    // Shares the app's store link, built from the package name, as plain text through ACTION_SEND.
    Uri uri = Uri.parse("market://details?id=" + getActivityContext().getApplicationContext()
        .getPackageName());
    intent.putExtra(Intent.EXTRA_TEXT, uri.toString());
    intent.setType("text/plain");
    this.startActivity(intent);
  }

  private void followUser(int userId, final int position) {
    presenter.followUser(LMApplication.getInstance().getUserId(), userId, position);
  }

  @Override
  public void onFollowingLoaded(PagingList list) {

  }

  @Override
  public void onFollowerLoaded(PagingList list) {

  }

  @Override
  public void onLoadMore(int page) {
    // Example: with facebookCount 15 and 20 rows held, page 20 asks Twitter for offset 5; with 12
    // rows held, page 12 goes to Facebook unchanged.
    if (adapter.items.size() >= facebookCount) {
      requestTwitterFriends(page - facebookCount, PAGE_SIZE);
    } else {
      requestFacebookFriends(page, PAGE_SIZE);
    }
  }

  @Override
  public void onFollowingError(ApiErrorResponse error) {

  }

  @Override
  public void onFollowerError(ApiErrorResponse error) {

  }

  @Override
  public void onUnfollowUserSuccess(BaseModel response, long singerId, long artistId,
                                    int position) {
    // The position comes from the original tap or the follow-all loop, and the bounds check keeps
    // a stale one from indexing past the items.
    if (adapter.items.size() > position && position >= 0) {
      adapter.items.get(position).setFollowYN("N");
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onUnfollowUserError(ApiErrorResponse error, long singerId, long artistId,
                                  int position) {

  }

  @Override
  public void onFollowUserSuccess(BaseModel response, long singerId, long artistId, int position) {
    if (adapter.items.size() > position && position >= 0) {
      adapter.items.get(position).setFollowYN("Y");
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onFollowUserError(ApiErrorResponse error, long singerId, long artistId,
                                int position) {

  }

  public final void unfollowUser(int userId, final int position) {
    presenter.unfollowUser(LMApplication.getInstance().getUserId(), userId, position);
  }
}
