/*
 * Shows one album's page: cover, title, artist, a song-count and play-count line, the track list
 * and a section of other albums by the same main artist. onSetupView builds the adapters and reads
 * the album id, and fetchContent then loads either from the server or from the local offline
 * store. On the server path, the album detail response binds the header and then requests the
 * artist's albums, while the song list arrives separately and triggers any pending auto-play.
 * Player and queue events keep each row's playing, queued and downloaded marks current, and
 * isDownloaded drives the download button icon.
 */
package com.obdato.musik.function.album;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obdato.musik.database.AlbumOffline;
import com.obdato.musik.database.SongOffline;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.function.album.adapter.AlbumMoreAdapter;
import com.obdato.musik.function.option.LMSongOptionDialog;
import com.obdato.musik.model.Album;
import com.obdato.musik.model.AlbumBrief;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiRequest;
import unnamed.AlbumMoreItem;
import unnamed.DefaultBase;
import unnamed.DeviceUtils;
import unnamed.CustomDialog;
import unnamed.AppDialogs;
import unnamed.SessionManager;
import unnamed.AlbumDetailParams;
import unnamed.ToastUtils;
import unnamed.IntTriple;
import unnamed.Logger;
import unnamed.PlayerEventListener;
import unnamed.BlurImageTask;
import unnamed.AlbumSongAdapter;
import unnamed.SessionUtils;
import unnamed.AlbumSongsParams;
import unnamed.AppUtil;
import unnamed.BaseFragment;
import unnamed.ApiErrorResponse;
import unnamed.SongItemListener;
import unnamed.AnalyticsLogger;
import unnamed.DownloadUtil;
import unnamed.ModelResponseListener;
import unnamed.ImageUtils;

/**
 * The fragment is its own listener for song rows, more-album rows, API responses, player events
 * and saved-state results, so each callback below is reached through one of these interfaces.
 */
public class AlbumFragment extends BaseFragment implements SongItemListener<SongBrief>, AlbumMoreAdapter.ItemActionListener, ModelResponseListener, PlayerEventListener, AlbumSaveController.AlbumSaveListener {
    public static final String TAG = "AlbumFragment";

    public static final String KEY_ALBUM = "album";
    public static final String KEY_ALBUM_ID = "album_id";
    public static final String KEY_ALBUM_INFO = "album_infor";
    public static final String KEY_LIST_SONG = "list_song";
    public static final String KEY_ALLOW_PLAY = "allow_play";
    public static final String KEY_IS_SAVE = "is_save";

    /**
     * Stays -1 when the fragment has no arguments bundle, and fetchDataList then skips both
     * requests.
     */
    public int albumId;
    /**
     * Set from the album detail response online, or from the offline store in fetchContent; it
     * stays null until then, so every binder checks it.
     */
    public Album album;
    /**
     * The same list object is handed to songAdapter in initState; later loads clear and refill it
     * in place rather than replacing it.
     */
    public List<SongBrief> songList;
    /**
     * Rows for the more-albums section, owned here and shared with albumMoreAdapter; the current
     * album is filtered out when they are built.
     */
    public List<AlbumMoreItem> albumBriefItems;
    /**
     * Holds the text built by buildInfoText; getInfoSuffix reads the part after its first comma.
     */
    public String infoText;
    /**
     * Shared by all instances and only ever incremented, so each nested AlbumFragment opened from
     * the more-albums list gets a distinct fragment tag.
     */
    public static int fragmentCount;
    /**
     * Saved state of the album, set from onSavedState and from the option fragment's save
     * listener, and passed on when the option fragment opens.
     */
    public boolean saveEnabled;
    /**
     * Set from the allow-play argument; it is consumed once the song list is bound, or dropped if
     * the song request fails.
     */
    public boolean autoPlayPending = false;

    public AlbumSongAdapter songAdapter;
    public AlbumMoreAdapter albumMoreAdapter;
    /**
     * True once the album counts as downloaded; every change is followed by updateDownloadIcon so
     * the button matches it.
     */
    public boolean isDownloaded;

    /**
     * Built in initState with the album id, so it must not be used before onSetupView;
     * fetchContent calls it to check the saved state.
     */
    public AlbumSaveController albumPresenter;

    @BindView(R.id.album_app_bar)
    AppBarLayout mAppBar;
    @BindView(R.id.album_scroll)
    CoordinatorLayout mScroll;
    @BindView(R.id.album_collap_sing_Toolbar)
    CollapsingToolbarLayout mCollapSingToolbar;
    @BindView(R.id.album_btn_play)
    LinearLayout mBtnPlay;
    @BindView(R.id.album_btn_option)
    ImageView mBtnOption;
    @BindView(R.id.album_btn_download)
    ImageView mBtnDownload;
    @BindView(R.id.album_img_play)
    ImageView mIvAlbumPlay;
    @BindView(R.id.album_tv_play)
    TextView mTvAlbumPlay;
    @BindView(R.id.tag_tv_name)
    LMTextView mTvName;
    @BindView(R.id.tag_tv_author_name)
    LMTextView mTvArtistName;
    @BindView(R.id.album_tv_inFor)
    LMTextView mTvInFo;
    @BindView(R.id.album_tv_more_album)
    LMTextView mTvMoreAlbum;
    @BindView(R.id.album_img_photo)
    ImageView mImgPhoto;
    @BindView(R.id.album_img_cover_photo)
    ImageView mImgCoverPhoto;
    @BindView(R.id.album_rcv_song)
    RecyclerView mRcvSong;
    @BindView(R.id.album_rcv_album)
    RecyclerView mRcvAlbum;
    @BindView(R.id.album_section_more_album)
    LinearLayout mSectionMoreAlbum;
    @BindView(io.hansel.R.id.scrollView)
    NestedScrollView scrollView;

    // region Fragment Factory

    public static AlbumFragment newInstance(int albumId) {
        // Only the id is passed; the album and its songs are fetched later, in fetchContent.
        AlbumFragment fragment = new AlbumFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ALBUM_ID, albumId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static AlbumFragment newInstanceWithPlay(int albumId, boolean allowPlay) {
        // Same as newInstance but also asks for playback once the songs load, through
        // autoPlayPending and performPendingPlay.
        AlbumFragment fragment = new AlbumFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ALBUM_ID, albumId);
        bundle.putBoolean(KEY_ALLOW_PLAY, allowPlay);
        fragment.setArguments(bundle);
        return fragment;
    }

    // endregion

    // region Base Fragment Methods

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_album;
    }

    @Override
    public String getDefaultTitle() {
        return "";
    }

    @Override
    public void onSetupView() {
        // initState must run first because it creates the adapters that setupViews attaches to the
        // lists.
        initState();
        registerPlayerListener(TAG, this);

    }

    @Override
    public int getEnterAnim() {
        return R.anim.fade_in;
    }

    @Override
    public int getExitAnim() {
        return R.anim.fade_out;
    }

    @Override
    public int getPopEnterAnim() {
        return R.anim.fade_in;
    }

    @Override
    public int getPopExitAnim() {
        return R.anim.fade_out;
    }

    // endregion

    // region Lifecycle

    @Override
    public void setupViews() {
        setupAppBarListener();

        // Set click listeners
        setOnSingleClickListeners(mBtnDownload, mBtnOption, mBtnPlay);
        // The button label and icon follow whether premium is still valid; the tap handler in
        // onSingleClick picks shuffle separately through AppUtil.isPremiumUser.
        if (UserOffline.isPremiumNotExpired()) {
            mTvAlbumPlay.setText(R.string.play_all);
            mIvAlbumPlay.setImageDrawable(AppUtil.getDrawableCompat(getContext(), R.drawable.common_btn_play_blue));
        } else {
            mTvAlbumPlay.setText(R.string.explore_shuffle_play);
            mIvAlbumPlay.setImageDrawable(AppUtil.getDrawableCompat(getContext(), R.drawable.common_btn_shuffle));
        }

        // Setup RecyclerViews
        LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity());
        // Both lists sit inside a scroll view with nested scrolling off, so they are measured to
        // their full height instead of scrolling on their own.
        layoutManager.setAutoMeasureEnabled(true);
        mRcvSong.setLayoutManager(layoutManager);
        mRcvSong.setHasFixedSize(false);
        mRcvSong.setNestedScrollingEnabled(false);
        mRcvSong.setAdapter(songAdapter);

        LinearLayoutManager layoutManagerAlbum = new LinearLayoutManager(getHostActivity());
        mRcvAlbum.setLayoutManager(layoutManagerAlbum);
        mRcvAlbum.setHasFixedSize(false);
        mRcvAlbum.setNestedScrollingEnabled(false);
        mRcvAlbum.setAdapter(albumMoreAdapter);

        mRcvSong.setFocusable(false);
        mRcvAlbum.setFocusable(false);

        // Hands the outer scroll view to the base fragment.
        super.setNestedScrollView(scrollView);
    }

    @Override
    public void onResumeView() {
        super.onResumeView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener registered under the same TAG in onSetupView.
        unregisterPlayerListener(TAG);
    }

    // endregion

    // region Initialization

    private void initState() {
        // The state is reset on every setup, so a rebuilt view starts with empty lists and fresh
        // adapters.
        infoText = "";
        songList = new ArrayList<>();
        // Casts the host to LMHomeActivity, which is assumed throughout this class; the current
        // queue ids let the song rows start with the right queued marks.
        ArrayList<Integer> queueIds = ((LMHomeActivity) getHostActivity()).getQueueIds();
        songAdapter = new AlbumSongAdapter(getHostActivity(), songList, queueIds, this);

        albumBriefItems = new ArrayList<>();
        albumMoreAdapter = new AlbumMoreAdapter(albumBriefItems, this);

        albumId = -1;
        if (getArguments() != null) {
            albumId = getArguments().getInt(KEY_ALBUM_ID);
            // Auto-play defaults to off when the argument is missing, as newInstance never sets
            // it.
            autoPlayPending = getArguments().getBoolean(KEY_ALLOW_PLAY, false);
        }

        // The controller receives albumId as it stands here, so it must be created after the
        // arguments are read.
        albumPresenter = new AlbumSaveController(this, TAG, albumId, this);
    }

    private void fetchDataList() {
        // With no usable id, the loading view is hidden and no request is sent.
        if (albumId == -1) {
            hideLoading();
            return;
        }
        // Both requests go out at once; the artist-albums request waits for the detail response,
        // since it needs the main artist id.
        requestAlbumDetail();
        requestAlbumSongs();
    }

    // endregion

    // region UI Binding

    private void bindAlbumInfo() {
        // Network callbacks can arrive after the view is gone, so binding stops when there is no
        // view.
        if (album == null || getView() == null) {
            return;
        }

        // The full image URL is built when online and not in offline mode, or when no offline
        // record of the album exists; otherwise the stored path is used as is.
        String coverUrl = (DeviceUtils.hasNetworkConnection() && !SessionManager.isOfflineMode()) || AlbumOffline.findByAlbumId(albumId) == null
                ? AppUtil.getFullImageUrl(album.getAlbumLImgPath())
                : album.getAlbumLImgPath();
        // The cover is requested as a square of the same dimension on both sides.
        int size = getResources().getDimensionPixelSize(R.dimen._140sdp);

        // Success shows the bitmap and a blurred background copy; failure falls back to the
        // placeholder cover.
        ImageUtils.loadBitmapWithCallback(coverUrl, size, size, new ImageUtils.BitmapCallback() {
            @Override
            public void onLoadSucceeded(String url, Bitmap bitmap) {
                applyCoverImage(url, bitmap);
            }

            @Override
            public void onLoadFailed(String url) {
                onCoverLoadFailed();
            }
        });

        // Name and artist are trimmed, and the artist is upper-cased for the header.
        mTvName.setText(album.getAlbumName().trim());
        mTvArtistName.setText(album.getMainArtistName().toUpperCase().trim());
        mTvMoreAlbum.setText(getFormattedString(R.string.album_more, album.getMainArtistName()));

        // Kept in a field so the option dialog can later reuse its tail through getInfoSuffix.
        infoText = buildInfoText();
        mTvInFo.setText(infoText);
    }

    private void applyCoverImage(String sourceUrl, Bitmap bitmap) {
        try {
            // The image callback may fire after the view is destroyed, so nothing is drawn then.
            if (getView() == null) return;
            if (mImgPhoto != null) {
                mImgPhoto.setImageBitmap(bitmap);
            }
            // The blur runs as a task and its result fills the background image, which is made
            // visible only when that result arrives.
            new BlurImageTask(sourceUrl, bitmap, 1.0f, 80, (url, rendered) -> {
                if (mImgCoverPhoto != null) {
                    mImgCoverPhoto.setVisibility(View.VISIBLE);
                    mImgCoverPhoto.setImageBitmap(rendered);
                }
            }).execute();
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    private void onCoverLoadFailed() {
        showPlaceholderCover();
    }

    /**
     * Hides the blurred background so only the placeholder shows.
     */
    public final void showPlaceholderCover() {
        if (mImgPhoto != null) {
            mImgPhoto.setImageResource(R.drawable.placeholder_m);
        }
        if (mImgCoverPhoto != null) {
            mImgCoverPhoto.setVisibility(View.GONE);
        }
    }

    public final String buildInfoText() {
        if (album == null) {
            return "";
        }
        // Only counts above one take the plural word: 12 gives "12 " plus the plural string, while
        // 1 and 0 both use the singular string.
        String songsText = album.getTotalSongCnt() > 1
                ? album.getTotalSongCnt() + " " + getResString(R.string.songs)
                : album.getTotalSongCnt() + " " + getResString(R.string.song);
        // The play count is appended after a comma; getInfoSuffix relies on that comma to split
        // the text.
        return songsText + ", " + AppUtil.formatPlayCount(getContext(), album.getTotalPlayCnt());
    }

    public final String getInfoSuffix() {
        try {
            if (infoText.contains(",")) {
                // Returns everything after the first comma with its leading space, which
                // showOptionDialog trims; text with no comma gives an empty string.
                return infoText.substring((infoText.indexOf(',') + 1), infoText.length());
            }
            return "";
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            return "";
        }
    }

    private void updateDownloadIcon() {
        // Chooses between the downloaded and download drawables; callers update isDownloaded
        // first.
        if (isDownloaded) {
            mBtnDownload.setImageDrawable(AppUtil.getDrawableCompat(getContext(), R.drawable.playback_btn_downloaded));
        } else {
            mBtnDownload.setImageDrawable(AppUtil.getDrawableCompat(getContext(), R.drawable.playback_btn_download));
        }
    }

    public final void notifySongAdapterChanged() {
        try {
            if (songAdapter != null) {
                songAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateAlbumListView() {
        if (mRcvAlbum == null || getView() == null) {
            return;
        }
        // An empty list hides the whole more-albums section instead of showing an empty list.
        if (albumBriefItems.size() == 0) {
            mSectionMoreAlbum.setVisibility(View.GONE);
        } else {
            mSectionMoreAlbum.setVisibility(View.VISIBLE);
            albumMoreAdapter.notifyDataSetChanged();
        }
    }

    // endregion

    // region Data Operations

    private void playAll(boolean shuffle) {
        // Offline, playing is refused unless the album is stored offline; the offline dialog is
        // shown instead.
        if ((!DeviceUtils.hasNetworkConnection() || SessionManager.isOfflineMode())
                && AlbumOffline.findByAlbumId(albumId) == null) {
            showOfflineModeDialog();
            return;
        }

        // Nothing happens when the songs or the album are not loaded yet, or when AppUtil finds no
        // playable song.
        if (songList != null && album != null && songList.size() > 0 && AppUtil.hasPlayableSongs(songList)) {
            int startIndex = 0;
            // Shuffle turns on the host's shuffle mode and starts at a random index in [0, size):
            // with 10 songs the start is 0 to 9. Without shuffle, playback starts at the first
            // song.
            if (shuffle) {
                ((LMHomeActivity) getHostActivity()).enableShuffle();
                SecureRandom rand = new SecureRandom();
                startIndex = rand.nextInt(songList.size());
            }
            ((LMHomeActivity) getHostActivity()).playSongsWithSource(songList, startIndex, album.getGenre(), "Album");
            // Confirms with a toast naming the album after the songs are handed to the host
            // player.
            ToastUtils.showToastText(getHostActivity(), getFormattedString(R.string.play_all_queue_msg, album.getAlbumName()), Toast.LENGTH_LONG);
        }
    }

    private void downloadAlbum() {
        // Downloading needs a connection and must not be in offline mode.
        if (DeviceUtils.hasNetworkConnection() && !SessionManager.isOfflineMode()) {
            // The album and its songs must both be loaded, so a tap before the responses arrive
            // only shows an error toast.
            if (album == null || songList == null || songList.isEmpty()) {
                ToastUtils.showToastText(getContext(), getString(R.string.error_no_info_for_offline), Toast.LENGTH_LONG);
                return;
            }

            // A download starts only if the album does not already count as downloaded, and
            // analytics are logged before it begins.
            if (!DownloadUtil.isAlbumDownloaded(albumId, songList, 1)) {
                AnalyticsLogger.logAlbumDownload(album);
                DownloadUtil.downloadAlbum(getContext(), album, songList);
                // The icon switches to downloaded right after the download is started; onSongEvent
                // can also set the flag later.
                isDownloaded = true;
                updateDownloadIcon();
            }
        } else {
            showOfflineModeDialog();
        }
    }

    private void removeOfflineAlbum() {
        // The album id is taken from albumId, so the album model need not be loaded. The song
        // adapter is refreshed so per-song offline marks update.
        DownloadUtil.deleteAlbum(albumId);
        // Resets the flag and icon together with the deletion so the button offers download again.
        isDownloaded = false;
        updateDownloadIcon();
        songAdapter.notifyDataSetChanged();
    }

    // endregion

    // region Network Requests

    public final void requestAlbumDetail() {
        AlbumDetailParams params = new AlbumDetailParams();
        // The album id goes in the request's object array rather than in the params; the response
        // arrives in onModelLoaded.
        requestApi(TAG, false, ApiRequest.RequestType.ALBUM_DETAIL, new Object[]{albumId}, params, this);
    }

    public final void requestArtistAlbums() {
        // Needs the album detail for the main artist id, so bindAlbumModel calls it only after the
        // album is set.
        if (album == null) {
            return;
        }
        RequestParams params = new DefaultBase();
        params.put("artistId", album.getMainArtistId());
        requestApi(TAG, false, ApiRequest.RequestType.ARTIST_ALBUMS, null, params, this);
    }

    public final void requestAlbumSongs() {
        RequestParams params = new AlbumSongsParams();
        // Requests this album's songs from offset 0 with a limit of -1; the result is handled in
        // onPageLoaded under ALBUM_SONGS.
        params.put("albumId", albumId);
        params.put("offset", 0);
        params.put("limit", -1);
        requestApi(TAG, false, ApiRequest.RequestType.ALBUM_SONGS, null, params, this);
    }

    // endregion

    // region Event Handlers

    public static void incrementFragmentCount() {
        // Called just before opening a nested album so the new count makes its tag unique: from 2
        // it becomes 3 and the tag is "AlbumFragment3".
        fragmentCount = fragmentCount + 1;
    }

    @Override
    public void onAlbumClicked(AlbumMoreItem item, int position) {
        // The album id is read from albumBriefItems at the given position; the item parameter is
        // not used.
        int aid = albumBriefItems.get(position).getAlbum().getAlbumId();
        AlbumFragment.incrementFragmentCount();
        addChildFragment(R.id.main_container, AlbumFragment.newInstance(aid), AlbumFragment.TAG + AlbumFragment.fragmentCount);
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, SongBrief songBrief, int position) {
        // Premium content check
        if (!AppUtil.canPlayPremium(songBrief.getPremiumYN())) {
            // Premium-only songs send guests to login and logged-in users to the payment screen.
            if (UserOffline.isGuest()) {
                SessionUtils.showLoginRequiredDialog((LMHomeActivity) getHostActivity(), null);
            } else {
                SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.subscription_upgrade_to_play_exclusive_song));
            }
            return;
        }

        // Playback availability check
        if (((LMHomeActivity) getHostActivity()).isPlaybackActive() && !AppUtil.isIndihomeUserAllowed()) {
            // When playback is active and AppUtil denies this user, the payment screen opens with
            // a specific message and the song is not played.
            SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.login_error_indihome_message5));
            return;
        }

        // A restricted song shows its restriction dialog online and the offline dialog otherwise;
        // any other song plays the whole album list from the tapped position.
        if (AppUtil.isSongRestricted(songBrief)) {
            // Offline mode check
            if (DeviceUtils.hasNetworkConnection() && !SessionManager.isOfflineMode()) {
                AppUtil.showSongRestrictedDialog(getHostActivity(), songBrief);
            } else {
                showOfflineModeDialog();
            }
        } else {
            ((LMHomeActivity) getHostActivity()).playSongList(songList, position, "Album");
        }
    }

    @Override
    public void onItemQueueClick(RecyclerView.Adapter adapter, SongBrief songBrief, int position) {
        // A song already in the queue is played from the queue by id, and this happens before the
        // premium check.
        if (songBrief.isQueue()) {
            ((LMHomeActivity) getHostActivity()).tryPlayQueueItem(songBrief.getSongId());
            return;
        }

        // The same premium gate as in onItemClick; songs that pass are appended to the host queue
        // with the "Album" source.
        if (!AppUtil.canPlayPremium(songBrief.getPremiumYN())) {
            if (UserOffline.isGuest()) {
                SessionUtils.showLoginRequiredDialog((LMHomeActivity) getHostActivity(), null);
            } else {
                SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.subscription_upgrade_to_play_exclusive_song));
            }
            return;
        }

        ((LMHomeActivity) getHostActivity()).addSongToQueue(songBrief, "Album");
    }

    @Override
    public void onItemOptionClick(RecyclerView.Adapter adapter, SongBrief songBrief, int position) {
        try {
            // The option dialog works on the tapped song only; the callback below tidies up the
            // album's offline state.
            LMSongOptionDialog dialog = new LMSongOptionDialog(getHostActivity(), songBrief, "Album");
            dialog.setOnSongOptionListener(new LMSongOptionDialog.OnSongOptionListener() {
                @Override
                public void onOfflineRemoved(int position) {
                    if (getView() == null) return;
                    // When no offline song of this album remains, its offline album record is
                    // removed and the button returns to download.
                    if (SongOffline.getByAlbumId(getAlbumId()) == null || SongOffline.getByAlbumId(getAlbumId()).size() == 0) {
                        AlbumOffline.removeByAlbumId(getAlbumId());
                        setDownloaded(false);
                        refreshDownloadIcon();
                    }
                }

                @Override
                public void onDismissed(int position, boolean allowPlay) {
                }

                @Override
                public void onSongChanged(int position) {
                }
            });
            dialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void onAlbumOptionClicked(AlbumMoreItem albumMoreItem, int position) {
        // Returns when there is no item at the position; the option screen itself needs a
        // connection.
        if (albumBriefItems.get(position) == null) {
            return;
        }

        // Offline mode check
        if (DeviceUtils.hasNetworkConnection() && !SessionManager.isOfflineMode()) {
            AlbumOptionFragment fragment = AlbumOptionFragment.newInstance(
                    albumBriefItems.get(position).getAlbum().getAlbumId(), true);
            addChildFragment(R.id.main_container, fragment, AlbumOptionFragment.TAG4);
        } else {
            showOfflineModeDialog();
        }
    }

    @Override
    public void onAlbumPlayClicked(final AlbumMoreItem albumItem, final int position) {
        if (albumItem == null) {
            return;
        }

        // The play button on a more-album row toggles: a queued album is played from the queue
        // position found by album id and its flag is cleared.
        if (albumItem.isQueued()) {
            // Already queued
            ((LMHomeActivity) getHostActivity()).seekPlaybackTo(albumItem.getAlbum().getAlbumId(), 1);
            albumItem.setQueued(false);
            if (albumMoreAdapter != null) {
                albumMoreAdapter.notifyItemChanged(position);
            }
            return;
        }

        // Songs already loaded for that album are queued at once without a request.
        if (albumItem.getSongs() != null && !albumItem.getSongs().isEmpty()) {
            // Already have songs loaded - queue them
            ((LMHomeActivity) getHostActivity()).queueSongs(albumItem.getSongs(), albumItem.getAlbum().getGenre(), "Album");
            albumItem.setQueued(true);
            if (albumMoreAdapter != null) {
                albumMoreAdapter.notifyItemChanged(position);
            }
            return;
        }

        // Need to load songs first
        if (!DeviceUtils.hasNetworkConnection() || SessionManager.isOfflineMode()) {
            // Offline, an album whose songs were never loaded cannot be queued, and the tap does
            // nothing.
            return;
        }

        // Loads the tapped album's songs with the same paging values as requestAlbumSongs.
        RequestParams params = new AlbumSongsParams();
        params.put("albumId", albumItem.getAlbum().getAlbumId());
        params.put("offset", 0);
        params.put("limit", -1);

        // A separate listener is used, so this response does not reach this fragment's own
        // onPageLoaded and leaves songList alone.
        requestApi(TAG, true, ApiRequest.RequestType.ALBUM_SONGS, null, params, new ModelResponseListener() {
            @Override
            public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel baseModel) {
            }

            @Override
            public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] baseModels) {
            }

            @Override
            public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {
            }

            @Override
            public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
                // Both the success and failure callbacks hide the progress dialog, so it closes
                // either way.
                hideProgressDialog();
                switch (requestType) {
                    case ALBUM_SONGS:
                        // The loaded songs are cached on the item, so a later tap queues them
                        // without another request.
                        if (pagingList != null && pagingList.getDataList() != null) {
                            albumItem.setSongs(pagingList.getDataList());
                            ((LMHomeActivity) getHostActivity()).queueSongs(
                                    albumItem.getSongs(), albumItem.getAlbum().getGenre(), "Album");
                            albumItem.setQueued(true);
                            if (getAlbumMoreAdapter() != null) {
                                getAlbumMoreAdapter().notifyItemChanged(position);
                            }
                        }
                        break;
                }
            }

            @Override
            public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse apiErrorResponse) {
                hideProgressDialog();
            }
        });
    }

    // endregion

    // region Server Callbacks

    @Override
    public void onHeaderBackClicked() {
        // The header back button acts like the system back button.
        Logger.debug(TAG, "onHeaderLeftButtonClicked");
        getHostActivity().onBackPressed();
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {
        Logger.debug(TAG, "result onSuccess map" + requestType);
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel baseModel) {
        Logger.debug(TAG, "result onSuccess " + requestType);

        // Only ALBUM_DETAIL is handled; the loading view is hidden once the album is bound.
        switch (requestType) {
            case ALBUM_DETAIL:
                bindAlbumModel(baseModel);
                hideLoading();
                break;
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] baseModels) {
        Logger.debug(TAG, "result onSuccess array" + requestType);
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
        Logger.debug(TAG, "result onSuccess paging list " + requestType);

        // Artist albums fill the more-albums section and album songs fill the track list; these
        // responses can arrive in either order.
        switch (requestType) {
            case ARTIST_ALBUMS:
                bindAlbumBriefs(pagingList);
                break;

            case ALBUM_SONGS:
                bindSongList(pagingList);
                break;
        }
    }

    @Override
    public void onActionResult(ApiErrorResponse apiErrorResponse) {
    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
        Logger.debug(TAG, "result onFail " + requestType);

        switch (requestType) {
            case ALBUM_DETAIL:
                // Without album detail the page cannot be shown, so an error prompt leads back
                // out, using "Unknown error!" when the message is empty.
                showPrompt(
                        TextUtils.isEmpty(errorResponse.getMessage()) ? "Unknown error!" : errorResponse.getMessage(),
                        new CustomDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClicked(int which, Object data) {
                                getHostActivity().onBackPressed();
                            }
                        });
                break;

            case ALBUM_SONGS:
                // A failed song load drops any pending auto-play, so a later reload will not start
                // playback unrequested.
                autoPlayPending = false;
                break;
        }
    }

    @Override
    public void onRetryClicked() {
        // The reload waits for the system medium animation time and is skipped if the view is gone
        // by then.
        showLoading();
        new Handler().postDelayed(() -> {
            if (getView() == null) return;
            fetchContent();
        }, getResources().getInteger(android.R.integer.config_mediumAnimTime));
    }

    @Override
    public void onReset() {
    }

    @Override
    public void fetchContent() {
        // Online loads from the server; offline reads the album and songs from the local store.
        if (DeviceUtils.hasNetworkConnection() && !SessionManager.isOfflineMode()) {
            // The saved state comes back through onSavedState.
            albumPresenter.checkSaved(albumId);

            // Online mode - fetch from server
            fetchDataList();

            // Delayed layout adjustment for more albums section
            Handler h = new Handler();
            // One second later, the more-albums section gets a 48dp bottom margin, provided the
            // view still exists.
            h.postDelayed(() -> {
                if (getView() == null) return;
                if (mSectionMoreAlbum != null) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mSectionMoreAlbum.getLayoutParams();
                    params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.size_48dp);
                    mSectionMoreAlbum.setLayoutParams(params);
                    mSectionMoreAlbum.requestLayout();
                }
            }, 1000);
        } else {
            // Offline mode
            hideLoading();
            // Offline, a missing local album shows the empty state with the default title, which
            // is an empty string here.
            this.album = AppUtil.getOfflineAlbum(albumId);
            if (this.album == null) {
                showEmptyState(getDefaultTitle());
                return;
            }
            // Binding runs first, so the header shows before the songs are filled.
            bindAlbumInfo();

            List<SongBrief> cachedSongs = AppUtil.getOfflineSongs(albumId);
            // Refills the shared list in place instead of assigning a new one, so the adapter
            // keeps the same list object.
            this.songList.clear();
            this.songList.addAll(cachedSongs);

            // Offline loading does not go through bindSongList, so a pending auto-play is not run
            // on this path.
            songAdapter.replaceSongs(songList, false);
            songAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onListUpdated(ArrayList<IntTriple> playerInfo) {
        // Not used
    }

    @Override
    public void onSongPositionChanged(int position) {
        // Moves the playing highlight to the position the player reports.
        if (songAdapter != null) {
            songAdapter.setCurrentPlayingSong(position);
        }
    }

    @Override
    public void onSongEvent(IntTriple playerInfo) {
        if (songAdapter != null) {
            // Each player event updates the song rows first.
            songAdapter.updateSongState(playerInfo);
            // Track download completion
            if (playerInfo.getFirst() == 7
                    && DownloadUtil.isAlbumDownloaded(albumId, songList, 1)
                    && !isDownloaded) {
                // When the event's first value is 7 and the album now counts as downloaded, the
                // flag turns on; it only ever changes from false to true here.
                isDownloaded = true;
                updateDownloadIcon();
            }
        }
    }

    @Override
    public void onQueueChanged(ArrayList<Integer> queue) {
        // Song rows take the new queue ids for their queued marks.
        if (songAdapter != null) {
            songAdapter.updateQueuedSongs(queue);
        }

        if (albumMoreAdapter != null) {
            // Each more-album row's queued flag is recomputed from the host, and only rows whose
            // flag changed are redrawn.
            for (int i = 0; i < albumBriefItems.size(); i++) {
                boolean inQueue = ((LMHomeActivity) getHostActivity())
                        .swapQueueItems(albumBriefItems.get(i).getAlbum().getAlbumId(), 1);
                if (albumBriefItems.get(i).isQueued() != inQueue) {
                    albumBriefItems.get(i).setQueued(inQueue);
                    albumMoreAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void onSaved(BaseModel model) {
        // Not used
    }

    @Override
    public void onCheckResult(ApiErrorResponse apiErrorResponse) {
        // Not used
    }

    @Override
    public void onSaveResult(ApiErrorResponse apiErrorResponse) {
        // Not used
    }

    @Override
    public void onSavedState(boolean isSaved) {
        // Stored for the option fragment, which receives it when it opens.
        saveEnabled = isSaved;
    }

    public final void bindAlbumModel(BaseModel baseModel) {
        // Responses that are not an Album are ignored, so the header stays unbound and no artist
        // request is sent.
        if (baseModel instanceof Album) {
            this.album = (Album) baseModel;
            bindAlbumInfo();
            requestArtistAlbums();
        }
    }

    public final void bindAlbumBriefs(PagingList pagingList) {
        if (pagingList == null || pagingList.getDataList() == null) {
            return;
        }

        // The list is rebuilt from scratch on each response, so repeated loads do not duplicate
        // rows.
        albumBriefItems.clear();
        for (int i = 0; i < pagingList.getDataList().size(); i++) {
            // Filter out current album
            AlbumBrief album = (AlbumBrief) pagingList.getDataList().get(i);
            // Skips the album already on screen: if the artist has albums 5, 7 and 9 and this page
            // shows 7, the section lists 5 and 9.
            if (album.getAlbumId() == albumId) {
                continue;
            }

            // Each row starts with the queued flag from the host, the same check onQueueChanged
            // uses to keep it current.
            boolean inQueue = ((LMHomeActivity) getHostActivity()).swapQueueItems(album.getAlbumId(), 1);
            AlbumMoreItem albumData = new AlbumMoreItem();
            albumData.setAlbum(album);
            albumData.setQueued(inQueue);
            albumBriefItems.add(albumData);
        }
        updateAlbumListView();
    }

    public final void bindSongList(PagingList pagingList) {
        if (pagingList == null || pagingList.getDataList() == null) {
            return;
        }

        // The contents are replaced, not appended, so a reload leaves no duplicate songs.
        songList.clear();
        songList.addAll(pagingList.getDataList());

        // Check queue status for each song
        for (SongBrief song : songList) {
            // Each song's queue flag is set from whether the host's queue holds its id.
            // This must run before replaceSongs so the rows render with the flag.
            song.setQueue(((LMHomeActivity) getHostActivity()).isInQueue(song.getSongId()));
        }

        // Check download status
        isDownloaded = DownloadUtil.isAlbumDownloaded(albumId, songList, 1);
        // The download state is checked against the freshly loaded songs before the icon is drawn.
        updateDownloadIcon();

        songAdapter.replaceSongs(songList, false);
        songAdapter.notifyDataSetChanged();

        // Runs last so that, if auto-play was asked for, playAll sees the filled song list.
        performPendingPlay();
    }

    // endregion

    // region Click Handlers

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.album_btn_play:
                // Users without premium get a shuffled start, and premium users start from the
                // first song.
                playAll(!AppUtil.isPremiumUser());
                break;

            case R.id.album_btn_option:
                showOptionDialog();
                break;

            case R.id.album_btn_download:
                onDownloadClicked();
                break;
        }
    }

    public final void showOptionDialog() {
        // The option screen needs a connection and a loaded album; offline, the offline dialog is
        // shown.
        if (DeviceUtils.hasNetworkConnection() && !SessionManager.isOfflineMode()) {
            if (this.album == null) {
                return;
            }

            // The option screen gets the play-count part of the info line, trimmed, as its
            // subtitle.
            String subtitle = getInfoSuffix();
            AlbumOptionFragment optionFragment = AlbumOptionFragment.newInstanceWithAlbum(
                    this.album,
                    subtitle.trim(),
                    songList,
                    saveEnabled
            );

            // Save changes made in the option screen are copied back into saveEnabled.
            optionFragment.setSaveListener(new AlbumOptionFragment.SaveListener() {
                @Override
                public void onSaveChanged(boolean isSaved) {
                    setSaveEnabled(isSaved);
                }
            });

            // Download changes made there come back through handleDownloadResult.
            optionFragment.setChangeListener(new AlbumOptionFragment.ChangeListener() {
                @Override
                public void onChangeResult(boolean isChanged) {
                    handleDownloadResult(isChanged);
                }
            });

            ((LMHomeActivity) getHostActivity()).slidePlaybackBarDown();
            // The playback bar is slid down before the option fragment is added on top.
            addChildFragment(R.id.main_container, optionFragment, AlbumOptionFragment.TAG4);
        } else {
            showOfflineModeDialog();
        }
    }

    public final void setSaveEnabled(boolean enabled) {
        saveEnabled = enabled;
    }

    public final void handleDownloadResult(boolean result) {
        System.out.println("dev: result callback: " + result);
        // A false result redraws the song rows so their offline marks refresh; a true result also
        // marks the album as saved.
        if (!result) {
            notifySongAdapterChanged();
        } else {
            saveEnabled = true;
        }
        // Either way the download flag takes the result and the icon follows it.
        isDownloaded = result;
        updateDownloadIcon();
    }

    private void onDownloadClicked() {
        // Guests are sent to login and non-premium users to the payment screen before any download
        // work.
        if (UserOffline.isGuest()) {
            SessionUtils.showLoginRequiredDialog((LMHomeActivity) getHostActivity(), null);
            return;
        }
        if (!AppUtil.isPremiumUser()) {
            SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.subscription_upgrade_to_premium_message));
            return;
        }
        // The button toggles: it downloads when the album is not downloaded and asks about removal
        // when it is.
        if (!isDownloaded) {
            downloadAlbum();
            return;
        }
        showRemoveOfflineDialog();
    }

    // Asks before removing the already downloaded album
    private void showRemoveOfflineDialog() {
        // Yes removes the offline album; No only redraws the icon from the unchanged flag.
        AppDialogs.showYesNo(getContext(), "", getString(R.string.toogle_online_mode_message),
                getString(R.string.dialog_bt_yes),
                getString(R.string.dialog_bt_no), new AppDialogs.ConfirmCallback() {
            @Override
            public void onCancel() {
                refreshDownloadIcon();
            }

            @Override
            public void onConfirm() {
                refreshOfflineAlbum();
            }
        });
    }

    // endregion

    // region Scroll Handling

    public final void setupAppBarListener() {
        mAppBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            if (toolbar == null) {
                return;
            }
            // The toolbar turns solid and shows the album name only when fully collapsed: with a
            // scroll range of 300, an offset of -300 is collapsed, while -299 stays transparent
            // with no title.
            if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                toolbar.setBackgroundResource(R.color.common_bg_song_page);
                toolbar.setHeaderTitle(album != null ? album.getAlbumName() : "");
            } else {
                toolbar.setBackgroundResource(android.R.color.transparent);
                toolbar.setHeaderTitle("");
            }
        });
    }

    // endregion

    // region Actions

    @Override
    public void onActionDone(BaseModel baseModel) {
    }

    // endregion

    // region Auto Play

    private void performPendingPlay() {
        // performClick runs the play button's click handler, so auto-play takes the same path and
        // checks as a tap.
        if (autoPlayPending) {
            if (mBtnPlay != null) {
                mBtnPlay.performClick();
            }
        }
        // The flag is cleared even when the button is missing, so auto-play fires at most once per
        // request.
        autoPlayPending = false;
    }

    // endregion

    // region Helpers

    private int getAlbumId() {
        // Used by the song option callback to look up and remove this album's offline records.
        return albumId;
    }

    private AlbumMoreAdapter getAlbumMoreAdapter() {
        return albumMoreAdapter;
    }

    /**
     * Changes only the flag; callers redraw the icon themselves.
     */
    private void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    private void refreshOfflineAlbum() {
        // Called when removal is confirmed in showRemoveOfflineDialog.
        removeOfflineAlbum();
    }

    private void refreshDownloadIcon() {
        updateDownloadIcon();
    }

    // endregion

}
