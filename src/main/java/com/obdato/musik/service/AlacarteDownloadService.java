/*
 * Downloads songs for offline use one at a time and stores each one encrypted. It keeps a queue, a
 * current index and a downloading flag, which the entry points and the asynchronous callbacks all
 * share. For each song it asks the SDK for the available qualities, requests a stream URL from the
 * API, streams the file through OkHttp into an .enc file with an IV file, then saves the database
 * record, cover image and lyrics. Every result finds its queue entry again by songId and then
 * moves on to the next entry. A timer broadcasts the whole queue each second, and each state
 * change is also broadcast per song. The context field is set only by enqueueSong and
 * enqueueAlbum, and the download path uses it, so one of them must run before anything downloads.
 */
package com.obdato.musik.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.database.AlacarteAlbumOffline;
import com.obdato.musik.database.AlacarteSongOffline;
import com.obdato.musik.database.AudioQualityOptionOffline;
import com.obdato.musik.model.AlacarteAlbum;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.DownloadSong;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Song;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.model.StreamingRequestData;
import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.data.AudioQuality;
import com.lorvidor.sdk.data.RequestParams;
import com.lorvidor.sdk.handler.AvailableAudioQualityHandler;
import com.lorvidor.sdk.handler.JSONResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.IoUtils;

import core.base.BaseApplication;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppUtil;
import unnamed.BitrateUtils;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.DownloadNotificationManager;
import unnamed.FileCipher;
import unnamed.ImageUtils;
import unnamed.IntTriple;
import unnamed.Logger;
import unnamed.MapiClient;
import unnamed.ModelResponseListener;
import unnamed.PreferenceManager;
import unnamed.ToastUtils;

/*
 * Download states used in the queue:
 * 3 already offline, 4 pending, 5 failed, 6 queued for retry, 7 completed, 8 cancelled.
 */
public class AlacarteDownloadService extends Service {
    public static final String TAG = AlacarteDownloadService.class.getSimpleName();

    /**
     * Set true by downloadSong when a fresh download starts and cleared by markDownloadFailed,
     * markDownloadCompleted and cancelCurrentCall; downloadSong, downloadNext and the public entry
     * points check it, so a second song is started only once the current one has resolved.
     */
    private boolean downloading;
    /**
     * Gate checked by broadcastQueue; onCreate sets it to true.
     */
    private boolean active;
    /**
     * Created on the first enqueue and null before that, so every reader checks for null. Entries
     * leave the list when cancelled or when downloadSong finds them already saved offline.
     */
    private List<DownloadSong> downloadQueue;
    /**
     * Position of the entry being processed. The result handlers recompute it from the songId, so
     * it can briefly be -1, and downloadNext wraps it to 0 once it runs past the end.
     */
    private int currentIndex = 0;
    /**
     * Set in onCreate and cleared in onDestroy, so isRunning reflects the service lifecycle. Volatile, as
     * OfflineAlacarteManager's threads wait in a loop on isRunning until the main thread has created the service.
     */
    private static volatile AlacarteDownloadService instance;
    private int downloadType;
    /**
     * Assigned only in enqueueSong and enqueueAlbum. downloadFile, loadAvailableQualities and the
     * toasts dereference it, so a download started before any enqueue would fail.
     */
    private Context context;
    /**
     * The last quality list the SDK returned, converted to offline options. It is set to null when
     * the SDK lookup fails, and selectQualityOption then skips its matching.
     */
    private List<AudioQualityOptionOffline> qualityOptions = null;
    /**
     * The raw SDK list for the same song; downloadWithQuality searches it to find the codec and
     * bitrate codes for the selected option.
     */
    private List<AudioQuality> audioQualities = null;
    /**
     * Written only by selectQualityOption. A call that finds no match leaves the value from an
     * earlier song in place.
     */
    private AudioQualityOptionOffline selectedQualityOption = null;

    /**
     * Created in onCreate; downloadFile uses it for every audio transfer.
     */
    private OkHttpClient httpClient;

    private Timer timer;
    /**
     * The one audio transfer in flight. Its request is tagged with the songId, so
     * cancelCurrentCall can tell which song it belongs to.
     */
    private Call currentCall;

    public static boolean isRunning() {
        return instance != null;
    }

    /**
     * Returns null before onCreate and after onDestroy, so callers should check isRunning first.
     */
    public static AlacarteDownloadService getInstance() {
        return instance;
    }

    /**
     * Falls back to "Unknown" when the song is no longer in the queue, for example when a
     * notification is shown for a song that has already been removed.
     */
    private String getArtistNameById(int songId) {
        SongBrief song = findSongBrief(songId);
        return song != null ? song.getArtistName() : "Unknown";
    }

    private String getSongNameById(int songId) {
        SongBrief song = findSongBrief(songId);
        return song != null ? song.getSongName() : "Unknown";
    }

    /**
     * Runs after a download completes. It stores the two lyric flags from the song detail, then
     * starts the text and SLF lyric requests independently, so either one can succeed alone.
     * Failures are only logged, and the song stays marked as downloaded.
     */
    private void fetchLyricInfo(final int songId) {
        Logger.i(TAG, "getLyricInfo for songId: " + songId);
        MapiClient.requestModel(
                ApiRequest.RequestType.SONG_DETAIL,
                new Object[]{songId},
                new DefaultRequestParams(),
                new ModelResponseListener() {
                    @Override
                    public void onModelLoaded(ApiRequest.RequestType type, BaseModel model) {
                        // Assumes the SONG_DETAIL request always returns a Song model.
                        Song song = (Song) model;
                        AlacarteSongOffline.setLyricFlags(song.getSongId(), song.getSlfLyricYN(), song.getTextLyricYN());

                        Logger.i(TAG, "songId : " + song.getSongId() + ", slfLyricYN : " + song.getSlfLyricYN() + ", textLyricYN : " + song.getTextLyricYN());

                        // Fetch text lyric if available
                        if (song.getTextLyricYN() != null && song.getTextLyricYN().equals("Y")) {
                            fetchTextLyric(song.getSongId());
                        }

                        // Fetch SLF lyric if available
                        if (song.getSlfLyricYN() != null && song.getSlfLyricYN().equals("Y")) {
                            fetchSlfLyric(song.getSongId());
                        }
                    }

                    @Override
                    public void onPageLoaded(ApiRequest.RequestType type, PagingList pagingList) {

                    }

                    @Override
                    public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] model) {

                    }

                    @Override
                    public void onMapLoaded(ApiRequest.RequestType type, Map map) {

                    }

                    @Override
                    public void onFailure2(ApiRequest.RequestType type, ApiErrorResponse response) {
                        Logger.e(TAG, "Failed to get lyric info for songId: " + songId);
                    }
                }
        );
    }

    /**
     * Fetches the plain-text lyric and writes it to the offline song record keyed by songId. A
     * failure is only logged.
     */
    private void fetchTextLyric(final int songId) {
        MapiClient.requestModel(
                ApiRequest.RequestType.SONG_LYRIC_STATIS,
                new Object[]{songId},
                new DefaultRequestParams(),
                new ModelResponseListener() {
                    @Override
                    public void onModelLoaded(ApiRequest.RequestType type, BaseModel model) {
                        Song song = (Song) model;
                        AlacarteSongOffline.setTextLyric(song.getSongId(), song.getTextLyric());
                        Logger.i(TAG, "textLyric saved for songId: " + song.getSongId());
                    }

                    @Override
                    public void onPageLoaded(ApiRequest.RequestType type, PagingList pagingList) {

                    }

                    @Override
                    public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] model) {

                    }

                    @Override
                    public void onMapLoaded(ApiRequest.RequestType type, Map map) {

                    }

                    @Override
                    public void onFailure2(ApiRequest.RequestType type, ApiErrorResponse response) {
                        Logger.e(TAG, "Failed to get text lyric for songId: " + songId);
                    }
                }
        );
    }

    /**
     * Fetches the synced lyric through the SDK singleton with empty request parameters and stores
     * the entire JSON response as a string. The three onFailure overloads cover the different
     * error body shapes, and each one only logs.
     */
    private void fetchSlfLyric(final int songId) {
        String url = String.format("https://play.streaming.example/api/file-download/song/sorted/lyric?songId=%s",
                songId);
        RequestParams params = new RequestParams();

        MelOnSDK.getInstance().getJSON(url, params, new JSONResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                AlacarteSongOffline.setSlfLyric(songId, response.toString());
                Logger.i(TAG, "slfLyric saved for songId: " + songId);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.e(TAG, "Failed to get SLF lyric for songId: " + songId);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Logger.e(TAG, "Failed to get SLF lyric for songId: " + songId);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                Logger.e(TAG, "Failed to get SLF lyric for songId: " + songId);
            }
        });
    }

    /**
     * Find the index in downloadQueue for the given songId.
     *
     * @param songId the song ID to search for
     * @return the index in downloadQueue, or -1 if not found
     */
    private int indexOfSong(int songId) {
        // The first match is returned. enqueueSong adds entries without checking for duplicates,
        // so a later copy of the same songId is never found here.
        if (downloadQueue != null) {
            for (int i = 0; i < downloadQueue.size(); i++) {
                if (songId == downloadQueue.get(i).getSongBrief().getSongId()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Handles the actions sent from notifications. For retry, a song_id of 0 is treated as missing
     * and nothing happens. For close, the id goes straight to cancelSong, which cancels only the
     * notification when the song is not queued.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        if (action != null && action.equals("retry_download")) {
            // 0 is the default when the extra is absent.
            int songId = intent.getIntExtra("song_id", 0);
            if (songId != 0) {
                retryDownload(songId);
            }
        } else if (action != null && action.equals("close_notification")) {
            int songId = intent.getIntExtra("song_id", 0);
            cancelSong(songId);
        }
    }

    /**
     * Load available audio quality options for the given song ID from SDK API.
     *
     * @param songId the song ID to load quality options for
     */
    private void loadAvailableQualities(final int songId) {
        // Songs that are not queued fail at once, and markDownloadFailed then moves on to the next
        // entry.
        SongBrief songBrief = findSongBrief(songId);
        if (songBrief == null) {
            markDownloadFailed(songId, "Song not found in queue");
            return;
        }

        // The SDK call is posted to the main looper. Both callbacks go on to downloadWithQuality,
        // so a failed lookup still downloads; it just uses no explicit bitrate.
        new Handler(context.getMainLooper()).post(() -> {
            MelOnSDK.getInstance().getAvailableAudioQuality(String.valueOf(songId), new AvailableAudioQualityHandler() {
                @Override
                public void onAvailableAudioQualitySuccessfull(final ArrayList<AudioQuality> qualityOptions) {
                    // Convert and cache the quality options
                    AlacarteDownloadService.this.qualityOptions = AudioQualityOptionOffline.fromAudioQualities(qualityOptions);
                    AlacarteDownloadService.this.audioQualities = qualityOptions;
                    downloadWithQuality(songId);
                }

                @Override
                public void onAvailableAudioQualityFailed(String message, int statusCode) {
                    Logger.i(TAG, "Failed to get available audio quality: " + message + ", using default quality");
                    // Both caches are cleared, so selectQualityOption skips matching and
                    // downloadWithQuality sends a null bitrate and an empty codec.
                    AlacarteDownloadService.this.qualityOptions = null;
                    AlacarteDownloadService.this.audioQualities = null;
                    downloadWithQuality(songId);
                }
            });
        });
    }

    /**
     * Download song with the determined quality parameters.
     */
    private void downloadWithQuality(int songId) {
        final String serviceType = AppUtil.isDangdut() ? "dangdut" : "default";

        selectQualityOption();

        // These defaults stay in place when there is no selection or no match, leaving the server
        // to pick the quality.
        String codecTypeCd = "";
        String bitRate = null;

        if (selectedQualityOption != null && audioQualities != null && !audioQualities.isEmpty()) {
            // Match the selected option by bitRate against the full AudioQuality list to get codecTypeCd
            for (AudioQuality quality : audioQualities) {
                // This is a substring test. For example, an option bitRate of "320" matches the
                // first AudioQuality whose bitRateCd contains "320", and that entry's codec and
                // bitrate are used.
                if (quality.getBitRateCd() != null && quality.getBitRateCd().contains(selectedQualityOption.getBitRate())) {
                    codecTypeCd = quality.getCodecTypeCd();
                    bitRate = quality.getBitRateCd();
                    break;
                }
            }
        }

        Logger.i(TAG, "Downloading with bitRate: " + bitRate + ", codecTypeCd: " + codecTypeCd);

        ApiHelper.requestStreamingParams(songId, bitRate, codecTypeCd, "", "", "",
                "default", serviceType, "CH0020", AppUtil.getDeviceIdString(BaseApplication.getAppContext())
                , AppUtil.getClientIp()
                , new ApiHelper.ApiCallback<ResponseBody>() {

                    @Override
                    public void onSuccess(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                // string() consumes the body, so it is read once and parsed from
                                // the local copy.
                                String responseBody = response.body().string();
                                StreamingRequestData streamingData = new Gson().fromJson(responseBody, StreamingRequestData.class);

                                // Both the wrapper and its data must be present before the URL is
                                // read; otherwise the song is marked failed.
                                if (streamingData != null && streamingData.getData() != null) {
                                    String streamUrl = streamingData.getData().getStreamUrl();
                                    String sessionId = streamingData.getData().getSessionId();

                                    if (streamUrl != null && !streamUrl.isEmpty()) {
                                        downloadFile(streamUrl, songId, sessionId);
                                    } else {
                                        markDownloadFailed(songId, "Stream URL is empty");
                                    }
                                } else {
                                    markDownloadFailed(songId, "Invalid streaming data");
                                }
                            } catch (IOException | JsonParseException e) {
                                markDownloadFailed(songId, "Failed to parse streaming response: " + e.getMessage());
                            }
                        } else {
                            markDownloadFailed(songId, "Failed to get streaming URL: " + response.code());
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t, ApiErrorResponse errorResponse) {
                        String errorMessage = "Network error: " + (errorResponse != null ? errorResponse.getMessage() : t.getMessage());
                        markDownloadFailed(songId, errorMessage);
                    }
                });
    }

    /**
     * Streams the audio and encrypts it on the fly into the app's external files directory under
     * Alacarte. For example, song 1234 with an .mp3 URL becomes 1234.mp3.enc, with an IV file that
     * FileCipher derives from that name. Results are posted back to the main looper.
     */
    private void downloadFile(String streamUrl, final int songId, final String sessionId) {
        File alacarteDir = new File(context.getExternalFilesDir(null), "Alacarte");
        // mkdirs creates any missing parent directories; its return value is not checked.
        if (!alacarteDir.exists()) {
            alacarteDir.mkdirs();
        }

        // Extract file extension from URL, default to .m4a
        String extension = extractFileExtension(streamUrl);
        // The real extension stays inside the name, in front of the .enc suffix.
        final File encryptedFile = new File(alacarteDir, songId + extension + ".enc");
        final File ivFile = FileCipher.getIvFile(encryptedFile);

        // Create HTTP request
        Request request = new Request.Builder().url(streamUrl).tag(songId).build();

        // Execute download with enqueue (async)
        currentCall = httpClient.newCall(request);
        FirebasePerfOkHttpClient.enqueue(currentCall, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancel is reported here as a failure. It is ignored because cancelCurrentCall
                // has already cleared the flag and cancelSong restarts the queue.
                if (call.isCanceled()) {
                    return;
                }
                // OkHttp callbacks run on its own threads, so queue changes are posted to the main
                // looper.
                new Handler(context.getMainLooper()).post(() -> {
                    markDownloadFailed(songId, "Download failed: " + e.getMessage());
                });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                if (!response.isSuccessful()) {
                    // The body is never read on this path, so the response is closed explicitly to
                    // release the connection.
                    response.close();
                    new Handler(context.getMainLooper()).post(() -> {
                        markDownloadFailed(songId, "Download failed with code: " + response.code());
                    });
                    return;
                }

                // Encrypt the response stream into the target file
                try (InputStream inputStream = response.body().byteStream();
                     OutputStream outputStream = new FileOutputStream(encryptedFile)) {

                    // The length can be -1 when the server does not send it; it is passed to
                    // FileCipher unchanged.
                    long contentLength = response.body().contentLength();

                    // The progress callback is empty. The notification stays at 0 during the
                    // transfer and jumps to 100 when markDownloadCompleted runs.
                    if (FileCipher.encryptStreamWithProgress(inputStream, outputStream, ivFile, contentLength, (progress, total, downloadState) -> {})) {
                        new Handler(context.getMainLooper()).post(() -> markDownloadCompleted(songId, encryptedFile.getAbsolutePath()));
                    } else {
                        // Both partial files are removed so a failed attempt leaves nothing behind
                        // for the next try.
                        encryptedFile.delete();
                        ivFile.delete();
                        // A cancel during the transfer makes encryption fail. That case is skipped
                        // because the cancel path has already handled the queue.
                        if (!call.isCanceled()) {
                            new Handler(context.getMainLooper()).post(() -> markDownloadFailed(songId, "Failed to encrypt file"));
                        }
                    }

                } catch (IOException e) {
                    if (encryptedFile.exists()) {
                        encryptedFile.delete();
                    }
                    if (ivFile.exists()) {
                        ivFile.delete();
                    }
                    // The partial files are deleted first, even for a cancelled call.
                    if (call.isCanceled()) {
                        return;
                    }
                    new Handler(context.getMainLooper()).post(() -> {
                        markDownloadFailed(songId, "Failed to save file: " + e.getMessage());
                    });
                }
            }
        });
    }

    /**
     * Marks the entry failed (state 5), notifies the user, and moves to the next position. For
     * example, if B fails in the queue A, B, C at index 1, B keeps state 5 and currentIndex
     * becomes 2, so C is tried next.
     */
    private void markDownloadFailed(int songId, String errorMessage) {
        Logger.e(TAG, "Download failed for song " + songId + ": " + errorMessage);

        // The index is looked up again by songId because this runs asynchronously and the queue
        // may have shifted since the download started. If the song was removed (for example
        // cancelled), the downloading flag is cleared and the next entry is tried.
        currentIndex = indexOfSong(songId);
        if (currentIndex == -1) {
            downloading = false;
            downloadNext();
            return;
        }
        DownloadNotificationManager.getInstance().showDownloadNotificationSafe(this, songId, getArtistNameById(songId), getSongNameById(songId), DownloadNotificationManager.DownloadState.DOWNLOAD_FAILED, 0);

        // set status download song to failed
        SongBrief song = downloadQueue.get(currentIndex).getSongBrief();
        broadcastSongState(song, 5);

        downloadQueue.get(currentIndex).setDownloadStatus(5);

        ToastUtils.showToastText(context, "Failed to download " + song.getSongName(), Toast.LENGTH_SHORT);

        downloading = false;
        currentIndex++;
        downloadNext();
    }

    /**
     * Saves the song record, then starts the cover image and lyric fetches. The record comes first
     * because saveSongImagePath looks it up by songId.
     */
    private void markDownloadCompleted(int songId, String filePath) {
        // As in markDownloadFailed, the index is re-resolved from songId. A song no longer in the
        // queue is neither saved nor broadcast; the downloading flag is cleared and the next entry
        // is tried.
        currentIndex = indexOfSong(songId);
        if (currentIndex == -1) {
            downloading = false;
            downloadNext();
            return;
        }
        DownloadNotificationManager.getInstance().showDownloadNotificationSafe(this, songId, getArtistNameById(songId), getSongNameById(songId), DownloadNotificationManager.DownloadState.DOWNLOAD_COMPLETED, 100);

        SongBrief song = downloadQueue.get(currentIndex).getSongBrief();
        // The entry stays in the queue with state 7; it is removed on the next downloadNext pass.
        downloadQueue.get(currentIndex).setDownloadStatus(7);

        AlacarteSongOffline.saveFromBrief(song, filePath);

        downloadOfflineImage(context, songId, null, 0);

        fetchLyricInfo(songId);

        broadcastSongState(song, 7);

        ToastUtils.showToastText(context, song.getSongName() + " downloaded", Toast.LENGTH_SHORT);

        // currentIndex is not advanced. downloadNext therefore lands on this same entry, and
        // downloadSong finds the saved record, broadcasts state 3, removes the entry and continues
        // with whatever now sits at that index.
        downloading = false;
        // The delay gives the saved record and the notification a moment before the next song
        // starts. The Handler is created on the calling thread, which is the main looper here.
        new Handler().postDelayed(() -> downloadNext(), 1000); // Small delay before next download
    }

    /**
     * Restarts processing at currentIndex, wrapping to 0 when the index is past the end or is -1.
     * An entry in state 5 at that position is not restarted, and nothing else is tried in that
     * case.
     */
    private void downloadNext() {
        if (downloading) {
            return;
        }
        try {
            if (currentIndex >= 0 && currentIndex < downloadQueue.size()) {
                DownloadSong currentDownload = downloadQueue.get(currentIndex);
                if (currentDownload.getDownloadStatus() != 5) {
                    downloadSong(downloadQueue.get(currentIndex).getSongBrief().getSongId());
                }
            } else {
                currentIndex = 0;
                if (downloadQueue.size() > 0 && downloadQueue.get(currentIndex).getDownloadStatus() != 5) {
                    downloadSong(downloadQueue.get(currentIndex).getSongBrief().getSongId());
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "download next song " + e.getMessage());
        }
    }

    /**
     * Download the album cover (mode=5) or song cover (mode=0)
     * to use as offline image.
     */
    private void downloadOfflineImage(Context context, int id, String imagePath, int mode) {
        String url = "";
        if (mode == 0) {// song cover
            url = ImageUtils.getSongImageUrl(id);
        } else { // album cover
            url = AppUtil.getAlbumImageName(imagePath);
        }
        new ImageDownloadTask(context, id, url, mode).execute();
    }

    /**
     * Entries without an offline record start the download chain and hold the downloading flag
     * until a result arrives. Entries already saved are broadcast as state 3 and removed, then the
     * method recurses into whatever now sits at the same index. For example, a queue of A (saved),
     * B (saved), C (new) removes A and B and starts C.
     */
    private void downloadSong(int songId) {
        if (downloading) {
            return;
        }

        Logger.i(TAG, "Downloading alacarte song " + songId);

        final AlacarteSongOffline existingSong = AlacarteSongOffline.findBySongId(songId);
        if (existingSong == null) {
            DownloadNotificationManager.getInstance().showDownloadNotification(this, songId, getArtistNameById(songId), getSongNameById(songId), DownloadNotificationManager.DownloadState.DOWNLOADING, 0);
            downloading = true;
            // Query available audio quality first
            loadAvailableQualities(songId);
        } else {
            currentIndex = indexOfSong(songId);
            // A saved song that is not in the queue is ignored; the flag is cleared in case it was
            // left set.
            if (downloadQueue == null || downloadQueue.isEmpty() || currentIndex == -1) {
                downloading = false;
                return;
            }
            // set status download song to already offline
            broadcastSongState(downloadQueue.get(currentIndex).getSongBrief(), 3);

            // remove download already done
            downloadQueue.remove(currentIndex);

            // Removing the last entry leaves the index past the end, so it wraps back to the
            // start.
            if (currentIndex >= downloadQueue.size()) {
                currentIndex = 0;
            }

            if (downloadQueue.size() > 0) {
                downloadSong(downloadQueue.get(currentIndex).getSongBrief().getSongId());
            }
        }
    }

    /**
     * Reads the stored option as JSON through Gson. When nothing is stored, it falls back to the
     * first offline option and stores that option's toString() form, which the next call parses
     * back. It can return null when no option exists.
     */
    private AudioQualityOptionOffline getQualityOption(PreferenceManager.PrefKey prefKey) {
        String qualityString = PreferenceManager.getInstance().getString(prefKey, "");
        if (TextUtils.isEmpty(qualityString)) {
            AudioQualityOptionOffline defaultOption = AudioQualityOptionOffline.getFirst();
            if (defaultOption != null) {
                PreferenceManager.getInstance().putString(prefKey, defaultOption.toString());
            }
            return defaultOption;
        }

        Gson gson = AppUtil.getGson();
        return gson.fromJson(qualityString, AudioQualityOptionOffline.class);
    }

    /**
     * Picks the Wi-Fi or mobile preference depending on the connection; with neither, nothing is
     * selected. The first option whose msqId matches the preference wins outright. Otherwise the
     * first option is taken, then replaced by any option at or below the preferred bitrate that is
     * closer to it. For example, if the values come out as 128, 192 and 320 with a preference of
     * 256, the first option is 128 (diff 128), then 192 (diff 64), and 320 is rejected.
     */
    private void selectQualityOption() {
        AudioQualityOptionOffline selected = null;
        // get quality option based on preferences
        if (AppUtil.isWifiConnected(context)) {
            // set quality as wifi type
            selected = getQualityOption(PreferenceManager.PrefKey.QUALITY_WIFI);
        } else if (AppUtil.isMobileConnected(context)) {
            // set quality as data type
            selected = getQualityOption(PreferenceManager.PrefKey.QUALITY_DATA);
        }

        if (selected != null && qualityOptions != null) {
            // get selected option bitrate value
            int bitrate = BitrateUtils.toBitRateValue(selected.getBitRate());
            // define diff bitrate
            int diff = -1;
            // get actual option based on selected option bitrate
            for (AudioQualityOptionOffline option : qualityOptions) {
                // get actual bitrate value
                int value = BitrateUtils.toBitRateValue(option.getBitRate());
                // use this option when it is the selected one
                if (selected.getMsqId() == option.getMsqId()) {
                    selectedQualityOption = option;
                    return;
                }
                // define if option still empty or current value is nearest or still lower than selected option
                if (diff == -1 || (value <= bitrate && bitrate - value < diff)) {
                    selectedQualityOption = option;
                    diff = bitrate - value;
                }
            }
        }
    }

    /**
     * Mode 0 updates the song record and mode 5 updates the album record; any other mode saves
     * nothing.
     */
    private void saveOfflineImage(int mode, int id, String path) {
        Logger.i(TAG, "savePathImageOffline");

        switch (mode) {
            case 0:
                saveSongImagePath(id, path);
                break;

            case 5:
                saveAlbumImagePath(id, path);
                break;

            default:
                break;
        }
    }

    /**
     * When no album record exists, a new one is saved with only the image path set.
     */
    private void saveAlbumImagePath(int albumId, String imagePath) {
        AlacarteAlbumOffline albumSaved = AlacarteAlbumOffline.findByContentId(albumId);
        if (albumSaved == null) {
            albumSaved = new AlacarteAlbumOffline();
        }

        albumSaved.offlineImageFilePath = imagePath;
        albumSaved.save();
    }

    /**
     * Same rule for songs: a missing record is created holding just the image path.
     */
    private void saveSongImagePath(int songId, String imagePath) {
        AlacarteSongOffline file = AlacarteSongOffline.findBySongId(songId);
        if (file == null) {
            file = new AlacarteSongOffline();
        }

        file.offlineImageFilePath = imagePath;
        file.save();
    }

    /**
     * Always appends a pending entry (state 4) and broadcasts it. The download starts here only
     * when the service is idle; otherwise downloadNext reaches it later.
     */
    public void enqueueSong(Context context, SongBrief song) {
        this.context = context;

        if (downloadQueue == null) {
            downloadQueue = new ArrayList<>();
        }
        downloadQueue.add(new DownloadSong(4, song));
        final int songId = song.getSongId();
        broadcastSongState(song, 4);

        if (!downloading) {
            downloadSong(songId);
        }
    }

    /**
     * Saves the album record and starts its cover download first. It then queues every song,
     * marking songs already saved offline as state 3; downloadSong removes those when it reaches
     * them. When idle, it starts with the first song of the given list rather than the head of the
     * queue.
     */
    public void enqueueAlbum(Context context, AlacarteAlbum album, final List<SongBrief> songs, int type) {
        this.context = context;
        this.downloadType = type;
        AlacarteAlbumOffline.saveFromAlbum(album, type);
        downloadOfflineImage(context, type, album.getAlbumLImgPath(), 5); //mode album = 5

        if (downloadQueue == null) {
            downloadQueue = new ArrayList<>();
        }

        for (SongBrief song : songs) {
            try {
                final AlacarteSongOffline existingSong = AlacarteSongOffline.findBySongId(song.getSongId());
                if (existingSong != null) {
                    downloadQueue.add(new DownloadSong(3, song));
                } else {
                    downloadQueue.add(new DownloadSong(4, song));
                }
            } catch (Exception e) {
                Logger.e(TAG, "make album offline " + e.getMessage());
            }
        }

        if (!downloading && !songs.isEmpty()) {
            downloadSong(songs.get(0).getSongId());
        }
    }

    /**
     * Cancels the download of a song and removes it from the queue.
     *
     * @param songId Song ID to cancel
     */
    public void cancelSong(final int songId) {
        // A song that is not queued still has its notification cleared.
        int index = indexOfSong(songId);
        if (index == -1) {
            DownloadNotificationManager.getInstance().cancelNotification(songId);
            return;
        }

        DownloadSong downloadSong = downloadQueue.get(index);

        // The call is cancelled before the entry is touched, so the ignored failure callback
        // cannot race with the removal.
        boolean flag = cancelCurrentCall(songId);

        DownloadNotificationManager.getInstance().cancelNotification(songId);

        // Completed entries (state 7) stay in the queue; every other state is marked cancelled (8)
        // and removed.
        if (downloadSong.getDownloadStatus() != 7) {
            downloadSong.setDownloadStatus(8);
            SongBrief song = downloadSong.getSongBrief();
            broadcastSongState(song, 8);
            downloadQueue.remove(downloadSong);
        }

        // The queue is restarted only when this song's transfer was the one in flight. For
        // example, cancelling a song still waiting in the queue does not disturb the current
        // download.
        if (flag) {
            downloadNext();
        }
    }

    private boolean cancelCurrentCall(int songId) {
        if (currentCall != null && Integer.valueOf(songId).equals(currentCall.request().tag())) {
            // Only the call in flight for this song is cancelled. OkHttp then reports the
            // cancelled call to onFailure, which ignores it.
            currentCall.cancel();
            currentCall = null;
            downloading = false;
            return true;
        }
        return false;
    }

    /**
     * Retries a failed download.
     *
     * @param songId Song ID to retry
     */
    public void retryDownload(int songId) {
        Logger.i(TAG, "retryDownload song " + songId);
        DownloadNotificationManager.getInstance().cancelNotification(songId);

        if (downloadQueue != null && downloadQueue.size() > 0) {
            if (songId != 0) {
                for (DownloadSong downloadSong : downloadQueue) {
                    if (songId != downloadSong.getSongBrief().getSongId()) {
                        continue;
                    }
                    // Re-queue it
                    downloadSong.setDownloadStatus(6);
                    broadcastSongState(downloadSong.getSongBrief(), 6);
                    break;
                }
            }
        }

        if (!downloading) {
            downloadSong(songId);
        }
    }

    /**
     * Replaces any running timer. The first run comes after 1 ms and then every 1000 ms, on the
     * Timer's own thread, which reads the queue from there.
     */
    private void startTimer() {
        // stop timer if already running
        stopTimer();
        // create new one
        timer = new Timer();
        // broadcast the queue every second
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Exceptions are caught because an uncaught exception in a TimerTask would end the
                // Timer thread and stop all later broadcasts.
                try {
                    broadcastQueue();
                } catch (Exception e) {
                    Logger.e(TAG, "start timer " + e.getMessage());
                }
            }
        }, 1, 1000);
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * Sends the whole queue as a list of (songId, -1, status) triples. The broadcast is limited to
     * this app's package and is skipped when the queue is empty or the service is not active.
     */
    private void broadcastQueue() {
        if (downloadQueue == null || downloadQueue.size() == 0) {
            return;
        }
        try {
            if (!active) {
                return;
            }
            Intent intent = new Intent();
            intent.setAction("com.obdato.musik.action.download.list");
            intent.putParcelableArrayListExtra("current.download.list", buildStatusList());

            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private ArrayList<IntTriple> buildStatusList() {
        ArrayList<IntTriple> list = new ArrayList<>();

        for (int i = 0; i < downloadQueue.size(); i++) {
            list.add(new IntTriple(downloadQueue.get(i).getSongBrief().getSongId(), -1,
                    downloadQueue.get(i).getDownloadStatus()));
        }
        return list;
    }

    /**
     * Sends one song's new state in the same (songId, -1, state) form as the queue list, limited
     * to this app's package; a null song sends nothing.
     */
    private void broadcastSongState(SongBrief data, int downloadState) {
        if (data == null) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setAction("com.obdato.musik.action.song.state");
            IntTriple triple = new IntTriple(data.getSongId(), -1, downloadState);
            intent.putExtra("com.obdato.musik.song.state", triple);

            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * An id of 0 returns null without scanning, so a missing intent extra never matches a song.
     */
    private SongBrief findSongBrief(int songId) {
        if (songId == 0) {
            return null;
        }
        try {
            if (downloadQueue != null && !downloadQueue.isEmpty()) {
                for (DownloadSong song : downloadQueue) {
                    if (songId == song.getSongBrief().getSongId()) return song.getSongBrief();
                }
            }
        } catch (Exception ex) {
            Logger.e(TAG, "find song by id" + ex.getMessage());
        }
        return null;
    }

    /**
     * Returns the live list, so callers see later changes to it.
     */
    public List<DownloadSong> getQueue() {
        return downloadQueue;
    }

    /**
     * Each bind creates a new binder, but every binder returns this same service instance.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    public class LocalBinder extends Binder {
        public AlacarteDownloadService getService() {
            return AlacarteDownloadService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Publishing the instance here is what makes isRunning and getInstance work for other
        // components.
        instance = this;
        active = true;
        // A single client is shared by every download this service makes.
        httpClient = new OkHttpClient();

        startTimer();

        // Initialize notification manager
        DownloadNotificationManager.getInstance().initManager(this);
    }

    /**
     * Stops the timer, cancels the in-flight transfer and clears every queued notification, then
     * unpublishes the instance.
     */
    @Override
    public void onDestroy() {
        Logger.i(TAG, "onDestroy");
        stopTimer();

        // Cleanup all downloads
        if (downloadQueue != null && !downloadQueue.isEmpty()) {
            // Only one call exists at a time, so the iteration for its song cancels it. Other
            // iterations only clear notifications.
            for (DownloadSong song : downloadQueue) {
                int songId = song.getSongBrief().getSongId();
                cancelCurrentCall(songId);
                DownloadNotificationManager.getInstance().cancelNotification(songId);
            }
        }

        instance = null;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        // START_NOT_STICKY means the system does not recreate the service after killing it unless
        // start intents are still pending.
        return START_NOT_STICKY;
    }

    /**
     * Copies a cover image to the offline image folder in the background. It reads from the image
     * loader's disk cache when possible and from the network otherwise, then stores the file URI
     * on the song or album record.
     */
    public class ImageDownloadTask extends AsyncTask<Void, Void, Void> {
        private Context context;
        private int imageType;
        private String imagePath;
        private InputStream inputStream;
        private File destFile;
        private int mode;

        public ImageDownloadTask(Context context, int imageType, String imagePath, int mode) {
            this.context = context;
            this.imageType = imageType;
            this.imagePath = imagePath;
            this.mode = mode;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // An id of 0 or an empty URL skips the whole task.
                if (imageType != 0 && !DeviceUtils.isEmptyString(imagePath)) {
                    String imgDestDir = AppUtil.getAlacarteImageDir();
                    String imgFileName = String.format("%s.jpg", buildFileName());
                    destFile = new File(imgDestDir, imgFileName);

                    // Reading the cached copy avoids a second network fetch for images the app has
                    // already shown.
                    File cachedImage = ImageLoader.getInstance().getDiskCache().get(imagePath);
                    if (cachedImage != null && cachedImage.exists()) {
                        inputStream = new FileInputStream(cachedImage);
                    } else {
                        BaseImageDownloader downloader = new BaseImageDownloader(context);
                        inputStream = downloader.getStream(imagePath, null);
                    }

                    if (inputStream != null) {
                        try (InputStream in = inputStream;
                             OutputStream outputStream = new FileOutputStream(destFile, false)) {

                            IoUtils.copyStream(in, outputStream, null);
                            // The decoded file URI string is what gets stored on the record.
                            String decodeUri = Uri.fromFile(destFile).toString();
                            decodeUri = Uri.decode(decodeUri);

                            // The database write runs on the AsyncTask background thread.
                            saveOfflineImage(mode, imageType, decodeUri);

                            outputStream.close();
                            inputStream.close();
                        }
                    }
                }
            } catch (Exception e) {
                Logger.e(TAG, "Download image error: " + e.getMessage());
            }

            return null;
        }

        /**
         * Builds the name from the mode and id. For example, mode 0 with id 42 gives
         * AlacarteSong_42, saved as AlacarteSong_42.jpg.
         */
        private String buildFileName() {
            String fileName = "";
            switch (mode) {
                case 0:
                    fileName = "AlacarteSong_" + imageType;
                    break;
                case 5:
                    fileName = "AlacarteAlbum_" + imageType;
                    break;
                default:
                    fileName = "Alacarte_" + imageType;
                    break;
            }
            return fileName;
        }
    }

    /**
     * Extracts the file extension from a streaming URL.
     * Returns ".m4a" as default if extension cannot be determined.
     * Examples:
     * - "https://server.com/stream.mp3?token=xyz" -> ".mp3"
     * - "https://server.com/stream.m4a#header" -> ".m4a"
     * - "https://server.com/stream" -> ".m4a" (default)
     */
    private String extractFileExtension(String url) {
        // Null and empty URLs go straight to the default.
        if (url == null || url.isEmpty()) {
            return ".m4a";
        }

        try {
            // Remove query parameters and fragments
            int queryIndex = url.indexOf('?');
            if (queryIndex != -1) {
                url = url.substring(0, queryIndex);
            }
            int fragmentIndex = url.indexOf('#');
            if (fragmentIndex != -1) {
                url = url.substring(0, fragmentIndex);
            }

            // Take the last path segment
            int lastSlashIndex = url.lastIndexOf('/');
            // A URL with no slash or ending in a slash has no file name and falls through to the
            // default.
            if (lastSlashIndex != -1 && lastSlashIndex < url.length() - 1) {
                String fileName = url.substring(lastSlashIndex + 1);
                // Extension should be after the last dot and before the end
                int lastDotIndex = fileName.lastIndexOf('.');
                if (lastDotIndex != -1 && lastDotIndex < fileName.length() - 1) {
                    // The extension is lower-cased first, so ".MP3" is returned as ".mp3".
                    // Anything outside the listed audio types, such as ".php", falls back to
                    // ".m4a".
                    String extension = fileName.substring(lastDotIndex).toLowerCase();
                    // Validate it looks like an audio extension (basic check)
                    if (extension.matches("\\.(mp3|m4a|aac|flac|wav|ogg|opus)")) {
                        return extension;
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "Error parsing file extension from URL: " + e.getMessage());
        }

        // Default to .m4a if extraction failed
        return ".m4a";
    }

    /**
     * Only the first entry with this songId is examined. Pending (4) and retry (6) count as
     * queued; offline (3), failed (5), completed (7) and cancelled (8) do not.
     */
    public boolean isSongQueued(int songId) {
        if (downloadQueue != null && !downloadQueue.isEmpty()) {
            for (DownloadSong song : downloadQueue) {
                if (song.getSongBrief().getSongId() == songId) {
                    // check if the status is still pending or queued for retry
                    int status = song.getDownloadStatus();
                    return status == 4
                            || status == 6;
                }
            }
        }
        return false;
    }
}
