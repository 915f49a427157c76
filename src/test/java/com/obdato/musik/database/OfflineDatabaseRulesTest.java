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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The rules the offline download records (database/*Offline, job 39) rest on: rows saved through
 * Model, read back with bound where/and arguments, ordered and paged, updated, replaced on a
 * unique column, joined, deleted, and kept or rolled back by a transaction. The app's own models
 * are not compiled yet, so two records shaped like SongOffline and PlaylistSongOffline stand here.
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

    @Table(name = "PlaylistSong")
    public static class PlaylistSong extends Model {
        @Column(name = "songId")
        public int songId;
        @Column(name = "playlistId")
        public int playlistId;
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
    public void joinReadsOnlyLinkedRows() {
        PlaylistSong link = new PlaylistSong();
        link.songId = 12;
        link.playlistId = 7;
        link.save();
        List<Song> songs = new Select().from(Song.class).join(PlaylistSong.class)
                .on("Song.songId = PlaylistSong.songId").where("playlistId = ? ", 7).and("userId = ? ", 1).execute();
        assertEquals(1, songs.size());
        assertEquals("Angin", songs.get(0).songName);
    }

    @Test
    public void transactionKeepsOnlySuccessfulWork() {
        ActiveAndroid.beginTransaction();
        Song.save(3, 20, "Hujan", 1);
        ActiveAndroid.endTransaction();
        assertEquals(0, new Select().from(Song.class).where("userId = ? ", 3).count());

        ActiveAndroid.beginTransaction();
        Song.save(3, 21, "Hujan", 1);
        ActiveAndroid.setTransactionSuccessful();
        ActiveAndroid.endTransaction();
        assertEquals(1, new Select().from(Song.class).where("userId = ? ", 3).count());
    }
}
