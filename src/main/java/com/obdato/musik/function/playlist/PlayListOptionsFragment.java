/*
 * Shows and carries out the options for a single playlist: follow or unfollow, delete, edit, save
 * for offline, queue, tag, share and open the creator's profile. initData reads the arguments in
 * one of two ways. Either it gets a full Playlist with its songs and follow state, or, from
 * search, only the playlist and creator ids. In the search case initListeners requests basic info,
 * onModelLoaded binds it, checks follow status and requests the songs, and onPageLoaded fills
 * songs and refreshes the offline and queue buttons. Each server reply comes back through this
 * class's listener methods and is dispatched by request type, and the fields playlistId,
 * creatorId, songs and the state flags are shared between the click handlers and these callbacks.
 */
package com.obdato.musik.function.playlist;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.function.album.TagFragment;
import com.obdato.musik.function.common.ShareFragment;
import com.obdato.musik.function.option.PlaylistEditFragment;
import com.obdato.musik.function.profile.ProfileFragment;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Playlist;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.model.Success;
import com.obdato.musik.view.LMButton;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppUtil;
import unnamed.AnalyticsLogger;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.DownloadUtil;
import unnamed.ImageUtils;
import unnamed.ModelResponseListener;
import unnamed.SessionUtils;
import unnamed.SongStateActivity;
import unnamed.ToastUtils;

/**
 * Every sendRequest call in this class passes this as the listener, so all replies arrive in
 * onModelLoaded, onPageLoaded or onFailure2.
 */
public class PlayListOptionsFragment extends SongStateActivity implements
        ModelResponseListener {

    /**
     * Passed as the first argument of every sendRequest call made here.
     */
    public static final String TAG = "PlayListOptionsFragment";
    /**
     * KEY_PLAYLIST_ID and KEY_CREATOR_ID are written only by newSearchInstance, and the other keys
     * only by newInstance; the "lm_playlist" and "from_search" keys are plain literals shared by
     * the factories and initData.
     */
    public static final String KEY_PLAYLIST_ID = "playlistId";
    public static final String KEY_PLAYLIST = "playlistKey";
    public static final String KEY_PLAYLIST_SONGS = "playlistSongsKey";
    public static final String KEY_PLAYLIST_FOLLOW = "playlistFollow";
    public static final String KEY_CREATOR_ID = "creator_id";

    /**
     * The view fields below are assigned by PlayListOptionsFragment_ViewBinding and set back to
     * null by its unbind.
     */
    @BindView(R.id.playlist_options_tv_playlist_name)
    LMTextView mTvPlaylistName;

    @BindView(R.id.playlist_options_tv_creator_name)
    LMTextView mTvCreatorName;

    @BindView(R.id.playlist_options_tv_time_description)
    LMTextView mTvTimeDescription;

    @BindView(R.id.playlist_options_iv_avatar)
    ImageView mIvAvatar;

    @BindView(R.id.playlist_options_container)
    LinearLayout mLlContainer;

    @BindView(R.id.playlist_options_btn_follow)
    LMButton mBtnFollow;

    @BindView(R.id.playlist_options_btn_offline)
    LMButton mBtnListenOffline;

    @BindView(R.id.playlist_options_btn_queue)
    LMButton mBtnAddToQueue;

    @BindView(R.id.playlist_options_btn_tag)
    LMButton mBtnTagPlaylist;

    @BindView(R.id.playlist_options_btn_share)
    LMButton mBtnShare;

    @BindView(R.id.playlist_options_btn_creator)
    LMButton mBtnToCreator;

    @BindView(R.id.playlist_options_btn_edit)
    LMButton mBtnEdit;

    @BindView(R.id.playlist_options_btn_delete)
    LMButton mBtnDelete;

    @BindView(R.id.playlist_options_ll_edit_container)
    LinearLayout mLlEdit;

    @BindView(R.id.playlist_options_ll_follow_container)
    LinearLayout mLlFollow;

    @BindView(R.id.playlist_options_ll_creator_container)
    LinearLayout mLlCreator;

    @BindView(R.id.playlist_options_ll_delete_container)
    LinearLayout mLlDelete;

    @BindView(io.hansel.R.id.scrollView)
    ScrollView scrollView;

    /**
     * initData starts this as an empty Playlist, but it becomes null if the arguments lack
     * KEY_PLAYLIST; on the search path it is replaced by the server's model.
     */
    public Playlist playlist;
    /**
     * Used as the "limit" of the song requests; it is set only on the search path, from the loaded
     * playlist, so that all songs come back in one page.
     */
    public int totalSongCount;
    /**
     * Read once in the constructor and used for ownership checks and as the user id in follow and
     * delete requests.
     */
    public int currentUserId;
    public boolean isOwner;
    public boolean isFollowing;
    /**
     * Set by updateQueueButton; a click on the queue button then seeks to the playlist instead of
     * adding it again.
     */
    public boolean inQueue;
    /**
     * Set by updateOfflineButton; toggleOffline uses it to choose between removing and starting
     * the download.
     */
    public boolean isOffline;
    public int playlistId;
    public boolean fromSearch;
    public int creatorId;
    /**
     * Comes from the arguments, or starts as an empty list from search; onPageLoaded clears and
     * refills this same list.
     */
    public ArrayList<SongBrief> songs;
    /**
     * When true the follow row is hidden and checkFollowStatus sends nothing.
     */
    public boolean isLmPlaylist;
    public PlaylistEditFragment.OnPlaylistEditedListener editListener;
    public DeleteListener deleteListener;
    public OfflineListener offlineListener;

    /**
     * The user id is captured at construction, so a later change of user is not seen by this
     * instance.
     */
    public PlayListOptionsFragment() {
        this.currentUserId = LMApplication.getInstance().getUserId();
    }

    /**
     * The guest check runs before delete, edit and follow here, and toggleOffline runs its own;
     * queue, tag, share and creator have none.
     */
    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.playlist_options_btn_creator:
                // Reads the creator id from playlist, not from the creatorId field, so playlist
                // has to be non-null here.
                ProfileFragment fragment = ProfileFragment.newInstanceWithCreator(playlist.getCreatorId(), playlist.getPlaylistName());
                // The post-increment gives every profile fragment its own tag, for example TAG+"0"
                // and then TAG+"1".
                addChildFragment(R.id.main_container, fragment, ProfileFragment.TAG + ProfileFragment.instanceCounter++);
                break;
            case R.id.playlist_options_btn_delete:
                if (UserOffline.isGuest()) {
                    SessionUtils.showLoginRequiredDialog((LMHomeActivity) getHostActivity(), null);
                    return;
                }
                requestDeletePlaylist();
                break;
            case R.id.playlist_options_btn_edit:
                if (UserOffline.isGuest()) {
                    SessionUtils.showLoginRequiredDialog((LMHomeActivity) getHostActivity(), null);
                    return;
                }
                // The edit screen replaces this one rather than being added over it, and it gets
                // the edit listener only if one was set.
                PlaylistEditFragment fragmentEdit = PlaylistEditFragment.newInstance(playlist);
                if (editListener != null) {
                    fragmentEdit.setOnPlaylistEditedListener(editListener);
                }
                replaceFragment(R.id.main_container, fragmentEdit, PlaylistEditFragment.TAG, false);
                break;
            case R.id.playlist_options_btn_follow:
                if (UserOffline.isGuest()) {
                    SessionUtils.showLoginRequiredDialog((LMHomeActivity) getHostActivity(), null);
                    return;
                }
                if (isFollowing) {
                    // The offline listener is told false at once, before the server answers; the
                    // download itself is removed only when the unfollow reply is a Success.
                    requestUnfollow();
                    if (offlineListener != null) {
                        offlineListener.onOfflineChanged(false);
                    }
                } else {
                    if (playlist != null) {
                        // Analytics are logged before the request, so they are recorded whether or
                        // not the follow succeeds.
                        AnalyticsLogger.logFollow(false, " ", false, " ", -1, true, playlist.getPlaylistName());
                        AnalyticsLogger.logSavePlaylist(playlist.getPlaylistName());
                    }
                    requestFollow();
                }
                break;
            case R.id.playlist_options_btn_offline:
                toggleOffline();
                break;
            case R.id.playlist_options_btn_queue:
                // Both branches end with onBackPressed, so the sheet closes even when
                // addSongsToQueue had no songs to queue.
                if (inQueue) {
                    ((LMHomeActivity) getHostActivity()).seekPlaybackTo(playlistId, 2);
                } else {
                    AnalyticsLogger.logAddToQueue(playlist, null);
                    addSongsToQueue();
                }
                getAttachedActivity().onBackPressed();
                break;
            case R.id.playlist_options_btn_tag:
                ((LMHomeActivity) getHostActivity()).slidePlaybackBarDown();
                // Slides the playback bar down before the tag screen opens; onPauseHook shows the
                // bar again.
                addChildFragment(R.id.main_container, TagFragment.newPlaylistInstance(playlist, buildSongInfoText()), TagFragment.TAG);
                break;
            case R.id.playlist_options_btn_share:
                AnalyticsLogger.logShareClicked(playlist, null);
                addChildFragment(R.id.main_container, ShareFragment.newPlaylistInstance(playlist, 4), ShareFragment.TAG);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the count, a space, the lower-cased song string and, only when the count is above
     * zero, a comma and the formatted total play count; with 0 songs the play count is left out,
     * and a null playlist gives "".
     */
    private String buildSongInfoText() {
        if (playlist == null) {
            return "";
        }
        String timeDescription = playlist.getTotalSongCnt() + " ";
        timeDescription += getResources().getString(R.string.song).toLowerCase();
        if (playlist.getTotalSongCnt() > 0) {
            timeDescription += ", " + AppUtil.formatPlayCount(getContext(), playlist.getTotalPlayCnt());
        }
        return timeDescription;
    }

    /**
     * Reads the follow-check reply: a PlaylistBrief model counts as followed, and any other model
     * counts as not followed.
     */
    private boolean isPlaylistBrief(Object model) {
        return model instanceof PlaylistBrief;
    }

    /**
     * Called after the song list loads or fails, since the offline state is computed from songs.
     */
    private void refreshPlaylistButtons() {
        updateOfflineButton();
        updateQueueButton();
    }

    private boolean isOwnerId(int creatorId) {
        return creatorId == currentUserId;
    }

    /**
     * The reply arrives in onModelLoaded as PLAYLIST_CHECK_FOLLOW.
     */
    private void checkFollowStatus() {
        if (!isLmPlaylist) {
            RequestParams followParams = new DefaultRequestParams();
            followParams.put("userId", currentUserId);
            sendRequest(TAG, false, ApiRequest.RequestType.PLAYLIST_CHECK_FOLLOW,
                    new Object[]{playlistId}, followParams, this);
        }
    }

    private void requestSharedInfo(int playId) {
        sendRequest(TAG, false, ApiRequest.RequestType.SHARED_PLAYLIST_BASIC_INFO,
                new Object[]{playId}, new DefaultRequestParams(), this);
    }

    /**
     * The owner request puts the creator id before the playlist id in its path arguments, while
     * the shared request takes only the playlist id.
     */
    private void requestOwnerInfo(int creator, int playId) {
        sendRequest(TAG, false, ApiRequest.RequestType.OWNER_PLAYLIST_BASIC_INFO,
                new Object[]{creator, playId}, new DefaultRequestParams(), this);
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
        switch (requestType) {
            case PLAYLIST_CHECK_FOLLOW:
                isFollowing = isPlaylistBrief(model);
                updateFollowButton();
                break;
            case OWNER_PLAYLIST_BASIC_INFO:
                // The order matters: totalSongCount must be set before requestOwnerSongs reads it
                // as the limit, so for a playlist of 25 songs the limit is 25, not 0.
                playlist = (Playlist) model;
                bindPlaylistInfo();
                totalSongCount = playlist.getTotalSongCnt();
                updateQueueButton();
                checkFollowStatus();
                showLoading(getHostActivity(), -1, null);
                requestOwnerSongs(creatorId, playlistId);
                // On the search path the container becomes visible only here, once the basic info
                // has arrived.
                mLlContainer.setVisibility(View.VISIBLE);
                break;
            case SHARED_PLAYLIST_BASIC_INFO:
                playlist = (Playlist) model;
                bindPlaylistInfo();
                totalSongCount = playlist.getTotalSongCnt();
                updateQueueButton();
                checkFollowStatus();
                showLoading(getHostActivity(), -1, null);
                requestSharedSongs(playlistId);
                mLlContainer.setVisibility(View.VISIBLE);
                break;
            case PLAYLIST_FOLLOW:
                // Follow state and button text change only when the reply is a Success; any other
                // model leaves them as they were.
                if (model instanceof Success) {
                    isFollowing = true;
                    updateFollowButton();
                }
                break;
            case PLAYLIST_UNFOLLOW:
                if (model instanceof Success) {
                    isFollowing = false;
                    updateFollowButton();
                    DownloadUtil.removeDownload(playlistId);
                }
                break;
            case PLAYLIST_DELETE:
                if (model instanceof Success) {
                    // On success it marks PlaylistFragment for refresh, drops the download,
                    // notifies the delete listener and closes the sheet.
                    PlaylistFragment.setRefreshPending(true);
                    ToastUtils.showToastText(getHostActivity(), getString(R.string.playlist_remove_success), Toast.LENGTH_SHORT);
                    DownloadUtil.removeDownload(playlistId);
                    if (deleteListener != null) {
                        deleteListener.onPlaylistDeleted(playlistId);
                    }
                    getHostActivity().onBackPressed();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Left empty; this class acts on nothing delivered through this callback.
     */
    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {

    }

    /**
     * Left empty as well; no map reply is used here.
     */
    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map response) {

    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
        switch (requestType) {
            case PLAYLIST_SONGS_SHARED:
            case PLAYLIST_SONGS_OWNER:
                // The songs are replaced in place, which needs songs to be non-null, as initData
                // sets it on the search path.
                songs.clear();
                songs.addAll(pagingList.getDataList());
                refreshPlaylistButtons();
                break;
            default:
                break;
        }
    }

    /**
     * A failed song fetch still refreshes the buttons from whatever songs are held, and a failed
     * delete shows a toast; failed follow or unfollow requests fall to default and leave the state
     * unchanged.
     */
    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse err) {
        switch (requestType) {
            case PLAYLIST_SONGS_SHARED:
                refreshPlaylistButtons();
                break;
            case PLAYLIST_SONGS_OWNER:
                refreshPlaylistButtons();
                break;
            case PLAYLIST_DELETE:
                ToastUtils.showToastText(getHostActivity(), getString(R.string.playlist_remove_error), Toast.LENGTH_SHORT);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_playlist_options;
    }

    /**
     * Without arguments the ids stay 0 and isOwner stays false. An exception while reading the
     * arguments is logged to Crashlytics and swallowed, leaving any fields set before the throw.
     */
    @Override
    public void initData() {
        playlist = new Playlist();

        if (getArguments() != null) {
            try {
                isLmPlaylist = getArguments().getBoolean("lm_playlist", false);
                fromSearch = getArguments().getBoolean("from_search");
                if (!fromSearch) {
                    // getParcelable gives null when the key is missing, and the ids then stay 0.
                    playlist = getArguments().getParcelable(KEY_PLAYLIST);
                    if (playlist != null) {
                        playlistId = playlist.getPlaylistId();
                        creatorId = playlist.getCreatorId();
                    }
                    isFollowing = getArguments().getBoolean(KEY_PLAYLIST_FOLLOW, false);
                    songs = getArguments().getParcelableArrayList(KEY_PLAYLIST_SONGS);
                } else {
                    songs = new ArrayList<>();
                    playlistId = getArguments().getInt(KEY_PLAYLIST_ID);
                    creatorId = getArguments().getInt(KEY_CREATOR_ID);
                }
                // Ownership is decided once, here; with creatorId 7 and a current user 7 the edit
                // and delete rows show.
                isOwner = creatorId == currentUserId;
            } catch (Exception e) {
                e.getMessage();
                FirebaseCrashlytics.getInstance().log("Error fragment onBaseCreate : " + e.getMessage());
            }
        }
        // Runs even when there are no arguments, so the follow button text always matches
        // isFollowing.
        updateButtonVisibility();
    }

    @Override
    public void initListeners() {
        // Owners get edit and delete in their set, and others get follow and creator instead.
        if (isOwner) {
            showButtons(mBtnListenOffline, mBtnAddToQueue, mBtnTagPlaylist, mBtnShare, mBtnEdit, mBtnDelete);
        } else {
            showButtons(mBtnFollow, mBtnListenOffline, mBtnAddToQueue, mBtnTagPlaylist, mBtnShare, mBtnToCreator);
        }
        if (!fromSearch) {
            bindPlaylistInfo();
            refreshPlaylistButtons();
            mLlContainer.setVisibility(View.VISIBLE);
        } else {
            // isOwnerId gives the same answer as isOwner here and picks the owner or the shared
            // info request.
            if (!isOwnerId(creatorId)) {
                requestSharedInfo(playlistId);
            } else {
                requestOwnerInfo(creatorId, playlistId);
            }
        }
    }

    @Override
    public void onLeftButtonClick() {

    }

    @Override
    public void onRightButtonClick() {
        getHostActivity().onBackPressed();
    }

    /**
     * Owners see edit and delete but not follow or creator; other users see creator and, unless
     * isLmPlaylist is true, follow.
     */
    public void updateButtonVisibility() {
        if (isOwner) {
            mLlEdit.setVisibility(View.VISIBLE);
            mLlDelete.setVisibility(View.VISIBLE);
            mLlFollow.setVisibility(View.GONE);
            mLlCreator.setVisibility(View.GONE);
        } else {
            if (isLmPlaylist) {
                mLlFollow.setVisibility(View.GONE);
            } else {
                mLlFollow.setVisibility(View.VISIBLE);
            }
            mLlCreator.setVisibility(View.VISIBLE);
            mLlEdit.setVisibility(View.GONE);
            mLlDelete.setVisibility(View.GONE);
        }
        updateFollowButton();
    }

    @Override
    public void onResumeHook() {
        // The panel is asked to show only when the host's queue is not empty.
        if (((LMHomeActivity) getHostActivity()).getQueueSize() > 0) {
            ((LMHomeActivity) getHostActivity()).showPanelIfHidden(false);
        }
    }

    @Override
    public void onPauseHook() {
        ((LMHomeActivity) getHostActivity()).showPlaybackBar();
    }

    public void setEditListener(PlaylistEditFragment.OnPlaylistEditedListener listener) {
        editListener = listener;
    }

    public void setDeleteListener(DeleteListener listener) {
        deleteListener = listener;
    }

    public void setOfflineListener(OfflineListener listener) {
        offlineListener = listener;
    }


    /**
     * Sets no KEY_PLAYLIST, so callers pass true for fromSearch; with false, initData would read a
     * null playlist.
     */
    public static PlayListOptionsFragment newSearchInstance(int playlistId, int creatorId, boolean fromSearch) {
        PlayListOptionsFragment playList = new PlayListOptionsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_PLAYLIST_ID, playlistId);
        bundle.putBoolean("from_search", fromSearch);
        bundle.putInt(KEY_CREATOR_ID, creatorId);
        playList.setArguments(bundle);
        return playList;
    }

    /**
     * Sets no "from_search" flag, so getBoolean defaults to false and initData takes the
     * non-search branch.
     */
    public static PlayListOptionsFragment newInstance(boolean isLmPlaylist, Playlist playlist, ArrayList<SongBrief> songs, boolean isFollowing) {
        PlayListOptionsFragment playList = new PlayListOptionsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_PLAYLIST, playlist);
        bundle.putBoolean(KEY_PLAYLIST_FOLLOW, isFollowing);
        bundle.putParcelableArrayList(KEY_PLAYLIST_SONGS, songs);
        bundle.putBoolean("lm_playlist", isLmPlaylist);
        playList.setArguments(bundle);
        return playList;
    }

    /**
     * Changes only the text; updateButtonVisibility decides whether the follow row is visible.
     */
    public void updateFollowButton() {
        if (isFollowing) {
            mBtnFollow.setText(getResString(R.string.playlist_options_un_follow));
        } else {
            mBtnFollow.setText(getResString(R.string.playlist_options_follow));
        }
    }

    /**
     * Each view is null-checked because this also runs from network callbacks, which may arrive
     * after unbind has cleared the fields.
     */
    public void bindPlaylistInfo() {
        if (playlist != null) {
            if (mIvAvatar != null) {
                ImageUtils.loadUrlOrFileUid(playlist.getPlaylistSImgPath(), mIvAvatar);
            }
            if (mTvPlaylistName != null) {
                mTvPlaylistName.setText(playlist.getPlaylistName());
            }
            if (mTvCreatorName != null) {
                mTvCreatorName.setText(String.format(getResString(R.string.playlist_creator_by), playlist.getCreatorNickname()));
            }
            if (mTvTimeDescription != null) {
                mTvTimeDescription.setText(buildSongInfoText());
            }
        }
    }

    private void updateQueueButton() {
        // Returns before touching the button when the fragment has no view.
        if (getView() == null) {
            return;
        }
        inQueue = ((LMHomeActivity) getHostActivity()).swapQueueItems(playlistId, 2);
        if (inQueue) {
            mBtnAddToQueue.setText(R.string.playlist_options_queue_remove_queue);
        } else {
            mBtnAddToQueue.setText(R.string.playlist_options_queue);
        }
    }

    private void addSongsToQueue() {
        if (songs != null && !songs.isEmpty()) {
            for (SongBrief song : songs) {
                // Stamps each song with this playlist's id and title, or "" when playlist is null,
                // before handing the list to the host's queue.
                song.setPlaylistId(playlistId);
                song.setPlaylistTitle(playlist != null ? playlist.getPlaylistName() : "");
            }
            ((LMHomeActivity) getHostActivity()).queueSongs(songs, null, "Playlist");
        }
    }

    public final void updateOfflineButton() {
        // The saved state comes from DownloadUtil for both the playlist id and the current songs,
        // so it can change after onPageLoaded refills songs.
        isOffline = DownloadUtil.isSaved(playlistId, songs, 2);
        if (isOffline) {
            mBtnListenOffline.setText(R.string.explore_song_option_remove_offline);
        } else {
            mBtnListenOffline.setText(R.string.explore_song_option_listen_offline);
        }
    }

    /**
     * The gates run in a set order: guest login, then removal if already offline (with no premium
     * or network check), then premium, then network, and only then the listener, analytics,
     * download start and closing the sheet.
     */
    public final void toggleOffline() {
        if (UserOffline.isGuest()) {
            SessionUtils.showLoginRequiredDialog((LMHomeActivity) getHostActivity(), null);
            return;
        }

        if (isOffline) {
            DownloadUtil.removeDownload(playlistId);
            if (offlineListener != null) {
                offlineListener.onOfflineChanged(false);
            }
            getHostActivity().onBackPressed();
        } else {
            if (!AppUtil.isPremiumUser()) {
                SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.subscription_upgrade_to_premium_message));
                return;
            }

            if (!DeviceUtils.hasNetworkConnection()) {
                showInfoDialog(getDialogContext(), -1, getDialogLayout(), -1,
                        getResString(R.string.error_internet_unavailable_title),
                        getResString(R.string.error_internet_unavailable_message),
                        getResString(android.R.string.ok),
                        null,
                        null
                );
                return;
            }
            if (offlineListener != null) {
                offlineListener.onOfflineChanged(true);
            }
            AnalyticsLogger.logListenOfflinePlaylist(playlist);
            DownloadUtil.startDownload(getDialogContext(), playlist, songs);
            getHostActivity().onBackPressed();
        }
    }

    @Override
    public int getEnterAnim() {
        return R.anim.fade_in_immediately;
    }

    @Override
    public int getDefaultEnterAnim() {
        return R.anim.fade_in_immediately;
    }

    @Override
    public int getPopExitAnim() {
        return R.anim.fade_out_immediately;
    }

    @Override
    public int getDefaultExitAnim() {
        return R.anim.fade_out_immediately;
    }

    public void requestUnfollow() {
        RequestParams params = new DefaultRequestParams();
        params.put("userId", currentUserId);
        sendRequest(TAG, true, ApiRequest.RequestType.PLAYLIST_UNFOLLOW, new Object[]{playlistId}, params, this);
    }

    public void requestFollow() {
        RequestParams params = new DefaultRequestParams();
        params.put("userId", currentUserId);
        sendRequest(TAG, true, ApiRequest.RequestType.PLAYLIST_FOLLOW, new Object[]{playlistId}, params, this);
    }

    public void requestDeletePlaylist() {
        RequestParams params = new DefaultRequestParams();
        params.put("playlistId", playlistId);
        // Unlike the follow requests, the user id goes in the path arguments and the playlist id
        // in the params.
        sendRequest(TAG, false, ApiRequest.RequestType.PLAYLIST_DELETE, new Object[]{currentUserId}, params, this);
    }

    /**
     * Only onPlaylistDeleted is invoked by this class, after a successful delete.
     */
    public interface DeleteListener {

        void onPlaylistSelected(int playlistId, String playlistName, boolean isFollowing);

        void onPlaylistDeleted(int playlistId);

    }

    /**
     * Called with true just before a download starts, and with false on unfollow or when the
     * download is removed.
     */
    public interface OfflineListener {

        void onOfflineChanged(boolean isOffline);

    }

    /**
     * Using totalSongCount as the limit asks for the whole playlist at once; if the count was
     * never set, the limit sent is 0.
     */
    public final void requestOwnerSongs(int creatorId, int playlistId) {
        RequestParams params = new DefaultRequestParams();
        params.put("limit", totalSongCount);
        sendRequest(TAG, false, ApiRequest.RequestType.PLAYLIST_SONGS_OWNER, new Object[]{creatorId, playlistId}, params, this);
    }

    public final void requestSharedSongs(int playListId) {
        RequestParams params = new DefaultRequestParams();
        params.put("limit", totalSongCount);
        sendRequest(TAG, false, ApiRequest.RequestType.PLAYLIST_SONGS_SHARED, new Object[]{playListId}, params, this);
    }
}
