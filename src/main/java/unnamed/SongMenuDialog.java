/*
 * Builds and runs the options bottom sheet for a single song or podcast episode. The constructors
 * copy the song, derive flags and assemble the ordered list of rows. showMenu displays that list
 * and then starts background loads for song detail, save status and, for premium songs, album and
 * purchase status. Selections are dispatched by item id to handlers. These check guest, network,
 * offline-mode and premium status before calling the API through the host activity, the queue or
 * download helpers, or opening fragments. API replies come back through the ModelResponseListener
 * callbacks, which update flags such as isSaved and replace the favorite, queue or offline rows in
 * place by index. The outcomes are passed on to a MenuActionListener.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.obdato.musik.LMApplication;
import com.obdato.musik.alacarte.ui.AlacarteDetailFragment;
import com.obdato.musik.alacarte.ui.WarningAlacarteBottomsheetFragment;
import com.obdato.musik.database.PodcastHistoryOffline;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.AlbumContentDetailResponse;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Song;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.model.Success;
import com.obdato.musik.service.LMMusicService;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.album.AlbumFragment;
import com.obdato.musik.ui.artist.ArtistFragment;
import com.obdato.musik.ui.podcast.PodcastEpisodeFragment;
import com.obdato.musik.ui.podcast.PodcastPodcasterFragment;
import com.obdato.musik.ui.profile.sleeptimer.DialogSleepTimerFragment;
import com.obdato.musik.ui.share.ShareBottomSheetDialog2;
import com.obdato.musik.util.menudialog.MenuDialogHelper;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import core.base.BaseMultipleFragmentActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Map;

/**
 * Every request sent here passes this object as its listener, so all replies land in onModelLoaded
 * or onFailure2, sorted by request type.
 */
public class SongMenuDialog implements ModelResponseListener {
    /**
     * Passed as the tag on every request and debug log line from this menu.
     */
    public static final String TAG = "bx2";
    /**
     * These are item ids, matched in onSelect, not display positions. For example, the sleep timer
     * (9) is added before share (7).
     */
    public static final int MENU_OFFLINE = 0;
    public static final int MENU_FAVORITE = 1;
    public static final int MENU_ADD_PLAYLIST = 2;
    public static final int MENU_REMOVE_PLAYLIST = 3;
    public static final int MENU_QUEUE = 4;
    public static final int MENU_ALBUM = 5;
    public static final int MENU_ARTIST = 6;
    public static final int MENU_SLEEP_TIMER = 9;
    public static final int MENU_SHARE = 7;
    public static final int MENU_LYRICS = 8;
    public static final int MENU_MARK_LISTENED = 10;
    /**
     * Most constructors set this from the song. The constructor that takes showMarkListened sets
     * it from its own parameter instead.
     */
    public boolean isPodcast = false;

    /**
     * Chooses between the remove-from-playlist row and the add-to-playlist row. playlistId is only
     * reached through the remove row, so it matters only when this is true.
     */
    public boolean inPlaylist;
    public boolean showMarkListened = false;

    /**
     * Stays 0 when a constructor gets a null song.
     */
    public int songId;
    public int playlistId;
    /**
     * True from loadSongDetails until the save-status reply arrives. Favorite taps are ignored
     * while it is true.
     */
    public boolean isSaveBusy;
    public boolean isSaved;
    /**
     * Computed once in buildMenuItems. It picks the offline row's label and decides whether a tap
     * removes the copy or starts a download.
     */
    public boolean isDownloaded;
    /**
     * Kept by buildMenuItems and onQueueToggle. It picks the queue row's label and the direction
     * of the toggle.
     */
    public boolean isInQueue;
    /**
     * Built as a copy of the BaseSongModel passed in, then replaced by the SONG_DETAIL reply.
     */
    public Song song;
    /** The screen that shows the menu: MainActivity, or another host (ProfileActivity: a friend's page under one's own profile). */
    public BaseMultipleFragmentActivity mainActivity;
    public String sourcePage;
    public boolean wasRemoved;
    /**
     * showMenu creates a new one on every call. The update*Item methods call it, so they work only
     * after showMenu has run.
     */
    public MenuDialogHelper menuDialog;
    public ArrayList<MenuItem> menuItems;
    public boolean menuShown;
    public MenuActionListener listener;
    /**
     * May be null. buildMenuItems null-checks it before comparing, which it does not do for
     * sourcePage.
     */
    public String sourceName;

    //alacarte or offline song
    public boolean isPremium;
    /**
     * Created only when isPremium is true. loadSongDetails checks it before starting the album and
     * purchase loads.
     */
    public PurchaseApiClient purchaseClient;
    /**
     * Set by loadPurchaseStatus. While it is false, an offline tap on a premium song shows the
     * purchase warning instead of saving.
     */
    public boolean isPurchased;
    /**
     * Stays 0 until loadAlbumDetail succeeds. For premium songs, the album row does nothing while
     * it is 0.
     */
    public int alacarteAlbumId;


    /**
     * All constructors follow the same pattern: copy the song if there is one, set the source
     * fields, then call init, which builds the rows. sourcePage must not be null, because
     * buildMenuItems calls equalsIgnoreCase on it.
     */
    public SongMenuDialog(@NonNull Context context,
                          BaseSongModel song,
                          String sourcePage) {
        if (song != null) {
            this.songId = song.getSongId();
            this.song = new Song(song);
            this.isPodcast = song.isPodcast();
            this.isPremium = AppUtils2.isPremiumContent(song.getPremiumYN());
        }

        this.sourcePage = sourcePage;
        init(context);
    }

    /**
     * Also sets sourceName, which analytics events carry and which decides whether the sleep-timer
     * row appears.
     */
    public SongMenuDialog(@NonNull Context context,
                          BaseSongModel song,
                          String sourcePage, View anchor,
                          String sourceName) {
        if (song != null) {
            this.songId = song.getSongId();
            this.song = new Song(song);
            this.isPodcast = song.isPodcast();
            this.isPremium = AppUtils2.isPremiumContent(song.getPremiumYN());
        }

        this.sourcePage = sourcePage;
        this.sourceName = sourceName;
        init(context);
    }

    /**
     * isPodcast is assigned after the song block and comes from the parameter. So it holds even
     * when the song is null, and it can differ from the song's own flag.
     */
    public SongMenuDialog(@NonNull Context context,
                          BaseSongModel song,
                          String sourcePage,
                          boolean showMarkListened,
                          String sourceName,
                          boolean isPodcast) {
        if (song != null) {
            this.songId = song.getSongId();
            this.song = new Song(song);
            this.isPremium = AppUtils2.isPremiumContent(song.getPremiumYN());

        }

        this.sourcePage = sourcePage;
        this.showMarkListened = showMarkListened;
        this.sourceName = sourceName;
        this.isPodcast = isPodcast;
        init(context);
    }

    /**
     * The only constructor that can set inPlaylist and playlistId, which the remove-from-playlist
     * row needs.
     */
    public SongMenuDialog(@NonNull Context context,
                          BaseSongModel song,
                          String sourcePage,
                          View anchor,
                          boolean inPlaylist,
                          int playlistId,
                          String sourceName) {
        if (song != null) {
            this.songId = song.getSongId();
            this.song = new Song(song);
            this.isPodcast = song.isPodcast();
            this.isPremium = AppUtils2.isPremiumContent(song.getPremiumYN());
        }

        this.sourcePage = sourcePage;
        this.inPlaylist = inPlaylist;
        this.playlistId = playlistId;
        this.sourceName = sourceName;
        init(context);
    }

    /**
     * Retrieve song detail data
     */
    private void requestSongDetail(int songId) {
        // The reply is handled in onModelLoaded as SONG_DETAIL, where it replaces song.
        mainActivity.sendRequest(
                TAG,
                false,
                ApiRequest.RequestType.SONG_DETAIL,
                new Object[]{songId},
                new DefaultRequestParams(),
                this
        );
    }

    /**
     * Set favorite menu icon
     */
    private void updateFavoriteItem() {
        // Replaces the favorite row in place, so it needs menuDialog and therefore showMenu. The
        // offline row sits at index 0 exactly when premium is unexpired or the song is premium,
        // which pushes favorite to 1. For example, a free user on a non-premium song has no
        // offline row, so favorite is at 0.
        MenuItem menuItem;
        if (isSaved)
            menuItem = new MenuItem(MENU_FAVORITE,
                    R.drawable.ic_unfollow, mainActivity.getStringRes(R.string.remove_from_favorite));
        else
            menuItem = new MenuItem(MENU_FAVORITE,
                    R.drawable.ic_love, mainActivity.getStringRes(R.string.save_in_favorite));

        int menuPosition = (UserOffline.isPremiumNotExpired() || isPremium)
                ? 1 : 0;
        menuDialog.updateBottomDialogItem(menuItem, menuPosition);
    }

    /**
     * Initialize activity variable
     */
    private void init(Context context) {
        // Any other context leaves mainActivity null.
        if (context instanceof BaseMultipleFragmentActivity)
            mainActivity = (BaseMultipleFragmentActivity) context;
        // Without this client, loadSongDetails skips the album and purchase loads.
        if(isPremium)
            purchaseClient = new PurchaseApiClient();

        // The rows are built during construction, so the popup and screen-view analytics inside
        // buildMenuItems fire even if the menu is never shown.
        buildMenuItems();
    }

    /**
     * Click Menu Add to Playlist
     */
    private void onAddToPlaylist() {
        // Guests are sent to the login dialog before any network check.
        if (UserOffline.isGuest()) {
            SessionUtils.showLoginRequiredDialog(mainActivity, null);
            return;
        }
        // Every write action in this class uses the same online test: a network connection and the
        // app not in offline mode.
        if (DeviceUtils.hasNetworkConnection() && !SessionManager.isOfflineMode()) {

            // Premium subscribers may add any song. Other users may add only songs that are not
            // premium-restricted; otherwise they get the payment screen.
            if (UserOffline.isPremiumNotExpired() || !AppUtils2.isPremiumRestricted(song.getPremiumYN())) {

                GtmEvents.trackAddToPlaylist(mainActivity, this.song, sourcePage,
                        "Pop Up - Song Menu", this.sourceName);
                if (this.listener != null) {
                    // The actual adding is left to the listener. Without a listener, the tap only
                    // records the analytics event.
                    this.listener.onAddToPlaylist();
                }
            } else {
                SessionUtils.openPaymentScreen(mainActivity, mainActivity.getString(R.string.subscription_upgrade_to_add_to_playlist_exclusive_song));
            }

        } else {
            AppDialogs.showInformationAfterSave(
                    mainActivity,
                    mainActivity.getStringRes(R.string.error_internet_unavailable_title),
                    mainActivity.getStringRes(R.string.error_internet_unavailable_message),
                    mainActivity.getStringRes(R.string.dialog_bt_ok),
                    null,
                    "Play Song");
        }

    }


    public final void updateQueueItem() {
        MenuItem menuItem;
        // Swaps the queue row's icon and label to match isInQueue. The index depends on whether
        // the offline row exists: 5 with it, 4 without.
        if (isInQueue)
            menuItem = new MenuItem(MENU_QUEUE,
                    R.drawable.ic_unfollow,
                    mainActivity.getStringRes(R.string.remove_from_queue));
        else
            menuItem = new MenuItem(MENU_QUEUE,
                    R.drawable.ic_add_to_queue,
                    mainActivity.getStringRes(R.string.add_to_queue_2));
        int menuPosition = (UserOffline.isPremiumNotExpired() || isPremium) ? 5 : 4;
        menuDialog.updateBottomDialogItem(menuItem, menuPosition);
    }

    private void onQueueToggle() {
        // Removing the song that is playing now is refused with a message, and the queue and
        // isInQueue stay unchanged.
        if (isInQueue) {
            if (MainActivity.getCurrentSong() != null && MainActivity.getCurrentSong().getSongId() == song.getSongId()) {
                if (isPodcast) {
                    AppDialogs.showInformation(mainActivity, "", mainActivity.getString(R.string.sorry_the_podcast_is_playing), mainActivity.getString(R.string.dialog_bt_ok), null);
                } else {
                    AppDialogs.showInformation(mainActivity, "", mainActivity.getString(R.string.sorry_the_song_is_playing), mainActivity.getString(R.string.dialog_bt_ok), null);
                }
                return;
            }
            //remove from queue
            if (MainActivity.playQueueItem(song.getSongId())) {
                // The event and the flag change only when MainActivity.playQueueItem returns true
                // for this id.
                GtmEvents.trackSongDetailEvent(
                        mainActivity,
                        "removefromqueue",
                        song,
                        "null",
                        "metricremovefromqueue",
                        sourcePage,
                        "null",
                        "null",
                        "Pop Up - Song Menu", sourceName
                );
                isInQueue = false;
            }
        } else {
            MainActivity.addSongToQueue(song, sourcePage);
            isInQueue = false;
            GtmEvents.trackSongDetailEvent(
                    mainActivity,
                    "addtoqueue",
                    song,
                    song.getPlaylistTitle(),
                    "metricaddtoqueue",
                    "Pop Up - Song Menu",
                    "null", "null",
                    "Pop Up - Song Menu", sourceName
            );
        }
        // Whichever branch ran, the row is redrawn and the listener gets the id and the final
        // isInQueue.
        updateQueueItem();
        if (this.listener != null) {
            this.listener.onQueueChanged(song.getSongId(), isInQueue);
        }
    }

    private void onRemoveFromPlaylist() {

        if (UserOffline.isGuest()) {
            SessionUtils.showLoginRequiredDialog(mainActivity, null);
            return;
        }
        // Uses the same online test as onAddToPlaylist. A one-element id array is sent, and the
        // reply comes back as PLAYLIST_EDIT.
        if (DeviceUtils.hasNetworkConnection() && !SessionManager.isOfflineMode()) {
            AppUtils2.showOfflineNotice(mainActivity);
            removeSongsFromPlaylist(new int[]{songId});
        } else {
            AppDialogs.showInformationAfterSave(
                    mainActivity,
                    mainActivity.getStringRes(R.string.error_internet_unavailable_title),
                    mainActivity.getStringRes(R.string.error_internet_unavailable_message),
                    mainActivity.getStringRes(R.string.dialog_bt_ok),
                    null,
                    "Play Song");
        }
    }

    /**
     * Method execute if song data is loaded
     */
    private void onSongDetailLoaded(Song song) {
    }

    /**
     * Method execute if save result is loaded
     */
    private void onSaveStatusLoaded(Object model) {
        // A missing or non-SongBrief reply counts as not saved. isValidBrief decides whether a
        // brief counts.
        if (model instanceof SongBrief) {
            SongBrief song = (SongBrief) model;
            isSaved = isValidBrief(song);
        } else {
            isSaved = false;
        }
        updateFavoriteItem();
    }

    /**
     * Method execute if remove result is loaded
     */
    private void onRemoveSuccess(BaseModel model) {
        // Only a Success model changes any state; any other reply leaves the favorite row as it
        // was.
        if (model instanceof Success) {
            isSaved = false;
            wasRemoved = true;
            updateFavoriteItem();
            if (this.listener != null) {
                this.listener.onSongRemoved(song.getSongId());
            }
        }
    }

    /**
     * Method execute if save result is loaded
     */
    private void onSaveSuccess(BaseModel model) {
        // Same as onRemoveSuccess in reverse: only a Success model sets isSaved, flips the row to
        // its remove label and tells the listener.
        if (model instanceof Success) {
            isSaved = true;
            updateFavoriteItem();

            if (this.listener != null) {
                this.listener.onSongSaved(song.getSongId());
            }
        }
    }

    /**
     * Toggle song in favorites
     */
    private void onFavoriteClick() {
        // Checks run in this order: guest, network, busy flag, then current state. Removing a
        // favorite skips the premium check; saving one does not.
        if (UserOffline.isGuest()) {
            SessionUtils.showLoginRequiredDialog(mainActivity, null);
            return;
        }
        if (DeviceUtils.hasNetworkConnection() && !SessionManager.isOfflineMode()) {
            // Taps are ignored until the save-status check answers, so the toggle never acts on an
            // unknown isSaved.
            if (isSaveBusy) return;
            if (isSaved){
                removeSong();
            }else {
                if (UserOffline.isPremiumNotExpired() || !AppUtils2.isPremiumRestricted(song.getPremiumYN())) {

                    GtmEvents.trackSongDetailEvent(
                            mainActivity,
                            "savethesong",
                            song,
                            "null",
                            "metricsavethesong",
                            sourcePage,
                            "null",
                            "null",
                            "Pop Up - Song Menu", sourceName
                    );

                    //send request to save song by user
                    saveSong();
                } else {
                    SessionUtils.openPaymentScreen(mainActivity, mainActivity.getString(R.string.subscription_upgrade_to_add_save_remove_exclusive_song));
                }
            }

        } else {
            AppDialogs.showInformationAfterSave(
                    mainActivity,
                    mainActivity.getStringRes(R.string.error_internet_unavailable_title),
                    mainActivity.getStringRes(R.string.error_internet_unavailable_message),
                    mainActivity.getStringRes(R.string.dialog_bt_ok),
                    null,
                    "Play Song");
        }
    }

    /**
     * Do share song
     */
    private void shareSongImage(String songShareUrl) {
        String songTitle;
        // The share text is the content-type format pattern filled with song name, then artist,
        // with the link appended directly. The image is then fetched, and ShareResultCallback
        // opens the sheet in either outcome.
        if (!isPodcast) {
            String songFormat = AppUtils2.getFormatPattern(AppConstants.ContentType.SONG);
            songTitle = String.format(songFormat, song.getSongName(), song.getArtistName()) + songShareUrl;
        } else {
            String songFormat = AppUtils2.getFormatPattern(AppConstants.ContentType.PODCAST);
            songTitle = String.format(songFormat, song.getSongName(), song.getArtistName()) + songShareUrl;

        }
        String shareImageUrl = String.format("https://www.songshare.example/imageSong.do?songId=%s", String.valueOf(song.getSongId()));
        ImageUtils.loadBitmap(shareImageUrl, new ShareResultCallback(this, songTitle));
    }

    private void showSleepTimer() {
        // The timer fragment is shown with empty callbacks, so saving or cancelling a timer
        // changes nothing in this menu.
        DialogSleepTimerFragment dialogSleepTimerFragment = new DialogSleepTimerFragment();
        dialogSleepTimerFragment.setListener(new DialogSleepTimerFragment.OnSleepTimerSetListener() {
            @Override
            public void onSleepTimerSaved(int timerPositionInDay) {
            }

            @Override
            public void onSleepTimerCancelled(int timerPositionInDay) {
            }
        });
        dialogSleepTimerFragment.show(mainActivity.getSupportFragmentManager(), "");
    }

    private void openAlbum() {
        GtmEvents.trackGoToAlbum(mainActivity, song, sourcePage, "Pop Up - Song Menu", sourceName);

        AlbumFragment frag = AlbumFragment.newInstance(song.getAlbumId(), "Pop Up - Song Menu");
        // The fragment tag includes the album id, so each album gets its own tag.
        mainActivity.showFragment(R.id.main_container, frag, AlbumFragment.TAG + song.getAlbumId());
    }

    private void openArtist() {
        GtmEvents.trackGoToArtist(mainActivity, song, sourcePage, "Pop Up - Song Menu", sourceName);
        ArtistFragment frag = ArtistFragment.newInstanceById(song.getArtistId(), "Pop Up - Song Menu");
        // The fragment tag includes the artist id, so each artist gets its own tag.
        mainActivity.showFragment(R.id.main_container, frag, ArtistFragment.TAG + song.getArtistId());
    }

    private void buildMenuItems() {
        // Row order is: offline (if any), favorite, mark listened, lyrics, playlist, queue, album,
        // artist, sleep timer, share. The update methods replace rows by fixed index, so adding or
        // reordering rows here means changing those indexes too.
        menuItems = new ArrayList<>();

        //offline button
        if(isPremium){
            //for alacarte
            isDownloaded = OfflineAlacarteManager.isSongOffline(songId);
        }else {
            //for offline
            isDownloaded = DownloadUtil.isSongDownloaded(songId);
        }

        // Popup and screen-view analytics fire on every build, which is once per constructed menu.
        GtmEvents.trackPopupShown(mainActivity, "Pop Up - Song Menu", "Play Song");
        if (isPodcast) {
            AnalyticsLogger.logScreenView(mainActivity, "Podcast Player Screen", TAG);
        } else {
            AnalyticsLogger.logScreenView(mainActivity, "Music Player Screen", TAG);
        }

        //menu for premium subscriber
        if(UserOffline.isPremiumNotExpired() && !isPremium){

            // Subscribers on non-premium songs get a finished label based on isDownloaded.
            if (isDownloaded)
                menuItems.add(
                        new MenuItem(MENU_OFFLINE,
                                R.drawable.ic_downloaded_mymusic,
                                mainActivity.getStringRes(R.string.remove_offline))
                );
            else
                menuItems.add(
                        new MenuItem(MENU_OFFLINE,
                                R.drawable.ic_downloaded_mymusic,
                                mainActivity.getStringRes(R.string.save_offline))
                );
        }else if(isPremium) {
            // Premium songs get a placeholder title here. updateOfflineItem replaces it after the
            // purchase check.
            menuItems.add(
                    new MenuItem(MENU_OFFLINE,
                            R.drawable.ic_downloaded_mymusic, "..."
                    )
            );
        }

        // Placeholder title until the delayed save-status check calls updateFavoriteItem.
        menuItems.add(
                new MenuItem(MENU_FAVORITE,
                        R.drawable.ic_love,
                        "...")
        );
        if (showMarkListened) {
            menuItems.add(
                    new MenuItem(MENU_MARK_LISTENED,
                            R.drawable.ic_done,
                            mainActivity.getString(R.string.mark_already_listened)
                    )
            );
        }
        // The lyrics row depends on sourcePage, while the sleep-timer row further down depends on
        // sourceName.
        if (sourcePage.equalsIgnoreCase("Play Song") && !isPodcast) {
            menuItems.add(
                    new MenuItem(MENU_LYRICS,
                            R.drawable.ic_lihat_lirik,
                            mainActivity.getStringRes(R.string.show_lyric))
            );
        }

        //show different menu if source page from
        // playlist show option : "Remove from playlist"
        // other page; show option : "Add to playlist"
        if (inPlaylist)
            menuItems.add(
                    new MenuItem(MENU_REMOVE_PLAYLIST,
                            R.drawable.ic_unfollow,
                            mainActivity.getStringRes(R.string.remove_song_from_playlist))
            );
        else
            menuItems.add(
                    new MenuItem(MENU_ADD_PLAYLIST,
                            R.drawable.ic_add_to_playlist,
                            mainActivity.getStringRes(R.string.add_to_playlist))
            );

        // cek in queue
        // hide queue if sourcepage = "Play Song"
        if (!sourcePage.equalsIgnoreCase("Play Song")) {
            // The initial queue state comes from MainActivity.playQueueIndex: false gives the add
            // row, true gives the remove row, and the flag follows.
            if (!MainActivity.playQueueIndex(songId)) {
                menuItems.add(
                        new MenuItem(MENU_QUEUE,
                                R.drawable.ic_add_to_queue,
                                mainActivity.getStringRes(R.string.add_to_queue_2))
                );
                isInQueue = false;
            } else {
                menuItems.add(
                        new MenuItem(MENU_QUEUE,
                                R.drawable.ic_unfollow,
                                mainActivity.getStringRes(R.string.remove_from_queue))
                );
                isInQueue = true;
            }
        }
        //hide album & artist menu if sourcepage = "podcast"
        if (!sourcePage.equalsIgnoreCase("Podcast")) {
            // Podcasts reuse the album and artist ids with episode and podcaster labels. onSelect
            // routes those ids by isPodcast.
            if (!isPodcast) {
                menuItems.add(
                        new MenuItem(MENU_ALBUM,
                                R.drawable.ic_album_mymusic,
                                mainActivity.getStringRes(R.string.see_album))
                );

                menuItems.add(
                        new MenuItem(MENU_ARTIST,
                                R.drawable.ic_artist_outlined,
                                mainActivity.getStringRes(R.string.see_artist))
                );
            } else {
                menuItems.add(
                        new MenuItem(MENU_ALBUM,
                                R.drawable.ic_album_mymusic,
                                mainActivity.getString(R.string.see_episode)
                        )
                );
                menuItems.add(
                        new MenuItem(MENU_ARTIST,
                                R.drawable.ic_artist_outlined,
                                mainActivity.getString(R.string.see_podcaster)
                        )
                );
            }
        }
        // Null-checked because sourceName can be null.
        if (sourceName != null && sourceName.equalsIgnoreCase("Play Song") && !isPodcast) {
            menuItems.add(
                    new MenuItem(MENU_SLEEP_TIMER,
                            R.drawable.ic_alarm,
                            mainActivity.getStringRes(R.string.sleep_timer))
            );
        }
        // Share is the last row and is always present.
        menuItems.add(
                new MenuItem(MENU_SHARE,
                        R.drawable.ic_share_2,
                        mainActivity.getStringRes(R.string.share))
        );
    }

    /**
     * Load song detail, purchase info and save status
     */
    private void loadSongDetails() {
        // Song detail, and for premium songs album and purchase status, are requested at once. The
        // save check follows later.
        requestSongDetail(songId);
        // The busy flag is set before the delayed check, so a favorite tap in that gap is ignored.
        isSaveBusy = true;
        if (isPremium && purchaseClient != null){
            loadAlbumDetail();
            loadPurchaseStatus();
        }

        // wait 1/2 second and then check if user has saved current song
        Handler handler = new Handler();
        // Handler() binds to the calling thread's Looper, so this must run on a Looper thread such
        // as the UI thread. The check fires 500 ms later, and its reply clears isSaveBusy.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkSaveStatus();
            }
        }, 500);

    }

    //------------------------------------------------------------------------------------
    // Make request for remove songs from playlist
    //------------------------------------------------------------------------------------
    private void removeSongsFromPlaylist(int[] songIdArr) {
        RequestParams params = new DefaultRequestParams();
        // buildIdsParam turns the id array into the removeSongId value. The path takes the user id
        // and playlistId, so this needs the constructor that sets playlistId.
        params.put("removeSongId", AppUtils2.buildIdsParam(songIdArr));
        mainActivity.sendRequest(TAG,
                false,
                ApiRequest.RequestType.PLAYLIST_EDIT,
                new Object[]{LMApplication.getInstance().getUserId(), playlistId},
                params,
                this);

    }

    private void checkSaveStatus() {
        //create request uri map
        DefaultRequestParams params = new DefaultRequestParams();
        params.put("userId", LMApplication.getInstance().getUserId());

        mainActivity.sendRequest(TAG, false, ApiRequest.RequestType.SONG_CHECK_SAVE,
                new Object[]{songId},
                params, this);
    }

    private void removeSong() {
        //create request uri map
        DefaultRequestParams params = new DefaultRequestParams();
        params.put("userId", LMApplication.getInstance().getUserId());

        // The reply is handled as SONG_REMOVE. The attribution event below is logged at once,
        // before the outcome is known.
        mainActivity.sendRequest(TAG, false, ApiRequest.RequestType.SONG_REMOVE,
                new Object[]{songId},
                params, this);

        AppsFlyerTracker.logRemoveFavorite(mainActivity, AppUtils2.toSongQueue(song, false, sourcePage));
    }

    private void saveSong() {
        //create request uri map
        DefaultRequestParams params = new DefaultRequestParams();
        params.put("userId", LMApplication.getInstance().getUserId());

        // The reply is handled as SONG_SAVE. As with removal, the attribution event is logged
        // before the reply arrives.
        mainActivity.sendRequest(TAG,
                false,
                ApiRequest.RequestType.SONG_SAVE,
                new Object[]{songId},
                params,
                this);

        AppsFlyerTracker.logAddFavourite(mainActivity, AppUtils2.toSongQueue(song, false, sourcePage));
    }

    //------------------------------------------------------------------------------------
    // Handle of Model Loader Listener
    //------------------------------------------------------------------------------------

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
    }


    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
        // Progress is hidden for every reply type before dispatch.
        mainActivity.hideProgress();

        switch (requestType) {
            case SONG_DETAIL:
                // The detail reply replaces the constructor's copy, so later handlers and share
                // actions use the server data.
                song = (Song) model;
                onSongDetailLoaded(song);
                break;
            case SONG_SAVE:
                onSaveSuccess(model);
                break;
            case SONG_CHECK_SAVE:
                // Clearing the flag here is what lets favorite taps work again.
                isSaveBusy = false;
                onSaveStatusLoaded(model);
                break;
            case SONG_REMOVE:
                onRemoveSuccess(model);
                break;
            case PLAYLIST_EDIT:
                // Loading is dismissed for success and failure alike. Only a Success model
                // notifies the listener.
                AppUtils2.dismissLoading(mainActivity);
                if (model instanceof Success) {
                    if (this.listener != null) {
                        this.listener.onPlaylistUpdated();
                    }
                }
                break;
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {

    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
        // Only playlist edits are handled on failure. Other failed requests leave all flags as
        // they were, so a failed save check keeps isSaveBusy true.
        switch (requestType) {
            case PLAYLIST_EDIT:
                AppUtils2.dismissLoading(mainActivity);
                break;
        }
    }

    //------------------------------------------------------------------------------------
    // Utility Methods
    //------------------------------------------------------------------------------------

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map maps) {

    }

    /**
     * Inserts the bitmap into the shared image store, titled with the thread's CPU-time clock, and
     * returns the string it gets back as a Uri. insertImage returns null on failure and Uri.parse
     * then throws; the share callback's catch turns that into a toast.
     */
    public Uri saveBitmapToUri(Context context, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(
                context.getContentResolver(),
                bitmap,
                String.valueOf(SystemClock.currentThreadTimeMillis()),
                null
        );
        return Uri.parse(path);
    }

    private boolean isValidBrief(SongBrief brief) {
        // A brief counts as saved when it exists and has a non-zero id or a non-empty name. For
        // example, id 0 with an empty name gives false, while id 0 with a name gives true.
        return brief != null && (brief.getSongId() != 0
                || !DeviceUtils.isEmptyString(brief.getSongName()));
    }

    private void onListenOffline() {
        // The online test comes first, then the stricter premium-user test. Only after both does
        // the download start, with a SongBrief converted from song.
        if (DeviceUtils.hasNetworkConnection() && !SessionManager.isOfflineMode()) {
            if (!AppUtils2.isPremiumUser()) {
                SessionUtils.openPaymentScreen(mainActivity, mainActivity.getString(R.string.subscription_upgrade_to_premium_message));
                return;
            }

            if (!this.isPodcast) {
                GtmEvents.trackSongDetailEvent(mainActivity,
                        "listenoffline",
                        this.song,
                        "null",
                        "metriclistenoffline",
                        this.sourcePage,
                        "null",
                        "null",
                        "Pop Up - Song Menu", sourceName
                );
            } else {
                GtmEvents.trackListenOfflinePodcast(
                        mainActivity,
                        song, "null", "Pop Up - Song Menu", sourceName

                );
            }
            DownloadUtil.downloadSong(mainActivity, AppUtils2.toSongBrief(song));
        } else {
            AppDialogs.showInformationAfterSave(
                    mainActivity,
                    mainActivity.getStringRes(R.string.error_internet_unavailable_title),
                    mainActivity.getStringRes(R.string.error_internet_unavailable_message),
                    mainActivity.getStringRes(R.string.dialog_bt_ok),
                    null,
                    "Play Song");
        }
    }

    private void onOfflineClick() {
        if (UserOffline.isGuest()) {
            SessionUtils.showLoginRequiredDialog(mainActivity, null);
            return;
        }

        // A download in progress blocks both removing and restarting, and shows a long toast.
        if (DownloadUtil.isDownloading(songId)) {
            ToastUtils.showToastText(mainActivity, mainActivity.getString(R.string.explore_song_option_dowloading_offline), Toast.LENGTH_LONG);
            return;
        }

        // isDownloaded was computed when the menu was built, so it reflects the state at that
        // time.
        if (isDownloaded) {
            removeOfflineSong();
        } else {
            onListenOffline();
        }
    }

    private void removeOfflineSong() {
        // MainActivity.setPlaybackIndex gets the id before the file is deleted. The listener is
        // told afterwards, in the same order as removeAlacarteSong.
        MainActivity.setPlaybackIndex(songId);
        DownloadUtil.deleteSongFile(mainActivity, songId);
        if (this.listener != null) {
            this.listener.onOfflineRemoved(songId);
        }
    }

    public final void onAlacarteClick() {

        // Same flow as onOfflineClick but for premium songs, using the alacarte manager's checks.
        // Downloads go through openAlacarteOrOffline, which requires a purchase.
        if (UserOffline.isGuest()) {
            SessionUtils.showLoginRequiredDialog(mainActivity, null);
            return;
        }

        if (OfflineAlacarteManager.isAlbumDownloading(songId)) {
            ToastUtils.showToastText(mainActivity, mainActivity.getString(R.string.explore_song_option_dowloading_offline), Toast.LENGTH_LONG);
            return;
        }

        if (isDownloaded) {
            removeAlacarteSong();
        } else {
            openAlacarteOrOffline();
        }
    }

    public final void removeAlacarteSong() {
        MainActivity.setPlaybackIndex(songId);
        OfflineAlacarteManager.removeOfflineSong(mainActivity, songId);
        if (this.listener != null) {
            this.listener.onOfflineRemoved(songId);
        }
    }

    /** What the menu tells its screen; a screen overrides the ones it needs. */
    public interface MenuActionListener {
        default void onAddToPlaylist() {
        }

        /**
         * isAdded receives isInQueue as it stands after the toggle.
         */
        default void onQueueChanged(int songId, boolean isAdded) {
        }

        default void onSongSaved(int songId) {
        }

        default void onSongRemoved(int songId) {
        }

        /**
         * Called with the id after either a plain or an alacarte offline copy is removed.
         */
        default void onOfflineRemoved(int songId) {
        }

        default void onShowLyrics() {
        }

        default void onPlaylistUpdated() {
        }

        /**
         * Called after the episode is recorded as fully listened.
         */
        default void onMarkListened(Song song) {
        }

        /**
         * Called first for every selection, before the built-in handling in onSelect.
         */
        default void onMenuItemSelected(MenuItem item) {
        }
    }

    /**
     * The listener is read when a selection or reply happens, so it may be set after construction.
     * Null means no callbacks.
     */
    public void setMenuActionListener(MenuActionListener listener) {
        this.listener = listener;
    }

    /** The name the screens call: shows the menu. */
    public void show() {
        showMenu();
    }

    public void showMenu() {
        // Returns early only when the items are missing and the menu was already shown. Otherwise
        // every call builds a new helper, shows the sheet and restarts the loads.
        if (this.menuItems == null && this.menuShown) {
            return;
        }

        //add semua menu bottomdialog
        menuDialog = new MenuDialogHelper();

        // The selection listener below is the dispatcher: analytics first, then a switch on the
        // item id.
        menuDialog.showBottomDialog(
                mainActivity.getSupportFragmentManager(),
                this.menuItems,
                new MenuDialogHelper.MenuSelectListener() {
                    @Override
                    public void onSelect(MenuItem item) {
                        if (listener != null) listener.onMenuItemSelected(item);

                        // Menu-click analytics need a non-empty title and a song. Music clicks
                        // also need the service instance.
                        if (!TextUtils.isEmpty(item.getTitle()) && song != null) {
                            if (isPodcast) {
                                AnalyticsLogger.logMoreMenuPodcastClick(item.getTitle(), song);
                            } else {
                                if (LMMusicService.getInstance() != null) {
                                    AnalyticsLogger.logMoreMenuMusicClick(LMMusicService.getInstance(), song, sourcePage, item.getTitle());
                                }
                            }
                        }

                        //menu click here

                        switch (item.getId()) {
                            case MENU_FAVORITE:
                                onFavoriteClick();
                                break;
                            case MENU_ADD_PLAYLIST:
                                onAddToPlaylist();
                                break;
                            case MENU_REMOVE_PLAYLIST:
                                onRemoveFromPlaylist();
                                break;
                            case MENU_QUEUE:
                                // Queue errors are printed and dropped, so the selection handler
                                // does not throw.
                                try {
                                    onQueueToggle();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case MENU_OFFLINE:
                                // Premium songs take the purchase-based alacarte path; all other
                                // songs take the plain download path.
                                if(isPremium) {
                                    onAlacarteClick();
                                }else {
                                    onOfflineClick();
                                }
                                break;
                            case MENU_SHARE:
                                // This path opens the second sheet type directly, with the name
                                // text, a link built from the songId field and an image URL built
                                // from the current song's id.
                                String songName;
                                if (!isPodcast) {
                                    String songFormat = AppUtils2.getFormatPattern(AppConstants.ContentType.SONG);
                                    songName = String.format(songFormat, song.getSongName(), song.getArtistName());
                                } else {
                                    String songFormat = AppUtils2.getFormatPattern(AppConstants.ContentType.PODCAST);
                                    songName = String.format( songFormat, song.getSongName(), song.getArtistName());
                                }
                                String shareImageUrl = String.format("https://www.songshare.example/imageSong.do?songId=%s", String.valueOf(song.getSongId()));
                                String shareUrl = "https://www.songshare.example/shareSong.do?songId=" + songId;
                                ShareBottomSheetDialog2 shareBottomSheetDialog = new ShareBottomSheetDialog2(mainActivity,
                                        R.style.BottomSheetDialog, mainActivity);
                                View contentView = mainActivity.getLayoutInflater().inflate(R.layout.fragment_share_bottom_sheet_2, null);
                                shareBottomSheetDialog.setShareData(songName, shareUrl, null, shareImageUrl, song.getSongName(), song.getArtistName());
                                shareBottomSheetDialog.setContentView(contentView);
                                shareBottomSheetDialog.setListener(new ShareBottomSheetDialog2.ShareListener() {
                                    @Override
                                    public void onShareTarget(ShareBottomSheetDialog2.ShareTarget target) {
                                        // Defaults describe a link share. For example, EMAIL keeps
                                        // action linkshare and only sets provider to email.
                                        // provider is read only by the song branch's attribution
                                        // log.
                                        String action = "linkshare";
                                        String actionEvent = "metriclinkshare";
                                        String provider = "dll";
                                        if (target == ShareBottomSheetDialog2.ShareTarget.FACEBOOK) {
                                            action = "facebookshare";
                                            actionEvent = "metricfacebookshare";
                                            provider = "facebook";
                                        } else if (target == ShareBottomSheetDialog2.ShareTarget.TWITTER) {
                                            action = "twittershare";
                                            actionEvent = "metrictwittershare";
                                            provider = "x";
                                        } else if (target == ShareBottomSheetDialog2.ShareTarget.WHATSAPP) {
                                            action = "whatsappshare";
                                            actionEvent = "metricwhatsappshare";
                                            provider = "whatsapp";
                                        } else if (target == ShareBottomSheetDialog2.ShareTarget.EMAIL) {
                                            actionEvent = "metriclinkshare";
                                            provider = "email";
                                        } else if (target == ShareBottomSheetDialog2.ShareTarget.COPYLINK) {
                                            actionEvent = "metriclinkshare";
                                            provider = "copylink";
                                        } else if (target == ShareBottomSheetDialog2.ShareTarget.MORE) {
                                            actionEvent = "metriclinkshare";
                                            provider = "more";
                                        } else if (target == ShareBottomSheetDialog2.ShareTarget.SMS) {
                                            actionEvent = "metriclinkshare";
                                            provider = "sma";
                                        }

                                        if (!isPodcast) {
                                            GtmEvents.trackSongDetailEvent(mainActivity,
                                                    action,
                                                    song,
                                                    song.getPlaylistTitle(),
                                                    actionEvent,
                                                    "Pop Up - Song Menu",
                                                    "null",
                                                    "null",
                                                    "Pop Up - Song Menu", sourceName
                                            );
                                            if (LMMusicService.getInstance() != null && song != null) {
                                                AnalyticsLogger.logShareSongClick(LMMusicService.getInstance(), song, sourcePage, action);
                                            }

                                            // Songs also go to two more loggers; the second one
                                            // receives provider.
                                            FacebookEventLogger.logShareSong(mainActivity);
                                            AppsFlyerTracker.logShareSong(mainActivity, AppUtils2.toSongQueue(song, false, sourcePage), provider);
                                        } else {
                                            GtmEvents.trackShareSong(mainActivity,
                                                    song,
                                                    action,
                                                    "null",
                                                    "Pop Up - Song Menu",
                                                    sourceName
                                            );
                                            AnalyticsLogger.logSharePodcastClick(action, song);
                                        }
                                    }
                                });
                                shareBottomSheetDialog.show();
                                break;
                            case MENU_ALBUM:
                                // Premium songs open only after loadAlbumDetail has set
                                // alacarteAlbumId; until then the tap does nothing.
                                if(isPodcast){
                                    openPodcastEpisode();
                                }else if(isPremium){
                                    if(alacarteAlbumId != 0)openAlacarteAlbum();
                                }else {
                                    openAlbum();
                                }
                                break;
                            case MENU_ARTIST:
                                if (isPodcast) {
                                    openPodcaster();
                                } else {
                                    openArtist();
                                }
                                break;
                            case MENU_LYRICS:
                                if (listener != null) listener.onShowLyrics();
                                break;
                            case MENU_SLEEP_TIMER:
                                showSleepTimer();
                                break;
                            case MENU_MARK_LISTENED:
                                // Position and length both get playtime times 1000; for example,
                                // 180 becomes 180000 for each. The episode is therefore stored as
                                // played to its end and marked listened.
                                PodcastHistoryOffline.recordProgressWithListened(
                                        songId,
                                        song.getPlaytime() * 1000,
                                        song.getPlaytime() * 1000,
                                        true
                                );
                                if (listener != null) listener.onMarkListened(song);
                                break;

                        }
                    }
                }
        );
        // Set after showing. loadSongDetails runs last because its replies rewrite rows and need
        // menuDialog.
        this.menuShown = true;

        //load song detail after menu is shown
        loadSongDetails();
    }

    public final void loadAlbumDetail() {
        // Only the returned album's id is kept, as alacarteAlbumId. Errors are only logged, which
        // leaves the id at 0.
        int albumIdOrg = song.getAlbumId();

        purchaseClient.fetchAlbumContentByAlbumId(albumIdOrg, new PurchaseApiClient.ApiCallback<AlbumContentDetailResponse>() {
            @Override
            public void onSuccess(AlbumContentDetailResponse response) {
                Logger.debug(TAG, "Album content loaded for albumIdOrg: " + albumIdOrg + ", totalSongs: " + (response != null ? response.getTotalSongs() : 0));
                alacarteAlbumId = response.getAlbum().getAlbumId();
            }

            @Override
            public void onError(ApiErrorResponse error) {
                Logger.debug(TAG, "Failed to load album content for albumIdOrg: " + albumIdOrg + ", error: " + error.getErrorMessage());
            }
        });
    }

    public final void loadPurchaseStatus() {
        // Any error counts as not purchased. Both outcomes redraw the offline row, whose label
        // comes from isDownloaded.
        purchaseClient.fetchSongPurchaseStatus(songId, new PurchaseApiClient.ApiCallback<Success>() {
            @Override
            public void onSuccess(Success success) {
                Logger.debug(TAG, "Song purchase status - purchased: " + songId);
                isPurchased = true;
                updateOfflineItem();
            }

            @Override
            public void onError(ApiErrorResponse error) {
                Logger.debug(TAG, "Song purchase status - not purchased or error: " + songId + ", error: " + error.getErrorMessage());
                isPurchased = false;
                updateOfflineItem();
            }
        });
    }

    public final void openAlacarteAlbum() {
        // The fragment gets alacarteAlbumId, while its tag uses the song's own album id.
        AlacarteDetailFragment frag = AlacarteDetailFragment.newInstance(
                alacarteAlbumId,
                false,
                "Pop Up - Song Menu"
        );
        mainActivity.showFragment(R.id.main_container, frag, AlacarteDetailFragment.TAG + song.getAlbumId());
    }

    public final void openPodcastEpisode() {
        // Opens with sourceName and a SongBrief built from song, under one fixed tag for every
        // episode.
        PodcastEpisodeFragment fragment = PodcastEpisodeFragment.newInstance(
                sourceName,
                AppUtils2.toSongBrief(song)
        );

        mainActivity.showFragment(R.id.main_container, fragment, PodcastEpisodeFragment.TAG);
    }

    public final void openPodcaster() {
        // Passes the song's album id to the podcaster fragment and tags it by song id.
        mainActivity.showFragment(
                R.id.main_container,
                PodcastPodcasterFragment.newInstance(song.getAlbumId(), sourceName),
                PodcastPodcasterFragment.TAG + song.getSongId()
        );
    }

    public final void openAlacarteOrOffline() {
        if (DeviceUtils.hasNetworkConnection() && !SessionManager.isOfflineMode()) {
            // Unpurchased songs get the warning sheet, whose confirm opens the store deep link.
            // Purchased songs are tracked and saved offline through the alacarte manager.
            if(!isPurchased){
                AppDialogs.showAlacarteDefault(mainActivity, mainActivity.getSupportFragmentManager(),
                        new WarningAlacarteBottomsheetFragment.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                mainActivity.openDeepLink(new Intent(Intent.ACTION_VIEW, Uri.parse("songshare://alacarte/store")));
                            }
                        });
            }else {
                if (!this.isPodcast) {
                    GtmEvents.trackSongDetailEvent(mainActivity,
                            "listenoffline",
                            this.song,
                            "null",
                            "metriclistenoffline",
                            this.sourcePage,
                            "null",
                            "null",
                            "Pop Up - Song Menu", sourceName
                    );
                } else {
                    GtmEvents.trackListenOfflinePodcast(
                            mainActivity,
                            song, "null", "Pop Up - Song Menu", sourceName

                    );
                }
                OfflineAlacarteManager.makeSongOffline(mainActivity, AppUtils2.toSongBrief(song));
            }

        } else {
            AppDialogs.showInformationAfterSave(
                    mainActivity,
                    mainActivity.getStringRes(R.string.error_internet_unavailable_title),
                    mainActivity.getStringRes(R.string.error_internet_unavailable_message),
                    mainActivity.getStringRes(R.string.dialog_bt_ok),
                    null,
                    "Play Song");
        }
    }

    public final void updateOfflineItem() {
        MenuItem menuItem;
        // The label comes from isDownloaded. Index 0 is used because the offline row is first
        // whenever it exists.
        if (isDownloaded)
            menuItem = new MenuItem(MENU_OFFLINE,
                    R.drawable.ic_downloaded_mymusic, mainActivity.getStringRes(R.string.remove_offline));
        else
            menuItem = new MenuItem(MENU_OFFLINE,
                    R.drawable.ic_downloaded_mymusic, mainActivity.getStringRes(R.string.save_offline));

        menuDialog.updateBottomDialogItem(menuItem, 0);

    }
}
