/*
 * Shows the user's favorite songs or podcasts fetched from the server, or the ones saved on the
 * device in offline mode, as a list that grows by PAGE_SIZE rows as the nested scroll view is
 * scrolled. onCreate reads the offline and podcast flags from the arguments, onViewCreated builds
 * the adapter, and loadData (also reached through onRefresh) picks the remote or local path in
 * refreshSongList. Remote results come back through onPageLoaded, and both paths end in
 * applyPagingList, which filters the list by type, stores it in songs and songCount, updates the
 * empty state and gives the adapter its first rows. ScrollLoadListener supplies the later rows,
 * cutting them from songs when online and reading them from the local store when offline. Player
 * callbacks, registered in onCreate and removed in onDestroy, pass playback and queue changes on
 * to the adapter.
 */
package com.obdato.musik.ui.mymusic;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.mymusic.MyMusicSortDialog.SortField;
import com.obdato.musik.function.mymusic.MyMusicSortDialog.SortOrder;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.search.SearchFragment;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AnalyticsLogger;
import unnamed.ApiErrorResponse;
import unnamed.ApiRequest.RequestType;
import unnamed.AppConstants2;
import unnamed.AppConstants2.SearchFilter;
import unnamed.AppUtil;
import unnamed.BaseFragment;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.GtmEvents;
import unnamed.IntTriple;
import unnamed.ModelResponseListener;
import unnamed.MyMusicSongAdapter;
import unnamed.OnLoadMoreListener;
import unnamed.PlayerEventListener;
import unnamed.SessionManager;
import unnamed.SessionUtils;
import unnamed.SongGenreLoader;
import unnamed.SongItemListener;

public class MyMusicSongFragment extends BaseFragment implements ModelResponseListener, PlayerEventListener {

    /**
     * newInstance and readScreenArguments write these keys as string literals rather than using
     * the constants, so those literals and these values must stay equal.
     */
    public static final String ARG_OFFLINE_MODE = "isShowOfflineMode";
    public static final String ARG_PODCAST_MODE = "showModePodcast";
    public static final String TAG = "MyMusicSongFragment";

    /**
     * Number of rows given to the adapter at a time, both for the first page in applyPagingList
     * and for each step in ScrollLoadListener.
     */
    public static final int PAGE_SIZE = 10;

    @BindView(R.id.my_music_rcv_song)
    RecyclerView mRcvSong;
    @BindView(R.id.my_music_song_ll_empty_data)
    LinearLayout mLlSongListEmpty;
    @BindView(R.id.my_music_song_tv_empty_data)
    LMTextView mTvSongListEmpty;
    @BindView(R.id.linear_play_all)
    LinearLayout mBtnPlay;
    @BindView(R.id.view_card_recyclerview)
    CardView mCardRecyclerView;
    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.button_find_song)
    LinearLayout mBtnFindSong;
    @BindView(R.id.text_play_song)
    LMTextView mTvPlaySong;
    @BindView(R.id.image_play_song)
    ImageView mImgPlay;
    @BindView(R.id.tv_search_song_empty)
    LMTextView mTvSearchSongEmptyData;

    /**
     * Size of the type-filtered list last stored by applyPagingList; playAllSongs does nothing
     * while it is 0, and offline load-more passes it to the adapter as the total.
     */
    public int songCount;
    public MyMusicSongAdapter songAdapter;
    /**
     * The filtered list from the last load; online, every page after the first is cut from it by
     * getSongSubList.
     */
    public List<SongBrief> songs;
    /**
     * Set to name, ascending in onCreate; fetchFavoriteSongs sends both to the server, and the
     * local loaders receive sortType only.
     */
    public SortField sortType;
    public SortOrder sortOrder;
    public Handler handler;
    /**
     * Starts as the argument value, but loadFavoriteSongs can switch it to true.
     */
    public boolean offlineMode;
    /**
     * PODCAST when the podcast argument is set; it drives filtering, the labels, the empty texts
     * and the analytics names.
     */
    public SearchFilter songType = SearchFilter.SONG;

    /**
     * Both flags go into the arguments bundle, which readScreenArguments reads back in onCreate.
     */
    public static MyMusicSongFragment newInstance(boolean offlineMode, boolean isModePodcast) {
        MyMusicSongFragment myMusicSongFragment = new MyMusicSongFragment();

        Bundle args = new Bundle();
        args.putBoolean("isShowOfflineMode", offlineMode);
        args.putBoolean("showModePodcast", isModePodcast);
        myMusicSongFragment.setArguments(args);

        return myMusicSongFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mymusic_song;
    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * setupSongList must run before any load, because it creates songAdapter and every loader
     * calls it without a null check.
     */
    @Override
    public void onViewCreated() {
        setupSongList();
        setSingleClickViews(mBtnPlay, mBtnFindSong);

        applyPlayButtonTheme();
    }

    /**
     * Nothing changes outside that theme, so the layout's own colors and backgrounds stay in
     * place.
     */
    private void applyPlayButtonTheme() {
        if (AppUtil.isDangdutTheme()) {
            mBtnPlay.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_rounded4_2aa047));
            mTvPlaySong.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_ffffff_night_000000));
            mTvSearchSongEmptyData.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_7b849a_night_b2b3ba));
            mBtnFindSong.setBackgroundResource(R.drawable.bg_rounded18_line1_day_c6acd4_night_b5c1dc);
        }
    }

    /**
     * Arguments are read here so that offlineMode and songType are set before any load; the
     * listener is registered under TAG, the same key onDestroy uses to remove it.
     */
    @Override
    public void onCreate() {
        sortType = SortField.SONG_NAME;
        sortOrder = SortOrder.ASC;
        handler = new Handler();

        readScreenArguments();
        registerPlayerListener(TAG, this);
    }

    @Override
    public void onScreenShown() {
        super.onScreenShown();
        AnalyticsLogger.logScreenView(getHostActivity(), "Favorite", TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterPlayerListener(TAG);
    }

    /**
     * Reached only for the two views passed to setSingleClickViews. The search button opens
     * SearchFragment in main_container and logs an analytics event only when not in offline mode,
     * with a label that depends on songType.
     */
    @Override
    public void onSingleClick(View v) {
        if (v.getId() == R.id.linear_play_all) {
            playAllSongs();
        }
        else if (v.getId() == R.id.button_find_song) {
            prepareFragment(R.id.main_container, new SearchFragment(), SearchFragment.TAG);
            if(songType == SearchFilter.SONG) {
                if(!offlineMode) {
                    AnalyticsLogger.logButtonClickSimple("Search Song", "Favorite");
                }
            }
            else if(songType == SearchFilter.PODCAST) {
                if(!offlineMode)
                    AnalyticsLogger.logButtonClickSimple("Search Podcast", "Favorite");
            }
        }
    }

    /**
     * Does nothing for a null or empty list or when AppUtil.canPlaySongs rejects it; otherwise
     * playback starts at index 0 under the source name "My Music".
     */
    private void playSongs(List<SongBrief> songs2) {
        if(songs2 != null && !songs2.isEmpty() && AppUtil.canPlaySongs(songs2)) {
            ((MainActivity) getHostActivity()).displayModels(songs2, 0, "My Music");
        }
    }

    /**
     * Returns early when songCount is 0, or when showSmartShuffleDialog returns true, which takes
     * over the tap.
     */
    private void playAllSongs() {
        if (songCount == 0) {
            return;
        }
        MainActivity mainContainerActivity = (MainActivity) getHostActivity();

        if (mainContainerActivity.showSmartShuffleDialog(false, null, songAdapter.getSongs(), null, "My Music")) {
            return;
        }

        // Offline, the local store is read again with songCount as the limit, for example offset 0
        // and limit 25 for 25 songs, and that list replaces songs before playing; online, the
        // whole stored list is played, including rows not yet shown.
        if (offlineMode) {
            PagingList<SongBrief> pagingList = AppUtil.loadLocalSongs(sortType, true, 0, songCount, songType);
            songs = pagingList.getDataList();

            playSongs(songs);
        } else {
            if (songs != null && songs.size() > 0) {
                playSongs(songs);
            }
        }
    }

    /**
     * offlineMode picks the path, and each path logs a screen-open event with its own label.
     */
    public void refreshSongList(boolean isRefreshLayout) {
        if (offlineMode) {
            loadOfflineSongs();
            GtmEvents.trackOpenScreen(getContext(), "Lagu Tersimpan", AppConstants2.LAGUKU_SESSION_TITLE);

        } else {
            loadFavoriteSongs();
            GtmEvents.trackOpenScreen(getContext(), "Lagu Favorit", AppConstants2.LAGUKU_SESSION_TITLE);
        }
    }

    /**
     * The adapter is cleared first so rows from an earlier load don't mix with the new ones.
     */
    public final void loadFavoriteSongs() {
        songAdapter.songs.clear();
        songAdapter.notifyDataSetChanged();
        songAdapter.setLoadMoreEnabled(true);
        mLlSongListEmpty.setVisibility(View.GONE);
        mRcvSong.setVisibility(View.VISIBLE);

        if (!DeviceUtils.hasNetworkConnection() || SessionManager.isOfflineModeForced()) {
            // With no network, or in a forced-offline session, this switches to local songs. No
            // later call in this class sets offlineMode back to false, so refresh and load-more
            // stay local.
            offlineMode = true;
        }

        // Local songs are applied with scrollToTop true, so only the first PAGE_SIZE rows are
        // shown. The remote request asks for up to 99999 songs from offset 0, so the whole list is
        // held in songs and ScrollLoadListener pages it in memory.
        if (offlineMode) {
            PagingList<SongBrief> pagingList = AppUtil.loadLocalSongs(sortType, true, 0, -1, songType);
            applyPagingList(pagingList, /*scrollToTop*/ true);
        } else {
            fetchFavoriteSongs(0, 99999);
        }
    }

    /**
     * With no network or a forced-offline session it returns without sending anything, so no
     * callback follows. Otherwise the response reaches this fragment's onPageLoaded or onFailure2
     * under SONG_FAV, and the sort fields are sent as their lowercased toString values.
     */
    public void fetchFavoriteSongs(int offset, int limit) {
        if (!DeviceUtils.hasNetworkConnection() || SessionManager.isOfflineModeForced()) {
            return;
        }
        RequestParams songParams = new DefaultRequestParams();
        int currentUserId = LMApplication.getInstance().getUserId();

        songParams.put("userId", Integer.valueOf(currentUserId));
        songParams.put("limit", Integer.valueOf(limit));
        songParams.put("offset", Integer.valueOf(offset));
        songParams.put("sortby", sortType.toString().toLowerCase());
        songParams.put("dir", sortOrder.toString().toLowerCase());

        sendRequest(TAG, false, RequestType.SONG_FAV, new Object[0], songParams, this);
    }

    /**
     * Unlike loadFavoriteSongs, load-more is switched off and scrollToTop is false, so the adapter
     * gets the whole loaded list in one step.
     */
    public final void loadOfflineSongs() {
        mRcvSong.setVisibility(View.VISIBLE);
        songAdapter.setLoadMoreEnabled(false);
        mLlSongListEmpty.setVisibility(View.GONE);

        PagingList<SongBrief> pagingList = AppUtil.loadLocalSongs(sortType, true, 0, -1, songType);
        applyPagingList(pagingList, /*scrollToTop*/ false);

        // The loader is hidden here because no request follows; with a network this runs before
        // the genre callback in applyPagingList has updated the list.
        hideLoading();
    }

    /**
     * A null pagingList changes nothing, not even the empty state. With a network, genres are
     * loaded for songs first and the UI update waits for that callback; without one, the same
     * update runs at once. With scrollToTop true the adapter gets the first PAGE_SIZE filtered
     * songs and songCount as the total, for example 10 rows of 23. With false it gets the page's
     * own data list and its size.
     */
    private void applyPagingList(PagingList<SongBrief> pagingList, boolean scrollToTop) {
        if (pagingList != null) {
            // Here songs and songCount are replaced by the filtered content of this page only.
            // When a caller passes a single page, both then describe just that page.
            songs = AppUtil.filterSongsByType(songType, pagingList.getDataList());
            if (DeviceUtils.hasNetworkConnection()) {
                new SongGenreLoader<SongBrief>(TAG, getHostActivity(), null, songs).loadGenres((requestType, response) -> {
                    // Update EmptyUI
                    updateEmptyState(songs.size());
                    songCount = songs.size();

                    if (scrollToTop) {
                        songAdapter.onPageLoaded(getSongSubList(0, PAGE_SIZE), songCount);
                    } else {
                        songAdapter.onPageLoaded(pagingList.getDataList(), pagingList.getDataList().size());
                    }

                });
            } else {
                // Update EmptyUI
                updateEmptyState(songs.size());
                songCount = songs.size();

                if (scrollToTop) {
                    songAdapter.onPageLoaded(getSongSubList(0, PAGE_SIZE), songCount);
                } else {
                    songAdapter.onPageLoaded(pagingList.getDataList(), pagingList.getDataList().size());
                }
            }

        }
    }

    /**
     * Sends the same SONG_FAV request as fetchFavoriteSongs, but with the sort given as arguments,
     * and the sortOrder parameter hides the field of that name. The inline listener plays the
     * filtered result at once instead of showing it. On failure it plays the songs the adapter
     * already holds, if there are any. Neither sortType nor sortOrder is changed.
     */
    public void fetchSortedSongs(int offset, int limit, SortField sortField, SortOrder sortOrder) {
        if (!DeviceUtils.hasNetworkConnection() || SessionManager.isOfflineModeForced()) {
            return;
        }
        RequestParams songParams = new DefaultRequestParams();
        int currentUserId = LMApplication.getInstance().getUserId();

        songParams.put("userId", Integer.valueOf(currentUserId));
        songParams.put("limit", Integer.valueOf(limit));
        songParams.put("offset", Integer.valueOf(offset));
        songParams.put("sortby", sortField.toString().toLowerCase());
        songParams.put("dir", sortOrder.toString().toLowerCase());
        sendRequest(TAG, false, RequestType.SONG_FAV, new Object[0], songParams, new ModelResponseListener() {
            @Override
            public void onModelLoaded(RequestType requestType, BaseModel resultModel) {

            }

            @Override
            public void onModelsLoaded(RequestType requestType, BaseModel[] resultModels) {

            }

            @Override
            public void onMapLoaded(RequestType requestType, Map resultMap) {

            }

            @Override
            public void onPageLoaded(RequestType requestType, PagingList pagingList) {
                if (pagingList != null) {
                    songs = AppUtil.filterSongsByType(songType, pagingList.getDataList());
                    playSongs(songs);
                }
            }

            @Override
            public void onFailure2(RequestType requestType, ApiErrorResponse errorResponse) {
                if (songAdapter != null && songAdapter.songs != null
                        && !songAdapter.songs.isEmpty()){
                    songs = songAdapter.songs;
                    playSongs(songs);
                }

            }
        });
    }

    @Override
    public void loadData() {
        // Otherwise the loader is hidden here. Take a forced-offline session that still has a
        // network: no request is sent, so no callback would ever hide it.
        if (DeviceUtils.hasNetworkConnection() && !SessionManager.isOfflineModeForced()) {
            // Here the loader stays up until onPageLoaded or onFailure2 for SONG_FAV hides it, or
            // until loadOfflineSongs hides it when offlineMode is already set.
            refreshSongList(true);
        } else {
            refreshSongList(false);
            hideLoading();
        }
    }

    /**
     * A user whose premium has not expired gets the play label and icon for the type. Any other
     * user gets the shuffle label and icon, with the podcast2 text only under that theme for
     * podcasts.
     */
    public final void setupSongList() {
        if (UserOffline.isPremiumNotExpired()) {
            if(songType == SearchFilter.PODCAST)
                mTvPlaySong.setText(getString(R.string.play_podcast));
            else
                mTvPlaySong.setText(getString(R.string.play_song));
            mImgPlay.setImageResource(AppUtil.isDangdutTheme() ? R.drawable.ic_play_white_dangdut : R.drawable.ic_play_white);
        } else {
            mTvPlaySong.setText(getString(R.string.play_shuffle));
            mImgPlay.setImageResource(AppUtil.isDangdutTheme() ? R.drawable.ic_suffle_white_dangdut: R.drawable.ic_suffle_white);
            if (AppUtil.isDangdutTheme()) {
                if(songType == SearchFilter.PODCAST)
                    mTvPlaySong.setText(getString(R.string.play_podcast2));
            }
        }

        // The adapter starts with an empty list, and only item clicks are handled; more and long
        // clicks do nothing.
        songAdapter = new MyMusicSongAdapter(getHostActivity(), new ArrayList<>(), null, new SongItemListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, BaseSongModel item, int position) {
                handleSongClick((SongBrief)item, position);
            }

            @Override
            public void onItemMoreClick(RecyclerView.Adapter adapter, BaseSongModel item, int position) {

            }

            @Override
            public void onItemLongClick(RecyclerView.Adapter adapter, BaseSongModel item, int position) {

            }
        });
        mRcvSong.setLayoutManager(new LinearLayoutManager(getHostActivity(), LinearLayoutManager.VERTICAL, false));
        // With the RecyclerView's own nested scrolling off, load-more is driven by
        // mNestedScrollView, which is passed to the adapter below.
        mRcvSong.setNestedScrollingEnabled(false);

        songAdapter.setScrollLoadListener(true, mNestedScrollView, new ScrollLoadListener(this));
        mRcvSong.setAdapter(songAdapter);
    }

    /**
     * The end index is clamped to the list size: offset 20 and limit 10 on 23 songs gives
     * subList(20, 23), a view backed by songs. An offset past the size makes subList throw
     * IndexOutOfBoundsException.
     */
    public final List<SongBrief> getSongSubList(int offset, int limit) {
        int lastIndex = offset + limit;
        lastIndex = lastIndex > songs.size() ? songs.size() : lastIndex;
        return songs.subList(offset, lastIndex);
    }

    /**
     * The checks run in order, and each one that applies ends the method. A premium-only song for
     * a user without live premium opens the payment screen. So does any tap while smart shuffle is
     * available. Next, the smart shuffle dialog may take over the tap. An unavailable song shows
     * its dialog online and a network error otherwise. Only after all of that does the adapter's
     * list play from position.
     */
    public final void handleSongClick(SongBrief song, int position) {
        if(!UserOffline.isPremiumNotExpired() && AppUtil.isPremiumOnly(song.getPremiumYN())) {
            SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.login_error_indihome_message5));
            return;
        }

        // Open payment screen, if playlist mode equals smart shuffle
        if (((MainActivity) (getHostActivity())).isSmartShuffleAvailable()) {
            SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.login_error_indihome_message5));
            return;
        }
        if (((MainActivity) getHostActivity()).showSmartShuffleDialog(false, null, songAdapter.getSongs(), song.getGenreName(), "My Music")) {
            return;
        }
        if (AppUtil.isUnavailable(song)) {
            if (DeviceUtils.hasNetworkConnection() && !SessionManager.isOfflineModeForced()) {
                AppUtil.showUnavailableDialog(getHostActivity(), song);
                return;
            }
            showNetworkError();
            return;
        }

        String listName = getStringResource(R.string.favorite);
        String type;
        if (songType == SearchFilter.SONG) {
            type = getStringResource(R.string.song);
        } else {
            type = getStringResource(R.string.podcast);
        }
        ((MainActivity) getHostActivity()).playSongListWithInfo(songAdapter.getSongs(), position, "My Music",
                listName, type);

    }

    /**
     * Results are dropped while offlineMode is set, for example after loadFavoriteSongs switched
     * to local songs, so they don't replace the local list.
     */
    @Override
    public void onPageLoaded(RequestType requestType, PagingList pagingList) {
        switch (requestType) {
            case SONG_FAV:
                if (!offlineMode) {
                    applyPagingList((PagingList<SongBrief>) pagingList, /*scrollToTop*/ true);
                    hideLoading();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Without arguments, offlineMode stays false and songType stays SONG.
     */
    private void readScreenArguments() {
        if (getArguments() != null) {
            this.offlineMode = getArguments().getBoolean("isShowOfflineMode");
            boolean showModePodcast = getArguments().getBoolean("showModePodcast");
            if(showModePodcast)
                songType = SearchFilter.PODCAST;
            else
                songType = SearchFilter.SONG;
        }
    }

    /**
     * The view check covers updates that arrive through async callbacks after the view is gone.
     */
    private void updateEmptyState(int songSize) {
        if (getView() == null) {
            return;
        }
        // An empty list shows a message chosen by mode and type and hides the play button, the
        // list and its card; any other size shows those again and hides the message.
        if (songSize == 0) {
            if (offlineMode) {
                if(songType == SearchFilter.SONG){
                    mTvSongListEmpty.setText(getString(R.string.saved_song_empty));
                    mTvSearchSongEmptyData.setText(getString(R.string.find_song));
                }
                else {
                    mTvSongListEmpty.setText(getString(R.string.saved_podcast_empty));
                    mTvSearchSongEmptyData.setText(R.string.find_podcast);
                }
            } else {
                if(songType == SearchFilter.SONG) {
                    mTvSongListEmpty.setText(getString(R.string.favorite_song_empty));
                    mTvSearchSongEmptyData.setText(getString(R.string.find_song));
                }
                else {
                    mTvSongListEmpty.setText(getString(R.string.favorite_podcast_empty));
                    mTvSearchSongEmptyData.setText(R.string.find_podcast);
                }
            }

            mLlSongListEmpty.setVisibility(View.VISIBLE);
            mBtnPlay.setVisibility(View.GONE);
            mRcvSong.setVisibility(View.GONE);
            mCardRecyclerView.setVisibility(View.GONE);
        } else {
            mLlSongListEmpty.setVisibility(View.GONE);
            mRcvSong.setVisibility(View.VISIBLE);
            mBtnPlay.setVisibility(View.VISIBLE);
            mCardRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the loader is hidden: the adapter stays as empty as loadFavoriteSongs left it, and
     * updateEmptyState is not called.
     */
    @Override
    public void onFailure2(RequestType requestType, ApiErrorResponse error) {
        switch (requestType) {
            case SONG_FAV:
                hideLoading();
                break;
            default:
                break;
        }
    }

    /**
     * The remaining listener callbacks need no work here, since SONG_FAV results arrive through
     * onPageLoaded.
     */
    @Override
    public void onApiStart() {

    }

    @Override
    public void onApiDone() {

    }

    @Override
    public void onModelsLoaded(RequestType requestType, BaseModel[] resultModels) {

    }

    @Override
    public void onMapLoaded(RequestType requestType, Map resultMap) {

    }

    @Override
    public void onModelLoaded(RequestType requestType, BaseModel resultModel) {

    }

    /**
     * The null check is needed because the listener is registered in onCreate, before
     * setupSongList creates the adapter.
     */
    @Override
    public void onPlaybackStateChanged(IntTriple id_type_state) {
        if (songAdapter != null) {
            songAdapter.updateSongState(id_type_state);
        }
    }

    @Override
    public void onPlayingSongChanged(int songId) {
        if (songAdapter != null) {
            songAdapter.setPlayingSongId(songId);
        }
    }

    @Override
    public void onQueuedSongsChanged(ArrayList<Integer> queuedSongs) {
        if (songAdapter != null) {
            songAdapter.updateQueuedSongs(queuedSongs);
        }
    }

    @Override
    public void onPlayQueueUpdated(ArrayList<IntTriple> upcomingQueue) {
        if(songAdapter != null) {
            songAdapter.onStatesReceived(upcomingQueue);
        }
    }

    /**
     * Holds the fragment only for the view check. Every other value is read from the enclosing
     * instance when the delayed task runs, not when onLoadMore is called.
     */
    public class ScrollLoadListener implements OnLoadMoreListener {

        private final MyMusicSongFragment fragment;

        public ScrollLoadListener(MyMusicSongFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onLoadMore(int offset) {
            // After a 500 ms delay, offline mode reads PAGE_SIZE songs from the local store at the
            // given offset, filters them and reports songCount as the total. Online mode cuts the
            // same range from songs and reports its size.
            handler.postDelayed(() -> {
                if (fragment.getView() == null) {
                    return;
                }

                if (offlineMode) {
                    PagingList<SongBrief> pagingList = AppUtil.loadLocalSongs(sortType, true, offset, PAGE_SIZE, songType);
                    if (pagingList != null) {
                        songAdapter.onPageLoaded(AppUtil.filterSongsByType(songType, pagingList.getDataList()), songCount);
                    }
                } else if (songs != null) {
                    songAdapter.onPageLoaded(getSongSubList(offset, PAGE_SIZE), songs.size());
                }

            }, 500);
        }
    }

    /**
     * The loader is shown at once, and loadData runs after the platform's medium animation time,
     * unless the view is gone by then.
     */
    @Override
    public void onRefresh() {
        showLoading();
        new Handler().postDelayed(() -> {
            if (getView() == null) {
                return;
            }
            loadData();
        }, getResources().getInteger(android.R.integer.config_mediumAnimTime));
    }
}
