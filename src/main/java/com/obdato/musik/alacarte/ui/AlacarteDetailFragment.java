/*
 * Shows one paid album: its cover, title, artist, year, song count, song list, a play button and a
 * download switch. Opening the screen calls onRefresh, which shows a spinner and waits one medium
 * animation time before refreshData runs. Online, the album is fetched from the server and passed
 * through bindAlbumDetails and setSongs; offline, it is read from the saved album store. The
 * fields album, songs and isDownloaded are shared by the play, queue, download and player-callback
 * paths, and the switch is kept in step with isDownloaded. If the album is not purchased, the
 * play, queue, download and song-tap actions show a warning whose confirm button leads to the
 * store.
 */
package com.obdato.musik.alacarte.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.database.AlacarteAlbumOffline;
import com.obdato.musik.database.AlacarteSongOffline;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.AlacarteAlbum;
import com.obdato.musik.model.AlbumContentDetailResponse;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.Song;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.playlist.PlaylistAddToFragment;
import com.obdato.musik.util.menudialog.MenuDialogHelper;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import unnamed.AlacarteSongAdapter;
import unnamed.ApiErrorResponse;
import unnamed.AppConstants2;
import unnamed.AppDialogs;
import unnamed.AppUtil;
import unnamed.BaseFragment;
import unnamed.CenterCropTransform;
import unnamed.DateUtils2;
import unnamed.DeviceUtils;
import unnamed.DrawableResult;
import unnamed.GtmEvents;
import unnamed.ImageOptionsBuilder;
import unnamed.ImageUtils;
import unnamed.IntTriple;
import unnamed.Logger;
import unnamed.MenuItem;
import unnamed.OfflineAlacarteManager;
import unnamed.PlayerEventListener;
import unnamed.PurchaseApiClient;
import unnamed.RoundedCornersTransform;
import unnamed.SessionManager;
import unnamed.SessionUtils;
import unnamed.SongFragmentListener;
import unnamed.SongMenuDialog;
import unnamed.ToastUtils;

public class AlacarteDetailFragment extends unnamed.BaseFragment implements unnamed.SongFragmentListener, unnamed.PlayerEventListener {

    /**
     * Bundle keys for the three arguments written by newInstance and read back in
     * initFromArguments.
     */
    public static final String previousScreen = "previous_screen";
    public static final String contentId = "content_id";
    public static final String TAG = "AlacarteDetailFragment";
    public static final String allowPlay = "allow_play";
    @BindView(com.lorvidor.langitmusik.R.id.recycler_view_song_album)
    RecyclerView mRvSongAlbum;
    @BindView(com.lorvidor.langitmusik.R.id.switch_download)
    SwitchCompat switchDownload;
    @BindView(com.lorvidor.langitmusik.R.id.section_download)
    ConstraintLayout mSectionDownload;

    /**
     * Created with an empty list in initFromArguments; setSongs and the offline branch of
     * refreshData later give it the songs list.
     */
    public unnamed.AlacarteSongAdapter songAdapter;
    /**
     * The same list instance is reused for the whole life of the fragment: it is cleared and
     * refilled, then passed to the adapter and to the player calls.
     */
    public List<SongBrief> songs;
    public String mPreviousScreen;
    public com.obdato.musik.model.AlacarteAlbum album;
    public int mContentId;

    /**
     * Whether every song of the album is stored offline. updateDownloadSwitch copies it to the
     * switch; download, removal and player callbacks change it.
     */
    public boolean isDownloaded;
    @BindView(com.lorvidor.langitmusik.R.id.linear_play_all)
    LinearLayout mBtnPlay;
    @BindView(com.lorvidor.langitmusik.R.id.img_album)
    ImageView mImgAlbum;
    @BindView(com.lorvidor.langitmusik.R.id.textview_album_name)
    LMTextView mTvAlbumName;
    @BindView(com.lorvidor.langitmusik.R.id.image_play_song)
    ImageView mImgPlaySong;

    @BindView(com.lorvidor.langitmusik.R.id.textview_album_artist_name)
    LMTextView mTvAlbumArtistName;
    @BindView(com.lorvidor.langitmusik.R.id.textview_album_year)
    LMTextView mTvAlbumYear;
    @BindView(com.lorvidor.langitmusik.R.id.textview_album_song_count)
    LMTextView mTvAlbumSongCount;
    @BindView(R.id.text_play_song)
    LMTextView mTextPlaySong;

    /**
     * Created in onInit, so requestAlbumContent must not run before onInit.
     */
    public PurchaseApiClient albumLoader;
    /**
     * Set only when the overflow menu opens (onRightButtonClick). playAllOrQueue reads it to
     * choose between changing the existing queue range and appending the songs.
     */
    public boolean isInQueue;
    /**
     * One-shot auto-play request. autoPlayIfRequested uses it after the first song list arrives
     * and then clears it.
     */
    public boolean mAllowPlay = false;

    private void loadAlbumData() {
        // -1 is the value initFromArguments sets before it reads the arguments. If arguments exist
        // but have no content_id key, Bundle.getInt returns 0 instead, so this branch is taken
        // only when the fragment has no arguments at all.
        if (mContentId == -1) {
            hideLoading();
        } else {
            requestAlbumContent();
        }
    }

    /**
     * Builds the fragment with its arguments. autoPlay makes the play button fire by itself once
     * the songs are loaded, and previousScreen is passed to the open-screen analytics event.
     */
    public static AlacarteDetailFragment newInstance(int id, boolean autoPlay, String previousScreen) {
        AlacarteDetailFragment mAlacarteDetailFragment = new AlacarteDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(contentId, id);
        bundle.putString("previous_screen", previousScreen);
        bundle.putBoolean(allowPlay, autoPlay);
        mAlacarteDetailFragment.setArguments(bundle);
        return mAlacarteDetailFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_album;
    }

    /**
     * Only the dangdut theme changes the button. Other themes keep the layout's own background and
     * text colour.
     */
    private void applyPlayButtonTheme() {
        if (AppUtil.isDangdutTheme()) {
            mBtnPlay.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_rounded4_2aa047));
            mTextPlaySong.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_ffffff_night_000000));
        }
    }

    @Override
    public void onInit() {
        // Must run first, because it creates songAdapter and reads mContentId. initViews attaches
        // that adapter to the RecyclerView.
        initFromArguments();
        albumLoader = new PurchaseApiClient();
        // Registers this fragment under TAG for the player callbacks implemented further down
        // (queue, playback state and playing song).
        registerPlayerListener(TAG, this);
    }

    @Override
    public void initViews() {
        applyPlayButtonTheme();
        // Taps on this view reach onSingleClick.
        setClickListeners(mBtnPlay);
        GtmEvents.trackOpenScreen(getContext(), AppConstants2.ALBUM_DETAIL_TITLE, mPreviousScreen);
        mRvSongAlbum.setLayoutManager(new LinearLayoutManager(getHostActivity(), LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is turned off so the list scrolls together with the surrounding album
        // header instead of on its own.
        mRvSongAlbum.setNestedScrollingEnabled(false);
        mRvSongAlbum.setFocusable(false);
        mRvSongAlbum.setAdapter(songAdapter);
    }

    /**
     * Plays the whole album from the start, or from a random song when shuffle is true.
     */
    public final void playAlbumSongs(boolean shuffle) {
        // Playing is allowed when the device is online and not forced offline, or when this
        // content is saved offline. Otherwise the no-connection message is shown.
        if ((DeviceUtils.hasNetworkConnection() && !SessionManager.isOfflineMode()) || AlacarteAlbumOffline.isContentSaved(mContentId)) {
            if (album != null) {
                String genre = TextUtils.isEmpty(album.getGenre()) ? "" : album.getGenre();
                // If the activity shows its smart-shuffle dialog instead of playing (returns
                // true), this method stops here.
                if (((MainActivity) getHostActivity()).showSmartShuffleDialog(false, null, songs, genre, "Album")) {
                    return;
                }
                // Nothing plays, and no toast appears, when the list is empty or hasPlayableSongs
                // rejects every song.
                if (songs != null && !songs.isEmpty() && AppUtil.hasPlayableSongs(songs)) {
                    int nextInt = 0;
                    if (shuffle) {
                        ((MainActivity) getHostActivity()).restoreMusicService();
                        // The start index is uniform over the list. For 12 songs, nextInt(12)
                        // gives 0 to 11, so any song can come first.
                        nextInt = new SecureRandom().nextInt(songs.size());
                    }
                    ((MainActivity) getHostActivity()).playModelList(songs, nextInt, genre, "Album");
                    unnamed.ToastUtils.showToastText(getHostActivity(), formatString(R.string.play_all_queue_msg, this.album.getAlbumName()), 1);
                }
            }
        } else {
            showNoConnection();
        }
    }

    /**
     * Run from the first overflow-menu item. It depends on isInQueue, which is computed when the
     * menu opens.
     */
    public final void playAllOrQueue() {
        if (this.isInQueue) {
            ((MainActivity) getHostActivity()).updatePlaybackRange(this.album.getAlbumIdOrg(), 1);
        } else {
            playAllSongs();
        }
    }

    public final void playAllSongs() {
        // Returns only when both are null. songs is never null after initFromArguments, so in
        // practice the songs are always appended, with genre "" when the album is missing.
        if (songs == null && album == null) {
            return;
        }

        String genre = album != null && !TextUtils.isEmpty(album.getGenre()) ? album.getGenre() : "";

        ((MainActivity) getHostActivity()).appendModelList(this.songs, genre, "Album");

    }

    public final boolean isAlbumPurchased() {
        return album != null && album.isPurchased();
    }

    @Override
    public void onLeftButtonClick() {
        this.getHostActivity().onBackPressed();
    }

    @Override
    public String getToolbarTitle() {
        return AppConstants2.ALBUM_DETAIL_TITLE;
    }

    @Override
    public String getErrorMessage() {
        return null;
    }

    /**
     * Does nothing until the album has loaded. Each time the menu opens it checks the play queue
     * again, so the first item always matches the current queue state.
     */
    @Override
    public void onRightButtonClick() {
        if (album == null) return;
        this.isInQueue = ((MainActivity) getHostActivity()).playQueueIndexAndPosition(this.album.getAlbumIdOrg(), 1);

        ArrayList<unnamed.MenuItem> menus = new ArrayList<>();

        // Item 0x01 toggles the queue: a remove icon and label when the album is already queued,
        // an add icon and label when it is not.
        menus.add(new unnamed.MenuItem(0x01, isInQueue ? R.drawable.ic_remove_2 : R.drawable.ic_add_to_queue, getString(isInQueue ? R.string.remove_from_queue : R.string.add_to_queue)));
        menus.add(new unnamed.MenuItem(0x02, R.drawable.ic_share_2, getString(R.string.share)));

        MenuDialogHelper menuDialogMp3 = new MenuDialogHelper();
        menuDialogMp3.showBottomDialog(getFragmentManager(), menus, new MenuDialogHelper.MenuSelectListener() {
            @Override
            public void onSelect(unnamed.MenuItem item) {

                switch (item.getId()) {
                    case 0x01:
                        if (!isAlbumPurchased()) {
                            AppDialogs.showAlacarteDefault(getContext(), getChildFragmentManager(), new WarningAlacarteBottomsheetFragment.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // Leaves this screen first and then opens the store deep link,
                                    // so the store is not stacked on top of the locked album.
                                    getHostActivity().onBackPressed();
                                    ((MainActivity) getHostActivity()).openDeepLink("langitmusik://alacarte/store");
                                }
                            });
                        } else {
                            playAllOrQueue();
                        }
                        break;
                    case 0x02:
                        // The share link carries the content id, not the album id.
                        shareAlbum("https://www.music-share.example/get.html?link=langitmusik://alacarte/detail_play/" + mContentId);
                        break;
                }
            }
        });
    }

    public final void requestAlbumContent() {
        albumLoader.fetchAlbumContentDetail(String.valueOf(mContentId), new PurchaseApiClient.ApiCallback<AlbumContentDetailResponse>() {
            @Override
            public void onSuccess(AlbumContentDetailResponse response) {
                // A null response leaves the loading indicator showing. A screen closed meanwhile (closing
                // reloads it) binds nothing.
                if (response == null || getContext() == null) return;
                Logger.debug(TAG, "Album content detail retrieved - isAvailable : " + response.isAvailable());
                album = response.getAlbum();
                bindAlbumDetails(album);
                setSongs(response.getSongs());
                hideLoading();
            }

            @Override
            public void onError(ApiErrorResponse errorResponse) {
                // Errors are only logged. The screen keeps whatever was bound before, and only the
                // spinner is hidden.
                Logger.debug(TAG, "Failed to get album content detail: " + errorResponse.getErrorMessage());
                hideLoading();
            }
        });
    }


    /**
     * Requires a non-null album whose name and artist name are non-null, because both are trimmed.
     */
    public final void bindAlbumDetails(com.obdato.musik.model.AlacarteAlbum album) {

        String imgPath = album.getAlbumLImgPath();
        // Only online is the stored path turned into a full image URL. Offline, the stored path is
        // passed to the image loader as it is.
        if (DeviceUtils.hasNetworkConnection()
                && !SessionManager.isOfflineMode()) {
            imgPath = AppUtil.getImageUrl(imgPath);
        }

        ImageOptionsBuilder requestOptions = ImageUtils.buildRequestOptions(AppUtil.isNightMode() ? R.drawable.placeholder_album_night : R.drawable.placeholder_album);
        int dimensionPixelSize = getContext().getResources().getDimensionPixelSize(R.dimen.size_4dp);
        // The cover is centre-cropped first and then given corners rounded by the size_4dp
        // dimension.
        DrawableResult transformedOptions = (DrawableResult) requestOptions.applyTransforms(
                new CenterCropTransform(),
                new RoundedCornersTransform(dimensionPixelSize)
        );

        ImageUtils.loadImageDirect(imgPath, mImgAlbum, transformedOptions);

        mTvAlbumName.setText(album.getAlbumName().trim());
        mTvAlbumArtistName.setText(Html.fromHtml(String.format(getString(R.string.album_by) + "  <b> %s </b>", album.getArtistName().trim())));

        mTvAlbumYear.setText(DateUtils2.formatYearOfDate(album.getIssueDate()));

        // The plural label is used only when the count is above 1. For example, 3 gives "3" plus
        // the songs string, while 1 and 0 both use the singular song string.
        String songCountText = album.getTotalSongCnt() > 1 ? album.getTotalSongCnt() + " " + getLocalizedString(R.string.songs)
                : album.getTotalSongCnt() + " " + getLocalizedString(R.string.song);
        mTvAlbumSongCount.setText(songCountText);

        // Users whose premium has not expired see a plain play label. Everyone else sees the
        // shuffle-play label and icon, and the icons follow the dangdut theme.
        if (UserOffline.isPremiumNotExpired()) {
            mTextPlaySong.setText(R.string.play_song);
            mImgPlaySong.setImageResource(AppUtil.isDangdutTheme() ? R.drawable.ic_play_white_dangdut : R.drawable.ic_play_white);
        } else {
            mTextPlaySong.setText(R.string.explore_shuffle_play);
            mImgPlaySong.setImageResource(AppUtil.isDangdutTheme() ? R.drawable.ic_suffle_white_dangdut : R.drawable.ic_suffle_white);

        }
        // The download switch section is shown only for purchased albums.
        if (album.isPurchased())
            mSectionDownload.setVisibility(View.VISIBLE);
        else
            mSectionDownload.setVisibility(View.GONE);
    }

    public final void initFromArguments() {
        // mContentId is reset to -1 and songs to a new list before the arguments are read, so a
        // fragment with no arguments keeps these values.
        mContentId = -1;
        songs = new ArrayList<>();
        if (getArguments() != null) {
            mAllowPlay = getArguments().getBoolean(allowPlay);
            mPreviousScreen = getArguments().getString(previousScreen);
            mContentId = getArguments().getInt(contentId);
        }
        songAdapter = new unnamed.AlacarteSongAdapter(getHostActivity(), new ArrayList<>(), null, this);
    }

    /**
     * Builds the title from the type's share format with the album name and artist. The preview
     * image URL is built from the album image path, and the description is the artist name, or ""
     * when it is null.
     */
    public final void shareAlbum(String link) {
        String title = String.format(AppUtil.getShareTitleFormat(AppConstants2.ContentType.ALBUM), album.getAlbumName(), album.getArtistName());
        String originalAlbumImageURL = String.format("https://www.music-share.example/image.do?fileuid=%s", album.getAlbumLImgPath());
        String albumName = album.getAlbumName();
        String description = album.getArtistName() != null ? album.getArtistName() : "";
        AppUtil.shareContent(getHostActivity(), title, link, originalAlbumImageURL, albumName, description);
    }

    /**
     * Runs when the switch turns on. Guests get the login dialog, unpurchased albums get the store
     * warning, and purchased albums either start downloading or, if already downloaded, get the
     * online-mode dialog.
     */
    public final void onDownloadSwitchChecked() {
        if (UserOffline.isGuest()) {

            SessionUtils.showLoginRequiredDialog((MainActivity) getHostActivity(), null);

            return;

        }

        if (!isAlbumPurchased()) {
            AppDialogs.showAlacarteDefault(getContext(), getChildFragmentManager(), new WarningAlacarteBottomsheetFragment.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    getHostActivity().onBackPressed();
                    ((MainActivity) getHostActivity()).openDeepLink("langitmusik://alacarte/store");
                }
            });
        } else {
            if (!isDownloaded) {
                downloadAlbum();
            } else {
                showOnlineModeDialog();
            }

        }
    }

    /**
     * Switching on goes through the purchase and guest checks in onDownloadSwitchChecked.
     * Switching off always asks through showOnlineModeDialog before anything is removed.
     */
    public final void setDownloadSwitchListener() {
        switchDownload.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    onDownloadSwitchChecked();
                } else {
                    showOnlineModeDialog();
                }
            }
        });
    }

    public final void updateDownloadSwitch() {
        // The listener is taken off before setChecked, so changing the switch from code does not
        // start a download or open a dialog. It is put back afterwards.
        switchDownload.setOnCheckedChangeListener(null);

        if (isDownloaded) {
            switchDownload.setChecked(true);
        } else {
            switchDownload.setChecked(false);
        }

        setDownloadSwitchListener();
    }

    /**
     * The confirm button only sets the switch back to isDownloaded, which undoes the user's
     * toggle. The cancel button deletes the offline album.
     */
    public final void showOnlineModeDialog() {

        AppDialogs.showYesNo(getContext(), "", getString(R.string.toogle_online_mode_message), getString(R.string.dialog_bt_yes), getString(R.string.dialog_bt_no), new AppDialogs.ConfirmCallback() {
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

    @Override
    public void refreshData() {
        if (DeviceUtils.hasNetworkConnection()
                && !SessionManager.isOfflineMode()) {
            loadAlbumData();
        } else {
            // Offline path: the album comes only from the local store. A null saved entry leads to
            // the error message instead of binding.
            AlacarteAlbumOffline saved = AlacarteAlbumOffline.findByContentId(mContentId);
            album = saved == null ? null : saved.toAlacarteAlbum();
            if (album != null) {
                bindAlbumDetails(album);
                songs.clear();
                // Offline songs are looked up by the album's AlbumIdOrg, not by the content id.
                songs.addAll(AppUtil.getOfflineAlbumSongs(album.getAlbumIdOrg()));
                songAdapter.setSongList(songs, false);
                songAdapter.notifyDataSetChanged();
            } else {
                showErrorMessage(getErrorMessage());
            }

            // Reached after both offline outcomes, so the spinner never stays up offline.
            hideLoading();
        }

    }

    /** The album loads as the screen opens, once its transition is over (onRefresh). */
    @Override
    public void onInitialLoad() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The delay is the platform's medium animation time.
        showLoading();
        new Handler().postDelayed(() -> {
            // If the fragment's view was destroyed before the delay ended, the refresh is skipped,
            // so nothing binds to views that no longer exist.
            if (getView() == null) return;
            refreshData();

        }, getResources().getInteger(android.R.integer.config_mediumAnimTime));

    }

    @Override
    public void onSingleClick(View view) {
        if (view.getId() == R.id.linear_play_all) {
            // Taps are ignored until the album has loaded.
            if (album == null) return;
            if (!isAlbumPurchased()) {
                AppDialogs.showAlacarteMessage(getContext(), getChildFragmentManager(), getString(R.string.maaf_ini_adalah_konten_ala_carte_berbayar) + "\n" + album.getAlbumName() + " - " + album.getArtistName(), new WarningAlacarteBottomsheetFragment.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        getHostActivity().onBackPressed();
                        ((MainActivity) getHostActivity()).openDeepLink("langitmusik://alacarte/store");
                    }
                });

            } else {
                // Shuffle is used unless ordered play is enabled.
                playAlbumSongs(!AppUtil.isOrderedPlayEnabled());
            }
        }
    }

    /**
     * Runs at the end of setSongs, so a requested auto-play starts only after the songs are in
     * place. The flag is cleared even when the button is missing, so auto-play is tried at most
     * once.
     */
    public final void autoPlayIfRequested() {
        if (mAllowPlay && mBtnPlay != null) {
            mBtnPlay.performClick();
        }

        mAllowPlay = false;
    }

    /**
     * Expects a non-null list. Each Song is turned into a SongBrief in the shared list, and the
     * adapter is refreshed with that list.
     */
    public final void setSongs(List<Song> songs) {

        this.songs.clear();
        for (Song song : songs) {
            SongBrief songBrief = AppUtil.toSongBrief(song);
            this.songs.add(songBrief);
        }

        songAdapter.setSongList(this.songs, false);
        songAdapter.notifyDataSetChanged();

        if (album != null) {

            int albumId = album.getAlbumIdOrg();

            // The download state is computed only when the album is known. The switch then shows
            // that state without firing its listener.
            isDownloaded = OfflineAlacarteManager.isAlbumFullyOffline(albumId, this.songs);

            updateDownloadSwitch();
            setDownloadSwitchListener();


        }
        autoPlayIfRequested();
    }

    /**
     * Checks run in this order: purchase, the song's premium flag (login for guests, payment
     * otherwise), active playback without a subscription, smart-shuffle availability, the
     * smart-shuffle dialog, and restriction. Only a song that passes every check is played.
     */
    @Override
    public void onSongClick(RecyclerView.Adapter adapter, BaseSongModel model, int position) {

        if (!isAlbumPurchased()) {
            AppDialogs.showAlacarteMessage(getContext(), getChildFragmentManager(), getString(R.string.maaf_ini_adalah_konten_ala_carte_berbayar) + "\n" + model.getSongName() + " - " + model.getArtistName(), new WarningAlacarteBottomsheetFragment.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    getHostActivity().onBackPressed();
                    ((MainActivity) getHostActivity()).openDeepLink("langitmusik://alacarte/store");
                }
            });

            return;
        }

        // The adapter holds the SongBrief list from setSongs, which is why this cast is used.
        SongBrief songBrief = (SongBrief) model;

        if (!AppUtil.canPlaySong(songBrief.getPremiumYN())) {

            if (UserOffline.isGuest()) {
                SessionUtils.showLoginRequiredDialog(getHostActivity(), null);
            } else {
                SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.login_error_indihome_message5));
            }
            return;
        }

        if (((MainActivity) getHostActivity()).isPlaybackActive() && !AppUtil.hasActiveSubscription()) {
            SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.login_error_indihome_message5));
            return;
        }

        if (((MainActivity) getHostActivity()).isSmartShuffleAvailable()) {
            SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.login_error_indihome_message5));
            return;
        }

        String genre = album != null && !TextUtils.isEmpty(album.getGenre()) ? album.getGenre() : "";
        if (((MainActivity) getHostActivity()).showSmartShuffleDialog(false, null, songs, genre, "Album")) {
            return;
        }

        if (AppUtil.isRestrictedSong(songBrief)) {
            // Showing restricted-song info needs the network. Offline, only the no-connection
            // message appears.
            if (DeviceUtils.hasNetworkConnection() && !SessionManager.isOfflineMode()) {
                AppUtil.showRestrictedSongInfo(getHostActivity(), songBrief);
            } else {
                showNoConnection();
            }
        } else {
            ((MainActivity) getHostActivity()).playSongListWithInfo(songs, position, "Album", "album", String.valueOf(album.getAlbumIdOrg()));
        }

    }

    @Override
    public void onSongLongClick(RecyclerView.Adapter adapter, BaseSongModel songModel, int position) {

    }

    @Override
    public void onMoreClicked(RecyclerView.Adapter adapter, BaseSongModel songModel, int position) {

        if (getContext() != null && mRvSongAlbum != null) {

            // The holder is null for rows that are not laid out, and then no menu is shown.
            RecyclerView.ViewHolder holder = mRvSongAlbum.findViewHolderForAdapterPosition(position);
            if (holder != null) {

                View btnMore = holder.itemView.findViewById(R.id.common_song_view_btn_more);
                if (btnMore != null) {

                    SongMenuDialog menuDialog = new SongMenuDialog(getContext(), songModel, "Album", btnMore, AppConstants2.ALBUM_DETAIL_TITLE);
                    menuDialog.setMenuActionListener(new SongMenuDialog.MenuActionListener() {

                        @Override
                        public void onMenuItemSelected(unnamed.MenuItem item) {

                        }

                        @Override
                        public void onAddToPlaylist() {

                            PlaylistAddToFragment mPlaylistAddToFragment  = PlaylistAddToFragment.newInstanceFromPlayer(songModel.getSongId(), false, songModel, getToolbarTitle());
                            mPlaylistAddToFragment.setCallback(new PlaylistAddToFragment.OnDoneListener() {
                                @Override
                                public void onDone() {
                                    ((MainActivity) getHostActivity()).showIconMessage(R.drawable.ic_check_notification, getLocalizedString(R.string.added_to_playlist));
                                }
                            });

                            // The playlist picker opens on top of main_container as a child
                            // fragment. Its onDone callback shows the added-to-playlist message.
                            addChildFragment(R.id.main_container, mPlaylistAddToFragment, PlaylistAddToFragment.TAG);

                        }

                        @Override
                        public void onSongSaved(int position) {

                        }

                        @Override
                        public void onQueueChanged(int songId, boolean newState) {
                        }

                        @Override
                        public void onOfflineRemoved(int position) {

                            // The album entry is dropped once none of its songs remain offline
                            if (AlacarteSongOffline.findByAlbumId(album.getAlbumIdOrg()) == null || AlacarteSongOffline.findByAlbumId(album.getAlbumIdOrg()).isEmpty()
                            ) {

                                AlacarteAlbumOffline.removeByAlbumId(album.getAlbumId());
                                isDownloaded = false;
                                updateDownloadSwitch();
                            }


                            ToastUtils.showToastText(getContext(), songModel.getSongName() + " offline terhapus", 0);

                        }

                        @Override
                        public void onSongRemoved(int position) {

                        }

                        @Override
                        public void onShowLyrics() {

                        }

                        @Override
                        public void onPlaylistUpdated() {
                        }

                        @Override
                        public void onMarkListened(Song song) {
                        }
                    });

                    // The menu is posted to the main looper, so it is shown on a later pass of the
                    // main thread, after the current click has been handled.
                    new Handler(Looper.getMainLooper()).post(menuDialog::showMenu);

                }

            }

        }

    }

    public final void removeOfflineAlbum() {


        // Removes by content id, then marks the album as not downloaded and redraws the switch and
        // all rows.
        OfflineAlacarteManager.removeUserAlbumOfflineByContentId(mContentId);
        isDownloaded = false;
        updateDownloadSwitch();
        songAdapter.notifyDataSetChanged();


    }

    @Override
    public void onQueueUpdated(ArrayList<Integer> arrayList) {
        if (songAdapter != null) songAdapter.updateQueuedSongs(arrayList);
    }

    @Override
    public void onPlaybackStateChanged(IntTriple triple) {
        if (songAdapter != null) {

            // Every playback-state change is passed to the adapter first.
            songAdapter.updateSongState(triple);

            // The flag only changes from false to true here, and only when the state's third value
            // is 7 and the offline manager reports every song stored.
            if (album != null && triple.getThird() == 7
                    && OfflineAlacarteManager.isAlbumFullyOffline(album.getAlbumIdOrg(), songs) && !isDownloaded) {

                isDownloaded = true;
                updateDownloadSwitch();
            }

        }
    }

    @Override
    public void onPlayingSongChanged(int audioId) {
        // The adapter uses this id to mark the playing row.
        if (songAdapter != null) songAdapter.setPlayingSongId(audioId);
    }

    @Override
    public void onPlayQueueUpdated(ArrayList<IntTriple> arrayList) {

    }


    /**
     * Needs the network and a loaded, non-empty song list. Otherwise it shows the no-connection
     * message or an error toast.
     */
    public final void downloadAlbum() {
        if (DeviceUtils.hasNetworkConnection() && !SessionManager.isOfflineMode()) {
            if (album != null && songs != null && !songs.isEmpty()) {
                int albumId = album.getAlbumIdOrg();

                // An album that is already fully offline is not downloaded again, and the switch
                // is left as it is.
                if (!OfflineAlacarteManager.isAlbumFullyOffline(albumId, songs)) {

                    OfflineAlacarteManager.makeAlbumOffline(getAppContext(), album, songs, mContentId);
                    // isDownloaded becomes true right after makeAlbumOffline is called, without
                    // checking that the songs were stored.
                    isDownloaded = true;
                    updateDownloadSwitch();
                }

            } else {
                unnamed.ToastUtils.showToastText(getAppContext(), getString(R.string.error_no_info_for_offline), 1);
            }
        } else {
            showNoConnection();
        }
    }

}
