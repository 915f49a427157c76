/*
 * Shows the lyrics of the current song full screen, either as synced lines in a RecyclerView that
 * follow playback or as one static text block, with playback controls, a share button and a banner
 * ad. Lyrics come from the music service's current player, or from a LyricLoader built from the
 * SongQueue argument when there is no player. Every route ends in applyLyricResult, which picks
 * the view for the lyric state. A broadcast receiver, registered while the screen is resumed,
 * feeds position ticks through syncLyricPosition, findLyricLine and scrollToLine. ScrollListener
 * reads the handler, adapter and padding count through package-private getters to turn a drag into
 * a seek.
 */
package com.obdato.musik.ui.musicplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.gms.ads.AdSize;
import com.obdato.musik.model.ConfigIndividualAds;
import com.obdato.musik.model.SongQueue;
import com.obdato.musik.service.LMMusicService;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.musicplayer.adapter.LyricAdapter;
import com.obdato.musik.ui.sharelyric.ShareLyricActivity;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import unnamed.AdLoadCallback;
import unnamed.AdsManager;
import unnamed.AdsPlacement;
import unnamed.AppUtil;
import unnamed.GtmEvents;
import unnamed.LyricCallback;
import unnamed.LyricLine;
import unnamed.LyricLoader;
import unnamed.Logger;
import unnamed.MusicPlayer;
import unnamed.SongStateActivity;
import unnamed.SocketManager;
import unnamed.ToastUtils;

public class FullScreenLyricFragment extends SongStateActivity {

    /**
     * Public so that ScrollListener can log under the same tag.
     */
    public static final String TAG = "FullScreenLyricFragment";
    /**
     * Set by casting the host in onCreate; onSingleClick ignores every click while it is null.
     */
    private MainActivity mainActivity;

    @BindView(R.id.view_collapse_lyric)
    ImageView mIvCollapseLyric;

    @BindView(R.id.tv_song_title)
    LMTextView mTvSongTitle;

    @BindView(R.id.tv_song_artist)
    LMTextView mTvSongArtist;

    @BindView(R.id.playback_lv_lyric)
    RecyclerView mLvLyric;

    @BindView(R.id.playback_iv_play_previous)
    ImageView mIvPlaybackPlayPrevious;

    @BindView(R.id.playback_iv_pause)
    ImageView mIvPlaybackPause;

    @BindView(R.id.playback_iv_play)
    ImageView mIvPlaybackPlay;

    @BindView(R.id.playback_iv_play_next)
    ImageView mIvPlaybackPlayNext;

    @BindView(R.id.playback_ll_highlight)
    View mLlHighLight;

    @BindView(R.id.playback_controller_container)
    View mPlaybackControllerContainer;

    @BindView(R.id.progress_lyric)
    ProgressBar mProgressLyric;

    @BindView(R.id.tv_empty_lyric)
    LMTextView mTvEmptyLyric;

    @BindView(R.id.img_empty_lyric)
    ImageView mImgEmptyLyric;

    @BindView(R.id.view_empty_lyric)
    RelativeLayout mViewEmptyLyric;

    @BindView(R.id.linear_ads)
    LinearLayout mLinearAds;

    @BindView(R.id.tv_lyric_static)
    LMTextView mTvLyricStatic;

    @BindView(R.id.linear_root)
    LinearLayout mLlRoot;

    @BindView(R.id.view_share_lyric)
    ImageView mIvShareLyric;

    @BindView(R.id.view_arrow_bottom)
    ImageView mIvArrowBot;

    @BindView(R.id.layout_musixmatch)
    LinearLayout layoutMusixMatch;

    @BindView(R.id.linear_play_next)
    LinearLayout mIvLinearPlayNext;

    @BindView(R.id.linear_play_previous)
    LinearLayout mIvLinearPlayPrev;


    /**
     * Comes from the fragment arguments, and is replaced by the service's current song whenever
     * synced lyrics are applied; it is passed to analytics events and to the share screen.
     */
    private SongQueue songQueue;
    private LMMusicService musicService;
    private LyricAdapter lyricAdapter;

    /**
     * Built once in onCreate and then registered or unregistered with the host activity as the
     * screen resumes or pauses, so the same instance must be used for both calls.
     */
    private BroadcastReceiver playbackReceiver;
    /**
     * Used only to defer the first lyric load in initViews.
     */
    private Handler handler;
    /**
     * Exposed through getScrollHandler so ScrollListener can queue its delayed seek and cancel an
     * older pending one.
     */
    private Handler perRefreshLyricHandler;
    /**
     * Number of blank LyricLines added before and after the synced lines. findLyricLine and
     * ScrollListener subtract it so that padding rows are never treated as real lines.
     */
    private int paddingCount = 0;

    /**
     * Set only when synced lyrics exist; its keys are multiplied by 1000 to become line times, so
     * key 12 becomes 12000. Together with staticLyricLines it decides whether sharing is possible.
     */
    private Map<Integer, String> syncLyricsMap;
    private ArrayList<String> staticLyricLines;
    /**
     * Stays null until the first lyric result arrives; updateShareButtonState and the share click
     * read it.
     */
    private LyricLoader.LyricSource lyricSourceType = null;

    /**
     * Set on a drag by ScrollListener and cleared once it has handled the settle or idle state.
     */
    private boolean userScrolling;
    private boolean scrollListenerEnabled;
    /**
     * True only while the touch listener is seeing ACTION_MOVE events; scrollToLine then moves the
     * highlight but does not scroll the list.
     */
    private boolean manualScroll;

    /**
     * The queue is stored under the SongQueue simple class name, the same key that onCreate reads
     * back.
     */
    public static FullScreenLyricFragment newInstance(SongQueue songQueue) {
        FullScreenLyricFragment fragment = new FullScreenLyricFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(SongQueue.class.getSimpleName(), songQueue);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Package-private accessors for ScrollListener, which sits in the same package.
     */
    Handler getScrollHandler() {
        return perRefreshLyricHandler;
    }

    boolean isUserScrolling() {
        return userScrolling;
    }

    void setUserScrolling(boolean userScrolling) {
        this.userScrolling = userScrolling;
    }

    LyricAdapter getLyricAdapter() {
        return lyricAdapter;
    }

    LMMusicService getMusicService() {
        return musicService;
    }

    int getPaddingCount() {
        return paddingCount;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_fullscreen_lyric;
    }

    @Override
    public void initViews() {
        // initViews uses handler and musicService, which onCreate sets, so onCreate has to run
        // first.
        GtmEvents.trackOpenScreen(getContext(),"Play Song - Full Screen Lyric","Play Song - Lyric");
        setupLyricList();
        applyThemeColors();
        setClickListeners(mIvPlaybackPlayPrevious, mIvPlaybackPause, mIvPlaybackPlay, mIvPlaybackPlayNext, mIvArrowBot, mIvShareLyric,
                mIvCollapseLyric,mIvLinearPlayNext,mIvLinearPlayPrev);

        // Cancels any lyric load still pending from an earlier initViews, so only one delayed
        // initLyric is ever queued.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initLyric(true);
            }
        }, 500);

        // The receiver is also registered in onResumeView; onPause is its only unregister point.
        registerPlaybackReceiver();

        syncPlayPauseState();

        // Fills in the title and artist only when the service already has a song; otherwise the
        // labels keep their layout text.
        if (musicService != null && musicService.getCurrentSong() != null) {
            updatePlaybackTitle(musicService.getCurrentSong());
        }
        loadBannerAd();
    }

    @Override
    public void onCreate() {
        mainActivity = (MainActivity) getHostActivity();
        handler = new Handler();
        perRefreshLyricHandler = new Handler();
        musicService = mainActivity.getMusicService();

        if (getArguments() != null) {
            songQueue = getArguments().getParcelable(SongQueue.class.getSimpleName());
        }
        createPlaybackReceiver();
    }

    /**
     * Restores the receiver and the click listeners that onPause removed.
     */
    @Override
    public void onResumeView() {
        registerPlaybackReceiver();
        setClickListeners(mIvPlaybackPlayPrevious, mIvPlaybackPause, mIvPlaybackPlay, mIvPlaybackPlayNext, mIvArrowBot, mIvShareLyric, mIvCollapseLyric,
                mIvLinearPlayNext,
                mIvLinearPlayPrev
        );
        if (AppUtil.isDangdutTheme()) {
            getHostActivity().setStatusBarColorRes(R.color.color_day_ffffff_night_20253d);
        }
    }

    /**
     * Detaches the receiver and the click listeners, so no broadcast or tap reaches this screen
     * while it is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        unregisterPlaybackReceiver();
        clearClickListeners(mIvPlaybackPlayPrevious, mIvPlaybackPause, mIvPlaybackPlay, mIvPlaybackPlayNext, mIvArrowBot, mIvShareLyric,
                mIvCollapseLyric,
                mIvLinearPlayNext,
                mIvLinearPlayPrev);
    }

    @Override
    public void onDataRefresh() {
    }

    @Override
    public void onLeftButtonClick() {
    }

    @Override
    public void onRightButtonClick() {
    }

    @Override
    public int getEnterAnim() {
        return R.anim.fade_in;
    }

    @Override
    public int getDefaultEnterAnim() {
        return R.anim.fade_in;
    }

    @Override
    public int getPopExitAnim() {
        return R.anim.fade_out;
    }

    @Override
    public int getDefaultExitAnim() {
        return R.anim.fade_out;
    }

    @Override
    public void onScreenDetach() {
    }

    @Override
    public void onSingleClick(View v) {
        if (mainActivity == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.playback_iv_play:
                // When playback is on this device, the local player is resumed and the play
                // command is also emitted through SocketManager. Otherwise the play timer is
                // started, the socket is marked ready, the pause icon is shown directly and only
                // the emit drives playback.
                if (SocketManager.getInstance().isPlayingOnThisDevice()) {
                    mainActivity.resumeIfPaused();
                    SocketManager.getInstance().emitPlay();
                    mainActivity.trackPlaybackProgress(true);
                } else {
                    mainActivity.startPlayTimer(true);
                    SocketManager.getInstance().setReady(true);
                    setPlayPauseVisible(true);
                    SocketManager.getInstance().emitPlay();
                }
                break;
            case R.id.playback_iv_pause:
                // Same split as play: stop the local player and progress tracking, or clear
                // pending tasks, show the play icon and emit a pause.
                if (SocketManager.getInstance().isPlayingOnThisDevice()) {
                    mainActivity.resumePlayback();
                    SocketManager.getInstance().emitPause(true);
                    mainActivity.trackPlaybackProgress(false);
                } else {
                    mainActivity.clearPendingTasks();
                    setPlayPauseVisible(false);
                    SocketManager.getInstance().emitPause(true);
                }
                break;
            case R.id.playback_iv_play_previous:
            case R.id.linear_play_previous:
                // For playback on another device, the previous command is sent with the current
                // song id and the screen is backed out; if no current song is known, nothing
                // happens.
                if (SocketManager.getInstance().isPlayingOnThisDevice()) {
                    mainActivity.skipBack();
                } else {
                    if (musicService != null && musicService.getCurrentSong() != null) {
                        SocketManager.getInstance().emitPrev(musicService.getCurrentSong().getSongId());
                        mainActivity.onBackPressed();
                    }
                }
                break;
            case R.id.playback_iv_play_next:
            case R.id.linear_play_next:
                // The emit branch runs only when playback is elsewhere and a service exists; in
                // every other case, including a null service, the local skipForward runs.
                if (!SocketManager.getInstance().isPlayingOnThisDevice() && musicService != null) {
                    if (musicService.getCurrentSong() != null) {
                        SocketManager.getInstance().emitNext(musicService.getCurrentSong().getSongId());
                        mainActivity.onBackPressed();
                    }
                } else {
                    mainActivity.skipForward();
                }
                break;
            case R.id.view_arrow_bottom:
            case R.id.view_collapse_lyric:
                GtmEvents.trackLyricEvent(getContext(),"exitFullscreen_lyrics","metricexitfullscreenlyrics",songQueue,"Play Song - Full Screen Lyric","Play Song - Lyric");
                mainActivity.onBackPressed();
                break;
            case R.id.view_share_lyric:
                // Sharing needs either synced or static lyrics; with neither, a toast is shown and
                // nothing is tracked.
                if (syncLyricsMap == null && staticLyricLines == null) {
                    ToastUtils.showToastText(getHostActivity(),
                            getString(R.string.lyric_not_yet_available),
                            Toast.LENGTH_SHORT
                    );
                    return;
                }
                GtmEvents.trackLyricEvent(getContext(),"share_lyrics","metricsharelyrics",songQueue,"Pop Up - Share Penggalan Lyric","Play Song - Lyric");
                ArrayList<String> lyricToShare = new ArrayList<>();
                // Synced lyrics are shared as the map values in the map's own iteration order,
                // without times. Static lines are passed as the same list object, not as a copy.
                if (syncLyricsMap != null) {
                    ArrayList<Map.Entry<Integer, String>> entries = new ArrayList<>(syncLyricsMap.entrySet());
                    for (int i = 0; i < entries.size(); i++) {
                        lyricToShare.add(entries.get(i).getValue().toString());
                    }
                } else {
                    if (staticLyricLines != null) {
                        lyricToShare = staticLyricLines;
                    }
                }

                // Any source other than the two FROM_MUSIXMATCH states is reported as internal,
                // including a null source.
                String lyricSource = "";
                if(lyricSourceType == LyricLoader.LyricSource.FROM_MUSIXMATCH_SUBTITLE
                        || lyricSourceType == LyricLoader.LyricSource.FROM_MUSIXMATCH_LYRICS) {
                    lyricSource = "musixmatch";
                } else {
                    lyricSource = "internal";
                }

                // Synced lyrics take priority, matching the choice of lyricToShare above.
                String lyricType = "";
                if(syncLyricsMap != null) {
                    lyricType = "Sync";
                } else if(staticLyricLines != null) {
                    lyricType = "Static";
                }

                Intent intent = new Intent(getHostActivity(), ShareLyricActivity.class);
                intent.putExtra("lyric", lyricToShare);
                intent.putExtra("lyric_source", lyricSource);
                intent.putExtra("lyric_type", lyricType);
                intent.putExtra("song_queue", songQueue);
                startActivity(intent);
                break;
        }
    }

    /**
     * Shows the progress spinner until applyLyricResult hides it, and creates the adapter that
     * every later lyric method reads.
     */
    public final void setupLyricList() {
        try {
            if (getContext() == null) {
                return;
            }
            mProgressLyric.setVisibility(View.VISIBLE);
            mLvLyric.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(getContext()));
            mLvLyric.setNestedScrollingEnabled(false);
            lyricAdapter = new LyricAdapter(getContext());
            mLvLyric.setAdapter(lyricAdapter);

            // Either attaches the ScrollListener, which turns drags into seeks, or installs the
            // touch listener that sets manualScroll.
            if (scrollListenerEnabled) {
                addScrollListener();
            } else {
                mLvLyric.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                    @Override
                    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                        // Returning false keeps the touch events flowing to the list; the listener
                        // only records whether a move is in progress.
                        if (e.getAction() == MotionEvent.ACTION_MOVE) {
                            manualScroll = true;
                        } else {
                            manualScroll = false;
                        }
                        return false;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError(TAG, e.getMessage());
        }
    }

    public final void addScrollListener() {
        if (mLvLyric == null) {
            return;
        }
        mLvLyric.addOnScrollListener(new ScrollListener(this));
    }

    /**
     * Expects a non-null queue; initViews checks for one before calling.
     */
    public void updatePlaybackTitle(SongQueue songQueue) {
        mTvSongTitle.setText(songQueue.getSongName());
        mTvSongArtist.setText(songQueue.getArtistName());
    }

    public final void syncPlayPauseState() {
        if (musicService == null) {
            return;
        }
        boolean isPlaying = musicService.isPlayerPlaying();
        setPlayPauseVisible(isPlaying);
    }

    /**
     * Shows pause while playing and play while paused, changing visibility only when it differs
     * and skipping unbound views.
     */
    public void setPlayPauseVisible(boolean isPlaying) {
        if (isPlaying) {
            if (mIvPlaybackPlay != null && mIvPlaybackPlay.getVisibility() != View.GONE) {
                mIvPlaybackPlay.setVisibility(View.GONE);
            }
            if (mIvPlaybackPause != null && mIvPlaybackPause.getVisibility() != View.VISIBLE) {
                mIvPlaybackPause.setVisibility(View.VISIBLE);
            }
        } else {
            if (mIvPlaybackPlay != null && mIvPlaybackPlay.getVisibility() != View.VISIBLE) {
                mIvPlaybackPlay.setVisibility(View.VISIBLE);
            }
            if (mIvPlaybackPause != null && mIvPlaybackPause.getVisibility() != View.GONE) {
                mIvPlaybackPause.setVisibility(View.GONE);
            }
        }
    }

    public void setPlayEnabled(boolean enable) {
        if (enable) {
            if (mIvPlaybackPlay != null) {
                mIvPlaybackPlay.setEnabled(true);
            }
        } else {
            if (mIvPlaybackPlay != null) {
                mIvPlaybackPlay.setEnabled(false);
            }
        }
    }

    /**
     * Swaps the icon for a disabled version and disables the wider tap area as well, so neither
     * control accepts a click.
     */
    public void setNextEnabled(boolean enable) {
        if (enable) {
            if (mIvPlaybackPlayNext != null) {
                mIvPlaybackPlayNext.setImageResource(R.drawable.ic_playback_lyric_next);
                mIvPlaybackPlayNext.setEnabled(true);
                mIvLinearPlayNext.setEnabled(true);
            }
        } else {
            if (mIvPlaybackPlayNext != null) {
                mIvPlaybackPlayNext.setImageResource(R.drawable.ic_next_disable);
                mIvPlaybackPlayNext.setEnabled(false);
                mIvLinearPlayNext.setEnabled(false);
            }
        }
    }

    public void setPreviousEnabled(boolean enable) {
        if (enable) {
            if (mIvPlaybackPlayPrevious != null) {
                mIvPlaybackPlayPrevious.setImageResource(R.drawable.ic_playback_lyric_prev);
                mIvPlaybackPlayPrevious.setEnabled(true);
                mIvLinearPlayPrev.setEnabled(true);
            }
        } else {
            if (mIvPlaybackPlayPrevious != null) {
                mIvPlaybackPlayPrevious.setImageResource(R.drawable.ic_prev_disable);
                mIvPlaybackPlayPrevious.setEnabled(false);
                mIvLinearPlayPrev.setEnabled(false);
            }
        }
    }

    /**
     * Sharing is turned off for the two FROM_MUSIXMATCH sources and turned on for every other
     * state, including null.
     */
    public final void updateShareButtonState() {
        if (mIvShareLyric == null) {
            return;
        }
        if ((lyricSourceType == LyricLoader.LyricSource.FROM_MUSIXMATCH_LYRICS
                || lyricSourceType == LyricLoader.LyricSource.FROM_MUSIXMATCH_SUBTITLE)) {
            mIvShareLyric.setEnabled(false);
            mIvShareLyric.setClickable(false);
        } else {
            mIvShareLyric.setEnabled(true);
            mIvShareLyric.setClickable(true);
        }
    }

    /**
     * Counts padding rows too, so an adapter that holds only padding still counts as having lines.
     */
    private boolean hasLyricLines() {
        return lyricAdapter != null
                && lyricAdapter.lyrics != null
                && !lyricAdapter.lyrics.isEmpty();
    }

    /**
     * Shows the empty-state view, then empties the adapter and hides the list; the list step is
     * skipped if the adapter or its list is missing.
     */
    private void clearLyricView() {
        if (mViewEmptyLyric != null) {
            mViewEmptyLyric.setVisibility(View.VISIBLE);
        }

        if (lyricAdapter != null && lyricAdapter.lyrics != null && mLvLyric != null) {
            lyricAdapter.lyrics.clear();
            lyricAdapter.notifyDataSetChanged();
            mLvLyric.setVisibility(View.GONE);
        }
    }

    private void initLyric(boolean isVisible) {
        Logger.log(TAG, "initLyric(" + isVisible + ")");

        // The player's own lyrics are preferred. If it has neither synced nor static lyrics and
        // the screen is visible, prepareLyrics is asked for; the receiver's
        // media_player_lyric_prepared case later re-reads the result.
        if (musicService != null && musicService.getCurrentPlayer() != null) {
            MusicPlayer mp = musicService.getCurrentPlayer();
            syncLyricsMap = mp.getLyricsMap();
            String staticLyric = mp.getLyricKey();
            lyricSourceType = mp.getLyricState();
            Logger.log(TAG, "visiblefragmentplayer(" + mp.getSongQueue().getSongName() + ")");

            // applyLyricResult still runs with whatever the player holds, so the current state is
            // shown even while lyrics are being prepared.
            if (syncLyricsMap == null && staticLyric == null && isVisible) {
                mp.prepareLyrics();
            }

            applyLyricResult(syncLyricsMap, staticLyric, lyricSourceType, isVisible);
        } else {
            // With no active player, lyrics are loaded from the song's lyric path, read as a file
            // for offline songs and as a buffer otherwise; without a queue nothing loads and the
            // spinner stays.
            if (songQueue != null) {
                LyricLoader lyricLoader = new LyricLoader(
                        songQueue.isOffline() ? LyricLoader.LyricSource.FROM_FILE : LyricLoader.LyricSource.FROM_BUFFER,
                        songQueue.getLyricPath(),
                        "",
                        null,
                        new LyricCallback() {
                            @Override
                            public void onNoLyric() {
                                // A null state matches no branch in applyLyricResult, so this path
                                // only records the source, updates sharing and hides the spinner.
                                applyLyricResult(null, "", null, true);
                            }

                            @Override
                            public void onLyricLoaded(String s, Map<Integer, String> lyricsMap, LyricLoader.LyricSource lyricState) {
                                applyLyricResult(lyricsMap, s, lyricState, isVisible);
                            }
                        }, songQueue);
                lyricLoader.execute();
            }
        }
    }

    /**
     * Stores the source and updates the share button before the view check, so the state is kept
     * even when the view is gone. The lyric state then selects one of six layouts; any other state
     * only hides the spinner.
     */
    private void applyLyricResult(Map<Integer, String> lyricsMap, String value, LyricLoader.LyricSource lyricState, boolean isVisible) {
        lyricSourceType = lyricState;
        updateShareButtonState();

        if (getView() == null) {
            return;
        }

        // Synced buffer lyrics: each numeric key becomes a line whose time is the key times 1000,
        // so key 7 maps to 7000. Keys that are not numeric are dropped.
        if (lyricState == LyricLoader.LyricSource.FROM_BUFFER) {
            try {
                if (lyricAdapter == null || getContext() == null) {
                    return;
                }
                if (musicService != null && musicService.getCurrentSong() != null) {
                    this.songQueue = musicService.getCurrentSong();
                }
                if (lyricsMap != null && !lyricsMap.isEmpty()) {
                    syncLyricsMap = lyricsMap;
                    if (mLlHighLight != null) mLlHighLight.setVisibility(View.VISIBLE);
                    mViewEmptyLyric.setVisibility(View.GONE);
                    ArrayList<LyricLine> lyricModel = new ArrayList<>();
                    ArrayList<Map.Entry<Integer, String>> entries = new ArrayList<>(lyricsMap.entrySet());
                    for (int i = 0; i < entries.size(); i++) {
                        if (AppUtil.isNumeric(entries.get(i).getKey().toString())) {
                            lyricModel.add(new LyricLine(
                                    Integer.parseInt(entries.get(i).getKey().toString()) * 1000,
                                    entries.get(i).getValue().toString(),
                                    false
                            ));
                        }
                    }
                    lyricAdapter.lyrics.clear();
                    // The leading padding gets time 0 when the first line starts after 0, and -1
                    // otherwise, so padding never starts later than the first real line.
                    addPaddingLines(!lyricModel.isEmpty() && lyricModel.get(0).getTime() > 0 ? 0 : -1);
                    lyricAdapter.lyrics.addAll(lyricModel);

                    // The trailing padding carries the last line's time, or 0 if no key was
                    // numeric.
                    addPaddingLines(!lyricModel.isEmpty() ? lyricModel.get(lyricModel.size() - 1).getTime() : 0);
                    lyricModel.clear();
                    lyricAdapter.notifyDataSetChanged();
                    if (mLvLyric != null && mLvLyric.getVisibility() != View.VISIBLE) {
                        mLvLyric.setVisibility(View.VISIBLE);
                        mTvLyricStatic.setVisibility(View.GONE);
                    }
                    // Jumps straight to the line for the current player position instead of
                    // waiting for the next time broadcast.
                    refreshLyricPosition();
                } else {
                    if (mLvLyric != null && mLvLyric.getVisibility() != View.GONE) {
                        mLvLyric.setVisibility(View.GONE);
                    }
                    if (mLlHighLight != null) mLlHighLight.setVisibility(View.GONE);
                    // An empty or null map means there is nothing to sync, so the empty-state view
                    // is shown.
                    clearLyricView();
                }
                layoutMusixMatch.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                Logger.log(TAG, e.toString());
            }
        } else if (lyricState == LyricLoader.LyricSource.FROM_BUFFER_STATIC) {
            // The static states touch the views only when the screen is visible; otherwise just
            // the source and share state are updated.
            if (isVisible) {
                mViewEmptyLyric.setVisibility(View.GONE);
                mImgEmptyLyric.setVisibility(View.GONE);
                mTvLyricStatic.setVisibility(View.VISIBLE);
                mLvLyric.setVisibility(View.GONE);
                // Static text is normalised once for display and once for the line list used by
                // sharing; empty text leaves the previous staticLyricLines in place.
                if (!TextUtils.isEmpty(value)) {
                    AppUtil.setLyricText(getContext(), mTvLyricStatic, AppUtil.normalizeLyric(value));
                    staticLyricLines = AppUtil.splitLines(AppUtil.normalizeLyric(value));
                }
                layoutMusixMatch.setVisibility(View.INVISIBLE);
            }
        } else if (lyricState == LyricLoader.LyricSource.LYRIC_NOT_AVAILABLE) {
            if (isVisible) {
                mTvEmptyLyric.setText(getString(R.string.lyric_on_proggress));
                mViewEmptyLyric.setVisibility(View.VISIBLE);
                mImgEmptyLyric.setVisibility(View.VISIBLE);
                mTvLyricStatic.setVisibility(View.GONE);
                mLvLyric.setVisibility(View.GONE);
                layoutMusixMatch.setVisibility(View.INVISIBLE);
            }
        } else if (lyricState == LyricLoader.LyricSource.LYRIC_PARSE_FAILED) {
            if (isVisible) {
                mTvEmptyLyric.setText(getString(R.string.lyric_parse_failed));
                mViewEmptyLyric.setVisibility(View.VISIBLE);
                mImgEmptyLyric.setVisibility(View.VISIBLE);
                mTvLyricStatic.setVisibility(View.GONE);
                mLvLyric.setVisibility(View.GONE);
                layoutMusixMatch.setVisibility(View.INVISIBLE);
            }
        } else if (lyricState == LyricLoader.LyricSource.FROM_MUSIXMATCH_SUBTITLE) {
            try {
                if (lyricAdapter == null || getContext() == null) {
                    return;
                }
                if (musicService != null && musicService.getCurrentSong() != null) {
                    this.songQueue = musicService.getCurrentSong();
                }
                if (lyricsMap != null && !lyricsMap.isEmpty()) {
                    syncLyricsMap = lyricsMap;
                    if (mLlHighLight != null) mLlHighLight.setVisibility(View.VISIBLE);
                    mViewEmptyLyric.setVisibility(View.GONE);
                    ArrayList<LyricLine> lyricModel = new ArrayList<>();
                    ArrayList<Map.Entry<Integer, String>> entries = new ArrayList<>(lyricsMap.entrySet());
                    for (int i = 0; i < entries.size(); i++) {
                        if (AppUtil.isNumeric(entries.get(i).getKey().toString())) {
                            lyricModel.add(new LyricLine(
                                    Integer.parseInt(entries.get(i).getKey().toString()) * 1000,
                                    entries.get(i).getValue().toString(),
                                    false
                            ));
                        }
                    }
                    lyricAdapter.lyrics.clear();
                    addPaddingLines(!lyricModel.isEmpty() && lyricModel.get(0).getTime() > 0 ? 0 : -1);
                    lyricAdapter.lyrics.addAll(lyricModel);

                    addPaddingLines(!lyricModel.isEmpty() ? lyricModel.get(lyricModel.size() - 1).getTime() : 0);
                    lyricModel.clear();
                    lyricAdapter.notifyDataSetChanged();
                    if (mLvLyric != null && mLvLyric.getVisibility() != View.VISIBLE) {
                        mLvLyric.setVisibility(View.VISIBLE);
                        mTvLyricStatic.setVisibility(View.GONE);
                    }
                    refreshLyricPosition();
                    layoutMusixMatch.setVisibility(View.VISIBLE);
                } else {
                    if (mLvLyric != null && mLvLyric.getVisibility() != View.GONE) {
                        mLvLyric.setVisibility(View.GONE);
                    }
                    if (mLlHighLight != null) mLlHighLight.setVisibility(View.GONE);
                    clearLyricView();
                }
            } catch (Exception e) {
                Logger.log(TAG, e.toString());
            }
        } else if (lyricState == LyricLoader.LyricSource.FROM_MUSIXMATCH_LYRICS) {
            if (isVisible) {
                mViewEmptyLyric.setVisibility(View.GONE);
                mImgEmptyLyric.setVisibility(View.GONE);
                mTvLyricStatic.setVisibility(View.VISIBLE);
                mLvLyric.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(value)) {
                    mTvLyricStatic.setText(value);
                    mTvLyricStatic.setMovementMethod(LinkMovementMethod.getInstance());
                    // Splits on the platform line separator, so sharing gets one entry per text
                    // line.
                    staticLyricLines = new ArrayList<>(Arrays.asList(value.split(System.lineSeparator())));
                    layoutMusixMatch.setVisibility(View.VISIBLE);
                }
            }
        }

        if (mProgressLyric != null) {
            mProgressLyric.setVisibility(View.GONE);
        }
    }

    /**
     * Handles three actions: position ticks move the highlight, lyric-prepared re-reads the
     * current player, and song-changed reloads the lyrics and then calls onBackPressed on the
     * host.
     */
    private void createPlaybackReceiver() {
        playbackReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction() != null) {
                    switch (intent.getAction()) {
                        case "com.obdato_musik.playing.time":
                            syncLyricPosition();
                            break;
                        case "media_player_lyric_prepared":
                            // Skips the update if the fragment is detached or there is no player
                            // to read from.
                            if (getContext() == null || musicService == null || musicService.getCurrentPlayer() == null) {
                                return;
                            }
                            MusicPlayer mp = musicService.getCurrentPlayer();
                            applyLyricResult(mp.getLyricsMap(), mp.getLyricKey(), mp.getLyricState(), true);
                            break;
                        case "media_player_song_changed":
                            if (getContext() == null) {
                                return;
                            }

                            initLyric(true);

                            mainActivity.onBackPressed();
                            break;
                    }
                }
            }
        };
    }

    private void registerPlaybackReceiver() {
        try {
            if (playbackReceiver != null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.obdato_musik.playing.time");
                filter.addAction("media_player_lyric_prepared");
                filter.addAction("media_player_song_changed");
                // Android 14 and later require an export flag when a receiver is registered at
                // runtime.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    getHostActivity().registerReceiver(playbackReceiver, filter, Context.RECEIVER_EXPORTED);
                } else {
                    getHostActivity().registerReceiver(playbackReceiver, filter);
                }
            }
        } catch (Exception e) {
            Logger.log(TAG, e.toString());
        }
    }

    /**
     * unregisterReceiver throws for a receiver that is not registered; the catch logs it so that a
     * repeated onPause does not crash.
     */
    private void unregisterPlaybackReceiver() {
        try {
            if (playbackReceiver != null) {
                getHostActivity().unregisterReceiver(playbackReceiver);
            }
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Pulls the position from the service on each time broadcast; it does nothing until the
     * adapter holds lines.
     */
    public final void syncLyricPosition() {
        if (musicService != null && hasLyricLines()) {
            refreshLyricPosition(musicService.getPlayerPosition());
        }
    }

    /**
     * For callers that already have a position; it applies the same guard as syncLyricPosition.
     */
    public void onPlaybackPosition(int position) {
        if (hasLyricLines()) {
            refreshLyricPosition(position);
        }
    }

    public final synchronized void refreshLyricPosition() {
        // With no service, the position is treated as 0, which selects the line active at the
        // start.
        int position = musicService != null ? musicService.getPlayerPosition() : 0;
        refreshLyricPosition(position);
    }

    private void refreshLyricPosition(int position) {
        int line = findLyricLine(position);
        String.valueOf(line);
        scrollToLine(line);
    }

    // Index of the line playing at the given time, ignoring trailing padding; -1 if none
    public final int findLyricLine(int time) {
        // With line times 0, 5000 and 12000 and no padding, time 7000 fails at i=0, because 5000
        // >= 7000 is false, and returns 1. Time 5000 returns 0, because a boundary time matches
        // the earlier line. A time before the first line's time returns -1.
        if (hasLyricLines()) {
            // Trailing padding rows are excluded; the leading ones are still searched.
            int lyricSize = lyricAdapter.lyrics.size() - paddingCount;
            for (int i = 0; i < lyricSize; i++) {
                if ((time >= lyricAdapter.lyrics.get(i).getTime() &&
                        (i == lyricSize - 1 || lyricAdapter.lyrics.get(i + 1).getTime() >= time))
                ) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void loadBannerAd() {
        // The banner is placed in mLinearAds only if the fragment is still attached when the ad
        // loads.
        AdsManager.getInstance().loadBannerAds(AdsPlacement.LIRIK, new AdLoadCallback() {
            @Override
            public void onAdLoaded(AdsPlacement adsPlacement, ConfigIndividualAds configIndividualAds) {
                if (getContext() == null) {
                    return;
                }

                AdsManager.getInstance().showBanner(mLinearAds,
                        configIndividualAds.getAdUnit(),
                        AdSize.BANNER);
            }

            @Override
            public void onFailure(String errorMessage) {
                AdLoadCallback.super.onFailure(errorMessage);
            }
        });
    }

    /**
     * A line of -1 does nothing. While the user is dragging, only the highlight moves, so the list
     * is not pulled away from under the finger.
     */
    public final synchronized void scrollToLine(int line) {
        try {
            if (manualScroll) {
                lyricAdapter.setCurrentPosition(line);
                return;
            }
            if (line >= 0) {
                lyricAdapter.setCurrentPosition(line);
                // The instant jump comes first, and the smooth scroll then settles on the line; an
                // index past the end falls back to 0 for the smooth scroll only.
                mLvLyric.scrollToPosition(line);
                if (lyricAdapter.lyrics.size() <= line) {
                    line = 0;
                }

                mLvLyric.smoothScrollToPosition(line);
            }
        } catch (Exception ex) {
            Logger.log(TAG, ex.toString());
        }
    }

    /**
     * Appends rows with empty text, all carrying the given time; a count of 0 adds nothing.
     */
    public final void addPaddingLines(int time) {
        for (int i = 0; i < paddingCount; i++) {
            lyricAdapter.lyrics.add(new LyricLine(time, "", false));
        }
    }

    /**
     * Swaps in the alternate drawables and white text only for the dangdut theme; otherwise the
     * layout's own resources stay.
     */
    private void applyThemeColors() {
        boolean isNightMode = AppUtil.isDangdutTheme();
        if (isNightMode) {
            mLlRoot.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_fullscreen_lyric_dangdut));
            mIvCollapseLyric.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_collapse_lyric_dangdut));
            mIvShareLyric.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_share_2_dangdut));
            mIvArrowBot.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_bot_lyric_dangdut));
            mTvSongTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            mTvEmptyLyric.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            mImgEmptyLyric.setImageResource(R.drawable.ic_lyric_proggress_dangdut);
            mIvPlaybackPlay.setImageResource(R.drawable.ic_playback_play_white);
            mIvPlaybackPause.setImageResource(R.drawable.ic_playback_pause_white);
        }
    }
}
