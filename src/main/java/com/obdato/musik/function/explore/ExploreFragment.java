/*
 * Builds the Explore screen from nine parallel API requests: event playlists, video banners, new
 * releases, chart songs, two top-40 song lists, trending artists, tag stations and, for signed-in
 * users, the user's own playlists. Every success or failure callback fills its section and sets
 * that section's loaded flag, and the scroll content replaces the progress view only once all nine
 * flags are true. The mini-playlist pager waits for all three song lists before it is built. The
 * banner pager auto-advances on a Handler timer that restarts on touch release and page selection,
 * and its positions sit one above the real banner index, which the indicator dots follow.
 */
package com.obdato.musik.function.explore;

import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.function.album.AlbumFragment;
import com.obdato.musik.function.artist.ArtistFragment;
import com.obdato.musik.function.explore.adapter.ExploreMyPlaylistAdapter;
import com.obdato.musik.function.explore.adapter.ExploreNewReleaseAdapter;
import com.obdato.musik.function.explore.adapter.ExplorePlaylistAdapter;
import com.obdato.musik.function.explore.adapter.ExploreTagStationAdapter;
import com.obdato.musik.function.explore.adapter.ExploreTrendingArtistAdapter;
import com.obdato.musik.function.mymusic.MyMusicPlaylistFragment;
import com.obdato.musik.function.option.PlaylistNewFragment;
import com.obdato.musik.function.playlist.PlaylistFragment;
import com.obdato.musik.function.tag.TagStationFragment;
import com.obdato.musik.model.Album;
import com.obdato.musik.model.Artist;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.ChartArtist;
import com.obdato.musik.model.EventPlaylist;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.model.SongQueue;
import com.obdato.musik.model.VideoBanner;
import com.obdato.musik.model.VideoLive;
import com.obdato.musik.util.LMWrapContentViewpager;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.data.RequestParams;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppUtil;
import unnamed.BaseFragment;
import unnamed.DateUtils2;
import unnamed.DefaultRequestParams;
import unnamed.InfiniteViewPagerListener;
import unnamed.LoopPageChangeListener;
import unnamed.Logger;
import unnamed.MiniPlaylistPagerAdapter;
import unnamed.ModelResponseListener;
import unnamed.PreferenceManager;
import unnamed.ToastUtils;
import unnamed.ViewPagerScroller;

/**
 * Receives every API callback as its ModelResponseListener. Its page-change methods are driven by
 * the banner pager through the LoopPageChangeListener installed in showVideoBanners.
 */
public class ExploreFragment extends BaseFragment implements ModelResponseListener, ViewPager.OnPageChangeListener {
    public static final String TAG = "ExploreFragment";

    /**
     * Wait before the banner pager advances by one page; each touch release or page selection
     * restarts the full wait.
     */
    public static final int AUTO_SCROLL_DELAY_MS = 3000; // 3 seconds

    //Top Banner
    @BindView(R.id.fragment_explore_for_you_ll_video_banner)
    LinearLayout mLlVideoBanner;
    @BindView(R.id.fragment_explore_for_you_rcy_video_banner)
    LMWrapContentViewpager mViewPagerVideoBanner;
    @BindView(R.id.fragment_explore_for_you_baner_indicator_container)
    LinearLayout mLlBannerIndicatorContainer;

    //Event
    @BindView(R.id.fragment_explore_for_you_rcv_event_playlist)
    RecyclerView mRvExploreForYouEventPlaylist;
    @BindView(R.id.fragment_explore_for_you_ll_event)
    LinearLayout mLlEventContent;

    /**
     * Holds at most the first 20 event playlists, copied in showEventPlaylists.
     */
    public List<PlaylistBrief> eventPlaylistBriefs;
    public ExplorePlaylistAdapter eventPlaylistAdapter;

    //My Playlist
    @BindView(R.id.fragment_explore_music_ll_my_playlist_container)
    LinearLayout mLlMyPlaylistContainer;
    @BindView(R.id.fragment_explore_music_tv_my_playlist)
    LMTextView mTvMyPlaylist;
    @BindView(R.id.ll_items_my_playlist_explore)
    LinearLayout mLlItemsMyPlaylist;
    @BindView(R.id.fragment_explore_music_rcy_my_playlist)
    RecyclerView mRcyMyPlaylist;
    @BindView(R.id.explore_my_playlist_ll_more)
    LinearLayout mLlMoreMyPlaylist;

    public ExploreMyPlaylistAdapter myPlaylistAdapter;

    //New Release
    @BindView(R.id.fragment_explore_browse_ll_new_release_container)
    LinearLayout mLlNewReleaseContainer;
    @BindView(R.id.fragment_explore_browse_rv_new_release)
    RecyclerView mRvNewRelease;
    @BindView(R.id.explore_new_release_ll_more)
    LinearLayout mLlMoreNewRelease;

    //Trending Artist
    @BindView(R.id.fragment_explore_browse_ll_trending_artist_container)
    LinearLayout mLlTrendingArtist;
    @BindView(R.id.fragment_explore_browse_rv_trending_artist)
    RecyclerView mRvTrending;

    public ExploreTrendingArtistAdapter trendingArtistAdapter;
    public ExploreNewReleaseAdapter newReleaseAdapter;

    //Tag Station
    @BindView(R.id.fragment_explore_music_ll_tag_station_container)
    LinearLayout mLlTagStationContainer;
    @BindView(R.id.fragment_explore_music_rcy_tag_station)
    RecyclerView mRcyTagStation;
    @BindView(R.id.explore_tag_station_ll_more)
    LinearLayout mLlMoreTagStation;

    //Mini Playlist
    @BindView(R.id.explore_mini_playlist_viewpager)
    ViewPager mViewpagerMiniPlaylist;

    public ExploreTagStationAdapter tagStationAdapter;

    /**
     * Created only once per fragment instance in setupMiniPlaylist, so later loads leave the
     * existing adapter and its song lists in place.
     */
    public MiniPlaylistPagerAdapter miniPlaylistAdapter;

    // Top 40 Indonesia & International
    public List<BaseSongModel> top40IndonesiaSongs;
    public List<BaseSongModel> top40InternationalSongs;

    //progress
    @BindView(R.id.tab_progress_container)
    View mTabProgressContainer;
    @BindView(R.id.tab_content_container)
    ScrollView mTabContentContainer;

    /**
     * Set when a tag station's play button is tapped, read by onPlaylistSongsLoaded to build the
     * song queue, and cleared when the song request fails.
     */
    public PlaylistBrief selectedPlaylist;
    public List<BaseSongModel> chartSongs;

    /**
     * Filled by loadLanguage; requestEventContent calls equals on it, so it must be non-null
     * before loadData runs.
     */
    public String language;

    //banner pager
    public BannerPagerAdapter bannerAdapter;
    /**
     * Kept so the next banner load can detach it before adding a new one; otherwise each reload
     * would stack another listener on the same pager.
     */
    private LoopPageChangeListener bannerPageChangeListener;
    /**
     * Created lazily by the first scheduleAutoScroll call.
     */
    public Handler                           autoScrollHandler;
    public Runnable                          autoScrollRunnable;
    /**
     * Zero-based index of the highlighted indicator dot; -1 until showBannerIndicators builds the
     * dots.
     */
    public int                               currentBannerIndex = -1;

    //Loading flags
    public boolean eventLoaded          = false,
            bannerLoaded                = false,
            chartSongsLoaded            = false,
            trendingArtistsLoaded       = false,
            tagStationsLoaded           = false,
            myPlaylistLoaded            = false,
            newReleaseLoaded            = false,
            top40IndonesiaLoaded        = false,
            top40InternationalLoaded    = false;

    /**
     * Hides the spinner and reveals the scroll content; the null checks cover calls made while
     * views are not bound.
     */
    public void showContent() {
        if (mTabProgressContainer != null) {
            mTabProgressContainer.setVisibility(View.GONE);
        }
        if (mTabContentContainer != null) {
            mTabContentContainer.setVisibility(View.VISIBLE);
        }
    }

    public final void showProgress() {
        if (mTabContentContainer != null) {
            mTabContentContainer.setVisibility(View.GONE);
        }
        if (mTabProgressContainer != null) {
            mTabProgressContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every section starts hidden on each load and reappears only when its own data has something
     * to show.
     */
    public final void hideAllSections() {
        mViewpagerMiniPlaylist.setVisibility(View.GONE);
        mLlNewReleaseContainer.setVisibility(View.GONE);
        mLlTrendingArtist.setVisibility(View.GONE);
        mLlEventContent.setVisibility(View.GONE);
        mLlVideoBanner.setVisibility(View.GONE);
        mLlTagStationContainer.setVisibility(View.GONE);
        mLlMyPlaylistContainer.setVisibility(View.GONE);
    }

    /**
     * Called after every callback so whichever request finishes last reveals the screen. A failure
     * also sets its flag, so one failed section does not block the rest. A request that never
     * calls back leaves the spinner up.
     */
    private void showContentIfReady() {
        boolean allLoaded = eventLoaded
                && bannerLoaded
                && chartSongsLoaded
                && trendingArtistsLoaded
                && tagStationsLoaded
                && newReleaseLoaded
                && myPlaylistLoaded
                && top40IndonesiaLoaded
                && top40InternationalLoaded;

        if (allLoaded) {
            showContent();
        }
    }

    @Override
    public void onDetachView() {
        super.onDetachView();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_explore;
    }


    @Override
    public String getHeaderTitle() {
        return getString(R.string.explore_header_title);
    }

    @Override
    public int getEnterAnimation() {
        return R.anim.fade_in;
    }

    /**
     * On an exception the previous value stays, which is null on the very first call.
     */
    @Override
    public void loadLanguage() {
        try {
            language = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.APP_LANG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adapters are created here, before loadData sends requests, because the show methods push
     * data straight into them.
     */
    @Override
    public void onViewReady() {
        setObservedGroupList(mLlMoreTagStation, mLlMoreNewRelease, mLlMoreMyPlaylist);
        setupAllAdapters();
        super.setObservedGroup(mTabContentContainer);
    }

    /**
     * Every flag is reset before any request goes out, so values left over from an earlier load
     * cannot reveal the screen early.
     */
    @Override
    public void loadData() {
        initLoad();
        eventLoaded = bannerLoaded = chartSongsLoaded = trendingArtistsLoaded = tagStationsLoaded = false;
        myPlaylistLoaded = newReleaseLoaded = top40IndonesiaLoaded = top40InternationalLoaded = false;
        showProgress();
        hideAllSections();
        requestEventContent();
        requestVideoBanners();
        requestNewReleases();
        requestChartSongs();
        requestTop40Indonesia();
        requestTop40International();
        requestTrendingArtists();
        requestTagStations();
        // Guests send no playlist request, so the flag is set up front; otherwise the nine-flag
        // gate would never open.
        if (UserOffline.isGuest()) {
            myPlaylistLoaded = true;
        } else {
            requestMyPlaylists();
        }
    }

    /**
     * Either reloads everything, or, once a previous load has finished, refreshes only a signed-in
     * user's own playlists. Exceptions are logged and ignored.
     */
    @Override
    public void onResumeContent() {
        super.onResumeContent();
        try {
            if (needsReload()) {
                reload();
            } else {
                if (myPlaylistLoaded == true && !UserOffline.isGuest()) {
                    requestMyPlaylists();
                }
            }
        } catch (Exception e) {
            Logger.debug(TAG, e.toString());
        }
    }

    /**
     * Set while the screen shows the offline header; a reload (LMHomeActivity does one when the
     * connection is back) loads every section again and clears it.
     */
    public boolean connectionError;

    public boolean hasConnectionError() {
        return connectionError;
    }

    /**
     * Sets the flag before the base class shows the offline view, so hasConnectionError reports it
     * from then on.
     */
    public void showOfflineHeader(String title) {
        connectionError = true;
        showOfflineView(title);
    }

    /**
     * The flag is cleared first because loadData rebuilds every section from scratch.
     */
    @Override
    public void reload() {
        connectionError = false;
        loadData();
    }

    public void onEmptyCallback() {
    }

    @Override
    public void onLoadCancelled() {

    }

    /**
     * Runs only while the fragment has a view. Each section's flag is still set so the gate in
     * showContentIfReady can open. The three song-list cases also call setupMiniPlaylist so the
     * pager can be built from whichever lists did arrive. A failed playlist-songs request only
     * drops the selection, with no message.
     */
    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse error) {

        if (getView() != null) {

            switch (requestType) {
                case EVENT_CONTENT:
                    eventLoaded = true;
                    setupMiniPlaylist();
                    showContentIfReady();
                    break;
                case VIDEO_BANNER:
                    mLlVideoBanner.setVisibility(View.GONE);
                    bannerLoaded = true;
                    showContentIfReady();
                    break;
                case CHART_SONG:
                    chartSongsLoaded = true;
                    setupMiniPlaylist();
                    showContentIfReady();
                    break;
                case LM_TOP_40_INDONESIA:
                    top40IndonesiaLoaded = true;
                    setupMiniPlaylist();
                    showContentIfReady();
                    break;
                case LM_TOP_40_INTERNATIONAL:
                    top40InternationalLoaded = true;
                    setupMiniPlaylist();
                    showContentIfReady();
                    break;
                case ALBUM_NEW_RELEASE_FORCE_CACHE:
                    newReleaseLoaded = true;
                    showContentIfReady();
                    break;
                case TRENDING_ARTIST_FORCE_CACHE:
                    trendingArtistsLoaded = true;
                    showContentIfReady();
                    break;
                case TAG_STATION_FORCE_CACHE:
                    tagStationsLoaded = true;
                    showContentIfReady();
                    break;
                case MY_OWN_PLAYLIST_FORCE_CACHE:
                    myPlaylistLoaded = true;
                    showContentIfReady();
                    break;
                case PLAYLIST_SONGS_OWNER:
                    selectedPlaylist = null;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The three "more" links open full-list screens into the main container.
     */
    @Override
    public void onSingleClick(View view) {
        int id = view.getId();
        if (id == R.id.explore_tag_station_ll_more) {
            addChildFragment(R.id.main_container, new TagStationFragment(), TagStationFragment.TAG);
        } else if (id == R.id.explore_my_playlist_ll_more) {
            addChildFragment(R.id.main_container, new MyMusicPlaylistFragment(), MyMusicPlaylistFragment.TAG);
        } else if (id == R.id.explore_new_release_ll_more) {
            addChildFragment(R.id.main_container, new NewReleasesFragment(), NewReleasesFragment.TAG);
        }
    }

    /**
     * No request type is handled through this callback; it only logs.
     */
    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map models) {
        Logger.debug(TAG, "onSuccess ");
    }

    /**
     * Event content is the only request answered with a single model.
     */
    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
        switch (requestType) {
            case EVENT_CONTENT:
                showEventPlaylists((EventPlaylist) model);
                eventLoaded = true;
                setupMiniPlaylist();
                showContentIfReady();
                break;
            default:
                break;
        }
    }

    /**
     * No request type is handled through this callback; it only logs.
     */
    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {
        Logger.debug(TAG, "onSuccess ");
    }

    /**
     * Routes each paged result to its section. The song lists are only stored for the mini
     * playlist. Live video and playlist-songs results are not part of the initial load, so they
     * set no flags.
     */
    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList list) {
        switch (requestType) {
            case VIDEO_BANNER:
                showVideoBanners(list);
                bannerLoaded = true;
                showContentIfReady();
                break;
            case CHART_SONG:
                chartSongs = list.getDataList();
                chartSongsLoaded = true;
                setupMiniPlaylist();
                showContentIfReady();
                break;
            case LM_TOP_40_INDONESIA:
                top40IndonesiaSongs = list.getDataList();
                top40IndonesiaLoaded = true;
                setupMiniPlaylist();
                showContentIfReady();
                break;
            case LM_TOP_40_INTERNATIONAL:
                top40InternationalSongs = list.getDataList();
                top40InternationalLoaded = true;
                setupMiniPlaylist();
                showContentIfReady();
                break;
            case ALBUM_NEW_RELEASE_FORCE_CACHE:
                showNewReleases(list.getDataList());
                newReleaseLoaded = true;
                showContentIfReady();
                break;
            case TRENDING_ARTIST_FORCE_CACHE:
                showTrendingArtists(list.getDataList());
                trendingArtistsLoaded = true;
                showContentIfReady();
                break;
            case TAG_STATION_FORCE_CACHE:
                showTagStations(list);
                tagStationsLoaded = true;
                showContentIfReady();
                break;
            case MY_OWN_PLAYLIST_FORCE_CACHE:
                showMyPlaylists(list);
                myPlaylistLoaded = true;
                showContentIfReady();
                break;
            case VIDEO_LIVE_NOW:
                handleVideoLiveResult(list);
                break;
            case PLAYLIST_SONGS_OWNER:
                onPlaylistSongsLoaded(list);
                break;
            default:
                break;
        }
    }

    /**
     * Content id of the live video to play when the live list arrives; -1 means none.
     */
    public int pendingLiveContentId = -1;

    /**
     * Asks for the whole live list (offset 0, limit -1); the answer goes to handleVideoLiveResult.
     */
    private void requestVideoLive() {
        RequestParams params = new DefaultRequestParams();
        params.put("offset", Integer.valueOf(0));
        params.put("limit", Integer.valueOf(-1));
        sendRequest(TAG, true,
                ApiRequest.RequestType.VIDEO_LIVE_NOW, null, params, this);
    }

    /**
     * Linear scan returning the first entry whose content id equals pendingLiveContentId; null for
     * a null or empty response or no match.
     */
    private VideoLive findPendingLive(PagingList<VideoLive> response) {
        if (response == null || response.getDataList() == null || response.getDataList().isEmpty()) return null;
        for (VideoLive live : response.getDataList()) {
            if (live.getContentId() == pendingLiveContentId) return live;
        }
        return null;
    }

    /**
     * The pending id is cleared before the match is checked, so each response uses it up once
     * whether or not a match is found. The host must be an LMHomeActivity because of the cast.
     */
    private void handleVideoLiveResult(PagingList<VideoLive> response) {
        VideoLive target = findPendingLive(response);
        pendingLiveContentId = -1;
        if (target == null) return;
        LMHomeActivity activity = (LMHomeActivity) getHostActivity();
        activity.playVideo(target);
    }

    /**
     * clipToPadding false lets the neighbouring pages show inside the padding beside the page
     * margin. The offscreen limit of 3 is replaced by the adapter's page count in
     * setupMiniPlaylist.
     */
    public final void setupMiniPlaylistPager() {
        int pageMargin = getResources().getDimensionPixelSize(R.dimen._10sdp);
        mViewpagerMiniPlaylist.setPageMargin(pageMargin);
        mViewpagerMiniPlaylist.setClipToPadding(false);
        mViewpagerMiniPlaylist.setOffscreenPageLimit(3);
    }

    /**
     * Keeps banners whose status equals "A" ignoring case and whose open/close range contains the
     * current time, in response order, and stops at 7. For example, 9 qualifying banners yield the
     * first 7. Never returns null; a missing or empty response gives an empty list.
     */
    public final List<VideoBanner> filterActiveBanners(PagingList<VideoBanner> response) {
        List<VideoBanner> bannerList = new ArrayList<>();
        if (response == null || response.getDataList() == null || response.getDataList().size() == 0) {
            return bannerList;
        }
        for (VideoBanner banner : response.getDataList()) {
            if ("A".equalsIgnoreCase(banner.getStatus()) && DateUtils2.isNowInHourRange(banner.getOpenDate(), banner.getCloseDate())) {
                bannerList.add(banner);
                if (bannerList.size() >= 7) break;
            }
        }
        return bannerList;
    }


    /**
     * Tapping an item opens the album; the play button opens the same album with its play flag set
     * to true.
     */
    public final void setupNewRelease() {
        newReleaseAdapter = new ExploreNewReleaseAdapter(getHostActivity(), new ExploreNewReleaseAdapter.Listener() {
            @Override
            public void onItemClick(Album album) {
                addChildFragment(R.id.main_container, AlbumFragment.newInstance(album.getAlbumId()),
                        AlbumFragment.TAG);
            }

            @Override
            public void onPlayClick(Album album) {
                addChildFragment(R.id.main_container,
                        AlbumFragment.newInstanceWithPlay(album.getAlbumId(), true),
                        AlbumFragment.TAG);
            }
        });

        mRvNewRelease.setLayoutManager(new LinearLayoutManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
        mRvNewRelease.setAdapter(newReleaseAdapter);
    }

    /**
     * Tapping an item does nothing. The play button remembers the station and fetches its songs,
     * which then play through onPlaylistSongsLoaded.
     */
    public final void setupTagStations() {
        tagStationAdapter = new ExploreTagStationAdapter(getHostActivity(), new ExploreTagStationAdapter.OnTagStationClickListener() {
            @Override
            public void onItemClick(PlaylistBrief playlistBrief) {

            }

            @Override
            public void onPlayClick(PlaylistBrief playlistBrief) {
                selectedPlaylist = playlistBrief;
                requestPlaylistSongs(playlistBrief);
            }
        });

        mRcyTagStation.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRcyTagStation.setAdapter(tagStationAdapter);
    }

    /**
     * Both callbacks open the playlist by id and creator; the play button uses the four-argument
     * newInstance with false and true.
     */
    public final void setupEventPlaylist() {
        eventPlaylistAdapter = new ExplorePlaylistAdapter(getHostActivity(), new ExplorePlaylistAdapter.OnPlaylistClickListener() {
            @Override
            public void onPlaylistClick(PlaylistBrief playlist) {
                addChildFragment(R.id.main_container, PlaylistFragment.newInstance(
                        playlist.getPlaylistId(), playlist.getCreatorId()), PlaylistFragment.TAG);
            }

            @Override
            public void onPlayClick(PlaylistBrief playlist) {
                addChildFragment(R.id.main_container, PlaylistFragment.newInstance
                        (playlist.getPlaylistId(), playlist.getCreatorId(), false, true), PlaylistFragment.TAG);
            }
        });
        mRvExploreForYouEventPlaylist.setLayoutManager(new LinearLayoutManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
        mRvExploreForYouEventPlaylist.setAdapter(eventPlaylistAdapter);
    }

    /**
     * Tapping an artist opens the artist screen by artist id.
     */
    public final void setupTrendingArtists() {
        trendingArtistAdapter = new ExploreTrendingArtistAdapter(getHostActivity(), new ExploreTrendingArtistAdapter.OnArtistClickListener() {
            @Override
            public void onArtistClick(Artist artist) {
                addChildFragment(R.id.main_container,
                        ArtistFragment.newInstanceById(artist.getArtistId()),
                        ArtistFragment.TAG
                );
            }
        });
        mRvTrending.setLayoutManager(new LinearLayoutManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
        mRvTrending.setAdapter(trendingArtistAdapter);
    }

    /**
     * Besides open and play, the adapter reports a create-new tap, which opens
     * PlaylistNewFragment.
     */
    public final void setupMyPlaylist() {
        myPlaylistAdapter = new ExploreMyPlaylistAdapter(getHostActivity(), new ExploreMyPlaylistAdapter.Listener() {
            @Override
            public void onItemClick(PlaylistBrief playlist) {
                addChildFragment(R.id.main_container, PlaylistFragment.newInstance(
                        playlist.getPlaylistId(), playlist.getCreatorId()), PlaylistFragment.TAG);
            }

            @Override
            public void onPlayClick(PlaylistBrief playlist) {
                addChildFragment(R.id.main_container, PlaylistFragment.newInstance(
                        playlist.getPlaylistId(), playlist.getCreatorId(), false, true), PlaylistFragment.TAG);
            }

            @Override
            public void onCreateNewClick() {
                addChildFragment(R.id.main_container, new PlaylistNewFragment(), PlaylistNewFragment.TAG);
            }
        });
        mRcyMyPlaylist.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRcyMyPlaylist.setAdapter(myPlaylistAdapter);
    }

    /**
     * Must run before any request result arrives, since the show methods assume these adapters
     * exist.
     */
    public final void setupAllAdapters() {
        setupMiniPlaylistPager();
        setupNewRelease();
        setupEventPlaylist();
        setupTrendingArtists();
        setupTagStations();
        setupMyPlaylist();
    }

    /**
     * Copies at most 20 entries into a new list: 35 playlists give 20, 5 give 5. Each add uses
     * index i, which always equals the list's current size, so items stay in order. A
     * NullPointerException, for example a null data list, is logged and leaves the section as it
     * was.
     */
    public final void showEventPlaylists(EventPlaylist eventPlaylist) {
        try {
            if ((eventPlaylist == null) || (eventPlaylist.getPlaylistBriefs() == null) || eventPlaylist.getPlaylistBriefs().getDataList().size() <= 0) {
                mLlEventContent.setVisibility(View.GONE);
                return;
            }
            mLlEventContent.setVisibility(View.VISIBLE);
            eventPlaylistBriefs = new ArrayList<>();
            for (int i = 0; i < 20; i++) {
                if (eventPlaylist.getPlaylistBriefs().getDataList().size() > i) {
                    eventPlaylistBriefs.add(i, eventPlaylist.getPlaylistBriefs().getDataList().get(i));
                }
            }
            eventPlaylistAdapter.setPlaylists(eventPlaylistBriefs);
        } catch (NullPointerException e) {
            Logger.debug(TAG, e.getMessage());
        }
    }

    /**
     * A blank PlaylistBrief is always placed at position 0, inserted into the list returned by
     * getDataList. With no list the adapter gets only that item and the row is centred. With 3
     * playlists the adapter gets 4 items and the row aligns to START. The section is shown even
     * when the user has no playlists.
     */
    public final void showMyPlaylists(PagingList<PlaylistBrief> list) {
        try {
            if (list == null || list.getDataList() == null) {
                myPlaylistAdapter.replaceItems(Collections.singletonList(new PlaylistBrief()));
                mLlItemsMyPlaylist.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            } else {
                List<PlaylistBrief> items = list.getDataList();
                items.add(0, new PlaylistBrief());
                myPlaylistAdapter.replaceItems(items);
                if (items.size() > 1) {
                    mLlItemsMyPlaylist.setGravity(Gravity.START);
                } else {
                    mLlItemsMyPlaylist.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                }
            }
            mLlMyPlaylistContainer.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty list hides the section; otherwise the adapter's albums are replaced and the
     * section is shown.
     */
    public final void showNewReleases(List<Album> albums) {
        try {
            if (albums == null || albums.isEmpty()) {
                mLlNewReleaseContainer.setVisibility(View.GONE);
                return;
            }
            newReleaseAdapter.replaceAlbums(albums);
            mLlNewReleaseContainer.setVisibility(View.VISIBLE);

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty list hides the section. A null argument throws inside the try, so the section stays
     * hidden from hideAllSections.
     */
    public final void showTagStations(PagingList<PlaylistBrief> trendingStation) {
        try {
            if (trendingStation.getDataList() == null || trendingStation.getDataList().size() <= 0) {
                mLlTagStationContainer.setVisibility(View.GONE);
                return;
            }
            tagStationAdapter.setPlaylists(trendingStation.getDataList());

            mLlTagStationContainer.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Each ChartArtist becomes a new Artist carrying only id, name and image path, in the same
     * order.
     */
    public final void showTrendingArtists(List<ChartArtist> chartArtist) {
        try {
            if (chartArtist == null || chartArtist.size() <= 0) {
                mLlTrendingArtist.setVisibility(View.GONE);
                return;
            }
            List<Artist> artists = new ArrayList<>();
            for (ChartArtist chart : chartArtist) {
                Artist artist = new Artist();
                artist.setArtistId(chart.getArtistId());
                artist.setArtistName(chart.getArtistName());
                artist.setArtistMImgPath(chart.getArtistMImgPath());
                artists.add(artist);
            }
            trendingArtistAdapter.setArtists(artists);
            mLlTrendingArtist.setVisibility(View.VISIBLE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the first 10 albums with domesticYN set to Y.
     */
    public final void requestNewReleases() {
        RequestParams params = new DefaultRequestParams();
        params.put("offset", Integer.valueOf(0));
        params.put("limit", Integer.valueOf(10));
        params.put("domesticYN", "Y");
        sendRequest(TAG, false, ApiRequest.RequestType.ALBUM_NEW_RELEASE_FORCE_CACHE, null, params, this);
    }

    /**
     * Asks for every banner (limit -1) with useAppYN Y and type banner; active and date filtering
     * happen afterwards in filterActiveBanners.
     */
    public final void requestVideoBanners() {
        RequestParams params = new DefaultRequestParams();
        params.put("offset", Integer.valueOf(0));
        params.put("limit", Integer.valueOf(-1));
        params.put("useAppYN", "Y");
        params.put("type", "banner");
        sendRequest(TAG, false, ApiRequest.RequestType.VIDEO_BANNER, null, params, this);
    }

    /**
     * Sends the user id as the request argument. The lang value is "en-foryou" when the saved
     * language equals the SDK's English value, and "id-foryou" for anything else.
     */
    public final void requestEventContent() {
        Object[] objects = new Object[]{LMApplication.getInstance().getUserId()};
        RequestParams params = new DefaultRequestParams();
        if (language.equals(MelOnSDK.Language.ENGLISH.toString())) {
            params.put("lang", "en-foryou");
        } else {
            params.put("lang", "id-foryou");
        }
        sendRequest(TAG, false, ApiRequest.RequestType.EVENT_CONTENT, objects, params, this);
    }

    /**
     * Asks for the first 10 playlists owned by the current user id.
     */
    public final void requestMyPlaylists() {
        RequestParams params = new DefaultRequestParams();
        params.put("offset", Integer.valueOf(0));
        params.put("limit", Integer.valueOf(10));
        sendRequest(TAG, false, ApiRequest.RequestType.MY_OWN_PLAYLIST_FORCE_CACHE,
                new Object[]{LMApplication.getInstance().getUserId()}, params, this);
    }

    /**
     * Asks for the whole chart list in one page (limit -1).
     */
    public final void requestChartSongs() {
        RequestParams params = new DefaultRequestParams();
        params.put("offset", Integer.valueOf(0));
        params.put("limit", Integer.valueOf(-1));
        sendRequest(TAG, false, ApiRequest.RequestType.CHART_SONG, null, params, this);
    }

    /**
     * Asks for the first 10 trending artists.
     */
    public final void requestTrendingArtists() {
        RequestParams params = new DefaultRequestParams();
        params.put("offset", Integer.valueOf(0));
        params.put("limit", Integer.valueOf(10));
        sendRequest(TAG, false, ApiRequest.RequestType.TRENDING_ARTIST_FORCE_CACHE, null, params, this);

    }

    /**
     * Asks for the first 10 tag stations.
     */
    public final void requestTagStations() {
        RequestParams params = new DefaultRequestParams();
        params.put("offset", Integer.valueOf(0));
        params.put("limit", Integer.valueOf(10));
        sendRequest(TAG, false, ApiRequest.RequestType.TAG_STATION_FORCE_CACHE, null, params, this);
    }

    /**
     * The limit equals the playlist's total song count, so the whole playlist comes back in one
     * page. The arguments are the creator id and then the playlist id.
     */
    public final void requestPlaylistSongs(PlaylistBrief playlistBrief) {
        RequestParams params = new DefaultRequestParams();
        params.put("limit", playlistBrief.getTotalSongCnt());
        sendRequest(TAG, false, ApiRequest.RequestType.PLAYLIST_SONGS_OWNER,
                new Object[]{playlistBrief.getCreatorId(), playlistBrief.getPlaylistId()}, params, this);
    }

    /**
     * A null or empty result shows a short toast. Otherwise a queue is built from selectedPlaylist
     * and the songs and played by the host activity. Exceptions, including a null data list, are
     * printed and swallowed.
     */
    public final void onPlaylistSongsLoaded(PagingList<SongBrief> list) {
        try {
            if ((list == null) || (list.getDataList().size() == 0)) {
                ToastUtils.showToastText(getAppContext(), getString(R.string.playlist_is_empty), Toast.LENGTH_SHORT);
            } else {
                SongQueue songQueue = AppUtil.createSongQueue(selectedPlaylist, list.getDataList());
                ((LMHomeActivity) getHostActivity()).playSingleSong(songQueue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reflection swaps ViewPager's private mScroller for a ViewPagerScroller with an
     * accelerate-decelerate interpolator; if that fails, the error is logged and the default
     * scroller stays. A fresh runnable is made on every banner load and then scheduled.
     */
    public final void setupBannerPager() {
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(mViewPagerVideoBanner.getContext(), new AccelerateDecelerateInterpolator());
            mScroller.set(mViewPagerVideoBanner, scroller);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }

        final ExploreFragment woh = this;
        // The runnable never posts itself again. The next tick comes from scheduleAutoScroll,
        // which onPageSelected calls once the page change it causes is reported.
        autoScrollRunnable = () -> {
            View view = woh.getView();
            // Once the fragment has no view, the runnable stops the cycle instead of touching the
            // pager.
            if (view == null) {
                autoScrollHandler.removeCallbacks(autoScrollRunnable);
                return;
            }
            // The update runs through runOnUiThread so the pager is changed on the UI thread.
            woh.getHostActivity().runOnUiThread(() -> {
                if (mViewPagerVideoBanner != null && bannerAdapter != null && bannerAdapter.getCount() > 1) {
                    // From the second-to-last position onward it jumps back to position 1 instead
                    // of advancing. With a count of 5, positions 1 and 2 advance, and position 3
                    // goes to 1.
                    if (mViewPagerVideoBanner.getCurrentItem() >= bannerAdapter.getCount() - 2) {
                        // Jump to first real item (after loop-only-list[0] clone)
                        mViewPagerVideoBanner.setCurrentItem(1, true);
                    } else {
                        mViewPagerVideoBanner.setCurrentItem(mViewPagerVideoBanner.getCurrentItem() + 1, true);
                    }
                }
            });
        };

        scheduleAutoScroll();
    }

    /**
     * Removing the pending callback before posting keeps at most one tick queued for this
     * runnable. A new Handler binds to the calling thread's Looper. For example, releasing the
     * pager at time t moves the next advance to t + 3000 ms.
     */
    public void scheduleAutoScroll() {
        if (autoScrollHandler != null) {
            autoScrollHandler.removeCallbacks(autoScrollRunnable);
        } else {
            autoScrollHandler = new Handler();
        }
        autoScrollHandler.postDelayed(autoScrollRunnable, AUTO_SCROLL_DELAY_MS);
    }

    /**
     * An empty filtered list hides the banner section and starts no auto-scroll. Otherwise a new
     * adapter replaces the old one, one dot is built per real banner, the loop listener is swapped
     * in, and the scroller and timer are set up last.
     */
    public final void showVideoBanners(PagingList<VideoBanner> response) {

        List<VideoBanner> filteredBanners = filterActiveBanners(response);

        if (!filteredBanners.isEmpty()) {
            bannerAdapter = new BannerPagerAdapter(filteredBanners, new BannerPagerAdapter.BannerListener() {
                @Override
                public void onBannerClick() {
                    // A banner tap opens the link of the banner at the pager's current item, as
                    // resolved by the adapter.
                    if (bannerAdapter == null)
                        return;
                    openBannerLink(bannerAdapter.getBanner(mViewPagerVideoBanner.getCurrentItem()));
                }

                @Override
                public void onDown() {
                    // User pressed down — stop auto-scroll
                    autoScrollHandler.removeCallbacks(autoScrollRunnable);
                }

                @Override
                public void onUp() {
                    // User released — resume auto-scroll
                    scheduleAutoScroll();


                }
            });

            // The adapter decides how many pages stay alive on each side.
            mViewPagerVideoBanner.setOffscreenPageLimit(bannerAdapter.getOffscreenPageLimit());

            mViewPagerVideoBanner.setAdapter(bannerAdapter);
            showBannerIndicators(filteredBanners.size());
            // Detaches the previous load's listener so the dots are not updated twice per page
            // change.
            if (bannerPageChangeListener != null) {
                mViewPagerVideoBanner.removeOnPageChangeListener(bannerPageChangeListener);
            }
            LoopPageChangeListener listener = new LoopPageChangeListener(mViewPagerVideoBanner);
            listener.setOnPageChangeListener(ExploreFragment.this);
            mViewPagerVideoBanner.addOnPageChangeListener(listener);
            bannerPageChangeListener = listener;
            mLlVideoBanner.setVisibility(View.VISIBLE);
            // Restarts the timer when the finger lifts; returning false leaves the event to the
            // pager, so swiping still works.
            mViewPagerVideoBanner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        scheduleAutoScroll();
                    }
                    return false;
                }
            });

            // Releasing a scroll of the whole screen also restarts the banner timer, and returning
            // false keeps vertical scrolling working.
            mTabContentContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        scheduleAutoScroll();
                    }
                    return false;
                }
            });

            setupBannerPager();

        } else {
            mLlVideoBanner.setVisibility(View.GONE);
        }
    }

    public final void openBannerLink(VideoBanner banner) {
        if (banner == null || TextUtils.isEmpty(banner.getHtmlLinkUrl())) return;

        String url = banner.getHtmlLinkUrl();
        if (url.startsWith("langitmusik://")) {
            openDeepLink(url);
        } else {
            BannerWebDialog.newInstance(url).
                    show(getBaseActivity().getFragmentManager(), BannerWebDialog.TAG);
        }
    }

    public final void openDeepLink(String deepLink) {
        ((LMHomeActivity) getHostActivity()).handleDeepLink(deepLink);
    }

    /**
     * Rebuilds one bar per real banner, sized from the size_14dp and size_2dp dimensions with
     * size_4dp side margins, and marks the first bar selected. Tapping a bar moves the pager to
     * its child index plus one, because pager positions are offset by one: the third bar (index 2)
     * selects item 3.
     */
    public final void showBannerIndicators(int size) {
        mLlBannerIndicatorContainer.removeAllViews();
        currentBannerIndex = 0;

        for (int index = 0; index < size; index++) {
            View indicator = new View(getHostActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    getResources().getDimensionPixelSize(R.dimen.size_14dp),
                    getResources().getDimensionPixelSize(R.dimen.size_2dp)
            );
            params.setMargins(
                    getResources().getDimensionPixelSize(R.dimen.size_4dp),
                    0,
                    getResources().getDimensionPixelSize(R.dimen.size_4dp),
                    0
            );
            indicator.setLayoutParams(params);
            if (index == 0) {
                indicator.setBackground(ContextCompat.getDrawable(getHostActivity(), R.drawable.banner_indicator_selected));
            } else {
                indicator.setBackground(ContextCompat.getDrawable(getHostActivity(), R.drawable.banner_indicator_normal));
            }
            indicator.setOnClickListener(view -> {
                if (mViewPagerVideoBanner != null && bannerAdapter != null && bannerAdapter.getCount() > 1) {
                    int position = mLlBannerIndicatorContainer.indexOfChild(view);
                    mViewPagerVideoBanner.setCurrentItem(position + 1);
                }
            });
            mLlBannerIndicatorContainer.addView(indicator);
        }
    }

    /**
     * Waits until all three song-list flags are set, whether from success or failure. It hides the
     * pager when every list is null or empty, and otherwise shows it and builds the adapter the
     * first time only. The offscreen limit equals the page count, so every page stays alive. The
     * infinite listener forwards each selection to the adapter's onPageSelected.
     */
    public final void setupMiniPlaylist() {
        if (!chartSongsLoaded || !top40IndonesiaLoaded || !top40InternationalLoaded) return;
        if ((chartSongs == null || chartSongs.isEmpty())
                && (top40IndonesiaSongs == null || top40IndonesiaSongs.isEmpty())
                && (top40InternationalSongs == null || top40InternationalSongs.isEmpty())) {
            mViewpagerMiniPlaylist.setVisibility(View.GONE);
            return;
        }
        mViewpagerMiniPlaylist.setVisibility(View.VISIBLE);
        if (miniPlaylistAdapter == null) {
            miniPlaylistAdapter = new MiniPlaylistPagerAdapter(
                    getChildFragmentManager(),
                    chartSongs,
                    top40IndonesiaSongs,
                    top40InternationalSongs);

            mViewpagerMiniPlaylist.setOffscreenPageLimit(miniPlaylistAdapter.getCount());
            mViewpagerMiniPlaylist.setAdapter(miniPlaylistAdapter);

            InfiniteViewPagerListener listener = new InfiniteViewPagerListener(mViewpagerMiniPlaylist);
            listener.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    if (miniPlaylistAdapter != null) {
                        miniPlaylistAdapter.onPageSelected(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
            mViewpagerMiniPlaylist.addOnPageChangeListener(listener);
        }
    }

    /**
     * Asks for the first 25 songs with domestic set to Y.
     */
    public final void requestTop40Indonesia() {
        RequestParams params = new DefaultRequestParams();
        params.put("offset", Integer.valueOf(0));
        params.put("limit", Integer.valueOf(25));

        params.put("domestic", "Y");
        sendRequest(TAG, false, ApiRequest.RequestType.LM_TOP_40_INDONESIA, null, params, this);
    }

    /**
     * Same as the Indonesian request except domestic is N.
     */
    public final void requestTop40International() {
        RequestParams params = new DefaultRequestParams();
        params.put("offset", Integer.valueOf(0));
        params.put("limit", Integer.valueOf(25));

        params.put("domestic", "N");
        sendRequest(TAG, false, ApiRequest.RequestType.LM_TOP_40_INTERNATIONAL, null, params, this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // No action needed
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // No action needed
    }

    /**
     * Single-banner pagers are ignored. The real index is the position minus one: position 1
     * lights dot 0, and position 3 lights dot 2. The previously lit dot is reset only when it
     * differs from the new one and still exists.
     */
    @Override
    public void onPageSelected(int position) {
        if (mViewPagerVideoBanner == null || bannerAdapter == null || bannerAdapter.getCount() <= 1) return;

        int realPosition = position - 1;

        if (currentBannerIndex != -1 && currentBannerIndex != realPosition) {
            if (mLlBannerIndicatorContainer.getChildCount() > currentBannerIndex) {
                View previousDot = mLlBannerIndicatorContainer.getChildAt(currentBannerIndex);
                previousDot.setBackground(ContextCompat.getDrawable(getHostActivity(), R.drawable.banner_indicator_normal));
            }
        }

        currentBannerIndex = realPosition;
        if (mLlBannerIndicatorContainer.getChildCount() > realPosition) {
            View currentDot = mLlBannerIndicatorContainer.getChildAt(realPosition);
            currentDot.setBackground(ContextCompat.getDrawable(getHostActivity(), R.drawable.banner_indicator_selected));
        }
        // Reset auto-scroll timer when user manually swipes
        scheduleAutoScroll();
    }

    /**
     * Defers to the base class; pending auto-scroll ticks stop on their own once getView() returns
     * null.
     */
    @Override
    public void onStop() {
        super.onStop(); }

}
