/*
 * Status checks read the offline database rows and the download service's queue. Download calls go
 * through withService, so they run once a service instance exists. Removals first take pending
 * songs out of a running service, then delete files and rows. Many public methods are aliases that
 * forward to a single implementation, so a change belongs in the target method.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.obdato.musik.database.AlbumOffline;
import com.obdato.musik.database.PlaylistOffline;
import com.obdato.musik.database.PlaylistSongOffline;
import com.obdato.musik.database.SongOffline;
import com.obdato.musik.model.Album;
import com.obdato.musik.model.DownloadSong;
import com.obdato.musik.model.Playlist;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.service.LMDownloadManagerService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Offline downloads as the screens ask for them: whether a song, album or playlist is saved on the
 * device (the offline database), starting downloads through LMDownloadManagerService (started
 * when it does not run yet), and removing saved songs.
 */
public class DownloadUtil {

    public static final String TAG = "DownloadUtil";

    /**
     * Work to run against the service instance; see withService for which thread it runs on.
     */
    public interface ServiceTask {
        void run(LMDownloadManagerService service);
    }

    /**
     * Runs the task on the running download service, starting the service first when needed.
     */
    public static void withService(final Context context, final ServiceTask task) {
        LMDownloadManagerService service = LMDownloadManagerService.getInstance();
        // With the service already running, the task runs at once on the caller's thread.
        // Otherwise it runs later on the main thread, so callers must not count on it having
        // finished on return.
        if (service != null) {
            task.run(service);
            return;
        }
        // Starting a service is asynchronous, so getInstance is polled on the main looper rather
        // than read right after startService.
        context.startService(new Intent(context, LMDownloadManagerService.class));
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            // Counts failed checks. The first check is posted without delay and later ones 100 ms
            // apart. The 50th failed check logs an error and drops the task, so the wait is about
            // 4.9 seconds (49 delays of 100 ms).
            int attempts = 0;

            @Override
            public void run() {
                LMDownloadManagerService started = LMDownloadManagerService.getInstance();
                if (started != null) {
                    task.run(started);
                } else if (++attempts < 50) {
                    handler.postDelayed(this, 100);
                } else {
                    Logger.error(TAG, "download service did not start");
                }
            }
        });
    }

    // songs

    public static boolean isSongDownloaded(int songId) {
        // Saved means an offline row exists for the id; the file on disk is not checked here.
        SongOffline song = SongOffline.getBySongId(songId);
        return song != null;
    }

    /**
     * This and the aliases below all forward to isSongDownloaded.
     */
    public static boolean isDownloaded(int songId) {
        return isSongDownloaded(songId);
    }

    public static boolean isOfflineSong(int songId) {
        return isSongDownloaded(songId);
    }

    public static boolean isOfflineAvailable(int songId) {
        return isSongDownloaded(songId);
    }

    public static boolean isOfflineSaved(int songId) {
        return isSongDownloaded(songId);
    }

    public static boolean isDownloadComplete(int songId) {
        return isSongDownloaded(songId);
    }

    /**
     * Whether the song waits in the download service's queue or is being fetched.
     */
    public static boolean isDownloading(int songId) {
        LMDownloadManagerService service = LMDownloadManagerService.getInstance();
        // No running service, or no queue, means nothing is downloading.
        if (service == null || service.getDownloadQueue() == null) {
            return false;
        }
        for (DownloadSong item : service.getDownloadQueue()) {
            // Entries without a SongBrief are skipped, and a finished entry still sitting in the
            // queue does not count.
            if (item.getSongBrief() != null && item.getSongBrief().getSongId() == songId
                    && item.getDownloadStatus() != LMDownloadManagerService.STATUS_DOWNLOADED) {
                return true;
            }
        }
        return false;
    }

    public static void download(final Context context, final SongBrief song) {
        withService(context, service -> service.downloadSingleSong(context, song));
    }

    public static void downloadSong(Context context, SongBrief song) {
        download(context, song);
    }

    public static void startDownload(Context context, SongBrief song) {
        download(context, song);
    }

    /**
     * Downloads a song known by id only: its saved copy is fetched again.
     */
    public static void downloadSong(Context context, int songId) {
        withService(context, service -> service.retryDownload(songId));
    }

    public static void removeDownload(Context context, int songId) {
        deleteDownload(context, songId);
    }

    public static void deleteSongFile(Context context, int songId) {
        deleteDownload(context, songId);
    }

    /**
     * Cancels the song's download if one runs and deletes its saved copy.
     */
    public static void deleteDownload(Context context, int songId) {
        LMDownloadManagerService service = LMDownloadManagerService.getInstance();
        // The service is reached only when it already runs; deleting never starts it.
        if (service != null) {
            service.removeSong(songId, true);
        }
        SongOffline song = SongOffline.getBySongId(songId);
        // Another user of the device may have saved the same song; its file then stays.
        if (song != null && song.downloadedDrmFilePath != null && SongOffline.isOnlyDownloadedByCurrentUser(songId)) {
            new File(song.downloadedDrmFilePath).delete();
        }
        // The row goes even when the file is kept or its path is null.
        SongOffline.removeOfflineSong(songId);
    }

    // albums

    public static boolean isAlbumDownloaded(int albumId, List<SongBrief> songs, int type) {
        // type is not used. An album counts as saved only when its AlbumOffline entry exists and
        // every listed song is saved; an empty or null list gives false.
        return AlbumOffline.isAlbumSaved(albumId) && allDownloaded(songs);
    }

    public static boolean isAlbumOffline(int albumId, List<SongBrief> songs, int type) {
        return isAlbumDownloaded(albumId, songs, type);
    }

    public static void download(final Context context, final Album album, final List<SongBrief> songs) {
        withService(context, service -> service.downloadAlbum(context, album, songs));
    }

    public static void downloadAlbum(Context context, Album album, List<SongBrief> songs) {
        download(context, album, songs);
    }

    public static void saveAlbumOffline(Context context, Album album, List<SongBrief> songs) {
        download(context, album, songs);
    }

    public static void deleteAlbum(int albumId) {
        LMDownloadManagerService service = LMDownloadManagerService.getInstance();
        if (service != null) {
            service.removeAlbumSongs(albumId);
        }
        for (SongOffline song : SongOffline.getByAlbumId(albumId)) {
            // Each saved song of the album goes as in deleteDownload: its file is deleted only
            // when the current user alone saved it, and its row is always removed.
            if (song.downloadedDrmFilePath != null && SongOffline.isOnlyDownloadedByCurrentUser(song.songId)) {
                new File(song.downloadedDrmFilePath).delete();
            }
            SongOffline.removeOfflineSong(song.songId);
        }
        // The album row goes last, after its songs.
        AlbumOffline.removeByAlbumId(albumId);
    }

    public static void removeAlbumOffline(int albumId) {
        deleteAlbum(albumId);
    }

    // playlists

    public static boolean isPlaylistDownloaded(int playlistId, List<SongBrief> songs, int type) {
        // type is not used; the same empty-list rule as for albums applies through allDownloaded.
        return PlaylistOffline.getByPlaylistId(playlistId) != null && allDownloaded(songs);
    }

    public static boolean isSaved(int playlistId, List<SongBrief> songs, int type) {
        return isPlaylistDownloaded(playlistId, songs, type);
    }

    public static void downloadPlaylist(final Context context, final Playlist playlist, final List<SongBrief> songs) {
        withService(context, service -> service.downloadPlaylist(context, playlist, songs));
    }

    public static void startDownload(Context context, Playlist playlist, List<SongBrief> songs) {
        downloadPlaylist(context, playlist, songs);
    }

    public static void removePlaylist(int playlistId) {
        LMDownloadManagerService service = LMDownloadManagerService.getInstance();
        if (service != null) {
            service.removePlaylistSongs(playlistId);
        }
        // Only the playlist's links to its songs are removed; the SongOffline rows and files of
        // these songs stay.
        for (SongOffline song : SongOffline.getByPlaylistId(playlistId)) {
            PlaylistSongOffline.removeSongFromPlaylist(playlistId, song.songId);
        }
        PlaylistOffline.removeByPlaylistId(playlistId);
    }

    public static void removeDownload(int playlistId) {
        removePlaylist(playlistId);
    }

    // everything

    public static void cancelAllDownloads() {
        LMDownloadManagerService service = LMDownloadManagerService.getInstance();
        if (service != null && service.getDownloadQueue() != null) {
            // a copy: cancelSong takes the song out of the queue
            for (DownloadSong item : new ArrayList<>(service.getDownloadQueue())) {
                // Entries without a SongBrief have no id to cancel by and stay in the queue.
                if (item.getSongBrief() != null) {
                    service.cancelSong(item.getSongBrief().getSongId());
                }
            }
        }
    }

    public static void stopDownloadService() {
        LMDownloadManagerService service = LMDownloadManagerService.getInstance();
        // Nothing is done when the service is not running.
        if (service != null) {
            cancelAllDownloads();
            service.stopSelf();
        }
    }

    public static void reset() {
        stopDownloadService();
    }

    /**
     * Deletes the user's saved songs with their files; true when none of them is left.
     */
    public static boolean deleteOfflineSongs() {
        List<SongOffline> songs = SongOffline.querySorted(SongOffline.createdAtColumn, true, 0, Integer.MAX_VALUE, null);
        // Starts true so an empty list reports success; each failed removal turns it false, but
        // the loop still goes on through the rest.
        boolean removed = true;
        for (SongOffline song : songs) {
            if (song.downloadedDrmFilePath != null && SongOffline.isOnlyDownloadedByCurrentUser(song.songId)) {
                new File(song.downloadedDrmFilePath).delete();
            }
            removed &= SongOffline.removeOfflineSong(song.songId);
        }
        return removed;
    }

    public static void clearAll() {
        cancelAllDownloads();
        // The result is not checked, so the album and playlist tables are cleared even if some
        // songs stayed.
        deleteOfflineSongs();
        AlbumOffline.clearAll();
        PlaylistSongOffline.removeAll();
        PlaylistOffline.removeAll();
    }

    public static boolean allDownloaded(List<SongBrief> songs) {
        // Empty or null counts as not downloaded, so an album or playlist with no songs is never
        // reported saved. Example: with three songs and the second unsaved, the result is false at
        // the second check and the third is not read.
        if (songs == null || songs.isEmpty()) {
            return false;
        }
        for (SongBrief song : songs) {
            if (!isSongDownloaded(song.getSongId())) {
                return false;
            }
        }
        return true;
    }
}
