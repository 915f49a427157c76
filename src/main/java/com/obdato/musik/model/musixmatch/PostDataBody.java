/*
 * Has the same request shape as PostDataAttemptBody without the type field. The response is typed
 * as MusixMatchResponse rather than Object, so only that type can be attached.
 */
package com.obdato.musik.model.musixmatch;

import com.google.gson.annotations.SerializedName;

public class PostDataBody {
    @SerializedName("song_id")
    private String songId;

    @SerializedName("song_name")
    private String songName;

    @SerializedName("musixmatch_response")
    private MusixMatchResponse musixMatchResponse;

    /**
     * Stores its three arguments as given; null arguments are accepted and stay null.
     */
    public PostDataBody(String songId, String songName, MusixMatchResponse musixMatchResponse) {
        this.songId = songId;
        this.songName = songName;
        this.musixMatchResponse = musixMatchResponse;
    }

    public MusixMatchResponse getMusixMatchResponse() {
        return musixMatchResponse;
    }

    public String getSongId() {
        return songId;
    }

    public String getSongName() {
        return songName;
    }

    public void setMusixMatchResponse(MusixMatchResponse musixMatchResponse) {
        this.musixMatchResponse = musixMatchResponse;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }
}
