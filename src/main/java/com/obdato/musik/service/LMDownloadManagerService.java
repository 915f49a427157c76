/*
 * A bound and started Android service that downloads songs for offline use one at a time from a
 * shared queue, then checks each file's DRM license and records it in the offline tables along
 * with its image and lyrics. downloadAlbum, downloadPlaylist and downloadSingleSong add
 * DownloadSong entries with numeric status codes, and call downloadSong when nothing is running.
 * The DRM callbacks then drive the rest: progress updates notifications, failure skips ahead, and
 * success starts a license check. Both license outcomes end in handleDownloadComplete, which saves
 * the song and calls downloadNextSong after a delay. downloadQueue, currentIndex, isDownloading
 * and currentRequest are shared by all these paths, and isDownloading keeps a second download from
 * starting. A timer broadcasts the queue state every second, and a main-thread Handler turns small
 * type/id messages into server requests.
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
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.obdato.musik.LMApplication;
import com.obdato.musik.database.AlbumOffline;
import com.obdato.musik.database.PlaylistOffline;
import com.obdato.musik.database.PlaylistSongOffline;
import com.obdato.musik.database.SongOffline;
import com.obdato.musik.model.Album;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.DownloadSong;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Playlist;
import com.obdato.musik.model.Song;
import com.obdato.musik.model.SongBrief;
import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.data.RequestParams;
import com.lorvidor.sdk.handler.JSONResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.IoUtils;

import core.base.BaseApplication;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AnalyticsLogger;
import unnamed.AppUtil;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.DownloadNotificationManager;
import unnamed.DownloadNotificationManager.DownloadState;
import unnamed.DownloadUtil;
import unnamed.DrmDownloadListener;
import unnamed.DrmDownloadTask;
import unnamed.DrmLicenseChecker;
import unnamed.DrmRequestParams;
import unnamed.FileLogger;
import unnamed.GtmEvents;
import unnamed.ImageUtils;
import unnamed.IntTriple;
import unnamed.Logger;
import unnamed.Logger2;
import unnamed.MapiClient;
import unnamed.ModelResponseListener;
import unnamed.PerformanceTraceManager;

/**
 * The service plays three listener roles: API model responses (ALBUM_DETAIL, PLAYLIST_FOLLOW), DRM
 * download progress/failure/success, and the license check results that arrive through logMessage
 * and logMessageWithDetail after DrmLicenseChecker is given this service.
 */
public class LMDownloadManagerService extends Service implements ModelResponseListener, DrmDownloadListener, Logger2 {
	public static final String TAG = "LMDownloadManagerService";
  
    /**
     * These constants pick the image file prefix and the offline table that saveImagePath updates.
     * sendUiMessage also reuses them as handler codes, so TYPE_SONG (0) runs fetchAlbumDetail and
     * TYPE_ALBUM (1) runs saveAlbum.
     */
    public static final int TYPE_SONG = 0;
    public static final int TYPE_ALBUM = 1;
    public static final int TYPE_PLAYLIST = 2;
	
	/**
	 * Fallback label returned by the name lookups when a song id has no queue entry, so
	 * notifications always have text.
	 */
	public static final String UNKNOWN = "Unknown";
	
	// last reported download progress of the current song
	public int lastProgress;
	/**
	 * Created in onCreate and returned from onBind, so local clients can reach this instance
	 * through getService.
	 */
	public LocalBinder binder;
	/**
	 * Created lazily by the first download call, and each batch is appended at the end. Entries
	 * carry status codes: 3 downloaded, 4 waiting, 5 failed, 6 retrying, 7 completed, 8 cancelled.
	 * Entries leave the queue on cancel, when found already on disk, or a minute after failing.
	 */
	public List<DownloadSong> downloadQueue;
	/**
	 * Queue position of the song being handled. It is set by downloadSong, handleDownloadFailure
	 * and handleDownloadComplete, and downloadNextSong resets it to 0 when it is out of range.
	 */
	public int currentIndex = 0;
	public static LMDownloadManagerService instance;
	/**
	 * Gates the periodic list broadcast only. Single-song state broadcasts ignore it. onCreate
	 * sets it to true.
	 */
	public boolean broadcastEnabled;
	public Timer progressTimer;
	/**
	 * Guard read by downloadSong and downloadNextSong so that only one DRM request runs. It is
	 * cleared on failure, on a license result, on cancel of the active request, and when starting
	 * a download throws.
	 */
	public boolean isDownloading;
	/**
	 * The previous song's id and labels. When a different song starts, downloadSong uses them to
	 * turn that song's notification into completed or failed.
	 */
	public int lastSongId;
	/**
	 * Status given to songs already on the device when they are queued. downloadSong drops such
	 * entries instead of downloading them.
	 */
	public static final int STATUS_DOWNLOADED = 3;
    /**
     * Set by every download entry point and used later by image tasks started from saveSongInfo
     * and onModelLoaded.
     */
    public Context context;
    /**
     * Number of license re-checks so far. It is shared across songs and reset on success or after
     * the third retry.
     */
    public int licenseRetryCount = 0;
    public String lastSongName;
    public String lastArtistName;
    // show the notifications of the following songs on the next progress update
    public boolean prefetchPending;
    /**
     * The only active DrmDownloadTask. cancelDownloadRequest compares its download id with the
     * song to cancel.
     */
    public DrmDownloadTask currentRequest;

	/**
	 * The type becomes arg1, which the handler in onCreate reads as 0 fetch detail, 1 save album,
	 * 2 save song. Messages are dropped if onCreate has not yet created the handler.
	 */
	private void sendUiMessage(int type, int id) {
		if (uiHandler == null) {
			return;
		}
		Message message = new Message();
		message.arg1 = type;
		message.arg2 = id;
		uiHandler.sendMessage(message);
	}

	public boolean activityVisible;

	public static LMDownloadManagerService getInstance() {
		return instance;
	}

	public static boolean isRunning() {
		return instance != null;
	}

	public void setActivityVisible(boolean visible) {
		activityVisible = visible;
	}

	public static void setInstance(LMDownloadManagerService downloadService) {
		instance = downloadService;
	}

	/**
	 * Cancels and purges the timer, then nulls it so startProgressTimer can make a fresh one. A
	 * second call does nothing.
	 */
	private void stopProgressTimer() {
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer.purge();
			progressTimer = null;
		}
	}

	/**
	 * Linear scan returning the first matching brief. It gives null for id 0, a null or empty
	 * queue, or no match. Any exception during the scan is logged and also yields null.
	 */
	public final SongBrief getSongBriefById(int songId){
		try {
		//check for all of the songs in the download queue
		if(songId != 0 && downloadQueue != null && !downloadQueue.isEmpty()) {
			for(DownloadSong downloadSong : downloadQueue) {
				if(songId == downloadSong.getSongBrief().getSongId()) {
					return downloadSong.getSongBrief();
				}
			}
		}
		}
		catch (Exception e){
			Logger.error(TAG, "find song by id" + e.getMessage());
		}
		return null;
	}

    /**
     * Like getSongNameById, it falls back to UNKNOWN so notification calls never receive null.
     */
    public final String getArtistNameById(int songId) {
        BaseSongModel song = getSongBriefById(songId);
        if(song != null) {
            return song.getArtistName();
        }
        else {
            return UNKNOWN;
        }
	}

    /**
     * current download queue
     */
    public List<DownloadSong> getDownloadQueue() {
        return downloadQueue;
    }

	/**
	 * get the lyric flags of a downloaded song and fetch its lyrics
	 * @param songId
	 */
	public final void fetchLyricInfo(int songId) {
		// Requests SONG_DETAIL, stores the two lyric flags, then makes one follow-up request per
		// flag that equals "Y"; if both are "Y", both requests run. Failures and other response
		// types are ignored.
		Logger.debug("lyric_offline", "getLyricInfo");
		MapiClient.request(ApiRequest.RequestType.SONG_DETAIL, new Object[] { songId },
				new DefaultRequestParams(), new ModelResponseListener() {

					@Override
					public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse error) {		
					}

					@Override
					public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel result) {
						// The cast relies on SONG_DETAIL producing a Song model.
						Song song = (Song) result;
						// update slfLyricyn and textLyricYn
						SongOffline.updateLyricFlags(song.getSongId(), song.getSlfLyricYN(), song.getTextLyricYN() ) ;
						Logger.debug("lyric_offline", "songId : " + song.getSongId() + ", slfLyricYN : " + song.getSlfLyricYN() + ", textLyricYN : " + song.getTextLyricYN() );

						if (song.getTextLyricYN() != null && song.getTextLyricYN().equals("Y")) {
							// get lyric statistic
							fetchLyricStatistics(song.getSongId());
						}

						if (song.getSlfLyricYN() != null && song.getSlfLyricYN().equals("Y")) {
							// download lyric json
							fetchLyricFile(song.getSongId());
						}
					}

					@Override
					public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] results) {
					}

					@Override
					public void onPageLoaded(ApiRequest.RequestType requestType, PagingList results) {
					}

					@Override
					public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {
					}
				});

	}

	/**
	 * getSlfLyricList
	 * @param songId
	 */
	public final void fetchLyricFile(final int songId){
		// The song id is formatted into the query string. On success the whole JSON body is stored
		// as a string in the song's offline row, and every failure overload does nothing.
		String uri = String.format("https://play.streaming.example/api/file-download/song/sorted/lyric?songId=%s", songId);
		RequestParams params = new RequestParams();
		MelOnSDK.getInstance().getJSON(uri, params, new JSONResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				//now we have slf lyrics list and save into table song_offline
				SongOffline.updateSlfLyric(songId, response.toString());
				Logger.debug("lyric_offline", "slfLyric : " + response);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

			}
		});
	}

    /**
     * get song name by id
     * @param songId
     * @return
     */
    public final String getSongNameById(int songId) {
		BaseSongModel song = getSongBriefById(songId);
		if(song != null) {
			return song.getSongName();
		}
		else {
			return UNKNOWN;
		}
    }

	/**
	 * get fetchLyricStatistics list
	 * @param songId
	 */
	public final void fetchLyricStatistics(final int songId) {
		// Requests SONG_LYRIC_STATIS and stores the returned text lyric in the song's offline row.
		// Failures leave the row unchanged.
		MapiClient.request(ApiRequest.RequestType.SONG_LYRIC_STATIS, new Object[] { songId },
				new DefaultRequestParams(), new ModelResponseListener() {

					@Override
					public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse error) {

					}

					@Override
					public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel result) {
						Song song = (Song) result;
						// update textlyric
						SongOffline.updateTextLyric(song.getSongId(), song.getTextLyric());
						Logger.debug("lyric_offline", "textLyric : " + song.getTextLyric());
					}

					@Override
					public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] results) {

					}

					@Override
					public void onPageLoaded(ApiRequest.RequestType requestType, PagingList results) {

					}

					@Override
					public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {

					}
				});
	}

    /**
     * Handles intents delivered through onStartCommand. "retry_download" is ignored when the extra
     * is missing (defaults to 0). "close_notification" always calls cancelSong; an id not in the
     * queue only clears its notification and the trace.
     */
    public final void handleIntentAction(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();

            if (action != null && action.equals("retry_download")) {
                int songId = intent.getIntExtra("song_id", 0);
                if (songId != 0) {
                    retryDownload(songId);
                }
            }
            else if (action != null && action.equals("close_notification")) {
                int songId = intent.getIntExtra("song_id", 0);
                cancelSong(songId);
            }
        }
    }

    /**
     * Saves the album row and posts TYPE_ALBUM, which the handler turns into saveAlbum on the
     * server. It then starts the album image download and queues every song. Example: three songs
     * with the second already on disk are queued with statuses 4, 3, 4.
     */
    public void downloadAlbum(Context context, Album album, List<SongBrief> songs) {
		this.context = context;

        AlbumOffline.saveFromAlbum(album);
        //save the album on the server
        sendUiMessage(LMDownloadManagerService.TYPE_ALBUM, album.getAlbumId());
        downloadImageAsync(context, album.getAlbumId(), album.getAlbumLImgPath(), TYPE_ALBUM); // album image downloaded

		// Songs are appended after anything already queued, so several albums or playlists can
		// wait in one queue.
		if (downloadQueue == null) {
			downloadQueue = new ArrayList<DownloadSong>();
		}

		// tambahkan song yang akan di download ke dalam list
		for (SongBrief song : songs) {
			try {
                if(DownloadUtil.isSongDownloaded(song.getSongId())) {
                    downloadQueue.add(new DownloadSong(STATUS_DOWNLOADED, song));
                }
                else{
                    // 4: waiting for download
                    downloadQueue.add(new DownloadSong(4, song));
                }
			} catch (Exception e) {
				Logger.error(TAG, "make album offline " + e.getMessage());
			}
		}

		// download pertama
		if (!isDownloading && !songs.isEmpty()) {
			downloadSong(songs.get(0).getSongId());
		}

		//rebuild the notification
        prefetchPending = true;

	}

    /**
     * Like downloadAlbum, but it also follows the playlist on the server and tags each song with
     * the playlist id. saveSongInfo uses the tag to link the song, and removePlaylistSongs uses it
     * to find the playlist's songs.
     */
    public void downloadPlaylist(Context context, Playlist playlist, List<SongBrief> songs) {
		this.context = context;

        PlaylistOffline.saveFromPlaylist(playlist);
        followPlaylist(playlist.getPlaylistId());
        downloadImageAsync(context, playlist.getPlaylistId(), playlist.getPlaylistSImgPath(), TYPE_PLAYLIST); // playlist image downloaded

		if (downloadQueue == null) {
			downloadQueue = new ArrayList<DownloadSong>();
		}

        // tambahkan song yang akan di download ke dalam list
        for (int i = 0; i < songs.size(); i++) {
            SongBrief song = songs.get(i);
            song.setPlaylistId(playlist.getPlaylistId());
            try {
                // A failure to add the playlist link is only logged at debug level; the song is
                // still queued.
                PlaylistSongOffline.addSongToPlaylist(playlist.getPlaylistId(), song.getSongId());
            } catch (Exception e) {
                Logger.debug(TAG, "make playlist offline " + e.getMessage());
            }
            try {
                if (DownloadUtil.isSongDownloaded(song.getSongId())) {
                    downloadQueue.add(new DownloadSong(STATUS_DOWNLOADED, song));
                } else {
                    downloadQueue.add(new DownloadSong(4, song));
                }
            } catch (Exception e) {
				Logger.error(TAG, "make playlist offline " + e.getMessage());
				e.printStackTrace();
			}
        }

        //first click
        if (!isDownloading && !songs.isEmpty()) {
            downloadSong(songs.get(0).getSongId());
        }

        //rebuild the notification
        prefetchPending = true;

	}

    /**
     * If a queue entry for this song has failed (5), that entry is retried instead of a new one
     * being added. Otherwise a waiting entry is appended, the download starts if idle, and status
     * 4 is broadcast.
     */
    public void downloadSingleSong(Context context, SongBrief song) {
		this.context = context;

		if(isDownloadFailed(song.getSongId())) {
			retryDownload(song.getSongId());
			return;
		}

        if (downloadQueue == null) {
            downloadQueue = new ArrayList<DownloadSong>();
        }
        downloadQueue.add(new DownloadSong(4, song));

        if (!isDownloading) {
            downloadSong(song.getSongId());
        }
        
        broadcastSongState(song, 4);
        prefetchPending = true;
	}

	/**
	 * One triple per entry in queue order, holding song id, -1 and status. The queue must be
	 * non-null; broadcastDownloadList checks this first.
	 */
	public final ArrayList<IntTriple> buildSongStates() {
		ArrayList<IntTriple> states = new ArrayList<IntTriple>();
		for (int index = 0; index < downloadQueue.size(); index++) {
			states.add(new IntTriple(downloadQueue.get(index).getSongBrief().getSongId(), -1, downloadQueue
				.get(index).getDownloadStatus()));
		}
		return states;
	}

    /**
     * Removes only the first entry with this id. When isCanceled is set, the DRM request is
     * cancelled too, but only if it belongs to this song. Notifications are not touched.
     */
    public void removeSong(int songId, boolean isCanceled) {
		if (downloadQueue == null || downloadQueue.size() == 0) {
			return;
		}

		for (int index = 0; index < downloadQueue.size(); index++) {
			if (songId == downloadQueue.get(index).getSongBrief().getSongId()) {
				if (isCanceled) {
					cancelDownloadRequest(downloadQueue.get(index).getSongBrief().getSongId());
				}
				downloadQueue.remove(index);
				break;
			}
		}
	}

    /**
     * The index advances only when nothing is removed, because removal shifts later entries down.
     * Example: matches at positions 1 and 2 are both removed while the index stays at 1. Each
     * removed song also loses its notification and any active request.
     */
    public void removeAlbumSongs(int albumId) {
		if (downloadQueue != null) {
			for (int index = 0; index < downloadQueue.size();) {
				if (albumId == downloadQueue.get(index).getSongBrief().getAlbumId()) {
					DownloadNotificationManager.getInstance().cancelNotification(downloadQueue.get(index).getSongBrief().getSongId());
					cancelDownloadRequest(downloadQueue.get(index).getSongBrief().getSongId());
					downloadQueue.remove(index);
				} else {
					index++;
				}
			}
		}
	}

    /**
     * Same removal loop keyed on playlist id. Only songs queued through downloadPlaylist carry
     * that id.
     */
    public void removePlaylistSongs(int playlistId) {
		if (downloadQueue != null) {
			for (int index = 0; index < downloadQueue.size();) {
				if (playlistId == downloadQueue.get(index).getSongBrief().getPlaylistId()) {
                    DownloadNotificationManager.getInstance().cancelNotification(downloadQueue.get(index).getSongBrief().getSongId());
					cancelDownloadRequest(downloadQueue.get(index).getSongBrief().getSongId());
					downloadQueue.remove(index);
				} else {
					index++;
				}
			}
		}
	}

	/**
	 * Mark the song as retrying and download it again
	 */
    public void retryDownload(int songId) {
		// Clears the failure notification and marks the first matching entry as retrying (6). The
		// download starts immediately only when idle; otherwise the entry waits its turn.
		Logger.debug(TAG, "retryDownload song " + songId);
        DownloadNotificationManager.getInstance().cancelNotification(songId);
		if (downloadQueue != null && downloadQueue.size() > 0 && songId != 0) {
			for (DownloadSong song : downloadQueue) {
                if(songId == song.getSongBrief().getSongId()) {
                    // 6: retrying
                    song.setDownloadStatus(6);
                    broadcastSongState(song.getSongBrief(), 6);
                    break;
                }
			}
		}
        if (!isDownloading) {
            // Called with the given id even when no queue entry matched. downloadSong then fails
            // on the index lookup, and the exception is caught there.
            downloadSong(songId);
        }
        prefetchPending = true;
	}

	/**
	 * Called from ImageSaveTask on its background thread. Unknown entity types are ignored.
	 */
	public final void saveImagePath(int entityType, int entityId, String path) {
		Logger.debug(TAG, "savePathImageOffline");
		switch (entityType) {

			case LMDownloadManagerService.TYPE_SONG :
				saveSongImagePath(entityId, path);
				break;

			case LMDownloadManagerService.TYPE_ALBUM :
				saveAlbumImagePath(entityId, path);
				break;

			case LMDownloadManagerService.TYPE_PLAYLIST :
				savePlaylistImagePath(entityId, path);
				break;
		}

	}

	/**
	 * Runs after handleDownloadComplete has pointed currentIndex at this song. It broadcasts
	 * completed (7), links the song to its playlist when the id is above -1, and saves the row
	 * unless the entry was queued as already downloaded (3). Any exception makes it return false.
	 */
	public final boolean saveSongInfo(SongBrief song, String songInstallPath, String songInstallUrl) {
		Logger.debug(TAG, "save song info");
		boolean isSaved = false;
		try {
			// 7: completed
			broadcastSongState(downloadQueue.get(currentIndex).getSongBrief(), 7);

			if (downloadQueue != null) {
				if (song.getPlaylistId() > -1) {
					PlaylistSongOffline.addSongToPlaylist(song.getPlaylistId(), song.getSongId());
				}

				// If the song is no longer queued, indexOfSong gives -1; get then throws, and the
				// catch turns this into a false result.
				if (downloadQueue.get(indexOfSong(song.getSongId())).getDownloadStatus() != STATUS_DOWNLOADED) {
					SongOffline.saveOfflineSong(song, songInstallPath, songInstallUrl);

                    if(!AlbumOffline.isAlbumSaved(song.getAlbumId())) {
                        // Messages 1 then 0 carry the album id: the album is saved on the server
                        // and its detail is fetched. onModelLoaded then stores the album row and
                        // its image.
                        sendUiMessage(LMDownloadManagerService.TYPE_ALBUM, song.getAlbumId());
                        sendUiMessage(LMDownloadManagerService.TYPE_SONG, song.getAlbumId());
                    }
                    downloadImageAsync(context, song.getSongId(), null, TYPE_SONG); // song image downloaded
					fetchLyricInfo(song.getSongId());

				}
			}
			isSaved = true;
		}
		catch (Exception e) {
			Logger.error(TAG, "savesong info" + e.getMessage());
		}
		return isSaved;
	}

	/**
	 * Called every second by the timer. Nothing is sent for a null or empty queue or while
	 * disabled. setPackage limits delivery to this app's own receivers.
	 */
	public final void broadcastDownloadList() {
		try {
			if(downloadQueue ==  null || downloadQueue.size()==0){
				return;
			}

			if (broadcastEnabled) {
				Intent intent = new Intent();
				intent.setAction("com.obdato.musik.action.download.list");
				intent.putParcelableArrayListExtra("current.download.list", buildSongStates());
				intent.setPackage(getPackageName());
				sendBroadcast(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * One song's state as a (songId, -1, status) triple. A null song is ignored.
	 */
	public final void broadcastSongState(SongBrief song, int downloadStatus) {
		if(song == null){
			return;
		}
		try {
			Intent intent = new Intent();
			intent.setAction("com.obdato.musik.action.song.state");
			intent.putExtra("com.obdato.musik.song.state", new IntTriple(song.getSongId(), -1, downloadStatus));
			intent.setPackage(getPackageName());
			sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Enabling restarts the timer, since startProgressTimer stops any old one first. Disabling
	 * stops it.
	 */
	public void setBroadcastEnabled(boolean enabled) {
		if (enabled) {
			startProgressTimer();
		} else {
			stopProgressTimer();
		}
		broadcastEnabled = enabled;
	}

	@Override
	public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel result) {
		switch (requestType) {

			case ALBUM_DETAIL :
				Album album = (Album) result;
                AlbumOffline.saveFromAlbum(album);
                downloadImageAsync(context, album.getAlbumId(), album.getAlbumLImgPath(), TYPE_ALBUM); // album image downloaded
				break;

			default :
				break;
		}

	}

	@Override
	public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {

	}

	@Override
	public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] result) {

	}

	@Override
	public void onPageLoaded(ApiRequest.RequestType requestType, PagingList result) {

	}

	@Override
	public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse error) {

	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	 	// The binder and static instance are published first, then the one-second broadcast timer
	 	// starts. The Handler is built without a Looper, so it runs on the thread calling
	 	// onCreate, which is the main thread.
	 	binder = new LMDownloadManagerService.LocalBinder();
		setInstance(this);
		broadcastEnabled = true;

		startProgressTimer();
		uiHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg != null) {
					// 0: fetch album detail, 1: save album, 2: save song
					switch (msg.arg1) {

						case 0 :
							fetchAlbumDetail(msg.arg2);
							break;

						case 1 :
							saveAlbum(msg.arg2);
							break;

						case 2 :
							saveSong(msg.arg2);
							break;
					}
				}
			}
		};

        DownloadNotificationManager.getInstance().initManager(this);
    }

    @Override
	public void onDestroy() {
		Logger.debug(TAG, "onDestroy");
        PerformanceTraceManager.getInstance().stopTrace("download_song");
		stopProgressTimer();

		if (downloadQueue != null && !downloadQueue.isEmpty()) {
			for (DownloadSong downloadSong : downloadQueue) {
                int songId = downloadSong.getSongBrief().getSongId();
                cancelDownloadRequest(songId);
                DownloadNotificationManager.getInstance().cancelNotification(songId);
			}
		}

		setInstance(null);

		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntentAction(intent);

        return START_NOT_STICKY;
	}

	/**
	 * The follow response comes back to onModelLoaded, which ignores it.
	 */
	public final void followPlaylist(int playlistId) {
		RequestParams params = new DefaultRequestParams();
		params.put("userId", Integer.valueOf(LMApplication.getInstance().getUserId()));
		MapiClient.request(ApiRequest.RequestType.PLAYLIST_FOLLOW, new Object[] { playlistId }, params, LMDownloadManagerService.this);
	}

	public final void fetchAlbumDetail(int albumId) {
		Object[] objects = new Object[] {
				albumId
		};
		RequestParams params = new DefaultRequestParams();
		params.put("userId", Integer.valueOf(LMApplication.getInstance().getUserId()));
		MapiClient.request(ApiRequest.RequestType.ALBUM_DETAIL, objects, params, LMDownloadManagerService.this);
	}

	/**
	 * Both server save calls pass no listener, so their responses and failures are not observed.
	 */
	public final void saveAlbum(int albumId) {
        //add Favorite
		Object[] objects = new Object[] {
				albumId
		};
		RequestParams params = new DefaultRequestParams();
		params.put("userId", Integer.valueOf(LMApplication.getInstance().getUserId()));
		MapiClient.request(ApiRequest.RequestType.ALBUM_SAVE, objects, params, null);
	}

	public final void saveSong(int songId) {
        //add Favorite
		Object[] objects = new Object[] {
				songId
		};
		RequestParams params = new DefaultRequestParams();
		params.put("userId", Integer.valueOf(LMApplication.getInstance().getUserId()));
		MapiClient.request(ApiRequest.RequestType.SONG_SAVE, objects, params, null);
	}

	/**
	 * Each call starts a new AsyncTask. Songs build the URL from their id, so imagePath is null
	 * for them; albums and playlists use their image path.
	 */
	public final void downloadImageAsync(Context context, int entityId, String imagePath, int entityType) {
		// songs build their image url from the id, albums and playlists from the image path
		String imageUrl = entityType == TYPE_SONG ? ImageUtils.getSongImageUrl(entityId) : AppUtil.getImageUrl(imagePath);
		new ImageSaveTask(context, entityId, imageUrl, entityType).execute(new Void[0]);
	}

	/**
	 * Copies an entity's image into the app image directory as "<Prefix>_<id>.jpg", overwriting
	 * any existing file. It then stores the file URI in the matching offline row.
	 */
	public class ImageSaveTask extends AsyncTask<Void, Void, Void> {

		public int entityId;
		public String imageUrl;
		public int entityType;
		public InputStream imageStream;
		public Context context;
		public File imageFile;

		public ImageSaveTask(Context context, int entityId, String imageUrl, int entityType) {
			this.context = context;
			this.entityId = entityId;
			this.imageUrl = imageUrl;
			this.entityType = entityType;
		}

		@Override
		public Void doInBackground(Void... params) {

			try {
				// An id of 0 or an empty URL skips the whole task, so nothing is saved.
				if (entityId != 0 && !DeviceUtils.isEmptyString(imageUrl)) {
					String savePath = AppUtil.getImageDirectory();
					String fileName = String.format("%s.jpg", getFileName());
					imageFile = new File(savePath, fileName);

					/* check if image already in file cache and use that ref imageStream */
					File imageFileCache = ImageLoader.getInstance().getDiskCache().get(imageUrl);
					if ((imageFileCache != null) && (imageFileCache.exists()))
						imageStream = new FileInputStream(imageFileCache);
					else
						// else go ahead and download
						imageStream = new BaseImageDownloader(context).getStream(imageUrl, null);

					if (imageStream != null) {
						OutputStream output = null;
						try {
							output = new FileOutputStream(imageFile, false);
							IoUtils.copyStream(imageStream, output, null);

							// The path is stored decoded, so it holds plain characters rather than
							// percent escapes.
							String savedPath = Uri.fromFile(imageFile).toString();
							saveImagePath(entityType, entityId, Uri.decode(savedPath));
						} finally {
							IoUtils.closeSilently(output);
							IoUtils.closeSilently(imageStream);
						}
					}

				}
			} catch (Exception e) {
				Logger.error(TAG, e.getMessage());
			}

			return null;
		}

		/**
		 * Example: an album with id 42 gives "Album_42", so the file is Album_42.jpg. An unknown
		 * type gives just the id.
		 */
		public final String getFileName() {
			String fileName;
			switch (entityType) {
				case LMDownloadManagerService.TYPE_SONG :
					fileName = "Song_" + entityId;
					break;

				case LMDownloadManagerService.TYPE_ALBUM :
					fileName = "Album_" + entityId;
					break;

				case LMDownloadManagerService.TYPE_PLAYLIST :
					fileName = "Playlist_" + entityId;
					break;

				default :
					fileName = String.valueOf(entityId);

			}
			return fileName;
		}
	}


	public final void saveAlbumImagePath(int albumId, String filePath) {
		// When no row exists for this album, a new row is created and saved with only the image
		// path set. The playlist and song variants below do the same.
		AlbumOffline album = AlbumOffline.findByAlbumId(albumId);
		if (album == null) {
			album = new AlbumOffline();
		}
		album.offlineImageFilePath = filePath;
		album.save();
	}

	public final void savePlaylistImagePath(int playlistId, String filePath) {
		PlaylistOffline playlist = PlaylistOffline.getByPlaylistId(playlistId);
		if (playlist == null) {
			playlist = new PlaylistOffline();
		}
		playlist.offlineImageFilePath = filePath;
		playlist.save();
	}

	public final void saveSongImagePath(int songId, String filePath) {
		SongOffline song = SongOffline.getBySongId(songId);
		if (song == null) {
			song = new SongOffline();
		}
		song.offlineImageFilePath = filePath;
		song.save();
	}

	/*
	 * Cancel Download
	 */
    public void cancelSong(int songId) {
        int curSongIdx = indexOfSong(songId);
        if (curSongIdx==-1) {
            DownloadNotificationManager.getInstance().cancelNotification(songId);
            PerformanceTraceManager.getInstance().stopTrace("download_song");
            return;
        }
    	DownloadSong currentDownload = downloadQueue.get(curSongIdx);
        boolean isActiveCanceled = cancelDownloadRequest(songId);
		DownloadNotificationManager.getInstance().cancelNotification(songId );

		if (currentDownload.getDownloadStatus()!= 7) { // a completed song can't be canceled
			// 8: cancelled
			currentDownload.setDownloadStatus(8);
			broadcastSongState(currentDownload.getSongBrief(), 8);
			downloadQueue.remove(currentDownload);
		}

        if (isActiveCanceled) {
            downloadNextSong();
		}
    }

    public final boolean cancelDownloadRequest(int songId) {
        // Acts only when the song owns the active request. It also cancels a pending license
        // install and clears isDownloading so downloadSong can run again. It returns true only in
        // that case.
        if (currentRequest != null && songId == currentRequest.getDownloadId()) {
            MelOnSDK.getInstance().cancelDownloadRequest(currentRequest.getDownloadHandle());
            currentRequest = null;
            MelOnSDK.getInstance().CancelInstallDRMLicense();
            isDownloading = false;
            return true;
        } else {
            return false;
        }
    }

    /**
     * True if any entry with this id has status 5 (failed).
     */
    public boolean isDownloadFailed(int songId) {
		if(downloadQueue != null) {
			for(int i = 0; i < downloadQueue.size(); i++) {
				// 5: failed
				if(downloadQueue.get(i).getSongBrief().getSongId() == songId &&
						downloadQueue.get(i).getDownloadStatus() == 5) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Waiting (4) or retrying (6) counts as pending. Null entries are skipped.
	 */
	public boolean isSongPending(int songId) {
		if (downloadQueue != null) {
            for (DownloadSong song : downloadQueue) {
                if(song!=null) {
                    if (song.getSongBrief().getSongId() == songId &&
                        (song.getDownloadStatus() == 4 ||
                            song.getDownloadStatus()==6)) {
                        return true;
                    }
                }
            }
		}
        return false;
	}

    //------------------------------------------
    // Local binder returning this service
    //------------------------------------------
    public class LocalBinder extends Binder {
    	public LMDownloadManagerService getService() {
            return LMDownloadManagerService.this;
        }
    }
	/**
	 * Assigned in onCreate. sendUiMessage checks it for null because messages may come before
	 * then.
	 */
	public Handler uiHandler;


	//------------------------------------------
	// MelOnSDK DownloadRequest Listener
	//------------------------------------------

	@Override
	public void onDRMDownloadProgress(int songId, int progress) {
		// Each progress callback marks a download as running, then passes the value to the
		// throttled updateProgress.
		Logger.debug(TAG, "onDRMDownloadProgress = " + progress + ", songId = " + songId);
		isDownloading = true;
		updateProgress(songId, progress);
	}

    /*
    call back on download failed
     */
	@Override
	public void onDRMDownloadFailed(int songId, int errorCode, String errorMessage) {
        // The flag is cleared first so handleDownloadFailure can start the next song without the
        // downloadSong guard blocking it.
        isDownloading = false;
        String songName = getSongNameById(songId);
        Logger.debug(TAG, "download song failed:" + songName);

        handleDownloadFailure(songId);

        // remove the failed song from the queue after one minute
        scheduleSongRemoval(songId);

        logDownloadEvent(" ERROR", "onDRMDownloadFailed - Failed to download song: " + songName
        + ", songId=" + songId + ", errorCode=" + errorCode + ", errorMessage=" + errorMessage);
        AnalyticsLogger.logSongError("download_fail", "" + errorCode, "" + errorCode, errorMessage,
        songId, songName);
        PerformanceTraceManager.getInstance().recordDownloadRequest(false);
	}

    public final void scheduleSongRemoval(int songId) {
        // The Handler uses the calling thread's looper and runs once after 60 000 ms. The entry is
        // removed only if it is still failed (5); a retry in the meantime sets 6 and keeps it.
        new Handler().postDelayed(
                () -> {
                    int currentSongIndex = indexOfSong(songId);
                    if (currentSongIndex != -1 && downloadQueue.get(currentSongIndex).getDownloadStatus() == 5) {
                        DownloadNotificationManager.getInstance().cancelNotification(songId);
                        getSongNameById(songId);
                        int queueIndex = indexOfSong(songId);
                        if (downloadQueue != null && downloadQueue.get(queueIndex) != null) {
                            downloadQueue.remove(queueIndex);
                        }
                    }
                }
                , 60 * 1000);
    }

    public final void handleDownloadFailure(int songId) {
        // Shows the failed notification, marks the entry 5, then scans circularly from the
        // following index for the first entry not failed. Example: with 4 entries and a failure at
        // 2, it checks 3, 0, 1, 2. If every entry has failed, nothing starts.
        DownloadNotificationManager.getInstance().showDownloadNotificationSafe(this, songId, getArtistNameById(songId), getSongNameById(songId),
            DownloadState.DOWNLOAD_FAILED, 0);
        currentIndex = indexOfSong(songId);
        if(currentIndex != -1) {
            if(currentIndex < downloadQueue.size()) {
                broadcastSongState(downloadQueue.get(currentIndex).getSongBrief(), 5);
                downloadQueue.get(currentIndex).setDownloadStatus(5);
            }

            // not retry to download the song
            currentIndex++;

            try{
                for (int i = 0; i < downloadQueue.size(); i++) {
                    int idx = (currentIndex + i) % downloadQueue.size();
                    if (downloadQueue.get(idx).getDownloadStatus() != 5) {
                        currentIndex = idx;
                        downloadSong(downloadQueue.get(idx).getSongBrief().getSongId());
                        break;
                    }
                }
            }catch (Exception e){
                Logger.error(TAG, "send status download fail" + e.getMessage());
            }

        }
    }

    public final void showDownloadNotification(int currentSongIdx) {
        // Shows BEGIN notifications for up to 3 waiting or retrying songs after the current index,
        // then wraps to those before it. Example: with 6 entries and the current one at 4, it
        // checks 5, then 0, 1, 2, 3. Entries whose file is already downloaded are first marked 7
        // so they are skipped.
        if (currentSongIdx == -1)
            return;

        //the number of notification shown
        int notificationCount = 0;
        try {
            for (int idx = currentSongIdx + 1; idx < downloadQueue.size() && notificationCount < 3; idx++) {
                int songId = downloadQueue.get(idx).getSongBrief().getSongId();
                if (DownloadUtil.isSongDownloaded(songId)) {
                    downloadQueue.get(idx).setDownloadStatus(7);
                }
                int downloadStatus = downloadQueue.get(idx).getDownloadStatus();
                if (downloadStatus == 4 || downloadStatus == 6) {
                    DownloadNotificationManager.getInstance().showDownloadNotification(this, songId, getArtistNameById(songId),
                        getSongNameById(songId), DownloadState.BEGIN, 0);
                    notificationCount++;
                }
            }
            //begin from first to the currentSongIdx - 1
            if (notificationCount < 3) {
                for (int idx = 0; idx < currentSongIdx && notificationCount < 3; idx++) {
                    int songId = downloadQueue.get(idx).getSongBrief().getSongId();
                    if (DownloadUtil.isSongDownloaded(songId)) {
                        downloadQueue.get(idx).setDownloadStatus(7);
                    }
                    int downloadStatus = downloadQueue.get(idx).getDownloadStatus();
                    if (downloadStatus == 4 || downloadStatus == 6) {
                        DownloadNotificationManager.getInstance().showDownloadNotification(this, songId, getArtistNameById(songId),
                            getSongNameById(songId), DownloadState.BEGIN, 0);
                        notificationCount++;
                    }
                }
            }

        } catch (Exception e) {
            Logger.error(TAG, "showDownloadNotification " + e.getMessage());
        }
    }

    /*
    License check failed: check again up to three times, then save the song anyway
     */
	@Override
	public void logMessageWithDetail(int songId, String errorMessage, String savePath, String fileUrl) {
		// A failed license check is re-run up to 3 times. On the next failure the counter resets
		// and the song is saved anyway, with the result recorded as success.
		isDownloading = false;
		String songName = getSongNameById(songId);
		String degreeRetry;
        Logger.debug(TAG, "download song drm license failed :" + songName);
		if (licenseRetryCount < 3) {
			Logger.debug(TAG, "retry check DRMLicense " + licenseRetryCount);
			licenseRetryCount++;
			DrmLicenseChecker checker = new DrmLicenseChecker(songId, savePath, fileUrl, this);
			checker.check();

            // Labels the attempt being started, which is one more than the retry count: count 1
            // gives "2nd", 2 gives "3rd", and 3 gives "4th".
            degreeRetry = (licenseRetryCount == 1) ? "2nd" : (licenseRetryCount == 2) ? "3rd" : (licenseRetryCount+1)+"th";
            logDownloadEvent(" ERROR", "onDRMLicenseFailed - Failed to check licence for downloaded song: " + songName
            + ", songId=" + songId + ", errorMessage=" + errorMessage
            + "\nRetry " + degreeRetry + " CheckDRMLicense() for downloaded path=" + savePath);
		}
		else {
			licenseRetryCount=0;
			handleDownloadComplete(songId, savePath, fileUrl);
            logDownloadEvent(" ERROR", "onDRMLicenseFailed - Failed to check licence for downloaded song: " + songName
                + ", songId=" + songId
                + "\nSaved downloaded song (with INCORRECT license) after 5 times trying CheckDRMLicense()");
            PerformanceTraceManager.getInstance().recordDownloadResult(true);
        }
	}

    @Override
    public void logMessage(int songId, String savePath, String fileUrl) {
        // A passed license resets the shared retry counter before the song is saved and the queue
        // advances.
        isDownloading = false;
        licenseRetryCount = 0;
        String songName = getSongNameById(songId);
        Logger.debug(TAG, "download song drm license success :" + songName);
        handleDownloadComplete(songId, savePath, fileUrl);

        logDownloadEvent("",
            "onDRMLicenseSuccessfull - Successful to check licence for downloaded song: " + songName
                + ", songId=" + songId
                + "\nSaved downloaded song (with CORRECT license) at path=" + savePath);
        PerformanceTraceManager.getInstance().recordDownloadResult(true);
    }

    /*
    save the song into database,
    auto download the next song
     */
    public final void handleDownloadComplete(int songId, String savePath, String fileUrl) {
        // If the song is still queued, it is saved, and downloadNextSong runs 1500 ms later.
        // currentIndex still points at the finished song, so downloadSong sees it as downloaded,
        // removes it, and moves on to the entry that slid into that index.
        currentIndex = indexOfSong(songId);
        DownloadNotificationManager.getInstance().showDownloadNotificationSafe(
            this, songId, getArtistNameById(songId), getSongNameById(songId), DownloadState.DOWNLOAD_COMPLETED, 100);

        if (currentIndex >= 0) {
            // save file info on db
            // insert playlist if exist
            saveSongInfo(downloadQueue.get(currentIndex).getSongBrief(), savePath, fileUrl);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // download next song
                    downloadNextSong();
                }
            }, 1500);
        }
        else {
            // The song is no longer queued (for example, cancelled meanwhile), so the head of the
            // queue starts unless it has failed.
            if (downloadQueue != null && !downloadQueue.isEmpty()) {
                if (downloadQueue.get(0).getDownloadStatus() != 5) {
                    downloadSong(downloadQueue.get(0).getSongBrief().getSongId());
                }
            }
        }
    }

    /**
     * download the song at the current index, or the first song when the index is out of range
     */
    public final void downloadNextSong() {
        // Does nothing while a download runs. If the entry at the chosen index has failed (5),
        // nothing starts and the queue stays idle until another call.
        if (!isDownloading) {
            try{
                if (currentIndex >= 0 && currentIndex < downloadQueue.size()) {
                    if (downloadQueue.get(currentIndex).getDownloadStatus() != 5) {
                        downloadSong(downloadQueue.get(currentIndex).getSongBrief().getSongId());
                    }
                }
                else {
                    currentIndex = 0;
                    if (downloadQueue.size() > 0) {
                        if (downloadQueue.get(currentIndex).getDownloadStatus() != 5) {
                            downloadSong(downloadQueue.get(currentIndex).getSongBrief().getSongId());
                        }
                    }
                }
            }
            catch (Exception e){
                Logger.error(TAG, "download next song " + e.getMessage());
            }
        }
    }

    /*
    The song file is downloaded, check its DRM license
     */
	@Override
	public void onDRMDownloadSuccess(int songId, String savePath, String fileUrl) {
        // The analytics event uses the entry at currentIndex, not a lookup by songId.
        if (downloadQueue != null && currentIndex >= 0 && currentIndex < downloadQueue.size()) {
            GtmEvents.trackDownloadSuccess(this,
                    downloadQueue.get(currentIndex).getSongBrief());
        }

		Logger.debug(TAG, "onDRMDownloadSuccess");

		// The flag stays set during the license check so no other download starts until logMessage
		// or logMessageWithDetail clears it.
		isDownloading = true;
		DownloadNotificationManager.getInstance().showDownloadNotification(
            this, songId, getArtistNameById(songId), getSongNameById(songId), DownloadState.INSTALL_LICENSE, 100);
		DrmLicenseChecker checker = new DrmLicenseChecker(songId, savePath, fileUrl, this);
		checker.check();
        String songName = getSongNameById(songId);
        Logger.debug(TAG, "download song success:" + songName);
        logDownloadEvent("",
            "onDRMDownloadSuccess - Successful to download song: " + songName + ", songId=" + songId
            + "\nStart 1st CheckDRMLicense() for downloaded path=" + savePath);
        PerformanceTraceManager.getInstance().recordDownloadRequest(true);
	}

    public final void logDownloadEvent(String errorTag, String message) {
        // Adds both the app and SDK user ids to the message and writes it to the file log, tagged
        // with the device name. errorTag is either " ERROR" or empty.
        String deviceName = AppUtil.getDeviceName(BaseApplication.getAppContext());
        message += "\n-LMApplication.getInstance().getLMUserId()=" + LMApplication.getInstance().getUserId()
            +"\n-MelOnSDK.getInstance().getUserInfo().getUsrUserID()=" + MelOnSDK.getInstance().getUserInfo().getUsrUserID();
        FileLogger.logWithTag("[" + deviceName + "] DOWNLOAD OFFLINE" + errorTag, message);
    }

	/**
	 * Index of the first entry with this id, or -1 for a null queue or no match.
	 */
	public final int indexOfSong(int songId) {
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
	 * Synchronized because progress callbacks and downloadSong both touch lastProgress. Only rises
	 * of at least 2 points are shown: with lastProgress at 10, a value of 11 is ignored and 12 is
	 * accepted. Falling values are ignored until downloadSong resets lastProgress to 0.
	 */
	public final synchronized void updateProgress(int songId, int progress) {
		if (lastProgress < progress) {

			if (progress - lastProgress <= 1) {
				return;
			}

			lastProgress = progress;

			int currentSongIdx = indexOfSong(songId);
            // The song was removed from the queue while its download kept reporting progress, so
            // its notification is withdrawn.
            if (currentSongIdx == -1) {
                //cancel from list
                DownloadNotificationManager.getInstance().cancelNotification(songId);
                return;
            }

            DownloadNotificationManager.getInstance().showDownloadNotificationSafe(this, songId, getArtistNameById(songId),
                getSongNameById(songId), DownloadState.DOWNLOADING, progress);

            // Any accepted value is at least 2, so this returns unless prefetchPending is set. The
            // upcoming-song notifications are therefore rebuilt once per new batch, retry or
            // single download.
            if (progress >= 2 && !prefetchPending) {
                return;
            }
            prefetchPending = false;
            showDownloadNotification(currentSongIdx);
		}
	}

 	public final void startProgressTimer() {
		// Fires after 1 ms and then every 1000 ms on the timer thread. Each tick posts to the main
		// looper, so the list broadcast is built on the main thread.
		stopProgressTimer();
        (progressTimer = new Timer()).schedule(new TimerTask() {

			@Override
			public void run() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            broadcastDownloadList();
                        } catch (Exception e) {
                            Logger.error(TAG, "start timer " + e.getMessage());
                        }
                    }
                });
            }

        }, 1, 1000);
    }
    
    public final void downloadSong(int songId) {
        // Returns at once while a request is active, so callers never need to check the flag
        // themselves.
        if (isDownloading)
            return;
  		Logger.debug(TAG, "Downloading song " + songId);

        // Handler code 2 saves the song on the server before anything else, even when the song is
        // already downloaded.
        sendUiMessage(2, songId);
        try {
            if (DownloadUtil.isSongDownloaded(songId)) {
                // A song already on disk gets state 3 and is removed, and the entry now at the
                // same index starts, wrapping to 0 at the end. Example: for [A on disk, B] with A
                // at 0, A is dropped and B downloads. An id not in the queue makes get throw,
                // which the catch handles.
                currentIndex = indexOfSong(songId);
                broadcastSongState(downloadQueue.get(currentIndex).getSongBrief(), STATUS_DOWNLOADED);

                if (downloadQueue != null && !downloadQueue.isEmpty()) {
                    downloadQueue.remove(currentIndex);

                    if(currentIndex>= downloadQueue.size()){
                        currentIndex = 0;
                    }

                    if (downloadQueue.size()>0){
                        downloadSong(downloadQueue.get(currentIndex).getSongBrief().getSongId());
                    }
                    else{
                        PerformanceTraceManager.getInstance().stopTrace("download_song");
                    }
                } else {
                    isDownloading = false;
                    PerformanceTraceManager.getInstance().stopTrace("download_song");
                }

                return;
            }

            //handle notification here
            if (lastSongId != 0 && lastSongId != songId) {
                if (!TextUtils.isEmpty(lastSongName) && !TextUtils.isEmpty(lastArtistName)) {
                    if (DownloadUtil.isSongDownloaded(lastSongId)) {
                        DownloadNotificationManager.getInstance().showDownloadNotificationSafe(this, lastSongId, lastArtistName,
                            lastSongName, DownloadState.DOWNLOAD_COMPLETED, 100);
                    } else {
                        //download notification
                        DownloadNotificationManager.getInstance().showDownloadNotificationSafe(this, lastSongId, lastArtistName,
                            lastSongName, DownloadState.DOWNLOAD_FAILED, 0);

                    }
                }
            }

            lastProgress = 0;
            DownloadNotificationManager.getInstance().showDownloadNotification(
                this, songId, getArtistNameById(songId), getSongNameById(songId), DownloadState.DOWNLOADING, 0);

            RequestParams params = new DrmRequestParams(songId);
            File appFolder = AppUtil.getAppFolder();
            // Files go under "<appFolder>/melonsdk/", and lyrics go under its "lyric/" subfolder.
            String melonPath = File.separator + "melonsdk" + File.separator;
            String drmPath = appFolder.getAbsolutePath() + melonPath;
            String lyricPath = appFolder.getAbsolutePath() + melonPath + "lyric" + File.separator;
            params.put("DRM_PATH", drmPath);
            params.put("LYRIC_PATH", lyricPath);
            currentRequest = new DrmDownloadTask(songId, params, this);
            currentRequest.startDownload();
            // The flag and last-song labels are set after startDownload, so an exception there
            // leaves isDownloading false via the catch.
            isDownloading = true;
            lastSongId = songId;
            String songName = getSongNameById(songId);
            String artistName = getArtistNameById(songId);
            lastSongName = songName;
            lastArtistName = artistName;

            // logs
            Logger.debug(TAG, "download song start :" + songName);
            logDownloadEvent("",
                "Start downloading - Called getDRMDownload() for song: " + songName + ", songId=" + songId
                + ", userId=" + LMApplication.getInstance().getUserId());

            // Start trace for performance event here
            if (PerformanceTraceManager.getInstance().getTrace("download_song") != null) {
                PerformanceTraceManager.getInstance().stopTrace("download_song");
            }
            PerformanceTraceManager.getInstance().startTrace("download_song");
            PerformanceTraceManager.getInstance().putDownloadAttributes(String.valueOf(songId), songName, artistName);
        } catch (Exception e) {
            isDownloading = false;
            Logger.error(TAG, "downloadSong " + e.getMessage());
            PerformanceTraceManager.getInstance().recordDownloadResult(false);
        }

    }

}
