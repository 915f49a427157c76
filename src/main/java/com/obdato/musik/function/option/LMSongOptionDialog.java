/*
 * Shows a bottom-anchored option sheet for one song, offering save or remove, offline download,
 * queue, playlist, share, album and artist actions. Every constructor fills the song fields and
 * flags before calling init, which binds the views and then calls refreshViews. refreshViews fills
 * in the labels from local state and, when online, sends song-detail and save-check requests.
 * Those replies and the replies to later actions come back through onModelLoaded and onFailure2,
 * which update shared flags such as saved and addedToQueue and usually dismiss the dialog. onStop
 * reports songChanged and addedToQueue to the OnSongOptionListener and resumes the activity's
 * current content fragment.
 */
package com.obdato.musik.function.option;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.function.album.AlbumFragment;
import com.obdato.musik.function.artist.ArtistFragment;
import com.obdato.musik.function.common.ShareFragment;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Song;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.model.Success;
import com.obdato.musik.view.LMTextView;
import com.obdato.musik.view.SlideUpPanel.SlidingUpPanelLayout;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;

import unnamed.AlbumDetailParams;
import unnamed.AnalyticsLogger;
import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppUtil;
import unnamed.BaseMultiFragment;
import unnamed.ContentFragment;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.DownloadUtil;
import unnamed.Logger;
import unnamed.ModelResponseListener;
import unnamed.SessionManager;
import unnamed.SessionUtils;
import unnamed.ToastUtils;

public class LMSongOptionDialog extends Dialog implements View.OnClickListener, ModelResponseListener {
    public static final String TAG = "LMSongOptionDialog";
    @BindView(R.id.playback_option_tv_title)
    LMTextView mTvTitle;
    @BindView(R.id.playback_option_btn_save_remove)
    LMTextView mTvSaveRemove;
    @BindView(R.id.playback_option_btn_listen_offline)
    LMTextView mTvListenOffline;
    @BindView(R.id.playback_option_btn_add_to_queue)
    LMTextView mTvAddToQueue;
    @BindView(R.id.playback_option_btn_add_to_playlist)
    LMTextView mTvAddToPlaylist;
    @BindView(R.id.playlist_song_options_btn_remove_from_playlist)
    LMTextView mTvRemoveFromPlaylist;
    @BindView(R.id.playback_option_btn_share)
    LMTextView mTvShare;
    @BindView(R.id.playback_option_btn_to_album)
    LMTextView mTvToAlbum;
    @BindView(R.id.playback_option_btn_to_artist)
    LMTextView mTvToArtist;
    @BindView(R.id.playback_option_btn_nsp_container)
    LMTextView mTvNsp;
    @BindView(R.id.rl_pb_container)
    RelativeLayout mPbContainer;
    @BindView(R.id.playback_option_ll_container)
    LinearLayout mLinearLayout;
    @BindView(com.facebook.R.id.progress_bar)
    ContentLoadingProgressBar mPb;
    /**
     * Set only when the constructing context is an LMHomeActivity; otherwise it stays null.
     */
    public LMHomeActivity activity;
    public OnSongOptionListener songOptionListener;
    public int songId;
    public Song song;
    public boolean fromPlaylist;
    public int playlistId;
    public int playlistIndex;
    /**
     * Whether the song is in the user's saved list; it selects the label of the save/remove button
     * and which request a click sends.
     */
    public boolean saved;
    /**
     * Set after a successful remove so that onStop reports onSongChanged before onDismissed.
     */
    public boolean songChanged;
    /**
     * Mirrors whether the song is in the activity's queue; it flips the queue button between
     * adding and removing and is reported in onDismissed.
     */
    public boolean addedToQueue;
    /**
     * Snapshot of the download state taken in refreshViews; the offline button uses it to choose
     * between deleting and starting a download.
     */
    public boolean offlineSaved;
    /**
     * Read by initView, so it must be assigned before init runs, as the constructor taking it
     * does.
     */
    public boolean hideListenOffline;
    public String source;
    public String playlistTitle;
    public OnPlaylistEditListener playlistEditListener;

    /**
     * Starts from a Song holding only its id; title and flags come in later through the
     * SONG_DETAIL reply.
     */
    public LMSongOptionDialog(@NonNull Context context, int songId, String source) {
        super(context, R.style.LMBottomDialog);
        this.songId = songId;
        song = new Song();
        song.setSongId(songId);
        this.source = source;
        init(context);
    }

    /**
     * Passing saved as true skips the save-check request in refreshViews. With a null model, song
     * stays null and songId stays 0.
     */
    public LMSongOptionDialog(Context context, BaseSongModel baseSongModel, boolean saved, String source) {
        super(context, R.style.LMBottomDialog);
        if (baseSongModel != null) {
            songId = baseSongModel.getSongId();
            song = new Song(baseSongModel);
        }
        this.saved = saved;
        this.source = source;
        init(context);
    }

    public LMSongOptionDialog(@NonNull Context context, BaseSongModel baseSongModel, String source) {
        super(context, R.style.LMBottomDialog);
        if (baseSongModel != null) {
            songId = baseSongModel.getSongId();
            song = new Song(baseSongModel);
        }
        this.source = source;
        init(context);
    }

    public LMSongOptionDialog(@NonNull Context context, BaseSongModel baseSongModel, String source, boolean hideListenOffline) {
        super(context, R.style.LMBottomDialog);
        if (baseSongModel != null) {
            songId = baseSongModel.getSongId();
            song = new Song(baseSongModel);
        }
        this.source = source;
        this.hideListenOffline = hideListenOffline;
        init(context);
    }

    /**
     * Playlist fields are set before init because bindSong copies playlistId and playlistTitle
     * into the song during the first refresh.
     */
    public LMSongOptionDialog(@NonNull Context context, BaseSongModel baseSongModel, int playlistIndex, int playlistId, String playlistTitle) {
        super(context, R.style.LMBottomDialog);
        fromPlaylist = true;
        if (baseSongModel != null) {
            songId = baseSongModel.getSongId();
            song = new Song(baseSongModel);
        }
        this.playlistIndex = playlistIndex;
        this.playlistId = playlistId;
        this.playlistTitle = playlistTitle;
        init(context);
    }

    public final void init(Context context) {
        if (context instanceof LMHomeActivity) {
            activity = (LMHomeActivity) context;
        }
        // Views must be bound before refreshViews, which writes to the bound text views right
        // away.
        initView();
        refreshViews();
    }

    private void refreshViews() {
        offlineSaved = DownloadUtil.isDownloaded(songId);
        if (offlineSaved) {
            mTvListenOffline.setText(R.string.explore_song_option_remove_offline);
        } else {
            mTvListenOffline.setText(R.string.explore_song_option_listen_offline);
        }

        bindSong(song);
        updateSaveButton();
        if (fromPlaylist && isPlaylistOwner(playlistIndex)) {
            mTvRemoveFromPlaylist.setVisibility(View.VISIBLE);
        } else {
            mTvRemoveFromPlaylist.setVisibility(View.GONE);
        }

        // Without a connection, or in offline mode, no requests are sent and the labels reflect
        // only local state. Otherwise the spinner stays until the first reply arrives.
        if (DeviceUtils.hasNetworkConnection() && !SessionManager.isOfflineMode()) {
            showLoading();
            loadSongDetail(songId);
            // A caller that already knows the song is saved avoids the extra request.
            if (!saved) {
                checkSaved();
            }
        } else {
            hideLoading();
        }
    }

    /**
     * Called with the initial song and again with the detailed song from SONG_DETAIL. It copies
     * the playlist context into the song so that later actions such as queueing carry it.
     */
    public final void bindSong(Song song) {
        if (song != null) {
            try {
                song.setPlaylistId(playlistId);
                song.setPlaylistTitle(playlistTitle);
                String songTitle = song.getSongName() + " - " + song.getArtistName();
                mTvTitle.setText(songTitle);

                // Queue state is read from the activity each time a song is bound, so the button
                // label matches the current queue.
                if (activity.isInQueue(song.getSongId())) {
                    mTvAddToQueue.setText(activity.getResString(R.string.explore_song_option_remove_queue));
                    addedToQueue = true;
                } else {
                    mTvAddToQueue.setText(activity.getResString(R.string.explore_song_option_add_queue));
                    addedToQueue = false;
                }

                mLinearLayout.setVisibility(View.VISIBLE);

                // NSP
                if ("Y".equalsIgnoreCase(song.getRbtYN()) && UserOffline.isTelcoOne()) {
                    mTvNsp.setVisibility(View.VISIBLE);
                } else {
                    mTvNsp.setVisibility(View.GONE);
                }
            } catch (Exception err) {
                Logger.log(TAG, err.toString());
            }
        }
    }

    public final void updateSaveButton() {
        if (saved) {
            mTvSaveRemove.setText(activity.getString(R.string.explore_song_option_remove));
        } else {
            mTvSaveRemove.setText(activity.getString(R.string.explore_song_option_save));
        }
    }

    /**
     * A null reply leaves saved unchanged.
     */
    public final void onSaveResult(BaseModel resultModel) {
        if (resultModel != null) {
            saved = true;
            updateSaveButton();
        }
    }

    private void checkSaved() {
        RequestParams params = new DefaultRequestParams();
        params.put("userId", LMApplication.getInstance().getUserId());
        activity.sendRequest(TAG, false, ApiRequest.RequestType.SONG_CHECK_SAVE, new Object[]{this.songId}, params, this);
    }

    /**
     * Sent right after a successful song save, for the song's album. The dialog is the listener,
     * but ALBUM_SAVE has no case in onModelLoaded, so its reply only hides the spinner.
     */
    public final void saveAlbum() {
        RequestParams params = new AlbumDetailParams();
        params.put("userId", LMApplication.getInstance().getUserId());
        activity.sendRequest(TAG, false, ApiRequest.RequestType.ALBUM_SAVE, new Object[]{song.getAlbumId()}, params, this);
    }

    public final void loadSongDetail(int songId) {
        activity.sendRequest(TAG, false, ApiRequest.RequestType.SONG_DETAIL, new Object[]{songId}, new DefaultRequestParams(), this);
    }

    private void showLoading() {
        mPbContainer.setVisibility(View.VISIBLE);
        mPb.show();
    }

    public final void hideLoading() {
        mPb.hide();
        mPbContainer.setVisibility(View.GONE);
    }

    private void initView() {
        View view = getLayoutInflater().inflate(R.layout.lm_dialog_song_option, null);
        // The no-title feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        if (window != null) {
            // The current window attributes are copied and then changed so that the sheet sits at
            // the bottom, spans the full width and wraps its height.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        // Binding has to follow setContentView, and all click listeners below depend on the bound
        // fields.
        ButterKnife.bind(this, view);
        mTvSaveRemove.setOnClickListener(this);
        mTvListenOffline.setOnClickListener(this);
        mTvAddToQueue.setOnClickListener(this);
        mTvAddToPlaylist.setOnClickListener(this);
        mTvRemoveFromPlaylist.setOnClickListener(this);
        mTvShare.setOnClickListener(this);
        mTvToAlbum.setOnClickListener(this);
        mTvToArtist.setOnClickListener(this);
        mTvNsp.setOnClickListener(this);
        mTvListenOffline.setVisibility(hideListenOffline ? View.GONE : View.VISIBLE);
    }

    private boolean isPlaylistOwner(int userId) {
        return userId == LMApplication.getInstance().getUserId();
    }

    public void setOnSongOptionListener(OnSongOptionListener songOptionListener) {
        this.songOptionListener = songOptionListener;
    }

    public void setOnPlaylistEditListener(OnPlaylistEditListener playlistEditListener) {
        this.playlistEditListener = playlistEditListener;
    }

    @Override
    public void onClick(View view) {
        // All buttons share this listener and are told apart by view id.
        int id = view.getId();

        switch (id) {
            case R.id.playback_option_btn_save_remove:
                onSaveRemoveClick();
                break;
            case R.id.playback_option_btn_listen_offline:
                onListenOfflineClick();
                break;
            case R.id.playback_option_btn_add_to_queue:
                onAddToQueueClick();
                break;
            case R.id.playback_option_btn_add_to_playlist:
                onAddToPlaylistClick();
                break;
            case R.id.playlist_song_options_btn_remove_from_playlist:
                onRemoveFromPlaylistClick();
                break;
            case R.id.playback_option_btn_share:
                onShareClick();
                break;
            case R.id.playback_option_btn_to_album:
                openAlbum();
                break;
            case R.id.playback_option_btn_to_artist:
                openArtist();
                break;
            case R.id.playback_option_btn_nsp_container:
                onNspClick();
                break;
        }
    }

    /**
     * Guests are sent to login. Otherwise the click shows a toast while a download of the song is
     * running, deletes the download when offlineSaved is true, or starts one. Every path then
     * dismisses the dialog.
     */
    public final void onListenOfflineClick() {
        if (UserOffline.isGuest()) {
            SessionUtils.showLoginDialog(activity, null);
            dismissIfShowing();
            return;
        }
        if (DownloadUtil.isDownloading(songId)) {
            ToastUtils.showToastText(activity, activity.getString(R.string.explore_song_option_dowloading_offline), Toast.LENGTH_LONG);
        } else if (offlineSaved) {
            removeSongFromOffline();
        } else {
            addSongToOffline();
        }
        dismissIfShowing();
    }

    private void onAddToPlaylistClick() {
        if (UserOffline.isGuest()) {
            SessionUtils.showLoginDialog(activity, null);
            dismissIfShowing();
        } else if (DeviceUtils.hasNetworkConnection() && !SessionManager.isOfflineMode()) {
            // Users without an unexpired premium plan cannot add premium songs and get an upgrade
            // prompt instead.
            if (!UserOffline.isPremiumNotExpired() && AppUtil.isPremiumSong(song.getPremiumYN())) {
                SessionUtils.showUpgradeDialog(activity, activity.getString(R.string.subscription_upgrade_to_add_to_playlist_exclusive_song));
                dismissIfShowing();
                return;
            }
            showFragment(OptionAddSongToPlaylistFragment.newInstanceForSong(new int[]{songId}, song), OptionAddSongToPlaylistFragment.TAG);
            dismissIfShowing();
        } else {
            activity.showMessageDialog(
                    activity.getResString(R.string.error_internet_unavailable_title),
                    activity.getResString(R.string.error_internet_unavailable_message));

            dismissIfShowing();
        }
    }

    /**
     * When the song is already queued, it is removed, and the label flips only if the activity
     * reports success; the dialog is dismissed either way. A premium song for a non-premium user
     * opens an upgrade prompt, and a guest in that case gets a login dialog while this dialog
     * stays open.
     */
    private void onAddToQueueClick() {
        if (addedToQueue) {
            if (activity.removeFromQueue(songId)) {
                mTvAddToQueue.setText(activity.getResString(R.string.explore_song_option_add_queue));
                addedToQueue = false;
            }
        } else if (UserOffline.isPremiumNotExpired() || !AppUtil.isPremiumSong(song.getPremiumYN())) {
            AnalyticsLogger.logAddToQueue(song, playlistTitle);

            activity.addSongToQueue(song, source);
            mTvAddToQueue.setText(activity.getResString(R.string.explore_song_option_remove_queue));
            addedToQueue = true;
        } else {
            if (UserOffline.isGuest()) {
                SessionUtils.showLoginDialog(activity, null);
                return;
            }
            SessionUtils.showUpgradeDialog(activity, activity.getString(R.string.subscription_upgrade_to_add_to_queue_exclusive_song));
            dismissIfShowing();
            return;
        }

        dismissIfShowing();
    }

    public final void onRemoveFromPlaylistClick() {
        if (UserOffline.isGuest()) {
            SessionUtils.showLoginDialog(activity, null);
            dismissIfShowing();
        } else if (DeviceUtils.hasNetworkConnection() && !SessionManager.isOfflineMode()) {
            // The dialog stays open until the PLAYLIST_EDIT reply or failure arrives, and both
            // dismiss it.
            removeSongsFromPlaylist(new int[]{songId});
        } else {
            activity.showMessageDialog(
                    activity.getResString(R.string.error_internet_unavailable_title),
                    activity.getResString(R.string.error_internet_unavailable_message));

            dismissIfShowing();
        }
    }

    /**
     * A save or remove shows the spinner and keeps the dialog open; the SONG_SAVE or SONG_REMOVE
     * reply in onModelLoaded dismisses it.
     */
    public final void onSaveRemoveClick() {
        if (UserOffline.isGuest()) {
            SessionUtils.showLoginDialog(activity, null);
            dismissIfShowing();
        } else if (DeviceUtils.hasNetworkConnection() && !SessionManager.isOfflineMode()) {
            if (!saved) {
                if (UserOffline.isPremiumNotExpired() || !AppUtil.isPremiumSong(song.getPremiumYN())) {
                    AnalyticsLogger.logSaveSong(song.getSongIdInString(), song.getSongName(), " ");
                    showLoading();
                    saveSong();
                } else  {
                    SessionUtils.showUpgradeDialog(activity, activity.getString(R.string.subscription_upgrade_to_add_save_remove_exclusive_song));
                    dismissIfShowing();
                }
            } else {
                showLoading();
                removeSavedSong();
            }
        } else {
            activity.showMessageDialog(
                    activity.getResString(R.string.error_internet_unavailable_title),
                    activity.getResString(R.string.error_internet_unavailable_message));

            dismissIfShowing();
        }
    }

    private void onShareClick() {
        AnalyticsLogger.logShare(song, null);
        // showFragment dismisses this dialog before showing the share screen.
        showFragment(ShareFragment.newSongInstance(song, 3), ShareFragment.TAG);
    }

    private void onNspClick() {
        if (UserOffline.isGuest()) {
            SessionUtils.showLoginDialog(activity, null);
            dismissIfShowing();
        } else if (DeviceUtils.hasNetworkConnection() && !SessionManager.isOfflineMode()) {

        } else {
            activity.showMessageDialog(
                    activity.getResString(R.string.error_internet_unavailable_title),
                    activity.getResString(R.string.error_internet_unavailable_message));

            dismissIfShowing();
        }
    }

    public final void openAlbum() {
        // The counter is read and then incremented, so each opened album gets a distinct tag: TAG
        // + "0", then TAG + "1", and so on.
        String fragmentTag = AlbumFragment.TAG + AlbumFragment.fragmentCount++;
        showFragment(AlbumFragment.newInstance(song.getAlbumId()), fragmentTag);
    }

    public final void openArtist() {
        // Same scheme as openAlbum, using ArtistFragment's own counter.
        String fragmentTag = ArtistFragment.TAG + ArtistFragment.instanceCount++;
        showFragment(ArtistFragment.newInstanceWithPlayOption(song.getArtistId(), true), fragmentTag);
    }

    @Override
    public void setOnCancelListener(@Nullable DialogInterface.OnCancelListener listener) {
        dismissIfShowing();
    }

    @Override
    public void onBackPressed() {
        dismissIfShowing();
    }

    /**
     * Guards dismiss so that it can be called from many paths, including after the dialog has
     * already closed.
     */
    public final void dismissIfShowing() {
        if (this.isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
        // Every reply hides the spinner first, even when other requests sent by refreshViews are
        // still pending.
        hideLoading();

        switch (requestType) {
            case SONG_DETAIL:
                // The reply replaces the whole song object, so later actions use the detailed
                // fields.
                song = (Song) model;
                bindSong(song);
                break;
            case SONG_CHECK_SAVE:
                onCheckSaveResult(model);
                break;
            case SONG_SAVE:
                onSaveResult(model);
                // The album save request is sent and the dialog closes without waiting for its
                // reply.
                saveAlbum();
                dismissIfShowing();
                break;
            case SONG_REMOVE:
                onRemoveResult(model);
                // Removing a saved song also notifies the activity and deletes any local download
                // of it.
                activity.notifySongRemoved(songId);
                DownloadUtil.deleteDownload(activity, songId);
                dismissIfShowing();
                break;
            case PLAYLIST_EDIT:
                // Success Message
                if (model instanceof Success && playlistEditListener != null) {
                    playlistEditListener.onPlaylistEdited();
                }
                dismissIfShowing();
                break;
        }
    }

    private void onRemoveResult(BaseModel model) {
        if (model != null) {
            saved = false;
            songChanged = true;
            updateSaveButton();
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map resultMap) {

    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList resultList) {

    }

    /**
     * Other request types only lose the spinner on failure.
     */
    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
        hideLoading();
        switch (requestType) {
            case SONG_CHECK_SAVE:
                // Only this exact error code resets saved to false; other check failures leave the
                // current flag.
                if (errorResponse.getCode().equals("EC990")) {
                    saved = false;
                    updateSaveButton();
                }
                break;
            case PLAYLIST_EDIT:
                dismissIfShowing();
                break;
        }
    }

    private void onCheckSaveResult(Object resultModel) {
        // Any reply that is not a SongBrief counts as not saved.
        if (resultModel instanceof SongBrief) {
            saved = isSongValid((SongBrief) resultModel);
        } else {
            saved = false;
        }

        updateSaveButton();
    }

    private boolean isSongValid(SongBrief song) {
        // A reply counts as saved when it has a nonzero id or a non-empty name; id 0 with an empty
        // name means not saved.
        return song != null && (song.getSongId() != 0 || !DeviceUtils.isEmptyString(song.getSongName()));
    }

    /**
     * A download starts only when the device is online, not in offline mode, and the user is
     * premium; otherwise an upgrade prompt or a no-internet message is shown.
     */
    private void addSongToOffline() {
        if (DeviceUtils.hasNetworkConnection() && !SessionManager.isOfflineMode()) {
            if (AppUtil.isPremiumUser()) {
                AnalyticsLogger.logDownload(song, null);

                DownloadUtil.startDownload(activity, AppUtil.toDownloadModel(song));
            } else {
                SessionUtils.showUpgradeDialog(activity, activity.getString(R.string.subscription_upgrade_to_premium_message));
            }
        } else {
            activity.showMessageDialog(
                    activity.getResString(R.string.error_internet_unavailable_title),
                    activity.getResString(R.string.error_internet_unavailable_message));
        }
    }

    private void removeSongFromOffline() {
        activity.notifySongRemoved(songId);
        DownloadUtil.deleteDownload(activity, songId);
        if (songOptionListener != null) {
            songOptionListener.onOfflineRemoved(songId);
        }
    }

    private void saveSong() {
        RequestParams params = new DefaultRequestParams();
        params.put("userId", LMApplication.getInstance().getUserId());
        activity.sendRequest(TAG, false, ApiRequest.RequestType.SONG_SAVE, new Object[]{songId}, params, this);
    }

    private void removeSavedSong() {
        RequestParams params = new DefaultRequestParams();
        params.put("userId", LMApplication.getInstance().getUserId());
        activity.sendRequest(TAG, false, ApiRequest.RequestType.SONG_REMOVE, new Object[]{songId}, params, this);
    }

    public final void removeSongsFromPlaylist(int[] songIds) {
        RequestParams params = new DefaultRequestParams();
        // The ids are joined into one parameter, and the path arguments are the current user's id
        // and playlistId.
        params.put("removeSongId", AppUtil.joinIds(songIds));
        activity.sendRequest(TAG, false, ApiRequest.RequestType.PLAYLIST_EDIT, new Object[]{LMApplication.getInstance().getUserId(), playlistId}, params, this);
    }

    public interface OnSongOptionListener {
        void onDismissed(int songId, boolean addedToQueue);

        void onSongChanged(int songId);

        void onOfflineRemoved(int songId);
    }

    public interface OnPlaylistEditListener {
        void onPlaylistEdited();
    }

    /**
     * Does nothing when activity is null. Otherwise it collapses an expanded playback panel,
     * dismisses this dialog, and then shows the fragment in the main container under the given
     * tag.
     */
    public final void showFragment(BaseMultiFragment fragment, String fragmentTag) {
        if (activity == null) {
            return;
        }

        if (activity.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            activity.collapsePlaybackPanel(false);
        }

        dismissIfShowing();

        activity.showFragment(R.id.main_container, fragment, fragmentTag);
    }

    /**
     * Runs for every way the dialog closes. songChanged is reported before onDismissed, then the
     * visible content fragment is told to resume so that it can redraw.
     */
    @Override
    public void onStop() {
        if (songOptionListener != null) {
            if (songChanged) {
                songOptionListener.onSongChanged(songId);
            }
            songOptionListener.onDismissed(songId, addedToQueue);
        }

        if (activity != null) {
            ContentFragment contentFragment = activity.getCurrentFragment(activity.getActiveContainer());
            if (contentFragment != null) {
                contentFragment.onResumeView();
            }
        }
        super.onStop();
    }
}
