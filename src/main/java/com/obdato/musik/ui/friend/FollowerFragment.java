/*
 * Shows the followers of a user profile, or of a favorited playlist or artist, with a local name
 * filter, a row of recommended artists and follow buttons on every row. initViews builds the three
 * lists and their adapters, then loadInitialData calls fetchPage, which asks the presenter for
 * followers. The result arrives in onFollowerLoaded, which stores the full list in followers and
 * shows its first 25 rows; load-more appends 10 rows at a time from that list, and search filters
 * it in memory into searchResults. User follow taps go through the presenter, and
 * searchFollowPending decides which list the result callback updates. Artist follow taps go
 * through requestData with their own inline listener.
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

import unnamed.AnalyticsLogger;
import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppConstants2;
import unnamed.AppUtil;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.ExtendedRequestParams;
import unnamed.Logger;
import unnamed.ModelResponseListener;
import unnamed.SongStateActivity;
import unnamed.SpacingItemDecoration;

public class FollowerFragment
        extends SongStateActivity
        implements ProfileFollowPresenter.FollowListener, ModelResponseListener
{
    /**
     * Used as the log prefix in the focus listener, as the tag given to the presenter and as the
     * tag of every requestData call in this class.
     */
    public static final String TAG = FollowerFragment.class.getSimpleName();
    public static int sSessionSeq = 0;
    /** The same tag and tag counters under the names other screens use. */
    public static int sessionSequence;
    public static int instanceCounter;

    /**
     * Marks an unset id. profileUserId keeps it when the fragment has no arguments, and favType
     * falls back to it when KEY_FAV_TYPE is absent, which sends fetchPage to its default branch.
     */
    public static final int NO_ID = -1;
    public static final String KEY_FAV_TYPE = "fav_type";
    public static final String KEY_CONTENT_ID = "content_id";
    /**
     * Size of the first page, shown after a load, after a search and after the query is cleared.
     * LOAD_MORE_SIZE rows are added per load-more callback, so 40 followers show 25 rows, then 35,
     * then 40.
     */
    public static final int PAGE_SIZE = 25;
    public static final int LOAD_MORE_SIZE = 10;

    @BindView(R.id.image_view_back) ImageView imageViewBack;
    @BindView(R.id.edit_text_search) LMEditText editTextSearch;
    @BindView(R.id.image_view_clear) ImageView imageViewClear;
    @BindView(R.id.layout_search_empty) LinearLayout layoutSearchEmpty;
    @BindView(R.id.nested_scroll_view_search) NestedScrollView nestedScrollViewSearch;
    @BindView(R.id.recycler_view_search_follower) RecyclerView recyclerViewSearchFollower;
    @BindView(R.id.layout_loading) FrameLayout layoutLoading;
    @BindView(R.id.layout_empty) FrameLayout layoutEmpty;
    @BindView(R.id.layout_container) LinearLayout layoutContainer;
    @BindView(R.id.text_view_follower_recommendation_title) TextView textViewFollowerRecommendationTitle;
    @BindView(R.id.recycler_view_follower_recommendation) RecyclerView recyclerViewFollowerRecommendation;
    @BindView(R.id.text_view_follower) TextView textViewFollower;
    @BindView(R.id.recycler_view_follower) RecyclerView recyclerViewFollower;
    @BindView(R.id.nested_scroll_view_list) NestedScrollView nestedScrollViewList;

    /**
     * Whose followers are listed. initViews compares it with the signed-in user's id to tell both
     * adapters whether this is the user's own list.
     */
    public int profileUserId;
    /**
     * The -1 initializer matters when getArguments() is null, because initData then never assigns
     * favType.
     */
    public int favType = -1;
    /**
     * Id of the favorited playlist or artist. It is read only when favType selects one of those
     * branches in fetchPage.
     */
    public int contentId;
    public ProfileFollowPresenter presenter;
    public FollowerRecommendationAdapter recommendationAdapter;
    public FollowerAdapter followerAdapter;
    public List<Artist> recommendedArtists;
    /**
     * Full follower list from the latest page response. Load-more and search both read from it, so
     * it must be filled before either runs.
     */
    public List<User> followers;
    /**
     * List handed to followerAdapter. The follow callbacks index it by row position, so it has to
     * match the rows on screen.
     */
    public List<User> followerDisplayList;
    public FollowerAdapter searchFollowerAdapter;
    /**
     * Users from followers whose nickname matches the current query, rebuilt on every text change.
     */
    public List<User> searchResults;
    /**
     * List handed to searchFollowerAdapter, indexed by position in the follow callbacks in the
     * same way as followerDisplayList.
     */
    public List<User> searchDisplayList;
    // Set while a follow action from the search list is in progress
    public boolean searchFollowPending;

    public FollowerFragment()
    {
    }

    /**
     * Puts the profile id under the literal key that initData looks for. The favorite keys are
     * absent, so favType reads as NO_ID and fetchPage takes its profile branch.
     */
    public static FollowerFragment newInstance(int userProfileId)
    {
        FollowerFragment fragment = new FollowerFragment();

        Bundle args = new Bundle();
        args.putInt("userProfileId", userProfileId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No profile id key is set, so initData falls back to the signed-in user's id for
     * profileUserId.
     */
    public static FollowerFragment newInstanceWithFav(int contentId, int favType)
    {
        FollowerFragment fragment = new FollowerFragment();

        Bundle args = new Bundle();
        args.putInt(KEY_CONTENT_ID, contentId);
        args.putInt(KEY_FAV_TYPE, favType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId()
    {
        return R.layout.lm5_fragment_follower;
    }

    @Override
    public void initData()
    {
        // Keeps NO_ID only when there is no arguments bundle at all.
        profileUserId = NO_ID;

        if (getArguments() != null)
        {
            // Any arguments bundle first sets the profile to the signed-in user; the explicit key
            // then overrides it.
            profileUserId = LMApplication.getInstance().getUserId();
            if (getArguments().containsKey("userProfileId"))
            {
                profileUserId = (int) getArguments().get("userProfileId");
            }

            favType = getArguments().getInt(KEY_FAV_TYPE, NO_ID);
            contentId = getArguments().getInt(KEY_CONTENT_ID, 0);
        }

        // The fragment is passed both as the FollowListener and as the ModelResponseListener, so
        // the presenter's results arrive in the callbacks below.
        presenter = new ProfileFollowPresenter(this, TAG, this);
    }

    @Override
    public void applyTheme()
    {

    }

    @Override
    public void initViews()
    {
        // Back and clear clicks both arrive in onSingleClick.
        setSingleClickListeners(imageViewBack, imageViewClear);

        // loadInitialData must come last in this method, because responses write into the lists
        // created here. It also relies on profileUserId, favType and presenter being set, which
        // happens in initData.
        editTextSearch.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // The clear icon shows only while the box holds text.
                if (TextUtils.isEmpty(s))
                {
                    imageViewClear.setVisibility(View.GONE);
                }
                else
                {
                    imageViewClear.setVisibility(View.VISIBLE);
                }

                // Filtering runs on every keystroke, not on submit.
                applySearchQuery(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
        editTextSearch.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                try
                {
                    // The hint is hidden while the box has focus and comes back only if focus
                    // leaves with the box empty, so typed text and hint never show together.
                    if (hasFocus)
                    {
                        editTextSearch.setHint("");
                    }
                    else
                    {
                        if (TextUtils.isEmpty(editTextSearch.getText()))
                        {
                            editTextSearch.setHint(getString(R.string.search_for_artists_and_user));
                        }
                    }
                }
                catch (Exception e)
                {
                    Logger.log(TAG + e.getMessage());
                }
            }
        });

        editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Search submit only drops focus and hides the keyboard, because results were
                // already filtered while typing. Returning true consumes the action; any other
                // action returns false and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    editTextSearch.clearFocus();
                    AppUtil.hideKeyboard(getHostActivity(), editTextSearch);
                    return true;
                }

                return false;
            }
        });

        recommendedArtists = new ArrayList<>();
        recommendationAdapter = new FollowerRecommendationAdapter(
                recommendedArtists,
                new FollowerRecommendationAdapter.ArtistActionListener()
                {
                    @Override
                    public void onItemClick(int position, Artist item)
                    {
                        // Opens the artist as a child fragment in main_container.
                        ArtistFragment fragment = ArtistFragment.newInstanceById(item.getArtistId(), AppConstants2.PROFILE_SESSION_TITLE);
                        addChildFragment(R.id.main_container, fragment, ArtistFragment.TAG);
                    }

                    @Override
                    public void onFollowClick(int position, Artist item)
                    {
                        // Any value other than N, in any case, counts as already followed and
                        // leads to an unfollow. Only follows are logged to analytics.
                        if (item.getFollowYn().equalsIgnoreCase("N"))
                        {
                            AnalyticsLogger.logFollow(false, " ", true, item.getArtistName(), item.getArtistId(), false, " ");
                            requestArtistFollow(item.getArtistId(), position);
                        }
                        else
                        {
                            requestArtistUnfollow(item.getArtistId(), position);
                        }
                    }
                }
        );

        // Recommendations scroll sideways. The decoration adds spacing taken from dimension
        // resources around each card.
        recyclerViewFollowerRecommendation.setLayoutManager(new LinearLayoutManager(getHostActivity(), RecyclerView.HORIZONTAL, false));

        SpacingItemDecoration decoration = new SpacingItemDecoration(
                getHostActivity(),
                R.dimen.size_4dp,
                R.dimen.size_12dp,
                R.dimen.size_4dp,
                R.dimen.size_12dp
        );

        recyclerViewFollowerRecommendation.addItemDecoration(decoration);

        recyclerViewFollowerRecommendation.setAdapter(recommendationAdapter);

        followers = new ArrayList<>();
        followerDisplayList = new ArrayList<>();
        recyclerViewFollower.setNestedScrollingEnabled(false);
        recyclerViewFollower.setFocusable(false);
        recyclerViewFollower.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        followerAdapter = new FollowerAdapter(
                followerDisplayList,
                profileUserId == LMApplication.getInstance().getUserId(),
                recyclerViewFollower,
                nestedScrollViewList,
                new FollowerAdapter.FollowerActionListener()
                {
                    @Override
                    public void onLoadMore(final int offset)
                    {
                        // Appends after a 400 ms delay on a Handler. With 40 followers and offset
                        // 25, rows 25 to 34 are added, and 35 and 40 are passed as the last two
                        // arguments.
                        new Handler().postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                followerAdapter.appendItems(paginate(followers, offset, LOAD_MORE_SIZE), offset + LOAD_MORE_SIZE, followers.size());
                            }
                        }, 400);
                    }

                    @Override
                    public void onFollowClick(int position, User item)
                    {
                        // The progress dialog stays up until a follow or unfollow callback hides
                        // it. searchFollowPending is not set here, so those callbacks update
                        // followerDisplayList.
                        AppUtil.showProgressDialog(getHostActivity());
                        if (item.getFollowYN().equalsIgnoreCase("N"))
                        {
                            AnalyticsLogger.logFollow(true, item.getUserId() + "", false, "", -1, false, "");
                            requestFollow(item.getUserId(), position);
                        }
                        else
                        {
                            requestUnfollow(item.getUserId(), position);
                        }
                    }

                    @Override
                    public void onItemClick(int position, User item)
                    {
                        FriendFragment fragment = FriendFragment.newInstance(item.getUserId());
                        // The static counter, read and then incremented, gives each pushed
                        // FriendFragment a distinct tag, so several profiles can be stacked.
                        addChildFragment(R.id.main_container, fragment, FriendFragment.TAG + (FriendFragment.sCounter++));
                    }
                }
        );
        recyclerViewFollower.setAdapter(followerAdapter);

        searchResults = new ArrayList<>();
        searchDisplayList = new ArrayList<>();
        recyclerViewSearchFollower.setNestedScrollingEnabled(false);
        recyclerViewSearchFollower.setFocusable(false);
        recyclerViewSearchFollower.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        searchFollowerAdapter = new FollowerAdapter(
                searchDisplayList,
                profileUserId == LMApplication.getInstance().getUserId(),
                recyclerViewSearchFollower,
                nestedScrollViewSearch,
                new FollowerAdapter.FollowerActionListener()
                {
                    @Override
                    public void onLoadMore(final int offset)
                    {
                        new Handler().postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // The query may have changed during the delay and shrunk the results.
                                if (offset > searchResults.size())
                                {
                                    return;
                                }
                                // Same paging as the main list but over searchResults. Without the
                                // check above, paginate's subList would throw once offset passes
                                // the size.
                                searchFollowerAdapter.appendItems(paginate(searchResults, offset, LOAD_MORE_SIZE), offset + LOAD_MORE_SIZE, searchResults.size());
                            }
                        }, 400);
                    }

                    @Override
                    public void onFollowClick(int position, User item)
                    {
                        AppUtil.showProgressDialog(getHostActivity());
                        // Set before the request, so the result callback updates searchDisplayList
                        // and not followerDisplayList. Every success and error callback clears it
                        // again.
                        searchFollowPending = true;
                        if (item.getFollowYN().equalsIgnoreCase("N"))
                        {
                            AnalyticsLogger.logFollow(true, item.getUserId() + "", false, "", -1, false, "");
                            requestFollow(item.getUserId(), position);
                        }
                        else
                        {
                            requestUnfollow(item.getUserId(), position);
                        }
                    }

                    @Override
                    public void onItemClick(int position, User item)
                    {
                        FriendFragment fragment = FriendFragment.newInstance(item.getUserId());
                        addChildFragment(R.id.main_container, fragment, FriendFragment.TAG + (FriendFragment.sCounter++));
                    }
                }
        );
        recyclerViewSearchFollower.setAdapter(searchFollowerAdapter);

        loadInitialData();
    }

    @Override
    public void onSingleClick(View v)
    {
        int id = v.getId();
        switch (id)
        {
            case R.id.image_view_clear: {
                // Setting empty text fires onTextChanged, which hides this icon and restores the
                // full list through applySearchQuery.
                editTextSearch.setText("");
                editTextSearch.requestFocus();
                AppUtil.showKeyboard(getHostActivity());
                break;
            }
            case R.id.image_view_back: {
                getHostActivity().onBackPressed();
                break;
            }
        }
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType type, BaseModel model)
    {

    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models)
    {

    }

    @Override
    public void onLeftButtonClick()
    {

    }

    @Override
    public void onRightButtonClick()
    {

    }

    @Override
    public void onFollowerLoaded(PagingList pagingList)
    {
        // Each follower response replaces the whole list; no pages are merged.
        updateFollowers(pagingList);
    }

    @Override
    public void onFollowerError(ApiErrorResponse response)
    {
        // A failed follower load shows the empty layout; no error message is shown.
        showEmpty();
    }

    @Override
    public void onFollowingLoaded(PagingList pagingList)
    {

    }

    @Override
    public void onFollowingError(ApiErrorResponse response)
    {

    }

    @Override
    public void onFollowUserSuccess(BaseModel model, long msec, long userID, int position)
    {
        AppUtil.hideProgressDialog(getHostActivity());

        // The flag chooses the list, because position alone does not say which adapter the tap
        // came from.
        if (searchFollowPending)
        {
            // The size check skips the update if the list shrank while the request was pending.
            // For example, a new query may leave 3 results while position is 5.
            if (searchDisplayList.size() > position)
            {
                searchDisplayList.get(position).setFollowYN("Y");
                searchFollowerAdapter.notifyItemChanged(position);
            }
        }
        else
        {
            if (followerDisplayList.size() > position)
            {
                followerDisplayList.get(position).setFollowYN("Y");
                followerAdapter.notifyItemChanged(position);
            }
        }

        searchFollowPending = false;
    }

    @Override
    public void onFollowUserError(ApiErrorResponse response, long msec, long userID, int position)
    {
        // The row keeps its old state. The flag is still cleared, so a later tap on the main list
        // is not routed to the search list.
        AppUtil.hideProgressDialog(getHostActivity());
        searchFollowPending = false;
    }

    @Override
    public void onUnfollowUserSuccess(BaseModel model, long msec, long userID, int position)
    {
        AppUtil.hideProgressDialog(getHostActivity());

        // Mirrors the follow success path but sets the row to N.
        if (searchFollowPending)
        {
            if (searchDisplayList.size() > position)
            {
                searchDisplayList.get(position).setFollowYN("N");
                searchFollowerAdapter.notifyItemChanged(position);
            }
        }
        else
        {
            if (followerDisplayList.size() > position)
            {
                followerDisplayList.get(position).setFollowYN("N");
                followerAdapter.notifyItemChanged(position);
            }
        }

        searchFollowPending = false;
    }

    @Override
    public void onUnfollowUserError(ApiErrorResponse response, long msec, long userID, int position)
    {
        AppUtil.hideProgressDialog(getHostActivity());
        searchFollowPending = false;
    }

    public void onLoadStarted()
    {

    }

    @Override
    public void onLoadFinished()
    {

    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList page)
    {
        // Responses can arrive after the fragment's view is gone; returning here keeps them from
        // touching views that are no longer in use.
        if (getView() == null)
        {
            return;
        }

        switch (requestType)
        {
            case SIMILAR_ARTIST: {
                updateRecommendations(page);
                break;
            }
            case USER_SIMILAR_TO_ME: {
                // onUserSimilarLoaded has an empty body, so these pages change nothing on screen.
                onUserSimilarLoaded(page);
                break;
            }
        }
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map response)
    {

    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse error)
    {
        if (getView() == null)
        {
            return;
        }

        // A similar-artist failure is ignored, which leaves the recommendations already shown in
        // place.
        switch (requestType)
        {
            case SIMILAR_ARTIST: {
                break;
            }
        }
    }

    private void loadInitialData()
    {
        // The loading layout stays until updateFollowers or onFollowerError replaces it. If
        // fetchPage returns early without a network, or the page is null, it stays for good.
        showScreenLoading();

        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // Requests offset 0 and count 0. All later paging happens locally over followers.
                fetchPage(0, 0);
            }
        }, 500);
    }

    // Counts of 100000 and above drop their last three digits and get a suffix
    private String formatCount(int totalSize)
    {
        String sInitialValue = String.valueOf(totalSize);
        if (totalSize >= 100000)
        {
            // For example, 123456 becomes "123" plus the more_number string, while 99999 is
            // returned unchanged.
            sInitialValue = sInitialValue.substring(0, (sInitialValue.length() - 3)) + getString(R.string.more_number);
        }

        return sInitialValue;
    }

    private void updateRecommendations(PagingList page)
    {
        if (page == null)
        {
            return;
        }

        // The list is refilled in place, so the adapter that holds this same list sees the new
        // items after the notify call.
        recommendedArtists.clear();
        recommendedArtists.addAll(page.getDataList());
        recommendationAdapter.notifyDataSetChanged();

        // The title and the list hide together when there is nothing to recommend.
        if (recommendedArtists.size() > 0)
        {
            textViewFollowerRecommendationTitle.setVisibility(View.VISIBLE);
            recyclerViewFollowerRecommendation.setVisibility(View.VISIBLE);
        }
        else
        {
            textViewFollowerRecommendationTitle.setVisibility(View.GONE);
            recyclerViewFollowerRecommendation.setVisibility(View.GONE);
        }
    }

    private void updateFollowers(PagingList page)
    {
        if (page == null)
        {
            return;
        }

        // The singular string is used only for exactly 1; 0 and larger counts take the plural. The
        // number is the page's total size, which can differ from the number of items in its data
        // list.
        textViewFollower.setText(formatCount(page.getTotalSize()) + " " + getResourceString(page.getTotalSize() == 1 ? R.string.follower : R.string.followers));

        followers.clear();
        followers.addAll(page.getDataList());
        // Scrolls back to the top before the first page is swapped in.
        nestedScrollViewList.scrollTo(0, 0);
        followerAdapter.setItems(paginate(followers, 0, PAGE_SIZE), 0, followers.size());

        // An empty result replaces the list's container with the empty layout; the
        // recommendations above it stay.
        if (followers.size() > 0)
        {
            showScreenContent();
        }
        else
        {
            showEmpty();
        }
    }

    private void onUserSimilarLoaded(PagingList page)
    {
    }

    private void fetchPage(int offset, int count)
    {
        // With no connection nothing is requested and no callback fires, so the loading layout
        // stays.
        if (!DeviceUtils.hasNetworkConnection())
        {
            return;
        }

        // Value 2 goes to loadFavPlaylistFollowers and 3 to loadFavArtistFollowers. Any other
        // value, NO_ID included, loads profileUserId's followers, and only that branch also asks
        // for 10 similar artists.
        switch (favType)
        {
            case 2: {
                presenter.loadFavPlaylistFollowers(contentId, count, offset);
                break;
            }
            case 3: {
                presenter.loadFavArtistFollowers(contentId, count, offset);
                break;
            }
            default: {
                presenter.loadProfileFollowers(profileUserId, count, offset);
                requestSimilarArtists(0, 10);
                break;
            }
        }
    }

    /**
     * Returns the subList view of source from offset up to offset plus length, capped at the size.
     * With size 30, offset 25 and length 10, items 25 to 29 are returned. An offset above the size
     * throws IndexOutOfBoundsException.
     */
    public final List<User> paginate(List<User> source, int offset, int length)
    {
        int end = offset + length;

        return source.subList(offset, end > source.size() ? source.size() : end);
    }

    public final void applySearchQuery(String query)
    {
        // An empty query clears searchResults, resets both lists to their first page and shows the
        // main list.
        if (TextUtils.isEmpty(query))
        {
            searchResults.clear();
            nestedScrollViewSearch.scrollTo(0, 0);
            nestedScrollViewList.scrollTo(0, 0);
            searchFollowerAdapter.setItems(paginate(searchResults, 0, PAGE_SIZE), 0, searchResults.size());
            followerAdapter.setItems(paginate(followers, 0, PAGE_SIZE), 0, followers.size());
            showSearchList();
        }
        else
        {
            searchResults.clear();
            // The filter runs over the full followers list in memory, with no server request. A
            // case-insensitive substring test on nickname decides the match, so "an" matches
            // "Andi" and "Susan"; users with a null nickname never match.
            for (User user : followers)
            {
                if (user.getNickname() != null && user.getNickname().toLowerCase().contains(query.toLowerCase()))
                {
                    searchResults.add(user);
                }
            }
            nestedScrollViewSearch.scrollTo(0, 0);
            searchFollowerAdapter.setItems(paginate(searchResults, 0, PAGE_SIZE), 0, searchResults.size());
            if (searchResults.size() > 0)
            {
                showSearchResults();
            }
            else
            {
                showSearchEmpty();
            }
        }
    }

    /**
     * Loading, empty and content are exclusive: each of these three methods shows one of them and
     * hides the other two.
     */
    private void showScreenLoading()
    {
        layoutLoading.setVisibility(View.VISIBLE);
        layoutEmpty.setVisibility(View.GONE);
        layoutContainer.setVisibility(View.GONE);
    }

    public final void showEmpty()
    {
        layoutLoading.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.VISIBLE);
        layoutContainer.setVisibility(View.GONE);
    }

    private void showScreenContent()
    {
        layoutLoading.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.GONE);
        layoutContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The main list, the search results and the search-empty layout form a second exclusive set,
     * switched only by search.
     */
    public final void showSearchList()
    {
        nestedScrollViewList.setVisibility(View.VISIBLE);
        nestedScrollViewSearch.setVisibility(View.GONE);
        layoutSearchEmpty.setVisibility(View.GONE);
    }

    public final void showSearchResults()
    {
        nestedScrollViewList.setVisibility(View.GONE);
        nestedScrollViewSearch.setVisibility(View.VISIBLE);
        layoutSearchEmpty.setVisibility(View.GONE);
    }

    public final void showSearchEmpty()
    {
        nestedScrollViewList.setVisibility(View.GONE);
        nestedScrollViewSearch.setVisibility(View.GONE);
        layoutSearchEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * The follower is always the signed-in user. The position travels with the request and comes
     * back in the callback.
     */
    private void requestFollow(int userId, int position)
    {
        presenter.followUser(LMApplication.getInstance().getUserId(), userId, position);
    }

    private void requestUnfollow(int userId, int position)
    {
        presenter.unfollowUser(LMApplication.getInstance().getUserId(), userId, position);
    }

    /**
     * Artist follows go through requestData with an inline listener, so their results land there
     * and not in onFollowUserSuccess.
     */
    public final void requestArtistFollow(int artistId, final int position)
    {
        AppUtil.showProgressDialog(getHostActivity());
        RequestParams params = new ExtendedRequestParams();
        params.put("userId", LMApplication.getInstance().getUserId());

        requestData(TAG, false, ApiRequest.RequestType.ARTIST_FOLLOW, new Object[]{artistId}, params, new ModelResponseListener()
        {
            @Override
            public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model)
            {
                AppUtil.hideProgressDialog(getHostActivity());
                // Only a Success model marks the artist as followed. Any other model, or a
                // failure, just hides the dialog and leaves the row as it was.
                if (model instanceof Success)
                {
                    // Guards against the recommendations having been replaced, and possibly
                    // shortened, while the request was pending.
                    if (recommendedArtists.size() > position)
                    {
                        recommendedArtists.get(position).setFollowYn("Y");
                        recommendationAdapter.notifyItemChanged(position);
                    }
                }
            }

            @Override
            public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models)
            {

            }

            @Override
            public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse error)
            {
                AppUtil.hideProgressDialog(getHostActivity());
            }

            @Override
            public void onPageLoaded(ApiRequest.RequestType requestType, PagingList page)
            {

            }

            @Override
            public void onMapLoaded(ApiRequest.RequestType requestType, Map response)
            {

            }
        });
    }

    /**
     * Works like requestArtistFollow but sends ARTIST_UN_FOLLOW and sets N on success.
     */
    public final void requestArtistUnfollow(int artistId, final int position)
    {
        AppUtil.showProgressDialog(getHostActivity());
        RequestParams params = new ExtendedRequestParams();
        params.put("userId", LMApplication.getInstance().getUserId());

        requestData(TAG, false, ApiRequest.RequestType.ARTIST_UN_FOLLOW, new Object[]{artistId}, params, new ModelResponseListener()
        {
            @Override
            public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model)
            {
                AppUtil.hideProgressDialog(getHostActivity());
                if (model instanceof Success)
                {
                    if (recommendedArtists.size() > position)
                    {
                        recommendedArtists.get(position).setFollowYn("N");
                        recommendationAdapter.notifyItemChanged(position);
                    }
                }
            }

            @Override
            public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models)
            {

            }

            @Override
            public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse error)
            {
                AppUtil.hideProgressDialog(getHostActivity());
            }

            @Override
            public void onPageLoaded(ApiRequest.RequestType requestType, PagingList page)
            {

            }

            @Override
            public void onMapLoaded(ApiRequest.RequestType requestType, Map response)
            {

            }
        });
    }

    /**
     * Results come back to this fragment's onPageLoaded as SIMILAR_ARTIST. The signed-in user's id
     * is sent both as the request argument and as a parameter.
     */
    public final void requestSimilarArtists(int offset, int count)
    {
        RequestParams params = new DefaultRequestParams();
        params.put("offset", offset);
        params.put("limit", count);
        params.put("userId", LMApplication.getInstance().getUserId());

        requestData(TAG, false, ApiRequest.RequestType.SIMILAR_ARTIST, new Object[]{LMApplication.getInstance().getUserId()}, params, this);
    }

    /**
     * Results reach onPageLoaded as USER_SIMILAR_TO_ME; no request arguments are sent, only the
     * paging parameters and the user id.
     */
    public final void requestUserSimilar(int offset, int count)
    {
        RequestParams params = new DefaultRequestParams();
        params.put("offset", offset);
        params.put("limit", count);
        params.put("userId", LMApplication.getInstance().getUserId());

        requestData(TAG, false, ApiRequest.RequestType.USER_SIMILAR_TO_ME, new Object[]{}, params, this);
    }
}
