/*
 * Stores one row per downloaded track and user in the SongOffline table and answers the offline
 * screens' queries over it. Almost every read and count is narrowed to the id LMApplication
 * reports as the current user, while deleteAll, renameOfflineImage and renameOfflineSong act on
 * the rows of all users. saveOfflineSong creates or refreshes the row for a download. The lyric
 * update methods later find that same row again through getBySongId, so they do nothing until
 * saveOfflineSong has run for that song and user. Rows whose genreId begins with 11 are counted
 * and listed apart from the rest.
 */
package com.obdato.musik.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.obdato.musik.LMApplication;
import com.obdato.musik.model.SongBrief;

import java.util.Date;
import java.util.List;

import unnamed.AppConstants;
import unnamed.Logger;

@Table(name = "SongOffline")
public class SongOffline extends Model {

    /**
     * Where fragments with one placeholder, shared by the queries below; each call binds its own
     * value to the question mark.
     */
    public static final String songIdClause = "songId = ? ";

    public static final String userIdClause = "userId = ? ";

    /**
     * Column names that callers can pass to querySorted as the sort column or to renameOfflineSong
     * as the column to rewrite.
     */
    public static final String songNameColumn = "songName";

    public static final String artistNameColumn = "artistName";

    public static final String albumNameColumn = "albumName";

    public static final String createdAtColumn = "createdAt";

    /**
     * Owner of the row; the same song downloaded by two users is stored as two rows told apart by
     * this value.
     */
    @Column(name = "userId")
    public int userId;

    @Column(name = "songId")
    public int songId;

    @Column(name = "songName")
    public String songName;

    @Column(name = "songNameOrigin")
    public String songNameOrigin;

    @Column(name = "albumId")
    public int albumId;

    @Column(name = "albumName")
    public String albumName;

    @Column(name = "genreName")
    public String genreName;

    @Column(name = "artistId")
    public String artistId;

    @Column(name = "artistName")
    public String artistName;

    /**
     * Tested with LIKE '11%' below; SQLite turns the integer into text for that test, so 11, 110
     * and 1102 match while 211 and 0 do not.
     */
    @Column(name = "genreId")
    public int genreId;

    /**
     * Milliseconds since the epoch, rewritten on every saveOfflineSong, so a re-download moves the
     * song to the newest position in a createdAt sort.
     */
    @Column(name = "createdAt")
    public long createdAt;

    @Column(name = "playtime")
    public int playtime;

    @Column(name = "premiumYN")
    public String premiumYN;

    @Column(name = "downloadedDrmFilePath")
    public String downloadedDrmFilePath;

    @Column(name = "downloadedLyricFilePath")
    public String downloadedLyricFilePath;

    @Column(name = "textLyric")
    public String textLyric;

    @Column(name = "textLyricYN")
    public String textLyricYN;

    @Column(name = "slfLyric")
    public String slfLyric;

    @Column(name = "slfLyricYN")
    public String slfLyricYN;

    @Column(name = "offlineImageFilePath")
    public String offlineImageFilePath;


    public static int countPodcasts() {
        return new Select()
                .from(SongOffline.class)
                .where(userIdClause, LMApplication.getInstance().getUserId())
                .and("genreId LIKE ? ", "11%")
                .count();
    }

    public static int countAll() {
        return new Select()
                .from(SongOffline.class)
                .where(userIdClause, LMApplication.getInstance().getUserId())
                .count();
    }

    /**
     * genreId is a non-null int, so LIKE and NOT LIKE split the current user's rows between them,
     * and this count plus countPodcasts always equals countAll.
     */
    public static int countSongs() {
        return new Select()
                .from(SongOffline.class)
                .where(userIdClause, LMApplication.getInstance().getUserId())
                .and("genreId NOT LIKE ? ", "11%")
                .count();
    }

    /**
     * clear the table
     */
    public static void deleteAll() {
        // Removes every row of every user, not only the current user's.
        new Delete().from(SongOffline.class).execute();
    }

    /**
     * Album filter combined with the current user; an album with no downloads for that user gives
     * an empty list.
     */
    public static List<SongOffline> getByAlbumId(int albumId) {
        return new Select()
                .from(SongOffline.class)
                .where("albumId = ? ", albumId)
                .and(userIdClause, LMApplication.getInstance().getUserId())
                .execute();
    }

    /**
     * query song offline list by playlistId
     *
     * @param playlistId playlistId
     * @return list of songs
     */
    public static List<SongOffline> getByPlaylistId(int playlistId) {
        // Joins each song to its playlist membership rows on songId, so a song appears once per
        // matching membership row of that playlist.
        return new Select()
                .from(SongOffline.class)
                .join(PlaylistSongOffline.class)
                .on("SongOffline.songId = PlaylistSongOffline.songId")
                .where("playlistId = ? ", playlistId)
                .and(userIdClause, LMApplication.getInstance().getUserId())
                .execute();
    }

    /**
     * stockColumn goes straight into the ORDER BY text, so it must be a real column name such as
     * the constants above. The filter picks the genre condition: SONG keeps rows whose genreId
     * does not start with 11, PODCAST keeps those that do, and any other value, null included,
     * returns all of the user's rows. page is passed as the row offset and pageSize as the row
     * limit.
     */
    public static List<SongOffline> querySorted(final String stockColumn, final boolean asc, final int page, final int pageSize, AppConstants.SearchFilter searchFilter) {
        // For example createdAt with asc false gives "createdAt DESC".
        String sortBy = asc ? stockColumn + " ASC" : stockColumn + " DESC";

        if (searchFilter == AppConstants.SearchFilter.SONG) {
            return new Select()
                    .from(SongOffline.class)
                    .where(userIdClause, LMApplication.getInstance().getUserId())
                    .and("genreId NOT LIKE ? ", "11%")
                    .offset(page)
                    .limit(pageSize)
                    .orderBy(sortBy)
                    .execute();
        } else if (searchFilter == AppConstants.SearchFilter.PODCAST) {
            return new Select()
                    .from(SongOffline.class)
                    .where(userIdClause, LMApplication.getInstance().getUserId())
                    .and("genreId LIKE ? ", "11%")
                    .offset(page)
                    .limit(pageSize)
                    .orderBy(sortBy)
                    .execute();
        }

        return new Select()
                .from(SongOffline.class)
                .where(userIdClause, LMApplication.getInstance().getUserId())
                .offset(page)
                .limit(pageSize)
                .orderBy(sortBy)
                .execute();
    }

    /**
     * query song offline by specific songId
     *
     * @param songId song id
     * @return SongOffline object
     */
    public static SongOffline getBySongId(int songId) {
        // Scoped to the current user; executeSingle yields the first matching row or null, which
        // saveOfflineSong and the update methods use to tell a missing download from an existing
        // one.
        return new Select()
                .from(SongOffline.class)
                .where(songIdClause, songId)
                .and(userIdClause, LMApplication.getInstance().getUserId())
                .executeSingle();
    }

    /**
     * Counts rows of this song owned by other users; true means no other user holds it, which is
     * also the answer when nobody has the song at all.
     */
    public static boolean isOnlyDownloadedByCurrentUser(int songId) {
        return new Select()
                .from(SongOffline.class)
                .where(songIdClause, songId)
                .and("userId <> ? ", LMApplication.getInstance().getUserId())
                .count() == 0;
    }

    /**
     * remove specific song based on song id
     *
     * @param songId song id
     * @return true if success, false if not
     */
    public static boolean removeOfflineSong(int songId) {
        // Returns true whenever the delete runs without an exception, even when no row matched;
        // failures are logged and reported as false.
        try {
            new Delete()
                    .from(SongOffline.class)
                    .where(songIdClause, songId)
                    .and("userId = ? ", LMApplication.getInstance().getUserId())
                    .execute();
            return true;
        } catch (Exception e) {
            Logger.e("SongOffline", "removeOfflineSong Exception: " + e.getMessage());
            return false;
        }
    }

    public static void renameOfflineImage(final String oldFilePath, final String newFilePath) {
        try {
            // Matches the exact stored path across the rows of all users.
            List<SongOffline> songOfflineList = new Select()
                    .from(SongOffline.class)
                    .where("offlineImageFilePath=?", oldFilePath)
                    .execute();

            if (songOfflineList != null || songOfflineList.size() > 0) {
                // Each row is saved on its own, so an exception part way leaves the earlier rows
                // already renamed; the catch below only logs it.
                for (SongOffline songOffline : songOfflineList) {
                    songOffline.offlineImageFilePath = newFilePath;
                    songOffline.save();
                }
            }
        } catch (Exception exception) {
            Logger.e("PlaylistOffline", "renameOfflineImage Exception: " + exception.getMessage());
        }
    }

    /**
     * replace a value in the given column
     *
     * @param columnName  column name
     * @param oldValue    old value
     * @param newValue    new value
     */
    public static void renameOfflineSong(final String columnName, final String oldValue, final String newValue) {
        try {
            // Rewrites the column in every row of every user that holds the old value, for example
            // artistName from one spelling to another. columnName is joined into the SQL text, so
            // it has to be a column name such as the constants above.
            new Update(SongOffline.class)
                    .set(columnName + " = ?", newValue)
                    .where(columnName + " = ?", oldValue)
                    .execute();
        } catch (Exception exception) {
            Logger.e("SongOffline", "renameOfflineSong Exception: " + exception.getMessage());
        }
    }

    /**
     * Sets both lyric flags on the current user's row for the song; when that user has no such row
     * nothing is written.
     */
    public static void updateLyricFlags(int songId, String slfLyricYN, String textLyricYN) {
        SongOffline songOffline = getBySongId(songId);
        if (songOffline == null) return;
        songOffline.slfLyricYN = slfLyricYN;
        songOffline.textLyricYN = textLyricYN;
        songOffline.save();
    }

    /**
     * Same lookup as updateLyricFlags: without a saved download for the current user the lyric is
     * dropped.
     */
    public static void updateSlfLyric(int songId, String lyric) {
        SongOffline songOffline = getBySongId(songId);
        if (songOffline == null) return;
        songOffline.slfLyric = lyric;
        songOffline.save();
    }

    /**
     * Inserts or refreshes the current user's row for a downloaded song. Only the fields set here
     * are replaced. On an existing row the lyric text, lyric flags, songNameOrigin, genreName,
     * playtime and offline image path survive, while a new row starts with them empty.
     */
    public static void saveOfflineSong(SongBrief songBrief, String mp3FilePath, String lyricPath) {
        Date now = new Date();
        SongOffline songOffline = getBySongId(songBrief.getSongId());

        if (songOffline == null) {
            songOffline = new SongOffline();
        }

        // The owner is always the current user, matching the scope of the lookup above, so a
        // repeat download updates that user's row instead of adding a second one.
        songOffline.userId = LMApplication.getInstance().getUserId();
        songOffline.songId = songBrief.getSongId();
        songOffline.songName = songBrief.getSongName();
        songOffline.albumId = songBrief.getAlbumId();
        songOffline.albumName = songBrief.getAlbumName();
        songOffline.artistId = String.valueOf(songBrief.getArtistId());
        // A null genreId is stored as 0, which counts as a song rather than under the 11 prefix; a
        // non-numeric string makes parseInt throw and nothing is saved.
        songOffline.genreId = songBrief.getGenreId() == null ? 0 : Integer.parseInt(songBrief.getGenreId());
        songOffline.artistName = songBrief.getArtistName();
        songOffline.downloadedDrmFilePath = mp3FilePath;
        songOffline.downloadedLyricFilePath = lyricPath;
        songOffline.createdAt = now.getTime();
        songOffline.premiumYN = songBrief.getPremiumYN();
        songOffline.save();
    }

    /**
     * Like updateSlfLyric, this writes only when the current user already has a row for the song.
     */
    public static void updateTextLyric(int songId, String lyric) {
        SongOffline songOffline = getBySongId(songId);
        if (songOffline == null) return;
        songOffline.textLyric = lyric;
        songOffline.save();
    }
}
