/*
 * Stores playlists for offline use, one row per user and playlist, where the user is the signed-in
 * id read from LMApplication at each call. Almost every query filters on that userId; only
 * isPlaylistShared, renameOfflineImage and removeAll reach rows saved under other users. Ownership
 * compares creatorId with the current user: value 1 selects playlists the user created, 2 (or,
 * when counting, any value other than 1) selects playlists created by someone else.
 * saveFromPlaylist inserts or updates through getByPlaylistId, and getBySongId joins
 * PlaylistSongOffline on playlistId to find the playlists that hold a song.
 */
package com.obdato.musik.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.obdato.musik.LMApplication;
import com.obdato.musik.model.Playlist;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.Logger;

@Table(name = "PlaylistOffline")
public class PlaylistOffline extends Model {
    /**
     * Each clause ends in a "?" placeholder and is combined with where or and, which bind the
     * value in the same call.
     */
    public static final String creatorIdWhere = "creatorId = ? ";
    public static final String playlistIdWhere = "playlistId = ? ";
    public static final String userIdWhere = "userId = ? ";
    public static final String playlistNameField = "playlistName";
    @Column(name = "createdAt")
    public long createdAt;
    @Column(name = "creatorId")
    public int creatorId;
    @Column(name = "creatorNickname")
    public String creatorNickname;
    @Column(name = "offlineImageFilePath")
    public String offlineImageFilePath;
    @Column(name = "playlistId")
    public int playlistId;
    @Column(name = "playlistName")
    public String playlistName;
    @Column(name = "status")
    public String status;
    @Column(name = "userId")
    public int userId;
    /**
     * getAllOrdered and getPageByOwnership take a column name such as these for their ORDER BY.
     */
    public static final String createdAtColumn = "createdAt";
    public static final String playlistNameColumn = "playlistName";
    public static final String creatorNicknameColumn = "creatorNickname";

    public static int countByUser() {
        return new Select().from(PlaylistOffline.class)
                .where(userIdWhere, LMApplication.getInstance().getUserId())
                .count();
    }

    /**
     * Ownership 1 counts rows whose creatorId equals the current user; every other value counts
     * rows whose creatorId differs, both limited to that user's rows.
     */
    public static int countByOwnership(int ownership) {
        if (ownership == 1) {
            return new Select().from(PlaylistOffline.class)
                    .where(userIdWhere, LMApplication.getInstance().getUserId())
                    .and(creatorIdWhere, LMApplication.getInstance().getUserId())
                    .count();
        } else {
            return new Select().from(PlaylistOffline.class)
                    .where(userIdWhere, LMApplication.getInstance().getUserId())
                    .and("creatorId <> ? ", LMApplication.getInstance().getUserId())
                    .count();
        }
    }

    /**
     * Deletes rows for every user, not only the current one, and lets exceptions propagate, unlike
     * removeByPlaylistId.
     */
    public static void removeAll() {
        new Delete().from(PlaylistOffline.class).execute();
    }

    /**
     * Joins on playlistId and keeps only the current user's playlists whose link table has a row
     * for songId.
     */
    public static List<PlaylistOffline> getBySongId(int songId) {
        return new Select().from(PlaylistOffline.class)
                .join(PlaylistSongOffline.class)
                .on("PlaylistOffline.playlistId = PlaylistSongOffline.playlistId")
                .where(userIdWhere, LMApplication.getInstance().getUserId())
                .and("songId = ? ", songId)
                .execute();
    }

    /**
     * columnName is placed into ORDER BY as raw text, so it must name a real column; for example
     * "playlistName" with false gives "playlistName DESC".
     */
    public static List<PlaylistOffline> getAllOrdered(String columnName, boolean ascendingSort) {
        String orderBy;
        if (ascendingSort) {
            orderBy = columnName + " ASC";
        } else {
            orderBy = columnName + " DESC";
        }

        return new Select().from(PlaylistOffline.class)
                .where(userIdWhere, LMApplication.getInstance().getUserId())
                .orderBy(orderBy)
                .execute();
    }

    /**
     * Ownership 1 pages through playlists the user created and 2 through those created by others;
     * any other value falls through to the empty list made above. offset and limit page the sorted
     * result: offset 20 with limit 10 yields the 21st to 30th rows.
     */
    public static List<PlaylistOffline> getPageByOwnership(String columnName, boolean ascendingSort,
            int ownership, int offset, int limit) {
        String orderBy;
        if (ascendingSort) {
            orderBy = columnName + " ASC";
        } else {
            orderBy = columnName + " DESC";
        }

        List<PlaylistOffline> playlists = new ArrayList<>();
        if (ownership == 1) {
            return new Select().from(PlaylistOffline.class)
                    .where(userIdWhere, LMApplication.getInstance().getUserId())
                    .and(creatorIdWhere, LMApplication.getInstance().getUserId())
                    .offset(offset)
                    .limit(limit)
                    .orderBy(orderBy)
                    .execute();
        } else if (ownership == 2) {
            return new Select().from(PlaylistOffline.class)
                    .where(userIdWhere, LMApplication.getInstance().getUserId())
                    .and("creatorId <> ? ", LMApplication.getInstance().getUserId())
                    .offset(offset)
                    .limit(limit)
                    .orderBy(orderBy)
                    .execute();
        }

        return playlists;
    }

    public static PlaylistOffline getByPlaylistId(int playlistId) {
        return new Select().from(PlaylistOffline.class)
                .where(playlistIdWhere, playlistId)
                .and(userIdWhere, LMApplication.getInstance().getUserId())
                .executeSingle();
    }

    /**
     * Looks for rows with this playlistId saved under a different userId; finding at least one
     * means another user also holds the playlist offline.
     */
    public static boolean isPlaylistShared(int playlistId) {
        List<PlaylistOffline> playlists = new Select().from(PlaylistOffline.class)
                .where(playlistIdWhere, playlistId)
                .and("userId <> ? ", LMApplication.getInstance().getUserId())
                .execute();

        return playlists == null || !playlists.isEmpty();
    }

    /**
     * Removes only the current user's row, leaving other users' rows for the same playlist;
     * returns false after logging if the delete throws.
     */
    public static boolean removeByPlaylistId(int playlistId) {
        try {
            new Delete().from(PlaylistOffline.class).where(playlistIdWhere, playlistId)
                    .and(userIdWhere, LMApplication.getInstance().getUserId())
                    .execute();

            return true;
        } catch (Exception e) {
            Logger.error("PlaylistOffline", "removeOfflinePlaylist Exception: " + e.getMessage());
            return false;
        }
    }

    /**
     * Matches on the path alone across all users and updates only the single row executeSingle
     * returns; exceptions are logged and swallowed.
     */
    public static void renameOfflineImage(String oldOfflineImageFilePath, String newOfflineImageFilePath) {
        try {
            PlaylistOffline playlistOffline = new Select().from(PlaylistOffline.class).where("offlineImageFilePath=?", oldOfflineImageFilePath).executeSingle();
            if (playlistOffline != null) {
                playlistOffline.offlineImageFilePath = newOfflineImageFilePath;
                playlistOffline.save();
            }
        } catch (Exception e) {
            Logger.error("PlaylistOffline", "renameOfflineImage Exception: " + e.getMessage());
        }
    }

    /**
     * createdAt is reset to now on every save, also for an existing row, so it records the last
     * save rather than the first; userId comes from LMApplication, not from the Playlist.
     */
    public static void saveFromPlaylist(Playlist playlist) {
        PlaylistOffline playlistOffline = getByPlaylistId(playlist.getPlaylistId());
        Date date = new Date();
        if (playlistOffline == null) {
            playlistOffline = new PlaylistOffline();
        }

        playlistOffline.userId = LMApplication.getInstance().getUserId();
        playlistOffline.playlistId = playlist.getPlaylistId();
        playlistOffline.creatorId = playlist.getCreatorId();
        playlistOffline.creatorNickname = playlist.getCreatorNickname();
        playlistOffline.playlistName = playlist.getPlaylistName();
        playlistOffline.status = playlist.getStatus();
        playlistOffline.createdAt = date.getTime();
        playlistOffline.save();
    }

    /**
     * Renames only when the current user both owns the row and created the playlist; otherwise
     * nothing changes and no error is reported.
     */
    public static void renamePlaylist(int playlistId, String playlistName) {
        PlaylistOffline playlistOffline = new Select().from(PlaylistOffline.class)
                .where(playlistIdWhere, playlistId)
                .and(userIdWhere, LMApplication.getInstance().getUserId())
                .and(creatorIdWhere, LMApplication.getInstance().getUserId())
                .executeSingle();

        if (playlistOffline != null) {
            playlistOffline.playlistName = playlistName;
            playlistOffline.save();
        }
    }
}
