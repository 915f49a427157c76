/*
 * Drives one page of the music player, with the song cover on one face of a SwipeBackLayout and
 * its lyrics on the other. Lyrics come either from the service's current MusicPlayer or from a
 * LyricLoader. Synced lyrics become timed rows in a RecyclerView, and the current row is
 * highlighted as playback-time broadcasts arrive; static lyrics go into a text view. The fields
 * lyricSource, lyricMap and staticLyricLines are written by initLyric and showLyric, and read by
 * the share click, updateShareButton and isLyricAvailable. onCreate builds the broadcast receiver;
 * it is registered in refreshLyricLayout and onResume and unregistered in onPause and on the
 * full-screen expand.
 */
package com.obdato.musik.ui.musicplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.model.AppreciationModel;
import com.obdato.musik.model.SongQueue;
import com.obdato.musik.service.LMMusicService;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.musicplayer.adapter.LyricAdapter;
import com.obdato.musik.ui.sharelyric.ShareLyricActivity;
import com.obdato.musik.view.LMTextView;
import com.obdato.musik.view.ViewPagify.SwipeBackLayout;
import com.lorvidor.langitmusik.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.AppUtil;
import unnamed.AnalyticsLogger;
import unnamed.DateUtils2;
import unnamed.GtmEvents;
import unnamed.ImageUtils;
import unnamed.LyricCallback;
import unnamed.LyricLine;
import unnamed.LyricLoader;
import unnamed.Logger;
import unnamed.MusicPlayer;
import unnamed.SongStateActivity;
import unnamed.ToastUtils;

public class ViewPagifyFragment extends SongStateActivity {

    public LMMusicService musicService;
    public Handler handler;
    public Handler uiHandler = new Handler();
    public boolean isUserVisible = false;
    /**
     * True from the start of a swipe until it finishes, so that scrollToLyric does not move the
     * list while the user is dragging the page.
     */
    public boolean isPulling = false;
    public static final String TAG86 = ViewPagifyFragment.class.getSimpleName();

    /**
     * Number of blank padding rows that showLyric adds before and after the timed lines;
     * findLyricIndex subtracts it from the row count so trailing padding is never matched.
     */
    public int paddingCount = 0;
    public LyricStateListener lyricStateListener;
    public ArrayList<AppreciationModel> appreciations;
    public SongQueue songQueue;
    /**
     * Synced lyric as shown, and staticLyricLines is the plain text split into lines; the share
     * click prefers lyricMap when both are set.
     */
    public Map<Integer, String> lyricMap;
    public ArrayList<String> staticLyricLines;
    public LyricLoader.LyricSource lyricSource = null;
    public BroadcastReceiver lyricReceiver;
    public LyricAdapter lyricAdapter;
    public SwipeBackLayout.SwipeBackListener pullToBackListener;
    public boolean isPodcast;
    /**
     * Selects which face resetLayoutState and refreshLyricLayout show, and in LYRIC mode
     * refreshLyricLayout also loads the lyric after a delay.
     */
    public SwipeBackLayout.DisplayMode displayMode = SwipeBackLayout.DisplayMode.COVER;

    @BindView(R.id.relative_lyric_background)
    RelativeLayout mRlLyricBackground;
    @BindView(R.id.img_lyric_background)
    ImageView mImgLyricBackground;
    @BindView(R.id.layout_musixmatch)
    LinearLayout layoutMusixMatch;
    @BindView(R.id.linear_show_cover)
    LinearLayout mLlShowCover;
    @BindView(R.id.imgSongCover)
    ImageView mImgSongCover;
    @BindView(R.id.playback_rl_cover_container)
    CardView mRlCoverContainer;
    @BindView(R.id.playback_rl_lyric_container)
    CardView mRlLyricContainer;
    @BindView(R.id.playback_lv_lyric)
    RecyclerView mLvLyric;
    @BindView(R.id.tv_lyric_static)
    LMTextView mTvLyricStatic;
    @BindView(R.id.view_empty_lyric)
    RelativeLayout mViewEmptyLyric;
    @BindView(R.id.view_share_lyric)
    ImageView mViewShareLyric;
    @BindView(R.id.view_show_lyric)
    LinearLayout mLinearShowLyric;
    @BindView(R.id.text_look_lyric)
    LMTextView mTextTookLyric;
    @BindView(R.id.img_mic_lyric)
    ImageView mImgMicLyric;
    @BindView(R.id.progress_lyric)
    ProgressBar mProgressLyric;
    @BindView(R.id.playback_ll_highlight)
    View mLlHighLight;
    @BindView(R.id.img_empty_lyric)
    ImageView mImgEmptyLyric;
    @BindView(R.id.tv_empty_lyric)
    LMTextView mTvEmptyLyric;
    @BindView(R.id.swipeBackLayout)
    SwipeBackLayout swipeBackLayout;


    /**
     * The podcast flag is taken from the queue entry when there is one and from the service's
     * current song otherwise, and it is only re-read while the service has a current song.
     */
    @Override
    public void onViewReady() {
        // detect isPodcast
        if (musicService != null && musicService.getCurrentSong() != null) {
            isPodcast = musicService.getCurrentSong().isPodcast();

            if (songQueue != null) {
                isPodcast = songQueue.isPodcast();
            }
        }

        // Dragging and flinging the page are allowed only for a visible non-podcast page;
        // setUserVisibleHint re-applies the same rule when visibility changes.
        swipeBackLayout.setEnableFlingBack(!isPodcast && isUserVisible);
        swipeBackLayout.setEnableTouchEvent(!isPodcast && isUserVisible);
        swipeBackLayout.setDragEdge(SwipeBackLayout.DragEdge.TOPANDBOTTOM);
        swipeBackLayout.setMode(displayMode, isPodcast);
        swipeBackLayout.setOnPullToBackListener(new SwipeBackLayout.SwipeBackListener() {
            @Override
            public void onSwipeBackStart(View swipeBackView) {
                isPulling = true;
                if (pullToBackListener != null) {
                    pullToBackListener.onSwipeBackStart(swipeBackView);
                }
            }

            @Override
            public void onSwipeProgress(float progress, float scrollPercent) {
                isPulling = true;
                if (pullToBackListener != null) {
                    pullToBackListener.onSwipeProgress(progress, scrollPercent);
                }
            }

            // swipeBackLayout.isLyricOnTop() tells which face the finished swipe landed on, and
            // each face logs a different analytics event before the outer listener is told.
            @Override
            public void onSwipeBackFinished(View nextView) {
                isPulling = false;
                if (swipeBackLayout != null) {
                    if (swipeBackLayout.isLyricOnTop()) {
                        GtmEvents.trackLyricClick(getContext(), "lyric", "metriclyrics", songQueue, "Play Song - Lyric", "Play Song");
                        GtmEvents.trackOpenScreen(getContext(), "Play Song - Lyric", "Play Song");
                        if (musicService != null && songQueue != null) {
                            AnalyticsLogger.logQueueMusicEvent(musicService, "showLyricClick", songQueue);
                        }
                    } else {
                        GtmEvents.trackLyricClick(getContext(), "cover", "metriccover", songQueue, "Play Song", "Play Song - Lyric");
                    }
                }
                if (pullToBackListener != null) {
                    pullToBackListener.onSwipeBackFinished(nextView);
                }
            }
        });

        swipeBackLayout.setOnClickListener(new SwipeBackLayout.LyricClickListener() {
            @Override
            public void onExpandClick() {
                if (songQueue != null) {
                    ((MainActivity) getHostActivity()).hideNotification();
                    GtmEvents.trackLyricClick(getContext(), "fullscreen_lyrics",
                            "metricfullscreenlyrics", songQueue, "Play Song - Lyric",
                            "Play Song - Full Screen Lyric");

                    if (musicService != null && songQueue != null) {
                        AnalyticsLogger.logQueueMusicEvent(musicService, "fullscreenLyricClick", songQueue);
                    }
                    // The full-screen lyric fragment takes over the container, so this page stops
                    // listening for lyric and time broadcasts.
                    replaceFragment(R.id.music_player_container, FullScreenLyricFragment.newInstance(songQueue), FullScreenLyricFragment.TAG);
                    unregisterLyricReceiver();
                }
            }

            @Override
            public void onShareClick() {
                // Share is not offered for the two FROM_MUSIXMATCH sources; updateShareButton also
                // disables the button for them.
                if (lyricSource == LyricLoader.LyricSource.FROM_MUSIXMATCH_LYRICS
                    || lyricSource == LyricLoader.LyricSource.FROM_MUSIXMATCH_SUBTITLE)
                    return;

                if (lyricMap != null || staticLyricLines != null) {
                    GtmEvents.trackLyricClick(getContext(), "share_lyrics", "metricsharelyrics",
                        songQueue, "Pop Up - Share Penggalan Lyric",
                        "Play Song - Lyric");

                    if (songQueue != null)
                        AnalyticsLogger.logShareLyricClick("Share Icon", "Music Player Screen", songQueue.getSongName(), songQueue.getArtistName());

                    ArrayList<String> lyric = new ArrayList<>();
                    if (lyricMap != null) {
                        // Synced lines are shared as the map values in the map's iteration order,
                        // with their times dropped.
                        List<Map.Entry<Integer, String>> entryList = new ArrayList<>(lyricMap.entrySet());
                        for (int i = 0; i < entryList.size(); i++) {
                            lyric.add(entryList.get(i).getValue().toString());
                        }
                    } else if (staticLyricLines != null) {
                        // The static list itself is passed on, not a copy.
                        lyric = staticLyricLines;
                    }

                    String lyricSourceTag = lyricSource == LyricLoader.LyricSource.FROM_MUSIXMATCH_SUBTITLE
                        || lyricSource == LyricLoader.LyricSource.FROM_MUSIXMATCH_LYRICS
                        ? "musixmatch" : "internal";

                    // Stays empty only if neither lyric form is set, which the check above rules
                    // out, so the extra is always "Sync" or "Static".
                    String lyricTypeTag = "";
                    if (lyricMap != null) {
                        lyricTypeTag = "Sync";
                    } else if (staticLyricLines != null) {
                        lyricTypeTag = "Static";
                    }

                    Intent intent = new Intent(getHostActivity(), ShareLyricActivity.class);
                    intent.putExtra("lyric", lyric);
                    intent.putExtra("song_queue", songQueue);
                    intent.putExtra("lyric_source", lyricSourceTag);
                    intent.putExtra("lyric_type", lyricTypeTag);
                    startActivity(intent);
                } else {
                    ToastUtils.showToastText(getHostActivity(), getString(R.string.lyric_not_yet_available), Toast.LENGTH_SHORT);
                }
            }
        });
        // The cover loads whether or not the page is visible; only the lyric side depends on
        // visibility.
        updateCover();
        if (isUserVisible) {
            refreshLyricLayout();
        } else {
            resetLayoutState();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_view_pagify;
    }

    @Override
    public void onCreate() {
        handler = new Handler();
        // Also assumes a MainActivity host; the service may still be null here, and every later
        // use checks for that.
        musicService = ((MainActivity)getHostActivity()).getMusicService();
        if (getArguments() != null) {
            // The queue entry is stored in the arguments under the SongQueue class's simple name.
            songQueue = (SongQueue) getArguments().getParcelable(SongQueue.class.getSimpleName());
        }
        // The receiver is only created here; it receives nothing until registerLyricReceiver runs.
        createLyricReceiver();
    }

    private void createLyricReceiver() {
        lyricReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction() != null) {
                    String action = intent.getAction();

                    switch (action) {
                        // A freshly prepared lyric rebuilds the adapter first, so initLyric fills
                        // an empty list rather than appending to old rows.
                        case "media_player_lyric_prepared":
                            setUpLyricView();
                            initLyric(true);
                            break;
                        case "com.obdato_musik.playing.time":
                            onPlaybackTimeTick();
                            break;
                    }
                }
            }
        };
    }

    private void onPlaybackTimeTick() {
        // Ticks are ignored until timed rows exist, so static or missing lyrics never trigger
        // scrolling.
        if (musicService != null && hasLyricLines()) {
            int currentPosition = musicService.getPlayerPosition();
            highLightLyric(currentPosition);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is stored before the layout refresh, because scrollToLyric and onLyricHidden
        // read it.
        isUserVisible = isVisibleToUser;
        if (isVisibleToUser) {
            if (songQueue != null) {
                songQueue.getSongName();
            }
            refreshLyricLayout();
        } else {
            resetLayoutState();
        }

        // This hint can arrive before the views are bound, so swipe settings are applied only once
        // swipeBackLayout exists; onViewReady covers the other order.
        if (swipeBackLayout != null) {
            swipeBackLayout.setEnableFlingBack(!isPodcast && isUserVisible);
            swipeBackLayout.setEnableTouchEvent(!isPodcast && isUserVisible);
            updateShareButton();
        }
    }

    private void updateCover() {
        applyDangdutTheme();
        if (musicService != null && songQueue != null) {
            // load the cover, preferring the downloaded image for offline songs
            String songCoverDir = AppUtil.getSongImageDir();
            // For song id 42 this looks for Song_42.jpg in the song image directory.
            String songImageName = String.format("Song_%d.jpg", songQueue.getSongId());
            File file = new File(songCoverDir, songImageName);
            // The local file is used only for offline songs whose image is actually on disk; every
            // other case loads the image by song id.
            if (songQueue.isOffline() && file.exists()) {
                ImageUtils.loadFileResized(file, mImgSongCover, R.dimen.size_4dp);
            } else {
                ImageUtils.loadSongImageResized(songQueue.getSongId(), mImgSongCover, R.dimen.size_4dp);
            }

        }
    }

    /**
     * Applies only when AppUtil.isDangdutTheme() returns true, swapping backgrounds, colours and
     * icons; a failure to set the background image is logged and the remaining styling still runs.
     */
    private void applyDangdutTheme() {
        if (AppUtil.isDangdutTheme()) {
            try {
                mImgLyricBackground.setImageResource(R.drawable.music_player_lyric_bg_dangdut);
            } catch (Exception e) {
                Logger.error(TAG86, e.getLocalizedMessage());
            }
            mLlShowCover.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_rounded15_137745_dangdut));
            mLinearShowLyric.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_rounded15_fcd309));
            mTextTookLyric.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_137745_night_ffffff));
            mImgMicLyric.setImageResource(R.drawable.ic_microphone_dangdut);
            mTvEmptyLyric.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }
    }

    /**
     * Puts a page that is not visible back to a resting state: the face chosen by displayMode is
     * visible, the lyric list is hidden, and pull-to-back is off.
     */
    public void resetLayoutState() {
        if (musicService != null && musicService.getCurrentSong() != null) {
            isPodcast = musicService.getCurrentSong().isPodcast();
            if (songQueue != null) {
                isPodcast = songQueue.isPodcast();
            }
            // A podcast page also loses touch handling and the show-lyric button.
            if (isPodcast) {
                swipeBackLayout.setEnablePullToBack(false);
                swipeBackLayout.setEnableTouchEvent(false);
                mLinearShowLyric.setVisibility(View.GONE);
            }
        }

        if (mRlLyricContainer != null && mRlCoverContainer != null) {
            if(displayMode == SwipeBackLayout.DisplayMode.LYRIC) {
                mRlCoverContainer.setVisibility(View.INVISIBLE);
                mRlLyricContainer.setVisibility(View.VISIBLE);
            } else {
                mRlCoverContainer.setVisibility(View.VISIBLE);
                mRlLyricContainer.setVisibility(View.INVISIBLE);
            }
        }

        if (mLvLyric != null && swipeBackLayout != null) {
            mLvLyric.setVisibility(View.INVISIBLE);
            swipeBackLayout.setEnablePullToBack(false);
        }
    }

    /**
     * Prepares a visible page for lyrics: a podcast page hides the lyric side and stops here,
     * otherwise both faces are shown, a fresh adapter is built and the receiver is registered.
     */
    public void refreshLyricLayout() {
        if (musicService != null && musicService.getCurrentSong() != null) {
            isPodcast = musicService.getCurrentSong().isPodcast();
            if (songQueue != null) {
                isPodcast = songQueue.isPodcast();
            }
            if (isPodcast) {
                mRlLyricContainer.setVisibility(View.GONE);
                swipeBackLayout.setEnablePullToBack(false);
                swipeBackLayout.setEnableTouchEvent(false);
                mLinearShowLyric.setVisibility(View.GONE);
                return;
            }
        }

        if (mRlLyricContainer != null && mRlCoverContainer != null) {
            if(displayMode == SwipeBackLayout.DisplayMode.COVER) {
                mRlCoverContainer.setVisibility(View.VISIBLE);
                mRlLyricContainer.setVisibility(View.VISIBLE);
            } else {
                mRlLyricContainer.setVisibility(View.VISIBLE);
                mRlCoverContainer.setVisibility(View.VISIBLE);
            }
        }

        if (mLvLyric != null && swipeBackLayout != null) {
            // The list shows only when the lyric face is on top, and the progress bar stays
            // visible until showLyric hides it.
            mLvLyric.setVisibility(swipeBackLayout.isLyricOnTop() ? View.VISIBLE : View.INVISIBLE);
            if(mProgressLyric != null) {
                mProgressLyric.setVisibility(View.VISIBLE);
            }
            mViewEmptyLyric.setVisibility(View.GONE);
            swipeBackLayout.setEnablePullToBack(true);
            setUpLyricView();
            if(displayMode == SwipeBackLayout.DisplayMode.LYRIC) {
                // Pending loads are cleared first, so toggling visibility quickly queues only one
                // initLyric call. In COVER mode nothing is loaded here, and lyrics arrive through
                // the "lyric prepared" broadcast instead.
                uiHandler.removeCallbacksAndMessages(null);
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initLyric(true);
                    }
                }, 500);
            }
            registerLyricReceiver();
        }
    }

    public final void onLyricStateReset() {
    }

    public final void onLyricReset() {

    }

    public void onPlaybackPositionChanged(int position) {
        if (hasLyricLines()) {
            highLightLyric(position);
        }
    }

    /**
     * Padding rows count too, so any non-empty adapter list passes.
     */
    public boolean hasLyricLines() {
        return lyricAdapter != null && lyricAdapter.lyrics != null && !lyricAdapter.lyrics.isEmpty();
    }

    private void registerLyricReceiver() {
        try {
            if (lyricReceiver != null) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.obdato_musik.playing.time");
                intentFilter.addAction("media_player_lyric_prepared");
                // From Android 14 (UPSIDE_DOWN_CAKE), registering a receiver at runtime needs an
                // explicit exported flag, so the three-argument overload is used there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    getHostActivity().registerReceiver(lyricReceiver, intentFilter, Context.RECEIVER_EXPORTED);
                } else {
                    getHostActivity().registerReceiver(lyricReceiver, intentFilter);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG86, e.toString());
        }
    }

    /**
     * Android throws IllegalArgumentException when the receiver is not registered; that case,
     * among others, is caught and logged.
     */
    private void unregisterLyricReceiver() {
        try {
            if (lyricReceiver != null) {
                getHostActivity().unregisterReceiver(lyricReceiver);
            }
        } catch (Exception e) {
            Logger.error(TAG86, e.getMessage());
        }
    }

    /**
     * Returning true from onInterceptTouchEvent claims every touch, so the rows never get taps or
     * manual scrolls and the list only moves through scrollToLyric.
     */
    private final RecyclerView.OnItemTouchListener lyricTouchBlocker = new RecyclerView.SimpleOnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            return true;
        }
    };

    /**
     * *****************************set up lyric
     **/
    private void setUpLyricView() {
        // Each call builds a new adapter, so any rows already shown are dropped and the caller
        // must reload the lyric afterwards.
        try {
            // Without a context nothing changes and the previous adapter, if any, stays in place.
            if (getContext() == null) return;
            mLvLyric.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(getContext()));
            mLvLyric.setNestedScrollingEnabled(false);
            // Removing before adding keeps a single copy of the blocker when this runs more than
            // once.
            mLvLyric.removeOnItemTouchListener(lyricTouchBlocker);
            mLvLyric.addOnItemTouchListener(lyricTouchBlocker);
            lyricAdapter =  new LyricAdapter(getContext());
            mLvLyric.setEnabled(false);
            mLvLyric.setAdapter(lyricAdapter);
        } catch (Exception e) {
            Logger.error(TAG86, e.getMessage());
            ToastUtils.showToastText(getContext(), "Failed setUpLyricView :" + e.getLocalizedMessage(), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Scrolls only while the lyric face is visible and swipeBackLayout.canScrollLyric() allows it;
     * an index of -1 is dropped later in scrollToLyric.
     */
    public void highLightLyric(int time) {
        //auto scroll playing lyric
        int index = findLyricIndex(time);
        String.valueOf(index);
        if (mRlLyricContainer != null && mRlLyricContainer.getVisibility() == View.VISIBLE && swipeBackLayout != null && swipeBackLayout.canScrollLyric()) {
            scrollToLyric(index);
        }
    }

    /**
     * Returns the first row whose time is at or before the given time while the next row's time is
     * at or after it, or the last counted row. For rows at 5000, 12000 and 20000 with no padding,
     * a time of 13000 returns 1; a time of 3000 matches nothing and returns -1.
     */
    private int findLyricIndex(int time) {
        if (hasLyricLines()) {
            int size = lyricAdapter.lyrics.size() - paddingCount;

            for(int index = 0; index < size; index++) {
                if ((time >= lyricAdapter.lyrics.get(index).getTime()) && (index == size - 1 || lyricAdapter.lyrics.get(index + 1).getTime() >= time)) {
                    return index;
                }
            }
        }
        return -1;
    }

    // the slice of appreciations ending offsetFromEnd items before the end, at most count long
    private List<AppreciationModel> getAppreciationRange(int offsetFromEnd, int count) {
        // For 10 items, an offset of 3 and a count of 5, end is 7 and start is 2, giving items 2
        // to 6; an offset above the size leaves end at the size, and a count above end starts at
        // 0.
        int end;
        if (offsetFromEnd <= appreciations.size()) {
            end = appreciations.size() - offsetFromEnd;
        } else {
            end = appreciations.size();
        }
        int start = count > end ? 0 : end - count;
        return appreciations.subList(start, end);
    }

    private void scrollToLyric(int index) {
        try {
            // A negative index, a hidden page or an ongoing swipe leaves both the highlight and
            // the scroll position as they are.
            if (index >= 0 && isUserVisible && !isPulling) {
                lyricAdapter.setCurrentPosition(index);
                mLvLyric.scrollToPosition(index);
                // An index past the last row scrolls back to row 0 instead.
                final int endIndex = lyricAdapter.lyrics.size() <= index ? 0 : index;
                mLvLyric.smoothScrollToPosition(endIndex);
            }
        } catch (Exception e) {
            Logger.error(TAG86, e.toString());
        }
    }

    public final void notifyLyricShown(int songId) {
    }

    public void onLyricHidden() {
        // Only a visible podcast page in COVER mode reports its song id.
        if (isUserVisible && displayMode == SwipeBackLayout.DisplayMode.COVER && isPodcast) {
            notifyLyricShown(songQueue.getSongId());
        }
    }

    /**
     * Does nothing for podcasts. With a current player, its cached map, key and lyric state are
     * shown as they are; otherwise the lyric is read through a LyricLoader, from a file for
     * offline songs and from a buffer for the rest.
     */
    public void initLyric(boolean refresh){
        if (!isPodcast) {
            Logger.debug(TAG86, "initLyric(" + refresh + ")");
            if (musicService != null && musicService.getCurrentPlayer() != null) {
                MusicPlayer player = musicService.getCurrentPlayer();
                Map<Integer, String> mapLyrics = player.getLyricsMap();
                String lyricKey = player.getLyricKey();
                lyricSource = player.getLyricState();
                // Stored even when null, so the share click drops a synced lyric from a previous
                // song.
                lyricMap = mapLyrics;
                Logger.debug(TAG86, "visiblefragmentplayer(" + player.getSongQueue().getSongName() + ")");
                // The player is asked to prepare lyrics only when it has neither form cached, is
                // playing this page's song, and refresh is set; showLyric below still runs with
                // the current null values.
                if (mapLyrics == null && lyricKey == null && songQueue.getSongId() == player.getSongQueue().getSongId() && refresh) {
                    player.prepareLyrics();
                }

                showLyric(mapLyrics, lyricKey, lyricSource, refresh);
                updateShareButton();
            } else {
                if (songQueue != null) {
                    // Both callbacks pass refresh as true, so a failure always ends in the
                    // empty-lyric view.
                    new LyricLoader(songQueue.isOffline() ? LyricLoader.LyricSource.FROM_FILE : LyricLoader.LyricSource.FROM_BUFFER, songQueue.getLyricPath(), "", null, new LyricCallback() {
                        @Override
                        public void onFailure() {
                            showLyric(null, "", null, true);
                            updateShareButton();
                        }

                        @Override
                        public void onLyricLoaded(String lyric, Map<Integer, String> mapLyric, LyricLoader.LyricSource lyricSource) {
                            showLyric(mapLyric, lyric, lyricSource, true);
                            updateShareButton();
                        }
                    }, songQueue).execute();
                }
            }
        }
    }

    private synchronized void syncLyricPosition() {
        // With no service the position is 0, which highlights from the start of the lyric.
        highLightLyric(musicService != null ? musicService.getPlayerPosition() : 0);
    }

    /**
     * Sets lyricSource and, for non-podcast pages with a view, picks one layout per source: timed
     * rows for FROM_BUFFER and FROM_MUSIXMATCH_SUBTITLE, static text for FROM_BUFFER_STATIC and
     * FROM_MUSIXMATCH_LYRICS, and the empty view for the rest.
     */
    public void showLyric(Map<Integer, String> mapLyrics, String lyric, LyricLoader.LyricSource lyricSource, boolean refresh) {
            // Set before the view check, so the share logic sees the new source even when nothing
            // is drawn.
            this.lyricSource = lyricSource;
            if (getView() != null && !isPodcast) {
                if (lyricSource == LyricLoader.LyricSource.FROM_BUFFER) {
                    try {
                        // Returning here skips the progress-bar step at the end, so the bar stays
                        // as it was.
                        if (this.lyricAdapter == null) return;
                        if (mapLyrics != null && !mapLyrics.isEmpty()) {
                            lyricMap = mapLyrics;
                            if (mLlHighLight != null) {
                                mLlHighLight.setVisibility(View.VISIBLE);
                            }
                            mViewEmptyLyric.setVisibility(View.GONE);
                            ArrayList<LyricLine> lyricLines = new ArrayList<>();
                            List<Map.Entry<Integer, String>> entryList = new ArrayList<>(mapLyrics.entrySet());
                            for (int i = 0; i < entryList.size(); i++) {
                                // Each numeric key is multiplied by 1000, so a key of 12 becomes a
                                // row time of 12000, the scale compared with the player position
                                // in findLyricIndex; keys that AppUtil.isNumeric rejects are
                                // skipped.
                                if (AppUtil.isNumeric(entryList.get(i).getKey().toString()))
                                    lyricLines.add(new LyricLine(Integer.parseInt(entryList.get(i).getKey().toString()) * 1000, entryList.get(i).getValue().toString(), false));
                            }

                            lyricAdapter.lyrics.clear();
                            // Leading padding gets time 0 when the first line starts after 0,
                            // otherwise -1, keeping it at or before the first line; trailing
                            // padding below takes the last line's time.
                            addPaddingLines(!lyricLines.isEmpty() && lyricLines.get(0).getTime() > 0 ? 0 : -1);
                            lyricAdapter.lyrics.addAll(lyricLines);
                            addPaddingLines(!lyricLines.isEmpty() ? lyricLines.get(lyricLines.size() - 1).getTime() : 0);

                            lyricLines.clear();
                            lyricAdapter.notifyDataSetChanged();
                            if (mLvLyric != null && swipeBackLayout != null) {
                                if (mLvLyric.getVisibility() != View.VISIBLE && swipeBackLayout.isLyricOnTop()) {
                                    mLvLyric.setVisibility(View.VISIBLE);
                                    mTvLyricStatic.setVisibility(View.GONE);
                                }
                            }
                            // Jumps straight to the current playback position instead of waiting
                            // for the next time tick.
                            syncLyricPosition();
                        } else {
                            if (mLvLyric != null && mLvLyric.getVisibility() != View.GONE) {
                                mLvLyric.setVisibility(View.GONE);
                            }
                            if (mLlHighLight != null) {
                                mLlHighLight.setVisibility(View.GONE);
                            }
                            clearLyricView(refresh);
                        }
                        layoutMusixMatch.setVisibility(View.INVISIBLE);
                    } catch (Exception e) {
                        Logger.error(TAG86, e.toString());
                        ToastUtils.showToastText(getContext(), "Failed show lyric from buffer :" + e.getLocalizedMessage(), Toast.LENGTH_SHORT);
                    }
                } else if (lyricSource == LyricLoader.LyricSource.FROM_BUFFER_STATIC) {
                    // Without refresh the static branches leave the views untouched.
                    if (refresh) {
                        mViewEmptyLyric.setVisibility(View.GONE);
                        mImgEmptyLyric.setVisibility(View.GONE);
                        mTvLyricStatic.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(lyric)) {
                            AppUtil.applyStyledText(getContext(), mTvLyricStatic, AppUtil.formatLyricText(lyric));
                            // The formatted text is split into lines here; the share click sends
                            // these lines.
                            staticLyricLines = AppUtil.splitLyricLines(AppUtil.formatLyricText(lyric));
                        } else {
                            mTvEmptyLyric.setText(getString(R.string.lyric_on_proggress));
                            mViewEmptyLyric.setVisibility(View.VISIBLE);
                        }
                        if(swipeBackLayout.isLyricOnTop()) {
                            if (lyricStateListener != null) {
                                // State 0 is reported when the static-text branches run with the
                                // lyric face on top; the not-available branch reports 1.
                                lyricStateListener.onLyricStateChanged(0);
                            }
                        }
                        layoutMusixMatch.setVisibility(View.INVISIBLE);
                    }
                } else if (lyricSource == LyricLoader.LyricSource.LYRIC_NOT_AVAILABLE) {
                    if (refresh) {
                        mTvEmptyLyric.setText(getString(R.string.lyric_on_proggress));
                        mViewEmptyLyric.setVisibility(View.VISIBLE);
                        mImgEmptyLyric.setVisibility(View.VISIBLE);
                        mTvLyricStatic.setVisibility(View.GONE);
                        layoutMusixMatch.setVisibility(View.INVISIBLE);
                    }
                    if(swipeBackLayout.isLyricOnTop()) {
                        if (refresh) {
                            if (lyricStateListener != null) {
                                lyricStateListener.onLyricStateChanged(1);
                            }
                        }
                    }
                } else if (lyricSource == LyricLoader.LyricSource.LYRIC_PARSE_FAILED) {
                    // A parse failure updates the views only when the lyric face is on top and
                    // refresh is set.
                    if(swipeBackLayout.isLyricOnTop()) {
                        if (refresh) {
                            mTvEmptyLyric.setText(getString(R.string.lyric_on_proggress));
                            mImgEmptyLyric.setVisibility(View.VISIBLE);
                            mViewEmptyLyric.setVisibility(View.VISIBLE);
                            mTvLyricStatic.setVisibility(View.GONE);
                            layoutMusixMatch.setVisibility(View.INVISIBLE);
                        }
                    }
                } else if (lyricSource == LyricLoader.LyricSource.FROM_MUSIXMATCH_SUBTITLE) {
                    try {
                        if (this.lyricAdapter == null) return;
                        if (mapLyrics != null && !mapLyrics.isEmpty()) {
                            lyricMap = mapLyrics;
                            if (mLlHighLight != null) {
                                mLlHighLight.setVisibility(View.VISIBLE);
                            }
                            mViewEmptyLyric.setVisibility(View.GONE);
                            ArrayList<LyricLine> lyricLines = new ArrayList<>();
                            List<Map.Entry<Integer, String>> entryList = new ArrayList<>(mapLyrics.entrySet());
                            for (int i = 0; i < entryList.size(); i++) {
                                if (AppUtil.isNumeric(entryList.get(i).getKey().toString()))
                                    lyricLines.add(new LyricLine(Integer.parseInt(entryList.get(i).getKey().toString()) * 1000, entryList.get(i).getValue().toString(), false));
                            }

                            lyricAdapter.lyrics.clear();
                            addPaddingLines(!lyricLines.isEmpty() && lyricLines.get(0).getTime() > 0 ? 0 : -1);
                            lyricAdapter.lyrics.addAll(lyricLines);
                            addPaddingLines(!lyricLines.isEmpty() ? lyricLines.get(lyricLines.size() - 1).getTime() : 0);

                            lyricLines.clear();
                            lyricAdapter.notifyDataSetChanged();
                            if (mLvLyric != null && swipeBackLayout != null) {
                                if (mLvLyric.getVisibility() != View.VISIBLE && swipeBackLayout.isLyricOnTop()) {
                                    mLvLyric.setVisibility(View.VISIBLE);
                                    mTvLyricStatic.setVisibility(View.GONE);
                                }
                            }
                            syncLyricPosition();
                            // Unlike the FROM_BUFFER branch, a subtitle-sourced lyric keeps
                            // layoutMusixMatch visible.
                            layoutMusixMatch.setVisibility(View.VISIBLE);
                        } else {
                            if (mLvLyric != null && mLvLyric.getVisibility() != View.GONE) {
                                mLvLyric.setVisibility(View.GONE);
                            }
                            if (mLlHighLight != null) {
                                mLlHighLight.setVisibility(View.GONE);
                            }
                            clearLyricView(refresh);
                        }
                    } catch (Exception e) {
                        Logger.error(TAG86, e.toString());
                        ToastUtils.showToastText(getContext(), "Failed show lyric from musixmatch subtitle :" + e.getLocalizedMessage(), Toast.LENGTH_SHORT);
                    }
                } else if (lyricSource == LyricLoader.LyricSource.FROM_MUSIXMATCH_LYRICS) {
                    if (refresh) {
                        mViewEmptyLyric.setVisibility(View.GONE);
                        mImgEmptyLyric.setVisibility(View.GONE);
                        mTvLyricStatic.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(lyric)) {
                            mTvLyricStatic.setText(lyric);
                            mTvLyricStatic.setMovementMethod(LinkMovementMethod.getInstance());
                            // Splitting on the platform line separator gives the lines that the
                            // share path would use.
                            staticLyricLines = new ArrayList<>(Arrays.asList(lyric.split(System.lineSeparator())));
                            layoutMusixMatch.setVisibility(View.VISIBLE);
                        } else {
                            mTvEmptyLyric.setText(getString(R.string.lyric_on_proggress));
                            mViewEmptyLyric.setVisibility(View.VISIBLE);
                        }
                        if(swipeBackLayout.isLyricOnTop()) {
                            if (lyricStateListener != null) {
                                lyricStateListener.onLyricStateChanged(0);
                            }
                        }
                    }
                } else {
                    mTvEmptyLyric.setText(getString(R.string.lyric_on_proggress));
                    mImgEmptyLyric.setVisibility(View.GONE);
                    mViewEmptyLyric.setVisibility(View.VISIBLE);
                    mTvLyricStatic.setVisibility(View.GONE);
                    layoutMusixMatch.setVisibility(View.INVISIBLE);
                }
                if (mProgressLyric != null) {
                    mProgressLyric.setVisibility(View.GONE);
                }
            }
    }

    /**
     * The empty view is shown only on refresh, but any timed rows are always cleared and the list
     * hidden.
     */
    public void clearLyricView(boolean refresh) {
        if (getView() != null) {
            if (refresh) {
                mViewEmptyLyric.setVisibility(View.VISIBLE);
            }
            if (lyricAdapter != null && lyricAdapter.lyrics != null) {
                lyricAdapter.lyrics.clear();
                lyricAdapter.notifyDataSetChanged();
                mLvLyric.setVisibility(View.GONE);
            }
        }
    }

    private void updateShareButton() {
        if (mViewShareLyric == null) return;
        // A null source, for example before any lyric loads, leaves the button enabled.
        if (lyricSource == LyricLoader.LyricSource.FROM_MUSIXMATCH_LYRICS
            || lyricSource == LyricLoader.LyricSource.FROM_MUSIXMATCH_SUBTITLE) {
            mViewShareLyric.setEnabled(false);
            mViewShareLyric.setClickable(false);
            return;
        }
        mViewShareLyric.setEnabled(true);
        mViewShareLyric.setClickable(true);
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onReload() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so broadcasts reach this page only while it is
        // resumed.
        unregisterLyricReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerLyricReceiver();
    }


    /** Shows or hides the lyric list; showing it loads the lyric of this page's song. */
    public void setLyricVisible(boolean visible) {
        if (mLvLyric == null) return;
        mLvLyric.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (visible) {
            initLyric(true);
        }
    }

    public boolean isLyricAvailable() {
        // Static text counts as available as soon as its list exists, even an empty one.
        return hasLyricLines() || staticLyricLines != null;
    }

    /** Turns the page to its lyric side and highlights the given line. */
    public void showLyricPage(int lineIndex) {
        if (swipeBackLayout != null) {
            // scrollToLyric below still skips the scroll if the page is hidden or a swipe is in
            // progress.
            swipeBackLayout.smoothSlideToEdge();
        }
        scrollToLyric(lineIndex);
    }

    public SongQueue getSongQueue() {
        return songQueue;
    }

    public void setDisplayMode(SwipeBackLayout.DisplayMode mode) {
        displayMode = mode;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    public void setPullToBackListener(SwipeBackLayout.SwipeBackListener pullToBackListener) {
        this.pullToBackListener = pullToBackListener;
    }

    /**
     * Reverses the given list in place and marks an item as a header when its day differs from the
     * previous dated item. Items before the first one with a date are skipped and left unmarked;
     * for items on day A, day A, then day B, the flags become true, false, true.
     */
    public ArrayList<AppreciationModel> markDateHeaders(ArrayList<AppreciationModel> data) {
        Collections.reverse(data);
        AppreciationModel previousItem = null;

        for (AppreciationModel appreciationModel2 : data) {
            if (previousItem == null) {
                if (!TextUtils.isEmpty(appreciationModel2.getTransDate())) {
                    appreciationModel2.setHeader(true);
                } else {
                    continue;
                }
            } else {
                try {
                    // Both timestamps are cut to their day part, so two times on the same day
                    // compare equal.
                    String previousItemDate = DateUtils2.convertDateFormat(previousItem.getTransDate(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");
                    String currentItemDate = DateUtils2.convertDateFormat(appreciationModel2.getTransDate(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");
                    if (previousItemDate.equalsIgnoreCase(currentItemDate)) {
                        appreciationModel2.setHeader(false);
                    } else {
                        appreciationModel2.setHeader(true);
                    }
                } catch (Exception e) {
                    Logger.error(TAG86, e.getMessage());
                    ToastUtils.showToastText(getContext(), "error date", Toast.LENGTH_SHORT);
                    // A date that fails to convert is skipped without becoming previousItem, so
                    // the next item is compared with the last one that converted.
                    continue;
                }
            }
            previousItem = appreciationModel2;
        }
        return data;
    }

    private void onLyricIndexChanged(int index) {
    }

    public void setLyricStateListener(LyricStateListener listener) {
        lyricStateListener = listener;
    }

    public interface LyricStateListener {
        /**
         * Receives 0 when static lyric text was set up and 1 when no lyric is available, in both
         * cases only while the lyric face is on top.
         */
        void onLyricStateChanged(int lyricState);
    }

    /**
     * Adds paddingCount blank rows carrying the given time; with a count of 0 nothing is added.
     */
    private void addPaddingLines(int duration) {
        for (int index = 0; index < paddingCount; index++) {
            lyricAdapter.lyrics.add(new LyricLine(duration, "", false));
        }
    }
}
