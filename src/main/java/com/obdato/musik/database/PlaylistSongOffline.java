/*
 * Links song ids to playlist ids in a local table, one row per pair, stamped with the time the
 * pair was last added. addSongToPlaylist checks for the pair first, so adding the same song again
 * refreshes createdAt instead of creating a duplicate row. Rows hold no user id;
 * PlaylistOffline.getBySongId joins them to playlists by playlistId.
 */
package com.obdato.musik.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.Date;

import unnamed.Logger;

@Table(name = "PlaylistSongOffline")
public class PlaylistSongOffline extends Model {
    @Column(name = "songId")
    public int songId;
    @Column(name = "playlistId")
    public int playlistId;
    @Column(name = "createdAt")
    public long createdAt;

    public static void removeAll() {
        new Delete().from(PlaylistSongOffline.class).execute();
    }

    /**
     * Returns null when the pair is absent; addSongToPlaylist relies on that to decide between
     * insert and update.
     */
    public static PlaylistSongOffline getByPlaylistAndSong(int playlistId, int songId) {
        return new Select().from(PlaylistSongOffline.class)
                .where("playlistId = ? ", playlistId).and("songId = ? ", songId).executeSingle();
    }

    /**
     * Returns true even when the pair did not exist; false only after the delete throws and is
     * logged. The playlist row itself is untouched.
     */
    public static boolean removeSongFromPlaylist(int playlistId, int songId) {
        try {
            new Delete().from(PlaylistSongOffline.class).where("songId = ? ", songId)
                    .and("playlistId = ? ", playlistId).execute();

            return true;
        } catch (Exception e) {
            Logger.error("PlaylistSongOffline", "removeOfflinePlaylistSong Exception: " + e.getMessage());
            return false;
        }
    }

    /**
     * An existing pair is saved again with only createdAt changed.
     */
    public static void addSongToPlaylist(int playlistId, int songId) {
        Date date = new Date();
        PlaylistSongOffline playlistSongOffline = getByPlaylistAndSong(playlistId, songId);
        if (playlistSongOffline == null) {
            playlistSongOffline = new PlaylistSongOffline();
        }
        playlistSongOffline.songId = songId;
        playlistSongOffline.playlistId = playlistId;
        playlistSongOffline.createdAt = date.getTime();
        playlistSongOffline.save();
    }
}
