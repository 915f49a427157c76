/*
 * Shows one of three song sections chosen by a "type" argument: latest listened, recommended, or
 * other recommended songs. initViews sets the title from the type, builds the adapter and starts
 * loadScreenData, which waits 500 ms and then calls the matching endpoint. Each reply fills the
 * full list in songs and hands the adapter only a first slice of INITIAL_PAGE_SIZE items. Later
 * slices of PAGE_SIZE items are cut from the same list when the adapter asks for more, so nothing
 * is fetched again while scrolling. Only the recommendation request retries on failure, through
 * canRetry, which is bounded by retryCount and maxRetryCount.
 */
package com.obdato.musik.ui.section;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Song;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.playlist.PlaylistAddToFragment;
import com.obdato.musik.ui.section.adapter.SectionSongAdapter;
import com.lorvidor.langitmusik.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AdsPlacement;
import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppDialogs;
import unnamed.AppPreferences;
import unnamed.AppUtil;
import unnamed.MenuItem;
import unnamed.ModelResponseListener;
import unnamed.NetworkClients;
import unnamed.ScreenNames;
import unnamed.SessionUtils;
import unnamed.SongMenuDialog;
import unnamed.SongStateActivity;

public class SectionSongFragment extends SongStateActivity implements ModelResponseListener {

    public static final String TAG = "SectionSongFragment";

    /**
     * Argument key under which newInstance stores the section type, and which readArguments reads
     * back.
     */
    public static final String TYPE_KEY = "type";
    public static final String LATEST_LISTEN = "latest_listen";
    public static final String SONGS_RECOMMENDATION = "songs_recommendation";
    public static final String SONGS_RECOMMENDATION_OTHER = "songs_recommendation_other";

    /**
     * The first slice shown is songs 0 to 24 (INITIAL_PAGE_SIZE = 25), and each load-more step
     * adds 10 more (PAGE_SIZE), all taken from the list already in memory.
     */
    public static final int START_OFFSET = 0;
    public static final int INITIAL_PAGE_SIZE = 25;
    public static final int PAGE_SIZE = 10;

    @BindView(R.id.image_view_back)
    ImageView imageViewBack;
    @BindView(R.id.text_view_title)
    TextView textViewTitle;
    @BindView(R.id.layout_loading)
    FrameLayout layoutLoading;
    @BindView(R.id.nested_scroll_view_container)
    NestedScrollView nestedScrollViewContainer;

    @BindView(R.id.recycler_view_song)
    RecyclerView recyclerViewSong;

    /**
     * The full server result. The adapter gets its own separate list and is fed slices of this
     * one, so this list is the source for both paging and playback.
     */
    public List<SongBrief> songs;
    public SectionSongAdapter songAdapter;
    /**
     * Chooses both the title in initViews and the endpoint in loadScreenData, and any value
     * outside the three constants is treated like SONGS_RECOMMENDATION_OTHER.
     */
    public String type = SONGS_RECOMMENDATION_OTHER;
    /**
     * Counts re-issued recommendation requests. It is only raised inside canRetry, which stops
     * re-issuing once it reaches maxRetryCount.
     */
    public int retryCount = 0;
    public int maxRetryCount = 3;

    // Accessors used by the network callbacks.
    public static List<SongBrief> getSongs(SectionSongFragment fragment) {
        return fragment.songs;
    }

    public static SectionSongAdapter getAdapter(SectionSongFragment fragment) {
        return fragment.songAdapter;
    }

    public static String getType(SectionSongFragment fragment) {
        return fragment.type;
    }

    /**
     * Exposes the private sliceSongList so that LatestListenCallback, a separate class, can take
     * the first page.
     */
    public static List<SongBrief> callSliceSongs(SectionSongFragment fragment, int position, int pageSize) {
        return fragment.sliceSongList(position, pageSize);
    }

    public static void callHideLoading(SectionSongFragment fragment) {
        fragment.hideLoading();
    }

    /**
     * Calling this is not a pure check: when it returns true it has already raised retryCount and
     * started a new recommendation request.
     */
    public static boolean callCanRetry(SectionSongFragment fragment) {
        return fragment.canRetry();
    }

    public static void callShowContent(SectionSongFragment fragment) {
        fragment.showContent();
    }

    /**
     * The type is passed through the arguments Bundle, not a field, so that readArguments can
     * recover it from getArguments().
     */
    public static SectionSongFragment newInstance(String type) {
        SectionSongFragment songFragment = new SectionSongFragment();

        Bundle bundle = new Bundle();
        bundle.putString(TYPE_KEY, type);
        songFragment.setArguments(bundle);

        return songFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_search_genre_detail_all_song;
    }

    @Override
    public void initViews() {
        registerClickListener(imageViewBack);

        String title;
        if (type.equals(LATEST_LISTEN))
            title = getStringResource(R.string.listen_to_your_song_again);
        else if (type.equals(SONGS_RECOMMENDATION))
            title = getStringResource(R.string.recommended_song_for_you);
        else if (type.equals(SONGS_RECOMMENDATION_OTHER))
            title = getStringResource(R.string.listen_to_other_songs);
        else
            title = getStringResource(R.string.listen_to_other_songs);
        textViewTitle.setText(title);

        // songs and adapterSongs are two separate lists. The adapter grows only through
        // appendSongs, while songs holds the whole result.
        songs = new ArrayList<>();
        ArrayList<SongBrief> adapterSongs = new ArrayList<>();
        recyclerViewSong.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        songAdapter = new SectionSongAdapter(adapterSongs,recyclerViewSong, nestedScrollViewContainer);
        recyclerViewSong.setAdapter(songAdapter);
        songAdapter.setListener(new SectionSongAdapter.OnSongListener() {
            @Override
            public void onLoadMore(int position) {
                // Appends the next slice after a 400 ms delay. For example, at position 25 with
                // 100 songs, the slice is songs 25 to 34, the new offset is 35 and the total is
                // 100.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        songAdapter.appendSongs(sliceSongList(position, PAGE_SIZE), position + PAGE_SIZE, songs.size());
                    }
                }, 400);
            }
            @Override
            public void onMoreClick(int position, SongBrief songBrief, View anchor) {
                showSongOptions(songBrief, anchor);
            }

            @Override
            public void onItemClick(int position, SongBrief songBrief) {
                playSong(position, songBrief);
            }
        });

        // Runs last so that the adapter and its listener exist before any reply can call
        // appendSongs.
        loadScreenData();
    }

    /**
     * Returns songs from position up to position + pageSize, with the end cut back to the list
     * size. For example, position 20 and pageSize 10 on 25 songs gives 20 to 24. position must not
     * be past songs.size(), or List.subList throws.
     */
    private List<SongBrief> sliceSongList(int position, int pageSize) {
        int startPos = position;
        int lastPos = startPos + pageSize;
        if (lastPos > songs.size()) {
            lastPos = songs.size();
        }
        // List.subList returns a view backed by songs, not a separate list.
        return songs.subList(startPos,lastPos);
    }

    /**
     * The adapter position is used directly as an index into songs. That works because the adapter
     * is filled from index 0 onward in the same order.
     */
    private void playSong(int position, SongBrief songBrief) {
        // Gate order: a song the user may not play gets the premium dialog for a logged-in user
        // and the login dialog for a guest. A playable song still needs the host's login-required
        // check, and then its playback-blocked check, before the whole list starts at position.
        if (!AppUtil.canPlaySong(songBrief.getPremiumYN())) {
            if (!UserOffline.isGuest())
                SessionUtils.showPremiumDialog(getHostActivity(),null);
            else
                SessionUtils.showLoginDialog(getHostActivity(),getString(R.string.login_error_indihome_message5));
            return;
        } else {
            if (((MainActivity) getHostActivity()).isLoginRequired()) {
                SessionUtils.showLoginDialog(getHostActivity(),getString(R.string.login_error_indihome_message5));
                return;
            }
        }

        if (((MainActivity)getHostActivity()).isPlaybackBlocked(false,null,songs,songBrief.getGenreName(),"Search Song"))
        {
            return;
        }

        ((MainActivity)getHostActivity()).playSongList(songs, position,"Search Song");

    }

    /**
     * Only the add-to-playlist action does anything here. It opens PlaylistAddToFragment as a
     * child fragment and shows a toast when that fragment reports it is done.
     */
    private void showSongOptions(BaseSongModel songBrief, View anchor) {
        SongMenuDialog songMenuDialog = new SongMenuDialog(getHostActivity(),songBrief,"Search Song", anchor, "Search Song");
        songMenuDialog.setMenuActionListener(new SongMenuDialog.MenuActionListener() {
            @Override
            public void onMenuItemSelected(MenuItem menuItem) {

            }

            @Override
            public void onQueueChanged(int songId, boolean isAdded) {

            }

            @Override
            public void onSongSaved(int songId) {

            }

            @Override
            public void onSongRemoved(int songId) {

            }

            @Override
            public void onOfflineRemoved(int songId) {

            }

            @Override
            public void onPlaylistUpdated() {

            }

            @Override
            public void onMarkListened(Song song) {

            }

            @Override
            public void onAddToPlaylist() {
                PlaylistAddToFragment playlistAddToFragment = PlaylistAddToFragment.newInstance(songBrief.getSongId(),songBrief,SectionSongFragment.this.getToolbarTitle());
                playlistAddToFragment.setOnDoneListener(new PlaylistAddToFragment.OnDoneListener() {
                    @Override
                    public void onDone() {
                        ((MainActivity)getHostActivity()).showNotificationToast(R.drawable.ic_check_notification, getStringResource(R.string.added_to_playlist));
                    }
                });
                // The child fragment is added into R.id.main_container, so it is held by this
                // fragment's child fragment manager.
                addChildFragment(R.id.main_container, playlistAddToFragment, PlaylistAddToFragment.TAG);
            }

            @Override
            public void onShowLyrics() {

            }
        });
        songMenuDialog.showMenu();
    }

    /**
     * Hides the loading layout and the scroll container together. The failure paths call it after
     * handing the adapter an empty list.
     */
    public void hideLoading() {
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.GONE);
    }

    @Override
    public void readArguments() {
        // The default matches the field's initial value, so a missing Bundle and a missing key
        // give the same section.
        if (getArguments() != null) {
            type = getArguments().getString(TYPE_KEY, SONGS_RECOMMENDATION_OTHER);
        }
    }

    private void loadScreenData() {
        showScreenLoading();
        // A plain Handler posts to the looper of the thread that runs initViews, so the request is
        // started after the 500 ms delay on that thread.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getType(SectionSongFragment.this).equals(LATEST_LISTEN))
                    loadLatestListen();
                else if (getType(SectionSongFragment.this).equals(SONGS_RECOMMENDATION))
                    loadRecommendation();
                else if (getType(SectionSongFragment.this).equals(SONGS_RECOMMENDATION_OTHER))
                    loadRecommendationOther();
                else
                    loadRecommendationOther();
            }
        }, 500);
    }

    private void loadLatestListen() {
        ApiInterface apiService = NetworkClients.createService(ApiInterface.class);
        // Builds a bearer authorization value from the stored access token and also sends the
        // current user id. The reply is handled by LatestListenCallback rather than by an inline
        // callback.
        Call<PagingList<SongBrief>> call = apiService.getLatestListen(
                "Bearer " + AppPreferences.getInstance().getString(AppPreferences.PrefKey.BEARER_ACCESS_TOKEN, ""),
                LMApplication.getInstance().getUserId(), 100);
        call.enqueue(new LatestListenCallback(this));
    }

    private void loadRecommendation() {
        ApiInterface apiService = NetworkClients.createService(ApiInterface.class);
        Call<PagingList<SongBrief>> call = apiService.getSongsRecommendation(
                "Bearer " + AppPreferences.getInstance().getString(AppPreferences.PrefKey.BEARER_ACCESS_TOKEN, ""), 100);
        // Unlike the other two loaders, this one retries through canRetry before it reports an
        // error reply or a failure.
        call.enqueue(new Callback<PagingList<SongBrief>>() {
            @Override
            public void onResponse(Call<PagingList<SongBrief>> call, Response<PagingList<SongBrief>> response) {
                if (getContext() == null)
                    return;
                if (response.isSuccessful()) {
                    PagingList<SongBrief> pagingList = response.body();
                    getSongs(SectionSongFragment.this).clear();
                    getSongs(SectionSongFragment.this).addAll(pagingList.getDataList());
                    // The first INITIAL_PAGE_SIZE songs go to the adapter together with the
                    // server's own offset and total. Ads for this placement are loaded only after
                    // the songs.
                    getAdapter(SectionSongFragment.this).appendSongs(callSliceSongs(SectionSongFragment.this, START_OFFSET, INITIAL_PAGE_SIZE), pagingList.getOffset(), pagingList.getTotalSize());
                    getAdapter(SectionSongFragment.this).loadAds(AdsPlacement.REKOMENDASI_UNTUKMU);
                    callShowContent(SectionSongFragment.this);
                }
                else {
                    // With maxRetryCount 3, the first request plus 3 retries makes 4 attempts
                    // before the error dialog is shown. If a retry is still possible, nothing is
                    // shown and the new request's callback takes over.
                    if (!callCanRetry(SectionSongFragment.this)) {
                        getAdapter(SectionSongFragment.this).appendSongs(null, 0, 0);
                        callHideLoading(SectionSongFragment.this);
                        ApiErrorResponse apiErrorResponse = NetworkClients.parseError(response);
                        AppDialogs.showInformationAfterSave(getHostActivity(),getString(R.string.dialog_title_error),apiErrorResponse.getMessage(),getString(R.string.dialog_bt_ok),null, ScreenNames.ERROR_DIALOG);
                    }
                }
            }

            @Override
            public void onFailure(Call<PagingList<SongBrief>> call, Throwable t) {
                if (getContext() == null)
                    return;
                if (!callCanRetry(SectionSongFragment.this)) {
                    getAdapter(SectionSongFragment.this).appendSongs(null, 0, 0);
                    callHideLoading(SectionSongFragment.this);
                    if (t instanceof IOException)
                        AppDialogs.showInformationAfterSave(getHostActivity(),getString(R.string.error_internet_unavailable_title),getString(R.string.error_internet_unavailable_message),getString(R.string.dialog_bt_ok),null,ScreenNames.ERROR_DIALOG);
                    else {
                        AppDialogs.showInformationAfterSave(getHostActivity(),getString(R.string.dialog_title_error),t.getMessage(),getString(R.string.dialog_bt_ok),null,ScreenNames.ERROR_DIALOG);
                    }
                }
            }
        });
    }

    private void loadRecommendationOther() {
        ApiInterface apiService = NetworkClients.createService(ApiInterface.class);
        // This endpoint returns a plain array instead of a PagingList, so the offset and total are
        // built locally.
        Call<SongBrief[]> call = apiService.getSongsRecommendationOther(
                "Bearer " + AppPreferences.getInstance().getString(AppPreferences.PrefKey.BEARER_ACCESS_TOKEN, ""), 100);
        call.enqueue(new Callback<SongBrief[]>() {
            @Override
            public void onResponse(Call<SongBrief[]> call, Response<SongBrief[]> response) {
                if (getContext() == null)
                    return;
                if (response.isSuccessful()) {
                    BaseModel[] list = response.body();
                    getSongs(SectionSongFragment.this).clear();
                    for (BaseModel model : list) {
                        // Each element is cast back to SongBrief because the body was read through
                        // the BaseModel[] type.
                        SongBrief songBrief = (SongBrief) model;
                        getSongs(SectionSongFragment.this).add(songBrief);
                    }
                    // The offset is 0 and the total is the local list size. For example, 40 songs
                    // means 25 are shown now and 15 are left for load-more. No ads are loaded for
                    // this section.
                    getAdapter(SectionSongFragment.this).appendSongs(callSliceSongs(SectionSongFragment.this, START_OFFSET, INITIAL_PAGE_SIZE), 0, getSongs(SectionSongFragment.this).size());
                    callShowContent(SectionSongFragment.this);
                }
                else {
                    getAdapter(SectionSongFragment.this).appendSongs(null, 0, 0);
                    callHideLoading(SectionSongFragment.this);
                    ApiErrorResponse apiErrorResponse = NetworkClients.parseError(response);
                    AppDialogs.showInformationAfterSave(getHostActivity(),getString(R.string.dialog_title_error),apiErrorResponse.getMessage(),getString(R.string.dialog_bt_ok),null, ScreenNames.ERROR_DIALOG);
                }
            }
            @Override
            public void onFailure(Call<SongBrief[]> call, Throwable t) {
                if (getContext() == null)
                    return;
                getAdapter(SectionSongFragment.this).appendSongs(null, 0, 0);
                callHideLoading(SectionSongFragment.this);
                if (t instanceof IOException)
                    AppDialogs.showInformationAfterSave(getHostActivity(),getString(R.string.error_internet_unavailable_title),getString(R.string.error_internet_unavailable_message),getString(R.string.dialog_bt_ok),null,ScreenNames.ERROR_DIALOG);
                else {
                    AppDialogs.showInformationAfterSave(getHostActivity(),getString(R.string.dialog_title_error),t.getMessage(),getString(R.string.dialog_bt_ok),null,ScreenNames.ERROR_DIALOG);
                }
            }
        });
    }

    /**
     * Each call that returns true re-issues loadRecommendation. It is only reached from that
     * request's own callbacks.
     */
    private boolean canRetry() {
        if (retryCount < maxRetryCount) {
            retryCount++;
            loadRecommendation();
            return true;
        }
        return false;
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map responseMap) {

    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel result) {

    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList list) {

    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] result) {

    }

    @Override
    public void onError(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {

    }

    @Override
    public void onSingleClick(View v) {
        // Only the back arrow is registered in initViews, and it hands the press to the host
        // activity.
        switch (v.getId()) {
            case R.id.image_view_back:
                getHostActivity().onBackPressed();
                break;
        }
    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public void onLeftButtonClick() {

    }

    private void showScreenContent() {
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.VISIBLE);
    }

    private void showScreenLoading() {
        layoutLoading.setVisibility(View.VISIBLE);
        nestedScrollViewContainer.setVisibility(View.GONE);
    }

    @Override
    public void onReset() {

    }

    @Override
    public void applyStatusBarColor() {
        // The status bar color is applied only when the app's status-bar tint setting is enabled.
        if (AppUtil.isStatusBarTintEnabled())
            getHostActivity().setStatusBarColorRes(R.color.color_day_ffffff_night_20253d);
    }

    @Override
    public void onRequestStarted() {

    }

}
