/*
 * Shows an options sheet for one album and carries out the chosen action: open the artist, tag,
 * share, add its songs to a playlist or the queue, save or unsave it, or keep it offline. The
 * album comes in one of two ways. It may be passed whole, with its songs and saved flag. Or, when
 * opened from search, only its id arrives; onResumeView then requests the detail, and
 * onModelLoaded requests the songs and the saved check. Save and unsave flip the saved flag and
 * its label before the request is sent. The controller's callbacks reset the flag when handed an
 * error, or notify the listener and save or remove each song when handed a model.
 */
package com.obdato.musik.function.album;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.function.artist.ArtistFragment;
import com.obdato.musik.function.common.ShareFragment;
import com.obdato.musik.function.option.OptionAddSongToPlaylistFragment;
import com.obdato.musik.model.Album;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.model.Success;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AlbumDetailParams;
import unnamed.AlbumSongsParams;
import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AnalyticsLogger;
import unnamed.AppUtil;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.DownloadUtil;
import unnamed.ImageUtils;
import unnamed.Logger;
import unnamed.ModelResponseListener;
import unnamed.SessionUtils;
import unnamed.SongStateActivity;

/**
 * Acts as listener both for the save controller it creates and for the detail and song requests it
 * sends, so results of its own requests come back into the methods below.
 */
public class AlbumOptionFragment extends SongStateActivity implements AlbumSaveController.AlbumSaveListener, ModelResponseListener {

    /**
     * Used as the request tag and the log tag, and passed to the save controller.
     */
    public static final String TAG4 = "AlbumOptionFragment";

    /**
     * newInstanceWithAlbum never writes this key, so reading it yields false and onSetup takes the
     * branch that reads the passed album.
     */
    public static final String FROM_SEARCH_KEY = "from_search";
    public Album album;
    /**
     * Song ids in the same order as songList. It stays null until a non-empty list is seen, and
     * addSongsToPlaylist does nothing while it is null or empty.
     */
    public int[] songIds;
    /**
     * Whether this screen believes the album is in the user's library; toggleSave flips it before
     * the server has answered.
     */
    public boolean saved;
    public SaveListener saveListener;
    public ChangeListener changeListener;
    public String albumInfo;
    public List<SongBrief> songList;
    public int albumId;
    /**
     * Set in updateMenuLabels; it picks both the queue row's label and which branch toggleQueue
     * runs.
     */
    public boolean inQueue;
    public boolean offline;
    /**
     * Stays null when the arguments hold neither an album nor the search flag, and toggleSave then
     * returns early.
     */
    public AlbumSaveController saveHandler;
    public boolean fromSearch;


    @BindView(R.id.tag_img_avatar)
    ImageView mImgAvatar;
    @BindView(R.id.tag_tv_name)
    LMTextView mTvName;
    @BindView(R.id.tag_infor)
    LMTextView mInfor;
    @BindView(R.id.tag_tv_author_name)
    LMTextView mTvArtistName;

    @BindView(R.id.album_option_tv_go_to_artist)
    LMTextView mOptionTvGoToArtist;

    @BindView(R.id.album_option_tv_tag_the_album)
    LMTextView mOptionTvTagTheAlbum;

    @BindView(R.id.album_option_tv_save)
    LMTextView mOptionTvSave;

    @BindView(R.id.album_option_tv_add_to_playlist)
    LMTextView mOptionTvAddToPlaylist;
    @BindView(R.id.album_option_tv_add_to_queue)
    LMTextView mOptionTvAddToQueue;
    @BindView(R.id.album_option_tv_listen_offile)
    LMTextView mOptionTvListenOffile;
    @BindView(R.id.album_option_tv_share)
    LMTextView mOptionTvShare;
    @BindView(R.id.album_option_container)
    LinearLayout mLlContainer;

    @BindView(io.hansel.R.id.scrollView)
    ScrollView scrollView;

    /**
     * Builds the entry used from search: only the id travels, and the album is loaded later.
     */
    public static AlbumOptionFragment newInstance(int albumId, boolean fromSearch) {
        AlbumOptionFragment fragment = new AlbumOptionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("album_id", albumId);
        bundle.putBoolean(FROM_SEARCH_KEY, fromSearch);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Passes the whole album, its info text, its song list and the saved flag, so the sheet can
     * render without a request. The list is cast to ArrayList for the bundle, so it must be an
     * ArrayList at runtime or the cast throws.
     */
    public static AlbumOptionFragment newInstanceWithAlbum(Album album, String albumInfor, List<SongBrief> mListSong, boolean isSave) {

        AlbumOptionFragment fragment = new AlbumOptionFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_save", isSave);
        bundle.putParcelable("album", album);
        bundle.putString("album_infor", albumInfor);
        bundle.putParcelableArrayList("list_song", (ArrayList) mListSong);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Registers single-click handling on each menu row, all routed to onSingleClick, then fills
     * the header if an album is already present.
     */
    @Override
    public void bindViews() {
        setOnSingleClickListeners(mOptionTvShare, mOptionTvGoToArtist, mOptionTvTagTheAlbum, mOptionTvAddToPlaylist, mOptionTvAddToQueue,
                mOptionTvListenOffile, mOptionTvSave, mOptionTvShare);
        bindAlbumInfo();
    }

    public SaveListener getSaveListener() {
        return saveListener;
    }

    /**
     * Each key is read only if present. When the parcel holds a null album, albumId stays 0, yet
     * the controller is still built with that id.
     */
    public final void readAlbumArguments() {
        if (getArguments().containsKey("album")) {

            album = getArguments().getParcelable("album");
            if (album != null) {
                albumId = album.getAlbumId();
            }
            saveHandler = new AlbumSaveController(this, TAG4, albumId, this);
        }
        if (getArguments().containsKey("album_infor")) {
            albumInfo = getArguments().getString("album_infor");
        }

        if (getArguments().containsKey("list_song")) {

            songList = getArguments().getParcelableArrayList("list_song");
        }
        // A missing "is_save" defaults to false, so the label starts as the save text.
        saved = getArguments().getBoolean("is_save", false);

        // For example, songs with ids 5 and 9 give songIds {5, 9}; an empty list leaves songIds
        // null.
        if (songList != null && songList.size() > 0) {
            songIds = new int[songList.size()];
            for (int i = 0; i < songList.size(); i++) {
                songIds[i] = songList.get(i).getSongId();
            }
        }
    }


    @Override
    public void onSetup() {
        // Defaults are set before the arguments are checked, so later code sees an empty list and
        // empty info text even when there are no arguments.
        songList = new ArrayList<>();
        albumInfo = "";
        if (getArguments() == null)
            return;
        // Any exception while reading arguments is logged to Crashlytics with its message, and
        // setup goes on with whatever had been read.
        try {
            fromSearch = getArguments().getBoolean(FROM_SEARCH_KEY);
            if (!fromSearch) {
                readAlbumArguments();
            } else {
                albumId = getArguments().getInt("album_id");
                saveHandler = new AlbumSaveController(this, TAG4, albumId, this);
            }
        } catch (Exception e) {
            e.getMessage();
            FirebaseCrashlytics.getInstance().log("Error fragment onBaseCreate : " + e.getMessage());
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_album_option;
    }

    /**
     * For example, 12 songs give "12 ", then the song label in lower case, then ", " and the play
     * count as formatted by AppUtil.formatCount.
     */
    private String buildAlbumInfo() {
        if (album == null)
            return "";
        String albumInfo = "";
        albumInfo += album.getTotalSongCnt() + " " + getResources().getString(R.string.song).toLowerCase();
        albumInfo += ", " + AppUtil.formatCount(getContext(), album.getTotalPlayCnt());
        return albumInfo;
    }

    /**
     * Tag and share replace the main container with a new screen built from the current album; the
     * other rows call the methods below.
     */
    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.album_option_tv_go_to_artist:
                openArtist();
                break;
            case R.id.album_option_tv_tag_the_album:
                replaceFragment(R.id.main_container,
                        TagFragment.newAlbumInstance(album, albumInfo),
                        TagFragment.TAG, false);
                break;
            case R.id.album_option_tv_add_to_playlist:
                addSongsToPlaylist();
                break;
            case R.id.album_option_tv_add_to_queue:
                toggleQueue();
                break;
            case R.id.album_option_tv_listen_offile:
                toggleOffline();
                break;
            case R.id.album_option_tv_save:
                toggleSave();
                break;
            case R.id.album_option_tv_share:
                AnalyticsLogger.logShareClicked(album, null);
                replaceFragment(R.id.main_container,
                        ShareFragment.newAlbumInstance(album, 2),
                        ShareFragment.TAG, false);
                break;
        }
    }


    /**
     * The tag suffix post-increments ArtistFragment.instanceCount, so each artist screen opened
     * gets its own tag, such as TAG + "3" and then TAG + "4".
     */
    public final void openArtist() {
        if (album == null)
            return;
        replaceFragment(R.id.main_container,
                ArtistFragment.newInstanceById(album.getMainArtistId()),
                ArtistFragment.TAG + ArtistFragment.instanceCount++, false);

    }

    /**
     * Guests get the login dialog instead. The album name is read only after songIds has been
     * checked.
     */
    public final void addSongsToPlaylist() {
        if (UserOffline.isGuest()) {
            SessionUtils.showLoginRequiredDialog((LMHomeActivity) getHostActivity(), null);
            return;
        }
        if (songIds == null || songIds.length <= 0)
            return;
        replaceFragment(R.id.main_container,
                OptionAddSongToPlaylistFragment.newInstanceForSubject(songIds, album.getAlbumName()),
                OptionAddSongToPlaylistFragment.TAG, false);
    }

    /**
     * The branch depends on inQueue from updateMenuLabels; either way the sheet then closes
     * through the base activity's back press.
     */
    private void toggleQueue() {

        if (inQueue) {
            ((LMHomeActivity) getHostActivity()).seekPlaybackTo(album.getAlbumId(), 1);
        } else {
            AnalyticsLogger.logAddToQueue(album, null);
            playAlbum();
        }
        getBaseActivity().onBackPressed();
    }

    /**
     * Hands the whole songList to the host's queue with the album's genre and the source "Album".
     * The guard returns only when both values are null.
     */
    private void playAlbum() {

        if (songList == null && album == null)
            return;

        ((LMHomeActivity) getHostActivity()).queueSongs(songList, album.getGenre(), "Album");
    }

    /**
     * Guests are prompted to log in, and nothing happens when no controller exists. The flag and
     * label change before the request. The remove branch also drops the offline copy, clears the
     * offline flag and its label, and reports false to changeListener.
     */
    public final void toggleSave() {
        if (UserOffline.isGuest()) {
            SessionUtils.showLoginRequiredDialog((LMHomeActivity) getHostActivity(), null);

            return;
        }

        if (saveHandler == null)
            return;

        if (!saved) {
            AnalyticsLogger.logSaveAlbum(album.getAlbumName());

            saved = !saved;
            updateSaveLabel();
            saveHandler.requestSave();
        } else {
            saved = !saved;
            updateSaveLabel();
            saveHandler.requestAction();

            ((LMHomeActivity) getHostActivity()).seekToPosition(album.getAlbumId());
            DownloadUtil.removeAlbumOffline(album.getAlbumId());
            offline = false;
            updateOfflineLabel();

            if (changeListener != null) {
                changeListener.onChangeResult(false);
            }
        }
    }

    /**
     * Shows the remove text while saved and the save text otherwise.
     */
    public final void updateSaveLabel() {
        if (saved) {
            mOptionTvSave.setText(getString(R.string.album_remove));
        } else {
            mOptionTvSave.setText(getString(R.string.album_save));
        }
    }

    /**
     * Removing needs no premium or network check. Adding needs a premium user (otherwise the
     * payment screen opens) and a network connection (otherwise an error shows); both checks
     * return before anything is stored. Each completed branch reports to changeListener and closes
     * the sheet.
     */
    public final void toggleOffline() {
        if (UserOffline.isGuest()) {
            SessionUtils.showLoginRequiredDialog((LMHomeActivity) getHostActivity(), null);
            return;
        }
        if (offline) {
            ((LMHomeActivity) getHostActivity()).seekToPosition(album.getAlbumId());
            DownloadUtil.removeAlbumOffline(album.getAlbumId());
            if (changeListener != null) {
                changeListener.onChangeResult(false);
            }

            getHostActivity().onBackPressed();
        } else {
            if (!AppUtil.isPremiumUser()) {
                SessionUtils.openPaymentScreen(getHostActivity(),
                        getString(R.string.subscription_upgrade_to_premium_message));
                return;
            }
            if (!DeviceUtils.hasNetworkConnection()) {
                showNetworkError();
                return;
            }
            AnalyticsLogger.logListenOfflineAlbum(album);
            DownloadUtil.saveAlbumOffline(getSafeContext(), album, songList);
            if (changeListener != null) {
                changeListener.onChangeResult(true);
            }

            getHostActivity().onBackPressed();
        }
    }

    @Override
    public void onResumeHook() {
        // The host's panel is shown only when its queue holds at least one item.
        if (((LMHomeActivity) getHostActivity()).getQueueSize() > 0) {
            ((LMHomeActivity) getHostActivity()).showPanelIfHidden(false);
        }
    }

    @Override
    public void onBackRequested() {
        getHostActivity().onBackPressed();
    }

    @Override
    public void onSavedState(boolean saved) {
        // Skipped once the view is gone, since there is no label left to update.
        if (getView() == null)
            return;
        this.saved = saved;
        updateSaveLabel();
    }

    @Override
    public void onDataCleared() {
    }

    /**
     * On an error, saved is forced to true, the value held before toggleSave's remove branch
     * flipped it.
     */
    @Override
    public void onActionResult(ApiErrorResponse error) {
        if (getView() == null)
            return;
        saved = true;
        updateSaveLabel();
    }


    @Override
    public void onActionDone(BaseModel response) {
        if (getView() == null)
            return;
        notifySaveResult(response);
        removeAllSongs();
    }

    /**
     * Sends one SONG_REMOVE request per song and gives no listener, so replies do not reach this
     * fragment.
     */
    public final void removeAllSongs() {
        if (songList == null || songList.isEmpty()) {
            return;
        }

        for (int i = 0; i < songList.size(); i++) {
            removeSongFromLibrary(songList.get(i).getSongId());
        }
    }

    /**
     * Sends one SONG_SAVE request per song, with no listener.
     */
    public final void saveAllSongs() {
        if (songList == null || songList.isEmpty()) {
            return;
        }

        for (int i = 0; i < songList.size(); i++) {
            saveSongToLibrary(songList.get(i).getSongId());
        }
    }

    public void setSaveListener(SaveListener saveListener) {
        this.saveListener = saveListener;
    }

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Order matters here: album is set before the info text is built and the header is bound. The
     * songs request and the saved check follow, and the container becomes visible only once the
     * detail has arrived.
     */
    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
        switch (requestType) {
            case ALBUM_DETAIL:
                album = (Album) model;
                albumInfo = buildAlbumInfo();
                bindAlbumInfo();
                requestAlbumSongs();
                saveHandler.checkSaved(albumId);
                mLlContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] model) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map result) {
    }

    /**
     * Labels are refreshed after the songs arrive, because the offline check takes the song list.
     */
    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList page) {
        switch (requestType) {
            case ALBUM_SONGS:
                setSongs(page);
                updateMenuLabels();
                break;
        }
    }

    /**
     * A null page is ignored. The list is replaced in place. An empty page clears the list but
     * leaves songIds as it was.
     */
    private void setSongs(PagingList page) {
        if (page == null || page.getDataList() == null)
            return;

        if (songList == null) {
            songList = new ArrayList<>();
        }
        songList.clear();
        songList.addAll(page.getDataList());

        if (songList.size() > 0) {
            songIds = new int[songList.size()];
            for (int i = 0; i < songList.size(); i++) {
                songIds[i] = songList.get(i).getSongId();
            }
        }
    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse error) {

    }

    // Album passed in: show its state; opened from search: load the album first
    @Override
    public void onResumeView() {
        if (!fromSearch) {
            updateSaveLabel();
            updateMenuLabels();
            mLlContainer.setVisibility(View.VISIBLE);
        } else {
            requestAlbumDetail();
        }
    }

    @Override
    public void onPauseHook() {
        ((LMHomeActivity) getHostActivity()).showPlaybackBar();
    }

    /**
     * Reads album.getAlbumId, so album must be set. In search mode this runs only after the detail
     * has loaded. inQueue is the value returned by swapQueueItems(albumId, 1).
     */
    private void updateMenuLabels() {
        offline = DownloadUtil.isAlbumOffline(album.getAlbumId(),
                songList,
                1);
        updateOfflineLabel();

        inQueue = ((LMHomeActivity) getHostActivity()).swapQueueItems(album.getAlbumId(), 1);
        if (inQueue) {
            mOptionTvAddToQueue.setText(getString(R.string.remove_from_queue));
        } else {
            mOptionTvAddToQueue.setText(getString(R.string.add_to_queue));
        }
    }
    /**
     * The row offers removal while offline is true and offline listening otherwise.
     */
    public final void updateOfflineLabel() {
        if (offline) {
            mOptionTvListenOffile.setText(R.string.explore_song_option_remove_offline);
        } else {
            mOptionTvListenOffile.setText(R.string.explore_song_option_listen_offline);
        }
    }

    /**
     * Notifies the listener through notifyUnsaveResult, then sends a save request for each song.
     */
    @Override
    public void onSaved(BaseModel model) {
        if (getView() == null) {
            return;
        }

        notifyUnsaveResult(model);
        saveAllSongs();
    }

    /**
     * Only logs the failure; saved keeps its current value.
     */
    @Override
    public void onCheckResult(ApiErrorResponse error) {
        if (getView() == null) {
            return;
        }
        Logger.logError(TAG4, "Fail check Save Album");
    }

    /**
     * On an error, saved is set back to false, undoing the flip made by toggleSave's save branch.
     */
    @Override
    public void onSaveResult(ApiErrorResponse error) {
        if (getView() == null)
            return;
        saved = false;
        updateSaveLabel();
    }

    /**
     * Only a Success model triggers the listener, which receives the current saved value. Any
     * other model, or a missing listener, is ignored.
     */
    public final void notifySaveResult(BaseModel model) {
        if (model instanceof Success) {
            if (saveListener != null) {
                saveListener.onSaveChanged(saved);
            }
        }
    }

    /**
     * Same body as notifySaveResult: only a Success model passes saved on to the listener.
     */
    public final void notifyUnsaveResult(BaseModel model) {
        if (model instanceof Success) {
            if (saveListener != null) {
                saveListener.onSaveChanged(saved);
            }
        }
    }

    /**
     * With no album, the header is left unchanged.
     */
    private void bindAlbumInfo() {

        if (album == null)
            return;

        ImageUtils.loadUrlOrFileUid(album.getAlbumMImgPath(), mImgAvatar);
        mTvArtistName.setText(album.getMainArtistName());
        mTvName.setText(album.getAlbumName());
        mInfor.setText(albumInfo);
    }

    private void requestAlbumSongs() {
        RequestParams params = new AlbumSongsParams();
        params.put("albumId", Integer.valueOf(albumId));
        // The song request asks for all the album's songs, from the first.
        params.put("offset", Integer.valueOf(0));
        params.put("limit", Integer.valueOf(-1));
        sendRequest(TAG4, true, ApiRequest.RequestType.ALBUM_SONGS, null, params, this);
    }

    /**
     * The user id from the application goes in the params, and the song id goes in the request's
     * argument array.
     */
    public final void removeSongFromLibrary(int songId) {
        RequestParams params = new DefaultRequestParams();
        params.put("userId", Integer.valueOf(LMApplication.getInstance().getUserId()));
        sendRequest(TAG4, false, ApiRequest.RequestType.SONG_REMOVE, new Object[] { songId }, params, null);
    }

    public final void saveSongToLibrary(int songId) {
        RequestParams params = new DefaultRequestParams();
        params.put("userId", Integer.valueOf(LMApplication.getInstance().getUserId()));
        sendRequest(TAG4, false, ApiRequest.RequestType.SONG_SAVE, new Object[] { songId }, params, null);
    }

    /**
     * The album id is the only argument, and the result returns to onModelLoaded.
     */
    private void requestAlbumDetail() {
        AlbumDetailParams params = new AlbumDetailParams();
        sendRequest(TAG4, true, ApiRequest.RequestType.ALBUM_DETAIL, new Object[] { albumId }, params, this);
    }

    /**
     * All four transitions use the immediate fade animations.
     */
    @Override
    public int getPopExitAnim() {
        return R.anim.fade_out_immediately;
    }

    @Override
    public int getPopEnterAnim() {
        return R.anim.fade_in_immediately;
    }

    @Override
    public int getEnterAnim() {
        return R.anim.fade_in_immediately;
    }

    @Override
    public int getExitAnim() {
        return R.anim.fade_out_immediately;
    }

    /**
     * Receives the saved state after a save or unsave request ends in a Success model.
     */
    public interface SaveListener {
        void onSaveChanged(boolean save);
    }

    /**
     * Receives true after the album is saved offline, and false after its offline copy is removed,
     * either from toggleOffline or from unsaving.
     */
    public interface ChangeListener {
        void onChangeResult(boolean changed);
    }


}
