/*
 * Shows, as a paged list, the notifications about content other users shared with the current
 * user, and opens or plays the shared item when a row is tapped. initData must run before
 * setupView, because setupView hands notificationList to the adapter and its onRefresh call uses
 * presenter. The presenter fetches pages of the SHARE_WITH_ME category and answers through
 * onListLoaded or onListFailed. Each loaded page is appended to the adapter, and then each of its
 * rows gets up to two more requests, one for the sharer's nickname and one, chosen by type code,
 * for the content's name and description. Every reply edits its row object in place and redraws
 * the whole adapter, so the replies may arrive in any order.
 */
package com.obdato.musik.function.notification;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.function.album.AlbumFragment;
import com.obdato.musik.function.artist.ArtistFragment;
import com.obdato.musik.function.notification.adapter.ShareWithMeAdapter;
import com.obdato.musik.function.option.LMSongOptionDialog;
import com.obdato.musik.function.playlist.PlaylistFragment;
import com.obdato.musik.function.profile.PeopleToFollowFragment;
import com.obdato.musik.model.Album;
import com.obdato.musik.model.Artist;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Playlist;
import com.obdato.musik.model.Song;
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
import unnamed.ApiRequest.RequestType;
import unnamed.AppUtil;
import unnamed.ArtistDetailParams;
import unnamed.BaseFragment;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.ModelResponseListener;
import unnamed.OnLoadMoreListener;

/**
 * Acts as its own load-more listener, row action listener and notification listener, so every
 * paging, tap and presenter reply comes back into this one fragment.
 */
public class ShareWithMeFragment extends BaseFragment implements OnLoadMoreListener,
        ShareWithMeAdapter.ItemActionListener, NotificationRequester.NotificationListener {
    public static final String TAG = ShareWithMeFragment.class.getSimpleName();
    /**
     * Each list request asks for 10 rows. A refresh asks for page 0, and load-more asks for the
     * page index the listener passes in.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * The trailing space separates the prefix from the notification id, so a notification whose id
     * is 42 sends "shareWithMe 42" as the "type" parameter of every detail request.
     */
    public static final String TYPE_PREFIX = "shareWithMe ";

    @BindView(R.id.notification_update_ln_nodata)
    LinearLayout mLlNodata;
    @BindView(R.id.notification_update_btn_find_friends)
    LMButton mBtnFindFriend;
    @BindView(R.id.notification_share_with_me_rv)
    RecyclerView mRcv;

    /**
     * These are public so that the anonymous reply listeners below can reach them. The list and
     * presenter are created in initData, and the adapter in setupView.
     */
    public ShareWithMeAdapter adapter;
    public PagingList<UserNotification> notificationList;
    public NotificationRequester presenter;

    /**
     * The reply listeners call this to get the adapter to redraw. It reads the field at call time,
     * so a reply always redraws whichever adapter the fragment holds when that reply arrives.
     */
    public static ShareWithMeAdapter getAdapter(ShareWithMeFragment fragment) {
        return fragment.adapter;
    }

    public static ShareWithMeFragment newInstance() {
        return new ShareWithMeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.lm_fragment_notification_share_with_me;
    }

    @Override
    public void setupView() {
        setClickListener(mBtnFindFriend);
        // notificationList must already exist here. The fragment is passed to the constructor and
        // is also set as the row action listener.
        adapter = new ShareWithMeAdapter(mRcv, notificationList, false, this);
        adapter.setOnItemActionListener(this);
        mRcv.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        mRcv.setAdapter(adapter);
        onRefresh(); // the first page, as a refresh asks for it
    }

    @Override
    public void initData() {
        notificationList = new PagingList<>();
        // The presenter reports list, flag and count results back to this fragment and tags its
        // requests with TAG.
        presenter = new NotificationRequester(this, TAG, this);
    }

    @Override
    public void onSingleClick(View v) {
        // Only the find-friends button is given a click listener, so it is the only case handled
        // here.
        switch (v.getId()) {
            case R.id.notification_update_btn_find_friends:
                addFragment(R.id.main_container, PeopleToFollowFragment.newInstance(), PeopleToFollowFragment.TAG);
                break;
        }
    }

    @Override
    public void onRefresh() {
        resetList();
        // The first page uses page index 0, with PAGE_SIZE rows.
        presenter.requestNotifications(NotificationRequester.NotificationCategory.SHARE_WITH_ME, 0, PAGE_SIZE);
    }

    @Override
    public void onLoadMore(int currentPage) {
        // No reset happens here, so the rows of the requested page are appended after those
        // already shown.
        presenter.requestNotifications(NotificationRequester.NotificationCategory.SHARE_WITH_ME, currentPage, PAGE_SIZE);
    }

    /**
     * The no-data panel and the list are shown one at a time, and each method hides the other
     * view.
     */
    public final void showEmptyView() {
        mLlNodata.setVisibility(View.VISIBLE);
        mRcv.setVisibility(View.GONE);
    }

    public final void showListView() {
        mLlNodata.setVisibility(View.GONE);
        mRcv.setVisibility(View.VISIBLE);
    }

    /**
     * Only the rows of the newly loaded page get detail requests, and earlier pages are not
     * fetched again. A page of 10 song shares sends 10 profile requests and 10 song requests.
     */
    public final void loadNotificationDetails(PagingList<UserNotification> result) {
        for (UserNotification notification : result.getDataList()) {
            loadOriginUser(notification);
            dispatchByType(notification);
        }
    }

    /**
     * A type code not listed here sends no content request, so that row keeps the name and
     * description it arrived with.
     */
    public final void dispatchByType(UserNotification notification) {
        switch (notification.getNotifTypeCd()) {
            case "NT0001":
                loadSongInfo(notification, false);
                break;

            case "NT0003":
                loadAlbumInfo(notification);
                break;

            case "NT0007":
                loadPlaylistInfo(notification);
                break;

            case "NT0008":
                loadArtistInfo(notification);
                break;
        }
    }

    /**
     * When playNow is false, the reply fills in the row's song name and artist. When it is true,
     * the reply plays the song instead and leaves the row unchanged. Unlike the other loaders,
     * this one passes the content id as a string without parsing it.
     */
    public final void loadSongInfo(final UserNotification userNotification, final boolean playNow) {
        RequestParams params = new DefaultRequestParams();
        params.put("type", TYPE_PREFIX + userNotification.getId());
        sendRequest(TAG, false, RequestType.SONG_DETAIL, new Object[]{userNotification.getContentId()}, params,
                new ModelResponseListener() {
                    @Override
                    public void onModelLoaded(RequestType reqType, BaseModel model) {
                        // A reply that is not a Song does nothing in either mode, so the row keeps
                        // its earlier text.
                        if (model != null && model instanceof Song) {
                            if (!playNow) {
                                BaseSongModel song = (Song) model;
                                userNotification.setContentName(song.getSongName());
                                userNotification.setContentDesc(song.getArtistName());
                                getAdapter(ShareWithMeFragment.this).notifyDataSetChanged();
                            } else {
                                // This cast requires the hosting activity to be an LMHomeActivity.
                                LMHomeActivity homeActivity = (LMHomeActivity) getBaseActivity();
                                homeActivity.playSong(model, false, "Share With Me");
                            }
                        }
                    }

                    @Override
                    public void onModelsLoaded(RequestType reqType, BaseModel[] models) {
                    }

                    @Override
                    public void onFailure2(RequestType reqType, ApiErrorResponse response) {
                        // This runs in play mode too, so a failed play attempt also replaces the
                        // row's name with the upper-cased song label.
                        userNotification.setContentName(getString(R.string.song).toUpperCase());
                        getAdapter(ShareWithMeFragment.this).notifyDataSetChanged();
                    }

                    @Override
                    public void onPageLoaded(RequestType reqType, PagingList result) {
                    }

                    @Override
                    public void onMapLoaded(RequestType reqType, Map result) {
                    }
                });
    }

    public final void loadAlbumInfo(final UserNotification userNotification) {
        RequestParams params = new AlbumDetailParams();
        params.put("type", TYPE_PREFIX + userNotification.getId());

        // Integer.parseInt throws NumberFormatException for a content id that is not a plain
        // integer, and then no request is sent.
        sendRequest(TAG, false, RequestType.ALBUM_DETAIL, new Object[]{Integer.parseInt(userNotification.getContentId())},
                params, new ModelResponseListener() {
                    @Override
                    public void onModelLoaded(RequestType reqType, BaseModel model) {
                        // A reply that is not an Album sets the album label as it is, while a
                        // failed request sets the upper-cased label.
                        if (model != null && model instanceof Album) {
                            Album album = (Album) model;
                            userNotification.setContentName(album.getAlbumName());
                            userNotification.setContentDesc(album.getMainArtistName());
                        } else {
                            userNotification.setContentName(getString(R.string.album));
                        }
                        // The whole list is redrawn, not just this row, because the row's position
                        // is not tracked here.
                        getAdapter(ShareWithMeFragment.this).notifyDataSetChanged();
                    }

                    @Override
                    public void onModelsLoaded(RequestType reqType, BaseModel[] models) {
                    }

                    @Override
                    public void onFailure2(RequestType reqType, ApiErrorResponse response) {
                        userNotification.setContentName(getString(R.string.album).toUpperCase());
                        getAdapter(ShareWithMeFragment.this).notifyDataSetChanged();
                    }

                    @Override
                    public void onPageLoaded(RequestType reqType, PagingList result) {
                    }

                    @Override
                    public void onMapLoaded(RequestType reqType, Map result) {
                    }
                });
    }

    public final void loadArtistInfo(final UserNotification userNotification) {
        RequestParams params = new ArtistDetailParams();
        params.put("type", TYPE_PREFIX + userNotification.getId());
        sendRequest(TAG, false, RequestType.ARTIST_DETAIL, new Object[]{Integer.parseInt(userNotification.getContentId())},
                params, new ModelResponseListener() {
                    @Override
                    public void onModelLoaded(RequestType reqType, BaseModel model) {
                        if (model != null && model instanceof Artist) {
                            Artist artist = (Artist) model;
                            userNotification.setContentName(artist.getArtistName());
                            // The description holds the follower count as text, so 1500 followers
                            // shows as "1500". The row image is also replaced with the artist
                            // image path from getArtistSImgPath.
                            userNotification.setContentDesc(String.valueOf(artist.getFollowerCnt()));
                            userNotification.setImgPath(artist.getArtistSImgPath());
                        } else {
                            // Here a reply that is not an Artist and a failed request both give
                            // the same upper-cased label.
                            userNotification.setContentName(getString(R.string.artist).toUpperCase());
                        }
                        getAdapter(ShareWithMeFragment.this).notifyDataSetChanged();
                    }

                    @Override
                    public void onModelsLoaded(RequestType reqType, BaseModel[] models) {
                    }

                    @Override
                    public void onFailure2(RequestType reqType, ApiErrorResponse response) {
                        userNotification.setContentName(getString(R.string.artist).toUpperCase());
                        getAdapter(ShareWithMeFragment.this).notifyDataSetChanged();
                    }

                    @Override
                    public void onPageLoaded(RequestType reqType, PagingList result) {
                    }

                    @Override
                    public void onMapLoaded(RequestType reqType, Map result) {
                    }
                });
    }

    public final void loadPlaylistInfo(final UserNotification userNotification) {
        RequestParams params = new DefaultRequestParams();
        params.put("type", TYPE_PREFIX + userNotification.getId());
        sendRequest(TAG, false, RequestType.SHARED_PLAYLIST_BASIC_INFO, new Object[]{Integer.parseInt(userNotification.getContentId())},
                params, new ModelResponseListener() {
                    @Override
                    public void onModelLoaded(RequestType reqType, BaseModel model) {
                        if (model != null && model instanceof Playlist) {
                            Playlist playlist = (Playlist) model;
                            userNotification.setContentName(playlist.getPlaylistName());
                            // The description holds the playlist's recommend count as text.
                            userNotification.setContentDesc(String.valueOf(playlist.getRecommendCnt()));
                        } else {
                            // A reply that is not a Playlist sets the playlist label as it is,
                            // while a failed request upper-cases it.
                            userNotification.setContentName(getString(R.string.playlist));
                        }
                        getAdapter(ShareWithMeFragment.this).notifyDataSetChanged();
                    }

                    @Override
                    public void onModelsLoaded(RequestType reqType, BaseModel[] models) {
                    }

                    @Override
                    public void onFailure2(RequestType reqType, ApiErrorResponse response) {
                        userNotification.setContentName(getString(R.string.playlist).toUpperCase());
                        getAdapter(ShareWithMeFragment.this).notifyDataSetChanged();
                    }

                    @Override
                    public void onPageLoaded(RequestType reqType, PagingList result) {
                    }

                    @Override
                    public void onMapLoaded(RequestType reqType, Map result) {
                    }
                });
    }

    /**
     * Fills in the sharer's nickname. The origin user id is sent both as the profileUserId
     * parameter and, parsed to an int, as the request argument. A wrong reply type and a failed
     * request both fall back to the "someone" string.
     */
    public final void loadOriginUser(final UserNotification userNotification) {
        RequestParams params = new DefaultRequestParams();
        params.put("profileUserId", userNotification.getOriginUserId());
        params.put("type", TYPE_PREFIX + userNotification.getId());
        sendRequest(TAG, false, RequestType.USER_PROFILE, new Object[]{Integer.parseInt(userNotification.getOriginUserId())},
                params, new ModelResponseListener() {
                    @Override
                    public void onModelLoaded(RequestType reqType, BaseModel model) {
                        if (model != null && model instanceof User) {
                            User user = (User) model;
                            userNotification.setOriginUserName(user.getNickname());
                        } else {
                            userNotification.setOriginUserName(getString(R.string.someone));
                        }
                        getAdapter(ShareWithMeFragment.this).notifyDataSetChanged();
                    }

                    @Override
                    public void onModelsLoaded(RequestType reqType, BaseModel[] models) {
                    }

                    @Override
                    public void onFailure2(RequestType reqType, ApiErrorResponse response) {
                        userNotification.setOriginUserName(getString(R.string.someone));
                        getAdapter(ShareWithMeFragment.this).notifyDataSetChanged();
                    }

                    @Override
                    public void onPageLoaded(RequestType reqType, PagingList result) {
                    }

                    @Override
                    public void onMapLoaded(RequestType reqType, Map result) {
                    }
                });
    }

    /**
     * The flag and count callbacks have empty bodies here, so this screen reacts only to list
     * results.
     */
    @Override
    public void onLastIdUpdated(Success success) {

    }

    @Override
    public void onLastIdFailed(ApiErrorResponse error) {

    }

    @Override
    public void onListLoaded(PagingList result) {
        // The page is shown before the loading indicator is hidden.
        showNotifications(result);
        hideLoading();
    }

    @Override
    public void onAllCountsLoaded(int totalCnt) {

    }

    @Override
    public void onFlagFailed(ApiErrorResponse error) {

    }

    @Override
    public void onCountFailed(ApiErrorResponse error, NotificationRequester.NotificationCategory category) {

    }

    @Override
    public void onCountLoaded(UserNotificationCnt count, NotificationRequester.NotificationCategory category) {

    }

    @Override
    public void onListFailed(ApiErrorResponse error) {
        // A failed page shows the empty view only while no rows are shown, so a failed load-more
        // page keeps the rows already shown.
        if (adapter.getItemCount() == 0) {
            showEmptyView();
        }
        hideLoading();
    }

    @Override
    public void onFlagUpdated(Success success) {

    }

    /**
     * Takes one page from the presenter. A page with rows is appended, its details are requested,
     * and the list becomes visible.
     */
    public final void showNotifications(PagingList result) {
        // A null or empty page shows the empty view while no rows are shown. An empty page after
        // earlier ones keeps the rows already shown.
        if (result == null || result.getDataList().size() == 0) {
            if (adapter.getItemCount() == 0) {
                showEmptyView();
            }
        } else {
            result.setSize(result.getSize());
            // The page's rows are appended here, and the detail requests below edit those same row
            // objects in place.
            adapter.appendPage(result);
            loadNotificationDetails(result);
            showListView();
        }
    }

    /**
     * Marks the notification through the presenter and then opens its content by type code. The
     * song case fetches the song again with playNow set to true instead of playing from the row.
     * Each fragment tag adds a static counter that is then incremented, so the first two album
     * screens get AlbumFragment.TAG + "0" and AlbumFragment.TAG + "1".
     */
    @Override
    public void onItemClick(UserNotification item) {
        presenter.updateFlag(item.getId());
        switch (item.getNotifTypeCd()) {
            case "NT0001":
                loadSongInfo(item, true);
                break;

            case "NT0003":
                addFragment(R.id.main_container,
                        AlbumFragment.newInstance(Integer.parseInt(item.getContentId())),
                        AlbumFragment.TAG + AlbumFragment.fragmentCount++);
                break;

            case "NT0007":
                addFragment(R.id.main_container,
                        PlaylistFragment.newInstance(Integer.parseInt(item.getContentId()), false),
                        PlaylistFragment.TAG + PlaylistFragment.instanceCounter++);
                break;

            case "NT0008":
                ArtistFragment fragment = ArtistFragment.newInstanceById(Integer.parseInt(item.getContentId()));
                addFragment(R.id.main_container, fragment, ArtistFragment.TAG + ArtistFragment.instanceCount++);
                break;
        }
    }

    @Override
    public void onSongOptionsClick(UserNotification item) {
        // The comparison ignores case, unlike the exact match in onItemClick, and rows of any
        // other type do nothing on this click.
        if (item.getNotifTypeCd().equalsIgnoreCase("NT0001")) {
            // song options can be opened only when there is an internet connection
            if (DeviceUtils.hasNetworkConnection()) {
                // The song id is read with AppUtil.parseContentId, not Integer.parseInt.
                int songId = AppUtil.parseContentId(item.getContentId());
                LMSongOptionDialog songOptionDialog = new LMSongOptionDialog(getBaseActivity(), songId, "Share With Me");
                songOptionDialog.show();
            } else {
                showNoNetworkError();
            }
        }
    }
}
