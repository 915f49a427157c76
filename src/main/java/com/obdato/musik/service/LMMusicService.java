package com.obdato.musik.service;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media.AudioFocusRequestCompat;
import androidx.media.AudioManagerCompat;
import androidx.media.MediaBrowserServiceCompat;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.google.gson.Gson;
import com.obdato.musik.database.AppConfigOffline;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.model.SongQueue;

import java.util.ArrayList;
import java.util.List;

import unnamed.AndroidAutoContent;
import unnamed.ExoCacheManager;
import unnamed.IntTriple;
import unnamed.Logger;
import unnamed.MusicPlayer;
import unnamed.PlaybackCallback;
import unnamed.PlaybackService;
import unnamed.PreferenceManager;
import unnamed.QueueManager;
import unnamed.SocketManager;
import unnamed.StreamingError;

/**
 * The playback service. Screens bind to it (LocalBinder) and reach it through getInstance; it
 * plays the QueueManager's current song with a MusicPlayer (media3 ExoPlayer), moves through the
 * queue as songs complete, and stops playback when the sleep timer (PrefKey.SLEEP_TIMER_IN_SECOND,
 * set through resetSleepTimer) runs out. A car's media browser binds to it as a
 * MediaBrowserServiceCompat and browses AndroidAutoContent.
 */
public class LMMusicService extends MediaBrowserServiceCompat implements PlaybackService, PlaybackCallback {

    public static final String TAG = "LMMusicService";

    public static LMMusicService instance;

    public final IBinder binder = new LocalBinder();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public QueueManager queueManager;
    public MusicPlayer currentPlayer;
    public ExoCacheManager cacheManager;
    public MediaSessionCompat mediaSession;

    public boolean paused = true;
    public boolean pausedByUser;
    public boolean activityVisible;
    public boolean keepPosition;
    public int seekPosition;
    public boolean pendingSeek;
    public boolean syncEnabled = true;
    public boolean syncStopped;
    public String radioMetadata;
    public boolean userStateUpdated;
    public boolean restartPending;
    public AudioFocusRequestCompat audioFocusRequest;
    public boolean pausedByFocus;

    /**
     * Stops playback when the sleep timer runs out and tells MainActivity, which shows DialogSTReachedFragment with
     * the time that ran; the stored timer is then cleared.
     */
    public final Runnable sleepTimerRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.debug(TAG, "sleep timer reached");
            pausePlayer();
            setPausedByUser(true);
            notifyPlayerPaused(true);
            sendOrderedBroadcast(new Intent("com.obdato_musik.sleep.timer.reached").setPackage(getPackageName()), null,
                    new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.SLEEP_TIMER_IN_SECOND, 0);
                        }
                    }, handler, Activity.RESULT_OK, null, null);
        }
    };

    /**
     * While a song plays the screens hear each second which song it is and where it stands
     * (com.obdato.musik.playing.song with current.playing.song, com.obdato_musik.playing.time): the lists mark the
     * song, the players move their time, bar and lyric line on.
     */
    public final Runnable playingTimeRunnable = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(this);
            SongQueue song = getCurrentSong();
            if (isPlaying() && song != null) {
                sendBroadcast(new Intent("com.obdato.musik.playing.song").putExtra("current.playing.song", song.getSongId())
                        .setPackage(getPackageName()));
                sendBroadcast(new Intent("com.obdato_musik.playing.time").setPackage(getPackageName()));
                handler.postDelayed(this, 1000);
            }
        }
    };

    public class LocalBinder extends Binder {
        public LMMusicService getService() {
            return LMMusicService.this;
        }
    }

    /**
     * The running service, or null when none runs.
     */
    public static LMMusicService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        queueManager = new QueueManager();
        cacheManager = new ExoCacheManager(getApplicationContext());
        mediaSession = new MediaSessionCompat(this, TAG);
        setSessionToken(mediaSession.getSessionToken());
        audioFocusRequest = new AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN)
                .setOnAudioFocusChangeListener(this::onAudioFocusChange, handler).build();
        resetSleepTimer(true);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(sleepTimerRunnable);
        AudioManagerCompat.abandonAudioFocusRequest((AudioManager) getSystemService(AUDIO_SERVICE), audioFocusRequest);
        releaseResources();
        mediaSession.release();
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A media browser binds with the browser service's action; the app's own screens bind
        // without one and get the LocalBinder.
        if (intent != null && SERVICE_INTERFACE.equals(intent.getAction())) {
            return super.onBind(intent);
        }
        return binder;
    }

    // the media browser

    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        return new BrowserRoot(AndroidAutoContent.ROOT_ID, null);
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        AndroidAutoContent.getChildren(parentId, result, getApplicationContext());
    }

    @Override
    public void onSearch(@NonNull String query, @Nullable Bundle extras, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        AndroidAutoContent.search(query, extras, result, getApplicationContext());
    }

    // the sleep timer

    /**
     * Cancels the running timer; with start, a stored timer of n seconds starts anew and stops
     * playback n seconds from now (0 means no timer, -1 the end of the podcast episode, which
     * onCompletion handles).
     */
    public void resetSleepTimer(boolean start) {
        handler.removeCallbacks(sleepTimerRunnable);
        if (!start) {
            return;
        }
        int seconds = PreferenceManager.getInstance().getInt(PreferenceManager.PrefKey.SLEEP_TIMER_IN_SECOND, 0);
        if (seconds > 0) {
            handler.postDelayed(sleepTimerRunnable, seconds * 1000L);
        }
    }

    // the queue

    public QueueManager getQueueManager() {
        return queueManager;
    }

    public ArrayList<SongQueue> getQueue() {
        return queueManager.getSongList();
    }

    public ArrayList<SongQueue> getSongList() {
        return queueManager.getSongList();
    }

    public SongQueue getCurrentSong() {
        return queueManager.getPlayingSong();
    }

    public SongQueue getActiveSong() {
        return getCurrentSong();
    }

    public SongBrief getCurrentSongBrief() {
        SongQueue song = getCurrentSong();
        if (song == null) return null;
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(song), SongBrief.class);
    }

    public boolean isQueueEmpty() {
        return queueManager.isQueueEmpty();
    }

    public int getQueueSize() {
        return queueManager.getSongCount();
    }

    public int getQueueCount() {
        return getQueueSize();
    }

    public int getCurrentIndex() {
        return queueManager.getSongPos();
    }

    public int getQueuePosition() {
        return getCurrentIndex();
    }

    public int getActivePosition() {
        return getCurrentIndex();
    }

    public void setQueueIndex(int index) {
        queueManager.setSongPos(index);
    }

    public void setQueuePosition(int index) {
        setQueueIndex(index);
    }

    public void setSongPosition(int index) {
        setQueueIndex(index);
    }

    public int getSongPosition(int songId) {
        return queueManager.indexOfSongId(songId);
    }

    /** The songs become the queue and the one at index plays: a shuffled queue puts it first (QueueManager.addSongList). */
    public void replaceQueue(ArrayList<SongQueue> songs, int index) {
        queueManager.clearQueue();
        queueManager.addSongList(0, songs, index);
        queueManager.setSongPos(isShuffle() && !queueManager.hasRadioSong(songs) ? 0 : index);
    }

    public void setSongList(ArrayList<SongQueue> songs) {
        queueManager.replaceQueue(songs);
    }

    public void addSong(SongQueue song) {
        queueManager.appendSongToQueue(this, song);
    }

    /** The queue empties and the song that played stops. */
    public void clearQueue() {
        stopPlayer();
        queueManager.clearQueue();
    }

    public void clearPlaylist() {
        clearQueue();
    }

    public void removeTempQueue() {
        queueManager.removeTempSongs();
    }

    public boolean moveSong(int from, int to) {
        return queueManager.moveSong(from, to);
    }

    public void moveSongs(int[] from, int to) {
        queueManager.moveSongs(from, to);
    }

    public boolean isShuffle() {
        return queueManager.isShuffleEnabled();
    }

    public boolean isShuffleOn() {
        return isShuffle();
    }

    public void setShuffle(boolean shuffle) {
        queueManager.setShuffleEnabled(shuffle);
    }

    public void toggleShuffle() {
        queueManager.toggleShuffle();
    }

    public int getRepeatMode() {
        return queueManager.getRepeatMode();
    }

    public void setRepeatMode(int repeatMode) {
        queueManager.setRepeatMode(repeatMode);
    }

    public void playNext(boolean force) {
        queueManager.playNext(this, force);
    }

    public void playPrevious() {
        queueManager.playPrevious(this);
    }

    /** A queue asked for before the service was bound: it becomes the queue, from its start. */
    public void setPendingQueue(ArrayList<SongQueue> songs) {
        replaceQueue(songs, 0);
    }

    /** The song goes into the queue after the playing one (or is found there); its index. */
    public int enqueue(SongQueue song) {
        return queueManager.insertQueueSong(song, true);
    }

    /** Songs go into the queue at index, the first to play first (a shuffled queue shuffles the rest); -1 appends them. */
    public void insertQueue(ArrayList<SongQueue> songs, int index) {
        queueManager.addSongList(index < 0 ? getQueueSize() : index, songs, index < 0 ? -1 : 0);
    }

    public void insertSongAtTop(SongQueue song) {
        queueManager.insertSong(0, song);
    }

    public void resetQueue() {
        clearQueue();
    }

    public ArrayList<Integer> getSongIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        for (SongQueue song : getSongList()) {
            ids.add(song.getSongId());
        }
        return ids;
    }

    /** The queued song with this id plays; false when the queue lacks it. */
    public boolean playQueueItem(int songId) {
        int index = queueManager.indexOfSongId(songId);
        if (index < 0) {
            return false;
        }
        setQueueIndex(index);
        playCurrentSong();
        return true;
    }

    public boolean removeSong(int index) {
        if (index < 0 || index >= getQueueSize()) {
            return false;
        }
        queueManager.removeSong(index);
        return true;
    }

    /** Whether an album (mode 1) or a playlist (mode 2) is in the queue. */
    public boolean swapSongs(int id, int mode) {
        return queueManager.hasQueuedItem(id, mode);
    }

    /** Takes an album (mode 1) or a playlist (mode 2) out of the queue; the playing song stays. */
    public void seekToProgress(int id, int mode) {
        queueManager.removeSongsByType(this, id, mode, true);
    }

    public int getClickedIndex() {
        return getCurrentIndex();
    }

    /** Where the song at a shown position stands in the queue's own order (they differ while shuffled). */
    public int getQueueIndexOf(int position) {
        if (isShuffle() && queueManager.shuffleIndices != null
                && position >= 0 && position < queueManager.shuffleIndices.size()) {
            return queueManager.shuffleIndices.get(position);
        }
        return position;
    }

    /**
     * A song's state and download state (the triple: song id, state, download state; 0 or less
     * leaves one as it is) on the queued songs with that id; true when the playing song is one.
     */
    public boolean updateSongState(IntTriple state) {
        if (state == null) {
            return false;
        }
        for (SongQueue song : getSongList()) {
            if (song != null && song.getSongId() == state.getFirst()) {
                if (state.getSecond() > 0) {
                    song.setState(state.getSecond());
                }
                if (state.getThird() > 0) {
                    song.setDownloadState(state.getThird());
                }
            }
        }
        SongQueue current = getCurrentSong();
        return current != null && current.getSongId() == state.getFirst();
    }

    public boolean updateSongStates(ArrayList<IntTriple> states) {
        boolean current = false;
        if (states != null) {
            for (IntTriple state : states) {
                current |= updateSongState(state);
            }
        }
        return current;
    }

    /** The shuffle state, as the player's shuffle icon and the analytics read it. */
    public boolean isRepeatMode() {
        return isShuffle();
    }

    public int getQueueRepeatCount() {
        return getRepeatMode();
    }

    // playback

    /**
     * Starts the queue's current song in a new MusicPlayer, in place of the one playing; another song than the
     * player's tells the screens (media_player_song_changed). A station's listening session starts once the last
     * station's has ended (MusicPlayer keeps one session's id, which holds back a new start).
     */
    public void playCurrentSong() {
        SongQueue song = getCurrentSong();
        boolean changed = song != null && (currentPlayer == null || currentPlayer.getSongQueue().getSongId() != song.getSongId());
        MusicPlayer last = currentPlayer;
        releasePlayer();
        if (song == null || !song.isRadio() && guestLimitReached()) {
            return;
        }
        paused = false;
        pausedByUser = false;
        requestAudioFocus();
        currentPlayer = new MusicPlayer(song, getCurrentIndex(), this, this);
        currentPlayer.prepareSong(true);
        MusicPlayer next = currentPlayer;
        if (last != null && last.getSongQueue().isRadio()) {
            last.endRadioSession((player, ended) -> {
                if (currentPlayer == next) next.startRadioSession();
            });
        } else {
            next.startRadioSession();
        }
        if (changed) {
            sendBroadcast(new Intent("media_player_song_changed").setPackage(getPackageName()));
        }
    }

    public void requestAudioFocus() {
        AudioManagerCompat.requestAudioFocus((AudioManager) getSystemService(AUDIO_SERVICE), audioFocusRequest);
    }

    /**
     * Another app takes the audio (a call, another player): a playing song pauses, and after a short loss plays on
     * when the audio comes back; the screens hear each change (media_player_focus).
     */
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN && pausedByFocus) {
            pausedByFocus = false;
            resume();
        } else if (focusChange < 0 && isPlaying()) {
            pausePlayer();
            pausedByFocus = focusChange != AudioManager.AUDIOFOCUS_LOSS;
        }
        sendBroadcast(new Intent("media_player_focus").setPackage(getPackageName()));
    }

    /**
     * A guest plays AppConfigOffline.getFreeTrialPlayCnt() songs a day, live radio aside (counted in GUEST_LIMIT_SONG, which
     * the splash resets each day); past them the song does not start and MainActivity shows the limit screen.
     */
    public boolean guestLimitReached() {
        if (!UserOffline.isGuest()) {
            return false;
        }
        int played = PreferenceManager.getInstance().getInt(PreferenceManager.PrefKey.GUEST_LIMIT_SONG, 0);
        if (played >= AppConfigOffline.getFreeTrialPlayCnt()) {
            paused = true;
            sendBroadcast(new Intent("com.obdato_musik.show.guest.song.limit").setPackage(getPackageName()));
            return true;
        }
        PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.GUEST_LIMIT_SONG, played + 1);
        return false;
    }

    /**
     * The queue's current song plays: the held player goes on when it holds that song and has not been stopped or
     * played to its end; else the song starts in a new player.
     */
    public void play() {
        SongQueue song = getCurrentSong();
        if (currentPlayer == null || song != null && currentPlayer.getSongQueue().getSongId() != song.getSongId()
                || currentPlayer.isPrepared() && isIdle()) {
            playCurrentSong();
        } else {
            resume();
        }
    }

    public void startPlayback() {
        play();
    }

    public void resume() {
        if (currentPlayer != null) {
            requestAudioFocus();
            currentPlayer.resumePlayback();
            paused = false;
            pausedByUser = false;
            sendBroadcast(new Intent("media_player_resumed").setPackage(getPackageName()));
            handler.post(playingTimeRunnable);
        }
    }

    public void resumePlayer() {
        resume();
    }

    public void pause() {
        pausePlayer();
    }

    public void pausePlayer() {
        if (currentPlayer != null) {
            currentPlayer.pausePlayback();
        }
        paused = true;
        sendBroadcast(new Intent("media_player_paused").setPackage(getPackageName()));
    }

    public void stopPlayer() {
        if (currentPlayer != null) {
            currentPlayer.stopPlayback();
        }
        paused = true;
    }

    public void stopPlayback() {
        stopPlayer();
    }

    public void releasePlayer() {
        if (currentPlayer != null) {
            currentPlayer.release();
            currentPlayer = null;
        }
    }

    public void releaseResources() {
        releasePlayer();
        paused = true;
    }

    /**
     * Clears what the media session shows about the playing song.
     */
    public void resetMediaSessionMetadata() {
        mediaSession.setMetadata(null);
    }

    public void resetPlayer() {
        releaseResources();
    }

    public void seekTo(int position) {
        if (currentPlayer != null) {
            currentPlayer.seekTo(position);
        }
    }

    public void setSeekPosition(int position) {
        seekPosition = position;
        seekTo(position);
    }

    public boolean isPlaying() {
        return currentPlayer != null && currentPlayer.isPlaying();
    }

    /** No track is loaded: no player, or its ExoPlayer stopped or ended (a paused track is not idle). */
    public boolean isIdle() {
        ExoPlayer exoPlayer = getExoPlayer();
        return exoPlayer == null || exoPlayer.getPlaybackState() == Player.STATE_IDLE
                || exoPlayer.getPlaybackState() == Player.STATE_ENDED;
    }

    public boolean isPlayerPlaying() {
        return isPlaying();
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isPausedByUser() {
        return pausedByUser;
    }

    public void setPausedByUser(boolean pausedByUser) {
        this.pausedByUser = pausedByUser;
    }

    public void setKeepPosition(boolean keepPosition) {
        this.keepPosition = keepPosition;
    }

    public void setActivityVisible(boolean visible) {
        activityVisible = visible;
    }

    /**
     * Tells the screens that playback paused (paused true) or went on, through the queue's
     * broadcast of the playing state.
     */
    public void notifyPlayerPaused(boolean paused) {
        this.paused = paused;
        if (paused) {
            // the older home's play button shows Play again
            sendBroadcast(new Intent("media_player_paused").setPackage(getPackageName()));
        }
        queueManager.broadcastQueueList(getApplicationContext());
    }

    /**
     * Prepares the current song again, keeping the position to seek to when setPendingSeek was
     * set.
     */
    public void preparePlayback() {
        keepPosition = pendingSeek;
        pendingSeek = false;
        playCurrentSong();
    }

    public void setPendingSeek(boolean pendingSeek) {
        this.pendingSeek = pendingSeek;
        if (pendingSeek) {
            seekPosition = getCurrentPosition();
        }
    }

    public boolean isPreparing() {
        return currentPlayer != null && !currentPlayer.isPrepared();
    }

    public boolean isBuffering() {
        ExoPlayer player = getExoPlayer();
        return player != null && player.getPlaybackState() == Player.STATE_BUFFERING;
    }

    /**
     * The stored podcast playback speed, applied to the playing song.
     */
    public void applyPlaybackSpeed() {
        if (currentPlayer != null) {
            currentPlayer.setPlaybackSpeed(PreferenceManager.getInstance().getFloat(PreferenceManager.PrefKey.PODCAST_PLAYBACK_SPEED, 1.0f));
        }
    }

    /**
     * Played part of the song in percent, 0 without a duration.
     */
    public int getPlayingPercent() {
        int duration = getDuration();
        return duration > 0 ? (int) (getCurrentPosition() * 100L / duration) : 0;
    }

    public String getRadioMetadata() {
        return radioMetadata;
    }

    /**
     * Songs sponsored by an ad partner are not played by this service.
     */
    public boolean isSponsoredSong() {
        return false;
    }

    public boolean isSponsoredPlaying() {
        return false;
    }

    /**
     * Headphones were unplugged: playback pauses as if the user paused it.
     */
    public void setBecomingNoisy(boolean noisy) {
        if (noisy && isPlaying()) {
            pausePlayer();
            setPausedByUser(true);
            notifyPlayerPaused(true);
        }
    }

    /** Whether the song played to its end (or none is loaded). */
    public boolean isFinished() {
        ExoPlayer exoPlayer = getExoPlayer();
        return exoPlayer == null || exoPlayer.getPlaybackState() == Player.STATE_ENDED;
    }

    /** Where the song starts when it is next prepared. */
    public void setStartPosition(int position) {
        seekPosition = position;
        keepPosition = position > 0;
    }

    public void setResumePosition(int position) {
        setStartPosition(position);
    }

    /** The next prepare of the song seeks to the position set by setSeekPosition. */
    public void setMetadataPending(boolean pending) {
        keepPosition = pending;
    }

    public void setRestartPending(boolean restartPending) {
        this.restartPending = restartPending;
    }

    public boolean isPlaybackPendingFlag() {
        return pendingSeek;
    }

    /** A video plays: the song pauses, as the user didn't pause it. */
    public void pauseForVideo() {
        if (isPlaying()) {
            pausePlayer();
            notifyPlayerPaused(true);
        }
    }

    public void setMainMode(boolean mainMode) {
        setActivityVisible(mainMode);
    }

    public boolean isBackgroundMode() {
        return !activityVisible;
    }

    /** This service plays no ads (isSponsoredPlaying), so it never offers their removal. */
    public boolean shouldShowRemoveAds() {
        return false;
    }

    public boolean isPlayingAd() {
        return isSponsoredPlaying();
    }

    public boolean isUserStateUpdated() {
        return userStateUpdated;
    }

    public void setUserStateUpdated(boolean userStateUpdated) {
        this.userStateUpdated = userStateUpdated;
    }

    /**
     * The user's subscription changed: a playing song (or, with play, a paused one) is prepared
     * again at its position, so it streams as the subscription now allows.
     */
    public void refreshSubscription(boolean play) {
        if (currentPlayer == null || (!play && !isPlaying())) {
            return;
        }
        setPendingSeek(true);
        preparePlayback();
    }

    public void setPlaying(boolean playing) {
        paused = !playing;
    }

    public void setSyncEnabled(boolean syncEnabled) {
        this.syncEnabled = syncEnabled;
    }

    public void setSyncStopped(boolean syncStopped) {
        this.syncStopped = syncStopped;
    }

    /**
     * Tells the screens the playing state again; with resume, a song paused by another device's
     * sync plays on.
     */
    public void syncPlaybackState(boolean resume) {
        if (resume && syncStopped && !isPlaying()) {
            syncStopped = false;
            resume();
        }
        queueManager.broadcastQueueList(getApplicationContext());
        emitPlayState(true);
    }

    /**
     * The account's other devices learn what this one plays, over the socket (which sends nothing for a guest or
     * while it is not connected): with the queue, the queue first; then the song, whether it plays and where.
     */
    public void emitPlayState(boolean withQueue) {
        SongQueue song = getCurrentSong();
        if (song == null) {
            return;
        }
        if (withQueue) {
            SocketManager.getInstance().emitSyncPlaylist(getSongList());
        }
        SocketManager.getInstance().emitSyncMusic(song, isPlaying(), getCurrentPosition() / 1000.0, getPlayingPercent(), null, null, null);
    }

    public void dismissNotification() {
        stopForeground(true);
    }

    public int getCurrentPosition() {
        return currentPlayer != null ? currentPlayer.getCurrentPosition() : 0;
    }

    public int getPosition() {
        return getCurrentPosition();
    }

    public int getPlayerPosition() {
        return getCurrentPosition();
    }

    public int getDuration() {
        return currentPlayer != null ? currentPlayer.getDuration() : 0;
    }

    public int getPlayerDurationMs() {
        return getDuration();
    }

    public int getBufferPercent() {
        return currentPlayer != null ? currentPlayer.getBufferedPercent() : 0;
    }

    public int getBufferedPosition() {
        return currentPlayer != null ? currentPlayer.getBufferedPosition() : 0;
    }

    public MusicPlayer getCurrentPlayer() {
        return currentPlayer;
    }

    public ExoPlayer getExoPlayer() {
        return currentPlayer != null ? currentPlayer.getExoPlayer() : null;
    }

    public MusicPlayer getPlayer() {
        return currentPlayer;
    }

    public MusicPlayer getMediaPlayer() {
        return currentPlayer;
    }

    public MusicPlayer getCurrentMediaPlayer() {
        return currentPlayer;
    }

    // PlaybackService

    @Override
    public Service getService() {
        return this;
    }

    @Override
    public ExoCacheManager getCacheManager() {
        return cacheManager;
    }

    @Override
    public void onPrepared(MusicPlayer player) {
        if (player == currentPlayer && keepPosition && seekPosition > 0) {
            player.seekTo(seekPosition);
        }
        if (player == currentPlayer) {
            keepPosition = false;
            emitPlayState(false);
            sendBroadcast(new Intent("media_player_started").setPackage(getPackageName()));
            handler.post(playingTimeRunnable);
        }
    }

    @Override
    public void onBuffered(MusicPlayer player) {
    }

    /**
     * A finished song moves the queue on; a podcast timer set to the episode's end (-1) stops
     * there instead, and MainActivity shows DialogSTReachedFragment (which clears that timer).
     */
    @Override
    public void onCompletion(MusicPlayer player) {
        if (player != currentPlayer) {
            return;
        }
        SongQueue song = getCurrentSong();
        int timer = PreferenceManager.getInstance().getInt(PreferenceManager.PrefKey.SLEEP_TIMER_IN_SECOND, 0);
        if (timer == -1 && song != null && song.isPodcast()) {
            stopPlayer();
            notifyPlayerPaused(true);
            sendBroadcast(new Intent("com.obdato_musik.sleep.timer.reached").setPackage(getPackageName()));
            return;
        }
        sendBroadcast(new Intent("media_player_completion").setPackage(getPackageName()));
        keepPosition = false; // the song that follows starts at its beginning, as after a skip
        playNext(false);
        // the screens show the song that follows
        queueManager.broadcastQueueList(getApplicationContext());
    }

    // PlaybackCallback

    @Override
    public void onPlay(MusicPlayer player) {
        paused = false;
        queueManager.broadcastQueueList(getApplicationContext());
    }

    /**
     * The playing song can't be prepared, or its stream broke off once it played: the screens show it
     * (com.obdato_musik.prepare.error or stream.error, with the song's name). A player left behind is not heard.
     */
    @Override
    public void onError(MusicPlayer player, StreamingError error) {
        Logger.error(TAG, "playback error: " + error);
        if (player != currentPlayer) {
            return;
        }
        paused = true;
        notifyPlayerPaused(true);
        sendBroadcast(new Intent(player.isPrepared() ? "com.obdato_musik.stream.error" : "com.obdato_musik.prepare.error")
                .putExtra("song_name", player.getSongQueue().getSongName()).setPackage(getPackageName()));
    }

    @Override
    public void onQueueUpdated(MusicPlayer player, SongQueue songQueue) {
        queueManager.saveQueueState();
    }

    @Override
    public void onLyricsLoaded(MusicPlayer player) {
        // the player screens show a loaded lyric on this action (a failed one stays as it is)
        if (player.getLyricsMap() != null || player.getLyricKey() != null) {
            sendBroadcast(new Intent("media_player_lyric_prepared"));
        }
    }

    /** The song's bit rate is chosen: the screens show its quality (media_player_bit_rate_load). */
    @Override
    public void onAudioQualitySelected(MusicPlayer player) {
        sendBroadcast(new Intent("media_player_bit_rate_load").setPackage(getPackageName()));
    }

    @Override
    public void onRadioMetadata(MusicPlayer player, String metadata) {
        radioMetadata = metadata;
    }
}
