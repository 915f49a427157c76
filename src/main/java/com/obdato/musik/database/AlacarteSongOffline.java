/*
 * Keeps per-user offline records of downloaded songs in an ActiveAndroid table, holding song
 * metadata, the downloaded file path, optional lyrics and a cover path. saveFromBrief creates or
 * refreshes the current user's row for a song ID from a SongBrief. The setters for lyric flags,
 * lyric text and image path then patch that row, and do nothing if it does not exist yet. Counts
 * and pages are scoped to the current user and split by whether genreId starts with "11", while
 * clearAll deletes every user's rows.
 */
package com.obdato.musik.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.obdato.musik.LMApplication;
import com.obdato.musik.model.SongBrief;

import java.util.Date;
import java.util.List;

import unnamed.Logger;
import unnamed.ScreenNames;

/**
 * ActiveAndroid - Model for saving Alacarte Song Offline info.
 *
 */

@Table(name = "AlacarteSongOffline")
public class AlacarteSongOffline extends Model {

    /** ############ Column Names ############ */

    @Column(name = "userId")
    public int userId;

    @Column(name = "songId")
    public int songId;

    @Column(name = "songName")
    public String songName;

    @Column(name = "albumId")
    public int albumId;

    @Column(name = "albumName")
    public String albumName;

    @Column(name = "artistId")
    public String artistId;

    @Column(name = "artistName")
    public String artistName;

    @Column(name = "genreId")
    public int genreId;

    @Column(name = "genreName")
    public String genreName;

    @Column(name = "playtime")
    public int playtime;

    @Column(name = "premiumYN")
    public String premiumYN;

    @Column(name = "downloadedFilePath")
    public String downloadedFilePath;

    @Column(name = "slfLyricYN")
    public String slfLyricYN;

    @Column(name = "slfLyric")
    public String slfLyric;

    @Column(name = "textLyricYN")
    public String textLyricYN;

    @Column(name = "textLyric")
    public String textLyric;

    @Column(name = "songNameOrigin")
    public String songNameOrigin;

    @Column(name = "offlineImageFilePath")
    public String offlineImageFilePath;

    @Column(name = "createdAt")
    public long createdAt;

    /**
     * The ? in each filter is bound to the argument passed alongside it in the where or and call.
     */
    public static final String songIdFilter = "songId = ? ";
    public static final String userIdFilter = "userId = ? ";

    /** ############ Column to sort by ############ */
    public static final String songNameColumn = "songName";
    public static final String artistNameColumn = "artistName";
    public static final String albumNameColumn = "albumName";
    public static final String createdAtColumn = "createdAt";


    /** ############ Static Methods ############ */

    public static int countPodcastSongs() {
        // SQLite LIKE compares genreId as text here, so a genreId of 1102 matches "11%" while 211
        // and 0 do not.
        return new Select()
                .from(AlacarteSongOffline.class)
                .where(userIdFilter, LMApplication.getInstance().getUserId())
                .and("genreId LIKE ? ", "11%")
                .count();
    }

    public static int countAllSongs() {
        return new Select()
                .from(AlacarteSongOffline.class)
                .where(userIdFilter, LMApplication.getInstance().getUserId())
                .count();
    }

    /**
     * saveFromBrief always stores a number in genreId, so for its rows this count plus
     * countPodcastSongs equals countAllSongs.
     */
    public static int countNonPodcastSongs() {
        return new Select()
                .from(AlacarteSongOffline.class)
                .where(userIdFilter, LMApplication.getInstance().getUserId())
                .and("genreId NOT LIKE ? ", "11%")
                .count();
    }

    public static void clearAll() {
        // Deletes all rows regardless of userId.
        new Delete().from(AlacarteSongOffline.class).execute();
    }


    public static List<AlacarteSongOffline> findByAlbumId(int albumId) {
        // Returns every saved song of the album for the current user; no ordering is requested.
        return new Select()
                .from(AlacarteSongOffline.class)
                .where("albumId = ? ", albumId)
                .and(userIdFilter, LMApplication.getInstance().getUserId())
                .execute();
    }

    public static List<AlacarteSongOffline> findPageOrdered(String columnName, boolean ascending, int offset, int limit) {
        // offset and limit page through the ordered rows: offset 20 with limit 10 returns the 21st
        // to 30th rows. columnName is appended to the ORDER BY text as given, so it must be a
        // column name.
        final String order = ascending ? columnName + " ASC" : columnName + " DESC";

        return new Select()
                .from(AlacarteSongOffline.class)
                .where(userIdFilter, LMApplication.getInstance().getUserId())
                .offset(offset)
                .limit(limit)
                .orderBy(order)
                .execute();
    }

    public static List<AlacarteSongOffline> findPageByType(String columnName, boolean ascending,
                                                  int offset, int limit,
                                                  ScreenNames.SearchFilter type) {
        final String order = ascending ? columnName + " ASC" : columnName + " DESC";

        // ALL applies no genre filter, giving the same result as findPageOrdered.
        if(type == ScreenNames.SearchFilter.ALL) {
            return new Select()
                    .from(AlacarteSongOffline.class)
                    .where(userIdFilter, LMApplication.getInstance().getUserId())
                    .offset(offset)
                    .limit(limit)
                    .orderBy(order)
                    .execute();
        }
        else if(type == ScreenNames.SearchFilter.PODCAST) {
            return new Select()
                    .from(AlacarteSongOffline.class)
                    .where(userIdFilter, LMApplication.getInstance().getUserId())
                    .and("genreId LIKE ? ", "11%")
                    .offset(offset)
                    .limit(limit)
                    .orderBy(order)
                    .execute();

        }
        else {
            // Reached for every type that is neither ALL nor PODCAST, including null.
            return new Select()
                    .from(AlacarteSongOffline.class)
                    .where(userIdFilter, LMApplication.getInstance().getUserId())
                    .and("genreId NOT LIKE ? ", "11%")
                    .offset(offset)
                    .limit(limit)
                    .orderBy(order)
                    .execute();
        }
    }

    public static AlacarteSongOffline findBySongId(int songId) {
        // First matching row for the current user, or null; saveFromBrief and every per-song
        // setter below start from this lookup.
        return new Select()
                .from(AlacarteSongOffline.class)
                .where(songIdFilter, songId)
                .and(userIdFilter, LMApplication.getInstance().getUserId())
                .executeSingle();
    }

    public static boolean isSongUnusedByOthers(int songId) {
        // Counts rows for this song held by other user IDs; the current user's own row is not
        // counted, so the result is true when no one else has it.
        int count = new Select()
                .from(AlacarteSongOffline.class)
                .where(songIdFilter, songId)
                .and("userId <> ? ", LMApplication.getInstance().getUserId())
                .count();

        return count == 0;
    }


    public static boolean removeBySongId(int songId) {
        try {
            // Returns true once the delete runs, whether or not a row matched; false only after an
            // exception is caught and logged.
            new Delete()
                    .from(AlacarteSongOffline.class)
                    .where(songIdFilter, songId)
                    .and(userIdFilter, LMApplication.getInstance().getUserId())
                    .execute();

            return true;
        }
        catch(Exception e) {
            Logger.error("AlacarteSongOffline", "removeOfflineSong Exception: " + e.getMessage());
            return false;
        }
    }

    public static void setLyricFlags(int songId, String slfYN, String txtYN) {

        // Skips silently when the song was never saved for this user, so flags cannot be set
        // before saveFromBrief.
        AlacarteSongOffline offline = findBySongId(songId);
        if(offline == null)
        {
            return;
        }

        offline.slfLyricYN = slfYN;
        offline.textLyricYN = txtYN;

        offline.save();
    }

    public static void setSlfLyric(int songId, String lyric) {

        AlacarteSongOffline offline = findBySongId(songId);
        if(offline == null)
        {
            return;
        }

        offline.slfLyric = lyric;

        offline.save();
    }

    public static void saveFromBrief(SongBrief brief, String downloadedFilePath) {
        Date now = new Date();

        // Looking up by the brief's song ID makes a repeat save update the same row rather than
        // add another.
        AlacarteSongOffline offline = findBySongId(brief.getSongId());

        if(offline == null)
        {
            offline = new AlacarteSongOffline();
        }

        offline.userId = LMApplication.getInstance().getUserId();
        offline.songId = brief.getSongId();
        offline.songName = brief.getSongName();
        offline.albumId = brief.getAlbumId();
        offline.albumName = brief.getAlbumName();
        // artistId is kept as text, converted with String.valueOf.
        offline.artistId = String.valueOf(brief.getArtistId());
        // A null genre ID becomes 0, which counts as non-podcast; a non-numeric one makes parseInt
        // throw NumberFormatException before save, so the stored row is left unchanged.
        offline.genreId = (brief.getGenreId() == null) ? 0 : Integer.parseInt(brief.getGenreId());
        offline.artistName = brief.getArtistName();
        offline.playtime = brief.getPlaytime();

        offline.premiumYN = brief.getPremiumYN();

        offline.downloadedFilePath = downloadedFilePath;
        // createdAt is restamped on each save, moving the song to the newest end of a createdAt
        // ordering.
        offline.createdAt = now.getTime();

        // Lyric fields and offlineImageFilePath are not assigned, so an existing row keeps them
        // and a new row starts without them.
        offline.save();
    }

    public static void setTextLyric(int songId, String lyric) {

        AlacarteSongOffline offline = findBySongId(songId);
        if(offline == null)
        {
            return;
        }

        offline.textLyric = lyric;

        offline.save();
    }

    public static void setOfflineImagePath(int songId, String offlineImagePath) {

        // Like the lyric setters, this needs the row written by saveFromBrief to exist already.
        AlacarteSongOffline offline = findBySongId(songId);
        if(offline == null)
        {
            return;
        }

        offline.offlineImageFilePath = offlineImagePath;

        offline.save();
    }
}
