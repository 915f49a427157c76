/*
 * Manages songs and albums kept for offline playback: the AlacarteSongOffline and
 * AlacarteAlbumOffline rows, the audio and image files they point to, and requests to
 * AlacarteDownloadService. The offline checks require the file to exist on disk, not just the row.
 * Removals delete rows first and delete files only when the usage checks report nothing else needs
 * them; the removeUser variants wrap this in one ActiveAndroid transaction. Downloads first check
 * free space, then start the service if needed, and enqueue from a new thread once the service
 * reports running.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.activeandroid.ActiveAndroid;
import com.obdato.musik.database.AlacarteAlbumOffline;
import com.obdato.musik.database.AlacarteSongOffline;
import com.obdato.musik.model.AlacarteAlbum;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.service.AlacarteDownloadService;
import com.lorvidor.langitmusik.R;

import java.io.File;
import java.util.List;

public class OfflineAlacarteManager {

    public static final String TAG = "b6";

    /**
     * A null query result is treated the same as an album with no songs.
     */
    public static boolean isSongListEmpty(int albumId) {
        List<AlacarteSongOffline> songs = AlacarteSongOffline.findByAlbumId(albumId);
        return songs == null || songs.isEmpty();
    }

    public static void removeOfflineAlbumByContentId(int contentId) {
        // The row is read before removal because its image path is still needed afterwards.
        AlacarteAlbumOffline alacarteAlbums = AlacarteAlbumOffline.findByContentId(contentId);
        if (alacarteAlbums != null && AlacarteAlbumOffline.removeByContentId(contentId)) {
            Logger.debug(TAG, "remove offline alacarte album contentId = " + contentId);
            // The image file is deleted only after the row is removed, and only if
            // isContentUnusedByOthers reports the content unused.
            if (AlacarteAlbumOffline.isContentUnusedByOthers(contentId)) {
                AppUtil.deleteFile(alacarteAlbums.offlineImageFilePath);
            }
        }
    }

    public static void removeOfflineAlbumByAlbumId(int albumId) {
        AlacarteAlbumOffline alacarteAlbums = AlacarteAlbumOffline.findByAlbumId(albumId);
        if (alacarteAlbums != null && AlacarteAlbumOffline.removeByAlbumId(albumId)) {
            Logger.debug(TAG, "remove offline alacarte album albumId = " + albumId);
            // Same rule as removal by content id, keyed by the removed row's contentId.
            if (AlacarteAlbumOffline.isContentUnusedByOthers(alacarteAlbums.contentId)) {
                AppUtil.deleteFile(alacarteAlbums.offlineImageFilePath);
            }
        }
    }

    /**
     * Each song's row is removed first, and its audio and image files are deleted only when
     * isSongUnusedByOthers allows it; a failed file deletion is logged and the loop goes on.
     */
    public static void removeOfflineSongsOfAlbum(int albumId) {
        List<AlacarteSongOffline> songlist = AlacarteSongOffline.findByAlbumId(albumId);
        if (songlist != null) {
            for (int i = 0; i < songlist.size(); i++) {
                if (AlacarteSongOffline.removeBySongId(songlist.get(i).songId)) {
                    if (AlacarteSongOffline.isSongUnusedByOthers(songlist.get(i).songId)) {
                        Logger.debug(TAG, "remove offline alacarte song id = " + songlist.get(i).songId);
                        try {
                            AppUtil.deleteFile(songlist.get(i).downloadedFilePath);
                            AppUtil.deleteFile(songlist.get(i).offlineImageFilePath);
                        } catch (Exception e) {
                            Logger.error(TAG, "deleteSongListOfAlbum Exception: " + e.getMessage());
                        }
                    }
                }
            }
        }
    }

    /**
     * Null when the song has no row; the stored path is returned even if its file is gone.
     */
    public static String getDownloadedFilePath(int songId) {
        AlacarteSongOffline alacarteSongOffline = AlacarteSongOffline.findBySongId(songId);
        if (alacarteSongOffline != null) {
            return alacarteSongOffline.downloadedFilePath;
        }
        return null;
    }

    /**
     * album download 완료 여부
     */
    public static boolean isAlbumFullyOffline(int albumId, List<SongBrief> songList) {
        // Counts this album's rows whose file is on disk and compares that count with songList's
        // size, so 10 listed songs with 9 files on disk gives false. A null or empty songList, or
        // a null query result, gives false.
        List<AlacarteSongOffline> result = AlacarteSongOffline.findByAlbumId(albumId);
        if (songList == null || songList.isEmpty() || result == null) {
            return false;
        }
        int count = 0;
        for (int i = 0; i < result.size(); i++) {
            if (isSongFileExists(result.get(i).songId)) {
                count++;
            }
        }
        if (songList.size() == count) {
            return true;
        }
        return false;
    }

    // the player screen's names

    /** The song waits in, or runs through, the a-la-carte download service. */
    public static boolean isDownloading(int songId) {
        // Passes the song id on as isAlbumDownloading's argument, which the service checks with
        // isSongQueued.
        return isAlbumDownloading(songId);
    }

    public static boolean isDownloaded(int songId) {
        return isSongOffline(songId);
    }

    /**
     * Same space check and queueing as makeSongOffline.
     */
    public static void download(Context context, SongBrief song) {
        makeSongOffline(context, song);
    }

    /**
     * False while the service is not running, so getInstance is consulted only on a running
     * service.
     */
    public static boolean isAlbumDownloading(int contentId) {
        if (AlacarteDownloadService.isRunning()) {
            if (AlacarteDownloadService.getInstance().isSongQueued(contentId)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSongFileExists(int songId) {
        AlacarteSongOffline alacarteSongOffline = AlacarteSongOffline.findBySongId(songId);
        // A row without a path, or a path whose file no longer exists, counts as missing.
        if (alacarteSongOffline != null && alacarteSongOffline.downloadedFilePath != null) {
            return new File(alacarteSongOffline.downloadedFilePath).exists();
        }
        return false;
    }

    public static boolean isSongInDatabase(int songId) {
        AlacarteSongOffline alacarteSongOffline = null;
        // Query failures are logged and reported as not found.
        try {
            alacarteSongOffline = AlacarteSongOffline.findBySongId(songId);
        } catch (Exception e) {
            Logger.error(TAG, "isSongInDatabase Exception: " + e.getMessage());
            return false;
        }
        return alacarteSongOffline != null;
    }

    /**
     * Needs both the row and the file; isSongFileExists repeats the row lookup by the same id.
     */
    public static boolean isSongOffline(int songId) {
        try {
            AlacarteSongOffline alacarteSongOffline = AlacarteSongOffline.findBySongId(songId);
            if (alacarteSongOffline != null && isSongFileExists(alacarteSongOffline.songId)) {
                return true;
            }
        } catch (Exception e) {
            Logger.error(TAG, "isSongOffline Exception: " + e.getMessage());
            return false;
        }
        return false;
    }

    public static void makeAlbumOffline(final Context context, final AlacarteAlbum alacarteAlbum, final List<SongBrief> songList, final int contentId) {
        Logger.debug(TAG, "makeAlbumOffline contentId = " + contentId + ", albumId = " + alacarteAlbum.getAlbumIdOrg());

        // The service is started even when songList is null and nothing gets queued.
        if (!AlacarteDownloadService.isRunning()) {
            context.startService(new Intent(context, AlacarteDownloadService.class));
        }

        if (songList == null) {
			return;
		}

		// Reserves 4 units of AppUtil.hasEnoughSpace's measure for each song not yet on disk, so
		// 12 songs with 3 already present asks for 36.
		int expectedDownloadSize = 0;
		for (int i = 0; i < songList.size(); i++) {
			if (!isSongFileExists(songList.get(i).getSongId())) {
				expectedDownloadSize += 4;
			}
		}
		boolean result = AppUtil.hasEnoughSpace(expectedDownloadSize);
		if( result ) {
            // The wait happens on this new thread, so the caller returns at once; the loop spins
            // until isRunning turns true, and only then is getInstance used to enqueue.
            new Thread(() -> {
                if (!AlacarteDownloadService.isRunning()) {
                    context.startService(new Intent(context, AlacarteDownloadService.class));
                }
                while (!AlacarteDownloadService.isRunning()) {
                    // busy-wait until the service has started
                }
                AlacarteDownloadService.getInstance().enqueueAlbum(context, alacarteAlbum, songList, contentId);
            }).start();
		} else {
			// 가용용량 부족으로 다운로드 진행 못함.
			ToastUtils.showToastText(context, context.getString(R.string.error_not_enough_available_space_disk), Toast.LENGTH_LONG);
		}
	}

    public static void makeSongOffline(final Context context, final SongBrief song) {
        // 곡을 담을 공간을 최대치로 추산
        final boolean result = AppUtil.hasEnoughSpace(4) || isSongFileExists(song.getSongId());

        // A song whose file already exists is queued even when space is short.
        if (result) {
            new Thread(() -> {
                if (!AlacarteDownloadService.isRunning()) {
                    context.startService(new Intent(context, AlacarteDownloadService.class));
                }
                while (!AlacarteDownloadService.isRunning()){
                    // busy-wait until the service has started
                }
                AlacarteDownloadService.getInstance().enqueueSong(context, song);
            }).start();
        } else {
            ToastUtils.showToastText(context, context.getString(R.string.error_not_enough_available_space_disk), Toast.LENGTH_LONG);
        }
    }

    public static void removeUserAlbumOffline(int albumId) {
        try {
            // If either step throws, the error is logged and setTransactionSuccessful is skipped,
            // so endTransaction rolls back the database changes; files already deleted are not
            // restored.
            ActiveAndroid.beginTransaction();
            removeOfflineSongsOfAlbum(albumId);
            removeOfflineAlbumByAlbumId(albumId);
            ActiveAndroid.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(TAG, "removeUserAlbumOffline Exception :" + e.getMessage());
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public static void removeUserAlbumOfflineByContentId(int contentId) {
        try {
            ActiveAndroid.beginTransaction();
            // Songs are keyed by the album's albumIdOrg, so the album row is looked up first; an
            // unknown contentId commits an empty transaction.
            AlacarteAlbumOffline alacarteAlbumOffline = AlacarteAlbumOffline.findByContentId(contentId);
            if (alacarteAlbumOffline != null) {
                OfflineAlacarteManager.removeOfflineSongsOfAlbum(alacarteAlbumOffline.albumIdOrg);
                OfflineAlacarteManager.removeOfflineAlbumByContentId(contentId);
            }
            ActiveAndroid.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(TAG, "removeUserAlbumOfflineByContentId Exception :" + e.getMessage());
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public static void removeOfflineSong(Context context, int songId) {
        // The row is fetched before removal to keep its file paths and albumId.
        AlacarteSongOffline alacarteSongOffline = AlacarteSongOffline.findBySongId(songId);
        if (alacarteSongOffline == null) {
            return;
        }

        if (AlacarteSongOffline.removeBySongId(songId)) {
            if (AlacarteSongOffline.isSongUnusedByOthers(songId)) {
                AppUtil.deleteFile(alacarteSongOffline.downloadedFilePath);
                AppUtil.deleteFile(alacarteSongOffline.offlineImageFilePath);
            }

            // When this was the album's last song, every album row whose albumIdOrg matches is
            // removed by its contentId.
            if (OfflineAlacarteManager.isSongListEmpty(alacarteSongOffline.albumId)) {
                // A song's albumId is its album's albumIdOrg.
                for (AlacarteAlbumOffline album : AlacarteAlbumOffline.findAllOrdered(AlacarteAlbumOffline.createdAtColumn, false)) {
                    if (album.albumIdOrg == alacarteSongOffline.albumId) {
                        OfflineAlacarteManager.removeOfflineAlbumByContentId(album.contentId);
                    }
                }
            }
        }
    }

    public static void stopDownloadService() {
        // 다운로드 중 일경우 stop service
        if (AlacarteDownloadService.isRunning()) {
            AlacarteDownloadService s = AlacarteDownloadService.getInstance();
            s.stopSelf();
        }
    }
}
