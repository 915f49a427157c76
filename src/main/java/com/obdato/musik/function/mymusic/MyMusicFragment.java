/*
 * Builds the My Music screen: a background view with song, album and playlist counts, plus
 * five-item previews of recently played and most played songs that link to full lists. onInit sets
 * refreshing and creates both adapters, and onViewCreated wires the lists and schedules
 * reloadData. Offline, reloadData counts local data and renders at once; online, it fires six API
 * requests, and each callback sets one loaded flag. Once all six flags are set while refreshing,
 * updateContent renders and clears refreshing, and the background animation's end handler later
 * shows the sections. Player callbacks forward play state and queue changes to both adapters.
 */
package com.obdato.musik.function.mymusic;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.database.AlbumOffline;
import com.obdato.musik.database.PlaylistOffline;
import com.obdato.musik.database.SongOffline;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.function.common.song.CommonSongAdapter2;
import com.obdato.musik.function.mymusic.View.MyMusicBackgroundView;
import com.obdato.musik.function.option.LMSongOptionDialog;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.view.LMButton;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppUtil;
import unnamed.BaseFragment;
import unnamed.BaseMultiFragment;
import unnamed.DefaultRequestBody;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.ExtendedRequestParams;
import unnamed.IntTriple;
import unnamed.MostSongRequestParams;
import unnamed.ModelResponseListener;
import unnamed.PlayerEventListener;
import unnamed.RecentSongRequestParams;
import unnamed.SessionManager;
import unnamed.SessionUtils;
import unnamed.SongItemListener;

public class MyMusicFragment extends BaseFragment implements ModelResponseListener, SongItemListener<SongBrief>, PlayerEventListener {
    public static final String TAG = "MyMusicFragment";
    /**
     * These preview sizes are sent as the request limit, and a server total above the limit is
     * what shows a section's more button.
     */
    public static final int RECENT_PREVIEW_LIMIT = 5;
    public static final int MOST_PREVIEW_LIMIT = 5;
    public static final int PLAYLIST_PREVIEW_LIMIT = 5;

    @BindView(R.id.my_music_tv_most)
    LMTextView mTvMost;
    @BindView(R.id.my_music_tv_recently_played)
    LMTextView mTvRecentlyPlayed;
    @BindView(R.id.my_music_btn_most)
    ImageView mBtnMost;
    @BindView(R.id.my_music_btn_recently)
    ImageView mBtnRecently;
    @BindView(R.id.my_music_btn_explore_now)
    LMButton mBtnExploreNow;
    @BindView(io.hansel.R.id.scrollView)
    NestedScrollView scrollView;

    @BindView(R.id.my_music_section_most)
    View mSectionMost;

    @BindView(R.id.my_music_section_recently)
    View mSectionRecently;

    @BindView(R.id.my_music_ll_empty)
    View mLlEmpty;
    @BindView(R.id.my_music_ll_no_internet)
    LinearLayout mLlNoConnection;
    @BindView(R.id.my_music_background_view)
    MyMusicBackgroundView mBackgroundView;
    @BindView(R.id.my_music_rcv_recently)
    RecyclerView mRcvRecently;
    @BindView(R.id.my_music_rcv_most)
    RecyclerView mRcvMost;

    /**
     * Both adapters are created in onInit with empty lists and share the host's queue id list.
     * They stay null until then, which is why the player callbacks check for null.
     */
    public CommonSongAdapter2<SongBrief> mostAdapter;
    public CommonSongAdapter2<SongBrief> recentlyAdapter;

    /**
     * These hold totals from the latest responses or from offline counts. reloadData zeroes most
     * of them before an online reload, and updateContent treats a sum of zero as the empty state.
     */
    public int mostCount = 0;
    public int recentlyCount = 0;
    public int songCount = 0;
    public int albumCount = 0;
    public int playlistCount = 0;
    public int followingCount = 0;
    public int createdPlaylistCount = 0;
    /**
     * refreshing is set in onInit and cleared at the end of updateContent. While it is true, count
     * and list updates are stored without rewriting the background labels or showing sections.
     */
    public boolean noConnection;
    public boolean refreshing;

    /**
     * There is one flag per request issued by reloadData. Each is set on success and on failure,
     * so a failing request still lets the screen render.
     */
    public boolean songCountLoaded, albumCountLoaded, followingCountLoaded, playlistCreatedLoaded,
            recentlyLoaded, mostLoaded;

    private boolean isAllLoaded() {
        return songCountLoaded && albumCountLoaded && playlistCreatedLoaded &&
                followingCountLoaded && recentlyLoaded && mostLoaded;
    }

    /**
     * Called from updateContent when every total is zero. When online and not a temp user, it
     * shows the empty panel with an explore button and hides both previews. Otherwise, during the
     * first load it reveals and animates the background view, whose end handler calls
     * updateSections; later calls go straight to updateSections, which shows the no-connection
     * panel.
     */
    public final void updateEmptyState() {
        if (DeviceUtils.hasNetworkConnection() && !SessionManager.isTempUser()) {
            //empty state when online and there is no data
            mBackgroundView.setVisibility(View.GONE);
            mLlEmpty.setVisibility(View.VISIBLE);
            // The cast assumes the host activity is LMHomeActivity.
            mBtnExploreNow.setOnClickListener(v -> {
                LMHomeActivity mainActivity = (LMHomeActivity) getHostActivity();
                mainActivity.selectExploreMenu();
            });

            mSectionMost.setVisibility(View.GONE);
            mSectionRecently.setVisibility(View.GONE);
        } else {
            if (refreshing) {
                mBackgroundView.setVisibility(View.VISIBLE);
                mBackgroundView.startAnimation();
            } else {
                updateSections();
            }
        }
    }

    /**
     * When online and not a temp user, a preview section is shown only if its adapter holds rows.
     * Its more button is visible only when the server total exceeds the preview limit:
     * recentlyCount 12 shows it, while 5 makes it INVISIBLE so the layout keeps its space.
     * Otherwise both sections hide and the no-connection panel shows.
     */
    public final void updateSections() {
        mRcvRecently.setAdapter(recentlyAdapter);
        mRcvMost.setAdapter(mostAdapter);
        if (DeviceUtils.hasNetworkConnection() && !SessionManager.isTempUser()) {
            mLlNoConnection.setVisibility(View.GONE);
            //hide more button if total item <=  item per page
            if (recentlyAdapter.getItemCount() > 0) {
                mSectionRecently.setVisibility(View.VISIBLE);
                mBtnRecently.setVisibility(recentlyCount > RECENT_PREVIEW_LIMIT ? View.VISIBLE : View.INVISIBLE);
            } else {
                mSectionRecently.setVisibility(View.GONE);
            }

            if (mostAdapter.getItemCount() > 0) {
                mSectionMost.setVisibility(View.VISIBLE);
                mBtnMost.setVisibility(mostCount > MOST_PREVIEW_LIMIT ? View.VISIBLE : View.INVISIBLE);
            } else {
                mSectionMost.setVisibility(View.GONE);
            }
        } else {
            mSectionMost.setVisibility(View.GONE);
            mSectionRecently.setVisibility(View.GONE);
            mLlNoConnection.setVisibility(View.VISIBLE);
        }
    }

    /**
     * These static helpers let BackgroundNavigationAdapter drive the fragment; the three open
     * methods have the same body and differ only in the fragment passed in.
     */
    public static void refreshSections(MyMusicFragment fragment) {
        fragment.updateSections();
    }

    public static void openSongList(MyMusicFragment fragment, int containerId, BaseMultiFragment target, String tag) {
        fragment.addChildFragment(containerId, target, tag);
    }

    public static void openAlbumList(MyMusicFragment fragment, int containerId, BaseMultiFragment target, String tag) {
        fragment.addChildFragment(containerId, target, tag);
    }

    public static void openPlaylistList(MyMusicFragment fragment, int containerId, BaseMultiFragment target, String tag) {
        fragment.addChildFragment(containerId, target, tag);
    }

    @Override
    public int getEnterAnim() {
        return R.anim.fade_in;
    }

    /**
     * Fetches at most five recently played songs, passing the current user id in the argument
     * array. The response comes back in onPageLoaded as MY_MUSIC_RECENTLY_SONG.
     */
    public final void requestRecentlySongs() {
        RequestParams params = new RecentSongRequestParams();
        // we only care about the first 5 items.
        // we will open the original [RECENTLY PLAYED] fragment for the rest.
        params.put("limit", RECENT_PREVIEW_LIMIT);
        ApiRequest.RequestType requestType = ApiRequest.RequestType.MY_MUSIC_RECENTLY_SONG;

        LMApplication instance = LMApplication.getInstance();
        requestApi(TAG, false, requestType, new Object[]{instance.getUserId()}, params, this);
    }

    public final void requestMostSongs() {
        RequestParams params = new MostSongRequestParams();
        // we only care about the first 5 items.
        // we will open the original [My Most] fragment for the rest.
        params.put("limit", MOST_PREVIEW_LIMIT);
        ApiRequest.RequestType requestType = ApiRequest.RequestType.MY_MUSIC_MOST_SONG;

        LMApplication instance = LMApplication.getInstance();
        requestApi(TAG, false, requestType, new Object[]{instance.getUserId()}, params, this);
    }

    /**
     * Issues four count requests with limit 1, since only each page's total size is read back. The
     * song, album and following counts send the user id as a parameter, while the created-playlist
     * count passes it in the argument array with a DefaultRequestBody.
     */
    public final void requestCounts() {
        RequestParams params = new DefaultRequestParams();
        LMApplication instance = LMApplication.getInstance();

        params.put("userId", instance.getUserId());
        params.put("limit", 1);
        String TAG = MyMusicFragment.TAG;
        requestApi(TAG, false, ApiRequest.RequestType.MY_MUSIC_GET_SONG_NUMBER, new Object[]{}, params, this);

        RequestParams params1 = new ExtendedRequestParams();
        params1.put("userId", instance.getUserId());
        params1.put("limit", 1);
        requestApi(TAG, false, ApiRequest.RequestType.MY_MUSIC_GET_ALBUM_NUMBER, new Object[]{}, params1, this);

        DefaultRequestBody params2 = new DefaultRequestBody();
        params1.put("limit", 1);
        requestApi(TAG, false, ApiRequest.RequestType.MY_MUSIC_GET_PLAYLISIT_CREATED_NUMBER, new Object[]{instance.getUserId()}, params2, this);

        RequestParams params3 = new DefaultRequestParams();
        params3.put("limit", 1);
        params3.put("userId", instance.getUserId());
        requestApi(TAG, false, ApiRequest.RequestType.MY_MUSIC_GET_PLAYLIST_GET_FOLLOWING_NUMBER, new Object[]{}, params3, this);
    }

    /**
     * Stores the total first. While refreshing, the label is left for updateContent to write once
     * all loads finish; otherwise the label is rewritten and redrawn only when its text differs
     * from the plain total string.
     */
    public final void updateSongCount(PagingList list) {
        songCount = list.getTotalSize();
        if (refreshing) return;

        String currentSongCount = mBackgroundView.getTextNumberSongs();
        String newSongCount = String.valueOf(songCount);

        if (!newSongCount.equalsIgnoreCase(currentSongCount)) {
            mBackgroundView.setTextNumberSongs(AppUtil.formatNumber(songCount));
            mBackgroundView.invalidate();
        }

    }

    public final void updateAlbumCount(PagingList list) {
        albumCount = list.getTotalSize();
        if (refreshing) return;

        String currentAlbumCount = mBackgroundView.getTextNumberAlbums();
        String newAlbumCount = String.valueOf(albumCount);

        if (!newAlbumCount.equalsIgnoreCase(currentAlbumCount)) {
            mBackgroundView.setTextNumberAlbums(AppUtil.formatNumber(albumCount));
            mBackgroundView.invalidate();
        }

    }

    /**
     * The playlist label shows created plus followed playlists, so whichever of the two responses
     * arrives updates the sum; for example, 3 created and 4 followed give 7. During a refresh,
     * only the sum is stored, for updateContent.
     */
    public final void updateFollowingCount(PagingList list) {
        followingCount = list.getTotalSize();
        if (refreshing) {
            playlistCount = createdPlaylistCount + followingCount;
        } else {
            updatePlaylistCountText();
        }

    }

    /**
     * playlistCount is recomputed here before the comparison, so it reflects both parts as they
     * stand now.
     */
    public final void updatePlaylistCountText() {
        playlistCount = createdPlaylistCount + followingCount;
        String currentPlaylistCount = mBackgroundView.getTextNumberPlayLists();
        String newPlaylistCount = String.valueOf(playlistCount);

        if (!newPlaylistCount.equalsIgnoreCase(currentPlaylistCount)) {
            mBackgroundView.setTextNumberPlayLists(AppUtil.formatNumber(playlistCount));
            mBackgroundView.invalidate();
        }
    }

    public final void updatePlaylistCreated(PagingList list) {
        createdPlaylistCount = list.getTotalSize();
        if (!refreshing)
            updatePlaylistCountText();
        else
            playlistCount = createdPlaylistCount + followingCount;
    }

    @Override
    public String getTitle() {
        return getString(R.string.menu_my_music).toUpperCase();
    }

    @Override
    public boolean isNoConnection() {
        return noConnection;
    }

    /**
     * A temp user is treated like being offline. Only on the online path does it call the
     * inherited onConnectionRestored.
     */
    public void onConnectionChanged() {
        if (!DeviceUtils.hasNetworkConnection() || SessionManager.isTempUser()) {
            mLlNoConnection.setVisibility(View.VISIBLE);
            noConnection = true;
        } else {
            mLlNoConnection.setVisibility(View.GONE);
            noConnection = false;
            onConnectionRestored();
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onPrepareView() {

    }

    /**
     * Auto-measure, no fixed size and nested scrolling turned off let each list take its full
     * height inside the outer NestedScrollView, so only that view scrolls. Making the lists
     * non-focusable keeps them from taking focus.
     */
    private void setupRecyclerViews() {
        //limit the RecyclerViews so they don't scroll independently
        RecyclerView.LayoutManager layoutManagerRecently = new LinearLayoutManager(getHostActivity());
        layoutManagerRecently.setAutoMeasureEnabled(true);
        mRcvRecently.setLayoutManager(layoutManagerRecently);
        mRcvRecently.setHasFixedSize(false);
        mRcvRecently.setNestedScrollingEnabled(false);

        RecyclerView.LayoutManager layoutManagerMost = new LinearLayoutManager(getHostActivity());
        layoutManagerMost.setAutoMeasureEnabled(true);
        mRcvMost.setLayoutManager(layoutManagerMost);
        mRcvMost.setHasFixedSize(false);
        mRcvMost.setNestedScrollingEnabled(false);

        mRcvRecently.setFocusable(false);
        mRcvMost.setFocusable(false);

        // Background taps and the end of the animation are routed through
        // BackgroundNavigationAdapter.
        mBackgroundView.setOnListener(new BackgroundNavigationAdapter(this));
    }

    @Override
    public void onViewCreated() {
        super.setNestedScrollView(scrollView);
        //hide calculated data first
        mBackgroundView.setVisibility(View.INVISIBLE);

        setupRecyclerViews();

        setSingleClickViews(mBtnRecently, mBtnMost, mTvRecentlyPlayed, mTvMost);

        // Data loads 500 ms after the view is created; reloadData returns early if the view is
        // gone by then.
        scheduleReload();
    }

    /**
     * The null checks cover callbacks that arrive before onInit has created the adapters.
     */
    @Override
    public void onStatesReceived(ArrayList<IntTriple> stateList) {
        if (mostAdapter != null)
            mostAdapter.onStatesReceived(stateList);

        if (recentlyAdapter != null)
            recentlyAdapter.onStatesReceived(stateList);
    }

    @Override
    public void onCurrentSongChanged(final int songId) {
        if (mostAdapter != null)
            mostAdapter.setCurrentPlayingSong(songId);

        if (recentlyAdapter != null)
            recentlyAdapter.setCurrentPlayingSong(songId);
    }

    @Override
    public void onQueueChanged(ArrayList<Integer> queueIds) {
        //update queue status of songs
        if (recentlyAdapter != null)
            recentlyAdapter.updateQueuedSongs(queueIds);

        if (mostAdapter != null)
            mostAdapter.updateQueuedSongs(queueIds);
    }

    @Override
    public void onApiStart() {

    }

    /**
     * Responses are handled only while the main container's current fragment is a MyMusicFragment;
     * otherwise the result and its loaded flag are dropped. Each case sets its flag before
     * applying the data. After the first render, refreshing is false, so late responses update
     * labels and lists directly.
     */
    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList list) {
        if (getHostActivity().findFragmentById(R.id.main_container) instanceof MyMusicFragment) {
            switch (requestType) {
                case MY_MUSIC_MOST_SONG:
                    mostLoaded = true;
                    updateMostSongs(list);
                    break;
                case MY_MUSIC_RECENTLY_SONG:
                    recentlyLoaded = true;
                    updateRecentlySongs(list);
                    break;
                case MY_MUSIC_GET_SONG_NUMBER:
                    songCountLoaded = true;
                    updateSongCount(list);
                    break;
                case MY_MUSIC_GET_ALBUM_NUMBER:
                    albumCountLoaded = true;
                    updateAlbumCount(list);
                    break;
                case MY_MUSIC_GET_PLAYLISIT_CREATED_NUMBER:
                    playlistCreatedLoaded = true;
                    updatePlaylistCreated(list);
                    break;
                case MY_MUSIC_GET_PLAYLIST_GET_FOLLOWING_NUMBER:
                    followingCountLoaded = true;
                    updateFollowingCount(list);
                    break;
            }

            // Rendering waits for the last outstanding response of the first load; for example, if
            // the most-played call finishes last, its arrival triggers updateContent.
            if (isAllLoaded() && refreshing) {
                updateContent();
            }
        }
    }

    /**
     * A null list is ignored, although onPageLoaded has already set the flag. While refreshing,
     * rows are replaced with the adapter flag false and the section is left for updateSections;
     * afterwards the rows are replaced with the flag true and the section is made visible.
     */
    public final void updateRecentlySongs(PagingList<SongBrief> list) {
        if (list == null) return;

        recentlyCount = list.getTotalSize();
        List<SongBrief> listSong = list.getDataList();

        if (refreshing)
            recentlyAdapter.replaceSongs(listSong, false);
        else {
            recentlyAdapter.replaceSongs(listSong, true);
            if (mSectionRecently != null && mSectionRecently.getVisibility() != View.VISIBLE) {
                mSectionRecently.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void updateMostSongs(PagingList<SongBrief> list) {
        if (list == null) return;

        mostCount = list.getTotalSize();
        List<SongBrief> dataList = list.getDataList();

        if (refreshing)
            mostAdapter.replaceSongs(dataList, false);
        else {
            mostAdapter.replaceSongs(dataList, true);
            if (mSectionMost != null && mSectionMost.getVisibility() != View.VISIBLE) {
                mSectionMost.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs when the online loads finish or after offline counts are set. All three labels are
     * rewritten together if any of them differs from its stored total, the background view is
     * shown, and the no-connection panel follows network and temp-user state. refreshing is
     * cleared last, after updateEmptyState and the branch below have read it.
     */
    public final void updateContent() {
        String currentAlbumCount = mBackgroundView.getTextNumberAlbums();
        String newAlbumCount = String.valueOf(albumCount);
        String currentPlaylistCount = mBackgroundView.getTextNumberPlayLists();
        String newPlaylistCount = String.valueOf(playlistCount);
        String currentSongCount = mBackgroundView.getTextNumberSongs();
        String newSongCount = String.valueOf(songCount);

        //update count
        if (!newAlbumCount.equalsIgnoreCase(currentAlbumCount) ||
                !newPlaylistCount.equalsIgnoreCase(currentPlaylistCount) ||
                !newSongCount.equalsIgnoreCase(currentSongCount)) {
            updateCountTexts();
        }

        mBackgroundView.setVisibility(View.VISIBLE);

        if (DeviceUtils.hasNetworkConnection() && !SessionManager.isTempUser()) {
            mLlNoConnection.setVisibility(View.GONE);
        } else {
            //no connection
            mLlNoConnection.setVisibility(View.VISIBLE);
        }

        //no data
        if (recentlyCount + mostCount + songCount + playlistCount + albumCount == 0) {
            updateEmptyState();
        } else {
            // On the first load the sections are not shown here; BackgroundNavigationAdapter calls
            // updateSections 200 ms after the animation ends.
            if (refreshing) {
                mBackgroundView.startAnimation();
            } else {
                updateSections();
            }

            mLlEmpty.setVisibility(View.GONE);
        }
        //isn't refresh anymore
        refreshing = false;

        onContentLoaded();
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

    /**
     * A failure sets the same flag as a success but leaves its total untouched, so updateContent
     * still runs, using whatever that total already holds, such as the zero reloadData set.
     */
    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse error) {
        if (getHostActivity().findFragmentById(R.id.main_container) instanceof MyMusicFragment) {
            switch (requestType) {
                case MY_MUSIC_MOST_SONG:
                    mostLoaded = true;
                    break;
                case MY_MUSIC_RECENTLY_SONG:
                    recentlyLoaded = true;
                    break;
                case MY_MUSIC_GET_SONG_NUMBER:
                    songCountLoaded = true;
                    break;
                case MY_MUSIC_GET_ALBUM_NUMBER:
                    albumCountLoaded = true;
                    break;
                case MY_MUSIC_GET_PLAYLISIT_CREATED_NUMBER:
                    playlistCreatedLoaded = true;
                    break;
                case MY_MUSIC_GET_PLAYLIST_GET_FOLLOWING_NUMBER:
                    followingCountLoaded = true;
                    break;
            }

            //load what you can
            if (isAllLoaded() && refreshing) {
                updateContent();
            }
        }
    }

    @Override
    public void onApiDone() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_my_music;
    }

    /**
     * Runs before the view exists. refreshing starts true so the first batch of responses waits
     * for updateContent. The listener is registered under TAG, the same tag passed to requestApi,
     * and onDestroy unregisters it.
     */
    @Override
    public void onInit() {
        refreshing = true;

        ArrayList<Integer> activeQueueSongs = ((LMHomeActivity) getHostActivity()).getQueueIds();
        recentlyAdapter = new CommonSongAdapter2<>(getHostActivity(), new ArrayList<>(), activeQueueSongs, this);
        mostAdapter = new CommonSongAdapter2<>(getHostActivity(), new ArrayList<>(), activeQueueSongs, this);

        registerListener(TAG, this);
    }

    /**
     * The 500 ms delay uses a Handler on the calling thread's looper, and reloadData's view check
     * covers the fragment being torn down in between.
     */
    public void scheduleReload() {
        new Handler().postDelayed(this::reloadData, 500);
    }

    @Override
    public void reload() {
        super.reload();
        // The null check covers a reload that runs while the views are not bound.
        if (mBackgroundView != null) {
            mBackgroundView.resetState();
        }

    }

    /**
     * Writes all three labels unconditionally, then redraws once.
     */
    public final void updateCountTexts() {
        mBackgroundView.setTextNumberSongs(AppUtil.formatNumber(songCount));
        mBackgroundView.setTextNumberAlbums(AppUtil.formatNumber(albumCount));
        mBackgroundView.setTextNumberPlayLists(AppUtil.formatNumber(playlistCount));
        mBackgroundView.invalidate();
    }

    /**
     * A paused animation is hidden, stopped and restarted 500 ms later if the view still exists.
     * Separately, a finished animation triggers a full data reload, hiding the no-connection panel
     * until updateContent sets it again.
     */
    @Override
    public void onFragmentResume() {
        super.onFragmentResume();

        if (mBackgroundView != null) {
            //restart the background animation after a short delay
            if (mBackgroundView.isAnimationPaused()) {
                mBackgroundView.setVisibility(View.INVISIBLE);
                mBackgroundView.stopAnimation();
                new Handler().postDelayed(() -> {
                    if (getView() == null)
                        return;

                    mBackgroundView.setVisibility(View.VISIBLE);
                    mBackgroundView.startAnimation();
                }, 500);
            }
        }

        if (mBackgroundView != null) {
            if (mBackgroundView.isFinishAnimation()) {
                mLlNoConnection.setVisibility(View.GONE);
                scheduleReload();
            }
        }
    }

    @Override
    public void onSingleClick(View v) {
        // Both the arrow and the title of a section open the full played-songs list, with argument
        // 1 for the recently played controls and 2 for the most played ones.
        switch (v.getId()) {
            case R.id.my_music_btn_recently:
            case R.id.my_music_tv_recently_played:
                MyMusicFragment.this.addChildFragment(R.id.main_container,
                        MyMusicSongPlayedFragment.newInstance(1), MyMusicSongPlayedFragment.TAG);
                break;
            case R.id.my_music_btn_most:
            case R.id.my_music_tv_most:
                MyMusicFragment.this.addChildFragment(R.id.main_container,
                        MyMusicSongPlayedFragment.newInstance(2), MyMusicSongPlayedFragment.TAG);
                break;
        }
    }

    /**
     * reload data in this fragment.
     */
    public final void reloadData() {
        if (getView() == null)
            return;

        // For a temp user or when offline, totals come from local tables, both previews are
        // emptied, and updateContent renders at once; recentlyCount and mostCount keep their
        // earlier values. Online, the totals are zeroed so the labels and the empty check use only
        // fresh results, and then six requests are sent.
        if (!DeviceUtils.hasNetworkConnection() || SessionManager.isTempUser()) {
            songCount = SongOffline.countAll();
            albumCount = AlbumOffline.countOfflineAlbums();
            playlistCount = PlaylistOffline.countByUser();

            mostAdapter.replaceSongs(new ArrayList<SongBrief>(), false);
            recentlyAdapter.replaceSongs(new ArrayList<SongBrief>(), false);
            updateContent();
        } else {
            recentlyCount = 0;
            mostCount = 0;
            songCount = 0;
            playlistCount = 0;
            albumCount = 0;

            requestCounts();
            requestRecentlySongs();
            requestMostSongs();
        }
    }

    public final void playSong(SongBrief song, String contextTitle) {
        // A premium song without an unexpired premium account opens the subscription dialog for
        // free users and the upgrade dialog for others. Songs that need an online check go to
        // AppUtil when connected and show the no-connection message when not, and all other songs
        // play through the host with the given context title.
        if (!UserOffline.isPremiumNotExpired() && AppUtil.isYes(song.getPremiumYN())) {
            if (AppUtil.isFreeUser()) {
                SessionUtils.showSubscriptionDialog(getHostActivity(), null);
            } else {
                String desc = getString(R.string.subscription_upgrade_to_play_exclusive_song);
                SessionUtils.showUpgradeDialog(getHostActivity(), desc);
            }
        } else if (AppUtil.needsOnlineCheck(song)) {
            if (DeviceUtils.hasNetworkConnection()) {
                AppUtil.checkSongOnline(getHostActivity(), song);
            } else {
                showNoConnection();
            }
        } else {
            ((LMHomeActivity) getHostActivity()).playSong(song, false, contextTitle);
        }
    }

    @Override
    public void onSongPlay(RecyclerView.Adapter adapter, SongBrief song, int position) {
        // The context title depends on which adapter raised the event; any adapter other than
        // mostAdapter counts as recently played.
        String contextTitle = (adapter == mostAdapter) ?
                "My Music - Most Played" :
                "My Music - Recently Played";
        playSong(song, contextTitle);
    }

    @Override
    public void onItemQueueClick(RecyclerView.Adapter adapter, SongBrief song, int position) {
        // A song already in the queue is played from the queue. Premium gating then works as in
        // playSong but with the queue-specific upgrade text, and other songs are added to the
        // queue.
        if (song.isQueue()) {
            ((LMHomeActivity) getHostActivity()).tryPlayQueueItem(song.getSongId());
        } else if (!UserOffline.isPremiumNotExpired() && AppUtil.isYes(song.getPremiumYN())) {
            if (AppUtil.isFreeUser()) {
                SessionUtils.showSubscriptionDialog(getHostActivity(), null);
            } else {
                String desc = getString(R.string.subscription_upgrade_to_add_to_queue_exclusive_song);
                SessionUtils.showUpgradeDialog(getHostActivity(), desc);
            }
        } else {
            //add to queue
            ((LMHomeActivity) getHostActivity()).addSongToQueue(song, "Artist");
        }
    }

    @Override
    public void onItemOptionClick(RecyclerView.Adapter adapter, SongBrief song, int position) {
        // Any exception while building or showing the dialog is swallowed, so a failure shows
        // nothing.
        try {
            String contextTitle = (adapter == mostAdapter) ?
                    "My Music - Most Played" :
                    "My Music - Recently Played";

            LMSongOptionDialog songOptionDialog = new LMSongOptionDialog(
                    getHostActivity(), song, contextTitle);
            songOptionDialog.show();
        } catch (Exception ignore) {

        }
    }

    @Override
    public void onDestroy() {
        // Stops the animation, logging rather than rethrowing any error, then undoes the listener
        // registration made in onInit.
        super.onDestroy();
        try {
            if (mBackgroundView != null)
                mBackgroundView.stopAnimation();
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        unregisterListener(TAG);
    }

    @Override
    public void onSongStateChanged(IntTriple state) {
        if (mostAdapter != null) mostAdapter.updateSongState(state);
        if (recentlyAdapter != null) recentlyAdapter.updateSongState(state);
    }

}
