/*
 * Lists the users the current user follows so one can be picked as the recipient of a shared
 * artist, album, song or playlist. A factory puts the item, a view type and a content path into
 * the arguments, and initData reads them back into the matching field. initViews attaches an
 * adapter whose click handler opens a message fragment for the chosen user. loadData fetches the
 * first page through a PROFILE_FOLLOWING request, and onLoadMore fetches later pages. Each loaded
 * page passes through onPageLoaded, which merges and sorts the rows, rebuilds the letter index and
 * switches the empty panel. requestedOffset links each request to its response.
 */
package com.obdato.musik.function.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.function.common.adapter.SocialFriendAdapter;
import com.obdato.musik.function.profile.PeopleToFollowFragment;
import com.obdato.musik.model.Album;
import com.obdato.musik.model.Artist;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Playlist;
import com.obdato.musik.model.Song;
import com.obdato.musik.model.User;
import com.obdato.musik.view.LMButton;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppUtil;
import unnamed.BaseFragment;
import unnamed.DefaultRequestParams;
import unnamed.ModelResponseListener;
import unnamed.OnLoadMoreListener;

public class ShareWithFriendFragment extends BaseFragment implements OnLoadMoreListener, ModelResponseListener {
    public static final String TAG = ShareWithFriendFragment.class.getSimpleName();
    /**
     * This is the number of users asked for on each later page. The first load sends a limit of 0
     * instead.
     */
    public static final int PAGE_SIZE = 10;

    public SocialFriendAdapter adapter;
    /**
     * Holds the list currently shown. Each loaded page replaces it, and its total size decides
     * whether the empty panel appears.
     */
    public PagingList<User> friends;
    public Song song;
    public String contentType;
    public String pathContent;
    public Playlist playlist;
    public Album album;
    public Artist artist;
    /**
     * Picks both the item field that initData fills and the message factory that a friend click
     * uses.
     */
    public int viewType;
    /**
     * Offset of the most recent request. onFriendsLoaded uses it to decide whether to keep the
     * rows already held.
     */
    private int requestedOffset;

    @BindView(R.id.share_with_friend_ll_empty)
    View mLlFriendEmpty;
    @BindView(R.id.share_with_friend_btn_empty_connect)
    LMButton mBtnConnect;
    @BindView(R.id.share_with_friend_lv_friend)
    ListView mLvFriend;

    /**
     * Generate fragment instant
     */
    public static ShareWithFriendFragment newInstanceForAlbum(Album album, int type, String contentId) {
        // Every factory stores its item under the same "data" key. Only view_type tells initData
        // which field to read it into, so the type must match the item, for example 2 with an
        // album.
        ShareWithFriendFragment page = new ShareWithFriendFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", album);
        bundle.putInt("view_type", type);
        bundle.putString("path_content", contentId);
        page.setArguments(bundle);
        return page;
    }
    /**
     * Generate fragment instant
     */
    public static ShareWithFriendFragment newInstanceForArtist(Artist artist, int type, String contentId) {
        ShareWithFriendFragment page = new ShareWithFriendFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", artist);
        bundle.putInt("view_type", type);
        bundle.putString("path_content", contentId);
        page.setArguments(bundle);
        return page;
    }

    /**
     * Generate fragment instant
     */
    public static ShareWithFriendFragment newInstanceForPlaylist(Playlist playlist, int type, String contentId) {
        ShareWithFriendFragment page = new ShareWithFriendFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", playlist);
        bundle.putInt("view_type", type);
        bundle.putString("path_content", contentId);
        page.setArguments(bundle);
        return page;
    }

    /**
     * Generate fragment instant
     */
    public static ShareWithFriendFragment newInstanceForSong(Song song, int type, String contentId) {
        ShareWithFriendFragment page = new ShareWithFriendFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", song);
        bundle.putInt("view_type", type);
        bundle.putString("path_content", contentId);
        page.setArguments(bundle);
        return page;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lm_fragment_share_with_friend;
    }

    @Override
    public String getTitle() {
        return getString(R.string.share_with_friend_list_title).toUpperCase();
    }

    @Override
    public void setupActionBar() {

    }

    @Override
    public void initData() {
        // The list is created before the arguments are checked, so later code has a non-null list
        // even when no arguments were set.
        friends = new PagingList<>();
        if (getArguments() != null) {
            viewType = getArguments().getInt("view_type");
            pathContent = getArguments().getString("path_content");
            // 1 = artist, 2 = album, 3 = song, 4 = playlist
            switch (viewType) {
                case 2:
                    album = getArguments().getParcelable("data");
                    contentType = "Album";
                    break;
                case 1:
                    artist = getArguments().getParcelable("data");
                    contentType = "Artist";
                    break;
                case 3:
                    song = getArguments().getParcelable("data");
                    contentType = "Song";
                    break;
                case 4:
                    playlist = getArguments().getParcelable("data");
                    contentType = "Playlist";
                    break;
            }
        }
    }

    @Override
    public void initViews() {
        mLvFriend.setFastScrollEnabled(false);
        adapter = new SocialFriendAdapter(getHostActivity(), mLvFriend, friends, false, this);
        adapter.setListener(new SocialFriendAdapter.OnFriendClickListener() {
            @Override
            public void onFriendClick(int index, User user) {
                // Clicks on a null user, or on a user whose id is -1 or lower, are ignored.
                if (user == null || user.getUserId() <= -1) {
                    return;
                }
                // The same viewType picks the message factory. The user's id and nickname go along
                // with the item, and a type outside 1–4 opens nothing.
                switch (viewType) {
                    case 1:
                        addChildFragment(R.id.main_container, ShareWithFriendMessageFragment.newInstanceForArtist(artist, viewType, user.getUserId(), user.getNickname()), ShareWithFriendMessageFragment.TAG);
                        break;
                    case 2:
                        addChildFragment(R.id.main_container, ShareWithFriendMessageFragment.newInstanceForAlbum(album, viewType, user.getUserId(), user.getNickname()), ShareWithFriendMessageFragment.TAG);
                        break;
                    case 3:
                        addChildFragment(R.id.main_container, ShareWithFriendMessageFragment.newInstanceForSong(song, viewType, user.getUserId(), user.getNickname()), ShareWithFriendMessageFragment.TAG);
                        break;
                    case 4:
                        addChildFragment(R.id.main_container, ShareWithFriendMessageFragment.newInstanceForPlaylist(playlist, viewType, user.getUserId(), user.getNickname()), ShareWithFriendMessageFragment.TAG);
                        break;
                }
            }
        });

        mLvFriend.setAdapter(adapter);
        mLvFriend.setFastScrollEnabled(true);
    }

    @Override
    public void registerListeners() {

    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void loadData() {
        // hideLoading is reached only through updateEmptyView, which both the success path and the
        // failure path call while the view exists.
        showLoading();
        // Offset 0 makes onFriendsLoaded replace the held rows. The limit of 0 is sent to the
        // request unchanged.
        loadFriends( 0, 0);
    }

    public final void loadFriends(int offset, int limit) {
        // Stored before sending, so the response handler knows whether this page continues the
        // list.
        requestedOffset = offset;
        RequestParams param = new DefaultRequestParams();
        param.put("userId", LMApplication.getInstance().getUserId());
        param.put("offset", offset);
        param.put("limit", limit);
        // The response comes back to this fragment through onPageLoaded or onFailure2.
        sendRequest(TAG, false, ApiRequest.RequestType.PROFILE_FOLLOWING, new Object[0], param, this);
    }

    @Override
    public void onLoadMore(int totalItemsCount) {
        // With 10 rows held, this asks for offset 10 and limit 10.
        loadFriends( totalItemsCount, PAGE_SIZE);
    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
        // A response can arrive after the view is gone. In that case the UI is left untouched.
        if (getView() == null) {
            return;
        }
        // A failure leaves friends as it was, so the empty panel shows only if its total size is
        // still 0.
        updateEmptyView();
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel baseModel) {

    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] baseModels) {

    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
        if (getView() == null) {
            return;
        }

        // Only PROFILE_FOLLOWING pages change the list. Any other type goes straight to
        // updateEmptyView.
        switch (requestType) {
            case PROFILE_FOLLOWING:
                onFriendsLoaded(pagingList);
                break;
        }
        updateEmptyView();
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {

    }

    private void onFriendsLoaded(PagingList users) {
        if (users == null) {
            return;
        }
        // A later page is added after the held rows; the first page replaces them.
        if (requestedOffset > 0 && friends.getDataList() != null && users.getDataList() != null) {
            // The held rows are inserted into the response's own list. For example, 10 held rows
            // plus a page of 10 at offset 10 gives 20 rows, which are then sorted together.
            users.getDataList().addAll(0, friends.getDataList());
        }
        // From here on, the total size is read from the latest response object.
        friends = users;

        // The whole merged list is sorted on every page, so rows from earlier pages can move when
        // new names arrive.
        users.setDataList(sortByNickname(users.getDataList()));

        adapter.setUsers(friends.getDataList());
        // The index is rebuilt after the adapter gets the new users, so its sections match the
        // current list.
        buildSectionIndex();
    }

    public final void buildSectionIndex() {
        LinearLayout indexLayout = (LinearLayout) findViewSafely(R.id.share_with_friend_ll_index);
        // Labels from the previous page are removed before new ones are added, which avoids
        // duplicate letters.
        indexLayout.removeAllViews();
        final String[] sections = (String[]) adapter.getSections();
        for (int i = 0; i < sections.length; i++) {
            TextView indexTextView = (TextView) getHostActivity().getLayoutInflater().inflate(R.layout.lm_share_friend_index_item, null);
            indexTextView.setText(sections[i]);
            // Copied into a final variable so each label's listener keeps its own section.
            final int index = i;
            indexTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Jumps the list to the row where the adapter places that section's label.
                    mLvFriend.setSelection(adapter.findLabelPosition(sections[index]));
                }
            });
            indexLayout.addView(indexTextView);
        }
    }

    private void updateEmptyView() {
        // The test uses the page's reported total size, not the number of rows held.
        if (friends.getTotalSize() == 0) {
            mLlFriendEmpty.setVisibility(View.VISIBLE);
            // The listener is set again on every empty result. Setting it replaces the previous
            // one.
            mBtnConnect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With nobody followed yet, the user is taken to find friends to follow.
                    addFragment(R.id.main_container, PeopleToFollowFragment.newInstanceForTab(PeopleToFollowFragment.TAB_FRIEND),
                            PeopleToFollowFragment.TAG);
                }
            });
        } else {
            mLlFriendEmpty.setVisibility(View.GONE);
            mLvFriend.setVisibility(View.VISIBLE);
        }
        hideLoading();
    }

    @Override
    public void onLeftButtonClick() {
        // The back button is handed to the parent activity.
        getParentActivity().onBackPressed();
    }

    @Override
    public void onRightButtonClick() {

    }

    public final List<User> sortByNickname(List<User> users) {
        // Users without a nickname come first, the rest by nickname ignoring case
        Collections.sort(users, new Comparator<User>() {
            public int compare(User obj1, User obj2) {
                if (obj1 != null && !TextUtils.isEmpty(obj1.getNickname())) {
                    if (obj2 != null && !TextUtils.isEmpty(obj2.getNickname())) {
                        return obj1.getNickname().compareToIgnoreCase(obj2.getNickname());
                    }
                    return 1;
                } else if (obj2 != null && !TextUtils.isEmpty(obj2.getNickname())) {
                    return -1;
                }
                return 0;
            }
        });
        // The list is sorted in place, and the same list object is returned.
        return users;
    }
}
