/*
 * Loads a song's lyrics from several sources in turn and hands the result, or a failure, to a
 * LyricCallback. execute() picks the entry path from source: FROM_FILE first tries lyrics stored
 * in a SongOffline row, and FROM_BUFFER goes to fetchSongDetail, which fills in the song and calls
 * loadLyric. loadLyric asks the SDK for synced lyrics or the backend for text lyrics. When neither
 * exists, requestSongMetadata starts an asynchronous chain on the external lyrics API: track
 * lookup by code, then by title and artist, then timed subtitles, then plain lyrics. Along the
 * way, responses are posted to the backend, or saved locally when posting fails. Attempt and
 * tracking calls only log their results.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.database.LyricdataMusixmatchOffline;
import com.obdato.musik.database.MetadataMusixmatchOffline;
import com.obdato.musik.database.SongOffline;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Song;
import com.obdato.musik.model.musixmatch.Body;
import com.obdato.musik.model.musixmatch.Header;
import com.obdato.musik.model.musixmatch.LDBOneLine;
import com.obdato.musik.model.musixmatch.LDBOneLyrics;
import com.obdato.musik.model.musixmatch.Lyrics;
import com.obdato.musik.model.musixmatch.Message;
import com.obdato.musik.model.musixmatch.MusixMatchResponse;
import com.obdato.musik.model.musixmatch.PostDataAttemptBody;
import com.obdato.musik.model.musixmatch.PostDataBody;
import com.obdato.musik.model.musixmatch.Subtitle;
import com.obdato.musik.model.musixmatch.Track;
import com.obdato.musik.util.LMKeys;
import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.handler.LyricHandler;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LyricLoader {
    public static final String logTag = "t63";
    public static final String SONG_LYRIC_URL_FORMAT = "https://play.music.example/api/file-download/song/sorted/lyric?songId=%s";
    /**
     * Read only by execute(), and only FROM_BUFFER and FROM_FILE start any work; every other value
     * makes execute() do nothing.
     */
    public LyricSource source;
    /**
     * An empty value is replaced in loadLyric by a URL built from the song id, so this field is
     * also written after construction.
     */
    public String lyricUrl;
    public String lyricKey;
    public File cacheFile;
    /**
     * The only sink for results: each path ends in onLyricLoaded (text, optional time map, source
     * tag) or onFailure, and every call site skips a null callback.
     */
    public LyricCallback callback;
    /**
     * Shared by all the steps; fetchSongDetail may replace it with the Song returned by the detail
     * request, and later steps read the replaced object.
     */
    public BaseSongModel song;
    /**
     * Read once at construction and passed as a query argument to every call on the external
     * lyrics API.
     */
    public String apiKey;

    /**
     * Leaves song null. With song null, fetchSongDetail and requestSongMetadata return at once and
     * no callback fires.
     */
    public LyricLoader(LyricSource source, String lyricUrl, String lyricKey, File cacheFile, LyricCallback callback) {
        this.source = source;
        this.lyricUrl = lyricUrl;
        this.lyricKey = lyricKey;
        this.cacheFile = cacheFile;
        this.callback = callback;
        apiKey = LMKeys.INSTANCE.getMusixMatchApiKey();
    }

    /**
     * Same as the other constructor but also sets song, which every lookup path needs for its id,
     * name and lyric flags.
     */
    public LyricLoader(LyricSource source, String lyricUrl, String lyricKey, File cacheFile, LyricCallback callback, BaseSongModel song) {
        this.source = source;
        this.lyricUrl = lyricUrl;
        this.lyricKey = lyricKey;
        this.cacheFile = cacheFile;
        this.callback = callback;
        this.song = song;
        apiKey = LMKeys.INSTANCE.getMusixMatchApiKey();
    }

    public static String getTag() {
        return logTag;
    }

    /**
     * Receives the SDK's answer to getLyric in loadLyric. An empty lyric string is treated like a
     * miss and falls back to the external metadata chain, and a failure goes straight to
     * callback.onFailure.
     */
    public LyricHandler lyricHandler = new LyricHandler() {
        @Override
        public void onDataLyricFailed() {
            super.onDataLyricFailed();
            Logger.debug(LyricLoader.getTag(), "onDataLyricFailed");

            if (null != callback) {
                callback.onFailure();
            }
        }

        @Override
        public void onDataLyricSuccessfull(String strLyric, Map<Integer, String> mapLyric) {
            super.onDataLyricSuccessfull(strLyric, mapLyric);
            Logger.debug(LyricLoader.getTag(), "onDataLyricSuccessfull");
            // An empty lyric string sends the song on to the external lookup instead of returning
            // blank text to the caller.
            if (TextUtils.isEmpty(strLyric)) {
                requestSongMetadata();
            } else {
                if (null != callback) {
                    callback.onLyricLoaded(strLyric, mapLyric, LyricSource.FROM_BUFFER);
                    // Runs only when a callback exists, right after delivery; the feature label
                    // marks that the internal synced lyric was used.
                    postAttemptData(String.valueOf(song.getSongId()), song.getSongName(), "lyric_sync_internal");
                }
            }
        }
    };

    // Parses one LRC line of the form "[mm:ss.xx]text" into a timed line
    public final LDBOneLine parseLrcLine(String lrcLine) {
        // Null and empty input both give null, which parseLyricsBody takes as "skip this line".
        if (TextUtils.isEmpty(lrcLine)) {
            return null;
        }

        // Trimming first lets lines with surrounding spaces or a trailing carriage return still
        // match the anchored pattern.
        lrcLine = lrcLine.trim();

        // Group 1 captures one or more leading timestamps of the exact form [dd:dd.dd], and group
        // 3 captures the rest of the line, which must be at least one character. So a bare
        // "[00:12.34]" with no text does not match.
        Pattern pattern = Pattern.compile("((\\[\\d\\d:\\d\\d\\.\\d\\d\\])+)(.+)");
        Matcher matcher = pattern.matcher(lrcLine);

        if (!matcher.matches()) {
            return null;
        }

        String timeText = matcher.group(1);
        String content = matcher.group(3);

        // matches() needs the whole timestamp text to be a single tag. So a line starting with two
        // timestamps, such as "[00:01.00][00:05.00]hi", fails here and returns null.
        pattern = Pattern.compile("\\[(\\d\\d):(\\d\\d)\\.(\\d\\d)\\]");
        matcher = pattern.matcher(timeText);
        long time = 0;
        if (matcher.matches()) {
            int min = Integer.parseInt(matcher.group(1));
            int sec = Integer.parseInt(matcher.group(2));
            int mSec = Integer.parseInt(matcher.group(3));
            // The two-digit fraction counts hundredths, so it is scaled by 10. For "[01:23.45]":
            // 1*60000 + 23*1000 + 45*10 = 83450 ms.
            time += ((long) min) * 60 * 1000 + ((long) sec) * 1000 + ((long) mSec) * 10;
        } else {
            return null;
        }

        LDBOneLine line = new LDBOneLine();
        // The long is narrowed to int. The largest value the pattern allows, [99:99.99], is about
        // 6.0 million ms, well within int range.
        line.setSyncTime((int) time);
        line.setLyrics(content);

        return line;
    }

    /**
     * Turns a stored JSON lyric map into display text plus a time-keyed map, and reports through
     * the callback with source FROM_BUFFER.
     */
    public final void parseLyricMap(String lyric) {
        String newLyric = "";
        Map<Integer, String> mapLyric = new TreeMap<>();

        try {
            // The input must be a JSON object holding a "lyricMap" object whose keys are integer
            // strings; otherwise the JSON calls throw and the catch reports onFailure.
            JSONObject jsonLyric = new JSONObject(lyric);
            jsonLyric = jsonLyric.getJSONObject("lyricMap");
            mapLyric.clear();

            Iterator<String> lyricKeys = jsonLyric.keys();

            while (lyricKeys.hasNext()) {
                String lyricKey = lyricKeys.next();
                // A key that is not an integer throws NumberFormatException, which ends the whole
                // parse in onFailure rather than skipping that entry.
                int key = Integer.parseInt(lyricKey);
                String value = jsonLyric.optString(lyricKey, "");
                // The TreeMap orders entries by numeric key, so the text below follows key order
                // whatever order the JSON object iterates in.
                mapLyric.put(key, value);
            }

            // Inserts an empty line after groups of lines, the group size cycling between 3 and 4
            int counter = 0;
            int index = 3;
            for (Map.Entry<Integer, String> entry : mapLyric.entrySet()) {
                newLyric += entry.getValue() + "\n";
                counter++;
                if (index >= 5) {
                    index = 3;
                }
                if (counter % index == 0) {
                    newLyric += "\n";
                    index++;
                    counter = 0;
                }
            }

            // This sits inside the try, so an exception thrown by onLyricLoaded itself is also
            // caught and followed by onFailure.
            if (callback != null) {
                callback.onLyricLoaded(newLyric, mapLyric, LyricSource.FROM_BUFFER);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    /**
     * Sends a record that a given feature was used for a song to the backend. It is skipped
     * without a network connection, and both outcomes are only logged, so callers never wait on
     * it.
     */
    public final void postAttemptData(String songId, String songName, String feature) {
        if (DeviceUtils.hasNetworkConnection()) {
            // The bearer token comes from stored preferences at call time, so each request uses
            // whatever token is saved at that moment.
            String bearer = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.Key.BEARER_ACCESS_TOKEN, "");
            NetworkClients.createServiceNoCache(ApiInterface.class)
                    .postDataAttemptMusixMatch(bearer, new PostDataAttemptBody(songId, songName, new Object(), feature))
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.isSuccessful()) {
                                Logger.debug("MusixMatch", response.body());
                            } else {
                                // On a non-2xx reply, the parsed error's message is logged, or its
                                // error message when the first is null.
                                ApiErrorResponse errorResponse = NetworkClients.parseError(response);
                                Logger.debug("MusixMatch", errorResponse.getMessage() != null ? errorResponse.getMessage() : errorResponse.getErrorMessage());
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            Logger.debug("MusixMatch", t.getMessage());
                        }
                    });
        }
    }

    /**
     * Uploads a lyric response to the backend. The same response is saved in a local row when the
     * device is offline, when the server rejects it, or when the call fails, so it is not lost.
     */
    public final void postLyricData(final String songId, final String songName, final MusixMatchResponse musixMatchResponse) {
        if (DeviceUtils.hasNetworkConnection()) {
            String bearer = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.Key.BEARER_ACCESS_TOKEN, "");

            NetworkClients.createServiceNoCache(ApiInterface.class)
                    .postLyricDataMusixMatch(bearer, new PostDataBody(songId, songName, musixMatchResponse))
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.isSuccessful()) {
                                Logger.debug("MusixMatch", response.body());
                            } else {
                                ApiErrorResponse errorResponse = NetworkClients.parseError(response);
                                Logger.debug("MusixMatch", errorResponse.getMessage() != null ? errorResponse.getMessage() : errorResponse.getErrorMessage());
                                // A rejected upload is kept locally, as are transport failures.
                                saveOfflineLyricData(songId, songName, musixMatchResponse);
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            Logger.debug("MusixMatch", t.getMessage());
                            saveOfflineLyricData(songId, songName, musixMatchResponse);
                        }
                    });
        } else {
            saveOfflineLyricData(songId, songName, musixMatchResponse);
        }
    }

    /**
     * Same upload-or-save pattern as postLyricData, but for the track metadata response, and it
     * stores into the metadata table.
     */
    public final void postMetadata(final String songId, final String songName, final MusixMatchResponse musixMatchResponse) {
        if (DeviceUtils.hasNetworkConnection()) {
            String bearer = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.Key.BEARER_ACCESS_TOKEN, "");

            NetworkClients.createServiceNoCache(ApiInterface.class)
                    .postMetadataMusixMatch(bearer, new PostDataBody(songId, songName, musixMatchResponse))
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.isSuccessful()) {
                                Logger.debug("MusixMatch", response.body());
                            } else {
                                ApiErrorResponse errorResponse = NetworkClients.parseError(response);
                                Logger.debug("MusixMatch", errorResponse.getMessage() != null ? errorResponse.getMessage() : errorResponse.getErrorMessage());
                                saveOfflineMetadata(songId, songName, musixMatchResponse);
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            Logger.debug("MusixMatch", t.getMessage());
                            saveOfflineMetadata(songId, songName, musixMatchResponse);
                        }
                    });
        } else {
            saveOfflineMetadata(songId, songName, musixMatchResponse);
        }
    }

    /**
     * Chooses the lyric kind from the song's Y/N flags: synced first, then text, then the external
     * lookup. It needs both flags non-null, which fetchSongDetail checks or fills in before
     * calling.
     */
    public final void loadLyric() {
        if (song.getSlfLyricYN().equalsIgnoreCase("Y")) {
            if (!TextUtils.isEmpty(lyricUrl)) {
                MelOnSDK.getInstance().getLyric(lyricUrl, lyricHandler);
            } else {
                // With no URL supplied, the URL is built from the song id and kept in lyricUrl, so
                // later calls reuse it.
                lyricUrl = String.format(SONG_LYRIC_URL_FORMAT, song.getSongId());
                MelOnSDK.getInstance().getLyric(lyricUrl, lyricHandler);
            }
        } else if (song.getTextLyricYN().equalsIgnoreCase("Y")) {
            // Text lyrics come from the backend's static lyric request, not the SDK.
            fetchTextLyric(String.valueOf(song.getSongId()));
        } else {
            Logger.debug(logTag + "lyric not available", song.getSongName());
            // Neither flag is Y, so the song goes straight to the external metadata lookup.
            requestSongMetadata();
        }
    }

    /**
     * Serializes the whole response with Gson and stores it with the song id and name, so it can
     * be sent later.
     */
    public final void saveOfflineLyricData(String songId, String songName, MusixMatchResponse response) {
        Logger.debug("MusixMatch", "saveOfflineLyricdataMusixmatch : " + songId);
        Gson gson = new Gson();
        String saveLyricDataMusixmatch = gson.toJson(response);
        LyricdataMusixmatchOffline data = new LyricdataMusixmatchOffline(songId, songName, saveLyricDataMusixmatch);
        data.save();
    }

    /**
     * Same as saveOfflineLyricData but writes a MetadataMusixmatchOffline row.
     */
    public final void saveOfflineMetadata(String songId, String songName, MusixMatchResponse response) {
        Logger.debug("MusixMatch", "saveOfflineMetadataMusixmatch : " + songId);
        Gson gson = new Gson();
        String saveLyricDataMusixmatch = gson.toJson(response);
        MetadataMusixmatchOffline data = new MetadataMusixmatchOffline(songId, songName, saveLyricDataMusixmatch);
        data.save();
    }

    /**
     * Passes the pixel tracking value from a lyric or subtitle response to the tracking endpoint.
     * The result is only logged and there is no network check.
     */
    public final void postTracking(String tracking) {
        NetworkClients.createMusixmatchService(ApiInterface.class)
                .trackingMusixMatch(tracking).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    Logger.debug("MusixMatch", "tracking success : " + response.body());
                } else {
                    Logger.debug("MusixMatch", "tracking fail");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Logger.debug("MusixMatch", t.getMessage());
            }
        });
    }

    /**
     * Entry point.
     */
    public void execute() {
        try {
            // Only FROM_BUFFER and FROM_FILE have cases; other sources fall through and do
            // nothing.
            switch (source) {
                case FROM_BUFFER:
                    fetchSongDetail();
                    break;
                case FROM_FILE:
                    loadOfflineLyric();
                    break;
            }
        } catch (Exception e) {
            // Only exceptions raised before the first asynchronous call is enqueued land here;
            // errors inside response callbacks are not caught.
            Logger.error(logTag, "execute Exception: " + e.getMessage());
        }
    }

    /**
     * Makes sure the song has both lyric flags before loadLyric runs. If either flag is null, the
     * full song detail is requested first.
     */
    public final void fetchSongDetail() {
        if (song == null) {
            return;
        }

        if (song.getSlfLyricYN() != null && song.getTextLyricYN() != null) {
            loadLyric();
        } else {
            MapiClient.request(ApiRequest.RequestType.SONG_DETAIL, new Object[]{song.getSongId()},
                    new DefaultRequestParams(),
                    new ModelResponseListener() {
                        @Override
                        public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel baseModel) {
                            // Replaces the shared song with the fresh detail, so loadLyric and
                            // later postAttemptData calls read its flags, id and name.
                            song = (Song) baseModel;
                            loadLyric();
                        }

                        @Override
                        public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] baseModels) {

                        }

                        @Override
                        public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {

                        }

                        @Override
                        public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse apiErrorResponse) {
                            // A failed detail request ends the load; no external lookup is tried.
                            if (callback != null) {
                                callback.onFailure();
                            }
                        }

                        @Override
                        public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {

                        }
                    });
        }
    }

    /**
     * Serves lyrics stored on the device when they are there. It falls back to fetchSongDetail
     * when there is no row for the song, when the flagged lyric field is null, or when neither
     * flag is Y.
     */
    public final void loadOfflineLyric() {
        SongOffline songOffline = SongOffline.getBySongId(song.getSongId());
        if (songOffline != null) {
            Logger.debug("lyric_offline", "songId : " + songOffline.songId
                    + "\nslfLyricYN : " + songOffline.slfLyricYN + "\ntextLyricYN : " + songOffline.textLyricYN +
                    "\ntextLyric : " + songOffline.textLyric + "\nslfLyric : " + songOffline.slfLyric);
            // Synced lyrics win over text lyrics, as in loadLyric; the stored synced form is the
            // JSON lyric map that parseLyricMap expects.
            if (songOffline.slfLyricYN != null && songOffline.slfLyricYN.equals("Y")) {
                if (songOffline.slfLyric != null) {
                    parseLyricMap(songOffline.slfLyric);
                } else {
                    fetchSongDetail();
                }
            } else if (songOffline.textLyricYN != null && songOffline.textLyricYN.equals("Y")) {
                if (songOffline.textLyric != null) {

                    if (callback != null) {
                        // Stored text lyrics are returned as they are, with no time map and the
                        // static source tag.
                        callback.onLyricLoaded(songOffline.textLyric, null, LyricSource.FROM_BUFFER_STATIC);
                    }
                } else {
                    fetchSongDetail();
                }
            } else {
                fetchSongDetail();
            }
        } else {
            fetchSongDetail();
        }
    }

    /**
     * Starts the external lookup. It fetches the song detail for its code, title and artist, then
     * hands them to fetchTrack. A null song or a failed detail request stops here, the latter with
     * onFailure.
     */
    public final void requestSongMetadata() {
        if (song == null) {
            return;
        }

        MapiClient.request(ApiRequest.RequestType.SONG_DETAIL, new Object[]{song.getSongId()},
                new DefaultRequestParams(),
                new ModelResponseListener() {
                    @Override
                    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel baseModel) {
                        Song songObject = (Song) baseModel;
                        // The genre-id code from the detail is what fetchTrack sends as its lookup
                        // key.
                        String trackIsrc = songObject.getGenidCd();
                        String qTrack = songObject.getSongName();
                        String qArtist = songObject.getArtistName();
                        String songId = String.valueOf(songObject.getSongId());
                        Logger.debug("MusixMatch", "trackIsrc : " + trackIsrc + "\nqTrack : " + qTrack + "\nqArtist : " + qArtist);
                        fetchTrack(trackIsrc, songId, qTrack, qArtist);

                        // Logged as a metadata attempt at the same time the track lookup is
                        // enqueued, not after it finishes.
                        postAttemptData(songId, qTrack, "metadata");
                    }

                    @Override
                    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] baseModels) {
                    }

                    @Override
                    public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {
                    }

                    @Override
                    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse apiErrorResponse) {
                        if (null != callback) {
                            callback.onFailure();
                        }
                    }

                    @Override
                    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
                    }
                });
    }

    /**
     * Requests static text lyrics for a song id. Empty text falls back to requestSongMetadata.
     * Non-empty text is delivered without a time map, and a request failure reports onFailure.
     */
    public final void fetchTextLyric(final String songId) {
        MapiClient.request(ApiRequest.RequestType.SONG_LYRIC_STATIS, new Object[]{songId},
                new DefaultRequestParams(),
                new ModelResponseListener() {
                    @Override
                    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel baseModel) {
                        Song song1 = (Song) baseModel;
                        if (TextUtils.isEmpty(song1.getTextLyric())) {
                            requestSongMetadata();
                        } else {
                            if (callback != null) {
                                callback.onLyricLoaded(song1.getTextLyric(), null, LyricSource.FROM_BUFFER_STATIC);
                                // Reads the name from the shared song field, not from the response
                                // object, with the id passed in.
                                postAttemptData(songId, song.getSongName(), "lyric_static_internal");
                            }
                        }
                    }

                    @Override
                    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] baseModels) {
                    }

                    @Override
                    public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {
                    }

                    @Override
                    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse apiErrorResponse) {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }

                    @Override
                    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
                    }
                });
    }

    /**
     * Last step of the external chain: plain untimed lyrics for a common track id. Delivers them
     * with FROM_MUSIXMATCH_LYRICS, or an empty string tagged LYRIC_NOT_AVAILABLE when the body has
     * no lyrics.
     */
    public final void fetchLyricsByTrack(final long trackId, final String songId, final String songName) {
        NetworkClients.createMusixmatchService(ApiInterface.class)
                .getLyricsTrack(trackId, apiKey)
                .enqueue(new Callback<MusixMatchResponse>() {
                    @Override
                    public void onResponse(Call<MusixMatchResponse> call, Response<MusixMatchResponse> response) {
                        if (response.isSuccessful()) {
                            MusixMatchResponse musixMatchResponse = response.body();

                            // Each level may be missing, so the chain steps down with null checks
                            // and treats any gap as "no lyrics".
                            Message message = musixMatchResponse != null ? musixMatchResponse.getMessage() : null;
                            Body body = message != null ? message.getBody() : null;
                            Lyrics lyrics = body != null ? body.getLyrics() : null;

                            if (lyrics != null) {
                                String lyricsBody = lyrics.getLyricsBody();
                                Logger.debug("MusixMatch", "lyricsBody : " + lyricsBody);

                                String pixelTrackingUrl = lyrics.getPixelTrackingUrl();
                                // Tracking and the backend upload are both enqueued before the
                                // caller gets the text, and neither result affects delivery.
                                postTracking(pixelTrackingUrl);

                                postLyricData(songId, songName, musixMatchResponse);

                                if (callback != null) {
                                    callback.onLyricLoaded(lyricsBody, null, LyricSource.FROM_MUSIXMATCH_LYRICS);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onLyricLoaded("", null, LyricSource.LYRIC_NOT_AVAILABLE);
                                }
                            }
                        } else {
                            MusixMatchResponse musixMatchResponse = response.body();
                            Message message = musixMatchResponse != null ? musixMatchResponse.getMessage() : null;
                            Header header = message != null ? message.getHeader() : null;
                            // Logs the service status code from the error body's header, or -1
                            // when the body or header is absent.
                            Logger.debug("MusixMatch", String.valueOf(header != null ? header.getStatusCode() : -1));

                            if (callback != null) {
                                callback.onFailure();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<MusixMatchResponse> call, Throwable t) {
                        Logger.debug("MusixMatch", t.getMessage());
                        // A body Gson cannot parse is treated as "no lyrics", not as a failure, so
                        // the caller gets an empty result it can show.
                        if (t instanceof JsonSyntaxException) {
                            if (callback != null) {
                                callback.onLyricLoaded("", null, LyricSource.LYRIC_NOT_AVAILABLE);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure();
                            }
                        }
                    }
                });
    }

    /**
     * Asks for timed subtitles of a common track. The result is a newline-joined text plus a map
     * from whole seconds to line text. If the body has no subtitle, or it cannot be parsed, the
     * flow moves on to fetchLyricsByTrack.
     */
    public final void fetchSubtitleTrack(final long trackId, final String songId, final String songName) {
        NetworkClients.createMusixmatchService(ApiInterface.class)
                .getSubtitleTrack(trackId, apiKey)
                .enqueue(new Callback<MusixMatchResponse>() {
                    @Override
                    public void onResponse(Call<MusixMatchResponse> call, Response<MusixMatchResponse> response) {
                        if (response.isSuccessful()) {
                            MusixMatchResponse musixMatchResponse = response.body();

                            Message message = musixMatchResponse != null ? musixMatchResponse.getMessage() : null;
                            Body body = message != null ? message.getBody() : null;
                            Subtitle subtitle = body != null ? body.getSubtitle() : null;

                            if (subtitle != null) {
                                String subtitleBody = subtitle.getSubtitleBody();
                                Logger.debug("MusixMatch", "subtitleBody : " + subtitleBody);

                                String pixelTrackingUrl = subtitle.getPixelTrackingUrl();

                                postTracking(pixelTrackingUrl);

                                postLyricData(songId, songName, musixMatchResponse);

                                StringBuilder newLyric = new StringBuilder();
                                Map<Integer, String> mapLyric = new LinkedHashMap<>();
                                // The subtitle body is LRC text, so it goes through the same line
                                // parser as other synced lyrics; lines that do not parse are
                                // dropped.
                                LDBOneLyrics lyrics = parseLyricsBody(subtitleBody);
                                for (int i = 0; i < lyrics.getSize(); i++) {
                                    LDBOneLine line = lyrics.getLyricsData(i);
                                    // The newline goes before every line but the first, so the
                                    // text has no leading or trailing newline.
                                    if (i != 0) {
                                        newLyric.append("\n");
                                    }

                                    newLyric.append(line.getLyrics().trim());
                                    // Keys are whole seconds, so 83450 ms becomes 83. Two lines in
                                    // the same second share a key, and the later one replaces the
                                    // value while keeping the first one's position.
                                    mapLyric.put(line.getSyncTime() / 1000, line.getLyrics().trim());
                                }

                                if (callback != null) {
                                    callback.onLyricLoaded(newLyric.toString(), mapLyric, LyricSource.FROM_MUSIXMATCH_SUBTITLE);
                                }
                            } else {
                                // No subtitle in a successful reply steps down to plain lyrics.
                                fetchLyricsByTrack(trackId, songId, songName);
                                postAttemptData(songId, songName, "lyricdata");
                            }
                        } else {
                            MusixMatchResponse musixMatchResponse = response.body();
                            Message message = musixMatchResponse != null ? musixMatchResponse.getMessage() : null;
                            Header header = message != null ? message.getHeader() : null;
                            Logger.debug("MusixMatch", String.valueOf(header != null ? header.getStatusCode() : -1));

                            if (callback != null) {
                                callback.onFailure();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<MusixMatchResponse> call, Throwable t) {
                        Logger.debug("MusixMatch", t.getMessage());

                        // As in the success path, an unparseable body steps down to plain lyrics;
                        // other transport errors end in onFailure.
                        if (t instanceof JsonSyntaxException) {
                            fetchLyricsByTrack(trackId, songId, songName);
                            postAttemptData(songId, songName, "lyricdata");
                        } else {
                            if (callback != null) {
                                callback.onFailure();
                            }
                        }
                    }
                });
    }

    /**
     * Looks up a track by the code from the song detail. A found track yields the common track id
     * for fetchSubtitleTrack. When no track comes back, or the body cannot be parsed, the lookup
     * is retried by title and artist through fetchTrackMatcher.
     */
    public final void fetchTrack(final String trackIsrc, final String songId, final String qTrack, final String qArtist) {
        NetworkClients.createMusixmatchService(ApiInterface.class)
                .getTrack(trackIsrc, apiKey)
                .enqueue(new Callback<MusixMatchResponse>() {
                    @Override
                    public void onResponse(Call<MusixMatchResponse> call, Response<MusixMatchResponse> response) {
                        if (response.isSuccessful()) {
                            MusixMatchResponse musixMatchResponse = response.body();

                            com.obdato.musik.model.musixmatch.Message message = musixMatchResponse != null ? musixMatchResponse.getMessage() : null;
                            Body body = message != null ? message.getBody() : null;
                            Track track = body != null ? body.getTrack() : null;

                            if (track != null) {
                                // The common track id, not a per-track id, is what the subtitle
                                // and lyrics requests take.
                                long commonTrackId = track.getCommontrackId();
                                Logger.debug("MusixMatch", "commontrackId : " + commonTrackId);

                                fetchSubtitleTrack(commonTrackId, songId, qTrack);
                                // The metadata upload is enqueued next to the subtitle fetch. The
                                // two run independently, and the upload's result never reaches the
                                // callback.
                                postMetadata(songId, qTrack, musixMatchResponse);
                                postAttemptData(songId, qTrack, "lyricdata");
                            } else {
                                // No track for the code falls back to a title and artist search.
                                fetchTrackMatcher(qTrack, qArtist, songId);
                                postAttemptData(songId, qTrack, "metadata");
                            }
                        } else {
                            MusixMatchResponse musixMatchResponse = response.body();
                            com.obdato.musik.model.musixmatch.Message message = musixMatchResponse != null ? musixMatchResponse.getMessage() : null;
                            Header header = message != null ? message.getHeader() : null;
                            Logger.debug("MusixMatch", String.valueOf(header != null ? header.getStatusCode() : -1));

                            if (callback != null) {
                                callback.onFailure();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<MusixMatchResponse> call, Throwable t) {
                        Logger.debug("MusixMatch", t.getMessage());

                        if (t instanceof JsonSyntaxException) {
                            fetchTrackMatcher(qTrack, qArtist, songId);
                            postAttemptData(songId, qTrack, "metadata");
                        } else {
                            if (callback != null) {
                                callback.onFailure();
                            }
                        }
                    }
                });
    }

    public final void fetchTrackMatcher(final String qTrack, final String qArtist, final String songId) {
        // Second way to find a track, by title and artist. Unlike fetchTrack, finding nothing or
        // an unparseable body ends the chain with LYRIC_NOT_AVAILABLE instead of another fallback.
        NetworkClients.createMusixmatchService(ApiInterface.class)
                .getTrackMatcher(qTrack, qArtist, 1, apiKey)
                .enqueue(new Callback<MusixMatchResponse>() {
                    @Override
                    public void onResponse(Call<MusixMatchResponse> call, Response<MusixMatchResponse> response) {
                        if (response.isSuccessful()) {
                            MusixMatchResponse musixMatchResponse = response.body();

                            Message message = musixMatchResponse != null ? musixMatchResponse.getMessage() : null;
                            Body body = message != null ? message.getBody() : null;
                            Track track = body != null ? body.getTrack() : null;

                            if (track != null) {
                                long commonTrackId = track.getCommontrackId();

                                Logger.debug("MusixMatch", "commontrackId : " + commonTrackId);

                                fetchSubtitleTrack(commonTrackId, songId, qTrack);
                                postMetadata(songId, qTrack, musixMatchResponse);
                                postAttemptData(songId, qTrack, "lyricdata");
                            } else {
                                if (callback != null) {
                                    // A successful reply without a track means the song is unknown
                                    // to the service, so an empty text is delivered, not a
                                    // failure.
                                    callback.onLyricLoaded("", null, LyricSource.LYRIC_NOT_AVAILABLE);
                                }
                            }
                        } else {
                            MusixMatchResponse musixMatchResponse = response.body();
                            Message message = musixMatchResponse != null ? musixMatchResponse.getMessage() : null;
                            Header header = message != null ? message.getHeader() : null;
                            Logger.debug("MusixMatch", String.valueOf(header != null ? header.getStatusCode() : -1));

                            if (callback != null) {
                                callback.onFailure();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<MusixMatchResponse> call, Throwable t) {
                        Logger.debug("MusixMatch", t.getMessage());

                        if (t instanceof JsonSyntaxException) {
                            if (callback != null) {
                                callback.onLyricLoaded("", null, LyricSource.LYRIC_NOT_AVAILABLE);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure();
                            }
                        }
                    }
                });
    }

    /**
     * Splits LRC text on newlines and keeps each line parseLrcLine accepts, in input order, so the
     * returned list is only as sorted as the input.
     */
    public LDBOneLyrics parseLyricsBody(String lyricsStr) {
        LDBOneLyrics ret = new LDBOneLyrics();
        ret.initData();

        // Only "\n" is split on; a trailing "\r" on a line is removed by the trim inside
        // parseLrcLine.
        String[] lyricsLines = lyricsStr.split("\n");

        for (String line : lyricsLines) {
            LDBOneLine oneLine = parseLrcLine(line);
            if (null != oneLine) {
                ret.Add(oneLine);
            }
        }

        return ret;
    }

    /**
     * Tags each delivered result, and also selects the start path in execute(). FROM_BUFFER marks
     * synced lyrics from the SDK or from the stored lyric map. FROM_BUFFER_STATIC marks text
     * lyrics. The two external tags mark timed subtitles and plain lyrics, and LYRIC_NOT_AVAILABLE
     * comes with an empty text.
     */
    public enum LyricSource {
        FROM_BUFFER,
        FROM_FILE,
        FROM_BUFFER_STATIC,
        LYRIC_NOT_AVAILABLE,
        LYRIC_PARSE_FAILED,
        FROM_MUSIXMATCH_SUBTITLE,
        FROM_MUSIXMATCH_LYRICS;

        /**
         * Returns a new array on each call, listing the same constants in declaration order as
         * values().
         */
        public static LyricSource[] all() {
            return new LyricSource[]{FROM_BUFFER,
                    FROM_FILE,
                    FROM_BUFFER_STATIC,
                    LYRIC_NOT_AVAILABLE,
                    LYRIC_PARSE_FAILED,
                    FROM_MUSIXMATCH_SUBTITLE,
                    FROM_MUSIXMATCH_LYRICS};
        }
    }
}
