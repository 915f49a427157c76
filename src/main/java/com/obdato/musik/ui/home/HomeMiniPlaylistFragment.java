/*
 * Shows a home-screen card that previews at most five songs or radio items, taken either from a
 * song list passed in the arguments or from a shared playlist fetched from the server by id. The
 * factories store their inputs in a Bundle. initData reads them back, creates the adapter and
 * registers the song-state receiver, which onDetach unregisters. initViews works out the section
 * from the playlist id or the first song's type and fills five placeholder rows, which loadData
 * then replaces with the real preview. Row clicks go through premium and smart-shuffle checks
 * before the whole list is handed to MainActivity for playback.
 */
package com.obdato.musik.ui.home;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.broadcast.LMSongStateBroadcast;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.ChartSong;
import com.obdato.musik.model.LMTop40;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.playlist.PlaylistDetailFragment;
import com.obdato.musik.ui.radio.RadioRecommendationFragment;
import com.obdato.musik.ui.trending.TrendingTopHitFragment;
import com.obdato.musik.view.LMButton;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AnalyticsLogger;
import unnamed.AppUtil;
import unnamed.BaseFragment;
import unnamed.DefaultRequestParams;
import unnamed.GtmEvents;
import unnamed.IntTriple;
import unnamed.Logger;
import unnamed.MiniPlaylistSongAdapter;
import unnamed.ModelResponseListener;
import unnamed.SongItemListener;
import unnamed.PlayerEventListener;
import unnamed.SessionUtils;
import unnamed.SongGenreLoader;

public class HomeMiniPlaylistFragment extends BaseFragment implements SongItemListener<BaseSongModel>, PlayerEventListener, ModelResponseListener {

    /**
     * Used as the API and genre-loader request tag and as the base of fragment tags.
     */
    public static final String TAG = HomeMiniPlaylistFragment.class.getSimpleName();
    /**
     * Bundle keys that the factories write and initData reads back.
     */
    public static final String ARG_PLAYLIST_ID = "playlist_id";
    public static final String ARG_PLAYLIST_NAME = "playlist_name";
    public static final String ARG_FOLLOWER_CT = "follower_ct";
    public static final String ARG_TYPE = "type";
    public static final String ARG_SONGS = "songs";
    public static final String ARG_SELECTED = "selected";
    public static final String ARG_POSITION = "position";
    /**
     * Caps the preview rows; this matches the five nulls that fillPlaceholders adds.
     */
    public static final int PREVIEW_SIZE = 5;

    /**
     * Created in initData and used only to post the delayed player-fragment check after a song
     * click.
     */
    public Handler uiHandler;
    public String sectionName;
    public LMSongStateBroadcast songStateReceiver;
    /**
     * Full list from the arguments or from the shared-playlist response. The adapter shows only
     * its first PREVIEW_SIZE items, but playback and the smart-shuffle dialog receive the whole
     * list.
     */
    public List<BaseSongModel> songs;
    @BindView(R.id.mini_playlist_rcy)
    RecyclerView mRcy;
    @BindView(R.id.mini_playlist_ll_more)
    LinearLayout mBtnMore;
    @BindView(R.id.mini_playlist_tv_title)
    LMTextView mTvTitle;
    @BindView(R.id.button_show_all)
    LMButton mBtnShowAll;
    @BindView(R.id.text_follower_ct)
    LMTextView mTextFollowerCt;
    @BindView(R.id.img_follower)
    ImageView mImgFollower;

    /**
     * Created in initData with an empty list. initViews binds it to the RecyclerView and adds
     * placeholders, so initData must run first.
     */
    public MiniPlaylistSongAdapter songAdapter;
    public OnSongClickListener songClickListener;
    /**
     * A nonzero id puts the fragment in playlist mode, both in initViews and in loadData.
     */
    public int playlistId = 0;
    public String playlistName;
    public int followerCount = 0;
    // -1 playlist, 1 Indonesia top 40, 2 international top 40, 3 hot list,
    // 4 special for you, 5 top radio, 6 live video podcast
    public int sectionType;
    /**
     * One-based position sent to analytics: argument position 0 becomes 1.
     */
    public int displayPosition = 0;
    public String trackingType = "Musik";
    /**
     * Counts consecutive failed shared-songs requests and is reset by a successful page.
     */
    public int retryCount = 0;

    /**
     * Stores no songs, so loadData takes only the shared-songs request path for this instance.
     */
    public static HomeMiniPlaylistFragment newPlaylistInstance(int id, String name, int followers, int position) {
        HomeMiniPlaylistFragment fragment = new HomeMiniPlaylistFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_PLAYLIST_ID, id);
        b.putString(ARG_PLAYLIST_NAME, name);
        b.putInt(ARG_FOLLOWER_CT, followers);
        b.putInt(ARG_POSITION, position);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * With a null list no arguments are set at all, so songs stays null, displayPosition stays 0
     * and loadData requests nothing.
     */
    public static HomeMiniPlaylistFragment newSongListInstance(ArrayList<BaseSongModel> songs, int position) {
        HomeMiniPlaylistFragment fragment = new HomeMiniPlaylistFragment();
        if(songs != null) {
            Bundle b = new Bundle();
            b.putParcelableArrayList(ARG_SONGS, songs);
            b.putInt(ARG_POSITION, position);
            fragment.setArguments(b);
        }
        return fragment;
    }

    @Override
    public void onPlaybackStateChanged(IntTriple state) {
        // Passes the playback state triple to the adapter so the rows can show it.
        songAdapter.updateSongState(state);
    }

    @Override
    public void onPlayingSongChanged(int currentSongId) {
        if(songAdapter!= null)
            songAdapter.setPlayingSongId(currentSongId);
    }

    @Override
    public void onQueuedSongsChanged(ArrayList<Integer> queuedIds) {
        if(songAdapter!= null)
            songAdapter.updateQueuedSongs(queuedIds);
    }

    /**
     * Queue order does not affect the preview rows, so nothing is done here.
     */
    @Override
    public void onPlayQueueUpdated(ArrayList<IntTriple> queue) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.lm5_fragment_home_mini_playlist;
    }

    @Override
    public void initViews() {
        applyThemeColors();
        // Playlist mode: the title comes from the argument name and the follower count is shown,
        // formatted by AppUtil.
        if(playlistId != 0) {
            mTvTitle.setText(playlistName);
            sectionType = -1;
            sectionName = playlistName;
            mTextFollowerCt.setVisibility(View.VISIBLE);
            mImgFollower.setVisibility(View.VISIBLE);
            mTextFollowerCt.setText(AppUtil.formatCount(getContext(), followerCount));
            trackingType = "Musik";
            AnalyticsLogger.logPlaylistLoad(sectionName, String.valueOf(displayPosition), trackingType);
        } else {
            mTextFollowerCt.setVisibility(View.INVISIBLE);
            mImgFollower.setVisibility(View.INVISIBLE);
            // Song-list mode classifies the section from the runtime type of the first element
            // only. For example, a ChartSong gives 3; an LMTop40 whose getType() is 2 gives 2; any
            // other LMTop40 gives 1.
            if(songs != null && songs.size() > 0) {
                BaseSongModel song = songs.get(0);
                if (song instanceof ChartSong) {
                    mTvTitle.setText(R.string.explore_indonesia_hot_list);
                    sectionType = 3;
                    sectionName = "Langit Musik Top Hits";
                } else if(song instanceof LMTop40) {
                    LMTop40 top40 = (LMTop40) song;
                    if(top40.getType() == 2) {
                        mTvTitle.setText(R.string.explore_mini_playlist_international);
                        sectionType = 2;
                        sectionName = "Lagu Popular Internasional";
                    } else {
                        mTvTitle.setText(R.string.explore_mini_playlist_indonesia);
                        sectionType = 1;
                        sectionName = "Lagu Popular Indonesia";
                    }
                } else {
                    // Plain models: a radio whose type equals VIDEO_PODCAST_LIVE, ignoring case,
                    // gives 6; any other radio gives 5; a non-radio song gives 4.
                    if(Objects.nonNull(song)) {
                        if(song.isRadio()) {
                            if(song.getRadio().getRadioType().equalsIgnoreCase("VIDEO_PODCAST_LIVE")) {
                                mTvTitle.setText("Live Video Podcast");
                                sectionType = 6;
                                sectionName = "Live Video Podcast";
                            } else {
                                mTvTitle.setText("Top Indonesia Radio");
                                sectionType = 5;
                                sectionName = "Top Indonesia Radio";
                            }
                        } else {
                            mTvTitle.setText(getString(R.string.special_for_you));
                            sectionType = 4;
                            sectionName = "Spesial Untukmu";
                        }
                    } else {
                        // A null first element leaves a blank title and an unchanged sectionType,
                        // but the load is still logged below.
                        mTvTitle.setText(" ");
                    }
                }
                // trackingType keeps its default "Musik" for every section except 5 and 6.
                if(sectionType == 6) {
                    trackingType = "Podcast Live";
                } else if(sectionType == 5) {
                    trackingType = "Radio";
                }
                // Logged only when the list is non-empty, so an empty list produces no load event.
                AnalyticsLogger.logPlaylistLoad(sectionName, String.valueOf(displayPosition), trackingType);
            }
        }

        // Auto-measure with nested scrolling turned off lets the list take the height of its rows
        // and leaves scrolling to the enclosing view. With no item animator, placeholder rows are
        // swapped out without change animations.
        RecyclerView.LayoutManager llm = new LinearLayoutManager(getBaseActivity());
        llm.setAutoMeasureEnabled(true);
        mRcy.setItemAnimator(null);
        mRcy.setLayoutManager(llm);
        mRcy.setHasFixedSize(false);
        mRcy.setNestedScrollingEnabled(false);
        mRcy.setItemViewCacheSize(0);
        mRcy.setAdapter(songAdapter);
        // The placeholders stay visible until requestTopSongs or handleSharedSongs replaces them.
        fillPlaceholders();

        // Both views route to onSingleClick, which acts only on the show-all button.
        setOnSingleClickViews(mBtnMore, mBtnShowAll);
    }

    /**
     * The Dangdut theme also restyles the show-all button; the default theme leaves the button as
     * the layout defines it.
     */
    public final void applyThemeColors() {
        if(AppUtil.isDangdutTheme()) { //Dangdut theme
            mTvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.colord8d8d8));
            mImgFollower.setImageResource(R.drawable.ic_followers_dangdut);
            mTextFollowerCt.setTextColor(ContextCompat.getColor(getContext(), R.color.colorb2b3ba));
            mBtnShowAll.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.btn_radius_colorf4eff7_dangdut));
            mBtnShowAll.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_703094_night_000000));
        } else {
            mTvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_4c5469_night_b2b3ba));
            mImgFollower.setImageResource(R.drawable.ic_followers);
            mTextFollowerCt.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_4c5469_night_b2b3ba));
        }
    }

    public final void fillPlaceholders() {
        // Five null rows, one per preview slot, drawn by the adapter while the progress item is
        // on.
        List<BaseSongModel> placeHolderList = new ArrayList<>(Arrays.asList(null, null, null, null, null));
        songAdapter.setShowProgressItem(true);
        songAdapter.appendSongs(placeHolderList, false);
    }

    /**
     * Radio sections (5) are shown at once without a genre load. Other sections choose a request
     * type for the genre loader: 2, 1 and 3 map to their top-40 and chart types, and anything else
     * (4, 6) uses PLAYLIST_RECOMMEND.
     */
    private void requestTopSongs() {
        if (sectionType == 5) {
            List<BaseSongModel> previewSongs;
            List<BaseSongModel> allSongs = songs;
            // subList is a view of songs, not a copy. For example, 12 songs give rows 0 to 4,
            // while 3 songs give a new list holding all three.
            if(allSongs.size() > PREVIEW_SIZE)
                previewSongs = allSongs.subList(0,PREVIEW_SIZE);
            else
                previewSongs = new ArrayList<>(allSongs);

            songAdapter.setShowProgressItem(false);
            songAdapter.replaceSongs(previewSongs, true);
            return;
        } else {
            ApiRequest.RequestType requestType = ApiRequest.RequestType.PLAYLIST_RECOMMEND;
            if (sectionType == 2) {
                requestType = ApiRequest.RequestType.LM_TOP_40_INTERNATIONAL;
            } else if(sectionType == 1) {
                requestType = ApiRequest.RequestType.LM_TOP_40_INDONESIA;
            } else if(sectionType == 3) {
                requestType = ApiRequest.RequestType.CHART_SONG;
            }

            List<BaseSongModel> previewSongs;
            List<BaseSongModel> allSongs = songs;
            if(allSongs.size() > PREVIEW_SIZE)
                previewSongs = allSongs.subList(0,PREVIEW_SIZE);
            else
                previewSongs = new ArrayList<>(allSongs);

            // When the genres are loaded, the callback shows previewSongs rather than the list it
            // receives, and turns off the progress item.
            new SongGenreLoader<>(TAG, getBaseActivity(), requestType, previewSongs)
                    .loadGenres(new SongGenreLoader.GenreListener<BaseSongModel>() {
                        @Override
                        public void onGenresLoaded(ApiRequest.RequestType requestType, List<BaseSongModel> songs) {
                            songAdapter.setShowProgressItem(false);
                            songAdapter.replaceSongs(previewSongs, true);
                        }
                    });
        }
    }

    /**
     * The playlist id is sent as a path argument and offset and limit as parameters. Because this
     * fragment is the listener, results arrive in onPageLoaded or onFailure2.
     */
    public final void requestSharedSongs(int playlistId, int offset, int limit) {
        RequestParams requestParams = new DefaultRequestParams();
        requestParams.put("offset", Integer.valueOf(offset));
        requestParams.put("limit", Integer.valueOf(limit));
        ApiRequest.RequestType requestType = ApiRequest.RequestType.PLAYLIST_SONGS_SHARED;
        requestApi(TAG, false, requestType, new Object[]{playlistId}, requestParams, this);
    }

    /**
     * Always asks from offset 0 with limit -1; the initial load and each retry use this same call.
     */
    public final void reloadSharedSongs() {
        requestSharedSongs(playlistId, 0, -1);
    }

    /**
     * Replaces songs with the fetched page, so clicks play the whole playlist while only the first
     * five rows are shown.
     */
    public final void handleSharedSongs(PagingList songs) {
        List<BaseSongModel> previewSongs;
        this.songs = songs.getDataList();
        if(this.songs.size() > PREVIEW_SIZE)
            previewSongs = this.songs.subList(0,PREVIEW_SIZE);
        else
            previewSongs = new ArrayList<>(this.songs);

        new SongGenreLoader<>(TAG, getBaseActivity(), ApiRequest.RequestType.PLAYLIST_SONGS_SHARED, previewSongs)
                .loadGenres(new SongGenreLoader.GenreListener<BaseSongModel>() {
                    @Override
                    public void onGenresLoaded(ApiRequest.RequestType requestType, List<BaseSongModel> songs) {
                        songAdapter.setShowProgressItem(false);
                        songAdapter.replaceSongs(previewSongs, true);
                    }
                });
    }

    /**
     * If reading the arguments fails, the exception is swallowed and the remaining fields keep
     * their defaults.
     */
    @Override
    public void initData() {
        uiHandler = new Handler();
        songAdapter = new MiniPlaylistSongAdapter(getBaseActivity(), new ArrayList<>(), null, this);
        if (getArguments() != null) {
            try {
                playlistId = getArguments().getInt(ARG_PLAYLIST_ID);
                playlistName = getArguments().getString(ARG_PLAYLIST_NAME);
                songs = getArguments().getParcelableArrayList(ARG_SONGS);
                followerCount = getArguments().getInt(ARG_FOLLOWER_CT);
                displayPosition = getArguments().getInt(ARG_POSITION) + 1;
            } catch (Exception e) {
                e.getMessage();
            }
        }
        // Registered on the activity for four actions. From Android 14 on, a context-registered
        // receiver must declare whether it is exported, hence RECEIVER_NOT_EXPORTED; older
        // versions use the two-argument call.
        songStateReceiver = new LMSongStateBroadcast(this);
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.obdato.musik.playing.song");
            intentFilter.addAction("com.obdato.musik.action.song.state");
            intentFilter.addAction("com.obdato.musik.action.download.list");
            intentFilter.addAction("com.obdato.musik.queued.song.list");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                getBaseActivity().registerReceiver(songStateReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getBaseActivity().registerReceiver(songStateReceiver, intentFilter);
            }
            Logger.debug(TAG, "songStateBroadcast registered");
        } catch (Exception e) {
            Logger.error(TAG, "registerSongStateReceiver exception: " + e.getMessage());
        }
    }

    /**
     * Each factory sets only one of songs or playlistId, so normally just one branch runs.
     */
    @Override
    public void loadData() {
        beforeLoadData();
        if(songs != null && !songs.isEmpty())
            requestTopSongs();
        if(playlistId != 0)
            reloadSharedSongs();
    }

    @Override
    public void onSingleClick(View v) {
        if (v.getId() == R.id.button_show_all) {
            showAllSongs();
        }
    }

    /**
     * Sections 1 to 4 open the trending screen with their type. Section 5 opens radio
     * recommendations under a tag made unique by incrementing counter. Section 6 opens live
     * podcasts under a fixed tag. Anything else opens the playlist detail for playlistId.
     */
    private void showAllSongs() {
        if(sectionType == 3 || sectionType == 1
                    || sectionType == 2 || sectionType == 4) {
            addFragment(R.id.main_container, TrendingTopHitFragment.newInstance(sectionType), TrendingTopHitFragment.TAG + sectionType);
        } else if(sectionType == 5) {
            addFragment(R.id.main_container, RadioRecommendationFragment.newInstance(sectionName, false, false), RadioRecommendationFragment.TAG + RadioRecommendationFragment.counter++);
        } else if(sectionType == 6) {
            addFragment(R.id.main_container, RadioRecommendationFragment.newInstance(getString(R.string.video_live_podcast_recommendations), false, true), RadioRecommendationFragment.TAG);
        } else {
            addFragment(R.id.main_container, PlaylistDetailFragment.newInstanceAutoPlay(playlistId, false), PlaylistDetailFragment.TAG);
        }
    }

    /**
     * Called only for radio rows; other songs are played directly through MainActivity.
     */
    public interface OnSongClickListener {
        void onSongClick(int position, BaseSongModel songModel);
    }

    public void setOnSongClickListener(OnSongClickListener listener) {
        songClickListener = listener;
    }

    /**
     * Radio rows are passed to songClickListener, and with no listener set the click does nothing
     * and logs nothing. Because the preview is a prefix of songs, the adapter position is also the
     * index into songs.
     */
    @Override
    public void onItemClick(RecyclerView.Adapter adapter, BaseSongModel songModel, int position) {
        if(songModel.isRadio()) {
            if (songClickListener != null) {
                songClickListener.onSongClick(position, songModel);
                AnalyticsLogger.logPlaylistClick(sectionName, String.valueOf(displayPosition), trackingType, songModel.getRadio().getName());
            }
            return;
        }
        // Locked premium content: guests get the login dialog; other users get the premium dialog
        // where supported, otherwise the payment screen.
        if (!AppUtil.isPremiumAllowed(songModel.getPremiumYN())) {
            if (UserOffline.isGuest()) {
                SessionUtils.showLoginRequiredDialog(getBaseActivity(), null);
            } else {
                if (AppUtil.isPremiumSupported()) {
                    SessionUtils.showPremiumDialogIfSupported(getBaseActivity());
                } else {
                    SessionUtils.openPaymentScreen(getBaseActivity(), getString(R.string.login_error_indihome_message5));
                }
            }

            return;
        }
        // Casts the host to MainActivity, so this fragment must be hosted there or the click
        // throws.
        if (((MainActivity) getBaseActivity()).isSmartShuffleAvailable()) {
            SessionUtils.openPaymentScreen(getBaseActivity(), getString(R.string.login_error_indihome_message5));
            return;
        }

        // A true return means the smart-shuffle dialog took over the click, so nothing is played
        // here.
        if (((MainActivity) getBaseActivity()).showSmartShuffleDialog(false, null, this.songs, songModel.getGenreName(), "Trending Menu")) {
            return;
        }

        GtmEvents.trackSongClick(getContext(), songModel, sectionName);
        AnalyticsLogger.logListenHitsSong(songModel, sectionName);
        AnalyticsLogger.logPlaylistClick(sectionName, String.valueOf(displayPosition), trackingType, songModel.getSongName());

        ((MainActivity) getBaseActivity()).playSongList(this.songs, position, "Trending Menu");

        // Clearing pending callbacks first keeps only one player-fragment check queued when songs
        // are tapped quickly; it runs 500 ms after the last click.
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    ((MainActivity) getBaseActivity()).ensureMusicPlayerFragment();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);
    }

    @Override
    public void onItemLongClick(RecyclerView.Adapter adapter, BaseSongModel songModel, int position) {
    }

    @Override
    public void onItemMenuClick(RecyclerView.Adapter adapter, BaseSongModel songModel, int position) {
    }

    /**
     * Any failure to unregister, for example when registration in initData had thrown, is logged
     * rather than propagated.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            if (songStateReceiver != null)
                getBaseActivity().unregisterReceiver(songStateReceiver);
            Logger.debug(TAG, "mSongStateBroadcast unregistered");
        } catch (Exception e) {
            Logger.error(TAG, "unregisterSongStateReceiver exception: " + e.getMessage());
        }
    }

    /**
     * Only paged responses are requested here, so these callbacks are empty.
     */
    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map responses) {}

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel response) {}

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] response) {}

    /**
     * Only the shared-songs page is handled; success resets the retry count.
     */
    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList response) {
        switch (requestType) {
            case PLAYLIST_SONGS_SHARED:
                retryCount = 0;
                handleSharedSongs(response);
                break;
        }
    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse response) {
        switch (requestType) {
            case PLAYLIST_SONGS_SHARED:
                // Allows three retries, four requests in all: failures with a count of 0, 1 and 2
                // retry, and the fourth failure finds 3 and stops, leaving the placeholders on
                // screen.
                if(retryCount < 3) {
                    reloadSharedSongs();
                    retryCount++;
                }
                break;
        }
    }
}
