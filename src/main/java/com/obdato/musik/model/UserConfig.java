/*
 * Holds user settings read from or written to JSON through Gson, with every value kept as a
 * String. Each @SerializedName maps a snake_case JSON key to a camelCase field. The Java fields
 * can therefore be renamed freely, while changing an annotation string stops that key from being
 * filled.
 */
package com.obdato.musik.model;

import com.google.gson.annotations.SerializedName;

public class UserConfig {
    /**
     * The annotation's text must match the JSON key exactly; a key absent from the JSON leaves the
     * field null.
     */
    @SerializedName("artist_followed_have_release")
    private String artistFollowedHaveRelease;
    @SerializedName("friends_share_music_with_me")
    private String friendsShareMusicWithMe;
    /**
     * A theme choice stored as text; this class does not check the value against any list.
     */
    @SerializedName("lm_selected_theme")
    private String lmSelectedTheme;
    @SerializedName("playlist_followed_add_song")
    private String playlistFollowedAddSong;
    @SerializedName("promos_updates")
    private String promosUpdates;
    @SerializedName("public_owner_playlist")
    private String publicOwnerPlaylist;
    @SerializedName("public_weekly_recap")
    private String publicWeeklyRecap;
    @SerializedName("social_friends_joined_app")
    private String socialFriendsJoinedApp;
    @SerializedName("someone_follows_me")
    private String someoneFollowsMe;
    @SerializedName("someone_follows_my_playlist")
    private String someoneFollowsMyPlaylist;
    /**
     * Stored as a String, not an enum, so any value from the JSON is accepted as is.
     */
    @SerializedName("who_can_follow_me")
    private String whoCanFollowMe;

    /**
     * Getters return the field as Gson filled it, which is null when the key was missing.
     */
    public String getArtistFollowedHaveRelease() {
        return artistFollowedHaveRelease;
    }

    public String getFriendsShareMusicWithMe() {
        return friendsShareMusicWithMe;
    }

    public String getLmSelectedTheme() {
        return lmSelectedTheme;
    }

    public String getPlaylistFollowedAddSong() {
        return playlistFollowedAddSong;
    }

    public String getPromosUpdates() {
        return promosUpdates;
    }

    public String getPublicOwnerPlaylist() {
        return publicOwnerPlaylist;
    }

    public String getPublicWeeklyRecap() {
        return publicWeeklyRecap;
    }

    public String getSocialFriendsJoinedApp() {
        return socialFriendsJoinedApp;
    }

    public String getSomeoneFollowsMe() {
        return someoneFollowsMe;
    }

    public String getSomeoneFollowsMyPlaylist() {
        return someoneFollowsMyPlaylist;
    }

    public String getWhoCanFollowMe() {
        return whoCanFollowMe;
    }

    /**
     * Setters assign without checks; when the object is written back with Gson, the value goes out
     * under the annotated key.
     */
    public void setArtistFollowedHaveRelease(String artistFollowedHaveRelease) {
        this.artistFollowedHaveRelease = artistFollowedHaveRelease;
    }

    public void setFriendsShareMusicWithMe(String friendsShareMusicWithMe) {
        this.friendsShareMusicWithMe = friendsShareMusicWithMe;
    }

    public void setLmSelectedTheme(String lmSelectedTheme) {
        this.lmSelectedTheme = lmSelectedTheme;
    }

    public void setPlaylistFollowedAddSong(String playlistFollowedAddSong) {
        this.playlistFollowedAddSong = playlistFollowedAddSong;
    }

    public void setPromosUpdates(String promosUpdates) {
        this.promosUpdates = promosUpdates;
    }

    public void setPublicOwnerPlaylist(String publicOwnerPlaylist) {
        this.publicOwnerPlaylist = publicOwnerPlaylist;
    }

    public void setPublicWeeklyRecap(String publicWeeklyRecap) {
        this.publicWeeklyRecap = publicWeeklyRecap;
    }

    public void setSocialFriendsJoinedApp(String socialFriendsJoinedApp) {
        this.socialFriendsJoinedApp = socialFriendsJoinedApp;
    }

    public void setSomeoneFollowsMe(String someoneFollowsMe) {
        this.someoneFollowsMe = someoneFollowsMe;
    }

    public void setSomeoneFollowsMyPlaylist(String someoneFollowsMyPlaylist) {
        this.someoneFollowsMyPlaylist = someoneFollowsMyPlaylist;
    }

    /**
     * Like the other setters, this accepts any String, including null, which Gson by default
     * leaves out of its output.
     */
    public void setWhoCanFollowMe(String whoCanFollowMe) {
        this.whoCanFollowMe = whoCanFollowMe;
    }
}
