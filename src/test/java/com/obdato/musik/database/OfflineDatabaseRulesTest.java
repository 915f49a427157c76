package com.obdato.musik.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.lorvidor.sdk.data.AudioQualityOption;
import com.obdato.musik.model.SearchHistory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The rules the app's offline records (database/*Offline) rest on, over SQLite: rows saved through
 * Model, read back with bound where/and arguments, ordered and paged, updated, replaced on a
 * unique column, joined, deleted, and kept or rolled back by a transaction. Recent searches (job
 * 24), inbox read marks, playlist links and streaming quality options go through the app's own
 * models; SongOffline and PlaylistOffline (job 39) are not compiled yet, so a record shaped like
 * SongOffline stands in for the rules only they use (paging, Update, join).
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineDatabaseRulesTest {

    @Table(name = "Song")
    public static class Song extends Model {
        @Column(name = "userId")
        public int userId;
        @Column(name = "songId", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
        public int songId;
        @Column(name = "songName")
        private String songName;
        @Column(name = "genreId")
        public int genreId;
        @Column(name = "premium")
        public boolean premium;

        static Song save(int userId, int songId, String name, int genreId) {
            Song song = new Song();
            song.userId = userId;
            song.songId = songId;
            song.songName = name;
            song.genreId = genreId;
            song.premium = songId % 2 == 0;
            song.save();
            return song;
        }
    }

    @Before
    public void setUp() {
        ActiveAndroid.initialize(RuntimeEnvironment.getApplication());
        Song.save(1, 10, "Bunga", 1105);
        Song.save(1, 11, "O'Hara", 2);
        Song.save(1, 12, "Angin", 11);
        Song.save(2, 13, "Laut", 211);
    }

    @Test
    public void queriesBindArgumentsAndPageAfterOrdering() {
        assertEquals(3, new Select().from(Song.class).where("userId = ? ", 1).count());
        assertEquals(2, new Select().from(Song.class).where("userId = ? ", 1).and("genreId LIKE ? ", "11%").count());
        assertEquals(1, new Select().from(Song.class).where("userId <> ? ", 1).count());
        assertEquals(2, new Select().from(Song.class).where("premium = ?", true).count());

        Song quoted = new Select().from(Song.class).where("songName = ?", "O'Hara").executeSingle();
        assertEquals(11, quoted.songId);
        assertNull(new Select().from(Song.class).where("songName = ?", "x' OR '1'='1").executeSingle());

        // offset and limit called before orderBy still page the sorted rows
        List<Song> page = new Select().from(Song.class).where("userId = ? ", 1)
                .offset(1).limit(1).orderBy("songName DESC").execute();
        assertEquals(1, page.size());
        assertEquals("Bunga", page.get(0).songName);
    }

    @Test
    public void savedRowIsUpdatedReplacedAndDeleted() {
        Song read = new Select().from(Song.class).where("songId = ? ", 10).executeSingle();
        read.songName = "Bunga Baru";
        assertEquals(read.getId(), read.save());
        assertEquals(4, new Select().from(Song.class).count());

        // a new record with the same unique songId replaces the old row
        Song.save(2, 10, "Lain", 1);
        assertEquals(4, new Select().from(Song.class).count());
        assertEquals("Lain", ((Song) new Select().from(Song.class).where("songId = ? ", 10).executeSingle()).songName);

        new Update(Song.class).set("songName", "Laut Biru").where("songName", "Laut").execute();
        assertTrue(new Select().from(Song.class).where("songName = ?", "Laut Biru").exists());

        new Delete().from(Song.class).where("songId = ? ", 11).and("userId = ? ", 1).execute();
        assertFalse(new Select().from(Song.class).where("songId = ? ", 11).exists());
        Song last = new Select().from(Song.class).where("songId = ? ", 12).executeSingle();
        last.delete();
        assertEquals(2, new Select().from(Song.class).count());
        new Delete().from(Song.class).execute();
        assertEquals(0, new Select().from(Song.class).count());
    }

    @Test
    public void recentSearchesAreUniquePerItemNewestFirstAndRemovable() throws InterruptedException {
        SearchHistory.saveItemToOffline("so-1", 0, "first");
        Thread.sleep(2);
        SearchHistory.saveItemToOffline("al-'2", 1, "second");
        Thread.sleep(2);
        SearchHistory.saveItemToOffline("so-1", 0, "first again");

        List<SearchHistoryOffline> all = SearchHistoryOffline.getAll();
        assertEquals(2, all.size());
        assertEquals("so-1", all.get(0).itemId);
        assertEquals("\"first again\"", all.get(0).content);

        assertTrue(SearchHistoryOffline.removeById("al-'2"));
        assertEquals(1, SearchHistoryOffline.getAll().size());
        assertTrue(SearchHistoryOffline.removeAll());
        assertTrue(SearchHistoryOffline.getAll().isEmpty());
    }

    @Test
    public void inboxReadMarkExistsOnceSaved() {
        assertFalse(FeedbackInboxStateOffline.hasInboxState(41));
        FeedbackInboxStateOffline.saveInboxState(41);
        FeedbackInboxStateOffline.saveInboxState(41);
        assertTrue(FeedbackInboxStateOffline.hasInboxState(41));
        assertFalse(FeedbackInboxStateOffline.hasInboxState(42));
        assertEquals(1, new Select().from(FeedbackInboxStateOffline.class).count());
    }

    @Test
    public void playlistLinksAreReusedJoinedAndRemovedByBothIds() {
        PlaylistSongOffline.addSongToPlaylist(7, 12);
        PlaylistSongOffline.addSongToPlaylist(7, 12);
        PlaylistSongOffline.addSongToPlaylist(7, 13);
        PlaylistSongOffline.addSongToPlaylist(8, 12);
        assertEquals(3, new Select().from(PlaylistSongOffline.class).count());

        // the join SongOffline.getByPlaylistId makes: the user's songs linked to one playlist
        // (song 13 is linked too, but belongs to user 2)
        List<Song> songs = new Select().from(Song.class).join(PlaylistSongOffline.class)
                .on("Song.songId = PlaylistSongOffline.songId").where("playlistId = ? ", 7).and("userId = ? ", 1).execute();
        assertEquals(1, songs.size());
        assertEquals("Angin", songs.get(0).songName);

        assertTrue(PlaylistSongOffline.removeSongFromPlaylist(7, 12));
        assertNull(PlaylistSongOffline.getByPlaylistAndSong(7, 12));
        assertEquals(8, PlaylistSongOffline.getByPlaylistAndSong(8, 12).playlistId);
        assertEquals(2, new Select().from(PlaylistSongOffline.class).count());
    }

    @Test
    public void qualityOptionsAreSavedInOneTransaction() {
        AudioQualityOptionOffline.saveAudioQualityOptions(Arrays.asList(option(1, "128"), option(2, "320")));
        List<AudioQualityOptionOffline> saved = AudioQualityOptionOffline.getAll();
        assertEquals(2, saved.size());
        assertEquals("320", saved.get(1).getBitRate());

        // a failing insert rolls back the inserts before it; the delete ran before the transaction
        AudioQualityOptionOffline.saveAudioQualityOptions(Arrays.asList(option(3, "64"), null));
        assertTrue(AudioQualityOptionOffline.getAll().isEmpty());
        assertNull(AudioQualityOptionOffline.getFirst());
    }

    private static AudioQualityOption option(long msqId, String bitRate) {
        AudioQualityOption option = new AudioQualityOption();
        option.setMsqId(msqId);
        option.setBitRate(bitRate);
        return option;
    }
}
