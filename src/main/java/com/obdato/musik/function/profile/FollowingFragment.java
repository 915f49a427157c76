/*
 * Shows the paged list of users a profile follows, using the same flow as the followers screen.
 * initData reads the profile id and creates the presenter, loadData builds the adapter and
 * requests the first page, and onLoadMore asks for later ones. Of the presenter's listener
 * callbacks, only the following ones and the follow results act here: pages are appended to
 * userList, and follow results update the clicked row. The header's right button opens the
 * people-to-follow screen, and initView removes it unless the profile is the signed-in user's.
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

import unnamed.ApiErrorResponse;
import unnamed.BaseFragment;
import unnamed.DeviceUtils;
import unnamed.UserListAdapter;
import unnamed.OnLoadMoreListener;

public class FollowingFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        OnLoadMoreListener, ProfileFollowPresenter.FollowListener {

    public final static String TAG = "FollowingFragment";

    public static int pageSequence = 0;
    public static final int PAGE_SIZE = 10;

    @BindView(R.id.following_lv_following)
    ListView mLvFollower;

    public UserListAdapter adapter;
    public PagingList<User> userList;
    public int profileUserId;
    public ProfileFollowPresenter presenter;

    public static FollowingFragment newInstanceForUser(int userProfileId) {
        FollowingFragment fragment = new FollowingFragment();
        Bundle args = new Bundle();
        args.putInt("userProfileId", userProfileId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run after the view is bound and userList exists; the last flag is true only when the
     * shown profile is the signed-in user's.
     */
    private void setupScreenAdapter() {
        adapter = new UserListAdapter(getContext(), mLvFollower,
                userList, true, this,
                profileUserId == LMApplication.getInstance().getUserId());
        mLvFollower.setAdapter(adapter);
        mLvFollower.setOnItemClickListener(this);

        adapter.setOnFollowClickListener(new UserListAdapter.OnFollowClickListener() {
            @Override
            public void onFollowClick(int pos, User data) {
                // "N", in any case, means not followed yet, so the click follows; any other value
                // unfollows.
                if (data.getFollowYN().equalsIgnoreCase("N"))
                    follow(data.getUserId(), pos);
                else
                    unfollow(data.getUserId(), pos);
            }
        });
    }

    /**
     * Without a network connection, or with no profile id (-1, when no userProfileId argument was
     * given), nothing is requested and no callback arrives to hide the loading indicator.
     */
    private void requestList(int offset, int limit) {
        if (!DeviceUtils.hasNetworkConnection())
            return;

        if (profileUserId != -1) {
            presenter.loadProfileFollowings(profileUserId, limit, offset);
        }
    }

    /**
     * The adapter position is sent along so the success callback can update the same row.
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
        // -1 makes requestList skip every load unless an id comes from the arguments.
        profileUserId = -1;

        if (getArguments() != null) {
            if (getArguments().containsKey("userProfileId")) {
                profileUserId = (Integer) getArguments().get("userProfileId");
            }
        }

        presenter = new ProfileFollowPresenter(this, TAG, this);
    }

    @Override
    public void loadData() {
        setupScreenAdapter();
        // The first page starts at offset 0 with PAGE_SIZE rows.
        requestList(0, PAGE_SIZE);
    }

    @Override
    public void initView() {
        LayoutInflater inflater = LayoutInflater.from(getBaseActivity());
        View header = inflater.inflate(R.layout.lm_layout_profile_dummy_header, mLvFollower, false);
        // The non-selectable header takes list position 0, shifting the rows by one.
        mLvFollower.addHeaderView(header, null, false);
        // the header's right button is only offered on the signed-in user's own list
        if (profileUserId != LMApplication.getInstance().getUserId()) {
            headerView.setHeaderRightButton(null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.lm_fragment_following;
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.following_header_title);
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
        // The header takes position 0, so position 3 maps to userList index 2; the header itself
        // yields -1 and is ignored.
        int fixPos = position - 1;
        if (userList == null
                || userList.getDataList().size() <= fixPos
                || fixPos < 0)
            return;

        ProfileFragment profileFragment = ProfileFragment.newInstance(userList.getDataList().get(fixPos).getUserId());
        // The shared counter keeps each profile fragment's tag distinct.
        addFragment(getContainerId(), profileFragment, ProfileFragment.TAG + ProfileFragment.instanceCounter++);
    }

    /**
     * A null page is ignored; otherwise offset and total come from the new page, its rows are
     * appended to userList, and the adapter receives only that page.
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
    public void onHeaderRightClick() {
        // Opens the suggestions screen on top of this one under a fixed tag.
        PeopleToFollowFragment fragment = PeopleToFollowFragment.newInstance();
        addFragment(getContainerId(), fragment, PeopleToFollowFragment.TAG);
    }

    @Override
    public void onFollowingLoaded(PagingList pagingList) {
        appendPage(pagingList);
        hideLoading();
    }

    @Override
    public void onFollowerLoaded(PagingList pagingList) {
        // ignored
    }

    @Override
    public void onFollowingError(ApiErrorResponse error) {
        // Only the loading indicator is cleared; already loaded rows stay.
        hideLoading();
    }

    @Override
    public void onFollowerError(ApiErrorResponse error) {
        // ignored
    }

    @Override
    public void onFollowUserSuccess(BaseModel data, long userId, long followingUserId, int pos) {
        // pos is checked against both ends of the adapter's items before the row is marked
        // followed and the list redrawn.
        if (adapter.items.size() > pos && pos >= 0) {
            adapter.items.get(pos).setFollowYN("Y");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFollowUserError(ApiErrorResponse error, long userId, long followingUserId, int pos) {
    }

    @Override
    public void onUnfollowUserSuccess(BaseModel data, long userId, long followingUserId, int pos) {
        if (adapter.items.size() > pos && pos >= 0) {
            adapter.items.get(pos).setFollowYN("N");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onUnfollowUserError(ApiErrorResponse error, long userId, long followingUserId, int pos) {
    }

}
