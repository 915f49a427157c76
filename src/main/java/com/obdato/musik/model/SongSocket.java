/*
 * Maps a JSON song record for Gson. Fields marked with SerializedName are filled from the
 * snake_case key named in the annotation, and the rest from keys that match the field name
 * exactly. Beyond one getter and one setter per field there is no constructor or logic, so keys
 * absent from the JSON leave fields at Java defaults: 0, false or null.
 */
package com.obdato.musik.model;

import com.google.gson.annotations.SerializedName;

public class SongSocket {
    private String album;
    private String artist;
    /**
     * An int here, while SongQueue keeps bitRate as a String, so values moving between them need
     * conversion.
     */
    private int bitRate;
    /**
     * Only the key cover_url fills this field; a JSON key spelled coverUrl is not matched.
     */
    @SerializedName("cover_url")
    private String coverUrl;
    private boolean favSong;
    private String genreName;
    /**
     * id is numeric while songId below is a String. They come from separate keys, and nothing here
     * links them.
     */
    private int id;
    private String name;
    /**
     * playtime and song_duration come from different keys and are stored independently, and
     * nothing checks that they agree.
     */
    private int playtime;
    @SerializedName("song_duration")
    private int songDuration;
    private String songId;
    private String url;
    @SerializedName("song_playlist")
    private String songPlaylist;
    @SerializedName("song_list_name")
    private String songListName;
    /**
     * cover_art_url and cover_url map to two distinct fields, so a record may carry either, both
     * or neither.
     */
    @SerializedName("cover_art_url")
    private String coverArtUrl;
    private String notifyUrl;
    private String premiumYN;
    private String sessionId;
    /**
     * cacheKey has no annotation, so it is filled only from a key spelled exactly cacheKey.
     */
    private String cacheKey;

    public String getAlbum() {
        return album;
    }

    public String getArtist() {
        return artist;
    }

    public int getBitRate() {
        return bitRate;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getCoverArtUrl() {
        return coverArtUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getGenreName() {
        return genreName;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public int getPlaytime() {
        return playtime;
    }

    public String getPremiumYN() {
        return premiumYN;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getSongDuration() {
        return songDuration;
    }

    public String getSongId() {
        return songId;
    }

    public String getSongListName() {
        return songListName;
    }

    public String getSongPlaylist() {
        return songPlaylist;
    }

    public String getUrl() {
        return url;
    }

    public boolean isFavSong() {
        return favSong;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setCoverArtUrl(String coverArtUrl) {
        this.coverArtUrl = coverArtUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setFavSong(boolean favSong) {
        this.favSong = favSong;
    }

    public void setGenreName(String genreName) {
        this.genreName = genreName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setPlaytime(int playtime) {
        this.playtime = playtime;
    }

    public void setPremiumYN(String premiumYN) {
        this.premiumYN = premiumYN;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSongDuration(int songDuration) {
        this.songDuration = songDuration;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setSongListName(String songListName) {
        this.songListName = songListName;
    }

    public void setSongPlaylist(String songPlaylist) {
        this.songPlaylist = songPlaylist;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
