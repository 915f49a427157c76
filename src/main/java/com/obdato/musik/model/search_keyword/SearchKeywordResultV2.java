/*
 * Holds one search hit with four slots (album, artist, playlist and song) plus a type string. Gson
 * fills the four slots from album_info, artist_info, playlist_info and song_info. Each slot has a
 * plain getter and setter.
 */
package com.obdato.musik.model.search_keyword;

import com.google.gson.annotations.SerializedName;
import com.obdato.musik.model.AlbumBrief;
import com.obdato.musik.model.ArtistBrief;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.model.SongBrief;

/**
 * With no explicit constructor, every slot starts null, and any slot whose key is missing from
 * parsed JSON stays null.
 */
public class SearchKeywordResultV2 extends BaseModel {
    @SerializedName("album_info")
    private AlbumBrief albumBrief;

    @SerializedName("artist_info")
    private ArtistBrief artistBrief;

    @SerializedName("playlist_info")
    private PlaylistBrief playlistBrief;

    @SerializedName("song_info")
    private SongBrief songBrief;

    /**
     * This field has no SerializedName annotation, so Gson maps it from a JSON key spelled exactly
     * type.
     */
    private String type;

    public AlbumBrief getAlbumBrief() {
        return albumBrief;
    }

    public ArtistBrief getArtistBrief() {
        return artistBrief;
    }

    public PlaylistBrief getPlaylistBrief() {
        return playlistBrief;
    }

    public SongBrief getSongBrief() {
        return songBrief;
    }

    public String getType() {
        return type;
    }

    public void setAlbumBrief(AlbumBrief albumBrief) {
        this.albumBrief = albumBrief;
    }

    public void setArtistBrief(ArtistBrief artistBrief) {
        this.artistBrief = artistBrief;
    }

    public void setPlaylistBrief(PlaylistBrief playlistBrief) {
        this.playlistBrief = playlistBrief;
    }

    public void setSongBrief(SongBrief songBrief) {
        this.songBrief = songBrief;
    }

    public void setType(String type) {
        this.type = type;
    }
}
