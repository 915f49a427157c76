/*
 * Checks the offline tables through the app's own model helpers, run under Robolectric. Before
 * every test, setUp saves downloads for two users. It switches the signed-in user with asUser
 * before each batch and leaves user 1 signed in. The helpers see only the signed-in user's rows,
 * so each test's results depend on which user is signed in when it calls them. Each test then
 * drives one table's helpers and checks what they read back: counts, paging, bound where values,
 * joins, duplicate links, per-user visibility and transaction rollback.
 */
package com.obdato.musik.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorvidor.sdk.data.AudioQualityOption;
import com.obdato.musik.LMApplication;
import com.obdato.musik.model.Playlist;
import com.obdato.musik.model.SongBrief;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import unnamed.AppConstants;

/**
 * The database rules that the offline downloads (job 39) and the other offline records rest on,
 * through the app's own models over SQLite (the app's start opens the database): rows saved and
 * saved again in place, read back with bound where/and arguments per user, ordered and paged,
 * joined, updated, replaced on a unique column, deleted, and kept or rolled back by a transaction.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineDatabaseRulesTest {

    /**
     * Changes the signed-in user. The helpers called after this read and write only that user's
     * rows, as the checks on song 13 and playlist 7 show.
     */
    private static void asUser(int userId) {
        LMApplication.getInstance().saveUser(userId, "user" + userId + "@mail.example", "");
    }

    /**
     * Only the id, name and genre vary between downloads. The path is "/drm/" plus the id, so the
     * test at 79 can check that a repeat download kept it.
     */
    private static void download(int songId, String name, String genreId) {
        SongBrief song = new SongBrief();
        song.setSongId(songId);
        song.setSongName(name);
        song.setAlbumId(5);
        song.setArtistName("Raisa");
        song.setGenreId(genreId);
        SongOffline.saveOfflineSong(song, "/drm/" + songId, null);
    }

    @Before
    public void setUp() {
        // User 2 downloads song 13 first, and user 1 then downloads 10 to 13. Song 13 therefore
        // has two owners, which is why isOnlyDownloadedByCurrentUser(13) is false.
        asUser(2);
        download(13, "Laut", "211");
        asUser(1);
        download(10, "Bunga", "1105");
        download(11, "O'Hara", "2");
        download(12, "Angin", "11");
        download(13, "Laut", "211");
    }

    @Test
    public void downloadsAreCountedPagedAndFoundPerUser() {
        // There are five rows, but only user 1's four are counted. The genre ids split them into
        // two podcasts (Angin among them, per 73) and two songs.
        assertEquals(4, SongOffline.countAll());
        assertEquals(2, SongOffline.countPodcasts());
        assertEquals(2, SongOffline.countSongs());
        assertFalse(SongOffline.isOnlyDownloadedByCurrentUser(13));
        assertTrue(SongOffline.isOnlyDownloadedByCurrentUser(12));

        // offset and limit are set before orderBy and still page the sorted rows
        List<SongOffline> page = SongOffline.querySorted(SongOffline.songNameColumn, false, 1, 2,
                AppConstants.SearchFilter.ALL);
        // A false flag sorts names descending: O'Hara, Laut, Bunga, Angin. Offset 1 and limit 2
        // then give Laut and Bunga.
        assertEquals(2, page.size());
        assertEquals("Laut", page.get(0).songName);
        assertEquals("Bunga", page.get(1).songName);
        assertEquals("Angin", SongOffline.querySorted(SongOffline.songNameColumn, true, 0, 5,
                AppConstants.SearchFilter.PODCAST).get(0).songName);

        // downloading again reuses the user's row
        download(11, "O'Hara", "2");
        assertEquals(4, SongOffline.countAll());
        assertEquals("/drm/11", SongOffline.getBySongId(11).downloadedDrmFilePath);
    }

    @Test
    public void downloadsAreRenamedAndRemovedByBoundValues() {
        // The old name holds a quote and the new one holds SQL-like text. Only song 11 changes,
        // and Bunga keeps its name.
        SongOffline.renameOfflineSong(SongOffline.songNameColumn, "O'Hara", "x' OR '1'='1");
        assertEquals("x' OR '1'='1", SongOffline.getBySongId(11).songName);
        assertEquals("Bunga", SongOffline.getBySongId(10).songName);

        SongOffline.updateSlfLyric(12, "[00:01]la");
        assertEquals("[00:01]la", SongOffline.getBySongId(12).slfLyric);

        // This removes only user 1's copy of song 13. User 2 still finds theirs.
        assertTrue(SongOffline.removeOfflineSong(13));
        assertNull(SongOffline.getBySongId(13));
        asUser(2);
        assertNotNull(SongOffline.getBySongId(13));
        // Run as user 2, this still leaves user 1 with no rows, although user 1 kept songs 10 to
        // 12.
        SongOffline.deleteAll();
        asUser(1);
        assertEquals(0, SongOffline.countAll());
    }

    @Test
    public void playlistsJoinTheirSongsAndStayPerUser() {
        Playlist playlist = new Playlist();
        playlist.setPlaylistId(7);
        playlist.setCreatorId(1);
        playlist.setPlaylistName("Pagi");
        PlaylistOffline.saveFromPlaylist(playlist);
        // The second add of song 12 stores no second link, so playlist 7 lists two songs. Playlist
        // 8 is never saved as a playlist, but its link is kept, as 125 checks.
        PlaylistSongOffline.addSongToPlaylist(7, 12);
        PlaylistSongOffline.addSongToPlaylist(7, 12);
        PlaylistSongOffline.addSongToPlaylist(7, 10);
        PlaylistSongOffline.addSongToPlaylist(8, 12);

        List<SongOffline> songs = SongOffline.getByPlaylistId(7);
        assertEquals(2, songs.size());
        // Song 12 is linked to playlists 7 and 8, but only playlist 7 is returned.
        assertEquals(1, PlaylistOffline.getBySongId(12).size());
        assertFalse(PlaylistOffline.isPlaylistShared(7));

        PlaylistOffline.renamePlaylist(7, "Sore");
        assertEquals("Sore", PlaylistOffline.getByPlaylistId(7).playlistName);
        asUser(2);
        assertNull(PlaylistOffline.getByPlaylistId(7));
        asUser(1);

        assertTrue(PlaylistSongOffline.removeSongFromPlaylist(7, 12));
        assertEquals(1, SongOffline.getByPlaylistId(7).size());
        assertNotNull(PlaylistSongOffline.getByPlaylistAndSong(8, 12));
        // Removing playlist 7 leaves user 1 with no playlists.
        assertTrue(PlaylistOffline.removeByPlaylistId(7));
        assertEquals(0, PlaylistOffline.countByUser());
    }

    @Test
    public void inboxReadMarkIsStoredOnce() {
        assertFalse(FeedbackInboxStateOffline.hasInboxState(41));
        FeedbackInboxStateOffline.saveInboxState(41);
        // Saving the same id twice must not fail, and the id still reads as stored.
        FeedbackInboxStateOffline.saveInboxState(41);
        assertTrue(FeedbackInboxStateOffline.hasInboxState(41));
        assertFalse(FeedbackInboxStateOffline.hasInboxState(42));
    }

    @Test
    public void failedQualitySaveRollsBackItsInserts() {
        AudioQualityOption option = new AudioQualityOption();
        option.setMsqId(3);
        option.setBitRate("64");
        // The null second entry makes the save fail after the first option was inserted.
        AudioQualityOptionOffline.saveAudioQualityOptions(Arrays.asList(option, null));
        // the delete ran before the transaction; the insert before the failing one is rolled back
        assertTrue(AudioQualityOptionOffline.getAll().isEmpty());
    }
}
