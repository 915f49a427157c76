/*
 * Shows one podcast, loaded as an album, with its main artist's description, follow state,
 * follower summary and episode list, and lets the user play, save, sort, share and follow. Loading
 * is a chain of server requests: album detail, then the artist follow check and artist detail,
 * then the user's favourite songs, then the album's songs. Each answer arrives through
 * onModelLoaded or onPageLoaded, which drop responses once the view is gone. The follow button
 * combines two flags: the artist follow result and the album saved state reported by
 * AlbumSaveController. A successful artist follow or unfollow is chained into saving or removing
 * the album. Music service callbacks keep the adapter's play and progress marks current, and
 * PodcastHistoryOffline stores per-episode position so a tap can decide between resuming and
 * restarting.
 */
package com.obdato.musik.ui.podcast;

import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obdato.musik.LMApplication;
import com.obdato.musik.database.PodcastHistoryOffline;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.album.AlbumSaveController;
import com.obdato.musik.function.mymusic.MyMusicSortDialog;
import com.obdato.musik.function.profile.ProfileFollowPresenter;
import com.obdato.musik.model.Album;
import com.obdato.musik.model.Artist;
import com.obdato.musik.model.ArtistBrief;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Song;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.model.User;
import com.obdato.musik.service.LMMusicService;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.playlist.PlaylistAddToFragment;
import com.obdato.musik.ui.podcast.adapter.PodcasterEpisodeAdapter;
import com.obdato.musik.util.menudialog.MenuDialogHelper;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppConstants;
import unnamed.AppUtil;
import unnamed.AlbumDetailParams;
import unnamed.AlbumSongsParams;
import unnamed.ArtistDetailParams;
import unnamed.CustomTypefaceSpan;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.DrawableResult;
import unnamed.ExtendedRequestParams;
import unnamed.GtmEvents;
import unnamed.IntTriple;
import unnamed.MenuItem;
import unnamed.ModelResponseListener;
import unnamed.PlayerEventListener;
import unnamed.SessionManager;
import unnamed.SessionUtils;
import unnamed.SongMenuDialog;
import unnamed.SongStateActivity;
import unnamed.SpacingItemDecoration;
import unnamed.AppDialogs;
import unnamed.ImageUtils;

/**
 * Receives API results through ModelResponseListener and player updates through
 * PlayerEventListener; sendRequest, addChildFragment and getActivityContext are inherited from
 * SongStateActivity.
 */
public class PodcastPodcasterFragment extends SongStateActivity implements ModelResponseListener, PlayerEventListener {

    public static final String TAG = PodcastPodcasterFragment.class.getSimpleName();
    /**
     * Static, so it is shared by every instance of this screen rather than reset per fragment.
     */
    public static int fragmentIndex;
    /** The same tag and tag counters under the names other screens use. */
    public static int nextId;
    public static int tagCounter;
    public static int instanceCount;
    /**
     * Argument keys written by newInstance and read back in onInitialize.
     */
    public static final String ALBUM_ID_KEY = "album_id";
    public static final String PREVIOUS_SCREEN_KEY = "previous_screen";

    @BindView(R.id.image_view_back) ImageView imageViewBack;
    @BindView(R.id.image_view_more) ImageView imageViewMore;
    @BindView(R.id.image_view_thumbnail) ImageView imageViewThumbnail;
    @BindView(R.id.text_view_title) TextView textViewTitle;
    @BindView(R.id.text_view_subtitle) TextView textViewSubtitle;
    @BindView(R.id.nested_scroll_view_container) NestedScrollView nestedScrollViewContainer;
    @BindView(R.id.layout_loading) FrameLayout layoutLoading;
    @BindView(R.id.layout_follow) FrameLayout layoutFollow;
    @BindView(R.id.text_view_follow) TextView textViewFollow;
    @BindView(R.id.text_view_followed_by) TextView textViewFollowedBy;
    @BindView(R.id.text_view_desc) TextView textViewDesc;
    @BindView(R.id.recycler_view_episode) RecyclerView recyclerViewEpisode;
    @BindView(R.id.fab_all_episodes_sort) FloatingActionButton fabAllEpisodesSort;

    public ProfileFollowPresenter profilePresenter;
    public MainActivity mainActivity;
    /**
     * Tracks the saved state of the podcast album; its callbacks are what set followedByUser.
     */
    public AlbumSaveController albumPresenter;

    public PodcasterEpisodeAdapter episodeAdapter;
    public List<SongBrief> songs;
    /**
     * Ids of the user's favourite songs. It stays null until the first SONG_FAV response, which is
     * how onPageLoaded tells the first load from a refresh.
     */
    public ArrayList<Integer> savedSongIds;
    /**
     * Records which sort was last applied; the sort dialog uses it to mark which of its two items
     * is selected.
     */
    public boolean sortAscending = true;
    public LMMusicService musicService;

    /**
     * Sort field and order sent with the favourites request, fixed in onInitialize to song name
     * ascending.
     */
    public MyMusicSortDialog.SortField sortType;
    public MyMusicSortDialog.SortOrder sortDirection;

    public int albumId;
    public String previousScreen;
    /**
     * Set once the podcastDetail event is sent, so later song reloads don't send it again.
     */
    public boolean detailTracked = false;
    public Album album;

    /**
     * Main artist id of the album. It is 0 until bindAlbum runs, and onResumeRefresh skips the
     * follow check while it is 0.
     */
    public int artistId;
    public Artist artist;
    /**
     * Album saved state from AlbumSaveController; together with following it decides the follow
     * button look and the menu label.
     */
    public boolean followedByUser;
    /**
     * Artist follow state, set by the ARTIST_CHECK_FOLLOW response, the follow and unfollow
     * responses, and followPodcast or unfollowPodcast.
     */
    public boolean following;

    public PodcastPodcasterFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the album id and previous screen name into the fragment arguments, so they survive the
     * fragment being re-created; onInitialize reads them back.
     */
    public static PodcastPodcasterFragment newInstance(int albumId, String previousScreen) {
        PodcastPodcasterFragment fragment = new PodcastPodcasterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ALBUM_ID_KEY, albumId);
        bundle.putString(PREVIOUS_SCREEN_KEY, previousScreen);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_podcast_podcaster;
    }

    @Override
    public void onInitialize() {
        // Casts the host to MainActivity; the playback, smart shuffle and message calls below
        // depend on that host type.
        mainActivity = (MainActivity) getActivityContext();
        musicService = mainActivity.getMusicService();
        // Defaults for the favourites query built in loadFavoriteSongs.
        sortType = MyMusicSortDialog.SortField.SONG_NAME;
        sortDirection = MyMusicSortDialog.SortOrder.ASC;
        // Without arguments, albumId stays 0 and previousScreen stays null, and the album detail
        // request is still sent with 0.
        if (getArguments() != null) {
            albumId = getArguments().getInt(ALBUM_ID_KEY);
            previousScreen = getArguments().getString(PREVIOUS_SCREEN_KEY);
        }

        // Every callback that ends a save or remove request hides the progress dialog opened by
        // onFollowClick and redraws the follow button.
        albumPresenter = new AlbumSaveController(this, TAG, albumId, new AlbumSaveController.AlbumSaveListener() {
            @Override
            public void onCheckResult(ApiErrorResponse error) {
            }

            @Override
            public void onActionResult(ApiErrorResponse error) {
                followedByUser = true;
                refreshFollowButton();
                AppUtil.hideProgressDialog(getActivityContext());
            }

            @Override
            public void onActionDone(BaseModel model) {
                followedByUser = false;
                refreshFollowButton();
                AppUtil.hideProgressDialog(getActivityContext());
            }

            @Override
            public void onSaved(BaseModel model) {
                followedByUser = true;
                refreshFollowButton();
                AppUtil.hideProgressDialog(getActivityContext());
            }

            @Override
            public void onSaveResult(ApiErrorResponse error) {
                followedByUser = false;
                refreshFollowButton();
                AppUtil.hideProgressDialog(getActivityContext());
            }

            @Override
            public void onSavedState(boolean state) {
                followedByUser = state;
                refreshFollowButton();
                layoutFollow.setVisibility(View.VISIBLE);
            }
        });
        // Paired with the unregister in onDestroyView, keyed by the same TAG.
        registerSongStateReceiver(TAG, this);
    }

    @Override
    public void onResumeRefresh() {
        // artistId is 0 until the album has been bound, so no follow check is sent for an unknown
        // artist.
        if (artistId != 0) {
            checkFollowStatus();
        }
        albumPresenter.checkSaved(albumId);
        // Requires initViews to have created the adapter before the first resume.
        episodeAdapter.notifyDataSetChanged();
        // A non-null list means the first favourites response has already arrived. This reload
        // therefore goes to refreshSongIds and does not load the album's songs again.
        if (savedSongIds != null) {
            loadFavoriteSongs(0, 1000000);
        }
    }

    @Override
    public void onDestroyView() {
        unregisterSongStateReceiver(TAG);

        super.onDestroyView();
    }

    @Override
    public void initViews() {
        setHideKeyboardOnTouch(imageViewBack, imageViewMore, layoutFollow, fabAllEpisodesSort);
        // Only onFollowerLoaded does work: it turns the page's total size and first users into the
        // followed-by line.
        profilePresenter = new ProfileFollowPresenter(this, TAG,
                new ProfileFollowPresenter.FollowListener() {
                    @Override public void onFollowUserSuccess(BaseModel model, long userId, long ownerId, int position) {}
                    @Override public void onUnfollowUserSuccess(BaseModel baseModel, long userId, long ownerId, int position) {}
                    @Override public void onFollowUserError(ApiErrorResponse error, long userId, long ownerId, int position) {}
                    @Override public void onUnfollowUserError(ApiErrorResponse error, long userId, long ownerId, int position) {}
                    @Override public void onFollowerLoaded(PagingList page) {
                        updateFollowedBy(page.getTotalSize(), page.getDataList());
                    }

                    @Override public void onFollowerError(ApiErrorResponse error) {}

                    @Override
                    public void onFollowingLoaded(PagingList page) {
                    }

                    @Override
                    public void onFollowingError(ApiErrorResponse error) {
                    }
                });

        // The adapter keeps this same list, so later loads change its contents in place rather
        // than replacing it.
        songs = new ArrayList<>();

        episodeAdapter = new PodcasterEpisodeAdapter(songs,
                new PodcasterEpisodeAdapter.OnEpisodeActionListener() {
                    @Override
                    public void onPlayClick(int index, SongBrief song) {
                        // Play Song
                        playSong(song, index, songs);
                    }

                    @Override
                    public void onMoreClick(int index, SongBrief song) {
                        // Show Popup Menu
                        showSongMenu(song, null);
                    }

                    @Override
                    public void onDetailClick(int index, SongBrief song) {
                        // Open song detail info
                        addChildFragment(R.id.main_container,
                                PodcastEpisodeFragment.newInstance(getToolbarTitle(), song),
                                PodcastEpisodeFragment.TAG
                                        + PodcastEpisodeFragment.fragmentIndex++);
                    }

                    @Override
                    public void onSaveClick(int index, SongBrief song) {
                        // Adds or removes the episode from favourites, depending on whether its id
                        // is in savedSongIds.
                        toggleSongSaved(index, song);
                    }
                });

        // The list sits inside the NestedScrollView, so the outer container does the scrolling.
        recyclerViewEpisode.setNestedScrollingEnabled(false);
        // With no item animator, rows redraw without animation when play state or saved marks
        // change.
        recyclerViewEpisode.setItemAnimator(null);
        recyclerViewEpisode.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        RecyclerView.ItemDecoration itemDecoration = new SpacingItemDecoration(getActivityContext(),
                R.dimen.size_16dp, R.dimen.size_6dp, R.dimen.size_16dp, R.dimen.size_6dp);
        recyclerViewEpisode.addItemDecoration(itemDecoration);
        recyclerViewEpisode.setAdapter(episodeAdapter);

        // Starts the load chain described in reloadWithDelay.
        reloadWithDelay();
    }

    private void reloadWithDelay() {
        // The spinner stays up until bindSongs calls showScreenContent at the end of the chain.
        showScreenLoading();
        // The Handler is bound to the calling thread's looper, so the album request starts on that
        // thread after 500 ms. If the view is gone when the results come back, the response
        // handlers ignore them.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAlbumDetail(albumId);
            }
        }, 500);
    }

    /**
     * true sorts by song id from highest to lowest and false from lowest to highest; for ids 3, 7,
     * 5 the results are 7, 5, 3 and 3, 5, 7. sortAscending is set true in the first case, which
     * makes the sort dialog select item 0. The true branch leaves refreshing the adapter to its
     * callers, and both bindSongs and the sort dialog do it.
     */
    public final void sortSongs(boolean top) {
        if (top) {
            Collections.sort(songs, new Comparator<SongBrief>() {
                @Override
                public int compare(SongBrief song, SongBrief t1) {
                    // Returns -1 when the first song has the larger id, so larger ids come first.
                    if (t1.getSongId() < song.getSongId()) {
                        return -1;
                    } else {
                        return 1;
                    }
                }
            });

            sortAscending = true;
        } else {
            Collections.sort(songs, new Comparator<SongBrief>() {
                @Override
                public int compare(SongBrief song, SongBrief t1) {
                    // asc
                    if (t1.getSongId() > song.getSongId()) {
                        return -1;
                    } else {
                        return 1;
                    }
                }
            });

            episodeAdapter.notifyDataSetChanged();
            sortAscending = false;
        }
    }

    @Override
    public void onSettingsChanged() {
    }

    @Override
    public void onLeftButtonClick() {

    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public void onPlayerReset() {

    }

    /**
     * Also used as the screen name in every tracking event and as the title passed to the episode
     * and playlist screens.
     */
    @Override
    public String getToolbarTitle() {
        return "Podcast Podcaster";
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.image_view_more:
                // The menu label and icon follow the same two-flag rule as the follow button.
                int icon = R.drawable.ic_save_album;
                String action = getString(R.string.follow);
                if (following && followedByUser) {
                    icon = R.drawable.ic_unfollow;
                    action = getString(R.string.unfollow);
                }
                ArrayList<MenuItem> menuItems = new ArrayList<>();
                menuItems.add(new MenuItem(0, icon, action));
                menuItems.add(new MenuItem(1, R.drawable.ic_share_2, getString(R.string.share)));
                new MenuDialogHelper().showBottomDialog(getChildFragmentManager(), menuItems,
                        new MenuDialogHelper.MenuSelectListener() {
                            @Override
                            public void onSelect(MenuItem menuItem) {
                                switch (menuItem.getId()) {
                                    case 0:
                                        // Unlike onFollowClick, this path sets following before
                                        // the request returns and opens no progress dialog.
                                        if (following && followedByUser) {
                                            unfollowPodcast();
                                        } else {
                                            followPodcast();
                                        }
                                        break;
                                    case 1:
                                        // Sharing needs the artist, which only exists after
                                        // ARTIST_DETAIL has been bound.
                                        if (artist != null) {
                                            shareArtist("https://www.music.example/shareArtist.do?artistId="
                                                    + artist.getArtistId());
                                        }
                                        break;
                                }
                            }
                        });
                break;
            case R.id.fab_all_episodes_sort:
                // The sort dialog opens only with two or more episodes; bindSongs also hides the
                // sort button in that case.
                if (songs != null && songs.size() > 1) {
                    ArrayList<MenuItem> songsMenuItems = new ArrayList<>();
                    songsMenuItems.add(new MenuItem(0, 0, getString(R.string.asc_older), 0f, sortAscending));
                    songsMenuItems.add(new MenuItem(1, 0, getString(R.string.desc_older), 0f, !sortAscending));
                    new MenuDialogHelper().showBottomDialogWithTitle(getChildFragmentManager(), songsMenuItems,
                            new MenuDialogHelper.MenuSelectListener() {
                                @Override
                                public void onSelect(MenuItem menuItem) {
                                    switch (menuItem.getId()) {
                                        case 0:
                                            sortSongs(true);
                                            episodeAdapter.notifyDataSetChanged();
                                            break;
                                        case 1:
                                            sortSongs(false);
                                            episodeAdapter.notifyDataSetChanged();
                                            break;
                                    }
                                }
                            }, getString(R.string.sort2));
                }

                break;
            case R.id.image_view_back:
                getActivityContext().onBackPressed();
                break;
            case R.id.layout_follow:
                onFollowClick();
                break;
        }
    }

    /**
     * Sets following at once, then sends the follow request. The tracking event is sent only if
     * album and songs have loaded.
     */
    private void followPodcast() {
        following = true;
        followArtist();
        if (album != null && songs != null) {
            GtmEvents.trackPodcastEvent(getContext(), "followPodcast", album, "null", getToolbarTitle(),
                    previousScreen, songs.size(), true, AppUtil.buildSongIdList(songs));
        }
    }

    /**
     * Mirror of followPodcast for unfollowing, tracking false as the follow flag.
     */
    private void unfollowPodcast() {
        following = false;
        unfollowArtist();
        if (album != null && songs != null) {
            GtmEvents.trackPodcastEvent(getContext(), "unfollowPodcast", album, "null", getToolbarTitle(),
                    previousScreen, songs.size(), false, AppUtil.buildSongIdList(songs));
        }
    }

    /**
     * Guests get the login dialog and offline users an information dialog. Otherwise a progress
     * dialog opens, and the album callbacks or onFailure2 close it when the request chain ends.
     */
    private void onFollowClick() {
        if (UserOffline.isGuest()) {
            SessionUtils.showLoginDialog(getActivityContext(), null);
        } else if (!DeviceUtils.hasNetworkConnection() || SessionManager.isOfflineMode()) {
            AppDialogs.showInformationAfterSave(getActivityContext(), getString(R.string.error_internet_unavailable_title), getString(R.string.error_internet_unavailable_message), getString(R.string.dialog_bt_ok), null, getToolbarTitle());
            return;
        } else {
            AppUtil.showProgressDialog(getActivityContext());
            // The state flags are not changed here; they change when the follow or unfollow
            // response arrives in onModelLoaded.
            if (following && followedByUser) {
                unfollowArtist();
                if (album != null && songs != null) {
                    GtmEvents.trackPodcastEvent(getContext(), "unfollowPodcast", album, "null", getToolbarTitle(),
                            previousScreen, songs.size(), false, AppUtil.buildSongIdList(songs));
                }
            } else {
                followArtist();
                if (album != null && songs != null) {
                    GtmEvents.trackPodcastEvent(getContext(), "followPodcast", album, "null", getToolbarTitle(),
                            previousScreen, songs.size(), true, AppUtil.buildSongIdList(songs));
                }
            }
        }
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
        // Responses that arrive after the view is destroyed are dropped, since the handlers below
        // touch bound views.
        if (getView() != null) {
            switch (requestType) {
                case ALBUM_DETAIL:
                    bindAlbum(model);
                    break;
                case ARTIST_CHECK_FOLLOW:
                    // This result sets only the artist half of the follow state; the album half
                    // comes from AlbumSaveController.
                    following = isArtistFollowed(model);
                    refreshFollowButton();

                    if (artist != null) {
                        // Refreshes the followed-by line for this artist.
                        profilePresenter.loadFavArtistFollowers(artist.getArtistId(), 2, 0);
                    }
                    break;
                case ARTIST_DETAIL:
                    bindArtist(model);
                    break;
                case ARTIST_FOLLOW:
                    following = true;
                    if (artist != null) {
                        // Adjusts the local follower count and flag so they match the new state
                        // without reloading artist detail.
                        artist.setFollowerCnt(artist.getFollowerCnt() + 1);

                        artist.setFollowYn("Y");
                    }
                    // A successful artist follow is chained into saving the album; the dialog
                    // closes in onSaved or onSaveResult.
                    albumPresenter.requestSave();

                    if (artist != null) {
                        profilePresenter.loadFavArtistFollowers(artist.getArtistId(), 2, 0);
                    }
                    break;
                case ARTIST_UN_FOLLOW:
                    following = false;
                    if (artist != null) {
                        artist.setFollowerCnt(artist.getFollowerCnt() - 1);
                        artist.setFollowYn("N");
                    }
                    // A successful unfollow is chained into removing the album, and that request's
                    // callbacks close the dialog.
                    albumPresenter.requestAction();

                    if (artist != null) {
                        profilePresenter.loadFavArtistFollowers(artist.getArtistId(), 2, 0);
                    }
                    break;
            }
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {

    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList items) {
        if (getView() != null) {
            switch (requestType) {
                case SONG_FAV:
                    // The first favourites response builds the id list and goes on to load the
                    // album's songs. Later responses, from onResumeRefresh, only refresh the saved
                    // marks.
                    if (savedSongIds == null) {
                        loadSongIds(items.getDataList());
                    } else {
                        refreshSongIds(items.getDataList());
                    }
                    break;
                case ALBUM_SONGS:
                    bindSongs(items.getDataList());
                    break;
            }
        }
    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse error) {
        if (getView() != null) {
            switch (requestType) {
                case ARTIST_CHECK_FOLLOW:
                    // A failed follow check is shown as not following.
                    following = false;
                    refreshFollowButton();
                    break;
                case ARTIST_FOLLOW:
                    // Closed here on failure, because the album request that would otherwise close
                    // the dialog is never sent.
                    AppUtil.hideProgressDialog(getActivityContext());
                    break;
                case ARTIST_UN_FOLLOW:
                    AppUtil.hideProgressDialog(getActivityContext());
                    break;
            }
        }
    }

    /**
     * Builds savedSongIds from the favourites page and only then requests the album's songs, so
     * episodes are bound with their saved marks already known.
     */
    public final void loadSongIds(List<SongBrief> songs) {
        savedSongIds = new ArrayList<>();

        for (BaseSongModel song : songs) {
            savedSongIds.add(song.getSongId());
        }

        loadAlbumSongs();
    }

    /**
     * Refills the existing list in place, so the adapter's reference stays the same. This requires
     * loadSongIds to have run first.
     */
    public final void refreshSongIds(List<SongBrief> songs) {
        savedSongIds.clear();

        for (BaseSongModel song : songs) {
            savedSongIds.add(song.getSongId());
        }

        episodeAdapter.setSavedSongIds(savedSongIds);
        episodeAdapter.notifyDataSetChanged();
    }

    /**
     * Decides between resuming and restarting. If the tapped episode is the current song and is
     * playing, resumePlayback is called. If it is paused partway through, it resumes unless its
     * history is marked listened, in which case the list plays again from this episode. At
     * position 0 it plays from the list. For a different episode, the current song's position and
     * duration are first written to history unless that song is already marked listened.
     */
    public final void playSong(SongBrief song, int songIndex, List<SongBrief> songs) {
        // Nothing happens for a null song, an index of -1 or an empty list.
        if (song == null || songIndex == -1 || songs.size() <= 0) {
            return;
        }

        if (musicService.getCurrentSong() != null && song.getSongId() == musicService.getCurrentSong().getSongId()) {
            if (isPlaying()) {
                mainActivity.resumePlayback();
                GtmEvents.trackEpisodeResume(getContext(), song, "null", true, getToolbarTitle(), previousScreen);
            } else {
                PodcastHistoryOffline podcastHistoryOffline =
                        PodcastHistoryOffline.getBySongId(musicService.getCurrentSong().getSongId());
                if (musicService.getCurrentPosition() != 0) {
                    if (podcastHistoryOffline != null && podcastHistoryOffline.markListened == 1) {
                        playSongFromList(song, songIndex, songs);
                    } else {
                        mainActivity.resumeIfPaused();
                        // Writes the stored position and duration back with the listened mark
                        // cleared.
                        if (podcastHistoryOffline != null) {
                            PodcastHistoryOffline.recordProgressWithListened(podcastHistoryOffline.songId,
                                    podcastHistoryOffline.position, podcastHistoryOffline.duration,
                                    false);
                        }
                    }
                } else {
                    playSongFromList(song, songIndex, songs);
                }
            }
        } else {
            // Progress is saved only when a song is loaded and has a non-zero duration.
            if (musicService != null && musicService.getCurrentSong() != null
                    && musicService.getDuration() != 0) {
                PodcastHistoryOffline podcastHistoryOffline =
                        PodcastHistoryOffline.getBySongId(musicService.getCurrentSong().getSongId());
                if (podcastHistoryOffline == null || podcastHistoryOffline.markListened == 0) {
                    PodcastHistoryOffline.recordProgress(musicService.getCurrentSong().getSongId(),
                            musicService.getCurrentPosition(), musicService.getDuration());
                }
            }

            playSongFromList(song, songIndex, songs);
        }
    }

    private boolean isPlaying() {
        return musicService != null && musicService.isPlaying();
    }

    /**
     * Non-premium users cannot start premium episodes: guests are asked to log in and others see a
     * message. When smart shuffle is available, the same message is shown and nothing plays.
     * Otherwise the whole list is handed to MainActivity starting at songIndex, unless
     * showSmartShuffleDialog returns true, in which case nothing is played here.
     */
    public final void playSongFromList(BaseSongModel song, int songIndex, List<SongBrief> songList) {
        if (!UserOffline.isPremium() && AppUtil.isYes(song.getPremiumYN())) {
            if (UserOffline.isGuest()) {
                SessionUtils.showLoginDialog(getActivityContext(), null);
            } else {
                SessionUtils.showMessageDialog(getActivityContext(), getString(R.string.login_error_indihome_message5));
            }
            return;
        }
        if (((MainActivity)getActivityContext()).isSmartShuffleAvailable()) {
            SessionUtils.showMessageDialog(getActivityContext(), getString(R.string.login_error_indihome_message5));
            return;
        }
        if (!((MainActivity)getActivityContext()).showSmartShuffleDialog(false, null, AppUtil.toSongList(songList), song.getGenreName(), "Podcast")) {
            GtmEvents.trackEpisodePlay(getContext(), song, "null",
                    true, getToolbarTitle(), previousScreen);
            ((MainActivity) getActivityContext()).playSongList(AppUtil.toSongList(songList), songIndex,
                    "Podcast");
            PodcastHistoryOffline podcastHistoryOffline =
                    PodcastHistoryOffline.getBySongId(song.getSongId());
            // A history entry whose saved position has reached its duration is deleted after the
            // episode is started.
            if (podcastHistoryOffline != null
                    && podcastHistoryOffline.position >= podcastHistoryOffline.duration) {
                podcastHistoryOffline.delete();
            }
        }
    }

    /**
     * The saved, removed and mark-listened callbacks keep savedSongIds and the adapter in step
     * with actions taken inside the menu.
     */
    public final void showSongMenu(BaseSongModel song, View view) {
        SongMenuDialog songDetailMenuDialog = new SongMenuDialog(getActivityContext(), song, "Podcast"
                , false, "Podcast Podcaster", true);
        songDetailMenuDialog.setMenuActionListener(new SongMenuDialog.MenuActionListener() {
            @Override
            public void onSongSaved(int songId) {
                // Needs savedSongIds to be non-null; it is set before any episode appears in the
                // list.
                savedSongIds.add(songId);
                episodeAdapter.setSavedSongIds(savedSongIds);
                episodeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onMarkListened(Song track) {
                episodeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSongRemoved(int songId) {
                // The cast makes remove take the id as an object to delete rather than as a list
                // index.
                savedSongIds.remove((Integer) songId);
                episodeAdapter.setSavedSongIds(savedSongIds);
                episodeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onOfflineRemoved(int position) {

            }

            public void onClosed() {

            }

            @Override
            public void onMenuItemSelected(MenuItem item) {

            }

            @Override
            public void onQueueChanged(int position, boolean liked) {

            }

            @Override
            public void onAddToPlaylist() {

                PlaylistAddToFragment fragment =
                        PlaylistAddToFragment.newInstance(song.getSongId(), song, getToolbarTitle());
                fragment.setOnDoneListener(new PlaylistAddToFragment.OnDoneListener() {
                    @Override
                    public void onDone() {
                        ((MainActivity) getActivityContext()).showIconMessage(R.drawable.ic_check_notification, getStringSafe(R.string.added_to_playlist));
                    }
                });
                addChildFragment(R.id.main_container, fragment, PlaylistAddToFragment.TAG);
            }

            public void onDismissed() {

            }
        });
        songDetailMenuDialog.show();
    }

    /**
     * A null description shows a placeholder string, and one under 70 characters is shown whole.
     * Longer text is cut to its first 68 characters plus an ellipsis, followed by a bold view-more
     * link that replaces the text with the full description. A 100-character profile therefore
     * shows 68 characters, the ellipsis and the link.
     */
    public final void setDescription(String desc) {
        if (desc == null) {
            textViewDesc.setText(getString(R.string.no_description));
        } else {
            if (desc.length() < 70) {
                textViewDesc.setText(desc);
            } else {
                String substring = desc.substring(0, 68);
                SpannableString content1 = new SpannableString(substring + "...");
                SpannableString content = new SpannableString(getString(R.string.view_more));
                // The clickable span covers only the view-more text, with underlining turned off.
                content.setSpan(
                        new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                textViewDesc.setText(desc);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setUnderlineText(false);
                            }
                        }, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                content.setSpan(new CustomTypefaceSpan("",
                                        ResourcesCompat.getFont(getActivityContext(),
                                                R.font.ff_telkomselbatiksans_bold)),
                                0, content.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                textViewDesc.setText(content1);
                textViewDesc.append(content);
                // Without LinkMovementMethod, the TextView would not deliver taps to the
                // ClickableSpan.
                textViewDesc.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    // Shown as followed only when the artist is followed and the album is saved
    private void refreshFollowButton() {
        if (following && followedByUser) {
            layoutFollow.setBackgroundResource(R.drawable.bg_rounded4_line1_day_667b849a_night_464f65);
            textViewFollow.setTextColor(getResources().getColor(R.color.color_day_212a3e_night_ffffff));
            textViewFollow.setText(getString(R.string.following_2));
        } else {
            layoutFollow.setBackgroundResource(R.drawable.bg_rounded4_day_line1_66703094_night_4cffffff);
            textViewFollow.setTextColor(getResources().getColor(R.color.color_day_703094_night_ffffff));
            textViewFollow.setText(getString(R.string.follow_2));
        }
    }

    /**
     * Replaces the episodes in place, applies the default highest-id-first order, then restores
     * the playback mark for a song already in progress. This is the last step of the load chain,
     * so it hides the spinner.
     */
    private void bindSongs(List<SongBrief> dataList) {
        songs.clear();
        songs.addAll(dataList);

        // On the first load, savedSongIds comes from loadSongIds, which runs before this request
        // is sent.
        episodeAdapter.setSavedSongIds(savedSongIds);
        sortSongs(true);
        episodeAdapter.notifyDataSetChanged();
        if (musicService != null && musicService.getCurrentSong() != null
                && musicService.getCurrentPosition() != 0) {
            // Passes the current song's id as the first argument of updatePlaybackState.
            onPlaybackProgress(musicService.getCurrentSong().getSongId());
        }

        // The sort button is hidden when there is one episode or none.
        if (songs != null && songs.size() <= 1) {
            fabAllEpisodesSort.hide();
        } else {
            fabAllEpisodesSort.show();
        }

        showScreenContent();

        // Sent once per fragment instance, with whatever follow state is known at this point.
        if (album != null && !detailTracked) {
            GtmEvents.trackPodcastEvent(getContext(), "podcastDetail", album, "null",
                    getToolbarTitle(), previousScreen, songs.size(), following, AppUtil.buildSongIdList(songs));
            detailTracked = true;
        }
    }

    /**
     * Non-Artist models are ignored. The artist profile becomes the description, and followers are
     * loaded only when the count is positive; otherwise the followed-by line is cleared without a
     * request. The favourites request sent here continues the load chain.
     */
    public final void bindArtist(BaseModel model) {
        if (model instanceof Artist) {
            artist = (Artist) model;
            setDescription(artist.getProfile());

            if (artist.getFollowerCnt() > 0) {
                profilePresenter.loadFavArtistFollowers(artist.getArtistId(), 2, 0);
            } else {
                updateFollowedBy(0, null);
            }

            loadFavoriteSongs(0, 1000000);
        }
    }

    /**
     * Non-Album models are ignored, which leaves the spinner showing, since nothing later in the
     * chain is then requested.
     */
    private void bindAlbum(BaseModel model) {
        if (model instanceof Album) {
            album = (Album) model;
            textViewTitle.setText(album.getAlbumName());
            textViewSubtitle.setText(album.getMainArtistName());
            // With an image path, the image is loaded with a day or night placeholder; without
            // one, the placeholder is set directly.
            if (!TextUtils.isEmpty(album.getAlbumMImgPath())) {
                DrawableResult placeholder = ImageUtils.createPlaceholderOptions(AppUtil.isNightMode() ? R.drawable.placeholder_album_night : R.drawable.placeholder_album);
                ImageUtils.loadImage(album.getAlbumMImgPath(), imageViewThumbnail, placeholder);
            } else {
                imageViewThumbnail.setImageResource(AppUtil.isNightMode() ? R.drawable.placeholder_album_night : R.drawable.placeholder_album);
            }

            episodeAdapter.setAlbum(album);

            // The podcast's follow state is that of its main artist, so the artist id is taken
            // from the album before the follow check and artist detail requests.
            artistId = album.getMainArtistId();
            checkFollowStatus();
            loadArtistDetail();
        }
    }

    /**
     * Count 0 hides the line, 1 shows one name, and 2 shows "A and B". Larger counts show the
     * first two names and the rest as a number, so a count of 5 gives "A, B and 3 others". A
     * missing nickname falls back to a generic user string. The list must hold the first one or
     * two users the count calls for, and it may be null only when count is 0.
     */
    private void updateFollowedBy(int count, List<User> userList) {
        if (count == 0) {
            textViewFollowedBy.setText("");
            textViewFollowedBy.setVisibility(View.GONE);
        } else if (count == 1) {
            String user1 = userList.get(0).getNickname() != null ? userList.get(0).getNickname() : getStringSafe(R.string.user);
            textViewFollowedBy.setText(getStringSafe(R.string.followed_by) + " " + user1);
            textViewFollowedBy.setVisibility(View.VISIBLE);
        } else if (count == 2) {
            String user1 = userList.get(0).getNickname() != null ? userList.get(0).getNickname() : getStringSafe(R.string.user);
            String user2 = userList.get(1).getNickname() != null ? userList.get(1).getNickname() : getStringSafe(R.string.user);

            textViewFollowedBy.setText(getStringSafe(R.string.followed_by) + " " + user1+ " " + getStringSafe(R.string.and) + " " + user2);
            textViewFollowedBy.setVisibility(View.VISIBLE);
        } else {
            String user1 = userList.get(0).getNickname() != null ? userList.get(0).getNickname() : getStringSafe(R.string.user);
            String user2 = userList.get(1).getNickname() != null ? userList.get(1).getNickname() : getStringSafe(R.string.user);
            int others = count - 2;

            textViewFollowedBy.setText(getStringSafe(R.string.followed_by) + " " + user1+ ", " + user2 + " " +
                    getStringSafe(R.string.and) + " " + others + " " + getStringSafe(R.string.others));
            textViewFollowedBy.setVisibility(View.VISIBLE);
        }
    }

    private void showScreenLoading() {
        layoutLoading.setVisibility(View.VISIBLE);
        nestedScrollViewContainer.setVisibility(View.GONE);
    }

    private void showScreenContent() {
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The album id goes in the path arguments, and the response arrives in onModelLoaded as
     * ALBUM_DETAIL.
     */
    private void loadAlbumDetail(int albumId) {
        AlbumDetailParams params = new AlbumDetailParams();
        sendRequest(TAG, false, ApiRequest.RequestType.ALBUM_DETAIL, new Object[] { albumId }, params, this);
    }

    /**
     * Sent only from loadSongIds; the response reaches bindSongs.
     */
    private void loadAlbumSongs() {
        RequestParams params = new AlbumSongsParams();
        params.put("albumId", albumId);
        params.put("offset", 0);
        params.put("limit", -1);
        sendRequest(TAG, false, ApiRequest.RequestType.ALBUM_SONGS, null, params, this);
    }

    private void loadArtistDetail() {
        ArtistDetailParams requestParams = new ArtistDetailParams();
        sendRequest(TAG, false, ApiRequest.RequestType.ARTIST_DETAIL, new Object[]{artistId}, requestParams, this);
    }

    /**
     * The response is read by isArtistFollowed, and a failure marks the artist as not followed.
     */
    private void checkFollowStatus() {
        RequestParams requestParams = new DefaultRequestParams();
        requestParams.put("userId", LMApplication.getInstance().getUserId());
        sendRequest(TAG, false, ApiRequest.RequestType.ARTIST_CHECK_FOLLOW, new Object[]{artistId}, requestParams, this);
    }

    /**
     * Casts the response to ArtistBrief, so any other model type would throw ClassCastException. A
     * response with a non-zero artist id or a non-empty name counts as followed.
     */
    private boolean isArtistFollowed(Object model) {
        ArtistBrief artist = (ArtistBrief)model;
        return artist.getArtistId() != 0 || !TextUtils.isEmpty(artist.getArtistName());
    }

    /**
     * The result is handled in onModelLoaded as ARTIST_FOLLOW, or in onFailure2 on error.
     */
    private void followArtist() {
        RequestParams params = new ExtendedRequestParams();
        params.put("userId", LMApplication.getInstance().getUserId());
        sendRequest(TAG, false, ApiRequest.RequestType.ARTIST_FOLLOW, new Object[] { artistId }, params,
                this);
    }

    private void unfollowArtist() {
        RequestParams params = new ExtendedRequestParams();
        params.put("userId", LMApplication.getInstance().getUserId());
        sendRequest(TAG, false, ApiRequest.RequestType.ARTIST_UN_FOLLOW, new Object[] { artistId }, params,
                this);
    }

    /**
     * The sort fields are sent as lower-cased enum names, so SONG_NAME and ASC go out as song_name
     * and asc. Both callers in this class pass offset 0 and a limit of 1000000.
     */
    public final void loadFavoriteSongs(int offset, int size) {
        RequestParams params = new DefaultRequestParams();
        params.put("userId", LMApplication.getInstance().getUserId());
        params.put("limit", size);
        params.put("offset", offset);
        params.put("sortby", sortType.toString().toLowerCase());
        params.put("dir", sortDirection.toString().toLowerCase());
        sendRequest(TAG, false, ApiRequest.RequestType.SONG_FAV, new Object[]{}, params, this);
    }

    /**
     * Uses the same guest and offline gates as onFollowClick. Otherwise the progress dialog opens,
     * and the episode is removed if its id is already saved, or saved and tracked if not. The
     * request callbacks close the dialog.
     */
    public final void toggleSongSaved(int index, BaseSongModel song) {
        final int songId = song.getSongId();
        if (UserOffline.isGuest()) {
            SessionUtils.showLoginDialog(getActivityContext(), null);
        } else if (!DeviceUtils.hasNetworkConnection() || SessionManager.isOfflineMode()) {
            AppDialogs.showInformationAfterSave(getActivityContext(), getString(R.string.error_internet_unavailable_title), getString(R.string.error_internet_unavailable_message), getString(R.string.dialog_bt_ok), null, getToolbarTitle());
            return;
        } else {
            AppUtil.showProgressDialog(getActivityContext());

            if (savedSongIds.contains(songId)) {
                removeSavedSong(index, songId);
            } else {
                addSavedSong(index, songId);
                GtmEvents.trackEpisodeSave(getContext(), song, "null", getToolbarTitle(),
                        previousScreen);
            }
        }
    }

    /**
     * Uses the activity's executeRequest with its own listener, so this response does not pass
     * through the fragment's onModelLoaded. The id is added only on success, and only the tapped
     * row is redrawn; on failure the dialog just closes.
     */
    public final void addSavedSong(final int index, final int songId) {
        RequestParams requestParams = new DefaultRequestParams();
        requestParams.put("userId", LMApplication.getInstance().getUserId());

        getActivityContext().executeRequest(TAG, false, ApiRequest.RequestType.SONG_SAVE, new Object[]{songId}, requestParams, new ModelResponseListener() {
            @Override
            public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
                switch (requestType) {
                    case SONG_SAVE:
                        AppUtil.hideProgressDialog(getActivityContext());
                        savedSongIds.add(songId);
                        episodeAdapter.setSavedSongIds(savedSongIds);
                        episodeAdapter.notifyItemChanged(index);
                        break;
                }
            }

            @Override
            public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] model) {
            }

            @Override
            public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {
            }

            @Override
            public void onPageLoaded(ApiRequest.RequestType requestType, PagingList items) {
            }

            @Override
            public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse model) {
                switch (requestType) {
                    case SONG_SAVE:
                        AppUtil.hideProgressDialog(getActivityContext());
                        break;
                }
            }
        });
    }

    /**
     * Mirror of addSavedSong for removal, with the same success-only update of savedSongIds and
     * the tapped row.
     */
    public final void removeSavedSong(final int index, final int songId) {
        RequestParams requestParams = new DefaultRequestParams();
        requestParams.put("userId", LMApplication.getInstance().getUserId());

        getActivityContext().executeRequest(TAG, false, ApiRequest.RequestType.SONG_REMOVE, new Object[]{songId}, requestParams, new ModelResponseListener() {
            @Override
            public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
                switch (requestType) {
                    case SONG_REMOVE:
                        AppUtil.hideProgressDialog(getActivityContext());
                        // The Integer cast removes by value, not by index.
                        savedSongIds.remove((Integer) songId);
                        episodeAdapter.setSavedSongIds(savedSongIds);
                        episodeAdapter.notifyItemChanged(index);
                        break;
                }
            }

            @Override
            public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] model) {
            }

            @Override
            public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {
            }

            @Override
            public void onPageLoaded(ApiRequest.RequestType requestType, PagingList items) {
            }

            @Override
            public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse model) {
                switch (requestType) {
                    case SONG_REMOVE:
                        AppUtil.hideProgressDialog(getActivityContext());
                        break;
                }
            }
        });
    }

    /**
     * Callers must check that artist is non-null; the title, image address and description all
     * come from it.
     */
    private void shareArtist(String url) {

        String title = String.format(AppUtil.getShareTitleFormat(AppConstants.ContentType.ARTIST), artist.getArtistName());

        String imageUrl = String.format("https://www.music.example/image.do?fileuid=%s", artist.getArtistMImgPath());

        String description = artist.getArtistName();

        AppUtil.shareContent(getActivityContext(), title, url, imageUrl, description, "");
    }

    @Override
    public void onPlaybackStateChanged(IntTriple intTriple) {
        if (getView() != null && musicService != null) {
            // A song that is still preparing is shown as not playing.
            boolean playing = musicService.isPlaying() && !musicService.isPreparing();
            int duration = musicService.getDuration();
            int currentPosition = musicService.getCurrentPosition();
            if (episodeAdapter != null) {
                // Passes the first value of the triple through unchanged.
                episodeAdapter.updatePlaybackState(intTriple.getFirst(), playing, duration, currentPosition);
            }
        }
    }

    @Override
    public void onPlayQueueUpdated(ArrayList<IntTriple> arrayList) {

    }

    @Override
    public void onPlaybackProgress(int progress) {
        // Works like onPlaybackStateChanged but passes the given value as the first argument;
        // bindSongs calls this with a song id.
        if (getView() != null && musicService != null) {
            boolean playing = musicService.isPlaying() && !musicService.isPreparing();
            int duration = musicService.getDuration();
            int currentPosition = musicService.getCurrentPosition();
            if (episodeAdapter != null) {
                episodeAdapter.updatePlaybackState(progress, playing, duration, currentPosition);
            }
        }
    }

    @Override
    public void onIdsChanged(ArrayList<Integer> allIds) {

    }
}
