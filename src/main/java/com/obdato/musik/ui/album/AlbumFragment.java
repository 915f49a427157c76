/*
 * Shows one album: its cover, title, artist, year, song count and track list, plus play-all,
 * download-switch and overflow-menu actions. When the device is online (the network is up and
 * SessionManager.isLoggedIn() is false), data comes from two API requests whose results arrive
 * through onModelLoaded and onPageLoaded. Otherwise the album and songs are read from local
 * storage. The download switch, the saved flag and the queue flag are kept in fields that menu,
 * dialog and player callbacks read and update. readArguments must run before loadData, because it
 * sets albumId, songList and the adapter that the loading paths fill.
 */
package com.obdato.musik.ui.album;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.database.AlbumOffline;
import com.obdato.musik.database.SongOffline;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.album.AlbumSaveController;
import com.obdato.musik.model.Album;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Song;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.playlist.PlaylistAddToFragment;
import com.obdato.musik.util.menudialog.MenuDialogHelper;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AlbumDetailParams;
import unnamed.AlbumSongAdapter;
import unnamed.AlbumSongsParams;
import unnamed.AnalyticsLogger;
import unnamed.AnalyticsTracker;
import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppConstants2;
import unnamed.AppDialogs;
import unnamed.AppUtil;
import unnamed.BaseFragment;
import unnamed.CenterCropTransform;
import unnamed.DateUtils2;
import unnamed.DefaultMethodStubs;
import unnamed.DeviceUtils;
import unnamed.DownloadUtil;
import unnamed.DrawableResult;
import unnamed.ImageOptionsBuilder;
import unnamed.ImageUtils;
import unnamed.IntTriple;
import unnamed.Logger;
import unnamed.MenuItem;
import unnamed.ModelResponseListener;
import unnamed.PlayerEventListener;
import unnamed.RoundedCornersTransform;
import unnamed.SessionManager;
import unnamed.SessionUtils;
import unnamed.SingleClickListener;
import unnamed.SmartechTracker;
import unnamed.SongMenuDialog;
import unnamed.ToastUtils;

/**
 * Acts as its own API response listener, song-row click listener and player event listener, so
 * network results, list taps and playback changes all land in this one instance.
 */
public class AlbumFragment extends BaseFragment implements ModelResponseListener, SingleClickListener, PlayerEventListener {
    public static final String TAG = AlbumFragment.class.getSimpleName();
    public static final String KEY_ALBUM = "album";
    public static final String KEY_ALBUM_ID = "album_id";
    public static final String KEY_PREVIOUS_SCREEN = "previous_screen";
    public static final int TYPE_SONG = 0;
    public static final int TYPE_ALBUM = 1;
    public static final String KEY_ALLOW_PLAY = "allow_play";
    /**
     * Static, so one value is shared by every AlbumFragment instance.
     */
    public static int contentType;
    /**
     * Holds -1 until initFromArguments reads the arguments; loadAlbumData treats -1 as "no album"
     * and skips both requests.
     */
    public int albumId;
    @BindView(R.id.textview_album_name)
    LMTextView mTvAlbumName;
    @BindView(R.id.textview_album_artist_name)
    LMTextView mTvAlbumArtistName;
    @BindView(R.id.textview_album_year)
    LMTextView mTvAlbumYear;
    @BindView(R.id.textview_album_song_count)
    LMTextView mTvAlbumSongCount;
    @BindView(R.id.img_album)
    ImageView mImgAlbum;
    @BindView(R.id.recycler_view_song_album)
    RecyclerView mRvSongAlbum;
    @BindView(R.id.section_download)
    ConstraintLayout mSectionDownload;
    @BindView(R.id.image_play_song)
    ImageView mImgPlaySong;
    @BindView(R.id.text_play_song)
    LMTextView mTextPlaySong;
    @BindView(R.id.switch_download)
    SwitchCompat switchDownload;
    @BindView(R.id.linear_play_all)
    LinearLayout mBtnPlay;
    public AlbumSongAdapter songAdapter;
    /**
     * Set from the arguments and cleared by autoPlayIfAllowed after its first use, so the
     * automatic play happens at most once per song load.
     */
    public boolean allowPlay = false;
    /**
     * Null until the detail response or the local lookup fills it; many methods check for null
     * before using it.
     */
    public Album album;
    /**
     * One list instance is reused for the fragment's lifetime and refilled with clear and addAll,
     * so the adapter and player calls that were handed it see the new contents.
     */
    public List<SongBrief> songList;
    public boolean isInQueue;
    /**
     * Mirrors whether the album is stored offline; updateDownloadSwitch copies it onto the switch.
     */
    public boolean isDownloaded;
    public String previousScreen;
    public AlbumSaveController albumHelper;
    /**
     * Starts false and is then set by the AlbumSaveController callbacks; it picks which save or
     * remove action the overflow menu offers.
     */
    public boolean saved;
    @SuppressWarnings("unused")
    public boolean isSyncing;
    /**
     * Turning the switch on goes through the login and subscription checks in
     * handleDownloadToggle; turning it off asks for confirmation before anything is deleted.
     */
    private void attachDownloadListener() {
        switchDownload.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked)
                handleDownloadToggle();
            else
                showOnlineModeDialog();
        });
    }

    private void applyPlayButtonTheme() {
        // Only the dangdut theme changes the button's background and text colour; other themes
        // keep the layout's own styling.
        if (AppUtil.isDangdutTheme()) {
            mBtnPlay.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_rounded4_2aa047));
            mTextPlaySong.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_ffffff_night_000000));

        }
    }

    private void showOnlineModeDialog() {
        // The confirm callback only resyncs the switch to isDownloaded, which undoes the user's
        // toggle. The cancel callback deletes the stored album.
        AppDialogs.showYesNo(
                getContext(),
                "",
                getString(R.string.toogle_online_mode_message),
                getString(R.string.dialog_bt_yes),
                getString(R.string.dialog_bt_no),
                new AppDialogs.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        updateDownloadSwitch();
                    }

                    @Override
                    public void onCancel() {
                        removeOfflineAlbum();
                    }
                });
    }


    private void updateDownloadSwitch() {
        // The listener is detached first so that the programmatic setChecked below does not fire
        // handleDownloadToggle or the dialog again and loop.
        switchDownload.setOnCheckedChangeListener(null);
        if (isDownloaded) {
            switchDownload.setChecked(true);
        } else {
            switchDownload.setChecked(false);
        }

        // Re-attaches the listener so that later taps by the user are handled again.
        attachDownloadListener();
    }

    private void bindAlbumViews() {
        // Guards against a missing album and against a destroyed view, since this runs from
        // asynchronous API callbacks.
        if (album == null || getView() == null) return;

        // An album found in offline storage while in offline mode (no network, or isLoggedIn true)
        // keeps its stored image path as is. In every other case the path is turned into a full
        // URL by AppUtil.getImageUrl.
        String coverArt = ((!DeviceUtils.hasNetworkConnection() || SessionManager.isLoggedIn()) && AlbumOffline.findByAlbumId(albumId) != null)
                ? album.getAlbumLImgPath() : AppUtil.getImageUrl(album.getAlbumLImgPath());

        // setup image options
        ImageOptionsBuilder optionsBuild = ImageUtils.createOptions(AppUtil.isNightMode() ? R.drawable.placeholder_album_night : R.drawable.placeholder_album);
        // Corner radius in pixels taken from a 4dp dimension, so the rounding scales with screen
        // density.
        int roundLayoutRadius = getContext().getResources().getDimensionPixelSize(R.dimen.size_4dp);
        DrawableResult imageOptions = (DrawableResult) optionsBuild.applyTransform(new CenterCropTransform(), new RoundedCornersTransform(roundLayoutRadius));

        ImageUtils.load(coverArt, mImgAlbum, imageOptions);

        mTvAlbumName.setText(album.getAlbumName().trim());
        // The "by" label is followed by the trimmed artist name wrapped in bold tags, and
        // Html.fromHtml renders the bold.
        mTvAlbumArtistName.setText(Html.fromHtml(String.format(getString(R.string.album_by) + "  <b> %s </b>", album.getMainArtistName().trim())));
        mTvAlbumYear.setText(DateUtils2.formatYearOfDate(album.getIssueDate()));
        // The plural form is used only when there is more than one song. For example, 5 gives "5"
        // plus the plural string, while both 1 and 0 use the singular string.
        String songCountLabel = album.getTotalSongCnt() > 1 ? album.getTotalSongCnt() + " " + getStringById(R.string.songs) : album.getTotalSongCnt() + " " + getStringById(R.string.song);
        mTvAlbumSongCount.setText(songCountLabel);

        // Premium users get the play action and the download section. Everyone else gets the
        // shuffle-play label and icon, and the download section is hidden.
        if (UserOffline.isPremium()) {
            handlePremiumMode();
        } else {
            mTextPlaySong.setText(R.string.explore_shuffle_play);
            mImgPlaySong.setImageResource(AppUtil.isDangdutTheme() ? R.drawable.ic_suffle_white_dangdut : R.drawable.ic_suffle_white);

            mSectionDownload.setVisibility(View.GONE);
        }
    }
    private void handlePremiumMode() {
        // Podcasts and music albums differ only in the button label; the icon and the download
        // section are the same.
        if (album.isPodcast()) {
            mTextPlaySong.setText(R.string.play_podcast);
        } else {
            mTextPlaySong.setText(R.string.play_song);
        }
        mImgPlaySong.setImageResource(AppUtil.isDangdutTheme() ? R.drawable.ic_play_white_dangdut : R.drawable.ic_play_white);
        mSectionDownload.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the fragment with the album id and the previous screen (used for analytics).
     * KEY_ALLOW_PLAY is left unset, so it reads as false.
     */
    public static AlbumFragment newInstance(int albumId, String previousScreen) {
        AlbumFragment fragment = new AlbumFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_ALBUM_ID, albumId);
        args.putString(KEY_PREVIOUS_SCREEN, previousScreen);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as newInstance, but also stores allowPlay, so that playback starts by itself once the
     * song list loads.
     */
    public static AlbumFragment newInstanceAllowPlay(int albumId, boolean allowPlay, String previousScreen) {
        AlbumFragment fragment = new AlbumFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_ALBUM_ID, albumId);
        args.putString(KEY_PREVIOUS_SCREEN, previousScreen);
        args.putBoolean(KEY_ALLOW_PLAY, allowPlay);
        fragment.setArguments(args);
        return fragment;
    }

    private void initFromArguments() {
        // Defaults are applied before the arguments are read, so a fragment created without
        // arguments keeps albumId at -1 and still has a non-null song list.
        albumId = -1;
        songList = new ArrayList<>();
        if (getArguments() != null) {
            albumId = getArguments().getInt(KEY_ALBUM_ID);
            allowPlay = getArguments().getBoolean(KEY_ALLOW_PLAY);
            previousScreen = getArguments().getString(KEY_PREVIOUS_SCREEN);
        }

        // The adapter starts with its own empty list; onSongsLoaded and loadData later pass
        // songList to it through setSongs.
        songAdapter = new AlbumSongAdapter(getHostActivity(), new ArrayList<>(), null, this);
    }

    private void loadAlbumData() {
        // No album id: the spinner is hidden and no request is sent, which leaves the screen
        // empty.
        if (albumId == -1) {
            hideLoading();
            return;
        }

        // The two requests are independent. Detail results go to onModelLoaded and song results go
        // to onPageLoaded, in whatever order they arrive.
        fetchAlbumDetail();
        fetchAlbumSongs();
    }

    /**
     * Simulates a tap on the play-all button so that auto-play follows the same path as a manual
     * tap.
     */
    private void autoPlayIfAllowed() {
        if (allowPlay) {
            if (mBtnPlay != null) {
                mBtnPlay.performClick();
            }
        }

        // Cleared even when the button is missing, so that later reloads of the song list never
        // auto-play.
        allowPlay = false;
    }

    /**
     * Plays the songs of the album.
     *
     * @param shuffle if true, starts from a random song; otherwise from the first song of the list
     */
    private void playAll(boolean shuffle) {
        // In offline mode (no network, or isLoggedIn true), playback goes ahead only if the album
        // is stored offline; otherwise the offline message is shown.
        if ((!DeviceUtils.hasNetworkConnection() || SessionManager.isLoggedIn()) && AlbumOffline.findByAlbumId(albumId) == null) {
            showOfflineMessage();
            return;
        }

        // construct genre
        String genre = "";
        // With no album loaded, nothing happens, not even the offline or empty checks below.
        if (album != null) {
            if (album != null && !TextUtils.isEmpty(album.getGenre())) {
                genre = album.getGenre();
            }

            // A true result means the smart shuffle dialog took over, so nothing else is played
            // from here. Another host (ProfileActivity) plays through MainActivity.playInService.
            MainActivity main = getHostActivity() instanceof MainActivity ? (MainActivity) getHostActivity() : null;
            // A true result from the smart shuffle dialog means it has taken over playback, so
            // this branch does nothing more.
            if (main != null && main.showSmartShuffleDialog(false, null, songList, genre, "Album")) {

            } else {
                // An empty or missing list returns quietly, with no toast shown.
                if (songList == null || album == null
                        || songList.size() <= 0)
                    return;

                int position = 0;
                // If none of the songs can be played, the method stops before the player is
                // touched.
                if (!AppUtil.hasPlayableSongs(songList)) {
                    return;
                }
                // Shuffle only picks a random start index and restores the music service first;
                // the list order is unchanged. For example, with 12 songs nextInt(12) returns 0 to
                // 11.
                if (shuffle) {
                    if (main != null) main.restoreMusicService();
                    SecureRandom rand = new SecureRandom();
                    position = rand.nextInt(songList.size());
                }

                // Inside MainActivity the list is played with the genre. Other hosts go through
                // the static playInService, which takes no genre.
                if (main != null) main.playModelList(songList, position, genre, "Album");
                else MainActivity.playInService(songList, position, "Album", true);
                // The queue confirmation toast is shown after playback is requested on either
                // path.
                String toastMsg = formatString(R.string.play_all_queue_msg, album.getAlbumName());
                ToastUtils.show(getHostActivity(), toastMsg, Toast.LENGTH_LONG);
            }


        }
    }

    /**
     * Assumes album is non-null. After deleting, it updates the flag, the switch and the adapter
     * so that the rows redraw their offline state.
     */
    private void removeOfflineAlbum() {
        DownloadUtil.deleteAlbum(album.getAlbumId());
        isDownloaded = false;
        updateDownloadSwitch();
        songAdapter.notifyDataSetChanged();
    }

    /**
     * Call API get detail for a Album given an albumId
     */
    private void fetchAlbumDetail() {
        AlbumDetailParams albumDetailParams = new AlbumDetailParams();
        // Sends the album id as a path argument. The response comes back through onModelLoaded
        // with ALBUM_DETAIL, and errors come back through onFailure.
        requestData(TAG, false, ApiRequest.RequestType.ALBUM_DETAIL, new Object[]{albumId}, albumDetailParams, this);
    }

    /**
     * Call API get song list
     */
    private void fetchAlbumSongs() {
        // The album id, offset 0 and limit -1 go as query parameters. The response comes back as a
        // PagingList through onPageLoaded with ALBUM_SONGS.
        RequestParams params = new AlbumSongsParams();
        params.put("albumId", albumId);
        params.put("offset", 0);
        params.put("limit", -1);
        requestData(TAG, false, ApiRequest.RequestType.ALBUM_SONGS, null, params, this);
    }

    private void toggleAlbumQueue() {
        // isInQueue was refreshed in onRightButtonClick just before the menu opened, so this acts
        // on the state the menu item showed.
        if (isInQueue)
            MainActivity.removeFromQueue(albumId, 1);
        else
            playAlbumSongs();
    }

    private void playAlbumSongs() {
        // Returns only when both are null. A null album with songs present still appends the
        // songs, with an empty genre.
        if (songList == null && album == null) return;

        String genre = "";
        if (album != null && !TextUtils.isEmpty(album.getGenre())) {
            genre = album.getGenre();
        }
        // Adds the songs to the end of the player queue without starting playback at a chosen
        // position.
        MainActivity.appendModelList(songList, genre, "Album");
    }

    private void handleDownloadToggle() {
        // Guests must log in and non-subscribers must upgrade before downloading. Either check
        // returns early, and the switch stays on.
        if (UserOffline.isGuest()) {
            SessionUtils.showLoginDialog((MainActivity) getHostActivity(), null);
            return;
        }

        if (!AppUtil.hasActiveSubscription()) {
            SessionUtils.showUpgradeDialog(getHostActivity(), getString(R.string.subscription_upgrade_to_premium_message));
            return;
        }

        // If the album is already downloaded, turning the switch on goes to the dialog instead of
        // starting a second download.
        if (!isDownloaded) {
            downloadAlbum();
        } else {
            showOnlineModeDialog();
        }
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel result) {
        Logger.debug(TAG, "result onSuccess " + requestType);

        // Only the detail response is handled here. hideLoading is called after the views are
        // bound, so the loading state ends when the header is shown.
        switch (requestType) {
            case ALBUM_DETAIL:
                onAlbumLoaded(result);
                hideLoading();
                break;
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] result) {
    }

    @Override
    public void onRightButtonClick() {
        // The queue state is read again each time the menu opens, so the add/remove label matches
        // the current queue.
        isInQueue = MainActivity.isInQueue(albumId, 1);

        ArrayList<MenuItem> menuItems = new ArrayList<>();
        // The menu item ids 0, 1 and 2 are matched in onSelect below. Items 0 and 1 switch their
        // icon and label on saved and isInQueue.
        menuItems.add(new MenuItem(0, saved ? R.drawable.ic_clear_2 : R.drawable.ic_save_album, getString(saved ? R.string.delete_album : R.string.save_album)));
        menuItems.add(new MenuItem(1, isInQueue ? R.drawable.ic_remove_2 : R.drawable.ic_add_to_queue, getString(isInQueue ? R.string.remove_from_queue : R.string.add_to_queue)));
        menuItems.add(new MenuItem(2, R.drawable.ic_share_2, getString(R.string.share)));

        (new MenuDialogHelper()).showBottomDialog(getFragmentManager(), menuItems, new MenuDialogHelper.MenuSelectListener() {
            @Override
            public void onSelect(MenuItem item) {
                switch (item.getId()) {
                    case 0:
                        // The controller is given the id and name just before the request, because
                        // onSaved and onActionDone build their toasts from getAlbumName.
                        albumHelper.setItemId(albumId);
                        if (album != null) {
                            albumHelper.setAlbumName(album.getAlbumName());
                        }
                        // When the album is saved, requestAction removes it and reports back
                        // through onActionDone or onActionResult. Otherwise requestSave reports
                        // through onSaved or onSaveResult.
                        if (saved) {
                            albumHelper.requestAction();
                        } else {
                            albumHelper.requestSave();
                        }
                        break;
                    case 1:
                        toggleAlbumQueue();
                        break;
                    case 2:
                        // The share link carries only the album id as a query parameter.
                        String shareAlbumLink = "https://www.music-share.example/shareAlbum.do?albumId=" + albumId;
                        shareAlbum(shareAlbumLink);
                        break;
                }
            }
        });
    }

    private void shareAlbum(String shareAlbumLink) {
        // Assumes album is non-null. The share template is filled with the album name and the main
        // artist, in that order.
        String shareTitle = String.format(AppUtil.getShareTemplate(AppConstants2.ContentType.ALBUM), album.getAlbumName(), album.getMainArtistName());
        String shareImgUrl = String.format("https://www.music-share.example/image.do?fileuid=%s", album.getAlbumLImgPath());
        // A null artist name becomes an empty string for the last argument; the template above
        // still gets the raw value.
        AppUtil.shareContent(getHostActivity(), shareTitle, shareAlbumLink, shareImgUrl, album.getAlbumName(), (album.getMainArtistName() != null ? album.getMainArtistName() : ""));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_album;
    }

    @Override
    public void onLeftButtonClick() {
        getOwnerActivity().onBackPressed();
    }

    @Override
    public void onItemSelected(RecyclerView.Adapter adapter, BaseSongModel item, int viewAdapterPosition) {
    }

    @Override
    public void onSongClick(RecyclerView.Adapter adapter, BaseSongModel item, int viewAdapterPosition) {
        SongBrief songBrief = (SongBrief) item;
        // Non-free songs never play here: guests get the login dialog and signed-in users get the
        // upgrade dialog.
        boolean isFreeSong = AppUtil.isFreeSong(songBrief.getPremiumYN());

        if (!isFreeSong) {
            // For guest users
            if (UserOffline.isGuest()) {
                SessionUtils.showLoginDialog(getHostActivity(), null);
            } else {
                // For upgrading to premium account users
                SessionUtils.showUpgradeDialog(getHostActivity(), getString(R.string.login_error_indihome_message5));
            }

            return;
        }

        // Inside MainActivity, tapping a song while playback is active and
        // AppUtil.isPlaybackAllowed() is false is blocked with the upgrade dialog.
        if (getHostActivity() instanceof MainActivity && ((MainActivity) getHostActivity()).isPlaybackActive() &&
                !AppUtil.isPlaybackAllowed()) {
            SessionUtils.showUpgradeDialog(getHostActivity(), getString(R.string.login_error_indihome_message5));
            return;
        }

        // If MainActivity.isSmartShuffleAvailable() returns true, a single song tap is blocked
        // with the upgrade dialog.
        if (MainActivity.isSmartShuffleAvailable()) {
            SessionUtils.showUpgradeDialog(getHostActivity(), getString(R.string.login_error_indihome_message5));
            return;
        }

        // construct genre
        String genre = "";
        if (album != null && !TextUtils.isEmpty(album.getGenre())) {
            genre = album.getGenre();
        }

        // Hosts other than MainActivity send the whole list to the service and start at the tapped
        // row.
        if (!(getHostActivity() instanceof MainActivity)) {
            MainActivity.playInService(songList, viewAdapterPosition, "Album", true);
        } else if (((MainActivity) getHostActivity()).showSmartShuffleDialog(false, null, songList, genre, "Album")) {

        } else {

            // check flow when offline
            if (AppUtil.isOfflineSong(songBrief)) {
                // An offline-stored song plays by itself only in online mode (network up and
                // isLoggedIn false); in offline mode the offline message is shown.
                if (DeviceUtils.hasNetworkConnection() && !SessionManager.isLoggedIn()) {
                    ((MainActivity) getHostActivity()).playSongFromObject(songBrief, true, "Album");
                } else {
                    showOfflineMessage();
                }
            } else {
                ((MainActivity) getHostActivity()).playSongListWithInfo(songList, viewAdapterPosition, "Album", "album", String.valueOf(albumId));
            }
        }
    }

    @Override
    public String getToolbarTitle() {
        return AppConstants2.SCREEN_ALBUM;
    }

    @Override
    public String getScreenName() {
        // Null is also what loadData passes to requestAction when the album is not found locally.
        return null;
    }

    @Override
    public void initViews() {
        // Theme and ripple are applied to the play button before the list is wired up. The views
        // are already bound at this point.
        applyPlayButtonTheme();
        addRipple(mBtnPlay);

        // analytics album tracking
        AnalyticsTracker.trackAlbumScreen(getContext(), AppConstants2.SCREEN_ALBUM, previousScreen);

        mRvSongAlbum.setLayoutManager(new LinearLayoutManager(getHostActivity(), RecyclerView.VERTICAL, false));
        // Nested scrolling is turned off and the list is not focusable, so the list scrolls
        // together with its parent and does not take focus.
        mRvSongAlbum.setNestedScrollingEnabled(false);
        mRvSongAlbum.setFocusable(false);
        mRvSongAlbum.setAdapter(songAdapter);
    }

    @Override
    public void readArguments() {
        // Must run first: the save controller below is built with the albumId that
        // initFromArguments sets.
        initFromArguments();
        addListener(TAG, this);

        // The callbacks only keep saved in line with the server and show feedback. Each failure
        // callback sets saved back to the value it had before the failed request.
        albumHelper = new AlbumSaveController(this, TAG, albumId, new AlbumSaveController.AlbumSaveListener() {
            @Override
            public void onSavedState(boolean state) {
                saved = state;
            }

            @Override
            public void onCheckResult(ApiErrorResponse error) {
                // A check that fails after the view has been destroyed is ignored without logging.
                if (getView() == null) {
                    return;
                }
                Logger.debug(TAG, "Fail check Save Album");
            }

            @Override
            public void onSaved(BaseModel result) {
                saved = true;
                if (album != null) {
                    AnalyticsTracker.trackAlbumSaveState(getContext(), album, saved);
                    SmartechTracker.trackAddFavourite(getContext(), "", album.getAlbumName(), album.getGenre(), album.getMainArtistName());
                }
                ToastUtils.show(getContext(), albumHelper.getAlbumName() + " Tersimpan", Toast.LENGTH_SHORT);
            }

            @Override
            public void onSaveResult(ApiErrorResponse error) {
                saved = false;
                ToastUtils.show(getContext(), "Terjadi kesalahan, Coba lagi!!", Toast.LENGTH_SHORT);
            }

            @Override
            public void onActionDone(BaseModel result) {
                saved = false;
                if (album != null) {
                    AnalyticsTracker.trackAlbumSaveState(getContext(), album, saved);
                    SmartechTracker.trackRemoveFavourite(getContext(), "", album.getAlbumName(), album.getGenre(), album.getMainArtistName());
                }
                ToastUtils.show(getContext(), albumHelper.getAlbumName() + " Terhapus", Toast.LENGTH_SHORT);
            }

            @Override
            public void onActionResult(ApiErrorResponse error) {
                saved = true;
                ToastUtils.show(getContext(), "Terjadi kesalahan, Coba lagi!!", Toast.LENGTH_SHORT);
            }
        });
        // Starts the check of the saved state; its result arrives through onSavedState.
        albumHelper.checkSaved(albumId);
    }

    private void downloadAlbum() {
        // Downloading requires online mode; otherwise only the offline message is shown.
        if (DeviceUtils.hasNetworkConnection() && !SessionManager.isLoggedIn()) {
            // Without the album detail and at least one song there is nothing to store, so a toast
            // explains this and the switch stays as the user left it.
            if (album == null || songList == null || songList.isEmpty()) {
                ToastUtils.show(getAppContext(), getString(R.string.error_no_info_for_offline), Toast.LENGTH_LONG);
            } else if (!DownloadUtil.isAlbumDownloaded(albumId, songList, 1)) {
                AnalyticsLogger.logAlbumDownload(album);
                DownloadUtil.download(getAppContext(), album, songList);
                isDownloaded = true;
                updateDownloadSwitch();
            }
        } else {
            showOfflineMessage();
        }
    }

    @Override
    public void loadData() {
        // Online mode goes to the network and leaves hideLoading to the response callbacks.
        // Offline mode reads local data and hides the spinner itself.
        if (DeviceUtils.hasNetworkConnection() && !SessionManager.isLoggedIn()) {
            loadAlbumData();
        } else {
            album = AppUtil.getAlbumById(albumId);
            if (album != null) {
                bindAlbumViews();

                // songList is cleared and refilled rather than replaced, so the list instance
                // passed to the adapter stays the same.
                songList.clear();
                songList.addAll(AppUtil.getSongsByAlbumId(albumId));
                songAdapter.setSongs(songList, false);
                songAdapter.notifyDataSetChanged();
            } else {
                // If the album is not stored locally, requestAction is called with the null screen
                // name from getScreenName.
                requestAction(getScreenName());
            }
            hideLoading();
        }
    }

    @Override
    public void onRefresh() {
        // The spinner appears at once, while the reload waits for the medium animation time.
        showLoading();
        AlbumFragment fragment = this;
        // reload once the screen transition has finished
        new Handler().postDelayed(() -> {
            // The fragment may be gone by the time the delay ends, so the reload is skipped if its
            // view no longer exists.
            if (fragment.getView() == null) {
                return;
            }
            fragment.loadData();
        }, getResources().getInteger(android.R.integer.config_mediumAnimTime));
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map result) {
    }

    private void onAlbumLoaded(BaseModel model) {
        // Any other model type is ignored, and album keeps its previous value.
        if (model instanceof Album) {
            album = (Album) model;

            bindAlbumViews();
        }
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList result) {
        Logger.debug(TAG, "result onSuccess paging list " + requestType);

        switch (requestType) {
            case ALBUM_SONGS:
                onSongsLoaded(result);
                break;
        }
    }

    private void onSongsLoaded(PagingList result) {
        // A null result or null data list keeps the old songs; the download flag and the switch
        // are still recomputed below.
        if (result != null && result.getDataList() != null) {
            songList.clear();
            songList.addAll(result.getDataList());
            songAdapter.setSongs(songList, false);
            songAdapter.notifyDataSetChanged();
        }

        // Runs after every song load, so the switch shows the album's current offline state.
        isDownloaded = DownloadUtil.isAlbumDownloaded(albumId, songList, 1);
        updateDownloadSwitch();

        // This lambda matches the one in attachDownloadListener and replaces the listener that
        // updateDownloadSwitch just attached.
        switchDownload.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked)
                handleDownloadToggle();
            else
                showOnlineModeDialog();
        });

        // Runs last, so an automatic play sees the freshly loaded songs.
        autoPlayIfAllowed();
    }

    @Override
    public void onFailure(ApiRequest.RequestType requestType, ApiErrorResponse error) {
        // Any failed request only hides the spinner, and nothing is shown to the user.
        hideLoading();
    }

    @Override
    public void onSingleClick(View v) {
        if (v.getId() == R.id.linear_play_all) {
            // Users with an active subscription play from the first song; users without one get a
            // shuffled start index.
            playAll(!AppUtil.hasActiveSubscription());
        }
    }

    @Override
    public void onPlaybackStateChanged(IntTriple state) {
        if (songAdapter != null) {
            songAdapter.updatePlaybackState(state);
            // The adapter gets every state change. The switch is turned on only when the first
            // value of the state is 7, the album counts as downloaded, and the flag is still
            // false.
            if (state.getFirst() == 7 &&
                    DownloadUtil.isAlbumDownloaded(albumId, songList, 1) &&
                    !isDownloaded) {
                isDownloaded = true;
                updateDownloadSwitch();
            }
        }
    }

    @Override
    public void onPlayingSongChanged(int newPlayingId) {
        if (songAdapter != null) {
            // The adapter tracks the playing id so that it can mark the matching row.
            songAdapter.setPlayingSongId(newPlayingId);
        }
    }

    @Override
    public void onQueueUpdated(ArrayList<Integer> oldQueue) {
        if (songAdapter != null) {
            songAdapter.updateQueue(oldQueue);
        }
    }

    @Override
    public void onPlayQueueUpdated(ArrayList<IntTriple> oldQueue) {
    }

    @Override
    public void onMoreClick(RecyclerView.Adapter adapter, BaseSongModel item, int viewAdapterPosition) {
        // The dialog needs the row's more button as its anchor. The method returns if the context,
        // the list, the view holder (for example, a row scrolled out of view) or the button is
        // missing.
        if (getContext() == null || mRvSongAlbum == null) {
            return;
        }
        RecyclerView.ViewHolder viewHolder = mRvSongAlbum.findViewHolderForAdapterPosition(viewAdapterPosition);
        if (viewHolder == null) {
            return;
        }
        View view = viewHolder.itemView.findViewById(R.id.common_song_view_btn_more);
        if (view == null) {
            return;
        }

        SongMenuDialog songMenuDialog = new SongMenuDialog(
                getContext(),
                item,
                "Album",
                view,
                AppConstants2.SCREEN_ALBUM
        );
        songMenuDialog.setMenuActionListener(new SongMenuDialog.MenuActionListener() {
            @Override
            public void onMenuItemSelected(MenuItem newItem) {

            }

            @Override
            public void onOfflineRemoved(int songId) {
                // Once the last offline song of the album is gone, the album record is removed too
                // and the switch turns off. Removing a song while others remain leaves the album
                // marked as downloaded.
                if (SongOffline.getByAlbumId(albumId) == null || SongOffline.getByAlbumId(albumId).size() == 0) {
                    AlbumOffline.removeByAlbumId(albumId);
                    isDownloaded = false;
                    updateDownloadSwitch();
                }
                ToastUtils.show(getContext(), item.getSongName() + " offline terhapus", Toast.LENGTH_SHORT);
            }

            @Override
            public void onSongSaved(int songId) {

            }

            @Override
            public void onQueueChanged(int songId, boolean isFavorite) {

            }

            @Override
            public void onSongRemoved(int songId) {

            }

            @Override
            public void onPlaylistUpdated() {

            }

            @Override
            public void onAddToPlaylist() {
                // The playlist picker opens as a child fragment in the main container. Its done
                // callback shows an icon message in MainActivity, or a plain toast in any other
                // host.
                PlaylistAddToFragment playlistAddToFragment = PlaylistAddToFragment.newInstanceFromPlayer(item.getSongId(), false, item, getToolbarTitle());
                playlistAddToFragment.setOnDoneListener(new PlaylistAddToFragment.OnDoneListener() {
                    @Override
                    public void onDone() {
                        if (getHostActivity() instanceof MainActivity) ((MainActivity) getHostActivity()).showIconMessage(R.drawable.ic_check_notification, getStringById(R.string.added_to_playlist));
                        else getHostActivity().showToast(getStringById(R.string.added_to_playlist));
                    }
                });
                addChildFragment(R.id.main_container, playlistAddToFragment, PlaylistAddToFragment.TAG);

            }

            @Override
            public void onMarkListened(Song newItem) {
                DefaultMethodStubs.logDefaultCall(this, newItem);
            }

            public void onDismissed() {

            }
        });

        // The dialog is shown through the main looper, so it appears after the current click
        // handling has finished.
        new Handler(Looper.getMainLooper()).post(songMenuDialog::show);
    }
}
