/*
 * Shows one trending song list, chosen by the type argument, under a header with a title, the song
 * count, the total play time and a rotating cover image. initFragment creates the empty song list
 * and the adapter and reads the arguments, initViews wires the RecyclerView, and loadData sends
 * one API request sized by pageLimit. The reply reaches onPageLoaded, which keeps the songs and
 * loads their genres, then fills the header, starts the image rotation and hands the adapter its
 * first PAGE_SIZE songs. Later pages come from the in-memory list as the NestedScrollView scrolls,
 * not from the network. Play-all and song taps route playback through MainActivity.
 */
package com.obdato.musik.ui.trending;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.ChartSong;
import com.obdato.musik.model.LMTop40;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Song;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.playlist.PlaylistAddToFragment;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.security.SecureRandom;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppUtil;
import unnamed.BaseFragment;
import unnamed.CenterCropTransform;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.ImageOptionsBuilder;
import unnamed.ImageUtils;
import unnamed.IntTriple;
import unnamed.MenuItem;
import unnamed.OnLoadMoreListener;
import unnamed.PlayerEventListener;
import unnamed.RoundedCornersTransform;
import unnamed.SessionManager;
import unnamed.SessionUtils;
import unnamed.SongGenreLoader;
import unnamed.SongItemListener;
import unnamed.SongMenuDialog;
import unnamed.ModelResponseListener;
import unnamed.ToastUtils;
import unnamed.TrendingSongAdapter;

public class TrendingTopHitFragment extends BaseFragment implements ModelResponseListener, SongItemListener<BaseSongModel>, PlayerEventListener {

    public static final String TAG = "TrendingTopHitFragment";
    /**
     * Argument keys written by newInstance and read back in initFragment.
     */
    public static final String TYPE_ARG    = "type";
    public static final String IS_PLAY_ARG = "isPlay";

    @BindView(R.id.img_tophit)
    ImageView mImgTophit;
    @BindView(R.id.textview_tophit_name)
    LMTextView mTvTophitName;
    @BindView(R.id.textview_tophit_description)
    LMTextView mTextTopHitDesc;
    @BindView(R.id.linear_play_all)
    LinearLayout mBtnPlay;
    @BindView(R.id.recycler_view_song_tophit)
    RecyclerView mRvSongTophit;
    @BindView(R.id.nested_scroll)
    NestedScrollView mNestedScroll;

    @BindView(R.id.image_play_song)
    ImageView mImgPlaySong;
    @BindView(R.id.text_play_song)
    LMTextView mTextPlaySong;

    public TrendingSongAdapter songAdapter;

    /**
     * Picks which song's cover the header shows on each rotation.
     */
    public SecureRandom      random = new SecureRandom();
    public Handler handler;
    public int               offset;
    public int               trendingType;
    public List<BaseSongModel> songs;
    public int totalSize;
    /**
     * Only a default; initScreenData() replaces it with SessionManager.getSongLimit() before any request
     * is made.
     */
    public int               pageLimit  = 100;
    public boolean           playOnLoad;
    public String title;
    /**
     * Non-premium play-all starts at a random song among the first SHUFFLE_LIMIT songs, or fewer
     * if the list is shorter.
     */
    public static final int SHUFFLE_LIMIT = 30;

    /**
     * Number of songs handed to the adapter per page, sliced from songs by getSongRange.
     */
    public static final int PAGE_SIZE = 25;

    /**
     * Types 1 to 3 have their own titles; any other value, including 0 when no type argument was
     * given, falls back to the special-for-you string.
     */
    private String getTypeTitle() {
        String title = getString(R.string.special_for_you);

        if (trendingType == 1) {
            title = getString(R.string.explore_mini_playlist_indonesia);
        } else if (trendingType == 2) {
            title = getString(R.string.explore_mini_playlist_international);
        } else if (trendingType == 3) {
            title = getString(R.string.explore_indonesia_hot_list);
        }

        return title;
    }

    public static TrendingTopHitFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_ARG, type);

        TrendingTopHitFragment fragment = new TrendingTopHitFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * With isPlay true, onPageFetched presses the play-all button once the first page is shown.
     */
    public static TrendingTopHitFragment newInstance(int type, boolean isPlay) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_ARG, type);
        bundle.putBoolean(IS_PLAY_ARG, isPlay);

        TrendingTopHitFragment fragment = new TrendingTopHitFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trending_top_hit;
    }

    @Override
    public void initFragment() {
        // initScreenData must run before initViews, which attaches the adapter it creates, and
        // before any request, because it sets pageLimit.
        initScreenData();
        // start load data callback
        registerCallback(TAG, this);

        if (null != getArguments()) {
            trendingType = getArguments().getInt(TYPE_ARG);
            playOnLoad = getArguments().getBoolean(IS_PLAY_ARG, false);
        }

        title = getTypeTitle();
    }

    @Override
    public void initViews() {
        setSingleClickListener(mBtnPlay);
        mRvSongTophit.setLayoutManager(new LinearLayoutManager(getHostActivity(), RecyclerView.VERTICAL, false));
        // The list sits inside a NestedScrollView, so its own scrolling is turned off and paging
        // is driven by the outer scroll view through the adapter's load listener.
        mRvSongTophit.setNestedScrollingEnabled(false);
        mRvSongTophit.setFocusable(false);


        songAdapter.setScrollLoadListener(true, mNestedScroll, new OnLoadMoreListener() {
            @Override
            public void onLoadMore(int startOffset) {
                if (getView() == null) {
                    return;
                }

                // Serves the next page from songs already in memory: with 60 songs and startOffset
                // 50, it passes songs 50 to 59 along with the full count of 60.
                songAdapter.onPageLoaded(getSongRange(startOffset, PAGE_SIZE), songs.size());
            }
        });
        mRvSongTophit.setAdapter(songAdapter);
        // Premium users see a plain play label and others a shuffle label, matching playAll's
        // random start for non-premium users.
        if (UserOffline.isPremiumNotExpired()) {
            mTextPlaySong.setText(R.string.play_song);
            mImgPlaySong.setImageResource(R.drawable.ic_play_white);
        } else {
            mTextPlaySong.setText(R.string.explore_shuffle_play);
            mImgPlaySong.setImageResource(R.drawable.ic_suffle_white);
        }
    }

    @Override
    public void loadData() {
        // A request is sent only when there is a network connection and
        // SessionManager.isLoggedIn() returns false; in every other case loading is hidden and the
        // title is reset from getTitle().
        if (DeviceUtils.hasNetworkConnection() && !SessionManager.isLoggedIn()) {
            if (trendingType == 1) {
                loadTopSongsIndonesia(0, pageLimit);
            } else if (trendingType == 2) {
                loadTopSongsInternational(0, pageLimit);
            } else if (trendingType == 3) {
                loadTopCharts(0, pageLimit);
            } else {
                loadPlaylistRecommend(0, pageLimit);
            }
        } else {
            hideLoading();
            setTitle(getTitle());
        }
    }

    @Override
    public void onSingleClick(View view) {
        // Play-all also fires from onPageFetched, through performClick, when playOnLoad is set.
        if (view.getId() == R.id.linear_play_all) {
            if (songs != null) {
                playAll(songs);
            }
        }
    }

    public final void loadPlaylistRecommend(int offset, int limit) {
        Object[] args = new Object[1];
        // The recommendation request takes the user id as its single argument, while offset and
        // limit go in the parameters.
        args[0] = LMApplication.getInstance().getUserId();

        RequestParams params = new DefaultRequestParams();
        params.put("offset", Integer.valueOf(offset));
        params.put("limit", Integer.valueOf(limit));
        requestData(TAG, false, ApiRequest.RequestType.PLAYLIST_RECOMMEND, args, params, this);
    }

    public final void loadTopSongsIndonesia(int offset, int limit) {
        RequestParams params = new DefaultRequestParams();
        params.put("offset", Integer.valueOf(offset));
        params.put("limit", Integer.valueOf(limit));
        // Differs from loadTopSongsInternational only in its request type and in the domestic
        // flag, which is Y here and N there.
        params.put("domestic", "Y");

        requestData(TAG, false, ApiRequest.RequestType.LM_TOP_40_INDONESIA, null, params, this);
    }

    public final void loadTopSongsInternational(int offset, int limit) {
        RequestParams params = new DefaultRequestParams();
        params.put("offset", Integer.valueOf(offset));
        params.put("limit", Integer.valueOf(limit));
        params.put("domestic", "N");


        requestData(TAG, false, ApiRequest.RequestType.LM_TOP_40_INTERNATIONAL, null, params, this);
    }

    public final void loadTopCharts(int offset, int limit) {
        RequestParams params = new DefaultRequestParams();
        params.put("offset", Integer.valueOf(offset));
        params.put("limit", Integer.valueOf(limit));

        requestData(TAG, false, ApiRequest.RequestType.CHART_SONG, null, params, this);
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType type, PagingList pagingList) {
        if (getView() == null) {
            return;
        }

        switch (type) {
            case CHART_SONG:
            case LM_TOP_40_INDONESIA:
            case LM_TOP_40_INTERNATIONAL:
            case PLAYLIST_RECOMMEND:

                // songs is replaced only while it is empty, and initScreenData starts it as an
                // empty list, so the first reply fills it and any later reply keeps the existing
                // list.
                if (songs == null || songs.size() == 0) {
                    songs = pagingList.getDataList();
                }


                // The header, the image and the adapter are filled only after genres have loaded;
                // the callback's songs parameter shadows the field, and the steps it calls read
                // the field.
                new SongGenreLoader<BaseSongModel>(TAG, getHostActivity(), type, songs).loadGenres(new SongGenreLoader.GenreListener<BaseSongModel>() {
                    @Override
                    public void onGenresLoaded(ApiRequest.RequestType type, List<BaseSongModel> songs) {
                        updateHeader();
                        loadRandomImage();
                        onPageFetched(pagingList);
                        hideLoading();
                    }
                });
                break;

        }
    }

    private List<BaseSongModel> getSongRange(int start, int length) {
        int end = start + length;
        // end is clipped to the list size but start is not, so callers must pass a start no
        // greater than songs.size(); subList returns a view backed by songs. With 30 songs, start
        // 25 and length 25, end 50 is clipped to 30 and five songs are returned.
        if (end > songs.size()) {
            end = songs.size();
        }

        return songs.subList(start, end);
    }

    private void initScreenData() {
        songs = new ArrayList<>();
        songAdapter = new TrendingSongAdapter(getHostActivity(), new ArrayList<>(), null, this);
        // Replaces the default pageLimit with the session's song limit, which becomes the limit of
        // the single request in loadData.
        pageLimit = (int) SessionManager.getSongLimit();
    }

    private void scheduleImageRotation() {
        if (getView() == null || mImgTophit == null) {
            return;
        }

        if (handler == null) {
            // Created lazily on the calling thread's Looper and reused for every later rotation.
            handler = new Handler();
        }

        // Clearing every pending callback first keeps at most one rotation queued, however often
        // this is called.
        handler.removeCallbacksAndMessages(null);
        // Together with loadRandomImage, which calls back here, this forms a loop that swaps the
        // image every 6000 ms until the view or the image view is gone.
        handler.postDelayed(() -> {
            if (getView() == null || mImgTophit == null) {
                return;
            }

            loadRandomImage();
        }, 6000);
    }

    private void updateHeader() {
        mTvTophitName.setText(title);

        updateDescription();
    }

    private void updateDescription() {
        int songCount = 0;
        int totalPlayTime = 0;
        if (null != songs) {
            int size = songs.size();

            // Null entries are skipped, so they count toward neither the song total nor the play
            // time.
            for (BaseSongModel song : songs) {
                if (song == null) {
                    continue;
                }

                songCount++;
                totalPlayTime += song.getPlaytime();

                int rank = -1;
                int prevRank = -1;

                if (song instanceof ChartSong) {
                    ChartSong chartSong = (ChartSong) song;
                    // format rank
                    rank = AppUtil.normalizeRank(chartSong.getRanking(), -1);
                    prevRank = AppUtil.normalizeRank(chartSong.getPreviousRanking(), -1);
                } else if (song instanceof LMTop40) {
                    LMTop40 song2 = (LMTop40) song;
                    rank = song2.getRanking();
                    prevRank = song2.getPrevRanking();
                }
            }
        }

        // The plural string is used only above one song, so both 0 and 1 take the singular; 12
        // songs give "12 " plus the plural string, followed by the play time formatted by
        // AppUtil.formatDuration.
        String songText = songCount > 1 ? songCount + " " + getStringResource(R.string.songs) : songCount + " " + getStringResource(R.string.song);
        String playtimeText = AppUtil.formatDuration(getHostActivity(), totalPlayTime);

        String songDesc = songText + ", " + playtimeText;
        mTextTopHitDesc.setText(songDesc);
    }

    private void loadRandomImage() {
        // set image content
        if (songs != null && !songs.isEmpty()) {
            // nextInt(size) gives an index from 0 to size - 1, for example 0 to 24 for 25 songs,
            // so the same song can be picked twice in a row.
            int randomIndex = random.nextInt(songs.size());
            String imageUrl = AppUtil.buildSongImageUrl(String.valueOf(songs.get(randomIndex).getSongId()));

            ImageOptionsBuilder imageOptions = ImageUtils.buildRequestOptions(AppUtil.isNightMode() ? R.drawable.placeholder_song_night : R.drawable.placeholder_song);
            int cornerRadius = getContext().getResources().getDimensionPixelSize(R.dimen.size_4dp);

            // Center crop runs before the rounded corners, so the corners are cut on the already
            // cropped image with a radius of the 4dp dimension in pixels.
            RequestOptions requestOptions = imageOptions.applyTransform(new CenterCropTransform(), new RoundedCornersTransform(cornerRadius));
            ImageUtils.loadImageDirect(imageUrl, mImgTophit, requestOptions);

            // Only a successful pick schedules the next rotation, so an empty list stops the loop.
            scheduleImageRotation();
        }
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType type, BaseModel m) {
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] list) {
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType type, Map m) {
    }

    // request failed
    @Override
    public void onFailure2(ApiRequest.RequestType type, ApiErrorResponse response) {
        if (getView() == null) {
            return;
        }

        // Failures for the four list requests only hide the loading indicator; the header and the
        // list stay as they were, and other request types are ignored.
        switch (type) {
            case CHART_SONG:
            case LM_TOP_40_INDONESIA:
            case LM_TOP_40_INTERNATIONAL:
            case PLAYLIST_RECOMMEND:
                hideLoading();

                break;

        }
    }
    @Override
    public int getDefaultEnterAnim() {
        return R.anim.fade_in;
    }

    @Override
    public int getDefaultExitAnim() {
        return R.anim.fade_out;
    }

    @Override
    public int getEnterAnim() {
        return R.anim.fade_in;
    }

    @Override
    public int getPopExitAnim() {
        return R.anim.fade_out;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void onLeftButtonClick() {
        getBaseActivity().onBackPressed();
    }

    @Override
    public void onRightButtonClick() {
    }


    public final void playAll(List<BaseSongModel> songs) {
        // When MainActivity shows its smart-shuffle dialog and returns true, the dialog takes over
        // and nothing is queued here.
        if ((((MainActivity) getHostActivity()).showSmartShuffleDialog(false, null, this.songs, null, "Trending Menu"))) {
            return;
        }

        if (!UserOffline.isPremiumNotExpired()) {
            // For non-premium users the start index is random within the first min(30, size)
            // songs, for example 0 to 11 for 12 songs or 0 to 29 for 80; an empty list starts at
            // 0.
            int randomIndex = (songs.size() == 0 ? 0 : (new SecureRandom()).nextInt(Math.min(SHUFFLE_LIMIT, songs.size())));
            ((MainActivity) getHostActivity()).displayModels(songs, randomIndex, "Home - Top Hit");
        } else {
            ((MainActivity) getHostActivity()).displayModels(songs, 0, "Home - Top Hit");
        }
        // The toast names the list with getTypeTitle(), the same title the header shows.
        String message = formatString(R.string.play_all_queue_msg, getTypeTitle());
        ToastUtils.showToastText(getHostActivity(), message, Toast.LENGTH_LONG);
    }

    @Override
    public void onSongClick(RecyclerView.Adapter adapter, BaseSongModel song, int position) {
        // Three gates run in order before playback: a non-premium song or an available smart
        // shuffle each open the payment screen, and a shown smart-shuffle dialog stops here.
        // Playback starts at the tapped position only when all three pass.
        if (!AppUtil.isPremium(song.getPremiumYN())) {
            SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.login_error_indihome_message5));
            return;
        }

        if ((((MainActivity) getHostActivity()).isSmartShuffleAvailable())) {
            SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.login_error_indihome_message5));
            return;
        }

        if ((((MainActivity) getHostActivity()).showSmartShuffleDialog(false, null, songs, song.getGenreName(), "Trending Menu"))) {
            return;
        }

        ((MainActivity) getHostActivity()).playSongList(songs, position, "Trending Menu");
    }

    @Override
    public void onSongSelected(RecyclerView.Adapter adapter, BaseSongModel song, int position) {

    }

    @Override
    public void onMoreClick(RecyclerView.Adapter adapter, BaseSongModel song, int position) {
        // The menu opens only when the tapped row's laid-out view contains the more button; the
        // row is found through its adapter position.
        if (mRvSongTophit.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.common_song_view_btn_more) != null) {
            SongMenuDialog dialog = new SongMenuDialog(getContext(), song, "Home - Top Hit");

            dialog.setMenuActionListener(new SongMenuDialog.MenuActionListener() {
                @Override
                public void onSongSaved(int songId) {
                }

                @Override
                public void onQueueChanged(int songId, boolean isAdded) {
                }

                @Override
                public void onAddToPlaylist() {
                    // Adding to a playlist opens a child fragment over main_container and, once
                    // that fragment reports done, shows a confirmation message through
                    // MainActivity.
                    PlaylistAddToFragment fragment = PlaylistAddToFragment.newInstance(song.getSongId(), song, getToolbarTitle());
                    fragment.setOnDoneListener(new PlaylistAddToFragment.OnDoneListener() {
                        @Override
                        public void onDone() {
                            ((MainActivity) getHostActivity()).showIconMessage(R.drawable.ic_check_notification, getStringResource(R.string.added_to_playlist));
                        }
                    });

                    addChildFragment(R.id.main_container, fragment, PlaylistAddToFragment.TAG);
                }

                @Override
                public void onShowLyrics() {
                }

                @Override
                public void onPlaylistUpdated() {
                }

                @Override
                public void onSongRemoved(int songId) {
                }

                @Override
                public void onOfflineRemoved(int songId) {
                }

                @Override
                public void onMarkListened(Song song) {
                }

                @Override
                public void onMenuItemSelected(MenuItem item) {
                }
            });

            dialog.show();
        }
    }

    @Override
    public void onPlaybackStateChanged(IntTriple state) {
    }

    @Override
    public void onQueueUpdated(ArrayList<Integer> version) {
        // The null checks cover player events that arrive before initScreenData has created the
        // adapter.
        if (songAdapter != null) {
            songAdapter.updateQueue(version);
        }
    }

    @Override
    public void setPlayingSongId(int songId) {
        if (songAdapter != null) {
            songAdapter.setPlayingSongId(songId);
        }
    }

    @Override
    public void onPlayQueueUpdated(ArrayList<IntTriple> list) {
    }
    public final void onPageFetched(PagingList dataList) {
        if (songs != null && (songs.size() > 0)) {
            // totalSize comes from the paging data and tells the adapter how many songs exist,
            // while only the first PAGE_SIZE are handed over now, for example 25 of 100.
            totalSize = dataList.getTotalSize();
            // populate adapter
            songAdapter.onPageLoaded(getSongRange(0, PAGE_SIZE), totalSize);
            songAdapter.setTotalSize(totalSize);
            updateDescription();
        }
        hideLoading();

        if (songs != null && (songs.size() > 0)) {
            // Auto-play runs only when songs were loaded, and it simulates a press on the play-all
            // button.
            if (playOnLoad) {
                mBtnPlay.performClick();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with registerCallback in initFragment, so replies for TAG no longer reach this
        // fragment.
        unregisterCallback(TAG);
    }
}
