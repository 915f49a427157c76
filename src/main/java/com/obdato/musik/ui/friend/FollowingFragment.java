/*
 * Shows the users a profile follows, with a local nickname search over that list and a horizontal
 * row of recommended artists. After initViews wires the views, loadScreenData waits briefly, then
 * asks the presenter for the followings and sends a similar-artist request. Results come back
 * through onFollowingLoaded and onPageLoaded. followingUsers holds every loaded following, and
 * filterUsers copies nickname matches into searchResults; each list feeds its own FollowerAdapter
 * a page at a time. User follow actions go through the presenter, with isSearchMode telling its
 * callbacks which list a position belongs to, while artist follow actions use inline request
 * listeners that update recommendedArtists.
 */
package com.obdato.musik.ui.friend;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.function.profile.ProfileFollowPresenter;
import com.obdato.musik.model.Artist;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Success;
import com.obdato.musik.model.User;
import com.obdato.musik.ui.artist.ArtistFragment;
import com.obdato.musik.ui.friend.adapter.FollowerAdapter;
import com.obdato.musik.ui.friend.adapter.FollowerRecommendationAdapter;
import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AnalyticsLogger;
import unnamed.AppUtil;
import unnamed.SongStateActivity;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.ExtendedRequestParams;
import unnamed.Logger;
import unnamed.ModelResponseListener;
import unnamed.ScreenNames;
import unnamed.SpacingItemDecoration;

public class FollowingFragment extends SongStateActivity implements ProfileFollowPresenter.FollowListener, ModelResponseListener {

    /**
     * Used as the request tag for the presenter and for sendRequest, and as the prefix of logged
     * focus errors.
     */
    public static final String TAG = "FollowingFragment";

    public static int instanceCount = 0;
    /** The same tag and tag counters under the names other screens use. */
    public static int sessionSequence;
    public static int instanceCounter;
    /**
     * Set to true only by the search adapter's follow click. Every follow and unfollow callback,
     * success or error, resets it to false, so a later click in the main list indexes
     * followingDisplayList again.
     */
    public boolean isSearchMode;
    /**
     * Size of the first page handed to an adapter whenever its list is replaced.
     */
    public final static int PAGE_SIZE = 25;
    /**
     * Maximum number of users appended by each load-more request, for both the main and the search
     * list.
     */
    public final static int LOAD_MORE_COUNT = 10;
    /**
     * followingUsers and searchResults hold the full data; the two display lists are the instances
     * given to the adapters, and the follow callbacks index them by adapter position.
     */
    public List<User> followingUsers, followingDisplayList, searchResults, searchDisplayList;
    /**
     * Same instance as the list given to recommendationAdapter, so clearing and refilling it
     * changes what the adapter shows.
     */
    public List<Artist> recommendedArtists;
    public ProfileFollowPresenter followPresenter;
    /**
     * Stays -1 when no argument was passed, and loadFollowings then sends no request. It is read
     * when the adapters are built in initViews, so it must already be set from the arguments at
     * that point.
     */
    public int profileUserId;
    public FollowerAdapter followingAdapter, searchAdapter;
    public FollowerRecommendationAdapter recommendationAdapter;

    @BindView(R.id.image_view_back)
    ImageView imageViewBack;

    @BindView(R.id.edit_text_search)
    LMEditText editTextSearch;

    @BindView(R.id.image_view_clear)
    ImageView imageViewClear;

    @BindView(R.id.text_view_follower_recommendation_title)
    TextView textViewFollowerRecommendationTitle;

    @BindView(R.id.text_view_following)
    TextView textViewFollowing;

    @BindView(R.id.recycler_view_follower_recommendation)
    RecyclerView recyclerViewFollowerRecommendation;

    @BindView(R.id.recycler_view_follower)
    RecyclerView recyclerViewFollower;

    @BindView(R.id.recycler_view_search_follower)
    RecyclerView recyclerViewSearchFollower;

    @BindView(R.id.nested_scroll_view_search)
    NestedScrollView nestedScrollViewSearch;

    @BindView(R.id.nested_scroll_view_list)
    NestedScrollView nestedScrollViewList;

    @BindView(R.id.layout_search_empty)
    LinearLayout layoutSearchEmpty;

    @BindView(R.id.layout_loading)
    FrameLayout layoutLoading;

    @BindView(R.id.layout_empty)
    FrameLayout layoutEmpty;

    @BindView(R.id.layout_container)
    LinearLayout layoutContainer;

    public FollowingFragment() {
    }

    /**
     * Creates a fragment showing the followings of the given profile.
     */
    public static FollowingFragment newInstance(int paramProfileUserId) {
        FollowingFragment fragment = new FollowingFragment();
        Bundle args = new Bundle();
        // The key must match the one initData reads back into profileUserId.
        args.putInt("userProfileId", paramProfileUserId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_following;
    }

    /**
     * Returns a page of the list, used for pagination.
     *
     * @return Up to {@code interval} users starting at {@code startAmount}.
     */
    private List<User> paginate(List<User> userList, int startAmount, int interval) {
        // The end index is clamped to the list size, so a short last page is returned. With 30
        // users, start 25 and interval 10, the end of 35 becomes 30 and five users come back.
        // startAmount must not exceed the list size. subList returns a view backed by userList,
        // not a copy.
        int endIndex = startAmount + interval;
        if (endIndex > userList.size()) endIndex = userList.size();
        return userList.subList(startAmount, endIndex);
    }

    @Override
    public void onLeftButtonClick() {

    }

    /**
     * Formats a count; from 100000 on the last three digits are dropped and a suffix is appended.
     *
     * @return Formatted follower number.
     */
    private String formatCount(int number) {
        // Numbers below 100000 come back unchanged, so 99999 stays "99999". From 100000 on, the
        // last three characters are cut and the suffix resource is appended: 1234567 becomes
        // "1234" plus the suffix.
        String numCount = String.valueOf(number);
        if (number >= 100000) {
            numCount = numCount.substring(0, numCount.length() - 3) + getString(R.string.more_number);
        }
        return numCount;
    }

    @Override
    public void onRightButtonClick() {
    }

    @Override
    public void onLoadFinished() {
    }

    /**
     * Called when following a user succeeded.
     */
    @Override
    public void onFollowUserSuccess(BaseModel baseModel, long targetUserId, long currentUserId, int position) {
        // Dismisses the dialog shown by the follow click. The size check skips the update when the
        // position no longer exists in the chosen list, for example after a new search replaced
        // the results during the request.
        AppUtil.dismissProgressDialog(getHostActivity());
        if (isSearchMode) {
            if (searchDisplayList.size() > position) {
                searchDisplayList.get(position).setFollowYN("Y");
                searchAdapter.notifyItemChanged(position);
            }
        } else {
            if (followingDisplayList.size() > position) {
                followingDisplayList.get(position).setFollowYN("Y");
                followingAdapter.notifyItemChanged(position);
            }
        }
        // Clears the flag so the next follow click resolves against the main list unless the
        // search adapter sets it again.
        isSearchMode = false;
    }

    /**
     * Called when unfollowing a user succeeded.
     */
    @Override
    public void onUnfollowUserSuccess(BaseModel baseModel, long targetUserId, long currentUserId, int position) {
        // Mirrors the follow success path, marking the user as not followed with "N".
        AppUtil.dismissProgressDialog(getHostActivity());
        if (isSearchMode) {
            if (searchDisplayList.size() > position) {
                searchDisplayList.get(position).setFollowYN("N");
                searchAdapter.notifyItemChanged(position);
            }
        } else {
            if (followingDisplayList.size() > position) {
                followingDisplayList.get(position).setFollowYN("N");
                followingAdapter.notifyItemChanged(position);
            }
        }
        isSearchMode = false;
    }

    @Override
    public void onFollowingLoaded(PagingList pagingList) {
        updateFollowings(pagingList);
    }

    @Override
    public void onFollowerLoaded(PagingList pagingList) {
    }

    @Override
    public void onFollowUserError(ApiErrorResponse error, long targetUserId, long currentUserId, int position) {
        // On failure only the dialog and the flag are reset; the row keeps its previous follow
        // state.
        AppUtil.dismissProgressDialog(getHostActivity());
        isSearchMode = false;
    }

    @Override
    public void onUnfollowUserError(ApiErrorResponse error, long targetUserId, long currentUserId, int position) {
        AppUtil.dismissProgressDialog(getHostActivity());
        isSearchMode = false;
    }

    @Override
    public void onFollowingError(ApiErrorResponse error) {
        // A failed load replaces the loading layout with the empty layout, so the spinner does not
        // stay up.
        showEmpty();
    }

    @Override
    public void onFollowerError(ApiErrorResponse error) {
    }

    @Override
    public void onRequestError(ApiRequest.RequestType reqType, ApiErrorResponse error) {
        // Ignores responses that arrive after the fragment's view is gone.
        if (getView() == null) return;
        switch (reqType) {
            default:
                break;
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] items) {

    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType reqType, PagingList pagingList) {
        // Skips pages that arrive after the view is destroyed. Only SIMILAR_ARTIST pages are
        // handled here; the followings arrive through the presenter instead.
        if (getView() == null) return;
        switch (reqType) {
            case SIMILAR_ARTIST:
                updateRecommendations(pagingList);
                break;
        }
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType reqType, Map data) {

    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType reqType, BaseModel data) {

    }

    @Override
    public void initViews() {
        // Both icons are routed to onSingleClick.
        setOnClickListeners(imageViewBack, imageViewClear);
        editTextSearch.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int pos, int count, int after) {
            }

            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void onTextChanged(CharSequence chars, int pos, int before, int after) {
                // The clear icon is visible only while the field has text.
                if (TextUtils.isEmpty(chars)) {
                    imageViewClear.setVisibility(View.GONE);
                } else {
                    imageViewClear.setVisibility(View.VISIBLE);
                }
                // Filtering runs locally on every change with no network request, including the
                // change to empty made by the clear button.
                filterUsers(chars.toString());
            }
        });
        editTextSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The hint is removed while the field has focus and is restored on blur only if
                // the field is still empty.
                try {
                    if (b) {
                        editTextSearch.setHint("");
                    } else {
                        if (TextUtils.isEmpty(editTextSearch.getText())) {
                            editTextSearch.setHint(getString(R.string.search_for_artists_and_user));
                        }
                    }
                } catch (Exception e) {
                    Logger.error(TAG + e.getMessage());
                }
            }
        });
        editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Results are already filtered while typing, so the search key only drops focus
                // and hides the keyboard. Returning true consumes that key, and any other action
                // is left to the default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    editTextSearch.clearFocus();
                    AppUtil.hideKeyboard(getHostActivity(), editTextSearch);
                    return true;
                }
                return false;
            }
        });

        // The same list object goes to the adapter and to recommendedArtists, which is how
        // updateRecommendations reaches the adapter's data.
        ArrayList<Artist> artists = new ArrayList<>();
        recommendedArtists = artists;
        recommendationAdapter = new FollowerRecommendationAdapter(artists, new FollowerRecommendationAdapter.ArtistActionListener() {
            @Override
            public void onItemClick(int position, Artist item) {
                openFragment(R.id.main_container, ArtistFragment.newInstanceById(item.getArtistId(), ScreenNames.PROFILE_SESSION_TITLE), ArtistFragment.TAG);
            }

            @Override
            public void onFollowClick(int position, Artist item) {
                // A value of "N" means not followed and starts a follow, logged to analytics; any
                // other value starts an unfollow, which is not logged.
                if (item.getFollowYn().equalsIgnoreCase("N")) {
                    AnalyticsLogger.logFollow(false, " ", true, item.getArtistName(), item.getArtistId(), false, " ");
                    followArtist(item.getArtistId(), position);
                } else {
                    unfollowArtist(item.getArtistId(), position);
                }
            }
        });
        // Recommendations scroll horizontally, with spacing resources applied around each item.
        recyclerViewFollowerRecommendation.setLayoutManager(new LinearLayoutManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(getHostActivity(), R.dimen.size_4dp, R.dimen.size_12dp, R.dimen.size_4dp, R.dimen.size_12dp);
        recyclerViewFollowerRecommendation.addItemDecoration(itemDecoration);
        recyclerViewFollowerRecommendation.setAdapter(recommendationAdapter);

        // Initialize recycler view for user list displays, for performing pagination when user scrolls to the end.
        followingUsers = new ArrayList<>();
        followingDisplayList = new ArrayList<>();
        // Nested scrolling is off so that the enclosing NestedScrollView does the scrolling; that
        // scroll view is also passed to the adapter.
        recyclerViewFollower.setNestedScrollingEnabled(false);
        recyclerViewFollower.setFocusable(false);
        recyclerViewFollower.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        // The boolean is true when the shown profile belongs to the logged-in user.
        followingAdapter = new FollowerAdapter(followingDisplayList, (profileUserId == LMApplication.getInstance().getUserId()), recyclerViewFollower, nestedScrollViewList, new FollowerAdapter.FollowerActionListener() {
            @Override
            public void onItemClick(int position, User item) {
                // The post-incremented counter gives each pushed FriendFragment a distinct tag.
                openFragment(R.id.main_container, FriendFragment.newInstance(item.getUserId()), FriendFragment.TAG + FriendFragment.sCounter++);
            }

            @Override
            public void onFollowClick(int position, User item) {
                // The dialog shown here is dismissed by the presenter's follow or unfollow
                // callbacks. isSearchMode is left false, so those callbacks update
                // followingDisplayList.
                AppUtil.showProgressDialog(getHostActivity());
                if (item.getFollowYN().equalsIgnoreCase("N")) {
                    AnalyticsLogger.logFollow(true, "" + item.getUserId(), false, "", -1, false, "");
                    followUser(item.getUserId(), position);
                } else {
                    unfollowUser(item.getUserId(), position);
                }
            }

            // After 400 ms, appends up to LOAD_MORE_COUNT users from followingUsers starting at
            // currentItemCount, and passes the new count and the total size. With 25 shown out of
            // 60, users 25 to 34 are appended and the values 35 and 60 are passed.
            @Override
            public void onLoadMore(int currentItemCount) {
                // Append the next page after a short delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Append new items.
                        followingAdapter.appendItems(paginate(followingUsers, currentItemCount, LOAD_MORE_COUNT), currentItemCount + LOAD_MORE_COUNT, followingUsers.size());
                    }
                }, 400);
            }
        });

        recyclerViewFollower.setAdapter(followingAdapter);

        // Initialize recycler view for search result displays, for performing pagination when user scrolls to the end.
        searchResults = new ArrayList<>();
        searchDisplayList = new ArrayList<>();
        recyclerViewSearchFollower.setNestedScrollingEnabled(false);
        recyclerViewSearchFollower.setFocusable(false);
        recyclerViewSearchFollower.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        searchAdapter = new FollowerAdapter(searchDisplayList, (profileUserId == LMApplication.getInstance().getUserId()), recyclerViewSearchFollower, nestedScrollViewSearch, new FollowerAdapter.FollowerActionListener() {
            @Override
            public void onItemClick(int position, User item) {
                openFragment(R.id.main_container, FriendFragment.newInstance(item.getUserId()), FriendFragment.TAG + FriendFragment.sCounter++);
            }

            @Override
            public void onFollowClick(int position, User item) {
                AppUtil.showProgressDialog(getHostActivity());
                // Set before the request so that the callbacks apply the position to
                // searchDisplayList.
                isSearchMode = true;
                if (item.getFollowYN().equalsIgnoreCase("N")) {
                    AnalyticsLogger.logFollow(true, "" + item.getUserId(), false, "", -1, false, "");
                    followUser(item.getUserId(), position);
                } else {
                    unfollowUser(item.getUserId(), position);
                }
            }

            // Same delayed append as the main list, but over searchResults, which filterUsers
            // refills in place on each query change.
            @Override
            public void onLoadMore(int currentItemCount) {
                // Append the next page after a short delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The query may have changed during the delay and shrunk the results.
                        if (currentItemCount > searchResults.size()) return;
                        // Append new items.
                        searchAdapter.appendItems(paginate(searchResults, currentItemCount, LOAD_MORE_COUNT), currentItemCount + LOAD_MORE_COUNT, searchResults.size());
                    }
                }, 400);
            }
        });
        recyclerViewSearchFollower.setAdapter(searchAdapter);

        // Views and adapters are all in place before any data is requested.
        loadScreenData();
    }

    private void loadScreenData() {
        // The loading layout stays up until the followings response or error switches the screen
        // state.
        showScreenLoading();
        // The followings are requested after a 500 ms delay, with both offset and limit set to 0.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadFollowings(0, 0);
            }
        }, 500);
    }

    /**
     * Shows the recommended artists, hiding the section when there are none.
     */
    private void updateRecommendations(PagingList pagingList) {
        // A null page is ignored and the previous recommendations stay. Otherwise the list is
        // replaced in place, and the title and row are hidden together when it is empty.
        if (pagingList == null) return;
        recommendedArtists.clear();
        recommendedArtists.addAll(pagingList.getDataList());
        recommendationAdapter.notifyDataSetChanged();
        if (recommendedArtists.size() > 0) {
            textViewFollowerRecommendationTitle.setVisibility(View.VISIBLE);
            recyclerViewFollowerRecommendation.setVisibility(View.VISIBLE);
        } else {
            textViewFollowerRecommendationTitle.setVisibility(View.GONE);
            recyclerViewFollowerRecommendation.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the loaded followings and their total count.
     */
    private void updateFollowings(PagingList pagingList) {
        if (pagingList == null) return;
        // The header uses the total size reported by the response, not the number of users in the
        // loaded list.
        textViewFollowing.setText(formatCount(pagingList.getTotalSize()) + " " + getResourceString(R.string.following));
        followingUsers.clear();
        followingUsers.addAll(pagingList.getDataList());
        // Scrolls to the top before the list is replaced, so the new first page is shown from its
        // start.
        nestedScrollViewList.scrollTo(0, 0);
        // Only the first PAGE_SIZE users are shown; load-more draws the rest from followingUsers.
        followingAdapter.setItems(paginate(followingUsers, 0, PAGE_SIZE), 0, followingUsers.size());
        // An empty result shows the empty layout instead of the list container.
        if (followingUsers.size() > 0) {
            showScreenContent();
        } else {
            showEmpty();
        }
    }

    /**
     * Apply search query to the search result displays.
     *
     * @param query Search query.
     */
    private void filterUsers(String query) {
        // An empty query clears the search results and resets the main list to its first page,
        // discarding pages added by load-more, then shows the main list again.
        if (TextUtils.isEmpty(query)) {
            searchResults.clear();
            nestedScrollViewSearch.scrollTo(0, 0);
            nestedScrollViewList.scrollTo(0, 0);
            searchAdapter.setItems(paginate(searchResults, 0, PAGE_SIZE), 0, searchResults.size());
            followingAdapter.setItems(paginate(followingUsers, 0, PAGE_SIZE), 0, followingUsers.size());
            showSearchIdle();
        } else {
            searchResults.clear();
            for (User user : followingUsers) {
                // Case-insensitive substring match on the nickname; users with a null nickname
                // never match. The query "ann" matches "Joanna".
                if (user.getNickname() != null && user.getNickname().toLowerCase().contains(query.toLowerCase())) {
                    searchResults.add(user);
                }
            }
            nestedScrollViewSearch.scrollTo(0, 0);
            searchAdapter.setItems(paginate(searchResults, 0, PAGE_SIZE), 0, searchResults.size());
            // With no matches, both lists are hidden and the search-empty layout is shown.
            if (searchResults.size() > 0) {
                showSearchResults();
            } else {
                showSearchEmpty();
            }
        }
    }

    @Override
    public void onSingleClick(View view) {
        // Setting the text to "" fires onTextChanged, which calls filterUsers with an empty query
        // and restores the main list.
        switch (view.getId()) {
            case R.id.image_view_back:
                getHostActivity().onBackPressed();
                break;

            case R.id.image_view_clear:
                editTextSearch.setText("");
                // Focus goes back to the field and the keyboard opens so a new query can be typed
                // at once.
                editTextSearch.requestFocus();
                AppUtil.showKeyboard(getHostActivity());
                break;
        }
    }

    /**
     * The three screen-level helpers each leave exactly one of the loading, empty and container
     * layouts visible.
     */
    private void showScreenContent() {
        layoutLoading.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.GONE);
        layoutContainer.setVisibility(View.VISIBLE);
    }

    private void showEmpty() {
        layoutLoading.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.VISIBLE);
        layoutContainer.setVisibility(View.GONE);
    }

    /**
     * The three search helpers each leave exactly one of the main list, the search list and the
     * search-empty layout visible; they work inside the container layout.
     */
    private void showSearchIdle() {
        nestedScrollViewList.setVisibility(View.VISIBLE);
        nestedScrollViewSearch.setVisibility(View.GONE);
        layoutSearchEmpty.setVisibility(View.GONE);
    }

    private void showSearchEmpty() {
        nestedScrollViewList.setVisibility(View.GONE);
        nestedScrollViewSearch.setVisibility(View.GONE);
        layoutSearchEmpty.setVisibility(View.VISIBLE);
    }

    private void showSearchResults() {
        nestedScrollViewList.setVisibility(View.GONE);
        nestedScrollViewSearch.setVisibility(View.VISIBLE);
        layoutSearchEmpty.setVisibility(View.GONE);
    }

    private void showScreenLoading() {
        layoutLoading.setVisibility(View.VISIBLE);
        layoutEmpty.setVisibility(View.GONE);
        layoutContainer.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // Defaults to -1 so that a missing argument blocks loading in loadFollowings.
        profileUserId = -1;
        if (getArguments() != null && getArguments().containsKey("userProfileId")) {
            // Bundle.get returns an Object, which is unboxed through the cast to int.
            profileUserId = (int) getArguments().get("userProfileId");
        }
        // The fragment is passed as the follow listener, so the presenter's results arrive in the
        // on*Success, on*Error and onFollowingLoaded methods above.
        followPresenter = new ProfileFollowPresenter(this, TAG, this);
    }

    @Override
    public void applyTheme() {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * Loads the profile's followings and the similar artist recommendations.
     */
    private void loadFollowings(int offset, int limit) {
        // Without a network connection or a profile id no request is sent, and the screen stays in
        // its loading state.
        if (DeviceUtils.hasNetworkConnection() && profileUserId != -1) {
            followPresenter.loadProfileFollowings(profileUserId, limit, offset);
            // Recommendations are requested together with the followings, at offset 0 with a limit
            // of 10; they always use the logged-in user's id, not profileUserId.
            loadSimilarArtists(0, 10);
        }
    }

    /**
     * Call API to follow a specific user.
     *
     * @param targetUserId Id of a user will be followed.
     * @param position     Position of this user on the screen.
     */
    private void followUser(int targetUserId, int position) {
        // The follower is always the logged-in user, taken from the application instance.
        followPresenter.followUser(LMApplication.getInstance().getUserId(), targetUserId, position);
    }

    private void loadSimilarArtists(int offset, int limit) {
        // The user id goes both into the parameters and into the request's path arguments; the
        // page arrives in onPageLoaded as SIMILAR_ARTIST.
        RequestParams params = new DefaultRequestParams();
        params.put("offset", Integer.valueOf(offset));
        params.put("limit", Integer.valueOf(limit));
        params.put("userId", Integer.valueOf(LMApplication.getInstance().getUserId()));
        sendRequest(TAG, false, ApiRequest.RequestType.SIMILAR_ARTIST, new Object[]{LMApplication.getInstance().getUserId()}, params, this);
    }

    /**
     * Call API to follow a specific artist.
     *
     * @param targetArtistId Id of the artist to follow.
     * @param position       Position of this artist on the screen.
     */
    private void followArtist(int targetArtistId, int position) {
        // The dialog is dismissed in both the error path and the model path of the listener below.
        AppUtil.showProgressDialog(getHostActivity());
        RequestParams requestParams = new ExtendedRequestParams();
        requestParams.put("userId", Integer.valueOf(LMApplication.getInstance().getUserId()));
        sendRequest(TAG, false, ApiRequest.RequestType.ARTIST_FOLLOW, new Object[]{targetArtistId}, requestParams, new ModelResponseListener() {
            @Override
            public void onRequestError(ApiRequest.RequestType reqType, ApiErrorResponse error) {
                AppUtil.dismissProgressDialog(getHostActivity());
            }

            @Override
            public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] items) {

            }

            @Override
            public void onPageLoaded(ApiRequest.RequestType reqType, PagingList pagingList) {

            }

            @Override
            public void onMapLoaded(ApiRequest.RequestType reqType, Map data) {

            }

            @Override
            public void onModelLoaded(ApiRequest.RequestType reqType, BaseModel data) {
                AppUtil.dismissProgressDialog(getHostActivity());
                // Only a Success model updates the row. The size check skips the update when the
                // recommendations were replaced and shrank during the request.
                if (data instanceof Success) {
                    if (recommendedArtists.size() <= position) return;
                    recommendedArtists.get(position).setFollowYn("Y");
                    recommendationAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * Call API to unfollow a specific user.
     *
     * @param targetUserId Id of a user will be unfollowed.
     * @param position     Position of this user on the screen.
     */
    private void unfollowUser(int targetUserId, int position) {
        followPresenter.unfollowUser(LMApplication.getInstance().getUserId(), targetUserId, position);
    }

    /**
     * Mirrors followArtist with the unfollow request type, and on success marks the artist as not
     * followed with "N".
     */
    private void unfollowArtist(int targetArtistId, int position) {
        AppUtil.showProgressDialog(getHostActivity());
        RequestParams requestParams = new ExtendedRequestParams();
        requestParams.put("userId", Integer.valueOf(LMApplication.getInstance().getUserId()));
        sendRequest(TAG, false, ApiRequest.RequestType.ARTIST_UN_FOLLOW, new Object[]{targetArtistId}, requestParams, new ModelResponseListener() {
            @Override
            public void onRequestError(ApiRequest.RequestType reqType, ApiErrorResponse error) {
                AppUtil.dismissProgressDialog(getHostActivity());
            }

            @Override
            public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] items) {

            }

            @Override
            public void onPageLoaded(ApiRequest.RequestType reqType, PagingList pagingList) {

            }

            @Override
            public void onMapLoaded(ApiRequest.RequestType reqType, Map data) {

            }

            @Override
            public void onModelLoaded(ApiRequest.RequestType reqType, BaseModel data) {
                AppUtil.dismissProgressDialog(getHostActivity());
                if (data instanceof Success) {
                    if (recommendedArtists.size() <= position) return;
                    recommendedArtists.get(position).setFollowYn("N");
                    recommendationAdapter.notifyItemChanged(position);
                }
            }
        });
    }

}
