/*
 * Shows a paged list of followers, either of a user profile or of a piece of content, in a
 * ListView with a non-clickable header row, and lets the signed-in user follow or unfollow people
 * in it. initData reads the arguments into profileUserId, favType and contentId and creates the
 * presenter. loadData builds the adapter and asks for the first page, and later pages come through
 * onLoadMore. The presenter answers through the FollowListener callbacks: follower pages are
 * appended to userList, and follow results flip the follow flag of the row whose position was sent
 * with the request.
 */
package com.obdato.musik.function.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.User;
import com.lorvidor.langitmusik.R;

import unnamed.AnalyticsLogger;
import unnamed.ApiErrorResponse;
import unnamed.BaseFragment;
import unnamed.DeviceUtils;
import unnamed.UserListAdapter;
import unnamed.OnLoadMoreListener;

public class FollowerFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        OnLoadMoreListener, ProfileFollowPresenter.FollowListener {

    public static final String TAG = "FollowerFragment";
    /**
     * Marker for "not set"; favType keeps it unless the arguments carry a type, which sends
     * requestList to the profile-followers default.
     */
    public static final int NO_ID = -1;
    public static final String ARG_FAV_TYPE = "fav_type";
    public static final String ARG_CONTENT_ID = "content_id";

    public static int pageSequence = 0;
    /**
     * Number of users asked for per request, both for the first page and for each load-more call.
     */
    public static final int PAGE_SIZE = 10;

    @BindView(R.id.followers_lv_follower)
    ListView mLvFollower;

    public UserListAdapter adapter;
    /**
     * Accumulates every page received so far; onItemClick reads rows from it, so it has to stay in
     * step with what the list shows.
     */
    public PagingList<User> userList;
    public int profileUserId;
    public int favType = NO_ID;
    public int contentId;
    public ProfileFollowPresenter presenter;

    /**
     * Stores the profile id under a plain string key that initData checks for; favType stays
     * NO_ID, so requests go to the profile followers.
     */
    public static FollowerFragment newInstanceForUser(int userProfileId) {
        FollowerFragment fragment = new FollowerFragment();
        Bundle args = new Bundle();
        args.putInt("userProfileId", userProfileId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Carries no profile id, so initData falls back to the signed-in user's id for profileUserId,
     * while favType picks which content followers are loaded.
     */
    public static FollowerFragment newInstanceForContent(int contentId, int favType) {
        FollowerFragment fragment = new FollowerFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_CONTENT_ID, contentId);
        args.putInt(ARG_FAV_TYPE, favType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run after the ListView is bound and userList exists, since both go into the adapter;
     * the last argument is true when the list belongs to the signed-in user, which also holds in
     * content mode because profileUserId then defaults to that user.
     */
    private void setupScreenAdapter() {
        adapter = new UserListAdapter(getContext(), mLvFollower,
                userList, true, this, profileUserId == LMApplication.getInstance().getUserId());
        mLvFollower.setAdapter(adapter);
        mLvFollower.setOnItemClickListener(this);

        adapter.setOnFollowClickListener(new UserListAdapter.OnFollowClickListener() {
            @Override
            public void onFollowClick(int pos, User data) {
                // The row's follow flag decides the action: "N", in any case, means not followed
                // yet, so the click follows and logs the event; any other value unfollows, without
                // logging.
                if (data.getFollowYN().equalsIgnoreCase("N"))
                {
                    AnalyticsLogger.logFollow(true, "" +  data.getUserId(), false, "", -1, false, "");
                    follow(data.getUserId(), pos);
                }
                else
                    unfollow(data.getUserId(), pos);
            }
        });
    }

    /**
     * Does nothing without a network connection, so no callback arrives and the loading indicator
     * is not hidden by this screen. Example: favType 3 with contentId 42 loads the artist
     * followers of 42, while NO_ID falls through to the followers of profileUserId.
     */
    private void requestList(int offset, int limit) {
        if (!DeviceUtils.hasNetworkConnection())
            return;
        switch (favType) {
            case 2:
                presenter.loadFavPlaylistFollowers(contentId, limit, offset);
                break;
            case 3:
                presenter.loadFavArtistFollowers(contentId, limit, offset);
                break;
            default:
                presenter.loadProfileFollowers(profileUserId, limit, offset);
        }
    }

    /**
     * The adapter position travels with the request so the success callback can update the same
     * row.
     */
    private void follow(int userId, int position) {
        presenter.followUser(LMApplication.getInstance().getUserId(), userId, position);
    }

    private void unfollow(int userId, int position) {
        presenter.unfollowUser(LMApplication.getInstance().getUserId(), userId, position);
    }

    @Override
    public void initData() {
        userList = new PagingList<>();
        profileUserId = NO_ID;

        // Without arguments profileUserId stays NO_ID; with any arguments it starts as the
        // signed-in user and is replaced by userProfileId when that key is present.
        if (getArguments() != null) {
            profileUserId = LMApplication.getInstance().getUserId();
            if (getArguments().containsKey("userProfileId")) {
                profileUserId = (Integer) getArguments().get("userProfileId");
            }
            favType = getArguments().getInt(ARG_FAV_TYPE, NO_ID);
            contentId = getArguments().getInt(ARG_CONTENT_ID, 0);
        }

        // The presenter gets this fragment both as its owner and as the FollowListener that
        // receives its results.
        presenter = new ProfileFollowPresenter(this, TAG, this);
    }

    @Override
    public void loadData() {
        setupScreenAdapter();
        // The first page starts at offset 0.
        requestList(0, PAGE_SIZE);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = LayoutInflater.from(getBaseActivity());
        View header = inflater.inflate(R.layout.lm_layout_profile_dummy_header, mLvFollower, false);
        // The header is not selectable and takes list position 0, which is why onItemClick shifts
        // every position by one.
        mLvFollower.addHeaderView(header, null, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lm_fragment_followers;
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.followers_header_title);
    }

    @Override
    public void onLoadMore(int pageNum) {
        // pageNum is passed straight through as the offset argument.
        requestList(pageNum, PAGE_SIZE);
    }

    @Override
    public void onSingleClick(View v) {
        // stub
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Removes the header row: position 1 maps to index 0 of userList. A click on the header
        // gives -1 and is rejected, as is any index past the loaded data.
        int fixPos = position - 1;
        if (userList == null
                || userList.getDataList().size() <= fixPos
                || fixPos < 0)
            return;

        ProfileFragment profileFragment = ProfileFragment.newInstance(userList.getDataList().get(fixPos).getUserId());
        // Each opened profile gets a tag made unique by the shared counter, so several profile
        // screens can be stacked.
        addFragment(getContainerId(), profileFragment, ProfileFragment.TAG + ProfileFragment.instanceCounter++);
    }

    /**
     * A null page is ignored. Offset and total size come from the latest page and its rows are
     * appended to userList, while the adapter is handed only the new page.
     */
    public final void appendPage(PagingList newPageData) {
        if (newPageData == null) return;

        userList.setOffset(newPageData.getOffset());
        userList.setTotalSize(newPageData.getTotalSize());
        userList.getDataList().addAll(newPageData.getDataList());

        adapter.setData(newPageData);
    }

    @Override
    public void onHeaderLeftClick() {
        getBaseActivity().onBackPressed();
    }

    @Override
    public void onFollowingLoaded(PagingList pagingList) {
        // ignored
    }

    @Override
    public void onFollowerLoaded(PagingList pagingList) {
        appendPage(pagingList);
        hideLoading();
    }

    @Override
    public void onFollowingError(ApiErrorResponse error) {
        // ignored
    }

    @Override
    public void onFollowerError(ApiErrorResponse error) {
        // Only the loading indicator is cleared; the list keeps whatever was already loaded.
        hideLoading();
    }

    @Override
    public void onFollowUserSuccess(BaseModel data, long userId, long followingUserId, int pos) {
        // pos is the adapter position sent with follow(); the size check skips the update when the
        // adapter now holds fewer items.
        if (adapter.items.size() > pos) {
            adapter.items.get(pos).setFollowYN("Y");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFollowUserError(ApiErrorResponse error, long userId, long followingUserId, int pos) {
    }

    @Override
    public void onUnfollowUserSuccess(BaseModel data, long userId, long followingUserId, int pos) {
        // Same position round trip as for follow, here marking the row as no longer followed.
        if (adapter.items.size() > pos) {
            adapter.items.get(pos).setFollowYN("N");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onUnfollowUserError(ApiErrorResponse error, long userId, long followingUserId, int pos) {
    }

    @Override
    public void onHeaderRightClick() {
        // ignored
    }
}
