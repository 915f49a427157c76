/*
 * Records which albums each user has saved offline, in an ActiveAndroid table keyed in practice by
 * albumId and user. saveFromAlbum copies an Album into the current user's row for that albumId,
 * creating the row if absent. Finds, counts, existence checks and removal are all limited to the
 * current user. clearAll empties the table for every user, and renameOfflineImagePath rewrites a
 * stored image path by matching the old path across all users.
 */
package com.obdato.musik.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.obdato.musik.LMApplication;
import com.obdato.musik.model.Album;

import java.util.Date;
import java.util.List;

import unnamed.Logger;

@Table(name = "AlbumOffline")
public class AlbumOffline extends Model {

    /** ############ Column Names ############ */

    @Column(name = "userId")
    public int userId;

    @Column(name = "albumId")
    public int albumId;

    @Column(name = "albumName")
    public String albumName;

    @Column(name = "mainArtistId")
    public int mainArtistId;

    @Column(name = "mainArtistName")
    public String mainArtistName;

    @Column(name = "mainSongId")
    public String mainSongId;

    @Column(name = "mainSongName")
    public String mainSongName;

    @Column(name = "createdAt")
    public long createdAt;

    @Column(name = "totalPlayCnt")
    public int totalPlayCnt;

    @Column(name = "recommendCnt")
    public int recommendCnt;

    @Column(name = "albumTypeCd")
    public String albumTypeCd;

    @Column(name = "diskCnt")
    public int diskCnt;

    @Column(name = "totalSongCnt")
    public int totalSongCnt;

    @Column(name = "domesticYN")
    public String domesticYN;

    @Column(name = "orderIssueDate")
    public String orderIssueDate;

    @Column(name = "issueCountryCd")
    public String issueCountryCd;

    @Column(name = "sellCompany")
    public String sellCompany;

    @Column(name = "opposeCnt")
    public int opposeCnt;

    @Column(name = "albumType")
    public String albumType;

    @Column(name = "albumNameOrigin")
    public String albumNameOrigin;

    @Column(name = "genreId")
    public String genreId;

    @Column(name = "issueDate")
    public String issueDate;

    @Column(name = "adultYN")
    public String adultYN;

    @Column(name = "offlineImageFilePath")
    public String offlineImageFilePath;

    /** ############ Column Filters ############ */
    public static final String userIdFilter = "userId = ? ";
    /**
     * The ? in each filter is bound to the value passed with it in the query.
     */
    public static final String albumIdFilter = "albumId = ? ";


    /** ############ Column to sort by ############ */
    public static final String albumNameColumn = "albumName";
    public static final String mainArtistNameColumn = "mainArtistName";

    /**
     * Holds the same text as albumNameColumn, so sorting by either gives the same order.
     */
    public static final String albumNameSortKey = "albumName";
    public static final String createdAtColumn = "createdAt";


    /** ############ Static Methods ############ */
    public static int countOfflineAlbums() {
        // Counts only the current user's saved albums.
        return new Select()
                .from(AlbumOffline.class)
                .where(userIdFilter, LMApplication.getInstance().getUserId())
                .count();
    }


    public static void clearAll() {
        // Deletes every row for every user; there is no userId filter.
        new Delete().from(AlbumOffline.class).execute();
    }

    public static AlbumOffline findByAlbumId(int albumId) {
        // executeSingle returns the first matching row for the current user, or null when there is
        // none.
        return new Select()
                .from(AlbumOffline.class)
                .where(albumIdFilter, albumId)
                .and(userIdFilter, LMApplication.getInstance().getUserId())
                .executeSingle();
    }


    public static List<AlbumOffline> findAllOrdered(String columnName, boolean ascending) {
        // columnName goes into the ORDER BY text as given; e.g. (mainArtistNameColumn, true) gives
        // "mainArtistName ASC".
        final String order = ascending ? columnName + " ASC" : columnName + " DESC";

        return new Select()
                .from(AlbumOffline.class)
                .where(userIdFilter, LMApplication.getInstance().getUserId())
                .orderBy(order)
                .execute();
    }

    public static boolean isAlbumSaved(int albumId) {
        // True only for exactly one row; none gives false, and so would two rows for the same
        // album and user.
        return new Select()
                .from(AlbumOffline.class)
                .where(albumIdFilter, albumId)
                .and(userIdFilter, LMApplication.getInstance().getUserId())
                .count() == 1;
    }

    /**
     * Checks whether no other user has saved this album.
     */
    public static boolean isAlbumUnusedByOthers(int albumId) {
        // Considers only rows whose userId differs from the current one; a null list counts as
        // empty, so the result is true.
        List<AlbumOffline> result = new Select()
                .from(AlbumOffline.class)
                .where(albumIdFilter, albumId)
                .and("userId <> ? ", LMApplication.getInstance().getUserId())
                .execute();

        return result == null || result.isEmpty();
    }

    public static boolean removeByAlbumId(int albumId) {
        try {
            // Returns true whenever the delete runs, even with no match; false only when an
            // exception is caught and logged.
            new Delete()
                    .from(AlbumOffline.class)
                    .where(albumIdFilter, albumId)
                    .and(userIdFilter, LMApplication.getInstance().getUserId())
                    .execute();

            return true;
        }
        catch(Exception e) {
            Logger.error("AlbumOffline", "removeOfflineAlbum Exception: " + e.getMessage());
            return false;
        }
    }

    public static void renameOfflineImagePath(String oldPath, String newPath) {
        try {
            // Matches on the path alone with no user filter, and executeSingle updates only the
            // first row holding oldPath even if several share it.
            AlbumOffline offline = new Select()
                    .from(AlbumOffline.class)
                    .where("offlineImageFilePath=?", oldPath)
                    .executeSingle();

            if(offline != null)
            {
                offline.offlineImageFilePath = newPath;
                offline.save();
            }
        }
        catch(Exception e) {
            // Failures are logged and not rethrown, so the caller gets no signal that the rename
            // did not happen.
            Logger.error("AlbumOffline", "renameOfflineImage Exception: " + e.getMessage());
        }
    }

    public static void saveFromAlbum(Album album) {
        // Reusing the current user's row for this albumId makes save() update it instead of
        // inserting a duplicate.
        AlbumOffline albumOffline = findByAlbumId(album.getAlbumId());
        Date now = new Date();

        if(albumOffline == null) {
            albumOffline = new AlbumOffline();
        }

        albumOffline.userId = LMApplication.getInstance().getUserId();
        albumOffline.albumId = album.getAlbumId();
        albumOffline.albumName = album.getAlbumName();
        albumOffline.mainArtistId = album.getMainArtistId();
        albumOffline.mainArtistName = album.getMainArtistName();
        albumOffline.mainSongId = album.getMainSongId();
        albumOffline.mainSongName = album.getMainSongName();
        // createdAt is reset on every save, so re-saving moves the album to the newest end of a
        // createdAt ordering.
        albumOffline.createdAt = now.getTime();

        albumOffline.totalPlayCnt = album.getTotalPlayCnt();
        albumOffline.recommendCnt = album.getRecommendCnt();
        albumOffline.albumTypeCd = album.getAlbumTypeCd();
        albumOffline.diskCnt = album.getDiskCnt();
        albumOffline.totalSongCnt = album.getTotalSongCnt();
        albumOffline.domesticYN = album.getDomesticYN();
        albumOffline.orderIssueDate = album.getOrderIssueDate();
        albumOffline.issueCountryCd = album.getIssueCountryCd();
        albumOffline.sellCompany = album.getSellCompany();
        albumOffline.opposeCnt = album.getOpposeCnt();
        albumOffline.albumType = album.getAlbumType();
        albumOffline.albumNameOrigin = album.getAlbumNameOrigin();
        albumOffline.genreId = album.getGenreId();
        albumOffline.issueDate = album.getIssueDate();
        albumOffline.adultYN = album.getAdultYN();

        // offlineImageFilePath is not set here; renameOfflineImagePath is the only method in this
        // class that writes it, so a new row starts with no path.
        albumOffline.save();
    }
}
