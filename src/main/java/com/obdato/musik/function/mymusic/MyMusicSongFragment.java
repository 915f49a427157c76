/*
 * Shows the user's favourite songs as a list paged ten at a time. Songs come from the SONG_FAV
 * request when the device has a network and offline mode is not forced, and from
 * AppUtil.getOfflineSongs otherwise. Every page, whatever its source, goes through applyPage,
 * which keeps a null entry at index 0 of the adapter's items and shows the empty view when the
 * total size is zero. The sort dialog, scroll-driven onLoadMore and refresh all restart or extend
 * that list using the current sortKey and sortOrder. Player and download events are forwarded to
 * the adapter, and tap handlers check premium access before playing or queueing.
 */
package com.obdato.musik.function.mymusic;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.function.mymusic.adapter.MyMusicSongLoadMoreAdapter;
import com.obdato.musik.function.option.LMSongOptionDialog;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.util.LMLinearLayoutManager;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppConstants;
import unnamed.AppUtil;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.IntTriple;
import unnamed.ModelResponseListener;
import unnamed.MyMusicHeaderFragment;
import unnamed.OnLoadMoreListener;
import unnamed.PlayerEventListener;
import unnamed.SessionManager;
import unnamed.SessionUtils;

public class MyMusicSongFragment extends MyMusicHeaderFragment
        implements ModelResponseListener, OnLoadMoreListener,
        MyMusicSongLoadMoreAdapter.SongHeaderListener, PlayerEventListener {

    public static final String TAG = "MyMusicSongFragment";
    /**
     * Page length for both the online request and offline reads; onLoadMore passes the adapter's
     * offset and asks for this many more.
     */
    public static final int PAGE_SIZE = 10;
    @BindView(R.id.my_music_rcv_song)
    RecyclerView mRcvSong;

    @BindView(R.id.my_music_song_ll_empty_data)
    LinearLayout mLlSongListEmpty;

    @BindView(R.id.my_music_song_tv_empty_data)
    LMTextView mTvSongListEmpty;

    /**
     * Created in setupSongList; its items list is read and edited directly in this class, with
     * index 0 reserved for a null entry (see applyPage).
     */
    public MyMusicSongLoadMoreAdapter songAdapter;
    /**
     * Holds the last list handed to playSongs by playAll or its inline request, which is not
     * necessarily what the adapter shows.
     */
    public List<SongBrief> songs;
    public MyMusicSortDialog.SortListener sortListener;
    public MyMusicSortDialog.SortField sortKey;
    public MyMusicSortDialog.SortOrder sortOrder;
    /**
     * Created in initData and used to delay onLoadMore, so onLoadMore needs initData to have run
     * first.
     */
    public Handler handler;
    public MyMusicSortDialog sortDialog;
    /**
     * Total size reported by the most recent page; playAll uses it both as its guard and as the
     * number of songs to fetch.
     */
    public int totalCount;
    /**
     * Passed to offline reads in showOfflineContent, onLoadMore and playAll; nothing in this class
     * changes it from ALL.
     */
    public AppConstants.SearchFilter filter = AppConstants.SearchFilter.ALL;

    @Override
    public int getLayoutId() {
        return R.layout.lm_fragment_my_music_song;
    }

    @Override
    public String getScreenTitle() {
        return getString(R.string.songs).toUpperCase();
    }

    @Override
    public void initViews() {
        setupHeader();

        setupSongList();
    }

    @Override
    public void initData() {
        // Default sort is song name ascending; every later load in this class reads these two
        // fields.
        sortKey = MyMusicSortDialog.SortField.SONG_NAME;
        sortOrder = MyMusicSortDialog.SortOrder.ASC;

        handler = new Handler();

        // Reloads from offset 0 only when the field or the order actually changes; choosing the
        // current sort again does nothing.
        sortListener = new MyMusicSortDialog.SortListener() {
            @Override
            public void onSortChanged(MyMusicSortDialog.SortField field, MyMusicSortDialog.SortOrder order) {
                if (sortKey != field || sortOrder != order) {
                    // The list is emptied first so the online path, whose response is appended in
                    // onPageLoaded, starts from an empty list.
                    songAdapter.items.clear();
                    songAdapter.notifyDataSetChanged();

                    sortKey = field;
                    sortOrder = order;
                    if (isOfflineMode()) {

                        // Offline results replace the list at once; this path passes
                        // SearchFilter.ALL rather than the filter field.
                        applyPage(AppUtil.getOfflineSongs(sortKey, order == MyMusicSortDialog.SortOrder.ASC,
                                0, PAGE_SIZE,
                                AppConstants.SearchFilter.ALL), false);
                    } else {
                        requestFavSongs(0, PAGE_SIZE, sortKey, sortOrder);
                    }
                }
            }
        };

        // Built eagerly here; onSortClick rebuilds it only if it is missing.
        sortDialog = new MyMusicSortDialog(getContext(), MyMusicSortDialog.ContentType.SONG, sortListener);

        // The same TAG is passed to unregisterListener in onDestroy, so the two calls must use
        // matching keys.
        registerListener(TAG, this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterListener(TAG);
    }

    public final void setupSongList() {
        LMLinearLayoutManager songLayoutManager = new LMLinearLayoutManager(getBaseActivity());
        mRcvSong.setLayoutManager(songLayoutManager);

        // The current queue ids let the adapter mark songs that are already queued; onQueueChanged
        // replaces them later.
        ArrayList<Integer> queueList = ((LMHomeActivity) getBaseActivity()).getQueueIds();
        // Starts with an empty PagingList; content arrives only through applyPage.
        songAdapter = new MyMusicSongLoadMoreAdapter(getBaseActivity(),
                mRcvSong, new PagingList<>(), queueList,
                true, this, this, this);
        mRcvSong.setAdapter(songAdapter);

        super.setRecyclerView(mRcvSong);
    }

    public final void setupHeader() {
        headerView.setHeaderTitle(getString(R.string.songs).toUpperCase());
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {

    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {

    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
        // Only SONG_FAV is handled here; requestFavSongsInline sends SONG_FAV with its own
        // listener, so its results never reach this method.
        switch (requestType) {
            case SONG_FAV:
                // A response that lands after the fragment switched to offline mode is dropped, so
                // it cannot overwrite the offline list.
                if (isOfflineMode()) {
                    return;
                }
                // Appended, because in this class every sender to this listener either emptied the
                // list first (showOnlineContent, the sort listener) or wants the next offset
                // (onLoadMore).
                applyPage(pagingList, true);
                hideLoading();
                break;
        }
    }

    @Override
    public void onFailure(ApiRequest.RequestType requestType, ApiErrorResponse response) {
        switch (requestType) {
            case SONG_FAV:
                // A failure only ends the loading indicator; the list keeps what it had.
                hideLoading();
                break;
        }
    }

    @Override
    public void showOnlineContent() {

        // Uses the same connectivity test as requestFavSongs; when it fails, the list is hidden
        // and a no-network message shown instead of stale items.
        if (DeviceUtils.hasNetworkConnection() && !SessionManager.isForceOffline()) {
            songAdapter.items.clear();
            songAdapter.notifyDataSetChanged();
            mLlSongListEmpty.setVisibility(View.GONE);
            mRcvSong.setVisibility(View.VISIBLE);

            // Make request
            requestFavSongs(0, PAGE_SIZE, sortKey, sortOrder);
        } else {
            mLlSongListEmpty.setVisibility(View.VISIBLE);
            mTvSongListEmpty.setText(getString(R.string.my_music_song_no_network));
            mRcvSong.setVisibility(View.GONE);
        }


    }

    @Override
    public void showOfflineContent() {
        mRcvSong.setVisibility(View.VISIBLE);
        mLlSongListEmpty.setVisibility(View.GONE);
        // Offline content replaces the list (isAppended false), starting from offset 0.
        applyPage(AppUtil.getOfflineSongs(sortKey, sortOrder == MyMusicSortDialog.SortOrder.ASC, 0,
                PAGE_SIZE, filter), false);
    }

    @Override
    public void refreshData() {
        // The load is delayed by the platform's medium animation time and skipped if the
        // fragment's view was destroyed in the meantime.
        showLoading();
        new Handler().postDelayed(() -> {
            if (getView() == null) {
                return;
            }
            loadData();
        }, getResources().getInteger(android.R.integer.config_mediumAnimTime));
    }

    @Override
    public void onPlayingSongChanged(int songId) {
        // songAdapter stays null until setupSongList() runs, so player events that arrive earlier are
        // ignored.
        if (songAdapter != null) {
            songAdapter.setCurrentPlayingSong(songId);
        }
    }

    @Override
    public void onDownloadListChanged(ArrayList<IntTriple> downloadingSongs) {
        if (songAdapter != null) {
            songAdapter.onDownloadListReceived(downloadingSongs);
        }
    }

    @Override
    public void onDownloadStateChanged(IntTriple updateInfo) {
        if (songAdapter != null) {
            songAdapter.updateSongState(updateInfo);
        }
    }

    @Override
    public void onQueueChanged(ArrayList<Integer> queueIds) {
        if (songAdapter != null) {
            songAdapter.setQueuedSongs(queueIds);
        }
    }

    @Override
    public void onSongClick(RecyclerView.Adapter adapter, final SongBrief song, int index) {
        playSong(song);
    }

    @Override
    public void onSortClick() {
        if (sortDialog == null) {
            sortDialog = new MyMusicSortDialog(getContext(), MyMusicSortDialog.ContentType.SONG, sortListener);
        }
        sortDialog.show();
    }

    @Override
    public void onLoadMore(int offset) {

        // Delay 500 ms
        handler.postDelayed(() -> {

            // The delayed task can run after the view is gone, so it stops here rather than touch
            // unbound views.
            if (getView() == null) {
                return;
            }

            if (isOfflineMode()) {
                // Offline pages are appended from the adapter-supplied offset with the same sort
                // and filter as the first page.
                applyPage(AppUtil.getOfflineSongs(sortKey, sortOrder == MyMusicSortDialog.SortOrder.ASC, offset,
                        PAGE_SIZE, filter), true);
                return;
            }

            requestFavSongs(offset, PAGE_SIZE, sortKey, sortOrder);
        }, 500);

    }

    public void requestFavSongs(int offset, int limit, MyMusicSortDialog.SortField sortField, MyMusicSortDialog.SortOrder sortOrder) {
        // Returns silently when offline or when offline is forced, so neither onPageLoaded nor
        // onFailure runs for that call.
        if (!DeviceUtils.hasNetworkConnection() || SessionManager.isForceOffline()) {
            return;
        }

        RequestParams params = new DefaultRequestParams();
        params.put("userId", LMApplication.getInstance().getUserId());
        params.put("limit", limit);
        params.put("offset", offset);
        // Sort values are sent as lower-cased enum strings; with the default enum toString,
        // SONG_NAME and ASC become song_name and asc. A load-more call at offset 10 sends limit 10
        // and offset 10.
        params.put("sortby", sortField.toString().toLowerCase());
        params.put("dir", sortOrder.toString().toLowerCase());
        sendRequest(TAG, false, ApiRequest.RequestType.SONG_FAV, new Object[]{}, params, this);
    }

    /**
     * The empty view follows the page's total size, not its item count; a null page changes
     * nothing.
     */
    public final void applyPage(PagingList page, boolean isAppended) {
        if (page != null) {
            updateEmptyView(page.getTotalSize());
            totalCount = page.getTotalSize();
            // Puts a null at index 0 when the list is empty or starts with a real song, so
            // repeated pages never add a second null.
            if (songAdapter.items.size() == 0 || songAdapter.items.get(0) != null) {
                songAdapter.items.add(0, null);
            }
            if (isAppended) {
                songAdapter.appendPage(page);
            } else {
                // A replacement clears everything, puts back the single leading null, adds the
                // page and then redraws the whole list.
                songAdapter.items.clear();
                songAdapter.items.add(0, null);
                songAdapter.addPageData(page, false);
                songAdapter.notifyDataSetChanged();
            }
        }
    }

    public final void updateEmptyView(int listSize) {
        // A total of zero means there are no songs at all; the message depends on whether offline
        // mode is on.
        if (listSize == 0) {

            if (isOfflineMode()) {
                mTvSongListEmpty.setText(getString(R.string.my_music_song_offline_empty_data));
            } else {
                mTvSongListEmpty.setText(getString(R.string.my_music_song_empty_data));
            }

            mLlSongListEmpty.setVisibility(View.VISIBLE);
            mRcvSong.setVisibility(View.GONE);

        } else {
            mLlSongListEmpty.setVisibility(View.GONE);
            mRcvSong.setVisibility(View.VISIBLE);
        }
    }

    public final void playSongs(List<SongBrief> songList) {
        if (songList != null && !songList.isEmpty()) {

            // Nothing plays unless AppUtil finds at least one playable song; playback starts at
            // index 0 of the given list.
            if (AppUtil.hasPlayableSongs(songList)) {
                ((LMHomeActivity) getBaseActivity()).playSongsFromQueue(songList, 0, "My Music");
            }

        }
    }

    public final void playAll() {
        // With a total of zero there is nothing to fetch.
        if (totalCount == 0) return;

        if (isOfflineMode()) {
            // Offline, every song is read at once by asking for totalCount songs from offset 0, so
            // a total of 37 reads 37 songs.
            songs = AppUtil.getOfflineSongs(sortKey, sortOrder == MyMusicSortDialog.SortOrder.ASC, 0, totalCount, filter).getDataList();
            playSongs(songs);
        } else {
            // Online, one request fetches all totalCount songs in the current sort, and the result
            // goes to playSongs rather than to the list.
            requestFavSongsInline(0, totalCount, sortKey, sortOrder);
        }
    }

    public final void playSong(final SongBrief song) {
        // A premium song is never played without an active premium subscription: guests get the
        // login dialog, other users get the upgrade dialog.
        if (!UserOffline.isPremiumNotExpired() && AppUtil.isYes(song.getPremiumYN())) {
            if (UserOffline.isGuest()) {
                SessionUtils.showLoginDialog(getBaseActivity(), null);
            } else {
                SessionUtils.showUpgradeDialog(getBaseActivity(),
                        getString(R.string.subscription_upgrade_to_play_exclusive_song));
            }
            return;

        }
        // Songs that need an online check go to AppUtil.checkSongOnline only when a connection
        // exists and offline is not forced; otherwise a no-network dialog appears. Other songs
        // play directly.
        if (AppUtil.needsOnlineCheck(song)) {
            if (DeviceUtils.hasNetworkConnection()
                    && !SessionManager.isForceOffline()
            ) {
                AppUtil.checkSongOnline(getBaseActivity(), song);
            } else {
                showNoNetworkDialog();
            }
        } else {
            ((LMHomeActivity) getBaseActivity()).playSong(song, false, "My Music");
        }
    }

    /**
     * Sends the same SONG_FAV request as requestFavSongs but with its own listener, so the
     * response starts playback instead of updating the list.
     */
    public void requestFavSongsInline(int offset, int limit, MyMusicSortDialog.SortField sortField, MyMusicSortDialog.SortOrder sortOrder) {
        if (!DeviceUtils.hasNetworkConnection() || SessionManager.isForceOffline()) {
            return;
        }

        RequestParams params = new DefaultRequestParams();
        params.put("userId", LMApplication.getInstance().getUserId());
        params.put("limit", limit);
        params.put("offset", offset);
        params.put("sortby", sortField.toString().toLowerCase());
        params.put("dir", sortOrder.toString().toLowerCase());
        sendRequest(TAG, false, ApiRequest.RequestType.SONG_FAV, new Object[]{}, params, new ModelResponseListener() {
            @Override
            public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {

            }

            @Override
            public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {

            }

            @Override
            public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {

            }

            @Override
            public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
                if (pagingList != null) {
                    songs = pagingList.getDataList();
                    playSongs(songs);
                }
            }

            @Override
            public void onFailure(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
                // If fetching all songs fails, playback falls back to the songs already loaded
                // into the adapter.
                if (songAdapter != null && songAdapter.items != null
                        && !songAdapter.items.isEmpty()) {
                    songs = new ArrayList<>(songAdapter.items);
                    // Removes the leading null that applyPage keeps, and any other null, before
                    // playback.
                    songs.removeAll(Collections.singleton(null));
                    playSongs(songs);
                }
            }
        });
    }

    public final void showSongOptions(SongBrief songBrief) {
        // Any exception while building or showing the dialog is swallowed, so a failure there
        // simply shows no options.
        try {
            LMSongOptionDialog lmSongOptionDialog = new LMSongOptionDialog(getBaseActivity(),
                    songBrief, true, "My Music");
            // SongOptionListener removes rows from this fragment's adapter after the dialog
            // reports a change.
            lmSongOptionDialog.setOnSongOptionListener(new SongOptionListener(this));
            lmSongOptionDialog.show();

        } catch (Exception ignored) {

        }
    }

    @Override
    public void onAddToQueueClick(RecyclerView.Adapter adapter, SongBrief audioBrief, int position) {
        // A song already in the queue is played from the queue instead of being added again;
        // otherwise the same premium check as in playSong applies before adding it.
        if (audioBrief.isQueue()) {
            ((LMHomeActivity) getBaseActivity()).tryPlayQueueItem(audioBrief.getSongId());
        } else {
            if (!UserOffline.isPremiumNotExpired() && AppUtil.isYes(audioBrief.getPremiumYN())) {
                if (UserOffline.isGuest()) {
                    SessionUtils.showLoginDialog(getBaseActivity(), null);
                } else {
                    SessionUtils.showUpgradeDialog(getBaseActivity(),
                            getString(R.string.subscription_upgrade_to_add_to_queue_exclusive_song));
                }
                return;

            }
            ((LMHomeActivity) getBaseActivity()).addSongToQueue(audioBrief, "My Music");
        }
    }

    @Override
    public void onSongOptionClick(RecyclerView.Adapter adapter, SongBrief audioBrief, int position) {
        showSongOptions(audioBrief);
    }

    @Override
    public void onBackClick() {
        getParentActivity().onBackPressed();
    }

    @Override
    public void onPlayClick(View v) {
        playAll();
    }

    @Override
    public void loadData() {
        if (DeviceUtils.hasNetworkConnection() && !SessionManager.isForceOffline()) {
            // Only the offline branch hides the loading indicator here; on the online path,
            // onPageLoaded and onFailure hide it.
            setOfflineModeAndRefresh(false);
            return;
        }
        setOfflineModeAndRefresh(true);
        hideLoading();
    }

    @Override
    public void onSingleClick(View v) {

    }
}
