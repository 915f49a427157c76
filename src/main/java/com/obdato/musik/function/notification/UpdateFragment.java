/*
 * Shows the updates category of the user's notifications as a paged list. onSetup creates the
 * empty PagingList and a NotificationRequester that sends through this fragment. setupAdapter
 * connects the RecyclerView and asks for the first page of PAGE_SIZE rows, and the adapter's
 * load-more callback asks for later offsets. Each loaded page is appended, and each of its rows
 * then sends detail requests chosen by its type code; their replies fill in names, descriptions
 * and images on the row object and refresh the adapter. Tapping a row flags it and opens the
 * linked album, playlist or profile, and the action button follows the row's originating user.
 */
package com.obdato.musik.function.notification;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.function.album.AlbumFragment;
import com.obdato.musik.function.notification.adapter.UpdatesAdapter;
import com.obdato.musik.function.playlist.PlaylistFragment;
import com.obdato.musik.function.profile.PeopleToFollowFragment;
import com.obdato.musik.function.profile.ProfileFragment;
import com.obdato.musik.model.Album;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Playlist;
import com.obdato.musik.model.Success;
import com.obdato.musik.model.User;
import com.obdato.musik.model.UserNotification;
import com.obdato.musik.model.UserNotificationCnt;
import com.obdato.musik.view.LMButton;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;

import unnamed.AlbumDetailParams;
import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.BaseFragment;
import unnamed.DefaultRequestParams;
import unnamed.ModelResponseListener;
import unnamed.OnLoadMoreListener;

/**
 * The fragment is its own load-more, item-action and requester listener, so all replies come back
 * to methods of this class.
 */
public class UpdateFragment extends BaseFragment implements OnLoadMoreListener,
        UpdatesAdapter.ItemActionListener, NotificationRequester.NotificationListener {

    /**
     * Used as the limit for the first page and for each load-more page.
     */
    public static final int PAGE_SIZE = 10;
    public static final String TAG = "UpdateFragment";
    /**
     * Detail requests send this prefix followed by the notification id as their "type" param, for
     * example "updates 42".
     */
    public static final String UPDATES_PREFIX = "updates ";

    @BindView(R.id.notification_update_ln_nodata)
    LinearLayout mLlNodata;

    @BindView(R.id.notification_update_btn_find_friends)
    LMButton mBtnFindFriend;

    @BindView(R.id.notification_update_rv)
    RecyclerView mRcv;

    public PagingList notifications;
    public UpdatesAdapter adapter;

    public NotificationRequester requester;

    public static UpdateFragment newInstance() {
        return new UpdateFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_notification_update;
    }

    @Override
    public void onSetup() {
        // A fresh list for each setup; the adapter is built over it in setupAdapter.
        notifications = new PagingList();
        // This fragment is both the sender and the listener of the requester's calls.
        requester = new NotificationRequester(this, TAG, this);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.notification_update_btn_find_friends:
                addChildFragment(R.id.main_container, PeopleToFollowFragment.newInstance(), PeopleToFollowFragment.TAG);
                break;
        }
    }

    @Override
    public void setupViews() {
        // Only the find-friends button gets a click listener, and onSingleClick handles its id.
        setSingleClickListener(mBtnFindFriend);
    }

    @Override
    public void setupAdapter() {
        // The loading indicator stays up until the first page loads or fails.
        showLoading();
        adapter = new UpdatesAdapter(mRcv, notifications, false, this);
        adapter.setListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getSafeContext());
        mRcv.setLayoutManager(linearLayoutManager);
        mRcv.setAdapter(adapter);
        // The first page starts at offset 0.
        requester.requestNotifications(NotificationRequester.NotificationCategory.UPDATES, 0, PAGE_SIZE);
    }

    @Override
    public void onLoadMore(int offset) {
        requester.requestNotifications(NotificationRequester.NotificationCategory.UPDATES, offset, PAGE_SIZE);
    }

    @Override
    public void onItemClick(UserNotification notification) {
        // The flag request is sent before any parsing, so a row is flagged even when its content
        // id is not a number. The catch then swallows the NumberFormatException from
        // Integer.parseInt and opens no screen. Each screen's tag gets a counter that increments
        // after use, for example AlbumFragment.TAG + 0 and then + 1, so each opened fragment has
        // its own tag.
        try {
            requester.updateFlag(notification.getId());
            switch (notification.getNotifTypeCd()) {
                case "NT0002":
                    addChildFragment(R.id.main_container, AlbumFragment.newInstance(Integer.parseInt(notification.getContentId())), AlbumFragment.TAG + AlbumFragment.fragmentCount++);
                    break;

                case "NT0004":
                case "NT0006":
                    addChildFragment(R.id.main_container, PlaylistFragment.newInstance(Integer.parseInt(notification.getContentId()), false), PlaylistFragment.TAG + PlaylistFragment.instanceCounter++);
                    break;

                case "NT0005": {
                    ProfileFragment fragment = ProfileFragment.newInstance(Integer.parseInt(notification.getContentId()));
                    // Follow changes made on the opened profile are copied into this row.
                    fragment.setFollowChangeListener(new ProfileFragment.OnFollowChangeListener() {
                        @Override
                        public void onFollowChanged(boolean isFollowed) {
                            // Once this fragment has no view, the row and adapter are left
                            // unchanged.
                            if (getView() == null) return;

                            if (isFollowed) {
                                notification.setFollowYN("Y");
                            } else {
                                notification.setFollowYN("N");
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });

                    addChildFragment(R.id.main_container, fragment, ProfileFragment.TAG + ProfileFragment.instanceCounter++);
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActionClick(UserNotification notification) {
        // Follows only when followYN equals "N", ignoring case. Null, empty or "Y" values do
        // nothing, so a row that is already followed is never followed again.
        if (!TextUtils.isEmpty(notification.getFollowYN()) && notification.getFollowYN().equalsIgnoreCase("N")) {
            followUser(notification);
        }
    }

    /**
     * The origin user id, parsed to an int, goes in vars and the current user id in params. A
     * Success reply marks the row "Y"; a failure leaves the row unchanged.
     */
    public final void followUser(final UserNotification notification) {
        RequestParams params = new DefaultRequestParams();
        params.put("userId", LMApplication.getInstance().getUserId());//사용자 ID

        ModelResponseListener listener = new ModelResponseListener() {
            @Override
            public void onModelLoaded(ApiRequest.RequestType type, BaseModel response) {
                if (response != null && response instanceof Success) {
                    notification.setFollowYN("Y");
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageLoaded(ApiRequest.RequestType type, PagingList response) {

            }

            @Override
            public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] response) {

            }

            @Override
            public void onMapLoaded(ApiRequest.RequestType type, Map response) {

            }

            @Override
            public void onFailure(ApiRequest.RequestType type, ApiErrorResponse errorResponse) {

            }
        };

        requestApi(TAG, false, ApiRequest.RequestType.PROFILE_FOLLOW_USER, new Object[]{Integer.parseInt(notification.getOriginUserId())}, params, listener);
    }

    /**
     * The same request shape as followUser, but with the unfollow request type; a Success reply
     * marks the row "N".
     */
    public void unfollowUser(final UserNotification notification) {
        RequestParams params = new DefaultRequestParams();
        params.put("userId", LMApplication.getInstance().getUserId());//사용자 ID

        ModelResponseListener listener = new ModelResponseListener() {
            @Override
            public void onModelLoaded(ApiRequest.RequestType type, BaseModel response) {
                if (response != null && response instanceof Success) {
                    notification.setFollowYN("N");
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageLoaded(ApiRequest.RequestType type, PagingList response) {

            }

            @Override
            public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] response) {

            }

            @Override
            public void onMapLoaded(ApiRequest.RequestType type, Map response) {

            }

            @Override
            public void onFailure(ApiRequest.RequestType type, ApiErrorResponse errorResponse) {

            }
        };

        requestApi(TAG, false, ApiRequest.RequestType.PROFILE_UN_FOLLOW_USER, new Object[]{Integer.parseInt(notification.getOriginUserId())}, params, listener);

    }

    @Override
    public void onLastIdUpdated(Success success) {

    }

    @Override
    public void onCountLoaded(UserNotificationCnt count, NotificationRequester.NotificationCategory category) {

    }

    @Override
    public void onCountFailed(ApiErrorResponse errorResponse, NotificationRequester.NotificationCategory category) {

    }

    @Override
    public void onListFailed(ApiErrorResponse errorResponse) {
        // A failed page shows the empty view only while no rows are shown, so a failed load-more
        // page keeps the rows already loaded.
        if (adapter.getItemCount() == 0) {
            showEmptyView();
        }
        hideLoading();
    }

    @Override
    public void onFlagFailed(ApiErrorResponse errorResponse) {

    }

    @Override
    public void onAllCountsLoaded(int totalCount) {

    }

    /**
     * The page is shown before the loading indicator is hidden.
     */
    @Override
    public void onListLoaded(PagingList response) {
        showUpdates(response);
        hideLoading();
    }

    @Override
    public void onFlagUpdated(Success success) {

    }

    @Override
    public void onLastIdFailed(ApiErrorResponse errorResponse) {

    }

    private void showUpdates(PagingList response) {
        // A null or empty page sends no detail requests, and shows the empty view only while no
        // rows are shown, so an empty load-more page keeps the rows already loaded.
        if (response == null || response.getDataList().size() == 0) {
            if (adapter.getItemCount() == 0) {
                showEmptyView();
            }
            return;
        }
        // New rows go to the adapter before their detail requests go out, so each row is visible
        // at once and fills in as replies arrive.
        adapter.appendPage(response);

        // Only the new page's rows are passed on, so rows from earlier pages are not requested
        // again.
        handleNotifications(response);

        showList();
    }

    /**
     * Fills the row from the album detail: the album name becomes the content name and the main
     * artist becomes the description. The album image is used only when the row has no image, so
     * an image that came with the notification is kept.
     */
    private void loadAlbumInfo(final UserNotification notification) {
        RequestParams params = new AlbumDetailParams();
        params.put("type", UPDATES_PREFIX + notification.getId());

        ModelResponseListener listener = new ModelResponseListener() {
            @Override
            public void onModelLoaded(ApiRequest.RequestType type, BaseModel response) {
                if (response != null && response instanceof Album) {
                    notification.setContentName(((Album) response).getAlbumName());
                    notification.setContentDesc(((Album) response).getMainArtistName());

                    if (TextUtils.isEmpty(notification.getImgPath())) {
                        notification.setImgPath(((Album) response).getAlbumSImgPath());
                    }

                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageLoaded(ApiRequest.RequestType type, PagingList response) {

            }

            @Override
            public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] response) {

            }

            @Override
            public void onMapLoaded(ApiRequest.RequestType type, Map response) {

            }

            @Override
            public void onFailure(ApiRequest.RequestType type, ApiErrorResponse errorResponse) {

            }
        };

        requestApi(TAG, false, ApiRequest.RequestType.ALBUM_DETAIL, new Object[]{Integer.parseInt(notification.getContentId())}, params, listener);
    }

    private void handleNotifications(PagingList<UserNotification> response) {
        for (UserNotification notification : response.getDataList()) {
            dispatchNotification(notification);
        }
    }

    /**
     * NT0002 rows load both the user and the album, NT0004 and NT0006 rows load the playlist, and
     * NT0005 rows load the user. Rows with any other code send no detail requests.
     */
    private void dispatchNotification(UserNotification notification) {
        switch (notification.getNotifTypeCd()) {
            case "NT0002":
                loadUserInfo(notification);
                loadAlbumInfo(notification);
                break;
            case "NT0004":
                loadPlaylistInfo(notification);
                break;
            case "NT0005":
                loadUserInfo(notification);
                break;
            case "NT0006":
                loadPlaylistInfo(notification);
                break;
            default:
                break;
        }
    }

    /**
     * The playlist name becomes the content name and its recommend count, as text, the
     * description; for example, 12 becomes "12". The image is filled only when the row has none.
     */
    private void loadPlaylistInfo(final UserNotification notification) {
        RequestParams params = new DefaultRequestParams();
        params.put("type", UPDATES_PREFIX + notification.getId());

        ModelResponseListener listener = new ModelResponseListener() {
            @Override
            public void onModelLoaded(ApiRequest.RequestType type, BaseModel response) {
                if (response != null && response instanceof Playlist) {
                    notification.setContentName(((Playlist) response).getPlaylistName());
                    notification.setContentDesc(String.valueOf(((Playlist) response).getRecommendCnt()));

                    if (TextUtils.isEmpty(notification.getImgPath())) {
                        notification.setImgPath(((Playlist) response).getPlaylistSImgPath());
                    }

                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageLoaded(ApiRequest.RequestType type, PagingList response) {

            }

            @Override
            public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] response) {

            }

            @Override
            public void onMapLoaded(ApiRequest.RequestType type, Map response) {

            }

            @Override
            public void onFailure(ApiRequest.RequestType type, ApiErrorResponse errorResponse) {

            }
        };

        requestApi(TAG, false, ApiRequest.RequestType.SHARED_PLAYLIST_BASIC_INFO, new Object[]{Integer.parseInt(notification.getContentId())}, params, listener);
    }

    /**
     * The originating user is named in the profileUserId param, while vars carry the current
     * user's id. Every row gets the nickname, but only NT0005 rows also take the follow state and,
     * when they have no image, the profile picture. On failure the name falls back to the
     * "someone" string resource, so the row still shows a name.
     */
    private void loadUserInfo(final UserNotification notification) {
        RequestParams params = new DefaultRequestParams();
        params.put("profileUserId", notification.getOriginUserId());
        params.put("type", UPDATES_PREFIX + notification.getId());

        ModelResponseListener listener = new ModelResponseListener() {
            @Override
            public void onModelLoaded(ApiRequest.RequestType type, BaseModel response) {
                if (response != null && response instanceof User) {
                    notification.setOriginUserName(((User) response).getNickname());

                    if (notification.getNotifTypeCd().equalsIgnoreCase("NT0005")) {
                        notification.setFollowYN(((User) response).getFollowYN());
                        if (TextUtils.isEmpty(notification.getImgPath())) {
                            notification.setImgPath(((User) response).getProfilePictPath());
                        }
                    }

                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageLoaded(ApiRequest.RequestType type, PagingList response) {

            }

            @Override
            public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] response) {

            }

            @Override
            public void onMapLoaded(ApiRequest.RequestType type, Map response) {

            }

            @Override
            public void onFailure(ApiRequest.RequestType type, ApiErrorResponse errorResponse) {
                notification.setOriginUserName(getString(R.string.someone));
                adapter.notifyDataSetChanged();
            }
        };

        requestApi(TAG, false, ApiRequest.RequestType.USER_PROFILE, new Object[]{LMApplication.getInstance().getUserId()}, params, listener);
    }

    /**
     * Hides the list and shows the no-data panel with its find-friends button.
     */
    private void showEmptyView() {
        mLlNodata.setVisibility(View.VISIBLE);
        mRcv.setVisibility(View.GONE);
    }

    /**
     * Shows the list and hides the no-data panel.
     */
    private void showList() {
        mLlNodata.setVisibility(View.GONE);
        mRcv.setVisibility(View.VISIBLE);
    }
}
