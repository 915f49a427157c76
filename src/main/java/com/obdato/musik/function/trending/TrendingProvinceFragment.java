/*
 * Shows a trending screen, either for one province or unfiltered, with a top-hits song list, up to
 * three trending artists and up to three trending playlists, each fetched by its own request sent
 * under requestTag. readArguments turns the arguments into provinceId (-1 when absent) and builds
 * the adapter and empty paging lists, and initViews attaches them to the bound views. Responses
 * come back through onPageLoaded or onFailure2, where a bind method fills its section and
 * onDataPartLoaded counts finished parts until showContent runs. When a Playlist is supplied the
 * screen works as a song picker: only songs are requested, and the add action posts the song to
 * that playlist, then records its id in songIds, regenerates the playlist image and shows a
 * confirmation dialog.
 */
package com.obdato.musik.function.trending;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.function.artist.ArtistFragment;
import com.obdato.musik.function.option.LMSongOptionDialog;
import com.obdato.musik.function.playlist.PlaylistFragment;
import com.obdato.musik.function.search.SearchFragment;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.ChartArtist;
import com.obdato.musik.model.ChartSong;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Playlist;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.model.Success;
import com.obdato.musik.model.TrendingMap;
import com.obdato.musik.model.TrendingProvince;
import com.obdato.musik.view.CircleImageView;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.data.RequestParams;
import com.lorvidor.sdk.handler.GeneratePlaylistImageHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AnalyticsLogger;
import unnamed.AppUtil;
import unnamed.ArtistChartRequestParams;
import unnamed.BaseFragment;
import unnamed.ChartSongAdapter;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.DownloadUtil;
import unnamed.ImageUtils;
import unnamed.IntTriple;
import unnamed.ItemActionListener;
import unnamed.ModelResponseListener;
import unnamed.PlayerEventListener;
import unnamed.ToastUtils;

public class TrendingProvinceFragment extends BaseFragment implements ModelResponseListener, PlayerEventListener, ItemActionListener<ChartSong> {

    /**
     * Used both for sendRequest and for register/unregisterListener, so responses to this screen's
     * requests are routed to this fragment's callbacks.
     */
    public static final String requestTag = "TrendingProvinceFragment";
    /**
     * Song chart size outside picker mode; in picker mode requestSongChart sends -1 instead.
     */
    public static final int defaultSongLimit = 10;
    /**
     * Serves two roles: the artist chart limit, and the number of finished parts (songs, artists,
     * playlists) that onDataPartLoaded waits for before showing content, so changing it changes
     * both.
     */
    public static final int pageCount = 3;
    public static final String ARG_PROVINCE_ID = "provinceId";
    public static final String ARG_PROVINCE_NAME = "provinceName";
    /**
     * A boxed Integer 3 held as Object, passed straight to params.put as the playlist chart limit.
     */
    public static final Object playlistLimit = 3;
    public static int fragmentCount = 0;

    public String provinceName;
    /**
     * fadeTransition picks the fade animations and makes onDataCleared open the drawer;
     * showBackOnly gives a back-only header; resumePending is set before opening a child screen so
     * onFragmentResumed refreshes the list once on return.
     */
    public boolean fadeTransition = false, showBackOnly = false, resumePending = false;
    /**
     * loadedCount counts chart requests that have finished, successfully or not; provinceId -1
     * means no province filter is sent.
     */
    public int loadedCount, provinceId;
    /**
     * Non-null only through the playlist factories; its presence switches every method into picker
     * mode.
     */
    public Playlist playlist;
    /**
     * Ids of songs already in the playlist; the same list is handed to the adapter and to child
     * screens, and grows after each successful add.
     */
    public List<Integer> songIds;
    public ChartSongAdapter songAdapter;
    /**
     * Hold the last non-empty pages; the click handler indexes into them, so they start as empty
     * lists rather than null.
     */
    public PagingList<PlaylistBrief> playlistPage;
    public PagingList<ChartArtist> artistPage;

    /**
     * The song of the latest add request, read back when the response and the image callbacks
     * arrive.
     */
    public ChartSong selectedSong;

    /**
     * Butterknife fills these fields from the layout ids, which is why they are not private.
     */
    @BindView(R.id.trending_province_rcv_top_hit)
    RecyclerView mRcvTopHit;
    @BindView(R.id.trending_province_img_choose_province)
    ImageView mImgChooseProvince;
    @BindView(R.id.trending_province_iv_first_artist)
    CircleImageView mImgFirstArtist;
    @BindView(R.id.trending_province_iv_second_artist)
    CircleImageView mImgSecondArtist;
    @BindView(R.id.trending_province_iv_third_artist)
    CircleImageView mImgThirdArtist;
    @BindView(R.id.trending_province_ll_first_iv_first_playlist)
    ImageView mImgFirstPlaylist;
    @BindView(R.id.trending_province_iv_second_playlist)
    ImageView mImgSecondPlaylist;
    @BindView(R.id.trending_province_iv_third_playlist)
    ImageView mImgThirdPlaylist;
    @BindView(R.id.trending_province_tv_province)
    LMTextView mTvProvinceArtist;
    @BindView(R.id.trending_province_tv_province_playlist)
    LMTextView mTvProvincePlaylist;
    @BindView(R.id.trending_province_ll_choose_province)
    LinearLayout mLLChooseProvince;
    @BindView(R.id.trending_province_ll_first_artist)
    LinearLayout mLLFirstArtist;
    @BindView(R.id.trending_province_ll_second_artist)
    LinearLayout mLLSecondtArtist;
    @BindView(R.id.trending_province_ll_third_artist)
    LinearLayout mLLThirdArtist;
    @BindView(R.id.trending_province_ll_first_playlist)
    LinearLayout mLLFirstPlaylist;
    @BindView(R.id.trending_province_ll_second_playlist)
    LinearLayout mLLSecondPlaylist;
    @BindView(R.id.trending_province_ll_third_playlist)
    LinearLayout mLLThirdPlaylist;
    @BindView(R.id.trending_province_tv_artist_title)
    LMTextView mTvTrendingArtistTitle;
    @BindView(R.id.trending_province_tv_top_hits)
    LMTextView mTvTopHits;
    @BindView(R.id.trending_province_tv_playlist_title)
    LMTextView mTvTrendingPlaylistTitle;
    @BindView(R.id.trending_province_tv_first_artist)
    LMTextView mTvFirstArtist;
    @BindView(R.id.trending_province_tv_second_artist)
    LMTextView mTvSecondArtist;
    @BindView(R.id.trending_province_tv_third_artist)
    LMTextView mTvThirdArtist;
    @BindView(R.id.trending_province_tv_first_playlist)
    LMTextView mTvFirstPlaylist;
    @BindView(R.id.trending_province_tv_second_playlist)
    LMTextView mTvSecondPlaylist;
    @BindView(R.id.trending_province_tv_third_playlist)
    LMTextView mTvThirdPlaylist;
    @BindView(R.id.trending_province_tv_first_playlist_play)
    LMTextView mTvFirstPlaylistPlay;
    @BindView(R.id.trending_province_tv_second_playlist_play)
    LMTextView mTvSecondPlaylistPlay;
    @BindView(R.id.trending_province_tv_third_playlist_play)
    LMTextView mTvThirdPlaylistPlay;
    @BindView(R.id.trending_province_ll_artist)
    View mSectionArtist;
    @BindView(R.id.trending_province_ll_playlist)
    View mSectionPlaylist;
    @BindView(io.hansel.R.id.scrollView)
    NestedScrollView scrollView;


    /**
     * Puts id and name into the arguments so readArguments can restore them; an empty name later
     * triggers a trending-map lookup to resolve the title.
     */
    public static TrendingProvinceFragment newInstance(int provinceId, String provinceName) {
        TrendingProvinceFragment fragment = new TrendingProvinceFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PROVINCE_ID, provinceId);
        args.putString(ARG_PROVINCE_NAME, provinceName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same arguments as newInstance plus picker mode; a null songIds becomes an empty list so the
     * later add after a successful request has a list to add to.
     */
    public static TrendingProvinceFragment newInstanceWithPlaylist(int provinceId, String provinceName, Playlist playlist, List<Integer> songIds) {
        TrendingProvinceFragment fragment = new TrendingProvinceFragment();
        fragment.playlist = playlist;
        fragment.songIds = songIds == null ? new ArrayList<>() : songIds;

        Bundle args = new Bundle();
        args.putInt(ARG_PROVINCE_ID, provinceId);
        args.putString(ARG_PROVINCE_NAME, provinceName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets no arguments, so provinceId stays -1 and the picker runs unfiltered; that combination
     * makes initViews show a search button and onBackRequested open song search.
     */
    public static TrendingProvinceFragment newPlaylistInstance(Playlist playlist, ArrayList<Integer> songIds) {
        TrendingProvinceFragment fragment = new TrendingProvinceFragment();
        fragment.playlist = playlist;
        fragment.songIds = songIds == null ? new ArrayList<>() : songIds;
        return fragment;
    }

    /**
     * Sets only the header and animation flags; with no arguments the screen shows the unfiltered
     * charts.
     */
    public static TrendingProvinceFragment newInstanceWithFlags(boolean fadeAnim, boolean showBackOnly) {
        TrendingProvinceFragment fragment = new TrendingProvinceFragment();
        fragment.fadeTransition = fadeAnim;
        fragment.showBackOnly = showBackOnly;
        return fragment;
    }

    /**
     * Resets the counter before sending so onDataPartLoaded counts this round from zero; in picker
     * mode only the song request is sent, and the first finished part shows the content.
     */
    private void loadInitialData() {
        // Load song chart and artist chart and playlist chart
        loadedCount = 0;

        // Load song chart
        requestSongChart();

        if (playlist == null) {
            // Load artist chart
            requestArtistChart();

            // Load playlist chart
            requestPlaylistChart();
        }
    }

    /**
     * The TRENDING response reaches onModelLoaded, which passes the province list to
     * applyProvinceTitle to set the header title from provinceId.
     */
    private void loadTrendingMap() {
        RequestParams params = new DefaultRequestParams();
        params.put("userId", LMApplication.getInstance().getUserId());
        sendRequest(requestTag, false, ApiRequest.RequestType.TRENDING, new Object[0], params, this);
    }

    /**
     * Always starts at offset 0; picker mode sends a limit of -1 in place of the fixed 10, and
     * provinceId is left out when it is -1 so the chart is unfiltered.
     */
    public final void requestSongChart() {
        RequestParams params = new DefaultRequestParams ();
        params.put("offset", 0);
        if (playlist == null) {
            params.put("limit", defaultSongLimit);
        } else {
            params.put("limit", -1);
        }

        if (provinceId != -1) {
            params.put("provinceId", provinceId);
        }

        sendRequest(requestTag, false, ApiRequest.RequestType.CHART_SONG, null, params, this);
    }

    /**
     * Asks for three playlists from offset 0, filtered by province only when provinceId is not -1.
     */
    public final void requestPlaylistChart() {
        RequestParams params = new DefaultRequestParams ();
        params.put("offset", 0);
        params.put("limit", playlistLimit);

        if (provinceId != -1) {
            params.put("provinceId", provinceId);
        }

        sendRequest(requestTag, false, ApiRequest.RequestType.CHART_PLAYLIST, null, params, this);
    }

    /**
     * Uses ArtistChartRequestParams rather than the default params, and pageCount (3) as the
     * limit.
     */
    public final void requestArtistChart() {
        RequestParams params = new ArtistChartRequestParams ();
        params.put("offset", 0);
        params.put("limit", pageCount);

        if (provinceId != -1) {
            params.put("provinceId", provinceId);
        }

        sendRequest(requestTag, false, ApiRequest.RequestType.TRENDING_ARTIST, null, params, this);
    }

    /**
     * A null page leaves the current list as it is; the caller still counts the part as loaded.
     */
    public final void bindSongPage(PagingList page) {
        if (page == null) return;

        List<ChartSong> songs = page.getDataList();
        songAdapter.replaceSongs(songs, true);
    }

    /**
     * Hides the whole section on a null or empty page and keeps the previous playlistPage, so
     * clicks on hidden rows stay no-ops.
     */
    public final void bindPlaylistPage(PagingList page) {
        if (page == null || page.getDataList().size() == 0) {
            mSectionPlaylist.setVisibility(View.GONE);
        } else {
            playlistPage = page;
            bindPlaylistSection();
        }
    }

    /**
     * Same handling as bindPlaylistPage, for the artist section.
     */
    public final void bindArtistPage(PagingList page) {
        if (page == null || page.getDataList().size() == 0) {
            mSectionArtist.setVisibility(View.GONE);
        } else {
            artistPage = page;
            bindArtistSection();
        }
    }

    /**
     * Example outside picker mode: songs, artists and playlists each raise the count to 1, 2, 3,
     * and showContent runs on the third because 3 >= pageCount. In picker mode it runs on the
     * first part. Failures call this too, so one failed request does not keep the screen from
     * showing.
     */
    private void onDataPartLoaded() {
        // Check loaded count
        loadedCount++;
        if (loadedCount >= pageCount || playlist != null) {
            showContent();
        }
    }

    /**
     * Rows two and three and the section are made visible first because an earlier bind may have
     * hidden them; then rows past the list size are hidden. Example: a page of two playlists fills
     * rows one and two and hides row three.
     */
    public final void bindPlaylistSection() {
        mLLSecondPlaylist.setVisibility(View.VISIBLE);
        mLLThirdPlaylist.setVisibility(View.VISIBLE);
        mSectionPlaylist.setVisibility(View.VISIBLE);

        if (playlistPage.getDataList().size() > 0) {
            PlaylistBrief p = playlistPage.getDataList().get(0);
            ImageUtils.loadUrlOrFileUid(p.getPlaylistSImgPath(), mImgFirstPlaylist);
            mTvFirstPlaylist.setText(p.getPlaylistName());
            mTvFirstPlaylistPlay.setText(AppUtil.formatCount(p.getRecommendCnt()));
        }

        if (playlistPage.getDataList().size() > 1) {
            PlaylistBrief p = playlistPage.getDataList().get(1);
            ImageUtils.loadUrlOrFileUid(p.getPlaylistSImgPath(), mImgSecondPlaylist);
            mTvSecondPlaylist.setText(p.getPlaylistName());
            mTvSecondPlaylistPlay.setText(AppUtil.formatCount(p.getRecommendCnt()));
        } else {
            mLLSecondPlaylist.setVisibility(View.GONE);
        }

        if (playlistPage.getDataList().size() > 2) {
            PlaylistBrief p = playlistPage.getDataList().get(2);
            ImageUtils.loadUrlOrFileUid(p.getPlaylistSImgPath(), mImgThirdPlaylist);
            mTvThirdPlaylist.setText(p.getPlaylistName());
            mTvThirdPlaylistPlay.setText(AppUtil.formatCount(p.getRecommendCnt()));
        } else {
            mLLThirdPlaylist.setVisibility(View.GONE);
        }
    }

    /**
     * Same row logic as the playlist section; artist names are trimmed before display.
     */
    public final void bindArtistSection() {
        mLLSecondtArtist.setVisibility(View.VISIBLE);
        mLLThirdArtist.setVisibility(View.VISIBLE);
        mSectionArtist.setVisibility(View.VISIBLE);

        if (artistPage.getDataList().size() > 0) {
            ImageUtils.loadArtistProfile(artistPage.getDataList().get(0).getArtistSImgPath(), mImgFirstArtist);
            mTvFirstArtist.setText(artistPage.getDataList().get(0).getArtistName().trim());
        }

        if (artistPage.getDataList().size() > 1) {
            ImageUtils.loadArtistProfile(artistPage.getDataList().get(1).getArtistSImgPath(), mImgSecondArtist);
            mTvSecondArtist.setText(artistPage.getDataList().get(1).getArtistName().trim());
        } else {
            mLLSecondtArtist.setVisibility(View.GONE);
        }

        if (artistPage.getDataList().size() > 2) {
            ImageUtils.loadArtistProfile(artistPage.getDataList().get(2).getArtistSImgPath(), mImgThirdArtist);
            mTvThirdArtist.setText(artistPage.getDataList().get(2).getArtistName().trim());
        } else {
            mLLThirdArtist.setVisibility(View.GONE);
        }
    }

    // ADD SONG TO PLAYLIST
    public final void  addSongToPlaylist(ChartSong song) {
        // No-op outside picker mode, since there is no target playlist.
        if (playlist == null) return;
        // Stored so the response handler knows which id to add to songIds and which name to put in
        // the dialog.
        selectedSong = song;
        addSongsToPlaylist(new int[]{song.getSongId()}, playlist.getPlaylistId());
    }

    public void addSongsToPlaylist(int[] songIds, int playlistId) {
        RequestParams params = new DefaultRequestParams();
        // The single id, or several, are sent as one comma-separated value; user id and playlist
        // id go in as the request's path arguments.
        params.put("newSongId", AppUtil.toCommaSeparated(songIds));
        sendRequest(requestTag, true, ApiRequest.RequestType.PLAYLIST_ADD_SONGS,
                new Object[]{LMApplication.getInstance().getUserId(), playlistId}, params, this);
    }

    /**
     * Open playlist add success dialog which display: $Song_name is added to $Playlist_name successfully.
     */
    private void showPlaylistAddDialog(Activity activity, String songName, String playlistTitle) {
        // A null activity means nothing is shown.
        if (activity != null) {
            final Dialog playlistDialog = new Dialog(activity);
            playlistDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            playlistDialog.setContentView(R.layout.lm_dialog_playlist_update_success);
            LMTextView tvMsg = playlistDialog.findViewById(R.id.subscription_pop_up_upgrade_success_tv);
            // Fills the success string with the song name and the playlist name.
            tvMsg.setText(formatResString(R.string.playlist_add_success, songName, playlistTitle));
            playlistDialog.show();
        }
    }

    @Override
    public void onFragmentResumed() {
        super.onFragmentResumed();

        try {
            // Runs only in picker mode after returning from a child screen opened with
            // resumePending set; the flag is cleared so later resumes do not refresh again.
            if (playlist != null && resumePending) {
                resumePending = false;

                // Refresh the list once the transition animation has finished
                final TrendingProvinceFragment inst = this;
                // Waits the system medium animation time, then skips the refresh if the view or
                // adapter is gone by then; any exception here is printed and ignored.
                new Handler().postDelayed(() -> {
                    if (inst.getView() != null) {
                        if (inst.songAdapter != null) {
                            inst.songAdapter.notifyDataSetChanged();
                        }
                    }
                }, getResources().getInteger(android.R.integer.config_mediumAnimTime));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_trending_province;
    }

    @Override
    public String getScreenTitle() {
        return getString(R.string.trending_header_title);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerListener in readArguments so no responses reach a destroyed fragment.
        unregisterListener(requestTag);
    }

    @Override
    public void readArguments() {
        // Defaults used when no arguments were set: empty name and the -1 sentinel for no
        // province.
        provinceName = "";
        provinceId = -1;

        if (getArguments() != null) {
            if (getArguments().containsKey(ARG_PROVINCE_ID)) {
                provinceId = getArguments().getInt(ARG_PROVINCE_ID);
                provinceName = getArguments().getString(ARG_PROVINCE_NAME, "");
                // An id without a name makes the header title come from the trending map instead.
                if (DeviceUtils.isEmptyString(provinceName)) {
                    loadTrendingMap();
                }
            }
        }

        // Everything the views need is built here, before initViews attaches the adapter.
        loadedCount = 0;
        playlistPage = new PagingList<>();
        artistPage = new PagingList<>();

        // The adapter gets an empty list, the picker flag and songIds, which stays null unless a
        // playlist factory set it.
        songAdapter = new ChartSongAdapter (getHostActivity(), new ArrayList<>(), playlist != null, songIds, this);

        // From here on, responses tagged with requestTag arrive in the callbacks below.
        registerListener(requestTag, this);
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList page) {
        // Responses that arrive after the view is gone are dropped and not counted.
        if (getView() != null) {
            switch (requestType) {
                case CHART_SONG:
                    // Bind song data
                    bindSongPage(page);
                    // Update status
                    onDataPartLoaded();
                    break;

                case CHART_PLAYLIST:
                    // Bind playlist data
                    bindPlaylistPage(page);
                    // Update status
                    onDataPartLoaded();
                    break;

                case TRENDING_ARTIST:
                    // Bind artist data
                    bindArtistPage(page);
                    // Update status
                    onDataPartLoaded();
                    break;
            }
        }
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
        switch (requestType) {
            case TRENDING:
                // Assumes a TRENDING response is always a TrendingMap.
                applyProvinceTitle(((TrendingMap) model).getMapLocList());
                break;

            case PLAYLIST_ADD_SONGS: {
                // Any model other than Success is reported with the failure toast.
                if (model instanceof Success) {
                    if (selectedSong != null) {
                        // songIds is the same list the adapter holds, so the redraw shows the row
                        // as already added.
                        songIds.add(selectedSong.getSongId());
                        songAdapter.notifyDataSetChanged();
                    }

                    // -1 is the Android RESULT_OK value, so the caller is told the playlist
                    // changed.
                    deliverResult(getResultRequestCode(), -1, null);
                    // Both image callbacks below do the same thing: hide loading and show the
                    // dialog through the static accessors, so the confirmation appears whether
                    // image generation fails or succeeds.
                    int userId = LMApplication.getInstance().getUserId();

                    // Build playlist image
                    MelOnSDK.getInstance().GeneratePlaylistImage(userId, playlist.getPlaylistId(), new GeneratePlaylistImageHandler() {
                        @Override
                        public void onGeneratePlaylistImageFailed(String errorMessage, int errorCode) {
                            hideLoading();
                            showSuccessDialog(TrendingProvinceFragment.this, getHostActivity(),
                                    getSelectedSong(TrendingProvinceFragment.this).getSongName(),
                                    getPlaylist(TrendingProvinceFragment.this).getPlaylistName());
                        }

                        @Override
                        public void onGeneratePlaylistImageSuccessfull() {
                            hideLoading();
                            showSuccessDialog(TrendingProvinceFragment.this, getHostActivity(),
                                    getSelectedSong(TrendingProvinceFragment.this).getSongName(),
                                    getPlaylist(TrendingProvinceFragment.this).getPlaylistName());
                        }
                    });
                    // Logged right after the image request is started, without waiting for either
                    // callback.
                    AnalyticsLogger.logAddChartSongToPlaylist(selectedSong, playlist.getPlaylistName());
                } else {
                    ToastUtils.showToastText(getHostActivity(), getResString(R.string.add_song_to_playlist_failed), Toast.LENGTH_SHORT);
                }
            } break;
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {
    }

    @Override
    public void onSongIdsChanged(ArrayList<Integer> playlistIds) {
    }

    @Override
    public void onItemOptionClick(RecyclerView.Adapter adapter, ChartSong model, int position) {
        try {
            // "Trending Menu" is passed as the source label; any failure to build or show the
            // dialog is ignored.
            LMSongOptionDialog lmSongOptionDialog = new LMSongOptionDialog(getHostActivity(), model, "Trending Menu");
            lmSongOptionDialog.show();
        } catch (Exception ignore) { }
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, ChartSong model, int position) {
        if (model != null) {
            // Offline play is allowed only for downloaded songs; otherwise the host, assumed to be
            // LMHomeActivity, plays the song.
            if (!DeviceUtils.hasNetworkConnection() && !DownloadUtil.isDownloaded(model.getSongId())) {
                showOfflineMessage();
            } else {
                ((LMHomeActivity) getHostActivity()).playSong(model, false, "Trending Menu");
            }
        }
    }

    @Override
    public void onItemAddClick(RecyclerView.Adapter adapter, ChartSong model, int position) {
        // Adding needs a network connection because it is a server request.
        if (DeviceUtils.hasNetworkConnection()) {
            addSongToPlaylist(model);
        } else {
            showOfflineMessage();
        }
    }

    @Override
    public void onSongStateChanged(IntTriple songData) {
        // Player events are passed to the adapter; the null checks cover events that arrive before
        // readArguments has built it.
        if (songAdapter != null) songAdapter.updateSongState(songData);
    }

    @Override
    public void onQueueChanged(ArrayList<Integer> queueData) {
        if (songAdapter != null) songAdapter.updateQueuedSongs(queueData);
    }

    @Override
    public void onPlayingSongChanged(int total) {
        if (songAdapter != null) songAdapter.setCurrentPlayingSong(total);
    }

    @Override
    public void onRetry() {
        // Reloads every chart; loadInitialData resets the counter, so content shows again once the
        // parts finish.
        loadInitialData();
    }

    @Override
    public void onBackRequested() {
        // Check for playlist addition and back button pressed on sub menus
        if (playlist != null && provinceId == -1) {
            // Open song search for adding to the playlist
            resumePending = true;
            // resumePending makes the list refresh when the user returns from search, and songIds
            // is passed so search knows which songs are already added.
            addFragment(R.id.main_container, SearchFragment.newAddSongInstance(true, playlist, songIds), SearchFragment.TAG);
        } else {
            // Outside unfiltered picker mode, back acts as a normal back press.
            getHostActivity().onBackPressed();
        }
    }

    @Override
    public void onDataCleared() {
        // On a fade-in screen this opens the drawer instead of going back.
        if (fadeTransition) {
            ((LMHomeActivity) getHostActivity()).openDrawer();
        } else {
            getHostActivity().onBackPressed();
        }
    }

    @Override
    public void onSingleClick(View view) {
        // Each row click is guarded by the page size, since rows past the list are hidden and the
        // page may still be empty.
        switch (view.getId()) {
            case R.id.trending_province_ll_first_artist: {
                if (artistPage.getDataList().size() > 0) {
                    addFragment(R.id.main_container, ArtistFragment.newInstanceById(artistPage.getDataList().get(0).getArtistId()), ArtistFragment.TAG);
                }
            }
            break;
            case R.id.trending_province_ll_second_artist: {
                if (artistPage.getDataList().size() > 1) {
                    addFragment(R.id.main_container, ArtistFragment.newInstanceById(artistPage.getDataList().get(1).getArtistId()), ArtistFragment.TAG);
                }
            }
            break;
            case R.id.trending_province_ll_third_artist: {
                if (artistPage.getDataList().size() > 2) {
                    addFragment(R.id.main_container, ArtistFragment.newInstanceById(artistPage.getDataList().get(2).getArtistId()), ArtistFragment.TAG);
                }
            }
            break;
            case R.id.trending_province_ll_first_playlist: {
                if (playlistPage.getDataList().size() > 0) {
                    // The tag takes a freshly incremented counter, so each opened PlaylistFragment
                    // gets its own tag.
                    addFragment(R.id.main_container,
                            PlaylistFragment.newInstance(playlistPage.getDataList().get(0).getPlaylistId(),
                                    playlistPage.getDataList().get(0).getCreatorId()), PlaylistFragment.TAG + ++PlaylistFragment.instanceCounter);
                }
            }
            break;
            case R.id.trending_province_ll_second_playlist: {
                if (playlistPage.getDataList().size() > 1) {
                    addFragment(R.id.main_container,
                            PlaylistFragment.newInstance(playlistPage.getDataList().get(1).getPlaylistId(),
                                    playlistPage.getDataList().get(1).getCreatorId()), PlaylistFragment.TAG + ++PlaylistFragment.instanceCounter);
                }
            }
            break;
            case R.id.trending_province_ll_third_playlist: {
                if (playlistPage.getDataList().size() > 2) {
                    addFragment(R.id.main_container,
                            PlaylistFragment.newInstance(playlistPage.getDataList().get(2).getPlaylistId(),
                                    playlistPage.getDataList().get(2).getCreatorId()), PlaylistFragment.TAG + ++PlaylistFragment.instanceCounter);
                }
            }
            break;
            case R.id.trending_province_ll_choose_province:
                // Opens the province list with the same playlist and songIds, so picker mode
                // carries over; resumePending refreshes the list on return.
                resumePending = true;
                addFragment(R.id.main_container, TrendingAllProvinceFragment.newInstance(playlist, songIds), TrendingAllProvinceFragment.TAG);
                break;
        }
    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse error) {
        // A failed chart request still counts as a loaded part, so content shows even when a
        // section fails; a failed add shows the same toast as a non-Success model.
        switch (requestType) {
            case CHART_SONG:
                onDataPartLoaded();
                break;

            case CHART_PLAYLIST:
                onDataPartLoaded();
                break;

            case TRENDING_ARTIST:
                onDataPartLoaded();
                break;

            case PLAYLIST_ADD_SONGS:
                ToastUtils.showToastText(getHostActivity(), getResString(R.string.add_song_to_playlist_failed), Toast.LENGTH_SHORT);
                break;
        }
    }

    @Override
    public int getEnterAnimation() {
        // The four animation getters return the fade resources only when fadeTransition is set,
        // and -1 otherwise.
        return fadeTransition ? R.anim.fade_in : -1;
    }

    @Override
    public int getExitAnimation() {
        return fadeTransition ? R.anim.fade_out : -1;
    }

    @Override
    public int getPopEnterAnimation() {
        return fadeTransition ? R.anim.fade_in : -1;
    }

    @Override
    public int getPopExitAnimation() {
        return fadeTransition ? R.anim.fade_out : -1;
    }

    @Override
    public void initViews() {
        String provinceTitle;

        // Setup header
        if (!fadeTransition) {
            // When fadeTransition is set the header is left as it is here; otherwise showBackOnly
            // takes priority over the province setup.
            if (showBackOnly) {
                header.setHeaderLeftButton(R.drawable.header_btn_back);
                header.setHeaderRightButton(null);
            } else if (provinceId != -1){
                // The name may be empty, in which case applyProvinceTitle replaces this title when
                // the trending map arrives.
                provinceTitle = provinceName.toUpperCase().trim();

                header.setHeaderLeftButton(R.drawable.header_btn_back);
                header.setHeaderRightButton(null);
                header.setHeaderTitle(provinceTitle);

                // On a province screen the province labels and the province chooser are hidden and
                // the section titles take their generic text.
                mTvProvinceArtist.setVisibility(View.GONE);
                mTvProvincePlaylist.setVisibility(View.GONE);

                // Bind text
                mTvTrendingArtistTitle.setText(R.string.trending_artists);
                mTvTopHits.setText(R.string.top_hits);
                mTvTrendingPlaylistTitle.setText(R.string.trending_playlists);

                // Hide province choosing button
                mLLChooseProvince.setVisibility(View.GONE);
            }
        }

        // Unfiltered picker mode replaces whatever header the branches above set with back and
        // search buttons.
        if (playlist != null && provinceId == -1) {
            header.setHeaderLeftButton(R.drawable.header_btn_back);
            header.setHeaderRightButton(R.drawable.menu_ic_search_blue);
        }

        // Init listener
        setClickListeners(mLLFirstArtist, mLLSecondtArtist, mLLThirdArtist, mLLFirstPlaylist, mLLSecondPlaylist,
                mLLThirdPlaylist, mLLChooseProvince);

        // Set up the top hits list
        LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity());
        // The list sits inside the NestedScrollView, so it measures its full content and has
        // nested scrolling turned off, which makes the whole page scroll as one.
        layoutManager.setAutoMeasureEnabled(true);
        mRcvTopHit.setLayoutManager(layoutManager);
        mRcvTopHit.setHasFixedSize(false);
        mRcvTopHit.setNestedScrollingEnabled(false);
        mRcvTopHit.setFocusable(false);
        mRcvTopHit.setAdapter(songAdapter);

        super.setObservedGroup(scrollView);
    }

    public final void applyProvinceTitle(List<TrendingProvince> data) {
        // Check data
        if (data == null || data.isEmpty()) return;

        // Find province by id
        for (TrendingProvince p : data) {
            // The loop does not stop at a match, so the last matching province sets the title;
            // with no match the title is left as it was.
            if (provinceId == p.getLocId()) {
                header.setHeaderTitle(p.getLocName().toUpperCase().trim());
            }
        }
    }

    /**
     * These static helpers let the anonymous image handler read selectedSong and playlist and show
     * the dialog when its callbacks run, rather than when the request is sent.
     */
    public static ChartSong getSelectedSong(TrendingProvinceFragment fragment) {
        return fragment.selectedSong;
    }

    public static Playlist getPlaylist(TrendingProvinceFragment fragment) {
        return fragment.playlist;
    }

    public static void showSuccessDialog(TrendingProvinceFragment fragment, Activity activity, String songName, String playlistName) {
        fragment.showPlaylistAddDialog(activity, songName, playlistName);
    }
}
