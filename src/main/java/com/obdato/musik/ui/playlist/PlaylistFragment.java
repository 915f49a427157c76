/*
 * Shows the user's followed and owned playlists in a paged list and handles the actions started
 * from it: creating, publishing, deleting, unfollowing, queueing and sharing a playlist. Requests
 * go through requestApi with this object as the listener. Replies come back to onModelLoaded,
 * onPageLoaded or onFailure2, keyed by request type, so each multi-step flow is a chain of
 * requests joined by those callbacks. The pending flags decide how the next first-page reply is
 * applied and which notification it shows. The selected and matched ids carry the playlist being
 * worked on from one callback to the next. With no network connection, or in offline mode, the
 * list and queueing read local playlist data instead.
 */
package com.obdato.musik.ui.playlist;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tagmanager.DataLayer;
import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.function.mymusic.MyMusicSortDialog;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Playlist;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.playlist.adapter.PlaylistAdapter;
import com.obdato.musik.util.menudialog.MenuDialogHelper;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppConstants2;
import unnamed.AppDialogs;
import unnamed.AppUtil;
import unnamed.DefaultRequestBody;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.AnalyticsLogger;
import unnamed.GtmEvents;
import unnamed.Logger;
import unnamed.MenuItem;
import unnamed.ModelResponseListener;
import unnamed.NetworkClients;
import unnamed.PreferenceManager;
import unnamed.SessionManager;
import unnamed.SongStateActivity;

public class PlaylistFragment extends SongStateActivity implements ModelResponseListener {
    public static final String TAG = "PlaylistFragment";

    /**
     * Page size for the first page. The initial load and every reload after a create, publish,
     * delete, unfollow or detail-screen change use it. Load-more requests use LOAD_MORE_LIMIT
     * instead, so after a first page of 25 the list grows 10 rows at a time from the offsets the
     * adapter reports.
     */
    public static final int PAGE_LIMIT = 25;
    public static final int LOAD_MORE_LIMIT = 10;
    public static final int OFFSET_START = 0;

    @BindView(R.id.recycler_view_playlist) RecyclerView recyclerViewPlaylist;
    @BindView(R.id.image_view_back) ImageView imageViewBack;
    @BindView(R.id.layout_loading) FrameLayout layoutLoading;
    @BindView(R.id.layout_empty) FrameLayout layoutEmpty;
    @BindView(R.id.nested_scroll_view_container) NestedScrollView nestedScrollViewContainer;
    @BindView(R.id.button_create_playlist) Button buttonCreatePlaylist;
    @BindView(R.id.layout_empty_create_playlist) FrameLayout layoutEmptyCreatePlaylist;

    /**
     * Backing list handed to the adapter at construction. The adapter's setItems and appendItems
     * calls update what it shows.
     */
    public List<PlaylistBrief> playlists;
    public PlaylistAdapter adapter;
    /**
     * Songs about to be queued, filled either from the songs reply or from local data before
     * playPlaylistSongs runs.
     */
    public List<SongBrief> songs;
    public Playlist playlistDetail;
    /**
     * Total track count from the playlist info reply. It becomes the limit of a single songs
     * request so the whole playlist arrives in one page; for example, 42 songs gives offset 0,
     * limit 42.
     */
    public int songCount;
    /**
     * Set when a detail screen reports a change or when publishing fails. While it is set,
     * onResumeScreen reloads the first page and the next first-page reply replaces the list
     * instead of appending to it.
     */
    public boolean isRefreshPending;
    /**
     * Title typed in the create dialog. It is kept so the newest playlist fetched after creation
     * can be matched against it.
     */
    public String playlistName;
    /**
     * Read once at construction. isOwner, deletePlaylist and unfollowPlaylist use this copy, while
     * the other requests read the id from the application again at call time.
     */
    public int userId;

    /**
     * Privacy chosen in the create dialog. A private playlist skips the publish request but
     * otherwise follows the same reload and image path as a public one.
     */
    public boolean isPrivate;
    /**
     * These three flags and isRefreshPending mark which action's reload is in flight. onPageLoaded
     * and onFailure2 test them in the order publish, delete, unfollow, refresh, act on the first
     * one set, and clear only that one.
     */
    public boolean isPublishPending;
    public boolean isDeletePending;
    public boolean isUnfollowPending;
    /**
     * Ids of the playlist found by the name check after creation. matchedPlaylistId is what gets
     * published and what the cover image request uses.
     */
    public int matchedPlaylistId;
    public int matchedCreatorId;
    /**
     * Set when a row's menu opens. The queue flow reads them later, after its network replies
     * arrive, in fetchPlaylistInfo, the song requests and playPlaylistSongs.
     */
    public int selectedPlaylistId;
    public int selectedCreatorId;


    public PlaylistFragment() {
        userId = LMApplication.getInstance().getUserId();
    }

    public static PlaylistFragment newInstance() {
        PlaylistFragment fragment = new PlaylistFragment();
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_playlist;
    }

    @Override
    public void initViews() {
        // Clicks on these three views are routed to onSingleClick.
        setSingleClickListener(imageViewBack, buttonCreatePlaylist, layoutEmptyCreatePlaylist);
        applyCreateButtonStyle();
        GtmEvents.pushScreenView(getContext(), "Daftar Putar", AppConstants2.PLAYLIST_SCREEN_CLASS);
        AppUtil.setButtonIcon(getBaseActivity(), buttonCreatePlaylist, R.drawable.ic_add_white);
        playlists = new ArrayList<>();

        // Nested scrolling is off so the surrounding NestedScrollView does the scrolling. The
        // adapter also receives that scroll view and reports load-more offsets through onLoadMore.
        recyclerViewPlaylist.setNestedScrollingEnabled(false);
        recyclerViewPlaylist.setFocusable(false);
        recyclerViewPlaylist.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        adapter = new PlaylistAdapter(playlists, recyclerViewPlaylist, nestedScrollViewContainer, new PlaylistAdapter.OnPlaylistActionListener() {
            @Override
            public void onLoadMore(int offset) {
                // Fetches 10 more rows from the adapter's offset. The reply takes the append
                // branch of onPageLoaded unless a pending flag happens to be set.
                loadPlaylistPage(LOAD_MORE_LIMIT, offset);
            }

            @Override
            public void onItemClick(int position, PlaylistBrief playlistBrief) {
                // The listener registered here only raises isRefreshPending. The actual reload
                // happens in onResumeScreen, when this screen becomes visible again.
                PlaylistDetailFragment fragment =
                        PlaylistDetailFragment.newInstance(playlistBrief.getPlaylistId(),
                                playlistBrief.getCreatorId(), "Daftar Putar");
                fragment.setOnPlaylistChangeListener(new PlaylistDetailFragment.PlaylistChangeListener() {
                    @Override
                    public void onPlaylistChanged() {
                        isRefreshPending = true;
                    }
                });
                openFragment(R.id.main_container, fragment, PlaylistDetailFragment.TAG + "2");
            }

            @Override
            public void onMoreClick(View view, int position, PlaylistBrief playlistBrief) {
                showPlaylistMenu(view, playlistBrief);
            }
        });
        recyclerViewPlaylist.setAdapter(adapter);

        songs = new ArrayList<>();
        // Shows the loading layout first; the fetch itself starts after a delay.
        loadPlaylists();
    }

    private void applyCreateButtonStyle() {
        // The themed rounded background replaces the default one only when theming is enabled.
        if (AppUtil.isThemeEnabled()) {
            buttonCreatePlaylist.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_rounded4_2aa047));
        }
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.button_create_playlist:
            case R.id.layout_empty_create_playlist:
                // The button and the empty-state layout open the same create dialog.
                // setCancelable(false) keeps it open on back presses and outside taps, so it
                // closes only through its own controls.
                PlaylistCreateDialogFragment fragment = new PlaylistCreateDialogFragment();
                fragment.setCancelable(false);
                fragment.setListener(new PlaylistCreateDialogFragment.PlaylistCreateListener() {
                    @Override
                    public void onPlaylistCreate(String title, boolean isPrivate) {
                        // Title and privacy are stored on the fragment because later callbacks
                        // need them. The title is used to match the new playlist, and the privacy
                        // decides whether to publish it.
                        playlistName = title;
                        PlaylistFragment.this.isPrivate = isPrivate;
                        AppUtil.showProgress(getBaseActivity());
                        // Creates the playlist with an empty description and no songs. The
                        // progress indicator shown just above stays up until the chain reaches a
                        // hideProgress call in onPageLoaded or onFailure2.
                        createPlaylist(playlistName, "", null);
                        GtmEvents.pushEvent(getBaseActivity(), "createplaylist", DataLayer.mapOf("userID", LMApplication.getInstance().getUserId(), "activeuser", GtmEvents.getActiveUser(), "clientId", AppUtil.getClientId(), "original_menu_come_from", "Daftar Putar Detail", "playlist_created_by", LMApplication.getInstance().getUserId(), "playlist_status", isPrivate ? "Private" : "Public", "appVersion", DeviceUtils.getVersionName(), "loginType", GtmEvents.getLoginType(), "screenName", "Daftar Putar Detail", "previousScreenName", AppConstants2.PREVIOUS_SCREEN_NAME, "playlist_title", playlistName, "metricnewplaylist", 1));
                        AnalyticsLogger.logCreatePlaylist(playlistName);
                    }
                });
                fragment.show(getBaseActivity().getSupportFragmentManager(), PlaylistCreateDialogFragment.TAG);
                break;
            case R.id.image_view_back:
                getBaseActivity().onBackPressed();
                break;
        }
    }

    @Override
    public void onResumeScreen() {
        if (AppUtil.isThemeEnabled()) {
            getBaseActivity().setStatusBarColor(R.color.color_day_ffffff_night_20253d);
        }
        // Reloads the first page only when a change was flagged. The flag is cleared later, in the
        // refresh branch of onPageLoaded or onFailure2.
        if (isRefreshPending) {
            loadPlaylistPage(PAGE_LIMIT, OFFSET_START);
        }
        AnalyticsLogger.logScreenView(getBaseActivity(), "Playlist Screen", TAG);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLeftButtonClick() {

    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
        switch (requestType) {
            // The create reply's model is ignored. The new playlist is found by fetching the
            // newest playlist with a limit of 1 and checking its name.
            case PLAYLIST_CREATE_OWNER_PLAYLIST:
                loadPlaylistsNoCache();
                break;
            case PLAYLIST_PUBLISH:
                // Setting the flag before reloading makes the next first-page reply replace the
                // list, scroll to the top and show the created notification. The cover image
                // request runs alongside the reload and only logs its outcome.
                isPublishPending = true;
                loadPlaylistPage(PAGE_LIMIT, OFFSET_START);

                generatePlaylistImage(matchedPlaylistId);
                break;
            case PLAYLIST_DELETE:
                // Delete and unfollow follow the same pattern. Their flags pick the matching
                // removal notification when the reloaded first page arrives.
                isDeletePending = true;
                loadPlaylistPage(PAGE_LIMIT, OFFSET_START);
                break;
            case PLAYLIST_UNFOLLOW:
                isUnfollowPending = true;
                loadPlaylistPage(PAGE_LIMIT, OFFSET_START);
                break;
            case OWNER_PLAYLIST_BASIC_INFO:
                // Playlist info for queueing. Its total song count becomes the limit of one songs
                // request starting at offset 0, using the ids stored when the menu opened.
                this.playlistDetail = (Playlist) model;
                songCount = this.playlistDetail.getTotalSongCnt();

                fetchOwnerPlaylistSongs(selectedCreatorId, selectedPlaylistId, 0, songCount);
                break;
            case SHARED_PLAYLIST_BASIC_INFO:
                // Same as the owner case, except that the shared songs request needs only the
                // playlist id.
                this.playlistDetail = (Playlist) model;
                songCount = this.playlistDetail.getTotalSongCnt();

                fetchSharedPlaylistSongs(selectedPlaylistId, 0, songCount);
                break;
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map result) {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
        switch (requestType) {
            case PLAYLIST_GET_FOLLOWING:
                // Only one branch runs per reply, chosen by flag priority. A pending publish wins
                // even if a delete or refresh is also pending, and the lower flags stay set for
                // later replies.
                if (isPublishPending) {
                    AppUtil.hideProgress(getBaseActivity());
                    // setItems replaces the adapter content with this page. Only the final else
                    // branch appends.
                    adapter.setItems(pagingList.getDataList(), pagingList.getOffset(), pagingList.getTotalSize());
                    nestedScrollViewContainer.scrollTo(0, 0);

                    ((MainActivity) getBaseActivity()).showNotification(R.drawable.ic_check_notification, getResString(R.string.playlist_created_2));
                    isPublishPending = false;
                } else if (isDeletePending) {
                    AppUtil.hideProgress(getBaseActivity());
                    adapter.setItems(pagingList.getDataList(), pagingList.getOffset(), pagingList.getTotalSize());
                    nestedScrollViewContainer.scrollTo(0, 0);

                    ((MainActivity) getBaseActivity()).showNotification(R.drawable.ic_minus_notification, getResString(R.string.playlist_deleted));
                    isDeletePending = false;
                } else if (isUnfollowPending) {
                    AppUtil.hideProgress(getBaseActivity());
                    adapter.setItems(pagingList.getDataList(), pagingList.getOffset(), pagingList.getTotalSize());
                    nestedScrollViewContainer.scrollTo(0, 0);

                    ((MainActivity) getBaseActivity()).showNotification(R.drawable.ic_minus_notification, getResString(R.string.removed_from_playlist));
                    isUnfollowPending = false;
                } else if (isRefreshPending) {
                    adapter.setItems(pagingList.getDataList(), pagingList.getOffset(), pagingList.getTotalSize());
                    isRefreshPending = false;
                } else {
                    // Reached when no flag is set, which covers the initial load and load-more
                    // pages; their rows are added after the existing ones.
                    adapter.appendItems(pagingList.getDataList(), pagingList.getOffset(), pagingList.getTotalSize());
                }

                // The empty layout appears only when the reply has no rows, offset 0 and total 0.
                // For example, a later page with zero rows but a total of 30 keeps the list
                // visible.
                if (pagingList.getDataList().size() == 0 && pagingList.getOffset() == 0 && pagingList.getTotalSize() == 0) {
                    showEmptyState();
                } else {
                    showListState();
                }
                break;
            case PLAYLIST_GET_PLAYLISTS_NO_CACHE:
                // Treats the first entry of the limit-1 reply as the newly created playlist when
                // its name equals the trimmed title. For example, typing " Road Trip " sends "Road
                // Trip" from createPlaylist and matches a returned "Road Trip". On an empty reply
                // or a name mismatch the chain stops here with only the progress hidden: no
                // publish, no reload, no notification.
                if (!pagingList.getDataList().isEmpty()) {
                    PlaylistBrief playlist = (PlaylistBrief) pagingList.getDataList().get(0);
                    matchedCreatorId = playlist.getCreatorId();
                    if (!TextUtils.isEmpty(playlist.getPlaylistName()) &&
                            playlist.getPlaylistName().equals(playlistName.trim())) {
                        matchedPlaylistId = playlist.getPlaylistId();
                        publishPlaylist(matchedPlaylistId);
                        // Publishing and the sync call both start here without waiting on each
                        // other. The publish reply drives the rest of the chain.
                        ApiHelper.syncPlaylist(matchedPlaylistId, null);
                    } else {
                        AppUtil.hideProgress(getBaseActivity());
                    }
                } else {
                    AppUtil.hideProgress(getBaseActivity());
                }
                break;
            case PLAYLIST_SONGS_OWNER:
            case PLAYLIST_SONGS_SHARED:
                // The songs reply replaces the songs field wholesale before queueing.
                AppUtil.hideProgress(getBaseActivity());
                this.songs = pagingList.getDataList();
                playPlaylistSongs();
                break;
        }
    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse error) {
        String msg;
        switch (requestType) {
            case PLAYLIST_GET_FOLLOWING:
                // Mirrors the success branches. The adapter receives a null list with zero offset
                // and total, and the flag that was acted on is cleared.
                if (isPublishPending) {
                    AppUtil.hideProgress(getBaseActivity());
                    adapter.setItems(null, 0, 0);
                    isPublishPending = false;
                } else if (isDeletePending) {
                    AppUtil.hideProgress(getBaseActivity());
                    adapter.setItems(null, 0, 0);
                    isDeletePending = false;
                } else if (isUnfollowPending) {
                    AppUtil.hideProgress(getBaseActivity());
                    adapter.setItems(null, 0, 0);
                    isUnfollowPending = false;
                } else if (isRefreshPending) {
                    adapter.setItems(null, 0, 0);
                    isRefreshPending = false;
                } else {
                    adapter.appendItems(null, 0, 0);
                }
                // The loading layout is still visible only if the initial load failed. A failed
                // reload or load-more leaves whichever layout was showing.
                if (layoutLoading.getVisibility() == View.VISIBLE) {
                    showEmptyState();
                }

                // Falls back to the generic connection message when the server gives no text.
                msg = TextUtils.isEmpty(error.getMessage()) ? getString(R.string.error_connection_fail) : error.getMessage();
                AppDialogs.showInformationAfterSave(getBaseActivity(),
                        getString(R.string.dialog_title_error),
                        msg,
                        getString(R.string.dialog_bt_ok),
                        null,
                        "Daftar Putar");
                break;
            case PLAYLIST_GET_PLAYLISTS_NO_CACHE:
                // The playlist already exists when this fetch runs. After a failure here it is
                // neither published nor listed until some later reload.
                AppUtil.hideProgress(getBaseActivity());
                break;
            case PLAYLIST_CREATE_OWNER_PLAYLIST:
                AppUtil.hideProgress(getBaseActivity());

                msg = TextUtils.isEmpty(error.getMessage()) ? getString(R.string.error_connection_fail) : error.getMessage();
                AppDialogs.showInformationAfterSave(getBaseActivity(),
                        getString(R.string.dialog_title_error),
                        msg,
                        getString(R.string.dialog_bt_ok),
                        null,
                        "Daftar Putar");
                break;
            // A failed publish shows the error; the playlist was still created, so the list
            // reloads without the created notification and the image is still requested.
            case PLAYLIST_PUBLISH:
                AppUtil.hideProgress(getBaseActivity());
                // Raising isRefreshPending rather than isPublishPending is what makes the reload
                // replace the list without the success notification.
                isRefreshPending = true;
                loadPlaylistPage(PAGE_LIMIT, OFFSET_START);

                generatePlaylistImage(matchedPlaylistId);

                msg = TextUtils.isEmpty(error.getMessage()) ? getString(R.string.error_connection_fail) : error.getMessage();
                AppDialogs.showInformationAfterSave(getBaseActivity(),
                        getString(R.string.dialog_title_error),
                        msg,
                        getString(R.string.dialog_bt_ok),
                        null,
                        "Daftar Putar");
                break;
            case PLAYLIST_DELETE:
            case PLAYLIST_UNFOLLOW:
                // Delete and unfollow failures only report the error. The list is not reloaded, so
                // the row stays as it was.
                AppUtil.hideProgress(getBaseActivity());

                msg = TextUtils.isEmpty(error.getMessage()) ? getString(R.string.error_connection_fail) : error.getMessage();
                AppDialogs.showInformationAfterSave(getBaseActivity(),
                        getString(R.string.dialog_title_error),
                        msg,
                        getString(R.string.dialog_bt_ok),
                        null,
                        "Daftar Putar");
                break;
            case SHARED_PLAYLIST_BASIC_INFO:
            case OWNER_PLAYLIST_BASIC_INFO:
            case PLAYLIST_SONGS_SHARED:
            case PLAYLIST_SONGS_OWNER:
                // A failure anywhere in the queue flow only hides the progress, and nothing is
                // added to the queue.
                AppUtil.hideProgress(getBaseActivity());
                break;
        }
    }

    /**
     * view show
     */
    private void showListState() {
        // Each of these state methods leaves exactly one of loading, list and empty visible,
        // except hideAllStates, which hides all three.
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.VISIBLE);
        layoutEmpty.setVisibility(View.GONE);
    }

    private void showEmptyState() {
        ButterKnife.bind(getView());
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.VISIBLE);
    }

    private void showLoadingState() {
        layoutLoading.setVisibility(View.VISIBLE);
        nestedScrollViewContainer.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.GONE);
    }

    public final void hideAllStates() {
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.GONE);
    }

    /**
     * REST API
     */
    public void createPlaylist(String playlistName, String description, int[] songIds) {
        RequestParams params = new DefaultRequestParams();
        // The name is trimmed here, and the match in onPageLoaded compares against the same
        // trimmed form.
        params.put("playlistName", playlistName.trim());
        params.put("description", description);
        params.put("songId", AppUtil.joinSongIds(songIds));
        requestApi(TAG, false, ApiRequest.RequestType.PLAYLIST_CREATE_OWNER_PLAYLIST, new Object[]{LMApplication.getInstance().getUserId()}, params, this);
    }

    private void publishPlaylist(int playlistId) {
        // Private playlists skip the publish request and go straight to the success path that the
        // publish reply would otherwise trigger.
        if (!isPrivate) {
            requestApi(TAG, false, ApiRequest.RequestType.PLAYLIST_PUBLISH, new Object[]{LMApplication.getInstance().getUserId(), playlistId}, new DefaultRequestParams(), this);
        } else {
            isPublishPending = true;
            loadPlaylistPage(PAGE_LIMIT, OFFSET_START);

            generatePlaylistImage(matchedPlaylistId);
        }
    }

    public void loadPlaylistsNoCache() {
        RequestParams params = new DefaultRequestParams();
        // Only the first playlist is needed, because the name check in onPageLoaded examines that
        // entry alone.
        params.put("limit", 1);
        requestApi(TAG, false, ApiRequest.RequestType.PLAYLIST_GET_PLAYLISTS_NO_CACHE, new Object[]{LMApplication.getInstance().getUserId()}, params, this);
    }

    public void deletePlaylist(int playlistId) {
        RequestParams params = new DefaultRequestParams();
        params.put("playlistId", playlistId);
        // Uses the user id cached at construction as the path argument, with the playlist id sent
        // as a parameter.
        requestApi(TAG, false, ApiRequest.RequestType.PLAYLIST_DELETE, new Object[]{userId}, params, this);
    }

    public void unfollowPlaylist(int playlistId) {
        RequestParams params = new DefaultRequestParams();
        params.put("userId", userId);
        requestApi(TAG, true, ApiRequest.RequestType.PLAYLIST_UNFOLLOW, new Object[]{playlistId}, params, this);
    }

    private void loadPlaylists() {
        showLoadingState();

        // 500ms delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Connectivity and offline mode are checked when the delayed task runs, not when
                // loadPlaylists is called. Offline data sorted by title goes straight to
                // showPlaylists and skips the pending-flag logic.
                if (DeviceUtils.hasNetworkConnection() && !SessionManager.isOfflineMode()) {
                    loadPlaylistPage(PAGE_LIMIT, OFFSET_START);
                } else {
                    showPlaylists(AppUtil.getLocalPlaylists(MyMusicSortDialog.SortField.PLAYLIST_TITLE, true));
                }
            }
        }, 500);
    }

    /**
     * Every list load shares this one request type. onPageLoaded can tell a reload from a
     * load-more reply only through the pending flags.
     */
    public final void loadPlaylistPage(int limit, int offset) {
        RequestParams params = new DefaultRequestBody();
        params.put("limit", limit);
        params.put("offset", offset);
        params.put("userId", LMApplication.getInstance().getUserId());
        requestApi(TAG, false, ApiRequest.RequestType.PLAYLIST_GET_FOLLOWING, new Object[]{}, params, this);
    }

    private void fetchOwnerPlaylistInfo(int creatorId, int playlistId) {
        requestApi(TAG, false, ApiRequest.RequestType.OWNER_PLAYLIST_BASIC_INFO, new Object[]{creatorId, playlistId}, new DefaultRequestParams(), this);
    }

    private void fetchSharedPlaylistInfo(int playlistId) {
        requestApi(TAG, false, ApiRequest.RequestType.SHARED_PLAYLIST_BASIC_INFO, new Object[]{playlistId}, new DefaultRequestParams(), this);
    }

    /**
     * The caller passes offset 0 and the playlist's total count as the limit, so one reply holds
     * every song.
     */
    private void fetchOwnerPlaylistSongs(int creatorId, int playlistId, int offset, int limit) {
        RequestParams params = new DefaultRequestParams();
        params.put("offset", offset);
        params.put("limit", limit);
        requestApi(TAG, false, ApiRequest.RequestType.PLAYLIST_SONGS_OWNER, new Object[]{creatorId, playlistId}, params, this);
    }

    private void fetchSharedPlaylistSongs(int playlistId, int offset, int limit) {
        RequestParams params = new DefaultRequestParams();
        params.put("offset", offset);
        params.put("limit", limit);
        requestApi(TAG, false, ApiRequest.RequestType.PLAYLIST_SONGS_SHARED, new Object[]{playlistId}, params, this);
    }

    private void fetchPlaylistInfo() {
        // Owners are identified by comparing the creator id with the cached userId. The owner
        // request needs both ids, while the shared one needs only the playlist id.
        if (isOwner(selectedCreatorId)) {
            fetchOwnerPlaylistInfo(selectedCreatorId, selectedPlaylistId);
        } else {
            fetchSharedPlaylistInfo(selectedPlaylistId);
        }
    }

    /**
     * REST API generateImage
     */
    private void generatePlaylistImage(int playlistId) {
        // The stored access token is sent with the Bearer prefix. The call is enqueued
        // asynchronously and no other flow waits for it; success and failure are only logged.
        String accessToken = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
        NetworkClients.create(ApiInterface.class)
                .generateImage(accessToken, LMApplication.getInstance().getUserId(), playlistId)
                .enqueue(new Callback<String>() {

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Logger.debug(TAG, t.getMessage());
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            String body = response.body();
                            Logger.debug(TAG, body);
                        } else {
                            ApiErrorResponse errorResponse = NetworkClients.parseError(response);
                            // Uses the error message when present and otherwise the error field.
                            String msg = errorResponse.getMessage() != null
                                    ? errorResponse.getMessage() : errorResponse.getError();
                            Logger.debug(TAG, msg);
                        }
                    }
                });
    }

    private void showPlaylists(PagingList pagingList) {
        // With no local data the method returns early, so the loading layout from loadPlaylists
        // stays visible.
        if (pagingList == null) {
            return;
        }

        // Any exception from the adapter or the data is logged, and the layout is left unchanged.
        try {
            adapter.appendItems(pagingList.getDataList(), pagingList.getOffset(), pagingList.getTotalSize());
            if (pagingList.getDataList().size() == 0 && pagingList.getOffset() == 0 && pagingList.getTotalSize() == 0) {
                showEmptyState();
            } else {
                showListState();
            }
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * Offline queueing reads the playlist and its songs from local storage. If the playlist is not
     * found locally, nothing is queued.
     */
    private void applyPlaylistDetail() {
        playlistDetail = AppUtil.getLocalPlaylist(selectedPlaylistId);
        if (playlistDetail == null) {
            return;
        }

        this.songCount = playlistDetail.getTotalSongCnt();
        songs = AppUtil.getLocalPlaylistSongs(selectedPlaylistId);
        playPlaylistSongs();
    }

    private void playPlaylistSongs() {
        // An empty or null song list queues nothing.
        if (songs == null || songs.isEmpty()) {
            return;
        }

        // Stamps each song with the selected playlist id and title before queueing. The title is
        // empty when no detail was loaded, and "Playlist" is passed as the queue source.
        for (SongBrief song : songs) {
            song.setPlaylistId(selectedPlaylistId);
            song.setPlaylistTitle(playlistDetail != null ? playlistDetail.getPlaylistName() : "");
        }
        ((MainActivity) getBaseActivity()).addSongsToQueue(songs, null, "Playlist");
    }

    private boolean isOwner(int creatorId) {
        return creatorId == userId;
    }

    private void showShareDialog(String deepLink, PlaylistBrief playlistBrief) {
        // The owner name is the nickname when it is non-empty, otherwise the creator nickname. A
        // null brief gives an empty string.
        String playlistOwner = playlistBrief != null
                ? TextUtils.isEmpty(playlistBrief.getNickName())
                ? playlistBrief.getCreatorNickname() : playlistBrief.getNickName()
                : "";
        // A null owner selects the template without a creator name, which is formatted with the
        // playlist name only. Otherwise the name and the owner are both formatted in.
        String message = playlistOwner == null
                ? String.format(AppUtil.getShareTemplate(AppConstants2.ShareTemplate.PLAYLIST_NO_CREATOR_NAME), playlistBrief.getPlaylistName())
                : String.format(AppUtil.getShareTemplate(AppConstants2.ShareTemplate.PLAYLIST), playlistBrief.getPlaylistName(), playlistOwner);
        String imageUrl = String.format("https://www.music-app.example/image.do?fileuid=%s", playlistBrief.getPlaylistLImgPath());
        String title = playlistBrief.getPlaylistName();

        // The null owner becomes an empty string only after the message is chosen, so the template
        // choice still sees null.
        if (playlistOwner == null) {
            playlistOwner = "";
        }

        AppUtil.showShareSheet(getBaseActivity(), message, deepLink, imageUrl, title, playlistOwner);
    }

    @Override
    public void onDetach2() {

    }

    @Override
    public void onScreenHidden() {

    }

    private void showDeleteDialog(PlaylistBrief playlistBrief) {
        final Dialog dialog = new Dialog(getBaseActivity());
        // A custom dialog with no title bar and a transparent window, so only the inflated
        // layout's own background is drawn.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.lm5_dialog_delete_playlist);

        Button buttonNo = dialog.findViewById(R.id.button_no);
        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button buttonYes = dialog.findViewById(R.id.button_yes);
        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog, shows progress and sends the delete request. A successful
                // reply then sets isDeletePending and reloads the first page.
                dialog.dismiss();
                AppUtil.showProgress(getBaseActivity());
                deletePlaylist(playlistBrief.getPlaylistId());
                GtmEvents.pushPlaylistEvent(getContext(), "deleteplaylist", playlistBrief);
                ApiHelper.syncPlaylist(playlistBrief.getPlaylistId(), null);
            }
        });

        dialog.show();
    }

    private void showPlaylistMenu(View view, PlaylistBrief playlistBrief) {
        ArrayList<MenuItem> items = new ArrayList<>();
        // Owners get delete (id 0) and everyone else gets unfollow (id 1). Queue is id 2 and share
        // is id 3, and these ids must match the cases in onSelect.
        if (isOwner(playlistBrief.getCreatorId())) {
            items.add(new MenuItem(0, R.drawable.ic_clear_2, getString(R.string.delete_playlist)));
        } else {
            items.add(new MenuItem(1, R.drawable.ic_remove_2, getString(R.string.unfollow)));
        }

        // The ids are stored before the menu shows because the queue flow reads them later, from
        // network callbacks.
        this.selectedPlaylistId = playlistBrief.getPlaylistId();
        this.selectedCreatorId = playlistBrief.getCreatorId();
        // Queue membership is checked once, when the menu opens. Both the item label and the
        // action in onSelect use this snapshot.
        boolean inQueue = ((MainActivity) getBaseActivity()).isInQueue(selectedPlaylistId, 2);
        if (inQueue) {
            items.add(new MenuItem(2, R.drawable.ic_remove_2, getString(R.string.remove_from_queue)));
        } else {
            items.add(new MenuItem(2, R.drawable.ic_add_to_queue, getString(R.string.add_to_queue)));
        }
        items.add(new MenuItem(3, R.drawable.ic_share_2, getString(R.string.share)));

        new MenuDialogHelper().showBottomDialog(getFragmentManager(), items, new MenuDialogHelper.MenuSelectListener() {
            @Override
            public void onSelect(MenuItem menuItem) {
                switch (menuItem.getId()) {
                    case 0: {
                        showDeleteDialog(playlistBrief);
                        break;
                    }
                    case 1: {
                        AppDialogs.showUnfollowPlaylist(getContext(), playlistBrief.getPlaylistSImgPath(),
                                playlistBrief.getPlaylistName(), new AppDialogs.ConfirmCallback() {
                                    @Override
                                    public void onConfirm() {
                                        AppUtil.showProgress(getBaseActivity());
                                        unfollowPlaylist(playlistBrief.getPlaylistId());
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                        break;
                    }
                    case 2: {
                        if (inQueue) {
                            GtmEvents.pushPlaylistEvent(PlaylistFragment.this.getContext(), "removefromqueue", playlistBrief);
                            ((MainActivity) getBaseActivity()).removeFromQueue(selectedPlaylistId, 2);
                        } else {
                            GtmEvents.pushPlaylistEvent(PlaylistFragment.this.getContext(), "addtoqueue_playlist", playlistBrief);
                            // Online, the playlist info request starts a chain that ends in
                            // playPlaylistSongs. Offline, applyPlaylistDetail queues local songs
                            // right away.
                            if (DeviceUtils.hasNetworkConnection() && !SessionManager.isOfflineMode()) {
                                AppUtil.showProgress(getBaseActivity());
                                fetchPlaylistInfo();
                            } else {
                                applyPlaylistDetail();
                            }
                        }
                        break;
                    }
                    case 3: {
                        // The share link carries only the playlist id as a query parameter.
                        String deepLink = "https://www.music-app.example/sharePl.do?playlistId=" + playlistBrief.getPlaylistId();
                        showShareDialog(deepLink, playlistBrief);
                        break;
                    }
                }
            }
        });
    }
}
