/*
 * Groups the results of a keyword search into one mutable bean: a single top result plus separate
 * lists of albums, artists, songs, playlists and users. Each part has its own getter and setter.
 * The six-argument constructor fills all six at once. Lists are stored by reference, with no
 * copying or null checks.
 */
package com.obdato.musik.model.search_keyword;

import com.obdato.musik.model.AlbumBrief;
import com.obdato.musik.model.ArtistBrief;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.model.User;

import java.util.List;

public class SearchKeyword extends BaseModel {
    /**
     * Wraps one object together with a type string, as defined in SearchKeywordResultTop.
     */
    private SearchKeywordResultTop resultTop;
    private List<AlbumBrief> albumList;
    private List<ArtistBrief> artistList;
    private List<SongBrief> songList;
    private List<PlaylistBrief> playlistList;
    private List<User> userList;
    /**
     * All six fields stay null until setters run, so a caller that iterates a list must check it
     * for null first.
     */
    public SearchKeyword(){

    }

    public List<AlbumBrief> getAlbumList() {
        return albumList;
    }

    public List<ArtistBrief> getArtistList() {
        return artistList;
    }

    public List<PlaylistBrief> getPlaylistList() {
        return playlistList;
    }

    public SearchKeywordResultTop getResultTop() {
        return resultTop;
    }

    public List<SongBrief> getSongList() {
        return songList;
    }

    public List<User> getUserList() {
        return userList;
    }

    public void setAlbumList(List<AlbumBrief> albumList) {
        this.albumList = albumList;
    }

    public void setArtistList(List<ArtistBrief> artistList) {
        this.artistList = artistList;
    }

    public void setPlaylistList(List<PlaylistBrief> playlistList) {
        this.playlistList = playlistList;
    }

    public void setResultTop(SearchKeywordResultTop resultTop) {
        this.resultTop = resultTop;
    }

    public void setSongList(List<SongBrief> songList) {
        this.songList = songList;
    }

    public void setUserList(List<User> userList) {
        this.userList = userList;
    }

    /**
     * Arguments follow the field order. Each list has a different element type, so the compiler
     * rejects two list arguments passed in swapped order.
     */
    public SearchKeyword(SearchKeywordResultTop resultTop, List<AlbumBrief> albumList, List<ArtistBrief> artistList, List<SongBrief> songList, List<PlaylistBrief> playlistList, List<User> userList) {
        this.resultTop = resultTop;
        this.albumList = albumList;
        this.artistList = artistList;
        this.songList = songList;
        this.playlistList = playlistList;
        this.userList = userList;
    }
}
