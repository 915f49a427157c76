/*
 * Builds a request body that pairs a song id and name with a raw response object and a type
 * string. All four are set through the constructor, and Gson turns them into JSON.
 */
package com.obdato.musik.model.musixmatch;

import com.google.gson.annotations.SerializedName;

public class PostDataAttemptBody {
    @SerializedName("song_id")
    private String songId;

    @SerializedName("song_name")
    private String songName;

    /**
     * Declared as Object, so Gson serializes whatever instance is passed according to its runtime
     * class. A null value is omitted under Gson's default settings.
     */
    @SerializedName("musixmatch_response")
    private Object musixMatchResponse;

    private String type;

    public PostDataAttemptBody(String songId, String songName, Object musixMatchResponse, String type) {
        this.songId = songId;
        this.songName = songName;
        this.musixMatchResponse = musixMatchResponse;
        this.type = type;
    }

    public Object getMusixMatchResponse() {
        return musixMatchResponse;
    }

    public String getSongId() {
        return songId;
    }

    public String getSongName() {
        return songName;
    }

    public String getType() {
        return type;
    }

    public void setMusixMatchResponse(Object musixMatchResponse) {
        this.musixMatchResponse = musixMatchResponse;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setType(String type) {
        this.type = type;
    }
}
