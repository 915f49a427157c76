/*
 * Drives one playlist screen: a header with name, cover art, subtitle and follower count, a song
 * list, recommendations for short playlists, follow and unfollow, offline download and play
 * controls. initData reads the arguments and registers this fragment for API responses.
 * fetchContent then either reads the playlist and songs from local storage or, after a short
 * delay, sends one of three info requests: LM, shared (viewer is not the creator) or owner.
 * onModelLoaded, onPageLoaded and onFailure2 route every response by request type. An info
 * response refreshes the header and requests all songs at once, and pageSongs later feeds them to
 * the adapter ten at a time. The static refreshPending flag is shared by every instance.
 */
package com.obdato.musik.function.playlist;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obdato.musik.LMApplication;
import com.obdato.musik.database.PlaylistOffline;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.function.option.LMSongOptionDialog;
import com.obdato.musik.function.option.PlaylistEditFragment;
import com.obdato.musik.function.playlist.adapter.PlaylistSongAdapter;
import com.obdato.musik.function.profile.FollowerFragment;
import com.obdato.musik.function.trending.TrendingProvinceFragment;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Playlist;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.model.Success;
import com.obdato.musik.view.LMTextView;
import com.obdato.musik.view.SlideUpPanel.SlidingUpPanelLayout;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.data.RequestParams;
import com.lorvidor.sdk.handler.GeneratePlaylistImageHandler;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiRequest;
import unnamed.AnalyticsLogger;
import unnamed.AppUtil;
import unnamed.BaseFragment;
import unnamed.BlurImageTask;
import unnamed.CustomDialog;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.DownloadUtil;
import unnamed.ImageUtils;
import unnamed.IntTriple;
import unnamed.Logger;
import unnamed.ModelResponseListener;
import unnamed.OnLoadMoreListener;
import unnamed.PlayerEventListener;
import unnamed.SessionManager;
import unnamed.SessionUtils;
import unnamed.ToastUtils;
import unnamed.ApiErrorResponse;

/**
 * Implements the request, edit, player and adapter callback interfaces, so this one instance
 * receives API responses, song-row actions, option-dialog edits and player state changes, and
 * forwards them to the adapter or header.
 */
public class PlaylistFragment extends BaseFragment
        implements OnLoadMoreListener,
        ModelResponseListener,
        PlaylistEditFragment.OnPlaylistEditedListener,
        PlayerEventListener,
        LMSongOptionDialog.OnPlaylistEditListener,
        PlaylistSongAdapter.SongActionListener {

    /**
     * Also used as the request tag for sendRequest, addRequestListener and removeRequestListener,
     * so responses are delivered only while the listener registered in initData is in place.
     */
    public static final String TAG = "PlaylistFragment";
    /**
     * Argument keys read back in initData; ARG_COME_FROM defaults to -1 and the other int keys to
     * 0 when absent.
     */
    public static final String ARG_PLAYLIST_ID = "playlistId";
    public static final String ARG_CREATOR_ID = "creatorId";
    public static final String ARG_FLAG_PLAY = "flagPlay";
    public static final String ARG_LM_PLAYLIST = "lm_playlist";
    public static final String ARG_COME_FROM = "come_from";

    public static final int MODE_DEFAULT = 0;
    public static final int MODE_SHARED = 1;
    public static int instanceCounter;

    /**
     * PAGE_SIZE is the slice size pageSongs hands to the adapter; SONG_PAGE_SIZE is the threshold
     * below which owner playlists switch off pagination and load recommendations; RECOMMEND_LIMIT
     * is how many recommendations are requested and DEFAULT_LIMIT how many are shown at most.
     */
    public static final int PAGE_SIZE = 10;
    public static final int SONG_PAGE_SIZE = 10;
    public static final int RECOMMEND_LIMIT = 20;
    public static final int DEFAULT_LIMIT = 10;

    /**
     * Static, so a value set through setRefreshPending affects whichever instance resumes next;
     * onFragmentResumed reads it and onDestroy clears it.
     */
    public static boolean refreshPending;

    @BindView(R.id.playlist_app_bar)
    AppBarLayout mAppBar;
    @BindView(R.id.playlist_img_playlist_avatar)
    ImageView mIvPlaylistAvatar;
    @BindView(R.id.playlist_img_cover)
    ImageView mIvPlaylistAvatarCover;
    @BindView(R.id.playlist_img_follow)
    ImageView mIvFollow;
    @BindView(R.id.playlist_tv_follow_info)
    LMTextView mTvNumberFollower;
    @BindView(R.id.playlist_btn_play)
    View mBtnPlay;
    @BindView(R.id.playlist_img_play)
    ImageView mIvPlay;
    @BindView(R.id.playlist_tv_play)
    LMTextView mTvPlay;
    @BindView(R.id.playlist_tv_playlist_name)
    LMTextView mTvPlaylistName;
    @BindView(R.id.playlist_tv_time_description)
    LMTextView mTvTimeDescription;
    @BindView(R.id.playlist_collap_sing_Toolbar)
    CollapsingToolbarLayout mCollapSingToolbar;
    @BindView(R.id.playlist_btn_download)
    ImageView mBtnDownload;
    @BindView(R.id.playlist_btn_option)
    ImageView mBtnOption;
    @BindView(R.id.lvContent)
    RecyclerView mRcy;
    @BindView(R.id.playlist_scroll)
    CoordinatorLayout mScroll;

    /**
     * Null until an info response arrives or the offline copy is read, which is why header, follow
     * and subtitle code check it first.
     */
    public Playlist playlist;
    /**
     * Holds every loaded song of the playlist; the adapter only ever receives slices of it built
     * by pageSongs, or the whole list when offline.
     */
    public PagingList<SongBrief> songs;
    public PlaylistSongAdapter songAdapter;
    /**
     * Shown while editing or adding a song; hideLoading, finishSongLoading,
     * finishRecommendLoading, showError and showAddSongError all hide it again.
     */
    public ProgressDialog loadingDialog;
    public int playlistId;
    /**
     * Compared against userId by isOwnerCreator to choose the owner or shared request path and to
     * decide whether the creator prefix appears in the subtitle.
     */
    public int creatorId;
    /**
     * Local follow state; it is flipped before the server answers and reverted in onFailure2 if
     * the request fails.
     */
    public boolean following;
    public boolean downloaded;
    public boolean isLmPlaylist;
    /**
     * Captured once when the instance is created, so isOwnerCreator and the follow requests use
     * that value for the fragment's whole life.
     */
    public int userId = LMApplication.getInstance().getUserId();
    public int comeFrom = -1;
    /**
     * Set from ARG_FLAG_PLAY and consumed once by playIfFlagged or cleared by finishSongLoading.
     */
    public boolean autoPlay = false;
    public PlayListOptionsFragment.DeleteListener optionsListener;
    public PlaylistCloseListener closeListener;
    /**
     * Set in initData so the downloaded state is computed only on the first song load after
     * creation.
     */
    public boolean firstLoad = false;
    public List<SongBrief> recommendedSongs;
    public String sourceName;

    /**
     * Used as the limit of the song request, so the server returns the whole playlist in one page.
     */
    public int totalSongCount;

    /**
     * Set when the user leaves to add songs; onFragmentResumed then reloads the playlist info once
     * and clears it.
     */
    public boolean trendingPending = false;

    /**
     * Without a come-from value; initData then reads -1 for ARG_COME_FROM and false for both
     * boolean flags.
     */
    public static PlaylistFragment newInstance(int playlistId, int creatorId) {
        PlaylistFragment playlistFragment = new PlaylistFragment();
        Bundle arg = new Bundle();
        arg.putInt(ARG_PLAYLIST_ID, playlistId);
        arg.putInt(ARG_CREATOR_ID, creatorId);

        playlistFragment.setArguments(arg);
        return playlistFragment;
    }

    public static PlaylistFragment newInstance(int playlistId, int creatorId, int comeFrom){
        PlaylistFragment playlistFragment = new PlaylistFragment();
        Bundle arg = new Bundle();
        arg.putInt(ARG_PLAYLIST_ID, playlistId);
        arg.putInt(ARG_CREATOR_ID, creatorId);
        arg.putInt(ARG_COME_FROM, comeFrom);

        playlistFragment.setArguments(arg);
        return playlistFragment;
    }

    /**
     * The LM flag is stored only when the current user is not the creator, so a creator opening
     * their own playlist always gets false from initData and takes the owner path.
     */
    public static PlaylistFragment newInstance(int playlistId, int creatorId, boolean
            isLmPlaylist, boolean flagPlay) {
        PlaylistFragment playlistFragment = new PlaylistFragment();
        Bundle arg = new Bundle();
        arg.putInt(ARG_PLAYLIST_ID, playlistId);
        arg.putInt(ARG_CREATOR_ID, creatorId);
        if (LMApplication.getInstance().getUserId() != creatorId)
            arg.putBoolean(ARG_LM_PLAYLIST, isLmPlaylist);
        arg.putBoolean(ARG_FLAG_PLAY, flagPlay);

        playlistFragment.setArguments(arg);
        return playlistFragment;
    }

    /**
     * No creator id is stored, so initData reads 0 for creatorId and isOwnerCreator is true only
     * if userId is also 0.
     */
    public static PlaylistFragment newInstance(int playlistId, boolean flagPlay) {
        PlaylistFragment playlistFragment = new PlaylistFragment();
        Bundle arg = new Bundle();
        arg.putInt(ARG_PLAYLIST_ID, playlistId);
        arg.putBoolean(ARG_FLAG_PLAY, flagPlay);

        playlistFragment.setArguments(arg);
        return playlistFragment;
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.lm_fragment_playlist;
    }

    /**
     * Online and not in offline mode, the work is handed to loadPlaylistInfo and the response
     * handlers finish it; otherwise everything below runs synchronously from local storage.
     */
    @Override
    public void fetchContent() {
        if (DeviceUtils.hasNetworkConnection() && !SessionManager.isOfflineMode()) {
            loadPlaylistInfo();
            return;
        }

        // Offline: read the playlist and its songs from local storage
        mRcy.setAdapter(songAdapter);
        playlist = AppUtil.getOfflinePlaylist(playlistId);
        // No local copy of this playlist exists, so an empty view is shown with the toolbar title,
        // which is null here.
        if (playlist == null) {
            showEmptyView(getToolbarTitle());
            return;
        }
        if (isOwnerCreator(creatorId)) {
            requireActivityAttached();
        }
        // Starts from the stored count, then is replaced by the number of locally stored songs and
        // written back, so the subtitle matches what is actually playable offline; a stored count
        // of 12 with 9 local songs shows "9 songs".
        totalSongCount = playlist.getTotalSongCnt();
        List<SongBrief> offlineSongs = AppUtil.getOfflinePlaylistSongs(playlistId);
        // The whole offline list becomes one page; refreshSongAdapter's offline branch hands it
        // over unsliced.
        songs.setTotalSize(offlineSongs.size());
        songs.setSize(offlineSongs.size());
        songs.setDataList(offlineSongs);
        totalSongCount = offlineSongs.size();
        playlist.setTotalSongCnt(totalSongCount);
        refreshHeader();
        refreshSongAdapter();
        // Download state is computed only on the first load after creation.
        if (firstLoad) {
            firstLoad = false;
            downloaded = DownloadUtil.isPlaylistDownloaded(playlistId, songs.getDataList(), 2);
            updateDownloadIcon();
        }
        hideLoading();
    }

    /**
     * Runs 300 ms later on a Handler bound to the calling thread's looper. The LM check comes
     * first, so an LM playlist never takes the owner or shared path. The follow icon is visible
     * only for shared playlists. Any exception, for example from views already gone, is only
     * logged.
     */
    private void loadPlaylistInfo() {
        new Handler().postDelayed(() -> {
            try {
                if (isLmPlaylist) {
                    mIvFollow.setVisibility(View.GONE);
                    loadLmPlaylistDetail(playlistId);
                    return;
                }
                if (!isOwnerCreator(creatorId)) {
                    mIvFollow.setVisibility(View.VISIBLE);
                    loadSharedPlaylistInfo(playlistId);
                    return;
                }
                mIvFollow.setVisibility(View.GONE);
                loadOwnerPlaylistInfo(creatorId, playlistId);
            } catch (Exception e) {
                Logger.debug(TAG, e.toString());
            }
        }, 300);
    }

    /**
     * Premium users get "play all" in order, others "shuffle play"; onSingleClick derives
     * isShuffle from the same premium check, so label and behaviour stay in step.
     */
    @Override
    public void initViews() {
        setupToolbarScrollListener();

        setupViews(mBtnPlay, mIvFollow, mBtnDownload, mBtnOption, mTvNumberFollower);
        mRcy.setNestedScrollingEnabled(true);
        if (UserOffline.isPremiumNotExpired()) {
            mTvPlay.setText(getString(R.string.play_all));
            mIvPlay.setImageDrawable(AppUtil.getDrawableCompat(getContext(), R.drawable.common_btn_play_blue));
        } else {
            mTvPlay.setText(getString(R.string.explore_shuffle_play));
            mIvPlay.setImageDrawable(AppUtil.getDrawableCompat(getContext(), R.drawable.common_btn_shuffle));
        }

        setupRecycler();
        updateDownloadIcon();
    }

    /**
     * songs starts as an empty PagingList so pageSongs and the click handlers can read it before
     * any response. Registering under TAG is undone in onDestroy.
     */
    @Override
    public void initData() {
        firstLoad = true;
        if (getArguments() != null) {
            playlistId = getArguments().getInt(ARG_PLAYLIST_ID);
            creatorId = getArguments().getInt(ARG_CREATOR_ID);
            autoPlay = getArguments().getBoolean(ARG_FLAG_PLAY);
            isLmPlaylist = getArguments().getBoolean(ARG_LM_PLAYLIST);
            comeFrom = getArguments().getInt(ARG_COME_FROM, -1);
        }
        songs = new PagingList<>();
        loadingDialog = new ProgressDialog(getContext(), R.style.LMLoadingDialog);
        addRequestListener(TAG, this);
    }

    /**
     * A pending refresh asks the activity to rebuild this fragment after 300 ms instead of
     * re-checking state. Otherwise follow status is re-queried on every resume, and a return from
     * the add-songs screen also reloads the info, skipped if the view is gone by then.
     */
    @Override
    public void onFragmentResumed() {
        if (refreshPending) {
            new Handler().postDelayed(() -> getBaseActivity().refreshFragment(getCurrentFragment(), null), 300);
        } else {
            checkFollowStatus();
            if (trendingPending) {
                trendingPending = false;
                new Handler().postDelayed(() -> {
                    if (getView() != null) loadPlaylistInfo();
                }, 300);
            }
        }
    }

    /**
     * Item animations are off. The adapter starts from an empty PagingList and is filled later
     * through refreshPage and appendPage. The activity's queue ids are passed so queued songs can
     * be marked from the start.
     */
    private void setupRecycler() {
        mRcy.setItemAnimator(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseActivity(),
                RecyclerView.VERTICAL,
                false);
        mRcy.setLayoutManager(linearLayoutManager);
        ArrayList<Integer> queueList = ((LMHomeActivity) getBaseActivity()).getQueueIds();
        songAdapter = new PlaylistSongAdapter((LMHomeActivity) getBaseActivity(),
                mRcy,
                new PagingList<>(),
                queueList,
                true,
                this,
                this);
        mRcy.setAdapter(songAdapter);
    }

    /**
     * Does nothing when called before the view exists. The toolbar gets a solid background and the
     * playlist name only when fully collapsed, i.e. the absolute offset equals the total scroll
     * range: with a range of 400, an offset of -400 shows the title and -399 clears it.
     */
    private void setupToolbarScrollListener() {
        if (getView() == null)
            return;

        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (toolbar == null)
                    return;

                if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                    toolbar.setBackgroundResource(R.color.common_bg_song_page);

                    String title = "";
                    if (playlist != null)
                        title = playlist.getPlaylistName();

                    toolbar.setHeaderTitle(title);

                } else {
                    toolbar.setBackgroundResource(android.R.color.transparent);

                    toolbar.setHeaderTitle("");
                }
            }
        });
    }

    @Override
    public int getEnterAnim() {
        return R.anim.fade_in;
    }

    @Override
    public int getPopExitAnim() {
        return R.anim.fade_out;
    }

    @Override
    public int getDefaultEnterAnim() {
        return R.anim.fade_in;
    }

    @Override
    public int getDefaultExitAnim() {
        return R.anim.fade_out;
    }

    public void requireActivityAttached() {
        getBaseActivity();
    }

    /**
     * The playlist id is a path argument and userId a parameter; the answer arrives as
     * PLAYLIST_FOLLOW in onModelLoaded or onFailure2. saveForOffline passes false so no loading
     * indicator appears during a download.
     */
    public void sendFollowRequest(boolean showLoading) {
        RequestParams params = new DefaultRequestParams();
        params.put("userId", Integer.valueOf(userId));
        sendRequest(TAG,
                showLoading,
                ApiRequest.RequestType.PLAYLIST_FOLLOW,
                new Object[]{playlistId},
                params,
                this);
    }

    /**
     * Always shows the loading indicator; the result is handled as PLAYLIST_UNFOLLOW.
     */
    public void sendUnfollowRequest() {
        RequestParams params = new DefaultRequestParams();
        params.put("userId", Integer.valueOf(userId));
        sendRequest(TAG,
                true,
                ApiRequest.RequestType.PLAYLIST_UNFOLLOW,
                new Object[]{playlistId},
                params, this);
    }

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    /**
     * Compares against the userId captured at construction, not the current session value.
     */
    public boolean isOwnerCreator(int id) {
        return id == userId;
    }

    /**
     * Clears the static flag so the next instance does not refresh on resume, and removes the
     * request listener so responses arriving after destruction are not delivered here. The close
     * listener is told only when the user is not following at that moment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        refreshPending = false;
        removeRequestListener(TAG);
        if (!following && closeListener != null) {
            closeListener.onPlaylistClosed(playlistId);
        }
    }

    public PlaylistCloseListener getCloseListener() {
        return closeListener;
    }

    public static void setRefreshPending(boolean refreshPending) {
        PlaylistFragment.refreshPending = refreshPending;
    }

    /**
     * Guests are sent to login and non-premium users to payment before any download logic. An
     * already downloaded playlist asks for confirmation before the offline copy is removed.
     */
    public void onDownloadClicked() {
        if (UserOffline.isGuest()) {
            SessionUtils.showLoginRequiredDialog((LMHomeActivity) getBaseActivity(), null);
        } else if (!AppUtil.isPremiumUser()) {
            SessionUtils.openPaymentScreen(getBaseActivity(),
                    getString(R.string.subscription_upgrade_to_premium_message));
        } else if (!downloaded) {
            handleDownloadToggle(true);
        } else {
            showOnlineModeDialog();
        }
    }

    /**
     * Not cancelable, so the user has to choose. "Yes" removes the offline copy and updates the
     * icon; "No" only closes the dialog.
     */
    private void showOnlineModeDialog() {

        final Dialog dialog = new Dialog(getBaseActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.lm_dialog_confirm_online_mode);
        dialog.setCancelable(false);

        View yesButton = dialog.findViewById(R.id.toogle_dialog_confirm_bt_yes);
        View noButton = dialog.findViewById(R.id.toogle_dialog_confirm_bt_no);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                handleDownloadToggle(false);
                updateDownloadIcon();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * true saves the playlist for offline use; false removes the offline copy.
     */
    public void handleDownloadToggle(boolean isOffline) {
        if (!isOffline) {
            removeOfflinePlaylist();
            return;
        }
        saveForOffline();
    }

    public void setCloseListener(PlaylistCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    /**
     * The play button shuffles whenever premium is not active, matching the label set in
     * initViews.
     */
    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.playlist_btn_play:
                boolean isShuffle = !UserOffline.isPremiumNotExpired();
                playPlaylist(isShuffle);
                break;

            case R.id.playlist_img_follow:
                onFollowClicked();
                break;

            case R.id.playlist_btn_option:
                openPlaylistOptions();
                break;


            case R.id.playlist_tv_follow_info:
                openFollowers();
                break;
            case R.id.playlist_btn_download:
                onDownloadClicked();
                break;
        }
    }

    /**
     * Song ids are joined into one parameter, and user and playlist ids are path arguments. A
     * Success result leads to cover regeneration and a reload through onAddSongsResult.
     */
    public void addSongsToPlaylist(int[] songIdArray, int playlistId) {
        RequestParams params = new DefaultRequestParams();
        params.put("newSongId", AppUtil.joinSongIds(songIdArray));
        sendRequest(TAG,
                false,
                ApiRequest.RequestType.PLAYLIST_ADD_SONGS,
                new Object[]{userId, playlistId},
                params,
                this);
    }

    /**
     * The check stops work when the view was torn down before the response arrived. The full list
     * replaces songs and the adapter is given its first page. If fewer than SONG_PAGE_SIZE songs
     * exist in total (for example 7), pagination stops and RECOMMEND_LIMIT recommendations are
     * requested.
     */
    public void onOwnerSongsLoaded(PagingList<SongBrief> pagingList) {
        if (mRcy == null || songAdapter == null) {
            return;
        }

        songs = pagingList;
        markSongsWithPlaylist(pagingList);
        refreshSongAdapter();

        playIfFlagged();

        if (pagingList.getTotalSize() < SONG_PAGE_SIZE) {
            songAdapter.setPaginationEnabled(false);
            loadRecommendedSongs(RECOMMEND_LIMIT);
        }

        if (firstLoad) {
            firstLoad = false;
            downloaded = DownloadUtil.isPlaylistDownloaded(playlistId, songs.getDataList(), 2);
            updateDownloadIcon();
        }
        hideLoading();
    }

    /**
     * Also handles LM playlist songs. Unlike the owner path, it never loads recommendations, and
     * it adjusts the list padding after loading.
     */
    public void onSharedSongsLoaded(PagingList<SongBrief> pagingList) {
        if (mRcy == null || songAdapter == null) {
            return;
        }

        songs = pagingList;
        markSongsWithPlaylist(pagingList);
        refreshSongAdapter();

        playIfFlagged();

        if (firstLoad) {
            downloaded = DownloadUtil.isPlaylistDownloaded(playlistId, songs.getDataList(), 2);
            firstLoad = false;
            updateDownloadIcon();
        }
        hideLoading();
        updateListPadding(mRcy);
    }

    /**
     * Also hides the progress dialog, since several flows show it independently of the base
     * loading indicator.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        if (loadingDialog.isShowing())
            loadingDialog.hide();
    }

    /**
     * Skipped when the adapter has no items, so an empty list is not redrawn.
     */
    public void notifyAdapterChanged() {
        if (songAdapter != null && songAdapter.getItems() != null
                && !songAdapter.getItems().isEmpty()) {
            songAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Online, the adapter is reset to the first PAGE_SIZE songs and later slices arrive through
     * onLoadMore; offline the whole list is given at once.
     */
    public void refreshSongAdapter() {
        if (DeviceUtils.hasNetworkConnection() && !SessionManager.isOfflineMode()) {
            PagingList<SongBrief> pagingList = pageSongs(0);
            songAdapter.refreshPage(pagingList);
        } else {
            songAdapter.refreshPage(songs);
        }
    }

    public void updateDownloadIcon() {
        if (downloaded) {
            mBtnDownload.setImageDrawable(AppUtil.getDrawableCompat(getContext(), R.drawable.playback_btn_downloaded));
        } else {
            mBtnDownload.setImageDrawable(AppUtil.getDrawableCompat(getContext(), R.drawable.playback_btn_download));
        }
    }

    /**
     * Songs are requested with limit equal to the playlist's total count, so one response carries
     * the entire list and paging is done locally by pageSongs.
     */
    public void onOwnerPlaylistLoaded(Playlist result) {
        playlist = result;
        if (isOwnerCreator(creatorId)) {
            requireActivityAttached();
        }
        totalSongCount = playlist.getTotalSongCnt();
        refreshHeader();
        loadOwnerPlaylistSongs(totalSongCount, creatorId, playlistId);
    }

    public void onSharedPlaylistLoaded(Playlist result) {
        playlist = result;
        totalSongCount = playlist.getTotalSongCnt();
        refreshHeader();
        loadSharedPlaylistSongs(playlistId, totalSongCount);
    }

    /**
     * Stamps each song with this playlist's id and name. A non-empty list needs playlist to be
     * loaded, which holds because song requests are only sent from the info handlers or after
     * offline loading.
     */
    public void markSongsWithPlaylist(PagingList<SongBrief> pagingList) {
        if (pagingList != null && pagingList.getDataList() != null && !pagingList.getDataList().isEmpty()) {
            for (SongBrief songBrief :pagingList.getDataList()){
                songBrief.setPlaylistId(playlistId);
                songBrief.setPlaylistTitle(playlist.getPlaylistName());

            }
        }
    }

    /**
     * Takes no path arguments; the result comes back as PLAYLIST_SONGS_RECOMMENDED in
     * onPageLoaded.
     */
    public void loadRecommendedSongs(int limit) {
        RequestParams params = new DefaultRequestParams();
        params.put("limit", Integer.valueOf(limit));

        sendRequest(TAG,
                false,
                ApiRequest.RequestType.PLAYLIST_SONGS_RECOMMENDED,
                null,
                params,
                this);
    }

    public void loadSharedPlaylistInfo(int playlistId) {
        sendRequest(TAG,
                false,
                ApiRequest.RequestType.SHARED_PLAYLIST_BASIC_INFO,
                new Object[]{playlistId},
                new DefaultRequestParams(), this);
    }

    /**
     * offset is always 0 and limit the total song count, so one page holds the whole playlist.
     */
    public void loadSharedPlaylistSongs(int playlistId, int limit) {
        RequestParams params = new DefaultRequestParams();
        params.put("offset", Integer.valueOf(0));
        params.put("limit", Integer.valueOf(limit));
        sendRequest(TAG,
                false,
                ApiRequest.RequestType.PLAYLIST_SONGS_SHARED,
                new Object[]{playlistId},
                params,
                this);
    }

    public void loadOwnerPlaylistInfo(int creatorId, int playlistId) {
        sendRequest(TAG,
                false,
                ApiRequest.RequestType.OWNER_PLAYLIST_BASIC_INFO,
                new Object[]{creatorId, playlistId},
                new DefaultRequestParams(), this);
    }

    public void loadOwnerPlaylistSongs(int limit, int creatorId, int playlistId) {
        RequestParams params = new DefaultRequestParams();
        params.put("offset", Integer.valueOf(0));
        params.put("limit", Integer.valueOf(limit));
        sendRequest(TAG,
                false,
                ApiRequest.RequestType.PLAYLIST_SONGS_OWNER,
                new Object[]{creatorId, playlistId},
                params,
                this);
    }

    public void loadLmPlaylistDetail(int playlistId) {
        sendRequest(TAG,
                false,
                ApiRequest.RequestType.LM_PLAYLIST_DETAIL,
                new Object[]{playlistId}, new DefaultRequestParams(), this);
    }

    public void loadLmPlaylistSongs(int playlistId, int limit) {
        RequestParams params = new DefaultRequestParams();
        params.put("offset", Integer.valueOf(0));
        params.put("limit", Integer.valueOf(limit));
        sendRequest(TAG,
                false,
                ApiRequest.RequestType.LM_PLAYLIST_SONGS,
                new Object[]{playlistId},
                params,
                this);
    }

    /**
     * Same pattern as the other info handlers: header first, then the song request sized to the
     * total count.
     */
    public void onLmPlaylistLoaded(Playlist result) {
        playlist = result;
        totalSongCount = playlist.getTotalSongCnt();
        refreshHeader();
        loadLmPlaylistSongs(playlistId, totalSongCount);

    }

    /**
     * Only a Success result regenerates the cover; generatePlaylistImage then reloads the info
     * either way.
     */
    public void onAddSongsResult(BaseModel result) {
        if (result instanceof Success) {
            generatePlaylistImage(playlistId);
        }
    }

    /**
     * Re-enables the follow button that onFollowClicked disabled while the request was pending.
     */
    public void onFollowSuccess() {
        mIvFollow.setEnabled(true);
        setFollowing(true);
        updateFollowUi();
    }

    /**
     * Unfollowing also removes any offline copy of the playlist.
     */
    public void onUnfollowSuccess() {
        mIvFollow.setEnabled(true);
        setFollowing(false);
        updateFollowUi();
        handleDownloadToggle(false);
        updateDownloadIcon();
    }

    /**
     * index is the offset of the next slice; the 400 ms delay posts the append on the calling
     * thread's looper.
     */
    @Override
    public void onLoadMore(int index) {
        new Handler().postDelayed(() -> {
            PagingList<SongBrief> pagingList = pageSongs(index);
            songAdapter.appendPage(pagingList);
        }, 400);
    }

    /**
     * index must lie between 0 and the list size, or subList throws. The end is clamped to the
     * list size: with 23 songs and index 20, endIndex 30 becomes 23, giving a slice of 3 with
     * offset 20 and total size 23.
     */
    public PagingList<SongBrief> pageSongs(int index) {
        int endIndex = index + PAGE_SIZE;
        if (endIndex > songs.getDataList().size())
            endIndex = songs.getDataList().size();

        PagingList<SongBrief> sub = new PagingList<>();
        sub.setOffset(index);
        sub.setSize(endIndex - index);
        sub.setTotalSize(songs.getTotalSize());
        sub.getDataList().addAll(songs.getDataList().subList(index, endIndex));
        return sub;
    }

    /**
     * Removes songs already in the adapter and marks the rest as recommended. The loop only
     * advances i when nothing was removed, so no element is skipped. At most DEFAULT_LIMIT remain
     * visible: 20 recommendations with 4 duplicates leave 16 and show 10, while 6 left show all 6.
     */
    public void refreshRecommendedSongs() {
        if (recommendedSongs != null && !recommendedSongs.isEmpty()) {
            int limit = DEFAULT_LIMIT;

            // Drop songs already in the playlist, mark the rest as recommended
            for (int i = 0; i < recommendedSongs.size(); ) {
                SongBrief song = recommendedSongs.get(i);
                if (songAdapter != null && songAdapter.containsSong(song.getSongId())) {
                    recommendedSongs.remove(i);
                } else {
                    recommendedSongs.get(i).setRecommended(true);
                    i++;
                }
            }

            if (recommendedSongs.size() <= DEFAULT_LIMIT) {
                limit = recommendedSongs.size();
            }

            if (songAdapter != null) {
                songAdapter.setPaginationEnabled(false);
                songAdapter.setSongs(recommendedSongs.subList(0, limit));
            }
        }
    }

    /**
     * Built as an optional creator prefix for the owner view, the first four characters of the
     * open date when it is longer than four, the song count and the play count when above zero.
     * Counts of 0 and 1 both use the singular word: 0 gives "0 song", 5 gives "5 songs".
     */
    private String buildSubtitle() {

        if (playlist == null)
            return "";

        String title = "";

        if (isOwnerCreator(creatorId)) {
            title = getString(R.string.playlist_creator_by, playlist.getCreatorNickname()) + " • ";
        }
        String year = playlist.getOpenDate();
        if (year != null && year.length() > 4) {
            year = year.substring(0, 4);
            title += year + ", ";
        }

        if (playlist.getTotalSongCnt() > 1) {
            title += playlist.getTotalSongCnt() + " " + getSafeString(R.string.songs);
        } else {
            title += playlist.getTotalSongCnt() + " " + getSafeString(R.string.song);
        }

        if (playlist.getTotalPlayCnt() > 0) {
            title += ", " + AppUtil.formatPlayCount(getContext(), playlist.getTotalPlayCnt());
        }

        return title;
    }

    /**
     * Guests and offline users are stopped first. The button stays disabled until the response or
     * failure handler re-enables it. The state flips immediately, so the icon updates before the
     * server answers.
     */
    public void onFollowClicked() {
        if (UserOffline.isGuest()) {
            SessionUtils.showLoginRequiredDialog((LMHomeActivity) getBaseActivity(), null);
            return;
        }

        if (!DeviceUtils.hasNetworkConnection() || SessionManager.isOfflineMode()) {
            showNoConnectionDialog();
            return;
        }

        mIvFollow.setEnabled(false);

        if (isFollowing()) {
            unfollowPlaylist();
        } else {
            followPlaylist();
        }
        updateFollowUi();
    }

    /**
     * The follower count is shown only once the playlist is loaded.
     */
    public void updateFollowUi() {
        if (isFollowing()) {
            mIvFollow.setImageDrawable(AppUtil.getDrawableCompat(getContext(), R.drawable.ic_playlist_followed));
        } else {
            mIvFollow.setImageDrawable(AppUtil.getDrawableCompat(getContext(), R.drawable.ic_playlist_follow));
        }

        if (playlist != null)
            mTvNumberFollower.setText(getString(R.string.playlist_follow_number,
                    AppUtil.formatCount(playlist.getRecommendCnt())));
    }

    /**
     * Increments the recommend count locally because updateFollowUi shows it as the follower
     * count; revertFollow subtracts it again if the request fails.
     */
    public void followPlaylist() {
        setFollowing(true);
        if (playlist != null)
            playlist.setRecommendCnt(playlist.getRecommendCnt() + 1);

        if (playlist != null) {
            AnalyticsLogger.logFollow(false,
                    " ",
                    false,
                    " ",
                    -1,
                    true,
                    playlist.getPlaylistName());

        }

        if (playlist != null)
            AnalyticsLogger.logSavePlaylist(playlist.getPlaylistName());

        sendFollowRequest(true);
    }

    /**
     * The count is only lowered when above zero, so it never shows a negative number.
     */
    public void unfollowPlaylist() {
        setFollowing(false);
        if (playlist != null && playlist.getRecommendCnt() > 0)
            playlist.setRecommendCnt(playlist.getRecommendCnt() - 1);

        sendUnfollowRequest();
    }

    /**
     * Skipped for LM playlists. The response is read by isPlaylistBrief, and a failure is treated
     * as not following.
     */
    public void checkFollowStatus() {
        if (isLmPlaylist)
            return;
        RequestParams params = new DefaultRequestParams();
        params.put("userId", Integer.valueOf(userId));
        sendRequest(TAG,
                false,
                ApiRequest.RequestType.PLAYLIST_CHECK_FOLLOW,
                new Object[]{playlistId},
                params,
                this);
    }

    /**
     * The static pageSequence counter is incremented for each tag, so repeated openings get
     * distinct fragment tags.
     */
    public void openFollowers() {
        if (DeviceUtils.hasNetworkConnection() && !SessionManager.isOfflineMode()) {
            addFragment(R.id.main_container,
                    FollowerFragment.newInstanceForContent(playlistId, 2),
                    TAG + FollowerFragment.pageSequence++);
        } else {
            showNoConnectionDialog();
        }
    }

    /**
     * Needs a connection and a loaded playlist. The song list is cast to ArrayList, so it must be
     * one. When the offline state changes, the icon updates, the list redraws after a removal, and
     * non-owners re-query the follow status. The playback bar slides down before the options
     * screen is added.
     */
    public void openPlaylistOptions() {
        if (!DeviceUtils.hasNetworkConnection() || SessionManager.isOfflineMode()) {
            showNoConnectionDialog();
            return;
        }

        Logger.debug(TAG, "onHeaderRightButtonClicked");
        if (playlist == null)
            return;
        PlayListOptionsFragment playListOptionsFragment =
                PlayListOptionsFragment.newInstance(isLmPlaylist, playlist, (ArrayList<SongBrief>) songs.getDataList(), following);
        playListOptionsFragment.setEditListener(this);
        if (optionsListener != null)
            playListOptionsFragment.setDeleteListener(optionsListener);
        playListOptionsFragment.setOfflineListener(new PlayListOptionsFragment.OfflineListener() {
            @Override
            public void onOfflineChanged(boolean isOfflineTrue) {
                downloaded = isOfflineTrue;
                updateDownloadIcon();
                if (!isOfflineTrue) {
                    notifyAdapterChanged();
                } else {
                    updateFollowUi();
                }

                if (!isOwnerCreator(creatorId)) {
                    checkFollowStatus();
                }
            }
        });
        ((LMHomeActivity) getBaseActivity()).slidePlaybackBarDown();
        addFragment(R.id.main_container, playListOptionsFragment, PlayListOptionsFragment.TAG);
    }

    /**
     * Playing needs a connection or a stored offline record. With no songs or no playable song,
     * only highlightSong(0, false) runs. Shuffle enables shuffle on the activity and starts at a
     * random index in [0, size), e.g. 0 to 7 for 8 songs. A toast then names the playlist.
     */
    public void playPlaylist(boolean isShuffle) {
        if ((DeviceUtils.hasNetworkConnection() && !SessionManager.isOfflineMode())
                || PlaylistOffline.getByPlaylistId(playlistId) != null) {

            if (songs != null) {
                List<SongBrief> playSongs = songs.getDataList();
                if (playSongs == null || playSongs.isEmpty()
                        || !AppUtil.hasPlayableSongs(playSongs)) {
                    highlightSong(0, false);
                    return;
                }
                int startPos = 0;
                if (isShuffle) {
                    ((LMHomeActivity) getBaseActivity()).enableShuffle();
                    startPos = new SecureRandom().nextInt(playSongs.size());
                }

                ((LMHomeActivity) getBaseActivity()).playSongsWithSource(playSongs, startPos, sourceName, "Playlist");

                if (playlist != null) {
                    ToastUtils.showToastText(getBaseActivity(),
                            getFormattedString(R.string.play_all_queue_msg, playlist.getPlaylistName()), Toast.LENGTH_LONG);
                }
                highlightSong(startPos, true);

            }

        } else {
            showNoConnectionDialog();
        }
    }

    /**
     * performClick goes through the normal play-button path. autoPlay is cleared in every case, so
     * auto-play happens at most once per instance.
     */
    public void playIfFlagged() {
        if (autoPlay && mBtnPlay != null) {
            mBtnPlay.performClick();
        }
        autoPlay = false;
    }

    /**
     * Clearing autoPlay on failure keeps a later successful load from starting playback on its
     * own.
     */
    public void finishSongLoading() {
        autoPlay = false;
        hideLoading();
        if (loadingDialog.isShowing())
            loadingDialog.hide();
    }

    public void finishRecommendLoading() {
        if (loadingDialog.isShowing())
            loadingDialog.hide();
    }

    /**
     * Returns without action when the list is missing or position is past its end.
     */
    public void highlightSong(int position, boolean isPlaying) {
        if (songs == null || songs.getDataList() == null
                || songs.getDataList().size() <= position
        ) {
            return;
        }

        SongBrief songBrief = songs.getDataList().get(position);
    }

    /**
     * The result must be a PlaylistBrief or the cast throws. A non-zero id or a non-empty name
     * counts as following; id 0 with an empty name means not following.
     */
    public boolean isPlaylistBrief(Object loadedObj) {
        PlaylistBrief playlistBrief = (PlaylistBrief) loadedObj;
        return playlistBrief.getPlaylistId() != 0 || !TextUtils.isEmpty(playlistBrief.getPlaylistName());
    }

    /**
     * Recommendations are filtered against the adapter's current songs, so they must arrive after
     * the playlist songs, which the owner path guarantees by requesting them from
     * onOwnerSongsLoaded.
     */
    public void onRecommendedLoaded(PagingList<SongBrief> pagingList) {
        recommendedSongs = pagingList.getDataList();
        refreshRecommendedSongs();
        songAdapter.notifyDataSetChanged();
        updateListPadding(mRcy);
        if (loadingDialog.isShowing())
            loadingDialog.hide();
    }

    /**
     * Does nothing until playlist is set. Each view is null-checked because this also runs from
     * response callbacks.
     */
    public void refreshHeader() {
        if (playlist == null)
            return;
        if (mTvPlaylistName != null)
            mTvPlaylistName.setText(playlist.getPlaylistName());
        if (mIvPlaylistAvatar != null) {
            String url = null;

            // Parsed as (online and not offline mode) or no offline record: then the stored path
            // is turned into a full URL; only an offline session with a saved record uses the path
            // as it is.
            if (DeviceUtils.hasNetworkConnection() && !SessionManager.isOfflineMode()
                    || PlaylistOffline.getByPlaylistId(playlistId) == null) {
                url = AppUtil
                        .buildImageUrl(playlist.getPlaylistLImgPath());
            } else {
                url = playlist.getPlaylistLImgPath();
            }

            // The image is requested as a square whose side comes from the dimension resource.
            int sizeTh = getResources().getDimensionPixelSize(R.dimen._140sdp);

            ImageUtils.loadBitmapWithCallback(url, sizeTh, sizeTh, new ImageUtils.BitmapCallback() {

                @Override
                public void onLoadSucceeded(String url, @NonNull Bitmap bitmap) {
                    loadCoverImage(url, bitmap);
                }

                @Override
                public void onLoadFailed(String url) {
                    resetCoverImage();
                }
            });

        }
        if (mTvTimeDescription != null)
            mTvTimeDescription.setText(buildSubtitle());
        updateFollowUi();
    }

    /**
     * The view check keeps a late callback from touching a destroyed screen. The loaded bitmap
     * goes into the cover view, and the bitmap BlurImageTask returns is shown in the avatar view,
     * which becomes visible then. Errors are logged, not rethrown.
     */
    private void loadCoverImage(String url, Bitmap bitmap) {
        try {
            if (getView() == null)
                return;

            if (mIvPlaylistAvatarCover != null)
                mIvPlaylistAvatarCover.setImageBitmap(bitmap);

            BlurImageTask blurImageTask = new BlurImageTask(url,
                    bitmap,
                    1f,
                    80,
                    (url1, bmp) -> {
                        if (mIvPlaylistAvatar != null) {
                            mIvPlaylistAvatar.setVisibility(View.VISIBLE);
                            mIvPlaylistAvatar.setImageBitmap(bmp);
                        }

                    });
            blurImageTask.execute();
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /**
     * On a failed load the cover falls back to the placeholder and the avatar view is hidden
     * entirely.
     */
    private void resetCoverImage() {
        if (mIvPlaylistAvatarCover != null)
            mIvPlaylistAvatarCover.setImageResource(R.drawable.placeholder_m);

        if (mIvPlaylistAvatar != null)
            mIvPlaylistAvatar.setVisibility(View.GONE);
    }

    /**
     * Waits the platform's medium animation time after showing the loader, and skips the reload if
     * the view was destroyed meanwhile.
     */
    @Override
    public void onRefresh() {
        showLoading();
        new Handler().postDelayed(() -> {
            if (getView() == null)
                return;

            fetchContent();
        }, getResources().getInteger(android.R.integer.config_mediumAnimTime));
    }

    /**
     * Routes single-model responses by request type; types not listed are ignored.
     */
    @Override
    public void onModelLoaded(ApiRequest.RequestType type, BaseModel result) {
        switch (type) {
            case SHARED_PLAYLIST_BASIC_INFO:
                onSharedPlaylistLoaded((Playlist) result);
                break;
            case OWNER_PLAYLIST_BASIC_INFO:
                onOwnerPlaylistLoaded((Playlist) result);
                break;
            case LM_PLAYLIST_DETAIL:
                onLmPlaylistLoaded((Playlist) result);
                break;
            case PLAYLIST_FOLLOW:
                onFollowSuccess();
                break;
            case PLAYLIST_UNFOLLOW:
                onUnfollowSuccess();
                break;
            case PLAYLIST_CHECK_FOLLOW:
                setFollowing(isPlaylistBrief(result));
                updateFollowUi();
                break;
            case PLAYLIST_ADD_SONGS:
                onAddSongsResult(result);
                break;
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] result) {

    }

    /**
     * LM playlist songs reuse the shared handler, so they never trigger recommendations; only
     * owner songs do.
     */
    @Override
    public void onPageLoaded(ApiRequest.RequestType type, PagingList result) {
        switch (type) {
            case PLAYLIST_SONGS_SHARED:
                onSharedSongsLoaded(result);
                break;
            case PLAYLIST_SONGS_OWNER:
                onOwnerSongsLoaded(result);
                break;
            case LM_PLAYLIST_SONGS:
                onSharedSongsLoaded(result);
                break;
            case PLAYLIST_SONGS_RECOMMENDED:
                onRecommendedLoaded(result);
                break;
        }
    }


    @Override
    public void onMapLoaded(ApiRequest.RequestType type, Map result) {

    }

    /**
     * Info failures show an error that leaves the screen. Follow and unfollow failures undo the
     * optimistic change, a failed follow check means not following, and song or recommendation
     * failures only end loading.
     */
    @Override
    public void onFailure2(ApiRequest.RequestType type, ApiErrorResponse errorResponse) {
        switch (type) {
            case SHARED_PLAYLIST_BASIC_INFO:
            case OWNER_PLAYLIST_BASIC_INFO:
            case LM_PLAYLIST_DETAIL:
                showError(errorResponse);
                break;
            case PLAYLIST_FOLLOW:
                revertFollow();
                break;
            case PLAYLIST_UNFOLLOW:
                revertUnfollowUi();
                break;
            case PLAYLIST_CHECK_FOLLOW:
                setFollowing(false);
                updateFollowUi();
                break;
            case PLAYLIST_ADD_SONGS:
                showAddSongError();
                break;
            case PLAYLIST_SONGS_SHARED:
            case PLAYLIST_SONGS_OWNER:
            case LM_PLAYLIST_SONGS:
                finishSongLoading();
                break;
            case PLAYLIST_SONGS_RECOMMENDED:
                finishRecommendLoading();
                break;
        }
    }

    /**
     * The edit may change the songs, so the cover is regenerated and generatePlaylistImage reloads
     * the info afterwards; nothing happens if the view is gone.
     */
    @Override
    public void onPlaylistEdited() {
        if (getView() == null) {
            return;
        }

        loadingDialog.show();
        generatePlaylistImage(playlistId);
    }

    @Override
    public void onLeftButtonClick() {
        getBaseActivity().onBackPressed();
    }

    /**
     * Current song ids go to the picker with the playlist. trendingPending makes onFragmentResumed
     * reload the playlist on return.
     */
    @Override
    public void onAddSongClicked() {
        ArrayList<Integer> songIds = new ArrayList<>();
        if (songs != null && songs.getDataList() != null && !songs.getDataList().isEmpty()) {
            for (SongBrief songBrief : songs.getDataList()) {
                songIds.add(Integer.valueOf(songBrief.getSongId()));
            }
        }
        trendingPending = true;
        addFragment(R.id.main_container, TrendingProvinceFragment.newPlaylistInstance(playlist, songIds),
                TrendingProvinceFragment.requestTag);
    }

    /**
     * Pressing the dialog button collapses the expanded player panel when the queue is not empty,
     * then goes back. A missing message falls back to the generic unknown-error text.
     */
    public void showError(ApiErrorResponse errorResponse) {
        CustomDialog.ButtonClickListener listener = new CustomDialog.ButtonClickListener() {
            @Override
            public void onButtonClicked(int buttonId, Object data) {
                if (getView() == null)
                    return;

                if (((LMHomeActivity) getBaseActivity()).getQueueSize() > 0
                        && ((LMHomeActivity) getBaseActivity()).getSlidingPanel().getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED)
                    ((LMHomeActivity) getBaseActivity()).getSlidingPanel().collapsePanel(true);

                getBaseActivity().onBackPressed();
            }
        };

        String message = errorResponse.getMessage();
        if (TextUtils.isEmpty(message)) {
            message = getSafeString(R.string.error_unknown);
        }
        showErrorMessage(message, listener);
        if (loadingDialog.isShowing())
            loadingDialog.hide();
    }

    /**
     * Undoes followPlaylist: follow off again, one subtracted from the local count, button
     * re-enabled.
     */
    public void revertFollow() {
        mIvFollow.setEnabled(true);
        setFollowing(false);
        if (playlist != null)
            playlist.setRecommendCnt(playlist.getRecommendCnt() - 1);
        updateFollowUi();
    }

    /**
     * Undoes unfollowPlaylist: follow back on, one added to the local count, button re-enabled.
     */
    public void revertUnfollowUi() {
        mIvFollow.setEnabled(true);
        setFollowing(true);
        if (playlist != null)
            playlist.setRecommendCnt(playlist.getRecommendCnt() + 1);

        updateFollowUi();
    }

    public void showAddSongError() {
        ToastUtils.showToastText(getSafeContext(), getString(R.string.error_add_song_playlist), Toast.LENGTH_LONG);
        hideLoading();
        if (loadingDialog.isShowing())
            loadingDialog.hide();
    }

    /**
     * Private playlists are stored with shared flag "N", others with "Y". Requires playlist to be
     * loaded. The options listener gets the new name and privacy.
     */
    @Override
    public void onPlaylistEdited(String processedName, boolean isPrivate) {
        playlist.setPlaylistName(processedName);
        if (isPrivate)
            playlist.setSharedPlaylistYN("N");
        else
            playlist.setSharedPlaylistYN("Y");
        if (mTvPlaylistName != null)
            mTvPlaylistName.setText(processedName);
        if (optionsListener != null) {
            optionsListener.onPlaylistSelected(playlist.getPlaylistId(), processedName, isPrivate);
        }
    }

    /**
     * Success and failure both reload the playlist info, so the header refreshes whether or not a
     * new cover was produced. The application's current user id is passed, not the userId field.
     */
    public void generatePlaylistImage(int playlistId) {
        MelOnSDK.getInstance().GeneratePlaylistImage(
                LMApplication.getInstance().getUserId(),
                playlistId,
                new GeneratePlaylistImageHandler() {
                    @Override
                    public void onGeneratePlaylistImageFailed(String errorMsg, int statusCode) {
                        loadPlaylistInfo();
                    }

                    @Override
                    public void onGeneratePlaylistImageSuccessfull() {
                        loadPlaylistInfo();
                    }
                });
    }

    /**
     * Checked in order: premium permission, then an active playback session with an invalid login,
     * then restricted songs, which need a connection. Only then is the whole list played from
     * position, which indexes the full songs list.
     */
    @Override
    public void onSongClicked(SongBrief songBrief, int position) {
        if (!AppUtil.isPremiumAllowed(songBrief.getPremiumYN())) {
            if (UserOffline.isGuest()) {
                SessionUtils.showLoginRequiredDialog(getBaseActivity(), null);
            } else {
                SessionUtils.openPaymentScreen(getBaseActivity(),
                        getString(R.string.subscription_upgrade_to_play_exclusive_song));
            }
        } else if (((LMHomeActivity) getBaseActivity()).isPlaybackActive()
                && !AppUtil.isIndihomeLoginValid()
        ) {
            if (UserOffline.isGuest()) {
                SessionUtils.showLoginRequiredDialog(getBaseActivity(), null);
            } else {
                SessionUtils.openPaymentScreen(getBaseActivity(),
                        getString(R.string.login_error_indihome_message5));
            }
        } else {
            if (AppUtil.isRestrictedSong(songBrief)) {
                if (!DeviceUtils.hasNetworkConnection() || SessionManager.isOfflineMode()) {
                    showNoConnectionDialog();
                } else {
                    AppUtil.handleRestrictedSong(getBaseActivity(), songBrief);
                }
            } else {
                ((LMHomeActivity) getBaseActivity()).playSongList(songs.getDataList(), position, "Playlist");
            }
        }
    }

    /**
     * A song that passes the first two checks is handed to the player at once as a single song. A
     * restricted one also goes through the restriction handler online, or shows the no-connection
     * dialog offline.
     */
    @Override
    public void onRecommendedSongClicked(SongBrief songBrief, int position) {
        if (!AppUtil.isPremiumAllowed(songBrief.getPremiumYN())) {
            if (UserOffline.isGuest()) {
                SessionUtils.showLoginRequiredDialog(getBaseActivity(), null);
            } else {
                SessionUtils.openPaymentScreen(getBaseActivity(),
                        getString(R.string.subscription_upgrade_to_play_exclusive_song));
            }
        } else if (((LMHomeActivity) getBaseActivity()).isPlaybackActive()
                && !AppUtil.isIndihomeLoginValid()
        ) {
            SessionUtils.openPaymentScreen(getBaseActivity(), getString(R.string.login_error_indihome_message5));
        } else {
            ((LMHomeActivity) getBaseActivity()).playSong(songBrief, false, "Playlist");
            if (AppUtil.isRestrictedSong(songBrief)) {
                if (DeviceUtils.hasNetworkConnection() && !SessionManager.isOfflineMode()) {
                    AppUtil.handleRestrictedSong(getBaseActivity(), songBrief);
                } else {
                    showNoConnectionDialog();
                }
            }
        }
    }

    /**
     * Any exception is swallowed, including the one from reading the name while playlist is still
     * null, so the dialog simply does not open.
     */
    @Override
    public void onSongOptionClicked(SongBrief songBrief, int position) {
        try {
            LMSongOptionDialog optionDialog = new LMSongOptionDialog(getBaseActivity(),
                    songBrief,
                    creatorId,
                    playlistId,
                    playlist.getPlaylistName());
            optionDialog.setOnPlaylistEditListener(this);
            optionDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Queue items are handed to tryPlayQueueItem. Other songs are added to the queue, except
     * exclusive songs without active premium, which lead to login or payment.
     */
    @Override
    public void onSongRemoveClicked(SongBrief song, int position) {
        if (song.isQueue()) {
            ((LMHomeActivity) getBaseActivity()).tryPlayQueueItem(song.getSongId());
            return;
        }

        if (!UserOffline.isPremiumNotExpired()
                && AppUtil.isExclusiveSong(song.getPremiumYN())) {
            if (UserOffline.isGuest()) {
                SessionUtils.showLoginRequiredDialog(getBaseActivity(), null);
            } else {
                SessionUtils.openPaymentScreen(getBaseActivity(),
                        getString(R.string.subscription_upgrade_to_add_to_queue_exclusive_song));
            }
            return;
        }
        ((LMHomeActivity) getBaseActivity()).addSongToQueue(song, "Playlist");
    }

    /**
     * Songs already in the adapter only show a toast. Otherwise the dialog is shown until
     * onAddSongsResult reloads or showAddSongError hides it.
     */
    @Override
    public void onRecommendedSongAddClicked(SongBrief songBrief, int position) {
        if (!AppUtil.isPremiumAllowed(songBrief.getPremiumYN())) {
            if (UserOffline.isGuest()) {
                SessionUtils.showLoginRequiredDialog(getBaseActivity(), null);
            } else {
                SessionUtils.openPaymentScreen(getBaseActivity(),
                        getString(R.string.subscription_upgrade_to_add_to_playlist_exclusive_song));
            }
        } else if (songAdapter != null && songAdapter.containsSong(songBrief.getSongId())) {
            ToastUtils.showToastText(getSafeContext(), getString(R.string.playlist_quick_link_song_exist), Toast.LENGTH_LONG);
        } else {
            loadingDialog.show();
            addSongsToPlaylist(new int[]{songBrief.getSongId()}, playlistId);
        }
    }

    @Override
    public void onPlayerEventsChanged(ArrayList<IntTriple> values) {

    }

    /**
     * Player callbacks are passed on only after setupRecycler has created the adapter.
     */
    @Override
    public void onPlayerStateChanged(IntTriple intTriple) {
        if (songAdapter != null) {
            songAdapter.updateSongState(intTriple);
        }
    }

    @Override
    public void onQueuedSongsChanged(ArrayList<Integer> queuedSongs) {
        if (songAdapter != null) {
            songAdapter.setQueuedSongs(queuedSongs);
        }
    }

    @Override
    public void onPlayingSongChanged(int playingSongId) {
        if (songAdapter != null) {
            songAdapter.setCurrentPlayingSong(playingSongId);
        }
    }

    @Override
    public void onDataCleared() {

    }

    /**
     * Needs a connection, a loaded playlist and at least one song, and does nothing if the offline
     * check already reports it downloaded. Non-owners also follow the playlist, without a loading
     * indicator; following becomes true only when onFollowSuccess runs.
     */
    public void saveForOffline() {
        if (!DeviceUtils.hasNetworkConnection() || SessionManager.isOfflineMode()) {
            showNoConnectionDialog();
            return;
        }

        if (playlist != null &&
                songs != null && !songs.getDataList().isEmpty()) {
            boolean isExisting = DownloadUtil.isPlaylistDownloaded(playlistId, songs.getDataList(), 2);
            if (!isExisting) {
                AnalyticsLogger.listenOfflinePlaylist(playlist);
                DownloadUtil.downloadPlaylist(getSafeContext(), playlist,
                        songs.getDataList());
                downloaded = true;
                updateDownloadIcon();

                if (!isOwnerCreator(creatorId)) {
                    sendFollowRequest(false);
                }
            }
        } else {
            ToastUtils.showToastText(getSafeContext(),
                    getString(R.string.error_no_info_for_offline), Toast.LENGTH_LONG);
        }
    }

    public void setOptionsListener(PlayListOptionsFragment.DeleteListener deleteListener) {
        this.optionsListener = deleteListener;
    }

    /**
     * Requires playlist to be loaded because the id is read from it. A failing redraw is printed
     * and does not stop the removal.
     */
    public void removeOfflinePlaylist() {
        DownloadUtil.removePlaylist(playlist.getPlaylistId());
        downloaded = false;
        try {
            notifyAdapterChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onDestroy with the playlist id when the user is not following it at close.
     */
    public interface PlaylistCloseListener {
        void onPlaylistClosed(int playlistId);
    }

}
