/*
 * Shows a paged list of users similar to the signed-in user, with a follow or unfollow button on
 * each row, and opens a user's profile when a row is tapped. readArguments creates the shared
 * pagingList and the follow presenter, setupViews then builds the adapter over that list, and
 * loadData asks for the first page. Each page request goes out through requestData with this
 * fragment as listener, and onPageLoaded merges the reply into pagingList through appendPage.
 * Follow and unfollow taps go through the presenter, whose success callbacks edit the adapter's
 * rows by position.
 */
package com.obdato.musik.function.profile.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.function.profile.ProfileFollowPresenter;
import com.obdato.musik.function.profile.ProfileFragment;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.User;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;

import unnamed.ApiRequest;
import unnamed.BaseListFragment;
import unnamed.DefaultRequestParams;
import unnamed.UserListAdapter;
import unnamed.OnLoadMoreListener;
import unnamed.ApiErrorResponse;
import unnamed.ModelResponseListener;

public class SimilarToMeFragment extends BaseListFragment implements AdapterView.OnItemClickListener, OnLoadMoreListener, ModelResponseListener,
        ProfileFollowPresenter.FollowListener {

    public static final String TAG = "SimilarToMeFragment";

    /**
     * Assigned from the layout by SimilarToMeFragment_ViewBinding and set back to null when that
     * binding is unbound.
     */
    @BindView(R.id.people_to_follow_lv_similar)
    ListView mLvSimilarToMe;

    /**
     * Number of users asked for in each request, for the first page and for every load-more page.
     */
    public static final int PAGE_SIZE = 10;

    /**
     * Holds every page received so far; it is created in readArguments and handed to the adapter
     * in setupViews, so readArguments has to run before setupViews or the adapter is built over
     * null.
     */
    public PagingList<User> pagingList;
    public UserListAdapter adapter;

    /**
     * Built with this fragment as its follow listener, so results come back through the onFollow
     * and onUnfollow callbacks below.
     */
    public ProfileFollowPresenter presenter;

    public static SimilarToMeFragment newInstance() {
        return new SimilarToMeFragment();
    }

    @Override
    public void loadData() {
        showNoInternetDialog();
        // The first page starts at offset 0 with PAGE_SIZE users; later pages arrive through
        // onLoadMore.
        requestSimilarUsers(0, PAGE_SIZE);
    }

    @Override
    public void setupViews() {
        View dummyHeader = LayoutInflater.from(getHostActivity()).inflate(R.layout.lm_layout_people_to_follow_dummy_header, mLvSimilarToMe, false);
        // The header is added as not selectable, so it takes list position 0 without reacting to
        // taps; onItemClick subtracts one to skip it.
        mLvSimilarToMe.addHeaderView(dummyHeader, null, false);

        adapter = new UserListAdapter(getHostActivity(), mLvSimilarToMe, pagingList, true, this, true);
        adapter.setOnFollowClickListener(new UserListAdapter.OnFollowClickListener() {
            @Override
            public void onFollowClick(int adapterPosition, User item) {
                // The follow flag is a string: "N", in any letter case, means not yet followed, so
                // the tap follows; any other value unfollows.
                if (item.getFollowYN().equalsIgnoreCase("N")) {
                    followUser(item.getUserId(), adapterPosition);
                } else {
                    unfollowUser(item.getUserId(), adapterPosition);
                }
            }
        });
        mLvSimilarToMe.setAdapter(adapter);
        mLvSimilarToMe.setOnItemClickListener(this);
    }

    @Override
    public void readArguments() {
        pagingList = new PagingList<>();
        presenter = new ProfileFollowPresenter(this, TAG, this);
    }

    @Override
    public int getListLayoutResId() {
        return R.layout.lm_fragment_people_to_follow_similar;
    }

    @Override
    public void onResumeView() {

    }

    @Override
    public void onPauseView() {

    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onLoadMore(int pageIndex) {
        // The page index from the adapter is sent unchanged as the request offset.
        requestSimilarUsers(pageIndex, PAGE_SIZE);
    }

    /**
     * Ignores a null page; otherwise copies size and total size from the incoming page, sets the
     * offset to the incoming page's size and appends its items to pagingList. For example, a first
     * page of 10 users out of 25 leaves 10 items, total 25 and offset 10. The incoming page, not
     * the merged list, is passed to the adapter.
     */
    public final void appendPage(PagingList<User> pagingList) {
        //check null
        if (pagingList == null) return;
        //update paging info
        this.pagingList.setSize(pagingList.getSize());
        this.pagingList.setTotalSize(pagingList.getTotalSize());
        this.pagingList.setOffset(pagingList.getSize());
        //merge list
        this.pagingList.getDataList().addAll(pagingList.getDataList());
        //merge to adapter
        adapter.setData(pagingList);
    }

    /**
     * Sends offset, limit and the signed-in user's id as a USER_SIMILAR_TO_ME request with an
     * empty path-argument array; the reply arrives in onPageLoaded.
     */
    private void requestSimilarUsers(int offset, int limit) {
        RequestParams params = new DefaultRequestParams();
        params.put("offset", Integer.valueOf(offset));
        params.put("limit", Integer.valueOf(limit));
        params.put("userId", Integer.valueOf(LMApplication.getInstance().getUserId()));

        requestData(TAG, false, ApiRequest.RequestType.USER_SIMILAR_TO_ME, new Object[]{}, params, this);
    }

    private void followUser(int targetUserId, int adapterPosition) {
        int currentUserId = LMApplication.getInstance().getUserId();
        // The adapter position travels with the request so the success callback can find the row
        // that was tapped.
        presenter.followUser(currentUserId, targetUserId, adapterPosition);
    }

    private void unfollowUser(int targetUserId, int adapterPosition) {
        int currentUserId = LMApplication.getInstance().getUserId();
        presenter.unfollowUser(currentUserId, targetUserId, adapterPosition);
    }

    /**
     * Follow user action was success
     */
    @Override
    public void onFollowUserSuccess(BaseModel response, long userId, long followedToUserId, int adapterPosition) {
        // The bounds check drops a callback whose position no longer fits the rows. On success the
        // followed user's row is removed instead of being marked as followed.
        if (adapter.items.size() > adapterPosition && adapterPosition >= 0) {
            adapter.items.remove(adapterPosition);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Follow user action was failed by an error that occurs in API call
     */
    @Override
    public void onFollowUserError(ApiErrorResponse error, long userId,
                                  long followedToUserId, int adapterPosition) {

    }

    /**
     * Unfollow user action was success
     */
    @Override
    public void onUnfollowUserSuccess(BaseModel response, long userId, long followedToUserId, int adapterPosition) {
        if (adapter.items.size() > adapterPosition && adapterPosition >= 0) {
            // The row stays in the list and its flag returns to "N", so its button offers follow
            // again.
            adapter.items.get(adapterPosition).setFollowYN("N");
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Unfollow user action was failed by an error that occurs in API call
     */
    @Override
    public void onUnfollowUserError(ApiErrorResponse error, long userId,
                                    long followedToUserId, int adapterPosition) {

    }

    /**
     * User following list got successfully
     */
    @Override
    public void onFollowingLoaded(PagingList pagingList) {

    }

    /**
     * User following failed by an error that occurs in API call
     */
    @Override
    public void onFollowingError(ApiErrorResponse error) {

    }

    /**
     * User follower list got successfully
     */
    @Override
    public void onFollowerLoaded(PagingList pagingList) {

    }

    /**
     * User follower list failed by an error that occurs in API call
     */
    @Override
    public void onFollowerError(ApiErrorResponse error) {
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList list) {
        // A reply that arrives after the view is gone is dropped, because appendPage and
        // hideLoading work on views.
        if (getView() == null) return; //view has been destroyed
        switch (requestType) {
            case USER_SIMILAR_TO_ME:
                appendPage(list);
                hideLoading();
                break;
            default:
                break;
        }
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map maps) {

    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {

    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse error) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the dummy header, so tapping the first user gives position 1 and index 0;
        // the header itself gives -1, which the bounds check rejects.
        int listPosition = position - 1;//ignore header
        if (pagingList != null && pagingList.getDataList().size() > listPosition && listPosition >= 0) {
            User selectedItem = pagingList.getDataList().get(listPosition);
            // The static counter is added to the tag and then incremented, so each opened profile
            // gets its own tag, such as the tag followed by 0, then by 1.
            addChildFragment(getContainerId(),
                    ProfileFragment.newInstance(selectedItem.getUserId()),
                    ProfileFragment.TAG + ProfileFragment.instanceCounter++);
        }
    }
}
