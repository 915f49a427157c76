/*
 * Wraps one ExoPlayer for a single queue entry (song, radio station, podcast or offline track). It
 * finds where the audio comes from, builds a media source, prepares and plays it, and reports
 * progress to a PlaybackService and a PlaybackCallback listener. prepareSong is the entry point.
 * It picks a path by content type: radio stream, purchased exclusive download, DRM offline file,
 * or an online stream requested after the SDK's quality lookup. Each path that gets a source ends
 * in prepareSource, and ExoPlayer events then drive handlePrepared, handleCompletion and the error
 * mappers. The flags prepared, hasError, offline and preBuffering are shared by play, prepareSong
 * and the callbacks, and decide whether a call rebuilds the source or reuses it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.Cue;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.hls.DefaultHlsExtractorFactory;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.upstream.DefaultAllocator;
import androidx.media3.extractor.metadata.icy.IcyHeaders;
import androidx.media3.extractor.metadata.icy.IcyInfo;
import androidx.media3.extractor.metadata.id3.CommentFrame;
import androidx.media3.extractor.metadata.id3.PrivFrame;
import androidx.media3.extractor.metadata.id3.TextInformationFrame;

import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.database.AudioQualityOptionOffline;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.RadioListening;
import com.obdato.musik.model.SessionRadio;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.model.SongQueue;
import com.obdato.musik.model.StreamingRequestData;
import com.obdato.musik.model.Success;
import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.R;
import com.lorvidor.sdk.data.AudioQuality;
import com.lorvidor.sdk.handler.AvailableAudioQualityHandler;
import com.lorvidor.sdk.handler.DRMHandler;
import com.lorvidor.sdk.streaming.StreamingTask;

import core.base.BaseApplication;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own ExoPlayer listener, registered in createPlayer, and as the LyricCallback handed
 * to each LyricLoader, so player events and lyric results all land on this object.
 */
public class MusicPlayer implements Player.Listener, LyricCallback {
    public static final String TAG = "LMMusic-MediaPlayer";
    /**
     * Number of prepare attempts for the current play request: play resets it to 0, retryPrepare
     * adds one, and prepareSong logs it to tell a first attempt from a retry.
     */
    public int retryCount;
    public final static int MAX_PLAY_RETRIES = 3;
    /**
     * Cap for streaming-URL requests sent again after a network failure; see the onFailure branch
     * of requestStreamingUrl.
     */
    public final static int MAX_STREAM_RETRIES = 3;

    /**
     * The entry this player serves; its flags (radio, offline, premium, podcast, tag station)
     * choose every path below.
     */
    public SongQueue songQueue;
    /**
     * Receives prepared, buffered and completed events; destroy sets it to null.
     */
    public PlaybackService playbackService;
    /**
     * Receives errors, lyrics, quality choice, radio metadata, queue updates and play events;
     * destroy sets it to null.
     */
    public PlaybackCallback listener;
    /**
     * Filled only by loadArtwork's success callback; null until then and after destroy.
     */
    public Bitmap artwork;
    /**
     * Options built from the SDK's quality list in prepareSong; while null,
     * selectQualityForNetwork leaves selectedQuality as it was.
     */
    public List<AudioQualityOptionOffline> qualityOptions = null;
    /**
     * Raw SDK quality entries kept alongside qualityOptions; requestStreamingUrl searches them for
     * the codec and bit-rate code to request.
     */
    public List<AudioQuality> audioQualities = null;
    /**
     * Chosen by selectQualityForNetwork; its bit rate shapes the streaming request and the cache
     * key, and for "1411" it sets the "flac" extension override in prepareSource.
     */
    public AudioQualityOptionOffline selectedQuality = null;
    public MediaSource mediaSource;
    public boolean waitingForConnection;
    /**
     * Cached length in milliseconds, filled by handlePrepared and refreshed by getDuration; 0
     * means unknown.
     */
    public int duration = 0;
    /**
     * Queue position given at construction; loadArtwork passes it twice to
     * ImageUtils.loadBitmapWithCallback.
     */
    public int positionIndex;
    /**
     * Last URL or file path handed to prepareSource; null until then.
     */
    public String streamUrl;
    /**
     * Session id from the streaming response; only a non-empty one leads on to prepareSource.
     */
    public String sessionId;
    /**
     * Lyric location given with the last source; prepareSource also copies it onto the queue
     * entry.
     */
    public String lyricPath;
    public ExoPlayer exoPlayer;
    /**
     * Set by the owner through setPreBuffering. It changes log prefixes and gates the offline
     * exclusive and DRM paths in prepareSong.
     */
    public boolean preBuffering = false;
    /**
     * True from the first handlePrepared until prepareSong resets it; most position and length
     * getters return 0 while it is false.
     */
    public boolean prepared = false;
    /**
     * Mirror of ExoPlayer's loading flag, kept by onLoadingChanged and printed in the state log.
     */
    public boolean loading = true;
    /**
     * Set by onPlayerError outside the end-of-track window, or by setHasError. It forces play and
     * prepareSong to rebuild the source, and makes handleCompletion stop instead of telling the
     * service.
     */
    public boolean hasError = false;
    /**
     * Offline flag of songQueue at the last prepare; compared with the queue's current flag to
     * detect that the source must change.
     */
    public boolean offline = false;
    /**
     * Streaming-request retries after network failures; only a response carrying a session id
     * resets it to 0.
     */
    public int streamRetryCount = 0;
    /**
     * Null until onLyricParserSuccess fills it; onLyricParserFailed clears it again, so the next
     * prepareLyrics starts a new load.
     */
    public Map<Integer, String> lyricsMap;
    /**
     * Source state reported with the last lyric result, or LYRIC_PARSE_FAILED after a failure.
     */
    public LyricLoader.LyricSource lyricState;
    /**
     * Notification URL from the streaming response, exposed through getNotifyUrl.
     */
    public String notifyUrl;
    /**
     * Used by checkPurchase to query whether the current song has been bought.
     */
    public PurchaseApiClient purchaseRepository;
    public String lyricKey;
    /**
     * Wall-clock stamps in ms: requestStartTime marks the start of prepareSong and is the base of
     * every elapsed time in the logs; prepareStartTime marks the start of a real re-prepare;
     * preparedTime marks its first prepared callback.
     */
    public long prepareStartTime = 0;
    public long preparedTime = 0;
    public long requestStartTime = 0;

    /**
     * Result of checkPurchase: the repository's success maps to onPurchaseVerified, and its error
     * or a missing song maps to onPurchaseFailed.
     */
    public interface PurchaseCallback {
        void onPurchaseVerified();
        void onPurchaseFailed(String error);
    }

    public Map<Integer, String> getLyricsMap() {
        return lyricsMap;
    }

    public String getLyricPath() {
        return lyricPath;
    }

    public LyricLoader.LyricSource getLyricState() {
        return lyricState;
    }

    public String getLyricKey() {
        return lyricKey;
    }

    public ExoPlayer getExoPlayer() {
        return exoPlayer;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    /**
     * Only records its collaborators; no player is built and nothing loads until prepareSong runs.
     * offline starts equal to the queue's own flag, so the first play is not taken as a source
     * change.
     */
    public MusicPlayer(SongQueue songQueue, int index, PlaybackService service, PlaybackCallback listener) {
        this.songQueue = songQueue;
        this.positionIndex = index;
        this.playbackService = service;
        this.listener = listener;
        this.offline = songQueue.isOffline();
        this.artwork = null;
        this.purchaseRepository = new PurchaseApiClient();
    }

    /**
     * Writes to the file log with the app version in the tag and the song name, id and artist in
     * the message; the prefix reads "Current Song: " while preBuffering is set and "Song: "
     * otherwise.
     */
    public void logPlayback(String tag, String message) {
        String appVersion = AppUtil.getAppVersionName(BaseApplication.getAppContext());
        String prefix = (isPreBuffering() ? "Current Song: " : "Song: ");
        FileLogger.logWithTag("[" + appVersion + "] " + tag, prefix + songQueue.getSongName() + "(songId=" + songQueue.getSongId() + ")" + ", Artist: " + songQueue.getArtistName() + ": " + message);
    }

    /** The song's lyrics by time, or null while none are loaded. */
    public Map<Integer, String> getLyrics() {
        return lyricsMap;
    }

    /**
     * Same as prepareLyrics; results arrive through the LyricCallback methods onLyricParserSuccess
     * and onLyricParserFailed.
     */
    public void loadLyrics() {
        prepareLyrics();
    }

    /** The source the player was prepared with, or null before it was. */
    public MediaSource getCurrentSource() {
        return mediaSource;
    }

    /** The stream stopped for want of a network; the home screen resumes it when one is back. */
    public void setWaitingForConnection(boolean waitingForConnection) {
        this.waitingForConnection = waitingForConnection;
    }

    public SongQueue getCurrentSong() {
        return songQueue;
    }

    public SongQueue getSongQueue() {
        return songQueue;
    }

    public AudioQualityOptionOffline getSelectedQuality() {
        return selectedQuality;
    }

    /**
     * Milliseconds from the last real prepare to its first prepared callback, plus one, floored at
     * 0. Example: prepareStartTime 10000 and preparedTime 10350 give 351. Before any prepared
     * callback, preparedTime is 0, the sum is negative and 0 is returned.
     */
    public long getPrepareDuration() {
        return Math.max(0, preparedTime + 1 - prepareStartTime);
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Starts an artwork load when none is held and returns the field as it stands. If the load
     * reports back later, this call returns null and a later one gets the bitmap. A failed load
     * leaves it null, so the next call tries again.
     */
    public Bitmap getArtwork() {
        if (artwork == null) loadArtwork();
        return artwork;
    }

    public boolean isPreBuffering() {
        return preBuffering;
    }

    public boolean hasError() {
        return hasError;
    }

    public boolean isOffline() {
        return offline;
    }

    /**
     * Reports the play request, not actual output: a player that is buffering with playWhenReady
     * set counts as playing. Any exception from the player yields false.
     */
    public boolean isPlaying() {
        try {
            return exoPlayer != null && exoPlayer.getPlayWhenReady();
        } catch (Exception ex) {
            Logger.error(TAG, "is Playing " + ex.getMessage());
            return false;
        }
    }

    public boolean isPrepared() {
        return prepared;
    }

    /**
     * Reads the user's saved quality for the current network (Wi-Fi first, then mobile data;
     * neither leaves it null) and maps it onto the options this song offers. Without a service, a
     * saved quality or options, selectedQuality keeps its previous value. The listener is told in
     * every case, even when nothing changed.
     */
    public void selectQualityForNetwork() {
        AudioQualityOptionOffline userSelectedQuality = null;
        // The network check needs the service's application context.
        if (playbackService != null && playbackService.getService() != null) {
            if (AppUtil.isWifiConnected(playbackService.getService().getApplicationContext())) {
                userSelectedQuality = getCachedQuality(PreferenceManager.PrefKey.QUALITY_WIFI);
            } else if (AppUtil.isMobileDataConnected(playbackService.getService().getApplicationContext())) {
                userSelectedQuality = getCachedQuality(PreferenceManager.PrefKey.QUALITY_DATA);
            }

            if (userSelectedQuality != null && qualityOptions != null) {
                // Bit rates are parsed with 0 as the fallback for unparseable text.
                int userSelectedBitRate = AppUtil.toInt(userSelectedQuality.getBitRate(), 0);

                // Exact match wins, otherwise pick the closest option not above the user's bit rate
                int minBitRate = -1;
                // Example: options at 128 then 320, saved 256, no id match. minBitRate is still -1
                // at 128, so 128 becomes the candidate with gap 128. 320 is above 256 and skipped,
                // so 128 is kept. The first option visited always becomes the starting candidate;
                // -1 only marks that none has been seen yet.
                for (AudioQualityOptionOffline item : qualityOptions) {
                    // A matching id ends the search at once, replacing any candidate picked
                    // earlier by bit rate.
                    if (userSelectedQuality.getMsqId() == item.getMsqId()) {
                        selectedQuality = item;
                        break;
                    }

                    int currentBitRate = AppUtil.toInt(item.getBitRate(), 0);
                    if (minBitRate == -1 || (currentBitRate <= userSelectedBitRate &&
                            userSelectedBitRate - currentBitRate < minBitRate)) {
                        minBitRate = userSelectedBitRate - currentBitRate;
                        selectedQuality = item;
                    }
                }
            }
        }

        if (listener != null) {
            listener.onAudioQualitySelected(this);
        }
    }

    /**
     * Returns the quality saved under key, parsed with Gson. With nothing saved it falls back to
     * AudioQualityOptionOffline.getFirst() and stores that as the new default, so later calls read
     * the preference. It returns null when there is no first option either.
     */
    @Nullable
    public final AudioQualityOptionOffline getCachedQuality(PreferenceManager.PrefKey key) {
        String json = PreferenceManager.getInstance().getString(key, "");
        if (TextUtils.isEmpty(json)) {
            AudioQualityOptionOffline quality = AudioQualityOptionOffline.getFirst();
            if (quality != null) {
                PreferenceManager.getInstance().putString(key, quality.toString());
            }
            return quality;
        }
        return AppUtil.getGson().fromJson(json, AudioQualityOptionOffline.class);
    }

    /**
     * Picks the image source: the radio's image, an offline song's own art URL when it has one,
     * otherwise the image service addressed by song id. The bitmap reaches artwork only through
     * the success callback; failures are ignored.
     */
    public final void loadArtwork() {
        String url;
        if (songQueue.isRadio()) {
            url = songQueue.getRadio().getImageUrl();
        } else if(songQueue.isOffline() && !TextUtils.isEmpty(songQueue.getSongArtUrl())) {
            url = songQueue.getSongArtUrl();
        } else {
            url = String.format("https://www.media-host.example/imageSong.do?songId=%s",
                    String.valueOf(songQueue.getSongId()));
        }

        ImageUtils.loadBitmapWithCallback(url, positionIndex, positionIndex, new ImageUtils.BitmapCallback() {
            @Override
            public void onLoadSucceeded(String url, Bitmap bitmap) {
                artwork = bitmap;
            }

            @Override
            public void onLoadFailed(String url) {
            }
        });
    }


    /**
     * Asks the streaming API for a playback URL and passes the answer to prepareSource. Radio
     * skips the API and plays its main stream URL with no lyrics. Results reach the listener as
     * StreamingErrors: an empty session id, an unreadable or malformed body, or a failed HTTP
     * status. Network failures are retried first.
     */
    public final void requestStreamingUrl() {
        if (songQueue.isRadio()) {
            prepareSource(songQueue.getRadio().getStreamURL().getMain(), "", null);
            return;
        }

        // Elapsed time since prepareSong began, which includes the quality lookup that led here.
        int timeRequest = (int) (System.currentTimeMillis() - requestStartTime);
        logPlayback("PLAYER", "getAvailableAudioQuality() return after " + timeRequest + " ms");

        // Shuffle and source fields: a smart shuffle sends "smartShuffle" and its id. A queue
        // missing either source type or value sends an empty shuffle type and no source. Any other
        // queue sends "default" with its source type and value.
        String shuffleType = "default";
        String tariffSource = AppUtil.isDangdutTariff() ? "dangdut" : "default";
        String sourceReferenceType = "";
        String sourceReferenceValue = "";
        String smartShuffleId = "";
        boolean isSmartShuffle = songQueue.isSmartShuffle();
        if (isSmartShuffle) {
            shuffleType = "smartShuffle";
            smartShuffleId = String.valueOf(songQueue.getSmartShuffleId());
        } else if (songQueue.getSourceType() == null || TextUtils.isEmpty(songQueue.getSourceType())
                || songQueue.getSourceValue() == null || TextUtils.isEmpty(songQueue.getSourceValue())) {
            shuffleType = "";
        } else {
            sourceReferenceType = songQueue.getSourceType();
            sourceReferenceValue = songQueue.getSourceValue();
        }


        // Quality is chosen again on each call, so a retry after the network changed can ask for a
        // different bit rate.
        selectQualityForNetwork();

        String codecType = "";
        String bitrate = null;
        // Takes the first SDK entry whose bit-rate code contains the chosen bit rate. Example:
        // selected "320" with entries coded "128" and "320"; the second matches, and its codec and
        // code are sent. With no match, no selection or no list, bitrate stays null and codecType
        // empty, and the null bit rate is still stored on the queue.
        if (selectedQuality != null && audioQualities != null && !audioQualities.isEmpty()) {
            for (AudioQuality availableAudioQuality : audioQualities) {
                if (availableAudioQuality.getBitRateCd() != null
                        && availableAudioQuality.getBitRateCd().contains(selectedQuality.getBitRate())) {
                    codecType = availableAudioQuality.getCodecTypeCd();
                    bitrate = availableAudioQuality.getBitRateCd();
                    break;
                }
            }
        }
        songQueue.setBitRate(bitrate);
        ApiHelper.requestStreamingParams(
                songQueue.getSongId(),
                bitrate,
                codecType,
                sourceReferenceType,
                sourceReferenceValue,
                smartShuffleId,
                shuffleType,
                tariffSource,
                "CH0020",
                AppUtil.getDeviceId(BaseApplication.getAppContext()),
                AppUtil.getDeviceModel(),
                new ApiHelper.ApiCallback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // A 2xx response is parsed as StreamingRequestData; its session id decides
                        // whether playback goes on.
                        if (response.isSuccessful()) {
                            try {
                                StreamingRequestData streamingRequestData = new Gson().fromJson(response.body().string(), StreamingRequestData.class);
                                if(streamingRequestData != null && streamingRequestData.getData() != null) {
                                    MelOnSDK.STREAMING_SOURCE source = MelOnSDK.STREAMING_SOURCE.GCP;
                                    // The notify URL is stored before the session id is checked,
                                    // so it is set even when the response is then rejected.
                                    setNotifyUrl(streamingRequestData.getData().getNotifyUrl());
                                    if (!TextUtils.isEmpty(streamingRequestData.getData().getSessionId())) {
                                        sessionId = streamingRequestData.getData().getSessionId();
                                        int timeResponse = (int) (System.currentTimeMillis() - requestStartTime);
                                        logPlayback("PLAYER", "getStreaming() return SUCCESSFUL after " + timeResponse + " ms"
                                                + ", source=" + source.toString()
                                                + ", url=" + streamUrl);
                                        // A usable response restores the full retry budget for the
                                        // next request.
                                        streamRetryCount = 0;
                                        // A null full-track flag becomes "Y" in prepareSource.
                                        prepareSource(streamingRequestData.getData().getStreamUrl(), streamingRequestData.getData().getLyricUrl(), streamingRequestData.getData().getFullTrackYN());

                                    } else {
                                        int timeResponse = (int) (System.currentTimeMillis() - requestStartTime);
                                        logPlayback("PLAYER", "getStreaming() return EMPTY SESSION ID after " + timeResponse + " ms"
                                                + ", source=" + source.toString()
                                                + ", url=" + streamUrl);

                                        // callback And ShowError
                                        if (listener != null) {
                                            StreamingError error = new StreamingError(2);
                                            error.setErrorMessage("SDK getStreaming return invalid sessionId");
                                            listener.onError(MusicPlayer.this, error);
                                        }

                                    }
                                }
                            } catch (IOException e) {
                                if (listener != null) {
                                    StreamingError error = new StreamingError(2);
                                    error.setErrorMessage("SDK getStreaming response could not be read");
                                    listener.onError(MusicPlayer.this, error);
                                }
                            } catch (IllegalStateException | JsonSyntaxException e) {
                                // Gson signals a body that is not the expected JSON with these
                                // exceptions. The failure goes to Crashlytics with song id, name
                                // and artist, and to the listener as a code 2 error.
                                CustomKeysAndValues crashCustomValue = new CustomKeysAndValues.Builder()
                                        .putInt("song id", songQueue.getSongId())
                                        .putString("song name", songQueue.getSongName())
                                        .putString("song artist", songQueue.getArtistName())
                                        .putString("exception", "ApiHelper getStreaming IllegalStateException | JsonSyntaxException")
                                        .build();
                                FirebaseCrashlytics.getInstance().recordException(e, crashCustomValue);
                                if (listener != null) {
                                    StreamingError error = new StreamingError(2);
                                    error.setErrorMessage("SDK getStreaming returned an invalid response");
                                    listener.onError(MusicPlayer.this, error);
                                }
                            } catch (NullPointerException e) {
                                CustomKeysAndValues crashCustomValue = new CustomKeysAndValues.Builder()
                                        .putInt("song id", songQueue.getSongId())
                                        .putString("song name", songQueue.getSongName())
                                        .putString("song artist", songQueue.getArtistName())
                                        .putString("exception", "ApiHelper getStreaming NullPointerException")
                                        .build();
                                FirebaseCrashlytics.getInstance().recordException(e, crashCustomValue);
                            }
                        } else {
                            // A non-2xx status carries the server's code and message in the error
                            // body, passed on as a code 9 error. If that body cannot be read or
                            // parsed, a generic code 2 error goes out instead.
                            try {
                                String errorBody = response.errorBody().string();
                                ApiErrorResponse errorResponse = new Gson().fromJson(errorBody, ApiErrorResponse.class);
                                if (listener != null) {
                                    StreamingError error = new StreamingError(9,
                                            errorResponse.getCode(),
                                            errorResponse.getMessage()
                                    );
                                    listener.onError(MusicPlayer.this, error);
                                }
                            } catch (Exception ex) {
                                if (listener != null) {
                                    StreamingError error = new StreamingError(2);
                                    error.setErrorMessage("SDK getDRMSource failed");
                                    listener.onError(MusicPlayer.this, error);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable throwable, ApiErrorResponse errorResponse) {
                        // Network-level failure: the request is sent again while streamRetryCount
                        // is below MAX_STREAM_RETRIES. With a limit of 3, at most four requests go
                        // out before the listener gets a SERVER_ERROR. Only a successful response
                        // resets the counter.
                        int timeResponse = (int) (System.currentTimeMillis() - requestStartTime);
                        StreamingTask.STREAMING_ERROR error = StreamingTask.STREAMING_ERROR.SERVER_ERROR;
                        logPlayback("PLAYER", "getStreaming return FAILED after " + timeResponse + " ms"
                                + ", error=" + error.toString()
                                + ", errorDecs=" + errorResponse.getMessage());

                        if (streamRetryCount < MAX_STREAM_RETRIES) {
                            requestStreamingUrl();
                            streamRetryCount = streamRetryCount + 1;
                        } else {
                            if (listener != null) {
                                StreamingError errorSDK = new StreamingError(error, errorResponse.getMessage());
                                listener.onError(MusicPlayer.this, errorSDK);
                            }
                        }
                    }
                });
    }

    /**
     * Marks the source as prepared and propagates its length. The first call after a prepare logs
     * the elapsed time and stamps preparedTime; later calls only refresh duration. The service is
     * told every time. Any exception is logged and swallowed.
     */
    public final void handlePrepared(ExoPlayer mp) {
        if (!prepared) {
            logPlayback("PLAYER", "onPrepared after: " + (int) (System.currentTimeMillis() - requestStartTime) + " ms, url=" + streamUrl);
        }

        try {
            Logger.debug(TAG, (preBuffering ? "(*) " : "") + "onPrepared song " + getSongQueue().getSongName());
            if (!prepared) {
                preparedTime = System.currentTimeMillis();
            }
            prepared = true;
            duration = readDuration(mp);
            Logger.debug(TAG, "Duration = " + duration);
            Logger.debug(TAG, "Buffer = " + mp.getBufferedPercentage());


            if (songQueue != null) {
                // A queue entry with playtime 0 takes the duration in whole seconds, for example
                // 215400 ms gives 215.
                if (songQueue.getPlaytime() == 0 && duration != 0) {
                    songQueue.setPlaytime(duration / 1000);
                }
            }

            if (playbackService != null) {
                playbackService.onPrepared(this);
            }
        } catch (Exception ex) {
            Logger.error(TAG, ex.getMessage());
        }

    }

    /**
     * Runs for STATE_ENDED and for seeks or errors within 500 ms of the end. After an error the
     * player is stopped and the service's onCompletion is skipped.
     */
    public final void handleCompletion(ExoPlayer mp) {
        Logger.debug(TAG, (preBuffering ? "(*) " : "") + "onCompletion song " + getSongQueue().getSongName());

        if (hasError) {
            stopPlayback();
        } else if (playbackService != null) {
            playbackService.onCompletion(this);
        }
    }

    /**
     * Turns an ExoPlayer failure into a StreamingError for the listener; onPlayerError sets
     * hasError before calling this.
     */
    public void handlePlayerError(PlaybackException playbackException) {
        StreamingError error = mapPlaybackError(playbackException);
        if (listener != null) {
            listener.onError(this, error);

        }
    }

    /**
     * Clearing the map lets the next prepareLyrics start a fresh load; the listener is told either
     * way.
     */
    @Override
    public void onLyricParserFailed() {
        Logger.debug(TAG, "onLyricParserFailed " + songQueue.getLyricPath());
        lyricsMap = null;
        lyricState = LyricLoader.LyricSource.LYRIC_PARSE_FAILED;
        if (listener != null) listener.onLyricsLoaded(this);
    }

    /**
     * Opens a radio listening session on the server only when none is stored; the returned id is
     * saved in preferences, and endRadioSession later closes it. Non-radio entries and an already
     * stored id do nothing. A failed call is only logged, so the next resume tries again.
     */
    public final void startRadioSession() {
        if (songQueue != null && songQueue.isRadio()) {
            int radioId = songQueue.getRadio().getId();
            String radioSessionId = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.RADIO_SESSION_LISTENING, "");
            if (TextUtils.isEmpty(radioSessionId)) {
                Logger.debug(TAG + "radio start req", "");
                ApiInterface api = NetworkClients.createCachedService(ApiInterface.class, true);
                Call<RadioListening> callApi = api.postStartRadioListening("Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, ""), radioId);
                callApi.enqueue(new Callback<RadioListening>() {
                    @Override
                    public void onResponse(Call<RadioListening> call, Response<RadioListening> response) {
                        if (response.isSuccessful()) {
                            RadioListening radio = response.body();
                            PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.RADIO_SESSION_LISTENING, radio.getSessionId());
                            Logger.debug(TAG + "radio start", radio.getSessionId());
                        }
                    }

                    @Override
                    public void onFailure(Call<RadioListening> call, Throwable t) {
                        Logger.debug(TAG + "radio", t.getLocalizedMessage());
                    }
                });
            }
        }
    }

    /**
     * Closes the stored radio session. With no stored id the callback gets true at once; otherwise
     * the server call decides. A 2xx response clears the id, a non-2xx keeps it, and a network
     * failure clears it anyway and reports false. For a non-radio entry the callback is never
     * called.
     */
    public void endRadioSession(RadioEndCallback callback) {
        if (songQueue != null && songQueue.isRadio()) {
            String radioSessionId = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.RADIO_SESSION_LISTENING, "");
            if (TextUtils.isEmpty(radioSessionId)) {
                if (callback != null) {
                    callback.onRadioSessionEnded(this, true);
                }
            } else {
                Logger.debug(TAG + "radio end req", "");
                ApiInterface api = NetworkClients.createCachedService(ApiInterface.class, true);
                Call<RadioListening> callApi = api.postEndRadioListening("Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, ""), new SessionRadio(radioSessionId));
                callApi.enqueue(new Callback<RadioListening>() {
                    @Override
                    public void onResponse(Call<RadioListening> call, Response<RadioListening> response) {
                        if (response.isSuccessful()) {
                            Logger.debug(TAG + "radio end", radioSessionId);
                            PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.RADIO_SESSION_LISTENING, "");
                        }
                        if (callback != null) {
                            callback.onRadioSessionEnded(MusicPlayer.this, response.isSuccessful());
                        }

                    }

                    @Override
                    public void onFailure(Call<RadioListening> call, Throwable t) {
                        Logger.debug(TAG + "radio end", t.getLocalizedMessage());
                        PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.RADIO_SESSION_LISTENING, "");
                        if (callback != null) {
                            callback.onRadioSessionEnded(MusicPlayer.this, false);
                        }
                    }
                });
            }
        }
    }

    /**
     * Stores the parsed lyrics with their key and source state, then tells the listener.
     */
    @Override
    public void onLyricParserSuccess(String lyricKey, Map<Integer, String> lyricsMap, LyricLoader.LyricSource state) {
        Logger.debug(TAG, "onLyricParserSuccess " + songQueue.getLyricPath());
        this.lyricsMap = lyricsMap;
        this.lyricState = state;
        this.lyricKey = lyricKey;

        if (listener != null) listener.onLyricsLoaded(this);
    }

    /**
     * Sets the play request and opens a radio session if none is stored; resumeNow takes the same
     * steps.
     */
    public void resumePlayback() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
        }
        startRadioSession();
    }

    /**
     * Clears the play request, which pauses the player in place, and closes any radio session.
     */
    public void pausePlayback() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }
        endRadioSession(null);
    }

    /**
     * Release is posted to the main thread, so exoPlayer may still be set briefly after this
     * returns. Temporary files are cleaned up and the service and listener links dropped, after
     * which no callback reaches them.
     */
    public void destroy() {
        release();
        if (!TextUtils.isEmpty(streamUrl) && playbackService != null) {
            playbackService.getCacheManager();
        }
        FileCipher.cleanupTempFiles();
        this.artwork = null;
        this.playbackService = null;
        this.listener = null;
    }

    /**
     * Rebuilds the source when nothing is prepared, the last attempt failed or the offline flag
     * changed; otherwise it restarts the loaded source. Example: offline was false at the last
     * prepare and the queue now reports true, so false ^ true is true and the song is prepared
     * again.
     */
    public void play() {
        Logger.debug(TAG, "Play song " + songQueue.getSongName());
        try {
            boolean differentSource = offline ^ songQueue.isOffline();
            if (!prepared || hasError || differentSource) {
                // A fresh play request starts the retry count over.
                retryCount = 0;
                prepareSong(true);
                if (listener != null) listener.onPlay(this);
            } else {
                resumeNow();
                if (listener != null) listener.onPlay(this);
                // A reused source is rewound so play starts from the beginning.
                if (getCurrentPosition() > 0) {
                    seekTo(0);

                }
                if (preBuffering)
                    logPlayback("PLAYER", "is pre-buffered, url=" + streamUrl);
                // Announces the prepared state again so the service reacts as if the source had
                // just loaded.
                handlePrepared(exoPlayer);
            }
        } catch (Exception ex) {
            Logger.error(TAG, "Play failed");
            ex.printStackTrace();
        }
    }

    /**
     * Stops loading and output but keeps the player instance for reuse, and closes any radio
     * session.
     */
    public void stopPlayback() {
        try {
            if (exoPlayer != null) {
                // stopped first: a player that has ended reports its end again when its play request changes
                exoPlayer.stop();
                exoPlayer.setPlayWhenReady(false);
            }
            endRadioSession(null);
        } catch (Exception ex) {
            Logger.error(TAG, "Reset failed");
            ex.printStackTrace();
        }
    }

    /**
     * Counts one more attempt and prepares again with the current play request, so a paused player
     * retries paused.
     */
    public void retryPrepare() {
        retryCount++;
        prepareSong(isPlaying());
    }

    /**
     * Identical steps to resumePlayback.
     */
    public void resumeNow() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
        }
        startRadioSession();
    }

    /**
     * Asks the purchase service whether the current song is bought and forwards the verdict; a
     * null song fails at once without a request.
     */
    public final void checkPurchase(PurchaseCallback callback) {
        if (songQueue == null) {
            if (callback != null) {
                callback.onPurchaseFailed("Song is null");
            }
            return;
        }

        Logger.debug(TAG, "Checking purchase status for song: " +
                songQueue.getSongName() + " (ID: " + songQueue.getSongId() + ")");

        purchaseRepository.fetchSongPurchaseStatus(
                songQueue.getSongId(),
                new PurchaseApiClient.ApiCallback<Success>() {
                    @Override
                    public void onSuccess(Success response) {
                        Logger.debug(TAG, "Purchase status check success: " +
                                response.getMessage());
                        if (callback != null) {
                            callback.onPurchaseVerified();
                        }
                    }

                    @Override
                    public void onError(ApiErrorResponse error) {
                        Logger.error(TAG, "Purchase status check failed: " +
                                error.getMessage());
                        if (callback != null) {
                            callback.onPurchaseFailed(error.getMessage());
                        }
                    }
                }
        );
    }

    /**
     * Loads the song. A real prepare runs only when nothing is prepared, the last attempt failed
     * or the offline flag changed; otherwise the loaded source goes back through handlePrepared. A
     * real prepare resets the flags, builds or reuses the player, then takes one path: radio,
     * premium, DRM-protected offline file, or online stream. Failures reach the listener as
     * StreamingErrors.
     */
    public void prepareSong(boolean forcePlay) {
        // Start stamp for all elapsed times logged during this request, including repeated
        // streaming calls.
        requestStartTime = System.currentTimeMillis();

        boolean differentSource = offline ^ songQueue.isOffline();
        if (!prepared || hasError || differentSource) {
            Logger.debug(TAG, "Prepare song " + songQueue.getSongName());
            if (retryCount == 0) {
                logPlayback("BUFFERING", "Preparing song...");
            } else {
                logPlayback("BUFFERING", "Retry preparing song time " + retryCount);
            }
            offline = songQueue.isOffline();
            // Flags are reset before the new source loads, so its READY state runs handlePrepared.
            hasError = false;
            prepared = false;
            prepareStartTime = System.currentTimeMillis();
            // forcePlay decides whether the new source starts on its own once ready.
            createPlayer(forcePlay);

            try {
                AppUtil.updateCurrentSong(songQueue);
                UserOffline userOffline = UserOffline.getCurrentUser();

                if (songQueue.isRadio()) {
                    requestStreamingUrl();
                } else if (AppUtil.isYes(songQueue.getPremiumYN())) {
                    // A premium song that is already downloaded plays from its encrypted local
                    // copy. Otherwise ownership is checked, and the song is streamed while a
                    // download starts.
                    boolean isAlacarte = OfflineAlacarteManager.isSongOffline(songQueue.getSongId());
                    Logger.debug("log_alacarte", songQueue.getSongName() + " - isSongOffline : " + isAlacarte);

                    // The downloaded copy is decrypted and prepared only while preBuffering is
                    // set; without it the method returns here with no source.
                    if (isAlacarte) {
                        if (!preBuffering) {
                            Logger.debug(TAG, "Skip pre-buffering for offline exclusive song");
                            return;
                        }

                        String offlinePath = OfflineAlacarteManager.getDownloadedFilePath(songQueue.getSongId());
                        String lyricPath = songQueue.getLyricPath();

                        Logger.debug(TAG, "Playing exclusive song from offline (encrypted): " + offlinePath);

                        // Decrypt the encrypted offline file
                        File encryptedFile = new File(offlinePath);
                        // Decrypts with the value FileCipher.getIvFile reads for this file; a null
                        // or missing result becomes a code 1 error.
                        File decryptedFile = FileCipher.decryptFile(encryptedFile,
                                FileCipher.getIvFile(encryptedFile));

                        if (decryptedFile != null && decryptedFile.exists()) {
                            Logger.debug(TAG, "Decryption successful, playing from: " +
                                    decryptedFile.getAbsolutePath());
                            prepareSource(decryptedFile.getAbsolutePath(), lyricPath, null);
                        } else {
                            Logger.error(TAG, "Failed to decrypt offline exclusive song");
                            if (listener != null) {
                                StreamingError error = new StreamingError(1);
                                error.setErrorDetail("Failed to decrypt offline exclusive song");
                                listener.onError(this, error);
                            }
                        }
                    } else {
                        // The purchase check comes before streaming: only a verified purchase
                        // starts the download and the online stream, and a failed check reports
                        // code 10 without streaming.
                        checkPurchase(new PurchaseCallback() {
                            @Override
                            public void onPurchaseVerified() {
                                Logger.debug(TAG, "Song purchase verified, streaming online and downloading");
                                // Song is purchased, continue with normal flow
                                SongBrief songToDownload = AppUtil.toSongBrief(songQueue);
                                // Download and streaming run side by side; a later prepare takes
                                // the downloaded branch once isSongOffline reports the song.
                                OfflineAlacarteManager.makeSongOffline(
                                        BaseApplication.getAppContext(),
                                        songToDownload
                                );
                                Logger.debug(TAG, "Streaming exclusive song from online while downloading");

                                // The log buffer is built before the SDK call and completed in
                                // whichever handler runs, so one event log entry holds both
                                // request and result.
                                StringBuilder eventLogBuilder = new StringBuilder()
                                        .append("MelOnSDK.getInstance().getAvailableAudioQuality(String songId, final AvailableAudioQualityHandler handler)");
                                eventLogBuilder.append("\n").append("songId : ").append(songQueue.getSongId());
                                MelOnSDK.getInstance().getAvailableAudioQuality(songQueue.getSongIdInString(), new AvailableAudioQualityHandler() {
                                    @Override
                                    public void onAvailableAudioQualityFailed(String errorMessage, int responseCode) {
                                        eventLogBuilder.append("\n")
                                                .append("AvailableAudioQualityHandler.onAvailableAudioQualityFailed(String errorMessage, int errorCode)").append("\n")
                                                .append("errorMessage : ").append(errorMessage);
                                        EventLogger.getInstance().log(eventLogBuilder.toString());
                                        // A failed quality lookup still requests a stream, using
                                        // whatever quality lists this player already holds.
                                        requestStreamingUrl();
                                    }

                                    @Override
                                    public void onAvailableAudioQualitySuccessfull(ArrayList<AudioQuality> audioQualities) {
                                        Gson gson = new GsonBuilder().setPrettyPrinting().create();
                                        eventLogBuilder.append("\n")
                                                .append("AvailableAudioQualityHandler.onAvailableAudioQualitySuccessfull(ArrayList<AudioQuality> audioQualities)").append("\n")
                                                .append("audioQualities : ").append("\n")
                                                .append(gson.toJson(audioQualities));
                                        EventLogger.getInstance().log(eventLogBuilder.toString());
                                        // Both lists are stored before the request because
                                        // requestStreamingUrl reads them to choose the bit rate.
                                        qualityOptions = AudioQualityOptionOffline.fromAudioQualities(audioQualities);
                                        MusicPlayer.this.audioQualities = audioQualities;
                                        requestStreamingUrl();
                                    }
                                });
                            }

                            @Override
                            public void onPurchaseFailed(String error) {
                                Logger.error(TAG, "Song purchase verification failed: " + error);
                                if (listener != null) {
                                    StreamingError errorSDK = new StreamingError(10);
                                    errorSDK.setErrorDetail("This song is not purchased. Please purchase to play: " + error);
                                    listener.onError(MusicPlayer.this, errorSDK);
                                }
                            }
                        });
                    }
                } else if (songQueue.isOffline() && userOffline != null && userOffline.isPremium) {
                    if (preBuffering) {
                        final String lyricPath = songQueue.getLyricPath();
                        MelOnSDK.getInstance().getDRMSource(songQueue.getSongPath(), new DRMHandler() {
                            @Override
                            public void onDRMEvent(String msg) {
                                Logger.debug(TAG, "onDRMEvent: " + msg);
                                MelOnSDK.getInstance().CancelInstallDRMLicense();
                            }

                            @Override
                            public void onDRMFailed(String errorMessage) {
                                Logger.error(TAG, "onDRMFailed: " + errorMessage);
                                // callback And ShowError
                                if (listener != null) {
                                    StreamingError error = new StreamingError(1);
                                    error.setErrorDetail("Offline song - Failed to retrieve offline source by SDK: " + errorMessage);
                                    listener.onError(MusicPlayer.this, error);
                                }
                            }

                            @Override
                            public void onDRMSuccessfull(String drmSourceUrl) {
                                // The SDK's source URL is prepared with the lyric path captured
                                // before the call.
                                prepareSource(drmSourceUrl, lyricPath, null);
                            }
                        });
                    }
                } else {
                    // Default online path: fetch the song's available qualities, then request the
                    // stream with them; a failed fetch still requests a stream.
                    StringBuilder eventLogBuilder = new StringBuilder().append("MelOnSDK.getInstance().getAvailableAudioQuality(String songId, final AvailableAudioQualityHandler handler)");
                    eventLogBuilder.append("\n").append("songId : ").append(songQueue.getSongId());
                    MelOnSDK.getInstance().getAvailableAudioQuality(songQueue.getSongIdInString(), new AvailableAudioQualityHandler() {
                        @Override
                        public void onAvailableAudioQualityFailed(String errorMessage, int responseCode) {
                            eventLogBuilder.append("\n")
                                    .append("AvailableAudioQualityHandler.onAvailableAudioQualityFailed(String errorMessage, int errorCode)").append("\n")
                                    .append("errorMessage : ").append(errorMessage);
                            EventLogger.getInstance().log(eventLogBuilder.toString());
                            requestStreamingUrl();
                        }

                        @Override
                        public void onAvailableAudioQualitySuccessfull(ArrayList<AudioQuality> audioQualities) {
                            Gson gson = new GsonBuilder().setPrettyPrinting().create();
                            eventLogBuilder.append("\n")
                                    .append("AvailableAudioQualityHandler.onAvailableAudioQualitySuccessfull(ArrayList<AudioQuality> audioQualities)").append("\n")
                                    .append("audioQualities : ").append("\n")
                                    .append(gson.toJson(audioQualities));
                            EventLogger.getInstance().log(eventLogBuilder.toString());
                            qualityOptions = AudioQualityOptionOffline.fromAudioQualities(audioQualities);
                            MusicPlayer.this.audioQualities = audioQualities;
                            requestStreamingUrl();
                        }
                    });
                }
            } catch (Exception e) {
                // An exception while choosing a path becomes a code 3 error; exceptions inside the
                // handlers run later on other call stacks and do not come here.
                if (listener != null) {
                    StreamingError error = new StreamingError(3);
                    listener.onError(this, error);
                }
            }
        } else if (preBuffering) {
            logPlayback("PLAYER", "is pre-buffered, url=" + streamUrl);
            handlePrepared(exoPlayer);
        } else {
            handlePrepared(exoPlayer);
        }
    }

    /**
     * Loads lyrics for non-radio entries through LyricLoader, with this object as its callback;
     * radio returns without any listener call. Tag stations and online songs pass the lyric path
     * as a buffer source, offline songs as a file. Lyrics already held are reported at once
     * without a new load. Exceptions while starting are only logged.
     */
    public void prepareLyrics() {
        Logger.debug(TAG, "prepareLyrics " + songQueue.getLyricPath());
        if (!songQueue.isRadio()) {
            if (lyricsMap == null) {

                try {
                    LyricLoader loader;
                    if (songQueue.isTagStation()) {
                        loader = new LyricLoader(LyricLoader.LyricSource.FROM_BUFFER, songQueue.getLyricPath(), "",null, this, songQueue);
                    } else {
                        loader = songQueue.isOffline() ? new LyricLoader(LyricLoader.LyricSource.FROM_FILE, "", songQueue.getLyricPath(),null,this, songQueue) :
                                new LyricLoader(LyricLoader.LyricSource.FROM_BUFFER, songQueue.getLyricPath(), "",null, this, songQueue);
                    }
                    loader.execute();
                } catch (Exception ex) {
                    Logger.error(TAG, ex.toString());
                }
            } else {
                if (listener != null) listener.onLyricsLoaded(this);
            }
        }
    }

    /**
     * Points the player at a URL or local path. It records the path, derives the cache key and
     * codec override, builds and prepares the media source, then sets the speed. Any exception
     * becomes a code 4 error for the listener, including an unsupported stream type from
     * createMediaSource or a player that createPlayer could not build.
     */
    public final void prepareSource(String url, String lyricPath, String fullTrackYN) {
        streamUrl = url;
        this.lyricPath = lyricPath;
        // A missing full-track flag is treated as "Y" for the cache key.
        if (fullTrackYN == null) {
            fullTrackYN = "Y";
        }
        songQueue.setLyricPath(lyricPath);
        try {
            Logger.debug(TAG, "Prepare song: " + url);

            String selectedCodec = null;
            if (selectedQuality != null) {
                String selectedBitrate = selectedQuality.getBitRate();
                // Only the "1411" bit rate forces the "flac" extension, which steers type
                // inference in createMediaSource; other rates infer from the URL.
                if ("1411".equals(selectedBitrate)) {
                    selectedCodec = "flac";
                }
            }

            // The key is song id, bit rate and full-track flag: song 12345 at "320" with a null
            // flag gives "12345/320/Y". Offline songs, and online ones without a selected quality,
            // use 0 in place of the bit rate, as in "12345/0/Y".
            String cacheKey = songQueue.getSongIdInString() + "/0" + "/" + fullTrackYN;
            if (!songQueue.isOffline()) {
                if (selectedQuality != null) {
                    String quality = selectedQuality.getBitRate();

                    cacheKey = songQueue.getSongIdInString() + "/" + quality + "/" + fullTrackYN;

                }
            }
            Logger.debug("songCache", cacheKey);

            Logger.debug("songCacheName", songQueue.getSongName());

            songQueue.setCacheKey(cacheKey);
            mediaSource = createMediaSource(Uri.parse(url), selectedCodec, songQueue, cacheKey);
            exoPlayer.prepare(mediaSource);
            // Podcasts use the saved speed, 1.0 when unset; everything else is reset to 1.0 so a
            // reused player does not keep a podcast's speed.
            if (songQueue != null && songQueue.isPodcast()) {
                setPlaybackSpeed(PreferenceManager.getInstance().getFloat(PreferenceManager.PrefKey.PODCAST_PLAYBACK_SPEED, 1.0f));
            } else {
                setPlaybackSpeed(1.0f);
            }

            // untuk radio
            if (songQueue.isRadio()) {
                // Radio starts as soon as it is ready, whatever forcePlay was.
                exoPlayer.setPlayWhenReady(true);
            }
        } catch (Exception ex) {
            Logger.error(TAG, "Prepare song fail: " + url);
            if (listener != null) {
                StreamingError error = new StreamingError(4);
                listener.onError(this, error);
            }
        }
    }

    /**
     * Codes 2000 to 3999 (input/output and parsing) go to mapSourceError, 4000 to 4999 (decoding)
     * to mapRendererError, and all others to mapUnknownError.
     */
    public final StreamingError mapPlaybackError(PlaybackException playbackException) {
        int errorCode = playbackException.errorCode;
        // The cause may be null; each mapper then returns a bare code 8 error.
        Exception cause = (Exception) playbackException.getCause();

        if (2000 <= errorCode && errorCode < 4000) {
            return mapSourceError(cause);
        } else if (4000 <= errorCode && errorCode < 5000) {
            return mapRendererError(cause);
        } else {
            return mapUnknownError(cause);
        }
    }

    /**
     * Decoding failures: code 6 with the cause's class name and a description, or a bare code 8
     * without a cause. A decoder initialization failure gets a specific description. It shows the
     * diagnostic info when present; otherwise it names a failed decoder query or a missing decoder
     * (secure or not) for the MIME type.
     */
    public final StreamingError mapRendererError(Exception cause) {
        int errorCode = 8;
        String errorName = null;
        String errorDesc = null;
        if (cause != null) {
            errorCode = 6;
            errorName = cause.getClass().getSimpleName();
            errorDesc = "Playback failed";

            if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                // Special case for decoder initialization failures.
                MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                        (MediaCodecRenderer.DecoderInitializationException) cause;
                if (decoderInitializationException.diagnosticInfo == null) {
                    if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                        errorDesc = "Unable to query device decoders";
                    } else {
                        if (decoderInitializationException.secureDecoderRequired) {
                            errorDesc =
                                    "This device does not provide a secure decoder for "
                                            + decoderInitializationException.mimeType;
                        } else {
                            errorDesc =
                                    "This device does not provide a decoder for " + decoderInitializationException.mimeType;
                        }
                    }
                } else {
                    errorDesc =
                            "Unable to instantiate decoder " + decoderInitializationException.diagnosticInfo;
                }
            }
        }


        // getSimpleName is empty for an anonymous class, so such a cause also falls back to code
        // 8.
        if (TextUtils.isEmpty(errorName)) {
            return new StreamingError(8);
        }
        return new StreamingError(errorCode, errorName, errorDesc);
    }


    /**
     * Input, output and parsing failures: code 5 with the cause's class name and message, or code
     * 8 without a cause.
     */
    public final StreamingError mapSourceError(Exception cause) {
        int errorCode = 8;
        String errorName = null;
        String errorDesc = null;

        if (cause != null) {
            errorCode = 5;
            errorName = cause.getClass().getSimpleName();
            errorDesc = cause.getMessage();
        }

        if (TextUtils.isEmpty(errorName)) {
            return new StreamingError(8);
        }
        return new StreamingError(errorCode, errorName, errorDesc);
    }

    /**
     * Any other failure: code 7 with the cause's class name and message, or code 8 without a
     * cause.
     */
    public final StreamingError mapUnknownError(Exception cause) {
        int errorCode = 8;
        String errorName = null;
        String errorDesc = null;
        if (cause != null) {
            errorCode = 7;
            errorName = cause.getClass().getSimpleName();
            errorDesc = cause.getMessage();
        }

        if (TextUtils.isEmpty(errorName)) {
            return new StreamingError(8);
        }
        return new StreamingError(errorCode, errorName, errorDesc);

    }



    // BEGIN CALLBACK EXO PLAYER

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // Loading that stops with data buffered, no error and a service present counts as the
        // source being buffered, and the service is told.
        loading = isLoading;
        if (!loading && !hasError && getBufferedPercent() > 0 && playbackService != null) {
            int timeResponse = (int) (System.currentTimeMillis() - requestStartTime);
            logPlayback("BUFFERING", "SUCCESSFUL to prepare song - " + "buffered " + 100 + "% after " + timeResponse + " ms" + ", url=" + streamUrl);
            playbackService.onBuffered(this);
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Maps the state constant to a name for the debug log only.
        String stateString = playbackState == Player.STATE_IDLE ?
                "IDLE" :
                playbackState == Player.STATE_BUFFERING ?
                        "BUFFERING" :
                        playbackState == Player.STATE_READY ? "READY" :
                                playbackState == Player.STATE_ENDED ? "ENDED" : "UNKNOWN";
        Logger.debug(TAG, (isPreBuffering() ? "(*) " : "") + "onPlayerStateChanged " + getSongQueue().getSongName() + '\n' + "- playbackState=" + stateString
                + " playWhenReady=" + playWhenReady + '\n' + "- isLoading=" + loading
                + " bufferPercentage=" + getBufferedPercent());
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                break;
            case Player.STATE_READY:
                // READY can arrive again after rebuffering or resuming, so the prepared flag
                // limits handlePrepared to the first READY after a prepare.
                if (!prepared) {
                    handlePrepared(exoPlayer);
                }
                break;
            case Player.STATE_ENDED:
                // ENDED hands over to handleCompletion, which stops after an error or else tells
                // the service.
                handleCompletion(exoPlayer);
                break;
        }
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        // Loading changes are tracked in onLoadingChanged; this override only keeps the interface
        // default.
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // A failure within 500 ms of the known end counts as the song finishing: completion runs
        // and hasError stays unset. Example: duration 180000 ms and position 179700 ms differ by
        // 300, so the track completes instead of failing.
        int duration = getDuration();
        int currentPosition = getCurrentPosition();
        if (duration > 0 && Math.abs(duration - currentPosition) < 500) {
            handleCompletion(exoPlayer);
            return;
        }
        hasError = true;
        handlePlayerError(error);

    }
    // END CALLBACK EXO PLAYER

    public void seekTo(int curPosition) {
        // Seeking within 500 ms of the end completes the song instead of seeking; with an unknown
        // duration of 0 the seek always goes through.
        int duration = getDuration();
        if (duration > 0 && Math.abs(duration - curPosition) < 500) {
            handleCompletion(exoPlayer);
            return;
        }

        if (exoPlayer != null) {
            // The player holds the single source given to prepare, so this is a plain position
            // seek in its current window.
            exoPlayer.seekTo(exoPlayer.getCurrentWindowIndex(), curPosition);
        }
    }

    /**
     * Stops the player without clearing the play request, unlike stopPlayback, and closes any
     * radio session.
     */
    public void stopPlayer() {
        if (exoPlayer != null) {
            exoPlayer.stop();
        }

        endRadioSession(null);
    }

    public void release() {
        // Release runs later on the main thread. finally clears the field even when release
        // throws, so createPlayer builds a new player next time.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (exoPlayer != null) {
                        exoPlayer.release();
                    }
                } catch (Exception e) {
                    Logger.error(TAG, "Release failed");
                    e.printStackTrace();
                } finally {
                    exoPlayer = null;
                }
            }
        });

    }

    /**
     * Builds the player once and reuses it; later calls only stop it and set the play request. If
     * stopping throws, the instance is dropped and a new one is built. Without a service context
     * no player is built, and exoPlayer stays null.
     */
    public final void createPlayer(boolean forcePlay) {
        if (exoPlayer == null) {
            if (playbackService != null && playbackService.getService() != null) {
                CustomRenderersFactory customRenderersFactory = new CustomRenderersFactory(playbackService.getService().getApplicationContext());
                DefaultTrackSelector trackSelector = new DefaultTrackSelector(BaseApplication.getAppContext());

                // Buffer memory is trimmed on reset and handed out in 65536-byte segments.
                DefaultAllocator defaultAllocator = new DefaultAllocator(true, 65536);
                // Buffer policy: keep at least 50 s and at most 500 s of media. Start after 2.5 s
                // is buffered and resume after a stall at 5 s, with a byte target of 15728640 (15
                // × 1024 × 1024).
                DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                        .setAllocator(defaultAllocator)
                        .setBufferDurationsMs(50000, 500000, 2500, 5000)
                        .setTargetBufferBytes(15728640)
                        .build();

                exoPlayer = new ExoPlayer.Builder(BaseApplication.getAppContext())
                        .setRenderersFactory(customRenderersFactory)
                        .setTrackSelector(trackSelector)
                        .setLoadControl(loadControl)
                        .build();
                // Registers this object for every player event handled below.
                exoPlayer.addListener(this);
                exoPlayer.setPlayWhenReady(forcePlay);
            }

        } else {
            try {
                // Reuse path: stopping drops the old source's playback before prepareSource hands
                // the player a new one.
                exoPlayer.stop();
                exoPlayer.setPlayWhenReady(forcePlay);

            } catch (Exception e) {
                Logger.error(TAG, "create media player " + e.getMessage());
                exoPlayer = null;
                createPlayer(forcePlay);
            }
        }
    }

    public void setPlaybackSpeed(float playbackSpeed) {
        // The one-argument PlaybackParameters changes speed only and leaves pitch at 1.0; without
        // a player the call does nothing.
        PlaybackParameters param = new PlaybackParameters(playbackSpeed);
        if (exoPlayer != null) {
            exoPlayer.setPlaybackParameters(param);
        }
    }

    public List<AudioQualityOptionOffline> getQualityOptions() {
        return qualityOptions;
    }

    public void setPreBuffering(boolean preBuffering) {
        this.preBuffering = preBuffering;
    }

    public void setPrepared(boolean prepared) {
        // Setting false makes the next play or prepareSong rebuild the source.
        this.prepared = prepared;
    }

    public int getBufferedPercent() {
        try {
            // Percentage clamped to 0..100; 0 until prepared, without a player or on any
            // exception.
            return prepared && exoPlayer != null ? Math.min(100, Math.max(0, exoPlayer.getBufferedPercentage())) : 0;
        } catch (Exception ex) {
            Logger.error(TAG, ex.toString());
        }
        return 0;
    }

    public void setVolume(float volume) {
        if (exoPlayer != null) exoPlayer.setVolume(volume);
    }

    public int getBufferedPosition() {
        try {
            // Once prepared, never below 1000 ms even when less is buffered; 0 before that.
            return prepared && exoPlayer != null ? Math.max(1000, (int) exoPlayer.getBufferedPosition()) : 0;
        } catch (Exception ex) {
            Logger.error(TAG, ex.toString());
        }
        return 0;
    }

    public int getCurrentPosition() {
        try {
            // Position in ms, floored at 0; 0 until prepared or without a player.
            return prepared && exoPlayer != null ? Math.max(0, (int) exoPlayer.getCurrentPosition()) : 0;
        } catch (Exception ex) {
            Logger.error(TAG, "current position " + ex.getMessage());
        }
        return 0;
    }

    public int getDuration() {
        // Returns the cached length in ms once prepared, 0 before.
        if (prepared) {
            // Re-read when unknown or implausibly long (one hour or more)
            if (duration <= 0 || duration >= 3600000) {
                this.duration = readDuration(exoPlayer);
            }
            return duration;
        }
        return 0;
    }

    public final int readDuration(ExoPlayer mp) {
        try {
            // ExoPlayer gives a long in ms; negative values are raised to 0 and the rest cast to
            // int.
            return mp != null ? Math.max(0, (int) mp.getDuration()) : 0;
        } catch (Exception ex) {
            Logger.error(TAG, ex.toString());
        }
        return 0;
    }

    public String getStreamUrl() {
        return streamUrl;
    }


    /**
     * With the service's cache manager, source building is delegated, and each queue update it
     * reports is forwarded to the listener. Without it, a plain HTTP source is built with the
     * app's user agent. Types other than HLS and progressive throw, which prepareSource turns into
     * a code 4 error.
     */
    public final MediaSource createMediaSource(Uri uri, @Nullable String overrideExtension, SongQueue songQueue, String cacheKey) {
        if (playbackService != null && playbackService.getCacheManager() != null) {
            return playbackService.getCacheManager().createMediaSource(uri, overrideExtension, songQueue, cacheKey, new ExoCacheManager.QueueCallback() {
                @Override
                public void onQueueReady(SongQueue songQueue) {

                    if (listener != null && songQueue != null) {
                        listener.onQueueUpdated(MusicPlayer.this, songQueue);
                    }
                }
            });
        }
        // An override extension, when given, is used for inference instead of the URI's own path.
        int type = Util.inferContentType(uri, overrideExtension);
        String userAgent = Util.getUserAgent(BaseApplication.getAppContext(), BaseApplication.getAppContext().getString(R.string.app_name));
        DefaultHttpDataSource.Factory manifestDataSourceFactory = new DefaultHttpDataSource.Factory().setUserAgent(userAgent);

        switch (type) {
            case 2: // HLS
                DefaultHlsExtractorFactory hlsExtractorFactory = new DefaultHlsExtractorFactory();
                // Chunkless preparation lets HLS prepare from the playlist without first loading a
                // media chunk.
                return new HlsMediaSource.Factory(manifestDataSourceFactory).setAllowChunklessPreparation(true).setExtractorFactory(hlsExtractorFactory).createMediaSource(MediaItem.fromUri(uri));
            case 4: // progressive
                return new ProgressiveMediaSource.Factory(manifestDataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    public void setHasError(boolean hasError) {
        // Setting true makes the next play or prepareSong rebuild the source.
        this.hasError = hasError;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    // exoplayer listener

    @Override
    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        // The overrides from here on only call the interface defaults, except onMetadata and the
        // empty onSeekProcessed.
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {
        Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands commands) {
        Player.Listener.super.onAvailableCommandsChanged(commands);
    }

    @Override
    public void onCues(List<Cue> cues) {
        Player.Listener.super.onCues(cues);
    }

    @Override
    public void onCues(CueGroup cueGroup) {
        Player.Listener.super.onCues(cueGroup);
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        Player.Listener.super.onDeviceVolumeChanged(volume, muted);
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.Listener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
        Player.Listener.super.onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs);
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        Player.Listener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override
    public void onMetadata(Metadata metadata) {
        // Radio metadata only. Within one batch the last IcyInfo title and the last TIT2 title and
        // TPE1 artist frames win; other frame types are only logged.
        if (songQueue != null && songQueue.isRadio()) {
            Logger.debug(TAG, "metadata radio length : " + metadata.length());
            String message = "";
            String title = "";
            String artist = "";
            for (int i = 0; i < metadata.length(); i++) {
                Metadata.Entry entry = metadata.get(i);
                if (entry instanceof TextInformationFrame) {
                    Logger.debug(TAG, "metadata radio TextInformationFrame : " + metadata.get(i).toString());
                    TextInformationFrame textFrame = (TextInformationFrame) entry;

                    if (textFrame.id.equals("TIT2")) {
                        title = textFrame.value;
                    } else if (textFrame.id.equals("TPE1")) {
                        artist = textFrame.value;
                    }
                } else if (entry instanceof PrivFrame) {
                    Logger.debug(TAG, "metadata radio PrivFrame : " + metadata.get(i).toString());
                } else if (entry instanceof CommentFrame) {
                    Logger.debug(TAG, "metadata radio CommentFrame : " + metadata.get(i).toString());
                } else if (entry instanceof IcyHeaders) {
                    Logger.debug(TAG, "metadata radio IcyHeaders : " + metadata.get(i).toString());
                } else if (entry instanceof IcyInfo) {
                    Logger.debug(TAG, "metadata radio IcyInfo : " + metadata.get(i).toString());
                    String tempMessage = ((IcyInfo) entry).title;
                    if (tempMessage != null) {
                        message = tempMessage;
                    }
                } else
                    Logger.debug(TAG, "metadata radio else : " + metadata.get(i).toString());
            }
            // A stream title of "AD" is not forwarded. When a stream title and an ID3 title with
            // artist both exist, the listener is called twice.
            if (!message.isEmpty() && !message.equals("AD")) {
                Logger.debug(TAG, "metadata radio message : " + message);
                if (listener != null) {
                    listener.onRadioMetadata(this, message);
                }
            }
            // ID3 text is forwarded only when title and artist are both present, joined as "artist
            // - title".
            if (!title.isEmpty() && !artist.isEmpty()) {
                Logger.debug(TAG, "metadata radio message : " + artist + " - " + title);
                if (listener != null) {
                    listener.onRadioMetadata(this, artist + " - " + title);
                }
            }
        }
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        Player.Listener.super.onPlaybackStateChanged(playbackState);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override
    public void onPlayerErrorChanged(PlaybackException error) {
        Player.Listener.super.onPlayerErrorChanged(error);
    }

    @Override
    public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }

    @Override
    public void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.Listener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onSeekBackIncrementChanged(long seekBackIncrementMs) {
        Player.Listener.super.onSeekBackIncrementChanged(seekBackIncrementMs);
    }

    @Override
    public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
        Player.Listener.super.onSeekForwardIncrementChanged(seekForwardIncrementMs);
    }

    public void onSeekProcessed() {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        Player.Listener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.Listener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
        Player.Listener.super.onTrackSelectionParametersChanged(parameters);
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        Player.Listener.super.onTracksChanged(tracks);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    @Override
    public void onVolumeChanged(float volume) {
        Player.Listener.super.onVolumeChanged(volume);
    }
}
