/*
 * Tracks playback progress per podcast episode by song id: position, duration and a listened flag
 * stored as 0 or 1. Because songId is unique with REPLACE, both record methods build a new model
 * every time and let the database replace any earlier row for that song instead of looking it up.
 * resetProgress, by contrast, loads the existing row and updates it in place.
 */
package com.obdato.musik.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

import unnamed.Logger;

@Table(name = "PodcastHistoryOffline")
public class PodcastHistoryOffline extends Model {
    @Column(name = "position")
    public int position;
    @Column(name = "duration")
    public int duration;
    /**
     * Guarantees at most one row per songId; inserting a second one replaces the whole earlier
     * row.
     */
    @Column(name = "songId", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public int songId;
    @Column(name = "marklistened")
    public int markListened;

    /**
     * Ordered by songId ascending, not by when progress was recorded.
     */
    public static List<PodcastHistoryOffline> getAll() {
        return new Select().from(PodcastHistoryOffline.class).orderBy("songId ASC").execute();
    }

    public static PodcastHistoryOffline getBySongId(int songId) {
        return new Select().from(PodcastHistoryOffline.class).where("songId = ? ", songId).executeSingle();
    }

    public static boolean removeAll() {
        try {
            new Delete().from(PodcastHistoryOffline.class).execute();
            return true;
        } catch (Exception e) {
            Logger.error("PodcastHistoryOffline removeAll()", e.getMessage());
            return false;
        }
    }

    /**
     * Always writes markListened as 0, so recording plain progress clears an earlier listened
     * mark.
     */
    public static void recordProgress(int songId, int position, int duration) {
        PodcastHistoryOffline podcastHistory = new PodcastHistoryOffline();
        podcastHistory.songId = songId;
        podcastHistory.position = position;
        podcastHistory.duration = duration;
        podcastHistory.markListened = 0;
        podcastHistory.save();
    }

    /**
     * Converts the boolean to the 1 or 0 the column stores.
     */
    public static void recordProgressWithListened(int songId, int position, int duration, boolean markListened) {
        PodcastHistoryOffline podcastHistory = new PodcastHistoryOffline();
        podcastHistory.songId = songId;
        podcastHistory.position = position;
        podcastHistory.duration = duration;
        if (markListened) {
            podcastHistory.markListened = 1;
        } else {
            podcastHistory.markListened = 0;
        }
        podcastHistory.save();
    }

    /**
     * Keeps duration while zeroing position and the listened flag; does nothing when the song has
     * no row.
     */
    public static void resetProgress(int songId) {
        PodcastHistoryOffline podcastHistory = getBySongId(songId);
        if (podcastHistory != null) {
            podcastHistory.position = 0;
            podcastHistory.markListened = 0;
            podcastHistory.save();
        }
    }
}
