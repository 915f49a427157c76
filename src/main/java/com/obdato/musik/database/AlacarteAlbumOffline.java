/*
 * Stores per-user offline records of AlacarteAlbum data in an ActiveAndroid table, keyed in
 * practice by content ID and user. saveFromAlbum copies an AlacarteAlbum into a row, reusing any
 * existing row for the same contentId and current user so that saving again updates rather than
 * duplicates. setOfflineImagePath then fills in the local cover path on that same row, and
 * toAlacarteAlbum turns a row back into the model object. Every lookup, count and removal is
 * scoped to LMApplication's current user ID except clearAll, which empties the table for everyone.
 */
package com.obdato.musik.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.obdato.musik.LMApplication;
import com.obdato.musik.model.AlacarteAlbum;

import java.util.Date;
import java.util.List;

import unnamed.Logger;

@Table(name = "AlacarteAlbumOffline")
public class AlacarteAlbumOffline extends Model {

    /** ############ Column Names ############ */

    @Column(name = "userId")
    public int userId;

    @Column(name = "contentId")
    public int contentId;

    @Column(name = "albumId")
    public int albumId;

    @Column(name = "albumIdOrg")
    public int albumIdOrg;

    @Column(name = "albumName")
    public String albumName;


    @Column(name = "albumNameOrigin")
    public String albumNameOrigin;

    @Column(name = "mainArtistId")
    public int mainArtistId;

    @Column(name = "artistName")
    public String artistName;

    @Column(name = "mainSongId")
    public String mainSongId;

    @Column(name = "mainSongName")
    public String mainSongName;

    @Column(name = "createdAt")
    public long createdAt;

    @Column(name = "totalSongCnt")
    public int totalSongCnt;

    @Column(name = "recommendCnt")
    public int recommendCnt;

    @Column(name = "albumTypeCd")
    public String albumTypeCd;

    @Column(name = "diskCnt")
    public int diskCnt;

    @Column(name = "domesticYn")
    public String domesticYn;

    @Column(name = "orderIssueDate")
    public String orderIssueDate;

    @Column(name = "sellCompany")
    public String sellCompany;

    @Column(name = "opposeCnt")
    public int opposeCnt;

    @Column(name = "albumType")
    public String albumType;

    @Column(name = "genreId")
    public String genreId;

    @Column(name = "genre")
    public String genre;

    @Column(name = "issueDate")
    public String issueDate;

    @Column(name = "adultYn")
    public String adultYn;

    @Column(name = "price")
    public int price;

    @Column(name = "isPurchased")
    public boolean isPurchased;

    @Column(name = "offlineImageFilePath")
    public String offlineImageFilePath;

    /** ############ Column to sort by ############ */
    public static final String albumNameColumn = "albumName";
    public static final String artistNameColumn = "artistName";
    public static final String createdAtColumn = "createdAt";

    /** ############ Column Filters ############ */
    public static final String userIdFilter = "userId = ? ";
    /**
     * Each filter holds one ? placeholder that the query builder binds to the argument passed with
     * it, so IDs are bound as parameters rather than spliced into the SQL text.
     */
    public static final String albumIdFilter = "albumId = ? ";
    public static final String contentIdFilter = "contentId = ? ";


    /** ############ Static Methods ############ */
    public static int countOfflineAlbums() {
        // Counts only the current user's rows; albums saved by other users on the same device are
        // not included.
        return new Select()
                .from(AlacarteAlbumOffline.class)
                .where(userIdFilter, LMApplication.getInstance().getUserId())
                .count();
    }

    public static void clearAll() {
        // No user filter here: this deletes every user's rows, unlike the remove methods below,
        // which only touch the current user.
        new Delete().from(AlacarteAlbumOffline.class).execute();
    }

    public static AlacarteAlbumOffline findByAlbumId(int albumId) {
        // executeSingle yields the first matching row, or null when the current user has no row
        // for this albumId.
        return new Select()
                .from(AlacarteAlbumOffline.class)
                .where(albumIdFilter, albumId)
                .and(userIdFilter, LMApplication.getInstance().getUserId())
                .executeSingle();
    }

    public static AlacarteAlbumOffline findByContentId(int contentId) {
        // Same lookup keyed by contentId; saveFromAlbum and setOfflineImagePath rely on its null
        // result to tell an unsaved content ID from a saved one.
        return new Select()
                .from(AlacarteAlbumOffline.class)
                .where(contentIdFilter, contentId)
                .and(userIdFilter, LMApplication.getInstance().getUserId())
                .executeSingle();
    }

    public static List<AlacarteAlbumOffline> findAllOrdered(String columnName, boolean ascending) {
        // columnName is appended to the ORDER BY text as given, so it must be a real column name
        // such as the constants above; e.g. (createdAtColumn, false) gives "createdAt DESC",
        // putting the most recently saved row first because saveFromAlbum restamps createdAt.
        final String order = ascending ? columnName + " ASC" : columnName + " DESC";

        return new Select()
                .from(AlacarteAlbumOffline.class)
                .where(userIdFilter, LMApplication.getInstance().getUserId())
                .orderBy(order)
                .execute();
    }

    public static boolean isContentSaved(int contentId) {
        // True only for exactly one matching row: zero rows gives false, and so would two rows for
        // the same contentId and user.
        return new Select()
                .from(AlacarteAlbumOffline.class)
                .where(contentIdFilter, contentId)
                .and(userIdFilter, LMApplication.getInstance().getUserId())
                .count() == 1;
    }

    /**
     * Checks whether no other user has saved this content.
     */
    public static boolean isContentUnusedByOthers(int contentId) {
        // Looks only at rows for this contentId held by user IDs other than the current one; a
        // null list is treated the same as an empty one.
        List<AlacarteAlbumOffline> result = new Select()
                .from(AlacarteAlbumOffline.class)
                .where(contentIdFilter, contentId)
                .and("userId <> ? ", LMApplication.getInstance().getUserId())
                .execute();

        return result == null || result.isEmpty();
    }

    public static boolean removeByAlbumId(int albumId) {
        try {
            // Returns true whenever the delete runs, even if no row matched; false only when an
            // exception is thrown, after its message is logged.
            new Delete()
                    .from(AlacarteAlbumOffline.class)
                    .where(albumIdFilter, albumId)
                    .and(userIdFilter, LMApplication.getInstance().getUserId())
                    .execute();

            return true;
        }
        catch(Exception e) {
            Logger.error("AlacarteAlbumOffline", "removeOfflineAlbum Exception: " + e.getMessage());
            return false;
        }
    }

    public static boolean removeByContentId(int contentId) {
        // Same contract as removeByAlbumId, but keyed by contentId for the current user.
        try {
            new Delete()
                    .from(AlacarteAlbumOffline.class)
                    .where(contentIdFilter, contentId)
                    .and(userIdFilter, LMApplication.getInstance().getUserId())
                    .execute();

            return true;
        }
        catch(Exception e) {
            Logger.error("AlacarteAlbumOffline", "removeOfflineAlbum Exception: " + e.getMessage());
            return false;
        }
    }


    public static void saveFromAlbum(AlacarteAlbum album, int contentId) {
        // Reusing the existing row for this contentId makes save() update it in place instead of
        // inserting a second row for the same content.
        AlacarteAlbumOffline alacarteAlbumOffline = findByContentId(contentId);
        Date now = new Date();

        if(alacarteAlbumOffline == null) {
            alacarteAlbumOffline = new AlacarteAlbumOffline();
        }

        // userId and contentId are rewritten even on an existing row; the user comes from the
        // application, not from the album.
        alacarteAlbumOffline.userId = LMApplication.getInstance().getUserId();
        alacarteAlbumOffline.contentId = contentId;

        alacarteAlbumOffline.albumId = album.getAlbumId();
        alacarteAlbumOffline.albumIdOrg = album.getAlbumIdOrg();
        alacarteAlbumOffline.albumName = album.getAlbumName();
        alacarteAlbumOffline.albumNameOrigin = album.getAlbumNameOrigin();
        alacarteAlbumOffline.mainArtistId = album.getMainArtistId();
        alacarteAlbumOffline.artistName = album.getArtistName();
        alacarteAlbumOffline.mainSongId = album.getMainSongId();
        alacarteAlbumOffline.mainSongName = album.getSongName();
        // createdAt is reset on every save, so re-saving an album moves it to the newest end of a
        // createdAt ordering.
        alacarteAlbumOffline.createdAt = now.getTime();

        alacarteAlbumOffline.totalSongCnt = album.getTotalSongCnt();
        alacarteAlbumOffline.recommendCnt = album.getRecommendCnt();
        alacarteAlbumOffline.albumTypeCd = album.getAlbumTypeCd();
        alacarteAlbumOffline.diskCnt = album.getDiskCnt();
        alacarteAlbumOffline.domesticYn = album.getDomesticYn();
        alacarteAlbumOffline.orderIssueDate = album.getOrderIssueDate();
        alacarteAlbumOffline.sellCompany = album.getSellCompany();
        alacarteAlbumOffline.opposeCnt = album.getOpposeCnt();
        alacarteAlbumOffline.albumType = album.getAlbumType();
        alacarteAlbumOffline.genreId = album.getGenreId();
        alacarteAlbumOffline.genre = album.getGenre();
        alacarteAlbumOffline.issueDate = album.getIssueDate();
        alacarteAlbumOffline.adultYn = album.getAdultYn();

        alacarteAlbumOffline.price = album.getPrice();
        alacarteAlbumOffline.isPurchased = album.isPurchased();

        // offlineImageFilePath is not assigned here: an updated row keeps its earlier path, and a
        // new row has none until setOfflineImagePath runs.
        alacarteAlbumOffline.save();
    }

    public static void setOfflineImagePath(int contentId, String offlineImagePath) {
        // Does nothing when the current user has no row for contentId, so this must follow
        // saveFromAlbum for the path to be stored.
        AlacarteAlbumOffline offline = findByContentId(contentId);

        if(offline != null) {
            offline.offlineImageFilePath = offlineImagePath;
            offline.save();
        }
    }

    /**
     * The saved row as the album the detail screen shows offline; the cover is the saved image file.
     */
    public AlacarteAlbum toAlacarteAlbum() {
        // userId, contentId and createdAt stay in the row; only the album fields are copied onto
        // the new object.
        AlacarteAlbum album = new AlacarteAlbum();
        album.setAlbumId(albumId);
        album.setAlbumIdOrg(albumIdOrg);
        album.setAlbumName(albumName);
        album.setAlbumNameOrigin(albumNameOrigin);
        album.setMainArtistId(mainArtistId);
        album.setArtistName(artistName);
        album.setMainSongId(mainSongId);
        album.setSongName(mainSongName);
        album.setTotalSongCnt(totalSongCnt);
        album.setRecommendCnt(recommendCnt);
        album.setAlbumTypeCd(albumTypeCd);
        album.setDiskCnt(diskCnt);
        album.setDomesticYn(domesticYn);
        album.setOrderIssueDate(orderIssueDate);
        album.setSellCompany(sellCompany);
        album.setOpposeCnt(opposeCnt);
        album.setAlbumType(albumType);
        album.setGenreId(genreId);
        album.setGenre(genre);
        album.setIssueDate(issueDate);
        album.setAdultYn(adultYn);
        album.setPrice(price);
        album.setPurchased(isPurchased);
        // The stored local path is handed over as is, including null when setOfflineImagePath was
        // never called for this row.
        album.setAlbumLImgPath(offlineImageFilePath);
        return album;
    }
}
